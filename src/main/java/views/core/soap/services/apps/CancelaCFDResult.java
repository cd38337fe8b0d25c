package views.core.soap.services.apps;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para CancelaCFDResult complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="CancelaCFDResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Folios" type="{http://services.soap.core.views/apps}FolioArray" minOccurs="0"/>
 *         &lt;element name="Acuse" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CodEstatus" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="RfcEmisor" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CancelaCFDResult", propOrder = {
    "folios",
    "acuse",
    "codEstatus",
    "rfcEmisor"
})
public class CancelaCFDResult {

    // propOrder lists these Java field names, not the XML names. Renaming a field means updating
    // propOrder too, or JAXB rejects the class.
    @XmlElementRef(name = "Folios", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<FolioArray> folios;
    // Acuse is an xs:string, so JAXB hands it back as unparsed text; any markup inside it has to
    // be parsed separately.
    @XmlElementRef(name = "Acuse", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> acuse;
    // Left out when the request was accepted; CancelaCFDI then reads each folio's status.
    @XmlElementRef(name = "CodEstatus", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> codEstatus;
    // Optional like the other fields; code that reads it must handle a null field.
    @XmlElementRef(name = "RfcEmisor", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> rfcEmisor;

    /**
     * Obtiene el valor de la propiedad folios.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FolioArray }{@code >}
     *     
     */
    public JAXBElement<FolioArray> getFolios() {
        // Null when the Folios element was absent from the response.
        return folios;
    }

    /**
     * Define el valor de la propiedad folios.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FolioArray }{@code >}
     *     
     */
    public void setFolios(JAXBElement<FolioArray> value) {
        // Build the value with ObjectFactory.createCancelaCFDResultFolios so that its name and
        // scope match this field.
        this.folios = value;
    }

    /**
     * Obtiene el valor de la propiedad acuse.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAcuse() {
        return acuse;
    }

    /**
     * Define el valor de la propiedad acuse.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAcuse(JAXBElement<String> value) {
        this.acuse = value;
    }

    /**
     * Obtiene el valor de la propiedad codEstatus.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCodEstatus() {
        // A null return means the element was left out, which is not the same as a present but
        // empty code.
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
     * Obtiene el valor de la propiedad rfcEmisor.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getRfcEmisor() {
        return rfcEmisor;
    }

    /**
     * Define el valor de la propiedad rfcEmisor.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setRfcEmisor(JAXBElement<String> value) {
        this.rfcEmisor = value;
    }

}
