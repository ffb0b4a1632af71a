package stanford.netdb.middleware;

import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.DATE;
import oracle.sql.TIMESTAMP;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.util.Property;
import stanford.netdb.util.TZ_Timestamp;

/**
 * This class allows for executing repeatable transactions as a logically
 * consistant group of SQL calls.  It manages database cursors and closes and/or 
 * flushes them appropriately.  In short we make a NetDB_Connection for each 
 * client session.
 * 
 */
public class NetDB_Connection {

	// constants and other variables used for accessing the HashTable objects 
	// that we return
	protected final static String COLUMN_NAMES_KEY = "column_names";
	protected final static String RESULT_KEY = "resultSet";

	private static Calendar calendar = null;
	/**
	 * This value is shared by every connection. An empty schema leaves the session schema
	 * unchanged.
	 */
	private static String db_schema = "";

	private Session_ID session_id = null;  
	// session id helps us track queries and report errors
	private Integer transaction_id = null;
	// transaction id helps differentiate queries for the same session
	private Connection con = null;   // point to the database connection
	private Boolean is_search_connection = false;
	private int MAX_ATTEMPTS_TO_OPEN_DB_CONNECTION = 10;  
	// number of attempts our middle ware will wait for a DB connection initially

	// JDBC properties
	private String              db_url;
	private java.util.Properties db_props;

	// Statement management properties
	protected static Hashtable<Integer, Statement> active_statements = new Hashtable<Integer, Statement>();  // hash table of all open statements.
	/**
	 * The values are logged_session_id(false) strings, used when logging cancels.
	 */
	protected static Hashtable<Integer, String> stmt_to_transaction_id = new Hashtable<Integer, String>();
	protected static Integer terminating_active = 0;

	// Public methods **************************************************************************************************

	public NetDB_Connection (String db_url, Properties db_props) {

		this.db_url   = db_url;
		this.db_props = db_props;
	}

	public static String db_schema() {
		return db_schema;
	}

	public static void db_schema(String schema) {
		db_schema = schema.trim();
	}

	public Session_ID session_id() {
		return session_id;
	}

	public void session_id(Session_ID session_id) {
		this.session_id = session_id;
	}

	protected Integer transaction_id() {
		return transaction_id;
	}

	protected void transaction_id(Integer transaction_id) {
		this.transaction_id = transaction_id;
	}

	protected Boolean is_search_connection() {
		return is_search_connection;
	}

	protected void is_search_connection(Boolean is_search_connection) {
		this.is_search_connection = is_search_connection;
	}

	protected String logged_session_id() {
		return logged_session_id(true);
	}

	/**
	 * With no session and transaction 7, this gives "null session_id-7".
	 */
	protected String logged_session_id(Boolean full_id) {
		String id = "null session_id";

		if(session_id != null) {
			id = session_id.toString(full_id); 
		}

		if (transaction_id != null) {
			id += "-" + transaction_id;
		}

		return id;
	}

	private Boolean isValid() {
		try {
			if (con != null) {
				// Waits up to 5 seconds. A missing connection or any exception counts as invalid.
				return con.isValid(5);
			} 
		} catch (Exception e) {
			Exception_Formatter.log_ignored_exception(e);
		}
		return false;        
	}

	/**
	 * Returns the database connection to the pool.
	 */
	public void release() throws SQLException {
		if (con != null) {
			NetDB_Connection_Pool.return_connection(con);
			// Cleared so this object never uses a connection it has returned to the pool; execute
			// will fetch a new one.
			con = null;
		}
	}

	/**
	 * done - commit transactions
	 * @throws SQLException 
	 */
	public void commit(Logger logger) throws SQLException {
		if (   con            == null){return;}
		logger.finer(log_message(con, "COMMITTING"));

		try {
			con.commit();
		} catch(Exception e) {
			// If the rollback itself throws, that exception propagates instead of the commit
			// failure.
			rollback(logger);
			throw e;
		}
	}

	/**
	 * done - Rollback the transaction
	 */
	public void rollback(Logger logger) throws SQLException {

		if (   con            == null){return;}
		if (   transaction_id == null){return;}
		if (   transaction_id == -1  ){return;}

		logger.finer(log_message(con, "ROLLING BACK"));

		try {
			con.rollback();
		} catch (Exception e) {
			// If the DB call failed, then the connection is likely to be in a bad state,
			// so don't hang on to the connection.
			NetDB_Connection_Pool.purge_connection(con);
			// Cleared so the next execute pulls a fresh connection instead of reusing the purged
			// one.
			con = null;
			throw e;
		}

		// -1 marks the transaction as rolled back, so further rollbacks return early.
		transaction_id = -1;
	}

