/*
 * Drives a lookup panel that lists rows of an XTabla in a read-only TablaDetalleLectura grid and
 * writes column 0 of the chosen row into a return target. With a search field (campoBusca), the
 * typed text becomes AND-ed LIKE conditions on that field's column; without one, the grid is
 * positioned from key values copied out of the return target. Callers configure it and then call
 * busca(), which seeds tabla.campos and calls despliegaPanel(0). ejecutaLlave runs the query, and
 * a row pick through procesaFila or ejecutaPrograma ends in procesa; filtro and filtroUltimo are
 * shared between the query builders and ejecutaLlave.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Area;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.Redefines;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Buscador extends ArmaPanel {

    /**
     * Table being searched; campos holds its key fields, and campos[0] is the first key, seeded
     * from the return target in busca.
     */
    public XTabla tabla;
    /**
     * A non-null value switches every branch below into text-search mode; null means
     * key-positioned browsing.
     */
    public AbstractCampo campoBusca;
    /**
     * Extra SQL condition added to every generated query; empty means none.
     */
    private String filtro = "";
    /**
     * Receiver of the picked value: an AbstractCampo, a Redefines or a TablaDetalleCaptura, as
     * tested in procesa.
     */
    public XCampo campoReturn;
    public TablaDetalleLectura tablaDetalleLectura;
    /**
     * Presses Enter after a pick; it stays null if creation fails in init.
     */
    private Robot robot;
    private Redefines tmpRedefines;

    public Buscador() {
    }

    public Buscador(XTabla tabla, Object... datos) {
        init(null, tabla, datos);
    }

    public Buscador(Texto campoBuscador, XTabla tabla, Object... datos) {
        this(null, campoBuscador, tabla, datos);
    }

    public Buscador(Boton boton, Texto campoBuscador, XTabla tabla, Object... datos) {

        if (campoBuscador != null) {

            // A multi-line Area is swapped for an 80-wide Texto with the same name, so the search
            // box is a single-line field whose name is still the column searched.
            if (campoBuscador instanceof Area) {
                campoBusca = new Texto(80);
                campoBusca.setName(campoBuscador.getName());
            } else {
                campoBusca = campoBuscador.clone();
            }

            agregaEnc(campoBusca);

            // Selecting all text on focus lets a new search overwrite the previous one.
            campoBusca.getComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    if (e.getComponent() instanceof JTextField) {
                        ((JTextField) e.getComponent()).selectAll();
                    } else if (e.getComponent() instanceof JTextArea) {
                        ((JTextArea) e.getComponent()).selectAll();
                    }
                }
            });

        }

        // init runs after campoBusca is set because the grid's inicializa override branches on it.
        init(boton, tabla, datos);
    }

    public final void init(XTabla tabla, Object... datos) {
        init(null, tabla, datos);
    }

    public final void init(Boton boton, XTabla tabla, Object... datos) {

        this.tabla = tabla;
        setName("Consultar");

        // The grid's reset and row-pick hooks are redirected here. In browse mode a reset restarts
        // at row 0 and, when the panel reports -1 key fields, reloads with filtro; a picked row
        // sends its column 0 to procesa.
        tablaDetalleLectura = new TablaDetalleLectura(datos) {
            @Override
            public void inicializa() {
                super.inicializa();
                if (campoBusca == null) {
                    setStartRow(0);
                    if (Buscador.this.getComponent().getNumCamposEnLlave() == -1) {
                        // This resolves to the grid's own init(String, XTabla), since the inner
                        // class's init member hides Buscador's overloads.
                        init(Buscador.this.filtro, tabla);
                    }
                }
            }

            @Override
            public void procesaFila(int selectedRow) {
                Buscador.this.procesa(tablaDetalleLectura.getValueAt(selectedRow, 0));
            }
        };

        tablaDetalleLectura.getComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Escape is zeroed and consumed so no other listener acts on it. In search mode it
                // clears the grid and hands focus back to the search field instead of closing the
                // panel.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    e.setKeyCode(0);
                    e.consume();
                    if (campoBusca != null) {
                        tablaDetalleLectura.getComponent().setQry(null);
                        tablaDetalleLectura.inicializa();
                        tablaDetalleLectura.getComponent().getTableHeader().setEnabled(false);
                        campoBusca.setEnabled(true);
                        campoBusca.getComponent().requestFocus();
                    } else {
                        Inicio.cancel();
                    }
                }
            }

        });

        if (boton != null) {
            tablaDetalleLectura.agregaBoton(boton);
        }

        // crearExcel is read only here, so it takes effect only when set between the no-argument
        // constructor and an explicit init call.
        if(crearExcel) {
            tablaDetalleLectura.setCrearExcel(true);
        }
        
        agregar(tablaDetalleLectura);

        // If the Robot cannot be created, the error is logged and robot stays null.
        try {
            robot = new Robot();
        } catch (AWTException ex) {
            Logger.getLogger(Buscador.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }

    public String getFiltro() {
        return filtro;
    }

    /**
     * Delegates to the grid, so it can only be used after init has created it.
     */
    public void setOrderBy(String orderBy) {
        tablaDetalleLectura.setOrderBy(orderBy);
    }
    /**
     * Seeds the key fields from the return target and shows the panel. A numeric first key is
     * first right-padded with zeros to its total size and written back to the target, e.g. dato
     * "12" with getTotSize 6 becomes "120000".
     */
    public void busca(XCampo campoReturn) {

        //Si campos[0] es NumeroAbstract deeestemos seguros que el campoReturn AbstractCamp
        //tenga length igual a campos[0] para que funcione correctamente el buscador
        if (tabla.campos[0] instanceof NumeroAbstract && campoReturn instanceof AbstractCampo) {
            String tmp = campoReturn.getDato();
            while (tmp.length() < tabla.campos[0].getTotSize()) {
                tmp += "0";
            }
            campoReturn.setDato(tmp);
        }

        if (campoBusca == null) {
            // A Redefines copies each subfield into the key field at the same index, so it must
            // not have more subfields than tabla.campos; any other field's trimmed value fills
            // campos[0].
            if (campoReturn instanceof Redefines) {
                tmpRedefines = (Redefines) campoReturn;
                for (int i = 0; i < tmpRedefines.subCampo.length; i++) {
                    tabla.campos[i].setDato(tmpRedefines.subCampo[i].getDato());
                }
            } else {
                tabla.campos[0].setDato(campoReturn.getDato().trim());
            }
        } else {
            // Search mode starts from a cleared first key.
            tabla.campos[0].inicializa();
        }

        this.campoReturn = campoReturn;

        // Search mode always works with a single key field.
        if (campoBusca != null) {
            setNumCamposEnLlave(1);
        }

        despliegaPanel(0);

    }

    @Override
    public void inicializa() {
        // When called from a capture grid, the key is seeded from column 0 of that grid's selected
        // row.
        if (campoReturn instanceof TablaDetalleCaptura) {
            TablaDetalleCaptura tmp = (TablaDetalleCaptura) campoReturn;
            tabla.campos[0].setDato(tmp.getValueAt(tmp.getSelectedRow(), 0));
        }
        // In search mode every field on the panel is reset.
        if (campoBusca != null) {
            for (XCampo xxCampo : getComponent().xCampo) {
                xxCampo.inicializa();
            }
        }
    }

    /**
     * Returns whether the grid loaded. Browse mode just loads with filtro; search mode refuses
     * blank input and otherwise builds the LIKE filter.
     */
    @Override
    public boolean ejecutaLlave() {
        if (campoBusca == null) {
            return tablaDetalleLectura.init(filtro, tabla);
        }
        if (campoBusca.getDato().trim().equals("")) {
            return false;
        }
        String tmpFiltro = creaFiltroF2(filtro, campoBusca.getName());
        //Un filtro pendiente tiene prioridad sobre el generado
        if (!filtroUltimo.equals("")) {
            tmpFiltro = filtroUltimo;
            // Clearing it makes the override apply to one query only.
            filtroUltimo = "";
        }
        // On a failed load the grid query is dropped and the search text is reselected so the user
        // can retype.
        if (!tablaDetalleLectura.init(tmpFiltro, tabla)) {
            tablaDetalleLectura.getComponent().setQry(null);
            campoBusca.setEnabled(true);
            ((JTextField) campoBusca.getComponent()).selectAll();
            campoBusca.getComponent().requestFocus();
            return false;
        }
        return true;

    }

    /**
     * Writes the value into a field directly, or into the field of the capture grid's selected
     * column. It then closes the panel with Inicio.cancel and refocuses the target; for a
     * Redefines, focus goes to its last subfield.
     */
    public void procesa(String dato) {
        if (campoReturn instanceof AbstractCampo) {
            ((AbstractCampo) campoReturn).setDato(dato);
        } else {
            TablaDetalleCaptura tmp = ((TablaDetalleCaptura) campoReturn);
            tmp.getComponent().campo2[tmp.getSelectedColumn()].setDato(dato);
        }
        Inicio.cancel();
        if (campoReturn instanceof Redefines) {
            Redefines redef = ((Redefines) campoReturn);
            redef.subCampo[redef.subCampo.length - 1].getComponent().requestFocus();
        } else {
            campoReturn.getComponent().requestFocus();
        }
        // The synthetic Enter press uses robot, so this branch relies on Robot creation having
        // succeeded in init.
        if (actualizarAlSalir) {
            //Para que pase al siguiente componente
            robot.keyPress(KeyEvent.VK_ENTER);
            robot.keyRelease(KeyEvent.VK_ENTER);
        }

    }

    private boolean actualizarAlSalir = true;

    @Override
    public void ejecutaPrograma() {

        
        int selectedRow = tablaDetalleLectura.getSelectedRow();
        // Nothing happens when no row is selected (index -1).
        if (selectedRow >= 0) {
            procesa(tablaDetalleLectura.getValueAt(selectedRow, 0));
        }

    }

    /**
     * Counts rows whose key fields are each below the current key values, combined with filtro,
     * giving a start position for the grid. For example, two key fields A and B yield "A < a AND B
     * < b", where getDatoDelim supplies a and b. Returns 0 if the query fails.
     */
    private int calculaStart() {

        String qryWhere = "";

        for (int i = 0; i < tabla.camposEnLlave; i++) {

            if (!qryWhere.equals("")) {
                qryWhere += " AND ";
            }

            qryWhere += tabla.campos[i].getName() + " < ";

            // An empty numeric key compares against 0 instead of an empty delimited value.
            if (tabla.campos[i] instanceof NumeroAbstract && tabla.campos[i].getDato().equals("")) {
                qryWhere += "0";
            } else {
                qryWhere += tabla.campos[i].getDatoDelim();
            }

        }

        // With no key fields, filtro alone becomes the WHERE clause; otherwise it is parenthesised
        // so any OR inside it stays within the AND.
        if (!filtro.equals("")) {
            if (qryWhere.equals("")) {
                qryWhere = filtro;
            } else {
                qryWhere += " AND (" + filtro + ")";
            }
        }

        String tmpQry = "SELECT COUNT(*) FROM " + tabla.getName() + " WHERE " + qryWhere;

        int start = 0;

        try {
            System.out.println(tmpQry);
            ResultSet rs = new Origen().executeQuery(tmpQry);
            // COUNT(*) yields exactly one row, so a single next() reaches it.
            rs.next();
            start = rs.getInt(1);
            rs.getStatement().close();
            rs.close();

        } catch (SQLException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        return start;

    }

    public void setActualizarAlSalir(boolean actualizarAlSalir) {
        this.actualizarAlSalir = actualizarAlSalir;
    }

    /**
     * One-shot override for the next search-mode query; ejecutaLlave uses it and clears it.
     */
    public String filtroUltimo = "";

    /**
     * Splits the search text into terms and turns each into a LIKE '%term%' test on the named
     * column, AND-ed after filtro. Commas count as spaces, and each '/' is kept as its own term,
     * e.g. "juan, perez/x" gives the terms juan, perez, / and x. It reads campoBusca directly, so
     * it needs search mode.
     */
    public String creaFiltroF2(String filtro, String campoBuscaNombre) {

        String tmp = campoBusca.getDato().replace(",", " ");
        String tmp1 = "";

        ArrayList<String> arrayList = new ArrayList<String>();

        for (int i = 0; i < tmp.length(); i++) {
            if (tmp.charAt(i) == ' ' || tmp.charAt(i) == '/') {
                if (!tmp1.equals("")) {
                    arrayList.add(tmp1);
                    tmp1 = "";
                }
                if (tmp.charAt(i) == '/') {
                    arrayList.add("/");
                }
            } else {
                tmp1 += tmp.charAt(i);
            }
        }

        if (!tmp1.equals("")) {
            arrayList.add(tmp1);
        }

        String tmpFiltro;
        // The parameter filtro hides the field of the same name; a non-empty value is
        // parenthesised and joined with AND.
        if (!filtro.equals("")) {
            tmpFiltro = "(" + filtro + ") AND ";
        } else {
            tmpFiltro = "";
        }

        for (int i = 0; i < arrayList.size(); i++) {
            if (i > 0) {
                tmpFiltro += " AND ";
            }
            // Single quotes are doubled so each term stays inside its quoted literal.
            tmpFiltro += campoBuscaNombre + " LIKE '%" + arrayList.get(i).replace("'", "''") + "%'";
        }

        return tmpFiltro;

    }
    
    /**
     * Read only in init.
     */
    private boolean crearExcel = false;

    public void setCrearExcel(boolean crearExcel) {
        this.crearExcel = crearExcel;
    }
    

}
