/*
 * Form for entering the issuer's fiscal data (RFC, name, tax regime, address, postal code), kept
 * as record 1, plus the account check that decides whether invoicing is enabled. init lays out and
 * validates the fields, inicializa loads record 1 or creates it, and ejecutaPrograma saves it and
 * runs validaCuenta. validaCuenta compares the RFC with the certificate's subject, registers the
 * account through AgregaCliente and marks the RFC as validated; its result goes to
 * ConstantCFDI.DATOS_FISCALES. The public static overload runs the same check against the stored
 * record and a certificate the caller supplies.
 */
package com.dradero.cfdi;

import com.dradero.campos.AbstractCampo;
import com.dradero.cfdi.fd.Certifi;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.fd.RegimenFiscal;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;
import com.dradero.util.DraderoClient;
import com.dradero.util.ValidaRFC;
import com.dradero.util.Validacion;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

public class Registro1 extends ArmaPanel {
    private Fiscales fiscal = new Fiscales();
    private ValidaRFC validaRFC;

    @Override
    public void init() {
        setName("Registrar datos fiscales");
        setTipoDePrograma(1);
        setValidarDatos(true);
        tabulacion(5, 15);
        avanceDeLinea(1);
        agregar("RFC", fiscal.fisReg);
        agregar("Razón social", fiscal.fisNom);
        RegimenFiscal regimenFiscal = new RegimenFiscal();
        regimenFiscal.regFisDesc.setEnabled(false);
        // The description field is linked to the regime code and disabled, so the user cannot edit
        // it.
        fiscal.fisRegFis.ligarCampos(new AbstractCampo[]{regimenFiscal.regFisDesc});
        agregar("Regimen SAT",fiscal.fisRegFis);
        agregar("",regimenFiscal.regFisDesc);
        agregar("Domicilio fiscal", fiscal.fisDirec);
        agregar("Código postal", fiscal.fisCP);
        fiscal.fisCP.addValidacion(new Validacion() {

            public boolean valida() {
                // Passes only while the postal code is not in its initialized state.
                return !fiscal.fisCP.isInicializado();
            }
        });
        avanceDeLinea(1);

        fiscal.fisNom.addValidacion(new Validacion() {
            public boolean valida() {
                return !fiscal.fisNom.getDato().equals("");
            }
        });
        validaRFC = new ValidaRFC();
        fiscal.fisReg.addValidacion(new Validacion() {
            public boolean valida() {
                // The RFC is normalized by ordenaRFC and written back before validity is read, and
                // the validator's message becomes the field's error text.
                fiscal.fisReg.setDato(validaRFC.ordenaRFC(fiscal.fisReg.getDato()));
                fiscal.fisReg.mensajeError = validaRFC.getMensajeError();
                return validaRFC.isValido();
            }
        });
    }

    @Override
    public void inicializa() {
        // Fiscal data always lives in record number 1; if it does not exist yet, an empty record
        // is inserted.
        fiscal.fisNum.setDato(1);
        if (!fiscal.leeRandom()) {
            fiscal.insert();
        }
    }

    @Override
    public void ejecutaPrograma() {
        fiscal.regraba();
        // Saved before the check, which may save again after marking the RFC as validated.
        ConstantCFDI.DATOS_FISCALES = validaCuenta(fiscal,null);
    }


