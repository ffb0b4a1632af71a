/*
 * Common contract for person lookups: each implementation is initialised, may connect and
 * disconnect, and answers searches by name, unique id or key with matching Directory_Record
 * values; lookup_exact expects exactly one key match.
 */
package stanford.netdb.directory;

import java.util.Vector;

import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.exceptions.Too_Many_Records;

public interface Directory
{
    static enum SEARCH_TYPE { NAME, UID, KEY };

    Boolean init() throws Exception;
    Boolean connect(String url) throws Exception;
    Boolean disconnect() throws Exception;

    Vector<Directory_Record> lookup_by_name(String name) throws Exception;
    Vector<Directory_Record> lookup_by_key(String key) throws Exception;
    Vector<Directory_Record> lookup_by_UID(String key) throws Exception;

    Directory_Record lookup_exact(String key) throws Exception, Record_Not_Found, Too_Many_Records;
}
