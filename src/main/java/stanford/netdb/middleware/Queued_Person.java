/*
 * Exposes person loading, saving and existence checks to RMI clients, forwarding each to Person
 * against one NetDB_Datastore built in the constructor. Every forwarding method registers its name
 * and arguments with Queue, runs the Person call in try, and releases the token in finally whether
 * the call returns or throws.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Person;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * The remote implementation of the Person class.
 */
public class Queued_Person extends UnicastRemoteObject	implements Person_i
{
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore _nd = null;

	//========================================================================================================================
	// Constructors and other stand alone methods.

	public Queued_Person(Datastore ds) throws java.rmi.RemoteException {
		super(Property.fetch_as_int("rmi.data_port","0"));
		
		//-- create the datastore object
        try {
            _nd = new NetDB_Datastore(ds);
        } catch (Throwable t) {
        		// Any Throwable from building the datastore becomes a RemoteException carrying it
        		// as the cause.
        		throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
	}

	public Hashtable info(Long id, String handle) throws Exception
	{
		Long token = Queue.enqueue("info", 
				id, handle);
		Hashtable result = null;
		try {
			result = Person._load_object("", _nd, id, handle);	
		} finally {
			Queue.dequeue(token);
		}
		return result;
    }

	public Person insert_or_update(Person o) throws Exception
    {
		Long token = Queue.enqueue("insert_or_update", o);
		Person result = null;
		try {
			// The client receives the Person returned by _insert_or_update, not the object it
			// sent.
			result = o._insert_or_update("", _nd);
		} finally {
			Queue.dequeue(token);
		}
		return result;
    }

	public Long verify_or_die(Long gid) throws Exception {
		// Checks by id alone; the null handle goes to the full form, which does the queueing.
		return verify_or_die(gid, null);
	}
	
	public Long verify_or_die(String handle) throws Exception {
		return verify_or_die(null, handle);
	}
	
	public Long verify_or_die(Long id, String handle) throws Exception {
		Long token = Queue.enqueue("verify_or_die", 
				id, handle);
		Long result = null;
		try {
			result = Person._verify_or_die("", _nd, id, handle);	
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}

}
