/*
 * Builds calls to the routines of database package 18 for node records. Each public method looks
 * up the routine's call type and name through Function_Map_Controller, using PACKAGE_ID and a
 * fixed function number. It then marks the statement READ or WRITE and fills the inherited values
 * and parameter_name arrays in matching order. Function calls reserve the first slot for the
 * result, either ref_cursor or an OutParam, under the name return_value; procedure calls have no
 * such slot. Every builder returns this, and get_SQL later turns the stored routine name into SQL
 * through proc_call_sql, so one instance describes only the call most recently built.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * <pre>
 * Interface layer class file
 *
 * Package ID               : 18
 * Package Name             : NODE
 *
 * </pre>
 *
 * admin() takes the same parameters as DB_Domain.admin; Node sends "" as the team id.
 */
public class DB_Node extends DB_Statement {

	/**
	 * Fixed serialization version for this subclass of DB_Statement.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Package number passed with every function number to Function_Map_Controller; every lookup in
	 * this class uses it, so changing it points every method at another package's entries.
	 */
	private static final int PACKAGE_ID = 18;

	/**
	 * Name of the routine chosen by the last builder method. Each builder overwrites it and
	 * get_SQL reads it, so get_SQL must follow a builder call to name a routine.
	 */
	private String sql_call = "";

	public DB_Node() {
		super();
	}

	/**
	 * Hands the schema and the stored routine name to the inherited proc_call_sql, so the SQL text
	 * depends on which builder ran last on this instance.
	 */
	@Override
	public String get_SQL(String schema) {
		return proc_call_sql(schema, sql_call);
	}

	//// procedure call ////
	public DB_Statement OS(String p_action, Long p_op_uid, Timestamp p_lock, String p_node, String p_os, String p_comment) {

		// Function number 1 selects both the call type and the routine name; the two lookups must
		// use the same number, or the binding style and the SQL would belong to different
		// routines.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 1);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 1);
		// WRITE here, while handle, info, ip_ids and every verify_or_die form set READ.
		type = STATEMENT_TYPE.WRITE;

		// Only non-null strings are trimmed, so a null reaches Null.or_object unchanged while, for
		// example, " web1 " becomes "web1"; the Long and Timestamp arguments are passed as given.
		if(p_action != null) p_action = p_action.trim();
		if(p_node != null) p_node = p_node.trim();
		if(p_os != null) p_os = p_os.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		// No result slot comes first because this is a procedure call; the six entries follow the
		// argument order, each passed to Null.or_object with the java.sql.Types code of its
		// parameter.
		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node, Types.VARCHAR),
			Null.or_object(p_os, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		// Names must stay index-aligned with values: entry i here labels values[i], so adding or
		// reordering in one array without the other mislabels every later parameter.
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_lock",
			"p_node",
			"p_os",
			"p_comment" };

