/*
 * Builds a maintenance screen over the RVOE table with a key header field and a text field. A
 * validator marks an empty Registro value as invalid, and validation is switched on at the end of
 * the constructor.
 */
package com.lordavex;

import com.dradero.util.ABCPanel;
import com.dradero.util.Validacion;
import com.lordavex.fd.RVOE;

public class Fref130 extends ABCPanel {

  private RVOE rvoe = new RVOE();

  public Fref130() {
    super();
    setTabla(rvoe);
    setName("Catálogo de Registros RVOE");
    avanceDeLinea(1);
    tabulacion(1, 12, 24);
    agregaEnc("Clave", rvoe.rvoeNum);
    agregar("Registro", rvoe.rvoeTexto);
    rvoe.rvoeTexto.addValidacion(new Validacion(){
      public boolean valida() {
        if (rvoe.rvoeTexto.getDato().equals(""))
          return false;
        return true;
      }
    });
    setValidarDatos(true);
  }
}
