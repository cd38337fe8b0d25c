package com.dradero.cfdi.registro;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para RegistrationListResult complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="RegistrationListResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="users" type="{http://facturacion.brilelio.com/registration}ResellerUserArray" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationListResult", propOrder = {
    "message",
    "users"
})
public class RegistrationListResult {

    // Held as a JAXBElement so that three cases differ: the field is null when the element was
    // absent, the value is null when it came as nil, and otherwise it holds the text.
    @XmlElementRef(name = "message", namespace = "http://facturacion.brilelio.com/registration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> message;
    // users is optional. Read the accounts only after checking both the element and its value for
    // null.
    @XmlElementRef(name = "users", namespace = "http://facturacion.brilelio.com/registration", type = JAXBElement.class, required = false)
    protected JAXBElement<ResellerUserArray> users;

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
        // Build the element with ObjectFactory.createRegistrationListResultMessage so its name and
        // scope match the declaration. Passing null removes it from the output.
        this.message = value;
    }

    /**
     * Obtiene el valor de la propiedad users.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ResellerUserArray }{@code >}
     *     
     */
    public JAXBElement<ResellerUserArray> getUsers() {
        return users;
    }

    /**
     * Define el valor de la propiedad users.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ResellerUserArray }{@code >}
     *     
     */
    public void setUsers(JAXBElement<ResellerUserArray> value) {
        this.users = value;
    }

}
