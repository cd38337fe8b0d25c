/*
 * Construction drops four columns by SQL in order: verAux from version, usuId and usuProg1 from
 * usuario, and prCome from permisos.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update2_16 {

    public Update2_16() {
        Origen origen = new Origen();
        origen.executeUpdate("ALTER TABLE version DROP COLUMN verAux");
        origen.executeUpdate("ALTER TABLE usuario DROP COLUMN usuId");
        origen.executeUpdate("ALTER TABLE usuario DROP COLUMN usuProg1");
        origen.executeUpdate("ALTER TABLE permisos DROP COLUMN prCome");
    }

}
