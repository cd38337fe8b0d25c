/*
 * Integer field built on the shared numeric base. It strips any decimal part from inserted text
 * before the base filtering, reads its text as an int, and queries the owning table's getMax for
 * its column name.
 */
package com.dradero.campos;

public class Entero extends NumeroAbstract {

    /**
     * Copied to clones.
     */
    public boolean tipoSaldo = false;

    public Entero(String mascara) {
        this(mascara, false);
    }

    public Entero(String mascara, boolean tipoSaldo) {
        super();
        this.tipoSaldo = tipoSaldo;
        this.mascara = mascara;
        init();

    }

    /**
     * Returns -1 when the field has no table.
     */
    public int getMax() {
        if (getTablaParent() == null) {
            return -1;
        }
        return getTablaParent().getMax(getName());
    }

    @Override
    String myInsertString(String str) {
        String tmp0 = "";
        boolean conPunto = false;
        for (int i = 0; i < str.length(); i++) {
            if (str.toCharArray()[i] == '.') {
                conPunto = true;
            } else if (str.toCharArray()[i] == '-' && conSigno) {
                tmp0 += str.toCharArray()[i];
            } else if (!conPunto) {
                tmp0 += str.toCharArray()[i];
            }
        }

        return super.myInsertString(tmp0);
    }

    private int num = 0;

    public int getInt() {
        // Removes outer spaces, commas and percent signs before parsing. Text that still fails to
        // parse, including empty text, yields 0. Example: 1,234 gives 1234, and 12.5 gives 0.
        num = 0;
        try {
            num = Integer.parseInt(getDato().trim().replace(",", "").replace("%", ""));
        } catch (NumberFormatException ex) {

        }
        return num;
    }

    public Entero[][] occurs(int x, int y) {
        Entero[][] resultado = new Entero[x][y];
        for (int i = 0; i < x; i++) {
            resultado[i] = occurs(y);
        }
        return resultado;
    }

    public Entero[] occurs(int num) {
        Entero[] resultado = new Entero[num];
        for (int i = 0; i < num; i++) {
            resultado[i] = clone();
        }
        return resultado;
    }

    @Override
    public Entero clone() {
        Entero campo = new Entero(mascara, tipoSaldo);
        campo.setName(getName());
        campo.conSigno = conSigno;
        return campo;
    }

}
