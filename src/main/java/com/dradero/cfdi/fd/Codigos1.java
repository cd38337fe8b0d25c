/*
 * Level-1 code table keyed by an integer cod1Num with an 8-character name. F1 on cod1Num opens a
 * Buscador over a second Codigos1 and returns the pick into the field that raised the key; Codigos
 * uses this table as the first step of its F3 chain.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Codigos1 extends XTabla {
  public Entero cod1Num=new Entero("0");
  public Texto cod1Nom=new Texto(8);
  private Buscador buscador;
  private Codigos1 codigos1;

  public Codigos1() {
    init(2);
    cod1Num.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused; building it in the constructor would recurse, since each
        // new Codigos1 would build another.
        if (codigos1==null) {
          codigos1=new Codigos1();
        }
        buscador=new Buscador(codigos1, "Id", codigos1.cod1Num,"Nombre", codigos1.cod1Nom);
        buscador.busca(campoReturn);
      }
    });
  }
}
