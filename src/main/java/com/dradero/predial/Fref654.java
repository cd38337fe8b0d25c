/*
 * Capture panel for one rental line. The caller sets the property number, concept lines, price,
 * quantity and VAT key, and inicializa copies them into the fields. Validations look up the
 * property and VAT records and keep the amount equal to price times quantity. Once the entry is
 * accepted, ejecutaPrograma copies the fields back into the return values and sets modificado. The
 * caller checks isModificado before using the getters.
 */
package com.dradero.predial;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.predial.fd.Predial;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonABC;
import com.dradero.util.Validacion;

/**
 * Capture panel for one rental line; the caller fills the values through the setters, and after
 * acceptance it reads them back through the getters.
 */
public class Fref654 extends ArmaPanel {

    /**
     * False after inicializa and true once ejecutaPrograma has copied the values out, so the
     * caller can tell an accepted entry from an abandoned one.
     */
    private boolean modificado;

    private Predial predial = new Predial();
    private Ivas ivas = new Ivas();
    private Entero cant = new Entero("#0");
    private Entero wIndIva = new Entero("00");
    private Numero importe = new Numero("###,##0.00");

    // Datos que se regresan al programa que llama
    private String predNum, predDesc, predPred;
    /**
     * Holds the caller's own array, not a copy: ejecutaPrograma writes the three concept lines
     * back into it.
     */
    private String[] predDescr;
    private String predPrecio, predImporte, predCant, indIva, cveSat;

    public Fref654() {
        setName("Captura de arrendamiento");
        setTipoDePrograma(1);
        tabulacion(1, 9);
        avanceDeLinea(1);

        // These fields are display-only; code sets them (the record lookups or calcTot), not the
        // user.
        predial.predDesc.setEnabled(false);
        predial.predNumPre.setEnabled(false);
        predial.predCveSAT.setEnabled(false);
        ivas.ivaValor.setEnabled(false);
        importe.setEnabled(false);

        agregar("Predio:", predial.predNum, new BotonABC(predial.predNum, "Fref131"));
        agregar(predial.predDesc);
        agregar("Cuenta predial:", predial.predNumPre);
        agregar("Clave SAT:", predial.predCveSAT);
        avanceDeLinea(1);

        agregar("Concepto de arrendamiento:");
        agregar(predial.predDescr[0]);
        agregar(predial.predDescr[1]);
        agregar(predial.predDescr[2]);

        agregar("Cantidad:", cant);
        agregar("Precio :", predial.predPrecio);
        agregar("% de I.V.A.", wIndIva, ivas.ivaValor);
        agregar("Importe:", importe);
// Validaciones
        predial.predNum.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // The lookup runs only when the property number changes; re-validating the same
                // number reuses the stored result instead of reading the record again.
                if (predial.predNum.getDato().equals(gdaPred))
                    return predial.predNum.isValidado();
                // Stored before the read, so a number that is not found is also remembered, and
                // the lookup is not repeated until the number changes.
                gdaPred = predial.predNum.getDato();
                // When the property is not found, the shown fields are cleared so no data from the
                // previous property is carried into the return values.
                if (! predial.leeRandom()) {
                    predial.predDesc.setDato("Sin registro **");
                    predial.predNumPre.inicializa();
                    predial.predCveSAT.inicializa();
                    predial.predDescr[0].inicializa();
                    predial.predDescr[1].inicializa();
                    predial.predDescr[2].inicializa();
                    predial.predPrecio.inicializa();
                    return false;
                }
                return true;
            }
        });
        predial.predDescr[0].addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // The first concept line is required; the second and third may stay empty.
                return ! predial.predDescr[0].getDato().equals("");
            }
        });
        predial.predPrecio.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // Refuses a zero price; the amount is recomputed by a separate validation on the
                // same field.
                return !  predial.predPrecio.igual(0);
            }
        });
        wIndIva.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // The typed VAT key is copied into the catalogue key before the read; a key not in
                // the catalogue clears the shown rate and fails.
                ivas.ivaCve.setDato(wIndIva);
                if (ivas.leeRandom()) return true;
                ivas.ivaValor.inicializa();
                return false;
            }
        });
        cant.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // A quantity of zero is replaced by 1 instead of failing; any other quantity
                // recomputes the amount.
                if (cant.getInt()==0)
                    cant.setDato(1);
                else calcTot();
                return true;
            }
        });
        predial.predPrecio.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                calcTot();
                return true;
            }
        });
        setValidarDatos(true);
    }
    private void calcTot(){
        // Amount is price times quantity, e.g. price 1,500.00 with quantity 2 gives 3,000.00,
        // shown with the ###,##0.00 mask.
        importe.setDato(predial.predPrecio.multiply(cant.getInt()));
    };

    // Último predio validado
    private String gdaPred = "";

    @Override
    public void inicializa() {
        // Loads the fields from the values set by the caller; the property number goes first,
        // because its validation reads the record and the caller's values then replace the
        // catalogue's. The description array must have at least three entries or this fails.
        modificado = false;
        predial.predNum.setDato(predNum);
        predial.predDescr[0].setDato(predDescr[0]);
        predial.predDescr[1].setDato(predDescr[1]);
        predial.predDescr[2].setDato(predDescr[2]);
        predial.predPrecio.setDato(predPrecio);
        wIndIva.setDato(indIva);
        cant.setDato(predCant);
    }

    @Override
    public void ejecutaPrograma() {
        // Reads back every field, including the display-only ones, so the caller gets the
        // description, account number and SAT key of the chosen property.
        predNum = predial.predNum.getDato();
        predDesc = predial.predDesc.getDato();
        predPred = predial.predNumPre.getDato();
        cveSat = predial.predCveSAT.getDato();
        // Written into the array the caller passed through setPredDescr, so a caller that kept
        // that array sees the new lines even without calling getPredDescr.
        predDescr[0] = predial.predDescr[0].getDato();
        predDescr[1] = predial.predDescr[1].getDato();
        predDescr[2] = predial.predDescr[2].getDato();
        predPrecio = predial.predPrecio.getDato();
        indIva = wIndIva.getDato();
        predCant = cant.getDato();
        // The amount is taken as calcTot last left it, not recomputed here.
        predImporte = importe.getDato();
        modificado = true;
    }

    // Datos como acceso (programa principal)
    public boolean isModificado() {
        // Check this before reading the getters; until ejecutaPrograma runs, they still hold the
        // values the caller set.
        return modificado;
    }
    public String getPredNum() {
        return predNum;
    }
    public void setPredNum(String predNum) {
        this.predNum = predNum;
    }
    public void setPredDesc(String predDesc) {
        this.predDesc = predDesc;
    }
    public String getPredPred() {
        return predPred;
    }
    public void setPredPred(String predPred) {
        this.predPred = predPred;
    }
    public String[] getPredDescr() {
        return predDescr;
    }
    public void setPredDescr(String[] predDescr) {
        this.predDescr = predDescr;
    }
    public String getPredPrecio() {
        return predPrecio;
    }
    public void setPredPrecio(String predPrecio) {
        this.predPrecio = predPrecio;
    }
    public String getPredImporte() {
        return predImporte;
    }
    public void setPredImporte(String predImporte) {
        this.predImporte = predImporte;
    }
    public String getPredCant() {
        return predCant;
    }
    public void setPredCant(String predCant) {
        this.predCant = predCant;
    }
    public String getIndIva() {
        return indIva;
    }
    public void setIndIva(String indIva) {
        this.indIva = indIva;
    }
    public String getCveSat() {
        return cveSat;
    }
    public void setCveSat(String cveSat) {
        this.cveSat = cveSat;
    }
}
