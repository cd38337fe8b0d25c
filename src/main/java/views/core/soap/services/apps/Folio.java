package views.core.soap.services.apps;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para Folio complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="Folio">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EstatusUUID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="EstatusCancelacion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="UUID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Folio", propOrder = {
    "estatusUUID",
    "estatusCancelacion",
    "uuid"
})
public class Folio {

    // Three optional strings. Each field is null when its element is absent, so a folio can arrive
    // without a UUID.
    @XmlElementRef(name = "EstatusUUID", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> estatusUUID;
    // Shares its element name with AcuseSATConsulta; the ObjectFactory scope of Folio.class is
    // what maps it here.
    @XmlElementRef(name = "EstatusCancelacion", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> estatusCancelacion;
    // The Java field is lowercase uuid while the element and the accessors use UUID; propOrder
    // must name the field.
    @XmlElementRef(name = "UUID", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<String> uuid;

    /**
     * Obtiene el valor de la propiedad estatusUUID.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getEstatusUUID() {
        return estatusUUID;
    }

    /**
     * Define el valor de la propiedad estatusUUID.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setEstatusUUID(JAXBElement<String> value) {
        this.estatusUUID = value;
    }

    /**
     * Obtiene el valor de la propiedad estatusCancelacion.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getEstatusCancelacion() {
        return estatusCancelacion;
    }

    /**
     * Define el valor de la propiedad estatusCancelacion.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setEstatusCancelacion(JAXBElement<String> value) {
        this.estatusCancelacion = value;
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
        // Null when the UUID element is absent; check for that before calling getValue().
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
        // Build the value with ObjectFactory.createFolioUUID so that the element name and scope
        // match.
        this.uuid = value;
    }

}
