/*
 * Lays out report rows as fixed-width text lines and writes them to a print stream opened on a
 * device path, with a retry panel when the device cannot be opened. abreImpresora must succeed
 * before imprime is called. Each imprime call pads or cuts each cell to its tab stop, first prints
 * any pending blank lines, clips the row to anchoDePagina() and prints it. cierraImpresora
 * flushes, closes and clears the stream. Tab stops are shared state: either set through tabulacion
 * or taken from the first row printed, then reused.
 */
package com.dradero.util;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.NumeroAbstract;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.Timer;

public abstract class ImprimeTexto {

	private String raya = null;

	public abstract int anchoDePagina();
	private PrintStream ps;

	public void imprime(Object... objects) {
		try {
			String salida;
			// With no tab stops set, they are built from this row's widths and kept for later
			// rows, e.g. a field of total size 5 then "abc" gives stops {0, 5, 8}.
			if (tabulacion == null) {
				tabulacion = new int[objects.length];
				tabulacion[0] = 0;
				int acumula = 0;
				for (int i = 0; i < tabulacion.length; i++) {
					if (i < objects.length - 1) {
						if (objects[i] instanceof AbstractCampo) {
							acumula += ((AbstractCampo) objects[i]).getTotSize();
						} else if (objects[i] instanceof String) {
							acumula += ((String) objects[i]).length();
						}
						tabulacion[i + 1] = acumula;
					}
				}
			}

			salida = "";

			int totSize = 0;

			// Past the last stop, totSize equals the current length, so the cell is simply
			// appended.
			for (int i = 0; i < objects.length; i++) {
				if (i < tabulacion.length) {
					totSize = tabulacion[i];
				} else {
					totSize = salida.length();
				}
				// Text already past this stop is cut back to it, so a cell overwrites the overflow
				// of the one before; shorter text is padded up to the stop.
				if (salida.length() > totSize) {
					salida = salida.substring(0, totSize);
				} else {
					for (int k = salida.length(); k < totSize; k++) {
						salida += " ";
					}
				}
				String string = null;

				if (objects[i] instanceof AbstractCampo) {
					string = ((AbstractCampo) objects[i]).getDato();
					// Numeric fields are right-aligned by left-padding to their total size.
					if (objects[i] instanceof NumeroAbstract) {
						while (string.length() < ((AbstractCampo) objects[i]).getTotSize()) {
							string = " " + string;
						}
					}
				} else if (objects[i] instanceof String) {
					string = ((String) objects[i]);
				}
				salida += string;
			}

			// Blank lines requested through avanceDeLinea are printed once, before this row, then
			// the count is reset.
			for (int i = 0; i < avanceDeLinea; i++) {
				ps.println("");
			}

			avanceDeLinea = 0;
			if (salida.length() > anchoDePagina()) {
				salida = salida.substring(0, anchoDePagina());
			}
			ps.println(salida);
		} catch (Exception e) {
			Logger.getLogger(ImprimeTexto.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	public void imprimeRaya() {

		// The dash line is built once, at anchoDePagina() width, and cached.
		if (raya == null) {
			raya = "";
			for (int i = 0; i < anchoDePagina(); i++) {
				raya += "-";
			}
		}
		imprime(raya);
	}
	String texto = "";
	int pos = 0;
	int avanceDeLinea = 0;

	public void avanceDeLinea(int avanceDeLinea) {
		// Replaces rather than adds, so only the last value set before the next imprime counts.
		this.avanceDeLinea = avanceDeLinea;
	}

	public void tabulacion(int... tabulacion) {
		this.tabulacion = tabulacion;
	}
	int[] tabulacion;

	private boolean respPregunta = false;
	private boolean pasa = false;
	private long protector = 0;
	private Timer timer = null;
	private int pausa = 5;

	/**
	 * Tries once; on failure it shows a panel that retries on accept or when the countdown ends,
	 * until the device opens or F5 cancels, and returns whether it opened.
	 */
	public boolean abreImpresora(final String impresora) {
		if (abreImpresora1(impresora)) {
			return true;
		}

		JLabel display = new JLabel("Reintentando en 5 segundos.");
		ArmaPanel pregunta = new ArmaPanel() {

			@Override
			public void ejecutaPrograma() {
				protector = 0;
				if (abreImpresora1(impresora)) {
					respPregunta = true;
					pasa = true;
					Inicio.cancel();
					display.setText("......");
				}
			}
		};

		pregunta.setName("La impresora no esta lista");
		pregunta.avanceDeLinea(1);
		pregunta.agregar(display);
		pregunta.agregar("***PRESIONE LA TECLA F5 PARA CANCELAR***");
		pregunta.agregar("");

		timer = new Timer(1000, new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Date date = new Date();
				if (protector == 0) {
					protector = date.getTime();
				}
				// Seconds left since the first tick, e.g. 3200 ms elapsed gives (5000 - 3200) /
				// 1000 = 1; at zero accept is clicked, which runs ejecutaPrograma and retries.
				pausa = (int) (5000 - date.getTime() + protector) / 1000;
				display.setText("Reintentando en " + pausa + " segundos");
				if (pausa <= 0) {// reintenta al agotarse la cuenta regresiva
					pregunta.aceptar.doClick();
				}
			}
		});
		timer.start();
		pregunta.setMensaje("F5=Cancelar");

		pregunta.aceptar.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F5) {
					respPregunta = false;
					pasa = true;
					Inicio.cancel();
				}
			}
		});

		// The panel is shown again until pasa is set; protector is reset so each display restarts
		// the countdown.
		while (!pasa) {
			protector = 0;
			timer.start();
			pregunta.despliegaPanel(javax.swing.JOptionPane.YES_NO_OPTION);
			timer.stop();
		}
		return respPregunta;
	}

	private boolean abreImpresora1(String impresora) {
		// An open stream is reused instead of opening the device again.
		if (ps != null) {
			return true;
		}
		try {
			FileOutputStream os = new FileOutputStream(impresora);
			ps = new PrintStream(os, true, "LATIN1");
			return true;
		} catch (Exception e) {//si no se pudo abrir la impresora aqui se salva
			return false;
		}
	}

	public void cierraImpresora(boolean corte) {
		// With corte true, ESC and 'i' are sent before closing; ps is cleared so the next
		// abreImpresora opens the device again.
		if (corte) {
			ps.write(0x1b);
			ps.write("i".charAt(0));
		}
		ps.flush();
		ps.close();
		ps = null;
	}
}
