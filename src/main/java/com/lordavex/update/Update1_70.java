/*
 * Creates the SAT catalogue tables and then loads their contents, all from the constructor. Each
 * catalogue object goes to InstallTablas.crea first, so each table exists before InstallDatosSAT
 * writes into it. The load pass calls one InstallDatosSAT method per catalogue for nine of the
 * eleven tables. Codigos3 and Codigos4 get a table but no load call here.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Codigos;
import com.dradero.cfdi.fd.Codigos1;
import com.dradero.cfdi.fd.Codigos2;
import com.dradero.cfdi.fd.Codigos3;
import com.dradero.cfdi.fd.Codigos4;
import com.dradero.cfdi.fd.FormaPago;
import com.dradero.cfdi.fd.Monedas;
import com.dradero.cfdi.fd.RegimenFiscal;
import com.dradero.cfdi.fd.Relacion;
import com.dradero.cfdi.fd.Unidades;
import com.dradero.cfdi.fd.Usos;
import com.dradero.cfdiv33.install.InstallDatosSAT;
import com.dradero.fd.Version;
import com.dradero.util.InstallTablas;

public class Update1_70 {
  public Update1_70() {
    Codigos codigos = new Codigos();
    Codigos1 codigos1 = new Codigos1();
    Codigos2 codigos2 = new Codigos2();
    Codigos3 codigos3 = new Codigos3();
    Codigos4 codigos4 = new Codigos4();
    FormaPago formaPago = new FormaPago();
    Monedas monedas = new Monedas();
    RegimenFiscal regimenFiscal = new RegimenFiscal();
    Relacion relacion = new Relacion();
    Unidades unidades = new Unidades();
    Usos usos = new Usos();

    InstallTablas installTablas = new InstallTablas();
    installTablas.crea(codigos);
    installTablas.crea(codigos1);
    installTablas.crea(codigos2);
    installTablas.crea(codigos3);
    installTablas.crea(codigos4);
    installTablas.crea(formaPago);
    installTablas.crea(monedas);
    installTablas.crea(regimenFiscal);
    installTablas.crea(relacion);
    installTablas.crea(unidades);
    installTablas.crea(usos);

    // Runs only after all eleven crea calls have returned, so each load that needs its table finds
    // it in place.
    InstallDatosSAT installDatosSAT = new InstallDatosSAT();
    installDatosSAT.codigos();
    installDatosSAT.codigos1();
    installDatosSAT.codigos2();
    installDatosSAT.formaPago();
    installDatosSAT.monedas();
    installDatosSAT.regimenFiscal();
    installDatosSAT.relacion();
    installDatosSAT.unidades();
    installDatosSAT.usos();
    // Sets verNum to 0 on a fresh Version object just before the constructor ends.
    Version version = new Version();
    version.verNum.setDato(0);
  }
}
