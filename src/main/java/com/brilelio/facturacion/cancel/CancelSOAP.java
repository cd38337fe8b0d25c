/*
 * Locates the cancellation service and hands out Application proxies. The static block parses the
 * fixed WSDL URL once. A parse failure is kept as an exception instead of being thrown, so the
 * class still loads and only the constructors relying on that default URL fail, through
 * __getWsdlLocation. Constructors given their own URL, and optionally their own service QName,
 * skip that check entirely. getApplication then asks the JAX-WS runtime for the port named
 * Application in the same namespace.
 */
package com.brilelio.facturacion.cancel;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the cancellation service whose WSDL is fetched from the remote URL at construction
 * unless another location is passed in.
 */
@WebServiceClient(name = "CancelSOAP", targetNamespace = "http://facturacion.brilelio.com/cancel", wsdlLocation = "https://facturacion.brilelio.com/servicios/soap/cancel.wsdl")
public class CancelSOAP
    extends Service
{

    private final static URL CANCELSOAP_WSDL_LOCATION;
    private final static WebServiceException CANCELSOAP_EXCEPTION;
    private final static QName CANCELSOAP_QNAME = new QName("http://facturacion.brilelio.com/cancel", "CancelSOAP");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("https://facturacion.brilelio.com/servicios/soap/cancel.wsdl");
        } catch (MalformedURLException ex) {
            // Stored rather than thrown, because an exception escaping a static initializer would
            // make the class unusable even for callers that pass their own URL.
            e = new WebServiceException(ex);
        }
        CANCELSOAP_WSDL_LOCATION = url;
        CANCELSOAP_EXCEPTION = e;
    }

    public CancelSOAP() {
        super(__getWsdlLocation(), CANCELSOAP_QNAME);
    }

    public CancelSOAP(WebServiceFeature... features) {
        super(__getWsdlLocation(), CANCELSOAP_QNAME, features);
    }

    public CancelSOAP(URL wsdlLocation) {
        super(wsdlLocation, CANCELSOAP_QNAME);
    }

    public CancelSOAP(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CANCELSOAP_QNAME, features);
    }

    /**
     * A serviceName that differs from CANCELSOAP_QNAME selects a different service from the given
     * WSDL.
     */
    public CancelSOAP(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CancelSOAP(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns Application
     */
    @WebEndpoint(name = "Application")
    public Application getApplication() {
        return super.getPort(new QName("http://facturacion.brilelio.com/cancel", "Application"), Application.class);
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
        return super.getPort(new QName("http://facturacion.brilelio.com/cancel", "Application"), Application.class, features);
    }

    private static URL __getWsdlLocation() {
        if (CANCELSOAP_EXCEPTION!= null) {
            // Rethrows the same stored instance on every call, so repeated constructions share one
            // exception object.
            throw CANCELSOAP_EXCEPTION;
        }
        return CANCELSOAP_WSDL_LOCATION;
    }

}
