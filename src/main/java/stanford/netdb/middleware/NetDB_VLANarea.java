/*
 * Runs two read calls on VLAN areas in the same way as the user calls: refuse to run without a
 * datastore, open a direct connection for curr_netid, execute a request from a fresh DB_VLANarea,
 * and unpack the Result_Hash. list returns the nested "return_value" table and verify_or_die
 * returns a String, and both give null when nothing comes back.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

public class NetDB_VLANarea extends NetDB_Record {

    private static final long serialVersionUID = 1L;

    private NetDB_Connection connection = null;

    public NetDB_VLANarea(Datastore datastore) {
        super(datastore);
    }

    public Hashtable list(String curr_netid) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable percent_usage = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_VLANarea().list());

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * The name is sent as given. ret stays null when execute returns no Result_Hash; otherwise
     * extract_string_return produces the String.
     */
    public String verify_or_die(String curr_netid, String name) throws Exception, No_Datastore_Defined {

        String ret = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_VLANarea().verify_or_die(name));

        if (results != null) {
            ret = extract_string_return(results);
        }

        return ret;
    }



}
