/*
 * Links invoices in facmes that have no customer number (facNumCte=0) to customers, then fills in
 * missing customer addresses, reporting progress through the two Numero values. The constructor
 * runs both passes one after the other. First, procesaClientes parses each invoice's stored CFD
 * XML through procesaXML to read the receiver's RFC, finds or creates a clientes row for it, and
 * writes that customer's number back to the invoice. Then actualizaDirec asks a DraderoClient for
 * an address for each client whose cliDir is empty. Both passes share the rs, totCli, totCliProc
 * and porcen fields, which is why they run in sequence.
 */
package com.lordavex.conect;

import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.timbra.comprobante.Comprobante;
import com.dradero.util.DraderoClient;
import com.dradero.util.Origen;
import com.dradero.util.ProcesoSecuencial;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

public class Conect001c {
	
	private Comprobante comprobante;
	private InputStream stream;
	private Cfd cfd = new Cfd();
	private DraderoClient client;
	private Numero numero;
	private Numero numeroDirec;

	public Conect001c(Numero numero, Numero numeroDirec) {
		this.numero = numero;
		this.numeroDirec = numeroDirec;

		procesaClientes();

		// Each pass ends by forcing its progress value to 100, because the per-row percentage
		// stops short of it when a pass ends early.
		numero.setDato(100);

		actualizaDirec();

		numeroDirec.setDato(100);

	}

	private Origen origen = new Origen();
	private ResultSet rs;
	private int totCli = 0;
	private int totCliProc = 0;
	private BigDecimal porcen;

	private void procesaClientes() {

		// The count is the denominator for the progress percentage; if the read fails, totCli
		// keeps its earlier value.
		rs = origen.executeQuery("SELECT COUNT(*) FROM facmes WHERE facNumCte=0");

		try {
			rs.next();
			totCli = rs.getInt(1);
		} catch (SQLException ex) {
			Logger.getLogger(Conect001c.class.getName()).log(Level.SEVERE, null, ex);
		}

		rs = origen.executeQuery(
				"SELECT facSerie, facNumFac FROM facmes WHERE facNumCte=0 ORDER BY facSerie, facNumFac");

		new ProcesoSecuencial() {

			// Handles one invoice row per call. It returns false when the rows run out or reading
			// a row fails, and true otherwise, including when the invoice's XML can't be read and
			// the invoice stays unlinked.
			@Override
			public boolean subLectura() {

				try {
					if (rs.next()) {
						totCliProc++;
						// Percentage of invoices seen so far, e.g. 3 of 12 gives 25.
						porcen = new BigDecimal(totCliProc * 100.0 / totCli);
						numero.setDato(porcen);

						String serie = rs.getString(1);
						int folio = rs.getInt(2);

						cfd.cfdSer.setDato(serie);
						cfd.cfdFol.setDato(folio);

						// When leeRandom fails or procesaXML returns null, nothing is written and
						// the invoice keeps facNumCte=0.
						if (cfd.leeRandom(cfd.cfdXMLv2)) {
							comprobante = procesaXML(cfd.cfdXMLv2.getBytes());
							if (comprobante != null) {
								// analizamos cliente
								Comprobante.Receptor receptor = comprobante.getReceptor();
								String rfc = receptor.getRfc();

								int numCli;
								try {
									// Customers are matched by RFC in cliReg, and the first match
									// is used.
									PreparedStatement psCliente = origen.getConn().prepareStatement(
											"SELECT cliNum FROM clientes WHERE cliReg=?");
									psCliente.setString(1, rfc);
									ResultSet rsCliente = psCliente.executeQuery();
									if (rsCliente.next()) {
										numCli = rsCliente.getInt(1);
									} else {
										String nombre = receptor.getNombre();
										if (nombre==null) nombre="";
										String nombre1;
										String nombre2;
										// cliNom takes at most the first 80 characters and the
										// rest goes to cliNom1, e.g. a 100-character name splits
										// 80/20.
										if (nombre.length() > 80) {
											nombre1 = nombre.substring(0, 80);
											nombre2 = nombre.substring(80);
										} else {
											nombre1 = nombre;
											nombre2 = "";
										}

										String metodoPago = comprobante.getMetodoDePago();
										
										if (metodoPago==null) metodoPago="";

										int cliMetPag = 0;
										String cliNumPag = "";

										// The payment method is resolved only when present. It is
										// first looked up as a metpag description that gives
										// metPCve; failing that it is parsed as a number, so "03"
										// gives 3; otherwise it stays 0. The account number is
										// taken only in this branch.
										if (!metodoPago.equals("")) {

											PreparedStatement psMetPag = origen.getConn()
													.prepareStatement("SELECT metPCve FROM metpag WHERE metPDes=?");
											psMetPag.setString(1, metodoPago);
											ResultSet rsMetPag = psMetPag.executeQuery();

											if (rsMetPag.next()) {
												cliMetPag = rsMetPag.getInt(1);
											} else {
												try {
													cliMetPag = Integer.parseInt(metodoPago);
												} catch (Exception e) {
												}
											}
											rsMetPag.close();
											psMetPag.close();
											String cta=comprobante
													.getNumCtaPago();
											if (cta!=null) cliNumPag=cta;
										}
										// Picks the lowest unused customer number from 3 up. The
										// counter is incremented before each probe, so if 3 and 4
										// are taken the new customer gets 5.
										numCli = 2;
										boolean existe = true;
										ResultSet rsCliNum;
										while (existe) {
											numCli++;
											rsCliNum = origen
													.executeQuery("SELECT cliNum FROM clientes WHERE cliNum="
															+ numCli);
											existe = rsCliNum.next();
											rsCliNum.close();
										}
										PreparedStatement ps = origen.getConn()
												.prepareStatement(
														"INSERT INTO clientes (cliNom, cliNom1, cliReg, cliMetPag, cliNumPag, cliNum) VALUES(?, ?, ?, ?, ?, ?)");
										ps.setString(1, nombre1);
										ps.setString(2, nombre2);
										ps.setString(3, rfc);
										ps.setInt(4, cliMetPag);
										ps.setString(5, cliNumPag);
										ps.setInt(6, numCli);
										ps.executeUpdate();
										ps.close();
									}
									rsCliente.close();
									psCliente.close();
									// Runs for both found and newly inserted customers, linking
									// the invoice to numCli.
									PreparedStatement ps = origen.getConn().prepareStatement(
											"UPDATE facmes SET facNumCte=? WHERE facSerie=? AND facNumFac=?");
									ps.setInt(1, numCli);
									ps.setString(2, serie);
									ps.setInt(3, folio);
									ps.executeUpdate();
									ps.close();
								} catch (SQLException ex) {
									Logger.getLogger(Conect001c.class.getName()).log(Level.SEVERE, null, ex);
								}
							}
						}

					} else {
						return false;
					}
				} catch (SQLException ex) {
					Logger.getLogger(Conect001c.class.getName()).log(Level.SEVERE, null, ex);
					return false;
				}
				return true;
			}
		};
	}

