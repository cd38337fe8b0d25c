package com.dradero.timbra.imploc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * implocal:ImpuestosLocales node of the Complemento, as ImpuestosLocComplemento writes it: one
 * implocal:RetencionesLocales per local tax, with the attributes ImpLocRetenido, TasadeRetencion
 * and Importe. The readers (LeeXMLv33, LeeXML) hand over the node of a DOM parsed without
 * namespaces, where an element's name is its prefixed name in no namespace; hence the empty
 * namespace of this package and the "implocal:" in the element names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"retencionesLocalesAndTrasladosLocales"})
@XmlRootElement(name = "implocal:ImpuestosLocales")
public class ImpuestosLocales {

    /**
     * RetencionesLocales and TrasladosLocales in document order.
     */
    @XmlElements({
        // Matching uses the exact name, prefix included. A document using a prefix other than
        // implocal binds nothing, and the list stays empty.
        @XmlElement(name = "implocal:RetencionesLocales", type = ImpuestosLocales.RetencionesLocales.class),
        @XmlElement(name = "implocal:TrasladosLocales", type = ImpuestosLocales.TrasladosLocales.class)
    })
    protected List<Object> retencionesLocalesAndTrasladosLocales;

    /**
     * Returns the live list, created empty when the node has no children.
     */
    public List<Object> getRetencionesLocalesAndTrasladosLocales() {
        // The list mixes RetencionesLocales and TrasladosLocales objects, so readers must test
        // each item's type before casting.
        if (retencionesLocalesAndTrasladosLocales == null) {
            retencionesLocalesAndTrasladosLocales = new ArrayList<Object>();
        }
        return this.retencionesLocalesAndTrasladosLocales;
    }

    /**
     * One local retention: its name, its rate and its amount.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RetencionesLocales {

        /**
         * The rate and amount are BigDecimal so they keep their written scale: Importe 25.00 stays
         * 25.00.
         */
        @XmlAttribute(name = "ImpLocRetenido", required = true)
        protected String impLocRetenido;
        @XmlAttribute(name = "TasadeRetencion", required = true)
        protected BigDecimal tasadeRetencion;
        @XmlAttribute(name = "Importe", required = true)
        protected BigDecimal importe;

        public String getImpLocRetenido() {
            return impLocRetenido;
        }

        public BigDecimal getTasadeRetencion() {
            return tasadeRetencion;
        }

        public BigDecimal getImporte() {
            return importe;
        }
    }

    /**
     * One local transferred tax; the program writes none and the readers skip them.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TrasladosLocales {
    }
}
