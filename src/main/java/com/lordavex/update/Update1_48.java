package com.lordavex.update;

import com.dradero.util.Origen;

/**
 * <p>Archivo Update1_48.java:</p>
 * <p>Descripción: Elimina la columna folImprime de la tabla folios</p>
 */
public class Update1_48 {
  /**
   * This fails if the column is already gone, so it relies on running exactly once, at version
   * 1.47.
   */
  public Update1_48() {
    Origen origen = new Origen();
    origen.executeUpdate("ALTER TABLE folios DROP COLUMN folImprime");
  }

}
