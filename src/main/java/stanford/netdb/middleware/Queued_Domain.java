package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import stanford.netdb.Domain;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.User;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of Domain</p>
 *
 * @see Domain_i - interface
 */
public class Queued_Domain extends UnicastRemoteObject implements Domain_i
{
	/**
	 * Each public method records its name and arguments with Queue, calls the matching static or
	 * instance Domain operation on the shared datastore, and removes the entry in a finally block.
	 */
	public static final long serialVersionUID = 1L;

	/** handle to database connection */
	private NetDB_Datastore datastore = null;

	/**
	 * <p>Instantiate the object to create the event queue and to connect to the datastore.</p>
	 *
	 * @param i_datastore database connection object
	 */
	public Queued_Domain(Datastore i_datastore) throws RemoteException
	{
		// Exports this object on the port given by rmi.data_port. A value of 0 lets RMI choose an
		// anonymous port. The other Queued_ classes read the same property.
		super(Property.fetch_as_int("rmi.data_port","0"));					// start the RMI service
		
		try
		{
		// The NetDB_Datastore is built once, here, and reused by every call. Any failure,
		// including an Error, is rethrown as RemoteException with the cause attached, since that
		// is the only checked exception the constructor declares.
		datastore = new NetDB_Datastore(i_datastore);
		}
		catch (Throwable t) { throw new RemoteException("Failed to create NetDB_Datastore.", t); }
	}//constructor


	/**
	 * <p>Queue-up operation for NetDB.Domain._search.</p>
	 *
	 * @see stanford.netdb.Domain#_search(NetDB_Datastore, String)
	 */
	public Hashtable search(String i_search) throws Exception
	{
		// enqueue runs before the try. If enqueue itself throws, there is no handle and no
		// dequeue. Once it returns, the finally removes the entry whether the search returns or
		// throws.
		Long handle = Queue.enqueue("search", i_search);			// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Domain._search(datastore, i_search); }			// pass-through
		finally {													// cleanup
			Queue.dequeue(handle);
		}
	}//search

	
	/**
	 * <p>Queue-up operation for NetDB.Domain._load_object() - identifier only.</p>
	 *
	 * @see stanford.netdb.Domain#_load_object(String, NetDB_Datastore, Long, String)
	 */
	public Hashtable info(String i_identifier) throws Exception
	{
		// Passes a null id so the lookup and its queue entry both go through the two-argument
		// form.
		return this.info((Long) null, i_identifier);
	}//info


	/**
	 * <p>Queue-up operation for NetDB.Domain._load_object() - id/identifier.</p>
	 *
	 * @see stanford.netdb.Domain#_load_object(String, NetDB_Datastore, Long, String)
	 */
	public Hashtable info(Long i_id, String i_identifier) throws Exception
	{
		Long handle = Queue.enqueue("info", i_id, i_identifier);	// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Domain._load_object("", datastore, i_id, i_identifier); }
		finally {													// cleanup
			Queue.dequeue(handle);
		}
	}// info


