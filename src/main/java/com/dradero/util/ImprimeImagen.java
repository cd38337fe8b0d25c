package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.NumeroAbstract;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.JOptionPane;

/**
 * Builds the report in two phases: the subclass's write, tabulacion, avanceDeLinea and similar
 * calls queue commands in datos/tpoDatos, and print() replays them page by page.
 */
public abstract class ImprimeImagen implements Printable {

	/**
	 * ancho de pagina el parametro puede ser utilizado para definir como se
	 * acomodaran los campos con tabulacion
	 */
	private int anchoDePag;
	private int line = 0;// donde escribir el dato
	private String[] str = new String[2];
	private PrinterJob pj;
	private String fecha;

	/**
	 * datos es donde se almacenan los objetos separados por columnas para
	 * ajustar caracteres pero estos dependen del font
	 */
	private ArrayList<Object> datos = new ArrayList<Object>();
	/**
	 * tpoDatos es donde se almacena el tipo de lo que se va guardar en datos
	 */
	private ArrayList<Integer> tpoDatos = new ArrayList<Integer>();
	/**
	 * fontAlto es el alto del font
	 */
	private int fontAlto;
	private SimpleDateFormat dateFormat;
	private Font font;
	private boolean inicial = true;
	private int startLine = 0;
	private static final int DATOS = 0;
	private static final int TABULADOR = 1;
	private static final int AV_LINEA = 2;
	private static final int FONT = 3;
	private static final int LINEA = 4;
	private static final int AV_PAG = 5;
	private static final int IZQ = 0;
	private static final int DER = 1;
	private Graphics pagina;
	private boolean par = true;
	private double sizeX;
	private double sizeY;
	private String impresora;
	private int wInd;
	private String puntos;
	private double ancho1;

	public abstract String titulo();

	/**
	 * Este metodo es el que sobre escribiras y agregaran los encabezados de
	 * columna
	 */
	public abstract void encabezado();

	/**
	 * Este medodo es el que tendran en blanco y agregaran instrucciones para
	 * leer los registros del detalle
	 */
	public abstract void detalle();

	public abstract void pieDeReporte();

	public void init() {
		pj = PrinterJob.getPrinterJob();
		pf = pj.defaultPage();
		paper = pf.getPaper();

		sizeX = pf.getWidth();
		sizeY = pf.getHeight();

		// Margins are given in inches and converted to points (72 per inch); init converts them in
		// place, so calling it twice would multiply them again.
		margenIzq *= 72;
		margenDer *= 72;
		margenSup *= 72;
		margenInf *= 72;

		// The imageable area is the paper size minus the four margins, for example 612 - 50.4 -
		// 28.8 wide on a 612-point page with the default margins.
		paper.setImageableArea(margenIzq, margenSup, sizeX - margenIzq
				- margenDer, sizeY - margenSup - margenInf);

		pf.setPaper(paper);

		pj.setPrintable(this, pf);
		boolean existe = false;

		// A named printer is used only when a print service matches the name exactly; otherwise
		// the user gets the print dialog, and cancelling it skips printing.
		if (impresora != null) {
			for (PrintService ps : PrinterJob.lookupPrintServices()) {
				if (ps.getName().equals(impresora)) {
					try {
						pj.setPrintService(ps);
						existe = true;
					} catch (PrinterException ex) {
						Logger.getLogger(ImprimeImagen.class.getName()).log(
								Level.SEVERE, null, ex);
					}
				}
			}

		}

		if (!existe) {
			existe = pj.printDialog();
		}

		if (existe) {
			try {
				pj.print();
			} catch (PrinterException e) {
				System.out.println("Error al imprimir" + e.getMessage());
				JOptionPane
						.showMessageDialog(Inicio.getContainer(),// Componente
																	// padre
																	// desde
																	// el que se
																	// abre el
																	// mensaje
						"Error al imprimir");// mensaje a mostrar

			}
		}
	}

