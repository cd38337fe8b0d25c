/*
 * Lets the user pick two images for documents, a header in slot 0 and a footer in slot 1, and
 * previews them. Each is stored as an ImgEmp record numbered slot plus one. inicializa loads
 * records 1 and 2 into the previews. A file chosen through a button is resized by CreaImagen into
 * the matching preview. ejecutaPrograma writes both previews back, updating an existing record or
 * inserting a new one.
 */
package com.dradero.registro;

import com.dradero.campos.Binario;
import com.dradero.fd.ImgEmp;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonArch;
import com.dradero.util.Constant;
import com.dradero.util.CreaImagen;
import com.dradero.util.Inicio;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JOptionPane;

public class Registro809 extends ArmaPanel {
   private ImgEmp imgEmp=new ImgEmp();
   /**
    * Target size for both slots, while the previews are shown at half size, 720 by 170.
    */
   private int encAncho=1440,encAlto=340;
   private Binario[] wImagenes=new Binario().occurs(2);

   public Registro809(){
      setName("Carga de logotipo para la factura");
      setTipoDePrograma(1);
      tabulacion(1);
      creaComponente(0,"Seleccionar imagen para encabezado de documentos");
      creaComponente(1,"Seleccionar imagen para pie de documentos");
      setPregunta();
   }

   @Override
   public void inicializa(){
      iniciaImg(0);
      iniciaImg(1);
   }

   @Override
   public void ejecutaPrograma(){
      grabaImg(0);
      grabaImg(1);
   }

   private void iniciaImg(int wInd){
      imgEmp.imgNum.setDato(wInd+1);
      // A missing record leaves the slot initialized empty instead of holding an image.
      if (imgEmp.leeRandom())
         wImagenes[wInd].setDato(imgEmp.imgImg);
      else
         wImagenes[wInd].inicializa();
   }

   /**
    * Each saved slot shows its own confirmation, so one save can show two dialogs.
    */
   public void grabaImg(int wInd){
      imgEmp.imgNum.setDato(wInd+1);
      if (imgEmp.leeRandom()){
         imgEmp.imgImg.setDato(wImagenes[wInd]);
         if (imgEmp.regraba())
            JOptionPane.showMessageDialog(Inicio.getContainer(),"Nombre y logotipo guardados","Mensaje",JOptionPane.WARNING_MESSAGE);
      }else{
         imgEmp.imgImg.setDato(wImagenes[wInd]);
         if (imgEmp.insert())
            JOptionPane.showMessageDialog(Inicio.getContainer(),"Nombre y logotipo guardados","Mensaje",JOptionPane.WARNING_MESSAGE);
      }
   }

   public void creaImg(File file1,int intAncho,int intAlto,int contImg){
      if (!file1.getPath().equals("")){
         // Files over 0xFFFFFF bytes (16,777,215) are refused before reading, and the preview
         // keeps its previous image.
         if (file1.length()>0xFFFFFF){
            JOptionPane.showMessageDialog(Inicio.getContainer(),"Imagen demasiado grande\n    No será grabada","Mensaje",JOptionPane.WARNING_MESSAGE);
         }else{
            CreaImagen creaImagen=new CreaImagen();
            if (creaImagen.creaFromFile(intAncho,intAlto,file1.getPath())){
               wImagenes[contImg].setDato(creaImagen.getImgFinal());
            }else
               Inicio.mensajeAlert(creaImagen.getMensajeErr());
         }
      }
   }

   private void creaComponente(int ind,String texto){
      BotonArch botonArch=new BotonArch(texto,"Archivo de imagen","jpg","bmp"){
         @Override
         public void ejecuta(File file){
            // Both buttons pass the header size, so footer images are also scaled to 1440 by 340.
            creaImg(file,encAncho,encAlto,ind);
         }

         @Override
         public String localConfigParam() {
            return Constant.PATH_LOGOTIPO;
         }
      };
      avanceDeLinea(1);
      agregar(botonArch);
      wImagenes[ind].setEnabled(false);
      wImagenes[ind].getComponent().setPreferredSize(new Dimension(encAncho/2,encAlto/2));
      agregar("Vista previa: ",wImagenes[ind]);
   }
}
