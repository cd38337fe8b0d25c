package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.ventas.fd.CatUnid;

/**
 * <p>Archivo Update1_63.java</p>
 * <p>Descripción: Agrega la unidad SERVICIO para un RFC concreto</p>
 */
public class Update1_63 {
  /**
   * Only takes effect when fiscal record 1 has exactly this fisReg value; for any other value
   * nothing is inserted.
   */
  public Update1_63() {
    Fiscales fiscal;
    fiscal = new Fiscales();
    fiscal.fisNum.setDato(1);
    fiscal.leeRandom();
    if(fiscal.fisReg.getDato().equals("ABCD800101XY1")) {
      CatUnid catUnid;
      catUnid = new CatUnid();
      // Unit key 22 is added with the description SERVICIO.
      catUnid.catUUni.setDato(22);
      catUnid.catUDes.setDato("SERVICIO");
      catUnid.insert();
    }
  }
}
