/*
 * Builds the application's fixed toolbar of one-shot toggle buttons, each opening a panel when
 * selected and then deselecting itself, preceded by any buttons supplied through the shared
 * botones list. All buttons are static fields, so every new ToolBarra replaces them, and logout
 * and activaBotones act on the latest instance's buttons. The constructor also counts rows with
 * usuTipo=1 in the usuario table to set Inicio.USER_ADMIN. activaBotones reads the static buttons,
 * so it can run only after a constructor has created them.
 */
package com.dradero.util;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.registro.Fref808;
import com.dradero.registro.Registro;
import com.dradero.registro.Registro2;
import com.dradero.registro.Registro809;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Barra de herramientas con algunos elementos predeterminados.
 * También permite añadir más con ToolBotonAbstract
 */
public class ToolBarra extends JToolBar{
    /**
     * Login and session button; it is static so that the login listener and the logout popup can
     * change its text and selection.
     */
    public static JToggleButton moreButton;
    static JToggleButton moreButton1, moreButton2
            , moreButton3, moreButton5, moreButton6, moreButton7;
    /**
     * Class name resolved through Menu.getClase and instantiated by reflection when moreButton3 is
     * selected, so it must be set before that button is used.
     */
    public static String PROG_REGISTRO_FISCALES;
    
    /**
     * The constructor reads this list once, so entries must be added before a ToolBarra is built;
     * each entry contributes one button, placed before the fixed ones.
     */
    public static ArrayList<ToolBotonAbstract> botones = new ArrayList<>();
    
