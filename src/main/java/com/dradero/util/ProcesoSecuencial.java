package com.dradero.util;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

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
        execute();
        // Blocks the caller until done() runs stopModal(), so the constructor returns only after
        // the work ends.
        startModal();
    }

    public abstract boolean subLectura();

    @Override
    protected void done() {
        stopModal();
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
        visible = true;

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
