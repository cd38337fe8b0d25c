/*
 * Builds and runs one data-entry or query screen as a Swing panel. Callers add rows of labels,
 * fields and components that are placed by hand in header, center and footer areas. The first
 * display builds the bottom message line and the Aceptar button, registers every field with shared
 * key and focus listeners, and shows the panel either in an internal window or as a tab. The
 * client property "XCampo" links each component to its field object and links the panel to its
 * ArmaPanel. Static Inicio fields (panel, gda, ventana, panelesVentana) track which screen is
 * active. Key fields are read first, then the other fields, then the program runs when Aceptar is
 * pressed, and a nested event loop keeps despliegaPanel from returning until stopModal is called.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Area;
import com.dradero.campos.EnumTex;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.campos.Hora;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.Redefines;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class ArmaPanelComponent extends JPanel {

    /**
     * When true, despliegaPanel first calls alCerrar on the previously active panel (Inicio.gda)
     * and, if no window is open, empties the panels tab pane before showing this one.
     */
    private boolean flush = false;
    /**
     * Internal window that hosts this panel in window mode. despliegaPanel(int) creates it, or
     * despliegaPanel takes it from the last entry of Inicio.ventana.
     */
    private InternalFrame dialog;
    /**
     * Footer holder. panelPie sits at NORTH here, crear adds linea23 at CENTER, and crear then
     * adds the holder to this panel's SOUTH.
     */
    public JPanel principalPie = new JPanel(new BorderLayout(0, 0));
    /**
     * Field objects of every registered component whose client property is an XCampo, in the same
     * order as campos. Built by crear. The first numCamposEnLlave entries are treated as the key.
     */
    XCampo[] xCampo;
    /**
     * True only while the subfields of a Redefines are being placed, so agregar paints no search
     * button per subfield. antesDeAgrega paints one for the whole Redefines afterwards.
     */
    private boolean esRedefines;
    public JButton aceptar = new JButton("Aceptar", new ImageIcon(getClass().getResource("/com/dradero/images/aceptar24.png")));
    /**
     * The title, the error line and the header stack inside this panel at the top of the screen.
     */
    JPanel panelNorte = new JPanel(new BorderLayout());
    /**
     * The header, center and footer panels use a null layout, so agregar positions every child
     * with setBounds and grows the panel's preferred size by hand.
     */
    JPanel panelEncabezado = new JPanel(null);
    JPanel panelCentro = new JPanel(null);
    JPanel panelPie = new JPanel(null);
    /**
     * Bottom line that holds the message label and, for line type 0, the Aceptar button (and
     * Regresar for later panels of a sequence).
     */
    JPanel linea23 = new JPanel(new BorderLayout(0, 0));
    JScrollPane scroll = new JScrollPane();
    private JLabel mensaje;
    /**
     * X pixel where the next component of the current row starts: the right edge of the last
     * component or button placed. Reset to 0 at the start of every row.
     */
    private int gdaX = 0;
    /**
     * Widest right edge seen so far. It is shared by header, center and footer, so every panel
     * gets this width as its preferred width.
     */
    private int ancho = 0;
    private int lin = 0;        // Referencia a la última linea de la parte central
    private int linEnc = 0;        // Referencia a la última linea del encabezado
    /**
     * Line advance used by the first element of the next row. With the default 1, the row starts
     * exactly at the current bottom of the panel. See agregar for the arithmetic and antesDeAgrega
     * for how it resets.
     */
    private int avLinea = 1;
    /**
     * Tab stops in character columns, indexed by position within a row. A missing or out-of-range
     * entry makes the element follow the previous one.
     */
    public int[] tab;
    /**
     * Every component registered by llenaCampos during crear, in depth-first container order.
     * Listeners and key checks index into it.
     */
    public JComponent[] campos = new JComponent[0];
    public boolean creado = false;
    /**
     * Table of a TablaDetalleAbstract added without a fixed size. When set, ajustaMargen takes the
     * window width from this table's width.
     */
    private JTable jTable;
    /**
     * Selects what happens after the program runs or on ESC from Aceptar. 1 leaves the screen
     * through Inicio.cancel or returns to the first panel; 0 clears the screen for new input.
     */
    private int tipoProg = 0;
    /**
     * Number of leading xCampo entries that form the key. -1 means no key, and activaLlave then
     * enables or disables every field together.
     */
    private int numCamposEnLlave = -1;
    private boolean validarDatos = false;
    /**
     * Panels shown one at a time in a CardLayout, taken from ArmaPanel.getPanelSig in
     * despliegaPanel. Null when the screen is a single panel.
     */
    ArrayList<ArmaPanel> panelSig;
    /**
     * Position of this panel inside panelSig, or -1 when it is not part of a sequence. Index 0
     * creates and clears the later panels.
     */
    private int indMultiple = -1;
    /**
     * Set when the first panel of a sequence has been shown in tab mode. Later panels then just
     * move to the next card instead of redisplaying the first panel.
     */
    private boolean ejecutadoPrimeraVez = false;
    /**
     * Red error line. The listener in the constructor makes it opaque only while its text is
     * non-empty, so the red background shows only with a message.
     */
    public JLabel mensajeErr;
    /**
     * Timestamp of the last Aceptar action. A second action event with the same timestamp is
     * ignored.
     */
    public long longWhen = 0;

    /**
     * Sets up the fixed layout only. Fields are added later through agregar, agregaEnc and
     * agregaPie, and the footer line is completed by crear.
     */
    public ArmaPanelComponent() {
        addComponentListener(new ComponentAdapter() {
                // Al mostrarse el panel se libera el bloqueo de ejecución
                public void componentShown(ComponentEvent e) {
                    enProceso = false;
                }
        });
        setLayout(new BorderLayout());
        panelEncabezado.setPreferredSize(new Dimension(0, 0));
        // The empty border is 1 pixel top and bottom, the same thickness as the matte border
        // swapped in below, so the content does not shift when the scroll bar appears or hides.
        scroll.setViewportBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
        scroll.setViewportView(panelCentro);

        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

            // Draws a light gray line above and below the viewport only while the vertical scroll
            // bar is visible.
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (((JScrollBar) e.getSource()).isVisible()) {
                    scroll.setViewportBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.LIGHT_GRAY));
                } else {
                    scroll.setViewportBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
                }
            }
        });
        mensajeErr = new JLabel("");
        mensajeErr.setPreferredSize(new Dimension(100, 22));
        mensajeErr.setBackground(new Color(232, 17, 35));
        mensajeErr.setForeground(new Color(255, 255, 255));

        mensajeErr.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("text")) {
                    // JLabel paints its background only when opaque, so an empty message leaves no
                    // red strip.
                    mensajeErr.setOpaque(!evt.getNewValue().equals(""));

                }
            }
        });

        // fontGrande is already set here: field initializers run before the constructor body,
        // wherever they appear in the class.
        mensajeTitulo = new javax.swing.JLabel("");
        mensajeTitulo.setFont(fontGrande);
        mensajeTitulo.setForeground(Color.DARK_GRAY);
        JPanel tmpTitulo = new JPanel();
        tmpTitulo.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        tmpTitulo.add(mensajeTitulo);
        panelNorte.add(tmpTitulo, BorderLayout.NORTH);
        panelNorte.add(mensajeErr, BorderLayout.CENTER);
        panelNorte.add(panelEncabezado, BorderLayout.SOUTH);

        add(panelNorte, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);

        panelPie.setBorder(BorderFactory.createEmptyBorder());
        principalPie.add(panelPie, BorderLayout.NORTH);
    }

    /**
     * Resets the screen for a new entry. It initializes every registered field, validates every
     * field, initializes the ArmaPanel and then decides whether the key or the data fields take
     * input. Called after creation, after reading or running, and on ESC.
     */
    public void limpiaPantalla() {
        // Before crear, campos and xCampo are not built, so the call only prints a stack trace and
        // returns.
        if (!creado) {
            Thread.dumpStack();
            return;
        }
        // The first panel of a sequence also clears panels 1 onward, so the whole sequence
        // restarts together.
        if (indMultiple == 0) {
            for (int i = 1; i < panelSig.size(); i++) {
                panelSig.get(i).getComponent().limpiaPantalla();
            }
        }
        // First pass: each AbstractCampo has setEnValida(true) while it and the others are
        // initialized. The second pass turns the flag back off.
        for (int i = 0; i < campos.length; i++) {
            if (campos[i].getClientProperty("XCampo") instanceof AbstractCampo) {
                ((AbstractCampo) campos[i].getClientProperty("XCampo")).setEnValida(true);
            }

            if (campos[i].getClientProperty("XCampo") instanceof XCampo) {
                // A nested panel that was never displayed is built here, so its fields exist
                // before inicializa runs on it.
                if (campos[i] instanceof ArmaPanelComponent && !((ArmaPanelComponent) campos[i]).creado) {
                    ((ArmaPanelComponent) campos[i]).crear();
                }
                ((XCampo) campos[i].getClientProperty("XCampo")).inicializa();
            }
            // Background-process indicators lose their icon and repaint empty.
            if (campos[i] instanceof ProcesoSegundoPlano) {
                ((ProcesoSegundoPlano) campos[i]).setIcon(null);
                ((ProcesoSegundoPlano) campos[i]).repaint();
            }
        }

        // Second pass: validaCampo runs only after every field has been initialized in the first
        // pass.
        for (int i = 0; i < campos.length; i++) {
            if (campos[i].getClientProperty("XCampo") instanceof AbstractCampo) {
                ((AbstractCampo) campos[i].getClientProperty("XCampo")).setEnValida(false);
                ((AbstractCampo) campos[i].getClientProperty("XCampo")).validaCampo();
            }
        }

        // This panel's client property must hold its ArmaPanel, and a PanelIni also has its table
        // reset.
        ArmaPanel panel = ((ArmaPanel) getClientProperty("XCampo"));
        if (panel instanceof PanelIni) {
            PanelIni panelIni = ((PanelIni) panel);
            panelIni.getTabla().inicializa();
        }
        panel.inicializa();
        // Activa-Desactiva campos de llave
        boolean pasa = true;
        // With a key, pasa becomes true only if some key field is still enabled. For PanelIni, the
        // key field must also be inside a container. When none is, the key is read at once and
        // activaLlave(false) moves input to the data fields.
        if (numCamposEnLlave > 0) {
            pasa = false;
            if (getClientProperty("XCampo") instanceof PanelIni) {
                PanelIni panelIni = (PanelIni) (getClientProperty("XCampo"));
                for (int i = 0; i < panelIni.getTabla().camposEnLlave; i++) {
                    if (panelIni.getTabla().campos[i].getComponent().getParent() != null
                            && panelIni.getTabla().campos[i].isEnabled()) {
                        pasa = true;
                        break;
                    }
                }}
           else {
                for (int i = 0; i < numCamposEnLlave; i++) {
                    if (xCampo[i].isEnabled()) {
                        pasa = true;
                        break;
                    }
                } }
        }
        if (pasa == false) {
            ((ArmaPanel) (getClientProperty("XCampo"))).ejecutaLlave();
        }
        // true enables the key fields and disables the rest, and false does the reverse. See
        // activaLlave.
        activaLlave(pasa);
       


    }

    /**
     * Walks the component tree depth-first, children before parents, and appends each recognized
     * component to campos after attaching the shared listeners for its kind. A Redefines is
     * registered without listeners, and a ProcesoSegundoPlano is registered without listeners so
     * limpiaPantalla can reset it. Components of any other kind are not registered at all. crear
     * calls this once per panel, so listeners are not attached twice.
     */
    private void llenaCampos(JComponent comp) {

        for (int i = 0; i < comp.getComponentCount(); i++) {
            if (comp.getComponents()[i] instanceof JComponent) {
                llenaCampos((JComponent) comp.getComponents()[i]);
            }
        }

        if (comp.getClientProperty("XCampo") instanceof Redefines) {
            // Sin listeners propios
        } else if (comp instanceof TablaDetalleAbstractComponent) {
            comp.addKeyListener(keyListenerComponent);
            if (comp instanceof TablaDetalleLecturaComponent) {
                comp.addFocusListener(focusListenerXCampo);
            }
        } else if (comp.getClientProperty("XCampo") instanceof AbstractCampo) {
            comp.addKeyListener(keyListenerXCampo);
            comp.addKeyListener(keyListenerComponent);
            comp.addFocusListener(focusListenerXCampo);
            comp.addKeyListener(keyListenerAbstractCampo);
        } else if (comp.getClientProperty("XCampo") instanceof XCampo) {
            comp.addKeyListener(keyListenerXCampo);
            comp.addKeyListener(keyListenerComponent);
            comp.addFocusListener(focusListenerXCampo);
        } else if (comp instanceof JButton) {
            comp.addKeyListener(keyListenerComponent);
        } else if (comp instanceof JRadioButton) {
            // Only radio buttons without a name get the navigation listener, although every radio
            // button reaching this branch is registered.
            if (comp.getName() == null) {
                comp.addKeyListener(keyListenerComponent);
            }
        } else if (comp instanceof JTable) {
            comp.addKeyListener(keyListenerComponent);
        } else if (comp instanceof JCheckBox) {
            comp.addKeyListener(keyListenerComponent);
        } else if (comp instanceof ProcesoSegundoPlano) {
        } else {
            return;
        }

        // campos grows by one element per component, which keeps the order in which components
        // were found.
        JComponent[] tmp = new JComponent[campos.length + 1];
        System.arraycopy(campos, 0, tmp, 0, campos.length);
        tmp[campos.length] = comp;
        campos = tmp;
    }

    /**
     * Walks the whole tree so every detail table adjusts its columns before the panel is sized or
     * shown. Called from ajustaMargen and when the tab pane is swapped.
     */
    private void antesDeDesplegar(JComponent comp) {

        for (int i = 0; i < comp.getComponentCount(); i++) {
            if (comp.getComponents()[i] instanceof JComponent) {
                antesDeDesplegar((JComponent) comp.getComponents()[i]);
            }
        }

        if (comp instanceof TablaDetalleAbstractComponent) {
            TablaDetalleAbstractComponent tda = (TablaDetalleAbstractComponent) comp;
            tda.ajustarColumnas();
        }


    }

    /**
     * Para aplicar tabulación a la capa de la siguiente manera: tabulacion(0,7,28);
     *
     */
    public void tabulacion(int... tab) {
        // Example: tabulacion(0,7,28) puts the first three elements of each row at columns 0, 7
        // and 28, that is at 0, 7*anchoLetra and 28*anchoLetra pixels.
        this.tab = tab;
    }

    /**
     * Para aplicar avance de linea cada entrada: avanceDeLinea(1); Para aplicar
     * avance de linea a cada n posicion: avanceDeLinea(-n);
     *
     */
    public void avanceDeLinea(int avLinea) {
        // One is added because agregar subtracts one before multiplying by the line height.
        // avanceDeLinea(1) stores 2, so the next row starts one text line below the current
        // bottom. avanceDeLinea(0) stores 1, so it starts right at the bottom.
        this.avLinea = avLinea + 1;
    }

    /**
     * Cargue el Encabezado de pantalla
     *
     */
    public void agregaEnc(Object... comp) {
        // Header rows track their own vertical position in linEnc, separate from the center and
        // the footer.
        antesDeAgrega(panelEncabezado, comp);
    }

    /**
     * Agregar String, JComponent o XCampo en secuencia. En la posicion comp[0];
     * Si es un JTabbedPane, se agrega en la posicion CENTER.
     *
     */
    public void agregar(Object... comp) {
        // The tabbed pane takes this BorderLayout panel's CENTER slot, where scroll was.
        if (comp[0] instanceof JTabbedPane) {
            add((JTabbedPane) comp[0], BorderLayout.CENTER);
        } else if (comp[0] instanceof TablaDetalleAbstract
                && !((TablaDetalleAbstract) comp[0]).getComponent().isPreferredSizeSet()) {
            tda = ((TablaDetalleAbstract) comp[0]);
            jTable = ((TablaDetalleAbstract) comp[0]).getComponent();
            jTable.putClientProperty("XCampo", tda);
            // With a fixed dimension, the table goes into its own scroll pane and is placed as an
            // ordinary row element.
            if (((TablaDetalleAbstract) comp[0]).getDimension() != null) {
                JScrollPane pane = new JScrollPane(jTable);
                pane.setPreferredSize(((TablaDetalleAbstract) comp[0]).getDimension());
                antesDeAgrega(panelCentro, pane);
            } else {
                // With toolbar buttons, scroll is moved into a bordered panel with the buttons
                // above it. Each button's enabled state follows the table's "enabled" property.
                if (tda.getBotones() != null) {
                    JPanel central = new JPanel(new BorderLayout());
                    central.setBorder(BorderFactory.createEtchedBorder());
                    central.add(scroll, BorderLayout.CENTER);
                    add(central, BorderLayout.CENTER);
                    JPanel toolBar = new JPanel();
                    central.add(toolBar, BorderLayout.NORTH);
                    PropertyChangeListener pro = new PropertyChangeListener() {

                        public void propertyChange(PropertyChangeEvent evt) {
                            for (javax.swing.JButton button : tda.getBotones()) {
                                button.setEnabled(evt.getNewValue().toString().equals("true"));
                            }
                        }
                    };
                    tda.getComponent().addPropertyChangeListener("enabled", pro);
                    for (JButton button : tda.getBotones()) {
                        toolBar.add(button);
                    }
                }
                // The table replaces panelCentro as the viewport, so rows added to panelCentro are
                // not shown in this case. The height is fixed at 400 and the width follows the
                // first component of Inicio's container.
                scroll.setViewportView(jTable);
                scroll.setPreferredSize(new java.awt.Dimension(Inicio.getContainer().getComponent(0).getSize().width, 400));
            }
               }
        else {
            antesDeAgrega(panelCentro, comp);
        }
    }

    private TablaDetalleAbstract tda;

    /**
     * Places one row. Elements come either as varargs or as a single ArrayList in the first
     * position, in which case any further elements are ignored. Only column 0 receives avLinea,
     * while later columns get 0 and so reuse that row's y. Example: agregar("Nombre:", campo) with
     * tab stops {0,10} puts the label at x 0 and the field at 10*anchoLetra on the same line.
     */
    private void antesDeAgrega(JPanel panel, Object... elementos) {

        int col = 0;
        int i = 0;
        Object[] comp;
        if (elementos[0] instanceof ArrayList) {
            comp = ((ArrayList) elementos[0]).toArray();
        } else {
            comp = elementos;
        }
        gdaX = 0;
        for (i = 0; i < comp.length; i++) {
            // A Redefines places each subfield as its own column and stores its pixel width in
            // redef.ancho. It also copies the Redefines component's key listeners onto every
            // subfield, so keys typed in any subfield reach them.
            if (comp[i] instanceof Redefines) {
                Redefines redef = (Redefines) comp[i];
                esRedefines = true;
                redef.ancho = new int[redef.subCampo.length];
                int indSub = 0;
                for (AbstractCampo subCampo : redef.subCampo) {
                    agregar(panel, subCampo, col == 0 ? avLinea : 0, col);
                    col++;
                    redef.ancho[indSub++] = subCampo.getComponent().getBounds().width;

                    for (KeyListener kl : redef.getComponent().getKeyListeners()) {
                        subCampo.getComponent().addKeyListener(kl);
                    }
                }
                esRedefines = false;
                // One search button per Redefines, to the right of its last subfield. The row of
                // the first subfield gives the y.
                gdaX = pintaBuscador((AbstractCampo) (comp[i]), panel, gdaX);
            } else {
                agregar(panel, comp[i], col == 0 ? avLinea : 0, col);
                col++;
            }
        }
        // Negative advances count up by one per row until -1, then the value resets to 1, as does
        // any other value. Example: avanceDeLinea(-3) stores -2, so the next row uses -2, the row
        // after uses -1, and later rows use 1.
        if (avLinea < -1) {       
            avLinea++;
        }
        else {
            avLinea = 1;
        }

    }

    /**
     * Agregar Botones al pie de pantalla.
     *
     */
    public void agregaPie(Object... comp) {
        antesDeAgrega(panelPie, comp);
    }
    /**
     * 22-point plain version of the panel's font. Used for the title and for fields whose display
     * size is 2.
     */
    private Font fontGrande = new Font(getFont().getName(), Font.PLAIN, 22);

    /**
     * Turns one row element into a placed component. A String becomes a JLabel, an Area is wrapped
     * in a scroll pane, an XCampo contributes its component, and any other JComponent is used as
     * is. The field object is stored under the client property "XCampo", which llenaCampos and all
     * listeners use to get back from a component to its field.
     */
    private void agregar(JPanel panel, Object objeto, int y, int col) {
        JComponent comp = null;
        XCampo campo = null;
        int maxSize = -1;
        if (objeto instanceof String) {
            comp = new JLabel((String) objeto);
        } else if (objeto instanceof Area) {
            campo = (XCampo) objeto;
            comp = new JScrollPane(campo.getComponent());
            campo.getComponent().putClientProperty("XCampo", campo);
        } else if (objeto instanceof XCampo) {
            campo = (XCampo) objeto;
            comp = campo.getComponent();
            comp.putClientProperty("XCampo", campo);
            if (campo instanceof Texto) {
                maxSize = ((Texto) campo).getMaxSizeDisplay();
            }
            if (campo.getTamañoDisplay() == 2) {
                campo.getComponent().setFont(fontGrande);
            }
        } else if (objeto instanceof JComboBox) {
            comp = (JComponent) objeto;
            ((JComboBox) comp).setLightWeightPopupEnabled(false);
        } else if (objeto instanceof JComponent) {
            comp = (JComponent) objeto;
        }
        // Only logs when the component is already in a container. Container.add below then moves
        // it here from its previous parent.
        if (comp.getParent() != null) {
            Logger.getLogger(ArmaPanel.class.getName()).log(Level.SEVERE, "Ya existe este campo en en formulario:{0}", campo.getName());
        }

        panel.add(comp);
        int posX;
        // Identificando el Tab Stop
        if (tab == null) {
            posX = -1;
        } else {
            if (col < tab.length && col >= 0) {
                posX = tab[col];
            } else {
                posX = -1;
            }
        }
        // Without a tab stop the element follows the previous one. BotonArch gets a 2-pixel gap.
        if (posX == -1) {
            posX = gdaX;
            if (comp instanceof BotonArch) {
                posX += 2;
            }
        } else {
            // Tab stops are in characters. Example: tab[1] = 10 with anchoLetra 7 gives x 70.
            posX *= Inicio.anchoLetra;
        }
        // y 0 means the same row, so the y stored by the first element of the row is reused. The
        // footer shares lin with the center.
        if (y == 0) {
            if (panel == panelEncabezado){
               y = linEnc;
            }
            else{
                y = lin;
            }
        } else {
            if (y > 0) {
                y--; //Para que sume la altura del label proveniene del avance de linea
            }
            int gdaY = y;
            // Example: avLinea 2, font height 16 and panel height 40 give y = 1*16 + 40 = 56. With
            // avLinea 1 the row starts at 40, right under the existing content.
            y *= comp.getFontMetrics(comp.getFont()).getHeight();
            y += panel.getPreferredSize().height;
            if (comp instanceof BotonArch) {
                y += 3;
            }
            // Negative advances are not decremented and also subtract their own value in pixels.
            // Example: -2 with height 16 and panel height 40 gives -32 + 40 - 2 = 6.
            if (gdaY < 0) {
                  y += gdaY;
            }
            if (panel == panelEncabezado){
                 linEnc = y;
            }
            else{
                lin = y;
            }
        }
        
        
        // Labels without a border get 2 pixels of padding on every side.
        if (comp instanceof javax.swing.JLabel) {
            if (comp.getBorder() == null) {
                comp.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            }
        }
        // Nested panels get 2 extra pixels of height.
        if (comp instanceof ArmaPanelComponent) {
            ArmaPanelComponent tmp = (ArmaPanelComponent) comp;
            tmp.setPreferredSize(new Dimension(tmp.getPreferredSize().width, tmp.getPreferredSize().height + 2));
        }
        // Width comes from the preferred width unless a Texto set a display size in characters.
        // Example: 20 characters with anchoLetra 7 give 140 pixels.
        if (maxSize < 0) {
            maxSize = comp.getPreferredSize().width;
        } else {
            maxSize *= Inicio.anchoLetra;
        }
        // Ubicar Componente
        comp.setBounds(posX, y, maxSize, comp.getPreferredSize().height);
        // gdaX moves to the right edge of the field. The search, calendar and enum decorations
        // then extend it, and the enum components replace it with the value they return.
        gdaX = (int) (comp.getBounds().getMaxX());
        if (campo instanceof AbstractCampo && !esRedefines) {
            gdaX = pintaBuscador((AbstractCampo) campo, panel, gdaX);
        }
        if (campo instanceof Fecha) {
            gdaX = pintaFechaBtn((Fecha) campo, gdaX);
        }
        if (campo instanceof Enumerado) {
            gdaX = ((Enumerado) campo).pintaComponente();
        }
        if (campo instanceof EnumTex) {
            gdaX = ((EnumTex) campo).pintaComponente();
        }

        // Modificar tamaño del panel
        if (gdaX > ancho) {
            // ancho only grows, so rows added later never shrink the panels.
            ancho = gdaX;
        }

        int alto;
        // Height grows to the new component's bottom minus 2. Example: a field at y 40 that is 22
        // high makes the panel 60 high if it was shorter.
        if (comp.getBounds().getMaxY() > panel.getPreferredSize().height) {
            alto = (int) (comp.getBounds().getMaxY()) - 2;
        } else {
            alto = panel.getPreferredSize().height;
        }
        panel.setPreferredSize(new Dimension(ancho, alto));
    }

    /**
     * Adds one button per BuscadorListener found among the field's key listeners. Each button
     * reads the key name and a text, is placed at the field's y to the right of gdaX, and runs the
     * same search as the key. Returns the right edge of the last button. A field disabled at
     * layout time gets no buttons.
     */
    private static int pintaBuscador(final AbstractCampo campo, JPanel panel, int gdaX) {
        if (!campo.isEnabled()) {
            return gdaX;
        }

        int y;
// Ubicar boton en la misma posición del campo
        if (campo instanceof Redefines) {
            Redefines redef = (Redefines) campo;
            y = (int) (redef.subCampo[0].getComponent().getBounds().getY());
        } else {
            y = (int) (campo.getComponent().getBounds().getY());
        }
        for (KeyListener listener : campo.getComponent().getKeyListeners()) {
            if (listener instanceof BuscadorListener) {
                final BuscadorListener bl = (BuscadorListener) listener;
                bl.campoReturn = campo;
                // Empty texts default by key. Example: an F2 listener with empty text gets the
                // label "F2 Buscar".
                if (bl.texto.equals("")) {
                    if (bl.tecla == KeyEvent.VK_F1) {
                        bl.texto = "Listar";
                    } else if (bl.tecla == KeyEvent.VK_F2) {
                        bl.texto = "Buscar";
                    }
                }
                final javax.swing.JButton boton = new javax.swing.JButton(KeyEvent.getKeyText(bl.tecla) + " " + bl.texto);
                // The listener keeps the field and the button, so it can act on them when the key
                // is pressed.
                bl.boton = boton;
                boton.setMargin(new Insets(2, 0, 2, 0));
                boton.setFocusable(false);
                if (bl.tecla == KeyEvent.VK_F1) {
                    boton.setIcon(new ImageIcon(ArmaPanelComponent.class.getResource("/com/dradero/images/lista16.png")));
                } else {
                    boton.setIcon(new ImageIcon(ArmaPanelComponent.class.getResource("/com/dradero/images/buscar16.png")));
                }
                boton.addActionListener(
                        new java.awt.event.ActionListener() {

                            public void actionPerformed(java.awt.event.ActionEvent e) {
                                bl.ejecutaBuscador(campo);
                            }
                        });
                // The button's enabled state follows the field's "enabled" property from now on.
                PropertyChangeListener pro = new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        boton.setEnabled(evt.getNewValue().toString().equals("true"));
                    }
                };
                // For a Redefines, every subfield drives the button, and the initial state ends up
                // as the last subfield's.
                if (campo instanceof Redefines) {
                    for (AbstractCampo xCampo : ((Redefines) campo).subCampo) {
                        xCampo.getComponent().addPropertyChangeListener("enabled", pro);
                        boton.setEnabled(xCampo.getComponent().isEnabled());
                    }
                } else {
                    campo.getComponent().addPropertyChangeListener("enabled", pro);
                    boton.setEnabled(campo.isEnabled());
                }
                panel.add(boton);

                // The button height is the standard text height Inicio.altoLetra, not the button's
                // preferred height.
                boton.setBounds(gdaX, y, boton.getPreferredSize().width, Inicio.altoLetra);
                gdaX = (int) (boton.getBounds().getMaxX());
            }
        }
        return gdaX;
    }

    /**
     * With tipoVentana >= 0, a new internal window is pushed on Inicio.ventana, so the private
     * despliegaPanel takes its window branch. A negative value keeps the current mode. After
     * display, startModal blocks this call until stopModal. Values 1 and 3 also reach ajustaMargen
     * through dialog.tipoVentana and change the window size.
     */
    public final void despliegaPanel(int tipoVentana) {

        if (tipoVentana >= 0) {
            // 0 -> normal
            // 1 -> maxima
            // 2 -> normal sin botón de cerrar
            dialog = new InternalFrame();
            // Type 2 is sized like type 0 but the window cannot be closed.
            if (tipoVentana == 2) {
                tipoVentana = 0;
                dialog.setClosable(false);
            }
            dialog.tipoVentana = tipoVentana;
            Inicio.ventana.add(dialog);
        }
        despliegaPanel();
         if (tipoVentana >= 0) {
            modal = false;
            startModal();
         }
    }
    /**
     * Blocks a second run of antesDeEjecutaPrograma while one is in progress. It is cleared after
     * the run and whenever the panel is shown.
     */
    private boolean enProceso = false;
    JButton regresar;

    /**
     * Builds the panel once: it runs ArmaPanel.init, wires Aceptar, builds the message line and
     * the optional Regresar button, and registers every field in campos and xCampo. It returns
     * false when the panel was already built or the display should go on. It returns true when
     * despliegaPanel must stop: in window mode, when the top window's panel is not Inicio.gda and
     * the panel is not in a sequence; with no window, when Inicio.gda no longer equals
     * Inicio.panel.
     */
    private boolean crear() {
        if (creado) {
            return false;
        }
        // Set before init, so any crear call reached during init returns false at once instead of
        // building again.
        creado = true;
        ((ArmaPanel) getClientProperty("XCampo")).init();

        ((ArmaPanel) getClientProperty("XCampo")).aceptar = aceptar;
        aceptar.addActionListener(
                new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                                                
                        // Two action events with the same timestamp count as one press.
                        if (longWhen == e.getWhen()) return; 
                        longWhen = e.getWhen();
                        if (enProceso){return;}
                            enProceso = true;
                            
                            antesDeEjecutaPrograma();
                            enProceso =  false;
                            
                       }
        });
        // linea23 keeps the button's height even when no button is added, as with line types other
        // than 0.
        linea23.setPreferredSize(new Dimension(0, aceptar.getPreferredSize().height));
        principalPie.add(linea23, BorderLayout.CENTER);
        add(principalPie, BorderLayout.SOUTH);

        // Paints the teclas text in bold 26-point purple, centered over the label's normal text.
        // Example: width 800 and text width 200 give x = (800 - 200) / 2 = 300, with the baseline
        // at 25.
        mensaje = new JLabel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);

                Graphics2D g2d = (Graphics2D) g.create();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                g2d.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
                int centra = g2d.getFontMetrics().stringWidth(teclas);

                int width = getSize().width;

                centra = ((width - centra) / 2);
                g2d.setColor(new Color(163, 73, 164));
                g2d.drawString(teclas, centra, 25);

                g2d.dispose();

            }
        };


        mensaje.setBackground(Inicio.colorClaro);
        mensaje.setFont(new java.awt.Font(Font.SANS_SERIF, Font.BOLD, 14));
        mensaje.setForeground(Color.DARK_GRAY);
        mensaje.setOpaque(true);
        mensaje.setBorder(BorderFactory.createEmptyBorder(1, 100, 1, 1));
        linea23.add(mensaje, BorderLayout.CENTER);
        // Only line type 0 shows Aceptar. In query programs, later panels of a sequence also get
        // Regresar to the left of it.
        if (tipoDeLinea23 == 0) {
            if (indMultiple > 0 && tipoProg == 1) {
                regresar = new JButton("Regresar");
                regresar.addActionListener(
                        new java.awt.event.ActionListener() {

                            // Moves to the previous card, makes the previous panel of the sequence
                            // the active one, and moves focus into it.
                            public void actionPerformed(java.awt.event.ActionEvent e) {
                                ((CardLayout) getParent().getLayout()).previous(getParent());
                                if (indMultiple > 0) {
                                    Inicio.panel = panelSig.get(indMultiple - 1).getComponent();
                                }
                                Inicio.panel.transferFocus();
                            }
                        });

                // LEFT on Aceptar makes Regresar focusable just long enough to take focus. Its
                // focusLost makes it unfocusable again, so normal focus traversal skips it.
                aceptar.addKeyListener(
                        new KeyAdapter() {

                            @Override
                            public void keyPressed(KeyEvent e) {
                                if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                                    regresar.setFocusable(true);
                                    regresar.requestFocus();
                                }
                            }


                        });
                regresar.setFocusable(false);
                regresar.addFocusListener(new FocusAdapter() {

                    public void focusLost(FocusEvent e) {
                        e.getComponent().setFocusable(false);
                    }
                    });
                regresar.addKeyListener(
                        new KeyAdapter() {

                            @Override
                            public void keyPressed(KeyEvent e) {
                                if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                                    aceptar.requestFocus();
                                }
                            }
                        });
                JPanel botones = new JPanel(new BorderLayout(0, 0));
                botones.add(regresar, BorderLayout.CENTER);
                botones.add(aceptar, BorderLayout.EAST);
                linea23.add(botones, BorderLayout.EAST);
            } else {
                linea23.add(aceptar, BorderLayout.EAST);
            }
        }

        // Registers the fields of every area: header, center or table, and footer, in the order
        // they were added to this panel.
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponents()[i] instanceof JComponent) {
                llenaCampos((JComponent) getComponents()[i]);
            }
        }
        // Two passes, count then fill, size xCampo exactly and keep campos order. The first
        // numCamposEnLlave fields are therefore the first ones in container order.
        int ind = 0;
        for (JComponent comp : campos) {
            if (comp.getClientProperty("XCampo") instanceof XCampo) {
                ind++;
            }
        }
        xCampo = new XCampo[ind];
        ind = 0;
        for (JComponent comp : campos) {
            if (comp.getClientProperty("XCampo") instanceof XCampo) {
                xCampo[ind++] = (XCampo) comp.getClientProperty("XCampo");
            }
        }
        setFocusable(false);
        if (Inicio.ventana.size() > 0) {
            if (Inicio.panelesVentana.size() == Inicio.ventana.size()) {
                if (Inicio.gda != Inicio.panelesVentana.get(Inicio.panelesVentana.size() - 1)) {
                    if (indMultiple < 0) {
                        return true;
                    }
                }
            }
        } else {
            setTitulo(getName());
            if (Inicio.gda != Inicio.panel) {
                return true;
            }
        }
        // The first panel of a sequence builds the others, so all their fields exist before they
        // are displayed.
        if (indMultiple == 0) {
            for (int i = 1; i < panelSig.size(); i++) {
                panelSig.get(i).getComponent().crear();
            }
        }
        return false;
    }

    /**
     * Shows this panel and makes it the active one. It saves the previous panel in Inicio.gda,
     * builds on first use, then either fills the top internal window (window mode) or places the
     * panel in the menus or panels tab pane (tab mode). Afterwards it clears the screen and may
     * enter the modal loop. A panel that is already showing only becomes active.
     */
    private void despliegaPanel() {
        Inicio.gda = Inicio.panel;
        Inicio.setRelojEspera(true);

        if (crear()) {
            Inicio.setRelojEspera(false);
            return;
        }
        if (isShowing()) {
            Inicio.panel = this;
            Inicio.setRelojEspera(false);
            return;
        }
        if (flush) {
            ((ArmaPanel) (Inicio.gda.getClientProperty("XCampo"))).alCerrar();
            if (Inicio.ventana.size() <= 0) {
                Inicio.tabbedPanels.removeAll();
            }
        }
        // A panel nested directly in an Examinador's panel is only cleared, never shown on its
        // own.
        if (getParent() != null && getParent().getParent() != null
                && getParent().getParent() instanceof ArmaPanelComponent) {
            Object object = ((ArmaPanelComponent) (getParent().getParent())).getClientProperty("XCampo");
            if (object instanceof Examinador) {
                limpiaPantalla();
                return;
            }
        }

        if (Inicio.ventana.size() > 0) {
            Inicio.setRelojEspera(false);
            String strTitulo = getName();
            // A panel without a name gets a marker title made from its class name.
            if (strTitulo == null) {
                strTitulo = "*** *** ***" + this.getClass().getName() + "*** *** ***";
                setName(strTitulo);
            }
            dialog = Inicio.ventana.get(Inicio.ventana.size() - 1);
            dialog.setTitle(strTitulo);

            // panelesVentana runs parallel to Inicio.ventana: a new window appends this panel, and
            // a reused one replaces the entry for the top window.
            if (Inicio.ventana.size() > Inicio.panelesVentana.size()) {
                Inicio.panelesVentana.add(this);
            } else {
                Inicio.panelesVentana.set(Inicio.ventana.size() - 1, this);
            }
            // A sequence puts all its panels into one CardLayout container, named "panel0",
            // "panel1", and so on, instead of adding this panel alone.
            panelSig = ((ArmaPanel) (getClientProperty("XCampo"))).getPanelSig();
            if (panelSig != null) {
                JPanel multi = new JPanel(new CardLayout());
                for (int i = 0; i < panelSig.size(); i++) {
                    multi.add(panelSig.get(i).getComponent(), "panel" + i);
                }
                dialog.add(multi, BorderLayout.CENTER);
            } else {
                dialog.add(this, BorderLayout.CENTER);
            }
            // Centers the window. Example: a 1200x800 area and a 600x400 window give location
            // (300, 200).
            Dimension screenSize = Inicio.getContainer().getComponent(0).getSize();
            Dimension panelSize = ajustaMargen(dialog.tipoVentana, screenSize);
            dialog.setSize(panelSize);
            dialog.setLocation(
                    (screenSize.width - panelSize.width) / 2,
                    (screenSize.height - panelSize.height) / 2);
            Inicio.setRelojEspera(false);
            mensajeErr.setText("");
            dialog.setVisible(true);
            limpiaPantalla();
            // A sequence always starts on its first card. A later panel displays the first panel
            // in its place.
            if (indMultiple >= 0) {
                ((CardLayout) getParent().getLayout()).first(getParent());
                if (indMultiple != 0) {
                    panelSig.get(0).despliegaPanel();
                }
            }

        } else {
            mensajeErr.setText("");
            setVisible(true);
            Inicio.setRelojEspera(false);
            Inicio.panel = this;
            JTabbedPane tabb;
            // Menus and panels have separate tab panes, and only one of them sits in panelCentral
            // at a time, so the other one is swapped out here.
            if (getClientProperty("XCampo") instanceof Menu) {
                tabb = Inicio.tabbedMenus;
            } else {
                tabb = Inicio.tabbedPanels;
            }
            if (tabb.getParent() == null) {
                JTabbedPane tabbAnt;

                if (Inicio.tabbedMenus.getParent() != null) {
                    tabbAnt = Inicio.tabbedMenus;
                } else {
                    tabbAnt = Inicio.tabbedPanels;
                }
                Inicio.panelCentral.remove(tabbAnt);
                Inicio.panelCentral.add(tabb, BorderLayout.CENTER);
                antesDeDesplegar(this);

            }

            // The first tab also gets a trailing "Salir" tab with an empty panel. Later panels are
            // inserted just before it and selected. Example: [A, Salir] becomes [A, X, Salir] and
            // index 3 - 2 = 1 is selected.
            if (tabb.getTabCount() == 0) {
                panelSig = ((ArmaPanel) (getClientProperty("XCampo"))).getPanelSig();
                if (panelSig != null) {
                    JPanel multi = new JPanel(new CardLayout());
                    for (int i = 0; i < panelSig.size(); i++) {
                        multi.add(panelSig.get(i).getComponent(), "panel" + i);
                    }
                    tabb.add(multi);
                }
                else {
                    tabb.add(this);

               // Centrado de la ventana principal
               if (centrado){
               jPanel1 = new javax.swing.JPanel();
               jPanel2 = new javax.swing.JPanel();
                if (getName().equals("Inicio de sesi\u00f3n")){
               jPanel3 = new javax.swing.JPanel(){
                   @Override
                   public void paint(java.awt.Graphics g) {
                   super.paint(g);
                   if (imageLogo != null)  {
                       g.drawImage(imageLogo, (getSize().width - imageLogo.getWidth(this))/2 , 0, imageLogo.getWidth(this), imageLogo.getHeight(this), this);
                       g.dispose();
                   }
               }
               };
               }
               else{
                jPanel3 = new javax.swing.JPanel();   
               }
               
               jPanel4 = new javax.swing.JPanel();
               Inicio.panelCentral.add(jPanel1,BorderLayout.WEST);
               Inicio.panelCentral.add(jPanel2,BorderLayout.EAST);
               Inicio.panelCentral.add(jPanel3,BorderLayout.NORTH);
               Inicio.panelCentral.add(jPanel4,BorderLayout.SOUTH);
               actualizaPanelCentrado();
               }
             }
                    tabb.addTab(
                            "Salir   ", new ImageIcon(getClass().getResource(
                                    "/com/dradero/images/salir24.png")),
                            new JPanel());

                } else if (indMultiple < 0) {
                tabb.insertTab("", null, this, "", tabb.getTabCount() - 1);
                tabb.setSelectedIndex(tabb.getTabCount() - 2);
                }
               // The tab title comes from the panel's name. In a sequence it comes from the name
               // of the card at indMultiple inside the selected tab.
               if (indMultiple < 0) {
                tabb.setTitleAt(tabb.getSelectedIndex(), getName());
                limpiaPantalla();
            } else {
                tabb.setTitleAt(tabb.getSelectedIndex(), ((Container) tabb.getComponent(tabb.getSelectedIndex())).getComponent(indMultiple).getName());
                // Index 0 clears and shows the first card. A later index moves to the next card
                // once the first panel has run, and otherwise displays the first panel instead.
                if (indMultiple == 0) {
                    limpiaPantalla();
                    ejecutadoPrimeraVez = true;
                    ((CardLayout) getParent().getLayout()).first(getParent());
                } else if (panelSig.get(0).getComponent().ejecutadoPrimeraVez) {
                    ((CardLayout) getParent().getLayout()).next(getParent());
                } else {
                    panelSig.get(0).getComponent().mensajeErr.setText("");
                    panelSig.get(0).getComponent().despliegaPanel();
                }
            }
            Inicio.setRelojEspera(false);
            // The nested event loop starts only once the main container is visible.
            if (Inicio.getContainer().isVisible()) {
                modal = false;
                startModal();
            }
        }
    }
    /**
     * Text that the message line paints centered in large letters. Empty by default.
     */
    String teclas = "";
    
    // Teclas para navegar por la pantalla
    static KeyListener keyListenerComponent = new KeyAdapter() {
        
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        // Shared by every panel. Each handler finds the panel that owns the
                        // event's source through getArmaPanel.
                        switch (evt.getKeyCode()) {

                            case 9:   //Tabulador
                                // Only Tab with modifiers equal to 16 is handled here, moving
                                // focus backward. Other Tab presses are left alone by this
                                // listener.
                                if (evt.getModifiers() == 16) {
                                    evt.getComponent().transferFocusBackward();
                                }
                                break;

                            case 10:  // ENTER
                                // Enter clicks any button, Aceptar included.
                                if (evt.getComponent() instanceof AbstractButton) {
                                    ((AbstractButton) evt.getComponent()).doClick();
                                }
                                break;

                            case 38:  // Arriba
                                // Tables and combo boxes keep their own arrow handling. A text
                                // area gives up focus only when the caret is on its first line.
                                if (evt.getComponent() instanceof JTable) {
                                } else if (evt.getComponent() instanceof JComboBox) {
                                } else if (evt.getComponent() instanceof JTextArea) {
                                    JTextArea area = ((JTextArea) evt.getComponent());
                                    try {
                                        if (area.getLineOfOffset(area.getCaretPosition()) == 0) {
                                            evt.getComponent().transferFocusBackward();
                                        }
                                    } catch (BadLocationException ex) {
                                        Logger.getLogger(ArmaPanelComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    }

                                } else {
                                    evt.getComponent().transferFocusBackward();
                                }
                                if (!(evt.getComponent() instanceof JTable) && !(evt.getComponent() instanceof JComboBox)) {
                                    ArmaPanelComponent panel = getArmaPanel(evt.getComponent());
                                    // With Aceptar focused, Up also scrolls the content up 20
                                    // pixels.
                                    if (evt.getComponent() == panel.aceptar && panel.scroll.isVisible()) {
                                        panel.scroll.getVerticalScrollBar().setValue(panel.scroll.getVerticalScrollBar().getValue() - 20);
                                    }
                                }
                                break;

                            case 40:  // Flecha Abajo
                                if (evt.getComponent() instanceof JTable) {
                                } else if (evt.getComponent() instanceof JComboBox) {
                                } else if (evt.getComponent() instanceof JTextArea) {
                                    // A text area passes focus on only when the caret is on its
                                    // last line.
                                    JTextArea area = ((JTextArea) evt.getComponent());
                                    try {
                                        if (area.getLineOfOffset(area.getCaretPosition()) == area.getLineCount() - 1) {
                                            evt.getComponent().transferFocus();
                                        }
                                    } catch (BadLocationException ex) {
                                        Logger.getLogger(ArmaPanelComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                } else {
                                    evt.getComponent().transferFocus();
                                }
                            if (!(evt.getComponent() instanceof JTable) && !(evt.getComponent() instanceof JComboBox)) {
                                    ArmaPanelComponent panel = getArmaPanel(evt.getComponent());
                                    // With Aceptar focused, Down also scrolls the content down 20
                                    // pixels.
                                    if (evt.getComponent() == panel.aceptar && panel.scroll.isVisible()) {

                                        panel.scroll.getVerticalScrollBar().setValue(panel.scroll.getVerticalScrollBar().getValue() + 20);
                                    }
                                }
                        }
                        // ESC leaves or resets in steps. From Aceptar it goes back a card, cancels
                        // or clears. From a key field it goes back or cancels. From a table it
                        // moves on or clears. From a data field, focus goes to the nearest
                        // enclosing panel's Aceptar that is valid and enabled.
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            ArmaPanelComponent armaPanel = getArmaPanel(evt.getComponent());

                            if (evt.getComponent() == armaPanel.aceptar) {
                                if (armaPanel.tipoProg == 1) {
                                    if (armaPanel.indMultiple > 0) {
                                        ((CardLayout) armaPanel.getParent().getLayout()).previous(armaPanel.getParent());
                                        armaPanel.transferFocus();
                                    } else {
                                        Inicio.cancel();
                                    }
                                } else {
                                    armaPanel.limpiaPantalla();
                                }
                            } else {
                                boolean encontrado = false;

                                // For PanelIni, encontrado means some table key field is still
                                // enabled and in a container, whichever component has focus.
                                if (armaPanel.getClientProperty("XCampo") instanceof PanelIni) {
                                    PanelIni panelIni = (PanelIni) (armaPanel.getClientProperty("XCampo"));
                                    for (int i = 0; i < panelIni.getTabla().camposEnLlave; i++) {
                                        if (panelIni.getTabla().campos[i].getComponent().getParent() != null
                                                && panelIni.getTabla().campos[i].getComponent().isEnabled()) {
                                            encontrado = true;
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < armaPanel.numCamposEnLlave; i++) {
                                        // Otherwise the focused component itself must be among the
                                        // first numCamposEnLlave entries of campos.
                                        if (i < armaPanel.campos.length && evt.getComponent() == armaPanel.campos[i]) {
                                            encontrado = true;
                                            break;
                                        }
                                    }
                                }
                                if (evt.getComponent() instanceof JTable) {
                                    // An empty table cancels the screen when there is no key, and
                                    // otherwise clears it.
                                    if (((JTable) (evt.getComponent())).getRowCount() == 0) {
                                        if (armaPanel.numCamposEnLlave < 0) {
                                            Inicio.cancel();
                                        } else {
                                            armaPanel.limpiaPantalla();
                                        }
                                    } else {
                                        if (armaPanel.getTipoDeLinea23() == 0 || armaPanel.xCampo.length > 1) {
                                            encontrado = false;
                                            boolean inicio = false;
                                            // Busca el siguiente campo habilitado después de la tabla
                                            for (int i = 0; i < armaPanel.xCampo.length; i++) {
                                                if (evt.getComponent() == armaPanel.xCampo[i].getComponent()) {
                                                    inicio = true;
                                                } else if (inicio){
                                                        if (armaPanel.xCampo[i].getComponent().isEnabled()) {
                                                            encontrado = true;
                                                            armaPanel.xCampo[i].getComponent().requestFocus();
                                                            break;
                                                        } }
                                                
                                            }
                                            if (!encontrado) {
                                                if (armaPanel.getTipoDeLinea23() == 0) {
                                                    if (armaPanel.aceptar.isEnabled()) {
                                                        armaPanel.aceptar.requestFocus();
                                                    }
                                                    return;
                                                }
                                                evt.setKeyCode(0);// Lo descarta
                                                if (armaPanel.tipoProg == 0) {
                                                    armaPanel.limpiaPantalla();
                                                } else {
                                                    Inicio.cancel();
                                                }
                                            }
                                        } else {
                                            evt.setKeyCode(0);// Lo descarta
                                            Inicio.cancel();
                                        }
                                    }
                                } else {
                                    if (encontrado) {
                                        evt.setKeyCode(0);// Lo descarta
                                        if (armaPanel.indMultiple > 0) {
                                            ((CardLayout) armaPanel.getParent().getLayout()).previous(armaPanel.getParent());
                                            armaPanel.transferFocus();
                                        } else {
                                            Inicio.cancel();
                                        }
                                    } else if (armaPanel.numCamposEnLlave == -1) {
                                        evt.setKeyCode(0);// Para que lo descarte
                                        if (armaPanel.indMultiple > 0) {
                                            if (armaPanel.aceptar.isValid() && armaPanel.aceptar.isEnabled()) {
                                                armaPanel.aceptar.requestFocus();
                                            }
                                        } else {
                                            Inicio.cancel();
                                        }
                                    } else if (armaPanel.getTipoDeLinea23() == 2) {
                                                                            // Line type 2 has no Aceptar to go to, so the screen
                                                                            // is cleared.
                                                                            armaPanel.limpiaPantalla();
                                    } else {
                                        boolean pasa = false;
                                        // Climbs through enclosing panels until one has a valid,
                                        // enabled Aceptar, or until no enclosing panel is left.
                                        do {
                                            if (armaPanel.aceptar.isValid() && armaPanel.aceptar.isEnabled()) {
                                                armaPanel.aceptar.requestFocus();
                                                pasa = true;
                                            } else {
                                                armaPanel = getArmaPanel(armaPanel.getParent());
                                            }
                                            if (armaPanel == null) {
                                                pasa = true;
                                            }
                                        } while (pasa == false);
                                    }
                                }
                            }
                        }
                    }
                    };

    /**
     * Valida los campos de la llave y ejecuta la lectura de la llave.
     */
    public void antesDeEjecutaLlave() {

        // With validation on, the first key field that has not passed validation gets focus and
        // the key is not read.
        if (validarDatos) {
            for (int i = 0; i < numCamposEnLlave; i++) {
                if (xCampo[i] instanceof AbstractCampo) {
                    if (!((AbstractCampo) (xCampo[i])).isValidado()) {
                        xCampo[i].getComponent().requestFocus();
                        return;
                    }
                }
            }
        }
        Inicio.setRelojEspera(true);
        // A successful read moves input to the data fields. A failed read clears the screen.
        if (((ArmaPanel) (getClientProperty("XCampo"))).ejecutaLlave()) {
            Inicio.setRelojEspera(false);
            activaLlave(false);
        } else {
            Inicio.setRelojEspera(false);
            limpiaPantalla();
        }
    }

    private boolean validaProg;

    /**
     * Runs when Aceptar is pressed. While any key field is still enabled, it reads the key
     * instead. Otherwise it checks validity and the Validacion list, asks the optional question,
     * runs ArmaPanel.ejecutaPrograma, and then decides where input goes next.
     */
    private void antesDeEjecutaPrograma() {


        if (getClientProperty("XCampo") instanceof PanelIni) {
            PanelIni panelIni = (PanelIni) (getClientProperty("XCampo"));
            for (int i = 0; i < panelIni.getTabla().camposEnLlave; i++) {
                if (panelIni.getTabla().campos[i].getComponent().isEnabled()
                        && panelIni.getTabla().campos[i].getComponent().getParent() != null) {
                    antesDeEjecutaLlave();
                    return;
                }
            }
        } else {
            // Key fields that are TablaDetalleLectura do not count. The key is read by the panel
            // that owns the field, which may be a nested one.
            for (int i = 0; i < numCamposEnLlave; i++) {
                if (xCampo[i].getComponent().isEnabled()
                        && (!(xCampo[i] instanceof TablaDetalleLectura))) {
                    getArmaPanel(xCampo[i].getComponent()).antesDeEjecutaLlave();
                    return;
                }
            }
        }
        if (getValidarDatos()) {
            if (xCampo != null) {
                // Only enabled, showing AbstractCampo fields are checked. The first one that
                // failed validation gets focus and stops the run.
                for (XCampo campo : xCampo) {
                    if (campo.getComponent().isEnabled()
                            && campo.getComponent().isShowing()
                            && campo instanceof AbstractCampo) {
                        if (((AbstractCampo) campo).isValidado() == false) {
                            campo.getComponent().requestFocus();
                            return;
                        }
                    }
                }
            }
        }
        ArrayList<Validacion> validaciones = ((XCampo) (getClientProperty("XCampo"))).validaciones;
        validaProg = true;
        if (validaciones != null) {
            // Validations run in order and stop at the first one that returns false.
            for (Validacion validacion : validaciones) {
                if (validacion.valida()) {
                } else {
                    validaProg = false;
                    break;
                }
            }
        }

        if (validaProg == false) {
            return;
        }
        // With no question the program runs directly. Answer 3 stops everything, and any answer
        // other than 1 or 3 skips the program but still moves on as below.
        int resp = 1;
        if (!pregunta.equals("")) {
            Pregunta tp = new Pregunta(tituloPregunta, pregunta);
            resp = tp.resp();
        }
        if (resp == 1) {
            ((ArmaPanel) (getClientProperty("XCampo"))).ejecutaPrograma();
            Inicio.setRelojEspera(false);
        } else if (resp == 3) { // Cancel
            return;
        }
        // Outside a sequence, query programs cancel and entry programs clear. In a sequence, the
        // next panel is displayed. After the last panel, query programs restart from the first
        // panel and entry programs clear.
        if (indMultiple < 0) {
            if (tipoProg == 1) {
                Inicio.cancel();
            } else {
                limpiaPantalla();
            }
        } else {
            if (indMultiple < (panelSig.size() - 1)) {
                panelSig.get(indMultiple + 1).despliegaPanel();
            } else {
                if (tipoProg == 1) {
                    ((CardLayout) getParent().getLayout()).first(getParent());
                    panelSig.get(0).getComponent().limpiaPantalla();
                    panelSig.get(0).despliegaPanel();
                } else {
                    limpiaPantalla();
                }
            }
        }
    }

    /**
     * Enables or disables the key fields against the data fields. For PanelIni, the key block runs
     * up to the highest xCampo index that holds a table key field (0 if none matches). Example:
     * key fields at indexes 0 and 1 with activa false disable 0 and 1 and enable the rest, except
     * that CONSULTAS and BAJAS keep the rest disabled.
     */
    public void activaLlave(boolean activa) {
        if (getClientProperty("XCampo") instanceof PanelIni){
            PanelIni panelIni = ((PanelIni) getClientProperty("XCampo"));
            int indCampoLlave =0;
            for (int i = 0; i < xCampo.length; i++) {
                for (int j = 0; j < panelIni.getTabla().camposEnLlave; j++) {
                    if (xCampo[i] == panelIni.getTabla().campos[j]) {
                        indCampoLlave = i;
                    }
                }
            }
            for (int i = 0; i < xCampo.length; i++) {
                if (i <= indCampoLlave) {
                    xCampo[i].getComponent().setEnabled(activa);
                }
                else{
                    if (panelIni.tpoOpcion == PanelIni.TpoOpcion.CONSULTAS || panelIni.tpoOpcion == PanelIni.TpoOpcion.BAJAS){
                        xCampo[i].getComponent().setEnabled(false);
                    }
                    else{
                       xCampo[i].getComponent().setEnabled(!activa);
                    }
                }
            }
        } else {
            for (int i = 0; i < xCampo.length; i++) {
                // With numCamposEnLlave 0 or -1, every field gets activa. Example: 2 key fields
                // and activa true enable 0 and 1 and disable the rest.
                if (i < numCamposEnLlave || numCamposEnLlave <= 0) {
                    xCampo[i].getComponent().setEnabled(activa);
                } else {
                    xCampo[i].getComponent().setEnabled(!activa);

                }
            }
        }
        // Focus moves forward from the panel to the first field that can take it.
        transferFocus();
        // Aceptar is only re-enabled here, never disabled.
        if (activa && aceptar != null) {
            aceptar.setEnabled(true);
        }
    }
   /**
    * Climbs the parent chain to the innermost ArmaPanelComponent, which is the component itself if
    * it already is one. Returns null when none encloses it.
    */
   public static ArmaPanelComponent getArmaPanel(java.awt.Component component) {
        if (component != null) {
            if (!(component instanceof ArmaPanelComponent)) {
                return getArmaPanel(component.getParent());
            } else {
                return ((ArmaPanelComponent) component);
            }
        } else {
            return null;
        }
    }
   /**
     * Indica cuantos campos tiene la llave
     *
     */
    public void setNumCamposEnLlave(int numCamposEnLlave) {
        this.numCamposEnLlave = numCamposEnLlave;
    }

    public int getNumCamposEnLlave() {
        return numCamposEnLlave;
    }

    /**
     * Indicar el tipo de linea para la aplicación 0-> Tipo estandar (con botón
     * Aceptar)
     *
     */
    public void setTipoDeLinea23(int tipo) {
        this.tipoDeLinea23 = tipo;
    }
    /**
     * 0 shows Aceptar on the bottom line. 2 makes ESC clear the screen and keeps Enter on the last
     * field. Any other value shows no Aceptar.
     */
    private int tipoDeLinea23 = 0;
    
    public int getTipoDeLinea23(){
        return tipoDeLinea23;
    }

    /**
     * Permite fijar un mensaje para que responda el operador antes de ejecutar
     * el programa
     *
     */
    public void setPregunta(String tituloPregunta, String pregunta) {
        this.tituloPregunta = tituloPregunta;
        this.pregunta = pregunta;
    }
    /**
     * An empty question runs the program without asking.
     */
    private String tituloPregunta = "";
    private String pregunta = "";
    /**
     * Tipo de programas que soporta la clase 0 -> Ingresa Datos 1 ->
     * Consultas/Limites
     *
     */
    
    public void setTipoDePrograma(int tipoProg){
        this.tipoProg = tipoProg;
    }
    
    public int getTipoDePrograma(){
        return tipoProg;
    }
    

    /**
     * Indica si se validan los datos antes de ejecutar
     *
     * @param validarDatos
     */
    public void setValidarDatos(boolean validarDatos) {
        this.validarDatos = validarDatos;
    }

    public boolean getValidarDatos() {
        return validarDatos;
    }
    
    
    /**
     * Shared by all fields. Cleared when a field gains focus and set when a character is typed, so
     * a full field advances focus only after typing in it since it gained focus.
     */
    private static boolean teclaActivada = false;
    private static FocusListener focusListenerXCampo = new FocusListener() {

        // On entry, saves the current value (except for tables), selects the text for date, number
        // and time fields (and for Texto when configured), shows the field's message with an ESC
        // hint for key fields, and shows the error of a field that has not passed validation.
        public void focusGained(FocusEvent e) {

            teclaActivada = false;
            XCampo campo;
            campo = (XCampo) (((JComponent) e.getComponent()).getClientProperty("XCampo"));
            if (!(e.getComponent() instanceof TablaDetalleAbstractComponent)) {
                campo.setGdaValor(campo);
            }
            if (campo instanceof Fecha || campo instanceof NumeroAbstract || campo instanceof Hora) {
                ((JTextField) (campo.getComponent())).selectAll();
            } else if (campo instanceof Texto) {
                if (((Texto) campo).isSelectAll()) {
                    ((JTextField) (campo.getComponent())).selectAll();
                }
            }
            final ArmaPanelComponent panel = getArmaPanel(e.getComponent());
            String tmp = campo.getMensaje();
            if (panel.isLlave(campo.getComponent())) {
                tmp = "Presione ESC para salir. " + tmp;
            }
            setMensaje(tmp);
            if (campo instanceof AbstractCampo) {
                if (!((AbstractCampo) campo).isValidado()) {
                    tmp = ((AbstractCampo) campo).mensajeError;
                    if (!tmp.equals("")) {
                        panel.mensajeErr.setText(tmp);
                    }
                }
            }


        }

        public void focusLost(FocusEvent e) {
            if (((JComponent) e.getComponent()).getClientProperty("XCampo") instanceof AbstractCampo) {
                AbstractCampo campo = (AbstractCampo) (((JComponent) e.getComponent()).getClientProperty("XCampo"));
                // On exit, validates only fields shorter than their total size. Full fields are
                // validated by the Enter handler when their value changed.
                if (campo.getDato().length() < campo.getTotSize()) {
                    campo.validaCampo();
                }
            }
            final ArmaPanelComponent panel = getArmaPanel(e.getComponent());
            if (panel.mensaje != null) {
                panel.mensaje.setText("");
            }
        }
    };
    /**
     * Enter, Down and Tab confirm a field. It is validated if its value differs from the one saved
     * on focus. If it is the last enabled key field, the key is read; otherwise focus moves on.
     * Example: with key fields 0 and 1 both enabled, Enter on 1 reads the key, while Enter on 0
     * does not, because the loop's last match decides.
     */
    private static KeyListener keyListenerXCampo = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN
                     || evt.getKeyCode() == KeyEvent.VK_TAB) {
                if (evt.getComponent() instanceof JTable) {
                } else if (evt.getComponent() instanceof JComboBox && ((JComboBox) (evt.getComponent())).isPopupVisible()) {
                } else {
                    final XCampo campo = ((XCampo) (((JComponent) evt.getComponent()).getClientProperty("XCampo")));
                    if (campo instanceof AbstractCampo) {
                        if (!(campo instanceof Area)) {
                            if (!campo.getGdaValor().equals(campo.getDato())) {
                                ((AbstractCampo) campo).validaCampo();
                            }
                        }
                    }
                    boolean pasa = false;
                    final ArmaPanelComponent panel = getArmaPanel(campo.getComponent());


                    if (panel.getClientProperty("XCampo") instanceof PanelIni) {
                        PanelIni panelIni = (PanelIni) (panel.getClientProperty("XCampo"));
                        for (int i = 0; i < panelIni.getTabla().camposEnLlave; i++) {
                            if (panelIni.getTabla().campos[i].getComponent().getParent() != null
                                    && panelIni.getTabla().campos[i].getComponent().isEnabled()) {
                                pasa = (campo == panelIni.getTabla().campos[i]);
                            }
                        }
                    } else {
                        for (int i = 0; i < panel.numCamposEnLlave; i++) {
                            if (panel.xCampo[i].getComponent().isEnabled()) {
                                pasa = (campo == panel.xCampo[i]);
                            }
                        }
                    }
                    if (pasa) {
                        panel.antesDeEjecutaLlave();
                    } else {
                        // On line type 2 the last field keeps focus. Area fields also keep it.
                        if (campo != panel.xCampo[panel.xCampo.length - 1] 
                                || panel.tipoDeLinea23 != 2) {
                            if (!(campo instanceof Area)) {
                                evt.getComponent().transferFocus();
                            }
                            if (evt.getComponent() instanceof JComboBox) {
                                // A combo box's key is discarded after focus moves.
                                evt.setKeyCode(0);// Lo descarta
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Moves on automatically once a field is full. Example: with a total size of 5, releasing the
     * key that typed the fifth character reads the key (if this is the last enabled key field) or
     * moves focus on.
     */
    private static KeyListener keyListenerAbstractCampo = new KeyAdapter() {

        @Override
        public void keyTyped(KeyEvent e) {
            teclaActivada = true;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Navigation and editing keys do not trigger the move.
            if ((e.getKeyCode() != KeyEvent.VK_TAB) & (e.getKeyCode() != KeyEvent.VK_ENTER)
                    & (e.getKeyCode() != KeyEvent.VK_LEFT) & (e.getKeyCode() != KeyEvent.VK_RIGHT)
                    & (e.getKeyCode() != KeyEvent.VK_ESCAPE) & (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)
                    & (e.getKeyCode() != KeyEvent.VK_DELETE) & (e.getKeyCode() != KeyEvent.VK_SHIFT)
                    & (e.getKeyCode() != KeyEvent.VK_F1)) {

                AbstractCampo campo = ((AbstractCampo) (((JComponent) e.getComponent()).getClientProperty("XCampo")));
                if (campo.getDato().length() == campo.getTotSize()) {
                    if (teclaActivada) {
                        ArmaPanelComponent panel = getArmaPanel(e.getComponent());
                        boolean pasa = false;
                        if (panel.getClientProperty("XCampo") instanceof PanelIni) {
                            PanelIni panelIni = (PanelIni) (panel.getClientProperty("XCampo"));
                            for (int i = 0; i < panelIni.getTabla().camposEnLlave; i++) {
                                if (panelIni.getTabla().campos[i].isEnabled()) {
                                        pasa = (campo == panelIni.getTabla().campos[i]);
                                }
                            }
                        } else {
                            for (int i = 0; i < panel.numCamposEnLlave; i++) {
                                if (panel.xCampo[i].isEnabled()) {
                                        pasa = (campo == panel.xCampo[i]);
                                }
                            }
                        }
                        if (pasa) {
                            panel.antesDeEjecutaLlave();
                        } else {
                            e.getComponent().transferFocus();
                        }
                    }
                }
            }
        }
    };


    /**
     * Writes to the message line of the top window's panel, or of the active panel when no window
     * is open. Before any panel is active, the text goes to the splash screen instead.
     */
    public static void setMensaje(String mensaje) {
        if (Inicio.panel == null) {
            Inicio.renderSplashFrame1(mensaje);
            return;
        }
        if (Inicio.panelesVentana.size() > 0) {
            tmpPanel = (ArmaPanelComponent) Inicio.panelesVentana.get(Inicio.panelesVentana.size() - 1);
        } else {
            tmpPanel = (ArmaPanelComponent) Inicio.panel;
        }
        tmpPanel.mensaje.setText(mensaje);
    }
    private static ArmaPanelComponent tmpPanel;

    public void setTitulo(String titulo) {
        mensajeTitulo.setText(titulo);
    }
    private JLabel mensajeTitulo;

    /**
     * Checks against the first numCamposEnLlave entries of campos, so a key of -1 makes no field a
     * key field.
     */
    private boolean isLlave(JComponent campo) {
        for (int i = 0; i < numCamposEnLlave; i++) {
            if (campo == campos[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an F1 calendar button next to a date field, and the F1 key opens the same calendar. The
     * button's enabled state follows the field's. It is placed at the field's y in the field's own
     * container and the new right edge is returned. A field disabled at layout time gets nothing.
     */
    private int pintaFechaBtn(final Fecha campo, int gdaX) {
        if (!campo.isEnabled()) {
            return gdaX;
        }
        int y = (int) (campo.getComponent().getBounds().getY());
        final javax.swing.JButton boton = new javax.swing.JButton(
                "F1",
                new javax.swing.ImageIcon(getClass().getResource(
                "/com/dradero/images/calendario16.png")));
        boton.setMargin(new Insets(2, 0, 2, 0));
        boton.setFocusable(false);
        boton.addActionListener(
                new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        Calendario calendario = new Calendario(campo);
                        calendario.despliegaPanel(0);
                    }
                });
        KeyAdapter keyBusca = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F1) {
                    Calendario calendario = new Calendario(campo);
                    calendario.despliegaPanel(0);

                }
            }
        };
        campo.getComponent().addKeyListener(keyBusca);
        campo.getComponent().addPropertyChangeListener("enabled", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                boton.setEnabled(evt.getNewValue().toString().equals("true"));
            }
        });
        boton.setEnabled(campo.isEnabled());
        campo.getComponent().getParent().add(boton);
        boton.setBounds(gdaX, y, boton.getPreferredSize().width, Inicio.altoLetra);
        gdaX = (int) (boton.getBounds().getMaxX());
        return gdaX;
    }

    // Bucle modal: despacha los eventos de la cola mientras el panel esté activo
    private synchronized void startModal() {
        try {
            modal = true;
            // On the event thread this loop pumps events itself, so the caller blocks while the
            // screen keeps working. Any other thread waits on this object's monitor.
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue =
                        getToolkit().getSystemEventQueue();
                while (modal) {
                    AWTEvent event = theQueue.getNextEvent();
                    Object source = event.getSource();
                    // ActiveEvents dispatch themselves, and other events go to their source
                    // component.
                    if (event instanceof ActiveEvent) {
                        try {
                            ((ActiveEvent) event).dispatch();
                        } catch (OutOfMemoryError e) {
                            System.err.println("OutOfMemoryError: " + e);
                            System.err.println("OutOfMemoryError1: " + event);
                        }
                    } else if (source instanceof Component) {
                        ((Component) source).dispatchEvent(event);
                    } else {
                        System.err.println("Unable to dispatch: " + event);
                    }
                }
            } else {
                while (modal) {
                    // wait releases the monitor, so stopModal can take it and wake this thread.
                    // Java monitors are reentrant, so stopModal called from an event handled
                    // inside the loop on the event thread also gets the lock.
                    wait();
                }
            }
        } catch (InterruptedException ignored) {
            System.out.println(ignored);
        }
    }
    boolean modal = false;

    public synchronized void stopModal() {
        modal = false;
        // Ends the loop on the event thread at its next check and wakes any waiting thread.
        notifyAll();
    }

    void setIndMultiple(int indMultiple) {
        this.indMultiple = indMultiple;
    }

    /**
     * Margin panels of the centered main screen, created in despliegaPanel when centrado is set.
     */
    JPanel jPanel1;
    JPanel jPanel2;
    JPanel jPanel3;
    JPanel jPanel4;
    /**
     * Banner painted in the top margin of the login screen.
     */
    Image imageLogo;

    /**
     * Computes the window size. Size 1 is the area minus 200 each way. Otherwise the width is the
     * preferred width + 20 (at least the name length times anchoLetra) and the height is the
     * preferred height + 40, or the full height plus 20 extra width for size 3. A table's width +
     * 35 replaces the width, and the width is capped at the area width - 100. Example: 1280x800
     * area with a 500x300 panel gives 520x340.
     */
    private Dimension ajustaMargen(int tamaño, Dimension screenSize) {
        int x, y;
        if (tamaño == 1) {
            x = screenSize.width - 200;
            y = screenSize.height - 200;
        } else {
            x = getPreferredSize().width + 20;

            int anchoNombre = getName().length() * Inicio.anchoLetra;
            if (x < anchoNombre) {
                x = anchoNombre;
            }
            // Más del tamaño normal (3)
            if (tamaño == 3) {
                y = screenSize.height;
                x += 20;
            } else {
                y = getPreferredSize().height + 40;
            }
            // Extended state 0 is the normal, not maximized, frame. A window as tall as the area
            // is then reduced to the area height minus 40.
            if (Inicio.getContainer().getExtendedState() == 0
                    && y >= screenSize.height) {
                y = screenSize.height - 40;
            }
        }
        antesDeDesplegar(this);
        if (jTable != null) {
            x = jTable.getPreferredSize().width + 35;
        }

        int anchoMax = screenSize.width - 100;

        if (x > anchoMax) {
            x = anchoMax;
        }

        return new Dimension(x, y);
    }
    boolean centrado = false;
    
    /**
     * Splits the space left around the panel into equal margins. Example: a 1200x800 area and a
     * 520x340 panel give margins of 340 and 230. BorderLayout uses the width of the west and east
     * panels and the height of the north and south ones. Requires the margin panels created in
     * despliegaPanel.
     */
    public void actualizaPanelCentrado(){
    Dimension screenSize = Inicio.panelCentral.getSize();        
    Dimension panelSize = ajustaMargen(2, screenSize); 
    int margen1; 
    int margen2;

    margen1= (screenSize.width - panelSize.width)/2;
    margen2 = (screenSize.height - panelSize.height)/2; 
    
    // The login banner is built at the panel's width and the top margin's height.
    if(getName().equals("Inicio de sesi\u00f3n")){
    CreaImagen creaImagen = new CreaImagen(true);
    creaImagen.creaFromResource(panelSize.width, margen2, "/com/" + Inicio.PRODUCTO_ID + "/images/banner.png");
    imageLogo = creaImagen.getImgFinal();
    }    
    
    jPanel1.setPreferredSize(new Dimension(margen1, margen2));
    jPanel2.setPreferredSize(new Dimension(margen1, margen2));
    jPanel3.setPreferredSize(new Dimension(margen1, margen2));
    jPanel4.setPreferredSize(new Dimension(margen1, margen2));
    Inicio.panelCentral.revalidate();
 }
}
