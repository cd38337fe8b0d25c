/*
 * Builds the zip archive temp/borrar.tmp from the constructor. With the MySQL driver, it runs
 * RespaldoMysql into temp, then zips and deletes ./temp/juquisis.sql if that file exists.
 * Otherwise it freezes the database through Derby's SYSCS procedures, zips the current directory
 * tree and unfreezes. copyDirectory recurses over files and shares the stream, entry, buffer and
 * byte-count fields.
 */
package com.dradero.conect;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.util.Origen;
import com.dradero.util.RespaldoMysql;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EnviaDatos {

    private File fileSrc = new File(".");
    private File fileDest;
    private ZipOutputStream out;
    private ZipEntry anEntry;

    /**
     * Creates a new instance of EnviaDatos
     *
     */
    public EnviaDatos() {
        try {
            comprimir();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(EnviaDatos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void comprimir() throws FileNotFoundException {
        fileDest = new File("temp");
        if (!fileDest.exists()) {
            fileDest.mkdir();
        }
        fileDest = new File("temp/borrar.tmp");
        // If the file cannot be opened, FileNotFoundException reaches the constructor, which logs
        // it, and no archive is written.
        out = new ZipOutputStream(new FileOutputStream(fileDest));
        try {
            if (Origen.DRIVER.equals("com.mysql.jdbc.Driver")) {
                RespaldoMysql   respaldoMysql=new RespaldoMysql();
                respaldoMysql.init("temp");
                File file=new File("./temp/juquisis.sql");
                if(file.exists()){
                    copyDirectory(file);
                    file.delete();
                }
            } else {
                Origen origen = new Origen();
                Statement s = origen.getConn().createStatement();
                // Freezing keeps the database files unchanged while they are copied. copyDirectory
                // catches its own exceptions, so the unfreeze call still runs after it.
                s.executeUpdate("CALL SYSCS_UTIL.SYSCS_FREEZE_DATABASE()");
                copyDirectory(fileSrc);
                s.executeUpdate("CALL SYSCS_UTIL.SYSCS_UNFREEZE_DATABASE()");
                s.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(EnviaDatos.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            // Closing writes the zip's central directory and runs even after an SQLException.
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(EnviaDatos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // Las entradas del zip usan la ruta sin el prefijo "./"
    private void copyDirectory(File srcDir) {
        try {
            if (srcDir.isDirectory()) {
                String[] children = srcDir.list();
                // Empty directories get an entry ending in "/" so they survive in the archive. The
                // root directory itself gets none.
                if (children.length == 0) {
                    // Reference comparison works because recursion always builds new File objects;
                    // only the original fileSrc is identical.
                    if (fileSrc != srcDir) {
                        anEntry = new ZipEntry(srcDir.getPath().substring(2) + "/");
                        out.putNextEntry(anEntry);
                    }
                } else {
                    for (int i = 0; i < children.length; i++) {
                        // Skips the java, lib, temp and CFDI folders only at the top level. A
                        // folder of the same name deeper down is still copied.
                        if (fileSrc == srcDir && (children[i].equals("java") || children[i].equals("lib") || children[i].equals("temp") || children[i].equals(ConstantCFDI.PATH_CFDIXML))) {
                            System.out.println(children[i]);
                        } else {
                            copyDirectory(new File(srcDir, children[i]));
                        }
                    }
                }
            } else {
                FileInputStream fis = new FileInputStream(srcDir);
                // For example, "./temp/juquisis.sql" is stored as "temp/juquisis.sql".
                anEntry = new ZipEntry(srcDir.getPath().substring(2));
                out.putNextEntry(anEntry);
                // The file is copied in chunks of up to 2156 bytes, and bytesIn holds the size of
                // the last read.
                while ((bytesIn = fis.read(readBuffer)) != -1) {
                    out.write(readBuffer, 0, bytesIn);
                }
                fis.close();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    /**
     * The single buffer is shared across recursion, which is safe because files are read one at a
     * time at the leaves.
     */
    private byte[] readBuffer = new byte[2156];
    private int bytesIn = 0;
}
