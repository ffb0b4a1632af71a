/*
 * Builds the parameters for stored-routine calls that check access to, list, insert, update,
 * delete and verify state records. It renders the final SQL through the inherited proc_call_sql.
 * Each public builder looks up its routine's call type and name in Function_Map_Controller, using
 * PACKAGE_ID and a fixed operation number. It then marks the statement READ or WRITE, trims the
 * string arguments, fills the parallel values and parameter_name arrays, and returns this for
 * chaining. Every builder overwrites the same inherited fields, so an instance describes only the
 * most recent builder call, and get_SQL must run after that builder. The overloads of insert,
 * update and list differ only in which optional parameters they include.
 */
package stanford.netdb.middleware;

import java.sql.Types;

/**
 * Statement object whose routine name, call type, READ/WRITE mark, values and parameter names are
 * all replaced by whichever builder ran last; reusing one instance for two calls keeps only the
 * second.
 */
public class DB_State extends DB_Statement {

  /**
   * Serialization version tag; keep it unchanged unless the serialized form of this class changes
   * incompatibly.
   */
  public static final long serialVersionUID = 1L;

  /**
   * Group number sent with every Function_Map_Controller lookup in this class; each builder pairs
   * it with its own operation number (9, 14, 32, 36, 43, 66 or 75), so changing it redirects every
   * routine the class calls.
   */
  private static final int PACKAGE_ID = 25;

  /**
   * Routine name stored by the last builder call and read only by get_SQL, so a builder has to run
   * before get_SQL for the rendered SQL to name a looked-up routine.
   */
  private String sql_call = "";

  /**
   * Produces the call text by handing the caller label and the routine name held in sql_call to
   * the inherited proc_call_sql; because sql_call changes with each builder, call this after the
   * builder whose routine is wanted.
   */
  @Override
  public String get_SQL(String caller) {
    return this.proc_call_sql(caller, this.sql_call);
  }

  /**
   * Prepares a READ call to operation 9 that takes a user id and a state and reserves index 0 as a
   * BOOLEAN OutParam named return_value, so the routine's answer comes back through that slot
   * rather than as an input.
   */
  public DB_Statement check_access(Long nullable_user_id, String nullable_state) {

    // Call type and routine name come from the same (PACKAGE_ID, operation) key, so they describe
    // one routine; this pairing repeats at the top of every builder below with only the operation
    // number changing.
    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
    // READ marks this as a query; delete, insert and update set WRITE instead.
    this.type = STATEMENT_TYPE.READ;

    // Trimming strips leading and trailing whitespace, so " lab " is sent as "lab"; the null check
    // leaves a null argument null instead of throwing NullPointerException.
    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    // Three slots: the result, then the user id, then the state; parameter_name below must keep
    // the same order index for index.
    this.values = new Object[3];

    this.values[0] = new OutParam(Types.BOOLEAN);

    // Each input goes through Null.or_object together with its java.sql.Types code: NUMERIC for
    // the Long ids and VARCHAR for the strings.
    this.values[1] = Null.or_object(nullable_user_id, Types.NUMERIC);
    this.values[2] = Null.or_object(nullable_state, Types.VARCHAR);

    // Names line up with values by index, so values[1] is p_user_id and values[2] is p_state;
    // adding a parameter means growing both arrays together.
    this.parameter_name = new String[3];

    this.parameter_name[0] = "return_value";
    this.parameter_name[1] = "p_user_id";
    this.parameter_name[2] = "p_state";

    // Returning this lets a caller chain the builder straight into get_SQL or execution.
    return this;
  }

