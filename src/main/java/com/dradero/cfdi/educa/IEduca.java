/*
 * Holds the six iedu values as public CampoXML fields, the first five built with true and rfcPago
 * with false. The constructor runs init, which reflects over the public fields and gives each
 * CampoXML the name of its Java field, so renaming a field changes the name it carries.
 */
package com.dradero.cfdi.educa;

import com.dradero.cfdi.CampoXML;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IEduca {
    public CampoXML version=new CampoXML(true);                   // requerido y fijo "1.0"
    public CampoXML nombreAlumno=new CampoXML(true);              // requerido
    public CampoXML CURP=new CampoXML(true);                      // requerido
    public CampoXML nivelEducativo=new CampoXML(true);            // requerido
    public CampoXML autRVOE=new CampoXML(true);                   // requerido
    public CampoXML rfcPago=new CampoXML(false);                  // condicional
    
    public IEduca() {
      init();
    }
    private void init() {
        // getFields returns only public fields, inherited ones included; each must be a CampoXML,
        // or the cast throws ClassCastException, which neither catch handles.
        Field[] fields=getClass().getFields();
        for (Field field: fields) {
            try {
                ((CampoXML)field.get(this)).setName(field.getName());
            } catch (IllegalArgumentException ex) {
                // A failure is logged and the loop moves on, leaving that field unnamed.
                Logger.getLogger(IEduca.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(IEduca.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
