package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Node;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_Node

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Node class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_Node.has_access(user, name)                ? Boolean
 - Queued_Node.search(name, value, restricted)       ? Hashtable
 - Queued_Node.info(name)                            ? Hashtable
 - Queued_Node.info(id, name)                        ? Hashtable
 - Queued_Node.commit(node, recursive)               ? Node
 - Queued_Node.delete(name)
 - Queued_Node.lock_record(node)                     ? Lock_Result
 - Queued_Node.unlock_record(node)                   ? Boolean
 - Queued_Node.verify_or_die(id)               ? Long
 - Queued_Node.verify_or_die(name)                   ? Long
 - Queued_Node.verify_or_die(id, name)               ? Long

 **********************************************************************************/

/**
 * Queued_Node.java
 *
 * @see Node
 */

public class Queued_Node extends UnicastRemoteObject implements Node_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Exports on rmi.data_port (default "0", an anonymous port). Any Throwable while wrapping the
	 * datastore is turned into a RemoteException.
	 */
	public Queued_Node(Datastore source_datastore) throws RemoteException {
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
        // The queue entry is released even when the search throws; the search arguments are
        // recorded as given.
        try {

			/** search the database using the specified criteria */
			result = Node._search(datastore, name, value, restricted);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** load information about an object from the database */
	public Hashtable info(String name) throws Exception {
		// A null id routes this through the two-argument info, so the queue records id as null.
		return info(null, name);
	}

	/** load information about an object from the database */
	public Hashtable info(Long id, String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("info", id, name);
        Object result = null;
        try {

			/** call generalized class loading function */
			result = Node._load_object("", datastore, id, name);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** save or update an object in the database */
	public Node commit(Node node, Boolean recursive) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("commit", node, recursive);
        Object result = null;
        // bind runs before _commit so the node is tied to this datastore first. recursive is
        // forwarded unchanged, including null.
        try {

	    	/** bind object to the datastore */
	    	node.bind(datastore);

			/** commit the object to the database */
			result = node._commit("", datastore, recursive);
        } finally { Queue.dequeue(thread_id); }

        return (Node)result;
	}

	/** delete an object from the database */
	public void delete(String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("delete", name);
        // No result is returned, so a failed delete shows only as an exception after the entry is
        // released.
        try {

			/** call generalized delete function */
			Node._delete(datastore, name);
        } finally { Queue.dequeue(thread_id); }
	}

	/** lock a datastore record */
	public Lock_Result lock_record(Node node) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("lock_record", node);
        Object result = null;
        // The lock uses the id and handle read from the node after bind. Whatever Lock_Result
        // comes back is returned unchanged.
        try {

			/** bind this record to the NetDB_Datastore */
			node.bind(datastore);

			/** attempt to lock the record */
			result = Node._lock_record("", datastore, node.id(), node.handle());
        } finally { Queue.dequeue(thread_id); }

        return (Lock_Result)result;
	}

	/** unlock a datastore record */
	public Boolean unlock_record(Node node) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("unlock_record", node);
        // The initial false is never returned on failure, because an exception skips the return
        // line.
        Boolean result = false;
        try {

	    	/** bind this record to the NetDB_Datastore */
	    	node.bind(datastore);

	    	/** attempt to unlock this node */
	    	result = node._unlock(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (Boolean)result;
	}

	/** determine if user has access to a node */
	public Boolean has_access(User user, String node) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("has_access", user, node);
        // User and node name are recorded together, so the queue shows which access check is
        // running.
        Object result = null;
        try {

	    	/** check to see if this user has access to this node */
	    	result = Node._has_access("", datastore, user, node);
        } finally { Queue.dequeue(thread_id); }

        return (Boolean)result;
	}
	
	/** verify if an object exists in the database */
	public Long verify_or_die(Long id) throws Exception {
		// Name goes as null, leaving the id as the only key.
		return verify_or_die(id, null);
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(String name) throws Exception {
		// Id goes as null; both one-key forms share a single enqueue.
		return verify_or_die(null, name);
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(Long id, String name) throws Exception {
		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", id, name);
        Object result = null;
        try {

	    	/** verify using... id and name */
			result = Node._verify_or_die("", datastore, id, name);
        } finally { Queue.dequeue(thread_id); }

        // The Long from the check is returned unchanged, null included.
        return (Long)result;
	}
}
