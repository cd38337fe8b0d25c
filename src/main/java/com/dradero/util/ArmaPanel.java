package com.dradero.util;

import com.dradero.campos.XCampo;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base for capture windows; the Swing work is delegated to ArmaPanelComponent, and this object is
 * stored on it as client property "XCampo".
 */
public abstract class ArmaPanel extends XCampo {

    private ArmaPanelComponent component = new ArmaPanelComponent();
    public JButton aceptar;

    public ArmaPanel() {
        super();
        // The tab listener in agregaTabbedPane reads this property back to find the panel behind a
        // component.
        component.putClientProperty("XCampo", this);
        aceptar = component.aceptar;
    }

    /**
     * Se ejecuta una vez que se crean todos los objetos del panel. Poner aqui
     * todas las instrucciones de inicializacion
     */
    public void init() {
    }

    /**
     * Se llama una vez que se capturaron todos los datos.
     *
     * Poner aqui las instrucciones del programa principal.
     */
    public abstract void ejecutaPrograma();

    /**
     * Asigna un mensaje especial a quien llamo al panel.
     *
     * @param mensaje A enviar a quien lo llamó.
     */
    @Override
    public void setMensaje(String mensaje) {
        // Static call: the message is shared by all panels, not kept per instance.
        ArmaPanelComponent.setMensaje(mensaje);
    }

    /**
     * Se utiliza unicamente en tablas
     *
     * @param tab
     */
    public void tabulacion(int... tab) {
        component.tab = tab;
    }

    public void avanceDeLinea(int avLinea) {
        component.avanceDeLinea(avLinea);
    }

    /**
     * Se utiliza unicamente en tablas para indicar que se desplegaran columnas
     * no tabulables en el encabezado de cada columna
     *
     * @param comp Columnas fijas, pueden ser:
     * <br>JLabel para poner un titulo
     * <br>un String
     * <br>un XCampo (en tal caso se pondrá el campo XCampo.getBotonCorto)
     * <br>un número encerrado por paréntesis, para definir su Ancho.
     */
    public void agregaEnc(Object... comp) {
        component.agregaEnc(comp);
    }

    /**
     * Se utiliza unicamente en tablas para indicar que se desplegaran columnas
     * fijas en el pié de cada columna
     *
     * @param comp Columnas fijas, pueden ser:
     * <br>JLabel para poner un titulo
     * <br>un String
     * <br>un XCampo (en tal caso se pondrá el campo XCampo.getComponent)
     * <br>un número encerrado por paréntesis, para definir su Ancho.
     */
    public void agregaPie(Object... comp) {
        component.agregaPie(comp);
    }

    /**
     * Cuando hay más de un campo en una llave con este método se indica el
     * número de campos a analizar en la llave
     *
     * @param numCamposEnLlave Numero de campos en esta llave de datos
     */
    public void setNumCamposEnLlave(int numCamposEnLlave) {
        getComponent().setNumCamposEnLlave(numCamposEnLlave);
    }

    public void setPregunta() {
        setPregunta("¿Datos correctos?");
    }

    public void setPregunta(String pregunta) {
        setPregunta("¡Confirmación!", pregunta);
    }

    public void setPregunta(String titulo, String pregunta) {
        getComponent().setPregunta(titulo, pregunta);
    }

    public void setTipoDeLinea23(int tipoDePrograma) {
        component.setTipoDeLinea23(tipoDePrograma);
    }

    public int getTipoDeLinea23() {
        return component.getTipoDeLinea23();
    }

    /**
     * @param tipoDePrograma <br/>
     * 0-no hay programa
     * <br/>
     * 1-agregar
     * <br/>
     * 2-borrar
     * <br/>
     * 3-actualizar
     * <br/>
     * 4-agregar sin confirmar
     */
    public void setTipoDePrograma(int tipoDePrograma) {// 0-nada, 1-agregar 2-borrar 3-actualizar 4-agregar sin confirmar
        component.setTipoDePrograma(tipoDePrograma);
    }

    /**
     * Obtiene el tipo de operación que se solicitó en la llave
     *
     * @return <br/>
     * 0-no hay programa
     * <br/>
     * 1-agregar
     * <br/>
     * 2-borrar
     * <br/>
     * 3-actualizar
     * <br/>
     * 4-agregar sin confirmar
     */
    public int getTipoDePrograma() {// 0-nada, 1-agregar 2-borrar 3-actualizar 4-agregar sin confirmar
        return component.getTipoDePrograma();
    }

