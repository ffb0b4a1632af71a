/*
 * Builds one READ call, mapped as function 75 of package 9, whose VARCHAR result comes back
 * through an out parameter; verify_or_die stores the call and returns this for get_SQL.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_InterfaceType extends DB_Statement{
	public static final long serialVersionUID = 1L;

	private static final int PACKAGE_ID = 9;

	private String sql_call = "";
	
	public String get_SQL(String opt){
		
		return proc_call_sql(opt,sql_call);
		
	}
	
	public DB_Statement verify_or_die(String p_type)
	{

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		// string trims
		if(p_type!=null) p_type = p_type.trim();

		// null checking and Out Param definitions
		values = new Object[2];
		values[0] = new OutParam(Types.VARCHAR);
		// p_type, trimmed above, binds at index 1 to match parameter_name[1].
		values[1] = Null.or_object(p_type,Types.VARCHAR);

		// Define parameter names
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_type";

		return this;
	}
	
}
