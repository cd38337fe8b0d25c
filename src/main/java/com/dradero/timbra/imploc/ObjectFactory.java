/*
 * Registry that JAXB uses to create the local-taxes root object and its nested RetencionesLocales
 * and TrasladosLocales classes; each factory method simply returns a new instance.
 */
package com.dradero.timbra.imploc;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ImpuestosLocales createImpuestosLocales() {
        return new ImpuestosLocales();
    }

    public ImpuestosLocales.RetencionesLocales createImpuestosLocalesRetencionesLocales() {
        return new ImpuestosLocales.RetencionesLocales();
    }

    public ImpuestosLocales.TrasladosLocales createImpuestosLocalesTrasladosLocales() {
        return new ImpuestosLocales.TrasladosLocales();
    }
}
