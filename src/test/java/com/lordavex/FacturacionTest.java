/*
 * Drives the invoicing, credit-note and payment screens end to end and checks what they store and
 * write. Each test issues documents through emite or paga. These open a screen with abre, fill
 * fields on the Swing event thread through llena, accept it, close it with cierra, and check that
 * the matching folio counter rose by exactly one. The stamped XML is then read back from the
 * current month's cfdiXML folder and inspected by namespace, while the Cfd record gives the stored
 * status code. Both tests that stop the PAC server restart it in a finally block, so later tests
 * can still stamp.
 */
package com.lordavex;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.acepta;
import static com.lordavex.ProgramaPrueba.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.XCampo;
import com.dradero.cfdi.Timbre;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Folios;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Origen;
import com.dradero.util.TablaDetalleAbstract;
import com.lordavex.fd.Articu;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import stubs.pac.ServidorPac;

/**
 * 3-1 Facturación, 3-9 notas de crédito and 3-10 recepción de pagos through their screens, stamped
 * by the PAC stand-in.
 */
public class FacturacionTest {

    /**
     * Namespace URIs for getElementsByTagNameNS; the XML is parsed namespace-aware, so lookups by
     * plain tag name would miss prefixed elements.
     */
    private static final String CFDI = "http://www.sat.gob.mx/cfd/3";
    private static final String TFD = "http://www.sat.gob.mx/TimbreFiscalDigital";
    private static final String PAGOS = "http://www.sat.gob.mx/Pagos";
    /**
     * Runs once before all tests. It prepares the program for invoicing and makes sure article
     * 9001 exists at 116.00, the price every total checked below depends on.
     */
    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arrancaParaFacturar();
        articulo(9001, "ARTÍCULO CON IVA", "116.00", 1);
    }

    @AfterClass
    public static void restaura() {
        ProgramaPrueba.restauraCopias();
    }

    /**
     * Inserts or updates an article. leeRandom reports whether the key exists, so the same setup
     * works on a fresh database and on one left by an earlier run. The fields are set after the
     * read so they overwrite whatever it loaded.
     */
    private static void articulo(int clave, String nombre, String precio, int indIva) {
        Articu articu = new Articu();
        articu.artLla.setDato(clave);
        boolean existe = articu.leeRandom();
        articu.artNom.setDato(nombre);
        articu.artPre.setDato(precio);
        articu.artIndIva.setDato(indIva);
        articu.artUnidad.setDato(6);
        if (existe) {
            articu.regraba();
        } else {
            articu.insert();
        }
    }

    /**
     * Returns the next folio stored under the given counter key. emite and paga read it before
     * issuing to build the folio, and after issuing to check it advanced by one.
     */
    private static int folio(int llave) {
        Folios folios = new Folios();
        folios.folLla.setDato(llave);
        folios.leeRandom();
        return folios.folFol.getInt();
    }

    /** Leaves the screen, as Escape does, so the next job opens it anew. */
    private static void cierra() throws Exception {
        // The cancel runs later on the event thread. The sleep gives it time, and the empty
        // invokeAndWait then blocks until events queued before it have run.
        SwingUtilities.invokeLater(() -> com.dradero.util.Inicio.cancel(false));
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Types the values into the fields (pairs: field, value) and validates each, on the event thread. */
    private static void llena(Object... pares) throws Exception {
        // Arguments alternate field and value, so an odd count would index past the end. Values
        // pass through String.valueOf, turning 1 into "1". validaCampo runs right after each
        // setDato, so a later field sees the earlier ones validated.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < pares.length; i += 2) {
                XCampo campo = (XCampo) pares[i];
                campo.setDato(String.valueOf(pares[i + 1]));
                ((AbstractCampo) campo).validaCampo();
            }
        });
    }

    /**
     * Fails unless Cfd has the folio, then parses cfdiXML/<current yyyy-MM>/<folio>.xml, the
     * folder of the month the test runs in.
     */
    private static Element xml(String folio) throws Exception {
        Cfd cfd = new Cfd();
        cfd.cfdLLa.setDato(folio);
        assertTrue(cfd.leeRandom());
        File archivo = new File("cfdiXML/" + new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()) + "/" + folio + ".xml");
        assertTrue(archivo.getPath(), archivo.exists());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(archivo).getDocumentElement();
    }

    /**
     * First descendant with that namespace and local name at any depth, or null when there is
     * none; the unstamped-invoice test relies on the null.
     */
    private static Element hijo(Element padre, String ns, String nombre) {
        return (Element) padre.getElementsByTagNameNS(ns, nombre).item(0);
    }

    /**
     * Status code stored for the folio: the tests expect 0 after a successful stamp and 6 when the
     * PAC was unreachable.
     */
    private static int codigo(String folio) {
        Cfd cfd = new Cfd();
        cfd.cfdLLa.setDato(folio);
        cfd.leeRandom();
        return cfd.cfdCode.getInt();
    }

    /**
     * Issues an invoice (tipo 0) or credit note (tipo 1) through 3-1 / 3-9: two units of the VAT
     * article, 10% discount; returns the folio and the messages.
     */
    private static String emite(int tipo, String metodo, String relacionada, List<String> mensajes) throws Exception {
        // Invoices use counter 1 and series A, credit notes counter 3 and series C. The result is
        // the series plus the pre-issue counter, zero-padded to six digits, so 42 becomes
        // "A000042".
        int llave = tipo == 0 ? 1 : 3;
        String serie = tipo == 0 ? "A" : "C";
        int siguiente = folio(llave);
        ArmaPanel pantalla = abre(tipo == 0 ? "Fref611v33" : "Fref611cV33");
        com.dradero.util.TablaDetalleCapturaComponent tabla =
                ((com.dradero.util.TablaDetalleCaptura) campo(pantalla, "tDetalle")).getComponent();
        // each cell validated as its editor does when the user presses Enter (again while the
        // screen is still setting up)
        for (int i = 0; i < 20 && !String.valueOf(tabla.getValueAt(0, 3)).matches("0*2(\\.0*)?"); i++) {
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> {
                tabla.setValueAt("9001", 0, 0);
                tabla.setValueAt("2", 0, 3);
            });
        }
        // Messages from every acceptance are collected so callers can require none or search for a
        // specific error.
        mensajes.addAll(ProgramaPrueba.aceptaSi(pantalla));
        Fref610v33 encabezado = campo(pantalla, "fref610");
        com.lordavex.fd.Clientes clientes = campo(encabezado, "clientes");
        llena(clientes.cliNum, 1);
        // Only invoices take a payment form and only credit notes a related invoice, so the unused
        // argument may be null.
        if (tipo == 0) {
            com.dradero.cfdi.fd.FormaPago formaPago = campo(encabezado, "formaPago");
            llena(formaPago.formaPagoNum, metodo);
        } else {
            com.lordavex.fd.Facmes facmes = campo(encabezado, "facmes");
            llena(facmes.facLLames, relacionada);
        }
        // Discount percentage; on two units at 116.00 it yields the 20.00 discount checked in
        // facturaTimbrada.
        llena(campo(encabezado, "wDescu"), "10");
        mensajes.addAll(acepta(encabezado));
        cierra();
        assertEquals(siguiente + 1, folio(llave));
        return serie + String.format("%06d", siguiente);
    }

    @Test
    public void facturaTimbrada() throws Exception {
        List<String> mensajes = new java.util.ArrayList<>();
        String folio = emite(0, "01", null, mensajes);
        // Any message, including a PAC error, fails here and is shown in the assertion text.
        assertTrue(mensajes.toString(), mensajes.isEmpty());
        assertEquals(0, codigo(folio));
        Element comprobante = xml(folio);
        assertEquals("I", comprobante.getAttribute("TipoDeComprobante"));
        assertEquals("PUE", comprobante.getAttribute("MetodoPago"));
        // 2 x 116.00 with VAT inside, 10% off: 200.00 - 20.00 + 16% of 180.00
        assertEquals("200.00", comprobante.getAttribute("SubTotal"));
        assertEquals("20.00", comprobante.getAttribute("Descuento"));
        assertEquals("208.80", comprobante.getAttribute("Total"));
        // Concepts carry their own Impuestos elements; the document-level totals come after them,
        // so the last match is taken.
        assertEquals("28.80", ((Element) comprobante.getElementsByTagNameNS(CFDI, "Impuestos")
                .item(comprobante.getElementsByTagNameNS(CFDI, "Impuestos").getLength() - 1))
                .getAttribute("TotalImpuestosTrasladados"));
        assertEquals(1, comprobante.getElementsByTagNameNS(CFDI, "Concepto").getLength());
        // the accent survives the stamped XML whatever the platform's default charset
        assertEquals("ARTÍCULO CON IVA", ((Element) comprobante.getElementsByTagNameNS(CFDI, "Concepto").item(0))
                .getAttribute("Descripcion"));
        Element timbre = hijo(comprobante, TFD, "TimbreFiscalDigital");
        assertNotNull(timbre);
        assertEquals(36, timbre.getAttribute("UUID").length());
        File pdf = new File("cfdiXML/" + new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date())
                + "/" + folio + ".pdf");
        assertTrue(pdf.length() > 0);
        // the QR code is drawn outside the text objects (BT ... ET), as PDF requires
        String pagina = new String(new com.itextpdf.text.pdf.PdfReader(pdf.getPath()).getPageContent(1),
                StandardCharsets.ISO_8859_1);
        assertTrue(pagina.matches("(?s).*\\bDo\\b.*"));
        // Each piece after the first starts inside a text object. The part before its ET must hold
        // no Do operator, which paints the image.
        String[] textos = pagina.split("\\bBT\\b");
        for (int i = 1; i < textos.length; i++) {
            assertFalse(textos[i].split("\\bET\\b")[0].matches("(?s).*\\bDo\\b.*"));
        }
    }

    @Test
    public void notaDeCreditoRelacionada() throws Exception {
        List<String> mensajes = new java.util.ArrayList<>();
        // The credit note is related to a freshly stamped invoice, whose UUID must reappear in
        // CfdiRelacionado.
        String factura = emite(0, "01", null, mensajes);
        String nota = emite(1, null, factura, mensajes);
        assertTrue(mensajes.toString(), mensajes.isEmpty());
        assertTrue(nota.startsWith("C"));
        Element comprobante = xml(nota);
        assertEquals("E", comprobante.getAttribute("TipoDeComprobante"));
        Element relacionados = hijo(comprobante, CFDI, "CfdiRelacionados");
        assertEquals("01", relacionados.getAttribute("TipoRelacion"));
        assertEquals(hijo(xml(factura), TFD, "TimbreFiscalDigital").getAttribute("UUID"),
                hijo(relacionados, CFDI, "CfdiRelacionado").getAttribute("UUID"));
        assertNotNull(hijo(comprobante, TFD, "TimbreFiscalDigital"));
    }

    /**
     * One payment receipt (3-10) of a part of the invoice, typed after the folios in antes (as a
     * user who first picks another invoice); returns its folio.
     */
    private static String paga(String factura, String saldo, String monto, String... antes) throws Exception {
        // Payments use counter 6 and series P.
        int siguiente = folio(6);
        ArmaPanel pagos = abre("com.dradero.cfdi.ventas.Fref771");
        com.lordavex.fd.Clientes clientes = campo(pagos, "clientes");
        com.dradero.cfdi.fd.FormaPago formaPago = campo(pagos, "formaPago");
        llena(clientes.cliNum, 1, formaPago.formaPagoNum, "03");
        // "Agregar renglón" opens the capture of the paid invoice
        List<javax.swing.JButton> botones = ((TablaDetalleAbstract) campo(pagos, "tDetalle")).getBotones();
        // The click is queued, not awaited, since it may open the capture modally. The loop then
        // polls every 200 ms, up to 100 times, until fref772 is showing.
        SwingUtilities.invokeLater(() -> botones.get(0).doClick());
        com.dradero.cfdi.ventas.Fref772 captura = null;
        for (int i = 0; i < 100 && (captura == null || !captura.getComponent().isShowing()); i++) {
            Thread.sleep(200);
            captura = campo(pagos, "fref772");
        }
        // Each earlier folio is typed and validated, then replaced, checking that the capture
        // keeps nothing from an invoice the user abandoned.
        for (String otra : antes) {
            llena(campo(captura, "wFolFac"), otra);
        }
        // Previous balance and amount paid. The first call pays 100.00 of 208.80, leaving 108.80,
        // which the second call pays in full.
        llena(campo(captura, "wFolFac"), factura, campo(captura, "wImpAct"), saldo, campo(captura, "wImpPago"), monto);
        assertTrue(acepta(captura).isEmpty());
        ProgramaPrueba.aceptaSi(pagos);
        cierra();
        assertEquals(siguiente + 1, folio(6));
        return "P" + String.format("%06d", siguiente);
    }

    @Test
    public void pagoEnDosParcialidades() throws Exception {
        List<String> mensajes = new java.util.ArrayList<>();
        String factura = emite(0, "99", null, mensajes);
        assertEquals("PPD", xml(factura).getAttribute("MetodoPago"));
        String uuid = hijo(xml(factura), TFD, "TimbreFiscalDigital").getAttribute("UUID");
        // A second PPD invoice, typed first in the second payment.
        String otra = emite(0, "99", null, mensajes);
        paga(factura, "208.80", "100.00");
        // the installment number and UUID follow the invoice finally typed
        String segundo = paga(factura, "108.80", "108.80", otra);
        Element comprobante = xml(segundo);
        assertEquals("P", comprobante.getAttribute("TipoDeComprobante"));
        Element docto = hijo(comprobante, PAGOS, "DoctoRelacionado");
        assertEquals(uuid, docto.getAttribute("IdDocumento"));
        // Installment 2, previous balance 108.80 and 0.00 left are the first invoice's figures,
        // not otra's.
        assertEquals("2", docto.getAttribute("NumParcialidad"));
        assertEquals("108.80", docto.getAttribute("ImpSaldoAnt"));
        assertEquals("0.00", docto.getAttribute("ImpSaldoInsoluto"));
        assertNotNull(hijo(comprobante, TFD, "TimbreFiscalDigital"));
        // both payments are kept
        ResultSet rs = new Origen().executeQuery("SELECT COUNT(*) FROM pagos1 WHERE pagSer1 = ? AND pagFol1 = ?",
                "A", String.valueOf(Integer.parseInt(factura.substring(1))));
        rs.next();
        assertEquals(2, rs.getInt(1));
        rs.close();
    }

    @Test
    public void sinPacLaFacturaQuedaSinTimbre() throws Exception {
        List<String> mensajes = new java.util.ArrayList<>();
        String folio;
        // Restarted in finally so a failing emite still leaves the server running for the other
        // tests.
        ServidorPac.detiene();
        try {
            folio = emite(0, "01", null, mensajes);
        } finally {
            ServidorPac.inicia();
        }
        // The issue still completes and consumes a folio; the error reaches the messages and code
        // 6 is stored.
        assertTrue(mensajes.toString(), mensajes.toString().contains("Error:6"));
        assertEquals(6, codigo(folio));
        Element comprobante = xml(folio);
        assertFalse(comprobante.getAttribute("Sello").isEmpty());
        assertNull(hijo(comprobante, TFD, "TimbreFiscalDigital"));
    }

    @Test
    public void timbreTraduceLasIncidencias() throws Exception {
        List<String> mensajes = new java.util.ArrayList<>();
        String folio = emite(0, "01", null, mensajes);
        Cfd cfd = new Cfd();
        cfd.cfdLLa.setDato(folio);
        cfd.leeRandom();
        // cfdXMLv2 holds the stamped XML; decoding it as UTF-8 keeps the accented description
        // intact when it is re-encoded below.
        String timbrado = new String(cfd.cfdXMLv2.getBytes(), StandardCharsets.UTF_8);

        Timbre timbre = new Timbre();
        // Input that is not a CFDI is refused with 301 and leaves no stamped XML.
        assertEquals(301, timbre.timbre("<factura/>".getBytes(StandardCharsets.UTF_8), "AAA010101AAA"));
        assertNull(timbre.getXML());
        // an amount changed after sealing no longer matches the Sello
        assertEquals(302, timbre.timbre(timbrado.replace("Total=\"208.80\"", "Total=\"999.00\"")
                .getBytes(StandardCharsets.UTF_8), "AAA010101AAA"));
        assertTrue(timbre.mensajeErr, timbre.mensajeErr.startsWith("Sello mal formado"));
        ServidorPac.detiene();
        try {
            // The same valid XML now fails with 6 only because the server is down, and mensajeErr
            // carries the connection message.
            assertEquals(6, timbre.timbre(timbrado.getBytes(StandardCharsets.UTF_8), "AAA010101AAA"));
            assertEquals("Error al conectar a internet", timbre.mensajeErr);
        } finally {
            ServidorPac.inicia();
        }
    }
}
