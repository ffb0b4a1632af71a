/*
 * Serves directory lookups from a static table shared by every instance, which callers fill by
 * putting records into records directly. lookup() scans all stored values, matching reg id and net
 * id exactly and names case-insensitively by substring; init, connect and disconnect do nothing.
 */
package stanford.netdb.directory;

import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.exceptions.Too_Many_Records;

public class Memory implements Directory
{
    /**
     * Table keys are never consulted by lookups; only the stored records' fields are matched.
     */
    public static Hashtable<String, Directory_Record> records = new Hashtable<String, Directory_Record>();

    public Boolean init() throws Exception { return true; }
    public Boolean connect(String url) throws Exception { return true; }
    public Boolean disconnect() throws Exception { return true; }

    public Vector<Directory_Record> lookup_by_name(String name) throws Exception
    {
        return lookup(name, SEARCH_TYPE.NAME);
    }

    public Vector<Directory_Record> lookup_by_key(String regid) throws Exception
    {
        return lookup(regid, SEARCH_TYPE.KEY);
    }

    public Vector<Directory_Record> lookup_by_UID(String id) throws Exception
    {
        return lookup(id, SEARCH_TYPE.UID);
    }

    public Directory_Record lookup_exact(String key) throws Exception, Record_Not_Found, Too_Many_Records
    {
        // This local list shadows the static table of the same name.
        Vector<Directory_Record> records = lookup(key, SEARCH_TYPE.KEY);
        if ((records == null) || (records.size() == 0))
        {
            throw new Record_Not_Found("'"+key+"' was not found in the directory.");
        }

        if (records.size() > 1)
        {
            throw new Too_Many_Records("'"+key+"' matched more than one entry in the directory.");
        }

        return records.get(0);
    }

    private Vector<Directory_Record> lookup(String key, SEARCH_TYPE search_on) throws Exception
    {
        Vector<Directory_Record> found = new Vector<Directory_Record>();

        // Hashtable iteration order is unspecified, so when several records share a reg id or net
        // id, which one the early return yields is not fixed; name searches collect every match.
        for (String record_key : records.keySet())
        {
            Directory_Record record = records.get(record_key);

            if (match(record, key, search_on))
            {
                found.add(record);

                if ((search_on == SEARCH_TYPE.KEY) || (search_on == SEARCH_TYPE.UID))
                {
                    return found;
                }
            }
        }

        return found;
    }

    private Boolean match(Directory_Record record, String key, SEARCH_TYPE search_type)
    {
        // Example: key 'smi' matches name 'John Smith' because both are lowercased and the key is
        // placed between .* wildcards.
        if ((search_type == SEARCH_TYPE.KEY  && record.reg_id().equals(key)) ||
            (search_type == SEARCH_TYPE.UID  && record.net_id().equals(key)) ||
            (search_type == SEARCH_TYPE.NAME && record.name().toLowerCase().matches("^.*"+key.trim().toLowerCase()+".*$")))
        {
            return true;
        }

        return false;
    }
}
