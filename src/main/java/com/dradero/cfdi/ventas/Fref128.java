/*
 * Builds a maintenance screen for the sales units catalog that edits an id, a description and a
 * SAT code. The matching SAT unit name is shown in a field beside the code that users cannot edit.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.AbstractCampo;
import com.dradero.cfdi.fd.Unidades;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.util.ABCPanel;
import com.dradero.util.Validacion;

/**
 * Mantenimiento del catalogo de unidades de venta.
 *
 */
public class Fref128 extends ABCPanel {
    private CatUnid  catUnid = new CatUnid();
    
    private Unidades unidad = new Unidades();
    
    public Fref128() {
        setName("Catálogo de unidades de venta");
        setValidarDatos(true);
        catUnid = new CatUnid();
        setTabla(catUnid);
        catUnid.catUSAT.ligarCampos(new AbstractCampo[]{unidad.uniNom});
        unidad.uniNom.setEnabled(false);
        
        avanceDeLinea(1);
        tabulacion(1, 8);
        agregaEnc("Id", catUnid.catUUni);
        agregar("Descripción", catUnid.catUDes);
        avanceDeLinea(1);
        agregar("Codigo SAT", catUnid.catUSAT);
        agregar("", unidad.uniNom);
        
        // Each SAT code entered is looked up in Unidades through uniNum. When no record is found,
        // the name field shows a placeholder and the validation fails, so the code is rejected.
        catUnid.catUSAT.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                unidad.uniNum.setDato( catUnid.catUSAT ); 
                if (!unidad.leeRandom()) {
                    unidad.uniNom.setDato(" ** Sin registro **");
                    return false;
                }
                return true;
            }
        });
    }
}
