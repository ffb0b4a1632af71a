package stanford.netdb.middleware;

import java.sql.Types;

/**
 * Handling DHCP services - middleware database procedures<br>
 */
public class DB_DHCPservice extends DB_Statement {

  // serial number
  public static final long serialVersionUID = 1L;

  /**
   * Package 3 reuses the procedure indices 43 and 75 seen in DB_DHCPoption. The package id, not
   * the index, keeps these calls apart.
   */
  private static final int PACKAGE_ID = 3;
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
  * List known DHCP services<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement list() {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
    type = STATEMENT_TYPE.READ;
    values = new Object[1];
    // The only slot is the result cursor; list takes no inputs.
    values[0] = ref_cursor;
    parameter_name = new String[1];
    parameter_name[0] = "return_value";
    return this;
  }

  /**
  * Get/convert DHCP service record id for a given service name<br>
  * @param service_id service identifier<br>
  * @param label service name and label<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement verify_or_die(Long service_id, String label) {
    // The result is a NUMERIC out parameter in slot 0. The input is named p_service_id, not
    // p_option_id, so the procedure is matched by parameter name.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
	// trim all
    if (label != null) { label = label.trim(); }
    values = new Object[3];
    values[0] = new OutParam(Types.NUMERIC);
    values[1] = Null.or_object(service_id, Types.NUMERIC);
    values[2] = Null.or_object(label, Types.VARCHAR);
    parameter_name = new String[3];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_service_id";
    parameter_name[2] = "p_label";
    return this;
  }

  /**
  * Get/convert DHCP service record id for a given service name<br>
  * @param label service name and label<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement verify_or_die(String label) {
    // Sends only the trimmed label; a null label is passed on untrimmed.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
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
  * Get/convert DHCP service record id for a given service name<br>
  * @param service_id service identifier<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement verify_or_die(Long service_id) {
    // Sends only the service id; there is no string to trim.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(Types.NUMERIC);
    values[1] = Null.or_object(service_id, Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_service_id";
    return this;
  }

}
