/*
 * Custom-painted button that opens a file chooser in the directory remembered under the subclass's
 * localConfigParam() key. Given no extensions it picks directories, otherwise files through an
 * extension filter. On approval it saves the directory for next time, shows the chosen path and
 * hands the file to ejecuta. The onOver and botonAlto flags, set by the mouse listener and the
 * click handler, choose the hover colour in paint.
 */
package com.dradero.util;

import com.nilo.plaf.nimrod.NimRODLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public abstract class BotonArch extends JButton {

    private String textoBoton, path;

    public BotonArch(final String textoBoton, final String textoVentana, final String... extensiones) {
        super();
        this.textoBoton = textoBoton;
        setFocusable(false);
        // The size is 35 character widths by two line heights; with anchoLetra 7 and altoLetra 16
        // that gives 245 by 32 pixels.
        ancho = Inicio.anchoLetra * 35;
        alto = Inicio.altoLetra * 2;
        setPreferredSize(new Dimension(ancho, alto));
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Inicio.setRelojEspera(true);
                // While the dialog is open botonAlto is false, so a hover paints with colorOscuro
                // instead of colorClaro.
                botonAlto = false;
                repaint();
                chooser = new JFileChooser();
                File dir = new File(ConfiguraLocal.get(localConfigParam()));
                // A remembered directory that no longer exists is ignored, and the chooser keeps
                // its default start.
                if (dir.exists()) {
                    chooser.setCurrentDirectory(dir);
                }
                // An empty extensions list switches to directory mode; otherwise the filter is
                // offered alongside the accept-all filter.
                if (extensiones.length == 0) {
                    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                } else {
                    FileNameExtensionFilter filter = new FileNameExtensionFilter(textoVentana, extensiones);
                    chooser.addChoosableFileFilter(filter);
                    chooser.setAcceptAllFileFilterUsed(true);
                }
                if (chooser.showOpenDialog(Inicio.getContainer()) == JFileChooser.APPROVE_OPTION) {
                    // Directory mode saves the chosen directory itself; file mode saves its
                    // parent, so the next dialog opens beside the chosen file.
                    if (extensiones.length == 0) {
                        //Si busco directorio guardo el directorio
                        ConfiguraLocal.set(localConfigParam(), chooser.getSelectedFile().getAbsolutePath());
                    } else {
                        //Si busco archivos guardo el directorio donde se encuentran los archivos
                        ConfiguraLocal.set(localConfigParam(), chooser.getSelectedFile().getParent());
                    }
                    // The path is kept for paint, which draws it along the bottom, and it becomes
                    // the tooltip after ejecuta returns.
                    path = chooser.getSelectedFile().getAbsolutePath();
                    repaint();
                    ejecuta(chooser.getSelectedFile());
                    setToolTipText(path);
                }
                // These resets run whether or not a file was approved, so the button returns to
                // its plain look.
                botonAlto = true;
                onOver = false;
                repaint();
                Inicio.setRelojEspera(false);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                onOver = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                onOver = false;
                repaint();
            }
        });
    }
    private boolean onOver = false;
    private boolean botonAlto = true;
    private ImageIcon icon = new ImageIcon(getClass().getResource("/com/nilo/plaf/nimrod/icons/TreeDirAbierto.png"));
    /**
     * The shape is drawn 2 pixels down and alto - 3 high; with alto 32 the rounded rectangle spans
     * y 2 to 31.
     */
    private int x = 0, y = 2;
    private int ancho, alto;
    private JFileChooser chooser;

    @Override
    public void paint(Graphics g) {
        Graphics2D g2D = (Graphics2D) g.create();
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2D.setPaint(getBackground());
        g2D.fillRect(x, y, ancho, alto);
        // Without hover the fill keeps the background paint, so only the darker outline shows the
        // button's edge.
        if (onOver) {
            if (botonAlto) {
                g2D.setPaint(Inicio.colorClaro);
            } else {
                g2D.setPaint(Inicio.colorOscuro);
            }
        }
        g2D.fillRoundRect(x, y, ancho - 1, alto - 3, 8, 8);
        g2D.setPaint(getBackground().darker());
        g2D.drawRoundRect(x, y, ancho - 1, alto - 3, 8, 8);
        // The folder icon sits 30 pixels in from the right edge, and the label is drawn in bold at
        // (10, 15).
        g2D.drawImage(icon.getImage(), getWidth() - 30, 5, null);
        g2D.setColor(NimRODLookAndFeel.getControlTextColor());
        if (path != null) {
            g2D.drawString(path, 10, getHeight() - 8);
        }
        g2D.setColor(Color.DARK_GRAY);
        g2D.setFont(getFont().deriveFont(Font.BOLD));
        g2D.drawString(textoBoton, 10, 15);
    }

    public abstract String localConfigParam();

    public abstract void ejecuta(File archivo);
}
