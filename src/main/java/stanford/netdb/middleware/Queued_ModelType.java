package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Model_Type;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_ModelType

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Model_Type class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_ModelType.list()                        ? Hashtable
 - Queued_ModelType.verify_or_die(type)           ? String

 **********************************************************************************/

/**
 * Queued_ModelType.java
 *
 * @see Model_Type
 */

public class Queued_ModelType extends UnicastRemoteObject implements ModelType_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Exports on the rmi.data_port port, or an anonymous port when it is unset. Any Throwable
	 * while wrapping the datastore becomes a RemoteException with its cause.
	 */
	public Queued_ModelType(Datastore source_datastore) throws RemoteException {
		/** object recordkeeping */
		super(Property.fetch_as_int("rmi.data_port", "0"));
		try {

			/** initialize datastore object */
			datastore = new NetDB_Datastore(source_datastore);
		} catch(Throwable e) {
			throw new RemoteException("Failed to create NetDB_Datastore.", e);
		}
	}

	/** list model types in the database */
	public Hashtable list() throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list");
        Object result = null;
        // A failing list still releases its queue entry through the finally.
        try {

	    	/** list objects in the database */
	    	result = Model_Type._list(datastore);
        } finally { Queue.dequeue(thread_id); }

        // An empty or null Hashtable from _list is returned as it is.
        return (Hashtable)result;
	}

	/** verify existence of a model type in the database */
	public String verify_or_die(String type) throws Exception, No_Datastore_Defined {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", type);
        Object result = null;
        // The type string is recorded and forwarded unchanged, including null.
        try {

	    	/** verify if model type exists */
	    	result = Model_Type._verify_or_die(datastore, type);
        } finally { Queue.dequeue(thread_id); }

        // A non-String result would fail here with ClassCastException.
        return (String)result;
	}
}
