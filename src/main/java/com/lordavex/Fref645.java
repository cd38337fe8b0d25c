package com.lordavex;

import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;

import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * <p>
 * Título: Reporte diario de ventas<br>
 * Llama a Fref645a para desplegar los datos<br>
 * </p>
 * <p>
 * Descripción: Lee el archivo facmes que contiene las facturas para generar un reporte entre dos fechas</p>
 */
public class Fref645 extends ArmaPanel{

    private Fecha         wFecIni  = new Fecha();
    private Fecha         wFecFin  = new Fecha();
    private Enumerado   tpoRpte = new Enumerado("1) Impresora","2) Archivo PDF");
    
    private Fref645a fref645a;

    public Fref645(){
        // Input is validated before ejecutaPrograma runs.
        setTipoDePrograma(1);
        setValidarDatos(true);
        setName("Reporte diario de ventas");
        tabulacion(1,10);
        avanceDeLinea(1);
        agregar("Del día",wFecIni );
        agregar("Al día",wFecFin );
        agregar("Generar",tpoRpte );
    }

    public void inicializa() {
        // Both ends of the range default to today.
        wFecIni.setDato(new Date());
        wFecFin.setDato(new Date());
    }

    public void ejecutaPrograma() {
            try {
                // The selected option, 1 for printer or 2 for PDF, is passed to the report as its
                // output type.
                fref645a = new Fref645a(wFecIni, wFecFin,tpoRpte.getInt());
                // For PDF the generated file's path is shown, since nothing is printed.
                if(tpoRpte.getInt()==2){
                    JOptionPane.showMessageDialog(Inicio.getContainer(),
                        "Reporte generado en: \n" + fref645a.strFile, "Mensaje",JOptionPane.WARNING_MESSAGE);
                }
            } catch ( IOException e ) {
            }
    }
}
