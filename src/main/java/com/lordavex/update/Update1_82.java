/*
 * Points Fref100 option 11 at class Fref131 and adds Fref600 option 14 for class Fref611eV33.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_82 {
        public Update1_82() {
            Origen origen = new Origen();
            origen.executeUpdate("UPDATE menudet SET men1Class='Fref131' WHERE men1Menu='Fref100' AND men1Opc=11");
            origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 14, 'Factura de arrendamiento 3.3', 'Fref611eV33', '', 0)");
        }
    }
