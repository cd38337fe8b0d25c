package com.dradero.timbra.comprobante;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for the cfdi:Comprobante element (CFDI 3.3) as the recovery reads it back.
 * 
 * <p>
 * The getter names are those of the former binding; each one reads the 3.3 attribute that holds
 * the same datum: getMetodoDePago reads FormaPago (the numeric payment form code kept in
 * facMetPag and cliMetPag), getNumCtaPago reads NumCtaPago, which 3.3 no longer has, so it stays
 * null. Elements that are not bound here (Emisor, Conceptos, CfdiRelacionados, Addenda) are
 * skipped when unmarshalling.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"receptor", "impuestos", "complemento"})
@XmlRootElement(name="Comprobante")
public class Comprobante {
   // With FIELD access JAXB fills these fields directly and there are no setters, so only the
   // annotation decides the XML name.
   @XmlElement(name="Receptor")
   protected Comprobante.Receptor receptor;
   @XmlElement(name="Impuestos")
   protected Comprobante.Impuestos impuestos;
   @XmlElement(name="Complemento")
   protected Comprobante.Complemento complemento;
   // A Fecha written without an offset, as 3.3 writes it, leaves the calendar's time zone
   // undefined.
   @XmlAttribute(name="Fecha", required=true)
   @XmlSchemaType(name="dateTime")
   protected XMLGregorianCalendar fecha;
   // Kept as a String so a code like 01 keeps its leading zero. The 3.3 MetodoPago attribute is
   // not bound at all.
   @XmlAttribute(name="FormaPago")
   protected String metodoDePago;
   // BigDecimal keeps the amount exactly as written, scale included, so 1160.00 stays 1160.00
   // rather than becoming a double.
   @XmlAttribute(name="SubTotal", required=true)
   protected BigDecimal subTotal;
   @XmlAttribute(name="Total", required=true)
   protected BigDecimal total;
   // Callers of getNumCtaPago must accept null, since a 3.3 document never carries this attribute.
   @XmlAttribute(name="NumCtaPago")
   protected String numCtaPago;

   /**
    * Gets the value of the receptor property.
    * 
    * @return possible object is {@link Comprobante.Receptor }
    * 
    */
   public Comprobante.Receptor getReceptor(){
      return receptor;
   }

   /**
    * Gets the value of the impuestos property.
    * 
    * @return possible object is {@link Comprobante.Impuestos }
    * 
    */
   public Comprobante.Impuestos getImpuestos(){
      return impuestos;
   }

   /**
    * Gets the value of the complemento property.
    * 
    * @return possible object is {@link Comprobante.Complemento }
    * 
    */
   public Comprobante.Complemento getComplemento(){
      return complemento;
   }

   /**
    * Gets the value of the fecha property (attribute Fecha, e.g. 2017-07-01T12:30:00).
    * 
    * @return possible object is {@link XMLGregorianCalendar }
    * 
    */
   public XMLGregorianCalendar getFecha(){
      return fecha;
   }

   /**
    * Gets the value of the metodoDePago property (attribute FormaPago, e.g. 01).
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getMetodoDePago(){
      return metodoDePago;
   }

   /**
    * Gets the value of the subTotal property.
    * 
    * @return possible object is {@link BigDecimal }
    * 
    */
   public BigDecimal getSubTotal(){
      return subTotal;
   }

   /**
    * Gets the value of the total property.
    * 
    * @return possible object is {@link BigDecimal }
    * 
    */
   public BigDecimal getTotal(){
      return total;
   }

   /**
    * Gets the value of the numCtaPago property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getNumCtaPago(){
      return numCtaPago;
   }

   /**
    * Emisor node; not read by the recovery.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name="")
   public static class Emisor {

      /**
       * RegimenFiscal node of the former binding; not read by the recovery.
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name="")
      public static class RegimenFiscal {
      }
   }

   /**
    * Receptor node: attributes Rfc and Nombre.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name="")
   public static class Receptor {
      /**
       * Rfc is returned as written in the XML, with no normalisation here.
       */
      @XmlAttribute(name="Rfc", required=true)
      protected String rfc;
      /**
       * Nombre is optional in 3.3, so getNombre returns null when the attribute is absent.
       */
      @XmlAttribute(name="Nombre")
      protected String nombre;

      /**
       * Gets the value of the rfc property.
       * 
       * @return possible object is {@link String }
       * 
       */
      public String getRfc(){
         return rfc;
      }

