package com.dradero.util;

import com.dradero.campos.XCampo;

import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.AncestorListener;

/**
 * Parent/child model: each row is {null, DataCell}, where the DataCell holds [parentCell,
 * childCell]; parentCell has one String[] of parent values and childCell has one String[] per
 * child.
 */
public class TablaDetallePadreComponent extends TablaDetalleAbstractComponent {

	private JButton aceptar;
	private TablaDetalleAbstract tablaParent;
	public int posicionBarra;

	public TablaDetallePadreComponent(Object... campos) {
		super(campos);
		init();
	}

	private void init() {
		addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(javax.swing.event.AncestorEvent event) {

			}

			@Override
			public void ancestorMoved(javax.swing.event.AncestorEvent event) {
			}

			@Override
			public void ancestorAdded(javax.swing.event.AncestorEvent event) {
				/*
				 * Se utiliza para solo obtener una ves el boton aceptar
				 */
				if (aceptar != null) {
					return;
				}
				tablaParent = (TablaDetalleAbstract) getClientProperty("XCampo");

				JComponent arma = (JComponent) getParent();
				while (!(arma instanceof ArmaPanelComponent)) {
					arma = (JComponent) arma.getParent();
				}
				aceptar = ((ArmaPanelComponent) arma).aceptar;
				
			}
		});
		addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				ArmaPanelComponent.setMensaje(tablaParent.getMensaje());
			};
		});
		setVisible(true);
	}

	/**
	 * Se utiliza para respetar el modelo de OBJ modificado
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		// PARA NO PERMITIR QUE EDITE
		return false;
	}

	/**
	 * Asigna valor a una celda
	 * 
	 * @param aValue
	 *            valor a asignar
	 * @param row
	 *            fila a asignar
	 * @param col
	 *            columna a asignar
	 * 
	 */
	@Override
	public void setValueAt(Object aValue, int row, int col) {
		if (LecturaSecuencial.contador > 0) {
			return;
		}
		if (row >= dataArray.size() || row < 0) {
			return;
		}
		if (col >= campo2.length || col < 0) {
			return;
		}
			
		dataArray.get(row)[col] = aValue;
		if (row == getRowCount() - 1) {
			startCol = col; // Siempre iniciariamos con esa
		}
	}

	/**
	 * Se sobrecarga el cambio de columna para indicar y marcar el renglon donde
	 * se empezara a insertar los registros
	 * 
	 * @param rowIndex
	 *            renglon a capturar
	 * @param columnIndex
	 *            columna a capturar
	 */
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
			boolean extend) {

		if (LecturaSecuencial.contador > 0) {
			return;
		}
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		startCol = columnIndex;
		startRow = rowIndex;
	}

	@Override
	public int getPosicionBarra() {
		return posicionBarra;
	}

	/**
	 * Se utiliza para quitar datos que esten previamente ingresados
	 */
	@Override
	public void inicializa() {
		
		int tmp = dataArray.size();
		dataArray.removeAll(dataArray);
		if (tmp > 0) {
			fireTableRowsDeleted(0, tmp - 1);
		}
	}

	/**
	 * Se llena el arreglo con los datos de los XCampo
	 * 
	 * @param tmpCampos
	 *            campos de donde se toman los datos
	 * @param datos
	 *            arreglo a llenar
	 */
	private void llenaFilaConCampos(XCampo[] tmpCampos,String[]datos) {
		for (int i = 0; i < tmpCampos.length; i++) {
			datos[i] = tmpCampos[i].getDato();
		}
	}

	/**
	 * Se utiliza para agregar campos a la tabla PARAMETRO - numero de renglon
	 */
	public void agregaRegPadre(int row, TablaDetalleAbstractComponent tdc) {
		// Editing removes the old row and inserts a new one at the same index, so all its existing
		// children are dropped.
		XCampo[] tmpCampos = tdc.campo2;
		boolean nuevo = row >= getRowCount();
		if (!nuevo) {
			dataArray.remove(row);
		}
		
		Object[] fila= new Object [2];
		DataCell celdaHijos = new DataCell();
		ArrayList<Object[]> renglonesHijos= new ArrayList<Object[]>();
		celdaHijos.datos=renglonesHijos ;
		fila[1]=celdaHijos;	
		dataArray.add(row, fila);
		ArrayList<String[]> datosPadre= new ArrayList<String[]>();
		ArrayList<String[]> datosHijo= new ArrayList<String[]>();
		DataCell celdaPadre= new DataCell();
		celdaPadre.datos=datosPadre;
		DataCell celdaHijo= new DataCell();
		celdaHijo.datos=datosHijo;
		renglonesHijos.add(new Object[]{celdaPadre});
		renglonesHijos.add(new Object[]{celdaHijo});
		// Exactly one parent row is stored, sized to the form's fields.
		datosPadre.add(new String [tmpCampos.length]);
		llenaFilaConCampos(tmpCampos,datosPadre.get(0));
		startCol = 0;
		startRow = row;
		
		// Fires an update for a replaced row and an insert for a new one, so listeners see the
		// right row count.
		if (!nuevo) {
			fireTableRowsUpdated(row, row);
		} else {
			fireTableRowsInserted(row, row);
		}
	}
	
	public void agregaRegHijo(int row,TablaDetalleAbstractComponent tdc){
		// Requires a parent row built by agregaRegPadre at this index; entry 1 of that row's
		// DataCell holds the child list.
		Object[]filaPadre = dataArray.get(row);
		DataCell celdaHijos=(DataCell)filaPadre[1];
		ArrayList<Object[]> renglonesHijos=(ArrayList)celdaHijos.datos;
		Object[] renglonHijo=renglonesHijos.get(1);
		DataCell celdaTabla=(DataCell)renglonHijo[0];
		ArrayList<String[]> datosHijo=(ArrayList)celdaTabla.datos;
		String[] filaHijo = new String[tdc.campo2.length];
		llenaFilaConCampos(tdc.campo2,filaHijo);
		
		
		
		datosHijo.add(filaHijo);
		startCol = 0;
		startRow = row;
		// Children are inside the parent's cell, so adding one only updates that parent row.
		fireTableRowsUpdated(row,row);
	}

	@Override
	public int getRowCount() {
		return dataArray.size();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// PARA NO PERMITIR QUE EDITE
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		if (rowIndex >= dataArray.size() || rowIndex < 0) {
			// Here an out-of-range row gives null, while a bad column gives an empty string.
			return null;
		}
		if (columnIndex >= dataArray.get(0).length || columnIndex < 0) {
			return "";
		}
		return dataArray.get(rowIndex)[columnIndex];
	}

	
	void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {// borra pantalla
			e.setKeyCode(0);
			ArmaPanelComponent panel = ArmaPanelComponent
					.getArmaPanel(aceptar);

			if (panel == null) {
				panel = ArmaPanelComponent.getArmaPanel(this);
			}
			for (JComponent campo : panel.campos) {
				if (campo.isEnabled() && campo.isFocusable() && campo != this) {
					panel.transferFocus();
					return;
				}
			}
			if (panel.getTipoDePrograma() == 1) {
				Inicio.cancel();
			} else {
				panel.limpiaPantalla();
			}
		}
	}

	/**
	 * Elimina la fila seleccionada
	 */
	public void eliminarFila() {
		if (getSelectedRow() > -1) {
			int tmp  = getSelectedRow();
			dataArray.remove(tmp);
			isValidado = true;
			// aceptar is set only once the table is inside a panel; this assumes that has already
			// happened.
			aceptar.setEnabled(true);
			fireTableRowsDeleted(tmp, tmp);
			setRowSelectionInterval(tmp, tmp);
		}
	}
	@Override
	public void setRowSelectionInterval(int index0, int index1) {
		if (LecturaSecuencial.contador > 0) {
			return;
		}
		if (index0  >= 0 && index1 < getRowCount()) {
			super.setRowSelectionInterval(index0, index1);
		}
	}
}
