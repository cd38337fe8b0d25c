/*
 * Construction passes the impuImpor field of a new Impuestos to InstallTablas.creaCampoAlterTable
 * and does nothing else.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Impuestos;
import com.dradero.util.InstallTablas;

public class Update2_05 {

   public Update2_05() {
      InstallTablas installTablas = new InstallTablas();
      Impuestos impuestos = new Impuestos();
      installTablas.creaCampoAlterTable(impuestos.impuImpor);
   }

}
