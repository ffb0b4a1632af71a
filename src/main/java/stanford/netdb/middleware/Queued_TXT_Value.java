package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.util.Property;

/**
 * The remote implementation of the TXT_Value class.
 */
public class Queued_TXT_Value extends UnicastRemoteObject	implements TXT_Value_i
{
	/**
	 * This class declares no remote methods. It exports itself on the configured port and builds
	 * its datastore.
	 */
	public static final long serialVersionUID = 1L;
	private NetDB_Datastore _nd = null;
	
	//========================================================================================================================
	// Constructors and other stand alone methods.
	
	public Queued_TXT_Value(Datastore ds) throws java.rmi.RemoteException {
		// The port comes from "rmi.data_port"; "0" lets RMI pick any free port.
		super(Property.fetch_as_int("rmi.data_port","0"));
		//-- create the datastore object
        try {
            // Any failure, including an Error, is rewrapped as a RemoteException that keeps the
            // cause.
            _nd = new NetDB_Datastore(ds);
        } catch (Throwable t) {
        		throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
	} 
}
