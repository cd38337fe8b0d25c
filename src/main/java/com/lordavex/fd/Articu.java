/*
 * Declares the article record as public field objects and attaches F1 and F2 lookups to the key
 * field. Both listeners lazily create a separate Articu and a CatUnid, link the unit field to the
 * unit description, then get a Buscador from getBuscador, passing null for F1 and the separate
 * instance's name for F2. getBuscador also adds a disabled footer that follows the selected row.
 */
package com.lordavex.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Catálogo de factura.
 * 
*/
public class Articu extends XTabla {

    public Numero artLla = new Numero("000000");
    public TextoMay artNom = new TextoMay(60);
    public Entero artIndIva = new Entero("00");
    public Numero artPre = new Numero("#,###,##0.00");
    public Numero artUnidad = new Numero("000");
    public Texto artCodSat  =new Texto(8);

    private Articu articu;
    private CatUnid catUnid;
    private Buscador buscador;

    public Articu() {
	init(1);
	artLla.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F1) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (articu == null)
			    articu = new Articu();
			if (catUnid == null)
			    catUnid = new CatUnid();
			// Runs on every press with a new array, so the link call is repeated each time rather
			// than made once.
			articu.artUnidad.ligarCampos(new AbstractCampo[] {catUnid.catUDes});
			buscador = getBuscador(null);
			buscador.busca(campoReturn);
		    }
		});
	artLla.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F2) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (articu == null)
			    articu = new Articu();
			if (catUnid == null)
			    catUnid = new CatUnid();
			articu.artUnidad.ligarCampos(new AbstractCampo[] {catUnid.catUDes});
			buscador = getBuscador(articu.artNom);
			buscador.busca(campoReturn);
		    }
		});
	artLla.setMensaje("F1=Consultar, F2=Buscar");
    }

    /**
     * Needs articu and catUnid already created, as both listeners ensure first; the parameter
     * hides the field of the same name, while the footer copy is cloned from this instance's own
     * field.
     */
    Buscador getBuscador(TextoMay artNom) {
	final TextoMay artNom1 = this.artNom.clone();
	artNom1.setEnabled(false);
	buscador = new Buscador(artNom, articu, "Clave", articu.artLla,
		"Descripci\u00f3n", articu.artNom, "C\u00f3digo SAT", articu.artCodSat, "Unidad",
		catUnid.catUDes, "Precio", articu.artPre);

	buscador.agregaPie("Articulo:", artNom1);

	buscador.tablaDetalleLectura
		.addListSelectionListener(new ListSelectionListener() {
		    public void valueChanged(ListSelectionEvent e) {
			// Copies column 1 of the anchor row, the row last clicked or moved to, into the footer
			// field.
			int row = ((DefaultListSelectionModel) e.getSource())
				.getAnchorSelectionIndex();
			artNom1.setDato(buscador.tablaDetalleLectura
				.getValueAt(row, 1));
		    }
		});

	return buscador;
    }
}
