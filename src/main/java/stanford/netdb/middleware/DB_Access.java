/*
 * Builds parameter lists for the database routines behind access checks, access handles, the
 * access list and access-id verification. Each builder gets the call type and routine name from
 * Function_Map_Controller using PACKAGE_ID and a fixed function index, and marks the statement
 * READ. It then fills the parallel values and parameter_name arrays and returns this, so one
 * instance holds only the most recent call. get_SQL turns the stored routine name into SQL text
 * through proc_call_sql, so it has to run after a builder. Overloads of one routine share its
 * index and differ only in which trailing parameters they bind.
 */
package stanford.netdb.middleware;

public class DB_Access extends DB_Statement
{
  public static final long serialVersionUID = 1L;
  /**
   * Key for this class's entries in Function_Map_Controller; every check_access overload pairs it
   * with index 9 and every verify_or_die overload with 75.
   */
  private static final int PACKAGE_ID = 0;
  /**
   * Routine name set by the last builder and read by get_SQL.
   */
  private String sql_call = "";

  /**
   * Hands version and the stored routine name straight to proc_call_sql, so a builder must have
   * run first to set the name.
   */
  public String get_SQL(String version)
  {
    return proc_call_sql(version, sql_call);
  }

  /**
   * Full access check: user, trimmed access type, record id and the check-all-records flag follow
   * a BOOLEAN out slot. Example: check_access(7L, " admin ", 42L, true) yields five values (out
   * slot, 7, "admin", 42, true) against return_value, p_user_id, p_access_type, p_record_id and
   * p_check_all_record_flag.
   */
  public DB_Statement check_access(Long u_id, String accessType,
      Long obj_id, Boolean check_all_record_flag)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
    type = STATEMENT_TYPE.READ;
    // Trimming happens before binding so surrounding spaces do not reach the database; a null type
    // skips trim and goes to Null.or_object as null.
    if (accessType != null) accessType = accessType.trim();
    values = new Object[5];
    // Index 0 is the out slot for the BOOLEAN result, which is why every input sits one place
    // later and parameter_name starts with return_value.
    values[0] = new OutParam(java.sql.Types.BOOLEAN);
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(accessType, java.sql.Types.VARCHAR);
    values[3] = Null.or_object(obj_id, java.sql.Types.NUMERIC);
    values[4] = Null.or_object(check_all_record_flag, java.sql.Types.BOOLEAN);
    parameter_name = new String[5];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_user_id";
    parameter_name[2] = "p_access_type";
    parameter_name[3] = "p_record_id";
    parameter_name[4] = "p_check_all_record_flag";
    return this;
  }

  /**
   * Without a record id the flag moves to index 3; values and parameter_name must stay
   * index-aligned when either is edited.
   */
  public DB_Statement check_access(Long u_id, String accessType,
      Boolean check_all_record_flag)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
    type = STATEMENT_TYPE.READ;
    if (accessType != null) accessType = accessType.trim();
    values = new Object[4];
    values[0] = new OutParam(java.sql.Types.BOOLEAN);
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(accessType, java.sql.Types.VARCHAR);
    values[3] = Null.or_object(check_all_record_flag, java.sql.Types.BOOLEAN);
    parameter_name = new String[4];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_user_id";
    parameter_name[2] = "p_access_type";
    parameter_name[3] = "p_check_all_record_flag";
    return this;
  }

  /**
   * Binds only user and access type after the out slot; record id and flag are left out entirely.
   */
  public DB_Statement check_access(Long u_id, String accessType)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
    type = STATEMENT_TYPE.READ;
    if (accessType != null) accessType = accessType.trim();
    values = new Object[3];
    values[0] = new OutParam(java.sql.Types.BOOLEAN);
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(accessType, java.sql.Types.VARCHAR);
    parameter_name = new String[3];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_user_id";
    parameter_name[2] = "p_access_type";
    return this;
  }

  /**
   * Here index 3 is p_record_id, whereas in the three-argument flag overload it is
   * p_check_all_record_flag.
   */
  public DB_Statement check_access(Long u_id, String accessType, Long obj_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
    type = STATEMENT_TYPE.READ;
    if (accessType != null) accessType = accessType.trim();
    values = new Object[4];
    values[0] = new OutParam(java.sql.Types.BOOLEAN);
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(accessType, java.sql.Types.VARCHAR);
    values[3] = Null.or_object(obj_id, java.sql.Types.NUMERIC);
    parameter_name = new String[4];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_user_id";
    parameter_name[2] = "p_access_type";
    parameter_name[3] = "p_record_id";
    return this;
  }

  /**
   * READ returning a VARCHAR handle for an access id, via function index 31 with the single input
   * p_access_id.
   */
  public DB_Statement handle(Long a_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(java.sql.Types.VARCHAR);
    values[1] = Null.or_object(a_id, java.sql.Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_access_id";
    return this;
  }

  /**
   * Same inputs as check_access but with no out slot, so p_user_id sits at index 0 and each array
   * is one shorter than the matching check_access overload.
   */
  public DB_Statement has_access_or_die(Long user_id, String record_type,
      Long record_id, Boolean check_all_record_flag)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
    type = STATEMENT_TYPE.READ;
    if (record_type!= null) record_type = record_type.trim();
    values = new Object[4];
    values[0] = Null.or_object(user_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(record_type, java.sql.Types.VARCHAR);
    values[2] = Null.or_object(record_id, java.sql.Types.NUMERIC);
    values[3] = Null.or_object(check_all_record_flag, java.sql.Types.BOOLEAN);
    parameter_name = new String[4];
    parameter_name[0] = "p_user_id";
    parameter_name[1] = "p_record_type";
    parameter_name[2] = "p_record_id";
    parameter_name[3] = "p_check_all_record_flag";
    return this;
  }

  /**
   * Drops the record id, so the flag follows record type at index 2.
   */
  public DB_Statement has_access_or_die(Long user_id, String record_type,
      Boolean check_all_record_flag)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
    type = STATEMENT_TYPE.READ;
    if (record_type!= null) record_type = record_type.trim();
    values = new Object[3];
    values[0] = Null.or_object(user_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(record_type, java.sql.Types.VARCHAR);
    values[2] = Null.or_object(check_all_record_flag, java.sql.Types.BOOLEAN);
    parameter_name = new String[3];
    parameter_name[0] = "p_user_id";
    parameter_name[1] = "p_record_type";
    parameter_name[2] = "p_check_all_record_flag";
    return this;
  }

  /**
   * Binds only user and record type.
   */
  public DB_Statement has_access_or_die(Long user_id, String record_type)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
    type = STATEMENT_TYPE.READ;
    if (record_type!= null) record_type = record_type.trim();
    values = new Object[2];
    values[0] = Null.or_object(user_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(record_type, java.sql.Types.VARCHAR);
    parameter_name = new String[2];
    parameter_name[0] = "p_user_id";
    parameter_name[1] = "p_record_type";
    return this;
  }

  /**
   * Binds record id at index 2 and leaves the flag out.
   */
  public DB_Statement has_access_or_die(Long user_id, String record_type,
      Long record_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
    type = STATEMENT_TYPE.READ;
    if (record_type!= null) record_type = record_type.trim();
    values = new Object[3];
    values[0] = Null.or_object(user_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(record_type, java.sql.Types.VARCHAR);
    values[2] = Null.or_object(record_id, java.sql.Types.NUMERIC);
    parameter_name = new String[3];
    parameter_name[0] = "p_user_id";
    parameter_name[1] = "p_record_type";
    parameter_name[2] = "p_record_id";
    return this;
  }

  /**
   * Takes no inputs; its only slot is the inherited ref_cursor, bound under return_value.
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
   * Verifies an access id and a trimmed label together; the NUMERIC out slot at index 0 carries
   * the result.
   */
  public DB_Statement verify_or_die(Long a_id, String label)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    if (label!= null) label = label.trim();
    values = new Object[3];
    values[0] = new OutParam(java.sql.Types.NUMERIC);
    values[1] = Null.or_object(a_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(label, java.sql.Types.VARCHAR);
    parameter_name = new String[3];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_access_id";
    parameter_name[2] = "p_label";
    return this;
  }

  /**
   * Label-only form: the label moves to index 1 and no p_access_id is bound.
   */
  public DB_Statement verify_or_die(String label)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    if (label!= null) label = label.trim();
    values = new Object[2];
    values[0] = new OutParam(java.sql.Types.NUMERIC);
    values[1] = Null.or_object(label, java.sql.Types.VARCHAR);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_label";
    return this;
  }

  /**
   * Id-only form; with no string argument there is no trimming step.
   */
  public DB_Statement verify_or_die(Long a_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(java.sql.Types.NUMERIC);
    values[1] = Null.or_object(a_id, java.sql.Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_access_id";
    return this;
  }
}