	/**
	 * Executes the given statement and returns the hash built from its result.
	 */
	public Result_Hash execute (Logger logger, DB_Statement statement) throws Exception, SQLException {

		int type = statement.get_type();
		Result_Hash func_return = (Result_Hash) null;
		Statement j_statement = null;

		try {

			// Pull the connection from the pool
			int current_attempt = MAX_ATTEMPTS_TO_OPEN_DB_CONNECTION;

			if((con == null) || (con.isClosed())) {
				current_attempt = 0;
			}

			while (current_attempt < MAX_ATTEMPTS_TO_OPEN_DB_CONNECTION){			   
				try {
					con = NetDB_Connection_Pool.get_connection(db_url, db_props, is_search_connection);
					// Setting the counter to the maximum ends the loop after a successful get.
					current_attempt = MAX_ATTEMPTS_TO_OPEN_DB_CONNECTION;
				} catch (SQLRecoverableException e){
					if(    e.getMessage().contains("minus one") 
							&& current_attempt < MAX_ATTEMPTS_TO_OPEN_DB_CONNECTION){
						logger.info(log_message(e.getMessage() + " on attempt: " + current_attempt + ".  Retrying."));
						Thread.sleep(500);								// wait half a second before retrying

						++current_attempt;
					} else {
						throw e;
					}
				}
			}

			if (con == null){
				String no_connection_message = "A connection has not been opened to the database.";
				logger.severe(no_connection_message);
				throw new Exception(no_connection_message);
			}

			j_statement = con.createStatement();
			// This one-second limit only covers the setup statements issued on j_statement here.
			// The queries themselves run on their own statements with their own timeouts.
			j_statement.setQueryTimeout(1);

			//Set current schema as needed
			if(db_schema != null && db_schema.length() > 0) {
				j_statement.execute("ALTER SESSION SET CURRENT_SCHEMA=" + db_schema);
			}

			// save session ID to database, to help track queries
			try {
				// Single quotes are doubled so the session id cannot end the SQL string literal. A
				// failure here is only logged and does not stop the call.
				j_statement.execute("{ call dbms_application_info.set_client_info('" + logged_session_id(false).replace("'", "''") + "') }");
			} catch (Exception e) {
				logger.finest(log_message(con, "Failed to save session id to database.\n" + e.getMessage()));
			}

			// done - based on the statement type, run the requested statement
			switch (type) {
			// Type 1 is a query. Types 2 and 3 are procedure calls, and type 2 also returns a
			// value in parameter 1.
			case 1  : func_return = select(logger, statement, "XXX: statement id"); break;
			case 2  : 
			case 3  : func_return = stored_procedure(logger, statement) ; break;
			default : throw new Exception("Unknown DB_Statement type '" + type + "'");
			}

		} catch (Exception e) {

			// For error codes 2393 and 2399, sql_session_timeout throws its own exception. That
			// exception leaves this block immediately, and the lines below, including the
			// rollback, do not run.
			if (e instanceof SQLException) {
				// Session timeouts are reported with a readable message
				sql_session_timeout(func_return, ((SQLException) e).getErrorCode());
			}
			String message = e.getMessage();

			if (message == null) {
				message = "";
			}

			// Strips only a leading "ORA-nnnnn:" and the one character after it. For example,
			// "ORA-20001: bad name" becomes "bad name".
			String clean_message = message.replaceAll("^ORA-\\d+:.", "");  // remove error number prefix

			if(Property.fetch_as_Boolean("rmi.log_all_exceptions", "false")) {
				logger.info(log_message(Exception_Formatter.stack_trace(e)));
			}

			// Does nothing when transaction_id is null or -1.
			rollback(logger);

			throw new Exception(clean_message);

		} finally {
			// Close the SQL statement.
			try {
				if (j_statement != null) {
					j_statement.close();
					sql_timing(con, logger, "statement closed : execute (...)");
				}
			} catch (Exception e) {
				Exception_Formatter.log_ignored_exception(e);
			}
		}

		// return hash we built
		return func_return;
	}

	// Private methods **************************************************************************************************

