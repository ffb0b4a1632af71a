/*
 * Exports DHCP option lookups over RMI. list, handle and verify_or_die each call the matching
 * static DHCP_Option method with a NetDB_Datastore built in the constructor. Every call is
 * registered with Queue by name and arguments and dequeued in a finally block, so the ticket is
 * freed both on success and on exception.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.DHCP_Option;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

public class Queued_DHCPoption extends UnicastRemoteObject implements DHCPoption_i {
    public static final long serialVersionUID = 1L;

    private NetDB_Datastore datastore = null;

    public Queued_DHCPoption(Datastore datastore) throws RemoteException {
	// Exported on the rmi.data_port port; the default 0 lets the RMI runtime pick one.
	super(Property.fetch_as_int("rmi.data_port", "0"));

        try {
	    this.datastore = new NetDB_Datastore(datastore);
        } 
	catch (Throwable t) {
	    throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
    }

    public Hashtable list() throws Exception {
	String query = null;
	Long tid = Queue.enqueue("list");

	try {
	    return DHCP_Option._list(datastore);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public String handle( Long optionid ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("handle", optionid);

	try {
	    return DHCP_Option._handle("", datastore, optionid);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    /**
     * Forwards with a null handle; the String overload forwards with a null id.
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
	    return DHCP_Option._verify_or_die("", datastore, id, handle);
	} finally {
	    Queue.dequeue(tid);
	}
    }

}
