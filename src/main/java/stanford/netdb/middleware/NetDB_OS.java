/*
 * Wraps operating-system record operations for one datastore. Every public method checks that a
 * datastore is set, opens a direct connection under the caller's connection name, builds a request
 * with a new DB_OS, and hands that request, with this record's logger, to the connection's
 * execute. Writes pass the datastore's operating user id ahead of the names. The list and
 * verify_or_die methods send only the lookup values and unpack the Result_Hash they get back. Each
 * call replaces the shared connection field, so that field holds only the most recent call's
 * connection.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

public class NetDB_OS extends NetDB_Record {

	private static final long serialVersionUID = 1L;
	/**
	 * Every method sets this anew before it executes, so no value carries over between calls; it
	 * stays null until the first call.
	 */
	private NetDB_Connection connection = null;

	// Constructor
	public NetDB_OS(Datastore ds) {
		super(ds);
	}

	/**
	 * Throws No_Datastore_Defined before any connection is opened when the datastore is null;
	 * nothing is read back from the execution.
	 */
	public void delete(final String conn, final String osName) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_OS().delete(datastore.operating_user_id(), osName));

	}

	public void insert(final String conn, final String osName, final String desc) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_OS().insert(datastore.operating_user_id(), osName, desc));

	}

	/**
	 * Same as the three-argument insert, but no description is sent to DB_OS.
	 */
	public void insert(final String conn, final String osName) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_OS().insert(datastore.operating_user_id(), osName));

	}

	/**
	 * Returns the Hashtable stored under return_value in the execution result, or null when
	 * execute returns null or the result has no such entry; the cast assumes that entry is a
	 * Hashtable.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable list(final String conn, final String osName) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_OS().list(osName));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Same unpacking as the filtered list, but the request carries no name.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable list(final String conn) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_OS().list());
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * The two names go to DB_OS in the order given, after the operating user id.
	 */
	public void supplant(final String conn, final String osName1, final String osName2) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_OS().supplant(datastore.operating_user_id(), osName1, osName2));

	}

	public void update(final String conn, final String osName1, final String osName2, final String desc) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_OS().update(datastore.operating_user_id(), osName1, osName2, desc));

	}

	public void update(final String conn, final String osName, final String desc) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_OS().update(datastore.operating_user_id(), osName, desc));

	}

	/**
	 * Returns what extract_string_return pulls from the result, or null when execute returns null
	 * without throwing.
	 */
	public String verify_or_die(final String conn, final String osName) throws Exception, No_Datastore_Defined  {

		Result_Hash hash = null;
		String result = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_OS().verify_or_die(osName));
		if (hash != null) {
			result = extract_string_return(hash);
		}

		return (result);

	}

}
