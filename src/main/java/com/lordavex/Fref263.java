/*
 * Builds a maintenance screen over the ConPag table, where both the id and the description are
 * added as header fields through agregaEnc.
 */
package com.lordavex;

import com.dradero.util.ABCPanel;
import com.lordavex.fd.ConPag;

public class Fref263 extends ABCPanel {
    public Fref263() {
        super();
        setName("Catálogo de condiciones de pago");
        ConPag conPag=new ConPag();
        setTabla(conPag);
        avanceDeLinea(1);
        tabulacion(1,8);
        agregaEnc("Id",conPag.conPagCve);
        agregaEnc("Descripción",conPag.conPagDes);
    }
}
