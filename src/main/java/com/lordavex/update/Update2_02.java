/*
 * Moves the Fref771 entry under Fref600 to option 10 with men1Sta 0, then drops the pagos1 table
 * and recreates it from Pagos1, discarding its rows.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Pagos1;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update2_02 {

    private Origen origen = new Origen();
    private InstallTablas installTablas = new InstallTablas();
    private Pagos1 pagos1 = new Pagos1();

    public Update2_02() {
        origen.executeUpdate("UPDATE menudet SET men1Opc=10, men1Sta=0 WHERE men1Menu='Fref600' AND men1Class='Fref771'");
        origen.executeUpdate("DROP TABLE pagos1");
        installTablas.crea(pagos1);
    }
}
