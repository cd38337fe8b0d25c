/*
 * Gathers header, emitter, receiver, tax total and related-document fields as CampoXML values,
 * plus two Traslado slots, two Retencion slots and a local-tax complement, in one AbstractTxt
 * object. The constructor runs poneNombres once all fields exist, then renames the two receiver
 * fields.
 */
package com.dradero.cfdi;

import com.dradero.cfdi.ImpuestosLoc.ImpuestosLoc;

public class CfdTxtV33 extends AbstractTxt {

	public CampoXML 	Version   			= new CampoXML(true);
	public CampoXML 	Serie   			= new CampoXML(false);
	public CampoXML 	Folio   			= new CampoXML(false);
	public CampoXML 	Fecha   			= new CampoXML(true);
	public CampoXML 	Sello   			= new CampoXML(true);

	public CampoXML 	FormaPago   		= new CampoXML(false);
	public CampoXML 	NoCertificado		= new CampoXML(true);  
	public CampoXML 	Certificado			= new CampoXML(true);
	public CampoXML 	CondicionesDePago 	= new CampoXML(false);
	public CampoXML 	SubTotal   			= new CampoXML(true);
	public CampoXML 	Descuento	   		= new CampoXML(false);
	public CampoXML 	TipoCambio   		= new CampoXML(false);
	public CampoXML		Moneda			   	= new CampoXML(true);
	public CampoXML 	Total   			= new CampoXML(true);
	public CampoXML 	TipoDeComprobante   = new CampoXML(true);
	public CampoXML 	MetodoPago		   	= new CampoXML(false);
	public CampoXML 	LugarExpedicion		= new CampoXML(true);

	public CampoXML 	Rfc 				= new CampoXML(true);
	public CampoXML 	Nombre 				= new CampoXML(false);
	public CampoXML 	RegimenFiscal  		= new CampoXML(true);   
			
	public CampoXML 	rRFC 				= new CampoXML(true);  // Del Receptor
	public CampoXML 	rNombre 			= new CampoXML(false);
	public CampoXML		UsoCFDI 			= new CampoXML(true);
	
	public CampoXML 	TotalImpuestosRetenidos 	 =  new CampoXML(false);
	public CampoXML 	TotalImpuestosTrasladados 	 =  new CampoXML(false);

	// Atributos opcionales Relacionados
  public CampoXML 	TipoRelacion = new CampoXML(false);
	public CampoXML 	UUID 		 = new CampoXML(false);

	/**
	 * Two separate Traslado objects; the header holds both, not a list.
	 */
	public Traslado traslado0 = new Traslado();
    
	public Traslado traslado = new Traslado();
	
	/**
	 * Room for at most two retentions at this level.
	 */
	public Retencion retencion1 = new Retencion();
	public Retencion retencion2 = new Retencion();


	
	/**
	 * Left null until assigned, unlike the other objects, which are created here.
	 */
	public ImpuestosLoc impuestosLoc_complemento;
	/**
	 * The setName calls come after poneNombres, so their names are the final ones for rRFC and
	 * rNombre whatever poneNombres assigned.
	 */
	public CfdTxtV33() {
		poneNombres();
		// Los campos del receptor usan los mismos nombres XML que los del emisor
		rRFC.setName("Rfc");
		rNombre.setName("Nombre");
	}
}
