/*
 * Table record of codes with an 8-character codNum and a 150-character name, plus three key
 * lookups on codNum. F1 and F2 open a Buscador over a separate Codigos instance. F3 walks four
 * levels, Codigos1 to Codigos4, where each pick filters the next search, and only when all four
 * reads succeed does a final Codigos search, filtered by the level-4 code prefix, write into the
 * field that raised the key. The helper tables and buscador are kept in fields and reused across
 * key presses.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Codigos extends XTabla {
  public Texto codNum=new Texto(8);
  public Texto codNom=new Texto(150);
  private Buscador buscador;
  private Codigos codigos;
  private Codigos1 codigo1;
  private Codigos2 codigo2;
  private Codigos3 codigo3;
  private Codigos4 codigo4;

  public Codigos() {
    init(1);
    codNom.setMaxSizeDisplay(50);
    codNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // A separate instance is searched so the record being edited keeps its values; creating it
        // in the constructor would recurse without end, so it is made on first use and reused.
        if (codigos==null) {
          codigos=new Codigos();
        }
        buscador=new Buscador(codigos, "Id", codigos.codNum,"Nombre", codigos.codNom);
        buscador.busca(campoReturn);
      }
    });
    codNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F2) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        if (codigos==null) {
          codigos=new Codigos();
        }
        buscador=new Buscador(codigos.codNom,codigos, "Id", codigos.codNum,"Nombre", codigos.codNom);
        buscador.busca(campoReturn);
      }
    });
    codNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F3,"Por clases") {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        if (codigo1==null) {
          codigo1=new Codigos1();
        }
        buscador=new Buscador(codigo1, "Id", codigo1.cod1Num,"Nombre", codigo1.cod1Nom);
        // The level-1 pick goes into a local two-digit Numero and is copied into cod1Num, so
        // leeRandom reads that row.
        Numero cod=new Numero("00");
        buscador.setActualizarAlSalir(false);
        buscador.busca(cod);
        codigo1.cod1Num.setDato(cod.getDato());
        // Each level continues only when leeRandom returns true; otherwise this method ends and
        // campoReturn is left untouched.
        if (codigo1.leeRandom()) {
          System.out.println("codNom="+codigo1.cod1Nom);
          // cod is reset to zero so the level-2 search starts without the level-1 value.
          cod.setDato(0);
          if (codigo2==null) {
            codigo2=new Codigos2();
          }
          buscador=new Buscador(codigo2, "Id", codigo2.cod2Num,"Nombre", codigo2.cod2Nom);
          buscador.setActualizarAlSalir(false);
          // Limits level 2 to rows whose cod2Tpo equals the chosen level-1 code, using the field's
          // text form.
          buscador.setFiltro("cod2Tpo="+codigo1.cod1Num);
          buscador.setOrderBy("cod2Nom");
          buscador.busca(cod);
          // Both cod2Tpo and cod2Num are set because level-2 rows are read by that pair.
          codigo2.cod2Tpo.setDato(codigo1.cod1Num);
          codigo2.cod2Num.setDato(cod);
          if (codigo2.leeRandom()) {
            Numero cod3=new Numero("0000");
            if (codigo3==null) {
              codigo3=new Codigos3();
            }
            buscador=new Buscador(codigo3, "Id", codigo3.cod3Num,"Nombre", codigo3.cod3Nom);
            buscador.setActualizarAlSalir(false);
            // Prefix match: level-3 codes must start with the chosen level-2 code, so a level-2
            // code of 12 keeps four-character codes such as 1201; levels 4 and the final search
            // narrow the same way.
            buscador.setFiltro("cod3Num LIKE '"+codigo2.cod2Num+"%'");
            buscador.setOrderBy("cod3Nom");
            buscador.busca(cod3);
            codigo3.cod3Num.setDato(cod3.getDato());
            if (codigo3.leeRandom()) {
              System.out.println("cod3.cod3Num="+codigo3.cod3Num);
              Numero cod4=new Numero("000000");
              if (codigo4==null) {
                codigo4=new Codigos4();
              }
              buscador=new Buscador(codigo4, "Id", codigo4.cod4Num,"Nombre", codigo4.cod4Nom);
              buscador.setActualizarAlSalir(false);
              buscador.setFiltro("cod4Num LIKE '"+codigo3.cod3Num+"%'");
              buscador.setOrderBy("cod4Nom");
              buscador.busca(cod4);
              codigo4.cod4Num.setDato(cod4.getDato());
              if (codigo4.leeRandom()) {
                if (codigos==null) {
                  codigos=new Codigos();
                }
                // Only this last search writes into campoReturn, and unlike the searches above it
                // does not call setActualizarAlSalir(false).
                buscador=new Buscador(codigos, "Id", codigos.codNum,"Nombre", codigos.codNom);
                buscador.setFiltro("codNum LIKE '"+codigo4.cod4Num+"%'");
                buscador.busca(campoReturn);
              }
            }
          }
        }
      }
    });
  }
}
