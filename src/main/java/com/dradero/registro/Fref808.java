package com.dradero.registro;

import com.dradero.cfdi.ConstantCFDI;
import com.dradero.cfdi.Registro1;
import com.dradero.cfdi.fd.Certifi;
import com.dradero.util.ArmaPanel;
import com.dradero.util.BotonArch;
import com.dradero.util.Constant;
import com.dradero.util.Inicio;
import com.dradero.util.ToolBarra;
import com.dradero.util.Validacion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.ssl.PEMItem;
import org.apache.commons.ssl.PEMUtil;
import org.apache.commons.ssl.PKCS8Key;
import org.apache.commons.ssl.asn1.ASN1InputStream;
import org.apache.commons.ssl.asn1.ASN1OctetString;
import org.apache.commons.ssl.asn1.ASN1Sequence;

/**
 * Registro del Certificado de Sello Digital (.cer, .key y contraseña) en el registro 1 de Certifi.
 * Solo se guarda cuando la contraseña abre la llave privada y la llave corresponde al certificado.
 * Guarda el .cer y el .key tal como vienen (DER), la contraseña, el número (serial del certificado
 * como texto), la vigencia y la llave descifrada en PEM (cerArchRSA) que se envía al cancelar.
 */
public class Fref808 extends ArmaPanel {
   private Certifi certifi=new Certifi();
   private boolean existe;
   private X509Certificate x509Certificate;
   private PrivateKey privateKey;

   public Fref808(){
      setName("Registro de Certificado de Sello Digital");
      setTipoDePrograma(1);
      setValidarDatos(true);
      tabulacion(5,20);
      avanceDeLinea(1);
      agregar(archCer);
      agregar(archKey);
      avanceDeLinea(1);
      agregar("Contraseña de la llave privada",certifi.cerArchPass);
      avanceDeLinea(1);
      certifi.cerCerti.setEnabled(false);
      certifi.cerVigIni.setEnabled(false);
      certifi.cerVigFin.setEnabled(false);
      agregar("Número de certificado",certifi.cerCerti);
      agregar("Vigencia inicial",certifi.cerVigIni);
      agregar("Vigencia final",certifi.cerVigFin);
      addValidacion(new Validacion() {
         @Override
         public boolean valida() {
            // Runs before ejecutaPrograma saves, which relies on x509Certificate and privateKey
            // being set here.
            return validaLlave();
         }
      });
   }

   @Override
   public void inicializa(){
      certifi.cerNum.setDato(1);
      existe=certifi.leeRandom();
   }

   @Override
   public void ejecutaPrograma(){
      // PEM "RSA PRIVATE KEY" (PKCS#1, sin cifrar): la llave RSA que va dentro del PKCS#8 descifrado
      try {
         // The decrypted key is PKCS#8 PrivateKeyInfo, SEQUENCE {version, algorithm, privateKey}.
         // Index 2 is the OCTET STRING holding the PKCS#1 RSA key.
         ASN1Sequence secuencia=(ASN1Sequence)new ASN1InputStream(privateKey.getEncoded()).readObject();
         byte[] rsa=((ASN1OctetString)secuencia.getObjectAt(2)).getOctets();
         certifi.cerArchRSA.setDato(PEMUtil.encode(Collections.singleton(new PEMItem(rsa,"RSA PRIVATE KEY"))));
      } catch (IOException ex) {
         // On a parsing failure nothing is saved and no message is shown.
         Logger.getLogger(Fref808.class.getName()).log(Level.SEVERE, null, ex);
         return;
      }
      // existe comes from inicializa. After an insert it holds the insert's result, so a second
      // save in the same session rewrites the record.
      if (existe)
         certifi.regraba();
      else
         existe=certifi.insert();
      // Marks the certificate as registered once the record has been written.
      ConstantCFDI.CERTIFICADO=true;
      JOptionPane.showMessageDialog(Inicio.getContainer(),"Certificado de Sello Digital registrado.\nNúmero de certificado: "+certifi.cerCerti.getDato(),"Mensaje",JOptionPane.WARNING_MESSAGE);
      Registro1.validaCuenta(x509Certificate);
      ToolBarra.activaBotones();
   }

