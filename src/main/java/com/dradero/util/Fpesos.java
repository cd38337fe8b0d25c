/*
 * Spells out an amount in Spanish words. convertirLetras rounds the absolute value to cents and
 * splits it into whole units and cents, and letras builds the words recursively by millions,
 * thousands and hundreds down to the fixed tables. The currency code given at construction picks
 * the ending: MXN gives "pesos NN/100 M.N.", and any other code gives its description, the cents
 * and the code.
 */
package com.dradero.util;

import com.dradero.campos.NumeroAbstract;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Convierte una cantidad a letra, por ejemplo 1234.56 en pesos:
 * "MIL DOSCIENTOS TREINTA Y CUATRO PESOS 56/100 M.N.".
 */
public class Fpesos {

    /**
     * Read directly for 0 to 29, since Spanish writes each of those as one word; DECENAS is only
     * read from index 3, so n / 10 indexes it directly.
     */
    private static final String[] UNIDADES = {"cero", "uno", "dos", "tres", "cuatro", "cinco", "seis",
        "siete", "ocho", "nueve", "diez", "once", "doce", "trece", "catorce", "quince", "dieciséis",
        "diecisiete", "dieciocho", "diecinueve", "veinte", "veintiuno", "veintidós", "veintitrés",
        "veinticuatro", "veinticinco", "veintiséis", "veintisiete", "veintiocho", "veintinueve"};
    private static final String[] DECENAS = {"", "", "", "treinta", "cuarenta", "cincuenta", "sesenta",
        "setenta", "ochenta", "noventa"};
    private static final String[] CENTENAS = {"", "ciento", "doscientos", "trescientos", "cuatrocientos",
        "quinientos", "seiscientos", "setecientos", "ochocientos", "novecientos"};

    private String moneda;
    private String monDescrip;

    public Fpesos() {
        this("MXN", "Peso Mexicano");
    }

    public Fpesos(String moneda, String monDescrip) {
        this.moneda = moneda;
        this.monDescrip = monDescrip;
    }

    public String convertirLetras(NumeroAbstract numero) {
        return convertirLetras(numero, true);
    }

    /**
     * Con moneda da el importe en mayúsculas con el nombre de la moneda y los centavos; sin ella,
     * solo el número entero en letra.
     */
    public String convertirLetras(NumeroAbstract numero, boolean conMoneda) {
        // Rounds half up before splitting and drops the sign, e.g. -12.345 becomes 12.35: enteros
        // 12, centavos 35.
        BigDecimal cantidad = numero.getBigDecimal().abs().setScale(2, RoundingMode.HALF_UP);
        long enteros = cantidad.longValue();
        if (!conMoneda) {
            return letras(enteros, false);
        }
        // The remainder by one shifted two places gives the cents, 0 to 99, e.g. 1234.56 gives
        // 0.56 and then 56.
        int centavos = cantidad.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        String nombre;
        if (moneda.equals("MXN")) {
            // The singular is used only for exactly one whole peso: 1.50 gives "UN PESO 50/100
            // M.N.".
            nombre = (enteros == 1 ? "peso " : "pesos ") + String.format("%02d", centavos) + "/100 M.N.";
        } else {
            nombre = monDescrip + " " + String.format("%02d", centavos) + "/100 " + moneda;
        }
        return (letras(enteros, true) + " " + nombre).toUpperCase();
    }

    /** apocope: "uno" se escribe "un" antes de un sustantivo (veintiún pesos, un mil). */
    private String letras(long n, boolean apocope) {
        if (n >= 1000000) {
            long millones = n / 1000000;
            // Millions and thousands recurse with apocope on because a noun follows, e.g. 21000000
            // gives "veintiún millones"; the remainder keeps the caller's flag.
            String tmp = millones == 1 ? "un millón" : letras(millones, true) + " millones";
            return n % 1000000 == 0 ? tmp : tmp + " " + letras(n % 1000000, apocope);
        }
        if (n >= 1000) {
            long miles = n / 1000;
            String tmp = miles == 1 ? "mil" : letras(miles, true) + " mil";
            return n % 1000 == 0 ? tmp : tmp + " " + letras(n % 1000, apocope);
        }
        if (n >= 100) {
            // 100 alone is "cien", while 101 to 199 take "ciento", e.g. 150 gives "ciento
            // cincuenta".
            if (n == 100) {
                return "cien";
            }
            return n % 100 == 0 ? CENTENAS[(int) n / 100] : CENTENAS[(int) n / 100] + " " + letras(n % 100, apocope);
        }
        String tmp;
        if (n < 30) {
            tmp = UNIDADES[(int) n];
        } else {
            // From 30 to 99 the tens and units are joined by "y", e.g. 45 gives "cuarenta y
            // cinco".
            tmp = n % 10 == 0 ? DECENAS[(int) n / 10] : DECENAS[(int) n / 10] + " y " + UNIDADES[(int) n % 10];
        }
        if (apocope && tmp.endsWith("uno")) {
            // The final "o" is dropped, so 31 pesos reads "treinta y un", and veintiuno takes its
            // accented short form.
            tmp = tmp.equals("veintiuno") ? "veintiún" : tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }
}
