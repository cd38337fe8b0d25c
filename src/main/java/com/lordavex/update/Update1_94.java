/*
 * Stores config number 40 as SI when the fisReg read from Fiscales equals the fixed value tested
 * below, and as NO otherwise. It then writes the row with insert.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.fd.Config;

public class Update1_94 {
    public Update1_94() {
        Fiscales fiscales = new Fiscales();
        fiscales.leeRandom();
        Config config = new Config();
        config.confNum.setDato(40);
        config.leeRandom();
        if (fiscales.fisReg.getDato().equals("AAA010101AA1")) {
            config.confValor.setDato("SI");
        }else{
            config.confValor.setDato("NO");
        }
        config.insert();
    }
}
