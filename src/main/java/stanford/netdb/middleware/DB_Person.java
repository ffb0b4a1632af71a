/*
 * Builds, but does not run, database calls for person records. Each public method looks up a call
 * type and a function name through Function_Map_Controller, using this class's package key plus a
 * per-operation index. It then marks the statement READ or WRITE and fills the inherited values
 * and parameter_name arrays as parallel lists of bound arguments and their names. Every builder
 * overwrites the same inherited fields and returns this, so an instance describes only the last
 * operation chosen on it, and get_SQL later turns that choice into call text. Slot zero of values
 * holds the result (the inherited ref_cursor or a new OutParam), except in delete, which binds
 * only its argument.
 */
package stanford.netdb.middleware;

import java.sql.Types;

/**
 * <pre>
 * Interface layer class file
 *
 * Package ID               : 23
 * Package Name             : PERSON
 *
 * </pre>
 *
 * The parameters are named after what Person sends in each position
 * (id, RegID, name, NetID, email, phone, active, last name, DirID).
 */
public class DB_Person extends DB_Statement {

	public static final long serialVersionUID = 1L;

	/**
	 * Key sent with every operation index to Function_Map_Controller; changing it would point all
	 * builders below at another package's entries in that map.
	 */
	private static final int PACKAGE_ID = 23;

	/**
	 * Function name stored by the most recent builder call; get_SQL reads it, so a builder has to
	 * run before get_SQL for the text to name a mapped call.
	 */
	private String sql_call = "";

	/**
	 * Sets no operation; the inherited fields keep whatever DB_Statement gives them until a
	 * builder runs.
	 */
	public DB_Person() {
		super();
	}

	@Override
	public String get_SQL(String schema) {
		// Hands the schema and the stored function name to the inherited proc_call_sql; nothing
		// here checks that a builder has already filled sql_call.
		return proc_call_sql(schema, sql_call);
	}

	//// procedure call ////
	public DB_Statement delete(Long p_person_id) {

		// Index 14 selects the delete entry; the type lookup and the name lookup must use the same
		// index, or the call type and the function name would describe different database calls.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
		// WRITE marks this as a change to data, unlike the READ lookups further down.
		type = STATEMENT_TYPE.WRITE;

		// No ref_cursor or OutParam comes first here, so the person id is the only bound value and
		// sits at index 0.
		values = new Object[] {
			Null.or_object(p_person_id, Types.NUMERIC) };
		// Names pair with values by position, so this array must keep the same length and order as
		// values.
		parameter_name = new String[] {
			"p_person_id" };

		// Returning this lets a caller write new DB_Person().delete(id) and pass the result
		// straight on to whatever executes statements.
		return this;
	}

