package com.dradero.campos;

import com.dradero.util.Validacion;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTextField;

/**Campos donde trabajamos con números. La lucha se centra en evitar que el usuario pueda introducir cualquier caracter que no sea un número
 * Se encarga de toda la mecánica interna de Enteros y Numeros
 */
public abstract class NumeroAbstract extends AbstractCampo
{
	/**Número de decimales ( <em>por defecto son </em>0<em> </em)*/
	public int decimales=0;
	/**Contiene la máscara del JFormatedTextField*/
	public String mascara;
	/**Indica si admite números negativos*/
	public boolean conSigno=false;

	@Override
	public void init()
	{
		//si tiene el signo lo guitamos y pintamos #
		for(int j=0;j<mascara.length();j++)
		{
			if(mascara.toCharArray()[j]=='-')
			{
				conSigno=true;
				mascara=mascara.replace('-', '#');
				break;
			}
		}
		setTotSize(mascara.length());//establezco el tamaño
		super.init();
		if(mascara.contains("%"))
		{
			String tmp=mascara.replace("%","");
			// The quoted '%' is shown as a literal, so the value is not multiplied by 100.
			df=new DecimalFormat(tmp+"'%'");
		}
		else
		{
			df=new DecimalFormat(mascara);
		}
		//validaciones
		getComponent().setHorizontalAlignment(JTextField.TRAILING);
		addValidacion(new Validacion()
		{
			@Override
			public boolean valida()
			{
				String cad=getDato();
				String tmp=validaFormato(cad);
				if(tmp==null)
					return false;
				else
				{
					if(!tmp.equals(cad))
						setDato(tmp);
					return true;
				}
			}
		});
	}
	/**
	 * @param cad
	 * @return
	 */
	public String validaFormato(String cad)
	{
		String tmp="";
		boolean conPunto=false;
		boolean negativo=false;
		for(int i=0;i<cad.length();i++)
		{
			if (cad.toCharArray()[i]=='.')
			{
				if (conPunto== false )
				{
					tmp+= cad.charAt(i);
					conPunto= true ;
				}
			}
			else
				if(Character.isDigit(cad.toCharArray()[i]))
				{
					// When decimales is 0, digits after the point are dropped, so "12.7" becomes
					// 12.
					if(decimales>0 || conPunto==false)
						tmp+=cad.charAt(i);
				}
				else
					if(cad.toCharArray()[i]=='-' && conSigno)
						negativo=true;
					// quitar los demás caracteres
		}
		if(tmp.equals(""))
			tmp="0";//obliga a que la parte entera exista, sino fail!!!
		else
			if(negativo)
				tmp="-"+tmp;
				try
				{
					BigDecimal num=new BigDecimal(tmp);
					tmp=df.format(num);
					// With no '0' in the mask, a zero value is shown blank.
					if(mascara.contains("0")==false && num.compareTo(BigDecimal.ZERO)==0)
						tmp="";//si no tiene 0, si sea 0 pasaría
					while(tmp.length()<mascara.length())
						tmp=" "+tmp;
					// When the text is longer than the mask, only its rightmost characters are
					// kept.
					if(tmp.length()>mascara.length())
					{
						//cogo los últimos de la cadena
						int init=tmp.length()-mascara.length();
						tmp=tmp.substring(init);
					}
					return tmp;
				}
				catch(NumberFormatException ex)
				{
					return null;
				}
	}
	/**Carga el cmponente con un entero
	 * @param num
	 */
	public void setDato(int num)
	{
		String tmp="";
		//si mascara tiene 0
		if(num!=0 || mascara.contains("0"))
			tmp=df.format(num);
		while(tmp.length()<mascara.length())
			tmp=" "+tmp;
		setDato(tmp);
	}
	@Override
	public String getDatoDelim()
	{
		// A blank field is sent as 0, and commas are removed so SQL only sees the '.' decimal
		// point.
		if(getDato().trim().equals(""))
			return "0";
		else
			// los BIGDECIMAl sin con el punto decimal. (El punto decimal en SQL es un PUNTO!!!)
			return getDato().replace(",","").replace("%","");

	}
	private String str; // objeto tipo String
	private BigDecimal bigDecimal; // objeto tipo BigDecimal
	private BigDecimal igualBigDecimal;
	/**Devuelve un BigDecimal con el valor del campo
	 */
	public BigDecimal getBigDecimal()
	{
		//limpio quitándole las comas, espacios
		str=getDato().replace(",","").trim();
		str=str.replace("%", "");
		try
		{
			bigDecimal=new BigDecimal(str);
			return bigDecimal;
		}
		catch(NumberFormatException e)
		{
			bigDecimal=BigDecimal.ZERO;
			return bigDecimal;
		}
	}
	public boolean igual(int valor)
	{
		igualBigDecimal = new BigDecimal(valor);
		return getBigDecimal().compareTo(igualBigDecimal)==0;
	}
	public boolean igual(java.math.BigDecimal valor)
	{
		return getBigDecimal().compareTo(valor)==0;
	}
	public boolean igual(Enum tpo)
	{
		// Compares the text before the first '=' in the enum's name with the raw field text.
		return tpo.toString().split("=")[0].equals(getDato());
	}
	public boolean igual(NumeroAbstract num)
	{
		return getBigDecimal().compareTo(num.getBigDecimal())==0;
	}
	boolean numIni;
	private String result="";
	/**Inicia que la cadena tenga el formato de salida (al insertar el caracter) filtra mientras más rápido menos necesidad de revisar a la hora de insertar*/
	@Override
	String myInsertString(String str)
	{
		result="";
		numIni=false;
		for(int i=0;i<str.length();i++)
		{
			if(Character.isDigit(str.toCharArray()[i])
					|| str.toCharArray()[i]=='.'
					|| str.toCharArray()[i]==','
					|| str.toCharArray()[i]=='%'
					|| str.toCharArray()[i]=='-')
			{
				numIni=true;
				result+=str.charAt(i);
			}
			else
				if(str.charAt(i)==' ' && numIni==false)
					result+=str.charAt(i);
		}
		// Pasted text longer than the field is reformatted with the mask.
		if(result.length()>getTotSize())
		{
			try
			{
				result=result.trim();
				result=result.replace(",","");
				result=result.replace("%","");
				bigDecimal=new BigDecimal(result);
				result= df.format(bigDecimal);
			}
			catch (java.lang.NumberFormatException e)
			{
				System.out.println(e);
			}
		}
		return result;
	}
	@Override
	public void inicializa()
	{
		setDato(0);
		datoLeido="0";
	}
	@Override
	public boolean isInicializado()
	{
		return igual(0);
	}
	@Override
	public void validaInsert(ArrayList<XCampo> array)
	{
		// Zero values are never added to the insert list.
		if(!this.igual(0))
			array.add(this);
	}
	@Override
	public JTextField getComponent()
	{
		return (JTextField)super.getComponent();
	}
}
