/*
 * Groups the five CampoXML fields of one tax entry and, once they are created, names each after
 * its Java field, so addAttrib writes attributes such as Base and Importe under those names.
 */
package com.dradero.cfdi;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Impuesto1 {

    public CampoXML Base;
    public CampoXML Impuesto;
    public CampoXML TipoFactor;
    public CampoXML TasaOCuota;
    public CampoXML Importe;

    public Impuesto1() {
        Base = new CampoXML(true);
        Impuesto = new CampoXML(true);
        TipoFactor = new CampoXML(true);
        TasaOCuota = new CampoXML(false);
        Importe = new CampoXML(false);
        init();
    }

    // asigna a cada CampoXML el nombre de su campo
    private void init() {
        // getFields returns only public fields; all five are public and assigned before init runs,
        // so each receives its own name.
        Field[] fields = this.getClass().getFields();
        for (Field field : fields) {
            try {
                if (field.get(this) instanceof CampoXML) {
                    ((CampoXML) field.get(this)).setName(field.getName());
                }
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(Cfd1TxtV33.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(Cfd1TxtV33.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
