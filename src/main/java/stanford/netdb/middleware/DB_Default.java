package stanford.netdb.middleware;

import java.sql.Types;

/**
 * Default data set definition handling and record ID conversion tasks - middleware database procedures<br>
 */
public class DB_Default extends DB_Statement {

  // serial number
  public static final long serialVersionUID = 1L;

  /**
   * Package 4 resolves its procedures by index: 24 get_id, 25 get_int, 29 get_str, 43 list.
   */
  private static final int PACKAGE_ID = 4;
  private String sql_call = "";

  /**
  * Get string representing the call for this statement<br>
  * @param driver  String containing characters specific to DB driver
  * @return String containing the call for this statement
  */
  @Override
  public String get_SQL(String driver) {
    return proc_call_sql(driver, sql_call);
  }

  /**
  * Finds id for the default identified with a label<br>
  * @param label label of the default<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement get_id(String label) {
    // get_id and get_int both return a NUMERIC out parameter, but they map to different
    // procedures, 24 and 25. Their results are not interchangeable even though the parameter
    // layout is identical.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 24);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 24);
    type = STATEMENT_TYPE.READ;
	// trim all
    if (label != null) { label = label.trim(); }
    values = new Object[2];
    values[0] = new OutParam(Types.NUMERIC);
    values[1] = Null.or_object(label, Types.VARCHAR);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_label";
    return this;
  }

  /**
  * Finds numeric integer value for a default identified with a label<br>
  * @param label label of the default<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement get_int(String label) {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 25);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 25);
    type = STATEMENT_TYPE.READ;
	// trim all
    if (label != null) { label = label.trim(); }
    values = new Object[2];
    values[0] = new OutParam(Types.NUMERIC);
    values[1] = Null.or_object(label, Types.VARCHAR);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_label";
    return this;
  }

  /**
  * Finds string value for a default identified with a label<br>
  * @param label label of the default<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement get_str(String label) {
    // The result slot is VARCHAR, unlike get_id and get_int. A string default must be read through
    // this call.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 29);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 29);
    type = STATEMENT_TYPE.READ;
	// trim all
    if (label != null) { label = label.trim(); }
    values = new Object[2];
    values[0] = new OutParam(Types.VARCHAR);
    values[1] = Null.or_object(label, Types.VARCHAR);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_label";
    return this;
  }

  /**
  * List all default definitions<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement list() {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
    type = STATEMENT_TYPE.READ;
    values = new Object[1];
    // The only slot is the result cursor; no label is sent.
    values[0] = ref_cursor;
    parameter_name = new String[1];
    parameter_name[0] = "return_value";
    return this;
  }

}
