/*
 * Builds an add/delete/modify/query screen from two panels: an option menu, then this capture
 * panel. Choosing an option passes a permission check, records the mode, retitles and clears the
 * capture panel, and flips the card layout from the menu to it.
 */
package com.dradero.util;

import java.awt.CardLayout;

public class ABCPanel extends PanelIni {

    private String[] strOpcion = new String[]{"Agregar", "Borrar", "Modificar", "Consultar"};

    @Override
    public void init() {
        MenuAbstract menu = new MenuAbstract() {

            @Override
            public void ejecutaOpcion(int opc) {
                // The key passed is the runtime subclass's simple name, a bar and the option
                // index, for example "<SimpleName>|2" for Modificar; on failure focus moves on, or
                // the program exits when no panel is current.
                if (!new Fref832(ABCPanel.this.getClass().getSimpleName() + "|" + opc).pasa()) {
                    if (Inicio.panel != null) {
                        Inicio.panel.transferFocus();
                    } else {
                        System.exit(0);
                    }
                } else {
                    // The enum constant at index opc is used, so TpoOpcion's order must match the
                    // four labels in strOpcion.
                    ABCPanel.this.setTpoOpcion(TpoOpcion.values()[opc]);
                    ABCPanel.this.getComponent().setTitulo(ABCPanel.this.getName() + ": " + strOpcion[opc]);
                    ABCPanel.this.getComponent().limpiaPantalla();
                    // Pasa del menú al panel de captura
                    ((CardLayout) getComponent().getParent().getLayout()).next(getComponent().getParent());
                    Inicio.panel = ABCPanel.this.getComponent();
                    getComponent().getParent().transferFocus();
                }
            }
        };
        menu.setName(getName());
        for (int i = 0; i < this.strOpcion.length; i++) {
            menu.addOpc(this.strOpcion[i]);
        }
        // Order matters: the menu is added first and the capture panel second, so next() on the
        // shared CardLayout goes from the menu to this panel.
        agregaPanelSig(menu);
        agregaPanelSig(this);
        super.init();
    }
}
