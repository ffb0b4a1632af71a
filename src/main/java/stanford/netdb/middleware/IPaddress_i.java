package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Collection;

import stanford.netdb.Record_Type;
import stanford.netdb.User;

/**
 * Every call goes through RMI and declares throws Exception, which covers RemoteException. In
 * reserve, address_count is a primitive int, so it can never be null, but the Boolean staff and
 * midres flags can be null, and unboxing them would throw. Record_Type and User cross the wire, so
 * they must be Serializable. The returned Collection is raw, so callers cast its elements. A call
 * like verify_or_die(null) matches both the Long and the String overload and does not compile
 * without a cast.
 */
public interface IPaddress_i extends Remote {
	
	
	/**<p>Reserve IP address(es).  This method depends on the Object_Access_Mgr
	 * reserve method to return valid addresses (as Long id's) as defined
	 * by the first two parameters (#addresses and starting AS field).  It
	 * then gets each id as an IP address, sets the tag (which should always
	 * be null coming in) and RESERVED flag to true (which should always be 
	 * 'N' coming in).  It commits the IP record to the database and returns 
	 * the new IP address.
	 * </p>
	 * <p><b>NOTE:</b> This method will reserve as many addresses as 
	 * #addresses indicates.
	 * </p>
	 *
	 * @param nt2start Record_Type Record_Type to start from (used only with multiple addresses)
	 * @param start the beginning IP address
	 * @param address_count number of addresses to reserve
	 * @param staff indicator whether to look for reservable addresses on the staff range
	 * @param midres indicator whether to look for reservable addresses on the middleground range
	 * @return Collection containing the list of addresses reserved
	 * @exception Invalid_Copy
	 * @see Record_Type
	 * @see IP_Address
	 * @see stanford.netdb.IPaddrSpace
	 * @see IPaddrSpace_Mgr#reserve(Record_Type nt2start, String start, int address_count, Boolean staff, Boolean midres)
	 */
	public Collection reserve(Record_Type nt2start, String start, int address_count, Boolean staff, Boolean midres)
	throws Exception;
	
	/**<p>Unreserve an IP address.  This sets the "IP Address is Reserved" indicator to 
	 * N and updates the address in the database.
	 * </p>
	 * 
	 * @param address
	 * @exception Idiot_Programmer
	 * @see IPaddrSpace
	 * @see IPaddrSpace_Mgr#unreserve(String address)
	 */
	public void unreserve(String address)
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
	
	/**Verifies that the passed id/address exists in the database. 
	 * @param address_id
	 * @param address
	 * @return the IP_Address address_id associated with the address_id or address. 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * 
	 */
	Long verify_or_die(Long address_id, String address)
	throws Exception ;
	
	/**Verifies that the passed id exists in the database. 
	 * @param address_id
	 * @return the IP_Address address_id 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * 
	 */
	Long verify_or_die(Long address_id)
	throws Exception ;
	
	/**Verifies that the passed name exists in the database. 
	 * @param name
	 * @return the IP_Address address_id 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * 
	 */
	Long verify_or_die(String name)
	throws Exception ;

}
