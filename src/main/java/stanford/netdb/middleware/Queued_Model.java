package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Model;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_Model

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Model class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_Model.commit(model)                                   ? Model
 - Queued_Model.info(name, mfg_name)                            ? Hashtable
 - Queued_Model.info(id, name, mfg_name)                        ? Hashtable
 - Queued_Model.supplant(mfg_id, name, mfg_name)                ? Boolean
 - Queued_Model.delete(name, mfg_name)
 - Queued_Model.list(mfg_name)                                  ? Hashtable
 - Queued_Model.verify_or_die(id)                         ? Long
 - Queued_Model.verify_or_die(name, manufacturer)               ? Long
 - Queued_Model.verify_or_die(id, name, mfg_name)               ? Long

 **********************************************************************************/

/**
 * Queued_Model.java
 *
 * @see Model
 */

public class Queued_Model extends UnicastRemoteObject implements Model_i {
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore datastore = null;

	/**
	 * Exported and wrapped the same way as the other queued classes: the port comes from
	 * rmi.data_port, "0" gives an anonymous port, and any Throwable becomes a RemoteException.
	 */
	public Queued_Model(Datastore source_datastore) throws RemoteException {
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
	public Model commit(Model model) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("commit", model);
        Object result = null;
        // bind is inside the try, so a failing bind still dequeues. It runs before _commit, so the
        // model is tied to this datastore before it is written.
        try {
	    	/** bind to this datastore */
	    	model.bind(datastore);

			/** commit the object to the database */
			result = model._commit(datastore);
        } finally { Queue.dequeue(thread_id); }

        return (Model)result;
	}

	/** load information about a model from the database */
	public Hashtable info(String name, String mfg_name) throws Exception {
		// Passes a null id. The queue records the call under the three-argument form with id null.
		return info(null, name, mfg_name);
	}

	/** load information about a model from the database */
	public Hashtable info(Long id, String name, String mfg_name) throws Exception {

				/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("info", id, name, mfg_name);
        Object result = null;
        // The enqueued arguments match the ones passed here, so the queue entry shows exactly what
        // was looked up.
        try {
	    	result = Model._load_object("", datastore, id, name, mfg_name);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** supplant one model with another */
	public Boolean supplant(Long id, String name, String mfg_name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("supplant", id, name, mfg_name);
        Object result = null;
        try {

			/** supplant this object */
			result = Model._supplant(datastore, id, name, mfg_name);
        } finally { Queue.dequeue(thread_id); }

        // The cast lets null through, so a caller can get null as well as true or false.
        return (Boolean)result;
	}

	/** delete an object from the database */
	public void delete(String name, String mfg_name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("delete", name, mfg_name);
        try {

	    	/** delete object from the db */
	    	Model._delete(datastore, name, mfg_name);
        } finally { Queue.dequeue(thread_id); }
	}

	/** list models in the database */
	public Hashtable list(String mfg_name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list", mfg_name);
        Object result = null;
        try {

	    	/** list objects in the database */
	    	result = Model._list(datastore, mfg_name);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(Long id) throws Exception {
		// Name and manufacturer name go as null, so the id is the only key given.
		return verify_or_die(id, null, null);
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(String name, String mfg_name) throws Exception {
		// The id goes as null. Both one-key forms feed the same enqueue, so every verify is
		// recorded under one name with three arguments.
		return verify_or_die(null, name, mfg_name);
	}

	/** verify if an object exists in the database */
	public Long verify_or_die(Long id, String name, String mfg_name) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("verify_or_die", id, name, mfg_name);
        Object result = null;
        // The entry is released whether the check returns or throws.
        try {

	    	/** verify using... id, model name, and manufacturer name */
	    	result = Model._verify_or_die("", datastore, id, name, mfg_name);
        } finally { Queue.dequeue(thread_id); }

        // The Long from the check is returned unchanged; null stays null.
        return (Long)result;
	}
}
