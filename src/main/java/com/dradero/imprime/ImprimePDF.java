/*
 * Renders an Imprime report into a Letter-size PDF held in memory and, for tpoImp 2, writes it to
 * a file. init() opens the document and a text block, then calls imprime.impresion() repeatedly,
 * starting a new page each time it returns less than 1. The report draws through escribe,
 * dibujaLinea, dibujaImagen and dibujaCuadro, which convert its top-down coordinates to PDF ones
 * measured from the bottom. The finished bytes stay available through getStream().
 */
package com.dradero.imprime;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import com.dradero.util.ConfiguraLocal;
import com.dradero.util.Inicio;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImprimePDF implements Iimprime {

    public ImprimePDF(Imprime imprime) {
        this.imprime = imprime;

    }
    private Document doc;
    private PdfContentByte cb;
    private PdfWriter writer;
    private ByteArrayOutputStream stream;
    private Imprime imprime;

    @Override
    public void init(int tpoImp, String lp_path) {
        try {
            // setLANDSCAPE must come before init, since the page size is chosen here.
            if (landscape) {
                doc = new Document(PageSize.LETTER.rotate());
            } else {
                doc = new Document(PageSize.LETTER);
            }
            stream = new ByteArrayOutputStream();
            writer = PdfWriter.getInstance(doc, stream);
            doc.open();
            cb = writer.getDirectContent();
            // Text is written inside a begin/end text block. The drawing methods close it around
            // lines and images and reopen it afterwards, and each new page restarts it.
            cb.beginText();
            setFont(imprime.font);
            imprime.startLine = 0;
            if (imprime.inicial) {
                imprime.inicio();
            }
            // A return of 0 or less means more pages follow; whatever the last call drew stays on
            // the current page.
            while (imprime.impresion() < 1) {
                cb.endText();
                doc.newPage();
                cb.beginText();
            }
            cb.endText();
            doc.close();
            if (tpoImp == 2) {
                boolean pregunta = false;
                // With no path given, a save dialog opens in the folder stored under the report's
                // class name plus "_DIR_PDF" and preselects pathPdf. The chosen folder is stored
                // back, and ".pdf" is added if it is missing. Cancelling leaves lp_path null, and
                // nothing is written.
                if (lp_path == null) { //no se le vino el nombre buscado
                    pregunta = true;
                    JFileChooser chooser = new JFileChooser();
                    String var = imprime.getClass().getSimpleName() + "_DIR_PDF";
                    String path = ConfiguraLocal.get(var);
                    File dir = new File(path);
                    if (dir.exists()) {
                        chooser.setCurrentDirectory(dir);
                    }
                    FileNameExtensionFilter filter = new FileNameExtensionFilter("pdf", "pdf");
                    chooser.addChoosableFileFilter(filter);
                    if (imprime.pathPdf != null) {
                        chooser.setSelectedFile(new File(path + "/" + imprime.pathPdf));
                    }
                    if (chooser.showSaveDialog(Inicio.getContainer()) == JFileChooser.APPROVE_OPTION) {
                        lp_path = chooser.getSelectedFile().getAbsolutePath();
                        if (!lp_path.toLowerCase().endsWith(".pdf")) {
                            lp_path += ".pdf";
                        }
                        ConfiguraLocal.set(var, chooser.getSelectedFile().getParent());
                    }
                }
                if (lp_path != null) {
                    try {
                        FileOutputStream archivo = new FileOutputStream(lp_path);
                        byte[] bytes = getStream().toByteArray();
                        archivo.write(bytes);
                        archivo.close();
                        // Only a path chosen in the dialog is confirmed to the user.
                        if (pregunta) {
                            JOptionPane.showMessageDialog(Inicio.getContainer(),
                                    "Reporte generado en: \n" + lp_path, "Mensaje",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    } catch (FileNotFoundException ex) {
                        Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto");
                    } catch (IOException ex) {
                        Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto");
                    }
                }
            }
        } catch (DocumentException ex) {
            Logger.getLogger(ImprimePDF.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public ByteArrayOutputStream getStream() {
        return stream;
    }

    int posY = 0;
    double posX,
            posX1;
    Font font;

    @Override
    public void escribe(String registro, int posX, int posY) {
        this.posY = posY;
        // PDF y grows upward from the page bottom, so it is altoArea - posY + margenInf: with
        // altoArea 720, margenInf 36 and posY 100, the text goes at y 656. x is only offset by the
        // left margin.
        cb.showTextAligned(PdfContentByte.ALIGN_LEFT, registro, imprime.margenIzq + posX, imprime.altoArea - posY + imprime.margenInf, 0);
    }

    @Override
    public int getStringWidth(String string) {
        return (int) cb.getEffectiveStringWidth(string, true);
    }
    String wTpoLetra = "Times-Roman";
    int espaciado;

    @Override
    public void setFont(Font font) {

        // Maps the AWT font name to a built-in PDF font: ARIAL to Helvetica, LUCIDA CONSOLE to
        // Courier, and any other name to Times, with names matched exactly in upper case. Only
        // style 1, plain bold, picks the bold face, so bold italic (3) prints regular.
        if (font.getName().equals("ARIAL")) {
            if (font.getStyle() == 1) {
                wTpoLetra = "Helvetica-Bold";
            } else {
                wTpoLetra = "Helvetica";
            }
        } else if (font.getName().equals("LUCIDA CONSOLE")) {
            if (font.getStyle() == 1) {
                wTpoLetra = "Courier-Bold";
            } else {
                wTpoLetra = "Courier";
            }
        } else if (font.getStyle() == 1) {
            wTpoLetra = "Times-Bold";
        } else {
            wTpoLetra = "Times-Roman";
        }
        try {
            BaseFont bf = BaseFont.createFont(wTpoLetra, BaseFont.CP1252, true);
            cb.setFontAndSize(bf, font.getSize());
            // The font is kept only after the PDF font was set.
            this.font = font;
        } catch (DocumentException ex) {
            Logger.getLogger(ImprimePDF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ImprimePDF.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void dibujaLinea(int x1, int x2, int y1, int y2) {
        // Lines are path operators, which a PDF text block cannot hold; that is why endText and
        // beginText wrap them.
        cb.endText();
        cb.setLineWidth(0);
        cb.moveTo(x1 + imprime.margenIzq, imprime.altoArea - y1 + imprime.margenInf);
        cb.lineTo(x2 + imprime.margenIzq, imprime.altoArea - y2 + imprime.margenInf);
        cb.stroke();
        cb.beginText();
    }
    private Image image;

    @Override
    public void dibujaImagen(Imprime.MyImagen imagen) {
        cb.endText();
        try {
            image = Image.getInstance(imagen.image, Color.BLACK);
            // iText places an image by its lower-left corner, so alto is subtracted from the
            // converted top edge. The matrix scales the image to ancho by alto.
            cb.addImage(image, imagen.ancho, 0, 0, imagen.alto, imprime.margenIzq + imagen.posX,
                    imprime.altoArea - imagen.posY + imprime.margenInf - imagen.alto);
        } catch (DocumentException ex) {
            Logger.getLogger(ImprimePDF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MalformedURLException ex) {
            Logger.getLogger(ImprimePDF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ImprimePDF.class.getName()).log(Level.SEVERE, null, ex);
        }
        cb.beginText();
    }

    @Override
    public void dibujaCuadro(Imprime.MyImagen imagen) {
        cb.endText();
        cb.setLineWidth(0);
        // round is an arc diameter, as in ImprimeImpresora, but iText takes a corner radius, so
        // round 10 gives radius 5.
        int round = imagen.round / 2;
        cb.roundRectangle(imprime.margenIzq + imagen.posX,
                imprime.altoArea - imagen.posY + imprime.margenInf - imagen.alto,
                imagen.ancho, imagen.alto, round);
        cb.stroke();
        cb.beginText();
    }

    @Override
    public void setColor(Color color) {
        // Fill colours the text and stroke colours lines and boxes, so both are set.
        cb.setColorStroke(new BaseColor(color.getRGB()));
        cb.setColorFill(new BaseColor(color.getRGB()));
    }

    private boolean landscape = false;
    @Override
    public void setLANDSCAPE(boolean landscape) {
		this.landscape = landscape;
    }
}
