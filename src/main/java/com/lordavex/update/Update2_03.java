/*
 * Inserts the Fref771 option under Fref600, then sets option 10 and men1Sta 0 on every Fref771 row
 * there, including any row that already existed.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update2_03 {

    private Origen origen = new Origen();

    public Update2_03() {
        origen.executeUpdate("INSERT INTO menudet VALUES('Fref600', 10, 'Recepción de pagos (SAT)', 'Fref771', '', 0)");
        origen.executeUpdate("UPDATE menudet SET men1Opc=10 WHERE men1Menu='Fref600' AND men1Class='Fref771'");
        origen.executeUpdate("UPDATE menudet SET men1Sta=0 WHERE men1Menu='Fref600' AND men1Class='Fref771'");
    }
}
