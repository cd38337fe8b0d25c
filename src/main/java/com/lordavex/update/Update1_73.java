/*
 * Adds a menu entry under Fref100 for class Fref134, then creates the Impuestos table and seeds it
 * with one row: number 1 at rate 2.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Impuestos;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update1_73 {
        public Update1_73() {
            Origen origen = new Origen();
            // The VALUES list is positional, so it must match menuDet's column order: menu, option
            // 12, text, class, an empty value and 1.
            origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100',12, 'Catálogo de impuestos locales', 'Fref134', '', 1)");
            InstallTablas installTablas = new InstallTablas();
            Impuestos impuestos = new Impuestos();
            installTablas.crea(impuestos);
            impuestos.impuNum.setDato(1);
            impuestos.impuNom.setDato("Ret. Provisional 2% fondo de garantía");
            impuestos.impuTasa.setDato(2);
            impuestos.insert();
        }
    }
