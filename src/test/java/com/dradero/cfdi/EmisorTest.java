package com.dradero.cfdi;

import static org.junit.Assert.assertTrue;

import com.lordavex.ProgramaPrueba;

import org.junit.BeforeClass;
import org.junit.Test;

public class EmisorTest {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arranca();
    }

    @Test
    public void registraCertificadoYDatosFiscales() throws Exception {
        System.out.println(ProgramaPrueba.registraEmisor());
        assertTrue(ConstantCFDI.CERTIFICADO);
        assertTrue(ConstantCFDI.DATOS_FISCALES);
    }
}
