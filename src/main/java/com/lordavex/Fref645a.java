package com.lordavex;

import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.imprime.Imprime;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.Constant;
import com.dradero.util.Inicio;
import com.dradero.util.Origen;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Título: Reporte de ventas con folio<br>
 * Es llamado por Fref645 para imprimir o generar en PDF las ventas entre dos fechas
 * </p>
 * <p>
 * Descripción: Lee el archivo facmes y lista cada documento con su folio, fecha, cliente, importes
 * y estado; al final los totales de facturas y notas de crédito vigentes y canceladas.<br>
 * tipo 1 envía el reporte a la impresora, tipo 2 lo graba en PDF en strFile.
 * </p>
 */
public final class Fref645a extends Imprime {

    private Facmes facmes = new Facmes();
    private Clientes clientes = new Clientes();
    /**
     * Index 0 counts invoices (facTpoDocto 0) and index 1 credit notes (any other type).
     */
    private Numero wCont[] = new Numero("##,##0").occurs(2);
    private Numero wCanc[] = new Numero("##,##0").occurs(2);
    /**
     * In total, subt and iva, index 0 holds the current row, index 1 accumulates invoices and
     * index 2 accumulates credit notes.
     */
    private Numero total[] = new Numero("##,###,##0.00").occurs(3);
    private Numero subt[] = new Numero("##,###,##0.00").occurs(3);
    private Numero iva[] = new Numero("##,###,##0.00").occurs(3);
    private Fecha wFecIni;
    private Fecha wFecFin;
    private TextoMay rango = new TextoMay(80);
    private String stat;
    private String fecha;
    public String strFile;

    /**
     * The whole report is produced here. With tipo 2 the PDF file is written before the
     * constructor returns; any other value calls init(1).
     */
    public Fref645a(Fecha fecIni, Fecha fecFin, int tipo) throws IOException {
        this.wFecIni = fecIni;
        this.wFecFin = fecFin;
        clientes.cliNom.setTotSize(35);
        // rango starts as "EL " and is handed to Fref643b with both dates. The header then prints
        // it after REPORTE DE VENTAS.
        rango.setDato("EL ");
        new Fref643b(wFecIni, wFecFin, rango);
        // The month abbreviation follows the default locale.
        fecha = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        // Every counter and total must be zero before init, since detalle only adds to them.
        for (int i = 0; i < 3; i++) {
            total[i].setDato(0);
            subt[i].setDato(0);
            iva[i].setDato(0);
        }
        for (int i = 0; i < 2; i++) {
            wCont[i].setDato(0);
            wCanc[i].setDato(0);
        }
        if (tipo == 2) {
            // El PDF se genera en memoria (6) y se graba en la carpeta de los CFDI
            init(6);
            String strDir = ConstantCFDI.PATH_CFDIXML;
            if (Constant.MULTIEMPRESA) {
                // Each company gets its own subfolder, for example Empresa_3 under the CFDI
                // folder.
                strDir += "/Empresa_" + Constant.NUM_EMPRESA;
            }
            // Both dates are in the name, so running the same range again overwrites the earlier
            // PDF.
            strFile = new File(strDir, "Ventas_" + wFecIni + "_" + wFecFin + ".pdf").getAbsolutePath();
            FileOutputStream outFile = new FileOutputStream(strFile);
            // The stream is closed even when the write fails.
            try {
                outFile.write(getStream().toByteArray());
            } finally {
                outFile.close();
            }
        } else {
            init(1);
        }
    }

    @Override
    public void encabezado(int numPag) {
        // Company centred between 3 and 16 cm, page number and date right-aligned at the margin.
        setColumnasAlineacion(0, 2, 1);
        setColumnasPosicion(0, 3, 16, 19);
        write("Prog :Fref645a", Inicio.EMPRESA, "Página:" + numPag + " de " + NUM_HOJAS);
        write("", "REPORTE DE VENTAS " + rango.getDato(), "Fecha:" + fecha);
        dibujaLinea();
        avanceDeLinea(1);
        setColumnasAlineacion(0, 0, 0, 1, 1, 1, 0);
        setColumnasPosicion(0, 1.5, 3.5, 12, 14.6, 17.2, 17.5);
        write("Folio", "Fecha", "Cliente", "Subtotal", "I.V.A.", "Total", "Stat.");
        dibujaLinea();
        avanceDeLinea(1);
    }

