package com.dradero.timbra.comprobante;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for t_Ubicacion complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="t_Ubicacion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="calle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="noExterior" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="noInterior" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="colonia" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="localidad" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="referencia" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="municipio" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="estado" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pais" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="codigoPostal" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="t_Ubicacion")
public class TUbicacion {
   /**
    * Address type in which only pais is required. FIELD access binds these protected fields
    * directly, so the accessors play no part in marshalling. Every field left null is omitted from
    * the output.
    */
   @XmlAttribute
   protected String calle;
   /**
    * Street numbers are strings, so values like letters or ranges pass through unchanged.
    */
   @XmlAttribute
   protected String noExterior;
   @XmlAttribute
   protected String noInterior;
   @XmlAttribute
   protected String colonia;
   @XmlAttribute
   protected String localidad;
   @XmlAttribute
   protected String referencia;
   @XmlAttribute
   protected String municipio;
   @XmlAttribute
   protected String estado;
   /**
    * The only required attribute. Unless the marshaller validates against a schema, a null value
    * is omitted silently rather than rejected.
    */
   @XmlAttribute(required=true)
   protected String pais;
   /**
    * The postal code is a string, so leading zeros are kept.
    */
   @XmlAttribute
   protected String codigoPostal;

   /**
    * Gets the value of the calle property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getCalle(){
      return calle;
   }

   /**
    * Sets the value of the calle property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setCalle(String value){
      this.calle=value;
   }

   /**
    * Gets the value of the noExterior property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getNoExterior(){
      return noExterior;
   }

   /**
    * Sets the value of the noExterior property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setNoExterior(String value){
      this.noExterior=value;
   }

   /**
    * Gets the value of the noInterior property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getNoInterior(){
      return noInterior;
   }

   /**
    * Sets the value of the noInterior property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setNoInterior(String value){
      this.noInterior=value;
   }

   /**
    * Gets the value of the colonia property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getColonia(){
      return colonia;
   }

   /**
    * Sets the value of the colonia property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setColonia(String value){
      this.colonia=value;
   }

   /**
    * Gets the value of the localidad property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getLocalidad(){
      return localidad;
   }

   /**
    * Sets the value of the localidad property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setLocalidad(String value){
      this.localidad=value;
   }

   /**
    * Gets the value of the referencia property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getReferencia(){
      return referencia;
   }

   /**
    * Sets the value of the referencia property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setReferencia(String value){
      this.referencia=value;
   }

   /**
    * Gets the value of the municipio property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getMunicipio(){
      return municipio;
   }

   /**
    * Sets the value of the municipio property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setMunicipio(String value){
      this.municipio=value;
   }

   /**
    * Gets the value of the estado property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getEstado(){
      return estado;
   }

   /**
    * Sets the value of the estado property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setEstado(String value){
      this.estado=value;
   }

   /**
    * Gets the value of the pais property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getPais(){
      return pais;
   }

   /**
    * Sets the value of the pais property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setPais(String value){
      this.pais=value;
   }

   /**
    * Gets the value of the codigoPostal property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getCodigoPostal(){
      return codigoPostal;
   }

   /**
    * Sets the value of the codigoPostal property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setCodigoPostal(String value){
      this.codigoPostal=value;
   }
}
