/*
 * Renders one page of a printable job into an off-screen image and shows it in a panel as a print
 * preview. Buttons on the preview hand the job back to Imprime for printing, PDF or Excel output.
 * The constructor draws page 0 first, because the panel is sized from that image, and then builds
 * the buttons, the panel and the Escape key handler. despliegaPag redraws whenever the page
 * buttons change numPag: it creates a new image through creaImage, selects the page configuration
 * on Imprime, calls the printable's print on the image's graphics and then halves the image size.
 */
package com.dradero.imprime;

import com.dradero.util.ArmaPanel;
import com.dradero.util.Boton;
import com.dradero.util.Inicio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

class VistaPrevia extends ArmaPanel {

    /**
     * Index of the page on screen; the page buttons keep it between 0 and confPaginas.size() - 1.
     */
    private int numPag = 0;
    private JPanel jPanel = new JPanel();
    private Image image;
    private Imprime imprime;
    /**
     * Graphics of the current image, replaced by creaImage on each page draw and handed to the
     * printable's print.
     */
    private Graphics graphics;

    public VistaPrevia(final ImprimeImpresora printable, final PageFormat pf, final Imprime imprime, boolean generaExcel, boolean generaImpr, final JButton button,final String impresora) {
        this.imprime = imprime;
        Inicio.setRelojEspera(true);
        setTipoDeLinea23(2);
        JButton b;
        ArrayList<Object> objects = new ArrayList<Object>();

        // Must run before the panel is sized below, which reads the width and height of image.
        despliegaPag(0, pf, printable);

        // Every output action first clears imprime.inicial. The print button calls init(3,
        // impresora) when a non-empty printer name was given, otherwise init(1).
        if (generaImpr) {
            b = new JButton("Imprimir", new ImageIcon(getClass().getResource("/com/dradero/images/impresora24.png")));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    imprime.inicial=false;
                    if(impresora!=null&&!impresora.equals(""))
                        imprime.init(3,impresora);
                    else  imprime.init(1);
                }
            });
            // Buttons do not take focus, so clicking them leaves keyboard focus on the preview
            // panel, whose listener handles Escape.
            b.setFocusable(false);
            JButton bot = new JButton("Generar PDF", new ImageIcon(getClass().getResource("/com/dradero/images/PDF24.png")));
            bot.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    imprime.inicial=false;
                    imprime.init(2);
                }
            });
            bot.setFocusable(false);
            objects.add(b);
            objects.add(bot);
        }
        if (generaExcel) {
            JButton botE = new JButton("Generar Excel", new ImageIcon(getClass().getResource("/com/dradero/images/excel24.png")));
            botE.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    imprime.inicial=false;
                    imprime.init(5);
                }
            });
            botE.setFocusable(false);
            objects.add(botE);
        }
        // A caller's extra button goes after the output buttons and before the page buttons.
        if (button != null) {
            objects.add(button);
        }
        // Page navigation appears only for jobs with more than one page configuration; at either
        // end the buttons do nothing.
        if (imprime.confPaginas.size() > 1) {
            Boton botonSig = new Boton("Página siguiente", "Página siguiente") {
                @Override
                public void ejecuta() {
                    if (numPag < imprime.confPaginas.size() - 1) {
                        numPag++;
                        despliegaPag(numPag, pf,  printable);
                    }
                }
            };
            botonSig.setIcon(new ImageIcon(getClass().getResource("/com/dradero/images/siguiente24.png")));
            Boton botonAnt = new Boton("Página anterior", "Página anterior") {
                @Override
                public void ejecuta() {
                    if (numPag > 0) {
                        numPag--;
                        despliegaPag(numPag, pf, printable);
                    }
                }
            };
            botonAnt.setIcon(new ImageIcon(getClass().getResource("/com/dradero/images/anterior24.png")));
            objects.add(botonAnt);
            objects.add(botonSig);
        }

        agregaEnc(objects);
        jPanel = new JPanel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                g.drawImage(image, 0, 0, image.getWidth(this), image.getHeight(this), this);
                g.dispose();
            }
        };
        // Preferred size comes from the first page's halved image and is not updated when later
        // pages are shown.
        jPanel.setPreferredSize(new Dimension(image.getWidth(Inicio.getContainer()), image.getHeight(Inicio.getContainer())));
        jPanel.setSize(new Dimension(image.getWidth(Inicio.getContainer()), image.getHeight(Inicio.getContainer())));
        jPanel.setOpaque(false);
        setName("Vista previa");
        agregar(jPanel);
        Inicio.setRelojEspera(false);
        // Escape consumes the event and cancels through Inicio; inicializa requests focus on this
        // panel so its key events reach the listener.
        jPanel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    e.consume();
                    Inicio.cancel();
                }
            }
        });
        despliegaPanel(3);
    }

    @Override
    public void inicializa() {
        jPanel.requestFocus();
    }

    private void despliegaPag(int numPag, PageFormat pf, ImprimeImpresora printable) {
        creaImage(pf);
        imprime.setConfPagina(numPag);
        try {
            // par is cleared before each draw, and print receives the requested page index.
            printable.par = false;
            if (printable.print(graphics, pf, numPag) == 0) {
            }
        } catch (PrinterException ex) {
            Logger.getLogger(VistaPrevia.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Integer halving of the rendered image. For example, a 612 x 792 point page renders at
        // 1713 x 2217 pixels and is shown at 856 x 1108, about 1.4 times the page size.
        int escalaAncho = image.getWidth(null) / 2;
        int escalaAlto = image.getHeight(null) / 2;
        image = image.getScaledInstance(escalaAncho, escalaAlto, Image.SCALE_SMOOTH);
        jPanel.repaint();
    }

    @Override
    public void ejecutaPrograma() {
    }

    private void creaImage(PageFormat pf) {
        // The page is rendered at 2.8x its size and later scaled down by half
        image = Inicio.getContainer().createImage((int) (pf.getWidth() * 2.8), (int) (pf.getHeight() * 2.8));
        graphics = image.getGraphics();
        Graphics2D g2d = (Graphics2D) graphics;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        // After this scale the printable draws in page units onto the enlarged image.
        g2d.scale(2.8, 2.8);

        // The white fill uses the image's pixel size in scaled units, so it reaches past the image
        // edges and covers the whole surface.
        g2d.setPaint(Color.WHITE);
        Rectangle2D r = new Rectangle2D.Float(0, 0, image.getWidth(Inicio.getContainer()), image.getHeight(Inicio.getContainer()));
        g2d.fill(r);
    }
}
