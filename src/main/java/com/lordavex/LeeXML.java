/*
 * Loads one invoice by its folio and pulls from its stamped CFDI XML the values needed to print
 * it, leaving them in public fields and in the registro list of line rows. The constructor reads
 * the invoice record, the issuer's fiscal data and the customer, then loads the stored XML and
 * calls ordenaXML. ordenaXML parses the XML with DOM, finds the Comprobante children by prefixed
 * name, and fills the fields section by section; procesaEdu and getXMLImpuestosLocales handle the
 * education complement and local taxes. Callers read the fields after construction; if the invoice
 * is not found or the XML is empty, the fields keep their initial values, null for those declared
 * without one.
 */
package com.lordavex;

import com.dradero.campos.Numero;
import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.fd.Cfd;
import com.dradero.cfdi.fd.Fiscales;
import com.dradero.timbra.imploc.ImpuestosLocales;
import com.dradero.util.Fpesos;
import com.dradero.util.Origen;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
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

/**
 * Clase que lee el objeto XML
 *
 */
public class LeeXML {

    public Facmes facmes = new Facmes();// objeto que contiene los registros de facturas del mes
    public Cfd cfd = new Cfd();//objecto que contiene los registros de los folios XML timbrados
    public Clientes cliente = new Clientes();//objeto que contiene los registros de clientes
    //variables de salida que se reportan en el CFDI
    public String wStrEmp;
    public String wStrRegimen = "";
    public String wStrExped ;
    public String wSrtMet;
    public String wSrtNumCert="";
    public String wSrtNumCta="";
    public String wSrtFecTim="";
    public String wSrtFolFis = "";
    public String wSelloCFD = "";
    public String wSelloSAT = "";
    public String wCerSAT = "";
    public String wRfc1 = "";
    public String wRfc2 = "";
    public String wMoneda = "";
    public String wMonDescrip = "";
    public String wTipoCambio = "";
    public String wCondPago = "";
    public String tipoDeComprobante = "";
    /**
     * The Numero fields are created with display patterns and receive the string attribute values
     * from the XML through setDato, so callers get both the value and its formatted form from one
     * object.
     */
    public Numero wSubTot = new Numero("#,###,##0.00");    // Subtotal
    public Numero wTotTot = new Numero("#,###,##0.00");    // Total
    public Numero wTotIva = new Numero("#,###,##0.00");    // Iva
    public Numero wIvaRet = new Numero("#,###,##0.00");    // Iva retenido
    public Numero wIsrRet = new Numero("#,###,##0.00");    // Isr retenido
    public Numero wTasIva = new Numero("#0.0");    // Tasa de iva

    /**
     * strImpLocalDescr, wImpLocalImpor and wImpLocalTasa hold a single local retention; when the
     * XML has several, the last one read is what remains.
     */
    public String strImpLocalDescr; // Descripcion Impuesto Local
    public Numero wImpLocalImpor = new Numero("#,###,##0.00");  // Importe Imp Local
    public Numero wImpLocalTasa = new Numero("#0.00");  // Tasa Imp Local

    /**
     * Concept rows are arrays of seven strings indexed by the constants below. Added rows for
     * continuation lines, property accounts and education data are arrays of six with only the
     * DESCRIP slot filled, so readers of registro must not assume one length.
     */
    public ArrayList<String[]> registro = new ArrayList<String[]>();//arrglo de los registros de salida
    /**
     * Column positions inside each registro row; ordenaXML writes concept attributes to these
     * slots.
     */
    final int CANTIDAD = 0;
    final int NOIDENT = 1;
    final int DESCRIP = 2;
    final int UNIDAD = 3;
    final int VALUNIT = 4;
    final int IMPORTE = 5;
    public String wStrCte;
    public String wStrRfcCli;
    public String wStrDirCli;
    public String wPeso1;
    public String wPeso2;
    public String wSrtAgt;
    public String wSrtPlazo;
    public String wSrtCadena;
    public String wSrtSello;
    public String estado;
    public String wStrEmi = "";
    public String wVencStr = "";
    public String wDatFis4;//regimen fiscal
    private Fiscales fiscales = new Fiscales();//objeto en el que se guardan los datos fiscales
    private String wStrPeso;
    private Numero iva1 = new Numero("#0.00");   // IVA articulo
    private Numero preArt = new Numero("-#,###,##0.00");
    private Fpesos fpesos;
    private String wPath;
    private int wNum;
    private long wVenc;
    private long wEmi;
    private String[] meses = {"enero", "febrero", "marzo", "abril", "mayo",
            "junio", "julio", "agosto", "septiembre",
            "octubre", "noviembre", "diciembre"};
    private SimpleDateFormat dateFormat;

