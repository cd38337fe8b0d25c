/*
 * Record of a payments table with serie, folio and a three-digit counter, holding payment form,
 * reference, amounts, date, a second serie and folio and a partial number. An F1 lookup on the
 * combined serie and folio field lists stored payments with the highest folio first, reading from
 * a second instance so this record is not moved.
 */
package com.dradero.cfdi.ventas.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.Redefines;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Pagos1 extends XTabla {

    public TextoMay pagSer = new TextoMay(1);
    public Entero pagFol = new Entero("000000");
    public Entero pagCon = new Entero("000");
    /**
     * pagLLa is built over pagSer and pagFol, so the lookup attached to it works on serie and
     * folio together rather than on either field alone.
     */
    public Redefines pagLLa = new Redefines(pagSer, pagFol);

    public Numero pagForPago = new Numero("00");
    public Texto pagRefPago = new Texto(50);

    public Numero pagImpAct = new Numero("##,###,##0.00");
    
    public Numero pagImpPago = new Numero("##,###,##0.00");

    public Fecha pagFecha = new Fecha();

    public TextoMay pagSer1 = new TextoMay(1);
    public Entero pagFol1 = new Entero("000000");
    /**
     * Built over pagSer1 and pagFol1, the related document key.
     */
    public Redefines pagLLa1 = new Redefines(pagSer1, pagFol1);


    public Entero pagParcial = new Entero("#0");
    public Pagos1() {
        init(3);
        pagLLa.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
            @Override
            public void ejecutaBuscador(XCampo campoReturn) {
                if (Pagos1.this.pagos == null) {
                    Pagos1.this.pagos = new Pagos1();
                }
                // Search columns are given as title and field pairs, read from a second Pagos1
                // made on first use; creating it only on demand keeps the constructor from
                // recursing.
                Pagos1.this.buscador = new Buscador(
                        Pagos1.this.pagos,
                        "Folios",
                        Pagos1.this.pagos.pagLLa,
                        "Prov.",
                        Pagos1.this.pagos.pagForPago,
                        "Documento",
                        Pagos1.this.pagos.pagRefPago,
                        "Fecha",
                        Pagos1.this.pagos.pagImpPago
                );
                // Sorting by pagFol descending puts the most recent, highest folios at the top of
                // the list.
                Pagos1.this.buscador.setOrderBy("pagFol DESC");
                Pagos1.this.buscador.busca(campoReturn);
            }
        });
    }
    private Buscador buscador;
    private Pagos1 pagos;
}
