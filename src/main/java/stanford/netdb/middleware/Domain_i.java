package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Domain;
import stanford.netdb.User;

public interface Domain_i extends Remote {
	
	/**<p>Search for a Domain and any subdomains using the passed in domain as the base.
	 * The passed in name must end with '.' or nothing will be returned.  To find
	 * the parent domain, use info()
	 * </p>
	 *
	 * @param  domain_name The base domain to search against.
	 * @return Hashtable of matching domains
	 * @exception Idiot_Programmer 
	 * @see stanford.netdb.Domain
	 * @see Domain_Mgr#search(String base_domain)
	 */
	public Hashtable search(String domain_name)
	throws Exception;

	/**Gets and returns all details of the passed domain if it exists in the
	 * database or it returns Hashtable with null values if the row does not exist.
	 * 
	 * @param domain_name
	 * @return Hashtable of Domain details
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see stanford.netdb.Domain
	 * 
	 */
	public Hashtable info(String domain_name)
	throws Exception;

	/**Gets and returns all details of the passed domain if the
	 * passed id exists in the database or it returns Hashtable with null 
	 * values if the row does not exist.
	 * 
	 * @param domain_id
	 * @param domain_name
	 * @return Hashtable of Domain details
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see stanford.netdb.Domain
	 * @see Domain_Mgr#info(Long domain_id)
	 * 
	 */
	public Hashtable info(Long domain_id, String domain_name)
	throws Exception;

	/**Commit the passed NetDB object to the database.
	 * @param domain_to_commit
	 * @param override_username_check
	 * @return Committed Domain object
	 * @see Domain_Mgr#commit(Domain domain_to_commit, Boolean override_username_check)
	 */
	public Domain commit(Domain domain_to_commit, Boolean override_username_check)
	throws Exception;

	/**Delete Domain from database.  This method does not remove any IP links, only the Domain.
	 * To remove IP links, it is necessary to register these elements with the 
	 * Object_Delete manager and call #process_deletes()
	 * @param domain_name
	 * @exception Non_Existent_Parameter Will be thrown if the passed Domain name doesn't exist in the database.
	 * @see Domain_Mgr#delete(Domain domain_to_delete) 
	 * 
	 */
	public void delete(String domain_name)
	throws Exception;
	
	/**Returns the timestamp which can be used to lock the record.  Also returns
	 * the User object of the user to whom the current lock is assigned (if invalid 
	 * on retry, otherwise null)
	 * @param domain
	 * @return Lock_Result containing the lock date/time and locking user
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * 
	 * @see Domain_Mgr#lock_record(Domain domain)
	 */
	public Lock_Result lock_record(Domain domain)
	throws Exception;
	
	/**Unlocks a locked Domain record in the database by setting the lock_timestamp
	 * and lock_user columns to NULL and returns a boolean.
	 * 
	 * @param domain
	 * @return Boolean whether the unlock was committed to the database
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * 
	 * @see Domain_Mgr#unlock_record(Domain domain)
	 * @see Object_Access_Mgr#has_user_object_access(User u, String function)
	 */
	public Boolean unlock_record(Domain domain)
	throws Exception;
	
	/**Determines if the user has permission to perform the passed function.
	 * Compares against a passed in list of acceptable policies.
	 * @param operator
	 * @param function
	 * @return Boolean 
	 * @exception Idiot_Programmer
	 * @exception Access_Violation the exception will be thrown is the user does not have permission.
	 * 
	 * @see Object_Access_Mgr#has_user_object_access(User u, String function)
	 *
	 */
	public Boolean has_access(User operator, String function)
	throws Exception;
	
	/**Returns Boolean whether the passed Domain can be used.  If the Domain's
	 * FIXED flag is true, the user must be an admin (super user).  If the ALIAS
	 * flag is true, the user must be an admin or delegate and the Domain's 
	 * level must be above SECOND_LEVEL.  If isAdmin is true and ALIAS is true, 
	 * isAdmin will also be true.  If both flags are false, the user does not have 
	 * appropriate permission to make a Domain active.
	 * @param domain
	 * @return Boolean If the passed domain maps to a NetDB controlled domain.
	 * 
	 * @see Domain_Mgr#is_default_domain(Domain domain)
	 * @see Popup_Mgr#can_use(User u, Domain domain)
	 */
	public Boolean can_use(Domain domain)
	throws Exception;
	
	/**Returns Boolean whether the passed Domain can be used as a name.
	 * The Domain must be active for this to return true.  isAdmin and ALIAS
	 * must be true.  If both ALIAS and isAdmin are not true, this method 
	 * returns false.
	 * @param domain
	 * @return Boolean If the passed domain maps to a NetDB controlled domain.
	 * 
	 * @see Domain_Mgr#is_default_domain(Domain domain)
	 * @see Popup_Mgr#can_use_as_name(User u, Domain domain)
	 */
	public Boolean can_use_as_name(Domain domain)
	throws Exception;

	/**<p> Returns a Hashtable listing of all the domains that match the given parameters.
	 * If full is set then the method will return DateTime objects of the creation dates
	 * of all nodes in the given domain. Since this can be computer intensive, we allow the
	 * user to specify if it will be done or not.
	 * </p>
	 *
	 * @param full     full means return DateTime objects of the creation dates
	 * @return Hashtable of all the domains that match the given parameter  
	 * @exception Idiot_Programmer 
	 * @see stanford.netdb.Domain
	 * @see stanford.netdb.DateTime
	 * @see stanford.netdb.DateTime.Oracle_DateTime

	 * @see Domain_Mgr#list(Boolean full)
	 */
	public Hashtable list(Boolean full)
	throws Exception;

	/**Returns the KEY value from the table for the record
	 * @param domain_id
	 * @return String handle of matching domain
	 * 
	 * @see Domain_Mgr#handle(Long handle_id)
	 */
	public String handle(Long domain_id)
	throws Exception;
	
	/**Verifies that the passed id/name exists in the database. 
	 * @param domain_id
	 * @param domain_name
	 * @return the Domain domain_id associated with the domain_id or name. 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Domain_Mgr#verify_or_die(Long domain_id, String domain_name)
	 * 
	 */
	Long verify_or_die(Long domain_id, String domain_name)
	throws Exception ;
	
	/**Verifies that the passed id exists in the database. 
	 * @param domain_id
	 * @return the Domain domain_id 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Domain_Mgr#verify_or_die(Long domain_id)
	 * 
	 */
	Long verify_or_die(Long domain_id)
	throws Exception ;
	
	/**Verifies that the passed domain_name exists in the database. 
	 * @param domain_name
	 * @return the Domain domain_id 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Domain_Mgr#verify_or_die(String domain_name)
	 * 
	 */
	Long verify_or_die(String domain_name)
	throws Exception ;

}
