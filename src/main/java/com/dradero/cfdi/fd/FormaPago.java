/*
 * Table record of payment forms with a two-digit key and a 35-character description. F1 on the key
 * opens a Buscador over a second FormaPago, listing key and name, and writes the chosen key into
 * the field that raised it.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class FormaPago extends XTabla {
  public Entero formaPagoNum=new Entero("00");               // Clave Forma Pago
  public Texto formaPagoNom=new Texto(35);             // Descripcion
  private Buscador buscador;
  private FormaPago formaPago;

  public FormaPago() {
    init(1);
    formaPagoNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused; creating it in the constructor would recurse without end.
        if (formaPago==null) {
          formaPago=new FormaPago();
        }
        buscador=new Buscador(formaPago, "Id", formaPago.formaPagoNum,"Nombre",formaPago.formaPagoNom);
        buscador.busca(campoReturn);
      }
    });
  }
}
