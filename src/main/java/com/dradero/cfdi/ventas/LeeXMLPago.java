/*
 * Collects the payments and their related documents from a payments complement node into plain
 * string holders. The constructor walks the direct children of the node it receives. Each
 * pago10:Pago becomes a Pago with its amount, currency, payment form and date, and each
 * pago10:DoctoRelacionado under it becomes a Docto in that payment's list. Order follows the XML,
 * and missing attributes stay as empty strings.
 */
package com.dradero.cfdi.ventas;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LeeXMLPago {

	ArrayList<Pago> pagos = new ArrayList<Pago>();
	
	public LeeXMLPago(Node item) {
		NodeList tmpNodos = item.getChildNodes();

		for(int k=0; k<tmpNodos.getLength(); k++) {
			Node nodePago = tmpNodos.item(k);
			// Only direct children with exactly this prefixed name count; text nodes and other
			// elements are skipped, and nothing below a payment's own children is searched.
			if(nodePago.getNodeName().equals("pago10:Pago")) {
				Pago pago = new Pago();
				NamedNodeMap node1 = nodePago.getAttributes();

				for(int l=0; l<node1.getLength(); l++) {
					if(node1.item(l).getNodeName().equals("Monto")) {
						pago.Monto = node1.item(l).getNodeValue();
					}
					if(node1.item(l).getNodeName().equals("MonedaP")) {
						pago.MonedaP = node1.item(l).getNodeValue();
					}
					if(node1.item(l).getNodeName().equals("FormaDePagoP")) {
						pago.FormaDePagoP = node1.item(l).getNodeValue();
					}
					if(node1.item(l).getNodeName().equals("FechaPago")) {
						pago.FechaPago = node1.item(l).getNodeValue();
					}
				}
				// The list holds this same object, so the documents added to it below are still
				// reachable through pagos.
				pagos.add(pago);
				NodeList list = nodePago.getChildNodes();
				for(int j=0; j<list.getLength(); j++) {
					Node node = list.item(j);
					if(node.getNodeName().equals("pago10:DoctoRelacionado")) {
						Docto docto = new Docto();
						NamedNodeMap nodeMap = node.getAttributes();
						for(int l=0; l<nodeMap.getLength(); l++) {
							if(nodeMap.item(l).getNodeName().equals("Folio")) {
								docto.Folio = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("Serie")) {
								docto.Serie = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("NumParcialidad")) {
								docto.NumParcialidad = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("MonedaDR")) {
								docto.MonedaDR = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("MetodoDePagoDR")) {
								docto.MetodoDePagoDR = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("ImpSaldoInsoluto")) {
								docto.ImpSaldoInsoluto = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("ImpSaldoAnt")) {
								docto.ImpSaldoAnt = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("ImpPagado")) {
								docto.ImpPagado = nodeMap.item(l).getNodeValue();
							}
							if(nodeMap.item(l).getNodeName().equals("IdDocumento")) {
								docto.IdDocumento = nodeMap.item(l).getNodeValue();
							}
						}
						pago.doctos.add(docto);
					}
				}
			}
		}
		
	}
	
	class Pago {
		String Monto = ""; String MonedaP = ""; String FormaDePagoP = "";
		String FechaPago = "";
		ArrayList<Docto> doctos = new ArrayList<Docto>();
	}
	
	class Docto {
		String Folio = ""; String Serie = ""; String NumParcialidad = "";
		String MonedaDR = ""; String MetodoDePagoDR = ""; String ImpSaldoInsoluto = "";
		String ImpSaldoAnt = ""; String ImpPagado = ""; String IdDocumento = "";
	}
	
}
