/*
 * Record of a currency table holding a number, a description, a short name, an exchange rate kept
 * as text and a three-character monSAT code, with an F1 lookup on the number.
 */
package com.dradero.cfdi.ventas.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Moneda extends XTabla {

    // Enteros
    public Entero monNum = new Entero("0");

    // Textos
    public Texto monDescripcion = new Texto(40);

    public Texto monNomCorto = new Texto(10);

    public Texto monTpoCambio = new Texto(10);

    public TextoMay monSAT = new TextoMay(3);

    public Moneda() {
        init(1);
        // F1 builds a fresh Buscador over a second Moneda that is created lazily and reused on
        // later presses, listing id and description.
        monNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
            @Override
            public void ejecutaBuscador(XCampo campoReturn) {
                if (Moneda.this.moneda == null) {
                    Moneda.this.moneda = new Moneda();
                }
                Moneda.this.buscador = new Buscador(
                        Moneda.this.moneda,
                        "Id", Moneda.this.moneda.monNum,
                        "Tipo de moneda", Moneda.this.moneda.monDescripcion
                );
                Moneda.this.buscador.busca(campoReturn);
            }
        });
    }
    private Buscador buscador;
    private Moneda moneda;

}
