/*
 * Opens JDBC connections to a MySQL or Derby database and runs updates and queries on them.
 * Settings come from the static fields DRIVER, HOST, DB, USER, PASS and DERBY_PORT, copied at
 * construction, or from the four-argument constructor, which always uses MySQL. getConn first
 * reuses this instance's live connection, then the static default shared by foreground default
 * instances, and only then opens a new one, which becomes the shared default when
 * isConeccionDefault is set. Query failures and default-connection failures in foreground
 * instances show a message through Inicio and end the process. leeCampo copies one result-set
 * column into a field.
 */
package com.dradero.util;

import com.dradero.campos.Binario;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.XCampo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Origen {

    /**
     * This instance's connection, which may be the same object as the shared connDefault.
     */
    private Connection conn;
    /**
     * Static, so one connection is shared by every foreground instance built with default
     * settings.
     */
    private static Connection connDefault;
    public static String DRIVER;
    public static String HOST = "localhost";
    public static String DB;
    public static String USER = null;
    public static String PASS = null;
    /**
     * Used as the port for every driver other than DRIVER_MYSQL.
     */
    public static int DERBY_PORT;
    private String strIP;
    private String driver;
    private String dataBase;
    private String user;
    private String pass;
    private boolean inBackGround = false;
    private boolean isConeccionDefault = true;
    private String prefijo;
    private int port;
    private String sufijo;
    public static final String DRIVER_MYSQL = "com.mysql.jdbc.Driver";
    public static final String DRIVER_DERBY = "org.apache.derby.jdbc.ClientDriver";
    /**
     * Driver-specific error code for a duplicate insert: 1062 for MySQL and -1 for any other
     * driver.
     */
    public int insertDuplicateError;

    public Origen() {
        this(false);
    }

    /**
     * DRIVER must be set first, because driver.equals throws NullPointerException on null. Any
     * driver other than MySQL gets a Derby URL.
     */
    public Origen(boolean inBackGround) {
        this.inBackGround = inBackGround;
        this.driver = DRIVER;
        this.strIP = HOST;
        this.dataBase = DB;
        this.user = USER;
        this.pass = PASS;
        if (driver.equals(DRIVER_MYSQL)) {
            prefijo = "jdbc:mysql://";
            port = 3306;
            sufijo = "?zeroDateTimeBehavior=convertToNull";
            //Error de duplicados
            insertDuplicateError = 1062;
        } else {
            prefijo = "jdbc:derby://";
            port = DERBY_PORT;
            sufijo = "";
            insertDuplicateError = -1;
        }
        // Background instances never read or replace connDefault.
        if (inBackGround) {
            isConeccionDefault = false;
        }

    }

    /**
     * Uses MySQL on port 3306 whatever DRIVER says, and never shares the default connection.
     */
    public Origen(String strIP, String dataBase, String user, String pass) {
        driver = DRIVER_MYSQL;
        this.strIP = strIP;
        this.dataBase = dataBase;
        this.user = user;
        this.pass = pass;
        prefijo = "jdbc:mysql://";
        port = 3306;
        sufijo = "?zeroDateTimeBehavior=convertToNull";
        //Error de duplicados
        insertDuplicateError = 1062;
        isConeccionDefault = false;
    }

    /**
     * Adds ";create=true" for one connection attempt, and clears the suffix only if that attempt
     * returns a connection; after a failure the suffix stays set.
     */
    public boolean crearDerby() {
        sufijo = ";create=true";
        if (getConn() != null) {
            sufijo = "";
            return true;
        }
        return false;
    }

    public Connection getConn() {
        try {
            // isValid(0) checks the connection with no timeout.
            if (conn != null && !conn.isClosed() && conn.isValid(0)) {
                return conn;
            }

            if (isConeccionDefault && !inBackGround && connDefault != null) {
                conn = connDefault;
                if (!conn.isClosed() && conn.isValid(0)) {
                    return conn;
                }
            }
            Class.forName(driver);
            String cadena;
            cadena = prefijo + strIP + ":" + port + "/" + dataBase + sufijo;
            conn = DriverManager.getConnection(cadena, user, pass);
            // A freshly opened default connection replaces the shared one for later default
            // instances.
            if (isConeccionDefault) {
                connDefault = conn;
            }
        }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(Origen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // Non-default instances get no message and receive conn as it stands, which may be
            // null or closed.
            if (isConeccionDefault) {//El error se muestra solamente si la conexion es la default
                Inicio.mensajeError("La base de datos\n\nno esta disponible.\nEl sistema se cerrará");
                Logger.getLogger(Origen.class.getName()).log(Level.SEVERE, null, ex);
                System.exit(0);
            }
        }
        return conn;
    }

    /**
     * Tries to reconnect through getConn before checking, so it reports whether a usable
     * connection could be had.
     */
    public boolean isValid() {
        getConn();
        try {
            return conn != null && !conn.isClosed() && conn.isValid(0);
        } catch (SQLException ex) {
        }
        return false;
    }

    /**
     * When conn is the shared connDefault, this closes it for every default instance, and the next
     * getConn opens a new one.
     */
    public void close() {
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception e) {
                Inicio.mensajeError(e);
            }
        }
    }

    /**
     * Returns the driver's row count, or -1 when the statement fails.
     */
    public int executeUpdate(String qry) {
        int ret = -1;
        try {
            ret = getConn().createStatement().executeUpdate(qry);
        } catch (SQLException e) {
            // Error code 1451 gets the message about dependent records in the foreground and is
            // printed in the background; any other error is only printed.
            if (e.getErrorCode() == 1451) {
                if (inBackGround) {
                    System.out.println(e.getErrorCode());
                    System.out.println(e);
                } else {
                    Inicio.mensajeError("Este registro no se borrará\nPorque tiene registros dependientes.");
                }
            } else {
                System.out.println("executeUpdate:" + e.getErrorCode());
                System.out.println("executeUpdate:" + e);
            }
        }
        return ret;
    }

    /**
     * Returns null only for background instances; a foreground failure ends the process instead.
     */
    public ResultSet executeQuery(String qry) {
        try {
            return getConn().createStatement().executeQuery(qry);
        } catch (SQLException ex) {
            System.out.println(qry);
            if (!inBackGround) {
                close();
                Logger.getLogger(Origen.class.getName()).log(Level.SEVERE, null, ex);
                Inicio.mensajeError(ex);
                System.exit(0);
            }
        }
        return (null);
    }

    /**
     * Each value is bound as a string to the placeholders in order, starting at 1. For example,
     * "... WHERE a=? AND b=?" with ("1", "X") binds a to "1" and b to "X".
     */
    public ResultSet executeQuery(String qry, String... params) {
        try {
            PreparedStatement ps = getConn().prepareStatement(qry);
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            return ps.executeQuery();
        } catch (SQLException ex) {
            System.out.println(qry);
            if (!inBackGround) {
                close();
                Logger.getLogger(Origen.class.getName()).log(Level.SEVERE, null, ex);
                Inicio.mensajeError(ex);
                System.exit(0);
            }
        }
        return (null);
    }
    /**
     * Scratch fields reused on every leeCampo call.
     */
    private Binario binario;
    private String tmp;

    /**
     * Reads the column whose label is campo.getName() and records the value both as the field's
     * data and as the value read.
     */
    public void leeCampo(XCampo campo, ResultSet resul) throws SQLException {

        if (campo instanceof Binario) {
            binario = (Binario) campo;
            binario.setDato(resul.getBytes(campo.getName()));
            // The bytes are cloned, so the read value is a separate array from the one getBytes
            // returns.
            binario.setDatoLeido(
                    (byte[]) binario.getBytes().clone());
        } else {
            tmp = resul.getString(campo.getName());
            // A SQL NULL becomes an empty string, and for Fecha fields the date "1900-01-01" also
            // counts as empty.
            if (tmp == null) {
                tmp = "";
            }
            if (campo instanceof Fecha) {
                if (tmp.equals("1900-01-01")) {
                    tmp = "";
                }
            }
            campo.setDato(tmp.trim());
            //Por si algun campo tiene trim
            campo.setDatoLeido(campo.getDato());
        }
        // Enumerado and NumeroAbstract fields are validated right after loading.
        if (campo instanceof Enumerado) {
            ((Enumerado) campo).validaCampo();
        }

        if (campo instanceof NumeroAbstract) {
            ((NumeroAbstract) campo).validaCampo();
        }
    }

    public String getDriver() {
        return driver;
    }
}
