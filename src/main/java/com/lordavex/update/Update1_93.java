/*
 * Deletes the config row with confNum 7, if there is one; no other rows change.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_93 {
        public Update1_93() {
            Origen origen = new Origen();
            origen.executeUpdate("DELETE FROM config WHERE confNum=7");
        }
    }
