/*
 * Shows a notice panel about signing a manifest, with a button that opens a fixed web address in
 * the system's default browser. The layout is built in init rather than the constructor.
 * ejecutaPrograma does nothing, so the panel only informs and offers the link.
 */
package com.dradero.registro;

import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class Registro2 extends ArmaPanel {
   private JButton boton2;

   public Registro2(){
      setName("Firma de manifiesto");
   }
   
   @Override
   public void init(){
      setTipoDePrograma(1);
      setTipoDeLinea23(2);
      boton2=new JButton("Firma");
      // Both the current and the preferred size get the font height Inicio.altoLetra, keeping the
      // button's natural width.
      boton2.setSize(boton2.getPreferredSize().width,Inicio.altoLetra);
      boton2.setPreferredSize(new Dimension(boton2.getPreferredSize().width,Inicio.altoLetra));
      boton2.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            try {
               // A failure to launch the browser or a malformed address is only logged, and the
               // user sees no message.
               Desktop.getDesktop().browse(new URI("https://manifiesto.cfdiquadrum.com.mx/AYvl"));
            } catch (IOException ex) {
               Logger.getLogger(Registro2.class.getName()).log(Level.SEVERE, null, ex);
            } catch (URISyntaxException ex) {
               Logger.getLogger(Registro2.class.getName()).log(Level.SEVERE, null, ex);
            }
         }
      });
      tabulacion(1,10);
      avanceDeLinea(1);
      agregar("La firma de manifiesto es un requisito solicitado por el SAT.");
      avanceDeLinea(1);
      agregar("Sí ya realizó ése tramite con nosotros haga caso omiso a ése aviso.");
      agregar("Sí aun no completa podrá hacerlo presionando el siguiente botón.");
      avanceDeLinea(1);
      agregar("Firma de manifiesto:",boton2);
   }

   @Override
   public void ejecutaPrograma(){
   }
}
