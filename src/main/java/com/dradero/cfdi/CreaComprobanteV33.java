/*
 * Builds a pipe-delimited string from the invoice header, its line items, their taxes and any
 * complement, signs it with SHA256withRSA using a PKCS#8 private key, and stores the Base64
 * signature and certificate in cfdTxt. It then hands the same data to CreaComprobanteXMLv33, which
 * builds the XML. init runs these steps in that order because the XML builder writes the Sello and
 * Certificado attributes that signing fills in. The string is kept in the public cadena field, and
 * a complement extends it by calling arma on this same object during getCadena.
 */
package com.dradero.cfdi;

import com.dradero.cfdi.fd.Certifi;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;

import org.apache.commons.ssl.PKCS8Key;
import org.apache.commons.ssl.ProbablyNotPKCS8Exception;

import java.util.Base64;

public class CreaComprobanteV33 {

    public CfdTxtV33 cfdTxt;
    private ArrayList<Cfd1TxtV33> detalle;
    public CreaComprobanteXMLv33 comprobanteXML;
    private Certifi certifi;
    private static final int SUCCESS = 0;
    private static final int ERROR_PASSWORD = 1;
    private static final int ERROR_PRIVATE_KEY = 2;
    private int status;
    /**
     * Once set, getCadena returns it as is, so a second call neither rebuilds nor rewraps it.
     */
    public String cadena;
    private IComplementoV33 complemento;
    String mensajeErr;
    /**
     * Scratch value shared by arma and the space-collapsing step; arma overwrites it, so getCadena
     * copies cadena into it only after the last arma call.
     */
    private String tmp;

    public CreaComprobanteV33(CfdTxtV33 cfdTxt, ArrayList<Cfd1TxtV33> detalle, Certifi certifi, IComplementoV33 complemento) {
        this.cfdTxt = cfdTxt;
        this.detalle = detalle;
        this.certifi = certifi;
        this.complemento = complemento;
    }

    /**
     * Returns 0 on success, 1 or 2 when signing fails (with a certificate error message), or else
     * the XML builder's status, copying its message when that is not 0.
     */
    int init() {
        status = sellado(getCadena());
        if (status != SUCCESS) {
            mensajeErr = "Error en el Certificado CSD";
            return status;
        }
        // Must come after sellado: the XML constructor reads Sello and Certificado from cfdTxt as
        // it writes the root attributes.
        comprobanteXML = new CreaComprobanteXMLv33(cfdTxt, detalle, complemento);
        if (comprobanteXML.status != SUCCESS) {
            mensajeErr = comprobanteXML.mensajeErr;
        }
        return comprobanteXML.status;
    }

