/*
 * Builds the payment receipt screen. A header holds the client, payment date, payment form and
 * reference, and a detail table lists invoices with current amount, amount paid, UUID and partial
 * number. Rows are added or changed through a Fref772 dialog or removed with a button, and after
 * each change the footer total is recomputed from the table. On confirmation, ejecutaPrograma
 * hands the client number, table, payment form, reference and date to Fref771a.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Entero;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.cfdi.fd.FormaPago;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Boton;
import com.dradero.util.Inicio;
import com.dradero.util.TablaDetalle;
import com.dradero.util.Validacion;
import com.lordavex.fd.Clientes;

import java.util.Date;

/**
 * Panel de recepcion de pagos.
 * 
 */
public class Fref771 extends ArmaPanel {

	private Clientes clientes = new Clientes();
	private FormaPago formaPago = new FormaPago();
	private TablaDetalle tDetalle;
	/**
	 * These are the edit fields for one detail row; the table below is built on them.
	 */
	private Texto wFolFac = new Texto(7);
	private Fecha wFecPago = new Fecha();
	private Texto wRefPago = new Texto(50);
	private Texto wUUID = new Texto(36);
	private Entero wParcial = new Entero("#0");
	private Numero wImpFact = new Numero("#,###,##0.00");
	private Numero wImpPago = new Numero("#,###,##0.00");
	private Numero wTot = new Numero("##,###,##0.00");
	private Fref771a fref771a;
	private Fref772 fref772;

	public void init() {
		setName("Recepción de pagos");
		setValidarDatos(true);
		avanceDeLinea(1);
		clientes.cliNom.setEnabled(false);
		wTot.setEnabled(false);
		formaPago.formaPagoNom.setEnabled(false);
		tabulacion(1, 8);

		agregaEnc("Cliente", clientes.cliNum);
		agregaEnc("", clientes.cliNom);
		agregaEnc("Fecha de pago:", wFecPago);
		agregaEnc("Forma de pago:", formaPago.formaPagoNum);
		agregaEnc("", formaPago.formaPagoNom);
		agregaEnc("Referencia:", wRefPago);
		avanceDeLinea(1);
		// Column order fixes the indices used elsewhere: 0 invoice, 1 current amount, 2 payment
		// amount, 3 UUID, 4 partial number. agregarRenglon and calculaTotales read by these
		// indices, so reordering the columns breaks both.
		tDetalle = new TablaDetalle("Factura", wFolFac, "Imp. Actual", wImpFact, "Monto del Pago", wImpPago,
				"UUID", wUUID, "Parcialidad", wParcial);
		tDetalle.agregaBoton(new Boton("Agregar renglón", "Agregar Renglón ") {
			public void ejecuta() {
				agregarRenglon(true);
			}
		});
		tDetalle.agregaBoton(new Boton("Modificar renglón", "Modificar Renglón ") {
			public void ejecuta() {
				agregarRenglon(false);
			}
		});

		tDetalle.agregaBoton(new Boton("Eliminar renglón", "Elimina renglón") {
			public void ejecuta() {
				// Deleting needs a selected row inside the table. With no selection the index is
				// below zero, so an error is shown instead.
				if (tDetalle.getSelectedRow() >= 0 && tDetalle.getSelectedRow() < tDetalle.getRowCount()) {
					tDetalle.getComponent().eliminarFila();
					calculaTotales();
				} else {
					Inicio.mensajeError("Seleccione primero una fila");
				}
			}
		});

		agregar(tDetalle);
		tabulacion(50, 55);
		agregaPie("Importe:", wTot);
		// A client number with no record shows a placeholder name and fails validation.
		clientes.cliNum.addValidacion(new Validacion() {
			public boolean valida() {
				if (!clientes.leeRandom()) {
					clientes.cliNom.setDato("Sin registro **");
					return false;
				}
				return true;
			}
		});
		formaPago.formaPagoNum.addValidacion(new Validacion() {
			public boolean valida() {
				if (!formaPago.leeRandom()) {
					formaPago.formaPagoNom.setDato("** No existe registro **");
					return false;
				}
				return true;
			}
		});
		setPregunta("¿Actualizar pagos?");
	}

	/**
	 * The payment date defaults to today only when it is empty, so a date already entered is kept.
	 */
	public void inicializa() {
		if (wFecPago.getDato().equals(""))
			wFecPago.setDato(new Date());
	}

	public void ejecutaPrograma() {
		fref771a = new Fref771a(clientes.cliNum.getInt(), tDetalle, formaPago.formaPagoNum.getDato(),
				wRefPago.getDato(), wFecPago.getDato());
	}

	/**
	 * Aqui se determinara si es un nuevo renglon o un modificado
	 * 
	 * @param nuevo
	 */
	private void agregarRenglon(boolean nuevo) {
		// Modifying needs a valid selected row; adding a row does not.
		if (!nuevo && (tDetalle.getSelectedRow() < 0 || tDetalle.getSelectedRow() >= tDetalle.getRowCount())) {
			Inicio.mensajeError("Seleccione primero una fila");
			return;
		}
		// A new dialog is created for each call and receives the client number.
		fref772 = new Fref772(clientes.cliNum.getInt());
		if (nuevo) {
			fref772.setFolFac("");
			fref772.setParcial("");
			fref772.setImpAct("");
			fref772.setImpPago("");
			fref772.setUuid("");
		} else {
			fref772.setFolFac(tDetalle.getValueAt(tDetalle.getSelectedRow(), 0));
			fref772.setImpAct(tDetalle.getValueAt(tDetalle.getSelectedRow(), 1));
			fref772.setImpPago(tDetalle.getValueAt(tDetalle.getSelectedRow(), 2));
			fref772.setUuid(tDetalle.getValueAt(tDetalle.getSelectedRow(), 3));
			fref772.setParcial(tDetalle.getValueAt(tDetalle.getSelectedRow(), 4));
		}
		fref772.despliegaPanel(0);
		// The table changes only when the dialog reports a change. The dialog's values are copied
		// into the row fields, then added as a new row or written over the selected one.
		if (fref772.isModificado()) {
			wFolFac.setDato(fref772.getFolFac());
			wParcial.setDato(fref772.getParcial());
			wImpFact.setDato(fref772.getImpAct());
			wImpPago.setDato(fref772.getImpPago());
			wUUID.setDato(fref772.getUuid());
			if (nuevo) {
				tDetalle.agregaReg();
			} else {
				tDetalle.editarReg();
			}
		}
		// Totals are recomputed even when the dialog made no change.
		calculaTotales();
		tDetalle.getComponent().requestFocus();
	}

	/**
	 * Recorrido de la tabla para calcular el importe total.
	 */
	private void calculaTotales() {
		// Sums column 2, the payment amount. For example, rows of 100.00 and 50.50 give 150.50,
		// and an empty table gives 0.
		wTot.setDato(0);
		for (int i = 0; i < tDetalle.getRowCount(); i++) {
			wTot.setDato(wTot.add(tDetalle.getValueAt(i, 2)));
		}
	}
}
