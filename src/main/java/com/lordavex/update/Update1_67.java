package com.lordavex.update;

import com.dradero.util.InstallTablas;
import com.lordavex.fd.Facmes1;

/**
 * <p>Archivo Update1_67.java</p>
 * <p>Descripción: Ajusta la columna fac1Descr a su definición actual</p>
 */
public class Update1_67 {
  /**
   * alterCampo brings the column in line with how fac1Descr is currently defined in Facmes1.
   */
  public Update1_67() {
    Facmes1 facmes1 = new Facmes1();
    InstallTablas installTablas = new InstallTablas();
    installTablas.alterCampo(facmes1.fac1Descr);
  }
}
