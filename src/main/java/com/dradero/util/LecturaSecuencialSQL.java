/*
 * Runs a query supplied by the caller and hands the open result set to subLectura once per row,
 * then calls alTerminar if every row was processed. The constructor either runs doInBackground on
 * the calling thread, or starts the SwingWorker and blocks in startModal until done calls
 * stopModal. Unless inBackGround is set, the reading shows progress messages and shares
 * LecturaSecuencial.contador to drive the wait clock.
 */
package com.dradero.util;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Diferencias con LecturaSecuencial:<br>
 * -Este método recibe el qry que se va a ejecutar
 * y va devolviendo uno por uno los registros.<br>
 * -No necesita XTabla tabla ni XCampo... campos,
 * que en LecturaSecuencial son obligatorios.
 * @see LecturaSecuencial
 */
public abstract class LecturaSecuencialSQL extends SwingWorker<Void, Void> {

    private Origen origen;
    private String qry;
    /**
     * When true, no progress message or wait clock is shown, and the reading always runs on the
     * calling thread.
     */
    private boolean inBackGround;

    public LecturaSecuencialSQL(String qry) {
        this(new Origen(), qry, false);
    }

    public LecturaSecuencialSQL(String qry, boolean inBackGround) {
        this(new Origen(inBackGround), qry, inBackGround);
    }

    public LecturaSecuencialSQL(Origen origen, String qry) {
        this(origen, qry, false);
    }

    public LecturaSecuencialSQL(Origen origen, String qry, boolean inBackGround) {
        this.origen = origen;
        this.qry = qry;
        this.inBackGround = inBackGround;
        // The first message is shown only when no other reading is counted in contador.
        if (!inBackGround && LecturaSecuencial.contador == 0) {
            ArmaPanelComponent.setMensaje("Clasificando información...");
        }
        // The worker path is used only when there is a container and inBackGround is false.
        if (Inicio.getContainer() != null && !inBackGround) {
            // Set before execute, so a done that runs before startModal still ends the wait.
            visible = true;
            execute();
            startModal();
        } else {
            try {
                // Direct path: done is never called, so nothing has to end a modal wait.
                doInBackground();
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }

    /**
     * Called with the result set on the current row. An SQLException thrown here stops the reading
     * and goes to onErrorSql.
     */
    public abstract void subLectura(ResultSet resul) throws SQLException;

    public abstract void onErrorSql(SQLException e);

    /**
     * Called only when the rows ran out, with no Inicio.cerrando and no error in subLectura.
     */
    public abstract void alTerminar();

    @Override
    protected void done() {
        stopModal();
        // An exception thrown in doInBackground is reported as in the direct path.
        try {
            get();
        } catch (InterruptedException | ExecutionException ex) {
            System.out.println(ex);
        }
    }

    public synchronized void stopModal() {
        visible = false;
        notifyAll();
    }

    @Override
    protected Void doInBackground() throws Exception {
        ResultSet resul = leeSecuencial(qry);
        // A null result set skips the reading entirely, including alTerminar.
        if (resul != null) {
            if (!inBackGround) {
                if (LecturaSecuencial.contador == 0) {
                    Inicio.setRelojEspera(true);
                }
                LecturaSecuencial.contador++;
            }
            // Moving to the last row gives the row count for the progress line, which needs a
            // scrollable result set. beforeFirst then goes back to the start.
            resul.last();
            int rowCount = resul.getRow();
            resul.beforeFirst();
            int cuenta = 0;
            // fin stays true only if the loop ends because the rows ran out.
            boolean fin = true;
            while (resulNext(resul)) {
                if (Inicio.cerrando) {
                    fin = false;
                    break;
                }
                try {
                    subLectura(resul);
                } catch (SQLException e) {
                    System.out.println("SQLException: " + e);
                    // The error is handed to the implementation, and alTerminar will not be
                    // called.
                    onErrorSql(e);
                    fin = false;
                    // The set is closed and the loop ends here, before the progress line reads
                    // the closed set.
                    resul.close();
                    break;
                }
                if (!inBackGround) {
                    cuenta++;
                    // Example: after 50 of 200 rows, porcen is 50 * 100 / 200 = 25. rowCount is
                    // never zero here, since with no rows the loop body never runs.
                    int porcen = cuenta * 100 / rowCount;
                    // Shown only when this is the only counted reading, so nested readings do not
                    // overwrite it. The line also shows the first column of the current row.
                    if (LecturaSecuencial.contador == 1) {
                        ArmaPanelComponent.setMensaje(" " + porcen + "%  |  Registro: " + cuenta + " / " + rowCount + "  |  " + resul.getString(1));
                    }
                }
            }
            // Undoes the increment above on every exit from the loop.
            if (!inBackGround) {
                LecturaSecuencial.contador--;
                if (LecturaSecuencial.contador == 0) {
                    Inicio.setRelojEspera(false);
                }
            }
            if (fin) {
                alTerminar();
            }
        }
        return null;
    }

    private ResultSet leeSecuencial(String qry) {
        return origen.executeQuery(qry);
    }

    private boolean resulNext(ResultSet resul) {
        try {
            // A set closed inside subLectura ends the loop here.
            if (resul.isClosed()) {
                resul.close();
                return false;
            }
            if (!resul.next()) {
                return false;
            }
        } catch (SQLException e) {
            // A failure moving through the result set closes the source, shows the error and ends
            // the whole program.
            origen.close();
            Inicio.mensajeError(e);
            Logger.getLogger(Origen.class.getName()).log(Level.SEVERE, null, e);
            System.exit(0);
            return false;
        }
        return true;
    }

    /**
     * Bloquea hasta que termine la lectura; en el hilo de eventos sigue
     * despachando los eventos que no son de ratón ni de teclado.
     */
    private synchronized void startModal() {
        AWTEvent e;
        try {
            // Events are pumped here rather than waited on, because done runs on the event thread
            // and can only run through events this loop dispatches.
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                while (visible) {
                    e = theQueue.getNextEvent();
                    Object source = e.getSource();
                    if (e instanceof MouseEvent || e instanceof KeyEvent) {
                        // Consume (ignorar) the event (meaning it will be ignored)
                    } else if (e instanceof ActiveEvent) {
                        ((ActiveEvent) e).dispatch();
                    } else if (source instanceof Component) {
                        ((Component) source).dispatchEvent(e);
                    } else {
                        System.err.println("Unable to dispatch: " + e);
                        System.err.println("Unable to dispatch1: " + e.getSource());
                    }
                }
            } else {
                while (visible) {
                    // wait releases this monitor so stopModal can run on the event thread.
                    wait();
                }
            }
        } catch (InterruptedException ignored) {
            System.err.println("Interrupted Exception: " + ignored);
        }
    }
    /**
     * Guarded by this object's monitor; true from just before execute until stopModal.
     */
    private boolean visible = false;
}
