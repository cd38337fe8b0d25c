/*
 * Declares the operations a print target supplies: an init step with a title, text width
 * measurement, font, color and orientation setters, and placement of text, lines, images and
 * boxes.
 */
package com.dradero.imprime;

import java.awt.Color;
import java.awt.Font;

public interface Iimprime
{  public void init(int paso,String titulo);
   public int getStringWidth(String texto);  
   public void setFont(Font fuente);
   public void escribe(String texto,int column,int rowCount);
   public void dibujaLinea(int column,int rowCount,int x,int y);
   public void dibujaImagen(Imprime.MyImagen imagen);
   public void dibujaCuadro(Imprime.MyImagen imagen);
   public void setColor(Color color);
   public void setLANDSCAPE(boolean bool);
}
