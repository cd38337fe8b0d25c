/*
 * Cancels one sale within its constructor. It reloads the facmes record by serie and folio, sets
 * its status to 1 and rewrites it, then inserts a Faccan record with the sale key, the current
 * date and time, and the user. fcanUpdate becomes 1 only when a Cfd record exists for the sale and
 * its code is none of 6, 301 or 401; otherwise it stays 0.
 */
package com.lordavex;

import com.dradero.campos.Entero;
import com.dradero.campos.Fecha;
import com.dradero.campos.Hora;
import com.dradero.campos.Numero;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;

import java.util.Date;

public class Fref650a {

    private Facmes facmes = new Facmes();
    private Facmes1 facmes1 = new Facmes1();
    private Faccan faccan = new Faccan();
    private Cfd cfd = new Cfd();
    private Articu articu = new Articu();
    private Fecha fecha = new Fecha();
    private Numero wTpo = new Numero("000");
    private Hora wHora = new Hora();
    private String wLlave;

    public Fref650a(TextoMay serFac, Numero numFac, Entero wUsu) {
        fecha.setDato(new Date());
        facmes.facSerie.setDato(serFac);
        facmes.facNumFac.setDato(numFac);
        facmes.leeRandom();
        wLlave = "fac1Serie='" + serFac + "' "
                + "AND fac1NoFac=" + numFac.getDato();
        // Status 1 is the cancelled status that Fref650 and Fref648a check.
        facmes.facSt.setDato(1);
        facmes.regraba();
        faccan.fcanLLa.setDato(facmes.facLLames);
        faccan.fcanFecha.setDato(fecha);
        faccan.fcanUsua.setDato(wUsu);
        wHora.setDato(new Date());
        faccan.fcanHorCan.setDato(wHora.getDato());
        faccan.fcanUpdate.setDato(0);
        cfd.cfdLLa.setDato(facmes.facLLames);
        if (cfd.leeRandom()
                && !(cfd.cfdCode.igual(6)
                || cfd.cfdCode.igual(301)
                || cfd.cfdCode.igual(401))) {
            faccan.fcanUpdate.setDato(1);
        }
        faccan.insert();
    }
}
