package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Map;

import stanford.netdb.User;

/**
 * Remote calls under RMI. In move, the Map keys are Longs and the values Strings, and both the map
 * and User must be Serializable to be sent. A raw Map from older code still compiles here, with
 * only an unchecked warning.
 */
public interface Interface_i extends Remote {

	/**
	 * Move the given interfaces onto the node passed in
	 * @param interfaces
	 * @param from_node_name
	 * @param to_node_name
	 * @exception Idiot_Programmer
	 * @exception Non_Existent_Parameter
	 * @see Interface_Mgr#move(Map interfaces, String node_name)
	 * @see Interface_Mgr#move(List interface_ids, String node_name)
	 * @see Object_Access_Mgr#move_all_ok(List interface_ids, Node node)
	 * @see Node_Mgr#verify_over_limit(Long node_id)
	 * 
	 */
	public void move(Map<Long, String> interfaces, String from_node_name, String to_node_name)
	throws Exception;
	
	/**Determines if the user has permission to perform the passed function.
	 * Compares against a passed in list of acceptable policies.
	 * @param operator
	 * @param function
	 * @return Boolean 
	 * @exception Idiot_Programmer
	 * @exception Access_Violation the exception will be thrown is the user does not 
	 * have permission.
	 * @see Object_Access_Mgr#has_user_object_access(User u, String function)
	 *
	 */
	public Boolean has_access(User operator, String function)
	throws Exception;

}
