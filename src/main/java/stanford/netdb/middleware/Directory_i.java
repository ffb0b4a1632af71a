package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Vector;

import stanford.netdb.directory.Directory_Record;

/**
 * Each call is made over RMI. The declared throws Exception covers the RemoteException that RMI
 * requires. Directory_Record travels as an argument or return value, so it must be Serializable,
 * or marshalling fails at run time; this applies to the single result of lookup_exact and to each
 * element of the Vector returned by the other lookups. Every method takes a single String, so a
 * changed signature means changing the client and the server implementation together. An empty
 * Vector, rather than a thrown error, is the natural way to report no matches, but the shown
 * interface does not fix which one an implementation uses.
 */
public interface Directory_i extends Remote {

    /**<p>Perform search of the NetDB users on the KEYWORD field (which is
     * effectively a combination of name and netid).
     * </p>
     * <p>Because KEYWORD is a combination of name and netid, it is the most
     * effective and efficient way to search the directory for people matching
     * the provided key.  This search method performs a direct query against
     * the KEYWORD field, so only one database search is needed.
     * </p>
     * <p>Results from PubDirSvcs.get_users is converted to a
     * Directory_Record and returned.
     * </p>
     *
     * @param search_key Name and/or netid key to search for
     * @return Directory_Record of the user matching the search key
     * @exception Idiot_Programmer
     *
     * @see stanford.netdb.directory.Directory_Record
     */
	Directory_Record lookup_exact(String search_key)
	throws Exception;

    /**<p>Perform search of the NetDB users on the KEYWORD field (which is
     * effectively a combination of name and netid).
     * </p>
     * <p>Because KEYWORD is a combination of name and netid, it is the most
     * effective and efficient way to search the directory for people matching
     * the provided key.  This search method performs a wildcard query against
     * the KEYWORD field, working from the front of the string and against all
     * searchable attributes.  That is if you provide the partial key 'joh', it
     * will return John Smith and John Doe, but not Johan Cruyff as the latter
     * does not start with joh.
     * </p>
     * <p>Results from PubDirSvcs.get_users is converted to
     * Directory_Record(s) and returned in an aggregated set.
     * </p>
     *
     * @param search_key Name and/or netid key to search for
     * @return Vector<Directory_Record> of users found matching the search key
     * @exception Idiot_Programmer
     *
     * @see stanford.netdb.directory.Directory_Record
     */
	Vector<Directory_Record> lookup_by_key(String search_key)
	throws Exception;

    /**<p>Perform search of the NetDB users on NAME field (the 'person's full
     * name').
     * </p>
     * <p>Because NAME is the full person's name, the search is performed
     * by placing wildcards against the provided first, middle and last names.
     * </p>
     * <p>Results from PubDirSvcs.get_users is converted to
     * Directory_Record(s) and returned in an aggregated set.
     * </p>
     *
     * @param search_name Name to search for
     * @return Vector<Directory_Record> of users found matching the search key
     * @exception Idiot_Programmer
     *
     * @see stanford.netdb.directory.Directory_Record
     */
	Vector<Directory_Record> lookup_by_name(String search_name)
	throws Exception;

    /**<p>Perform search of the NetDB users on NetID field.
     * </p>
     * <p>This search is a wildcard against only front of the provided UID.
     * </p>
     * <p>Results from PubDirSvcs.get_users is converted to Directory_Record(s)
     * and returned in an aggregated set.
     * </p>
     *
     * @param uid UID to search for
     * @return Vector<Directory_Record> of users found matching the key
     * @exception Idiot_Programmer
     *
     * @see stanford.netdb.directory.Directory_Record
     */
	Vector<Directory_Record> lookup_by_UID(String uid)
	throws Exception;
}
