/*
 * Builds a menu from the MenuEnc header and MenuDet detail rows stored under a menu key, and runs
 * the class chosen from it. ejecutaClase checks the license and Fref832, then opens a submenu when
 * the name is itself a menu key. Otherwise it loads the class by reflection and builds it with
 * integer constructor arguments taken from the parameter string. The static menuEnc and menuDet
 * records are shared by every Menu and by ejecutaClase.
 */
package com.dradero.util;

import com.dradero.fd.MenuDet;
import com.dradero.fd.MenuEnc;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Menu extends MenuAbstract {

    /**
     * Class name and parameter string of each option, in the order addOpc added them, so one
     * option index picks both.
     */
    ArrayList<String> clases = new ArrayList<>();
    ArrayList<String> parametros = new ArrayList<>();
    private String par[];
    private String par1[];
    private String paso1;
    /**
     * Class names whose options are marked as new; null marks none.
     */
    public static ArrayList<String> nuevos;
    private boolean nuevo;
    /* Parametros:
     %NumeroDeLaPosición pasa el contenido del parámetro en esa posición */

    public Menu(String strMenu) {
        this(strMenu, "");
    }

    public Menu(final String strMenu, final String param) {
        super();
        menuEnc.menMenu.setDato(strMenu);
        // Caller parameters, looked up by %N placeholders in each option's parameters.
        // Menu(String) passes "", which yields one empty parameter.
        par = param.split(",");
        if (menuEnc.leeRandom()) {
            setName(menuEnc.menTitulo.getDato());
            Inicio.nomClassMenu.add(strMenu);
            // Quotes are doubled for the SQL literal, so a'b becomes 'a''b'. The reading finishes
            // inside this constructor call, so every option is added before despliegaPanel below.
            new LecturaSecuencial(menuDet, "men1Menu='" + String.valueOf(strMenu).replace("'", "''") + "' AND men1Sta=0") {
                @Override
                public void subLectura() {
                    par1 = menuDet.men1Param.getDato().split(",");
                    for (int i = 0; i < par1.length; i++) {
                        par1[i] = par1[i].trim();
                        // Example: with param "7,3" and men1Param "%1, 9", the option's parameters
                        // become "3,9". A number past the end of par throws
                        // ArrayIndexOutOfBoundsException.
                        if (par1[i].startsWith("%")) {
                            int paso = Integer.parseInt(par1[i].substring(1));
                            par1[i] = par[paso];
                        }
                    }
                    paso1 = "";
                    for (int i = 0; i < par1.length; i++) {
                        if (!paso1.equals("")) {
                            paso1 += ",";
                        }
                        paso1 += par1[i];
                    }
                    addOpc(menuDet.men1Tex.getDato(), menuDet.men1Class.getDato(), paso1);
                }
            };
            despliegaPanel();
        }
    }

    private void addOpc(String display, String aClass, String param) {
        nuevo = false;
        if (nuevos != null) { // Marca la opción como nueva si su clase está en la lista
            for (String clase : nuevos) {
                if (clase.equals(aClass)) {
                    nuevo = true;
                    break;
                }
            }
        }
        addOpc(display, nuevo);
        clases.add(aClass);
        parametros.add(param);
    }

    @Override
    public void ejecutaOpcion(int opc) {
        ejecutaClase(clases.get(opc), parametros.get(opc));
    }

    private static MenuEnc menuEnc = new MenuEnc();
    private static MenuDet menuDet = new MenuDet();

    public static void ejecutaClase(final String clase, final String param) {
        // These two classes skip the license and Fref832 checks.
        if (!clase.equals("Fref002") && !clase.equals("Fref811")) {
            if (!Constant.VERIFI_LIC && !Constant.VERIFI_CAD) {
                JOptionPane.showMessageDialog(Inicio.getContainer(), "El período de evaluación ya expiró, solicite una licencia", "Mensaje", JOptionPane.WARNING_MESSAGE);
                Inicio.panel.transferFocus();
                return;
            }
            // When Fref832 refuses and there is no panel, the program exits.
            if (!new Fref832(clase).pasa()) {
                if (Inicio.panel != null) {
                    Inicio.panel.transferFocus();
                } else {
                    System.exit(0);
                }
                return;
            }
        }

        Inicio.setLabelProg(clase);
        menuEnc.menMenu.setDato(clase);
        // A class name that is also a menu key opens that submenu instead of loading a class.
        if (menuEnc.leeRandom()) {
            new Menu(clase, param);
        } else {
            creaClase(clase, param);
        }
    }

    public static ArrayList<String> paquetesPath = new ArrayList<>();

    private static void creaClase(final String clase, final String param) {
        Class objIni = getClase(clase);

        if (objIni == null) {
            Inicio.mensajeError("No existe la clase:\nUtilice el nombre completo\nEjemplo: com.programas.Fref000");
        } else {
            creaClase(objIni, param);
        }
    }

    public static Class getClase(String clase) {
        Class objIni = null;
        // Short names are tried under each paquetesPath prefix in order, and the first class found
        // wins. Names starting with com. are loaded as given.
        if (!clase.startsWith("com.")) {
            for (String string : paquetesPath) {
                objIni = buscaPaquete(string + "." + clase);
                if (objIni != null) {
                    break;
                }
            }
        } else {
            objIni = buscaPaquete(clase);
        }
        return objIni;
    }

    private static Class buscaPaquete(String pathClase) {
        Class objIni;
        try {
            objIni = Class.forName(pathClase);
        } catch (ClassNotFoundException ex) {
            return null;
        }
        return objIni;
    }

    /**
     * Forma de llamar parametros separados con comas: 0,6,5,30,30,30
     */
    private static void creaClase(final Class<ArmaPanel> clase, final String paramStr) {
        String[] tmp = null;
        Object[] param;
        // Example: "0,6,5" selects a constructor taking three ints and passes 0, 6 and 5. A part
        // that is not an integer makes parseInt throw before the try below.
        if (paramStr.equals("")) {
            param = new Object[0];
        } else {
            tmp = paramStr.split(",");
            param = new Object[tmp.length];
        }
        Class[] clases1 = new Class[param.length];
        for (int i = 0; i < param.length; i++) {
            clases1[i] = int.class;
            param[i] = Integer.parseInt(tmp[i]);
        }
        try {
            if (param.length == 0) {
                // With no parameters the no-argument constructor is used, and the object is shown
                // only if it is an ArmaPanel.
                Object tmp1 = clase.newInstance();
                if (tmp1 instanceof ArmaPanel) {
                    despliegaPanel((ArmaPanel) tmp1);
                }
            } else {
                ArmaPanel objIni = null;
                objIni = clase.getConstructor(clases1).newInstance(param);
                despliegaPanel(objIni);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(Inicio.getContainer(), ex, "Error!!!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static void despliegaPanel(ArmaPanel objIni) {
        // The simple class name goes to nomClassMenu when the panel's XCampo client property is a
        // Menu, and to nomClass otherwise.
        if (objIni.getComponent().getClientProperty("XCampo") instanceof Menu) {
            Inicio.nomClassMenu.add(objIni.getClass().getSimpleName());
        } else {
            Inicio.nomClass.add(objIni.getClass().getSimpleName());
        }
        objIni.despliegaPanel();
    }
}
