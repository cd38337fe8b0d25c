/*
 * Reads Fiscales record 1 and, when its fisReg equals either of two fixed values, stores SI in
 * Config entry 42, updating that entry if it is found and inserting it otherwise.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.fd.Config;

public class Update2_13 {

   public Update2_13() {
      Fiscales fiscales = new Fiscales();
      fiscales.fisNum.setDato(1);
      fiscales.leeRandom();
      if ((fiscales.fisReg.getDato().equals("AAA010101AA1")) || (fiscales.fisReg.getDato().equals("BBB020202BB2"))) {
         Config config = new Config();
         config.confNum.setDato(42);
         if (config.leeRandom()) {
            config.confValor.setDato("SI");
            config.regraba();
         } else {
            config.confValor.setDato("SI");
            config.insert();
         }
      }
   }

}
