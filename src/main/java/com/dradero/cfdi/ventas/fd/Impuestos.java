/*
 * Record of a tax table holding a number, a name, a rate with two decimals, one of three
 * calculation modes and an amount, with an F1 lookup on the number field.
 */
package com.dradero.cfdi.ventas.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Impuestos extends XTabla {

    // Enteros
    public Entero impuNum = new Entero("0");

    // Textos
    public Texto impuNom = new Texto(60);
    
    public Numero impuTasa = new Numero ("#0.00");

    /**
     * The three labels carry their own index: compute VAT before withholding, compute it after
     * withholding, or withhold a fixed quantity.
     */
    public Enumerado impuIvaAnt = new Enumerado(
        "0) Calcula IVA antes de retener",
        "1) Calcula IVA despues de retener",
        "2) Retener cantidad fija"
    );
    public Numero impuImpor = new Numero("##,###,##0.00");

    public Impuestos() {
        init(1);
        // F1 searches a second Impuestos, created on first use and reused afterwards, showing Id
        // and description columns; a new Buscador is built on each press, and the lazy creation
        // keeps constructors from nesting without end.
        impuNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
            @Override
            public void ejecutaBuscador(XCampo campoReturn) {
                if (Impuestos.this.impuestos == null) {
                    Impuestos.this.impuestos = new Impuestos();
                }
                Impuestos.this.buscador = new Buscador(
                        Impuestos.this.impuestos,
                        "Id", Impuestos.this.impuestos.impuNum,
                        "Descripci\u00f3n", Impuestos.this.impuestos.impuNom
                );
                Impuestos.this.buscador.busca(campoReturn);
            }
        });
    }
    private Buscador buscador;
    private Impuestos impuestos;

}