	/**
	 * Builds a result hash from the SQL select output.
	 * The SQL logged column names can be found in the return hash at the COLUMN_NAMES_KEY.
	 * The rows are returned under the RESULT_KEY. 
	 * 
	 */
	private Result_Hash select (Logger logger, DB_Statement statement, String statement_id) throws Exception, SQLException {

		Integer fetch_size = Property.fetch_as_Integer("database.fetch_size.select", "500");
		Result_Hash   func_return = new Result_Hash();
		ResultSet c_result_set = null;
		Vector        values = new Vector();

		Statement j_statement = null;
		Integer statement_timeout = DB_Statement.statement_timeout(DB_Statement.STATEMENT_TYPE.READ);
		j_statement = con.createStatement();
		j_statement.setQueryTimeout(statement_timeout);
		add_active_statement(j_statement, con);
		long t1 = Calendar.getInstance().getTime().getTime();

		try {
			//Set current schema as needed
			if(db_schema != null && db_schema.length() > 0) {
				j_statement.execute("ALTER SESSION SET CURRENT_SCHEMA=" + db_schema);
			}

			int queryAttempt = 1;
			int maxCallAttempts = DB_Statement.statement_max_tries(DB_Statement.STATEMENT_TYPE.READ);

			while(queryAttempt <= maxCallAttempts) {

				// done- run SQL and log sql and response if debug flag is set
				if(logger.getLevel().intValue() <= Level.INFO.intValue()) {
					String message = statement.toString();
					if(message != null && message.length() > 0) {
						logger.fine(log_message(con, message));
					}
				}
				try{
					c_result_set = j_statement.executeQuery(statement.get_SQL(db_schema));
				}catch (SQLException e){
					if(queryAttempt == maxCallAttempts){
						if(e.getErrorCode() == 1013){
							throw new Exception("Unable to complete transaction.  Query timed out after "+maxCallAttempts+" attempts.",e);
						}else{
							throw e;
						}
					}else if (e.getErrorCode() == 1013) {
						logger.fine(log_message(con,"ORA-01013. Query timed out after " 
								+ j_statement.getQueryTimeout() + " seconds. Attempting call again. (Attempt number: " 
								+ " " + (queryAttempt) + ")"));
						// Each timeout retry adds the base timeout again. With a base of 30 s, the
						// attempts get 30, 60 and 90 s. Only ORA-01013 is retried; on the last
						// attempt it is wrapped with a readable message.
						j_statement.setQueryTimeout(j_statement.getQueryTimeout() + statement_timeout);

						queryAttempt++;
					}else{
						throw e;
					}
					continue;
				}
				break;
			}

			sql_timing(con, logger, "SQL completed : select (...)");

			// done- determine size, metadata, and typename of all resulting columns
			try {
				// The fetch size is only a hint, so a refusal is logged and the query goes on.
				c_result_set.setFetchSize(fetch_size);
			} catch (Exception e) {
				logger.info(log_message(con, "Failed to change fetch size to " + fetch_size + ": " + e.getMessage()));
			}

			c_result_set.getWarnings();
			ResultSetMetaData metadata      = c_result_set.getMetaData();

			// done- build array of column names for metadata
			Vector column_names = new Vector(metadata.getColumnCount());

			// JDBC columns are numbered from 1, and the name vector from 0.
			for(int i = 0; i < metadata.getColumnCount(); i++) {

				// feed vector of column names we extracted
				column_names.addElement(metadata.getColumnName(i + 1));

			}

			// done- put vector of column names into return hash
			func_return.put_vector(COLUMN_NAMES_KEY, column_names);

			// done- build array of column types and nesting info
			int    result_set_found = 0;  
			int    columns          = metadata.getColumnCount();
			Vector table_rows       = new Vector();

			Integer rows_processed = 0;

			// done- add all rows of returned table to data hash
			func_return.put_vector(RESULT_KEY, table_rows);

			// done- populate return hash with result table
			while(c_result_set.next()) {

				rows_processed++;

				// Each table row is a vector of columns values.
				Vector table_columns = new Vector();

				// For the data in this row, put vector in the hash.
				table_rows.addElement(table_columns);

				// pick column by index and determine type
				for(int j = 1; j <= columns; j++) {

					// done- extract the value for this cell and saves it in an object
					Object column_value = c_result_set.getObject(j);

					// A cursor column becomes a child Result_Hash built by generic_picker. The
					// cursor is closed even if that fails.
					if(column_value instanceof ResultSet) {

						try {

							// done- if object is a nested result set, treat accordingly
							result_set_found = 0;

							// recursively obtain output of nested query
							Result_Hash child = new Result_Hash ();

							// add nested table
							generic_picker(logger, (ResultSet) column_value, child, fetch_size);

							// add nested table to this row
							table_columns.addElement(child);

						} finally {
							try {
								((ResultSet) column_value).close();
								sql_timing(con, logger, "result set closed : select (...)");
							} catch (Exception e) {
								Exception_Formatter.log_ignored_exception(e);
							}
						}

					} else {

						// done- other object types pass straight to client as serializables...
						Object serializable_object = column_value;                    // assume already serlializable

						// Oracle TIMESTAMP values become TZ_Timestamp. All other values are stored
						// as returned.
						if(column_value instanceof TIMESTAMP) {                       // convert TIMESTAMPs
							java.sql.Timestamp time_out = ((TIMESTAMP) column_value).timestampValue();
							serializable_object = new TZ_Timestamp(time_out);
						}

						table_columns.addElement(serializable_object);                // store all in the table row
					}

				}

			}

			logger.finest(log_message(rows_processed + " rows processed."));

			// done- package metadata for client if nested results found
			if(result_set_found != 0) {
				func_return.put_object("metadata", metadata);
			}

		} finally {
			// close the statement.
			remove_active_statement(j_statement);
			try {
				j_statement.close();
				sql_timing(con, logger, "select statement closed : select (...)");
			} catch (Exception e) {
				Exception_Formatter.log_ignored_exception(e);
			}
		}

		// return hash we built
		return func_return;
	}  

