package com.lordavex;

import com.dradero.util.Inicio;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.dradero.cfdi.fd.Certifi;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonArch;
import com.dradero.util.Menu;
import com.dradero.util.Origen;

import java.sql.ResultSet;

import stubs.pac.ServidorPac;
import stubs.socket.ServidorSocket;

/**
 * Starts the program once per test JVM, as the README's start command does, in a fresh working
 * folder (surefire's working directory), and answers the dialogs it shows on the way.
 */
public final class ProgramaPrueba {

    private static boolean arrancado;
    private static int copias;

    private ProgramaPrueba() {
    }

    public static synchronized void arranca() throws Exception {
        if (arrancado) {
            return;
        }
        // Leftovers of an earlier run are removed so the program starts on empty data.
        for (String carpeta : new String[]{"datos", "cfdiXML", "stubs-datos"}) {
            borra(new File(carpeta).toPath());
        }
        Files.copy(new File("../../trabajo/sucursal.conf").toPath(), new File("sucursal.conf").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        ServidorPac.inicia();
        ServidorSocket.inicia(6903);
        Init.main(new String[0]);
        // 300_000 ms = 5 minutes for the first start, which answers each dialog it shows.
        long limite = System.currentTimeMillis() + 300_000;
        while (Inicio.getContainer() == null || !Inicio.getContainer().isShowing() || Inicio.panel == null) {
            if (System.currentTimeMillis() > limite) {
                throw new IllegalStateException("the program did not show its main window");
            }
            aceptaDialogos();
            Thread.sleep(500);
        }
        // Set only once the main window shows; after a timeout the next call starts over, folders
        // wiped again.
        arrancado = true;
    }

    /** Starts the program with the test issuer registered and no printed copies (the PDF is still written). */
    public static void arrancaParaFacturar() throws Exception {
        arranca();
        registraEmisor();
        // Saved before zeroing so restauraCopias can put it back.
        copias = ConstantLordavex.NUM_COPIAS;
        ConstantLordavex.NUM_COPIAS = 0;
    }

    /** Gives back the printed copies that arrancaParaFacturar took away. */
    public static void restauraCopias() {
        ConstantLordavex.NUM_COPIAS = copias;
    }

    /** The first column of the query's first row, trimmed, or null. */
    public static String uno(String qry, Object... params) throws Exception {
        // Each parameter goes as text via String.valueOf; a null one becomes "null".
        String[] valores = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            valores[i] = String.valueOf(params[i]);
        }
        ResultSet rs = new Origen().executeQuery(qry, valores);
        // Only the first row is read; further rows are ignored.
        String valor = rs.next() ? rs.getString(1) : null;
        rs.close();
        return valor == null ? null : valor.trim();
    }

