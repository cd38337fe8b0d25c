/*
 * Concrete table field that wraps a TablaDetalleComponent built from the given column definitions.
 * Key presses are passed to the component except while LecturaSecuencial.contador is above zero.
 * agregaReg works at the end of the table and editarReg at the selected row.
 */
package com.dradero.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Tabla de datos general.
 */
public class TablaDetalle extends TablaDetalleAbstract {

    private TablaDetalleComponent component;
    private Object[] campos;

    public TablaDetalle(Object... campos) {
        this.campos = campos;
        component = new TablaDetalleComponent(campos);
        init();
    }

    private void init() {
        component.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Keys typed while a sequential read is running are dropped.
                if (LecturaSecuencial.contador > 0) {
                    return;
                }
                TablaDetalle.this.keyPressed(e);
            }
        });
    }

    @Override
    public TablaDetalleComponent getComponent() {
        return component;
    }

    public void agregaReg() {
        component.agregaReg(component.getRowCount());
    }

    public void keyPressed(KeyEvent e) {
        component.keyPressed(e);
    }

    public void editarReg() {
        component.agregaReg(component.getSelectedRow());
    }

    @Override
    protected TablaDetalle clone() {
        // Builds a new, empty table from the same definitions; rows are not carried over.
        return new TablaDetalle(campos);
    }
}
