package com.lordavex.update;

import com.dradero.util.Origen;

/**
 * <p>Archivo Update1_59.java:</p>
 * <p>Descripción: Amplía la columna fac1Descr de facmes1 a 480 caracteres</p>
 */
public class Update1_59 {
  /**
   * The column is widened in place, so existing descriptions are kept.
   */
  public Update1_59() {
    Origen origen;
    origen = new Origen();
    origen.executeUpdate("ALTER TABLE facmes1 ALTER COLUMN fac1Descr SET DATA TYPE VARCHAR(480)");
  }

}
