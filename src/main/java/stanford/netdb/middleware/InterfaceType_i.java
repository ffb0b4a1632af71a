package stanford.netdb.middleware;

import java.rmi.Remote;

/**
 * Unlike the other verify_or_die methods, this one returns the interface type name, not an id. The
 * call is remote, and throws Exception covers RemoteException.
 */
public interface InterfaceType_i extends Remote {
	
	/**Verifies that the passed name exists in the database. 
	 * @param intf_type_name
	 * @return the InterfaceType name 
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Interface_Type_Mgr#verify_or_die(String intf_type_name)
	 * 
	 */
	public String verify_or_die(String intf_type_name)
	throws Exception;
	

}
