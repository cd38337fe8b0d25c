/*
 * Table record of invoice series and folios keyed by a two-digit folLla, holding a one-letter
 * series, a six-digit folio, a description and a 60-character text. F1 on folLla opens a Buscador
 * listing key and description over a second Folios and returns the pick into the field.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Folios extends XTabla {
  public Entero folLla=new Entero("00");
  public TextoMay folSer=new TextoMay(1);
  public Entero folFol=new Entero("000000");
  public Texto folDesc=new Texto(25);
  public Texto folImp=new Texto(60);
  private Buscador buscador;
  private Folios folios;

  public Folios() {
    init(1);        // Version 1 del registro de la tabla
    folLla.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
      @Override
      public void ejecutaBuscador(XCampo campoReturn) {
        // Made on first F1 and reused; creating it in the constructor would recurse without end.
        if (folios==null) {
          folios=new Folios();
        }
        buscador=new Buscador(folios, "Id", folios.folLla,"Descripci\u00f3n", folios.folDesc);
        buscador.busca(campoReturn);
      }
    });
  }
}
