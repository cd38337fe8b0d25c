/*
 * Recovers missing stamped CFDI XML from the server into the local Cfd table. The constructor
 * opens a VALIDA_UUIDS session with the series string. recibeFolios reads a record count, progress
 * numbers and then a file of lines in the form rfc|serie|folio|reference. procesaFolios makes sure
 * a Cfd row exists for each valid line. When that row's stored XML gives no UUID, it opens a
 * RECUPERA_XML_TIMBRADO session with the reference and stores the returned XML. procesaXML and
 * getUUID share the comprobante, jc and u fields, and each call overwrites them.
 */
package com.lordavex.conect;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.timbra.comprobante.Comprobante;
import com.dradero.timbra.timbre.TimbreFiscalDigital;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.DraderoClient;
import com.dradero.util.LeeArchivo;
import com.dradero.util.ProcesoSecuencial;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

/**
 * Recupera del servidor los XML de los CFDI que faltan.
 */
public class Conect001a {

    private JAXBContext jc;
    private Unmarshaller u;
    private Comprobante comprobante;
    private InputStream stream;
    private Cfd cfd = new Cfd();
    private List list;
    private TimbreFiscalDigital timbre;
    private Element elemento;
    private DraderoClient client;
    private Numero diagnostica;
    private Entero agregados;
    private Numero recibe;
    private JLabel conecta;
    private String rfc;

