package com.dradero.cfdi.registro;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para ResellerUserArray complex type.
 * 
 * <pre>
 * &lt;complexType name="ResellerUserArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ResellerUser" type="{http://facturacion.brilelio.com/registration}ResellerUser" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResellerUserArray", propOrder = {
    "resellerUser"
})
public class ResellerUserArray {

    // The XML element name is capitalised as in the schema and differs from the field name. With
    // nillable, a nil entry arrives as a null item in the list.
    @XmlElement(name = "ResellerUser", nillable = true)
    protected List<ResellerUser> resellerUser;

    /**
     * Gets the value of the resellerUser property.
     * 
     * <p>
     * The list is live: items added to it are marshalled with this object.
     * 
     * <pre>
     *    getResellerUser().add(newItem);
     * </pre>
     * 
     * @return
     *     lista live de {@link ResellerUser }
     */
    public List<ResellerUser> getResellerUser() {
        // Created on first access, so an answer with no accounts yields an empty list.
        if (resellerUser == null) {
            resellerUser = new ArrayList<ResellerUser>();
        }
        return this.resellerUser;
    }

}
