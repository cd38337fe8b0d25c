/*
 * Edits folio records, each holding a series, a folio number and a printer name. The constructor
 * fills a combo box with the names of the print services Java finds, and choosing one copies its
 * name into folImp. Validating the key loads the record and snapshots series, folio and printer
 * into the gda fields. ejecutaPrograma rewrites the record only when one of those three differs
 * from the snapshot.
 */
package com.lordavex;

import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.cfdi.fd.Folios;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Inicio;
import com.dradero.util.Validacion;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class Fref833 extends ArmaPanel
{
	private Folios folios = new Folios();
	private JComboBox wImpresoras;
	/**
	 * Snapshot fields, filled each time a key is read, that ejecutaPrograma compares against.
	 */
	public TextoMay gdaFolSer = new TextoMay(1);
	public Numero gdaFolFol = new Numero("000000");
	public Texto gdaFolImp = new Texto(60);

	public Fref833()
	{
		setName("Catálogo de folios");
		setTipoDePrograma(1);
		avanceDeLinea(1);
		wImpresoras = new JComboBox();
		// With null flavor and attributes the lookup returns every service; when none is found the
		// list stays empty.
		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
		for(PrintService printer:printServices)
			wImpresoras.addItem(printer.getName());
		folios.folDesc.setEnabled(false);
		folios.folImp.setEnabled(false);
		tabulacion(4, 8);
		agregar("Clave", folios.folLla, folios.folDesc);
		agregar("Serie", folios.folSer);
		agregar("Folio", folios.folFol);
		tabulacion(1, 8);
		agregar("Impresora", wImpresoras);
		agregar(" ", folios.folImp);
		wImpresoras.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Deselection events are ignored, so only the newly chosen printer is copied.
				if(e.getStateChange() == ItemEvent.SELECTED)
					folios.folImp.setDato(wImpresoras.getSelectedItem().toString());
			}
		});
		folios.folLla.setMensaje("   1=Folio de factura   2=Folio de remisión");
		folios.folLla.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				// An unknown key blanks the description and fails validation.
				if(!folios.leeRandom())
				{
					folios.folDesc.setDato(" ");
					return false;
				}
				gdaFolSer.setDato(folios.folSer);
				gdaFolFol.setDato(folios.folFol);
				gdaFolImp.setDato(folios.folImp);
				// The list shows the stored printer, or keeps its choice when that one is not listed
				// (e.g. the only printer, with none stored): the printer shown is the one saved.
				wImpresoras.setSelectedItem(folios.folImp.getDato());
				// With an empty list the selection is null and folImp keeps its stored value.
				if(wImpresoras.getSelectedItem() != null)
					folios.folImp.setDato(wImpresoras.getSelectedItem().toString());
				return true;
			}
		});
		folios.folImp.addValidacion(new Validacion()
		{
			public boolean valida()
			{
				// A typed name moves the list to that printer when it is listed; the value is
				// always accepted.
				wImpresoras.setSelectedItem(folios.folImp.getDato());
				return true;
			}
		});
	}
	
	public void ejecutaPrograma()
	{
		// The non-short-circuit | evaluates all three tests. For example, series "A" changed to
		// "B" triggers regraba, while no change means no write and no message.
		if(!gdaFolSer.getDato().equals(folios.folSer.getDato())|!gdaFolFol.igual(folios.folFol)|!gdaFolImp.getDato().equals(folios.folImp.getDato()))
		{
			folios.regraba();
			JOptionPane.showMessageDialog(Inicio.getContainer(),
				"Datos grabados",
				"Mensaje",
				JOptionPane.WARNING_MESSAGE);
		}
	}
}
