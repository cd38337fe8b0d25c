// Stand-in for the PAC's records: the accounts registered by RFC and the UUIDs it stamped with their
// state, kept in plain files under stubs-datos/pac/ so a restart of the stand-in keeps them.
package stubs.pac;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RegistrosPac {

    static final String VIGENTE = "Vigente";
    static final String CANCELADO = "Cancelado";

    /** One stamped CFDI: a line uuid|estado|rfcEmisor|rfcReceptor|total|sello of timbres.txt. */
    static class Timbrado {
        String uuid;
        String estado;
        String rfcEmisor;
        String rfcReceptor;
        String total;
        String sello;

        String linea() {
            return uuid + "|" + estado + "|" + rfcEmisor + "|" + rfcReceptor + "|" + total + "|" + sello;
        }
    }

    private final Path archCuentas;
    private final Path archTimbres;
    private final Path carpetaXML;
    private final Set<String> cuentas = new LinkedHashSet<>();
    private final Map<String, Timbrado> timbres = new LinkedHashMap<>();

    RegistrosPac(Path carpeta) throws IOException {
        Files.createDirectories(carpeta);
        archCuentas = carpeta.resolve("cuentas.txt");
        archTimbres = carpeta.resolve("timbres.txt");
        carpetaXML = carpeta.resolve("xml");
        Files.createDirectories(carpetaXML);
        if (Files.exists(archCuentas)) {
            for (String linea : Files.readAllLines(archCuentas, StandardCharsets.UTF_8)) {
                if (!linea.trim().isEmpty()) {
                    cuentas.add(linea.trim());
                }
            }
        }
        if (Files.exists(archTimbres)) {
            for (String linea : Files.readAllLines(archTimbres, StandardCharsets.UTF_8)) {
                String[] campos = linea.split("\\|", -1);
                if (campos.length == 6) {
                    Timbrado t = new Timbrado();
                    t.uuid = campos[0];
                    t.estado = campos[1];
                    t.rfcEmisor = campos[2];
                    t.rfcReceptor = campos[3];
                    t.total = campos[4];
                    t.sello = campos[5];
                    timbres.put(t.uuid, t);
                }
            }
        }
    }

    synchronized List<String> cuentas(String rfc) {
        List<String> lista = new ArrayList<>();
        for (String cuenta : cuentas) {
            if (rfc == null || rfc.isEmpty() || cuenta.equals(rfc)) {
                lista.add(cuenta);
            }
        }
        return lista;
    }

    /** False when the RFC already has an account. */
    synchronized boolean agregaCuenta(String rfc) throws IOException {
        if (!cuentas.add(rfc)) {
            return false;
        }
        Files.write(archCuentas, cuentas, StandardCharsets.UTF_8);
        return true;
    }

    synchronized Timbrado timbre(String uuid) {
        return uuid == null ? null : timbres.get(uuid.trim().toUpperCase());
    }

    synchronized Timbrado timbrePorSello(String sello) {
        for (Timbrado t : timbres.values()) {
            if (t.sello.equals(sello)) {
                return t;
            }
        }
        return null;
    }

    synchronized void agregaTimbre(Timbrado t, String xml) throws IOException {
        Files.write(carpetaXML.resolve(t.uuid + ".xml"), xml.getBytes(StandardCharsets.UTF_8));
        timbres.put(t.uuid, t);
        guardaTimbres();
    }

    synchronized String xml(Timbrado t) throws IOException {
        return new String(Files.readAllBytes(carpetaXML.resolve(t.uuid + ".xml")), StandardCharsets.UTF_8);
    }

    synchronized void cancela(Timbrado t) throws IOException {
        t.estado = CANCELADO;
        guardaTimbres();
    }

    private void guardaTimbres() throws IOException {
        List<String> lineas = new ArrayList<>();
        for (Timbrado t : timbres.values()) {
            lineas.add(t.linea());
        }
        Files.write(archTimbres, lineas, StandardCharsets.UTF_8);
    }
}
