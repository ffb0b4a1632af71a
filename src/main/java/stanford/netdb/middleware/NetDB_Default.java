package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Reads named defaults through DB_Default over the caller's direct connection. No operating user
 * is passed, because nothing is changed.
 */
public class NetDB_Default extends NetDB_Record {
	private static final long serialVersionUID = 1L;

	/**
	 * Replaced by each call with the connection that call opened.
	 */
	private NetDB_Connection connection = null;
		
	// Constructors
	//////////////////////////////////////////////////////////////////////////
		
	public NetDB_Default( final Datastore datastore ) {
		super( datastore );
	}
	
	// Accessor Methods
	//////////////////////////////////////////////////////////////////////////
		
	/**
	 * Gets the identifier value of the specified default.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @param default_name name of the default whose value is sought.
	 * @return Long with the value or <i>null</i> if no response was returned.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public Long get_id( String connection_name, String default_name ) throws Exception, No_Datastore_Defined {
		Long data = null;
	
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
		
		// get_id and get_int both return Long through extract_long_return. They differ only in
		// which DB_Default query is run.
		response = connection.execute( logger(), new DB_Default().get_id( default_name ) );
		
		// A null response gives null without extraction.
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}
	
	public Long get_int( String connection_name, String default_name ) throws Exception, No_Datastore_Defined {
		Long data = null;
	
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
		
		response = connection.execute( logger(), new DB_Default().get_int( default_name ) );
		
		if( response != null )
			data = extract_long_return( response );
		
		return data;
	}

	public String get_str( String connection_name, String default_name ) throws Exception, No_Datastore_Defined {
		String data = null;
	
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
		
		// Unlike get_id and get_int, the value is taken with extract_string_return.
		response = connection.execute( logger(), new DB_Default().get_str( default_name ) );
		
		if( response != null )
			data = extract_string_return( response );
		
		return data;
	}

	/**
	 * Returns the list of defaults contained in the database as a Hashtable.
	 * 
	 * @param connection_name name of the direct connection to open on the datastore.
	 * @return the "return_value" hash of the response, or <i>null</i> if there is none.
	 * @throws No_Datastore_Defined no datastore has been defined.
	 */
	public Hashtable list( String connection_name ) throws Exception, No_Datastore_Defined  {
		Result_Hash data = null;
		Result_Hash response = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		connection = datastore.open_direct_connection( connection_name );
						
		response = connection.execute( logger(), new DB_Default().list() );
		
		// A null response and a missing "return_value" both give null.
		if( response != null && response.get_hash( "return_value" ) != null ) 
			data = response.get_hash( "return_value" );
		
		return data;
	}

}
