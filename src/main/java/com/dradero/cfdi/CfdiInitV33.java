/*
 * Turns one facmes invoice or credit note and its detail lines into the header and concept texts
 * that CreaComprobanteV33 signs. The constructor first chooses the number formats, then leeDatos
 * fills the header from facmes, the certificate, the issuer's fiscal record and the customer.
 * llenaDetalle builds each concept and keeps running IVA and retention totals in fields, which
 * leeDatos then copies into the global tax section. Once init returns, the XML and status code are
 * saved into the Cfd record that leeDatos read. For a credit note, procesaXML pulls the UUID of
 * the related invoice out of that invoice's stored XML.
 */
package com.dradero.cfdi;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.ImpuestosLoc.ImpuestoLocal;
import com.dradero.cfdi.fd.Certifi;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.ventas.PagosComplemento;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.util.Inicio;
import com.dradero.util.DraderoClient;
import com.dradero.util.RegFacmes1;
import com.lordavex.ConstantLordavex;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a CFDI 3.3 comprobante from a facmes record and its detail lines, stores the generated
 * XML and status code in the Cfd record, and sends the XML to the lordavex server.
 */
public class CfdiInitV33 {

  /*var para datos fiscales del emisor*/
  private Cfd cfd;
  private Cfd cfdRela;
  public Clientes clientes = new Clientes();

  private Fiscales fiscales = new Fiscales();
  private Certifi certifi = new Certifi();
  private CfdTxtV33 cfdTxt = new CfdTxtV33();

  //var para todos los otros objetos
  private ArrayList<Cfd1TxtV33> detalle;
  private CreaComprobanteV33 comprobante;
  private Numero importeDesc = new Numero("#########0.00");
  private Numero importeTmp = new Numero("#########0.00");
  private Numero cantidadTmp = new Numero("#########0.000");
  private Numero wIva = new Numero("0.000000");
  public int status;
  private Facmes facmes;
  private String facRelacionada;
  private String uuidRel;
  private ArrayList<ImpuestoLocal> impuestoLocals;
  private boolean conTasaCero = false;
  private Numero wfactorRet;

  /* recibe el facmes, el detalle y el complemento */
  public CfdiInitV33(
      Facmes facmes,
      ArrayList<RegFacmes1> regFacmes1s,
      String tipoCambio,
      String conPag,
      IComplementoV33 iComplemento,
      String facRelacionada,
      ArrayList<ImpuestoLocal> impuestoLocals, int intRed, Numero wfactorRet) {
    this.facmes = facmes;
    this.facRelacionada = facRelacionada; //Folio relacionado
    this.wfactorRet = wfactorRet;         //Tasa de la retines de aiva
    this.impuestoLocals = impuestoLocals;


    // intRed 4 gives four-decimal formats for the IVA, retention and line amounts, and any other
    // value gives two. These fields must be created before leeDatos, because llenaDetalle calls
    // inicializa on them.
    if (intRed == 4) {
      importeIva = new Numero("#########0.0000");
      retencion1_4 = new Numero("#########0.0000");
      retencion2_4 = new Numero("#########0.0000");
      importeTmp4 = new Numero("#########0.0000");
      importeDet4 = new Numero("#########0.0000");
    } else {
      importeIva = new Numero("#########0.00");
      retencion1_4 = new Numero("#########0.00");
      retencion2_4 = new Numero("#########0.00");
      importeTmp4 = new Numero("#########0.00");
      importeDet4 = new Numero("#########0.00");
    }

    // leeDatos also creates and reads cfd, so it must run before cfd is written below.
    leeDatos(facmes, conPag, regFacmes1s, iComplemento);
    cfdTxt.TipoCambio.setDato(tipoCambio);

    // The complement's creaInitDetalle has already run for each line inside leeDatos, so creaInit
    // comes after the per-line calls but before the comprobante is built.
    if (iComplemento != null) iComplemento.creaInit();

    /*ahora si ... se procede a la llamada formal*/
    comprobante = new CreaComprobanteV33(cfdTxt, detalle, certifi, iComplemento);

    // The status is stored whatever its value. Only zero sends the XML, and any other value shows
    // comprobante.mensajeErr.
    status = comprobante.init();



    /*grabo valores devueltos*/
    cfd.cfdXMLv2.setDato(comprobante.comprobanteXML.bytes1);
    // The record keeps its code and version 3 and is saved with regraba even when the status is an
    // error.
    cfd.cfdCode.setDato(status);
    cfd.cfdVersion.setDato(3);
    cfd.regraba();

    /*envio al servidor de lordavex el archivo XML original como timbrado y certificado por el SAT*/
    DraderoClient client = new DraderoClient();
    // The XML goes out keyed by the facmes primary key, and only for a zero status.
    if (status == 0) {
      try {
        client.enviarFacturaXML(facmes.facLLames.getDato(), comprobante.comprobanteXML.bytes1);
      } catch (IOException e) {
      }
    }


    if (status != 0) {
      Inicio.mensajeError("Error:" + status + " " + comprobante.mensajeErr);
    }

  }

