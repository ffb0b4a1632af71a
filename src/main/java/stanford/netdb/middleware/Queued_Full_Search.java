package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of FullSearch</p>
 * 
 * @see Full_Search_i - interface
 */
public class Queued_Full_Search extends UnicastRemoteObject implements Full_Search_i
{
	/**
	 * Unlike the other wrappers, the datastore is kept in its original type and converted only
	 * when a search runs.
	 */
	private static final long serialVersionUID = 1L;
	
	/** handle to database connection */
	private Datastore datastore = null;
	
	
	/**
	 * <p>Instantiate the object to create the event queue and to connect to the datastore.</p>
	 * 
	 * @param i_datastore database connection object
	 */
	public Queued_Full_Search(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));					// start the RMI service
		
		// Stored as given, with no conversion here. A failure to build a NetDB_Datastore therefore
		// surfaces from remote_search, not from construction.
		datastore = i_datastore;
	}//constructor


	/**
	 * <p>Queue-up Operation for Full_Search.perform_search().</p>
	 * 
	 * @see stanford.netdb.middleware.Full_Search#perform_search(NetDB_Datastore)
	 */
	public Vector remote_search(Full_Search i_search) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("remote_search", i_search);							// enqueue the event
		NetDB_Datastore data_obj = null;												// create the datastore object
		
		try
		{
			// An existing NetDB_Datastore is reused as is. Any other Datastore is wrapped anew on
			// every call.
			data_obj = (datastore instanceof NetDB_Datastore) ? (NetDB_Datastore) datastore : new NetDB_Datastore(datastore);
			return i_search.perform_search(data_obj);
		}
		finally { Queue.dequeue(handle); }												// cleanup
	}//remote_search
	
}//Queued_Full_Search
