/*
 * Adds the column described by Fiscales.fisRegFis to the existing table behind Fiscales, using
 * creaCampoAlterTable rather than recreating the table.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.util.InstallTablas;

public class Update1_71 {
        public Update1_71() {
            InstallTablas installTablas = new InstallTablas();
            Fiscales fiscales = new Fiscales();
            installTablas.creaCampoAlterTable(fiscales.fisRegFis);
        }
    }
