package views.core.soap.services.apps;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para UUID_AR complex type.
 * 
 * <p>Only the element type of {@link UUIDARArray}; no field of it is read by the program.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UUID_AR")
public class UUIDAR {


}
