/*
 * Shows a read-only Swing table whose rows come from a scrollable SQL result set and are read one
 * row at a time as the table paints. init builds the SELECT from the column fields and tables
 * through creaQryCompleto, armaQry, buscaLigados and buscaAlias, unless setQry supplied a fixed
 * query, and then refresh runs it. leeSecuencial appends the current ORDER BY, runs the query and
 * stores the row count. getValueAt moves the cursor to a row, copies its columns into the field
 * objects and returns one field's value. Clicking a header rebuilds orderBy, alternating ASC and
 * DESC, and rereads the rows. ejecutaProcesoFor reads a second result set and hands each row's raw
 * values to a callback.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Redefines;
import com.dradero.campos.XCampo;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Tabla de solo lectura cuyos datos provienen de un ResultSet.
 */
public class TablaDetalleLecturaComponent extends TablaDetalleAbstractComponent {

    /**
     * Its getConn supplies the connection on which leeSecuencial creates every statement.
     */
    private Origen origen = new Origen(); // Instancia del sql con los datos de conección
    /**
     * Base SELECT. leeSecuencial never changes it and builds the ORDER BY tail for each read.
     */
    private String qry;
    private int lastRow = -1;
    /**
     * ORDER BY list without the keyword. It is set by a header click, by setOrderBy, or by
     * creaQryCompleto's default key columns. While empty, the query keeps its own ordering.
     */
    private String orderBy = "";
    /**
     * Owns the main result set resul. The next main read closes it before replacing it.
     */
    private Statement stm;
    private TablaDetalleLectura tablaParent;
    /**
     * One label per column, used as the header value and painted by JComponentTableCellRenderer.
     * The sorted column's label carries an arrow icon.
     */
    private JLabel[] headLabel;
    private Border headerBorder = UIManager.getBorder("TableHeader.cellBorder");
    /**
     * newHead is the current sort column and lastHead the previous one. refresh clears the arrow
     * on lastHead and draws it on newHead.
     */
    private int newHead = 0, lastHead = 0;
    /**
     * True means the next sort is ascending and the arrow points down. It flips after every header
     * click.
     */
    private boolean wOrder = true;
    private String ordAsDes = "";
    private TableCellRenderer renderer = new JComponentTableCellRenderer();

    /**
     * The table stays unfocusable until refresh finds at least one row.
     */
    public TablaDetalleLecturaComponent(Object... campos) {
        super(campos);
        this.setFocusable(false);
    }
    /**
     * Filter used for the current qry, so init rebuilds the query only when the filter changes.
     */
    private String gdaFiltro = "";

