/*
 * Declares the invoice header record and offers searches over it through a BuscadorFacmes held in
 * one field. The F1 lookup on the combined series-and-number field clears the client number, then
 * either starts an unfiltered searcher when the series is blank or filters by the typed series and
 * clears it, before searching. The public setters let callers narrow the searcher by series,
 * client or date.
 */
package com.lordavex.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.campos.Hora;
import com.dradero.campos.Numero;
import com.dradero.campos.Redefines;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;
import com.lordavex.BuscadorFacmes;

/**
 * Encabezado de facturas.
 * 
*/
public class Facmes extends XTabla {

    public TextoMay facSerie = new TextoMay(1);
    public Numero facNumFac = new Numero("000000");
    /**
     * Combines the series and invoice number into the one field that carries the F1 lookup.
     */
    public Redefines facLLames = new Redefines(facSerie, facNumFac);
    public Numero facNumCte = new Numero("000000");
    public Fecha facFecha = new Fecha();
    public Hora facHora = new Hora();
    public Numero facImpBto = new Numero("-#,###,##0.000");
    public Numero facImpIva = new Numero("-#,###,##0.000");
    public Numero facImpFac = new Numero("-#,###,##0.000");
    public Enumerado facSt = new Enumerado("0) Activa", "1) Cancelada");
    public Entero facMetPag = new Entero("000");
    public Numero facIvaRet = new Numero("#,###,##0.000");
    public Numero facIsrRet = new Numero("#,###,##0.000");
    public Area facObs = new Area(3, 60, 240);
    public Entero facTpoDocto = new Entero("0");
    public TextoMay facMoneda = new TextoMay(3);
    public Texto facUso = new Texto(3);
    public Texto facOperacion = new Texto(100);
    public Numero facDescto = new Numero("00.00");
    
    public final static int DOCTO_FACTURA=0;
    public final static int DOCTO_NOTA_CRE=1;

    private BuscadorFacmes buscador;

    public Facmes() {
	init(2);

	facLLames.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F1) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			facNumCte.inicializa();
			// Treats both an empty series and a single space as blank.
			if (facSerie.toString().equals("")
				|| facSerie.toString().equals(" ")) {
			    getBuscador();
			} else {
			    System.out.println("facSerie=" + facSerie);
			    if (!facSerie.getDato().equals("")) {
				setBuscadorSer(facSerie.toString());
				facSerie.inicializa();
			    }
			}
			buscador.busca(campoReturn);
		    }
		});
    }

    /**
     * Does not create a searcher, so it must follow setBuscadorCte, setBuscadorSer or an F1 press;
     * a later call to either setter replaces the searcher and drops this date filter.
     */
    public void setBuscadorFecha(Fecha fecha) {
	setBuscadorFecha(fecha.getDato());
    }

    private void setBuscadorFecha(String fecha) {
	String filtro = "facFecha='" + fecha + "'";
	buscador.setFiltro(filtro);
    }

    /**
     * Replaces the searcher, then filters on the client number; a number of 42 gives the filter
     * facNumCte=42, and results come newest date and time first.
     */
    public void setBuscadorCte(String numCte) {
	String filtro = "facNumCte=" + numCte;
	System.out.println(filtro);
	getBuscador();
	buscador.setFiltro(filtro);
	buscador.setOrderBy("facFecha DESC, facHora DESC");
    }

    public void setBuscadorSer(String facSer) {
	getBuscador().setBuscadorSer(facSer);
    }

    private BuscadorFacmes getBuscador() {
	buscador = new BuscadorFacmes();
	return buscador;
    }
}
