/*
 * Labels the ivas rows, adds a row with key 2 for goods exempt from IVA, and switches facmes1 from
 * storing fac1TasaIva to storing fac1IndIva.
 */
package com.lordavex.update;

import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;
import com.lordavex.fd.Facmes1;

public class Update1_85 {
        private Origen origen = new Origen();
        private InstallTablas installTablas = new InstallTablas();
        private Ivas ivas = new Ivas();
        private Facmes1 facmes1 = new Facmes1();

        public Update1_85() {
            // The ivaDes column must exist before the two UPDATEs that fill it.
            installTablas.creaCampoAlterTable(ivas.ivaDes);
            origen.executeUpdate("UPDATE ivas SET  ivaDes='Tasa 0' WHERE ivaCve=0");
            origen.executeUpdate("UPDATE ivas SET  ivaDes='Tasa 16' WHERE ivaCve=1");
            origen.executeUpdate("INSERT INTO ivas VALUES(2, 0, 'Exento de IVA')");
            // The dropped column's data is moved into fac1IndIva before it is dropped.
            installTablas.creaCampoAlterTable(facmes1.fac1IndIva);
            // Example: a row with fac1TasaIva 0 gets fac1IndIva 0, and a row with 16 or any other
            // nonzero rate gets 1, matching ivaCve 0 and 1 above.
            origen.executeUpdate("UPDATE facmes1 SET fac1IndIva = CASE WHEN fac1TasaIva = 0 THEN 0 ELSE 1 END");
            origen.executeUpdate("ALTER TABLE facmes1 DROP COLUMN fac1TasaIva");
        }
    }
