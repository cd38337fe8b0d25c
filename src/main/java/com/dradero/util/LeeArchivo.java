package com.dradero.util;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Reads a text file line by line and calls subLectura for each line; the constructor returns after
 * the whole file has been read.
 */
public abstract class LeeArchivo {

    public LeeArchivo(String strArchivo) {
        this(new File(strArchivo));
    }

    public LeeArchivo(File archivo) {
        try {
            init(new FileReader(archivo));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(LeeArchivo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public LeeArchivo(Reader fr) {
        init(fr);
    }

    private void init(Reader fr) {
        try {
            final BufferedReader br = new BufferedReader(fr);
            // With no container the file is read in the calling thread.
            if (Inicio.getContainer() == null) {
                doInBackground1(br, fr);
            } else {
                // visible is set before the worker starts, so a done that runs before startModal
                // still ends the wait.
                visible = true;
                new SwingWorker() {
                    @Override
                    protected Object doInBackground() throws Exception {
                        doInBackground1(br, fr);
                        return null;
                    }

                    @Override
                    protected void done() {
                        // Debe avisar en el mismo monitor en el que espera startModal
                        synchronized (LeeArchivo.this) {
                            visible = false;
                            LeeArchivo.this.notifyAll();
                        }
                        // An error while reading is shown as in the direct path.
                        try {
                            get();
                        } catch (InterruptedException | ExecutionException ex) {
                            Inicio.mensajeError(ex);
                        }
                    }
                }.execute();
                // Blocks until done above sets visible false; done synchronizes on this object,
                // the same monitor startModal uses.
                startModal();
            }
        } catch (Exception e) {
            Inicio.mensajeError(e);
        }
    }

    public abstract void subLectura(String linea);

    /**
     * Bloquea hasta que termine la lectura; en el hilo de eventos sigue
     * despachando los eventos activos que no son de ratón ni de teclado.
     */
    private synchronized void startModal() {
        AWTEvent e;
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                while (visible) {
                    e = theQueue.getNextEvent();
                    // Events that are not ActiveEvent are dropped too, so component events are not
                    // dispatched while the file is read.
                    if (e instanceof MouseEvent || e instanceof KeyEvent) {
                        // Se ignoran los eventos de ratón y teclado
                    } else if (e instanceof ActiveEvent) {
                        ((ActiveEvent) e).dispatch();
                    }
                }
            } else {
                while (visible) {
                    wait();
                }
            }
        } catch (InterruptedException ignored) {
            System.err.println("Interrupted Exception: " + ignored);
        }
    }
    private boolean visible = false;

    private void doInBackground1(BufferedReader br, Reader fr) throws IOException {
        String linea;
        // Lectura del fichero
        while (!Inicio.cerrando && (linea = br.readLine()) != null) {
            subLectura(linea);
        }
        // Both readers are closed only after a normal end; an IOException leaves them open.
        br.close();
        fr.close();
    }
}
