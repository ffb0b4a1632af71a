package stanford.netdb.middleware;

import java.sql.Timestamp;

/**
* Statements for the user package.
*/
public class DB_User extends DB_Statement {

    /**
     * Every builder method below overwrites sql_call, db_call_type, type, values and
     * parameter_name on this same object and returns it. One instance therefore describes only the
     * call built last. If an earlier call is still needed, build the next one on a separate
     * instance. values[i] is bound together with parameter_name[i], so the two arrays must keep
     * the same length and the same order.
     */
    public static final long serialVersionUID = 1L;
	/**
	 * This is the first key passed to Function_Map_Controller. Each method adds its own second key
	 * and repeats that key in both lookups, so a change to one lookup has to be made to the other
	 * as well.
	 */
	private static final int PACKAGE_ID = 28;
	/**
	 * Every builder method replaces this from Function_Map_Controller.get_function_name, so
	 * get_SQL should only run after one of them has been called.
	 */
	private String sql_call = "";
	/**
	 * The call text is built from auth_netid and the sql_call chosen by the last builder method;
	 * this class does not check auth_netid itself.
	 */
	@Override
	public String get_SQL(String auth_netid) {
		return proc_call_sql(auth_netid, sql_call);
	}
	
	/**
	*
	* Returns the default domain of a user.
	*
	* @param user_id 
	* @return DB_Statement 
	*/
	public DB_Statement def_domain (Long user_id) { 
		// Function-style call. Slot 0 is the NUMERIC out parameter for the returned domain, so the
		// single argument sits at index 1, giving 2 slots in all.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 13 /* def_domain */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 13);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        // In every function-style call, index 0 holds the result and is named "return_value".
        // Procedure-style calls such as delete have no such slot and start with their first
        // argument at index 0.
        values[0] = new OutParam(java.sql.Types.NUMERIC);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // def_domain	
    
	/**
	 *
	 * Deletes a user.
	 * The user is identified by user_id.
	 *
	 * @param op_uid
	 * @param lock
	 * @param user_id
	 * @return DB_Statement 
	 */
	public DB_Statement delete (Long op_uid, Timestamp lock, Long user_id) { 
		// Procedure-style call with no result slot: 3 arguments fill 3 slots. lock is the same
		// kind of timestamp that locked_or_die and unlock_record take for this record.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 14 /* delete */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 14);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		values = new Object[3];
		// op_uid comes first in most write calls here. values and parameter_name are filled index
		// by index, so an argument added in the middle must shift both arrays alike.
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[3];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
	    return (DB_Statement)this; 	
    } // delete	

	/**
	*
	* Returns the handle of a user.
	*
	* @param user_id 
	* @return DB_Statement 
	*/
	public DB_Statement handle (Long user_id) { 
		// Same layout as def_domain, but the result slot is declared VARCHAR because the handle
		// comes back as text.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 31 /* handle */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 31);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.VARCHAR);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // handle	

	/**
	*
	* Returns whether the user has access to all groups.
	*
	* @param user_id 
	* @return DB_Statement 
	*/
	public DB_Statement has_all_groups (Long user_id) { 
		// The result is declared BOOLEAN, while the matching all_groups flag passed to insert and
		// update is a Long bound as NUMERIC.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 33 /* has_all_groups */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 33);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.BOOLEAN);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // has_all_groups	

	/**
	*
	* Returns whether the user can see all records.
	*
	* @param user_id 
	* @return DB_Statement 
	*/
	public DB_Statement has_all_records (Long user_id) { 
		// The result is declared BOOLEAN, while the matching all_records flag passed to insert and
		// update is a Long bound as NUMERIC.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 34 /* has_all_records */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 34);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.BOOLEAN);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // has_all_records	

	/**
	*
	* Returns a cursor with the info of a user.
	*
	* @param user_id 
	* @return DB_Statement 
	*/
	public DB_Statement info (Long user_id) { 
		// The result is a cursor, so slot 0 takes the inherited ref_cursor instead of a new
		// OutParam.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 35 /* info */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 35);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        // ref_cursor belongs to DB_Statement and is not created here. Every cursor-returning call
        // in this class puts that same field in slot 0.
        values[0] = ref_cursor;
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // i_user_id
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // info	
   
	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_records B_ALL_RECORDS
	* @param all_groups B_ALL_GROUPS
	* @param comment D_COMMENT
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,Long all_records,Long all_groups,String comment,String oauthid) { 
		// All insert overloads use the same function key, 36. They differ only in which optional
		// columns are sent. This one sends all of them: 10 arguments plus the cursor slot give 11
		// entries, values[0] to values[10].
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		// Strings are trimmed only when non-null, because calling trim on null would throw
		// NullPointerException. A value made only of spaces stays non-null after trimming.
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (comment != null) {
			comment=comment.trim();
		} // if (comment != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		// The array size is the argument count plus one for the cursor slot. Changing the
		// signature without changing this size leaves a null entry or throws
		// ArrayIndexOutOfBoundsException.
		values = new Object[11];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		// active, all_records and all_groups are Long values bound as NUMERIC, not BOOLEAN.
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_records, java.sql.Types.NUMERIC); // B_ALL_RECORDS
		values[8] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[9] = Null.or_object(comment, java.sql.Types.VARCHAR); // D_COMMENT
		values[10] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[11];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_records";
		parameter_name[8] = "p_all_groups";
		parameter_name[9] = "p_comment";
		parameter_name[10] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_groups B_ALL_GROUPS
	* @param comment D_COMMENT
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,Long all_groups,String comment,String oauthid) { 
		// Without all_records, values[7] holds all_groups here, whereas in the 10-argument
		// overload it holds all_records. The same index means a different column in each overload,
		// so each value must stay paired with the name at its index. A bare null as the eighth
		// argument does not compile, because the overload with all_records also takes nine
		// arguments; cast it to String or Long.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (comment != null) {
			comment=comment.trim();
		} // if (comment != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[10];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[8] = Null.or_object(comment, java.sql.Types.VARCHAR); // D_COMMENT
		values[9] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[10];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_groups";
		parameter_name[8] = "p_comment";
		parameter_name[9] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param comment D_COMMENT
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,String comment,String oauthid) { 
		// Three insert overloads take eight arguments. The types of the last two pick one of them:
		// (String, String) picks this one with comment and oauthid; (Long, String) picks
		// all_groups with oauthid; (Long, Long) picks all_records with all_groups. A bare null in
		// either of these two places does not compile, so cast it.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (comment != null) {
			comment=comment.trim();
		} // if (comment != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[9];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(comment, java.sql.Types.VARCHAR); // D_COMMENT
		values[8] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[9];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_comment";
		parameter_name[8] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,String oauthid) { 
		// The single String after active is oauthid, not comment. A comment can only be sent
		// together with an oauthid, through the 8-, 9- or 10-argument overloads. A bare null as
		// the seventh argument clashes with the overload that takes all_groups, so cast it.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[8];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[8];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active) { 
		// Smallest insert: 6 arguments plus the cursor slot give 7 entries. No comment, oauthid or
		// access flag other than active is sent.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[7];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		parameter_name = new String[7];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_groups B_ALL_GROUPS
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,Long all_groups,String oauthid) { 
		// The last two arguments here are (Long, String). Eight arguments are used for all_groups
		// plus oauthid, and the 9-slot layout puts all_groups at values[7].
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[9];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[8] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[9];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_groups";
		parameter_name[8] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_groups B_ALL_GROUPS
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,Long all_groups) { 
		// A bare null as the seventh argument clashes with the overload that takes oauthid, so
		// cast it to Long.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[8];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		parameter_name = new String[8];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_groups";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_records B_ALL_RECORDS
	* @param all_groups B_ALL_GROUPS
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,Long all_records,Long all_groups,String oauthid) { 
		// Same as the 10-argument insert without comment: 9 arguments plus the cursor slot give 10
		// entries. all_records stays ahead of all_groups, as in every overload that sends both.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[10];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_records, java.sql.Types.NUMERIC); // B_ALL_RECORDS
		values[8] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[9] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[10];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_records";
		parameter_name[8] = "p_all_groups";
		parameter_name[9] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Inserts a new user.
	* String arguments are trimmed.
	*
	* @param op_uid N_OP_UID
	* @param person_id L_PERSON_ID
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_records B_ALL_RECORDS
	* @param all_groups B_ALL_GROUPS
	* @return DB_Statement 
	*/
	public DB_Statement insert (Long op_uid,String person_id,String def_group,String def_domain,String starting_address,Long active,Long all_records,Long all_groups) { 
		// The last two arguments here are (Long, Long), with all_records before all_groups.
		// Swapping the two compiles without complaint but swaps the columns.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 36 /* insert */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 36);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (person_id != null) {
			person_id=person_id.trim();
		} // if (person_id != null)
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[9];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(person_id, java.sql.Types.VARCHAR); // L_PERSON_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_records, java.sql.Types.NUMERIC); // B_ALL_RECORDS
		values[8] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		parameter_name = new String[9];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_person_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_records";
		parameter_name[8] = "p_all_groups";
	    return (DB_Statement)this; 	
    } // insert	

	/**
	*
	* Returns whether the user is active.
	*
	* @param user_id 
	* @return DB_Statement 
	*/
	public DB_Statement is_active (Long user_id) { 
		// The result slot is declared BOOLEAN. The active flag given to insert and update is a
		// Long bound as NUMERIC.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 39 /* is_active */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 39);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.BOOLEAN);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // is_active	

	/**
	*
	* Locks the user record and returns a cursor to it.
	*
	* @param op_uid
	* @param user_id (This is the requested id)
	* @return DB_Statement 
	*/
	public DB_Statement lock_record (Long op_uid,Long user_id) { 
		// Marked WRITE even though the result is a cursor, because this call takes the lock on the
		// record. The 3 slots are the cursor, op_uid and user_id.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 45 /* lock_record */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 45);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		values = new Object[3];
        values[0] = ref_cursor;
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // p_op_uid
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		parameter_name = new String[3];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_user_id";
	    return (DB_Statement)this; 	
    } // lock_record	

	/**
	*
	* Checks that the record is locked with the given lock.
	*
	* @param op_uid
	* @param lock 
	* @param user_id (This is the requested id)
	* @return DB_Statement 
	*/
	public DB_Statement locked_or_die (Long op_uid,Timestamp lock,Long user_id) { 
		// Procedure-style call marked READ: it only checks the lock. No result slot, so op_uid is
		// at index 0. lock is the timestamp that identifies the lock on the record.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 46 /* locked_or_die */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 46);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[3];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // p_op_uid
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // p_lock
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		parameter_name = new String[3];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
	    return (DB_Statement)this; 	
    } // locked_or_die	

	/**
	 *
	 * Logs in a user.
	 *
	 * @param user_id (optional)
	 * @param netid (optional)
	 * @return DB_Statement
	 */

	public DB_Statement login (Long user_id,String netid) { 
		// Both arguments are optional, and both are bound even when one is null. netid is trimmed,
		// so "abc " and "abc" are sent the same way.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 47 /* login */);
		sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 47);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (netid != null) {
			netid=netid.trim();
		} // if (netid != null)
		values = new Object[3];
		// login returns a cursor, so slot 0 is ref_cursor and the arguments start at index 1.
		values[0] = ref_cursor;

		// User ID (optional)
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC);              // p_user_id

		// Netid (optional)
		values[2] = Null.or_object(netid, java.sql.Types.VARCHAR);                 // p_netid
		parameter_name = new String[3];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
		parameter_name[2] = "p_netid";
	    return (DB_Statement)this; 	
    } // login	