   /**
    * Se guarda solo si la contraseña abre la llave privada y la llave corresponde al certificado;
    * si no, avisa y la pantalla queda abierta para corregir.
    */
   private boolean validaLlave(){
      // The certificate is read again here because the chosen file may have changed since it was
      // selected.
      x509Certificate=leeCertificado();
      if (x509Certificate==null)return false;
      try {
         // The .key is the encrypted PKCS#8 file exactly as selected. A wrong password raises
         // GeneralSecurityException.
         PKCS8Key pkcs8=new PKCS8Key(certifi.cerArchKey.getBytes(),certifi.cerArchPass.getDato().toCharArray());
         privateKey=pkcs8.getPrivateKey();
      } catch (GeneralSecurityException ex) {
         JOptionPane.showMessageDialog(Inicio.getContainer(),"La contraseña no abre la llave privada (.key).\nVerifique el archivo y la contraseña.","Mensaje",JOptionPane.WARNING_MESSAGE);
         return false;
      }
      // La llave corresponde al certificado si lo que firma se verifica con el certificado
      boolean corresponde;
      try {
         // Any bytes would serve as the sample. The certificate number is used only because it is
         // already at hand.
         byte[] prueba=certifi.cerCerti.getDato().getBytes();
         Signature firma=Signature.getInstance("SHA256withRSA");
         firma.initSign(privateKey);
         firma.update(prueba);
         byte[] sello=firma.sign();
         // Verifying with the certificate's public key succeeds only if the private key forms a
         // pair with it.
         firma.initVerify(x509Certificate);
         firma.update(prueba);
         corresponde=firma.verify(sello);
      } catch (GeneralSecurityException ex) {
         // Any signing or verifying error counts as a mismatch.
         corresponde=false;
      }
      if (!corresponde)
         JOptionPane.showMessageDialog(Inicio.getContainer(),"La llave privada (.key) no corresponde al certificado (.cer).","Mensaje",JOptionPane.WARNING_MESSAGE);
      return corresponde;
   }

   /**
    * Lee el certificado elegido y despliega su número y vigencia; el número es el serial del
    * certificado leído como texto (20 dígitos).
    */
   private X509Certificate leeCertificado(){
      try {
         X509Certificate certificado=(X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certifi.cerArchCer.getBytes()));
         // The serial's bytes are read as text, which yields the number only when those bytes are
         // ASCII digits.
         certifi.cerCerti.setDato(new String(certificado.getSerialNumber().toByteArray()));
         certifi.cerVigIni.setDato(certificado.getNotBefore());
         certifi.cerVigFin.setDato(certificado.getNotAfter());
         return certificado;
      } catch (CertificateException ex) {
         JOptionPane.showMessageDialog(Inicio.getContainer(),"Seleccione un archivo de certificado (.cer) válido.","Mensaje",JOptionPane.WARNING_MESSAGE);
         return null;
      }
   }

   private byte[] leeArchivo(File file){
      try {
         // Returns null on a read error, after logging it, and the null is stored as the file
         // contents.
         return Files.readAllBytes(file.toPath());
      } catch (IOException ex) {
         Logger.getLogger(Fref808.class.getName()).log(Level.SEVERE, null, ex);
         return null;
      }
   }

   private BotonArch archCer=new BotonArch("Seleccionar certificado (.cer)","Certificado","cer"){
      @Override
      public void ejecuta(File file){
         certifi.cerArchCer.setDato(leeArchivo(file));
         // The certificate is read at once so its number and validity appear before the form is
         // saved.
         leeCertificado();
      }

      @Override
      public String localConfigParam() {
         return Constant.PATH_CERTIFICADOS;
      }
   };

   private BotonArch archKey=new BotonArch("Seleccionar llave privada (.key)","Llave privada","key"){
      @Override
      public void ejecuta(File file){
         certifi.cerArchKey.setDato(leeArchivo(file));
      }

      @Override
      public String localConfigParam() {
         return Constant.PATH_CERTIFICADOS;
      }
   };
}
