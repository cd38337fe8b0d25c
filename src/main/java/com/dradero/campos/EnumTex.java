/*
 * Pairs a text field with a drop-down list of entries written as code, closing parenthesis and
 * description, and keeps the two in step. The constructor sizes the field to the longest code and
 * the list to the longest entry. It also installs a validation that matches the typed text against
 * the codes, ignoring case, and selects the matching row. pintaComponente must run once the text
 * component already sits in a container, because it adds the combo to that same parent. It also
 * mirrors the enabled state, opens the list on F1 and writes the chosen code back when the list
 * closes.
 */
package com.dradero.campos;

import com.dradero.util.Inicio;
import com.dradero.util.Validacion;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class EnumTex extends Texto
{

    /**
     * Entries in the form code)description; only the text before the first ')' is the stored
     * value, and clones share this same array.
     */
    public String[] lista;
    public JComboBox display;

    /**
     * Selected item of the combo model; null means no selection, which getSelectedIndex reports as
     * -1.
     */
    private String gda;
    /**
     * Shared by all instances and replaced by each constructor; it stays null if no Robot could
     * ever be created, for example when the environment is headless.
     */
    private static Robot robot;
    /**
     * Combo width in characters: the longest whole entry, rounded up to a multiple of five.
     */
    private int sizeDisplay;

    EnumTex combo;

    public EnumTex( String... lista )
    {
        super( 0 );
        this.lista = lista;

        // Minimal model over lista that ignores listener registration, so selection changes send
        // no events and the callers repaint the combo themselves.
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

        // The text part gets the length of the longest code and the combo the length of the
        // longest full entry; an entry without ')' counts wholly as a code.
        super.setTotSize( 0 );
        sizeDisplay = 0;
        for( String string : lista )
        {
            String[] tmp = string.split( "[)]" );
            if( tmp[0].length() > super.getTotSize() )
                super.setTotSize( tmp[0].length() );
            if( string.length() > sizeDisplay )
                sizeDisplay = string.length();
        }
        // Rounds up to a multiple of five: 12 becomes 15, while 10 stays 10.
        int tmpInt = sizeDisplay / 5;
        tmpInt *= 5;
        if( tmpInt < sizeDisplay )
            sizeDisplay = tmpInt + 5;
        else
            sizeDisplay = tmpInt;

        super.init();

        addValidacion( new Validacion()
        {

            // Upper-cases both sides, so typing "ab" matches a code "AB"; on a match the row is
            // selected and the field is rewritten in the code's own case. After the loop entMay
            // holds either the matched code or the last code tried, so the final test detects a
            // miss. With an empty list and empty text the validation still passes.
            public boolean valida()
            {
                String tmp = EnumTex.super.getDato();
                String tmpMay = tmp.toUpperCase();
                String entMay = ""; 
                for( int i = 0; i < lista.length; i++ )
                {
                    String ent = lista[i].split( "[)]" )[0];
                    entMay = ent.toUpperCase();
                    if( entMay.equals( tmpMay ) )
                    {
                        display.setSelectedIndex( i );
                        display.repaint();
                        EnumTex.super.setDato( ent );
                        break;
                    }
                }
                    if( !entMay.equals( tmpMay ) )
                    {
                        display.setSelectedIndex( -1 );
                        display.repaint();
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

    public int pintaComponente()
    {
        // Width is the character count scaled by Inicio.anchoLetra. The combo is not focusable, so
        // keyboard traversal stays on the text field, and it uses a heavyweight popup.
        display.setPreferredSize( new Dimension( sizeDisplay * Inicio.anchoLetra, Inicio.altoLetra - 1 ) );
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

            // Whenever the list closes, writes the selected code, or an empty value when no row is
            // selected, then returns focus to the text field and makes the combo unfocusable
            // again.
            public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
            {
                if( display.getSelectedIndex() >= 0
                        && display.getSelectedIndex() < lista.length )
                {
                    EnumTex.super.setDato( lista[display.getSelectedIndex()].split( "[)]" )[0] );
                }
                else
                {
                    EnumTex.super.setDato( "" );
                }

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

    /**
     * Each row allocated here is replaced by a fresh array from occurs(times), so every cell ends
     * up holding an independent clone.
     */
    public EnumTex[][] occurs( int times, int times1 )
    {
        EnumTex[][] component2;
        component2 = new EnumTex[times][times1];
        for( int i = 0; i < times; i++ )
        {
            component2[i] = occurs( times1 );
        }
        return component2;
    }

    public EnumTex[] occurs( int times )
    {
        EnumTex[] component2;
        component2 = new EnumTex[times]; // ahora sí se generan las referencias
        for( int i = 0; i < times; i++ )
        {
            component2[i] = clone();  // generar una instancia dentro de la 
            // respectiva referencia
        }
        return component2;
    }

    @Override
    public EnumTex clone()
    {
        // Copies only the entry array reference and the name; the current value is not carried
        // over.
        EnumTex campo = new EnumTex( lista );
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
