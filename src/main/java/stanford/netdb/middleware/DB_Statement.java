package stanford.netdb.middleware;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.util.Property;

public abstract class DB_Statement extends NetDB_Logger implements Serializable {
	private static final long serialVersionUID = 1L;

	public static enum STATEMENT_TYPE { READ, WRITE } ;

	protected STATEMENT_TYPE type = null;

	//place to store a reference to any ref_cursor/result set returned by a stored procedure call
	//which returns a cursor
	protected Object ref_cursor = new OutParam (-10) ;
	
	/**
	 * -1 means iteration has not been started.
	 */
	protected int last_out_param_found = -1;

	protected Object[] values = null;
	protected String[] parameter_name = null;

	public static final int SELECT = 1 ;
	public static final int ORA_FUN_CALL = 2 ;
	public static final int ORA_PROC_CALL = 3 ;

	protected int db_call_type = 0 ;
	
	protected abstract String get_SQL (String schema) throws Exception ;

	public int get_type () { return db_call_type ; }
	public Object[] get_values () { return values; }
	public String get_parameter_name (int pos) { return parameter_name[pos]; }

	/**
	 * called to initialize iteration on any output parameters in the statement
	 * 
	 * @return the first output parameter, or null if there is none
	 */
	public Object get_first_out_param () {
		
		//for a function call the return value in the first position is skipped
		if (db_call_type == ORA_FUN_CALL) last_out_param_found = 0;
		else last_out_param_found = -1;
		
		// For a function call the search starts at 1, so the return value at 0 is never yielded.
		return find_out_param(last_out_param_found + 1);
	}


	/**
	 * allows iteration on output parameters.  call repeatedly till it
	 * returns null.  returns null at end of params
	 * 
	 * @return the next output parameter, or null if there are no more
	 */
	public Object get_next_out_param () {
		//
		//use get_first_out_param to init before looping
		//
		if (last_out_param_found == -1) {
			get_first_out_param();
		}
		
		return find_out_param(last_out_param_found + 1);
	}

	//find the next OutParam at or after position n
	private Object find_out_param (int n) {
		for (int i=n; i<values.length; i++) {
			if (values[i] instanceof OutParam) {
				// The index is recorded so the next call resumes just after this parameter.
				last_out_param_found = i ;
				return values[i] ;
			}
		}
		
		//we've reached the end of the OutParams
		return null;
	}


	@Override
	public String toString () {
		String ret = "";
		try {
			ret = get_SQL(null) ;
			// Values replace the '?' markers in order; any exception yields an empty or partly
			// filled string.
			if (values == null) values = new Object[0] ;
			for (int i=0; i<values.length; i++) {
				Object o = values[i] ;
				if (o instanceof String) {
					o = "'" + values[i] + "'" ;
				} else if (o instanceof Null) {
					o = "Null" ;
				} else if (o == null) {
					o = "null" ;
				}
				ret = ret.replaceFirst("\\?", o.toString()) ;
			}
		} catch (Exception e) {
			//noop
		}
		return ret;
	}

	protected String proc_call_sql (String schema, String proc) {
		return proc_call_sql (schema, proc, values.length) ;
	}

