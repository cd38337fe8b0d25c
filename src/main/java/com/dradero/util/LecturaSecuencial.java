/*
 * Reads a table row by row and hands each row to subLectura, with the table's fields already
 * filled in. The constructor chooses the fields to load and runs a query that selects only the key
 * columns. It then drives doInBackground, either directly on the calling thread or through the
 * SwingWorker while startModal blocks the caller. For each key row, resulNext loads the key fields
 * from the result set and the other chosen fields through tabla.leeRandom. The static contador,
 * shared with LecturaSecuencialSQL, keeps the wait clock on while any counted reading runs.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Redefines;
import com.dradero.campos.XCampo;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public abstract class LecturaSecuencial extends SwingWorker<Void, Void> {

    /**
     * Number of readings running now. The wait clock is turned on when it goes from 0 to 1 and off
     * when it returns to 0.
     */
    public static int contador = 0;
    private XTabla tabla;
    Origen origen;
    /**
     * Non-key fields loaded for each row by leeRandom; addCampo never adds a key field here.
     */
    private ArrayList<XCampo> camposNew = new ArrayList<>();
    /**
     * Holds only the key columns. setFin may close it to end the reading early.
     */
    private ResultSet resul;

    public LecturaSecuencial(XTabla tabla, String filtro, XCampo... campos) {
        this(tabla, filtro, "", campos);
    }

    /**
     * An empty orderBy is replaced by the key columns, so rows come in key order.
     */
    public LecturaSecuencial(XTabla tabla, String filtro, String orderBy, XCampo... campos) {
        this(new Origen(), tabla, filtro, orderBy, campos);
    }

    public LecturaSecuencial(Origen origen, XTabla tabla, String filtro, String orderBy, XCampo... campos) {
        this.tabla = tabla;
        this.origen = origen;
        // Example: with camposEnLlave 2 and key fields named a and b, orderBy becomes "a, b".
        if (orderBy.equals("")) {
            for (int i = 0; i < tabla.camposEnLlave; i++) {
                if (!orderBy.equals("")) {
                    orderBy += ", ";
                }
                orderBy += tabla.campos[i].getName();
            }
        }
        // With no fields given, every non-key field of the table is read for each row.
        if (campos.length == 0) {
            for (int i = tabla.camposEnLlave; i < tabla.campos.length; i++) {
                camposNew.add(tabla.campos[i]);
            }
        } else {
            for (XCampo xCampo : campos) {
                addCampo(xCampo);
            }
        }
        // The query runs here on the calling thread, before either path below starts reading rows.
        leeSecuencial(filtro, orderBy);
        /* Si no hay un contenedor se debe pasar a ejecutar
         la transacción que hay en doInBackground pero en esta
         misma transacción */
        if (Inicio.getContainer() == null) {
            try {
                // Direct path: the whole loop runs now and done is never called, so no modal wait
                // is needed.
                doInBackground();
            } catch (Exception ex) {
                Logger.getLogger(LecturaSecuencial.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // execute runs doInBackground on a worker thread; startModal then blocks this
            // constructor until done calls stopModal, so callers see the reading finished when the
            // constructor returns. visible is set first, so a done that runs before startModal
            // still ends the wait.
            visible = true;
            execute();
            startModal();
        }
    }

    /**
     * Called once per row after the key fields and camposNew have been loaded into the table's
     * fields, so the implementation reads values from those fields.
     */
    public abstract void subLectura();

    /**
     * Key fields are compared by identity and skipped, since resulNext already loads them from the
     * result set. A Redefines is replaced by its subCampo entries.
     */
    private void addCampo(XCampo campo) {
        // Revisa si el campo a leer ya se encuentra en la llave
        for (int i = 0; i < tabla.camposEnLlave; i++) {
            if (campo == tabla.campos[i]) {
                return;
            }
        }
        if (campo instanceof Redefines) {
            Redefines redefines = (Redefines) campo;
            for (AbstractCampo abstractCampo : redefines.subCampo) {
                camposNew.add(abstractCampo);
            }
        } else {
            camposNew.add(campo);
        }
    }

    @Override
    protected void done() {
        // stopModal comes first so the wait in startModal ends even when get throws.
        stopModal();
        // An exception thrown in doInBackground is logged as in the direct path.
        try {
            get();
        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(LecturaSecuencial.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public synchronized void stopModal() {
        visible = false;
        notifyAll();
    }

    @Override
    protected Void doInBackground() throws Exception {
        // Only the outermost running reading turns the clock on, and only the last one to finish
        // turns it off.
        if (contador == 0) {
            Inicio.setRelojEspera(true);
        }
        contador++;
        // Stops between rows once Inicio.cerrando is set, or once setFin has closed the result
        // set.
        while (resulNext() && !Inicio.cerrando) {
            subLectura();
        }
        contador--;
        if (contador == 0) {
            Inicio.setRelojEspera(false);
        }
        return null;
    }

    private void leeSecuencial(String filtro, String orderBy) {
        // campos[0] is selected even when camposEnLlave is 0. Example: key fields a and b, table
        // t, filter x=1 and order a, b give SELECT a ,b FROM t WHERE x=1 ORDER BY a, b.
        String qry = tabla.campos[0].getName();
        for (int i = 1; i < tabla.camposEnLlave; i++) {
            qry += " ," + tabla.campos[i].getName();
        }
        qry = "SELECT " + qry
                + " FROM " + tabla.getName();
        // The filter text goes into the query as given, so callers quote their own literals.
        if (!filtro.equals("")) {
            qry += " WHERE " + filtro;
        }
        if (!orderBy.equals("")) {
            qry += " ORDER BY " + orderBy;
        }
        resul = origen.executeQuery(qry);
    }

    private boolean resulNext() {
        try {
            // True after setFin, which makes the loop in doInBackground end.
            if (resul.isClosed()) {
                resul.close();
                return false;
            }
            if (!resul.next()) {
                return false;
            }
            // An error on one key field is reported, and the remaining fields of the row are still
            // read.
            for (int i = 0; i < tabla.camposEnLlave; i++) {
                try {
                    origen.leeCampo(tabla.campos[i], resul);
                } catch (SQLException e) {
                    Inicio.mensajeAlert("Err." + e.getErrorCode() + "\n" + e.getMessage());
                    Logger.getLogger(LecturaSecuencial.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            // A false result from leeRandom is reported, but the row still goes to subLectura.
            if (camposNew.size() > 0) {
                XCampo[] tmp = new XCampo[camposNew.size()];
                for (int i = 0; i < camposNew.size(); i++) {
                    tmp[i] = camposNew.get(i);
                }
                if (!tabla.leeRandom(origen, tmp)) {
                    Inicio.mensajeError("No se ha podido leer un dato");
                }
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
            // On the event thread a plain wait would block done, which runs on that thread, so
            // events are pumped here instead until done clears visible.
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                while (visible) {
                    e = theQueue.getNextEvent();
                    Object source = e.getSource();
                    // Mouse and key input is dropped, so the user cannot act on the screen while
                    // the reading runs.
                    if (e instanceof MouseEvent || e instanceof KeyEvent) {
                        // Consume the event (meaning it will be ignored)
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
                    // wait releases this monitor, letting stopModal on the event thread set
                    // visible and notify.
                    wait();
                }
            }
        } catch (InterruptedException ignored) {
            // An interrupt ends the wait early even though the reading may still be running.
            System.err.println("Interrupted Exception: " + ignored);
        }
    }
    /**
     * Guarded by this object's monitor; true from just before execute until stopModal.
     */
    private boolean visible = false;

    /**
     * When called from subLectura, the next resulNext returns false, so the reading ends after the
     * current row.
     */
    public void setFin() {
        try {
            resul.close();
        } catch (SQLException ex) {
            Logger.getLogger(LecturaSecuencial.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
