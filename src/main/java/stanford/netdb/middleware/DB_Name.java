package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.List;

/**
 * The DB_Name class wraps calls to the name database package.
 */
public class DB_Name extends DB_Statement{
    static final public long serialVersionUID=1L;
    
    /**
     * The package identifier 
     */
    private final static int PACKAGE_ID = 16;
    /**
     * The sql call being wrapped.
     */
    private String sql_call="";

    /**
     * Returns the SQL procedure call
     */
    @Override
    public String get_SQL(String name){
        // sql_call holds the name fetched by the last builder method run on this instance, so
        // get_SQL reflects only that call. Before any builder runs, it still holds its initial
        // value.
        return proc_call_sql(name,sql_call);
    }
    
    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_name_id Id of the name entry
     * @param p_fullname Fully qualified alias name
     * @param p_name_type Name type
     * @param p_referent_id Id of the referent
     * @param p_referent_name Fully qualified referent name
     * @param p_lock Lock timestamp
     * @param p_mx_pref MX preference
     */
    public DB_Statement accept(Long p_op_uid, Long p_name_id,
            String p_fullname, String p_name_type, Long p_referent_id,String p_referent_name,
            Timestamp p_lock, Long p_mx_pref){
        // All accept overloads look up function 2 of this package, so they drive the same
        // procedure and differ only in which named parameters are bound. Several overloads take
        // the same number of arguments and differ only by Long versus String in one position. A
        // call such as accept(uid, null, "type", null, lock), with an uncast null there, matches
        // more than one overload and does not compile. Cast the null to pick the id form or the
        // name form.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        // db_call_type and sql_call are both read with the same package id and function number.
        // Changing the number in one line but not the other would pair a call type with a
        // different procedure name.
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        // Every accept, cancel, delete, reserve and update_domain_name marks its statement as a
        // write. fullname, generate_fullname, get_alias_terminal_parent, locked_or_die, the
        // related lookups and verify_or_die mark theirs as a read.
        type = STATEMENT_TYPE.WRITE;
        // Strings are trimmed before binding so leading and trailing whitespace never reaches the
        // procedure; for example, " www " is sent as "www". A string of only spaces becomes an
        // empty string here. Only a null argument skips the trim and goes to Null.or_object
        // unchanged.
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        if (p_referent_name != null){
            p_referent_name = p_referent_name.trim();
        }
        // values and parameter_name must have the same length and line up index by index:
        // values[i] is sent under the name parameter_name[i]. Adding an argument means growing
        // both arrays and filling the same slot in each, in every overload that should carry it.
        values = new Object[8];
        // In this class the second argument to Null.or_object always follows the Java type: 2 with
        // every Long, 12 with every String, 93 with every Timestamp, 16 with every Boolean and
        // 2003 with the List in reserve. OutParam uses the same codes for the type it expects
        // back. A new argument should use the code already paired with its type.
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_fullname,12);
        values[3] = Null.or_object(p_name_type,12);
        values[4] = Null.or_object(p_referent_id,2);
        values[5] = Null.or_object(p_referent_name,12);
        values[6] = Null.or_object(p_lock,93);
        values[7] = Null.or_object(p_mx_pref,2);
        parameter_name = new String[8];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_fullname";
        parameter_name[3] = "p_name_type";
        parameter_name[4] = "p_referent_id";
        parameter_name[5] = "p_referent_name";
        parameter_name[6] = "p_lock";
        parameter_name[7] = "p_mx_pref";
        // This returns the same instance. Calling another builder on this object replaces the call
        // name, type, values and parameter names that this one set.
        return this;
    }
    
    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_fullname Fully qualified alias name
     * @param p_name_type Name type
     * @param p_referent_name Fully qualified referent name
     * @param p_lock Lock timestamp
     * @param p_mx_pref MX preference
     */
    public DB_Statement accept(Long p_op_uid, String p_fullname, 
            String p_name_type, String p_referent_name, 
            Timestamp p_lock, Long p_mx_pref){
        // This calls the same procedure as the other accept overloads, but binds no p_name_id. The
        // entry is named only by p_fullname, and the referent only by p_referent_name.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        if (p_referent_name != null){
            p_referent_name = p_referent_name.trim();
        }
        values = new Object[6];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_name,12);
        values[4] = Null.or_object(p_lock,93);
        values[5] = Null.or_object(p_mx_pref,2);
        parameter_name = new String[6];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_name";
        parameter_name[4] = "p_lock";
        parameter_name[5] = "p_mx_pref";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_fullname Fully qualified alias name
     * @param p_name_type Name type
     * @param p_referent_name Fully qualified referent name
     * @param p_lock Lock timestamp
     */
    public DB_Statement accept(Long p_op_uid, String p_fullname, 
            String p_name_type, String p_referent_name, 
            Timestamp p_lock){
        // This is the same as the previous overload without p_mx_pref. The MX preference is simply
        // not bound, rather than bound as null.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        if (p_referent_name != null){
            p_referent_name = p_referent_name.trim();
        }
        values = new Object[5];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_name,12);
        values[4] = Null.or_object(p_lock,93);
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_name";
        parameter_name[4] = "p_lock";
        return this;
    }
    
    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_fullname Fully qualified alias name
     * @param p_name_type Name type
     * @param p_referent_id Id of the referent
     * @param p_lock Lock timestamp
     * @param p_mx_pref MX preference
     */
    public DB_Statement accept(Long p_op_uid, String p_fullname, 
            String p_name_type, Long p_referent_id,
            Timestamp p_lock, Long p_mx_pref){
        // p_referent_id takes the place of p_referent_name, so there is no referent string to trim
        // and none is bound.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[6];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_id,2);
        values[4] = Null.or_object(p_lock,93);
        values[5] = Null.or_object(p_mx_pref,2);
        parameter_name = new String[6];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_id";
        parameter_name[4] = "p_lock";
        parameter_name[5] = "p_mx_pref";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_fullname Fully qualified alias name
     * @param p_name_type Name type
     * @param p_referent_id Id of the referent
     * @param p_lock Lock timestamp
     */
    public DB_Statement accept(Long p_op_uid, String p_fullname, 
            String p_name_type, Long p_referent_id,
            Timestamp p_lock){
        // This is the id-referent form without p_mx_pref; only five parameters are bound.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[5];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_id,2);
        values[4] = Null.or_object(p_lock,93);
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_id";
        parameter_name[4] = "p_lock";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_name_id Id of the name entry
     * @param p_name_type Name type
     * @param p_referent_name Fully qualified referent name
     * @param p_lock Lock timestamp
     * @param p_mx_pref MX preference
     */
    public DB_Statement accept(Long p_op_uid, Long p_name_id,
            String p_name_type, String p_referent_name, 
            Timestamp p_lock, Long p_mx_pref){
        // The entry is named by p_name_id, so no p_fullname is bound and only the type and
        // referent name are trimmed.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        if (p_referent_name != null){
            p_referent_name = p_referent_name.trim();
        }
        values = new Object[6];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_name,12);
        values[4] = Null.or_object(p_lock,93);
        values[5] = Null.or_object(p_mx_pref,2);
        parameter_name = new String[6];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_name";
        parameter_name[4] = "p_lock";
        parameter_name[5] = "p_mx_pref";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_name_id Id of the name entry
     * @param p_name_type Name type
     * @param p_referent_id Id of the referent
     * @param p_lock Lock timestamp
     * @param p_mx_pref MX preference
     */
    public DB_Statement accept(Long p_op_uid, Long p_name_id,
            String p_name_type, Long p_referent_id,
            Timestamp p_lock, Long p_mx_pref){
        // Both the entry and the referent are given by id, so p_name_type is the only string to
        // trim.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[6];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_id,2);
        values[4] = Null.or_object(p_lock,93);
        values[5] = Null.or_object(p_mx_pref,2);
        parameter_name = new String[6];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_id";
        parameter_name[4] = "p_lock";
        parameter_name[5] = "p_mx_pref";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_name_id Id of the name entry
     * @param p_name_type Name type
     * @param p_referent_name Fully qualified referent name
     * @param p_lock Lock timestamp
     */
    public DB_Statement accept(Long p_op_uid, Long p_name_id,
            String p_name_type, String p_referent_name,
            Timestamp p_lock){
        // This is the same as the six-argument name-id and referent-name form without p_mx_pref.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        if (p_referent_name != null){
            p_referent_name = p_referent_name.trim();
        }
        values = new Object[5];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_name,12);
        values[4] = Null.or_object(p_lock,93);
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_name";
        parameter_name[4] = "p_lock";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_name_id Id of the name entry
     * @param p_name_type Name type
     * @param p_referent_id Id of the referent
     * @param p_lock Lock timestamp
     */
    public DB_Statement accept(Long p_op_uid, Long p_name_id,
            String p_name_type, Long p_referent_id,
            Timestamp p_lock){
        // This is the same as the six-argument all-id form without p_mx_pref.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[5];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_name_type,12);
        values[3] = Null.or_object(p_referent_id,2);
        values[4] = Null.or_object(p_lock,93);
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_name_type";
        parameter_name[3] = "p_referent_id";
        parameter_name[4] = "p_lock";
        return this;
    }

    /**
     * Creates an alias
     * @param p_op_uid User id
     * @param p_name_id Id of the name entry
     * @param p_fullname Entry Name
     * @param p_name_type Name type
     * @param p_referent_id Id of the referent
     * @param p_referent_name Fully qualified referring name
     * @param p_lock Lock timestamp
     */
    public DB_Statement accept(Long p_op_uid, Long p_name_id,
            String p_fullname, String p_name_type,
            Long p_referent_id, String p_referent_name, Timestamp p_lock){
        // This is the same as the eight-argument overload without p_mx_pref. It binds both ids and
        // both names, and the MX preference is not bound.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,2);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,2);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        if (p_referent_name != null){
            p_referent_name = p_referent_name.trim();
        }
        values = new Object[7];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_fullname,12);
        values[3] = Null.or_object(p_name_type,12);
        values[4] = Null.or_object(p_referent_id,2);
        values[5] = Null.or_object(p_referent_name,12);
        values[6] = Null.or_object(p_lock,93);
        parameter_name = new String[7];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_fullname";
        parameter_name[3] = "p_name_type";
        parameter_name[4] = "p_referent_id";
        parameter_name[5] = "p_referent_name";
        parameter_name[6] = "p_lock";
        return this;
    }
    
    /**
     * Cancels an entry
     * @param p_op_uid the current database user
     * @param p_name_id the name to cancel 
     * @param p_fullname the full name to cancel
     * @param p_name_type the name type
     */
    public DB_Statement cancel(Long p_op_uid, Long p_name_id,
            String p_fullname, String p_name_type){
        // All cancel overloads use function 8. They differ in whether the entry is named by id, by
        // full name, or by both. A call cancel(uid, null, type) matches both three-argument
        // overloads and needs a cast on the null to compile.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,8);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,8);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[4];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_fullname,12);
        values[3] = Null.or_object(p_name_type,12);
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_fullname";
        // The procedure parameter is bound as "p_type", not "p_name_type". Values are matched by
        // this string, so it must keep the procedure's spelling whatever the Java argument is
        // called. The same holds for every cancel and delete overload.
        parameter_name[3] = "p_type";
        return this;
    }

    /**
     * Cancels an entry
     * @param p_op_uid the current database user
     * @param p_fullname the name to cancel 
     * @param p_name_type the name type
     */
    public DB_Statement cancel(Long p_op_uid, String p_fullname,
            String p_name_type){
        // Only the full name identifies the entry here; no p_name_id is bound at all.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,8);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,8);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[3];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_name_type,12);
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_type";
        return this;
    }

    /**
     * Cancels an entry
     * @param p_op_uid the current database user
     * @param p_name_id the name to cancel 
     * @param p_name_type the name type
     */
    public DB_Statement cancel(Long p_op_uid, Long p_name_id,
            String p_name_type){
        // Only the id identifies the entry here; no p_fullname is bound, so only p_name_type is
        // trimmed.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,8);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,8);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[3];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_name_type,12);
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_type";
        return this;
    }

    /**
     * Deletes an entry
     * @param p_op_uid the current database user
     * @param p_lock lock timestamp
     * @param p_name_id the name to delete
     * @param p_fullname the full name to delete
     * @param p_name_type the name type
     */
    public DB_Statement delete(Long p_op_uid, Timestamp p_lock,
            Long p_name_id, String p_fullname,
            String p_name_type){
        // All delete overloads use function 14 and bind the lock timestamp second, as "p_lock". A
        // call delete(uid, lock, null, type) matches both the id form and the full-name form and
        // needs a cast on the null.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,14);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[5];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_lock,93);
        values[2] = Null.or_object(p_name_id,2);
        values[3] = Null.or_object(p_fullname,12);
        values[4] = Null.or_object(p_name_type,12);
        parameter_name = new String[5];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_name_id";
        parameter_name[3] = "p_fullname";
        parameter_name[4] = "p_type";
        return this;
    }
    
    /**
     * Deletes an entry
     * @param p_op_uid the current database user
     * @param p_lock lock timestamp
     * @param p_fullname the name to delete
     * @param p_name_type the name type
     */
    public DB_Statement delete(Long p_op_uid, Timestamp p_lock,
            String p_fullname, String p_name_type){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,14);
        type = STATEMENT_TYPE.WRITE;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[4];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_lock,93);
        values[2] = Null.or_object(p_fullname,12);
        values[3] = Null.or_object(p_name_type,12);
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_fullname";
        parameter_name[3] = "p_type";
        return this;
    }

    /**
     * Deletes an entry
     * @param p_op_uid the current database user
     * @param p_lock lock timestamp
     * @param p_name_type the name type
     */
    public DB_Statement delete(Long p_op_uid, Timestamp p_lock,
            String p_name_type){
        // Neither an id nor a full name is bound here. The call carries only the operator, the
        // lock and the name type.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,14);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[3];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_lock,93);
        values[2] = Null.or_object(p_name_type,12);
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_type";
        return this;
    }
    
    /**
     * Deletes an entry
     * @param p_op_uid the current database user
     * @param p_lock lock timestamp
     * @param p_name_id the id to delete
     * @param p_name_type the name type
     */
    public DB_Statement delete(Long p_op_uid, Timestamp p_lock,
            Long p_name_id, String p_name_type){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,14);
        type = STATEMENT_TYPE.WRITE;
        if (p_name_type != null){
            p_name_type = p_name_type.trim();
        }
        values = new Object[4];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_lock,93);
        values[2] = Null.or_object(p_name_id,2);
        values[3] = Null.or_object(p_name_type,12);
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_name_id";
        parameter_name[3] = "p_type";
        return this;
    }

    /**
     * Reads the fully qualified name of a name id.
     * 
     * @param p_name_id
     * @return The fully qualified name
     */
    public DB_Statement fullname(Long p_name_id){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,16);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,16);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        // The function's result comes back through slot 0, bound as "return_value". It is an
        // OutParam, not an input, so it stays first and has no matching method argument.
        values[0] = new OutParam(12);
        values[1] = Null.or_object(p_name_id,2);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        return this;
    }
    
    /**
     * Generate a fully qualified name based on a name id
     * @param p_name_id
     * @return fully qualified name
     */
    public DB_Statement generate_fullname(Long p_name_id){
        // The layout is the same as fullname, a string OutParam followed by the id, but this looks
        // up function 17 instead of 16.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,17);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,17);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        values[0] = new OutParam(12);
        values[1] = Null.or_object(p_name_id,2);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        return this;
    }
    
    /**
     * Follow a name chain to the end of the chain
     * @param p_name_id a top level alias
     * @return parent id and parent type as out parameters
     */
    public DB_Statement get_alias_terminal_parent(Long p_name_id){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,20);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,20);
        type = STATEMENT_TYPE.READ;
        values = new Object[3];
        values[0] = Null.or_object(p_name_id,2);
        // Here the results are out parameters placed after the input, bound as "p_parent_id" and
        // "p_parent_type", rather than a return value in slot 0. The first is numeric and the
        // second a string, so they are read back in that order.
        values[1] = new OutParam(2);
        values[2] = new OutParam(12);
        parameter_name = new String[3];
        parameter_name[0] = "p_name_id";
        parameter_name[1] = "p_parent_id";
        parameter_name[2] = "p_parent_type";
        return this;
    }
    
    /**
     * Checks the lock of a name.
     * @param p_op_uid
     * @param p_lock
     * @param p_name_id
     */
    public DB_Statement locked_or_die(Long p_op_uid, 
            Timestamp p_lock,
            Long p_name_id){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,46);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,46);
        // This is marked READ, and no OutParam is bound. The outcome of the lock check is
        // therefore not read back from any parameter of this statement.
        type = STATEMENT_TYPE.READ;
        values = new Object[3];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_lock,93);
        values[2] = Null.or_object(p_name_id,2);
        parameter_name = new String[3];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        parameter_name[2] = "p_name_id";
        return this;
    }
    
    /**
     * Get the network entry related to the name_id.
     * @param p_name_id the name in question
     * @return network referenced by the name_id
     */
    public DB_Statement related_network(Long p_name_id){
        // related_network, related_node and related_txt_record share one layout: a numeric
        // OutParam as "return_value", then the id. They differ only in the function number, 56, 57
        // or 58.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,56);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,56);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        return this;
    }
    
    /**
     * Get the node entry related to the name_id.
     * @param p_name_id the name in question
     * @return node referenced by the name_id
     */
    public DB_Statement related_node(Long p_name_id){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,57);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,57);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        return this;
    }

    /**
     * Get the txt_record entry related to the name_id.
     * @param p_name_id the name in question
     * @return txt record referenced by the name_id
     */
    public DB_Statement related_txt_record(Long p_name_id){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,58);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,58);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        return this;
    }
    
    /**
     * Reserves a name.
     * @param p_op_uid
     * @param p_name
     * @param p_domain
     * @param p_type
     */
    public DB_Statement reserve(Long p_op_uid,
            String p_name, String p_domain, String p_type){
        // p_name, p_domain and p_type are each trimmed when not null. Nulls are bound as null
        // arguments.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,60);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,60);
        type = STATEMENT_TYPE.WRITE;
        if (p_name != null){
            p_name = p_name.trim();
        }
        if (p_domain != null){
            p_domain = p_domain.trim();
        }
        if (p_type != null){
            p_type = p_type.trim();
        }
        values = new Object[5];
        // Slot 0 takes the inherited ref_cursor, bound as "return_value", so the function's result
        // comes back through it. The inputs start at slot 1.
        values[0] = ref_cursor;
        values[1] = Null.or_object(p_op_uid,2);
        values[2] = Null.or_object(p_name,12);
        values[3] = Null.or_object(p_domain,12);
        values[4] = Null.or_object(p_type,12);
        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_name";
        parameter_name[3] = "p_domain";
        parameter_name[4] = "p_type";
        return this;
    }
    
    /**
     * Reserves a list of names.
     * @param p_op_uid
     * @param p_names list of names passed as an array
     * @param p_type
     */
    public DB_Statement reserve(Long p_op_uid, 
            List p_names, String p_type){
        // This uses the same function 60 as the single-name reserve, but passes the names as one
        // array argument in place of p_name and p_domain. The list elements are handed over as
        // they are, without the trimming the other overload applies to p_name and p_domain.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,60);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,60);
        type = STATEMENT_TYPE.WRITE;
        if (p_type != null){
            p_type = p_type.trim();
        }
        values = new Object[4];
        values[0] = ref_cursor;
        values[1] = Null.or_object(p_op_uid,2);
        // p_names is a raw List and is passed whole to Null.or_object with the array code. An
        // empty list is bound like any other list, and a null list goes through as a null
        // argument.
        values[2] = Null.or_object(p_names,2003);
        values[3] = Null.or_object(p_type,12);
        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_op_uid";
        parameter_name[2] = "p_names";
        parameter_name[3] = "p_type";
        return this;
    }

    /**
     * Updates the domain name of a domain.
     * @param p_op_uid
     * @param p_lock
     * @param p_domain_id
     * @param p_domain_new
     */
    public DB_Statement update_domain_name(Long p_op_uid, 
            Timestamp p_lock, 
            Long p_domain_id,
            String p_domain_new){
        // Only the new domain string is trimmed. The id and the lock are bound as given.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,68);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,68);
        type = STATEMENT_TYPE.WRITE;
        if (p_domain_new != null){
            p_domain_new = p_domain_new.trim();
        }
        values = new Object[4];
        values[0] = Null.or_object(p_op_uid,2);
        values[1] = Null.or_object(p_lock,93);
        values[2] = Null.or_object(p_domain_id,2);
        values[3] = Null.or_object(p_domain_new,12);
        parameter_name = new String[4];
        parameter_name[0] = "p_op_uid";
        parameter_name[1] = "p_lock";
        // The domain id is bound as "p_name_id" and the new domain as "p_name_new". These strings,
        // not the Java argument names, are what the call sends, so keep them in step with the
        // procedure rather than with this method's signature.
        parameter_name[2] = "p_name_id";
        parameter_name[3] = "p_name_new";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_name_id id of the item to check
     * @param p_fullname name of the item to check
     * @param p_label
     * @param check_reserved
     */
    public DB_Statement verify_or_die(Long p_name_id, String p_fullname, 
            String p_label, Boolean check_reserved){
        // All verify_or_die overloads use function 75 and bind a numeric OutParam in slot 0 as
        // "return_value". Each binds only the inputs it takes, in the order name id, full name,
        // label, check_reserved, skipping any it lacks.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[5];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_fullname,12);
        values[3] = Null.or_object(p_label,12);
        // check_reserved is a Boolean object, so it can be null. A null is passed to
        // Null.or_object like any other null argument.
        values[4] = Null.or_object(check_reserved,16);
        parameter_name = new String[5];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_fullname";
        parameter_name[3] = "p_label";
        parameter_name[4] = "check_reserved";
        return this;
    }    
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_fullname name of the item to check
     * @param p_label
     * @param check_reserved
     */
    public DB_Statement verify_or_die(String p_fullname, 
            String p_label, Boolean check_reserved){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[4];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_label,12);
        values[3] = Null.or_object(check_reserved,16);
        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_label";
        parameter_name[3] = "check_reserved";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_label
     * @param check_reserved
     */
    public DB_Statement verify_or_die(String p_label, Boolean check_reserved){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[3];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_label,12);
        values[2] = Null.or_object(check_reserved,16);
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_label";
        parameter_name[2] = "check_reserved";
        return this;
    }
    
    /**
     * Verifies a name; no operator id is passed.
     * 
     * @param check_reserved
     */
    public DB_Statement verify_or_die(Boolean check_reserved){
        // This binds only check_reserved, with no name id, full name or label.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(check_reserved,16);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "check_reserved";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_label
     */
    public DB_Statement verify_or_die(String p_label){
        // verify_or_die(null) matches this String overload as well as the Long and Boolean
        // single-argument ones, so it does not compile without a cast. Likewise,
        // verify_or_die(null, label) matches both the (String, String) and the (Long, String)
        // overloads.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[2];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_label,12);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_label";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_fullname name of the item to check
     * @param p_label
     */
    public DB_Statement verify_or_die(String p_fullname, String p_label){
        // The full name and the label are both trimmed. A null for either is bound as a null
        // argument rather than left out.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[3];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_fullname,12);
        values[2] = Null.or_object(p_label,12);
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_fullname";
        parameter_name[2] = "p_label";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_name_id id of the item to check
     * @param p_label
     * @param check_reserved
     */
    public DB_Statement verify_or_die(Long p_name_id, 
            String p_label, Boolean check_reserved){
        // The entry is identified by id, so there is no full name to trim; only the label is
        // trimmed.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[4];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_label,12);
        values[3] = Null.or_object(check_reserved,16);
        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_label";
        parameter_name[3] = "check_reserved";
        return this;
    }
    
    /**
     * Verifies a name; no operator id is passed.
     * 
     * @param p_name_id id of the item to check
     * @param check_reserved
     */
    public DB_Statement verify_or_die(Long p_name_id, Boolean check_reserved){
        // No label is bound here; only the id and check_reserved are sent after the return slot.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        values = new Object[3];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(check_reserved,16);
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "check_reserved";
        return this;
    }
    
    /**
     * Verifies a name; no operator id is passed.
     * 
     * @param p_name_id id of the item to check
     */
    public DB_Statement verify_or_die(Long p_name_id){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        values = new Object[2];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        parameter_name = new String[2];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_name_id id of the item to check
     * @param p_label
     */
    public DB_Statement verify_or_die(Long p_name_id, String p_label){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[3];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_label,12);
        parameter_name = new String[3];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_label";
        return this;
    }
    
    /**
     * Verifies a name against a label; no operator id is passed.
     * 
     * @param p_name_id id of the item to check
     * @param p_fullname name of the item to check
     * @param p_label
     */
    public DB_Statement verify_or_die(Long p_name_id, 
            String p_fullname, String p_label){
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
        if (p_fullname != null){
            p_fullname = p_fullname.trim();
        }
        if (p_label != null){
            p_label = p_label.trim();
        }
        values = new Object[4];
        values[0] = new OutParam(2);
        values[1] = Null.or_object(p_name_id,2);
        values[2] = Null.or_object(p_fullname,12);
        values[3] = Null.or_object(p_label,12);
        parameter_name = new String[4];
        parameter_name[0] = "return_value";
        parameter_name[1] = "p_name_id";
        parameter_name[2] = "p_fullname";
        parameter_name[3] = "p_label";
        return this;
    }
    
}
