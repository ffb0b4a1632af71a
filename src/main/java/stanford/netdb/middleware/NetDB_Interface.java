package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Class Name:      NetDB_Interface<br>
 *
 * Parent Class:    NetDB_Record<br>
 *
 * Sub Classes:     None<br>
 *
 * Function:
 * This class is the Record Class implementation for {@link DB_Interface DB_Interface} data.<br>
 *
 * Inherits the following important
 * instance variables from NetDB_Record:<br>
 * <li>datastore<br>
 * <br>
 * The instance variables list above are available to the class instances and to derived classes of this record class.<br>
 * <br>
 */
public class NetDB_Interface extends NetDB_Record {
	private static final long serialVersionUID = 1L;
	/**
	 * Instance variable from a referenced connection object
	 */
	private NetDB_Connection connection = null;

	/**
	 * Function:
	 * Constructor method that creates an instance of this class.<br>
	 * Stores the datastore instance variable.<br>
	 * <br>
	 * @param datastore which datastore connection to use
	 */
	public NetDB_Interface(Datastore datastore){
		// The datastore is not checked here. Each method checks it for null before use, so an
		// instance built with a null datastore fails only on its first call, and fails with
		// No_Datastore_Defined.
		super(datastore);
	}

	/**
	 * Function:
	 * Class method that executes DELETE_INTERFACE stored procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void delete(String connection_name, Timestamp timestamp, Long id) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		// This check must come before open_direct_connection. Without it a missing datastore would
		// surface as a NullPointerException instead of No_Datastore_Defined.
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		// Every method opens a connection by name and overwrites the connection field. The field
		// therefore holds only the connection of the most recent call on this instance.
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// The operating user id always goes first on writes (delete, insert, update,
		// locked_or_die), while reads pass no user. The timestamp is forwarded unchanged as the
		// record version.
		connection.execute(logger(), db.delete(datastore.operating_user_id(),timestamp,id));
	}

	/**
	 * Function:
	 * Class method that executes GET_PARENT_ID function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @return The returned value of parent_id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long get_parent_id(String connection_name, Long id) throws Exception, No_Datastore_Defined {
		// Reads take no user id. Only the key and the connection name decide what comes back.
		Result_Hash result_hash = null;
		Long parent_id = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// The result of execute may be null. In that case extract_long_return is skipped and null
		// is returned rather than an exception being raised.
		result_hash = connection.execute(logger(), db.get_parent_id(id));
		// Callers must treat null as a possible parent_id. Unboxing it into a long would throw a
		// NullPointerException.
		if (result_hash != null) parent_id = extract_long_return(result_hash);
		return parent_id;
	}

	/**
	 * Function:
	 * Class method that executes HANDLE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @return The returned value of pretty_handle.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public String handle(String connection_name, Long id) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		String pretty_handle = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Like get_parent_id, this returns null when execute returns null, never an empty string.
		result_hash = connection.execute(logger(), db.handle(id));
		if (result_hash != null) pretty_handle = extract_string_return(result_hash);
		return pretty_handle;
	}

	/**
	 * Function:
	 * Class method that executes a SELECT statement.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable info(String connection_name, Long id) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// This Result_Hash is returned through a Hashtable return type, so Result_Hash is a
		// Hashtable subtype. The caller receives the nested "return_value" hash, not the whole
		// result.
		Result_Hash return_hash = connection.execute(logger(), db.info(id));
		// Null is returned both when execute returns null and when the result lacks a
		// "return_value" entry. The caller cannot tell the two cases apart.
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param parent_interface_id The value represents the internal key value
	 * @param interface_info
	 * @param interface_note
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, Long interface_type_id, Long parent_interface_id, String interface_info, String interface_note) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Each insert overload forwards only the arguments it names, in the same order, to the
		// matching DB_Interface.insert. All overloads share the same return rules.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_type_id,parent_interface_id,interface_info,interface_note));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param interface_info
	 * @param interface_note
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, Long interface_type_id, String interface_info, String interface_note) throws Exception, No_Datastore_Defined {
		// A literal null in an optional position can make overload resolution ambiguous. For
		// example, insert(c, t, n, loc, type, null, note) matches both this overload and the one
		// taking parent_interface_id, so the null must be cast to Long or String.
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Besides interface_name and location_id, only interface_type_id, interface_info and
		// interface_note are forwarded here. No parent_interface_id is sent.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_type_id,interface_info,interface_note));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_info
	 * @param interface_note
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, String interface_info, String interface_note) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Neither an interface type nor a parent is sent by this overload.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_info,interface_note));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_info
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, String interface_info) throws Exception, No_Datastore_Defined {
		// A call insert(c, t, n, loc, null) is unambiguous only while this is the sole
		// five-argument overload with a String in the last position.
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_info));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// This is the narrowest insert. It forwards just the user, timestamp, name and location.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param interface_info
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, Long interface_type_id, String interface_info) throws Exception, No_Datastore_Defined {
		// insert(c, t, n, loc, null, info) matches both this overload and the one taking
		// interface_info and interface_note. The null has to be cast.
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_type_id,interface_info));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, Long interface_type_id) throws Exception, No_Datastore_Defined {
		// insert(c, t, n, loc, null) is ambiguous between this overload and the one taking
		// interface_info. The null has to be cast.
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_type_id));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param parent_interface_id The value represents the internal key value
	 * @param interface_info
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, Long interface_type_id, Long parent_interface_id, String interface_info) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Everything except interface_note is forwarded here, with parent_interface_id before
		// interface_info.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_type_id,parent_interface_id,interface_info));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes INSERT_INTERFACE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param parent_interface_id The value represents the internal key value
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, Timestamp timestamp, String interface_name, Long location_id, Long interface_type_id, Long parent_interface_id) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// All three Long keys are sent. No text fields are forwarded.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(),timestamp,interface_name,location_id,interface_type_id,parent_interface_id));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function:
	 * Class method that executes LOCKED_OR_DIE procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void locked_or_die(String connection_name, Timestamp timestamp, Long id) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Nothing is read back. The caller sees the outcome only as a thrown exception or its
		// absence.
		connection.execute(logger(), db.locked_or_die(datastore.operating_user_id(),timestamp,id));
	}

	/**
	 * Function:
	 * Class method that executes PRETTY_HANDLE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param interface_handle
	 * @return The returned value of pretty_handle.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public String pretty_handle(String connection_name, String interface_handle) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		String pretty_handle = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// This takes a handle string, unlike handle, which takes the numeric id. Null comes back
		// when execute returns null.
		result_hash = connection.execute(logger(), db.pretty_handle(interface_handle));
		if (result_hash != null) pretty_handle = extract_string_return(result_hash);
		return pretty_handle;
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param interface_info
	 * @param interface_note
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, Long location_id, Long interface_type_id, String interface_info, String interface_note) throws Exception, No_Datastore_Defined{
		// Unlike insert, no update overload accepts parent_interface_id. The id selects the
		// record, and the timestamp is forwarded as its version.
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// The result of execute is discarded, so failure reaches the caller only as an exception.
		// The same holds for every update overload.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,location_id,interface_type_id,interface_info,interface_note));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_info
	 * @param interface_note
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, Long location_id, String interface_info, String interface_note) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// update(c, t, id, n, loc, null, note) matches both this overload and the one taking
		// interface_type_id and interface_info. The null has to be cast.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,location_id,interface_info,interface_note));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param interface_info
	 * @param interface_note
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, String interface_info, String interface_note) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// update(c, t, id, n, null, note) is ambiguous between this overload and the one taking
		// location_id and interface_info.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,interface_info,interface_note));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param interface_info
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, String interface_info) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,interface_info));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Only the name is forwarded, along with the user, timestamp and id.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_info
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, Long location_id, String interface_info) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// update(c, t, id, n, null, info) matches both this overload and the one taking
		// interface_info and interface_note. The null has to be cast.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,location_id,interface_info));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, Long location_id) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// update(c, t, id, n, null) is ambiguous between this overload and the one taking
		// interface_info.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,location_id));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @param interface_info
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, Long location_id, Long interface_type_id, String interface_info) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Every field except interface_note is forwarded here.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,location_id,interface_type_id,interface_info));
	}

	/**
	 * Function:
	 * Class method that executes UPDATE_INTERFACE procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param timestamp The timestamp value indicating the "record version"
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @param location_id The value represents the internal key value
	 * @param interface_type_id The value represents the internal key value
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Timestamp timestamp, Long id, String interface_name, Long location_id, Long interface_type_id) throws Exception, No_Datastore_Defined{
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Both Long keys are sent, and no text fields are forwarded.
		connection.execute(logger(), db.update(datastore.operating_user_id(),timestamp,id,interface_name,location_id,interface_type_id));
	}

	/**
	 * Function:
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @param interface_name
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long verify_or_die(String connection_name, Long id, String interface_name) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		Long returned_id = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// Null comes back when execute returns null. An absent result is therefore not an error at
		// this level.
		result_hash = connection.execute(logger(), db.verify_or_die(id,interface_name));
		if (result_hash != null) returned_id = extract_long_return(result_hash);
		return returned_id;
	}

	/**
	 * Function:
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param interface_handle
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long verify_or_die(String connection_name, String interface_handle) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		Long id = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// A literal null second argument matches both the String and the Long verify_or_die
		// overloads, so the null must be cast.
		result_hash = connection.execute(logger(), db.verify_or_die(interface_handle));
		if (result_hash != null) id = extract_long_return(result_hash);
		return id;
	}

	/**
	 * Function:
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param location_id The value represents the internal key value
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long verify_or_die(String connection_name, Long location_id) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		Long id = null;
		DB_Interface db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Interface();
		// The value is forwarded under the location_id name to the single-argument Long
		// verify_or_die. The return rules are the same as for the other overloads.
		result_hash = connection.execute(logger(), db.verify_or_die(location_id));
		if (result_hash != null) id = extract_long_return(result_hash);
		return id;
	}

} // End of NetDB_Interface class
