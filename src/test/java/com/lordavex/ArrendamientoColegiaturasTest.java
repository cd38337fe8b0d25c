package com.lordavex;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.acepta;
import static com.lordavex.ProgramaPrueba.campo;
import static com.lordavex.ProgramaPrueba.uno;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.XCampo;
import com.dradero.predial.fd.Predial;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Origen;
import com.dradero.util.TablaDetalle;
import com.lordavex.fd.Alumnos;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.RVOE;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** 3-2 Factura de arrendamiento (Fref611eV33 + Fref654) and 3-3 colegiaturas (Fref611aV33 + Fref653). */
public class ArrendamientoColegiaturasTest {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arranca();
        ProgramaPrueba.registraEmisor();
    }

    @Test
    public void facturaDeArrendamientoConCuentaPredial() throws Exception {
        int cliente = nuevoCliente("RENTAS CLIENTE PRUEBA", "RECP800101AB1");
        int predio = nuevoPredio("5566778899");
        ArmaPanel pantalla = abre("Fref611eV33");
        Clientes clientes = campo(pantalla, "clientes");
        llena(clientes.cliNum, cliente);
        renglonPredial(pantalla, predio, "Renta del local", 1, "11600.00", 1);
        renglonPredial(pantalla, predio, "Estacionamiento", 2, "580.00", 1);
        String xml = factura(pantalla, cliente);

        assertEquals(2, cuenta(xml, "<cfdi:CuentaPredial Numero=\"5566778899\"/>"));
        assertTrue(xml, xml.contains("SubTotal=\"11000.00\"") && xml.contains("Total=\"12760.00\""));
        assertTrue(xml.contains("TotalImpuestosTrasladados=\"1760.00\"") && xml.contains("<tfd:TimbreFiscalDigital"));
        String folio = uno("SELECT MAX(facNumFac) FROM facmes WHERE facNumCte=?", cliente);
        assertEquals("2", uno("SELECT COUNT(*) FROM facmes1 WHERE fac1NoFac=? AND fac1Descr LIKE '%Cuenta predial: 5566778899%'", folio));
    }

    @Test
    public void arrendamientoConTasa16YTasa0() throws Exception {
        int cliente = nuevoCliente("RENTAS DOS TASAS", "RDTA800101AB1");
        int predio = nuevoPredio("1122334455");
        ArmaPanel pantalla = abre("Fref611eV33");
        llena(((Clientes) campo(pantalla, "clientes")).cliNum, cliente);
        renglonPredial(pantalla, predio, "Renta del local", 1, "1160.00", 1);
        renglonPredial(pantalla, predio, "Bodega", 1, "500.00", 0);
        String xml = factura(pantalla, cliente);

        // the sealed chain holds both transfers and their total, so the PAC stamps the invoice
        assertTrue(xml, xml.contains("<tfd:TimbreFiscalDigital") && xml.contains("TasaOCuota=\"0.000000\""));
        assertTrue(xml, xml.contains("TotalImpuestosTrasladados=\"160.00\"") && xml.contains("Total=\"1660.00\""));
    }

    @Test
    public void predioObligatorioEnElRenglon() throws Exception {
        ArmaPanel pantalla = abre("Fref611eV33");
        Clientes clientes = campo(pantalla, "clientes");
        llena(clientes.cliNum, nuevoCliente("RENTAS SIN PREDIO", "RESP800101AB1"));
        ArmaPanel editor = abreEditor(pantalla, "Agregar renglón", "fref654");
        Predial predial = campo(editor, "predial");
        for (Object numero : new Object[]{"", 9999}) {
            llena(predial.predNum, numero, predial.predDescr[0], "Renta", predial.predPrecio, "100.00");
            aceptaEditor(editor);
            assertTrue(editor.getComponent().isShowing());
            assertEquals("Sin registro **", predial.predDesc.getDato().trim());
        }
        llenaRenglon(editor, nuevoPredio("1234"), "Renta", 1, "100.00", 1);
        aceptaEditor(editor);
        assertFalse(editor.getComponent().isShowing());
        assertEquals(1, ((TablaDetalle) campo(pantalla, "tDetalle")).getRowCount());
    }

    @Test
    public void colegiaturasConComplementoIedu() throws Exception {
        String rfc = "PAGO800101AB1";
        int cliente = nuevoCliente("PADRE DE FAMILIA PRUEBA", rfc);
        int alumno = nuevoAlumno("ALUMNO DE PRUEBA", "AUPA100101HDFLRL01", rfc);
        ArmaPanel pantalla = abre("Fref611aV33");
        renglonColegiatura(pantalla, alumno, "Colegiatura enero", "3500.00");
        renglonColegiatura(pantalla, alumno, "Inscripcion", "1500.00");
        String xml = factura(pantalla, cliente);

        assertEquals(2, cuenta(xml, "<iedu:instEducativas CURP=\"AUPA100101HDFLRL01\" autRVOE=\"" + rvoeTexto + "\" "
                + "nivelEducativo=\"Secundaria\" nombreAlumno=\"ALUMNO DE PRUEBA\" rfcPago=\"" + rfc + "\" version=\"1.0\"/>"));
        assertTrue(xml, xml.contains("xmlns:iedu=\"http://www.sat.gob.mx/iedu\"") && xml.contains("Total=\"5000.00\""));
        // Tuition is exempt from IVA (ivas key 2, "Exento de IVA").
        assertEquals(2, cuenta(xml, "TipoFactor=\"Exento\""));
        String folio = uno("SELECT MAX(facNumFac) FROM facmes WHERE facNumCte=?", cliente);
        assertEquals("2", uno("SELECT COUNT(*) FROM facmes1 WHERE fac1NoFac=? AND fac1IndIva=2", folio));
    }

    @Test
    public void alumnoInexistenteRechazado() throws Exception {
        ArmaPanel pantalla = abre("Fref611aV33");
        ArmaPanel editor = abreEditor(pantalla, "Agregar", "fref653");
        Alumnos alumnos = campo(editor, "alumnos");
        llena(alumnos.aluNum, 999999, alumnos.aluDescr[0], "Colegiatura", alumnos.aluPrecio, "100.00");
        aceptaEditor(editor);
        assertTrue(editor.getComponent().isShowing());
        assertEquals("Sin registro **", alumnos.aluNom.getDato().trim());
        llenaColegiatura(editor, nuevoAlumno("ALUMNO RECHAZO", "AURE100101HDFLRL02", ""), "Colegiatura", "100.00");
        aceptaEditor(editor);
        assertFalse(editor.getComponent().isShowing());
        assertEquals(1, ((TablaDetalle) campo(pantalla, "tDetalle")).getRowCount());
    }

    // ---- helpers -------------------------------------------------------------------------

    private void renglonPredial(ArmaPanel pantalla, int predio, String concepto, int cantidad, String precio, int iva)
            throws Exception {
        ArmaPanel editor = abreEditor(pantalla, "Agregar renglón", "fref654");
        llenaRenglon(editor, predio, concepto, cantidad, precio, iva);
        aceptaEditor(editor);
        assertFalse(editor.getComponent().isShowing());
    }

    private void llenaRenglon(ArmaPanel editor, int predio, String concepto, int cantidad, String precio, int iva)
            throws Exception {
        Predial predial = campo(editor, "predial");
        llena(predial.predNum, predio, predial.predDescr[0], concepto, predial.predDescr[1], "",
                predial.predDescr[2], "", campo(editor, "cant"), cantidad, predial.predPrecio, precio,
                campo(editor, "wIndIva"), iva);
    }

    private void renglonColegiatura(ArmaPanel pantalla, int alumno, String concepto, String precio) throws Exception {
        ArmaPanel editor = abreEditor(pantalla, "Agregar", "fref653");
        llenaColegiatura(editor, alumno, concepto, precio);
        aceptaEditor(editor);
        assertFalse(editor.getComponent().isShowing());
    }

    private void llenaColegiatura(ArmaPanel editor, int alumno, String concepto, String precio) throws Exception {
        Alumnos alumnos = campo(editor, "alumnos");
        llena(alumnos.aluNum, alumno);
        llena(alumnos.aluRVOE, alumnos.aluRVOE.getDato(), alumnos.aluDescr[0], concepto, alumnos.aluDescr[1], "",
                alumnos.aluDescr[2], "", campo(editor, "cant"), 1, alumnos.aluPrecio, precio);
    }

    /** Aceptar on the lines screen, then payment form 01 and currency 1 on Fref610v33 and Aceptar; the stamped XML. */
    private String factura(ArmaPanel pantalla, int cliente) throws Exception {
        acepta(pantalla);
        ArmaPanel fref610 = campo(pantalla, "fref610");
        llena(((Clientes) campo(fref610, "clientes")).cliNum, cliente);
        llena(((com.dradero.cfdi.fd.FormaPago) campo(fref610, "formaPago")).formaPagoNum, 1,
                ((com.dradero.cfdi.ventas.fd.Moneda) campo(fref610, "moneda")).monNum, 1);
        System.out.println("factura: " + acepta(fref610));
        ResultSet rs = new Origen().executeQuery(
                "SELECT facSerie, facNumFac FROM facmes WHERE facNumCte=? ORDER BY facNumFac DESC", String.valueOf(cliente));
        assertTrue("no invoice for client " + cliente, rs.next());
        String nombre = String.format("%s%06d.xml", rs.getString(1).trim(), rs.getInt(2));
        rs.close();
        File[] meses = new File("cfdiXML").listFiles();
        assertNotNull(meses);
        for (File mes : meses) {
            File xml = new File(mes, nombre);
            if (xml.exists()) {
                assertTrue("no PDF next to " + xml, new File(mes, nombre.replace(".xml", ".pdf")).exists());
                return new String(Files.readAllBytes(xml.toPath()), "UTF-8");
            }
        }
        throw new AssertionError("no " + nombre + " in cfdiXML");
    }

    /**
     * Presses the line editor's Aceptar as a mouse click does, with the click's own time: inside
     * the editor's modal loop a doClick repeats the time of the click that opened it, and the
     * screen drops a second press with the same time as a repeat.
     */
    private static void aceptaEditor(ArmaPanel editor) throws Exception {
        JButton aceptar = editor.getComponent().aceptar;
        SwingUtilities.invokeLater(() -> {
            ActionEvent clic = new ActionEvent(aceptar, ActionEvent.ACTION_PERFORMED, "Aceptar",
                    System.currentTimeMillis(), 0);
            for (ActionListener l : aceptar.getActionListeners()) {
                l.actionPerformed(clic);
            }
        });
        for (int quietos = 0; quietos < 4; ) {
            Thread.sleep(300);
            quietos = ProgramaPrueba.aceptaDialogos().isEmpty() ? quietos + 1 : 0;
        }
    }

    /** Clicks a button of the screen as the user does and returns the modal line editor it opens. */
    private ArmaPanel abreEditor(ArmaPanel pantalla, String texto, String campoEditor) throws Exception {
        List<AbstractButton> botones = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> busca(pantalla.getComponent(), texto, botones));
        assertFalse(texto, botones.isEmpty());
        Object anterior = campo(pantalla, campoEditor);
        SwingUtilities.invokeLater(() -> botones.get(0).doClick());
        long limite = System.currentTimeMillis() + 20_000;
        while (true) {
            Object editor = campo(pantalla, campoEditor);
            if (editor != null && editor != anterior && ((ArmaPanel) editor).getComponent().isShowing()) {
                SwingUtilities.invokeAndWait(() -> { });
                return (ArmaPanel) editor;
            }
            assertTrue(campoEditor + " did not open", System.currentTimeMillis() < limite);
            Thread.sleep(200);
        }
    }

    private static void busca(Container c, String texto, List<AbstractButton> botones) {
        for (Component hijo : c.getComponents()) {
            if (hijo instanceof AbstractButton && texto.equals(((AbstractButton) hijo).getText())) {
                botones.add((AbstractButton) hijo);
            } else if (hijo instanceof Container) {
                busca((Container) hijo, texto, botones);
            }
        }
    }

    /** Types the values into the fields (in pairs: field, value) and leaves each field, on the event thread. */
    private static void llena(Object... pares) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < pares.length; i += 2) {
                XCampo campo = (XCampo) pares[i];
                campo.setDato(String.valueOf(pares[i + 1]));
                if (campo instanceof AbstractCampo) {
                    ((AbstractCampo) campo).validaCampo();
                }
            }
        });
    }

    private static int nuevoCliente(String nombre, String rfc) throws Exception {
        Clientes clientes = new Clientes();
        int num = siguiente("SELECT MAX(cliNum) FROM clientes");
        clientes.cliNum.setDato(num);
        clientes.cliNom.setDato(nombre);
        clientes.cliReg.setDato(rfc);
        clientes.cliDir.setDato("CALLE 1, CENTRO, PUEBLA");
        assertTrue(clientes.insert());
        return num;
    }

    private static int nuevoPredio(String cuenta) throws Exception {
        Predial predial = new Predial();
        int num = siguiente("SELECT MAX(predNum) FROM predial");
        predial.predNum.setDato(num);
        predial.predDesc.setDato("LOCAL " + num);
        predial.predNumPre.setDato(cuenta);
        predial.predCveSAT.setDato("80131500");
        assertTrue(predial.insert());
        return num;
    }

    private static String rvoeTexto;

    private static int nuevoAlumno(String nombre, String curp, String rfcPago) throws Exception {
        RVOE rvoe = new RVOE();
        rvoe.rvoeNum.setDato(1);
        if (!rvoe.leeRandom()) {
            rvoe.rvoeTexto.setDato("RVOE-PRUEBA-01");
            assertTrue(rvoe.insert());
        }
        rvoeTexto = rvoe.rvoeTexto.getDato().trim();
        Alumnos alumnos = new Alumnos();
        int num = siguiente("SELECT MAX(aluNum) FROM alumnos");
        alumnos.aluNum.setDato(num);
        alumnos.aluNom.setDato(nombre);
        alumnos.aluCURP.setDato(curp);
        alumnos.aluNivel.setDato(3);
        alumnos.aluRVOE.setDato(1);
        alumnos.aluRFCPago.setDato(rfcPago);
        alumnos.aluPrecio.setDato("100.00");
        assertTrue(alumnos.insert());
        return num;
    }

    private static int siguiente(String qry) throws Exception {
        String max = uno(qry);
        return max == null ? 1 : Integer.parseInt(max) + 1;
    }

    private static int cuenta(String texto, String buscado) {
        Matcher m = Pattern.compile(Pattern.quote(buscado)).matcher(texto);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }
}
