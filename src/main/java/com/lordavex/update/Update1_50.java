/*
 * Adds options 0 and 1 to menu Fref002, pointing at Fref200 and Fref500, then creates those two
 * menu headers and gives each of them two options.
 */
package com.lordavex.update;

import com.dradero.fd.MenuDet;
import com.dradero.fd.MenuEnc;

/**
 * <p>Archivo Update1_50.java</p>
 * <p>Descripción: Agrega los menús de artículos y clientes</p>
 */
public class Update1_50 {
  public Update1_50() {
    // One MenuDet object is reused for every row; all four fields are set before each write, so no
    // value carries over from the row before.
    MenuDet menuDet = new MenuDet();
    menuDet.men1Menu.setDato("Fref002");
    menuDet.men1Opc.setDato(0);
    menuDet.men1Tex.setDato("Módulo de artículos");
    menuDet.men1Class.setDato("Fref200");
    // The Fref002 rows are written with regraba, while the rows under the new menus below use
    // insert.
    menuDet.regraba();

    menuDet.men1Menu.setDato("Fref002");
    menuDet.men1Opc.setDato(1);
    menuDet.men1Tex.setDato("Módulo de clientes");
    menuDet.men1Class.setDato("Fref500");
    menuDet.regraba();

    MenuEnc menuEnc = new MenuEnc();
    // The header key Fref200 matches the men1Class set on option 0 of Fref002 above, which links
    // that option to this menu; Fref500 further down does the same for option 1.
    menuEnc.menMenu.setDato("Fref200");
    menuEnc.menTitulo.setDato("Módulo de artículos");
    menuEnc.insert();

    menuDet.men1Menu.setDato("Fref200");
    menuDet.men1Opc.setDato(0);
    menuDet.men1Tex.setDato("Catálogo de artículos");
    menuDet.men1Class.setDato("Fref201");
    menuDet.insert();

    menuDet.men1Menu.setDato("Fref200");
    menuDet.men1Opc.setDato(1);
    menuDet.men1Tex.setDato("Listado de artículos");
    menuDet.men1Class.setDato("Fref203");
    menuDet.insert();

    menuEnc.menMenu.setDato("Fref500");
    menuEnc.menTitulo.setDato("Módulo de clientes");
    menuEnc.insert();

    menuDet.men1Menu.setDato("Fref500");
    menuDet.men1Opc.setDato(0);
    menuDet.men1Tex.setDato("Catálogo de clientes");
    menuDet.men1Class.setDato("Fref501");
    menuDet.insert();

    menuDet.men1Menu.setDato("Fref500");
    menuDet.men1Opc.setDato(1);
    menuDet.men1Tex.setDato("Listado de clientes");
    menuDet.men1Class.setDato("Fref502");
    menuDet.insert();
  }
}
