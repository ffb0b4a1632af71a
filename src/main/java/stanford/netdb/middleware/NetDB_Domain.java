/*
 * Runs domain operations against a datastore. Each public method first requires a datastore and
 * opens a direct connection for the given transaction id. It then builds the matching DB_Domain
 * statement and executes it with this record's logger. Methods that act for the current user put
 * datastore.operating_user_id() into the statement themselves, while can_use, can_use_as_name and
 * the user form of list take a user id from the caller. The read methods turn the Result_Hash into
 * a Boolean, String, Long or the Hashtable stored under "return_value", or return null; the void
 * methods drop the result.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Executes the {@link DB_Domain DB_Domain} statements for Domain.
 */
public class NetDB_Domain extends NetDB_Record {
	private static final long serialVersionUID = 1L;
	/**
	 * Reassigned by each method just before its execute call; no method reads a value left by an
	 * earlier call.
	 */
	private NetDB_Connection connection = null;

	/**
	 * Passes the datastore to NetDB_Record; the methods below check the inherited datastore field
	 * for null before using it.
	 */
	public NetDB_Domain(Datastore datastore) {
		super(datastore);
	}

	public void admin(String transaction_id, String action, Timestamp lock, Long domain_id, Long ateam_id, String ateam, Long person_id, String person) throws Exception, No_Datastore_Defined {
		// Throws before any connection is opened, so a missing datastore never reaches
		// open_direct_connection.
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		// The transaction id goes straight to the datastore, which decides what connection serves
		// this call.
		connection = datastore.open_direct_connection(transaction_id);
		// DB_Domain.admin receives eight values: the caller's seven, with the operating user
		// inserted second, after the action.
		connection.execute(this.logger(), new DB_Domain().admin(action, datastore.operating_user_id(), lock, domain_id, ateam_id, ateam, person_id, person));
	}

	public Boolean can_use(String transaction_id, Long user_id, Long domain_id) throws Exception, No_Datastore_Defined {
		// Stays null when execute returns null, so callers must handle three outcomes: true, false
		// and null.
		Boolean result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().can_use(user_id, domain_id));
		// extract_boolean_return reads the function's return value out of the result.
		if (result != null) { result_value = this.extract_boolean_return(result); }
		return(result_value);
	}

	public Boolean can_use_as_name(String transaction_id, Long user_id, Long domain_id) throws Exception, No_Datastore_Defined {
		Boolean result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Same flow as can_use with a different DB_Domain call; the user id comes from the caller,
		// not from operating_user_id.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().can_use_as_name(user_id, domain_id));
		if (result != null) { result_value = this.extract_boolean_return(result); }
		return(result_value);
	}

	public void delete(String transaction_id, Timestamp lock, Long domain_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// The lock timestamp is passed through unchanged, together with the operating user.
		connection.execute(this.logger(), new DB_Domain().delete(datastore.operating_user_id(), lock, domain_id));
	}

	public void DSrecord(String transaction_id, String action, Timestamp lock, Long domain_id, Long key_tag, Long algorithm, Long digest_type, String digest, Long publish) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// The DS record arguments follow the action and the operating user in the same order: key
		// tag, algorithm, digest type, digest, publish.
		connection.execute(this.logger(), new DB_Domain().DSrecord(action, datastore.operating_user_id(), lock, domain_id, key_tag, algorithm, digest_type, digest, publish));
	}

	public String handle(String transaction_id, Long domain_id) throws Exception, No_Datastore_Defined {
		String result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().handle(domain_id));
		// extract_string_return converts the return value to a String.
		if (result != null) { result_value = this.extract_string_return(result); }
		return(result_value);
	}

	@SuppressWarnings("rawtypes")
	public Hashtable info(String transaction_id, Long domain_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().info(domain_id));
		// Both the result and its "return_value" entry must be non-null before the cast, otherwise
		// null is returned; an entry of any other type would throw ClassCastException.
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	@SuppressWarnings("rawtypes")
	public Hashtable insert(String transaction_id, String domain, Long limited, Long delegated, String comment) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Insert hands back the new record's Hashtable, read the same way as info.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().insert(datastore.operating_user_id(), domain, limited, delegated, comment));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	@SuppressWarnings("rawtypes")
	public Hashtable list(String transaction_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// The no-argument DB_Domain.list is used when no user id is given.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().list());
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	@SuppressWarnings("rawtypes")
	public Hashtable list(String transaction_id, Long user_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Sends the caller's user id rather than the operating user.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().list(user_id));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	@SuppressWarnings("rawtypes")
	public Hashtable lock_record(String transaction_id, Long domain_id) throws Exception, No_Datastore_Defined {
		Hashtable result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Sends the operating user with the domain id and returns the Hashtable found under
		// "return_value".
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().lock_record(datastore.operating_user_id(), domain_id));
		if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
		return(result_value);
	}

	public void nameserver(String transaction_id, String action, Timestamp lock, Long domain_id, String nameserver) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Forwards the action and the nameserver string after the operating user, lock and domain
		// id.
		connection.execute(this.logger(), new DB_Domain().nameserver(action, datastore.operating_user_id(), lock, domain_id, nameserver));
	}

	public void unlock_record(String transaction_id, Timestamp lock, Long domain_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Passes the same lock timestamp form that delete and update take.
		connection.execute(this.logger(), new DB_Domain().unlock_record(datastore.operating_user_id(), lock, domain_id));
	}

	public void update(String transaction_id, Timestamp lock, Long domain_id, String domain, Long limited, Long delegated, String comment) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// The edited fields follow the operating user, lock and domain id in the order the caller
		// gives them.
		connection.execute(this.logger(), new DB_Domain().update(datastore.operating_user_id(), lock, domain_id, domain, limited, delegated, comment));
	}

	public void verify_and_log(String transaction_id, Long domain_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Only the operating user and the domain id are sent; any failure surfaces as an exception
		// from execute.
		connection.execute(this.logger(), new DB_Domain().verify_and_log(datastore.operating_user_id(), domain_id));
	}

	public Long verify_or_die(String transaction_id, Long domain_id, String domain) throws Exception, No_Datastore_Defined {
		Long result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// The three verify_or_die overloads differ only in which identifiers they forward; a bare
		// null second argument matches both two-argument forms, so it needs a cast.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().verify_or_die(domain_id, domain));
		// extract_long_return converts the numeric result to a Long.
		if (result != null) { result_value = this.extract_long_return(result); }
		return(result_value);
	}

	public Long verify_or_die(String transaction_id, String domain) throws Exception, No_Datastore_Defined {
		Long result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Looks the domain up by name alone.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().verify_or_die(domain));
		if (result != null) { result_value = this.extract_long_return(result); }
		return(result_value);
	}

	public Long verify_or_die(String transaction_id, Long domain_id) throws Exception, No_Datastore_Defined {
		Long result_value = null;

		if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

		connection = datastore.open_direct_connection(transaction_id);
		// Looks the domain up by id alone.
		Result_Hash result = connection.execute(this.logger(), new DB_Domain().verify_or_die(domain_id));
		if (result != null) { result_value = this.extract_long_return(result); }
		return(result_value);
	}
}
