/*
 * Property catalogue record whose public fields are its columns, including three 60-character
 * concept lines. Pressing F1 in the number field opens a search listing Clave and Descripción.
 */
package com.dradero.predial.fd;

import java.awt.event.KeyEvent;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

/**
 * Catálogo de predios para la factura de arrendamiento.
 */
public class Predial extends XTabla {

    public Entero predNum = new Entero("0000");
    public Texto predDesc = new Texto(80);
    public Texto predNumPre = new Texto(30);
    public Texto predCveSAT = new Texto(8);
    public Numero predPrecio = new Numero("###,##0.00");
    public Texto[] predDescr = new Texto(60).occurs(3);

    private Buscador buscador;
    private Predial predial;

    public Predial() {
        init(1);
        predNum.getComponent().addKeyListener(
                new BuscadorListener(KeyEvent.VK_F1) {
                    public void ejecutaBuscador(XCampo campoReturn) {
                        // The search uses a second Predial, created on the first F1 press and
                        // reused afterwards, so it works on its own fields rather than this
                        // record's. A new Buscador is built on each press.
                        if (predial == null)
                            predial = new Predial();
                        buscador = new Buscador(predial, "Clave", predial.predNum,
                                "Descripción", predial.predDesc);
                        buscador.busca(campoReturn);
                    }
                });
    }
}
