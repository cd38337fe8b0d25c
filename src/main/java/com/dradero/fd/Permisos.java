/*
 * Holds a Texto of size 15 and an Entero built with "000", then calls init(2).
 */
package com.dradero.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.util.XTabla;

public class Permisos extends XTabla  {
    public Texto   prProg  = new Texto(15);
    public Entero  prUsu   = new Entero("000");
    
    public Permisos() {
        init(2);
    }
}
