/*
 * Remote interface for person records. insert_or_update returns the stored Person, info takes a
 * requesting user id and a uuid, and verify_or_die resolves an id, a uuid, or both to a Long id.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Person;

public interface Person_i extends Remote {

    public Person insert_or_update( Person person )
	throws Exception;

    public Hashtable info( Long rusr, String puuid )
	throws Exception;

    public Long verify_or_die( Long id, String uuid ) throws Exception;

    public Long verify_or_die( Long id ) throws Exception;

    public Long verify_or_die( String uuid ) throws Exception;

}
