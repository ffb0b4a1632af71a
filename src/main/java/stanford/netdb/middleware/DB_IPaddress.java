/*
 * Builds calls to the database procedures of one package and hands them to the DB_Statement
 * machinery. Each public builder looks up the procedure's call type and name in
 * Function_Map_Controller from PACKAGE_ID and a fixed function index. It marks the call READ or
 * WRITE, trims string arguments, fills the parallel values and parameter_name arrays, and returns
 * this for chaining. get_SQL then turns the stored sql_call into call text for a schema, so a
 * builder must run first. Every builder overwrites the same inherited fields, so the last builder
 * called on an instance decides what gets_SQL renders.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * Database Access Layer Object Class for the NetDB IPaddress Package.
 */

public class DB_IPaddress extends DB_Statement {

    /**
     * Fixed serialization version for this class.
     */
    public static final long serialVersionUID = 0x1;

    /**
     * Package key combined with each method's function index in every Function_Map_Controller
     * lookup, so all procedures here resolve within one package.
     */
    private static final int PACKAGE_ID = 6;

    /**
     * Procedure name set by the most recent builder. It starts empty, so get_SQL called before any
     * builder passes an empty name to proc_call_sql.
     */
    private String sql_call = "";

// PUBLIC METHODS

    // Overriding the parent class method(s)

    @Override
    public String get_SQL(final String schema) {
        // Delegates the text layout to the parent's proc_call_sql, supplying only the schema and
        // whichever procedure name the last builder stored.
        return proc_call_sql(schema, sql_call);
    }

    /**
     * Widest accept form, binding seven named parameters, active and ptrPref included. The shorter
     * overloads call the same function index but omit those entries from both arrays.
     */
    public DB_Statement accept(final Long opUid, String address,
                               final Long active, final Long ptrPref,
                               final Long referentId,
                               final java.sql.Timestamp lock,
                               String referentType)
    {
        // Call type and name come from the same (PACKAGE_ID, 2) pair, so they stay consistent.
        // Changing the index in one line but not the other would pair one procedure's name with
        // another's call type.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 2);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 2);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        // Only the local copies are trimmed, so a null stays null and is handed on to
        // Null.or_object. For example, " abc " is bound as "abc".
        if (null != address)
            address = address.trim();
        if (null != referentType)
            referentType = referentType.trim();

        // values[i] and parameter_name[i] describe the same parameter, so both arrays must have
        // the same length and order. Each argument is paired with a type code through
        // Null.or_object, with java.sql.Types.TIMESTAMP used for the lock.
        values = new Object[7];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(address, 0xC);
        values[2] = Null.or_object(active, 0x2);
        values[3] = Null.or_object(ptrPref, 0x2);
        values[4] = Null.or_object(referentId, 0x2);
        values[5] = Null.or_object(lock, Types.TIMESTAMP);
        values[6] = Null.or_object(referentType, 0xC);

        parameter_name = new String[7];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_address";
        parameter_name[2] = "p_active";
        parameter_name[3] = "p_PTRpref";
        parameter_name[4] = "p_referent_id";
        parameter_name[5] = "p_lock";
        parameter_name[6] = "p_referent_type";

        return this;
    }

