/*
 * Groups the three attributes of one local retention line as CampoXML fields, and the constructor
 * names each field after its Java identifier through reflection.
 */
package com.dradero.cfdi.ImpuestosLoc;

import com.dradero.cfdi.CampoXML;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ImpuestosLoc {

    public CampoXML ImpLocRetenido = new CampoXML(true);
    public CampoXML TasadeRetencion = new CampoXML(true);
    public CampoXML Importe = new CampoXML(true);

    public ImpuestosLoc() {
        init();
    }

    private void init() {
        // getFields lists only public fields, so each one must be a CampoXML: the cast below
        // throws on any other type, and renaming a field renames its attribute.
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            try {
                ((CampoXML) field.get(this)).setName(field.getName());
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(ImpuestosLoc.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ImpuestosLoc.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
