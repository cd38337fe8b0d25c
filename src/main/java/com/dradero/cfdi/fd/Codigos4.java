/*
 * Level-4 code table with 6-character codes and 130-character names displayed at most 50 wide. F1
 * opens a Buscador over a second Codigos4; Codigos searches it for codes starting with the chosen
 * level-3 code.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Codigos4 extends XTabla {
  public Texto cod4Num=new Texto(6);
  public Texto cod4Nom=new Texto(130);
  private Buscador buscador;
  private Codigos4 codigos4;

  public Codigos4() {
    init(1);
    cod4Nom.setMaxSizeDisplay(50);
    cod4Num.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused, avoiding endless construction.
        if (codigos4==null) {
          codigos4=new Codigos4();
        }
        buscador=new Buscador(codigos4, "Id", codigos4.cod4Num,"Nombre", codigos4.cod4Nom);
        buscador.busca(campoReturn);
      }
    });
  }
}
