/*
 * Table record of currencies with a three-letter upper-case code, an 80-character name displayed
 * at most 40 wide, a decimals count and an active or inactive status. Both F1 and F2 on the code
 * open a Buscador over a second, shared Monedas listing code and name; F2 uses the constructor
 * that also takes a name field first.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Monedas extends XTabla {
  public TextoMay monNum=new TextoMay(3);
  public Texto monNom=new Texto(80);
  public Entero monDecim=new Entero("0");
  /**
   * Two choices, each label prefixed by its digit: 0 for active, 1 for inactive.
   */
  public Enumerado monSta=new Enumerado("0) Activo","1) Inactivo");
  private Buscador buscador;
  private Monedas monedas;

  public Monedas() {
    init(1);
    monNom.setMaxSizeDisplay(40);
    monNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first use by either key and shared by both listeners; creating it in the
        // constructor would recurse without end.
        if (monedas==null) {
          monedas=new Monedas();
        }
        buscador=new Buscador(monedas, "Id", monedas.monNum,"Nombre", monedas.monNom);
        buscador.busca(campoReturn);
      }
    });
    monNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F2) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        if (monedas==null) {
          monedas=new Monedas();
        }
        buscador=new Buscador(monNom,monedas, "Id", monedas.monNum,"Nombre", monedas.monNom);
        buscador.busca(campoReturn);
      }
    });
  }
}
