/*
 * Declares the JAX-WS service endpoint interface for a CFDI stamping service. Four operations
 * (stamp, sign_stamp, stamped and quick_stamp) send an XML document as a byte array with a
 * username and password, and return an AcuseRecepcionCFDI receipt. query_pending instead sends the
 * credentials and a UUID and returns a QueryPendingResult. Every operation uses the wrapped style.
 * Each call is packed into the request wrapper class named in its annotations and read back from
 * the matching response wrapper, so those classes must exist and be known to JAXB for any call to
 * work.
 */
package com.dradero.cfdi.stamp;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The service namespace repeated on the type, every result, every parameter and every wrapper must
 * stay identical, or the messages will not bind. XmlSeeAlso adds ObjectFactory to the JAXB context
 * so the wrapper and result types can be marshalled. stamp and stamped take their operation names
 * from the Java method names, so renaming those methods changes the wire operation. The other
 * three fix their names with operationName, as in quickStamp mapped to quick_stamp. queryPending
 * takes username first, while the rest take xml first. JAXB sends byte[] as base64 binary.
 */
@WebService(name = "Application", targetNamespace = "http://facturacion.brilelio.com/stamp")
@XmlSeeAlso({ ObjectFactory.class })
public interface Application {


    /**
     * 
     * @param password
     * @param username
     * @param xml
     * @return returns com.dradero.cfdi.stamp.AcuseRecepcionCFDI
     */
    @WebMethod(action = "stamp")
    @WebResult(name = "stampResult", targetNamespace = "http://facturacion.brilelio.com/stamp")
    @RequestWrapper(localName = "stamp",
                    targetNamespace = "http://facturacion.brilelio.com/stamp",
                    className = "com.dradero.cfdi.stamp.Stamp")
    @ResponseWrapper(localName = "stampResponse",
                     targetNamespace = "http://facturacion.brilelio.com/stamp",
                     className = "com.dradero.cfdi.stamp.StampResponse")
    public AcuseRecepcionCFDI stamp(
                                    @WebParam(name = "xml",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    byte[] xml,
                                    @WebParam(name = "username",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String username,
                                    @WebParam(name = "password",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String password);

    /**
     * 
     * @param username
     * @param password
     * @param uuid
     * @return returns com.dradero.cfdi.stamp.QueryPendingResult
     */
    @WebMethod(operationName = "query_pending", action = "query_pending")
    @WebResult(name = "query_pendingResult", targetNamespace = "http://facturacion.brilelio.com/stamp")
    @RequestWrapper(localName = "query_pending",
                    targetNamespace = "http://facturacion.brilelio.com/stamp",
                    className = "com.dradero.cfdi.stamp.QueryPending")
    @ResponseWrapper(localName = "query_pendingResponse",
                     targetNamespace = "http://facturacion.brilelio.com/stamp",
                     className = "com.dradero.cfdi.stamp.QueryPendingResponse")
    public QueryPendingResult queryPending(
                                    @WebParam(name = "username",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String username,
                                    @WebParam(name = "password",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String password,
                                    @WebParam(name = "uuid",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String uuid);

    /**
     * 
     * @param password
     * @param username
     * @param xml
     * @return returns com.dradero.cfdi.stamp.AcuseRecepcionCFDI
     */
    @WebMethod(operationName = "sign_stamp", action = "sign_stamp")
    @WebResult(name = "sign_stampResult", targetNamespace = "http://facturacion.brilelio.com/stamp")
    @RequestWrapper(localName = "sign_stamp",
                    targetNamespace = "http://facturacion.brilelio.com/stamp",
                    className = "com.dradero.cfdi.stamp.SignStamp")
    @ResponseWrapper(localName = "sign_stampResponse",
                     targetNamespace = "http://facturacion.brilelio.com/stamp",
                     className = "com.dradero.cfdi.stamp.SignStampResponse")
    public AcuseRecepcionCFDI signStamp(
                                    @WebParam(name = "xml",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    byte[] xml,
                                    @WebParam(name = "username",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String username,
                                    @WebParam(name = "password",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String password);

    /**
     * 
     * @param password
     * @param username
     * @param xml
     * @return returns com.dradero.cfdi.stamp.AcuseRecepcionCFDI
     */
    @WebMethod(action = "stamped")
    @WebResult(name = "stampedResult", targetNamespace = "http://facturacion.brilelio.com/stamp")
    @RequestWrapper(localName = "stamped",
                    targetNamespace = "http://facturacion.brilelio.com/stamp",
                    className = "com.dradero.cfdi.stamp.Stamped")
    @ResponseWrapper(localName = "stampedResponse",
                     targetNamespace = "http://facturacion.brilelio.com/stamp",
                     className = "com.dradero.cfdi.stamp.StampedResponse")
    public AcuseRecepcionCFDI stamped(
                                    @WebParam(name = "xml",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    byte[] xml,
                                    @WebParam(name = "username",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String username,
                                    @WebParam(name = "password",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String password);

    /**
     * 
     * @param password
     * @param username
     * @param xml
     * @return returns com.dradero.cfdi.stamp.AcuseRecepcionCFDI
     */
    @WebMethod(operationName = "quick_stamp", action = "quick_stamp")
    @WebResult(name = "quick_stampResult", targetNamespace = "http://facturacion.brilelio.com/stamp")
    @RequestWrapper(localName = "quick_stamp",
                    targetNamespace = "http://facturacion.brilelio.com/stamp",
                    className = "com.dradero.cfdi.stamp.QuickStamp")
    @ResponseWrapper(localName = "quick_stampResponse",
                     targetNamespace = "http://facturacion.brilelio.com/stamp",
                     className = "com.dradero.cfdi.stamp.QuickStampResponse")
    public AcuseRecepcionCFDI quickStamp(
                                    @WebParam(name = "xml",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    byte[] xml,
                                    @WebParam(name = "username",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String username,
                                    @WebParam(name = "password",
                                              targetNamespace = "http://facturacion.brilelio.com/stamp")
                                    String password);

}
