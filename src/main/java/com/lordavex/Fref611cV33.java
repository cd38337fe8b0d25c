/*
 * Fref611v33 with tipoDoc set to 1, the value init compares with Facmes.DOCTO_NOTA_CRE.
 */
package com.lordavex;

public class Fref611cV33 extends Fref611v33 {

	public Fref611cV33() {
		tipoDoc=1;
	}
}
