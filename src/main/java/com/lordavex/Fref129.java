package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.util.ABCPanel;
import com.dradero.util.BotonABC;
import com.dradero.util.ValidaRFC;
import com.dradero.util.Validacion;
import com.lordavex.fd.Alumnos;
import com.lordavex.fd.RVOE;

/**
 * Catálogo de alumnos: the data the tuition invoice and its educational complement take from each
 * student.
 */
public class Fref129 extends ABCPanel {

    private Alumnos alumnos = new Alumnos();
    private RVOE rvoe = new RVOE();
    private ValidaRFC validaRFC;

    public Fref129() {
        super();
        setTabla(alumnos);
        setName("Catálogo de alumnos");
        setValidarDatos(true);
        // The description is display-only; it is filled from the RVOE catalogue, not typed.
        rvoe.rvoeTexto.setEnabled(false);
        // The RVOE field is linked to the description field so the text follows the code typed in.
        alumnos.aluRVOE.ligarCampos(new AbstractCampo[]{rvoe.rvoeTexto});

        avanceDeLinea(1);
        tabulacion(1, 12);
        agregaEnc("Clave", alumnos.aluNum);
        agregar("Nombre", alumnos.aluNom);
        agregar("CURP", alumnos.aluCURP);
        agregar("Nivel", alumnos.aluNivel);
        agregar("RVOE", alumnos.aluRVOE, rvoe.rvoeTexto, new BotonABC(alumnos.aluRVOE, "Fref130"));
        agregar("R.F.C. de pago", alumnos.aluRFCPago);
        avanceDeLinea(1);
        agregar("Concepto de colegiatura:");
        agregar(alumnos.aluDescr[0]);
        agregar(alumnos.aluDescr[1]);
        agregar(alumnos.aluDescr[2]);
        agregar("Precio", alumnos.aluPrecio);

        // Rejects an empty name, so a student cannot be saved without it.
        alumnos.aluNom.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // Only the exact empty string fails.
                return ! alumnos.aluNom.getDato().equals("");
            }
        });
        // The RVOE must exist in its catalogue.
        alumnos.aluRVOE.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // The key is copied into the catalogue record before the lookup. On a miss, the
                // description shows the placeholder so the user sees why the field was rejected.
                rvoe.rvoeNum.setDato(alumnos.aluRVOE);
                if (rvoe.leeRandom()) return true;
                rvoe.rvoeTexto.setDato("*** Sin registro ***");
                return false;
            }
        });
        validaRFC = new ValidaRFC();
        // The paying RFC may stay empty; when given, it is normalised and checked, and the error
        // message is copied to the field so it can be shown.
        alumnos.aluRFCPago.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                if (alumnos.aluRFCPago.getDato().equals(""))
                    return true;
                // The field keeps the normalised text even when the check fails.
                alumnos.aluRFCPago.setDato(validaRFC.ordenaRFC(alumnos.aluRFCPago.getDato()));
                // The message is copied on every check, so the field holds the message of this
                // check, not an earlier one.
                alumnos.aluRFCPago.mensajeError = validaRFC.getMensajeError();
                return validaRFC.isValido();
            }
        });
    }
}
