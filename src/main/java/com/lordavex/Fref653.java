/*
 * Captures one student's tuition charge on a form and hands the result back to the program that
 * opened it. The caller loads values through the setters, and inicializa copies them into the
 * screen fields. Field validations look up the student and RVOE records and keep the amount equal
 * to quantity times price. ejecutaPrograma copies the accepted screen back into the string fields
 * and raises modificado, and the caller then reads the getters. setAluDescr must supply an array
 * of at least three elements before inicializa or ejecutaPrograma runs, since both index it
 * directly.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonABC;
import com.dradero.util.Validacion;
import com.lordavex.fd.Alumnos;
import com.lordavex.fd.RVOE;

public class Fref653 extends ArmaPanel {

    /**
     * False after each inicializa and set true only at the end of ejecutaPrograma, so the caller
     * can tell whether the string fields hold a completed capture.
     */
    private boolean modificado;

    private Alumnos alumnos = new Alumnos();
    private RVOE rvoe = new RVOE();
    private Entero cant = new Entero("#0");
    private Numero importe = new Numero("###,##0.00");

    // Datos que se regresan al programa que llama
    private String aluNum, aluNom,aluCURP ;
    /**
     * Never allocated here: it is the array given to setAluDescr. ejecutaPrograma writes into it,
     * so the caller's own reference to that array sees the new descriptions.
     */
    private String[] aluDesc;
    private String aluPrecio, aluImporte, aluNivel,
            aluCant, aluRVOE,aluRVOETxt, aluRFC;

    public Fref653() {
        setName("Captura de colegiatura");
        setTipoDePrograma(1);
        tabulacion(1, 9);
        avanceDeLinea(1);

        // These fields are filled by the student and RVOE lookups or computed by calcTot, so the
        // user cannot type into them.
        alumnos.aluNom.setEnabled(false);
        alumnos.aluCURP.setEnabled(false);
        alumnos.aluNivel.setEnabled(false);
        rvoe.rvoeTexto.setEnabled(false);
        importe.setEnabled(false);

        agregar("Alumno:", alumnos.aluNum, new BotonABC(alumnos.aluNum,"Fref129"));
        agregar(alumnos.aluNom);
        agregar("CURP:", alumnos.aluCURP);
        agregar("Nivel:", alumnos.aluNivel);
        avanceDeLinea(1);
        alumnos.aluRVOE.ligarCampos(new AbstractCampo[]{rvoe.rvoeTexto});
        agregar("RVOE:", alumnos.aluRVOE, rvoe.rvoeTexto,new BotonABC(alumnos.aluRVOE,"Fref130"));

        agregar("Concepto de colegiatura:");
        agregar(alumnos.aluDescr[0]);
        agregar(alumnos.aluDescr[1]);
        agregar(alumnos.aluDescr[2]);

        agregar("Cantidad:", cant);
        agregar("Precio :", alumnos.aluPrecio);
        agregar("Importe:", importe);
// Validaciones
        alumnos.aluNum.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // When the number is the one looked up last time, the earlier result is returned
                // without reading the record again; gdaAlu keeps that number.
                if (alumnos.aluNum.getDato().equals(gdaAlu))
                    return alumnos.aluNum.isValidado();
                gdaAlu = alumnos.aluNum.getDato();
                // With no matching student, the name shows a marker and every field taken from the
                // record is cleared, so the previous student's data is not left on screen. The
                // value is then rejected.
                if (! alumnos.leeRandom()) {
                    alumnos.aluNom.setDato("Sin registro **");
                    alumnos.aluCURP.inicializa();
                    alumnos.aluDescr[0].inicializa();
                    alumnos.aluDescr[1].inicializa();
                    alumnos.aluDescr[2].inicializa();
                    alumnos.aluPrecio.inicializa();
                    alumnos.aluNivel.inicializa();
                    alumnos.aluRVOE.inicializa();
                    alumnos.aluRFCPago.inicializa();
                    return false;
                }
                return true;
            }
        });
        alumnos.aluDescr[0].addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // The first description line is mandatory; no validation is added for the other
                // two.
                return ! alumnos.aluDescr[0].getDato().equals("");
            }
        });
        alumnos.aluPrecio.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // A price of zero is rejected; a second validation on this field, added below,
                // recomputes the amount.
                return !  alumnos.aluPrecio.igual(0);
            }
        });
        alumnos.aluRVOE.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
            // The RVOE number is copied into the rvoe key before reading; on a miss the text field
            // shows a marker and the value is rejected.
            rvoe.rvoeNum.setDato(alumnos.aluRVOE);
            if (rvoe.leeRandom()) return true;
                rvoe.rvoeTexto.setDato("*** Sin registro ***");
                return false;
            }
        });
        cant.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                // A zero quantity is turned into 1 and accepted. The amount is recomputed only in
                // the other branch, for example quantity 3 at a price of 150.00 gives 450.00.
                if (cant.getInt()==0)
                    cant.setDato(1);
                else calcTot();
                return true;
            }
        });
        alumnos.aluPrecio.addValidacion(new Validacion() {
            @Override
            public boolean valida() {
                calcTot();
                return true;
            }
        });
        setValidarDatos(true);
    }
    /**
     * The amount is price times the whole quantity, as in 2 × 1,250.00 = 2,500.00. Both the
     * quantity and the price validations call this, so the amount follows either change.
     */
    private void calcTot(){
        importe.setDato(alumnos.aluPrecio.multiply(cant.getInt()));
    };
    
    // Último alumno validado
    private String gdaAlu = "";

    @Override
    public void inicializa() {
        // Name and CURP are not loaded from caller values here, and the level is set by selecting
        // the matching item in its selector.
        modificado = false;
        alumnos.aluNum.setDato(aluNum);
        alumnos.aluDescr[0].setDato(aluDesc[0]);
        alumnos.aluDescr[1].setDato(aluDesc[1]);
        alumnos.aluDescr[2].setDato(aluDesc[2]);
        alumnos.aluPrecio.setDato(aluPrecio);
        alumnos.aluNivel.display.setSelectedItem(aluNivel);
        alumnos.aluRVOE.setDato(aluRVOE);
        cant.setDato(aluCant);
    }
    
    @Override
    public void ejecutaPrograma() {
        aluNum = alumnos.aluNum.getDato();
        aluNom = alumnos.aluNom.getDato();
        aluCURP = alumnos.aluCURP.getDato();
        aluDesc[0] = alumnos.aluDescr[0].getDato();
        aluDesc[1] = alumnos.aluDescr[1].getDato();
        aluDesc[2] = alumnos.aluDescr[2].getDato();        
        aluPrecio =  alumnos.aluPrecio.getDato();
        aluNivel = (String)alumnos.aluNivel.display.getSelectedItem();
        aluRVOE = alumnos.aluRVOE.getDato();
        aluRFC = alumnos.aluRFCPago.getDato();
        // The RVOE text comes from the rvoe record read during validation, not from the student
        // record.
        aluRVOETxt = rvoe.rvoeTexto.getDato();
        aluCant =  cant.getDato();
        aluImporte = importe.getDato();
        modificado = true;
    }

    // Datos como acceso (programa principal)
    public boolean  isModificado() {
        return modificado;
    }
    public String getAluNum() {
        return aluNum;
    }
    public void setAluNum(String aluNum) {
        this.aluNum = aluNum;
    }
    public String getAluNom() {
        return aluNom;
    }
    public void setAluCURP(String aluCURP) {
        this.aluCURP = aluCURP;
    }

    public String getAluCURP() {
        return aluCURP;
    }
    
       public void setAluRVOETxt(String aluRVOETxt) {
        this.aluRVOETxt = aluRVOETxt;
    }

    public String getAluRVOETxt() {
        return aluRVOETxt;
    }
    public void setAluRFC(String aluRFC) {
        this.aluRFC = aluRFC;
    }

    public String getAluRFC() {
        return aluRFC;
    }

    

    public String[] getAluDescr() {
        return aluDesc;
    }
    public void setAluNom(String aluNom) {
        this.aluNom = aluNom;
    }
    public void setAluDescr(String[] aluDesc) {
        this.aluDesc = aluDesc;
    }
    public String getAluPrecio() {
        return aluPrecio;
    }
    public void setAluPrecio(String aluPrecio) {
        this.aluPrecio = aluPrecio;
    }
    public String getAluNivel() {
        return aluNivel;
    }
    public void setAluNivel(String aluNivel) {
        this.aluNivel = aluNivel;
    }
    public String getAluCant() {
        return aluCant;
    }
    public void setAluCant(String aluCant) {
        this.aluCant = aluCant;
    }
    public String getAluRVOE() {
        return aluRVOE;
    }
    public void setAluRVOE(String aluRVOE) {
        this.aluRVOE = aluRVOE;
    }
    public String getAluImporte() {
        return aluImporte;
    }
    public void setAluImporte(String aluImporte) {
        this.aluImporte = aluImporte;
    }
}
