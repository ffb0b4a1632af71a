package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.List;

import stanford.netdb.Name;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_Name

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Name class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_Name.reserve(name, user, type)              ? Hashtable
 - Queued_Name.reserve(name_list, type)               ? Hashtable
 - Queued_Name.cancel(reservation_id, name, user, type)
 - Queued_Name.verify_or_die(name, type)              ? Long

 **********************************************************************************/

/**
 * Queued_Name.java
 *
 * @see Name
 */

public class Queued_Name extends UnicastRemoteObject implements Name_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Same export on rmi.data_port ("0" means anonymous) and the same wrapping of any Throwable
	 * into a RemoteException.
	 */
	public Queued_Name(Datastore source_datastore) throws RemoteException {
		/** object recordkeeping */
		super(Property.fetch_as_int("rmi.data_port", "0"));
		try {

			/** initialize datastore object */
			datastore = new NetDB_Datastore(source_datastore);
		} catch(Throwable e) {
			throw new RemoteException("Failed to create NetDB_Datastore.", e);
		}
	}

	/** create a reservation for a name */
	public Hashtable reserve(String name, String user, String type) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("reserve", name, user, type);
        Object result = null;
        // The user is enqueued with the name and type, so the queue entry shows whom the
        // reservation is for.
        try {

	    	/** reserve this data record for the specified user */
	    	result = Name._reserve("", datastore, name, user, type);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** create a reservation for a list of names */
	public Hashtable reserve(List<String> name_list, String type) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("reserve", name_list, type);
        // Both reserve overloads are recorded as "reserve"; the argument count and types tell them
        // apart. The whole list is recorded as one argument.
        Object result = null;
        try {

	    	/** reserve these names */
	    	result = Name._reserve("", datastore, name_list, type);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** remove a reservation for a name */
	public void cancel(Long reservation_id, String name, String user, String type) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("cancel", reservation_id, name, user, type);
        // cancel returns nothing. Failures reach the caller only as exceptions, after the finally
        // has released the entry.
        try {

	    	/** un-reserve this data record for the specified user */
	    	Name._unreserve(datastore, reservation_id, name, user, type);
        } finally { Queue.dequeue(thread_id); }
	}

	/** verify existence of a name in the database */
	public Long verify_or_die(String name, String type) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", name, type);
        Object result = null;
        // Name and type are both forwarded; the Long comes back without conversion.
        try {

	    	/** verify existence of this data record */
	    	result = Name._verify_or_die("", datastore, name, type);
        } finally { Queue.dequeue(thread_id); }

        return (Long)result;
	}
}