		// Returning this lets a caller build and pass on the statement in one expression; the
		// arrays set above stay on this instance until another builder replaces them.
		return this;
	}

	//// procedure call ////
	public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, String p_node, String p_ateam_id, String p_ateam, Long p_person_id, String p_regid) {

		// Function number 4, a write; of the eight arguments, five strings are trimmed, while
		// p_op_uid, p_lock and p_person_id go through as given.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		type = STATEMENT_TYPE.WRITE;

		// p_action is trimmed like the other strings, so an action written with surrounding spaces
		// still arrives bare.
		if(p_action != null) p_action = p_action.trim();
		if(p_node != null) p_node = p_node.trim();
		if(p_ateam_id != null) p_ateam_id = p_ateam_id.trim();
		if(p_ateam != null) p_ateam = p_ateam.trim();
		if(p_regid != null) p_regid = p_regid.trim();

		// Eight slots in argument order; p_ateam_id is bound as VARCHAR and p_person_id as
		// NUMERIC, matching their Java types String and Long.
		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node, Types.VARCHAR),
			Null.or_object(p_ateam_id, Types.VARCHAR),
			Null.or_object(p_ateam, Types.VARCHAR),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_lock",
			"p_node",
			"p_ateam_id",
			"p_ateam",
			"p_person_id",
			"p_regid" };

		return this;
	}

	//// procedure call ////
	public DB_Statement delete(Long p_op_uid, Timestamp p_lock, Long p_node_id) {

		// Function 14 takes only numeric and timestamp arguments, so nothing is trimmed; the node
		// is named by p_node_id here, where OS, admin, tag, type and user take the string p_node.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
		type = STATEMENT_TYPE.WRITE;

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_node_id" };

		return this;
	}

	//// function call ////
	public DB_Statement handle(Long p_node_id) {

		// Function 31 is marked READ and returns a single VARCHAR through an OutParam instead of a
		// cursor.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
		type = STATEMENT_TYPE.READ;

		// Slot 0 is the output, named return_value below, and the node id follows it. For
		// handle(42L) the arrays are [OutParam(VARCHAR), Null.or_object(42L, NUMERIC)] and
		// ["return_value", "p_node_id"].
		values = new Object[] {
			new OutParam(Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_node_id" };

		return this;
	}

	//// function call ////
	public DB_Statement info(Long p_node_id, Long p_user_id) {

		// Function 35, a read whose result comes back through the inherited ref_cursor rather than
		// an OutParam.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
		type = STATEMENT_TYPE.READ;

		// The cursor occupies slot 0, so the two ids land in slots 1 and 2; info(5L, 7L) binds
		// p_node_id 5 and p_user_id 7.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_user_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_node_id",
			"p_user_id" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, String p_dept, String p_location, String p_room, String p_state, String p_make, String p_model, String p_comment, Timestamp p_expiration, String p_address_space) {

		// Function 36 is marked WRITE, yet like a query it puts ref_cursor in the result slot.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_dept != null) p_dept = p_dept.trim();
		if(p_location != null) p_location = p_location.trim();
		if(p_room != null) p_room = p_room.trim();
		if(p_state != null) p_state = p_state.trim();
		if(p_make != null) p_make = p_make.trim();
		if(p_model != null) p_model = p_model.trim();
		if(p_comment != null) p_comment = p_comment.trim();
		if(p_address_space != null) p_address_space = p_address_space.trim();

		// Eleven values: the cursor, then the ten arguments in order; p_expiration is the only
		// TIMESTAMP and p_op_uid the only NUMERIC.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_dept, Types.VARCHAR),
			Null.or_object(p_location, Types.VARCHAR),
			Null.or_object(p_room, Types.VARCHAR),
			Null.or_object(p_state, Types.VARCHAR),
			Null.or_object(p_make, Types.VARCHAR),
			Null.or_object(p_model, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR),
			Null.or_object(p_expiration, Types.TIMESTAMP),
			Null.or_object(p_address_space, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_dept",
			"p_location",
			"p_room",
			"p_state",
			"p_make",
			"p_model",
			"p_comment",
			"p_expiration",
			"p_address_space" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, String p_dept, String p_location, String p_room, String p_state, String p_make, String p_model, String p_comment, Timestamp p_expiration) {

		// Same function 36 as the other insert, but without p_address_space: the arrays simply end
		// one entry earlier, with ten values and ten names, rather than binding that parameter as
		// null.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_dept != null) p_dept = p_dept.trim();
		if(p_location != null) p_location = p_location.trim();
		if(p_room != null) p_room = p_room.trim();
		if(p_state != null) p_state = p_state.trim();
		if(p_make != null) p_make = p_make.trim();
		if(p_model != null) p_model = p_model.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_dept, Types.VARCHAR),
			Null.or_object(p_location, Types.VARCHAR),
			Null.or_object(p_room, Types.VARCHAR),
			Null.or_object(p_state, Types.VARCHAR),
			Null.or_object(p_make, Types.VARCHAR),
			Null.or_object(p_model, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR),
			Null.or_object(p_expiration, Types.TIMESTAMP) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_dept",
			"p_location",
			"p_room",
			"p_state",
			"p_make",
			"p_model",
			"p_comment",
			"p_expiration" };

		return this;
	}

	//// function call ////
	public DB_Statement ip_ids(Long p_node_id) {

		// Function 37, a read returning a cursor for one node id; there are no strings, so nothing
		// is trimmed.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 37);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 37);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_node_id" };

		return this;
	}

	//// function call ////
	public DB_Statement lock_record(Long p_op_uid, Long p_node_id) {

		// Function 45 is marked WRITE although, like info, it returns through ref_cursor.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 45);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 45);
		type = STATEMENT_TYPE.WRITE;

		// p_op_uid precedes p_node_id. Swapping them would still compile because both are Long, so
		// the order in the signature and in both arrays must agree.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_node_id" };

		return this;
	}

	//// procedure call ////
	public DB_Statement tag(String p_action, Long p_op_uid, Timestamp p_lock, String p_node, String p_tag, String p_value) {

		// Function 63, a procedure with the same leading p_action, p_op_uid, p_lock, p_node layout
		// as OS, followed by p_tag and p_value.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 63);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 63);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_node != null) p_node = p_node.trim();
		if(p_tag != null) p_tag = p_tag.trim();
		// p_value is trimmed too, so leading or trailing spaces in a tag value never reach the
		// routine.
		if(p_value != null) p_value = p_value.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node, Types.VARCHAR),
			Null.or_object(p_tag, Types.VARCHAR),
			Null.or_object(p_value, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_lock",
			"p_node",
			"p_tag",
			"p_value" };

		return this;
	}

	//// procedure call ////
	public DB_Statement type(String p_action, Long p_op_uid, Timestamp p_lock, String p_node, String p_type) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 64);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 64);
		// Inside this method, type still refers to the inherited field, because no parameter or
		// local is named type; the method's own name does not shadow it.
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_node != null) p_node = p_node.trim();
		if(p_type != null) p_type = p_type.trim();

		// Five slots; p_type is the only argument after p_node.
		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node, Types.VARCHAR),
			Null.or_object(p_type, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_lock",
			"p_node",
			"p_type" };

		return this;
	}

	//// procedure call ////
	public DB_Statement unlock_record(Long p_op_uid, Timestamp p_lock, Long p_node_id) {

		// Function 65 has the same three-slot shape as delete: op uid, lock timestamp, node id,
		// all passed without trimming.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 65);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 65);
		type = STATEMENT_TYPE.WRITE;

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_node_id" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_node_id, String p_dept, String p_location, String p_room, String p_state, String p_make, String p_model, String p_comment, Timestamp p_expiration, String p_address_space) {

		// Function 66 is a procedure call here, so unlike insert there is no result slot; p_lock
		// and p_node_id come before the record fields.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_dept != null) p_dept = p_dept.trim();
		if(p_location != null) p_location = p_location.trim();
		if(p_room != null) p_room = p_room.trim();
		if(p_state != null) p_state = p_state.trim();
		if(p_make != null) p_make = p_make.trim();
		if(p_model != null) p_model = p_model.trim();
		if(p_comment != null) p_comment = p_comment.trim();
		if(p_address_space != null) p_address_space = p_address_space.trim();

		// Twelve values in argument order; for update(1L, t, 9L, ...), slot 2 carries node id 9
		// and slot 11 the trimmed address space.
		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_dept, Types.VARCHAR),
			Null.or_object(p_location, Types.VARCHAR),
			Null.or_object(p_room, Types.VARCHAR),
			Null.or_object(p_state, Types.VARCHAR),
			Null.or_object(p_make, Types.VARCHAR),
			Null.or_object(p_model, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR),
			Null.or_object(p_expiration, Types.TIMESTAMP),
			Null.or_object(p_address_space, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_node_id",
			"p_dept",
			"p_location",
			"p_room",
			"p_state",
			"p_make",
			"p_model",
			"p_comment",
			"p_expiration",
			"p_address_space" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_node_id, String p_dept, String p_location, String p_room, String p_state, String p_make, String p_model, String p_comment, Timestamp p_expiration) {

		// Eleven-argument form of function 66 without p_address_space; the arrays stop after
		// p_expiration, leaving eleven values and eleven names.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_dept != null) p_dept = p_dept.trim();
		if(p_location != null) p_location = p_location.trim();
		if(p_room != null) p_room = p_room.trim();
		if(p_state != null) p_state = p_state.trim();
		if(p_make != null) p_make = p_make.trim();
		if(p_model != null) p_model = p_model.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_dept, Types.VARCHAR),
			Null.or_object(p_location, Types.VARCHAR),
			Null.or_object(p_room, Types.VARCHAR),
			Null.or_object(p_state, Types.VARCHAR),
			Null.or_object(p_make, Types.VARCHAR),
			Null.or_object(p_model, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR),
			Null.or_object(p_expiration, Types.TIMESTAMP) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_node_id",
			"p_dept",
			"p_location",
			"p_room",
			"p_state",
			"p_make",
			"p_model",
			"p_comment",
			"p_expiration" };

		return this;
	}

	//// procedure call ////
	public DB_Statement user(String p_action, Long p_op_uid, Timestamp p_lock, String p_node, String p_regid) {

		// Function 70 takes the action, op uid, lock and node as tag does, then p_regid, which is
		// trimmed like the other strings.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 70);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 70);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_node != null) p_node = p_node.trim();
		if(p_regid != null) p_regid = p_regid.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_node, Types.VARCHAR),
			Null.or_object(p_regid, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_lock",
			"p_node",
			"p_regid" };

		return this;
	}

	//// procedure call ////
	public DB_Statement verify_and_log(Long p_op_uid, Long p_node_id) {

		// Function 74 is a WRITE procedure with just two numeric arguments and no output slot.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 74);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 74);
		type = STATEMENT_TYPE.WRITE;

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_node_id" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_node_id, String p_node) {

		// Function 75 returns a NUMERIC through an OutParam and is marked READ; this form sends
		// both the id and the trimmed name.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_node != null) p_node = p_node.trim();

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_node, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_node_id",
			"p_node" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(String p_node) {

		// Same function 75 with only the name: the arrays hold two entries, the OutParam and
		// p_node, and no p_node_id is bound.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_node != null) p_node = p_node.trim();

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_node, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_node" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_node_id) {

		// Id-only form of function 75; verify_or_die(3L) gives [OutParam(NUMERIC),
		// Null.or_object(3L, NUMERIC)] and ["return_value", "p_node_id"]. The one-argument
		// overloads differ only by Long versus String, so a literal null argument is ambiguous and
		// needs a cast.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_node_id" };

		return this;
	}

}
