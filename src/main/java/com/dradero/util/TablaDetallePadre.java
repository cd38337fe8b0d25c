/*
 * Builds a master table in which each row pairs a parent record with a list of child records,
 * using two TablaDetalle instances as field sources. addTablaHijo wires the child table and builds
 * this table's component around a nested TablaDetallePadre. agregaReg or editarReg then copy the
 * parent fields into a row and remember that row, so agregaRegHijo appends child fields to the
 * same row.
 */
package com.dradero.util;

import com.dradero.campos.Texto;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class TablaDetallePadre extends TablaDetalleAbstract {

	private TablaDetallePadreComponent table;
	TablaDetalle tablaPadre;
	private TablaDetalle tablaHijo;
	private Object[] campos;
	private int gdaRow;

	public TablaDetallePadre(Object... campos) {
		// The constructor only creates the parent field source; table stays null until init or
		// addTablaHijo runs.
		tablaPadre = new TablaDetalle(campos);
		tablaPadre.tipoTabla = 1;
	}

	public void addTablaHijo(Object... datos) {
		tablaHijo = new TablaDetalle(datos);
		tablaHijo.tipoTabla = 2;
		tablaPadre.getComponent().putClientProperty("TABLA_HIJO", tablaHijo);
		// The nested instance wraps the parent table and is marked type 3, then becomes the last
		// argument of this table's own init, after "+", a Texto(1) and an empty string.
		TablaDetallePadre paso = new TablaDetallePadre();
		paso.init("", tablaPadre);
		paso.tipoTabla = 3;
		init("+", new Texto(1), "", paso); 
		// Column 0 is drawn with the header's renderer so its cells look like header cells.
		getComponent().getColumnModel().getColumn(0).setCellRenderer(getComponent().getTableHeader().getDefaultRenderer());
		setMensaje("ESC para terminar");
	}
	public void init(Object... datos) {
		campos = datos;
		table = new TablaDetallePadreComponent(datos);
		table.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (LecturaSecuencial.contador > 0)return;// si hay un lectura de datos no se genera el evento
				TablaDetallePadre.this.keyPressed(e);
			}
		});
	}

	@Override
	public TablaDetallePadreComponent getComponent() {
		return table;
	}

	public void agregaReg() {
		// gdaRow is shared with agregaRegHijo; a new parent goes after the last row, and later
		// child rows attach to it.
		gdaRow = table.getRowCount();
		table.agregaRegPadre(gdaRow,tablaPadre.getComponent());
	}
	public void editarReg() {
		gdaRow=table.getSelectedRow();	
		// agregaRegPadre reemplaza la fila existente
		table.agregaRegPadre(gdaRow,tablaPadre.getComponent());
	}
	public void agregaRegHijo(){
		table.agregaRegHijo(gdaRow, tablaHijo.getComponent());
	}
	public void keyPressed(KeyEvent e) {
		table.keyPressed(e);
	}
	
	// REGRESA DATO DE LA TABLE PADRE
	public Object getValuePadre(int row,int col){
		// Walks the layout built by agregaRegPadre: column 1 holds a list whose first entry wraps
		// the parent's field rows, and the value comes from the first of those rows.
		Object[]filaPadre = getComponent().dataArray.get(row);
		TablaDetalleAbstractComponent.DataCell celdaHijos=(TablaDetalleAbstractComponent.DataCell)filaPadre[1];
		ArrayList<Object[]> renglonesHijos=(ArrayList)celdaHijos.datos;
		Object[] primerRenglon=renglonesHijos.get(0);
		TablaDetalleAbstractComponent.DataCell celdaTabla=(TablaDetalleAbstractComponent.DataCell)primerRenglon[0];
		ArrayList<String[]> datosTabla=(ArrayList)celdaTabla.datos;
		String[] fila = datosTabla.get(0);
		return fila[col];
	}
	
	@Override
	protected TablaDetallePadre clone() {
		// Passes the same arguments to both the constructor and init, so they serve as the parent
		// field source and as this table's columns.
		TablaDetallePadre tmp= new TablaDetallePadre(campos);
		tmp.init(campos);
		return tmp;
	}
	
	
}
