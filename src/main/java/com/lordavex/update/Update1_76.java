/*
 * Adds the fisCP column to the Fiscales table and rebuilds the Fref600 menu from option 10 up, so
 * that it ends with a single option-10 entry for class Fref611v33.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update1_76 {
        public Update1_76() {
            InstallTablas installTablas = new InstallTablas();
            Fiscales fiscales = new Fiscales();
            installTablas.creaCampoAlterTable(fiscales.fisCP);
            Origen origen = new Origen();
            // Deleting every option at 10 or above first means that, after the insert, option 10
            // under Fref600 holds only the new row.
            origen.executeUpdate("DELETE FROM menudet WHERE men1Menu='Fref600' AND men1Opc >= 10");
            origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 10, 'Facturación Cfdi 3.3', 'Fref611v33', '', 0)");
        }
    }
