/*
 * Tests configuration screens (folios, company name and logo, licence, evaluation period, backup,
 * invoice settings and login) by opening each one by name, filling fields on the event thread and
 * confirming with aceptaSi. The stored values are then read back through record classes such as
 * Folios, Empresa and Config with leeRandom, or through direct SQL. Several tests change shared
 * rows (folios row 1, empresa row 1, config rows 3, 6 and 39) and put them back, either in a final
 * loop pass or in a finally block, so other tests see the starting values. Static flags such as
 * Constant.VERIFI_CAD and Constant.VERIFI_LIC are global program state that the tests set and
 * assert directly.
 */
package com.lordavex;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.aceptaSi;
import static com.lordavex.ProgramaPrueba.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.XCampo;
import com.dradero.cfdi.fd.Folios;
import com.dradero.fd.Empresa;
import com.dradero.registro.Fref802a;
import com.dradero.registro.Registro;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Constant;
import com.dradero.util.Inicio;
import com.dradero.util.Menu;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Folios, company name, licence and evaluation period, as menus and toolbar open them. */
public class ConfiguracionTest {

    @BeforeClass
    public static void arranca() throws Exception {
        // Starts the shared program once for all tests of the class.
        ProgramaPrueba.arranca();
    }

    private static void llena(XCampo campo, Object valor) throws Exception {
        // Sets the text and validates it on the event thread; the cast requires every field passed
        // here to be an AbstractCampo.
        SwingUtilities.invokeAndWait(() -> {
            campo.setDato(String.valueOf(valor));
            ((AbstractCampo) campo).validaCampo();
        });
    }

