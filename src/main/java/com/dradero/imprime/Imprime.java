/*
 * Builds a report in two passes. Subclasses supply the header, detail, page-footer and
 * report-footer callbacks. Their writing and drawing calls are not drawn at once: each one appends
 * a typed record to three parallel lists, while the vertical position is tracked so that a
 * page-break record is added whenever the next row would overlap the page footer. init chooses a
 * PDF or printer device, computes the printable area from the page size and margins, and calls the
 * device's init. inicio lays out the whole report, and impresion replays the records one page per
 * call, drawing text and shapes through the device; public distances are taken in centimetres and
 * stored in points, at 72 points per 2.54 cm.
 */
package com.dradero.imprime;

import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.XCampo;
import com.dradero.util.CreaImagen;
import com.dradero.util.Inicio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.swing.JButton;

/**
 *
 * Metodos principales de uso
 *
 * detalle (a la orden )
 * piePagina (cada vez que avanza la página)
 * pieReporte (Solo una vez al final)
 *
 * write (Escribe un rennglón con saltos de linea )
 * avanceDeLinea (Avanza uno o varios rennglones )
 *
 * setFontNegrita (Letras negritas)
 * setFontName (nombre del tipo de letra, ianterpreta familias )
 * setFontSize (tamaño de letras en puntos tipograficos
 *
 * setPosY ( cambiar posicion de reniglón)
 * setColumnasPosicion (indicar posicion de columnas en cada rennglon, separar en posiciones, no se tiene que definir el Alineamiento)
 * setColumnasAlineacion (indicar alineacion de cada columna en cada rennglon, separar por llamadas)
 *
 * dibujaImagen, dibujaCuadro, dibujaLinea (Dibuja las figuras )
 * Nota:
 * Poner 0 en todos los datos de dibujaLinea para que se pinte una linea horizontal
 *        Imprime.dibujaCuadro ( x, y, ancho, alto, redondeo
 *              ejemplo:
 *                    Imprime.dibujaCuadro (1, 1, 10, 20, 0); <- Cuadro recto.
 *
 */
public abstract class Imprime{

    /**
     * Alignment codes for setColumnasAlineacion; armaLinea tests only DER and CENT, so any other
     * value is laid out as left-aligned.
     */
    public static final int IZQ = 0, DER = 1, CENT = 2;
    /**
     * Placeholder that armaLinea replaces in every cell with the total page count, so a footer can
     * print the page total before that total is known during layout.
     */
    public static final String NUM_HOJAS = "NUMERO_DE_HOJAS_NUMERO_DE_HOJAS";

    /**
     * The default page size is US Letter in points, 72 per inch; init swaps width and height when
     * it computes the printable area in landscape.
     */
    int anchoDePag = 612; // Carta 612 X 792 Legal 612 X 1008
    int altoDePag = 792;
    /**
     * datos, datos1 and tpoDatos are parallel: agregaDatos appends to all three together, so index
     * i in each holds the value, the mask array or null, and the type code of the same record.
     */
    ArrayList<Object> datos = new ArrayList<>();
    ArrayList<String[]> datos1 = new ArrayList<>(); //Dato, mascara
    ArrayList<Integer> tpoDatos = new ArrayList<>();
    boolean inicial = true; // True hasta la primera escritura; la primera escritura inicia la primera pagina

    private int posY = 0;
    private boolean LANDSCAPE = false;
    /**
     * Record type codes kept in tpoDatos; impresion switches on them, and AV_PAG marks the page
     * break where each replay call stops.
     */
    static final int DATOS = 0, FONT_NAME = 2, FONT_SIZE = 3, FONT_NEGRITA = 4, LINEA = 5, AV_PAG = 6, ALINEACION = 7, POSICION = 8, IMAGEN = 9, POS_Y = 10, COLOR = 11;
    /**
     * Output device; the layout methods use it to set fonts and measure text widths, and replay
     * draws through it.
     */
    private Iimprime ii;

    // Apartir del borde -- hasta el texto, en puntos
    int margenIzq = 49;
    int margenDer = 28;
    int margenSup = 34;
    int margenInf = 34;


    //Area imprimible
    int anchoArea; // ancho - margenes
    /**
     * anchoArea and altoArea are computed only in init, so margins, page size and orientation must
     * be set before init. With the defaults in portrait, the area is 612 - 28 - 49 = 535 wide and
     * 792 - 34 - 34 = 724 tall.
     */
    int altoArea; // Alto - margenes

