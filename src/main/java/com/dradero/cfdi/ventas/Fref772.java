/*
 * Swing form for entering one payment against an invoice of the client given to the constructor.
 * F1 on the invoice field searches that client's invoices. Validating the field loads the invoice,
 * rejects cancelled ones, proposes the next installment number, puts the invoice total into both
 * amounts and reads the UUID from the stored XML. inicializa loads the form from the string
 * fields, ejecutaPrograma copies the form back and sets modificado, and callers read the values
 * through the getters.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.XCampo;
import com.dradero.cfdi.CfdiInitV33;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Buscador;
import com.dradero.util.BuscadorListener;
import com.dradero.util.Inicio;
import com.dradero.util.Origen;
import com.dradero.util.Validacion;
import com.lordavex.fd.Facmes;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Permite hacer la recepción de los pagos de las facturas pendientes, y asociará
 * un pago más a la factura
 */
public class Fref772 extends ArmaPanel {

	/**
	 * facmes holds the invoice checked by validation, while facmes2 only feeds the search, so a
	 * search leaves the validated record untouched.
	 */
	private Facmes facmes = new Facmes();
	private Facmes facmes2 = new Facmes();
	private Cfd cfd = new Cfd();
	private boolean modificado;
	private Texto wFolFac = new Texto(7);
	private Numero wImpAct = new Numero("#,###,##0.00");
	private Numero wImpPago = new Numero("#,###,##0.00");
	private Texto wUUID = new Texto(36);
	private Entero wParcial = new Entero("#0");

	private String folFac;
	private String impAct, impPago;
	private String uuid;
	private String parcial;
	private String folValidado;//Folio al que corresponden la parcialidad y el UUID mostrados
	private Buscador buscador;//Buscador de facturas del cliente

	Numero wSubTot = new Numero("###,##0.00");
	Numero wImpIva = new Numero("###,##0.00");
	Entero wIndIva = new Entero("00");

	public Fref772(final int numCli) {
		setName("Captura de recepci\u00f3n de pagos");
		setTipoDePrograma(1);
		setValidarDatos(true);

		wFolFac.getComponent().addKeyListener(new BuscadorListener(KeyEvent.VK_F1) {
			@Override
			public void ejecutaBuscador(XCampo campoReturn) {
				if (facmes2 == null) {
					facmes2 = new Facmes();
				}
				buscador = new Buscador(facmes2, "Folio", facmes2.facLLames,
						"Factura", facmes2.facFecha, "Status", facmes2.facSt,
						"Importe", facmes2.facImpFac);
				// The list shows only this client's invoices, newest first; the chosen key is then
				// copied into the folio field.
				buscador.setFiltro("facNumCte="+numCli);
				buscador.setOrderBy("facFecha DESC");
				buscador.busca(campoReturn);
				wFolFac.setDato(facmes2.facLLames);
			}
		});

		wFolFac.addValidacion(new Validacion() {
			@Override
			public boolean valida() {
				// An empty field or a key with no invoice fails without a message; a status of 1
				// shows a warning before failing.
				if (wFolFac.getDato().equals("")) {
					return false;
				}
				facmes.facLLames.setDato(wFolFac);
				if (!facmes.leeRandom()) {
					return false;
				}
				
				if (facmes.facSt.getInt() == 1) {//Si se selecciona una factura cancelada
					JOptionPane.showMessageDialog(Inicio.getContainer(), 
							"Factura cancelada\nNo se puede aplicar pago",
							"Mensaje", JOptionPane.WARNING_MESSAGE);
					return false;
				}
				
				// The installment number is filled in when it is still zero or the invoice changed,
				// so a value set earlier for the same invoice is kept as it is.
				boolean otraFactura = !wFolFac.getDato().equals(folValidado);
				folValidado = wFolFac.getDato();
				if(wParcial.getInt()==0 || otraFactura) {
					wParcial.setDato(getParcialidad(facmes.facSerie.getDato(), facmes.facNumFac.getDato()));
				}
				
				// Both amounts are reset to the invoice total each time this validation passes, so
				// an edited payment amount is replaced if the field is validated again.
				wImpAct.setDato(facmes.facImpFac);
				wImpPago.setDato(facmes.facImpFac);
				
				cfd.cfdSer.setDato(facmes.facSerie);
				cfd.cfdFol.setDato(facmes.facNumFac);
				// The UUID is filled in only when stored XML exists and is not empty; otherwise
				// the field is left empty for a different invoice.
				if(otraFactura) {
					wUUID.setDato("");
				}
				if(cfd.leeRandom(cfd.cfdXMLv2)) {
					byte[] xml = cfd.cfdXMLv2.getBytes();
					if(xml!=null && xml.length>0) {
						procesaXML(xml);
					}
				}
				return true;
			}
		});
	}

