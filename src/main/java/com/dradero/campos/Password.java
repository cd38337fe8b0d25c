package com.dradero.campos;

import javax.swing.JPasswordField;

public class Password extends Texto
{
	public Password()
	{
		this(20);
	}
	/**Crea el campo de contraseña con el tamaño indicado
	 * */
	public Password(int totSize)
	{
		super(totSize);
	}
	@Override
	public Password[][] occurs(int sz1, int sz2)
	{
		Password campos[][]=new Password[sz1][sz2];
		for(int i=0;i<sz1;i++)
			campos[i]=occurs(sz2);
		return campos;
	}
	@Override
	public Password[] occurs(int sz1)
	{
		Password campos[]=new Password[sz1];
		for(int i=0;i<sz1;i++)
			campos[i]=clone();
		return campos;
	}
	@Override
	/**Devuelve una copia IDENTICA, exceptuando el DATO
	 */
	public Password clone()
	{
		Password campo=new Password(getTotSize());
		campo.setName(getName());
		return campo;
	}
	@Override
	/**Crea el componente como JPasswordField*/
	JPasswordField creaComponent()
	{
		return new JPasswordField(getTotSize())
		{
			/**Si el campo no está habilitado el componente no puede ser habilitado
			 */
			@Override
			public void setEnabled(boolean b)
			{
				// A field disabled at the field level blocks the component from being enabled
				// directly.
				if(b==true && !Password.this.isEnabled())
					return;
				super.setEnabled(b);
			}
		};
	}
}
