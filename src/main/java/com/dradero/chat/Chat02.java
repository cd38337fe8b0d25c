/*
 * Builds the "Mensajes" panel on top of ArmaPanel. The centre holds a scrollable vertical column
 * of message bubbles, and the east side holds a narrow label column. inicializa adds a date
 * heading to that column. addMensaje renders each message as a read-only HTML pane with a
 * ChatBorder and a background that depend on its direction, and links in it open in the system
 * browser. The file helpers keep a per-user store under a given path: agregaMensaje appends each
 * message to a per-day file inside a subdirectory named by datos[2] and records its index in
 * chat.conf, which getIndMsg reads back. getIndMsg returns -1 when chat.conf is missing or holds
 * no readable number.
 */
package com.dradero.chat;

import com.dradero.util.ArmaPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Chat02 extends ArmaPanel {

  private JToggleButton button;
  private JPanel panel;

  public Chat02(JToggleButton button) {
    this.button = button;
    setName("Mensajes");
    setTipoDeLinea23(2);
    initComponents();
  }

  private void initComponents() {
    JPanel panelDer = new JPanel();
    panelDer.setLayout(new BoxLayout(panelDer, BoxLayout.Y_AXIS));
    JPanel panelIzq = new JPanel();
    panelIzq.setLayout(new BoxLayout(panelIzq, BoxLayout.Y_AXIS));
    //En el lado contiene el contador
    JLabel contaTit1 = new JLabel("");
    // Fixes the preferred width at 100. The height is 0 because the label has not been laid out
    // yet.
    contaTit1.setPreferredSize(new Dimension(100, contaTit1.getSize().height));
    contaTit1.setForeground(Color.BLUE);
    panelIzq.add(contaTit1);
    getComponent().add(panelIzq, BorderLayout.EAST);
    //Aqui se muestran todos los mensajes
    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBackground(new Color(220, 220, 220));
    // Messages stack downward in panel, and the scroll pane asks for a 400x400 area, scrolling
    // once they overflow it.
    JScrollPane scrollPane = new JScrollPane(panel);
    scrollPane.setPreferredSize(new Dimension(400, 400));
    getComponent().add(scrollPane, BorderLayout.CENTER);
  }

  @Override
  public void inicializa() {
    addFecha();
    
    
  }

  @Override
  public void ejecutaPrograma() {
  }


  private Color color = new Color(185, 185, 250);

  private void addMensaje(String mensaje, boolean enviaRecibe, String hora) {
    JEditorPane label = new JEditorPane("text/html", "<font face='SansSerif'>" + mensaje 
        + "</font><DIV align='right'><font color=#888899 size=-1>" + hora + "</font></DIV>"
    );
    label.setEditable(false);
    label.addHyperlinkListener(hyperlinkEvent);
    label.setBorder(new ChatBorder(enviaRecibe));
    // true gives a white bubble and false the lavender colour field. ChatBorder receives the same
    // flag.
    if (enviaRecibe) {
      label.setBackground(Color.WHITE);
    } else {
      label.setBackground(color);
    }
    label.setOpaque(true);
    // Sizing the pane to width 350 with unbounded height first lets the HTML wrap at 350, so
    // getPreferredSize then reports the wrapped height. Copying that size into the maximum keeps
    // BoxLayout from stretching the bubble.
    label.setSize(new Dimension(350, Integer.MAX_VALUE));
    label.setPreferredSize(new Dimension(350, label.getPreferredSize().height));
    label.setMaximumSize(label.getPreferredSize());
    panel.add(label);

  }

  private void addFecha() {
    JLabel fecha = new JLabel("2015-09-17");
    fecha.setForeground(Color.BLUE);
    panel.add(fecha);
  }
  private HyperlinkListener hyperlinkEvent = new HyperlinkListener()
  {
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e)
    {
      // Reacts only to clicks (ACTIVATED), not to the pointer entering or leaving a link. Browser
      // and URI errors are ignored.
      if (e.getEventType().toString().equals("ACTIVATED")){
        try{
          Desktop.getDesktop().browse(e.getURL().toURI());
        } catch (IOException | URISyntaxException ex){ }
      }
    }
  };
  //El path es el lugar donde se guarda el usuario
  private void init(String path){
    try{
      int numUser=1;
      
    }catch (Exception ex){
     
    }
  }
  //El path es el lugar donde se guarda el usuario
  private void agregaMensaje(String datos[],String path){
    // The index is recorded before the message is written. chat.conf is rewritten on each call, so
    // it only ever holds the latest datos[0].
    setIndMsg(datos[0],path);
    //Si no existe el directorio se crea 
    File file = new File(path+"/"+datos[2]);
    if(!file.exists())file.mkdirs();
    //Se formaliza el armado para guardar el archivo divido en el año mes y dia número que tomaremos del mensaje
    String path1 = path+"/"+datos[2]+"/"+datos[1].substring(0,10).replace("-","");
    FileWriter escribir = null;
    try {
      // Opens in append mode, so each call adds one CRLF-terminated line
      // "datos[0]|datos[1]|datos[3]". datos[2] is left out of the line because it already names
      // the directory.
      escribir = new FileWriter(path1, true);
      escribir.write(datos[0]+"|"+datos[1]+"|"+datos[3]+"\r\n");
    } catch (IOException ex) {
      Logger.getLogger(BotonChat.class.getName()).log(Level.SEVERE, null, ex);
    }finally{
      try {
        if (escribir != null) {
          escribir.close();
        }
      } catch (IOException ex) {
        Logger.getLogger(BotonChat.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }
  //El indice del mensaje
  private void setIndMsg(String indice,String path){
    FileWriter escribir = null;
    try {
      escribir = new FileWriter(path+"/chat.conf");
      escribir.write(String.valueOf(indice));
    } catch (IOException ex) {
      Logger.getLogger(BotonChat.class.getName()).log(Level.SEVERE, null, ex);
    }finally{
      try {
        if (escribir != null) {
          escribir.close();
        }
      } catch (IOException ex) {
        Logger.getLogger(BotonChat.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }
  private int getIndMsg (String path){
    int indMsg = -1;
    FileReader fr = null;
     String linea;
     try {
      fr = new FileReader(path+"/chat.conf");
      BufferedReader br = new BufferedReader(fr);
      // Every line is parsed and the last parsed value wins. A bad line ends the loop and keeps
      // the value from any earlier line, or -1 if there was none.
      while ((linea=br.readLine())!=null){
        indMsg = Integer.parseInt(linea);
      }
      br.close();
      fr.close();
    } catch (NumberFormatException ex){
      
    } catch (FileNotFoundException ex) {
      
    } catch (IOException ex) {
      
    } catch (Exception ex){
      
    } finally{
      // When chat.conf is missing, fr is still null here, and the resulting NullPointerException
      // is absorbed by the last catch.
      try {
        fr.close();
      } catch (FileNotFoundException ex) {
        
      } catch (IOException ex) {
        
        
      } catch (Exception ex){
      }
    }
    return indMsg;
  }


}
