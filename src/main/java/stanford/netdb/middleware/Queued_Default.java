/*
 * Exports the Defaults list over RMI through a single list call. It runs Defaults._list against a
 * NetDB_Datastore built in the constructor, is queued by name, and is dequeued in finally even on
 * failure.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Defaults;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

public class Queued_Default extends UnicastRemoteObject implements Default_i {
    public static final long serialVersionUID = 1L;

    private NetDB_Datastore datastore = null;

    public Queued_Default(Datastore datastore) throws RemoteException {
	// The port comes from rmi.data_port; the default 0 lets the RMI runtime choose one.
	super(Property.fetch_as_int("rmi.data_port", "0"));

        try {
	  this.datastore = new NetDB_Datastore(datastore);
        } 
	catch (Throwable t) {
	  throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
    }

    public Hashtable list() throws Exception,No_Datastore_Defined {
	String query = null;
	Long tid = Queue.enqueue("list");

	try {
	    return Defaults._list(datastore);
	} finally {
	    Queue.dequeue(tid);
	}
    }

}
