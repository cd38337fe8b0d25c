package com.dradero.conect;

import com.dradero.util.DraderoClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Esta que se encarga de guardar en un archivo los comandos pendientes; los
 * comandos de cada archivo se ejecutan y despues el archivo se borra.
 *
 */
public class ComandosConect {

    /**
     * agragar un comando al lista y se guarda en un arvhivo
     *
     * @param comando
     */
    public void agregaComando(String comando) {
        // Each command goes to its own temp file, so concurrent callers never share a file.
        File directorio = new File("datos/conect/");
        if (!directorio.exists()) {
            directorio.mkdirs();
        }
        FileWriter escribir = null;
        try {
            File fileTmp = File.createTempFile("conect_", "", directorio);
            escribir = new FileWriter(fileTmp);
            escribir.write(comando);
        } catch (IOException ex) {
            Logger.getLogger(ComandosConect.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (escribir != null) {
                    escribir.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ComandosConect.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Este es el metodo que se encarga de verificar los arhivos y ejecutar ls
     * comandos de ellos.
     *
     * @return verdadero si todos los comandos pudieron ser ejecutados.
     */
    public boolean ejecutaComando() {
        File directorio = new File("datos/conect/");
        if (!directorio.exists()) {
            return true;
        }
        boolean termina = true;
        // listFiles returns null if the path is not a directory, and the loop would then throw.
        for (File fileTmp : directorio.listFiles()) {
            if (!ejecutaComando(fileTmp)) {
                termina = false;
            }
        }
        return termina;
    }

    private boolean ejecutaComando(File fileTmp) {
        FileReader fr = null;
        try {
            // One connection per file; a file is deleted only after all its lines run, so a
            // failure keeps it for the next attempt.
            DraderoClient client = new DraderoClient();
            fr = new FileReader(fileTmp);
            BufferedReader br = new BufferedReader(fr);
            String linea;
            while ((linea = br.readLine()) != null) {
                String[] lineas = linea.split("[|]");
                // Only "solicitarArchivo|a|b" lines with exactly three fields are run; other lines
                // are skipped silently.
                if (lineas.length == 3 && lineas[0].equals("solicitarArchivo")) {
                    client.solicitarArchivo(lineas[1], lineas[2]);
                }
            }
            br.close();
            fr.close();
            fileTmp.delete();
            return true;
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ComandosConect.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ComandosConect.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ComandosConect.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }
}
