/*
 * Holds one line's captured values (clave, cantidad, lista, precioCapturado, descriptions, cajas,
 * indIva, unidad, three discounts and further identifier fields) as public String fields with no
 * logic. Callers read and write them directly.
 */
package com.dradero.util;

public class RegFacmes1 {

    public String clave;
    public String cantidad;
    public String lista;
    public String precioCapturado;
    public String descripcion;
    public String descripGraba;
    public String cajas;
    public String indIva;
    public String unidad;
    public String descto1;
    public String descto2;
    public String descto3;
    public String ctaPredial;
    public String cveSAT;
    public String nombre;
    public String curp;
    public String nivel;
    public String rvoe;
}
