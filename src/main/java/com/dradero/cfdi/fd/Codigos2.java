/*
 * Level-2 code table where cod2Tpo holds the level-1 code, cod2Num a 2-character code and cod2Nom
 * a 120-character name displayed at most 50 wide. F1 opens a Buscador over a second Codigos2;
 * Codigos filters this table by cod2Tpo and reads it by cod2Tpo plus cod2Num.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Codigos2 extends XTabla {
  public Entero cod2Tpo=new Entero("0");
  public Texto cod2Num=new Texto(2);
  public Texto cod2Nom=new Texto(120);
  private Buscador buscador;
  private Codigos2 codigos2;

  public Codigos2() {
    init(2);
    cod2Nom.setMaxSizeDisplay(50);
    cod2Num.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused, avoiding endless construction.
        if (codigos2==null) {
          codigos2=new Codigos2();
        }
        buscador=new Buscador(codigos2, "Id", codigos2.cod2Num,"Nombre", codigos2.cod2Nom);
        buscador.busca(campoReturn);
      }
    });
  }
}
