/*
 * Declares the invoice line record, keyed by a series and invoice number with the same formats as
 * the header's, plus article, quantity, prices, tax, a discount array and a long description.
 */
package com.lordavex.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.util.XTabla;

/**
 * Partidas de facturas.
 * 
*/
public class Facmes1 extends XTabla {

    public TextoMay fac1Serie = new TextoMay(1);
    public Numero fac1NoFac = new Numero("000000");
    public Entero fac1ArtCon = new Entero("000");
    public Numero fac1Artic = new Numero("000000");
    public Numero fac1Canti = new Numero("##,##0.000");
    public Numero fac1PreVe = new Numero("-#,###,##0.0000");
    public Numero fac1Iva = new Numero("-#,###,##0.0000");
    public Numero fac1PreNet = new Numero("-#,###,##0.0000");
    public Numero fac1PreIni = new Numero("-#,###,##0.0000");
    public Numero[] fac1Desct = new Numero("#0.0").occurs(4);
    public Texto fac1Descr = new Texto(5000);
    public Entero fac1Unidad = new Entero("000");
    public Entero fac1IndIva = new Entero("00");


    /**
     * Only calls init; unlike the catalogue classes it attaches no lookup keys.
     */
    public Facmes1() {

	init(3);
    }
}