    /**
     * Callbacks: encabezado runs at every page break in avanceDePagina, detalle once from inicio,
     * piePagina from antesDeImprimePiePag, and pieReporte once from antesDeImprimePieRep.
     */
    public abstract void encabezado(int numeroPagina);
    public abstract void detalle();
    public abstract void piePagina(int numeroPagina, boolean ultimaPagina);
    public abstract void pieReporte();

    /**
     * @param tpoImp // 2 => PDF 6 => PDF, otro => Impresora
     */
    public void init(int tpoImp) {
        init(tpoImp, null);
    }
    public void init(int tpoImp, String lp_path) {
        init(tpoImp, lp_path, 1);
    }
    public void init(int tpoImp, String lp_path, int copias) {
        init(tpoImp, lp_path, copias, altoDePag);
    }
    /**
     * Codes 2 and 6 give a PDF device; any other code gives a printer device, which also receives
     * the copy count, the paper height and the Excel, print and button settings. The landscape
     * flag and these settings are copied here, so they must be set before this call.
     */
    public void init(int tpoImp, String lp_path, int copias, double altoPapel) {
        Inicio.setRelojEspera(true);
        // ii holds the new device only while that device initializes; the previous value is put
        // back at the end of this method.
        Iimprime gdaDispositivo = ii;
        if (tpoImp==2 || tpoImp==6) {
            ii = new ImprimePDF(this);
            ii.setLANDSCAPE(LANDSCAPE);
        } else {
            ii = new ImprimeImpresora(this, copias, altoPapel);
            ii.setLANDSCAPE(LANDSCAPE);
            ((ImprimeImpresora)ii).setGeneraImpr(generarImpr);
            ((ImprimeImpresora)ii).setGeneraExcel(generarExcel);
            ((ImprimeImpresora)ii).setButtons(button);
        }
        // Landscape swaps the page dimensions: the default Letter page gives an area 792 - 28 - 49
        // = 715 wide and 612 - 34 - 34 = 544 tall.
        if (LANDSCAPE) {
            anchoArea = altoDePag - margenDer - margenIzq;
            altoArea  = anchoDePag - margenSup - margenInf;
        } else {
            anchoArea = anchoDePag - margenDer - margenIzq;
            altoArea  = altoDePag - margenSup - margenInf;
        }
        font = new Font (fontName, (fontNegrita)? Font.BOLD : Font.PLAIN, fontSize);
        Inicio.setRelojEspera(false);
        ii.init(tpoImp, lp_path);
        // Only the PDF device exposes an output stream; with the printer device, stream keeps its
        // previous value.
        if (ii instanceof ImprimePDF) {
            stream = ((ImprimePDF) ii).getStream();
        }
        ii = gdaDispositivo;
    }

    private ByteArrayOutputStream stream;
    public ByteArrayOutputStream getStream() {
        return stream;
    }

    /**
     * Converts the tracked position from points to centimetres, so 72 points gives 2.54.
     */
    public double getPosY() {
        return posY * 2.54 / 72;
    }

    public void setLANDSCAPE() {
        this.LANDSCAPE = true;
    }

    /**
     * Converts centimetres to points with truncation, so 2.54 cm becomes 72. Recording a POS_Y
     * record also moves posY through agregaDatos, so the page-break check in write sees the new
     * position.
     */
    public void setPosY(double posY) {
        this.posY = (int) (posY * 72 / 2.54);
        agregaDatos(this.posY, POS_Y);
    }

    public double getAnchoImpresion() {
        return anchoArea * 2.54 / 72;
    }

    public void setColor(Color color) {
        agregaDatos(color, COLOR);
    }

    private boolean creado = false;
    public boolean isCreado() {
        return creado;
    }
    /**
     * Lays out the whole report: detalle fills the record lists, then the report footer and the
     * last page footer are appended. If detalle wrote nothing, inicial is still true, no page was
     * started and nothing more is appended. setConfPagina(0) then restores the first page's start
     * index and font and column state, so replay begins from page one.
     */
    void inicio() {
        creado = true;
        detalle();
        if (inicial) {
            System.out.println("No existen datos");
            return;
        }
        antesDeImprimePieRep();
        antesDeImprimePiePag(true);
        setConfPagina(0);
    }

