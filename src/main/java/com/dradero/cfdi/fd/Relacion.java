/*
 * Lookup table of relations keyed by a two-digit integer, with a 60-character name. Both F1 and F2
 * in the number field open a Buscador over a lazily built second Relacion with Id and Nombre
 * columns.
 */
package com.dradero.cfdi.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

public class Relacion extends XTabla {
	public Entero relaNum = new Entero("00");
	public Texto relaNom = new Texto(60);
	private Buscador buscador;
	private Relacion relacion;
	
	public Relacion() {
		super();
		init(1);
		//KeyListener
		relaNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				// Created on first use, not in the constructor, since a Relacion built there would
				// recurse forever.
				if (relacion == null) {
					relacion = new Relacion();
				}
				buscador = new Buscador(relacion, "Id", relacion.relaNum, "Nombre", relacion.relaNom);
				buscador.busca(campoReturn);
			}
		});
		// Same as F1 except that this instance's relaNom is passed as an extra leading argument to
		// Buscador.
		relaNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F2) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				if (relacion == null) {
					relacion = new Relacion();
				}
				buscador = new Buscador(relaNom, relacion, "Id", relacion.relaNum, "Nombre", relacion.relaNom);
				buscador.busca(campoReturn);
			}
		});
	}
}
