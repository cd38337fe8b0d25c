/*
 * Prints the article list for the key range handed over by Fref203. The header writes the column
 * titles. detalle reads Articu rows in key order, looks up each unit description and writes one
 * line per article. The list option chooses the line shape: 0 writes key, name and unit, and 1
 * adds the price.
 */
package com.lordavex;

import com.dradero.campos.Numero;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.ImprimeImagen;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Articu;

public class Fref203a extends ImprimeImagen {
  private Articu articu=new Articu();
  private CatUnid catUnid=new CatUnid();
  private Numero wArt1=new Numero("000000");
  private Numero wArt2=new Numero("000000");
  private Numero wLis=new Numero("000");
  private Numero wLis1= new Numero("0");
  private String  wlista="";

  public Fref203a(Numero wArt1, Numero wArt2, Numero wLis) {
    super();
    this.wArt1=wArt1;
    this.wArt2=wArt2;
    this.wLis=wLis;
    // Only option 1 sets the price heading. With 0, wlista stays empty, so the fourth header
    // column is blank.
    if (wLis.igual(1)) {
      wLis1.setDato(wLis);
      wlista="Precio";
    }  
  }
  public String titulo() {
    return "Lista de articulos";
  }
  public void encabezado() {
    tabulacion(0,8,72,94);
    drawLine();
    if (wLis.igual(999)){ //intencional, la opcion 999 no existe en la seleccion de listas
      tabulacion(0,8,65,78,89,100);
      write(" Clave","Descripción","Unidad","Lista 1","Lista 2","Lista 3");
    }
    else
      write(" Clave","Descripción","Unidad",wlista);
    drawLine();
  }
  public void detalle() {
    // Both bounds are inclusive; for example, bounds 5 and 12 read keys 5 through 12.
    String wLlave="artLla>="+wArt1+" AND artLla<="+wArt2;
    new LecturaSecuencial(articu,wLlave,"artLla") {
      public void subLectura() {
        ArmaPanelComponent.setMensaje("Procesando:"+articu.artLla);
        tabulacion(0,8,72,91);
        catUnid.catUUni.setDato(articu.artUnidad);
        if (!catUnid.leeRandom(catUnid.catUDes)) 
          catUnid.catUDes.setDato(" ** Sin registro **");
        // A value other than 0 or 1 writes no detail line, although the progress message still
        // updates.
        if (wLis.igual(0))
          write(articu.artLla,articu.artNom,catUnid.catUDes);
        if (wLis.igual(1))
          write(articu.artLla,articu.artNom,catUnid.catUDes,articu.artPre);
      }
    };
  }
  public void pieDeReporte() {
    }
}
