/*
 * Builds a maintenance screen over the Impuestos table with key, name, rate, calculation and
 * withholding fields. Two validators run on input. One enables the withholding field only when the
 * calculation value is 2. The other rejects an empty name.
 */
package com.lordavex;

import com.dradero.cfdi.ventas.fd.Impuestos;
import com.dradero.util.ABCPanel;
import com.dradero.util.Validacion;

public class Fref134 extends ABCPanel  {
  private Impuestos impuestos=new Impuestos();

  public Fref134(){
      setTabla(impuestos);
      setName("Catálogo de impuestos locales");
      avanceDeLinea(1);
      tabulacion(1,12,24);
      agregaEnc("Clave",impuestos.impuNum);
      agregar("Descripción",impuestos.impuNom);
      agregar("Tasa",impuestos.impuTasa);
      agregar("Cálculo",impuestos.impuIvaAnt);
      agregar("Retención",impuestos.impuImpor);            
      impuestos.impuIvaAnt.addValidacion(new Validacion(){
          public boolean valida() {
              // This validator always returns true; it only toggles impuImpor. For example, 2
              // enables the field and 1 disables it.
              impuestos.impuImpor.setEnabled(impuestos.impuIvaAnt.getInt()==2);
              return true;
          }
      });
      impuestos.impuNom.addValidacion(new Validacion(){
          public boolean valida() {
              if (impuestos.impuNom.getDato().equals(""))
                  return false;
              return true;
          }
      });
                      
      setValidarDatos(true);
   }

}