	// Execution methods *****************************************************************************************************

	/**
	 * Executes the stored Stored Procedure
	 * @return the out going result.
	 * @throws Exception, SQLException
	 */
	public Result_Hash stored_procedure (Logger logger, DB_Statement  statement) throws Exception, SQLException{

		Integer           fetch_size          = Property.fetch_as_Integer("database.fetch_size.procedure", "100");
		PreparedStatement stored_statement    = null;
		CallableStatement callable_statement  = null;
		Result_Hash       func_return         = new Result_Hash();
		int               statement_type      = statement.get_type();
		// currentTimeout grows by the base on every attempt. With a base of 10 s, attempts 1, 2
		// and 3 run with 10, 20 and 30 s.
		Integer           statement_timeout   = statement.statement_timeout();
		Integer           currentTimeout      = statement_timeout;
		long t1 = 0;

		Object[] bind_values = statement.get_values();

		try { // Finally will clean up

			// done- create prepared statement
			int queryAttempt = 1;
			int maxCallAttempts = statement.statement_max_tries();

			while(queryAttempt <= maxCallAttempts) {

				// type 2 statements are called with a return value in parameter 1
				if(statement_type == 2) {
					stored_statement = con.prepareCall(statement.get_SQL(db_schema));
					callable_statement = (CallableStatement) stored_statement;
				} else {
					stored_statement = con.prepareStatement(statement.get_SQL(db_schema));
				}

				stored_statement.setQueryTimeout(currentTimeout);
				currentTimeout = currentTimeout + statement_timeout;

				add_active_statement(stored_statement, con);
				add_active_statement(callable_statement, con);

				// done- bind placeholders

				if(bind_values == null) {
					bind_values = new Object[0];
				}

				for (int i=0;i<bind_values.length;i++) {

					// Java null is rejected. An SQL NULL has to be passed as a Null value (see
					// set_parameter_value).
					if(bind_values[i]==null) { // null bind values not supported
						throw new Exception("NetDB_Connection::callDB (...) values[" + i + "] (" + statement.get_parameter_name(i) + ") is null");           // allows for only one bad param retrun to client
					} 

					// OutParams are registered as out parameters; an initial value, if any, is bound as well.
					if(bind_values[i] instanceof OutParam) {

						OutParam out_param = (OutParam)(bind_values[i]);

						// JDBC parameters are numbered from 1, so value i binds to position i + 1.
						callable_statement.registerOutParameter(i + 1, out_param.get_type());

						if(out_param.has_initial_value() == true) {
							set_parameter_value(stored_statement, i+1, out_param.initial_value());
						}

					} else {
						set_parameter_value(stored_statement, i+1, bind_values[i]);
					}
				}

				// done- execute the DB call recording time in mSec
				t1 = time();

				if(logger.getLevel().intValue() <= Level.INFO.intValue()) {
					String message = statement.toString();
					// login calls are logged at info level
					if (message.contains("NetDB_User.login") == true) {
						logger.info(log_message(con, message));
					} else {
						logger.fine(log_message(con, message));
					}
				}
				
				try {
					stored_statement.execute();
				}catch (SQLException e){
					// Unregistered before a retry or a throw, so a cancel sweep skips the failed
					// statement.
					remove_active_statement(stored_statement);
					remove_active_statement(callable_statement);
					if(queryAttempt == maxCallAttempts){
						if(e.getErrorCode() == 1013){
							throw new Exception("Unable to complete transaction.  Query timed out after "+maxCallAttempts+" attempts.",e);
						}else{
							throw e;
						}
					}else if (e.getErrorCode() == 1013) {
						logger.fine(log_message(con,"ORA-01013. Query timed out after " 
								+ stored_statement.getQueryTimeout() + " seconds. Attempting call again. (Attempt number: " 
								+ " " + (queryAttempt) + ")"));
						stored_statement.setQueryTimeout(stored_statement.getQueryTimeout() + currentTimeout);
					}else if(e.getErrorCode() == 8177) {
						logger.finest(log_message(con,"ORA-08177. Attempting call again. (Attempt number: " 
								+  (queryAttempt) + ")"));
					}else {
						throw e;
					}
					queryAttempt++;
					continue;
				}
				break;
			}

			sql_timing(con, logger, "SQL completed : stored_procedure (...)");

			// done- parse output cursor (if this is a function call)
			if(statement_type == 2) {
				// Parameter 1 holds the function result. A cursor is expanded by generic_picker;
				// any other value is stored under "return_value".
				Object return_value = callable_statement.getObject(1);
				ResultSet c_result_set = null;
				try {
					try {
						c_result_set = (ResultSet) callable_statement.getObject(1);
						generic_picker(logger, c_result_set, func_return, fetch_size);
					} catch (ClassCastException e) {
						//this is acceptable, not a cursor
						func_return.put_object("return_value", return_value);
					}
				} finally {
					try {
						if(c_result_set != null) {
							c_result_set.close();
							sql_timing(con, logger, "result set closed : stored_procedure (...)");
						}
					} catch (Exception e) {
						Exception_Formatter.log_ignored_exception(e);
					}              
				}
			}		

			// done- get values for all INPUT/OUTPUT parameters defined by OutParam
			if(bind_values != null) {

				// Reset to -1 here; nothing in this method sets it again.
				statement.last_out_param_found = -1;

				// Out values replace their OutParam entries in bind_values.
				for(int i=0; i<bind_values.length; i++) {
					if(bind_values[i] instanceof OutParam) {

						switch(((OutParam) (bind_values[i])).get_type()) {
						case java.sql.Types.VARCHAR:    bind_values[i] = callable_statement.getString(i+1); break;
						// Integer-like out types are all read as Long.
						case java.sql.Types.INTEGER:    bind_values[i] = callable_statement.getLong(i+1); break;
						case java.sql.Types.TINYINT:    bind_values[i] = callable_statement.getLong(i+1); break;
						case java.sql.Types.NUMERIC:    bind_values[i] = callable_statement.getLong(i+1); break;
						case java.sql.Types.BIT:        bind_values[i] = callable_statement.getBoolean(i+1); break;
						case java.sql.Types.TIMESTAMP:  bind_values[i] = callable_statement.getTimestamp(i+1); break;
						// Cursor out parameters keep their OutParam entry.
						case -10:                       break; // Oracle cursor, multi results sets supported
						default: throw new Exception("Unsupported Out Parameter type.");

						}
					}
				}
			}

		} catch (SQLException e) {

			// Codes 2393 and 2399 throw from inside sql_session_timeout. For every other code, the
			// messages of the whole chained exception list are joined with no separator.
			if(sql_session_timeout(func_return, e.getErrorCode()) == false) {

				String sql_exception_message = "";
				SQLException processing_exception = e;

				do {
					logger.finest(log_message(con, "SQLException encountered: " + processing_exception.getMessage().trim()));
					String message = processing_exception.getMessage().trim();
					if(message.startsWith("ORA")) {
						int start_index = message.indexOf(":");
						int end_index = message.indexOf("\n");
						if(end_index < 0) {
							end_index = message.length();
						}
						message = message.substring(start_index + 2 , end_index);
					}
					sql_exception_message += message;
				} while((processing_exception = processing_exception.getNextException()) != null);

				throw new Exception(sql_exception_message);

			}

		} catch (Exception e) {
			logger.finest(log_message(con, "Exception encountered:\n" + Exception_Formatter.stack_trace(e)));
			throw e;

		} finally {

			// Unregistered before closing, as in select.
			remove_active_statement(stored_statement);
			remove_active_statement(callable_statement);

			// Close JDBC statements
			try {
				if(stored_statement != null) {
					stored_statement.close();
					sql_timing(con, logger, "prepared statement closed : stored_procedure (...)");
				}
			} catch(Exception e) {
				Exception_Formatter.log_ignored_exception(e);
			}

			try {
				if(callable_statement != null) {
					callable_statement.close();
					sql_timing(con, logger, "callable statement closed : stored_procedure (...)");
				}
			} catch(Exception e) {
				Exception_Formatter.log_ignored_exception(e);
			}
		}

		// return hash we built
		return func_return;
	}  

