/*
 * Exports table rows into Apache POI XSSF workbooks, written either to .xlsx files picked in a
 * save dialog or, when wTpo is 1, to an in-memory stream returned by getStream. Every constructor
 * runs the whole export at once: proceso checks for data and picks the target, proceso1 opens a
 * workbook, derives a format per column from the component's field types, writes a title row and
 * walks the rows. Each row passes through creaNuevoArch, which splits file output every 5000 rows,
 * then procesaRegistro and creaCelda, which turn strings into typed cells. workbook1, sheet1,
 * rowCount1, colCount and rowNva1 hold the write position shared by these steps.
 */
package com.dradero.imprime;

import com.dradero.campos.Casilla;
import com.dradero.campos.Enumerado;
import com.dradero.campos.Fecha;
import com.dradero.campos.NumeroAbstract;
import com.dradero.util.ArmaPanelComponent;
import com.dradero.util.ITableDetalleProcesoFor;
import com.dradero.util.Inicio;
import com.dradero.util.ProcesoFor;
import com.dradero.util.TablaDetalleAbstractComponent;
import com.dradero.util.TablaDetalleLecturaComponent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class CreaExcel
{    private String fontName = "ARIAL";
     private int    fontSize = 10;    
     /**
      * Widest row seen so far; the first maxCol columns get a width of 14 characters (14*256 in
      * POI's 1/256-character units) before each save.
      */
     private int    maxCol = 0;
     private XSSFWorkbook workbook1;
     /**
      * datos, tpoDatos and datos1 are parallel lists: for index i, tpoDatos 0 means datos holds a
      * String[] row formatted by datos1, while 2 and 3 carry a font name or size instead.
      */
     private ArrayList<Object>   datos;
     private ArrayList<Integer>  tpoDatos;
     private ArrayList<String[]> datos1;
     private TablaDetalleAbstractComponent component;
     /**
      * 1 builds the workbook in memory; any other value saves files through a dialog.
      */
     private int wTpo=0;
     public CreaExcel(TablaDetalleAbstractComponent component)  {this.component = component;proceso();} 
     public CreaExcel(TablaDetalleAbstractComponent component,int wTpo)  {this.component = component;this.wTpo = wTpo;proceso();} 
     /**
      * Raw-list mode: component stays null, so no title row is written and cell styles come from
      * getStyle.
      */
     CreaExcel(ArrayList<Object> datos,ArrayList<Integer> tpoDatos,ArrayList<String[]> datos1) { this.datos = datos;this.tpoDatos = tpoDatos;this.datos1 = datos1;proceso(); } 
     private String[] formatoColumnas,formatoTitulos; 
     private CellStyle[] style;
     private CellStyle styleFecha;
     /**
      * Rows written since the current workbook was opened.
      */
     private int cuenta;
     
     
     /**
      * Stops with an alert when there are no rows, checking the component's row count or the size
      * of datos, whichever source is set.
      */
     private void proceso()
       { if (component!=null)
           { if (component.getRowCount() == 0) 
              { Inicio.mensajeAlert("No existen datos");
                return; 
              }
           }
         else
         { if (datos.isEmpty())
           { Inicio.mensajeAlert("No existen datos");
           return; 
           }
         }     
         if (wTpo == 1) proceso1();
         else
            { JFileChooser chooser = new JFileChooser(); 
              FileNameExtensionFilter filter = new FileNameExtensionFilter("xlsx","xlsx");
              chooser.addChoosableFileFilter(filter);
              // Cancelling the dialog leaves everything unwritten; nothing further runs.
              if (chooser.showSaveDialog(Inicio.getContainer())==JFileChooser.APPROVE_OPTION)
                 { if (wTpo!=1) 
                      { lp_path = chooser.getSelectedFile().getAbsolutePath();
                        // The extension is dropped because grabarArch appends a suffix and ".xlsx"
                        // itself; "ventas.XLSX" becomes "ventas", later saved as "ventas.xlsx" or
                        // "ventas_1.xlsx".
                        if (lp_path.toLowerCase().endsWith(".xlsx")) lp_path = lp_path.substring(0, lp_path.length() - 5);
                      }  
                    proceso1();
                 }
            }
       }
       /**
        * Number placed in the name of the next split file; stays 1 when no split happens.
        */
       private int    indFile = 1;
       private FileOutputStream file1;
       private String lp_path;
       private String[] tituloColumnas;
       private XSSFSheet sheet1;
       private void proceso1()
         { abreExcel(); 
           if (component!=null)
                { tituloColumnas = new String[component.getColumnCount()];
                  formatoColumnas = new String[component.getColumnCount()];
                  formatoTitulos  = new String[component.getColumnCount()];
                  style = new CellStyle[component.getColumnCount()];
                  // Every format starts as "", and formatoTitulos is never changed, so the title
                  // cells are always written as text.
                  for (int j = 0; j < tituloColumnas.length; j++) { tituloColumnas[j] = component.getColumnName(j);formatoTitulos[j] = "";formatoColumnas[j]= ""; }
                  // Enumerado is tested first and keeps "" so it exports as text; a NumeroAbstract
                  // contributes its mask as the Excel number format, Fecha becomes "F", Casilla
                  // "C", and anything else stays text.
                  for (int i = 0; i < formatoColumnas.length; i++)
                      { if (component.campo2[i] instanceof Enumerado) continue; 
                        else
                        if (component.campo2[i] instanceof NumeroAbstract)
                            { formatoColumnas[i] = ((NumeroAbstract) component.campo2[i]).mascara;  
                              continue;
                            }
                        else
                        if (component.campo2[i] instanceof Fecha) { formatoColumnas[i] = "F"; continue; }  
                        else
                        if (component.campo2[i] instanceof Casilla) { formatoColumnas[i] = "C"; continue; }  
                      }
                  // creaTitulos builds each column's style from formatoColumnas, so it runs after
                  // this loop.
                  creaTitulos();
                }
            cuenta = 0; 
            // A TablaDetalleLecturaComponent supplies each row as String values through
            // ejecutaProcesoFor, and the file is only closed when that call reports success.
            if (component!=null && component instanceof TablaDetalleLecturaComponent )
               { TablaDetalleLecturaComponent lecturaComponent = (TablaDetalleLecturaComponent) component;
                 ITableDetalleProcesoFor detalleProcesoFor = new ITableDetalleProcesoFor() 
                             { @Override  public boolean procesaFor(String[] values) 
                                         { if (!creaNuevoArch()) return false; 
                                           procesaRegistro(values,0,formatoColumnas);
                                           return true;
                                         }
                             }; 
                 if (lecturaComponent.ejecutaProcesoFor(detalleProcesoFor,false)) cierraArchivo();
               }
            else
            {  if (component!=null) component.setVisible(false);
               // ProcesoFor calls subLectura with row indices, totIndices giving their count, and
               // alTermino with whether the run succeeded.
               new ProcesoFor() 
                   { @Override  public boolean subLectura(int i)
                                    { if (!creaNuevoArch()) return false;
                                      if (component!=null) 
                                      { Object object = component.dataArray.get(i); 
                                        procesaRegistro(object,0,formatoColumnas);
                                      } 
                                      else procesaRegistro(datos.get(i),tpoDatos.get(i),datos1.get(i));
                                      return true;
                                    }
                         @Override  public int totIndices() { if (component!=null) return component.getRowCount();else return datos.size(); }
                         @Override  public void alTermino(boolean exito) { if (component!=null)component.setVisible(true); if (exito) cierraArchivo();  }
                   };
            }
         }
       // In file mode, every 5000 rows the current workbook is saved and a new one is started
       private boolean creaNuevoArch()
         { cuenta++;   
           if (cuenta > 5000 && wTpo != 1) { if (!grabarArch("_"+indFile)) return false;indFile++;cuenta=0;abreExcel();creaTitulos();}
           return true;
         }
       private void cierraArchivo()
         { String sufijo;
           // Only split exports carry a suffix on the last file: one file is "ventas.xlsx", a
           // split export ends with "ventas_3.xlsx" after "_1" and "_2".
           if (indFile>1) sufijo = "_"+indFile;
           else sufijo ="";
           if (wTpo==1)
                 { try {
                        for (int i = 0; i < maxCol; i++) { sheet1.setColumnWidth(i,14*256); }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // In memory mode the bytes are only kept for getStream; no file is
                        // touched.
                        workbook1.write(stream);this.stream = stream;
                       } 
                     catch (IOException ex) { Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto"); }
                 }
             else { if (grabarArch(sufijo)) { JOptionPane.showMessageDialog(Inicio.getContainer(),"Reporte generado en: \n"+lp_path,"Mensaje",JOptionPane.WARNING_MESSAGE);ArmaPanelComponent.setMensaje("");}
                  }
         }
       /**
        * Sets the column widths, writes the current workbook to lp_path plus the suffix and
        * ".xlsx", and returns false after an alert when the file can't be opened or written.
        */
       private boolean grabarArch(String sufijo)
          { try { for (int i = 0; i < maxCol; i++) { sheet1.setColumnWidth(i,14*256); }
                  file1 = new FileOutputStream(lp_path+sufijo+".xlsx");
                  workbook1.write(file1);
                  file1.close();
                  return true;
                } 
            catch (FileNotFoundException ex) { Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto"); } 
            catch (IOException ex)           { Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto"); } 
            return false;
          } 
       /**
        * Type 0 writes dato as the next sheet row with one cell per entry of dato1, so dato must
        * have at least as many entries; types 2 and 3 only store the font name or size, and other
        * types do nothing.
        */
       private void procesaRegistro(Object dato,int tpoDato,String[] dato1) 
         { switch (tpoDato)
            { case 0: colCount = 0; rowNva1 = sheet1.createRow(rowCount1);
                      String[] tmp1 =(String[]) dato; 
                      if (tmp1.length > maxCol) maxCol = tmp1.length;
                      for (int ind = 0 ; ind < dato1.length; ind++) creaCelda(dato1[ind],tmp1[ind]);
                      rowCount1++;break;
              case 2: fontName = (String) dato;break;
              case 3: fontSize = ((Integer) dato).intValue();break; 
            }  
         }
       /**
        * AAAAMMDD parses dates once dashes and slashes are stripped; rowCount1 is the next sheet
        * row index.
        */
       private int  rowCount1 = 0; private int colCount; private XSSFRow rowNva1;private final SimpleDateFormat AAAAMMDD = new SimpleDateFormat("yyyyMMdd");
             /**
              * strFormat selects the cell type: "" is text, "F" a date, "C" a checkbox and any
              * other value an Excel number mask; a null strDato creates no cell but still advances
              * colCount, keeping later columns aligned.
              */
             public void creaCelda(String strFormat,String strDato)
               { if (strDato!=null)
                       { try { XSSFCell newCell = rowNva1.createCell(colCount);
                               switch(strFormat)
                                    { case   "": if (!strDato.equals("")) newCell.setCellValue(strDato);
                                                 break;
                                      case "F": if (!strDato.equals(""))
                                                   { try { String tmp = strDato.replace("-","");
                                                               tmp = tmp.replace("/","");
                                                           Date date = AAAAMMDD.parse(tmp);
                                                           newCell.setCellValue(date); 
                                                           newCell.setCellStyle(styleFecha); 
                                                         } 
                                                     catch (ParseException e) { newCell.setCellValue(strDato); }
                                                   }
                                                break;
                                      // "1" becomes "S" and any other value "N".
                                      case  "C": newCell.setCellValue(strDato.equals("1") ? "S" : "N");
                                                 break;
                              // Commas are treated as thousands separators and blanks as zero, so
                              // " 1,234.50" is stored as 1234.5; a value that isn't a number
                              // throws, and the outer catch reports it and leaves the cell empty.
                              default:  {strDato = strDato.trim().replace(",","");
                                         if (strDato.equals("")) strDato="0"; 
                                         newCell.setCellValue(Double.parseDouble(strDato)); 
                                         // style is null only in raw-list mode, where styles come
                                         // from the per-mask cache; otherwise the column's style
                                         // built in creaTitulos is used.
                                         if (style==null) newCell.setCellStyle(getStyle(strFormat)) ;
                                         else newCell.setCellStyle(style[colCount]);     
                                        }
                                     break;
                                    }
                             } catch (Exception ex) { Inicio.mensajeError(ex); Logger.getLogger(CreaExcel.class.getName()).log(Level.SEVERE, null, ex); }
                       }
                 colCount++;
               }
             /**
              * Index i of mascaras names the format of cellStyles at index i; both are cleared per
              * workbook because a CellStyle belongs to the workbook that created it.
              */
             private final ArrayList<CellStyle> cellStyles = new ArrayList<>();
             private final ArrayList<String> mascaras = new ArrayList<>();
             private ByteArrayOutputStream stream;
             
             /**
              * Searches mascaras linearly and returns the cached style, or creates one with that
              * data format and adds it to both lists, so each mask gets one style per workbook.
              */
             private CellStyle getStyle(String mascara)
                  { int indice=-1;CellStyle cs;
                    for (int i = 0; i < mascaras.size(); i++)
                        { if (mascaras.get(i).equals(mascara)) { indice = i;break;}
                        }
                    if (indice == -1) 
                        { cs = workbook1.createCellStyle();
                          cs.setDataFormat(workbook1.getCreationHelper().createDataFormat().getFormat(mascara));
                          cellStyles.add(cs);
                          mascaras.add(mascara);
                        } 
                    else cs = cellStyles.get(indice);
                    return cs;
                  }
             /**
              * Replaces any previous workbook with a new one holding one sheet and a date style
              * shown as "DD/MMM/YYYY".
              */
             private void abreExcel()
               { workbook1 = new XSSFWorkbook();
                 cellStyles.clear(); mascaras.clear();
                 sheet1= workbook1.createSheet();
                 styleFecha =  workbook1.createCellStyle();
                 styleFecha.setDataFormat(workbook1.getCreationHelper().createDataFormat().getFormat("DD/MMM/YYYY"));
               }
             /**
              * Restarts rows at 0 so each new workbook begins with its title row, and rebuilds the
              * column styles for the current workbook; in raw-list mode it only resets the row
              * index.
              */
             private void creaTitulos()  
                          { rowCount1 = 0;
                            if (component!=null) 
                                { for (int j = 0; j < style.length; j++)
                                      { style[j] = workbook1.createCellStyle(); 
                                        if (!formatoColumnas[j].equals("") && !formatoColumnas[j].equals("F") && !formatoColumnas[j].equals("C"))
                                            style[j].setDataFormat(workbook1.getCreationHelper().createDataFormat().getFormat(formatoColumnas[j]));
                                      }
                                  procesaRegistro(tituloColumnas,0,formatoTitulos);
                                }
                          }  
            /**
             * Holds bytes only after an in-memory export whose write succeeded; null otherwise.
             */
            public ByteArrayOutputStream getStream() {
                return stream;
            }

 

}