    @Override
    public void detalle() {
        // Inclusive on both ends, in date and folio order.
        Origen origen = new Origen();
        // Only the keys are selected; leeRandom then reads the full record for each row.
        ResultSet resul = origen.executeQuery("SELECT facSerie, facNumFac FROM facmes"
                + " WHERE facFecha>=? AND facFecha<=? ORDER BY facFecha, facSerie, facNumFac",
                wFecIni.getDato(), wFecFin.getDato());
        // The header's columns are not kept for the body, so the detail sets the same ones.
        setColumnasAlineacion(0, 0, 0, 1, 1, 1, 0);
        setColumnasPosicion(0, 1.5, 3.5, 12, 14.6, 17.2, 17.5);
        try {
            while (resul.next()) {
                origen.leeCampo(facmes.facSerie, resul);
                origen.leeCampo(facmes.facNumFac, resul);
                facmes.leeRandom(origen);
                ArmaPanelComponent.setMensaje("Procesando:" + facmes.facLLames);
                int wTpo = facmes.facTpoDocto.igual(0) ? 0 : 1;
                // A cancelled document prints zero amounts and adds nothing to the money totals,
                // but it still counts in wCanc.
                if (facmes.facSt.igual(1)) {
                    wCanc[wTpo].setDato(wCanc[wTpo].add(1));
                    facmes.facImpBto.setDato(0);
                    facmes.facImpIva.setDato(0);
                    total[0].setDato(0);
                    stat = "Canc";
                } else {
                    total[0].setDato(facmes.facImpBto.add(facmes.facImpIva));
                    stat = " ";
                    wCont[wTpo].setDato(wCont[wTpo].add(1));
                    // Live totals go to index wTpo + 1, so invoices go to 1 and credit notes to 2.
                    // An invoice of 100.00 plus 16.00 IVA adds 116.00 to total[1].
                    total[wTpo + 1].setDato(total[wTpo + 1].add(total[0]));
                    subt[wTpo + 1].setDato(subt[wTpo + 1].add(facmes.facImpBto));
                    iva[wTpo + 1].setDato(iva[wTpo + 1].add(facmes.facImpIva));
                }
                // These are set after the branch so a cancelled row shows the zeros written above.
                subt[0].setDato(facmes.facImpBto);
                iva[0].setDato(facmes.facImpIva);
                clientes.cliNum.setDato(facmes.facNumCte);
                // A missing client prints a placeholder instead of stopping the report.
                if (!clientes.leeRandom(clientes.cliNom)) {
                    clientes.cliNom.setDato(" ** Sin registro **");
                }
                write(facmes.facLLames, facmes.facFecha, clientes.cliNom, subt[0], iva[0], total[0], stat);
            }
            resul.close();
        } catch (SQLException ex) {
            Logger.getLogger(Fref645a.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The summary has six columns of its own, so it sets alignment and positions again.
        avanceDeLinea(2);
        setColumnasAlineacion(0, 1, 1, 1, 1, 1);
        setColumnasPosicion(0, 6.5, 9, 12, 14.6, 17.2);
        write("", "Vigentes", "Canceladas", "Subtotal", "I.V.A.", "Total");
        // Vigentes counts only live documents; cancelled ones are counted separately in wCanc.
        write(" Facturas:", wCont[0], wCanc[0], subt[1], iva[1], total[1]);
        write(" Notas de crédito:", wCont[1], wCanc[1], subt[2], iva[2], total[2]);
    }

    @Override
    public void piePagina(int numPag, boolean ultimaPagina) {
    }

    @Override
    public void pieReporte() {
    }
}
