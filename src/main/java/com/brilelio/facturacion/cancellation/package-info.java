/**
 * Binds all JAXB-mapped types of this package to one namespace with qualified elements.
 */
@XmlSchema(namespace = "http://facturacion.brilelio.com/cancellation", elementFormDefault = XmlNsForm.QUALIFIED)
package com.brilelio.facturacion.cancellation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
