package com.dradero.util;

import static org.junit.Assert.assertEquals;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;

import org.junit.Test;

/** Amounts in words, as the invoice's "IMPORTE CON LETRA" and Fecha.getFechaConLetra use them. */
public class FpesosTest {

    private static Numero numero(String dato) {
        Numero numero = new Numero("###,###,##0.00");
        numero.setDato(dato);
        return numero;
    }

    @Test
    public void importeEnPesosConCentavos() {
        assertEquals("MIL DOSCIENTOS TREINTA Y CUATRO PESOS 56/100 M.N.",
                new Fpesos("MXN", "Peso Mexicano").convertirLetras(numero("1,234.56")));
        assertEquals("UN PESO 00/100 M.N.", new Fpesos().convertirLetras(numero("1.00")));
        assertEquals("VEINTIÚN MIL CIEN PESOS 05/100 M.N.", new Fpesos().convertirLetras(numero("21100.05")));
        assertEquals("DOS MILLONES QUINIENTOS UN MIL PESOS 99/100 M.N.", new Fpesos().convertirLetras(numero("2501000.99")));
    }

    @Test
    public void otraMonedaLlevaSuDescripcionYClave() {
        assertEquals("CIENTO DIECISÉIS DÓLAR AMERICANO 50/100 USD",
                new Fpesos("USD", "Dólar americano").convertirLetras(numero("116.50")));
    }

    @Test
    public void sinMonedaSoloLaCantidad() {
        Entero entero = new Entero("0000");
        entero.setDato("2026");
        assertEquals("dos mil veintiséis", new Fpesos().convertirLetras(entero, false));
        entero = new Entero("00");
        entero.setDato("21");
        assertEquals("veintiuno", new Fpesos().convertirLetras(entero, false));
    }
}
