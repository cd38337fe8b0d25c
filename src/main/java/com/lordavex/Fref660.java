/*
 * Lists the day's invoices or remissions of one folio series in a read-only table and keeps the
 * list current. The constructor reads the Folios record for the given type and builds the table,
 * the footer totals and a 10-second Swing timer. ejecutaLlave builds the series filter, runs the
 * first read and starts the timer; inicializa and alCerrar stop it. Every read, sublectura,
 * rescans facmes for the date and series, rebuilding the rows and recounting cancelled documents,
 * listed documents and the total amount. F1 in the table constructs Fref615 with the first column
 * of the selected row.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.fd.Folios;
import com.dradero.util.ArmaPanel;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.TablaDetalleCaptura;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.Timer;

public class Fref660 extends ArmaPanel {
    private Facmes facmes = new Facmes();
    private Clientes clientes = new Clientes();
    private Folios folios = new Folios();
    private Fecha fecha = new Fecha();
    private Numero imp[] = new Numero("#,###,##0.00").occurs(3);
    private Numero wCont = new Numero("#,##0");
    private Numero wCanc = new Numero("#,##0");
    private Numero wCred = new Numero("#,##0");
    /**
     * These are running counters and amounts for one read; sublectura resets them before each scan
     * and copies them into the footer fields afterwards.
     */
    private BigDecimal[] intImp = new BigDecimal[3];
    private int intCont, intCanc, intCred;
    private TablaDetalleCaptura tablaDetalle;
    private Numero sihay = new Numero("#");
    private TextoMay stat = new TextoMay(10);

    Fref615 fref615;
    private Timer timer;

    public Fref660(int tipo) {
        // The Folios key is the type passed in, and the record read here supplies folSer for the
        // series filter. Type 1 titles the screen as invoices, and any other value as remissions.
        folios.folLla.setDato(tipo);
        folios.leeRandom();
        if (tipo==1)
             setName("Consulta de facturas");
        else setName("Consulta de remisiones");
        this.setNumCamposEnLlave(1);
        setTipoDeLinea23(2);
        tabulacion(1, 11);
        agregaEnc("Ventas del dia", fecha);
        tablaDetalle = new TablaDetalleCaptura("Docto.", facmes.facLLames, "Cliente", facmes.facNumCte,
                "Nombre del cliente", clientes.cliNom, "Importe", facmes.facImpBto,
                "Status",stat
            ) {
                public void despuesdeBorrarFila(int filaBorrada) {
                }
                public void procesa(int fila) {
                }
            };
            tablaDetalle.setSoloLectura(true);
            agregar(tablaDetalle);
        tabulacion(1, 8, 25, 32, 47, 53);
        agregaPie("Canceladas", wCanc,  "Ventas", wCont,
                "Imp. Total", imp[2]);
        tablaDetalle.setMensaje("F1=Consultar artículos");
        tablaDetalle.getComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F1) {
                    fref615 = new Fref615((String)tablaDetalle.getValueAt(tablaDetalle.getSelectedRow(), 0));
                }
            }
        });
        wCont.setEnabled(false);
        wCanc.setEnabled(false);
        wCred.setEnabled(false);
        imp[0].setEnabled(false);
        imp[1].setEnabled(false);
        imp[2].setEnabled(false);
        clientes.cliNom.setTotSize(40);
        facmes.facNumCte.ligarCampos(new AbstractCampo[]{clientes.cliNom});
        // Refresca la consulta cada 10 segundos
        timer = new Timer(10000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sublectura();
            }
        });
    }
    
    @Override
    public void alCerrar(){
        timer.stop();
        super.alCerrar();
    }

    @Override
    public void inicializa() {
        fecha.setDato(new Date());
        tablaDetalle.inicializa();
        facmes.facLLames.inicializa();
        wCont.inicializa();
        wCanc.inicializa();
        wCred.inicializa();
        imp[0].inicializa();
        imp[1].inicializa();
        imp[2].inicializa();
        sihay.setDato(0);
        timer.stop();
    }

    @Override
    public boolean ejecutaLlave() {
        // This closes the quoted date opened in sublectura and adds the series. For series A the
        // condition reads facFecha='<date>' AND (facSerie='A').
        wSerie = "' AND (facSerie='" +folios.folSer.getDato()+"')";
        sublectura();
        timer.start();
        return true;
    }

    @Override
    public void ejecutaPrograma() {
    }
    private String wSerie;
    LecturaSecuencial secuencial;
    private int gdaUlt = -1;
    private Rectangle rect;
    private void sublectura() {
        intCont = 0;
        intCanc = 0;
        intCred = 0;
        intImp[0] = BigDecimal.ZERO;
        intImp[1] = BigDecimal.ZERO;
        intImp[2] = BigDecimal.ZERO;
                      // Building the LecturaSecuencial runs the scan, calling subLectura once per
                      // matching record with the listed fields loaded.
                      secuencial = new LecturaSecuencial(facmes, "facFecha='" + fecha.getDato() + wSerie ,
                "facFecha", facmes.facSt, facmes.facImpBto, facmes.facImpIva, facmes.facNumCte) {
            public void subLectura() {
                // A cancelled document stays in the list with zero amounts and is counted
                // separately. Any other document shows gross plus IVA, e.g. 100.00 + 16.00 =
                // 116.00, and that sum is added to the day total.
                if (facmes.facSt.igual(1)) { // Cancelada
                        stat.setDato("* Cancelda *");
                        facmes.facImpBto.setDato(0);
                        facmes.facImpIva.setDato(0);
                        intCanc++;
                } else {
                        stat.setDato("");
                        facmes.facImpBto.setDato(facmes.facImpBto .add( facmes.facImpIva));
                        intImp[1] = intImp[1].add(facmes.facImpBto.getBigDecimal());
                }
                // Rows are added at index intCont, which counts every record including cancelled
                // ones, so the Ventas footer shows all listed documents.
                tablaDetalle.getComponent().agregaReg(intCont);
                intCont++;
                sihay.setDato(1);          
            }
        };
        // Keeps the view following new documents. When the selection is still on the row that was
        // last at the previous refresh and rows have been added, selection and scroll move to the
        // new last row. For example, with row 4 selected and 7 rows now, row 6 becomes selected. A
        // selection the user moved elsewhere is left alone.
        if (tablaDetalle.getSelectedRow()==gdaUlt && gdaUlt!=(tablaDetalle.getRowCount()-1)) {
            gdaUlt = tablaDetalle.getRowCount()-1;
            rect = tablaDetalle.getComponent().getCellRect(gdaUlt, 0, true);
            tablaDetalle.getComponent().scrollRectToVisible(rect);
            tablaDetalle.getComponent().setRowSelectionInterval(gdaUlt, gdaUlt);
            tablaDetalle.getComponent().setColumnSelectionInterval(0, 0);
        }
        wCanc.setDato(intCanc);
        wCred.setDato(intCred);
        wCont.setDato(intCont);
        imp[0].setDato(intImp[0]);
        imp[1].setDato(intImp[1]);
        imp[2].setDato(imp[1].add(imp[0]));
    }
}
