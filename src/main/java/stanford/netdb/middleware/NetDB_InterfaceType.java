package stanford.netdb.middleware;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Class Name:      NetDB_InterfaceType<br>
 *
 * Parent Class:    NetDB_Record<br>
 *
 * Sub Classes:     None<br>
 *
 * Function:       
 * This class is the Record Class implementation for {@link DB_InterfaceType DB_InterfaceType} data.<br>
 *
 * Inherits the following important
 * instance variables from NetDB_Record:<br>
 * <li>datastore<br>
 * <br>
 * The instance variables list above are available to the class instances and to derived classes of this record class.<br>
 * <br>
 */
public class NetDB_InterfaceType extends NetDB_Record {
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
	public NetDB_InterfaceType(Datastore datastore){
		// As in the other record classes, the datastore is checked only when a method is called.
		super(datastore);
	}

	/**
	 * Function: 
	 * Class method that executes VERIFY_OR_DIE function.<br>
	 * <br>
	 * @param connection_name The name of the interface representing the connection.
	 * @param interface_type
	 * @return The returned value of id.
	 * @exception Exception Database system error
	 * @exception No_Datastore_Defined The Datastore was incorrectly specified.
	 */
	public String verify_or_die(String connection_name, String interface_type) throws Exception, No_Datastore_Defined {
		Result_Hash result_hash = null;
		String id = null;
		DB_InterfaceType db = null;
		if (datastore == null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		// The connection field is overwritten on every call.
		connection = datastore.open_direct_connection(connection_name);
		db = new DB_InterfaceType();  
		result_hash = connection.execute(logger(), db.verify_or_die(interface_type));
		// Unlike the other verify_or_die methods, this one reads a string return, so the result is
		// a String. It is null when execute returns null.
		if (result_hash != null) id = extract_string_return(result_hash);
		return id;
	}

} // End of NetDB_InterfaceType class
