package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import stanford.netdb.Interface_Type;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of Interface_Type.</p>
 * 
 * @see InterfaceType_i - interface
 */
public class Queued_InterfaceType extends UnicastRemoteObject implements InterfaceType_i
{
	/**
	 * The only operation here is verify_or_die, run against the NetDB_Datastore built in the
	 * constructor.
	 */
	public static final long serialVersionUID = 1L;
	
	/** handle to database connection */
	private NetDB_Datastore datastore = null;

	
	/**
	 * <p>Instantiate the object to create the event queue and to connect to the datastore.</p>
	 * 
	 * @param i_datastore database connection object
	 */
	public Queued_InterfaceType(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));			// start the RMI service
		
		try
		{
		datastore = new NetDB_Datastore(i_datastore);
		}
		catch (Throwable t) { throw new RemoteException("Failed to create NetDB_Datastore.", t); }
	}//constructor
	
	
	/**
	 * <p>Queue-up operation for NetDB.Interface_Type._verify_or_die().</p>
	 *
	 * @see Interface_Type#_verify_or_die(NetDB_Datastore, String)
	 */
	public String verify_or_die(String i_type) throws Exception
	{
		// Returns a String, unlike the Long ids returned by the other verify_or_die wrappers.
		// Whatever _verify_or_die returns or throws reaches the caller only after the entry is
		// removed.
		Long handle = Queue.enqueue("verify_or_die", i_type);		// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Interface_Type._verify_or_die(datastore, i_type); }			// pass-through
		finally {Queue.dequeue(handle); }						// cleanup
	}//verify_or_die
	
}//Queued_InterfaceType
