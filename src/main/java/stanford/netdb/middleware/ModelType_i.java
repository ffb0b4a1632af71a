/*
 * Remote read-only contract for model types: list returns a raw Hashtable, and verify_or_die
 * checks one id.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

public interface ModelType_i
        extends Remote {

    public Hashtable list()
        throws Exception;

    public String verify_or_die(String id_model_type)
        throws Exception;

}
