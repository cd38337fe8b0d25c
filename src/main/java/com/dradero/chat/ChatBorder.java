/*
 * Draws a speech-bubble outline, a rounded rectangle with a small triangular tail, around a chat
 * component. The flag passed to the constructor puts the bubble and tail on the left or the right.
 * getBorderInsets keeps the content inside the bubble. paintBorder first fills everything outside
 * the bubble with the parent's background, limited to the visible rows of the child at (0, 0), and
 * then strokes the bubble shape.
 */
package com.dradero.chat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.AbstractBorder;

public class ChatBorder extends AbstractBorder {

    private RenderingHints hints;
    private boolean enviaRecibe;
    private JComponent mensaje;

    ChatBorder(boolean enviaRecibe) {
        this.enviaRecibe = enviaRecibe;
        hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // With true the bubble spans x+20 to width-40, so content at 45..width-50 stays inside it.
        // With false the bubble spans 40..width-20, so content at 65..width-30 does.
        if (enviaRecibe) {
            return new Insets(10, 45, 10, 50);
        } else {
            return new Insets(10, 65, 10, 30);
        }
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
            int height) {
        Component parent = c.getParent();
        if (parent != null) {
            // The child at the origin supplies the visible rectangle that bounds the background
            // fill below, and it is kept in the field between paints.
            mensaje = (JComponent) c.getComponentAt(0, 0);
            if (mensaje instanceof JLabel) {
                System.out.println(parent);
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHints(hints);

            // A zero-width BasicStroke draws the thinnest line the device can render.
            g2.setStroke(new BasicStroke(0));

            RoundRectangle2D rectangulo;
            Polygon triangle = new Polygon();
            if (enviaRecibe) {
                // With a width of 300 the bubble covers x 20 to 260 with corner arcs of 10, and
                // the tail sits above its top-left corner.
                rectangulo = new RoundRectangle2D.Float(20 + x, 2 + y, width - 60, height - 4, 10, 10);
                triangle.addPoint(30, 2);
                triangle.addPoint(15, 2);
                triangle.addPoint(20, 12);
            } else {
                rectangulo = new RoundRectangle2D.Float(40 + x, 2 + y, width - 60, height - 4, 10, 10);
                // Mirrors the left tail: with a width of 300 the points are 270, 285 and 280, and
                // the bubble ends at 280.
                triangle.addPoint(width - 30, 2);
                triangle.addPoint(width - 15, 2);
                triangle.addPoint(width - 20, 12);
            }

            Area area1 = new Area(rectangulo);
            area1.add(new Area(triangle));

            Color bg = parent.getBackground();
            int y1 = mensaje.getVisibleRect().y;
            int height1 = mensaje.getVisibleRect().height;
            // The band runs across the full width and covers only the child's visible vertical
            // span. Subtracting the bubble leaves the margins and the rounded corners, which are
            // repainted in the parent colour.
            Rectangle rect = new Rectangle(0, y1, width, height1);
            Area borderRegion = new Area(rect);
            borderRegion.subtract(area1);
            g2.setClip(borderRegion);
            g2.setColor(bg);
            g2.fillRect(0, y1, width, height1);
            // A null clip removes clipping altogether, so the outline drawn next is not limited to
            // the margin region.
            g2.setClip(null);
            // When only part of the child is visible, the outline is cut to that band plus 2
            // pixels above it, so the top stroke at y=2 still shows.
            if (height1 < height) {
                area1.intersect(new Area(new Rectangle(0, y1 - 2, width, height1 + 2)));
            }
            g2.draw(area1);
        }
    }
}
