/*
 * Receives PDF invoice files over a DraderoClient connection and saves them under
 * ConstantCFDI.PATH_CFDIXML. The constructor reads header strings until "<<FIN>>".
 * procesaFacturaPdf handles each header: only when its first field equals DraderoClient.rfcIp does
 * it read the file bytes and pass them to generaDocs, and it then answers 1 for a saved file or 2
 * otherwise. dentroDeBase keeps both the month folder and the file path inside the base directory.
 */
package com.dradero.chat;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.util.DraderoClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatCargaPdf {

    ChatCargaPdf(DraderoClient draderoClient) {
        try {
            String datos;

            datos = draderoClient.recibirString();
            System.out.println(datos);
            while (!datos.equals("<<FIN>>")) {
                procesaFacturaPdf(draderoClient, datos);
                datos = draderoClient.recibirString();
                System.out.println(datos);
            }
        } catch (IOException ex) {
            Logger.getLogger(ChatCargaPdf.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void procesaFacturaPdf(DraderoClient draderoClient, String datos) throws IOException {
        boolean respuesta = false;
        // The header is pipe-separated: rfc, serie, folio and a date field. The character class
        // makes the pipe literal in the regex, and at least four fields are needed.
        String[] partes = datos.split("[|]");
        String rfc = partes[0];
        if (rfc.equals(DraderoClient.rfcIp)) {
            String serie = partes[1];
            String folio = partes[2];
            // The first seven characters of the date field name the subfolder that receives the
            // file.
            String fechaAAAAMM = partes[3].substring(0, 7);
            // The PDF bytes are read from the connection only in this branch, after the RFC
            // matched.
            byte[] tmp = draderoClient.recibirBytes();
            respuesta = generaDocs(fechaAAAAMM, serie, folio, tmp);
        }
        // The reply is 2 for any failure: a mismatched RFC, a path outside the base, a non-numeric
        // folio or a write error.
        if (respuesta) {
            draderoClient.enviar(1);
        } else {
            draderoClient.enviar(2);
        }
    }

    /**
     * Pads the folio to six digits: serie "A" with folio "42" gives A000042.pdf.
     */
    private DecimalFormat df = new DecimalFormat("000000");

    private boolean generaDocs(String fecha, String serie, String folio, byte[] bytes) {
        String strFile = ConstantCFDI.PATH_CFDIXML + "/";
        strFile = strFile + fecha;
        File file = new File(strFile);
        // The folder is checked before mkdirs, so no directory is created outside the base.
        if (!dentroDeBase(file)) {
            return false;
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            // A non-numeric folio throws NumberFormatException, which is caught below and yields
            // false.
            strFile = strFile + "/" + serie + df.format(Integer.parseInt(folio));
            File direc = new File(strFile = strFile + ".pdf");
            if (!dentroDeBase(direc)) {
                return false;
            }
            // Writes the whole byte array and replaces any existing file of the same name.
            FileOutputStream filePdf = new FileOutputStream(direc);
            filePdf.write(bytes);
            filePdf.close();
            return true;
        } catch (NumberFormatException ex) {//por folios
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ChatCargaPdf.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ChatCargaPdf.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Path.startsWith compares whole name
     * elements, so a sibling such as base2 does not count as inside base. Failure to canonicalize
     * returns false.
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
