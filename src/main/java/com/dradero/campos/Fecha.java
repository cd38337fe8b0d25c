/*
 * Holds a date as yyyy-MM-dd text and turns it into java.util.Date for comparisons and day
 * arithmetic. Typed input is filtered to digits and separators. The validation then normalises it:
 * it clears 1900-01-01, pads and clamps the digits, and reformats through a lenient parse. The
 * comparison and arithmetic methods all go through getDate, while the long-form methods spell the
 * stored text with Spanish month names. Empty text, 0000-00-00 and 1900-01-01 all count as unset.
 */
package com.dradero.campos;

import com.dradero.util.Fpesos;
import com.dradero.util.Validacion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Campo para datos de fecha. El formato debe ser aaaa-mm-dd
 *
 */
public class Fecha extends AbstractCampo
{

    /**
     * Per-instance formatters, lenient by default, so an impossible day such as 31 February rolls
     * into the next month instead of failing.
     */
    private final SimpleDateFormat AAAA_MM_DD = new SimpleDateFormat( "yyyy-MM-dd" );
    private final SimpleDateFormat AAAAMMDD = new SimpleDateFormat( "yyyyMMdd" );

    public void setDato( Date date )
    {
        setDato(AAAA_MM_DD.format(date));
    }
    
    /**
     * Needs the exact 10-character form: 2024-03-05 gives "05 de marzo de 2024", keeping the day's
     * leading zero. Any other length, or a month outside 1-12, gives an empty string.
     */
    public String getFechaLarga()
    {
        String tmp = getDato();
        if( tmp.length() == 10 )
        {
            String ano = tmp.substring( 0, 4 );
            String mes = tmp.substring( 5, 7 );
            String dia = tmp.substring( 8, 10 );

            try
            {
                int intMes = Integer.parseInt( mes );

                String[] meses =
                {
                    "enero", "febrero", "marzo", "abril", "mayo",
                    "junio", "julio", "agosto", "septiembre", "octubre",
                    "noviembre", "diciembre"
                };

                if( intMes > 0 && intMes < 13 )
                {
                    return dia + " de " + meses[intMes - 1] + " de " + ano;
                }
                else
                {
                    return "";
                }
            }
            catch( NumberFormatException e )
            {
                return "";
            }

        }
        else
        {
            return "";
        }

    }
    
    /**
     * Same checks as getFechaLarga, but Fpesos spells out the day and the year, read through
     * Entero fields two and four digits wide.
     */
    public String getFechaConLetra()
    {
        String tmp = getDato();
        if( tmp.length() == 10 )
        {
            String ano = tmp.substring( 0, 4 );
            String mes = tmp.substring( 5, 7 );
            String dia = tmp.substring( 8, 10 );

            try
            {
                int intMes = Integer.parseInt( mes );

                String[] meses =
                {
                    "enero", "febrero", "marzo", "abril", "mayo",
                    "junio", "julio", "agosto", "septiembre", "octubre",
                    "noviembre", "diciembre"
                };

                if( intMes > 0 && intMes < 13 )
                {
                    Fpesos fpesos = new Fpesos();
                    
                    Entero entero = new Entero("00");
                    entero.setDato( dia );
                    String strDias = fpesos.convertirLetras( entero, false );
                    
                    entero = new Entero("0000");
                    entero.setDato( ano );
                    String strAños = fpesos.convertirLetras( entero, false );
                    
                    return strDias + " dias de " + meses[intMes - 1] + " de " + strAños;
                }
                else
                {
                    return "";
                }
            }
            catch( NumberFormatException e )
            {
                return "";
            }

        }
        else
        {
            return "";
        }

    }

    /**
     * Removes the dashes and parses yyyyMMdd. Empty or unparseable text falls back to parsing an
     * all-zero string, and null comes back only if that also fails.
     */
    public Date getDate()
    {
        String tmp = getDato().replace( "-", "" );

        try
        {
            return AAAAMMDD.parse( tmp );
        }
        catch( ParseException ex )
        {
            try
            {
                return AAAAMMDD.parse( "00000000" );
            }
            catch( ParseException ex1 )
            {
                return null;
            }
        }

    }

    public boolean mayorQue( Fecha fecha )
    {
        return getDate().after( fecha.getDate() );
    }

    public boolean menorQue( Fecha fecha )
    {
        return getDate().before( fecha.getDate() );
    }

    /**
     * Defined as "not before", so equal dates count; menorIgualQue does the same with "after".
     */
    public boolean mayorIgualQue( Fecha fecha )
    {
        return !getDate().before( fecha.getDate() );
    }

    public boolean menorIgualQue( Fecha fecha )
    {
        return !getDate().after( fecha.getDate() );
    }

    public boolean igual( Fecha fecha )
    {
        return igual( fecha.getDate() );
    }

    /**
     * Formatting and re-parsing the argument drops its time of day, so 2024-03-05 14:30 equals a
     * field holding 2024-03-05.
     */
    public boolean igual( Date fecha )
    {
        String strFecha = AAAAMMDD.format( fecha );
        try
        {
            return getDate().equals( AAAAMMDD.parse( strFecha ) );
        }
        catch( ParseException ex )
        {
            return false;
        }
    }

