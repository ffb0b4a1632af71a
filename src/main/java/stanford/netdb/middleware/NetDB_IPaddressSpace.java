package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * NetDB IPaddressSpace - A NetDB Record collection representing a set of
 * IP address subnets.
 *
 */

public class NetDB_IPaddressSpace
extends NetDB_Record
{
	private final static long serialVersionUID = 1L;

	/**
	 * Every public method reassigns this field before use, so it holds only the most recent call's
	 * connection. Share one instance between threads only with outside locking.
	 */
	private NetDB_Connection connection = null;

	/**
	 * NetDB_IPaddressSpace - Create a NetDB_IPaddressSpace object using an parent
	 * datastore which has already been connected to an underlying database
	 * 
	 * 
	 * @param datastore
	 */

	public NetDB_IPaddressSpace(Datastore datastore) {
		// A null datastore is accepted here. Every method checks it first and throws
		// No_Datastore_Defined before opening a connection.
		super(datastore);
	}

	
	/**
	 * after_MidRes - The first midres ancester
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_string
	 * @return
	 * @throws Exception
	 * @throws No_Datastore_Defined 
	 */
	
	public String after_MidRes (String operating_user, String IPaddressSpace_string) 
			throws Exception, No_Datastore_Defined
	{
		String retval = null;
		Result_Hash result_hash = null;
		
		// The null check must stay ahead of open_direct_connection, which is called on the
		// datastore.
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
			// The connection is opened for operating_user. Lookups such as after_MidRes pass no
			// user id to DB_IPaddressSpace.
			connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).after_MidRes(IPaddressSpace_string));
		
		// A null result hash gives null, so callers cannot tell "no ancestor" from "no result".
		if( result_hash != null )
			retval = this.extract_string_return(result_hash);

		return(retval);
	}

	
	/**
	 * containing - Returns the MidRes containing the IPaddressSpace or null
	 * if there isn't one.
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_string
	 * @return
	 * @throws Exception
	 * @throws No_Datastore_Defined 
	 */
	
	public Long containing(String operating_user, String IPaddressSpace_string) 
			throws Exception, No_Datastore_Defined
	{
		Long resource_hid = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
			// containing takes only the space string. The operating user affects only which
			// connection is opened.
			connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).containing(IPaddressSpace_string));
		
		// The comment above says null means no containing MidRes. A null result hash also gives
		// null, so both cases look alike to a caller.
		if( result_hash != null )
			resource_hid = this.extract_long_return(result_hash);

		return(resource_hid);
	}

	
	/**
	 * delete - Remove an IPaddressSpace record from the NetDB database.
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param identifier
	 * @throws Exception
	 * @throws No_Datastore_Defined 
	 */
	
	public void delete( String operating_user, java.sql.Timestamp operation_time, Long identifier) 
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
		// The recorded user id comes from datastore.operating_user_id(). operating_user only opens
		// the connection.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).delete(datastore.operating_user_id(), operation_time, identifier));
		
		return;
	}

	/**
	 * get_parent_id - Gets the id of the parent of this record.
	 * 
	 * @param operating_user
	 * @param identifier
	 * @return
	 * @throws Exception
	 * @throws No_Datastore_Defined 
	 */
	
	public Long get_parent_id(String operating_user, Long identifier) 
			throws Exception, No_Datastore_Defined
	{
		Long parent_id = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
		// Returns the parent id as a Long, or null when the result hash is null.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).get_parent_id(identifier));
		
		if( result_hash != null )
			parent_id = this.extract_long_return(result_hash);
		
		return(parent_id);
	}
	
	/**
	 * handle - Identifies a IPaddressSpace record using an ip name.
	 * 
	 * @param operating_user
	 * @param address_id
	 * @param minimal
	 * @return
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */

	public String handle( String operating_user, Long address_id, Boolean minimal) 
			throws Exception, No_Datastore_Defined
	{
		String retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
		// minimal is forwarded unchanged. The two-argument handle uses the DB_IPaddressSpace
		// overload without it.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).handle(address_id, minimal));

		if( result_hash != null )
			retval = this.extract_string_return(result_hash);
		
		return(retval);
	}
	
	/**
	 * handle - Identifies a IPaddressSpace record using an ip name.
	 * 
	 * @param operating_user
	 * @param address_id
	 * @return
	 * @throws Exception
	 * @throws No_Datastore_Defined 
	 */
	public String handle( String operating_user, Long address_id) 
			throws Exception, No_Datastore_Defined
	{
		String retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).handle(address_id));

		if( result_hash != null )
			retval = (String)this.extract_string_return(result_hash);
		
		return(retval);
	}

	/**
	 * info - dump an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param address_id
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable info( String operating_user, Long address_id) 
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
		// Both a null result hash and one lacking "return_value" give null. Otherwise the nested
		// hash under that key is returned as the Hashtable.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).info(address_id));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}

	
	/**
	 * insert - Inserts an IPaddressSpace record
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param IPaddressSpace_string
	 * @param layer
	 * @param name
	 * @param flags
	 * @param owner
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable insert( String operating_user, java.sql.Timestamp operation_time, String IPaddressSpace_string, Long layer, String name, Long flags, Long owner)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
			connection = datastore.open_direct_connection(operating_user);		
		// The two insert overloads differ only in name, which sits between layer and flags here.
		// layer, flags and owner are all Longs, so their order is not checked by the compiler.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).insert(datastore.operating_user_id(), operation_time, IPaddressSpace_string, layer, name, flags, owner));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}
	
	
	/**
	 * insert - Inserts an IPaddressSpace record
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param IPaddressSpace_string
	 * @param layer
	 * @param flags
	 * @param owner
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable insert( String operating_user, java.sql.Timestamp operation_time, String IPaddressSpace_string, Long layer, Long flags, Long owner)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
			connection = datastore.open_direct_connection(operating_user);		
		// This form omits name and forwards layer, flags and owner in the same order as the
		// seven-argument form.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).insert(datastore.operating_user_id(), operation_time, IPaddressSpace_string, layer, flags, owner));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}
	
	/**
	 * is_MidRes - Returns true if the string is a MidRes and false if it
	 * isn't.
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Boolean is_MidRes( String operating_user, String IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Boolean retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");

			connection = datastore.open_direct_connection(operating_user);		
			// The result is a Boolean, not a boolean. It is null when the result hash is null, so
			// unboxing it directly can throw NullPointerException.
			result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).is_MidRes(IPaddressSpace_string));

		if( result_hash != null  )
			retval = this.extract_boolean_return(result_hash);

		return(retval);
	}
	
	
	/**
	 * list - A list of the names contained in a IPaddressSpace
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_hid
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable list( String operating_user, Long IPaddressSpace_hid)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// This list takes a space id and lists the names inside it. The no-argument list below
		// lists the spaces themselves.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).list(IPaddressSpace_hid));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}
	
	/**
	 * list - A list of the IPaddressSpaces contained in the NetDB database.
	 * 
	 * @param operating_user
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable list( String operating_user)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Like the other lookups, list() sends no user id.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).list());

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}
	
	
	/**
	 * locked_or_die - Test if an IPaddressSpace record is locked
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param identifier
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void locked_or_die( String operating_user, java.sql.Timestamp operation_time, Long identifier )  throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// this.datastore is the same field as datastore in the other methods. The result is not
		// read, so this method returns normally whatever it holds.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).locked_or_die(this.datastore.operating_user_id(), operation_time, identifier ));
		
		return;
	}
	
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param id
	 * @param object_string
	 * @param new_owner_hid
	 * @param new_owner_name
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, Long id, String object_string, Long new_owner_hid, String new_owner_name, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The eight move overloads take different mixes of record id, object string or name, new
		// owner hid and new owner name. Each forwards the same mix in the same order to
		// DB_IPaddressSpace.move, after the datastore's user id.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, id, object_string, new_owner_hid, new_owner_name, originator_time));

		return;
	}
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param id
	 * @param new_owner_hid
	 * @param new_owner_name
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, Long id, Long new_owner_hid, String new_owner_name, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by id; new owner by both hid and name. Among the six-argument moves, this form
		// and the object-string form below differ only by Long or String in the third slot, so a
		// bare null there does not compile.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, id, new_owner_hid, new_owner_name, originator_time));

		return;
	}
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param object_string
	 * @param new_owner_name
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user,  java.sql.Timestamp operation_time, String object_string, String new_owner_name, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by string; new owner by name only. Both slots are Strings, so swapping them
		// compiles.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, object_string, new_owner_name, originator_time));

		return;
	}
	
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param name
	 * @param new_owner_hid
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, String name, Long new_owner_hid, java.sql.Timestamp originator_time)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by name; new owner by hid. A bare null for name is ambiguous with the Long id
		// form of the same length and does not compile.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, name, new_owner_hid, originator_time));

		return;
	}
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param object_string
	 * @param new_owner_hid
	 * @param new_owner_name
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, String object_string, Long new_owner_hid, String new_owner_name, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by object string; new owner by both hid and name.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, object_string, new_owner_hid, new_owner_name, originator_time));

		return;
	}
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param id
	 * @param name
	 * @param new_owner_name
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, Long id, String name, String new_owner_name, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by id and name; new owner by name only.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, id, name, new_owner_name, originator_time));

		return;
	}
	
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param id
	 * @param new_owner_hid
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, Long id, Long new_owner_hid, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by id alone; new owner by hid alone.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, id, new_owner_hid, originator_time));

		return;
	}
	
	
	/**
	 * move - Changes the owner of an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param id
	 * @param object_string
	 * @param new_owner_hid
	 * @param originator_time
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public void move( String operating_user, java.sql.Timestamp operation_time, Long id, String object_string,  Long new_owner_hid, java.sql.Timestamp originator_time )
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Record by id and object string; new owner by hid only.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).move(datastore.operating_user_id(), operation_time, id, object_string, new_owner_hid, originator_time));

		return;
	}
	
	/**
	 * update - Updates an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param address_hid
	 * @param name
	 * @param parent_hid
	 * @param originator_time
	 * @param address_space
	 * @param new_parent_hid
	 * @param new_owner_hid
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable update( String operating_user, java.sql.Timestamp operation_time, Long address_hid, String name, Long parent_hid, java.sql.Timestamp originator_time, String address_space, Long new_parent_hid, Long new_owner_hid)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The two update overloads place the space string differently. Here name is fourth and
		// address_space seventh; the other form takes address_space fourth and has no name. Both
		// slots are Strings, so moving a call between them needs its arguments reordered by hand.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).update(datastore.operating_user_id(), operation_time, address_hid, name, parent_hid, originator_time, address_space, new_parent_hid, new_owner_hid));

		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}

	
	/**
	 * update - Updates an IPaddressSpace
	 * 
	 * @param operating_user
	 * @param operation_time
	 * @param address_hid
	 * @param address_space
	 * @param parent_hid
	 * @param originator_time
	 * @param new_parent_hid
	 * @param new_owner_hid
	 * @return
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	
	public Hashtable update( String operating_user, java.sql.Timestamp operation_time, Long address_hid, String address_space, Long parent_hid, java.sql.Timestamp originator_time, Long new_parent_hid, Long new_owner_hid)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// This form has no name. DB_IPaddressSpace receives address_space right after address_hid.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).update(datastore.operating_user_id(), operation_time, address_hid, address_space, parent_hid, originator_time, new_parent_hid, new_owner_hid));

		// Returns the "return_value" hash, or null when it is missing or the result hash is null.
		if( result_hash != null && result_hash.get_hash("return_value") != null)
			retval = result_hash.get_hash("return_value");

		return(retval);
	}

	
	/**
	 * validate_join - Checks to see if an IPaddressSpace record can be moved by
	 * joining
	 * 
	 * @param operating_user
	 * @param name
	 * @param source_IPaddressSpace_hid
	 * @param target_IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public void validate_join( String operating_user, String name, Long source_IPaddressSpace_hid, String target_IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The four validate_join forms are (name, source hid, target string), (source string,
		// target string), (string) and (name, hid). validate_join(user, s, null) does not compile,
		// because the Long and String forms both accept null.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).validate_join(name, source_IPaddressSpace_hid, target_IPaddressSpace_string));
		
		return;
	}
	
	/**
	 * validate_join - Checks to see if an IPaddressSpace record can be moved by
	 * joining
	 * 
	 * @param operating_user
	 * @param source_IPaddressSpace_string
	 * @param target_IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public void validate_join( String operating_user, String source_IPaddressSpace_string, String target_IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Validation returns nothing, and the result hash is not read here.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).validate_join(source_IPaddressSpace_string, target_IPaddressSpace_string));
		
		return;
	}

	
	/**
	 * validate_join - Checks to see if an IPaddressSpace record can be moved by
	 * joining
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public void validate_join( String operating_user, String IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The single-string form sends only that space string.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).validate_join(IPaddressSpace_string));
		
		return;
	}
	
	
	/**
	 * validate_join - Checks to see if an IPaddressSpace record can be moved by
	 * joining
	 * 
	 * @param operating_user
	 * @param name
	 * @param IPaddressSpace_hid
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public void validate_join( String operating_user, String name, Long IPaddressSpace_hid)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// The name and id are sent in this order.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).validate_join(name, IPaddressSpace_hid));
		
		return;
	}
	
	
	/**
	 * validate_split - Checks to see if an IPaddressSpace record can be moved
	 * by splitting
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public void validate_split( String operating_user, String IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// validate_split has one form, taking only the space string.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).validate_split(IPaddressSpace_string));
		
		return;
	}
	
	
	/**
	 * verify_or_die - Test if an IPaddressSpace record exists
	 * 
	 * @param operating_user
	 * @param identifier
	 * @param IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public Long verify_or_die( String operating_user, Long identifier, String IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Long retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Sends both the id and the string, and returns the extracted Long, or null when the
		// result hash is null.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).verify_or_die(identifier, IPaddressSpace_string));
		
		if( result_hash != null )
			retval = this.extract_long_return(result_hash);

		return(retval);
	}
	
	
	/**
	 * verify_or_die - Test if a IPaddressSpace record exists
	 * 
	 * @param operating_user
	 * @param IPaddressSpace_string
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public Long verify_or_die( String operating_user, String IPaddressSpace_string)
			throws Exception, No_Datastore_Defined
	{
		Long retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// verify_or_die(user, null) does not compile, because the String and Long overloads both
		// accept a bare null.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).verify_or_die(IPaddressSpace_string));
		
		if( result_hash != null )
			retval = this.extract_long_return(result_hash);

		return(retval);
	}
	
	
	/**
	 * verify_or_die - Test if an IPaddressSpace record exists
	 * 
	 * @param operating_user
	 * @param identifier
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */

	public Long verify_or_die( String operating_user, Long identifier ) 
			throws Exception, No_Datastore_Defined
	{
		Long retval = null;
		Result_Hash result_hash = null;
		
		if( this.datastore == null )
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(operating_user);		
		// Same null rule as the other forms: a null result hash gives null, not an exception.
		result_hash = connection.execute(this.logger(), (new DB_IPaddressSpace()).verify_or_die(identifier));
		
		if( result_hash != null )
			retval = this.extract_long_return(result_hash);

		return(retval);
	}
	
}
