/*
 * Exports privilege lookups over RMI by passing each call to a static Privilege method, using one
 * NetDB_Datastore built at construction. Every call is registered with Queue under its method name
 * and arguments before the work runs. The returned ticket is dequeued in a finally block, so it is
 * released even when the lookup throws.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Privilege;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

public class Queued_Access extends UnicastRemoteObject implements Access_i {
    public static final long serialVersionUID = 1L;

    private NetDB_Datastore datastore = null;

    public Queued_Access(Datastore datastore) throws RemoteException {
	// The export port comes from the rmi.data_port property; the default 0 lets the RMI runtime
	// choose an anonymous port.
	super(Property.fetch_as_int("rmi.data_port", "0"));

        try {
	    this.datastore = new NetDB_Datastore(datastore);
        } 
	catch (Throwable t) {
	    throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
    }

    public String handle( Long triggerID ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("handle", triggerID);

	try {
	    return Privilege._handle(datastore, triggerID);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Boolean has_access( Long suid, String priv, Long id) 
	throws Exception {
	String query = null;
	Long tid = Queue.enqueue("has_access", suid, priv, id);

	try {
	    return Privilege._has_access("", datastore, suid, priv, id);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Hashtable list() throws Exception {
	String query = null;
	Long tid = Queue.enqueue("list");

	try {
	    return Privilege._list(datastore);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    /**
     * Each single-argument overload passes null for the missing half and shares the queued path of
     * the two-argument form.
     */
    public Long verify_or_die( Long id ) throws Exception {
	return verify_or_die(id,null);
    }

    public Long verify_or_die( String handle ) throws Exception {
	return verify_or_die(null,handle);
    }

    public Long verify_or_die( Long id, String handle ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("verify_or_die", id, handle);

	try {
	    return Privilege._verify_or_die("", datastore, id, handle);
	} finally {
	    Queue.dequeue(tid);
	}
    }
}
