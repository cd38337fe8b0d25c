/*
 * Reads version record 0 through leeRandom and makes no other change.
 */
package com.lordavex.update;

import com.dradero.fd.Version;

public class Update1_88 {
        public Update1_88() {
            Version version = new Version();
            version.verNum.setDato(0);
            version.leeRandom();
        }
    }
