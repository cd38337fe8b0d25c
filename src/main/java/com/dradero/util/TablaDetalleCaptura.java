/*
 * Wraps an editable detail table component, forwards its key events to it, and lazily builds the
 * toolbar buttons that fit its mode. Read-only mode gets an optional Excel export button. Editable
 * mode with row adding gets insert, delete, clear and refresh buttons. The mode setters keep those
 * buttons' enabled state in step, while subclasses handle row deletion and per-row processing.
 */
package com.dradero.util;

import com.dradero.campos.Numero;
import com.dradero.imprime.CreaExcel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class TablaDetalleCaptura extends TablaDetalleAbstract {

	private TablaDetalleCapturaComponent table;
	/**
	 * Read when the buttons are first built to choose which set to create, and by both setters to
	 * compute enabled states.
	 */
	private boolean soloLectura = false;// false indica que MODIFICA
	/**
	 * Each stays null until getBotones builds it, and at most one of the two groups is built, so
	 * every setter null-checks each button before touching it.
	 */
	private Boton inserRenglon, borrarRenglon, limpiarTabla, actPantalla, exportExcel;

	public TablaDetalleCaptura(Object... campos) {
		table = new TablaDetalleCapturaComponent(campos);
		init();
	}
	private void init(){

		// Delegates through this wrapper's public keyPressed and keyReleased, so a subclass
		// override still runs before or instead of the component's handling.
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (LecturaSecuencial.contador > 0)return;// si hay un lectura de datos no se genera el evento
				TablaDetalleCaptura.this.keyPressed(e);
			}
			@Override
			public void keyReleased(KeyEvent e) {
				if (LecturaSecuencial.contador > 0)return;// si hay un lectura de datos no se genera el evento
				TablaDetalleCaptura.this.keyReleased(e);
			}
		});
	}

	@Override
	public TablaDetalleCapturaComponent getComponent() {
		return table;
	}
	/**
	 * Must be set before the first getBotones call; after that it only affects the export button
	 * through setSoloLectura.
	 */
	boolean exportarA_Excel =false;
	@Override
	public ArrayList<JButton> getBotones() {
		// botonesInit makes the buttons be built once, so the choice follows soloLectura,
		// exportarA_Excel and agregarRenglones as they stand at the first call; changing them
		// later only toggles enabled state.
		if(botonesInit){
			botonesInit=false;
			if (this.isSoloLectura()) {
				if (exportarA_Excel){
					exportExcel = new Boton("Excel",
							"Exportar a Excel", new ImageIcon(
							getClass().getResource(
									"/com/dradero/images/excel24.png"))) {
						@Override
						public void ejecuta() {
							// Builds the spreadsheet from the table component's contents at the
							// moment the button is pressed.
							new CreaExcel(table);
						}
					};
					agregaBoton(exportExcel);
				}
			}else if(table.agregarRenglones){
				inserRenglon = new Boton("Inserta renglón",
						"Inserta renglón",
						new ImageIcon(
								getClass()
										.getResource(
												"/com/dradero/images/insertaRenglon24.png"))) {

					@Override
					public void ejecuta() {
						table.insertaRenglon();
					}
				};
				borrarRenglon = new Boton("Borrar renglón", "Borrar renglón",
						new ImageIcon(getClass().getResource(
								"/com/dradero/images/eliminaRenglon24.png"))) {

					@Override
					public void ejecuta() {
						table.borraFila();
					}
				};
				limpiarTabla = new Boton("Limpiar pantalla", "Limpiar pantalla") {

					@Override
					public void ejecuta() {
						table.limpiaPantalla();
					}
				};
				actPantalla = new Boton("Actualizar pantalla", "Actualizar pantalla") {

					@Override
					public void ejecuta() {
						table.actPantalla();
					}
				};
				agregaBoton(inserRenglon);
				agregaBoton(borrarRenglon);
				agregaBoton(limpiarTabla);
				agregaBoton(actPantalla);
			}
		}
		return super.getBotones();
	}

	public void agregaReg() {
		// Uses the component's rowCountCapturadas as the target row index, leaving it to the
		// component whether that overwrites or appends.
		table.agregaReg(table.rowCountCapturadas);
	}
	
	/**
	 * Each existing editing button is enabled only when the table is editable and row adding is
	 * on; e.g. soloLectura false with agregarRenglones true enables all four, while soloLectura
	 * true disables them whatever this flag is.
	 */
	public void setAgregarRenglones(boolean agregarRenglones) {
        table.agregarRenglones = agregarRenglones;
        if (inserRenglon != null) {
            inserRenglon.setEnabled(!soloLectura && agregarRenglones);
        }
        if (borrarRenglon != null) {
            borrarRenglon.setEnabled(!soloLectura && agregarRenglones);
        }
        if (limpiarTabla != null) {
            limpiarTabla.setEnabled(!soloLectura && agregarRenglones);
        }
        if (actPantalla != null) {
            actPantalla.setEnabled(!soloLectura && agregarRenglones);
        }
	}
	public int getIntAt(int row,Numero campo) {
		return table.getIntAt(row,campo);
	}

	/**
	 * @return Regresa  true si se definio como captura y no
	 * permite modificar
	 *
	 */
	public boolean isSoloLectura() {
		return soloLectura;
	}
	/**
	 * @param soloLectura
	 * soloLectura = true Para indicar que los datos son de captura
	 * soloLectura = false Para indicar que la información se puede modificar
	 */
	public void setSoloLectura(boolean soloLectura) {
		this.soloLectura = soloLectura;
        if (inserRenglon != null) {
            inserRenglon.setEnabled(!soloLectura && table.agregarRenglones);
        }
        if (borrarRenglon != null) {
            borrarRenglon.setEnabled(!soloLectura && table.agregarRenglones);
        }
        if (limpiarTabla != null) {
            limpiarTabla.setEnabled(!soloLectura && table.agregarRenglones);
        }
        if (actPantalla != null) {
            actPantalla.setEnabled(!soloLectura && table.agregarRenglones);
        }
        // The export button follows the opposite rule and is enabled only in read-only mode with
        // export requested.
        if (exportExcel !=null){
        	exportExcel.setEnabled(soloLectura && exportarA_Excel);
        }
	}

	/**
	 * Changes no button state by itself; call it before getBotones, or follow it with
	 * setSoloLectura.
	 */
	public void setExportarA_Excel(boolean exportarA_Excel) {
		this.exportarA_Excel = exportarA_Excel;
	}

	public void setValueAt(String value, int row,int col) {
		getComponent().setValueAt(value, row, col);
	}
	
	/**
	 * Public hook called by the key listener; a subclass that overrides it keeps the component's
	 * handling only if it calls super.
	 */
	public void keyPressed(KeyEvent e) {
		table.keyPressed(e);
	}
	
	public void keyReleased (KeyEvent e){
		table.keyReleased(e);
	}
	/**
	 * Se ejecuta cada que se borre una fila
	 * @param row
	 */
	public abstract void despuesdeBorrarFila (int row);
    /**
     * Se utiliza para cunado se cargan información iniciar 
     * @param row --> Numero de renglon capturado
     */
	public abstract void procesa(int row);
	
	
	
	
}
