/*
 * Record of a VAT rates table with a two-digit key, a value with two decimals and a description,
 * searchable with F1 from the key field.
 */
package com.dradero.cfdi.ventas.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Ivas extends XTabla {

    // Enteros
    public Entero ivaCve = new Entero("00");

    public Numero ivaValor = new Numero ("#0.00");
    public Texto ivaDes = new Texto(15);

    public Ivas() {
        init(1);
        // The lookup lists key, value and description, read from a second Ivas created only on the
        // first F1, so this record's fields stay as they are while browsing.
        ivaCve.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
            @Override
            public void ejecutaBuscador(XCampo campoReturn) {
                if (Ivas.this.iva == null) {
                    Ivas.this.iva = new Ivas();
                }
                Ivas.this.buscador = new Buscador(
                        Ivas.this.iva,
                        "Id", Ivas.this.iva.ivaCve,
                        "Valor", Ivas.this.iva.ivaValor,
                        "Descripci\u00f3n", Ivas.this.iva.ivaDes
                );
                Ivas.this.buscador.busca(campoReturn);
            }
        });
    }
    private Buscador buscador;
    private Ivas iva;

}
