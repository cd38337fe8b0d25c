package com.lordavex;

import com.dradero.campos.Fecha;
import com.dradero.util.ArmaPanel;

import java.util.Date;

/**
 * <p>
 * Título: Reporte de folios recuperados<br>
 * Llama a Fref648a para imprimir los datos
 * </p>
 * <p>
 * Descripción: Lee el archivo facmes y lista las facturas cuyo CFDI fue recuperado entre dos fechas</p>
 */
public class Fref648 extends ArmaPanel{

    private Fecha      wFecIni  = new Fecha();
    private Fecha      wFecFin  = new Fecha();
    private Fref648a fref648a;

    public Fref648(){
        // Input is validated before ejecutaPrograma runs.
        setValidarDatos(true);
        setName("Reporte de folios recuperados");
        tabulacion(1,10);
        avanceDeLinea(1);
        agregar("Del día",wFecIni );
        agregar("Al día",wFecFin );
    }

    public void inicializa() {
        // Both ends of the range default to today each time the panel is initialized.
        wFecIni.setDato(new Date());
        wFecFin.setDato(new Date());
    }

    public void ejecutaPrograma() {
        // Each run builds a new Fref648a, so each report starts from a new object with the dates
        // entered now.
        fref648a = new Fref648a(wFecIni, wFecFin);
        fref648a.init();
    }
}