	private void actualizaDirec() {

		client = new DraderoClient();

		// Counts clients with an empty cliDir to get the denominator for this pass.
		rs = origen.executeQuery("SELECT COUNT(*) FROM clientes WHERE cliDir=''");

		// Resets the shared counters so this pass's progress starts from zero.
		totCli = 0;
		totCliProc = 0;

		try {
			if (rs.next()) {
				totCli = rs.getInt(1);
			}
		} catch (SQLException ex) {
			Logger.getLogger(Conect001c.class.getName()).log(Level.SEVERE, null, ex);
		}

		rs = origen.executeQuery("SELECT cliNum, cliReg FROM clientes WHERE cliDir=''");

		new ProcesoSecuencial() {

			@Override
			public boolean subLectura() {

				try {
					if (rs.next()) {
						totCliProc++;
						porcen = new BigDecimal(totCliProc * 100.0 / totCli);
						numeroDirec.setDato(porcen);
					} else {
						return false;
					}

					// The client's cliReg value is sent to request its address. If the connection
					// can't be opened, the whole pass stops and the remaining clients keep an
					// empty address.
					if (!client.abre(DraderoClient.RECUPERA_DIREC, rs.getString(2))) {
						return false;
					}

					String direc = client.recibirString();

					// An empty reply leaves cliDir empty, so that client is selected again on a
					// later run.
					if (!direc.equals("")) {

						PreparedStatement ps = origen.getConn().prepareStatement("UPDATE clientes SET cliDir=? WHERE cliNum=?");
						ps.setString(1, direc);
						ps.setInt(2, rs.getInt(1));
						ps.executeUpdate();

					}

				} catch (IOException ex) {
					Logger.getLogger(Conect001c.class.getName()).log(Level.SEVERE, null, ex);
					return false;

				} catch (SQLException ex) {
					Logger.getLogger(Conect001c.class.getName()).log(Level.SEVERE, null, ex);
					return false;
				}
				return true;
			}
		};
	}

	private Unmarshaller u;
	private JAXBContext jc;

	/**
	 * Unmarshals CFD bytes into a Comprobante and also stores it in the comprobante field,
	 * building a new JAXBContext on every call. Null or empty input, and XML that fails to
	 * unmarshal, give null. Any other JAXB or runtime failure is logged and then ends the JVM
	 * through System.exit(0).
	 */
	private Comprobante procesaXML(byte[] bytes) {
		if (bytes != null && bytes.length != 0) {
			try {
				stream = new ByteArrayInputStream(bytes);
				jc = JAXBContext.newInstance(Comprobante.class.getPackage()
						.getName());
				u = jc.createUnmarshaller();
				comprobante = (Comprobante) u.unmarshal(stream);
				return comprobante;
			} catch (UnmarshalException e) {
				return null;
			} catch (JAXBException e) {
				Logger.getLogger(Conect001a.class.getName()).log(
						Level.SEVERE, "ERROR2", e);
			} catch (Exception e) {
				Logger.getLogger(Conect001a.class.getName()).log(
						Level.SEVERE, "ERROR3", e);
			}
		} else {
			return null;
		}
		System.exit(0);
		return null;
	}

}
