/*
 * Prints a report of the sales documents dated between two dates whose Cfd record has its
 * recovered flag set to 1. Each document gets one line with its folio, the client register value,
 * the fiscal folio UUID, its amounts and a status, and the report ends with totals. detalle walks
 * facmes sequentially and looks up the matching Cfd, Faccan and Clientes records for each row. It
 * calls procesaXML to fill the shared uuid field for the line being printed. The Numero arrays
 * hold both the current row and the running totals, split between facturas and every other
 * document type.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.ImprimeImagen;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;

import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Fref648a extends ImprimeImagen {

    private Facmes facmes = new Facmes();
    private Facmes1 facmes1 = new Facmes1();
    private Faccan faccan = new Faccan();
    private Articu articu = new Articu();
    private Cfd cfd = new Cfd();
    private Clientes clientes = new Clientes();
    /**
     * wCont counts active documents: [0] facturas, [1] every other document type.
     */
    private Numero wCont[] = new Numero("##,##0").occurs(2);
    /**
     * wCanc counts cancelled documents: [0] facturas, [1] other types, [2] cancelled ones with no
     * stored SAT acknowledgement.
     */
    private Numero wCanc[] = new Numero("##,##0").occurs(3);
    /**
     * For total, subt and iva, index 0 holds the row being printed, index 1 accumulates active
     * facturas and index 2 accumulates active documents of other types; cancelled rows never add
     * to 1 or 2.
     */
    private Numero total[] = new Numero("##,###,##0.00").occurs(3);
    private Numero subt[] = new Numero("##,###,##0.00").occurs(3);
    private Numero iva[] = new Numero("#,###,##0.00").occurs(3);
    private String wRfc;
    private Fecha wFecIni = new Fecha();
    private Fecha wFecFin = new Fecha();
    /**
     * Date of the last per-day heading printed, compared with each row's date to detect a change
     * of day.
     */
    private Fecha wGdaFec = new Fecha();
    private Fref643b fref643b;
    /**
     * Text handed to Fref643b and then used in the title and the per-day headings; each caller
     * seeds it with a prefix first.
     */
    private TextoMay rango = new TextoMay(50);
    /**
     * Fiscal folio for the current row; reset for every row and filled by procesaXML when the XML
     * has a timbre UUID.
     */
    private String uuid;
    private String serie;

    private String stat;

    /**
     * Stores the date range and clears every counter and accumulator; the link ties
     * facmes1.fac1Artic to articu's key and IVA flag.
     */
    public Fref648a(Fecha wFecIni, Fecha wFecFin) {

        this.wFecIni = wFecIni;
        this.wFecFin = wFecFin;
        facmes1.fac1Artic.ligarCampos(
                new AbstractCampo[]{
                    articu.artLla,   
                    articu.artIndIva,
                });

        wCont[0].setDato(0);
        wCont[1].setDato(0);
        wCanc[0].setDato(0);
        wCanc[1].setDato(0);
        wCanc[2].setDato(0);
        subt[0].setDato(0);
        subt[1].setDato(0);
        subt[2].setDato(0);
        iva[0].setDato(0);
        iva[1].setDato(0);
        iva[2].setDato(0);
        total[0].setDato(0);
        total[1].setDato(0);
        total[2].setDato(0);

    }

    private String wTitulo;

    @Override
    public String titulo() {

        // rango is seeded with "EL " before Fref643b receives it, and the title is built from
        // rango afterwards.
        rango.setDato("EL ");

        fref643b = new Fref643b(wFecIni, wFecFin, rango);
        wTitulo = "FACTURAS RECUPERADAS " + rango;
        return wTitulo;
    }

    @Override
    public void encabezado() {
        drawLine();
        tabulacion(0, 8, 23, 65, 80, 95, 101);
        write(
                "Folio",
                "Receptor",
                "Folio fiscal",
                "Subtotal  ",
                "I.V.A.",
                "Total",
                "Stat."
        );
        drawLine();

    }

    @Override
    public void detalle() {
        // Filter for the sequential read: facFecha between both dates inclusive, compared against
        // their text forms.
        serie = "facFecha>='" + wFecIni
                + "' AND facFecha<='" + wFecFin + "'";

        // subLectura runs once per matching facmes row; the counters and accumulators persist
        // across rows in the enclosing instance.
        new LecturaSecuencial(facmes, serie) {

            @Override
            public void subLectura() {

                ArmaPanelComponent.setMensaje(
                        "Procesando:" + facmes.facLLames);

                // Cfd is keyed by the sale's serie and folio; the read loads the XML and the
                // recovered flag.
                cfd.cfdSer.setDato(facmes.facSerie);
                cfd.cfdFol.setDato(facmes.facNumFac);
                uuid = "";
                cfd.leeRandom(cfd.cfdXMLv2, cfd.cfdRecu);
                // Only rows whose recovered flag equals 1 produce a line or touch any counter.
                if (cfd.cfdRecu.igual(1)) {
                    // Status 1 marks a cancelled document: it is counted under wCanc and its
                    // amounts are zeroed in memory, so the line shows zeros.
                    if (facmes.facSt.igual(1)) {
                        if (facmes.facTpoDocto.igual(Facmes.DOCTO_FACTURA)) {
                            wCanc[0].setDato(wCanc[0].add(1));
                        } else {
                            wCanc[1].setDato(wCanc[1].add(1));
                        }
                        facmes.facImpBto.setDato(0);
                        facmes.facImpIva.setDato(0);
                        total[0].setDato(0);
                        stat = "Canc";
                        // The cancellation record is read by the sale key; an empty acuse turns
                        // the status into "Canc**" and counts it in wCanc[2]. Example: two
                        // cancelled facturas, one without acuse, give wCanc[0]=2 and wCanc[2]=1.
                        faccan.fcanLLa.setDato(facmes.facLLames);
                        faccan.leeRandom(faccan.fcanAcuse);
                        byte xmlAc[] = faccan.fcanAcuse.getBytes();
                        if (xmlAc == null || xmlAc.length <= 0) {
                            stat = "Canc**";
                            wCanc[2].setDato(wCanc[2].add(1));
                        }
                    } else {
                        // Active row: total[0] = subtotal + IVA, e.g. 100.00 + 16.00 = 116.00,
                        // then added to the facturas bucket (index 1) or the other-type bucket
                        // (index 2).
                        total[0].setDato(
                                facmes.facImpBto.add(facmes.facImpIva));
                        stat = " ";
                        if (facmes.facTpoDocto.igual(Facmes.DOCTO_FACTURA)) {
                            wCont[0].setDato(wCont[0].add(1));
                            total[1].setDato(total[1].add(total[0]));
                            subt[1].setDato(subt[1].add(facmes.facImpBto));
                            iva[1].setDato(iva[1].add(facmes.facImpIva));

                        } else {
                            wCont[1].setDato(wCont[1].add(1));
                            total[2].setDato(total[2].add(total[0]));
                            subt[2].setDato(subt[2].add(facmes.facImpBto));
                            iva[2].setDato(iva[2].add(facmes.facImpIva));

                        }
                    }
                    // Taken after the branch, so cancelled rows print the zeroed amounts.
                    iva[0].setDato(facmes.facImpIva);
                    subt[0].setDato(facmes.facImpBto);
                    // The client is looked up by number, and whatever cliReg then holds is printed
                    // in the receptor column.
                    clientes.cliNum.setDato(facmes.facNumCte);
                    clientes.leeRandom(clientes.cliReg);
                    wRfc = clientes.cliReg.getDato();
                    // uuid keeps its empty value when there is no XML or the XML has no timbre.
                    byte xml[] = cfd.cfdXMLv2.getBytes();
                    if (xml != null && xml.length > 0) {
                        procesaXML(xml);
                    }
                    // Per-day headings appear only for multi-day ranges, each time the row date
                    // differs from the last heading's date.
                    if (!wFecIni.igual(wFecFin)) {
                        if (!wGdaFec.igual(facmes.facFecha)) {
                            // The blank line is skipped while wGdaFec's text is empty, which is
                            // the case before the first heading.
                            if (wGdaFec.toString().length() > 0) {
                                avanceDeLinea(1);
                            }
                            tabulacion(5);
                            // rango is reseeded with "el " and rebuilt from the single row date;
                            // the heading prints it in lower case.
                            rango.setDato("el ");
                            fref643b
                                    = new Fref643b(
                                            facmes.facFecha,
                                            facmes.facFecha,
                                            rango);
                            write("Emitidas "
                                    + rango.toString().toLowerCase());
                            wGdaFec.setDato(facmes.facFecha);
                        }
                    }

                    tabulacion(0, 8, 23, 60, 74, 87, 101);
                    write(
                            facmes.facLLames,
                            wRfc,
                            uuid,
                            subt[0],
                            iva[0],
                            total[0],
                            stat
                    );

                }
            }
        };
        tabulacion(15, 35);
        avanceDeLinea(2);
        tabulacion(40, 50, 65, 80, 95);
        write("Vigentes", "Canceladas", "Subtotal", "I.V.A.", "Total");

        // Summary lines for facturas and for other documents, pairing active counts with cancelled
        // counts and the active-only amounts.
        tabulacion(14, 40, 50, 60, 74, 87);
        write(" Facturas        :", wCont[0], wCanc[0], subt[1], iva[1], total[1]);
        write(" Notas de crédito:", wCont[1], wCanc[1], subt[2], iva[2], total[2]);
        // The footnote about the double asterisk is printed only when at least one cancelled
        // document lacks an acuse.
        if (wCanc[2].mayorQue(0)) {
            write(" Canceladas sin acuse SAT", wCanc[2]);
            avanceDeLinea(2);
            tabulacion(0);
            write("NOTA:Las facturas canceladas que tienen dos asterisco en la");
            tabulacion(5);
            write("columna de status no cuentan con acuse del S.A.T.");

        }

    }

    @Override
    public void pieDeReporte() {
    }

    public void leeFacturas() {
    }

    private DocumentBuilderFactory factory;
    private Document documento;
    private DocumentBuilder builder;

    /**
     * Toma el UUID del timbre fiscal digital contenido en el XML del comprobante.
     */
    public void procesaXML(byte xml[]) {
        // A new factory is built on every call. Rejecting DOCTYPE declarations makes any XML that
        // carries one fail to parse, which lands in the catch and leaves uuid as it was.
        factory = DocumentBuilderFactory.newInstance();
        NodeList tmpNodos = null;
        Node comprobante = null, complemento = null, timbre = null;

        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

            builder = factory.newDocumentBuilder();
            documento = builder.parse(new ByteArrayInputStream(xml));
            // The document's first child node is treated as the comprobante root.
            comprobante = documento.getFirstChild();

            if (comprobante != null) {
                // Node names are compared as literal prefixed strings, because the factory is left
                // non-namespace-aware; setting the index to the length ends the loop at the first
                // match.
                tmpNodos = comprobante.getChildNodes();
                for (int k = 0; k
                        < tmpNodos.getLength(); k++) {
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Complemento")) {
                        complemento = tmpNodos.item(k);
                        k = tmpNodos.getLength();
                    }
                }
                if (complemento != null) {
                    tmpNodos = complemento.getChildNodes();

                    for (int k = 0; k
                            < tmpNodos.getLength(); k++) {
                        if (tmpNodos.item(k).getNodeName().equals(
                                "tfd:TimbreFiscalDigital")) {
                            timbre = tmpNodos.item(k);
                            k = tmpNodos.getLength();
                        }
                    }
                }
                // The UUID attribute of the first timbre node becomes uuid; with no match, uuid is
                // unchanged.
                if (timbre != null) {

                    NamedNodeMap node0 = timbre.getAttributes();
                    for (int n = 0; n
                            < node0.getLength(); n++) {
                        if (node0.item(n).getNodeName().equals("UUID")) {
                            uuid = node0.item(n).getNodeValue();
                            n = node0.getLength();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any parse or lookup failure is only logged, so the report line still prints.
            Logger.getLogger(Fref648a.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
