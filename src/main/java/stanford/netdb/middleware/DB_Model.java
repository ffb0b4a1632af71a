/*
 * Builds database calls for model records, one call per builder method. Each builder resolves a
 * call type and name through Function_Map_Controller from PACKAGE_ID and a fixed number. Overloads
 * of the same operation share that number and differ only in which arguments they bind. Strings
 * are trimmed, and list filters have wildcards rewritten. The inherited values and parameter_name
 * arrays are filled in matching order, with a return_value slot first for function calls. The
 * instance is returned, and get_SQL then uses the name stored by the last builder.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_Model extends DB_Statement {
    
    public static final long serialVersionUID = 1L;
    
    /**
     * Combined with the per-method numbers below; the same numbers appear in the sibling classes
     * with their own PACKAGE_ID.
     */
    private static final int PACKAGE_ID = 14;
    
    /**
     * Set by every builder and read only by get_SQL; each new builder call replaces it.
     */
    private String sql_call = "";
    
    public DB_Model() {
        super();
    }
    
    ///////////////////////
    ///// GET_SQL() ///////
    ///////////////////////
    
    public String get_SQL(final String jdbc_provider) {
        // Uses the name stored by the last builder, so calling this before any builder passes the
        // initial value.
        return proc_call_sql(jdbc_provider, sql_call);
    }
    
    ////////////////////////////////////
    ///// CONCRETE FUNCTION CALLS //////
    ////////////////////////////////////

    //// procedure call ////
    public DB_Statement delete( 
            Long p_op_uid, 
            Long p_model_id) {
        
        // Both arguments are Long ids, so nothing is trimmed and both bind as NUMERIC.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 14);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 14);
        type = STATEMENT_TYPE.WRITE;
        
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_model_id, Types.NUMERIC) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_model_id"
        };

        return this;
    }

    //// function call ////
    public DB_Statement insert( 
            Long p_op_uid, 
            String p_make, 
            String p_modelname, 
            String p_modeltype) {
        
        // This is a function call with a ref_cursor result, yet the statement is marked WRITE
        // because it also inserts. A cursor result does not make a statement READ here.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        if(p_modelname != null) {
            p_modelname = p_modelname.trim();
        }
        if(p_modeltype != null) {
            p_modeltype = p_modeltype.trim();
        }
        
        // ref_cursor sits at index 0 under return_value, ahead of the four inputs, so inputs start
        // at index 1 in both arrays.
        values = new Object[] { 
            ref_cursor, 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR), 
            Null.or_object(p_modelname, Types.VARCHAR), 
            Null.or_object(p_modeltype, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_op_uid",
            "p_make",
            "p_modelname",
            "p_modeltype"
        };

        return this;
    }

    //// function call ////
    public DB_Statement insert( 
            Long p_op_uid, 
            String p_make, 
            String p_modelname) {
        
        // Uses the same lookup number 36 as the four-argument insert, so both overloads resolve to
        // one call name. This overload simply omits the p_modeltype entry from both arrays.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 36);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 36);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        if(p_modelname != null) {
            p_modelname = p_modelname.trim();
        }
        
        // Four slots instead of five; any default for the missing p_modeltype is left to the
        // database side.
        values = new Object[] { 
            ref_cursor, 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR), 
            Null.or_object(p_modelname, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_op_uid",
            "p_make",
            "p_modelname"
        };

        return this;
    }

    //// function call ////
    public DB_Statement list( 
            String p_filter) {
        
        // Same lookup number 43 as the no-argument list below; the two overloads differ only in
        // whether p_filter is bound.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 43);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 43);
        type = STATEMENT_TYPE.READ;
        
        // Wildcards are rewritten after trimming: '*' becomes '%' and '?' becomes '_', the SQL
        // LIKE characters for any run and any single character. For example, " ab*?c " becomes
        // "ab%_c". A literal '%' or '_' in the input passes through as a wildcard too. A null
        // filter stays null.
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
        
        // Binds only the cursor slot, so no filter is sent at all; this is not the same as passing
        // an empty filter to the other overload.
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
            Long p_model_id_old, 
            String p_make_new, 
            String p_modelname_new) {
        
        // The old model is identified by id, so only the two new strings need trimming.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 62);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 62);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make_new != null) {
            p_make_new = p_make_new.trim();
        }
        if(p_modelname_new != null) {
            p_modelname_new = p_modelname_new.trim();
        }
        
        // Order is op id, old model id, new make, new model name; the name array follows the same
        // order.
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_model_id_old, Types.NUMERIC), 
            Null.or_object(p_make_new, Types.VARCHAR), 
            Null.or_object(p_modelname_new, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_model_id_old",
            "p_make_new",
            "p_modelname_new"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement update( 
            Long p_op_uid, 
            Long p_model_id, 
            String p_make_new, 
            String p_modelname_new, 
            String p_modeltype_new) {
        
        // The model is addressed by p_model_id; only the three new string values are trimmed.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make_new != null) {
            p_make_new = p_make_new.trim();
        }
        if(p_modelname_new != null) {
            p_modelname_new = p_modelname_new.trim();
        }
        if(p_modeltype_new != null) {
            p_modeltype_new = p_modeltype_new.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_model_id, Types.NUMERIC), 
            Null.or_object(p_make_new, Types.VARCHAR), 
            Null.or_object(p_modelname_new, Types.VARCHAR), 
            Null.or_object(p_modeltype_new, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_model_id",
            "p_make_new",
            "p_modelname_new",
            "p_modeltype_new"
        };

        return this;
    }

    //// procedure call ////
    public DB_Statement update( 
            Long p_op_uid, 
            Long p_model_id, 
            String p_make_new, 
            String p_modelname_new) {
        
        // Shares lookup number 66 with the five-argument update but leaves out p_modeltype_new
        // from both arrays.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 66);
        type = STATEMENT_TYPE.WRITE;
        
        if(p_make_new != null) {
            p_make_new = p_make_new.trim();
        }
        if(p_modelname_new != null) {
            p_modelname_new = p_modelname_new.trim();
        }
        
        values = new Object[] { 
            Null.or_object(p_op_uid, Types.NUMERIC), 
            Null.or_object(p_model_id, Types.NUMERIC), 
            Null.or_object(p_make_new, Types.VARCHAR), 
            Null.or_object(p_modelname_new, Types.VARCHAR) };
        parameter_name = new String[] {
            "p_op_uid",
            "p_model_id",
            "p_make_new",
            "p_modelname_new"
        };

        return this;
    }

    //// function call ////
    public DB_Statement verify_or_die( 
            Long p_model_id, 
            String p_make, 
            String p_model) {
        
        // The three verify_or_die overloads share lookup number 75 and differ only in which of id,
        // make and model they bind.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        if(p_model != null) {
            p_model = p_model.trim();
        }
        
        // Unlike the sibling classes, this result slot is typed NUMERIC, so the returned value is
        // numeric rather than a string.
        values = new Object[] { 
            new OutParam(Types.NUMERIC), 
            Null.or_object(p_model_id, Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR), 
            Null.or_object(p_model, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_model_id",
            "p_make",
            "p_model"
        };

        return this;
    }

    //// function call ////
    public DB_Statement verify_or_die( 
            String p_make, 
            String p_model) {
        
        // Identifies the model by make and model strings alone; no id slot is bound.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;
        
        if(p_make != null) {
            p_make = p_make.trim();
        }
        if(p_model != null) {
            p_model = p_model.trim();
        }
        
        values = new Object[] { 
            new OutParam(Types.NUMERIC), 
            Null.or_object(p_make, Types.VARCHAR), 
            Null.or_object(p_model, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_make",
            "p_model"
        };

        return this;
    }

    //// function call ////
    public DB_Statement verify_or_die( 
            Long p_model_id) {
        
        // Identifies the model by id alone; with no strings, nothing is trimmed.
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;
        
        
        // Two slots: the NUMERIC OutParam at index 0 and p_model_id at index 1.
        values = new Object[] { 
            new OutParam(Types.NUMERIC), 
            Null.or_object(p_model_id, Types.NUMERIC) };
        parameter_name = new String[] {
            "return_value",
            "p_model_id"
        };

        return this;
    }

}
