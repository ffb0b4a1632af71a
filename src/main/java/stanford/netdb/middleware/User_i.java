/*
 * Declares remote operations on User records: search, info, commit, delete, locking, access
 * checks, login and lookups from an oauthid.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.User;

public interface User_i extends Remote {

	public Hashtable search(String q) throws Exception;
	/**
	 * info is overloaded on a name alone or on a Long with a name.
	 */
	public Hashtable info(String n) throws Exception;
	public Hashtable info(Long r, String n) throws Exception;
	public User commit(User n, Boolean f) throws Exception;
	public void delete(String n) throws Exception;
	public Lock_Result lock_record(User r) throws Exception;
	public Boolean unlock_record(User r) throws Exception;
	public Boolean has_access(User u, String r) throws Exception;
	/**
	 * handle returns a String for a Long.
	 */
	public String handle(Long r) throws Exception;
	public String netid_from_oauthid(String o) throws Exception;
	public Long verify_or_die(Long r, String u) throws Exception;
	public Long verify_or_die(Long r) throws Exception;
	public Long verify_or_die(String u) throws Exception;
	public Hashtable login(String o) throws Exception;
}
