/*
 * Builds the article maintenance screen over Articu and links the unit, VAT and code fields to
 * lookup tables whose descriptions appear read-only beside them. Validators look up each entered
 * code. An unknown unit or VAT id is rejected, while an unknown code is accepted and only shown as
 * unregistered. leeRandom is overridden for two cases. It stores the price when a record is read
 * in change mode. It presets unit 1 and VAT 1 when no record is found in add mode.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.Codigos;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.ABCPanel;
import com.dradero.util.BotonABC;
import com.dradero.util.PanelIni;
import com.dradero.util.Validacion;
import com.lordavex.fd.Articu;

public class Fref201 extends ABCPanel {
  private Articu articu;
  private Ivas ivas=new Ivas();
  private CatUnid catUnid=new CatUnid();
  private Codigos codigo=new Codigos();
  /**
   * Holds a copy of the price: the stored artPre when a record is read for changes, and 0 for a
   * new one.
   */
  private Numero wGdaPre=new Numero("#,###,##0.00");
  
  public Fref201() {
    super();
    articu=new Articu();
    setTabla(articu);
    setName("Catálogo de artículos");
    setValidarDatos(true);
    articu.artUnidad.ligarCampos(new AbstractCampo[]{catUnid.catUDes});
    articu.artIndIva.ligarCampos(new AbstractCampo[]{ivas.ivaValor});
    articu.artCodSat.ligarCampos(new AbstractCampo[]{codigo.codNom});
    // The description fields are display-only and are never typed in.
    catUnid.catUDes.setEnabled(false);
    ivas.ivaValor.setEnabled(false);
    codigo.codNom.setEnabled(false);

    avanceDeLinea(1);
    tabulacion(1, 12);
    agregaEnc("Clave", articu.artLla);
    agregaEnc("Descripción", articu.artNom);
    agregar("Unidad de venta", articu.artUnidad, catUnid.catUDes, new BotonABC(articu.artUnidad,"Fref128"));//catalogo de unidades de medida SAT
    avanceDeLinea(1);
    agregar("","Precio");
    agregar("Precio I.V.A. incluido",articu.artPre);
    agregar("% de I.V.A.",articu.artIndIva,ivas.ivaValor);
    agregar("Clave SAT",articu.artCodSat);
    agregar("",codigo.codNom);
    avanceDeLinea(1);
    articu.artUnidad.addValidacion(new Validacion(){
      public boolean valida() {
        catUnid.catUUni.setDato(articu.artUnidad);
        // An unknown unit shows the placeholder text and blocks the value.
        if (!catUnid.leeRandom(catUnid.catUDes))  {
          catUnid.catUDes.setDato(" ** Sin registro **");
          return false;
        }
        return true;
      }
    });
    
    articu.artIndIva.addValidacion(new Validacion(){
      @Override
      public boolean valida() {
        ivas.ivaCve.setDato(articu.artIndIva);
        if (!ivas.leeRandom())
          return false;
        return true;
      }
    });
    
    articu.artCodSat.addValidacion(new Validacion(){
      @Override
      public boolean valida() {
        codigo.codNum.setDato(articu.artCodSat);
        if (!codigo.leeRandom())
          codigo.codNom.setDato(" ** Sin registro **");
        return true;//true para que permita claves invalidas
      }
    });    
  }
  @Override
  public boolean leeRandom(){
    if (super.leeRandom()) {
      if (getTpoOpcion()==PanelIni.TpoOpcion.CAMBIOS)
        wGdaPre.setDato(articu.artPre);
      return true;
    }
    else {
      // Defaults are set only after a failed read in add mode. A failed read in any other mode
      // leaves the fields untouched and still returns false.
      if (getTpoOpcion()==PanelIni.TpoOpcion.ALTAS) {
        wGdaPre.setDato(0);
        
        articu.artUnidad.setDato(1);
        articu.artIndIva.setDato(1);
      }
    }
    return false;
  }
}
