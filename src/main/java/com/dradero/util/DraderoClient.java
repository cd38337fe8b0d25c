/*
 * Talks to a remote server over plain TCP on port 6903 of HOST, opening a new connection for each
 * operation. abre must run first: it opens the socket, sends a pipe-separated handshake and
 * returns true only when the server answers "CONECTADO", after which the send and receive methods
 * exchange length-prefixed blocks. Strings and byte blocks carry a 4-byte int length, and files
 * carry an 8-byte long length. The socket, both streams and the scratch counters are instance
 * fields that every method shares, so calls on one instance must not overlap. A downloaded update
 * is kept as temp/tmpJar only if it is a jar holding classes under the product's package.
 */
package com.dradero.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DraderoClient {

    /**
     * Process codes a caller can pass to abre. This class itself only uses the literal codes 1, 4
     * and 6.
     */
    public static final int VALIDA_UUIDS=9;
    public static final int RECUPERA_XML_TIMBRADO=10;
    public static final int RECUPERA_DIREC=13;
    public static final int VALIDA_CANCEL=14;
    public static final int RECUPERA_XML_CANCEL=15;

    /**
     * These are static and shared by every instance. abre reads them on each connect, so they must
     * be set first, and rfcIp must not be null because abre calls equals on it.
     */
    public static String HOST;
    public static String rfcIp;
    public static String nombre="";

    /**
     * Sends process 1 with parameters such as "v5|" followed by the product id when version is
     * "5". The server then sends one file. The splash text is cleared whether or not the
     * connection succeeded.
     */
    public void pideActualizacion(String version) {
        Inicio.renderSplashFrame("Descargando actualizaciones");
        Inicio.renderSplashFrame1("");
        if (abre(1, "v" + version + "|" + Inicio.PRODUCTO_ID)) {
            try {
                solicitaActualizacion();
                socket.close();
            } catch (IOException ex) {
                Logger.getLogger(DraderoClient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Inicio.renderSplashFrame("");
        Inicio.renderSplashFrame1("");
    }

    /**
     * Sends process 4 with the folio, then the XML as one length-prefixed block. A refused
     * handshake sends nothing and raises no exception.
     */
    public void enviarFacturaXML(String folio, byte[] bytes) throws IOException {
        if (abre(4, folio)) {
            enviar(bytes);
            socket.close();
        }
    }

    /**
     * Sends process 6, and the server's temp file is moved to guardarComo. A zero length from the
     * server gives null, so nothing is moved.
     */
    public void solicitarArchivo(String archivoSolicitado, String guardarComo) throws IOException {
        if (abre(6, archivoSolicitado)) {
            File f = recibirArch();
            if (f != null) {
                f.renameTo(new File(guardarComo));
            }
            socket.close();
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    /**
     * The 10-second timeout applies to every later blocking read on this socket. Any I/O failure
     * is printed and reported as false, not thrown. An empty rfcIp is sent as a fixed test
     * identifier.
     */
    public boolean abre(int proceso, String parametros) {
        try {
            socket = new Socket(DraderoClient.HOST, 6903);
            socket.setSoTimeout(10000);
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            dataInputStream = new DataInputStream(socket.getInputStream());
            String rfcTmp=rfcIp;
            if (rfcTmp.equals("")) rfcTmp="RFC-PRUEBARFC";
            enviar(rfcTmp + "|" + nombre + "|" + proceso + "|" + parametros);
            String tmp = recibirString();
            if (!tmp.equals("CONECTADO")) {
                return false;
            }
            return true;
        } catch (SocketTimeoutException ex) {
            System.out.println(ex);
            return false;
        } catch (UnknownHostException ex) {
            System.out.println(ex);
            return false;
        } catch (IOException ex) {
            System.out.println(ex);
            return false;
        }
    }

    /**
     * The body is read from the socket's raw input stream. This works alongside dataInputStream
     * because DataInputStream keeps no buffer of its own. Each read asks for at most BUFFER bytes
     * and may return fewer, so the loop runs until the accumulated string reaches size. For
     * example, size 100000 asks for 65536 first, then for the rest.
     */
    public String recibirString() throws IOException {
        size = dataInputStream.readInt();
        tmpString = "";
        while (tmpString.length() < size) {
            tmpInt = size - tmpString.length();
            if (tmpInt < BUFFER) {
                tmpBytes = new byte[tmpInt];
            } else {
                tmpBytes = new byte[BUFFER];
            }
            tmpInt = socket.getInputStream().read(tmpBytes);
            tmpString += new String(tmpBytes, 0, tmpInt);
        }
        return tmpString;
    }

    public int recibirInt() throws IOException {
        return dataInputStream.readInt();
    }

    /**
     * Reads a long length, then streams that many bytes into a new tmp- file under temp/, which is
     * relative to the working directory. Zero length, or any IOException (which is logged),
     * returns null.
     */
    public File recibirArch() {
        try {
            sizeLong=dataInputStream.readLong();
            if (sizeLong == 0) {
                return null;
            }
            Inicio.progressBar.setString("");
            Inicio.progressBar.setVisible(true);
            Inicio.renderSplashFrame("Recibiendo");
            File directorio = new File("temp/");
            if (!directorio.exists()) {
                directorio.mkdirs();
            }
            File fileTMP = File.createTempFile("tmp-", null, directorio);
            fileOutputStream = new FileOutputStream(fileTMP);
            totSizeLong = 0;
            while ( totSizeLong < sizeLong ) {
                tmpLong = sizeLong - totSizeLong;
                if (tmpLong < BUFFER) {
                    // The cast keeps every bit, since tmpLong is below BUFFER in this branch.
                    tmpBytes = new byte[(int) tmpLong];
                } else {
                    tmpBytes = new byte[BUFFER];
                }
                tmpInt = socket.getInputStream().read(tmpBytes);
                fileOutputStream.write(tmpBytes, 0, tmpInt);
                fileOutputStream.flush();
                totSizeLong += tmpInt;
                // The multiplication is done in long, so large files do not overflow. For example,
                // 65536 of 200000 bytes gives 32.
                int porcen = (int) (totSizeLong * 100 / sizeLong);
                Inicio.progressBar.setValue(porcen);
                Inicio.progressBar.setString(porcen + "%");
            }
            fileOutputStream.close();
            Inicio.renderSplashFrame("");
            Inicio.progressBar.setVisible(false);
            return fileTMP;
        } catch (IOException ex) {
            Logger.getLogger(DraderoClient.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Uses the same framing as recibirString, but collects raw bytes. A zero length returns an
     * empty array without reading further.
     */
    public byte[] recibirBytes() throws IOException {
        size = dataInputStream.readInt();
        if (size == 0) {
            return new byte[0];
        }
        stream = new ByteArrayOutputStream();
        totSize = 0;
        while ( totSize < size ) {
            tmpInt = size - totSize;
            if (tmpInt < BUFFER) {
                tmpBytes = new byte[tmpInt];
            } else {
                tmpBytes = new byte[BUFFER];
            }
            tmpInt = socket.getInputStream().read(tmpBytes);
            stream.write(tmpBytes, 0, tmpInt);
            totSize += tmpInt;
        }
        stream.flush();
        return stream.toByteArray();
    }

    public void enviar(int dato) throws IOException {
        dataOutputStream.writeInt(dato);
        dataOutputStream.flush();
    }

    /**
     * The prefix is the String's char count, and the payload uses the platform default charset.
     */
    public void enviar(String dato) throws IOException {
        dataOutputStream.writeInt(dato.length());
        socket.getOutputStream().write(dato.getBytes());
        socket.getOutputStream().flush();
    }

    /**
     * null goes out as a zero-length block, which recibirBytes reads back as an empty array.
     */
    private void enviar(byte[] bytes) throws IOException {
        if (bytes==null) {
            dataOutputStream.writeInt(0);
            socket.getOutputStream().flush();
        } else {
            dataOutputStream.writeInt(bytes.length);
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        }
    }

    private void solicitaActualizacion() throws IOException, SocketTimeoutException {
        File file = recibirArch();
        if (file != null) {
            verificaVersionNva(file);
        }
    }

    private ByteArrayOutputStream stream;
    private DataOutputStream dataOutputStream;
    private DataInputStream dataInputStream;
    private FileInputStream fileInputStream;
    private FileOutputStream fileOutputStream;
    private Socket socket;
    /**
     * Chunk cap of 65536 bytes for every receive loop.
     */
    private static final int BUFFER = 64 * 1024;
    private byte[] tmpBytes = new byte[BUFFER];
    private int tmpInt, size, totSize;
    private long tmpLong, sizeLong, totSizeLong;
    private String tmpString;

    /**
     * The file counts as an update only if some entry path starts with "com/" plus the product id.
     * A file that fails the check stays in temp/ under its generated name. A file that is not a
     * jar makes JarFile throw, and that IOException is logged.
     */
    private void verificaVersionNva(File file) {
        try {
            JarFile jf = new JarFile(file);
            Enumeration enu = jf.entries();
            boolean verificado = false;
            while (enu.hasMoreElements()) {
                JarEntry jarEntry = (JarEntry) (enu.nextElement());
                if (jarEntry.getName().startsWith("com/" + Inicio.PRODUCTO_ID)) {
                    verificado = true;
                    break;
                }
            }
            jf.close();
            if (verificado) {
                file.renameTo(new File("temp/tmpJar"));
            }
        } catch (IOException ex) {
            Logger.getLogger(DraderoClient.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
