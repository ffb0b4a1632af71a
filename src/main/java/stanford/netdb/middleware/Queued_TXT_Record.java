/*
 * Exposes TXT record search, loading, commit, deletion, locking and access checks to RMI clients,
 * forwarding each to TXT_Record against one NetDB_Datastore built in the constructor. Each
 * forwarding method registers its name and arguments with Queue, runs the TXT_Record call in try,
 * and releases the token in finally whether that call returns or throws. Records sent by the
 * client are bound to the shared datastore before commit, lock or unlock uses them. Overloads of
 * verify_or_die fill the missing id or handle with null and reuse the full form.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.TXT_Record;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * The remote implementation of the TXT_Record class.
 */
public class Queued_TXT_Record extends UnicastRemoteObject	implements TXT_Record_i
{
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore _nd = null;

	//========================================================================================================================
	// Constructors and other stand alone methods.

	public Queued_TXT_Record(Datastore ds) throws java.rmi.RemoteException {
		super(Property.fetch_as_int("rmi.data_port","0"));
		
		//-- create the datastore object
        try {
            _nd = new NetDB_Datastore(ds);
        } catch (Throwable t) {
        		// Any Throwable from building the datastore is rethrown as a RemoteException with
        		// it as the cause.
        		throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
	}
	
	
	public Hashtable search(String name) throws Exception {
		Long token = Queue.enqueue("search", name);
		Hashtable rec = null;
		try {
			rec = TXT_Record._search(_nd, name);	
		} finally {
			Queue.dequeue(token);
		}
		return rec;
	}

	public Hashtable info(Long id, String handle) throws Exception
	{
		Long token = Queue.enqueue("info", 
				id, handle);
		Hashtable result = null;
		try {
			result = TXT_Record._load_object("", _nd, id, handle);		
		} finally {
			Queue.dequeue(token);
		}
		return result;
    }
	
	public TXT_Record commit(TXT_Record o, Boolean unlock) throws Exception
    {
		Long token = Queue.enqueue("commit", o, unlock);
		TXT_Record result = null;
		try {
			o.bind(_nd);
			result = o._commit("", _nd, unlock);
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}
	
	public void delete(String handle) throws Exception
    {
		Long token = Queue.enqueue("delete", handle);
		try {
			TXT_Record._delete(_nd, handle);
		} finally {
			Queue.dequeue(token);
		}
	}
	
	public Lock_Result lock_record(TXT_Record o) throws Exception
    {
		Long token = Queue.enqueue("lock_record", o);
		Lock_Result result = null;
		try {
			o.bind(_nd);
			// Locking goes through the static method, using the id and handle read from the bound
			// record.
			result = TXT_Record._lock_record("", _nd, o.id(), o.handle());
		} finally {
			Queue.dequeue(token);
		}
    	return result;
    }
	
	public Boolean unlock_record(TXT_Record o) throws Exception
    {
		Long token = Queue.enqueue("unlock_record", o);
		// Starts as false, but if _unlock throws, the exception propagates and this value is never
		// returned.
		Boolean result = false;
		try {
			o.bind(_nd);
			result = o._unlock(_nd);
		} finally {
			Queue.dequeue(token);
		}
	  	return result;
	 }
	  
	 public Boolean has_access(User nd, String handle) throws Exception
	 {
		 Long token = Queue.enqueue("has_access", 
				 nd, handle);
		 Boolean result = null;
		 try {
			 // Passes both the shared datastore _nd and the client-supplied User nd; the two are
			 // different values of different types despite the similar names.
			 result = TXT_Record._has_access("", _nd, nd, handle);	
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
			result = TXT_Record._verify_or_die("", _nd, id, handle);	
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}

}
