package com.dradero.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The RFC typed in clients, fiscal data and students: symbols are dropped before the check. */
public class ValidaRFCTest {

    @Test
    public void validaElRfcYaLimpio() {
        ValidaRFC valida = new ValidaRFC();
        assertEquals("AAA010101AAA", valida.ordenaRFC("aaa-010101-aaa"));
        assertTrue(valida.getMensajeError(), valida.isValido());
        assertEquals("ABC123", valida.ordenaRFC("ABC 123"));
        assertFalse(valida.isValido());
    }
}
