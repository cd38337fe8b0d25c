package com.dradero.cfdi.registro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para AssingResult complex type (result of assign; the name is spelled as the
 * service spells it).
 * 
 * <p>No field of this result is read by the program.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssingResult")
public class AssingResult {


}
