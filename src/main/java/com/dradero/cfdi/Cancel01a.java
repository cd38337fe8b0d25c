/*
 * Walks every row of the pending-cancellations table, reads each folio's stored CFDI XML and
 * extracts its UUID, issuer and receiver RFC and total. It then asks CancelaCFDI to cancel the
 * folio unless the row already holds status 201 or 202. Results go back into the table. Once the
 * tax authority reports the CFDI as cancelled, the acknowledgement is saved and the folio's
 * pending flag is cleared through regraba. Folios whose XML is empty or cannot be parsed are
 * cleared without a request. All work runs in the constructor, which ends by showing a completion
 * or error message.
 */
package com.dradero.cfdi;

import com.dradero.campos.Entero;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.util.Inicio;
import com.dradero.util.ProcesoFor;
import com.dradero.util.TablaDetalleCaptura;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Envía las cancelaciones al SAT.
 */

public class Cancel01a {

    /**
     * These record objects are reused for every row. cancelaCFDI keeps the result of its latest
     * call, which is read back through getFolStatus and getEstatusCancelacion.
     */
    private Cfd cfd;
    private Faccan faccan;
    private Entero cuenta;
    private Fiscales fiscales;
    private CancelaCFDI cancelaCFDI;

    public Cancel01a(final TablaDetalleCaptura tablaDetalle) {
        // Must run before the loop, because cancela passes the issuer fiscal record's fisReg on
        // every request.
        inicializa();
        error = "";
        // subLectura handles one row index; totIndices takes the row count from the table's
        // backing list.
        new ProcesoFor() {
            @Override
            public boolean subLectura(int i) {
                // faccan's key is copied from cfd's key so regraba updates the cancellation record
                // for the same folio; the fields regraba may change are read first, as regraba
                // writes only what differs from the last values read or written.
                cfd.cfdLLa.setDato(tablaDetalle.getValueAt(i, 0));//folio en la llave
                faccan.fcanLLa.setDato(cfd.cfdLLa);
                faccan.leeRandom(faccan.fcanUpdate, faccan.fcanCode, faccan.fcanAcuse);
                // If the CFDI record is not found, the row is left untouched and faccan is not
                // rewritten.
                if (cfd.leeRandom(cfd.cfdXMLv2)) {
                    byte[] xml = cfd.cfdXMLv2.getBytes();
                    if (xml != null && xml.length > 0) {
                        DocCancel docCancel = procesaXML(xml);
                        // XML that fails to parse or lacks a required node clears the pending
                        // flag, so the folio no longer appears in the list.
                        if (docCancel == null) {
                            faccan.fcanUpdate.setDato(0);
                            faccan.regraba();
                        } else {
                            // The row's current status and message feed cancela, so a row already
                            // at 201 or 202 skips the cancel request.
                            docCancel.statusNum = tablaDetalle.getValueAt(i, 1);
                            docCancel.statusCancelacion = tablaDetalle.getValueAt(i, 3);
                            cancela(docCancel);
                            // Writes status, CFDI status and message back to columns 1 to 3, then
                            // repaints only that row.
                            tablaDetalle.setValueAt(docCancel.statusNum, i, 1);
                            tablaDetalle.setValueAt(docCancel.statusCFDI, i, 2);
                            tablaDetalle.setValueAt(docCancel.statusCancelacion, i, 3);
                            tablaDetalle.getComponent().fireTableRowsUpdated(i, i);
                        }
                    } else {
                        faccan.fcanUpdate.setDato(0);
                        faccan.regraba();
                    }
                }
                return true;
            }

            @Override
            public int totIndices() {
                return tablaDetalle.getComponent().dataArray.size();
            }

            @Override
            public void alTermino(boolean exito) {
            }
        };
        // error is reset to "" before the loop, and the final dialog depends on whether it is
        // still empty.
        if (error.equals("")) {
            error = "El proceso terminó satisfactoriamente.";
            Inicio.mensajeAlert(error);
        } else {
            Inicio.mensajeError(error);
        }
    }

    private String error = "";

