/*
 * Each public method runs one TXT-record operation against a host named by the caller. It first
 * requires a datastore, then opens a direct connection to that host through the datastore and
 * stores it in the shared connection field. It then builds a request with a new DB_TXTrecord and
 * runs it through the connection together with the logger. Methods that change data send the
 * datastore's operating user id and return nothing. Query methods unpack the Result_Hash into a
 * String, a Long or the Hashtable stored under "return_value", and return null when execute gives
 * back nothing.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Uses the datastore field, logger(), extract_string_return and extract_long_return, none of which
 * are declared here, so they come from NetDB_Record or its ancestors.
 */
public class NetDB_TXTrecord extends NetDB_Record {

	private static final long serialVersionUID = 1L;

	/**
	 * Every method replaces this reference with a newly opened connection, so it only ever holds
	 * the connection from the most recent call. Two threads sharing one instance would overwrite
	 * each other's value.
	 */
	private NetDB_Connection connection = null;
	
	/**
	 * The datastore passed here may be null. Every method checks for that itself and throws
	 * No_Datastore_Defined before it touches a connection.
	 */
	public NetDB_TXTrecord(Datastore ds){
		super(ds);
	}
	
	/**
	 * Each admin overload passes its arguments to the DB_TXTrecord.admin overload with the same
	 * shape, in the same order, and inserts the operating user id right after method_type. The
	 * Result_Hash it gets back is never read, so the caller only learns of failure through an
	 * exception.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,Long cmd,String TXTdata,Long comment_id,String mailtexts) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		// The check comes before open_direct_connection, so a missing datastore never causes a
		// connection to be opened.
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		// The operating user id is read from the datastore on each call, not cached, so a change
		// of user on the datastore affects the very next call.
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,cmd,TXTdata,comment_id,mailtexts));
	}
	
	/**
	 * This overload differs from the one before it only in positions six and seven. Here they are
	 * a String and a Long named textid, and there they are two Longs, so the argument types decide
	 * which request is built.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,String TXTdata,Long textid,String mailtexts) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,TXTdata,textid,mailtexts));
	}
	
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,Long cmd,String TXTdata) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,cmd,TXTdata));
	}
	
	/**
	 * A call such as admin(h, m, ts, id, null) will not compile, because null fits both this
	 * String overload and the Long ref_id overload below. Cast the null to choose one.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,String TXTdata) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,TXTdata));
	}
	
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id));
	}
	
	/**
	 * The fifth argument is a Long here and a String in the overload above, and Java chooses
	 * between them by its static type.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,Long ref_id) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,ref_id));
	}
	
	/**
	 * The last two arguments are both Strings, which separates this overload from the following
	 * one, whose last argument is a Long comment_id.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,String TXTdata,String mailtexts) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,TXTdata,mailtexts));
	}
	
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,String TXTdata,Long comment_id) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,TXTdata,comment_id));
	}
	
	/**
	 * The Long arguments come in the order cmd, comment_id, id, unlike most other overloads, which
	 * start with id. Swapping them compiles without complaint and sends the values to the wrong
	 * positions.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long cmd,Long comment_id,Long id,String TXTdata) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,cmd,comment_id,id,TXTdata));
	}
	
	/**
	 * Here three Longs follow the timestamp in the order cmd, comment_id, id. An admin overload
	 * with the order id, cmd, TXTdata must therefore have a String in fourth place to be told
	 * apart from this one.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long cmd,Long comment_id,Long id) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,cmd,comment_id,id));
	}
	
	/**
	 * This overload and the next share the prefix (id, comment_id, TXTdata). Only the type of the
	 * final argument chooses between them: a String mailtext here, a Long cmd below.
	 */
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,Long comment_id,String TXTdata,String mailtext) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,comment_id,TXTdata,mailtext));
	}
	
	public void admin(String host,String method_type,Timestamp dataset_timestamp,Long id,Long comment_id,String TXTdata,Long cmd) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().admin(method_type,datastore.operating_user_id(),dataset_timestamp,id,comment_id,TXTdata,cmd));
	}

	/**
	 * The dataset timestamp is forwarded with the record id to the delete request. As with the
	 * other void methods, the result is discarded.
	 */
	public void delete(String host,Timestamp dataset_timestamp,Long TXTxrecordsid) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().delete(datastore.operating_user_id(),dataset_timestamp,TXTxrecordsid));
	}
	
	/**
	 * Returns null when execute returns null. Otherwise it returns whatever extract_string_return
	 * pulls from the Result_Hash.
	 */
	public String handle(String host,Long TXTxrecordsid) throws Exception, No_Datastore_Defined{
		String results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		// The assignment inside the condition keeps extract_string_return from being called on a
		// null result.
		if((retval = connection.execute(logger(),new DB_TXTrecord().handle(TXTxrecordsid))) != null)results = extract_string_return(retval);
	
		return results;
	}
	
	/**
	 * The map comes back without a type parameter. Callers must cast its values and can get null
	 * either when execute returns null or when "return_value" is absent.
	 */
	public Hashtable info(String host,Long TXTxrecordsid) throws Exception, No_Datastore_Defined{
		Hashtable results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().info(TXTxrecordsid))) != null){
			// get_hash is called twice for the same key. Assigning its value directly would give
			// the same result, because a missing key already leaves results null.
			if(retval.get_hash("return_value") != null){
				results = retval.get_hash("return_value");
			}
		}
	
		return results;
	}
	
	/**
	 * This overload passes a mailtext as well as the handle. The two-argument overload below sends
	 * only the handle, and both read the same "return_value" hash.
	 */
	public Hashtable insert(String host,String TXTxrecords_handle,String mailtext) throws Exception, No_Datastore_Defined{
		Hashtable results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().insert(datastore.operating_user_id(),TXTxrecords_handle,mailtext))) != null){
			if(retval.get_hash("return_value") != null){
				results = retval.get_hash("return_value");
			}
		}
	
		return results;
	}
	
	public Hashtable insert(String host, String handle) throws Exception, No_Datastore_Defined{
		Hashtable results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().insert(datastore.operating_user_id(),handle))) != null){
			if(retval.get_hash("return_value") != null){
				results = retval.get_hash("return_value");
			}
		}
	
		return results;
	}
	
	
	/**
	 * Unlike unlock_record and locked_or_die, this takes no dataset timestamp. It returns the
	 * "return_value" hash from the lock request, or null.
	 */
	public Hashtable lock_record(String host,Long TXTxrecordsid) throws Exception, No_Datastore_Defined{
		Hashtable results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().lock_record(datastore.operating_user_id(),TXTxrecordsid))) != null){
			if(retval.get_hash("return_value") != null){
				results = retval.get_hash("return_value");
			}
		}
	
		return results;
	}
	
	/**
	 * Nothing is returned, so any failure of the lock check can only reach the caller as an
	 * exception from execute.
	 */
	public void locked_or_die(String host,Timestamp dataset_timestamp,Long TXTxrecordsid) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().locked_or_die(datastore.operating_user_id(),dataset_timestamp,TXTxrecordsid));
	}

	/**
	 * This takes the same three values as locked_or_die: the operating user, the dataset timestamp
	 * and the record id.
	 */
	public void unlock_record(String host,Timestamp dataset_timestamp,Long TXTxrecordsid) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().unlock_record(datastore.operating_user_id(),dataset_timestamp,TXTxrecordsid));
	}
	
	/**
	 * The mailtext variant. The three-argument update below sends only the user, the timestamp and
	 * the record id.
	 */
	public void update(String host,Timestamp dataset_timestamp,Long TXTxrecordsid,String mailtext) throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().update(datastore.operating_user_id(),dataset_timestamp,TXTxrecordsid,mailtext));
	}
	
	public void update(String host,Timestamp dataset_timestamp,Long TXTxrecordsid)throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().update(datastore.operating_user_id(),dataset_timestamp,TXTxrecordsid));
	}
	
	/**
	 * Takes no timestamp and returns nothing. It forwards only the operating user id and the
	 * record id.
	 */
	public void verify_and_log(String host,Long TXTxrecordsid)throws Exception, No_Datastore_Defined{
		Result_Hash results = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		results = connection.execute(logger(),new DB_TXTrecord().verify_and_log(datastore.operating_user_id(),TXTxrecordsid));
	}
	
	/**
	 * Each verify_or_die overload returns the Long that extract_long_return takes from the result,
	 * or null when execute returns null. This one checks the id together with a handle, and it
	 * does not send the operating user id.
	 */
	public Long verify_or_die(String host,Long TXTxrecordsid,String handle)throws Exception, No_Datastore_Defined{
		Long results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().verify_or_die(TXTxrecordsid,handle))) != null){
			results = extract_long_return(retval);
		}
	
		return results;
	}
	
	/**
	 * A literal null as the second argument would be ambiguous between this String overload and
	 * the Long overload further down. Cast it to pick one.
	 */
	public Long verify_or_die(String host,String mailtext)throws Exception, No_Datastore_Defined{
		Long results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().verify_or_die(mailtext))) != null){
			results = extract_long_return(retval);
		}
	
		return results;
	}
	
	/**
	 * Builds a request with no arguments, so only the host selects which data is verified.
	 */
	public Long verify_or_die(String host)throws Exception, No_Datastore_Defined{
		Long results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().verify_or_die())) != null){
			results = extract_long_return(retval);
		}
	
		return results;
	}
	
	/**
	 * Takes only the record id. It differs from the String overload above only by parameter type.
	 */
	public Long verify_or_die(String host,Long TXTxrecordsid)throws Exception, No_Datastore_Defined{
		Long results = null;
		Result_Hash retval = null;
		
		if(datastore == null)throw new No_Datastore_Defined("No datastore has been defined.");
		
		connection = datastore.open_direct_connection(host);
		
		if((retval = connection.execute(logger(),new DB_TXTrecord().verify_or_die(TXTxrecordsid))) != null){
			results = extract_long_return(retval);
		}
	
		return results;
	}
	
}
