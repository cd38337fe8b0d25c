/*
 * A label that animates a strip of five green bars while the subclass's proceso() runs in a
 * SwingWorker, then shows a tick icon. start() turns painting on, starts a 200 ms repaint Timer
 * and runs the worker. It then blocks in startModal until the worker's done() calls stopModal, and
 * afterwards stops the timer and sets the icon. startModal and stopModal share the visible flag
 * under this object's monitor. On the event dispatch thread startModal pumps the event queue
 * itself, so repaints and done() still run while mouse and key input is dropped; on any other
 * thread it waits for notifyAll.
 */
package com.dradero.util;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * Labor en segundo plano y visualiza el progreso en una pantalla.
 */
public abstract class ProcesoSegundoPlano extends JLabel {

    /**
     * Bar geometry: each bar is 10 wide and 15 high at y=5, so five bars fill the 50-pixel width.
     */
    private int y = 5;
    private int width = 10;
    private int height = 15;
    /**
     * Five shades from dark to bright; paintComponent rotates which shade each bar gets.
     */
    private Color[] drawColor = new Color[5];
    private javax.swing.Timer timer;

    public ProcesoSegundoPlano() {

        setPreferredSize(new Dimension(50, 30));
        drawColor[0] = new Color(50, 95, 100);
        drawColor[1] = new Color(50, 135, 100);
        drawColor[2] = new Color(50, 175, 100);
        drawColor[3] = new Color(50, 215, 100);
        drawColor[4] = new Color(50, 255, 100);

        repaint();
    }
    /**
     * Colour offset for the first bar; it shifts by one each time the full strip is painted.
     */
    private int ind = 0;

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        int ind1;
        // Bars are drawn only between the start and end of start(); otherwise the label paints
        // normally.
        if (proceso) {
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

            int x = 0;
            for (int i = 0; i < 5; i++) {
                // Wraps the shade index, e.g. ind=3 and i=3 gives 6, then 1.
                ind1 = ind + i;
                if (ind1 > 4) {
                    ind1 = ind1 - 5;
                }
                g2d.setColor(drawColor[ind1]);

                g2d.fillRect(x, y, width, height);
                x += 10;
                // After the fifth bar x reaches 50, so ind drops by one (0 wraps to 4) once per
                // paint, and each repaint moves every shade one bar to the right.
                if (x > 40) {
                    x = 0;
                    ind--;
                    if (ind < 0) {
                        ind = 4;
                    }
                }
            }

            g2d.dispose();
        }
    }
    private boolean proceso = false;

    public void start() {
        setIcon(null);
        proceso = true;
        // Timer events run on the event dispatch thread, so with the pump below they keep the bars
        // moving while start() blocks.
        timer = new Timer(200, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                repaint();
            }
        });
        timer.setRepeats(true);
        timer.setInitialDelay(0);
        timer.start();

        SwingWorker plano = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                proceso();
                return null;
            }

            @Override
            protected void done() {
                // done() runs on the event dispatch thread; when start() was called there, it
                // arrives as an event pumped by startModal and re-enters the monitor that same
                // thread already holds.
                stopModal();
                // An exception thrown in the background work is logged, not lost.
                try {
                    get();
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(ProcesoSegundoPlano.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        // The flag must be true before the worker can finish; set afterwards, it could overwrite
        // an early stopModal and leave startModal waiting.
        visible = true;
        plano.execute();
        // Returns only after the worker's done() calls stopModal(), even one that ran before it.
        startModal();
        // Reached once proceso() has ended, whether it returned or threw, since done() clears the
        // flag in both cases.
        timer.stop();
        proceso = false;
        setIcon(new ImageIcon(getClass().getResource("/com/nilo/plaf/nimrod/icons/CheckBoxTick.png")));
    }
                
    /**
     * Pon aqui la labor a realizar.
     */
    public abstract void proceso();
    private boolean visible = false;

    /**
     * Clears the flag that ends either wait in startModal and wakes a thread blocked in wait().
     */
    public synchronized void stopModal() {
        visible = false;
        notifyAll();
    }

    private synchronized void startModal() {
        try {
            //  Si se invoca desde el hilo de despacho de eventos
            //  loop hasta que stopModal() sea invocado.
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue =
                    Toolkit.getDefaultToolkit().getSystemEventQueue();

                // getNextEvent blocks until an event arrives, and the flag is rechecked after each
                // one, so the loop ends right after the event that ran stopModal.
                while (visible) {
                    AWTEvent event = theQueue.getNextEvent();
                    Object source = event.getSource();

                    // Mouse and key events are removed and discarded, so clicks and typing during
                    // the work are lost, not delayed.
                    if (event instanceof MouseEvent) {

                    } else if (event instanceof KeyEvent) {

                    } else if (event instanceof ActiveEvent) {
                        ((ActiveEvent)event).dispatch();
                    } else if (source instanceof Component) {
                        ((Component)source).dispatchEvent(event);
                    } else
                        System.err.println("Unable to dispatch: " + event);
                }
            }
            //  Si se invoca desde otro hilo
            //  bloquear en un objeto y esperar por su notificacion
            //  luego liberar el bloque
            else
                while (visible)
                    wait();
        } catch (InterruptedException ignored) {
            // An interrupted wait ends startModal early, and start() then carries on as if the
            // work had finished.
            System.err.println("Interrupted Exception: " + ignored);
        }
    }
}
