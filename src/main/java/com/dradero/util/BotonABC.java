/*
 * Button that opens the catalog-editing panel named by programa, preloaded with the linked field's
 * value, and writes the key the panel reports back into the field. Its enabled state follows the
 * field's, and after the panel it refocuses and revalidates the field.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BotonABC extends JButton {

    public BotonABC(final AbstractCampo campoReturn, final String programa) {
        super("Editar catálogo");
        setIcon(new ImageIcon(getClass().getResource("/com/dradero/images/editar16.png")));
        setFocusable(false);
        PropertyChangeListener pro = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value is compared as text with "true", so any other value disables the
                // button.
                setEnabled(evt.getNewValue().toString().equals("true"));
            }
        };
        campoReturn.getComponent().addPropertyChangeListener("enabled", pro);
        // The listener only reports later changes, so the field's current state is copied here.
        setEnabled(campoReturn.isEnabled());
        // The height is pinned to one text-line height while the preferred width is kept.
        setSize(getPreferredSize().width, Inicio.altoLetra);
        setPreferredSize(new Dimension(getPreferredSize().width, Inicio.altoLetra));
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The class found for programa must be a PanelIni with a no-argument
                    // constructor; instantiation failures are logged and the field is left
                    // untouched.
                    PanelIni panel = (PanelIni) Menu.getClase(programa).newInstance();
                    panel.setEnVentana();
                    panel.setClaveActualizada(campoReturn.getDato());
                    panel.despliegaPanel(1);
                    // A null key after the panel returns leaves the field's value as it was, but
                    // it is still refocused and validated.
                    if (panel.getClaveActualizada() != null) {
                        campoReturn.setDato(panel.getClaveActualizada());
                    }
                    campoReturn.getComponent().requestFocus();
                    campoReturn.validaCampo();
                } catch (InstantiationException ex) {
                    Logger.getLogger(BotonABC.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(BotonABC.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
}
