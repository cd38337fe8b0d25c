/*
 * Builds the XML document for the data CreaComprobanteV33 has signed, serializes it, and has
 * Timbre stamp it. It then writes the stamped bytes to a file named after the series and folio, or
 * the unstamped ones when stamping fails. Elements are created in a fixed order, and attributes go
 * through addAttrib into whichever element nodoDefault points to, so each new element is made
 * current before its fields are added. A complement, when given, adds its schema location,
 * per-item nodes and root nodes through callbacks that receive this object. The outcome is left in
 * status and mensajeErr rather than thrown.
 */
package com.dradero.cfdi;

import com.dradero.util.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreaComprobanteXMLv33 {

    public Document document;
    /**
     * Element that addAttrib writes into; it is reassigned before each group of attributes and is
     * visible to complement callbacks.
     */
    public Element nodoDefault;
    /**
     * Holds the serialized XML, replaced by the stamped XML when stamping succeeds; it is what
     * gets written to disk.
     */
    public byte[] bytes1;
    /**
     * 0 on success, 301 when the first stamp call throws, 8 when anything else throws, otherwise
     * the code Timbre returned.
     */
    public int status = 0;
    public String mensajeErr = "";
    public CfdTxtV33 cfdTxt;

    public CreaComprobanteXMLv33(CfdTxtV33 cfdTxt, ArrayList<Cfd1TxtV33> detalle, IComplementoV33 complemento) {
        this.cfdTxt = cfdTxt;
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder docBuilder;
            docBuilder = docFactory.newDocumentBuilder();
            DOMImplementation implementation = docBuilder.getDOMImplementation();
            // Creates the root cfdi:Comprobante in the namespace; the xmlns attributes below are
            // set explicitly as well.
            document = implementation.createDocument("http://www.sat.gob.mx/cfd/3", "cfdi:Comprobante", null);
            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);
            /*
             Este metodo nos proporciona el elemento raiz del xml;.
             */
            Element root = document.getDocumentElement();
            nodoDefault = root;
            nodoDefault.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            nodoDefault.setAttribute("xmlns:cfdi", "http://www.sat.gob.mx/cfd/3");
            // Pairs of namespace and schema URL separated by spaces; a complement appends its own
            // pair.
            String schema = "http://www.sat.gob.mx/cfd/3 http://www.sat.gob.mx/sitio_internet/cfd/3/cfdv33.xsd";
            if (complemento != null) {
                schema += " " + complemento.schemaLocation();
            }
            nodoDefault.setAttribute("xsi:schemaLocation", schema);
            // Root attributes are written in this order; Sello and Certificado hold whatever
            // signing stored in cfdTxt.
            addAttrib(cfdTxt.Version);
            addAttrib(cfdTxt.Serie);
            addAttrib(cfdTxt.Folio);
            addAttrib(cfdTxt.Fecha);
            addAttrib(cfdTxt.Sello);
            addAttrib(cfdTxt.FormaPago);
            addAttrib(cfdTxt.NoCertificado);
            addAttrib(cfdTxt.Certificado);
            addAttrib(cfdTxt.CondicionesDePago);
            addAttrib(cfdTxt.SubTotal);
            addAttrib(cfdTxt.Descuento);
            addAttrib(cfdTxt.Moneda);
            addAttrib(cfdTxt.TipoCambio);
            addAttrib(cfdTxt.Total);
            addAttrib(cfdTxt.TipoDeComprobante);
            addAttrib(cfdTxt.MetodoPago);
            addAttrib(cfdTxt.LugarExpedicion);
            // Relations are written only when a relation type is given, with one CfdiRelacionado
            // holding the UUID; nodoDefault then points into it, so the Emisor step must reset it.
            if (!cfdTxt.TipoRelacion.getDato().equals("")) {
                Element relacionados = document.createElement("cfdi:CfdiRelacionados");
                root.appendChild(relacionados);
                nodoDefault = relacionados;

                // The attribute is written through a separate CampoXML named TipoRelacion set from
                // cfdTxt.TipoRelacion; UUID below goes the same way onto the single
                // CfdiRelacionado child.
                CampoXML tipRelaciones = new CampoXML(true);
                tipRelaciones.setName("TipoRelacion");
                tipRelaciones.setDato(cfdTxt.TipoRelacion);
                addAttrib(tipRelaciones);

                Element relacion = document.createElement("cfdi:CfdiRelacionado");
                relacionados.appendChild(relacion);
                nodoDefault = relacion;

                CampoXML uuidRelacion = new CampoXML(true);
                uuidRelacion.setName("UUID");
                uuidRelacion.setDato(cfdTxt.UUID);
                addAttrib(uuidRelacion);
            }

            // Emisor and Receptor are always created, even when all their fields are empty and
            // optional and so add no attributes.
            Element emisor = document.createElement("cfdi:Emisor");
            root.appendChild(emisor);
            nodoDefault = emisor;
            addAttrib(cfdTxt.Rfc);
            addAttrib(cfdTxt.Nombre);
            addAttrib(cfdTxt.RegimenFiscal);

            Element receptor = document.createElement("cfdi:Receptor");
            root.appendChild(receptor);
            nodoDefault = receptor;
            addAttrib(cfdTxt.rRFC);
            addAttrib(cfdTxt.rNombre);
            addAttrib(cfdTxt.UsoCFDI);

            Element conceptos = document.createElement("cfdi:Conceptos");
            root.appendChild(conceptos);
            // Each item gets its own Concepto, with optional Impuestos, complement nodes and
            // CuentaPredial children in that order.
            for (Cfd1TxtV33 cfd1Txt : detalle) {
                Element concepto = document.createElement("cfdi:Concepto");
                conceptos.appendChild(concepto);
                nodoDefault = concepto;
                addAttrib(cfd1Txt.ClaveProdServ);
                addAttrib(cfd1Txt.Cantidad);
                addAttrib(cfd1Txt.ClaveUnidad);
                addAttrib(cfd1Txt.Unidad);
                addAttrib(cfd1Txt.NoIdentificacion);
                addAttrib(cfd1Txt.Descripcion);
                addAttrib(cfd1Txt.ValorUnitario);
                addAttrib(cfd1Txt.Importe);
                addAttrib(cfd1Txt.Descuento);
                // The item's Impuestos element is created when the transfer or the first
                // withholding has a Base; Traslados inside it depends on the transfer's Base
                // alone.
                if (!cfd1Txt.traslado1.Base.getDato().equals("") || !cfd1Txt.retenido1.Base.getDato().equals("")) {
                    Element impuestos = document.createElement("cfdi:Impuestos");
                    concepto.appendChild(impuestos);
                    if (!cfd1Txt.traslado1.Base.getDato().equals("")) {
                        Element traslados = document.createElement("cfdi:Traslados");
                        impuestos.appendChild(traslados);
                        Element traslado = document.createElement("cfdi:Traslado");
                        traslados.appendChild(traslado);
                        nodoDefault = traslado;
                        addAttrib(cfd1Txt.traslado1.Base);
                        addAttrib(cfd1Txt.traslado1.Impuesto);
                        addAttrib(cfd1Txt.traslado1.TipoFactor);
                        addAttrib(cfd1Txt.traslado1.TasaOCuota);
                        addAttrib(cfd1Txt.traslado1.Importe);
                    }
                    // Retenciones appears when either withholding has a Base, holding one
                    // Retencion for each withholding whose Base is set.
                    if (!cfd1Txt.retenido1.Base.getDato().equals("") || !cfd1Txt.retenido2.Base.getDato().equals("")) {
                        Element retenciones = document.createElement("cfdi:Retenciones");
                        impuestos.appendChild(retenciones);
                        if (!cfd1Txt.retenido1.Base.getDato().equals("")) {
                            Element retencion = document.createElement("cfdi:Retencion");
                            retenciones.appendChild(retencion);
                            nodoDefault = retencion;
                            addAttrib(cfd1Txt.retenido1.Base);
                            addAttrib(cfd1Txt.retenido1.Impuesto);
                            addAttrib(cfd1Txt.retenido1.TipoFactor);
                            addAttrib(cfd1Txt.retenido1.TasaOCuota);
                            addAttrib(cfd1Txt.retenido1.Importe);
                        }
                        if (!cfd1Txt.retenido2.Base.getDato().equals("")) {
                            Element retenido2 = document.createElement("cfdi:Retencion");
                            retenciones.appendChild(retenido2);
                            nodoDefault = retenido2;
                            addAttrib(cfd1Txt.retenido2.Base);
                            addAttrib(cfd1Txt.retenido2.Impuesto);
                            addAttrib(cfd1Txt.retenido2.TipoFactor);
                            addAttrib(cfd1Txt.retenido2.TasaOCuota);
                            addAttrib(cfd1Txt.retenido2.Importe);
                        }
                    }
                }
                // Runs after the item's taxes so complement nodes follow Impuestos inside the
                // Concepto.
                if (complemento != null) {
                    complemento.creaXMLDetalle(this, cfd1Txt, concepto);
                }
                if (!cfd1Txt.Numero.getDato().equals("")) {
                    Element CuentaPredial = document.createElement("cfdi:CuentaPredial");
                    concepto.appendChild(CuentaPredial);
                    nodoDefault = CuentaPredial;
                    addAttrib(cfd1Txt.Numero);
                }
            }
            // los comprobantes de pago ("P") no llevan nodo de impuestos
            if (!cfdTxt.TipoDeComprobante.getDato().equals("P")) {
                // When the type is not P, this root-level Impuestos element is created even if
                // there are no taxes at all.
                Element impuestos = document.createElement("cfdi:Impuestos");
                root.appendChild(impuestos);
                nodoDefault = impuestos;
                // Totals go on the Impuestos element itself, before its children are made current;
                // each is written only if required or non-empty.
                addAttrib(cfdTxt.TotalImpuestosRetenidos);
                addAttrib(cfdTxt.TotalImpuestosTrasladados);
                if (!cfdTxt.retencion1.Impuesto.getDato().equals("") || !cfdTxt.retencion2.Impuesto.getDato().equals("")) {
                    Element retenciones = document.createElement("cfdi:Retenciones");
                    impuestos.appendChild(retenciones);
                    if (!cfdTxt.retencion1.Impuesto.getDato().equals("")) {
                        Element retencion = document.createElement("cfdi:Retencion");
                        retenciones.appendChild(retencion);
                        nodoDefault = retencion;
                        addAttrib(cfdTxt.retencion1.Impuesto);
                        addAttrib(cfdTxt.retencion1.Importe);
                    }
                    if (!cfdTxt.retencion2.Impuesto.getDato().equals("")) {
                        Element retencion = document.createElement("cfdi:Retencion");
                        retenciones.appendChild(retencion);
                        nodoDefault = retencion;
                        addAttrib(cfdTxt.retencion2.Impuesto);
                        addAttrib(cfdTxt.retencion2.Importe);
                    }
                }
                // Traslados holds up to two Traslado entries, traslado0 first, each present only
                // when its Impuesto is set.
                if (!cfdTxt.traslado0.Impuesto.getDato().equals("") || !cfdTxt.traslado.Impuesto.getDato().equals("")) {
                    Element traslados;
                    nodoDefault = impuestos;
                    traslados = document.createElement("cfdi:Traslados");
                    impuestos.appendChild(traslados);
                    if (!cfdTxt.traslado0.Impuesto.getDato().equals("")) {
                        Element traslado = document.createElement("cfdi:Traslado");
                        traslados.appendChild(traslado);
                        nodoDefault = traslado;
                        addAttrib(cfdTxt.traslado0.Impuesto);
                        addAttrib(cfdTxt.traslado0.TipoFactor);
                        addAttrib(cfdTxt.traslado0.TasaOCuota);
                        addAttrib(cfdTxt.traslado0.Importe);
                    }
                    if (!cfdTxt.traslado.Impuesto.getDato().equals("")) {
                        Element traslado = document.createElement("cfdi:Traslado");
                        traslados.appendChild(traslado);
                        nodoDefault = traslado;
                        addAttrib(cfdTxt.traslado.Impuesto);
                        addAttrib(cfdTxt.traslado.TipoFactor);
                        addAttrib(cfdTxt.traslado.TasaOCuota);
                        addAttrib(cfdTxt.traslado.Importe);
                    }
                }
            }
            // Complement nodes are added under the root after Impuestos.
            if (complemento != null) {
                complemento.creaXML(this, root);
            }
            // A Transformer with no stylesheet copies the DOM as is into the byte buffer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            ByteArrayOutputStream out1 = new ByteArrayOutputStream();
            Result aTexto = new StreamResult(out1);
            Source source = new DOMSource(document);
            transformer.transform(source, aTexto);
            bytes1 = out1.toByteArray();
            Timbre stamp = new Timbre();
            try {
                // A throw here is logged and becomes 301, which rules out the retry below.
                status = stamp.timbre(bytes1, cfdTxt.Rfc.getDato());
            } catch (Exception e) {
                status = 301;
                Logger.getLogger(CreaComprobanteXMLv33.class.getName()).log(Level.SEVERE, null, e);
            }
            // reintenta el timbrado una vez salvo error de RFC
            if (status != 0 && status != 301) {
                // An exception from this second call is not caught here and ends in the outer
                // catch with status 8.
                status = stamp.timbre(bytes1, cfdTxt.Rfc.getDato());
            }
            // Only a 0 status swaps in the XML returned by Timbre; any other status keeps the
            // unstamped bytes.
            if (status == 0) {
                bytes1 = stamp.getXML();
                // The stamped bytes are read as the UTF-8 Timbre wrote them in, carriage returns
                // are turned into character references so they survive XML parsing, and the result
                // is written as UTF-8.
                bytes1 = (new String(bytes1, "UTF-8")).replace("\r", "&#13;").getBytes("UTF-8");
            } else {
                mensajeErr = stamp.mensajeErr;
                if (status == 301) {
                    mensajeErr += "\n o \nError en RFC";
                }
            }
            // The file is written whatever the status, so a failed stamp leaves the unstamped XML
            // on disk under the same name.
            String path = ConstantCFDI.PATH_CFDIXML;
            if (Constant.MULTIEMPRESA) {
                path += "/Empresa_" + Constant.NUM_EMPRESA;
            }
            // The folder is the first seven characters of Fecha, so a value shaped
            // YYYY-MM-DDThh:mm:ss gives YYYY-MM; a Fecha shorter than seven characters throws and
            // ends with status 8.
            path += "/" + cfdTxt.Fecha.getDato().substring(0, 7) + "/";
            File direc = new File(path);
            if (!direc.exists()) {
                direc.mkdirs();
            }
            // Serie A and Folio 15 give A15.xml; an existing file of that name is overwritten.
            path += cfdTxt.Serie.getDato() + cfdTxt.Folio.getDato() + ".xml";
            direc = new File(path);
            FileOutputStream file = new FileOutputStream(direc);
            file.write(bytes1);
            file.close();

        } catch (Exception ex) {
            // Any exception, including one from the file steps after a successful stamp, leaves
            // status 8 and the exception's message.
            Logger.getLogger(CreaComprobanteXMLv33.class.getName()).log(Level.SEVERE, null, ex);
            mensajeErr = ex.getMessage();
            status = 8;
        }
    }

    /**
     * Este metodo agrega el atributo al nodo actual si es requerido o tiene valor
     *
     * @param text campo con el nombre y el valor del atributo
     */
    public void addAttrib(CampoXML text) {
        // Writes to nodoDefault, so callers set it first; an empty optional field is skipped,
        // while an empty required one becomes an attribute with an empty value.
        if (text.isRequerido() || !text.getDato().equals("")) {
            nodoDefault.setAttribute(text.getName(), text.getDato());
        }
    }
}
