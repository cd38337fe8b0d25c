package com.dradero.campos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JTextField;

/**Clase que permite especificar campos con la característica REDEFINES*/
public class Redefines extends AbstractCampo
{

	/**Sub campos que componen el redefines. Están todos juntos y pegados
	 */
	public AbstractCampo subCampo[];//se supone que cada uno tiene su naturaleza
	/**Alineación que tiene cada uno de los componentes de los subcampos
	 */
	int alineacion[];
	/**Pixeles que tiene cada uno de los subcampos
	 */
	public int ancho[];
	/**Crea un campo redefines que es la suma de todos los sub campos
	 * @param subCampo
	 */
	public Redefines(AbstractCampo... subCampo)
	{
		this.subCampo = subCampo;
		alineacion=new int[subCampo.length];
		int cols=0;
		for(int i=0;i<subCampo.length;i++)
		{
			// Every subfield's component must be a JTextField, or the cast throws.
			alineacion[i]=((JTextField)subCampo[i].getComponent()).getHorizontalAlignment();
			cols+=subCampo[i].getTotSize();
			// Each subfield keeps a link back to this parent.
			subCampo[i].redefinesParent=this;
		}
		setTotSize(cols);
		init();
	}
	@Override
	/**Devuelve el texto total de los campos que lo integran
	 */
	public String getDato()
	{
		String tmp="",str;
		for(AbstractCampo xCampo : subCampo)
		{
			str=xCampo.getDato();
			// Only Texto parts are right-padded to their size, so that each part keeps its fixed
			// position in the string.
			if(xCampo instanceof Texto)
				while(str.length()<xCampo.getTotSize())
					str+=" ";
			tmp+=str;
		}
		return tmp;
	}
	@Override
	/**Establece tantos validado como el valor indicado*/
	public void setValidado(boolean validado)
	{
		for (AbstractCampo xCampo : subCampo)
			xCampo.setValidado(validado);
		//se supone que todos son iguales
	}
	@Override
	/**Habilita o deshabilita todos los subcampos*/
	public void setEnabled(boolean enable)
	{
		for (AbstractCampo xCampo : subCampo)
			xCampo.setEnabled(enable);
	}
	
	/**Ajusta los anchos de los componentes para que se vea bien. Se ajusta en tamaño a la cantidad de caracteres explicitamente tecleados.
	 */
	public static void ajustaAncho(AbstractCampo subCampo[])
	{
		int posX=subCampo[0].getComponent().getBounds().x;
		String tmp;
		int size;
		for(AbstractCampo xCampo : subCampo)
		{
			tmp=xCampo.getDato();
			if(tmp==null)
				tmp="";
			size=0;
			if(xCampo.getComponent().getGraphics()!=null && xCampo.getComponent().getGraphics().getFontMetrics()!=null)
				size=xCampo.getComponent().getGraphics().getFontMetrics().stringWidth(tmp);
			// Each part gets at least 10 pixels, so an empty or not yet painted part stays
			// visible.
			if(size<10)
				size=10;
			xCampo.getComponent().setBounds(posX,xCampo.getComponent().getBounds().y,size+2,xCampo.getComponent().getBounds().height);
			posX+=xCampo.getComponent().getBounds().width;
		}
	}
	@Override
	/**Cargar los campos con los valores. Divide el String suministrado y carga cada campo*/
	public void setDato(String cad)
	{
		// The subfields are written only when the joined text actually changes.
		if(super.getDato().equals(cad))
			return;
		//separo cada campo
		String tmp[]=separaCampos(cad);
		cad="";
		for(int i=0;i<tmp.length;i++)
		{
			subCampo[i].setDato(tmp[i]);
			cad+=tmp[i];
		}
	}
	/**Divide el string en un trozo por cada subcampo de redefines
	 */
	public String[] separaCampos(String cad)
	{
		String tmp[]=new String[subCampo.length];//devolverá tantos strings como campos
		for(int i=0;i<tmp.length;i++)
			tmp[i]="";
		int ind,indSub;
		ind=indSub=0;
		for(int i=0;i<cad.length();i++)
		{
			ind++;
			// Moves to the next subfield once the current one's column count is filled, e.g.
			// columns 2 and 3 split "ABCDE" into "AB" and "CDE".
			if(ind>((JTextField)subCampo[indSub].getComponent()).getColumns())
			{
				ind=1;
				indSub++;
			}
			// Text longer than all the columns together throws ArrayIndexOutOfBoundsException.
			tmp[indSub]+=cad.charAt(i);
		}
		return tmp;
	}
	public String getDatoDelim()
	{
		return "'"+getDato().replace("'", "''")+"'";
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
	public MouseListener mouseListenerRedefines=new MouseAdapter()
	{
		@Override
		public void mouseReleased(MouseEvent evt)
		{
			ajustaAncho(subCampo);
		}
	};
	public KeyListener keyListenerRedefines=new KeyAdapter()
	{
		@Override
		public void keyReleased(KeyEvent evt)
		{
			ajustaAncho(subCampo);
		}
	};
	@Override
	public void inicializa()
	{
		setDato("");
		datoLeido="";
	}
	@Override
	public boolean isInicializado()
	{
		// Returns true if any single subfield is still at its initial value.
		boolean isIni=false;
		for(AbstractCampo campo : subCampo)
			if(campo.isInicializado())
				isIni=true;
		return isIni;
	}
	@Override
	public void validaInsert(ArrayList<XCampo> array)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
	@Override
	public Redefines clone()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
