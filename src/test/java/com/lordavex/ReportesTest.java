/*
 * Seeds its own rows once for the class: sales headers, stamped-document rows, two articles, a
 * cancellation and a customer. Each test then drives one screen through ProgramaPrueba as a user
 * would: it opens the screen by class name, fills fields after their defaults settle and presses
 * Aceptar. For ImprimeImagen reports, a helper thread calls the report's print method on an
 * off-screen image and reads back its private row list, while the test thread answers any dialog
 * that opens. PDF output is read back with iText's text extractor and checked by substring, with
 * runs of spaces collapsed first. All tests share the one running program and its database.
 */
package com.lordavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.util.Inicio;
import com.dradero.util.Menu;
import javax.swing.JComponent;
import com.dradero.imprime.Imprime;
import com.dradero.util.ArmaPanel;
import com.dradero.util.ImprimeImagen;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reports and listings (1-2, 2-2, 3-5, 3-6-4, 3-7) over documents of their own (folios A900001-A900004) on dates
 * no other test uses: two invoices, a cancelled invoice and a credit note. Printed reports are
 * checked on the rows they build (the print dialog is cancelled), the PDF ones on their text.
 */
public class ReportesTest {

    @BeforeClass
    public static void datos() throws Exception {
        // Returns at once if another test class in this JVM already started the program, so the
        // rows below go into the same database those classes use.
        ProgramaPrueba.arranca();
        // Arguments are folio offset, date, st, document type, gross and VAT. Folios 1 and 2 give
        // the day's live sales: 100.00+200.00=300.00 gross and 16.00+32.00=48.00 VAT, 348.00 in
        // all. Folio 3 (st 1) is the one the reports show as cancelled, and folio 4 (type 1, next
        // day) is the one Fref645 counts under notas de crédito.
        documento(1, "2031-03-04", 0, 0, "100.00", "16.00");
        documento(2, "2031-03-04", 0, 0, "200.00", "32.00");
        documento(3, "2031-03-04", 1, 0, "50.00", "8.00");
        documento(4, "2031-03-05", 0, 1, "25.00", "4.00");
        // Folio 1 is marked recovered and carries a stamp with a UUID; the Fref648 test expects
        // that UUID in folio 1's row.
        recuperado(1, "<cfdi:Comprobante xmlns:cfdi=\"http://www.sat.gob.mx/cfd/3\"><cfdi:Complemento>"
                + "<tfd:TimbreFiscalDigital xmlns:tfd=\"http://www.sat.gob.mx/TimbreFiscalDigital\""
                + " UUID=\"AAAAAAAA-1111-2222-3333-444444444444\"/></cfdi:Complemento></cfdi:Comprobante>");
        // Folio 3 is marked recovered too, but its stored document has no stamp, so the row
        // expected for it in Fref648 shows no UUID.
        recuperado(3, "");
        // Folios 2 and 4 get a document row without the recovered flag, which is why Fref648 must
        // leave A900002 out.
        for (int folio : new int[]{2, 4}) {
            Cfd cfd = new Cfd();
            cfd.cfdSer.setDato("A");
            cfd.cfdFol.setDato(900000 + folio);
            cfd.cfdVersion.setDato(3);
            assertTrue(cfd.insert());
        }
        // One Articu object serves both inserts: each pass overwrites its fields and inserts
        // again, giving keys 7001 and 7002 for the Fref203 range.
        Articu articu = new Articu();
        for (String[] a : new String[][]{{"7001", "TORNILLO DE PRUEBA", "12.50"}, {"7002", "TUERCA DE PRUEBA", "3.00"}}) {
            articu.artLla.setDato(a[0]);
            articu.artNom.setDato(a[1]);
            articu.artPre.setDato(a[2]);
            articu.artUnidad.setDato(6);
            articu.insert();
        }
        // The cancellation record for folio 3; Fref614 reads fcanHorCan 93015 back as "09:30:15".
        Faccan faccan = new Faccan();
        faccan.fcanSer.setDato("A");
        faccan.fcanFol.setDato(900003);
        faccan.fcanFecha.setDato("2031-03-04");
        faccan.fcanHorCan.setDato(93015);
        assertTrue(faccan.insert());
        // Customer 9001 is the row the Fref502 directory must print as "009001 CLIENTE DEL LISTADO
        // ...".
        Clientes clientes = new Clientes();
        clientes.cliNum.setDato(9001);
        clientes.cliNom.setDato("CLIENTE DEL LISTADO");
        clientes.cliReg.setDato("XEXX010101000");
        clientes.insert();
    }

