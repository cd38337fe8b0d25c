/*
 * Sends an invoice XML to a stamping SOAP service and turns the reply into a status code and a
 * message. timbre picks the production or test endpoint and credential from
 * ConstantCFDI.EN_PRODUCCION, keeps the acknowledgement and reads its incidences. getXML returns
 * the stamped XML from that kept acknowledgement, so it must follow a timbre call that reached the
 * service.
 */
package com.dradero.cfdi;

import com.dradero.cfdi.stamp.AcuseRecepcionCFDI;
import com.dradero.cfdi.stamp.Application;
import com.dradero.cfdi.stamp.Incidencia;
import com.dradero.cfdi.stamp.IncidenciaArray;
import com.dradero.cfdi.stamp.StampSOAP;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public class Timbre {
    public String mensajeErr;
    private AcuseRecepcionCFDI acuse;

    public int timbre(byte[] byteXML,String rfc) {
        String strURL;
        String ping;
        if (ConstantCFDI.EN_PRODUCCION) {
            ping = "PAC_PASSWORD_PRODUCCION";
            strURL = "https://facturacion.brilelio.com/servicios/soap/stamp.wsdl";
        } else {
            ping = "PAC_PASSWORD_PRUEBAS";
            strURL = "https://demo-facturacion.brilelio.com/servicios/soap/stamp.wsdl";
        }
        StampSOAP servicio;
        try {
            servicio = new StampSOAP(new URL(strURL));
        } catch (Exception e) {
            mensajeErr = "Error al conectar a internet";
            // Status 6 means the service could not be reached, whether the failure came while
            // building the client or during the stamp call.
            return 6;
        }
        Application application = servicio.getApplication();
        try {
            acuse = application.stamp(byteXML,"usuario@facturador.example",ping);
        } catch (Exception e) {
            mensajeErr = "Error al conectar a internet";
            return 6;
        }

        // Stays 0 when the reply carries no incidences.
        int status = 0;
        if (acuse.getCodEstatus() != null)
            System.out.println("1" + acuse.getCodEstatus().getValue());
        if (acuse.getFaultcode() != null)
            System.out.println("2" + acuse.getFaultcode());
        if (acuse.getFaultstring() != null)
            System.out.println("3" + acuse.getFaultstring());
        System.out.println("4" + acuse.getFecha());
        System.out.println("5" + acuse.getNoCertificadoSAT());
        System.out.println("6" + acuse.getSatSeal());
        System.out.println("7" + acuse.getUUID());
        if (acuse.getXml() != null)
            System.out.println("8" + acuse.getXml().getValue());
        List<Incidencia> list = acuse.getIncidencias().getValue().getIncidencia();
        // Each incidence overwrites status and mensajeErr, so the last one decides the result:
        // codes starting with "nom" map to 301, other non-numeric codes to 7, and numeric codes
        // pass through.
        for (Iterator<Incidencia> it = list.iterator(); it.hasNext();) {
            Incidencia incidencia = it.next();
            if (incidencia.getCodigoError().getValue().startsWith("nom"))
                status = 301;
            else
                try {
                    status = Integer.parseInt(incidencia.getCodigoError().getValue());
                } catch (NumberFormatException e) {
                    status = 7;
                }
            mensajeErr = incidencia.getMensajeIncidencia().getValue();
            System.out.println(incidencia.getCodigoError().getValue());
        }
        // For 703, the service's message is replaced with a fixed no-signal text.
        if (status == 703)
            mensajeErr = "Conexión sin señal";
        return status;
    }

    public byte[] getXML() {
        // Returns null when the acknowledgement carries no XML; otherwise the text is encoded as
        // UTF-8.
        if (acuse.getXml() != null && acuse.getXml().getValue() != null)
            return acuse.getXml().getValue().getBytes(StandardCharsets.UTF_8);
        return null;
    }
}
