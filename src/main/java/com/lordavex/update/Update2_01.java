/*
 * When fiscal record 1's fisReg equals either of two fixed values, sets config 41 and config 40 to
 * SI. Each row is rewritten with regraba when leeRandom reports true and inserted otherwise.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.fd.Config;

public class Update2_01 {
    public Update2_01() {
        Fiscales fiscales = new Fiscales();
        fiscales.fisNum.setDato(1);
        fiscales.leeRandom();
        if (fiscales.fisReg.getDato().equals("AAA010101AA1") || fiscales.fisReg.getDato().equals("CCC010101CC1")) {
            Config config = new Config();
            config.confNum.setDato(41);
            if (config.leeRandom()) {
                config.confValor.setDato("SI");
                config.regraba();
            } else {
                config.confValor.setDato("SI");
                config.insert();
            }
            // The same Config object serves both rows: confNum is switched to 40 and read again
            // before the second write.
            config.confNum.setDato(40);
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