    /**
     * Writes n empty rows, each advancing posY by a full row height; zero or a negative count
     * writes none.
     */
    public void avanceDeLinea(int avanceDeLinea) {
        for (int i = 0; i < avanceDeLinea; i++) {
            write("");
        }
    }
    private int numPag = 0;
    private boolean enImprimePiePag = false;
    /**
     * Resets the font to Times Roman 8 and clears the column settings, so the footer does not
     * inherit the detail's layout. It then records a jump to altoArea - altoPiePag.
     * enImprimePiePag stays true during piePagina, so the footer's write calls never trigger
     * another page break.
     */
    public void antesDeImprimePiePag(boolean ultimaPagina) { // Isntrucciones antes de imprimir el pie de pagina (piePagina)
        setFontName("TIMES ROMAN");
        setFontNegrita(false);
        setFontSize(8);
        setColumnasAlineacion();
        setColumnasPosicion();
        // Imprimir en la ultima fila de la pagina
        agregaDatos(altoArea - altoPiePag, POS_Y);
        enImprimePiePag = true;
        piePagina(numPag, ultimaPagina);
        enImprimePiePag = false;
    }
    public void antesDeImprimePieRep() { // Isntrucciones antes de imprimir el pie del reporte (pieReporte)
        setFontName("TIMES ROMAN");
        setFontNegrita(false);
        setFontSize(8);
        setColumnasAlineacion();
        setColumnasPosicion();
        // Evaluar si hay espace en la pagina actual, si no hay crear una nueva
        if (posY - fontSize >= altoArea - altoPiePag - altoPieReporte) {
            avanceDePagina();
        }
        // Imprimir en la ultima fila del reporte
        agregaDatos(altoArea - altoPiePag - altoPieReporte, POS_Y);
        pieReporte();
    }

    ArrayList <ConfPagina> confPaginas = new ArrayList<>();
    /**
     * Restores the state captured for page numPag, a 0-based index into confPaginas that must be
     * below the number of pages started; nothing happens if no page was ever started.
     */
    void setConfPagina(int numPag) {
        if (confPaginas.isEmpty()) return;
        ConfPagina cP = confPaginas.get(numPag);
        startLine = cP.start;
        fontName = cP.fontName;
        fontSize = cP.fontSize;
        fontNegrita = cP.fontNegrita;
        fontNegrita = cP.fontNegrita;
        fontNegrita = cP.fontNegrita;
        alineacion  = cP.alineacion.clone();
        posicion    = cP.posicion.clone();
    }
    /**
     * Closes the current page and opens the next. The current state is saved first because the
     * footer and header calls below change the fonts and columns.
     */
    public void avanceDePagina() {
        gdaAlineacion = alineacion.clone();
        gdaPosicion = posicion.clone();
        gdaFontName = fontName;
        gdaFontNegrita = fontNegrita;
        gdaFontSize = fontSize;

        int start = 0;
        // Runs only from the second page on, since the first call has no page to close. start
        // becomes the index just after the AV_PAG marker, where replay of the new page begins.
        if (numPag > 0) {
            // Skipped when already inside piePagina, so the footer is not entered again.
            if (!enImprimePiePag) antesDeImprimePiePag(false);
            agregaDatos(null, AV_PAG);
            start = datos.size();
        }
        // Snapshot of the caller's state at the start of the page, later used by setConfPagina.
        confPaginas.add(new ConfPagina(start, fontName, fontSize, fontNegrita, alineacion.clone(), posicion.clone()));
        posY = 0;
        numPag++;
        setFontName("TIMES ROMAN");
        setFontNegrita(false);
        setFontSize(8);
        setColumnasAlineacion();
        setColumnasPosicion();
        // The header starts at the top of the page; setPosY records POS_Y 0 so that replay resets
        // its position as well.
        posY = 0;
        setPosY(posY);
        encabezado(numPag);
        // Puts back the caller's settings so that rows after the header use them, and records them
        // again for replay.
        alineacion = gdaAlineacion;
        posicion   = gdaPosicion;
        fontName   = gdaFontName;
        fontNegrita= gdaFontNegrita;
        fontSize   = gdaFontSize;
        setColumnasAlineacion(alineacion);
        // posicion is already in points, so it is recorded directly; setColumnasPosicion would
        // convert it again as if it were centimetres.
        agregaDatos(posicion, POSICION);
        setFontName(fontName);
        setFontNegrita(fontNegrita);
        setFontSize(fontSize);
    }

    int[] alineacion = {};
    int[] posicion   = {};
    private int[] gdaAlineacion;
    private int[] gdaPosicion;

