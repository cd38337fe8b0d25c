/*
 * Loads the SAT catalogs for CFDI 3.3 from CSV entries in the classpath zip Datos1V33.zip into
 * database tables, with one public method per catalog and a splash message shown before each load.
 * Most methods reuse a single table object: an anonymous LeeArchivoZip subclass receives each row
 * as datos[] in subLectura, copies the columns into the object's fields and calls insert. In every
 * call, the third LeeArchivoZip argument equals the number of columns its callback reads. codigos
 * and codigos1 instead run prepared INSERT statements on the connection of the shared Origen field
 * and skip duplicate-key errors. codigos1 writes codigos2 rows whose first column must match the
 * two rows that codigos2() inserts into Codigos1. The two *Mayusculas methods rewrite existing
 * records only when the Derby network client driver is configured.
 */
package com.dradero.cfdiv33.install;

import com.dradero.cfdi.fd.Codigos;
import com.dradero.cfdi.fd.Codigos1;
import com.dradero.cfdi.fd.FormaPago;
import com.dradero.cfdi.fd.Monedas;
import com.dradero.cfdi.fd.RegimenFiscal;
import com.dradero.cfdi.fd.Relacion;
import com.dradero.cfdi.fd.Unidades;
import com.dradero.cfdi.fd.Usos;
import com.dradero.util.Inicio;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.LeeArchivoZip;
import com.dradero.util.Origen;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Clase para actualizar los catalogos del SAT
 */
public class InstallDatosSAT {
  //Datos que forman los códigos1 y los Códigos2
  private String strGdaDato2 = "";
  /**
   * Four-character prefix of datos[3] last sent to codigos3, just as strGdaDato2 keeps the
   * two-character prefix of datos[1] last sent to codigos2. codigos1 resets both before reading,
   * so a rerun starts with no remembered prefix.
   */
  private String strGdaDato3 = "";
  /**
   * These are fields rather than locals so the anonymous row callbacks can reuse one statement for
   * every row. Each one is prepared once per call of the method that uses it.
   */
  private PreparedStatement psCodigos;
  private PreparedStatement psCodigos2;
  private PreparedStatement psCodigos3;
  private PreparedStatement psCodigos4;

