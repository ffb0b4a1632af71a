/*
 * Builds database calls for p_os values, one per builder method. Each call is resolved through
 * Function_Map_Controller from PACKAGE_ID 20 and a fixed per-operation number shared by overloads.
 * Each builder marks the statement READ or WRITE and trims string arguments. List filters have '*'
 * and '?' rewritten. The inherited values and parameter_name arrays are filled in matching order,
 * and the builder returns this. get_SQL renders the name stored by whichever builder ran last on
 * the instance.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_OS extends DB_Statement {
    
    public static final long serialVersionUID = 1L;
    
    /**
     * Paired with per-method numbers such as 14, 36, 43, 62, 66 and 75 in each lookup.
     */
    private static final int PACKAGE_ID = 20;
    
    private String sql_call = "";
    
    public DB_OS() {
        super();
    }
    
    ///////////////////////
    ///// GET_SQL() ///////
    ///////////////////////
    
    public String get_SQL(final String jdbc_provider) {
        return proc_call_sql(jdbc_provider, sql_call);
    }
    
    ////////////////////////////////////
    ///// CONCRETE FUNCTION CALLS //////
    ////////////////////////////////////

    //// procedure call ////
    public DB_Statement delete( 
            Long p_op_uid, 
            String p_os) {
        
        // Unlike the model delete, the target here is identified by a trimmed string rather than
        // an id.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_os != null) {
            p_os = p_os.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_os, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_os"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement insert( 
            Long p_op_uid, 
            String p_os, 
            String p_description) {
        
        // Shares lookup number 36 with the two-argument insert; this overload adds p_description
        // as a third slot.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_os != null) {
            p_os = p_os.trim();
        }
        if(p_description != null) {
            p_description = p_description.trim();
        }
        
        // Op id, p_os and p_description bind in that order; there is no return_value slot, as this
        // is a procedure call.
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_os, Types.VARCHAR), 
            Null.or_object(p_description, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_os",
            "p_description"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement insert( 
            Long p_op_uid, 
            String p_os) {
        
        // Same call name as the insert above, but p_description is absent from both arrays.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_os != null) {
            p_os = p_os.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_os, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_os"
        };

        return this;
    }

    //// function call ////
    public DB_Statement list( 
            String p_filter) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        type = STATEMENT_TYPE.READ;
        
        // The filter is trimmed, then '*' becomes '%' and '?' becomes '_'; for example, "win*?"
        // becomes "win%_". Existing '%' or '_' characters are left as they are.
        if(p_filter != null) {
            p_filter = p_filter.trim();
			p_filter = p_filter.replace('*', '%');
			p_filter = p_filter.replace('?', '_');
        }
        
        values = new Object[] { 
            ref_cursor, 
            Null.or_object(p_filter, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_filter"
        };

        return this;
    }

    //// function call ////
    public DB_Statement list( ) {
        
        // Sends no filter slot at all, only the cursor.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        type = STATEMENT_TYPE.READ;
        
        
        values = new Object[] { 
            ref_cursor };
        parameter_name = new String[] {
            "return_value"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement supplant( 
            Long p_op_uid, 
            String p_os_old, 
            String p_os_new) {
        
        // Both the old and the new values are strings here, so both are trimmed before binding.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 62);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 62);
        type = STATEMENT_TYPE.WRITE;
        
        // Trimming the old value means " x " and "x" name the same existing entry on the database
        // side.
        if(p_os_old != null) {
            p_os_old = p_os_old.trim();
        }
        if(p_os_new != null) {
            p_os_new = p_os_new.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_os_old, Types.VARCHAR), 
            Null.or_object(p_os_new, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_os_old",
            "p_os_new"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement update( 
            Long p_op_uid, 
            String p_os, 
            String p_os_new, 
            String p_description) {
        
        // The four-argument update adds p_description after the old and new p_os values.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_os != null) {
            p_os = p_os.trim();
        }
        if(p_os_new != null) {
            p_os_new = p_os_new.trim();
        }
        if(p_description != null) {
            p_description = p_description.trim();
        }
        
        // Order is op id, current value, new value, description, in both arrays.
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_os, Types.VARCHAR), 
            Null.or_object(p_os_new, Types.VARCHAR), 
            Null.or_object(p_description, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_os",
            "p_os_new",
            "p_description"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement update( 
            Long p_op_uid, 
            String p_os, 
            String p_os_new) {
        
        // Same lookup number 66, with only the old and new p_os values bound.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_os != null) {
            p_os = p_os.trim();
        }
        if(p_os_new != null) {
            p_os_new = p_os_new.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_os, Types.VARCHAR), 
            Null.or_object(p_os_new, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_os",
            "p_os_new"
        };

        return this;
    }

    //// function call ////
    public DB_Statement verify_or_die( 
            String p_os) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;
        
        if(p_os != null) {
            p_os = p_os.trim();
        }
        
        // Index 0 is a VARCHAR OutParam for the result, and index 1 is the trimmed p_os.
        values = new Object[] { 
            new OutParam(Types.VARCHAR), 
            Null.or_object(p_os, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_os"
        };

        return this;
    }

}
