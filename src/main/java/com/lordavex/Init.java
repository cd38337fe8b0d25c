/*
 * Starts the desktop application. main moves to the Swing event thread, sets the product constants
 * and builds Init. Init's constructor sets the Derby client driver and port, then creates an
 * anonymous Inicio subclass that supplies the startup hooks. One hook starts the Derby network
 * server and builds the company choice list from sucursal.conf and the datos/nomCiaNN.conf files;
 * another calls cargaConfig. cargaConfig picks the per-company database and creates it on first
 * run, copies stored settings into static flags, checks the license and certificate, and starts a
 * background download of any missing jars.
 */
package com.lordavex;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.Registro1;
import com.dradero.cfdi.fd.Certifi;
import com.dradero.fd.Config;
import com.dradero.fd.Empresa;
import com.dradero.registro.Fref802a;
import com.dradero.registro.Registro;
import com.dradero.util.Constant;
import com.dradero.util.Inicio;
import com.dradero.util.DraderoClient;
import com.dradero.util.Menu;
import com.dradero.util.Origen;
import com.dradero.util.ToolBarra;
import com.lordavex.install.InstallDatos;
import com.lordavex.install.InstallMenus;
import com.lordavex.update.Actualizaciones;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Clase inicial
 *
 */
public class Init {

    /**
     * The Inicio instance built in the constructor; cargaConfig uses it to call creaTablas on a
     * freshly created database.
     */
    private Inicio inicio;
    /**
     * Company list returned by cargaEmpresasYConfiguracionGlobal; it stays null until that hook
     * runs.
     */
    private String []opciones1;

