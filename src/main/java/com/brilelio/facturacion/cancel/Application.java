/*
 * Declares the client-side SOAP port of the cancellation service, with three operations. cancel
 * sends a UUIDS batch, the certificate and key as bytes, and a store_pending flag. get_sat_status
 * sends issuer and receiver taxpayer ids, one UUID and a total, and returns an AcuseSatEstatus.
 * query_pending_cancellation sends one UUID. Every operation takes username and password first.
 * The JAX-WS runtime implements this interface as a proxy obtained from CancelSOAP.getApplication.
 * Each call is wrapped in the request element named by its @RequestWrapper, unwrapped from the
 * matching response element, and sent with its action string as the SOAP action. Wire names come
 * from @WebParam and differ from the Java names, so taxpayerId travels as taxpayer_id. Renaming a
 * Java parameter leaves the message unchanged, but changing a name attribute changes what the
 * service receives.
 */
package com.brilelio.facturacion.cancel;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import views.core.soap.services.apps.AcuseSatEstatus;
import views.core.soap.services.apps.CancelaCFDResult;
import views.core.soap.services.apps.QueryPendingResult;
import views.core.soap.services.apps.UUIDS;

/**
 * SOAP port for the cancellation service; operations and parameters are bound to this namespace,
 * while the argument and result types come from the cancellation and apps packages.
 */
@WebService(name = "Application", targetNamespace = "http://facturacion.brilelio.com/cancel")
@XmlSeeAlso({
    // Makes JAXB bind every class registered in both factories together with this port, so types
    // reached only through those packages, such as StringArray, are known to the context that
    // marshals the wrappers. Dropping an entry can make marshalling fail for a type the runtime
    // did not otherwise discover. The byte arrays of cancel need no entry, because JAXB maps
    // byte[] to base64Binary on its own.
    com.brilelio.facturacion.cancellation.ObjectFactory.class,
    views.core.soap.services.apps.ObjectFactory.class
})
public interface Application {


    /**
     * 
     * @param uuids
     * @param username
     * @param password
     * @param taxpayerId
     * @param cer
     * @param key
     * @param storePending
     * @return
     *     returns views.core.soap.services.apps.CancelaCFDResult
     */
    @WebMethod(action = "cancel")
    @WebResult(name = "cancelResult", targetNamespace = "http://facturacion.brilelio.com/cancel")
    @RequestWrapper(localName = "cancel", targetNamespace = "http://facturacion.brilelio.com/cancel", className = "com.brilelio.facturacion.cancel.Cancel")
    @ResponseWrapper(localName = "cancelResponse", targetNamespace = "http://facturacion.brilelio.com/cancel", className = "com.brilelio.facturacion.cancel.CancelResponse")
    public CancelaCFDResult cancel(
        @WebParam(name = "uuids", targetNamespace = "http://facturacion.brilelio.com/cancel")
        UUIDS uuids,
        @WebParam(name = "username", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String username,
        @WebParam(name = "password", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String password,
        @WebParam(name = "taxpayer_id", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String taxpayerId,
        @WebParam(name = "cer", targetNamespace = "http://facturacion.brilelio.com/cancel")
        byte[] cer,
        @WebParam(name = "key", targetNamespace = "http://facturacion.brilelio.com/cancel")
        byte[] key,
        @WebParam(name = "store_pending", targetNamespace = "http://facturacion.brilelio.com/cancel")
        Boolean storePending);

    /**
     * 
     * @param username
     * @param password
     * @param taxpayerId
     * @param rtaxpayerId
     * @param uuid
     * @param total
     * @return
     *     returns views.core.soap.services.apps.AcuseSatEstatus
     */
    @WebMethod(operationName = "get_sat_status", action = "get_sat_status")
    @WebResult(name = "get_sat_statusResult", targetNamespace = "http://facturacion.brilelio.com/cancel")
    @RequestWrapper(localName = "get_sat_status", targetNamespace = "http://facturacion.brilelio.com/cancel", className = "com.brilelio.facturacion.cancel.GetSatStatus")
    @ResponseWrapper(localName = "get_sat_statusResponse", targetNamespace = "http://facturacion.brilelio.com/cancel", className = "com.brilelio.facturacion.cancel.GetSatStatusResponse")
    public AcuseSatEstatus getSatStatus(
        @WebParam(name = "username", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String username,
        @WebParam(name = "password", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String password,
        @WebParam(name = "taxpayer_id", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String taxpayerId,
        @WebParam(name = "rtaxpayer_id", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String rtaxpayerId,
        @WebParam(name = "uuid", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String uuid,
        @WebParam(name = "total", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String total);

    /**
     * 
     * @param username
     * @param password
     * @param uuid
     * @return
     *     returns views.core.soap.services.apps.QueryPendingResult
     */
    @WebMethod(operationName = "query_pending_cancellation", action = "query_pending_cancellation")
    @WebResult(name = "query_pending_cancellationResult", targetNamespace = "http://facturacion.brilelio.com/cancel")
    @RequestWrapper(localName = "query_pending_cancellation", targetNamespace = "http://facturacion.brilelio.com/cancel", className = "com.brilelio.facturacion.cancel.QueryPendingCancellation")
    @ResponseWrapper(localName = "query_pending_cancellationResponse", targetNamespace = "http://facturacion.brilelio.com/cancel", className = "com.brilelio.facturacion.cancel.QueryPendingCancellationResponse")
    public QueryPendingResult queryPendingCancellation(
        @WebParam(name = "username", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String username,
        @WebParam(name = "password", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String password,
        @WebParam(name = "uuid", targetNamespace = "http://facturacion.brilelio.com/cancel")
        String uuid);

}
