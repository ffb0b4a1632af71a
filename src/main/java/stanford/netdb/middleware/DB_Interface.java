/*
 * Builds the database routine calls of package 8, one call at a time. Each public method looks up
 * the call type and routine name in Function_Map_Controller using PACKAGE_ID and a routine number,
 * marks the statement READ or WRITE, and fills values and parameter_name in the same order.
 * Function calls put a result slot (an OutParam or ref_cursor) first, while procedure calls start
 * directly with their arguments. Every method overwrites the inherited fields and sql_call and
 * returns this, so the last method called decides what get_SQL renders.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * <pre>
 * Interface layer class file
 *
 * Package ID               : 8
 * Package Name             : INTERFACE
 *
 * </pre>
 *
 * The parameters are named after what Interface sends in each position
 * (type, node id, roaming, DHCP, hardware address, comment).
 */
public class DB_Interface extends DB_Statement {

	/**
	 * Fixed serial version for the serialized form of this class.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * First key of every Function_Map_Controller lookup here. The second key is the routine
	 * number: 14 delete, 28 get_parent_id, 31 handle, 35 info, 36 insert, 46 locked_or_die, 55
	 * pretty_handle, 66 update, 75 verify_or_die.
	 */
	private static final int PACKAGE_ID = 8;

	/**
	 * Set by each builder method and read by get_SQL, so a builder must run first for it to name a
	 * routine.
	 */
	private String sql_call = "";

	public DB_Interface() {
		super();
	}

	/**
	 * Hands the stored routine name and the schema to proc_call_sql from DB_Statement.
	 */
	@Override
	public String get_SQL(String schema) {
		return proc_call_sql(schema, sql_call);
	}

