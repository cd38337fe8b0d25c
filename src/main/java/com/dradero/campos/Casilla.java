/*
 * Check-box field whose value is the text 1 when checked and 0 when not. Loading accepts 1, 0, S,
 * N or empty text. Each click runs the field's Validacion list in order until one returns false or
 * throws.
 */
package com.dradero.campos;

import com.dradero.util.Inicio;
import com.dradero.util.Validacion;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;

public class Casilla extends XCampo {

    /**
     * Value recorded by setDatoLeido; read as 0 while unset.
     */
    private String datoLeido;

    private JCheckBox component = new JCheckBox() {
        @Override
        public void setEnabled(boolean isEnabled) {
            if (isEnabled && !Casilla.this.isEnabled()) {
                return;
            }
            super.setEnabled(isEnabled);
        }
    };

    public Casilla(String texto) {
        super();
        // A check box has no text length, so the field size is zero.
        setTotSize(0);
        component.setText(texto);
        // Keeps the label's natural width but sets the height to the shared letter height.
        component.setPreferredSize(new Dimension(component.getPreferredSize().width, Inicio.altoLetra));
        component.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the validations in order, stopping after the first false result or
                // exception. An exception is logged together with the field name.
                boolean tmpValida = true;
                if (validaciones != null) {
                    for (Validacion validacion : validaciones) {
                        if (tmpValida) {
                            try {
                                tmpValida = validacion.valida();
                            } catch (Exception ex) {
                                tmpValida = false;
                                System.out.println("getName():" + getName());
                                Logger.getLogger(Casilla.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setDato(boolean parDato) {
        component.setSelected(parDato);
    }

    @Override
    public void setDato(String str) {
        if (str == null) {
            str = "";
        }
        if (str.equals("")) {
            str = "0";
        }
        if (str.equals("N")) {
            str = "0";
        } else if (str.equals("S")) {
            str = "1";
        }

        setDato(str.startsWith("1"));
    }

    @Override
    public String getDato() {
        return getComponent().isSelected() ? "1" : "0";
    }

    public Casilla[][] occurs(int x, int y) {
        Casilla[][] resultado = new Casilla[x][y];
        for (int i = 0; i < x; i++) {
            resultado[i] = occurs(y);
        }
        return resultado;
    }

    public Casilla[] occurs(int num) {
        Casilla[] resultado = new Casilla[num];
        for (int i = 0; i < num; i++) {
            resultado[i] = clone();
        }
        return resultado;
    }

    @Override
    public Casilla clone() {
        Casilla campo = new Casilla(component.getText());
        campo.setName(getName());
        return campo;
    }

    @Override
    public void setDatoLeido(String datoLeido) {
        this.datoLeido = datoLeido;
    }

    @Override
    public String getDatoLeido() {
        return datoLeido == null ? "0" : datoLeido;
    }

    @Override
    public void validaInsert(ArrayList<XCampo> array) {
        if (component.isSelected()) {
            array.add(this);
        }
    }

    @Override
    public void inicializa() {
        component.setSelected(false);
        datoLeido = "0";
    }

    @Override
    public JCheckBox getComponent() {
        return component;
    }

    public boolean isSelected() {
        return component.isSelected();
    }

    public void setSelected(boolean isSelected) {
        component.setSelected(isSelected);
    }

    @Override
    public String toString() {
        return getDato();
    }

    @Override
    public String getDatoDelim() {
        return getDato();
    }

    @Override
    public boolean isInicializado() {
        return getDato().equals("0");
    }

}
