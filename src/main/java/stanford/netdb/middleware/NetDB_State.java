/*
 * Each public method runs one state operation on a chosen cluster. Every method checks that the
 * inherited datastore is set, then opens a direct connection to the named cluster through the
 * one-argument open_direct_connection. It then runs a statement built by a new DB_State object
 * through that connection with this record's logger. The listing methods return the "return_value"
 * hash, check_access and verify_or_die return a value extracted from the result, and the rest
 * discard the result. The insert and update overloads differ only in which optional Long and
 * String columns they forward. Every call reassigns the shared connection field.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Many overloads share a name and differ only in Long versus String parameters, so Java picks the
 * target by the static types at the call site.
 */
public class NetDB_State extends NetDB_Record {

	private static final long serialVersionUID=1L;
	
	/**
	 * Replaced at the start of every method, so between calls it refers to the connection from the
	 * most recent call.
	 */
	private NetDB_Connection connection=null;

	/*-----------------------------------------------------------------*/
	/*
	 * Constructor
	 */
	/*-----------------------------------------------------------------*/

	/* Constructor */
	public NetDB_State (Datastore ds) {
		// A null datastore is accepted here and rejected later by each method with
		// No_Datastore_Defined.
		super(ds);
	}
	
	
	/*-----------------------------------------------------------------*/
	/*
	 * Base Stored Procedure Operations
	 */
	/*-----------------------------------------------------------------*/
	
