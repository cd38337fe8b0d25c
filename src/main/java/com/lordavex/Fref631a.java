/*
 * Reprints an existing sale to the printer or to a PDF file. The user enters the sale's folio, and
 * the folio validator reads the sale to fill in the amounts and the status. For a cancelled sale,
 * the validator also looks up the cancellation record to show its date and time. ejecutaPrograma
 * relies on the sale that was read last. It builds the PDF path when needed, then reads the CFD
 * version and picks the V33 generator or the older one.
 */
package com.lordavex;

import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.cfdi.ventas.Fref630aV33;
import com.dradero.cfdi.ventas.LeeXMLv33;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Constant;
import com.dradero.util.Pregunta;
import com.dradero.util.Validacion;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.io.File;

/**
 * <p>
 * Título: Reimpresión de venta<br>
 * Vuelve a generar la venta con Fref630a o Fref630aV33, según la versión del CFD, a impresora o a archivo PDF
 * </p>
 * <p>
 * Descripción: Lee la venta por su folio y muestra su status</p>
 */
public class Fref631a extends ArmaPanel{

    private Facmes      facmes     = new Facmes();
    private Faccan      faccan     = new Faccan();
    private Clientes    cliente    = new Clientes();
    /**
     * wSubtot, wIva and wTotal are display-only and are filled only when a folio validates.
     */
    private  Numero    wSubtot     = new Numero("-#,###,##0.00"); 
    private  Numero    wIva        = new Numero("-#,###,##0.00");
    private  Numero    wTotal      = new Numero("-#,###,##0.00");
    private  TextoMay  wHoraCan    = new TextoMay( 8 );
    private Texto       texStat = new Texto(30);
    /**
     * Option 1 sends the output to the printer and option 2 to a PDF file; ejecutaPrograma maps
     * them to report types 4 and 2.
     */
    private Enumerado   tpoRpte = new Enumerado("1) Impresora","2) Archivo PDF");
    private Fref630a    fref630a;
    private Fref630aV33 fref630aV33;
    /**
     * file and strFile are only set when the PDF option is chosen.
     */
    File                file;
    String              strFile;

    /**
     * Constructor del objeto
     */
    public Fref631a() {
        setName("Reimpresión de venta");

        facmes.facNumCte.ligarCampos(cliente.cliNom);
        // Only the folio and the output option stay editable; every other shown field is
        // display-only.
        facmes.facNumCte.setEnabled(false);
        cliente.cliNom.setEnabled(false);
        wSubtot .setEnabled(false);
        wIva    .setEnabled(false);
        facmes.facImpFac.setEnabled(false);
        wTotal  .setEnabled(false);
        facmes.facFecha.setEnabled(false);
        texStat .setEnabled(false);

        avanceDeLinea(1);
        tabulacion(2,10);
        agregar("Folio de venta",facmes.facLLames);
        agregar("Generar",tpoRpte);
        avanceDeLinea(1);
        agregar("Cliente",facmes.facNumCte,cliente.cliNom);
        agregar("Emisión ",facmes.facFecha);
        agregar("Subtotal:",wSubtot );
        agregar("I.V.A:",wIva    );
        agregar("Total:",wTotal  );

        avanceDeLinea(1);
        agregar("Status:",texStat);

        facmes.facLLames.addValidacion(new Validacion() {
            public boolean valida() {
                // An empty series or a number of zero or less rejects the folio before any read,
                // as does a failed read further down.
                if ( facmes.facSerie.equals("") )
                    return false;
                if ( facmes.facNumFac.menorIgualQue(0) )
                    return false;
                if (facmes.leeRandom()) {
                    wSubtot .setDato(facmes.facImpBto);
                    wIva    .setDato(facmes.facImpIva);
                    // The total is the sum of the two shown amounts, for example 100.00 + 16.00 =
                    // 116.00.
                    wTotal  .setDato(wSubtot.add(wIva));
                    // Status 1 marks a cancelled sale, and the cancellation record is keyed by the
                    // same series and folio.
                    if (facmes.facSt.igual(1)) {
                        texStat.setDato("CANCELADA");
                        faccan.fcanSer.setDato(facmes.facSerie);
                        faccan.fcanFol.setDato(facmes.facNumFac);
                        faccan.leeRandom();
                        // la hora de cancelación viene como HHmmss
                        wHoraCan.setDato(faccan.fcanHorCan.getDato().toString().substring(0,2)+":"+
                                faccan.fcanHorCan.getDato().toString().substring(2,4)+":"+faccan.fcanHorCan.getDato().toString().substring(4));
                        // The result looks like "CANCELADA <fecha> 14:30:05" for a stored time of
                        // 143005.
                        texStat.setDato(texStat.toString()+" "+faccan.fcanFecha+" "+wHoraCan);
                    } else {
                        texStat.setDato("ACTIVA");
                    }
                    return true;
                }
                else
                    return false;

            }
        } );
    }


    public void inicializa(){
        // Each initialization resets the output to the printer.
        tpoRpte.setDato(1);
    }

    public void ejecutaPrograma() {
        boolean imprimir=true;
        int tpoRep=4;
        
        if(tpoRpte.igual(2)){
            tpoRep=2;
            strFile=ConstantCFDI.PATH_CFDIXML+"/";
            if(Constant.MULTIEMPRESA) strFile+="Empresa_"+Constant.NUM_EMPRESA+"/";
            // The subfolder is the first seven characters of the emission date, and the file is
            // named after the folio.
            strFile+=facmes.facFecha.getDato().substring(0,7)+"/"+facmes.facLLames.toString()+".pdf";
            file = new File(strFile);                    // crea objeto File de la ruta especificada
            if(file.exists()){
                // An existing PDF is regenerated only on answer 1; any other answer does nothing.
                imprimir=(new Pregunta("Ya existe PDF \n ¿Generar archivo?").resp()==1);
            }
        }
        if(imprimir){
            Cfd cfd=new Cfd();
            cfd.cfdLLa.setDato(facmes.facLLames);
            // The CFD record is read by the sale key only to get its version.
            cfd.leeRandom( cfd.cfdVersion );
            // Version 3 uses the V33 reader and generator; any other version falls back to the
            // older pair.
            if( cfd.cfdVersion.getInt()==3) {
                LeeXMLv33 leeXML = new LeeXMLv33(facmes.facLLames.getDato());
                fref630aV33 = new Fref630aV33( facmes.facLLames.getDato(), tpoRep, leeXML,1);
            } else {
                LeeXML  leeXML   = new LeeXML(facmes.facLLames.getDato());
                fref630a = new Fref630a( facmes.facLLames.getDato(), tpoRep, leeXML,1);
            }
        }
    }
}
