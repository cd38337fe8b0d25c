package com.lordavex;

import com.dradero.util.Inicio;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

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

    /** Presses the first button of every dialog on screen (Aceptar, Sí, ...). */
    public static void aceptaDialogos() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    AbstractButton boton = primerBoton(w);
                    if (boton != null) {
                        boton.doClick();
                    }
                }
            }
        });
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