	//// procedure call ////
	public DB_Statement delete(Long p_op_uid, Timestamp p_lock, Long p_interface_id) {

		// Routine 14 is a procedure with no result slot, so values holds only the three arguments.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
		// Marked WRITE, as are insert and update; every other builder here is READ.
		type = STATEMENT_TYPE.WRITE;

		// Each argument goes to Null.or_object with the java.sql.Types code it is sent as: NUMERIC
		// for Long, TIMESTAMP for Timestamp, VARCHAR for String.
		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC) };
		// parameter_name runs parallel to values: entry i names value i. Adding or moving a
		// parameter means changing both arrays at the same position.
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id" };

		return this;
	}

	//// function call ////
	public DB_Statement get_parent_id(Long p_interface_id) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 28);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 28);
		type = STATEMENT_TYPE.READ;

		// The first slot holds the function's result, a NUMERIC OutParam, named return_value in
		// parameter_name.
		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_interface_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_interface_id" };

		return this;
	}

	//// function call ////
	public DB_Statement handle(Long p_interface_id) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
		type = STATEMENT_TYPE.READ;

		// Same shape as get_parent_id, but the result slot is VARCHAR.
		values = new Object[] {
			new OutParam(Types.VARCHAR),
			Null.or_object(p_interface_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_interface_id" };

		return this;
	}

	//// function call ////
	public DB_Statement info(Long p_interface_id) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
		type = STATEMENT_TYPE.READ;

		// The result slot is ref_cursor from DB_Statement rather than an OutParam, so the result
		// comes back through that cursor.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_interface_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_interface_id" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id) {

		// All nine insert overloads call routine 36. They differ only in which of p_roaming,
		// p_use_dhcp, p_hw_address and p_comment they include; each overload leaves the others out
		// of both arrays.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		// Strings are trimmed before binding, so " abc " is sent as "abc". A null is left as it is
		// for Null.or_object.
		if(p_type != null) p_type = p_type.trim();

		// Although it writes, this function returns its result through ref_cursor, which therefore
		// takes the first slot.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, Long p_roaming) {

		// Adds p_roaming after p_node_id, in the same position in both arrays.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_roaming, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_roaming" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, Long p_roaming, Long p_use_dhcp) {

		// p_roaming and p_use_dhcp are both Long. A call whose last two arguments are literal
		// nulls matches this overload and both other six-argument inserts, so Java reports it as
		// ambiguous; cast the nulls to choose one.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_use_dhcp, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_roaming",
			"p_use_dhcp" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, Long p_roaming, Long p_use_dhcp, String p_hw_address) {

		// Adds the hardware address after p_use_dhcp.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		// Only leading and trailing spaces go, so " aa bb " is sent as "aa bb".
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_use_dhcp, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_roaming",
			"p_use_dhcp",
			"p_hw_address" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, Long p_roaming, Long p_use_dhcp, String p_hw_address, String p_comment) {

		// The only insert that sends every optional parameter, as nine values under nine names.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_use_dhcp, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_roaming",
			"p_use_dhcp",
			"p_hw_address",
			"p_comment" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, Long p_roaming, String p_hw_address) {

		// Leaves out p_use_dhcp: here the sixth argument is a String and binds as p_hw_address.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_roaming",
			"p_hw_address" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, Long p_roaming, String p_hw_address, String p_comment) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_roaming",
			"p_hw_address",
			"p_comment" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, String p_hw_address) {

		// Leaves out both p_roaming and p_use_dhcp; the fifth argument is the hardware address.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_hw_address" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, Timestamp p_lock, String p_type, Long p_node_id, String p_hw_address, String p_comment) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();
		// The comment is trimmed like the other strings.
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_node_id, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_lock",
			"p_type",
			"p_node_id",
			"p_hw_address",
			"p_comment" };

		return this;
	}

	//// procedure call ////
	public DB_Statement locked_or_die(Long p_op_uid, Timestamp p_lock, Long p_interface_id) {

		// Procedure 46 takes the same three arguments as delete but is marked READ.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id" };

		return this;
	}

	//// function call ////
	public DB_Statement pretty_handle(String p_interface) {

		// Function 55 takes an interface name string instead of an id and returns VARCHAR.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 55);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 55);
		type = STATEMENT_TYPE.READ;

		if(p_interface != null) p_interface = p_interface.trim();

		values = new Object[] {
			new OutParam(Types.VARCHAR),
			Null.or_object(p_interface, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_interface" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type) {

		// All nine update overloads call procedure 66. Each starts with p_op_uid, p_lock,
		// p_interface_id and p_type, then adds the same optional parameters in the same order as
		// insert.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();

		// There is no result slot, so p_op_uid is first and every position is one lower than in
		// the matching insert arrays.
		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, Long p_roaming) {

		// Adds p_roaming after p_type.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_roaming, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_roaming" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, Long p_roaming, Long p_use_dhcp) {

		// As with insert, literal nulls in the last two places make the six-argument update
		// overloads ambiguous.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_use_dhcp, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_roaming",
			"p_use_dhcp" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, Long p_roaming, Long p_use_dhcp, String p_hw_address) {

		// Adds the hardware address after p_use_dhcp; it is trimmed like p_type.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_use_dhcp, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_roaming",
			"p_use_dhcp",
			"p_hw_address" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, Long p_roaming, Long p_use_dhcp, String p_hw_address, String p_comment) {

		// The only update that sends every optional parameter.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_use_dhcp, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_roaming",
			"p_use_dhcp",
			"p_hw_address",
			"p_comment" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, Long p_roaming, String p_hw_address) {

		// Leaves out p_use_dhcp; the sixth argument binds as p_hw_address.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_roaming",
			"p_hw_address" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, Long p_roaming, String p_hw_address, String p_comment) {

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_roaming, Types.NUMERIC),
			Null.or_object(p_hw_address, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_roaming",
			"p_hw_address",
			"p_comment" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, String p_hw_address) {

		// Leaves out p_roaming and p_use_dhcp; the fifth argument is the hardware address.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_hw_address, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_hw_address" };

		return this;
	}

	//// procedure call ////
	public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_interface_id, String p_type, String p_hw_address, String p_comment) {

		// Hardware address and comment, without the two Long options.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_type != null) p_type = p_type.trim();
		if(p_hw_address != null) p_hw_address = p_hw_address.trim();
		if(p_comment != null) p_comment = p_comment.trim();

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_lock, Types.TIMESTAMP),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_type, Types.VARCHAR),
			Null.or_object(p_hw_address, Types.VARCHAR),
			Null.or_object(p_comment, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_lock",
			"p_interface_id",
			"p_type",
			"p_hw_address",
			"p_comment" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_interface_id, String p_interface) {

		// The three verify_or_die overloads share function 75 and its NUMERIC result. This one
		// sends both the id and the name; the other two send only one of them.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_interface != null) p_interface = p_interface.trim();

		// Only the name is trimmed; the id is sent as given.
		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_interface_id, Types.NUMERIC),
			Null.or_object(p_interface, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_interface_id",
			"p_interface" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(String p_interface) {

		// Name only: p_interface_id is left out of both arrays.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_interface != null) p_interface = p_interface.trim();

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_interface, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_interface" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_interface_id) {

		// Id only, so no string is trimmed.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_interface_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_interface_id" };

		// Returning this lets a caller build and pass on the statement in one expression, e.g. new
		// DB_Interface().verify_or_die(id).
		return this;
	}

}
