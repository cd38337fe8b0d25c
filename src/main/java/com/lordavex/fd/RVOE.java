/*
 * Declares a two-field record, a number and a text, with an F1 lookup on the number that lazily
 * creates one reused separate RVOE and builds a new Buscador with Clave and Registro columns on
 * each press.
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
 * Catálogo de factura.
 * 
*/
public class RVOE extends XTabla {

    public Entero rvoeNum = new Entero("00");
    public Texto rvoeTexto = new Texto(35);

    private Buscador buscador;
    private RVOE rvoe;

    public RVOE() {
	init(1);
	rvoeNum.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F1) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (rvoe == null)
			    rvoe = new RVOE();
			buscador = new Buscador(rvoe, "Clave", rvoe.rvoeNum,
				"Registro", rvoe.rvoeTexto);
			buscador.busca(campoReturn);
		    }
		});
    }

}
