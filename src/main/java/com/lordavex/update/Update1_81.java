/*
 * Registers a payment-receipt option (class Fref771) under Fref600, adds a folios row of type 6
 * with values 'P' and 1, and creates the Pagos1 table.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Pagos1;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update1_81 {

    /**
     * The three fields are built when the object is constructed, before the constructor body uses
     * them.
     */
    private Origen origen = new Origen();
    private InstallTablas installTablas = new InstallTablas();
    private Pagos1 pagos1 = new Pagos1();

    public Update1_81() {
        origen.executeUpdate("INSERT INTO menudet VALUES('Fref600',13, 'Recepción de pagos (SAT)', 'Fref771', '', 1)");
        //Para generar el siguiente folio tipoFolio=6
        origen.executeUpdate("INSERT INTO folios values(6, 'P', 1 , 'Recepeción de pagos', '')");
        installTablas.crea(pagos1);
    }
}