	private void set_parameter_value(PreparedStatement stored_statement, int index, Object bind_value) throws Exception, SQLException {

		if (bind_value instanceof Null) {
			stored_statement.setNull(index, ((Null) bind_value).getType());
		} else if (bind_value instanceof java.lang.String) {
			stored_statement.setString(index,(String) bind_value);
		} else if (bind_value instanceof java.lang.Integer) {
			stored_statement.setInt(index, (Integer) bind_value);
		} else if (bind_value instanceof Long) {
			stored_statement.setLong(index, (Long) bind_value);
		} else if (bind_value instanceof Boolean) {
			stored_statement.setBoolean(index, (Boolean) bind_value);
		} else if (bind_value instanceof BigInteger) {
			// A BigInteger is bound as its decimal string, so values beyond the range of long keep
			// all their digits.
			stored_statement.setString(index, ((BigInteger) bind_value).toString());
		} else if (bind_value instanceof java.lang.Short) {
			stored_statement.setShort(index, (Short) bind_value);
		} else if (bind_value instanceof java.sql.Timestamp) {
			stored_statement.setTimestamp(index, ((java.sql.Timestamp) bind_value));
		} else if (bind_value instanceof TZ_Timestamp) {
			Calendar zone_calendar = Calendar.getInstance(TimeZone.getTimeZone(((TZ_Timestamp) bind_value).time_zone()));
			// The calendar carries the value's own time zone into the bind.
			stored_statement.setTimestamp(index, ((TZ_Timestamp) bind_value), zone_calendar);  // allow the java time zone to be set
		} else if (bind_value instanceof List) {

			// Every element must be a String, because toArray into a String[] rejects other types.
			String [] array_values = (String[]) ((List)bind_value).toArray(new String[((List)bind_value).size()]);
			ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor( "NETDB.VARCHAR_ARRAY", con );
			stored_statement.setArray(index, new ARRAY( descriptor, con, array_values));

		} else {
			// Callers reject null before calling, so the getClass call here always has a value.
			throw new Exception("Unsupported SQL type [" + bind_value.getClass().getName() + "]");
		}

	}