	@Override
	public void init() {
		avanceDeLinea(1);
		wUUID.setEnabled(false);
		tabulacion(1, 10);
		agregaEnc("Factura:", wFolFac);
		agregar("UUID:", wUUID);
		avanceDeLinea(1);
		agregar("N\u00fam parcialidad:", wParcial);
		agregar("Importe actual:", wImpAct);
		agregar("Monto del pago:", wImpPago);
		avanceDeLinea(1);
	}

	@Override
	public void inicializa() {
		wFolFac.setDato(folFac);
		// Treating the restored folio as already validated keeps its stored installment number
		// when the same invoice is validated again; another invoice gets a new one.
		folValidado = wFolFac.getDato();
		wParcial.setDato(parcial);
		wImpAct.setDato(impAct);
		wImpPago.setDato(impPago);
		wUUID.setDato(uuid);
		// modificado tells the caller whether ejecutaPrograma has run since the form was last
		// loaded.
		modificado = false;
	}

	@Override
	public void ejecutaPrograma() {
		folFac = wFolFac.getDato();
		parcial = wParcial.getDato();
		impAct = wImpAct.getDato();
		impPago = wImpPago.getDato();
		uuid = wUUID.getDato();
		modificado = true;
	}

	public boolean isModificado() {
		return modificado;
	}

	public String getParcial() {
		return parcial;
	}

	public void setParcial(String parcial) {
		this.parcial = parcial;
	}

	public String getImpAct() {
		return impAct;
	}

	public void setImpAct(String impAct) {
		this.impAct = impAct;
	}

	public String getImpPago() {
		return impPago;
	}

	public void setImpPago(String impPago) {
		this.impPago = impPago;
	}

	public String getFolFac() {
		return folFac;
	}

	public void setFolFac(String folFac) {
		this.folFac = folFac;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	
	/**
	 * Writes into wUUID the UUID attribute of tfd:TimbreFiscalDigital found inside
	 * cfdi:Complemento under the document's first child. Names are compared with their prefixes,
	 * and each loop stops at its first match by moving its index to the end. If parsing fails, the
	 * exception is logged and wUUID keeps its previous value.
	 */
	private void procesaXML(byte[] xml) {

	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    Node complemento=null;
	    Node timbre=null;

	    try {
	        //Sin DOCTYPE ni entidades externas
	        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        Document documento = builder.parse(new ByteArrayInputStream(xml));

	        Node comprobante1 = documento.getFirstChild();//cfdi:Comprobante
	        
	        if(comprobante1!=null) {

				NodeList tmpNodos = comprobante1.getChildNodes();
				for(int k=0; k<tmpNodos.getLength(); k++) {
					if(tmpNodos.item(k).getNodeName().equals("cfdi:Complemento")) {
						complemento = tmpNodos.item(k);
						k=tmpNodos.getLength();
					}
				}
				if(complemento!=null) {
					tmpNodos = complemento.getChildNodes();
					for(int k=0; k<tmpNodos.getLength(); k++) {
						if(tmpNodos.item(k).getNodeName().equals("tfd:TimbreFiscalDigital")) {
							timbre = tmpNodos.item(k);
							NamedNodeMap node0 = timbre.getAttributes();
							for(int n=0; n<node0.getLength(); n++) {
								if(node0.item(n).getNodeName().equals("UUID")) {
									wUUID.setDato(node0.item(n).getNodeValue());
									n = node0.getLength();
								}
							}
							k=tmpNodos.getLength();
						}
					}
				}
	        }
	    } catch (Exception ex) {
	        Logger.getLogger(CfdiInitV33.class.getName()).log(Level.SEVERE, null, ex);
	    }
	}
	
	private Origen origen = new Origen();
	private ResultSet rs;
	/**
	 * Proposes the next installment as one more than the highest pagParcial stored for this series
	 * and folio: with 1 and 2 stored it returns 3. With no rows, MAX yields NULL, getInt reads it
	 * as 0 and the result is 1; an SQLException also yields 1.
	 */
	private int getParcialidad(String serie, String folio) {
		// Single quotes are doubled so the series stays one SQL string literal, as in O'X becoming
		// O''X.
		String serieSql = serie == null ? null : serie.replace("'", "''");//Escapa comillas
		rs =  origen.executeQuery(
				"SELECT MAX(pagParcial) FROM pagos1 "
					+ "WHERE pagSer1='"+serieSql+"' AND pagFol1="+folio);
		try {
			if(rs.next()) {
				return rs.getInt(1)+1;
			}
			else {
				return 1;
			}
		} catch (SQLException ex) {
			Logger.getLogger(Fref772.class.getName()).log(Level.SEVERE, null, ex);
		}
		return 1;
	}

}//Fref772
