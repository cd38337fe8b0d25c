package com.lordavex;

import com.itextpdf.text.pdf.BarcodeQRCode;

import java.awt.Color;
import java.awt.Image;

/**
 * Código QR de la factura impresa; la imagen es de 480 x 480 pixeles, cuatro veces el tamaño con
 * que se dibuja (120 x 120), para que no se reduzca al imprimirla.
 */
public class QRCode {

    public QRCode() {
    }

    public Image getCodigo(String texto) {
        // Null hints leave error correction level and character encoding to the library's
        // defaults.
        BarcodeQRCode codigo = new BarcodeQRCode(texto, 480, 480, null);
        return codigo.createAwtImage(Color.BLACK, Color.WHITE);
    }
}
