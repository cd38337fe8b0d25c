/**
 * Makes every element in this package namespace-qualified by default, as the cancel service
 * expects; UUIDS.uuids is the one element declared unqualified.
 */
@XmlSchema(namespace = "http://services.soap.core.views/apps", elementFormDefault = XmlNsForm.QUALIFIED)
package views.core.soap.services.apps;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
