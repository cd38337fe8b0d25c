package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Area;
import com.dradero.campos.Casilla;
import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

public class TablaDetalleCapturaComponent extends TablaDetalleAbstractComponent {

    /**
     * Template row holding each field's value right after inicializa(); agregaRegInsert inserts a
     * clone of it, so rows do not share one array.
     */
    private String[] filaNueva;
    /**
     * When false, agregaRegVacio and borraFila return at once, Escape neither cancels the edit nor
     * drops the pending row, and a keyboard move past the last cell stays put instead of appending
     * a row.
     */
    boolean agregarRenglones = true;
    private JButton aceptar;
    /**
     * Number of accepted rows, which is also the index of the pending new row whenever
     * getRowCount() is greater. Example: after a keyboard move appends to a 3-row table it is 3
     * with 4 rows, so row 3 is the pending one.
     */
    public int rowCountCapturadas;
    /**
     * Index of the rightmost enabled column, found once in init. The scan stops before column 0,
     * so it stays -1 when no column from 1 up is enabled.
     */
    private int colCountEditables;
    /**
     * Injects synthetic Tab and Enter presses; it stays null when the Robot constructor throws
     * AWTException.
     */
    private Robot robot;
    /**
     * The TablaDetalleCaptura stored as this table's XCampo client property, bound on the first
     * ancestorAdded. The listeners and overrides that call isSoloLectura() dereference it, so the
     * table must be added to a container hierarchy before they run.
     */
    private TablaDetalleCaptura tablaParent;

    /**
     * Passes the field objects to the superclass constructor before init() reads campo2 to build
     * editors and listeners.
     */
    public TablaDetalleCapturaComponent(Object... campos) {
        super(campos);
        init();
    }

