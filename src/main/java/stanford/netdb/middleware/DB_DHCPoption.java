package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * Handling DHCP options related to users and services - middleware database procedures<br>
 */
public class DB_DHCPoption extends DB_Statement {

  // serial number
  public static final long serialVersionUID = 1L;

  /**
   * PACKAGE_ID selects this class's entries in Function_Map_Controller, and the second argument of
   * each lookup picks the procedure: 3 add, 14 delete, 31 handle, 36 insert, 43 list, 59 remove,
   * 66 update, 75 verify_or_die. DB_DHCPservice and DB_Default use 43 and 75 under other package
   * ids, so only the pair identifies a call.
   */
  private static final int PACKAGE_ID = 2;
  /**
   * Stays empty until a builder method runs, so get_SQL called before any builder passes an empty
   * call name to proc_call_sql.
   */
  private String sql_call = "";

  /**
  * Get string representing the call for this statement<br>
  * @param driver  String containing characters specific to DB driver
  * @return String containing the call for this statement
  */
  @Override
  public String get_SQL(String driver) {
    // Reflects only the most recent builder call, because every builder overwrites sql_call,
    // values and parameter_name on this same object and returns this.
    return proc_call_sql(driver, sql_call);
  }

  /**
  * Add a new DHCP options to a record<br>
  * @param op_uid operator UID for registering the new option<br>
  * @param lock most current value of last_modified timestamp before current modifications<br>
  * @param record_id record identifier<br>
  * @param record_type record type identifier 
	<ul>
		<li>DRIVER_TO_HOST_INTERFACE_SERVICE    User DHCP options for hosts based on hw_interfaces recorded<li/>
		<li>DRIVER_TO_HOST_INTERFACE_USER       User DHCP options for hosts based on hw_interfaces recorded<li/>
		<li>SUB_PREFIX                          Service DHCP options on prefixes<li/>
		<li>PUB_PREFIX_USER                     User DHCP options on public prefixes<li/>
		<li>PUB_PREFIX_SERVICE                  Service DHCP options on public prefixes<li/>
		<li>PUB_PREFIX_HOST                     Host DHCP options on public prefixes<li/>
		<li>POOL                                User DHCP options on pools<li/>
	</ul><br>
	* @param option_id DHCP option identifier<br>
	* @param option_label option label e.g. IP, VENDORSPEC, OPTION_151, VL_ID, ZONE_ID................<br>
	* @param value value assigned to the option label<br>
	* @return DB_Statement containing the procedure call<br>
	*/
  public DB_Statement add(Long op_uid, Timestamp lock, Long record_id, String record_type, Long option_id, String option_label, String value) {
    // Type and name are looked up with the same pair so that they always describe one procedure;
    // changing the index in only one of the two lines would mismatch them.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
    type = STATEMENT_TYPE.WRITE;
	// trim all
    if (record_type != null) { record_type = record_type.trim(); }
    if (option_label != null) { option_label = option_label.trim(); }
    if (value != null) { value = value.trim(); }
    // values and parameter_name are parallel arrays of equal length, here 7. The entry at index i
    // is bound to the parameter at index i, so values[4] (option_id) goes to p_option_id.
    // Reordering one array without the other binds arguments to the wrong parameters.
    values = new Object[7];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(lock, Types.TIMESTAMP);
    values[2] = Null.or_object(record_id, Types.NUMERIC);
    values[3] = Null.or_object(record_type, Types.VARCHAR);
    values[4] = Null.or_object(option_id, Types.NUMERIC);
    values[5] = Null.or_object(option_label, Types.VARCHAR);
    values[6] = Null.or_object(value, Types.VARCHAR);
    parameter_name = new String[7];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_record_type";
    parameter_name[4] = "p_option_id";
    parameter_name[5] = "p_option_label";
    parameter_name[6] = "p_value";
    return this;
  }