	/**
	 *
	 * Logs in a user.
	 *
	 * @param netid (optional)
	 * @return DB_Statement
	 */

	public DB_Statement login (String netid) { 
		// Binds only p_netid, so 2 slots. login(null) does not compile, because login(Long) also
		// exists; cast the null to String or Long.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 47 /* login */);
		sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 47);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (netid != null) {
			netid=netid.trim();
		} // if (netid != null)
		values = new Object[2];
		values[0] = ref_cursor;

		// Netid (optional)
		values[1] = Null.or_object(netid, java.sql.Types.VARCHAR);                 // p_netid
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_netid";
	    return (DB_Statement)this; 	
    } // login	

	/**
	 *
	 * Logs in a user.
	 *
	 * @param user_id (optional)
	 * @return DB_Statement
	 */

	public DB_Statement login (Long user_id) { 
		// Binds only p_user_id, so 2 slots. The netid slot is left out rather than sent as null.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 47 /* login */);
		sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 47);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		values = new Object[2];
		values[0] = ref_cursor;

		// User ID (optional)
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC);              // p_user_id
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // login	
    
	/**
	*
	* Returns the netid for an OAuth identifier.
	*
	* @param oauthid 
	* @return DB_Statement 
	*/
	public DB_Statement netid_from_oauthid (String oauthid) { 
		// oauthid is trimmed here the same way insert and update trim it before sending it, so a
		// stored value and a lookup with extra spaces are passed alike.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 52 /* netid_from_oauthid */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 52);
		type = DB_Statement.STATEMENT_TYPE.READ;
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.VARCHAR);
		values[1] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // p_oauthid
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // netid_from_oauthid	

	/**
	*
	* Associates an organization with a user.
	*
	* @param action 
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param org_id 
	* @return DB_Statement 
	*/
	public DB_Statement org (String action,Long op_uid,Timestamp lock,Long user_id,Long org_id) { 
		// Procedure-style call with no result slot. Unlike most write calls, action comes before
		// op_uid. action is trimmed but not checked here, so any text is passed through to the
		// database call.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 54 /* org */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 54);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (action != null) {
			action=action.trim();
		} // if (action != null)
		values = new Object[5];
		values[0] = Null.or_object(action, java.sql.Types.VARCHAR); // p_action
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // p_op_uid
		values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // p_lock
		values[3] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		values[4] = Null.or_object(org_id, java.sql.Types.NUMERIC); // p_org_id
		parameter_name = new String[5];
		parameter_name[0] = "p_action";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_lock";
		parameter_name[3] = "p_user_id";
		parameter_name[4] = "p_org_id";
	    return (DB_Statement)this; 	
    } // org	

	/**
	*
	* Unlocks a record.
	*
	* @param op_uid
	* @param lock 
	* @param user_id (This is the requested id)
	* @return DB_Statement 
	*/
	public DB_Statement unlock_record (Long op_uid,Timestamp lock,Long user_id) { 
		// Same argument layout as delete and locked_or_die: op_uid, lock, user_id in 3 slots with
		// no result slot.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 65 /* unlock_record */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 65);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		values = new Object[3];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // p_op_uid
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // p_lock
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		parameter_name = new String[3];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
	    return (DB_Statement)this; 	
    } // unlock_record	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_records B_ALL_RECORDS
	* @param all_groups B_ALL_GROUPS
	* @param comment D_COMMENT
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,Long all_records,Long all_groups,String comment,String oauthid) { 
		// All update overloads use function key 66. None sends person_id, so that column can only
		// be set by insert. Procedure-style with no result slot: 11 arguments fill 11 slots,
		// values[0] to values[10], with op_uid, lock and user_id always first.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		// Only non-null strings are trimmed; trim on null would throw NullPointerException.
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (comment != null) {
			comment=comment.trim();
		} // if (comment != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		// The array size equals the argument count, because update has no result slot. Unlike
		// insert, there is no extra cursor entry to count.
		values = new Object[11];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_records, java.sql.Types.NUMERIC); // B_ALL_RECORDS
		values[8] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[9] = Null.or_object(comment, java.sql.Types.VARCHAR); // D_COMMENT
		values[10] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[11];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_records";
		parameter_name[8] = "p_all_groups";
		parameter_name[9] = "p_comment";
		parameter_name[10] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_groups B_ALL_GROUPS
	* @param comment D_COMMENT
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,Long all_groups,String comment,String oauthid) { 
		// Ten update arguments are used either for this overload (Long all_groups, String comment,
		// String oauthid) or for (Long all_records, Long all_groups, String oauthid). The type of
		// the eighth argument chooses between them; a bare null there does not compile.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		// Each trim changes only its own variable, so the order of these blocks does not affect
		// the values sent.
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		if (comment != null) {
			comment=comment.trim();
		} // if (comment != null)
		values = new Object[10];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[8] = Null.or_object(comment, java.sql.Types.VARCHAR); // D_COMMENT
		values[9] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[10];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_groups";
		parameter_name[8] = "p_comment";
		parameter_name[9] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param comment D_COMMENT
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,String comment,String oauthid) { 
		// Three update overloads take nine arguments. The types of the last two pick one: (String,
		// String) for comment with oauthid, (Long, String) for all_groups with oauthid, and (Long,
		// Long) for all_records with all_groups. A bare null in either place must be cast.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (comment != null) {
			comment=comment.trim();
		} // if (comment != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[9];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(comment, java.sql.Types.VARCHAR); // D_COMMENT
		values[8] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[9];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_comment";
		parameter_name[8] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,String oauthid) { 
		// The single String after active is oauthid, not comment. A bare null there clashes with
		// the overload that takes all_groups, so cast it.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[8];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[8];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active) { 
		// Smallest update: 7 arguments in 7 slots. Only the group, domain, starting address and
		// active flag are sent.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[7];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		parameter_name = new String[7];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_groups B_ALL_GROUPS
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,Long all_groups,String oauthid) { 
		// Nine arguments ending in (Long, String): all_groups and oauthid, with all_groups at
		// values[7].
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[9];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[8] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[9];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_groups";
		parameter_name[8] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_groups B_ALL_GROUPS
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,Long all_groups) { 
		// Eight arguments ending in a Long, which is all_groups. A bare null as the last argument
		// clashes with the oauthid overload.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[8];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		parameter_name = new String[8];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_groups";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_records B_ALL_RECORDS
	* @param all_groups B_ALL_GROUPS
	* @param oauthid D_OAUTHID
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,Long all_records,Long all_groups,String oauthid) { 
		// all_records stays ahead of all_groups, as in every overload that sends both. Swapping
		// two Long arguments compiles but swaps the columns.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		if (oauthid != null) {
			oauthid=oauthid.trim();
		} // if (oauthid != null)
		values = new Object[10];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_records, java.sql.Types.NUMERIC); // B_ALL_RECORDS
		values[8] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		values[9] = Null.or_object(oauthid, java.sql.Types.VARCHAR); // D_OAUTHID
		parameter_name = new String[10];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_records";
		parameter_name[8] = "p_all_groups";
		parameter_name[9] = "p_oauthid";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the user record.
	*
	* @param op_uid 
	* @param lock 
	* @param user_id 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @param active B_ACTIVE
	* @param all_records B_ALL_RECORDS
	* @param all_groups B_ALL_GROUPS
	* @return DB_Statement 
	*/
	public DB_Statement update (Long op_uid,Timestamp lock,Long user_id,String def_group,String def_domain,String starting_address,Long active,Long all_records,Long all_groups) { 
		// Nine arguments ending in (Long, Long): all_records, then all_groups. There is no oauthid
		// or comment.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 66 /* update */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 66);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[9];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[2] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[3] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[4] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[5] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		values[6] = Null.or_object(active, java.sql.Types.NUMERIC); // B_ACTIVE
		values[7] = Null.or_object(all_records, java.sql.Types.NUMERIC); // B_ALL_RECORDS
		values[8] = Null.or_object(all_groups, java.sql.Types.NUMERIC); // B_ALL_GROUPS
		parameter_name = new String[9];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_lock";
		parameter_name[2] = "p_user_id";
		parameter_name[3] = "p_def_group";
		parameter_name[4] = "p_def_domain";
		parameter_name[5] = "p_starting_address";
		parameter_name[6] = "p_active";
		parameter_name[7] = "p_all_records";
		parameter_name[8] = "p_all_groups";
	    return (DB_Statement)this; 	
    } // update	

	/**
	*
	* Updates the profile of the current user.
	*
	* @param op_uid 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @param starting_address D_STARTING_ADDRESS
	* @return DB_Statement 
	*/
	public DB_Statement upd_profile (Long op_uid,String def_group,String def_domain,String starting_address) { 
		// No lock and no user_id are sent; only op_uid identifies the record. 4 arguments fill 4
		// slots with no result slot.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 67 /* upd_profile */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 67);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		if (starting_address != null) {
			starting_address=starting_address.trim();
		} // if (starting_address != null)
		values = new Object[4];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[2] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		values[3] = Null.or_object(starting_address, java.sql.Types.VARCHAR); // D_STARTING_ADDRESS
		parameter_name = new String[4];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_def_group";
		parameter_name[2] = "p_def_domain";
		parameter_name[3] = "p_starting_address";
	    return (DB_Statement)this; 	
    } // upd_profile	

	/**
	*
	* Updates the profile of the current user.
	*
	* @param op_uid 
	* @param def_group D_DEF_GROUP
	* @param def_domain D_DEF_DOMAIN
	* @return DB_Statement 
	*/
	public DB_Statement upd_profile (Long op_uid,String def_group,String def_domain) { 
		// Like the 4-argument upd_profile without starting_address: that slot is left out rather
		// than sent as null.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 67 /* upd_profile */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 67);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (def_group != null) {
			def_group=def_group.trim();
		} // if (def_group != null)
		if (def_domain != null) {
			def_domain=def_domain.trim();
		} // if (def_domain != null)
		values = new Object[3];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[1] = Null.or_object(def_group, java.sql.Types.VARCHAR); // D_DEF_GROUP
		values[2] = Null.or_object(def_domain, java.sql.Types.VARCHAR); // D_DEF_DOMAIN
		parameter_name = new String[3];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_def_group";
		parameter_name[2] = "p_def_domain";
	    return (DB_Statement)this; 	
    } // upd_profile	

	/**
	*
	* Updates the starting address.
	*
	* @return DB_Statement 
	*/
	public DB_Statement update_starting_address () { 
		// Takes no arguments. The arrays are set to length zero rather than null, so code that
		// loops over values and parameter_name sees no parameters.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 69 /* update_starting_address */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 69);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		values = new Object[0];
		parameter_name = new String[0];
	    return (DB_Statement)this; 	
    } // update_starting_address	

	/**
	*
	* Manages the access rights of a user.
	* The action selects the operation.
	*
	* @param action 
	* @param op_uid N_OP_UID
	* @param lock D_LOCK
	* @param user_id I_USER_ID
	* @param access_id I_ACCESS_ID
	* @param access_name D_ACCESS_NAME
	* @return DB_Statement 
	*/
	public DB_Statement users_access (String action,Long op_uid,Timestamp lock,Long user_id,Long access_id,String access_name) { 
		// All users_access overloads use function key 71, and action selects the operation. action
		// and access_name are trimmed, and both are sent as given otherwise. This overload sends
		// both access_id and access_name, in 6 slots.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 71 /* users_access */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 71);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (action != null) {
			action=action.trim();
		} // if (action != null)
		if (access_name != null) {
			access_name=access_name.trim();
		} // if (access_name != null)
		values = new Object[6];
		values[0] = Null.or_object(action, java.sql.Types.VARCHAR); // action
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[3] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[4] = Null.or_object(access_id, java.sql.Types.NUMERIC); // I_ACCESS_ID
		values[5] = Null.or_object(access_name, java.sql.Types.VARCHAR); // D_ACCESS_NAME
		parameter_name = new String[6];
		parameter_name[0] = "p_action";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_lock";
		parameter_name[3] = "p_user_id";
		parameter_name[4] = "p_access_id";
		parameter_name[5] = "p_access_name";
	    return (DB_Statement)this; 	
    } // users_access	

	/**
	*
	* Manages the access rights of a user.
	* The action selects the operation.
	*
	* @param action 
	* @param op_uid N_OP_UID
	* @param lock D_LOCK
	* @param user_id I_USER_ID
	* @param access_name D_ACCESS_NAME
	* @return DB_Statement 
	*/
	public DB_Statement users_access (String action,Long op_uid,Timestamp lock,Long user_id,String access_name) { 
		// Five arguments ending in a String send access_name. Five ending in a Long send
		// access_id. A bare null as the fifth argument does not compile; cast it.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 71 /* users_access */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 71);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (action != null) {
			action=action.trim();
		} // if (action != null)
		if (access_name != null) {
			access_name=access_name.trim();
		} // if (access_name != null)
		values = new Object[5];
		values[0] = Null.or_object(action, java.sql.Types.VARCHAR); // action
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[3] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[4] = Null.or_object(access_name, java.sql.Types.VARCHAR); // D_ACCESS_NAME
		parameter_name = new String[5];
		parameter_name[0] = "p_action";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_lock";
		parameter_name[3] = "p_user_id";
		parameter_name[4] = "p_access_name";
	    return (DB_Statement)this; 	
    } // users_access	

	/**
	*
	* Manages the access rights of a user.
	* The action selects the operation.
	*
	* @param action 
	* @param op_uid N_OP_UID
	* @param lock D_LOCK
	* @param user_id I_USER_ID
	* @return DB_Statement 
	*/
	public DB_Statement users_access (String action,Long op_uid,Timestamp lock,Long user_id) { 
		// Sends neither access_id nor access_name: 4 arguments in 4 slots.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 71 /* users_access */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 71);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (action != null) {
			action=action.trim();
		} // if (action != null)
		values = new Object[4];
		values[0] = Null.or_object(action, java.sql.Types.VARCHAR); // action
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[3] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		parameter_name = new String[4];
		parameter_name[0] = "p_action";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_lock";
		parameter_name[3] = "p_user_id";
	    return (DB_Statement)this; 	
    } // users_access	

	/**
	*
	* Manages the access rights of a user.
	* The action selects the operation.
	*
	* @param action 
	* @param op_uid N_OP_UID
	* @param lock D_LOCK
	* @param user_id I_USER_ID
	* @param access_id I_ACCESS_ID
	* @return DB_Statement 
	*/
	public DB_Statement users_access (String action,Long op_uid,Timestamp lock,Long user_id,Long access_id) { 
		// Five arguments ending in a Long send access_id at index 4, the index that holds
		// access_name in the String overload.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 71 /* users_access */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 71);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		if (action != null) {
			action=action.trim();
		} // if (action != null)
		values = new Object[5];
		values[0] = Null.or_object(action, java.sql.Types.VARCHAR); // action
		values[1] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // N_OP_UID
		values[2] = Null.or_object(lock, java.sql.Types.TIMESTAMP); // D_LOCK
		values[3] = Null.or_object(user_id, java.sql.Types.NUMERIC); // I_USER_ID
		values[4] = Null.or_object(access_id, java.sql.Types.NUMERIC); // I_ACCESS_ID
		parameter_name = new String[5];
		parameter_name[0] = "p_action";
		parameter_name[1] = "p_op_uid";
		parameter_name[2] = "p_lock";
		parameter_name[3] = "p_user_id";
		parameter_name[4] = "p_access_id";
	    return (DB_Statement)this; 	
    } // users_access	

	/**
	*
	* Verifies the user and logs the access.
	*
	* @param op_uid p_op_uid
	* @param user_id p_user_id
	* @return DB_Statement 
	*/
	public DB_Statement verify_and_log (Long op_uid,Long user_id) { 
		// Marked WRITE because the call logs the access as well as verifying it. Procedure-style
		// call with no result slot: 2 arguments in 2 slots.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 74 /* verify_and_log */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 74);
		type = DB_Statement.STATEMENT_TYPE.WRITE;
		values = new Object[2];
		values[0] = Null.or_object(op_uid, java.sql.Types.NUMERIC); // p_op_uid
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		parameter_name = new String[2];
		parameter_name[0] = "p_op_uid";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // verify_and_log	

	/**
	*
	* Verifies that the user exists and returns its id.
	* Either the user id or the netid needs to be supplied.
	*
	* @param user_id p_user_id
	* @param netid p_netid
	* @return DB_Statement 
	*/
	public DB_Statement verify_or_die (Long user_id,String netid) { 
		// Returns the user id in a NUMERIC result slot. Either user_id or netid may be null, and
		// both slots are bound even then: 1 result slot plus 2 arguments give 3 entries.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 75 /* verify_or_die */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 75);
		type = DB_Statement.STATEMENT_TYPE.READ;
		if (netid != null) {
			netid=netid.trim();
		} // if (netid != null)
		values = new Object[3];
        values[0] = new OutParam(java.sql.Types.NUMERIC);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		values[2] = Null.or_object(netid, java.sql.Types.VARCHAR); // p_netid
		parameter_name = new String[3];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
		parameter_name[2] = "p_netid";
	    return (DB_Statement)this; 	
    } // verify_or_die	

	/**
	*
	* Verifies that the user exists and returns its id.
	*
	* @param netid p_netid
	* @return DB_Statement 
	*/
	public DB_Statement verify_or_die (String netid) { 
		// verify_or_die(null) does not compile, because verify_or_die(Long) also exists; cast the
		// null to String or Long.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 75 /* verify_or_die */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 75);
		type = DB_Statement.STATEMENT_TYPE.READ;
		if (netid != null) {
			netid=netid.trim();
		} // if (netid != null)
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.NUMERIC);
		values[1] = Null.or_object(netid, java.sql.Types.VARCHAR); // p_netid
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_netid";
	    return (DB_Statement)this; 	
    } // verify_or_die	

	/**
	*
	* Verifies that the user exists and returns its id.
	*
	* @param user_id p_user_id
	* @return DB_Statement 
	*/
	public DB_Statement verify_or_die (Long user_id) { 
		// Binds only p_user_id after the NUMERIC result slot. No netid slot is sent.
		db_call_type = Function_Map_Controller.get_function_type
			(PACKAGE_ID, 75 /* verify_or_die */);
        sql_call = Function_Map_Controller.get_function_name
			(PACKAGE_ID, 75);
		type = DB_Statement.STATEMENT_TYPE.READ;
		values = new Object[2];
        values[0] = new OutParam(java.sql.Types.NUMERIC);
		values[1] = Null.or_object(user_id, java.sql.Types.NUMERIC); // p_user_id
		parameter_name = new String[2];
		parameter_name[0] = "return_value";
		parameter_name[1] = "p_user_id";
	    return (DB_Statement)this; 	
    } // verify_or_die	
	
}
