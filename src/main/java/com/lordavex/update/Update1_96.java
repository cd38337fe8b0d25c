/*
 * Renames the Fref134 menu text. When fiscal record 1's fisReg matches either of two fixed values,
 * it also sets config 39 to S and turns on ConstantLordavex.USA_IMPUESTOS_LOCALES.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.fd.Config;
import com.dradero.util.Origen;
import com.lordavex.ConstantLordavex;

public class Update1_96 {
    public Update1_96() {
        Origen origen = new Origen();
        origen.executeUpdate("UPDATE menudet SET men1Tex='Catálogo de impuestos y retenciones' WHERE men1Class='Fref134'");
        Fiscales fiscales = new Fiscales();
        fiscales.fisNum.setDato(1);
        fiscales.leeRandom();
        if (fiscales.fisReg.getDato().equals("BBB010101BB1") || fiscales.fisReg.getDato().equals("CCC010101CC1")) {
            Config config = new Config();
            config.confNum.setDato(39);
            // A true result from leeRandom rewrites config 39 with regraba, a false one inserts
            // it, and both paths store S.
            if (config.leeRandom()) {
                config.confValor.setDato("S");
                config.regraba();
            } else {
                config.confValor.setDato("S");
                config.insert();
            }
            // The static flag is set only inside this branch, for the running program.
            ConstantLordavex.USA_IMPUESTOS_LOCALES = true;
        }
    }
}
