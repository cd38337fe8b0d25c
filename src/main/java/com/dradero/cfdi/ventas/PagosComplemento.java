/*
 * Builds the payments complement of a version 3.3 comprobante from a PagoTxt that holds one
 * payment and its related documents. creaInit fills the derived fields first: for each related
 * document it reads the stored invoice XML through leeXml to copy its currency and payment method,
 * computes the unpaid balance, and adds the amount paid to Monto. creaCadena then passes the same
 * fields to the chain builder, and creaXML writes them as pago10 elements under cfdi:Complemento.
 * Both therefore emit whatever creaInit left in the shared PagoTxt fields.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Numero;
import com.dradero.cfdi.CampoXML;
import com.dradero.cfdi.Cfd1TxtV33;
import com.dradero.cfdi.CfdiInitV33;
import com.dradero.cfdi.CreaComprobanteV33;
import com.dradero.cfdi.CreaComprobanteXMLv33;
import com.dradero.cfdi.IComplementoV33;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.util.RegFacmes1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * CFDI Complemento Pagos ver: 1.0
 */
public class PagosComplemento implements IComplementoV33 {

    /**
     * Source of every value written; creaInit changes some of its fields in place, so the chain
     * and the XML see the derived values.
     */
    private final PagoTxt pagosTxt;
    /**
     * Fixed Version attribute of the Pagos element, sent first in both the chain and the XML.
     */
    private final CampoXML Version = new CampoXML(true);

    public PagosComplemento(PagoTxt pagosTxt) {
        this.pagosTxt = pagosTxt;
        this.Version.setName("Version");
        this.Version.setDato("1.0");

    }

    @Override
    public void creaCadena(CreaComprobanteV33 comprobante) {
        // The chain takes the same payment fields as the XML does, including the bank account
        // fields written in creaXML, in the same order.
        comprobante.arma(Version, pagosTxt.FechaPago, pagosTxt.FormaDePagoP, pagosTxt.MonedaP, pagosTxt.TipoCambioP, pagosTxt.Monto, pagosTxt.NumOperacion, pagosTxt.RfcEmisorCtaOrd, pagosTxt.NomBancoOrdExt, pagosTxt.CtaOrdenante, pagosTxt.RfcEmisorCtaBen, pagosTxt.CtaBeneficiario);
        // Each related document adds its own group after the payment fields, in list order; with
        // an empty list only the payment group is sent.
        for (PagoTxt1 pagoTxt1 : pagosTxt.pagoTxt1s) {
            comprobante.arma(
                    pagoTxt1.IdDocumento,
                    pagoTxt1.Serie,
                    pagoTxt1.Folio,
                    pagoTxt1.MonedaDR,
                    pagoTxt1.TipoCambioDR,
                    pagoTxt1.MetodoDePagoDR,
                    pagoTxt1.NumParcialidad,
                    pagoTxt1.ImpSaldoAnt,
                    pagoTxt1.ImpPagado,
                    pagoTxt1.ImpSaldoInsoluto);
        }
    }

    @Override
    public String schemaLocation() {
        // Namespace URI and XSD location separated by a space, the pair form that schemaLocation
        // expects.
        return "http://www.sat.gob.mx/Pagos http://www.sat.gob.mx/sitio_internet/cfd/Pagos/Pagos10.xsd";
    }

    /**
     * Empty, as are creaXMLDetalle and creaInitDetalle: the complement adds nothing per concept
     * line.
     */
    @Override
    public void creaCadenaDetalle(CreaComprobanteV33 comprobante, Cfd1TxtV33 cfd1) {
    }

    @Override
    public void creaXML(CreaComprobanteXMLv33 comprobante, Element root) {
        // The pago10 prefix is declared on the root so every element created below resolves to the
        // Pagos namespace.
        root.setAttribute("xmlns:pago10", "http://www.sat.gob.mx/Pagos");
        Element complemento = comprobante.document.createElement("cfdi:Complemento");
        root.appendChild(complemento);
        Element Pagos = comprobante.document.createElement("pago10:Pagos");
        complemento.appendChild(Pagos);
        // Each addAttrib runs only after nodoDefault points at the element being filled, so
        // Version goes on Pagos and the fields below on Pago; reordering these lines would move
        // attributes onto the wrong element.
        comprobante.nodoDefault = Pagos;
        comprobante.addAttrib(Version);
        Element Pago = comprobante.document.createElement("pago10:Pago");
        Pagos.appendChild(Pago);
        comprobante.nodoDefault = Pago;
        comprobante.addAttrib(pagosTxt.FechaPago);
        comprobante.addAttrib(pagosTxt.FormaDePagoP);
        comprobante.addAttrib(pagosTxt.MonedaP);
        comprobante.addAttrib(pagosTxt.TipoCambioP);
        comprobante.addAttrib(pagosTxt.Monto);
        comprobante.addAttrib(pagosTxt.NumOperacion);
        comprobante.addAttrib(pagosTxt.RfcEmisorCtaOrd);
        comprobante.addAttrib(pagosTxt.NomBancoOrdExt);
        comprobante.addAttrib(pagosTxt.CtaOrdenante);
        comprobante.addAttrib(pagosTxt.RfcEmisorCtaBen);
        comprobante.addAttrib(pagosTxt.CtaBeneficiario);
        // One DoctoRelacionado per related document, all under the same Pago; when the method
        // returns, nodoDefault still points at the last one, or at Pago if the list is empty.
        for (PagoTxt1 pagoTxt1 : pagosTxt.pagoTxt1s) {
            Element DoctoRelacionado = comprobante.document.createElement("pago10:DoctoRelacionado");
            Pago.appendChild(DoctoRelacionado);
            comprobante.nodoDefault = DoctoRelacionado;
            comprobante.addAttrib(pagoTxt1.IdDocumento);
            comprobante.addAttrib(pagoTxt1.Serie);
            comprobante.addAttrib(pagoTxt1.Folio);
            comprobante.addAttrib(pagoTxt1.MonedaDR);
            comprobante.addAttrib(pagoTxt1.TipoCambioDR);
            comprobante.addAttrib(pagoTxt1.MetodoDePagoDR);
            comprobante.addAttrib(pagoTxt1.NumParcialidad);
            comprobante.addAttrib(pagoTxt1.ImpSaldoAnt);
            comprobante.addAttrib(pagoTxt1.ImpPagado);
            comprobante.addAttrib(pagoTxt1.ImpSaldoInsoluto);
        }
    }

