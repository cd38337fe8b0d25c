/*
 * Construction inserts one CatUnid row with catUUni 24, catUDes HORA and catUSAT HUR; the result
 * of insert is ignored.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.CatUnid;

public class Update2_10 {

   public Update2_10() {
      CatUnid catUnid = new CatUnid();
      catUnid.catUUni.setDato(24);
      catUnid.catUDes.setDato("HORA");
      catUnid.catUSAT.setDato("HUR");
      catUnid.insert();
   }

}
