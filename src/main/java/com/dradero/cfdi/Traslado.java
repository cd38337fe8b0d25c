/*
 * Holds one transferred tax's Impuesto, TipoFactor, TasaOCuota and Importe attributes, each a
 * CampoXML that the constructor names after its field through reflection.
 */
package com.dradero.cfdi;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Traslado {
    public CampoXML Impuesto = new CampoXML(true);
    public CampoXML TipoFactor = new CampoXML(true);
    public CampoXML TasaOCuota = new CampoXML(false);
    public CampoXML Importe = new CampoXML(false);
    public Traslado() {
        init();
    } 
    private void init(){
        // getFields lists only public fields, and the instanceof check skips those that are not
        // CampoXML; each name equals the Java identifier, so renaming a field changes its
        // attribute name.
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            try {
                if (field.get(this) instanceof CampoXML)
                    ((CampoXML)field.get(this)).setName(field.getName());
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(Traslado.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(Traslado.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
