/*
 * Exposes the NetDB_SS search methods to RMI clients, one forwarding method per search with the
 * same arguments and Hashtable result. Each method registers its name and arguments with Queue and
 * calls the matching NetDB_SS method inside try. It then hands the token back to Queue.dequeue in
 * finally, so the release happens whether the search returns or throws. The NetDB_SS instance is
 * built once from the Datastore in the constructor and shared by all calls. Overloads with fewer
 * arguments call the matching shorter NetDB_SS method directly and are queued under the same name
 * with fewer arguments.
 */
package stanford.netdb.middleware;

import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * The remote implementation of the SS class.
 */
public class Queued_SS extends UnicastRemoteObject	implements SS_i
{
	public static final long serialVersionUID = 1L;
	private NetDB_SS ss = null;

	//========================================================================================================================
	// Constructors and other stand alone methods.

	public Queued_SS(Datastore ds) throws java.rmi.RemoteException {
		// Exports on the rmi.data_port port, 0 meaning any free port; whatever NetDB_SS
		// construction then throws propagates unwrapped.
		super(Property.fetch_as_int("rmi.data_port","0"));
		
		//-- create the simple search object
			ss = new NetDB_SS(ds);
	}

	public Hashtable get_TXTrecords(String domain, String searchstring) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_TXTrecords", domain, searchstring);
		// Not initialised: if the search throws, the method exits before the return, so no default
		// value is ever returned.
		Hashtable ht;
		try {
			ht = ss.get_TXTrecords(domain, searchstring);		
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_ateams(String searchstring, String gids) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_ateams", 
				searchstring, gids);
		Hashtable ht;
		try {
			ht = ss.get_ateams(searchstring, gids);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_ateams(String searchstring) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_ateams",
				searchstring);
		Hashtable ht;
		try {
			ht = ss.get_ateams(searchstring);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_domains(String searchstring, String active) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_domains", 
				searchstring, active);		
		Hashtable ht;
		try {
			ht = ss.get_domains(searchstring, active);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_groups(String searchstring, String uids) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_groups", 
				searchstring, uids);
		Hashtable ht;
		try {
			ht = ss.get_groups(searchstring, uids);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_groups(String searchstring) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_groups",
				searchstring);
		Hashtable ht;
		try {
			ht = ss.get_groups(searchstring);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	/**
	 * All four values, start and results included, pass through as strings with no parsing here.
	 */
	public Hashtable get_networks(String start, String results, String domain, String searchstring) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_networks", 
				start, results, domain, searchstring);
		Hashtable ht;
		try {
			ht = ss.get_networks(start, results, domain, searchstring);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_nodes(String node, String domain, String osversion, String hwman) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_nodes", 
				node, domain, osversion, hwman);
		Hashtable ht;
		try {
			ht = ss.get_nodes(node, domain, osversion, hwman);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	public Hashtable get_users(String gname, String gid) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_users", 
				gname, gid);
		Hashtable ht;
		try {
			ht = ss.get_users(gname, gid);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}

	/**
	 * Queued separately from the two-argument form because it does not delegate to it.
	 */
	public Hashtable get_users(String gname) throws Exception, No_Datastore_Defined {
		Long token = Queue.enqueue("get_users",
				gname);
		Hashtable ht;
		try {
			ht = ss.get_users(gname);	
		} finally {
			Queue.dequeue(token);
		}
		return ht;
	}
}