    /**
     * fol must have at least seven characters: the first is the series and the next six the folio
     * number, so "A000123" gives series "A" and number "000123". A shorter string makes substring
     * throw before anything is read.
     */
    public LeeXML(String fol) {
        facmes.facSerie.setDato(fol.substring(0, 1));//serie del folio
        facmes.facNumFac.setDato(fol.substring(1, 7));//numero de folio
        // Everything below runs only when the invoice record is found; otherwise no fiscal data,
        // customer or XML is loaded and ordenaXML is never called.
        if ((facmes.leeRandom(facmes.facFecha, facmes.facNumCte))) {
            // The issuer's fiscal data is always read from record number 1, whatever the invoice.
            fiscales.fisNum.setDato(1);
            fiscales.leeRandom();
            wStrEmp = fiscales.fisNom.getDato();//nombre del emisor del comprobante
            wDatFis4 = fiscales.fisReg.getDato();//regimen fiscal
            wRfc1 = fiscales.fisReg.getDato();//RFC del emisor del comprobante
            cliente.cliNum.setDato(facmes.facNumCte);
            // Customer number 1 is the counter customer: no customer record is read and the
            // address starts empty. ordenaXML also uses this same test to add IVA into that
            // customer's concept prices.
            if (facmes.facNumCte.igual(1)) {
                wStrDirCli = "";
            } else {
                cliente.leeRandom();
                wStrDirCli = cliente.cliDir.getDato(); //direccion del cliente para generar el XML
            }
            // The first seven characters of the invoice date become a subfolder under
            // PATH_CFDIXML, and the file is named after the full folio plus ".xml".
            wPath = ConstantCFDI.PATH_CFDIXML + "/" + facmes.facFecha.getDato().substring(0, 7) + "/" + fol + ".xml";//path del archivo XML
            cfd.cfdSer.setDato(fol.substring(0, 1));//serie del folio del comprobante
            cfd.cfdFol.setDato(fol.substring(1, 7));//numero de folio del comprobante
            // The stored XML must be loaded into cfdXMLv2 before ordenaXML runs, since ordenaXML
            // parses only those bytes.
            cfd.leeRandom(cfd.cfdXMLv2);// lee el XML generado del comprobante en la base de datos
            ordenaXML();
        }
    }

