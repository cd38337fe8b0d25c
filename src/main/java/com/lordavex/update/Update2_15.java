/*
 * Loads a logo image into ImgEmp record 1. A per-company file under ./datos takes priority and is
 * deleted once its row is saved. Without that file, a bundled resource image is used instead. Both
 * paths build the image through CreaImagen with 720 and 170.
 */
package com.lordavex.update;

import com.dradero.fd.ImgEmp;
import com.dradero.util.Constant;
import com.dradero.util.CreaImagen;

import java.io.File;

public class Update2_15 {

    public Update2_15() {
        ImgEmp imgEmp = new ImgEmp();
        imgEmp.imgNum.setDato(1);
        CreaImagen creaImagen = new CreaImagen();
        // The path depends on Constant.NUM_EMPRESA; for example, 3 gives ./datos/logoEmp3.jpg.
        String strFile = "./datos/logoEmp" + Constant.NUM_EMPRESA + ".jpg";
        File file = new File(strFile);
        if (file.exists()) {
            // An existing row is replaced only when imgImg reports it is initialized, and the file
            // is deleted only after regraba succeeds, so a failed write keeps the file on disk.
            if (imgEmp.leeRandom()) {
                //Inidcia que el registro existe
                if (imgEmp.imgImg.isInicializado() && creaImagen.creaFromFile(720, 170, strFile)) {
                    imgEmp.imgImg.setDato(creaImagen.getImgFinal());
                    if (imgEmp.regraba()) {
                        file.delete();
                    }
                }
            } else {
                if (creaImagen.creaFromFile(720, 170, strFile)) {
                    imgEmp.imgImg.setDato(creaImagen.getImgFinal());
                    if (imgEmp.insert()) {
                        file.delete();
                    }
                }
            }
        } else {
            if (creaImagen.creaFromResource(720, 170, "/com/lordavex/install/logoDradero.jpg")) {
                if (imgEmp.leeRandom()) {
                    //Significa que el registro ya fue inicializado
                    if (imgEmp.imgImg.isInicializado()) {
                        imgEmp.imgImg.setDato(creaImagen.getImgFinal());
                        imgEmp.regraba();
                    }
                } else {
                    imgEmp.imgImg.setDato(creaImagen.getImgFinal());
                    imgEmp.insert();
                }
            }
        }
        // The ./logoDradero.bmp file is removed whenever it is present, whichever branch ran
        // above.
        file = new File("./logoDradero.bmp");
        if (file.exists()) {
            file.delete();
        }
    }

}
