package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

import stanford.netdb.IP_Address;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Record_Type;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of IPaddress</p>
 * 
 * @see IPaddress_i - interface
 */
public class Queued_IPaddress extends UnicastRemoteObject implements IPaddress_i
{
	/**
	 * Remote calls may run concurrently, so all of them share the single NetDB_Datastore built in
	 * the constructor.
	 */
	public static final long serialVersionUID = 1L;
	
	/** handle to database connection */
	private NetDB_Datastore datastore = null;
	
	
	/**
	 * <p>Instantiate the object to create the event queue and to connect to the datastore.</p>
	 * 
	 * @param i_datastore database connection object
	 */
	public Queued_IPaddress(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));				// start the RMI service
		
		try
		{
		datastore = new NetDB_Datastore(i_datastore);
		}
		catch (Throwable t) { throw new RemoteException("Failed to create NetDB_Datastore.", t); }
	}//constructor
	
	
	/**
	 * <p>Queue-up operation for NetDB.IP_Address._reserve_addresses.</p>
	 * 
	 * @see IP_Address#_reserve_addresses
	 */
	public Collection reserve(Record_Type i_record_type, String i_zone, int i_number, Boolean i_reverse, Boolean i_ignore_policies) throws Exception
	{
		// All five arguments, i_number included, are recorded in the queue entry before the
		// reservation runs. i_ignore_policies is forwarded unchanged.
		Long handle = Queue.enqueue("reserve", i_record_type, i_zone, i_number, i_reverse, i_ignore_policies);		// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return IP_Address._reserve_addresses("", datastore, i_record_type, i_zone, i_number, i_reverse, i_ignore_policies); }			// pass-through
		finally {Queue.dequeue(handle); }									// cleanup
	}//reserve
	
	
	/**
	 * <p>Queue-up operation for NetDB.IP_Address._unreserve.</p>
	 * 
	 * @see IP_Address#_unreserve(NetDB_Datastore, String)
	 */
	public void unreserve(String i_raw_string) throws Exception
	{
		// The raw string goes to _unreserve exactly as received, and the entry is removed even if
		// _unreserve throws.
		Long handle = Queue.enqueue("unreserve", i_raw_string);		// enqueue the event
		
		try { IP_Address._unreserve(datastore, i_raw_string); }							// pass-through
		finally {Queue.dequeue(handle); }									// cleanup
		
	}//unreserve
	
	
	/**
	 * <p>Queue-up operation for NetDB.IP_Address._has_access().</p>
	 *
	 * @see IP_Address#_has_access(String, NetDB_Datastore, User, String)
	 */
	public Boolean has_access(User user, String name) throws Exception
	{
		Long handle = Queue.enqueue("has_access", user, name);
		
		try
		{
			return IP_Address._has_access("", datastore, user, name);
		}
		finally
		{
			Queue.dequeue(handle);
		}
	}//has_access
	
	
	/**
	 * <p>Queue-up operation for NetDB.IP_Address._verify_or_die() - id only.</p>
	 *
	 * @see IP_Address#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(Long i_id) throws Exception
	{
		// Both one-argument forms call the two-argument form with the missing part set to null,
		// giving one queue entry per call.
		return this.verify_or_die(i_id, null);
	}//verify_or_die


	/**
	 * <p>Queue-up operation for NetDB.IP_Address._verify_or_die() - name only.</p>
	 *
	 * @see IP_Address#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(String i_ip) throws Exception
	{
		return this.verify_or_die(null, i_ip);
	}//verify_or_die


	/**
	 * <p>Queue-up operation for NetDB.IP_Address._verify_or_die() - id/name.</p>
	 *
	 * @see IP_Address#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(Long i_id, String i_ip) throws Exception
	{
		Long handle = Queue.enqueue("verify_or_die", i_id, i_ip);		// enqueue the event
		NetDB_Datastore data_obj = null;

		try { return IP_Address._verify_or_die("", datastore, i_id, i_ip); }		// pass-through
		finally {Queue.dequeue(handle); }								// cleanup
	}//verify_or_die
	
}//Queued_IPaddress
