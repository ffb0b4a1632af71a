package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * NetDB IPaddress - A NetDB Record collection representing a set of
 * assigned IP addresses
 *
 */

public class NetDB_IPaddress
extends NetDB_Record
{
	private final static long serialVersionUID = 1L;

	/**
	 * Every public method reassigns this field before using it, so it holds the connection opened
	 * by the latest call on this object. Share one instance between threads only with outside
	 * locking.
	 */
	private NetDB_Connection connection = null;

	/**
	 * NetDB_IPaddress - Create a NetDB_IPaddress object using an parent
	 * datastore which has already been connected to an underlying database
	 * 
	 * 
	 * @param datastore
	 */

	public NetDB_IPaddress(Datastore datastore) {
		// A null datastore is not rejected here. Each method checks it instead and throws
		// No_Datastore_Defined before opening any connection.
		super(datastore);
	}

	
	/**
	 * accept - Accept an IPaddress record into the NetDB database.
	 * 
	 * @param operating_user
	 * @param the_ipaddress
	 * @param address_hid
	 * @param naming_hid
	 * @param subnet_hid
	 * @param operation_time
	 * @param operation_comment
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void accept( String operating_user, String the_ipaddress, Long address_hid, Long naming_hid, Long subnet_hid, java.sql.Timestamp operation_time, String operation_comment) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		// This check comes before open_direct_connection, so a call that cannot run opens no
		// connection.
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

		// operating_user is used only to open the connection. The user id recorded by the command
		// comes from datastore.operating_user_id(), not from this argument.
		connection = datastore.open_direct_connection(operating_user);		
		// The three accept overloads differ only in how many of address_hid, naming_hid and
		// subnet_hid follow the address. Each forwards to the DB_IPaddress overload that takes the
		// same trailing ids in the same order.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).accept(datastore.operating_user_id(), the_ipaddress, address_hid, naming_hid, subnet_hid, operation_time, operation_comment));
				
		// No value reaches the caller, and the result hash is not examined before returning.
		return;
	}
	
	/**
	 * accept - Accept an IPaddress record into the NetDB database.
	 * 
	 * @param operating_user
	 * @param the_ipaddress
	 * @param address_hid
	 * @param naming_hid
	 * @param operation_time
	 * @param operation_comment
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void accept( String operating_user, String the_ipaddress, Long address_hid, Long naming_hid, java.sql.Timestamp operation_time, String operation_comment) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

		connection = datastore.open_direct_connection(operating_user);		
		// This form has no subnet_hid. DB_IPaddress receives address_hid then naming_hid, exactly
		// as passed.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).accept(datastore.operating_user_id(), the_ipaddress, address_hid, naming_hid, operation_time, operation_comment));
				
		return;
	}
	
	/**
	 * accept - Accept an IPaddress record into the NetDB database.
	 * 
	 * @param operating_user
	 * @param the_ipaddress
	 * @param address_hid
	 * @param operation_time
	 * @param operation_comment
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void accept( String operating_user, String the_ipaddress, Long address_hid, java.sql.Timestamp operation_time, String operation_comment) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

		connection = datastore.open_direct_connection(operating_user);		
		// This form passes only address_hid after the address string.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).accept(datastore.operating_user_id(), the_ipaddress, address_hid, operation_time, operation_comment));
				
		return;
	}
	
    
	/**
	 * cancel - Removes a IPaddress from a IPaddress space.
	 * 
	 * @param operating_user
	 * @param the_ipaddress
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void cancel( String operating_user, String the_ipaddress ) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// cancel names the record by its address string, not by an id. Like the other changing
		// calls, it sends the datastore's user id.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).cancel(datastore.operating_user_id(), the_ipaddress));

		return;
	}
	
	
	/**
	 * closest_name - Identifies an IPaddress record using an IP address
	 * 
	 * @param operating_user
	 * @param the_ipaddress
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public String closest_name( String operating_user, String the_ipaddress ) throws Exception, No_Datastore_Defined
	{
		String the_name = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Lookups such as this send no operating user id. The user string only opens the
		// connection.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).closest_name(the_ipaddress));
			
		// A null result hash gives a null name rather than an exception, so callers must handle
		// null.
		if( result_hash != null )
			the_name = this.extract_string_return(result_hash);

		return(the_name);
	}

	
	/**
	 * delete - Remove an IPaddress record from the NetDB database.
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param identifier
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void delete( String operating_user, java.sql.Timestamp operation_time, Long identifier) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
				
		connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).delete(datastore.operating_user_id(), operation_time, identifier));
				
		return;
	}
	
	
	/**
	 * handle - Identifies an IPaddress record using an IP address
	 * 
	 * @param operating_user
	 * @param identifier
	 * @param minimal
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public String handle( String operating_user, Long identifier, Boolean minimal ) throws Exception, No_Datastore_Defined
	{
		String the_name = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// minimal is forwarded unchanged. The two-argument handle calls the DB_IPaddress overload
		// that has no minimal argument.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).handle(identifier, minimal));
		
		if( result_hash != null )
			the_name = this.extract_string_return(result_hash);

		return(the_name);
	}

	/**
	 * handle - Identifies an IPaddress record using an IP address
	 * 
	 * @param operating_user
	 * @param identifier
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public String handle( String operating_user, Long identifier) throws Exception, No_Datastore_Defined
	{
		String the_name = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).handle(identifier));

		if( result_hash != null )
			the_name = (String)this.extract_string_return(result_hash);

		return(the_name);
	}

	/**
	 * info - dump an IPaddress
	 * 
	 * @param operating_user
	 * @param computer_chid
	 * @param network_whid
	 * @param network_chid
	 * @param duration
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable info( String operating_user, Long computer_chid, Long network_whid, Long network_chid, Long duration) throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// info uses no user id, only the three ids and duration, in this order.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).info(computer_chid, network_whid, network_chid, duration));

		// Both a null result hash and a hash without a "return_value" entry give null. Otherwise
		// the nested hash under that key is returned as the Hashtable.
		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}

	
	/**
	 * locked_or_die - Test if an IPaddress record is locked
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param identifier
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public void locked_or_die( String operating_user, java.sql.Timestamp operation_time, Long identifier ) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// This method returns normally whatever the result hash holds, since nothing in it is read
		// here.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).locked_or_die(datastore.operating_user_id(), operation_time, identifier));
		
		return;
	}

	
	/**
	 * reserve - Reserve an IPaddress
	 * 
	 * @param operating_user
	 * @param ipaddress_string
	 * @param address_hid
	 * @param naming_hid
	 * @param subnet_hid
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable reserve( String operating_user, String ipaddress_string, Long address_hid, Long naming_hid, Long subnet_hid) throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The four reserve overloads drop trailing ids from the right: subnet_hid first, then
		// naming_hid, then address_hid. Each returns the "return_value" hash, or null as in info.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).reserve(datastore.operating_user_id(), ipaddress_string, address_hid, naming_hid, subnet_hid));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}

	
	/**
	 * reserve - Reserve an IPaddress
	 * 
	 * @param operating_user
	 * @param ipaddress_string
	 * @param address_hid
	 * @param naming_hid
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable reserve( String operating_user, String ipaddress_string, Long address_hid, Long naming_hid) throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).reserve(datastore.operating_user_id(), ipaddress_string, address_hid, naming_hid));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}

	
	/**
	 * reserve - Reserve an IPaddress
	 * 
	 * @param operating_user
	 * @param ipaddress_string
	 * @param address_hid
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable reserve( String operating_user, String ipaddress_string, Long address_hid) throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).reserve(datastore.operating_user_id(), ipaddress_string, address_hid));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}
	
	
	/**
	 * reserve - Reserve an IPaddress
	 * 
	 * @param operating_user
	 * @param ipaddress_string
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable reserve( String operating_user, String ipaddress_string) throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).reserve(datastore.operating_user_id(), ipaddress_string));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}
	

	/**
	 * update - Update an IPaddress from the NetDB database.
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param identifier
	 * @param address_hid
	 * @param naming_hid
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void update( String operating_user, java.sql.Timestamp operation_time, Long identifier, Long address_hid, Long naming_hid) throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
		// DB_IPaddress.update receives operation_time, identifier, address_hid and naming_hid in
		// this order after the user id. Both ids are Longs, so a swap compiles.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).update(datastore.operating_user_id(), operation_time, identifier, address_hid, naming_hid));
		
		return;
	}
	
	
	/**
	 * verify_or_die - Test if an IPaddress record exists
	 * 
	 * @param operating_user
	 * @param identifier
     * @param the_ipaddress
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Long verify_or_die( String operating_user, Long identifier, String the_ipaddress )  throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		Long retval = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The id and the address are both sent. The Long extracted from the result is returned, or
		// null when the result hash is null.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).verify_or_die( identifier, the_ipaddress));
		
		if( result_hash != null )
			retval = this.extract_long_return(result_hash);

		return(retval);
	}
	
	
	/**
	 * verify_or_die - Test if an IPaddress record exists given the ip address
	 * 
	 * @param operating_user
	 * @param the_ipaddress
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Long verify_or_die( String operating_user, String the_ipaddress )  throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		Long retval = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// verify_or_die(user, null) does not compile, because the String and Long overloads both
		// accept a bare null. Pass a typed variable or cast.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).verify_or_die( the_ipaddress));
		
		if( result_hash != null )
			retval = this.extract_long_return(result_hash);

		return(retval);
	}
	
	/**
	 * verify_or_die - Test if an IPaddress record exists
	 * 
	 * @param operating_user
	 * @param identifier
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Long verify_or_die( String operating_user, Long identifier )  throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		Long retval = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);			
		// Same rule as the String form: a null result hash gives null, not an exception.
		result_hash = connection.execute(this.logger(), (new DB_IPaddress()).verify_or_die(identifier ));
		
		if( result_hash != null )
			retval = this.extract_long_return(result_hash);

		return(retval);
	}
	
	
}
