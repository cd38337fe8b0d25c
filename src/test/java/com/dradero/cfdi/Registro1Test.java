package com.dradero.cfdi;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.acepta;
import static com.lordavex.ProgramaPrueba.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.util.ArmaPanel;
import com.lordavex.ProgramaPrueba;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.pac.ServidorPac;

/** 4-1-2 Datos fiscales: the RFC is registered with the PAC (the stand-in) before invoicing. */
public class Registro1Test {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arranca();
    }

    private static Fiscales fiscales() {
        Fiscales fiscal = new Fiscales();
        fiscal.fisNum.setDato(1);
        fiscal.leeRandom();
        return fiscal;
    }

    @Test
    public void registraElRfcConElPac() throws Exception {
        ProgramaPrueba.registraEmisor();
        assertTrue(ConstantCFDI.CERTIFICADO);
        assertTrue(ConstantCFDI.DATOS_FISCALES);
        assertEquals("AAA010101AAA", fiscales().fisRegValid.getDato());
        assertEquals(6000, fiscales().fisCP.getInt());

        // with the PAC out of reach the account is not activated and fisRegValid stays empty
        Fiscales fiscal = fiscales();
        fiscal.fisRegValid.setDato("");
        fiscal.regraba();
        ServidorPac.detiene();
        List<String> mensajes;
        try {
            ArmaPanel registro = abre("Registro1");
            mensajes = acepta(registro);
        } finally {
            ServidorPac.inicia();
        }
        assertTrue(mensajes.toString(), mensajes.toString().contains("Error:6"));
        assertFalse(ConstantCFDI.DATOS_FISCALES);
        assertEquals("", fiscales().fisRegValid.getDato());

        // back in reach: the RFC the PAC already holds is taken as registered
        ArmaPanel registro = abre("Registro1");
        Fiscales enPantalla = campo(registro, "fiscal");
        SwingUtilities.invokeAndWait(() -> enPantalla.fisNom.setDato("EMPRESA DE PRUEBA SA DE CV"));
        mensajes = acepta(registro);
        assertTrue(mensajes.toString(), mensajes.toString().contains("Cuenta registrada"));
        assertTrue(ConstantCFDI.DATOS_FISCALES);
        assertEquals("AAA010101AAA", fiscales().fisRegValid.getDato());
    }

    @Test
    public void agregaClienteDistingueRfcNuevoYExistente() {
        String rfc = "HAA" + (100000 + (int) (Math.random() * 899999)) + "AB1";
        AgregaCliente agrega = new AgregaCliente();
        assertEquals(0, agrega.agrega(rfc, "", ""));
        assertEquals("Account Created successfully", agrega.getMessage());
        assertEquals(1, new AgregaCliente().agrega(rfc, "", ""));
    }
}
