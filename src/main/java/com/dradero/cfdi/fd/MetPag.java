/*
 * Table record of payment methods with a three-digit key and a 50-character description. F1 on the
 * key opens a Buscador over a second MetPag and writes the chosen key into the field that raised
 * it.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class MetPag extends XTabla {
  public Entero metPCve=new Entero("000");               // Clave metodo pago
  public Texto metPDes=new Texto(50);             // Nombre
  private Buscador buscador;
  private MetPag metPag;

  public MetPag() {
    init(1);
    metPCve.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused; creating it in the constructor would recurse without end.
        if (metPag==null) {
          metPag=new MetPag();
        }
        buscador=new Buscador(metPag, "Id", metPag.metPCve,"Nombre",metPag.metPDes);
        buscador.busca(campoReturn);
      }
    });
  }
}