	/**
	 * Para setear que impresora se encruentra disponible
	 */
	public void setImpresora(String impresora) {
		this.impresora = impresora;
	}

	/**
	 * Runs the subclass's detalle() once to fill the command queue; inicial stays true only if
	 * detalle() never called write.
	 */
	private void inicio() {
		setFont(8);
		fecha = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
		// Uppercases the first letter of the month, for example "05-ene-2024" becomes
		// "05-Ene-2024".
		fecha = fecha.substring(0, 3)
				+ fecha.substring(3, 4).toUpperCase()
				+ fecha.substring(4);
		str[0] = "";
		str[1] = "";

		tabulacion();
		detalle();
		if (inicial) {
			JOptionPane.showMessageDialog(Inicio.getContainer(),// Componente
																	// padre
																	// desde
																	// el que se
																	// abre el
																	// mensaje
					"No existen datos");// mensaje a mostrar

		} else {
			pieDeReporte();
		}
	}

	/**
	 * Este metodo define el font del objeto y calcula el ancho de pagina menos
	 * los margenes usados para delimitar la pagina.
	 */
	public void setFont(int fontSize) {
		// The font change is queued as well, so that print() switches fonts at the same point
		// while replaying.
		datos.add(fontSize);
		tpoDatos.add(FONT);
		font = new Font("Monospaced", Font.PLAIN, fontSize);
		pagina.setFont(font);
		puntos = " ";
		anchoDePag = 0;
		ancho1 = 0D;
		// Counts how many monospaced characters fit in the imageable width, giving anchoDePag in
		// characters; pagina must already be set, which is why this runs only from inicio inside
		// print().
		do {
			anchoDePag++;
			puntos += ".";
			ancho1 = pagina.getFontMetrics().stringWidth(puntos);
		} while (ancho1 < pf.getImageableWidth());

		fontAlto = pagina.getFontMetrics().getHeight();
		// Keeps five lines free at the bottom of each page, used by write and avanceDeLinea to
		// decide when to start a new page.
		wInd = 5 * fontAlto;
	}

	private int fin = 0;
	private boolean primerLin;
	private Registro[] registrosLinea;
	private int tamFuente;
	int cuenta;
	private Registro reg;

	@Override
	public int print(Graphics pagina, PageFormat pf, int pageIndex)
			throws PrinterException {
		// The first call builds the whole queue; if nothing was written, it reports no pages.
		if (inicial) {
			this.pagina = pagina;
			numero.setDato(0);
			inicio();
			if (inicial) {
				inicial = false;
				return Printable.NO_SUCH_PAGE;//no hay contenido para imprimir
			}
		}

		// The printing system can call print more than once for the same page index, so every
		// other call is answered with the previous result and only the alternate calls draw; fin
		// holds NO_SUCH_PAGE once the queue is used up.
		if (par) {
			par = false;
			return fin;
		} else {
			par = true;
		}

		line = 0;
		pagina.translate((int) margenIzq, (int) margenSup);
		pagina.setFont(font);

		fontAlto = pagina.getFontMetrics().getHeight();
		primerLin = true;

		// startLine advances past each consumed command, so the next page picks up after the
		// AV_PAG that ended this one.
		for (int i = startLine; i < datos.size(); i++) {
			startLine++;
			switch (tpoDatos.get(i)) {
				case DATOS:
					line += fontAlto;
					// When titles are printed, fills the last cell of the page's first data row
					// with the page counter's value, the total number of pages counted while
					// queueing, so that the header reads "Página n de total".
					if (primerLin && imprimirTitulos) {
						registrosLinea = (Registro[]) datos.get(i);
						registrosLinea[registrosLinea.length - 1].dato = numero.getDato();
						primerLin = false;
					}
					armaLinea(pagina, (Registro[]) datos.get(i));
					break;
				case TABULADOR:
					tabulacion = (int[]) datos.get(i);
					break;
				case AV_LINEA:
					// A line advance of n adds n font heights.
					line += fontAlto * ((Integer) datos.get(i));
					break;
				case FONT:
					tamFuente = ((Integer) datos.get(i)).intValue();
					font = new Font("Monospaced", Font.PLAIN,
							tamFuente);
					pagina.setFont(font);
					fontAlto = pagina.getFontMetrics().getHeight();
					break;
				case LINEA:
					((Graphics2D) pagina).setStroke(
							new BasicStroke(0.5f));
					((Graphics2D) pagina).setColor(
							new Color(128, 128, 128));//gris
					// The rule is drawn just below the text baseline by the font descent.
					pagina.drawLine(0, line +
							pagina.getFontMetrics()
							.getDescent(), (int) pf.getImageableWidth(),
							line + pagina.getFontMetrics()
							.getDescent());
					((Graphics2D) pagina).setColor(Color.BLACK);
					break;
				case AV_PAG:
					return 0;

				default:
				//nada
			}
		}
		fin = Printable.NO_SUCH_PAGE;
		return fin;
	}

