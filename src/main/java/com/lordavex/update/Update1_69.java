package com.lordavex.update;

import com.dradero.util.ConfiguraLocal;

/**
 * <p>Archivo Update1_69.java</p>
 * <p>Descripción: Traslada el color de COLORS a COLOR2 si no es el predeterminado</p>
 */
public class Update1_69 {
  /**
   * COLORS is cleared in every case where it had a value. Its value is copied to COLOR2 only when
   * it differs from -12411445.
   */
  public Update1_69() {
    String tmp = ConfiguraLocal.get("COLORS");
    // An empty COLORS value means there is nothing to move, so nothing is written.
    if(!tmp.equals("")) {
      ConfiguraLocal.set("COLORS","");
      if(!tmp.equals("-12411445")) {
        ConfiguraLocal.set("COLOR2",tmp);
      }
    }
  }
}
