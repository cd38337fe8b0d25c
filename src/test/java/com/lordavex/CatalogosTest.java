/*
 * Drives catalogue screens through their menus the way a user would, then checks the database rows
 * they leave behind. Each test opens a screen by menu name with abre and switches to an operation
 * with opcion. It types the key with leeClave and the other fields with llena, then confirms with
 * aceptaSi, whose list of dialog texts shows whether the row was accepted. New keys come from
 * siguiente, one past the table's current maximum, so rows left by earlier runs don't collide.
 * Every change to a field runs on the Swing event thread through invokeAndWait.
 */
package com.lordavex;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.aceptaSi;
import static com.lordavex.ProgramaPrueba.campo;
import static com.lordavex.ProgramaPrueba.uno;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradero.campos.XCampo;
import com.dradero.util.ABCPanel;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;
import com.dradero.util.MenuAbstract;
import com.dradero.util.PanelIni;

import java.awt.CardLayout;
import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Catalogue screens (Agregar / Borrar / Modificar / Consultar) as the menus open them. */
public class CatalogosTest {

    /**
     * Indexes passed to ejecutaOpcion, in the order of the options on the catalogue's own menu.
     */
    private static final int AGREGAR = 0, BORRAR = 1, MODIFICAR = 2, CONSULTAR = 3;

    @BeforeClass
    public static void arranca() throws Exception {
        // Starts the shared program once for every test in the class, so all tests work on the
        // same database and never assume a table is empty.
        ProgramaPrueba.arranca();
    }

    /** Picks an option of the catalogue's own menu, as the user does after Escape. */
    private static ABCPanel opcion(ArmaPanel menu, int opc) throws Exception {
        // The menu's component may not be in a container yet; this waits up to 50 × 100 ms = 5 s
        // for it to get a parent and goes on regardless after that.
        for (int i = 0; i < 50 && menu.getComponent().getParent() == null; i++) {
            Thread.sleep(100);
        }
        // Runs on the event thread and waits, so the chosen screen exists before the client
        // property is read below.
        SwingUtilities.invokeAndWait(() -> {
            Container tarjetas = menu.getComponent().getParent();
            ((CardLayout) tarjetas.getLayout()).first(tarjetas);
            ((MenuAbstract) menu).ejecutaOpcion(opc);
        });
        // The opened screen is reached through the "XCampo" client property of Inicio.panel; if
        // another kind of object is stored there the cast throws ClassCastException.
        return (ABCPanel) ((JComponent) Inicio.panel).getClientProperty("XCampo");
    }

