package com.brilelio.facturacion.cancellation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para StringArray complex type.
 * 
 * <pre>
 * &lt;complexType name="StringArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="string" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringArray", propOrder = {
    "string"
})
public class StringArray {

    // With nillable, a null item in the list is written as an element marked xsi:nil instead of
    // being dropped, so list positions are kept.
    @XmlElement(nillable = true)
    protected List<String> string;

    /**
     * Gets the value of the string property.
     * 
     * <p>
     * The list is live: items added to it are marshalled with this object.
     * 
     * <pre>
     *    getString().add(newItem);
     * </pre>
     * 
     * @return
     *     lista live de {@link String }
     */
    public List<String> getString() {
        // Created on first access, so callers can add to it straight away.
        if (string == null) {
            // An unmarshalled array with no string elements also leaves the field null until this
            // call.
            string = new ArrayList<String>();
        }
        return this.string;
    }

}
