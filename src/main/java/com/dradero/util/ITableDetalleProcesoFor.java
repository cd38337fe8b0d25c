/*
 * Callback that receives one set of field values as strings and returns a boolean.
 */
package com.dradero.util;

public interface ITableDetalleProcesoFor {
    public boolean procesaFor(String[] campos);
}
