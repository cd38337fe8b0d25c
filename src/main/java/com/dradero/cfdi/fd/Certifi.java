package com.dradero.cfdi.fd;

import com.dradero.campos.Binario;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.Password;
import com.dradero.campos.TextoMay;
import com.dradero.util.XTabla;

/**
 * Digital-seal certificate record per branch, with its validity dates and the .cer, .key and PEM
 * files.
 */
public class Certifi extends XTabla {
  public Numero cerNum=new Numero("000");               // Clave sucursal
  public TextoMay cerCerti=new TextoMay(20);            // Numero de certificado de sello digital
  public Password cerArchPass=new Password();           // Password de archivos
  public Fecha cerVigIni=new Fecha();                   // Vigencia inicial
  public Fecha cerVigFin=new Fecha();                   // Vigencia final
  public Binario cerArchCer=new Binario();              // Archivo certificado (XXX.cer)
  public Binario cerArchKey=new Binario();              // Archivo private key (XXX.key)
  public Binario cerArchRSA=new Binario();              // Archivo PEM
  
  public Certifi() {
      // Version 1 of the record layout.
      init(1);
  }
}
