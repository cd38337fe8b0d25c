/**
 * Places every JAXB-bound type of this package in the stamp service namespace, with qualified
 * element names.
 */
@XmlSchema(namespace = "http://facturacion.brilelio.com/stamp", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dradero.cfdi.stamp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
