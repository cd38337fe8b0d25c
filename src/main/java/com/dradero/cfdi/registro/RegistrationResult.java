package com.dradero.cfdi.registro;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para RegistrationResult complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="RegistrationResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="success" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationResult", propOrder = {
    "message",
    "success"
})
public class RegistrationResult {

    // AgregaCliente judges an add by this text as well as by success.
    @XmlElementRef(name = "message", namespace = "http://facturacion.brilelio.com/registration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> message;
    // A Boolean held in a JAXBElement has three separate states: absent, nil and false. A missing
    // success is therefore not the same as false.
    @XmlElementRef(name = "success", namespace = "http://facturacion.brilelio.com/registration", type = JAXBElement.class, required = false)
    protected JAXBElement<Boolean> success;

    /**
     * Obtiene el valor de la propiedad message.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMessage() {
        return message;
    }

    /**
     * Define el valor de la propiedad message.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMessage(JAXBElement<String> value) {
        // Build the element with ObjectFactory.createRegistrationResultMessage. An element with
        // another name or scope does not match the declaration.
        this.message = value;
    }

    /**
     * Obtiene el valor de la propiedad success.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     *     
     */
    public JAXBElement<Boolean> getSuccess() {
        // Null when no success element came. Unboxing getValue without checking both levels for
        // null can throw NullPointerException.
        return success;
    }

    /**
     * Define el valor de la propiedad success.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     *     
     */
    public void setSuccess(JAXBElement<Boolean> value) {
        this.success = value;
    }

}
