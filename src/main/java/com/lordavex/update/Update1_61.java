package com.lordavex.update;

import com.dradero.util.Origen;

/**
 * <p>Archivo Update1_61.java:</p>
 * <p>Descripción: Elimina la columna facNumPag de la tabla facmes</p>
 */
public class Update1_61 {
  /**
   * This is run once, when the stored version goes from 1.60 to 1.61.
   */
  public Update1_61() {
    Origen origen;
    origen = new Origen();
    origen.executeUpdate("ALTER TABLE facmes DROP COLUMN facNumPag");
  }

}
