/*
 * Builds calls for location records: each public method looks up a call type and name by package
 * 10 and a function number, marks the call READ or WRITE, trims string arguments and fills the
 * parallel values and parameter_name arrays before returning this. The caller then asks get_SQL
 * for the text, which uses the name the last builder stored. Every builder overwrites the same
 * inherited fields, so one instance describes only the most recent call; the overloads of list and
 * of verify_or_die share a function number but bind different argument sets.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_Location extends DB_Statement{

	public static final long serialVersionUID = 1L;

	private static final int PACKAGE_ID = 10;

	/**
	 * Name of the mapped database function; it stays empty until a builder method runs, so get_SQL
	 * should follow one.
	 */
	private String sql_call = "";
	
	public String get_SQL(String opt){
		
		return proc_call_sql(opt,sql_call);
		
	}

	/**
	 * WRITE call with no return slot: the operator id and the location id bind at indexes 0 and 1.
	 */
	public DB_Statement delete(Long   p_op_uid , Long   p_location_id)
	{

		// The literal 10 here and in the methods below equals PACKAGE_ID.
		db_call_type = Function_Map_Controller.get_function_type(10,14);
		sql_call = Function_Map_Controller.get_function_name(10, 14);
		type = STATEMENT_TYPE.WRITE;


		// null checking and Out Param definitions
		values = new Object[2];
		values[0] = Null.or_object(p_op_uid,Types.NUMERIC);
		values[1] = Null.or_object(p_location_id,Types.NUMERIC);

		// Define parameter names
		parameter_name = new String[2];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_location_id";

		return this;
	}

	/**
	 * READ call whose VARCHAR result arrives in the out parameter at index 0, with the location id
	 * after it.
	 */
	public DB_Statement handle(Long   p_location_id)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,31);
		sql_call = Function_Map_Controller.get_function_name(10, 31);
		type = STATEMENT_TYPE.READ;


		// null checking and Out Param definitions
		values = new Object[2];
		values[0] = new OutParam(Types.VARCHAR);
		values[1] = Null.or_object(p_location_id,Types.NUMERIC);

		// Define parameter names
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_location_id";

		return this;
	}

	/**
	 * Trims the three strings, so " A " is sent as "A"; a null stays null and goes to
	 * Null.or_object with its JDBC type.
	 */
	public DB_Statement insert(Long   p_op_uid , String p_location , String p_site , String p_code)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,36);
		sql_call = Function_Map_Controller.get_function_name(10, 36);
		type = STATEMENT_TYPE.WRITE;

		// string trims
		if(p_location!=null) p_location = p_location.trim();
		if(p_site!=null) p_site = p_site.trim();
		if(p_code!=null) p_code = p_code.trim();

		// null checking and Out Param definitions
		values = new Object[5];
        // Unlike delete and update, this write reserves index 0 for the inherited ref_cursor,
        // named return_value below.
        values[0] = this.ref_cursor;
		values[1] = Null.or_object(p_op_uid,Types.NUMERIC);
		values[2] = Null.or_object(p_location,Types.VARCHAR);
		values[3] = Null.or_object(p_site,Types.VARCHAR);
		values[4] = Null.or_object(p_code,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[5];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_location";
		parameter_name[3] = "p_site";
		parameter_name[4] = "p_code";

		return this;
	}

	/**
	 * After trimming, the filter turns '*' into '%' and '?' into '_', the characters SQL LIKE
	 * treats as wildcards: " Bldg*?" becomes "Bldg%_".
	 */
	public DB_Statement list(String p_filter)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,43);
		sql_call = Function_Map_Controller.get_function_name(10, 43);
		type = STATEMENT_TYPE.READ;

		// string trims
		if(p_filter!=null) p_filter = p_filter.trim().
							replace('*', '%').
							replace('?', '_');

		// null checking and Out Param definitions
		values = new Object[2];
		values[0] = ref_cursor;
		values[1] = Null.or_object(p_filter,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_filter";

		return this;
	}

	/**
	 * Same function 43 as list(String), but binds only the return slot and leaves p_filter out of
	 * the call.
	 */
	public DB_Statement list()
	{

		db_call_type = Function_Map_Controller.get_function_type(10,43);
		sql_call = Function_Map_Controller.get_function_name(10, 43);
		type = STATEMENT_TYPE.READ;


		// null checking and Out Param definitions
		values = new Object[1];
		values[0] = ref_cursor;

		// Define parameter names
		parameter_name = new String[1];
		parameter_name[0] = "return_value";

		return this;
	}

	/**
	 * WRITE call like delete, without a return slot; p_location_new, p_site and p_code are trimmed
	 * before binding at indexes 2 to 4.
	 */
	public DB_Statement update(Long   p_op_uid , Long   p_location_id , String p_location_new , String p_site , String p_code)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,66);
		sql_call = Function_Map_Controller.get_function_name(10, 66);
		type = STATEMENT_TYPE.WRITE;

		// string trims
		if(p_location_new!=null) p_location_new = p_location_new.trim();
		if(p_site!=null) p_site = p_site.trim();
		if(p_code!=null) p_code = p_code.trim();

		// null checking and Out Param definitions
		values = new Object[5];
		values[0] = Null.or_object(p_op_uid,Types.NUMERIC);
		values[1] = Null.or_object(p_location_id,Types.NUMERIC);
		values[2] = Null.or_object(p_location_new,Types.VARCHAR);
		values[3] = Null.or_object(p_site,Types.VARCHAR);
		values[4] = Null.or_object(p_code,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[5];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_location_id";
		parameter_name[2] = "p_location_new";
		parameter_name[3] = "p_site";
		parameter_name[4] = "p_code";

		return this;
	}

	/**
	 * Function 75 with both identifiers; its NUMERIC out parameter at index 0 holds the result.
	 */
	public DB_Statement verify_or_die(Long   p_location_id , String p_location)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,75);
		sql_call = Function_Map_Controller.get_function_name(10, 75);
		type = STATEMENT_TYPE.READ;

		// string trims
		if(p_location!=null) p_location = p_location.trim();

		// null checking and Out Param definitions
		values = new Object[3];
		values[0] = new OutParam(Types.NUMERIC);
		values[1] = Null.or_object(p_location_id,Types.NUMERIC);
		values[2] = Null.or_object(p_location,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[3];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_location_id";
		parameter_name[2] = "p_location";

		return this;
	}

	/**
	 * Binds only the trimmed name after the NUMERIC return slot.
	 */
	public DB_Statement verify_or_die(String p_location)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,75);
		sql_call = Function_Map_Controller.get_function_name(10, 75);
		type = STATEMENT_TYPE.READ;

		// string trims
		if(p_location!=null) p_location = p_location.trim();

		// null checking and Out Param definitions
		values = new Object[2];
		values[0] = new OutParam(Types.NUMERIC);
		values[1] = Null.or_object(p_location,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_location";

		return this;
	}

	/**
	 * Binds only the id; there is no trim step because the argument is numeric.
	 */
	public DB_Statement verify_or_die(Long   p_location_id)
	{

		db_call_type = Function_Map_Controller.get_function_type(10,75);
		sql_call = Function_Map_Controller.get_function_name(10, 75);
		type = STATEMENT_TYPE.READ;

		// null checking and Out Param definitions
		values = new Object[2];
		values[0] = new OutParam(Types.NUMERIC);
		values[1] = Null.or_object(p_location_id,Types.NUMERIC);

		// Define parameter names
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_location_id";

		return this;
	}

}
