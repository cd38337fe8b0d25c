/*
 * Finds table-definition classes in the fd subpackage of every package in Menu.paquetesPath,
 * reading either a class directory or the running jar. The simple class names go into tablas, with
 * their package at the same index in paq. init then instantiates each class by reflection and
 * passes it to crea. crea builds a CREATE TABLE statement from the table's fields: getTipoDato
 * maps each field class to an SQL type, and generaCampoQry adds NOT NULL and default clauses.
 * Throughout, MySQL variants are chosen by comparing origen's driver class name. Tables marked
 * tablaMultiple are handled once per row of the empresa table with a two-digit suffix, and
 * creaCampoAlterTable and alterCampo add or redefine single columns on existing tables by the same
 * rules.
 */
package com.dradero.util;

import com.dradero.campos.Binario;
import com.dradero.campos.Casilla;
import com.dradero.campos.Fecha;
import com.dradero.campos.Hora;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InstallTablas {

    /**
     * When true, MySQL tables get ENGINE INNODB, otherwise MYISAM. Other drivers get no engine
     * clause.
     */
    public static boolean ENGINE_INNODB=false;

    private Origen origen;

    public InstallTablas() {
        this(new Origen());
    }

    public InstallTablas(Origen origen) {
        this.origen=origen;
    }

    /**
     * Discovery runs for every package before any table is built. The percentage is taken before
     * handling table i, so 4 tables show 0, 25, 50 and 75 inside the loop, and 100 only
     * afterwards.
     */
    public void init() {
        for (String paquetePath:Menu.paquetesPath) {
            init1(paquetePath);
        }

        for (int i = 0; i < tablas.size(); i++) {
            int porcen = i*100/tablas.size();
            Inicio.renderSplashFrame1("Cargando datos iniciales: " + porcen + "%");
            try {                
                // The class name is the package plus ".fd." plus the simple name, which is why paq
                // and tablas must stay index-aligned. A failure for one table is logged and the
                // loop moves on.
                XTabla tabla = (XTabla) Class.forName(paq.get(i) + ".fd." + tablas.get(i)).newInstance();
                // A table is built when multi-company mode is on, when the table is per-company,
                // or when the company number is "01" or empty. Otherwise it is skipped.
                if (Constant.MULTIEMPRESA || tabla.tablaMultiple || Constant.NUM_EMPRESA.equals("01") || Constant.NUM_EMPRESA.equals("")) {
                    crea(tabla);
                }
            } catch (Exception ex) {
                Logger.getLogger(InstallTablas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Inicio.renderSplashFrame1("Cargando datos iniciales: 100%");
    }

    //registra las clases de tablas del paquete
    private void init1(String paquetes) {
        //esta es ruta relativa real
        URL fdUrl = getClass().getResource("/" + paquetes.replace('.', '/') + "/fd");
        // A package without an fd folder contributes no tables.
        if (fdUrl == null) {
            return;
        }
        String url = fdUrl.toString();
        // substring(5) drops the "file:" scheme, leaving a filesystem path.
        if (url.startsWith("file")){ //caso de ambiente netbeans
            porClases(url.substring(5), paquetes);
        } else {  //ambiente jar
            try {
                //esto obtiene la ruta del jar que se esta ejecutando
                String PRODUCTO_JAR = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
                porJar(PRODUCTO_JAR, paquetes);
            } catch (URISyntaxException ex) {
                Logger.getLogger(InstallTablas.class.getName()).log(Level.SEVERE, null, ex);
            }            
        }

    }

    /**
     * Key columns are the first camposEnLlave entries of tabla.campos. On MySQL the key is named
     * after the field when there is one key, or "lla_" plus the first three letters of the table
     * name otherwise. For example, table "clientes" with two keys gives PRIMARY KEY lla_cli(a,b),
     * while other drivers get PRIMARY KEY (a,b).
     */
    public void crea(XTabla tabla) {
        String strSelect = "";
        String llave = "";
        for (int i = 0; i < tabla.camposEnLlave; i++) {
            if (!llave.equals("")) {
                llave += ",";
            }
            llave += tabla.campos[i].getName();
        }
        //Arma Campos y su tipo de dato
        for (int i = 0; i < tabla.campos.length; i++) {
            if (!strSelect.equals("")) {
                strSelect += ", ";
            }
            strSelect += generaCampoQry(tabla.campos[i], i < tabla.camposEnLlave);
        }
        String strLlave = "";
        if (origen.getDriver().equals("com.mysql.jdbc.Driver")) {
            if (tabla.camposEnLlave == 1) {
                strLlave = tabla.campos[0].getName();
            } else {
                strLlave = "lla_" + tabla.getName().substring(0, 3);
            }
        }
        String tmp0 = "CREATE TABLE ";
        String tmp = " (" + strSelect;
        // A table with no key fields gets no PRIMARY KEY clause.
        if (tabla.camposEnLlave > 0 ) {
            tmp += ", PRIMARY KEY " + strLlave + "(" + llave + ")";
        }
        tmp += ")";
        if (origen.getDriver().equals("com.mysql.jdbc.Driver") ) {
           if (ENGINE_INNODB) {
               tmp += " ENGINE INNODB";
           } else {
               tmp += " ENGINE MYISAM";
           }
        }
        final String tmp1 = tmp;
        //Tabla de multiples empresas o normal
        if (tabla.tablaMultiple) {
            final DecimalFormat df = new DecimalFormat("00");
            new LecturaSecuencialSQL("SELECT empNum FROM empresa") {
                @Override
                public void subLectura(ResultSet resul) throws SQLException {
                    String nomTabla = tabla.getClass().getSimpleName().toLowerCase() + "_" + df.format(resul.getInt(1));
                    // Existing tables are left as they are and their columns are not compared, so
                    // crea can run again at every start.
                    if (!existeTabla(nomTabla)) {
                        System.out.println("CREATE TABLE " + nomTabla + tmp1);
                        origen.executeUpdate("CREATE TABLE " + nomTabla + tmp1);
                    }
                }

                @Override
                public void alTerminar() {
                    
                }

                @Override
                public void onErrorSql(SQLException e) {
                    
                }
            };
        } else {
            if (!existeTabla(tabla.getName())) {
                System.out.println("CREATE TABLE " + tabla.getName() + tmp1);
                origen.executeUpdate("CREATE TABLE " + tabla.getName() + tmp1);
            }
        }
    }

    /**
     * The if blocks run in sequence. A field class matching none of them returns an empty string.
     */
    private String getTipoDato(XCampo campo) {

        int comas =0;
        int sizeCampo;
        String ret="";
        if (campo instanceof NumeroAbstract) {
            // Numeric masks may contain commas, which are subtracted so sizeCampo counts digit
            // positions only. For example, mask "9,999,999" with total size 9 gives 7, which maps
            // to INT.
            for (int j = 0; j < campo.getTotSize(); j++) {
                if (((NumeroAbstract)campo).mascara.toCharArray()[j] == ',') comas++;
            }
        }
        sizeCampo = campo.getTotSize() - comas;


        if (campo instanceof Fecha) ret = "DATE";
        if (campo instanceof Hora) ret = "TIME";
        if (campo instanceof NumeroAbstract) {
            if (((NumeroAbstract)campo).decimales == 0) {
                // Integer sizes map as follows: up to 2 is TINYINT on MySQL and SMALLINT
                // elsewhere; up to 4 is SMALLINT; up to 6 is MEDIUMINT or INT; up to 9 is INT;
                // anything larger is BIGINT.
                if (sizeCampo <= 2) {
                    if ( origen.getDriver().equals("com.mysql.jdbc.Driver") ) {
                        ret = "TINYINT";
                    } else {
                        ret = "SMALLINT";
                    }
                } else if (sizeCampo <= 4) {
                    ret = "SMALLINT";
                } else if (sizeCampo <= 6) {
                    if ( origen.getDriver().equals("com.mysql.jdbc.Driver") ) {
                        ret = "MEDIUMINT";
                    } else {
                        ret = "INT";
                    }
                } else if (sizeCampo <= 9) {
                    ret = "INT";
                } else {
                    ret = "BIGINT";
                }
            } else {
                // One position is taken off the digit count. For example, size 8 with 2 decimals
                // gives DECIMAL(7,2).
                ret = "DECIMAL(" + (sizeCampo-1) + "," + ((NumeroAbstract)campo).decimales + ")";
            }
            if (campo instanceof NumeroAbstract &&
                    origen.getDriver().equals("com.mysql.jdbc.Driver") ) {
                // On MySQL, numbers without a sign get UNSIGNED.
                ret+=(((NumeroAbstract) campo).conSigno ? "" : " UNSIGNED");
            }
        }
        if (campo instanceof Texto) {
            // On MySQL, text longer than 255 becomes TEXT. Otherwise it is VARCHAR of the field
            // size.
            if ( origen.getDriver().equals("com.mysql.jdbc.Driver") && campo.getTotSize() > 255 ) {
                ret = "TEXT";
            } else {
                ret = "VARCHAR(" + campo.getTotSize() + ")";
            }
        }
        if (campo instanceof Binario) {
            ret = "BLOB";
            Binario binario = (Binario) campo;
            // On MySQL, Binario type 1 is widened to MEDIUMBLOB.
            if ( origen.getDriver().equals("com.mysql.jdbc.Driver") && binario.getTipo() == 1 ) {
                ret = "MEDIUMBLOB";
            }
        }
        if (campo instanceof Casilla) {
            if (origen.getDriver().equals("com.mysql.jdbc.Driver")) ret = "TINYINT UNSIGNED";
            else ret = "SMALLINT";
        }
        return ret;
    }

    /**
     * Names containing '$' are skipped, which drops inner and anonymous classes. Everything before
     * the first dot is kept, so "Clientes.class" gives "Clientes".
     */
    private void porClases(String url, String paquete) {
        File tmp = new File(url);
        for (int i = 0; i < tmp.list().length; i++) {
            if (tmp.list()[i].split("[$]").length == 1) {
                tablas.add(tmp.list()[i].split("[.]")[0]);
                paq.add(paquete);
            }
        }
    }

    /**
     * The offset paquetes.length() + 4 works because replacing dots with slashes keeps the length,
     * and "/fd/" is 4 characters. For example, "com/x/fd/Clientes.class" with package "com.x"
     * gives "Clientes". The bare "com/x/fd/" entry yields an empty name and is skipped.
     */
    private void porJar(String url, String paquetes) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(url);
        } catch (IOException ex) {
            Logger.getLogger(InstallTablas.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        Enumeration enumeration = jarFile.entries();
        while (enumeration.hasMoreElements()) {
            JarEntry jarEntry = (JarEntry) (enumeration.nextElement());
            if (jarEntry.getName().startsWith(paquetes.replace(".", "/") + "/fd") && jarEntry.getName().split("[$]").length == 1) {
                String tabla = jarEntry.getName().substring(paquetes.length() + 4).split("[.]")[0];
                if (tabla.length() > 0) {
                    tablas.add(tabla);
                    paq.add(paquetes);
                }
            }
        }
    }

    /**
     * Searches JDBC metadata for the lowercased name in any catalog and schema. On an SQLException
     * the error is logged and the result is false, so crea would still try to create the table.
     */
    private boolean existeTabla(String tabla) {
        boolean ret = false;
        try {
            ResultSet rst = origen.getConn().getMetaData().getTables(null, null, tabla.toLowerCase(), null);
            try {
                while (rst.next()) {
                    ret = true;
                }
                rst.close();
            } catch (SQLException ex) {
                Logger.getLogger(InstallTablas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (SQLException ex) {
            Logger.getLogger(InstallTablas.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * Every column except Binario, and MySQL Texto above 256, is NOT NULL. Defaults are added only
     * for non-key columns: 0 for numbers and checkboxes, '1900-01-01' for dates, '00:00' for
     * times, and '' for text. MySQL text gets '' only up to 255, where it is not a TEXT column.
     */
    private String generaCampoQry(XCampo campo, boolean isLlave) {
        String strSelect = campo.getName() + " " + getTipoDato(campo);
        if (campo instanceof Texto) {
            if (!origen.getDriver().equals("com.mysql.jdbc.Driver")
                    || (origen.getDriver().equals("com.mysql.jdbc.Driver") && campo.getTotSize() <= 256 )) {
                strSelect += " not null";
            }
        } else if (!(campo instanceof Binario)) {
            strSelect += " not null";
        }
        if (!isLlave) {
            if (campo instanceof NumeroAbstract || campo instanceof Casilla) {
                strSelect += " default 0";
            } else if (campo instanceof Fecha) {
                strSelect += " default '1900-01-01'";
            } else if (campo instanceof Hora) {
                strSelect += " default '00:00'";
            } else if (campo instanceof Texto) {
                if (!origen.getDriver().equals("com.mysql.jdbc.Driver")
                        || (origen.getDriver().equals("com.mysql.jdbc.Driver") && campo.getTotSize() <= 255 )) {
                    strSelect += " default ''";
                }
            } else if (!(campo instanceof Binario)) {
                strSelect += " default ''";
            }
        }
        return strSelect;
    }

    /**
     * Dispatches per company exactly as crea does, by the parent table's tablaMultiple flag.
     */
    public void creaCampoAlterTable(final XCampo campo) {
        XTabla tabla = campo.getTablaParent();
        if (tabla.tablaMultiple) {
            final DecimalFormat df = new DecimalFormat("00");
            new LecturaSecuencialSQL("SELECT empNum FROM empresa") {
                @Override
                public void subLectura(ResultSet resul) throws SQLException {
                    creaCampoAlterTable("_" + df.format(resul.getInt(1)), campo);
                }

                @Override
                public void alTerminar() {
                    
                }

                @Override
                public void onErrorSql(SQLException e) {
                    
                }
            };
        } else {
            creaCampoAlterTable("", campo);
        }
    }

    /**
     * empNum is either "" or "_NN". The column is generated as a non-key column, so it receives a
     * default.
     */
    private void creaCampoAlterTable(String empNum, XCampo campo) {
        origen.executeUpdate(
                "ALTER TABLE " + campo.getTablaParent().getClass().getSimpleName().toLowerCase() + empNum +
                " ADD COLUMN " + generaCampoQry(campo, false));
    }

    public void alterCampo(final XCampo campo) {
        XTabla tabla = campo.getTablaParent();
        if (tabla.tablaMultiple) {
            final DecimalFormat df = new DecimalFormat("00");
            new LecturaSecuencialSQL("SELECT empNum FROM empresa") {
                @Override
                public void subLectura(ResultSet resul) throws SQLException {
                    alterCampo("_" + df.format(resul.getInt(1)), campo);
                }

                @Override
                public void alTerminar() {
                    
                }

                @Override
                public void onErrorSql(SQLException e) {
                    
                }
            };
        } else {
            alterCampo("", campo);
        }
    }

    /**
     * On MySQL, CHANGE COLUMN restates the whole definition, including null and default. Other
     * drivers use ALTER ... SET DATA TYPE, which changes only the type.
     */
    private void alterCampo(String empNum, XCampo campo) {
        String qry = "ALTER TABLE " + campo.getTablaParent().getClass().getSimpleName().toLowerCase() + empNum;
        if ( origen.getDriver().equals("com.mysql.jdbc.Driver") ) {
            qry += " CHANGE COLUMN " + campo.getName() + " " + generaCampoQry(campo, false);
        } else {
            qry += " ALTER " + campo.getName() + " SET DATA TYPE " + getTipoDato(campo);
        }
        origen.executeUpdate(qry);
    }

    /**
     * Parallel lists: index i holds a table's simple class name in tablas and its package in paq.
     * porClases and porJar fill them, and init reads them.
     */
    private ArrayList<String> tablas = new ArrayList<>();
    private ArrayList<String> paq = new ArrayList<>();
}
