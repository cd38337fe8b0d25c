/*
 * Holds two Texto fields of sizes 15 and 50, then calls init(1).
 */
package com.dradero.fd;

import com.dradero.campos.Texto;
import com.dradero.util.XTabla;

public class MenuEnc extends XTabla {
    public Texto   menMenu    = new Texto(15);
    public Texto   menTitulo  = new Texto(50);
    
    public MenuEnc() {
        init(1);
    }
}
