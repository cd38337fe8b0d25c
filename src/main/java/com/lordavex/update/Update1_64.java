package com.lordavex.update;

import com.dradero.fd.MenuDet;
import com.dradero.fd.MenuEnc;
import com.dradero.util.Origen;

/**
 * <p>Archivo Update1_64.java</p>
 * <p>Descripción: Crea el menú de configuración y mantenimiento</p>
 */
public class Update1_64 {
  public Update1_64() {
    MenuDet menuDet;
    menuDet = new MenuDet();

    // Option 7 of the main menu Fref002 is rewritten with the new text and opens Fref800.
    menuDet.men1Menu.setDato("Fref002");
    menuDet.men1Opc.setDato(7);
    menuDet.men1Tex.setDato("Configuración y mantenimiento");
    menuDet.men1Class.setDato("Fref800");
    menuDet.regraba();

    MenuEnc menuEnc;
    menuEnc = new MenuEnc();
    // This creates or rewrites the Fref800 header that the option above refers to.
    menuEnc.menMenu.setDato("Fref800");
    menuEnc.menTitulo.setDato("Configuración y mantenimiento");
    menuEnc.regraba();

    menuDet.men1Menu.setDato("Fref800");
    menuDet.men1Opc.setDato(4);
    menuDet.men1Tex.setDato("Módulo de catálogos");
    menuDet.regraba();

    Origen origen;
    origen = new Origen();
    // Moves Fref600 options 10 and 11 to Fref800 as options 6 and 7, keeping their text and class.
    origen.executeUpdate("UPDATE menudet SET men1Menu='Fref800', men1Opc=6 " +
                         "WHERE men1Menu='Fref600' AND men1Opc=10");
    origen.executeUpdate("UPDATE menudet SET men1Menu='Fref800', men1Opc=7 " +
                         "WHERE men1Menu='Fref600' AND men1Opc=11");
  }
}
