/**
 * Binds every class in this package to the TimbreFiscalDigital namespace.
 */
@XmlSchema(namespace = "http://www.sat.gob.mx/TimbreFiscalDigital")
package com.dradero.timbra.timbre;

import javax.xml.bind.annotation.XmlSchema;
