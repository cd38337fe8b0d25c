/*
 * Builds the capture panel for the header of an invoice or credit note, chosen by tpoDocto, and
 * keeps its amounts in step with the line items in regFacmes1s. init lays out the fields and
 * attaches validations and listeners. Changes to the customer, discount, retention flag, retention
 * factor or rounding call actualizaImportes. That method rebuilds the working Numero fields at 4
 * or 2 decimals, calls calculaTotales to accumulate subtotal, discount and IVA per line, then
 * derives retentions, local taxes and the total. ejecutaPrograma saves currency and terms on the
 * customer, hands the amounts to Fref626v33 when fiscal data and certificate are registered, and
 * clears the key fields for the next document.
 */
package com.lordavex;

import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.ImpuestosLoc.ImpuestoLocal;
import com.dradero.cfdi.fd.FormaPago;
import com.dradero.cfdi.fd.Usos;
import com.dradero.cfdi.ventas.Fref626v33;
import com.dradero.cfdi.ventas.fd.Impuestos;
import com.dradero.cfdi.ventas.fd.Moneda;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Boton;
import com.dradero.util.BotonABC;
import com.dradero.util.Inicio;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.RegFacmes1;
import com.dradero.util.Validacion;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.ConPag;
import com.lordavex.fd.Facmes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;

// Captura del encabezado de facturas y notas de crédito

public class Fref610v33 extends ArmaPanel {

	/**
	 * Line items are filled from outside this panel, read by calculaTotales and passed to
	 * Fref626v33; when null, the loop is skipped and every accumulated amount stays zero.
	 */
	public ArrayList<RegFacmes1> regFacmes1s;
	/**
	 * These are null until the first actualizaImportes call, which recreates them with 4- or
	 * 2-decimal patterns according to intRed.
	 */
	private Numero wPreVen;
	public Numero wSubTot4;
	private Numero wSubTot1;
	public Numero wIva4, wIva1;
	Numero wImporte4;
	/**
	 * Index 0 maps to intRed 4 and index 1 to intRed 2, so the order of addItem calls in init
	 * matters.
	 */
	private JComboBox redondeo = new JComboBox();
	public Numero wClien = new Numero("000000"); // variable para copiar el
													// cliente a nueva factura
	public Numero wImpTot = new Numero("##,###,##0.00");
	public Numero wSubTot = new Numero("##,###,##0.00");
	public Numero wIva = new Numero("##,###,##0.00");
	public Numero wTmp = new Numero("##,###,##0.00");
	Numero wIvaRet = new Numero("##,###,##0.00");
	Numero wIsrRet = new Numero("##,###,##0.00");
	/**
	 * Multiplies the taxable amount to get the IVA retention; the cReten validation loads 0.106666
	 * when retention is switched on and the factor is still in its initialized state.
	 */
	Numero wFactorRet = new Numero("0.000000");

	/**
	 * Compared against Facmes.DOCTO_NOTA_CRE in init and passed unchanged to Fref626v33; it must
	 * be set before init because the layout depends on it.
	 */
	int tpoDocto = 0; // 0 = factura, 1 = nota de crédito
	private ArrayList<ImpuestoLocal> impuestoLocals;
	private Usos usos = new Usos();
	/**
	 * Unlocks the computed amount fields for manual editing; the customer validation locks them
	 * again, and any later actualizaImportes call overwrites what was typed.
	 */
	private Boton boton = new Boton("Editar importes", "") {
		public void ejecuta() {
			wSubTot.setEnabled(true);
			wIva.setEnabled(true);
			wIvaRet.setEnabled(true);
			wIsrRet.setEnabled(true);
			wImpTot.setEnabled(true);
		};
	};;

