/*
 * Captures invoice or credit-note lines by article key in an editable table, then passes them to a
 * Fref610v33 panel that holds the document. Entering a key reads the article catalog and fills the
 * description, price, VAT index and unit. Quantity and price validation recomputes the amount, and
 * amount validation re-sums the Importe footer. F6 on the quantity column opens a Fref652 dialog
 * that overrides the price, description, VAT index and unit of that row. On execution the rows
 * become RegFacmes1 records, a pre-VAT subtotal is derived from each row's VAT rate, and IVA is
 * the footer total minus that subtotal.
 */
package com.lordavex;

import com.dradero.campos.Area;
import com.dradero.campos.Entero;
import com.dradero.campos.Numero;
import com.dradero.cfdi.ventas.fd.Ivas;
import com.dradero.util.ArmaPanel;
import com.dradero.util.Boton;
import com.dradero.util.LecturaSecuencial;
import com.dradero.util.RegFacmes1;
import com.dradero.util.TablaDetalleCaptura;
import com.dradero.util.Validacion;
import com.lordavex.fd.Articu;
import com.lordavex.fd.Facmes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class Fref611v33  extends ArmaPanel{
	//Fields
	private Articu articu=new Articu();
	private Numero wImp=new Numero("#,###,##0.00");
	private Numero wTot=new Numero("#,###,##0.00");
	private Numero wPedPre=new Numero("#,###,##0.0000");
	private Numero wPedCan=new Numero("###0.000");
	public Area wNombre=new Area(15,80,5000);
    private Numero wArt2=new Numero("000000");
	 private TablaDetalleCaptura tDetalle;
	 private Fref610v33 fref610;
	 public Numero wValida=new Numero("0");
	 private Area descrip=new Area(15,80,5000);
	 public Entero wIndIva=new Entero("00");
	 public Numero wUnidad=new Numero("000");
        
       
	//End of Fields
    String strPrecio;
    String strDescrip;
    String strIndIva;
    String strUnidad;
    Fref652 fref652;
    
	@Override
	public void init(){
        //Init
        if(tipoDoc==Facmes.DOCTO_NOTA_CRE)  {setName("Emisión de notas de crédito");    }
        else            {setName("Emisión de facturas");    }
	
		setValidarDatos(true);
		setTipoDePrograma(0);
		avanceDeLinea(1);
		fref610=new Fref610v33();
        fref610.tpoDocto=tipoDoc;
		agregaPanelSig(this);
		agregaPanelSig(fref610);
		// Description, price, amount, total and SAT code are display-only; they change through the
		// catalog lookup or the F6 dialog.
		wNombre.setEnabled(false);
		wPedPre.setEnabled(false);
		wImp.setEnabled(false);
		wTot.setEnabled(false);
          articu.artCodSat.setEnabled(false);
		articu.artLla.setMensaje(articu.artLla.getMensaje());
               wPedCan.setMensaje("F6=Modificar precio/Descripción");
		// Column order matches the IND_ constants: 0 key, 1 description, 2 SAT code, 3 quantity, 4
		// price, 5 amount, 6 catalog price, 7 original description, 8 saved key, 9 VAT index, 10
		// unit.
		tDetalle=new TablaDetalleCaptura("Clave",articu.artLla,"Descripción",wNombre,"Código SAT",articu.artCodSat,"Cantidad",wPedCan,"Precio",wPedPre,"Importe",wImp,articu.artPre,descrip,wArt2,wIndIva,wUnidad){         
            @Override
            public void despuesdeBorrarFila(int filaBorrada) {
                calculaTotal();
            }            
            
            @Override
            public void procesa(int selRow) {
            }	
        };
		Boton botonArt=new Boton("Catálogo de artículos","Catálogo de artículos") {
			@Override
			public void ejecuta() {
				Fref201 fref201=new Fref201();
				fref201.despliegaPanel(0);
			}
		};
		agregaEnc(botonArt);
		agregar(tDetalle);		
		tabulacion(1, 6, 20, 24, 40, 42);
		agregaPie("Importe",wTot);
        
		articu.artLla.addValidacion(new Validacion() {
			@Override
			public boolean valida() {
				// An unknown key fails validation. For a known key, the row's saved key in column
				// 8 is compared with it; only a different key reloads the name, price,
				// description, VAT index and unit, so values overridden with F6 survive
				// revalidation of the same key.
				if (articu.leeRandom(articu.artNom,articu.artPre, articu.artIndIva,articu.artUnidad,articu.artCodSat)){
                                    wArt2.setDato(tDetalle.getValueAt(tDetalle.getSelectedRow(), IND_GDA_CLAVE));
					if (!articu. artLla.igual(wArt2)){
						wArt2.setDato(articu.artLla);
						wNombre.setDato(articu.artNom);
						wPedPre.setDato(articu.artPre);
						descrip.setDato(articu.artNom);
                                                wIndIva.setDato(articu.artIndIva);
                                                wUnidad.setDato(articu.artUnidad);
					}
					return true;
				}else
					return false;				
			}
		});
		wPedCan.addValidacion(new Validacion() {
			@Override
			public boolean valida() {
				// Without bulk sales, the last four characters are replaced by ".000", dropping
				// the fraction, so "2.500" becomes "2.000".
				if (!ConstantLordavex.USA_GRANEL)
					wPedCan.setDato(wPedCan.getDato().substring(0,wPedCan.getDato().length()-4)+".000");
				calcImp();
				return true;
			}
		});
	
		wPedPre.addValidacion(new Validacion() {
			@Override
			public boolean valida() {
				calcImp();
				return true;
			}
		});
		
		wImp.addValidacion(new Validacion() {
			@Override
			public boolean valida() {
				calculaTotal();
				return true;
			}
		});
		
		
		tDetalle.getComponent().addKeyListener(new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			// F6 is handled only while the quantity column is selected.
			if (tDetalle.getSelectedColumn()==IND_CANTIDAD && e.getKeyCode()==KeyEvent.VK_F6	){
                                //Generando nueva pantalla.
                                int row=tDetalle.getSelectedRow();
                                strPrecio= tDetalle.getValueAt(row, IND_PRECIO);
                                strDescrip = tDetalle.getValueAt(row, IND_DESCRIPCION_UNO);
                                strIndIva = tDetalle.getValueAt(row, IND_IVA);
                                strUnidad= tDetalle.getValueAt(row,IND_UNIDAD);
				
                               fref652= new Fref652(strPrecio, strDescrip,strIndIva,strUnidad);
                                
                                fref652.despliegaPanel(0);
                                // When the dialog reports a change, its total becomes the row
                                // price and its description, VAT index and unit replace the row's,
                                // then the footer is re-summed.
                                if(fref652.modificado){
                                    //Poner los valores de fref652
                                    
                                    tDetalle.getComponent().setValueAt(fref652.total.getDato(),row,IND_PRECIO);
                                    tDetalle.getComponent().setValueAt(fref652.descrip.getDato(),row,IND_DESCRIPCION_UNO);
                                    tDetalle.getComponent().setValueAt(fref652.wIndIva.getDato(),row,IND_IVA);
                                    tDetalle.getComponent().setValueAt(fref652.wUnidad.getDato(),row,IND_UNIDAD);
                                    calculaTotal();
                                   
                                }
                                tDetalle.getComponent().requestFocus();                                                  
			}//Fin de if
			
		}//Fin del keyPressed
		});//fin del keylistener  
    
    }//Fin del Init
    /**
     * Document type, 0 unless a subclass constructor changes it before init reads it.
     */
    int tipoDoc=0;
        
	@Override
	public void ejecutaPrograma(){
		// The order matters: the subtotal needs the records from creaDetalle, and IVA is derived
		// from that subtotal. The total itself is wTot as last kept by calculaTotal.
		fref610.regFacmes1s=creaDetalle();
		calculaSubTotal(fref610.regFacmes1s);
		fref610.wImpTot.setDato(wTot);
		fref610.wIva.setDato(fref610.wImpTot.subtract(fref610.wSubTot));
                fref610.actualizaImportes();                
		
	}
	private void calcImp(){
		wImp.setDato(wPedCan.multiply(wPedPre));	
	}
	
	private void calculaTotal(){
		// While LecturaSecuencial.contador is positive, the total is left unchanged.
		if (LecturaSecuencial.contador>0)
			return;
		wTot.setDato(0);
		
		for (int i=0;i<tDetalle.getRowCount();i++)
			wTot.setDato(wTot.add(tDetalle.getValueAt(i,IND_IMPORTE)));
	}	
     
            private Ivas ivas=new Ivas();
            private Numero tmpImp=new Numero("##,###,###.00");
            private Numero factor=new Numero("##.0000");
            /**
             * Treats captured prices as VAT-inclusive. Each line's price times quantity is divided
             * by 1 + rate/100, where the rate is read from Ivas by the line's VAT index; for
             * example, 116.00 × 1 at rate 16 gives factor 1.1600 and 100.00. An unknown index
             * counts as rate 0, leaving the line amount whole.
             */
            private void calculaSubTotal(ArrayList<RegFacmes1> regFacmes1s ){
                fref610.wSubTot.setDato(0);
                for (int i=0;i<regFacmes1s.size();i++)  {
                   tmpImp.setDato(regFacmes1s.get(i).precioCapturado);
                   tmpImp.setDato(tmpImp.multiply(regFacmes1s.get(i).cantidad));
                   ivas.ivaCve.setDato(regFacmes1s.get(i).indIva);
                   if(!ivas.leeRandom()){
                       ivas.ivaValor.setDato(0);
                   }
                   factor.setDato(ivas.ivaValor);
                   if(factor.mayorQue(0)){
                   factor.setDato(factor.divide(100));
                   factor.setDato(factor.add(1));
                   tmpImp.setDato(tmpImp.divide(factor));                   
                   }//Fin si no es excento                   
                   fref610.wSubTot.setDato(fref610.wSubTot.add(tmpImp));
                }                
            }//Fin del metodo Calcula SubToal
        //Define column position.
        private int IND_CLAVE=0;
        private int IND_DESCRIPCION_UNO=1; 
        private int IND_CODIGO_SAT=2;           
        private int IND_CANTIDAD=3;
        private int IND_PRECIO=4;
        private int IND_IMPORTE=5;      
        private int IND_DESCRIPCION_ORIG=7;
        private int IND_GDA_CLAVE=8;
        private int IND_IVA=9;
        private int IND_UNIDAD=10;
        
        private ArrayList<RegFacmes1> creaDetalle(){                     
		ArrayList<RegFacmes1> detalle=new ArrayList<RegFacmes1>();
                
		for (int i=0;i<tDetalle.getRowCount();i++){
			// Rows with quantity "0" or "0.000" or with an empty or all-zero key are left off the
			// document.
			if( tDetalle.getValueAt(i,IND_CANTIDAD).equals("0") || tDetalle.getValueAt(i,IND_CANTIDAD).trim().equals("0.000")
                                        || tDetalle.getValueAt(i,IND_CLAVE).equals("000000")
                                        ||  tDetalle.getValueAt(i,IND_CLAVE).equals("")
					)
				continue;
			RegFacmes1 regFacmes1=new RegFacmes1();
			regFacmes1.clave=tDetalle.getValueAt(i,IND_CLAVE);
			// The SAT code is read again from the catalog by key instead of being taken from the
			// table cell.
			articu.artLla.setDato(regFacmes1.clave);
                        articu.leeRandom(articu.artCodSat);//para recuperar el código del SAT
                           regFacmes1.cveSAT=articu.artCodSat.getDato();
			regFacmes1.cantidad=tDetalle.getValueAt(i,IND_CANTIDAD);
			regFacmes1.precioCapturado=tDetalle.getValueAt(i,IND_PRECIO);
			// Newlines in the description become "\n\r" in both the printed and the saved
			// description.
			regFacmes1.descripGraba= tDetalle.getValueAt(i,IND_DESCRIPCION_UNO).replace("\n", "\n\r");
                        regFacmes1.descripcion= tDetalle.getValueAt(i,IND_DESCRIPCION_UNO).replace("\n", "\n\r");
                        // The VAT index and unit come from the row, so F6 overrides carry into the
                        // document.
                        regFacmes1.indIva=tDetalle.getValueAt(i,IND_IVA);
                        regFacmes1.unidad=tDetalle.getValueAt(i,IND_UNIDAD);                         
                        
			detalle.add(regFacmes1);               
                        
		}	//end of for
		return detalle;
	}//end of method
	
}//Fin de la clase.
