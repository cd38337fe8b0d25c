/*
 * Sends an Imprime report to an output chosen by tpoImp. With 4 it hands this object and a page
 * format to VistaPrevia, and with 5 it passes the report's data to CreaExcel. Any other value
 * starts a java.awt.print job, which uses a named printer for 3 when one is found and the print
 * dialog otherwise. When printing, the class is its own Printable: each print call stores the page
 * Graphics and lets imprime.impresion() draw through escribe, dibujaLinea and the other drawing
 * methods. Page height, margins and orientation come from the constructor, imprime's fields and
 * setLANDSCAPE, which must be set before init.
 */
package com.dradero.imprime;

import com.dradero.util.Inicio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.JButton;

class ImprimeImpresora implements Printable, Iimprime {

	boolean par = true;
	private Imprime imprime;
        private int copias;
        private double altoPapel;

    ImprimeImpresora(Imprime imprime) {
        // 792 print units is 11 inches at 72 units per inch.
        this(imprime, 1, 792.00);
    }
    ImprimeImpresora(Imprime imprime, int copias, double altoPapel) {
        this.imprime = imprime;
        this.copias = copias;
        this.altoPapel = altoPapel;
    }

    private boolean generaExcel = false;
    public void setGeneraExcel(boolean generaExcel) {
        this.generaExcel = generaExcel;
    }

    private boolean generaImpr = true;
    public void setGeneraImpr(boolean generaImpr) {
        this.generaImpr = generaImpr;
    }

        @Override
	public void init(int tpoImp, String impresora) {
            Inicio.setRelojEspera(true);
            boolean existe = false;
            if (tpoImp == 4) {
                PageFormat pf = new PageFormat();
                Paper paper = pf.getPaper();
                paper.setSize(paper.getWidth(), altoPapel);
                paper.setImageableArea(imprime.margenIzq, imprime.margenSup, imprime.anchoArea, imprime.altoArea);
                if (LANDSCAPE) {
                    pf.setOrientation(PageFormat.LANDSCAPE);
                }
                pf.setPaper(paper);
                Inicio.setRelojEspera(false);
                new VistaPrevia(this, pf,imprime, generaExcel, generaImpr, button, impresora);
                return;
            } else if (tpoImp == 5) {
                if (pagina == null) {
    		    // A 1 x 1 off-screen image gives pagina a Graphics, so drawing and measuring calls
    		    // made while inicio() runs have a target before the data go to CreaExcel.
    		    pagina = Inicio.getContainer().createImage(1, 1).getGraphics();
                    if(!imprime.isCreado()){
                        imprime.inicio();
                    }
                }
                Inicio.setRelojEspera(false);
                new CreaExcel(imprime.datos, imprime.tpoDatos, imprime.datos1);
                return;
            } else {
                PrinterJob pj = PrinterJob.getPrinterJob();
                // Only an exact name match selects a printer. If none matches or setPrintService
                // fails, existe stays false and the print dialog opens; cancelling it prints
                // nothing.
                if (tpoImp == 3 && impresora != null) {
                    for (PrintService ps : PrinterJob.lookupPrintServices()) {
                        if (ps.getName().equals(impresora)) {
                            try {
                                pj.setPrintService(ps);
                                existe = true;
                            } catch (PrinterException ex) {
                                Logger.getLogger(ImprimeImpresora.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
                if (!existe) {
                    existe = pj.printDialog();
                }
                if (existe) {
                    try {
                        pj.setCopies(copias);
                        PageFormat pf = pj.defaultPage();
                        Paper paper = pf.getPaper();
                        // set   height
                        paper.setSize(paper.getWidth(), altoPapel);
                        if (LANDSCAPE) {
                            // In landscape the area's width and height are passed swapped.
                            paper.setImageableArea(imprime.margenIzq, imprime.margenSup, imprime.altoArea, imprime.anchoArea);
                        } else {
                            paper.setImageableArea(imprime.margenIzq, imprime.margenSup, imprime.anchoArea, imprime.altoArea);
                        }
                        pf.setPaper(paper);
                        if (LANDSCAPE) {
                            pf.setOrientation(PageFormat.LANDSCAPE);
                        }
                        pj.setPrintable(this, pf);
                        // Restarts the report from its first line for this job.
                        imprime.startLine = 0;
                        pj.print();
                    } catch (PrinterException e) {
                        System.out.println("Error al imprimir" + e.getMessage());
                    }
                }
            }
            Inicio.setRelojEspera(false);
	}

	private int fin = 0;
	private Graphics pagina;
	private JButton button;

        @Override
	public int print(Graphics pagina, PageFormat pf, int pageIndex) throws PrinterException {
		this.pagina = pagina;
		// On the first call, inicio() runs with the font and colour set. If it leaves inicial
		// true, the job ends with no page; otherwise drawing continues.
		if (imprime.inicial) {
			setFont(imprime.font);
			setColor(Color.BLACK);
			imprime.inicio();
			if (imprime.inicial) {
				imprime.inicial = false;
				return Printable.NO_SUCH_PAGE;
			}
		}
		// Calls alternate: one returns the stored status fin without drawing, and the next draws
		// the page. fin starts at 0, which is PAGE_EXISTS, and becomes NO_SUCH_PAGE once
		// impresion() returns anything but 0, so the following call ends the job. pageIndex is not
		// used.
		if (par) {
			par = false;
			return fin;
		}
		par = true;
		setFont(imprime.font);
		setColor(Color.BLACK);
		// The margins move the origin, so the report draws from 0,0.
		pagina.translate(imprime.margenIzq, imprime.margenSup);
		if (imprime.escalarPagina > 0) {
			((Graphics2D) pagina).scale(imprime.escalarPagina, imprime.escalarPagina);
		}

		if(imprime.impresion() == 0){
			return Printable.PAGE_EXISTS;
		} else {
			fin = Printable.NO_SUCH_PAGE;
			return fin;
		}
	}

        @Override
	public void escribe(String texto, int posX, int posY) {
		pagina.drawString(texto, posX, posY);
	}

        @Override
	public int getStringWidth(String string) {
		return pagina.getFontMetrics().stringWidth(string);
	}

        @Override
	public void setFont(Font font) {
		pagina.setFont(font);
	}

        @Override
	public void dibujaLinea(int x1, int x2, int y1, int y2) {
		((Graphics2D) pagina).setStroke(new BasicStroke((float) 0.5));
		// Both ends drop by the font descent, so the line sits under the text baseline rather than
		// through it.
		pagina.drawLine(x1, y1 + pagina.getFontMetrics().getDescent(),
				 x2, y2 + pagina.getFontMetrics().getDescent());
	}

    @Override
    public void dibujaImagen(Imprime.MyImagen imagen) {
        pagina.drawImage(imagen.image, imagen.posX, imagen.posY, imagen.ancho, imagen.alto, Color.WHITE, null);
    }

    @Override
    public void dibujaCuadro(Imprime.MyImagen imagen) {
		((Graphics2D) pagina).setStroke(new BasicStroke((float) 0.5));
		// round is the arc diameter in both directions; ImprimePDF halves it to a corner radius.
		pagina.drawRoundRect(imagen.posX, imagen.posY, imagen.ancho, imagen.alto, imagen.round, imagen.round);
    }

        @Override
	public void setColor(Color color) {
		pagina.setColor(color);
	}

	void setButtons(JButton button) {
		this.button = button;
	}

	private boolean LANDSCAPE = false;
    @Override
    public void setLANDSCAPE(boolean landscape) {
		this.LANDSCAPE = landscape;
    }

}
