package com.dradero.cfdi.ventas;

import com.dradero.campos.Hora;
import com.dradero.campos.Numero;
import com.dradero.cfdi.CfdiInitV33;
import com.dradero.cfdi.IComplementoV33;
import com.dradero.cfdi.ImpuestosLoc.ImpuestoLocal;
import com.dradero.cfdi.ImpuestosLoc.ImpuestosLocComplemento;
import com.dradero.cfdi.educa.EducaComplemento;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Codigos;
import com.dradero.cfdi.fd.Folios;
import com.dradero.util.RegFacmes1;
import com.lordavex.ConstantLordavex;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;

import java.util.ArrayList;
import java.util.Date;

/**
 * Realiza el proceso de facturacion: graba la factura y su detalle, genera el CFDI e imprime
 * los documentos PDF.
 * 
 */
public class Fref626v33 {
  private Facmes       facmes;

  private Facmes1      facmes1;

  private Clientes     clientes;

  private Cfd          cfd;

  private Folios       folios;

  private int          wCont;

  private Fref630aV33  fref630a;

  private Numero       wPreVen = new Numero("#,###,##0.00");

  private long         wHor, wFecEmi;

  public Fref626v33( ArrayList<RegFacmes1> tDetalle, String wCli, String wSubt, String wDescu,
                     String wIva, String wTot, String wMetPCve,
                     String wIvaRet, String wIsrRet, String wTipoCambio, String strMoneda,
                     String wCondPago, int tpoDocto, int complemento,
                     ArrayList<ImpuestoLocal> impuestoLocals, String usos,
                     String facRelacionada, int intRed, Numero wfactorRet ) {
    facmes = new Facmes();
    facmes1 = new Facmes1();
    clientes = new Clientes();
    cfd = new Cfd();
    folios = new Folios();
    // llave de folio segun el tipo de documento
    if (tpoDocto == Facmes.DOCTO_FACTURA) {
      folios.folLla.setDato("1");
    } else {
      folios.folLla.setDato("3");
    }
    folios.leeRandom();
    // obtiene serie de acuerdo al tipo de documento
    facmes.facSerie.setDato(folios.folSer);
    // se posiciona en el siguiente folio disponible
    facmes.facNumFac.setDato(folios.folFol);
    wCont = 0;
    // Probes folio numbers upward from the stored next folio until one is free; a folio already
    // taken is skipped rather than overwritten, so the loop ends only after an insert.
    while (wCont == 0) {
      if (!facmes.leeRandom(facmes.facSerie, facmes.facNumFac)) {
        facmes.insert();
        // grabar siguiente folio a usar
        folios.folFol.setDato(facmes.facNumFac.add(1));
        folios.regraba();
        wCont = 1;
      } else {
        // si ya existe ese folio entonces avanza al siguiente
        facmes.facNumFac.setDato(facmes.facNumFac.add(1));
      }
    }
    facmes.facFecha.setDato(new Date());
    facmes.facNumCte.setDato(wCli);
    tablaDet(tDetalle);
    facmes.facImpBto.setDato(wSubt);
    facmes.facDescto.setDato(wDescu);
    facmes.facImpIva.setDato(wIva);
    facmes.facImpFac.setDato(wTot);
    // *********** altera argumentos en base al horario
    Hora wHora = new Hora();
    wHora.setDato(new Date());
    facmes.facHora.setDato(wHora); // agarra la hora como es
    // Restar 5 minutos
    wHor = facmes.facHora.getDate().getTime() - (5 * 60 * 1000);
    facmes.facHora.setDato(new Date(wHor));
    // si la hora es de 23:55 para adelante entonces
    // grabar un dia antes
    wHora.setDato("23:55:00");
    // After the 5 minute shift, any hour of 23:55 or later moves the invoice date back one day
    // (86400000 ms).
    if (facmes.facHora.mayorIgualQue(wHora)) {
      wFecEmi = facmes.facFecha.getDate().getTime() - (24 * 60 * 60 * 1000);
      facmes.facFecha.setDato(new Date(wFecEmi));
    }
    // *******************
    facmes.facMetPag.setDato(wMetPCve);
    facmes.facSt.setDato(0);
    facmes.facIvaRet.setDato(wIvaRet);
    facmes.facIsrRet.setDato(wIsrRet);
    // jalar observaciones del cliente
    clientes.cliNum.setDato(facmes.facNumCte);
    clientes.leeRandom(clientes.cliObs);
    facmes.facObs.setDato(clientes.cliObs);
    // almacenar tipo de documento
    facmes.facTpoDocto.setDato(tpoDocto);
    facmes.facMoneda.setDato(strMoneda);
    facmes.facUso.setDato(usos);
    // The header row must be rewritten here because it was inserted with only serie and folio
    // before the remaining fields were filled.
    facmes.regraba();
    // llenar archivo de cfd
    cfd.cfdSer.setDato(facmes.facSerie);
    cfd.cfdFol.setDato(facmes.facNumFac);
    cfd.insert();
    // genera factura xml-cfdi
    IComplementoV33 iComplemento = null;
    // Complemento 1 takes precedence over local taxes; when neither applies the complement stays
    // null.
    if (complemento == 1) {
      iComplemento = new EducaComplemento();
    } else if (impuestoLocals != null) {
      iComplemento = new ImpuestosLocComplemento(impuestoLocals);
    }
    new CfdiInitV33( facmes, tDetalle, wTipoCambio, wCondPago, iComplemento, facRelacionada,
        impuestoLocals, intRed, wfactorRet );
    // Reads the XML produced by CfdiInitV33, so the generation step must come first.
    LeeXMLv33 leeXML = new LeeXMLv33(facmes.facLLames.getDato());
    // imprime las n copias configuradas
    if (ConstantLordavex.NUM_COPIAS > 0) {
      fref630a = new Fref630aV33(facmes.facLLames.getDato(),3, leeXML, ConstantLordavex.NUM_COPIAS);
    }
    // imprime siempre 1 copia
    fref630a = new Fref630aV33(facmes.facLLames.getDato(),2, leeXML, 1);
  }

