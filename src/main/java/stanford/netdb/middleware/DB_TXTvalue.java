package stanford.netdb.middleware;

import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;

/**
 * Builds calls to the stored functions and procedures of package PACKAGE_ID. Each wrapper method
 * overwrites the call type, function name, statement type, values and parameter names on this same
 * object and returns it. Only the most recently configured call is kept, so configure and run one
 * call before configuring the next.
 */
public class DB_TXTvalue extends DB_Statement
{
	public static final long serialVersionUID = 1L;
	/**
	 * Key under which every function of this class is looked up in Function_Map_Controller, always
	 * paired with a per-function id.
	 */
	private static final int PACKAGE_ID = 27;


	/**
	 * Stays empty until a wrapper method runs. get_SQL reads it, so a wrapper method must be
	 * called before get_SQL.
	 */
	private String sql_call = "";

	public DB_TXTvalue()
	{
		super();
	}

	@Override
	public String get_SQL(String sql)
	{
		// Uses whichever function name the last wrapper method stored.
		return proc_call_sql(sql, sql_call);
	}

	//  Wrapper procedure calls

	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam_id Ateam ID to manage ACCESS for.
	* @param p_ateam Ateam Name to manage ACCESS for.
	* @param p_person_id Person ID to manage ACCESS for.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_ateam_id, String p_ateam, Long p_person_id, String p_regid)
	{
		// The call type and the name are both looked up with function id 4. Every wrapper looks
		// both up with the same id; if the ids differ, the name and the call type describe
		// different functions.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		// Leading and trailing whitespace is removed from string arguments before binding; a null
		// argument stays null. Numeric and timestamp arguments are passed as given.
		if(p_action != null) p_action = p_action.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		// values and parameter_name are parallel arrays: parameter_name[i] names values[i], and
		// both have the same length. Reordering, adding or dropping an entry on one side only
		// misaligns every later argument.
		this.values = new Object[8];
		// Each value is paired with the SQL type of its slot, so a null argument is still bound
		// with a type. The type must match the slot: VARCHAR for strings, NUMERIC for ids and
		// TIMESTAMP for p_lock.
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_ateam,OracleTypes.VARCHAR);
		this.values[6] = Null.or_object(p_person_id,OracleTypes.NUMERIC);
		this.values[7] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[8];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam_id";
		this.parameter_name[5] = "p_ateam";
		this.parameter_name[6] = "p_person_id";
		this.parameter_name[7] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam Ateam Name to manage ACCESS for.
	* @param p_person_id Person ID to manage ACCESS for.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_ateam, Long p_person_id, String p_regid)
	{
		// With seven arguments, a String in the fifth position means p_ateam. A Long there means
		// p_ateam_id, as in the forms that follow.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		this.values = new Object[7];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam,OracleTypes.VARCHAR);
		this.values[5] = Null.or_object(p_person_id,OracleTypes.NUMERIC);
		this.values[6] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[7];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam";
		this.parameter_name[5] = "p_person_id";
		this.parameter_name[6] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_person_id Person ID to manage ACCESS for.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_person_id, String p_regid)
	{
		// Six-argument admin forms differ only in the Java types of their last two arguments.
		// Long,String is p_person_id,p_regid. String,String is p_ateam,p_regid. String,Long is
		// p_ateam,p_person_id. Long,Long is p_ateam_id,p_person_id. A Long followed by a String is
		// therefore always read as person and registrar, never as ateam id and registrar.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		this.values = new Object[6];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_person_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_person_id";
		this.parameter_name[5] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_regid)
	{
		// Forms with the same argument count are chosen by argument type. With five arguments, a
		// String is taken as p_regid and a Long as p_person_id. A bare null as the fifth argument
		// matches both forms and does not compile; cast it to pick one.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		this.values = new Object[5];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[5];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id)
	{
		// The shortest admin form sends only the action, operator, lock and value id.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		
		this.values = new Object[4];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[4];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_person_id Person ID to manage ACCESS for.
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_person_id)
	{
		// A Long fifth argument selects this form, so the value is bound as p_person_id.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		
		this.values = new Object[5];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_person_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[5];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_person_id";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam Ateam Name to manage ACCESS for.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_ateam, String p_regid)
	{
		// Two trailing Strings are always read as p_ateam then p_regid, in that order.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		this.values = new Object[6];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam,OracleTypes.VARCHAR);
		this.values[5] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam";
		this.parameter_name[5] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam Ateam Name to manage ACCESS for.
	* @param p_person_id Person ID to manage ACCESS for.
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_ateam, Long p_person_id)
	{
		// String then Long is read as p_ateam then p_person_id.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		
		this.values = new Object[6];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam,OracleTypes.VARCHAR);
		this.values[5] = Null.or_object(p_person_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam";
		this.parameter_name[5] = "p_person_id";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam_id Ateam ID to manage ACCESS for.
	* @param p_person_id Person ID to manage ACCESS for.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_ateam_id, Long p_person_id, String p_regid)
	{
		// Here the fifth argument is a Long, so it is bound as p_ateam_id; only p_regid needs
		// trimming.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		this.values = new Object[7];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_person_id,OracleTypes.NUMERIC);
		this.values[6] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[7];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam_id";
		this.parameter_name[5] = "p_person_id";
		this.parameter_name[6] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam_id Ateam ID to manage ACCESS for.
	* @param p_person_id Person ID to manage ACCESS for.
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_ateam_id, Long p_person_id)
	{
		// Two trailing Longs are read as p_ateam_id then p_person_id. No string besides p_action
		// is passed, so only it is trimmed.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		
		this.values = new Object[6];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_person_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam_id";
		this.parameter_name[5] = "p_person_id";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam_id Ateam ID to manage ACCESS for.
	* @param p_ateam Ateam Name to manage ACCESS for.
	* @param p_regid Registrar ID to manage ACCESS for. 
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_ateam_id, String p_ateam, String p_regid)
	{
		// Long, String, String is read as p_ateam_id, p_ateam, p_regid.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		if(p_regid != null) p_regid = p_regid.trim();
		
		this.values = new Object[7];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_ateam,OracleTypes.VARCHAR);
		this.values[6] = Null.or_object(p_regid,OracleTypes.VARCHAR);

		this.parameter_name = new String[7];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam_id";
		this.parameter_name[5] = "p_ateam";
		this.parameter_name[6] = "p_regid";

		return this;
	}
	
	/**
	* Performs the admin operation on the given arguments.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, admin_function_id)
	* 
	* @param p_action operation identifier.
	* @param p_op_uid The User ID for the operation.
	* @param p_lock optimistic locking value.
	* @param p_value_id txt_value ID to update.
	* @param p_ateam_id Ateam ID to manage ACCESS for.
	* @param p_ateam Ateam Name to manage ACCESS for.
	* @param p_person_id Person ID to manage ACCESS for.
	*/ 
	public DB_Statement admin(String p_action, Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, Long p_ateam_id, String p_ateam, Long p_person_id)
	{
		// Long, String, Long is read as p_ateam_id, p_ateam, p_person_id.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		
		this.values = new Object[7];
		this.values[0] = Null.or_object(p_action,OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[4] = Null.or_object(p_ateam_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_ateam,OracleTypes.VARCHAR);
		this.values[6] = Null.or_object(p_person_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[7];
		this.parameter_name[0] = "p_action";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value_id";
		this.parameter_name[4] = "p_ateam_id";
		this.parameter_name[5] = "p_ateam";
		this.parameter_name[6] = "p_person_id";

		return this;
	}
	
	/**
	* Deletes a TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, delete_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	*/ 
	public DB_Statement delete(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id)
	{
		// This is a procedure call with no result slot, so p_op_uid sits at index 0. The same
		// three arguments are sent to locked_or_die, but this call is marked WRITE.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
		type = STATEMENT_TYPE.WRITE;

		this.values = new Object[3];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[3];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";

		return this;
	}
	
	/**
	* Returns a Parent TXT_VALUE ID, given a txt_value ID.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, get_parent_id_function_id)
	* 
	* @param p_value_id TXT_VALUE ID.
	* @return Returns the parent ID of the txt_value.
	*/ 
	public DB_Statement get_parent_id(Long p_value_id)
	{
		// This is a function call: the result occupies index 0 and the inputs follow it. The
		// result slot must stay first.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 28);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 28);
		type = STATEMENT_TYPE.READ;

		this.values = new Object[2];
		// The result is registered as a NUMERIC OUT parameter and is named return_value.
		this.values[0] = new OutParam(OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[2];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_value_id";

		return this;
	}
	
	/**
	* Returns the handle of a TXT_VALUE given its ID.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, handle_function_id)
	* 
	* @param p_value_id TXT_VALUE ID.
	* @return Returns the name of handle of a txt_value given the txt_value.ID.
	*/ 
	public DB_Statement handle(Long p_value_id)
	{
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
		type = STATEMENT_TYPE.READ;

		this.values = new Object[2];
		// The handle comes back as a VARCHAR OUT parameter under return_value.
		this.values[0] = new OutParam(OracleTypes.VARCHAR);
		this.values[1] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[2];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_value_id";

		return this;
	}
	
	/**
	* Returns the info for a given TXT_VALUE ID.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, info_function_id)
	* 
	* @param p_value_id TXT_VALUE ID.
	* @return Returns a cursor with the TXT_VALUE info.
	*/ 
	public DB_Statement info(Long p_value_id)
	{
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
		type = STATEMENT_TYPE.READ;

		this.values = new Object[2];
		// The inherited ref_cursor takes the result slot, so the row comes back as a cursor under
		// return_value.
		this.values[0] = ref_cursor;
		this.values[1] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[2];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_value_id";

		return this;
	}
	
	/**
	* Inserts a TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, insert_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value The proposed txt_value.
	* @param p_txt_id The proposed parent txt_id of the txt_value.
	* @param p_comment An optional comment for the txt_value.
	* @param p_expiration The expiration date for the TXT_VALUE.
	* @return Returns a TXT_VALUE.value.id of a new TXT_VALUE.value row.
	*/ 
	public DB_Statement insert(Long p_op_uid, java.sql.Timestamp p_lock, String p_value, Long p_txt_id, String p_comment, java.sql.Timestamp p_expiration)
	{
		// Every insert form uses function id 36 and puts ref_cursor at index 0. The arrays are
		// therefore one longer than the argument list: six arguments give seven entries.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		// p_value and p_comment are trimmed; p_txt_id and the timestamps are passed unchanged.
		if(p_value != null) p_value = p_value.trim();
		if(p_comment != null) p_comment = p_comment.trim();
		
		this.values = new Object[7];
		this.values[0] = ref_cursor;
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_txt_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_comment,OracleTypes.VARCHAR);
		this.values[6] = Null.or_object(p_expiration,OracleTypes.TIMESTAMP);

		this.parameter_name = new String[7];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value";
		this.parameter_name[4] = "p_txt_id";
		this.parameter_name[5] = "p_comment";
		this.parameter_name[6] = "p_expiration";

		return this;
	}
	
	/**
	* Inserts a TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, insert_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value The proposed txt_value.
	* @param p_txt_id The proposed parent txt_id of the txt_value.
	* @param p_expiration The expiration date for the TXT_VALUE.
	* @return Returns a TXT_VALUE.value.id of a new TXT_VALUE.value row.
	*/ 
	public DB_Statement insert(Long p_op_uid, java.sql.Timestamp p_lock, String p_value, Long p_txt_id, java.sql.Timestamp p_expiration)
	{
		// The fifth argument's type picks the insert form. A Timestamp is p_expiration, as here,
		// and a String is p_comment. A null literal there matches both and does not compile; cast
		// it.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_value != null) p_value = p_value.trim();
		
		this.values = new Object[6];
		this.values[0] = ref_cursor;
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_txt_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_expiration,OracleTypes.TIMESTAMP);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value";
		this.parameter_name[4] = "p_txt_id";
		this.parameter_name[5] = "p_expiration";

		return this;
	}
	
	/**
	* Inserts a TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, insert_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value The proposed txt_value.
	* @param p_txt_id The proposed parent txt_id of the txt_value.
	* @return Returns a TXT_VALUE.value.id of a new TXT_VALUE.value row.
	*/ 
	public DB_Statement insert(Long p_op_uid, java.sql.Timestamp p_lock, String p_value, Long p_txt_id)
	{
		// The shortest insert form sends only the operator, lock, value and p_txt_id after the
		// result slot.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_value != null) p_value = p_value.trim();
		
		this.values = new Object[5];
		this.values[0] = ref_cursor;
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_txt_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[5];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value";
		this.parameter_name[4] = "p_txt_id";

		return this;
	}
	
	/**
	* Inserts a TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, insert_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value The proposed txt_value.
	* @param p_txt_id The proposed parent txt_id of the txt_value.
	* @param p_comment An optional comment for the txt_value.
	* @return Returns a TXT_VALUE.value.id of a new TXT_VALUE.value row.
	*/ 
	public DB_Statement insert(Long p_op_uid, java.sql.Timestamp p_lock, String p_value, Long p_txt_id, String p_comment)
	{
		// A String fifth argument selects this form, so it is bound as p_comment.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_value != null) p_value = p_value.trim();
		if(p_comment != null) p_comment = p_comment.trim();
		
		this.values = new Object[6];
		this.values[0] = ref_cursor;
		this.values[1] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[3] = Null.or_object(p_value,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_txt_id,OracleTypes.NUMERIC);
		this.values[5] = Null.or_object(p_comment,OracleTypes.VARCHAR);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_op_uid";
		this.parameter_name[2] = "p_lock";
		this.parameter_name[3] = "p_value";
		this.parameter_name[4] = "p_txt_id";
		this.parameter_name[5] = "p_comment";

		return this;
	}
	
	/**
	* Checks the TXT_VALUE lock.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, locked_or_die_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	*/ 
	public DB_Statement locked_or_die(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id)
	{
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
		// Registered as READ, unlike delete, which takes the same three arguments and is WRITE.
		type = STATEMENT_TYPE.READ;

		// There is no result slot, so the inputs start at index 0.
		this.values = new Object[3];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[3];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";

		return this;
	}
	
	/**
	* Updates the TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, update_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	* @param p_value The new value for the txt_value.
	* @param p_comment The new comment for the txt_value.
	* @param p_expiration The expiration date for the TXT_VALUE.
	*/ 
	public DB_Statement update(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_value, String p_comment, java.sql.Timestamp p_expiration)
	{
		// Every update form uses function id 66 and has no result slot, so p_op_uid is always at
		// index 0.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_value != null) p_value = p_value.trim();
		if(p_comment != null) p_comment = p_comment.trim();
		
		this.values = new Object[6];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[3] = Null.or_object(p_value,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_comment,OracleTypes.VARCHAR);
		this.values[5] = Null.or_object(p_expiration,OracleTypes.TIMESTAMP);

		this.parameter_name = new String[6];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";
		this.parameter_name[3] = "p_value";
		this.parameter_name[4] = "p_comment";
		this.parameter_name[5] = "p_expiration";

		return this;
	}
	
	/**
	* Updates the TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, update_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	* @param p_comment The new comment for the txt_value.
	* @param p_expiration The expiration date for the TXT_VALUE.
	*/ 
	public DB_Statement update(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_comment, java.sql.Timestamp p_expiration)
	{
		// With four key-and-lock arguments plus a String and a Timestamp, the String is p_comment,
		// not p_value. p_value can only be sent together with p_comment.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_comment != null) p_comment = p_comment.trim();
		
		this.values = new Object[5];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[3] = Null.or_object(p_comment,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_expiration,OracleTypes.TIMESTAMP);

		this.parameter_name = new String[5];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";
		this.parameter_name[3] = "p_comment";
		this.parameter_name[4] = "p_expiration";

		return this;
	}
	
	/**
	* Updates the TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, update_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	* @param p_expiration The expiration date for the TXT_VALUE.
	*/ 
	public DB_Statement update(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, java.sql.Timestamp p_expiration)
	{
		// A single Timestamp after the value id is bound as p_expiration.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		this.values = new Object[4];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[3] = Null.or_object(p_expiration,OracleTypes.TIMESTAMP);

		this.parameter_name = new String[4];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";
		this.parameter_name[3] = "p_expiration";

		return this;
	}
	
	/**
	* Updates the TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, update_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	*/ 
	public DB_Statement update(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id)
	{
		// The minimal update form sends only the operator, lock and value id.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		this.values = new Object[3];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[3];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";

		return this;
	}
	
	/**
	* Updates the TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, update_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	* @param p_comment The new comment for the txt_value.
	*/ 
	public DB_Statement update(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_comment)
	{
		// A single String after the value id is always bound as p_comment, never as p_value.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_comment != null) p_comment = p_comment.trim();
		
		this.values = new Object[4];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[3] = Null.or_object(p_comment,OracleTypes.VARCHAR);

		this.parameter_name = new String[4];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";
		this.parameter_name[3] = "p_comment";

		return this;
	}
	
	/**
	* Updates the TXT_VALUE given the UID of an operator.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, update_function_id)
	* 
	* @param p_op_uid The User ID for the operation.
	* @param p_lock The checkpoint value for OPTIMISTIC locking.
	* @param p_value_id The proposed txt_value ID.
	* @param p_value The new value for the txt_value.
	* @param p_comment The new comment for the txt_value.
	*/ 
	public DB_Statement update(Long p_op_uid, java.sql.Timestamp p_lock, Long p_value_id, String p_value, String p_comment)
	{
		// Two Strings after the value id are read as p_value then p_comment.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_value != null) p_value = p_value.trim();
		if(p_comment != null) p_comment = p_comment.trim();
		
		this.values = new Object[5];
		this.values[0] = Null.or_object(p_op_uid,OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_lock,OracleTypes.TIMESTAMP);
		this.values[2] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[3] = Null.or_object(p_value,OracleTypes.VARCHAR);
		this.values[4] = Null.or_object(p_comment,OracleTypes.VARCHAR);

		this.parameter_name = new String[5];
		this.parameter_name[0] = "p_op_uid";
		this.parameter_name[1] = "p_lock";
		this.parameter_name[2] = "p_value_id";
		this.parameter_name[3] = "p_value";
		this.parameter_name[4] = "p_comment";

		return this;
	}
	
	/**
	* Verifies whether a TXT_VALUE is active or not.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, verify_or_die_function_id)
	* 
	* @param p_value_id TXT_VALUE ID.
	* @param p_value TXT_VALUE.value.
	*/ 
	public DB_Statement verify_or_die(Long p_value_id, String p_value)
	{
		// The NUMERIC result sits at index 0, followed by the id and then the value.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_value != null) p_value = p_value.trim();
		
		this.values = new Object[3];
		this.values[0] = new OutParam(OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_value_id,OracleTypes.NUMERIC);
		this.values[2] = Null.or_object(p_value,OracleTypes.VARCHAR);

		this.parameter_name = new String[3];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_value_id";
		this.parameter_name[2] = "p_value";

		return this;
	}
	
	/**
	* Verifies whether a TXT_VALUE is active or not.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, verify_or_die_function_id)
	* 
	* @param p_value TXT_VALUE.value.
	*/ 
	public DB_Statement verify_or_die(String p_value)
	{
		// verify_or_die(null) matches both this String form and the Long form, so it does not
		// compile; cast the null to pick one.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_value != null) p_value = p_value.trim();
		
		this.values = new Object[2];
		this.values[0] = new OutParam(OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_value,OracleTypes.VARCHAR);

		this.parameter_name = new String[2];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_value";

		return this;
	}
	
	/**
	* Verifies whether a TXT_VALUE is active or not.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, verify_or_die_function_id)
	*/ 
	public DB_Statement verify_or_die()
	{
		// No inputs are sent; only the NUMERIC result slot is bound.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		this.values = new Object[1];
		this.values[0] = new OutParam(OracleTypes.NUMERIC);

		this.parameter_name = new String[1];
		this.parameter_name[0] = "return_value";

		return this;
	}
	
	/**
	* Verifies whether a TXT_VALUE is active or not.
	* 
	* To get this function name, call Function_Map_Controller.get_function_name(PACKAGE_ID, verify_or_die_function_id)
	* 
	* @param p_value_id TXT_VALUE ID.
	*/ 
	public DB_Statement verify_or_die(Long p_value_id)
	{
		// A Long argument selects this form and is bound as p_value_id.
		this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		this.values = new Object[2];
		this.values[0] = new OutParam(OracleTypes.NUMERIC);
		this.values[1] = Null.or_object(p_value_id,OracleTypes.NUMERIC);

		this.parameter_name = new String[2];
		this.parameter_name[0] = "return_value";
		this.parameter_name[1] = "p_value_id";

		return this;
	}
	
}
