/*
 * Builds the customer maintenance screen over Clientes. Validators normalise and check the RFC,
 * look up the payment method and check the payment reference. The payment-method validator decides
 * whether the reference field is usable. The reference validator then accepts only empty text or
 * exactly four digits.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.cfdi.fd.MetPag;
import com.dradero.util.ABCPanel;
import com.dradero.util.ValidaRFC;
import com.dradero.util.Validacion;
import com.lordavex.fd.Clientes;

public class Fref501 extends ABCPanel {
    private Clientes clientes=new Clientes();
    private MetPag metPag=new MetPag();

    private String wStrLla;
    private int cuenta;
	private ValidaRFC validaRFC;

    public Fref501() {
        super();
        setTabla(clientes);
        setName("Archivo de Clientes");
        setValidarDatos(true);
        metPag.metPDes.setEnabled(false);
        clientes.cliMetPag.ligarCampos(new AbstractCampo[]{metPag.metPCve});
        clientes.cliNumPag.setMensaje("   Últimos 4 dígitos de la cuenta o tarjeta con que se pagará");
        tabulacion(1, 9);
        agregar("Clave", clientes.cliNum);
        agregar("Nombre",clientes.cliNom);
        agregar(" ",clientes.cliNom1);
        agregar("R.F.C:",clientes.cliReg);
		// One ValidaRFC instance serves every check. The validator reads its error message and
		// validity right after ordenaRFC, so these calls must stay together and in this order.
		validaRFC= new ValidaRFC();        
        clientes.cliReg.addValidacion(new Validacion(){
            @Override
            public boolean valida() {    
                // The field is overwritten with the ordenaRFC result before validity is judged.
                clientes.cliReg.setDato( validaRFC.ordenaRFC( clientes.cliReg.getDato()) );
                clientes.cliReg.mensajeError=validaRFC.getMensajeError();
                return validaRFC.isValido();
            }          
        });   
        avanceDeLinea(1);
        agregar("Dirección:");
        agregar(clientes.cliDir);
        agregar(" ");
        agregar("Método de pago", clientes.cliMetPag,metPag.metPDes);
        agregar("Referencia", clientes.cliNumPag);
        tabulacion(1,9,15,20,30,33);
        agregar("Clave lada", clientes.cliLad, "Teléfono", clientes.cliTel1, "Fax", clientes.cliFax);
        agregar("E-mail",clientes.cliMail);
        if (ConstantLordavex.USA_OBSERVACIONES) {
            agregar("Observaciones:");
            agregar(clientes.cliObs);
        }

        clientes.cliMetPag.addValidacion(new Validacion(){
            @Override
            public boolean valida() {

                metPag.metPCve.setDato(clientes.cliMetPag);
                // An unknown method shows the placeholder and is rejected, leaving the reference
                // field's enabled state as it was.
                if (!metPag.leeRandom())  {
                    metPag.metPDes.setDato(" ** Sin registro **");
                    return false;
                }
                // estos metodos de pago no llevan referencia
                if (metPag.metPCve.getInt() ==0 ||
                    metPag.metPCve.getInt() ==1 ||
                    metPag.metPCve.getInt() ==99){
                        clientes.cliNumPag.setDato("");
                        clientes.cliNumPag.setEnabled(false);

                }
                else {
                    // Any other id, for example 3, re-enables the reference but keeps whatever
                    // text it already had.
                    clientes.cliNumPag.setEnabled(true);
                }
                return true;
            }
        });
        clientes.cliNumPag.addValidacion(new Validacion(){
            @Override
            public boolean valida() {

                // Empty text is allowed so that methods without a reference pass. Otherwise
                // matches requires the whole text to be four digits: 1234 passes, while 123 and
                // 12345 fail.
                if (clientes.cliNumPag.getDato().equals(""))
                    return true;
                if (clientes.cliNumPag.getDato().matches("[0-9]{4}")) 
                    return true;
                
                return false;
            }
        });
    }
}
