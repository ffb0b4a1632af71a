/*
 * A NetDB subtype that holds no record data of its own: its overrides return empty strings or
 * null, or do nothing, and complete_object throws Not_Implemented. Its use is the static
 * full_search, which hands a Log_Search_Parameters to its search method against a given datastore
 * or NetDB.default_datastore().
 */
package stanford.netdb;

import java.util.Collection;
import java.util.Hashtable;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;

public final class Log extends NetDB {

    private static final long serialVersionUID = 1L;

    @Override
    public Log new_instance() throws Exception {
        // Returns null, so callers of new_instance get no object for this type.
        return null;
    }
    
    @Override
    protected Log complete_object() throws Exception, No_Datastore_Defined, Insufficient_Information {
        // Any completion request fails immediately with Not_Implemented.
        throw new Not_Implemented("This class cannot be completed.");
    }

    @Override
    public String handle() {
        return "";
    }

    @Override
    public String toString(FORMAT format, Boolean describe)
                                                           throws Exception {
        return "";
    }

    @Override
    public String single_value_attributes() {
        return "";
    }

    @Override
    protected NetDB extract(Hashtable values)
                                             throws Exception, No_Datastore_Defined, Insufficient_Information {
        return null;
    }

    @Override
    protected void clear_default_member_data() {
        // nothing to do
    }

    @Override
    protected void initialize_member_data() {
        // nothing to do
    }

    @Override
    protected void flag_field_as_defined(Field field) {
        // nothing to do
    }

    @Override
    protected void perform_deep_update(NetDB_Datastore datastore, NetDB other)
                                                                             throws Exception {
        // nothing to do
    }

    /**
     * Uses NetDB.default_datastore() as the target datastore for the search.
     */
    public static Collection<Log_Entry> full_search(Log_Search_Parameters parameters) throws Exception {
        return full_search(NetDB.default_datastore(), parameters);
    }
    
    public static Collection<Log_Entry> full_search(NetDB_Datastore datastore, Log_Search_Parameters search_parameters) throws Exception {
        // All search logic is in the parameters object; its result collection is returned as is.
        return search_parameters.search(datastore);
    }
    
    @Override
    public String toJSON(Boolean expand, Boolean describe) throws Exception {
        // no implementation
        return "";
    }

}
