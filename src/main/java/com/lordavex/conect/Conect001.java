/*
 * Checks and recovers missing fiscal documents in six steps shown on one progress panel. The
 * constructor only builds the labels and numeric fields that show each step's progress.
 * ejecutaPrograma reads the issuer RFC and two folio series, then creates Conect001a through
 * Conect001f one after another. Each of them does its work inside its constructor, so the order of
 * these lines is the order of the steps. Conect001a fills Cfd rows with recovered XML before
 * Conect001b reads the rows that have XML.
 */
package com.lordavex.conect;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.fd.Folios;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Diagnostico y recuperacion de folios fiscales faltantes:
 * CFDI, clientes, cancelaciones y PDF's.
 */
public class Conect001 extends ArmaPanel {

    /**
     * Counter labels for documents reviewed and generated. doctos1 and doctos2 belong to the CFDI
     * step, doctos3 and doctos4 to cancellations, and doctos5 and doctos6 to PDFs. Each pair is
     * passed to the step that updates it.
     */
    JLabel doctos1 = new JLabel("  0   ");
    JLabel doctos2 = new JLabel("  0   ");
    JLabel doctos3 = new JLabel("  0   ");
    JLabel doctos4 = new JLabel("  0   ");
    JLabel doctos5 = new JLabel("  0   ");
    JLabel doctos6 = new JLabel("  0   ");
    private String rfc;
    private String series;
    private Numero numCli = new Numero("##0.00%");
    private Numero numCli1 = new Numero("##0.00%");
    private JLabel conecta = new JLabel("Estableciendo conexión: 10seg.");
    private Numero diagnostica = new Numero("##0.00%");
    private Numero recibe = new Numero("##0.00%");
    private Entero agregados = new Entero("####,##0");
    private JLabel conecta1 = new JLabel("Estableciendo conexión: 10seg.");
    private Numero diagnostica1 = new Numero("##0.00%");
    private Numero recibe1 = new Numero("##0.00%");
    private Entero agregados1 = new Entero("####,##0");
    private Fiscales fiscales;

    public Conect001() {
        setName("Folios Fiscales(diagnostico y recuperación de folios faltantes)");
        setTipoDePrograma(1);
        // Every progress field is disabled, so it shows values only and cannot be edited.
        numCli.setEnabled(false);
        numCli1.setEnabled(false);
        diagnostica.setEnabled(false);
        recibe.setEnabled(false);
        agregados.setEnabled(false);
        diagnostica1.setEnabled(false);
        recibe1.setEnabled(false);
        agregados1.setEnabled(false);
        tabulacion(3, 15);
        agregar("Proceso 1. CFDI");
        agregar(conecta);
        agregar("Solicitado información:", recibe);
        agregar("Diagnóstico de datos:", diagnostica);
        agregar("Recibidos:", agregados);
        agregar("Documentos revisados:", doctos1, "generados:", doctos2);
        avanceDeLinea(1);
        agregar("Proceso 2. Clientes");
        agregar("Procesa clientes:", numCli);
        agregar("Actualizando clientes:", numCli1);
        avanceDeLinea(1);
        agregar("Proceso 3. Cancelaciones");
        agregar(conecta1);
        agregar("Solicitado información:", recibe1);
        agregar("Diagnóstico de datos:", diagnostica1);
        agregar("Recibidos:", agregados1);
        agregar("Documentos revisados:", doctos3, "generados:", doctos4);
        avanceDeLinea(1);
        agregar("Proceso 4. PDF's");
        agregar("Documentos revisados:", doctos5, "generados:", doctos6);
    }

    /**
     * Runs synchronously. The closing dialog appears only after all six constructors have
     * returned.
     */
    public void ejecutaPrograma() {
        //lee el rfc del emisor
        //y las series de los folios 1 y 3
        fiscales = new Fiscales();
        // Fiscal record key 1 is read for its registration field, which is sent to the server
        // steps as the issuer RFC.
        fiscales.fisNum.setDato(1);
        fiscales.leeRandom(fiscales.fisReg);
        rfc = fiscales.fisReg.getDato();
        Folios folios = new Folios();
        folios.folLla.setDato(1);
        folios.leeRandom(folios.folSer);
        series = folios.folSer.getDato();
        folios.folLla.setDato(3);
        folios.leeRandom(folios.folSer);
        // The series of folio keys 1 and 3 are joined with "|", for example "A|B", and sent as one
        // parameter to the CFDI and cancellation steps.
        series += "|" + folios.folSer.getDato();
        new Conect001a(rfc, series, conecta, diagnostica, recibe, agregados);//se hace proceso para CFDI
        new Conect001b(doctos1, doctos2);
        new Conect001c(numCli, numCli1);
        new Conect001d(rfc, series, conecta1, diagnostica1, recibe1, agregados1);
        new Conect001e(doctos3, doctos4);
        new Conect001f(doctos5, doctos6);
        JOptionPane.showMessageDialog(Inicio.getContainer(), "Proceso terminado");
    }
}
