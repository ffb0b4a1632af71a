package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Location;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of Location</p>
 * 
 * @see Location_i - interface
 */
public class Queued_Location extends UnicastRemoteObject implements Location_i
{
	/**
	 * Each method records its name and arguments with Queue, calls the matching Location operation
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
	public Queued_Location(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));			// start the RMI service
		
		try
		{
		datastore = new NetDB_Datastore(i_datastore);
		}
		catch (Throwable t) { throw new RemoteException("Failed to create NetDB_Datastore.", t); }
	}//constructor
	
	
	/**
	 * <p>Queue-up operation for NetDB.Location._load_object() - identifier only.</p>
	 *
	 * @see stanford.netdb.Location#_load_object(String, NetDB_Datastore, Long, String)
	 */
	public Hashtable info(String i_identifier) throws Exception
	{
		// Passes a null id so the lookup and its queue entry both go through the two-argument
		// form.
		return this.info((Long) null, i_identifier);
	}//info


	/**
	 * <p>Queue-up operation for NetDB.Location._load_object() - id/identifier.</p>
	 *
	 * @see stanford.netdb.Location#_load_object(String, NetDB_Datastore, Long, String)
	 */
	public Hashtable info(Long id, String i_identifier) throws Exception
	{
		Long handle = Queue.enqueue("info", id, i_identifier);		// enqueue the event
		NetDB_Datastore data_obj = null;

		try { return Location._load_object("", datastore, id, i_identifier); }
		finally { Queue.dequeue(handle); }							// cleanup
	}// info

	
	/**
	 * <p>Queue-up Operation for NetDB.Location._commit().</p>
	 *
	 * @see stanford.netdb.Location#_commit(NetDB_Datastore)
	 */
	public Location commit(Location i_location) throws Exception
	{
		Long handle = Queue.enqueue("commit", i_location);			// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try
		{
			// The caller's Location is bound to this server's datastore before _commit runs.
			i_location.bind(datastore);
			return i_location._commit(datastore);							// pass-through
		}
		finally
		{
			Queue.dequeue(handle);									// cleanup
		}
	}//commit

	
	/**
	 * <p>Queue-up Operation for NetDB.Location._delete(NetDB_Datastore, String).</p>
	 *
	 * @see stanford.netdb.Location#_delete(NetDB_Datastore, String)
	 */
	public Boolean delete(String i_identifier) throws Exception
	{
		Long handle = Queue.enqueue("delete", i_identifier);		// enqueue the event
		NetDB_Datastore data_obj = null;

		// Returned only after the finally has dequeued the event. If _delete throws, the exception
		// propagates instead of this value.
		Boolean result = false;
		try
		{
			result = Location._delete(datastore, i_identifier);
		}
		finally
		{
			Queue.dequeue(handle);									// cleanup
		}
		
		return result;
	}//delete


	/**
	 * <p>Queue-up operation for NetDB.Location._list().<p>
	 * 
	 * @see stanford.netdb.Location#_list(NetDB_Datastore, String)
	 */
	public Hashtable list(String i_like) throws Exception
	{
		Long handle = Queue.enqueue("list", i_like);						// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Location._list(datastore, i_like); }					// pass-through
		finally {															// cleanup
			Queue.dequeue(handle);
		}
	}//list


	/**
	 * <p>Queue-up operation for NetDB.Location._handle().<p>
	 * 
	 * @see stanford.netdb.Location#_handle(String, NetDB_Datastore, Long)
	 */
	public String handle(Long i_id) throws Exception
	{
		Long handle = Queue.enqueue("handle", i_id);					// enqueue the event
		NetDB_Datastore data_obj = null;
		
		// This _handle takes a leading string argument, unlike Domain._handle.
		try { return Location._handle("", datastore, i_id); }			// pass-through
		finally {														// cleanup
			Queue.dequeue(handle);
		}
	}//handle


	/**
	 * <p>Queue-up operation for NetDB.Location._verify_or_die() - by id.</p>
	 *
	 * @see stanford.netdb.Location#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(Long i_id) throws Exception
	{
		// Both one-argument forms call the two-argument form with the missing part set to null,
		// giving one queue entry per call.
		return this.verify_or_die(i_id, null);
	}//verify_or_die


	/**
	 * <p>Queue-up operation for NetDB.Location._verify_or_die() - by name.</p>
	 *
	 * @see stanford.netdb.Location#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(String i_toponym) throws Exception
	{
		return this.verify_or_die(null, i_toponym);
	}//verify_or_die


	/**
	 * <p>Queue-up operation for NetDB.Location._verify_or_die() - by id/name.</p>
	 *
	 * @see stanford.netdb.Location#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(Long i_id, String i_toponym) throws Exception
	{
		Long handle = Queue.enqueue("verify_or_die", i_id, i_toponym);		// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Location._verify_or_die("", datastore, i_id, i_toponym); }	// pass-through
		finally {																// cleanup
			Queue.dequeue(handle);
		}
	}//verify_or_die

}//Queued_Location
