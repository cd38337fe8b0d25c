/*
 * Finds one file inside a zip resource on the classpath and parses it into records of fields
 * separated by '|'. Each record goes to subLectura as a String array of numCampos entries.
 */
package com.dradero.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class LeeArchivoZip {

    /**
     * Size of each record array. A record with more fields than this throws
     * ArrayIndexOutOfBoundsException.
     */
    private int numCampos;

    public LeeArchivoZip(String pathResourceZip, String archivo, int numCampos) {
        this.numCampos = numCampos;

        InputStream inputStream = getClass().getResourceAsStream(pathResourceZip);
        ZipInputStream zis = new ZipInputStream(inputStream);
        ZipEntry entry;
        try {
            while ((entry = zis.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    System.out.println("Busca:" + archivo + "-->Extracting: " + entry.getName());
                    String rutaarchivo = entry.getName();
                    // Only the part up to the first slash is dropped, so "data/clientes.txt"
                    // matches "clientes.txt". A name without a slash is compared whole.
                    int index = rutaarchivo.indexOf("/");
                    rutaarchivo = rutaarchivo.substring(index + 1);
                    if (rutaarchivo.equals(archivo)) {
                        try {
                            doInBackground1(zis);
                            // Only the first matching entry is read. A failure while reading it is
                            // logged, and the search goes on.
                            return;
                        } catch (Exception e) {
                            Logger.getLogger(LeeArchivoZip.class.getName()).log(Level.SEVERE, null, e);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(LeeArchivoZip.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public abstract void subLectura(String[] linea);

    private void doInBackground1(InputStream is) throws IOException {
        char salto1 = 13;
        char salto2 = 10;
        char ant = 0;
        int c;
        String[] datos = new String[numCampos];
        String tmp = "";
        int ind = 0;
        // Lectura del fichero
        while (!Inicio.cerrando && (c = is.read()) >= 0) {
            if (c == '|') {
                datos[ind++] = tmp;
                tmp = "";
            } else if (c == salto2) { // fin de renglon
                // A record ends only on CR followed by LF. A bare LF inside a field becomes a
                // space, and CR is never kept; for example, A|B LF C CR LF gives ["A", "B C"].
                if (ant == salto1) { // renglón válido
                    datos[ind] = tmp;
                    tmp = "";
                    Inicio.renderSplashFrame1(datos[0]);
                    subLectura(datos);
                    // A fresh array is made for each record, so subLectura may keep the one it
                    // received.
                    datos = new String[numCampos];
                    ind = 0;
                } else { // continuación de registro
                    tmp += " ";
                }
            } else if (c != salto1) {
                tmp = tmp.concat(Character.toString((char) c));
            }
            ant = (char) c;
        }
        // A last record without CR LF is passed on only if it had at least one '|'.
        if (ind > 0) { // Fin de archivo
            datos[ind] = tmp;
            subLectura(datos);
        }
        is.close();
        Inicio.renderSplashFrame1("");
    }
}