	/**
	 * Generic Picker
	 * Builds a tree of result hashes under "return_value" from a result set with
	 * TYPE, KEY, HASH_LEVEL and VALUE_* columns.
	 * 
	 */
	public void generic_picker (Logger logger, ResultSet c_result_set, Result_Hash func_return, Integer fetch_size) throws SQLException {

		// With no result set, nothing is added, not even "return_value".
		if(c_result_set == null) { return; }

		ResultSetMetaData metadata      = c_result_set.getMetaData();
		int columns = metadata.getColumnCount();
		String[] column_names = new String[columns];

		for(int i = 0; i < columns; i ++) {
			column_names[i] = metadata.getColumnName(i +1).trim();
		}

		Boolean has_non_standard_columns = false;
		int recusive_offset = 0;

		// The standard layout is exactly these 7 columns in this order. Any other set or order
		// treats the columns beyond the standard ones as extra data, copied under lowercase names.
		if(!(columns == 7 &&
				"TYPE".equals         (column_names[0]) &&
				"KEY".equals          (column_names[1]) &&
				"HASH_LEVEL".equals   (column_names[2]) &&
				"VALUE_TYPE".equals   (column_names[3]) &&
				"VALUE_STRING".equals (column_names[4]) &&
				"VALUE_TIMESTAMP".equals(column_names[5]) &&
				"VALUE_INT".equals    (column_names[6]))) {
			has_non_standard_columns = true;
		}

		// Create the return hash, and store it as the 
		//   value of the "return_value" key in the passed in return hash
		if(func_return.get("return_value") == null) {
			func_return.put_hash("return_value", new Result_Hash());
		}

		// Create a stack Like Structure for keeping the tree structure
		Vector hash_stack  = new Vector();
		Result_Hash rv = func_return.get_hash("return_value");
		int last_row_hash_key = 0;

		hash_stack.addElement(rv);

		try {
			c_result_set.setFetchSize(fetch_size);
		} catch (Exception e) {
			logger.info(log_message(con, "Failed to change fetch size to " + fetch_size + ": " + e.getMessage()));
		}

		Integer rows_processed = 0;

		// done- populate return hash with result table
		while(c_result_set != null && c_result_set.next()) {

			rows_processed++;

			String type = c_result_set.getString("TYPE");

			// "data" rows open a new hash. "key" rows set one value on the hash opened most
			// recently.
			if("data".equals(type)) {

				String key = c_result_set.getString("KEY");

				int parent_hash_level = c_result_set.getInt("HASH_LEVEL");

				// HASH_LEVEL values are shifted so the first level seen maps onto the root. With
				// only the root on the stack, a first row at level 3 gives an offset of 3 - 0 = 3
				// and lands at level 0. A later row at level 4 with a stack of 2 gives 4 - 1 = 3
				// and lands at level 1.
				if (parent_hash_level >= hash_stack.size()) {     // adjust for level offset
					recusive_offset = parent_hash_level - (hash_stack.size() - 1);
				}
				parent_hash_level = parent_hash_level - recusive_offset;

				// A level that shifts to -1 opens no hash, and rv stays the previous one. Its
				// extra columns are written into func_return itself (see
				// process_nonstandard_columns).
				if(parent_hash_level > -1) {

					Result_Hash parent_hash = (Result_Hash) (hash_stack.elementAt(parent_hash_level));

					rv =  new Result_Hash();

					parent_hash.put_hash(key, rv);

					// hash_stack[n] always holds the hash most recently opened at level n. A new
					// hash at level n+1 either extends the stack or replaces the earlier one at
					// that depth, so later rows attach under the newest parent.
					if(hash_stack.size() == (parent_hash_level + 1)) {
						hash_stack.addElement(rv);
					} else {
						hash_stack.setElementAt(rv, parent_hash_level + 1);
					}
				}

				if(has_non_standard_columns) {
					process_nonstandard_columns(column_names, columns, c_result_set, func_return, rv, parent_hash_level);
				}

			} else if("key".equals(type)) {

				String key = c_result_set.getString("KEY");
				String key_value_type = c_result_set.getString("VALUE_TYPE");

				// A null value leaves the key unset.
				if("string".equals(key_value_type)) {
					if((c_result_set.getString("VALUE_STRING")) != null ) {
						rv.put_string(key, c_result_set.getString("VALUE_STRING").trim());
					}
				} else if("integer".equals(key_value_type)) {
					if((c_result_set.getString("VALUE_INT")) != null ) {
						rv.put_long(key,    c_result_set.getLong("VALUE_INT"));
					}
				} else if("biginteger".equals(key_value_type)) {
					if((c_result_set.getString("VALUE_INT")) != null ) {
						// Read as BigDecimal so values outside the range of long are kept.
						rv.put_bigint(key,  c_result_set.getBigDecimal("VALUE_INT").toBigInteger());
					}
				} else if("boolean".equals(key_value_type)) {
					if((c_result_set.getString("VALUE_INT")) != null ) {
						// Any nonzero number is true.
						if (c_result_set.getInt("VALUE_INT") != 0) {
							rv.put_boolean(key, true);
						} else {
							rv.put_boolean(key, false);
						}
					}
				} else if("timestamp".equals(key_value_type)) {
					if((c_result_set.getTimestamp("VALUE_TIMESTAMP")) != null ) {
						rv.put_timestamp(key, c_result_set.getTimestamp("VALUE_TIMESTAMP"));
					}
				}

				if(has_non_standard_columns) {
					// Level 0 sends the extra columns of key rows to rv.
					process_nonstandard_columns(column_names, columns, c_result_set, func_return, rv, 0);
				}

			} else {

				logger.severe(log_message(con, "Unknown entry "+type+" in the \"TYPE\" column from the Generic Picker."));
			}
		}

		logger.finest(log_message(rows_processed + " rows processed."));

		// Closes the set here, so callers that also close it are closing it a second time.
		c_result_set.close();
		sql_timing(con, logger, "result set closed : generic_picker (...)");
	}

