package com.dradero.cfdi;

public class ConstantCFDI {
    /*cambio para saber si estoy o no en produccion*/
    public static boolean EN_PRODUCCION = true;

    public static String PATH_CFDIXML = "cfdiXML";
    public static final boolean USA_TIMBRADO = true;

    public static boolean CERTIFICADO = false;
    public static boolean DATOS_FISCALES = false;

}
