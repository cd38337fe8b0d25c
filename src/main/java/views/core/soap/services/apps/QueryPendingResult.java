package views.core.soap.services.apps;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para QueryPendingResult complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="QueryPendingResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="error" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="uuid_status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="xml" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="attempts" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="next_attempt" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryPendingResult", propOrder = {
    "error",
    "status",
    "uuidStatus",
    "xml",
    "attempts",
    "nextAttempt"
})
public class QueryPendingResult {

    // Every element is optional and wrapped in a JAXBElement, so a null field means the element
    // was absent. Error and status can each be missing, so code must check both fields rather than
    // assume one is present.
    @XmlElementRef(name = "error", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> error;
    @XmlElementRef(name = "status", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> status;
    // uuid_status on the wire maps to uuidStatus here; propOrder names the field and the
    // annotation names the element.
    @XmlElementRef(name = "uuid_status", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> uuidStatus;
    // Carried as an xs:string, so any XML document in it comes back as plain text and has to be
    // parsed on its own.
    @XmlElementRef(name = "xml", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> xml;
    // Declared as a string, not a number: attempts arrives as text and must be parsed, and nothing
    // here checks that it is numeric.
    @XmlElementRef(name = "attempts", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> attempts;
    // next_attempt is also plain text; its format is whatever the service sends, and JAXB does no
    // date conversion.
    @XmlElementRef(name = "next_attempt", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> nextAttempt;

    /**
     * Obtiene el valor de la propiedad error.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getError() {
        // Null when no error element came back; an element that is present can still carry an
        // empty string.
        return error;
    }

    /**
     * Define el valor de la propiedad error.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setError(JAXBElement<String> value) {
        this.error = value;
    }

    /**
     * Obtiene el valor de la propiedad status.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getStatus() {
        return status;
    }

    /**
     * Define el valor de la propiedad status.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setStatus(JAXBElement<String> value) {
        this.status = value;
    }

    /**
     * Obtiene el valor de la propiedad uuidStatus.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUuidStatus() {
        return uuidStatus;
    }

    /**
     * Define el valor de la propiedad uuidStatus.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUuidStatus(JAXBElement<String> value) {
        this.uuidStatus = value;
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

    /**
     * Obtiene el valor de la propiedad attempts.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAttempts() {
        // Returns the wrapper; the count is the text in getValue(), which the caller must parse.
        return attempts;
    }

    /**
     * Define el valor de la propiedad attempts.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAttempts(JAXBElement<String> value) {
        this.attempts = value;
    }

    /**
     * Obtiene el valor de la propiedad nextAttempt.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getNextAttempt() {
        return nextAttempt;
    }

    /**
     * Define el valor de la propiedad nextAttempt.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setNextAttempt(JAXBElement<String> value) {
        this.nextAttempt = value;
    }

}
