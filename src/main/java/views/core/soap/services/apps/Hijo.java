package views.core.soap.services.apps;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para Hijo complex type.
 * 
 * <p>Only the element type of {@link HijoArray}; no field of it is read by the program.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Hijo")
public class Hijo {


}
