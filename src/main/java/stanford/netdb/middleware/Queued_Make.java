package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Make;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_Make

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Make class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_Make.commit(make)                                ? Make
 - Queued_Make.delete(mfg_name)
 - Queued_Make.list()                                      ? Hashtable
 - Queued_Make.verify_or_die(mfg_name)                     ? String

 **********************************************************************************/

/**
 * Queued_Make.java
 *
 * @see Make
 */

public class Queued_Make extends UnicastRemoteObject implements Make_i {
	public static final long serialVersionUID = 1L;
	/**
	 * This wrapper over the source datastore belongs to this remote object alone. It is null only
	 * if the constructor throws, and then no instance exists.
	 */
	private NetDB_Datastore datastore = null;

	/**
	 * Exports on the port from rmi.data_port; the default "0" lets RMI pick an anonymous port. Any
	 * failure building the wrapper, even an Error, reaches the caller as a RemoteException with
	 * the original cause attached.
	 */
	public Queued_Make(Datastore source_datastore) throws RemoteException {
		/** object recordkeeping */
		super(Property.fetch_as_int("rmi.data_port", "0"));
		try {

			/** initialize datastore object */
			datastore = new NetDB_Datastore(source_datastore);
		} catch(Throwable e) {
			throw new RemoteException("Failed to create NetDB_Datastore.", e);
		}
	}

	/** save or update an object in the database */
	public Make commit(Make make) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("commit", make);
        // This stays null until the datastore call returns. After an exception the return below is
        // never reached.
        Object result = null;
        // enqueue sits outside the try, so a failed enqueue is never dequeued. Once a call is
        // enqueued, the finally releases its entry even when bind or the commit throws.
        try {
	    	/** bind to this datastore */
	    	make.bind(datastore);

	    	/** commit the object to the database */
	    	result = make._commit(datastore);
        } finally { Queue.dequeue(thread_id); }

        // A null result comes back as null. Any other type would fail here with
        // ClassCastException.
        return (Make)result;
	}

	/** delete an object from the database */
	public void delete(String mfg_name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("delete", mfg_name);
        // Delete returns nothing, so a failure shows only as an exception, which still passes
        // through the finally.
        try {

	    	/** delete this object from the database */
	    	Make._delete(datastore, mfg_name);
        } finally { Queue.dequeue(thread_id); }
	}

	/** list objects in the database */
	public Hashtable list() throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list");
        Object result = null;
        try {

	    	/** list objects in the database */
	    	result = Make._list(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** verify if an object exists in the database */
	public String verify_or_die(String mfg_name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", mfg_name);
        Object result = null;
        try {

			/** verify object */
			result = Make._verify_or_die(datastore, mfg_name);
        } finally { Queue.dequeue(thread_id); }

        return (String)result;
	}
}