  /**
   * Prepares a WRITE call to operation 14 with the operator id and the state; no return_value slot
   * is reserved, so values holds inputs only.
   */
  public DB_Statement delete(Long nullable_op_uid, String nullable_state) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    // Two slots, both inputs, starting at index 0 with the operator id rather than a result slot.
    this.values = new Object[2];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);

    this.parameter_name = new String[2];

    // p_op_uid and p_state sit at the same indexes as their values.
    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";

    return this;
  }

  /**
   * Prepares a READ call to operation 32 with the same two inputs as check_access but no result
   * slot: index 0 is the user id, not an OutParam, so nothing is read back through values.
   */
  public DB_Statement has_access_or_die(Long nullable_user_id, String nullable_state) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
    this.type = STATEMENT_TYPE.READ;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    // Two input slots; compare check_access, which needs three because of its BOOLEAN result slot.
    this.values = new Object[2];

    this.values[0] = Null.or_object(nullable_user_id, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);

    this.parameter_name = new String[2];

    this.parameter_name[0] = "p_user_id";
    this.parameter_name[1] = "p_state";

    return this;
  }

  /**
   * Seven-argument insert, the widest form. It prepares a WRITE call to operation 36, the routine
   * every insert overload targets. The overloads differ only in which optional fields appear in
   * values and parameter_name. A field an overload leaves out is not named at all, which is
   * different from sending it as null.
   */
  public DB_Statement insert(Long nullable_op_uid,
                         String nullable_state,
                         Long nullable_rank,
                         Long nullable_deny_dhcp,
                         Long nullable_deny_dns,
                         String nullable_description,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    // State, description and access group are each trimmed when non-null; rank and the two deny
    // values are numbers and pass through unchanged.
    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_description != null)
      nullable_description = nullable_description.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Seven slots in the order op uid, state, rank, deny DHCP, deny DNS, description, access
    // group; parameter_name below must keep the same order.
    this.values = new Object[7];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    // Rank and both deny values are bound as NUMERIC.
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_deny_dhcp, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_description, Types.VARCHAR);
    this.values[6] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[7];

    // In every insert overload p_op_uid, p_state and p_rank hold indexes 0 to 2; only the optional
    // names after them vary.
    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_denyDHCP";
    this.parameter_name[4] = "p_denyDNS";
    this.parameter_name[5] = "p_description";
    this.parameter_name[6] = "p_access_group";

    return this;
  }

  /**
   * Six-argument insert without deny_dhcp, so deny_dns moves to index 3 and p_denyDNS moves with
   * it, whereas the seven-argument form has it at index 4. Java tells this apart from the other
   * six-argument insert by the fifth argument, which is a String here and a Long there.
   */
  public DB_Statement insert(Long nullable_op_uid,
                         String nullable_state,
                         Long nullable_rank,
                         Long nullable_deny_dns,
                         String nullable_description,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_description != null)
      nullable_description = nullable_description.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Six slots; dropping deny_dhcp shifts every later value down by one index.
    this.values = new Object[6];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_description, Types.VARCHAR);
    this.values[5] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[6];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_denyDNS";
    this.parameter_name[4] = "p_description";
    this.parameter_name[5] = "p_access_group";

    return this;
  }

  /**
   * Five-argument insert with description and access group but no deny values. Its fourth
   * parameter is a String, while the other five-argument forms take a Long there. A bare null
   * literal in the fourth position, with a String fifth argument, matches both this and the
   * deny_dns form, so the call needs a cast.
   */
  public DB_Statement insert(Long nullable_op_uid,
                         String nullable_state,
                         Long nullable_rank,
                         String nullable_description,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_description != null)
      nullable_description = nullable_description.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Five slots: op uid, state, rank, description, access group.
    this.values = new Object[5];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_description, Types.VARCHAR);
    this.values[4] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[5];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_description";
    this.parameter_name[4] = "p_access_group";

    return this;
  }

  /**
   * Four-argument insert with access group only; its String fourth parameter separates it from the
   * four-argument form that takes deny_dns, and a bare null there needs a cast to choose between
   * them.
   */
  public DB_Statement insert(Long nullable_op_uid,
                         String nullable_state,
                         Long nullable_rank,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    // Access group is the only string trimmed besides state in this form.
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Four slots; p_access_group sits at index 3 here, but at index 4 or later in the wider forms.
    this.values = new Object[4];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[4];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_access_group";

    return this;
  }

  /**
   * Smallest insert: operator id, state and rank only, giving three slots and three names.
   */
  public DB_Statement insert(Long nullable_op_uid, String nullable_state, Long nullable_rank) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    this.values = new Object[3];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);

    this.parameter_name = new String[3];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";

    return this;
  }

  /**
   * Five-argument insert with deny_dns and access group. Java picks it over the description form
   * when the fourth argument is a Long, and over the two-deny form when the fifth argument is a
   * String.
   */
  public DB_Statement insert(Long nullable_op_uid,
                         String nullable_state,
                         Long nullable_rank,
                         Long nullable_deny_dns,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Five slots: op uid, state, rank, deny DNS, access group.
    this.values = new Object[5];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[5];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_denyDNS";
    this.parameter_name[4] = "p_access_group";

    return this;
  }

  /**
   * Four-argument insert with deny_dns; state is the only string argument, so it is the only value
   * trimmed.
   */
  public DB_Statement insert(Long nullable_op_uid, String nullable_state, Long nullable_rank, Long nullable_deny_dns) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    // Four slots with p_denyDNS at index 3.
    this.values = new Object[4];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_deny_dns, Types.NUMERIC);

    this.parameter_name = new String[4];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_denyDNS";

    return this;
  }

  /**
   * Six-argument insert with both deny values and access group but no description; it differs from
   * the other six-argument insert at the fifth position, which takes a Long here.
   */
  public DB_Statement insert(Long nullable_op_uid,
                         String nullable_state,
                         Long nullable_rank,
                         Long nullable_deny_dhcp,
                         Long nullable_deny_dns,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Six slots: op uid, state, rank, deny DHCP, deny DNS, access group.
    this.values = new Object[6];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_deny_dhcp, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[6];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_denyDHCP";
    this.parameter_name[4] = "p_denyDNS";
    this.parameter_name[5] = "p_access_group";

    return this;
  }

  /**
   * Five-argument insert with both deny values; all five arguments after state are Longs, so the
   * fifth argument's type separates it from the access-group forms.
   */
  public DB_Statement insert(Long nullable_op_uid, String nullable_state, Long nullable_rank, Long nullable_deny_dhcp, Long nullable_deny_dns) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    // Five slots; p_denyDHCP and p_denyDNS take indexes 3 and 4.
    this.values = new Object[5];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[3] = Null.or_object(nullable_deny_dhcp, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dns, Types.NUMERIC);

    this.parameter_name = new String[5];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_rank";
    this.parameter_name[3] = "p_denyDHCP";
    this.parameter_name[4] = "p_denyDNS";

    return this;
  }

  /**
   * Prepares a READ call to operation 43 filtered by name pattern and user id. Index 0 holds the
   * inherited ref_cursor, named return_value, where the listing comes back.
   */
  public DB_Statement list(String nullable_filter, Long nullable_user_id) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
    this.type = STATEMENT_TYPE.READ;

    // shell-style wildcards become SQL LIKE wildcards
    if (nullable_filter != null)
      nullable_filter = nullable_filter
        .trim()
        .replace('*', '%')
        .replace('?', '_');

    // The filter arriving here is trimmed and wildcard-converted, e.g. "  lab*-?  " becomes
    // "lab%-_"; a literal % or _ typed by the user already has LIKE meaning and passes through
    // unchanged.
    this.values = new Object[3];

    // The result slot is the shared ref_cursor object, not a fresh OutParam as in check_access and
    // verify_or_die.
    this.values[0] = this.ref_cursor;

    this.values[1] = Null.or_object(nullable_filter, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_user_id, Types.NUMERIC);

    this.parameter_name = new String[3];

    this.parameter_name[0] = "return_value";
    this.parameter_name[1] = "p_filter";
    this.parameter_name[2] = "p_user_id";

    return this;
  }

  /**
   * Lists by user id alone; p_filter is left out entirely rather than sent as null, so the routine
   * sees two parameters.
   */
  public DB_Statement list(Long nullable_user_id) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
    this.type = STATEMENT_TYPE.READ;

    // Two slots: the cursor and the user id.
    this.values = new Object[2];

    this.values[0] = this.ref_cursor;

    this.values[1] = Null.or_object(nullable_user_id, Types.NUMERIC);

    this.parameter_name = new String[2];

    this.parameter_name[0] = "return_value";
    this.parameter_name[1] = "p_user_id";

    return this;
  }

  /**
   * Lists with no inputs: only the ref_cursor result slot is bound.
   */
  public DB_Statement list() {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
    this.type = STATEMENT_TYPE.READ;

    // One slot, the cursor, with a matching single name.
    this.values = new Object[1];

    this.values[0] = this.ref_cursor;

    this.parameter_name = new String[1];

    this.parameter_name[0] = "return_value";

    return this;
  }

  /**
   * Lists by filter alone, using the same wildcard conversion as list(String, Long), so "a?c*" is
   * sent as "a_c%".
   */
  public DB_Statement list(String nullable_filter) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
    this.type = STATEMENT_TYPE.READ;

    if (nullable_filter != null)
      nullable_filter = nullable_filter
        .trim()
        .replace('*', '%')
        .replace('?', '_');

    // Two slots: the cursor and the converted filter.
    this.values = new Object[2];

    this.values[0] = this.ref_cursor;

    this.values[1] = Null.or_object(nullable_filter, Types.VARCHAR);

    this.parameter_name = new String[2];

    this.parameter_name[0] = "return_value";
    this.parameter_name[1] = "p_filter";

    return this;
  }

  /**
   * Eight-argument update, the widest form, preparing a WRITE call to operation 66, the routine
   * every update overload targets. The two state strings are trimmed independently. Every update
   * overload keeps p_op_uid, p_state, p_state_new and p_rank at indexes 0 to 3 and varies only the
   * optional fields after them.
   */
  public DB_Statement update(Long nullable_op_uid,
                         String nullable_state,
                         String nullable_state_new,
                         Long nullable_rank,
                         Long nullable_deny_dhcp,
                         Long nullable_deny_dns,
                         String nullable_description,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();
    if (nullable_description != null)
      nullable_description = nullable_description.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Eight slots in the order op uid, state, new state, rank, deny DHCP, deny DNS, description,
    // access group; parameter_name must match that order.
    this.values = new Object[8];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    // The new state is bound as VARCHAR right after the current one, at index 2.
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dhcp, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[6] = Null.or_object(nullable_description, Types.VARCHAR);
    this.values[7] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[8];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_denyDHCP";
    this.parameter_name[5] = "p_denyDNS";
    this.parameter_name[6] = "p_description";
    this.parameter_name[7] = "p_access_group";

    return this;
  }

  /**
   * Seven-argument update without deny_dhcp. It differs from the other seven-argument update at
   * the sixth position, a String description here and a Long deny_dns there.
   */
  public DB_Statement update(Long nullable_op_uid,
                         String nullable_state,
                         String nullable_state_new,
                         Long nullable_rank,
                         Long nullable_deny_dns,
                         String nullable_description,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();
    if (nullable_description != null)
      nullable_description = nullable_description.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Seven slots; without deny_dhcp, p_denyDNS sits at index 4.
    this.values = new Object[7];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_description, Types.VARCHAR);
    this.values[6] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[7];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_denyDNS";
    this.parameter_name[5] = "p_description";
    this.parameter_name[6] = "p_access_group";

    return this;
  }

  /**
   * Six-argument update with description and access group. Its fifth parameter is a String, so a
   * bare null there, with a String sixth argument, also matches the deny_dns form and needs a
   * cast.
   */
  public DB_Statement update(Long nullable_op_uid,
                         String nullable_state,
                         String nullable_state_new,
                         Long nullable_rank,
                         String nullable_description,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();
    if (nullable_description != null)
      nullable_description = nullable_description.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Six slots: op uid, state, new state, rank, description, access group.
    this.values = new Object[6];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_description, Types.VARCHAR);
    this.values[5] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[6];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_description";
    this.parameter_name[5] = "p_access_group";

    return this;
  }

  /**
   * Five-argument update with access group only; its String fifth parameter separates it from the
   * deny_dns form with the same arity.
   */
  public DB_Statement update(Long nullable_op_uid, String nullable_state, String nullable_state_new, Long nullable_rank, String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Five slots with p_access_group at index 4.
    this.values = new Object[5];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[5];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_access_group";

    return this;
  }

  /**
   * Smallest update: operator id, current state, new state and rank, giving four slots.
   */
  public DB_Statement update(Long nullable_op_uid, String nullable_state, String nullable_state_new, Long nullable_rank) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();

    this.values = new Object[4];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);

    this.parameter_name = new String[4];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";

    return this;
  }

  /**
   * Six-argument update with deny_dns and access group; a Long fifth argument separates it from
   * the description form, and a String sixth argument from the two-deny form.
   */
  public DB_Statement update(Long nullable_op_uid, String nullable_state, String nullable_state_new, Long nullable_rank, Long nullable_deny_dns, String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Six slots: op uid, state, new state, rank, deny DNS, access group.
    this.values = new Object[6];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[6];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_denyDNS";
    this.parameter_name[5] = "p_access_group";

    return this;
  }

  /**
   * Five-argument update with deny_dns; the current and new states are the only strings trimmed.
   */
  public DB_Statement update(Long nullable_op_uid, String nullable_state, String nullable_state_new, Long nullable_rank, Long nullable_deny_dns) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();

    // Five slots with p_denyDNS at index 4.
    this.values = new Object[5];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dns, Types.NUMERIC);

    this.parameter_name = new String[5];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_denyDNS";

    return this;
  }

  /**
   * Seven-argument update with both deny values and access group but no description.
   */
  public DB_Statement update(Long nullable_op_uid,
                         String nullable_state,
                         String nullable_state_new,
                         Long nullable_rank,
                         Long nullable_deny_dhcp,
                         Long nullable_deny_dns,
                         String nullable_access_group) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();
    if (nullable_access_group != null)
      nullable_access_group = nullable_access_group.trim();

    // Seven slots; the deny values take indexes 4 and 5, and access group takes 6.
    this.values = new Object[7];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dhcp, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_deny_dns, Types.NUMERIC);
    this.values[6] = Null.or_object(nullable_access_group, Types.VARCHAR);

    this.parameter_name = new String[7];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_denyDHCP";
    this.parameter_name[5] = "p_denyDNS";
    this.parameter_name[6] = "p_access_group";

    return this;
  }

  /**
   * Six-argument update with both deny values and no optional strings; its Long sixth argument
   * separates it from the access-group form.
   */
  public DB_Statement update(Long nullable_op_uid, String nullable_state, String nullable_state_new, Long nullable_rank, Long nullable_deny_dhcp, Long nullable_deny_dns) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
    this.type = STATEMENT_TYPE.WRITE;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();
    if (nullable_state_new != null)
      nullable_state_new = nullable_state_new.trim();

    // Six slots ending with p_denyDHCP and p_denyDNS.
    this.values = new Object[6];

    this.values[0] = Null.or_object(nullable_op_uid, Types.NUMERIC);
    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);
    this.values[2] = Null.or_object(nullable_state_new, Types.VARCHAR);
    this.values[3] = Null.or_object(nullable_rank, Types.NUMERIC);
    this.values[4] = Null.or_object(nullable_deny_dhcp, Types.NUMERIC);
    this.values[5] = Null.or_object(nullable_deny_dns, Types.NUMERIC);

    this.parameter_name = new String[6];

    this.parameter_name[0] = "p_op_uid";
    this.parameter_name[1] = "p_state";
    this.parameter_name[2] = "p_state_new";
    this.parameter_name[3] = "p_rank";
    this.parameter_name[4] = "p_denyDHCP";
    this.parameter_name[5] = "p_denyDNS";

    return this;
  }

  /**
   * Prepares a READ call to operation 75 that takes only the state and returns a VARCHAR through
   * return_value at index 0, unlike check_access, whose result slot is BOOLEAN.
   */
  public DB_Statement verify_or_die(String nullable_state) {

    this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
    this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
    this.type = STATEMENT_TYPE.READ;

    if (nullable_state != null)
      nullable_state = nullable_state.trim();

    this.values = new Object[2];

    // The OutParam is typed VARCHAR, so the routine's answer is read back as a string.
    this.values[0] = new OutParam(Types.VARCHAR);

    this.values[1] = Null.or_object(nullable_state, Types.VARCHAR);


    this.parameter_name = new String[2];

    // return_value and p_state line up with the OutParam and the trimmed state by index.
    this.parameter_name[0] = "return_value";
    this.parameter_name[1] = "p_state";

    return this;
  }
}
