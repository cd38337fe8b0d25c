/*
 * Lays out and prints an electronic invoice (CFDI 3.3) from data already parsed into a LeeXMLv33
 * object, adding records read from local files: fiscal data, the invoice header and its stored
 * concept lines, folios, catalogues and the company logo. The constructor picks Spanish or English
 * captions, sizes the footers, and sets column positions from the quantity decimals and the widest
 * unit. It then calls init. The overridden callbacks encabezado, detalle, piePagina and pieReporte
 * supply the page header, the concept body, the page footer and the closing totals block. detalle
 * walks the XML concepts while stepping through the stored concept records with the running
 * counter wConArt. The field gdaPos carries a saved vertical position between pieReporte and
 * impFolio, and ultimaPag, once set by pieReporte, changes what piePagina draws.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Numero;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.fd.Folios;
import com.dradero.cfdi.fd.FormaPago;
import com.dradero.cfdi.fd.RegimenFiscal;
import com.dradero.cfdi.fd.Usos;
import com.dradero.fd.ImgEmp;
import com.dradero.imprime.Imprime;
import com.dradero.util.Constant;
import com.lordavex.ConstantLordavex;
import com.lordavex.QRCode;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Facmes;
import com.lordavex.fd.Facmes1;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Caption fields start with the Spanish text and are overwritten in the constructor when
 * ConstantLordavex.USA_FACTURA_EN_INGLES is set, so they are read only after construction.
 */
public class Fref630aV33 extends Imprime {

    String FACTURA = "FACTURA:";
    String NUM_CERTIFICACION = "No. de Serie del Certificado del SAT:";
    String FECHA = "Fecha y hora de certificaci\u00f3n:";
    String NUM_SERIE = "No. de serie del certificado CSD:";
    String EFECTOS = "Efectos fiscales al pago";
    String PUE = " Pago en una sola exhibici\u00f3n";
    String PPD = " Pago en parcialidades o diferido";
    String METODO = "M\u00e9todo de pago: ";
    String MONEDA = "Moneda:";
    String EMISOR = "Emisor:";
    String RECEPTOR = "Receptor:";
    String LUGAR = "Lugar de expedici\u00f3n: C.P.";
    String USO = "Uso CFDI:";
    String FORMA_PAGO = "Forma de pago:";
    String FECHA_EXPEDICION = "Fecha y hora de expedici\u00f3n:";
    String CANTIDAD = "Cantidad";
    String CLAVE = "Clave";
    String UNIDAD = "Unidad";
    String DESCRIPCION = "Descripci\u00f3n";
    String PRECIO = "Precio unitario";
    String IMPORTE = "Importe";
    String PAGINA = "PAGINA:";
    String CLAVE_SAT = "CLAVE SAT:";
    String UNIDAD_SAT = "   UNIDAD SAT:";
    String IVA = "IVA";
    String FOLIO = "Folio Fiscal:";
    String representacion = "Este documento es una representaci\u00f3n impresa de un CFDI";

    private Fiscales fiscal = new Fiscales();
    private Facmes facmes = new Facmes();
    private Facmes1 facmes1 = new Facmes1();
    private FormaPago formaPago = new FormaPago();
    private Usos usos = new Usos();
    private LeeXMLv33 leeXml;
    /**
     * Format masks for printing: wArtic pads article identifiers to six digits, wCanti prints
     * quantities with grouping and no decimals, and wCanti1 prints three decimals and replaces
     * wCanti whenever indDec is set.
     */
    private Numero wArtic = new Numero("000000");
    private Numero wCanti = new Numero("###,###");
    private Numero wCanti1 = new Numero("##,###.000");
    private Numero wImpArt = new Numero("#,###,##0.00");
    private Numero wPreArt = new Numero("-#,###,##0.00");
    private Numero wBase = new Numero("-#,###,##0.00");

    private String wStrCad;
    private String wFolio;
    private String wArtNom;
    private String wArtUnid;
    private Numero wCodTot = new Numero("#########0.00");
    /**
     * Saved vertical position shared by encabezado, pieReporte and impFolio; impFolio overwrites
     * it after its first line, and pieReporte later moves back to it to print the total.
     */
    private double gdaPos;
    /**
     * Index of the next stored concept record to read; detalle only increments it and nothing
     * resets it, so the stored records must follow the XML concepts in the same order, with title
     * rows as the only extras.
     */
    private int wConArt = 0;
    private String facObser[];
    private boolean conObs = false;
    byte bytes[];
    /**
     * Set when any quantity string shows a fractional part; it moves the columns right and
     * switches to the three-decimal quantity mask.
     */
    private boolean indDec = false;

