/*
 * Renames class Fref611a to Fref611aV33 in every menudet row that uses it.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_92 {
        public Update1_92() {
            Origen origen = new Origen();
            origen.executeUpdate("UPDATE menudet SET men1Class='Fref611aV33' WHERE men1Class='Fref611a'");
        }
    }
