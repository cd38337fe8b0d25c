package views.core.soap.services.apps;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para AcuseSatEstatus complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="AcuseSatEstatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Sat" type="{http://services.soap.core.views/apps}AcuseSATConsulta" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcuseSatEstatus", propOrder = {
    "sat"
})
public class AcuseSatEstatus {

    // Nested optional element. Reading the state takes getSat(), its getValue(), then getEstado()
    // and its getValue(), and each step can yield null when an element is missing.
    @XmlElementRef(name = "Sat", namespace = "http://services.soap.core.views/apps", type = JAXBElement.class, required = false)
    protected JAXBElement<AcuseSATConsulta> sat;

    /**
     * Obtiene el valor de la propiedad sat.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link AcuseSATConsulta }{@code >}
     *     
     */
    public JAXBElement<AcuseSATConsulta> getSat() {
        // Null, not an empty wrapper, when the response carries no Sat element.
        return sat;
    }

    /**
     * Define el valor de la propiedad sat.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link AcuseSATConsulta }{@code >}
     *     
     */
    public void setSat(JAXBElement<AcuseSATConsulta> value) {
        this.sat = value;
    }

}
