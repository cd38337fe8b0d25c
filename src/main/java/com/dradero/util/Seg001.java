package com.dradero.util;

import com.dradero.campos.Casilla;
import com.dradero.fd.MenuEnc;
import com.dradero.fd.Permisos;
import com.dradero.fd.Usuario;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;

/**
 * Seguridad, por default estan todos los derechos y con el administrador no se puede quitar los derechos. Con el boton de
 * si, todos, y seleccionar otros quitas los derechos a más no poder.
 */
public class Seg001 extends ArmaPanel {

    private MenuEnc menu = new MenuEnc();
    private String clase;
    private Usuario usuario = new Usuario();
    private ResultSet result;
    /**
     * True when some user has usuTipo 1; when none does, every listed user is treated as an
     * administrator, so nobody can be locked out.
     */
    private boolean isTieneAdmin = false;

    /**
     * Crea un control de acceso por clase y deja el control en sus manos.
     * La clase puede llevar opciones con el siguiente formato:
     * Con opciones = clase|0
     * <br>0=ALTAS
     * <br>1=BAJAS
     * <br>2=MODIFICACIONES
     * <br>3=CONSULTAS
     * <br><strong>
     * Se necesita ponerle un nombre, por que de aqui lo obtiene </strong><br>
     * los permisos segun el programa.
     * @param clase Es el programa o menu padre del programa.
     */
    public Seg001(String clase) {

        // An ABCPanel stored under "XCampo" adds its mode to the key, e.g. "clientes" in CAMBIOS
        // mode becomes "clientes|2", giving each operation separate permissions.
        if (Inicio.panel.getClientProperty("XCampo") instanceof ABCPanel) {
            System.out.println("ABCPanel");
            ABCPanel aBCPanel = (ABCPanel) Inicio.panel.getClientProperty("XCampo");
            if (null != aBCPanel.getTpoOpcion()) {
                switch (aBCPanel.getTpoOpcion()) {
                    case ALTAS: 
                        clase+="|0";
                        break;
                    case BAJAS: 
                        clase+="|1";
                        break;
                    case CAMBIOS:
                        clase+="|2";
                        break;
                    case CONSULTAS: 
                        clase+="|3";
                         break;
                    default: break;
                }
            }
        }

        this.clase = clase;
        setName("Control de acceso");
        setTipoDePrograma(1);
        avanceDeLinea(1);
        tabulacion(2, 8);
        // tmp[0] is the program name without suffix; tmp has two entries only when a suffix was
        // added.
        tmp = clase.split("[|]");
        agregar("Programa:", tmp[0]);
        menu.menTitulo.setEnabled(false);
        agregar("Descripción:", menu.menTitulo);
        avanceDeLinea(1);
        agregar("Usuarios que pueden utilizar el programa:");
        agregar(todos);
        agregar(otros);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(todos.getComponent());
        buttonGroup.add(otros.getComponent());
        // prProg holds the full key before users are read, so each permisos.leeRandom() below
        // checks this key for that user.
        permisos.prProg.setDato(clase);
        result = origen.executeQuery("SELECT COUNT(*) FROM usuario WHERE usuTipo=1");
        try {
            if (result.next()) {
                isTieneAdmin = result.getInt(1) > 0;
            }
        } catch (SQLException ex) {
            Logger.getLogger(Seg001.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Runs once per user with usuStatus=0; each adds a GdaDatos entry and a check box to the
        // form, in read order.
        new LecturaSecuencial(usuario, "usuStatus=0", usuario.usuNum, usuario.usuNom, usuario.usuTipo) {

            @Override
            public void subLectura() {
                permisos.prUsu.setDato(usuario.usuNum);
                GdaDatos datos = new GdaDatos();
                if (isTieneAdmin) {
                    datos.admin = usuario.usuTipo.getInt() == 1;
                } else {
                    datos.admin = true;
                }
                datos.numUser = usuario.usuNum.getInt();
                
                datos.otros = permisos.leeRandom();
                
                // One user with a row is enough to open the screen in "Solo los siguientes:" mode.
                if (datos.otros) {
                    isTodos = false;
                }
                Casilla casilla = new Casilla(usuario.usuNom.getDato() + (datos.admin ? "(Administrador)" : ""));

                datos.casilla = casilla;
                gdaDatos.add(datos);
                agregar("", casilla);
            }
        };

        todos.getComponent().addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                for (GdaDatos gda : gdaDatos) {
                    if (gda.admin) {
                        gda.casilla.setEnabled(false);
                        gda.casilla.setSelected(true);
                    } else {
                        gda.casilla.setEnabled(!todos.isSelected());
                    }
                }
            }
        });
        
    }
    private Casilla todos = new Casilla("Todos");
    private Casilla otros = new Casilla("Solo los siguientes:");
    private boolean isTodos = true;
    private Permisos permisos = new Permisos();
    private ArrayList<GdaDatos> gdaDatos = new ArrayList<>();
    private String[] tmp;

    /**
     * One entry per listed user: admin flag, whether a row existed, user number and that user's
     * box.
     */
    private class GdaDatos {

        boolean admin, otros;
        int numUser;
        Casilla casilla;

    }

    @Override
    public void inicializa() {
        menu.menMenu.setDato(tmp[0]);
        // When the menu read finds nothing, the text comes from menudet plus the operation, e.g.
        // suffix "2" adds " (MODIFICAR)"; no match leaves the description empty.
        if (!menu.leeRandom()) {
            // Single quotes are doubled so a name containing ' stays inside the SQL string
            // literal.
            result = origen.executeQuery("SELECT men1Tex from menudet WHERE men1Class='" + tmp[0].replace("'", "''") + "'");
            try {
                if (result.next()) {
                    String tmp1 = result.getString(1);
                    if (tmp.length == 2) {
                        if (tmp[1].equals("0")) {
                            tmp1+=" (AGREGAR)";
                        }else if (tmp[1].equals("1")) {
                            tmp1+= " (BORRAR)";
                        }else if (tmp[1].equals("2")) {
                            tmp1+= " (MODIFICAR)";
                        }else if (tmp[1].equals("3")) {
                            tmp1+= " (CONSULTAR)";
                        }
                    }
                    menu.menTitulo.setDato(tmp1);
                    
                } else {
                    menu.menTitulo.setDato("");
                }
            } catch (SQLException ex) {
                Logger.getLogger(Seg001.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        todos.setDato(isTodos);
        otros.setDato(!isTodos);

        for (GdaDatos gda : gdaDatos) {
            if (gda.admin) {
                gda.casilla.setEnabled(false);
                gda.casilla.setSelected(true);
            } else {
                gda.casilla.setEnabled(!todos.isSelected());
                // Non-admin boxes start checked only for users who already had a row.
                gda.casilla.setSelected(gda.otros);
            }
        }
    }
    private Origen origen = new Origen();

    @Override
    public void ejecutaPrograma() {

        // The key is set again before writing, since the per-user loop in ejecutaPrograma changes
        // only prUsu.
        permisos.prProg.setDato(clase);

        if (todos.isSelected()) {

            origen.executeUpdate("DELETE FROM permisos WHERE prProg='" + clase.replace("'", "''") + "'");
        } else {

            // Each listed user gets insert() when checked and borra() when not; admin boxes are
            // locked checked, so admins get insert().
            for (GdaDatos gda : gdaDatos) {
                permisos.prUsu.setDato(gda.numUser);
                if (gda.casilla.isSelected()) {
                    permisos.insert();
                } else {
                    permisos.borra();
                }
            }

        }
        Inicio.mensajeAlert("Datos grabados");
    }
}
