/*
 * Extends the invoice, article, CFD and invoice-detail tables with new columns, each added by
 * creaCampoAlterTable from a field of the matching record object. It then rebuilds the unit
 * catalogue in a fixed order. The catunid table is dropped, recreated from CatUnid and refilled by
 * InstallDatos.catUniCreaDatos, because the load needs the new table in place.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;
import com.lordavex.install.InstallDatos;

public class Update1_77 {

    public Update1_77() {
        InstallTablas installTablas = new InstallTablas();
        //tabla faturas
        Facmes facmes = new Facmes();
        installTablas.creaCampoAlterTable(facmes.facMoneda);
        installTablas.creaCampoAlterTable(facmes.facUso);
        installTablas.creaCampoAlterTable(facmes.facOperacion);
        //tabla Articu
        Articu articu = new Articu();
        installTablas.creaCampoAlterTable(articu.artCodSat);
        //tabla cfd
        Cfd cfd = new Cfd();
        installTablas.creaCampoAlterTable(cfd.cfdVersion);
        //tabla Facmes1
        Facmes1 facmes1 = new Facmes1();
        installTablas.creaCampoAlterTable(facmes1.fac1Unidad);
//Rehace Catálogo de unidades
        Origen origen = new Origen();
        // Every existing catunid row is lost here, and catUniCreaDatos below supplies the
        // replacement data.
        origen.executeUpdate("DROP TABLE catunid");
        CatUnid catUnid = new CatUnid();
        installTablas.crea(catUnid);
        InstallDatos installDatos = new InstallDatos();
        installDatos.catUniCreaDatos();
    }
}
