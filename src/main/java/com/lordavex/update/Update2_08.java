/*
 * Construction deletes every menudet row whose men1Class is Fref674, using one SQL statement.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update2_08 {

   public Update2_08() {
      Origen origen = new Origen();
      origen.executeUpdate("DELETE FROM menudet WHERE men1Class='Fref674'");
   }
}