	private Facmes facmes = new Facmes(); // Para encontrar el registro del origen en la
								// Nota de Crédito
	private Clientes clientes = new Clientes();
	private Moneda moneda;
	private ConPag conPag;
	/**
	 * Holds subtotal minus discount; the signed pattern allows negative results.
	 */
	Numero wImporte = new Numero("-##,###,##0.00");
	private Numero wImporteDesc = new Numero("-##,###,##0.00");
	private Numero wImporteDesc1 = new Numero("-##,###,##0.00");
	private Numero wDescu = new Numero("00.00"); // Descuento %
	/**
	 * The discount percent divided by 100, so 10% becomes 0.1000.
	 */
	private Numero factorDesc = new Numero("00.0000");
	private FormaPago formaPago = new FormaPago();
	private JLabel ppod = new JLabel("(PPD) Pago en parcialidades o diferido");
	private Numero wPago = new Numero("###,##0.00");
	private Numero wCambio = new Numero("-##,##0.00");
	private Enumerado cReten; // Para indicar si el cliente está sujeto a retención
	private Fref626v33 fref626; // Emisión de la factura
	private Numero wCanti = new Numero("###,##0.000"); // Cantidad
	private Numero wImpIva = new Numero("#,###,##0.00");
	/**
	 * Passed unchanged to Fref626v33; nothing in this panel changes it.
	 */
	public int complemento = 0;

