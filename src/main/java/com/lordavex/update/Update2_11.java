/*
 * Construction passes a new ImgEmp to InstallTablas.crea and does nothing else.
 */
package com.lordavex.update;

import com.dradero.fd.ImgEmp;
import com.dradero.util.InstallTablas;

public class Update2_11 {

   public Update2_11() {
      InstallTablas installTablas = new InstallTablas();
      ImgEmp imgEmp = new ImgEmp();
      installTablas.crea(imgEmp);
   }

}
