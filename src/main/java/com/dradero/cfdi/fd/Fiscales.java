/*
 * Table record of a branch's fiscal data: numeric key, name, RFC, a three-line address field,
 * validated RFC, postal code and tax-regime code, laid out as record version 1 through init(1),
 * with no lookups attached.
 */
package com.dradero.cfdi.fd;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.util.XTabla;

public class Fiscales extends XTabla {
  public Entero fisNum=new Entero("000");               // Clave sucursal
  public Texto fisNom=new Texto(80);                   // Nombre
  public TextoMay fisReg=new TextoMay(13);              // RFC
  public Area fisDirec=new Area(3,60,240);              // Direccion
  public TextoMay fisRegValid=new TextoMay(13);         // RFC validados
  public Entero fisCP=new Entero("00000");              // CP
  public Entero fisRegFis=new Entero("000");            // Regimen fiscal
  
  public Fiscales() {
      init(1);
  }
}
