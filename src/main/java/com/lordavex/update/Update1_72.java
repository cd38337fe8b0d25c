/*
 * Replaces articu.artPre with a decimal(9,2) column of the same name, copying values through a
 * temporary artPre1 column before dropping the old one.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_72 {
        public Update1_72() {
            Origen origen = new Origen();
            origen.executeUpdate("ALTER TABLE articu ADD COLUMN artPre1 decimal(9,2) not null default 0");
            origen.executeUpdate("UPDATE articu SET artPre1=artPre");
            System.out.println("FIN");
            // The drop must come after the copy above, or the prices are lost.
            origen.executeUpdate("ALTER TABLE articu DROP COLUMN artPre");
            origen.executeUpdate("RENAME COLUMN articu.artPre1 TO artPre");
        }
    }
