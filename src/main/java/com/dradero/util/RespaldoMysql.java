package com.dradero.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Respaldo de la base de datos MySQL: escribe dir/juquisis.sql con mysqldump, con el servidor, la
 * base, el usuario y la contraseña que tiene Origen.
 */
public class RespaldoMysql {

    public RespaldoMysql() {
    }

    /**
     * Runs mysqldump and waits for it to end; its error output goes to the program's own, and a
     * failed dump leaves no file behind. The password travels in MYSQL_PWD so it does not show on
     * the command line.
     */
    public void init(String dir) {
        ArrayList<String> comando = new ArrayList<String>();
        comando.add("mysqldump");
        comando.add("--host=" + Origen.HOST);
        // Without a user, mysqldump falls back to its own default account.
        if (Origen.USER != null) {
            comando.add("--user=" + Origen.USER);
        }
        comando.add(Origen.DB);
        ProcessBuilder pb = new ProcessBuilder(comando);
        if (Origen.PASS != null) {
            pb.environment().put("MYSQL_PWD", Origen.PASS);
        }
        File respaldo = new File(dir, "juquisis.sql");
        // The file is created, or truncated if it exists, when the process starts.
        pb.redirectOutput(respaldo);
        // Error output is inherited rather than piped, so an unread pipe can never fill up and
        // stall mysqldump.
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        try {
            Process proceso = pb.start();
            if (proceso.waitFor() != 0) {
                respaldo.delete();
            }
        } catch (IOException ex) {
            Logger.getLogger(RespaldoMysql.class.getName()).log(Level.SEVERE, null, ex);
            respaldo.delete();
        } catch (InterruptedException ex) {
            // The interrupt flag is restored so the caller can still see it.
            Thread.currentThread().interrupt();
            Logger.getLogger(RespaldoMysql.class.getName()).log(Level.SEVERE, null, ex);
            respaldo.delete();
        }
    }
}
