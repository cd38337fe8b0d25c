/*
 * Holds the fields of one menu row: menu and option identifiers, Texto fields for text, class and
 * parameter, and an Enumerado whose two choices are ACTIVO and SUSPENDIDO; the constructor calls
 * init(2).
 */
package com.dradero.fd;

import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.util.XTabla;

public class MenuDet extends XTabla {
    public Texto   men1Menu  = new Texto(15);
    public Numero  men1Opc   = new Numero("00");
    public Texto   men1Tex   = new Texto(60);
    public Texto   men1Class = new Texto(50);
    public Texto   men1Param = new Texto(50);
    public Enumerado men1Sta  = new Enumerado("0) ACTIVO","1) SUSPENDIDO");

    public MenuDet() {
        init(2);
    }
}