	public void init() {
		setName("Emisión de facturas");
		// The second setName replaces the first, so the title follows tpoDocto.
		if (tpoDocto == Facmes.DOCTO_NOTA_CRE)
			setName("Emisión de notas de crédito");
		else
			setName("Emisión de facturas");
		setTipoDePrograma(1);
		setValidarDatos(true);
		clientes.cliNom.setEnabled(false);
		moneda = new Moneda();
		moneda.monDescripcion.setEnabled(false);
		moneda.monTpoCambio.setEnabled(false);

		// conPag exists only when this flag is set, and every later use checks the same flag;
		// using it outside such a check would fail on null.
		if (ConstantLordavex.USA_COND_PAGO) {
			conPag = new ConPag();
			conPag.conPagDes.setEnabled(false);
		}
		formaPago.formaPagoNom.setEnabled(false);
		wIva.setEnabled(false);
		wIvaRet.setEnabled(false);
		wIsrRet.setEnabled(false);
		wCambio.setEnabled(false);
		wSubTot.setEnabled(false);
		wImpTot.setEnabled(false);
		wImporte.setEnabled(false);
		wImporteDesc.setEnabled(false);
		avanceDeLinea(2);
		tabulacion(1, 11);
		agregar("Cliente", clientes.cliNum, new BotonABC(clientes.cliNum, "Fref501"));
		agregar("", clientes.cliNom);
		avanceDeLinea(1);

		// A credit note asks only for the related invoice. An invoice asks for payment method,
		// CFDI use, currency and optional payment terms.
		if (tpoDocto == Facmes.DOCTO_NOTA_CRE) {
			agregar("Factura relacionada", facmes.facLLames);
			avanceDeLinea(1);
		} else {
			agregar("Método de pago", formaPago.formaPagoNum, formaPago.formaPagoNom);
			agregar("Forma de pago", ppod);
			avanceDeLinea(1);
			usos.usoNom.setEnabled(false);
			usos.usoNom.setMaxSizeDisplay(40);
			usos.usoNum.addValidacion(new Validacion() {
				public boolean valida() {
					return usos.leeRandom(usos.usoNom);
				}
			});
			agregar("Uso del CFDI", usos.usoNum, usos.usoNom);
			avanceDeLinea(1);
			agregar("Tipo de moneda", moneda.monNum, moneda.monDescripcion, new BotonABC(moneda.monNum, "Fref262"));
			agregar("Tipo de cambio", moneda.monTpoCambio);
			if (ConstantLordavex.USA_COND_PAGO)
				agregar("Condiciones de pago", conPag.conPagCve, conPag.conPagDes,
						new BotonABC(conPag.conPagCve, "Fref263"));
		}

		if (ConstantLordavex.USA_OBSERVACIONES) {
			agregar("Observaciones:");
			agregar(clientes.cliObs);
		}
		redondeo.addItem("4 Decimales (Predeterminado)");
		redondeo.addItem("2 Decimales");
		redondeo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				JComboBox cb = (JComboBox) evt.getSource();
				// Only SELECTED events are handled, and amounts are recomputed only when the
				// precision actually changes, so the deselect event of the old item causes no
				// extra work.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					if (cb.getSelectedIndex() == 1) {
						if (intRed != 2) {
							intRed = 2;
							actualizaImportes();
						}
					} else {
						if (intRed != 4) {
							intRed = 4;
							actualizaImportes();
						}
					}
				}
			}
		});
		redondeo.setFocusable(false);
		agregar("Redondeo", redondeo);
		// cReten is created only under this flag; actualizaImportes relies on the same flag before
		// reading it.
		if (ConstantLordavex.RETENCIONES) {
			cReten = new Enumerado("0) No", "1) Si");
			agregar("C/retenciones", cReten);
			agregar("Subtotal", wSubTot, boton);
		} else
			agregar("Subtotal", wSubTot);

		agregar("Descuento", wDescu, "%", wImporteDesc);
		agregar("Importe", wImporte);

		// The first pass loads local taxes with impuIvaAnt = 1 and places them above IVA. Their
		// tipoCalculo of 1 makes calculaTotales subtract them from each line before IVA is
		// computed.
		if (ConstantLordavex.USA_IMPUESTOS_LOCALES) {
			final Impuestos impuestos = new Impuestos();
			impuestoLocals = new ArrayList<ImpuestoLocal>();
			new LecturaSecuencial(impuestos, "impuIvaAnt = 1") {
				@Override
				public void subLectura() {
					ImpuestoLocal impuestoLocal = new ImpuestoLocal();
					impuestoLocal.wTasaImp.setDato(impuestos.impuTasa);
					impuestoLocal.strImpLoc = impuestos.impuNom.getDato();
					agregar("Retención", impuestoLocal.wImpLoc, impuestos.impuNom.getDato());
					impuestoLocal.tipoCalculo = 1;// calculo normal
					impuestoLocals.add(impuestoLocal);
				}
			};
		}
		agregar("IVA", wIva);
		if (ConstantLordavex.RETENCIONES) {
			agregar("IVA ret.", wIvaRet);
			agregar("Factor", wFactorRet);
			agregar("ISR ret.", wIsrRet);
		}

		if (ConstantLordavex.USA_IMPUESTOS_LOCALES) {
			if (impuestoLocals == null) {
				impuestoLocals = new ArrayList<ImpuestoLocal>();
			}
			final Impuestos impuestos = new Impuestos();
			// The second pass loads impuIvaAnt 0 or 2 below IVA; tipoCalculo keeps that value, and
			// type 2 stores a fixed amount instead of using a rate.
			new LecturaSecuencial(impuestos, "impuIvaAnt = 0 OR impuIvaAnt = 2") {
				@Override
				public void subLectura() {
					ImpuestoLocal impuestoLocal = new ImpuestoLocal();
					impuestoLocal.wTasaImp.setDato(impuestos.impuTasa);
					impuestoLocal.strImpLoc = impuestos.impuNom.getDato();
					if (impuestos.impuIvaAnt.getInt() == 2) {
						impuestoLocal.strImporte = impuestos.impuImpor.getDato();
					}
					agregar("Retención", impuestoLocal.wImpLoc, impuestos.impuNom.getDato());
					impuestoLocal.tipoCalculo = impuestos.impuIvaAnt.getInt();
					impuestoLocals.add(impuestoLocal);
				}
			};
		}
		agregar("Total", wImpTot);

		clientes.cliNum.setMensaje("   F1=Listar cliente,  F2=buscar cliente,  Lapiz=Editar cliente");
		wPago.setMensaje("   Captura el importe recibido para calcular el cambio");

		clientes.cliNum.getComponent().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// A customer left in wClien is copied in once and then cleared; an empty or zero
				// customer number defaults to 1.
				if (wClien.mayorQue(0)) {
					clientes.cliNum.setDato(wClien); // Copia el cliente pendiente
					wClien.setDato(0);
				}

				if (clientes.cliNum.getInt() <= 0)
					clientes.cliNum.setDato(1); // Si cliNum viene en 0 lo pone en 1
			}
		});

		clientes.cliNum.addValidacion(new Validacion() {
			public boolean valida() {

				// Recomputing before the lookup leaves the amounts current even when the customer
				// is not found and validation fails.
				actualizaImportes();

				if (clientes.leeRandom() == false) {
					clientes.cliNom.setDato("Sin registro **");
					return false;
				}
				formaPago.formaPagoNum.setDato(clientes.cliMetPag); // Método de pago
				if (ConstantLordavex.RETENCIONES) {
					// Retention is switched on when the fourth character of cliReg is a digit; a
					// value of three characters or fewer leaves cReten unchanged.
					if (clientes.cliReg.getDato().length() > 3) {
						if (Character.isDigit(clientes.cliReg.getDato().charAt(3))) // Si es un caso
							cReten.setDato(1); // para retenciones
						else
							cReten.setDato(0);
					}
				}
				moneda.monNum.setDato(clientes.cliMoneda); // Moneda
				if (ConstantLordavex.USA_COND_PAGO)
					conPag.conPagCve.setDato(clientes.cliConPag); // Condiciones de pago

				// Locks any amounts unlocked by the edit button, so each newly selected customer
				// starts from computed values.
				wSubTot.setEnabled(false);
				wIva.setEnabled(false);
				wIvaRet.setEnabled(false);
				wIsrRet.setEnabled(false);
				wImpTot.setEnabled(false);

				actualizaImportes();

				// For a credit note with a valid customer, the related-invoice search is
				// restricted to that customer.
				if (tpoDocto == Facmes.DOCTO_NOTA_CRE)
					if (clientes.cliNum.getInt() >= 1)
						facmes.setBuscadorCte(clientes.cliNum.getDato()); // Buscador por
				// cliente
				return true;
			}
		});

		moneda.monNum.addValidacion(new Validacion() {
			public boolean valida() {
				if (!moneda.leeRandom()) {
					moneda.monDescripcion.setDato("Sin registro **");
					return false;
				}
				return true;
			}
		});

		if (ConstantLordavex.USA_COND_PAGO)
			conPag.conPagCve.addValidacion(new Validacion() {
				public boolean valida() {
					if (!conPag.leeRandom()) {
						conPag.conPagDes.setDato("Sin registro **");
						return false;
					}
					return true;
				}
			});

		formaPago.formaPagoNum.addValidacion(new Validacion() {
			public boolean valida() {
				if (!formaPago.leeRandom()) {
					formaPago.formaPagoNom.setDato(" ** Sin registro **");
					return false;
				}
				// Copying the method onto the customer record makes clientes.regraba in
				// ejecutaPrograma store it.
				clientes.cliMetPag.setDato(formaPago.formaPagoNum);
				if (formaPago.formaPagoNum.getInt() != 0 && formaPago.formaPagoNum.getInt() != 1)
					if (formaPago.formaPagoNum.getInt() == 99)
						;

				// Code 99 shows the PPD label; every other accepted code shows PUE.
				if (formaPago.formaPagoNum.igual(99))
					ppod.setText("(PPD) Pago en parcialidades o diferido");
				else
					ppod.setText("(PUE) Pago en una sola exhibición");
				return true;

			}
		});

		facmes.facLLames.addValidacion(new Validacion() { // Factura relacionada
			public boolean valida() {
				if (!facmes.leeRandom())
					return false;
				// The credit note inherits the payment method of the invoice it relates to.
				formaPago.formaPagoNum.setDato(facmes.facMetPag);
				return true;
			}
		});

		wDescu.addValidacion(new Validacion() {
			public boolean valida() {
				actualizaImportes();
				return true;
			}
		});

		if (ConstantLordavex.RETENCIONES) {
			cReten.addValidacion(new Validacion() {
				public boolean valida() {
					if (cReten.igual(1)) {
						if (wFactorRet.isInicializado()) {
							wFactorRet.setDato("0.106666");
						} else {
							actualizaImportes();
						}
					} else {
						actualizaImportes();
					}
					return true;
				}
			});

			wFactorRet.addValidacion(new Validacion() {
				public boolean valida() {
					actualizaImportes();
					return true;
				}
			});
		}
	}

	// Decimales de redondeo para los cálculos (4 o 2)
	private int intRed = 4;

	public void actualizaImportes() {
		if (intRed == 4) {
			wPreVen = new Numero("##,###,##0.0000");
			wSubTot4 = new Numero("#######0.0000"); // Para calcular 4 decimales de
			wSubTot1 = new Numero("#,###,##0.0000"); // subTotal
			wIva4 = new Numero("#######0.0000");
			wIva1 = new Numero("##,###,##0.0000");
			wImporte4 = new Numero("-##,###,##0.0000");
		} else {
			wPreVen = new Numero("##,###,##0.00");
			wSubTot4 = new Numero("#######0.00");
			wSubTot1 = new Numero("#,###,##0.00");
			wIva4 = new Numero("#######0.00");
			wIva1 = new Numero("##,###,##0.00");
			wImporte4 = new Numero("-##,###,##0.00");
		}
		calculaTotales();
		// wImporte keeps the displayed 2-decimal amount, while wImporte4 keeps the working
		// precision used as the base for retentions and local taxes.
		wImporte.setDato(wSubTot.subtract(wImporteDesc));
		wImporte4.setDato(wSubTot4.subtract(wImporteDesc));

		// The flag is checked first, so cReten is never read when it was not created.
		if (ConstantLordavex.RETENCIONES && cReten.igual(1)) {

			// Example: wImporte4 1000 and factor 0.106666 give IVA retention 106.666 and ISR
			// retention 1000 / 10 = 100; with IVA 160, the total is 1000 + 160 - IVA ret - 100.
			wIvaRet.setDato(wImporte4.multiply(wFactorRet));
			wIsrRet.setDato(wImporte4.divide(10));

			wImpTot.setDato(wImporte);
			wImpTot.setDato(wImpTot.add(wIva));
			wImpTot.setDato(wImpTot.subtract(wIvaRet));
			wImpTot.setDato(wImpTot.subtract(wIsrRet));
		} else { // Si no aplica retención
			wIvaRet.setDato(0);
			wIsrRet.setDato(0);
			wImpTot.setDato(wImporte.add(wIva));
		}

		// Every local tax is subtracted from the total. Type 2 uses its fixed amount; the others
		// use a percent of wImporte4, so a rate of 2 on 1000 gives 20.
		if (ConstantLordavex.USA_IMPUESTOS_LOCALES) {
			for (int i = 0; i < impuestoLocals.size(); i++) {
				ImpuestoLocal impuestoLocal = impuestoLocals.get(i);

				if (impuestoLocal.tipoCalculo == 2) {
					impuestoLocal.wImpLoc.setDato(impuestoLocal.strImporte);
				} else {
					impuestoLocal.wImpLoc.setDato(wImporte4.multiply(impuestoLocal.wTasaImp.divide(100)));
				}
				wImpTot.setDato(wImpTot.subtract(impuestoLocal.wImpLoc));
			}
		}

	}

	public void inicializa() {
		usos.usoNum.setDato("G03");

	}

	/**
	 * Runs after capture. It reads currency and terms text before the fields are reset, because
	 * Fref626v33 receives them as plain strings.
	 */
	public void ejecutaPrograma() {
		// controla el flujo del programa una vez que ya está cargado el frame
		String strMoneda = "";
		String strTipoCambio = "";
		String strCondPago = "";

		strMoneda = moneda.monSAT.getDato();
		strTipoCambio = moneda.monTpoCambio.getDato();
		// Saving currency and terms on the customer makes the next customer validation preload
		// them.
		clientes.cliMoneda.setDato(moneda.monNum);
		if (ConstantLordavex.USA_COND_PAGO) {
			strCondPago = conPag.conPagDes.getDato();
			clientes.cliConPag.setDato(conPag.conPagCve);
		}

		clientes.regraba();
		// Both the fiscal-data and certificate flags are required; otherwise an alert names what
		// is missing and no document is issued.
		if (ConstantCFDI.DATOS_FISCALES && ConstantCFDI.CERTIFICADO) { // Datos fiscales y certificado registrados
			fref626 = new Fref626v33(regFacmes1s, clientes.cliNum.getDato(), wSubTot.getDato(), wDescu.getDato(),
					wIva.getDato(), wImpTot.getDato(), formaPago.formaPagoNum.getDato(), wIvaRet.getDato(),
					wIsrRet.getDato(), strTipoCambio, strMoneda, strCondPago, tpoDocto, complemento, impuestoLocals,
					usos.usoNum.getDato(), facmes.facLLames.getDato(), intRed, wFactorRet);
		} else {
			String mensaje = "";
			if (!ConstantCFDI.DATOS_FISCALES)
				mensaje = "No ha registrado sus datos fiscales.\n";
			if (!ConstantCFDI.CERTIFICADO)
				mensaje += "No ha cargado su certificado CSD.\n";
			mensaje += "No se emitirá la factura.";
			Inicio.mensajeAlert(mensaje);
		}

		// Only the customer, currency, terms and total are cleared; discount, retention and other
		// fields keep their values for the next document.
		clientes.cliNum.setDato(0); // Ventana actualizada para siguiente factura
		moneda.monNum.setDato(0);
		if (ConstantLordavex.USA_COND_PAGO)
			conPag.conPagCve.setDato(0);
		wImpTot.setDato(0);

	}

	private void calculaTotales() {
		// The accumulators are reset first, because each call rebuilds the totals from all lines.
		wSubTot4.setDato(0); // inicializa los acumulados
		wImporteDesc.setDato(0);
		wIva4.setDato(0);
		factorDesc.setDato(wDescu.divide(100));

		if (regFacmes1s != null) {
			for (int i = 0; i < regFacmes1s.size(); i++) {
				wCanti.setDato(regFacmes1s.get(i).cantidad);// Transforma String a Numero
				wPreVen.setDato(regFacmes1s.get(i).precioCapturado);
				// A line with indIva "01" has its price divided by 1.16 and is later charged 16%
				// IVA; other lines keep their price and add no IVA. Example: price 116 and
				// quantity 2 give net 100 and line subtotal 200.
				if(regFacmes1s.get(i).indIva.equals("01"))
					wPreVen.setDato(wPreVen.divide(1.16));

				wSubTot1.setDato(wPreVen.multiply(wCanti));
				// wSubTot4 accumulates amounts before discount; the discount builds up separately
				// in wImporteDesc and is subtracted later in actualizaImportes.
				wSubTot4.setDato(wSubTot4.add(wSubTot1)); // wSubTot4 acumula el
															// subtotal

				if (factorDesc.mayorQue(0)) { // Si factorDesc > 0 se aplica
												// descuento
					wImporteDesc1.setDato(wSubTot1.multiply(factorDesc));
					wImporteDesc.setDato(wImporteDesc.add(wImporteDesc1));
					wSubTot1.setDato(wSubTot1.subtract(wImporteDesc1));
				}
				// Type 1 local taxes lower the IVA base of each line. A rate of 2 on 180 gives
				// 3.60, leaving 176.40, so IVA becomes 28.224 before formatting.
				if (ConstantLordavex.USA_IMPUESTOS_LOCALES) {
					Numero importeDet1 = new Numero("#########0.00");
					importeDet1.inicializa();
					Numero factor2 = new Numero("00.0000");
					for (ImpuestoLocal impuestoLocal : impuestoLocals) {
						if (impuestoLocal.tipoCalculo == 1) {
							factor2.setDato(impuestoLocal.wTasaImp.divide(100));
							importeDet1.setDato(importeDet1.add(wSubTot1.multiply(factor2)));
						}
					}
					wSubTot1.setDato(wSubTot1.subtract(importeDet1));
				}
				if(regFacmes1s.get(i).indIva.equals("01")) {
					wIva1.setDato(wSubTot1.multiply(0.16));
					wIva4.setDato(wIva4.add(wIva1));
				}					
				
			}
		}
		// Copying into the 2-decimal fields fixes the displayed subtotal and IVA that
		// ejecutaPrograma passes on.
		wSubTot.setDato(wSubTot4); // Se asigna el subtotal con formato de
									// Numero(2 dec)
		wIva.setDato(wIva4);
	}

}
