/*
 * Implements a Swing table that acts as its own TableModel. The constructor splits a mixed
 * argument list into column titles (the Strings) and field descriptors (the XCampo objects),
 * matched by column position. It then picks a renderer for each column: a nested-table renderer
 * for detail fields, a wrapping text renderer for Area fields, and otherwise a shared renderer
 * that aligns by field type and tints non-positive quantities. Focus listeners remember the
 * selected cell when focus leaves within the same panel, and actualizaBarra restores the
 * selection, status message and scroll position later. ajustarColumnas sizes columns in characters
 * and shrinks them to fit the available width.
 */
package com.dradero.util;

import com.dradero.campos.Area;
import com.dradero.campos.Casilla;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.campos.Hora;
import com.dradero.campos.Numero;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.XCampo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Because setModel(this) is called in init, this JTable renders from its own TableModel methods,
 * and model listeners are kept in the inherited listenerList.
 */
public abstract class TablaDetalleAbstractComponent extends JTable implements TableModel {

	/**
	 * Holds one Object[] per row; SubTablaCellRenderer points a nested table's dataArray at the
	 * datos list of a DataCell.
	 */
	public ArrayList<Object[]> dataArray = new ArrayList<Object[]>();
	/**
	 * Its length defines getColumnCount, so campo2 must have at least as many entries, because
	 * every column index is used on both arrays.
	 */
	String[] titulos;
	/**
	 * Field descriptors in column order; campo2[i] decides alignment, renderer, width and status
	 * message for column i.
	 */
	public XCampo[] campo2;
	/**
	 * Column remembered by focusLost and restored by actualizaBarra; it is -1 when focus left with
	 * no column selected.
	 */
	int startCol = 0;
	int rowCount = 0;
	/**
	 * While false, focusLost leaves the current selection and message in place.
	 */
	public boolean isValidado = true;
	boolean isTeclado = true;
	int lastKey;
	/**
	 * Row remembered by focusLost; actualizaBarra clamps it to the existing rows before using it.
	 */
	int startRow = 0;
	
	/**
	 * A single DefineTabla argument is unwrapped into its arrayList; any other argument list,
	 * including a single non-DefineTabla object, goes to init as given.
	 */
	public TablaDetalleAbstractComponent(Object... campos) {
		super();

		if (campos.length == 1) {
			if (campos[0] instanceof DefineTabla) {
				DefineTabla defineTabla = (DefineTabla) campos[0];
				init(defineTabla.arrayList.toArray());
			} else {
				init(campos);
			}
		} else {
			init(campos);
		}
	}

	public abstract void inicializa();
	
