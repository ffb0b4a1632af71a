/*
 * Remote interface for department records. info, optionally for a requesting user, and list return
 * Hashtables, and commit returns the stored Department. supplant and delete work on department
 * strings, handle maps a Long id to its handle, and verify_or_die maps a department name to its
 * Long id.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Department;

public interface Organization_i extends Remote {

    public Hashtable info( String dept ) throws Exception;

    public Hashtable info( Long requestUser, String deptID ) throws Exception;

    public Department commit( Department dept ) throws Exception;

    public Boolean supplant( String targetDept, String supplantDept ) 
	throws Exception;

    public void delete( String deptStr ) throws Exception;

    public Hashtable list( String char_match ) throws Exception;

    public String handle( Long id ) throws Exception;

    public Long verify_or_die( String deptname ) throws Exception;

}