    /**
     * Sets up one cell editor per column according to its field type, then the table's ancestor,
     * focus and mouse listeners, the new-row template and the Robot. A column whose field matches
     * none of the four types gets no custom editor.
     */
    private void init() {
        for (int i = 0; i < getColumnCount(); i++) {

            DefaultCellEditor dce = null;
            // Enumerado columns edit through the field's own display component.
            if (campo2[i] instanceof Enumerado) {
                dce = new DefaultCellEditor( ((Enumerado) campo2[i]).display );
            } else if (campo2[i] instanceof Area) {

                // An Area column edits through a fresh single-line text field that shares the text
                // area's Document, so typing in the cell changes the area's text.
                JTextField field = new JTextField();
                field.setDocument(((JTextArea) campo2[i].getComponent()).getDocument());

                // JTextField.setDocument sets filterNewlines to TRUE on the shared document;
                // resetting it afterwards keeps newlines in the area's text. Reversing these two
                // steps would leave the filter on.
                field.getDocument().putProperty("filterNewlines", Boolean.FALSE);

                dce = new DefaultCellEditor(field);
            } else if (campo2[i] instanceof AbstractCampo) {
                // The remaining AbstractCampo columns reuse the field's own component as editor,
                // which must be a JTextField for this cast.
                dce = new DefaultCellEditor((JTextField) campo2[i].getComponent());
            } else if (campo2[i] instanceof Casilla) {
                // Casilla columns edit through a new check box whose value comes back as "1" or
                // "0", the same strings that editCellAt compares when it syncs the box.
                dce
                        = new DefaultCellEditor(new JCheckBox()) {

                            @Override
                            public Object getCellEditorValue() {
                                return ((Boolean) super.getCellEditorValue()) ? "1" : "0";
                            }
                        };
            }
            if (dce != null) {
                // One click starts editing instead of the default two.
                dce.setClickCountToStart(1);
                getColumnModel().getColumn(i).setCellEditor(dce);

                final JComponent component = (JComponent) dce.getComponent();
                // Storing the field on the editor component lets the focus listener and
                // keyReleased find which field an editor belongs to.
                component.putClientProperty("XCampo", campo2[i]);
                if (component instanceof JTextComponent) {
                    final JTextComponent textComponent = (JTextComponent) component;
                    textComponent.setSelectionColor(Color.LIGHT_GRAY);
                    // On focus, the editor's text is trimmed and, for numeric fields, stripped of
                    // leading zeros, then all of it is selected so typing replaces it.
                    textComponent.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent e) {
                            String tmp = ((JTextComponent) e.getComponent()).getText().trim();
                            if (((JComponent) e.getComponent()).getClientProperty("XCampo") instanceof NumeroAbstract) {
                                // quita los ceros a la izquierda
                                int size = tmp.length();
                                // Loops once per original character, so every leading zero goes:
                                // "007" becomes "7", and "000" becomes an empty string.
                                for (int i = 0; i < size; i++) {
                                    if (tmp.startsWith("0")) {
                                        tmp = tmp.substring(1);
                                    }
                                }
                            }
                            ((JTextComponent) e.getComponent()).setText(tmp);
                            ((JTextComponent) e.getComponent()).selectAll();
                        }

                        // When the editor loses focus during an edit, the edit is cancelled unless
                        // focus moved into a Buscador panel or to no component at all; in those
                        // two cases the edit stays open.
                        @Override
                        public void focusLost(FocusEvent e) {
                            System.out.println("focusLost:" + e);
                            if (isEditing()) {
                                boolean busca = true;
                                boolean isBuscadorOnull = false;
                                Component ancestor = e.getOppositeComponent();
                                if (ancestor == null) {
                                    isBuscadorOnull = true;
                                } else {
                                    // Climbs from the opposite component's parent toward the root,
                                    // stopping early at an ArmaPanelComponent whose XCampo is a
                                    // Buscador.
                                    while (busca) {
                                        if (ancestor.getParent() == null) {
                                            busca = false;
                                        } else {
                                            ancestor = ancestor.getParent();
                                            System.out.println(ancestor);
                                            if (ancestor instanceof ArmaPanelComponent) {
                                                ArmaPanelComponent panelComponent = (ArmaPanelComponent) ancestor;
                                                ArmaPanel panel = (ArmaPanel) panelComponent.getClientProperty("XCampo");
                                                if (panel != null) {
                                                    if (panel instanceof Buscador) {
                                                        isBuscadorOnull = true;
                                                        busca = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!isBuscadorOnull) {
                                    editingCanceled(new ChangeEvent(this));
                                }
                            }
                        }
                    });
                }
            }
        }

        // Scans right to left for the last enabled column; changeSelection uses the result to
        // detect Right or Tab at the end of the last row.
        colCountEditables = -1;
        for (int i = getColumnCount() - 1; i > 0; i--) {
            if (campo2[i].isEnabled()) {
                colCountEditables = i;
                break;
            }
        }
        // Does its work only on the first attachment, while aceptar is still null: it binds
        // tablaParent, disables every field when the parent is read-only, and takes the accept
        // button from the enclosing ArmaPanelComponent.
        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                if (aceptar != null) {
                    return;
                }
                tablaParent = (TablaDetalleCaptura) getClientProperty("XCampo");
                if (tablaParent.isSoloLectura()) {
                    for (XCampo campo : campo2) {
                        campo.setEnabled(false);
                    }
                }
                JComponent arma;
                // Climbs parent by parent until an ArmaPanelComponent is reached, so the table
                // must sit somewhere inside one.
                for (arma = (JComponent) getParent(); !(arma instanceof ArmaPanelComponent); arma = (JComponent) arma.getParent());
                aceptar = ((ArmaPanelComponent) arma).aceptar;
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        });
        // On focus, an empty enabled table gets its first blank row, then the start cell is
        // selected and its field's message shown.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (LecturaSecuencial.contador > 0) {
                    return;
                }
                Inicio.setRelojEspera(true);
                if (isEnabled() && getRowCount() < 1) {
                    aceptar.setEnabled(false);
                    agregaRegVacio();
                    // agregaRegVacio raised the count to 1; resetting it to 0 makes the only row
                    // the pending row at index 0.
                    rowCountCapturadas = 0;
                    for (int i = 0; i < campo2.length; i++) {
                        if (campo2[i].isEnabled()) {
                            startCol = i;
                            break;
                        }
                    }
                }
                if (tablaParent.isSoloLectura()) {
                    ArmaPanelComponent.setMensaje(tablaParent.getMensaje());
                } else {
                    if (getSelectedRow() < 0) {
                        setRowSelectionInterval(startRow, startRow);
                    }
                    // Falls back to the first enabled column when no column is selected or the
                    // remembered one is now disabled; with none enabled, column 0 is used.
                    if ((getSelectedColumn() < 0) || (!campo2[startCol].isEnabled())) {
                        startCol = 0;
                        for (int i = 0; i < campo2.length; i++) {
                            if (campo2[i].isEnabled()) {
                                startCol = i;
                                break;
                            }
                        }
                    }
                    setColumnSelectionInterval(startCol, startCol);
                    ArmaPanelComponent.setMensaje(campo2[startCol].getMensaje());
                }
                Inicio.setRelojEspera(false);
            }

            // When focus leaves for another component while a pending row exists, that row is
            // deleted unless focus went to one of the table's own field components, the table's
            // panel is the second-to-last of Inicio.panelesVentana or is Inicio.panel, or focus
            // went into a JOptionPane.
            @Override
            public void focusLost(FocusEvent e) {
                if (LecturaSecuencial.contador > 0) {
                    return;
                }
                if (e.getOppositeComponent() != null) {
                    if (rowCountCapturadas < getRowCount()) {
                        // eliminarRow removes the selected row, so selecting the last row first
                        // makes it remove the pending one.
                        setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
                        boolean pasa = true;
                        for (XCampo campo : campo2) {
                            // An Area is edited through a separate text field, so it is matched by
                            // the XCampo client property instead of by component identity.
                            if (campo instanceof Area) {
                                if (e.getOppositeComponent() instanceof JComponent) {
                                    if (((JComponent) e.getOppositeComponent()).getClientProperty("XCampo") == campo) {
                                        pasa = false;
                                        break;
                                    }
                                }
                            } else if (e.getOppositeComponent() == campo.getComponent()) {
                                pasa = false;
                                break;
                            }
                        }
                        if (!pasa) {
                            return;
                        }
                        if (e.getOppositeComponent().getParent() != null) {
                            ArmaPanelComponent parent = ArmaPanelComponent.getArmaPanel(TablaDetalleCapturaComponent.this);
                            if (Inicio.panelesVentana.size() > 1) {
                                if (parent
                                        == Inicio.panelesVentana.get(Inicio.panelesVentana.size() - 2)) {
                                    return;
                                }
                            }
                            if (Inicio.panelesVentana.size() > 0) {
                                if (parent
                                        == Inicio.panel) {
                                    return;
                                }
                            }
                            if (e.getOppositeComponent().getParent().getParent() != null) {
                                if (e.getOppositeComponent().getParent().getParent() instanceof JOptionPane) {
                                    pasa = false;
                                }
                            }
                        }
                        if (pasa) {
                            eliminarRow();
                        }
                    }
                }
            }
        });
        // In read-only mode a double click hands the selected row index to the parent's procesa.
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (tablaParent.isSoloLectura()) {
                    if (e.getClickCount() == 2) {
                        if (getSelectedRow() >= 0) {
                            ((TablaDetalleCaptura) getClientProperty("XCampo")).procesa(getSelectedRow());
                        }
                    }
                }
            }
        });
        // Builds the new-row template from each field's freshly initialized value, tags each field
        // component with its column index, and gives AbstractCampo fields a reference back to this
        // table. As elsewhere in this class, setEnValida(true) and setEnValida(false) bracket the
        // programmatic change of a field's value.
        filaNueva = new String[campo2.length];
        for (int i = 0; i < campo2.length; i++) {
            campo2[i].setEnValida(true);
            campo2[i].inicializa();
            campo2[i].setEnValida(false);
            filaNueva[i] = campo2[i].getDato();
            campo2[i].getComponent().putClientProperty("indice", i);
            if (campo2[i] instanceof AbstractCampo) {
                ((AbstractCampo) campo2[i]).tablaDetalle = this;
            }
        }
        try {
            robot = new Robot();
        } catch (AWTException ex) {
            Logger.getLogger(TablaDetalleCapturaComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
        setVisible(true);
    }

    /**
     * Decides whether a cell may be edited and prepares its editor. It refuses during sequential
     * reading, in read-only mode and for the Escape key. A move to another cell passes only if the
     * current row is valid or the move goes from the pending row up to an accepted row, and never
     * into a disabled column. The target row is then loaded into the fields and the editor is
     * primed.
     */
    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        if (LecturaSecuencial.contador > 0) {
            return false;
        }
        if(tablaParent.isSoloLectura()) return false;
        if (e instanceof KeyEvent) {
            if (((KeyEvent) e).getKeyChar() == KeyEvent.VK_ESCAPE) {
                return false;
            }
        }
        // Editing the cell that is already selected only clears isTeclado; any other target goes
        // through the checks below.
        if (row == getSelectedRow() && column == getSelectedColumn()) {
            if (row == getSelectedRow() && column == getSelectedColumn()) {
                isTeclado = false;
            }
        } else {
            isTeclado = false;
            // While the current row is invalid, the only allowed move is from the pending row to
            // an accepted row above it. Example: with rowCountCapturadas 3 and row 3 selected, a
            // click on row 1 passes and a click on another column of row 3 is refused.
            if (!isValidado) {
                if (getSelectedRow() == rowCountCapturadas
                        && row < rowCountCapturadas) {
                    // desde la fila nueva solo se puede ir a una fila ya capturada
                } else {
                    return false;
                }
            } else if (row == rowCountCapturadas && column > startCol) {
                return false;
            }
            // A disabled column moves the selection to the target row but keeps the current
            // column, and no edit starts.
            if (!campo2[column].isEnabled()) {
                changeSelection(row, getSelectedColumn(), true, false);
                return false;
            } else {
                changeSelection(row, column, true, false);
            }
        }
        // The accept button stays off while a cell is edited, and loading the row makes the fields
        // hold its values before the editor opens.
        aceptar.setEnabled(false);
        llenaCamposConFila(row);
        // The same adjustments run before and after super.editCellAt, so they reach both the
        // editor present before the call and the one it installs: text is selected, a combo's
        // popup is opened, or a check box is set from the field's "1".
        if (getEditorComponent() != null) {

            if (campo2[column] instanceof NumeroAbstract) {
                if (campo2[column] instanceof Enumerado) {
                    ((JComboBox) getEditorComponent()).setPopupVisible(true);
                } else {
                    ((JTextField) getEditorComponent()).selectAll();
                }
            }
            if (campo2[column] instanceof Texto) {
                ((JTextField) getEditorComponent()).selectAll();
            }
            if (campo2[column] instanceof Casilla) {
                ((JCheckBox) getEditorComponent()).setSelected(campo2[column].getDato().equals("1"));
            }
        }

        boolean tmp = super.editCellAt(row, column, e);

        if (getEditorComponent() != null) {

            if (campo2[column] instanceof NumeroAbstract) {
                if (campo2[column] instanceof Enumerado) {
                    ((JComboBox) getEditorComponent()).setPopupVisible(true);
                } else {
                    ((JTextField) getEditorComponent()).selectAll();
                }
            }
            if (campo2[column] instanceof Texto) {
                ((JTextField) getEditorComponent()).selectAll();
            }

            if (campo2[column] instanceof Casilla) {
                ((JCheckBox) getEditorComponent()).setSelected(campo2[column].getDato().equals("1"));
            }
        }
        return tmp;
    }
    /**
     * Index of the row whose values the fields currently hold, or -1 when none. Anything that
     * changes dataArray without going through the fields must reset it, as eliminarRow and
     * inicializa do, because llenaCamposConFila skips reloading a row it thinks is loaded.
     */
    private int ultFilaEnCampos = -1;
    /**
     * Cell value before the latest validaCampo call, compared afterwards to skip validation when
     * nothing changed.
     */
    private String valAnt;

    /**
     * Receives committed editor values and routes them through validaCampo instead of storing them
     * directly. On the pending row, the columns from startCol up to the edited one are revalidated
     * first, so a later value is not accepted while an earlier one fails.
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {

        // An edit still open while a different row is being set is committed first.
        if (row != getSelectedRow() && isEditing()) {
            editingStopped(new ChangeEvent(this));
        }
        if (LecturaSecuencial.contador > 0) {
            return;
        }
        if ((row >= dataArray.size()) || (row < 0)) {
            return;
        }
        if ((col >= campo2.length) || (col < 0)) {
            return;
        }

        if (row == rowCountCapturadas) {
            // en la fila nueva se validan primero los campos anteriores
            boolean pasa = true;
            // Forcing makes validaCampo run each field's check even though its stored value did
            // not change. Example: startCol 1 and col 3 revalidate columns 1 and 2 with their
            // stored text, stopping at the first failure, before column 3 gets aValue.
            forzarValidacion = true;
            for (int i = startCol; i < col; i++) {
                if (campo2[i] instanceof AbstractCampo) {
                    pasa = validaCampo(row, i, dataArray.get(row)[i].toString());
                    if (!pasa) {
                        break;
                    }
                }
            }
            forzarValidacion = false;
            if (pasa) {
                // After a successful chain, the edited column becomes the new startCol when its
                // field is enabled.
                validaCampo(row, col, (String) aValue);
                if (campo2[col].isEnabled() && col < getColumnCount()) {
                    startCol = col;
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            // Accepted rows validate only the edited cell.
            validaCampo(row, col, (String) aValue);
        }

    }

    /**
     * Repaints the whole selected row after the commit, because validation copies every field back
     * into the row and may change other cells.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        fireTableRowsUpdated(getSelectedRow(), getSelectedRow());
    }

    /**
     * Central navigation step. Read-only tables select freely. Otherwise a move up from the
     * pending row discards it, and any other move first validates the current cell and stays put
     * on failure. Keyboard moves then skip cells that are not editable, wrapping between rows and
     * appending a blank row past the end, before the selection, startCol, startRow and the help
     * message are updated.
     */
    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        if (LecturaSecuencial.contador > 0) {
            return;
        }
        if(tablaParent.isSoloLectura()) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            startCol = columnIndex;
            startRow = rowIndex;
            return;
        }
        if (isTeclado) {
            // Right or Tab on the last editable column of the last row points one column past it,
            // so the skip loop below wraps. Example: with five columns, colCountEditables 4 and
            // row 2 of 3, columnIndex becomes 5, the loop steps to 6, wraps to column 0 of row 3,
            // equals getRowCount(), and a blank row is appended.
            if ((getSelectedColumn() == colCountEditables)
                    && ((lastKey == KeyEvent.VK_RIGHT) || (lastKey == KeyEvent.VK_TAB))
                    && (getSelectedRow() == getRowCount() - 1)) {
                columnIndex = getSelectedColumn() + 1;

                rowIndex = getSelectedRow();
            }
        }

        // Leaving the pending row upward deletes it without validating, so an incomplete row can
        // be abandoned.
        if (rowIndex < getSelectedRow()) {
            if (getSelectedRow() == rowCountCapturadas) {
                eliminarRow();
                if (campo2[columnIndex].isEnabled()) {
                    startCol = columnIndex;
                } else {
                    startCol = getSelectedColumn();
                }
                super.changeSelection(rowIndex, startCol, toggle, extend);
                startRow = rowIndex;
                ArmaPanelComponent.setMensaje(campo2[startCol].getMensaje());
                return;
            }
        }
        // A failed validation keeps the current cell. With accepted rows present, the accept
        // button is then enabled only when the current column is the first enabled one.
        if (!validaCampo(getSelectedRow(), getSelectedColumn(),
                (String) getValueAt(getSelectedRow(), getSelectedColumn()))) {
            if (rowCountCapturadas > 0) {
                for (int ind = 0; ind < campo2.length; ind++) {
                    if (campo2[ind].isEnabled()) {
                        aceptar.setEnabled(ind == getSelectedColumn());
                        break;
                    }
                }
            }
            return;
        }

        aceptar.setEnabled(false);

        // Direction for skipping: +1 for a move right or a wrap to column 0 of a later row, -1 for
        // a move left, and 0 otherwise, which skips nothing.
        if (isTeclado) {
            int tmpCol = 0;
            if (columnIndex > getSelectedColumn()) {
                tmpCol = 1;
            } else if (columnIndex == 0 && rowIndex > getSelectedRow()) {
                tmpCol = 1;
            } else if (columnIndex < getSelectedColumn()) {
                tmpCol = -1;
            }
            if (tmpCol != 0) {

                // salta las celdas no editables en la dirección del movimiento
                while (!isCellEditable(rowIndex, columnIndex)) {
                    columnIndex += tmpCol;
                    // Stepping left off column 0 continues at the last column of the previous row;
                    // above row 0 it falls back to the current cell.
                    if (columnIndex < 0) {
                        columnIndex = getColumnCount() - 1;
                        rowIndex--;
                        if (rowIndex < 0) {
                            columnIndex = getSelectedColumn();
                            rowIndex = getSelectedRow();
                        }
                    } 
                    // Stepping right off the last column continues at column 0 of the next row.
                    // Past the last row, a blank row is appended, with the count set beforehand so
                    // the new row becomes the pending one, or, when rows may not be added, the
                    // current cell is kept.
                    if (columnIndex >= getColumnCount()) {
                        columnIndex = 0;
                        rowIndex++;
                        if (rowIndex == getRowCount()) {
                            if (agregarRenglones) {
                                rowCountCapturadas = getRowCount() - 1;
                                agregaRegVacio();
                            } else {
                                columnIndex = getSelectedColumn();
                                rowIndex = getSelectedRow();
                            }
                        }
                    }
                }
            }
        }
        // A target still outside the columns is ignored.
        if (columnIndex < 0 || columnIndex >= getColumnCount()) {
            return;
        }
        // A disabled target column keeps the current column, so the selection changes only its
        // row.
        if (campo2[columnIndex].isEnabled()) {
            startCol = columnIndex;

        } else {
            if (getSelectedColumn() >= 0) {
                startCol = getSelectedColumn();
            }
        }
        super.changeSelection(rowIndex, startCol, toggle, extend);
        startRow = rowIndex;
        ArmaPanelComponent.setMensaje(campo2[startCol].getMensaje());
        // With at least one accepted row, the accept button comes back on once the move succeeds.
        if (rowCountCapturadas != 0) {
            aceptar.setEnabled(true);
        }
    }
    
    /**
     * When true, validaCampo runs the field's check even if the value is unchanged; callers set it
     * around a loop and reset it afterwards.
     */
    private boolean forzarValidacion = false;

    /**
     * Stores aValue in the cell, validates it through the column's field and returns the result,
     * which is also kept in isValidado. Negative coordinates mean nothing is selected and count as
     * valid.
     */
    private boolean validaCampo(int row, int col, String aValue) {
        if (row < 0 || col < 0) {
            return true;
        }
        valAnt = (String) dataArray.get(row)[col];
        // Numeric text is normalized with the field's df and left-padded with spaces to the length
        // of its mascara; for example, a formatted string of 4 characters with a 6-character
        // mascara gets two leading spaces. Text that BigDecimal cannot parse is kept unchanged.
        if (campo2[col] instanceof NumeroAbstract) {
            try {

                BigDecimal bd = new BigDecimal(((String) aValue).trim());
                aValue = ((NumeroAbstract) campo2[col]).df.format(bd);
                while (((String) aValue).length() < ((NumeroAbstract) campo2[col]).mascara.length()) {
                    aValue = " " + (String) aValue;
                }
            } catch (NumberFormatException e) {
            }
        }
        // If the fields already hold this row, the value goes through the field so its own
        // conversion applies, and the cell takes the field's result. Otherwise the raw value is
        // stored and the row is loaded into the fields.
        if (ultFilaEnCampos == row) {
            campo2[col].setEnValida(true);
            campo2[col].setDato((String) aValue);
            campo2[col].setEnValida(false);
            dataArray.get(row)[col] = campo2[col].getDato();
        } else {
            dataArray.get(row)[col] = aValue;
            llenaCamposConFila(row);
        }
        // An unchanged value skips the field's check and returns the previous isValidado, unless
        // forzarValidacion is set.
        if (dataArray.get(row)[col].equals(valAnt)) {
            if (!forzarValidacion) {
                return isValidado;
            }
        }
        // activeRow names the row under validation while the field's check runs and is reset to -1
        // after it.
        activeRow = row;
        if (campo2[col] instanceof AbstractCampo) {
            ((AbstractCampo) campo2[col]).validaCampo();
            isValidado = ((AbstractCampo) campo2[col]).isValidado();
        } else {
            isValidado = true;
        }
        activeRow = -1;
        // The field's check may change other fields, so the whole row is copied back from them,
        // and the field's mensajeError goes to the panel's error label.
        llenaFilaConCampos(row);
        ArmaPanelComponent panel = ArmaPanelComponent.getArmaPanel(this);
        if (campo2[col] instanceof AbstractCampo) {
            panel.mensajeErr.setText(((AbstractCampo) campo2[col]).mensajeError);
        }
        return isValidado;
    }

    /**
     * Commits any open edit, then removes the selected row if there is one, marks the table valid
     * and forgets which row the fields hold. rowCountCapturadas is left as it is, and callers
     * adjust it.
     */
    private void eliminarRow() {

        if (isEditing()) {
            editingStopped(new ChangeEvent(this));
        }
        int tmp = getSelectedRow();
        if (tmp <= -1) {
            return;
        }
        dataArray.remove(tmp);
        isValidado = true;
        ultFilaEnCampos = -1;
        aceptar.setEnabled(true);
        // With a row-number first column, the rows after the removed one are renumbered: deleting
        // row 1 of 4 gives the old rows 2 and 3 the numbers 2 and 3, each padded to mascara's
        // length.
        if (campo2[0] instanceof NumeroDeFila) {
            // renumera las filas siguientes
            for (int i = tmp; i < dataArray.size(); i++) {
                String str = campo2[0].df.format(i + 1);
                while (str.length() < ((NumeroDeFila) campo2[0]).mascara.length()) {
                    str = " " + str;
                }
                dataArray.get(i)[0] = str;
            }
        }


        fireTableRowsDeleted(tmp, tmp);
        // The selection stays at the same index, or moves to the new last row when the removed row
        // was the last one.
        if (tmp >= getRowCount()) {
            tmp = getRowCount() - 1;
        }
        setRowSelectionInterval(tmp, tmp);

    }

    /**
     * Revalidates every row by re-setting its first data column (column 1 after a row-number
     * column, else column 0) to its current value with forced validation, then repaints all rows.
     */
    public void actPantalla() {

        for (int i = 0; i < getRowCount(); i++) {
            forzarValidacion = true;
            if (campo2[0] instanceof NumeroDeFila) {
                setValueAt(getValueAt(i, 1), i, 1);
            } else {
                setValueAt(getValueAt(i, 0), i, 0);
            }
            forzarValidacion = false;
        }
        if (getRowCount() > 0) {
            fireTableRowsUpdated(0, getRowCount() - 1);
        }
    }

    /**
     * Reselecting the same row is ignored. Leaving the pending row deletes it first, and indices
     * outside the rows are ignored.
     */
    @Override
    public void setRowSelectionInterval(int index0, int index1) {
        if (LecturaSecuencial.contador > 0) {
            return;
        }
        if (index0 == getSelectedRow()) {
            return;
        }
        if (getRowCount() > rowCountCapturadas) {
            if (getSelectedRow() == rowCountCapturadas) {
                eliminarRow();
            }
        }
        if (index0 >= 0 && index1 < getRowCount()) {
            super.setRowSelectionInterval(index0, index1);
        }
    }

    /**
     * Empties the table and resets its counters. For an editable table, it also runs the first
     * enabled field's check so that isValidado reflects that field's initial state.
     */
    @Override
    public void inicializa() {
        if (isEditing()) {
            editingCanceled(new ChangeEvent(this));
        }
        int tmp = dataArray.size();
        // Removing the list from itself clears it.
        dataArray.removeAll(dataArray);
        if (tmp > 0) {
            fireTableRowsDeleted(0, tmp - 1);
        }
        if (tablaParent != null && !tablaParent.isSoloLectura()) {
            for (int i = 0; i < campo2.length; i++) {
                if (campo2[i].isEnabled()) {
                    startCol = i;
                    if (campo2[i] instanceof AbstractCampo) {
                        ((AbstractCampo) campo2[i]).validaCampo();
                        isValidado = ((AbstractCampo) campo2[i]).isValidado();
                    }
                    break;
                }
            }
        }
        ultFilaEnCampos = -1;
        rowCountCapturadas = 0;
    }

    /**
     * Copies every field's current value into the given row; an out-of-range row is reported on
     * standard output and the loop goes on.
     */
    private void llenaFilaConCampos(int row) {
        for (int i = 0; i < campo2.length; i++) {
            try {
                dataArray.get(row)[i] = campo2[i].getDato();
            } catch (IndexOutOfBoundsException e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Loads the row into the fields unless they already hold it, also passing each field to its
     * own setGdaValor.
     */
    private void llenaCamposConFila(int row) {
        if (ultFilaEnCampos != row) {
            ultFilaEnCampos = row;
            for (int i = 0; i < campo2.length; i++) {
                campo2[i].setEnValida(true);
                campo2[i].setDato((String) dataArray.get(row)[i]);
                campo2[i].setGdaValor(campo2[i]);
                campo2[i].setEnValida(false);
            }
        }
    }

    /**
     * Writes the fields' current values to a row: at or past the accepted count it inserts a new
     * row at that index, otherwise it overwrites the existing row and repaints it. The table is
     * marked valid afterwards.
     */
    public void agregaReg(int row) {

        if (row >= rowCountCapturadas) {
            agregaRegInsert(row);
        } else {
            llenaFilaConCampos(row);
            fireTableRowsUpdated(row, row);
        }
        isValidado = true;
    }

    /**
     * Appends a blank row built from freshly initialized fields and marks it not yet valid; it
     * does nothing in read-only mode or when rows may not be added. The fields already hold the
     * new row, so ultFilaEnCampos points at it.
     */
    private synchronized void agregaRegVacio() {
        if(tablaParent.isSoloLectura() || !agregarRenglones) return;
        for (XCampo campo : campo2) {
            campo.setEnValida(true);
            campo.inicializa();
            campo.setEnValida(false);
        }

        agregaRegInsert(dataArray.size());
        isValidado = false;
        ultFilaEnCampos = dataArray.size() - 1;
    }

    /**
     * Inserts a copy of the template at row, gives a row-number field the value row + 1, raises
     * rowCountCapturadas, resets startCol to the first enabled column and startRow to row, then
     * overwrites the copy with the fields' current values. focusGained, changeSelection and
     * limpiaPantalla adjust the count around agregaRegVacio so that it equals the pending row's
     * index.
     */
    private void agregaRegInsert(int row) {
        if (row < 0) {
            return;
        }
        ((ArrayList) dataArray).add(row, filaNueva.clone());
        if (campo2[0] instanceof NumeroDeFila) {
            campo2[0].setEnValida(true);
            ((Entero) campo2[0]).setDato(row + 1);
            campo2[0].setEnValida(false);
        }
        rowCountCapturadas++;
        // Once the table has more than one row, the accept button follows isTeclado; it is left
        // alone until the ancestor listener has found it.
        if (dataArray.size() > 1) {
            if (aceptar != null) {
                aceptar.setEnabled(isTeclado);
            }
        }
        startCol = 0;
        for (int i = 0; i < campo2.length; i++) {
            if (campo2[i].isEnabled()) {
                startCol = i;
                break;
            }
        }
        startRow = row;
        llenaFilaConCampos(row);
        fireTableRowsInserted(row, row);
    }

    /**
     * Inserts a blank row at the selected accepted row, but only while the current row is valid.
     * It then renumbers from that row down, marks the new row not yet valid and selects it at
     * startCol. Example: with row 2 selected, the blank row takes index 2 and number 3, and the
     * rows below shift and are renumbered.
     */
    public void insertaRenglon() {
        if (!isValidado) {
            return;
        }
        int row = getSelectedRow();
        if (row >= rowCountCapturadas) {
            return;
        }
        for (XCampo campo : campo2) {
            campo.setEnValida(true);
            campo.inicializa();
            campo.setEnValida(false);
        }
        agregaRegInsert(row);
        if (campo2[0] instanceof NumeroDeFila) {
            for (int i = row; i < dataArray.size(); i++) {
                String str = campo2[0].df.format(i + 1);
                while (str.length() < ((NumeroDeFila) campo2[0]).mascara.length()) {
                    str = " " + str;
                }
                dataArray.get(i)[0] = str;
            }
        }
        isValidado = false;
        ultFilaEnCampos = row;
        setRowSelectionInterval(row, row);
        setColumnSelectionInterval(startCol, startCol);
    }

    /**
     * Counts every row in dataArray, including a pending new row.
     */
    @Override
    public int getRowCount() {

        return dataArray.size();
    }

    /**
     * Out-of-range cells count as not editable, which lets changeSelection's skip loop step off
     * the right end of a row.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (LecturaSecuencial.contador > 0) {
            return false;
        }
        if ((rowIndex < 0) || (rowIndex >= getRowCount())) {
            return false;
        }
        if ((columnIndex < 0) || (columnIndex >= getColumnCount())) {
            return false;
        }
        if (isEnabled()) {
            return campo2[columnIndex].isEnabled();
        } else {
            return false;
        }
    }

    /**
     * Enumerado cells store a code and are shown through the field's getDisplay, and any
     * out-of-range cell reads as an empty string. The column bound comes from row 0, which exists
     * whenever the row check passes.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if ((rowIndex >= dataArray.size()) || (rowIndex < 0)) {
            return "";
        }
        if ((columnIndex >= dataArray.get(0).length) || (columnIndex < 0)) {
            return "";
        }
        if (campo2[columnIndex] instanceof Enumerado) {
            String strNum = (String) dataArray.get(rowIndex)[columnIndex];
            Enumerado enumerado = (Enumerado) campo2[columnIndex];
            return enumerado.getDisplay(strNum);
        } else {
            return dataArray.get(rowIndex)[columnIndex];
        }
    }

    /**
     * Finds the column whose field is the given object by identity, with the last match winning,
     * and parses the trimmed cell as an int, so " 42" gives 42. Text that is not an integer is
     * logged and yields 0.
     */
    public int getIntAt(int rowIndex, AbstractCampo columna) {
        int columnIndex = -1;
        for (int i = 0; i < campo2.length; i++) {
            if (columna == campo2[i]) {
                columnIndex = i;
            }
        }
        try {
            return Integer.parseInt(((String) dataArray.get(rowIndex)[columnIndex]).trim());
        } catch (NumberFormatException ex) {
            Logger.getLogger(TablaDetalleCapturaComponent.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * In an editable table, Enter is swallowed and replaced by a synthetic Tab so that it moves
     * like Tab. Every other key is recorded in lastKey and sets isTeclado, which changeSelection
     * reads to skip cells and wrap rows.
     */
    void keyPressed(KeyEvent e) {
        // en captura, Enter avanza como Tab
        if(!tablaParent.isSoloLectura() && e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            e.consume();
            robot.keyPress(KeyEvent.VK_TAB);
            robot.keyRelease(KeyEvent.VK_TAB);
            return;
        }
        lastKey = e.getKeyCode();
        isTeclado = true;
        // In read-only mode, Escape calls Inicio.cancel() when the panel's getTipoDePrograma() is
        // 1 and clears the panel otherwise, whether or not the loop finds another focusable
        // component; Enter hands the selected row to procesa.
        if (tablaParent.isSoloLectura()) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                e.setKeyCode(KeyEvent.VK_UNDEFINED);
                // The panel is looked up from the accept button first, and from the table when
                // that fails.
                ArmaPanelComponent panel = ArmaPanelComponent.getArmaPanel(aceptar);
                if(panel==null) panel = ArmaPanelComponent.getArmaPanel(this);
                for (JComponent campo:panel.campos) {
                    if (campo.isEnabled() && campo.isFocusable() && campo != this) {
                        if(tablaParent.isSoloLectura()) {
                            if(panel.getTipoDePrograma()==1) Inicio.cancel();
                            else panel.limpiaPantalla();
                        }
                        else {
                            panel.transferFocus();
                        }
                        return;
                    }
                }
                if(panel.getTipoDePrograma()==1) Inicio.cancel();
                else panel.limpiaPantalla();
            } else if (e.getKeyCode() == KeyEvent.VK_ENTER && tablaParent.isSoloLectura()) {
                e.setKeyCode(KeyEvent.VK_UNDEFINED);
                e.consume();

                if (getSelectedRow() >= 0) {
                    ((TablaDetalleCaptura) getClientProperty("XCampo")).procesa(getSelectedRow());
                }
            }
            return;
        }
        // Escape cancels an open edit or, with no edit open, drops a pending row; when rows may
        // not be added it does neither. A valid table then gets its accept button back.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (agregarRenglones) {
                if (isEditing()) {
                    editingCanceled(new ChangeEvent(this));
                    e.setKeyCode(KeyEvent.VK_UNDEFINED);
                    e.consume();
                } else {
                    if (rowCountCapturadas < getRowCount()) {
                        setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
                        eliminarRow();
                    }
                }
            }
            if (isValidado) {
                aceptar.setEnabled(true);
            }
        } else if (e.getKeyCode() == KeyEvent.VK_F10) {
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            e.consume();
            borraFila();
        } else if (((e.getKeyCode() != KeyEvent.VK_TAB) & (e.getKeyCode() != KeyEvent.VK_ENTER)
                & (e.getKeyCode() != KeyEvent.VK_UP)
                & (e.getKeyCode() != KeyEvent.VK_DOWN)
                & (e.getKeyCode() != KeyEvent.VK_LEFT)
                & (e.getKeyCode() != KeyEvent.VK_RIGHT))) {
            // Any key other than the navigation keys is forwarded to the column field's key
            // listeners. With no editor open, the row is first loaded into the fields and
            // activeRow is set while the listeners run. A field with linked fields uses instead
            // the listeners of the first field in the first linked field's parent table.
            if (getEditorComponent() == null) {
                if (getSelectedColumn() < getColumnCount()) {
                    int tmp = getSelectedColumn();
                    if (tmp >= 0) {
                        KeyListener[] keyListeners;

                        if (campo2[getSelectedColumn()] instanceof AbstractCampo) {
                            AbstractCampo campo = (AbstractCampo) campo2[getSelectedColumn()];
                            if (campo.getCamposLigados() != null) {
                                keyListeners = campo.getCamposLigados()[0].getTablaParent().campos[0].getComponent().getKeyListeners();
                            } else {
                                keyListeners = campo.getComponent().getKeyListeners();
                            }
                        } else {
                            keyListeners = campo2[getSelectedColumn()].getComponent().getKeyListeners();
                        }
                        if (keyListeners.length > 0) {
                            activeRow = getSelectedRow();
                            llenaCamposConFila(activeRow);
                            for (KeyListener keyListener : keyListeners) {
                                keyListener.keyPressed(e);
                            }
                            activeRow = -1;
                        }
                    }
                }
            } else if (campo2[getSelectedColumn()] instanceof AbstractCampo) {
                // en un campo ligado no se reenvía la tecla al campo
                if ((((AbstractCampo) campo2[getSelectedColumn()]).getCamposLigados() == null)) {
                    // During an edit, the key is forwarded only to fields without linked fields.
                    KeyListener[] keyListeners = ((AbstractCampo) campo2[getSelectedColumn()]).getComponent().getKeyListeners();
                    if (keyListeners.length > 0) {

                        for (KeyListener keyListener : keyListeners) {
                            keyListener.keyPressed(e);
                        }

                    }
                }
            }
        }
    }
    /**
     * Row under validation or receiving forwarded keys, and -1 at other times; it is public, so
     * code outside this class can read it.
     */
    public int activeRow = -1;

    /**
     * After a non-navigation key in an open editor whose field is not an Enumerado, a field
     * holding at least getTotSize() characters triggers a synthetic Enter press and release.
     * Example: with getTotSize() 3, releasing the key of the third character fires it.
     */
    void keyReleased(KeyEvent e) {
        if (((e.getKeyCode() != KeyEvent.VK_TAB) & (e.getKeyCode() != KeyEvent.VK_ENTER)
                & (e.getKeyCode() != KeyEvent.VK_UP)
                & (e.getKeyCode() != KeyEvent.VK_DOWN)
                & (e.getKeyCode() != KeyEvent.VK_LEFT)
                & (e.getKeyCode() != KeyEvent.VK_RIGHT))) {
            if (getEditorComponent() != null) {
                XCampo xTmp = (XCampo) ((JComponent) getEditorComponent()).getClientProperty("XCampo");
                if (!(xTmp instanceof Enumerado)) {
                    // al llenar el campo avanza automáticamente
                    if (xTmp.getDato().length() >= campo2[getSelectedColumn()].getTotSize()) {
                        robot.keyPress(KeyEvent.VK_ENTER);
                        robot.keyRelease(KeyEvent.VK_ENTER);
                    }
                }
            }
        }
    }

    /**
     * Deletes the selected row when rows may be added. A lone selected row is not removed but
     * cleared: the fields are reset, their blank values are written into it, it becomes the
     * pending row, and the parent is told that row 0 was deleted. Otherwise the accepted count
     * drops unless a pending row exists, the row is removed, and the parent gets its former index.
     */
    void borraFila() {
        if (!agregarRenglones) return;
        if ((getRowCount() == 1) && (getSelectedRow() == 0)) {
            if (isEditing()) {
                editingStopped(new ChangeEvent(this));
            }
            for (XCampo campo : campo2) {
                campo.setEnValida(true);
                campo.inicializa();
                campo.setEnValida(false);
            }
            rowCountCapturadas = 0;
            llenaFilaConCampos(rowCountCapturadas);
            for (int i = 0; i < campo2.length; i++) {
                if (campo2[i].isEnabled()) {
                    startCol = i;
                    break;
                }
            }
            setColumnSelectionInterval(startCol, startCol);
            fireTableRowsUpdated(rowCountCapturadas, rowCountCapturadas);
            isValidado = false;
            tablaParent.despuesdeBorrarFila(0);
            return;
        }
        if (getRowCount() == rowCountCapturadas) {
            rowCountCapturadas--;
        }
        // The index is read before eliminarRow moves the selection.
        int row = getSelectedRow();
        eliminarRow();
        tablaParent.despuesdeBorrarFila(row);
    }

    /**
     * Clears the table, adds one blank pending row, selects its start cell and tells the parent
     * that row 0 was deleted.
     */
    public void limpiaPantalla(){
        inicializa();
        agregaRegVacio();
        // agregaRegVacio raised the count to 1; setting it to 0 makes row 0 the pending row.
        rowCountCapturadas = 0;
        setRowSelectionInterval(0, 0);
        setColumnSelectionInterval(startCol, startCol);
        tablaParent.despuesdeBorrarFila(0);
    }
}
