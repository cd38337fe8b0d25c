/*
 * Declares two public field objects, an Entero built with "00" and a Texto of size 120, then calls
 * init(1).
 */
package com.dradero.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.util.XTabla;

public class Config extends XTabla  {
    public Entero confNum   = new Entero("00");
    public Texto confValor  = new Texto(120);

    public Config() {
        init(1);
    }

}
