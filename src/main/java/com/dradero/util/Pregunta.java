/*
 * Shows a two-choice question on an ArmaPanel and returns 1 for the first option, 2 for the
 * second, or 3 if neither button fired. The constructors fill in a default title, the options
 * "1=Si" and "2=No", and the question text. resp() builds a bare panel once and caches its answer.
 * resp(ArmaPanel) adds two buttons, wires keys and clicks to them, shows the panel and returns
 * whatever resp holds when despliegaPanel returns.
 */
package com.dradero.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 Es una clase para desplegar una pregunta al usuario, basicamente para una respuesta de si o no.
 */
public class Pregunta {
    private String titulo;
    private String pregunta;
    private String opc[] = new String[2];
    /**
     * Stays 3 when neither button's action runs, so callers can tell "no choice" apart from 1 and
     * 2.
     */
    private int resp = 3;//3=Dato no definido

    public Pregunta() {
        this("¿Datos correctos?");
    }
    
    /**
     * Pregunta con titulo y opciones por defecto.
     * @param pregunta 
     */
    public Pregunta(String pregunta) {
        this("¡Confirmación!", "1=Si", "2=No", pregunta);
    }

    /**
     * Pregunta por defecto, si y no.
     * @param titulo
     * @param pregunta
     */
    public Pregunta(String titulo, String pregunta) {
        this(titulo, "1=Si", "2=No", pregunta);
    }

    public Pregunta(String titulo, String opc1, String opc2) {
        this(titulo, opc1, opc2, "ESC=cancelar");
    }

    public Pregunta(String titulo, String opc1, String opc2, String pregunta) {
        this.titulo = titulo;
        this.pregunta = pregunta;
        opc[0] = opc1;
        opc[1] = opc2;
    }
    /**
     * -1 means not asked yet; after the first resp() call the stored answer is returned without
     * showing the panel again.
     */
    private int respu = -1;

    public int resp() {
        if (respu == -1) {
            respu = resp(new ArmaPanel() {

                @Override
                public void ejecutaPrograma() {
                }
            });
        }
        return respu;
    }
    JButton boton1;
    JButton boton2;

    public int resp(ArmaPanel panel) {
        panel.setName(titulo);
        panel.setMensaje(pregunta);
        panel.setTipoDeLinea23(2);
        boton1 = new JButton(opc[0], new ImageIcon(getClass().getResource("/com/dradero/images/aceptar24.png")));
        boton2 = new JButton(opc[1], new ImageIcon(getClass().getResource("/com/dradero/images/cancelar24.png")));
        panel.avanceDeLinea(1);
        panel.agregar(pregunta, boton1, boton2);

        KeyAdapter ka = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    // Left and right arrows move focus between the two buttons without choosing.
                    case KeyEvent.VK_LEFT:
                        e.getComponent().transferFocusBackward();
                        break;
                    case KeyEvent.VK_RIGHT:
                        e.getComponent().transferFocus();
                        break;
                    default:
                        // Typing a label's first character clicks that button: with the defaults,
                        // "1" picks the first option and "2" the second; if both labels start
                        // alike, the first button wins.
                        if (e.getKeyChar() == boton1.getText().charAt(0)) {
                            boton1.doClick();
                        } else if (e.getKeyChar() == boton2.getText().charAt(0)) {
                            boton2.doClick();
                        }
                        
                }
            }
        };
        
        ActionListener al = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The answer is stored before Inicio.cancel() so it is already set whatever that
                // call does next.
                if (e.getSource()==boton1) {
                    resp = 1;
                }else if(e.getSource()==boton2) {
                    resp = 2;
                }
                Inicio.cancel();
            }
        };
        
        boton1.addKeyListener(ka);
        boton2.addKeyListener(ka);
        
        boton1.addActionListener(al);
        boton2.addActionListener(al);
        
        panel.despliegaPanel(0);
        // Returns 1, 2, or the initial 3 when no button was pressed before despliegaPanel
        // returned.
        return resp;
    }
}
