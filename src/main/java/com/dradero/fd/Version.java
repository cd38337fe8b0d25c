/*
 * Holds three Entero fields built with "0", "###0" and "#0", then calls init(1).
 */
package com.dradero.fd;

import com.dradero.campos.Entero;
import com.dradero.util.XTabla;

public class Version extends XTabla {
    public Entero verNum = new Entero("0");
    public Entero verVer = new Entero("###0");
    public Entero verSub = new Entero("#0");
    
    public Version() {
        init(1);
    }
}
