/*
 * Shows an internal frame on the root container's glass pane while blocking mouse input to
 * whatever lies beneath it. The first window installs a JLayeredPane as the glass pane, and each
 * nested window adds a transparent mouse-absorbing panel over the frames below it. On open, the
 * frame records which component held focus in the parent panel. On close, it calls alCerrar on the
 * top panel's ArmaPanel, removes itself and its blocker, restores that focus, and pops
 * Inicio.panelesVentana and Inicio.ventana.
 */
package com.dradero.util;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.MouseInputAdapter;

public class InternalFrame extends JInternalFrame {

    private MouseInputAdapter adapter;
    private JLayeredPane glass;
    private JPanel layer, panel;
    int tipoVentana;

    public InternalFrame() {
        initComponents();
    }

    public InternalFrame(String title) {
        super(title);
        initComponents();
    }

    private void initComponents() {
        // The adapter does nothing, but registering it makes the glass or layer receive mouse
        // events instead of the components under it.
        adapter = new MouseInputAdapter() {};
        // Whether Inicio.ventana is empty when the frame is built decides whether this is the
        // first window.
        if (Inicio.ventana.isEmpty()) {
            glass = new JLayeredPane();
            glass.addMouseListener(adapter);
            glass.addMouseMotionListener(adapter);
            Inicio.getContainer().setGlassPane(glass);
        } else {
            glass = (JLayeredPane) Inicio.getContainer().getGlassPane();
            layer = new JPanel();
            layer.setOpaque(false);
            layer.setBounds(Inicio.getContainer().getBounds());
            layer.addMouseListener(adapter);
            layer.addMouseMotionListener(adapter);
            glass.add(layer,0);
            layer.setVisible(true);
        }
        glass.add(this);
        glass.setVisible(true);
        setClosable(true);
        setResizable(false);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                // The last panel entry belongs to this frame, so the parent is the second-to-last
                // one, or Inicio.panel when only one entry exists.
                if (Inicio.panelesVentana.size()==1) {
                    panel=Inicio.panel;
                } else {
                    panel = Inicio.panelesVentana.get(Inicio.panelesVentana.size() - 2);
                }
                if (panel != null) {
                    buscaEnfocado(panel);
                }
            }
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                ((ArmaPanel) Inicio.panelesVentana.get(Inicio.panelesVentana.size() - 1).getClientProperty("XCampo")).alCerrar();
                glass.remove(InternalFrame.this);
                if (Inicio.ventana.size() == 1) {
                    glass.setVisible(false);
                } else {
                    glass.remove(layer);
                }
                JComponent compo = panel != null ? (JComponent) panel.getClientProperty("LAST_FOCUS") : null;
                if (compo != null && compo.isEnabled() && compo.isShowing()) {
                    compo.requestFocus();
                }

                Inicio.panelesVentana.remove(Inicio.panelesVentana.size() - 1);
                Inicio.ventana.remove(Inicio.ventana.size() - 1);
                Inicio.panel = panel;
                Inicio.setRelojEspera(false);
            }
        });
    }

    /**
     * Walks the component tree recursively and stores the focus owner under LAST_FOCUS on the
     * parent panel.
     */
    private void buscaEnfocado(JComponent comp) {
        for (Component component : comp.getComponents()) {
            if (component.isFocusOwner()) {
                panel.putClientProperty("LAST_FOCUS", component);
            } else if (component instanceof JComponent) {
                buscaEnfocado((JComponent) component);
            }
        }
    }
}
