package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Read-only access to DHCP services. Every call opens the named direct connection and takes no
 * operating user.
 */
public class NetDB_DHCPservice extends NetDB_Record {
	private static final long serialVersionUID = 1L;

	/**
	 * Replaced by each call with the connection that call opened.
	 */
	private NetDB_Connection connection = null;
		
	// Constructors
	//////////////////////////////////////////////////////////////////////////
		
	public NetDB_DHCPservice( final Datastore datastore ) {
		super( datastore );
	}
	
	// Accessor Methods
	//////////////////////////////////////////////////////////////////////////
		
	/**
	 * Returns the list of DHCP services contained in the database as a Hashtable.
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
						
		response = connection.execute( logger(), new DB_DHCPservice().list() );
		
		// A null response and a missing "return_value" both give null.
		if( response != null && response.get_hash( "return_value" ) != null ) 
			data = response.get_hash( "return_value" );
		
		return data;
	}
		
	/**
	 * Verifies the DHCP service and returns its record identifier number.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @return Long with the record identifier number, or <i>null</i> if no response was returned.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public Long verify_or_die( String connection_name, Long dhcpoption_id, String domainname ) throws Exception, No_Datastore_Defined {
		Long data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		// The Long argument goes to DB_DHCPservice together with the domain name.
		response = connection.execute( logger(), new DB_DHCPservice().verify_or_die( dhcpoption_id, domainname ) );
		
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}
	
	/**
	 * The (String) and (Long) overloads make a bare null second argument ambiguous at compile
	 * time, so it needs a cast.
	 */
	public Long verify_or_die( String connection_name, String domainname ) throws Exception, No_Datastore_Defined {
		Long data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		response = connection.execute( logger(), new DB_DHCPservice().verify_or_die( domainname ) );
		
		// A null response gives null; otherwise extract_long_return supplies the id.
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}

	public Long verify_or_die( String connection_name, Long service_id ) throws Exception, No_Datastore_Defined {
		Long data = null;
		
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
				
		response = connection.execute( logger(), new DB_DHCPservice().verify_or_die( service_id ) );
		
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}

}