  /**
   * The discount percentage becomes a fraction here, so 15 is stored as 0.150.
   */
  private Numero factorDesc = new Numero("000.000");

  private void leeDatos(Facmes facmes, String conPag, ArrayList<RegFacmes1> regFacmes1s,
      IComplementoV33 iComplemento) {
    cfd = new Cfd();

    /*leo datos del certificado*/
    certifi.cerNum.setDato(1);
    // Certificate record 1 supplies NoCertificado and is also passed to CreaComprobanteV33.
    certifi.leeRandom();

    /*guardo la llave primaria del lordavex*/
    cfd.cfdLLa.setDato(facmes.facLLames);
    // The Cfd record is found by the facmes key, and the constructor later writes it back with the
    // results.
    cfd.leeRandom();

    fiscales.fisNum.setDato(1);
    fiscales.leeRandom();

    /*conceptos principales de despliege*/
    cfdTxt.Version.setDato("3.3");
    cfdTxt.Serie.setDato(facmes.facSerie);
    cfdTxt.Folio.setDato(facmes.facNumFac);
    // Date and time are joined with "T" into the ISO-style Fecha.
    cfdTxt.Fecha.setDato(facmes.facFecha + "T" + facmes.facHora);
    cfdTxt.NoCertificado.setDato(certifi.cerCerti);

    // A payment complement gets type P, currency XXX and zero totals, and sets no FormaPago or
    // MetodoPago.
    if (iComplemento != null && iComplemento instanceof PagosComplemento) {
      cfdTxt.TipoDeComprobante.setDato("P");
      cfdTxt.Moneda.setDato("XXX");
      cfdTxt.SubTotal.setDato("0");
      cfdTxt.Total.setDato("0");
    } else {

      // importeTmp serves only as a two-decimal buffer for the facmes amounts.
      importeTmp.setDato(facmes.facImpBto);
      cfdTxt.SubTotal.setDato(importeTmp);
      importeTmp.setDato(facmes.facImpFac);
      cfdTxt.Total.setDato(importeTmp);
      if (facmes.facMoneda.getDato().equals("")) {
        cfdTxt.Moneda.setDato("MXN");
      } else {
        cfdTxt.Moneda.setDato(facmes.facMoneda);
      }

      // The payment form is written as two digits, so 3 becomes "03".
      Entero entero = new Entero("00");
      entero.setDato(facmes.facMetPag);
      cfdTxt.FormaPago.setDato(entero);


      /*y cambio el metodo de pago segun la forma*/
      if (entero.getInt() == 99) {
        // Payment form 99 means deferred payment (PPD) and carries the payment conditions. Every
        // other form is PUE.
        cfdTxt.MetodoPago.setDato("PPD");
        cfdTxt.CondicionesDePago.setDato(conPag);
      } else {
        cfdTxt.MetodoPago.setDato("PUE");
      }

      //notacionde credito
      if (facmes.facTpoDocto.getInt() == Facmes.DOCTO_NOTA_CRE) {
        // A credit note is type E and is always PUE with relation 01. It looks up the related
        // invoice by facRelacionada and takes the UUID from that invoice's stored XML.
        cfdTxt.TipoDeComprobante.setDato("E");
        cfdTxt.MetodoPago.setDato("PUE");
        cfdTxt.TipoRelacion.setDato("01");
        /*pregunto si tiene alguna factura relacionada*/
        cfdRela = new Cfd();
        cfdRela.cfdLLa.setDato(facRelacionada);

        // uuidRel stays empty when there is no record, the XML is empty, or no UUID attribute is
        // found.
        uuidRel = "";
        if (cfdRela.leeRandom(cfdRela.cfdXMLv2)) {
          byte[] xml = cfdRela.cfdXMLv2.getBytes();
          if (xml != null && xml.length > 0) {
            procesaXML(xml);
          }
        }
        cfdTxt.UUID.setDato(uuidRel);
      } else {
        cfdTxt.TipoDeComprobante.setDato("I");
      }

    }

    cfdTxt.LugarExpedicion.setDato(fiscales.fisCP);

    cfdTxt.Rfc.setDato(fiscales.fisReg);
    cfdTxt.Nombre.setDato(fiscales.fisNom);
    cfdTxt.RegimenFiscal.setDato(fiscales.fisRegFis);

    /*cargo datos del cliente*/
    clientes.cliNum.setDato(facmes.facNumCte);
    clientes.leeRandom();

    /*ahora la parte del CFDI relativo al cliente*/
    cfdTxt.rRFC.setDato(clientes.cliReg);
    // Customer number 1 gets the generic RFC, which replaces the cliReg set just before.
    if (clientes.cliNum.getInt() == 1) cfdTxt.rRFC.setDato("XAXX010101000");
    cfdTxt.rNombre.setDato(clientes.cliNom + " " + clientes.cliNom1);
    cfdTxt.UsoCFDI.setDato(facmes.facUso);

    /*ahora la parte mas dificil, el detalle*/
    detalle = new ArrayList<Cfd1TxtV33>();
    // This call must come before the global taxes, because it fills importeIva, retencion1_4 and
    // retencion2_4 and sets conTasaCero.
    llenaDetalle(regFacmes1s, iComplemento, facmes.facDescto);

    /*primero asigno impuestos globales por si se ocupan datos*/
    if (facmes.facImpIva.mayorQue(0)) {
      // facImpIva only decides whether the 16% transfer appears. Its amount is the sum of the
      // per-line IVA, passed through importeTmp's two-decimal format.
      cfdTxt.traslado.Impuesto.setDato("002");
      cfdTxt.traslado.TipoFactor.setDato("Tasa");
      importeTmp.setDato(importeIva);
      cfdTxt.traslado.Importe.setDato(importeTmp);
      cfdTxt.traslado.TasaOCuota.setDato("0.160000");
      cfdTxt.TotalImpuestosTrasladados.setDato(importeTmp);
    } else if (conTasaCero) //TASA CERO
    {
      // When no IVA is charged but some line is zero-rated, the transferred total is "0.00".
      cfdTxt.TotalImpuestosTrasladados.setDato("0.00");
    }

    // A zero-rate summary is added next to the 16% one whenever any line was zero-rated.
    if (conTasaCero) {
      cfdTxt.traslado0.Impuesto.setDato("002");
      cfdTxt.traslado0.TipoFactor.setDato("Tasa");
      cfdTxt.traslado0.Importe.setDato("0.00");
      cfdTxt.traslado0.TasaOCuota.setDato("0.000000");
    }

    /*ahora veo las retenciones*/
    if (facmes.facIvaRet.mayorQue(0) || facmes.facIsrRet.mayorQue(0)) {
      // Retained total = IVA retention + ISR retention, for example 10.6667 + 10.0000 = 20.6667,
      // written through importeTmp's format.
      importeTmp.setDato(retencion1_4);
      importeTmp.setDato(importeTmp.add(retencion2_4));
      cfdTxt.TotalImpuestosRetenidos.setDato(importeTmp);
      // Each retention summary appears only when its facmes amount is positive. The amounts are
      // the line sums, not the facmes fields.
      if (facmes.facIvaRet.mayorQue(0)) {
        //@aiva
        cfdTxt.retencion1.Impuesto.setDato("002");
        cfdTxt.retencion1.Importe.setDato(retencion1_4);
      }

      if (facmes.facIsrRet.mayorQue(0)) {
        cfdTxt.retencion2.Impuesto.setDato("001");
        cfdTxt.retencion2.Importe.setDato(retencion2_4);
      }

    }

  }

