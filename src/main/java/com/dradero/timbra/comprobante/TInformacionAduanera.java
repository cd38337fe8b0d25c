package com.dradero.timbra.comprobante;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for t_InformacionAduanera complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="t_InformacionAduanera">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="numero" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="fecha" use="required" type="{http://www.w3.org/2001/XMLSchema}date" />
 *       &lt;attribute name="aduana" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="t_InformacionAduanera")
public class TInformacionAduanera {
   /**
    * FIELD access makes JAXB read and write these fields directly, so getters and setters are not
    * called during binding. A null attribute is left out when marshalling. required=true only
    * marks the schema. Without a schema set on the marshaller, a null numero or fecha just drops
    * the attribute.
    */
   @XmlAttribute(required=true)
   protected String numero;
   /**
    * This maps xs:date. Only the date parts should be set, or extra time fields will appear in the
    * output.
    */
   @XmlAttribute(required=true)
   protected XMLGregorianCalendar fecha;
   /**
    * Optional. Leaving it null omits the attribute.
    */
   @XmlAttribute
   protected String aduana;

   /**
    * Gets the value of the numero property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getNumero(){
      return numero;
   }

   /**
    * Sets the value of the numero property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setNumero(String value){
      this.numero=value;
   }

   /**
    * Gets the value of the fecha property.
    * 
    * @return possible object is {@link XMLGregorianCalendar }
    * 
    */
   public XMLGregorianCalendar getFecha(){
      return fecha;
   }

   /**
    * Sets the value of the fecha property.
    * 
    * @param value allowed object is {@link XMLGregorianCalendar }
    * 
    */
   public void setFecha(XMLGregorianCalendar value){
      this.fecha=value;
   }

   /**
    * Gets the value of the aduana property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getAduana(){
      return aduana;
   }

   /**
    * Sets the value of the aduana property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setAduana(String value){
      this.aduana=value;
   }
}
