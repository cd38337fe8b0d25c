/*
 * Receives CFDI XML invoices over a DraderoClient connection, records each in a Cfd table and
 * writes it as a file under ConstantCFDI.PATH_CFDIXML. The constructor loops over header strings
 * until "<<FIN>>". For a header whose RFC equals DraderoClient.rfcIp, procesaFacturaXML sets serie
 * and folio on the shared Cfd. When leeRandom returns false it reads the bytes, stores them,
 * inserts the record and then calls generaDocs. The client gets 1 when the file was written and 2
 * in every other case.
 */
package com.dradero.chat;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.util.DraderoClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatCargaXML {

    ChatCargaXML(DraderoClient draderoClient) {
        try {
            String datos;

            datos = draderoClient.recibirString();
            System.out.println(datos);
            while (!datos.equals("<<FIN>>")) {
                procesaFacturaXML(draderoClient, datos);
                datos = draderoClient.recibirString();
                System.out.println(datos);
            }
        } catch (IOException ex) {
            Logger.getLogger(ChatCargaXML.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A single Cfd instance is reused for every header, and its serie, folio and XML fields are
     * overwritten each time.
     */
    private Cfd cfd = new Cfd();

    private void procesaFacturaXML(DraderoClient draderoClient, String datos) throws IOException {
        boolean respuesta = false;
        String[] partes = datos.split("[|]");
        String rfc = partes[0];
        if (rfc.equals(DraderoClient.rfcIp)) {
            String serie = partes[1];
            String folio = partes[2];
            // The first seven characters of the fourth field become the subfolder name, so that
            // field must have at least seven characters.
            String fechaAAAAMM = partes[3].substring(0, 7);
            cfd.cfdSer.setDato(serie);
            cfd.cfdFol.setDato(folio);
            // When leeRandom returns true no bytes are read and the reply is 2.
            if (!cfd.leeRandom()) {
                byte[] tmp = draderoClient.recibirBytes();
                // Bytes are read as ISO-8859-1 and re-encoded as UTF-8, and each carriage return
                // becomes the XML entity &#13; so it survives parsing.
                tmp = new String(tmp, "ISO-8859-1").replace("\r", "&#13;").getBytes("UTF-8");
                cfd.cfdXMLv2.setDato(tmp);
                // The file is written only after a successful insert, so a failed insert leaves no
                // XML file. A write failure after the insert still replies 2.
                if (cfd.insert()) {
                    respuesta = generaDocs(fechaAAAAMM, serie, folio, tmp);
                }
            }
        }
        if (respuesta) {
            draderoClient.enviar(1);
        } else {
            draderoClient.enviar(2);
        }
    }

    /**
     * Pads the folio to six digits, so folio "7" with serie "B" becomes B000007.xml.
     */
    private DecimalFormat df = new DecimalFormat("000000");

    private boolean generaDocs(String fecha, String serie, String folio, byte[] bytes) {
        String strFile = ConstantCFDI.PATH_CFDIXML + "/";
        strFile = strFile + fecha;
        File file = new File(strFile);
        // The month folder is validated before mkdirs, so no directory is created outside the
        // base.
        if (!dentroDeBase(file)) {
            return false;
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            // A non-numeric folio raises NumberFormatException, caught below, and the method
            // returns false.
            strFile = strFile + "/" + serie + df.format(Integer.parseInt(folio));
            File direc = new File(strFile = strFile + ".xml");
            if (!dentroDeBase(direc)) {
                return false;
            }
            FileOutputStream fileXML = new FileOutputStream(direc);
            fileXML.write(bytes);
            fileXML.close();
            return true;
        } catch (NumberFormatException ex) {//por folios
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ChatCargaXML.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ChatCargaXML.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Both paths are canonicalized, which resolves ".." and links. startsWith on Path matches
     * whole elements, and an IOException counts as outside.
     */
    private static boolean dentroDeBase(File archivo) {
        try {
            File base = new File(ConstantCFDI.PATH_CFDIXML).getCanonicalFile();
            return archivo.getCanonicalFile().toPath().startsWith(base.toPath());
        } catch (IOException ex) {
            return false;
        }
    }
}
