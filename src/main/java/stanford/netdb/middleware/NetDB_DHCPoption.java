package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Forwards DHCP option operations to DB_DHCPoption over a direct connection named by the caller.
 * Every method checks the datastore before opening that connection.
 */
public class NetDB_DHCPoption extends NetDB_Record {
	private static final long serialVersionUID = 1L;

	/**
	 * Reassigned by every method to the connection it opens, so it always holds the one opened by
	 * the latest call on this instance.
	 */
	private NetDB_Connection connection = null;
		
	// Constructors
	//////////////////////////////////////////////////////////////////////////
			
	public NetDB_DHCPoption( final Datastore datastore ) {
		super( datastore );
	}
	
	// Accessor Methods
	//////////////////////////////////////////////////////////////////////////
	
	/**
	 * Adds a DHCP option to the database, acting as the datastore's operating user.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param timestamp the timestamp passed along with the change.
	 * @return nothing
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public void add( String connection_name, Timestamp timestamp, Long id, String address, Long type_id, String value, String comment ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		// This check must stay ahead of open_direct_connection. Otherwise a missing datastore
		// would surface as a NullPointerException rather than No_Datastore_Defined.
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		// The acting user is always the datastore's operating user, never a value from the caller.
		// Failures reach the caller only as exceptions from execute.
		data = connection.execute( logger(), new DB_DHCPoption().add( datastore.operating_user_id(), timestamp, id, address, type_id, value, comment ) );
	}
	
	/**
	 * Same as the full add, but without type_id. It calls the DB_DHCPoption.add overload that
	 * takes no type.
	 */
	public void add( String connection_name, Timestamp timestamp, Long id, String address, String value, String comment ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		data = connection.execute( logger(), new DB_DHCPoption().add( datastore.operating_user_id(), timestamp, id, address, value, comment ) );
	}

	/**
	 * Same as the full add, but without a comment.
	 */
	public void add( String connection_name, Timestamp timestamp, Long id, String address, Long type_id, String value ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		data = connection.execute( logger(), new DB_DHCPoption().add( datastore.operating_user_id(), timestamp, id, address, type_id, value ) );
	}

	/**
	 * Deletes the specified DHCP option from the database.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param id the DHCP option identifier number.
	 * @return nothing
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public void delete( String connection_name, Long id ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		// Delete identifies the option by id alone, unlike remove, which also passes a timestamp,
		// an address and a value or type.
		data = connection.execute( logger(), new DB_DHCPoption().delete( datastore.operating_user_id(), id ) );
	}
	
	/**
	 * Returns the handle of the specified DHCP option.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param dhcpoption_id the DHCP option identifier number.
	 * @return String with the handle, or <i>null</i> if no response was returned.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public String handle( String connection_name, Long dhcpoption_id ) throws Exception, No_Datastore_Defined {
		String data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		// A lookup only, so no operating user id is passed.
		response = connection.execute( logger(), new DB_DHCPoption().handle( dhcpoption_id ) );
		
		// A null response gives null without extraction. Any other response goes to
		// extract_string_return.
		if( response != null )
			data = extract_string_return( response );
		
		return data;	
	}
	
	/**
	 * Inserts a DHCP option into the database.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @return the "return_value" hash of the response, or <i>null</i> if there is none.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public Hashtable insert( String connection_name, String address, String value, String comment ) throws Exception, No_Datastore_Defined {
		Result_Hash data = null;
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
						
		// Unlike add, insert hands back the "return_value" hash from the response.
		response = connection.execute( logger(), new DB_DHCPoption().insert( datastore.operating_user_id(), address, value, comment ) );
		
		// A null response and a response without "return_value" both give null, so the caller
		// cannot tell them apart.
		if( response != null && response.get_hash( "return_value" ) != null ) 
			data = response.get_hash( "return_value" );
		
		return data;
	}
	
	/**
	 * Same as the four-argument insert, but without a comment.
	 */
	public Hashtable insert( String connection_name, String address, String value ) throws Exception, No_Datastore_Defined {
		Result_Hash data = null;
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
						
		response = connection.execute( logger(), new DB_DHCPoption().insert( datastore.operating_user_id(), address, value ) );
		
		if( response != null && response.get_hash( "return_value" ) != null ) 
			data = response.get_hash( "return_value" );
		
		return data;
	}