    /**
     * Same procedure as the seven-argument accept, but without p_active, so six entries are built
     * and later slots shift down by one.
     */
    public DB_Statement accept(final Long opUid, String address,
                               final Long ptrPref, final Long referentId,
                               final java.sql.Timestamp lock,
                               String referentType)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 2);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 2);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != address)
            address = address.trim();
        if (null != referentType)
            referentType = referentType.trim();

        values = new Object[6];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(address, 0xC);
        values[2] = Null.or_object(ptrPref, 0x2);
        values[3] = Null.or_object(referentId, 0x2);
        values[4] = Null.or_object(lock, Types.TIMESTAMP);
        values[5] = Null.or_object(referentType, 0xC);

        parameter_name = new String[6];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_address";
        parameter_name[2] = "p_PTRpref";
        parameter_name[3] = "p_referent_id";
        parameter_name[4] = "p_lock";
        parameter_name[5] = "p_referent_type";

        return this;
    }

    /**
     * Five-argument accept, which drops both p_active and p_PTRpref. It still targets function
     * index 2.
     */
    public DB_Statement accept(final Long opUid, String address,
                               final Long referentId,
                               final java.sql.Timestamp lock,
                               String referentType)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 2);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 2);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != address)
            address = address.trim();
        if (null != referentType)
            referentType = referentType.trim();

        values = new Object[5];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(address, 0xC);
        values[2] = Null.or_object(referentId, 0x2);
        values[3] = Null.or_object(lock, Types.TIMESTAMP);
        values[4] = Null.or_object(referentType, 0xC);

        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_address";
        parameter_name[2] = "p_referent_id";
        parameter_name[3] = "p_lock";
        parameter_name[4] = "p_referent_type";

        return this;
    }

    /**
     * Write call on function index 8 that carries only the operator uid and the trimmed address
     * string.
     */
    public DB_Statement cancel(final Long opUid, String address)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 8);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 8);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != address)
            address = address.trim();

        values = new Object[2];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(address, 0xC);

        parameter_name = new String[2];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_address";

        return this;
    }

    /**
     * Read call whose slot 0 is an OutParam named return_value, so the procedure's scalar result
     * comes back there. The trimmed address input follows in slot 1.
     */
    public DB_Statement closest_name(String ipAddress)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 10);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 10);
        type = DB_Statement.STATEMENT_TYPE.READ;

        if (null != ipAddress)
            ipAddress = ipAddress.trim();

        values = new Object[2];
        values[0] = new OutParam(0xC);
        values[1] = Null.or_object(ipAddress, 0xC);

        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_ipaddress";

        return this;
    }

    /**
     * Write call on index 14 that identifies the row by addressId and passes the lock timestamp
     * alongside the operator uid.
     */
    public DB_Statement delete(final Long opUid,
                               final java.sql.Timestamp lock,
                               final Long addressId)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        values = new Object[3];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(addressId, 0x2);

        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_address_id";

        return this;
    }

    /**
     * Read call on index 31 with an OutParam result in slot 0. The Boolean userReadable is bound
     * under the name user_readable, which has no p_ prefix, and uses its own type code.
     */
    public DB_Statement handle(final Long addressId,
                               final Boolean userReadable)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
        type = DB_Statement.STATEMENT_TYPE.READ;

        values = new Object[3];
        values[0] = new OutParam(0xC);
        values[1] = Null.or_object(addressId, 0x2);
        values[2] = Null.or_object(userReadable, 0x10);

        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_address_id";
        parameter_name[2] = "user_readable";

        return this;
    }

    /**
     * Same index-31 call without user_readable, so only return_value and p_address_id are sent.
     */
    public DB_Statement handle(final Long addressId)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 31);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 31);
        type = DB_Statement.STATEMENT_TYPE.READ;

        values = new Object[2];
        values[0] = new OutParam(0xC);
        values[1] = Null.or_object(addressId, 0x2);

        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_address_id";

        return this;
    }

    /**
     * Read call whose slot 0 holds the inherited ref_cursor rather than an OutParam, so the result
     * is a cursor. The four id filters follow in slots 1 to 4.
     */
    public DB_Statement info(final Long addressId, final Long nodeId,
                             final Long interfaceId,
                             final Long addressSpaceId){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 35);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 35);
        type = DB_Statement.STATEMENT_TYPE.READ;

        values = new Object[5];
        values[0] = ref_cursor;
        values[1] = Null.or_object(addressId, 0x2);
        values[2] = Null.or_object(nodeId, 0x2);
        values[3] = Null.or_object(interfaceId, 0x2);
        values[4] = Null.or_object(addressSpaceId, 0x2);

        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_address_id";
        parameter_name[2] = "p_node_id";
        parameter_name[3] = "p_interface_id";
        parameter_name[4] = "p_address_space_id";

        return this;
    }

    /**
     * Marked READ even though it takes the operator uid and lock like the write calls. There is no
     * return slot, so values holds only the three inputs.
     */
    public DB_Statement locked_or_die(final Long opUid,
                                      final java.sql.Timestamp lock,
                                      final Long addressId)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 46);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 46);
        type = DB_Statement.STATEMENT_TYPE.READ;

        values = new Object[3];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(addressId, 0x2);

        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_address_id";

        return this;
    }

    /**
     * Write call on index 60 that still returns a ref_cursor in slot 0. This fullest form sends
     * start, count, exact and contiguous after the operator uid.
     */
    public DB_Statement reserve(final Long opUid,
                                String start,
                                final Long count,
                                final Long exact,
                                final Long contiguous)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 60);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 60);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != start)
            start = start.trim();

        values = new Object[6];
        values[0] = ref_cursor;
        values[1] = Null.or_object(opUid, 0x2);
        values[2] = Null.or_object(start, 0xC);
        values[3] = Null.or_object(count, 0x2);
        values[4] = Null.or_object(exact, 0x2);
        values[5] = Null.or_object(contiguous, 0x2);

        parameter_name = new String[6];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_start";
        parameter_name[3] = "p_count";
        parameter_name[4] = "p_exact";
        parameter_name[5] = "p_contiguous";

        return this;
    }

    /**
     * Same as the fullest reserve without p_count: five entries, with exact and contiguous moved
     * up one slot.
     */
    public DB_Statement reserve(final Long opUid,
                                String start,
                                final Long exact,
                                final Long contiguous)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 60);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 60);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != start)
            start = start.trim();

        values = new Object[5];
        values[0] = ref_cursor;
        values[1] = Null.or_object(opUid, 0x2);
        values[2] = Null.or_object(start, 0xC);
        values[3] = Null.or_object(exact, 0x2);
        values[4] = Null.or_object(contiguous, 0x2);

        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_start";
        parameter_name[3] = "p_exact";
        parameter_name[4] = "p_contiguous";

        return this;
    }

    /**
     * Reserve form that keeps only contiguous among the optional numbers, giving four entries.
     */
    public DB_Statement reserve(final Long opUid,
                                String start,
                                final Long contiguous)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 60);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 60);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != start)
            start = start.trim();

        values = new Object[4];
        values[0] = ref_cursor;
        values[1] = Null.or_object(opUid, 0x2);
        values[2] = Null.or_object(start, 0xC);
        values[3] = Null.or_object(contiguous, 0x2);

        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_start";
        parameter_name[3] = "p_contiguous";

        return this;
    }

    /**
     * Minimal reserve with just the cursor, the operator uid and the trimmed start string, giving
     * three entries.
     */
    public DB_Statement reserve(final Long opUid,
                                String start)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 60);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 60);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        if (null != start)
            start = start.trim();

        values = new Object[3];
        values[0] = ref_cursor;
        values[1] = Null.or_object(opUid, 0x2);
        values[2] = Null.or_object(start, 0xC);

        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_start";

        return this;
    }

    /**
     * Write call on index 66 that sends only active and ptrPref as changeable values, keyed by
     * addressId with the lock and operator uid.
     */
    public DB_Statement update(final Long opUid,
                               final java.sql.Timestamp lock,
                               final Long addressId, final Long active,
                               final Long ptrPref)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = DB_Statement.STATEMENT_TYPE.WRITE;

        values = new Object[5];
        values[0] = Null.or_object(opUid, 0x2);
        values[1] = Null.or_object(lock, Types.TIMESTAMP);
        values[2] = Null.or_object(addressId, 0x2);
        values[3] = Null.or_object(active, 0x2);
        values[4] = Null.or_object(ptrPref, 0x2);

        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_address_id";
        parameter_name[3] = "p_active";
        parameter_name[4] = "p_PTRpref";

        return this;
    }

    /**
     * Read call on index 75 whose OutParam uses a different type code from the one used by handle
     * and closest_name, so the returned value is read as that type. Both the id and the trimmed
     * address are sent.
     */
    public DB_Statement verify_or_die(final Long addressId,
                                      String address)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = DB_Statement.STATEMENT_TYPE.READ;

        if (null != address)
            address = address.trim();

        values = new Object[3];
        values[0] = new OutParam(0x2);
        values[1] = Null.or_object(addressId, 0x2);
        values[2] = Null.or_object(address, 0xC);

        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_address_id";
        parameter_name[2] = "p_address";

        return this;
    }

    /**
     * Index-75 call identified by the trimmed address string alone. For " abc " the two entries
     * are the OutParam and p_address="abc".
     */
    public DB_Statement verify_or_die(String address)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = DB_Statement.STATEMENT_TYPE.READ;

        if (null != address)
            address = address.trim();

        values = new Object[2];
        values[0] = new OutParam(0x2);
        values[1] = Null.or_object(address, 0xC);

        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_address";

        return this;
    }

    /**
     * Index-75 call identified by addressId alone, with no string to trim. It builds the same
     * two-slot layout as the address-only form.
     */
    public DB_Statement verify_or_die(final Long addressId)
    {
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call     = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = DB_Statement.STATEMENT_TYPE.READ;

        values = new Object[2];
        values[0] = new OutParam(0x2);
        values[1] = Null.or_object(addressId, 0x2);

        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_address_id";

        return this;
    }

}
