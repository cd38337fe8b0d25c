package com.lordavex.update;

import com.dradero.fd.Usuario;
import com.dradero.util.InstallTablas;

/**
 * <p>Archivo Update1_68.java</p>
 * <p>Descripción: Ajusta la columna usuClave a su definición actual</p>
 */
public class Update1_68 {
  /**
   * The target definition comes from the Usuario field usuClave, not from a literal SQL type.
   */
  public Update1_68() {
    InstallTablas installTablas = new InstallTablas();
    Usuario usuario = new Usuario();
    installTablas.alterCampo(usuario.usuClave);
  }
}
