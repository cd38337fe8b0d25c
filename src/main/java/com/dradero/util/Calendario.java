/*
 * Builds a date picker for a Fecha field from a month combo, a year spinner and a 6x7 grid of day
 * labels running Sunday to Saturday. Changing the month or year refills the grid through
 * actualizaFecha and carries the selected day over; setSelected keeps that label in day and
 * highlights it. Clicking a day, or pressing Enter in the grid, writes the date in regresaFecha
 * and closes with Inicio.cancel, while Escape closes without writing. Tab and Shift+Tab cycle
 * month, year and grid through explicit key handlers.
 */
package com.dradero.util;

import com.dradero.campos.Fecha;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Calendario extends ArmaPanel implements FocusListener {
    
    private JComboBox meses;
    private GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Six week rows fit any month: at most 6 leading blanks plus 31 days is 37 of the 42 cells.
     */
    private JPanel daysGrid = new JPanel(new GridLayout(6, 7, 0, 0));
    private JPanel titGrid = new JPanel(new GridLayout(1, 7, 0, 0));
    private JSpinner año = new JSpinner();
    /**
     * Indexed days[row][col] with column 0 as Sunday; blank text marks a cell outside the month.
     */
    private JLabel[][] days = new JLabel[6][7];
    private JLabel[] tits = new JLabel[7];
    /**
     * Column of the 1st, from 0 for Sunday through 6 for Saturday; it is set in actualizaFecha and
     * used to map a day number to a cell.
     */
    private int offset;
    /**
     * Number of days in the shown month, bounding keyboard moves.
     */
    private int lastDay;
    /**
     * Currently selected label; null until the first setSelected.
     */
    private JLabel day;
    private Fecha campo;
    /**
     * Text field of the year spinner, the Tab stop between month and grid.
     */
    private JFormattedTextField tf;
    
    public Calendario(Fecha campo) {
        
        setName("Seleccione la Fecha");
        this.campo = campo;
        
        initComponents();
        
    }
    
    private void initComponents() {
        
        // Item order matches Calendar.MONTH, where January is 0, so the selected index is used as
        // the month directly.
        meses = new JComboBox(new Object[]{"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"});
        meses.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent e) {
                // Only the SELECTED event rebuilds, so a month change refills the grid once rather
                // than also on the deselect event.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    actualizaFecha();
                }
            }
        });
        
        meses.addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    // The modifiers must equal SHIFT_MASK exactly, so only plain Shift+Tab goes
                    // backward; the order is month, year, grid.
                    if (e.getModifiers() == KeyEvent.SHIFT_MASK) {
                        daysGrid.requestFocus();
                    } else {
                        tf.requestFocus();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    Inicio.cancel();
                }
                
            }
        });

        String[] dias = {"D", "L", "M", "M", "J", "V", "S"};
        
        for (int i = 0; i < 7; i++) {
            tits[i] = new JLabel(dias[i]);
        }
        
        MouseAdapter mouseAdapter = new MouseAdapter() {
            
            @Override
            public void mouseEntered(MouseEvent e) {
                // Hover relief shows only on numbered cells that are not the selected one, whose
                // own border must stay.
                if (e.getComponent() != day && !((JLabel) e.getComponent()).getText().equals("")) {
                    ((JLabel) e.getComponent()).setBorder(BorderFactory.createRaisedBevelBorder());
                }
            }
            
            @Override
            public void mouseExited(MouseEvent e) {
                // The selected label keeps its lowered border when the mouse leaves.
                if (e.getComponent() != day) {
                    ((JLabel) e.getComponent()).setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                }
            }
                        
            @Override
            public void mouseClicked(MouseEvent e) {
                JLabel day = (JLabel) e.getComponent();
                // Blank cells ignore clicks; a numbered cell is selected and returned at once.
                if (!day.getText().equals("")) {
                    setSelected(day);
                    regresaFecha();
                }
            }
        };
        
        KeyAdapter keyAdapter = new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent e) {
                
                // Arrow keys move only within the shown month: left stops at 1, right at lastDay,
                // up needs a day above 7, and down needs day+7 within the month. For example, with
                // lastDay 30, day 23 moves down to 30 but day 24 stays.
                int iday = getSelectedDay();
                
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_TAB:
                        if (e.getModifiers() == KeyEvent.SHIFT_MASK) {
                            tf.requestFocus();
                        } else {
                            meses.requestFocus();
                        }
                        break;
                    case KeyEvent.VK_LEFT:
                        if (iday > 1) {
                            setSelected(iday - 1);
                            
                        }
                        break;
                    case KeyEvent.VK_RIGHT:
                        if (iday < lastDay) {
                            setSelected(iday + 1);
                        }
                        break;
                    case KeyEvent.VK_UP:
                        if (iday > 7) {
                            setSelected(iday - 7);
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        if (iday <= (lastDay - 7)) {
                            setSelected(iday + 7);
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        Inicio.cancel();
                        break;
                    case KeyEvent.VK_ENTER:
                        regresaFecha();
                        break;
                }
            }
        };
        
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                days[i][j] = new JLabel("");
                days[i][j].addMouseListener(mouseAdapter);
                days[i][j].setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                // Column 0 is Sunday, drawn in grey italic.
                if (j == 0) {
                    days[i][j].setFont(days[i][j].getFont().deriveFont(Font.ITALIC));
                    days[i][j].setForeground(Color.GRAY);
                }
            }
        }
        
        Date date = campo.getDate();
        
        calendar.setTime(date);
        
        int _year = calendar.get(GregorianCalendar.YEAR);
        
        //Si esta vacio, que tenga la fecha de hoy
        if (_year <= 1900) {
            calendar.setTime(new Date());
            _year = calendar.get(GregorianCalendar.YEAR);
        }
        
        int _day = calendar.get(GregorianCalendar.DATE);
        int _month = calendar.get(GregorianCalendar.MONTH);
        
        // The "0000" pattern shows the year with four digits and no grouping separator.
        año.setEditor(new JSpinner.NumberEditor(año, "0000"));
        
        año.addChangeListener(new ChangeListener() {
            
            @Override
            public void stateChanged(ChangeEvent e) {
                actualizaFecha();
            }
        });
        
        // Setting the value fires the change listener, which fills the grid for the month
        // currently selected (still index 0 here). day is still null, so nothing is selected yet.
        año.setValue(_year);
        
        agregar(meses, año);
        
        // The spinner gets the combo's height and is placed just to the right of it.
        año.setPreferredSize(new Dimension(año.getPreferredSize().width, meses.getPreferredSize().height));
        año.setBounds(meses.getPreferredSize().width, 1, año.getPreferredSize().width, año.getPreferredSize().height + 2);
        
        tf = ((JSpinner.DefaultEditor) año.getEditor()).getTextField();
        // With the text not editable, the year changes only through the spinner's increment
        // controls.
        tf.setEditable(false);
        tf.addFocusListener(this);
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (e.getModifiers() == KeyEvent.SHIFT_MASK) {
                        meses.requestFocus();
                    } else {
                        daysGrid.requestFocus();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    Inicio.cancel();
                }
            }
        });
        
        // The spinner's arrows and editor are taken out of focus traversal so the Tab handlers
        // decide the order.
        for (Component comp : año.getComponents()) {
            comp.setFocusable(false);
        }
        
        // The panel itself listens for focus here, drawing the lowered border on the grid and on
        // tf.
        daysGrid.addFocusListener(this);
        daysGrid.addKeyListener(keyAdapter);
        daysGrid.setFocusable(true);
        daysGrid.setBackground(Color.WHITE);
        
        for (int j = 0; j < 7; j++) {
            titGrid.add(tits[j]);
        }
        
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                daysGrid.add(days[i][j]);
            }
        }
        
        // The grid spans the width of combo plus spinner, and its height is six title-label
        // heights.
        daysGrid.setPreferredSize(new Dimension(meses.getPreferredSize().width + año.getPreferredSize().width, 6 * tits[0].getPreferredSize().height));
        titGrid.setPreferredSize(new Dimension(daysGrid.getPreferredSize().width, tits[0].getPreferredSize().height));
        
        agregar(titGrid);
        agregar(daysGrid);
        
        // Selecting the real month fires the item listener and refills the grid; for January the
        // index is already 0, so the grid filled by the year step stands.
        meses.setSelectedIndex((_month - GregorianCalendar.JANUARY));
        
        // Selection must follow the refill so that offset matches the shown month.
        setSelected(_day);
        setTipoDeLinea23(2);
        
        // Focus goes to the grid whenever the panel is added to a parent, so arrow keys work at
        // once.
        getComponent().addAncestorListener(new AncestorListener() {

            public void ancestorAdded(AncestorEvent event) {
                daysGrid.requestFocus();
            }

            public void ancestorRemoved(AncestorEvent event) {
            }

            public void ancestorMoved(AncestorEvent event) {
            }
        });

    }
    
    /**
     * Calendar.set defers recomputation until getTime, so the day, month and year combine into one
     * date. The day is already clamped to the shown month, and the time of day is whatever the
     * calendar last held.
     */
    private void regresaFecha() {
        
        int iday = getSelectedDay();
        
        calendar.set(Calendar.DAY_OF_MONTH, iday);
        calendar.set(Calendar.MONTH, meses.getSelectedIndex());
        calendar.set(Calendar.YEAR, Integer.parseInt(año.getValue().toString()));
        
        campo.setDato(calendar.getTime());
        Inicio.cancel();
    }

    /**
     * Returns -1 when nothing is selected or the label is blank.
     */
    private int getSelectedDay() {
        
        if (day == null) {
            return -1;
        }
        
        try {
            return Integer.parseInt(day.getText());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    /**
     * Refills the grid for the chosen month and year, then reselects the old day, clamped to the
     * new month's length.
     */
    private void actualizaFecha() {
        
        int iday = getSelectedDay();
        
        // Rows 1 to 3 always hold days 2 to 28 whatever the offset, so only rows 0, 4 and 5 can
        // hold blanks.
        for (int i = 0; i < 7; i++) {
            days[0][i].setText("");
            days[4][i].setText("");
            days[5][i].setText("");
        }
        
        // Day 1 is set first so that DAY_OF_WEEK gives the weekday of the 1st. A month starting on
        // Wednesday gives DAY_OF_WEEK 4 and offset 3, which puts day 1 at [0][3].
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, meses.getSelectedIndex());
        calendar.set(Calendar.YEAR, Integer.parseInt(año.getValue().toString()));
        
        offset = calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1;
        
        // getActualMaximum accounts for month length and leap years, so February of a leap year
        // gives 29.
        lastDay = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        
        for (int i = 0; i < lastDay; i++) {
            days[(i + offset) / 7][(i + offset) % 7].setText(String.valueOf(i + 1));
        }
        
        if (iday != -1) {
            // A day past the new month's end moves to its last day, e.g. 31 becomes 30 when
            // switching to a 30-day month.
            if (iday > lastDay) {
                iday = lastDay;
            }
            setSelected(iday);
        }
        
    }
    
    private void setSelected(int newDay) {
        // Maps a day number to its cell: offset 3 and day 10 give index 12, which is row 1, column
        // 5.
        setSelected(days[(newDay + offset - 1) / 7][(newDay + offset - 1) % 7]);
    }
    
    /**
     * Restores the previous label's plain look, then marks the new one opaque with the
     * look-and-feel "info" colour and a lowered border.
     */
    private void setSelected(JLabel newDay) {
        
        if (day != null) {
            day.setOpaque(false);
            day.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        }
        
        day = newDay;
        
        day.setOpaque(true);
        day.setBackground(UIManager.getLookAndFeelDefaults().getColor("info"));
        day.setBorder(BorderFactory.createLoweredBevelBorder());
        
    }
    
    /**
     * Reapplying the current selection refreshes its highlight as focus moves.
     */
    public void focusGained(FocusEvent e) {
        
        ((JComponent) e.getComponent()).setBorder(BorderFactory.createLoweredBevelBorder());
        
        setSelected(day);
        
    }
    
    public void focusLost(FocusEvent e) {
        
        ((JComponent) e.getComponent()).setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        
        setSelected(day);
        
    }
    
    /**
     * Nothing to run here; dates are returned through clicks and Enter.
     */
    @Override
    public void ejecutaPrograma() {
    }
    
}
