/*
 * Issues one invoice before the tests and checks the stamped XML kept for it. One test confirms
 * that the XML in the cfd row matches the copy written by ServidorSocket under the issuer's
 * folder, then erases the row's XML and the local XML and PDF files and runs Conect001 to recover
 * them. The other test unmarshals the XML with JAXB and checks its amounts, date, payment method,
 * receiver and stamp. Both tests use the static folio, and ProgramaPrueba.restauraCopias runs once
 * after all of them.
 */
package com.lordavex;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.factura;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradero.cfdi.fd.Cfd;
import com.dradero.timbra.comprobante.Comprobante;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Origen;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import stubs.socket.ServidorSocket;

/**
 * 4-4 Folios fiscales: an invoice issued through 3-1 (and so uploaded to the socket stand-in)
 * whose XML is lost locally is recovered.
 */
public class FoliosFiscalesTest {

    /**
     * Series letter followed by the number, as the substring split in recuperaElXmlPerdido
     * requires; set once before the tests.
     */
    private static String folio;

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arrancaParaFacturar();
        // Issued once, so both tests read the same invoice.
        folio = factura("1", "7", new ArrayList<>());
    }

    @AfterClass
    public static void restaura() {
        ProgramaPrueba.restauraCopias();
    }

    /**
     * Reads only the cfdXMLv2 column of the invoice's cfd row.
     */
    private static byte[] xml() {
        Cfd cfd = new Cfd();
        cfd.cfdLLa.setDato(folio);
        cfd.leeRandom(cfd.cfdXMLv2);
        return cfd.cfdXMLv2.getBytes();
    }

    @Test
    public void recuperaElXmlPerdido() throws Exception {
        byte[] original = xml();
        assertArrayEquals(original, Files.readAllBytes(new File(ServidorSocket.CARPETA + "/AAA010101AAA/" + folio + ".xml").toPath()));
        // the XML is lost: emptied in cfd and its files removed
        PreparedStatement ps = new Origen().getConn().prepareStatement(
                "UPDATE cfd SET cfdXMLv2 = NULL WHERE cfdSer = ? AND cfdFol = ?");
        // Splits folio into series and number for the WHERE clause, and exactly one row must be
        // updated.
        ps.setString(1, folio.substring(0, 1));
        ps.setInt(2, Integer.parseInt(folio.substring(1)));
        assertEquals(1, ps.executeUpdate());
        // Local files live under cfdiXML/<current yyyy-MM>/.
        String carpeta = "cfdiXML/" + new SimpleDateFormat("yyyy-MM").format(new Date()) + "/";
        File archivo = new File(carpeta + folio + ".xml");
        File pdf = new File(carpeta + folio + ".pdf");
        archivo.delete();
        pdf.delete();

        ArmaPanel pantalla = abre("Conect001");
        List<String> mensajes = ProgramaPrueba.aceptaSi(pantalla);
        // Polls up to 200 × 300 ms for "Proceso terminado", collecting every dialog text along the
        // way.
        for (int i = 0; i < 200 && !mensajes.contains("Proceso terminado"); i++) {
            Thread.sleep(300);
            mensajes.addAll(ProgramaPrueba.aceptaDialogos());
        }
        assertTrue(mensajes.toString(), mensajes.contains("Proceso terminado"));
        javax.swing.JLabel generados = ProgramaPrueba.campo(pantalla, "doctos2");
        // The doctos2 label counts the documents generated, which must be at least one.
        assertTrue(generados.getText(), Integer.parseInt(generados.getText().trim()) >= 1);
        ProgramaPrueba.cierra(pantalla);

        // The recovered XML must equal the original byte for byte, both in the row and in the
        // file, and the PDF must be rebuilt.
        assertArrayEquals(original, xml());
        assertArrayEquals(original, Files.readAllBytes(archivo.toPath()));
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void leeUnComprobante33Timbrado() throws Exception {
        Comprobante comprobante = (Comprobante) JAXBContext.newInstance(Comprobante.class.getPackage().getName())
                .createUnmarshaller().unmarshal(new ByteArrayInputStream(xml()));
        // 7 x 1.00 with VAT inside
        assertEquals(new BigDecimal("6.03"), comprobante.getSubTotal());
        assertEquals(new BigDecimal("7.00"), comprobante.getTotal());
        assertEquals(new BigDecimal("0.97"), comprobante.getImpuestos().getTotalImpuestosTrasladados());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), comprobante.getFecha().toString().split("T")[0]);
        assertEquals("01", comprobante.getMetodoDePago());
        assertEquals("XAXX010101000", comprobante.getReceptor().getRfc());
        assertEquals("Ventas Mostrador", comprobante.getReceptor().getNombre());
        // The first element of the complement must be the stamp, and its UUID attribute is read
        // from it.
        Element timbre = (Element) comprobante.getComplemento().getAny().get(0);
        assertEquals("TimbreFiscalDigital", timbre.getLocalName());
        assertNotNull(timbre.getAttribute("UUID"));
    }
}
