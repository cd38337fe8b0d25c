package com.dradero.campos;

/**Campo de texto que convierte a mayúsculas lo que se inserta
*/
public class TextoMay extends Texto
{
	public TextoMay(int sizeCampo)
	{
		super(sizeCampo);
	}

	@Override
	String myInsertString(String str)
	{
		// Input is uppercased as it is typed, so it is stored in uppercase.
		return str.toUpperCase();
	}
	@Override
	public TextoMay[][] occurs(int sz1, int sz2)
	{
		TextoMay campos[][]=new TextoMay[sz1][sz2];
		for(int i=0;i<sz1;i++)
			campos[i]=occurs(sz2);
		return campos;
	}
	@Override
	public TextoMay[] occurs(int sz1)
	{
		TextoMay campos[]=new TextoMay[sz1];
		for(int i=0;i<sz1;i++)
			campos[i]=clone();
		return campos;
	}
	@Override
	/**Devuelve una copia IDENTICA, exceptuando el DATO
	 */
	public TextoMay clone()
	{
		// Builds a new field rather than copying this one, so only the size and name carry over
		// and the value does not.
		TextoMay campo=new TextoMay(getTotSize());
		campo.setName(getName());
		return campo;
	}
}