    /**
     * Indica si se validan los datos de manera automática
     *
     * @param validarDatos
     */
    public void setValidarDatos(boolean validarDatos) {
        component.setValidarDatos(validarDatos);
    }

    /**
     * Obtiene si valida o no los datos
     *
     * @return
     */
    public boolean getValidarDatos() {
        return component.getValidarDatos();
    }

    /**
     * Se ejecuta cuando el usuario abandona la captura: cierra los resultados
     * abiertos de las tablas de lectura y detiene la ventana modal.
     */
    public void alCerrar() {
        // Only TablaDetalleLectura fields hold an open result; a close failure is logged and the
        // loop goes on to the next table.
        for (XCampo campo : getComponent().xCampo) {
            if (campo instanceof TablaDetalleLectura) {
                TablaDetalleLectura tdl = (TablaDetalleLectura) campo;
                if (tdl.getComponent().resul != null) {
                    try {
                        tdl.getComponent().resul.close();
                        System.out.println("CERRAR");
                    } catch (SQLException ex) {
                        Logger.getLogger(ArmaPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        }
        // Runs after the results are closed so that the modal wait ends with no result left open.
        getComponent().stopModal();
    }

    /**
     * Método a ser llamado en caso de una tabla, cuando se reestablece todo a
     * la condicion inicial (como que no se ha capturado nada).
     */
    @Override
    public void inicializa() {
    }

    /**
     * @return true..termina normalmente
     */
    public boolean ejecutaLlave() {
        return true;
    }

    /**
     * No se usa porque este panel no es un campo
     *
     * @return
     */
    @Override
    public String getDato() {
        return null;
    }

    /**
     * No soportado en un panel.
     *
     * @param text
     */
    @Override
    public void setDato(String text) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No soportado en un panel.
     *
     * @param array
     */
    @Override
    public void validaInsert(ArrayList<XCampo> array) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Agrega un panel a la secuencia de paneles de la ventana
     *
     * @param panelSiguiente
     */
    public void agregaPanelSig(ArmaPanel panelSiguiente) {
        // The list is created lazily and shared: every added panel receives the same list
        // reference.
        if (panelSig == null) {
            panelSig = new ArrayList<>();
        }
        // Index equals the list size before the add, so the first panel gets 0, the second 1, and
        // so on.
        panelSiguiente.getComponent().setIndMultiple(panelSig.size());
        panelSiguiente.getComponent().panelSig = this.panelSig;
        this.panelSig.add(panelSiguiente);
    }

    public ArrayList<ArmaPanel> getPanelSig() {
        return panelSig;
    }

    JTabbedPane jTabbedPane;

    void setBarra(JToolBar bar) {
        getComponent().panelNorte.add(bar, BorderLayout.NORTH);
    }

    /**
     * Se muestra la ventana
     */
    public void despliegaPanel() {
        // -1 is the window type used when none is given.
        despliegaPanel(-1);
    }

    public void despliegaPanel(int tipoVentana) {
        component.despliegaPanel(tipoVentana);
    }

    @Override
    public ArmaPanelComponent getComponent() {
        return component;
    }

    public void agregar(Object... comp) {
        component.agregar(comp);
    }

    private ArrayList<ArmaPanel> panelSig;

    public void agregaTabbedPane(ArmaPanel panel) {
        // The tab pane is built and added to the layout only on the first call; later calls only
        // add tabs.
        if (jTabbedPane == null) {
            jTabbedPane = new JTabbedPane();
            jTabbedPane.setFocusable(false);
            jTabbedPane.setTabPlacement(javax.swing.SwingConstants.RIGHT);
            agregar(jTabbedPane);
            jTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();
                    // Null when the last tab is removed; every other selection redisplays and
                    // resets that panel.
                    ArmaPanelComponent armaPanelComponent = (ArmaPanelComponent) jTabbedPane.getSelectedComponent();
                    if (armaPanelComponent != null) {
                        ArmaPanel armaPanel = (ArmaPanel) armaPanelComponent.getClientProperty("XCampo");
                        armaPanel.despliegaPanel();
                        armaPanel.inicializa();
                    }
                }
            });
        }
        jTabbedPane.add(panel.getComponent());
        // The new tab is always the last one, so its title is set at index count minus 1.
        jTabbedPane.setTitleAt(jTabbedPane.getTabCount() - 1, panel.getName());
    }

    @Override
    public String getDatoDelim() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return siempre false
     */
    @Override
    public boolean isInicializado() {
        return false;
    }

    public void setCentrado(boolean centrado) {
        getComponent().centrado = centrado;
    }
}
