package com.brilelio.facturacion.cancellation;

import javax.xml.bind.annotation.XmlRegistry;


/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.brilelio.facturacion.cancellation package.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.brilelio.facturacion.cancellation
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StringArray }
     * 
     */
    public StringArray createStringArray() {
        // The new array's list stays null until getString is first called. No element is added
        // here.
        return new StringArray();
    }

}
