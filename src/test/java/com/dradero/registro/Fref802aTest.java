package com.dradero.registro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradero.fd.Empresa;
import com.lordavex.ProgramaPrueba;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** The evaluation period counts DIAS_EVALUACION days from the company's install date. */
public class Fref802aTest {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arranca();
    }

    private static boolean validaConAlta(int diasAtras) {
        Empresa empresa = new Empresa();
        empresa.empNum.setDato(1);
        empresa.leeRandom();
        empresa.empAlta.setDato(new Date(System.currentTimeMillis() - diasAtras * 86400000L));
        empresa.regraba();
        return new Fref802a().validaCad();
    }

    @Test
    public void dentroYFueraDelPeriodo() {
        try {
            assertTrue(validaConAlta(0));
            assertTrue(validaConAlta(Fref802a.DIAS_EVALUACION - 1));
            assertFalse(validaConAlta(Fref802a.DIAS_EVALUACION));
            assertFalse(validaConAlta(-1));
        } finally {
            validaConAlta(0);
        }
    }
}
