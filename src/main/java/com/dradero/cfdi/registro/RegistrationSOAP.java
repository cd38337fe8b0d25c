/*
 * Client-side JAX-WS Service for the registration endpoint. The constructors without a URL read
 * the WSDL from a fixed HTTPS location. The others use a WSDL URL from the caller and can also
 * take a service QName and features. getApplication returns a proxy for the Application port. The
 * fixed URL is parsed once in a static initializer, and a parse failure is kept and rethrown when
 * it is used.
 */
package com.dradero.cfdi.registro;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "RegistrationSOAP", targetNamespace = "http://facturacion.brilelio.com/registration", wsdlLocation = "https://facturacion.brilelio.com/servicios/soap/registration.wsdl")
public class RegistrationSOAP
    extends Service
{

    /**
     * After class initialization exactly one of these two is non-null: either the parsed URL or
     * the wrapped parse error.
     */
    private final static URL REGISTRATIONSOAP_WSDL_LOCATION;
    private final static WebServiceException REGISTRATIONSOAP_EXCEPTION;
    private final static QName REGISTRATIONSOAP_QNAME = new QName("http://facturacion.brilelio.com/registration", "RegistrationSOAP");

    static {
        URL url = null;
        WebServiceException e = null;
        // A MalformedURLException is captured rather than thrown, so class loading still succeeds
        // and only the no-URL constructors fail.
        try {
            url = new URL("https://facturacion.brilelio.com/servicios/soap/registration.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        REGISTRATIONSOAP_WSDL_LOCATION = url;
        REGISTRATIONSOAP_EXCEPTION = e;
    }

    public RegistrationSOAP() {
        super(__getWsdlLocation(), REGISTRATIONSOAP_QNAME);
    }

    public RegistrationSOAP(WebServiceFeature... features) {
        super(__getWsdlLocation(), REGISTRATIONSOAP_QNAME, features);
    }

    /**
     * Uses the caller's WSDL instead of the fixed remote one, with the default service name.
     */
    public RegistrationSOAP(URL wsdlLocation) {
        super(wsdlLocation, REGISTRATIONSOAP_QNAME);
    }

    public RegistrationSOAP(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, REGISTRATIONSOAP_QNAME, features);
    }

    public RegistrationSOAP(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RegistrationSOAP(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns Application
     */
    @WebEndpoint(name = "Application")
    public Application getApplication() {
        // The port name must match the Application port in the WSDL, or getPort throws
        // WebServiceException.
        return super.getPort(new QName("http://facturacion.brilelio.com/registration", "Application"), Application.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Application
     */
    @WebEndpoint(name = "Application")
    public Application getApplication(WebServiceFeature... features) {
        return super.getPort(new QName("http://facturacion.brilelio.com/registration", "Application"), Application.class, features);
    }

    /**
     * Rethrows the stored unchecked exception if the fixed URL failed to parse, and otherwise
     * returns the parsed URL.
     */
    private static URL __getWsdlLocation() {
        if (REGISTRATIONSOAP_EXCEPTION!= null) {
            throw REGISTRATIONSOAP_EXCEPTION;
        }
        return REGISTRATIONSOAP_WSDL_LOCATION;
    }

}
