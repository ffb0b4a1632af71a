/*
 * Remote contract for models, identified either by a Long id or by a model id paired with a make
 * id; info, supplant and one verify_or_die accept both forms together.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Model;

public interface Model_i
        extends Remote {

    public Hashtable info(String id, String id_make)
        throws Exception;

    public Hashtable info(Long id, String id_model, String id_make)
        throws Exception;

    public Model commit(Model model)
        throws Exception;

    public Boolean supplant(Long id, String pid_model, String pid_make)
        throws Exception;

    public void delete(String id_model, String id_make)
        throws Exception;

    public Hashtable list(String id_make)
        throws Exception;

    /**
     * Each verify_or_die overload returns a Long, whichever of the three argument forms it
     * receives.
     */
    public Long verify_or_die(Long pid)
        throws Exception;

    public Long verify_or_die(String pid_model, String pid_make)
        throws Exception;

    public Long verify_or_die(Long id, String id_model, String id_make)
        throws Exception;

}
