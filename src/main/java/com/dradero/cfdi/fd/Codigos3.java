/*
 * Level-3 code table with 4-character codes and 85-character names displayed at most 50 wide. F1
 * opens a Buscador over a second Codigos3; Codigos searches it for codes starting with the chosen
 * level-2 code.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Codigos3 extends XTabla {
  public Texto cod3Num=new Texto(4);
  public Texto cod3Nom=new Texto(85);
  private Buscador buscador;
  private Codigos3 codigos3;

  public Codigos3() {
    init(1);
    cod3Nom.setMaxSizeDisplay(50);
    cod3Num.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused, avoiding endless construction.
        if (codigos3==null) {
          codigos3=new Codigos3();
        }
        buscador=new Buscador(codigos3, "Id", codigos3.cod3Num,"Nombre", codigos3.cod3Nom);
        buscador.busca(campoReturn);
      }
    });
  }
}