      /**
       * Gets the value of the nombre property.
       * 
       * @return possible object is {@link String }
       * 
       */
      public String getNombre(){
         return nombre;
      }
   }

   /**
    * Conceptos node; not read by the recovery.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name="")
   public static class Conceptos {

      /**
       * Concepto node; not read by the recovery.
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name="")
      public static class Concepto {

         /**
          * ComplementoConcepto node; not read by the recovery.
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name="")
         public static class ComplementoConcepto {
         }

         /**
          * CuentaPredial node; not read by the recovery.
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name="")
         public static class CuentaPredial {
         }

         /**
          * Parte node of the former binding; not read by the recovery.
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name="")
         public static class Parte {
         }
      }
   }

   /**
    * Impuestos node of the Comprobante (not the one of each Concepto): attribute
    * TotalImpuestosTrasladados and the Retenciones node.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name="", propOrder={"retenciones"})
   public static class Impuestos {
      // Null when the Comprobante has no Retenciones node, so check it before calling
      // getRetencion.
      @XmlElement(name="Retenciones")
      protected Comprobante.Impuestos.Retenciones retenciones;
      // Null when the attribute is absent.
      @XmlAttribute(name="TotalImpuestosTrasladados")
      protected BigDecimal totalImpuestosTrasladados;

      /**
       * Gets the value of the retenciones property.
       * 
       * @return possible object is {@link Comprobante.Impuestos.Retenciones }
       * 
       */
      public Comprobante.Impuestos.Retenciones getRetenciones(){
         return retenciones;
      }

      /**
       * Gets the value of the totalImpuestosTrasladados property.
       * 
       * @return possible object is {@link BigDecimal }
       * 
       */
      public BigDecimal getTotalImpuestosTrasladados(){
         return totalImpuestosTrasladados;
      }

      /**
       * Retenciones node: one Retencion per withheld tax.
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name="", propOrder={"retencion"})
      public static class Retenciones {
         // The name is singular, but the list holds every Retencion child in document order.
         @XmlElement(name="Retencion", required=true)
         protected List<Comprobante.Impuestos.Retenciones.Retencion> retencion;

         /**
          * Gets the value of the retencion property.
          * 
          * <p>
          * This accessor method returns a reference to the live list, not a snapshot.
          * 
          * <p>
          * Objects of the following type(s) are allowed in the list
          * {@link Comprobante.Impuestos.Retenciones.Retencion }
          * 
          */
         public List<Comprobante.Impuestos.Retenciones.Retencion> getRetencion(){
            // Created on first access, so a Retenciones with no Retencion children gives an empty
            // list, never null. Items added to it change this object.
            if (retencion==null) {
               retencion=new ArrayList<Comprobante.Impuestos.Retenciones.Retencion>();
            }
            return this.retencion;
         }

         /**
          * Retencion node: attribute Importe.
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name="")
         public static class Retencion {
            @XmlAttribute(name="Importe", required=true)
            protected BigDecimal importe;

            /**
             * Gets the value of the importe property.
             * 
             * @return possible object is {@link BigDecimal }
             * 
             */
            public BigDecimal getImporte(){
               return importe;
            }
         }
      }

      /**
       * Traslados node; not read by the recovery.
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name="")
      public static class Traslados {

         /**
          * Traslado node; not read by the recovery.
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name="")
         public static class Traslado {
         }
      }
   }

   /**
    * Complemento node: every child (TimbreFiscalDigital, ImpuestosLocales, Pagos, ...) is kept as
    * a DOM Element.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name="", propOrder={"any"})
   public static class Complemento {
      // Without lax, JAXB binds no known classes here. Every child, TimbreFiscalDigital included,
      // therefore arrives as an org.w3c.dom.Element and must be read or unmarshalled separately.
      @XmlAnyElement
      protected List<Object> any;

      /**
       * Gets the value of the any property.
       * 
       * <p>
       * This accessor method returns a reference to the live list, not a snapshot.
       * 
       * <p>
       * Objects of the following type(s) are allowed in the list {@link org.w3c.dom.Element }
       * 
       */
      public List<Object> getAny(){
         // An empty Complemento gives an empty list, so callers can iterate without a null check.
         if (any==null) {
            any=new ArrayList<Object>();
         }
         return this.any;
      }
   }

   /**
    * Addenda node; not read by the recovery.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name="")
   public static class Addenda {
   }
}