	/**
	 * Este metodo aumenta el numero de renglones en blanco dependiendo del
	 * tamaño del font usado.
	 */
	public void avanceDeLinea(int avanceDeLinea) {
		int cuenta = 0;
		for (int i = 0; i < avanceDeLinea; i++) {
			line += fontAlto;
			// Splitting a long advance across pages: the lines counted so far are queued first,
			// then the page break, so that the break lands between them.
			if (line + wInd > pf.getImageableHeight()) {
				// registra el avance acumulado antes de cambiar de pagina
				datos.add(cuenta);
				tpoDatos.add(AV_LINEA);
				cuenta = 0;
				avanceDePagina();
			}
			cuenta++;
		}
		datos.add(cuenta);
		tpoDatos.add(AV_LINEA);
	}

	public void avanceDePagina() {
		line = 0;
		datos.add(null);
		tpoDatos.add(AV_PAG);
		titulos0();
	}
	private boolean imprimirTitulos = true;

	public void setImprimirTitulos(boolean imprimirTitulos) {
		this.imprimirTitulos = imprimirTitulos;
	}
	/**
	 * Page counter: titulos0 increments it per queued page, and print() resets it to zero before
	 * queueing.
	 */
	private Numero numero = new Numero("000");
	private String prog;
	private int pos1;
	private int pos2;
	private StackTraceElement[] pila;
	private int titSize;
	private String linea;
	private String celda;
	private int tamanio;
	private int[] tabulacion;
	private int[] gdaTabulacion;//guarda tabulacion
	private PageFormat pf;
	private Paper paper;
	class Registro {
		int size;//tamaño de celda

		String dato;

		int alig;//alineacion izq(0)  der(1)
	}
	/**
	 * El metodo write es lo que define el contenido que sera una linea del
	 * reporte en un objeto
	 */
	public void write(Object... objects) {
		//el siguiente pedazo checa si es el inicio del 
		//document para en caso de ser asi imprimir encabezado
		if (inicial) {
			inicial = false;
			titulos0();
		}
		Registro[] registros = new Registro[objects.length];
		for (int i = 0; i < objects.length; i++) {
			reg = new Registro();
			if (objects[i] instanceof AbstractCampo) {
				reg.dato = ((AbstractCampo) objects[i]).getDato();
				reg.size = ((AbstractCampo) objects[i]).getTotSize();
				// Fields that are NumeroAbstract are right-aligned; other fields and plain strings
				// are left-aligned.
				reg.alig = objects[i] instanceof NumeroAbstract ? DER : IZQ;
			} else {
				// Non-field objects are cast to String; any other type fails here.
				reg.dato = (String) objects[i];
				reg.size = reg.dato.length();
				reg.alig = IZQ;
			}
			registros[i] = reg;
		}
		line += fontAlto;
		// If this row crosses into the reserved bottom space, the page break is queued before the
		// row, so the row goes on the new page.
		if (line + wInd > pf.getImageableHeight()) {
			avanceDePagina();
		}
		datos.add(registros);
		tpoDatos.add(DATOS);
	}

