package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Node_Type;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**********************************************************************************
 Queued_NodeType

 This is an interface to the Network DataBase (NetDB) system.  NetDB
 is designed to provide a way of storing and managing information about campus
 networking infrastructure (devices, their interfaces, the networks they are
 comprised of, the DNS names associated with them, etc.)

 This class is the remote indirection layer in front of the Node_Type class; every
 call is registered with the queue manager while it runs against the datastore.

 Public Methods:
 ---------------

 - Queued_NodeType.list(node_only)          ? Hashtable

 **********************************************************************************/

/**
 * Queued_NodeType.java
 *
 * @see Node_Type
 */

public class Queued_NodeType extends UnicastRemoteObject implements NodeType_i {
	public static final long serialVersionUID = 1L;
    /**
     * Holds no value set in this class; only datastore is assigned.
     */
    private NetDB_NodeType   nodetype  = null;
    private NetDB_Datastore datastore = null;

	/**
	 * Same export on rmi.data_port ("0" gives an anonymous port). Any Throwable while wrapping the
	 * datastore becomes a RemoteException.
	 */
	public Queued_NodeType(Datastore source_datastore) throws RemoteException {
		/** object recordkeeping */
		super(Property.fetch_as_int("rmi.data_port", "0"));
		try {

			/** initialize datastore object */
			datastore = new NetDB_Datastore(source_datastore);
		} catch(Throwable e) {
			throw new RemoteException("Failed to create NetDB_Datastore.", e);
		}
	}

	/** return a list of node types */
	public Hashtable list(Boolean node_only) throws Exception {

		/** enqueue the call with the queue manager... */
		Long thread_id = Queue.enqueue("list", node_only);
        Object result = null;
        // node_only is recorded and forwarded as given, null included. The entry is released even
        // if listing throws.
        try {

			/** list node types in the database */
			result = Node_Type._list(datastore, node_only);
        } finally { Queue.dequeue(thread_id); }

        return (Hashtable)result;
	}
}
