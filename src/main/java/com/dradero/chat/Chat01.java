/*
 * Keeps a local Derby chat database in a juquisis/chat directory under LOCALAPPDATA. abreDB
 * creates it on first use: it creates the Mensajes and Parametros tables through origen, shuts
 * down the Derby database at chatDB_tmp and renames that directory to chatDB only if the shutdown
 * succeeds. A half-built database therefore never carries the final name. buscaMensajes opens the
 * database and reads the highest message number. procesaMensaje stores one pipe-delimited message
 * and updates the badge on BotonChat.
 */
package com.dradero.chat;

import com.dradero.chat.fd.Mensajes;
import com.dradero.chat.fd.Parametros;
import com.dradero.util.InstallTablas;
import com.dradero.util.Origen;

import java.io.File;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JToggleButton;

public class Chat01 {

  private Parametros parametros = new Parametros();
  private Mensajes mensajes = new Mensajes();
  private int numUser;
  private JToggleButton button;
  private Origen origen;


  public Chat01(JToggleButton button) {
    this.button=button;
  }
  
  public void buscaMensajes(){
    abreDB();
    try {
      // MAX returns a single row. On an empty table the value is SQL NULL, and getInt reports that
      // as 0.
      ResultSet result = origen.getConn().createStatement().executeQuery("SELECT MAX(menNum) FROM mensajes");
      int menNum = 0;
      if (result.next()) {
        menNum = result.getInt(1);
        
      }
      
    } catch (Exception ex) {
      Logger.getLogger(Chat01.class.getName()).log(Level.SEVERE, null, ex);
    }
    
  }
  /**
   * Se revisa si existe la base de datos de lo contrario se crea
   */
  private void abreDB() {
    System.out.println("INICIO");
    String path = System.getenv("LOCALAPPDATA") + "/juquisis/chat/";
    File file = new File(path + "chatDB");
    // The creation steps run only while the final chatDB directory is absent.
    if (!file.exists()) {
      file = new File(path);
      file.mkdirs();
      file = new File(path + "chatDB_tmp");
      // A temporary directory left by an interrupted earlier attempt is deleted before the tables
      // are built again.
      if (file.exists()) {
        borraDirectorio(file);
      }
      InstallTablas installTablas = new InstallTablas(origen);
      installTablas.crea(mensajes);
      installTablas.crea(parametros);
      origen.close();

      try {
        DriverManager.getConnection("jdbc:derby:" + path + "chatDB_tmp;shutdown=true");
      } catch (SQLException ex) {
        // Derby reports a successful shutdown of a single database as an SQLException with error
        // code 45000. Only then is the temporary directory renamed; any other error is logged and
        // chatDB is not created.
        if (ex.getErrorCode() == 45000) {
          new File(path + "chatDB_tmp").renameTo(new File(path + "chatDB"));
        } else {
          Logger.getLogger(Chat01.class.getName()).log(Level.SEVERE, null, ex);
        }
      }

    }
    System.out.println("FINAL");
  }

  private void borraDirectorio(File file) {
    if (file.isDirectory()) {
      // Children are deleted first because File.delete cannot remove a directory that still has
      // contents.
      for (File fileTmp : file.listFiles()) {
        borraDirectorio(fileTmp);
      }
    }
    file.delete();
  }

  private void procesaMensaje(String msg){
    // Splits on a literal pipe and needs at least six fields. In "7|f|h|r|hola|s", "7" becomes
    // menNum and "s" becomes menSta. Fewer fields throw ArrayIndexOutOfBoundsException, and a pipe
    // inside the text shifts the later fields.
    String []parte = msg.split("[|]");
    mensajes.menNum.setDato(parte[0]);
    mensajes.menFec.setDato(parte[1]);
    mensajes.menHor.setDato(parte[2]);
    mensajes.menRem.setDato(parte[3]);
    mensajes.menMen.setDato(parte[4]);
    mensajes.menSta.setDato(parte[5]);
    mensajes.insert();
    int numMsg=0;
    numMsg++;
    BotonChat.NUM_CORREOS = Integer.toString(numMsg);
    button.repaint();
    
  }
}
