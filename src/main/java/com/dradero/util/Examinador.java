/*
 * Abstract record browser that steps through the rows of tablaDetalle with previous and next
 * buttons added below the panel. Each step clamps the position, selects that table row and shows a
 * position counter. It then hands the index to the subclass's inicializa(int) and refreshes the
 * panel of the selected tab. tablaDetalle must be assigned before inicializa runs.
 */
package com.dradero.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public abstract class Examinador extends ArmaPanel {
	private JLabel mensaje;
	public Examinador() {
		Boton anterior = new Boton("<", "") {
                        @Override
			public void ejecuta() {
				indice--;
				actualiza();
			}
		};
		Boton siguiente = new Boton(">", "") {
                        @Override
			public void ejecuta() {
				indice++;
				actualiza();
			}
		};

		mensaje = new JLabel();
		Font font;

		font = anterior.getFont().deriveFont(30.0f);
		anterior.setFont(font);
		siguiente.setFont(font);
		mensaje.setFont(font);
		anterior.setPreferredSize(new Dimension(120, 30));
		siguiente.setPreferredSize(new Dimension(120, 30));
		mensaje.setPreferredSize(new Dimension(120, 30));
                anterior.setForeground(Color.DARK_GRAY);
                siguiente.setForeground(Color.DARK_GRAY);
                mensaje.setForeground(Color.DARK_GRAY);
		mensaje.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel panel = new JPanel();
		panel.add(anterior, BorderLayout.WEST);
		panel.add(mensaje, BorderLayout.CENTER);
		panel.add(siguiente, BorderLayout.EAST);
		getComponent().principalPie.add(panel, BorderLayout.SOUTH);
	}
        @Override
	public void inicializa() {
		actualiza();
	}

	public int indice = 0;

	private void actualiza() {
		// Clamps indice into 0..rowCount-1. With 5 rows, pressing next at index 4 gives 5, which
		// drops back to 4 and shows "5/5".
		if (indice < 0) {
			indice = 0;
		}
		if (indice >= tablaDetalle.getRowCount()) {
			indice = tablaDetalle.getRowCount() - 1;
		}
		if (tablaDetalle.getSelectedRow() != indice) {
			tablaDetalle.getComponent().setRowSelectionInterval(indice, indice);
		}
		mensaje.setText((indice + 1) + "/" + tablaDetalle.getRowCount());
		inicializa(indice);
		// The selected tab must be an ArmaPanelComponent carrying its ArmaPanel under the XCampo
		// client property. That panel is reinitialized so it follows the new row.
		if (jTabbedPane != null) {
                    ArmaPanelComponent armaPanelComponent = (ArmaPanelComponent)jTabbedPane.getSelectedComponent();
			ArmaPanel armaPanel = (ArmaPanel)armaPanelComponent.getClientProperty("XCampo");
			armaPanel.inicializa();
		}
	}

	public TablaDetalleAbstract tablaDetalle;

	public abstract void inicializa(int posicion);
}
