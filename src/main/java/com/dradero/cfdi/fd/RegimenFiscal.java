/*
 * Lookup table of fiscal regimes with a three-digit number, an 80-character description and two
 * 2-character columns. Pressing F1 in the number field opens a Buscador over a second
 * RegimenFiscal, which shows all four columns and writes the choice into the field passed in.
 */
package com.dradero.cfdi.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

public class RegimenFiscal extends XTabla {
	public Numero regFisNum = new Numero("000");
	public Texto regFisDesc = new Texto(80);
	public Texto regFisFisica = new Texto(2);
	public Texto regFisMoral = new Texto(2);
	private Buscador buscador;
	private RegimenFiscal regimenFis;
	
	public RegimenFiscal() {
		init(1);
		//Size
		regFisDesc.setMaxSizeDisplay(40);
		//KeyListener
		regFisNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				// The lookup table is built on the first F1 press, not in the constructor, because
				// building it there would make every RegimenFiscal create another one without end.
				if (regimenFis == null) {
					regimenFis = new RegimenFiscal();
				}
				buscador = new Buscador(regimenFis, "Id", regimenFis.regFisNum, "Descripción", regimenFis.regFisDesc,
										"Física", regimenFis.regFisFisica, "Moral", regimenFis.regFisMoral);
				buscador.busca(campoReturn);
			}
		});
	}
}
