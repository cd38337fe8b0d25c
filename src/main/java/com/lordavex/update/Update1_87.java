/*
 * Creates and seeds the Ivas and Moneda tables. Ivas gets keys 0 and 1, with values 0 and 16,
 * through the record object. SQL then adds their descriptions and an exempt row with key 2. Moneda
 * gets rows 0, 1 and 2: the first two have short name M.N. and SAT code MXN, and the last is the
 * US dollar.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.cfdi.ventas.fd.Moneda;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

public class Update1_87 {
        public Update1_87() {
            InstallTablas installTablas = new InstallTablas();
            Ivas ivas = new Ivas();
            installTablas.crea(ivas);
            ivas.ivaCve.setDato(0);
            ivas.ivaValor.setDato(0);
            ivas.insert();
            // The same Ivas object serves both rows, so ivaCve and ivaValor are set again before
            // the second insert.
            ivas.ivaCve.setDato(1);
            ivas.ivaValor.setDato(16);
            ivas.insert();
            Origen origen = new Origen();
            origen.executeUpdate("UPDATE ivas SET  ivaDes='Tasa 0' WHERE ivaCve=0");
            origen.executeUpdate("UPDATE ivas SET  ivaDes='Tasa 16' WHERE ivaCve=1");
            origen.executeUpdate("INSERT INTO ivas VALUES(2, 0, 'Exento de IVA')");
            Moneda moneda = new Moneda();
            installTablas.crea(moneda);
            moneda.monNum.setDato(0);
            moneda.monDescripcion.setDato("");
            moneda.monNomCorto.setDato("M.N.");
            moneda.monSAT.setDato("MXN");
            moneda.insert();
            moneda.monNum.setDato(1);
            moneda.monDescripcion.setDato("NACIONAL");
            moneda.monNomCorto.setDato("M.N.");
            moneda.monSAT.setDato("MXN");
            moneda.insert();
            moneda.monNum.setDato(2);
            moneda.monDescripcion.setDato("USD Dólar americano");
            moneda.monNomCorto.setDato("USD");
            moneda.monSAT.setDato("USD");
            moneda.insert();
        }
    }
