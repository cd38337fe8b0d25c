/*
 * JAXB registry whose only factory method builds a new TimbreFiscalDigital.
 */
package com.dradero.timbra.timbre;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TimbreFiscalDigital createTimbreFiscalDigital() {
        return new TimbreFiscalDigital();
    }
}
