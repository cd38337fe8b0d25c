/*
 * Prints the client directory. detalle reads Clientes rows with cliNum above 1 in key order and
 * writes the key, the wrapped name and the RFC. When the layout value is 1, it also writes the
 * wrapped address and a contact line. encabezado receives the page number and writes the title,
 * the column headings and two rules.
 */
package com.lordavex;

import com.dradero.campos.Numero;
import com.dradero.imprime.Imprime;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Clientes;

import java.util.ArrayList;

public class Fref502a extends Imprime {
    private  Clientes clientes=new Clientes();    
    private  Numero wDatos=new Numero("0");
    private  String wString;
    
    public  Fref502a(Numero wDatos) {
        this.wDatos=wDatos;   
        
        clientes.cliMail.setTotSize(50);
    }
    public void detalle() {
        new LecturaSecuencial(clientes,"cliNum > 1 ","cliNum") {   
            public void subLectura() {
                ArmaPanelComponent.setMensaje("Procesando:" + clientes.cliNum +": "+clientes.cliNom);
                setColumnasPosicion(0,1.2,15.5);
                // The two name parts are joined with a space and wrapped by cuadroTextoToArray.
                // The first piece shares a line with the key and RFC, and each further piece goes
                // on its own line under the name column at 1.2.
                wString=clientes.cliNom.getDato()+" "+
                        clientes.cliNom1.getDato();
                ArrayList<String> array=cuadroTextoToArray(wString,4,14);

                write(clientes.cliNum,array.get(0),clientes.cliReg.getDato());
                for (int i=1; i<array.size();i++ )
                    write("",array.get(i));
                if (wDatos.igual(1)) {
                    setColumnasPosicion(1.2);
                    ArrayList<String> direc=cuadroTextoToArray(clientes.cliDir.getDato(),4,14);
                    for (String string:direc){
                        write(string);
                    }
                    // The contact line is written only if phone, fax or mail has text, so a lada
                    // value alone does not trigger it. The single | evaluates all three length
                    // checks.
                    if ((clientes.cliTel1.getDato().length()>0 |
                            clientes.cliFax.getDato().length()>0 |
                            clientes.cliMail.getDato().length()>0)) {
                        setColumnasPosicion(1.2,4.3,8.6);
                        write("Tel. "+clientes.cliLad.getDato()+" "+clientes.cliTel1,
                                        "Fax. "+clientes.cliFax,
                                        "Mail:"+clientes.cliMail);
                    }

                }
            }
        };
    }
    public void encabezado(int numPag) {
        setFontSize(8);
        setColumnasAlineacion(2,1);
        setColumnasPosicion(0,17,19);
        write("DIRECTORIO DE CLIENTES","PAGINA:"+numPag+"/"+"NUMERO_DE_HOJAS_NUMERO_DE_HOJAS");
        avanceDeLinea(1);
        dibujaLinea(0,
                               this.getAnchoImpresion());
        avanceDeLinea(1);
        setColumnasAlineacion(0,0);
        setColumnasPosicion(0,1.2,15.5);
        write("CLAVE","NOMBRE DEL CLIENTE","R.F.C.");
        dibujaLinea(0,
                               this.getAnchoImpresion());
        avanceDeLinea(1);
    }
    public void pieReporte() {
    }
    public void piePagina(int numPag, boolean ultimaPagina) {
    }
}
