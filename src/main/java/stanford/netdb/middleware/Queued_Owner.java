/*
 * Exposes group operations to RMI clients by forwarding each call to Group, run against one
 * NetDB_Datastore that the constructor builds and the forwarded calls share. Each forwarding
 * method brackets its work the same way. Queue.enqueue takes the operation name and arguments and
 * returns a token, and the Group call runs inside try. Queue.dequeue receives that token in
 * finally, so it runs whether the call returns or throws. Methods that receive a Group from the
 * client bind it to the shared datastore before using it, and shorter overloads pass null for the
 * missing id or handle to the full form, so each client call is queued once.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Group;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * The remote implementation of the Owner class.
 */
public class Queued_Owner extends UnicastRemoteObject	implements Owner_i
{
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore _nd = null;

	//========================================================================================================================
	// Constructors and other stand alone methods.

	public Queued_Owner(Datastore ds) throws java.rmi.RemoteException {
		// Exports this object on the port named by the rmi.data_port property; a port of 0 lets
		// RMI pick any free port.
		super(Property.fetch_as_int("rmi.data_port","0"));
		
		//-- create the datastore object
        try {
            _nd = new NetDB_Datastore(ds);
        } catch (Throwable t) {
        		// Any Throwable, Errors included, is rethrown as a RemoteException with the
        		// original as its cause, so no instance is handed out with a null datastore.
        		throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
	}

	
	public Hashtable search(String name) throws Exception {
		// Enqueue sits outside try: if it throws there is no token, so no dequeue is attempted.
		Long token = Queue.enqueue("search", name);
		Hashtable rec = null;
		try {
			rec = Group._search(_nd, name);
		} finally {
			Queue.dequeue(token);
		}
		return rec;
	}

	public Hashtable info(String handle) throws Exception {
		return info(null, handle);
	} 
	
	public Hashtable info(Long id, String handle) throws Exception
	{
		Long token = Queue.enqueue("info", id, handle);
		Hashtable rec = null;
		try {
			rec = Group._load_object("", _nd, id, handle);
		} finally {
			Queue.dequeue(token);
		}
		return rec;
    }

	public Group commit(Group o, Boolean unlock) throws Exception
    {
		Long token = Queue.enqueue("commit", o, unlock);
		Group g = null;
		try {
			// Attaches the shared datastore to the Group received from the client before its own
			// commit runs.
			o.bind(_nd);
			g = o._commit(_nd, unlock);
		} finally {
			Queue.dequeue(token);
		}
		return g;
	}
	
	public void delete(String handle) throws Exception
    {
		Long token = Queue.enqueue("delete", handle);
		try {
			Group._delete(_nd, handle);
		} finally {
			Queue.dequeue(token);
		}
	}
	
	public Lock_Result lock_record(Group o) throws Exception
    {
		Long token = Queue.enqueue("lock_record", o);
		Lock_Result result = null;
		try {
			o.bind(_nd);
			// The lock is taken through the static Group method, using the id and handle read from
			// the bound object.
			result = Group._lock_record("", _nd, o.id(), o.handle());
		} finally {
			Queue.dequeue(token);
		}
    		return result;
    }
	
	public Boolean unlock_record(Group o) throws Exception
    {
		Long token = Queue.enqueue("unlock_record", o);
		Boolean result = false;
		try {
			o.bind(_nd);
			result = o._unlock(_nd);
		} finally {
			Queue.dequeue(token);
		}
		return result;
    }

	public Boolean has_access(Long gid, String handle, Long uid) throws Exception
	{
		Long token = Queue.enqueue("has_access", gid, handle, uid);
		Boolean result = null;
		try {
			result = Group._has_access("", _nd, gid, handle, uid);
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}

	public Hashtable list(Boolean gloss) throws Exception
	{
		Long token = Queue.enqueue("list", gloss);
		Hashtable result = null;
		try {
			result = Group._list(_nd, gloss);
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}

	public String handle(Long id) throws Exception
	{
		Long token = Queue.enqueue("handle", id);
		String result = null;
		try {
			result = Group._handle(_nd, id);
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}
	
	public Long verify_or_die(Long gid) throws Exception {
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
			result = Group._verify_or_die("", _nd, id, handle);
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}
}
