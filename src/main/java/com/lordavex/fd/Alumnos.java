/*
 * Declares the student record as public field objects and, through the constructor, wires two
 * lookup keys on the number field. F1 and F2 each lazily create one separate Alumnos instance,
 * kept in a field and reused on later presses, then build a fresh Buscador over its Clave and
 * Nombre fields and run the search into the field supplied by the listener.
 */
package com.lordavex.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

/**
 * Catálogo de factura.
 * 
 */
public class Alumnos extends XTabla {

    public Entero aluNum = new Entero("000000");
    public Texto aluNom = new Texto(80);
    public TextoMay aluCURP = new TextoMay(18);
    public Enumerado aluNivel = new Enumerado("1) Preescolar", "2) Primaria",
	    "3) Secundaria", "4) Profesional t\u00e9cnico",
	    "5) Bachillerato o su equivalente");
    public Entero aluRVOE = new Entero("00");
    public TextoMay aluRFCPago = new TextoMay(13);
    public Numero aluPrecio = new Numero("###,##0.00");
    public Texto[] aluDescr = new Texto(60).occurs(3);

    private Buscador buscador;
    private Buscador buscador1;
    private Alumnos alumno;

    public Alumnos() {
	init(1);
	aluNum.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F1) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (alumno == null)
			    alumno = new Alumnos();
			buscador = new Buscador(alumno, "Clave", alumno.aluNum,
				"Nombre", alumno.aluNom);
			buscador.busca(campoReturn);
		    }
		});
	aluNum.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F2) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (alumno == null)
			    alumno = new Alumnos();
			// Differs from the F1 lookup only in passing the separate instance's name field as an
			// extra first argument; the result goes to buscador1, so the F1 searcher is left as it
			// was.
			buscador1 = new Buscador(alumno.aluNom, alumno, "Clave",
				alumno.aluNum, "Nombre", alumno.aluNom);
			buscador1.busca(campoReturn);
		    }
		});
    }

}
