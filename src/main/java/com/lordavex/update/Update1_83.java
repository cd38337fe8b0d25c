/*
 * Adds five Predial columns to its table: predPrecio, the first three predDescr entries and
 * predCveSAT.
 */
package com.lordavex.update;

import com.dradero.predial.fd.Predial;
import com.dradero.util.InstallTablas;

public class Update1_83 {
    public Update1_83() {
        Predial predial = new Predial();
        InstallTablas installTablas = new InstallTablas();
        installTablas.creaCampoAlterTable(predial.predPrecio);
        // Only entries 0, 1 and 2 of predDescr get a column here, one call each.
        installTablas.creaCampoAlterTable(predial.predDescr[0]);
        installTablas.creaCampoAlterTable(predial.predDescr[1]);
        installTablas.creaCampoAlterTable(predial.predDescr[2]);
        installTablas.creaCampoAlterTable(predial.predCveSAT);
    }
}
