package com.dradero.cfdi.fd;

import com.dradero.campos.Binario;
import com.dradero.campos.Entero;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.Redefines;
import com.dradero.campos.TextoMay;
import com.dradero.util.XTabla;

/**
 * Cancelled vouchers, keyed by series plus folio like Cfd.
 */
public class Faccan extends XTabla {
  public TextoMay fcanSer=new TextoMay(1);             // Llave cancelados
  public Entero fcanFol=new Entero("000000");
  public Redefines fcanLLa=new Redefines(fcanSer,fcanFol);
  
  public Entero fcanUsua=new Entero("000");
  public Fecha fcanFecha=new Fecha();
  public Numero fcanHorCan=new Numero("000000");
  public Binario fcanAcuse=new Binario();              // Acuse SAT  
  /**
   * Marks that the change of cancellation state is still pending in the cfd table.
   */
  public Entero fcanUpdate=new Entero("0");        // Pendiente de Update a tabla cfd
  public Entero fcanCode=new Entero("00000");      // Estado de cancelacion  
  public Faccan() {
      // Version 2 of the layout; changing the fields requires changing this number.
      init(2);        // Version 2 del registro de la tabla
  }
}
