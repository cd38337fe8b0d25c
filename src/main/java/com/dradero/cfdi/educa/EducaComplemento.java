/*
 * Supplies the per-concept iedu complement of a CFDI 3.3 invoice through the IComplementoV33
 * hooks. creaInitDetalle builds an IEduca from a RegFacmes1 record and the client RFC and stores
 * it in cfd1.IEdu_complemento. creaCadenaDetalle and creaXMLDetalle later read that same object,
 * so creaInitDetalle must run first on the same Cfd1TxtV33 or they hit a null field. creaXML
 * declares the iedu namespace on the root, and schemaLocation returns the namespace and XSD pair;
 * creaInit and creaCadena do nothing.
 */
package com.dradero.cfdi.educa;

import com.dradero.cfdi.Cfd1TxtV33;
import com.dradero.cfdi.CfdiInitV33;
import com.dradero.cfdi.CreaComprobanteV33;
import com.dradero.cfdi.CreaComprobanteXMLv33;
import com.dradero.cfdi.IComplementoV33;
import com.dradero.util.RegFacmes1;

import org.w3c.dom.Element;

public class EducaComplemento implements IComplementoV33 {

  @Override
  public void creaInitDetalle(CfdiInitV33 cfdinit, Cfd1TxtV33 cfd1, RegFacmes1 regFacmes1) {
    IEduca iedu=new IEduca();
    iedu.version.setDato("1.0");
    iedu.nombreAlumno.setDato(regFacmes1.nombre);
    iedu.CURP.setDato(regFacmes1.curp);
    iedu.nivelEducativo.setDato(regFacmes1.nivel);
    iedu.autRVOE.setDato(regFacmes1.rvoe);
    // When the client RFC equals either of these two values, rfcPago is left empty; any other RFC
    // is copied into it.
    if (cfdinit.clientes.cliReg.getDato().equals("XAXX010101000")
        || cfdinit.clientes.cliReg.getDato().equals("XEXX010101000")) {
      iedu.rfcPago.setDato("");
    } else {
      // Here the field object itself is passed to setDato, not its getDato() text as used in the
      // comparison above.
      iedu.rfcPago.setDato(cfdinit.clientes.cliReg);
    }    
    cfd1.IEdu_complemento = iedu;
  }

  @Override
  public void creaInit() {
  }

  @Override
  public void creaCadenaDetalle(CreaComprobanteV33 comprobante, Cfd1TxtV33 cfd1) {
    // The six values go in the same order that creaXMLDetalle writes them as attributes.
    comprobante.arma(cfd1.IEdu_complemento.version, cfd1.IEdu_complemento.nombreAlumno,
        cfd1.IEdu_complemento.CURP, cfd1.IEdu_complemento.nivelEducativo,
        cfd1.IEdu_complemento.autRVOE, cfd1.IEdu_complemento.rfcPago);
  }

  @Override
  public void creaCadena(CreaComprobanteV33 comprobante) {
  }

  @Override
  public void creaXMLDetalle(CreaComprobanteXMLv33 comprobanteXML, Cfd1TxtV33 cfd1Txt, Element concepto) {
    Element ComplementoConcepto = comprobanteXML.document.createElement("cfdi:ComplementoConcepto");
    concepto.appendChild(ComplementoConcepto);

    Element instEducativas = comprobanteXML.document.createElement("iedu:instEducativas");
    ComplementoConcepto.appendChild(instEducativas);
    // nodoDefault is set before the addAttrib calls, which take no element argument, so the
    // attributes land on instEducativas.
    comprobanteXML.nodoDefault = instEducativas;

    comprobanteXML.addAttrib(cfd1Txt.IEdu_complemento.version);
    comprobanteXML.addAttrib(cfd1Txt.IEdu_complemento.nombreAlumno);
    comprobanteXML.addAttrib(cfd1Txt.IEdu_complemento.CURP);
    comprobanteXML.addAttrib(cfd1Txt.IEdu_complemento.nivelEducativo);
    comprobanteXML.addAttrib(cfd1Txt.IEdu_complemento.autRVOE);
    comprobanteXML.addAttrib(cfd1Txt.IEdu_complemento.rfcPago);
  }

  @Override
  public void creaXML(CreaComprobanteXMLv33 comprobante, Element root) {
    // Without this prefix declaration the iedu:instEducativas elements added per concept would
    // have an unbound prefix.
    root.setAttribute("xmlns:iedu", "http://www.sat.gob.mx/iedu");
  }

  @Override
  public String schemaLocation() {
    return "http://www.sat.gob.mx/iedu "
        + "http://www.sat.gob.mx/sitio_internet/cfd/iedu/iedu.xsd";
  }
}
