package views.core.soap.services.apps;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java para RechazaArray complex type.
 *
 * La siguiente responde a el esquema Fragment especifica el contenido que se espera este contenida en esta clase.
 *
 * <pre>
 * &lt;complexType name="RechazaArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Rechaza" type="{http://services.soap.core.views/apps}Rechaza" maxOccurs="unbounded" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RechazaArray", propOrder = {
    "rechaza"
})
public class RechazaArray {

    // Each Rechaza becomes its own repeated element; a null item in the list is written as a nil
    // element.
    @XmlElement(name = "Rechaza", nillable = true)
    protected List<Rechaza> rechaza;

    /**
     * Gets the value of the rechaza property.
     *
     * <p>
     * Esto acceso method regresa una referencia 'live' que es'. Cualquier modificacion a la lista regresada
     * sera presenta dentro de la JAXB objecto.
     * Esto ys por causa del JAXB especificacion ella no permite o tiene throw metodo para un setter metodo para este propiedad.
     * <p>
     *  * Por ejemplo, para agregar un nuevo item, hacer lo siguiente:
     * <p>
     *
     * <pre>
     *    getRechaza().add(newItem);
     * </pre>
     *
     *
     * <p>
     *  * Objetivos para las clases:
     * <p>
     * <ul>
     * <li> {@link Rechaza }
     *
     *
     * @return
      *     lista live
     */
    public List<Rechaza> getRechaza() {
        // The list is created on first access, so this getter never returns null.
        if (rechaza == null) {
            rechaza = new ArrayList<Rechaza>();
        }
        // The returned list is the field itself, not a copy, so changes to it are what gets
        // serialized.
        return this.rechaza;
    }

}
