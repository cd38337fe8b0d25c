/*
 * Seeds a new database with its starting rows. The SAT catalogs are loaded first through
 * InstallDatosSAT. After that come a sample article, client, user, company, fiscal data, folio
 * series, configuration flags, VAT rates, a logo, payment methods, units, a version row, a
 * property record, currencies and payment conditions. Each table is filled the same way: fields
 * are set on one record object with setDato, then insert is called, and that object is often
 * reused for several rows. Only the company insert and the logo creation have their results
 * checked.
 */
package com.lordavex.install;

import com.dradero.cfdi.fd.Fiscales;
import com.dradero.cfdi.fd.Folios;
import com.dradero.cfdi.fd.MetPag;
import com.dradero.cfdi.ventas.fd.CatUnid;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.cfdi.ventas.fd.Moneda;
import com.dradero.cfdiv33.install.InstallDatosSAT;
import com.dradero.fd.Config;
import com.dradero.fd.Empresa;
import com.dradero.fd.ImgEmp;
import com.dradero.fd.Usuario;
import com.dradero.fd.Version;
import com.dradero.predial.fd.Predial;
import com.dradero.util.CreaImagen;
import com.lordavex.ConstantLordavex;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.ConPag;

import java.util.Date;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class InstallDatos {
	/**
	 * These record objects are created with the instance and used inside init, while the other
	 * record objects are created as locals there.
	 */
	private Fiscales fiscales = new Fiscales();
	private Config config = new Config();
	private Articu articu = new Articu();
	private MetPag metPag = new MetPag();
	private Predial predial = new Predial();

	/**************************************************************************/
	public void init() {
		
		// The nine SAT catalog loaders run before any local catalog rows are inserted.
		InstallDatosSAT idSAT = new InstallDatosSAT();
		idSAT.codigos();
		idSAT.codigos1();
		idSAT.codigos2();
		idSAT.formaPago();
		idSAT.monedas();
		idSAT.regimenFiscal();
		idSAT.relacion();
		idSAT.unidades();
		idSAT.usos();
				
		// The unit value 6 is the key that catUniCreaDatos later gives to "PIEZA", and the VAT
		// value 1 is the same value as the key of the "Tasa 16" row inserted below.
		articu.artLla.setDato(1);
		articu.artNom.setDato("ARTÍCULO DE MUESTRA");
		articu.artUnidad.setDato(6);
		articu.artIndIva.setDato(1);
		articu.artPre.setDato(1);
		articu.insert();
		
		// Clientes de muestra
		Clientes clientes = new Clientes();
		clientes.cliNum.setDato(1);
		clientes.cliNom.setDato("Ventas Mostrador");
		clientes.cliReg.setDato("XAXX010101000");
		clientes.insert();
		
		// Usuarios
		Usuario usuario = new Usuario();
		usuario.usuNum.setDato(1);
		usuario.usuNom.setDato("Usuario 1");
		usuario.insert();

		Empresa empresa = new Empresa();
		empresa.empNum.setDato("1");
		// The name and creation date are written with regraba only when insert returns true, so an
		// already existing company "1" is left as it was.
		if (empresa.insert()) {
			empresa.empNom.setDato("Empresa creada");
			empresa.empAlta.setDato(new Date());
			empresa.regraba();
		}
		

		// The fiscal row has key "1" and empty name, regime and address.
		fiscales.fisNum.setDato("1");
		fiscales.fisNom.setDato("");
		fiscales.fisReg.setDato("");
		fiscales.fisDirec.setDato("");
		fiscales.regraba();
		fiscales.insert();

		Folios folios = new Folios();
		folios.folLla.setDato("1");
		folios.folSer.setDato("A");
		folios.folFol.setDato("1");
		folios.folDesc.setDato("Folios de facturas");
		// The default printer is looked up once and the same name is stored on all three folio
		// series.
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		// Sin impresora predeterminada se deja el nombre vacío
		String impresora = ps == null ? "" : ps.getName().toString();
		folios.folImp.setDato(impresora);
		folios.insert();
		
		// Crea folio al sistema para las notas de crédito
		folios.folLla.setDato("3");
		folios.folSer.setDato("C");
		folios.folFol.setDato("1");
		folios.folDesc.setDato("Folios de notas de crédito");
		folios.folImp.setDato(impresora);
		folios.insert();

		// Crea folio al sistema para los pagos
		folios.folLla.setDato("6");
		folios.folSer.setDato("P");
		folios.folFol.setDato("1");
		folios.folDesc.setDato("Folios de pagos");
		folios.folImp.setDato(impresora);
		folios.insert();

		
		// Crea valores default del sistema. config.fd
		config.confNum.setDato(ConstantLordavex.IND_ARRENDAMIENTO);
		config.confValor.setDato("NO");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_INST_EDUCATIVA);
		config.confValor.setDato("NO");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_USA_RETENCIONES);
		config.confValor.setDato("NO");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_USA_OBSERVACIONES);
		config.confValor.setDato("NO");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_LEYENDA_EN_PIE);
		config.confValor.setDato("");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_NUM_COPIAS);
		// The copy count is stored as the text "2", not as a number.
		config.confValor.setDato("2");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_USA_COND_PAGO);
		config.confValor.setDato("NO");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_PEDIR_MANIFIESTO); // Default en S
		config.confValor.setDato("S");
		config.insert();
		config.confNum.setDato(ConstantLordavex.IND_SEPARADOR_CONCEPTOS); // Valor default en NO
		config.confValor.setDato("NO");
		config.insert();
		
		
		
		// Keys 0 and 2 both have value 0, so only the key and the description tell them apart.
		Ivas iva = new Ivas();
		iva.ivaCve.setDato(0);
		iva.ivaDes.setDato("Tasa 0");
		iva.ivaValor.setDato(0);
		iva.insert();
		iva.ivaCve.setDato(1);
		iva.ivaDes.setDato("Tasa 16");
		iva.ivaValor.setDato(16);
		iva.insert();
		iva.ivaCve.setDato(2);
		iva.ivaDes.setDato("Exento de IVA");
		iva.ivaValor.setDato(0);
		iva.insert();
		
		// Inserta el logo default
		ImgEmp imgEmp = new ImgEmp();
		imgEmp.imgNum.setDato(1);
		CreaImagen crea = new CreaImagen();
		// The image is built from a classpath resource at 720 by 170; if creaFromResource returns
		// false, no logo row is inserted.
		if (crea.creaFromResource(720, 170, 
				"/com/lordavex/install/logoDradero.jpg")) {
			imgEmp.imgImg.setDato(crea.getImgFinal());
			imgEmp.insert();
		}
		
		