  private CatUnid catUnid = new CatUnid();
  /**
   * Running totals, reset at the start of llenaDetalle. Their decimal format is set by the
   * constructor's intRed check.
   */
  private Numero importeIva;
  private Numero retencion1_4;
  private Numero retencion2_4;
  private Numero importeTmp4;
  private Numero importeDet4;
  private DocumentBuilderFactory factory;
  private Document documento;
  private DocumentBuilder builder;
  private byte[] bytes1;

  private void llenaDetalle(ArrayList<RegFacmes1> regFacmes1s,
                            IComplementoV33 iComplemento,
                            Numero descu) {
    // factorDesc is reused for every line, for example 15 / 100 = 0.150.
    factorDesc.setDato(descu.divide(100));

    // The totals are reset so each call starts from zero.
    importeDesc.setDato(0);
    importeIva.inicializa();
    retencion1_4.inicializa();
    retencion2_4.inicializa();

    for (int ind = 0; ind < regFacmes1s.size(); ind++) {
      /*item del regFacmes*/
      RegFacmes1 regFacmes1 = regFacmes1s.get(ind);

      /*item del cfdit*/
      cantidadTmp.setDato(regFacmes1.cantidad);
      importeTmp4.setDato(regFacmes1.precioCapturado);

      // When USA_TITULOS_EN_CONCEPTOS is true, a line whose quantity or price is not positive is
      // left out as a title line. Payment complements are the exception.
      if (
          !ConstantLordavex.USA_TITULOS_EN_CONCEPTOS
              || (cantidadTmp.mayorQue(0) && importeTmp4.mayorQue(0)
              || cfdTxt.TipoDeComprobante.getDato().equals("P"))) {
        Cfd1TxtV33 cfd1 = new Cfd1TxtV33();
        /*siempre desplega la decripcion*/
        cfd1.Descripcion.setDato(regFacmes1.descripcion);
        cfd1.NoIdentificacion.setDato(regFacmes1.clave);

        /*obtengo la clave SAT para buscar la unidad de medida*/
        catUnid.catUUni.setDato(regFacmes1.unidad);

        // Credit notes use a fixed product key 84111506 and unit ACT, whatever the line's own
        // unit.
        if (facmes.facTpoDocto.getInt() == Facmes.DOCTO_NOTA_CRE) {
          //nota de credito
          cfd1.ClaveProdServ.setDato("84111506");
          cfd1.ClaveUnidad.setDato("ACT");
          cfd1.Unidad.setDato("Actividad");
        } else if (cfdTxt.TipoDeComprobante.getDato().equals("P")) {
          cfd1.ClaveUnidad.setDato("ACT");
          cfd1.ClaveProdServ.setDato("84111506");
        } else {
          // An empty SAT key defaults to 01010101, and the default is also written back into the
          // caller's regFacmes1.
          if (regFacmes1.cveSAT.equals(""))
            regFacmes1.cveSAT = "01010101";
          cfd1.ClaveProdServ.setDato(regFacmes1.cveSAT);
          // A failed unit lookup falls back to H87 / PIEZA. The same default applies when
          // isInicializado() is true for either field.
          if (!catUnid.leeRandom()) {
            catUnid.catUSAT.setDato("H87");
            catUnid.catUDes.setDato("PIEZA");
          }

          if (catUnid.catUSAT.isInicializado() || catUnid.catUDes.isInicializado()) {
            /*No encontro datos*/
            catUnid.catUSAT.setDato("H87");
            catUnid.catUDes.setDato("PIEZA");
          }

          String tmpUni = catUnid.catUDes.getDato();
          // The unit description is cut to 20 characters.
          if (tmpUni.length() > 20) {
            tmpUni = tmpUni.substring(0, 20);
          }
          cfd1.ClaveUnidad.setDato(catUnid.catUSAT);
          cfd1.Unidad.setDato(tmpUni);
        }

        String canti = cantidadTmp.getDato();
        // A ".000" ending is removed, so "5.000" becomes "5" while "2.500" stays as it is.
        if (canti.endsWith(".000")) canti = canti.substring(0, canti.length() - 4);
        cfd1.Cantidad.setDato(canti);

        /*ahora valido si separo o no separo el importe de su iva*/
        if (regFacmes1.indIva.equals("01"))
          importeTmp4.setDato(importeTmp4.divide(1.16));
        // For indIva 01 the captured price includes IVA and has just been divided by 1.16, so
        // 116.00 becomes 100.0000.
        if (cfdTxt.TipoDeComprobante.getDato().equals("P")) {
          cfd1.ValorUnitario.setDato("0");
          cfd1.Importe.setDato("0");
        } else {
          cfd1.ValorUnitario.setDato(importeTmp4);
          // Line amount = unit value × quantity, for example 100.0000 × 3 = 300.0000.
          importeDet4.setDato(importeTmp4.multiply(regFacmes1.cantidad));
          cfd1.Importe.setDato(importeDet4);
        }

        /*ahora para el descuento*/

        if (descu.mayorQue(0)) {
          // Discount = line amount × factorDesc, for example 300 × 0.150 = 45, which leaves a base
          // of 255. The discount is also added to importeDesc.
          importeTmp4.setDato(importeDet4.multiply(factorDesc));
          cfd1.Descuento.setDato(importeTmp4);
          importeDesc.setDato(importeDesc.add(importeTmp4));
          importeDet4.setDato(importeDet4.subtract(importeTmp4));
        }

        /**********************************************/
        //CALCULAR LOS IMPUESTOS LOCAES EN EL CONCEPTO

        if (impuestoLocals != null) {

          // Each local tax with tipoCalculo 1 lowers the tax base by base × rate / 100. At a 2%
          // rate, 255 × 0.02 = 5.10, so the base becomes 249.90.
          Numero importeDet1 = new Numero("#########0.00");
          importeDet1.inicializa();

          for (ImpuestoLocal impuestoLocal : impuestoLocals) {
            if (impuestoLocal.tipoCalculo == 1) {

              Numero factor2 = new Numero("00.0000");
              factor2.setDato(impuestoLocal.wTasaImp.divide(100));

              importeDet1.setDato(importeDet1.add(importeDet4.multiply(factor2)));
            }
          }

          importeDet4.setDato(importeDet4.subtract(importeDet1));
        }
        /**********************************************/

        if (!cfdTxt.TipoDeComprobante.getDato().equals("P")) {
          // The IVA base is net of both the discount and the local taxes.
          cfd1.traslado1.Base.setDato(importeDet4);
          cfd1.traslado1.Impuesto.setDato("002");

          // indIva 02 is exempt and has no rate or amount. 01 is taxed at 16%. Any other value is
          // zero-rated and sets conTasaCero.
          if (regFacmes1.indIva.equals("02")) {   //EXCENTO
            cfd1.traslado1.TipoFactor.setDato("Exento");
          } else if (regFacmes1.indIva.equals("01")) {  //IVA
            //info de traslado
            cfd1.traslado1.TipoFactor.setDato("Tasa");
            wIva.setDato("0.160000");
            cfd1.traslado1.TasaOCuota.setDato(wIva);
            // Line IVA = base × 0.16, for example 249.90 × 0.16 = 39.984, and it is added to
            // importeIva.
            importeTmp4.setDato(importeDet4.multiply(wIva));
            cfd1.traslado1.Importe.setDato(importeTmp4);
            importeIva.setDato(importeIva.add(importeTmp4));

            /*veo si trae el detalle del iva retenido para amarrarlo al art*/
            if (facmes.facIvaRet.mayorQue(0)) {
              // Both retentions are attached only to 16% lines. The IVA retention rate is the
              // wfactorRet passed to the constructor.
              cfd1.retenido1.Base.setDato(importeDet4);
              cfd1.retenido1.Impuesto.setDato("002");
              cfd1.retenido1.TipoFactor.setDato("Tasa");
              cfd1.retenido1.TasaOCuota.setDato(wfactorRet);
              importeTmp4.setDato(importeDet4.multiply(wfactorRet));
              cfd1.retenido1.Importe.setDato(importeTmp4);
              retencion1_4.setDato(retencion1_4.add(importeTmp4));
            }

            if (facmes.facIsrRet.mayorQue(0)) {
              // ISR retention is a fixed 10% of the same base.
              cfd1.retenido2.Base.setDato(importeDet4);
              cfd1.retenido2.Impuesto.setDato("001");
              cfd1.retenido2.TipoFactor.setDato("Tasa");
              cfd1.retenido2.TasaOCuota.setDato("0.100000");
              importeTmp4.setDato(importeDet4.multiply("0.10"));
              cfd1.retenido2.Importe.setDato(importeTmp4);
              retencion2_4.setDato(retencion2_4.add(importeTmp4));
            }

          } else {
            cfd1.traslado1.TipoFactor.setDato("Tasa");
            cfd1.traslado1.TasaOCuota.setDato("0.000000");
            cfd1.traslado1.Importe.setDato("0.00");
            conTasaCero = true;
          }
        }


        // The complement receives each concept after its taxes are set and before it is added to
        // detalle.
        if (iComplemento != null)
          iComplemento.creaInitDetalle(this, cfd1, regFacmes1);

        // Any non-digit in the property account is replaced with '0', so "12-34" becomes "12034".
        if (regFacmes1.ctaPredial != null && !regFacmes1.ctaPredial.equals("")) {
          //validacion del numero predial sea obligatoriamente NUMERICO
          String tmp = regFacmes1.ctaPredial.trim();
          String tmp1 = "";
          for (int i = 0; i < tmp.length(); i++) {
            if (Character.isDigit(tmp.charAt(i)))
              tmp1 = tmp1 + tmp.charAt(i);
            else
              tmp1 = tmp1 + '0';
          }
          cfd1.Numero.setDato(tmp1);
        }

        detalle.add(cfd1);
      }
    }

    // A global Descuento is written only when some line had a discount.
    if (importeDesc.mayorQue(0)) {
      cfdTxt.Descuento.setDato(importeDesc);
    }

  }


