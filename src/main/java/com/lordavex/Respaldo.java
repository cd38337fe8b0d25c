/*
 * Makes a dated copy of the program's working directory in a folder the user picks, as a daily
 * backup panel. init lays out a read-only path field and a button that opens a directory chooser,
 * which stores the chosen path in strRes and its last name in strName. ejecutaPrograma rejects an
 * empty choice or a folder inside the working directory, then calls respaldar. respaldar builds
 * the dated destination, asks validaDir for a name not yet taken, and freezes the Derby database
 * while copyDirectory and copyFile copy the tree. Any copy exception sets errorCopia, which
 * decides the final message.
 */
package com.lordavex;

import com.dradero.campos.Texto;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Constant;
import com.dradero.util.Inicio;
import com.dradero.util.Origen;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class Respaldo extends ArmaPanel {

    private javax.swing.JFileChooser chooser;
    /**
     * Guards the button handler against re-entry: while a chooser is open, a second click only
     * prints a message instead of opening another dialog.
     */
    private boolean ejecutando = false;
    private Texto texto;
    private JButton boton;

    /**
     * Builds the panel: the chooser button on one row and the disabled path field below it. In
     * multi-company mode a banner says that all companies are backed up, since the whole working
     * directory is copied.
     */
    public void init() {
        setTipoDePrograma(1);
        setName("Respaldo diario");
        boton = new JButton("...");
        boton.setSize(boton.getPreferredSize().width, Inicio.altoLetra);
        boton.setPreferredSize(new Dimension(boton.getPreferredSize().width, Inicio.altoLetra));
        boton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (ejecutando) {
                    System.out.println("ejecutando");
                } else {
                    ejecutando = true;
                    chooser = new javax.swing.JFileChooser();
                    try {
                        // Limits the chooser to folders, because the result is used as the parent
                        // of the backup tree.
                        chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                    if (chooser.showOpenDialog(Inicio.getContainer()) == javax.swing.JFileChooser.APPROVE_OPTION) {
                        try {
                            // The canonical path has no trailing backslash in most cases. A root
                            // such as "C:\" keeps one, and that is trimmed so the field never
                            // shows a doubled separator after "\\" is added.
                            strRes = chooser.getSelectedFile().getCanonicalPath();
                            if ((strRes.length() > 0) && strRes.endsWith("\\"))
                                strRes = strRes.substring(0, strRes.length() - 1);
                            // Kept so respaldar can skip adding a "respaldo" level when the user
                            // already picked a folder of that name.
                            strName = chooser.getSelectedFile().getName();
                            // The field shows the path with a trailing backslash, and
                            // ejecutaPrograma checks this exact text against the working
                            // directory.
                            texto.setDato(strRes + "\\");
                            boton.transferFocus();
                        } catch (java.io.IOException e) {
                            Inicio.mensajeError("Carpeta inaccesible, elija otra ubicación.");
                            Logger.getLogger(Respaldo.class.getName()).log(Level.SEVERE, null, e);
                        }
                    }
                    // Reset on every path through the handler, including a cancelled dialog, so
                    // the button stays usable.
                    ejecutando = false;
                }
            }
        });
        texto = new Texto(80);
        texto.setEnabled(false);
        avanceDeLinea(5);
        agregar("Seleccione una ubicación para guardar el respaldo:", boton);
        agregar(texto);
        if (Constant.MULTIEMPRESA) {
            avanceDeLinea(3);
            tabulacion(10);
            agregar("====================================");
            agregar("***  Se respaldarán todas las empresas  ***");
            agregar("====================================");
        }
    }
    /**
     * The source of the backup is the current working directory. copyDirectory compares against
     * this exact File object to know it is at the top level.
     */
    private File fileSrc = new File(".");
    private File fileDest;
    private String strRes;
    private String strName;
    private String dirActual;

    /**
     * Needs a folder chosen through the button first; strRes stays null until then.
     */
    public void ejecutaPrograma() {
        if (strRes == null) {
            Inicio.mensajeError("Elija una carpeta para continuar.");
        } else {
            try {
                dirActual = fileSrc.getCanonicalPath();
                // A destination inside the working directory is refused. Otherwise the new backup
                // folder would be part of the tree being copied, and copyDirectory would copy into
                // itself.
                if (texto.getDato().startsWith(dirActual)) {
                    Inicio.mensajeError("Carpeta inválida, elija otra ubicación.");
                } else {
                    respaldar();
                }
            } catch (IOException ex) {
                Inicio.mensajeError("Error en acceso a datos.");
                Logger.getLogger(Respaldo.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Destination becomes <chosen>/respaldo/yyyy-MM-dd (system separator), with "respaldo" added only when the chosen
     * folder is not already named that, case-insensitively.
     */
    private void respaldar() {
        if (!strName.toLowerCase().equals("respaldo")) {
            strRes = strRes + File.separator + "respaldo";
        }
        java.util.Date date = new java.util.Date();
        java.text.SimpleDateFormat AAAA_MM_DD = new java.text.SimpleDateFormat("yyyy-MM-dd");
        strRes = strRes + File.separator + AAAA_MM_DD.format(date);
        // validaDir appends "(n)" when the dated folder already exists, so an earlier backup from
        // the same day is never overwritten.
        strRes = validaDir();
        fileDest = new File(strRes);
        fileDest.mkdirs();
        Origen origen = new Origen();
        try {
            Statement s = origen.getConn().createStatement();
            // Derby's freeze stops writes to the database files so the copy on disk is consistent.
            // The unfreeze runs only after copyDirectory returns.
            s.executeUpdate("CALL SYSCS_UTIL.SYSCS_FREEZE_DATABASE()");
            copyDirectory(fileSrc, fileDest);
            s.executeUpdate("CALL SYSCS_UTIL.SYSCS_UNFREEZE_DATABASE()"); //cuando termina de respaldar descongelamos la bd de derby
            s.close();
            // copyDirectory and copyFile catch their own exceptions, so a partial copy surfaces
            // only through this flag and not as an exception.
            if (errorCopia)
                Inicio.mensajeError("Error al copiar archivos, el respaldo en:\n" + strRes + "\npuede estar incompleto.");
            else
                Inicio.mensajeAlert("Respaldo creado en:\n" + strRes + "\nProceso terminado.");
        } catch (SQLException ex) {
            Logger.getLogger(Respaldo.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    private boolean errorCopia = false;
    /**
     * Counter for the "(n)" suffix. It is a field, so its value carries over between calls.
     */
    private int cuenta = 0;
    private String strDirValida;

    /**
     * Recursive: it tries strRes, then strRes(1), strRes(2) and so on until a path does not exist.
     * For example, if "X" and "X(1)" both exist, cuenta ends at 2 and "X(2)" is returned. It also
     * leaves fileDest pointing at the returned path.
     */
    private String validaDir() {
        if (cuenta == 0)
            strDirValida = strRes;
        else {
            strDirValida = strRes + "(" + cuenta + ")";
        }
        fileDest = new File(strDirValida);
        if (!fileDest.exists())
            return strDirValida;
        else {
            cuenta++;
            return validaDir();//si ya existe prueba con el siguiente numero
        }
    }

    /**
     * Walks the tree depth-first. A directory is created at the destination if it is missing, and
     * each child is copied recursively. A plain file is passed to copyFile. A null listing or any
     * other exception only sets errorCopia, so the walk of the remaining siblings in callers
     * continues.
     */
    public void copyDirectory(File srcDir, File dstDir) {
        try {
            if (srcDir.isDirectory()) {
                if (!dstDir.exists()) {
                    dstDir.mkdir();
                }
                String[] children = srcDir.list();
                for (int i = 0; i < children.length; i++) {
                    //en la carpeta de origen omite java, lib, temp y la carpeta de los XML
                    if ((fileSrc == srcDir) && (children[i].equals("java") || children[i].equals("lib") || children[i].equals("temp") || children[i].equals(ConstantCFDI.PATH_CFDIXML)))
                        System.out.println(children[i]);
                    else
                        copyDirectory(new File(srcDir, children[i]), new File(dstDir, children[i]));
                }
            } else {
                copyFile(srcDir, dstDir);
            }
        } catch (Exception e) {
            errorCopia = true;
            System.out.println(e);
        }
    }

    /**
     * Copies with FileChannel.transferTo in a loop, because one call may move fewer bytes than
     * requested. For example, a 10 MB file might go as 8 MB and then 2 MB, with pos advancing each
     * time.
     */
    public void copyFile(File s, File t) {
        try {
            FileChannel in = (new FileInputStream(s)).getChannel();
            FileChannel out = (new FileOutputStream(t)).getChannel();
            long pos = 0;
            long size = s.length();
            while (pos < size) {
                long n = in.transferTo(pos, size - pos, out);
                // Stops if a transfer makes no progress, so the loop cannot spin forever on a file
                // that shrank during the copy.
                if (n <= 0)
                    break;
                pos += n;
            }
            in.close();
            out.close();
        } catch (Exception e) {
            errorCopia = true;
            System.out.println(e);
        }
    }
}
