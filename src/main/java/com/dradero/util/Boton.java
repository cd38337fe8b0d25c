/*
 * Base button that runs the subclass's ejecuta() on every click. Only the first constructor lets
 * the caller choose focusability, and it reuses the button text as the tooltip; the other two are
 * never focusable.
 */
package com.dradero.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

public abstract class Boton extends JButton {

    public Boton(String texto, boolean focusable) {
        super(texto);
        init(texto, focusable);
    }
    
    public Boton(String texto, String toolTips) {
        super(texto);
        init(toolTips, false);
    }

    public Boton(String texto, String toolTips, Icon icon) {
        super(texto, icon);
        init(toolTips, false);
    }

    /**
     * The toolTips argument becomes the tooltip, and the listener is added once per button.
     */
    private void init(String toolTips, boolean focusable) {
        setFocusable(focusable);
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ejecuta();
            }
        });
        setToolTipText(toolTips);
    }

    public abstract void ejecuta();

}
