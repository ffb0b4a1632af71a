/*
 * Builds calls to the routines of database package 21 for organization records, in the same
 * pattern as DB_Node. Each method looks up the call type and routine name through
 * Function_Map_Controller using PACKAGE_ID and a function number, sets type to READ or WRITE, and
 * fills values and parameter_name in matching order. Function calls put a result slot, either
 * ref_cursor or an OutParam, first under the name return_value. Several overloads share one
 * function number and differ only in which parameters they include, so their arrays have different
 * lengths. Each builder returns this, and get_SQL later reads the routine name that builder
 * stored.
 */
package stanford.netdb.middleware;

import java.sql.Types;

/**
 * <pre>
 * Interface layer class file
 *
 * Package ID               : 21
 * Package Name             : ORGANIZATION
 *
 * </pre>
 *
 * consultant() is named after what Department sends:
 * the action, the consultant's person id, the organization and the primary flag.
 */
public class DB_Organization extends DB_Statement {

	public static final long serialVersionUID = 1L;

	/**
	 * Package 21; every function number in this class is looked up together with it.
	 */
	private static final int PACKAGE_ID = 21;

	/**
	 * Overwritten by each builder and read by get_SQL, so it holds the routine of the last call
	 * built on this instance.
	 */
	private String sql_call = "";

	public DB_Organization() {
		super();
	}

	/**
	 * Delegates to proc_call_sql with the routine name stored by the latest builder method.
	 */
	@Override
	public String get_SQL(String schema) {
		return proc_call_sql(schema, sql_call);
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id, Long p_org_id, String p_org, Long p_primary) {

		// Function 11 has seven overloads here, all procedure calls. This six-argument form sends
		// p_org_id, p_org and p_primary.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		// Only p_action and p_org are strings; the ids and p_primary are Long and go through
		// untrimmed.
		if(p_action != null) p_action = p_action.trim();
		if(p_org != null) p_org = p_org.trim();

		// p_primary is a Long bound as NUMERIC, not as a boolean type.
		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR),
			Null.or_object(p_primary, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id",
			"p_org_id",
			"p_org",
			"p_primary" };

		return this;
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id, String p_org, Long p_primary) {

		// Names the organization only by string: there is no p_org_id entry, so the five names run
		// p_action, p_op_uid, p_person_id, p_org, p_primary.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_org != null) p_org = p_org.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR),
			Null.or_object(p_primary, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id",
			"p_org",
			"p_primary" };

		return this;
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id, Long p_org_id) {

		// Id-only form with no p_primary, giving four slots.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id",
			"p_org_id" };

		return this;
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id) {

		// Shortest form: no organization is bound at all, only the action, op uid and person id.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id" };

		return this;
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id, Long p_org_id, Long p_primary) {

		// Differs from the six-argument form only by leaving out p_org. This overload and the next
		// both take four leading arguments of the same types, so the fifth argument's type (Long
		// for p_primary, String for p_org) picks between them; a bare null there does not compile
		// without a cast.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_primary, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id",
			"p_org_id",
			"p_primary" };

		return this;
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id, Long p_org_id, String p_org) {

		// Sends both the organization id and the trimmed name, but no p_primary.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_org != null) p_org = p_org.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id",
			"p_org_id",
			"p_org" };

		return this;
	}

	//// procedure call ////
	public DB_Statement consultant(String p_action, Long p_op_uid, Long p_person_id, String p_org) {

		// Name-only form without p_primary, giving four slots. A call like consultant(a, u, p,
		// null) matches both this and the Long p_org_id form, so a null organization needs a cast.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 11);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 11);
		type = STATEMENT_TYPE.WRITE;

		if(p_action != null) p_action = p_action.trim();
		if(p_org != null) p_org = p_org.trim();

		values = new Object[] {
			Null.or_object(p_action, Types.VARCHAR),
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR) };
		parameter_name = new String[] {
			"p_action",
			"p_op_uid",
			"p_person_id",
			"p_org" };

		return this;
	}

	//// procedure call ////
	public DB_Statement delete(Long p_op_uid, Long p_org_id) {

		// Function 14 takes only the op uid and organization id; unlike DB_Node.delete there is no
		// p_lock slot.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
		type = STATEMENT_TYPE.WRITE;

		values = new Object[] {
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"p_op_uid",
			"p_org_id" };

		return this;
	}

	//// function call ////
	public DB_Statement handle(Long p_org_id) {

		// Function 31 returns a VARCHAR through an OutParam placed before the id.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			new OutParam(Types.VARCHAR),
			Null.or_object(p_org_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_org_id" };

		return this;
	}

	//// function call ////
	public DB_Statement info(Long p_org_id) {

		// Function 35 returns through ref_cursor; only the organization id follows, with no user
		// id as in the node version.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_org_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_org_id" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, String p_org, String p_regid) {

		// Function 36 is a WRITE that still reserves the ref_cursor slot; both strings are trimmed
		// before binding.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_org != null) p_org = p_org.trim();
		if(p_regid != null) p_regid = p_regid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR),
			Null.or_object(p_regid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_org",
			"p_regid" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_op_uid, String p_org) {

		// Two-argument form of function 36 without p_regid, giving three slots instead of four.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_org != null) p_org = p_org.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_org" };

		return this;
	}

	//// function call ////
	public DB_Statement list(String p_filter) {

		// Function 43 with a trimmed filter; list("  eng ") binds "eng" after the cursor slot.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
		type = STATEMENT_TYPE.READ;

		if(p_filter != null) p_filter = p_filter.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_filter, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_filter" };

		return this;
	}

	//// function call ////
	public DB_Statement list() {

		// Same function 43 with no filter parameter at all: the arrays hold only the cursor and
		// its name, one entry each.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			ref_cursor };
		parameter_name = new String[] {
			"return_value" };

		return this;
	}

	//// function call ////
	public DB_Statement supplant(Long p_op_uid, Long p_org_id, Long p_target_id) {

		// Function 62, marked WRITE, takes two organization ids, p_org_id and p_target_id. Both
		// are Long, so swapping them compiles silently; the order in both arrays follows the
		// signature.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 62);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 62);
		type = STATEMENT_TYPE.WRITE;

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_target_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_org_id",
			"p_target_id" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_op_uid, Long p_org_id, String p_org_new, String p_regid) {

		// Function 66 is a function call here: the result slot comes first, unlike DB_Node.update,
		// which binds no result.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_org_new != null) p_org_new = p_org_new.trim();
		if(p_regid != null) p_regid = p_regid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_org_new, Types.VARCHAR),
			Null.or_object(p_regid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_org_id",
			"p_org_new",
			"p_regid" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_op_uid, Long p_org_id, String p_org_new) {

		// Same function without p_regid, giving four slots; p_org_new is the only string and the
		// only value trimmed.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_org_new != null) p_org_new = p_org_new.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_op_uid, Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_org_new, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_op_uid",
			"p_org_id",
			"p_org_new" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_org_id, String p_org) {

		// Function 75 is marked READ, with a NUMERIC OutParam first; this form binds both the id
		// and the trimmed name.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_org != null) p_org = p_org.trim();

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_org_id",
			"p_org" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(String p_org) {

		// Name-only form with two slots; no p_org_id is bound.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_org != null) p_org = p_org.trim();

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_org, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_org" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_org_id) {

		// Id-only form; verify_or_die(8L) yields [OutParam(NUMERIC), Null.or_object(8L, NUMERIC)].
		// A literal null argument matches both this and the String overload and needs a cast.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_org_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_org_id" };

		return this;
	}

}
