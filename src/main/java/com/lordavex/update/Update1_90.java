/*
 * Adds Fref600 option 15 for class Fref611cV33, the credit-note 3.3 entry.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_90 {
        private Origen origen = new Origen();

        public Update1_90() {
            origen.executeUpdate(
                    "INSERT INTO menuDet VALUES('Fref600', 15, 'Emisión de notas de crédito 3.3', 'Fref611cV33', '', 0)");
        }
    }