    @Override
    public void creaXMLDetalle(CreaComprobanteXMLv33 comprobanteXML, Cfd1TxtV33 cfd1Txt, Element concepto) {

    }

    /**
     * Record reused by every leeXml call to look up a stored invoice by serie and folio.
     */
    private Cfd cfd = new Cfd();

    /**
     * Running total of ImpPagado across the related documents, later copied into Monto; saldo is
     * scratch space for one document's balance.
     */
    private Numero monto = new Numero("###,###,##0.00");
    private Numero saldo = new Numero("###,###,##0.00");

    private String moneda;
    private String metodoPago;

    /**
     * Must run before creaCadena and creaXML so they emit the derived values. Example: two
     * documents with ImpSaldoAnt 1,000.00 and 500.00 paying 400.00 and 250.00 get ImpSaldoInsoluto
     * 600.00 and 250.00, and Monto becomes 650.00.
     */
    @Override
    public void creaInit() {
        // Initialising the total here keeps a second call from starting at the previous sum.
        monto.inicializa();
        for (PagoTxt1 pagoTxt1 : pagosTxt.pagoTxt1s) {
            leeXml(pagoTxt1.Serie.getDato(), pagoTxt1.Folio.getDato());
            pagoTxt1.MonedaDR.setDato(moneda);
            pagoTxt1.MetodoDePagoDR.setDato(metodoPago);
            monto.setDato(monto.add(pagoTxt1.ImpPagado.getDato()));
            // The balance is loaded from ImpSaldoAnt and then reduced by ImpPagado; saldo is
            // overwritten on every pass, so no value carries between documents.
            saldo.setDato(pagoTxt1.ImpSaldoAnt.getDato());
            saldo.setDato(saldo.subtract(pagoTxt1.ImpPagado.getDato()));
            pagoTxt1.ImpSaldoInsoluto.setDato(saldo);
        }
        pagosTxt.Monto.setDato(monto);
    }

    @Override
    public void creaInitDetalle(CfdiInitV33 cfdiInit, Cfd1TxtV33 cfd1Txt, RegFacmes1 regFacmes1) {
    }

    /**
     * Reads Moneda and MetodoPago from the stored XML of the invoice (serie, folio).
     */
    private void leeXml(String serie, String folio) {
        // Cleared first so that when the invoice isn't found or can't be parsed, the defaults
        // below apply instead of the previous document's values.
        moneda = null;
        metodoPago = null;
        cfd.cfdSer.setDato(serie);
        cfd.cfdFol.setDato(folio);
        // When leeRandom returns false, parsing is skipped and only the defaults are set.
        if (cfd.leeRandom(cfd.cfdXMLv2)) {
            byte[] xml = cfd.cfdXMLv2.getBytes();
            if (xml != null && xml.length > 0) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder;
                try {
                    // With DOCTYPE declarations disallowed, a document containing one makes parse
                    // throw a SAXException, which is logged below and leaves the defaults.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    builder = factory.newDocumentBuilder();
                    Document documento = builder.parse(new ByteArrayInputStream(xml));
                    // Attributes are read only from the document's first child, so Moneda and
                    // MetodoPago must sit on that node.
                    Node comprobante = documento.getFirstChild();
                    if (comprobante != null) {
                        NamedNodeMap atributos = comprobante.getAttributes();
                        for (int n = 0; n < atributos.getLength(); n++) {
                            if (atributos.item(n).getNodeName().equals("Moneda")) {
                                moneda = atributos.item(n).getNodeValue();
                            }
                            if (atributos.item(n).getNodeName().equals("MetodoPago")) {
                                metodoPago = atributos.item(n).getNodeValue();
                            }
                            // Stops scanning once both attributes are found; otherwise the whole
                            // map is checked.
                            if ((metodoPago != null) & (moneda != null)) {
                                break;
                            }
                        }
                    }
                } catch (IOException | ParserConfigurationException | DOMException | SAXException ex) {
                    // Any parse or DOM failure is logged and not rethrown, so creaInit carries on
                    // with the defaults.
                    Logger.getLogger(PagosComplemento.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // A missing or empty Moneda becomes MXN; for example, an invoice with no Moneda attribute
        // yields MXN, while a missing MetodoPago stays an empty string.
        if (moneda == null) {
            moneda = "";
        }
        if (moneda.equals("")) {
            moneda = "MXN";
        }
        if (metodoPago == null) {
            metodoPago = "";
        }
    }
}
