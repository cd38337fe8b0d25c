/*
 * Hooks a complement implements: creaCadena and creaCadenaDetalle append to CreaComprobanteV33's
 * string, creaXML and creaXMLDetalle add XML nodes, and schemaLocation extends xsi:schemaLocation.
 */
package com.dradero.cfdi;

import com.dradero.util.RegFacmes1;

import org.w3c.dom.Element;

public interface IComplementoV33 {

    void creaInit();

    void creaInitDetalle(CfdiInitV33 cfdiInit, Cfd1TxtV33 cfd1, RegFacmes1 regFacmes);

    void creaCadena(CreaComprobanteV33 creaComprobante);

    void creaCadenaDetalle(CreaComprobanteV33 creaComprobante, Cfd1TxtV33 cfd1);

    void creaXML(CreaComprobanteXMLv33 creaComprobanteXML, Element root);

    void creaXMLDetalle(CreaComprobanteXMLv33 creaComprobanteXML, Cfd1TxtV33 cfd1, Element concepto);

    String schemaLocation();
}
