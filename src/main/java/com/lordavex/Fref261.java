/*
 * Builds a maintenance screen over the Ivas table, keyed by Id, with the VAT rate as its single
 * other field.
 */
package com.lordavex;

import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.ABCPanel;

public class Fref261 extends ABCPanel {
    public Fref261() {
        super();
        setName("Catálogo de ivas");
        Ivas ivas=new Ivas();
        setTabla(ivas);
        avanceDeLinea(1);
        tabulacion(1,8);
        agregaEnc("Id",ivas.ivaCve);
        agregar("Tasa IVA",ivas.ivaValor);
    }
}