    /**
     * The first call, while tablaParent is still null, wires labels, listeners and field indices.
     * Later calls only clear the old rows through inicializa. Returns whether any row was read.
     */
    public boolean init(String filtro, final XTabla... tablas) {
        if (tablaParent != null) {
            inicializa();
        } else {
            // The owning TablaDetalleLectura is read from the "XCampo" client property. Its null
            // value marks the first call.
            tablaParent = (TablaDetalleLectura) getClientProperty("XCampo");
            headLabel = new JLabel[getColumnCount()];
            // Keeps the initial arrow off the row-number column, which is not part of the SQL.
            if (campo2[0] instanceof NumeroDeFila) {
                newHead = 1;
            }

            for (int col = 0; col < getColumnCount(); col++) {
                TableColumn columna = columnModel.getColumn(col);
                headLabel[col] = new JLabel(getColumnName(col), JLabel.CENTER);
                headLabel[col].setBorder(headerBorder);
                // The renderer returns the header value itself, so the JLabel set just below, icon
                // included, is what gets painted.
                columna.setHeaderRenderer(renderer);
                columna.setHeaderValue(headLabel[col]);
            }

            // Muestra el mensaje del componente en la barra de mensajes
            addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    ArmaPanelComponent.setMensaje(tablaParent.getMensaje());
                }
            });

            // es usado para armar el query completo
            int indice = 0;
            // Each field stores its position in campo2 as "indice". Computed columns are aliased
            // campo_tmpN from it, so the SELECT list and the ORDER BY built on a header click name
            // the same column.
            for (XCampo campo : campo2) {
                if (campo instanceof AbstractCampo) {
                    ((AbstractCampo) campo).tablaLectura = this;
                }
                campo.getComponent().putClientProperty("indice", indice++);
            }

            // listener en el header para ordenar por la columna pulsada
            getTableHeader().addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    // refresh disables the header when there are no rows, so clicks are ignored
                    // then.
                    if (e.getComponent().isEnabled()) {
                        int col = columnAtPoint(e.getPoint());
                        // The row-number column has no SQL column to sort by.
                        if (col == 0 && campo2[0] instanceof NumeroDeFila) {
                            return;
                        }
                        if (col >= 0) {
                            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            orderBy = "";
                            // A newly clicked column always starts ascending. Repeated clicks on
                            // the same column alternate, because wOrder flips after each click.
                            if (lastHead != col) {
                                wOrder = true;
                            }
                            if (wOrder) {
                                ordAsDes = " ASC";
                            } else {
                                ordAsDes = " DESC";
                            }
                            // A Redefines sorts on every subfield in turn. For example, subfields
                            // A and B sorting descending give "A DESC, B DESC".
                            if (campo2[col] instanceof Redefines) {
                                Redefines redefines = (Redefines) campo2[col];
                                for (AbstractCampo campo : redefines.subCampo) {
                                    if (!orderBy.equals("")) {
                                        orderBy = orderBy + ", ";
                                    }
                                    orderBy = orderBy + campo.getName() + ordAsDes;
                                }
                            } else { // no es un campo redefinido
                                String textoCampo = "";
                                if (campo2[col] instanceof XCampo) {
                                    // A main-table field sorts by its own name. A name ending in
                                    // ")" is an expression, so it is cleared here and falls back
                                    // to its campo_tmp alias below. Fields from other tables use
                                    // their " AS " alias.
                                    if (campo2[col].getTablaParent() == tablas[0]) {
                                        textoCampo = campo2[col].getName();
                                        if (textoCampo.endsWith(")")) {
                                            textoCampo = ""; // colocar el alias
                                        }
                                    } else {
                                        textoCampo = buscaAlias(campo2[col]);
                                    }
                                }
                                // Keeps the last space-separated word. For example, "SUM(x)" at
                                // indice 3 ends empty and becomes "campo_tmp3", which matches the
                                // alias buscaLigados gave it.
                                String[] partes = textoCampo.split(" ");
                                orderBy = partes[partes.length - 1];
                                if (orderBy.equals("")) {
                                    orderBy = "campo_tmp" + (int) campo2[col].getComponent().getClientProperty("indice");
                                }
                                orderBy = orderBy + ordAsDes;
                            }
                            // newHead moves to the clicked column and lastHead to the old one, so
                            // refresh can move the arrow.
                            lastHead = newHead;
                            newHead = col;
                            // inicializa closes the old rows and fires their deletion, and refresh
                            // re-runs the query with the new orderBy. wOrder flips only afterward,
                            // so the arrow shows the direction just used.
                            inicializa();
                            refresh();
                            wOrder = !wOrder;
                            setStartRow(0);
                            requestFocus();
                            e.getComponent().setCursor(null);
                        }
                    }
                }

            });
            addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    // Enter passes the selected row to procesaFila. Escape calls Inicio.cancel().
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // With key code 0 and the event consumed, the table's own Enter handling
                        // does not also act on it.
                        e.setKeyCode(0);
                        e.consume();
                        if (getSelectedRow() >= 0) {
                            ((TablaDetalleLectura) getClientProperty("XCampo")).procesaFila(getSelectedRow());
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        Inicio.cancel();
                    }
                }
            });
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (getSelectedRow() >= 0) {
                        // Swing reports a double click as a click count of 1 and then 2. A double
                        // click therefore runs procesaFilaUnClick before procesaFila.
                        if (e.getClickCount() == 1) {
                            ((TablaDetalleLectura) getClientProperty("XCampo")).procesaFilaUnClick(getSelectedRow(), getSelectedColumn());
                        } else if (e.getClickCount() == 2) {
                            ((TablaDetalleLectura) getClientProperty("XCampo")).procesaFila(getSelectedRow());
                        }
                    }
                }
            });

        }
        // A query given through setQry is never rebuilt. Otherwise the query is built on first use
        // and again whenever the filter text changes.
        if (!porQry && (qry == null || !gdaFiltro.equals(filtro))) {
            gdaFiltro = filtro;
            qry = creaQryCompleto(tablas, filtro, campo2);
        }
        return refresh();
    }

    /**
     * Moves the sort arrow, rereads the main result set and announces every row as inserted. Focus
     * and the header stay enabled only when rows exist, and the return value says which case
     * happened.
     */
    private boolean refresh() {
        Icon iconAbajo;
        if (wOrder) {
            iconAbajo = new ImageIcon(getClass().getResource("/com/dradero/images/abajo24.png"));
        } else {
            iconAbajo = new ImageIcon(getClass().getResource("/com/dradero/images/arriba24.png"));
        }
        // When lastHead equals newHead, the second assignment wins, so the arrow stays on that
        // column.
        headLabel[lastHead] = new JLabel(getColumnName(lastHead), JLabel.CENTER);
        headLabel[newHead] = new JLabel(getColumnName(newHead), iconAbajo, JLabel.CENTER);
        headLabel[lastHead].setBorder(headerBorder);
        headLabel[newHead].setBorder(headerBorder);
        TableColumn columna = getColumnModel().getColumn(lastHead);
        columna.setHeaderValue(headLabel[lastHead]);
        columna = getColumnModel().getColumn(newHead);
        columna.setHeaderValue(headLabel[newHead]);
        getTableHeader().repaint();
        // The next refresh then clears the arrow that was just drawn.
        lastHead = newHead;

        // leeSecuencial sets rowCount. For example, 25 rows fire an insertion of rows 0 to 24.
        leeSecuencial(true);
        if (getRowCount() > 0) {
            fireTableRowsInserted(0, getRowCount() - 1);
            setFocusable(true);
            getTableHeader().setEnabled(true);
            return true;
        } else {
            setFocusable(false);
            getTableHeader().setEnabled(false);
            return false;
        }
    }
    /**
     * Becomes true on the first non-null setQry. setQry(null) leaves it as it was.
     */
    private boolean porQry = false;
    /**
     * Main scrollable result set. getValueAt reads it on demand, one row at a time.
     */
    ResultSet resul;
    /**
     * The result returned by ejecutaProcesoFor. It is set in alTermino.
     */
    private boolean exitoProcesoFor;
    /**
     * Set when any row's raw values could not be read, which forces a failed result.
     */
    private boolean falloLectura;

    public void setQry(String qry) {
        this.qry = qry;
        if (qry != null) {
            porQry = true;
        }
    }

    /**
     * Paints the header value itself. init and refresh always set header values to JLabels, so the
     * cast holds for headers.
     */
    class JComponentTableCellRenderer implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            return (JComponent) value;
        }
    }

    /**
     * Closes the main result set, sets the row count to zero and fires a deletion of the old rows.
     * When resul is null, only lastRow is reset.
     */
    @Override
    public void inicializa() {
        lastRow = -1;
        try {
            if (resul != null) {
                // Read before rowCount is zeroed, because getRowCount returns rowCount.
                int tmp = getRowCount();
                resul.close();
                rowCount = 0;
                if (tmp > 0) {
                    fireTableRowsDeleted(0, tmp - 1);
                }
                startCol = 0;
                startRow = 0;
                setFocusable(false);
            }
        } catch (SQLException ex) {
            Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs the callback over the rows of a separate result set built from the same SQL, without
     * touching resul. Indices 0 to the row count taken beforehand are used. Afterward it can
     * reread the main result set and fire row events for the difference.
     */
    public boolean ejecutaProcesoFor(final ITableDetalleProcesoFor detalleProcesoFor, final boolean refrescarModificacion) {
        exitoProcesoFor = false;
        falloLectura = false;
        final int totRowAnterior = getRowCount();
        // Fills resulTMP only, leaving resul, rowCount and lastRow as they were.
        leeSecuencial(false);
        new ProcesoFor() {
            @Override
            public boolean subLectura(int i) {
                String[] valores = getValueSinFormato(i);
                // An unreadable row stops the loop through false and marks the whole run as
                // failed.
                if (valores == null) {
                    falloLectura = true;
                    return false;
                }
                return detalleProcesoFor.procesaFor(valores);
            }

            @Override
            public int totIndices() {
                return totRowAnterior;
            }

            @Override
            public void alTermino(boolean exito) {
                // This flag is what the method returns, so it is true only if alTermino ran with
                // success, and every row was read, before ProcesoFor's constructor returned.
                exitoProcesoFor = exito && !falloLectura;
                try {
                    // Closes the temporary result set and its statement, then drops the reference.
                    Statement stmTMP = resulTMP.getStatement();
                    resulTMP.close();
                    stmTMP.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
                resulTMP = null;
                // Compares the counts before and after rereading. For example, 10 rows becoming 7
                // fire an update of rows 0 to 6 and a deletion of rows 7 to 9. 5 rows becoming 8
                // fire an update of rows 0 to 4 and an insertion of rows 5 to 7.
                if (refrescarModificacion) {
                    leeSecuencial(true);
                    int actualizar, eliminarIni, eliminarFin, agregarIni, agregarFin;
                    if (totRowAnterior > getRowCount()) {
                        actualizar = getRowCount() - 1;
                        eliminarIni = getRowCount();
                        eliminarFin = totRowAnterior - 1;
                        agregarIni = -1;
                        agregarFin = -1;

                    } else if (getRowCount() > totRowAnterior) {
                        actualizar = totRowAnterior - 1;
                        agregarIni = totRowAnterior;
                        agregarFin = getRowCount() - 1;
                        eliminarIni = -1;
                        eliminarFin = -1;
                    } else {
                        actualizar = getRowCount() - 1;
                        agregarIni = -1;
                        agregarFin = -1;
                        eliminarIni = -1;
                        eliminarFin = -1;
                    }
                    if (actualizar >= 0) {
                        fireTableRowsUpdated(0, actualizar);
                    }
                    if (agregarFin >= 0) {
                        fireTableRowsInserted(agregarIni, agregarFin);
                    }
                    if (eliminarFin >= 0) {
                        fireTableRowsDeleted(eliminarIni, eliminarFin);
                    }
                }
            }
        };
        return exitoProcesoFor;
    }

    /**
     * Builds one string per column from resulTMP, not resul. The row-number column gets row+1. A
     * Redefines concatenates one SQL column per subfield, and an Enumerado is turned into its
     * display text. Returns null for a row out of range, a failed move or any exception.
     */
    private String[] getValueSinFormato(int row) {
        if (row >= 0 && row < getRowCount()) {
            int i = 0;
            String[] datosSinFormato = null;
            try {
                // JDBC rows are 1-based, so table row 0 is result row 1.
                if (!resulTMP.absolute(row + 1)) {
                    return null;
                }
                datosSinFormato = new String[campo2.length];
                int ind = 0;
                if (campo2[0] instanceof NumeroDeFila) {
                    datosSinFormato[0] = Integer.toString(row + 1);
                    ind = 1;
                }
                // The SQL column counter i advances differently from ind. For example,
                // [NumeroDeFila, Redefines with 2 subfields, X] reads columns 1 and 2 into the
                // Redefines and column 3 into X.
                for (; ind < campo2.length; ind++) {
                    XCampo campo = campo2[ind];
                    if (campo instanceof Redefines) {
                        Redefines redef = (Redefines) campo;
                        String valorRedef="";
                        for (XCampo subCampo : redef.subCampo) {
                            i++;
                            valorRedef += resulTMP.getString(i);                            
                        }
                        datosSinFormato[ind] = valorRedef;
                    } else {
                        i++;
                        String valor = null;
                        // If reading the column throws ArrayIndexOutOfBoundsException, the value
                        // stays null and becomes "" below.
                        try {
                            valor = resulTMP.getString(i);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }
                        if (valor == null) {
                            valor = "";
                        }
                        if (campo2[ind] instanceof Enumerado) {
                            valor = ((Enumerado) campo2[ind]).getDisplay(valor);
                        }
                        datosSinFormato[ind] = valor;
                    }
                }
            } catch (SQLException ex) {
                System.out.println("error1:" + ex);
                Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            } catch (Exception ex) {
                System.out.println("error2:(" + i + ")" + ex);
                Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
            return datosSinFormato;
        }
        return null;
    }

    /**
     * Loads the whole row into the field objects, runs the parent's validations and returns the
     * value of the field for the requested column. Rows out of range give "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row >= 0 && row < getRowCount()) {
            int i = 0;
            try {
                // lastRow caches the row whose values were last copied into the fields, so
                // repeated calls for the columns of one row hit the database once. inicializa and
                // leeSecuencial(true) reset it to -1 so new data is read.
                if (lastRow != row) {
                    // The move is 1-based. If it fails, the cell shows null.
                    if (!resul.absolute(row + 1)) {
                        return null;
                    }
                    int ind = 0;
                    if (campo2[0] instanceof NumeroDeFila) {
                        campo2[0].setEnValida(true);
                        ((Entero) campo2[0]).setDato(row + 1);
                        campo2[0].setEnValida(false);
                        ind = 1;
                    }
                    // The SQL columns are expected in the order armaQry listed them. The row
                    // number takes no column, each Redefines takes one per subfield and every
                    // other field takes one.
                    for (; ind < campo2.length; ind++) {
                        XCampo campo = campo2[ind];
                        if (campo instanceof Redefines) {
                            Redefines redef = (Redefines) campo;
                            for (XCampo subCampo : redef.subCampo) {
                                i++;
                                subCampo.setDato(resul.getString(i));
                            }
                        } else {
                            i++;
                            String valor = null;
                            try {
                                valor = resul.getString(i);
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }
                            if (valor == null) {
                                valor = "";
                            }
                            campo.setDato(valor);
                        }
                    }
                    lastRow = row;
                }
            } catch (SQLException ex) {
                System.out.println("error1:" + ex);
                Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            } catch (Exception ex) {
                System.out.println("error2:(" + i + ")" + ex);
                Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
            // Runs the validations in order against the loaded fields. It stops calling them after
            // the first one that returns false or throws.
            if (tablaParent.validaciones != null) {
                boolean tmpValida = true;
                for (Validacion validacion : tablaParent.validaciones) {
                    if (tmpValida) {
                        try {
                            tmpValida = validacion.valida();
                        } catch (Exception e) {
                            tmpValida = false;
                        }
                    }
                }
            }
            // An Enumerado shows the item selected in its display component. Any other field
            // returns its stored value.
            if (campo2[col] instanceof Enumerado) {
                return ((Enumerado) campo2[col]).display.getSelectedItem();
            } else {
                return campo2[col].getDato();
            }
        }
        return "";
    }

    /**
     * leeSecuencial(true) sets this count and inicializa zeroes it.
     */
    @Override
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Ignores edits. isCellEditable returns false for every cell.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    /**
     * Rereads the main result set and fires update, insert and delete events by comparing the old
     * and new row counts, as ejecutaProcesoFor does.
     */
    public void fireTableRowsSelectedUpdated() {
        int totRowAnterior = getRowCount();
        leeSecuencial(true);
        int actualizar, eliminarIni, eliminarFin, agregarIni, agregarFin;
        if (totRowAnterior > getRowCount()) {
            actualizar = getRowCount() - 1;
            eliminarIni = getRowCount();
            eliminarFin = totRowAnterior - 1;
            agregarIni = -1;
            agregarFin = -1;

        } else if (getRowCount() > totRowAnterior) {
            actualizar = totRowAnterior - 1;
            agregarIni = totRowAnterior;
            agregarFin = getRowCount() - 1;
            eliminarIni = -1;
            eliminarFin = -1;
        } else {
            actualizar = getRowCount() - 1;
            agregarIni = -1;
            agregarFin = -1;
            eliminarIni = -1;
            eliminarFin = -1;
        }
        if (actualizar >= 0) {
            fireTableRowsUpdated(0, actualizar);
        }
        if (agregarFin >= 0) {
            fireTableRowsInserted(agregarIni, agregarFin);
        }
        if (eliminarFin >= 0) {
            fireTableRowsDeleted(eliminarIni, eliminarFin);
        }
    }

    /**
     * An empty argument picks the first data column's name. The arrow moves only to a column whose
     * name equals the argument exactly, so "codigo DESC" leaves newHead unchanged.
     */
    public void setOrderBy(String orderBy) {
        if (orderBy.equals("")) {
            if (campo2[0] instanceof NumeroDeFila) {
                orderBy = campo2[1].getName();
            } else {
                orderBy = campo2[0].getName();
            }
        }
        this.orderBy = orderBy;
        for (int i = 0; i < getColumnCount(); i++) {
            if (orderBy.equals(campo2[i].getName())) {
                newHead = i;
                break;
            }
        }
    }
    /**
     * Second result set, used only by ejecutaProcesoFor and getValueSinFormato.
     */
    private ResultSet resulTMP = null;

    /**
     * With true, replaces the main result set and row count. With false, fills only resulTMP.
     */
    void leeSecuencial(boolean resulPrincipal) {
        Inicio.getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (resulPrincipal) {
            // Zeroed first, so a failed query leaves an empty table.
            rowCount = 0;
            lastRow = -1;
        }
        String sql = qry;
        // reemplaza el ORDER BY que siga al último paréntesis por el orden actual
        if (!orderBy.equals("")) {
            // Cuts the query after its last ")" and removes any " ORDER BY " tail found there,
            // which leaves ordering inside subqueries alone. For example, "... IN (SELECT ...)
            // ORDER BY a" with orderBy "b DESC" ends in "...) ORDER BY b DESC". Without a ")", the
            // whole query counts as the tail.
            int ind = sql.lastIndexOf(")");
            ind++;
            String[] partes = sql.substring(ind).split(" ORDER BY ");
            sql = sql.substring(0, ind) + partes[0];
            sql = sql + " ORDER BY " + orderBy;
        }
        try {
            // A scroll-insensitive result set is needed for last() and absolute().
            Statement nuevo = origen.getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            System.out.println(sql);
            if (resulPrincipal) {
                // Closing the old statement also closes the result set it produced.
                if (stm != null) {
                    stm.close();
                }
                stm = nuevo;
                resul = stm.executeQuery(sql);
                // last() followed by getRow() gives the row count. An empty result gives 0.
                resul.last();
                rowCount = resul.getRow();
            } else {
                resulTMP = nuevo.executeQuery(sql);
            }
        } catch (SQLException ex) {
            Logger.getLogger(TablaDetalleLecturaComponent.class.getName()).log(Level.SEVERE, null, ex);
            // On failure, the affected result set is dropped. The main row count stays 0.
            if (resulPrincipal) {
                resul = null;
            } else {
                resulTMP = null;
            }
        }
        Inicio.getContainer().setCursor(null);
    }

    /**
     * Joins the select expressions: a Redefines adds its subfield names, and other fields add what
     * buscaLigados returns. Empty expressions are skipped, and if none remain, the table's first
     * field is selected.
     */
    private String armaQry(XTabla tabla, XCampo[] campos) {
        String qryLee = "";
        String parcial;
        for (XCampo xCampo : campos) {
            if (xCampo instanceof Redefines) {
                Redefines redef = (Redefines) xCampo;
                parcial = "";
                for (XCampo subCampo : redef.subCampo) {
                    if (!parcial.equals("")) {
                        parcial = parcial + ",";
                    }
                    parcial = parcial + subCampo.getName();
                }
            } else {
                parcial = buscaLigados(tabla, xCampo, false);
            }
            if (!parcial.equals("")) {
                if (!qryLee.equals("")) {
                    qryLee = qryLee + ",";
                }
                qryLee = qryLee + parcial;
            }
        }
        if (qryLee.equals("")) {
            qryLee = tabla.campos[0].getName();
        }
        System.out.println(qry);
        return qryLee;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Builds "SELECT list FROM t1, t2 ... [WHERE filter]". If a main-table field is linked to the
     * second table, its join condition is appended. For example, filter "x=1" with field f linked
     * to key k gives "x=1 AND f=k".
     */
    public String creaQryCompleto(XTabla[] tablas, String filtro, XCampo... campos) {
        String tmpQry = armaQry(tablas[0], campos);
        String strTablas = "";
        for (XTabla tabla : tablas) {
            if (!strTablas.equals("")) {
                strTablas += ", ";
            }
            strTablas += tabla.getName();
        }
        tmpQry = "SELECT " + tmpQry + " FROM " + strTablas;
        if (tablas.length > 1) {
            // revisar si es campoLinkable
            for (XCampo campo : tablas[0].campos) {
                if (campo instanceof AbstractCampo) {
                    AbstractCampo campo1 = (AbstractCampo) campo;
                    if (campo1.getCamposLigados() != null && campo1.getCamposLigados()[0].getTablaParent() == tablas[1]) {
                        if (!filtro.equals("")) {
                            filtro += " AND ";
                        }
                        filtro = filtro + campo.getName() + "=" + tablas[1].campos[0].getName();
                    }
                }
            }
        }
        if (!filtro.equals("")) {
            tmpQry = tmpQry + " WHERE " + filtro;
        }
        // The default order uses the main table's first camposEnLlave fields, for example "a, b"
        // for two. It is kept in orderBy and appended later by leeSecuencial, not added here.
        if (orderBy.equals("")) {
            for (int i = 0; i < tablas[0].camposEnLlave; i++) {
                if (!orderBy.equals("")) {
                    orderBy = orderBy + ", ";
                }
                orderBy += tablas[0].campos[i].getName();
            }
        }
        return tmpQry;
    }

    /**
     * Returns the select expression for one field, or "" when it adds no column. Row numbers
     * return "". Other cases are an expression with no table, a field of this table, or a field
     * reached through links, which becomes a subquery.
     */
    private String buscaLigados(XTabla tabla, XCampo campo, boolean usaAlias) {
        if (campo instanceof NumeroDeFila) {
            return "";
        }
        // el campo no pertenece a ninguna tabla: es una expresión
        if (campo.getTablaParent() == null) {
            String alias = buscaAlias(campo);
            if (alias.equals("")) {
                return "(" + campo.getName() + ") AS campo_tmp" + (int) campo.getComponent().getClientProperty("indice");
            } else {
                return campo.getName();
            }
        }
        // el campo es parte de la tabla
        if (campo.getTablaParent() == tabla && !usaAlias) {
            String nombre = campo.getName();
            if (nombre.endsWith(")")) {
                return nombre + " AS campo_tmp" + (int) campo.getComponent().getClientProperty("indice");
            } else {
                return nombre;
            }
        }

        // el campo NO es parte de la tabla
        AbstractCampo encontrado = null;
        for (XCampo campo1 : tabla.campos) {
            if (campo1 instanceof AbstractCampo) {
                AbstractCampo abstractCampo = (AbstractCampo) campo1;
                if (abstractCampo.getCamposLigados() != null) {
                    for (AbstractCampo campo3 : abstractCampo.getCamposLigados()) {
                        if (campo3 == campo) {
                            encontrado = abstractCampo;
                            break;
                        } else {
                            String ligado = buscaLigados(campo3.getTablaParent(), campo, true);
                            if (!ligado.equals("")) {
                                return ligado;
                            }
                        }
                    }
                }
                if (encontrado == null && abstractCampo.redefinesParent != null) {
                    abstractCampo = abstractCampo.redefinesParent;
                    if (abstractCampo.getCamposLigados() != null) {
                        for (AbstractCampo campo3 : abstractCampo.getCamposLigados()) {
                            if (campo3 == campo) {
                                encontrado = abstractCampo;
                                break;
                            } else {
                                campo3.getName();
                                campo.getName();
                                String ligado = buscaLigados(campo3.getTablaParent(), campo, true);
                                if (!ligado.equals("")) {
                                    return ligado;
                                }
                            }
                        }
                    }
                }
            }
            if (encontrado != null) {
                break;
            }
        }
        // Builds a subquery on the field's table keyed by its first field. For example, "nombre"
        // in clientes with first field "id", linked from "cliente_id" at indice 4, gives "(SELECT
        // nombre FROM clientes WHERE id=cliente_id) AS campo_tmp4".
        if (encontrado != null) {
            String consulta = "SELECT " + campo.getName() + " FROM " + campo.getTablaParent().getName()
                    + " WHERE " + campo.getTablaParent().campos[0].getName() + "=";
            // For a link reached through another link, the key is the linking field's own getQry,
            // or its campo_tmp alias when that is empty.
            if (usaAlias) {    // es campo ligado a campo ligado
                if (encontrado.getQry().equals("")) {
                    String campoNom = "campo_tmp" + (int) encontrado.getComponent().getClientProperty("indice");
                    consulta = "(" + consulta + campoNom + ")";
                } else {
                    String campoNom = encontrado.getQry();
                    consulta = "(" + consulta + campoNom + ")";
                }
            } else {
                // When the linking field is a Redefines, the whole expression comes from the
                // field's own getQry.
                if (encontrado instanceof Redefines) {
                    consulta = ((AbstractCampo) campo).getQry();
                } else {
                    String campoNom = encontrado.getName();
                    consulta = "(" + consulta + campoNom + ")";
                }
            }
            int indice = (int) campo.getComponent().getClientProperty("indice");
            return consulta + " AS campo_tmp" + indice;
        }
        // No link was found. armaQry then adds no column for this field.
        return "";
    }

    /**
     * Returns the word after the last " AS ". For example, "a + b AS total" gives "total". Names
     * ending in ")" and aliases with a space or ")" give "".
     */
    private String buscaAlias(XCampo xCampo) {
        String nombre = xCampo.getName().trim();
        if (nombre.endsWith(")")) {
            return "";
        }
        String partes[] = nombre.split(" AS ");
        if (partes.length > 1) {
            String alias = partes[partes.length - 1];
            if (!alias.contains(" ") && !alias.contains(")")) {
                return alias;
            }
        }
        return "";
    }
}
