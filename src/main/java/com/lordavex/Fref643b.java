package com.lordavex;

import com.dradero.campos.Fecha;
import com.dradero.campos.TextoMay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * <p>
 * Título: Edición de un rango de fechas para obtener una leyenda<br>
 * <br>
 * Ejemplos<br>
 * del 1 de enero al 28 de febrero de 2013<br>
 * del 1 al 31 de enero del 2013<br>
 * 31 de diciembre del 2012<br>
 * </p>
 * <p>
 * Constructor que recibe dos fechas y devuelve una cadena con la leyenda<br>
 * </p>
 * <p>
 * Descripción: Se editan las fechas<br>
 * </p>
 * <p>
 * Uso: new Fref643b(fecIni,fecFin,leyenda);<br>
 *      leyenda está definido como un TextoMay<br>
 * </p>
 */
public class Fref643b {
    private String dia1;
    private String mes1;
    private String año1;

    private String dia2;
    private String mes2;
    private String año2;

    public Fref643b( Fecha fecIni, Fecha fecFin, TextoMay wRango ){

       // "dd" always gives two digits, so day 1 is written as "01".
       DateFormat dateFormat = new SimpleDateFormat ("dd");
       dia1 = dateFormat.format(fecIni.getDate());
       dateFormat = new SimpleDateFormat ("MMMMM");
       mes1 = dateFormat.format(fecIni.getDate());
       dateFormat = new SimpleDateFormat ("yyyy");
       año1 = dateFormat.format(fecIni.getDate());

       dateFormat = new SimpleDateFormat ("dd");
       dia2 = dateFormat.format(fecFin.getDate());
       dateFormat = new SimpleDateFormat ("MMMMM");
       mes2 = dateFormat.format(fecFin.getDate());
       dateFormat = new SimpleDateFormat ("yyyy");
       año2 = dateFormat.format(fecFin.getDate());

       // "del " is only written for a range. When both dates are equal, the text is appended to
       // whatever wRango already holds.
       if(!fecIni.igual(fecFin) ){
           wRango.setDato("del ");
       }
       // Repeated parts are dropped. For example, 01/01/2013 to 28/02/2013 gives "del 01 de enero
       // al 28 de febrero de 2013".
       if(año2.equals(año1)){
           if(mes1.equals(mes2)){
               if(fecIni.igual(fecFin)){
                   wRango.setDato(wRango.getDato()+dia1 );
               } else{
                   wRango.setDato(wRango.getDato()+dia1 + " al " + dia2 );
               }
               // Same month and year: the month and year appear once, after the day or the day
               // range.
               wRango.setDato(wRango.getDato()+" de " + mes1 + " del " + año1 );
           } else{
               wRango.setDato(wRango.getDato()+dia1 + " de " + mes1 + " al " + dia2 + " de " + mes2 + " de " + año1 );
           }
       } else {
           // Different years: each date carries its own month and year.
           wRango.setDato(wRango.getDato()+dia1 + " de " + mes1 + " de " + año1 + " al " + dia2 + " de " + mes2 + " de " + año2);
       }

    }


}
