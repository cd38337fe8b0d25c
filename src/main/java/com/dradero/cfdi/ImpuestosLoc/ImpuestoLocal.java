/*
 * Holds one local tax entry (its name and its rate and amount as formatted numbers) for
 * ImpuestosLocComplemento to read.
 */
package com.dradero.cfdi.ImpuestosLoc;

import com.dradero.campos.Numero;

public class ImpuestoLocal {

    public Numero wImpLoc = new Numero("-#,###,##0.00");
    public Numero wTasaImp = new Numero("00.00");
    public String strImpLoc;
    public String strImporte;
    public int tipoCalculo;

    public ImpuestoLocal() {
        wImpLoc.setEnabled(false);
    }
}
