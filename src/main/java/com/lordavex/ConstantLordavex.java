/*
 * Holds application-wide settings as public static fields: mutable flags and values that screens
 * read while they build themselves, plus fixed integer index codes. The index numbering is not
 * contiguous: it skips 7, 10, 19 and 26 to 38. A new code must therefore be checked against the
 * whole list rather than derived from a count.
 */
package com.lordavex;

public class ConstantLordavex{
    
    /**
     * The fields below are mutable static settings shared by the whole application. Screens such
     * as Fref501 read them when they build their layout, so they must be set before those screens
     * are created.
     */
    public static String LEYENDA = "";
    /**
     * Two copies applies until something assigns another value.
     */
    public static int  NUM_COPIAS = 2;  
    public static boolean RETENCIONES = false;
    /**
     * Fref501 adds its Observaciones field only if this is already true when its constructor runs.
     * Changing the flag later leaves an already built screen as it was.
     */
    public static boolean USA_OBSERVACIONES= false;
    public static boolean USA_PREDIAL = false;  
    public static boolean USA_COND_PAGO = false;    
    public static boolean USA_IEDUCATIVA = false;   
    public static boolean USA_GRANEL = false;   
    public static boolean USA_IMPUESTOS_LOCALES = false;
    public static boolean USA_SEPARADOR_CONCEPTOS = false;  
    public static boolean USA_FACTURA_EN_INGLES = false;
    public static boolean USA_TITULOS_EN_CONCEPTOS = false;      
    
    /**
     * These codes are final, unlike the settings above. Several pair by name with a setting, for
     * example IND_USA_GRANEL with USA_GRANEL and IND_NUM_COPIAS with NUM_COPIAS.
     */
    public final static int IND_ARRENDAMIENTO = 1;
    public final static int IND_INST_EDUCATIVA = 2;
    public final static int IND_USA_RETENCIONES = 3;
    public final static int IND_USA_OBSERVACIONES = 4;
    public final static int IND_LEYENDA_EN_PIE = 5;
    public final static int IND_NUM_COPIAS = 6;
    public final static int IND_USA_COND_PAGO = 8;
    public final static int IND_CALCULA_VOLUMEN = 9;
    public final static int IND_PREDETERM_FACTURA = 11;
    public final static int IND_CALCULA_CAMBIO = 12;
    public final static int IND_USA_TICKET = 13;
    public final static int IND_TICKET_ESPECIAL = 14;
    public final static int IND_DOCTO_FAC = 15;
    public final static int IND_DOCTO_REM = 16;
    public final static int IND_LP_TICKET = 17;
    public final static int IND_USA_DEVOLUCION = 18;
    public final static int IND_NUM_COPIAS_REM = 20;
    public final static int IND_EMPRESA = 21;
    public final static int IND_ACCESO_USUARIOS = 22;
    public final static int IND_APARTADOS = 23;
    public final static int IND_PEDIR_MANIFIESTO = 24;
    public final static int IND_USA_GRANEL = 25;
    /**
     * The numbering jumps from 25 to 39 here, and the remaining codes run to 42.
     */
    public final static int IND_IMPUESTOS_LOCALES = 39;
    public final static int IND_SEPARADOR_CONCEPTOS = 40;
    public final static int IND_FACTURA_EN_INGLES = 41;
    public final static int IND_TITULOS_EN_CONCEPTOS = 42;        

}
