/*
 * Builds a maintenance screen for the currency catalog that edits the id, name, abbreviation,
 * exchange rate and SAT key. The SAT currency name from Monedas is shown beside the key.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.AbstractCampo;
import com.dradero.cfdi.fd.Monedas;
import com.dradero.cfdi.ventas.fd.Moneda;
import com.dradero.util.ABCPanel;

public class Fref262 extends ABCPanel {
    public Fref262() {
    	setName("Catálogo de monedas");
    	Moneda moneda = new Moneda();
    	setTabla(moneda);
    	setValidarDatos(true);
    	avanceDeLinea(1);
    	tabulacion(1,9);
    	agregaEnc("Id",moneda.monNum);
    	agregaEnc("Tipo de moneda",moneda.monDescripcion);
    	agregar("Abreviatura",moneda.monNomCorto);
    	agregar("Tipo de cambio",moneda.monTpoCambio);
    	
    	Monedas monedas = new Monedas();
    	// The SAT currency name is display only: users change the key, not the name.
    	monedas.monNom.setEnabled(false);
    	moneda.monSAT.ligarCampos(new AbstractCampo[]{monedas.monNom});
    	agregar("Clave SAT", moneda.monSAT);
    	agregar(" ", monedas.monNom);
    }
}