    /** Closes the screen's tab if it is still open, as Escape does. */
    private static void cierra(ArmaPanel pantalla) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Cancels only while this screen is still the active panel, then pauses so the tab has
            // gone before anything else opens.
            if (Inicio.panel == pantalla.getComponent()) {
                Inicio.cancel(false);
            }
        });
        Thread.sleep(300);
    }

    /**
     * Returns the stored next folio of the folios row with key clave, and fails the test if that
     * row doesn't exist.
     */
    private static int folio(int clave) {
        Folios folios = new Folios();
        folios.folLla.setDato(clave);
        assertTrue(folios.leeRandom());
        return folios.folFol.getInt();
    }

    /** 4-1-1: the next invoice folio is set on the screen and kept; an unchanged one is not rewritten. */
    @Test
    public void catalogoDeFoliosFijaElSiguiente() throws Exception {
        // The loop sets antes + 2 and then antes again, so the stored folio ends as it started;
        // with antes 15 it goes 15 → 17 → 15.
        int antes = folio(1);
        for (int nuevo : new int[]{antes + 2, antes}) {
            ArmaPanel pantalla = abre("Fref833");
            Folios folios = campo(pantalla, "folios");
            llena(folios.folLla, 1);
            // Reading key 1 loads its series, which must be "A".
            assertEquals("A", folios.folSer.getDato());
            llena(folios.folFol, nuevo);
            // A changed folio is saved and reported with "Datos grabados".
            assertEquals("[Datos grabados]", aceptaSi(pantalla).toString());
            assertEquals(nuevo, folio(1));
        }
        ArmaPanel pantalla = abre("Fref833");
        Folios folios = campo(pantalla, "folios");
        llena(folios.folLla, 1);
        // Accepting again with the folio unchanged produces no message, so nothing is written.
        assertEquals("[]", aceptaSi(pantalla).toString());
        pantalla = abre("Fref833");
        folios = campo(pantalla, "folios");
        // Key 7 doesn't pass the key field's validation.
        llena(folios.folLla, 7);
        assertFalse(folios.folLla.isValidado());
        cierra(pantalla);
    }

    /** 4-3: the company name goes to the empresa row and the window title. */
    @Test
    public void nombreDeLaEmpresa() throws Exception {
        ArmaPanel pantalla = abre("Fref809");
        Empresa empresa = campo(pantalla, "empresa");
        llena(empresa.empNom, "FERRETERIA DE PRUEBA");
        // A blank 400 × 120 JPEG in a temporary file serves as the logo and is deleted when the
        // JVM exits.
        java.io.File logo = java.io.File.createTempFile("logo", ".jpg");
        logo.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 120, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", logo);
        com.dradero.util.BotonArch archivo = campo(pantalla, "archEnc");
        // ejecuta receives the file as if it had been chosen in the button's dialog.
        SwingUtilities.invokeAndWait(() -> archivo.ejecuta(logo));
        assertEquals("[Nombre y logotipo guardados]", aceptaSi(pantalla).toString());
        // The logo must be stored as non-empty bytes in imgemp row 1.
        java.sql.ResultSet rs = new com.dradero.util.Origen().executeQuery("SELECT imgImg FROM imgemp WHERE imgNum=?", "1");
        assertTrue(rs.next() && rs.getBytes(1).length > 0);
        rs.close();
        // The main window's title changes to the new name immediately.
        assertEquals("FERRETERIA DE PRUEBA", Inicio.getContainer().getTitle());
        Empresa leida = new Empresa();
        leida.empNum.setDato(1);
        assertTrue(leida.leeRandom());
        assertEquals("FERRETERIA DE PRUEBA", leida.empNom.getDato().trim());
    }

    /** Four different five-character keys of the list, or nothing: each malformed key is refused. */
    @Test
    public void reglaDeLaClaveDeLicencia() throws Exception {
        // validaLic refuses an empty key, a single group, twenty letters in sequence and one group
        // repeated four times.
        assertFalse(Registro.validaLic(""));
        assertFalse(Registro.validaLic("ABCDE"));
        assertFalse(Registro.validaLic("ABCDEFGHIJKLMNOPQRST"));
        assertFalse(Registro.validaLic("ABCDEABCDEABCDEABCDE"));

        ArmaPanel pantalla = abre("com.dradero.registro.Registro");
        Empresa empresa = campo(pantalla, "empresa");
        llena(empresa.empLic, "ABCDEFGHIJKLMNOPQRST");
        // A refused licence leaves VERIFI_LIC false and empLic empty in empresa row 1.
        assertTrue(aceptaSi(pantalla).contains("Licencia no valida, verifique y reintente"));
        assertFalse(Constant.VERIFI_LIC);
        Empresa leida = new Empresa();
        leida.empNum.setDato(1);
        leida.leeRandom();
        assertEquals("", leida.empLic.getDato().trim());
        cierra(pantalla);
    }

    /**
     * Moves empresa row 1's empAlta back diasAtras days; the long literal 86400000L keeps the
     * product from overflowing int past about 24 days (31 days is 2 678 400 000 ms).
     */
    private static void alta(int diasAtras) {
        Empresa empresa = new Empresa();
        empresa.empNum.setDato(1);
        empresa.leeRandom();
        empresa.empAlta.setDato(new Date(System.currentTimeMillis() - diasAtras * 86400000L));
        empresa.regraba();
        // As Init decides at start when there is no valid licence.
        Constant.VERIFI_CAD = new Fref802a().validaCad();
    }

    /** Past the evaluation period every option but the start menu and Fref811 is refused. */
    @Test
    public void periodoDeEvaluacionVencido() throws Exception {
        try {
            // One day past DIAS_EVALUACION makes validaCad return false.
            alta(Fref802a.DIAS_EVALUACION + 1);
            assertFalse(Constant.VERIFI_CAD);
            // Runs later on the event thread so the test thread stays free to answer the refusal
            // dialog; the loop polls for dialogs up to 20 × 300 ms.
            SwingUtilities.invokeLater(() -> Menu.ejecutaClase("Fref201", ""));
            List<String> mensajes = null;
            for (int i = 0; i < 20 && (mensajes == null || mensajes.isEmpty()); i++) {
                Thread.sleep(300);
                mensajes = ProgramaPrueba.aceptaDialogos();
            }
            assertEquals("[El período de evaluación ya expiró, solicite una licencia]", mensajes.toString());
            // Fref811 still opens while the period is expired.
            ArmaPanel configuracion = abre("Fref811");
            assertEquals("Fref811", configuracion.getClass().getSimpleName());
            cierra(configuracion);
        } finally {
            // In finally, so empAlta goes back to today and later tests run inside the period even
            // when an assertion above failed.
            alta(0);
        }
        assertTrue(Constant.VERIFI_CAD);
    }

    /** 5: the working folder is copied into <chosen folder>/respaldo/<yyyy-MM-dd>. */
    @Test
    public void respaldoDiario() throws Exception {
        java.nio.file.Path carpeta = java.nio.file.Files.createTempDirectory("respaldo-prueba");
        // The array holder lets the lambda below see the screen that is reopened after the first
        // refusal.
        ArmaPanel[] pantallas = {abre("Respaldo")};
        ArmaPanel pantalla = pantallas[0];
        // Accepting before a folder is chosen is refused with a prompt, and the screen is then
        // opened again.
        assertTrue(aceptaSi(pantalla).contains("Elija una carpeta para continuar."));
        pantalla = abre("Respaldo");
        pantallas[0] = pantalla;
        javax.swing.JFileChooser[] elige = new javax.swing.JFileChooser[1];
        // doClick is queued because it opens a file chooser that doesn't return until closed; the
        // loop waits up to 50 × 200 ms for the screen's chooser field to be set.
        SwingUtilities.invokeLater(() -> ((javax.swing.JButton) campoSinError(pantallas[0], "boton")).doClick());
        for (int i = 0; i < 50 && elige[0] == null; i++) {
            Thread.sleep(200);
            elige[0] = campoSinError(pantalla, "chooser");
        }
        // An extra pause so the chooser is showing before it is driven.
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            // Selecting the temporary folder and approving closes the chooser as the user's OK
            // button would.
            elige[0].setSelectedFile(carpeta.toFile());
            elige[0].approveSelection();
        });
        Thread.sleep(500);
        List<String> mensajes = aceptaSi(pantalla);
        // The expected target is <folder>/respaldo/<today as yyyy-MM-dd>, and the success message
        // must name it.
        String hoy = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        java.io.File destino = carpeta.resolve("respaldo").resolve(hoy).toFile();
        assertTrue(mensajes.toString(), mensajes.toString().contains(destino.getPath()));
        assertTrue(new java.io.File(destino, "sucursal.conf").isFile());
        assertTrue(new java.io.File(destino, "datos").isDirectory());
    }

    /**
     * Wraps campo's checked exception so the lookup can be used inside lambdas.
     */
    private static <T> T campoSinError(Object pantalla, String nombre) {
        try {
            return campo(pantalla, nombre);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Returns the trimmed confValor of config row num, or null when the row is absent.
     */
    private static String config(int num) {
        com.dradero.fd.Config config = new com.dradero.fd.Config();
        config.confNum.setDato(num);
        return config.leeRandom() ? config.confValor.getDato().trim() : null;
    }

    /** 4-1-4: the settings are kept as the rows Init reads at start, and turn on the Fref134 menu row. */
    @Test
    public void configuracionDeFactura() throws Exception {
        // Saves rows 3 and 6 and the row 39 flag so the second loop pass can type them back.
        String[] antes = {config(3), config(6)};
        boolean impuestos = "S".equals(config(39));
        try {
            // The first pass flips the flag and types "SI" and "3"; the second pass restores the
            // flag and the saved values.
            for (boolean marca : new boolean[]{!impuestos, impuestos}) {
                ArmaPanel pantalla = abre("Fref811");
                com.dradero.campos.Casilla wImpLoc = campo(pantalla, "wImpLoc");
                XCampo wReten = campo(pantalla, "wReten");
                XCampo wCopia = campo(pantalla, "wCopia");
                SwingUtilities.invokeAndWait(() -> wImpLoc.setDato(marca));
                // When marca equals impuestos, which is the second pass, the saved values are
                // typed back instead.
                llena(wReten, marca == impuestos ? antes[0] : "SI");
                llena(wCopia, marca == impuestos ? antes[1] : "3");
                aceptaSi(pantalla);
                assertEquals(marca ? "S" : "N", config(39));
                // leeConfig reports whether the Fref134 menu row is on, which must follow row 39.
                assertEquals(marca, Fref811.leeConfig("Fref134"));
                if (marca != impuestos) {
                    // what Init compares at start: "SI" for retenciones, the number of copies
                    assertEquals("SI", config(3));
                    assertEquals("3", config(6));
                    // Saving also updates the in-memory constants at once, not just the rows.
                    assertTrue(ConstantLordavex.RETENCIONES);
                    assertEquals(3, ConstantLordavex.NUM_COPIAS);
                }
            }
        } finally {
            // In finally: the test fails if the restoring pass didn't put rows 3 and 6 back.
            assertEquals(antes[0], config(3));
            assertEquals(antes[1], config(6));
        }
    }

    /** 4-1-1: with the stored printer not listed, the printer the list shows is the one saved. */
    @Test
    public void catalogoDeFoliosGuardaLaImpresoraMostrada() throws Exception {
        ArmaPanel pantalla = abre("Fref833");
        javax.swing.JComboBox<?> impresoras = campo(pantalla, "wImpresoras");
        // The test is skipped on a machine with no printers listed.
        org.junit.Assume.assumeTrue(impresoras.getItemCount() > 0);
        // Empties the stored printer of folios row 6 so that it matches no entry in the list.
        new com.dradero.util.Origen().executeUpdate("UPDATE folios SET folImp='' WHERE folLla=6");
        Folios folios = campo(pantalla, "folios");
        llena(folios.folLla, 6);
        assertEquals("[Datos grabados]", aceptaSi(pantalla).toString());
        Folios leido = new Folios();
        leido.folLla.setDato(6);
        assertTrue(leido.leeRandom());
        // The saved printer must be whatever the combo box shows as selected.
        assertEquals(String.valueOf(impresoras.getSelectedItem()), leido.folImp.getDato().trim());
    }

    /** Toolbar "Agregar Logotipo de factura": the chosen image is kept as imgemp row 1. */
    @Test
    public void logotipoDeFactura() throws Exception {
        ArmaPanel pantalla = abre("com.dradero.registro.Registro809");
        java.io.File logo = java.io.File.createTempFile("logo809", ".jpg");
        logo.deleteOnExit();
        java.awt.image.BufferedImage imagen = new java.awt.image.BufferedImage(300, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Fills half the image so the JPEG isn't blank.
        imagen.getGraphics().fillRect(0, 0, 150, 90);
        javax.imageio.ImageIO.write(imagen, "jpg", logo);
        // as the "Seleccionar imagen para encabezado" button does with the chosen file
        SwingUtilities.invokeAndWait(() -> ((com.dradero.registro.Registro809) pantalla).creaImg(logo, 1440, 340, 0));
        assertTrue(aceptaSi(pantalla).contains("Nombre y logotipo guardados"));
        java.sql.ResultSet rs = new com.dradero.util.Origen().executeQuery("SELECT imgImg FROM imgemp WHERE imgNum=?", "1");
        assertTrue(rs.next());
        // Decoding the stored bytes as an image shows they form a readable picture.
        java.awt.image.BufferedImage guardada = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(rs.getBytes(1)));
        rs.close();
        assertTrue(guardada.getWidth() > 0);
    }

    /** USUARIO_NECESARIO: the login Inicio opens by name checks the password against usuario. */
    @Test
    public void inicioDeSesionRechazaLaClaveEquivocada() throws Exception {
        String usuario = "USUARIO LOGIN PRUEBA";
        com.dradero.fd.Usuario nuevo = new com.dradero.fd.Usuario();
        // The next usuNum is MAX + 1; an empty table gives a SQL NULL, which getInt returns as 0,
        // so the result is 1.
        java.sql.ResultSet rs = new com.dradero.util.Origen().executeQuery("SELECT MAX(usuNum) FROM usuario", new String[0]);
        nuevo.usuNum.setDato(rs.next() ? rs.getInt(1) + 1 : 1);
        rs.close();
        // Appending the number keeps the user name unique across runs.
        nuevo.usuNom.setDato(usuario + " " + nuevo.usuNum.getDato());
        nuevo.usuClave.setDato("secreta");
        assertTrue(nuevo.insert());
        boolean[] valida = new boolean[2];
        String[] mensaje = new String[1];
        // The login screen is built and driven on the event thread, and results come out through
        // arrays because lambda locals must be effectively final.
        SwingUtilities.invokeAndWait(() -> {
            ArmaPanel login;
            try {
                // The class is found by its menu name through Menu.getClase and created with its
                // no-argument constructor.
                login = (ArmaPanel) com.dradero.util.Menu.getClase("CreaLogin1").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            javax.swing.JComboBox<?> combo = campoSinError(login, "comboBox");
            com.dradero.campos.Password clave = campoSinError(login, "wPass");
            // Selecting the user decides whose stored password the field checks against.
            combo.setSelectedItem(nuevo.usuNom.getDato());
            clave.setDato("equivocada");
            clave.validaCampo();
            valida[0] = clave.isValidado();
            // mensajeError holds the text left by the failed check.
            mensaje[0] = clave.mensajeError;
            clave.setDato("secreta");
            clave.validaCampo();
            valida[1] = clave.isValidado();
        });
        assertFalse(valida[0]);
        assertEquals("Clave incorrecta", mensaje[0]);
        assertTrue(valida[1]);
    }
}
