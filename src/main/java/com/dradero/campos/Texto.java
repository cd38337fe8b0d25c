package com.dradero.campos;

import java.util.ArrayList;

/**Representa unos datos que serán tratados de una forma especial
*/
public class Texto extends AbstractCampo
{
	public Texto(int sizeCampo)
	{
		setTotSize(sizeCampo);
		init();
		// Above 50 characters, the display width is limited to 50.
		if(sizeCampo>50)
			maxSizeDisplay=50;
	}

	/**Carga el Texto
	 * @param cad es la cadena a cargar
	 * */
	@Override
	public void setDato(String cad)
	{
		if(cad!=null)
		{
			//convierte los caracteres \u00a4 y \u00a5 en \u00f1 y \u00d1
			cad=cad.replace('\u00a4', '\u00f1');
			cad=cad.replace('\u00a5', '\u00d1');
		}
		super.setDato(cad);
	}
	@Override
	public void inicializa()
	{
		setDato("");
		datoLeido="";
	}
	@Override
	public String getDatoDelim()
	{
		return "'"+getDato().replace("'", "''")+"'";
	}
	@Override
	public void validaInsert(ArrayList<XCampo> array)
	{
		// Blank text is left out of inserts, while isInicializado only counts exactly "".
		if(!getDato().trim().equals(""))
			array.add(this);
	}
	
	@Override
	public boolean isInicializado()
	{
		return getDato().equals("");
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
	private boolean selectAll=false;

	public void setSelectAll(boolean selectAll)
	{
		this.selectAll = selectAll;
	}
	public boolean isSelectAll()
	{
		return selectAll;
	}
	private int maxSizeDisplay=-1;

	public int getMaxSizeDisplay()
	{
		return maxSizeDisplay;
	}

	public void setMaxSizeDisplay(int maxSizeDisplay)
	{
		this.maxSizeDisplay = maxSizeDisplay;
	}

	public Texto[][] occurs(int sz1, int sz2)
	{
		Texto campos[][]=new Texto[sz1][sz2];
		for(int i=0;i<sz1;i++)
			campos[i]=occurs(sz2);
		return campos;
	}

	public Texto[] occurs(int sz1)
	{
		Texto campos[]=new Texto[sz1];
		for(int i=0;i<sz1;i++)
			campos[i]=clone();
		return campos;
	}
	@Override
	/**Devuelve una copia IDENTICA, exceptuando el DATO
	 */
	public Texto clone()
	{
		Texto campo=new Texto(getTotSize());
		campo.setName(getName());
		// Uses the stored field value, because the constructor would reset any width it did not
		// cap.
		campo.setMaxSizeDisplay(maxSizeDisplay);
		return campo;
	}
}
