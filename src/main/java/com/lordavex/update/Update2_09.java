/*
 * Reads the Fiscales record with fisNum 1 and, only when found and its fisNom starts with
 * CSD_EMPRESA_MUESTRA, rewrites fisNom as EMPRESA MUESTRA.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;

public class Update2_09 {

   public Update2_09() {
      Fiscales fiscales = new Fiscales();
      fiscales.fisNum.setDato(1);
      if (fiscales.leeRandom()) {
         if (fiscales.fisNom.getDato().startsWith("CSD_EMPRESA_MUESTRA")) {
            fiscales.fisNom.setDato("EMPRESA MUESTRA");
            fiscales.regraba();
         }
      }
   }
}