    /**
     * A status that is non-numeric or empty, for example a fresh row with "", parses as nothing
     * and stays 0, which triggers a new cancel request.
     */
    private void cancela(DocCancel docCancel) {
        int status = 0;
        try {
            status = Integer.parseInt(docCancel.statusNum);
        } catch (NumberFormatException e) {
        }

        String error1 = "";
        // 201 and 202 count as already accepted: no request is sent, and only the authority's CFDI
        // status is checked.
        if (status != 201 && status != 202) {
            int statusConn = -1;
            // 0 means a folio status came back. Codes 1, 2 and 4 get fixed texts, and any other
            // nonzero code embeds the service text, so 3 gives "Error:3." followed by that text.
            statusConn = cancelaCFDI.cancela(docCancel, fiscales.fisReg.getDato());

            System.out.println(statusConn);

            if (statusConn == 1) {
                docCancel.statusCancelacion = "Error en url de conexión.";
            } else if (statusConn == 2) {
                docCancel.statusCancelacion = "Falló la conexión a Intenet.";
            } else if (statusConn == 4) {
                docCancel.statusCancelacion = "No encontrado o en proceso. Reintente mas tarde.";
            } else if (statusConn != 0) {
                docCancel.statusCancelacion = "Error:" + statusConn + "." + cancelaCFDI.getEstatusCancelacion();
            } else {
                //Sólo cuando se obtiene un status proveniente de brilelio:
                status = cancelaCFDI.getFolStatus();
                docCancel.statusNum = Integer.toString(status);
                if (status == 201 || status == 202) {
                    faccan.fcanCode.setDato(status);
                    docCancel.statusCancelacion = cancelaCFDI.getEstatusCancelacion();
                    procesaCancelacion(docCancel);
                } else if (status == 203) {
                    docCancel.statusCancelacion = "No corresponde el RFC del Emisor y de quien solicita la cancelación.";
                } else if (status == 205) {
                    docCancel.statusCancelacion = "UUID No existe.";
                } else if (status == 300) {
                    docCancel.statusCancelacion = "Usuario y contraseña inválidos.";
                } else if (status == 301) {
                    docCancel.statusCancelacion = "XML mal formado.";
                } else if (status == 302) {
                    docCancel.statusCancelacion = "Sello mal formado o inválido.";
                } else if (status == 303) {
                    docCancel.statusCancelacion = "Sello no corresponde a emisor.";
                } else if (status == 304) {
                    docCancel.statusCancelacion = "Certificado Revocado o caduco.";
                } else if (status == 305) {
                    docCancel.statusCancelacion = "La fecha de emisión no esta dentro de la vigencia del CSD del Emisor.";
                } else if (status == 306) {
                    docCancel.statusCancelacion = "El certificado no es de tipo CSD.";
                } else if (status == 307) {
                    docCancel.statusCancelacion = "El CFDI contiene un timbre previo.";
                } else if (status == 308) {
                    docCancel.statusCancelacion = "Certificado no expedido por el SAT.";
                } else if (status == 401) {
                    docCancel.statusCancelacion = "Fecha y hora de generación fuera de rango.";
                } else if (status == 402) {
                    docCancel.statusCancelacion = "RFC del emisor no se encuentra en el régimen de contribuyentes.";
                } else if (status == 403) {
                    docCancel.statusCancelacion = "La fecha de emisión no es posterior al 01 de enero de 2012.";
                } else if (status == 501) {
                    docCancel.statusCancelacion = "Autenticación no válida.";
                } else if (status == 703) {
                    docCancel.statusCancelacion = "Cuenta suspendida.";
                } else if (status == 704) {
                    docCancel.statusCancelacion = "Error con la contraseña de la llave Privada.";
                } else if (status == 705) {
                    docCancel.statusCancelacion = "XML estructura inválida.";
                } else if (status == 706) {
                    docCancel.statusCancelacion = "Socio Inválido.";
                } else if (status == 707) {
                    docCancel.statusCancelacion = "XML ya contiene un nodo TimbreFiscalDigital.";
                } else if (status == 708) {
                    docCancel.statusCancelacion = "No se recibio respuesta del SAT.";
                } else {
                    docCancel.statusCancelacion = "Error desconocido.";
                }
            }
        } else {//Estaba ya cancelada exitosamente:
            procesaCancelacion(docCancel);
        }
    }

