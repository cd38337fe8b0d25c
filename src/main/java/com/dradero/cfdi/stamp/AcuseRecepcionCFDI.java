package com.dradero.cfdi.stamp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para AcuseRecepcionCFDI complex type.
 * 
 * <pre>
 * &lt;complexType name="AcuseRecepcionCFDI">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CodEstatus" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Fecha" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="faultcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="faultstring" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Incidencias" type="{http://facturacion.brilelio.com/stamp}IncidenciaArray" minOccurs="0"/>
 *         &lt;element name="NoCertificadoSAT" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SatSeal" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="UUID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="xml" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcuseRecepcionCFDI", propOrder = {
    "codEstatus",
    "fecha",
    "faultcode",
    "faultstring",
    "incidencias",
    "noCertificadoSAT",
    "satSeal",
    "uuid",
    "xml"
})
public class AcuseRecepcionCFDI {

    // Each field here is a JAXBElement, so a registry in this context needs an @XmlElementDecl
    // with the same name and namespace for each one. The names are case-sensitive: CodEstatus and
    // faultcode must be matched exactly as written.
    @XmlElementRef(name = "CodEstatus", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> codEstatus;
    // Fecha is kept as the text the service sent. No date parsing happens in this class.
    @XmlElementRef(name = "Fecha", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> fecha;
    // faultcode and faultstring are in the stamp namespace, not the SOAP envelope one, so they are
    // read as ordinary elements of this result.
    @XmlElementRef(name = "faultcode", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> faultcode;
    @XmlElementRef(name = "faultstring", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> faultstring;
    // Always sent; an empty array when the stamp succeeded.
    @XmlElementRef(name = "Incidencias", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<IncidenciaArray> incidencias;
    @XmlElementRef(name = "NoCertificadoSAT", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> noCertificadoSAT;
    // The seal and the certificate number are kept as strings exactly as received.
    @XmlElementRef(name = "SatSeal", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> satSeal;
    // The accessors are named getUUID and setUUID, while the field and its propOrder entry are
    // uuid and the XML element is UUID.
    @XmlElementRef(name = "UUID", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> uuid;
    // The stamped CFDI as text; sent as nil (value null) when the stamp failed.
    @XmlElementRef(name = "xml", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> xml;

    /**
     * Obtiene el valor de la propiedad codEstatus.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCodEstatus() {
        // Null when the answer had no CodEstatus element. Check for that before calling getValue.
        return codEstatus;
    }

    /**
     * Define el valor de la propiedad codEstatus.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setCodEstatus(JAXBElement<String> value) {
        this.codEstatus = value;
    }

    /**
     * Obtiene el valor de la propiedad fecha.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFecha() {
        return fecha;
    }

    /**
     * Define el valor de la propiedad fecha.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFecha(JAXBElement<String> value) {
        this.fecha = value;
    }

    /**
     * Obtiene el valor de la propiedad faultcode.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFaultcode() {
        return faultcode;
    }

    /**
     * Obtiene el valor de la propiedad faultstring.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFaultstring() {
        return faultstring;
    }

    /**
     * Obtiene el valor de la propiedad incidencias.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link IncidenciaArray }{@code >}
     *     
     */
    public JAXBElement<IncidenciaArray> getIncidencias() {
        return incidencias;
    }

    /**
     * Define el valor de la propiedad incidencias.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link IncidenciaArray }{@code >}
     *     
     */
    public void setIncidencias(JAXBElement<IncidenciaArray> value) {
        this.incidencias = value;
    }

    /**
     * Obtiene el valor de la propiedad noCertificadoSAT.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getNoCertificadoSAT() {
        return noCertificadoSAT;
    }

    /**
     * Define el valor de la propiedad noCertificadoSAT.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setNoCertificadoSAT(JAXBElement<String> value) {
        this.noCertificadoSAT = value;
    }

    /**
     * Obtiene el valor de la propiedad satSeal.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSatSeal() {
        return satSeal;
    }

    /**
     * Define el valor de la propiedad satSeal.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSatSeal(JAXBElement<String> value) {
        this.satSeal = value;
    }

    /**
     * Obtiene el valor de la propiedad uuid.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUUID() {
        return uuid;
    }

    /**
     * Define el valor de la propiedad uuid.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUUID(JAXBElement<String> value) {
        this.uuid = value;
    }

    /**
     * Obtiene el valor de la propiedad xml.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getXml() {
        return xml;
    }

    /**
     * Define el valor de la propiedad xml.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setXml(JAXBElement<String> value) {
        this.xml = value;
    }

}
