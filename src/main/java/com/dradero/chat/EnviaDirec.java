/*
 * Sends each client's cliReg and cliDir to the connection as "cliReg|cliDir" strings. The rows
 * read are limited by the condition "cliDir <> ''", and an empty string is sent once the read
 * finishes.
 */
package com.dradero.chat;

import com.dradero.util.DraderoClient;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Clientes;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnviaDirec {

    EnviaDirec(DraderoClient draderoClient) {
        Clientes clientes = new Clientes();

        new LecturaSecuencial(clientes, "cliDir <> ''", clientes.cliReg, clientes.cliDir) {
            @Override
            public void subLectura() {
                try {
                    // Pipes are stripped from cliDir so that splitting on '|' yields exactly two
                    // fields.
                    draderoClient.enviar(clientes.cliReg.getDato() + "|" + clientes.cliDir.getDato().replace("|", ""));
                } catch (IOException ex) {
                    Logger.getLogger(EnviaDirec.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        try {
            // The empty string follows all client strings and closes the list.
            draderoClient.enviar("");
        } catch (IOException ex) {
            Logger.getLogger(EnviaDirec.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
