/*
 * Opens the CFDI XML storage folder with the desktop's default handler as soon as the object is
 * built; with MULTIEMPRESA, the current company's Empresa_ subfolder is opened instead.
 */
package com.lordavex;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.util.Constant;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Fref676 {

    /**
     * Abre la ubicación donde están almacenados los XML
     */
    public Fref676() {
        File file;
        if (Constant.MULTIEMPRESA) {
            file = new File(ConstantCFDI.PATH_CFDIXML + "/Empresa_" + Constant.NUM_EMPRESA);
        } else {
            file = new File(ConstantCFDI.PATH_CFDIXML);
        }
        try {
            Desktop.getDesktop().browse(file.toURI());
        } catch (IOException ex) {
            // A failure to open is only logged, and the constructor still returns.
            Logger.getLogger(Fref676.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
