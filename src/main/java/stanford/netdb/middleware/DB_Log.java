/*
 * Builds logging calls for package 11: get_action reads a VARCHAR through its only out parameter,
 * insert writes four bound inputs, and set_action binds one trimmed action. Each method overwrites
 * the inherited call fields and sql_call, then returns this so get_SQL renders the call that was
 * built last.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_Log extends DB_Statement{
	public static final long serialVersionUID = 1L;

	private static final int PACKAGE_ID = 11;

	/**
	 * Empty until a builder runs; get_SQL passes it to proc_call_sql.
	 */
	private String sql_call = "";
	
	public String get_SQL(String opt){
		
		return proc_call_sql(opt,sql_call);
		
	}
	
	/**
	 * No inputs: the single slot is the VARCHAR out parameter named return_value.
	 */
	public DB_Statement get_action()
	{

		db_call_type = Function_Map_Controller.get_function_type(11,19);
		sql_call = Function_Map_Controller.get_function_name(11, 19);
		type = STATEMENT_TYPE.READ;


		// null checking and Out Param definitions
		values = new Object[1];
		values[0] = new OutParam(Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[1];
		parameter_name[0] = "return_value";

		return this;
	}

	/**
	 * Both strings are trimmed; values and parameter_name stay index-aligned, so adding an
	 * argument means growing both arrays to the same length.
	 */
	public DB_Statement insert(Long   p_user_id , String p_action , Long   p_record_id , String p_record_type)
	{

		db_call_type = Function_Map_Controller.get_function_type(11,36);
		sql_call = Function_Map_Controller.get_function_name(11, 36);
		type = STATEMENT_TYPE.WRITE;

		// string trims
		if(p_action!=null) p_action = p_action.trim();
		if(p_record_type!=null) p_record_type = p_record_type.trim();

		// null checking and Out Param definitions
		values = new Object[4];
		values[0] = Null.or_object(p_user_id,Types.NUMERIC);
		values[1] = Null.or_object(p_action,Types.VARCHAR);
		values[2] = Null.or_object(p_record_id,Types.NUMERIC);
		values[3] = Null.or_object(p_record_type,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[4];
		parameter_name[0] = "p_user_id";
		parameter_name[1] = "p_action";
		parameter_name[2] = "p_record_id";
		parameter_name[3] = "p_record_type";

		return this;
	}

	/**
	 * No return slot is bound; index 0 holds the trimmed action.
	 */
	public DB_Statement set_action(String p_action)
	{

		db_call_type = Function_Map_Controller.get_function_type(11,61);
		sql_call = Function_Map_Controller.get_function_name(11, 61);
		type = STATEMENT_TYPE.READ;

		// string trims
		if(p_action!=null) p_action = p_action.trim();

		// null checking and Out Param definitions
		values = new Object[1];
		values[0] = Null.or_object(p_action,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[1];
		parameter_name[0] = "p_action";

		return this;
	}

}
