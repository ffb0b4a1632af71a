/*
 * Sets this statement object up to call one stored database routine for TXT records at a time, and
 * later supplies the SQL text for that call. Each builder method gets a call type and a call name
 * from Function_Map_Controller, using PACKAGE_ID and the method's own operation number. It then
 * marks the statement READ or WRITE, trims non-null string arguments, fills the parallel arrays
 * values and parameter_name, and returns this. get_SQL joins a schema with the stored sql_call
 * through proc_call_sql. Every builder overwrites the same fields, so a builder must run before
 * get_SQL, and only the last builder called on an object is kept.
 */
package stanford.netdb.middleware;

import java.sql.Types;

/**
 * Class to handle TXT record transactions.
 *
 */
public class DB_TXTrecord extends DB_Statement
{
	/**
	 * Fixed serialization version number, which Java serialization checks when objects of this
	 * class are read back.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * First key of every Function_Map_Controller lookup in this class. Each builder pairs it with
	 * its own operation number, so changing it points every call here at a different set of lookup
	 * entries.
	 */
	private final static int PACKAGE_ID = 26;
	/**
	 * Routine name from the most recent builder's lookup. get_SQL reads it, and the next builder
	 * call replaces it.
	 */
	private String sql_call ="";
	
	/**
	 * Builds the call text from the given schema and from whatever sql_call the last builder
	 * stored. Calling a different builder afterwards changes what this returns for the same
	 * schema.
	 */
	@Override
	public String get_SQL(String schema)
	{
		return proc_call_sql(schema, sql_call);
	}

