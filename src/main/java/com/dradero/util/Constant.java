/*
 * Holds global settings as mutable static fields and reads named values from the sucursal.conf
 * file in the working directory. The flags are plain public statics, so any code that changes them
 * affects every later reader, including ArtLla, which picks the field type anew on each call.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Entero;
import com.dradero.campos.Texto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Variables globales<br>
 * Definición de cadenas constantes<br>
 */

public class Constant {
    public static boolean TIPO_ART_LLA_NUMERICO = true;

    /**
     * Builds a fresh six-position article key field: a numeric one with a zero pattern when
     * TIPO_ART_LLA_NUMERICO is true, otherwise a six-character text field.
     */
    public static AbstractCampo ArtLla() {
        if (TIPO_ART_LLA_NUMERICO) {
            return new Entero("000000");
        } else {
            return new Texto(6);
        }
    }

    public static boolean VERIFI_LIC = false;

    public static boolean VERIFI_CAD = false;

    /**
     * Nombre de la sucursal<br>
     */
    public static String NOM_SUCURSAL = "";

    public static boolean PEDIR_MANIFIESTO=false;

    public static boolean MULTIEMPRESA=false;
    public static String NUM_EMPRESA = "";

    public static String PATH_CERTIFICADOS="102_PATH_CERTIFICADOS";

    public static String PATH_LOGOTIPO="103_PATH_LOGOTIPO";

    //Lee el archivo sucursal.conf y devuelve el valor del parámetro indicado,
    //o una cadena vacía si no existe
    public static String get(String parametro) {
        String param[];
        String tmp;
        File file = new File("sucursal.conf");
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                // Returns on the first matching line. Keys are compared untrimmed, so "clave = x"
                // does not match "clave", and a line "a=b=c" yields "b".
                while ((tmp = br.readLine()) != null) {
                    if (!tmp.startsWith("#")) {
                        param = tmp.split("=");
                        if (param.length>1 && param[0].equals(parametro)) {
                            return param[1].trim();
                        }
                    }
                }
            } catch (IOException ex) {
                // A read failure is fatal: the message is shown and the application exits.
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error!!!", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }
        return "";
    }
    
}
