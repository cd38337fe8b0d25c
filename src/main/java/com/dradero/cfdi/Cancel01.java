/*
 * Screen listing the cancelled folios still pending submission, those with fcanUpdate=1, in a
 * read-only table with their stored status and date, plus a count of them. Running it hands the
 * table to Cancel01a, which processes every row.
 */
package com.dradero.cfdi;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.util.ArmaPanel;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.Origen;
import com.dradero.util.TablaDetalleCaptura;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Envía las cancelaciones al SAT.
 */

public class Cancel01 extends ArmaPanel {
    private Faccan faccan;
    private Origen origen;
    private ResultSet rs;
    private Entero cuenta;
    private TablaDetalleCaptura tablaDetalle;

    @Override
    public void init() {
        setName("Envío de cancelaciones al SAT");
        setTipoDePrograma(1);
        origen = new Origen();
        faccan = new Faccan();
        // Count display with thousands grouping, disabled because it only shows the query result.
        cuenta = new Entero("#,##0");
        tabulacion(10);
        cuenta.setEnabled(false);
        avanceDeLinea(5);
        agregaEnc("Existen:", cuenta, " folios cancelados para enviar al SAT");
        Texto mensaje = new Texto(80);
        Texto statusCFDI = new Texto(15);
        // Column order is relied on by Cancel01a, which reads columns 0 and 1 and writes 1 to 3.
        // Status CFDI and the cancellation message are not record fields; processing fills them
        // in.
        tablaDetalle = new TablaDetalleCaptura("Folio", faccan.fcanLLa, "Status", faccan.fcanCode,
                "Status CFDI", statusCFDI, "Status de cancelaci\u00f3n", mensaje, "Fecha", faccan.fcanFecha) {
            // Row selection and row deletion deliberately do nothing on this read-only list.
            @Override
            public void procesa(int selectedRow) {
            }

            @Override
            public void despuesdeBorrarFila(int filaBorrada) {
            }
        };
        tablaDetalle.setSoloLectura(true);
        agregar(tablaDetalle);
    }

    @Override
    public void inicializa() {
        // Each pending record appends one table row.
        new LecturaSecuencial(faccan, " fcanUpdate=1") {
            @Override
            public void subLectura() {
                tablaDetalle.agregaReg();
            }
        };
        try {
            // Uses the same fcanUpdate=1 filter as the table, so the count matches the rows. An
            // SQL error is logged and leaves the count unchanged.
            rs = origen.executeQuery("SELECT COUNT(*) FROM " + faccan.getName() + " WHERE fcanUpdate=1");
            if (rs.next()) {
                cuenta.setDato(rs.getInt(1));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cancel01.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void ejecutaPrograma() {
        // The constructor does all the processing and shows the final message itself.
        new Cancel01a(tablaDetalle);
    }
}
