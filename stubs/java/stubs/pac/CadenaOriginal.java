// Stand-in part of the PAC: rebuilds, from a received CFDI 3.3, the cadena original the program
// signs (com.dradero.cfdi.CreaComprobanteV33.getCadena and the complements' creaCadena /
// creaCadenaDetalle): the same attributes in the same order, each trimmed with CR, LF and tab turned
// into spaces and followed by "|", runs of spaces collapsed, "||" in front and "|" at the end. An
// attribute the program writes is one it also puts in the chain (required or not empty), so here an
// attribute counts when present; the exceptions of the program are kept (a concept's Descuento and
// the related UUID only when not empty).
package stubs.pac;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class CadenaOriginal {

    private final StringBuilder cadena = new StringBuilder();

    static String de(Element comprobante) {
        CadenaOriginal c = new CadenaOriginal();
        c.arma(comprobante, "Version", "Serie", "Folio", "Fecha", "FormaPago", "NoCertificado",
                "CondicionesDePago", "SubTotal", "Descuento", "Moneda", "TipoCambio", "Total",
                "TipoDeComprobante", "MetodoPago", "LugarExpedicion");
        Element relacionados = hijo(comprobante, "CfdiRelacionados");
        if (relacionados != null) {
            c.arma(relacionados, "TipoRelacion");
            for (Element relacionado : hijos(relacionados, "CfdiRelacionado")) {
                c.armaNoVacio(relacionado, "UUID");
            }
        }
        Element emisor = hijo(comprobante, "Emisor");
        c.arma(emisor, "Rfc", "Nombre", "RegimenFiscal");
        c.arma(hijo(comprobante, "Receptor"), "Rfc", "Nombre", "UsoCFDI");
        for (Element concepto : hijos(hijo(comprobante, "Conceptos"), "Concepto")) {
            c.arma(concepto, "ClaveProdServ", "NoIdentificacion", "Cantidad", "ClaveUnidad", "Unidad",
                    "Descripcion", "ValorUnitario", "Importe");
            c.armaNoVacio(concepto, "Descuento");
            Element impuestos = hijo(concepto, "Impuestos");
            for (Element traslado : hijos(hijo(impuestos, "Traslados"), "Traslado")) {
                c.arma(traslado, "Base", "Impuesto", "TipoFactor", "TasaOCuota", "Importe");
            }
            for (Element retencion : hijos(hijo(impuestos, "Retenciones"), "Retencion")) {
                c.arma(retencion, "Base", "Impuesto", "TipoFactor", "TasaOCuota", "Importe");
            }
            // complemento por concepto (iedu), antes de la cuenta predial
            for (Element iedu : hijos(hijo(concepto, "ComplementoConcepto"), "instEducativas")) {
                c.arma(iedu, "version", "nombreAlumno", "CURP", "nivelEducativo", "autRVOE", "rfcPago");
            }
            c.arma(hijo(concepto, "CuentaPredial"), "Numero");
        }
        Element impuestos = hijo(comprobante, "Impuestos");
        Element retenciones = hijo(impuestos, "Retenciones");
        for (Element retencion : hijos(retenciones, "Retencion")) {
            c.arma(retencion, "Impuesto", "Importe");
        }
        if (retenciones != null) {
            c.arma(impuestos, "TotalImpuestosRetenidos");
        }
        for (Element traslado : hijos(hijo(impuestos, "Traslados"), "Traslado")) {
            c.arma(traslado, "Impuesto", "TipoFactor", "TasaOCuota", "Importe");
        }
        c.arma(impuestos, "TotalImpuestosTrasladados");
        // complementos del comprobante (el TimbreFiscalDigital no entra)
        Element complemento = hijo(comprobante, "Complemento");
        for (Element pagos : hijos(complemento, "Pagos")) {
            c.arma(pagos, "Version");
            for (Element pago : hijos(pagos, "Pago")) {
                c.arma(pago, "FechaPago", "FormaDePagoP", "MonedaP", "TipoCambioP", "Monto",
                        "NumOperacion", "RfcEmisorCtaOrd", "NomBancoOrdExt", "CtaOrdenante",
                        "RfcEmisorCtaBen", "CtaBeneficiario");
                for (Element docto : hijos(pago, "DoctoRelacionado")) {
                    c.arma(docto, "IdDocumento", "Serie", "Folio", "MonedaDR", "TipoCambioDR",
                            "MetodoDePagoDR", "NumParcialidad", "ImpSaldoAnt", "ImpPagado", "ImpSaldoInsoluto");
                }
            }
        }
        for (Element locales : hijos(complemento, "ImpuestosLocales")) {
            c.arma(locales, "version", "TotaldeRetenciones", "TotaldeTraslados");
            for (Element retencion : hijos(locales, "RetencionesLocales")) {
                c.arma(retencion, "ImpLocRetenido", "TasadeRetencion", "Importe");
            }
        }
        return "||" + c.cadena.toString().replaceAll(" {2,}", " ") + "|";
    }

    private void arma(Element nodo, String... atributos) {
        if (nodo == null) {
            return;
        }
        for (String atributo : atributos) {
            if (nodo.hasAttribute(atributo)) {
                agrega(nodo.getAttribute(atributo));
            }
        }
    }

    private void armaNoVacio(Element nodo, String atributo) {
        if (nodo != null && !nodo.getAttribute(atributo).trim().isEmpty()) {
            agrega(nodo.getAttribute(atributo));
        }
    }

    private void agrega(String dato) {
        cadena.append(dato.replace("\r", " ").replace("\n", " ").replace("\t", " ").trim()).append("|");
    }

    /** First child element with that local name, or null; a null parent gives null. */
    static Element hijo(Element padre, String nombre) {
        List<Element> lista = hijos(padre, nombre);
        return lista.isEmpty() ? null : lista.get(0);
    }

    static List<Element> hijos(Element padre, String nombre) {
        List<Element> lista = new ArrayList<>();
        if (padre == null) {
            return lista;
        }
        for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && nombre.equals(n.getLocalName())) {
                lista.add((Element) n);
            }
        }
        return lista;
    }
}