    /**
     * Does all the work on construction. The caller gets control back only after the whole list
     * has been processed or the connection has failed.
     */
    public Conect001a(String rfc, String series, JLabel conecta, Numero diagnostica, Numero recibe, Entero agregados) {
        this.agregados = agregados;
        this.rfc = rfc;
        this.diagnostica = diagnostica;
        this.conecta = conecta;
        this.recibe = recibe;
        conecta.setText("Estableciendo conexión.");
        client = new DraderoClient();
        try {
            if (client.abre(DraderoClient.VALIDA_UUIDS, series)) {
                conecta.setText("Conexión establecida con exito.");
                File file = recibeFolios(client);
                // The listing session is closed before processing, because procesaFolios opens a
                // new session for each XML it downloads.
                client.close();
                if (file != null) {
                    procesaFolios(client, file);
                    // The temporary listing file is removed once every line has been read. It is
                    // not removed when an exception skips this line.
                    file.delete();
                }
            } else {
                conecta.setText("Error al conectar, reintente mas tarde.");
            }
        } catch (IOException ex) {
            Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private int recibidos = 0;
    private int numReg = 0;
    private BigDecimal porcen;
    private int totalReg = 0;
    private String[] registro;

    /**
     * Returns null when the server reports zero records, so procesaFolios is never called.
     * Otherwise the record file is returned after the progress loop ends.
     */
    private File recibeFolios(DraderoClient client) throws IOException {
        //recibe el total de registros y luego el archivo con los folios
        totalReg = client.recibirInt();
        if (totalReg == 0) {
            return null;
        }
        new ProcesoSecuencial() {

            public boolean subLectura() {
                try {
                    // Progress uses the number received in the previous round. For example, numReg
                    // 50 of totalReg 200 shows 25.00%, and only then is the next number read.
                    porcen = new BigDecimal(numReg * 100.00 / totalReg);
                    recibe.setDato(porcen);
                    numReg = client.recibirInt();//este es el numReg que se procesa
                    //y el que se leyo antes es el totalReg para que calcule
                    //el promedio mientras recibe
                    if (numReg >= 0) {
                        // A non-negative number means more records are on the way. A negative
                        // number, or a read error, ends the loop, after which the file itself is
                        // received.
                        return true;
                    }
                    return false;
                } catch (IOException ex) {
                    Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, null, ex);
                }
                return false;
            }
        };
        // Forces 100% once the loop has ended, since the last percentage shown was computed before
        // the final number arrived.
        recibe.setDato(100);
        return client.recibirArch();
    }

    private void procesaFolios(DraderoClient client, File file) throws IOException {
        agregados.inicializa();
        new LeeArchivo(file) {

            public void subLectura(String linea) {
                //el registro es: rfc|serie|folio|referencia de descarga
                try {
                    // Counts every line, including the ones rejected below, so the diagnostic
                    // percentage reaches 100% at the last line when the file has totalReg lines.
                    recibidos++;
                    //separo los campos en un arreglo de string
                    registro = linea.split("[|]");
                    // Only lines with exactly four fields, the issuer's own RFC and non-empty
                    // series, folio and reference are processed. For example, "RFC|A|15|ref"
                    // passes when RFC matches, while "RFC|A||ref" is ignored.
                    if (registro.length == 4 && registro[0].equals(rfc)
                            && !registro[1].equals("") && !registro[2].equals("")
                            && !registro[3].equals("")) {//si tiene 4 campos
                        //si el registro no existe se le agrega la clave
                        cfd.inicializa();
                        cfd.cfdSer.setDato(registro[1]);
                        cfd.cfdFol.setDato(registro[2]);
                        // Looks up the row by series and folio, and inserts it with just that key
                        // when it is missing. That gives the later regraba a row to update.
                        if (!cfd.leeRandom()) {
                            cfd.insert();
                        }
                        porcen = new BigDecimal(recibidos * 100.00 / totalReg);
                        diagnostica.setDato(porcen);
                        ArmaPanelComponent.setMensaje(linea);
                        // An empty UUID means the stored XML is missing, does not parse, or has no
                        // stamp. In each case the XML is downloaded again.
                        String uuid = getUUID(cfd.cfdXMLv2.getBytes());
                        if (uuid.equals("")) {
                            if (client.abre(DraderoClient.RECUPERA_XML_TIMBRADO, registro[3])) {
                                conecta.setText("Conexión establecida con exito.");
                                try {
                                    byte[] tmp = client.recibirBytes();
                                    client.close();
                                    // Counted as received as soon as bytes arrive, before the
                                    // parse checks below.
                                    agregados.setDato(agregados.getInt() + 1);
                                    comprobante = procesaXML(tmp);
                                    //si el primer intento fallo
                                    //convierto el arreglo de byte a cadena en latin1,
                                    //sustituyo el CR con su referencia
                                    //y lo damos en UTF-8
                                    if (comprobante == null) {
                                        // Decoding as ISO-8859-1 maps each byte to one character,
                                        // so this step cannot fail. For example, byte E9 becomes é
                                        // and is written back as the two UTF-8 bytes C3 A9.
                                        // Carriage returns become the &#13; character reference,
                                        // so XML parsing does not drop them. The converted bytes
                                        // are the ones saved.
                                        tmp = new String(tmp, "ISO-8859-1").replace("\r", "&#13;").getBytes("UTF-8");
                                        comprobante = procesaXML(tmp);
                                    }
                                    if (comprobante == null) {
                                        // If neither attempt parses, the record is logged and
                                        // skipped.
                                        Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, "XML no valido: {0}", linea);
                                        return;
                                    }
                                    cfd.cfdXMLv2.setDato(tmp);
                                    cfd.cfdRecu.setDato(1);//datos recibido
                                    cfd.cfdCode.setDato(0);//diferente a error en timbre
                                    cfd.regraba();
                                } catch (IOException ex) {
                                    Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else {
                                conecta.setText("Error al conectar, reintente mas tarde.");
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        };
    }

    /**
     * Returns the UUID from the TimbreFiscalDigital element of the complement. It returns "" when
     * the bytes do not parse, when there is no complement, or when no stamp is found.
     */
    private String getUUID(byte[] bytes) {
        comprobante = procesaXML(bytes);
        if (comprobante == null) {
            return "";
        }
        if (comprobante.getComplemento() == null) {
            return "";
        }
        list = comprobante.getComplemento().getAny();
        timbre = null;
        String ret = null;
        // Every element of the complement is checked. If there are several stamp elements, the
        // last one's UUID is kept, and a stamp that fails to unmarshal is printed and skipped.
        for (Iterator it = list.iterator(); it.hasNext();) {
            elemento = (Element) it.next();
            try {
                if (elemento.getLocalName().equals("TimbreFiscalDigital")) {
                    jc = JAXBContext.newInstance(TimbreFiscalDigital.class.getPackage().getName());
                    u = jc.createUnmarshaller();
                    timbre = (TimbreFiscalDigital) u.unmarshal(elemento);
                    ret = timbre.getUUID();
                }
            } catch (JAXBException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ret == null) {
            return "";
        }
        return ret;
    }

    /**
     * Returns null for null or empty bytes and for content that JAXB rejects as a Comprobante,
     * which lets callers retry or skip. Other JAXB or runtime errors are logged, and then
     * System.exit(0) ends the program.
     */
    private Comprobante procesaXML(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }//el procesamiento para los xml timbrados
        try {
            stream = new ByteArrayInputStream(bytes);
            jc = JAXBContext.newInstance(Comprobante.class.getPackage().getName());
            u = jc.createUnmarshaller();
            comprobante = (Comprobante) u.unmarshal(stream);
            return comprobante;
        } catch (UnmarshalException e) {
            return null;
        } catch (JAXBException e) {
            Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, "ERROR2", e);
        } catch (Exception e) {
            Logger.getLogger(Conect001a.class.getName()).log(Level.SEVERE, "ERROR3", e);
        }
        System.exit(0);
        return null;
    }
}
