/*
 * Edit dialog for one product line: it receives the price, description, IVA key and unit as
 * strings and shows them. It keeps the subtotal, IVA, optional retention and total consistent as
 * the user edits either amount. The IVA factor comes from the Ivas record for wIndIva, and the
 * retention factor from Impuestos record 1 when local taxes apply. calcula, the subTotal validator
 * and the total validator all share those factors. The entered price is loaded as the total;
 * ejecutaPrograma only sets modificado, and the results stay in the package-visible fields.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.cfdi.ventas.fd.Impuestos;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonABC;
import com.dradero.util.Validacion;

public class Fref652 extends ArmaPanel {

    /**
     * Total, subtotal and IVA carry four decimals; subTotal1 and retencion carry two.
     */
    Numero total = new Numero("#,###,##0.0000");
    Numero subTotal = new Numero("#,###,##0.0000");
    Numero subTotal1 = new Numero("#,###,##0.00");
    Numero retencion = new Numero("#,###,##0.00");
    Numero wImpIva = new Numero("#,###,##0.0000");
    Area descrip = new Area(15, 80, 5000);
    Entero wIndIva = new Entero("00");
    Numero wUnidad = new Numero("000");
    private Ivas ivas = new Ivas();
    private CatUnid catUnid = new CatUnid();
    private String strPrecio;
    private String strDescrip;
    private String strIndIva;
    private String strUnidad;
    /**
     * modificado stays false after inicializa and becomes true only in ejecutaPrograma.
     */
    boolean modificado;
    /**
     * Starts true; init sets it false only when local taxes are on and Impuestos record 1 has
     * impuIvaAnt equal to 1, which selects the retention formulas everywhere.
     */
    private boolean ivaAntesDeRetencion = true;
    /**
     * factor2 = 1 - retention rate / 100, e.g. 0.90 for a rate of 10.
     */
    private Numero factor2 = new Numero("00.00");

    public Fref652(String strPrecio, String strDescrip, String strIndIva, String strUnidad) {
        setName("Editar producto/servicio");
        this.strPrecio = strPrecio;
        this.strDescrip = strDescrip;
        this.strIndIva = strIndIva;
        this.strUnidad = strUnidad;
        // Links the unit field to the catalog description shown beside it.
        wUnidad.ligarCampos( new AbstractCampo[]{ catUnid.catUDes });
        setTipoDePrograma(1);
        wUnidad.addValidacion(
                new Validacion() {
                    @Override
                    public boolean valida() {
                        // An unknown unit puts a placeholder in the description and rejects the
                        // value.
                        catUnid.catUUni.setDato(wUnidad);
                        if (!catUnid.leeRandom(catUnid.catUDes)) {
                            catUnid.catUDes.setDato(" ** Sin registro **"); 
                            return false;
                        }
                        return true;
                    }
                });
        wIndIva.addValidacion(
                new Validacion() {
                    @Override
                    public boolean valida() {
                        // An IVA key without an Ivas record is rejected; a valid key reruns
                        // calcula so the amounts follow the new rate.
                        ivas.ivaCve.setDato(wIndIva);
                        if (!ivas.leeRandom()) {
                            return false;
                        }
                        calcula();
                        return true;
                    }
                });
        subTotal.addValidacion(
                new Validacion() {
                    @Override
                    public boolean valida() {
                        // Each derived field is written between setEnValida(true) and
                        // setEnValida(false), the same pairing used in both validators.
                        total.setEnValida(true);
                        if (ConstantLordavex.USA_IMPUESTOS_LOCALES && !ivaAntesDeRetencion) {
                            // With retention: subTotal1 = subTotal * factor2, retencion = the
                            // difference, total = subTotal1 * factor; e.g. 100 with factor2 0.90
                            // and factor 1.16 gives 90.00, 10.00 and 104.40, with IVA 14.40.
                            subTotal1.setDato(subTotal.multiply(factor2));
                            retencion.setDato(subTotal.subtract(subTotal1));
                            total.setDato(subTotal1.multiply(factor));
                            total.setEnValida(false);
                            wImpIva.setEnValida(true);
                            wImpIva.setDato(total.subtract(subTotal1));
                            wImpIva.setEnValida(false);
                        } else {
                            // Without retention: total = subTotal * factor and IVA = total -
                            // subTotal; 100 at a rate of 16 gives 116 and 16.
                            total.setDato(subTotal.multiply(factor));
                            total.setEnValida(false);
                            wImpIva.setEnValida(true);
                            wImpIva.setDato(total.subtract(subTotal));
                            wImpIva.setEnValida(false);
                        }
                        return true;
                    }
                });
        total.addValidacion(
                new Validacion() {
                    @Override
                    public boolean valida() {
                        subTotal.setEnValida(true);
                        if (ConstantLordavex.USA_IMPUESTOS_LOCALES && !ivaAntesDeRetencion) {
                            // Reverse of the subtotal case: 104.40 / 1.16 = 90.00, and 90.00 /
                            // 0.90 = 100.00, giving retention 10.00 and IVA 14.40.
                            subTotal1.setDato(total.divide(factor));
                            subTotal.setDato(subTotal1.divide(factor2));
                            retencion.setDato(subTotal.subtract(subTotal1));
                            subTotal.setEnValida(false);
                            wImpIva.setEnValida(true);
                            wImpIva.setDato(total.subtract(subTotal1));
                            wImpIva.setEnValida(false);
                        } else {
                            subTotal.setDato(total.divide(factor));
                            subTotal.setEnValida(false);
                            wImpIva.setEnValida(true);
                            wImpIva.setDato(total.subtract(subTotal));
                            wImpIva.setEnValida(false);

                        }
                        return true;
                    }
                });
    }
    /**
     * Declared after the constructor, but Java runs all field initializers before the constructor
     * body, so it exists by the time any validator runs.
     */
    private Numero factor = new Numero("##.00");

    @Override
    public void inicializa() {
        // Loads the caller's strings, derives the subtotal and IVA from the price through calcula,
        // then clears modificado.
        super.inicializa();
        descrip.setDato(strDescrip);
        wUnidad.setDato(strUnidad);
        wIndIva.setDato(strIndIva);
        total.setDato(strPrecio);
        calcula();
        modificado = false;
    }

    @Override
    public void init() {
        catUnid.catUDes.setEnabled(false);
        ivas.ivaValor.setEnabled(false);
        wUnidad.getComponent().setFocusable(false);
        wIndIva.getComponent().setFocusable(false);
        wIndIva.ligarCampos( new AbstractCampo[]{ ivas.ivaValor});
        tabulacion(1, 8, 20, 28);
        avanceDeLinea(1);
        agregar("Descripción:", descrip);
        agregar("Subtotal:",
                subTotal,
                "Unidad de venta",
                wUnidad,
                catUnid.catUDes,
                new BotonABC(wUnidad, "Fref128"));
        // Retention applies only when local taxes are enabled, record 1 exists and its impuIvaAnt
        // is 1; only then are factor2 and the Retención row set up.
        if (ConstantLordavex.USA_IMPUESTOS_LOCALES) {
            Impuestos impuestos = new Impuestos();
            impuestos.impuNum.setDato(1);
            if (impuestos.leeRandom() && impuestos.impuIvaAnt.getInt() == 1) {
                factor2.setDato(1);
                // factor2 = 1 - impuTasa / 100.
                factor2.setDato(factor2.subtract(impuestos.impuTasa.divide(100)));
                agregar("Retención", retencion, impuestos.impuNom.getDato());
                ivaAntesDeRetencion = false;
            }
        }
        agregar("IVA:", wImpIva, "% de I.V.A.", wIndIva, ivas.ivaValor);
        agregar("Total:", total);
    }

    /**
     * Computes factor = 1 + IVA rate / 100; a missing Ivas record, or a rate of zero or less,
     * gives a factor of 1. It then derives the subtotal, retention and IVA from total.
     */
    public void calcula() {
        ivas.ivaCve.setDato(wIndIva);
        if (!ivas.leeRandom()) {
            ivas.ivaValor.setDato(0);
        }
        
        factor.setDato(0);
        if (ivas.ivaValor.mayorQue(0)) {
            factor.setDato(ivas.ivaValor.divide(100));
        }
        factor.setDato(factor.add(1));
        // Same formulas as the total validator, e.g. 116 at a rate of 16 with no retention gives
        // subTotal 100 and IVA 16.
        if (ConstantLordavex.USA_IMPUESTOS_LOCALES && !ivaAntesDeRetencion) {
            subTotal1.setDato(total.divide(factor));
            subTotal.setDato(subTotal1.divide(factor2));
            retencion.setDato(subTotal.subtract(subTotal1));
            wImpIva.setDato(total.subtract(subTotal1));
        } else {
            subTotal.setDato(total.divide(factor));
            wImpIva.setDato(total.subtract(subTotal));
        }

    }
    

    @Override
    public void ejecutaPrograma() {
        // Only flags the edit as accepted; the edited values stay in the fields.
        modificado = true;
    }



}
