package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

/**
 * Every method is a remote call through RMI. RMI requires each one to declare RemoteException or a
 * supertype, and throws Exception satisfies that. The list() result is a Hashtable, which rejects
 * null keys and values. A call like verify_or_die(null) does not compile, because it matches both
 * the Long and the String overload, so the caller must cast.
 */
public interface DHCPservice_i extends Remote {
	
	/**<p>Returns a Hashtable listing all defined Dhcp_Services.  Keys are the
	 * dhcp_service names and the associated values are the dhcp_service id.
	 * </p>
	 *
	 * @return Hashtable of all Dhcp_Services
	 * @exception Idiot_Programmer 
	 * @see stanford.netdb.Dhcp_Service
	 * 
	 * @see stanford.netdb.dhcp.Dhcp_Service_Mgr
	 */
	Hashtable list()
	throws Exception;
	
	/**Verifies that the passed id/name exists in the database. 
	 * @param id
	 * @param name
	 * @return the Dhcp_Service id associated with the id or name. 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Dhcp_Service_Mgr#verify_or_die(Long id, String name)
	 * 
	 */
	Long verify_or_die(Long id, String name)
	throws Exception ;
	
	/**Verifies that the passed id exists in the database. 
	 * @param id
	 * @return the Dhcp_Service id 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Dhcp_Service_Mgr#verify_or_die(Long id)
	 * 
	 */
	Long verify_or_die(Long id)
	throws Exception ;
	
	/**Verifies that the passed name exists in the database. 
	 * @param name
	 * @return the Dhcp_Service id associated with the name. 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Dhcp_Service_Mgr#verify_or_die(String name)
	 * 
	 */
	Long verify_or_die(String name)
	throws Exception ;

}
