/*
 * Construction passes the men1Tex field of a new MenuDet to InstallTablas.alterCampo, and nothing
 * more.
 */
package com.lordavex.update;

import com.dradero.fd.MenuDet;
import com.dradero.util.InstallTablas;

public class Update2_12 {

   public Update2_12() {
      InstallTablas installTablas = new InstallTablas();
      MenuDet menuDet = new MenuDet();
      installTablas.alterCampo(menuDet.men1Tex);
   }

}
