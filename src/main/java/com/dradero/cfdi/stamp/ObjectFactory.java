package com.dradero.cfdi.stamp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;


/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.dradero.cfdi.stamp package.
 * 
 * Each JAXBElement property of this package has its @XmlElementDecl here, scoped to the class
 * that holds it; without it JAXB refuses the @XmlElementRef of that property.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element shares the service namespace. Local names must match the schema exactly, case
     * included, as with lowercase "faultcode", "faultstring" and "xml", or unmarshalling leaves
     * the property null.
     */
    private final static QName _AcuseRecepcionCFDICodEstatus_QNAME = new QName("http://facturacion.brilelio.com/stamp", "CodEstatus");
    private final static QName _AcuseRecepcionCFDIFecha_QNAME = new QName("http://facturacion.brilelio.com/stamp", "Fecha");
    private final static QName _AcuseRecepcionCFDIFaultcode_QNAME = new QName("http://facturacion.brilelio.com/stamp", "faultcode");
    private final static QName _AcuseRecepcionCFDIFaultstring_QNAME = new QName("http://facturacion.brilelio.com/stamp", "faultstring");
    private final static QName _AcuseRecepcionCFDIIncidencias_QNAME = new QName("http://facturacion.brilelio.com/stamp", "Incidencias");
    private final static QName _AcuseRecepcionCFDINoCertificadoSAT_QNAME = new QName("http://facturacion.brilelio.com/stamp", "NoCertificadoSAT");
    private final static QName _AcuseRecepcionCFDISatSeal_QNAME = new QName("http://facturacion.brilelio.com/stamp", "SatSeal");
    private final static QName _AcuseRecepcionCFDIUUID_QNAME = new QName("http://facturacion.brilelio.com/stamp", "UUID");
    private final static QName _AcuseRecepcionCFDIXml_QNAME = new QName("http://facturacion.brilelio.com/stamp", "xml");
    /**
     * These two names are declared with Incidencia scope further down, so they resolve only inside
     * an Incidencia element.
     */
    private final static QName _IncidenciaCodigoError_QNAME = new QName("http://facturacion.brilelio.com/stamp", "CodigoError");
    private final static QName _IncidenciaMensajeIncidencia_QNAME = new QName("http://facturacion.brilelio.com/stamp", "MensajeIncidencia");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.dradero.cfdi.stamp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AcuseRecepcionCFDI }
     * 
     */
    public AcuseRecepcionCFDI createAcuseRecepcionCFDI() {
        // @XmlRegistry lets a JAXBContext built on this package find the schema classes through
        // these factory methods. Each one only calls the no-argument constructor.
        return new AcuseRecepcionCFDI();
    }

    /**
     * Create an instance of {@link Incidencia }
     * 
     */
    public Incidencia createIncidencia() {
        return new Incidencia();
    }

    /**
     * Create an instance of {@link IncidenciaArray }
     * 
     */
    public IncidenciaArray createIncidenciaArray() {
        return new IncidenciaArray();
    }

    /**
     * Create an instance of {@link QueryPendingResult }
     * 
     */
    public QueryPendingResult createQueryPendingResult() {
        // QueryPendingResult declares no properties, so an instance carries no data.
        return new QueryPendingResult();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "CodEstatus", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDICodEstatus(String value) {
        // The scope ties this declaration to properties of AcuseRecepcionCFDI. The same local name
        // inside another type needs its own declaration with that type as scope.
        return new JAXBElement<String>(_AcuseRecepcionCFDICodEstatus_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "Fecha", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDIFecha(String value) {
        return new JAXBElement<String>(_AcuseRecepcionCFDIFecha_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "faultcode", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDIFaultcode(String value) {
        // The SOAP fault details arrive as ordinary elements of the acuse, so they are read like
        // any other property.
        return new JAXBElement<String>(_AcuseRecepcionCFDIFaultcode_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "faultstring", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDIFaultstring(String value) {
        return new JAXBElement<String>(_AcuseRecepcionCFDIFaultstring_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IncidenciaArray }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "Incidencias", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<IncidenciaArray> createAcuseRecepcionCFDIIncidencias(IncidenciaArray value) {
        // Only the wrapper is declared here. The individual Incidencia items are read through
        // IncidenciaArray.getIncidencia().
        return new JAXBElement<IncidenciaArray>(_AcuseRecepcionCFDIIncidencias_QNAME, IncidenciaArray.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "NoCertificadoSAT", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDINoCertificadoSAT(String value) {
        return new JAXBElement<String>(_AcuseRecepcionCFDINoCertificadoSAT_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "SatSeal", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDISatSeal(String value) {
        return new JAXBElement<String>(_AcuseRecepcionCFDISatSeal_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "UUID", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDIUUID(String value) {
        return new JAXBElement<String>(_AcuseRecepcionCFDIUUID_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "xml", scope = AcuseRecepcionCFDI.class)
    public JAXBElement<String> createAcuseRecepcionCFDIXml(String value) {
        return new JAXBElement<String>(_AcuseRecepcionCFDIXml_QNAME, String.class, AcuseRecepcionCFDI.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "CodigoError", scope = Incidencia.class)
    public JAXBElement<String> createIncidenciaCodigoError(String value) {
        // Scoped to Incidencia, unlike the acuse elements above, because the property lives in
        // that class.
        return new JAXBElement<String>(_IncidenciaCodigoError_QNAME, String.class, Incidencia.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/stamp", name = "MensajeIncidencia", scope = Incidencia.class)
    public JAXBElement<String> createIncidenciaMensajeIncidencia(String value) {
        // Same scope as CodigoError: the element is accepted only as a child of Incidencia.
        return new JAXBElement<String>(_IncidenciaMensajeIncidencia_QNAME, String.class, Incidencia.class, value);
    }

}