    private void agregaDatos(Object dato, int tpoDato) {
        agregaDatos(dato, tpoDato, null);
    }
    /**
     * Every record goes through here, which keeps the three lists equal in length. A POS_Y record
     * must hold an Integer, and it also moves posY at once so that layout tracking matches what
     * replay will see.
     */
    private void agregaDatos(Object dato, int tpoDato, String[] dato1) {
        datos.add(dato);
        tpoDatos.add(tpoDato);
        datos1.add(dato1);
        if (tpoDato==POS_Y) {
            posY = (Integer)dato;
        }
        
    }
    /**
     * Page width from centimetres, so 21.59 cm gives 612 points; init reads it.
     */
    public void setAnchoPagina(double centimetros) {
        anchoDePag = (int)(centimetros * 72 / 2.54);
    }
    private int altoPiePag = 0;
    /**
     * Space in points reserved above the page footer for the report footer. antesDeImprimePieRep
     * places pieReporte there and opens a new page if the current row is already past it.
     */
    public void setAltoPieReporte(double altoPieReporte) {
        this.altoPieReporte = (int)(altoPieReporte * 72 / 2.54);
    }
    /**
     * Space in points reserved at the bottom of the page for the page footer; write opens a new
     * page when a row would reach into it.
     */
    public void setAltoPiePag(double altoPiePag) {
        this.altoPiePag = (int)(altoPiePag * 72 / 2.54);
    }
    private int altoPieReporte = 0;

    /**
     * Gap in points added both before and after each row, set from the font size by
     * calculaEspaciado.
     */
    private int espaciado;

    /**
     * Measures with the device's current font, which setFontName, setFontNegrita and setFontSize
     * keep up to date during layout.
     */
    public int getStringWidth(String texto) {
        return ii.getStringWidth(texto);
    }
    public void write(Object... dato) {
        if (inicial) {
            inicial = false;
            avanceDePagina();
        }
        // Row height is fontSize + 2 * espaciado: one gap is added before the check and one after
        // the record. With size 8, espaciado is 1, so each row takes 10 points.
        posY += fontSize + espaciado;
        // Evaluar si hay espace en la pagina actual, si no hay crear una nueva
        if (!enImprimePiePag && posY + altoPiePag > altoArea) {
            avanceDePagina();
            posY += fontSize + espaciado;
        }
        // Each cell becomes its text plus a mask: a String gets an empty mask, a number its
        // mascara, a date "F", and any other XCampo an empty mask. A null cell leaves both entries
        // null, which armaLinea prints as empty text; any other non-null type fails the XCampo
        // cast.
        String[] tmpDatos  = new String [dato.length];
        String[] tmpDatos1 = new String [dato.length];
        for (int i = 0; i < dato.length; i++) {
            if (dato[i] instanceof String) {
                tmpDatos[i] = (String) dato[i];
                tmpDatos1[i] = "";
            } else if (dato[i] != null) {
                tmpDatos[i] = ((XCampo) dato[i]).getDato();
                if (dato[i] instanceof NumeroAbstract) {
                    tmpDatos1[i] = ((NumeroAbstract) dato[i]).mascara;
                } else if (dato[i] instanceof Fecha) {
                    tmpDatos1[i] = "F";
                } else {
                    tmpDatos1[i] = "";
                }
            }
        }
        agregaDatos(tmpDatos, DATOS, tmpDatos1);
        posY += espaciado;
    }
    /**
     * Horizontal line across the whole printable width, drawn during replay at the current row.
     */
    public void dibujaLinea() {
        dibujaLinea (0,  anchoArea * 2.54 / 72);
    }
    /**
     * x1 and x2 are in centimetres and are stored, converted to points, as the start and end x.
     * posY and alto stay 0, which impresion takes as a line half the font height below the current
     * row.
     */
    public void dibujaLinea (double x1, double x2) {
        MyImagen imagen = new MyImagen();
        imagen.posX   = (int)(x1 * 72 / 2.54);
        imagen.ancho  = (int)(x2 * 72 / 2.54);
        agregaDatos (imagen, LINEA);
    }
    /**
     * Values in points, given as x1, y1, x2, y2 and stored as posX, posY, ancho, alto; if both y
     * values are 0, replay treats the record as the row-relative horizontal line instead.
     */
    public void dibujaLinea (int posX1, int posY1, int posX2, int posY2) {
        MyImagen imagen = new MyImagen();
        imagen.posX   = posX1;
        imagen.posY   = posY1;
        imagen.alto   = posY2;
        imagen.ancho  = posX2;
        agregaDatos (imagen, LINEA);
    }
    /**
     * The margins are read only by init, so they must be set before it runs.
     */
    public void setMargenIzq(double margenIzq) {
        this.margenIzq = (int)(margenIzq * 72 / 2.54);
    }
    public void setMargenDer(double margenDer) {
        this.margenDer = (int)(margenDer * 72 / 2.54);
    }
    public void setMargenSup(double margenSup) {
        this.margenSup = (int)(margenSup * 72 / 2.54);
    }
    public void setMargenInf(double margenInf) {
        this.margenInf = (int)(margenInf * 72 / 2.54);
    }
    /**
     * Each font setter records the change for replay and also sets the device font at once, so
     * getStringWidth measures with it during layout. The font built uses the current values of the
     * other two settings.
     */
    public void setFontName(String font) {
        fontName = font;
        agregaDatos(font, FONT_NAME);
        ii.setFont(new Font(fontName, (fontNegrita)? Font.BOLD : Font.PLAIN, fontSize));
    }
    /**
     * 15% of the font size, truncated, with a minimum of 1: size 8 gives 1, size 20 gives 3, and
     * size 6 gives 0, which is raised to 1.
     */
    private void calculaEspaciado() {
        espaciado = (int) (fontSize * 0.15);
        if (espaciado <= 0) espaciado = 1;
    }
    public void setFontNegrita(boolean negrita) {
        fontNegrita = negrita;
        agregaDatos(negrita, FONT_NEGRITA);
        ii.setFont(new Font(fontName, (fontNegrita)? Font.BOLD : Font.PLAIN, fontSize));
    }
    /**
     * Changing the size also changes espaciado, so later rows get a different height.
     */
    public void setFontSize (int fontSize) {
        this.fontSize = fontSize;
        calculaEspaciado();
        agregaDatos(fontSize, FONT_SIZE);
        ii.setFont(new Font(fontName, (fontNegrita)? Font.BOLD : Font.PLAIN, fontSize));
    }

