// Stand-in for the PAC's cancel service: cancels the UUIDs this stand-in stamped (folio status 201,
// 202 when already cancelled, 203 when the RFC is not the issuer's, 205 when unknown) and answers
// the SAT status (Vigente / Cancelado) and pending queries from its own record, as
// com.dradero.cfdi.CancelaCFDI reads them.
package stubs.pac;

import com.brilelio.facturacion.cancel.Application;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javax.jws.WebService;

import views.core.soap.services.apps.AcuseSATConsulta;
import views.core.soap.services.apps.AcuseSatEstatus;
import views.core.soap.services.apps.CancelaCFDResult;
import views.core.soap.services.apps.Folio;
import views.core.soap.services.apps.FolioArray;
import views.core.soap.services.apps.ObjectFactory;
import views.core.soap.services.apps.QueryPendingResult;
import views.core.soap.services.apps.UUIDS;

@WebService(endpointInterface = "com.brilelio.facturacion.cancel.Application",
        serviceName = "CancelSOAP", portName = "Application",
        targetNamespace = "http://facturacion.brilelio.com/cancel")
public class CancelacionPac implements Application {

    static final String SIN_ACEPTACION = "Cancelado sin aceptación";

    private final RegistrosPac registros;
    private final ObjectFactory fabrica = new ObjectFactory();

    CancelacionPac(RegistrosPac registros) {
        this.registros = registros;
    }

    @Override
    public synchronized CancelaCFDResult cancel(UUIDS uuids, String username, String password, String taxpayerId,
            byte[] cer, byte[] key, Boolean storePending) {
        CancelaCFDResult resultado = new CancelaCFDResult();
        if (uuids == null || uuids.getUuids() == null || uuids.getUuids().getValue() == null
                || uuids.getUuids().getValue().getString().isEmpty()) {
            // CancelaCFDI reads a code ending in "No Encontrado" as "not found or in process"
            resultado.setCodEstatus(fabrica.createCancelaCFDResultCodEstatus("UUIDs No Encontrado"));
            return resultado;
        }
        List<String> lista = uuids.getUuids().getValue().getString();
        String fecha = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        StringBuilder acuse = new StringBuilder("Acuse de cancelación|" + taxpayerId + "|" + fecha);
        FolioArray folios = new FolioArray();
        for (String uuid : lista) {
            Folio folio = new Folio();
            folio.setUUID(fabrica.createFolioUUID(uuid));
            RegistrosPac.Timbrado timbrado = registros.timbre(uuid);
            String estatus;
            if (timbrado == null) {
                estatus = "205";
            } else if (!timbrado.rfcEmisor.equals(taxpayerId)) {
                estatus = "203";
            } else if (RegistrosPac.CANCELADO.equals(timbrado.estado)) {
                estatus = "202";
                folio.setEstatusCancelacion(fabrica.createFolioEstatusCancelacion(SIN_ACEPTACION));
            } else {
                try {
                    registros.cancela(timbrado);
                } catch (Exception e) {
                    resultado.setCodEstatus(fabrica.createCancelaCFDResultCodEstatus("Error al guardar: " + e));
                    return resultado;
                }
                estatus = "201";
                folio.setEstatusCancelacion(fabrica.createFolioEstatusCancelacion(SIN_ACEPTACION));
            }
            folio.setEstatusUUID(fabrica.createFolioEstatusUUID(estatus));
            folios.getFolio().add(folio);
            acuse.append("|").append(uuid).append(":").append(estatus);
        }
        // sin CodEstatus: CancelaCFDI lee entonces el acuse y el estatus de cada folio
        resultado.setAcuse(fabrica.createCancelaCFDResultAcuse(acuse.toString()));
        resultado.setRfcEmisor(fabrica.createCancelaCFDResultRfcEmisor(taxpayerId));
        resultado.setFolios(fabrica.createCancelaCFDResultFolios(folios));
        return resultado;
    }

    @Override
    public AcuseSatEstatus getSatStatus(String username, String password, String taxpayerId, String rtaxpayerId,
            String uuid, String total) {
        AcuseSATConsulta consulta = new AcuseSATConsulta();
        RegistrosPac.Timbrado timbrado = registros.timbre(uuid);
        // como la consulta del SAT: el CFDI se encuentra sólo con emisor, receptor y total que coinciden
        if (timbrado == null || !timbrado.rfcEmisor.equals(taxpayerId) || !timbrado.rfcReceptor.equals(rtaxpayerId)
                || !mismoTotal(timbrado.total, total)) {
            consulta.setEstado(fabrica.createAcuseSATConsultaEstado("No Encontrado"));
        } else {
            consulta.setEstado(fabrica.createAcuseSATConsultaEstado(timbrado.estado));
            if (RegistrosPac.CANCELADO.equals(timbrado.estado)) {
                consulta.setEstatusCancelacion(fabrica.createAcuseSATConsultaEstatusCancelacion(SIN_ACEPTACION));
            }
        }
        AcuseSatEstatus acuse = new AcuseSatEstatus();
        acuse.setSat(fabrica.createAcuseSatEstatusSat(consulta));
        return acuse;
    }

    @Override
    public QueryPendingResult queryPendingCancellation(String username, String password, String uuid) {
        QueryPendingResult resultado = new QueryPendingResult();
        RegistrosPac.Timbrado timbrado = registros.timbre(uuid);
        if (timbrado == null) {
            resultado.setError(fabrica.createQueryPendingResultError("UUID no encontrado"));
        } else if (RegistrosPac.CANCELADO.equals(timbrado.estado)) {
            // las cancelaciones se hacen al momento: no queda ninguna pendiente
            resultado.setStatus(fabrica.createQueryPendingResultStatus("C"));
            resultado.setUuidStatus(fabrica.createQueryPendingResultUuidStatus("201"));
            resultado.setAttempts(fabrica.createQueryPendingResultAttempts("1"));
        } else {
            resultado.setError(fabrica.createQueryPendingResultError("El UUID no tiene cancelación pendiente"));
            resultado.setUuidStatus(fabrica.createQueryPendingResultUuidStatus(timbrado.estado));
        }
        return resultado;
    }

    private static boolean mismoTotal(String registrado, String consultado) {
        try {
            return new BigDecimal(registrado.trim()).compareTo(new BigDecimal(consultado.trim())) == 0;
        } catch (Exception e) {
            return registrado.equals(consultado);
        }
    }
}