	/**
	 * returns a 'call' statement for a call of a PLSql procedure
	 * expects there to be the same number of entries in the prepared
	 * statement variables as there are named parameters.
	 * 
	 * every occurrence of $(SCHEMA) is replaced by the schema name
	 *   
	 * @param schema
	 * @param proc_call
	 * @param P_COUNT
	 * @return
	 */
	protected String proc_call_sql (String schema, String proc_call, int P_COUNT) {
		//fixup the schema name we'll be replacing in to make other string fcns easier
		if (schema != null) {
			if (schema.length() > 0 && ! schema.endsWith(".")) schema += "." ;
		} else {
			schema = ""; 
		}
		
		//we have N+1 values for N parameters (the first one is the return type OutParam)
		int P,pi;
		pi=P=P_COUNT;
		int start = 0;
		
		String sql = "{call " ;

		if (db_call_type != ORA_PROC_CALL) {
			//this is a function call -- stuff the return value in the first position
			sql += "? := " ;
			// For any call other than a procedure, values[0] must be the return-value OutParam, or
			// this cast fails.
			OutParam op = (OutParam) values[0];
			if ( op.get_true_type() == Types.BOOLEAN )
				proc_call = "Util.to_int (" + proc_call;
			// P_COUNT counts the return slot, so the named parameters are the remaining P-1, read
			// from index 1 on.
			P--; pi=P;
			start=1;
		}

		//if we don't have any parameters, we just call the procedure
		//if we do, we list the parameters as '( key => value, ...)'
		if (P > 0) proc_call += " (" ;
		sql += proc_call;
		for (int p=0; p<pi; p++) {
			sql += parameter_name[p+start] + " => " ;
			if ( values[p+start] instanceof Boolean )
				sql += "Util.to_boolean (?)";
			else
				sql += "?";
			if (p+1 < P) sql += ", " ;
		}

		//close every parenthesis opened in the procedure call
		proc_call = proc_call.replaceAll ("\\$\\(SCHEMA\\)","");
		// Each '(' left in the call text, including the one added before the parameter list and
		// any from Util.to_int, gets a matching ')'. Example: "$(SCHEMA)pkg.f" with schema "S" and
		// one parameter "a" gives "{call ? := S.pkg.f (a => ?)}".
		for (int i=0; (i=proc_call.indexOf('(', i)) != -1; i++) sql += ")" ;
		// The schema already ends in "." (see above), so a dot written after $(SCHEMA) is dropped
		// to avoid "S..pkg".
		sql = sql.replaceAll("\\$\\(SCHEMA\\)\\.","\\$\\(SCHEMA\\)");
		sql = sql.replaceAll("\\$\\(SCHEMA\\)",schema);

		//close the call brace
		sql += "}" ;

		return sql;
	}
	
	protected static void print_raw_data (Hashtable data) throws SQLException {
		Vector vals = (Vector) data.get("data");
		ResultSetMetaData meta = (ResultSetMetaData) data.get("meta_data");
		for (int m=1; m<=meta.getColumnCount(); m++) {
			System.out.print("<" + meta.getColumnName(m) + "> ");
		}
		System.out.println("");
		for (int i=0; i<vals.size(); i++) {
			Vector vec = (Vector) vals.elementAt(i);
			for (int ii=0; ii<vec.size(); ii++) {
				System.out.print("[" + vec.elementAt(ii).toString().trim() + "] ");
			}
			System.out.println("");
		}
	}

	public Integer statement_timeout () {return statement_timeout (type);}

	public static Integer statement_timeout (STATEMENT_TYPE type) {
		// An unknown or null type keeps this timeout of 1.
		Integer len=1;
		if (type == STATEMENT_TYPE.READ) {
			len = Property.fetch_as_int ("database.read_timeout", "300") ;
		} else if (type == STATEMENT_TYPE.WRITE) {
			len = Property.fetch_as_int ("database.write_timeout", "3") ;
		} else {
			NetDB_Logger.default_logger().warning ("Unknown session type for timeout '" + type + "'.");
		}
		return len ;
	}

	public Integer statement_max_tries () {return statement_max_tries(type);}
	
	public static int statement_max_tries (STATEMENT_TYPE type) {
		int val=3;
		if (type == STATEMENT_TYPE.READ) {
			val = Property.fetch_as_int ("database.read_max_tries", "3") ;
		} else if (type == STATEMENT_TYPE.WRITE) {
			val = Property.fetch_as_int ("database.write_max_tries", "5") ;
		} else {
			NetDB_Logger.default_logger().warning ("Unknown session type for max_tries '" + type + "'.");
		}		
		// A configured count of zero or less becomes 2.
		if (val<=0) val = 2; //force at least one try
		return val;
	}
}