	public Boolean check_access(String cluster_name, Long rid, String operation)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;
		// Stays null when execute returns null, so callers get null rather than false for a
		// missing result.
		Boolean    return_value=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(), new DB_State().check_access(rid,operation));
		// Only a non-null result is handed to the inherited extract_boolean_return.
		if (result != null)
			return_value = extract_boolean_return(result);
			
		/* return the value */
		return (return_value);		
	}

	/**
	 * The operating user id is passed before the key; the result of execute is discarded, so
	 * failures reach the caller only as exceptions.
	 */
	public void delete(String cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().delete(datastore.operating_user_id(),key));
	}

	/**
	 * No value comes back; the caller learns of a refusal only through an exception thrown while
	 * the statement runs, and a normal return means execute completed. No operating user id is
	 * sent, only rid and operation.
	 */
	public void has_access_or_die(String cluster_name, Long rid, String operation)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().has_access_or_die(rid,operation));
	}
	
	/**
	 * The widest insert: the operating user id, key and ark come first, then both Long keys and
	 * both String values, in the same order DB_State receives them.
	 */
	public void insert(String cluster_name, String key, Long ark, Long key1,
			Long key2, String value1, String value2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(), new DB_State().insert(
					datastore.operating_user_id(),key,ark,key1,key2,value1,value2));
		
	}	
	
	/**
	 * Drops key2 from the widest form; the remaining arguments keep their relative order.
	 */
	public void insert(String cluster_name, String key, Long ark, Long key1,
			String value1, String value2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
					datastore.operating_user_id(),key,ark,key1,value1,value2));		
	}
	
	/**
	 * Takes two String values and no Long keys. A call with a literal null in the fourth position
	 * also matches insert(cluster_name, key, rid, key1, value1), so it does not compile unless the
	 * null is cast to Long or String.
	 */
	public void insert(String cluster_name, String key, Long ark,
			String value1, String value2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
					datastore.operating_user_id(),key,ark,value1,value2));		
	}	
	
	/**
	 * A literal null in the fourth position also matches insert(cluster_name, key, rid, key1), so
	 * the caller must cast it to pick this String form.
	 */
	public void insert(String cluster_name, String key, Long ark, String value1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
					datastore.operating_user_id(),key,ark,value1));		
	}	

	/**
	 * Smallest insert: only the operating user id, key and ark reach DB_State.
	 */
	public void insert(String cluster_name, String key, Long ark)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
				datastore.operating_user_id(),key,ark));		
	}	

	/**
	 * The third argument is named rid here but sits in the same place as ark in the other
	 * overloads; it is passed to DB_State in that same position.
	 */
	public void insert(String cluster_name, String key, Long rid,
			Long key1, String value1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
						datastore.operating_user_id(),key,rid,key1,value1));	
		
	}

	/**
	 * Chosen when the fourth argument is statically a Long; a String there selects
	 * insert(cluster_name, key, ark, value1) instead.
	 */
	public void insert(String cluster_name, String key, Long rid, Long key1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
						datastore.operating_user_id(),key,rid,key1));		
	}	
	
	/**
	 * Differs from the seven-argument form only by the missing value2.
	 */
	public void insert(String cluster_name, String key, Long rid, Long key1,
			Long key2, String value1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
						datastore.operating_user_id(),key,rid,key1,key2,value1));		
	}	
	
	/**
	 * All three trailing arguments are Long, which separates this from the five-argument forms
	 * that end in String.
	 */
	public void insert(String cluster_name, String key, Long rid, Long key1, Long key2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().insert(
						datastore.operating_user_id(),key,rid,key1,key2));		
	}	

	/**
	 * Lists by key and rid; a null result or a missing "return_value" entry yields null rather
	 * than an empty table.
	 */
	public Hashtable<String, Object> list(String cluster_name, String key, Long rid)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		result=connection.execute(this.logger(), new DB_State().list(key,rid));
		
		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		/* return value */
		return (return_value);		
	}
	
	/**
	 * Calling this with a literal null rid is ambiguous with list(cluster_name, type), since null
	 * matches both Long and String, so the argument needs a cast.
	 */
	public Hashtable<String, Object> list(String cluster_name, Long rid)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_State().list(rid));	
		
		/* process the retuned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		/* return the result */
		return (return_value);
	}

	/**
	 * No filter: DB_State builds the listing statement with no arguments.
	 */
	public Hashtable<String, Object> list(String cluster_name)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_State().list());		
		
		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		/* return the result */
		return (return_value);
	}	

	/**
	 * Here return_value is declared before the connection opens, but it still ends up null
	 * whenever the result or its "return_value" hash is missing.
	 */
	public Hashtable<String, Object> list(String cluster_name, String type)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;
		Hashtable<String, Object> return_value=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_State().list(type));
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		/* return the result */
		return (return_value);		
	}	
	
	/**
	 * oldkey is forwarded right after key, so the record passes both the new and the previous key.
	 * All optional columns follow in the same order as the widest insert.
	 */
	public void update(String cluster_name, String key, String oldkey, Long ark,
			Long key1, Long key2, String value1, String value2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().update(
							datastore.operating_user_id(),key,oldkey,ark,key1,key2,value1,value2));

	}

	/**
	 * Same as the widest update minus key2.
	 */
	public void update(String cluster_name, String key, String oldkey, Long ark,
			Long key1, String value1, String value2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		connection.execute(this.logger(), new DB_State().update(
									datastore.operating_user_id(),key,oldkey,ark,key1,value1,value2));		
	}

	/**
	 * String-only tail after ark. A literal null in the fifth position also fits
	 * update(cluster_name, key, oldkey, rid, key1), so that argument needs a cast.
	 */
	public void update(String cluster_name, String key, String oldkey, Long ark,
			String value1, String value2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().update(
						datastore.operating_user_id(),key,oldkey,ark,value1,value2));		
	}

	/**
	 * A single String value after ark; with a null fifth argument the call is ambiguous with the
	 * Long key1 form below.
	 */
	public void update(String cluster_name, String key, String oldkey, Long ark,
			String value1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		connection.execute(this.logger(), new DB_State().update(
						datastore.operating_user_id(),key,oldkey,ark,value1));
	}

	/**
	 * Smallest update: only the user id, key, oldkey and ark are sent.
	 */
	public void update(String cluster_name, String key, String oldkey, Long ark)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().update(
				datastore.operating_user_id(),key,oldkey,ark));		
	}
	
	/**
	 * Mirrors insert(cluster_name, key, rid, key1, value1) with oldkey added after key.
	 */
	public void update(String cluster_name, String key, String oldkey, Long rid,
			Long key1, String value1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().update(
				datastore.operating_user_id(),key,oldkey,rid,key1,value1));		
	}

	/**
	 * Selected when the fifth argument is statically a Long.
	 */
	public void update(String cluster_name, String key, String oldkey, Long rid,
			Long key1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
			
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().update(
						datastore.operating_user_id(),key,oldkey,rid,key1));		
	}	
	
	/**
	 * Same as the widest update without value2; a Long sixth argument separates it from the
	 * two-String form.
	 */
	public void update(String cluster_name, String key, String oldkey, Long rid,
			Long key1, Long key2, String value1)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);

		/* execute the statement on the database */
		connection.execute(this.logger(), new DB_State().update(
				datastore.operating_user_id(),key,oldkey,rid,key1,key2,value1));		
	}	
	
	/**
	 * Ends in two Longs and no String values, so its sixth argument's static type decides between
	 * this and the forms that end in String.
	 */
	public void update(String cluster_name, String key, String oldkey, Long rid,
			Long key1, Long key2)
	throws Exception, No_Datastore_Defined {

		DB_Statement statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		connection.execute(this.logger(),new DB_State().update(
				datastore.operating_user_id(),key,oldkey,rid,key1,key2));		
	}	

	/**
	 * Returns null when execute gives no result; otherwise the inherited extract_string_return
	 * supplies the value. Failure to verify can only surface as an exception, since this method
	 * itself never tests the returned string.
	 */
	public String verify_or_die(String cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;
		String     return_value=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_State().verify_or_die(key));
		
		/* extract the result of the request */
		if (result!=null)
			return_value = extract_string_return(result);
		
		/* return the request */
		return (return_value);		
	} 
	
}
