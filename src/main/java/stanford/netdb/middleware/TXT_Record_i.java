/*
 * Declares remote operations on TXT_Record values: search, info, commit, delete, record locking
 * and access checks.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.TXT_Record;
import stanford.netdb.User;

public interface TXT_Record_i extends Remote {

	public Hashtable search(String n) throws Exception;
	public Hashtable info(Long r, String n) throws Exception;
	public TXT_Record commit(TXT_Record n, Boolean f) throws Exception;
	public void delete(String n) throws Exception;
	/**
	 * lock_record returns a Lock_Result, while unlock_record reports the outcome as a Boolean.
	 */
	public Lock_Result lock_record(TXT_Record r) throws Exception;
	public Boolean unlock_record(TXT_Record r) throws Exception;
	public Boolean has_access(User u, String r) throws Exception;
	/**
	 * verify_or_die is overloaded on a Long, a String or both.
	 */
	public Long verify_or_die(Long r, String u) throws Exception;
	public Long verify_or_die(Long r) throws Exception;
	public Long verify_or_die(String u) throws Exception;
}
