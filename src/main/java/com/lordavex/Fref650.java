/*
 * Builds the data-entry panel for cancelling a sale. The user enters the emission date and the
 * sale folio, and the panel shows the stored document read-only. On execution it hands the serie,
 * the folio and a user number to Fref650a, which does the cancellation. The validation on the
 * folio field is the gate: it accepts only an existing, not yet cancelled document whose stored
 * date equals the entered date.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Fecha;
import com.dradero.fd.Usuario;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;
import com.dradero.util.Validacion;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.util.Date;

import javax.swing.JOptionPane;

public class Fref650 extends ArmaPanel {

    private Clientes cliente = new Clientes();
    private Facmes facmes = new Facmes();
    private Usuario usuario = new Usuario();
    private Fecha fecha = new Fecha();
    private Fref650a fref650a;

    public Fref650() {
        // setValidarDatos(true) turns on the field validations, including the folio check added
        // below.
        setName("Cancelación de ventas");
        setValidarDatos(true);

        // Display-only fields, filled from the facmes record once it is read.
        facmes.facFecha.setEnabled(false);
        facmes.facSt.setEnabled(false);
        facmes.facImpBto.setEnabled(false);
        facmes.facImpIva.setEnabled(false);
        facmes.facImpFac.setEnabled(false);
        facmes.facNumCte.setEnabled(false);
        cliente.cliNom.setEnabled(false);

        // Ties the client name field to the client number field.
        facmes.facNumCte.ligarCampos(
                new AbstractCampo[]{
                    cliente.cliNom
                });

        tabulacion(1, 11);
        avanceDeLinea(1);
        agregar("Fecha de emisión", fecha);
        agregar("Folio de venta", facmes.facLLames);
        avanceDeLinea(1);
        tabulacion(1, 7);
        avanceDeLinea(1);
        agregar("Cliente", facmes.facNumCte, cliente.cliNom);
        agregar("Subtotal", facmes.facImpBto);
        agregar("I.V.A.", facmes.facImpIva);
        agregar("Importe", facmes.facImpFac);
        avanceDeLinea(1);
        agregar("Status", facmes.facSt);
        avanceDeLinea(3);
        tabulacion(1, 7);
        agregar("Descripción:", "Ingrese la fecha de emisión y el folio de la factura o remisón a cancelar,");
        fecha.setMensaje(
                "     NOTA:ESTE PROCESO CANCELA SU VENTA ACTUALIZANDO INVENTARIO Y SALDO DE CLIENTES");
        facmes.facSerie.setMensaje(
                "     NOTA:ESTE PROCESO CANCELA SU VENTA ACTUALIZANDO INVENTARIO Y SALDO DE CLIENTES");
        facmes.facNumFac.setMensaje(
                "     NOTA:ESTE PROCESO CANCELA SU VENTA ACTUALIZANDO INVENTARIO Y SALDO DE CLIENTES");
        // Checks run in order: the sale must exist, its date must equal the entered date, and its
        // status must not be 1 (already cancelled); each failure shows a warning and returns
        // false.
        facmes.facLLames.addValidacion(
                new Validacion() {
                    @Override
                    public boolean valida() {

                        // Looks up the sale by the key fields entered in the panel.
                        if (facmes.leeRandom()) {
                            if (fecha.igual(facmes.facFecha)) {
                                if (facmes.facSt.igual(1)) {

                                    JOptionPane.showMessageDialog(Inicio.getContainer(),
                                            "venta cancelada anteriormente",
                                            "Mensaje",
                                            JOptionPane.WARNING_MESSAGE);
                                    return false;
                                }
                                return true;
                            }
                            JOptionPane.showMessageDialog(Inicio.getContainer(),
                                    "No corresponde con la fecha de emisión",
                                    "Mensaje",
                                    JOptionPane.WARNING_MESSAGE);
                            return false;
                        }
                        // A missing sale is reported only when a folio greater than zero was
                        // typed; a zero folio is rejected without a message.
                        if (facmes.facNumFac.mayorQue(0)) {
                            JOptionPane.showMessageDialog(Inicio.getContainer(),
                                    "No existe documento",
                                    "Mensaje",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        return false;
                    }
                });
    }

    @Override
    public void inicializa() {
        // The emission date defaults to today.
        fecha.setDato(new Date());
    }

    @Override
    public void ejecutaPrograma() {
        // Passes the facmes serie and folio fields as entered; the Fref650a constructor performs
        // the whole cancellation.
        fref650a
                = new Fref650a(
                        facmes.facSerie,
                        facmes.facNumFac,
                        usuario.usuNum);

    }

}
