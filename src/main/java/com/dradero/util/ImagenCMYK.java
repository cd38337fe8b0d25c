package com.dradero.util;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Lee las imágenes JPEG en CMYK que ImageIO.read rechaza: toma el raster de cuatro bandas y lo
 * pasa a RGB (los JPEG CMYK de Adobe guardan los valores invertidos).
 */
public class ImagenCMYK {

    public BufferedImage readImage(InputStream stream) throws IOException {
        ImageInputStream entrada = ImageIO.createImageInputStream(stream);
        Iterator<ImageReader> lectores = ImageIO.getImageReaders(entrada);
        if (!lectores.hasNext()) {
            throw new IOException("Formato de imagen no soportado");
        }
        ImageReader lector = lectores.next();
        lector.setInput(entrada);
        // readRaster gives the raw four-band samples and skips the colour conversion that read
        // attempts.
        Raster raster = lector.readRaster(0, null);
        BufferedImage imagen = new BufferedImage(raster.getWidth(), raster.getHeight(), BufferedImage.TYPE_INT_RGB);
        int[] pixel = new int[raster.getNumBands()];
        for (int y = 0; y < raster.getHeight(); y++) {
            for (int x = 0; x < raster.getWidth(); x++) {
                raster.getPixel(x, y, pixel);
                // With fewer than four bands k is 255, so the first three samples pass through
                // unchanged.
                int k = pixel.length > 3 ? pixel[3] : 255;
                // Samples are stored inverted, so the product is already RGB: a sample of 200 with
                // a K sample of 128 gives 100.
                int r = pixel[0] * k / 255, g = pixel[1] * k / 255, b = pixel[2] * k / 255;
                imagen.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        lector.dispose();
        return imagen;
    }
}
