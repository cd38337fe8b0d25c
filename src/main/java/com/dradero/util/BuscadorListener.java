/*
 * Key listener that starts a lookup when the configured key code is pressed, handing the target
 * field to the subclass's ejecutaBuscador.
 */
package com.dradero.util;

import com.dradero.campos.XCampo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class BuscadorListener extends KeyAdapter {

    public int tecla;
    public String texto;
    Buscador buscador;
    public XCampo campoReturn;
    public JButton boton;

    public BuscadorListener(int tecla) {
        this(tecla, "");
    }

    public BuscadorListener(int tecla, String texto) {
        this.tecla = tecla;
        this.texto = texto;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == tecla) {
            // The target is taken once from the component's "XCampo" client property and then
            // kept, so later presses, even on other components, reuse it.
            if (campoReturn == null) {
                campoReturn = (XCampo) ((JComponent) e.getComponent()).getClientProperty("XCampo");
            }
            ejecutaBuscador(campoReturn);
        }
    }

    public abstract void ejecutaBuscador(XCampo campo);

}
