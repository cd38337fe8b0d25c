/*
 * Cancels documents by UUID through a SOAP service and reads back their status. The constructor
 * picks the production or demo WSDL URL and password from ConstantCFDI.EN_PRODUCCION and sets
 * conectado only if the proxy is built. cancela builds and caches the certificate bytes once,
 * sends one UUID, maps the reply to an int code and leaves results in fields read by the getters.
 * getSatStatus writes into the DocCancel it receives.
 */
package com.dradero.cfdi;

import com.brilelio.facturacion.cancel.Application;
import com.brilelio.facturacion.cancel.CancelSOAP;
import com.brilelio.facturacion.cancellation.StringArray;
import com.dradero.cfdi.fd.Certifi;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import java.util.Base64;

import views.core.soap.services.apps.AcuseSATConsulta;
import views.core.soap.services.apps.AcuseSatEstatus;
import views.core.soap.services.apps.CancelaCFDResult;
import views.core.soap.services.apps.Folio;
import views.core.soap.services.apps.QueryPendingResult;
import views.core.soap.services.apps.UUIDS;

public class CancelaCFDI
{
  /**
   * Set only when a cancela reply carries an acknowledgment, so a later reply without one keeps
   * the older value.
   */
  private String strAcuse;
  private Application application;
  /**
   * Stays false if the constructor failed, and then application is null; each method that calls
   * the service checks this first.
   */
  private boolean conectado = false;
  private String password;

