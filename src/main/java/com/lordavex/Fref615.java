/*
 * Lists the articles of one sale in a read-only detail table with a footer total. The constructor
 * splits the sale key into series and folio and builds the table. inicializa reads every facmes1
 * line of that sale and looks up each article's VAT rate. For each line it turns the price into a
 * gross price, adds the line amount to a running sum and appends a row; the sum becomes the footer
 * total.
 */
package com.lordavex;

import com.dradero.campos.Numero;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.ArmaPanel;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.TablaDetalleCaptura;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Facmes1;

public class Fref615 extends ArmaPanel {

	private Facmes1 facmes1 = new Facmes1();
	private Articu articu = new Articu();
	private Ivas ivas = new Ivas();

	/**
	 * importe[0] holds the current line amount shown in the table; importe[1] accumulates all
	 * lines and feeds total.
	 */
	private Numero[] importe = new Numero("#,###,##0.00").occurs(2);
	private Numero total = new Numero("#,###,##0.00");
	private Numero iva = new Numero("#0.000");

	private String folio;
	private String serie;
	private Numero artic = new Numero("######");
	private TextoMay gdaNom = new TextoMay(40);
	private Numero wCanti = new Numero("##,##0.000");
	private Numero wPreVe = new Numero("-###,##0.00");

	TablaDetalleCaptura tablaDetalle;

	public Fref615(String facLLa) {

		// La llave de la venta es la serie (un carácter) seguida del folio
		serie = facLLa.substring(0, 1);
		// For example, A00123 gives serie A and folio 00123; any padding stays until the folio is
		// parsed in inicializa.
		folio = facLLa.substring(1);


		this.setName("Consulta articulos vendidos");

		this.setTipoDePrograma(1);

		total.setEnabled(false);

		tabulacion(2, 10);

		tablaDetalle = new TablaDetalleCaptura("Clave", artic, "Descripción", gdaNom, "Cantidad", wCanti, "Precio",
				wPreVe, "Importe", importe[0]) {

			public void despuesdeBorrarFila(int i) {
			}

			public void procesa(int i) {
			}
		};

		
		tablaDetalle.setSoloLectura(true);

		articu.artNom.setTotSize(40);
		facmes1.fac1Artic.ligarCampos(articu.artNom, articu.artIndIva);

		agregar(tablaDetalle);

		tabulacion(2, 15);
		agregaPie("Total de esta venta ", total);

		despliegaPanel(1);
	}

	public void inicializa() {

		// The folio is trimmed and parsed as a long, so 00123 queries invoice 123 and a
		// non-numeric folio throws NumberFormatException; the series goes through literal for
		// quoting.
		new LecturaSecuencial(facmes1, "fac1Serie = " + literal(serie) + " AND fac1NoFac = " + Long.parseLong(folio.trim()),
				"fac1ArtCon") {

			public void subLectura() {

				ivas.ivaCve.setDato(articu.artIndIva);
				ivas.leeRandom();

				// Sin tasa registrada se usa 16%
				if (ivas.ivaValor.menorIgualQue(0))
					ivas.ivaValor.setDato("16.00");

				// A rate of 16 becomes 0.16 and then 1.16, the factor applied to the net price.
				iva.setDato(ivas.ivaValor.divide(100));
				iva.setDato(iva.add(1));

				// The price is overwritten in the record buffer, so the table shows gross values:
				// quantity 2 at 100.00 becomes 116.00 with an amount of 232.00.
				facmes1.fac1PreVe.setDato(facmes1.fac1PreVe.multiply(iva));
				importe[0].setDato(facmes1.fac1Canti.multiply(facmes1.fac1PreVe));
				importe[1].setDato(importe[1].add(importe[0]));
				
				artic.setDato(facmes1.fac1Artic);
				gdaNom.setDato(articu.artNom);
				wCanti.setDato(facmes1.fac1Canti);
				wPreVe.setDato(facmes1.fac1PreVe);
				
				// Appends the row only after every display field for this line is set.
				tablaDetalle.agregaReg();

			}
		};
		
		// Copies the sum accumulated across all lines read into the footer.
		total.setDato(importe[1]);

	}

	public void ejecutaPrograma() {

	}

	private static String literal(String valor) {
		// Doubles embedded quotes and wraps the value, so O'B becomes 'O''B'.
		return "'" + valor.replace("'", "''") + "'";
	}

	/**
	 * Clears the per-line fields and the current amount; the running sum in importe[1] is not
	 * reset here.
	 */
	public void limpia() {
		artic.inicializa();
		gdaNom.inicializa();
		wCanti.inicializa();
		wPreVe.inicializa();
		importe[0].inicializa();
	}

}
