package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Class Name:      NetDB_Location<br>
 *
 * Parent Class:    NetDB_Record<br>
 *
 * Sub Classes:     None<br>
 *
 * Function:       
 * This class is the Record Class implementation for {@link DB_Location DB_Location} data.<br>
 *
 * Inherits the following important
 * instance variables from NetDB_Record:<br>
 * <li>datastore<br>
 * <br>
 * The instance variables list above are available to the class instances and to derived classes of this record class.<br>
 * <br>
 */
public class NetDB_Location extends NetDB_Record {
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
	public NetDB_Location(Datastore datastore){
		// The datastore is not checked here. Each method rejects a null datastore with
		// No_Datastore_Defined.
		super(datastore);
	}

	/**
	 * Function: 
	 * Class method that executes DELETE_LOCATION stored procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void delete(String connection_name, Long id) throws Exception, No_Datastore_Defined{
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		// Each call opens a connection by name and overwrites the connection field. The field
		// keeps only the latest one.
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// Location delete and update take no timestamp, unlike those in NetDB_Interface. Only the
		// operating user id and the id are sent, and the result of execute is discarded.
		connection.execute(logger(), db.delete(datastore.operating_user_id(),id));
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
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// Null comes back when execute returns null.
		result_hash = connection.execute(logger(), db.handle(id));
		if (result_hash != null) pretty_handle = extract_string_return(result_hash);
		return pretty_handle;
	}

	/**
	 * Function: 
	 * Class method that executes INSERT_LOCATION stored procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param location_name
	 * @param location_info
	 * @param location_note
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable insert(String connection_name, String location_name, String location_info, String location_note) throws Exception, No_Datastore_Defined{
		Result_Hash result_hash = null;
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// The operating user id goes first, followed by the three text fields in the order
		// received.
		Result_Hash return_hash = connection.execute(logger(), db.insert(datastore.operating_user_id(), location_name,location_info,location_note));
		// Null is returned both when execute returns null and when the result lacks a
		// "return_value" entry. Otherwise the caller gets only the nested hash.
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function: 
	 * Class method that executes LIST_LOCATION stored procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param restrict
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable list(String connection_name, String restrict) throws Exception, No_Datastore_Defined{
		Result_Hash result_hash = null;
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// A null restrict still selects this overload, because it is the only two-argument list,
		// and the null is passed on unchanged.
		Result_Hash return_hash = connection.execute(logger(), db.list(restrict));
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function: 
	 * Class method that executes LIST_LOCATION stored procedure.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @return A Result_Hash object containing retrieval information.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Hashtable list(String connection_name) throws Exception, No_Datastore_Defined{
		Result_Hash result_hash = null;
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// This calls db.list with no restriction at all. It is not the same call as passing a null
		// restrict.
		Result_Hash return_hash = connection.execute(logger(), db.list());
		if ( return_hash != null && return_hash.get_hash("return_value") != null ) result_hash = return_hash.get_hash("return_value");
		return result_hash;
	}

	/**
	 * Function: 
	 * Class method that executes UPDATE_LOCATION procedure.<br>
	 * <br>
	 *
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @param name
	 * @param info
	 * @param note
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public void update(String connection_name, Long id, String name, String info, String note) throws Exception, No_Datastore_Defined{
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// Name, info and note are forwarded in that order after the user and id. Failure reaches
		// the caller only as an exception.
		connection.execute(logger(), db.update(datastore.operating_user_id(),id,name,info,note));
	}

	/**
	 * Function: 
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @param name
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long verify_or_die(String connection_name, Long id, String name) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		Long returned_id = null;
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// Null comes back when execute returns null. It is not treated as a failed verification
		// here.
		result_hash = connection.execute(logger(), db.verify_or_die(id,name));
		if (result_hash != null) returned_id = extract_long_return(result_hash);
		return returned_id;
	}

	/**
	 * Function: 
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param name
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long verify_or_die(String connection_name, String name) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		Long id = null;
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// verify_or_die(c, null) is ambiguous between this String overload and the Long one, so
		// the null must be cast.
		result_hash = connection.execute(logger(), db.verify_or_die(name));
		if (result_hash != null) id = extract_long_return(result_hash);
		return id;
	}

	/**
	 * Function: 
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param id The value represents the internal key value
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public Long verify_or_die(String connection_name, Long id) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		Long new_id = null;
		DB_Location db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_Location();  
		// The result comes from extract_long_return, and it is null when execute returns null.
		result_hash = connection.execute(logger(), db.verify_or_die(id));
		if (result_hash != null) new_id = extract_long_return(result_hash);
		return new_id;
	}

} // End of NetDB_Location class
