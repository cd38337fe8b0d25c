/*
 * Sets men1Sta to 0 on every menu row whose class is Fref611v33.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_86 {
        public Update1_86() {
            Origen origen = new Origen();
            origen.executeUpdate("UPDATE menudet SET men1Sta=0 WHERE men1Class='Fref611v33'");
        }
    }
