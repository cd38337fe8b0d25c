/*
 * Adds the monSAT column to Moneda and makes sure currency 2 is the US dollar. It then fills
 * monSAT for the dollar and peso rows by matching monNomCorto.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Moneda;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update1_80 {
        public Update1_80() {
            InstallTablas installTablas = new InstallTablas();
            Moneda moneda = new Moneda();
            installTablas.creaCampoAlterTable(moneda.monSAT);
            moneda.monNum.setDato(2);
            // The result of leeRandom picks the path: true rewrites currency 2 with regraba, false
            // inserts it, and both paths set the same description and short name.
            if(moneda.leeRandom()){
                moneda.monDescripcion.setDato("USD Dólar americano");
                moneda.monNomCorto.setDato("USD");
                moneda.regraba();
            }else{
                moneda.monDescripcion.setDato("USD Dólar americano");
                moneda.monNomCorto.setDato("USD");
                moneda.insert();
            }
            Origen origen = new Origen();
            // Matches on monNomCorto, so every row with 'USD' or 'M.N.' gets the value, not just
            // currency 2.
            origen.executeUpdate("UPDATE moneda SET monSAT='USD' WHERE monNomCorto='USD'");
            origen.executeUpdate("UPDATE moneda SET monSAT='MXN' WHERE monNomCorto='M.N.'");
        }
    }
