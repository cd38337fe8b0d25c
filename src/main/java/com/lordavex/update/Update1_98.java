/*
 * Changes menu class Fref611cv33 to Fref611cV33, which differ only in letter case.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_98 {

    public Update1_98() {
        Origen origen = new Origen();
        origen.executeUpdate("UPDATE menudet SET men1Class='Fref611cV33' WHERE men1Class='Fref611cv33'");
    }
}
