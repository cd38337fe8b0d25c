/*
 * Loads and saves invoice options, each kept as a Config record keyed by a ConstantLordavex index.
 * inicializa fills three check boxes, six NO/SI text fields and a copy count from those records.
 * The text fields' validators accept only "SI" or "NO", first refilling an empty field from its
 * stored record. ejecutaPrograma writes every field back, updating a record that exists and
 * inserting one that does not, and copies the saved values into static ConstantLordavex flags.
 * Changing the local-tax box also switches the Fref134 menu entry in menudet, the table
 * leeConfig(String) queries.
 */
package com.lordavex;

import com.dradero.campos.Casilla;
import com.dradero.campos.Entero;
import com.dradero.campos.Texto;
import com.dradero.fd.Config;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Origen;
import com.dradero.util.Validacion;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Fref811 extends ArmaPanel
{
	/**
	 * One Config buffer serves every read and write: each step sets confNum, then calls leeRandom,
	 * so confValor holds the last record read and must be filled after that read, never before it.
	 */
	private Config config = new Config();
	private Casilla wInsEdu = new Casilla("Institución educativa");
	private Casilla wArrend = new Casilla("Arrendamiento");
	private Casilla wImpLoc = new Casilla("Impuestos y retenciones");
	private Texto
		wReten = new Texto(2),
		wObser = new Texto(2),
		wCondPago = new Texto(2),
		wDecimal = new Texto(2),
		wSalto = new Texto(2),
		wIngles = new Texto(2);
	/**
	 * Holds 0 until inicializa loads the stored count.
	 */
	private Entero
		wCopia = new Entero("0");

	public Fref811()
	{
		setName("Configuración de sistema");
		setTipoDePrograma(1);
		avanceDeLinea(1);
		tabulacion(1);
		agregar("Tipo Factura:");
		tabulacion(2, 13);
		agregar(wInsEdu);
		agregar(wArrend);
		agregar(wImpLoc);
		tabulacion(1, 13);
		avanceDeLinea(1);
		agregar("Su factura usa:");
		tabulacion(2, 13);
		agregar("Retenciones", wReten, "   NO/SI");
		agregar("Observaciones", wObser, "   NO/SI");
		avanceDeLinea(1);
		tabulacion(1, 13);
		agregar("Número de impresiones al facturar:");
		agregar("Cantidad:", wCopia, " (Original y copias)");
		agregar("Usar condiciones de pago:", wCondPago, " NO/SI");
		agregar("Usar decimales:", wDecimal, " NO/SI");
		tabulacion(1, 20);
		agregar("Separar conceptos en impresión:", wSalto, " NO/SI");
		agregar("Factura en ingles:", wIngles, " NO/SI");
		// An empty field is refilled from the stored record; anything but exactly "SI" or "NO" is
		// cleared and rejected. For example, "si" becomes empty and validation fails, and a stored
		// value that is neither also fails.
		wReten.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wReten.toString().equals(""))
				{
					config.confNum.setDato(ConstantLordavex.IND_USA_RETENCIONES);
					config.leeRandom();
					wReten.setDato(config.confValor);
				}
				if(wReten.toString().equals("SI")|wReten.toString().equals("NO"))
					return true;
				wReten.setDato("");
				return false;
			}
		});
		wObser.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wObser.toString().equals(""))
				{
					config.confNum.setDato(ConstantLordavex.IND_USA_OBSERVACIONES);
					config.leeRandom();
					wObser.setDato(config.confValor);
				}
				if(wObser.toString().equals("SI")|wObser.toString().equals("NO"))
					return true;
				wObser.setDato("");
				return false;
			}
		});
		// A negative count is replaced by the stored one; every value passes, so 0 or any positive
		// number is kept as typed.
		wCopia.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wCopia.getInt() < 0)
				{
					config.confNum.setDato(ConstantLordavex.IND_NUM_COPIAS);
					config.leeRandom();
					wCopia.setDato(config.confValor.getDato().trim());
				}
				return true;
			}
		});
		wCondPago.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wCondPago.toString().equals(""))
				{
					config.confNum.setDato(ConstantLordavex.IND_USA_COND_PAGO);
					config.leeRandom();
					wCondPago.setDato(config.confValor);
				}
				if(wCondPago.toString().equals("SI") | wCondPago.toString().equals("NO"))
					return true;
				wCondPago.setDato("");
				return false;
			}
		});
		wDecimal.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wDecimal.toString().equals(""))
				{
					config.confNum.setDato(ConstantLordavex.IND_USA_GRANEL);
					config.leeRandom();
					wDecimal.setDato(config.confValor);
				}
				if(wDecimal.toString().equals("SI") | wDecimal.toString().equals("NO"))
					return true;
				wDecimal.setDato("");
				return false;
			}
		});
		// Same rule as wReten, but the empty test is made on getDato.
		wSalto.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wSalto.getDato().equals(""))
				{
					config.confNum.setDato(ConstantLordavex.IND_SEPARADOR_CONCEPTOS);
					config.leeRandom();
					wSalto.setDato(config.confValor);
				}
				if(wSalto.toString().equals("SI") | wSalto.toString().equals("NO"))
					return true;
				wSalto.setDato("");
				return false;
			}
		});
		wIngles.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				if(wIngles.getDato().equals(""))
				{
					config.confNum.setDato(ConstantLordavex.IND_FACTURA_EN_INGLES);
					config.leeRandom();
					wIngles.setDato(config.confValor);
				}
				if(wIngles.toString().equals("SI") | wIngles.toString().equals("NO"))
					return true;
				wIngles.setDato("");
				return false;
			}
		});
	}

	public void inicializa()
	{
		// A box is ticked only when its stored value is exactly "S". The loaded state is also kept
		// in fields, so that ejecutaPrograma can tell whether local taxes changed.
		config.confNum.setDato(ConstantLordavex.IND_ARRENDAMIENTO);
		config.leeRandom();
		arrendamiento = config.confValor.getDato().equals("S");
		wArrend.setDato(arrendamiento);
		config.confNum.setDato(ConstantLordavex.IND_IMPUESTOS_LOCALES);
		config.leeRandom();
		impuestosLocales = config.confValor.getDato().equals("S");
		wImpLoc.setDato(impuestosLocales);
		config.confNum.setDato(ConstantLordavex.IND_INST_EDUCATIVA);
		config.leeRandom();
		int_edu = config.confValor.getDato().equals("S");
		wInsEdu.setDato(int_edu);
		config.confNum.setDato(ConstantLordavex.IND_USA_RETENCIONES);
		config.leeRandom();
		wReten.setDato(config.confValor);
		config.confNum.setDato(ConstantLordavex.IND_USA_OBSERVACIONES);
		config.leeRandom();
		wObser.setDato(config.confValor);
		// The count is stored as text, so it is trimmed before going into the Entero.
		config.confNum.setDato(ConstantLordavex.IND_NUM_COPIAS);
		config.leeRandom();
		wCopia.setDato(config.confValor.getDato().trim());
		config.confNum.setDato(ConstantLordavex.IND_USA_COND_PAGO);
		config.leeRandom();
		wCondPago.setDato(config.confValor);
		config.confNum.setDato(ConstantLordavex.IND_USA_GRANEL);
		config.leeRandom();
		wDecimal.setDato(config.confValor);
		config.confNum.setDato(ConstantLordavex.IND_SEPARADOR_CONCEPTOS);
		config.leeRandom();
		wSalto.setDato(config.confValor);
		config.confNum.setDato(ConstantLordavex.IND_FACTURA_EN_INGLES);
		config.leeRandom();
		wIngles.setDato(config.confValor);
	}

	public void ejecutaPrograma()
	{
		// Each option is saved the same way: the read decides between regraba and insert, and
		// confValor is filled after the read. Check boxes are stored as "S" or "N".
		config.confNum.setDato(ConstantLordavex.IND_ARRENDAMIENTO);
		if(config.leeRandom())
		{
			config.confValor.setDato(wArrend.isSelected() ? "S" : "N");
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wArrend.isSelected() ? "S" : "N");
			config.insert();
		}
		// The static flag follows the box itself, not the record.
		ConstantLordavex.USA_PREDIAL = wArrend.isSelected();
		// Only a change since inicializa touches this record and the menu. For example, loaded
		// unticked and now ticked gives "S", USA_IMPUESTOS_LOCALES true and men1Sta 0 for Fref134,
		// which leeConfig counts as active.
		if(impuestosLocales != wImpLoc.isSelected())
		{
			config.confNum.setDato(ConstantLordavex.IND_IMPUESTOS_LOCALES);
			if(config.leeRandom())
			{
				config.confValor.setDato(wImpLoc.isSelected() ? "S" : "N");
				config.regraba();
			}
			else
			{
				config.confValor.setDato(wImpLoc.isSelected() ? "S" : "N");
				config.insert();
			}
			ConstantLordavex.USA_IMPUESTOS_LOCALES = wImpLoc.isSelected();
			origen.executeUpdate("UPDATE menudet SET men1Sta=" + (ConstantLordavex.USA_IMPUESTOS_LOCALES ? "0" : "1") + " WHERE men1Class='Fref134'");
		}
		config.confNum.setDato(ConstantLordavex.IND_INST_EDUCATIVA);
		if(config.leeRandom())
		{
			config.confValor.setDato(wInsEdu.isSelected() ? "S" : "N");
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wInsEdu.isSelected() ? "S" : "N");
			config.insert();
		}
		config.confNum.setDato(ConstantLordavex.IND_USA_RETENCIONES);
		if(config.leeRandom())
		{
			config.confValor.setDato(wReten);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wReten);
			config.insert();
		}
		// The flag is read from confValor as just written, so it is true only for the exact text
		// "SI".
		if(config.confValor.getDato().equals("SI"))
			ConstantLordavex.RETENCIONES = true;
		else
			ConstantLordavex.RETENCIONES = false;
		config.confNum.setDato(ConstantLordavex.IND_USA_OBSERVACIONES);
		if(config.leeRandom())
		{
			config.confValor.setDato(wObser);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wObser);
			config.insert();
		}
		if(config.confValor.getDato().equals("SI"))
			ConstantLordavex.USA_OBSERVACIONES = true;
		else
			ConstantLordavex.USA_OBSERVACIONES = false;
		config.confNum.setDato(ConstantLordavex.IND_NUM_COPIAS);
		if(config.leeRandom())
		{
			config.confValor.setDato(wCopia);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wCopia);
			config.insert();
		}
		// NUM_COPIAS takes the field's value, not the stored text.
		ConstantLordavex.NUM_COPIAS = wCopia.getInt();
		config.confNum.setDato(ConstantLordavex.IND_USA_COND_PAGO);
		if(config.leeRandom())
		{
			config.confValor.setDato(wCondPago);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wCondPago);
			config.insert();
		}
		if(config.confValor.getDato().equals("SI"))
			ConstantLordavex.USA_COND_PAGO = true;
		else
			ConstantLordavex.USA_COND_PAGO = false;
		config.confNum.setDato(ConstantLordavex.IND_USA_GRANEL);
		if(config.leeRandom())
		{
			config.confValor.setDato(wDecimal);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wDecimal);
			config.insert();
		}
		if(config.confValor.getDato().equals("SI"))
			ConstantLordavex.USA_GRANEL = true;
		else
			ConstantLordavex.USA_GRANEL = false;
		config.confNum.setDato(ConstantLordavex.IND_SEPARADOR_CONCEPTOS);
		if(config.leeRandom())
		{
			config.confValor.setDato(wSalto);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wSalto);
			config.insert();
		}
		if(config.confValor.getDato().equals("SI"))
			ConstantLordavex.USA_SEPARADOR_CONCEPTOS = true;
		else
			ConstantLordavex.USA_SEPARADOR_CONCEPTOS = false;
		config.confNum.setDato(ConstantLordavex.IND_FACTURA_EN_INGLES);
		if(config.leeRandom())
		{
			config.confValor.setDato(wIngles);
			config.regraba();
		}
		else
		{
			config.confValor.setDato(wIngles);
			config.insert();
		}
		if(config.confValor.getDato().equals("SI"))
			ConstantLordavex.USA_FACTURA_EN_INGLES = true;
		else
			ConstantLordavex.USA_FACTURA_EN_INGLES = false;
	}

	/**
	 * State from inicializa; impuestosLocales is the value ejecutaPrograma compares against to
	 * detect a change.
	 */
	private boolean
		arrendamiento = false,
		impuestosLocales = false,
		int_edu = false,
		codBar = false;
	private Origen origen = new Origen();
	/**
	 * Set by each grabaConfig overload to whether the record existed before writing.
	 */
	private boolean existe;

	/**
	 * Counts menudet rows whose men1Class is prog and whose men1Sta is 0, and returns true when
	 * there is at least one; an SQL error leaves the count at 0, giving false. A null prog becomes
	 * the text "null" through String.valueOf.
	 */
	public static boolean leeConfig(String prog)
	{
		Origen origen = new Origen();
		// Escapa las comillas simples para no romper la consulta
		ResultSet result = origen.executeQuery("SELECT COUNT(*) FROM menudet WHERE men1Class='" + String.valueOf(prog).replace("'", "''") + "' AND men1Sta=0");
		int cuenta = 0;
		try
		{
			if(result.next())
				cuenta = result.getInt(1);
		}
		catch (SQLException ex)
		{
			Logger.getLogger(Fref811.class.getName()).log(Level.SEVERE, null, ex);
		}
		if(cuenta > 0)
			return true;
		return false;
	}

	/**
	 * Loads one record into the field, or the given default when no record exists.
	 */
	private void leeConfig(int indice, Texto dato, String valorDefault)
	{
		config.confNum.setDato(indice);
		if(config.leeRandom())
			dato.setDato(config.confValor);
		else
			dato.setDato(valorDefault);
	}

	private void leeConfig(int indice, Entero dato, int valorDefault)
	{
		config.confNum.setDato(indice);
		if(config.leeRandom())
			dato.setDato(config.confValor.getDato().trim());
		else
			dato.setDato(valorDefault);
	}

	/**
	 * Only ticks the box on "S"; a missing record or any other value leaves it as it was.
	 */
	private void leeConfig(int indice, Casilla dato)
	{
		config.confNum.setDato(indice);
		if(config.leeRandom())
			if(config.confValor.getDato().equals("S"))
				dato.setDato(true);
	}

	/**
	 * Changes men1Sta for every row of prog, 0 when ticked and 1 otherwise, and only when the box
	 * differs from datoAnt.
	 */
	private void grabaConfig(boolean datoAnt, Casilla dato, String prog)
	{
		if(datoAnt != dato.isSelected())
			origen.executeUpdate("UPDATE menudet SET men1Sta=" + (dato.isSelected() ? "0" : "1") + " WHERE men1Class='" + String.valueOf(prog).replace("'", "''") + "'");
	}

	private boolean grabaConfig(int indice, Casilla dato)
	{
		return grabaConfig(indice, dato.isSelected());
	}

	/**
	 * Returns the saved value, so a caller can set a static flag in the same statement.
	 */
	private boolean grabaConfig(int indice, boolean dato)
	{
		config.confNum.setDato(indice);
		existe = config.leeRandom();
		config.confValor.setDato(dato ? "S" : "N");
		if(existe)
			config.regraba();
		else
			config.insert();
		return dato;
	}

	/**
	 * Returns the saved text, as for the boolean overload.
	 */
	private String grabaConfig(int indice, Texto dato)
	{
		config.confNum.setDato(indice);
		existe = config.leeRandom();
		config.confValor.setDato(dato);
		if(existe)
			config.regraba();
		else
			config.insert();
		return dato.getDato();
	}

	/**
	 * Returns the saved number as an int.
	 */
	private int grabaConfig(int indice, Entero dato)
	{
		config.confNum.setDato(indice);
		existe = config.leeRandom();
		config.confValor.setDato(dato);
		if(existe)
			config.regraba();
		else
			config.insert();
		return dato.getInt();
	}
}
