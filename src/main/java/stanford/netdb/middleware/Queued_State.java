/*
 * Exposes state loading, saving, deletion and listing to RMI clients, forwarding each to State
 * against one NetDB_Datastore built in the constructor. Each method registers its name and
 * arguments with Queue, runs the State call in try, and releases the token in finally, whether the
 * call returns or throws.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.State;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * The remote implementation of the State class.
 */
public class Queued_State extends UnicastRemoteObject	implements State_i
{
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore _nd = null;

	//========================================================================================================================
	// Constructors and other stand alone methods.

	public Queued_State(Datastore ds) throws java.rmi.RemoteException {
		super(Property.fetch_as_int("rmi.data_port","0"));
		
		//-- create the datastore object
        try {
            _nd = new NetDB_Datastore(ds);
        } catch (Throwable t) {
        		// Construction failures of any kind reach the caller as a RemoteException with the
        		// original cause.
        		throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
	}

	public State info(String id) throws Exception
	{
		Long token = Queue.enqueue("info", id);
		State s;
		try {
			// Returns the loaded State object itself, found by its string id, rather than a
			// Hashtable.
			s = State._load_object("", _nd, id);
		} finally {
			Queue.dequeue(token);
		}
        return s;
    }

	public State commit(State o) throws Exception
    {
		Long token = Queue.enqueue("commit", o);
		State s;
		try {
			// The received State gets the shared datastore before its commit runs.
			o.bind(_nd);
			s = o._commit(_nd);
		} finally {
			Queue.dequeue(token);
		}
		return s;
    }
	
	public void delete(String statename) throws Exception
    {
		Long token = Queue.enqueue("delete", statename);		
		try {
			State._delete(_nd, statename);
		} finally {
			Queue.dequeue(token);
		}
	}

	public Hashtable list(String partialname, Boolean gloss) throws Exception
	{
		Long token = Queue.enqueue("list", partialname, gloss);
		Hashtable result = null;
		try {
			result = State._list("", _nd, partialname, gloss);		
		} finally {
			Queue.dequeue(token);
		}
		return result;
	}

}
