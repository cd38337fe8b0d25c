// Stand-in for the PAC's SOAP services (stamp, registration, cancel): publishes on this machine the
// project's own service interfaces, doing the work the program asks of them, for tests and tries.
// The program reaches it through stubs/resources/META-INF/jax-ws-catalog.xml, which maps the fixed
// WSDL URLs to the addresses below.
package stubs.pac;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.xml.ws.Endpoint;

public class ServidorPac {

    public static final String HOST = "127.0.0.1";
    public static final int PUERTO = 8089;

    private static final List<Endpoint> PUBLICADOS = new ArrayList<>();

    /**
     * Publishes the three endpoints (JDK http server) and returns. Accounts and stamps are kept
     * under stubs-datos/pac/ of the working folder, so a restart keeps them; the key that signs
     * SelloSAT is made anew at every start.
     */
    public static void inicia() throws Exception {
        Path carpeta = Paths.get("stubs-datos", "pac");
        RegistrosPac registros = new RegistrosPac(carpeta);
        KeyPairGenerator generador = KeyPairGenerator.getInstance("RSA");
        generador.initialize(2048);
        KeyPair llaves = generador.generateKeyPair();
        String base = "http://" + HOST + ":" + PUERTO;
        PUBLICADOS.add(Endpoint.publish(base + "/stamp", new TimbradoPac(registros, llaves.getPrivate())));
        PUBLICADOS.add(Endpoint.publish(base + "/registration", new RegistroPac(registros)));
        PUBLICADOS.add(Endpoint.publish(base + "/cancel", new CancelacionPac(registros)));
        System.out.println("PAC local en " + base + " (stamp, registration, cancel)");
    }

    /** Stops the three endpoints, as when the PAC can't be reached; inicia() publishes them again. */
    public static void detiene() {
        for (Endpoint endpoint : PUBLICADOS) {
            endpoint.stop();
        }
        PUBLICADOS.clear();
    }

    public static void main(String[] args) throws Exception {
        inicia();
        new CountDownLatch(1).await();
    }
}
