package com.lordavex;

import com.dradero.util.CreaLogin;

/**
 * Inicio de sesión que Inicio abre por nombre ("CreaLogin1") cuando USUARIO_NECESARIO.
 */
public class CreaLogin1 extends CreaLogin {
}
