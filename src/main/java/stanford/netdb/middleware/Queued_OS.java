package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.OS;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_OS

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the OS class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_OS.info(name)                              ? Hashtable
 - Queued_OS.commit(os)                              ? OS
 - Queued_OS.supplant(name, target_os)               ? Boolean
 - Queued_OS.delete(name)
 - Queued_OS.list(target_os)                         ? Hashtable

 **********************************************************************************/

/**
 * Queued_OS.java
 *
 * @see OS
 */

public class Queued_OS extends UnicastRemoteObject implements OS_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Exported on the rmi.data_port port, or an anonymous one by default. Any Throwable while
	 * wrapping the datastore is rethrown as a RemoteException with its cause.
	 */
	public Queued_OS(Datastore source_datastore) throws RemoteException {
		/** object recordkeeping */
		super(Property.fetch_as_int("rmi.data_port", "0"));
		try {

			/** initialize datastore object */
			datastore = new NetDB_Datastore(source_datastore);
		} catch(Throwable e) {
			throw new RemoteException("Failed to create NetDB_Datastore.", e);
		}
	}

	/** load information about an object from the database */
	public Hashtable info(String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("info", name);
        Object result = null;
        // Lookup here takes only a name, with no id form. The entry is released even if loading
        // fails.
        try {

			/** call generalized class loading function */
			result = OS._load_object("", datastore, name);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** save or update an object in the database */
	public OS commit(OS os) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("commit", os);
        Object result = null;
        // bind is inside the try, so a failing bind still dequeues. It runs before _commit so the
        // record is tied to this datastore first.
        try {

	    	/** bind to this datastore */
	    	os.bind(datastore);

	    	/** commit this object to the database */
	    	result = os._commit(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (OS)result;
	}

	/** supplant one OS with another */
	public Boolean supplant(String name, String target_os) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("supplant", name, target_os);
        Object result = null;
        // Both names are recorded and forwarded in the same order.
        try {

			/** supplant this record */
			result = OS._supplant(datastore, name, target_os);
        } finally { Queue.dequeue(thread_id); }

        // The cast lets null through, so a caller can receive null besides true or false.
        return (Boolean)result;
	}

	/** delete an object from the database */
	public void delete(String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("delete", name);
        // Delete returns nothing; failure reaches the caller only as an exception.
        try {

	    	/** delete object from the db */
	    	OS._delete(datastore, name);
        } finally { Queue.dequeue(thread_id); }
	}

	/** list objects in the database */
	public Hashtable list(String target_os) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list", target_os);
        Object result = null;
        // target_os is forwarded as given, including null.
        try {

	    	/** list objects in the database */
	    	result = OS._list(datastore, target_os);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}
}
