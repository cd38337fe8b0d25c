/*
 * Records a received payment against one or more earlier invoices and issues the matching payment
 * invoice. The constructor first reserves a new invoice header through grabaFacmes. It then fills
 * a payment record and a complement line from each usable row of the detail table and adds one
 * fixed concept line. Header, concept and complement go to CfdiInitV33, and the XML read back for
 * the new key is passed to Fref630aV33.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Hora;
import com.dradero.cfdi.CfdiInitV33;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Folios;
import com.dradero.cfdi.ventas.fd.Pagos1;
import com.dradero.util.RegFacmes1;
import com.dradero.util.TablaDetalle;
import com.lordavex.ConstantLordavex;
import com.lordavex.fd.Facmes;

import java.util.ArrayList;
import java.util.Date;

public class Fref771a {
	
	private Cfd cfdFac = new Cfd();
	private Cfd cfd = new Cfd();
	private Folios folios = new Folios();
	private Facmes facmes = new Facmes();
	private Pagos1 pagos1 = new Pagos1();
	private TablaDetalle tDetalle;
	private int wCont;
	private String wTipoCambio = "";

	/**
	 * Table columns are read as: 0 the Cfd key of the paid invoice, 1 balance before the payment,
	 * 2 amount paid, 3 document id, 4 installment number. grabaFacmes must run first because every
	 * payment record is keyed by the new invoice's facLLames.
	 */
	public Fref771a(int intCliNum, TablaDetalle tDetalle, String formaPago, String wRefPago, String wFecPago) {
		
		this.tDetalle = tDetalle;
		
		grabaFacmes(formaPago, intCliNum);
		
		pagos1.pagLLa.setDato(facmes.facLLames);
		pagos1.pagForPago.setDato(formaPago);
		pagos1.pagRefPago.setDato(wRefPago);
		pagos1.pagFecha.setDato(wFecPago);
		
		PagoTxt pagosTxt = new PagoTxt();
		// The fixed time part is appended to wFecPago as given, so that string must hold only the
		// date.
		pagosTxt.FechaPago.setDato(pagos1.pagFecha.getDato()+"T00:00:01");
		pagosTxt.FormaDePagoP.setDato(pagos1.pagForPago);
		pagosTxt.MonedaP.setDato("MXN");
		
		PagosComplemento pagosComplemento;
		pagosComplemento = new PagosComplemento(pagosTxt);
		for (int i = 0; i < tDetalle.getRowCount(); i++) {
			cfdFac.cfdLLa.setDato(tDetalle.getValueAt(i,0));
			System.out.println("cfdLLa="+cfdFac.cfdLLa);
			// A row is used only when its Cfd record reads and cfdCode is 0; any other row gets
			// neither a payment record nor a complement line.
			if(cfdFac.leeRandom() && cfdFac.cfdCode.igual(0)) {
				// pagCon takes the table row index, not a running count: with rows 0 and 2 usable
				// and row 1 skipped, the stored values are 0 and 2.
				pagos1.pagCon.setDato(i);
				pagos1.pagSer1.setDato(cfdFac.cfdSer);
				pagos1.pagFol1.setDato(cfdFac.cfdFol);
				pagos1.pagImpAct.setDato(tDetalle.getValueAt(i,1));
				pagos1.pagImpPago.setDato(tDetalle.getValueAt(i,2));
				pagos1.pagParcial.setDato(tDetalle.getValueAt(i,4));
				pagos1.insert();
				
				PagoTxt1 pagoTxt1 = new PagoTxt1();
				pagoTxt1.IdDocumento.setDato(tDetalle.getValueAt(i,3));
				pagoTxt1.Serie.setDato(pagos1.pagSer1);
				pagoTxt1.Folio.setDato(pagos1.pagFol1);
				pagoTxt1.NumParcialidad.setDato(pagos1.pagParcial);
				pagoTxt1.ImpSaldoAnt.setDato(pagos1.pagImpAct);
				pagoTxt1.ImpPagado.setDato(pagos1.pagImpPago);
				pagosTxt.pagoTxt1s.add(pagoTxt1);
			}
		}
		
		ArrayList<RegFacmes1> regFacmes1s = new ArrayList<>();
		RegFacmes1 regFacmes1;
		regFacmes1 = new RegFacmes1();
		regFacmes1.descripcion = "Pago";
		regFacmes1.cveSAT = "84111506";
		regFacmes1.cantidad = "1";
		regFacmes1.unidad = "ACT";
		regFacmes1.indIva = "";
		regFacmes1s.add(regFacmes1);

		new CfdiInitV33(facmes, regFacmes1s, wTipoCambio, null, pagosComplemento, "", null, 4, null);
		
		LeeXMLv33 leeXML = new LeeXMLv33(facmes.facLLames.getDato());
		
		// The first call runs only when the configured copy count is positive; the second always
		// runs with one copy, and both reuse the XML parsed above.
		if(ConstantLordavex.NUM_COPIAS>0) {
			new Fref630aV33(facmes.facLLames.getDato(), 3, leeXML, ConstantLordavex.NUM_COPIAS);
		}
		new Fref630aV33(facmes.facLLames.getDato(), 2, leeXML, 1);
		
	} //fin Fref771a
	
	/**
	 * Reserves the next free number in the series held by Folios record 6 and inserts the header.
	 * It then fills in and rewrites that header and creates its Cfd record.
	 */
	private void grabaFacmes(String formaPago, int intCliNum) {
		facmes.inicializa();
		folios.folLla.setDato(6);
		folios.leeRandom();
		facmes.facSerie.setDato(folios.folSer);
		facmes.facNumFac.setDato(folios.folFol);
		wCont = 0;
		// Probes upward until a number has no header: if the counter reads 100 and both 100 and
		// 101 exist, 102 is inserted and the counter is saved as 103.
		while(wCont==0) {
			if(!facmes.leeRandom(facmes.facSerie, facmes.facNumFac)) {
				facmes.insert();
				wCont = 1;
			}
			else {
				facmes.facNumFac.setDato(facmes.facNumFac.add(1));
			}
		}
		folios.folFol.setDato(facmes.facNumFac);
		folios.folFol.setDato(folios.folFol.getInt()+1);
		folios.regraba();
		
		facmes.facFecha.setDato(new Date());
		facmes.facNumCte.setDato(intCliNum);
		facmes.facImpBto.setDato(0);
		facmes.facImpIva.setDato(0);
		
		facmes.facSt.setDato(0);
		facmes.facMetPag.setDato(formaPago);
		
		facmes.facHora.setDato(new Date());
		long wHor = facmes.facHora.getDate().getTime()-(1000*60*5);//Cinco minutos atrás
		facmes.facHora.setDato(new Date(wHor));
		
		/*Si la hora, ya con los cinco minutos restados, queda en los últimos
		 * cinco minutos del día, se reduce un día a la Fecha
		 */
		
		Hora wHora = new Hora();
		wHora.setDato("23:55:00");
		// Only a subtraction that crossed midnight lands here: a clock at 00:02 gives 23:57 while
		// facFecha still holds today, so the date moves back one day.
		if(facmes.facHora.mayorIgualQue(wHora)) {
			long wFecEmi = facmes.facFecha.getDate().getTime() - (1000*60*60*24);//Menos un día
			facmes.facFecha.setDato(new Date(wFecEmi));
		}
		
		facmes.facUso.setDato("P01");
		facmes.regraba();

		cfd.cfdSer.setDato(facmes.facSerie);
		cfd.cfdFol.setDato(facmes.facNumFac);
		cfd.insert();
	}
}
