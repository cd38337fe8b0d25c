package com.lordavex;

import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.ImprimeImagen;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;

import java.text.SimpleDateFormat;

/**
 * <p>
 * Título: Reporte diario de ventas<br>
 * Es llamado por Fref640 para desplegar los datos en un archivo PDF o imprimir
 * </p>
 * <p>
 * Descripción: Lee el archivo facmes que contiene las facturas de la fecha indicada para generar un reporte<br>
 * Es un ImprimeImagen que recorre las facturas con LecturaSecuencial
 * </p>
 */
public final class Fref640a extends ImprimeImagen{
    private Facmes    facmes     = new Facmes();
    private Facmes1   facmes1    = new Facmes1();
    private Articu    articu     = new Articu();
    private Clientes  clientes   = new Clientes();

    private Fecha      wFecha      = new Fecha();
    private Numero[]   cont       = new Numero("##,##0").occurs(3);
    private Numero[]   total      = new Numero("##,###,##0.00").occurs(3);
    private Numero[]   subt       = new Numero("##,###,##0.00").occurs(4);
    private Numero[]   iva        = new Numero("##,###,##0.00").occurs(4);
    String     folIni;
    String     folFin;
    String     stat;
    String    tit1;

    public Fref640a (Fecha wFecha){
        super();
        this.wFecha = wFecha;
        facmes.facNumCte.ligarCampos(clientes.cliNum,clientes.cliNom);
        clientes.cliNom.setTotSize(35 );
        facmes1.fac1Artic.ligarCampos(articu.artLla,articu.artIndIva);
        tit1="Facturas emitidas el ";

        limpia();
    }

    /**
     * The title uses the report date, also on a day without invoices. The month is written out in
     * full in the default locale.
     */
    public String titulo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat ("dd");
        String dia = dateFormat.format(wFecha.getDate());
        dateFormat = new SimpleDateFormat ("MMMMM");
        String mes = dateFormat.format(wFecha.getDate());
        dateFormat = new SimpleDateFormat ("yyyy");
        String año = dateFormat.format(wFecha.getDate());
        return tit1+dia+" de "+mes+" de "+año;
    }

    /**
    Despliega el encabezado, es llamado cuando empieza o cambia de página
    */
    public void encabezado() {
        drawLine();
        tabulacion(0,7,45,60,76,90,98);
        write("Clave","Cliente ","Folio","Subtotal  ","I.V.A.","Total","");
        drawLine();
    }

    /**
    Imprime cada factura de la fecha y al final los totales
    */
    public void detalle(){

        // Visits only invoices whose stored date equals the report date. The totals accumulate
        // across these records and rely on limpia having zeroed them.
        new LecturaSecuencial (facmes,"facFecha='"+wFecha.getDato()+"'" ){
            public void subLectura(){

                ArmaPanelComponent.setMensaje("Procesando:"+facmes.facLLames.getDato()+"   "+clientes.cliNom.getDato());

                // folIni holds the single-space value set by limpia until the first record is
                // read. That first record's key becomes the starting folio.
                if ( folIni.equals(" ") ) folIni = facmes.facLLames.getDato();
                // A cancelled invoice is counted only in cont[2]. Its amounts are zeroed in the
                // loaded record, so its line prints zeros and adds nothing to any total.
                if ( facmes.facSt.igual(1) ) {
                    cont[2].setDato(cont[2].add(1));
                    facmes.facImpBto.setDato(0);
                    facmes.facImpIva.setDato(0);
                    total[0].setDato(0);
                    stat="**CANC.**";
                }
                else {
                    stat = " ";
                    // total[0] is reused per line as that invoice's subtotal plus VAT before being
                    // added to total[1].
                    total[0].setDato(facmes.facImpBto.add(facmes.facImpIva));
                    subt[1].setDato(subt[1].add(facmes.facImpBto));  // subt[1] es el total de subtotales
                    iva[1].setDato(iva[1].add(facmes.facImpIva));    // iva[1] es el total de ivas
                    cont[0].setDato(cont[0].add(1));                 // cont[0] es numero de facturas de contado
                    subt[2].setDato(subt[2].add(facmes.facImpBto));  // subt[2] es el total de subtotal contado
                    iva[2].setDato(iva[2].add(facmes.facImpIva));    // iva[2] es el total de iva contado
                    total[1].setDato(total[1].add(total[0]));        // total contado
                }
                iva[0].setDato(facmes.facImpIva);
                subt[0].setDato(facmes.facImpBto);
                // The detail line tab stops differ from the header's at the subtotal and VAT
                // columns.
                tabulacion(0,7,45,55,68,82,98);
                write(clientes.cliNum,clientes.cliNom,facmes.facLLames,subt[0],iva[0],total[0],stat);
            }
        };
        // After the loop this holds the key of the last record left loaded, taken as the final
        // folio.
        folFin = facmes.facLLames.getDato();
        tabulacion(15,35);
        avanceDeLinea(2);
        tabulacion(42,50,65,79);
        write("Num.","Subtotal","I.V.A.","Total");
        tabulacion(15,39);
        write(" Ventas de contado",cont[0],subt[2],iva[2],total[1]);
        write(" Ventas a crédito",cont[1],subt[3],iva[3],total[2]);
        write(" Ventas canceladas",cont[2]);
        // total[0] is reused here as the grand total: cash total plus credit total.
        total[0].setDato(total[1].add(total[2]));     // total de ventas
        // cont[2] is printed as the cancelled count first and only then becomes the overall count,
        // cancelled plus cash plus credit. Swapping these steps would change the cancelled line.
        cont[2].setDato(cont[2].add(cont[0]));
        cont[2].setDato(cont[2].add(cont[1]));
        avanceDeLinea(1);
        write(" ** Total de ventas **",cont[2],subt[1],iva[1],total[0]);
    }

    public void pieDeReporte(){
    }    // no se USA

    /**
     * Zeroes every accumulator and resets folIni to its single-space marker. It runs once, from
     * the constructor.
     */
    public void  limpia (){
         cont[0].setDato(0);
         cont[1].setDato(0);
         cont[2].setDato(0);
         subt[0].setDato(0);
         iva[0].setDato(0);
         total[0].setDato(0);
         subt[1].setDato(0);
         iva[1].setDato(0);
         total[1].setDato(0);
         subt[2].setDato(0);
         iva[2].setDato(0);
         total[2].setDato(0);
         subt[3].setDato(0);
         iva[3].setDato(0);
         folIni=" ";
    }
}
