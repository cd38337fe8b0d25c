/*
 * Holds one named value for an XML attribute plus a required flag, cleaning the text as it is
 * stored so getDato never returns null.
 */
package com.dradero.cfdi;

import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.XCampo;

public class CampoXML {

    private String name;
    private String dato;
    private boolean requerido;

    public CampoXML(boolean requerido) {
        this.requerido = requerido;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Numeric text is trimmed and stripped of commas, so " 1,234.50" becomes "1234.50". It is kept
     * only when the field is not initialised or this value is required; otherwise the value is "".
     */
    public void setDato(XCampo dato) {
        if (dato instanceof NumeroAbstract) {
            if (!((NumeroAbstract) dato).isInicializado() || requerido) {
                this.dato = dato.getDato().trim().replace(",", "");
            } else {
                this.dato = "";
            }
        } else {
            setDato(dato.getDato());
        }
    }

    public void setDato(CampoXML dato) {
        setDato(dato.getDato());
    }

    /**
     * Null becomes "", '|' is removed, '*' becomes a space, then the result is trimmed: "a|b*c"
     * gives "ab c".
     */
    public void setDato(String dato) {
        dato = (dato == null ? "" : dato);
        dato = dato.replace("|", "");
        dato = dato.replace("*", " ");
        this.dato = dato.trim();
    }

    public String getDato() {
        return (dato == null ? "" : dato);
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }

    public boolean isRequerido() {
        return requerido;
    }
}