    /** Types the values into the fields (in pairs: field, value) on the event thread. */
    private static void llena(Object... pares) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Walks the pairs two at a time; an odd-length array throws
            // ArrayIndexOutOfBoundsException on the missing value.
            for (int i = 0; i < pares.length; i += 2) {
                XCampo campo = (XCampo) pares[i];
                // Values are typed as text through String.valueOf, so the number 6 becomes "6" and
                // a null becomes "null".
                campo.setDato(String.valueOf(pares[i + 1]));
                // Only AbstractCampo fields are validated, running the same check as when the user
                // leaves the field; other XCampo kinds just take the value.
                if (campo instanceof com.dradero.campos.AbstractCampo) {
                    ((com.dradero.campos.AbstractCampo) campo).validaCampo();
                }
            }
        });
    }

    /** Reads the key typed in the screen's key field (first Aceptar). */
    private static List<String> leeClave(ABCPanel pantalla, Object clave) throws Exception {
        // The key field is the last of the table's key fields, index camposEnLlave - 1; for a
        // one-field key that is campos[0].
        llena(pantalla.getTabla().campos[pantalla.getTabla().camposEnLlave - 1], clave);
        // This first Aceptar reads the key, so the returned texts tell whether the record exists,
        // for example "No existe registro".
        return aceptaSi(pantalla);
    }

    private static int siguiente(String qry) throws Exception {
        // A null from uno, as MAX gives over an empty table, yields 1; otherwise a padded " 41 "
        // is trimmed and becomes 42.
        String max = uno(qry);
        return max == null ? 1 : Integer.parseInt(max.trim()) + 1;
    }

    @Test
    public void articulosAltaCambioConsultaYBaja() throws Exception {
        // a and a + 1 are the two fresh article keys this test works on.
        int a = siguiente("SELECT MAX(artLla) FROM articu");
        ArmaPanel menu = abre("Fref201");
        ABCPanel pantalla = opcion(menu, AGREGAR);
        com.lordavex.fd.Articu articu = campo(pantalla, "articu");
        // Adds articles a and a + 1 on the same Agregar screen; each pass types the key again so
        // the screen starts a new record.
        for (int n = a; n <= a + 1; n++) {
            leeClave(pantalla, n);
            llena(articu.artNom, "ARTICULO CATALOGO " + n, articu.artUnidad, 6, articu.artPre, "10.00",
                    articu.artIndIva, 1, articu.artCodSat, "01010101");
            // A valid add asks only "Agregar registro?"; any validation message would change this
            // list.
            assertEquals("[Agregar registro?]", aceptaSi(pantalla).toString());
        }
        // Checks that the second row reached the database, not just the screen.
        assertEquals("ARTICULO CATALOGO " + (a + 1), uno("SELECT artNom FROM articu WHERE artLla=?", a + 1).trim());

        // The key read on Modificar loads article a's stored name into the articu fields, which is
        // checked before the price and unit are changed.
        pantalla = opcion(menu, MODIFICAR);
        leeClave(pantalla, a);
        assertEquals("ARTICULO CATALOGO " + a, articu.artNom.getDato().trim());
        llena(articu.artPre, "25.50", articu.artUnidad, 20);
        aceptaSi(pantalla);
        // Column values are trimmed because they can come back padded.
        assertEquals("25.50", uno("SELECT artPre FROM articu WHERE artLla=?", a).trim());
        assertEquals("20", uno("SELECT artUnidad FROM articu WHERE artLla=?", a).trim());

        // Consultar only loads the record, so it must show the price saved by the change above.
        pantalla = opcion(menu, CONSULTAR);
        leeClave(pantalla, a);
        assertEquals("25.50", articu.artPre.getDato().trim());

        // Deletes a + 1; reading that key again on the same screen must then report it missing.
        pantalla = opcion(menu, BORRAR);
        leeClave(pantalla, a + 1);
        aceptaSi(pantalla);
        assertEquals(null, uno("SELECT artNom FROM articu WHERE artLla=?", a + 1));
        assertTrue(leeClave(pantalla, a + 1).contains("No existe registro"));
        // Closes the last screen so later tests don't find this tab still active.
        cierra(pantalla);
    }

    /** Adds one row through a catalogue screen opened by its menu name; returns the questions. */
    private static List<String> agrega(String clase, String tabla, Object... pares) throws Exception {
        // Each call opens a fresh screen and closes it at the end, so several calls can follow one
        // another in a test.
        ArmaPanel menu = abre(clase);
        ABCPanel pantalla = opcion(menu, AGREGAR);
        // The table's first field is taken as the key, and its component name is used as the
        // column in the MAX query.
        XCampo clave = pantalla.getTabla().campos[0];
        // If MAX(catUUni) is 9, the new row gets key 10, the same value the caller computed with
        // siguiente beforehand.
        leeClave(pantalla, siguiente("SELECT MAX(" + clave.getName() + ") FROM " + tabla));
        Object[] campos = new Object[pares.length];
        for (int i = 0; i < pares.length; i += 2) {
            // String entries are field names looked up in the screen's table; any other entry is
            // passed through as the field object itself.
            campos[i] = pares[i] instanceof String ? campo(pantalla.getTabla(), (String) pares[i]) : pares[i];
            campos[i + 1] = pares[i + 1];
        }
        llena(campos);
        // An empty list means no question was asked: a field refused its value and nothing was
        // added.
        List<String> preguntas = aceptaSi(pantalla);
        cierra(pantalla);
        return preguntas;
    }

    /** Closes the screen's tab, as Escape on its menu does. */
    private static void cierra(ArmaPanel pantalla) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Cancels only while this screen is still the active panel, so a screen that already
            // closed doesn't cause another tab to be closed.
            if (Inicio.panel == pantalla.getComponent()) {
                Inicio.cancel(false);
            }
        });
        // Gives the tab time to go before the next screen opens.
        Thread.sleep(300);
    }

    @Test
    public void clavesInvalidasSeRechazan() throws Exception {
        // Rejected adds write nothing, so the valid add below takes the same key u that the
        // refused one would have used.
        int u = siguiente("SELECT MAX(catUUni) FROM catunid");
        // "[]" means the add stopped at a field check; catUSAT refuses ZZZ and nothing is stored
        // under key u.
        assertEquals("[]", agrega("Fref128", "catunid", "catUDes", "CUBETA", "catUSAT", "ZZZ").toString());
        assertEquals(null, uno("SELECT catUDes FROM catunid WHERE catUUni=?", u));
        assertEquals("[Agregar registro?]", agrega("Fref128", "catunid", "catUDes", "CUBETA", "catUSAT", "H87").toString());
        assertEquals("H87", uno("SELECT catUSAT FROM catunid WHERE catUUni=?", u));

        int m = siguiente("SELECT MAX(monNum) FROM moneda");
        assertEquals("[]", agrega("Fref262", "moneda", "monDescripcion", "EURO", "monSAT", "ZZZ").toString());
        assertEquals(null, uno("SELECT monDescripcion FROM moneda WHERE monNum=?", m));

        int p = siguiente("SELECT MAX(predNum) FROM predial");
        // Opened by its full class name; enumerado is a field of the screen itself, not of its
        // table.
        ABCPanel predios = opcion(abre("com.dradero.predial.Fref131"), AGREGAR);
        leeClave(predios, p);
        llena(campo(predios.getTabla(), "predNumPre"), "CTA-9", campo(predios, "enumerado"), "12345678");
        assertEquals("[]", aceptaSi(predios).toString());
        cierra(predios);
        assertEquals(null, uno("SELECT predNumPre FROM predial WHERE predNum=?", p));

        // Both article adds are refused, so key a stays unused.
        int a = siguiente("SELECT MAX(artLla) FROM articu");
        assertEquals("[]", agrega("Fref201", "articu", "artNom", "SIN UNIDAD", "artUnidad", 999, "artPre", "1.00",
                "artIndIva", 1, "artCodSat", "01010101").toString());
        assertEquals("[]", agrega("Fref201", "articu", "artNom", "SIN IVA", "artUnidad", 6, "artPre", "1.00",
                "artIndIva", 9, "artCodSat", "01010101").toString());
        assertEquals(null, uno("SELECT artNom FROM articu WHERE artLla=?", a));

        // A client with a malformed cliReg or an unknown cliMetPag is refused and key c stays
        // unused.
        int c = siguiente("SELECT MAX(cliNum) FROM clientes");
        assertEquals("[]", agrega("Fref501", "clientes", "cliNom", "CLIENTE RFC MALO", "cliReg", "ABC123",
                "cliMetPag", 1).toString());
        assertEquals("[]", agrega("Fref501", "clientes", "cliNom", "CLIENTE METODO MALO", "cliReg", "XAXX010101000",
                "cliMetPag", 555).toString());
        assertEquals(null, uno("SELECT cliNom FROM clientes WHERE cliNum=?", c));
    }

    @Test
    public void clientesAlta() throws Exception {
        // cliReg is typed in lower case and must be stored in upper case.
        int c = siguiente("SELECT MAX(cliNum) FROM clientes");
        assertEquals("[Agregar registro?]", agrega("Fref501", "clientes", "cliNom", "CLIENTE DE CATALOGO",
                "cliReg", "xaxx010101000", "cliMetPag", 1, "cliDir", "CALLE 1").toString());
        assertEquals("XAXX010101000", uno("SELECT cliReg FROM clientes WHERE cliNum=?", c).trim());
    }

    @Test
    public void catalogosDeConfiguracionYDeLosLapices() throws Exception {
        int iva = siguiente("SELECT MAX(ivaCve) FROM ivas");
        agrega("Fref261", "ivas", "ivaValor", "8.00");
        assertEquals("8.00", uno("SELECT ivaValor FROM ivas WHERE ivaCve=?", iva));

        int mon = siguiente("SELECT MAX(monNum) FROM moneda");
        agrega("Fref262", "moneda", "monDescripcion", "DOLAR", "monNomCorto", "USD", "monTpoCambio", "17.50",
                "monSAT", "MXN");
        assertEquals("DOLAR", uno("SELECT monDescripcion FROM moneda WHERE monNum=?", mon));

        int con = siguiente("SELECT MAX(conPagCve) FROM conpag");
        agrega("Fref263", "conpag", "conPagDes", "30 DIAS");
        assertEquals("30 DIAS", uno("SELECT conPagDes FROM conpag WHERE conPagCve=?", con));

        int rvoe = siguiente("SELECT MAX(rvoeNum) FROM rvoe");
        // An empty rvoeTexto is refused, so the next call takes the same rvoe key.
        assertEquals("[]", agrega("Fref130", "rvoe", "rvoeTexto", "").toString());
        agrega("Fref130", "rvoe", "rvoeTexto", "RVOE 2020-001");
        assertEquals("RVOE 2020-001", uno("SELECT rvoeTexto FROM rvoe WHERE rvoeNum=?", rvoe));

        int pred = siguiente("SELECT MAX(predNum) FROM predial");
        // predCveSAT is never typed, so the stored value is the one the screen fills in by itself.
        agrega("com.dradero.predial.Fref131", "predial", "predDesc", "LOCAL 1", "predNumPre", "CTA-123");
        assertEquals("80131500", uno("SELECT predCveSAT FROM predial WHERE predNum=?", pred));

        int imp = siguiente("SELECT MAX(impuNum) FROM impuestos");
        agrega("Fref134", "impuestos", "impuNom", "IMPUESTO CEDULAR", "impuTasa", "2.00", "impuIvaAnt", 1);
        assertEquals("IMPUESTO CEDULAR", uno("SELECT impuNom FROM impuestos WHERE impuNum=?", imp));

        // An aluRVOE of 99 is refused; the second add links the student to the rvoe row created
        // above.
        int alu = siguiente("SELECT MAX(aluNum) FROM alumnos");
        assertEquals("[]", agrega("Fref129", "alumnos", "aluNom", "ALUMNO SIN RVOE", "aluRVOE", 99).toString());
        assertEquals("[Agregar registro?]", agrega("Fref129", "alumnos", "aluNom", "ALUMNO DE PRUEBA", "aluCURP", "XEXX010101HNEXXXA4", "aluRVOE", rvoe,
                "aluNivel", 2, "aluRFCPago", "", "aluPrecio", "1500.00").toString());
        assertEquals("ALUMNO DE PRUEBA", uno("SELECT aluNom FROM alumnos WHERE aluNum=?", alu));
    }
}
