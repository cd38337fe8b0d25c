/*
 * Pairs an Entero built with "000" and a Binario built with 1 as public fields, then calls
 * init(1).
 */
package com.dradero.fd;

import com.dradero.campos.Binario;
import com.dradero.campos.Entero;
import com.dradero.util.XTabla;

public class ImgEmp extends XTabla {
    public Entero imgNum   = new Entero("000");
    public Binario imgImg  = new Binario(1);
    public ImgEmp() {
        init(1);
    }
}