    /**
     * The order of the arma calls below is the order of the fields in the string, so moving a call
     * changes what gets signed.
     */
    public String getCadena() {
        if (cadena != null) {
            return cadena;
        }
        cadena = "";
        arma(
                cfdTxt.Version,
                cfdTxt.Serie,
                cfdTxt.Folio,
                cfdTxt.Fecha,
                cfdTxt.FormaPago,
                cfdTxt.NoCertificado,
                cfdTxt.CondicionesDePago,
                cfdTxt.SubTotal,
                cfdTxt.Descuento,
                cfdTxt.Moneda,
                cfdTxt.TipoCambio,
                cfdTxt.Total,
                cfdTxt.TipoDeComprobante,
                cfdTxt.MetodoPago,
                cfdTxt.LugarExpedicion
        );
        if (!cfdTxt.TipoRelacion.getDato().equals("")) {
            arma(
                    cfdTxt.TipoRelacion,
                    cfdTxt.UUID
            );
        }
        arma(
                cfdTxt.Rfc,
                cfdTxt.Nombre
        );
        arma(
                cfdTxt.RegimenFiscal,
                cfdTxt.rRFC,
                cfdTxt.rNombre,
                cfdTxt.UsoCFDI
        );
        for (Cfd1TxtV33 cfd1 : detalle) {
            arma(
                    cfd1.ClaveProdServ,
                    cfd1.NoIdentificacion,
                    cfd1.Cantidad,
                    cfd1.ClaveUnidad,
                    cfd1.Unidad,
                    cfd1.Descripcion,
                    cfd1.ValorUnitario,
                    cfd1.Importe
            );
            if (!cfd1.Descuento.getDato().equals("")) {
                arma(
                        cfd1.Descuento
                );
            }
            if (!cfd1.traslado1.TipoFactor.getDato().equals("")) {
                arma(
                        cfd1.traslado1.Base,
                        cfd1.traslado1.Impuesto,
                        cfd1.traslado1.TipoFactor,
                        cfd1.traslado1.TasaOCuota,
                        cfd1.traslado1.Importe
                );
            }
            // Each withholding is appended only when it has a TipoFactor, as the XML writes it.
            if (!cfd1.retenido1.TipoFactor.getDato().equals("")) {
                arma(
                        cfd1.retenido1.Base,
                        cfd1.retenido1.Impuesto,
                        cfd1.retenido1.TipoFactor,
                        cfd1.retenido1.TasaOCuota,
                        cfd1.retenido1.Importe
                );
            }
            if (!cfd1.retenido2.TipoFactor.getDato().equals("")) {
                arma(
                        cfd1.retenido2.Base,
                        cfd1.retenido2.Impuesto,
                        cfd1.retenido2.TipoFactor,
                        cfd1.retenido2.TasaOCuota,
                        cfd1.retenido2.Importe
                );
            }
            // The complement's per-item fields land after the item's taxes and before Numero.
            if (complemento != null) {
                complemento.creaCadenaDetalle(this, cfd1);
            }
            if (!cfd1.Numero.getDato().equals("")) {
                arma(
                        cfd1.Numero
                );
            }
        }
        if (!cfdTxt.retencion1.Impuesto.getDato().equals("")) {
            arma(
                    cfdTxt.retencion1.Impuesto,
                    cfdTxt.retencion1.Importe
            );
        }
        if (!cfdTxt.retencion2.Impuesto.getDato().equals("")) {
            arma(
                    cfdTxt.retencion2.Impuesto,
                    cfdTxt.retencion2.Importe
            );
        }
        // The withholding total follows the individual entries and appears when at least one of
        // the two is set; the transfer total below follows the same rule.
        if (!cfdTxt.retencion1.Impuesto.getDato().equals("") || !cfdTxt.retencion2.Impuesto.getDato().equals("")) {
            arma(
                    cfdTxt.TotalImpuestosRetenidos
            );
        }
        if (!cfdTxt.traslado0.Impuesto.getDato().equals("")) {
            arma(
                    cfdTxt.traslado0.Impuesto,
                    cfdTxt.traslado0.TipoFactor,
                    cfdTxt.traslado0.TasaOCuota,
                    cfdTxt.traslado0.Importe
            );
        }
        if (!cfdTxt.traslado.Impuesto.getDato().equals("")) {
            arma(
                    cfdTxt.traslado.Impuesto,
                    cfdTxt.traslado.TipoFactor,
                    cfdTxt.traslado.TasaOCuota,
                    cfdTxt.traslado.Importe
            );
        }
        if (!cfdTxt.traslado0.Impuesto.getDato().equals("") || !cfdTxt.traslado.Impuesto.getDato().equals("")) {
            arma(
                    cfdTxt.TotalImpuestosTrasladados
            );
        }
        // Complement fields come last, before spaces are collapsed and the string is wrapped.
        if (complemento != null) {
            complemento.creaCadena(this);
        }
        // colapsa espacios consecutivos en uno solo
        tmp = cadena;
        cadena = "";
        boolean espacio = false;
        // Only the space character is tested, since arma already turned CR, LF and tab into
        // spaces; for example "a   b|" becomes "a b|".
        for (char c : tmp.toCharArray()) {
            if (Character.toString(c).equals(" ")) {
                if (!espacio) {
                    cadena += " ";
                    espacio = true;
                }
            } else {
                espacio = false;
                cadena += c;
            }
        }
        // With only the values 3.3 and A appended, cadena is "3.3|A|" and this yields "||3.3|A||".
        cadena = "||" + cadena + "|";
        System.out.println(cadena);
        return cadena;
    }

    /**
     * Decrypts the key in certifi with its password, signs the UTF-8 bytes of the given string and
     * stores the results in cfdTxt; returns SUCCESS, ERROR_PRIVATE_KEY or ERROR_PASSWORD.
     */
    private int sellado(String cadena) {
        try {
            PKCS8Key pkcs8 = new PKCS8Key(certifi.cerArchKey.getBytes(),
                    certifi.cerArchPass.getDato().toCharArray());
            PrivateKey pk = pkcs8.getPrivateKey();

            Signature firma = Signature.getInstance("SHA256withRSA");
            firma.initSign(pk);
            firma.update(cadena.getBytes("UTF-8"));
            Base64.Encoder b64 = Base64.getEncoder();
            String strSello = b64.encodeToString(firma.sign()).replaceAll("[\n\r]", "");
            System.out.println("SELLO:" + strSello);
            // Sello is set only here, so a failure before this point leaves it as it was.
            cfdTxt.Sello.setDato(strSello);
            cfdTxt.Certificado.setDato(b64.encodeToString(certifi.cerArchCer.getBytes())
                    .replaceAll(
                            "[\n\r]", "")
            );
        } catch (ProbablyNotPKCS8Exception e) {
            return ERROR_PRIVATE_KEY;
        } catch (UnsupportedEncodingException e) {
            return ERROR_PRIVATE_KEY;
        } catch (SignatureException e) {
            return ERROR_PRIVATE_KEY;
        } catch (GeneralSecurityException e) {
            // SignatureException is also a GeneralSecurityException but is matched by the earlier
            // catch, so only other security failures map to the password error.
            return ERROR_PASSWORD;
        }
        return SUCCESS;
    }

    /**
     * Each value has CR, LF and tab turned into spaces and is trimmed, then appended with a
     * trailing "|" when its field is required or the value is not empty; an empty required field
     * adds just "|", an empty optional one adds nothing.
     */
    public void arma(CampoXML... datos) {

        for (CampoXML texto : datos) {
            tmp = texto.getDato();
            tmp = tmp.replace("\r", " ");
            tmp = tmp.replace("\n", " ");
            tmp = tmp.replace("\t", " ");
            tmp = tmp.trim();
            if (texto.isRequerido() || !tmp.equals("")) {
                cadena += tmp + "|";            }
        }
    }

}
