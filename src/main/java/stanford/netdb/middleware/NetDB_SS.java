/*
 * Each public method runs one lookup on a chosen cluster and returns its "return_value" hash.
 * Every method follows the same order: it checks that the inherited datastore is set, opens a
 * direct connection to the named cluster with a second argument of true, and builds the statement
 * from a new DB_SS object. It then runs that statement through the connection with this record's
 * logger and pulls the "return_value" hash out of the Result_Hash. Because the datastore check
 * comes first, a missing datastore fails before any connection is attempted. Each call reassigns
 * the shared connection field.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Adds no state of its own beyond the connection field; the datastore and logger come from
 * NetDB_Record.
 */
public class NetDB_SS extends NetDB_Record {

	private static final long serialVersionUID=1L;
	
	/**
	 * Every method overwrites this before using it, so between calls it holds the connection
	 * opened by whichever method ran last.
	 */
	private NetDB_Connection connection=null;

	/*-----------------------------------------------------------------*/
	/*
	 * Constructor
	 */
	/*-----------------------------------------------------------------*/

	/* Constructor */
	public NetDB_SS (Datastore ds) {
		// The methods below read the inherited datastore field and throw No_Datastore_Defined when
		// it is null, so passing null here only defers the failure to the first call.
		super(ds);
	}
	
	
	/*-----------------------------------------------------------------*/
	/*
	 * Base Stored Procedure Operations
	 */
	/*-----------------------------------------------------------------*/

	public Hashtable<String, Object> get_TXTrecords(String cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		// Checked before the connection is opened, so a record without a datastore fails without
		// touching the connection field.
		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),
			new DB_SS().get_TXTrecords(key,datastore.operating_user_id()));

		/* process the retuuned data */
		Hashtable<String, Object> return_value=null;
		// A null Result_Hash and a result with no "return_value" entry both leave return_value
		// null, so callers cannot tell an empty lookup from a missing result.
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");
		
		// The hash is returned exactly as the Result_Hash gave it; nothing here copies or filters
		// it.
		return (return_value);
	}

	/**
	 * @throws No_Datastore_Defined
	 */
	public Hashtable<String, Object> get_ateams(String  cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		// Same sequence as get_TXTrecords, but the statement is built from the key alone; no
		// operating user id is passed, unlike the TXT, network and node lookups.
		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(), new DB_SS().get_ateams(key));

		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}

	/**
	 * Keyless overload: DB_SS builds the statement with no arguments, so the cluster name is the
	 * only input that changes what runs.
	 */
	public Hashtable<String, Object> get_ateams(String  cluster_name)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_SS().get_ateams());

		/* process the retuned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}
	
	/**
	 * Key-only statement like get_ateams(cluster_name, key); the key reaches DB_SS without any
	 * check here.
	 */
	public Hashtable<String, Object> get_domains(String cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_SS().get_domains(key));
	
		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}

	/**
	 * Key-only variant; the one-argument overload below asks DB_SS for a statement with no key.
	 */
	public Hashtable<String, Object> get_groups(String cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");

		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_SS().get_groups(key));
	
		/* process the retuned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}

	public Hashtable<String, Object> get_groups(String cluster_name)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_SS().get_groups());
		
		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}
	
	/**
	 * Property, value and operator go to DB_SS unchanged and in that order, followed by the
	 * operating user id, so how the three combine into a filter is decided entirely by DB_SS.
	 */
	public Hashtable<String, Object> get_networks(String cluster_name, String property,
						String value, String operator)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),
			new DB_SS().get_networks(property,value,operator,datastore.operating_user_id()));
		
		/* process the retuned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}	

	/**
	 * Same argument order as get_networks: property, value, operator, then the operating user id.
	 */
	public Hashtable<String, Object> get_nodes(String cluster_name, String property,
						String value, String operator)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),
			new DB_SS().get_nodes(property,value,operator,datastore.operating_user_id()));
		
		/* process the retuned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}
	
	/**
	 * Key-only statement; the overload below omits the key.
	 */
	public Hashtable<String, Object> get_users(String cluster_name, String key)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_SS().get_users(key));
		
		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}

	public Hashtable<String, Object> get_users(String cluster_name)
	throws Exception, No_Datastore_Defined {

		Result_Hash result=null;
		DB_Statement  statement=null;

		if (datastore==null)
			throw new No_Datastore_Defined("No datastore has been defined.");
		
		/* open connection */
		connection=datastore.open_direct_connection(cluster_name,true);
		
		/* execute the statement on the database */
		result=connection.execute(this.logger(),new DB_SS().get_users());
		
		/* process the returned data */
		Hashtable<String, Object> return_value=null;
		if ((result != null) && (result.get_hash("return_value") != null))
			return_value = result.get_hash("return_value");

		return (return_value);
	}
}
