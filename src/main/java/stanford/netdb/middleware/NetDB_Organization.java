/*
 * Exposes organization record operations over a datastore, and every method follows one shape. It
 * fails with No_Datastore_Defined when no datastore is set, opens a direct connection named by the
 * caller, has a new DB_Organization build the request, and runs it through that connection with
 * this record's logger. Reads (handle, info, list, verify_or_die) send only lookup values, while
 * writes also send the datastore's operating user id. Results come back as a Result_Hash that is
 * unpacked into a Hashtable, String or Long, or left unread for consultant and delete. The
 * connection field is overwritten on each call.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

public class NetDB_Organization extends NetDB_Record {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the connection opened by the latest call; each method opens a fresh one rather than
	 * reusing an earlier one.
	 */
	private NetDB_Connection connection = null;

	// Constructor
	public NetDB_Organization(Datastore ds) {
		super(ds);
	}

	/**
	 * Unlike the other writes, consultant puts the organization name before the operating user id
	 * and the organization id after it. This overload sends consultant id, title and rank, and the
	 * other overloads drop some of these while keeping the same relative order.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization, final Long consultant, final String title, final Long rank) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization, consultant, title, rank));

	}

	/**
	 * Sends title and rank with no consultant id. Among the three five-argument overloads a bare
	 * null can be ambiguous: for example, a null fourth argument with a Long fifth matches both
	 * this form and the consultant-and-rank form, so the null needs a cast.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization, final String title, final Long rank) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization, title, rank));

	}

	/**
	 * Sends only the consultant id; a bare null fourth argument matches this overload and the
	 * title-only one equally, so Java will not compile such a call without a cast.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization, final Long consultant) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization, consultant));

	}

	/**
	 * Sends no consultant, title or rank, only the organization name and id.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization));

	}

	/**
	 * Sends consultant id and rank; a Long consultant with a bare null fifth argument would match
	 * both this form and the consultant-and-title form.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization, final Long consultant, final Long rank) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization, consultant, rank));

	}

	/**
	 * Sends consultant id and title, with no rank.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization, final Long consultant, final String title) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization, consultant, title));

	}

	/**
	 * Sends the title alone, with no consultant id or rank.
	 */
	public void consultant(final String conn, final String orgName, final Long theOrganization, final String title) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().consultant(orgName, datastore.operating_user_id(), theOrganization, title));

	}

	/**
	 * Deletes by numeric id with the operating user id first; nothing is read from the result.
	 */
	public void delete(final String conn, final Long theOrganization) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		connection.execute(this.logger(), new DB_Organization().delete(datastore.operating_user_id(), theOrganization));

	}

	/**
	 * Returns the string that extract_string_return takes from the result, or null when execute
	 * returns null.
	 */
	public String handle(final String conn, final Long theOrganization) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		String result = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().handle(theOrganization));
		if (hash != null) {
			result = extract_string_return(hash);
		}

		return (result);

	}

	/**
	 * Returns the Hashtable under return_value, or null when execute yields null or the entry is
	 * missing; the insert, list, supplant and update methods repeat the same unpacking.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable info(final String conn, final Long theOrganization) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().info(theOrganization));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Unlike the OS record's insert, this one returns the return_value Hashtable, so a caller can
	 * read whatever the execution puts there.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable insert(final String conn, final String orgName, final String orgHandle) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().insert(datastore.operating_user_id(), orgName, orgHandle));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Same as the three-argument insert, but without a handle.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable insert(final String conn, final String orgName) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().insert(datastore.operating_user_id(), orgName));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Filters the list by organization name; the result is null, not an empty table, when execute
	 * returns null or has no return_value entry.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable list(final String conn, final String orgName) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().list(orgName));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Lists with no filter and unpacks the result the same way as the filtered form.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable list(final String conn) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().list());
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Passes both organization ids in the order given, after the operating user id, and returns
	 * the return_value Hashtable or null.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable supplant(final String conn, final Long organization1, final Long organization2) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().supplant(datastore.operating_user_id(), organization1, organization2));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Sends the organization id followed by both names in the order given.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable update(final String conn, final Long theOrganization, final String orgName1, final String orgName2) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().update(datastore.operating_user_id(), theOrganization, orgName1, orgName2));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Sends a single name with the organization id.
	 */
	@SuppressWarnings("rawtypes")
	public Hashtable update(final String conn, final Long theOrganization, final String orgName) throws Exception, No_Datastore_Defined {

		Result_Hash hash = null;
		Hashtable hashResult = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().update(datastore.operating_user_id(), theOrganization, orgName));
		if (hash != null  &&  hash.get_hash("return_value") != null) {
			hashResult = (Hashtable) hash.get_hash("return_value");
		}

		return (hashResult);

	}

	/**
	 * Returns the Long that extract_long_return reads from the result, or null when execute
	 * returns null; these organization checks return a Long, where the OS check returns a String.
	 */
	public Long verify_or_die(final String conn, final Long theOrganization, final String orgName) throws Exception, No_Datastore_Defined  {

		Result_Hash hash = null;
		Long result = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().verify_or_die(theOrganization, orgName));
		if (hash != null) {
			result = extract_long_return(hash);
		}

		return (result);

	}

	/**
	 * A bare null as the only lookup argument fits both this String overload and the Long one
	 * below, so it must be cast to pick one.
	 */
	public Long verify_or_die(final String conn, final String orgName) throws Exception, No_Datastore_Defined  {

		Result_Hash hash = null;
		Long result = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().verify_or_die(orgName));
		if (hash != null) {
			result = extract_long_return(hash);
		}

		return (result);

	}

	/**
	 * Sends only the id and unpacks the result as the other two verify_or_die forms do.
	 */
	public Long verify_or_die(final String conn, final Long theOrganization) throws Exception, No_Datastore_Defined  {

		Result_Hash hash = null;
		Long result = null;
		if (datastore == null){
			throw new No_Datastore_Defined("No datastore has been defined.");
		}
		connection = datastore.open_direct_connection(conn);
		hash = connection.execute(this.logger(), new DB_Organization().verify_or_die(theOrganization));
		if (hash != null) {
			result = extract_long_return(hash);
		}

		return (result);

	}

}
