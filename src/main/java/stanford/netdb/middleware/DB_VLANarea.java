/*
 * Sets this statement object up for stored database calls on VLAN areas. Each builder looks up a
 * call type and name under PACKAGE_ID and an operation number, fills values and parameter_name,
 * and returns this; get_SQL uses the last stored sql_call.
 */
package stanford.netdb.middleware;

import java.sql.Types;

/**
 * Class to handle VLANarea transactions.
 *
 */
public class DB_VLANarea extends DB_Statement
{
	public static final long serialVersionUID = 1L;
	private final static int PACKAGE_ID = 29;
	private String sql_call ="";
	
	@Override
	public String get_SQL(String schema)
	{
		return proc_call_sql(schema, sql_call);
	}

	/**
	 * READ call under number 43, holding only a ref_cursor slot labelled return_value.
	 */
	public DB_Statement list()
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
		 type = STATEMENT_TYPE.READ;

	     values = new Object[1];
	     values[0] = ref_cursor;
	     
	     parameter_name = new String[1];
	     parameter_name[0] = "return_value";

	     return this;
   }

   /**
    * Operation number 75, with a VARCHAR OutParam at index 0 and the trimmed p_label at index 1.
    */
   public DB_Statement verify_or_die(String p_label)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		 type = STATEMENT_TYPE.READ;

		// make sure any string parameters are trimmed!
	     if (p_label != null) { p_label = p_label.trim(); }
		  
	     values = new Object[2];
	     values[0] = new OutParam(Types.VARCHAR);
	     values[1] = Null.or_object(p_label, Types.VARCHAR);
	     
	     parameter_name = new String[2];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_label";

	     return this;
   }
}
