/*
 * Downloads cancellation acknowledgements for one RFC and records them against invoices. The
 * constructor opens a DraderoClient validation request for the given series. recibeFolios then
 * reads progress counts followed by a file of pipe-separated lines. procesaFolios walks that file
 * and, for each matching line, fetches the cancellation XML, stores it in a Faccan record with the
 * date and time that procesaXMLCancel extracts, and gives the matching Facmes invoice status 1.
 * Progress goes to recibe and diagnostica, connection status goes to the label, and the number of
 * fetched acknowledgements goes to agregados.
 */
package com.lordavex.conect;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.Faccan;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.DraderoClient;
import com.dradero.util.LeeArchivo;
import com.dradero.util.ProcesoSecuencial;
import com.lordavex.fd.Facmes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Conect001d {

	private DraderoClient client;
	private Numero recibe;

	public Conect001d(String rfc, String series, JLabel conecta, Numero diagnostica, Numero recibe, Entero agregados) {
		
		this.agregados = agregados;

		this.rfc = rfc;

		this.diagnostica = diagnostica;

		this.conecta = conecta;

		this.recibe = recibe;

		conecta.setText("Estableciendo conexión.");

		client = new DraderoClient();

		try {

			if (client.abre(DraderoClient.VALIDA_CANCEL, series)) {

				conecta.setText("Conexión establecida con exito.");

				// recibeFolios returns null when the server reports zero records; otherwise the
				// file is processed after the connection is closed and deleted afterwards.
				File file = recibeFolios(client);

				client.close();

				if (file != null) {

					procesaFolios(client, file);

					file.delete();
				}

			} else {
				conecta.setText("Error al conectar, reintente mas tarde.");
			}

		} catch (IOException ex) {
			Logger.getLogger(Conect001d.class.getName()).log(Level.SEVERE, null, ex);

		} catch (Exception ex) {
			Logger.getLogger(Conect001d.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	private int recibidos = 0;
	private int numReg = 0;
	private BigDecimal porcen;
	private int totalReg = 0;

	/**
	 * Reads an int total first, then progress ints until a negative one arrives, then the file. A
	 * total of zero returns null without reading anything more.
	 */
	private File recibeFolios(DraderoClient client) throws IOException {

		totalReg = client.recibirInt();

		if (totalReg == 0) {
			return null;
		}

		new ProcesoSecuencial() {

			@Override
			public boolean subLectura() {
				try {
					// Progress uses the count received on the previous call, e.g. 50 of 200 gives
					// 25, so the first call shows 0.
					porcen = new BigDecimal(numReg * 100.0 / totalReg);
					recibe.setDato(porcen);
					numReg = client.recibirInt();
					if (numReg < 0) {
						return false;
					}
				} catch (IOException ex) {
					Logger.getLogger(Conect001d.class.getName()).log(Level.SEVERE, null, ex);
					return false;
				}
				return true;
			}
		};

		recibe.setDato(100);

		return client.recibirArch();
	}

	private JLabel conecta;

	private String[] registro;
	private String rfc;

	private Faccan faccan = new Faccan();

	/**
	 * Each line is expected as rfc|series|folio|value, where the last field is sent with
	 * RECUPERA_XML_CANCEL. Lines with a different field count, another RFC or any empty field are
	 * skipped but still counted in recibidos.
	 */
	private void procesaFolios(DraderoClient client, File file) throws IOException {

		agregados.inicializa();
		
		new LeeArchivo(file) {

			@Override
			public void subLectura(String linea) {

				try {
					recibidos++;

					// The pipe is wrapped in a character class because split takes a regular
					// expression, where a bare | would mean alternation.
					registro = linea.split("[|]");

					if (registro.length != 4 || !registro[0].equals(rfc)
							|| registro[1].equals("")
							|| registro[2].equals("")
							|| registro[3].equals("")) {

					} else {

						// Creates the Faccan record for this series and folio when leeRandom
						// doesn't find it.
						faccan.inicializa();
						faccan.fcanSer.setDato(registro[1]);
						faccan.fcanFol.setDato(registro[2]);
						if (!faccan.leeRandom()) {
							faccan.insert();
						}

						// Only records whose fcanAcuse reports isInicializado go on to fetch the
						// XML.
						if (faccan.fcanAcuse.isInicializado()) {
							// The percentage counts all lines read so far, skipped ones included,
							// against the server's total.
							porcen = new BigDecimal(recibidos * 100.0 / totalReg);
							diagnostica.setDato(porcen);
							ArmaPanelComponent.setMensaje(linea);
							System.out.println(registro[3]);
							if (client.abre(DraderoClient.RECUPERA_XML_CANCEL, registro[3])) {

								conecta.setText("Conexión establecida con exito.");

								try {
									byte[] tmp = client.recibirBytes();
									client.close();
									
									// Counted as soon as the bytes arrive, before the date is
									// parsed.
									agregados.setDato(agregados.getInt()+1);
									
									String fecha = procesaXMLCancel(tmp);
									if (fecha!=null) {
										// Fecha is split at T into date and time. The time keeps
										// its first eight characters, so hh:mm:ss.fff becomes
										// hh:mm:ss, while a time of exactly eight characters is
										// not stored.
										String[] fechas = fecha.split("T");
										if (fechas.length==2) {
											faccan.fcanFecha.setDato(fechas[0]);
											System.out.println("Fecha:"+faccan.fcanFecha.getDato());
											if (fechas[1].length()>8) {
												faccan.fcanHorCan.setDato(fechas[1].substring(0, 8));
												System.out.println("Hora:"+faccan.fcanHorCan.getDato());
											}
										}
									}
									
									// The raw reply is stored as the acknowledgement even when no
									// Fecha was found.
									faccan.fcanAcuse.setDato(tmp);

									System.out.println(new String(faccan.fcanAcuse.getBytes()));

									if (faccan.fcanUsua.isInicializado()) {
										faccan.fcanUsua.setDato(1);			
									}

									faccan.fcanUpdate.setDato(0);
									faccan.fcanCode.setDato(201);
									faccan.regraba();
									
									// Gives the matching invoice status 1, the value Conect001e
									// also uses for a cancelled document.
									facmes.facSerie.setDato(faccan.fcanSer);
									facmes.facNumFac.setDato(faccan.fcanFol);
									facmes.facSt.setDato(1);
									facmes.regraba();
									
								} catch (IOException ex) {
									Logger.getLogger(Conect001d.class.getName()).log(Level.SEVERE, null, ex);
								}

							} else {
								conecta.setText("Error al conectar, reintente mas tarde.");
							}
						}
					}
				} catch (Exception e) {
					// A failure on one line is logged and the next line is still read.
					Logger.getLogger(Conect001d.class.getName()).log(Level.SEVERE, null, e);
				}
			}
		};
	}

	private Facmes facmes = new Facmes();
	private Numero diagnostica;
	private Entero agregados;
	/**
	 * Returns the Fecha attribute of CancelaCFDResult inside the CancelaCFDResponse element of the
	 * SOAP body. It returns null for empty bytes, a missing element or attribute, or any parsing
	 * failure. Only the first matching element at each level is examined.
	 */
	private String procesaXMLCancel(byte[] bytes) {
		if (bytes != null && bytes.length != 0) {
			try {
				System.out.println(new String(bytes));
				stream = new ByteArrayInputStream(bytes);
				SOAPMessage message = MessageFactory.newInstance().createMessage(
						null, stream);
				Node node;
				NamedNodeMap nodeMap;
				NodeList nodes = message.getSOAPBody().extractContentAsDocument()
						.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++) {
					if (nodes.item(i).getNodeName().equals("CancelaCFDResponse")) {
						NodeList nodes1 = nodes.item(i).getChildNodes();
						for (int j = 0; j < nodes1.getLength(); j++) {
							if (nodes1.item(j).getNodeName().equals("CancelaCFDResult")) {
								nodeMap = nodes1.item(j).getAttributes();
								if (nodeMap != null) {
									node = nodeMap.getNamedItem("Fecha");
									if (node != null) {
										return node.getNodeValue();
									}
								}
								break;
							}
						}
						break;
					}
				}
			} catch (Exception e) {
				
			}
		} else {
			return null;
		}
		return null;
	}
	
	
	private InputStream stream;

}
