/*
 * Sets the menu text for class Fref134, the same statement Update1_96 runs, here without the
 * fiscal checks.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_97 {

    public Update1_97() {
        Origen origen = new Origen();
        origen.executeUpdate("UPDATE menudet SET men1Tex='Catálogo de impuestos y retenciones' WHERE men1Class='Fref134'");
    }
}
