/*
 * Registers a taxpayer RFC as a client account with a remote SOAP registration service. The test
 * or production endpoint and credential are chosen by whether the RFC is a test one. agrega first
 * lists the accounts for that RFC and returns 1 if one matches. Otherwise it asks the service to
 * add the account and maps the reply to a numeric code, while getMessage returns the text most
 * recently stored in strMensaje.
 */
package com.dradero.cfdi;

import com.dradero.cfdi.registro.Application;
import com.dradero.cfdi.registro.RegistrationListResult;
import com.dradero.cfdi.registro.RegistrationResult;
import com.dradero.cfdi.registro.RegistrationSOAP;
import com.dradero.cfdi.registro.ResellerUser;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgregaCliente {

    private String strMensaje;

    /**
     * @return 0:successfully, 1:El usuario ya existe, 3:Error Inicializando el servicio,
     * 4:Error Desconocido, 6: No hay conexion de internet
     */
    public int agrega(String rfc, String coupon, String added) {
        // Test RFCs use the demo endpoint and test credential; every other RFC goes to production.
        String clave, strURL;
        if (Registro1.rfcDePrueba(rfc)) {
            clave = "PASSWORD_PRUEBAS";
            strURL = "https://demo-facturacion.brilelio.com/servicios/soap/registration.wsdl";
        } else {
            clave = "PASSWORD_PRODUCCION";
            strURL = "https://facturacion.brilelio.com/servicios/soap/registration.wsdl";
        }
        RegistrationSOAP registro;
        // A bad URL or a failure building the service client is reported as code 6, no internet
        // connection.
        try {
            registro = new RegistrationSOAP(new URL(strURL));
        } catch (Exception e) {
            strMensaje = "Error al conectar a internet";
            return 6;
        }
        Application application;

        // A failure obtaining the service port is logged and returns 3, leaving strMensaje as it
        // was.
        try {
            application = registro.getApplication();
        } catch (Exception e) {
            Logger.getLogger(AgregaCliente.class.getName()).log(Level.SEVERE, null, e);
            return 3;
        }
        RegistrationListResult acuseLista;
        try {
            acuseLista = application.get("usuario@distribuidor.example", clave, rfc);
        } catch (Exception e) {
            strMensaje = "Error en conexión de internet.";
            return 6;
        }

        String mensaje1;
        // The listing's message is optional and is only printed, with "" when absent.
        if (acuseLista.getMessage() != null) {
            mensaje1 = acuseLista.getMessage().getValue();
        } else {
            mensaje1 = "";
        }
        System.out.println("mensaje1" + mensaje1);

        // Every returned user is checked, with no early exit. An exact, case-sensitive taxpayer id
        // match with rfc means the account already exists, so no add is attempted.
        boolean existe = false;
        if (acuseLista.getUsers() != null) {
            List<ResellerUser> list = acuseLista.getUsers().getValue().getResellerUser();
            ResellerUser incidencia;
            for (Iterator<ResellerUser> i = list.iterator(); i.hasNext(); ) {
                incidencia = i.next();
                if (rfc.equals(incidencia.getTaxpayerId().getValue())) {
                    existe = true;
                    System.out.println("rfc:" + incidencia.getTaxpayerId().getValue());
                }
            }
            if (existe == true) {
                return 1;
            }
        }

        RegistrationResult acuse;
        try {
            // The unused registration arguments are passed as empty strings or null.
            acuse = application.add("usuario@distribuidor.example", clave, rfc, "", coupon, added, null, null, "");
        } catch (Exception e) {
            strMensaje = "Error en conexión de internet.";
            return 6;
        }
        // Only a true success flag with one of the two exact messages returns 0 or 1. Any other
        // reply, or an exception while reading it, falls through to code 4 with "Error
        // desconocido".
        try {
            if (acuse.getMessage() != null) {
                strMensaje = acuse.getMessage().getValue();
                System.out.println(strMensaje);
            }
            if (acuse.getSuccess().getValue()) {
                if (strMensaje.equals("Account Created successfully")) {
                    return 0;
                } else if (strMensaje.equals("Account Already exists")) {
                    return 1; //El usuario ya existia. No es necesario darlo de alta.
                }
            }
        } catch (Exception e) {
            Logger.getLogger(AgregaCliente.class.getName()).log(Level.SEVERE, null, e);
        }

        strMensaje = "Error desconocido";

        return 4;
    }

    public String getMessage() {
        return strMensaje;
    }
}
