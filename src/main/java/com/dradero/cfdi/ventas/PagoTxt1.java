/*
 * Holds one entry's values as CampoXML fields, from IdDocumento through ImpSaldoInsoluto; the
 * constructor runs the inherited poneNombres only after the field initializers, so each field is
 * created first.
 */
package com.dradero.cfdi.ventas;

import com.dradero.cfdi.AbstractTxt;
import com.dradero.cfdi.CampoXML;

public class PagoTxt1 extends AbstractTxt {
	  
	public CampoXML IdDocumento= new CampoXML(true);
	public CampoXML Serie= new CampoXML(false);
	public CampoXML Folio= new CampoXML(false);
	public CampoXML MonedaDR= new CampoXML(true);
	public CampoXML TipoCambioDR= new CampoXML(false);
	public CampoXML MetodoDePagoDR= new CampoXML(true); 
	public CampoXML NumParcialidad= new CampoXML(false);
	public CampoXML ImpSaldoAnt= new CampoXML(false);	
	public CampoXML ImpPagado= new CampoXML(false);
	public CampoXML ImpSaldoInsoluto= new CampoXML(true);

	public PagoTxt1()   {
		poneNombres();
	}
}
