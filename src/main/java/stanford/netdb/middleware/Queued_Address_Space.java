/*
 * Exports address-space operations over RMI, each wrapping one call on Address_Space against a
 * NetDB_Datastore created once in the constructor. containing, has_access, info, list and
 * verify_or_die use static methods. join, move and split call instance methods on the
 * Address_Space the client passes in, handing them this server's datastore. Each call is recorded
 * with Queue under its name and arguments, and the ticket is dequeued in finally whether the work
 * returns or throws.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Hashtable;

import stanford.netdb.Address_Space;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.Network;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

public class Queued_Address_Space extends UnicastRemoteObject implements Address_Space_i {
    public static final long serialVersionUID = 1L;

    private NetDB_Datastore datastore = null;

    public Queued_Address_Space(Datastore datastore) throws RemoteException {
	// Exported on the port from rmi.data_port, defaulting to 0 so the RMI runtime picks the port.
	super(Property.fetch_as_int("rmi.data_port", "0"));

        try {
	    this.datastore = new NetDB_Datastore(datastore);
        } 
	catch (Throwable t) {
	    throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
    }

    public Address_Space containing(String addr) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("containing", addr);

	try {
	    return Address_Space.containing(datastore, addr);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Boolean has_access(User user, String privilege) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("has_access", user, privilege);

	try {
	    return Address_Space.has_access(datastore, user, privilege);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Hashtable info(Long addr_id) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("info", addr_id);

	try {
	    return Address_Space._load_object(datastore, addr_id);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Hashtable<String, Address_Space> join(Address_Space addr_sp, Long person_id) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("join", addr_sp, person_id);

	try {
	    // The client's object supplies the space and this server supplies the datastore; the
	    // result is a Hashtable of String keys to Address_Space values.
	    return addr_sp._join(datastore, person_id);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Collection<Address_Space> list(Boolean cacheNeeded) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("list", cacheNeeded);

	try {
	    return Address_Space.list(datastore, cacheNeeded);
	} finally {
	    Queue.dequeue(tid);
	}
    }
    
    public Address_Space move(Address_Space addr_sp, Network netw) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("move", addr_sp, netw);

	try {
	    // As with join and split, the work runs on the passed object, with the target Network and
	    // this server's datastore as inputs.
	    return addr_sp._move(datastore, netw);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Collection<Address_Space> split(Address_Space addr_sp, Long person_id) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("split", addr_sp, person_id);

	try {
	    return addr_sp._split(datastore, person_id);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    /**
     * Both one-argument overloads forward to the two-argument form with null in the unused slot,
     * so the queue records verify_or_die for all three.
     */
    public Long verify_or_die(Long addr) throws Exception {
	return verify_or_die(addr, null);
    }   

    public Long verify_or_die(String str_addr) throws Exception {
	return verify_or_die(null, str_addr);
    }

    public Long verify_or_die(Long addr, String str_addr) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("verify_or_die", addr, str_addr);

	try {
	    return Address_Space._verify_or_die("", datastore, addr, str_addr);
	} finally {
	    Queue.dequeue(tid);
	}
    }

}
