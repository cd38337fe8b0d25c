/*
 * Holds number, name, type, password and status fields for a user, calls init(1), then attaches
 * two key listeners to the number field's component, each opening a Buscador lookup. Each lookup
 * builds a fresh Usuario, so the search fills its own field objects rather than this record's, and
 * passes busca the campoReturn handed to ejecutaBuscador.
 */
package com.dradero.fd;

import com.dradero.campos.Entero;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Password;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.XTabla;

import java.awt.event.KeyEvent;

public class Usuario extends XTabla {
    public Entero     usuNum    = new Entero("000");
    public Texto      usuNom    = new Texto(50);
    public Enumerado  usuTipo   = new Enumerado("0) Normal","1) Administrador","2) Sin acceso al sistema"); 
    public Password   usuClave  = new Password(20);
    public Enumerado  usuStatus = new Enumerado("0) Activo","1) Suspendido"); 
    
    public Usuario() {
        init(1);
        // F1 opens a Buscador listing usuNum under "Clave" and usuNom under "Nombre".
        usuNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) 
         { @Override public void ejecutaBuscador(XCampo campoReturn) 
           { Usuario usuario = new Usuario();
             Buscador buscador = new Buscador(usuario,"Clave",usuario.usuNum,"Nombre",usuario.usuNom);
             buscador.busca(campoReturn);
           }
         });
        // F2 uses the other Buscador constructor, which also takes usuNom first, with columns "Id"
        // and "Nombre".
        usuNum.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F2) 
         { @Override public void ejecutaBuscador(XCampo campoReturn) 
           { Usuario usuario = new Usuario();
             Buscador buscador = new Buscador(usuario.usuNom,usuario,"Id",usuario.usuNum,"Nombre",usuario.usuNom);
             buscador.busca(campoReturn);
           }
         });
    }
}