    /**
     * One code per column, IZQ, DER or CENT; calling with no arguments clears them, so all columns
     * become left-aligned.
     */
    public void setColumnasAlineacion(int... alin) {
        alineacion = alin.clone();
        agregaDatos(alin, ALINEACION);
    }

    /**
     * Column start points in centimetres, one per column; columns past the end of this list are
     * placed by the rules in armaLinea. Calling with no arguments clears the list.
     */
    public void setColumnasPosicion(double... posicion) {

        int[] tmpPos = new int [posicion.length];

        for (int i = 0; i < posicion.length; i++) {
            // centimetros a puntos (72 por pulgada)
            tmpPos[i] = (int) (posicion[i] * 72 / 2.54 ); 
        }
        this.posicion = tmpPos.clone();
        agregaDatos(tmpPos, POSICION);

    }
    private BufferedImage bufferedImage = null;
    private double escala;
    private double escala1;

    /**
     * Builds the image at four times the requested box size, then records it the same way as any
     * other image.
     */
    public void dibujaImagenFromResource (String pathResource, int posX, int posY, int ancho, int alto) {
        CreaImagen creaImagen = new CreaImagen();
        creaImagen.creaFromResource(ancho * 4,  alto * 4 , pathResource);
        bufferedImage = creaImagen.getImgFinal();
            
        dibujaImagen(bufferedImage, posX, posY, ancho, alto);
    }
    /**
     * Copies any Image into an ARGB BufferedImage of the same size, so that the BufferedImage
     * overload can read its width and height; a null image records nothing.
     */
    public void dibujaImagen (Image image, int posX, int posY, int ancho, int alto) {
        if (image == null) return;
        // create the new image with the same size as the original
        BufferedImage image0 = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        // get Graphics2D for the new image
        Graphics2D bGr = image0.createGraphics();
        // paint the image onto the buffered image
        bGr.drawImage(image, 0, 0, null);
        bGr.dispose();
        dibujaImagen(image0, posX, posY, ancho, alto);
    }

    /**
     * Records nothing if the image cannot be rebuilt at four times the box size. The stored image
     * is that rebuilt copy, while its drawn size is the source size scaled by the smaller of the
     * two ratios, which keeps its aspect ratio inside the box.
     */
    public void dibujaImagen (BufferedImage image, int posX, int posY, int ancho, int alto) {
        CreaImagen creaImagen = new CreaImagen();
        if (!creaImagen.crea(ancho * 4, alto * 4, image)) {
            return;
        }
        MyImagen imagen = new MyImagen();
        imagen.image = creaImagen.getImgFinal();

        try {
            escala  = ((double)ancho) / image.getWidth();
            escala1 = ((double)alto ) / image.getHeight();
        } catch (Exception ex) {
            return;
        }

        // Worked: a 400 x 200 source in a 100 x 100 box gives ratios 0.25 and 0.5; 0.25 is kept,
        // so the image is drawn at 100 x 50.
        if (escala1 < escala) escala = escala1;

        imagen.posX   = posX;
        imagen.posY   = posY;
        imagen.ancho  = (int) (escala * image.getWidth());
        imagen.alto   = (int) (escala * image.getHeight());

        agregaDatos (imagen, IMAGEN);
    }

