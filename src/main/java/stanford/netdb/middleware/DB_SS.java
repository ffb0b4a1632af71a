package stanford.netdb.middleware;

import oracle.jdbc.OracleTypes;

/**
 * Each builder method overwrites this object's call name, type, values and parameter names, then
 * returns this. A second builder call on the same instance replaces the first call's setup.
 */
public class DB_SS extends DB_Statement {
    public static final long serialVersionUID = 1L;
    private static final int PACKAGE_ID = 24;
    private String sql_call = "";

    @Override
    public String get_SQL(String db_owner) {
        // sql_call holds the name set by the most recent builder method.
        return proc_call_sql(db_owner, sql_call);
    }

    /**
     * Filtered TXT records fetch from database
     *
     * @param filter The filter to be applied on the search.
     * @param op_uid UID of operation
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_TXTrecords(String filter, Long op_uid) {
        // Type and name are looked up with the same (PACKAGE_ID, function number) pair, so they
        // always describe one function. Changing the number in only one of the two lines would
        // mismatch them.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 18);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 18);
        type = STATEMENT_TYPE.READ;
        if (filter != null) {
            // Trim first, then turn shell-style wildcards into SQL LIKE wildcards: "*" becomes "%"
            // and "?" becomes "_". For example " web*.a?c " becomes "web%.a_c". A "%" or "_" typed
            // by the caller passes through unchanged. A null filter skips this step and is handed
            // to Null.or_object as null.
            filter = filter.trim().replace('*', '%').replace('?', '_');
        }
        // values and parameter_name are parallel arrays: index i of one names index i of the
        // other. Both must have the same length, and index 0 is always the ref_cursor that carries
        // the returned rows.
        values = new Object[3];
        values[0] = ref_cursor;
        values[1] = Null.or_object(filter, OracleTypes.VARCHAR);
        values[2] = Null.or_object(op_uid, OracleTypes.NUMBER);
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_filter";
        parameter_name[2] = "p_op_uid";
        return this;
    }

    /**
     * Filtered aTeams fetch from database
     *
     * @param filter search filter
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_ateams(String filter) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 21);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 21);
        type = STATEMENT_TYPE.READ;
        if (filter != null) {
            filter = filter.trim().replace('*', '%').replace('?', '_');
        }
        values = new Object[2];
        values[0] = ref_cursor;
        values[1] = Null.or_object(filter, OracleTypes.VARCHAR);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_filter";
        return this;
    }

    /**
     * All aTeams fetch from database
     *
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_ateams() {
        // Uses the same function number as the filtered get_ateams, but binds only the return
        // cursor and sends no p_filter.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 21);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 21);
        type = STATEMENT_TYPE.READ;
        values = new Object[1];
        values[0] = ref_cursor;
        parameter_name = new String[1];
        parameter_name[0] = "return_value";
        return this;
    }

    /**
     * Filtered domain fetch from database
     *
     * @param filter search filter
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_domains(String filter) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 22);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 22);
        type = STATEMENT_TYPE.READ;
        if (filter != null) {
            filter = filter.trim().replace('*', '%').replace('?', '_');
        }
        values = new Object[2];
        values[0] = ref_cursor;
        values[1] = Null.or_object(filter, OracleTypes.VARCHAR);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_filter";
        return this;
    }

    /**
     * Filtered groups fetch from database
     *
     * @param filter search filter
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_groups(String filter) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 23);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 23);
        type = STATEMENT_TYPE.READ;
        if (filter != null) {
            filter = filter.trim().replace('*', '%').replace('?', '_');
        }
        values = new Object[2];
        values[0] = ref_cursor;
        values[1] = Null.or_object(filter, OracleTypes.VARCHAR);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_filter";
        return this;
    }

    /**
     * All groups fetch from database
     *
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_groups() {
        // Uses the same function number as the filtered get_groups, but binds only the return
        // cursor and sends no p_filter.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 23);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 23);
        type = STATEMENT_TYPE.READ;
        values = new Object[1];
        values[0] = ref_cursor;
        parameter_name = new String[1];
        parameter_name[0] = "return_value";
        return this;
    }

    /**
     * Filtered networks fetch from database
     *
     * @param search_param1 Search parameter 1
     * @param search_param2 Search parameter 2
     * @param search_type   Search type
     * @param op_uid        UID of operation
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_networks(String search_param1, String search_param2, String search_type, Long op_uid) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 26);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 26);
        type = STATEMENT_TYPE.READ;
        // The search parameters are only trimmed, with no wildcard translation, so "*" and "?"
        // reach the database as typed.
        if (search_param1 != null) {
            search_param1 = search_param1.trim();
        }
        if (search_param2 != null) {
            search_param2 = search_param2.trim();
        }
        if (search_type != null) {
            search_type = search_type.trim();
        }
        // Five slots: the return cursor, the three trimmed strings and op_uid, in the same order
        // as the parameter names below.
        values = new Object[5];
        values[0] = ref_cursor;
        values[1] = Null.or_object(search_param1, OracleTypes.VARCHAR);
        values[2] = Null.or_object(search_param2, OracleTypes.VARCHAR);
        values[3] = Null.or_object(search_type, OracleTypes.VARCHAR);
        values[4] = Null.or_object(op_uid, OracleTypes.NUMBER);
        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_search_param1";
        parameter_name[2] = "p_search_param2";
        parameter_name[3] = "p_search_type";
        parameter_name[4] = "p_op_uid";
        return this;
    }

    /**
     * Filtered nodes fetch from database
     *
     * @param search_param1 Search parameter 1
     * @param search_param2 Search parameter 2
     * @param search_type   Search type
     * @param op_uid        UID of operation
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_nodes(String search_param1, String search_param2, String search_type, Long op_uid) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 27);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 27);
        type = STATEMENT_TYPE.READ;
        if (search_param1 != null) {
            search_param1 = search_param1.trim();
        }
        if (search_param2 != null) {
            search_param2 = search_param2.trim();
        }
        if (search_type != null) {
            search_type = search_type.trim();
        }
        // Five slots: the return cursor, the three trimmed strings and op_uid, in the same order
        // as the parameter names below.
        values = new Object[5];
        values[0] = ref_cursor;
        values[1] = Null.or_object(search_param1, OracleTypes.VARCHAR);
        values[2] = Null.or_object(search_param2, OracleTypes.VARCHAR);
        values[3] = Null.or_object(search_type, OracleTypes.VARCHAR);
        values[4] = Null.or_object(op_uid, OracleTypes.NUMBER);
        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_search_param1";
        parameter_name[2] = "p_search_param2";
        parameter_name[3] = "p_search_type";
        parameter_name[4] = "p_op_uid";
        return this;
    }

    /**
     * Filtered users fetch from database
     *
     * @param filter The filter to be applied on the search.
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_users(String filter) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 30);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 30);
        type = STATEMENT_TYPE.READ;
        if (filter != null) {
            filter = filter.trim().replace('*', '%').replace('?', '_');
        }
        values = new Object[2];
        values[0] = ref_cursor;
        values[1] = Null.or_object(filter, OracleTypes.VARCHAR);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_filter";
        return this;
    }

    /**
     * All users fetch from database
     *
     * @return A value of DB_Statement (need to be executed with DB_Function)
     */
    public DB_Statement get_users() {
        // Uses the same function number as the filtered get_users, but binds only the return
        // cursor and sends no p_filter.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 30);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 30);
        type = STATEMENT_TYPE.READ;
        values = new Object[1];
        values[0] = ref_cursor;
        parameter_name = new String[1];
        parameter_name[0] = "return_value";
        return this;
    }
}