    public static void validaCuenta(X509Certificate x509Certificate){
        Fiscales fiscal = new Fiscales();
        // Uses the stored record 1, not the form's values.
        fiscal.fisNum.setDato(1);
        fiscal.leeRandom();
        ConstantCFDI.DATOS_FISCALES = validaCuenta(fiscal, x509Certificate);
    }
    private static boolean validaCuenta(Fiscales fiscal,X509Certificate x509Certificate) {
        String rfc = fiscal.fisReg.getDato();
        
        // Production mode is set before any early return, so an empty RFC leaves it false.
        ConstantCFDI.EN_PRODUCCION = !rfcDePrueba(rfc);
        DraderoClient.rfcIp = rfc;
        if (fiscal.fisReg.getDato().equals("")) {
            System.out.println("Sín datos fiscales ...");
            return false;
        } else if (fiscal.fisReg.getDato().equals(fiscal.fisRegValid.getDato())) {
            return true;
        } else if (!ConstantCFDI.CERTIFICADO) {
            JOptionPane.showMessageDialog(Inicio.getContainer(), "Para empezar a facturar registre\nel Certificado de Sello Digital.", "¡Datos registrados con exito!", JOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            // With no certificate passed in, it is loaded from stored record 1; if that read
            // fails, an error is shown and the account is not activated.
            if (x509Certificate == null) {
                Certifi certifi = new Certifi();
                certifi.cerNum.setDato(1);
                if (certifi.leeRandom(certifi.cerArchCer))
                    try {
                        x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certifi.cerArchCer.getBytes()));
                    } catch (CertificateException ex) {
                        // A parse error is only logged and returns false, with no dialog.
                        Logger.getLogger(Registro1.class.getName()).log(Level.SEVERE, null, ex);
                        return false;
                    }
                if (x509Certificate == null) {
                    JOptionPane.showMessageDialog(Inicio.getContainer(), "No fue posible leer el Certificado de Sello Digital.", "¡Favor de corregir!", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            // The RFC is taken from the text after the OID.2.5.4.45= marker in the subject's
            // RFC1779 form; if the marker is absent, the comparison is skipped.
            String tmpRFC = x509Certificate.getSubjectX500Principal().getName("RFC1779");
            System.out.println(tmpRFC);
            String[] tmpRFC1 = tmpRFC.split("OID.2.5.4.45=");
            if (tmpRFC1.length > 1) {
                String rfcCSD = tmpRFC1[1];
                // Keeps at most 13 characters, then trims; for example, a 12-character RFC
                // followed by " / ..." is cut to those 12 characters plus a space, and the trim
                // leaves the 12-character RFC.
                if (rfcCSD.length() > 12)
                    rfcCSD = rfcCSD.substring(0, 13).trim();
                System.out.println("RFC:" + rfcCSD);
                if (!rfcCSD.equals(fiscal.fisReg.getDato())) {
                    JOptionPane.showMessageDialog(Inicio.getContainer(), "El RFC del Certificado no coincide con el RFC de los datos fiscales\n\nRFC del certificado:" + rfcCSD + "\nRFC datos fiscales:" + fiscal.fisReg.getDato(), "¡Favor de corregir!", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            AgregaCliente agregaCliente = new AgregaCliente();
            int status = agregaCliente.agrega( fiscal.fisReg.getDato(), "", "");
            String mensaje = agregaCliente.getMessage();
            DraderoClient.rfcIp = fiscal.fisReg.getDato();
            // Only statuses 0 and 1 count as success.
            if (!(status == 0 || status == 1)) {
                JOptionPane.showMessageDialog(Inicio.getContainer(), "Error:" + status + ") " + mensaje + "\nReintente mas tarde.", "¡No fue posible activar la cuenta!", JOptionPane.WARNING_MESSAGE);
                return false;
            } else {
                // Recording the RFC as validated and saving makes later calls return at the
                // fisRegValid match.
                fiscal.fisRegValid.setDato(fiscal.fisReg);
                fiscal.regraba();
                JOptionPane.showMessageDialog(Inicio.getContainer(), "Cuenta registrada.\nAhora puede comenzar a facturar.", "¡Felicidades!", JOptionPane.WARNING_MESSAGE);
            }
        }
        return true;
    }
    public static boolean rfcDePrueba(String rfc){
        // The empty RFC and each listed RFC count as test RFCs; validaCuenta then turns production
        // mode off, which selects the test endpoint in Timbre.
        return rfc.equals("") || rfc.equals("AAD990814BP7") || rfc.equals("TCM970625MB1") || rfc.equals("ACO560518KW7")  ||
               rfc.equals("AAA010101AAA")  || rfc.equals("AAAA010101AAA")  || rfc.equals("EKU9003173C9")  || rfc.equals("IIA040805DZ4") || 
               rfc.equals("IVD920810GU2")  || rfc.equals("MISC491214B86")  || rfc.equals("XIQB891116QE4") ;
    }
}
