/*
 * Takes a license code typed into the company record's license field and checks it with validaLic
 * against a fixed key table. On success it rewrites that record. inicializa loads company record 1
 * first, so ejecutaPrograma saves over that same record. In multi-company mode the code is also
 * copied to licencia.lic, and Constant.VERIFI_LIC is raised.
 */
package com.dradero.registro;

import com.dradero.fd.Empresa;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Constant;
import com.dradero.util.Inicio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Registro extends ArmaPanel {
   Empresa empresa=new Empresa();

   public Registro(){
      setName("Registro de licencia");
      setTipoDePrograma(1);
      setValidarDatos(true);
      tabulacion(10);
      avanceDeLinea(5);
      agregar("Ingrese el código de su licencia:");
      // The input field is the record's own license field, so the typed code is what regraba later
      // stores.
      agregar(empresa.empLic);
   }
   
   @Override
   public void inicializa(){
      empresa.empNum.setDato(1);
      empresa.leeRandom();
   }

   @Override
   public void ejecutaPrograma(){
      if (validaLic(empresa.empLic.getDato())){
         empresa.regraba();
         if (Constant.MULTIEMPRESA){
            File file=new File("licencia.lic");
            // The file is written only when absent, so an existing licencia.lic keeps its content.
            if (!file.exists()){
               FileWriter escribir=null;
               try {
                  escribir = new FileWriter(file);
                  escribir.write(empresa.empLic.getDato());
               } catch (IOException ex) {
                  Logger.getLogger(Registro.class.getName()).log(Level.SEVERE, null, ex);
               } finally {
                  if (escribir!=null){
                     try {
                        escribir.close();
                     } catch (IOException ex) {
                        Logger.getLogger(Registro.class.getName()).log(Level.SEVERE, null, ex);
                     }
                  }
               }
            }
         }
         JOptionPane.showMessageDialog(Inicio.getContainer(),"Licencia registrada.\nSistema "+Inicio.PRODUCTO_NOMBRE,"¡Felicidades!",JOptionPane.WARNING_MESSAGE);
         Constant.VERIFI_LIC=true;
      }else{
          JOptionPane.showMessageDialog(Inicio.getContainer(),"Licencia no valida, verifique y reintente","Mensaje",JOptionPane.WARNING_MESSAGE);
      }
   }

   // La licencia son cuatro claves de 5 caracteres, distintas entre sí y todas presentes en cve
   public static boolean validaLic(String wLic){
      // Only the first 20 characters are checked. A longer code passes if they pass, and a shorter
      // one fails at once.
      if (wLic.length()<20)return false;
      String[] wCves={wLic.substring(0,5),wLic.substring(5,10),
                      wLic.substring(10,15),wLic.substring(15,20)};
      // Each key may appear only once: "CLV01CLV01CLV03CLV04" is rejected here before the table is
      // searched.
      if (wCves[0].equals(wCves[1])|wCves[0].equals(wCves[2])|wCves[0].equals(wCves[3])|
          wCves[1].equals(wCves[2])|wCves[1].equals(wCves[3])|wCves[2].equals(wCves[3]))
         return false;
      int wValida=0;
      // Counts the keys found in cve. A key absent from the table adds nothing, so three matches
      // end the loops and return false.
      for (int j=0;j<=3|wValida==4;j++){
         for (int i=0;i<=27|wValida==4;i++){
            if (cve[i].equals(wCves[j])){
               // Setting i to 28 ends the scan of the 28-entry table after the first match for
               // this key.
               i=28;
               if (++wValida==4)return true;
            }
         }
      }
      return false;
   }
   private static String[] cve={"CLV01", "CLV02", "CLV03", "CLV04", "CLV05", "CLV06", "CLV07",
                                "CLV08", "CLV09", "CLV10", "CLV11", "CLV12", "CLV13", "CLV14",
                                "CLV15", "CLV16", "CLV17", "CLV18", "CLV19", "CLV20", "CLV21",
                                "CLV22", "CLV23", "CLV24", "CLV25", "CLV26", "CLV27", "CLV28"};
}
