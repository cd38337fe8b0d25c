package com.lordavex.update;

import com.dradero.fd.Config;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.Origen;
import com.lordavex.fd.Facmes1;

/**
 * <p>Archivo Update1_62.java</p>
 * <p>Descripción: Cambia fac1Canti a decimal(7,3) copiando los datos a una columna nueva</p>
 */
public class Update1_62 {
  private Facmes1 facmes1 = new Facmes1();
  private Config config = new Config();
  private Origen origen = new Origen();

  /**
   * The column type changes by copying into a new column, then dropping the old one and renaming
   * the new one to the old name.
   */
  public Update1_62() {
    // Config entry 25 is set to "SI"; regraba is used when insert fails because the entry already
    // exists.
    config.confNum.setDato(25);
    config.confValor.setDato("SI");
    if(!config.insert()) {
      config.regraba();
    }
    origen.executeUpdate("ALTER TABLE facmes1 ADD COLUMN fac1Canti1 decimal(7,3) not null default 0");
    // Reads every facmes1 row in order of fac1Canti and copies its quantity into the new column.
    new LecturaSecuencial(facmes1, "", facmes1.fac1Canti) {
      @Override
      public void subLectura() {
        System.out.println("NUM:"+facmes1.fac1NoFac);
        // The rows are matched by series and invoice number; each row copies its own quantity.
        origen.executeUpdate("UPDATE facmes1 SET fac1Canti1=fac1Canti" +
                             " WHERE fac1Serie='"+facmes1.fac1Serie+"' AND fac1NoFac="+facmes1.fac1NoFac);
        System.out.println("UPDATE facmes1 SET fac1Canti1=fac1Canti" +
                           " WHERE fac1Serie='"+facmes1.fac1Serie+"' AND fac1NoFac="+facmes1.fac1NoFac);
      }
    };
    System.out.println("FIN");
    // The drop must come after the copy loop has finished, or the quantities would be lost; the
    // rename then restores the original column name.
    origen.executeUpdate("ALTER TABLE facmes1 DROP COLUMN fac1Canti");
    origen.executeUpdate("RENAME COLUMN facmes1.fac1Canti1 TO fac1Canti");
  }

}
