package com.lordavex;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.campo;
import static com.lordavex.ProgramaPrueba.factura;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradero.campos.AbstractCampo;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Origen;
import com.dradero.util.TablaDetalleCaptura;
import com.lordavex.fd.Facmes;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.pac.ServidorPac;

/**
 * 3-4 Cancelación de ventas (Fref650) and 3-11-1 Envío de cancelaciones al SAT (Cancel01), with
 * invoices issued through 3-1 and the PAC stand-in.
 */
public class CancelacionTest {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arrancaParaFacturar();
    }

    @AfterClass
    public static void restaura() {
        ProgramaPrueba.restauraCopias();
    }

    /** Cancels the sale through 3-4 as the user does: today's date, the folio, Aceptar. */
    private static List<String> cancela(String folio) throws Exception {
        ArmaPanel pantalla = abre("Fref650");
        Facmes facmes = campo(pantalla, "facmes");
        List<String> mensajes = new ArrayList<>();
        // the folio's check may show a message, so it runs queued
        SwingUtilities.invokeLater(() -> {
            facmes.facLLames.setDato(folio);
            ((AbstractCampo) facmes.facLLames).validaCampo();
        });
        for (int i = 0; i < 4; i++) {
            Thread.sleep(300);
            mensajes.addAll(ProgramaPrueba.aceptaDialogos());
        }
        mensajes.addAll(ProgramaPrueba.aceptaSi(pantalla));
        ProgramaPrueba.cierra(pantalla);
        return mensajes;
    }


    /** Sends the pending cancellations through 3-11-1; returns its table's row of the folio. */
    private static String[] envia(String folio) throws Exception {
        ArmaPanel pantalla = abre("Cancel01");
        TablaDetalleCaptura tabla = campo(pantalla, "tablaDetalle");
        List<String> mensajes = ProgramaPrueba.aceptaSi(pantalla);
        // the sending runs behind a progress screen and ends with its message
        for (int i = 0; i < 200 && !mensajes.contains("El proceso terminó satisfactoriamente."); i++) {
            Thread.sleep(300);
            mensajes.addAll(ProgramaPrueba.aceptaDialogos());
        }
        assertTrue(mensajes.toString(), mensajes.contains("El proceso terminó satisfactoriamente."));
        String[] fila = null;
        for (int i = 0; i < tabla.getRowCount(); i++) {
            if (folio.equals(tabla.getValueAt(i, 0))) {
                fila = new String[]{tabla.getValueAt(i, 1), tabla.getValueAt(i, 2), tabla.getValueAt(i, 3)};
            }
        }
        ProgramaPrueba.cierra(pantalla);
        return fila;
    }

    private static Faccan faccan(String folio) {
        Faccan faccan = new Faccan();
        faccan.fcanLLa.setDato(folio);
        assertTrue(folio, faccan.leeRandom(faccan.fcanUpdate, faccan.fcanCode, faccan.fcanAcuse));
        return faccan;
    }

    private static int estatus(String folio) {
        Facmes facmes = new Facmes();
        facmes.facLLames.setDato(folio);
        facmes.leeRandom();
        return facmes.facSt.getInt();
    }

    @Test
    public void cancelacionDeVenta() throws Exception {
        String folio = factura("1", "2", new ArrayList<>());
        assertEquals(0, estatus(folio));
        cancela(folio);
        assertEquals(1, estatus(folio));
        // stamped: pending for the SAT
        assertEquals(1, faccan(folio).fcanUpdate.getInt());
        // a second cancellation is refused
        List<String> mensajes = cancela(folio);
        assertTrue(mensajes.toString(), mensajes.contains("venta cancelada anteriormente"));
    }

    @Test
    public void ventaSinTimbreNoVaAlSat() throws Exception {
        String folio;
        ServidorPac.detiene();
        try {
            folio = factura("1", "3", new ArrayList<>());
        } finally {
            ServidorPac.inicia();
        }
        cancela(folio);
        assertEquals(1, estatus(folio));
        assertEquals(0, faccan(folio).fcanUpdate.getInt());
        assertEquals(null, envia(folio));
    }

    @Test
    public void envioAlSat() throws Exception {
        // two in one sending: each row is closed, not only the first
        String otro = factura("1", "8", new ArrayList<>());
        cancela(otro);
        String folio = factura("1", "4", new ArrayList<>());
        cancela(folio);
        String[] fila = envia(folio);
        assertEquals("201", fila[0].replaceFirst("^0+", ""));
        assertEquals("Cancelado", fila[1]);
        for (String cancelado : new String[]{otro, folio}) {
            Faccan faccan = faccan(cancelado);
            assertEquals(cancelado, 0, faccan.fcanUpdate.getInt());
            assertEquals(201, faccan.fcanCode.getInt());
            assertEquals(fila[2], new String(faccan.fcanAcuse.getBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void sinTimbreConocidoOSinPacQuedaPendiente() throws Exception {
        // a UUID the PAC never stamped: 205
        String desconocido = factura("1", "5", new ArrayList<>());
        cancela(desconocido);
        Cfd cfd = new Cfd();
        cfd.cfdLLa.setDato(desconocido);
        cfd.leeRandom(cfd.cfdXMLv2);
        String xml = new String(cfd.cfdXMLv2.getBytes(), StandardCharsets.UTF_8)
                .replaceFirst("UUID=\"[^\"]+\"", "UUID=\"" + UUID.randomUUID().toString().toUpperCase() + "\"");
        PreparedStatement ps = new Origen().getConn().prepareStatement(
                "UPDATE cfd SET cfdXMLv2 = ? WHERE cfdSer = ? AND cfdFol = ?");
        ps.setBytes(1, xml.getBytes(StandardCharsets.UTF_8));
        ps.setString(2, desconocido.substring(0, 1));
        ps.setInt(3, Integer.parseInt(desconocido.substring(1)));
        assertEquals(1, ps.executeUpdate());
        String[] fila = envia(desconocido);
        assertEquals("205", fila[0].replaceFirst("^0+", ""));
        assertEquals("UUID No existe.", fila[2]);
        assertEquals(1, faccan(desconocido).fcanUpdate.getInt());

        // the PAC can't be reached: the cancellation stays pending and is sent later
        String folio = factura("1", "6", new ArrayList<>());
        cancela(folio);
        ServidorPac.detiene();
        try {
            fila = envia(folio);
        } finally {
            ServidorPac.inicia();
        }
        assertEquals("Falló la conexión a Intenet.", fila[2]);
        assertEquals(1, faccan(folio).fcanUpdate.getInt());
        assertEquals("Cancelado", envia(folio)[1]);
        assertEquals(0, faccan(folio).fcanUpdate.getInt());
    }
}
