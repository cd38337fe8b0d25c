package com.dradero.cfdi.stamp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para Incidencia complex type.
 * 
 * <pre>
 * &lt;complexType name="Incidencia">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CodigoError" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MensajeIncidencia" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Incidencia", propOrder = {
    "codigoError",
    "mensajeIncidencia"
})
public class Incidencia {

    // The code is numeric or starts with "nom"; Timbre turns it into its return status.
    @XmlElementRef(name = "CodigoError", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> codigoError;
    // Each element is held as a JAXBElement so that an element missing from the acuse stays null,
    // while a present element is kept with its name. The text is read with getValue() once the
    // wrapper has been checked for null.
    @XmlElementRef(name = "MensajeIncidencia", namespace = "http://facturacion.brilelio.com/stamp", type = JAXBElement.class, required = false)
    protected JAXBElement<String> mensajeIncidencia;

    /**
     * Obtiene el valor de la propiedad codigoError.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCodigoError() {
        // Null when the acuse carried no CodigoError element.
        return codigoError;
    }

    /**
     * Define el valor de la propiedad codigoError.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setCodigoError(JAXBElement<String> value) {
        // Build the value with ObjectFactory.createIncidenciaCodigoError so that its QName and
        // scope match the declaration that @XmlElementRef looks up.
        this.codigoError = value;
    }

    /**
     * Obtiene el valor de la propiedad mensajeIncidencia.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMensajeIncidencia() {
        // Null when the acuse carried no MensajeIncidencia element.
        return mensajeIncidencia;
    }

    /**
     * Define el valor de la propiedad mensajeIncidencia.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMensajeIncidencia(JAXBElement<String> value) {
        this.mensajeIncidencia = value;
    }

}