	/**
	 * Widest admin form, sending all eight arguments under operation number 4. Every admin
	 * overload uses that same number and puts the same four leading arguments at indices 0 to 3.
	 * The overloads differ only in which of p_ateam_id, p_ateam, p_person_id and p_regid follow,
	 * and in what order.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_ateam_id,
		  String p_ateam,
		  Long p_person_id,
		  String p_regid)
  {
		 // Type and name are both read with the key pair (26, 4), so the call type always belongs
		 // to the routine named in sql_call. If one number here changes, the other must change
		 // with it.
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		// Null strings skip the trim and stay null; a non-null value such as " add " reaches
		// values as "add".
		if (p_ateam != null) { p_ateam = p_ateam.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     // values and parameter_name are built in step, so parameter_name[i] labels values[i]. To
	     // add an argument, grow both arrays and insert at the same index in each.
	     values = new Object[8];
	     // Each argument passes through Null.or_object together with its java.sql.Types code. The
	     // codes are VARCHAR for strings, NUMERIC for the Long ids and TIMESTAMP for p_lock, and
	     // the whole class pairs them this way.
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
	     values[5] = Null.or_object(p_ateam, Types.VARCHAR);
	     values[6] = Null.or_object(p_person_id, Types.NUMERIC);
	     values[7] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     // Labels repeat the Java parameter names exactly, in the same order as the values above.
	     parameter_name = new String[8];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam_id";
	     parameter_name[5] = "p_ateam";
	     parameter_name[6] = "p_person_id";
	     parameter_name[7] = "p_regid";

	     // Returns the same object, not a copy, so a caller can chain straight on. Configuring
	     // another call on this object afterwards replaces the current one.
	     return this;
   }

	/**
	 * Seven-argument admin without p_ateam_id: p_ateam, p_person_id and p_regid take indices 4 to
	 * 6.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  String p_ateam,
		  Long p_person_id,
		  String p_regid)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_ateam != null) { p_ateam = p_ateam.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     values = new Object[7];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam, Types.VARCHAR);
	     values[5] = Null.or_object(p_person_id, Types.NUMERIC);
	     values[6] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     parameter_name = new String[7];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam";
	     parameter_name[5] = "p_person_id";
	     parameter_name[6] = "p_regid";

	     return this;
   }

	/**
	 * Sends p_person_id and p_regid after the four leading arguments, with neither ateam value.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_person_id,
		  String p_regid)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     values = new Object[6];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_person_id, Types.NUMERIC);
	     values[5] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     parameter_name = new String[6];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_person_id";
	     parameter_name[5] = "p_regid";

	     return this;
   }

	/**
	 * Sends only p_regid after the leading arguments. This form and the Long p_person_id form
	 * below both take five arguments, so an untyped null in fifth place matches both and will not
	 * compile without a cast.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  String p_regid)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     values = new Object[5];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     parameter_name = new String[5];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_regid";

	     return this;
   }

	/**
	 * Smallest admin form: only action, operator id, lock timestamp and TXT id, with p_action the
	 * only string to trim.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		  
	     values = new Object[4];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[4];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";

	     return this;
   }

	/**
	 * A fifth Long argument is always bound here as p_person_id. No five-argument form sends
	 * p_ateam_id; for that, use the six-argument ateam_id and person_id form with p_person_id set
	 * to null.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_person_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		  
	     values = new Object[5];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_person_id, Types.NUMERIC);
	     
	     parameter_name = new String[5];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_person_id";

	     return this;
   }

	/**
	 * Puts p_ateam and p_regid at indices 4 and 5. All four six-argument admin overloads match a
	 * call whose last two arguments are untyped nulls, so such a call is ambiguous until the nulls
	 * are cast.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  String p_ateam,
		  String p_regid)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_ateam != null) { p_ateam = p_ateam.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     values = new Object[6];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam, Types.VARCHAR);
	     values[5] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     parameter_name = new String[6];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam";
	     parameter_name[5] = "p_regid";

	     return this;
   }

	/**
	 * Puts p_ateam and then p_person_id at indices 4 and 5. This differs from the p_person_id,
	 * p_regid form only in type order, so the static types of the last two arguments decide which
	 * routine arguments are filled.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  String p_ateam,
		  Long p_person_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_ateam != null) { p_ateam = p_ateam.trim(); }
		  
	     values = new Object[6];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam, Types.VARCHAR);
	     values[5] = Null.or_object(p_person_id, Types.NUMERIC);
	     
	     parameter_name = new String[6];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam";
	     parameter_name[5] = "p_person_id";

	     return this;
   }

	/**
	 * Sends p_ateam_id, p_person_id and p_regid at indices 4 to 6, with no p_ateam string.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_ateam_id,
		  Long p_person_id,
		  String p_regid)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     values = new Object[7];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
	     values[5] = Null.or_object(p_person_id, Types.NUMERIC);
	     values[6] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     parameter_name = new String[7];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam_id";
	     parameter_name[5] = "p_person_id";
	     parameter_name[6] = "p_regid";

	     return this;
   }

	/**
	 * Sends only ids after the leading four, p_ateam_id then p_person_id, so p_action is the only
	 * string trimmed.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_ateam_id,
		  Long p_person_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		  
	     values = new Object[6];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
	     values[5] = Null.or_object(p_person_id, Types.NUMERIC);
	     
	     parameter_name = new String[6];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam_id";
	     parameter_name[5] = "p_person_id";

	     return this;
   }

	/**
	 * Sends p_ateam_id, p_ateam and p_regid at indices 4 to 6, with no p_person_id.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_ateam_id,
		  String p_ateam,
		  String p_regid)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_ateam != null) { p_ateam = p_ateam.trim(); }
		if (p_regid != null) { p_regid = p_regid.trim(); }
		  
	     values = new Object[7];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
	     values[5] = Null.or_object(p_ateam, Types.VARCHAR);
	     values[6] = Null.or_object(p_regid, Types.VARCHAR);
	     
	     parameter_name = new String[7];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam_id";
	     parameter_name[5] = "p_ateam";
	     parameter_name[6] = "p_regid";

	     return this;
   }

	/**
	 * Sends p_ateam_id, p_ateam and p_person_id, with no p_regid. As with the other seven-argument
	 * forms, the types of the last three arguments pick the overload, so untyped nulls there need
	 * casts.
	 */
	public DB_Statement admin(String p_action,
	  	  Long p_op_uid,
		  java.sql.Timestamp p_lock,
		  Long p_txt_id,
		  Long p_ateam_id,
		  String p_ateam,
		  Long p_person_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_action != null) { p_action = p_action.trim(); }
		if (p_ateam != null) { p_ateam = p_ateam.trim(); }
		  
	     values = new Object[7];
	     values[0] = Null.or_object(p_action, Types.VARCHAR);
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[3] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
	     values[5] = Null.or_object(p_ateam, Types.VARCHAR);
	     values[6] = Null.or_object(p_person_id, Types.NUMERIC);
	     
