package com.dradero.util;

import javax.swing.AbstractButton;

/**
 * Clase para construir botones en la ToolBarra
 */
public abstract class ToolBotonAbstract {
    
    /**
     * Called once per ToolBarra constructed, and the result is added to the bar directly.
     */
    public abstract AbstractButton creaBoton();
    
}
