/*
 * Declares a two-field XTabla record: parCla with pattern "00" and parValNum with pattern
 * "000000".
 */
package com.dradero.chat.fd;

import com.dradero.campos.Entero;
import com.dradero.util.XTabla;

public class Parametros extends XTabla {

    public Entero parCla;
    public Entero parValNum;

    public Parametros() {
        parCla = new Entero("00");
        parValNum = new Entero("000000");
        init(1);
    }

}
