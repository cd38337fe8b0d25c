/*
 * Groups a set of CampoXML fields, one traslado and two retenido Impuesto1 slots, and an IEduca
 * complement into one AbstractTxt object.
 */
package com.dradero.cfdi;

import com.dradero.cfdi.educa.IEduca;

public class Cfd1TxtV33 extends AbstractTxt {
	
	public CampoXML		ClaveProdServ = new CampoXML(true);
	public CampoXML 	NoIdentificacion = new CampoXML(false);
	public CampoXML 	Cantidad = new CampoXML(true);
	public CampoXML 	ClaveUnidad = new CampoXML(true);
	public CampoXML 	Unidad = new CampoXML(false);
	public CampoXML 	Descripcion = new CampoXML(true);
	public CampoXML 	ValorUnitario = new CampoXML(true);
	public CampoXML 	Importe = new CampoXML(true);
	public CampoXML 	Descuento = new CampoXML(false);

	/**
	 * Not initialized here, so it stays null until assigned.
	 */
	public IEduca 	IEdu_complemento;
	public CampoXML 	Numero  = new CampoXML(false);
	
	public Impuesto1	traslado1 = new Impuesto1();
	
	public Impuesto1	retenido1 = new Impuesto1();
	public Impuesto1	retenido2 = new Impuesto1();

	/**
	 * Field initializers run before this body, so poneNombres sees every field already built.
	 */
	public Cfd1TxtV33() { 
		poneNombres(); 
	}	
}
