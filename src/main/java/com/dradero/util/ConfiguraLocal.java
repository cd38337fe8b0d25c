/*
 * Reads and writes key=value settings in datos/local.conf under the working directory. get scans
 * the lines and returns the trimmed value of the first matching key, or the default. set loads the
 * entries, replaces or appends the one given and rewrites the whole file. A read error shows an
 * error dialog and ends the process.
 */
package com.dradero.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ConfiguraLocal {

    public static String get(String parametro) {
        return get(parametro, "");
    }

    /**
     * Keys must match exactly, untrimmed. A line such as "a=" splits into one part and is skipped,
     * so an empty value reads as the default; with "a=b=c" only b is returned.
     */
    public static String get(String parametro, String valorDefault) {

        File file = new File("datos/local.conf");
        String tmp;
        
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                while ((tmp = br.readLine()) != null) {
                    String[] param = tmp.split("=");
                    if (param.length > 1) {
                        if (param[0].equals(parametro)) {
                            // Returns on the first match, so a key that appears twice yields its
                            // earlier value.
                            return param[1].trim();
                        }
                    }
                }
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, e.getMessage(), "Error!!!", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }

        return valorDefault;

    }

    /**
     * Creates the datos directory and the file first when missing, so a first call starts from an
     * empty list.
     */
    public static void set(String parametro, String valor) {

        ArrayList<String[]> lst = new ArrayList<String[]>();
        File file = new File("datos");
        
        if (!file.exists()) {
            file.mkdir();
        }
        
        file = new File("datos/local.conf");
        
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(ConfiguraLocal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        cargaValores(lst, file);

        actualizaValor(lst, parametro, valor);
        
        grabaValores(lst, file);

    }

    /**
     * Keeps only the first line for each key, matching what get returns, and drops lines with no
     * value.
     */
    private static void cargaValores(ArrayList<String[]> lst, File file) {
        
        BufferedReader br;
        String tmp;
        
        try {
            br = new BufferedReader(new FileReader(file));
            while ((tmp = br.readLine()) != null) {
                String[] param = tmp.split("=");
                if (param.length > 1) {
                    boolean encontrado = false;
                    for (String[] string : lst) {
                        if (param[0].equals(string[0])) {
                            encontrado = true;
                            break;
                        }
                    }
                    if (!encontrado) {
                        lst.add(param);
                    }
                }
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error!!!", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        
    }

    /**
     * Replaces the value in place so the key keeps its position; otherwise the key is appended at
     * the end.
     */
    private static void actualizaValor(ArrayList<String[]> lst, String parametro, String valor) {
        
        boolean encontrado = false;
        
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).length > 1) {
                if (lst.get(i)[0].equals(parametro)) {
                    lst.get(i)[1] = valor;
                    encontrado = true;
                    break;
                }
            }
        }
        
        if (!encontrado) {
            lst.add(new String[]{parametro, valor});
        }        
    }

    /**
     * Overwrites the file and leaves out empty values, so set(key, "") removes the key; write
     * errors are ignored.
     */
    private static void grabaValores(ArrayList<String[]> lst, File file) {
        
        
        try {
            FileWriter fichero = new FileWriter(file);
            PrintWriter pw = new PrintWriter(fichero);
            for (String[] string : lst) {
                if(string.length>1 && !string[1].equals("")) {
                    pw.println(string[0]+"="+string[1]);
                }
            }
            fichero.close();
        }catch (Exception e) {}
        
        
    }
    
}
