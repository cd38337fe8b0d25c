/*
 * Declares the payment terms record, a key and a description, and wires F1 and F2 lookups on the
 * key. Both lazily create one reused separate ConPag and build a new Buscador with Id and
 * Descripción columns on each press; F2 also passes the description field first.
 */
package com.lordavex.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

/**
 * Condiciones de pago
 * 
*/
public class ConPag extends XTabla {
    

    public Entero conPagCve = new Entero("00");
    public Texto conPagDes = new Texto(50);

    private Buscador buscador;
    private Buscador buscador1;
    private ConPag conPag;

    public ConPag() {
	init(1);
	conPagCve.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F1) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			// Creating the separate instance once means later presses reuse the same record.
			if (conPag == null)
			    conPag = new ConPag();
			buscador = new Buscador(conPag, "Id", conPag.conPagCve,
				"Descripci\u00f3n", conPag.conPagDes);
			buscador.busca(campoReturn);
		    }
		});
	conPagCve.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F2) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (conPag == null)
			    conPag = new ConPag();
			buscador1 = new Buscador(conPag.conPagDes, conPag, "Id",
				conPag.conPagCve, "Descripci\u00f3n", conPag.conPagDes);
			buscador1.busca(campoReturn);
		    }
		});
    }
}
