/*
 * Abstract base for an input field backed by a Swing component. Subclasses supply the component
 * and the text value through getDato and setDato. This class adds the name and enabled state,
 * which it takes from that component, plus a parent table, a list of validations and a saved copy
 * of another field's value. Numeric assignments pass through BigDecimal: they are rounded to the
 * target field's decimals, formatted with df and right-aligned to totSize.
 */
package com.dradero.campos;

import com.dradero.util.Validacion;
import com.dradero.util.XTabla;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JComponent;

public abstract class XCampo {

    private String mensaje = "";
    private XTabla tablaParent;
    private String datoLeido;
    public ArrayList<Validacion> validaciones;
    private String gdaValor = "";
    private int totSize;
    private boolean enabled = true;
    /**
     * Must be set before setDato(BigDecimal) is called, because every numeric assignment is
     * formatted through it.
     */
    public DecimalFormat df;

    /**
     * The component's name, with null turned into "" so callers can compare it without a null
     * check.
     */
    public String getName() {
        String tmp = getComponent().getName();
        if (tmp == null) {
            tmp = "";
        }
        return tmp;
    }

    public void setName(String name) {
        getComponent().setName(name);
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setTablaParent(XTabla aThis) {
        tablaParent = aThis;
    }

    public XTabla getTablaParent() {
        return tablaParent;
    }

    public void setDatoLeido(String datoLeido) {
        this.datoLeido = datoLeido;
    }

    public String getDatoLeido() {
        if (datoLeido == null) {
            return "";
        }
        return datoLeido;
    }

    /**
     * The list is created on the first add, so validaciones stays null for a field that never
     * receives a validation.
     */
    public void addValidacion(Validacion validacion) {
        if (validaciones == null) {
            validaciones = new ArrayList<>();
        }
        validaciones.add(validacion);
    }

    public abstract String getDato();

    public abstract void setDato(String dato);

    public abstract String getDatoDelim();

    public void setDato(XCampo campo) {
        setDato(campo.getDato());
    }

    /**
     * Between two numeric fields the source value is rounded half-up to this field's decimales, so
     * 2.345 into a 2-decimal field becomes 2.35 and 2.5 into a 0-decimal field becomes 3. A
     * non-numeric target just copies the source's text.
     */
    public void setDato(NumeroAbstract campo) {
        if (this instanceof NumeroAbstract) {
            BigDecimal bigDecimalRedondeado = campo.getBigDecimal().setScale(((NumeroAbstract) this).decimales, RoundingMode.HALF_UP);
            setDato(bigDecimalRedondeado);
        } else {
            setDato(campo.getDato());
        }
    }

    public void setDato(BigDecimal num) {
        String tmp;
        tmp = df.format(num);
        if (this instanceof NumeroAbstract) {
            //no poner en blanco si es mascara hasta la izquierda
            NumeroAbstract numeroAbstract = (NumeroAbstract) this;
            // A numeric field whose mascara has no '0' shows zero as a single blank instead of
            // "0".
            if (!numeroAbstract.mascara.contains("0")) {
                if (tmp.equals("0")) {
                    tmp = " ";
                }
            }
        }
        // Left-pads with spaces to totSize to right-align the number: with totSize 8, "12.00"
        // becomes "   12.00". Longer text is kept whole, not cut.
        while (tmp.length() < totSize) {
            tmp = " " + tmp;
        }
        setDato(tmp);
    }

    public abstract void inicializa();

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Focusability follows enabled, so a disabled field is skipped when tabbing as well as greyed
     * out.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        getComponent().setEnabled(enabled);
        getComponent().setFocusable(enabled);
    }

    public abstract void validaInsert(ArrayList<XCampo> lista);

    /**
     * Keeps a snapshot of the other field's text at this moment, which getGdaValor returns
     * unchanged.
     */
    public void setGdaValor(XCampo campo) {
        gdaValor = campo.getDato();
    }

    public String getGdaValor() {
        return gdaValor;
    }

    public abstract JComponent getComponent();

    public int getTotSize() {
        return totSize;
    }

    public void setTotSize(int totSize) {
        this.totSize = totSize;
    }

    private boolean estaEnValida = false;

    /**
     * Se pone cuando se inicializa una validacion
     */
    public void setEnValida(boolean estaEnValida) {
        this.estaEnValida = estaEnValida;
    }

    /**
     * Se pone cuando se inicializa una validacion
     */
    public boolean isEnValida() {
        return estaEnValida;
    }

    public abstract boolean isInicializado();

    /**
     * Starts at 1 until a caller sets a display size.
     */
    private int tamañoDisplay = 1;

    public void setTamañoDisplay(int tamañoDisplay) {
        this.tamañoDisplay = tamañoDisplay;
    }

    public int getTamañoDisplay() {
        return tamañoDisplay;
    }
}