    /**
     * A shape with no image is drawn as a box during replay, with round setting the corner
     * rounding.
     */
    public void dibujaCuadro (int posX, int posY, int ancho, int alto, int round) {
        MyImagen imagen = new MyImagen();
        imagen.posX   = posX;
        imagen.posY   = posY;
        imagen.alto   = alto;
        imagen.ancho  = ancho;
        imagen.round  = round;

        agregaDatos (imagen, IMAGEN);
    }
    /**
     * Draws one recorded row during replay with the same vertical advance as write, so replayed
     * positions match those computed during layout.
     */
    void armaLinea(String[] registro) {
        posY += fontSize + espaciado;
        posX = 1;
        for (int i = 0; i < registro.length; i++) {

            if (registro[i] == null) {
                registro[i] = "";
            }
            // The cell is rewritten in place in the recorded array: a null becomes empty text, and
            // the page-count placeholder is replaced with totHojas.
            registro[i] = registro[i].replace(NUM_HOJAS, totHojas.getDato().trim());
            // Columns beyond the alignment list are left-aligned.
            if (i < alineacion.length) {
                armaAlin = alineacion[i];
            } else {
                armaAlin = IZQ;
            }
            // A column beyond the position list keeps the previous column's x, or 1 for the first
            // column; a right-aligned one goes to the right edge instead.
            if (i < posicion.length) {
                posX = posicion[i];
            } else {
                if (armaAlin == DER) {
                    posX = anchoArea;
                }
            }


            // Right alignment ends the text at posX, limited to the area width. Centred text sits
            // between posX and the next column's start, or the right edge. Worked: posX 100, next
            // column 200 and text width 40 give (200 + 100 - 40) / 2 = 130, so the text spans 130
            // to 170, centred on 150.
            if (armaAlin == DER) {
                if (posX > anchoArea) {
                    posX = anchoArea;
                }
                posX1 = posX - ii.getStringWidth(registro[i]);
            } else if (armaAlin == CENT) {
                if (i < posicion.length - 1) {
                    posX1 = posicion[i + 1];
                } else {
                    posX1 = anchoArea;
                }
                if (posX1 > anchoArea) {
                    posX1 = anchoArea;
                }
                posX1 = (posX1 + posX - ii.getStringWidth(registro[i])) / 2;
            } else {
                posX1 = posX;
            }
            // Text never starts left of x 1, even when right-aligned text is wider than the space
            // before its column.
            if (posX1 < 1) {
                posX1 = 1;
            }
            ii.escribe(registro[i], posX1, posY);
        }
        posY += espaciado;
    }
    /**
     * Scratch values used by armaLinea while it works through the cells of a row.
     */
    private int armaAlin;
    private int posX;
    private int posX1;

    /**
     * Total page count that replaces NUM_HOJAS, set from numPag at the start of every replay call
     * and formatted with this mask.
     */
    private Numero totHojas = new Numero("##0");
    /**
     * Current font state: during layout it follows the setters, and during replay impresion and
     * setConfPagina overwrite it.
     */
    private String fontName = "Monospaced";
    private int fontSize = 8;
    private boolean fontNegrita = false;
    /**
     * The caller's font state, saved by avanceDePagina around the header.
     */
    private String gdaFontName = "Monospaced";
    private int gdaFontSize = 8;
    private boolean gdaFontNegrita = false;
    Font font = new Font ("SansSerif", Font.PLAIN, 8);

    /**
     * Return codes of impresion.
     */
    private int PAGE_EXISTS = 0;
    private int NO_SUCH_PAGE = 1;
    /**
     * Index of the next record to replay; each impresion call advances it, so the next call
     * resumes after the last page break.
     */
    int startLine = 0;

