/*
 * Builds two read-only database calls, selected by builder method and resolved through
 * Function_Map_Controller with PACKAGE_ID 15. Each builder sets the inherited fields and sql_call
 * and returns this. get_SQL then renders whichever call was built last.
 */
package stanford.netdb.middleware;

import java.sql.Types;

public class DB_ModelType extends DB_Statement {
    
    public static final long serialVersionUID = 1L;
    
    private static final int PACKAGE_ID = 15;
    
    private String sql_call = "";
    
    public DB_ModelType() {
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

    //// function call ////
    public DB_Statement list( ) {
        
        // Binds only the inherited ref_cursor as return_value; there are no inputs.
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

    //// function call ////
    public DB_Statement verify_or_die( 
            String p_modeltype) {
        
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID, 75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID, 75);
        type = STATEMENT_TYPE.READ;
        
        if(p_modeltype != null) {
            p_modeltype = p_modeltype.trim();
        }
        
        // A VARCHAR OutParam sits at index 0 for the result, and the trimmed p_modeltype sits at
        // index 1.
        values = new Object[] { 
            new OutParam(Types.VARCHAR), 
            Null.or_object(p_modeltype, Types.VARCHAR) };
        parameter_name = new String[] {
            "return_value",
            "p_modeltype"
        };

        return this;
    }

}