	//// function call ////
	public DB_Statement info(Long p_person_id) {

		// Index 35 is the info function; READ because it only fetches data.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
		type = STATEMENT_TYPE.READ;

		// The inherited ref_cursor fills the return slot, so the result is read through a cursor;
		// for example info(42L) binds ref_cursor and then the wrapped 42, against the names
		// return_value and p_person_id.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC) };
		// "return_value" names slot zero, the same key that readers such as NetDB_Domain look up
		// with get_hash.
		parameter_name = new String[] {
			"return_value",
			"p_person_id" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_email, Long p_active) {

		// First of twelve insert overloads, all bound to index 36 and differing only in which
		// arguments they send; this one binds RegID, email and the active value after the id.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		// Strips leading and trailing whitespace, so " ab12 " is bound as "ab12"; the null check
		// keeps a missing value from throwing NullPointerException on trim.
		if(p_regid != null) p_regid = p_regid.trim();
		if(p_email != null) p_email = p_email.trim();

		// After the result cursor come the four arguments in declared order, each passed through
		// Null.or_object with its java.sql.Types code: NUMERIC for the Long values and VARCHAR for
		// the strings.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		// Five names for five values; adding an argument means adding it at the same index in both
		// arrays.
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_email",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_email, Long p_active, String p_lastname) {

		// Same as the four-argument form, plus the last name appended after the active value, so
		// indexes 1 to 4 are unchanged and the last name lands at index 5.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_email",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_email, Long p_active, String p_lastname, String p_dirid) {

		// Adds DirID after the last name; values now holds seven entries: index 0 for the result,
		// then id, RegID, email, active, last name and DirID.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_email",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, Long p_active) {

		// Name and NetID variant with the same arity as the email-plus-last-name form, but here
		// the Long sits fifth rather than fourth, so the compiler picks between the two by the
		// types at those positions; with bare null literals in both positions the call is
		// ambiguous and needs a cast.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		// Every string argument is trimmed before binding; the two Long arguments are bound as
		// given.
		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();

		// Six slots: result cursor, id, RegID, name, NetID, active.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, Long p_active, String p_lastname) {

		// Adds the last name after active, extending this form the same way the email forms are
		// extended.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, Long p_active, String p_lastname, String p_dirid) {

		// Widest of the name and NetID forms without email: eight values, ending with the last
		// name at index 6 and DirID at index 7.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, Long p_active) {

		// From here on, name, NetID and email travel together, with email between NetID and
		// active; a caller moving up from a shorter overload must insert it there, not after
		// active.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, Long p_active, String p_lastname) {

		// Email form extended with the last name, bound after active at index 7.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, Long p_active, String p_lastname, String p_dirid) {

		// Email form with both the last name and DirID; nine values, DirID last.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, String p_phone, Long p_active) {

		// Phone forms bind the phone string right after email and before active; insert(1L, "r",
		// "n", "u", "e", "p", 1L) fills indexes 1 to 7 with the wrapped 1, r, n, u, e, p and 1.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_phone != null) p_phone = p_phone.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_phone, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_phone",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, String p_phone, Long p_active, String p_lastname) {

		// Phone form plus the last name after active.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_phone != null) p_phone = p_phone.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_phone, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_phone",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement insert(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, String p_phone, Long p_active, String p_lastname, String p_dirid) {

		// Widest insert, taking every argument the other overloads use; ten values and ten names,
		// with the result at index 0 and DirID at index 9.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_phone != null) p_phone = p_phone.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_phone, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		// If these names and the values above drift apart in length or order, an argument would be
		// paired with the wrong name.
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_phone",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement name(Long p_person_id) {

		// Index 50 returns a single value instead of a cursor, hence the OutParam in slot zero.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 50);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 50);
		type = STATEMENT_TYPE.READ;

		// The OutParam is typed VARCHAR, so the result comes back as one string rather than
		// through ref_cursor.
		values = new Object[] {
			new OutParam(Types.VARCHAR),
			Null.or_object(p_person_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_email, Long p_active) {

		// Each insert overload has an update overload with the same parameter list, bound to index
		// 66; a caller switching between them changes only the method name.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		// Same trimming as insert, so updating with " x " and inserting "x" send the same string.
		if(p_regid != null) p_regid = p_regid.trim();
		if(p_email != null) p_email = p_email.trim();

		// The return slot is a ref_cursor here too, as in the insert forms.
		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_email",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_email, Long p_active, String p_lastname) {

		// Last name appended after active at index 5.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_email",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_email, Long p_active, String p_lastname, String p_dirid) {

		// Adds DirID at index 6, after the last name.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_email",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, Long p_active) {

		// Name and NetID update; as with insert, bare nulls in positions four and five make it
		// ambiguous with the email-plus-last-name form, so a cast selects this one.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, Long p_active, String p_lastname) {

		// Name and NetID update plus the last name after active.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, Long p_active, String p_lastname, String p_dirid) {

		// Name and NetID update with the last name and DirID, eight bound values in all.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, Long p_active) {

		// Email sits between NetID and active, matching the corresponding insert.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, Long p_active, String p_lastname) {

		// Adds the last name after active at index 7.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, Long p_active, String p_lastname, String p_dirid) {

		// Adds DirID after the last name as the final value.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, String p_phone, Long p_active) {

		// Phone update; phone is bound between email and active.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_phone != null) p_phone = p_phone.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_phone, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_phone",
			"p_active" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, String p_phone, Long p_active, String p_lastname) {

		// Phone update plus the last name after active.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_phone != null) p_phone = p_phone.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_phone, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_phone",
			"p_active",
			"p_lastname" };

		return this;
	}

	//// function call ////
	public DB_Statement update(Long p_person_id, String p_regid, String p_name, String p_netid, String p_email, String p_phone, Long p_active, String p_lastname, String p_dirid) {

		// Widest update, mirroring the widest insert slot for slot.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		type = STATEMENT_TYPE.WRITE;

		if(p_regid != null) p_regid = p_regid.trim();
		if(p_name != null) p_name = p_name.trim();
		if(p_netid != null) p_netid = p_netid.trim();
		if(p_email != null) p_email = p_email.trim();
		if(p_phone != null) p_phone = p_phone.trim();
		if(p_lastname != null) p_lastname = p_lastname.trim();
		if(p_dirid != null) p_dirid = p_dirid.trim();

		values = new Object[] {
			ref_cursor,
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR),
			Null.or_object(p_name, Types.VARCHAR),
			Null.or_object(p_netid, Types.VARCHAR),
			Null.or_object(p_email, Types.VARCHAR),
			Null.or_object(p_phone, Types.VARCHAR),
			Null.or_object(p_active, Types.NUMERIC),
			Null.or_object(p_lastname, Types.VARCHAR),
			Null.or_object(p_dirid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid",
			"p_name",
			"p_netid",
			"p_email",
			"p_phone",
			"p_active",
			"p_lastname",
			"p_dirid" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_person_id) {

		// Index 75 is shared by the three verify_or_die overloads; they send different arguments
		// to the same mapped function, and all are READ.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		// The OutParam is typed NUMERIC, so the result is one number rather than a cursor.
		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(String p_regid) {

		// Identifies the person by RegID instead of id; the only argument is the trimmed string,
		// bound under the name p_regid.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_regid != null) p_regid = p_regid.trim();

		// Two slots: the numeric result, then the RegID in place of the id.
		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_regid" };

		return this;
	}

	//// function call ////
	public DB_Statement verify_or_die(Long p_person_id, String p_regid) {

		// Sends both identifiers to the same function, the id first and then the trimmed RegID.
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		type = STATEMENT_TYPE.READ;

		if(p_regid != null) p_regid = p_regid.trim();

		values = new Object[] {
			new OutParam(Types.NUMERIC),
			Null.or_object(p_person_id, Types.NUMERIC),
			Null.or_object(p_regid, Types.VARCHAR) };
		parameter_name = new String[] {
			"return_value",
			"p_person_id",
			"p_regid" };

		// Returns this like every other builder, ready to be executed or rendered with get_SQL.
		return this;
	}

}
