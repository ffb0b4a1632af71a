package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Location;

/**
 * Each method is a remote RMI call, and throws Exception covers RemoteException. Location crosses
 * the wire in commit, so it must be Serializable. info(String) and info(Long, String) are separate
 * overloads, chosen by the number of arguments. delete reports its result as a boxed Boolean,
 * which callers should not unbox without checking for null. The three verify_or_die overloads take
 * a Long, a String, or both. A lone null argument matches both single-argument forms, and the
 * compiler rejects it as ambiguous, so callers must cast. The returned Hashtables cannot hold null
 * keys or values.
 */
public interface Location_i extends Remote {
	
	/**<p>Search for Locations.  If the name parameter is not null, then the search
	 * will be against the Location name.  Otherwise, the entire table is 
	 * returned.
	 * </p>
	 *
	 * @param location_name
	 * @return Hashtable of all matching Location(s)
	 * @exception Idiot_Programmer 
	 * @see stanford.netdb.Location
	 * @see Location_Mgr#info(String location_name)
	 */
	public Hashtable info(String location_name)
	throws Exception;
	
	/**Gets and returns all details of the passed Location if it exists in the 
	 * database or it returns Hashtable with null values if the row does not exist.
	 * 
	 * @param location_id
	 * @param location_name
	 * @return Hashtable of Location details
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see stanford.netdb.Location
	 * @see Location_Mgr#info(Long location_id, String location_name)
	 * 
	 */
	public Hashtable info(Long location_id, String location_name)
	throws Exception;

	/**Commit the passed Location to the database.
	 * 
	 * @param location_to_commit
	 * @return Committed Location object
	 * @exception Idiot_Programmer
	 * @exception Illegal_NetDB_Return
	 * @see stanford.netdb.Location
	 * @see Location_Mgr#commit(Location location_to_commit)
	 * 
	 */
	public Location commit(Location location_to_commit)
	throws Exception;
	
	/**Delete the Location from the database.  Returns success/failure in the
	 * form of a Boolean.
	 * 
	 * @param location_name
	 * @return TRUE = the object was deleted.
	 * @exception Idiot_Programmer
	 * @throws Non_Existent_Parameter 
	 * @see Location_Mgr#delete(Location location_to_delete)
	 * 
	 */
	public Boolean delete(String location_name)
	throws Exception;

	/**<p>Returns a Hashtable listing all the locations that match 
	 * the given parameter.
	 * </p>
	 *
	 * @param location_name
	 * @return Hashtable of all matching Location(s)
	 * @see stanford.netdb.Location
	 */
	public Hashtable list(String location_name)
	throws Exception;

	/**Returns the KEY value from the table for the record
	 * @param location_id
	 * @return String handle of matching location
	 * 
	 * @see Location_Mgr#handle(Long handle_id)
	 */
	public String handle(Long location_id)
	throws Exception;
	
	/**Verifies that the passed id/name exists in the database. 
	 * @param location_id
	 * @param location_name
	 * @return the Location location_id associated with the id or name. 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Location_Mgr#verify_or_die(Long location_id, String location_name)
	 * 
	 */
	Long verify_or_die(Long location_id, String location_name)
	throws Exception ;
	
	/**Verifies that the passed id exists in the database. 
	 * @param location_id
	 * @return the Location location_id 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Location_Mgr#verify_or_die(Long location_id)
	 * 
	 */
	Long verify_or_die(Long location_id)
	throws Exception ;
	
	/**Verifies that the passed name exists in the database. 
	 * @param location_name
	 * @return the Location location_id associated with the name. 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Location_Mgr#verify_or_die(String location_name)
	 * 
	 */
	Long verify_or_die(String location_name)
	throws Exception ;

}
