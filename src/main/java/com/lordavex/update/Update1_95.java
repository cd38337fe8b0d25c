/*
 * Adds the impuIvaAnt column to Impuestos and then acts on the fisReg of fiscal record 1. For
 * either of two fixed values, tax 1 is marked with impuIvaAnt 1: it is rewritten when leeRandom
 * reports true and otherwise inserted as a 5% retention. For a third value, config 40 is set to SI
 * with regraba.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.ventas.fd.Impuestos;
import com.dradero.fd.Config;
import com.dradero.util.InstallTablas;

public class Update1_95 {
    public Update1_95() {
        Impuestos impuestos = new Impuestos();
        InstallTablas installTablas = new InstallTablas();
        installTablas.creaCampoAlterTable(impuestos.impuIvaAnt);
        Fiscales fiscales = new Fiscales();
        fiscales.fisNum.setDato(1);
        fiscales.leeRandom();
        if (fiscales.fisReg.getDato().equals("BBB010101BB1") || fiscales.fisReg.getDato().equals("CCC010101CC1")) {
            impuestos.impuNum.setDato(1);
            if (impuestos.leeRandom()) {
                impuestos.impuIvaAnt.setDato(1);
                impuestos.regraba();
            } else {
                // The name and rate are set only on the insert path; an existing tax 1 keeps its
                // own.
                impuestos.impuNom.setDato("RETENCION SEGURIDAD SOCIAL 5%");
                impuestos.impuTasa.setDato(5);
                impuestos.impuIvaAnt.setDato(1);
                impuestos.insert();
            }
        }
        if (fiscales.fisReg.getDato().equals("AAA010101AA1")) {
            Config config = new Config();
            config.confNum.setDato(40);
            config.leeRandom();
            config.confValor.setDato("SI");
            config.regraba();
        }
    }
}
