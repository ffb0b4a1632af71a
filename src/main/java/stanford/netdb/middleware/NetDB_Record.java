/*
 * Base for record classes: it holds the Datastore that subclasses check for null before opening a
 * connection, and unwraps the "return_value" entry of a Result_Hash returned by their procedure
 * calls into Boolean, Timestamp, String or Long.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;

import stanford.netdb.logging.NetDB_Logger;

public abstract class NetDB_Record extends NetDB_Logger {

    private static final long serialVersionUID = 1L;

    protected Datastore datastore;

    /**
     * Leaves datastore null, so subclass calls throw No_Datastore_Defined until the setter is
     * used.
     */
    protected NetDB_Record() {
        return;
    } // --- Default Constructor ---

    public NetDB_Record(Datastore p_ds) {

        this.datastore(p_ds);
    }

    // =================================================================================
    // Accessor Methods
    // =================================================================================
    public Datastore datastore() {
        return(this.datastore);
    } // --- datastore ---

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public Datastore datastore(Datastore p_ds) {
        this.datastore = p_ds;
        return(this.datastore);
    } // --- datastore ---

    
    // =========================================================================
    // SQL Return Formatting Methods
    // =========================================================================
    
    public Boolean extract_boolean_return(Result_Hash p_hash) {

        Boolean r_val;
        // Parses the value's text as an Integer: "1" gives true, while "0" or "-1" give false;
        // non-integer text throws NumberFormatException.
        if (Integer.valueOf(p_hash.get("return_value").toString()).compareTo(0) > 0) {
            r_val = true;
        } else {
            r_val = false;
        }
        return(r_val);
    }

    public Timestamp extract_timestamp_return(Result_Hash p_hash) {
        return(p_hash.get_timestamp("return_value"));
    } // ---- extract_timestamp_return -----

    public String extract_string_return(Result_Hash p_hash) {
        return(p_hash.get_string("return_value"));
    } // ---- extract_string_return -----

    public Long extract_long_return(Result_Hash p_hash) {
        return(p_hash.get_long("return_value"));
    } // ---- extract_long_return -----

} // class NetDB_Record
