/*
 * Multi-line text field with a wrapping text area. Its document cuts input to the field size,
 * validates when the text fills the field, and then moves focus onward. Surrounding spaces are
 * trimmed when focus leaves.
 */
package com.dradero.campos;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class Area extends Texto {

    private int rows;
    private int cols;

    /**
     * The superclass constructor must already have created the text area, since getComponent casts
     * the component to JTextArea.
     */
    public Area(int rows, int cols, int totSize) {
        super(totSize);
        this.rows = rows;
        this.cols = cols;
        getComponent().setRows(rows);
        getComponent().setColumns(cols);
        getComponent().setLineWrap(true);
        getComponent().setWrapStyleWord(true);
    }

    /**
     * This document has no numeric or composite handling. A full field validates only when it
     * differs from the recorded value, and focus passes on whether or not it changed.
     */
    @Override
    PlainDocument getMyDocument() {
        return new PlainDocument() {
            @Override
            public void insertString(int arg0, String arg, AttributeSet arg2) throws BadLocationException {
                String str = myInsertString(arg);
                if (getLength() + str.length() > getTotSize()) {
                    int j = getTotSize() - getLength();
                    str = str.substring(0, j);
                }
                super.insertString(arg0, str, arg2);
                if (getLength() == getTotSize()) {
                    if (!getGdaValor().equals(getText(0, getLength()))) {
                        validaCampo();
                    }
                    getComponent().transferFocus();
                }
            }
        };
    }

    @Override
    JTextArea creaComponent() {
        JTextArea ret = new JTextArea() {
            @Override
            public void setEnabled(boolean isEnabled) {
                if (isEnabled && !Area.this.isEnabled()) {
                    return;
                }
                super.setEnabled(isEnabled);
            }
        };
        // Trimming on focus loss replaces the whole text through the document, so the trimmed text
        // is filtered and truncated again.
        ret.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String tmp = ((JTextArea) e.getComponent()).getText();
                ((JTextArea) e.getComponent()).setText(tmp.trim());
            }
        });
        return ret;
    }

    /**
     * Changes only the component; clone still uses the rows and columns given to the constructor.
     */
    public void setRows(int rows) {
        getComponent().setRows(rows);
    }

    public void setCols(int cols) {
        getComponent().setColumns(cols);
    }

    @Override
    String myInsertString(String arg1) {
        return arg1;
    }

    @Override
    public Area[][] occurs(int x, int y) {
        Area[][] resultado = new Area[x][y];
        for (int i = 0; i < x; i++) {
            resultado[i] = occurs(y);
        }
        return resultado;
    }

    @Override
    public Area[] occurs(int num) {
        Area[] resultado = new Area[num];
        for (int i = 0; i < num; i++) {
            resultado[i] = clone();
        }
        return resultado;
    }

    @Override
    public Area clone() {
        Area campo = new Area(rows, cols, getTotSize());
        campo.setName(getName());
        return campo;
    }

    @Override
    public JTextArea getComponent() {
        return (JTextArea) component;
    }

}
