/*
 * Fills the unit catalogue with InstallDatos.catUniCreaDatos only when SELECT COUNT(*) on catunid
 * returns 0, so a catalogue that already has rows is left untouched.
 */
package com.lordavex.update;

import com.dradero.util.Origen;
import com.lordavex.install.InstallDatos;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Update1_89 {

    public Update1_89() {
        Origen origen = new Origen();
        ResultSet rs = origen.executeQuery("SELECT COUNT(*) FROM catunid");
        try {
            if (rs.next()) {
                int cta = rs.getInt(1);
                if (cta == 0) {
                    InstallDatos installDatos = new InstallDatos();
                    installDatos.catUniCreaDatos();
                }
            }
        } catch (SQLException ex) {
            // If the query or the read fails, the error is logged at SEVERE and the update ends
            // without loading any data.
            Logger.getLogger(Update1_89.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
