/*
 * Lays out a printed CFDI invoice or credit note from the values already parsed into a LeeXML
 * object, by overriding the header, detail, page-footer and report-footer hooks of the Imprime
 * base class. The constructor reads the issuer's fiscal record, the invoice observations and the
 * item rows, sizes the footer, and shifts the column positions and description width to fit
 * decimal quantities and long unit names. It then calls init and, for report type 2, writes the
 * resulting stream to a PDF file. Later hooks reuse those layout fields. ultimaPag, set by
 * pieReporte, is read by piePagina. gdaPos is shared with impFolio so the totals can be written
 * beside the fiscal-folio lines.
 */
package com.lordavex;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.fd.Folios;
import com.dradero.cfdi.fd.MetPag;
import com.dradero.fd.ImgEmp;
import com.dradero.imprime.Imprime;
import com.dradero.util.Constant;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Fref630a extends Imprime {

    private Fiscales fiscal = new Fiscales();
    private Facmes facmes = new Facmes();
    private Facmes1 facmes1 = new Facmes1();
    private MetPag metPag = new MetPag();

    private LeeXML leeXml;

    /**
     * The article key is formatted to six digits; a key equal to zero marks a row that prints only
     * description text.
     */
    private Numero wArtic = new Numero("000000");
    private Numero wCanti = new Numero("###,###");
    private Numero wCanti1 = new Numero("##,###.000");
    private Numero wImpArt = new Numero("#,###,##0.00");
    private Numero wPreArt = new Numero("-#,###,##0.00");

    private String wStrCad;
    private String wFolio;
    private String wArtNom;
    private String wArtUnid;
    /**
     * Total formatted with ten integer and six decimal digits for the QR query, so 1160.5 becomes
     * 0000001160.500000.
     */
    private Numero wCodTot = new Numero("0000000000.000000");
    private double gdaPos;
    /**
     * Line counter used as the facmes1 line key when the customer number is 1; it advances only on
     * that path.
     */
    private int wConArt = 0;

    private String[] facObser;
    private boolean conObs = false;
    byte[] bytes;

    /**
     * True once any quantity with more than four characters does not end in ".000"; it switches
     * quantities to the three-decimal format and widens the columns.
     */
    private boolean indDec = false;
    /**
     * Length of the longest unit text among rows whose quantity has more than four characters.
     */
    private int sizeUnid = 0;
    /**
     * Default column positions for quantity (rows and header), key, unit and description, used
     * when no quantity has decimals.
     */
    private double posCan = 1.2;
    private double posCanE = 1.2;
    private double posCve = 1.4;
    private double posUni = 2.6;
    private double posDes = 3.8;
    /**
     * logDescr is the wrap width for descriptions; logGdaDescr keeps the base value so detalle can
     * restore it after widening it for continuation lines.
     */
    private double logDescr = 8.8;
    private double logGdaDescr = 8.8;
    String[] wlineas;

    /**
     * Crea un nuevo objeto para generar el reporte de la Factura
     *
     * @param wFolio Folio a imprimir
     * @param wTpoRep Tipo de reporte; con 2 se guarda además el PDF
     * @param leeXML Datos leídos del XML del comprobante
     * @param vCopias Número de copias
     */
    public Fref630a(String wFolio, int wTpoRep, LeeXML leeXML, int vCopias) {

        this.wFolio = wFolio;
        leeXml = leeXML;

        // Fiscal record 1 is loaded here because encabezado later prints its fisDirec address
        // under the issuer.
        fiscal.fisNum.setDato(1);
        fiscal.leeRandom();

        // The legend is cleared on every construction so it does not carry over from a previous
        // document; it is set only when retentions are enabled and either IVA or ISR retained is
        // positive, and pieReporte prints it.
        ConstantLordavex.LEYENDA = "";
        if (ConstantLordavex.RETENCIONES
                && (leeXml.wIvaRet.mayorQue(0) || leeXml.wIsrRet.mayorQue(0))) {
            ConstantLordavex.LEYENDA = "Impuesto Retenido de Conformidad a la ley del Impuesto al Valor Agregado";
        }

        setAltoPiePag(0.6);
        // Footer height starts at 6.1 and grows by 0.9 for observations and by 0.6 for the legend,
        // so with both it is 7.6.
        double altoPieRep;
        altoPieRep = 6.1;

        if (ConstantLordavex.USA_OBSERVACIONES) {
            facmes.facLLames.setDato(wFolio);
            facmes.leeRandom(facmes.facObs);

            // Observations are split on newlines; the break ensures the 0.9 is added once, as soon
            // as one non-empty line is found.
            facObser = facmes.facObs.getDato().split("\n");
            for (String string : facObser) {
                if (!string.equals("")) {
                    conObs = true;
                    altoPieRep += 0.9;
                    break;
                }
            }
        }
        if (!ConstantLordavex.LEYENDA.equals("")) {
            altoPieRep += 0.6;
        }

        setAltoPieReporte(altoPieRep);

        setColor(Color.BLACK);

        // Folio record 1 supplies the value passed to init as its second argument.
        Folios folios = new Folios();
        folios.folLla.setDato(1);
        folios.leeRandom(folios.folImp);

        // Scans every item row. A quantity "2.500" ends in ".500", so indDec becomes true, while
        // "3.000" leaves it unchanged. Quantities of four characters or fewer are skipped for both
        // checks.
        for (int i = 0; i < leeXml.registro.size(); i++) {
            if (leeXml.registro.get(i)[0].length() > 4) {
                if (!leeXml.registro.get(i)[0].substring(leeXml.registro.get(i)[0].length() - 4, leeXml.registro.get(i)[0].length()).equals(".000")) {
                    indDec = true;
                }
                if (sizeUnid < leeXml.registro.get(i)[3].length()) {
                    sizeUnid = leeXml.registro.get(i)[3].length();
                }
            }
        }

        // Decimal quantities need wider columns, so every column moves right and the description
        // loses 0.5 of width.
        if (indDec) {
            posCan = 1.4;
            posCanE = 1.6;
            posCve = 1.9;
            posUni = 3.1;
            posDes = 4.3;
            logDescr -= 0.5;
        }
        // Example: a nine-character unit with decimal quantities gives posDes 4.3 + 0.5 = 4.8 and
        // logDescr 8.8 - 0.5 - 0.3 = 8.0.
        if (sizeUnid > 6 && sizeUnid <= 9) {
            posDes = posDes + 0.5;
            logDescr -= 0.3;
        } else if (sizeUnid > 9 && sizeUnid < 12) {
            posDes = posDes + 1;
            logDescr -= 1.2;
        } else if (sizeUnid >= 12) {
            posDes = posDes + 1.3;
            logDescr -= 0.5;
        }

        init(wTpoRep, folios.folImp.getDato(), vCopias);

        // The PDF goes under the CFDI path, in an Empresa_ folder when multi-company is on, then a
        // folder named after the first seven characters of the stored invoice date, with the folio
        // as the file name.
        if (wTpoRep == 2) {
            facmes.facLLames.setDato(wFolio);
            facmes.leeRandom(facmes.facFecha);

            String strFile;

            strFile = ConstantCFDI.PATH_CFDIXML + "/";
            if (Constant.MULTIEMPRESA) {
                strFile += "Empresa_" + Constant.NUM_EMPRESA + "/";
            }
            strFile += facmes.facFecha.getDato().substring(0, 7) + "/" + wFolio + ".pdf";

            try {
                // The bytes written are whatever getStream holds after init; failures are only
                // logged, so the constructor never throws for file errors.
                FileOutputStream outFile = new FileOutputStream(strFile);
                bytes = getStream().toByteArray();
                outFile.write(bytes);
                outFile.close();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Fref630a.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Fref630a.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void detalle() {

        // Six columns: quantity, price and amount use alignment 1, while key, unit and description
        // use 0.
        setColumnasAlineacion(1, 0, 0, 0, 1, 1);

        // Rows always start the quantity at 1.3, while the header uses posCanE.
        posCan = 1.3;
        logGdaDescr = logDescr;

        setColumnasPosicion(posCan, posCve, posUni, posDes, 15.2, 17.8);

        for (int i = 0; i < leeXml.registro.size(); i++) {

            wCanti1.setDato(leeXml.registro.get(i)[0]);
            wCanti.setDato(leeXml.registro.get(i)[0]);
            wArtic.setDato(leeXml.registro.get(i)[1]);
            wArtNom = leeXml.registro.get(i)[2].trim();
            wArtUnid = leeXml.registro.get(i)[3];
            wPreArt.setDato(leeXml.registro.get(i)[4]);
            wImpArt.setDato(leeXml.registro.get(i)[5]);
            // A zero or negative amount is multiplied by -1, so -150.00 prints as 150.00 and zero
            // stays zero.
            if (wImpArt.menorIgualQue(0)) {
                wImpArt.setDato(wImpArt.getBigDecimal().multiply(new BigDecimal(-1)));
            }

            // The folio's first character is the series and the rest is the number, so "A123"
            // looks up series "A", invoice "123", at the current line counter.
            facmes1.fac1Serie.setDato(wFolio.substring(0, 1));
            facmes1.fac1NoFac.setDato(wFolio.substring(1));
            facmes1.fac1ArtCon.setDato(wConArt);
            facmes1.leeRandom(facmes1.fac1PreNet);

            // For customer 1 the price comes from the stored line, and the amount is recomputed as
            // price times quantity, e.g. 100.00 × 2.5 = 250.00. The quantity field used matches
            // the format chosen by indDec.
            if (leeXml.cliente.cliNum.igual(1)) {
                wPreArt.setDato(facmes1.fac1PreNet);
                if (indDec) {
                    wImpArt.setDato(wPreArt.multiply(wCanti1));
                } else {
                    wImpArt.setDato(wPreArt.multiply(wCanti));
                }

                wConArt++;
            }
            // The description is wrapped to the current width; only the first fragment goes on the
            // item row.
            ArrayList<String> area = cuadroTextoToArray(wArtNom, 50, logDescr);
            if (wArtic.igual(0)) {
                write("", "", "", area.get(0), "", "");
            } else {
                if (indDec) {
                    write(wCanti1, wArtic, wArtUnid, area.get(0), wPreArt, wImpArt);
                } else {
                    write(wCanti, wArtic, wArtUnid, area.get(0), wPreArt, wImpArt);
                }
            }
            // Extra fragments are joined and rewrapped 3.5 wider, then written in the description
            // column alone, under the item row.
            if (area.size() > 1) {
                String strDescr = "";
                for (int ind = 1; ind < area.size(); ind++) {
                    strDescr += area.get(ind);
                }
                logDescr = logGdaDescr + 3.5;
                ArrayList<String> area1 = cuadroTextoToArray(strDescr, 50, logDescr);
                for (int ind = 0; ind < area1.size(); ind++) {
                    write("", "", "", area1.get(ind));
                }
                // logDescr is reset to logGdaDescr here, so later lines wrap at the base
                // description width.
                logDescr = logGdaDescr;
            }
        }
    }

    @Override
    public void encabezado(int numPag) {
        //Imprime el logo
        ImgEmp imgEmp = new ImgEmp();
        imgEmp.imgNum.setDato(1);
        // The logo is drawn only when image record 1 exists.
        if (imgEmp.leeRandom()) {
            dibujaImagen(imgEmp.imgImg.getImage(), 1, 1, 360, 85);
        }
        dibujaCuadro(368, 0, 142, 30, 10);
        setPosY(0);
        //Cuadro con el numero de factura
        setFontNegrita(false);
        setFontSize(10);
        setColumnasPosicion(13, 18);
        setColumnasAlineacion(2, 2);
        setFontNegrita(true);
        // Credit notes print their title in the centred two-column layout. Invoices print
        // "FACTURA:" left-aligned at 0.3 and then place the folio at 15.9 on the same row.
        if (leeXml.tipoDeComprobante.equals("egreso")) {
            write("NOTA DE CREDITO:");
        } else {
            setPosY(0.3);
            setColumnasPosicion(13.9);
            setColumnasAlineacion(0, 0);
            write("FACTURA:");
            setColumnasPosicion(15.9);
            setPosY(0.3);
        }
        // The folio is printed in red, and black is restored right after.
        setColor(new Color(225, 0, 0));
        write(wFolio);
        setFontNegrita(false);
        setColor(Color.BLACK);
        setColumnasAlineacion(0);
        setColumnasPosicion(13, 18);
        setFontSize(8);
        avanceDeLinea(1);
        setPosY(getPosY() + 0.1);
        write("No. de Serie del Certificado del SAT:");
        write(leeXml.wCerSAT);
        write("Fecha y hora de certificaci\u00f3n:");
        write(leeXml.wSrtFecTim);
        write("No. de serie del certificado CSD:");
        write(leeXml.wSrtNumCert);
        write("Efectos fiscales al pago");
        avanceDeLinea(1);
        write("Forma de pago:");
        write("Pago en una sola exhibici\u00f3n");
        String strMetPag = "";
        // A missing method is treated as empty so the equals and isEmpty calls below cannot fail.
        if (leeXml.wSrtMet == null) {
            leeXml.wSrtMet = "";
        }
        // "NA" looks up method key 0. A numeric value is looked up and prefixed with its key
        // padded to two digits, so "3" gives "03 " plus the description. Non-numeric text throws
        // NumberFormatException, which is ignored.
        if (leeXml.wSrtMet.equals("NA")) {
            metPag.metPCve.setDato(0);
            if (metPag.leeRandom()) {
                strMetPag = metPag.metPDes.getDato();
            }
        } else {
            try {
                Integer.parseInt(leeXml.wSrtMet);
                metPag.metPCve.setDato(leeXml.wSrtMet);
                if (metPag.leeRandom()) {
                    Entero entero = new Entero("00");
                    entero.setDato(metPag.metPCve);
                    strMetPag = entero.getDato() + " " + metPag.metPDes.getDato();
                }
            } catch (NumberFormatException e) {
            }
        }
        // When no lookup gave text, the raw value is capitalised, so "EFECTIVO" becomes
        // "Efectivo".
        if (strMetPag.equals("") && !leeXml.wSrtMet.isEmpty()) {
            strMetPag = leeXml.wSrtMet.substring(0, 1).toUpperCase() + leeXml.wSrtMet.substring(1).toLowerCase();
        }

        // Texts longer than 25 characters go on their own line below the label instead of beside
        // it.
        if (strMetPag.length() > 25) {
            write("Método de pago:");
            write(strMetPag);
        } else {
            write("Método de pago:" + strMetPag);
        }
        // A blank line is written when there is no reference, so the lines below keep the same
        // rows.
        if (!leeXml.wSrtNumCta.equals("")) {
            write("Referencia de pago: " + leeXml.wSrtNumCta);
        } else {
            write("");
        }

        if (!leeXml.wMoneda.equals("")) {
            write("Moneda:" + leeXml.wMonDescrip);
            if (!leeXml.wTipoCambio.equals("")) {
                write("Tipo Cambio:" + leeXml.wTipoCambio);
            }
        }

        if (!leeXml.wCondPago.equals("")) {
            write("Condiciones de pago:" + leeXml.wCondPago);
        }

        setColumnasPosicion(0);
        // The issuer block starts at a fixed y of 3 whatever the height of the right-hand
        // certificate block.
        setPosY(3);
        //Datos del Emisor
        setFontSize(8);
        setFontNegrita(true);
        // The saved y lets the label and the RFC share one row: the label is written, y is
        // restored, and the RFC is written at 1.3.
        gdaPos = getPosY();
        write("Emisor:");
        setColumnasPosicion(1.3);
        setFontNegrita(false);
        setPosY(gdaPos);
        write("R.F.C. " + leeXml.wDatFis4);
        setColumnasPosicion(0);
        write(leeXml.wStrEmp);
        write(leeXml.wStrRegimen);
        setFontNegrita(false);
        writeCuadroTexto(fiscal.fisDirec.getDato(), 3, 13.0);

        //Datos directos del CFDI
        setColumnasAlineacion(0);
        setFontNegrita(true);
        gdaPos = getPosY();
        write("Receptor:");
        setColumnasPosicion(1.3);
        setFontNegrita(false);
        setPosY(gdaPos);
        write("R.F.C. " + leeXml.wStrRfcCli);
        setColumnasPosicion(0, 11, 13);
        write(leeXml.wStrCte);
        writeCuadroTexto(leeXml.wStrDirCli, 3, 13.0);
        writeCuadroTexto("Lugar de expedici\u00f3n: " + leeXml.wStrExped, 3, 13.0);

        setColumnasPosicion(0, 18);
        setColumnasAlineacion(0, 1);
        // The page number is followed by a fixed literal token instead of a computed page count.
        write("Fecha y hora de expedici\u00f3n: " + leeXml.wStrEmi, "P\u00e1gina:" + numPag + "/" + "NUMERO_DE_HOJAS_NUMERO_DE_HOJAS");

        avanceDeLinea(1);

        setColumnasAlineacion(1, 0, 0, 0, 1, 1);

        // The column headings use the same positions as the rows, except that the quantity uses
        // posCanE.
        setColumnasPosicion(posCanE, posCve, posUni, posDes, 15.2, 17.8);
        write("Cantidad", "Clave", "Unidad", "Descripci\u00f3n", "Precio unitario", "Importe");

        dibujaLinea(0, getAnchoImpresion() - 0.9);

        avanceDeLinea(1);
    }

    @Override
    public void piePagina(int numPag, boolean ultimaPagina) {

        // The detail box is drawn until pieReporte has set ultimaPag.
        if (!ultimaPag) {
            dibujaCuadro(0, 238, 510, 470, 10);
        }
        setColumnasPosicion(0);
        setColumnasAlineacion(2);
        setFontSize(9);
        setColor(new Color(0, 0, 150));
        setFontNegrita(true);

        write("Facturaci\u00f3n electr\u00f3nica f\u00e1cil y r\u00e1pido solo con: www.dradero.com");
    }

    private boolean ultimaPag = false;
    String[] wlineas1;

    @Override
    public void pieReporte() {

        // Marks the report footer as reached, so piePagina stops drawing the detail box.
        ultimaPag = true;

        setFontSize(8);

        // Observations print wrapped at 18 wide, followed by a small 5-point blank line as
        // spacing.
        if (conObs) {
            setColumnasPosicion(0.5);
            writeCuadroTexto(facmes.facObs.getDato(), 2, 18);
            setFontSize(5);
            write("");
        }
        if (!ConstantLordavex.LEYENDA.equals("")) {
            setColumnasPosicion(0.5);
            setFontSize(8);
            write(ConstantLordavex.LEYENDA);
            setFontSize(5);
            write("");
        }

        // Saves the y where the totals block starts, so the test banner can be drawn there and
        // overwritten by the boxes and totals.
        gdaPos = getPosY();

        // The certificate number is compared with four literal values; a match prints a red
        // test-invoice banner.
        if (leeXml.wSrtNumCert.equals("20001000000200000293") || leeXml.wSrtNumCert.equals("20001000000300005692")
                || leeXml.wSrtNumCert.equals("20001000000200001437") || leeXml.wSrtNumCert.equals("20001000000300022762")) {
            setFontNegrita(true);
            setColor(new Color(225, 0, 0));
            setColumnasPosicion(4.0, 14.0);
            setColumnasAlineacion(2);
            setFontSize(13);
            write("DOCUMENTO SIN VALIDES FISCAL:");
            write("\"FACTURA DE PRUEBA\"");
            setFontNegrita(false);
            setColor(Color.BLACK);
        }

        setFontSize(8);

        setPosY(gdaPos);

        dibujaCuadro(0, 237, 510, 295, 10);
        //Recuadro de importes y QR
        dibujaCuadro(0, 535, 369, 55, 10);
        dibujaCuadro(369, 535, 141, 55, 10);

        setColumnasAlineacion(0, 0, 1);
        setColumnasPosicion(0.2, 13.1, 17.9);
        // A currency suffix is added to amounts only when a currency is given and it is not
        // "M.N.".
        String moneda = "";
        if (!leeXml.wMoneda.equals("") && !leeXml.wMoneda.equals("M.N.")) {
            moneda = " " + leeXml.wMoneda;
        }
        // Customer 1, or a document with no IVA and zero ISR retained, prints only the wPeso1 and
        // wPeso2 lines with no subtotal or tax rows.
        if (leeXml.facmes.facNumCte.igual(1) || (leeXml.wTotIva.getDato().equals("") && leeXml.wIsrRet.igual(0))) {
            write("");
            write(leeXml.wPeso1);
            write(leeXml.wPeso2);
            // impFolio sets gdaPos to the row after the fiscal-folio line, so restoring it puts
            // the TOTAL line on the same row as the second folio line.
            impFolio();
            setPosY(gdaPos);
        } else {
            // With retentions enabled, IVA retained prints only when positive. ISR retained prints
            // whenever either retention is positive, on the row whose y is saved for impFolio.
            if (ConstantLordavex.RETENCIONES) {
                write("", "SUBTOTAL   :", leeXml.wSubTot.getDato() + moneda);
                if (leeXml.wTotIva.getDato().equals("")) {
                    write("");
                } else {
                    write(leeXml.wPeso1, "I.V.A." + leeXml.wTasIva + "%:", leeXml.wTotIva.getDato() + moneda);
                }
                if (!leeXml.wIvaRet.mayorQue(0) && !leeXml.wIsrRet.mayorQue(0)) {
                    write(leeXml.wPeso2);
                    gdaPos = getPosY();
                    write("");
                    setPosY(gdaPos);
                    impFolio();
                    setPosY(gdaPos);
                } else {
                    if (leeXml.wIvaRet.mayorQue(0)) {
                        write(leeXml.wPeso2, "IVA RETENIDO:", leeXml.wIvaRet.getDato() + moneda);
                    } else {
                        write("");
                    }
                    gdaPos = getPosY();
                    write("", "ISR RETENIDO:", leeXml.wIsrRet.getDato() + moneda);
                    setPosY(gdaPos);
                    impFolio();
                    setPosY(gdaPos);
                }
            } else {
                // Without a local tax, the amounts shift down one row. Otherwise the local tax
                // amount is printed, and its description is wrapped at 13.1 on that same row
                // before the columns are restored.
                if (leeXml.wImpLocalImpor.menorIgualQue(0)) {
                    write("");
                    write(leeXml.wPeso1, "SUBTOTAL   :", leeXml.wSubTot.getDato() + moneda);
                    write(leeXml.wPeso2, "I.V.A." + leeXml.wTasIva + "%:", leeXml.wTotIva.getDato() + moneda);
                    impFolio();
                    setPosY(gdaPos);
                } else {
                    write("", "SUBTOTAL   :", leeXml.wSubTot.getDato() + moneda);
                    write(leeXml.wPeso1, "I.V.A." + leeXml.wTasIva + "%:", leeXml.wTotIva.getDato() + moneda);
                    double gda1 = getPosY();
                    write(leeXml.wPeso2, "", leeXml.wImpLocalImpor.getDato() + moneda);
                    impFolio();
                    setColumnasPosicion(13.1);
                    setPosY(gda1);
                    writeCuadroTexto(leeXml.strImpLocalDescr, 2, 3.0);
                    setColumnasPosicion(0.2, 13.1, 17.9);
                    setPosY(gdaPos);
                }
            }
        }

        setFontSize(10);
        setFontNegrita(true);
        setColumnasAlineacion(0, 0, 1);
        setColumnasPosicion(0.2, 13.1, 17.9);
        write("", "T O T A L :", leeXml.wTotTot.getDato() + moneda);
        setFontNegrita(false);

        // The QR query carries both RFC values, the total in its fixed 10.6 format and the fiscal
        // folio, and is drawn at 405,605 in a 120 by 120 box.
        wCodTot.setDato(leeXml.wTotTot);
        QRCode code = new QRCode();
        dibujaImagen(code.getCodigo("?re=" + leeXml.wRfc1 + "&rr=" + leeXml.wRfc2
                + "&tt=" + wCodTot + "&id=" + leeXml.wSrtFolFis), 405, 605, 120, 120);
        setFontSize(7);
        setColumnasPosicion(0);
        setColumnasAlineacion(0);
        avanceDeLinea(1);

        // Seals print only for a stamped document, in a monospaced font, cut into fixed-length
        // lines by cadena.
        if (leeXml.wSrtFolFis.length() > 0) {
            setFontName("LUCIDA CONSOLE");
            int inSize = 139;
            setFontSize(6);
            // When both seals are shorter than 344 characters, an extra line is advanced before
            // them.
            if (leeXml.wSelloCFD.length() < 344 && leeXml.wSelloSAT.length() < 344) {
                avanceDeLinea(1);
            }
            wStrCad = "Sello digital CFDI:" + leeXml.wSelloCFD;
            cadena(inSize);
            inSize = 112;
            wStrCad = leeXml.wSelloSAT;
            setFontSize(3);
            write("");
            setFontSize(6);
            cadena(inSize);

            // The SAT chain is built from the fiscal folio, stamping date, CFDI seal and SAT
            // certificate, separated by "|" and wrapped in "||".
            wStrCad = "Cadena Original del complemento de certificación digital del SAT:||1.0|" + leeXml.wSrtFolFis + "|" + leeXml.wSrtFecTim + "|" + leeXml.wSelloCFD + "|" + leeXml.wCerSAT + "||";
            setFontSize(3);
            write("");
            setFontSize(6);
            cadena(inSize);
        }
        // Without a fiscal folio, a red sales-receipt banner is printed instead of the seals.
        if (leeXml.wSrtFolFis.length() == 0) {
            setColumnasAlineacion(2);
            setColumnasPosicion(2, 16);
            setColor(new Color(225, 0, 0));
            write("***  COMPROBANTE DE VENTA  ***");
            setColor(Color.BLACK);
            avanceDeLinea(5);
        }
    }

    /**
     * Writes wStrCad in consecutive slices of inSize characters. A 300-character string with size
     * 139 gives slices 0–139, 139–278 and 278 to the end. An empty string writes nothing.
     */
    private void cadena(int inSize) {
        int l = 0;
        int m = 0;
        while (m < wStrCad.length()) {
            m += inSize;
            if (m > wStrCad.length()) {
                write(wStrCad.substring(l));
            } else {
                write(wStrCad.substring(l, m));
            }
            l += inSize;
        }
    }

    /**
     * Writes the fiscal-folio line and a second line at 0.2 left-aligned, and saves in gdaPos the
     * y after the first line, so callers can write totals beside the second line. Without a fiscal
     * folio, both lines are test-document text.
     */
    private void impFolio() {
        setColumnasPosicion(0.2);
        setColumnasAlineacion(0);
        if (leeXml.wSrtFolFis.length() > 0) {
            setFontNegrita(true);
            if (leeXml.wSrtNumCert.equals("20001000000200000293")) {
                write("Folio Fiscal:   ** DOCUMENTO DE PRUEBA **");
            } else {
                write("Folio Fiscal: " + leeXml.wSrtFolFis);
            }
            gdaPos = getPosY();
            write("Este documento es una representación impresa de un CFDI");
            setFontNegrita(false);
        } else {
            write("Folio Fiscal:   ** DOCUMENTO DE PRUEBA **");
            gdaPos = getPosY();
            write("DOCUMENTO SIN VALIDES FISCAL");
        }
    }
}
