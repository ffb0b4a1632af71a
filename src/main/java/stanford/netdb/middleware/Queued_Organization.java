package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Department;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_Organization

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Department class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_Organization.info(name)                              ? Hashtable
 - Queued_Organization.info(id, name)                          ? Hashtable
 - Queued_Organization.commit(department)                      ? Department
 - Queued_Organization.supplant(name, target)                  ? Boolean
 - Queued_Organization.delete(name)
 - Queued_Organization.list(department)                        ? Hashtable
 - Queued_Organization.handle(id)                              ? String
 - Queued_Organization.verify_or_die(name)                     ? Long

 **********************************************************************************/

/** 
 * Queued_Organization.java 
 *
 * @see Department
 */

public class Queued_Organization extends UnicastRemoteObject implements Organization_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Exports on rmi.data_port, default "0" for an anonymous port. Any Throwable while wrapping
	 * the datastore surfaces as a RemoteException.
	 */
	public Queued_Organization(Datastore source_datastore) throws RemoteException {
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
		// A null id sends this through the two-argument info, so the queue records id as null.
		return info(null, name);
	}

	/** load information about an object from the database */
	public Hashtable info(Long id, String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("info", id, name);
        Object result = null;
        // The entry is released even when loading throws.
        try {

			/** call generalized class loading function */		
			result = Department._load_object("", datastore, id, name);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** save or update an object in the database */
	public Department commit(Department department) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("commit", department);
        Object result = null;
        // bind runs before _commit so the department is tied to this datastore before it is
        // written. A failing bind still dequeues.
        try {

	    	/** bind to this datastore */
	    	department.bind(datastore);

	    	/** commit this object to the db */
	    	result = department._commit(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (Department)result;
	}

	/** supplant one organization with another */
	public Boolean supplant(String name, String target) throws Exception {
		
		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("supplant", name, target);
        Object result = null;
        // Both names are recorded and forwarded in the same order.
        try {

			/** supplant this record */
			result = Department._supplant(datastore, name, target);
        } finally { Queue.dequeue(thread_id); }

        // A null result is returned as null, not false.
        return (Boolean)result;
	}

	/** delete an object from the database */
	public void delete(String name) throws Exception {
		
		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("delete", name);
        // No value is returned, so a failed delete reaches the caller only as an exception after
        // the entry is released.
        try {

	    	/** delete object from the db */
	    	Department._delete(datastore, name);
        } finally { Queue.dequeue(thread_id); }
	}

	/** list objects in the database */
	public Hashtable list(String department) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list", department);
        Object result = null;
        // The department argument is forwarded unchanged, including null.
        try {

	    	/** list objects in the database */
	    	result = Department._list(datastore, department);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}
	
	/** return the handle field for the supplied id identifier */
	public String handle(Long id) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("handle", id);
        Object result = null;
        // Only the id is recorded and passed. A null id goes through as null.
        try {

	    	/** lookup department name for the record specified by id */
	    	result = Department._handle(datastore, id);
        } finally { Queue.dequeue(thread_id); }

        // A non-String result would fail here with ClassCastException.
        return (String)result;
	}
	
	/** verify existence of a department in the database */
	public Long verify_or_die(String name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", name);
        Object result = null;
        // Unlike the other verify methods, this one has no id form and looks up by name alone.
        try {

			/** verify that this department is in the database */
			result = Department._verify_or_die("", datastore, name);
        } finally { Queue.dequeue(thread_id); }

        return (Long)result;
	}
}
