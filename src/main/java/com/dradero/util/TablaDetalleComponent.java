package com.dradero.util;

import com.dradero.campos.Enumerado;

import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.AncestorListener;

/**
 * Table that shows captured rows but never edits cells in place; rows are filled from the field
 * values (campo2) through agregaReg.
 */
public class TablaDetalleComponent extends TablaDetalleAbstractComponent {

	private JButton aceptar;
	private TablaDetalleAbstract tablaParent;

	public TablaDetalleComponent(Object... campos) {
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

			// Runs on every ancestor change; the null check on aceptar does the lookup only once,
			// the first time the table lands inside an ArmaPanelComponent.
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
				// Walks up the parents to the nearest ArmaPanelComponent; it assumes one exists
				// above the table.
				while (!(arma instanceof ArmaPanelComponent)) {
					arma = (JComponent) arma.getParent();
				}
				aceptar = ((ArmaPanelComponent) arma).aceptar;
			}
		});
		addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				// tablaParent is set in ancestorAdded, so this relies on the table being placed in
				// a panel before it can get focus.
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
		// Writes are ignored during a sequential read, and out-of-range row or column indexes are
		// ignored silently.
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
		// An edit on the last row moves the capture start to that column.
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

		// Keeps startRow and startCol in step with the selection so the next capture starts at the
		// chosen cell.
		if (LecturaSecuencial.contador > 0) {
			return;
		}
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		startCol = columnIndex;
		startRow = rowIndex;
	}

	/**
	 * Se utiliza para quitar datos que esten previamente ingresados
	 */
	@Override
	public void inicializa() {
		int tmp = dataArray.size();
		// Removing the list from itself empties it; the size is kept first so the delete event
		// covers rows 0 to size-1, e.g. 5 rows gives (0, 4). An empty table fires nothing.
		dataArray.removeAll(dataArray);
		if (tmp > 0) {
			fireTableRowsDeleted(0, tmp - 1);
		}
	}

	/**
	 * Se llena el campo con el dato del XCampo
	 * 
	 * @param row
	 *            numero de renglon a capturar
	 */
	private void llenaFilaConCampos(int row) {
		for (int i = 0; i < campo2.length; i++) {
			dataArray.get(row)[i] = campo2[i].getDato();
		}
	}

	/**
	 * Se utiliza para agregar campos a la tabla PARAMETRO - numero de renglon
	 */
	public void agregaReg(int row) {
		// An existing row index overwrites that row; any other index inserts a new row, which must
		// equal the size or add() throws.
		if (row < getRowCount()) {
			llenaFilaConCampos(row);
			fireTableRowsUpdated(row, row);
		} else {
			dataArray.add(row, new String[campo2.length]);
			llenaFilaConCampos(row);
			startCol = 0; // para que se cree en el primer campo
			startRow = row;
			fireTableRowsInserted(row, row);
		}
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
			return "";
		}
		// The column bound is checked against row 0; all rows have campo2.length cells.
		if (columnIndex >= dataArray.get(0).length || columnIndex < 0) {
			return "";
		}
		// Enumerado columns hold the stored code and show its display text.
		if (campo2[columnIndex] instanceof Enumerado) {
			return ((Enumerado) campo2[columnIndex])
					.getDisplay((String) dataArray.get(rowIndex)[columnIndex]);
		}

		return dataArray.get(rowIndex)[columnIndex];
	}

	void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {// borra pantalla
			// The key code is cleared so other listeners do not handle Escape as well.
			e.setKeyCode(0);
			ArmaPanelComponent panel = ArmaPanelComponent
					.getArmaPanel(aceptar);

			if (panel == null) {
				panel = ArmaPanelComponent.getArmaPanel(this);
			}
			// If any other enabled, focusable field is in the panel, Escape only moves focus; the
			// program is cancelled or the screen cleared only when this table is the last field
			// that can take focus.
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
			// A deletion counts as a change, so validation is marked done and aceptar is enabled
			// again.
			isValidado = true;
			aceptar.setEnabled(true);
			fireTableRowsDeleted(tmp, tmp);
			// Reselects the same index, now the next row; when the last row is removed the index
			// is out of range and the override skips it.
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
