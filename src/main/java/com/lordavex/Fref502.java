/*
 * Asks which client directory layout to print and hands the choice to Fref502a as a number. Value
 * 1 prints full details, and any other value prints only key, name and RFC.
 */
package com.lordavex;

import com.dradero.campos.Enumerado;
import com.dradero.campos.Numero;
import com.dradero.util.ArmaPanel;

public class Fref502 extends ArmaPanel {
  private  Numero wDatos1=new Numero("#");
  private  Enumerado wDatos=new Enumerado("1) Datos generales","2) Solo nombre y RFC");
  private  Fref502a fref502a;

  public Fref502() {
    super();
    setName("Directorio de clientes");
    setTipoDePrograma(1);
    setValidarDatos(true);
    tabulacion(1,7);
    avanceDeLinea(1);
    agregar("Datos",wDatos);
  }
  public void inicializa() {
    // Resets the choice to 1, the full-details layout.
    wDatos.setDato(1); 
  }  
  @Override
  public void ejecutaPrograma() {
    wDatos1.setDato(wDatos);
    fref502a=new Fref502a(wDatos1);
    fref502a.init(1);

  }
}