  /**
  * Add a new DHCP options to a record<br>
  * @param op_uid operator UID for registering the new option<br>
  * @param lock most current value of last_modified timestamp before current modifications<br>
  * @param record_id record identifier<br>
  * @param record_type see OPTION_TYPE definition<br>
  * @param option_label option label e.g. IP, VENDORSPEC, OPTION_151, VL_ID, ZONE_ID................<br>
  * @param value value assigned to the option label<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement add(Long op_uid, Timestamp lock, Long record_id, String record_type, String option_label, String value) {
    // Uses the same procedure as the seven-argument add but sends no p_option_id, so the option is
    // named only by its label. Both arrays shrink to 6.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
    type = STATEMENT_TYPE.WRITE;
	// trim all
    if (record_type != null) { record_type = record_type.trim(); }
    if (option_label != null) { option_label = option_label.trim(); }
    if (value != null) { value = value.trim(); }
    values = new Object[6];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(lock, Types.TIMESTAMP);
    values[2] = Null.or_object(record_id, Types.NUMERIC);
    values[3] = Null.or_object(record_type, Types.VARCHAR);
    values[4] = Null.or_object(option_label, Types.VARCHAR);
    values[5] = Null.or_object(value, Types.VARCHAR);
    parameter_name = new String[6];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_record_type";
    parameter_name[4] = "p_option_label";
    parameter_name[5] = "p_value";
    return this;
  }

  /**
  * Add a new DHCP options to a record<br>
  * @param op_uid operator UID for registering the new option<br>
  * @param lock most current value of last_modified timestamp before current modifications<br>
  * @param record_id record identifier<br>
  * @param record_type record type identifier	<ul>		<li>DRIVER_TO_HOST_INTERFACE_SERVICE    User DHCP options for hosts based on hw_interfaces recorded<li/>		<li>DRIVER_TO_HOST_INTERFACE_USER       User DHCP options for hosts based on hw_interfaces recorded<li/>		<li>SUB_PREFIX                          Service DHCP options on prefixes<li/>		<li>PUB_PREFIX_USER                     User DHCP options on public prefixes<li/>		<li>PUB_PREFIX_SERVICE                  Service DHCP options on public prefixes<li/>		<li>PUB_PREFIX_HOST                     Host DHCP options on public prefixes<li/>		<li>POOL                                User DHCP options on pools<li/>	</ul><br>	* @param option_id option code defined in DHCP_OPTIONS table<br>
  * @param value value assigned to the option label<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement add(Long op_uid, Timestamp lock, Long record_id, String record_type, Long option_id, String value) {
    // Uses the same procedure again but sends no p_option_label, so the option is named only by
    // option_id. option_id is numeric and is not trimmed.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
    type = STATEMENT_TYPE.WRITE;
	// trim all
    if (record_type != null) { record_type = record_type.trim(); }
    if (value != null) { value = value.trim(); }
    values = new Object[6];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(lock, Types.TIMESTAMP);
    values[2] = Null.or_object(record_id, Types.NUMERIC);
    values[3] = Null.or_object(record_type, Types.VARCHAR);
    values[4] = Null.or_object(option_id, Types.NUMERIC);
    values[5] = Null.or_object(value, Types.VARCHAR);
    parameter_name = new String[6];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_record_type";
    parameter_name[4] = "p_option_id";
    parameter_name[5] = "p_value";
    return this;
  }

  /**
  * delete DHCP options from user or service<br>
  * @param op_uid operator UID for registering deletion of option<br>
  * @param option_id option code defined in DHCP_OPTIONS table<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement delete(Long op_uid, Long option_id) {
    // Unlike remove, this sends no lock, record or label, only the operator and the option id.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
    type = STATEMENT_TYPE.WRITE;
    values = new Object[2];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(option_id, Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_option_id";
    return this;
  }

  /**
  * get DHCP option data based on the UID<br>
  * @param option_id DHCP option identifier<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement handle(Long option_id) {
    // A READ call whose result is a single VARCHAR out parameter, not a cursor. The result slot
    // comes first and is named return_value, matching the other calls that return something.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(Types.VARCHAR);
    values[1] = Null.or_object(option_id, Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_option_id";
    return this;
  }

  /**
  * Add a new DHCP option definition<br>
  * @param op_uid operator UID for registering the new DHCP option definition<br>
  * @param label DHCP option label<br>
  * @param datatype DHCP option datatype<br>
  * @param type DHCP option type<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement insert(Long op_uid, String label, String datatype, String type) {
    // Procedure 36 is shared with the three-argument insert, which sends no p_type.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    // this.type is required because the String parameter named type shadows the statement-type
    // field. Plain type = STATEMENT_TYPE.WRITE would not compile.
    this.type = STATEMENT_TYPE.WRITE;
	// trim all
    if (label != null) { label = label.trim(); }
    if (datatype != null) { datatype = datatype.trim(); }
    // Here type is the String parameter, not the statement-type field set above.
    if (type != null) { type = type.trim(); }
    values = new Object[5];
    // The result comes back through ref_cursor in slot 0 (return_value), although the statement is
    // marked WRITE.
    values[0] = ref_cursor;
    values[1] = Null.or_object(op_uid, Types.NUMERIC);
    values[2] = Null.or_object(label, Types.VARCHAR);
    values[3] = Null.or_object(datatype, Types.VARCHAR);
    values[4] = Null.or_object(type, Types.VARCHAR);
    parameter_name = new String[5];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_label";
    parameter_name[3] = "p_datatype";
    parameter_name[4] = "p_type";
    return this;
  }

  /**
  * Add a new DHCP option definition<br>
  * @param op_uid operator UID for registering the new DHCP option definition<br>
  * @param label DHCP option label<br>
  * @param datatype DHCP option datatype<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement insert(Long op_uid, String label, String datatype) {
    // Same procedure as the four-argument insert, minus p_type. Both arrays have 4 entries.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;
	// trim all
    if (label != null) { label = label.trim(); }
    if (datatype != null) { datatype = datatype.trim(); }
    values = new Object[4];
    values[0] = ref_cursor;
    values[1] = Null.or_object(op_uid, Types.NUMERIC);
    values[2] = Null.or_object(label, Types.VARCHAR);
    values[3] = Null.or_object(datatype, Types.VARCHAR);
    parameter_name = new String[4];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_label";
    parameter_name[3] = "p_datatype";
    return this;
  }

  /**
  * List known DHCP option definitions<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement list() {
    // Has no input parameters; only the cursor slot is sent.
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
  * Delete the DHCP options defined for a user or service<br>
  * @param op_uid operator UID for registering deletion of option<br>
  * @param lock most current value of last_modified timestamp before current modifications<br>
  * @param record_id record identifier<br>
  * @param record_type record type identifier	<ul>		<li>DRIVER_TO_HOST_INTERFACE_SERVICE    User DHCP options for hosts based on hw_interfaces recorded<li/>		<li>DRIVER_TO_HOST_INTERFACE_USER       User DHCP options for hosts based on hw_interfaces recorded<li/>		<li>SUB_PREFIX                          Service DHCP options on prefixes<li/>		<li>PUB_PREFIX_USER                     User DHCP options on public prefixes<li/>		<li>PUB_PREFIX_SERVICE                  Service DHCP options on public prefixes<li/>		<li>PUB_PREFIX_HOST                     Host DHCP options on public prefixes<li/>		<li>POOL                                User DHCP options on pools<li/>	</ul><br>	* @param option_id option code defined in DHCP_OPTIONS table<br>
  * @param option_label option label e.g. IP, VENDORSPEC, OPTION_151, VL_ID, ZONE_ID................<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement remove(Long op_uid, Timestamp lock, Long record_id, String record_type, Long option_id, String option_label) {
    // Procedure 59 has three overloads that name the option by id and label, by label only, or by
    // id only. All of them carry the lock and record identifiers.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
    type = STATEMENT_TYPE.WRITE;
	// trim all
    if (record_type != null) { record_type = record_type.trim(); }
    if (option_label != null) { option_label = option_label.trim(); }
    values = new Object[6];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(lock, Types.TIMESTAMP);
    values[2] = Null.or_object(record_id, Types.NUMERIC);
    values[3] = Null.or_object(record_type, Types.VARCHAR);
    values[4] = Null.or_object(option_id, Types.NUMERIC);
    values[5] = Null.or_object(option_label, Types.VARCHAR);
    parameter_name = new String[6];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_record_type";
    parameter_name[4] = "p_option_id";
    parameter_name[5] = "p_option_label";
    return this;
  }

  /**
  * Delete the DHCP options defined for a user or service<br>
  * @param op_uid operator UID for registering deletion of option<br>
  * @param lock most current value of last_modified timestamp before current modifications<br>
  * @param record_id record identifier<br>
  * @param record_type see OPTION_TYPE definition<br>
  * @param option_label IP, VENDORSPEC, OPTION_151, VL_ID, ZONE_ID................<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement remove(Long op_uid, Timestamp lock, Long record_id, String record_type, String option_label) {
    // Sends no p_option_id, so the option is identified by its label alone.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
    type = STATEMENT_TYPE.WRITE;
	// trim all
    if (record_type != null) { record_type = record_type.trim(); }
    if (option_label != null) { option_label = option_label.trim(); }
    values = new Object[5];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(lock, Types.TIMESTAMP);
    values[2] = Null.or_object(record_id, Types.NUMERIC);
    values[3] = Null.or_object(record_type, Types.VARCHAR);
    values[4] = Null.or_object(option_label, Types.VARCHAR);
    parameter_name = new String[5];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_record_type";
    parameter_name[4] = "p_option_label";
    return this;
  }

  /**
  * Delete the DHCP options defined for a user or service<br>
  * @param op_uid operator UID for registering deletion of option<br>
  * @param lock most current value of last_modified timestamp before current modifications<br>
  * @param record_id record identifier<br>
  * @param record_type record type identifier	<ul>		<li>DRIVER_TO_HOST_INTERFACE_SERVICE    User DHCP options for hosts based on hw_interfaces recorded<li/>		<li>DRIVER_TO_HOST_INTERFACE_USER       User DHCP options for hosts based on hw_interfaces recorded<li/>		<li>SUB_PREFIX                          Service DHCP options on prefixes<li/>		<li>PUB_PREFIX_USER                     User DHCP options on public prefixes<li/>		<li>PUB_PREFIX_SERVICE                  Service DHCP options on public prefixes<li/>		<li>PUB_PREFIX_HOST                     Host DHCP options on public prefixes<li/>		<li>POOL                                User DHCP options on pools<li/>	</ul><br>	* @param option_id option code defined in DHCP_OPTIONS table<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement remove(Long op_uid, Timestamp lock, Long record_id, String record_type, Long option_id) {
    // Sends no p_option_label, so the option is identified by its numeric id alone. Only
    // record_type needs trimming.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
    type = STATEMENT_TYPE.WRITE;
	// trim all
    if (record_type != null) { record_type = record_type.trim(); }
    values = new Object[5];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(lock, Types.TIMESTAMP);
    values[2] = Null.or_object(record_id, Types.NUMERIC);
    values[3] = Null.or_object(record_type, Types.VARCHAR);
    values[4] = Null.or_object(option_id, Types.NUMERIC);
    parameter_name = new String[5];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_record_type";
    parameter_name[4] = "p_option_id";
    return this;
  }

  /**
  * Update a new DHCP option definition<br>
  * @param op_uid operator UID for updating the new DHCP option definition<br>
  * @param option_id DHCP option identifier<br>
  * @param label_new DHCP option label<br>
  * @param datatype DHCP option datatype<br>
  * @param type DHCP option type<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement update(Long op_uid, Long option_id, String label_new, String datatype, String type) {
    // Uses this.type for the same shadowing reason as insert; the p_type value comes from the
    // trimmed parameter.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;
	// trim all
    if (label_new != null) { label_new = label_new.trim(); }
    if (datatype != null) { datatype = datatype.trim(); }
    if (type != null) { type = type.trim(); }
    values = new Object[5];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(option_id, Types.NUMERIC);
    values[2] = Null.or_object(label_new, Types.VARCHAR);
    values[3] = Null.or_object(datatype, Types.VARCHAR);
    values[4] = Null.or_object(type, Types.VARCHAR);
    parameter_name = new String[5];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_option_id";
    parameter_name[2] = "p_label_new";
    parameter_name[3] = "p_datatype";
    parameter_name[4] = "p_type";
    return this;
  }

  /**
  * Update a new DHCP option definition<br>
  * @param op_uid operator UID for updating the new DHCP option definition<br>
  * @param option_id DHCP option identifier<br>
  * @param label_new DHCP option label<br>
  * @param datatype DHCP option datatype<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement update(Long op_uid, Long option_id, String label_new, String datatype) {
    // Same procedure as the five-argument update, minus p_type.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;
	// trim all
    if (label_new != null) { label_new = label_new.trim(); }
    if (datatype != null) { datatype = datatype.trim(); }
    values = new Object[4];
    values[0] = Null.or_object(op_uid, Types.NUMERIC);
    values[1] = Null.or_object(option_id, Types.NUMERIC);
    values[2] = Null.or_object(label_new, Types.VARCHAR);
    values[3] = Null.or_object(datatype, Types.VARCHAR);
    parameter_name = new String[4];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_option_id";
    parameter_name[2] = "p_label_new";
    parameter_name[3] = "p_datatype";
    return this;
  }

  /**
  * Get/convert DHCP option record id for a given option name
via DHCP record type<br>
  * @param option_id option identifier<br>
  * @param label option label or record type (e.g. IP or VL_ID or V_ID or ZONE_ID); SUB_PREFIX requires option_id<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement verify_or_die(Long option_id, String label) {
    // The result is a NUMERIC out parameter in slot 0. The overloads differ only in which of
    // p_option_id and p_label they send.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
	// trim all
    if (label != null) { label = label.trim(); }
    values = new Object[3];
    values[0] = new OutParam(Types.NUMERIC);
    values[1] = Null.or_object(option_id, Types.NUMERIC);
    values[2] = Null.or_object(label, Types.VARCHAR);
    parameter_name = new String[3];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_option_id";
    parameter_name[2] = "p_label";
    return this;
  }

  /**
  * Get/convert DHCP option record id for a given option name
via DHCP record type<br>
  * @param label option label or record type (e.g. IP or VL_ID or V_ID or ZONE_ID); SUB_PREFIX requires option_id<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement verify_or_die(String label) {
    // Sends only p_label. Per the comment above, a SUB_PREFIX label needs the overload that also
    // takes option_id.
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
  * Get/convert DHCP option record id for a given option name
via DHCP record type<br>
  * @param option_id option identifier<br>
  * @return DB_Statement containing the procedure call<br>
  */
  public DB_Statement verify_or_die(Long option_id) {
    // Sends only p_option_id. The two-element arrays keep the result slot at index 0.
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(Types.NUMERIC);
    values[1] = Null.or_object(option_id, Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_option_id";
    return this;
  }

}
