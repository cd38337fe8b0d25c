/*
 * Construction inserts three menu rows by SQL: a menudet entry under Fref600 pointing at Cancel00,
 * the menuEnc header Cancel00, and its first item Cancel01.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update2_07 {

   public Update2_07() {
      Origen origen = new Origen();
      origen.executeUpdate("INSERT INTO menudet VALUES('Fref600', 11, 'Módulo de cancelaciones', 'Cancel00', '', 0)");
      origen.executeUpdate("INSERT INTO menuEnc VALUES('Cancel00', 'Módulo de cancelaciones')");
      origen.executeUpdate("INSERT INTO menuDet VALUES('Cancel00', 1, 'Envío de cancelaciones al SAT', 'Cancel01', '', 0)");
   }
}
