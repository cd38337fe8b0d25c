/*
 * Numeric field whose value is always read back as a BigDecimal through getBigDecimal, so every
 * calculation works on the decimal text shown in the field. The arithmetic methods return a new
 * BigDecimal and leave the field's own data untouched; to store a result, pass it to setDato.
 * Comparisons use compareTo, so scale is ignored and 5.00 counts as equal to 5. The mask sets the
 * size, the sign and the number of decimals. The occurs methods build one- and two-dimensional
 * arrays of blank copies made by clone.
 */
package com.dradero.campos;

import java.math.BigDecimal;

/**Campos que contienen números. Trabaja guardando y usando siempre la casa decimal internamente. En ningún caso usa enteros*/
public class Numero extends NumeroAbstract
{
	public boolean tipoSaldo=false;
	public Numero(String mascara)
	{
		this(mascara,false);
	}
	/**
	 * @param mascara ejemplos:"-####.###" será entre -9999 y 9999 con 3 decimales, "##,###.#" serán entre 0 y 99999.9 positivos (por el formato)
	 * @param tipoSaldo
	 */
	public Numero(String mascara,boolean tipoSaldo)
	{
		this.tipoSaldo=tipoSaldo;
		this.mascara=mascara;
		// init runs first and turns a '-' in the mask into '#'. The length stays the same, so the
		// decimal count below is unaffected.
		init();
		// contamos cuantos decimales tiene
		for(int i=0;i<mascara.length();i++)
		{
			// Counts the characters after the last '.' in the mask. For "-####.###", which is 9
			// long with the dot at index 5, decimales is 9-5-1=3. A mask with no dot keeps 0.
			if (mascara.toCharArray()[i]=='.')
			{				
				decimales=mascara.length()-i-1;
			}
		}
	}
	/**Carga el campo con un double
	 * @param dato
	 */
	public void setDato(double dato)
	{
		// valueOf goes through the shortest decimal text of the double, so 0.1 stays "0.1".
		// toPlainString writes 1e10 as "10000000000" rather than in exponent form.
		setDato(BigDecimal.valueOf(dato).toPlainString());
	}
	public BigDecimal divide(BigDecimal divisor)
	{
		// Keeps exactly 6 decimals and truncates, so 10/3 gives 3.333333. A zero divisor throws
		// ArithmeticException.
		return getBigDecimal().divide(divisor, 6, BigDecimal.ROUND_DOWN);
	}
	public BigDecimal divide(Entero divisor)
	{
		return divide(divisor.getInt());
	}
	public BigDecimal divide(int divisor)
	{
		return divide(new BigDecimal(divisor));
	}
	public BigDecimal divide(double divisor)
	{
		// new BigDecimal(double) keeps the exact binary value, so 0.1 here is not exactly one
		// tenth.
		return divide(new BigDecimal(divisor));
	}
	/**
	 * @param divisor the divisor of the division
	 * @return a {@code BigDecimal} that divide {@code this} / {@code divisor}.
	 * @see #divide(BigDecimal)
	 */
	public BigDecimal divide(Numero divisor)
	{
		return divide(divisor.getBigDecimal());
	}
	public BigDecimal multiply(BigDecimal multiplicador)
	{
		return getBigDecimal().multiply(multiplicador);
	}
	public BigDecimal multiply(int multiplicador)
	{
		return multiply(new BigDecimal(multiplicador));
	}
	public BigDecimal multiply(Numero multiplicador)
	{
		return multiply(multiplicador.getBigDecimal());
	}
	public BigDecimal multiply(String numero)
	{
		try
		{
			// Thousands commas are stripped before parsing. Text that still fails to parse counts
			// as zero, so adding "abc" leaves the value unchanged.
			tmpBigDecimal=new BigDecimal(numero.replace(",", "").trim());
		}
		catch(NumberFormatException e)
		{
			tmpBigDecimal=BigDecimal.ZERO;
		}
		return multiply(tmpBigDecimal);
	}
	public BigDecimal multiply(double multiplicador)
	{
		return multiply(new BigDecimal(multiplicador));
	}
	private BigDecimal tmpBigDecimal;
	public BigDecimal porcentaje(Numero porciento)
	{
		return porcentaje(porciento.getBigDecimal());
	}
	/**Devuelve un valor con la formula X*porcentaje/100
	 * 
	 * @param porcentaje
	 * @return
	 */
	public BigDecimal porcentaje(BigDecimal porcentaje)
	{
		// Dividing by 100 always terminates, so the unscaled divide is fine. For example, 200 with
		// 15 gives 200*0.15=30.00.
		return getBigDecimal().multiply(porcentaje.divide(new BigDecimal(100)));
	}
	public BigDecimal add(BigDecimal sumando)
	{
		return getBigDecimal().add(sumando);
	}
	public BigDecimal add(int sumando)
	{
		return add(new BigDecimal(sumando));
	}
	public BigDecimal add(Numero sumando)
	{
		return add(sumando.getBigDecimal());
	}
	public BigDecimal add(String numero)
	{
		try
		{
			tmpBigDecimal=new BigDecimal(numero.replace(",", "").trim());
		}
		catch(NumberFormatException e)
		{
			tmpBigDecimal=BigDecimal.ZERO;
		}
		return add(tmpBigDecimal);
	}
	public BigDecimal subtract(BigDecimal sustraendo)
	{
		return getBigDecimal().subtract(sustraendo);
	}
	public BigDecimal subtract(int sustraendo)
	{
		return subtract(new BigDecimal(sustraendo));
	}
	public BigDecimal subtract(Numero sustraendo)
	{
		return subtract(sustraendo.getBigDecimal());
	}
	public BigDecimal subtract(String numero)
	{
		try
		{
			tmpBigDecimal=new BigDecimal(numero.replace(",", "").trim());
		}
		catch(NumberFormatException e)
		{
			tmpBigDecimal=BigDecimal.ZERO;
		}
		return subtract(tmpBigDecimal);
	}
	public boolean mayorQue(int num)
	{
		return getBigDecimal().compareTo(new BigDecimal(num))>0;
	}
	public boolean mayorIgualQue(int num)
	{
		return getBigDecimal().compareTo(new BigDecimal(num))>=0;
	}
	public boolean menorQue(int num)
	{
		return getBigDecimal().compareTo(new BigDecimal(num))<0;
	}


