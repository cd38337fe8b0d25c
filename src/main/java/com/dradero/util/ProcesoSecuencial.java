package com.dradero.util;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Es un lector secuencial, pero utiliza un SwingWorker que realiza la labor en segundo plano.
 */
public abstract class ProcesoSecuencial extends SwingWorker {

    /**
     * Shared across instances; the wait cursor changes only on the transition to or from zero
     * running workers.
     */
    public static int contador = 0;

    public ProcesoSecuencial() {
        visible = true;
        execute();
        // Blocks the caller until done() runs stopModal(), so the constructor returns only after
        // the work ends; visible was set before execute, so an early done() still ends the wait.
        startModal();
    }

    public abstract boolean subLectura();

    @Override
    protected void done() {
        stopModal();
        // An exception thrown in the background work is logged, not lost.
        try {
            get();
        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(ProcesoSecuencial.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public synchronized void stopModal() {
        visible = false;
        notifyAll();
    }

    @Override
    protected Void doInBackground() throws Exception {

        if (contador == 0) {
            Inicio.setRelojEspera(true);
        }
        contador++;

        // Repeats until subLectura returns false or the application is closing.
        while (subLectura()) {
            if (Inicio.cerrando) {
                break;
            }
        }

        contador--;
        if (contador == 0) {
            Inicio.setRelojEspera(false);
        }

        return null;
    }

    /**
     * On the event thread it pumps events itself so the UI keeps repainting while mouse and key
     * events are dropped; off it, it waits on this object.
     */
    private synchronized void startModal() {
        try {
            //  Si se invoca desde el hilo de despacho de eventos
            //  loop hasta que stopModal() sea invocado.
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue =
                    Toolkit.getDefaultToolkit().getSystemEventQueue();

                while (visible) {
                    AWTEvent event = theQueue.getNextEvent();
                    Object source = event.getSource();

                    if (event instanceof MouseEvent) {

                    } else if (event instanceof KeyEvent) {

                    } else if (event instanceof ActiveEvent) {
                        ((ActiveEvent)event).dispatch();
                    } else if (source instanceof Component) {
                        ((Component)source).dispatchEvent(event);
                    } else
                        System.err.println("Unable to dispatch: " + event);
                }
            }
            //  Si se invoca desde otro hilo
            //  bloquear en un objeto y esperar por su notificacion
            //  luego liberar el bloque
            else
                while (visible)
                    wait();
        } catch (InterruptedException ignored) {
            System.err.println("Interrupted Exception: " + ignored);
        }
    }
    private boolean visible = false;
}
