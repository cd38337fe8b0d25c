/*
 * Collects an article key range and a price-list choice, then builds and runs the Fref203a listing
 * with them. Each range bound rejects 0 and any key that does not read back a record, writing a
 * not-found message into the name field. On execution, the chosen option is copied into the
 * numeric wLis1, which Fref203a tests against 0 and 1.
 */
package com.lordavex;

import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Validacion;
import com.lordavex.fd.Articu;

public class Fref203 extends ArmaPanel {
  private Articu articu=new Articu();
  private Articu articu2=new Articu();
  private Fref203a fref203a;
  private Numero wLis1=new Numero("000");
  /**
   * The option labels start with the values Fref203a checks: 0 lists without prices and 1 lists
   * with prices.
   */
  private Enumerado listas=new Enumerado("0) Sin precios","1) Con precios");
  
  public Fref203() {
    super();    
    setName("Listado de artículos");
    setTipoDePrograma(1);
    setValidarDatos(true);
    articu.artNom.setEnabled(false);
    articu2.artNom.setEnabled(false);
    tabulacion(1,8);
    avanceDeLinea(1);
    agregar("Articulo inicial",articu.artLla,articu.artNom);
    agregar("Articulo final",articu2.artLla,articu2.artNom);
    avanceDeLinea(1);
    agregar("Lista de precio",listas);
    articu.artLla.addValidacion(new Validacion(){
      @Override
      public boolean valida() {
        if (articu.artLla.igual(0))
          return false;
        articu.artLla.setDato(articu.artLla);
        if (!articu.leeRandom(articu.artNom)) {
          articu.artNom.setDato("*** No existe registro");
          return false;
        }
        return true;
      }
    });
    articu2.artLla.addValidacion(new Validacion(){
      @Override
      public boolean valida() {
        if (articu2.artLla.igual(0))
          return false;
        articu2.artLla.setDato(articu2.artLla);
        if (!articu2.leeRandom(articu2.artNom)) {
          articu2.artNom.setDato("*** No existe registro");
          return false;
        }
        return true;
      }
    });    
  }

  @Override
  public void ejecutaPrograma() {
    wLis1.setDato(listas);
    // The two bounds are passed as the same Numero objects this screen edits, and Fref203a stores
    // those references.
    fref203a=new Fref203a(articu.artLla,articu2.artLla,wLis1);
    fref203a.init();
  }
}
