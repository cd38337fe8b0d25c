/*
 * Captures tuition invoice lines, one per student, in a detail table and hands them to a
 * Fref610v33 panel that holds the invoice itself. Rows are added or edited through a Fref653
 * dialog. Its values fill the shared column fields before the table takes them as a row. The
 * Importe footer is re-summed after each add, edit or delete. When the program runs, the RFC in
 * column 13 of the first row selects the client, the rows become RegFacmes1 records, and the total
 * goes to fref610 with IVA set to zero.
 */
package com.lordavex;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.campos.Texto;
import com.dradero.campos.TextoMay;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Boton;
import com.dradero.util.Inicio;
import com.dradero.util.Origen;
import com.dradero.util.RegFacmes1;
import com.dradero.util.TablaDetalle;
import com.dradero.util.Validacion;
import com.lordavex.fd.Alumnos;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Fref611aV33 extends ArmaPanel{
	//Fields
	private Alumnos alumno=new Alumnos();
	private Numero wImp=new Numero("#,###,##0.00");
	private Numero wTot=new Numero("#,###,##0.00");
	private Numero wPre=new Numero("###,##0.00");
	private Numero wAlumn=new Numero("000000");
	private Texto wNivel=new Texto(30);
	private Entero wCant=new Entero("#0");
    private Entero wRVOE=new Entero("#0");
	private Texto wRVOETxt=new Texto(35);
	private Texto wAlumNom;
	private Texto wAlumCURP;
    private TextoMay wAluRFC=new TextoMay(13);
	private TablaDetalle tDetalle;
	private Fref610v33 fref610;	
	/**
	 * Client number found by RFC in ejecutaPrograma; it is never reset between runs, so a failed
	 * lookup leaves the previous value in place.
	 */
	private Numero wClien=new Numero("000000");
	private Area descrArea = new Area(8,60,640);	
	private Texto[] descr=new Texto(60).occurs(3);
	//End of Fields
	Fref653 fref653;
	/**
	 * Created on the first RFC lookup and reused afterwards.
	 */
	private Origen origen;
    private ResultSet result;
    private String rfc;
	@Override
	public void init(){
		//Init
		setName("Faturación de colegiaturas");
		setValidarDatos(true);
		avanceDeLinea(1);
		wTot.setEnabled(false);
		wAlumNom=alumno.aluNom.clone();
		wAlumCURP=alumno.aluCURP.clone();
		// Column order by index: 0 combined description, 1 quantity, 2 price, 3 amount, 4-6 the
		// three description lines, 7 student number, 8 level, 9 RVOE number, 10 name, 11 CURP, 12
		// RVOE text, 13 RFC; every getValueAt call in this class relies on it.
		tDetalle=new TablaDetalle("Descripción",descrArea,
				"Cantidad",wCant,
				"Precio",wPre,
				"Importe",wImp,
				descr[0],descr[1],descr[2],wAlumn
				,wNivel,wRVOE,wAlumNom,wAlumCURP,wRVOETxt,wAluRFC
				);
		
		// This panel and then fref610 are registered as following panels, linking the capture
		// screen to the invoice panel that ejecutaPrograma fills.
		fref610=new Fref610v33();
		fref610.complemento=1;
        agregaPanelSig(this);
        agregaPanelSig(fref610);
	    tDetalle.agregaBoton(new Boton("Agregar","Agregar Renglón ") {
			public void ejecuta() {
				agregarRenglon(true);
			}
		});
	    tDetalle.agregaBoton(new Boton("Modificar","Modificar Renglón ") {
			public void ejecuta() {
				agregarRenglon(false);
			}
		});
		tDetalle.agregaBoton(new Boton("Eliminar","Elimina renglón") {
			public void ejecuta() {
				// Rejects no selection (-1) as well as an index past the last row before deleting.
				if (tDetalle.getSelectedRow()<0 || tDetalle.getSelectedRow()>=tDetalle.getRowCount()){
					Inicio.mensajeError("Seleccione primero una fila");
				}else{
					tDetalle.getComponent().eliminarFila();
					calculaTotales();
				}
			}
		});
		agregar(tDetalle);
		tabulacion(50,54 );
		agregaPie("Importe:",wTot);
		// Any change to quantity, price or amount recomputes the amount, so an amount typed by
		// hand is replaced by price times quantity.
		wCant.addValidacion(new Validacion(){
			@Override
			public boolean valida() {
				calcImp();
				return true;
			}
		});
		
		wPre.addValidacion(new Validacion(){
			@Override
			public boolean valida() {
				calcImp();
				return true;
			}
		});

		wImp.addValidacion(new Validacion(){
			@Override
			public boolean valida() {
				calcImp();
				return true;
			}
		});
	
		//End of Init
	}
	
	@Override
	public void ejecutaPrograma(){
		// The client lookup runs only when there are rows and the first row has a non-empty RFC;
		// RFCs in other rows are ignored.
		if (tDetalle.getRowCount()>0){	
			//Busca el cliente por el RFC del primer renglón
			rfc=tDetalle.getValueAt(0,13);
			if (!rfc.equals("")){
				 if( origen==null)
					 origen=new Origen();
			      // Single quotes are doubled so an RFC containing one stays inside the SQL
			      // literal.
			      result=origen.executeQuery("SELECT cliNum FROM clientes WHERE cliReg='"+rfc.replace("'","''")+"'");
			      try {
						if (result.next() )
						{
							// Only the first matching client is taken; with no match or an
							// SQLException, wClien keeps its previous value.
							wClien.setDato(result.getInt(1));
						}
					} catch (SQLException ex) {
						Logger.getLogger(Fref611aV33.class.getName()).log(Level.SEVERE, null, ex);
					}
			} 
		}
		fref610.wClien.setDato(wClien);//Enviando al fref610.
		fref610.regFacmes1s=creaDetalle();
		// Totals are re-summed before wTot is copied, so fref610 receives the sum of all current
		// rows, including any that creaDetalle skips.
		calculaTotales();
		fref610.wImpTot.setDato(wTot);
		fref610.wIva.setDato(0);
	
	}
	/**
	 * Sums column 3 (amount) of every row into wTot starting from zero; with no rows the total is
	 * 0.
	 */
	private void calculaTotales(){
		wTot.setDato(0);
		for (int i=0;i<tDetalle.getRowCount();i++){
			wTot.setDato(wTot.add(tDetalle.getValueAt(i,3)));
		}
	}	
	
	/**
	 * @param nuevo indica si es append = true, de lo contrario update
	 */
	private void agregarRenglon(boolean nuevo){ 
		// Editing needs a valid selected row; adding does not.
		if (!nuevo && (tDetalle.getSelectedRow()<0 || tDetalle.getSelectedRow()>=tDetalle.getRowCount() )){
			Inicio.mensajeError("Seleccione primero una fila");
			return;
		}
		fref653 = new Fref653();
		if (nuevo){
			fref653.setAluDescr(new String[]{"","","",""});
			fref653.setAluCant("");
			fref653.setAluPrecio("");
			fref653.setAluImporte("");
			fref653.setAluNum("");
			fref653.setAluNom("");
			fref653.setAluCURP("");
			fref653.setAluNivel("");
			fref653.setAluRVOE("");
            fref653.setAluRVOETxt("");
            fref653.setAluRFC("");

		}else{
			// For editing, the dialog is preloaded from the selected row, taking table columns 1
			// to 13 into the matching setters.
			fref653.setAluDescr(new String[]{
					tDetalle.getValueAt(tDetalle.getSelectedRow(),4),
					tDetalle.getValueAt(tDetalle.getSelectedRow(),5),
					tDetalle.getValueAt(tDetalle.getSelectedRow(),6)
					});
			fref653.setAluCant(tDetalle.getValueAt(tDetalle.getSelectedRow(),1));
			fref653.setAluPrecio(tDetalle.getValueAt(tDetalle.getSelectedRow(),2));
			fref653.setAluImporte(tDetalle.getValueAt(tDetalle.getSelectedRow(),3));
			fref653.setAluNum(tDetalle.getValueAt(tDetalle.getSelectedRow(),7));
			fref653.setAluNivel(tDetalle.getValueAt(tDetalle.getSelectedRow(),8));
			fref653.setAluRVOE(tDetalle.getValueAt(tDetalle.getSelectedRow(),9));
			fref653.setAluNom(tDetalle.getValueAt(tDetalle.getSelectedRow(),10));
			fref653.setAluCURP(tDetalle.getValueAt(tDetalle.getSelectedRow(),11));
            fref653.setAluRVOETxt(tDetalle.getValueAt(tDetalle.getSelectedRow(),12));
            fref653.setAluRFC(tDetalle.getValueAt(tDetalle.getSelectedRow(),13));

		}
		fref653.despliegaPanel(0);
		// The table changes only when the dialog reports a modification; on cancel the footer is
		// still re-summed and focus returns to the table.
		if (fref653.isModificado()){
			wCant.setDato(fref653.getAluCant());
			wPre.setDato(fref653.getAluPrecio());
			wImp.setDato(fref653.getAluImporte());
			descr[0].setDato(fref653.getAluDescr()[0]);
			descr[1].setDato(fref653.getAluDescr()[1]);
			descr[2].setDato(fref653.getAluDescr()[2]);
			wAlumn.setDato(fref653.getAluNum());
			wAlumNom.setDato(fref653.getAluNom());
			wAlumCURP.setDato(fref653.getAluCURP());
			// Only the level from its third character on is kept; the first two characters
			// returned by the dialog are dropped.
			wNivel.setDato(fref653.getAluNivel().substring(2));
			wRVOE.setDato(fref653.getAluRVOE());
            wRVOETxt.setDato(fref653.getAluRVOETxt());
            wAluRFC.setDato(fref653.getAluRFC());
			String tmp=descr[0].getDato();
			
			
			// Line two is appended whenever line two or line three has text, so "Colegiatura", "",
			// "Marzo" keeps an empty middle line: "Colegiatura\n\r\n\rMarzo".
			if (!descr[1].getDato().equals("") || !descr[2].getDato().equals(""))
				tmp+="\n\r"+descr[1].getDato();
			if (!descr[2].getDato().equals(""))
				tmp+="\n\r"+descr[2].getDato();
			tmp+="\n\rAlumno: "+wAlumNom.getDato();
			tmp+="\n\rCURP: "+wAlumCURP.getDato()+"     Nivel:"+wNivel.getDato()+"     RVOE:"+wRVOETxt.getDato();
			
			descrArea.setDato(tmp);
			// Every column field is set before the row is appended (new) or edited (existing).
			if (nuevo)
				tDetalle.agregaReg();
			else
				tDetalle.editarReg();
	
		}
		calculaTotales();
		tDetalle.getComponent().requestFocus();
	}
	
	/**
	 * The amount is the price times the integer quantity; for example, quantity 3 at 1,500.00
	 * gives 4,500.00.
	 */
	private void calcImp(){
		wImp.setDato(wPre.multiply(wCant.getInt()));	
	}
	
	/**
	 * Builds one RegFacmes1 per usable row. Rows with quantity "0" or a blank name, CURP, level or
	 * RVOE text (column 12) are skipped, so the list can be shorter than the table or empty.
	 */
	private ArrayList<RegFacmes1> creaDetalle(){
		ArrayList<RegFacmes1> regFacmes1s=new ArrayList<>();
		for (int i=0;i<tDetalle.getRowCount();i++){
            String nombre= tDetalle.getValueAt(i, 10);
            String curp= tDetalle.getValueAt(i, 11);
            String nivel= tDetalle.getValueAt(i, 8);
            String rvoe= tDetalle.getValueAt(i, 12);
			if( tDetalle.getValueAt(i,1).equals("0")
					|| nombre.equals("")||curp.equals("")||nivel.equals("")||rvoe.equals(""))
				continue;
			RegFacmes1 regFacmes1=new RegFacmes1();			
			regFacmes1.cantidad=tDetalle.getValueAt(i,1);
			String concepto=tDetalle.getValueAt(i,4);
			// Uses the same line-joining rule as agregarRenglon, so the concept holds only the
			// three description lines, without the student lines.
			if (!tDetalle.getValueAt(i,5).equals("")||!tDetalle.getValueAt(i,6).equals(""))
				concepto+="\n\r"+tDetalle.getValueAt(i,5);
			if (!tDetalle.getValueAt(i,6).equals(""))
				concepto+="\n\r"+tDetalle.getValueAt(i,6);
			
			regFacmes1.descripcion=concepto;
			regFacmes1.descripGraba=concepto;
            // The student number in column 7 serves as the item key.
            regFacmes1.clave=tDetalle.getValueAt(i,7);
            // Fixed values for every tuition line: list "0", VAT index "02" (exempt), SAT key
            // "86121500" and unit "23".
            regFacmes1.lista = "0";
            regFacmes1.precioCapturado=tDetalle.getValueAt(i,2);
            regFacmes1.indIva="02";
            regFacmes1.cveSAT="86121500";
            regFacmes1.unidad="23";
            //Añadiendo datos para generar su complemento.
            
            regFacmes1.nombre=nombre;
            regFacmes1.curp=curp;
            regFacmes1.nivel=nivel;
            regFacmes1.rvoe=rvoe;
            
			regFacmes1s.add(regFacmes1);
		}	
		return regFacmes1s;
	}
}
