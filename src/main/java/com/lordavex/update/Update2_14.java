/*
 * Construction passes four Facmes1 fields, fac1PreVe, fac1Iva, fac1PreNet and fac1PreIni, to
 * InstallTablas.alterCampo one at a time, in that order.
 */
package com.lordavex.update;

import com.dradero.util.InstallTablas;
import com.lordavex.fd.Facmes1;

public class Update2_14 {

   public Update2_14() {
      InstallTablas installTablas = new InstallTablas();
      Facmes1 facmes1 = new Facmes1();
      installTablas.alterCampo(facmes1.fac1PreVe);
      installTablas.alterCampo(facmes1.fac1Iva);
      installTablas.alterCampo(facmes1.fac1PreNet);
      installTablas.alterCampo(facmes1.fac1PreIni);
   }

}
