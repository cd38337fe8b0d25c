/*
 * Runs add, delete, change and query screens for one XTabla, keyed by its first camposEnLlave
 * fields. setTabla must run first: it records the key size and adds listeners that, in ALTAS mode,
 * fill the last key field with the next number through buscaFol. ejecutaLlave looks the key up
 * with leeRandom and returns true when the record's presence suits the mode. ejecutaPrograma then
 * inserts, deletes or rewrites the record, and claveActualizada carries the last saved key into
 * the next inicializa outside ALTAS. buscaFol takes the largest value of the last key column among
 * rows sharing the leading key values and stores that number plus one.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.XCampo;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class PanelIni extends ArmaPanel {

    private XTabla tabla;

    public void setTabla(XTabla tabla) {
        this.tabla = tabla;
        setNumCamposEnLlave(tabla.camposEnLlave);
        // The last key field is the numbered one; camposEnLlave below 1 would index campos[-1] and
        // throw.
        if (tabla.campos[tabla.camposEnLlave - 1] instanceof NumeroAbstract) {
            final NumeroAbstract campo = (NumeroAbstract) tabla.campos[tabla.camposEnLlave - 1];
            // In ALTAS, entering the numbered key field while it isInicializado recalculates its
            // number.
            campo.getComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    if (tpoOpcion == TpoOpcion.ALTAS && campo.isInicializado()) {
                        buscaFol();
                    }
                }
            });
            // With a composite key, validating the field before the numbered one recalculates the
            // number. It always returns true, so it never blocks input; for a key (serie, folio),
            // changing serie refreshes folio.
            if (tabla.camposEnLlave > 1) {
                XCampo campo1 = tabla.campos[tabla.camposEnLlave - 2];
                campo1.addValidacion(new Validacion() {
                    @Override
                    public boolean valida() {
                        if (tpoOpcion == TpoOpcion.ALTAS) {
                            buscaFol();
                        }
                        return true;
                    }
                });
            }
        }
        // In CONSULTAS, focusing aceptar shows mensajeConsultas.
        aceptar.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (tpoOpcion == TpoOpcion.CONSULTAS) {
                    setMensaje(mensajeConsultas);
                }
            }
        });

    }

    public XTabla getTabla() {
        return tabla;
    }

    public boolean insertaRegistro() {
        if (tabla.insert()) {
            return true;
        } else {
            // When auto-numbering is on, a failed insert gets a fresh number and is retried
            // exactly once, and that result is returned.
            if (claveAutoNum) {
                buscaFol();
                return tabla.insert();
            } else {
                return false;
            }
        }
    }

    public boolean regrabaRegistro() {
        return tabla.regraba();
    }

    public enum TpoOpcion {

        ALTAS, BAJAS, CAMBIOS, CONSULTAS;
    }
    TpoOpcion tpoOpcion = TpoOpcion.CONSULTAS;

    /**
     * Indica si las opciones que se desplegarán serán: Altas, Bajas, Cambios o
     * Consultas
     *
     * @param tpoOpcion
     */
    public void setTpoOpcion(TpoOpcion tpoOpcion) {
        this.tpoOpcion = tpoOpcion;
        // BAJAS and CONSULTAS get an empty question; BAJAS asks "Eliminar registro?" later in
        // borraRegistro.
        switch (tpoOpcion) {
            case ALTAS:
                setPregunta("Agregar registro?");
                break;
            case BAJAS:
                setPregunta("");
                break;
            case CAMBIOS:
                setPregunta("Aplicar cambios?");
                break;
            case CONSULTAS:
                setPregunta("");
                break;
        }
    }

    public TpoOpcion getTpoOpcion() {
        return tpoOpcion;
    }

    @Override
    public boolean ejecutaLlave() {
        // In ALTAS, a numbered key field that isInicializado ends the check with false before any
        // lookup.
        if (tpoOpcion == TpoOpcion.ALTAS && tabla.campos[tabla.camposEnLlave - 1] instanceof AbstractCampo) {
            AbstractCampo campo = (AbstractCampo) tabla.campos[tabla.camposEnLlave - 1];
            if (campo.isInicializado()) {
                return false;
            }
        }
        boolean ret = false;
        // Found: ALTAS warns that the key exists and returns false, while the other modes return
        // true. Not found: ALTAS returns true, while the other modes show mensajeError and return
        // false.
        if (leeRandom()) {
            //Se encontró el registro.
            switch (tpoOpcion) {
                case ALTAS:
                    JOptionPane.showMessageDialog(Inicio.getContainer(), "Ya existe un registro con esa clave", "", JOptionPane.WARNING_MESSAGE);
                    break;
                case BAJAS:
                    ret = true;
                    break;
                case CAMBIOS:
                    ret = true;
                    break;
                case CONSULTAS:
                    ret = true;
                    break;
            }
        } else {
            switch (tpoOpcion) {
                case ALTAS:
                    ret = true;
                    break;
                default:
                    JOptionPane.showMessageDialog(Inicio.getContainer(), mensajeError, "", JOptionPane.WARNING_MESSAGE);
                    break;
            }
        }
        return ret;
    }
    /**
     * On by default, so new records get the next number unless turned off.
     */
    private boolean claveAutoNum = true;

    /**
     * Indica si la clave autonumérica se calcula automáticamente.
     *
     * @param claveAutoNum
     */
    public void setClaveAutoNum(boolean claveAutoNum) {
        this.claveAutoNum = claveAutoNum;
    }

    @Override
    public void inicializa() {
        // ALTAS numbers the key only when auto-numbering is on and the last key field is numeric.
        // Other modes reload claveActualizada into the last key field when one was saved.
        if (getTpoOpcion() == TpoOpcion.ALTAS) {
            if (claveAutoNum && tabla.campos[tabla.camposEnLlave - 1] instanceof NumeroAbstract) {
                buscaFol();
            }
        } else {
            if (claveActualizada != null) {
                tabla.campos[tabla.camposEnLlave - 1].setDato(claveActualizada);
            }
        }
    }
    public String mensajeError = "No existe registro";
    private String claveActualizada;

    public boolean leeRandom() {

        return tabla.leeRandom();

    }

    /**
     * Guarda la clave que se carga en el campo llave al inicializar, salvo en
     * altas.
     *
     * @param claveActualizada
     */
    public void setClaveActualizada(String claveActualizada) {
        // Ignored in ALTAS, so setTpoOpcion must be called before this for the key to be kept.
        if (tpoOpcion != TpoOpcion.ALTAS) {
            this.claveActualizada = claveActualizada;
        }
    }

    String getClaveActualizada() {
        return claveActualizada;
    }

    @Override
    public void ejecutaPrograma() {
        // CONSULTAS does nothing here, and after a successful save enVentana makes the panel call
        // Inicio.cancel().
        switch (tpoOpcion) {
            case ALTAS:
                if (insertaRegistro()) {
                    // The last key field's value is kept so the next initialisation can reload the
                    // record just saved.
                    claveActualizada = tabla.campos[tabla.camposEnLlave - 1].getDato();
                    if (enVentana) {
                        Inicio.cancel();
                    }
                } else {
                    Inicio.mensajeError("No se pudo agregar el registro.\nEs posible que ya exista uno con esa clave.");
                }
                break;
            case BAJAS:
                borraRegistro();
                break;
            case CAMBIOS:
                if (regrabaRegistro()) {
                    // As in ALTAS, the saved key is kept for the next initialisation.
                    claveActualizada = tabla.campos[tabla.camposEnLlave - 1].getDato();
                    if (enVentana) {
                        Inicio.cancel();
                    }
                }
                break;
        }
    }

    public boolean borraRegistro() {
        // Deletes only when the question's answer is 1, and returns true in that case.
        if (new Pregunta("Eliminar registro?").resp() == 1) {
            tabla.borra();
            return true;
        }
        return false;
    }
    /**
     * Set through setEnVentana; when true, a successful add or change ends with Inicio.cancel().
     */
    private boolean enVentana = false;

    public void setEnVentana() {
        enVentana = true;
    }

    private void buscaFol() {
        if (!claveAutoNum) {
            return;
        }
        int folio = 0;
        // For example, with key (empresa, serie, folio) on table facturas, this builds "SELECT
        // max(folio) FROM facturas WHERE empresa=? AND serie=?" bound to the current empresa and
        // serie.
        String qry = "SELECT max(" + tabla.campos[tabla.camposEnLlave - 1].getName() + ") FROM " + tabla.getName();
        // Holds one value for each leading key field, in key order, to match the placeholders.
        String[] valores = new String[Math.max(tabla.camposEnLlave - 1, 0)];
        if (tabla.camposEnLlave > 1) {
            qry += " WHERE ";
            for (int i = 0; i < tabla.camposEnLlave - 1; i++) {
                if (i > 0) {
                    qry += " AND ";
                }
                qry += tabla.campos[i].getName() + "=?";
                valores[i] = tabla.campos[i].getDato();
            }
        }
        // A new default Origen, so the query runs on the shared default connection.
        ResultSet rs = new Origen().executeQuery(qry, valores);
        try {
            if (rs.next()) {
                // An empty match makes max return SQL NULL, which getInt reads as 0, so the first
                // number is 1.
                folio = rs.getInt(1);
            }
            rs.close();
        } catch (SQLException e) {
        }
        ((NumeroAbstract) tabla.campos[tabla.camposEnLlave - 1]).setDato(folio + 1);
    }
    /**
     * Shown when aceptar gains focus in CONSULTAS mode.
     */
    public String mensajeConsultas = "Presione enter para otra consulta";
}
