package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of Log</p>
 *
 * @see Log_i - interface
 */
public class Queued_Log extends UnicastRemoteObject implements Log_i
{
	/**
	 * Wraps a NetDB_Log rather than a datastore. Each call is queued under its own method name.
	 */
	public static final long serialVersionUID = 1L;
	
	/** handle to the log */
	private NetDB_Log log = null;

	public Queued_Log(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));	// start the RMI service
		// Built without the Throwable wrapping the datastore wrappers use, so an unchecked
		// exception from the NetDB_Log constructor reaches the caller unwrapped.
		this.log = new NetDB_Log(i_datastore);
	}//constructor


	/**
	 * <p>Queue-up operation for NetDB_Log.get_action().</p>
	 *
	 * @see NetDB_Log#get_action(String)
	 */
	public String get_action(String i_title) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("get_action", i_title);			// enqueue the event
		Object data_obj = null;
		
		try { return log.get_action(i_title); }						// pass-through
		finally {													// cleanup
			Queue.dequeue(handle);
		}
	}//get_action


	/**
	 * <p>Queue-up operation for NetDB_Log.insert().</p>
	 *
	 * @see NetDB_Log#insert(String, Long, String, Long, String)
	 */
	public void insert(String i_title, Long i_user_id, String i_activity, Long i_activity_id, String i_notes) throws Exception, No_Datastore_Defined
	{
		// All five values, nulls included, are recorded in the queue entry ahead of the insert.
		Long handle = Queue.enqueue("insert", i_title, i_user_id, i_activity, i_activity_id, i_notes);	// enqueue the event
		
		try { log.insert(i_title, i_user_id, i_activity, i_activity_id, i_notes); }							// pass-through
		finally {																				// cleanup
			Queue.dequeue(handle);
		}
	}//insert


	/**
	 * <p>Queue-up operation for NetDB_Log.set_action().</p>
	 *
	 * @see NetDB_Log#set_action(String, String)
	 */
	public void set_action(String i_title, String i_action) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("set_action", i_title, i_action);				// enqueue the event
		
		try { log.set_action(i_title, i_action); }									// pass-through
		finally {															// cleanup
			Queue.dequeue(handle);
		}
	}//set_action

}//Queued_Log