  public CancelaCFDI()
  {
    String strURL;
    if (ConstantCFDI.EN_PRODUCCION)
    {
      strURL = "https://facturacion.brilelio.com/servicios/soap/cancel.wsdl";
      password = "<PRODUCTION_PASSWORD>";
    }
    else
    {
      strURL = "https://demo-facturacion.brilelio.com/servicios/soap/cancel.wsdl";
      password = "<DEMO_PASSWORD>";
    }

    // A failure in URL parsing or proxy creation is printed and swallowed, so the object is still
    // created but stays disconnected.
    try
    {
      CancelSOAP cancelSoap = new CancelSOAP(new URL(strURL));

      application = cancelSoap.getApplication();

      conectado = true;
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Filled together on the first cancela call and reused by later calls on this instance.
   */
  private byte[] certi = null;
  private byte[] keyPem = null;
  private QueryPendingResult pending;

  /**
   * Returns 2 when disconnected or the call throws, 4 when the code ends with "No Encontrado", 3
   * for a non-numeric code, otherwise the parsed code, e.g. "12" gives 12; only code 0 or no code
   * reaches the folio loop and returns 0.
   */
  public int cancela(Cancel01a.DocCancel docCancel, String rfc)
  {
    if (!conectado) {
      return 2;
    }
    if (this.certi == null)
    {
      Certifi certifi = new Certifi();
      certifi.cerNum.setDato(1);
      certifi.leeRandom(certifi.cerArchCer, certifi.cerArchRSA);
      // Wraps the Base64 text at 64 characters per line, as PEM expects, before the BEGIN and END
      // lines are added.
      Base64.Encoder encoder = Base64.getMimeEncoder(64, "\n".getBytes());
      String tmp = encoder.encodeToString(certifi.cerArchCer.getBytes());
      tmp = "-----BEGIN CERTIFICATE-----\n" + tmp + "\n" +
        "-----END CERTIFICATE-----";

      this.certi = tmp.getBytes();
      // The key goes out as the raw bytes of cerArchRSA, without the wrapping used for the
      // certificate.
      this.keyPem = certifi.cerArchRSA.getBytes();
    }

    StringArray array = new StringArray();
    array.getString().add(docCancel.uuid);

    UUIDS uuids = new UUIDS();

    QName uuidsName = new QName("uuids");
    JAXBElement<StringArray> foliosCancel = new JAXBElement<>(uuidsName, StringArray.class, array);
    uuids.setUuids(foliosCancel);

    CancelaCFDResult acuse;
    try
    {
      acuse = application.cancel(uuids, "admin@company.example", this.password, rfc, this.certi, this.keyPem, false);

    }
    catch (Exception e)
    {
      System.out.println(e);
      return 2;
    }
    int status;
    // A reply with no code is handled like code 0.
    if (acuse.getCodEstatus() != null) {
      if (acuse.getCodEstatus().getValue().endsWith("No Encontrado"))
        status = 4;
      else
        try
        {
          System.out.println("aa:" + acuse.getCodEstatus().getValue());
          // Holds the raw code until a folio with its own cancellation status overwrites it below.
          this.EstatusCancelacion = acuse.getCodEstatus().getValue();
          status = Integer.parseInt(acuse.getCodEstatus().getValue());
        } catch (NumberFormatException e) {
          status = 3;
        }
      if (status != 0) {
        return status;
      }
    }

    if (acuse.getAcuse() != null)
    {
      System.out.println(acuse.getAcuse().getValue());
      this.strAcuse = acuse.getAcuse().getValue();
    }

    System.out.println(acuse.getRfcEmisor().getValue());

    // Each folio overwrites EstatusCancelacion and folStatus, so afterwards they hold the last
    // folio's values.
    List<Folio> listFolios = acuse.getFolios().getValue().getFolio();
    Iterator<Folio> iterator = listFolios.iterator();
    while (iterator.hasNext()) {
      Folio folio = iterator.next();
      if (folio.getEstatusUUID() != null) {
        System.out.println(folio.getEstatusUUID().getValue());
      }
      if (folio.getEstatusCancelacion() != null) {
        EstatusCancelacion  = folio.getEstatusCancelacion().getValue();
        System.out.println(folio.getEstatusCancelacion().getValue());
      }
      if (folio.getUUID() != null) {
        System.out.println(folio.getUUID().getValue());
      }
      System.out.println("");
      try
      {
        // parseInt throws NumberFormatException on null as well as on non-numeric text, so both
        // give folStatus 1.
        this.folStatus = Integer.parseInt(folio.getEstatusUUID() != null ? folio.getEstatusUUID().getValue() : null);
      }
      catch (NumberFormatException e)
      {
        this.folStatus = 1;
      }
    }
    return 0;
  }

  /**
   * docCancel is left unchanged when disconnected, on an exception, or when the reply has no SAT
   * part.
   */
  public void getSatStatus(Cancel01a.DocCancel docCancel) {
    if (!conectado) {
      return;
    }
    try {
      AcuseSatEstatus acuse = application.getSatStatus("admin@company.example", this.password, docCancel.rfc1, docCancel.rfc2, docCancel.uuid, docCancel.total);
      if (acuse.getSat() != null) {
        AcuseSATConsulta consulta = acuse.getSat().getValue();
        if (consulta != null) {
          docCancel.statusCFDI = consulta.getEstado().getValue();
          if (consulta.getEstatusCancelacion() != null)
            docCancel.statusCancelacion = consulta.getEstatusCancelacion().getValue();
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * Returns 2 if disconnected or the query throws, else 0 even when the reply has an error.
   */
  public int pendingCancela(String strFolio) {
    if (!conectado) {
      return 2;
    }

    try
    {
      this.pending = application.queryPendingCancellation("admin@company.example", this.password, strFolio);
    } catch (Exception e) {
      return 2;
    }

    if (pending.getError() != null) {
      System.out.println(pending.getError().getValue());
    }
    if (pending.getStatus() != null) {
      System.out.println(pending.getStatus().getValue());
    }
    if (pending.getUuidStatus() != null) {
      System.out.println(pending.getUuidStatus().getValue());
    }
    if (pending.getXml() != null) {
      System.out.println(pending.getXml().getValue());
    }
    if (pending.getAttempts() != null) {
      System.out.println(pending.getAttempts().getValue());
    }
    if (pending.getNextAttempt() != null) {
      System.out.println(pending.getNextAttempt().getValue());
    }
    return 0;
  }

  private int folStatus;
  private String EstatusCancelacion;

  public int getFolStatus(){
	  return this.folStatus;
  }
  public String getAcuse(){
  	  return this.strAcuse;
    }
  /**
   * Gives an empty string before any status was received.
   */
  public String getEstatusCancelacion(){
	  if (EstatusCancelacion == null)
		  return "";
	  return this.EstatusCancelacion;
  }
}
