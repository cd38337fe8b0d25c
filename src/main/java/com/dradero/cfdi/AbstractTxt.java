package com.dradero.cfdi;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base de los textos del comprobante: cada CampoXML público toma como nombre el de su campo.
 */
public abstract class AbstractTxt {

    /**
     * Only public fields are named, inherited ones included. Run this after those fields are
     * assigned, since a null field fails the instanceof test and is skipped.
     */
    protected void poneNombres() {
        for (Field field : this.getClass().getFields()) {
            try {
                if (field.get(this) instanceof CampoXML) {
                    ((CampoXML) field.get(this)).setName(field.getName());
                }
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                // A field that fails is logged, and the remaining fields are still named.
                Logger.getLogger(AbstractTxt.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
