/*
 * Configures a search over Facmes rows for the inherited Buscador. The constructor registers
 * labelled columns, an amount column that depends on status, and a default ordering. Each public
 * setBuscador method then passes a single-condition filter and a newest-first ordering.
 */
package com.lordavex;

import com.dradero.campos.AbstractCampo;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.util.Buscador;
import com.dradero.util.Origen;
import com.lordavex.fd.Clientes;
import com.lordavex.fd.Facmes;

public class BuscadorFacmes extends Buscador 
{
    private Clientes clientes=new Clientes();
    private Facmes facmes=new Facmes();
    private Numero importe; 
    public BuscadorFacmes() {
        importe=new Numero("####,###.00");
        facmes.facNumCte.ligarCampos(new AbstractCampo[]{clientes.cliNom});
        // The amount expression depends on the JDBC driver class. The MySQL driver gets the IF()
        // form and any other driver gets the standard CASE form. Both yield facImpFac when facSt
        // is 0 and 0 otherwise, aliased as importe.
        if (Origen.DRIVER.equals("com.mysql.jdbc.Driver"))
            importe.setName("IF(facSt=0, facImpFac, 0) AS importe");            
        else
            importe.setName("CASE WHEN facSt=0 THEN facImpFac ELSE 0 END AS importe");
        // Columns are given as label/field pairs, and the last pair passes facImpFac with a null
        // label.
        init(facmes,
                "Folio", facmes.facLLames, 
                "Cliente", facmes.facNumCte,
                "Nombre",clientes.cliNom, 
                "Fecha", facmes.facFecha, 
                "Status", facmes.facSt,
                "Importe",importe,
                null,facmes.facImpFac);        
        // This is the default ordering; every filter setter below replaces it with facHora
        // descending as well.
        setOrderBy("facFecha DESC, facHora");
    }
    public void setBuscadorFecha(Fecha fecha) {
        setBuscadorFecha(fecha.getDato());
    }
    private void setBuscadorFecha(String fecha) {
        String filtro="facFecha='"+fecha+"'";
        setFiltro(filtro);
        setOrderBy("facFecha DESC, facHora DESC");
    }
    public void setBuscadorCte(Numero numCte) {
        String filtro="facNumCte="+numCte;
        setFiltro(filtro);
        setOrderBy("facFecha DESC, facHora DESC");
    }        
    public void setBuscadorSer(String facSer) {
        // comillas duplicadas para que la serie no rompa el filtro SQL
        String filtro="facSerie='"+String.valueOf(facSer).replace("'","''")+"'";
        setFiltro(filtro);
        setOrderBy("facFecha DESC, facHora DESC");        
    }
}
