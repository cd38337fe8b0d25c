/*
 * Decides whether the current user may open a given program and reports the result. In per-program
 * password mode it looks up the program's password record and, if one exists, prompts for a key.
 * In user-access mode it grants administrators and two listed programs, and otherwise checks the
 * permisos table. With neither mode active, access is granted. The constructor decides once, and
 * pasa() displays and returns that decision.
 */
package com.dradero.util;

import com.dradero.campos.Password;
import com.dradero.fd.Passw;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Fref832 {
    private Passw passw = new Passw();
    private boolean pasa=false;
    private String claveProg;
    private ResultSet rs;
    private Origen origen = new Origen();
    private Password wPass = new Password();
    
    public Fref832(String clase) {
        if (Inicio.CONTRASEÑA_POR_PROGRAMA) {
            // A name like "FREF100|2" is split: the first non-empty part fills pwProg while it
            // still reads empty, and later parts go to pwOpc, where the last one wins. Unlike the
            // plain case, these parts are not uppercased.
            if (clase.contains("|")) {
                String[] wClasOpc=clase.split("\\|");
                for (String parte : wClasOpc) {
                    if (!parte.equals("")) {
                        if (passw.pwProg.getDato().equals("")) {
                            passw.pwProg.setDato(parte.trim());
                        }else{
                            passw.pwOpc.setDato(parte.trim());
                        }
                    }
                }
            }else{
                passw.pwProg.setDato(clase.toUpperCase());
                passw.pwOpc.setDato(0);
            }
            // No password record means the program is unprotected, so access is granted without a
            // prompt.
            if (passw.leeRandom()) {
                ArmaPanel panel = new ArmaPanel() {
                    public void init() {
                        setName("Acceso");
                        setTipoDePrograma(1);
                        tabulacion(1);
                        agregar("Ingrese su clave");
                        agregar(wPass);
                        wPass.addValidacion(new Validacion() {
                            public boolean valida() {
                                return true;
                            }
                        });
                    }
                    public void ejecutaPrograma() {
                    }
                };
                panel.despliegaPanel(0);
                    //comparo clave con maestra o con programa
                    claveProg=new String(wPass.getDato());
                    if (claveProg.equals("<MASTER_PASSWORD>")) {
                        pasa = true;
                    }else
                    if ((claveProg).equals(passw.pwPassw.getDato())) {
                        pasa = true;
                    }
            }else{
                pasa = true;
            }
        }else if (Inicio.ACCESO_USUARIOS) {
            if (Inicio.USER_ADMIN) {
                pasa=true;
            }else if (clase.equals("Fref002") || clase.equals("Fref811")){
              pasa=true;
            }else{
                try {
                    rs=origen.executeQuery("SELECT prUsu FROM permisos WHERE prProg = '"+clase+"'");
                    // Access starts granted, so a program with no permisos rows is open to
                    // everyone. Once rows exist, only a row whose prUsu equals LOGIN_USER grants
                    // it. For example, with users 3 and 7 listed and user 5 logged in, the result
                    // is false.
                    pasa=true;
                    while (rs.next()) {                        
                        if (Inicio.LOGIN_USER==rs.getInt(1)) {
                            pasa=true;
                            break;
                        }else{
                            pasa=false;
                        }
                    }
                } catch (SQLException ex) {
                }
            }
        }else{
            pasa = true;
        }
    }
    public boolean pasa(){
        // The message label is updated only when a main panel exists; the stored decision is
        // returned either way.
        if (Inicio.panel!=null) {
            if (pasa) {
                ((ArmaPanelComponent)Inicio.panel).mensajeErr.setText("");
            }else {
                ((ArmaPanelComponent)Inicio.panel).mensajeErr.setText("   Acceso restringido");
                if (Inicio.CONTRASEÑA_POR_PROGRAMA) {
                    JOptionPane.showInternalMessageDialog(Inicio.getContainer().getContentPane(),"Clave incorrecta, presione enter","",JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        return pasa;
    }
}
