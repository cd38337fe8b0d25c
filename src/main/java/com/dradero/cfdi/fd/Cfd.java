package com.dradero.cfdi.fd;

import com.dradero.campos.Binario;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Redefines;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.util.XTabla;

/**
 * Table of issued vouchers, keyed by series plus folio through cfdLLa.
 */
public class Cfd extends XTabla {
  public TextoMay cfdSer=new TextoMay(1);               // Serie
  public Entero cfdFol=new Entero("000000");            // Folio
  /**
   * The key redefines series and folio together, so both must be filled before reading by key.
   */
  public Redefines cfdLLa=new Redefines(cfdSer,cfdFol);
  public Texto cfdSerSello=new Texto(20);              // Serie del certificado del sello
  public Texto cfdSelloV2=new Texto(300);              // Sello del comprobante
  public Texto cfdNumApr=new Texto(10);                // Numero de aprobacion o folio
  public Numero cfdAnoApr=new Numero("0000");           // ano de aprobacion
  public Texto cfdCadenaV2=new Texto(10000);            // Cadena
  public Binario cfdXMLv2=new Binario();                // XML asociado
  public Entero cfdCode=new Entero("00000");            // Estado de cancelacion
  public Entero cfdRecu=new Entero("0");                // Recuperado
  public Entero cfdVersion=new Entero("0");             // Version recuperada
  public Cfd() {
      init(2);        // Version 2 del registro de la tabla
  }
}
