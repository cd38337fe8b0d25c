/*
 * Lays out a text report in fixed-width columns on pages of an AWT print job. A subclass's
 * impresion() fills the shared buffer salida with armaLinea, which pads to columns, and sends each
 * line with imprimeLinea. imprimeLinea starts a new page with headings whenever no page exists yet
 * or the current one is full. The print job itself is opened by the first heading call. init()
 * runs impresion(), then the footer, and closes the last page and the job.
 */
package com.dradero.imprime;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.TextoMay;
import com.dradero.util.Inicio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public abstract class ImprimeAbstract {

    public Graphics pagina;
    /**
     * Line number on the page; text is drawn at line * 12, and -1 makes imprimeLinea open a new
     * page first.
     */
    public int line = 0;
    public int margenIzq = 6;
    public int anchoDePag = 98;
    public int fontSize = 9;
    public int TitSiNo = 0;					//Si=1 No se Imprimen titulos
    public int rangoFec = 0;				//Si=1 imprime el rango de fecha
    public Fecha fechas[] = new Fecha().occurs(2);//Rango de Fechas
    public String tituloReporte;
    public String fontTipo = "Monospaced";

    public JobAttributes theJobAttribs = new JobAttributes();//Para generar un PDF
    int ent;
    PrintJob pj;
    int margenSup = 4;
    int lineasPorPag = 65;
    String salida = "";
    DecimalFormat pagFormat = new DecimalFormat("000");
    int numPag = 0;
    int pos = 0;
    String fecha;
    Class clase;

    public ImprimeAbstract(Class clase) {
        this.clase = clase;
        // Uppercases the first letter of the month abbreviation, so the date reads dd-Mmm-yyyy.
        fecha = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        fecha = fecha.substring(0, 3) + fecha.substring(3, 4).toUpperCase()
                + fecha.substring(4);
        theJobAttribs.setPrinter("PDFCreator");
    }

    public abstract void pieDeReporte();

    public abstract void impresion();

    public void init() {
        impresion();
        // pagina stays null unless some line was printed, since only titulos creates a page; in
        // that case there is no data and no job to close.
        if (pagina == null) {
            JOptionPane.showMessageDialog(Inicio.getContainer(), "No existen datos");
        } else {
            pieDeReporte();
            pagina.dispose();
            pj.end();
        }
    }

    public void imprimeLinea(String salida, int avLinea) {
        this.salida = salida;
        imprimeLinea(avLinea);
    }

    public void imprimeLinea(int avLinea) {
        // avLinea 2 leaves two blank lines above the text, because line already points just past
        // the previous line.
        line += avLinea;
        imprimeLinea();
    }

    public void imprimeLinea(String salida) {
        this.salida = salida;
        imprimeLinea();
    }

    public void imprimeLinea() {
        pos = 0;
        // Disposing the page's Graphics sends that page; the -1 then forces a fresh page below.
        if (line > lineasPorPag) {
            pagina.dispose();
            line = -1;
        }
        if (pagina == null) {
            line = -1;
        }
        // titulos builds its heading lines in this same salida buffer and sends them through this
        // method, so the pending text is set aside; titulos resets line to margenSup, so those
        // nested calls skip this branch.
        if (line == -1) {
            String gdaSalida = salida;
            salida = "";
            titulos();
            salida = gdaSalida;
        }
        pagina.drawString(salida, margenIzq * 6, line * 12);
        salida = "";
        line++;
    }

    /**
     * Opens the print job with no dialog on first use, then takes the next page's Graphics. Any
     * TitSiNo other than 0 skips the two heading lines.
     */
    public void titulos() {
        if (pj == null) {
            PageAttributes thePageAttribs = new PageAttributes();
            theJobAttribs.setDialog(JobAttributes.DialogType.NONE);
            pj = Toolkit.getDefaultToolkit().getPrintJob(Inicio.getContainer(), getClass().getSimpleName(),
                    theJobAttribs, thePageAttribs);
        }
        pagina = pj.getGraphics();
        pagina.setFont(new Font(fontTipo, Font.PLAIN, fontSize));
        pagina.setColor(Color.black);
        line = margenSup;
        if (TitSiNo == 0) {
            armaLinea("Prog :" + clase.getSimpleName());
            armaLinea(Inicio.EMPRESA, (anchoDePag - Inicio.EMPRESA.length()) / 2);
            // Column 98 - 10 = 88; "Página:001" is ten characters, so it ends exactly at the page
            // width.
            armaLinea("Página:" + pagFormat.format(++numPag), anchoDePag - 10);
            imprimeLinea();
            armaLinea("Fecha:" + fecha);
            // rangoFecha lengthens tituloReporte and clears rangoFec, so the range is added only
            // once; later pages, and the centring below, use the longer title.
            if (rangoFec == 1) {
                rangoFecha(fechas[0], fechas[1]);
            }
            armaLinea(tituloReporte, (anchoDePag - tituloReporte.length()) / 2);
            imprimeLinea();
        }
    }

    public void armaLinea(Object... object) {
        for (Object tmp : object) {
            armaLinea(tmp, pos);
        }
    }

    /**
     * Pads salida with spaces to column pos, then appends. Campo values take their total size as
     * width, and Numero values are right-aligned in it: 123 in a size 6 field becomes three spaces
     * and then 123.
     */
    public void armaLinea(Object object, int pos) {
        while (salida.length() < pos) {
            salida += " ";
        }
        if (object instanceof AbstractCampo) {
            String tmp = ((AbstractCampo) object).getDato();
            //aca podria hacerse un trabajo por el tipo de letra
            if (object instanceof Numero) {
                while (tmp.length() < ((AbstractCampo) object).getTotSize()) {
                    tmp = " " + tmp;
                }
            }
            salida += tmp;
            this.pos += ((AbstractCampo) object).getTotSize();
        } else //aca se ponen las validaciones adicionales
        if (object instanceof JComboBox) {
            String tmp = ((JComboBox) object).getSelectedItem().toString();
            //aca podria hacerse un trabajo por el tipo de letra
            salida += tmp;
            this.pos += tmp.length();
        } else {
            salida += object;
            this.pos += String.valueOf(object).length();
        }
    }

    /**
     * Omits repeated parts: the same month and year give " del d1 al d2 de month de year", the
     * same year gives " del d1 de month1 al d2 de month2 de year", and otherwise both dates are
     * written in full. The result is lowercased and added to tituloReporte.
     */
    public void rangoFecha(Fecha fec1, Fecha fec2) {
        AbstractCampo campo = new TextoMay(50);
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
        if (año1.equals(año2)) {
            if (mes1.equals(mes2)) {
                campo.setDato(" del " + dia1 + " al " + dia2 + " de " + mes2 + " de " + año2);
            } else {
                campo.setDato(" del " + dia1 + " de " + mes1 + " al " + dia2 + " de " + mes2 + " de " + año2);
            }
        } else {
            campo.setDato(" del " + dia1 + " de " + mes1 + " de " + año1 + " al " + dia2 + " de " + mes2 + " de " + año2);
        }
        tituloReporte += campo.getDato().toLowerCase();
        rangoFec = 0;
    }

    private SimpleDateFormat dateFormat;
}
