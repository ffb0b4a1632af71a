package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * Each method prepares a call to one database function of package PACKAGE_ID, chosen by a fixed
 * function number. It looks up the function name and call type, fills the inherited values and
 * parameter_name arrays, marks the statement READ or WRITE, and returns this. Every builder call
 * overwrites those fields, so an instance only describes the most recent call configured on it.
 */
public class DB_Owner
        extends DB_Statement {

    /**
     * If instances are serialized, changing this value makes previously serialized forms
     * incompatible with this class.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Every function lookup in this class pairs this package number with a per-method function
     * number. Changing it redirects all of them at once.
     */
    private static final int PACKAGE_ID = 22;
    /**
     * Every builder method sets this and get_SQL reads it. It holds the function name for the last
     * call configured on this instance.
     */
    private String sql_call = "";

    /**
     * Query the string representation of the query
     * 
     * @param sql_query
     * @return full form of the query using the parameters issued
     */
    @Override public String get_SQL(String sql_query) {
        // The text reflects only the most recent builder call, since each one overwrites sql_call.
        return proc_call_sql(sql_query, sql_call);
    }

    /**
     * add(Long op_uid, Timestamp lock, Long owner_id, String tfg_name, Long
     * record_id, String record_type)
     */
    public DB_Statement add(final Long op_uid, final Timestamp lock, final Long owner_id, String tfg_name, final Long record_id, String record_type) {
        // All four add overloads call function 3 and differ only in whether owner_id and tfg_name
        // are bound. A literal null as the third argument does not compile, because it matches
        // both the String and the Long overload. Cast the null to pick one.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (tfg_name != null)
            tfg_name = tfg_name.trim();
        // Each trim runs only after a null check, so a null argument passes through unchanged. A
        // string of only blanks is sent as an empty string.
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[6];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);
        values[3] = Null.or_object(tfg_name, Types.VARCHAR);
        values[4] = Null.or_object(record_id, Types.NUMERIC);
        values[5] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[6];
        // parameter_name[i] names values[i], so both arrays must keep the same length and order.
        // Adding a value without its name at the same index pairs every later value with the wrong
        // parameter.
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        parameter_name[3] = "p_name";
        parameter_name[4] = "p_record_id";
        parameter_name[5] = "p_record_type";

        // Returning this allows chaining on the same instance. A second builder call on it
        // replaces everything set here.
        return this;
    }

    /**
     * add(Long op_uid, Timestamp lock, String tfg_name, Long record_id, String record_type)
     */
    public DB_Statement add(final Long op_uid, final Timestamp lock, String tfg_name, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (tfg_name != null)
            tfg_name = tfg_name.trim();
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[5];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(tfg_name, Types.VARCHAR);
        values[3] = Null.or_object(record_id, Types.NUMERIC);
        values[4] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_name";
        parameter_name[3] = "p_record_id";
        parameter_name[4] = "p_record_type";

        return this;
    }

    /**
     * add(Long op_uid, Timestamp lock, Long record_id, String record_type)
     */
    public DB_Statement add(final Long op_uid, final Timestamp lock, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[4];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(record_id, Types.NUMERIC);
        values[3] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_record_id";
        parameter_name[3] = "p_record_type";
        return this;
    }

    /**
     * add(Long op_uid, Timestamp lock, Long owner_id, Long record_id, String record_type)
     */
    public DB_Statement add(final Long op_uid, final Timestamp lock, final Long owner_id, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 3);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 3);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[5];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);
        values[3] = Null.or_object(record_id, Types.NUMERIC);
        values[4] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        parameter_name[3] = "p_record_id";
        parameter_name[4] = "p_record_type";
        return this;
    }

    /**
     * check_access(Long user_id, Long record_id, String record_type, Boolean check_all_group_flag, Boolean check_active_state)
     */
    public DB_Statement check_access(final Long user_id, final Long record_id, String record_type, final Boolean check_all_group_flag, final Boolean check_active_state) {
        // The three check_access overloads all call function 9. A shorter overload binds no value
        // at all for the flags it omits. That is not the same as passing null to a longer
        // overload, which binds a typed null under the flag's name.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[6];
        values[0] = new OutParam(Types.BOOLEAN);

        // Inserting values in values array
        values[1] = Null.or_object(user_id, Types.NUMERIC);
        values[2] = Null.or_object(record_id, Types.NUMERIC);
        values[3] = Null.or_object(record_type, Types.VARCHAR);
        values[4] = Null.or_object(check_all_group_flag, Types.BOOLEAN);
        values[5] = Null.or_object(check_active_state, Types.BOOLEAN);

        // Constructing parameter name array
        parameter_name = new String[6];
        // Slot 0 holds the OutParam that receives the function result, so the inputs start at
        // index 1. In the add and remove builders, slot 0 is op_uid instead.
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_user_id";
        parameter_name[2] = "p_record_id";
        parameter_name[3] = "p_record_type";
        parameter_name[4] = "p_check_all_group_flag";
        parameter_name[5] = "p_check_active_state";
        return this;
    }

    /**
     * check_access(Long user_id, Long record_id, String record_type, Boolean check_active_state)
     */
    public DB_Statement check_access(final Long user_id, final Long record_id, String record_type, final Boolean check_active_state) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[5];
        values[0] = new OutParam(Types.BOOLEAN);

        // Inserting values in values array
        values[1] = Null.or_object(user_id, Types.NUMERIC);
        values[2] = Null.or_object(record_id, Types.NUMERIC);
        values[3] = Null.or_object(record_type, Types.VARCHAR);
        values[4] = Null.or_object(check_active_state, Types.BOOLEAN);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_user_id";
        parameter_name[2] = "p_record_id";
        parameter_name[3] = "p_record_type";
        parameter_name[4] = "p_check_active_state";
        return this;
    }

    /**
     * check_access(Long user_id, Long record_id, String record_type)
     */
    public DB_Statement check_access(final Long user_id, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 9);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 9);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[4];
        values[0] = new OutParam(Types.BOOLEAN);

        // Inserting values in values array
        values[1] = Null.or_object(user_id, Types.NUMERIC);
        values[2] = Null.or_object(record_id, Types.NUMERIC);
        values[3] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_user_id";
        parameter_name[2] = "p_record_id";
        parameter_name[3] = "p_record_type";
        return this;
    }

    /**
     * delete(Long op_uid, Timestamp lock, Long owner_id)
     */
    public DB_Statement delete(final Long op_uid, final Timestamp lock, final Long owner_id) {
        // delete calls function 14 and identifies the owner by owner_id alone; it binds no name or
        // record.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
        type = STATEMENT_TYPE.WRITE;

        // Setting size of the value array
        values = new Object[3];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        return this;
    }

    /**
     * handle(Long owner_id)
     */
    public DB_Statement handle(final Long owner_id) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
        type = STATEMENT_TYPE.READ;

        // Setting size of the value array
        values = new Object[2];
        // handle returns its result as a VARCHAR through slot 0.
        values[0] = new OutParam(Types.VARCHAR);

        // Inserting values in values array
        values[1] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_owner_id";
        return this;
    }

    /**
     * has_access_or_die(Long user_id, Long record_id, String record_type, Boolean check_all_group_flag, Boolean check_active_state)
     */
    public DB_Statement has_access_or_die(final Long user_id, final Long record_id, String record_type, final Boolean check_all_group_flag, final Boolean check_active_state) {
        // Unlike check_access, has_access_or_die reserves no result slot, so user_id sits at index
        // 0. Its three overloads all call function 32 and bind fewer flags as the arity drops.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[5];

        // Inserting values in values array
        values[0] = Null.or_object(user_id, Types.NUMERIC);
        values[1] = Null.or_object(record_id, Types.NUMERIC);
        values[2] = Null.or_object(record_type, Types.VARCHAR);
        values[3] = Null.or_object(check_all_group_flag, Types.BOOLEAN);
        values[4] = Null.or_object(check_active_state, Types.BOOLEAN);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "p_user_id";
        parameter_name[1] = "p_record_id";
        parameter_name[2] = "p_record_type";
        parameter_name[3] = "p_check_all_group_flag";
        parameter_name[4] = "p_check_active_state";
        return this;
    }

    /**
     * has_access_or_die(Long user_id, Long record_id, String record_type, Boolean check_active_state)
     */
    public DB_Statement has_access_or_die(final Long user_id, final Long record_id, String record_type, final Boolean check_active_state) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[4];

        // Inserting values in values array
        values[0] = Null.or_object(user_id, Types.NUMERIC);
        values[1] = Null.or_object(record_id, Types.NUMERIC);
        values[2] = Null.or_object(record_type, Types.VARCHAR);
        values[3] = Null.or_object(check_active_state, Types.BOOLEAN);

        // Constructing parameter name array
        parameter_name = new String[4];
        parameter_name[0] = "p_user_id";
        parameter_name[1] = "p_record_id";
        parameter_name[2] = "p_record_type";
        parameter_name[3] = "p_check_active_state";
        return this;
    }

    /**
     * has_access_or_die(Long user_id, Long record_id, String record_type)
     */
    public DB_Statement has_access_or_die(final Long user_id, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 32);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 32);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[3];

        // Inserting values in values array
        values[0] = Null.or_object(user_id, Types.NUMERIC);
        values[1] = Null.or_object(record_id, Types.NUMERIC);
        values[2] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "p_user_id";
        parameter_name[1] = "p_record_id";
        parameter_name[2] = "p_record_type";
        return this;
    }

    /**
     * info(Long owner_id)
     */
    public DB_Statement info(final Long owner_id) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
        type = STATEMENT_TYPE.READ;

        // Setting size of the value array
        values = new Object[2];
        // The inherited ref_cursor placeholder takes slot 0, so this call returns its result as a
        // cursor rather than a scalar.
        values[0] = ref_cursor;

        // Inserting values in values array
        values[1] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_owner_id";
        return this;
    }

    /**
     * insert(Long op_uid, String tfg_name, String description)
     */
    public DB_Statement insert(final Long op_uid, String tfg_name, String description) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (tfg_name != null)
            tfg_name = tfg_name.trim();
        if (description != null)
            description = description.trim();

        // Setting size of the value array
        values = new Object[4];
        // insert is marked WRITE yet also returns its result through the cursor in slot 0.
        values[0] = ref_cursor;

        // Inserting values in values array
        values[1] = Null.or_object(op_uid, Types.NUMERIC);
        values[2] = Null.or_object(tfg_name, Types.VARCHAR);
        values[3] = Null.or_object(description, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_name";
        parameter_name[3] = "p_description";
        return this;
    }

    /**
     * insert(Long op_uid, String tfg_name)
     */
    public DB_Statement insert(final Long op_uid, String tfg_name) {
        // This overload binds no p_description, so the description is left out entirely rather
        // than sent as null.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (tfg_name != null)
            tfg_name = tfg_name.trim();

        // Setting size of the value array
        values = new Object[3];
        values[0] = ref_cursor;

        // Inserting values in values array
        values[1] = Null.or_object(op_uid, Types.NUMERIC);
        values[2] = Null.or_object(tfg_name, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_name";
        return this;
    }

    /**
     * is_member_of_group(Long user_id, Long owner_id)
     */
    public DB_Statement is_member_of_group(final Long user_id, final Long owner_id) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 42);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 42);
        type = STATEMENT_TYPE.READ;

        // Setting size of the value array
        values = new Object[3];
        // is_member_of_group returns a BOOLEAN through slot 0, in the same layout as check_access.
        values[0] = new OutParam(Types.BOOLEAN);

        // Inserting values in values array
        values[1] = Null.or_object(user_id, Types.NUMERIC);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_user_id";
        parameter_name[2] = "p_owner_id";
        return this;
    }

    /**
     * list(String filter, Long user_id)
     */
    public DB_Statement list(String filter, final Long user_id) {
        // The filter is trimmed and its wildcards are rewritten for SQL LIKE: "*" becomes "%" and
        // "?" becomes "_". For example, " ab*c? " is sent as "ab%c_". A "%" or "_" typed by the
        // caller passes through unchanged and also matches as a wildcard. A null filter stays
        // null.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks and mapping wildcards to SQL form
        if (filter != null)
            filter = filter.trim().replace('*', '%').replace('?', '_');

        // Setting size of the value array
        values = new Object[3];
        values[0] = ref_cursor;

        // Inserting values in values array
        values[1] = Null.or_object(filter, Types.VARCHAR);
        values[2] = Null.or_object(user_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_filter";
        parameter_name[2] = "p_user_id";
        return this;
    }

    /**
     * list(Long user_id)
     */
    public DB_Statement list(final Long user_id) {
        // This overload binds no p_filter at all, which differs from passing a null filter to
        // list(String, Long).
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        type = STATEMENT_TYPE.READ;

        // Setting size of the value array
        values = new Object[2];
        values[0] = ref_cursor;

        // Inserting values in values array
        values[1] = Null.or_object(user_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_user_id";
        return this;
    }

    /**
     * lock_record(Long op_uid, Long owner_id)
     */
    public DB_Statement lock_record(final Long op_uid, final Long owner_id) {
        // lock_record is a WRITE that returns a cursor. It takes no lock timestamp, while
        // unlock_record, delete and locked_or_die all do.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 45);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 45);
        type = STATEMENT_TYPE.WRITE;

        // Setting size of the value array
        values = new Object[3];
        values[0] = ref_cursor;

        // Inserting values in values array
        values[1] = Null.or_object(op_uid, Types.NUMERIC);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_owner_id";
        return this;
    }

    /**
     * locked_or_die(Long op_uid, Timestamp lock, Long owner_id)
     */
    public DB_Statement locked_or_die(final Long op_uid, final Timestamp lock, final Long owner_id) {
        // locked_or_die takes the same op_uid, lock and owner_id as unlock_record and delete, but
        // this statement is marked READ.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
        type = STATEMENT_TYPE.READ;

        // Setting size of the value array
        values = new Object[3];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        return this;
    }

    /**
     * remove(Long op_uid, Timestamp lock, Long owner_id, String tfg_name, Long record_id, String record_type)
     */
    public DB_Statement remove(final Long op_uid, final Timestamp lock, final Long owner_id, String tfg_name, final Long record_id, String record_type) {
        // The remove builders mirror add: the same four argument shapes, bound under the same
        // names, against function 59. The literal-null ambiguity on the third argument applies
        // here too.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (tfg_name != null)
            tfg_name = tfg_name.trim();
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[6];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);
        values[3] = Null.or_object(tfg_name, Types.VARCHAR);
        values[4] = Null.or_object(record_id, Types.NUMERIC);
        values[5] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[6];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        parameter_name[3] = "p_name";
        parameter_name[4] = "p_record_id";
        parameter_name[5] = "p_record_type";
        return this;
    }

    /**
     * remove(Long op_uid, Timestamp lock, String tfg_name, Long record_id, String record_type)
     */
    public DB_Statement remove(final Long op_uid, final Timestamp lock, String tfg_name, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (tfg_name != null)
            tfg_name = tfg_name.trim();
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[5];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(tfg_name, Types.VARCHAR);
        values[3] = Null.or_object(record_id, Types.NUMERIC);
        values[4] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_name";
        parameter_name[3] = "p_record_id";
        parameter_name[4] = "p_record_type";
        return this;
    }

    /**
     * remove(Long op_uid, Timestamp lock, Long record_id, String record_type)
     */
    public DB_Statement remove(final Long op_uid, final Timestamp lock, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[4];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(record_id, Types.NUMERIC);
        values[3] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_record_id";
        parameter_name[3] = "p_record_type";
        return this;
    }

    /**
     * remove(Long op_uid, Timestamp lock, Long owner_id, Long record_id, String record_type)
     */
    public DB_Statement remove(final Long op_uid, final Timestamp lock, final Long owner_id, final Long record_id, String record_type) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 59);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 59);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (record_type != null)
            record_type = record_type.trim();

        // Setting size of the value array
        values = new Object[5];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);
        values[3] = Null.or_object(record_id, Types.NUMERIC);
        values[4] = Null.or_object(record_type, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        parameter_name[3] = "p_record_id";
        parameter_name[4] = "p_record_type";
        return this;
    }

    /**
     * unlock_record(Long op_uid, Timestamp lock, Long owner_id)
     */
    public DB_Statement unlock_record(final Long op_uid, final Timestamp lock, final Long owner_id) {
        // unlock_record calls function 65 with the same three arguments, in the same order, as
        // delete and locked_or_die.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 65);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 65);
        type = STATEMENT_TYPE.WRITE;

        // Setting size of the value array
        values = new Object[3];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        return this;
    }

    /**
     * update(Long op_uid, Timestamp lock, Long owner_id, String new_name, String description)
     */
    public DB_Statement update(final Long op_uid, final Timestamp lock, final Long owner_id, String new_name, String description) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (new_name != null)
            new_name = new_name.trim();
        if (description != null)
            description = description.trim();

        // Setting size of the value array
        values = new Object[5];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);
        values[3] = Null.or_object(new_name, Types.VARCHAR);
        values[4] = Null.or_object(description, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        // The new name is bound as "p_name_new", not "p_name" as in insert, add and remove. The
        // two parameter names are not interchangeable.
        parameter_name[3] = "p_name_new";
        parameter_name[4] = "p_description";
        return this;
    }

    /**
     * update(Long op_uid, Timestamp lock, Long owner_id, String new_name)
     */
    public DB_Statement update(final Long op_uid, final Timestamp lock, final Long owner_id, String new_name) {
        // Without a description, update binds four parameters, and p_description is not sent.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;

        // Removing possible leading and trailing blanks
        if (new_name != null)
            new_name = new_name.trim();

        // Setting size of the value array
        values = new Object[4];

        // Inserting values in values array
        values[0] = Null.or_object(op_uid, Types.NUMERIC);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(owner_id, Types.NUMERIC);
        values[3] = Null.or_object(new_name, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_owner_id";
        parameter_name[3] = "p_name_new";
        return this;
    }

    /**
     * verify_or_die(Long owner_id, String name)
     */
    public DB_Statement verify_or_die(final Long owner_id, String name) {
        // All three verify_or_die overloads call function 75 and return a NUMERIC result through
        // slot 0. The owner is passed by id, by name, or by both.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (name != null)
            name = name.trim();

        // Setting size of the value array
        values = new Object[3];
        values[0] = new OutParam(Types.NUMERIC);

        // Inserting values in values array
        values[1] = Null.or_object(owner_id, Types.NUMERIC);
        values[2] = Null.or_object(name, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_owner_id";
        parameter_name[2] = "p_name";
        return this;
    }

    /**
     * verify_or_die(String name)
     */
    public DB_Statement verify_or_die(String name) {
        // verify_or_die(null) does not compile, since it matches both this overload and
        // verify_or_die(Long). Cast the null to choose one.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;

        // Removing possible leading and trailing blanks
        if (name != null)
            name = name.trim();

        // Setting size of the value array
        values = new Object[2];
        values[0] = new OutParam(Types.NUMERIC);

        // Inserting values in values array
        values[1] = Null.or_object(name, Types.VARCHAR);

        // Constructing parameter name array
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name";
        return this;
    }

    /**
     * verify_or_die(Long owner_id)
     */
    public DB_Statement verify_or_die(final Long owner_id) {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;

        // Setting size of the value array
        values = new Object[2];
        values[0] = new OutParam(Types.NUMERIC);

        // Inserting values in values array
        values[1] = Null.or_object(owner_id, Types.NUMERIC);

        // Constructing parameter name array
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_owner_id";
        return this;
    }
}
