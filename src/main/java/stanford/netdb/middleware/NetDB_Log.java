package stanford.netdb.middleware;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Class Name:      NetDB_Log<br>
 *
 * Parent Class:    NetDB_Record<br>
 *
 * Sub Classes:     None<br>
 *
 * Function:       
 * This class is the Record Class implementation for {@link DB_Log DB_Log} data.<br>
 *
 * Inherits the following important
 * instance variables from NetDB_Record:<br>
 * <li>datastore<br>
 * <br>
 * The instance variables list above are available to the class instances and to derived classes of this record class.<br>
 * <br>
 */
public class NetDB_Log extends NetDB_Record {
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
	public NetDB_Log(Datastore datastore){
		// The datastore is checked only when a method is called, not at construction.
		super(datastore);
	}

	/**
	 * Function: 
	 * Class method that executes GET_ACTION function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @return The returned value of action.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public String get_action(String connection_name) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		String action = null;
		DB_Log db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		// The connection field is overwritten on every call.
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Log();
		// No key is passed. The value depends only on the stored function reached through the
		// named connection, and it is null when execute returns null.
		result_hash = connection.execute(logger(), db.get_action());
		if (result_hash != null) action = extract_string_return(result_hash);
		return action;
	}

	/**
	 * Function: 
	 * Class method that executes INSERT procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param user_id The value represents the internal key value
	 * @param action
	 * @param user_ip
	 * @param user_info
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void insert(String connection_name, Long user_id, String action, Long user_ip, String user_info) throws Exception, No_Datastore_Defined{
		DB_Log db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Log();
		// Unlike the other record writes, the user id comes from the caller rather than from
		// datastore.operating_user_id(). Because user_ip is a Long, the caller passes the address
		// already in numeric form.
		connection.execute(logger(), db.insert(user_id,action,user_ip,user_info));
	}

	/**
	 * Function: 
	 * Class method that executes SET_ACTION procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param action
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void set_action(String connection_name, String action) throws Exception, No_Datastore_Defined{
		DB_Log db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Log();
		// The result of execute is discarded, so a failure reaches the caller only as an
		// exception.
		connection.execute(logger(), db.set_action(action));
	}

} // End of NetDB_Log class
