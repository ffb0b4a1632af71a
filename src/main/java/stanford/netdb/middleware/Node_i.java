/*
 * Remote interface for node records. Callers search or fetch info as Hashtables, commit or delete
 * a Node, and lock or unlock a Node record. The three verify_or_die overloads resolve a record to
 * its Long id from an id, a handle, or both. Every method declares Exception, which covers the
 * RemoteException that RMI requires.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Node;
import stanford.netdb.User;

public interface Node_i extends Remote {

    public Hashtable search( String searchMode, String searchValue, 
			     String commitNeeded ) throws Exception;

    public Hashtable info( String requestOptions ) throws Exception;

    /**
     * Adds a person id to limit results by, alongside the same option string.
     */
    public Hashtable info( Long limitToPerson, String requestOptions ) 
	throws Exception;

    public Node commit( Node node, Boolean securityCommit ) 
	throws Exception;

    public void delete( String handle ) throws Exception;

    public Lock_Result lock_record( Node node ) throws Exception;

    public Boolean unlock_record( Node node ) throws Exception;

    public Boolean has_access( User uperson, String privilege ) 
	throws Exception;
    
    public Long verify_or_die( Long id, String handle ) throws Exception;

    public Long verify_or_die( Long id ) throws Exception;

    public Long verify_or_die( String handle ) throws Exception;

}