	/**
	 * Only relative order matters: ("Clave", "Nombre", a, b) and ("Clave", a, "Nombre", b) both
	 * give column 0 = "Clave"/a and column 1 = "Nombre"/b. Arguments that are neither String nor
	 * XCampo are ignored.
	 */
	private void init(Object[] campos) {
		int size = 0;
		for (Object object : campos) {
			if (object instanceof String) {
				size++;
			}
		}

		int ind = 0;
		titulos = new String[size];
		for (Object object : campos) {
			if (object instanceof String) {
				titulos[ind++] = (String) object;
			}
		}

		size = 0;
		for (Object object : campos) {
			if (object instanceof XCampo) {
				size++;

				// Each Casilla gets a centred, unlabelled JCheckBox stored as the "CheckBox"
				// client property, where the shared renderer fetches it to draw the cell.
				if (object instanceof Casilla) {
					JCheckBox box = new JCheckBox();
					((Casilla) object).getComponent().putClientProperty("CheckBox", box);
					box.setText("");
					box.setHorizontalAlignment(SwingConstants.CENTER);
				}
			}
		}

		campo2 = new XCampo[size];
		ind = 0;
		for (Object object : campos) {
			if (object instanceof XCampo) {
				campo2[ind] = (XCampo) object;
				ind++;
			}
		}
	
		// One-shot listener: on the first focus gain it appends key hints to every field's
		// message, then removes itself so the suffix is added only once.
		this.addFocusListener(new FocusAdapter() {
			
			@Override
			public void focusGained(FocusEvent e) {
		        boolean isF10 = false;

				// The F10 hint appears only for a capture table with agregarRenglones set whose
				// owner, read from the "XCampo" client property, is not read-only.
				if (TablaDetalleAbstractComponent.this instanceof TablaDetalleCapturaComponent) {
					TablaDetalleCapturaComponent tdcc = (TablaDetalleCapturaComponent) TablaDetalleAbstractComponent.this;

					if (tdcc.agregarRenglones) {
						TablaDetalleCaptura tablaParent = (TablaDetalleCaptura) TablaDetalleAbstractComponent.this.getClientProperty("XCampo");
						if (!tablaParent.isSoloLectura()) {
							isF10 = true;
						}
					}
				}
				
				for (XCampo campo : campo2) {
					if (isF10) {
						campo.setMensaje(campo.getMensaje() + "   F10=Borrar rengl\u00f3n   ESC=Terminar");	
					} else {
						campo.setMensaje(campo.getMensaje() + "   ESC=Terminar");
					}
				}
				TablaDetalleAbstractComponent.this.removeFocusListener(this);
			}
		});
		
		// Must come after titulos is filled, because the columns are created from getColumnCount;
		// the renderer loop below relies on those columns existing.
		setModel(this);
 
		setRowHeight(22);
		setBorder(BorderFactory.createEmptyBorder());
		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Resizing is off so the preferred widths set by ajustarColumnas are kept instead of being
		// stretched to the viewport.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setFocusable(false);

		// A single renderer component is shared by all plain columns, so every property it sets
		// must be reset for each cell.
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
					int column)
			{
				Component componente = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				if (campo2[column] instanceof Enumerado) {
					setHorizontalAlignment(SwingConstants.LEFT);
				} else if (campo2[column] instanceof NumeroAbstract) {
					setHorizontalAlignment(SwingConstants.RIGHT);
				} else if (campo2[column] instanceof Fecha || campo2[column] instanceof Hora) {
					setHorizontalAlignment(SwingConstants.CENTER);
				} else {
					setHorizontalAlignment(SwingConstants.LEFT);
				}

				// A thick black border marks only the focused cell, and only when it is editable.
				if (getSelectedRow() == row && getSelectedColumn() == column && isCellEditable(row, column)) {
					setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
				}

				int rojo = 0;
				
				// When the "isExistencia" property is absent, unboxing the null throws
				// NullPointerException and rojo stays 0, which turns highlighting off.
				try {
					rojo = (Integer) campo2[column].getComponent().getClientProperty("isExistencia");
				} catch (NullPointerException e) {
				}

				/*
				 * Si está seleccionado no cambia el color
				 */
				if (!isSelected) {
					// Resetting to white keeps a tint painted for a previous cell from leaking
					// into this one.
					componente.setBackground(Color.WHITE);
				}

				if (campo2[column] instanceof Casilla) {
					JCheckBox checkBox = (JCheckBox) campo2[column].getComponent().getClientProperty("CheckBox");
					
					/*
					 * Si es la fila seleccionada pinta el fondo con el color "info"
					 */
					if (getSelectedRow() == row) {
						checkBox.setBackground(UIManager.getLookAndFeelDefaults().getColor("info"));
					} else {
						checkBox.setBackground(Color.WHITE);
					}
					
					// The box is ticked only when the cell value is the string "1".
					checkBox.setSelected(value.equals("1"));
					return checkBox;
				}

				if (campo2[column] instanceof Numero) {
					if (rojo == 1) {
						String strValue = (String) value;
						if (strValue != null) {
							// Grouping commas are removed before parsing, e.g. " 1,250.00" becomes
							// "1250.00".
							strValue = strValue.replace(",", "");
							strValue = strValue.replace(",", "");
							strValue = strValue.trim();
							
							BigDecimal bd = new BigDecimal(strValue);
							
							// compareTo(...) < 1 means zero or negative, so "0" and "-3" get the
							// red shade (or the mauve shade when selected), while "5" gets the
							// normal colours.
							if (bd.compareTo(BigDecimal.ZERO) < 1) {
								if (isSelected) {
									componente.setBackground(new Color(195, 157, 190));
								} else {
									componente.setBackground(new Color(252, 157, 159));
								}
								
								return componente;
							} else {
								if (isSelected) {
									componente.setBackground(table.getSelectionBackground());
								} else {
									componente.setBackground(Color.WHITE);
								}
							}
						}
					}
					
					return componente;
				}

				return componente;
			}
		};

		// Runs after setModel, so one column exists for each title, and each is given the renderer
		// that matches its field type.
		for (int i = 0; i < getColumnCount(); i++) {
			if (campo2[i] instanceof TablaDetalleAbstract) {
				getColumnModel().getColumn(i).setCellRenderer(new SubTablaCellRenderer((TablaDetalleAbstract) campo2[i]));
			} else if (campo2[i] instanceof Area) {
				getColumnModel().getColumn(i).setCellRenderer(new MultiLineCellRenderer());
			} else {
				getColumnModel().getColumn(i).setCellRenderer(tcr);
			}

		}
		
		this.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				
				// Focus moving to a different ArmaPanel, or to no component, leaves the selection
				// untouched.
				if (ArmaPanelComponent.getArmaPanel(e.getComponent()) != ArmaPanelComponent.getArmaPanel(e.getOppositeComponent())) {
					return;
				}
				
					if (e.getOppositeComponent() == null) {
						return;
					}
					
					// Reading tables only remember the row. Capture tables that are editing or not
					// validated keep their selection.
					if (TablaDetalleAbstractComponent.this instanceof TablaDetalleLecturaComponent) {
						startRow = getSelectedRow();
						return;
					} else if (isEditing()) {
						return;
					}
					
					if (!isValidado) {
						return;
					}
					
					// Stores the cell so focusGained can restore it, then clears the selection and
					// the status message. The overridden removeColumnSelectionInterval ignores -1.
					startCol = getSelectedColumn();
					startRow = getSelectedRow();
					
					removeColumnSelectionInterval(startCol, startCol);

					if (startRow >= 0 && startRow < getRowCount()) {
						removeRowSelectionInterval(startRow, startRow);	
					}

					ArmaPanelComponent.setMensaje("");
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				// The selection is restored only when no row is selected and the remembered column
				// is valid; a startCol of -1 skips the restore.
				if (getSelectedRow() < 0) {
					/*
					 * Para cuando recibe foco el campo pero no hay renglón seleccionado
					 */
					if (startCol < 0 || startCol >= getColumnCount()) {
						return;
					}
				
					actualizaBarra();
				}
			}
		});
		
		if (campo2.length > 0 && campo2[0] instanceof NumeroDeFila) {
			getColumnModel().getColumn(0).setCellRenderer(getTableHeader().getDefaultRenderer());
		}
	}
	
	/**
	 * Acts only inside a JScrollPane (parent is the viewport, grandparent the pane). With no rows,
	 * startRow clamps to -1 and the final check skips the selection.
	 */
	public void actualizaBarra() {
		if (!(getParent().getParent() instanceof JScrollPane)) {
			return;
		}
		
		setColumnSelectionInterval(startCol,startCol);
		ArmaPanelComponent.setMensaje(campo2[startCol].getMensaje());
		
		JScrollBar bar = ((JScrollPane)getParent().getParent()).getVerticalScrollBar();
		int filas1 = bar.getModel().getValue(); // Valor en pixeles del offset de la barra
		int filas2 = bar.getModel().getExtent(); // Objeto de la barra en blanco que desplaza
		
		if (startRow < 0) {
			startRow = 0;
		} else if (startRow >= getRowCount()) {
			startRow = getRowCount() - 1;
		}

		int altoFilas = getPosicionBarra();

		// Scrolls only when the row's offset is outside the visible window. Example: row height
		// 22, startRow 30 gives offset 660; with value 0 and extent 220, tmp = 660 % 220 = 0, so
		// the new value is 660 - 220 + 0 + 22 = 462, which brings pixels 660 to 682 into view.
		if (altoFilas < filas1 || altoFilas > filas1 + filas2) {
			int tmp = filas2;
			
			if (tmp != 0) {
				tmp = altoFilas % tmp;
			}
			
			altoFilas = altoFilas - filas2 + tmp + getRowHeight();

			bar.setValue(altoFilas);
		}
		
		if (startRow >= 0 && startRow < getRowCount()) {
			setRowSelectionInterval(startRow, startRow);
		}
	}
	
	/**
	 * Uses the table's default row height, so per-row heights set by the renderers are not
	 * counted.
	 */
	public int getPosicionBarra() {
		return startRow * getRowHeight();
	}
	
	/**
	 * Ignores out-of-range indices such as -1 from getSelectedColumn, so focusLost can call it
	 * with no checks.
	 */
	public void removeColumnSelectionInterval(int index0, int index1) {
		if (index0 < 0 || index1 >= getColumnCount()) {
			return;
		}
		
		super.removeColumnSelectionInterval(index0, index1);
	}
	
	@Override
	public int getColumnCount() {
		return titulos.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return titulos[columnIndex];
	}
	
	@Override
	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(TableModelListener.class, l);
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listenerList.add(TableModelListener.class, l);
	}
	
	/**
	 * Every column reports Object, so rendering depends on the per-column renderers installed in
	 * init.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Object.class;
	}
	
	/**
     * Notify listeners of the change.
     */
	public void fireTableCellUpdated(int row, int column) {
		// The event covers a single row and a single column.
		fireTableChanged(new TableModelEvent(this, row, row, column));
	}
    
    /**
     * Notify listeners that rows in the range <code>[firstRow, lastRow]</code>, inclusive, have been
     * inserted.
     * 
     * @param firstRow the first row
     * @param lastRow the last row
     */
    public void fireTableRowsInserted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
            TableModelEvent.INSERT));
        
        // Inserting or updating rows recomputes the column widths; deleting rows does not.
        ajustarColumnas();
    }
    
    /**
     * Notify listeners that rows in the range <code>[firstRow, lastRow]</code>, inclusive, have been
     * removed.
     * 
     * @param firstRow the first row
     * @param lastRow the last row
     */
    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
            TableModelEvent.DELETE));
    }
    
    /**
     * Notify listeners of the change.
     * 
     * @param e the table model event
     */
    public void fireTableChanged(TableModelEvent e) {
        Object[] listeners = listenerList.getListenerList();
        // listenerList stores pairs of class and listener; walking backwards from the end notifies
        // the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == TableModelListener.class)
                ((TableModelListener) listeners[i+1]).tableChanged(e);
    }
    
    /**
     * Notify listeners that rows in the range <code>[firstRow, lastRow]</code>, inclusive, have been
     * updated.
     * 
     * @param firstRow the first row
     * @param lastRow the last row
     */
    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
            TableModelEvent.UPDATE));
        
        ajustarColumnas();
    }
    
    /**
     * Each column width in characters is the largest of the field's getTotSize, its longest
     * Enumerado item and its title length. Example: size 5 with title "Cantidad" gives 8.
     */
    public void ajustarColumnas() {
    	int sizeCol[] = new int[getColumnCount()];
		
		for (int i = 0; i < getColumnCount(); i++) {
			int columnas = campo2[i].getTotSize();
			
			if (campo2[i] instanceof Enumerado) {
				JComboBox box = ((Enumerado)campo2[i]).display;
				for (int j = 0; j < box.getItemCount(); j++) {
					if (box.getItemAt(j).toString().length() > columnas) {
					 columnas = box.getItemAt(j).toString().length();
					}
				}
			}
			
			if (columnas > titulos[i].length()) {
				sizeCol[i] += columnas;
			} else {
				sizeCol[i] += titulos[i].length();
			}
		}
		
		int ancho = 0;
		for (int i = 0; i < getColumnCount(); i++) {
			ancho += sizeCol[i];
		}
		
		int ancho1 = -1;
		int ancho2 = getParent().getSize().width;
		
		// A parent that has not been laid out yet reports width 0, so the width of the first
		// component of Inicio's container is used instead.
		if (ancho2 == 0) {
			ancho2 = Inicio.getContainer().getComponent(0).getSize().width;
		}
		
		Object tmp = this;
		boolean pasa = false;
		// Walks up the ancestors until it meets an InternalFrame or any ancestor that is not a
		// JComponent, including a null parent.
		do {
			if (tmp instanceof InternalFrame) {
				ancho1 = ((InternalFrame)tmp).getPreferredSize().width;
				pasa = true;
			} else if (tmp instanceof JComponent) {
				tmp = ((JComponent)tmp).getParent();
			} else {
				pasa = true;
			}
		} while(!pasa);
		
		// Outside an InternalFrame the limit is the parent width minus 23. Inside one, it is the
		// frame's preferred width capped at the parent width minus 135. The limit is then divided
		// by Inicio.anchoLetra to give characters.
		if (ancho1 == -1) {
			ancho1 = ancho2 - 23;
		} else {
			ancho2 = ancho2 - 135;
			if (ancho1 > ancho2) ancho1 = ancho2;
		}
		
		ancho1 /= Inicio.anchoLetra;
		
		/*
		 * Reprocesa la suma por si modifico algun ancho de columna
		 */
		while (ancho > ancho1) {
			ancho = 0;
			int indMayor = 0;
			int valMayor = 0;
			for (int i = 0; i < getColumnCount(); i++) {
				ancho += sizeCol[i];
				if (sizeCol[i] > valMayor) {
					valMayor = sizeCol[i];
					indMayor = i;
				}
			}
			
			if (ancho > ancho1) {
				sizeCol[indMayor]--;
			}
		}
		
		for (int i = 0; i < getColumnCount(); i++) {
			// A nested column is first sized by its own recursive ajustarColumnas and then takes
			// the sum of its pixel widths, plus 60 when tipoTabla is 3. Other columns use
			// characters times anchoLetra.
			if (campo2[i] instanceof TablaDetalleAbstract) {
				TableColumnModel model = ((TablaDetalleAbstractComponent)campo2[i].getComponent()).getColumnModel();
				((TablaDetalleAbstractComponent)campo2[i].getComponent()).ajustarColumnas();
				
				ancho = 0;
				for (int j = 0; j < model.getColumnCount(); j++) {
					ancho += model.getColumn(j).getPreferredWidth();
				}
				
				TablaDetalleAbstract tda = (TablaDetalleAbstract)campo2[i];
				
				if (tda.tipoTabla == 3) {
					ancho += 60;
				}
			} else {
				ancho = sizeCol[i] * Inicio.anchoLetra; 
			}
			getColumnModel().getColumn(i).setPreferredWidth(ancho);
		}
    }
	
	/**
	 * Draws a DataCell as a whole nested table, resizing the outer row to fit its content.
	 */
	class SubTablaCellRenderer implements TableCellRenderer
	{
		private TablaDetalleAbstract tablaDetalle;
		
		public SubTablaCellRenderer(TablaDetalleAbstract tablaDetalle) {
			super();
			this.tablaDetalle= tablaDetalle;
		}
		
		@Override
		public Component getTableCellRendererComponent(
			final JTable table,
			final Object value,
			final boolean isSelected,
			final boolean hasFocus,
			final int row,
			final int column)
		{
			TablaDetalleAbstract tdet;
			
			if (tablaDetalle instanceof TablaDetallePadre) {
				tdet = (TablaDetallePadre) tablaDetalle;
			} else {
				tdet = (TablaDetalle) tablaDetalle;
			}
			
			// For tipoTabla 1 past row 0, the cell gets a clone of the "TABLA_HIJO" table;
			// otherwise it clones the column's own table. Either way this happens only once per
			// DataCell, on its first render.
			if (tdet.tipoTabla == 1 && row > 0) {
				TablaDetalle tmp = (TablaDetalle) tdet.getComponent().getClientProperty("TABLA_HIJO");
				if (((DataCell)value).subTabFila == null) {
					((DataCell)value).subTabFila = (TablaDetalle) tmp.clone();
				}
				
			} else if (((DataCell)value).subTabFila == null) {
				if (tablaDetalle instanceof TablaDetallePadre) {
					((DataCell)value).subTabFila = ((TablaDetallePadre)tablaDetalle).clone();
				} else {
					((DataCell)value).subTabFila = ((TablaDetalle)tablaDetalle).clone();
				}
			}
			
			TablaDetalleAbstractComponent tdc = ((DataCell)value).subTabFila.getComponent();
			// The assignment makes the nested table show the cell's own list object, not a copy.
			tdc.dataArray = (ArrayList) ((DataCell)value).datos;

			int altoFilas = calculaFilas((ArrayList) ((DataCell)value).datos, table.getRowHeight());

			// A positive height only, so an empty datos list keeps the current row height.
			if (altoFilas > 0) {
				table.setRowHeight(row, altoFilas);
			}
				
			if (isSelected) 
            {
				tdc.setForeground(table.getSelectionForeground());
            	tdc.setBackground(table.getSelectionBackground());
                tdc.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
            } else {
            	tdc.setForeground(table.getForeground());
            	tdc.setBackground(table.getBackground());
            	tdc.setBorder(new EmptyBorder(1, 1, 1, 1));
            }
			
			// tipoTabla 3 returns the bare table. Other kinds are wrapped with the header on top,
			// and tipoTabla 1 adds a 60-pixel spacer on the left for row 1 or on the right for row
			// 0.
			if (tdet.tipoTabla == 3) {
				return tdc;
			}
			
			JPanel tablePanel = new JPanel(new BorderLayout());
			tablePanel.add(tdc.getTableHeader(), BorderLayout.NORTH);
			tablePanel.add(tdc, BorderLayout.CENTER);

			JPanel panelPrincipal = new JPanel(new BorderLayout());
			panelPrincipal.add(tablePanel, BorderLayout.CENTER);
			
			if (tdet.tipoTabla == 1) {
				if (row == 1) {
					JPanel jPanel = new JPanel();
					jPanel.setPreferredSize(new Dimension(60, 10));
					panelPrincipal.add(jPanel, BorderLayout.WEST);
				} else if (tdet.tipoTabla == 1 && row == 0) {
					JPanel jPanel = new JPanel();
					jPanel.setPreferredSize(new Dimension(60, 10));
					panelPrincipal.add(jPanel, BorderLayout.EAST);
				}
			}
			
			return panelPrincipal;
		}
		
		/**
		 * Adds altoFila for each plain row and recurses into rows whose first element is a
		 * DataCell. It adds 20 once for a header when this level has a plain row. Example: two
		 * plain rows at 22 give 22 + 22 + 20 = 64, and an empty list gives 0.
		 */
		private int calculaFilas(ArrayList value, int altoFila){
			int filas = 0;
			boolean conEncabezado = false;
			for (Object elem : value) {
				if (elem instanceof Object[]) {
					Object[] objects = (Object[]) elem;
					
					if (objects[0] instanceof DataCell) {
						DataCell dataCell = (DataCell) objects[0];
						filas += calculaFilas((ArrayList) dataCell.datos, altoFila);
					} else {
						filas += altoFila;
						conEncabezado = true;
					}
				}
			}

			if (conEncabezado) {
				filas += 20;
			}
			
			return filas;
		}
	}
	
	/**
	 * Wraps text at word boundaries. setRowHeight, getSelectedRow, getSelectedColumn and
	 * isCellEditable resolve to the enclosing table, because JTextArea has no such methods.
	 */
	class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {

	    public MultiLineCellRenderer() {
	        // Añadimos al lineWrap para el ajuste de linea en el JTextArea
	        setLineWrap(true);
	        // A ajustar que el salto de linea se haga en un espace en blanco
	        setWrapStyleWord(true);
	        setOpaque(true);
	    }
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	        if (isSelected) {
	            setForeground(table.getSelectionForeground());
	            setBackground(table.getSelectionBackground());
	        } else {
	            setForeground(table.getForeground());
	            setBackground(table.getBackground());
	        }
	        setFont(table.getFont());
	        String tmpValue = ((value == null) ? "" : value.toString());
			setText(tmpValue);
			
			// Each line gets 22 pixels, so "a\nb" gives 2 lines and 44 pixels. A value made only
			// of newlines splits into zero parts, and the guard then leaves the height unchanged.
			int tmpAlto = tmpValue.split("\n").length;
			
			if (tmpAlto > 0) {
				setRowHeight(row, tmpAlto * 22);
			}
	        
			if (getSelectedRow() == row && getSelectedColumn() == column && isCellEditable(row, column)) {
				setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
			} else {
				setBorder(new EmptyBorder(1, 1, 1, 1));
			}
			
	        return this;
	    }

	}
	
	/**
	 * Value of a nested-table cell: datos holds that cell's rows, and subTabFila is the table
	 * lazily cloned to draw them.
	 */
	public class DataCell {
		public TablaDetalleAbstract subTabFila;
		public Object datos;
	}
}