	private void titulos0() {
		//aqui se imprime el encabezado de la pagina
		if (!imprimirTitulos) {
			return;
		}
		// Saves the caller's column stops so the header's own stops can be replaced by them
		// afterwards.
		gdaTabulacion = tabulacion;
		if (prog == null) {

			pila = Thread.currentThread().getStackTrace();
			// Takes the file name three frames up the stack as the program name and strips the
			// 5-character ".java" suffix.
			prog = pila[3].getFileName();
			prog = prog.substring(0, prog.length() - 5);//.java
		}
		tabulacion(0, (anchoDePag - Inicio.EMPRESA.length()) / 2 + 1, anchoDePag - 17);
		
		numero.setDato(numero.add(1));
		// The "   " cell is a placeholder that print() overwrites with the page total.
		write("Prog :" + prog, Inicio.EMPRESA, "Página:", numero, " de ", "   ");
		titSize = titulo().length();
		pos1 = (anchoDePag - titSize) / 2 + 1;
		pos2 = anchoDePag - 17;
		// Title and date share a line only if the centred title ends before the date column;
		// otherwise each gets its own line.
		if (pos1 + titulo().length() < pos2) {
			tabulacion(pos1, pos2);
			write(titulo(), "Fecha:" + fecha);
		} else {
			tabulacion(pos1);
			write(titulo());
			tabulacion(pos2);
			write("Fecha:" + fecha);
		}
		tabulacion((anchoDePag - (str[0] + str[1]).length()) / 2 + 1);
		write(str[0] + str[1]);
		avanceDeLinea(1);
		encabezado();

		if (gdaTabulacion.length > 0) {
			tabulacion(gdaTabulacion);
		}
	}

	public int getAnchodePagina() {
		return anchoDePag;
	}

	private void armaLinea(Graphics pagina, Registro[] registro) {
		linea = "";
		for (int i = 0; i < registro.length; i++) {
			if (i < tabulacion.length) {
				// Pads with spaces up to this column's stop.
				for (int j = linea.length(); j < tabulacion[i]; j++) {
					linea += " ";
				}
				if (i < tabulacion.length - 1) {
					tamanio = tabulacion[i + 1];
					// Cell width is the distance to the nearest stop to the right of this one,
					// then capped at the field size and floored at 0; the last column and columns
					// without a stop use the field size.
					for (int tab : tabulacion) {//obtengo el numero mas pequeño d elas tabulaciones
						if (tab > tabulacion[i] && tab < tamanio) {
							tamanio = tab;
						}
					}
					tamanio -= tabulacion[i];
					if (tamanio > registro[i].size) {
						tamanio = registro[i].size;
					}
					if (tamanio < 0) {
						tamanio = 0;
					}
				} else {
					tamanio = registro[i].size;
				}
			} else {
				tamanio = registro[i].size;
			}

			// Overlong text loses its tail when left-aligned and its head when right-aligned.
			if (registro[i].dato.length() > tamanio) {
				if (registro[i].alig == IZQ) {
					celda = registro[i].dato.substring(0, tamanio);
				} else {
					if (tamanio < registro[i].dato.length()) {
						celda = registro[i].dato.substring(
								registro[i].dato.length() - tamanio,
								registro[i].dato.length());
					} else {
						celda = registro[i].dato;
					}
				}
			} else {
				celda = "";
				if (registro[i].alig == DER && tamanio > registro[i].dato.length()) {
					for (int j = registro[i].dato.length(); j < tamanio; j++) {
						celda += " ";
					}
					// Right-aligned values are padded on the left, and the padded value is written
					// back into the Registro.
					registro[i].dato = celda + registro[i].dato;
					celda = "";
				}
				for (int j = registro[i].dato.length(); j < tamanio; j++) {
					celda += " ";
				}
				celda = registro[i].dato + celda;
			}
			if (i < tabulacion.length) {
				// When earlier text already runs past this stop, the cell overwrites that span
				// instead of being appended.
				if (linea.length() > tabulacion[i]) {
					String inicioLinea = "";
					if (tabulacion[i] > 0) {
						inicioLinea = linea.substring(0, tabulacion[i]);
					}
					if (linea.length() > tabulacion[i] + tamanio) {
						linea = linea.substring(tabulacion[i] + tamanio);
					} else {
						linea = "";
					}
					int ind = 0;
					for (int j = tabulacion[i]; j < tabulacion[i] + tamanio; j++) {
						if (j >= 0 && ind < celda.length()) {
							inicioLinea += celda.charAt(ind);
						}
						ind++;
					}
					linea = inicioLinea + linea;
				} else {
					linea += celda;
				}
			} else {
				linea = linea + celda;
			}
		}
		pagina.drawString(linea, 0, line);
	}

