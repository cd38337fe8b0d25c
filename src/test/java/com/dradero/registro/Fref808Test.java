package com.dradero.registro;

import static com.lordavex.ProgramaPrueba.abre;
import static com.lordavex.ProgramaPrueba.acepta;
import static com.lordavex.ProgramaPrueba.campo;
import static com.lordavex.ProgramaPrueba.csd;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Certifi;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonArch;
import com.lordavex.ProgramaPrueba;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** 4-1-3 Certificado fiscal: the .cer, .key and password go into Certifi row 1 only when they match. */
public class Fref808Test {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arranca();
    }

    private static byte[][] filaCertifi() {
        Certifi certifi = new Certifi();
        certifi.cerNum.setDato(1);
        if (!certifi.leeRandom()) {
            return new byte[][] {};
        }
        return new byte[][] {certifi.cerArchKey.getBytes(), certifi.cerArchPass.getDato().getBytes(),
                certifi.cerArchRSA.getBytes()};
    }

    private static List<String> captura(ArmaPanel pantalla, File cer, File key, String clave) throws Exception {
        Certifi certifi = campo(pantalla, "certifi");
        BotonArch archCer = campo(pantalla, "archCer");
        BotonArch archKey = campo(pantalla, "archKey");
        SwingUtilities.invokeAndWait(() -> {
            archCer.ejecuta(cer);
            archKey.ejecuta(key);
            certifi.cerArchPass.setDato(clave);
        });
        return acepta(pantalla);
    }

    @Test
    public void guardaSoloCertificadoConSuLlaveYContrasena() throws Exception {
        // a key of another pair: unencrypted PKCS#8, which the password does not guard
        File otraLlave = File.createTempFile("otra", ".key");
        otraLlave.deleteOnExit();
        KeyPairGenerator generador = KeyPairGenerator.getInstance("RSA");
        generador.initialize(2048);
        Files.write(otraLlave.toPath(), generador.generateKeyPair().getPrivate().getEncoded());

        byte[][] antes = filaCertifi();
        ArmaPanel pantalla = abre("com.dradero.registro.Fref808");

        List<String> mensajes = captura(pantalla, csd("prueba.cer"), csd("prueba.key"), "otraclave");
        assertTrue(mensajes.toString(), mensajes.toString().contains("La contraseña no abre la llave privada"));
        assertArrayEquals(antes, filaCertifi());

        mensajes = captura(pantalla, csd("prueba.cer"), otraLlave, "12345678a");
        assertTrue(mensajes.toString(), mensajes.toString().contains("no corresponde al certificado"));
        assertArrayEquals(antes, filaCertifi());

        mensajes = captura(pantalla, csd("prueba.cer"), csd("prueba.key"), "12345678a");
        assertTrue(mensajes.toString(), mensajes.toString().contains("Certificado de Sello Digital registrado"));
        assertTrue(ConstantCFDI.CERTIFICADO);
        Certifi certifi = new Certifi();
        certifi.cerNum.setDato(1);
        assertTrue(certifi.leeRandom());
        assertEquals("30001000000500003416", certifi.cerCerti.getDato());
        assertEquals("12345678a", certifi.cerArchPass.getDato());
        assertArrayEquals(Files.readAllBytes(csd("prueba.cer").toPath()), certifi.cerArchCer.getBytes());
        assertArrayEquals(Files.readAllBytes(csd("prueba.key").toPath()), certifi.cerArchKey.getBytes());
        assertTrue(certifi.cerVigFin.getDate().after(certifi.cerVigIni.getDate()));
        assertTrue(new String(certifi.cerArchRSA.getBytes()).startsWith("-----BEGIN RSA PRIVATE KEY-----"));
    }
}