    /**
     * Parses the stamped XML and fills the output fields in a fixed order: Comprobante attributes,
     * then Receptor, Emisor, address, taxes, stamp complement, and finally concepts. The order
     * matters because concept prices for the counter customer use wTasIva, which is set only in
     * the tax step. Any exception stops the walk and is logged, keeping what was filled up to
     * then.
     */
    private void ordenaXML() {
        DocumentBuilderFactory factory = null;
        DocumentBuilder builder = null;
        Document documento = null;
        Node comprobante; // el comprobante
        Node emisor = null;
        Node receptor = null;
        Node domicilio = null;
        Node impuestos = null;
        Node traslados = null;
        Node traslado = null;
        Node retenciones = null;
        Node conceptos = null;
        Node concepto = null;
        Node complemento = null;
        Node complemen = null;
        Node noPredio = null;
        NodeList tmpNodos = null;
        NodeList tmpNodos1 = null;
        NodeList tmpNodos2 = null;
        Node regimenFiscal = null;//regimen fiscal del emisor
        int j;
        try {
            factory = DocumentBuilderFactory.newInstance();
            // no se admiten DTD ni entidades externas
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            builder = factory.newDocumentBuilder();
            // A null or empty XML returns at once, so all output fields keep their defaults and
            // registro stays empty.
            if ((cfd.cfdXMLv2.getBytes() == null) || (cfd.cfdXMLv2.getBytes().length == 0)) {
                return;
            }
            documento = builder.parse(new ByteArrayInputStream(cfd.cfdXMLv2.getBytes()));
            //obtiene los variables de salida del XML timbrado
            comprobante = documento.getFirstChild();//nodo raiz Comprobante
            if (comprobante != null) {
                tmpNodos = comprobante.getChildNodes();
                /*
                 * Obtengo los atributos del nodo Comprobante
                 */
                NamedNodeMap comprobanteAtrs = comprobante.getAttributes();
                // obtiene los atributos del nodo, son los valores para el PDF
                comprobanteAtrs = comprobante.getAttributes();
                // obtiene los atributos del nodo, son los valores para el PDF
                for (int n = 0; n < comprobanteAtrs.getLength(); n++) {
                    // Attribute names are compared exactly, including case, so "subTotal",
                    // "TipoCambio" and "Moneda" must appear in the XML just as written here.
                    if (comprobanteAtrs.item(n).getNodeName().equals("subTotal")) {
                        wSubTot.setDato(comprobanteAtrs.item(n).getNodeValue());
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("condicionesDePago")) {
                        wCondPago = comprobanteAtrs.item(n).getNodeValue();
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("TipoCambio")) {
                        wTipoCambio = comprobanteAtrs.item(n).getNodeValue();
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("Moneda")) {
                        wMoneda = comprobanteAtrs.item(n).getNodeValue();
                    }
                    // The currency description and the amount in words use the value wMoneda holds
                    // when the loop reaches the total attribute.
                    if (comprobanteAtrs.item(n).getNodeName().equals("total")) {
                        wTotTot.setDato(comprobanteAtrs.item(n).getNodeValue());
                        Origen origen = new Origen();
                        // Single quotes in the currency code are doubled before it goes into the
                        // query. The description comes from the first row; with no row wMonDescrip
                        // keeps its previous value, empty at first.
                        ResultSet rs = origen.executeQuery("SELECT monDescripcion FROM moneda WHERE monNomCorto='" + wMoneda.replace("'", "''") + "'");
                        if (rs.next()) {
                            wMonDescrip = rs.getString(1);
                        }
                        fpesos = new Fpesos(wMoneda, wMonDescrip);
                        // Fpesos turns the total into words in the invoice currency; the label is
                        // added in front before the length is checked.
                        wStrPeso = fpesos.convertirLetras(wTotTot);
                        wStrPeso = "IMPORTE CON LETRA: " + wStrPeso;
                        // Text longer than 70 characters is split into two print lines at the last
                        // space at or before position 70. For an 85-character text whose nearest
                        // space going back from 70 is at 66, wPeso1 gets characters 0 to 65 and
                        // wPeso2 starts at 67, so the space itself is dropped.
                        if (wStrPeso.length() > 70) {
                            j = 70;
                            while ((j <= 1) | (!wStrPeso.substring(j, j + 1).equals(" "))) {
                                j--;
                            }
                            wPeso1 = wStrPeso.substring(0, j);
                            wPeso2 = wStrPeso.substring(j + 1);
                        } else {
                            wPeso1 = wStrPeso;
                            wPeso2 = "";
                        }
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("tipoDeComprobante")) {
                        tipoDeComprobante = comprobanteAtrs.item(n).getNodeValue();
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("metodoDePago")) {
                        wSrtMet = comprobanteAtrs.item(n).getNodeValue();
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("NumCtaPago")) {
                        wSrtNumCta = comprobanteAtrs.item(n).getNodeValue();
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("fecha")) {
                        wStrEmi = comprobanteAtrs.item(n).getNodeValue();//fecha de emision del comprobante
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("LugarExpedicion")) {
                        wStrExped = comprobanteAtrs.item(n).getNodeValue();//lugar de expedicion
                    }
                    if (comprobanteAtrs.item(n).getNodeName().equals("noCertificado")) {
                        wSrtNumCert = comprobanteAtrs.item(n).getNodeValue();// numero de certificado del emisor
                    }
                }
                // Only direct children of Comprobante are examined, matched by their "cfdi:"
                // prefixed names; if a name repeats, the last node found is kept.
                for (int k = 0; k < tmpNodos.getLength(); k++) {
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Receptor"))
                    {
                        receptor = tmpNodos.item(k);
                    }
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Emisor")) {
                        emisor = tmpNodos.item(k);
                    }
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Impuestos"))
                    {
                        impuestos = tmpNodos.item(k);
                    }
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Conceptos"))
                    {
                        conceptos = tmpNodos.item(k);
                    }
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Complemento"))
                    {
                        complemento = tmpNodos.item(k);
                    }
                }
            }
            // The receptor RFC is stored in two fields, wStrRfcCli and wRfc2, so both must be read
            // from here and not set elsewhere.
            if (receptor != null) {
                /*
                 * Obtengo los atributos del nodo Receptor
                 */
                NamedNodeMap receptorAtrs = receptor.getAttributes();
                //obtengo los atributos del nodo
                for (int l = 0; l < receptorAtrs.getLength(); l++) {
                    if (receptorAtrs.item(l).getNodeName().equals("nombre")) {
                        wStrCte = receptorAtrs.item(l).getNodeValue();
                    }
                    if (receptorAtrs.item(l).getNodeName().equals("rfc")) {
                        wStrRfcCli = receptorAtrs.item(l).getNodeValue();
                        wRfc2 = receptorAtrs.item(l).getNodeValue();
                    }

                }
                tmpNodos = receptor.getChildNodes();
                for (int k = 0; k < tmpNodos.getLength(); k++) {
                    // Unlike its siblings, the address child is matched by the name "Domicilio"
                    // with no prefix.
                    if (tmpNodos.item(k).getNodeName().equals("Domicilio"))
                    {
                        domicilio = tmpNodos.item(k);
                    }
                }
            }
            // When the issuer has several RegimenFiscal children, wStrRegimen ends with the
            // Regimen value of the last one.
            if (emisor != null) {
                NodeList list = emisor.getChildNodes();
                for (int k = 0; k < list.getLength(); k++) {
                    if (list.item(k).getNodeName().equals("cfdi:RegimenFiscal")) {
                        regimenFiscal = list.item(k);
                        NamedNodeMap regimenAtrs = regimenFiscal.getAttributes();
                        for (int l = 0; l < regimenAtrs.getLength(); l++) {
                            if (regimenAtrs.item(l).getNodeName().equals("Regimen")) {
                                wStrRegimen = regimenAtrs.item(l).getNodeValue();
                            }
                        }
                    }
                }
            }
            // A calle attribute replaces the address from the customer record; every other part is
            // appended after a space. The text follows the attribute order of the node map, not
            // the order of these tests: calle "Hidalgo", noExterior "12" and colonia "Centro" in
            // that order give "Hidalgo 12 Centro". Without calle, the parts are appended to the
            // address read in the constructor.
            if (domicilio != null) {
                /*
                 * Obtengo los atributos del nodo Domicilio
                 */
                NamedNodeMap domicilioAtrs = domicilio.getAttributes();
                //obtengo los atributos del nodo
                for (int l = 0; l < domicilioAtrs.getLength(); l++) {
                    if (domicilioAtrs.item(l).getNodeName().equals("calle")) {
                        wStrDirCli = domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("noExterior")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("noInterior")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("colonia")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("municipio")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("localidad")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("estado")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                    if (domicilioAtrs.item(l).getNodeName().equals("codigoPostal")) {
                        wStrDirCli = wStrDirCli + " " + domicilioAtrs.item(l).getNodeValue();
                    }
                }
            }
            // Only the Traslados and Retenciones containers are located here; their children are
            // read in the next steps.
            if (impuestos != null) {
                tmpNodos = impuestos.getChildNodes();
                for (int k = 0; k < tmpNodos.getLength(); k++) {
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Traslados")) //traslados o impuestos trasladados
                    {
                        traslados = tmpNodos.item(k);
                    }
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Retenciones")) //retenciones de impuestos de ISR o IVA
                    {
                        retenciones = tmpNodos.item(k);
                    }
                }
            }
            // Only the last cfdi:Traslado child is kept, so wTasIva and wTotIva reflect that one
            // transfer when there are several.
            if (traslados != null) {
                tmpNodos = traslados.getChildNodes();
                for (int k = 0; k < tmpNodos.getLength(); k++) {
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Traslado")) //trasladado, obtener iva
                    {
                        traslado = tmpNodos.item(k);
                    }
                }
            }
            if (traslado != null) {
                /*
                 * Obtengo los atributos del nodo Traslado
                 */
                NamedNodeMap trasladoAtrs = traslado.getAttributes();
                //obtengo los atributos del nodo
                for (int l = 0; l < trasladoAtrs.getLength(); l++) {
                    // The rate is taken as written, for example "16.00"; concept prices for the
                    // counter customer later depend on this value.
                    if (trasladoAtrs.item(l).getNodeName().equals("tasa")) {
                        String ivaStr = "";
                        ivaStr = trasladoAtrs.item(l).getNodeValue();
                        wTasIva.setDato(ivaStr);
                    }
                    if (trasladoAtrs.item(l).getNodeName().equals("importe")) {
                        wTotIva.setDato(trasladoAtrs.item(l).getNodeValue());
                    }
                }
            }
            //obtener las retenciones
            if (retenciones != null) {
                tmpNodos = retenciones.getChildNodes();
                for (int k = 0; k < tmpNodos.getLength(); k++) {
                    // Each Retencion's impuesto and importe are collected first and assigned after
                    // its attributes are read, so their order in the node does not matter. IVA
                    // goes to wIvaRet, ISR to wIsrRet; any other tax is ignored and a repeated tax
                    // overwrites the earlier amount.
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Retencion")) //iva o isr
                    {
                        String impuesto = "";
                        String importe = "";
                        NamedNodeMap retencionAtrs = tmpNodos.item(k).getAttributes();
                        for (int l = 0; l < retencionAtrs.getLength(); l++) {
                            if (retencionAtrs.item(l).getNodeName().equals("impuesto")) {
                                impuesto = retencionAtrs.item(l).getNodeValue();
                            }
                            if (retencionAtrs.item(l).getNodeName().equals("importe")) {
                                importe = retencionAtrs.item(l).getNodeValue();
                            }
                        }
                        //ya reviso todos los atributos de la retencion
                        if (impuesto.equals("IVA")) {
                            wIvaRet.setDato(importe);
                        }
                        if (impuesto.equals("ISR")) {
                            wIsrRet.setDato(importe);
                        }
                    }

                }
            }
            if (complemento != null) {
                tmpNodos = complemento.getChildNodes();
                for (int k = 0; k < tmpNodos.getLength(); k++) {
                    // The stamp supplies the stamping date, the UUID used as the fiscal folio,
                    // both seals and the SAT certificate number; the SAT seal is stored with its
                    // print label in front.
                    if (tmpNodos.item(k).getNodeName().equals("tfd:TimbreFiscalDigital")) {
                        complemen = tmpNodos.item(k);
                        if (complemen != null) {
                            NamedNodeMap timbreAtrs = complemen.getAttributes();
                            for (int l = 0; l < timbreAtrs.getLength(); l++) {
                                if (timbreAtrs.item(l).getNodeName().equals("FechaTimbrado")) {
                                    wSrtFecTim = timbreAtrs.item(l).getNodeValue();
                                }
                                if (timbreAtrs.item(l).getNodeName().equals("UUID")) {
                                    wSrtFolFis = timbreAtrs.item(l).getNodeValue();
                                }
                                if (timbreAtrs.item(l).getNodeName().equals("selloCFD")) {
                                    wSelloCFD = timbreAtrs.item(l).getNodeValue();
                                }
                                if (timbreAtrs.item(l).getNodeName().equals("selloSAT")) {
                                    wSelloSAT = "SELLO DEL SAT:" + timbreAtrs.item(l).getNodeValue();
                                }
                                if (timbreAtrs.item(l).getNodeName().equals("noCertificadoSAT")) {
                                    wCerSAT = timbreAtrs.item(l).getNodeValue();
                                }
                            }
                        }
                    } else if (tmpNodos.item(k).getNodeName().equals("implocal:ImpuestosLocales")) {
                        // The local-tax node is turned into an object through JAXB. If that fails,
                        // getXMLImpuestosLocales returns null and the node gives no local taxes.
                        ImpuestosLocales il = (ImpuestosLocales) getXMLImpuestosLocales(tmpNodos.item(k));
                        // Only RetencionesLocales entries are taken from the mixed list; other
                        // entries are skipped and each retention overwrites the previous
                        // description, amount and rate.
                        List<Object> list = il != null ? il.getRetencionesLocalesAndTrasladosLocales() : new ArrayList<Object>();
                        Iterator<Object> it = list.iterator();

                        while (it.hasNext()) {
                            Object object = it.next();
                            if (object instanceof ImpuestosLocales.RetencionesLocales) {
                                ImpuestosLocales.RetencionesLocales rl = (ImpuestosLocales.RetencionesLocales) object;
                                strImpLocalDescr = rl.getImpLocRetenido();
                                wImpLocalImpor.setDato(rl.getImporte());
                                wImpLocalTasa.setDato(rl.getTasadeRetencion());
                            }
                        }
                    }
                }
            }

            //obtengo los conceptos
            if (conceptos != null) {
                tmpNodos = conceptos.getChildNodes();
                // Each cfdi:Concepto child yields one row, more if its description has carriage
                // returns, followed by rows for its complements.
                for (int k = 0; k < tmpNodos.getLength(); k++) //toma los conceptos del comprobante
                {
                    System.out.println("tmpNodos="+tmpNodos.item(k).getNodeName());
                    // A new array per child node, so rows already added to registro are never
                    // changed by later concepts.
                    String[] reg = new String[7];
                    if (tmpNodos.item(k).getNodeName().equals("cfdi:Concepto")) {
                        concepto = tmpNodos.item(k);
                        if (concepto != null) {
                            // Obtengo los atributos del nodo concepto
                            NamedNodeMap conceptoAtrs = concepto.getAttributes();
                            // obtengo los atributos del nodo
                            for (int l = 0; l < conceptoAtrs.getLength(); l++) {
                                if (conceptoAtrs.item(l).getNodeName().equals("cantidad")) {
                                    reg[CANTIDAD] = conceptoAtrs.item(l).getNodeValue();
                                }
                                if (conceptoAtrs.item(l).getNodeName().equals("descripcion")) {
                                    reg[DESCRIP] = conceptoAtrs.item(l).getNodeValue();
                                }
                                if (conceptoAtrs.item(l).getNodeName().equals("importe")) {
                                    reg[IMPORTE] = conceptoAtrs.item(l).getNodeValue();
                                    // Cliente ventanilla si incluye el IVA
                                    if (facmes.facNumCte.igual(1)) {
                                        // For the counter customer the amount is raised by the IVA
                                        // rate: factor = 1 + tasa / 100, so a rate of 16 and an
                                        // importe of 100.00 give 1.16 and 116.00. iva1 and preArt
                                        // are reused for each concept, each time starting again
                                        // from the XML value.
                                        preArt.setDato(reg[IMPORTE]);
                                        iva1.setDato(wTasIva.getDato());
                                        iva1.setDato(iva1.getBigDecimal().divide(new BigDecimal(100)));
                                        iva1.setDato(iva1.getBigDecimal().add(new BigDecimal(1)));
                                        preArt.setDato(preArt.getBigDecimal()
                                                .multiply(iva1.getBigDecimal()));
                                        reg[IMPORTE] = preArt.getDato();

                                    }
                                }
                                if (conceptoAtrs.item(l).getNodeName().equals("noIdentificacion")) {
                                    reg[NOIDENT] = conceptoAtrs.item(l).getNodeValue();
                                }
                                if (conceptoAtrs.item(l).getNodeName().equals("unidad")) {
                                    reg[UNIDAD] = conceptoAtrs.item(l).getNodeValue();
                                }
                                if (conceptoAtrs.item(l).getNodeName().equals("valorUnitario")) {
                                    reg[VALUNIT] = conceptoAtrs.item(l).getNodeValue();
                                    // Cliente ventanilla si incluye el IVA
                                    if (facmes.facNumCte.igual(1)) {
                                        // The unit value is raised with the same factor as the
                                        // amount, so with a rate of 16 a valorUnitario of 50.00
                                        // becomes 58.00.
                                        preArt.setDato(reg[VALUNIT]);
                                        iva1.setDato(wTasIva.getDato());
                                        iva1.setDato(iva1.getBigDecimal().divide(new BigDecimal(100)));
                                        iva1.setDato(iva1.getBigDecimal().add(new BigDecimal(1)));
                                        preArt.setDato(preArt.getBigDecimal()
                                                .multiply(iva1.getBigDecimal()));
                                        reg[VALUNIT] = preArt.getDato();
                                    }
                                }
                            }
                            // A concept with no descripcion attribute adds no row of its own,
                            // although its complement rows below are still added.
                            if (reg[DESCRIP] != null) {
                                // A description split on carriage returns keeps the first piece in
                                // the concept row and turns each other piece into a
                                // description-only row: "Servicio\rMarzo" gives the concept row
                                // with "Servicio" followed by a row holding "Marzo".
                                String[] descrip2 = reg[DESCRIP].split("\r");
                                if (descrip2.length == 1) {
                                    registro.add(reg);
                                } else {
                                    for (int i = 0; i < descrip2.length; i++) {
                                        if (descrip2[i] == null) {
                                            continue;
                                        }
                                        if (i == 0) {
                                            reg[DESCRIP] = descrip2[0];
                                            registro.add(reg);
                                        } else {
                                            String[] reg1 = new String[]{"", "", descrip2[i], "", "", ""};
                                            registro.add(reg1);
                                        }
                                    }
                                }
                            }
                            // Complement rows come after the concept's own rows, so the printed
                            // detail lines appear directly under the concept they belong to.
                            tmpNodos1 = concepto.getChildNodes();
                            for (int m = 0; m < tmpNodos1.getLength(); m++) {
                                if (tmpNodos1.item(m).getNodeName().equals("cfdi:ComplementoConcepto")) {
                                    tmpNodos2 = tmpNodos1.item(m).getChildNodes();
                                    for (int n = 0; n < tmpNodos2.getLength(); n++) {
                                        if (tmpNodos2.item(n).getNodeName().equals("iedu:instEducativas")) {
                                            procesaEdu(tmpNodos2.item(n).getAttributes());
                                        }
                                    }
                                } else if (tmpNodos1.item(m).getNodeName().equals("cfdi:CuentaPredial")) {
                                    // Each numero attribute of a property account adds one
                                    // description-only row with the account label in front.
                                    String noPred;
                                    noPredio = tmpNodos1.item(m);
                                    NamedNodeMap predialAtrs = noPredio.getAttributes();
                                    for (int n = 0; n < predialAtrs.getLength(); n++) {
                                        if (predialAtrs.item(n).getNodeName().equals("numero")) {
                                            noPred = "Cuenta predial: " + predialAtrs.item(n).getNodeValue();
                                            String[] reg1 = new String[]{"", "", noPred, "", "", ""};
                                            registro.add(reg1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The exception is logged and not rethrown, so the constructor finishes normally and
            // callers see only what was filled before the failure.
            Logger.getLogger(LeeXML.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Always adds three rows for student, CURP with level, and RVOE, each with an empty value when
     * its attribute is absent; a fourth row with the payer RFC is added only when rfcPago is
     * present and non-empty.
     */
    private void procesaEdu(NamedNodeMap atributos) {
        String alumno = "", curp = "", nivel = "", rvoe = "", rfc = "";
        for (int n = 0; n < atributos.getLength(); n++) {
            if (atributos.item(n).getNodeName().equals("nombreAlumno")) {
                alumno = atributos.item(n).getNodeValue();
            }
            if (atributos.item(n).getNodeName().equals("CURP")) {
                curp = atributos.item(n).getNodeValue();
            }
            if (atributos.item(n).getNodeName().equals("nivelEducativo")) {
                nivel = atributos.item(n).getNodeValue();
            }
            if (atributos.item(n).getNodeName().equals("autRVOE")) {
                rvoe = atributos.item(n).getNodeValue();
            }
            if (atributos.item(n).getNodeName().equals("rfcPago")) {
                rfc = atributos.item(n).getNodeValue();
            }
        }
        registro.add(new String[]{"", "", "Alumno:" + alumno, "", "", ""});
        registro.add(new String[]{"", "", "CURP:" + curp + "   Nivel:" + nivel, "", "", ""});
        registro.add(new String[]{"", "", "RVOE:" + rvoe, "", "", ""});
        if (!rfc.equals("")) {
            rfc = "   RFC de pago:" + rfc;
            registro.add(new String[]{"", "", rfc, "", "", ""});
        }

    }

    /**
     * Unmarshals the local-tax DOM node with a JAXB context built on each call from the package of
     * ImpuestosLocales. Both JAXB and other exceptions are printed to standard error, and the
     * caller receives the unmarshalled object or null.
     */
    private Object getXMLImpuestosLocales(Node node) {
        JAXBContext contextImpLoc;

        try {
            contextImpLoc = JAXBContext.newInstance(ImpuestosLocales.class.getPackage().getName());
            Unmarshaller unmImpLoc = contextImpLoc.createUnmarshaller();
            return unmImpLoc.unmarshal(node);
        } catch (JAXBException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