    /**
     * Moves by whole 24-hour blocks. The L suffix makes the product a long, so large day counts do
     * not overflow int.
     */
    public Date subtractDias( int dias )
    {
        return new Date( getDate().getTime() - ( dias * 86400000L ) );
    }

    public Date agregaDias( int dias )
    {
        return new Date( getDate().getTime() + ( dias * 86400000L ) );
    }

    /**
     * Counts days inclusively: 2024-03-05 minus 2024-03-01 is 4 days, returned as 5. The same date
     * gives 1 and an earlier date gives 0. Rounding absorbs a span that is an hour short or long.
     */
    public int subtractFecha( Fecha sustraendo )
    {
        long wNum = getDate().getTime() - sustraendo.getDate().getTime();
        if( wNum < 0 )
            return 0;
        else
        {
            double dias = wNum / 86400000.0;
            int tmp = (int)Math.round(dias);
            
            return tmp + 1;
        }
    }
    
    /**
     * Keeps only digits, '-' and '/', so "a2024/3" becomes "2024/3".
     */
    @Override
    String myInsertString( String str )
    {
        String result = "";
        for( int i = 0; i < str.length(); i++ )
        {
            if( Character.isDigit( str.toCharArray()[i] )
                    || str.toCharArray()[i] == '-'
                    || str.toCharArray()[i] == '/' )
            {
                result += str.charAt( i );
            }
        }
        return result;

    }

    public Fecha()
    {
        // Ten characters fits yyyy-MM-dd; init runs only after the size is set.
        setTotSize( 10 );

        init();

        addValidacion( new Validacion()
        {

            // Normalises rather than rejects. For example, "2024-3-5" becomes the digits 202435,
            // padded to 20243500; month 35 is reset to 01 and day 00 to 01, which stores
            // 2024-01-01. Only a parse failure returns false.
            public boolean valida()
            {
                String text = Fecha.super.getDato();
                // 1900-01-01 means no date, so it is cleared and accepted by the empty check that
                // follows.
                if( text.equals( "1900-01-01" ) )
                {
                    text = "";
                    setDato( "" );
                }
                if( text.equals( "" ) )
                {
                    return true;
                }

                String tmp = "";
                for( int i = 0; i < text.length(); i++ )
                {
                    if( Character.isDigit( text.toCharArray()[i] ) )
                        tmp += text.charAt( i );
                }
                text = tmp;
                
                // Missing digits become zeros, which the month and day checks then raise to 01.
                for( int i = text.length(); i < 8; i++ )
                    text += "0";

                // Years before 1900 become 1900, so 00230101 turns into 19000101.
                if( Integer.parseInt( text.substring( 0, 4 ) ) < 1900 )
                    text = "1900" + text.substring( 4, 8 );

                if( ( Integer.parseInt( text.substring( 4, 6 ) ) < 1 )
                        | ( Integer.parseInt( text.substring( 4, 6 ) ) > 12 ) )
                    text = text.substring( 0, 4 ) + "01" + text.substring( 6, 8 );

                if( ( Integer.parseInt( text.substring( 6, 8 ) ) < 1 )
                        | ( Integer.parseInt( text.substring( 6, 8 ) ) > 31 ) )
                    text = text.substring( 0, 6 ) + "01";

                try
                {
                    Date date = AAAAMMDD.parse( text );
                    text = AAAA_MM_DD.format( date );

                    // Writes back only when normalisation changed the text.
                    if( !Fecha.super.getDato().equals( text ) )
                        Fecha.super.setDato( text );
                }
                catch( ParseException e )
                {
                    return false;
                }

                return true;

            }

        }
        );
    }

    /**
     * Each row allocated here is replaced by a fresh array from occurs(times), so every cell holds
     * an independent clone.
     */
    public Fecha[][] occurs( int times, int times1 )
    {
        Fecha[][] component2;
        component2 = new Fecha[times][times1];
        for( int i = 0; i < times; i++ )
        {
            component2[i] = occurs( times1 );
        }
        return component2;
    }

    public Fecha[] occurs( int times )
    {
        Fecha[] component2;
        component2 = new Fecha[times]; // ahora sí se generan las referencias
        for( int i = 0; i < times; i++ )
        {
            component2[i] = clone();  // generar una instancia dentro de la 
                                      // respectiva referencia
        }
        return component2;
    }

    @Override
    public Fecha clone()
    {
        // Only the name is copied; the new field starts without this one's date.
        Fecha campo = new Fecha();
        campo.setName( getName() );
        
        return campo;
    }

    /**
     * Wraps the text in single quotes, as in '2024-03-05'.
     */
    @Override
    public String getDatoDelim()
    {
        return "'" + getDato() + "'";
    }
    
    @Override
    public void inicializa()
    {
        // Also clears the inherited datoLeido.
        setDato("");
        datoLeido = "";
    }
    
    @Override
    public boolean isInicializado()
    {
        // Any of the three sentinel texts counts as no date.
        return getDato().equals("")
                ||  getDato().equals("0000-00-00")
                ||  getDato().equals("1900-01-01");
    }
    
    @Override
    public void validaInsert( ArrayList<XCampo> array )
    {
        // Adds this field only when it holds a real date.
        if( ! isInicializado() )
            array.add( this );
    }
    
}
