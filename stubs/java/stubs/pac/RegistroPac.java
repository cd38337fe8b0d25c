// Stand-in for the PAC's registration service: keeps the accounts by RFC (taxpayer_id). get lists
// the accounts held for the RFC, add creates one or answers that it already exists, as
// com.dradero.cfdi.AgregaCliente reads them; edit and assign are not offered.
package stubs.pac;

import com.dradero.cfdi.registro.Application;
import com.dradero.cfdi.registro.AssingResult;
import com.dradero.cfdi.registro.ObjectFactory;
import com.dradero.cfdi.registro.RegistrationListResult;
import com.dradero.cfdi.registro.RegistrationResult;
import com.dradero.cfdi.registro.ResellerUser;
import com.dradero.cfdi.registro.ResellerUserArray;

import java.math.BigInteger;

import javax.jws.WebService;

@WebService(endpointInterface = "com.dradero.cfdi.registro.Application",
        serviceName = "RegistrationSOAP", portName = "Application",
        targetNamespace = "http://facturacion.brilelio.com/registration")
public class RegistroPac implements Application {

    private final RegistrosPac registros;
    private final ObjectFactory fabrica = new ObjectFactory();

    RegistroPac(RegistrosPac registros) {
        this.registros = registros;
    }

    @Override
    public RegistrationListResult get(String resellerUsername, String resellerPassword, String taxpayerId) {
        ResellerUserArray usuarios = new ResellerUserArray();
        for (String rfc : registros.cuentas(taxpayerId)) {
            ResellerUser usuario = new ResellerUser();
            usuario.setTaxpayerId(fabrica.createResellerUserTaxpayerId(rfc));
            usuarios.getResellerUser().add(usuario);
        }
        RegistrationListResult resultado = new RegistrationListResult();
        resultado.setMessage(fabrica.createRegistrationListResultMessage(usuarios.getResellerUser().size() + " cuenta(s)"));
        resultado.setUsers(fabrica.createRegistrationListResultUsers(usuarios));
        return resultado;
    }

    @Override
    public RegistrationResult add(String resellerUsername, String resellerPassword, String taxpayerId,
            String typeUser, String coupon, String added, byte[] cer, byte[] key, String passphrase) {
        RegistrationResult resultado = new RegistrationResult();
        if (taxpayerId == null || taxpayerId.trim().isEmpty()) {
            resultado.setMessage(fabrica.createRegistrationResultMessage("taxpayer_id requerido"));
            resultado.setSuccess(fabrica.createRegistrationResultSuccess(false));
            return resultado;
        }
        try {
            // AgregaCliente takes the duplicate as success with this message
            if (registros.agregaCuenta(taxpayerId.trim())) {
                resultado.setMessage(fabrica.createRegistrationResultMessage("Account Created successfully"));
            } else {
                resultado.setMessage(fabrica.createRegistrationResultMessage("Account Already exists"));
            }
            resultado.setSuccess(fabrica.createRegistrationResultSuccess(true));
        } catch (Exception e) {
            resultado.setMessage(fabrica.createRegistrationResultMessage("Error al guardar la cuenta: " + e));
            resultado.setSuccess(fabrica.createRegistrationResultSuccess(false));
        }
        return resultado;
    }

    @Override
    public RegistrationResult edit(String resellerUsername, String resellerPassword, String taxpayerId,
            String status, byte[] cer, byte[] key, String passphrase) {
        RegistrationResult resultado = new RegistrationResult();
        resultado.setMessage(fabrica.createRegistrationResultMessage("Operación no disponible en el PAC local"));
        resultado.setSuccess(fabrica.createRegistrationResultSuccess(false));
        return resultado;
    }

    @Override
    public AssingResult assign(String username, String password, String taxpayerId, BigInteger credit) {
        return new AssingResult();
    }
}
