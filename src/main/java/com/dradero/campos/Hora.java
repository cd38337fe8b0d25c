package com.dradero.campos;

import com.dradero.util.Validacion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Toma el formato callendario Java para no necesitar importar tal librería HH es 24 horas hh es 12 horas 
 * Para la entrada de informacion sigue el formato HHMMSS
 */
public class Hora extends AbstractCampo
{
	/**java.text.SimpleDateFormat formato horario a mostrar (en texto)*/
	private final SimpleDateFormat HH_MM_SS=new SimpleDateFormat("HH:mm:ss");
	/**sistema de entrada de datos (formato sin separadores)*/
	private final SimpleDateFormat HHMMSS=new SimpleDateFormat("HHmmss");
	/**
	 * Total size 8 fits the displayed "HH:mm:ss" form, not the six-digit entry form.
	 */
	public Hora()
	{
		setTotSize(8);
		init();
		//validaciones
		addValidacion(new Validacion()
		{
			@Override
			public boolean valida()
			{
				String cad=getDato();
				String tmp="";
				// Keeps only digits, so "09:30:15" and "093015" reach the parser the same way.
				for(int i=0;i<cad.length();i++)
				{
					if(Character.isDigit(cad.toCharArray()[i]))
						tmp+=cad.charAt(i);
				}
				cad=tmp;
				// Left-pads the digits to six so short input still parses as HHmmss, e.g. "930"
				// becomes "000930", read as 00:09:30.
				while(cad.length()<6)
					cad="0"+cad;
				try
				{
					java.util.Date fech=HHMMSS.parse(cad);
					cad=HH_MM_SS.format(fech);
					// Rewrites the value only when the formatted text differs, so an already
					// formatted value is left as it is.
					if(!getDato().equals(cad))
						setDato(HH_MM_SS.format(fech));
					return true;
				}
				catch (ParseException ex)
				{
					return false;
				}
			}
		});
	};
	/**Permite cargar el cmponente con un java.util.Date
	 * @param fecha
	 */
	public void setDato(Date fecha)
	{
		setDato(HH_MM_SS.format(fecha));
	}
	/**Devuelve la hora guardada en un java.util.Date*/
	public Date getDate()
	{
		try
		{
			return HH_MM_SS.parse(super.getDato().toString());
		}
		catch (ParseException ex)
		{
			try
			{
				// An unparseable value falls back to midnight rather than null.
				return HHMMSS.parse("000000");
			}
			catch (ParseException ex1)
			{
			}
		}
		return null;
	}
	public String getDatoDelim()
	{
		return "'"+getDato().replace("'", "''")+"'";
	}
	/**Suma la hora pasada al dato
	 * @param sumando
	 */
	public void add(Hora sumando)
	{
		Date tmpDate;
		tmpDate=getDate();
		// Resets the value to 00:00:00 so getDate() below returns the zero time that the two dates
		// were measured from.
		inicializa();
		// Adds the duration of the second time to the first, e.g. 01:30:00 + 00:45:00 gives
		// 02:15:00.
		setDato(new Date(tmpDate.getTime()+sumando.getDate().getTime()-getDate().getTime()));
	}
	/**Resta la hora pasada al dato
	 * @param sustraendo
	 */
	public void subtract(Hora sustraendo)
	{
		Date tmpDate;
		tmpDate=getDate();
		inicializa();
		// Takes the value back from the zero time minus the subtrahend, e.g. 02:00:00 - 00:30:00
		// gives 01:30:00.
		setDato(new Date(getDate().getTime()+tmpDate.getTime()-sustraendo.getDate().getTime()));
	}
	/**Compara si la hora es igual a la pasada
	 * @param hora HH:MM:SS
	 * @return
	 */
	public boolean igualQue(String hora)
	{
		Date fecha=null;
		hora=hora.replace(":", "");
		try
		{
			fecha = HHMMSS.parse(hora);
		}
		catch (ParseException ex)
		{
			Logger.getLogger(Hora.class.getName()).log(Level.SEVERE, null, ex);
		}
		// If the argument failed to parse, fecha stays null and the result is false.
		return (getDate().equals(fecha));
	}
	/**Compara si es mayor la hora que la pasada
	 * @param hora Hora
	 * @return
	 */
	public boolean mayorQue(String hora)
	{
		Date fecha=null;
		hora=hora.replace(":", "");
		try
		{
			fecha = HHMMSS.parse(hora);
		}
		catch (ParseException ex)
		{
			Logger.getLogger(Hora.class.getName()).log(Level.SEVERE, null, ex);
		}
		return (getDate().after(fecha));
	}
	/**Compara si es mayor la hora que la pasada
	 * @param hora
	 * @return
	 */
	public boolean mayorQue(Hora hora)
	{
		return (getDate().after(hora.getDate()));
	}
	/**Compara si es mayor o igual 
	 * @param hora
	 * @return
	 */
	public boolean mayorIgualQue(Hora hora)
	{
		// Defined as "not less than", so equal times count as greater or equal.
		return (!menorQue(hora));
	}
	/**
	 * @param hora Hora hora
	 * @return
	 */
	public boolean menorQue(String hora)
	{
		Date fecha=null;
		hora=hora.replace(":", "");
		try
		{
			fecha = HHMMSS.parse(hora);
		}
		catch (ParseException ex)
		{
			Logger.getLogger(Hora.class.getName()).log(Level.SEVERE, null, ex);
		}
		return (getDate().before(fecha));
	}
	/**Igual que no mayor o igual
	 * @param hora
	 * @return
	 */
	public boolean menorQue(Hora hora)
	{
		return (getDate().before(hora.getDate()));
	}
	/**Compara si es menor o igual
	 * @param hora
	 * @return
	 */
	public boolean menorIgualQue(Hora hora)
	{
		// Defined as "not greater than", so equal times count as less or equal.
		return (!mayorQue(hora));
	}
	/**Esto no hace nada 
	 * @param str
	 * @return str
	 */
	@Override
	String myInsertString(String str)
	{
		return str;
	}
	public Hora[][] occurs(int sz1,int sz2)
	{
		Hora campos[][]=new Hora[sz1][sz2];
		for(int i=0;i<sz1;i++)
			campos[i]=occurs(sz2);
		return campos;
	}
	public Hora[] occurs(int sz1)
	{
		Hora campos[]=new Hora[sz1];
		for(int i=0;i<sz1;i++)
			campos[i]=clone();
		return campos;
	}
	@Override
	/**Devuelve una copia IDENTICA, exceptuando el DATO
	 */
	public Hora clone()
	{
		Hora campo=new Hora();
		campo.setName(getName());
		return campo;
	}
	@Override
	public void inicializa()
	{
		setDato("00:00:00");
		datoLeido="00:00:00";
	}
	@Override
	public boolean isInicializado()
	{
		// Both an empty value and midnight count as not loaded, so 00:00:00 is never added by
		// validaInsert.
		return getDato().equals("") || getDato().equals("00:00:00");
	}
	@Override
	public void validaInsert(ArrayList<XCampo> array)
	{
		if(!isInicializado())
			array.add(this);
	}
}