	public void rangoFecha(Fecha fec1) {
		dateFormat = new SimpleDateFormat("dd");
		String dia1 = dateFormat.format(fec1.getDate());
		// "MMMMM" gives the full month name in the default locale, and the whole phrase is
		// lowercased.
		dateFormat = new SimpleDateFormat("MMMMM");
		String mes1 = dateFormat.format(fec1.getDate());
		dateFormat = new SimpleDateFormat("yyyy");
		String año1 = dateFormat.format(fec1.getDate());
		str[0] = " del " + dia1 + " de " + mes1 + " de " + año1;
		str[0] = str[0].toLowerCase();
	}

	public void rangoFecha(Fecha fec1, Fecha fec2) {
		dateFormat = new SimpleDateFormat("dd");
		String dia1 = dateFormat.format(fec1.getDate());
		dateFormat = new SimpleDateFormat("MMMMM");
		String mes1 = dateFormat.format(fec1.getDate());
		dateFormat = new SimpleDateFormat("yyyy");
		String año1 = dateFormat.format(fec1.getDate());

		dateFormat = new SimpleDateFormat("dd");
		String dia2 = dateFormat.format(fec2.getDate());
		dateFormat = new SimpleDateFormat("MMMMM");
		String mes2 = dateFormat.format(fec2.getDate());
		dateFormat = new SimpleDateFormat("yyyy");
		String año2 = dateFormat.format(fec2.getDate());

		// Repeats only what differs: the same month gives "del 1 al 15 de ...", and a different
		// year needs two fragments, str[0] and str[1].
		if (año1.equals(año2)) {
			if (mes1.equals(mes2)) {
				str[0] = " del " + dia1 + " al " + dia2 + " de " + mes2 + " de "
						+ año2;
			} else {
				str[0] = " del " + dia1 + " de " + mes1 + " al " + dia2 + " de "
						+ mes2 + " de " + año2;
			}
		} else {
			str[0] = " del " + dia1 + " de " + mes1 + " de " + año1 + " al ";
			str[1] = dia2 + " de " + mes2 + " de " + año2;
		}
		str[0] = str[0].toLowerCase();
		str[1] = str[1].toLowerCase();
	}

	public void drawLine() {
		datos.add("");
		tpoDatos.add(LINEA);
	}

	/**
	 * Este metodo define donde pondra los objetos que separan una columna de la
	 * otra
	 */
	public void tabulacion(int... tabulacion) {
		this.tabulacion = tabulacion;
		datos.add(tabulacion);
		tpoDatos.add(TABULADOR);
	}

	public void setMargenIzq(double margenIzq) {
		this.margenIzq = margenIzq;
	}

	public void setMargenSup(double margenSup) {
		this.margenSup = margenSup;
	}

	private double margenIzq = .7;
	private double margenDer = .4;
	private double margenSup = 0.5;
	private double margenInf = 0.5;
}
