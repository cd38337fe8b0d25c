/*
 * Builds a numbered menu of radio buttons, one per option added with addOpc, and passes the chosen
 * option's zero-based index to the subclass's ejecutaOpcion. Options are numbered from 1 in the
 * order they are added, through the counter ind and each button's "indice" client property. Mouse
 * clicks, Enter, the arrow keys and typed digits all steer the shared field opcion. Typed digits
 * build up in the component's teclas text, which a one-second timer clears after one or two ticks,
 * and Enter jumps to the typed number and clicks it. The arrow keys also move the vertical scroll
 * bar through actualizaBarra, and addOpc must run at least once before init, which selects and
 * focuses the first button.
 */
package com.dradero.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public abstract class MenuAbstract extends ArmaPanel {

    /**
     * Count of options added so far; it is pre-incremented in addOpc, so the first option is
     * labelled "1 ) ".
     */
    int ind = 0;

    ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Buttons in display order, so list index opcion holds the button labelled opcion + 1.
     */
    ArrayList<JRadioButton> arrayBotones = new ArrayList<JRadioButton>();
    /**
     * A grid with zero rows and one column stacks every button in a single column, one row each.
     */
    JPanel panelMenu = new JPanel(new GridLayout(0, 1));

    public MenuAbstract() {
        panelMenu.setBorder(BorderFactory.createRaisedBevelBorder());
        setTipoDeLinea23(2);
    }

    @Override
    public void init() {
        super.init();
        // A centred FlowLayout with no gaps shows panelMenu at its preferred size instead of
        // stretching it across the centre panel.
        getComponent().panelCentro.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        getComponent().panelCentro.add(panelMenu);
        // Throws IndexOutOfBoundsException when no option has been added yet.
        arrayBotones.get(0).setSelected(true);
        arrayBotones.get(0).requestFocus();
    }

    public void addOpc(String tmp) {
        addOpc(tmp, false);
    }

    /**
     * When nuevo is true, the option also shows the nuevo.gif icon, with the text placed before
     * it.
     */
    public void addOpc(String tmp, boolean nuevo) {
        final JRadioButton boton;
        // The label is the running number and the text; for example, a third call with "Ventas"
        // gives "3 ) Ventas".
        boton = Radio(Integer.toString(++ind) + " ) " + tmp);
        boton.putClientProperty("indice", ind);
        if (nuevo) {
            boton.setIcon(new ImageIcon(getClass().getResource("/com/dradero/images/nuevo.gif")));
            //Poner el icono a la derecha
            boton.setHorizontalTextPosition(SwingConstants.LEADING);
        }
        boton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println(boton.getText());
                // The stored index is 1-based, so it is reduced by one before the call; clicking
                // "3 ) Ventas" runs ejecutaOpcion(2).
                opcion = (Integer) boton.getClientProperty("indice");
                opcion--;
                ejecutaOpcion(opcion);
            }
        });
