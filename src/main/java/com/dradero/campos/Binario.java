/*
 * Holds a binary value, usually an image, shown scaled inside a text field. The value is kept both
 * as bytes and as a decoded image: setting bytes decodes them, and setting an image encodes it as
 * JPEG. Painting scales the image once to the component's preferred size and caches the result
 * until the value changes. Clicking a shown image offers to save it as a JPEG file, remembering
 * the last folder per field name.
 */
package com.dradero.campos;

import com.dradero.util.ConfiguraLocal;
import com.dradero.util.CreaImagen;
import com.dradero.util.Inicio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Binario extends AbstractCampo {

    /**
     * bytes is the current value; bytesLeidos holds whatever setDatoLeido stored.
     */
    private byte[] bytes, bytesLeidos;
    private Image image;
    /**
     * Only stored, returned and copied to clones here.
     */
    private int tipo = 0;
    /**
     * When false, clicking the image does not offer to save it.
     */
    private boolean guarda_Imagen = true;

    public Binario() {
        super();
        init();
    }

    public Binario(int tipo) {
        super();
        this.tipo = tipo;
        init();
    }

    public int getTipo() {
        return tipo;
    }

    @Override
    public final void init() {
        component = creaComponent();
        component.setDisabledTextColor(Color.BLACK);
    }

    public void setDato(Binario campo) {
        setDato(campo.getBytes());
    }

    @Override
    public void setDato(String toBytes) {
        // Converts the string with the platform default charset and decodes the resulting bytes as
        // an image.
        setDato(toBytes.getBytes());
    }

    /**
     * Clears the cached scaled image so the next paint rescales. Encoding needs a RenderedImage
     * such as BufferedImage. If the cast or the write fails, the error is logged and bytes keep
     * their previous value.
     */
    public void setDato(Image image) {
        this.image = image;
        imageCustom = null;
        if (image == null) {
            bytes = null;
        } else {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            try {
                ImageIO.write((RenderedImage) image, "jpeg", outStream);
                bytes = outStream.toByteArray();
            } catch (IOException ex) {
                Logger.getLogger(Binario.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(Binario.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        getComponent().repaint();

    }

    /**
     * ImageIO.read returns null for data in no known image format, which leaves image null while
     * bytes keep the data. On an IOException the error is logged and image keeps its previous
     * value.
     */
    public void setDato(byte[] bytes) {
        this.bytes = bytes;
        imageCustom = null;
        if (bytes == null) {
            image = null;
        } else {
            try {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
                getComponent().repaint();
            } catch (IOException ex) {
                Logger.getLogger(Binario.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Never returns null: a missing value becomes an empty array, which isInicializado treats as
     * empty.
     */
    public byte[] getBytes() {
        if (bytes == null) {
            bytes = new byte[0];
        }
        return bytes;
    }

    public byte[] getBytesLeidos() {
        if (bytesLeidos == null) {
            bytesLeidos = new byte[0];
        }
        return bytesLeidos;
    }

    public Image getImage() {
        return image;
    }

    @Override
    public String getDatoDelim() {
        return getDato();
    }

    @Override
    String myInsertString(String arg1) {
        return "";
    }

    public Binario[][] occurs(int x, int y) {
        Binario[][] resultado = new Binario[x][y];
        for (int i = 0; i < x; i++) {
            resultado[i] = occurs(y);
        }
        return resultado;
    }

    /**
     * Each element is a fresh clone with the same tipo and name and no data.
     */
    public Binario[] occurs(int num) {
        Binario[] resultado = new Binario[num];
        for (int i = 0; i < num; i++) {
            resultado[i] = clone();
        }
        return resultado;
    }

    @Override
    public Binario clone() {

        Binario campo = new Binario(tipo);
        campo.setName(getName());
        return campo;
    }

    @Override
    public void inicializa() {
        image = null;
        imageCustom = null;
        bytes = null;
        bytesLeidos = null;
        getComponent().repaint();
    }

    @Override
    public boolean isInicializado() {
        return getBytes().length == 0;
    }

    public void setDatoLeido(byte[] bytesLeidos) {
        this.bytesLeidos = bytesLeidos;
    }

    @Override
    public void validaInsert(ArrayList<XCampo> array) {
        if (getBytes().length > 0) {
            array.add(this);
        }
    }

    public void setGuarda_Imagen(boolean guarda_Imagen) {
        this.guarda_Imagen = guarda_Imagen;
    }

    private Image imageCustom = null;

    @Override
    JTextField creaComponent() {
        JTextField ret = new JTextField() {
            @Override
            public void paintComponent(Graphics g) {
                // Scaling runs on the first paint after a value change and requires a
                // BufferedImage. If CreaImagen fails, the cache stays null and scaling is retried
                // on the next paint.
                super.paintComponent(g);
                if (image != null) {
                    if (imageCustom == null) {
                        CreaImagen creaImagen = new CreaImagen();
                        int maxAncho = Binario.this.component.getPreferredSize().width;
                        int maxAlto = Binario.this.component.getPreferredSize().height;
                        if (creaImagen.crea(maxAncho, maxAlto, (BufferedImage) image)) {
                            imageCustom = creaImagen.getImgFinal();

                        }
                    }

                    g.drawImage(imageCustom, 0, 0, this);
                }
            }

            @Override
            public void setEnabled(boolean isEnabled) {
                if (isEnabled && !Binario.this.isEnabled()) {
                    return;
                }
                super.setEnabled(isEnabled);
            }

        };
        ret.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                // Nothing happens without an image or when saving is turned off.
                if (image == null || !guarda_Imagen) {
                    return;
                }
                String rutaElegida = null;
                JFileChooser chooser = new JFileChooser();
                // Key under which ConfiguraLocal keeps the last folder used for this field. That
                // folder is offered only if it still exists.
                String clave = Binario.this.getName() + "_DIR_JPG";
                String dirGuardado = ConfiguraLocal.get(clave);
                File dir = new File(dirGuardado);
                if (dir.exists()) {
                    chooser.setCurrentDirectory(dir);
                }
                FileNameExtensionFilter filter = new FileNameExtensionFilter("jpg", "jpg");
                chooser.addChoosableFileFilter(filter);
                chooser.setSelectedFile(new File(dirGuardado + "/imagen.jpg"));
                int returnVal = chooser.showSaveDialog(Inicio.getContainer());
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    rutaElegida = chooser.getSelectedFile().getAbsolutePath();

                    // Adds the .jpg extension when missing, ignoring case, and stores the chosen
                    // file's folder for next time.
                    if (!rutaElegida.toLowerCase().endsWith(".jpg")) {
                        rutaElegida += ".jpg";
                    }
                    ConfiguraLocal.set(clave, chooser.getSelectedFile().getParent());
                }



                if (rutaElegida == null) {
                    return;
                }

                // Both file errors show the same alert; the success message reports the full path.
                try {
                    File archivo = new File(rutaElegida);
                    ImageIO.write((RenderedImage) image, "jpeg", archivo);
                    JOptionPane.showMessageDialog(Inicio.getContainer(),
                            "Reporte generado en: \n" + rutaElegida, "Mensaje",
                            JOptionPane.WARNING_MESSAGE);
                } catch (FileNotFoundException ex1) {
                    Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto");
                } catch (IOException ex1) {
                    Inicio.mensajeAlert("No se puede crear el archivo,\n tal vez esta abierto");
                } catch (HeadlessException ex) {
                    Logger.getLogger(Binario.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        return ret;
    }

}
