/*
 * Holds one payment's values as CampoXML fields plus a list of PagoTxt1 entries; the constructor
 * calls the inherited poneNombres only after all field initializers have run, so every field
 * already exists when it runs.
 */
package com.dradero.cfdi.ventas;

import com.dradero.cfdi.AbstractTxt;
import com.dradero.cfdi.CampoXML;

import java.util.ArrayList;

public class PagoTxt extends AbstractTxt {

	public CampoXML FechaPago= new CampoXML(true);
	public CampoXML FormaDePagoP= new CampoXML(true);
	public CampoXML MonedaP= new CampoXML(true);
	public CampoXML TipoCambioP= new CampoXML(false);
	public CampoXML Monto= new CampoXML(true);
	public CampoXML NumOperacion= new CampoXML(false);
	public CampoXML RfcEmisorCtaOrd= new CampoXML(false);
	public CampoXML NomBancoOrdExt= new CampoXML(false);
	public CampoXML CtaOrdenante= new CampoXML(false);
	public CampoXML RfcEmisorCtaBen= new CampoXML(false);
	public CampoXML CtaBeneficiario= new CampoXML(false);

	public ArrayList<PagoTxt1> pagoTxt1s = new ArrayList<PagoTxt1>();
	public PagoTxt(){
		poneNombres();
	}
	
}
