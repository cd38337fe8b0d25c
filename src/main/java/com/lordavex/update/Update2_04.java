/*
 * Drops the pagos1 table with raw SQL, then hands a new Pagos1 to InstallTablas.crea; all work
 * runs in the constructor.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Pagos1;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update2_04 {
   private Origen origen = new Origen();
   private InstallTablas installTablas = new InstallTablas();
   private Pagos1 pagos1 = new Pagos1();

   public Update2_04() {
      origen.executeUpdate("DROP TABLE pagos1");
      installTablas.crea(pagos1);
   }

}
