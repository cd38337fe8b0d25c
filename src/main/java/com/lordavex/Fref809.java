/*
 * Edits a company's common name and its invoice header image, working on company record 1 and
 * image record 1. inicializa loads both records: the name goes into its field and the stored
 * image, if any, into a disabled preview. Choosing a jpg or bmp file through archEnc scales it
 * with CreaImagen into preview slot 0. ejecutaPrograma rewrites the company record, pushes the
 * name into Inicio.EMPRESA, the window title and a per-company text file, then updates or inserts
 * the image record from the preview.
 */
package com.lordavex;

import com.dradero.campos.Binario;
import com.dradero.fd.Empresa;
import com.dradero.fd.ImgEmp;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonArch;
import com.dradero.util.Constant;
import com.dradero.util.CreaImagen;
import com.dradero.util.Inicio;

import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Fref809 extends ArmaPanel
{
	private ImgEmp imgEmp = new ImgEmp();
	/**
	 * encAncho and encAlto are the target size handed to CreaImagen for the header and also the
	 * preview's preferred size.
	 */
	private int
		encAncho = 720,
		encAlto = 170,
		pieAncho = 720,
		pieAlto = 160;
	/**
	 * Only slot 0, the header preview, is read or written by the methods here.
	 */
	private Binario[] wImagenes = new Binario().occurs(2);
	private Empresa empresa = new Empresa();
	
	public Fref809()
	{
		setName("Nombre de la empresa y logotipo");
		setTipoDePrograma(1);
		avanceDeLinea(1);
		tabulacion(1);
		agregar("Nombre común de la empresa: (Opcional, éste dato \"NO\" es fiscal)");
		agregar(empresa.empNom);
		avanceDeLinea(1);
		agregar(archEnc);
		// Disabled so the preview only changes through a chosen file or a loaded record.
		wImagenes[0].setEnabled(false);
		wImagenes[0].getComponent().setPreferredSize(new Dimension(encAncho, encAlto));
		agregar("Alto recomendado: 170 px");
		agregar("Ancho recomendado: menor o igual a 720 px");
		agregar("Vista previa");
		agregar(wImagenes[0]);
	}
	
	public void inicializa()
	{
		empresa.empNum.setDato(1);
		empresa.leeRandom();
		// The key must be set before IniciaImg, whose leeRandom reads by it.
		imgEmp.imgNum.setDato(1);
		IniciaImg(0);
	}
	
	public void ejecutaPrograma()
	{
		empresa.regraba();
		Inicio.EMPRESA = empresa.empNom.getDato();
		Inicio.getContainer().setTitle(empresa.empNom.getDato());
		creaNombre(empresa.empNom.getDato());
		// grabaImg reads by this key to choose between update and insert.
		imgEmp.imgNum.setDato(1);
		grabaImg(0);
	}
	
	public void IniciaImg(int wInd)
	{
		// A missing image record clears the preview instead of keeping an earlier image.
		if(imgEmp.leeRandom())
			wImagenes[wInd].setDato(imgEmp.imgImg);
		else
			wImagenes[wInd].inicializa();
	}
	
	public void grabaImg(int wInd)
	{
		// The read happens first because it reloads imgImg; the preview is copied in only
		// afterwards. The confirmation appears only when the write returns true.
		if(imgEmp.leeRandom())
		{
			imgEmp.imgImg.setDato(wImagenes[wInd]);
			if(imgEmp.regraba())
				JOptionPane.showMessageDialog(Inicio.getContainer(),
					"Nombre y logotipo guardados",
					"Mensaje",
					JOptionPane.WARNING_MESSAGE);
		}
		else
		{
			imgEmp.imgImg.setDato(wImagenes[wInd]);
			if(imgEmp.insert())
				JOptionPane.showMessageDialog(Inicio.getContainer(),
					"Nombre y logotipo guardados",
					"Mensaje",
					JOptionPane.WARNING_MESSAGE);
		}
	}
	
	private BotonArch archEnc = new BotonArch("Seleccione la imagen para el encabezado de factura", "Archivo de imagen", "jpg", "bmp")
	{
		public void ejecuta(File archivo)
		{
			creaImg(archivo, encAncho, encAlto, 0);
		}

		public String localConfigParam()
		{
			return Constant.PATH_LOGOTIPO;
		}
	};
	
	public void creaImg(File archivo, int intAncho, int intAlto, int contImg)
	{
		// An empty path means no file was chosen, and the preview is left as it was.
		if(!archivo.getPath().equals(""))
		{
			// Files longer than 16777215 bytes are refused with a message, and the preview keeps
			// its current image.
			if(archivo.length() > 16777215)
				JOptionPane.showMessageDialog(Inicio.getContainer(),
					"Imagen demasiado grande\n    No será grabada",
					"Mensaje",
					JOptionPane.WARNING_MESSAGE);
			else
			{
				CreaImagen creaImagen = new CreaImagen();
				// On failure the preview is untouched and CreaImagen's own error text is shown.
				if(creaImagen.creaFromFile(intAncho, intAlto, archivo.getPath()))
					wImagenes[contImg].setDato(creaImagen.getImgFinal());
				else
					Inicio.mensajeAlert(creaImagen.getMensajeErr());
			}
		}
	}
	
	/**
	 * Replaces the whole content of datos/nomCia<NUM_EMPRESA>.conf, relative to the working
	 * directory, with nombre; I/O errors are logged, not thrown, and the writer is closed in
	 * finally.
	 */
	static void creaNombre(String nombre)
	{
		FileWriter escribir = null;
		try
		{
			escribir = new FileWriter("datos/nomCia" + Constant.NUM_EMPRESA + ".conf");
			escribir.write(nombre);
		}
		catch (IOException ex)
		{
			Logger.getLogger(Fref809.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally
		{
			try
			{
				if(escribir != null)
					escribir.close();
			}
			catch (IOException ex)
			{
				Logger.getLogger(Fref809.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
}
