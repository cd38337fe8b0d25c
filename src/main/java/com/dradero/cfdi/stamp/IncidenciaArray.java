package com.dradero.cfdi.stamp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para IncidenciaArray complex type.
 * 
 * <pre>
 * &lt;complexType name="IncidenciaArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Incidencia" type="{http://facturacion.brilelio.com/stamp}Incidencia" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncidenciaArray", propOrder = {
    "incidencia"
})
public class IncidenciaArray {

    // The elements are nillable, so the list can hold null entries for items sent as nil. Callers
    // must check each entry before reading it.
    @XmlElement(name = "Incidencia", nillable = true)
    protected List<Incidencia> incidencia;

    /**
     * Gets the value of the incidencia property.
     * 
     * <p>
     * The list is live: items added to it are marshalled with this object.
     * 
     * <pre>
     *    getIncidencia().add(newItem);
     * </pre>
     * 
     * @return
     *     lista live de {@link Incidencia }
     */
    public List<Incidencia> getIncidencia() {
        // Created on first access, so an acuse without incidences yields an empty list.
        if (incidencia == null) {
            incidencia = new ArrayList<Incidencia>();
        }
        // The same list comes back on every call. The class has no setter, so contents are changed
        // only through this list.
        return this.incidencia;
    }

}