    /**
     * Writes one Facmes row for serie A, folio 900000+folio, all for customer 1. facImpFac is
     * gross plus VAT through the field's own add, e.g. 100.00 + 16.00 = 116.00. An insert that
     * returns false fails the assertion and stops the class before any test runs.
     */
    private static void documento(int folio, String fecha, int st, int tipo, String bruto, String iva) {
        Facmes facmes = new Facmes();
        facmes.facSerie.setDato("A");
        facmes.facNumFac.setDato(900000 + folio);
        facmes.facFecha.setDato(fecha);
        facmes.facSt.setDato(st);
        facmes.facTpoDocto.setDato(tipo);
        facmes.facImpBto.setDato(bruto);
        facmes.facImpIva.setDato(iva);
        facmes.facImpFac.setDato(facmes.facImpBto.add(facmes.facImpIva));
        facmes.facNumCte.setDato(1);
        assertTrue(facmes.insert());
    }

    /**
     * Writes a Cfd row with cfdRecu 1 and version 3, storing the XML as UTF-8 bytes in cfdXMLv2.
     */
    private static void recuperado(int folio, String xml) {
        Cfd cfd = new Cfd();
        cfd.cfdSer.setDato("A");
        cfd.cfdFol.setDato(900000 + folio);
        cfd.cfdRecu.setDato(1);
        cfd.cfdVersion.setDato(3);
        cfd.cfdXMLv2.setDato(xml.getBytes(StandardCharsets.UTF_8));
        assertTrue(cfd.insert());
    }