	     parameter_name = new String[7];
	     parameter_name[0] = "p_action";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_lock";
	     parameter_name[3] = "p_txt_id";
	     parameter_name[4] = "p_ateam_id";
	     parameter_name[5] = "p_ateam";
	     parameter_name[6] = "p_person_id";

	     return this;
   }

    /**
     * Uses operation number 14, WRITE, with three inputs and no return_value slot. handle, info
     * and insert differ here, since each reserves index 0 for a result.
     */
    public DB_Statement delete(Long p_op_uid,
								 java.sql.Timestamp p_lock,
								 Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
		 type = STATEMENT_TYPE.WRITE;

	     values = new Object[3];
	     values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[2] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "p_op_uid";
	     parameter_name[1] = "p_lock";
	     parameter_name[2] = "p_txt_id";

	     return this;
   }

	/**
	 * READ call under number 31. Index 0 holds a VARCHAR OutParam labelled return_value, so the
	 * routine's result comes back as text, and the TXT id moves to index 1.
	 */
	public DB_Statement handle(Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
		 type = STATEMENT_TYPE.READ;

	     values = new Object[2];
	     values[0] = new OutParam(Types.VARCHAR);
	     values[1] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[2];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_txt_id";

	     return this;
   }

	/**
	 * Same layout as handle but under number 35, with ref_cursor instead of an OutParam at index
	 * 0.
	 */
	public DB_Statement info(Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
		 type = STATEMENT_TYPE.READ;

	     values = new Object[2];
	     values[0] = ref_cursor;
	     values[1] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[2];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_txt_id";

	     return this;
   }

	/**
	 * WRITE call under number 36 that still reserves index 0 for ref_cursor. Both p_txt_name and
	 * p_comment are trimmed, so " mail " is passed as "mail".
	 */
	public DB_Statement insert(Long p_op_uid,
	  	  String p_txt_name,
		  String p_comment)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_txt_name != null) { p_txt_name = p_txt_name.trim(); }
		if (p_comment != null) { p_comment = p_comment.trim(); }
		  
	     values = new Object[4];
	     values[0] = ref_cursor;
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_txt_name, Types.VARCHAR);
	     values[3] = Null.or_object(p_comment, Types.VARCHAR);
	     
	     parameter_name = new String[4];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_txt_name";
	     parameter_name[3] = "p_comment";

	     return this;
   }

	/**
	 * Same operation number as the three-argument insert but without p_comment, so the arrays have
	 * three slots instead of four.
	 */
	public DB_Statement insert(Long p_op_uid,
	  	  String p_txt_name)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_txt_name != null) { p_txt_name = p_txt_name.trim(); }
		  
	     values = new Object[3];
	     values[0] = ref_cursor;
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_txt_name, Types.VARCHAR);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_txt_name";

	     return this;
   }

   /**
    * Operation number 45, WRITE. It takes no p_lock and returns through ref_cursor at index 0,
    * while locked_or_die, unlock_record, update, delete and admin each take a p_lock timestamp as
    * input.
    */
   public DB_Statement lock_record(Long p_op_uid,
								   Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 45);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 45);
		 type = STATEMENT_TYPE.WRITE;

	     values = new Object[3];
	     values[0] = ref_cursor;
	     values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[2] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_op_uid";
	     parameter_name[2] = "p_txt_id";

	     return this;
   }

   /**
    * READ call under number 46, with the same three inputs in the same order as delete and
    * unlock_record, and no return slot.
    */
   public DB_Statement locked_or_die(Long p_op_uid,
									 java.sql.Timestamp p_lock,
									 Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
		 type = STATEMENT_TYPE.READ;

	     values = new Object[3];
	     values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[2] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "p_op_uid";
	     parameter_name[1] = "p_lock";
	     parameter_name[2] = "p_txt_id";

	     return this;
   }

   /**
    * WRITE call under number 65. It has the same three-argument layout as locked_or_die, but a
    * different operation number and statement type.
    */
   public DB_Statement unlock_record(Long p_op_uid,
									 java.sql.Timestamp p_lock,
									 Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 65);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 65);
		 type = STATEMENT_TYPE.WRITE;

	     values = new Object[3];
	     values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[2] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "p_op_uid";
	     parameter_name[1] = "p_lock";
	     parameter_name[2] = "p_txt_id";

	     return this;
   }

	/**
	 * Operation number 66, with the trimmed p_comment at index 3 after the id, lock and TXT id.
	 */
	public DB_Statement update(Long p_op_uid,
								 java.sql.Timestamp p_lock,
								 Long p_txt_id,
	  	  String p_comment)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		 type = STATEMENT_TYPE.WRITE;

		// make sure any string parameters are trimmed!
		if (p_comment != null) { p_comment = p_comment.trim(); }
		  
	     values = new Object[4];
	     values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[2] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[3] = Null.or_object(p_comment, Types.VARCHAR);
	     
	     parameter_name = new String[4];
	     parameter_name[0] = "p_op_uid";
	     parameter_name[1] = "p_lock";
	     parameter_name[2] = "p_txt_id";
	     parameter_name[3] = "p_comment";

	     return this;
   }

	/**
	 * Same operation number 66 without p_comment, leaving three slots.
	 */
	public DB_Statement update(Long p_op_uid,
								 java.sql.Timestamp p_lock,
								 Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
		 type = STATEMENT_TYPE.WRITE;

	     values = new Object[3];
	     values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
	     values[2] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "p_op_uid";
	     parameter_name[1] = "p_lock";
	     parameter_name[2] = "p_txt_id";

	     return this;
   }

	/**
	 * Operation number 66 is not used here; this is number 74, WRITE, with two NUMERIC inputs and
	 * no return slot.
	 */
	public DB_Statement verify_and_log(Long p_op_uid,
	  	  Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 74);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 74);
		 type = STATEMENT_TYPE.WRITE;

	     values = new Object[2];
	     values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
	     values[1] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[2];
	     parameter_name[0] = "p_op_uid";
	     parameter_name[1] = "p_txt_id";

	     return this;
   }

   /**
    * READ call under number 75, with a NUMERIC OutParam labelled return_value at index 0. The four
    * verify_or_die overloads share this number and differ only in whether p_txt_id, p_txt_name or
    * both follow.
    */
   public DB_Statement verify_or_die(Long p_txt_id,
									 String p_txt_name)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		 type = STATEMENT_TYPE.READ;

		// make sure any string parameters are trimmed!
	     if (p_txt_name != null) { p_txt_name = p_txt_name.trim(); }
		  
	     values = new Object[3];
	     values[0] = new OutParam(Types.NUMERIC);
	     values[1] = Null.or_object(p_txt_id, Types.NUMERIC);
	     values[2] = Null.or_object(p_txt_name, Types.VARCHAR);
	     
	     parameter_name = new String[3];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_txt_id";
	     parameter_name[2] = "p_txt_name";

	     return this;
   }

   /**
    * Name-only form. verify_or_die(null) matches both this and the Long overload, so a null
    * argument needs a cast to choose between them.
    */
   public DB_Statement verify_or_die(String p_txt_name)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		 type = STATEMENT_TYPE.READ;

		// make sure any string parameters are trimmed!
	     if (p_txt_name != null) { p_txt_name = p_txt_name.trim(); }
		  
	     values = new Object[2];
	     values[0] = new OutParam(Types.NUMERIC);
	     values[1] = Null.or_object(p_txt_name, Types.VARCHAR);
	     
	     parameter_name = new String[2];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_txt_name";

	     return this;
   }

   /**
    * No inputs at all: values and parameter_name each hold just the return_value slot.
    */
   public DB_Statement verify_or_die()
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		 type = STATEMENT_TYPE.READ;

	     values = new Object[1];
	     values[0] = new OutParam(Types.NUMERIC);
	     
	     parameter_name = new String[1];
	     parameter_name[0] = "return_value";

	     return this;
   }

   /**
    * Id-only form, with p_txt_id at index 1 after the NUMERIC result slot.
    */
   public DB_Statement verify_or_die(Long p_txt_id)
  {
		 db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
		 sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
		 type = STATEMENT_TYPE.READ;

	     values = new Object[2];
	     values[0] = new OutParam(Types.NUMERIC);
	     values[1] = Null.or_object(p_txt_id, Types.NUMERIC);
	     
	     parameter_name = new String[2];
	     parameter_name[0] = "return_value";
	     parameter_name[1] = "p_txt_id";

	     return this;
   }

   
}
