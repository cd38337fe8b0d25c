/*
 * Regenerates on disk the XML, the cancellation acknowledgment and the PDF for every facmes
 * document dated within a chosen range, except those with facTpoDocto 2. ejecutaPrograma scans
 * facmes by date. For each document it writes the XML stored in Cfd under the same series and
 * folio, builds the PDF with the generator for that XML version, and writes any acknowledgment
 * stored in Faccan. existeDoctos derives each target path from the current facmes record and
 * returns null when the file is already there, so existing files are skipped.
 */
package com.lordavex;

import com.dradero.campos.Fecha;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.cfdi.ventas.Fref630aV33;
import com.dradero.cfdi.ventas.LeeXMLv33;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Constant;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Facmes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Fref678 extends ArmaPanel {

    /**
     * Regenera los archivos PDF y XML de todos los doctos en el rango de fechas.
     */
    private Fecha wFecIni = new Fecha();
    private Fecha wFecFin = new Fecha();

    public Fref678() {
        setTipoDePrograma(1);
        setValidarDatos(true);
        setName("Regeneración de archivos XML y PDF");
        tabulacion(1, 10);
        avanceDeLinea(1);
        agregar("Éste proceso regenera los archivos XML y PDF");
        avanceDeLinea(1);
        agregar("Seleccione el rango de fechas que desea procesar:");
        agregar("Del día", wFecIni);
        agregar("Al día", wFecFin);
    }

    @Override
    public void inicializa() {
        // Both ends default to today, so a run without edits processes only the current day.
        wFecIni.setDato(new Date());
        wFecFin.setDato(new Date());
    }
    private Facmes facmes = new Facmes();
    private Cfd cfd = new Cfd();
    private Faccan faccan = new Faccan();
    @Override
    public void ejecutaPrograma() {
        // Both ends of the range are inclusive.
        String serie = "facFecha>='" + wFecIni + "' AND facFecha<='" + wFecFin
                + "' AND facTpoDocto <> 2";

        new LecturaSecuencial(facmes, serie, facmes.facFecha) {
            @Override
            public void subLectura() {
                cfd.cfdSer.setDato(facmes.facSerie);
                cfd.cfdFol.setDato(facmes.facNumFac);
                // Files are produced only when a Cfd record is found and its XML bytes are
                // non-empty.
                if (cfd.leeRandom(cfd.cfdXMLv2, cfd.cfdVersion)
                        && cfd.cfdXMLv2.getBytes() != null
                        && cfd.cfdXMLv2.getBytes().length > 0) {
                    generaDoctos(cfd.cfdXMLv2.getBytes(), false);
                    // Genera el PDF sólo si aún no existe
                    File direc = existeDoctos(2);
                    if (direc != null) {
                        if(cfd.cfdVersion.getInt() ==3){
                            LeeXMLv33 leeXML = new LeeXMLv33(facmes.facLLames.getDato());
                            new Fref630aV33(facmes.facLLames.getDato(),
                                    2, leeXML, 1);
                        } else {
                            LeeXML leeXML = new LeeXML(facmes.facLLames.getDato());
                            new Fref630a(facmes.facLLames.getDato(),
                                    2, leeXML, 1);
                        }
                    }
                    setMensaje("Documento generado: " + facmes.facLLames.getDato());
                }
                // The acknowledgment lookup runs for every document, whether or not its XML was
                // found.
                faccan.fcanSer.setDato(facmes.facSerie);
                faccan.fcanFol.setDato(facmes.facNumFac);
                if (faccan.leeRandom(faccan.fcanAcuse)
                        && faccan.fcanAcuse.getBytes() != null
                        && faccan.fcanAcuse.getBytes().length > 0) {
                    generaDoctos(faccan.fcanAcuse.getBytes(), true);
                }
            }
        };

    }

    /**
     * Genera el archivo XML si aún no existe
     * @param contenido contenido del XML
     * @param isCancelacion indica si es un doc de cancelacion
     */
    private void generaDoctos(byte[] contenido, boolean isCancelacion) {
        try {
            // The path kinds are 0 for the document XML, 1 for the cancellation XML and 2 for the
            // PDF.
            int tipo = 0;
            if(isCancelacion) tipo = 1;
            File direc = existeDoctos(tipo);
            if (direc==null) {
                return;
            }
            // The bytes are written unchanged to the new file.
            FileOutputStream fileXML = new FileOutputStream(direc);
            fileXML.write(contenido);
            fileXML.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Fref678.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Fref678.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Arma el path para PDF y XML, revisa si los archivos existen
     */
    private File existeDoctos(int tipo) {
        //-- Arma el path
        String strFile = ConstantCFDI.PATH_CFDIXML + "/";
        if (Constant.MULTIEMPRESA) {
            strFile += "Empresa_" + Constant.NUM_EMPRESA + "/";
        }
        // Files are grouped in a subfolder named by the first seven characters of facFecha, which
        // is created on first use.
        strFile += facmes.facFecha.getDato().substring(0, 7);
        //-- Revisa si existe el directorio, si no crea el directorio
        File file = new File(strFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        strFile += "/" + facmes.facLLames.getDato();
        // Si el docto es de cancelacion
        if (tipo==1) {
            strFile += "_cancel";
        }// Si el docto es PDF
        if (tipo==2) {
            strFile += ".pdf";
        } else {
            strFile += ".xml";
        }
        File direc = new File(strFile);
        // Returning null tells callers to leave an existing file untouched.
        if(direc.exists())
            return null;
        else
            return direc;
   
    }
}
