/*
 * Converts the Codigos and Unidades catalogue data with the InstallDatosSAT Mayusculas methods,
 * after reading version record 0.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.Codigos;
import com.dradero.cfdi.fd.Unidades;
import com.dradero.cfdiv33.install.InstallDatosSAT;
import com.dradero.fd.Version;

public class Update1_75 {
        public Update1_75() {
            Version version = new Version();
            version.verNum.setDato(0);
            version.leeRandom();
            InstallDatosSAT installDatosSAT = new InstallDatosSAT();
            installDatosSAT.codigosMayusculas(new Codigos());
            installDatosSAT.unidadesMayusculas(new Unidades());
            // The version record is written back only after both conversions have run.
            version.regraba();
        }
    }
