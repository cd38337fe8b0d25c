/*
 * Builds rental invoices. A client is picked, and the lines of that client's latest invoice in the
 * current series are loaded as a starting point. The user then adds, edits or removes lines in a
 * detail table; each line carries description text, quantity, price, amount, property key,
 * property account, VAT indicator and SAT key. Line editing goes through an Fref654 form, whose
 * values actualizaRenglon writes into the fields bound to the table before adding or replacing a
 * row. calculaTotales keeps the gross total and net subtotal in step after every change, and
 * ejecutaPrograma passes the client, the lines from creaDetalle and the totals to the Fref610v33
 * panel.
 */
package com.dradero.predial;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.cfdi.fd.Folios;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Boton;
import com.dradero.util.BotonABC;
import com.dradero.util.Inicio;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.Origen;
import com.dradero.util.RegFacmes1;
import com.dradero.util.TablaDetalle;
import com.dradero.util.Validacion;
import com.lordavex.Fref610v33;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes1;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Fref611eV33 extends ArmaPanel {

    private Clientes clientes;
    private Numero wImp = new Numero("#,###,##0.00");
    private Numero wTot = new Numero("#,###,##0.00");
    private Numero wPre = new Numero("###,##0.00");
    /**
     * Property account of a line, table column 8; wCvePred below holds the property key, column 7.
     */
    private Texto wNumPred = new Texto(30);
    private Numero wCvePred = new Numero("00");
    private Entero wCant = new Entero("#0");
    private TablaDetalle tDetalle;
    private Fref610v33 fref610;
    private Entero wIndIva = new Entero("00");
    /**
     * Display text of column 0, rebuilt by actualizaRenglon from the three description lines plus
     * the account and SAT key.
     */
    private Area descrArea = new Area(8, 60, 640);
    /**
     * The three description lines as entered, table columns 4 to 6.
     */
    private Texto descr[] = new Texto(60).occurs(3);
    private Texto wCveSat = new Texto(8);
    Fref654 fref654;

    @Override
    public void init() {
        setName("Facturación por arrendamiento");
        setValidarDatos(true);
        avanceDeLinea(1);
        clientes = new Clientes();
        wTot.setEnabled(false);
        // This column order fixes every getValueAt index in the class: 0 display text, 1 quantity,
        // 2 price, 3 amount, 4 to 6 description lines, 7 property key, 8 account, 9 VAT indicator,
        // 10 SAT key.
        tDetalle = new TablaDetalle(
                "Descripción", descrArea, "Cantidad", wCant, "Precio", wPre, "Importe", wImp,
                descr[0], descr[1], descr[2], wCvePred, wNumPred, wIndIva, wCveSat);
        fref610 = new Fref610v33();
        fref610.complemento = 2;
        // This panel and fref610 are registered in sequence; fref610 is the panel whose fields
        // ejecutaPrograma fills.
        agregaPanelSig(this);
        agregaPanelSig(fref610);
        clientes.cliNom.setEnabled(false);
        clientes.cliNom.setMaxSizeDisplay(40);
        tabulacion(1, 9, -1, 55, 70);
        agregaEnc("Cliente:", clientes.cliNum, new BotonABC(clientes.cliNum, "Fref501"));
        tabulacion(1, 9, 55, 70);
        agregaEnc("", clientes.cliNom);
        // A client number is accepted only if the client record reads. On success the table is
        // reset and refilled from that client's last invoice, so any lines already entered are
        // dropped.
        clientes.cliNum.addValidacion(new Validacion() {

            @Override
            public boolean valida() {
                if (clientes.leeRandom()) {
                    cargaUltimaFactura(clientes.cliNum.getInt());
                    return true;
                }
                return false;
            }
        });
        tDetalle.agregaBoton(new Boton("Agregar renglón", "Agregar Renglón ") {

            @Override
            public void ejecuta() {
                agregarRenglon(true);
            }
        });
        tDetalle.agregaBoton(new Boton("Modificar renglón", "Modificar Renglón ") {

            @Override
            public void ejecuta() {
                agregarRenglon(false);
            }
        });
        tDetalle.agregaBoton(new Boton("Eliminar renglón", "Elimina renglón") {

            @Override
            public void ejecuta() {
                // Deletion needs a selected row within the table bounds; totals are recomputed
                // after the removal.
                if (tDetalle.getSelectedRow() >= 0 && tDetalle.getSelectedRow() < tDetalle.getRowCount()) {
                    tDetalle.getComponent().eliminarFila();
                    calculaTotales();
                } else {
                    Inicio.mensajeError("Seleccione primero una fila");
                }
            }
        });
        agregar(tDetalle);
        tabulacion(50, 54);
        agregaPie("Importe:", wTot);
        // The quantity, price and amount validations all recompute the amount and never reject, so
        // a typed amount is replaced by price times quantity.
        wCant.addValidacion(new Validacion() {

            @Override
            public boolean valida() {
                calcImp();
                return true;
            }
        });
        wPre.addValidacion(new Validacion() {

            @Override
            public boolean valida() {
                calcImp();
                return true;
            }
        });
        wImp.addValidacion(new Validacion() {

            @Override
            public boolean valida() {
                calcImp();
                return true;
            }
        });
    }

    @Override
    public void ejecutaPrograma() {
        // calculaTotales must run before wTot and wSubTot are read. The VAT passed on is total
        // minus subtotal, for example 348.00 - 300.00 = 48.00.
        fref610.wClien.setDato(clientes.cliNum);
        fref610.regFacmes1s = creaDetalle();
        calculaTotales();
        fref610.wImpTot.setDato(wTot);
        fref610.wIva.setDato(fref610.wImpTot.subtract(fref610.wSubTot));
    }
    /**
     * Scratch values and VAT lookup record shared by every iteration of calculaTotales.
     */
    private Numero tmpImp = new Numero("##,###,###.00");
    private Numero factor = new Numero("#0.0000");
    private Ivas ivas = new Ivas();

    /**
     * wTot sums the column 3 amounts as they stand. The subtotal removes VAT from each price and
     * then multiplies by the quantity. The rate comes from the Ivas record keyed by column 9 and
     * is taken as 0 when no record reads, so that line's price counts as already net.
     */
    private void calculaTotales() {
        wTot.setDato(0);
        fref610.wSubTot.setDato(0);
        for (int i = 0; i < tDetalle.getRowCount(); i++) {
            wTot.setDato(wTot.add(tDetalle.getValueAt(i, 3)));
            tmpImp.setDato(tDetalle.getValueAt(i, 2));
            ivas.ivaCve.setDato(tDetalle.getValueAt(i, 9));
            if (!ivas.leeRandom()) {
                ivas.ivaValor.setDato(0);
            }
            if (ivas.ivaValor.mayorQue(0)) {
                // For example, rate 16 gives factor 1.1600; a price of 116.00 becomes 100.00, and
                // with quantity 3 it adds 300.00 to the subtotal.
                factor.setDato(ivas.ivaValor.divide(100));
                factor.setDato(factor.add(1));
                tmpImp.setDato(tmpImp.divide(factor));
            }
            tmpImp.setDato(tmpImp.multiply(tDetalle.getValueAt(i, 1)));
            fref610.wSubTot.setDato(fref610.wSubTot.add(tmpImp));
        }
    }

    private void agregarRenglon(boolean nuevo) {
        // Editing needs a valid selected row; adding does not.
        if (!nuevo && (tDetalle.getSelectedRow() < 0 || tDetalle.getSelectedRow() >= tDetalle.getRowCount())) {
            Inicio.mensajeError("Seleccione primero una fila");
            return;
        }
        fref654 = new Fref654();
        // A new line starts with quantity 1, VAT indicator 1 and everything else blank. An edited
        // line is loaded from columns 1 to 10 of the selected row.
        if (nuevo) {
            fref654.setPredDescr(new String[]{"", "", "", ""});
            fref654.setPredCant("1");
            fref654.setPredPrecio("");
            fref654.setPredImporte("");
            fref654.setPredNum("");
            fref654.setPredDesc("");
            fref654.setPredPred("");
            fref654.setIndIva("1");
        } else {
            fref654.setPredDescr(new String[]{tDetalle.getValueAt(tDetalle.getSelectedRow(), 4), tDetalle.getValueAt(tDetalle.getSelectedRow(), 5), tDetalle.getValueAt(tDetalle.getSelectedRow(), 6)});
            fref654.setPredCant(tDetalle.getValueAt(tDetalle.getSelectedRow(), 1));
            fref654.setPredPrecio(tDetalle.getValueAt(tDetalle.getSelectedRow(), 2));
            fref654.setPredImporte(tDetalle.getValueAt(tDetalle.getSelectedRow(), 3));
            fref654.setPredNum(tDetalle.getValueAt(tDetalle.getSelectedRow(), 7));
            fref654.setPredPred(tDetalle.getValueAt(tDetalle.getSelectedRow(), 8));
            fref654.setIndIva(tDetalle.getValueAt(tDetalle.getSelectedRow(), 9));
            fref654.setCveSat(tDetalle.getValueAt(tDetalle.getSelectedRow(), 10));
        }
        // The row is written only when the form reports isModificado after despliegaPanel(0)
        // returns; focus goes back to the table either way.
        fref654.despliegaPanel(0);
        if (fref654.isModificado()) {
            actualizaRenglon(nuevo,
                    fref654.getPredCant(),
                    fref654.getPredPrecio(),
                    fref654.getPredImporte(),
                    fref654.getPredDescr()[0],
                    fref654.getPredDescr()[1],
                    fref654.getPredDescr()[2],
                    fref654.getPredNum(),
                    fref654.getPredPred(),
                    fref654.getIndIva(),
                   fref654.getCveSat());
        }
        tDetalle.getComponent().requestFocus();
    }

    private void calcImp() {
        // Quantity is taken as an integer, so price 1,500.00 with quantity 2 gives 3,000.00.
        wImp.setDato(wPre.multiply(wCant.getInt()));
    }

    private ArrayList<RegFacmes1> creaDetalle() {
        ArrayList<RegFacmes1> regFacmes1s = new ArrayList<RegFacmes1>();
        for (int i = 0; i < tDetalle.getRowCount(); i++) {
            // Rows with quantity "0" or with no property account are left out of the invoice
            // lines.
            if (!tDetalle.getValueAt(i, 1).equals("0") && !tDetalle.getValueAt(i, 8).equals("")) {
                RegFacmes1 regFacmes1 = new RegFacmes1();
                regFacmes1.descripcion = tDetalle.getValueAt(i, 4);
                if (!tDetalle.getValueAt(i, 5).equals("") || !tDetalle.getValueAt(i, 6).equals("")) {
                    regFacmes1.descripcion += "\n\r" + tDetalle.getValueAt(i, 5);
                }
                if (!tDetalle.getValueAt(i, 6).equals("")) {
                    regFacmes1.descripcion += "\n\r" + tDetalle.getValueAt(i, 6);
                }
                regFacmes1.descripcion += "\n\rCuenta predial: " + tDetalle.getValueAt(i, 8);
                regFacmes1.descripGraba = regFacmes1.descripcion;
                regFacmes1.cantidad = tDetalle.getValueAt(i, 1);
                regFacmes1.clave = tDetalle.getValueAt(i, 7);
                // Every line gets the fixed list "0" and unit "23".
                regFacmes1.lista = "0";
                regFacmes1.precioCapturado = tDetalle.getValueAt(i, 2);
                regFacmes1.indIva = tDetalle.getValueAt(i, 9);
                regFacmes1.unidad = "23";
                regFacmes1.ctaPredial = tDetalle.getValueAt(i, 8);
                regFacmes1.cveSAT = tDetalle.getValueAt(i, 10);
                regFacmes1s.add(regFacmes1);
            }
        }
        return regFacmes1s;
    }

    private void cargaUltimaFactura(int numCli) {
        // The table is cleared first, so it stays empty when no earlier invoice lines are found.
        tDetalle.inicializa();
        final Origen origen = new Origen();
        final Folios folios = new Folios();
        // The series comes from the Folios record keyed 1; the query then looks for this client's
        // highest invoice number in that series.
        folios.folLla.setDato("1");
        folios.leeRandom(folios.folSer);
//<editor-fold defaultstate="collapsed" desc="Archivo/Sql">
        ResultSet rs = origen.executeQuery("SELECT MAX(facNumFac) from facmes WHERE facSerie='" + folios.folSer.getDato() + "' AND "
                + "facNumCte=" + numCli);
//</editor-fold>
        try {
            // An aggregate without GROUP BY always returns one row, so this is true even when the
            // client has no invoices. getInt then gives 0 for the NULL maximum, and the line
            // lookup uses invoice number 0.
            if (rs.next()) {
                final Facmes1 facmes1 = new Facmes1();
                new LecturaSecuencial(facmes1, "fac1Serie='" + folios.folSer.getDato() + "' AND fac1NoFac=" + rs.getInt(1)) {

                    @Override
                    public void subLectura() {
                        System.out.println(facmes1.fac1Artic);
                        System.out.println(facmes1.fac1Descr);
                        System.out.println(facmes1.fac1PreVe);
                        System.out.println(facmes1.fac1Iva);
                        System.out.println(facmes1.fac1IndIva);

                        // Text after the "Cuenta predial: " marker is taken as the property
                        // account and looked up in predial to recover the property key and SAT
                        // key. Both stay empty when the marker is absent or no property matches.
                        String[] tmp = facmes1.fac1Descr.getDato().split("Cuenta predial: ");
                        String ctaPredial = "";
                        String numPredial = "";
                        String cveSat = "";
                        if (tmp.length > 1) {
                            ctaPredial = tmp[1];
//<editor-fold defaultstate="collapsed" desc="Archivo/Sql">
                            Origen origen = new Origen();
                            // Single quotes in the account are doubled before it is placed inside
                            // the SQL string literal.
                            ResultSet rs = origen.executeQuery("SELECT predNum, predCveSAT FROM predial WHERE predNumPre='" + ctaPredial.replace("'", "''") + "'");
//</editor-fold>
                            try {
                                if (rs.next()) {
                                    numPredial = rs.getString(1);
                                    cveSat=rs.getString(2);
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(Fref611eV33.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        String tmp10 = "";
                        if (tmp.length > 0) {
                            tmp10 = tmp[0];
                        }
                        // The part before the marker is split on "\r" into at most three
                        // description lines. Each piece keeps the "\n" before its "\r", so
                        // "Renta\n\rEnero\n\r" gives "Renta\n" and "Enero\n".
                        String[] tmp11 = tmp10.split("\r");
                        String tmp0 = "";
                        String tmp1 = "";
                        String tmp2 = "";
                        if (tmp11.length > 0) {
                            tmp0 = tmp11[0];
                        }
                        if (tmp11.length > 1) {
                            tmp1 = tmp11[1];
                        }
                        if (tmp11.length > 2) {
                            tmp2 = tmp11[2];
                        }
                        // Each line read is appended as a new row with its quantity and net price,
                        // an empty amount and the recovered property data.
                        actualizaRenglon(true,
                                facmes1.fac1Canti.getDato(),
                                facmes1.fac1PreNet.getDato(),
                                "",
                                tmp0,
                                tmp1,
                                tmp2,
                                numPredial,
                                ctaPredial,
                                facmes1.fac1IndIva.getDato(),
                                cveSat);
                    }
                };
            }
        } catch (SQLException ex) {
            Logger.getLogger(Fref611eV33.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The fields are set before agregaReg or editarReg because they are the ones bound to the
     * table's columns in init. The display text follows the same line rule as creaDetalle, adds
     * the account and SAT key, and totals are recomputed afterwards.
     */
    private void actualizaRenglon(boolean nuevo, String predCant, String predPrecio, String predImporte, String descr0, String descr1, String descr2, String predNum, String predPred, String indIva,String cveSat) {
        wCant.setDato(predCant);
        wPre.setDato(predPrecio);
        wImp.setDato(predImporte);
        this.descr[0].setDato(descr0);
        this.descr[1].setDato(descr1);
        this.descr[2].setDato(descr2);
        wCvePred.setDato(predNum);
        wNumPred.setDato(predPred);
        wIndIva.setDato(indIva);
        wCveSat.setDato(cveSat);
        String tmp = this.descr[0].getDato();
        if (!this.descr[1].getDato().equals("") || !this.descr[2].getDato().equals("")) {
            tmp += "\n\r" + this.descr[1].getDato();
        }
        if (!this.descr[2].getDato().equals("")) {
            tmp += "\n\r" + this.descr[2].getDato();
        }
        tmp += "\n\rCuenta predial: " + wNumPred.getDato();
        tmp += "\n\rClave SAT: " + wCveSat.getDato();
        descrArea.setDato(tmp);
        if (nuevo) {
            tDetalle.agregaReg();
        } else {
            tDetalle.editarReg();
        }
        calculaTotales();
    }
}
