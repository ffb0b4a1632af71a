package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * <pre>
 * Interface layer class file
 *
 * Package ID               : 5
 * Package Name             : DOMAIN
 *
 * </pre>
 *
 *
 */
public class DB_Domain extends DB_Statement {


    /**
     * Every builder method below overwrites db_call_type, sql_call, type, values and
     * parameter_name on this same object and returns it. The object therefore describes only the
     * most recent call, and two calls cannot be prepared on one instance at the same time. The
     * serialVersionUID stays at 1L so that streams written earlier still deserialize; changing it
     * makes them fail with InvalidClassException.
     */
    public static final long  serialVersionUID = 1L;
    /** ID of the database package */
    private static final int PACKAGE_ID = 5;

    /**
     * Holds the routine name that the latest builder looked up from PACKAGE_ID and its own index.
     * It starts empty and is only filled by a builder method, so get_SQL gives a meaningful call
     * only after one of them has run.
     */
    private String sql_call = "";

    /**
     * Builds the call text from whichever routine the most recent builder stored. Calling a
     * different builder afterwards changes what this returns, even for a statement built earlier
     * on the same instance.
     */
    @Override
    public String get_SQL(String invoker) { return proc_call_sql(invoker, sql_call ); }


    /**
     * Add or delete a DS record to the delegated domain.
     * In the parlance of the delegated domain interface, it will register if the test and set are true.
     * DOMAIN.ds_record
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_key_tag
     * @param p_algorithm
     * @param p_digest_type
     * @param p_digest
     * @param p_publish
     * @return a DB_Statement instance
     */
    public DB_Statement DSrecord(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_key_tag, Long p_algorithm, Long p_digest_type, String p_digest, Long p_publish ) {
        // Index 0 with PACKAGE_ID selects the routine. Type and name must be looked up with the
        // same pair, or the call kind and the call text refer to different routines. Both DSrecord
        // overloads use index 0.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 0);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 0);
        this.type = STATEMENT_TYPE.WRITE;
        // Strings are trimmed only when non-null. A null therefore stays null, "  x " is sent as
        // "x", and a whitespace-only value becomes an empty string rather than null.
        if (p_action != null) p_action = p_action.trim();
        if (p_digest != null) p_digest = p_digest.trim();
        // values and parameter_name are parallel arrays: slot i of one is named by slot i of the
        // other. Both must have the same length and the same order. Adding a parameter means
        // growing both arrays and inserting at the same index in each.
        this.values = new Object[9];
        // Each argument is handed to Null.or_object together with its java.sql.Types code, so the
        // SQL type for the position travels with it even when the argument is null.
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_key_tag, Types.NUMERIC);
        this.values[5] = Null.or_object(p_algorithm, Types.NUMERIC);
        this.values[6] = Null.or_object(p_digest_type, Types.NUMERIC);
        this.values[7] = Null.or_object(p_digest, Types.VARCHAR);
        // p_publish is the only thing that separates this overload from the eight-argument one,
        // which leaves it out of both arrays instead of sending null.
        this.values[8] = Null.or_object(p_publish, Types.NUMERIC);
        this.parameter_name = new String[9];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_key_tag";
        this.parameter_name[5] = "p_algorithm";
        this.parameter_name[6] = "p_digest_type";
        this.parameter_name[7] = "p_digest";
        this.parameter_name[8] = "p_publish";
        return this;

    }

    /**
     * Add or delete a DS record to the delegated domain.
     * In the parlance of the delegated domain interface, it will register if the test and set are true.
     * DOMAIN.ds_record
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_key_tag
     * @param p_algorithm
     * @param p_digest_type
     * @param p_digest
     * @return a DB_Statement instance
     */
    public DB_Statement DSrecord(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_key_tag, Long p_algorithm, Long p_digest_type, String p_digest ) {
        // Same routine and the same first eight positions as the nine-argument DSrecord. p_publish
        // is absent here, not null, so any default the routine has for it applies.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 0);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 0);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_digest != null) p_digest = p_digest.trim();
        this.values = new Object[8];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_key_tag, Types.NUMERIC);
        this.values[5] = Null.or_object(p_algorithm, Types.NUMERIC);
        this.values[6] = Null.or_object(p_digest_type, Types.NUMERIC);
        this.values[7] = Null.or_object(p_digest, Types.VARCHAR);
        this.parameter_name = new String[8];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_key_tag";
        this.parameter_name[5] = "p_algorithm";
        this.parameter_name[6] = "p_digest_type";
        this.parameter_name[7] = "p_digest";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam_id
     * @param p_ateam
     * @param p_person_id
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_ateam_id, String p_ateam, Long p_person_id, String p_regid ) {
        // All twelve admin overloads use index 4. The first four positions are always p_action,
        // p_op_uid, p_lock and p_domain_id in that order. The overloads differ only in which of
        // p_ateam_id, p_ateam, p_person_id and p_regid follow, always in that relative order.
        // Omitted ones are absent from both arrays rather than sent as null.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_ateam != null) p_ateam = p_ateam.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[8];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
        this.values[5] = Null.or_object(p_ateam, Types.VARCHAR);
        this.values[6] = Null.or_object(p_person_id, Types.NUMERIC);
        this.values[7] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[8];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam_id";
        this.parameter_name[5] = "p_ateam";
        this.parameter_name[6] = "p_person_id";
        this.parameter_name[7] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam
     * @param p_person_id
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_ateam, Long p_person_id, String p_regid ) {
        // Sends the team by name (p_ateam) rather than by p_ateam_id. p_ateam and p_regid are
        // trimmed, while p_person_id is not a string and goes in unchanged.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_ateam != null) p_ateam = p_ateam.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[7];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam, Types.VARCHAR);
        this.values[5] = Null.or_object(p_person_id, Types.NUMERIC);
        this.values[6] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[7];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam";
        this.parameter_name[5] = "p_person_id";
        this.parameter_name[6] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_person_id
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_person_id, String p_regid ) {
        // Sends p_person_id and p_regid without any team argument. A null in either of the last
        // two positions is unambiguous here, because the six-argument (Long, String) shape is
        // unique.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[6];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_person_id, Types.NUMERIC);
        this.values[5] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_person_id";
        this.parameter_name[5] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_regid ) {
        // Only p_regid follows the domain id. Its five-argument shape matches the Long p_person_id
        // overload except for the last type, so a null there needs a cast.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[5];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id ) {
        // The smallest admin call: no team, person or regid position is sent.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        this.values = new Object[4];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[4];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_person_id
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_person_id ) {
        // A bare null as the fifth argument matches both this overload and the String p_regid one,
        // so admin(a, op, lock, id, null) does not compile without a cast such as (Long) null. The
        // Java type of that argument decides whether it is sent as p_person_id or p_regid.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        this.values = new Object[5];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_person_id, Types.NUMERIC);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_person_id";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_ateam, String p_regid ) {
        // p_ateam and p_regid are both strings, so their order is the only thing that tells them
        // apart; swapping arguments silently sends each to the other's position.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_ateam != null) p_ateam = p_ateam.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[6];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam, Types.VARCHAR);
        this.values[5] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam";
        this.parameter_name[5] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam
     * @param p_person_id
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_ateam, Long p_person_id ) {
        // Sends p_ateam and p_person_id. Only p_ateam is trimmed, because p_person_id is a Long.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_ateam != null) p_ateam = p_ateam.trim();
        this.values = new Object[6];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam, Types.VARCHAR);
        this.values[5] = Null.or_object(p_person_id, Types.NUMERIC);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam";
        this.parameter_name[5] = "p_person_id";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam_id
     * @param p_person_id
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_ateam_id, Long p_person_id, String p_regid ) {
        // Team by id, then person and regid. p_ateam_id is numeric and is never trimmed.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[7];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
        this.values[5] = Null.or_object(p_person_id, Types.NUMERIC);
        this.values[6] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[7];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam_id";
        this.parameter_name[5] = "p_person_id";
        this.parameter_name[6] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam_id
     * @param p_person_id
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_ateam_id, Long p_person_id ) {
        // There is no overload that sends p_ateam_id on its own. A single Long after p_domain_id
        // binds to p_person_id (the five-argument form), so sending only a team id means using
        // this overload with p_person_id set to null.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        this.values = new Object[6];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
        this.values[5] = Null.or_object(p_person_id, Types.NUMERIC);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam_id";
        this.parameter_name[5] = "p_person_id";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam_id
     * @param p_ateam
     * @param p_regid
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_ateam_id, String p_ateam, String p_regid ) {
        // Sends both p_ateam_id and p_ateam in adjacent positions, followed by p_regid.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_ateam != null) p_ateam = p_ateam.trim();
        if (p_regid != null) p_regid = p_regid.trim();
        this.values = new Object[7];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
        this.values[5] = Null.or_object(p_ateam, Types.VARCHAR);
        this.values[6] = Null.or_object(p_regid, Types.VARCHAR);
        this.parameter_name = new String[7];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam_id";
        this.parameter_name[5] = "p_ateam";
        this.parameter_name[6] = "p_regid";
        return this;

    }

    /**
     * Creates an administrator or staff member for a domain.
     * DOMAIN.admin
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_ateam_id
     * @param p_ateam
     * @param p_person_id
     * @return a DB_Statement instance
     */
    public DB_Statement admin(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, Long p_ateam_id, String p_ateam, Long p_person_id ) {
        // Sends both p_ateam_id and p_ateam, followed by p_person_id.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 4);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 4);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_ateam != null) p_ateam = p_ateam.trim();
        this.values = new Object[7];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_ateam_id, Types.NUMERIC);
        this.values[5] = Null.or_object(p_ateam, Types.VARCHAR);
        this.values[6] = Null.or_object(p_person_id, Types.NUMERIC);
        this.parameter_name = new String[7];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_ateam_id";
        this.parameter_name[5] = "p_ateam";
        this.parameter_name[6] = "p_person_id";
        return this;

    }

    /**
     * Checks whether a user may use a domain.
     * DOMAIN.can_use
     *
     * @param p_user_id
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement can_use(Long p_user_id, Long p_domain_id ) {
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 6);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 6);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[3];
        // Slot 0 is an OutParam for the BOOLEAN return value and is named "return_value". The
        // inputs therefore start at slot 1, and each index is one higher than in the builders that
        // have no return slot.
        this.values[0] = new OutParam(Types.BOOLEAN);
        this.values[1] = Null.or_object(p_user_id, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_user_id";
        this.parameter_name[2] = "p_domain_id";
        return this;

    }

    /**
     * Checks whether a user may use a domain in a name.
     * DOMAIN.can_use_as_name
     *
     * @param p_user_id
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement can_use_as_name(Long p_user_id, Long p_domain_id ) {
        // Same shape as can_use, a BOOLEAN return in slot 0 followed by user and domain ids, but
        // index 7 selects a different routine.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 7);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 7);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[3];
        this.values[0] = new OutParam(Types.BOOLEAN);
        this.values[1] = Null.or_object(p_user_id, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_user_id";
        this.parameter_name[2] = "p_domain_id";
        return this;

    }

    /**
     * Deletes a domain record from the database.
     * DOMAIN.delete
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement delete(Long p_op_uid, Timestamp p_lock, Long p_domain_id ) {
        // There is no return slot and no p_action, so positions start at slot 0 with p_op_uid. The
        // three-argument shape matches locked_or_die and unlock_record, and only the index (14)
        // tells them apart.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
        this.type = STATEMENT_TYPE.WRITE;
        this.values = new Object[3];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        return this;

    }

    /**
     * Returns the handle of a domain.
     * DOMAIN.handle
     *
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement handle(Long p_domain_id ) {
        // The result comes back as VARCHAR in slot 0; the domain id is the only input.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[2];
        this.values[0] = new OutParam(Types.VARCHAR);
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain_id";
        return this;

    }

    /**
     * Returns the record of a domain as a cursor.
     * DOMAIN.info
     *
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement info(Long p_domain_id ) {
        // Slot 0 receives the inherited ref_cursor field rather than a new OutParam. Every
        // cursor-returning builder on this instance (info, insert, list, lock_record) puts that
        // same object in slot 0.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[2];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain_id";
        return this;

    }

    /**
     * Inserts a domain record and returns complete domain record info.
     * DOMAIN.insert
     *
     * @param p_op_uid
     * @param p_domain
     * @param p_limited
     * @param p_delegated
     * @param p_comment
     * @return a DB_Statement instance
     */
    public DB_Statement insert(Long p_op_uid, String p_domain, Long p_limited, Long p_delegated, String p_comment ) {
        // Marked WRITE, yet it still returns a cursor in slot 0, so the caller gets the new record
        // back from the same call. All six insert overloads use index 36 and differ only in which
        // of p_limited, p_delegated and p_comment they send. p_domain and p_comment are trimmed
        // before sending.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain != null) p_domain = p_domain.trim();
        if (p_comment != null) p_comment = p_comment.trim();
        this.values = new Object[6];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.values[3] = Null.or_object(p_limited, Types.NUMERIC);
        this.values[4] = Null.or_object(p_delegated, Types.NUMERIC);
        this.values[5] = Null.or_object(p_comment, Types.VARCHAR);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain";
        this.parameter_name[3] = "p_limited";
        this.parameter_name[4] = "p_delegated";
        this.parameter_name[5] = "p_comment";
        return this;

    }

    /**
     * Inserts a domain record and returns complete domain record info.
     * DOMAIN.insert
     *
     * @param p_op_uid
     * @param p_domain
     * @param p_delegated
     * @param p_comment
     * @return a DB_Statement instance
     */
    public DB_Statement insert(Long p_op_uid, String p_domain, Long p_delegated, String p_comment ) {
        // Like the five-argument insert without p_limited. p_delegated sits at slot 3 here but at
        // slot 4 there, so positions differ between overloads.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain != null) p_domain = p_domain.trim();
        if (p_comment != null) p_comment = p_comment.trim();
        this.values = new Object[5];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.values[3] = Null.or_object(p_delegated, Types.NUMERIC);
        this.values[4] = Null.or_object(p_comment, Types.VARCHAR);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain";
        this.parameter_name[3] = "p_delegated";
        this.parameter_name[4] = "p_comment";
        return this;

    }

    /**
     * Inserts a domain record and returns complete domain record info.
     * DOMAIN.insert
     *
     * @param p_op_uid
     * @param p_domain
     * @param p_comment
     * @return a DB_Statement instance
     */
    public DB_Statement insert(Long p_op_uid, String p_domain, String p_comment ) {
        // Only name and comment are sent; p_limited and p_delegated are absent from both arrays.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain != null) p_domain = p_domain.trim();
        if (p_comment != null) p_comment = p_comment.trim();
        this.values = new Object[4];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.values[3] = Null.or_object(p_comment, Types.VARCHAR);
        this.parameter_name = new String[4];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain";
        this.parameter_name[3] = "p_comment";
        return this;

    }

    /**
     * Inserts a domain record and returns complete domain record info.
     * DOMAIN.insert
     *
     * @param p_op_uid
     * @param p_domain
     * @return a DB_Statement instance
     */
    public DB_Statement insert(Long p_op_uid, String p_domain ) {
        // The minimal insert: return cursor, operator and trimmed domain name only.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain != null) p_domain = p_domain.trim();
        this.values = new Object[3];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain";
        return this;

    }

    /**
     * Inserts a domain record and returns complete domain record info.
     * DOMAIN.insert
     *
     * @param p_op_uid
     * @param p_domain
     * @param p_delegated
     * @return a DB_Statement instance
     */
    public DB_Statement insert(Long p_op_uid, String p_domain, Long p_delegated ) {
        // insert(op, domain, null) does not compile, because the three-argument String p_comment
        // and Long p_delegated overloads both match. Here the third argument is p_delegated, not
        // p_limited; p_limited is only reachable through the four- and five-argument forms.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain != null) p_domain = p_domain.trim();
        this.values = new Object[4];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.values[3] = Null.or_object(p_delegated, Types.NUMERIC);
        this.parameter_name = new String[4];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain";
        this.parameter_name[3] = "p_delegated";
        return this;

    }

    /**
     * Inserts a domain record and returns complete domain record info.
     * DOMAIN.insert
     *
     * @param p_op_uid
     * @param p_domain
     * @param p_limited
     * @param p_delegated
     * @return a DB_Statement instance
     */
    public DB_Statement insert(Long p_op_uid, String p_domain, Long p_limited, Long p_delegated ) {
        // p_limited precedes p_delegated, matching the five-argument form. Nothing after p_domain
        // is trimmed because both are Long.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain != null) p_domain = p_domain.trim();
        this.values = new Object[5];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.values[3] = Null.or_object(p_limited, Types.NUMERIC);
        this.values[4] = Null.or_object(p_delegated, Types.NUMERIC);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain";
        this.parameter_name[3] = "p_limited";
        this.parameter_name[4] = "p_delegated";
        return this;

    }

    /**
     * Determines whether the specified domain is delegated or not.
     * DOMAIN.is_delegated
     *
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement is_delegated(Long p_domain_id ) {
        // Returns a BOOLEAN through the OutParam in slot 0.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 40);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 40);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[2];
        this.values[0] = new OutParam(Types.BOOLEAN);
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain_id";
        return this;

    }

    /**
     * Determines whether the specified domain is limited or not.
     * DOMAIN.is_limited
     *
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement is_limited(Long p_domain_id ) {
        // Same shape as is_delegated, but index 41 selects a different routine.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 41);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 41);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[2];
        this.values[0] = new OutParam(Types.BOOLEAN);
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain_id";
        return this;

    }

    /**
     * Lists domains (by user id if supplied) and their data from the database.
     * DOMAIN.list
     *
     * @param p_user_id
     * @return a DB_Statement instance
     */
    public DB_Statement list(Long p_user_id ) {
        // list(null) compiles, because list(Long) is the only one-argument overload, and it sends
        // p_user_id as a typed null. That differs from list(), which leaves p_user_id out of both
        // arrays.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[2];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_user_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_user_id";
        return this;

    }

    /**
     * Lists domains (by user id if supplied) and their data from the database.
     * DOMAIN.list
     *
     * @return a DB_Statement instance
     */
    public DB_Statement list() {
        // Only the return slot is present, so no p_user_id position exists at all. Whatever the
        // routine does for an absent argument applies here, not its handling of null.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[1];
        this.values[0] = this.ref_cursor;
        this.parameter_name = new String[1];
        this.parameter_name[0] = "return_value";
        return this;

    }

    /**
     * Locks a record and returns the lock.
     * DOMAIN.lock_record
     *
     * @param p_op_uid
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement lock_record(Long p_op_uid, Long p_domain_id ) {
        // Marked WRITE although it only takes ids. Its result comes back through the cursor in
        // slot 0, not as a Timestamp out parameter.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 45);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 45);
        this.type = STATEMENT_TYPE.WRITE;
        this.values = new Object[3];
        this.values[0] = this.ref_cursor;
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_domain_id";
        return this;

    }

    /**
     * Checks to make sure that the lock is valid and that
     * its not past its time limit.
     * Dies with an error (causing trx to abort) on locked
     * or die.
     * The record must be locked to perform this operation.
     * DOMAIN.locked_or_die
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement locked_or_die(Long p_op_uid, Timestamp p_lock, Long p_domain_id ) {
        // Marked READ and has no return slot. Per its description, the caller learns the outcome
        // only from whether the call raises an error.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[3];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        return this;

    }

    /**
     * Add or delete a nameserver of the delegated domain.
     * DOMAIN.nameserver
     *
     * @param p_action
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_nameserver
     * @return a DB_Statement instance
     */
    public DB_Statement nameserver(String p_action, Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_nameserver ) {
        // p_action and p_nameserver are trimmed, so surrounding whitespace never reaches the
        // routine; the other three positions match the admin and DSrecord calls.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 51);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 51);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_action != null) p_action = p_action.trim();
        if (p_nameserver != null) p_nameserver = p_nameserver.trim();
        this.values = new Object[5];
        this.values[0] = Null.or_object(p_action, Types.VARCHAR);
        this.values[1] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[2] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[3] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[4] = Null.or_object(p_nameserver, Types.VARCHAR);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "p_action";
        this.parameter_name[1] = "p_op_uid";
        this.parameter_name[2] = "p_lock";
        this.parameter_name[3] = "p_domain_id";
        this.parameter_name[4] = "p_nameserver";
        return this;

    }

    /**
     * Releases a lock on a record.
     * DOMAIN.unlock_record
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement unlock_record(Long p_op_uid, Timestamp p_lock, Long p_domain_id ) {
        // Same three parameters in the same order as delete and locked_or_die, selected here by
        // index 65.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 65);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 65);
        this.type = STATEMENT_TYPE.WRITE;
        this.values = new Object[3];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        return this;

    }

    /**
     * Updates a domain record from the database if test and set it true.
     * DOMAIN.update
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     * @param p_limited
     * @param p_delegated
     * @param p_comment
     * @return a DB_Statement instance
     */
    public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_domain_new, Long p_limited, Long p_delegated, String p_comment ) {
        // All six update overloads use index 66. The new name is sent as p_domain_new next to the
        // existing p_domain_id, and the id is not trimmed or altered. The omitted optional
        // positions are absent rather than null.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null) p_domain_new = p_domain_new.trim();
        if (p_comment != null) p_comment = p_comment.trim();
        this.values = new Object[7];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[3] = Null.or_object(p_domain_new, Types.VARCHAR);
        this.values[4] = Null.or_object(p_limited, Types.NUMERIC);
        this.values[5] = Null.or_object(p_delegated, Types.NUMERIC);
        this.values[6] = Null.or_object(p_comment, Types.VARCHAR);
        this.parameter_name = new String[7];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        this.parameter_name[3] = "p_domain_new";
        this.parameter_name[4] = "p_limited";
        this.parameter_name[5] = "p_delegated";
        this.parameter_name[6] = "p_comment";
        return this;

    }

    /**
     * Updates a domain record from the database if test and set it true.
     * DOMAIN.update
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     * @param p_delegated
     * @param p_comment
     * @return a DB_Statement instance
     */
    public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_domain_new, Long p_delegated, String p_comment ) {
        // Same as the seven-argument form without p_limited, so p_delegated moves from slot 5 to
        // slot 4.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null) p_domain_new = p_domain_new.trim();
        if (p_comment != null) p_comment = p_comment.trim();
        this.values = new Object[6];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[3] = Null.or_object(p_domain_new, Types.VARCHAR);
        this.values[4] = Null.or_object(p_delegated, Types.NUMERIC);
        this.values[5] = Null.or_object(p_comment, Types.VARCHAR);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        this.parameter_name[3] = "p_domain_new";
        this.parameter_name[4] = "p_delegated";
        this.parameter_name[5] = "p_comment";
        return this;

    }

    /**
     * Updates a domain record from the database if test and set it true.
     * DOMAIN.update
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     * @param p_comment
     * @return a DB_Statement instance
     */
    public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_domain_new, String p_comment ) {
        // Only the new name and comment follow the id. Both are strings, and both are trimmed.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null) p_domain_new = p_domain_new.trim();
        if (p_comment != null) p_comment = p_comment.trim();
        this.values = new Object[5];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[3] = Null.or_object(p_domain_new, Types.VARCHAR);
        this.values[4] = Null.or_object(p_comment, Types.VARCHAR);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        this.parameter_name[3] = "p_domain_new";
        this.parameter_name[4] = "p_comment";
        return this;

    }

    /**
     * Updates a domain record from the database if test and set it true.
     * DOMAIN.update
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     * @return a DB_Statement instance
     */
    public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_domain_new ) {
        // The minimal update: lock, id and new name only.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null) p_domain_new = p_domain_new.trim();
        this.values = new Object[4];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[3] = Null.or_object(p_domain_new, Types.VARCHAR);
        this.parameter_name = new String[4];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        this.parameter_name[3] = "p_domain_new";
        return this;

    }

    /**
     * Updates a domain record from the database if test and set it true.
     * DOMAIN.update
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     * @param p_delegated
     * @return a DB_Statement instance
     */
    public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_domain_new, Long p_delegated ) {
        // update(op, lock, id, name, null) does not compile, because this overload and the String
        // p_comment one both match. The fifth argument here is p_delegated; p_limited only appears
        // together with p_delegated.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null) p_domain_new = p_domain_new.trim();
        this.values = new Object[5];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[3] = Null.or_object(p_domain_new, Types.VARCHAR);
        this.values[4] = Null.or_object(p_delegated, Types.NUMERIC);
        this.parameter_name = new String[5];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        this.parameter_name[3] = "p_domain_new";
        this.parameter_name[4] = "p_delegated";
        return this;

    }

    /**
     * Updates a domain record from the database if test and set it true.
     * DOMAIN.update
     *
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     * @param p_limited
     * @param p_delegated
     * @return a DB_Statement instance
     */
    public DB_Statement update(Long p_op_uid, Timestamp p_lock, Long p_domain_id, String p_domain_new, Long p_limited, Long p_delegated ) {
        // p_limited precedes p_delegated, matching the seven-argument form; neither is trimmed.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        this.type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null) p_domain_new = p_domain_new.trim();
        this.values = new Object[6];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_lock, Types.TIMESTAMP);
        this.values[2] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[3] = Null.or_object(p_domain_new, Types.VARCHAR);
        this.values[4] = Null.or_object(p_limited, Types.NUMERIC);
        this.values[5] = Null.or_object(p_delegated, Types.NUMERIC);
        this.parameter_name = new String[6];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_lock";
        this.parameter_name[2] = "p_domain_id";
        this.parameter_name[3] = "p_domain_new";
        this.parameter_name[4] = "p_limited";
        this.parameter_name[5] = "p_delegated";
        return this;

    }

    /**
     * Verifies that the lock is valid and that its not past its time limit.
     * Logs the trx on success.
     * DOMAIN.verify_and_log
     *
     * @param p_op_uid
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement verify_and_log(Long p_op_uid, Long p_domain_id ) {
        // Takes no p_lock, unlike locked_or_die, and is marked WRITE.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 74);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 74);
        this.type = STATEMENT_TYPE.WRITE;
        this.values = new Object[2];
        this.values[0] = Null.or_object(p_op_uid, Types.NUMERIC);
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "p_op_uid";
        this.parameter_name[1] = "p_domain_id";
        return this;

    }

    /**
     * Verifies that a domain id or name exists.
     * DOMAIN.verify_or_die
     *
     * @param p_domain_id
     * @param p_domain
     * @return a DB_Statement instance
     */
    public DB_Statement verify_or_die(Long p_domain_id, String p_domain ) {
        // verify_or_die(null) does not compile, because the String and Long one-argument overloads
        // both match; a cast picks the column. This two-argument form sends both the id and the
        // name, each possibly null.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        this.type = STATEMENT_TYPE.READ;
        if (p_domain != null) p_domain = p_domain.trim();
        this.values = new Object[3];
        this.values[0] = new OutParam(Types.NUMERIC);
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.values[2] = Null.or_object(p_domain, Types.VARCHAR);
        this.parameter_name = new String[3];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain_id";
        this.parameter_name[2] = "p_domain";
        return this;

    }

    /**
     * Verifies that a domain id or name exists.
     * DOMAIN.verify_or_die
     *
     * @param p_domain
     * @return a DB_Statement instance
     */
    public DB_Statement verify_or_die(String p_domain ) {
        // Sends only the trimmed name. The NUMERIC return in slot 0 is the only output.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        this.type = STATEMENT_TYPE.READ;
        if (p_domain != null) p_domain = p_domain.trim();
        this.values = new Object[2];
        this.values[0] = new OutParam(Types.NUMERIC);
        this.values[1] = Null.or_object(p_domain, Types.VARCHAR);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain";
        return this;

    }

    /**
     * Verifies that a domain id or name exists.
     * DOMAIN.verify_or_die
     *
     * @param p_domain_id
     * @return a DB_Statement instance
     */
    public DB_Statement verify_or_die(Long p_domain_id ) {
        // Sends only the id. Calling this overload or the String one with an untyped null needs a
        // cast.
        this.db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        this.sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        this.type = STATEMENT_TYPE.READ;
        this.values = new Object[2];
        this.values[0] = new OutParam(Types.NUMERIC);
        this.values[1] = Null.or_object(p_domain_id, Types.NUMERIC);
        this.parameter_name = new String[2];
        this.parameter_name[0] = "return_value";
        this.parameter_name[1] = "p_domain_id";
        return this;

    }


}