  /**
 * Recorrido de la tabla de detalle para grabar en facmes1
 * 
 * @param vDetalle
 */
  private void tablaDet( ArrayList<RegFacmes1> vDetalle ) {
    int i;
    for (i = 0; i < vDetalle.size(); i++) {
      grabaFac1(vDetalle.get(i), i);
    }
  }

  // catalogo de claves de producto
  private Codigos codigos = new Codigos();

  /**
 * Metodo que graba el detalle de la factura
 * 
 * @param regFacmes1
 * @param ind
 */
  public void grabaFac1( RegFacmes1 regFacmes1, int ind ) {
    // verifica que el codigo exista en catalogo principal
    codigos.codNum.setDato(regFacmes1.cveSAT);
    // An unknown product key is replaced by 01010101 so the detail row can still be saved.
    if (!codigos.leeRandom()) {
      // usar clave generica para mantener el proceso
      regFacmes1.cveSAT = "01010101";
    }
    facmes1.fac1Serie.setDato(facmes.facSerie);
    facmes1.fac1NoFac.setDato(facmes.facNumFac);
    // The line number is the row's index in the detail list, starting at 0.
    facmes1.fac1ArtCon.setDato(ind);
    facmes1.fac1Artic.setDato(regFacmes1.clave);
    facmes1.fac1Canti.setDato(regFacmes1.cantidad);
    facmes1.fac1Descr.setDato(regFacmes1.descripGraba);
    facmes1.fac1PreNet.setDato(regFacmes1.precioCapturado);
    facmes1.fac1PreVe.setDato(regFacmes1.precioCapturado);
    facmes1.fac1Unidad.setDato(regFacmes1.unidad);
    facmes1.fac1IndIva.setDato(regFacmes1.indIva);
    // *** quitar el iva al precio de venta
    wPreVen.setDato(facmes1.fac1PreVe);
    // When the IVA indicator is 1 the price is divided by 1.16, e.g. 116.00 stored as 100.00; the
    // net price keeps the captured value.
    if (facmes1.fac1IndIva.getInt() == 1) {
      wPreVen.setDato(wPreVen.divide(1.16));
    }
    facmes1.fac1PreVe.setDato(wPreVen);
    // ********************************************************
    facmes1.insert();
  }
}
