/*
 * Builds the application's menu tree with raw SQL through Origen. Each menuEnc row names a menu by
 * code and title. Each menuDet row places an entry in a parent menu at a numbered position, with
 * its label and a target code. A target that is itself a menuEnc code (Fref200, Fref500, Fref600,
 * Fref620, Fref800, Fref840, Fref100, Cancel00) links to a submenu, and Fref002 is the only header
 * that no entry points to. Statements run in the listed order, and no result of executeUpdate is
 * checked.
 */
package com.lordavex.install;

import com.dradero.util.Origen;

public class InstallMenus {

	public void init() {
		
		Origen origen = new Origen();
		// Fref002 is the top menu, and every other header is reached from it directly or through
		// other menus.
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref002', 'Menú de inicio')");
		// The columns are parent code, position, label, target, a text field (empty in every row
		// but one) and a number (0 in every row but one).
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref002', 0, 'Módulo de artículos', 'Fref200', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref002', 1, 'Módulo de clientes', 'Fref500', '', 0)");
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref200', 'Módulo de artículos')");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref200', 0, 'Catálogo de artículos', 'Fref201', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref200', 1, 'Listado de artículos', 'Fref203', '', 0)");
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref500', 'Módulo de clientes')");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref500', 0, 'Catálogo de clientes', 'Fref501', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref500', 1, 'Listado de cliente', 'Fref502', '', 0)");
		// Fref002's positions run 0, 1, 2, 7, 8, so gaps are allowed, and these three entries are
		// added after the submenus of positions 0 and 1.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref002', 2, 'Módulo de facturación', 'Fref600', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref002', 7, 'Configuración y mantenimiento', 'Fref800', '', 0)");
		// "Respaldo" is not a menu code defined in this method.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref002', 8, 'Respaldo diario', 'Respaldo', '', 0)");
		
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref100', 'Menú de catálogos')");
		// The article and client catalogs Fref201 and Fref501 are reached from this menu as well
		// as from Fref200 and Fref500.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100', 0, 'Catálogo de artículos', 'Fref201', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100', 2, 'Catálogo de clientes', 'Fref501', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100',10, 'Catálogo de IVAs', 'Fref261', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100',11, 'Catálogo de predios', 'Fref131', '', 0)");
		// This is the only row with 1 in the last column.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100',12, 'Catálogo de impuestos y retenciones', 'Fref134', '', 1)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref100',13, 'Catálogo de unidad de venta', 'Fref128', '', 0)");
		
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref600', 'Menú de ventas')");
		// Position 6 is unused in this menu.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 0, 'Facturación Cfdi 3.3', 'Fref611v33', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 1, 'Factura de arrendamiento 3.3', 'Fref611eV33', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 2, 'Facturación de colegiaturas', 'Fref611aV33', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 3, 'Cancelación de ventas', 'Fref650', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 4, 'Corte diario de ventas', 'Fref640', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 5, 'Consultas y reportes', 'Fref620', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 7, 'Reporte de ventas con Folio', 'Fref645', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 8, 'Carpeta de facturas CFDI', 'Fref676', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref600', 9, 'Emisión de notas de crédito 3.3', 'Fref611cV33', '', 0)");
		origen.executeUpdate("INSERT INTO menudet VALUES('Fref600', 10, 'Recepción de pagos (SAT)', 'Fref771', '', 0)");
		// Cancel00 is the submenu whose header is inserted at the end of this method.
		origen.executeUpdate("INSERT INTO menudet VALUES('Fref600', 11, 'Módulo de cancelaciones', 'Cancel00', '', 0)");
 		
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref620', 'Menú de Reportes')");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref620', 0, 'Consulta de venta por folio', 'Fref614', '', 0)");
		// This is the only row whose fifth column is '1' instead of empty.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref620', 1, 'Consulta de facturas por día', 'Fref660', '1', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref620', 3, 'Reimpresión de ventas', 'Fref631a', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref620', 4, 'Reporte de folios recuperados', 'Fref648', '', 0)");
		
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref840', 'Módulo de configuración de ventas')");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref840', 0, 'Catálogo de folios', 'Fref833', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref840', 1, 'Datos fiscales', 'Registro1', '', 0)");
		// Unlike the others, this target is a fully qualified class name.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref840', 2, 'Certificado fiscal', 'com.dradero.registro.Fref808', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref840', 3, 'Configuración de factura', 'Fref811', '', 0)");
		
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Fref800', 'Configuración y mantenimiento')");
		// Fref840 and Fref100, whose headers are inserted above, are reached only through these
		// entries.
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref800', 1, 'Módulo de configuración de ventas', 'Fref840', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref800', 4, 'Módulo de catálogos', 'Fref100', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref800', 5, 'Nombre de la empresa y logotipo', 'Fref809', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref800', 6, 'Folios Fiscales(diagnostico y recuperación)', 'Conect001', '', 0)");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Fref800', 7, 'Regeneración de XMLs y PDFs', 'Fref678', '', 0)");
		
		
		origen.executeUpdate("INSERT INTO menuEnc VALUES('Cancel00', 'Módulo de cancelaciones')");
		origen.executeUpdate("INSERT INTO menuDet VALUES('Cancel00', 1, 'Envío de cancelaciones al SAT', 'Cancel01', '', 0)");

	}

}
