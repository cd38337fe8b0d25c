/*
 * Loops over indices 0 to totIndices()-1 in a SwingWorker, calling the subclass's subLectura(i)
 * and publishing "Procesado: i / total | n%" messages to a "Procesando." panel. With no Inicio
 * container, the constructor runs doInBackground on the calling thread without a panel, so done()
 * and alTermino are not reached that way. Otherwise the panel's inicializa starts the worker. The
 * loop ends early on Inicio.cerrando, on a false from subLectura, or when the panel is closed. The
 * static contador counts running loops so the first sets the wait cursor and the last clears it.
 */
package com.dradero.util;

import java.awt.Dimension;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * Es un lector secuencial, pero utiliza un SwingWorker que realiza la labor en segundo plano
 * y visualiza el progreso en una pantalla.
 */
public abstract class ProcesoFor extends SwingWorker<Void, String> {

    public static int contador = 0;
    private ArmaPanel panel;
    /**
     * Turns false only when the panel is closed or Inicio.cerrando is seen; a false from
     * subLectura ends the loop but leaves it true.
     */
    private boolean fin = true;

    /**
     * Es un lector secuencial, pero utiliza un SwingWorker que realiza la labor en segundo plano
     * y visualiza el progreso en una pantalla.
     */
    public ProcesoFor() {
        if (Inicio.getContainer() == null) {
            try {
                doInBackground();
            } catch (Exception e) {
            }
        } else {
            panel = new ArmaPanel() {
                @Override
                public void ejecutaPrograma() {
                }

                @Override
                public void inicializa() {
                    ProcesoFor.this.execute();
                }

                // Closing the panel sets finalizar so the loop stops at its next check, and clears
                // fin so done() reports an unfinished run and skips Inicio.cancel().
                @Override
                public void alCerrar() {
                    super.alCerrar();
                    finalizar = true;
                    fin = false;
                }
            };
            panel.setName("Procesando.");
            panel.agregar("Favor de esperar.");
            panel.getComponent().setPreferredSize(new java.awt.Dimension(300, 100));

            panel.setTipoDeLinea23(2);

            panel.despliegaPanel(0);
        }

    }

    @Override
    protected void process(List<String> chunks) {

        // SwingWorker may merge several publish calls into one list; only its first, oldest
        // message is shown.
        System.out.println(chunks.get(0));
        ArmaPanelComponent.setMensaje(chunks.get(0));
    }

    public abstract boolean subLectura(int indice);

    public abstract int totIndices();

    public abstract void alTermino(boolean finalizado);

    @Override
    protected void done() {
        if (fin) {
            ArmaPanelComponent.setMensaje("Procesado: 100%");
        }
        alTermino(fin);
        if (fin && panel != null) {
            Inicio.cancel();
        }
    }
    private boolean finalizar = false;

    @Override
    protected Void doInBackground() throws Exception {

        if (contador == 0) {
            Inicio.setRelojEspera(true);
        }
        contador++;

        for (int i = 0; i < totIndices(); i++) {
            if (Inicio.cerrando) {
                // Setting i to the bound makes this the loop's last pass.
                i = totIndices();
                fin = false;
            } else {
                if (!subLectura(i) || finalizar) {
                    i = totIndices();
                    fin = !finalizar;
                }
                // E.g. index 250 of 1000 shows 25%; after an early stop i equals the total, so it
                // shows 100%. With zero indices the loop never runs, so there is no division by
                // zero.
                int porcen = i * 100 / totIndices();
                publish(new String[]{"Procesado: " + i + " / " + totIndices() + " | " + porcen + "%"});

            }
        }

        contador--;
        if (contador == 0) {
            Inicio.setRelojEspera(false);
        }

        return null;
    }
}
