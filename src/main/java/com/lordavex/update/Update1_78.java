/*
 * Adds option 13 to the Fref100 menu, pointing to class Fref128, with 0 as its last value.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_78 {
        public Update1_78() {
            Origen origen = new Origen();
            origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100',13, 'Catálogo de unidad de venta', 'Fref128', '', 0)");
        }
    }
