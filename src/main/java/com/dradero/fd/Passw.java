/*
 * Holds three TextoMay fields of sizes 8, 10 and 40 and an Enumerado with five choices, from
 * Global to Solo consulta; the constructor calls init(2) after all are built.
 */
package com.dradero.fd;

import com.dradero.campos.Enumerado;
import com.dradero.campos.TextoMay;
import com.dradero.util.XTabla;

public class Passw extends XTabla {
    public TextoMay pwProg       = new TextoMay(8);
    public Enumerado pwOpc       = new Enumerado("0) Global","1) Solo altas","2) Solo bajas","3) Solo cambios","4) Solo consulta"); 
    public TextoMay pwPassw      = new TextoMay(10);
    public TextoMay pwComentario = new TextoMay(40);
    
    public Passw() {
        init(2);
    }

}