  /* obtiene el UUID del timbre fiscal del XML de la factura relacionada */
  public void procesaXML(byte[] xml) {
    // The parser rejects any DOCTYPE and does not expand entity references.
    factory = DocumentBuilderFactory.newInstance();

    Node comprobante, complemento = null, timbre = null;

    try {
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      factory.setExpandEntityReferences(false);
      builder = factory.newDocumentBuilder();
      documento = builder.parse(new ByteArrayInputStream(xml));

      // The document's first child is taken as the comprobante. Only its direct children are
      // searched, by name with prefix, and setting k to the length stops each loop at the first
      // match.
      comprobante = documento.getFirstChild();//comprobante principal

      if (comprobante != null) {
        NodeList tmpNodos;
        tmpNodos = comprobante.getChildNodes();
        for (int k = 0; k < tmpNodos.getLength(); k++) {
          if (tmpNodos.item(k).getNodeName().equals("cfdi:Complemento")) {
            complemento = tmpNodos.item(k);
            k = tmpNodos.getLength();
          }
        }

        if (complemento != null) {
          tmpNodos = complemento.getChildNodes();
          for (int k = 0; k < tmpNodos.getLength(); k++) {
            if (tmpNodos.item(k).getNodeName().equals("tfd:TimbreFiscalDigital")) {
              timbre = tmpNodos.item(k);
              k = tmpNodos.getLength();
            }
          }
        }
        // The UUID attribute's value goes into uuidRel. Parse errors are logged, and uuidRel then
        // keeps its earlier value.
        if (timbre != null) {
          NamedNodeMap node0 = timbre.getAttributes();
          for (int n1 = 0; n1 < node0.getLength(); n1++) {
            if (node0.item(n1).getNodeName().equals("UUID")) {
              uuidRel = node0.item(n1).getNodeValue();
              n1 = node0.getLength();
            }
          }
        }
      }
    } catch (Exception ex) {
      Logger.getLogger(CfdiInitV33.class.getName()).log(Level.SEVERE, null, ex);
    }

  }

  public byte[] getBytes1() {
    return bytes1;
  }


}