	/**
	 * <p>Queue-up Operation for NetDB.Domain._commit().</p>
	 *
	 * @see stanford.netdb.Domain#_commit(NetDB_Datastore, Boolean)
	 */
	public Domain commit(Domain i_domain, Boolean i_replace) throws Exception
	{
		Long handle = Queue.enqueue("commit", i_domain, i_replace);	// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try
		{
			// The caller's Domain is bound to this server's datastore before _commit runs.
			// i_replace is forwarded unchanged, null included.
			i_domain.bind(datastore);
			return i_domain._commit(datastore, i_replace);		// pass-through
		}
		finally
		{
			Queue.dequeue(handle);								// cleanup
		}
	}//commit
	
	
	/**
	 * <p>Queue-up Operation for NetDB.Domain._delete().</p>
	 *
	 * @see stanford.netdb.Domain#_delete(NetDB_Datastore, String)
	 */
	public void delete(String i_identifier) throws Exception
	{
		Long handle = Queue.enqueue("delete", i_identifier);
		
		try
		{
			Domain._delete(datastore, i_identifier);
		}
		finally
		{
			Queue.dequeue(handle);
		}
	}//delete
	
	
	/**
	 * <p>Queue-up operation for NetDB.Domain._lock_record().</p>
	 *
	 * @see stanford.netdb.Domain#_lock_record
	 */
	public Lock_Result lock_record(Domain i_domain) throws Exception
	{
		Long handle = Queue.enqueue("lock_record", i_domain);		// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try
		{
			i_domain.bind(datastore);
			// i_domain.handle() is the Domain's own method, unrelated to the local queue handle of
			// the same name. Both id and handle are read after binding.
			return Domain._lock_record("", datastore, i_domain.id(), i_domain.handle());	// pass-through
		}
		finally
		{
			Queue.dequeue(handle);									// cleanup
		}
	}//lock_record
	
	
	/**
	 * <p>Queue-up operation for NetDB.Domain._unlock().</p>
	 *
	 * @see stanford.netdb.Domain#_unlock(NetDB_Datastore)
	 */
	public Boolean unlock_record(Domain i_domain) throws Exception
	{
		Long handle = Queue.enqueue("unlock_record", i_domain);
		// Returned only after the finally has dequeued the event. If _unlock throws, the exception
		// propagates instead of this value.
		Boolean result = false;
		
		try
		{
			i_domain.bind(datastore);
			result = i_domain._unlock(datastore);
		}
		finally
		{
			Queue.dequeue(handle);
		}
		
		return result;
	}//unlock_record
	
	
	/**
	 * <p>Queue-up operation for NetDB.Domain._has_access().</p>
	 *
	 * @see stanford.netdb.Domain#_has_access(String, NetDB_Datastore, User, String)
	 */
	public Boolean has_access(User user, String name) throws Exception
	{
		Long handle = Queue.enqueue("has_access", user, name);
		
		try
		{
			return Domain._has_access("", datastore, user, name);
		}
		finally
		{
			Queue.dequeue(handle);
		}
	}//has_access
	
	
	/**
	 * <p>Queue-up operation for NetDB.Domain._can_use().</p>
	 *
	 * @see stanford.netdb.Domain#_can_use(NetDB_Datastore)
	 */
	public Boolean can_use(Domain i_domain) throws Exception
	{
		Long handle = Queue.enqueue("can_use", i_domain);
		Boolean result = false;
		
		try
		{
			// Unlike commit, lock_record and unlock_record, no bind precedes this call. The
			// datastore is supplied only as the argument.
			result = i_domain._can_use(datastore);
		}
		finally
		{
			Queue.dequeue(handle);
		}
		
		return result;
	}//can_use


	/**
	 * <p>Queue-up operation for NetDB.Domain._can_use_as_name().</p>
	 *
	 * @see stanford.netdb.Domain#_can_use_as_name(NetDB_Datastore)
	 */
	public Boolean can_use_as_name(Domain i_domain) throws Exception
	{
		Long handle = Queue.enqueue("can_use_as_name", i_domain);
		Boolean result = false;

		try
		{
			result = i_domain._can_use_as_name(datastore);
		}
		finally
		{
			Queue.dequeue(handle);
		}

		return result;
	}//can_use_as_name

	
	/**
	 * <p>Queue-up operation for NetDB.Domain._list().<p>
	 * 
	 * @see stanford.netdb.Domain#_list(NetDB_Datastore, Boolean)
	 */
	public Hashtable list(Boolean i_include_wildcard) throws Exception
	{
		Long handle = Queue.enqueue("list", i_include_wildcard);			// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Domain._list(datastore, i_include_wildcard); }		// pass-through
		finally {															// cleanup
			Queue.dequeue(handle);
		}
	}//list
	
	
	/**
	 * <p>Queue-up operation for NetDB.Domain._handle().</p>
	 *
	 * @see stanford.netdb.Domain#_handle(NetDB_Datastore, Long)
	 */
	public String handle(Long i_id) throws Exception
	{
		// The local named handle is the queue handle, not a result of the Domain handle lookup
		// below.
		Long handle = Queue.enqueue("handle", i_id);			// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Domain._handle(datastore, i_id); }		// pass-through
		finally {												// cleanup
			Queue.dequeue(handle);
		}
	}//handle


	/**
	 * <p>Queue-up operation for NetDB.Domain._verify_or_die() - id only.
	 *
	 * @see stanford.netdb.Domain#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(Long i_id) throws Exception
	{
		// Both one-argument forms call the two-argument form with the missing part set to null, so
		// each call makes exactly one queue entry.
		return this.verify_or_die(i_id, null);
	}//verify_or_die


	/**
	 * <p>Queue-up operation for NetDB.Domain._verify_or_die() - name only.
	 *
	 * @see stanford.netdb.Domain#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(String i_domain) throws Exception
	{
		return this.verify_or_die(null, i_domain);
	}//verify_or_die
	
	
	/**
	 * <p>Queue-up operation for NetDB.Domain._verify_or_die() - id/name.
	 *
	 * @see stanford.netdb.Domain#_verify_or_die(String, NetDB_Datastore, Long, String)
	 */
	public Long verify_or_die(Long i_id, String i_domain) throws Exception
	{
		Long handle = Queue.enqueue("verify_or_die", i_id, i_domain);	// enqueue the event
		NetDB_Datastore data_obj = null;
		
		try { return Domain._verify_or_die("", datastore, i_id, i_domain); }		// pass-through
		finally {																// cleanup
			Queue.dequeue(handle);
		}
	}//verify_or_die

}//Queued_Domain