    /**
     * Carries one folio's data between procesaXML, cancela, CancelaCFDI and the table. rfc1 is the
     * issuer and rfc2 the receiver. Every field starts as "" so the string comparisons never meet
     * null.
     */
    class DocCancel {

        String uuid = "";
        String rfc1 = "";
        String rfc2 = "";
        String total = "";
        String statusNum = "";
        String statusCancelacion = "";
        String statusCFDI = "";
    }

    /**
     * Reads Complemento/TimbreFiscalDigital@UUID, Emisor@Rfc, Receptor@Rfc and the root's Total. A
     * missing element makes getValue throw on null, which returns null; a missing attribute just
     * yields "".
     */
    private DocCancel procesaXML(byte[] xml) {
        javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        DocCancel docCancel = new DocCancel();
        try {
            // A document containing a DOCTYPE declaration fails to parse, so procesaXML returns
            // null and the folio is cleared.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            org.w3c.dom.Document documento = builder.parse(new java.io.ByteArrayInputStream(xml));
            // The root is taken as the document's first child node, so nothing such as a comment
            // may precede it.
            org.w3c.dom.Node comprobante = documento.getFirstChild();
            org.w3c.dom.Node nodeTmp;

            //UUID
            nodeTmp = getNode(comprobante, "cfdi:Complemento");
            nodeTmp = getNode(nodeTmp, "tfd:TimbreFiscalDigital");
            docCancel.uuid = getValue(nodeTmp, "UUID");

            nodeTmp = getNode(comprobante, "cfdi:Emisor");
            docCancel.rfc1 = getValue(nodeTmp, "Rfc");

            nodeTmp = getNode(comprobante, "cfdi:Receptor");
            docCancel.rfc2 = getValue(nodeTmp, "Rfc");

            docCancel.total = getValue(comprobante, "Total");
        } catch (Exception ex) {
            return null;
        }
        return docCancel;
    }

    /**
     * Returns the first direct child whose node name matches exactly, prefix included. A null
     * parent, or no match, gives null.
     */
    private Node getNode(org.w3c.dom.Node nodeParent, String nodeBuscado) {
        if (nodeParent == null) {
            return null;
        }
        NodeList tmpNodos = nodeParent.getChildNodes();
        Node ret = null;
        for (int k = 0; k < tmpNodos.getLength(); k++) {
            if (tmpNodos.item(k).getNodeName().equals(nodeBuscado)) {
                ret = tmpNodos.item(k);
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the attribute's value matched by exact name, or "" when the node has no such
     * attribute.
     */
    private String getValue(org.w3c.dom.Node nodeParent, String valueBuscado) {
        NamedNodeMap atributos = nodeParent.getAttributes();
        String ret = "";
        for (int n = 0; n < atributos.getLength(); n++) {
            if (atributos.item(n).getNodeName().equals(valueBuscado)) {
                ret = atributos.item(n).getNodeValue();
                break;
            }
        }
        return ret;
    }

    /**
     * Loads fiscal record number 1, whose fisReg identifies the issuer in every cancel request.
     */
    private void inicializa() {
        cfd = new Cfd();
        faccan = new Faccan();
        cuenta = new Entero("#,##0");
        cuenta.setEnabled(false);
        cancelaCFDI = new CancelaCFDI();
        fiscales = new Fiscales();
        fiscales.fisNum.setDato(1);
        fiscales.leeRandom();
    }

    /**
     * getSatStatus fills statusCFDI. Only "Cancelado" stores the message text as the
     * acknowledgement and clears fcanUpdate. Any other state leaves the folio pending, so a later
     * run rechecks it without sending a new cancel request.
     */
    private void procesaCancelacion(DocCancel docCancel) {
        cancelaCFDI.getSatStatus(docCancel);
        if (docCancel.statusCFDI.equals("Cancelado")) {
            faccan.fcanAcuse.setDato(docCancel.statusCancelacion.getBytes());
            faccan.fcanUpdate.setDato(0);
            faccan.regraba();
        }
    }
}
