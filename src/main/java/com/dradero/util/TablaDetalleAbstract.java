/*
 * Base for table fields in the XCampo framework; value reads, selection and row counts are passed
 * to the subclass's component. getDato returns the cell at the current row and column as a String,
 * while setDato does nothing and validaInsert and getDatoDelim throw. The class also keeps an
 * optional list of extra buttons, created on the first agregaBoton, and a preferred size that is
 * only stored for others to read.
 */
package com.dradero.util;

import com.dradero.campos.XCampo;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tabla de datos general.
 */
public abstract class TablaDetalleAbstract extends XCampo {

    public int tipoTabla = 0;
    boolean botonesInit = true;
    private ArrayList<JButton> botones;
    private Dimension dimension;

    @Override
    public void inicializa() {
        getComponent().inicializa();

    }

    public String getValueAt(int row, int col) {
        // Every cell read through here must hold a String or null, or the cast fails.
        return (String) getComponent().getValueAt(row, col);
    }

    @Override
    public String getDato() {
        return getValueAt(getSelectedRow(), getSelectedColumn());
    }

    @Override
    public void setDato(String dato) {
    }

    @Override
    public void validaInsert(ArrayList<XCampo> campos) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public abstract TablaDetalleAbstractComponent getComponent();

    public int getSelectedRow() {
        return getComponent().getSelectedRow();
    }

    public int getSelectedColumn() {
        return getComponent().getSelectedColumn();
    }

    public void addListSelectionListener(ListSelectionListener listener) {
        getComponent().getSelectionModel().addListSelectionListener(listener);
    }

    public int getRowCount() {
        return getComponent().getRowCount();
    }

    public ArrayList<JButton> getBotones() {
        // Null until the first agregaBoton call.
        return botones;
    }

//*Agrega Boton relativo a la TablaDetalle
    public void agregaBoton(JButton button) {
        if (botones == null) {
            botones = new ArrayList<>();
        }
        botones.add(button);
    }

    public void agregaExaminador(final Examinador examinador) {
        // Links the examinador back to this table before its button can run.
        examinador.tablaDetalle = this;
        agregaBoton(new Boton(examinador.getName(), "", new ImageIcon(getClass().getResource("/com/dradero/images/examina24.png"))) {

            @Override
            public void ejecuta() {
                // An empty table only shows an alert; otherwise the examinador opens on the
                // selected row.
                if (TablaDetalleAbstract.this.getComponent().getRowCount() == 0) {
                    Inicio.mensajeAlert("No existen datos.");
                } else {
                    if (TablaDetalleAbstract.this.getComponent().isEditing()) {
                        // Ends any cell edit in progress first, so the examinador sees the value
                        // just typed.
                        TablaDetalleAbstract.this.getComponent().editingStopped(new ChangeEvent(this));
                    }
                    examinador.indice = getSelectedRow();
                    examinador.despliegaPanel(1);
                }
            }
        });
    }

    @Override
    public String getDatoDelim() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isInicializado() {
        // Returns true on every call, so this field never counts as uninitialized.
        return true;
    }

    /**
     * Puedes definir el tamaño.
     * @param dimension
     */
    public void setPreferredSize(Dimension dimension) {
        // Only stored here; getDimension lets other code apply it.
        this.dimension = dimension;
    }

    public Dimension getDimension() {
        return dimension;
    }
}
