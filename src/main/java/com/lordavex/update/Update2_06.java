/*
 * Construction runs one SQL statement that drops column cfdRelac from table cfd.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update2_06 {

   public Update2_06() {
      Origen origen = new Origen();
      origen.executeUpdate("ALTER TABLE cfd DROP COLUMN cfdRelac");
   }

}
