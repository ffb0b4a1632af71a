/*
 * Gives the middleware one Java method per Node statement: every method throws
 * No_Datastore_Defined when no datastore is set, opens a direct connection for the given
 * transaction id, builds the statement with a fresh DB_Node and runs it through that connection
 * with this record's logger. Methods that change data pass datastore.operating_user_id() to
 * DB_Node as the acting user, while the lookups handle, info, ip_ids and verify_or_die do not, and
 * info takes its user id from the caller instead. Void methods drop the Result_Hash; the others
 * unpack it with the NetDB_Record helpers or read its return_value hash, giving null when nothing
 * comes back.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Executes the {@link DB_Node DB_Node} statements for Node.
 */
public class NetDB_Node extends NetDB_Record {
	private static final long serialVersionUID = 1L;
	/**
	 * Overwritten by every method with the connection it opens, so between calls it holds only the
	 * most recent one; no method reads it after its own call.
	 */
	private NetDB_Connection connection = null;

	/**
	 * The datastore may be null here; nothing fails until a method runs, and then the check at its
	 * start throws No_Datastore_Defined before any connection is attempted.
	 */
	public NetDB_Node(Datastore datastore) {
		super(datastore);
	}

	public void OS(String transaction_id, String action, Timestamp lock, String node, String os, String comment) throws Exception, No_Datastore_Defined {
		// The check comes first so that a missing datastore is reported as No_Datastore_Defined
		// rather than as a NullPointerException from datastore.open_direct_connection.
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Whatever execute returns is discarded, so the caller learns of a failure only if execute
		// throws.
		connection.execute(this.logger(), new DB_Node().OS(action, datastore.operating_user_id(), lock, node, os, comment));
	}

	/**
	 * The admin team is passed both as ateam_id and as the name ateam, and the person both as
	 * person_id and person; all four reach DB_Node.admin unchanged, together with action and lock.
	 */
	public void admin(String transaction_id, String action, Timestamp lock, String node, String ateam_id, String ateam, Long person_id, String person) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().admin(action, datastore.operating_user_id(), lock, node, ateam_id, ateam, person_id, person));
	}

	/**
	 * Unlike the name-based methods such as OS and tag, delete picks the node by node_id; lock
	 * goes with it to DB_Node.delete.
	 */
	public void delete(String transaction_id, Timestamp lock, Long node_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().delete(datastore.operating_user_id(), lock, node_id));
	}

	/**
	 * Returns null when execute gives no Result_Hash; otherwise the string is read by
	 * extract_string_return, which NetDB_Record supplies.
	 */
	public String handle(String transaction_id, Long node_id) throws Exception, No_Datastore_Defined {
		String result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().handle(node_id));
		if (result != null) { result_value = this.extract_string_return(result); }
		return(result_value);
	}

	/**
	 * The user id comes from the caller rather than from datastore.operating_user_id(); the result
	 * is the hash stored under return_value, or null if execute returns nothing or the entry is
	 * missing.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable info(String transaction_id, Long node_id, Long user_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().info(node_id, user_id));
		// The raw cast takes the entry as a Hashtable; a result without return_value yields null
		// rather than an exception.
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	/**
	 * Two insert overloads mirror those of DB_Node: this one also passes address_space, the one
	 * below calls DB_Node's shorter form; both return the return_value hash or null.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable insert(String transaction_id, String department, String location, String room, String state, String make, String model, String comment, Timestamp expiration, String address_space) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().insert(datastore.operating_user_id(), department, location, room, state, make, model, comment, expiration, address_space));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	@SuppressWarnings("rawtypes")
	public Hashtable insert(String transaction_id, String department, String location, String room, String state, String make, String model, String comment, Timestamp expiration) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().insert(datastore.operating_user_id(), department, location, room, state, make, model, comment, expiration));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	/**
	 * Same unpacking as info: the return_value hash or null; node_id alone picks the node and no
	 * user id is sent.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable ip_ids(String transaction_id, Long node_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().ip_ids(node_id));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	/**
	 * Sends the operating user id with node_id and returns the return_value hash, or null when
	 * there is none; unlock_record below takes a lock timestamp and returns nothing.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable lock_record(String transaction_id, Long node_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().lock_record(datastore.operating_user_id(), node_id));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	/**
	 * tag, type and user follow the pattern of OS: action, lock and the node name go to DB_Node
	 * with the operating user id, and the result is dropped.
	 */
	public void tag(String transaction_id, String action, Timestamp lock, String node, String tag, String value) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().tag(action, datastore.operating_user_id(), lock, node, tag, value));
	}

	public void type(String transaction_id, String action, Timestamp lock, String node, String type) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().type(action, datastore.operating_user_id(), lock, node, type));
	}

	public void unlock_record(String transaction_id, Timestamp lock, Long node_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().unlock_record(datastore.operating_user_id(), lock, node_id));
	}

	/**
	 * Two update overloads, like insert: this one also passes address_space; neither returns
	 * anything, so the caller gets no result back.
	 */
	public void update(String transaction_id, Timestamp lock, Long node_id, String department, String location, String room, String state, String make, String model, String comment, Timestamp expiration, String address_space) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().update(datastore.operating_user_id(), lock, node_id, department, location, room, state, make, model, comment, expiration, address_space));
	}

	public void update(String transaction_id, Timestamp lock, Long node_id, String department, String location, String room, String state, String make, String model, String comment, Timestamp expiration) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().update(datastore.operating_user_id(), lock, node_id, department, location, room, state, make, model, comment, expiration));
	}

	public void user(String transaction_id, String action, Timestamp lock, String node, String user) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().user(action, datastore.operating_user_id(), lock, node, user));
	}

	/**
	 * Sends the operating user id and node_id and discards the result, so it returns normally
	 * unless execute throws.
	 */
	public void verify_and_log(String transaction_id, Long node_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		connection.execute(this.logger(), new DB_Node().verify_and_log(datastore.operating_user_id(), node_id));
	}

	/**
	 * Three verify_or_die overloads pick the node by id and name, by name, or by id, and none
	 * sends the operating user id; each returns the Long read by extract_long_return, or null when
	 * execute gives no result.
	 */
	public Long verify_or_die(String transaction_id, Long node_id, String node) throws Exception, No_Datastore_Defined {
		Long result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().verify_or_die(node_id, node));
		if (result != null) { result_value = this.extract_long_return(result); }
		return(result_value);
	}

	public Long verify_or_die(String transaction_id, String node) throws Exception, No_Datastore_Defined {
		Long result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().verify_or_die(node));
		if (result != null) { result_value = this.extract_long_return(result); }
		return(result_value);
	}

	public Long verify_or_die(String transaction_id, Long node_id) throws Exception, No_Datastore_Defined {
		Long result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Node().verify_or_die(node_id));
		if (result != null) { result_value = this.extract_long_return(result); }
		return(result_value);
	}
}
