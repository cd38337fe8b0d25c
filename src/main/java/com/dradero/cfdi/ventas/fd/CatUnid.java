/*
 * Record of a units catalog table with a numeric id, a description and a three-character catUSAT
 * field, plus an F1 lookup on the id field.
 */
package com.dradero.cfdi.ventas.fd;

import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class CatUnid extends XTabla {

    // Enteros
    public Numero catUUni = new Numero("000");

    // Textos
    public Texto catUDes = new Texto(15);
    
    public Texto catUSAT = new Texto(3);

    public CatUnid() {
        init(1);
        // F1 in the id field opens a search over a second CatUnid, created on first use and kept,
        // so browsing leaves this record alone; creating it lazily also keeps each constructor
        // from building another instance without end.
        catUUni.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
            @Override
            public void ejecutaBuscador(XCampo campoReturn) {
                if (CatUnid.this.catunid == null) {
                    CatUnid.this.catunid = new CatUnid();
                }
                CatUnid.this.buscador = new Buscador(
                        CatUnid.this.catunid,
                        "Id", CatUnid.this.catunid.catUUni,
                        "Nombre", CatUnid.this.catunid.catUDes
                );
                CatUnid.this.buscador.busca(campoReturn);
            }
        });
    }
    private Buscador buscador;
    private CatUnid catunid;

}
