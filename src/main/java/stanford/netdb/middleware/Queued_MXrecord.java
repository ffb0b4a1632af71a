package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Timestamp;

import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

/**
 * <p>Create a queued version of MXrecord.</p>
 * 
 * @see MXrecord_i - interface
 */
public class Queued_MXrecord extends UnicastRemoteObject implements MXrecord_i
{
	/**
	 * Every overload is queued under the plain name "delete", "insert" or "update", so entries
	 * from different overloads differ only in their argument lists.
	 */
	public static final long serialVersionUID = 1L;
	
	/** handle to the MX record store */
	private NetDB_MXrecord mxrecord = null;
	
	
	/**
	 * <p>Instantiate the object to create the event queue and to connect to the datastore.</p>
	 * 
	 * @param i_datastore database connection object
	 */
	public Queued_MXrecord(Datastore i_datastore) throws RemoteException
	{
		super(Property.fetch_as_int("rmi.data_port","0"));			// start the RMI service
		// Built without the Throwable wrapping the datastore wrappers use, so an unchecked
		// exception from the NetDB_MXrecord constructor reaches the caller unwrapped.
		mxrecord = new NetDB_MXrecord(i_datastore);
	}//constructor
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(1).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, Long i_preference, String i_relay) throws Exception, No_Datastore_Defined
	{
		// Arguments are forwarded in declared order. Several overloads share the same argument
		// count and differ only in where a Long or String sits, so swapping two arguments can
		// silently select another NetDB_MXrecord overload.
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_preference, i_relay);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_preference, i_relay); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete


	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(2).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, Long i_preference, String i_relay) throws Exception, No_Datastore_Defined
	{
		// Compare delete(5): both take five arguments, but here the third is the String mail
		// domain, while there it is the Long domain id.
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_mail_domain, i_preference, i_relay);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_mail_domain, i_preference, i_relay); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete

	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(3).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, String i_relay) throws Exception, No_Datastore_Defined
	{
		// Compare delete(4): both take four arguments, but here the fourth is the String relay,
		// while there it is the Long preference.
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_mail_domain, i_relay);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_mail_domain, i_relay); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete

	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(4).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_mail_domain, i_preference);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_mail_domain, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(5).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, Long i_preference, String i_relay) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_domain_id, i_preference, i_relay);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_domain_id, i_preference, i_relay); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete


	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(6).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		// Compare delete(4): the same shape, except that the third argument is the Long domain id
		// rather than the String mail domain.
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_domain_id, i_preference);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_domain_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete

	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(7).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, String i_relay) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.delete(8).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void delete(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("delete", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_preference);	// enqueue the event
		
		try { mxrecord.delete(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//delete
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(0).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, Long i_relay_id, String i_relay, Long i_preference) throws Exception, No_Datastore_Defined
	{
		// The only insert that carries the domain id, the mail domain, the relay id and the relay
		// name all together, for seven arguments.
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_relay, i_preference);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_relay, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(1).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, Long i_preference, String i_pool, Long i_relay_id) throws Exception, No_Datastore_Defined
	{
		// Compare insert(6): both take six arguments ending in pool and relay id, but here the
		// fourth is the Long preference, while there the third is the Long domain id.
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_mail_domain, i_preference, i_pool, i_relay_id);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_mail_domain, i_preference, i_pool, i_relay_id); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert


	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(2).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, String i_pool, Long i_preference) throws Exception, No_Datastore_Defined
	{
		// Compare the following insert: both take five arguments, but here the fourth is the
		// String pool, while there it is the Long relay id.
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_mail_domain, i_pool, i_preference);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_mail_domain, i_pool, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert() - mail domain, relay id and preference.</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, Long i_relay_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_mail_domain, i_relay_id, i_preference);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_mail_domain, i_relay_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(3).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, Long i_relay_id, String i_relay, Long i_preference) throws Exception, No_Datastore_Defined
	{
		// Compare insert(5): both take six arguments, but here the relay id is followed by the
		// String relay, while there the String mail domain comes before the relay id.
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_relay, i_preference);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_relay, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(4).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, Long i_relay_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		// After the date, every argument is a Long (domain id, relay id, preference), so their
		// order is the only thing that tells them apart.
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_preference);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(5).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, Long i_relay_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_preference);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.insert(6).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void insert(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, String i_pool, Long i_relay_id) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("insert", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_pool, i_relay_id);	// enqueue the event
		
		try { mxrecord.insert(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_pool, i_relay_id); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//insert
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(0).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, Long i_relay_id, String i_relay, Long i_preference) throws Exception, No_Datastore_Defined
	{
		// The update overloads mirror the insert overloads one for one with the same parameter
		// types, so the same ordering cautions apply to each.
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_relay, i_preference);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_relay, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(1).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, Long i_preference, String i_pool, Long i_relay_id) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_mail_domain, i_preference, i_pool, i_relay_id);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_mail_domain, i_preference, i_pool, i_relay_id); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update


	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(2).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, String i_pool, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_mail_domain, i_pool, i_preference);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_mail_domain, i_pool, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update() - mail domain, relay id and preference.</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, String i_mail_domain, Long i_relay_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_mail_domain, i_relay_id, i_preference);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_mail_domain, i_relay_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(3).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, Long i_relay_id, String i_relay, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_relay, i_preference);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_relay, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(4).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, Long i_relay_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_preference);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_domain_id, i_relay_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(5).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, String i_pool, Long i_relay_id) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_pool, i_relay_id);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_pool, i_relay_id); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
	
	/**
	 * <p>Queue-up operation for NetDB.MXrecord.update(6).</p>
	 *
	 * @see NetDB_MXrecord
	 */
	public void update(String i_domain_name, Timestamp i_activation_date, Long i_domain_id, String i_mail_domain, Long i_relay_id, Long i_preference) throws Exception, No_Datastore_Defined
	{
		Long handle = Queue.enqueue("update", i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_preference);	// enqueue the event
		
		try { mxrecord.update(i_domain_name, i_activation_date, i_domain_id, i_mail_domain, i_relay_id, i_preference); }				// pass through
		finally { Queue.dequeue(handle); }																// cleanup
	}//update
	
}//Queued_MXrecord
