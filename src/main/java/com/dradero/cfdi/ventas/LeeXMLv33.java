/*
 * Loads one invoice's stored XML and unpacks its values into public fields and lists. The
 * constructor splits the folio into series and number, looks up the invoice row, the issuer record
 * and the customer, then reads the stored XML and calls ordenaXML. ordenaXML walks the DOM from
 * the root: root attributes give totals, currency and payment data, while the Emisor, Receptor,
 * Impuestos, Complemento and Conceptos children fill the remaining fields, the detail list
 * registro, the local retention list and leeXMLPago. Callers read the fields after construction;
 * if the invoice lookup fails, nothing is parsed and every field keeps its initial value.
 */
package com.dradero.cfdi.ventas;

import com.dradero.campos.Numero;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.timbra.imploc.ImpuestosLocales;
import com.dradero.util.Fpesos;
import com.dradero.util.Origen;
import com.lordavex.ConstantLordavex;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.io.ByteArrayInputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LeeXMLv33 {

	/**
	 * facmes is filled by the constructor's lookup and supplies the customer number copied into
	 * cliente; cfd carries the stored XML that ordenaXML parses.
	 */
	public Facmes facmes = new Facmes();
	public Cfd cfd = new Cfd();
	public Clientes cliente = new Clientes();
	/**
	 * Name taken from the Fiscales record numbered 1, read only when the invoice row exists.
	 */
	public String wStrEmp;
	public String wStrRegimen = "";
	public String wStrExped = "";
	public String wSrtMet = "";
	public String wSrtForPag = "";
	public String wSrtUso = "";
	public String wSrtNumCert = "";
	public String wSrtNumCta = "";
	public String wSrtFecTim = "";
	public String wSrtFolFis = "";
	public String wSelloCFD = "";
	public String wSelloSAT = "";
	public String wCerSAT = "";
	/**
	 * wRfc1 comes from the Emisor node and wRfc2 from the Receptor node.
	 */
	public String wRfc1 = "";
	public String wRfc2 = "";
	public String wMoneda = "";
	/**
	 * Looked up in the moneda table by wMoneda while the Total attribute is handled; stays empty
	 * when no row matches.
	 */
	public String wMonDescrip = "";
	public String wTipoCambio = "";
   	public String  wCondPago=""; 	 	

	public String tipoDeComprobante="";
	public Numero wSubTot = new Numero("#,###,##0.00");
	public Numero wDescuento = new Numero("#,###,##0.00");
	public Numero wTotTot = new Numero("#,###,##0.00");
	public Numero wTotIva = new Numero("#,###,##0.00");
	public Numero wImporte4 = new Numero("######0.0000");
	public Numero wIvaRet = new Numero("#,###,##0.00");		// Iva Retenido
	public Numero wIsrRet = new Numero("#,###,##0.00");		// Isr Retenido
	/**
	 * Set to 16 only when a document-level Traslado has rate 0.16 or 0.160000; otherwise it keeps
	 * its initial value.
	 */
	public Numero wTasIva = new Numero("#0.0");	
	/**
	 * One entry per cfdi:Concepto child, in document order.
	 */
	public ArrayList<registroDet> registro= new ArrayList<registroDet>();
	/**
	 * Stays null unless the Complemento contains an implocal:ImpuestosLocales node.
	 */
	public ArrayList<RetencionImpuesto> retencionImpuestosLoc;
	final int NOIDENT = 1;
	final int DESCRIP = 2;
	final int UNIDAD = 3;
	final int VALUNIT = 4;
	final int IMPORTE = 5;
	
	public String wStrCte;
	public String wStrDirCli;
	/**
	 * wPeso1 and wPeso2 hold the labelled amount text, split so the first part ends at or before
	 * index 70; see the Total handling in ordenaXML.
	 */
	public String wPeso1;
	public String wPeso2;
	public String wSrtAgt;
	public String wSrtPlazo;
	public String wSrtCadena;
	public String wSrtSello;
	public String estado;
	public String wStrEmi = "";
	public String wVencStr = "";

	private Fiscales fiscales = new Fiscales();
	private String wStrPeso;
	private Fpesos fpesos;

	 /**
	  * Created only when the Complemento holds a pago10:Pagos node; otherwise it stays null.
	  */
	 public LeeXMLPago leeXMLPago;
		
	/**
	 Lee el xml de la base de datos
	 */
	public LeeXMLv33(String folio ){

	    	    
	    // The folio must be at least seven characters: the first is the series and the next six
	    // the number, so "A000123" gives series "A" and number "000123"; characters after the
	    // seventh are ignored and a shorter folio throws StringIndexOutOfBoundsException.
	    facmes.facSerie.setDato(folio.substring(0,1));
	    facmes.facNumFac.setDato(folio.substring(1,7));
	    // Everything below, including the XML parse, runs only when the invoice row is found, with
	    // facFecha and facNumCte passed to the lookup.
	    if (facmes.leeRandom(facmes.facFecha,facmes.facNumCte)) {
	    	fiscales.fisNum.setDato(1);
	    	fiscales.leeRandom();
	    	wStrEmp= fiscales.fisNom.getDato();
	    	cliente.cliNum.setDato(facmes.facNumCte);
			// Customer number 1 skips the customer lookup and gets an empty address.
			if(facmes.facNumCte.igual(1)){
				wStrDirCli = "";
			}else{
				cliente.leeRandom();
				 wStrDirCli = cliente.cliDir.getDato();
			}
			// The stored XML is located by the same series and number as the invoice.
			cfd.cfdSer.setDato(folio.substring(0,1));
		    cfd.cfdFol.setDato(folio.substring(1,7));
	        cfd.leeRandom(cfd.cfdXMLv2);
		    ordenaXML();
	    }
	}

	
	/**
	   Ordena el XML
	 */
	private void ordenaXML() {
		// Builds a DOM tree from cfdXMLv2 and copies values into the fields; every exception is
		// caught at the end and logged, so a failure midway keeps the fields set before it and
		// leaves the rest unchanged.
		DocumentBuilderFactory factory =
				DocumentBuilderFactory.newInstance();
		Document documento = null;		
		try {
			// No se permiten DOCTYPE para evitar entidades externas
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder =
					factory.newDocumentBuilder();
			// With no stored XML there is nothing to parse, and the method returns with all fields
			// untouched.
			if (this.cfd.cfdXMLv2.getBytes()==null
					|| this.cfd.cfdXMLv2.getBytes().length==0){
				return;
			}
			documento = builder.parse(new ByteArrayInputStream(this.cfd.cfdXMLv2.getBytes()));
			Node comprobante = null;
			Node emisor = null;
			Node receptor = null;
			Node impuestos = null;
			Node traslados = null;
			Node retenciones = null;
			Node conceptos = null;
			Node concepto = null;
			Node trasladoConcepto = null;
			Node complemento = null;
			Node complemen = null;
			Node noPredio = null;
			NodeList hijos = null;
			NodeList hijosConcepto = null;
			NodeList hijosComplementoConcepto  = null;
			NodeList hijosImpuestosConcepto = null;
			NodeList hijosTrasladosConcepto = null;
	        // The document's first child is taken as the comprobante root.
	        comprobante = documento.getFirstChild();

            if (comprobante != null) {
                hijos = comprobante.getChildNodes();
                NamedNodeMap attrsComprobante = comprobante.getAttributes();
                for (int n = 0;
                        n < attrsComprobante.getLength();
                        n++) {
                 
                	// Each attribute name is compared exactly against every branch, so an
                	// attribute not listed here is ignored.
                	if (attrsComprobante.item(n).getNodeName().equals("SubTotal")) {
                		wSubTot.setDato(attrsComprobante.item(n).getNodeValue());
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("TipoCambio")) {
                		wTipoCambio=attrsComprobante.item(n).getNodeValue();
                	}
               
                	
                	if (attrsComprobante.item(n).getNodeName().equals("Moneda")) {
                		wMoneda=attrsComprobante.item(n).getNodeValue();
                	}
                	// The currency description is fetched from whatever wMoneda holds at this
                	// point, so it relies on Moneda having been visited before Total in the
                	// attribute map; otherwise the query runs with an empty code.
                	if (attrsComprobante.item(n).getNodeName().equals("Total")) {
                		wTotTot.setDato(attrsComprobante.item(n).getNodeValue());
                		Origen origen= new Origen();
                        ResultSet rs = origen.executeQuery("SELECT monDescripcion FROM moneda WHERE monNomCorto='" + wMoneda.replace("'", "''") +"'");  
                        if (rs.next()) {
                        	wMonDescrip=rs.getString(1);
                        }
    		        	fpesos = new Fpesos(wMoneda,wMonDescrip);
    		        	// The text from convertirLetras gets an English or Spanish label depending
    		        	// on ConstantLordavex.USA_FACTURA_EN_INGLES.
    		        	wStrPeso=fpesos.convertirLetras(wTotTot);
    		   		    if (ConstantLordavex.USA_FACTURA_EN_INGLES) {
    	 				   wStrPeso="AMOUNT IN WORDS: "+wStrPeso;
    			   		    }else {
       				   wStrPeso="IMPORTE CON LETRA: "+wStrPeso;
    			   		    }
                        // Text over 70 characters is split at the last space at or before index
                        // 70, dropping that space: with a space at index 65, wPeso1 gets
                        // characters 0 to 64 and wPeso2 everything from 66 on.
                        if (wStrPeso.length()> 70){
              			  int j=70;
              			  while  (j<=1 | !wStrPeso.substring(j, j+1).equals(" ")) {
              				  j=j-1;
              			  }
              			wPeso1=wStrPeso.substring(0,j);
              			wPeso2=wStrPeso.substring(j+1);
              		 }else {
              			 wPeso1=wStrPeso;
              			 wPeso2="";
              		 }
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("Descuento")) {
                		wDescuento.setDato(attrsComprobante.item(n).getNodeValue());
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("TipoDeComprobante")) {
                		tipoDeComprobante=attrsComprobante.item(n).getNodeValue();
                	}                                	
                	if (attrsComprobante.item(n).getNodeName().equals("MetodoPago")) {
                		wSrtMet=attrsComprobante.item(n).getNodeValue();
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("FormaPago")) {
                		wSrtForPag=attrsComprobante.item(n).getNodeValue();
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("NoCertificado")) {
                		wSrtNumCert=attrsComprobante.item(n).getNodeValue();
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("Fecha")) {
                		wStrEmi = attrsComprobante.item(n).getNodeValue();
                	}
                	if (attrsComprobante.item(n).getNodeName().equals("CondicionesDePago")) {
                		wCondPago = attrsComprobante.item(n).getNodeValue(); 
                	}                	
                	if (attrsComprobante.item(n).getNodeName().equals("LugarExpedicion")) {
                		wStrExped = attrsComprobante.item(n).getNodeValue();
                	}
	    		}  
                // Children are matched by qualified name including the cfdi: prefix; if a name
                // repeats, the last one seen wins.
                for(int k = 0;
   	    	       	   k < hijos.getLength();
   	    	       	   k++) {
      	    	
      	    	       	if (hijos.item(k).getNodeName().equals("cfdi:Emisor")) {
      	    	       		emisor = hijos.item(k);
      	    	       	}
      	    	    	if (hijos.item(k).getNodeName().equals("cfdi:Receptor")) {
      	    	    		receptor = hijos.item(k);
      	    	    	}
      	    	    	if (hijos.item(k).getNodeName().equals("cfdi:Impuestos")) {
      	    	    		impuestos = hijos.item(k);
      	    	    	}      	    	    	
      	    	    	if (hijos.item(k).getNodeName().equals("cfdi:Conceptos")) {
      	    	    		conceptos = hijos.item(k);
      	    	    	}
      	    	    	if (hijos.item(k).getNodeName().equals("cfdi:Complemento")) {
      	    	    		complemento = hijos.item(k);
      	    	    	}
      	    	}                
            }
      	    	   
     // Only RegimenFiscal and Rfc are read from the issuer; other Emisor attributes are ignored.
     if (emisor != null) {
        NamedNodeMap nodeMap = emisor.getAttributes();
    	for(int k = 0; 
    		k < nodeMap.getLength(); 
    		k++) {
    		if (nodeMap.item(k).getNodeName().equals("RegimenFiscal")){
    			wStrRegimen = nodeMap.item(k).getNodeValue();
    		}
    		if (nodeMap.item(k).getNodeName().equals("Rfc")){
    			wRfc1 = nodeMap.item(k).getNodeValue();
    		}
    	}
    }
	// Missing Receptor attributes leave wStrCte null and wRfc2 and wSrtUso as empty strings.
	if (receptor != null) {
        NamedNodeMap attrsReceptor = receptor.getAttributes();
        for (int l = 0;
           	l < attrsReceptor.getLength();
            l++) {
	    	if (attrsReceptor.item(l).getNodeName().equals("Nombre")){
	    		wStrCte = attrsReceptor.item(l).getNodeValue();
	    	}
            if (attrsReceptor.item(l).getNodeName().equals("Rfc")) {
                wRfc2 = attrsReceptor.item(l).getNodeValue();
            }
            if (attrsReceptor.item(l).getNodeName().equals("UsoCFDI")){
            	wSrtUso = attrsReceptor.item(l).getNodeValue();
            }
        }
    }
	// Only the document-level Impuestos node is read here; taxes inside each Concepto are read in
	// the concept loop below.
	if (impuestos != null) {
        NodeList hijosImpuestos = impuestos.getChildNodes();
        for(int n = 0;
        		n < hijosImpuestos.getLength();
        		n++) {
        	
    	       	if (hijosImpuestos.item(n).getNodeName().equals("cfdi:Retenciones")) {
    	       		NodeList hijosRetenciones= hijosImpuestos.item(n).getChildNodes(); 
    	       		for(int l = 0;
                    		l < hijosRetenciones.getLength();
                    		l++) {
    	       			if (hijosRetenciones.item(l).getNodeName().equals("cfdi:Retencion")) {
            	       		Node retencion = hijosRetenciones.item(l); 
            	       		NamedNodeMap nodeMap = retencion.getAttributes();
            	            // Reset for each Retencion so a missing attribute does not carry over
            	            // the previous retention's value.
            	            String importe = "";
            	            String impuesto = "";
            	    		for(int o = 0; 
            	    			o < nodeMap.getLength(); 
            	    			o++) {
            	    			if (nodeMap.item(o).getNodeName().equals("Importe")){
            	        			importe = nodeMap.item(o).getNodeValue();       
            	    			}
            	    			if (nodeMap.item(o).getNodeName().equals("Impuesto")){
            	       				impuesto = nodeMap.item(o).getNodeValue();
            	       			}
            	    		}
            	    		// Code 001 goes to wIsrRet and 002 to wIvaRet; other codes are
            	    		// dropped, and a later Retencion with the same code overwrites the
            	    		// earlier amount.
            	    		if (impuesto.equals("001")){  	    		
            	    			wIsrRet.setDato(importe);
            	    			wIsrRet.setDato(importe);
            	    		}
            	    		if (impuesto.equals("002")){
            	       			wIvaRet.setDato(importe);
            	       		}
    	       			}
    	       		}	
    	       	}

    	    	if (hijosImpuestos.item(n).getNodeName().equals("cfdi:Traslados")) {
    	    		NodeList hijosTraslados= hijosImpuestos.item(n).getChildNodes(); 
    	    		for(int l = 0;
                   		l < hijosTraslados.getLength();
                   		l++) { 
    	    			if (hijosTraslados.item(l).getNodeName().equals("cfdi:Traslado")) {
            	    		Node traslado = hijosTraslados.item(l); 
            	    		NamedNodeMap nodeMap = traslado.getAttributes();
            	    		String importe = "";
            	    		String tasa = "";
            	    		for(int o = 0; 
            	    			o < nodeMap.getLength(); 
            	    			o++) {
                    
            	    			if (nodeMap.item(o).getNodeName().equals("Importe")){
                       				importe = nodeMap.item(o).getNodeValue();
                       			}
            	    			if (nodeMap.item(o).getNodeName().equals("TasaOCuota")){
              				    	tasa = nodeMap.item(o).getNodeValue();
              				    }
            	    		}     		    		  
            	    		// Only these two spellings of the rate are recognised; a Traslado at
            	    		// any other rate is skipped, and with several matching ones the last
            	    		// Importe wins.
            	    		if (tasa.equals("0.16") || tasa.equals("0.160000")){	                    		
            	    			wTasIva.setDato("16");

            	    			wTotIva.setDato(importe);
            	    		}
    	    			}
    	    		}
    	    	}
    	}
	}                    	
	if (complemento != null){
	    hijos = complemento.getChildNodes();
	    for(int k = 0;
	    	   	k < hijos.getLength();
	    	   	k++) {
	    	// TimbreFiscalDigital, ImpuestosLocales and Pagos children are each handled on their
	    	// own; other complement children are ignored.
	    	if (hijos.item(k).getNodeName().equals("tfd:TimbreFiscalDigital")) {
	    		complemen = hijos.item(k);
		    	if (complemen != null) {
		            NamedNodeMap attrsTimbre = complemen.getAttributes();
		            for (int l = 0;
		                   	l < attrsTimbre.getLength();
		                    l++) {
		                if (attrsTimbre.item(l).getNodeName().equals("UUID")) {
		            		wSrtFolFis = attrsTimbre.item(l).getNodeValue();
		            	}
		   		        if (attrsTimbre.item(l).getNodeName().equals("FechaTimbrado")) {
		    		        wSrtFecTim = attrsTimbre.item(l).getNodeValue();
		    	        }
		                if (attrsTimbre.item(l).getNodeName().equals("SelloCFD")) {
		            		wSelloCFD = attrsTimbre.item(l).getNodeValue();
		            	}    
		                if (attrsTimbre.item(l).getNodeName().equals("NoCertificadoSAT")){
		                 	wCerSAT = attrsTimbre.item(l).getNodeValue();
		                }
		                if (attrsTimbre.item(l).getNodeName().equals("SelloSAT")){
		                  	// The stored SelloSAT keeps this label in front of the value.
		                  	wSelloSAT = "SELLO DEL SAT:"+attrsTimbre.item(l).getNodeValue();
		                 }
		    		}
		    	}
	    	}
	    	else if  (hijos.item(k).getNodeName().equals("implocal:ImpuestosLocales")) {
	    		// getXMLImpuestosLocales returns null on failure, which becomes an empty list so
	    		// the loop below adds nothing.
	    		com.dradero.timbra.imploc.ImpuestosLocales il=(com.dradero.timbra.imploc.ImpuestosLocales)getXMLImpuestosLocales(hijos.item(k));
	    		List<Object> list= il != null ? il.getRetencionesLocalesAndTrasladosLocales() : new ArrayList<Object>();
	    		// A fresh list replaces any earlier one, so only the last ImpuestosLocales node in
	    		// the Complemento is kept.
	    		retencionImpuestosLoc= new ArrayList<RetencionImpuesto>();
	    		Iterator<Object> it=list.iterator();
	    		while (it.hasNext()) {
	    			Object obj=it.next();
	    			// Only retention entries are copied; traslado entries in the same list are
	    			// skipped.
	    			if (obj instanceof com.dradero.timbra.imploc.ImpuestosLocales.RetencionesLocales ) {
	    				RetencionImpuesto ri= new RetencionImpuesto();
	    				com.dradero.timbra.imploc.ImpuestosLocales.RetencionesLocales rl=
	    						(com.dradero.timbra.imploc.ImpuestosLocales.RetencionesLocales)obj;
	    				ri.strImpLocalDescr=rl.getImpLocRetenido();
	    				ri.wImpLocalImpor.setDato(rl.getImporte());
	    				ri.wImpLocalTasa.setDato(rl.getTasadeRetencion());
	    				retencionImpuestosLoc.add(ri);
	    			}
	    		}
	    	}
	    	else if (hijos.item(k).getNodeName().equals("pago10:Pagos")) {
	    		// The Pagos node is handed to LeeXMLPago for parsing; a second Pagos node would
	    		// replace the first.
	    		leeXMLPago= new LeeXMLPago(hijos.item(k));
	    	}
	    }
    }
    if (conceptos != null) {
        hijos = conceptos.getChildNodes();
        for(int k = 0;
     	   	k < hijos.getLength();
     	   	k++) {
        	// Prints the name of every child, text nodes included, to standard output.
        	System.out.println("tmpNodos="+hijos.item(k).getNodeName());
        	// A registroDet is created for every child but added to registro only for a
        	// cfdi:Concepto.
        	registroDet det= new registroDet();
            if (hijos.item(k).getNodeName().equals("cfdi:Concepto")) {
      		   concepto = hijos.item(k);
        	   if (concepto != null) {
        		   
        		   NamedNodeMap attrsConcepto = concepto.getAttributes();         		   
        		   for (int l = 0;
     	    	        l < attrsConcepto.getLength();  
     	    	        l++) {
                     // Attribute values are stored as raw strings; any attribute not present
                     // leaves its field null.
                     if (attrsConcepto.item(l).getNodeName().equals("Cantidad")) {
                    	 det.cantidad = attrsConcepto.item(l).getNodeValue();
       		         }
     	             else if
	           	        (attrsConcepto.item(l).getNodeName().equals("Descripcion")) {
	           		    det.descrip = attrsConcepto.item(l).getNodeValue();
	           	     }
	           	     else if (attrsConcepto.item(l).getNodeName().equals("Importe")) {
	           	        det.importe = attrsConcepto.item(l).getNodeValue();
                     }
	           	     else if (attrsConcepto.item(l).getNodeName().equals("NoIdentificacion")) {
	           		    det.noIdent = attrsConcepto.item(l).getNodeValue();
	           	     }
	           	     else if (attrsConcepto.item(l).getNodeName().equals("Unidad")) {
	           		    det.unidad = attrsConcepto.item(l).getNodeValue() ;
	           	     }
	           	     else if (attrsConcepto.item(l).getNodeName().equals("ValorUnitario")) {
	           		    det.valUnit = attrsConcepto.item(l).getNodeValue();
	           	     }
                     else if (attrsConcepto.item(l).getNodeName().equals("ClaveProdServ")) {
          	        	 det.ClaveProdServ = attrsConcepto.item(l).getNodeValue();
          	         }
               	     else if (attrsConcepto.item(l).getNodeName().equals("ClaveUnidad")) {
               		     det.ClaveUnidad = attrsConcepto.item(l).getNodeValue();
               	     }
        		   }
        		   hijosConcepto = concepto.getChildNodes();      	
        		   for(int m = 0;
        				   m < hijosConcepto.getLength();
        				   m++) {
        			   // Concept-level taxes fill the det.tra fields; if a concept has several
        			   // Traslado nodes, each attribute keeps the value from the last Traslado
        			   // that has it.
        			   if (hijosConcepto.item(m).getNodeName().equals("cfdi:Impuestos")) {
    				       hijosImpuestosConcepto = hijosConcepto.item(m).getChildNodes();
                           for(int n = 0;
                              	   n < hijosImpuestosConcepto.getLength();
                              	   n++) {
                        	   if (hijosImpuestosConcepto.item(n).getNodeName().equals("cfdi:Traslados")) {
                                   hijosTrasladosConcepto = hijosImpuestosConcepto.item(n).getChildNodes();      
                                   for(int l = 0;
                                    	   l < hijosTrasladosConcepto.getLength();
                                    	   l++) {
                                	   if (hijosTrasladosConcepto.item(l).getNodeName().equals("cfdi:Traslado")) {
                                         trasladoConcepto = hijosTrasladosConcepto.item(l);
                                         if (trasladoConcepto != null) {
                                    		 NamedNodeMap attrsTraslado = trasladoConcepto.getAttributes();     
                                           	 for (int o = 0;
                                           			 o < attrsTraslado.getLength();
                                           			 o++) {
                                        		 if  (attrsTraslado.item(o).getNodeName().equals("Base")){
                                        			 det.traBase = attrsTraslado.item(o).getNodeValue(); 
                                        		 }
                                            	 if (attrsTraslado.item(o).getNodeName().equals("Importe")){
                                            		 det.traImpo = attrsTraslado.item(o).getNodeValue();
                                            	 }
                                            	 if (attrsTraslado.item(o).getNodeName().equals("Impuesto")){
                                            		 det.traImpu = attrsTraslado.item(o).getNodeValue();
                                            	 }
                                            	 if (attrsTraslado.item(o).getNodeName().equals("TasaOCuota")){
                                            		 det.traTasa = attrsTraslado.item(o).getNodeValue(); 
                                            	 }
                                            	 if (attrsTraslado.item(o).getNodeName().equals("TipoFactor")){
                                            		 det.traTipFac = attrsTraslado.item(o).getNodeValue();
                                            	 }
                                             }	
                                          }
                                       }       
                                    }
                                 }  
                              }
                           }
                              else if (hijosConcepto.item(m).getNodeName().equals("Parte")) {
                            	  // Las partes del concepto no se procesan
	    		                    }
	                                  else if (hijosConcepto.item(m).getNodeName().equals("cfdi:ComplementoConcepto")) { 
				        		          hijosComplementoConcepto = hijosConcepto.item(m).getChildNodes();
				        		         for(int n = 0;
				                             	   n < hijosComplementoConcepto.getLength();
				                             	   n++) { 
				        		        	 
				        		        	 // Only an iedu:instEducativas complement is read; it
				        		        	 // sets det.edu, which otherwise stays null.
				        		        	 if (hijosComplementoConcepto.item(n).getNodeName().equals("iedu:instEducativas")) { 
				        		        		 det.edu=procesaEdu(hijosComplementoConcepto.item(n).getAttributes())  ;
				        		        	 }				        		        
				        		         }
		    	                      }
		                         }
        	                  registro.add(det);         
                             }
	                      }
                	      
	       	        }
    }
	       	        } catch (Exception ex) {
		        	        // Any parsing, database or conversion error ends up here and is logged
		        	        // at SEVERE with no message; the constructor still completes.
		        	        Logger.getLogger
		        	        (LeeXMLv33.class.getName()).log(Level.SEVERE,
		                                null, 
		                                ex);


	        	       }
		
	}
	
	
	
		/**
		 * Copies the five known attributes into a new regIEdu; a missing attribute leaves its
		 * field as an empty string, and unrecognised attributes are ignored.
		 */
		private regIEdu procesaEdu(NamedNodeMap attrs) {
			regIEdu edu=new regIEdu();
		    	 edu.alumno="";
	    		 edu.curp="";
	    		 edu.nivel="";
	    		 edu.rvoe="";
	    		 edu.rfc="";
	    		 	
			for (int n=0;n<attrs.getLength(); n++) {
     		        if  (attrs.item(n).getNodeName().equals("nombreAlumno")){
     		        	edu.alumno=attrs.item(n).getNodeValue();
     		        }
    		        if  (attrs.item(n).getNodeName().equals("CURP")){
    		        	edu.curp=attrs.item(n).getNodeValue();
    		        }
    	            if  (attrs.item(n).getNodeName().equals("nivelEducativo")){
    	            	edu.nivel=attrs.item(n).getNodeValue();
    	            }
    		        if  (attrs.item(n).getNodeName().equals("autRVOE")){
    		        	edu.rvoe=attrs.item(n).getNodeValue();
    		        }
    		        if  (attrs.item(n).getNodeName().equals("rfcPago")){
    		        	edu.rfc=attrs.item(n).getNodeValue();
    		        }
		    }
			return edu;
		}

		/**
		 * Unmarshals the DOM node directly, with a JAXB context built from the ImpuestosLocales
		 * package on every call; any exception prints its stack trace and yields null, which the
		 * caller treats as no local taxes.
		 */
		private Object getXMLImpuestosLocales(Node node) {
			

			    try {
			      JAXBContext contextImpLoc= JAXBContext.newInstance(ImpuestosLocales.class.getPackage().getName());
			      Unmarshaller unmImpLoc = contextImpLoc.createUnmarshaller();
			     return unmImpLoc.unmarshal(node);

			    } catch (JAXBException e) {
			      e.printStackTrace();
			    } catch (Exception e) {
			      e.printStackTrace();
			    }
			    return null;
			  }
		
		
		/**
		 * Holder for one concept's attributes and its concept-level transferred tax; fields stay
		 * null when the XML lacks them.
		 */
		public class registroDet {
			public String cantidad;
			public String noIdent;
			public String descrip;
			public String unidad;
			public String valUnit;
			public String importe;
			public regIEdu edu;
			public String traBase;
			public String traImpo;
			public String traImpu;			
			public String traTasa;
			public String traTipFac;
			public String ClaveProdServ;
			public String ClaveUnidad;
		}
	
		/**
		 * Holder for the educational complement values, each defaulting to an empty string.
		 */
		public class regIEdu  {
			public String alumno="";
			public String curp="";
			public String nivel="";
			public String rvoe="";
			public String rfc="";
		}
		/**
		 * One local retention: description, amount and rate copied from a RetencionesLocales
		 * entry.
		 */
		public class RetencionImpuesto {
			public String strImpLocalDescr;
			public Numero wImpLocalImpor = new Numero("#,###,##0.00");
			public Numero wImpLocalTasa = new Numero("#0.00");
		}
		
}