  /**
   * Catalogo de monedas y se marcan algunas para mostrarlas de inicio
   */
  public void monedas() {
    // One object serves every row: its fields are overwritten before each insert.
    Monedas monedas = new Monedas();
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Monedas");
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "moneda.csv", 3) {
      @Override
      public void subLectura(String datos[]) {
        monedas.monNum.setDato(datos[0]);
        monedas.monNom.setDato(datos[1]);
        monedas.monDecim.setDato(datos[2]);
        // Only MXN and USD get status "0", which the method description gives as the mark for
        // currencies shown from the start. Any other code, e.g. EUR, gets "1".
        if(datos[0].equals("MXN")||datos[0].equals("USD")){
          monedas.monSta.setDato("0");
        }else{
          monedas.monSta.setDato("1");}
        monedas.insert();
      }
    };

  }

  /**
   * Catalogo de formas de pago
   */
  public void formaPago() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Formas de pago");
    FormaPago formaPago = new FormaPago();
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "formapago.csv", 2) {
      @Override
      public void subLectura(String datos[]) {
        formaPago.formaPagoNum.setDato(datos[0]);
        formaPago.formaPagoNom.setDato(datos[1]);
        formaPago.insert();
      }
    };
  }

  /**
   * Catalogo de unidades
   */
  public void unidades() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Unidades"); 
    Unidades unidades = new Unidades();
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "unidades.csv", 2) {
      @Override
      public void subLectura(String datos[]) {
        unidades.uniNum.setDato(datos[0]);
        unidades.uniNom.setDato(datos[1]);
        unidades.insert();
      }
    };
  }
  /**
   * En el caso de servidores Clientes se indica que se tienen que pasar los datos a Mayusculas
   * se regraban los registros.
   * @param unidades Le pasamos el objeto para guardarlos aqui 
   */
  public void unidadesMayusculas(Unidades unidades){
    // The rewrite happens only with the Derby network client driver; with any other driver the
    // method does nothing.
    if (Origen.DRIVER.equals("org.apache.derby.jdbc.ClientDriver")) {
      new LecturaSecuencial(unidades, "") {
        @Override
        public void subLectura() {
          // Uppercases first and then swaps only the five accented capital vowels, so "métrico"
          // becomes "METRICO". Letters such as Ñ or Ü are left as they are.
          unidades.uniNom.setDato(unidades.uniNom.getDato().toUpperCase().
            replace('Á','A').replace('É','E').replace('Í','I').replace('Ó','O').replace('Ú','U'));
          unidades.regraba();
          Inicio.renderSplashFrame1(unidades.uniNom.getDato());
        }
      };
    }
    
  }
  /**
   * En el caso de servidores Clientes se indica que se tienen que pasar los datos a Mayusculas
   * se regraban los registros.
   * @param codigos Le pasamos el objeto con los registros a regrabar
   */
  public void codigosMayusculas(Codigos codigos){
    if (Origen.DRIVER.equals("org.apache.derby.jdbc.ClientDriver")) {
      new LecturaSecuencial(codigos, "") {
        @Override
        public void subLectura() {
          codigos.codNom.setDato(codigos.codNom.getDato().toUpperCase().
              replace('Á','A').replace('É','E').replace('Í','I').replace('Ó','O').replace('Ú','U'));
          codigos.regraba();
          Inicio.renderSplashFrame1(codigos.codNom.getDato());
        }
      };
    }
    
  }
  
  

  /**
   * Catalogo de regimen fiscal
   */
  public void regimenFiscal() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Régimen Fiscal");
    RegimenFiscal regimenFiscal = new RegimenFiscal();
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "regimenfiscal.csv", 4) {
      @Override
      public void subLectura(String datos[]) {
        regimenFiscal.regFisNum.setDato(datos[0]);
        regimenFiscal.regFisDesc.setDato(datos[1]);
        regimenFiscal.regFisFisica.setDato(datos[2]);
        regimenFiscal.regFisMoral.setDato(datos[3]);
        regimenFiscal.insert();
      }
    };
  }
  /**
   * Supplies the connection for the prepared statements and the duplicate-insert error code
   * checked in codigos and codigos1. It is initialised when the instance is built, even though it
   * is declared after the earlier methods.
   */
  private Origen origen = new Origen();

  /**
   * Catalogo de productos y servicios
   */
  public void codigos() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Códigos Productos");
    try {
      psCodigos = origen.getConn().prepareStatement("INSERT INTO codigos VALUES(?,?)");
    } catch (SQLException ex) {
      Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
    }
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "codigos.csv", 2) {
      @Override
      public void subLectura(String datos[]) {
        try {
          psCodigos.setString(1, datos[0]);
          psCodigos.setString(2, datos[1]);
          psCodigos.executeUpdate();
        } catch (SQLException ex) {
          // Duplicate-key errors are ignored, so a reload over an existing table skips codes that
          // are already stored. Any other error code is printed and logged.
          if (ex.getErrorCode() != origen.insertDuplicateError) {
            System.out.println("Error:" + ex.getErrorCode());
            Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
          }
        }

      }
    };
  }

  /**
   * Guardamos los datos para los codigos Producto y Servicio que el el catalogo internamente se
   * ponen uno en registro cada nivel de productos
   */
  public void codigos2() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Servicios");
    Codigos1 codigos1 = new Codigos1();
    //Alimenta el servicio Producto 1
    codigos1.cod1Num.setDato("1");
    codigos1.cod1Nom.setDato("Producto");
    codigos1.insert();
    //Alimenta el servicio Servicio 2
    codigos1.cod1Num.setDato("2");
    codigos1.cod1Nom.setDato("Servicio");
    codigos1.insert();

  }

  /**
   * Las clases y familias del catalogo de productos y servicios deben estar relacionados y agregados
   * de una forma específica, se valida si cambio la familia o se cambio la clase siempre se debe
   * cumplir con eso.
   */
  public void codigos1 () {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Clases y Familia");
    strGdaDato2 = "";
    strGdaDato3 = "";
    try {
      psCodigos2 = origen.getConn().prepareStatement("INSERT INTO codigos2 VALUES(?, ?, ?)");
      psCodigos3 = origen.getConn().prepareStatement("INSERT INTO codigos3 VALUES(?, ?)");
      psCodigos4 = origen.getConn().prepareStatement("INSERT INTO codigos4 VALUES(?, ?)");
    } catch (SQLException ex) {
      System.out.println(ex);
      Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
      // If any of the three statements cannot be prepared, the whole process ends here before any
      // row is read.
      System.exit(0);
    }
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "codigos1.csv", 7) {
      @Override
      public void subLectura(String datos[]) {
        try {
          // Every row inserts one codigos4 record: the first six characters of column 5 paired
          // with column 6. A value shorter than the substring length throws
          // StringIndexOutOfBoundsException, which the SQLException handlers do not catch.
          psCodigos4.setString(1, datos[5].substring(0, 6));
          psCodigos4.setString(2, datos[6]);
          try {
            psCodigos4.executeUpdate();
          } catch (SQLException ex) {
            // Every failure prints its error code, duplicates included, but only non-duplicate
            // errors are logged.
            System.out.println("Error:" + ex.getErrorCode());
            if (ex.getErrorCode() != origen.insertDuplicateError) {
              Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
            }
          }

          // A class row is written only when the four-character prefix differs from the previous
          // row's. For consecutive prefixes "1010", "1010", "1011", only the first and third rows
          // insert. This relies on the CSV being grouped by class; a repeated group is caught as a
          // duplicate.
          if (!strGdaDato3.equals(datos[3].substring(0, 4))) {
            psCodigos3.setString(1, datos[3].substring(0, 4));
            psCodigos3.setString(2, datos[4]);
            try {
              psCodigos3.executeUpdate();
            } catch (SQLException ex) {
              System.out.println("Error:" + ex.getErrorCode());
              if (ex.getErrorCode() != origen.insertDuplicateError) {
                Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
              }
            }
            // The prefix is stored even if the insert failed, so a failed class is not retried for
            // the rows that follow.
            strGdaDato3 = datos[3].substring(0, 4);
            // The family check sits inside the class-change branch, so a family is considered only
            // on rows where the class prefix changed.
            if (!strGdaDato2.equals(datos[1].substring(0, 2))) {
              // Column 0 equal to "Servicio" maps to "2" and anything else to "1", matching the
              // rows created by codigos2().
              psCodigos2.setString(1, datos[0].equals("Servicio") ? "2" : "1");
              psCodigos2.setString(2, datos[1].substring(0, 2));
              psCodigos2.setString(3, datos[2]);
              try {
                psCodigos2.executeUpdate();
              } catch (SQLException ex) {
                System.out.println("Error:" + ex.getErrorCode());
                if (ex.getErrorCode() != origen.insertDuplicateError) {
                  Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
                }
              }
              strGdaDato2 = datos[1].substring(0, 2);
            }
          }
        } catch (SQLException ex) {
          Logger.getLogger(InstallDatosSAT.class.getName()).log(Level.SEVERE, null, ex);
        }

      }

    };

  }

  /**
   * Catalogo de relacion entre CFDI
   */
  public void relacion() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Tipos de relación entre CFDI");
    Relacion relacion = new Relacion();
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "relacion.csv", 2) {
      @Override
      public void subLectura(String datos[]) {
        relacion.relaNum.setDato(datos[0]);
        relacion.relaNom.setDato(datos[1]);
        relacion.insert();
      }
    };
  }

  /**
   * Catalogo del uso del comprobante
   */
  public void usos() {
    Inicio.renderSplashFrame("Actualizando catálogos SAT: Usos de comprobantes");
    Usos usos = new Usos();
    new LeeArchivoZip("/com/dradero/cfdiv33/install/Datos1V33.zip", "usos.csv", 4) {
      @Override
      public void subLectura(String datos[]) {
        usos.usoNum.setDato(datos[0]);
        usos.usoNom.setDato(datos[1]);
        usos.usoFis.setDato(datos[2]);
        usos.usoMor.setDato(datos[3]);
        usos.insert();
      }
    };
  }
}
