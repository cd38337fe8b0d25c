/*
 * Prints the payments section onto a shared Fref630aV33 layout. For each payment read by
 * LeeXMLPago, it writes a bold header and one row with date, amount, currency, and payment form
 * code plus its catalog name. It then writes a table of the related documents with their balances.
 * Because the layout is changed in place, its font and four-column settings stay in effect for
 * whatever the caller prints next.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.FormaPago;

public class Fref630Pago {
	/**
	 * These formatters are reused for every amount, so values print with separators and two
	 * decimals; for example, 1234.5 prints as 1,234.50.
	 */
	private Numero monto  = new Numero("###,###,##0.00");
	private Numero ImporteIni = new Numero("###,###,##0.00");
	private Numero ImporteFin = new Numero("###,###,##0.00");
	private FormaPago formaPago = new FormaPago();
	
	public Fref630Pago(Fref630aV33 formato, LeeXMLPago leeXMLPago){
		formato.setFontName("TIMES ROMAN");
		formato.setFontSize(8);
		formato.setColumnasPosicion(.2,3.5,4.0,5.5);
		formato.setColumnasAlineacion(0,1,0,0);
		for(LeeXMLPago.Pago pago : leeXMLPago.pagos){
			formato.avanceDeLinea(1);
			String fecha;
			// Only the first 10 characters of a longer date-time value are kept, so just the date
			// part prints.
			if (pago.FechaPago.length() > 10)
				fecha = pago.FechaPago.substring(0, 10);
			else
				fecha = pago.FechaPago;
			formato.setFontNegrita(true);
			formato.write("Fecha","Monto","Moneda","Forma de Pago");
			formato.setFontNegrita(false);
			monto.setDato(pago.Monto);
			// Looks up the payment form code in FormaPago so its name can print beside the code.
			formaPago.formaPagoNum.setDato(pago.FormaDePagoP);
			formaPago.leeRandom();
			formato.write(fecha,monto,pago.MonedaP, pago.FormaDePagoP + " " + formaPago.formaPagoNom.getDato());
			formato.avanceDeLinea(1);
			// Column layout is switched for the document table and restored after it, so later
			// payments print their header with the four header columns.
			formato.setColumnasPosicion(1.0, 3.0, 11.0, 13.0, 15.0, 17.0);
    		formato.setColumnasAlineacion(0, 0, 1, 1, 1, 1);
    		formato.setFontNegrita(true);
    		formato.write("Documento", "UUID", 
    					  "Número de", "Saldo", "Saldo", "Importe");
    		formato.write("relacionado", "", 
    					  "Parcialidad", "anterior", "insoluto", "pagado");
    		formato.setFontNegrita(false);
    		for(LeeXMLPago.Docto docto: pago.doctos){
    			formato.avanceDeLinea(1);
    			ImporteIni.setDato(docto.ImpSaldoAnt);
    			ImporteFin.setDato(docto.ImpSaldoInsoluto);
    			monto.setDato(docto.ImpPagado);
    			// Series and folio are joined with no separator; for example, series A and folio
    			// 15 print as A15.
    			formato.write(docto.Serie + docto.Folio,docto.IdDocumento,docto.NumParcialidad,ImporteIni,ImporteFin,monto);
    		}
    		formato.setColumnasPosicion(.2,3.5,4.0,5.5);
    		formato.setColumnasAlineacion(0,1,0,0);
    	}
	}
}