	private void process_nonstandard_columns(String[] column_names, int columns, ResultSet ris, Result_Hash hash, Result_Hash rv, int parent_hash_level) throws SQLException {

		for(int i = 0; i < columns; i ++) {

			// Only columns outside the standard seven are copied. Null values are skipped, and
			// strings are trimmed.
			if(!("TYPE".equals(column_names[i]) || 
					"KEY".equals(column_names[i]) ||
					"HASH_LEVEL".equals(column_names[i]) ||
					"VALUE_TYPE".equals(column_names[i]) ||
					"VALUE_STRING".equals(column_names[i]) ||
					"VALUE_TIMESTAMP".equals(column_names[i]) ||
					"VALUE_INT".equals(column_names[i]))) {

				Object data = ris.getObject(i + 1);

				if(data == null) { 
					continue; 
				}

				if(data instanceof String) {
					data = ((String)data).trim();
				}

				Result_Hash Dr = rv;
				// A level of -1 writes into the outer hash instead of the current node.
				if (parent_hash_level == -1) {
					Dr = hash;
				}

				// Oracle DATE is stored as a plain object holding a Timestamp, while TIMESTAMP
				// goes through put_timestamp.
				if(data instanceof DATE) {
					Dr.put_object(column_names[i].trim().toLowerCase(), ((DATE)data).timestampValue());
				} else if(data instanceof TIMESTAMP) {
					Dr.put_timestamp(column_names[i].trim().toLowerCase(), ((TIMESTAMP)data).timestampValue());
				} else {
					Dr.put_object(column_names[i].trim().toLowerCase(),    data);
				}
			}
		}
	}

