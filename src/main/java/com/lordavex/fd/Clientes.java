/*
 * Declares the client record as public field objects, among them two text areas, contact fields
 * and payment settings, and adds two lookups on the client number. F1 and F2 lazily create one
 * separate Clientes instance, kept and reused across presses, and each press builds a new Buscador
 * over its Clave and Nombre fields before running the search into the field supplied by the
 * listener.
 */
package com.lordavex.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

/**
 * Catálogo de clientes.
 * 
*/
public class Clientes extends XTabla {

    public Entero cliNum = new Entero("000000");
    public Texto cliNom = new Texto(80);
    public Texto cliNom1 = new Texto(80);
    public Texto cliReg = new Texto(13);
    public Area cliDir = new Area(3, 60, 240);
    public Texto cliLad = new Texto(6);
    public Texto cliTel1 = new Texto(10);
    public Texto cliTel2 = new Texto(10);
    public Texto cliFax = new Texto(10);
    public Texto cliMail = new Texto(80);
    public Numero cliMetPag = new Numero("000");
    public Texto cliNumPag = new Texto(4);
    public Area cliObs = new Area(3,60,240);
    public Entero cliMoneda = new Entero("0");
    public Entero cliConPag = new Entero("00");

    private Buscador buscador;
    private Buscador buscador1;
    private Clientes clientes;

    public Clientes() {
	init(1);
	cliNum.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F1) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (clientes == null)
			    clientes = new Clientes();
			buscador = new Buscador(clientes, "Clave", clientes.cliNum,
				"Nombre", clientes.cliNom);
			buscador.busca(campoReturn);
		    }
		});
	cliNum.getComponent().addKeyListener(
		new BuscadorListener(KeyEvent.VK_F2) {
		    public void ejecutaBuscador(XCampo campoReturn) {
			if (clientes == null)
			    clientes = new Clientes();
			// The only difference from F1 is the leading name field argument; the result is kept
			// in its own field, buscador1, so the F1 searcher is left as it was.
			buscador1 = new Buscador(clientes.cliNom, clientes, "Clave",
				clientes.cliNum, "Nombre", clientes.cliNom);
			buscador1.busca(campoReturn);
		    }
		});
    }
}
