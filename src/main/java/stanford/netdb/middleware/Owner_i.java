/*
 * Remote interface for owner groups. search and info return Hashtables, commit stores a Group with
 * an admin flag, delete works by group name, and lock_record and unlock_record take a Group.
 * has_access checks a right name for an id against a group id, handle maps an id to a name, and
 * the verify_or_die overloads resolve an id, a name, or both to a Long id.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Group;

public interface Owner_i extends Remote {

    public Hashtable search( String groupnameStr ) throws Exception;

    public Hashtable info( String gnameStr ) throws Exception;

    public Hashtable info( Long requestUser, String groupnameStr ) 
	throws Exception;

    public Group commit( Group gg,Boolean adminSet ) throws Exception;

    public void delete( String groupnameStr ) throws Exception;

    public Lock_Result lock_record( Group og ) throws Exception;

    public Boolean unlock_record( Group uo ) throws Exception;

    public Boolean has_access( Long suID, String rightName, Long groupID ) 
	throws Exception;

    public Hashtable list( Boolean adminSet ) throws Exception;

    public String handle( Long id ) throws Exception;

    public Long verify_or_die( Long id, String groupname ) throws Exception;

    public Long verify_or_die( Long id ) throws Exception;

    public Long verify_or_die( String groupname ) throws Exception;

}
