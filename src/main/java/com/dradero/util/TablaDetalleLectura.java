package com.dradero.util;

import com.dradero.imprime.CreaExcel;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Read-only query table; the Excel button is optional and controlled by setCrearExcel.
 */
public abstract class TablaDetalleLectura extends TablaDetalleAbstract  {

	private Boton exportExcel;
	private TablaDetalleLecturaComponent table;

	public TablaDetalleLectura(Object... campos) {
		table = new TablaDetalleLecturaComponent(campos);
	}

	@Override
	public TablaDetalleLecturaComponent getComponent() {
		return table;
	}
	private boolean crearExcel = false;
	
	
	public void setCrearExcel(boolean crearExcel) {
		this.crearExcel = crearExcel;
	}
	
	@Override
	public ArrayList<JButton> getBotones() {
		// setCrearExcel must run before the first getBotones; botonesInit stays true while
		// crearExcel is false.
		if(crearExcel && botonesInit){
			botonesInit=false;

			exportExcel = new Boton("Exportar a Excel",
					"Exportar a Excel", new ImageIcon(
							getClass().getResource(
									"/com/dradero/images/excel24.png"))) {
				@Override
				public void ejecuta() {
					new CreaExcel(table);
				}

			};
			
			
			agregaBoton(exportExcel);
		}
		return super.getBotones();
	}
	/**
	 *  @param filtro
	 * - Para indicar las condiciones que quereos las tablas
	 * @param tablas
	 * - Tablas que se utulizaran
	 * @return Regresa false si no se encontro registros para mostrar
	 */
	public boolean init(String filtro, XTabla... tablas) {
		// Delegates the query; false means no records were found.
		return getComponent().init(filtro, tablas);
	}
	/**
	 * Se utiliza para indicar como se quiere ordenar los campos
	 * @param orderBy
	 */
	public void setOrderBy(String orderBy) {
		getComponent().setOrderBy(orderBy);
	}
	/**
	 * Cuando se deses realizar el query desde un numero de registro
	 * @param startRow
	 */
	public void setStartRow(int startRow) {
		getComponent().setStartRow(startRow);
	}
	
	public abstract void procesaFila(int row);

	public void procesaFilaUnClick(int selectedRow,int
	selectedColumn) {};
	
	public boolean ejecutaProcesoFor(ITableDetalleProcesoFor
			detalleProcesoFor,boolean refrescarModificacion) {
			return table.ejecutaProcesoFor(detalleProcesoFor,
			refrescarModificacion);
	};
	
}
