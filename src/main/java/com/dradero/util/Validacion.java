package com.dradero.util;

/**
 * Implemented by forms whose data must be checked before continuing; valida returns true when it
 * passes.
 */
public interface Validacion {
    
    /** Método para validar datos en un formulario.
     * @return <code>boolean</code> que determina si pasa 
     * la validación de datos.
     */
    public boolean valida();
    
}