    /**
     * Replays records from startLine, applying each one to the device, until a page-break record
     * or the end of the list. startLine is incremented before each record is handled, so the
     * AV_PAG marker is consumed and the next call starts on the following page. Returns
     * PAGE_EXISTS at a break and NO_SUCH_PAGE once the records run out.
     */
    int impresion() {
        posY = 0; // Reiniciar la posicion posY de la ultima impresion
        // Layout is complete by this point, so numPag holds the total page count.
        totHojas.setDato(numPag);
        for (int i = startLine; i < datos.size(); i++) {
            startLine++;
            switch (tpoDatos.get(i)) {
                case LINEA:
                    MyImagen myImagen = (MyImagen)datos.get(i);
                    // Both y values at 0 mean a row-relative line; at posY 100 with font size 8,
                    // it is drawn at y 104.
                    if (myImagen.posY==0 && myImagen.alto==0) {
                        int y2 = posY + fontSize/2;
                        ii.dibujaLinea(myImagen.posX, myImagen.ancho, y2, y2);
                    } else {
                        ii.dibujaLinea(myImagen.posX, myImagen.ancho, myImagen.posY, myImagen.alto);
                    }
                    break;
                case DATOS:
                    armaLinea((String[])datos.get(i));
                    break;
                // Each font record rebuilds the font from the latest name, weight and size, so the
                // records take effect in the order they were appended.
                case FONT_NAME:
                    fontName = (String) datos.get(i);
                    font = new Font(fontName, (fontNegrita) ? Font.BOLD : Font.PLAIN, fontSize);
                    ii.setFont (font);
                    break;
                case FONT_NEGRITA:
                    fontNegrita = (Boolean) datos.get(i);
                    font = new Font(fontName, (fontNegrita) ? Font.BOLD : Font.PLAIN, fontSize);
                    ii.setFont(font);
                    break;
                case FONT_SIZE:
                    fontSize = (Integer) datos.get(i);
                    calculaEspaciado();
                    font = new Font(fontName, (fontNegrita) ? Font.BOLD : Font.PLAIN, fontSize);
                    ii.setFont(font);
                    break;
                case ALINEACION:
                    alineacion = (int[])datos.get(i);
                    break;
                case POS_Y:
                    posY = (Integer)datos.get(i);
                    break;
                case IMAGEN:
                    if (((MyImagen)datos.get(i)).image != null) {
                        ii.dibujaImagen((MyImagen)datos.get(i));
                    } else {
                        ii.dibujaCuadro((MyImagen)datos.get(i));
                    }
                    break;
                case POSICION:
                    posicion = (int[])datos.get(i);
                    break;
                case COLOR:
                    ii.setColor((Color)datos.get(i));
                    break;
                case AV_PAG:
                    return PAGE_EXISTS;
                default:break;
            }
        }
        return NO_SUCH_PAGE;
    }
    /**
     * State at the start of one page: start is the record index where replay of that page begins,
     * together with the font and column settings in force at that point.
     */
    class ConfPagina {

        public ConfPagina(int start, String fontName, int fontSize, boolean fontNegrita, int[] alineacion, int[] posicion) {
            this.start = start;
            this.fontName    = fontName;
            this.fontSize    = fontSize;
            this.fontNegrita = fontNegrita;
            this.alineacion  = alineacion;
            this.posicion  = posicion;
        }
        int start;
        String fontName;
        int fontSize;
        boolean fontNegrita;
        int[] alineacion;
        int[] posicion;
        Color color;
    }
    /**
     * Shape record shared by lines, images and boxes. For lines, posX and ancho are the two x
     * values and posY and alto the two y values; for images and boxes, they are the position and
     * size.
     */
    public class MyImagen {
        Image image;
        int posX = 0;
        int posY = 0;
        int alto = 0;
        int ancho = 0;
        int round;

    }

