/*
 * JAX-WS endpoint interface for the remote registration SOAP service, with exactly four
 * operations. edit and add take reseller credentials, a taxpayer id, certificate and key bytes and
 * a passphrase, and return a RegistrationResult. assign gives a BigInteger credit to a taxpayer
 * under a username and password and returns an AssingResult. get lists registrations as a
 * RegistrationListResult. Callers get an implementation from RegistrationSOAP.getApplication and
 * never implement this themselves.
 */
package com.dradero.cfdi.registro;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Every operation, parameter and result is bound to this one namespace, and the package declares
 * qualified elements. A change here must therefore be made in every annotation and in
 * package-info, or the service will not match the element names. The Java parameter names map to
 * underscored XML names such as taxpayer_id and type_user. Each call is sent inside its request
 * wrapper class (Edit, Add, Assign, Get), and the reply is read back through the matching Response
 * class. The byte[] arguments go over the wire as base64 binary.
 */
@WebService(name = "Application", targetNamespace = "http://facturacion.brilelio.com/registration")
@XmlSeeAlso({
    // Listing ObjectFactory adds its classes to the JAXB context used for this port, so the
    // wrapper and result types it knows about can be marshalled and unmarshalled.
    ObjectFactory.class
})
public interface Application {


    /**
     * 
     * @param passphrase
     * @param taxpayerId
     * @param resellerUsername
     * @param key
     * @param status
     * @param resellerPassword
     * @param cer
     * @return
     *     returns com.dradero.cfdi.registro.RegistrationResult
     */
    @WebMethod(action = "edit")
    @WebResult(name = "editResult", targetNamespace = "http://facturacion.brilelio.com/registration")
    @RequestWrapper(localName = "edit", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.Edit")
    @ResponseWrapper(localName = "editResponse", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.EditResponse")
    public RegistrationResult edit(
        @WebParam(name = "reseller_username", targetNamespace = "http://facturacion.brilelio.com/registration")
        String resellerUsername,
        @WebParam(name = "reseller_password", targetNamespace = "http://facturacion.brilelio.com/registration")
        String resellerPassword,
        @WebParam(name = "taxpayer_id", targetNamespace = "http://facturacion.brilelio.com/registration")
        String taxpayerId,
        @WebParam(name = "status", targetNamespace = "http://facturacion.brilelio.com/registration")
        String status,
        @WebParam(name = "cer", targetNamespace = "http://facturacion.brilelio.com/registration")
        byte[] cer,
        @WebParam(name = "key", targetNamespace = "http://facturacion.brilelio.com/registration")
        byte[] key,
        @WebParam(name = "passphrase", targetNamespace = "http://facturacion.brilelio.com/registration")
        String passphrase);

    /**
     * 
     * @param passphrase
     * @param taxpayerId
     * @param resellerUsername
     * @param key
     * @param coupon
     * @param resellerPassword
     * @param cer
     * @param added
     * @param typeUser
     * @return
     *     returns com.dradero.cfdi.registro.RegistrationResult
     */
    @WebMethod(action = "add")
    @WebResult(name = "addResult", targetNamespace = "http://facturacion.brilelio.com/registration")
    @RequestWrapper(localName = "add", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.Add")
    @ResponseWrapper(localName = "addResponse", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.AddResponse")
    public RegistrationResult add(
        @WebParam(name = "reseller_username", targetNamespace = "http://facturacion.brilelio.com/registration")
        String resellerUsername,
        @WebParam(name = "reseller_password", targetNamespace = "http://facturacion.brilelio.com/registration")
        String resellerPassword,
        @WebParam(name = "taxpayer_id", targetNamespace = "http://facturacion.brilelio.com/registration")
        String taxpayerId,
        @WebParam(name = "type_user", targetNamespace = "http://facturacion.brilelio.com/registration")
        String typeUser,
        @WebParam(name = "coupon", targetNamespace = "http://facturacion.brilelio.com/registration")
        String coupon,
        @WebParam(name = "added", targetNamespace = "http://facturacion.brilelio.com/registration")
        String added,
        @WebParam(name = "cer", targetNamespace = "http://facturacion.brilelio.com/registration")
        byte[] cer,
        @WebParam(name = "key", targetNamespace = "http://facturacion.brilelio.com/registration")
        byte[] key,
        @WebParam(name = "passphrase", targetNamespace = "http://facturacion.brilelio.com/registration")
        String passphrase);

    /**
     * 
     * @param taxpayerId
     * @param username
     * @param credit
     * @param password
     * @return
     *     returns com.dradero.cfdi.registro.AssingResult
     */
    @WebMethod(action = "assign")
    @WebResult(name = "assignResult", targetNamespace = "http://facturacion.brilelio.com/registration")
    @RequestWrapper(localName = "assign", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.Assign")
    @ResponseWrapper(localName = "assignResponse", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.AssignResponse")
    public AssingResult assign(
        @WebParam(name = "username", targetNamespace = "http://facturacion.brilelio.com/registration")
        String username,
        @WebParam(name = "password", targetNamespace = "http://facturacion.brilelio.com/registration")
        String password,
        @WebParam(name = "taxpayer_id", targetNamespace = "http://facturacion.brilelio.com/registration")
        String taxpayerId,
        @WebParam(name = "credit", targetNamespace = "http://facturacion.brilelio.com/registration")
        BigInteger credit);

    /**
     * 
     * @param taxpayerId
     * @param resellerUsername
     * @param resellerPassword
     * @return
     *     returns com.dradero.cfdi.registro.RegistrationListResult
     */
    @WebMethod(action = "get")
    @WebResult(name = "getResult", targetNamespace = "http://facturacion.brilelio.com/registration")
    @RequestWrapper(localName = "get", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.Get")
    @ResponseWrapper(localName = "getResponse", targetNamespace = "http://facturacion.brilelio.com/registration", className = "com.dradero.cfdi.registro.GetResponse")
    public RegistrationListResult get(
        @WebParam(name = "reseller_username", targetNamespace = "http://facturacion.brilelio.com/registration")
        String resellerUsername,
        @WebParam(name = "reseller_password", targetNamespace = "http://facturacion.brilelio.com/registration")
        String resellerPassword,
        @WebParam(name = "taxpayer_id", targetNamespace = "http://facturacion.brilelio.com/registration")
        String taxpayerId);

}
