/*
 * Holds six public field objects (a Numero built with "00", Texto fields of sizes 80, 50, 50 and
 * 20, and a Fecha), then calls the inherited init(1) once they exist.
 */
package com.dradero.fd;

import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.util.XTabla;

public class Empresa extends XTabla {

    public Numero empNum   = new Numero("00");
    public Texto empNom    = new Texto(80);
    public Texto empMail   = new Texto(50);
    public Texto empWeb    = new Texto(50);
    public Fecha  empAlta  = new Fecha();
    public Texto  empLic   = new Texto(20);

    public Empresa() {
        init(1);
    }
}
