/*
 * Builds the local-taxes complement of a version 3.3 invoice from a list of ImpuestoLocal entries
 * supplied at construction. creaInit must run first: it turns each entry into an ImpuestosLoc row
 * and sums the amounts into total. creaCadena then appends that total and the rows to the
 * comprobante's cadena string, and creaXML writes the same data as implocal elements; both read
 * only what creaInit left behind. Only retentions are produced, transfers are written as a fixed
 * 0.00, and the per-concept detail methods do nothing.
 */
package com.dradero.cfdi.ImpuestosLoc;

import com.dradero.campos.Numero;
import com.dradero.cfdi.Cfd1TxtV33;
import com.dradero.cfdi.CfdiInitV33;
import com.dradero.cfdi.CreaComprobanteV33;
import com.dradero.cfdi.CreaComprobanteXMLv33;
import com.dradero.cfdi.IComplementoV33;
import com.dradero.util.RegFacmes1;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class ImpuestosLocComplemento implements IComplementoV33 {

    public ImpuestosLocComplemento(ArrayList<ImpuestoLocal> impuestoLocals) {
        this.impuestoLocals = impuestoLocals;
    }
    /**
     * Its pattern has no grouping commas, unlike wImpLoc's, and each row's amount passes through
     * it before being stored as Importe.
     */
    private Numero importeTmp = new Numero("#########0.00");
    private ArrayList<ImpuestoLocal> impuestoLocals;
    private ArrayList<ImpuestosLoc> impuestosLocs = new ArrayList<ImpuestosLoc>();

    @Override
    public void creaInit() {
        ImpuestosLoc impuestosLoc;
        ImpuestoLocal impuestoLocal;
        // Reset before summing, so each call totals only the rows it builds.
        total.inicializa();
        for (int i = 0; i < impuestoLocals.size(); i++) {
            impuestoLocal = impuestoLocals.get(i);
            impuestosLoc = new ImpuestosLoc();
            impuestosLoc.ImpLocRetenido.setDato(impuestoLocal.strImpLoc);
            impuestosLoc.TasadeRetencion.setDato(impuestoLocal.wTasaImp);
            importeTmp.setDato(impuestoLocal.wImpLoc);
            impuestosLoc.Importe.setDato(importeTmp);
            impuestosLocs.add(impuestosLoc);
            // Sums the row's stored Importe rather than the raw entry, so the total matches what
            // is emitted; for example, rows of 10.00 and 5.50 give 15.50.
            total.setDato(total.add(impuestosLoc.Importe.getDato()));
        }
    }

    @Override
    public void creaInitDetalle(CfdiInitV33 cfdiInit, Cfd1TxtV33 cfd1Txt, RegFacmes1 regFacmes1) {
    }
    /**
     * Sum of all row amounts, filled by creaInit and emitted as TotaldeRetenciones.
     */
    private Numero total = new Numero("######0.00");

    @Override
    public void creaCadena(CreaComprobanteV33 comprobante) {
        ImpuestosLoc impuestosLoc;
        // Fixed fields in order: complement version, total retained and total transferred (always
        // 0.00); each row's three attributes follow through arma.
        comprobante.cadena += "1.0" + "|" + total.getDato().trim() + "|0.00|";
        for (int i = 0; i < impuestosLocs.size(); i++) {
            impuestosLoc = impuestosLocs.get(i);
            comprobante.arma(impuestosLoc.ImpLocRetenido, impuestosLoc.TasadeRetencion, impuestosLoc.Importe);
        }
    }

    @Override
    public void creaCadenaDetalle(CreaComprobanteV33 comprobante, Cfd1TxtV33 cfd1) {
    }

    @Override
    public void creaXML(CreaComprobanteXMLv33 comprobanteXML, Element root) {
        // The implocal prefix is declared on the root and again on ImpuestosLocales.
        root.setAttribute("xmlns:implocal", "http://www.sat.gob.mx/implocal");
        Element Complemento;
        Complemento = comprobanteXML.document.createElement("cfdi:Complemento");
        root.appendChild(Complemento);
        Element ImpuestosLocales = comprobanteXML.document.createElement("implocal:ImpuestosLocales");
        ImpuestosLocales.setAttribute("xmlns:implocal", "http://www.sat.gob.mx/implocal");
        Complemento.appendChild(ImpuestosLocales);
        ImpuestosLocales.setAttribute("version", "1.0");
        ImpuestosLocales.setAttribute("TotaldeRetenciones", total.getDato().trim());
        ImpuestosLocales.setAttribute("TotaldeTraslados", "0.00");
        for (ImpuestosLoc impuestosLoc : impuestosLocs) {
            Element RetencionesLocales;
            RetencionesLocales = comprobanteXML.document.createElement("implocal:RetencionesLocales");
            ImpuestosLocales.appendChild(RetencionesLocales);
            // nodoDefault is pointed at this row's element before its three addAttrib calls.
            comprobanteXML.nodoDefault = RetencionesLocales;
            comprobanteXML.addAttrib(impuestosLoc.ImpLocRetenido);
            comprobanteXML.addAttrib(impuestosLoc.TasadeRetencion);
            comprobanteXML.addAttrib(impuestosLoc.Importe);
        }

    }

    @Override
    public void creaXMLDetalle(CreaComprobanteXMLv33 comprobanteXML, Cfd1TxtV33 cfd1Txt, Element concepto) {
    }
    @Override
    public String schemaLocation() {
        // Namespace URI followed by its XSD location, separated by a space as xsi:schemaLocation
        // expects.
        return "http://www.sat.gob.mx/implocal http://www.sat.gob.mx/sitio_internet/cfd/implocal/implocal.xsd";
    }    
}
