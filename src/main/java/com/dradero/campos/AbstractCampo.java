/*
 * Provides the shared behaviour of text-based input fields. Each field has a Swing text component
 * whose document filters the input, cuts it to the field size, and triggers validation when the
 * text fills the field. Validation runs the field's Validacion list. For fields linked through
 * ligarCampos, it then copies the value into the key of the linked table and reads that table to
 * fill the linked fields. The result colours the component and shows or clears the panel's error
 * message. When the field belongs to a detail table, the result is also written into that table's
 * row. init must run first, because most methods use the component it creates.
 */
package com.dradero.campos;

import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.TablaDetalleCapturaComponent;
import com.dradero.util.TablaDetalleLecturaComponent;
import com.dradero.util.Validacion;
import com.dradero.util.XTabla;

import java.awt.Color;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public abstract class AbstractCampo extends XCampo {

    /**
     * Result of the last validaCampo run. It starts true, so an untouched field counts as valid.
     */
    private boolean validado = true;
    /**
     * When true, an empty value clears the linked fields instead of looking them up. Set by
     * ligarCampos.
     */
    private boolean valorNulo = false;
    /**
     * Composite field this one belongs to. When set, validation also runs on the parent, and the
     * document validates only after the last subfield fills.
     */
    public Redefines redefinesParent;
    public String mensajeError = "";
    String datoLeido;
    private AbstractCampo[] camposLigados;
    /**
     * Detail table that receives this field's text in actualizaTabla and the validation result at
     * the end of validaCampo.
     */
    public TablaDetalleCapturaComponent tablaDetalle;
    /**
     * When set, validaCampo skips the lookup of linked fields.
     */
    public TablaDetalleLecturaComponent tablaLectura;
    /**
     * Subquery built by another field's ligarCampos. When not empty, it replaces this field's name
     * in the subqueries this field builds for its own linked fields, so lookups can chain.
     */
    private String qry = "";

    /**
     * Must run before other methods use component. It installs the filtering document from
     * getMyDocument.
     */
    public void init() {
        component = creaComponent();
        component.setDisabledTextColor(Color.BLACK);
        component.setDocument(getMyDocument());
    }

    JTextComponent component;

    /**
     * Swing enabling is refused while the field itself reports disabled, so enabling a whole
     * container cannot unlock a field that was turned off.
     */
    JTextComponent creaComponent() {
        return new JTextField(getTotSize()) {
            @Override
            public void setEnabled(boolean isEnabled) {
                if (isEnabled && !AbstractCampo.this.isEnabled()) {
                    return;
                }
                super.setEnabled(isEnabled);
            }
        };
    }

    public void ligarCampos(AbstractCampo... camposLigados) {
        ligarCampos(false, camposLigados);
    }

    /**
     * Requires a non-empty array. The first linked field's table supplies a key field, whose key
     * listeners and message this field adopts. This happens only when this component has no key
     * listeners yet, so repeated calls do not add them again.
     */
    public void ligarCampos(boolean valorNulo, AbstractCampo... camposLigados) {
        this.camposLigados = camposLigados;
        this.valorNulo = valorNulo;
        // Linked fields are display-only; the lookup in validaCampo fills them.
        for (AbstractCampo abstractCampo : camposLigados) {
            abstractCampo.setEnabled(false);
        }

        XTabla tmpTabla = camposLigados[0].getTablaParent();
        AbstractCampo tmpCampo = (AbstractCampo) tmpTabla.campos[tmpTabla.camposEnLlave - 1];
        KeyListener[] listener = tmpCampo.component.getListeners(KeyListener.class);

        if (component.getListeners(KeyListener.class).length == 0) {
            for (KeyListener keyListener : listener) {
                component.addKeyListener(keyListener);
            }
            if (getMensaje().equals("")) {
                setMensaje(tmpCampo.getMensaje());
            }
        }

        // Builds one subquery per linked field, comparing the first key column of its table with
        // this field. Example: linked field NOMBRE in table CLIENTE whose first column is CLAVE,
        // with this field named CLIENTE_ID, gives (SELECT NOMBRE FROM CLIENTE WHERE
        // CLAVE=CLIENTE_ID).
        for (AbstractCampo campo : camposLigados) {
            String tmp = "(SELECT " + campo.getName() + " FROM " + campo.getTablaParent().getName()
                    + " WHERE " + campo.getTablaParent().campos[0].getName() + "=";
            // A composite compares key column i with subfield i, joining the conditions with AND.
            // The linked table must have at least as many columns as there are subfields.
            if (this instanceof Redefines) {
                Redefines redefines = (Redefines) this;
                tmp += redefines.subCampo[0].getName();
                for (int i = 1; i < redefines.subCampo.length; i++) {
                    tmp += (" AND " + campo.getTablaParent().campos[i].getName() + "=" + redefines.subCampo[i].getName());
                }
            } else {
                // A field that is itself linked uses its own subquery in place of its name.
                if (getQry().equals("")) {
                    tmp += getName();
                } else {
                    tmp += getQry();
                }
            }
            campo.setQry(tmp + ")");
        }
    }

    public AbstractCampo[] getCamposLigados() {
        return camposLigados;
    }

    @Override
    public void setDato(String parDato) {
        // setGdaValor runs before the text changes and again only after a successful validation,
        // so the comparison below checks the new text against the value recorded before it.
        setGdaValor(this);
        component.setText(parDato);
        // Text that fills the field has already been handled by the document's insertString. So
        // only shorter text is validated here, and only when it differs from the recorded value.
        if (getDato().length() < getTotSize()) {
            if (getGdaValor().equals(getDato())) {
                return;
            }
            validaCampo();
            if (isValidado()) {
                setGdaValor(this);
            }
        }
    }

    @Override
    public String getDato() {
        return component.getText();
    }

    PlainDocument getMyDocument() {
        return new PlainDocument() {
            @Override
            public void insertString(int arg0, String arg1, AttributeSet arg2) throws BadLocationException {
                // Filters the inserted text through the subclass, then cuts it to the free space.
                // With size 5, 3 characters present and 1234 inserted, j is 2 and only 12 is kept.
                String str = myInsertString(arg1);
                if (getLength() + str.length() > getTotSize()) {
                    int j = getTotSize() - getLength();
                    str = str.substring(0, j);
                }
                super.insertString(arg0, str, arg2);
                // Validation fires only when the text reaches exactly the field size and differs
                // from the recorded value.
                if (getLength() == getTotSize()) {
                    if (!getGdaValor().equals(getText(0, getLength()))) {
                        boolean modificar = true;
                        // Numeric fields reformat the full text. A changed format is sent back
                        // through setDato, and a formatted value equal to the recorded one skips
                        // validation.
                        if (AbstractCampo.this instanceof NumeroAbstract) {
                            String gda = getGdaValor();
                            String tmp0 = getText(0, getLength());
                            String tmp1 = ((NumeroAbstract) AbstractCampo.this).validaFormato(tmp0);
                            if (!tmp0.equals(tmp1)) {
                                ((NumeroAbstract) AbstractCampo.this).setDato(tmp0);//vuelve a enviar el dato para que se valide sin decimales o formato
                            }
                            if (tmp1.equals(gda)) {
                                modificar = false; // el dato vuelve a ser igual al guardado
                            }
                        }

                        if (modificar) {
                            // Within a composite, only the last subfield triggers validation, so
                            // the whole value is checked once after all parts are typed.
                            if (redefinesParent == null) {
                                validaCampo();
                            } else if (redefinesParent.subCampo[redefinesParent.subCampo.length - 1] == AbstractCampo.this) {
                                validaCampo();
                            }
                        }
                    }
                }
            }
        };
    }

    public void validaCampo() {
        // The enValida flag blocks re-entry while the parent validation and the setDato calls
        // below can fire further validation.
        if (!isEnValida()) {
            setEnValida(true);
            if (redefinesParent != null) {
                redefinesParent.validaCampo();
            }

            boolean tmpValida = true;
            if (validaciones == null) {
                actualizaTabla();
            } else {

                // Validations run in order and stop at the first false result or exception. The
                // detail table is updated after each call that returns, true or false. An
                // exception is logged and counts as a failure.
                for (Validacion validacion : validaciones) {
                    if (tmpValida) {
                        try {
                            tmpValida = validacion.valida();
                            actualizaTabla();
                        } catch (Exception ex) {
                            tmpValida = false;
                            Logger.getLogger(AbstractCampo.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
            // Linked fields are looked up only after a passing validation, and only outside a
            // reading table.
            if (camposLigados != null && tmpValida && tablaLectura == null) {

                XTabla tmpTabla = camposLigados[0].getTablaParent();
                // Copies this value into the last key field of the linked table before reading it.
                tmpTabla.campos[tmpTabla.camposEnLlave - 1].setDato(this);

                // An empty value with valorNulo set clears the linked fields and counts as valid,
                // with no read.
                if (isInicializado() && valorNulo) {
                    for (AbstractCampo campo : camposLigados) {
                        campo.inicializa();
                        tmpValida = true;
                    }
                } else {
                    // Each linked field is read by key; a missing record clears that field.
                    for (AbstractCampo campo : camposLigados) {

                        if (!campo.getTablaParent().leeRandom(campo)) {
                            campo.inicializa();
                            tmpValida = false;
                        } else {
                            tmpValida = true;
                        }
                    }
                }
            }
            setValidado(tmpValida);
            setEnValida(false);
            if (tablaDetalle != null) {
                tablaDetalle.isValidado = tmpValida;
            }

        }
    }

    /**
     * Colours the component white or salmon, and clears or fills the error label of the enclosing
     * panel when there is one.
     */
    public void setValidado(boolean validado) {
        this.validado = validado;
        if (validado) {
            component.setBackground(Color.WHITE);
            ArmaPanelComponent panel = ArmaPanelComponent.getArmaPanel(component);
            if (panel != null) {
                panel.mensajeErr.setText("");
            }
        } else {
            component.setBackground(new Color(255, 120, 100));
            ArmaPanelComponent panel = ArmaPanelComponent.getArmaPanel(component);
            if (panel != null) {
                panel.mensajeErr.setText("   " + mensajeError);
            }
        }
    }

    public String getQry() {
        return qry;
    }

    public void setQry(String qry) {
        this.qry = qry;
    }

    public boolean isValidado() {
        return validado;
    }

    /**
     * Subclass filter applied to every insertion before truncation. Returning an empty string
     * rejects the input.
     */
    abstract String myInsertString(String arg1);

    @Override
    public JTextComponent getComponent() {
        return component;
    }

    @Override
    public String toString() {
        return getDato();
    }

    @Override
    public abstract AbstractCampo clone();

    /**
     * Writes the current text into the detail table's data row. While an editor is active, the
     * selected row is used unless a non-negative activeRow differs from it; otherwise activeRow is
     * used. A negative row writes nothing. The column comes from the component's Integer client
     * property indice, which must be set.
     */
    private void actualizaTabla() {
        if (tablaDetalle != null) {// campo dentro de tabla
            int row;
            if (tablaDetalle.getEditorComponent() != null) {
                row = tablaDetalle.getSelectedRow();
                if (tablaDetalle.activeRow >= 0) {
                    if (tablaDetalle.activeRow != row) {
                        row = tablaDetalle.activeRow;
                    }
                }
            } else {
                row = tablaDetalle.activeRow;
            }
            if (row >= 0) {
                int col = (int) getComponent().getClientProperty("indice");
                tablaDetalle.dataArray.get(row)[col] = getDato();
            }
        }
    }

}
