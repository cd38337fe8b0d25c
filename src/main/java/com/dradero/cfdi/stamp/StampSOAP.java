/*
 * Builds the JAX-WS service client for the stamping endpoint and hands out Application port
 * proxies. The default WSDL URL is parsed once in a static block. Constructors without a URL use
 * that default; those given a URL skip it. getApplication asks the base Service for the port.
 */
package com.dradero.cfdi.stamp;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the stamping service whose WSDL is fetched from the remote URL at construction
 * unless another location is passed in.
 */
@WebServiceClient(name = "StampSOAP", targetNamespace = "http://facturacion.brilelio.com/stamp", wsdlLocation = "https://facturacion.brilelio.com/servicios/soap/stamp.wsdl")
public class StampSOAP
    extends Service
{

    private final static URL STAMPSOAP_WSDL_LOCATION;
    private final static WebServiceException STAMPSOAP_EXCEPTION;
    private final static QName STAMPSOAP_QNAME = new QName("http://facturacion.brilelio.com/stamp", "StampSOAP");

    static {
        // A malformed URL is not thrown here, where it would break class loading. The exception is
        // kept instead, and __getWsdlLocation rethrows it when a constructor needs the default
        // location.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("https://facturacion.brilelio.com/servicios/soap/stamp.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        STAMPSOAP_WSDL_LOCATION = url;
        STAMPSOAP_EXCEPTION = e;
    }

    public StampSOAP() {
        super(__getWsdlLocation(), STAMPSOAP_QNAME);
    }

    public StampSOAP(WebServiceFeature... features) {
        super(__getWsdlLocation(), STAMPSOAP_QNAME, features);
    }

    /**
     * Passing a WSDL location, such as a local copy, bypasses both the stored exception and the
     * built-in remote URL.
     */
    public StampSOAP(URL wsdlLocation) {
        super(wsdlLocation, STAMPSOAP_QNAME);
    }

    public StampSOAP(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, STAMPSOAP_QNAME, features);
    }

    public StampSOAP(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public StampSOAP(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns Application
     */
    @WebEndpoint(name = "Application")
    public Application getApplication() {
        // Asks the base Service for a proxy on the Application port; this QName must match the
        // port name declared in the WSDL.
        return super.getPort(new QName("http://facturacion.brilelio.com/stamp", "Application"), Application.class);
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
        return super.getPort(new QName("http://facturacion.brilelio.com/stamp", "Application"), Application.class, features);
    }

    private static URL __getWsdlLocation() {
        // Set only when the built-in URL failed to parse; every constructor that relies on the
        // default location then fails with it.
        if (STAMPSOAP_EXCEPTION!= null) {
            throw STAMPSOAP_EXCEPTION;
        }
        return STAMPSOAP_WSDL_LOCATION;
    }

}
