package com.dradero.cfdi.registro;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;


/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.dradero.cfdi.registro package.
 * 
 * Each JAXBElement property of this package has its @XmlElementDecl here, scoped to the class
 * that holds it; without it JAXB refuses the @XmlElementRef of that property.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _RegistrationResultMessage_QNAME = new QName("http://facturacion.brilelio.com/registration", "message");
    private final static QName _RegistrationResultSuccess_QNAME = new QName("http://facturacion.brilelio.com/registration", "success");
    private final static QName _RegistrationListResultMessage_QNAME = new QName("http://facturacion.brilelio.com/registration", "message");
    private final static QName _RegistrationListResultUsers_QNAME = new QName("http://facturacion.brilelio.com/registration", "users");
    /**
     * The XML name keeps the underscore, while the Java property is taxpayerId.
     */
    private final static QName _ResellerUserTaxpayerId_QNAME = new QName("http://facturacion.brilelio.com/registration", "taxpayer_id");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.dradero.cfdi.registro
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RegistrationResult }
     * 
     */
    public RegistrationResult createRegistrationResult() {
        return new RegistrationResult();
    }

    /**
     * Create an instance of {@link RegistrationListResult }
     * 
     */
    public RegistrationListResult createRegistrationListResult() {
        return new RegistrationListResult();
    }

    /**
     * Create an instance of {@link ResellerUserArray }
     * 
     */
    public ResellerUserArray createResellerUserArray() {
        return new ResellerUserArray();
    }

    /**
     * Create an instance of {@link ResellerUser }
     * 
     */
    public ResellerUser createResellerUser() {
        return new ResellerUser();
    }

    /**
     * Create an instance of {@link AssingResult }
     * 
     */
    public AssingResult createAssingResult() {
        return new AssingResult();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/registration", name = "message", scope = RegistrationResult.class)
    public JAXBElement<String> createRegistrationResultMessage(String value) {
        // Passing null yields an element that marshals as xsi:nil, not one that is left out. To
        // leave the element out, set the holding field itself to null.
        return new JAXBElement<String>(_RegistrationResultMessage_QNAME, String.class, RegistrationResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/registration", name = "success", scope = RegistrationResult.class)
    public JAXBElement<Boolean> createRegistrationResultSuccess(Boolean value) {
        // The Boolean is boxed so that a nil success can be told apart from false.
        return new JAXBElement<Boolean>(_RegistrationResultSuccess_QNAME, Boolean.class, RegistrationResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/registration", name = "message", scope = RegistrationListResult.class)
    public JAXBElement<String> createRegistrationListResultMessage(String value) {
        return new JAXBElement<String>(_RegistrationListResultMessage_QNAME, String.class, RegistrationListResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResellerUserArray }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/registration", name = "users", scope = RegistrationListResult.class)
    public JAXBElement<ResellerUserArray> createRegistrationListResultUsers(ResellerUserArray value) {
        // The array is wrapped whole. Its accounts are added through getResellerUser on the array
        // itself.
        return new JAXBElement<ResellerUserArray>(_RegistrationListResultUsers_QNAME, ResellerUserArray.class, RegistrationListResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://facturacion.brilelio.com/registration", name = "taxpayer_id", scope = ResellerUser.class)
    public JAXBElement<String> createResellerUserTaxpayerId(String value) {
        return new JAXBElement<String>(_ResellerUserTaxpayerId_QNAME, String.class, ResellerUser.class, value);
    }

}
