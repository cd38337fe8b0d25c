/*
 * Builds local invoice records and XML files from Cfd rows that already hold XML. The constructor
 * runs a sequential read over those rows and calls generaDocs for each one. generaDocs inserts a
 * Facmes record from the parsed XML when series and folio have none yet. It then writes the XML
 * under PATH_CFDIXML in a year-month folder, unless that file already exists. The numDoctos
 * counters drive the two labels, one for rows reviewed and one for files written.
 */
package com.lordavex.conect;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.timbra.comprobante.Comprobante;
import com.dradero.util.Constant;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Facmes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

/**
 * Por cada CFD con XML genera su registro en Facmes y guarda el XML en disco.
 */
public class Conect001b {

    private JAXBContext jc;
    private Unmarshaller u;
    private Comprobante comprobante;
    private InputStream stream;
    private Cfd cfd = new Cfd();
    private JLabel doctos1;
    private JLabel doctos2;

    /**
     * Runs on construction, so the whole scan finishes before the constructor returns to
     * Conect001.
     */
    public Conect001b(JLabel doctos1, JLabel doctos2) {
        this.doctos1 = doctos1;
        this.doctos2 = doctos2;
        //solo los registros que ya tienen el XML
        new LecturaSecuencial(cfd, "cfdXMLv2 IS NOT NULL", cfd.cfdXMLv2) {

            public void subLectura() {
                //se ejecuta cada vez que lea un CFD
                generaDocs(cfd.cfdSer.getDato(), cfd.cfdFol.getInt(), cfd.cfdXMLv2.getBytes());
            }
        };
    }
    private int numDoctos1 = 0;
    private int numDoctos2 = 0;
    private Facmes facmes = new Facmes();

    private void generaDocs(String serie, int folio, byte[] bytes) {
        // Counts every Cfd row read, whether or not anything is generated for it.
        numDoctos1++;
        doctos1.setText(numDoctos1 + "");
        facmes.inicializa();
        facmes.facSerie.setDato(serie);
        facmes.facNumFac.setDato(folio);
        //si ya existe el registro lo omito,
        //si no existe paso a procesar el XML
        if (!facmes.leeRandom(facmes.facFecha)) {
            // An XML that does not parse skips both the insert and the file write for this row.
            comprobante = procesaXML(bytes);
            if (comprobante == null) {
                Logger.getLogger(Conect001b.class.getName()).log(Level.WARNING, "XML no valido: {0} {1}", new Object[]{serie, folio});
                return;
            }
            // The issue date is split at "T", so the date goes to facFecha and the time to
            // facHora. A value in the form yyyy-MM-ddTHH:mm:ss gives yyyy-MM-dd and HH:mm:ss.
            facmes.facFecha.setDato(comprobante.getFecha().toString().split("T")[0]);
            facmes.facHora.setDato(comprobante.getFecha().toString().split("T")[1]);
            BigDecimal impBto = comprobante.getSubTotal();
            // Missing amounts are stored as zero.
            if (impBto == null) {
                impBto = BigDecimal.ZERO;
            }
            facmes.facImpBto.setDato(impBto);
            BigDecimal impIva = comprobante.getImpuestos().getTotalImpuestosTrasladados();
            if (impIva == null) {
                impIva = BigDecimal.ZERO;
            }
            facmes.facImpIva.setDato(impIva);
            BigDecimal impFac = comprobante.getTotal();
            if (impFac == null) {
                impFac = BigDecimal.ZERO;
            }
            facmes.facImpFac.setDato(impFac);
            facmes.facSt.setDato(0);
            facmes.facMetPag.setDato(comprobante.getMetodoDePago());
            facmes.facTpoDocto.setDato(Facmes.DOCTO_FACTURA);
            //toma el importe de las retenciones
            Comprobante.Impuestos impuestos = comprobante.getImpuestos();
            if (impuestos != null) {
                Comprobante.Impuestos.Retenciones retenciones = impuestos.getRetenciones();
                if (retenciones != null) {
                    List list = retenciones.getRetencion();
                    // Each retention overwrites facIvaRet, so only the last retention's amount is
                    // kept. An amount that cannot be set is printed and skipped.
                    for (Iterator it = list.iterator(); it.hasNext();) {
                        Comprobante.Impuestos.Retenciones.Retencion retencion = (Comprobante.Impuestos.Retenciones.Retencion) it.next();
                        try {
                            facmes.facIvaRet.setDato(retencion.getImporte());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            facmes.insert();
        }
        //guarda el XML en disco si aun no existe
        String strFile = ConstantCFDI.PATH_CFDIXML + "/";
        // In multi-company mode the files go into a folder for each company, for example
        // PATH_CFDIXML/Empresa_2/.
        if (Constant.MULTIEMPRESA) {
            strFile += "Empresa_" + Constant.NUM_EMPRESA + "/";
        }
        // The first seven characters of the date, yyyy-MM, name the month folder. This path uses
        // facFecha and facLLames as they stand after the lookup or the insert above.
        strFile += facmes.facFecha.getDato().substring(0, 7);
        File file = new File(strFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        strFile += "/" + facmes.facLLames.getDato();
        File direc = new File(strFile += ".xml");
        // An existing file is never overwritten, so a second run writes only files that are
        // missing. Only files written here increase doctos2.
        if (!direc.exists()) {
            try {
                FileOutputStream fileXML = new FileOutputStream(direc);
                fileXML.write(bytes);
                fileXML.close();
                numDoctos2++;
                doctos2.setText(numDoctos2 + "");
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Conect001b.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Conect001b.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same parse as in Conect001a: it returns null for empty or rejected XML. Any other failure is
     * logged, and then System.exit(0) ends the program.
     */
    private Comprobante procesaXML(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            stream = new ByteArrayInputStream(bytes);
            jc = JAXBContext.newInstance(Comprobante.class.getPackage().getName());
            u = jc.createUnmarshaller();
            comprobante = (Comprobante) u.unmarshal(stream);
            return comprobante;
        } catch (UnmarshalException e) {
            return null;
        } catch (JAXBException e) {
            Logger.getLogger(Conect001b.class.getName()).log(Level.SEVERE, "ERROR2", e);
        } catch (Exception e) {
            Logger.getLogger(Conect001b.class.getName()).log(Level.SEVERE, "ERROR3", e);
        }
        System.exit(0);
        return null;
    }
}
