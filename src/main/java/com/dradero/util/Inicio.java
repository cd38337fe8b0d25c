/*
 * Starts and hosts a Swing desktop application that subclasses extend. The constructor reads
 * connection and start settings from the command-line arguments or from Constant. It then either
 * runs the start class on a plain thread (console mode) or shows a splash window and builds the
 * main frame in init inside a SwingWorker. When the frame opens, the start program launches; after
 * that, cancel closes the topmost internal frame, program tab or menu tab in turn, and fin exits.
 * All of these share state through static fields: panel, ventana, nomClass, nomClassMenu and the
 * two tabbed panes. Subclasses supply the menus, the company list, per-company configuration,
 * library download and initial data.
 */
package com.dradero.util;

import com.nilo.plaf.nimrod.NimRODLookAndFeel;
import com.nilo.plaf.nimrod.NimRODTheme;
import javax.swing.plaf.FontUIResource;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class Inicio {
    public static String VERSION="";
    /**
     * Used as the main frame title; when it equals "Empresa creada" the title becomes the quoted
     * name followed by SIN_NOMBRE.
     */
    public static String EMPRESA="";
    public static String SIN_NOMBRE;
    public static boolean MENSAJE_DE_RESPALDO=true;//en el mensaje de despedida, por default se indica que respalde...
    public static boolean DESPLEGAR_HOST=true;//este dato indica si se despliega el host en el pie de la pantalla
    public static String PRODUCTO_NOMBRE;
    /**
     * Locates the splash and icon image at /com/<PRODUCTO_ID>/images/main.png.
     */
    public static String PRODUCTO_ID;
    /**
     * Fully qualified class run at start, either by reflection in console mode or through
     * Menu.ejecutaClase when the frame opens; args[0] overrides it when non-empty.
     */
    public static String PROG_INI;
    public static boolean ACCESO_USUARIOS = false;//Por default no hay usuarios.
    public static boolean USER_ADMIN = false;
    public static boolean USUARIO_NECESARIO = false;//Por default no hay usuarios.
    /**
     * Compared with 0 in cancel and windowOpened to tell whether the CreaLogin1 program ended with
     * a successful login.
     */
    public static int LOGIN_USER = 0;//0: no hay usuarios logeados
    public static boolean CONTRASEÑA_POR_PROGRAMA = false;
    
    
    /**
     * After setColores runs, this is always twice anchoLetra.
     */
    public static int altoLetra=26;

    /**
     * Base font size in pixels (14, 16 or 18 for size codes "1", "2", "3"); it also scales the
     * footer product-name label.
     */
    public static int anchoLetra=14;

    /**
     * Size code read from the TAM_LETRA local setting; confColores compares it with the requested
     * code to see whether anything changed.
     */
    private String letra;
    
    /**
     * Created in init and closed both by fin and by the window-closing handler.
     */
    public static Origen origen;
    private static JFrame container;
    /**
     * Holds menu panels; its last tab works as a close tab, so N real menus give N+1 tabs. cancel
     * puts this pane back into panelCentral after it removes tabbedPanels.
     */
    public static JTabbedPane tabbedMenus;
    /**
     * Holds the stacked program panels, followed by the same kind of trailing close tab.
     */
    public static JTabbedPane tabbedPanels;
    public static JPanel panelCentral;
    private static JLabel mensajeSistema;

    /**
     * Internal frames still open; cancel disposes the last one before it touches any panel.
     */
    public static ArrayList<InternalFrame> ventana=new ArrayList<InternalFrame>();
    public static ArrayList<JPanel> panelesVentana=new ArrayList<JPanel>();
    /**
     * Panel that currently has focus. cancel and the resize listener cast it to
     * ArmaPanelComponent, and its ArmaPanel is read from the "XCampo" client property.
     */
    public static JPanel panel;

    public static JPanel gda;
    /**
     * Class names of the programs open in tabbedPanels, with the current one last; nomClassMenu
     * plays the same role for tabbedMenus.
     */
    public static ArrayList<String> nomClass=new ArrayList<String>();
    public static ArrayList<String> nomClassMenu=new ArrayList<String>();
    
    /**
     * Restored (non-maximized) size of the main frame, centered on the screen in init.
     */
    private int intAncho = 714;
    private int intAlto = 507;

    /**
     * Builds a farewell by hour of day: 0-11 gives the morning text, 12-18 the afternoon text,
     * 19-23 the night text, so 14 h gives "buena tarde". If parsing fails, the greeting stays
     * empty.
     */
    private static void fin(){
        String msg="";
        Date date = new Date();
        int intHora;
        String strHora;
        SimpleDateFormat horaClase = new SimpleDateFormat("HH");
        try{
            strHora=horaClase.format(date);
            intHora=Integer.parseInt(strHora);
            if(intHora<12)
                msg="Que tengas buen día.";
            else if (intHora<19)
                msg="Que tengas buena tarde.";
            else
                msg="Que pases buena noche.";
        }catch(NumberFormatException ex){
        }
        // The backup reminder goes before the greeting, separated by blank lines.
        if(MENSAJE_DE_RESPALDO)
            msg="\nRecuerda respaldar tu información.\n\n"+msg;
        JOptionPane.showMessageDialog(null,msg,"Gracias por utilizar "+PRODUCTO_NOMBRE,JOptionPane.INFORMATION_MESSAGE);

        // The data source is closed before the process ends; this method never returns.
        origen.close();
        System.exit(0);
    }

    /**
     * Stores the current program name and shows it in labelProgram, which the tab panes paint.
     * Needs init to have created labelProgram first.
     */
    static void setLabelProg(String clase){
        labelProg = clase;
        labelProgram.setText("Programa: "+clase);
        if(ACCESO_USUARIOS)
            ToolBarra.moreButton1.setText(clase);
    }
    static String labelProg;
    private static JLabel labelProgram;

    /**
     * Installed as the look and feel by setColores each time colors or font size change.
     */
    private NimRODLookAndFeel nimRODLF = new NimRODLookAndFeel();
    private Font fuente;
    /**
     * Theme whose text-font getters all return fuente once setColores has set it, and the theme's
     * own font until then, so one size applies to every control.
     */
    private NimRODTheme nt = new NimRODTheme() {
        private FontUIResource letra(FontUIResource f) { return fuente == null ? f : new FontUIResource(fuente); }
        @Override public FontUIResource getControlTextFont() { return letra(super.getControlTextFont()); }
        @Override public FontUIResource getMenuTextFont() { return letra(super.getMenuTextFont()); }
        @Override public FontUIResource getSubTextFont() { return letra(super.getSubTextFont()); }
        @Override public FontUIResource getSystemTextFont() { return letra(super.getSystemTextFont()); }
        @Override public FontUIResource getUserTextFont() { return letra(super.getUserTextFont()); }
        @Override public FontUIResource getWindowTitleFont() { return letra(super.getWindowTitleFont()); }
    };

    /**
     * Default background and selection RGB values. They are used when the COLOR1/COLOR2 settings
     * are empty, and selecting them again stores an empty setting.
     */
    private final static int intColor1Ini = 14740189;
    private final static int intColor2Ini = 9947369;
    /**
     * Current background and selection RGB values, loaded by creaSplash and applied by setColores.
     */
    static int intColor1=0, intColor2=0;
    /**
     * Palette computed in init: colorClaro is the background lightened by 32, and each
     * "Alto"/"Bajo" variant is its base lightened or darkened by 16.
     */
    public static Color colorClaro,colorClaroAlto,colorClaroBajo,colorOscuro,colorOscuroAlto,colorOscuroBajo;
    /**
     * When set, instantiated in the background after the update request and library download that
     * run when the window opens.
     */
    public Class class1;
    public Inicio(String[] args){
        // Makes es_MX the default locale, so later formatting follows it.
        Locale locale = new Locale( "es", "MX" );
        Locale.setDefault( locale );
        
        // Neither the splash nor the footer label exists yet, so these two messages go to standard
        // output.
        renderSplashFrame("Iniciando sistema. Gracias por esperar");
        renderSplashFrame("Cargando datos");
        // For the MySQL driver only, HOST can come from args[2]; DB, USER and PASS come from
        // Constant, and each keeps its current value when no setting is present.
        if (Origen.DRIVER.equals("com.mysql.jdbc.Driver")){
            Origen.HOST = getParam(Origen.HOST, "HOST", args, 2);
            Origen.DB = getParam(Origen.DB, "DATABASE");
            Origen.USER = getParam(Origen.USER, "USER");
            Origen.PASS = getParam(Origen.PASS, "PASSWORD");
            // With "install" as the first argument, the tables and initial data are created and
            // the process exits without building any UI.
            if(args.length > 0 && args[0].equals("install")){
                creaTablas();
                System.exit(0);
            }
        }
        PROG_INI = getParam(PROG_INI, "PROG_INI", args, 0);
        boolean porConsola=false;
        // Console mode is enabled when args[1] (or the CONSOLA setting) is "SI" or "1".
        String strConsola = getParam("", "CONSOLA", args, 1);
        if(strConsola.equals("SI") || strConsola.equals("1"))
            porConsola=true;
        if(porConsola){
            // In console mode the start class is instantiated reflectively so that its constructor
            // does the work. The process exits after it returns, whether it succeeded or not;
            // failures are only logged.
            Thread thread=new Thread(){
                @Override
                public void run(){
                    try {
                        Class.forName(PROG_INI).newInstance();
                    } catch (ClassNotFoundException ex) {
                        Logger.getLogger(Inicio.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InstantiationException ex) {
                        Logger.getLogger(Inicio.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(Inicio.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    System.exit(0);
                }
            };
            thread.start();
        }else{
            // The splash is created before init runs, so init's progress messages are drawn on it.
            creaSplash();

            // init builds Swing components off the event thread inside a SwingWorker. Any failure
            // is logged and shown in done(), and the process then exits.
            SwingWorker sw = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    init();
                    return null;
                }
                @Override
                protected void done() {
                    try {
                        get();
                    } catch (Exception ex) {
                        // get() wraps init's exception, so the cause is unwrapped to log and show
                        // the real error.
                        Throwable causa = ex.getCause() != null ? ex.getCause() : ex;
                        Logger.getLogger(Inicio.class.getName()).log(Level.SEVERE, null, causa);
                        JOptionPane.showMessageDialog(null, "Error al iniciar el sistema:\n" + causa, "¡¡¡ Aviso !!!", JOptionPane.ERROR_MESSAGE);
                        System.exit(1);
                    }
                }
            };
            sw.execute();
        }
    }

    private void init(){
        // A CLIENT_HOST value of "NULL" turns off the update request made when the window opens.
        DraderoClient.HOST = getParam(DraderoClient.HOST, "CLIENT_HOST");

        renderSplashFrame("Aplicando actualizaciones. ¡Gracias por esperar!");

        // The theme must be current before setColores installs the look and feel, or its fonts and
        // colors would not apply.
        NimRODLookAndFeel.setCurrentTheme(nt);
        // An empty or unknown code leaves anchoLetra at 14 inside setColores.
        letra = ConfiguraLocal.get("TAM_LETRA");
        setColores(intColor1,intColor2,letra);
        colorClaro=alterColor(new Color(intColor1),+32);
        colorClaroAlto=alterColor(colorClaro,+16);
        colorClaroBajo=alterColor(colorClaro,-16);
        colorOscuro=NimRODLookAndFeel.getControlShadow();
        colorOscuroAlto=alterColor(colorOscuro,+16);
        colorOscuroBajo=alterColor(colorOscuro,-16);

        // Null or empty options skip company selection. A single option is taken without asking;
        // several options open a modal dialog, and cancelling it exits.
        String opciones[] = cargaEmpresasYConfiguracionGlobal();

        if(opciones!=null && opciones.length > 0) {
            String emp;
            if(opciones.length == 1)
                emp = opciones[0];
            else{
                emp = getOpcionEmpresa(opciones);
                if(emp == null)//en este caso se salio con "Cancelar"
                    System.exit(0);
            }
            // NUM_EMPRESA takes the first two characters, so "03 Sucursal" gives "03"; a
            // one-character option leaves NUM_EMPRESA unchanged.
            if (emp.length()>1)
                Constant.NUM_EMPRESA = emp.substring(0, 2);//se toman las primeras dos letras
        }
        
        // Runs after NUM_EMPRESA is chosen, so the configuration loaded is that of the selected
        // company.
        cargaConfiguracionPorEmpresa();
        
        // The frame must exist before creaBarra, which installs its menu bar.
        container = new JFrame();
        origen = new Origen();
        container.setIconImage(fondo1);
        creaBarra();

        String tmpEmp=null;
        if(EMPRESA.equals("Empresa creada"))
            tmpEmp="\""+EMPRESA+"\" "+SIN_NOMBRE;
        else
            tmpEmp=EMPRESA;
        container.setTitle(tmpEmp);
        container.setExtendedState(JFrame.MAXIMIZED_BOTH);
        // Closing is left to the windowClosing handler, which asks for confirmation and unwinds
        // the open panels.
        container.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        // Empty key sets remove Tab and Shift+Tab as frame-level focus traversal keys.
        Set<AWTKeyStroke> teclas = new HashSet<AWTKeyStroke>();
        container.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,teclas);
        container.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,teclas);
        UIManager.getDefaults().put("TextArea.inactiveForeground",Color.BLACK);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the restored size; on a 1366x768 screen the frame sits at x=(1366-714)/2=326,
        // y=(768-507)/2=130.
        container.setBounds( (screenSize.width - intAncho)/2, (screenSize.height - intAlto)/2, intAncho, intAlto);
        labelProgram = new JLabel();
        labelProgram.setFont(new Font("SansSerif",Font.BOLD,12));
        // Both tabbed panes paint the current program label right-aligned at y=20, across the tab
        // strip.
        tabbedMenus = new JTabbedPane(){
            @Override
            public void paint(Graphics g){
                super.paint(g);
                g.setFont(labelProgram.getFont());
                g.drawString(labelProgram.getText(),getSize().width-labelProgram.getPreferredSize().width,20);
            }
        };
        tabbedMenus.setFocusable(false);
        tabbedPanels = new JTabbedPane(){
            @Override
            public void paint(Graphics g){
                super.paint(g);
                g.setFont(labelProgram.getFont());
                g.drawString(labelProgram.getText(),getSize().width-labelProgram.getPreferredSize().width,20);
            }
        };
        tabbedPanels.setFocusable(false);
        // Choosing the close tab with more than two tabs selects index count-3, which fires this
        // listener again and ends up calling cancel once. For example, [A,B,C,close] selects B,
        // and the nested call closes C. With only one menu plus the close tab, cancel is called to
        // end the system. Choosing an earlier tab calls cancel once for each tab above it.
        tabbedMenus.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (tabbedMenus.getSelectedIndex() == tabbedMenus.getTabCount() -1 && tabbedMenus.getTabCount() > 1){
                    if(tabbedMenus.getTabCount() > 2)//"> 2" porque se cuenta "cerrar pestaña"
                        tabbedMenus.setSelectedIndex(tabbedMenus.getTabCount() - 3);
                    else//esta saliendo del ultimo tab
                        cancel();
                }else{
                    int select = tabbedMenus.getSelectedIndex();
                    for (int i = tabbedMenus.getTabCount() - 2;i > select;i--){
                        cancel();
                    }
                }
            }
        });
        // Choosing the trailing close tab of the program pane closes the current program through
        // cancel.
        tabbedPanels.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (tabbedPanels.getSelectedIndex() == tabbedPanels.getTabCount() -1 && tabbedPanels.getTabCount() > 1){
                    cancel();
                }
            }
        });

        // Draws the product name twice, in white and then in gray offset by one pixel, to give a
        // shadow, then the version at an x offset that grows with the name length.
        JLabel nombre = new JLabel() {
             @Override
             public void paint(Graphics g) {
                 Graphics2D g2D = (Graphics2D) g.create();
                 g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                 g2D.setFont(new Font("SansSerif", Font.ITALIC, (int)(anchoLetra*1.3)));
                 g2D.setColor(Color.WHITE);
                 g2D.drawString(PRODUCTO_NOMBRE, 12, 18);
                 g2D.setColor(Color.GRAY);
                 g2D.drawString(PRODUCTO_NOMBRE, 11, 19);
                 g2D.setFont(new Font("SansSerif", Font.PLAIN, 12));
                 g2D.setColor(Color.BLACK);
                 g2D.drawString("Versión: "+VERSION,(int)(PRODUCTO_NOMBRE.length()*anchoLetra*0.85),18);
                 g2D.dispose();
             }
         };
         // Width scales with the name: a 10-character name at size 14 gives (10+8)*14=252 pixels.
         nombre.setPreferredSize(new Dimension((PRODUCTO_NOMBRE.length()+8)*anchoLetra,26));

        JPanel panelPie1 = new JPanel();
        mensajeSistema = new JLabel();
        panelPie1.setLayout(new BorderLayout());
        panelPie1.add(nombre,BorderLayout.WEST);

        JPanel panelPieCentro = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelPieCentro.add(mensajeSistema);
        // Hidden until needed; progress runs from 0 to 100 with its text painted.
        progressBar = new JProgressBar(0,100);
        panelPieCentro.add(progressBar);
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);

        panelPie1.add(panelPieCentro,BorderLayout.CENTER);
        // The database host is shown on the right of the footer only for MySQL and only when
        // DESPLEGAR_HOST is set.
        if(origen.DRIVER.equals("com.mysql.jdbc.Driver") && DESPLEGAR_HOST)
            panelPie1.add(new JLabel("HOST:"+origen.HOST),BorderLayout.EAST);

        panelToolBar = new JPanel(new BorderLayout());
        ToolBarra barra=new ToolBarra();
        panelToolBar.add(barra,BorderLayout.EAST);
        container.add(panelToolBar,BorderLayout.NORTH);
        panelCentral = new JPanel(new BorderLayout());
        container.add(panelCentral,BorderLayout.CENTER);
        container.add(panelPie1,BorderLayout.SOUTH);

        // Turns the flag into "SI"/"NO" so that the USUARIO_NECESARIO setting can override it;
        // only "SI" turns it on.
        String tmpUsuario;
        if(USUARIO_NECESARIO)
            tmpUsuario = "SI";
        else
            tmpUsuario = "NO";
        tmpUsuario = getParam(tmpUsuario, "USUARIO_NECESARIO");
        USUARIO_NECESARIO = tmpUsuario.equals("SI");

        container.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e){
                // The update check and library download run on a SwingWorker so that the UI keeps
                // responding.
                if (!DraderoClient.HOST.equals("NULL")){
                    SwingWorker sw = new SwingWorker() {
                        @Override
                        protected Object doInBackground() throws Exception {
                            DraderoClient client = new DraderoClient();
                            client.pideActualizacion(VERSION);
                            descargaLibrerias(client);
                            if (class1 != null)
                                class1.newInstance();
                            return null;
                        }
                    };
                    sw.execute();
                }
                // The splash is discarded once the main frame is open, and later renderSplashFrame
                // calls no longer reach it.
                if(splash != null){
                    splash.setVisible(false);
                    splash.dispose();
                    splash = null;
                }
                // With login required, CreaLogin1 runs first, and the start program runs only if
                // LOGIN_USER is positive after that call.
                if(USUARIO_NECESARIO){
                    Menu.ejecutaClase("CreaLogin1","");
                    if (LOGIN_USER > 0)
                        Menu.ejecutaClase(PROG_INI,"");
                }else
                    Menu.ejecutaClase(PROG_INI,"");
            }
            // After confirmation, shows the wait cursor and closes panels without further prompts
            // until no current panel remains, then closes the data source.
            public void windowClosing (WindowEvent e){
                Pregunta pregunta=new Pregunta("Desea cerrar el sistema?");
                if (pregunta.resp()!=1)
                    return;
                setRelojEspera(true);

                cerrando=true;
                do{
                    cancel(false);
                }while(panel!=null);

                origen.close();
            }
        });
        // A centered panel is recomputed whenever the frame is resized.
        container.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e){
                if(panel !=null && ((ArmaPanelComponent)panel).centrado) {
                    ((ArmaPanelComponent)panel).actualizaPanelCentrado();
                    ((ArmaPanelComponent)panel).actualizaPanelCentrado();
                }
            }
        });
        // Made visible only after all components and listeners are in place.
        getContainer().setVisible(true);
    }

    public static JFrame getContainer() {
        return container;
    }


    /**
     * Set to true when the window-closing sequence starts.
     */
    public static boolean cerrando=false;
    /**
     * Same as cancel(true), so exit prompts are shown.
     */
    public static void cancel(){//sale con pregunta de "realmente desea salir del sistema"
        cancel(true);
    }
    /**
     * Closes exactly one level, in this order: the last internal frame, then the top program tab,
     * then the top menu tab, and finally the system itself.
     */
    public static void cancel(boolean confirmarSalida){
        if (ventana.size()>0){
            ventana.get(ventana.size()-1).dispose();
            return;
        }
        if (panel!=null){
            // Asks before closing when the only program tab is open and no menus exist, unless
            // that program is a login that succeeded. Declining reselects the first tab and
            // returns.
            if (confirmarSalida && tabbedPanels.getTabCount() == 2 && tabbedMenus.getTabCount() == 0 && (!nomClass.get(0).equals("CreaLogin1") || LOGIN_USER <= 0)){
                Pregunta pregunta = new Pregunta("Desea cerrar el sistema?");
                if (pregunta.resp() != 1) {
                    tabbedPanels.setSelectedIndex(0);
                    panel.transferFocus();
                    return;
                }
            }
            ((ArmaPanel)panel.getClientProperty("XCampo")).alCerrar();
            ArmaPanelComponent panelComponent = (ArmaPanelComponent)panel;
            // Centered panels use four spacer panels in panelCentral, which must be removed along
            // with them.
            if(panelComponent.centrado){
                panelCentral.remove(panelComponent.jPanel1);
                panelCentral.remove(panelComponent.jPanel2);
                panelCentral.remove(panelComponent.jPanel3);
                panelCentral.remove(panelComponent.jPanel4);
            }
        }
        if (tabbedPanels.getTabCount()>0) {
            // A count below 3 means one program plus the close tab, so the program pane is swapped
            // back for the menu pane and nomClass is cleared.
            if (tabbedPanels.getTabCount()<3){
                panelCentral.remove(tabbedPanels);
                tabbedPanels.removeAll();

                boolean fin=true;
                // After a successful login closes CreaLogin1, the system keeps running instead of
                // ending.
                if(nomClass.get(0).equals("CreaLogin1") && LOGIN_USER > 0)//En este caso cerro "CreaLogin1" despues de ingresar correctamente, por lo tanto no hay que terminar el sistema
                    fin=false;

                nomClass.removeAll(nomClass);
                panelCentral.add(tabbedMenus, BorderLayout.CENTER);
                
                if(fin){
                    // Without a selected menu there is nothing left to show, so the application
                    // ends; otherwise the top menu panel and its label are restored.
                    if (tabbedMenus.getSelectedComponent()==null)
                        fin();
                    else{
                        tabbedMenus.getSelectedComponent().setVisible(true);
                        tabbedMenus.repaint();
                        panel = ((JPanel) tabbedMenus.getSelectedComponent());
                        panel.transferFocus();
                        setLabelProg(nomClassMenu.get(nomClassMenu.size()-1));
                    }
                }
            }else{
                // With [P1,P2,close] (count 3), index 0 is selected and index 1 is removed, so P1
                // becomes current and its name is shown.
                tabbedPanels.setSelectedIndex(tabbedPanels.getTabCount() - 3);
                tabbedPanels.remove(tabbedPanels.getTabCount() - 2);
                panel = (JPanel)tabbedPanels.getSelectedComponent();
                if(nomClass.size()>0)
                    nomClass.remove(nomClass.size()-1);
                if(nomClass.size()>0)
                    setLabelProg(nomClass.get(nomClass.size()-1));
            }
        }else {
            // Menu tabs are handled only when the tab count matches the component count.
            if (tabbedMenus.getTabCount()==tabbedMenus.getComponentCount()) {
                // Two tabs means one menu plus the close tab, so closing it ends the system, after
                // a prompt when confirmation is requested.
                if ((tabbedMenus.getTabCount())==2) {//pregunta si se desea cerrar el sistema
                    if(confirmarSalida){
                        Pregunta pregunta=new Pregunta("Desea cerrar el sistema?");
                        if (pregunta.resp()==1)
                            fin();
                        else {
                                System.out.println("tabbedMenus.getSelectedIndex():"+tabbedMenus.getSelectedIndex());
                                System.out.println("tabbedMenus.getTabCount():"+tabbedMenus.getTabCount());
                                // On declining, the selection leaves the close tab and goes back
                                // to the menu, and the footer message is cleared.
                                if(tabbedMenus.getSelectedIndex()==1 && tabbedMenus.getTabCount()==2){
                                    tabbedMenus.setSelectedIndex(0);
                                    panel.transferFocus();
                                }
                                ArmaPanelComponent.setMensaje("");//Para borrar mensaje si se cancela el mensaje "cerrar sistema"
                            }
                    }else
                        fin();
                }else{
                    // Removes the top real menu (index count-2), selects the new top one, and pops
                    // its name from nomClassMenu.
                    tabbedMenus.remove(tabbedMenus.getTabCount() - 2);
                    tabbedMenus.setSelectedIndex(tabbedMenus.getTabCount() - 2);
                    panel = ((JPanel)tabbedMenus.getSelectedComponent());
                    panel.transferFocus();
                    nomClassMenu.remove(nomClassMenu.size()-1);
                    setLabelProg(nomClassMenu.get(nomClassMenu.size()-1));
                }
            }
        }
        // Balances the setRelojEspera(true) made by the window-closing handler; the early returns
        // above skip this step.
        setRelojEspera(false);
    }




    /**
     * Until the main frame exists, messages go to standard output instead of a dialog.
     */
    public static void mensajeAlert(String mensaje){
        if(container==null)
            System.out.println(mensaje);
        else
            JOptionPane.showMessageDialog(Inicio.getContainer(),mensaje,"Mensaje:",JOptionPane.INFORMATION_MESSAGE);
    }
    public static void mensajeAlert(String titulo,String mensaje){
        if(container==null)
            System.out.println(titulo+": "+mensaje);
        else
            JOptionPane.showMessageDialog(Inicio.getContainer(),mensaje,titulo,JOptionPane.INFORMATION_MESSAGE);
    }

    public static void mensajeError(String mensaje){
        if(container==null)
            System.out.println(mensaje);
        else
            JOptionPane.showMessageDialog(Inicio.getContainer(),mensaje,"¡¡¡ Aviso !!!",JOptionPane.ERROR_MESSAGE);
    }
    /**
     * The dialog title names the exception class, and the body shows its message.
     */
    public static void mensajeError(Exception ex){
        if(container==null)
            System.out.println(ex.getMessage());
        else
            JOptionPane.showMessageDialog(Inicio.getContainer(),ex.getMessage(),"Error en:"+ex.getClass().getName(),JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Nesting counter: the wait cursor stays while it is above zero, and it is clamped at zero so
     * that extra false calls cannot drive it negative.
     */
    private static int relojEspera=0;
    public static void setRelojEspera(boolean espera){
        if(container==null)
            return;
        if(espera){
            relojEspera++;
            if(relojEspera>0)
                container.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }else{
            relojEspera--;
            if(relojEspera<1){
                relojEspera=0;
                container.setCursor(null);
            }
        }
    }

    /**
     * Loaded from the product image in creaSplash. It serves as the splash background, the frame
     * icon and the image in the company dialog, and stays null if the resource is missing.
     */
    private static ImageIcon imageIcon1;
    private static Image fondo1;
    private static int width1,height1;
    //::::::::::::::::::SPLASH::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    private final static int width=400;
    private final static int height=200;
    private static Color color1;
    private static Color color2;
    private static JFrame splash;

    /**
     * Once the footer label exists, only stores the text plus a space as the prefix that
     * renderSplashFrame1 adds. With the splash, repaints just the band around the first message
     * line (baseline 180); otherwise prints.
     */
    public static void renderSplashFrame(String mensaje){
        if (mensajeSistema!=null){
            Inicio.mensaje=mensaje+" ";
        }
        else if (splash!=null) {
            Inicio.mensaje=mensaje;
            splash.repaint(20,168,370,20);
        }else
            System.out.println(mensaje);
    }
    /**
     * Shows the detail text after the stored prefix in the footer, or on the splash's second line
     * (baseline 194), or on standard output.
     */
    public static void renderSplashFrame1(String mensajeTmp){
        if (mensajeSistema!=null){
            mensajeSistema.setText(Inicio.mensaje+mensajeTmp);
            mensajeSistema.repaint();
        }else if (splash!=null) {
            mensaje1=mensajeTmp;
            splash.repaint(20,184,370,12);
        }else
            System.out.println(mensajeTmp);
    }

    private void creaSplash(){
        URL url=null;

        // With no image found, fondo1 and imageIcon1 stay null and width1/height1 stay 0.
        url = getClass().getResource("/com/"+PRODUCTO_ID+"/images/main.png");
        if(url!=null){
            imageIcon1 = new ImageIcon(url);
            fondo1 = imageIcon1.getImage();
            width1=imageIcon1.getIconWidth();
            height1=imageIcon1.getIconHeight();
        }

        // An empty setting selects the default color. A non-numeric value is printed and leaves
        // intColor1 as it was, which is 0 on first start.
        String strColor1=ConfiguraLocal.get("COLOR1");
        if (strColor1.equals(""))
            intColor1=intColor1Ini;
        else{
            try{
                intColor1=Integer.parseInt(strColor1);
                // A stored value of 13487281 is cleared in the local settings; it is still used
                // for this run, and the next start falls back to intColor1Ini.
                if(intColor1==13487281)
                    //aqui se esta restableciendo el color1 a su valor original
                    ConfiguraLocal.set("COLOR1", "");
            }catch(NumberFormatException ex){
                System.out.println(strColor1);
            }
        }

        String strColor2=ConfiguraLocal.get("COLOR2");
        if (strColor2.equals(""))
            intColor2=intColor2Ini;
        else{
            try{
                intColor2=Integer.parseInt(strColor2);
            }catch(NumberFormatException ex){
                System.out.println(strColor2);
            }
        }
        color1 = new Color(intColor1);
        color2 = new Color(intColor2);

        // Paints a gradient from color1 to dark gray, the centered image, the product name with a
        // one-pixel gray shadow, the two message lines and a one-pixel border in color2.
        splash = new JFrame(){
            @Override
            public void paint(Graphics g) {
                int centra;
                Graphics2D g2d=(Graphics2D)g.create();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setPaint(new GradientPaint(width,0,color1, 0,width,Color.DARK_GRAY));
                g2d.fillRect(0,0,width,height);
                g2d.drawImage(fondo1,(width-width1)/2,(height-height1)/2,null);
                g2d.setFont(new Font("SansSerif", Font.ITALIC, 24));
                centra=g2d.getFontMetrics().stringWidth(PRODUCTO_NOMBRE);
                // Centers the name horizontally: a name 200 pixels wide starts at
                // x=(400-200)/2=100.
                centra=(width-centra)/2;
                g2d.setColor(Color.WHITE);
                g2d.drawString(PRODUCTO_NOMBRE,centra,38);
                g2d.setColor(new Color(200,200,200));
                g2d.drawString(PRODUCTO_NOMBRE,centra-1,39);

                g2d.setColor(Color.WHITE);
                g2d.setFont(new Font("Tahoma",Font.BOLD,12));
                g2d.drawString(mensaje,20,180);
                g2d.setColor(Color.ORANGE);
                g2d.setFont(new Font("SansSerif",Font.PLAIN,12));
                g2d.drawString(mensaje1,20,194);
                g2d.setColor(color2);
                g2d.drawRect(0,0,width-1,height-1);
                g2d.dispose();
            }
        };

        splash.setIconImage(fondo1);
        // Undecorated and centered on the screen.
        splash.setUndecorated(true);
        splash.setSize(width,height);
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
    }

    /**
     * Shared between the render methods and the splash painter; mensaje also serves as the footer
     * prefix.
     */
    private static String mensaje="";
    private static String mensaje1="";
    //:::::::::::::::::::: BARRA :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    public static JProgressBar progressBar;

    private JPanel panelToolBar;

    /**
     * Set by the Aceptar button and returned by getOpcionEmpresa; it stays null when the dialog is
     * left some other way.
     */
    private String empTmp;

    /**
     * Horizontal glue pushes the subclass menu and "Personalizar" to the right. The size items
     * keep the current colors; the color items keep the current size; the reset item restores both
     * default colors and size "1".
     */
    private void creaBarra(){
        JMenu jMenu;
        jMenu=getMenus();
        JMenuBar jMenuBar1 = new JMenuBar();
        JMenu jMenu0=new JMenu("Personalizar");

        jMenuBar1.add(Box.createHorizontalGlue());
        if(jMenu!=null)
            jMenuBar1.add(jMenu);

        JMenu jMenu1=new JMenu("Tamaño de letra");
        JMenuItem jMenuItem1_1 = new JMenuItem("Chica");
        JMenuItem jMenuItem1_2 = new JMenuItem("Mediana");
        JMenuItem jMenuItem1_3 = new JMenuItem("Grande");

        JMenu jMenu2=new JMenu("Configuración de colores");
        JMenuItem jMenuItem2_1 = new JMenuItem("Color de fondo");
        JMenuItem jMenuItem2_2 = new JMenuItem("Color de selección");
        JMenuItem jMenuItem2_3 = new JMenuItem("Tema: Azul cielo");
        JMenuItem jMenuItem2_4 = new JMenuItem("Tema: Arena cálida");

        JMenuItem jMenuItem3 = new JMenuItem("Restablecer colores y letra");

        jMenuItem1_1.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                confColores(intColor1,intColor2,"1");
            }
        });
        jMenuItem1_2.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                confColores(intColor1,intColor2,"2");
            }
        });
        jMenuItem1_3.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                confColores(intColor1,intColor2,"3");
            }
        });

        jMenuItem2_1.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                Color color=JColorChooser.showDialog(container, "Elegir color de fondo",new Color(intColor1));
                if(color!=null)
                    confColores(color.getRGB(),intColor2,letra);
            }
        });
        jMenuItem2_2.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                Color color=JColorChooser.showDialog(container, "Elegir color de selección",new Color(intColor2));
                if(color!=null)
                    confColores(intColor1,color.getRGB(),letra);
            }
        });

        jMenuItem2_3.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                confColores(14673918,15921333,letra);
            }
        });
        jMenuItem2_4.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                confColores(16777113,16763955,letra);
            }
        });

        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confColores(intColor1Ini,intColor2Ini,"1");
            }
        });

        jMenu1.add(jMenuItem1_1);
        jMenu1.add(jMenuItem1_2);
        jMenu1.add(jMenuItem1_3);
        jMenu2.add(jMenuItem2_1);
        jMenu2.add(jMenuItem2_2);
        jMenu2.add(jMenuItem2_3);
        jMenu2.add(jMenuItem2_4);
        jMenu0.add(jMenu1);
        jMenu0.add(jMenu2);
        jMenu0.add(jMenuItem3);
        jMenuBar1.add(jMenu0);
        container.setJMenuBar(jMenuBar1);
    }

    /**
     * getRGB returns negative values because alpha is set; adding 0x1000000 removes it, so opaque
     * white -1 becomes 16777215. Unchanged values return at once. Otherwise the change is
     * previewed, and on Yes only the changed values are saved (defaults as empty) and the process
     * exits; on No the previous settings are reapplied.
     */
    private void confColores(int color1,int color2,String tmpLetra){
        if (color1<0)
            color1+=0xFFFFFF+1;
        if (color2<0)
            color2+=0xFFFFFF+1;
        if (color1==intColor1 && color2==intColor2 && letra.equals(tmpLetra))
            return;
        setColores(color1,color2,tmpLetra);

        int condicion = JOptionPane.showConfirmDialog(null,"Para guardar la configuración es necesario cerrar el sistema.\n ¿Desea Continuar?","Gracias por utilizar el sistema",JOptionPane.YES_NO_OPTION);
        if (condicion == JOptionPane.YES_OPTION){
            if (color1!=intColor1){
                if (color1==intColor1Ini)
                    ConfiguraLocal.set("COLOR1", "");
                else
                    ConfiguraLocal.set("COLOR1", String.valueOf(color1));
            }
            if (color2!=intColor2){
                if (color2==intColor2Ini)
                    ConfiguraLocal.set("COLOR2", "");
                else
                    ConfiguraLocal.set("COLOR2", String.valueOf(color2));
            }
            if (!tmpLetra.equals(letra)){
                if (tmpLetra.equals("1"))
                    ConfiguraLocal.set("TAM_LETRA", "");
                else
                    ConfiguraLocal.set("TAM_LETRA", tmpLetra);
            }
            System.exit(0);
        } else
            setColores(intColor1,intColor2,letra);
    }

    /**
     * Maps the size code to a pixel size, so "2" gives anchoLetra 16 and altoLetra 32; any other
     * code keeps the current size. color1 becomes the theme's secondary color and color2 its
     * primary, and then the look and feel is reinstalled.
     */
    private void setColores(int color1,int color2,String tmpLetra){
        if(tmpLetra.equals("1"))
            anchoLetra=14;
        else if(tmpLetra.equals("2"))
            anchoLetra=16;
        else if(tmpLetra.equals("3"))
            anchoLetra=18;
        altoLetra=(anchoLetra*2);

        fuente = new Font("SansSerif",Font.PLAIN,anchoLetra);
        Color colorTmp1=new Color(color1);
        nt.setSecondary(colorTmp1);
        Color colorTmp2=new Color(color2);
        nt.setPrimary(colorTmp2);
        try{
            UIManager.setLookAndFeel(nimRODLF);
        }catch(javax.swing.UnsupportedLookAndFeelException e) {}
    }

    /**
     * Modal dialog owned by the splash, so setVisible(true) blocks until the dialog is hidden.
     * Enter in the combo runs Aceptar and Escape cancels; the return value is the chosen item, or
     * null if none was chosen.
     */
    public final String getOpcionEmpresa(String[] opciones) {
        final JDialog dialog = new JDialog(splash);
        dialog.setTitle("Sistemas Administrativos Juquisis");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setBounds( (screenSize.width - 600)/2, (screenSize.height - 300)/2, 600, 300);
        dialog.setModal(true);
        final JComboBox comboBox = new JComboBox(opciones);
        ArmaPanel panelTmp = new ArmaPanel() {
            @Override
            public void ejecutaPrograma() {
            }
        };
        final Boton boton=new Boton("Aceptar","") {
            @Override
                public void ejecuta() {
                    empTmp=(String) comboBox.getSelectedItem();
                    // The dialog is hidden on the event queue after the selection is stored, so
                    // empTmp is set before the method returns.
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            dialog.setVisible(false);
                        }
                    });
                }
            };
            Boton boton1 = new Boton("Cancelar", "") {
                @Override
                public void ejecuta() {
                    dialog.setVisible(false);
                }
            };
            comboBox.addKeyListener(new KeyAdapter(){
                @Override
                public void keyPressed(KeyEvent e){
                    if(e.getKeyCode()==KeyEvent.VK_ENTER)
                        boton.ejecuta();
                    else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
                        dialog.setVisible(false);
                }
            });
            panelTmp.agregar("");
            panelTmp.tabulacion(3);
            JLabel jLabel=new JLabel(imageIcon1);
            panelTmp.agregar(jLabel);
            panelTmp.avanceDeLinea(1);
            panelTmp.agregar("Seleccione una empresa");
            panelTmp.agregar(comboBox);
            dialog.add(panelTmp.getComponent());
            panelTmp.avanceDeLinea(2);
            panelTmp.tabulacion(14);
            panelTmp.agregar(boton1," ",boton);
            dialog.setVisible(true);
            return empTmp;
    }
    
    /**
     * May return null, in which case no subclass menu is added to the bar.
     */
    public abstract JMenu getMenus();
    /**
     * Returned options are shown as-is, and the first two characters of the chosen one become the
     * company number.
     */
    public abstract String[] cargaEmpresasYConfiguracionGlobal();
    public abstract void cargaConfiguracionPorEmpresa();
    public abstract void descargaLibrerias(DraderoClient client);
    public abstract void installDatos();

    /**
     * Adds brillo to each channel and clamps the result to 0-255, so (240,250,100) with +32 gives
     * (255,255,132).
     */
    public static Color alterColor(Color colorTmp, int brillo){
        int rojo=colorTmp.getRed()+brillo;
        int verde=colorTmp.getGreen()+brillo;
        int azul=colorTmp.getBlue()+brillo;
        if(rojo>255)
            rojo=255;
        else if(rojo<0)
            rojo=0;
        if(verde>255)
            verde=255;
        else if(verde<0)
            verde=0;
        if(azul>255)
            azul=255;
        else if(azul<0)
            azul=0;
        return new Color(rojo,verde,azul);
    }
    /**
     * Runs before any UI exists, so its progress messages are printed to standard output.
     */
    public void creaTablas(){
        renderSplashFrame("Ejecutando por primera vez. Paso 1 de 3.");
        renderSplashFrame1("Creando estructura del programa");
        new InstallTablas().init();
        renderSplashFrame("Ejecutando por primera vez. Paso 2 de 3.");
        renderSplashFrame1("Cargando datos iniciales");
        installDatos();
        JOptionPane.showMessageDialog(null, "Instalación finalizada.");
    }
    /**
     * A non-empty argument at indice wins; otherwise the lookup falls back to the named setting.
     */
    private String getParam(String valIni, String name, String[] args, int indice){
        if(args.length > indice && !args[indice].equals(""))
            return args[indice];
        return getParam(valIni, name);
    }
    /**
     * A non-empty Constant value wins, then valIni; a null valIni yields "".
     */
    private String getParam(String valIni, String name){
        String param = Constant.get(name);
        if(!param.equals(""))
            return param;
        if(valIni == null)
            return "";
        return valIni;
    }
}
