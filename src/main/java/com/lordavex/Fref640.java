package com.lordavex;

import com.dradero.campos.Fecha;
import com.dradero.util.ArmaPanel;

import java.util.Date;

/**
 * <p>
 * Título: Reporte diario de ventas<br>
 * Llama a Fref640a para desplegar los datos
 * </p>
 * <p>
 * Descripción: Lee el archivo facmes que contiene las facturas para generar un reporte</p>
 */
public class Fref640 extends ArmaPanel{

    private Fecha      wFecha     = new Fecha();
    private Fref640a fref640a;

    public Fref640(){
        // Input is validated before ejecutaPrograma runs.
        setValidarDatos(true);
        setName("Reporte diario de ventas");
        tabulacion(1,10);
        avanceDeLinea(1);
        agregar("Fecha de reporte",wFecha );
    }

    public void inicializa() {
        // The report date defaults to today each time the panel is initialized.
        wFecha.setDato(new Date());
    }

    public void ejecutaPrograma() {
        fref640a = new Fref640a(wFecha);
        fref640a.init();
    }
}
