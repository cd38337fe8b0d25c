/*
 * A read-only sale lookup panel bound to the facmes table: the constructor links related fields
 * and lays out labels and widgets, and ejecutaLlave fills the display fields once the base class
 * accepts a key. For a cancelled sale (facSt equal to 1) it also reads the matching faccan record
 * to show the cancellation date and time. Pressing F1 on the accept button opens Fref615 with the
 * current sale key to list its articles.
 */
package com.lordavex;

import com.dradero.campos.TextoMay;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.cfdi.fd.MetPag;
import com.dradero.fd.Usuario;
import com.dradero.util.PanelIni;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class Fref614 extends PanelIni {

	private Facmes facmes = new Facmes();
	private Clientes cliente = new Clientes();
	private Faccan faccan = new Faccan();
	private Usuario usuario = new Usuario();
	private MetPag metPag = new MetPag();

	private TextoMay wHoraCan = new TextoMay(8);
	private TextoMay wPlazo = new TextoMay(8);
	private TextoMay wCliNum = new TextoMay(6);
	private TextoMay wEmiFac = new TextoMay(10);
	private TextoMay wHoraFac = new TextoMay(8);
	private TextoMay wNumPla = new TextoMay(3);
	private TextoMay wNumAgt = new TextoMay(3);
	private TextoMay wNumMet = new TextoMay(3);
	private TextoMay wStat = new TextoMay(9);
	private TextoMay wFecCan = new TextoMay(10);

	Fref615 fref615;

	public Fref614() {

		this.setName("Consulta de ventas");

		this.setTabla(facmes);

		facmes.facNumCte.ligarCampos(cliente.cliNom);
		facmes.facMetPag.ligarCampos(metPag.metPDes);
		wPlazo.setEnabled(false);

		avanceDeLinea(1);
		tabulacion(1, 7);
		agregar("Venta", facmes.facLLames);
		avanceDeLinea(1);
		agregar("Cliente", wCliNum, cliente.cliNom);
		agregar("Emisión ", wEmiFac, wHoraFac);
		agregar("Pago", wNumMet, metPag.metPDes);
		agregar("Agente:", wNumAgt, usuario.usuNom);

		avanceDeLinea(1);
		agregar("Subtotal:", facmes.facImpBto);
		agregar("I.V.A:", facmes.facImpIva);
		agregar("Total:", facmes.facImpFac);

		avanceDeLinea(1);
		agregar("Status:", wStat, wFecCan, wHoraCan);

		usuario.usuNom.setEnabled(false);

		// F1 sobre el botón aceptar abre el detalle de artículos de la venta
		this.aceptar.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.getKeyCode() == KeyEvent.VK_F1) {

					// Passes the whole sale key, series plus folio, which Fref615 splits itself;
					// each F1 press builds a new instance and replaces the one held in fref615.
					fref615 = new Fref615(facmes.facLLames.getDato()) {
					};
				}
			}
		});
	}

	public boolean ejecutaLlave() {

		// Display fields are filled only when the base key lookup succeeds; otherwise false is
		// returned and the widgets keep their previous contents.
		if (super.ejecutaLlave()) {

			wCliNum.setDato(facmes.facNumCte);
			wEmiFac.setDato(facmes.facFecha);
			wHoraFac.setDato(facmes.facHora);
			wNumMet.setDato(facmes.facMetPag);
			// Status starts as active and is overwritten only when facSt equals 1.
			wStat.setDato("ACTIVA");

			if (facmes.facSt.igual(1)) {

				wStat.setDato("CANCELADA");

				// The cancellation record is found by the sale's series and invoice number before
				// its time and date are copied.
				faccan.fcanSer.setDato(facmes.facSerie);
				faccan.fcanFol.setDato(facmes.facNumFac);
				faccan.leeRandom();
				// The stored time is cut at characters 0-1, 2-3 and 4 onward, so 143005 becomes
				// 14:30:05; the text needs at least four characters or substring throws.
				wHoraCan.setDato(faccan.fcanHorCan.getDato().toString().substring(0, 2) + ":"
						+ faccan.fcanHorCan.getDato().toString().substring(2, 4) + ":"
						+ faccan.fcanHorCan.getDato().toString().substring(4));
				wFecCan.setDato(faccan.fcanFecha);
			}

			return true;
		} else
			return false;
	}

	public void ejecutaPrograma() {

	}
}
