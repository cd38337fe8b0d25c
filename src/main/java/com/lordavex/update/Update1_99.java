/*
 * Adds the facDescto column from Facmes to its table through creaCampoAlterTable.
 */
package com.lordavex.update;

import com.dradero.util.InstallTablas;
import com.lordavex.fd.Facmes;

public class Update1_99 {
    public Update1_99() {
        Facmes facmes = new Facmes();
        InstallTablas installTablas = new InstallTablas();
        installTablas.creaCampoAlterTable(facmes.facDescto);
    }
}
