package views.core.soap.services.apps;

import com.brilelio.facturacion.cancellation.StringArray;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;


/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the views.core.soap.services.apps package.
 * 
 * Each JAXBElement property of this package has its @XmlElementDecl here, scoped to the class
 * that holds it; without it JAXB refuses the @XmlElementRef of that property.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CancelaCFDResultFolios_QNAME = new QName("http://services.soap.core.views/apps", "Folios");
    private final static QName _CancelaCFDResultAcuse_QNAME = new QName("http://services.soap.core.views/apps", "Acuse");
    private final static QName _CancelaCFDResultCodEstatus_QNAME = new QName("http://services.soap.core.views/apps", "CodEstatus");
    private final static QName _CancelaCFDResultRfcEmisor_QNAME = new QName("http://services.soap.core.views/apps", "RfcEmisor");
    private final static QName _FolioEstatusUUID_QNAME = new QName("http://services.soap.core.views/apps", "EstatusUUID");
    /**
     * Equal to the QName of _AcuseSATConsultaEstatusCancelacion_QNAME; JAXB tells the two
     * declarations apart only by their scope classes.
     */
    private final static QName _FolioEstatusCancelacion_QNAME = new QName("http://services.soap.core.views/apps", "EstatusCancelacion");
    private final static QName _FolioUUID_QNAME = new QName("http://services.soap.core.views/apps", "UUID");
    private final static QName _AcuseSatEstatusSat_QNAME = new QName("http://services.soap.core.views/apps", "Sat");
    private final static QName _AcuseSATConsultaEstado_QNAME = new QName("http://services.soap.core.views/apps", "Estado");
    private final static QName _AcuseSATConsultaEstatusCancelacion_QNAME = new QName("http://services.soap.core.views/apps", "EstatusCancelacion");
    private final static QName _QueryPendingResultError_QNAME = new QName("http://services.soap.core.views/apps", "error");
    private final static QName _QueryPendingResultStatus_QNAME = new QName("http://services.soap.core.views/apps", "status");
    private final static QName _QueryPendingResultUuidStatus_QNAME = new QName("http://services.soap.core.views/apps", "uuid_status");
    private final static QName _QueryPendingResultXml_QNAME = new QName("http://services.soap.core.views/apps", "xml");
    private final static QName _QueryPendingResultAttempts_QNAME = new QName("http://services.soap.core.views/apps", "attempts");
    private final static QName _QueryPendingResultNextAttempt_QNAME = new QName("http://services.soap.core.views/apps", "next_attempt");
    /**
     * Empty namespace: the uuids element inside UUIDS is unqualified, unlike every other element
     * in this package. Moving it to the service namespace would stop it matching the element on
     * the wire.
     */
    private final static QName _UUIDSUuids_QNAME = new QName("", "uuids");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: views.core.soap.services.apps
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CancelaCFDResult }
     * 
     */
    public CancelaCFDResult createCancelaCFDResult() {
        // Fresh instance with every JAXBElement field null, so nothing is marshalled until a field
        // is set.
        return new CancelaCFDResult();
    }

    /**
     * Create an instance of {@link FolioArray }
     * 
     */
    public FolioArray createFolioArray() {
        // FolioArray is the type of the Folios element of CancelaCFDResult; wrap it with
        // createCancelaCFDResultFolios before setting it.
        return new FolioArray();
    }

    /**
     * Create an instance of {@link Folio }
     * 
     */
    public Folio createFolio() {
        return new Folio();
    }

    /**
     * Create an instance of {@link AcuseSatEstatus }
     * 
     */
    public AcuseSatEstatus createAcuseSatEstatus() {
        // Wrap an AcuseSATConsulta with createAcuseSatEstatusSat before passing it to setSat.
        return new AcuseSatEstatus();
    }

    /**
     * Create an instance of {@link AcuseSATConsulta }
     * 
     */
    public AcuseSATConsulta createAcuseSATConsulta() {
        return new AcuseSATConsulta();
    }

    /**
     * Create an instance of {@link QueryPendingResult }
     * 
     */
    public QueryPendingResult createQueryPendingResult() {
        return new QueryPendingResult();
    }

    /**
     * Create an instance of {@link UUIDS }
     * 
     */
    public UUIDS createUUIDS() {
        return new UUIDS();
    }

    /**
     * Create an instance of {@link Acepta }
     * 
     */
    public Acepta createAcepta() {
        return new Acepta();
    }

    /**
     * Create an instance of {@link AceptaArray }
     * 
     */
    public AceptaArray createAceptaArray() {
        return new AceptaArray();
    }

    /**
     * Create an instance of {@link Rechaza }
     * 
     */
    public Rechaza createRechaza() {
        return new Rechaza();
    }

    /**
     * Create an instance of {@link RechazaArray }
     * 
     */
    public RechazaArray createRechazaArray() {
        return new RechazaArray();
    }

    /**
     * Create an instance of {@link Hijo }
     * 
     */
    public Hijo createHijo() {
        return new Hijo();
    }

    /**
     * Create an instance of {@link HijoArray }
     * 
     */
    public HijoArray createHijoArray() {
        return new HijoArray();
    }

    /**
     * Create an instance of {@link Padre }
     * 
     */
    public Padre createPadre() {
        return new Padre();
    }

    /**
     * Create an instance of {@link PadreArray }
     * 
     */
    public PadreArray createPadreArray() {
        return new PadreArray();
    }

    /**
     * Create an instance of {@link UUIDAR }
     * 
     */
    public UUIDAR createUUIDAR() {
        return new UUIDAR();
    }

    /**
     * Create an instance of {@link UUIDARArray }
     * 
     */
    public UUIDARArray createUUIDARArray() {
        return new UUIDARArray();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FolioArray }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "Folios", scope = CancelaCFDResult.class)
    public JAXBElement<FolioArray> createCancelaCFDResultFolios(FolioArray value) {
        // The scope argument repeats the annotation's scope, so getScope() on the element reports
        // the class that holds the field.
        return new JAXBElement<FolioArray>(_CancelaCFDResultFolios_QNAME, FolioArray.class, CancelaCFDResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "Acuse", scope = CancelaCFDResult.class)
    public JAXBElement<String> createCancelaCFDResultAcuse(String value) {
        // A null value gives an element whose isNil() is true. To leave the element out, set the
        // field to null rather than wrapping null.
        return new JAXBElement<String>(_CancelaCFDResultAcuse_QNAME, String.class, CancelaCFDResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "CodEstatus", scope = CancelaCFDResult.class)
    public JAXBElement<String> createCancelaCFDResultCodEstatus(String value) {
        return new JAXBElement<String>(_CancelaCFDResultCodEstatus_QNAME, String.class, CancelaCFDResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "RfcEmisor", scope = CancelaCFDResult.class)
    public JAXBElement<String> createCancelaCFDResultRfcEmisor(String value) {
        return new JAXBElement<String>(_CancelaCFDResultRfcEmisor_QNAME, String.class, CancelaCFDResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "EstatusUUID", scope = Folio.class)
    public JAXBElement<String> createFolioEstatusUUID(String value) {
        return new JAXBElement<String>(_FolioEstatusUUID_QNAME, String.class, Folio.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "EstatusCancelacion", scope = Folio.class)
    public JAXBElement<String> createFolioEstatusCancelacion(String value) {
        // Same element name as the AcuseSATConsulta declaration below; without distinct scopes the
        // two declarations would clash on one QName.
        return new JAXBElement<String>(_FolioEstatusCancelacion_QNAME, String.class, Folio.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "UUID", scope = Folio.class)
    public JAXBElement<String> createFolioUUID(String value) {
        return new JAXBElement<String>(_FolioUUID_QNAME, String.class, Folio.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcuseSATConsulta }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "Sat", scope = AcuseSatEstatus.class)
    public JAXBElement<AcuseSATConsulta> createAcuseSatEstatusSat(AcuseSATConsulta value) {
        // Wraps a whole AcuseSATConsulta; its own Estado and EstatusCancelacion need their own
        // wrappers from the factory methods below.
        return new JAXBElement<AcuseSATConsulta>(_AcuseSatEstatusSat_QNAME, AcuseSATConsulta.class, AcuseSatEstatus.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "Estado", scope = AcuseSATConsulta.class)
    public JAXBElement<String> createAcuseSATConsultaEstado(String value) {
        return new JAXBElement<String>(_AcuseSATConsultaEstado_QNAME, String.class, AcuseSATConsulta.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "EstatusCancelacion", scope = AcuseSATConsulta.class)
    public JAXBElement<String> createAcuseSATConsultaEstatusCancelacion(String value) {
        // Pairs with createFolioEstatusCancelacion; only the scope differs.
        return new JAXBElement<String>(_AcuseSATConsultaEstatusCancelacion_QNAME, String.class, AcuseSATConsulta.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "error", scope = QueryPendingResult.class)
    public JAXBElement<String> createQueryPendingResultError(String value) {
        // error, status and the elements after them use lowercase names, unlike the capitalised
        // cancellation elements; the QName must keep that case.
        return new JAXBElement<String>(_QueryPendingResultError_QNAME, String.class, QueryPendingResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "status", scope = QueryPendingResult.class)
    public JAXBElement<String> createQueryPendingResultStatus(String value) {
        return new JAXBElement<String>(_QueryPendingResultStatus_QNAME, String.class, QueryPendingResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "uuid_status", scope = QueryPendingResult.class)
    public JAXBElement<String> createQueryPendingResultUuidStatus(String value) {
        return new JAXBElement<String>(_QueryPendingResultUuidStatus_QNAME, String.class, QueryPendingResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "xml", scope = QueryPendingResult.class)
    public JAXBElement<String> createQueryPendingResultXml(String value) {
        return new JAXBElement<String>(_QueryPendingResultXml_QNAME, String.class, QueryPendingResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "attempts", scope = QueryPendingResult.class)
    public JAXBElement<String> createQueryPendingResultAttempts(String value) {
        // Takes the attempt count as a String, as the schema declares; convert a number to text
        // before wrapping it.
        return new JAXBElement<String>(_QueryPendingResultAttempts_QNAME, String.class, QueryPendingResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://services.soap.core.views/apps", name = "next_attempt", scope = QueryPendingResult.class)
    public JAXBElement<String> createQueryPendingResultNextAttempt(String value) {
        return new JAXBElement<String>(_QueryPendingResultNextAttempt_QNAME, String.class, QueryPendingResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StringArray }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "uuids", scope = UUIDS.class)
    public JAXBElement<StringArray> createUUIDSUuids(StringArray value) {
        // Declared with the empty namespace, matching _UUIDSUuids_QNAME; StringArray is imported
        // from another package rather than defined here.
        return new JAXBElement<StringArray>(_UUIDSUuids_QNAME, StringArray.class, UUIDS.class, value);
    }

}
