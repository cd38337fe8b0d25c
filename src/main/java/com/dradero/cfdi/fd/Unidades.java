/*
 * Lookup table of units with a three-character key and a 110-character name. F1 and F2 in the key
 * field each open a Buscador over a second Unidades that is built on the first press and then
 * reused.
 */
package com.dradero.cfdi.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

public class Unidades extends XTabla {
	public Texto uniNum = new Texto(3);
	public Texto uniNom = new Texto(110);
	private Buscador buscador;
	private Unidades unidades;
	
	public Unidades() {
		super();
		init(1);
		//KeyListener
		uniNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				if (unidades == null) {
					unidades = new Unidades();
				}
				buscador = new Buscador(unidades, "Id", unidades.uniNum, "Nombre", unidades.uniNom);
				buscador.busca(campoReturn);
			}
		});
		// Unlike F1, this search also passes this instance's uniNom to Buscador as its first
		// argument.
		uniNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F2) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				if (unidades == null) {
					unidades = new Unidades();
				}
				buscador = new Buscador(uniNom, unidades, "Id", unidades.uniNum, "Nombre", unidades.uniNom);
				buscador.busca(campoReturn);
			}
		});
	}
}
