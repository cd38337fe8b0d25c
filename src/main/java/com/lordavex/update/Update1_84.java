/*
 * Sets predCveSAT to '80131500' on every predial row, since the statement has no WHERE clause, and
 * adds catunid row 23 with code 'E48'.
 */
package com.lordavex.update;

import com.dradero.util.Origen;

public class Update1_84 {
        public Update1_84() {
            Origen origen = new Origen();
            origen.executeUpdate("UPDATE predial SET predCveSAT = '80131500'");
            origen.executeUpdate("INSERT INTO catunid VALUES(23, 'Unidad servicio', 'E48')");
        }
    }
