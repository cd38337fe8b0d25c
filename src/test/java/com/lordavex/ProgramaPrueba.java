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

import stubs.pac.ServidorPac;
import stubs.socket.ServidorSocket;

/**
 * Starts the program once per test JVM, as the README's start command does, in a fresh working
 * folder (surefire's working directory), and answers the dialogs it shows on the way.
 */
public final class ProgramaPrueba {

    private static boolean arrancado;

    private ProgramaPrueba() {
    }

    public static synchronized void arranca() throws Exception {
        if (arrancado) {
            return;
        }
        for (String carpeta : new String[]{"datos", "cfdiXML", "stubs-datos"}) {
            borra(new File(carpeta).toPath());
        }
        Files.copy(new File("../../trabajo/sucursal.conf").toPath(), new File("sucursal.conf").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        ServidorPac.inicia();
        ServidorSocket.inicia(6903);
        Init.main(new String[0]);
        long limite = System.currentTimeMillis() + 300_000;
        while (Inicio.getContainer() == null || !Inicio.getContainer().isShowing() || Inicio.panel == null) {
            if (System.currentTimeMillis() > limite) {
                throw new IllegalStateException("the program did not show its main window");
            }
            aceptaDialogos();
            Thread.sleep(500);
        }
        arrancado = true;
    }

    /**
     * Presses the first button of every dialog on screen (Aceptar, Sí, ...) and returns the
     * messages they showed.
     */
    public static List<String> aceptaDialogos() throws Exception {
        List<String> mensajes = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    textos(w, mensajes);
                    AbstractButton boton = primerBoton(w);
                    if (boton != null) {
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
        // awaited.
        Object anterior = Inicio.panel;
        SwingUtilities.invokeLater(() -> Menu.ejecutaClase(clase, ""));
        long limite = System.currentTimeMillis() + 30_000;
        while (Inicio.panel == anterior || Inicio.panel == null) {
            if (System.currentTimeMillis() > limite) {
                throw new IllegalStateException(clase + " did not open: " + aceptaDialogos());
            }
            Thread.sleep(200);
        }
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
        for (Class<?> c = pantalla.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(nombre);
                field.setAccessible(true);
                return (T) field.get(pantalla);
            } catch (NoSuchFieldException ex) {
                // sigue con la superclase
            }
        }
        throw new NoSuchFieldException(nombre);
    }

    public static File csd(String archivo) throws Exception {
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
        SwingUtilities.invokeAndWait(() -> {
            try {
                cer.ejecuta(csd("prueba.cer"));
                key.ejecuta(csd("prueba.key"));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
            certifi.cerArchPass.setDato("12345678a");
        });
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

    private static void textos(java.awt.Container c, List<String> textos) {
        for (java.awt.Component hijo : c.getComponents()) {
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
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