	/**
	 * Returns the list of DHCP options contained in the database as a Hashtable.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @return the "return_value" hash of the response, or <i>null</i> if there is none.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public Hashtable list( String connection_name ) throws Exception, No_Datastore_Defined {
		Result_Hash data = null;
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
						
		// Takes no filter and no operating user; the whole list comes from DB_DHCPoption.list().
		response = connection.execute( logger(), new DB_DHCPoption().list() );
		
		if( response != null && response.get_hash( "return_value" ) != null ) 
			data = response.get_hash( "return_value" );
		
		return data;
	}
	
	/**
	 * Removes a DHCP option from the database, acting as the datastore's operating user.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param timestamp the timestamp passed along with the change.
	 * @return nothing
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public void remove( String connection_name, Timestamp timestamp, Long id, String address, Long type_id, String value ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		data = connection.execute( logger(), new DB_DHCPoption().remove( datastore.operating_user_id(), timestamp, id, address, type_id, value ) );
	}

	/**
	 * Same as the full remove, but without type_id.
	 */
	public void remove( String connection_name, Timestamp timestamp, Long id, String address, String value ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		data = connection.execute( logger(), new DB_DHCPoption().remove( datastore.operating_user_id(), timestamp, id, address, value ) );
	}

	/**
	 * Same as the full remove, but without value.
	 */
	public void remove( String connection_name, Timestamp timestamp, Long id, String address, Long type_id ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		data = connection.execute( logger(), new DB_DHCPoption().remove( datastore.operating_user_id(), timestamp, id, address, type_id ) );
	}

	/**
	 * Updates the specified DHCP option in the database.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param id the DHCP option identifier number.
	 * @return nothing
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public void update( String connection_name, Long id, String address, String value, String comment ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		// Update passes no timestamp, unlike add and remove.
		data = connection.execute( logger(), new DB_DHCPoption().update( datastore.operating_user_id(), id, address, value, comment ) );
	}
	
	/**
	 * Same as the full update, but without a comment.
	 */
	public void update( String connection_name, Long id, String address, String value ) throws Exception, No_Datastore_Defined {
		Object data = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
					
		data = connection.execute( logger(), new DB_DHCPoption().update( datastore.operating_user_id(), id, address, value ) );
	}
	
	/**
	 * Verifies the DHCP option and returns its record identifier number.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param dhcpoption_id the DHCP option identifier number.
	 * @return Long with the record identifier number, or <i>null</i> if no response was returned.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public Long verify_or_die( String connection_name, Long dhcpoption_id, String address ) throws Exception, No_Datastore_Defined {
		Long data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		// Returns null only when the response is null. Otherwise the result is whatever
		// extract_long_return takes from it.
		response = connection.execute( logger(), new DB_DHCPoption().verify_or_die( dhcpoption_id, address ) );
		
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}
	
	/**
	 * Matches by address only. The (String) and (Long) overloads make a call with a bare null
	 * second argument ambiguous, so it will not compile without a cast.
	 */
	public Long verify_or_die( String connection_name, String address ) throws Exception, No_Datastore_Defined {
		Long data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		response = connection.execute( logger(), new DB_DHCPoption().verify_or_die( address ) );
		
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}

	/**
	 * Matches by option id only.
	 */
	public Long verify_or_die( String connection_name, Long dhcpoption_id ) throws Exception, No_Datastore_Defined {
		Long data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		response = connection.execute( logger(), new DB_DHCPoption().verify_or_die( dhcpoption_id ) );
		
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}

}