// Datos Default del catálogo de formas de pago del SAT (metPag)
		metPag.metPCve.setDato(0); 
		metPag.metPDes.setDato("NA (No aplica.)");
		metPag.insert();
		metPag.metPCve.setDato(1); 
		metPag.metPDes.setDato("Efectivo.");
		metPag.insert();
		metPag.metPCve.setDato(2); 
		metPag.metPDes.setDato("Cheque nominativo.");
		metPag.insert();
		metPag.metPCve.setDato(3); 
		metPag.metPDes.setDato("Transferencia electrónica de fondos.");
		metPag.insert();
		metPag.metPCve.setDato(4); 
		metPag.metPDes.setDato("Tarjeta de Crédito.");
		metPag.insert();
		metPag.metPCve.setDato(5); 
		metPag.metPDes.setDato("Monedero Electrónico.");
		metPag.insert();
		metPag.metPCve.setDato(6); 
		metPag.metPDes.setDato("Dinero electrónico.");
		metPag.insert();
		metPag.metPCve.setDato(8); 
		metPag.metPDes.setDato("Vales de despensa.");
		metPag.insert();
		metPag.metPCve.setDato(28); 
		metPag.metPDes.setDato("Tarjeta de Débito.");
		metPag.insert();
		metPag.metPCve.setDato(29); 
		metPag.metPDes.setDato("Tarjeta de Servicio.");
		metPag.insert();
		metPag.metPCve.setDato(99); 
		metPag.metPDes.setDato("Otros.");
		metPag.insert();

		// Units are created here, after the sample article that already refers to unit 6.
		catUniCreaDatos();

		// The version row has key 0, version 2 and sub-version 15.
		Version ver = new Version();
		ver.verNum.setDato(0);
		ver.verVer.setDato(2);
		ver.verSub.setDato(15);
		ver.insert();
		
		// Datos default para predial y moneda
		predial.predNum.setDato(1);
		predial.predDesc.setDato("LOCAL DE PRUEBA DEL SISTEMA");
		predial.predNumPre.setDato("123456789123456789123456789");
		predial.predCveSAT.setDato("80131500");
		predial.insert();

		Moneda moneda = new Moneda();
		// Rows 0 and 1 both map to MXN; row 0 differs only by its empty description.
		moneda.monNum.setDato(0);
		moneda.monDescripcion.setDato("");
		moneda.monNomCorto.setDato("M.N.");
		moneda.monSAT.setDato("MXN");
		moneda.insert();

		moneda.monNum.setDato(1);
		moneda.monDescripcion.setDato("NACIONAL");
		moneda.monNomCorto.setDato("M.N.");
		moneda.monSAT.setDato("MXN");
		moneda.insert();
		
		moneda.monNum.setDato(2);
		moneda.monDescripcion.setDato("USD Dólar americano");
		moneda.monNomCorto.setDato("USD");
		moneda.monSAT.setDato("USD");
		moneda.insert();

		// Condiciones de pago
		ConPag conPag = new ConPag();
		// Key 0 has an empty description, and key 1 is "Contado".
		conPag.conPagCve.setDato(0);
		conPag.conPagDes.setDato("");
		conPag.insert();
		conPag.conPagCve.setDato(1);
		conPag.conPagDes.setDato("Contado");
		conPag.insert();

	}

	/**************************************************************************/
	public void catUniCreaDatos() {
		
		// One CatUnid object is shared by all 25 calls, and keys are the strings "0" to "24"; some
		// SAT codes are empty and "GRM" appears for both keys 2 and 16.
		CatUnid catUnid = new CatUnid();
		catUniCreaDatos1(catUnid, "0", "NO APLICA", "");
		catUniCreaDatos1(catUnid, "1", "KILO", "KGM");
		catUniCreaDatos1(catUnid, "2", "GRAMO", "GRM");
		catUniCreaDatos1(catUnid, "3", "METRO LINEAL", "LM");
		catUniCreaDatos1(catUnid, "4", "METRO CUADRADO", "MTK");
		catUniCreaDatos1(catUnid, "5", "METRO CUBICO", "MTQ");
		catUniCreaDatos1(catUnid, "6", "PIEZA", "H87");
		catUniCreaDatos1(catUnid, "7", "CABEZA", "HEA");
		catUniCreaDatos1(catUnid, "8", "LITRO", "LTR");
		catUniCreaDatos1(catUnid, "9", "PAR", "PR");
		catUniCreaDatos1(catUnid, "10","KILOWATT", "KWT");
		catUniCreaDatos1(catUnid, "11","MILLAR", "");
		catUniCreaDatos1(catUnid, "12","JUEGO", "KT");
		catUniCreaDatos1(catUnid, "13","KILOWATT/HORA", "KWH");
		catUniCreaDatos1(catUnid, "14", "TONELADA", "TNE");
		catUniCreaDatos1(catUnid, "15", "BARRIL", "XBA");
		catUniCreaDatos1(catUnid, "16", "GRAMO NETO", "GRM");
		catUniCreaDatos1(catUnid, "17", "DECENAS", "");
		catUniCreaDatos1(catUnid, "18",  "CIENTOS", "");
		catUniCreaDatos1(catUnid, "19", "DOCENAS", "");
		catUniCreaDatos1(catUnid, "20", "CAJA", "XBX");
		catUniCreaDatos1(catUnid, "21", "BOTELLA", "");
		catUniCreaDatos1(catUnid, "22", "PAQUETE", "XPK");
		catUniCreaDatos1(catUnid, "23", "UNIDAD SERVICIO", "E48"); 
		catUniCreaDatos1(catUnid, "24", "HORA", "HUR"); 
			
	}
	/**************************************************************************/
	private void catUniCreaDatos1(CatUnid catUnid, String Num, String Nom, String SAT) {
		// All three fields are overwritten before each insert, so no value carries over from the
		// previous unit.
		catUnid.catUUni.setDato(Num);
		catUnid.catUDes.setDato(Nom);
		catUnid.catUSAT.setDato(SAT);
		catUnid.insert();
	}
}
