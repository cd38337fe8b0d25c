/*
 * Reads version record 0 and then runs only the Unidades conversion in
 * InstallDatosSAT.unidadesMayusculas.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Unidades;
import com.dradero.cfdiv33.install.InstallDatosSAT;
import com.dradero.fd.Version;

public class Update1_79 {
        public Update1_79() {
            Version version = new Version();
            version.verNum.setDato(0);
            version.leeRandom();
            InstallDatosSAT installDatosSAT = new InstallDatosSAT();
            // A new Unidades object is passed in for the conversion to work on.
            installDatosSAT.unidadesMayusculas(new Unidades());
        }
    }