    public ToolBarra() {
        moreButton = new JToggleButton(new ImageIcon(getClass().getResource("/com/dradero/images/usuario24.png")));
        moreButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                // itemStateChanged fires on deselection as well, so acting only on SELECTED keeps
                // the setSelected(false) calls below from running the action a second time.
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    // A LOGIN_USER of 0 means no session, the same value logout writes back.
                    if (Inicio.LOGIN_USER == 0) {
                        new CreaLogin().despliegaPanel(0);
                        moreButton.setSelected(false);
                        // A positive LOGIN_USER after the login panel returns means a user logged
                        // in. All work panels are then closed, and the menu tabs are reduced to
                        // two.
                        if (Inicio.LOGIN_USER > 0) {
                            // Each Inicio.cancel call is expected to drop the tab count, otherwise
                            // these loops would not end.
                            while (Inicio.tabbedPanels.getTabCount() > 0)
                                Inicio.cancel();
                            while (Inicio.tabbedMenus.getTabCount() > 2)
                                Inicio.cancel();
                        }
                    } else
                        logout((JComponent)ie.getSource());
                }
            }
        });
        
        moreButton.setFocusable(false);
        // The user button appears only when Inicio.ACCESO_USUARIOS is on.
        moreButton.setVisible(Inicio.ACCESO_USUARIOS);
        
        moreButton1 = new JToggleButton(new ImageIcon(getClass().getResource("/com/dradero/images/candado24.png")));
        moreButton1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    new Seg001(Inicio.labelProg).despliegaPanel(0);
                    moreButton1.setSelected(false);
                }
            }
        });

        moreButton1.setFocusable(false);
        moreButton1.setVisible(false);
        
        moreButton2 = new JToggleButton("Agregar Logotipo de factura", new ImageIcon(getClass().getResource("/com/dradero/images/alerta.png")));
        moreButton2.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    new Registro809().despliegaPanel(0);
                    moreButton2.setSelected(false);
                }
            }
        });

        moreButton2.setFocusable(false);
        // The logo and license buttons appear only while Constant.VERIFI_LIC is false.
        moreButton2.setVisible(!Constant.VERIFI_LIC);
        
        moreButton3 = new JToggleButton("Actualizar datos fiscales",
            new ImageIcon(getClass().getResource("/com/dradero/images/alerta.png")));
        moreButton3.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    try {
                        // The resolved class must extend ArmaPanel for this cast to succeed;
                        // instantiation errors are only logged.
                        ArmaPanel pan = (ArmaPanel) Menu.getClase(PROG_REGISTRO_FISCALES).
                                newInstance();
                        pan.despliegaPanel(0);
                        moreButton3.setSelected(false);
                    } catch (InstantiationException ex) {
                        Logger.getLogger(ToolBarra.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(ToolBarra.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });

        moreButton3.setFocusable(false);

        moreButton5 = new JToggleButton("Registrar licencia");
        moreButton5.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    new Registro().despliegaPanel(0);
                    moreButton5.setSelected(false);
                }
            }
        });

        moreButton5.setFocusable(false);
        moreButton5.setVisible(!Constant.VERIFI_LIC);

        moreButton6 = new JToggleButton("Registrar Certificado de Sello Digital",
            new ImageIcon(getClass().getResource("/com/dradero/images/alerta.png")));
        moreButton6.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    new Fref808().despliegaPanel(0);
                    moreButton6.setSelected(false);
                }
            }
        });

        moreButton6.setFocusable(false);

        // moreButton7 exists only under PEDIR_MANIFIESTO, which is why every later use is guarded
        // by the same flag.
        if(Constant.PEDIR_MANIFIESTO){
            moreButton7 = new JToggleButton("Firma de manifiesto",
                new ImageIcon(getClass().getResource("/com/dradero/images/alerta.png")));
            moreButton7.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent ie) {
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        new Registro2().despliegaPanel(0);
                        moreButton7.setSelected(false);
                    }
                }
            });

            moreButton7.setFocusable(false);
        }
        
        AbstractButton but;
        // Extension buttons are added first, so they sit to the left of the fixed buttons.
        for(ToolBotonAbstract toolBot : botones){
            but = toolBot.creaBoton();
            add(but);
        }

        // The order of these add calls sets the left-to-right order on the bar.
        add(moreButton3);
        add(moreButton6);
        add(moreButton2);
        add(moreButton1);
        add(moreButton);
        if(Constant.PEDIR_MANIFIESTO)
            add(moreButton7);
        add(moreButton5);
        setFloatable(false);
        
        Origen cnx = new Origen();
        // A count of 0 administrators, as in an empty usuario table, sets USER_ADMIN to true; any
        // other count sets it to false. If no row is returned, the flag is left unchanged.
        ResultSet rs = cnx.executeQuery("SELECT COUNT(*) FROM usuario WHERE usuTipo=1");
        try {
            if(rs.next())
                Inicio.USER_ADMIN = rs.getInt(1) == 0;
        } catch (SQLException ex) {
            Logger.getLogger(ToolBarra.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Runs after every button exists, so the fiscal buttons start with the right visibility.
        activaBotones();
    }
    
    /**
     * Shows a single-item popup under the user button offering to end the session.
     */
    private void logout(JComponent component) {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem item = new JMenuItem("Cerrar sesión");
        
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Clears the session the same way a fresh login clears panels, and hides the lock
                // button again.
                moreButton.setText("");
                Inicio.LOGIN_USER = 0;
                Inicio.USER_ADMIN = false;
                while (Inicio.tabbedPanels.getTabCount() > 0)
                    Inicio.cancel();
                while (Inicio.tabbedMenus.getTabCount() > 2)
                    Inicio.cancel();
                moreButton1.setVisible(false);
            }
        });
        
        popup.add(item);
        popup.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {}
            
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
                // Deselecting on both close and cancel leaves the toggle unpressed whether the
                // item was chosen or the popup was dismissed.
                moreButton.setSelected(false);
            }
            
            @Override
            public void popupMenuCanceled(PopupMenuEvent pme) {
                moreButton.setSelected(false);
            }
        });
        
        // A y offset equal to the component height places the popup just below the button.
        popup.show(component, 0, component.getHeight());
    }
    
    public static void activaBotones(){
        // The fiscal buttons show while either the fiscal data or the certificate is missing. For
        // example, DATOS_FISCALES true with CERTIFICADO false shows them, and both true hides
        // them.
        moreButton3.setVisible(!ConstantCFDI.DATOS_FISCALES || !ConstantCFDI.CERTIFICADO);
        moreButton6.setVisible(!ConstantCFDI.DATOS_FISCALES || !ConstantCFDI.CERTIFICADO);
        // The manifest button is hidden on every call, whatever its earlier state.
        if(Constant.PEDIR_MANIFIESTO)
            moreButton7.setVisible(false);
    }
}
