/**
 * Binds this package's JAXB types to the registration namespace with qualified elements.
 */
@XmlSchema(namespace = "http://facturacion.brilelio.com/registration", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dradero.cfdi.registro;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
