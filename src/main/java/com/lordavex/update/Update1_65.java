package com.lordavex.update;

import com.dradero.util.Origen;

/**
 * <p>Archivo Update1_65.java</p>
 * <p>Descripción: Agrega la opción de catálogo de métodos de pago</p>
 */
public class Update1_65 {
  /**
   * The VALUES list relies on the column order of menuDet: menu, option, text, class, then two
   * further columns.
   */
  public Update1_65() {
    Origen origen;
    origen = new Origen();
    origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100', 8, 'Catálogo de métodos de pago', 'Fref705', '', 0)");
  }
}
