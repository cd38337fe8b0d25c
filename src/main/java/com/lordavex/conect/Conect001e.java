/*
 * Writes each stored cancellation acknowledgement from Faccan to an XML file next to the invoice's
 * CFDI files and marks the invoice as cancelled. The constructor drives a LecturaSecuencial over
 * Faccan rows with a non-null fcanAcuse and calls generaDocs for each one; doctos1 shows rows seen
 * and doctos2 shows files written.
 */
package com.lordavex.conect;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.util.Constant;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.fd.Facmes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class Conect001e {

	public Conect001e(JLabel doctos1, JLabel doctos2) {

		this.doctos1 = doctos1;
		this.doctos2 = doctos2;

		new LecturaSecuencial(faccan, "fcanAcuse IS NOT NULL", faccan.fcanAcuse) {

			@Override
			public void subLectura() {
				generaDocs(faccan.fcanSer.getDato(), faccan.fcanFol.getInt(), faccan.fcanAcuse.getBytes());
			}
		};
	}

	private JAXBContext jc;
	private Unmarshaller u;

	private Faccan faccan = new Faccan();

	private int numDoctos1 = 0;
	private int numDoctos2 = 0;
	private JLabel doctos1;
	private JLabel doctos2;
	private Facmes facmes = new Facmes();

	/**
	 * Rows with no matching Facmes invoice are skipped. The path is PATH_CFDIXML, then Empresa_N
	 * when MULTIEMPRESA is set, then a folder named from the first seven characters of facFecha,
	 * then facLLames with _cancel.xml. An existing file is never overwritten, so reruns write only
	 * new files.
	 */
	private void generaDocs(String serie, int folio, byte[] bytes) {

		numDoctos1++;
		doctos1.setText("" + numDoctos1);

		facmes.inicializa();
		facmes.facSerie.setDato(serie);
		facmes.facNumFac.setDato(folio);

		if (!facmes.leeRandom(facmes.facFecha, facmes.facSt)) {
			return;
		}

		// Only status 0 is changed; any other status is kept as is.
		if (facmes.facSt.getInt() == 0) {
			facmes.facSt.setDato(1);//asigna status 1 para indicar que se cancela el documento
			facmes.regraba();
		}

		String strFile = ConstantCFDI.PATH_CFDIXML + "/";

		if (Constant.MULTIEMPRESA) {
			strFile += "Empresa_" + Constant.NUM_EMPRESA + "/";
		}
		strFile += facmes.facFecha.getDato().substring(0, 7);
		File file = new File(strFile);
		if (!file.exists()) {
			file.mkdirs();
		}

		strFile += "/" + facmes.facLLames.getDato();

		File direc;
		strFile += "_cancel.xml";
		direc = new File(strFile);

		if (!direc.exists()) {
			FileOutputStream fileXML;
			try {
				fileXML = new FileOutputStream(direc);
				fileXML.write(bytes);
				fileXML.close();
				numDoctos2++;
				doctos2.setText("" + numDoctos2);
			} catch (FileNotFoundException ex) {
				Logger.getLogger(Conect001e.class.getName()).log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
				Logger.getLogger(Conect001e.class.getName()).log(Level.SEVERE, null, ex);
			}

		}

	}

}
