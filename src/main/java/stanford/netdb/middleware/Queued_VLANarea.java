/*
 * Exposes VLAN area lookup and listing to RMI clients, forwarding each to VLAN_Area against one
 * NetDB_Datastore built in the constructor. Both forwarding methods register with Queue, call
 * VLAN_Area in try, and release the token in finally whether the call returns or throws.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.VLAN_Area;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * The remote implementation of the VLANarea class.
 */
public class Queued_VLANarea extends UnicastRemoteObject  implements VLANarea_i
{
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore _nd = null;

	//========================================================================================================================
	// Constructors and other stand alone methods.

	public Queued_VLANarea(Datastore ds) throws java.rmi.RemoteException {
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

	public VLAN_Area info(String area) throws Exception
	{
		Long token = Queue.enqueue("info", area);
		VLAN_Area va;
		try {
			va = VLAN_Area._load_object("", _nd, area);
		} finally {
			Queue.dequeue(token);
		}
        return va;
    }

	public Hashtable list() throws Exception
	{
		// Only the name is queued, since listing takes no arguments.
		Long token = Queue.enqueue("list");
		Hashtable result;
		try {
			result = VLAN_Area._list("", _nd);
		} finally {
			Queue.dequeue(token);
		}
        return result;
    }

}