    private static void pon(AbstractCampo campo, Object dato) throws Exception {
        // The screen fills its defaults as it shows; the value goes in after them.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
            // An Integer selects an option through Enumerado's int setter, so campo must be an
            // Enumerado then. Any other dato must be a String, or the cast throws on the event
            // thread and invokeAndWait reports it.
            if (dato instanceof Integer) {
                ((Enumerado) campo).setDato((int) (Integer) dato);
            } else {
                campo.setDato((String) dato);
            }
        });
    }

    /**
     * Presses Aceptar of a screen whose ImprimeImagen report prints and returns the lines the
     * report builds once the printer (or the message that there is none) asks for it; the print
     * dialog is then cancelled. Messages shown meanwhile go into mensajes.
     */
    private static List<String> imprime(ArmaPanel pantalla, String reporte, List<String> mensajes) throws Exception {
        // invokeLater, not invokeAndWait: the click shows a modal print dialog, and a modal dialog
        // holds the event thread's call until it closes, which this thread could then never do.
        SwingUtilities.invokeLater(() -> pantalla.getComponent().aceptar.doClick());
        long limite = System.currentTimeMillis() + 30_000;
        // The first dialog is the print dialog, or the message that there is no printer. After 30
        // s without one, the assertion fails with "no print dialog".
        while (dialogos().isEmpty()) {
            assertTrue("no print dialog", System.currentTimeMillis() < limite);
            Thread.sleep(200);
        }
        // Dialogs open now, the print dialog among them, are left alone while the rows are read;
        // only dialogs raised during that read are answered in the loop below.
        List<JDialog> antes = dialogos();
        ImprimeImagen imprimeImagen = ProgramaPrueba.campo(pantalla, reporte);
        List<String> filas = new ArrayList<>();
        // print runs on its own thread because it can raise a dialog that must be answered before
        // it returns. An exception inside ends only that thread, so filas stays empty and the
        // caller's assertions fail on it.
        Thread hilo = new Thread(() -> {
            try {
                filas.addAll(filas(imprimeImagen));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        hilo.start();
        while (hilo.isAlive()) {
            Thread.sleep(200);
            for (JDialog d : dialogos()) {
                if (!antes.contains(d)) {
                    mensajes.addAll(responde(d));
                }
            }
        }
        // Once the rows are in, every open dialog is answered, and the print dialog is cancelled.
        // The loop ends after five polls in a row find nothing open, about 1.5 s of quiet.
        for (int quietos = 0; quietos < 5; ) {
            Thread.sleep(300);
            List<JDialog> abiertos = dialogos();
            for (JDialog d : abiertos) {
                mensajes.addAll(responde(d));
            }
            quietos = abiertos.isEmpty() ? quietos + 1 : 0;
        }
        return filas;
    }

    /** Presses Aceptar of a screen whose Imprime report prints and cancels the print dialog. */
    private static void imprimeSinImagen(ArmaPanel pantalla) throws Exception {
        // Same wait as the end of imprime, but with six quiet polls (about 1.8 s), and the
        // messages are dropped; the test reads the report's stream afterwards.
        SwingUtilities.invokeLater(() -> pantalla.getComponent().aceptar.doClick());
        for (int quietos = 0; quietos < 6; ) {
            Thread.sleep(300);
            List<JDialog> abiertos = dialogos();
            for (JDialog d : abiertos) {
                responde(d);
            }
            quietos = abiertos.isEmpty() ? quietos + 1 : 0;
        }
    }

    private static List<JDialog> dialogos() throws Exception {
        List<JDialog> lista = new ArrayList<>();
        // Window.getWindows and isShowing are read on the event thread so the list matches what
        // Swing shows at that moment.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    lista.add((JDialog) w);
                }
            }
        });
        return lista;
    }

    /** Cancels the print dialog, or presses the first button of a message and returns its text. */
    private static List<String> responde(JDialog d) throws Exception {
        List<String> mensaje = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton b;
            // The print dialog is found by its class living in the sun.print package, and its
            // cancel button by exact English or Spanish text. Any other dialog gets its
            // JOptionPane message recorded and its first button, in depth-first order, clicked.
            if (d.getClass().getName().startsWith("sun.print")) {
                b = boton(d, "Cancelar", "Cancel");
            } else {
                JOptionPane op = (JOptionPane) componente(d, JOptionPane.class);
                if (op != null) {
                    mensaje.add(String.valueOf(op.getMessage()));
                }
                b = (AbstractButton) componente(d, AbstractButton.class);
            }
            if (b != null) {
                b.doClick();
            }
        });
        return mensaje;
    }

    /**
     * Depth-first search: a matching component is returned before its own children are searched;
     * null when none matches.
     */
    private static java.awt.Component componente(java.awt.Container c, Class<?> clase) {
        for (java.awt.Component hijo : c.getComponents()) {
            if (clase.isInstance(hijo)) {
                return hijo;
            }
            if (hijo instanceof java.awt.Container) {
                java.awt.Component b = componente((java.awt.Container) hijo, clase);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first button whose text equals one of textos exactly. A button that does not
     * match is still searched inside, since buttons are containers too.
     */
    private static AbstractButton boton(java.awt.Container c, String... textos) {
        for (java.awt.Component hijo : c.getComponents()) {
            if (hijo instanceof AbstractButton) {
                for (String t : textos) {
                    if (t.equals(((AbstractButton) hijo).getText())) {
                        return (AbstractButton) hijo;
                    }
                }
            }
            if (hijo instanceof java.awt.Container) {
                AbstractButton b = boton((java.awt.Container) hijo, textos);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Only the field declared on clase itself is found, not one inherited, unlike
     * ProgramaPrueba.campo, which walks up the superclasses.
     */
    private static Object privado(Object objeto, Class<?> clase, String nombre) throws Exception {
        Field f = clase.getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(objeto);
    }

    /** The lines an ImprimeImagen report builds when the printer asks for its first page. */
    private static List<String> filas(ImprimeImagen reporte) throws Exception {
        // The report's own page format is used so the page it lays out is the one the printer
        // asked for. The 1000x1400 image only receives the drawing and is thrown away.
        PageFormat pf = (PageFormat) privado(reporte, ImprimeImagen.class, "pf");
        BufferedImage imagen = new BufferedImage(1000, 1400, BufferedImage.TYPE_INT_RGB);
        reporte.print(imagen.createGraphics(), pf, 0);
        List<String> filas = new ArrayList<>();
        // The private datos list is read after print has filled it. Only Object[] entries become
        // rows. Each cell's dato is trimmed and joined with single spaces, so cells "A900001" and
        // "100.00" give "A900001 100.00", and blank cells leave no gap.
        for (Object dato : (List<?>) privado(reporte, ImprimeImagen.class, "datos")) {
            if (dato instanceof Object[]) {
                StringBuilder fila = new StringBuilder();
                for (Object celda : (Object[]) dato) {
                    // The dato field must be declared on the cell's exact class; a cell of a
                    // subclass would throw NoSuchFieldException.
                    Field f = celda.getClass().getDeclaredField("dato");
                    f.setAccessible(true);
                    fila.append(String.valueOf(f.get(celda)).trim()).append(' ');
                }
                filas.add(fila.toString().trim().replaceAll(" +", " "));
            }
        }
        return filas;
    }

    private static String textoPdf(byte[] pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder texto = new StringBuilder();
        // iText numbers pages from 1. Page texts are joined by newlines, and runs of spaces are
        // collapsed so the assertions can use single spaces.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            texto.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        }
        return texto.toString().replaceAll(" +", " ");
    }

    @Test
    public void corteDiarioSumaLasVentasDelDiaYCuentaLasCanceladas() throws Exception {
        ArmaPanel pantalla = ProgramaPrueba.abre("Fref640");
        pon(ProgramaPrueba.campo(pantalla, "wFecha"), "2031-03-04");
        List<String> filas = imprime(pantalla, "fref640a", new ArrayList<>());
        assertTrue(filas.toString(), filas.contains("000001 Ventas Mostrador A900001 100.00 16.00 116.00"));
        assertTrue(filas.toString(), filas.contains("000001 Ventas Mostrador A900003 0.00 0.00 0.00 **CANC.**"));
        assertTrue(filas.toString(), filas.contains("Ventas de contado 2 300.00 48.00 348.00"));
        assertTrue(filas.toString(), filas.contains("Ventas canceladas 1"));
        assertTrue(filas.toString(), filas.contains("** Total de ventas ** 3 300.00 48.00 348.00"));
        assertFalse(filas.toString(), filas.toString().contains("A900004"));

        // Row 1 is the title. Its part after "Fecha:" is taken from the row itself, so only the
        // date wording is checked, not the time of printing.
        assertTrue(filas.toString(), filas.contains("Facturas emitidas el 04 de marzo de 2031 Fecha:" + filas.get(1).split("Fecha:")[1]));

        // A day without sales prints its title and zero totals only.
        pon(ProgramaPrueba.campo(pantalla, "wFecha"), "2031-03-06");
        // The same screen prints again, which relies on it still being shown after the first print
        // dialog was cancelled.
        filas = imprime(pantalla, "fref640a", new ArrayList<>());
        assertTrue(filas.toString(), filas.get(1).startsWith("Facturas emitidas el 06 de marzo de 2031"));
        assertTrue(filas.toString(), filas.contains("** Total de ventas ** 0 0.00 0.00 0.00"));
        assertFalse(filas.toString(), filas.toString().contains("Ventas Mostrador"));
    }

    @Test
    public void ventasConFolioEnPdfSeparaFacturasYNotasDeCredito() throws Exception {
        ArmaPanel pantalla = ProgramaPrueba.abre("Fref645");
        pon(ProgramaPrueba.campo(pantalla, "wFecIni"), "2031-03-04");
        pon(ProgramaPrueba.campo(pantalla, "wFecFin"), "2031-03-05");
        Enumerado tipo = ProgramaPrueba.campo(pantalla, "tpoRpte");
        pon(tipo, 2);
        // With tpoRpte at 2, the screen writes a PDF: strFile holds its path, and one of the
        // messages shown must contain it.
        List<String> mensajes = ProgramaPrueba.acepta(pantalla);
        String archivo = ((Fref645a) ProgramaPrueba.campo(pantalla, "fref645a")).strFile;
        assertTrue(mensajes.toString(), mensajes.toString().contains(archivo));
        String texto = textoPdf(java.nio.file.Files.readAllBytes(new File(archivo).toPath()));
        assertTrue(texto, texto.contains("A900001 2031-03-04 Ventas Mostrador 100.00 16.00 116.00"));
        assertTrue(texto, texto.contains("A900003 2031-03-04 Ventas Mostrador 0.00 0.00 0.00 Canc"));
        // The figures match folios 1 and 2 as live invoices and folio 3 as cancelled, with amounts
        // summed over 1 and 2 only: 100+200, 16+32, 116+232. Folio 4 alone makes the credit-note
        // line: 25.00+4.00=29.00.
        assertTrue(texto, texto.contains("Facturas: 2 1 300.00 48.00 348.00"));
        assertTrue(texto, texto.contains("Notas de crédito: 1 0 25.00 4.00 29.00"));

        // A reversed range lists nothing and totals zero.
        pon(ProgramaPrueba.campo(pantalla, "wFecIni"), "2031-03-05");
        pon(ProgramaPrueba.campo(pantalla, "wFecFin"), "2031-03-04");
        pon(tipo, 2);
        ProgramaPrueba.acepta(pantalla);
        archivo = ((Fref645a) ProgramaPrueba.campo(pantalla, "fref645a")).strFile;
        texto = textoPdf(java.nio.file.Files.readAllBytes(new File(archivo).toPath()));
        assertFalse(texto, texto.contains("A90000"));
        assertTrue(texto, texto.contains("Facturas: 0 0 0.00 0.00 0.00"));
    }

    @Test
    public void foliosRecuperadosListaSoloLosRecuperadosConSuUuid() throws Exception {
        ArmaPanel pantalla = ProgramaPrueba.abre("Fref648");
        pon(ProgramaPrueba.campo(pantalla, "wFecIni"), "2031-03-04");
        pon(ProgramaPrueba.campo(pantalla, "wFecFin"), "2031-03-05");
        List<String> filas = imprime(pantalla, "fref648a", new ArrayList<>());
        // Only the recovered folios 1 and 3 are listed. The totals line counts folio 1 once with
        // its amounts and folio 3 once as cancelled, and folio 3 also shows up in the "Canceladas
        // sin acuse SAT" count.
        assertTrue(filas.toString(), filas.contains("A900001 XAXX010101000 AAAAAAAA-1111-2222-3333-444444444444 100.00 16.00 116.00"));
        assertTrue(filas.toString(), filas.contains("A900003 XAXX010101000 0.00 0.00 0.00 Canc**"));
        assertFalse(filas.toString(), filas.toString().contains("A900002"));
        assertTrue(filas.toString(), filas.contains("Facturas : 1 1 100.00 16.00 116.00"));
        assertTrue(filas.toString(), filas.contains("Canceladas sin acuse SAT 1"));
    }

    @Test
    public void listadoDeArticulosConPrecios() throws Exception {
        ArmaPanel pantalla = ProgramaPrueba.abre("Fref203");
        Articu inicial = ProgramaPrueba.campo(pantalla, "articu");
        Articu fin = ProgramaPrueba.campo(pantalla, "articu2");
        pon(inicial.artLla, "7001");
        pon(fin.artLla, "7002");
        pon(ProgramaPrueba.campo(pantalla, "listas"), 1);
        // With the key range 7001 to 7002 and list 1, both seeded articles print with their
        // prices, and the MUESTRA text must not appear.
        List<String> filas = imprime(pantalla, "fref203a", new ArrayList<>());
        assertTrue(filas.toString(), filas.contains("007001 TORNILLO DE PRUEBA PIEZA 12.50"));
        assertTrue(filas.toString(), filas.contains("007002 TUERCA DE PRUEBA PIEZA 3.00"));
        assertFalse(filas.toString(), filas.toString().contains("MUESTRA"));
    }

    @Test
    public void directorioDeClientes() throws Exception {
        ArmaPanel pantalla = ProgramaPrueba.abre("Fref502");
        pon(ProgramaPrueba.campo(pantalla, "wDatos"), 2);
        imprimeSinImagen(pantalla);
        Imprime reporte = ProgramaPrueba.campo(pantalla, "fref502a");
        // After the print dialog is cancelled, the report's init(6) is called on the event thread
        // and its byte stream is read as a PDF. The NUMERO_DE_HOJAS token must not survive in the
        // text.
        SwingUtilities.invokeAndWait(() -> reporte.init(6));
        String texto = textoPdf(reporte.getStream().toByteArray());
        assertTrue(texto, texto.contains("DIRECTORIO DE CLIENTES"));
        assertTrue(texto, texto.contains("009001 CLIENTE DEL LISTADO XEXX010101000"));
        assertFalse(texto, texto.contains("Ventas Mostrador"));
        assertEquals(-1, texto.indexOf("NUMERO_DE_HOJAS"));
    }

    @Test
    public void consultaDeVentaPorFolioMuestraLaCancelacion() throws Exception {
        ArmaPanel pantalla = ProgramaPrueba.abre("Fref614");
        Facmes facmes = ProgramaPrueba.campo(pantalla, "facmes");
        pon(facmes.facSerie, "A");
        pon(facmes.facNumFac, "900003");
        boolean[] leida = {false};
        // The lookup for folio 900003 runs synchronously because it shows no dialog. The total
        // 58.000 is folio 3's 50.00 + 8.00, shown with three decimals.
        SwingUtilities.invokeAndWait(() -> leida[0] = pantalla.ejecutaLlave());
        assertTrue(leida[0]);
        assertEquals("CANCELADA", ((AbstractCampo) ProgramaPrueba.campo(pantalla, "wStat")).getDato().trim());
        assertEquals("09:30:15", ((AbstractCampo) ProgramaPrueba.campo(pantalla, "wHoraCan")).getDato().trim());
        assertEquals("58.000", facmes.facImpFac.getDato().trim());
        // An unknown folio gets the screen's own message.
        pon(facmes.facNumFac, "900009");
        // invokeLater this time: the "No existe registro" message is modal and would block
        // invokeAndWait. Up to 20 polls of 300 ms answer it and collect its text.
        SwingUtilities.invokeLater(() -> leida[0] = pantalla.ejecutaLlave());
        List<String> mensajes = new ArrayList<>();
        for (int i = 0; i < 20 && mensajes.isEmpty(); i++) {
            Thread.sleep(300);
            mensajes.addAll(ProgramaPrueba.aceptaDialogos());
        }
        assertTrue(mensajes.toString(), mensajes.contains("No existe registro"));
    }

    @Test
    public void facturasDelDiaCuentaVentasYCanceladas() throws Exception {
        Object anterior = Inicio.panel;
        // Opened directly with argument "1", not through ProgramaPrueba.abre, which always passes
        // "". This wait has no time limit, so the test hangs if the screen never opens.
        SwingUtilities.invokeLater(() -> Menu.ejecutaClase("Fref660", "1"));
        while (Inicio.panel == anterior || Inicio.panel == null) {
            Thread.sleep(200);
        }
        SwingUtilities.invokeAndWait(() -> { });
        ArmaPanel pantalla = (ArmaPanel) ((JComponent) Inicio.panel).getClientProperty("XCampo");
        pon(ProgramaPrueba.campo(pantalla, "fecha"), "2031-03-04");
        SwingUtilities.invokeAndWait(() -> pantalla.ejecutaLlave());
        // On 2031-03-04, wCont counts folios 1 to 3 and wCanc counts folio 3. imp[2] is 348.00,
        // the sum of 116.00 and 232.00 from folios 1 and 2.
        assertEquals("3", ((AbstractCampo) ProgramaPrueba.campo(pantalla, "wCont")).getDato().trim());
        assertEquals("1", ((AbstractCampo) ProgramaPrueba.campo(pantalla, "wCanc")).getDato().trim());
        AbstractCampo[] imp = ProgramaPrueba.campo(pantalla, "imp");
        assertEquals("348.00", imp[2].getDato().trim());
        ((javax.swing.Timer) ProgramaPrueba.campo(pantalla, "timer")).stop();
    }

    @Test
    public void carpetaDeFacturasAbreLaCarpetaCfdiXmlEnElEscritorio() throws Exception {
        // The absolute path is what the search below matches inside the command line of another
        // process.
        String carpeta = new File(com.dradero.cfdi.ConstantCFDI.PATH_CFDIXML).getAbsolutePath();
        SwingUtilities.invokeAndWait(() -> Menu.ejecutaClase("Fref676", ""));
        // The desktop hands the folder to its file manager, which outlives the call.
        ProcessHandle abierto = null;
        // Polls for up to 50 × 200 ms = 10 s for any process whose command line contains the
        // folder, then ends that process so it does not outlive the test.
        for (int i = 0; i < 50 && abierto == null; i++) {
            Thread.sleep(200);
            abierto = ProcessHandle.allProcesses()
                    .filter(p -> p.info().commandLine().orElse("").contains(carpeta)).findFirst().orElse(null);
        }
        assertTrue(carpeta, abierto != null);
        abierto.destroy();
    }
}
