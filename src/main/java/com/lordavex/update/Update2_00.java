/*
 * Drops the fisRegimen and fisExped columns from the fiscales table, and their data is not kept.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update2_00 {
    public Update2_00() {
        Origen origen = new Origen();
        origen.executeUpdate("ALTER TABLE fiscales DROP COLUMN fisRegimen");
        origen.executeUpdate("ALTER TABLE fiscales DROP COLUMN fisExped");
    }
}
