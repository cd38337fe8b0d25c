/*
 * Lookup table of uses keyed by a three-character TextoMay code, with a 90-character name and two
 * 2-character columns. F1 and F2 in the code field open a Buscador over a lazily built second Usos
 * that shows all four columns.
 */
package com.dradero.cfdi.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

public class Usos extends XTabla {
	public TextoMay usoNum = new TextoMay(3);
	public Texto usoNom = new Texto(90);
	public Texto usoFis = new Texto(2);
	public Texto usoMor = new Texto(2);
	private Buscador buscador;
	private Usos usos;
	
	public Usos() {
		init(1);
		//KeyListener
		usoNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				// Lazy creation keeps the constructor from building another Usos, which would
				// recurse without end.
				if (usos == null) {
					usos = new Usos();
				}
				buscador = new Buscador(usos, "Id", usos.usoNum, "Nombre", usos.usoNom,
										"F\u00edsca", usos.usoFis, "Moral", usos.usoMor);
				buscador.busca(campoReturn);
			}
		});
		// The F2 search matches F1 but hands usoNom of this instance to Buscador as an extra
		// leading argument.
		usoNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F2) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				if (usos == null) {
					usos = new Usos();
				}
				buscador = new Buscador(usoNom, usos, "Id", usos.usoNum, "Nombre", usos.usoNom,
										"F\u00edsca", usos.usoFis, "Moral", usos.usoMor);
				buscador.busca(campoReturn);
			}
		});
	}
}
