/*
 * Renumbers the Fref600 menu. Options 0, 1 and 9 are deleted, then the rows at 10, 14, 15 and 13
 * move to 0, 1, 9 and 10.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_91 {
        public Update1_91() {
            Origen origen= new Origen();
            // The deletes must come first, so that each target number is free before a row moves
            // onto it.
            origen.executeUpdate("DELETE FROM menudet WHERE men1Menu='Fref600' AND men1Opc=0");
            origen.executeUpdate("DELETE FROM menudet WHERE men1Menu='Fref600' AND men1Opc=1");
            origen.executeUpdate("DELETE FROM menudet WHERE men1Menu='Fref600' AND men1Opc=9");
            origen.executeUpdate("UPDATE menudet SET men1Opc=0 WHERE men1Menu='Fref600' AND men1Opc=10");
            origen.executeUpdate("UPDATE menudet SET men1Opc=1 WHERE men1Menu='Fref600' AND men1Opc=14");
            origen.executeUpdate("UPDATE menudet SET men1Opc=9 WHERE men1Menu='Fref600' AND men1Opc=15");
            // This move must come last, because option 10 is free only after the old row at 10 has
            // moved to 0.
            origen.executeUpdate("UPDATE menudet SET men1Opc=10 WHERE men1Menu='Fref600' AND men1Opc=13");
        }
    }