// Agregar los elementos al panel y al grupo de botones
        buttonGroup.add(boton);
        panelMenu.add(boton);

        // A fixed preferred size is set only when the new button is wider than the panel's current
        // preferred width. It then becomes the button's width, and the old height plus the
        // button's height.
        if (panelMenu.getPreferredSize().width < boton.getPreferredSize().width) {
            panelMenu.setPreferredSize(new Dimension(boton.getPreferredSize().width,
                    panelMenu.getPreferredSize().height + boton.getPreferredSize().height));
        }

        arrayBotones.add(boton);

    }

    /**
     * Left empty because the menu acts through ejecutaOpcion instead.
     */
    @Override
    public void ejecutaPrograma() {
    }

    public abstract void ejecutaOpcion(int opc);

    /**
     * opcion is the zero-based index of the current option, shared by the click handler, the key
     * handler and actualizaBarra. gdaOpcion keeps its value from before a key is handled, so focus
     * moves only when the option changes.
     */
    int opcion = 0;
    int gdaOpcion = 0;
    /**
     * timer clears typed digits after a pause, and teclasPintadas records whether it has already
     * ticked once since it started.
     */
    private Timer timer;
    private boolean teclasPintadas = false;

    /**
     * Creates one menu button with custom painting plus key, mouse and focus handling that all act
     * on the shared opcion and arrayBotones.
     */
    private JRadioButton Radio(String display) {
        JRadioButton rad = new JRadioButton(display, null) {

            @Override
            public void paint(Graphics g) {
                // A selected button first draws a rounded shadow in the look-and-feel selection
                // colour, shifted 2 pixels right and down. It then draws the highlight face with a
                // white outline, and the normal painting goes on top.
                if (isSelected()) {
                    // Drawing happens on a copy of the Graphics, so the antialiasing hint does not
                    // carry over into super.paint.
                    Graphics2D g2D = (Graphics2D) g.create();
                    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g2D.setPaint(javax.swing.UIManager.getLookAndFeelDefaults().getColor("nimbusSelectionBackground"));
                    g2D.fillRoundRect(7, 2, getWidth() - 10, getHeight() - 2, 10, 10);
                    g2D.setPaint(javax.swing.UIManager.getLookAndFeelDefaults().getColor("controlHighlight"));
                    g2D.fillRoundRect(5, 0, getWidth() - 10, getHeight() - 2, 10, 10);
                    g2D.setPaint(Color.WHITE);
                    g2D.drawRoundRect(5, 0, getWidth() - 10, getHeight() - 2, 10, 10);
                }
                super.paint(g);
            }

        };

        rad.setName("opcion_menu_abstract");

        rad.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // With digits typed, Enter parses them and clamps the result into 0 to size -
                    // 1. With 5 options, typing "9" gives 8, which is clamped to 4, the fifth
                    // button; "0" gives -1, which is clamped to 0.
                    if (!getComponent().teclas.equals("")) {
                        opcion = Integer.parseInt(getComponent().teclas) - 1;
                        if (opcion >= arrayBotones.size()) {
                            opcion = arrayBotones.size() - 1;
                        } else if (opcion < 0) {
                            opcion = 0;
                        }
                        if (gdaOpcion != opcion) {
                            arrayBotones.get(opcion).requestFocus();
                            arrayBotones.get(opcion).setSelected(true);
                        }
                        // The click is posted to the event queue, so it runs after this key event
                        // is handled and reads opcion at that time.
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                arrayBotones.get(opcion).doClick();
                            }
                        });
                    } else {
                        ((JRadioButton) e.getComponent()).doClick();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Escape calls Inicio.cancel().
                    Inicio.cancel();
                } else {
                    // Keeps the previous option so the check at the end refocuses only on a
                    // change.
                    gdaOpcion = opcion;
                    // Down wraps from the last option to the first, and Up wraps from the first to
                    // the last.
                    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        opcion++;
                        if (opcion >= arrayBotones.size()) {
                            opcion = 0;
                        }
                        actualizaBarra();
                    } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                        opcion--;
                        if (opcion < 0) {
                            opcion = arrayBotones.size() - 1;
                        }
                        actualizaBarra();
                    } else if (Character.isDigit(e.getKeyChar())) {
                        // With fewer than 10 options one digit is a complete number, and with 10
                        // or more two digits are. A further digit starts a new number; with 12
                        // options, typing 1, 2 and then 5 leaves "5".
                        if ((arrayBotones.size() < 10
                                && getComponent().teclas.length() == 1)
                                || getComponent().teclas.length() == 2) {
                            getComponent().teclas = "";
                        }
                        getComponent().teclas += e.getKeyChar();
                        getComponent().repaint();
                        // Each digit restarts the timer, and stopping a running timer resets
                        // teclasPintadas so the new timer waits two ticks.
                        if (timer != null && timer.isRunning()) {
                            teclasPintadas = false;
                            timer.stop();
                        }
                        timer = new Timer(1000, new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The first tick only marks the digits as shown; the second clears
                                // them and stops the timer.
                                if (teclasPintadas) {
                                    //Hay que limpiar las teclas.
                                    getComponent().teclas = "";
                                    getComponent().repaint();
                                    timer.stop();
                                } else {
                                    teclasPintadas = true;
                                }
                            }
                        });
                        timer.start();
                        // Only a complete number moves the selection; with 12 options, a single
                        // "1" changes nothing until a second digit follows.
                        if ((arrayBotones.size() < 10
                                && getComponent().teclas.length() == 1)
                                || getComponent().teclas.length() == 2) {
                            opcion = Integer.parseInt(getComponent().teclas) - 1;
                            if (opcion >= arrayBotones.size()) {
                                opcion = arrayBotones.size() - 1;
                            } else if (opcion < 0) {
                                opcion = 0;
                            }
                        }
                    }
                    // Arrow and digit moves reach the target button only when the index changed.
                    if (gdaOpcion != opcion) {
                        arrayBotones.get(opcion).requestFocus();
                        arrayBotones.get(opcion).setSelected(true);
                    }
                }
            }
        });
        // Pressing the mouse selects the button right away, before the click itself completes.
        rad.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                ((JRadioButton) e.getSource()).setSelected(true);
            }
        });
        rad.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Whenever any button gains focus, focus goes to the selected button instead, and
                // the mensajeErr text of Inicio.panel is cleared.
                for (JRadioButton jRadioButton : arrayBotones) {
                    if (jRadioButton.isSelected()) {
                        jRadioButton.requestFocus();
                        ((ArmaPanelComponent) Inicio.panel).mensajeErr.setText("");
                    }
                }
            }
        });
        rad.setMargin(new Insets(5, 10, 5, 10));
        return rad;
    }

    /**
     * Scrolls so the bar's position matches the option's position in the list. For example, with
     * maximum 500, extent 200, 4 options and opcion 2, it sets (500 - 200) * 2 / 3 = 200.
     */
    public void actualizaBarra() {
        JScrollBar bar = getComponent().scroll.getVerticalScrollBar();
        // The check for more than one option keeps the division below from dividing by zero.
        if (bar.isVisible() && arrayBotones.size() > 1) {
            int maximo = bar.getModel().getMaximum();
            int extension = bar.getModel().getExtent();
            int value = maximo - extension;
            // Multiplying before dividing keeps integer precision; 300 / 3 * 2 would give the same
            // result here, but not for values that do not divide evenly.
            value = value * opcion / (arrayBotones.size() - 1);
            bar.setValue(value);
        }
    }
}
