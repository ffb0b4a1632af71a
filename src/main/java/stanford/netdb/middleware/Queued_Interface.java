package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

import stanford.netdb.Interface;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of Interface.</p>
 * 
 * @see Interface_i - interface
 */
public class Queued_Interface extends UnicastRemoteObject implements Interface_i
{
	/**
	 * Each method records its name and arguments with Queue, runs the static Interface operation
	 * on the shared datastore, and removes the entry in a finally block.
	 */
	public static final long serialVersionUID = 1L;
	
	/** handle to database connection */
	private NetDB_Datastore datastore = null;
	
	
	/**
	 * <p>Instantiate the object to create the event queue and to connect to the datastore.</p>
	 * 
	 * @param i_datastore database connection object
	 */
	public Queued_Interface(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));			// start the RMI service
		
		try
		{
		datastore = new NetDB_Datastore(i_datastore);
		}
		catch (Throwable t) { throw new RemoteException("Failed to create NetDB_Datastore.", t); }
	}//constructor


	/**
	 * <p>Queue-up operation for NetDB.Interface._has_access().</p>
	 *
	 * @see Interface#_has_access(String, NetDB_Datastore, User, String)
	 */
	public Boolean has_access(User user, String name) throws Exception
	{
		Long handle = Queue.enqueue("has_access", user, name);
		
		try
		{
			return Interface._has_access("", datastore, user, name);
		}
		finally
		{
			Queue.dequeue(handle);
		}
	}//has_access


	/**
	 * <p>Queue-up operation for Interface._move().</p>
	 * 
	 * @see Interface
	 */
	public void move(Map<Long, String> old_zones, String old_interface, String new_interface) throws Exception
	{
		// The zone map and both interface names are recorded before _move runs. The entry is
		// removed even if the move throws partway.
		Long handle = Queue.enqueue("move", old_zones, old_interface, new_interface);			// enqueue the event
		
		try { Interface._move("", datastore, old_zones, old_interface, new_interface); }
		finally { Queue.dequeue(handle); }												// cleanup
	}//move

	
}//Queued_Interface