	public boolean menorIgualQue(int num)
	{
		return getBigDecimal().compareTo(new BigDecimal(num))<=0;
	}
	public boolean mayorQue(BigDecimal num)
	{
		return getBigDecimal().compareTo(num)>0;
	}
	public boolean mayorIgualQue(BigDecimal num)
	{
		return getBigDecimal().compareTo(num)>=0;
	}
	public boolean menorQue(BigDecimal num)
	{
		return getBigDecimal().compareTo(num)<0;
	}
	public boolean menorIgualQue(BigDecimal num)
	{
		return getBigDecimal().compareTo(num)<=0;
	}
	public boolean mayorQue(Numero num)
	{
		return getBigDecimal().compareTo(num.getBigDecimal())>0;
	}
	public boolean menorQue(Numero num)
	{
		return getBigDecimal().compareTo(num.getBigDecimal())<0;
	}
	public boolean mayorIgualQue(Numero num)
	{
		return getBigDecimal().compareTo(num.getBigDecimal())>=0;
	}
	public boolean menorIgualQue(Numero num)
	{
		return getBigDecimal().compareTo(num.getBigDecimal())<=0;
	}
	public Numero[][] occurs(int sz1, int sz2)
	{
		Numero campos[][]=new Numero[sz1][sz2];
		// The inner arrays allocated above are replaced, row by row, with freshly cloned rows.
		for(int i=0;i<sz1;i++)
			campos[i]=occurs(sz2);
		return campos;
	}
	public Numero[] occurs(int sz1)
	{
		Numero campos[]=new Numero[sz1];
		for(int i=0;i<sz1;i++)
			campos[i]=clone();
		return campos;
	}
	@Override
	/**Devuelve una copia IDENTICA, exceptuando el DATO
	 */
	public Numero clone()
	{
		// mascara already has '-' replaced by '#', so the new field would not detect the sign on
		// its own; the next lines copy conSigno explicitly.
		Numero campo=new Numero(mascara,tipoSaldo);
		campo.setName(getName());
		campo.conSigno=conSigno;
		return campo;
	}
}
