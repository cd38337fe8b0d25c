/*
 * Edits the property catalog table (Predial) through an ABCPanel form. The SAT key is chosen from
 * a four-entry list held apart from the record. The list is loaded from predCveSAT when the form
 * starts or a record is read, and its selection is copied back into predCveSAT just before the
 * panel's own save.
 */
package com.dradero.predial;

import com.dradero.campos.Enumerado;
import com.dradero.predial.fd.Predial;
import com.dradero.util.ABCPanel;

public class Fref131 extends ABCPanel {

    private Predial predial = new Predial();
    private Enumerado enumerado = new Enumerado(
            "80131500) Alquiler y arrendamiento de propiedades o edificaciones",
            "80131501) Arrendamiento de residencias",
            "80131502) Arrendamiento de instalaciones comerciales o industriales",
            "80131503) Arrendamientos de tierras");

    /**
     * Catálogo de predios
     */
    public Fref131() {
        super();
        this.setTabla(predial);
        setValidarDatos(true);
        setName("Catálogo de Predios");
        avanceDeLinea(1);
        tabulacion(1, 8);
        predial.predDesc.setMensaje("  La descripción es solo de referencia, no se imprime en factura");

        agregaEnc("Clave", predial.predNum);
        agregar("Descripción", predial.predDesc);
        agregar("Cuenta predial", predial.predNumPre, "  Dato indispensable para la factura");
        avanceDeLinea(1);
        agregar("", "La descripción sirve de referencia para identificar el predio que será facturando, no se imprime en factura");
        agregar("Clave SAT", enumerado);
    }

    @Override
    public void inicializa() {
        super.inicializa();
        // New entries default to 80131500, the first list entry.
        predial.predCveSAT.setDato("80131500");
        enumerado.setDato(predial.predCveSAT);

    }

    @Override
    public boolean leeRandom() {
        if (super.leeRandom()) {
            // A read record whose SAT key field reports isInicializado gets the default before the
            // list is synced to it.
            if (predial.predCveSAT.isInicializado()) {
                 predial.predCveSAT.setDato("80131500");
            }
            enumerado.setDato(predial.predCveSAT);
            return true;
        }
        return false;
    }

    @Override
    public void ejecutaPrograma() {
        // Copied before super.ejecutaPrograma so the saved record carries the list choice.
        predial.predCveSAT.setDato(enumerado);
        super.ejecutaPrograma();
    }
}
