/*
 * An Entero field built from a mask, disabled for editing, that inicializa resets to 1.
 */
package com.dradero.util;

import com.dradero.campos.Entero;

public class NumeroDeFila extends Entero{
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public NumeroDeFila(String mascara) {
        super(mascara);
        setEnabled(false);
    }

    @Override
    public void inicializa() {
        setDato(1);
    }
    
}
