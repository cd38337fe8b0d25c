package com.dradero.cfdi.stamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Clase Java para QueryPendingResult complex type.
 * 
 * <p>No field of this result is read by the program.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryPendingResult")
public class QueryPendingResult {


}
