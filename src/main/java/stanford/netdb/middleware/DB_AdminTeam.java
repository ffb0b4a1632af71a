/*
 * Builds parameter lists for the database routines that manage admin teams: reading a team or its
 * handle, inserting, updating, locking, unlocking and deleting it, changing its members and
 * organizations, and verifying its id or name. Each builder gets the call type and routine name
 * from Function_Map_Controller using PACKAGE_ID and a fixed index. It marks the statement READ or
 * WRITE, fills values and parameter_name in matching order and returns this, so an instance holds
 * only its latest call for get_SQL. The operator id is bound as p_op_uid. delete, member, org,
 * unlock_record, both update forms and locked_or_die also bind a lock Timestamp as p_lock; insert,
 * lock_record and verify_and_log do not.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;

public class DB_AdminTeam extends DB_Statement
{
  public static final long serialVersionUID = 1L;
  /**
   * Selects the admin-team entries in Function_Map_Controller; handle uses index 31 and
   * verify_or_die uses 75 here as in DB_Access, but under this different key.
   */
  private static final int PACKAGE_ID = 1;
  /**
   * Routine name chosen by the last builder; read by get_SQL.
   */
  private String sql_call = "";

  /**
   * Turns the stored routine name into SQL text for the given version through proc_call_sql; a
   * builder must run first.
   */
  public String get_SQL(String version)
  {
    return proc_call_sql(version, sql_call);
  }

  /**
   * WRITE removing a team: operator id, lock Timestamp and team id, in that order, with no result
   * slot. A null lock is still passed through Null.or_object with type TIMESTAMP.
   */
  public DB_Statement delete(Long u_id, Timestamp lock, Long at_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
    type = STATEMENT_TYPE.WRITE;
    values = new Object[3];
    values[0] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[2] = Null.or_object(at_id, java.sql.Types.NUMERIC);
    parameter_name = new String[3];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_ateam_id";
    return this;
  }

  /**
   * READ returning a VARCHAR handle for a team id, with p_ateam_id as its single input.
   */
  public DB_Statement handle(Long ateam_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(java.sql.Types.VARCHAR);
    values[1] = Null.or_object(ateam_id, java.sql.Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_ateam_id";
    return this;
  }

  /**
   * READ of one team by id; the result slot is the inherited ref_cursor rather than a scalar
   * OutParam.
   */
  public DB_Statement info(Long ateam_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = ref_cursor;
    values[1] = Null.or_object(ateam_id, java.sql.Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_ateam_id";
    return this;
  }

  /**
   * WRITE creating a team, with the ref_cursor under return_value at index 0, so the inputs start
   * at index 1 with p_op_uid.
   */
  public DB_Statement insert(Long u_id, String name, String email,
      String phone, String comments)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    type = STATEMENT_TYPE.WRITE;
    // Each text argument is trimmed on its own; a null one skips trim and is bound as a typed
    // VARCHAR null.
    if (name != null) name = name.trim();
    if (email != null) email = email.trim();
    if (phone != null) phone = phone.trim();
    if (comments != null) comments = comments.trim();
    values = new Object[6];
    values[0] = ref_cursor;
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(name, java.sql.Types.VARCHAR);
    values[3] = Null.or_object(email, java.sql.Types.VARCHAR);
    values[4] = Null.or_object(phone, java.sql.Types.VARCHAR);
    values[5] = Null.or_object(comments, java.sql.Types.VARCHAR);
    parameter_name = new String[6];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_name";
    parameter_name[3] = "p_email";
    parameter_name[4] = "p_phone";
    parameter_name[5] = "p_comments";
    return this;
  }

  /**
   * Insert without comments: the arrays shrink to five and p_comments is not bound at all, rather
   * than bound as null.
   */
  public DB_Statement insert(Long u_id, String name, String email,
      String phone)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    type = STATEMENT_TYPE.WRITE;
    if (name != null) name = name.trim();
    if (email != null) email = email.trim();
    if (phone != null) phone = phone.trim();
    values = new Object[5];
    values[0] = ref_cursor;
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(name, java.sql.Types.VARCHAR);
    values[3] = Null.or_object(email, java.sql.Types.VARCHAR);
    values[4] = Null.or_object(phone, java.sql.Types.VARCHAR);
    parameter_name = new String[5];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_name";
    parameter_name[3] = "p_email";
    parameter_name[4] = "p_phone";
    return this;
  }

  /**
   * Typed WRITE although it takes only operator and team id; unlike the calls that need a lock it
   * binds no Timestamp, and its result slot is the ref_cursor.
   */
  public DB_Statement lock_record(Long u_id, Long at_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 45);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 45);
    type = STATEMENT_TYPE.WRITE;
    values = new Object[3];
    values[0] = ref_cursor;
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(at_id, java.sql.Types.NUMERIC);
    parameter_name = new String[3];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_ateam_id";
    return this;
  }

  /**
   * READ binding the same three inputs as unlock_record and delete (operator, lock, team) with no
   * result slot.
   */
  public DB_Statement locked_or_die(Long u_id, Timestamp lock, Long at_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
    type = STATEMENT_TYPE.READ;
    values = new Object[3];
    values[0] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[2] = Null.or_object(at_id, java.sql.Types.NUMERIC);
    parameter_name = new String[3];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_ateam_id";
    return this;
  }

  /**
   * Member change for a team: the trimmed action string comes first, then operator, lock, team id
   * and the person id as p_person_id. uid is bound as the person and u_id as the operator;
   * swapping them binds the wrong ids, and nothing in this builder catches that.
   */
  public DB_Statement member(String action, Long u_id, Timestamp lock,
      Long atId, Long uid)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 48);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 48);
    type = STATEMENT_TYPE.WRITE;
    if (action != null) action = action.trim();
    values = new Object[5];
    values[0] = Null.or_object(action, java.sql.Types.VARCHAR);
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[3] = Null.or_object(atId, java.sql.Types.NUMERIC);
    values[4] = Null.or_object(uid, java.sql.Types.NUMERIC);
    parameter_name = new String[5];
    parameter_name[0] = "p_action";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_lock";
    parameter_name[3] = "p_ateam_id";
    parameter_name[4] = "p_person_id";
    return this;
  }

  /**
   * Same shape as member, with the last slot bound as p_org_id instead of p_person_id.
   */
  public DB_Statement org(String action, Long u_id, Timestamp lock,
      Long ateam_id, Long org_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 54);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 54);
    type = STATEMENT_TYPE.WRITE;
    if (action != null) action = action.trim();
    values = new Object[5];
    values[0] = Null.or_object(action, java.sql.Types.VARCHAR);
    values[1] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[3] = Null.or_object(ateam_id, java.sql.Types.NUMERIC);
    values[4] = Null.or_object(org_id, java.sql.Types.NUMERIC);
    parameter_name = new String[5];
    parameter_name[0] = "p_action";
    parameter_name[1] = "p_op_uid";
    parameter_name[2] = "p_lock";
    parameter_name[3] = "p_ateam_id";
    parameter_name[4] = "p_org_id";
    return this;
  }

  /**
   * WRITE releasing a team's lock; takes the lock Timestamp along with operator and team id, and
   * has no result slot.
   */
  public DB_Statement unlock_record(Long u_id, Timestamp lock, Long at_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 65);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 65);
    type = STATEMENT_TYPE.WRITE;
    values = new Object[3];
    values[0] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[2] = Null.or_object(at_id, java.sql.Types.NUMERIC);
    parameter_name = new String[3];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_ateam_id";
    return this;
  }

  /**
   * Full update: operator, lock and team id, then the trimmed new name, email, phone and comments.
   * Example: update(3L, ts, 9L, " Net ", null, "x ", "y") binds seven values, with "Net", a typed
   * null email, "x" and "y".
   */
  public DB_Statement update(Long u_id, Timestamp lock, Long at_id,
      String name_new, String email, String phone, String comments)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    type = STATEMENT_TYPE.WRITE;
    if (name_new != null) name_new = name_new.trim();
    if (email != null) email = email.trim();
    if (phone != null) phone = phone.trim();
    if (comments != null) comments = comments.trim();
    values = new Object[7];
    values[0] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[2] = Null.or_object(at_id, java.sql.Types.NUMERIC);
    values[3] = Null.or_object(name_new, java.sql.Types.VARCHAR);
    values[4] = Null.or_object(email, java.sql.Types.VARCHAR);
    values[5] = Null.or_object(phone, java.sql.Types.VARCHAR);
    values[6] = Null.or_object(comments, java.sql.Types.VARCHAR);
    parameter_name = new String[7];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_ateam_id";
    parameter_name[3] = "p_name_new";
    parameter_name[4] = "p_email";
    parameter_name[5] = "p_phone";
    parameter_name[6] = "p_comments";
    return this;
  }

  /**
   * Update without comments; p_comments is left out of both arrays, which have six entries.
   */
  public DB_Statement update(Long u_id, Timestamp lock, Long at_id,
      String name_new, String email, String phone)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    type = STATEMENT_TYPE.WRITE;
    if (name_new != null) name_new = name_new.trim();
    if (email != null) email = email.trim();
    if (phone != null) phone = phone.trim();
    values = new Object[6];
    values[0] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP);
    values[2] = Null.or_object(at_id, java.sql.Types.NUMERIC);
    values[3] = Null.or_object(name_new, java.sql.Types.VARCHAR);
    values[4] = Null.or_object(email, java.sql.Types.VARCHAR);
    values[5] = Null.or_object(phone, java.sql.Types.VARCHAR);
    parameter_name = new String[6];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_lock";
    parameter_name[2] = "p_ateam_id";
    parameter_name[3] = "p_name_new";
    parameter_name[4] = "p_email";
    parameter_name[5] = "p_phone";
    return this;
  }

  /**
   * Binds only operator and team id and is typed WRITE, unlike the READ verify_or_die overloads.
   */
  public DB_Statement verify_and_log(Long u_id, Long ateam_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 74);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 74);
    type = STATEMENT_TYPE.WRITE;
    values = new Object[2];
    values[0] = Null.or_object(u_id, java.sql.Types.NUMERIC);
    values[1] = Null.or_object(ateam_id, java.sql.Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "p_op_uid";
    parameter_name[1] = "p_ateam_id";
    return this;
  }

  /**
   * Verifies by team id and trimmed name together; the NUMERIC out slot at index 0 holds the
   * result.
   */
  public DB_Statement verify_or_die(Long ateam_id, String name)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    if (name != null) name = name.trim();
    values = new Object[3];
    values[0] = new OutParam(java.sql.Types.NUMERIC);
    values[1] = Null.or_object(ateam_id, java.sql.Types.NUMERIC);
    values[2] = Null.or_object(name, java.sql.Types.VARCHAR);
    parameter_name = new String[3];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_ateam_id";
    parameter_name[2] = "p_name";
    return this;
  }

  /**
   * Name-only verification: the name moves to index 1 as p_name.
   */
  public DB_Statement verify_or_die(String name)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    if (name != null) name = name.trim();
    values = new Object[2];
    values[0] = new OutParam(java.sql.Types.NUMERIC);
    values[1] = Null.or_object(name, java.sql.Types.VARCHAR);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_name";
    return this;
  }

  /**
   * Id-only verification; with no string argument there is no trimming step.
   */
  public DB_Statement verify_or_die(Long ateam_id)
  {
    db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    type = STATEMENT_TYPE.READ;
    values = new Object[2];
    values[0] = new OutParam(java.sql.Types.NUMERIC);
    values[1] = Null.or_object(ateam_id, java.sql.Types.NUMERIC);
    parameter_name = new String[2];
    parameter_name[0] = "return_value";
    parameter_name[1] = "p_ateam_id";
    return this;
  }
} // public class DB_AdminTeam extends DB_Statement
