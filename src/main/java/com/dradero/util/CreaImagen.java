/*
 * Scales an image from a classpath resource, a file, a stream or a BufferedImage to fit a maximum
 * width and height, keeping its proportions and never enlarging it. Every entry point ends in
 * crea, which stores the result in imgFinal and any failure text in mensajeErr. Callers check the
 * boolean result first, then read getImgFinal or getMensajeErr. Streams that ImageIO rejects are
 * retried through ImagenCMYK.
 */
package com.dradero.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;

/**
 * Crea BufferedImage de acuerdo a las dimensiones solicitadas, con alta calidad<br>
 * <p>
 */
public class CreaImagen {
    private String mensajeErr = "";
    private BufferedImage imgFinal;
    private Graphics2D g2;
    private double escala;
    private double escalaAltoMax;
    private int escalaAncho;
    private int escalaAlto;
    /**
     * When false, crea first flattens the source onto an opaque white RGB copy; when true, the
     * source is scaled as it is.
     */
    private boolean conTrasparencia;
    
    public CreaImagen() {
        this(false);
    }    
    
    public CreaImagen(boolean conTrasparencia) {
        this.conTrasparencia = conTrasparencia;
    }
    
    public String getMensajeErr() {
        return mensajeErr;
    }
    
    public boolean creaFromResource(int maxAncho, int maxAlto,String strURL) {
        return creaFromStream(maxAncho, maxAlto, getClass().getResourceAsStream(strURL));
    }

    public boolean creaFromFile(int maxAncho, int maxAlto,String fileOrigen) {
        File file;
        file = new File(fileOrigen);
        // A missing file returns false without setting mensajeErr, so any message from an earlier
        // call remains.
        if (file.exists()) {
            try {
                return creaFromStream(maxAncho, maxAlto,new FileInputStream(file));
            } catch (FileNotFoundException ex) {
                mensajeErr = "Error en archivo.\nPruebe grabarla en formato bmp y reintente.";
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean creaFromStream(int maxAncho, int maxAlto,InputStream stream) {
        try {
            // Marked so that the CMYK reader can read the image again from its start.
            if (stream != null) {
                // The wrapper is what makes mark and reset available, since the underlying stream
                // need not support them.
                stream = new BufferedInputStream(stream);
                stream.mark(Integer.MAX_VALUE);
            }
            // A null stream makes ImageIO.read throw IllegalArgumentException, which ends in the
            // general format message. A format with no registered reader yields null, which crea
            // reports through its own catch.
            BufferedImage original = ImageIO.read(stream); 
            return crea(maxAncho,maxAlto,original);
        } catch (IIOException ex) {
            try {
                // Rewinds to the mark so the CMYK reader starts from the first byte, not from
                // where ImageIO stopped.
                stream.reset();
                ImagenCMYK icmyk = new ImagenCMYK();
                BufferedImage original = icmyk.readImage(stream);
                return crea(maxAncho,maxAlto,original);
            } catch (IOException e) {
                System.out.println(ex);
            }
        } catch (IllegalArgumentException ex) {
            //se informa con el mensaje general de formato de imagen
        } catch (IOException ex) {
            System.out.println(ex);
        }
        mensajeErr = "Error en formato de imagen.\nPruebe grabarla en formato bmp y reintente.";
        return false;
    }
    
    public boolean crea(int maxAncho, int maxAlto,BufferedImage original) {
        try {
            BufferedImage image;
            
            if (conTrasparencia) {
                image=original;
            } else {
                image = new BufferedImage(original.getWidth(), original.getHeight(), BufferedImage.TYPE_INT_RGB);
                // Passing white as the background colour turns transparent pixels white in the
                // opaque copy.
                image.createGraphics().drawImage(original, 0, 0, Color.WHITE, null);
            }
            
            double anchoOrig = image.getWidth(null);
            double altoOrig = image.getHeight(null);

            if (anchoOrig > 0) {
                // The smaller ratio wins so that both sides fit: 800x600 into 400x400 gives 0.5
                // and 0.667, so the scale is 0.5 and the result is 400x300.
                escala = maxAncho / anchoOrig;
                escalaAltoMax = maxAlto / altoOrig;
                if (escalaAltoMax < escala) {
                    escala = escalaAltoMax;
                }
                //No agrandar imagenes por debajo de 1:1
                if (escala >= 1) {
                    imgFinal = image;
                    return true;
                }
                escalaAncho = (int) (escala * image.getWidth(null));
                escalaAlto = (int) (escala * image.getHeight(null));

                imgFinal = new BufferedImage(escalaAncho, escalaAlto,
                        image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType());
                g2 = imgFinal.createGraphics();
                g2.drawImage(image.getScaledInstance(escalaAncho, escalaAlto, Image.SCALE_AREA_AVERAGING), 0, 0, null);
                g2.dispose();
                return true;
            } else {
                mensajeErr = "Error: no existe imagen";
            }
        } catch (Exception ex) {
            mensajeErr = "Error: No se puede leer la imagen.\nIntente grabarla en formato JPG con el editor PAINT,\ny repita la operación.";
        } catch (OutOfMemoryError er) {
            mensajeErr = "Error: la imagen es muy grande";
        }
        return false;
    }


    /**
     * Holds a useful result only after a crea call returned true; otherwise it keeps an earlier
     * result or null.
     */
    public BufferedImage getImgFinal() {
        return imgFinal;
    }
}
