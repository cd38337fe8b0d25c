/*
 * Holds one tax retention's Impuesto and Importe attributes, and the constructor names each public
 * CampoXML field after its identifier through reflection.
 */
package com.dradero.cfdi;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Retencion {
    public CampoXML Impuesto = new CampoXML(true);
    public CampoXML Importe = new CampoXML(false);
    public Retencion() {
        init();
    } 
    private void init(){
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            try {
                // Public fields of other types are skipped rather than cast, so only CampoXML
                // fields get names.
                if (field.get(this) instanceof CampoXML)
                    ((CampoXML)field.get(this)).setName(field.getName());
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(Retencion.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(Retencion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