    /**
     * Column x positions for quantity (posCan in the body, posCanE in the header), code, unit and
     * description, and logDescr, the wrap width for descriptions; the constructor shifts these for
     * decimal quantities and long units.
     */
    private int sizeUnid = 0;
    private double posCan = 1.2;
    private double posCanE = 1.2;
    private double posCve = 1.4;
    private double posUni = 2.6;
    private double posDes = 3.8;
    private double logDescr = 8.8;
    

    /**
     * Reads everything the layout needs before calling init. Later, in detalle, wFolio's first
     * character is used as the series and the rest as the invoice number.
     */
    public Fref630aV33(String wFolio, int wTpoRep, LeeXMLv33 leeXML, int copias) {
        this.wFolio = wFolio;
        leeXml = leeXML;
        if (ConstantLordavex.USA_FACTURA_EN_INGLES) {

            FACTURA = "INVOICE:";
            NUM_CERTIFICACION = "Serial No. of the SAT Certificate:";
            FECHA = "Date and time of certification:";
            NUM_SERIE = "CSD certificate serial number:";
            EFECTOS = "Tax effects upon payment.";
            PUE = " Payment in a single installment.";
            PPD = " Pago en parcialidades o diferido";
            METODO = "Payment method: ";
            MONEDA = "Currency:";
            EMISOR = "Vendor:";
            RECEPTOR = "Bill To:";
            LUGAR = "Issuing site:";
            USO = "CFDI Use:";
            FORMA_PAGO = "Payment method:";
            FECHA_EXPEDICION = "Issuing date and time:";
            CANTIDAD = "Quantity";
            CLAVE = "Code";
            UNIDAD = "Unit";
            DESCRIPCION = "Description";
            PRECIO = "Unit price";
            IMPORTE = "Amount";
            PAGINA = "PAGE:";
            CLAVE_SAT = "CODE SAT:";
            UNIDAD_SAT = "UNIT SAT:";
            IVA = "TAX";
            FOLIO = "Fiscal Folio:";
            representacion = "This document is a printed representation of a CFDI";
        }

        // Fiscal record 1 supplies the issuer address that encabezado prints.
        fiscal.fisNum.setDato(1);
        fiscal.leeRandom();

        // LEYENDA is a shared static, so it is cleared first, then set only when retentions are
        // enabled and some IVA or ISR is retained.
        ConstantLordavex.LEYENDA = "";
        if (ConstantLordavex.RETENCIONES && (leeXml.wIvaRet.mayorQue(0) || leeXml.wIsrRet.mayorQue(0))) {
            ConstantLordavex.LEYENDA = "Impuesto Retenido de Conformidad a la ley del Impuesto al Valor Agregado";
        }

        // The report footer height starts at 6.1, adds 0.9 when there are observations and 0.6 for
        // the legend; with both present it becomes 7.6.
        setAltoPiePag(0.6);
        double altoPieRep = 6.1;
        facmes.facLLames.setDato(wFolio);
        // Loads observations, date and discount percent for this folio; facFecha builds the PDF
        // path below, and facDescto is printed in pieReporte.
        facmes.leeRandom(facmes.facObs, facmes.facFecha, facmes.facDescto);
        if (ConstantLordavex.USA_OBSERVACIONES) {
            facObser = facmes.facObs.getDato().split("\n");

            // Only the presence of one non-blank line matters, so the loop stops at the first and
            // adds 0.9 once, however many lines there are.
            for (String facObser1 : facObser) {
                if (!facObser1.equals("")) {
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
        Folios folios = new Folios();
        folios.folLla.setDato(1);
        // folImp from folio record 1 is the destination passed to init for any type other than 2.
        folios.leeRandom(folios.folImp);

        // Scans every concept before printing to decide indDec and the widest unit text.
        for (int i = 0; i < leeXml.registro.size(); i++) {
            // Both tests run on the same string: "5.00" passes both, "5.000" passes the first but
            // its last three characters "000" fail the second and set indDec, and a string of
            // three characters or fewer, such as "12", sets nothing.
            if (leeXml.registro.get(i).cantidad.length() > 4) {
                if (!leeXml.registro.get(i).cantidad.substring(leeXml.registro.get(i).cantidad.length() - 4, leeXml.registro.get(i).cantidad.length()).equals(".000")) {
                    indDec = true;
                }
            }
            if (leeXml.registro.get(i).cantidad.length() > 3) {
                if (!leeXml.registro.get(i).cantidad.substring(leeXml.registro.get(i).cantidad.length() - 3, leeXml.registro.get(i).cantidad.length()).equals(".00")) {
                    indDec = true;
                }
            }
            // Payment receipts print no unit, so units are blanked before their width is measured,
            // and again in detalle.
            if (leeXml.leeXMLPago != null) {
                leeXml.registro.get(i).unidad = "";
            }
            if (sizeUnid < leeXml.registro.get(i).unidad.length()) {
                sizeUnid = leeXml.registro.get(i).unidad.length();
            }

        }
        // The code, unit and description columns move right by 0.5, the header quantity by 0.4,
        // and the description wrap width shrinks by 0.5.
        if (indDec) {
            posCan = 1.4;
            posCanE = 1.6;
            posCve = 1.9;
            posUni = 3.1;
            posDes = 4.3;
            logDescr -= 0.5;
        }
        // The widest unit pushes the description further right and narrows it; with indDec and a
        // 10-character unit, posDes becomes 4.3 + 1.0 = 5.3 and logDescr 8.8 − 0.5 − 1.2 = 7.1.
        if (sizeUnid > 6 && sizeUnid <= 9) {
            posDes += 0.7;
            logDescr -= 0.9;
        } else if (sizeUnid > 9 && sizeUnid < 12) {
            posDes += 1.0;
            logDescr -= 1.2;
        } else if (sizeUnid >= 12) {
            posDes += 1.3;
            logDescr -= 1.5;
        }

        // Printing happens inside init(). For type 2, the finished stream is then saved as a PDF
        // under the folder of the invoice month (facFecha's first 7 characters, for example
        // "2023-05"), the path init() also gets; type 3 gets the folio's printer. A failed write
        // is only logged.
        String strFile = ConstantCFDI.PATH_CFDIXML + "/";
        // With several companies the month folder sits one level deeper, under Empresa_ followed
        // by the company number.
        if (Constant.MULTIEMPRESA) {
            strFile += "Empresa_" + Constant.NUM_EMPRESA + "/";
        }
        // substring(0, 7) requires facFecha to hold at least seven characters.
        strFile += facmes.facFecha.getDato().substring(0, 7) + "/" + wFolio + ".pdf";
        init(wTpoRep, wTpoRep == 2 ? strFile : folios.folImp.getDato(), copias);
        if (wTpoRep == 2) {
            FileOutputStream file1;
            try {
                file1 = new FileOutputStream(strFile);
                // The stream is read after init returns, so the file receives what init rendered;
                // the bytes also stay in the bytes field.
                bytes = getStream().toByteArray();
                file1.write(bytes);
                file1.close();

            } catch (FileNotFoundException ex) {
                Logger.getLogger(Fref630aV33.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Fref630aV33.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    private Articu articu = new Articu();
    String[] wlineas;
    File file;

    /**
     * Prints one block per XML concept: any stored title rows before it, the main row, the
     * remaining description lines, the SAT keys, tax notes, education data and, for payment
     * receipts, the payment complement.
     */
    @Override
    public void detalle() {

        // wBase adds a concept's taxable base once for each local retention with a positive
        // amount, so with two such retentions every base is added twice.
        wBase.inicializa();

        setColumnasAlineacion(1, 0, 0, 0, 1, 1); //TITULO DE  CONCEPTOS
        // Body quantities print at 1.3 whatever the constructor chose; the header uses posCanE
        // instead.
        posCan = 1.3;
        setColumnasPosicion(posCan, posCve, posUni, posDes, 15.2, 17.8);

        // For "A1234" the series is "A" and the number "1234"; an empty folio makes substring
        // throw.
        facmes1.fac1Serie.setDato(wFolio.substring(0, 1));
        facmes1.fac1NoFac.setDato(wFolio.substring(1));

        for (int i = 0; i < leeXml.registro.size(); i++) {

            if (leeXml.retencionImpuestosLoc != null) {
                for (LeeXMLv33.RetencionImpuesto retencionImpuesto : leeXml.retencionImpuestosLoc) {
                    if (retencionImpuesto.wImpLocalImpor.mayorQue(0)) {
                        wBase.setDato(wBase.add(leeXml.registro.get(i).traBase));
                    }
                }
            }

            // Both quantity masks are loaded, and indDec picks which one is printed.
            wCanti1.setDato(leeXml.registro.get(i).cantidad);
            wCanti.setDato(leeXml.registro.get(i).cantidad);
            wArtic.setDato(leeXml.registro.get(i).noIdent);
            wArtNom = leeXml.registro.get(i).descrip.trim();
            if (leeXml.leeXMLPago != null) {
                leeXml.registro.get(i).unidad = "";
                leeXml.registro.get(i).ClaveUnidad = "";
            }
            // In English mode the unit key E48 prints as "Service Unit"; otherwise the XML unit
            // text is used.
            if (ConstantLordavex.USA_FACTURA_EN_INGLES && leeXml.registro.get(i).ClaveUnidad.equals("E48")) {
                wArtUnid = "Service Unit";
            } else {
                wArtUnid = leeXml.registro.get(i).unidad;
            }

            wPreArt.setDato(leeXml.registro.get(i).valUnit);
            wImpArt.setDato(leeXml.registro.get(i).importe);
            // A zero or negative amount is printed as its absolute value, so -150.00 prints as
            // 150.00.
            if (wImpArt.menorIgualQue(0)) {
                wImpArt.setDato(wImpArt.getBigDecimal().multiply(new BigDecimal(-1)));
            }

            boolean regValido = false;

            // Stored records with zero quantity and zero net price are title rows, printed only as
            // wrapped text, and reading goes on until a non-title record is found to pair with
            // this XML concept. That record is only consumed; the printed values come from the
            // XML. For payment receipts ("P") no record counts as a title.
            while (!regValido) {
                //  leer registro de conceptos
                facmes1.fac1ArtCon.setDato(wConArt);
                wConArt++;
                facmes1.leeRandom(facmes1.fac1PreNet, facmes1.fac1Artic, facmes1.fac1Descr);

                if (ConstantLordavex.USA_TITULOS_EN_CONCEPTOS
                        && facmes1.fac1Canti.igual(0)
                        && facmes1.fac1PreNet.igual(0)
                        && (!leeXml.tipoDeComprobante.equals("P"))) {

                    // A blank line separates blocks when separators are enabled, except before the
                    // first record read.
                    if(wConArt>1 && ConstantLordavex.USA_SEPARADOR_CONCEPTOS) {
                         avanceDeLinea(1);          
                    }
                    // An empty stored description falls back to the article name from the article
                    // file.
                    if (facmes1.fac1Descr.getDato().equals("")) {
                        articu.artLla.setDato(facmes1.fac1Artic);
                        articu.leeRandom(articu.artNom);
                        facmes1.fac1Descr.setDato(articu.artNom);
                    }
                    // Each wrapped piece, at most logDescr wide, prints in the description column
                    // only.
                    ArrayList<String> area = cuadroTextoToArray(facmes1.fac1Descr.getDato(), 50, logDescr);
                    for (String string : area) {
                        write("", "", "", string, "", "");
                    }
                } else {
                    regValido = true;
                }

            }

            if(wConArt>1 && ConstantLordavex.USA_SEPARADOR_CONCEPTOS) {
                    avanceDeLinea(1);          
            }
            // The SAT product and unit keys go on their own line after the wrapped description.
            ArrayList<String> area = cuadroTextoToArray(wArtNom, 50,logDescr);
            String tmp = CLAVE_SAT + leeXml.registro.get(i).ClaveProdServ
                    + "   " + UNIDAD_SAT + leeXml.registro.get(i).ClaveUnidad;
            // Outside payment receipts, article number 0 marks a text-only concept; only its first
            // description line prints, with no quantity or amounts.
            if (wArtic.igual(0) && leeXml.leeXMLPago == null) {
                write("", "", "", area.get(0), "", "");
            } else {
                if (indDec) {
                    // With a unit longer than 12 characters, the first description line moves to
                    // its own row below the amounts.
                    if (wArtUnid.length() > 12) {
                        write(wCanti1, wArtic, wArtUnid, "", wPreArt, wImpArt);
                        write("", "", "", area.get(0), "", "");
                    } else {
                        write(wCanti1, wArtic, wArtUnid, area.get(0), wPreArt, wImpArt);
                    }
                } else {
                    if (wArtUnid.length() > 12) {
                        write(wCanti, wArtic, wArtUnid, "", wPreArt, wImpArt);
                        write("", "", "", area.get(0), "", "");
                    } else {
                        write(wCanti, wArtic, wArtUnid, area.get(0), wPreArt, wImpArt);
                    }
                }
            }

            // Description lines after the first print alone in the description column.
            if (area.size() > 1) {
                for (int ind = 1; ind < area.size(); ind++) {
                    write("", "", "", area.get(ind));
                }
            }
            write("", "", "", tmp);
            // Spanish output only: an exempt transfer prints EXENTO DE IVA, and a rate text of
            // exactly "0.00" prints TASA IVA CERO.
            if (!ConstantLordavex.USA_FACTURA_EN_INGLES && leeXml.registro.get(i).traTipFac != null && !leeXml.registro.get(i).traTipFac.equals("")) {
                if (leeXml.registro.get(i).traTipFac.equals("Exento")) {
                    write("", "", "", "EXENTO DE IVA");
                } else if (leeXml.registro.get(i).traTasa.equals("0.00")) {
                    write("", "", "", "TASA IVA CERO");
                }
            }
            // Education complement: student, CURP and level, then RVOE, with the paying RFC
            // appended only when it is not empty.
            if (leeXml.registro.get(i).edu != null) {
                write("", "", "", "Alumno:" + leeXml.registro.get(i).edu.alumno);
                write("", "", "", "CURP:" + leeXml.registro.get(i).edu.curp + "   Nivel:" + leeXml.registro.get(i).edu.nivel);
                String rfc = "";
                if (!leeXml.registro.get(i).edu.rfc.equals("")) {
                    rfc = "   RFC de pago:" + leeXml.registro.get(i).edu.rfc;
                }
                write("", "", "", "RVOE:" + leeXml.registro.get(i).edu.rvoe + rfc);
            }
            // For payment receipts Fref630Pago is constructed with this printer and the parsed
            // payment data, once per XML concept.
            if (leeXml.leeXMLPago != null) {
                new Fref630Pago(this, leeXml.leeXMLPago);
            }
        } //  for (int i = 0; i < leeXml.registro.size(); i++) 
    }

    /**
     * Draws the page header. posY is set absolutely to 0 and then to 3.0, so each section starts
     * at the same place on every page.
     */
    @Override
    public void encabezado(int numPag) {

        ImgEmp imgEmp = new ImgEmp();
        imgEmp.imgNum.setDato(1);
        // The logo is drawn only when image record 1 can be read.
        if (imgEmp.leeRandom()) {
            dibujaImagen(imgEmp.imgImg.getImage(), 1, 1, 360, 85);
        }

        dibujaCuadro(368, 0, 142, 30, 10);

        setPosY(0);
        setFontNegrita(false);
        // CAJA DE CERTIFICACION

        setFontSize(10);
        setColumnasPosicion(13, 18);
        setColumnasAlineacion(2, 2);
        setFontNegrita(true);
        // Type E prints a credit-note title and type P a payment-receipt title, centred. Any other
        // type prints the FACTURA label at 13.9 and then the folio at 15.9, both on row 0.3.
        if (leeXml.tipoDeComprobante.equals("E")) {
            write("NOTA DE CREDITO");
        } else if (leeXml.tipoDeComprobante.equals("P")) {
            write("RECIBO DE PAGOS");
        } else {
            setPosY(0.3);
            setColumnasPosicion(13.9);
            setColumnasAlineacion(0, 0);
            write(FACTURA);
            setColumnasPosicion(15.9);
            setPosY(0.3);
        }
        setColor(new Color(225, 0, 0));
        write(wFolio);
        setFontNegrita(false);

        setColor(Color.BLACK);
        setColumnasAlineacion(0);
        setColumnasPosicion(13, 18);
        setFontSize(8);
        avanceDeLinea(1);
        setPosY(getPosY() + .1);
        write(NUM_CERTIFICACION);
        write(leeXml.wCerSAT);
        write(FECHA);
        write(leeXml.wSrtFecTim);
        write(NUM_SERIE);
        write(leeXml.wSrtNumCert);
        write(EFECTOS);
        avanceDeLinea(1);
        String strMetPag;
        // PUE and PPD get their description appended. A result longer than 25 characters goes on
        // two lines: "PUE" plus the Spanish text is 31 characters, so the label stands alone. An
        // unknown method leaves a blank line so the block keeps its height.
        if (leeXml.wSrtMet.equals("PUE")) {
            strMetPag = leeXml.wSrtMet + PUE;
        } else if (leeXml.wSrtMet.equals("PPD")) {
            strMetPag = leeXml.wSrtMet + PPD;
        } else {
            strMetPag = "";
        }
        if (strMetPag.length() > 25) {
            write(METODO);
            write(strMetPag);
        } else if (strMetPag.equals("")) {
            avanceDeLinea(1);
        } else {
            write(METODO + strMetPag);
        }

        // An empty payment reference still writes a blank row, keeping the following lines in
        // place.
        if (!leeXml.wSrtNumCta.equals("")) {
            write("Referencia de pago: " + leeXml.wSrtNumCta);
        } else {
            write("");
        }

        write(MONEDA + leeXml.wMoneda);
        if (!leeXml.wCondPago.equals("")) {
            write("Condiciones de pago:" + leeXml.wCondPago);
        }

        setColumnasPosicion(0);
        setPosY(3.0);
        setFontSize(8);
        setFontNegrita(true);
        // The label and the RFC share one row: the position saved before the label is restored
        // before the RFC is written at column 1.3.
        gdaPos = getPosY();
        write(EMISOR);
        setColumnasPosicion(1.3);
        setFontNegrita(false);
        setPosY(gdaPos);

        write("RFC: " + leeXml.wRfc1);
        setColumnasPosicion(0);
        write(leeXml.wStrEmp);
        // The regime description comes from the catalogue; English mode prints a blank line in its
        // place.
        RegimenFiscal regimenFiscal = new RegimenFiscal();
        regimenFiscal.regFisNum.setDato(leeXml.wStrRegimen);
        regimenFiscal.leeRandom(regimenFiscal.regFisDesc);
        if (ConstantLordavex.USA_FACTURA_EN_INGLES) {
            write("");
        } else {
            write("Regimen: " + leeXml.wStrRegimen + "_" + regimenFiscal.regFisDesc.getDato().toUpperCase());
        }
        setFontNegrita(false);
        // The issuer address from the fiscal record is wrapped within a width of 13.0.
        writeCuadroTexto(fiscal.fisDirec.getDato(),3, 13.0);
        setColumnasAlineacion(0);
        setFontNegrita(true);
        gdaPos = getPosY();
        write(RECEPTOR);

        setColumnasPosicion(1.4);
        setFontNegrita(false);
        setPosY(gdaPos);
        write("RFC: " + leeXml.wRfc2);
        setColumnasPosicion(0, 11, 13);
        write(leeXml.wStrCte);

        writeCuadroTexto(leeXml.wStrDirCli,3, 13);

        String wStrExped = LUGAR + leeXml.wStrExped;
        setColumnasPosicion(0, 2);
        String strUsoCFDI = "";
        // If the use is not found in the catalogue, strUsoCFDI stays empty and only the label
        // prints.
        usos.usoNum.setDato(leeXml.wSrtUso);
        if (usos.leeRandom()) {

            strUsoCFDI = usos.usoNum + " " + usos.usoNom.getDato();

        }
        if (ConstantLordavex.USA_FACTURA_EN_INGLES) {
            write("");
        } else {
            write(USO + " " + strUsoCFDI);
        }

        formaPago.formaPagoNum.setDato(leeXml.wSrtForPag);
        // Payment form 0 prints a blank line. A form missing from the catalogue prints its code
        // with an empty name. In English mode form 3 gets fixed English text.
        if (formaPago.formaPagoNum.getInt() == 0) {
            avanceDeLinea(1);
        } else {
            if (!formaPago.leeRandom()) {
                formaPago.formaPagoNom.setDato("");
            }
            if (ConstantLordavex.USA_FACTURA_EN_INGLES && formaPago.formaPagoNum.getInt() == 3) {
                write(FORMA_PAGO + " " + leeXml.wSrtForPag + "_Electronic transfer of funds");
            } else {
                write(FORMA_PAGO + " " + leeXml.wSrtForPag + "_" + formaPago.formaPagoNom.getDato());
            }
        }

        avanceDeLinea(1);
        setColumnasPosicion(0, 6, 16.1);
        setColumnasAlineacion(0, 0, 0, 1);
        write(wStrExped, FECHA_EXPEDICION + " " + leeXml.wStrEmi, PAGINA + numPag + "/" + "NUMERO_DE_HOJAS_NUMERO_DE_HOJAS");
        avanceDeLinea(1);
        // Column titles use posCanE and the positions set in the constructor, then a rule is drawn
        // under them.
        setColumnasAlineacion(1, 0, 0, 0, 1, 1); //TITULO DE  CONCEPTOS
        setColumnasPosicion(posCanE, posCve, posUni, posDes, 15.2, 17.8);
        write(CANTIDAD, CLAVE, UNIDAD, DESCRIPCION, PRECIO, IMPORTE);
        dibujaLinea(0, getAnchoImpresion() - 0.9);
        avanceDeLinea(1);

                
        
    }
    private boolean ultimaPag = false;
    String[] wlineas1;

    /**
     * Until pieReporte has run, draws the large body box on each page; it then leaves the font
     * bold, size 9, dark blue and centred.
     */
    @Override
    public void piePagina(int numPag, boolean ultimaPagina) {
        if (!ultimaPag) {
            dibujaCuadro(0, 238, 510, 470, 10);
        }
        setColumnasPosicion(0);
        setColumnasAlineacion(2);
        setFontSize(9);
        setColor(new Color(0, 0, 150));
        setFontNegrita(true);
    }

    @Override
    public void pieReporte() {
        ultimaPag = true;
        setFontSize(8);
        if (conObs) {
            setColumnasPosicion(0.5);
            writeCuadroTexto(facmes.facObs.getDato(), 2, 18.0);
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

        // The position is saved before the optional test banner and restored after it, so the
        // banner overlays the totals area instead of pushing it down. The banner prints only when
        // the certificate serial matches one of the four listed values.
        gdaPos = getPosY();
        if (leeXml.wSrtNumCert.equals("20001000000200000293") || leeXml.wSrtNumCert.equals("20001000000200001437")
                || leeXml.wSrtNumCert.equals("20001000000300005692") || leeXml.wSrtNumCert.equals("20001000000300022762")) {
            setFontNegrita(true);
            setColor(new Color(225, 0, 0));

            setColumnasPosicion(4, 14);
            setColumnasAlineacion(2);
            setFontSize(13);
            write("DOCUMENTO SIN VALIDES FISCAL:");
            write("\"FACTURA DE PRUEBA\"");

            setFontNegrita(false);
            setColor(Color.BLACK);
        }
        setFontSize(8);
        setPosY(gdaPos);

        dibujaCuadro(0, 237, 510, 353, 10);
        dibujaCuadro(0, 535, 360, 55, 10);

        setColumnasAlineacion(0, 0, 1);
        setColumnasPosicion(0.2, 13.0, 17.9);
        String moneda = "";
        // The currency code is appended to amounts unless it is empty or "M.N.".
        if (!leeXml.wMoneda.equals("") && !leeXml.wMoneda.equals("M.N.")) {
            moneda = " " + leeXml.wMoneda;
        }

        // With no IVA text and no ISR retained, only wPeso1, wPeso2 and the folio lines print
        // above the total.
        if (leeXml.wTotIva.getDato().equals("") && leeXml.wIsrRet.igual(0)) {
            write("");
            write(leeXml.wPeso1);
            write(leeXml.wPeso2);
            impFolio();
        } else {
            if (ConstantLordavex.RETENCIONES) {
                write("", "SUBTOTAL   :", leeXml.wSubTot.getDato() + moneda);
                if (leeXml.wTotIva.getDato().equals("")) {
                    write("");
                } else {
                    write(leeXml.wPeso1, IVA + " " + leeXml.wTasIva + "%:", leeXml.wTotIva.getDato() + moneda);
                }
                // The ISR line is written and the position rolled back to its row, so impFolio
                // prints the folio on that same row at column 0.2.
                if (leeXml.wIvaRet.mayorQue(0) || leeXml.wIsrRet.mayorQue(0)) {
                    if (leeXml.wIvaRet.mayorQue(0)) {
                        write(leeXml.wPeso2, "IVA RETENIDO:", leeXml.wIvaRet.getDato() + moneda);
                    } else {
                        write("");
                    }
                    gdaPos = getPosY();
                    write("", "ISR RETENIDO:", leeXml.wIsrRet.getDato() + moneda);
                    setPosY(gdaPos);
                    impFolio();
                } else {
                    write(leeXml.wPeso2);
                    gdaPos = getPosY();
                    write("");
                    setPosY(gdaPos);
                    impFolio();
                }
            } else {
                if (leeXml.retencionImpuestosLoc == null) {
                    write("");
                    write(leeXml.wPeso1, "SUBTOTAL   :", leeXml.wSubTot.getDato() + moneda);

                    // With a discount, gdaPos marks the row after the discount line; after the IVA
                    // line the position returns there, so the folio shares the IVA row. Without a
                    // discount the folio prints below IVA.
                    if (leeXml.wDescuento.mayorQue(0)) {
                        // The discount percent comes from the invoice header and prints with the
                        // 00.00 mask.
                        Numero desc = new Numero("00.00");
                        desc.setDato(facmes.facDescto);
                        write("", "DESCTO: -" + desc.getDato() + "%", leeXml.wDescuento.getDato() + moneda);
                        gdaPos = getPosY();
                    }
                    write(leeXml.wPeso2, IVA + " " + leeXml.wTasIva + "%:", leeXml.wTotIva.getDato() + moneda);
                    if (leeXml.wDescuento.mayorQue(0)) {
                        setPosY(gdaPos);
                    }
                    impFolio();
                } else {     // retencionImpuestosLoc        
                    // Each local tax description is wrapped first to count its lines. The block
                    // then moves up from below the folio by lines × 0.35, so two single-line taxes
                    // move it up (3 + 2) × 0.35 = 1.75, and subtotal, IVA and the taxes print
                    // beside wPeso1, wPeso2 and the folio.
                    ArrayList<ArrayList> impuDescr = new ArrayList<>();
                    double lines = 3.0 ; 
                    for (LeeXMLv33.RetencionImpuesto retencionImpuesto : leeXml.retencionImpuestosLoc) {
                        ArrayList<String> list = cuadroTextoToArray(retencionImpuesto.strImpLocalDescr,2,1.5);
                        impuDescr.add(list);
                        lines += list.size() ;
                    }
                    double gda1 = getPosY();
                    write(leeXml.wPeso1);
                    write(leeXml.wPeso2);
                    avanceDeLinea(1);                   
                    impFolio();
                    gda1 = getPosY()- lines * 0.35 ;
                    setPosY(gda1);           
                    setColumnasPosicion(0.2, 13.0, 17.9);
                    setColumnasAlineacion(0, 0, 1);
                    write("", "SUBTOTAL   :", leeXml.wSubTot.getDato() + moneda);
                    write("", IVA + " " + leeXml.wTasIva + "%:", leeXml.wTotIva.getDato() + moneda);
                    int ind = 0;
                    // Each tax amount prints in the right column, then the position returns to
                    // that row so its wrapped description prints downward from column 13.0; the
                    // next tax starts below it.
                    for (LeeXMLv33.RetencionImpuesto retencionImpuesto : leeXml.retencionImpuestosLoc) {
                        gda1 = getPosY();
                        setColumnasPosicion(0.2, 13.0, 17.9);
                        setColumnasAlineacion(0, 0, 1);
                        write("", "", retencionImpuesto.wImpLocalImpor.getDato() + moneda);
                        setPosY(gda1);
                        setColumnasPosicion(13.0);
                        ArrayList<String> arrayList = impuDescr.get(ind++);
                        for (String string : arrayList) {
                            write(string);
                        }
                    }
                    setColumnasPosicion(0.2, 13.0, 17.9);
                    setColumnasAlineacion(0, 0, 1);
                    setColumnasPosicion(0.2, 13.0, 17.9);
                    // gdaPos is set after the last tax, so the total prints below it.
                    gdaPos = getPosY();
                }
            }
        }
        setPosY(gdaPos);
        setFontSize(10);
        setFontNegrita(true);
        setColumnasAlineacion(0, 0, 1);
        setColumnasPosicion(0.2, 13.0, 17.9);
        write("", "T O T A L :", leeXml.wTotTot.getDato() + moneda);
        setFontNegrita(false);

        // The total is reformatted without grouping and trimmed for the QR query. The issuer seal
        // contributes its last eight characters, or nothing if it has eight or fewer.
        wCodTot.setDato(leeXml.wTotTot);
        String strCodTot = wCodTot.getDato().trim();
        String strSelloEmi = "";
        if (leeXml.wSelloCFD.length() > 8) {
            strSelloEmi = leeXml.wSelloCFD.substring(leeXml.wSelloCFD.length() - 8);
        }
        // The QR encodes the SAT verification query: fiscal folio, issuer RFC, receiver RFC, total
        // and the seal tail. It is drawn at fixed coordinates.
        QRCode code = new QRCode();
        dibujaImagen(code.getCodigo("https://verificacfdi.facturaelectronica.sat.gob.mx/default.aspx?id="
                + leeXml.wSrtFolFis
                + "&re="
                + leeXml.wRfc1
                + "&rr="
                + leeXml.wRfc2
                + "&tt="
                + strCodTot
                + "&fe="
                + strSelloEmi), 405, 605, 120, 120);

        setFontSize(7);
        setColumnasPosicion(0);
        setColumnasAlineacion(0);

        avanceDeLinea(1);
        // With a fiscal folio, the seals and the original chain print in a fixed-width font: the
        // issuer seal in rows of 139 characters, the SAT seal and chain in rows of 112. Without a
        // folio a sales-voucher banner prints instead.
        if (leeXml.wSrtFolFis.length() > 0) {

            setFontName("LUCIDA CONSOLE");
            int inSize = 139;
            setFontSize(6);
            // When both seals are shorter than 344 characters, an extra blank line is added first.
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
            // The chain is built from the fiscal folio, stamp date, issuer seal and SAT
            // certificate number.
            wStrCad = "Cadena Original del complemento de certificaci\u00f3n digital del SAT:||1.1|"
                    + leeXml.wSrtFolFis + "|" + leeXml.wSrtFecTim + "|" + leeXml.wSelloCFD + "|"
                    + leeXml.wCerSAT + "||";
            setFontSize(3);
            write("");
            setFontSize(6);
            cadena(inSize);
        } else {
            setColumnasAlineacion(2);
            setColumnasPosicion(2, 16);
            setColor(new Color(225, 0, 0));
            write("***  COMPROBANTE DE VENTA  ***");
            setColor(Color.BLACK);
            avanceDeLinea(5);

        }

    }

    /**
     * Splits wStrCad into consecutive rows of inSize characters: a 300-character string with 139
     * prints 139, 139 and 22, and an empty string prints nothing.
     */
    private void cadena(int inSize) {
        int l = 0;
        for (int m = 0; m < wStrCad.length();) {
            m = m + inSize;
            if (m > wStrCad.length()) {
                write(wStrCad.substring(l));
            } else {
                write(wStrCad.substring(l, m));
            }
            l = l + inSize;
        }
    }

    /**
     * Prints the folio line and a second line, saving gdaPos between them for pieReporte's total.
     * When the certificate matches one of the listed serials, or there is no fiscal folio, a test
     * note prints instead of the folio.
     */
    private void impFolio() {
        setColumnasPosicion(0.2);
        setColumnasAlineacion(0);

        if (leeXml.wSrtFolFis.length() > 0) {
            setFontNegrita(true);
            if (leeXml.wSrtNumCert.equals("20001000000200000293") || leeXml.wSrtNumCert.equals("20001000000300005692") || leeXml.wSrtNumCert.equals("20001000000200001437")
                    || leeXml.wSrtNumCert.equals("20001000000300022762")) {

                write(FOLIO + "   ** DOCUMENTO DE PRUEBA **");

            } else {
                write(FOLIO + " " + leeXml.wSrtFolFis);
            }
            gdaPos = getPosY();
            write(representacion);

            setFontNegrita(false);
        } else {
            write(FOLIO + "   ** DOCUMENTO DE PRUEBA **");
            gdaPos = getPosY();
            write("DOCUMENTO SIN VALIDES FISCAL");
        }
    }

}
