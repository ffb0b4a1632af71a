/*
 * Builds one database call at a time for p_make values. Each builder method looks up a call type
 * and a call name through Function_Map_Controller, using PACKAGE_ID plus a number specific to that
 * method. It then marks the statement READ or WRITE, trims every string argument, fills the
 * inherited values and parameter_name arrays, and returns this. get_SQL passes the stored name to
 * the inherited proc_call_sql. Every builder overwrites the same fields, so run one builder before
 * get_SQL, and a later builder replaces the earlier call entirely.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_Make extends DB_Statement {
    
    public static final long serialVersionUID = 1L;
    
    /**
     * First argument of every Function_Map_Controller lookup in this class; the second argument,
     * fixed in each method, picks the entry.
     */
    private static final int PACKAGE_ID = 13;
    
    /**
     * Name returned by the most recent builder's lookup; it starts empty and is replaced on every
     * builder call.
     */
    private String sql_call = "";
    
    public DB_Make() {
        super();
    }
    
    ///////////////////////
    ///// GET_SQL() ///////
    ///////////////////////
    
    public String get_SQL(final String jdbc_provider) {
        // Depends on sql_call, so the result reflects whichever builder ran last on this instance.
        return proc_call_sql(jdbc_provider, sql_call);
    }
    
    ////////////////////////////////////
    ///// CONCRETE FUNCTION CALLS //////
    ////////////////////////////////////

    //// procedure call ////
    public DB_Statement delete( 
            Long p_op_uid, 
            String p_make) {
        
        // Type and name are looked up with the same pair of numbers, so the call kind and the call
        // name always come from one entry.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
        type = STATEMENT_TYPE.WRITE;
        
        // Surrounding whitespace is removed before binding, so "  abc " is sent as "abc"; null
        // skips trim and goes to Null.or_object unchanged.
        if(p_make != null) {
            p_make = p_make.trim();
        }
        
        // values and parameter_name are built in the same order, so index 0 is p_op_uid in both; a
        // new parameter must go at the same index in each array.
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_make"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement insert( 
            Long p_op_uid, 
            String p_make) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_make"
        };

        return this;
    }

    //// function call ////
    public DB_Statement list( ) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        type = STATEMENT_TYPE.READ;
        
        
        // The only slot is the inherited ref_cursor under the name return_value, so this call
        // binds no inputs.
        values = new Object[] { 
            ref_cursor };
        parameter_name = new String[] {
            "return_value"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement update( 
            Long p_op_uid, 
            String p_make, 
            String p_make_new) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        if(p_make_new != null) {
            p_make_new = p_make_new.trim();
        }
        
        // The old value p_make precedes p_make_new in both arrays, matching the order of the
        // method arguments.
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR), 
            Null.or_object(p_make_new, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_make",
            "p_make_new"
        };

        return this;
    }

    //// function call ////
    public DB_Statement verify_or_die( 
            String p_make) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        
        // Index 0 holds an OutParam typed VARCHAR under return_value, so the call's result lands
        // in a slot ahead of the single input.
        values = new Object[] { 
            new OutParam(Types.VARCHAR), 
            Null.or_object(p_make, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_make"
        };

        return this;
    }

}
