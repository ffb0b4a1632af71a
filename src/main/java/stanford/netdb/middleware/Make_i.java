/*
 * Remote contract for makes: commit returns a Make, delete and verify_or_die take a make id, and
 * list returns a raw Hashtable.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Make;

public interface Make_i
        extends Remote {

    public Make commit(Make make)
        throws Exception;

    public void delete(String id_make)
        throws Exception;

    public Hashtable list()
        throws Exception;

    public String verify_or_die(String id_make)
        throws Exception;

}
