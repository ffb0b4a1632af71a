package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

/**
 * Remote interface with a single call. It declares throws Exception, which covers the
 * RemoteException that RMI requires, so callers must handle Exception.
 */
public interface Default_i extends Remote {
	
	/**<p>Returns a Hashtable listing all the defaults.
	 * </p>
	 * @return Hashtable of defaults
	 * @exception Idiot_Programmer
	 * 
	 */
	public Hashtable list()
	throws Exception;
}