    /**
     * Presses the first button of every dialog on screen (Aceptar, Sí, ...) and returns the
     * messages they showed.
     */
    public static List<String> aceptaDialogos() throws Exception {
        List<String> mensajes = new ArrayList<>();
        // Windows are listed and buttons pressed on the event thread; invokeAndWait throws if
        // called from that thread, so callers are test threads.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing JDialogs are answered; the program's internal-frame questions are
                // left to aceptaSi.
                if (w instanceof JDialog && w.isShowing()) {
                    textos(w, mensajes);
                    AbstractButton boton = primerBoton(w);
                    if (boton != null) {
                        // The first button in component order is pressed, which need not be the
                        // default one.
                        boton.doClick();
                    }
                }
            }
        });
        return mensajes;
    }

    /** Opens a program by the name a menu row gives, as the menu does, and returns its screen. */
    public static ArmaPanel abre(String clase) throws Exception {
        // Screens run modally (their own event loop), so the call is queued and the new screen
        // awaited; as from a menu, once the screen before has closed.
        for (int i = 0; i < 50 && !(((JComponent) Inicio.panel).getClientProperty("XCampo") instanceof Menu); i++) {
            // Up to 50 x 200 ms = 10 s for the menu to be shown again; after that the screen is
            // opened anyway.
            Thread.sleep(200);
            aceptaDialogos();
        }
        Object anterior = Inicio.panel;
        // Queued with invokeLater because ejecutaClase runs the screen's own modal loop and does
        // not return while it is open.
        SwingUtilities.invokeLater(() -> Menu.ejecutaClase(clase, ""));
        long limite = System.currentTimeMillis() + 30_000;
        // Compared by identity, so a new screen of the same class as the one before still counts
        // as opened.
        while (Inicio.panel == anterior || Inicio.panel == null) {
            if (System.currentTimeMillis() > limite) {
                throw new IllegalStateException(clase + " did not open: " + aceptaDialogos());
            }
            Thread.sleep(200);
        }
        // An empty task run to its end lets every event queued before it finish, so the screen is
        // built before its fields are read.
        SwingUtilities.invokeAndWait(() -> { });
        return (ArmaPanel) ((JComponent) Inicio.panel).getClientProperty("XCampo");
    }

    /**
     * Presses the screen's Aceptar as the user does, answers the dialogs that follow with their
     * first button, and returns their messages once none has shown for a while.
     */
    public static List<String> acepta(ArmaPanel pantalla) throws Exception {
        SwingUtilities.invokeLater(() -> pantalla.getComponent().aceptar.doClick());
        List<String> mensajes = new ArrayList<>();
        // Ends after 6 rounds of 300 ms in a row with no dialog, about 1.8 s; any dialog starts
        // the count again, so there is no upper bound.
        for (int quietos = 0; quietos < 6; ) {
            Thread.sleep(300);
            List<String> nuevos = aceptaDialogos();
            quietos = nuevos.isEmpty() ? quietos + 1 : 0;
            mensajes.addAll(nuevos);
        }
        return mensajes;
    }

    /** A private field of a screen, to fill it as the user would type into it. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object pantalla, String nombre) throws Exception {
        // getDeclaredField sees only a class's own fields, so each superclass is tried in turn.
        for (Class<?> c = pantalla.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(nombre);
                field.setAccessible(true);
                return (T) field.get(pantalla);
            } catch (NoSuchFieldException ex) {
                // sigue con la superclase
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(nombre);
    }

    public static File csd(String archivo) throws Exception {
        // A missing resource gives null and fails on toURI; the file must sit on the test
        // classpath under /csd/.
        return new File(ProgramaPrueba.class.getResource("/csd/" + archivo).toURI());
    }

    /**
     * Registers the test certificate (Fref808) and the issuer's fiscal data (Registro1) through
     * their screens, as 4-1-3 and 4-1-2 do; returns the messages shown.
     */
    public static List<String> registraEmisor() throws Exception {
        ArmaPanel certificado = abre("Fref808");
        Certifi certifi = campo(certificado, "certifi");
        BotonArch cer = campo(certificado, "archCer");
        BotonArch key = campo(certificado, "archKey");
        // The file choosers and the password field are filled on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                cer.ejecuta(csd("prueba.cer"));
                key.ejecuta(csd("prueba.key"));
            } catch (Exception ex) {
                // Checked exceptions cannot leave the Runnable, so they are wrapped.
                throw new IllegalStateException(ex);
            }
            certifi.cerArchPass.setDato("12345678a");
        });
        // The certificate is registered before the fiscal data.
        List<String> mensajes = acepta(certificado);
        ArmaPanel registro = abre("Registro1");
        Fiscales fiscal = campo(registro, "fiscal");
        SwingUtilities.invokeAndWait(() -> {
            fiscal.fisReg.setDato("AAA010101AAA");
            fiscal.fisNom.setDato("EMPRESA DE PRUEBA SA DE CV");
            fiscal.fisRegFis.setDato(601);
            fiscal.fisDirec.setDato("AV. REFORMA 1, CENTRO, CIUDAD DE MEXICO");
            fiscal.fisCP.setDato(6000);
        });
        mensajes.addAll(acepta(registro));
        return mensajes;
    }

    /**
     * As acepta, and also answers the program's own questions (Pregunta, shown as an internal
     * frame, e.g. "Agregar registro?") with "1=Si"; returns the messages and questions shown.
     * The press carries its own time: the screens' modal loop does not advance the event
     * queue's time, and Aceptar drops a second press with the same time as the last one.
     */
    public static List<String> aceptaSi(ArmaPanel pantalla) throws Exception {
        AbstractButton aceptar = pantalla.getComponent().aceptar;
        // System.nanoTime grows between calls, so two presses never carry the same time.
        java.awt.event.ActionEvent pulsa = new java.awt.event.ActionEvent(aceptar,
                java.awt.event.ActionEvent.ACTION_PERFORMED, aceptar.getActionCommand(), System.nanoTime(), 0);
        SwingUtilities.invokeLater(() -> {
            // The listeners get the event directly, as doClick would build one with its own time.
            for (java.awt.event.ActionListener l : aceptar.getActionListeners()) {
                l.actionPerformed(pulsa);
            }
        });
        List<String> mensajes = new ArrayList<>();
        for (int quietos = 0; quietos < 6; ) {
            Thread.sleep(300);
            List<String> nuevos = aceptaDialogos();
            SwingUtilities.invokeAndWait(() -> {
                // A copy of the list, since answering a question may close its frame and change
                // Inicio.ventana.
                for (java.awt.Container f : new ArrayList<>(Inicio.ventana)) {
                    List<AbstractButton> si = new ArrayList<>();
                    botones(f, si);
                    si.removeIf(b -> !"1=Si".equals(b.getText()));
                    if (!si.isEmpty()) {
                        // The question's text is the first label beside the button; without one
                        // "1=Si" is recorded so the round still counts as busy.
                        nuevos.add(((JComponent) si.get(0).getParent()).getComponent(0) instanceof JLabel
                                ? ((JLabel) ((JComponent) si.get(0).getParent()).getComponent(0)).getText() : "1=Si");
                        // Only the first "1=Si" of each frame is pressed per round.
                        si.get(0).doClick();
                    }
                }
            });
            quietos = nuevos.isEmpty() ? quietos + 1 : 0;
            mensajes.addAll(nuevos);
        }
        return mensajes;
    }

    /**
     * Issues an invoice through 3-1 (Fref611v33, then Fref610v33) as the user does: one line
     * (article clave, cantidad) entered in the table's cells, customer 1, payment form 01, Aceptar
     * on both; adds the messages shown and returns the folio (e.g. "A000012").
     */
    public static String factura(String clave, String cantidad, List<String> mensajes) throws Exception {
        com.dradero.cfdi.fd.Folios folios = new com.dradero.cfdi.fd.Folios();
        folios.folLla.setDato(1);
        folios.leeRandom();
        // Read before issuing, folios row 1 gives the next folio: series "A" and number 12 give
        // "A000012".
        String folio = folios.folSer.getDato().trim() + String.format("%06d", folios.folFol.getInt());
        ArmaPanel pantalla = abre("Fref611v33");
        com.dradero.util.TablaDetalleCapturaComponent tabla =
                ((com.dradero.util.TablaDetalleCaptura) campo(pantalla, "tDetalle")).getComponent();
        // each cell validated as its editor does when the user presses Enter (again while the
        // screen is still setting up)
        for (int i = 0; i < 20 && !String.valueOf(tabla.getValueAt(0, 3)).matches("0*" + cantidad + "(\\.0*)?"); i++) {
            // Up to 20 rounds of 300 ms until column 3 holds the quantity, leading or decimal
            // zeros allowed, e.g. "007.00" for "7".
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> {
                // Column 0 takes the article key and column 3 the quantity.
                tabla.setValueAt(clave, 0, 0);
                tabla.setValueAt(cantidad, 0, 3);
            });
        }
        mensajes.addAll(aceptaSi(pantalla));
        // The header screen is reached only after the detail screen is accepted.
        Fref610v33 encabezado = campo(pantalla, "fref610");
        com.lordavex.fd.Clientes clientes = campo(encabezado, "clientes");
        com.dradero.cfdi.fd.FormaPago formaPago = campo(encabezado, "formaPago");
        SwingUtilities.invokeAndWait(() -> {
            clientes.cliNum.setDato("1");
            ((com.dradero.campos.AbstractCampo) clientes.cliNum).validaCampo();
            formaPago.formaPagoNum.setDato("01");
            ((com.dradero.campos.AbstractCampo) formaPago.formaPagoNum).validaCampo();
        });
        mensajes.addAll(aceptaSi(encabezado));
        cierra(pantalla);
        return folio;
    }

    /** Leaves the screen as Escape does, once it is the one shown again (never the main menu). */
    public static void cierra(ArmaPanel pantalla) throws Exception {
        // Up to 200 x 300 ms = 60 s for the screen to come back.
        for (int i = 0; i < 200 && Inicio.panel != pantalla.getComponent(); i++) {
            Thread.sleep(300);
            aceptaDialogos();
        }
        // If another screen is still shown nothing is closed, so the main menu is never left.
        if (Inicio.panel == pantalla.getComponent()) {
            SwingUtilities.invokeLater(() -> Inicio.cancel(false));
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    private static void botones(java.awt.Container c, List<AbstractButton> botones) {
        for (java.awt.Component hijo : c.getComponents()) {
            if (hijo instanceof AbstractButton) {
                botones.add((AbstractButton) hijo);
            } else if (hijo instanceof java.awt.Container) {
                botones((java.awt.Container) hijo, botones);
            }
        }
    }

    private static void textos(java.awt.Container c, List<String> textos) {
        for (java.awt.Component hijo : c.getComponents()) {
            // A message pane gives its text once; its inner labels are not read again.
            if (hijo instanceof JOptionPane && ((JOptionPane) hijo).getMessage() != null) {
                textos.add(String.valueOf(((JOptionPane) hijo).getMessage()));
            } else if (hijo instanceof JLabel && ((JLabel) hijo).getText() != null && !((JLabel) hijo).getText().isEmpty()) {
                textos.add(((JLabel) hijo).getText());
            } else if (hijo instanceof java.awt.Container) {
                textos(( java.awt.Container) hijo, textos);
            }
        }
    }

    private static AbstractButton primerBoton(java.awt.Container c) {
        for (java.awt.Component hijo : c.getComponents()) {
            if (hijo instanceof AbstractButton) {
                return (AbstractButton) hijo;
            }
            if (hijo instanceof java.awt.Container) {
                AbstractButton b = primerBoton((java.awt.Container) hijo);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void borra(Path path) throws Exception {
        if (Files.exists(path)) {
            try (Stream<Path> s = Files.walk(path)) {
                // Reverse order deletes children before their folder, so every folder is empty
                // when removed; failed deletes are ignored.
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