    /**
     * Splits text into lines that fit the width, then joins the adjacent pair with the smallest
     * combined width until at most renglones lines remain. Both \r and \n start new lines.
     */
    public ArrayList<String> cuadroTextoToArray(String tmp, int renglones, double centimetrosAncho) {
        tmp = tmp.replace('\r', '\n');
        String[] tmpObs = tmp.split("\n");

        // Width limit in points, so 2.54 cm gives 72.
        int totSizeTmp = (int) (centimetrosAncho/2.54*72);

        ArrayList<String> array = new ArrayList<>();

        for (int i = 0; i < tmpObs.length; i++) {
            // Only lines wider than the limit are wrapped by arreglaRen; the others, blank ones
            // included, are kept whole.
            if (getStringWidth(tmpObs[i]) > totSizeTmp) {
                arreglaRen(array, tmpObs[i], totSizeTmp);
            } else {
                array.add(tmpObs[i]);
            }
        }
        // Each pass joins the adjacent pair with the smallest combined width, taking the first
        // such pair on ties and adding a space between them. Worked: widths 30, 10, 15, 50 with
        // renglones 3 give pair sums 40, 25, 65, so the second and third lines are joined. A
        // joined line may exceed the limit. renglones must be at least 1: with one line left, the
        // loop reads index 1 and throws.
        while (array.size() > renglones) {
            int tmpSize1 = getStringWidth(array.get(0)) + getStringWidth(array.get(1));
            int intTmp = 0;
            for (int i = 1; i < array.size()-1; i++) {
                int tmpSize = getStringWidth(array.get(i)) + getStringWidth(array.get(i + 1));
                if (tmpSize < tmpSize1) {
                    intTmp = i;
                    tmpSize1 = tmpSize;
                }
            }
            array.set(intTmp, array.get(intTmp) + " " + array.get(intTmp + 1));
            array.remove(intTmp + 1);
        }
        return array;
    }
    /**
     * Same fitting as cuadroTextoToArray, except only \n splits lines. It always writes exactly
     * renglones rows and pads with blank rows.
     */
    public void writeCuadroTexto(String tmp, int renglones, double centimetrosAncho) {
        String[] tmpObs = tmp.split("\n");

        int totSizeTmp = (int) (centimetrosAncho/2.54*72);

        ArrayList<String> array = new ArrayList<>();

        for (int i = 0; i < tmpObs.length; i++) {
            if (getStringWidth(tmpObs[i]) > totSizeTmp) {
                arreglaRen(array, tmpObs[i], totSizeTmp);
            } else {
                array.add(tmpObs[i]);
            }
        }
        // Same merging as in cuadroTextoToArray, with the same rule that renglones must be at
        // least 1.
        while (array.size() > renglones) {
            int tmpSize1 = getStringWidth(array.get(0)) + getStringWidth(array.get(1));
            int intTmp = 0;
            for (int i = 1; i < array.size()-1; i++) {
                int tmpSize = getStringWidth(array.get(i)) + getStringWidth(array.get(i + 1));
                if (tmpSize < tmpSize1) {
                    intTmp = i;
                    tmpSize1 = tmpSize;
                }
            }
            array.set(intTmp, array.get(intTmp) + " " + array.get(intTmp + 1));
            array.remove(intTmp + 1);
        }
        // Writes exactly renglones rows through write, so page breaks can fall between them.
        for (int i = 0; i < renglones; i++) {
            if (i < array.size()) {
                write(array.get(i));
            } else {
                write ("");
            }
        }
    }

    /**
     * Wraps one line at its spaces. gdaIni is the start of the pending line, ultimoChar the last
     * non-space index seen, and terminaPal the end of the last word that still fit. When the text
     * up to a space reaches the limit, the pending line is cut two characters past terminaPal, so
     * it keeps one trailing space, and the next line starts just after that.
     */
    private void arreglaRen(ArrayList<String> array, String tmp, int totSizeTmp) {

        int gdaIni = 0;
        int terminaPal = 0;
        int ultimoChar = 0;

        for (int i = 0; i < tmp.length(); i++) {
            if (tmp.charAt(i) == ' ') {
                if (getStringWidth(tmp.substring(gdaIni, i)) >= totSizeTmp) {
                array.add(tmp.substring(gdaIni, terminaPal + 2));
                gdaIni = terminaPal + 2;
                } else {
                    terminaPal = ultimoChar;
                }
            } else {
                ultimoChar =i;
            }
        }

        // The remaining tail is cut once more if it still reaches the limit, and whatever is left
        // becomes the last line. Worked, at 5 points per character with limit 30: for "aaa bb cc",
        // the space at index 3 measures 15, so terminaPal is 2; the space at 6 measures 30, so
        // "aaa " is emitted and gdaIni becomes 4; the tail "bb cc" measures 25 and is added whole.
        if (getStringWidth(tmp.substring(gdaIni, tmp.length())) >= totSizeTmp) {
            array.add(tmp.substring(gdaIni, terminaPal + 2));
            gdaIni = terminaPal + 2;
        }

        if (gdaIni < tmp.length() ) {
            array.add(tmp.substring(gdaIni, tmp.length()));
        }
    }
    
    /**
     * Page height from centimetres, so 27.94 cm gives 792 points; init reads it.
     */
    public void setAltoDePag(double altoDePag) {
        this.altoDePag = (int)(altoDePag * 72 / 2.54);
    }
    /**
     * The Excel, print and button settings are passed in init, and only to the printer device.
     */
    private boolean generarExcel = false;
    public void setGenerarExcel(boolean generarExcel) {
        this.generarExcel = generarExcel;
    }
    private boolean generarImpr = true;
    private JButton button;
    String pathPdf;
    public void setGenerarImpr(boolean generarImpr) {
        this.generarImpr = generarImpr;
    }
    public void setButton(JButton button) {
        this.button = button;
    }
    public void setPathPdf(String pathPdf) {
        this.pathPdf = pathPdf;
    }
    public void setEscala(double escalarPagina) {
        this.escalarPagina = escalarPagina;
    }
    double escalarPagina = 0;
}
