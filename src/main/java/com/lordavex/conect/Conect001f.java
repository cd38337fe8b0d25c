/*
 * Generates missing invoice PDFs from stored CFD data. A LecturaSecuencial walks every Facmes
 * record and reads its Cfd by series and folio. When cfdXMLv2 is not initialized and existeDoctos
 * finds no PDF yet, the PDF is built with the version 3 classes or the older ones. doctos1 counts
 * invoices read and doctos2 counts PDFs generated.
 */
package com.lordavex.conect;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.ventas.Fref630aV33;
import com.dradero.cfdi.ventas.LeeXMLv33;
import com.dradero.util.Constant;
import com.dradero.util.LecturaSecuencial;
import com.lordavex.Fref630a;
import com.lordavex.LeeXML;
import com.lordavex.fd.Facmes;

import java.io.File;

import javax.swing.JLabel;

public class Conect001f {
	
	private Facmes facmes = new Facmes();
	private Cfd cfd = new Cfd();
	
	private int numDoctos1 = 0;
	private int numDoctos2 = 0;
	
	public Conect001f(JLabel doctos1, JLabel doctos2) {
		
		new LecturaSecuencial(facmes, "", facmes.facFecha) {

			@Override
			public void subLectura() {
				
					numDoctos1++;
					doctos1.setText(""+numDoctos1);
					
					cfd.cfdSer.setDato(facmes.facSerie);
					cfd.cfdFol.setDato(facmes.facNumFac);
					
					if (cfd.leeRandom(cfd.cfdXMLv2, cfd.cfdVersion)) {
						
						if (!cfd.cfdXMLv2.isInicializado()) {
							
							File direc = existeDoctos();
							
							if (direc != null) {

								// A NullPointerException during generation is swallowed, so that
								// invoice is skipped and not counted.
								try {
									
									// cfdVersion 3 selects LeeXMLv33 and Fref630aV33; any other
									// value uses LeeXML and Fref630a.
									if (cfd.cfdVersion.getInt()==3) {
										LeeXMLv33 leeXML = new LeeXMLv33(facmes.facLLames.getDato());
										new Fref630aV33(facmes.facLLames.getDato(), 2, leeXML, 1);
									} else {
										LeeXML leeXML = new LeeXML(facmes.facLLames.getDato());
										new Fref630a(facmes.facLLames.getDato(), 2, leeXML, 1);
									}
									
									numDoctos2++;
									doctos2.setText(""+numDoctos2);
									
								} catch (NullPointerException e) {}
							}
						}
					}
			}
		};
	}
	
	/**
	 * Builds the same folder path as Conect001e, creating it if needed, and returns the PDF file
	 * only when it doesn't exist yet; null means it is already there.
	 */
	private File existeDoctos() {
        String strFile = ConstantCFDI.PATH_CFDIXML+"/";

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
        strFile += ".pdf";
        direc = new File(strFile);
        if (direc.exists()) {
            return null;
        } else {
            return direc;
        }
	}
}
