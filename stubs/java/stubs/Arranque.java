// Stand-in launcher: starts the stand-ins of the outside servers (the PAC's SOAP services and
// the maker's socket server) on this machine, then the program itself.
package stubs;

import stubs.pac.ServidorPac;
import stubs.socket.ServidorSocket;

public class Arranque {

    public static void main(String[] args) throws Exception {
        ServidorPac.inicia();
        ServidorSocket.inicia(6903);
        com.lordavex.Init.main(args);
    }
}
