/*
 * Login panel that lists every user name read through the usuario record in a combo box and checks
 * the typed password against the database when the field is validated. On execution it records the
 * logged-in user and admin status in Inicio and in the toolbar. Validation stores the matching
 * user number in num, and ejecutaPrograma relies on that value, so a successful validation must
 * come first.
 */
package com.dradero.util;

import com.dradero.campos.Password;
import com.dradero.fd.Usuario;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

public class CreaLogin extends ArmaPanel {

    private Password wPass = new Password();
    private JComboBox comboBox;
    private Usuario usuario;
    private Origen origen;

    public CreaLogin() {

        setName("Inicio de sesión");
        setValidarDatos(true);
        setTipoDePrograma(1);
        usuario = new Usuario();
        tabulacion(2, 10);
        origen = new Origen();
        comboBox = new JComboBox();
        comboBox.setFocusable(false);
        // Changing the selected user re-runs password validation, because the check and the stored
        // user number depend on the selected name.
        comboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                wPass.validaCampo();
            }
        });
        new LecturaSecuencial(usuario, "", usuario.usuNum, usuario.usuNom) {
            @Override
            public void subLectura() {
                comboBox.addItem(usuario.usuNom.getDato());
            }
        };
        agregar("Usuario:", comboBox);
        agregar("Contraseña:", wPass);
        wPass.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // num is cleared before each check, so a failed attempt leaves 0 rather than an
                // earlier user's number.
                num = 0;
                wPass.mensajeError = "";
                String nombre = (String) comboBox.getSelectedItem();
                // Single quotes in the name are doubled to keep the SQL literal intact. A row
                // comes back only when both name and key match.
                result = origen.executeQuery("SELECT usuNum from usuario WHERE usuNom='"
                        + (nombre == null ? null : nombre.replace("'", "''"))
                        + "' AND usuClave=" + wPass.getDatoDelim());
                try {
                    if (result.next()) {
                        num = result.getInt(1);
                        return true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(CreaLogin.class.getName()).log(Level.SEVERE, null, ex);
                }
                wPass.mensajeError = "Clave incorrecta";
                return false;
            }
        });

    }
    private int num = 0;
    private ResultSet result;

    @Override
    public void ejecutaPrograma() {
        ToolBarra.moreButton.setText((String) comboBox.getSelectedItem());
        Inicio.LOGIN_USER = num;
        usuario.usuNum.setDato(num);
        // USER_ADMIN is assigned only when the user record is found; otherwise it keeps its
        // earlier value.
        if (usuario.leeRandom()) {
            Inicio.USER_ADMIN = usuario.usuTipo.igual(1);
        }
        if (!Inicio.USER_ADMIN) {
            /*Si no existe ningún usuario administrador,
            el usuario actual se considera administrador*/
            result = origen.executeQuery("SELECT COUNT(*) FROM usuario WHERE usuTipo=1");
            try {
                if (result.next()) {
                    Inicio.USER_ADMIN = result.getInt(1) == 0;
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreaLogin.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The extra toolbar button is only ever made visible here, never hidden again.
        if (Inicio.USER_ADMIN) {
            ToolBarra.moreButton1.setVisible(true);
        }
    }

}
