/*
 * Shows a numeric field beside a drop-down of entries written as number, ')' and description, and
 * keeps the two in step. The constructor takes the field length from the longest code and builds a
 * zero mask of that length. It then adds a validation that compares the field's integer value with
 * each code, selecting the matching row or setting an error message. pintaComponente must be
 * called once the text component has a parent: it places the combo to its right, mirrors its
 * enabled state, opens the list on F1 and writes the chosen code back when the list closes.
 * getDisplay maps a stored code back to its full entry.
 */
package com.dradero.campos;

import com.dradero.util.Inicio;
import com.dradero.util.Validacion;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class Enumerado extends NumeroAbstract
{

    /**
     * Entries as code)description. Codes must parse as integers for the validation, and each entry
     * needs text after ')' for the sizing loop.
     */
    private String[] lista;
    public JComboBox display;

    /**
     * Selected item of the combo model; null means no selection, which getSelectedIndex reports as
     * -1.
     */
    private String gda;
    /**
     * Shared by all instances and replaced by each constructor; it stays null if no Robot could
     * ever be created.
     */
    private static Robot robot;

    public Enumerado( String... lista )
    {
        this.lista = lista;

        // Minimal model over lista that ignores listeners, so selection changes send no events and
        // callers repaint the combo themselves.
        ComboBoxModel model = new ComboBoxModel()
        {

            public void setSelectedItem( Object anItem )
            {
                gda = (String) anItem;
            }

            public Object getSelectedItem()
            {
                if( gda == null )
                    return null;

                return gda;
            }

            public int getSize()
            {
                return lista.length;
            }

            public Object getElementAt( int index )
            {
                if( index < 0 || index >= lista.length )
                    return null;

                return lista[index];
            }

            public void addListDataListener( ListDataListener l )
            {
            }

            public void removeListDataListener( ListDataListener l )
            {

            }

        };

        display = new JComboBox( model )
        {
            // Compares each entry's text with the selected item and returns the first equal
            // position, or -1 when nothing is selected.
            @Override
            public int getSelectedIndex()
            {
                Object sObject = dataModel.getSelectedItem();
                int c = dataModel.getSize();
                for( int i = 0; i < c; i++ )
                {
                    Object obj = dataModel.getElementAt( ( i ) ).toString();
                    if( obj != null && obj.equals( sObject ) )
                    {
                        return i;
                    }
                }
                return -1;
            }

        };

        // Sets black text on each cell just before painting, overriding whatever colour the
        // default renderer chose for that row.
        display.setRenderer( new DefaultListCellRenderer()
        {
            @Override
            public void paint( Graphics g )
            {
                setForeground( Color.BLACK );
                super.paint( g );
            }
        }
        );

        // Field length is the longest code. sizeDisplay is the longest description rounded up to a
        // multiple of five, so 7 gives 10. Reading tmp[1] throws for an entry with nothing after
        // ')'.
        super.setTotSize( 0 );
        sizeDisplay = 0;
        for( String string : lista )
        {
            String[] tmp = string.split( "[)]" );
            if( tmp[0].length() > super.getTotSize() )
                super.setTotSize( tmp[0].length() );
            if( tmp[1].length() > sizeDisplay )
                sizeDisplay = tmp[1].length();
        }
        int tmpInt = sizeDisplay / 5;
        tmpInt *= 5;
        if( tmpInt < sizeDisplay )
            sizeDisplay = tmpInt + 5;
        else
            sizeDisplay = tmpInt;

        // Builds a mask of zeros as long as the longest code: codes 1 and 12 give "00".
        super.mascara = "";
        for( int i = 0; i < super.getTotSize(); i++ )
        {
            super.mascara += "0";
        }

        super.init();

        super.addValidacion( new Validacion()
        {

            // Matches numerically, so field text "01" matches code "1", and the field text itself
            // is not rewritten. After the loop ent holds either the match or the last code, so the
            // final test catches a miss. With an empty list ent stays 0, and empty or non-numeric
            // text, read as 0, passes.
            public boolean valida()
            {
                int tmp = Enumerado.this.getInt();
                int ent = 0;
                for( int i = 0; i < lista.length; i++ )
                {
                    ent = Integer.parseInt( lista[i].split( "[)]" )[0] );
                    if( ent == tmp )
                    {
                        display.setSelectedIndex( i );
                        display.repaint();
                        break;
                    }
                }
                if( ent != tmp )
                {
                    display.setSelectedIndex( -1 );
                    display.repaint();
                    mensajeError = "Valor no permitido para este campo.";
                    return false;
                }
                return true;
            }

        }
        );

        // A failed Robot creation is swallowed and leaves robot as it was.
        try
        {
            robot = new Robot();
        }
        catch( AWTException e1 )
        {
            
        }

    }

    /**
     * Holds the value last returned by getInt.
     */
    private int num = 0;
    /**
     * The codes alone, built on the first getDisplay call and kept afterwards.
     */
    String[] listaTmp;

    /**
     * Empty or non-numeric text gives 0, so it cannot be told apart from a real code 0.
     */
    public int getInt()
    {
        num = 0;
        try
        {
            num = Integer.parseInt( getDato() );
        }
        catch( NumberFormatException e )
        {
        }

        return num;
    }

    /**
     * Compares strings exactly, unlike the numeric validation. With entries 1)Uno and 2)Dos, "2"
     * returns "2)Dos", but "02" returns an empty string.
     */
    public String getDisplay( String dato )
    {
        String[] tmp;

        if( listaTmp == null )
        {
            listaTmp = new String[lista.length];
            for( int ind = 0; ind < lista.length; ind++ )
            {
                tmp = lista[ind].split( "[)]" );
                listaTmp[ind] = tmp[0];
            }
        }

        for( int ind = 0; ind < listaTmp.length; ind++ )
        {
            if( listaTmp[ind].equals( dato ) )
            {
                return lista[ind];
            }
        }

        return "";
    }

    private int sizeDisplay;

    public int pintaComponente()
    {
        // Keeps the combo's own preferred width and takes the height from Inicio.altoLetra. The
        // combo is not focusable, so tabbing stays on the text field.
        display.setPreferredSize( new Dimension( display.getPreferredSize().width, Inicio.altoLetra - 1 ) );
        display.setFocusable( false );
        display.setLightWeightPopupEnabled( false );

        // Follows later enable changes of the text component; the line after the listener copies
        // the current state.
        getComponent().addPropertyChangeListener( "enabled", new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent evt )
            {
                display.setEnabled( evt.getNewValue().toString().equals( "true" ) );
            }
        }
        );
        display.setEnabled( isEnabled() );

        // Requires the text component to have a parent already; the combo is placed just right of
        // it and one pixel lower.
        getComponent().getParent().add( display );
        display.setBounds( (int) getComponent().getBounds().getMaxX(), getComponent().getY() + 1, display.getPreferredSize().width, (int) display.getPreferredSize().height );
        getComponent().addKeyListener( keyListenerEnumerado );

        display.addPopupMenuListener( new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible( PopupMenuEvent e )
            {
            }

            // The code write is queued as a later event-queue task, so focus returns to the text
            // field and the combo becomes unfocusable first. The selection is read only when that
            // task runs, and an empty value is written if nothing is selected.
            public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
            {
                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        if( display.getSelectedIndex() >= 0
                                && display.getSelectedIndex() < lista.length )
                        {
                            Enumerado.super.setDato( lista[display.getSelectedIndex()].split( "[)]" )[0] );
                        }
                        else
                        {
                            Enumerado.super.setDato( "" );
                        }
                    }
                });

                getComponent().requestFocus();
                display.setFocusable( false );
            }

            public void popupMenuCanceled( PopupMenuEvent e )
            {
            }

        }
        );

        // Returns the x coordinate just past the combo's right edge.
        int gdaX = (int) display.getBounds().getMaxX();

        return gdaX;
    }

    Enumerado combo;

    /**
     * Each row allocated here is replaced by a fresh array from occurs(times), so every cell holds
     * an independent clone.
     */
    public Enumerado[][] occurs( int times, int times1 )
    {
        Enumerado[][] component2;
        component2 = new Enumerado[times][times1];
        for( int i = 0; i < times; i++ )
        {
            component2[i] = occurs( times1 );
        }
        return component2;
    }

    public Enumerado[] occurs( int times )
    {
        Enumerado[] component2;
        component2 = new Enumerado[times]; // ahora sí se generan las referencias
        for( int i = 0; i < times; i++ )
        {
            component2[i] = clone();  // generar una instancia dentro de la 
            // respectiva referencia
        }
        return component2;
    }

    @Override
    public Enumerado clone()
    {
        // Copies only the entry array reference and the name; the current value is not carried
        // over.
        Enumerado campo = new Enumerado( lista );
        campo.setName( getName() );

        return campo;
    }

    /**
     * On F1 the combo becomes focusable and requests focus, and the Robot sends a synthetic F4
     * press and release, relying on the combo's key binding to open its list.
     */
    KeyListener keyListenerEnumerado = new KeyAdapter()
    {

        public void keyPressed( KeyEvent e )
        {
            if( e.getKeyCode() == KeyEvent.VK_F1 )
            {
                display.setFocusable( true );
                display.requestFocus();

                robot.keyPress( KeyEvent.VK_F4 ); //to open combo
                robot.keyRelease( KeyEvent.VK_F4 ); //to open combo
            }
        }

    };

    @Override
    public void setEnabled( boolean enabled )
    {
        super.setEnabled( enabled );
        // display is null until the constructor assigns it, so calls made before then reach only
        // the superclass.
        if( display != null )
        {
            display.setEnabled( enabled );
        }
    }

}