    public static void main(String[] args) {

        // The work runs on the Swing event thread, so the Inicio object and any dialogs it opens
        // are created there.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                /**
                 * Constantes
                 */
                Inicio.PRODUCTO_NOMBRE = "LordaVex";
                // Both product constants are set before Init is constructed, so they are already
                // in place when Inicio's constructor runs.
                Inicio.PRODUCTO_ID = "lordavex";
                new Init(args);
            }
        });
    }

    public Init(final String args[]) {
        // The driver class and port are set before the Inicio object is created, so they are in
        // place when any of its code runs.
        Origen.DRIVER = "org.apache.derby.jdbc.ClientDriver";
        Origen.DERBY_PORT = 1527;
        inicio = new Inicio(args) {

            @Override
            public void cargaConfiguracionPorEmpresa() {
                // Delegates to cargaConfig, which opens or creates the database for the company
                // held in Constant.NUM_EMPRESA.
                cargaConfig();
            }

            @Override
            public void installDatos() {
                // Data is installed first, then the splash text is updated, then menus are
                // created.
                new InstallDatos().init();
                renderSplashFrame("Ejecutando por primera vez. Paso 3 de 3.");
                renderSplashFrame1("Creando menús de opciones");
                new InstallMenus().init();
            }

            @Override
            public JMenu getMenus() {
                // Returns null; this subclass supplies no menu of its own.
                return null;
            }

            @Override
            public String[] cargaEmpresasYConfiguracionGlobal() {
                try {
            // Starts the Derby network server with its log written to standard output; a failure
            // is only logged, and startup carries on.
            NetworkServerControl serverControl = new NetworkServerControl();
            serverControl.start(new PrintWriter(System.out, true));
        } catch (Exception ex) {
            Logger.getLogger(Inicio.class.getName()).log(Level.SEVERE, null, ex);
        }
                // get returns an empty string when sucursal.conf or the key is missing, so equals
                // is never called on null and anything other than exactly "S" means single-company
                // mode.
                if(get("MULTIEMPRESA").equals("S")) {
                    Constant.MULTIEMPRESA = true;
                   
                    DecimalFormat df = new DecimalFormat("00");
                    // Ten slots, one for each company file, numbered 01 to 10.
                    String opciones[] = new String[10];

                    for (int i = 0; i < 10; i++) {
                        String opc = df.format(i + 1);
                        // DecimalFormat("00") pads the number, so i = 0 looks for
                        // datos/nomCia01.conf.
                        File file = new File("datos/nomCia" + opc + ".conf");
                        if (file.exists()) {
                            FileReader fr;
                            try {
                                fr = new FileReader(file);
                                BufferedReader br = new BufferedReader(fr);
                                if (br.ready()) {
                                    // Only the first line of the file is used as the company name.
                                    opciones[i] = br.readLine();
                                    // "Empresa creada" is the name written when a company is first
                                    // created in cargaConfig, so it is swapped for a hint on where
                                    // to rename it.
                                    if (opciones[i].equals("Empresa creada")) {
                                        opciones[i] = "\"" + opciones[i] + "\" Modifique éste nombre en el menu: 4)Configuración, 3)Nombre de la empresa y logotipo";
                                    }
                                    // Each entry gets its two-digit number as a prefix, e.g. "02)
                                    // Name".
                                    opciones[i] = opc + ") " + opciones[i];
                                }
                            } catch (FileNotFoundException ex) {
                                Logger.getLogger(Init.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (IOException ex) {
                                Logger.getLogger(Init.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        // A slot stays null when the file is missing or empty; that slot becomes
                        // the free "Disponible***" entry and ends the list. Example: nomCia01 and
                        // nomCia02 exist but nomCia03 does not, so a three-entry array is returned
                        // whose last entry is "03) Disponible***".
                        if (opciones[i] == null) {
                            opciones[i] = opc + ") " + "Disponible***";
                             opciones1 = new String[i + 1];
                            System.arraycopy(opciones, 0, opciones1, 0, i + 1);
                            // Setting i to 10 ends the loop after this pass, so later files are
                            // not read.
                            i = 10;
                        }
                    }
                    // Still null only when all ten slots were filled, so the full ten-entry array
                    // is returned with no free slot.
                    if (opciones1 == null) {
                        opciones1 = opciones;
                    }
                } else {
                    // In single-company mode the list holds one empty string.
                    opciones1 = new String[]{""};
                }
                return opciones1;
            }

            @Override
            public void descargaLibrerias(DraderoClient download) {
            }
        };
    }

    /**
     * Returns the first line of licencia.lic, or an empty string when the file is missing, empty
     * or cannot be read.
     */
    private String leeLic() {
        String tmp = "";
        File file = new File("licencia.lic");
        if (file.exists()) {
            FileReader fr;
            try {
                fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                if (br.ready()) {
                    tmp = br.readLine();
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Init.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Init.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return tmp;
    }

    /**
     * Valida que exista el certificado
     *
     * @return
     */
    private static boolean validaCer() {
        // Reads certificate record number 1.
        Certifi certifi = new Certifi();
        certifi.cerNum.setDato(1);
        // True only when the record is read and the certificate bytes, the key bytes and the
        // password are all non-empty.
        if (certifi.leeRandom()
                && certifi.cerArchCer.getBytes().length > 0
                && certifi.cerArchKey.getBytes().length > 0
                && !certifi.cerArchPass.getDato().equals("")) {
            return true;
        }
        return false;
    }
    
     /**
      * Looks up a key in sucursal.conf, skipping lines that start with "#". The first line whose
      * text before "=" equals the key exactly wins, and only the part between the first and second
      * "=" is returned, trimmed: "A=b=c" gives "b" and "A = b" does not match "A".
      */
     private static String get(String parametro) {
       
        File file = new File("sucursal.conf");
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String tmp;
                while ((tmp = br.readLine()) != null) {
                    if (!tmp.startsWith("#")) {
                        String param[] = tmp.split("=");
                        if (param.length > 1 && param[0].equals(parametro)) {
                            return param[1].trim();
                        }
                    }
                }
                // The key was not found.
                return "";
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, e.getMessage(), "Error!!!", JOptionPane.ERROR_MESSAGE);
                // A read error shows the message and ends the application.
                System.exit(0);
            }
        }
        // A missing sucursal.conf counts as an empty value.
        return "";
    }

    private void cargaConfig() {
        Origen.DB = "datos/lordavex";
        // The database path gets the company number appended, e.g. NUM_EMPRESA "03" gives
        // datos/lordavex03.
        Origen.DB += Constant.NUM_EMPRESA;
        Menu.paquetesPath.add("com.lordavex");
        Menu.paquetesPath.add("com.lordavex.conect");
        Menu.paquetesPath.add("com.dradero.registro");
        Menu.paquetesPath.add("com.dradero");
        Menu.paquetesPath.add("com.dradero.cfdi");
        Menu.paquetesPath.add("com.dradero.cfdi.ventas");
        Menu.paquetesPath.add("com.dradero.cfdiv33");
        Menu.paquetesPath.add("com.dradero.ventas");
        Menu.paquetesPath.add("com.dradero.predial");
        File file = new File(Origen.DB);
        // An existing database only goes through Actualizaciones; everything in the else branch is
        // the first-run setup for this company.
        if (file.exists()) {
            new Actualizaciones();
            Inicio.renderSplashFrame("Buscando actualizaciones");
        } else {
            // Without sucursal.conf no database is created and the application exits.
            if (!new File("sucursal.conf").exists()) {
                JOptionPane.showMessageDialog(null, "¡No existen datos!.\nEl sistema se cerrará.");
                System.exit(0);
            }
            if (Constant.MULTIEMPRESA) {
                String aceptar = JOptionPane.showInputDialog(null, "No se encontraron datos.\n\n"
                        + "Sí está agregando una empresa y\n"
                        + "desea crear los datos, escriba a\n"
                        + "continuación la palabra: INSTALL", "Creación de empresa.", JOptionPane.QUESTION_MESSAGE);
                // Cancelling the dialog or typing anything other than exactly "INSTALL" ends the
                // application.
                if (aceptar == null) {
                    JOptionPane.showMessageDialog(null, "Proceso cancelado.");
                    System.exit(0);
                } else if(!aceptar.equals("INSTALL")){
                    JOptionPane.showMessageDialog(null, "Proceso cancelado.");
                    System.exit(0);
                }
                // A database at the unnumbered path datos/lordavex is moved to company 01. Its
                // name file and the CFDI XML folder contents go with it, and the new company
                // becomes 02.
                File fileValida = new File("datos/lordavex");
                if (fileValida.exists()) {
                    fileValida.renameTo(new File("datos/lordavex01"));
                    fileValida = new File("datos/nomCia.conf");
                    if (fileValida.exists()) {
                        fileValida.renameTo(new File("datos/nomCia01.conf"));
                    }
                    fileValida = new File(ConstantCFDI.PATH_CFDIXML + "/Empresa_01");
                    fileValida.mkdirs();
                    fileValida = new File(ConstantCFDI.PATH_CFDIXML);
                    File[] files = fileValida.listFiles();
                    for (File file1 : files) {
                        file1.renameTo(new File(ConstantCFDI.PATH_CFDIXML + "/Empresa_01/" + file1.getName()));
                    }
                    Constant.NUM_EMPRESA = "02";
                    Origen.DB = "datos/lordavex02";
                }
            }
            // Creates the Derby database at Origen.DB, then the tables through Inicio.
            Origen origen = new Origen();
            origen.crearDerby();
            inicio.creaTablas();
            if (Constant.MULTIEMPRESA) {
                // In multi-company mode each company gets its own XML folder, e.g. Empresa_02.
                file = new File(ConstantCFDI.PATH_CFDIXML + "/Empresa_" + Constant.NUM_EMPRESA);

            } else {
                file = new File(ConstantCFDI.PATH_CFDIXML);
            }
            file.mkdir();
            // Stores the placeholder name that the company list later replaces with a rename hint.
            Fref809.creaNombre("Empresa creada");
        }

        /**
         * Consultamos algunas constantes
         */
        Config config = new Config();

        // Each setting is read by setting confNum and calling leeRandom, then reading confValor.
        // Flags are only ever set to true here, never reset to false.
        config.confNum.setDato(ConstantLordavex.IND_LEYENDA_EN_PIE);
        config.leeRandom();
        ConstantLordavex.LEYENDA = config.confValor.getDato();

        config.confNum.setDato(ConstantLordavex.IND_NUM_COPIAS);
        config.leeRandom();
        try {
            // Falls back to 2 copies when the stored value is not an integer.
            ConstantLordavex.NUM_COPIAS = Integer.parseInt(config.confValor.getDato());
        } catch (NumberFormatException e) {
            ConstantLordavex.NUM_COPIAS = 2;
        }

        config.confNum.setDato(ConstantLordavex.IND_USA_RETENCIONES);
        config.leeRandom();
        // Some settings test for "SI" and others for "S"; a flag is enabled only by its own exact
        // value.
        if (config.confValor.getDato().equals("SI")) {
            ConstantLordavex.RETENCIONES = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_USA_OBSERVACIONES);
        config.leeRandom();
        if (config.confValor.getDato().equals("SI")) {
            ConstantLordavex.USA_OBSERVACIONES = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_ARRENDAMIENTO);
        config.leeRandom();
        if (config.confValor.getDato().equals("S")) {
            ConstantLordavex.USA_PREDIAL = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_IMPUESTOS_LOCALES);
        // From here on, each flag also needs leeRandom to return true before its value is
        // compared.
        if (config.leeRandom() && config.confValor.getDato().equals("S")) {
            ConstantLordavex.USA_IMPUESTOS_LOCALES = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_INST_EDUCATIVA);
        if (config.leeRandom() && config.confValor.getDato().equals("S")) {
            ConstantLordavex.USA_IEDUCATIVA = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_USA_COND_PAGO);
        if (config.leeRandom() && config.confValor.getDato().equals("SI")) {
            ConstantLordavex.USA_COND_PAGO = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_PEDIR_MANIFIESTO);
        if (config.leeRandom() && config.confValor.getDato().equals("S")) {
            Constant.PEDIR_MANIFIESTO = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_USA_GRANEL);
        if (config.leeRandom() && config.confValor.getDato().equals("SI")) {
            ConstantLordavex.USA_GRANEL = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_SEPARADOR_CONCEPTOS);
        if (config.leeRandom() && config.confValor.getDato().equals("SI")) {
            ConstantLordavex.USA_SEPARADOR_CONCEPTOS = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_FACTURA_EN_INGLES);
        if (config.leeRandom() && config.confValor.getDato().equals("SI")) {
            ConstantLordavex.USA_FACTURA_EN_INGLES = true;
        }
        config.confNum.setDato(ConstantLordavex.IND_TITULOS_EN_CONCEPTOS);
        if (config.leeRandom() && config.confValor.getDato().equals("SI")) {
            ConstantLordavex.USA_TITULOS_EN_CONCEPTOS = true;
        }
        /**
         * Leemos la licencia
         */
        Empresa empresa = new Empresa();
        // License and company name are read from company record 1.
        empresa.empNum.setDato(1);
        empresa.leeRandom(empresa.empLic, empresa.empNom);
        // In multi-company mode an empty stored license is filled from licencia.lic and saved with
        // regraba; an empty file leaves the record unchanged.
        if (Constant.MULTIEMPRESA && empresa.empLic.getDato().equals("")) {
            String tmp = leeLic();
            if (!tmp.equals("")) {
                empresa.empLic.setDato(tmp);
                empresa.regraba();
            }
        }
        /**
         * Verificamos la validez de la licencia
         */
        Inicio.EMPRESA = empresa.empNom.getDato();
        Inicio.SIN_NOMBRE = "LordaVex.- Sistema de Facturación Electrónica";
        Inicio.PROG_INI = "Fref002";

        // CERTIFICADO is true only when validaCer finds a complete certificate record.
        ConstantCFDI.CERTIFICADO = validaCer();
        /**
         * Validación de contraseña
         */

        Registro1.validaCuenta(null);
        // A valid license sets VERIFI_LIC; otherwise VERIFI_CAD takes the result of
        // Fref802a.validaCad.
        if (Registro.validaLic(empresa.empLic.getDato())) {
            Constant.VERIFI_LIC = true;

        } else {
            Constant.VERIFI_CAD = new Fref802a().validaCad();
        }

        Inicio.VERSION = "3.11";
        DraderoClient.HOST = "srv.facturacion.example";
        // A non-empty CLIENT_HOST in sucursal.conf replaces the default download host.
        String clientHost=get("CLIENT_HOST");
        if(!clientHost.equals("")){
            DraderoClient.HOST=clientHost;
        }
        // The library downloads run on a worker thread, so the Swing event thread is not held up
        // by network transfers.
        SwingWorker sw = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                descargaLib("dom4j-1.6.1.jar");
                descargaLib("poi-3.10.jar");
                descargaLib("poi-ooxml-3.10.jar");
                descargaLib("poi-ooxml-schemas-3.10.jar");
                descargaLib("xmlbeans-2.3.0.jar");
                descargaLib("mail.jar");
                return null;
            }

            // Fetches lib/<archLib> from the server's descargas/librerias folder only when it is
            // not already present. An IOException is logged and the remaining downloads still run.
            private void descargaLib(String archLib) {
                File file = new File("lib/" + archLib);
                if (!file.exists()) {
                    DraderoClient client = new DraderoClient();
                    try {
                        client.solicitarArchivo("descargas/librerias/" + archLib, "lib/" + archLib);
                    } catch (IOException ex) {
                        Logger.getLogger(Init.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        };
        // execute returns at once, so the rest of cargaConfig runs without waiting for the
        // downloads.
        sw.execute();
        Menu.nuevos = new ArrayList<String>();
        ToolBarra.PROG_REGISTRO_FISCALES = "Registro1";
    }
}
