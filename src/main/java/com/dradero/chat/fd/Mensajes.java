/*
 * Declares the six typed fields of a message record on XTabla. menNum and menRem use six-digit
 * integer patterns, menSta a one-digit pattern, plus a text area, a date and a time. init(1) runs
 * after all fields exist.
 */
package com.dradero.chat.fd;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Fecha;
import com.dradero.campos.Hora;
import com.dradero.util.XTabla;

public class Mensajes extends XTabla {

    public Entero menNum;
    public Area menMen;
    public Fecha menFec;
    public Hora menHor;
    public Entero menRem;
    public Entero menSta;

    public Mensajes() {
        menNum = new Entero("000000");
        menMen = new Area(10, 80, 800);
        menFec = new Fecha();
        menHor = new Hora();
        menRem = new Entero("000000");
        menSta = new Entero("0");
        init(1);
    }

}
