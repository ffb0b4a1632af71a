/*
 * Exports admin-team operations over RMI by passing them to Admin_Team with a datastore built once
 * in the constructor. search, info, delete, has_access, handle and verify_or_die call static
 * methods. commit, lock_record and unlock_record first bind the Admin_Team the client sent to this
 * server's datastore, then use it. Each call is queued with its name and arguments and dequeued in
 * finally, so a failing call still releases its ticket.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Admin_Team;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

public class Queued_AdminTeam extends UnicastRemoteObject implements AdminTeam_i {
    public static final long serialVersionUID = 1L;

    private NetDB_Datastore datastore = null;

    public Queued_AdminTeam(Datastore datastore) throws RemoteException {
	// The port comes from rmi.data_port; the default 0 lets the RMI runtime choose one.
	super(Property.fetch_as_int("rmi.data_port", "0"));

        try {
	    this.datastore = new NetDB_Datastore(datastore);
        } 
	catch (Throwable t) {
	    throw new RemoteException("Failed to create NetDB_Datastore.", t);
        }
    }

    public Hashtable search( String teamnameStr ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("search", teamnameStr);

	try {
	    return Admin_Team._search(datastore, teamnameStr);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Hashtable info(String requestOptions) throws Exception {
        // The cast picks the (Long, String) overload, so a request without a user reaches
        // _load_object with a null user.
        return info((Long)null,requestOptions);
    }

    public Hashtable info(Long requestUser, String requestOptions) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("info", requestUser, requestOptions);

	try {
	    return Admin_Team._load_object("", datastore, requestUser, requestOptions);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Admin_Team commit( Admin_Team in_adminteam, Boolean cacheNeeded ) 
	throws Exception {
	String query = null;
	Long tid = Queue.enqueue("commit", in_adminteam, cacheNeeded);

	try {
	    // Binding comes before _commit so the commit runs with this server's datastore attached to
	    // the object.
	    in_adminteam.bind(this.datastore);
	    return in_adminteam._commit(datastore, cacheNeeded);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public void delete( String adminTeamName ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("delete", adminTeamName);

	try {
	    Admin_Team._delete(datastore, adminTeamName);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Lock_Result lock_record( Admin_Team at ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("lock_record", at);

	try {
	    at.bind(this.datastore);
	    // The lock is requested by the team's id and handle, which are read only after binding.
	    return Admin_Team._lock_record("", datastore, at.id(), at.handle());
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public Boolean unlock_record( Admin_Team at ) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("unlock_record", at);
	// Stays false only until _unlock returns; if _unlock throws, the exception propagates and
	// nothing is returned.
	Boolean retval = false;

	try {
	    at.bind(this.datastore);
	    retval = at._unlock(this.datastore);
	} finally {
	    Queue.dequeue(tid);
	}

	return retval;
    }

    public Boolean has_access(User user, String privilege) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("has_access", user, privilege);

	try {
	    return Admin_Team._has_access("", datastore, user, privilege);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    public String handle(Long id) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("handle", id);

	try {
	    return Admin_Team._handle(datastore, id);
	} finally {
	    Queue.dequeue(tid);
	}
    }

    /**
     * Forwards with a null handle; the String overload forwards with a null id, and both share the
     * queued call.
     */
    public Long verify_or_die(Long id) throws Exception {
	return verify_or_die(id,null);
    }

    public Long verify_or_die(String handle) throws Exception {
	return verify_or_die(null,handle);
    }

    public Long verify_or_die(Long id, String handle) throws Exception {
	String query = null;
	Long tid = Queue.enqueue("verify_or_die", id, handle);

	try {
	    return Admin_Team._verify_or_die("", datastore, id, handle);
	} finally {
	    Queue.dequeue(tid);
	}
    }

}