	// Utility methods *******************************************************************************************************

	/**
	 * Check if the error code we have been passed is a SQL session timeout error.
	 * If it is, an exception with a timeout message is thrown.
	 * If it is not a timeout error, the function returns false.
	 * @throws Exception 
	 */
	private boolean sql_session_timeout(Result_Hash func_return, int error_code) throws Exception {

		// This never returns true. The two codes the comment above treats as session timeouts
		// throw instead.
		switch(error_code) {

		case 2399: //drop through to 2393
		case 2393:  

			throw new Exception("Your search has exceeded currently available resources.  " +
			"The results may be incomplete.  Try again later or refine your search."); 

		default: return false;
		}
	}

	private static long time() {

		if (calendar == null) {calendar = Calendar.getInstance();}	

		return calendar.getTime().getTime();
	}

	private void sql_timing(Connection con, Logger logger, String message) {
		if(Property.fetch_as_Boolean("database.sql.timing", "false")) {
			logger.fine(log_message(con, "sql_timing " + message));
		}
	}

	private String log_message(String message) {
		return log_message(null, message);
	}

	private String log_message(Connection con, String message) {
		String log_string = "";

		if (this.con != null) {
			log_string += hash_code(this.con) + " ";
		}
		log_string += logged_session_id() + " " + message;

		return log_string;
	}

	private String hash_code(Object object){
		// Left-justified to 15 characters so the log columns line up.
		return (String.format("%-15s", object.hashCode()));
	}

	public Integer num_active_statements () {
		synchronized(active_statements) {
			return active_statements.keySet().size();
		}
	}

	private void add_active_statement(Statement statement, Connection con) {

		if(statement == null) {return;}

		// Adding takes the same lock that terminate_all_active holds, so no statement is
		// registered while a cancel sweep is running. Removal does not take this lock.
		synchronized(terminating_active) {
			synchronized(active_statements) {
				active_statements.put(statement.hashCode(), statement);
			}

			synchronized(stmt_to_transaction_id) {
				stmt_to_transaction_id.put(statement.hashCode(), logged_session_id(false));
			}
		}
	}

	private void remove_active_statement(Statement statement) {

		if(statement == null) {return;}

		synchronized(active_statements) {
			active_statements.remove(statement.hashCode());
		}

		synchronized(stmt_to_transaction_id) {
			stmt_to_transaction_id.remove(statement.hashCode());
		}
	}

	/**
	 * Cancels every registered statement of every NetDB_Connection, since the registry maps are
	 * static. A failure to cancel one statement is logged, and the sweep continues.
	 */
	public static void terminate_all_active() {

		synchronized(terminating_active) {    

			// toArray with a one-slot array returns [null] when no statements are registered. A
			// key removed after this snapshot makes get return null, and cancel then throws. The
			// null check and the catch cover both cases.
			Integer[] statement_ids = active_statements.keySet().toArray(new Integer[1]);

			Statement statement;
			String session_id;

			for (Integer id : statement_ids) {
				if (id != null) {
					try {
						statement = active_statements.get(id);
						session_id = stmt_to_transaction_id.get(id);
						NetDB_Logger.default_logger().info("Canceling statement for session " + session_id);
						statement.cancel();
					} catch (Exception e) {
						NetDB_Logger.default_logger().info("Failed to terminate statement '"+id+"'"+" ("+e.getMessage()+")");
					}
				}
			}
		}
	}

	public void verify() throws Exception{

		Connection test_connection = null;

		try {

			// Opens a direct connection outside the pool and closes it again at once.
			test_connection = DriverManager.getConnection(db_url, db_props);

		} catch (SQLRecoverableException e) {
			
			// These two network errors are only logged when database.ignore_connection_errors is
			// true, which is the default. Every other error is rethrown.
			if((e.getMessage().contains("The Network Adapter could not establish the connection") ||
					e.getMessage().contains("could not resolve the connect identifier")) &&
				Property.fetch_as_Boolean("database.ignore_connection_errors", true)) {
				NetDB_Logger.default_logger().severe(Exception_Formatter.stack_trace(e));
			} else {
				throw e;
			}

		} finally {
			if (test_connection != null){
				test_connection.close();
			}
		}
	}
}
