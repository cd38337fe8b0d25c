/*
 * Builds the "Mensajes" toolbar toggle button. Its paint method draws an orange badge showing the
 * static NUM_CORREOS text whenever that text is non-empty. Selecting the button opens a new Chat02
 * panel and clears the selection straight away, so the button behaves like a push button.
 */
package com.dradero.chat;

import com.dradero.util.ToolBotonAbstract;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class BotonChat extends ToolBotonAbstract{

  /**
   * Badge text shared across the application; an empty string hides the badge. Chat01 sets it and
   * then repaints the button.
   */
  public static String NUM_CORREOS = "";
  public JToggleButton button;
  private Chat02 chat02;
  private Font font = new Font("SansSerif",Font.BOLD,12);

  @Override
  public JToggleButton creaBoton() {
    button = new JToggleButton(new ImageIcon(getClass().getResource("/com/dradero/images/mensaje24.png"))) {
      @Override
      public void paint(Graphics g) {
        super.paint(g);
        if (!NUM_CORREOS.equals("")){
          // Draws on a copy of the Graphics so the antialiasing hint, colours and font do not
          // carry over to the caller's context.
          Graphics2D g2D= (Graphics2D) (Graphics2D)g.create();
          g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          g2D.setColor(Color.WHITE);
          g2D.drawOval(1,1,14,14);
          g2D.setColor(Color.GRAY);
          g2D.drawOval(3,3,14,14);
          g2D.setColor(Color.ORANGE);
          g2D.fillOval(1,1,16,16);
          g2D.setFont(font);
          g2D.setColor(Color.DARK_GRAY);
          // The text is drawn twice, dark gray and then white two pixels up and left, which gives
          // it a drop shadow.
          g2D.drawString(NUM_CORREOS, 6, 15);
          g2D.setColor(Color.WHITE);
          g2D.drawString(NUM_CORREOS, 4, 13);
          
        }
      }
    };
    button.setFocusable(false);
    button.setToolTipText("Mensajes");
    button.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          chat02 = new Chat02(button);
          chat02.despliegaPanel(0);
          // Clearing the selection lets the next click fire SELECTED again. Each click builds a
          // fresh Chat02.
          button.setSelected(false);
        }
      }
    });
    return button;
  }
  
}
