/*
 * Replaces the payment-method catalog with a fixed set of codes. It then moves the codes stored in
 * facmes and clientes from the old numbering to the new one and drops the menu rows that open
 * Fref705.
 */
package com.lordavex.update;

import com.dradero.cfdi.fd.MetPag;
import com.dradero.util.Origen;

/**
 * <p>Archivo Update1_66.java</p>
 * <p>Descripción: Recarga el catálogo de métodos de pago y renumera facturas y clientes</p>
 */
public class Update1_66 {
  public Update1_66() {
    Origen origen;
    origen = new Origen();
    // The table is emptied first so the eleven inserts below (codes 0 to 6, 8, 28, 29 and 99)
    // start from no rows.
    origen.executeUpdate("DELETE FROM metpag");
    MetPag metPag;
    metPag = new MetPag();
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

    // The order keeps any row from moving twice: 2 goes to 28 before 4 goes to 2, and 4 goes to 2
    // before 3 goes to 4. An old 4 ends as 2, an old 3 as 4, and old 6 and 7 as 3. The literals
    // 02, 03 and 04 are the integers 2, 3 and 4.
    origen.executeUpdate("UPDATE facmes SET facMetPag=28 WHERE facMetPag=2");
    origen.executeUpdate("UPDATE facmes SET facMetPag=02 WHERE facMetPag=4");
    origen.executeUpdate("UPDATE facmes SET facMetPag=04 WHERE facMetPag=3");
    origen.executeUpdate("UPDATE facmes SET facMetPag=99 WHERE facMetPag=5");
    origen.executeUpdate("UPDATE facmes SET facMetPag=03 WHERE facMetPag=6");
    origen.executeUpdate("UPDATE facmes SET facMetPag=03 WHERE facMetPag=7");
    // Removes every menu row whose class is Fref705, including the option Update1_65 inserts under
    // Fref100.
    origen.executeUpdate("DELETE FROM menuDet WHERE men1Class='Fref705'");

    // Same mapping, in the same order, as for facmes.
    origen.executeUpdate("UPDATE clientes SET cliMetPag=28 WHERE cliMetPag=2");
    origen.executeUpdate("UPDATE clientes SET cliMetPag=02 WHERE cliMetPag=4");
    origen.executeUpdate("UPDATE clientes SET cliMetPag=04 WHERE cliMetPag=3");
    origen.executeUpdate("UPDATE clientes SET cliMetPag=99 WHERE cliMetPag=5");
    origen.executeUpdate("UPDATE clientes SET cliMetPag=03 WHERE cliMetPag=6");
    origen.executeUpdate("UPDATE clientes SET cliMetPag=03 WHERE cliMetPag=7");


  }
}
