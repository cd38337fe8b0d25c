package com.dradero.timbra.comprobante;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.dradero.timbra.comprobante package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
   public ObjectFactory(){
   }
   /**
    * Each factory method returns a new, empty instance. Nested types are reached through their
    * enclosing Comprobante classes.
    */
   public Comprobante.Impuestos.Retenciones.Retencion createComprobanteImpuestosRetencionesRetencion(){
      return new Comprobante.Impuestos.Retenciones.Retencion();
   }
   public Comprobante.Receptor createComprobanteReceptor(){
      return new Comprobante.Receptor();
   }
   public Comprobante.Conceptos.Concepto.ComplementoConcepto createComprobanteConceptosConceptoComplementoConcepto(){
      return new Comprobante.Conceptos.Concepto.ComplementoConcepto();
   }
   public Comprobante.Complemento createComprobanteComplemento(){
      return new Comprobante.Complemento();
   }
   public Comprobante.Conceptos.Concepto.CuentaPredial createComprobanteConceptosConceptoCuentaPredial(){
      return new Comprobante.Conceptos.Concepto.CuentaPredial();
   }
   public Comprobante.Impuestos createComprobanteImpuestos(){
      return new Comprobante.Impuestos();
   }
   public Comprobante.Emisor createComprobanteEmisor(){
      return new Comprobante.Emisor();
   }
   /**
    * This is the root element type. Marshalling a document starts from the instance returned here.
    */
   public Comprobante createComprobante(){
      return new Comprobante();
   }
   /**
    * The named schema types, such as t_InformacionAduanera, t_Ubicacion and t_UbicacionFiscal, are
    * top-level classes, unlike the nested Comprobante types.
    */
   public TInformacionAduanera createTInformacionAduanera(){
      return new TInformacionAduanera();
   }
   public Comprobante.Conceptos createComprobanteConceptos(){
      return new Comprobante.Conceptos();
   }
   public TUbicacionFiscal createTUbicacionFiscal(){
      return new TUbicacionFiscal();
   }
   public Comprobante.Emisor.RegimenFiscal createComprobanteEmisorRegimenFiscal(){
      return new Comprobante.Emisor.RegimenFiscal();
   }
   public Comprobante.Addenda createComprobanteAddenda(){
      return new Comprobante.Addenda();
   }
   public Comprobante.Impuestos.Traslados createComprobanteImpuestosTraslados(){
      return new Comprobante.Impuestos.Traslados();
   }
   public TUbicacion createTUbicacion(){
      return new TUbicacion();
   }
   public Comprobante.Impuestos.Retenciones createComprobanteImpuestosRetenciones(){
      return new Comprobante.Impuestos.Retenciones();
   }
   public Comprobante.Conceptos.Concepto createComprobanteConceptosConcepto(){
      return new Comprobante.Conceptos.Concepto();
   }
   public Comprobante.Conceptos.Concepto.Parte createComprobanteConceptosConceptoParte(){
      return new Comprobante.Conceptos.Concepto.Parte();
   }
   public Comprobante.Impuestos.Traslados.Traslado createComprobanteImpuestosTrasladosTraslado(){
      return new Comprobante.Impuestos.Traslados.Traslado();
   }
}
