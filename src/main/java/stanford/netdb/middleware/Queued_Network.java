package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Network;
import stanford.netdb.User;
import stanford.netdb.VLAN_Area;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_Network

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Network class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_Network.lock_record(network)                 ? Lock_Result
 - Queued_Network.unlock_record(network)               ? Boolean
 - Queued_Network.search(name, value, restricted)      ? Hashtable
 - Queued_Network.info(name)                           ? Hashtable
 - Queued_Network.info(id, name)                       ? Hashtable
 - Queued_Network.commit(network, recursive)           ? Network
 - Queued_Network.delete(name)
 - Queued_Network.next_available_vlan(vlan_area, vlan) ? Long
 - Queued_Network.has_access(user, name)               ? Boolean
 - Queued_Network.list()                               ? Hashtable
 - Queued_Network.verify_or_die(id)              ? Long
 - Queued_Network.verify_or_die(name)                  ? Long
 - Queued_Network.verify_or_die(id, name)              ? Long

 **********************************************************************************/

/**
 * Queued_Network.java
 *
 * @see Network
 */

public class Queued_Network extends UnicastRemoteObject implements Network_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Exports on the rmi.data_port port, or an anonymous one by default. Any Throwable building
	 * the datastore wrapper is rethrown as a RemoteException.
	 */
	public Queued_Network(Datastore source_datastore) throws RemoteException {
		/** object recordkeeping */
		super(Property.fetch_as_int("rmi.data_port", "0"));
		try {

			/** initialize datastore object */
			datastore = new NetDB_Datastore(source_datastore);
		} catch(Throwable e) {
			throw new RemoteException("Failed to create NetDB_Datastore.", e);
		}
	}

	/** attempt to locate a record based on matching directives */
	public Hashtable search(String name, String value, String restricted) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("search", name, value, restricted);
        Object result = null;
        // All three search arguments are recorded and forwarded unchanged, null included. The
        // entry is released even if the search throws.
        try {

			/** search the database using the specified criteria */
			result = Network._search(datastore, name, value, restricted);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** load information about an object from the database */
	public Hashtable info(String name) throws Exception {
		// The id goes as null, so this call is queued as a two-argument info.
		return info(null, name);
	}

	/** load information about an object from the database */
	public Hashtable info(Long id, String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("info", id, name);
        Object result = null;
        try {

			/** call generalized class loading function */
			result = Network._load_object("", datastore, id, name);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** save or update an object in the database */
	public Network commit(Network network, Boolean recursive) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("commit", network, recursive);
        Object result = null;
        // bind comes before _commit so the record is tied to this datastore first. The recursive
        // flag is forwarded as given, including null.
        try {

	    	/** bind this record to the NetDB_Datastore */
	    	network.bind(datastore);

			/** commit the object to the database */
			result = network._commit(datastore, recursive);
        } finally { Queue.dequeue(thread_id); }

        return (Network)result;
	}

	/** delete an object from the database */
	public void delete(String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("delete", name);
        try {

			/** call generalized delete function */
			Network._delete(datastore, name);
        } finally { Queue.dequeue(thread_id); }
	}

	/** lock a datastore record */
	public Lock_Result lock_record(Network network) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("lock_record", network);
        Object result = null;
        // The lock is requested with the id and handle read from the passed network after it is
        // bound. The Lock_Result is returned unchanged.
        try {

			/** bind this record to the NetDB_Datastore */
			network.bind(datastore);

			/** attempt to lock the record */
			result = Network._lock_record("", datastore, network.id(), network.handle());
        } finally { Queue.dequeue(thread_id); }

        return (Lock_Result)result;
	}

	/** unlock a datastore record */
	public Boolean unlock_record(Network network) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("unlock_record", network);
        // This starts as false rather than null, but an exception skips the return. Callers
        // therefore see either the value from _unlock or the exception.
        Boolean result = false;
        try {

	    	/** bind this record to the NetDB_Datastore */
	    	network.bind(datastore);

	    	/** attempt to unlock this network */
	    	result = network._unlock(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (Boolean)result;
	}

	/** get the next vlan number available in the domain of the
		specified vlan area */
	public Long next_available_vlan(VLAN_Area vlan_area, Long max_vlan) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("next_available_vlan", vlan_area, max_vlan);
        // max_vlan is forwarded as given. The area object is recorded with the call as well as
        // passed on.
        Object result = null;
        try {

	    	/** retrieve next available vlan and return */
			result = Network._next_available_vlan(datastore, vlan_area, max_vlan);
        } finally { Queue.dequeue(thread_id); }

        return (Long)result;
	}

	/** does a user have access to a network */
	public Boolean has_access(User user, String network) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("has_access", user, network);
        // The user object and network name are both enqueued, so each access check is traceable in
        // the queue.
        Object result = null;
        try {

	    	/** check to see if this user has access to this network */
	    	result = Network._has_access("", datastore, user, network);
        } finally { Queue.dequeue(thread_id); }

        return (Boolean)result;
	}

	/** list networks in the database */
	public Hashtable list() throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list");
        Object result = null;
        try {

	    	/** list objects in the database */
	    	result = Network._list(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(Long id) throws Exception {
		// Name goes as null; the queue records a two-argument verify with only the id set.
		return verify_or_die(id, null);
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(String name) throws Exception {
		// Id goes as null; both one-key forms end in the same enqueue.
		return verify_or_die(null, name);
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(Long id, String name) throws Exception {
		
		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", id, name);
        Object result = null;
        try {

	    	/** verify using... id and name */
			result = Network._verify_or_die("", datastore, id, name);
        } finally { Queue.dequeue(thread_id); }

        // Returns the Long from the check unchanged.
        return (Long)result;
	}
}
