/*
 * Declares the remote admin-team operations: search and info by name, commit of an Admin_Team with
 * a do_insert flag, delete, record locking and unlocking, and access checks that return ids or a
 * handle string.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Admin_Team;
import stanford.netdb.User;

public interface AdminTeam_i extends Remote
{
  public Hashtable search(String name) throws Exception;
  public Hashtable info(String name) throws Exception;
  /**
   * This second info form also takes the operator's user id.
   */
  public Hashtable info(Long op_uid, String name) throws Exception;  
  public Admin_Team commit(Admin_Team atObj, Boolean do_insert) throws Exception;
  public void delete(String name) throws Exception;
  public Lock_Result lock_record(Admin_Team atObj) throws Exception;
  public Boolean unlock_record(Admin_Team atObj) throws Exception;
  public Boolean has_access(User u, String at) throws Exception;
  public Long verify_or_die(Long u_id, String label) throws Exception;
  public Long verify_or_die(String name) throws Exception;
  public Long verify_or_die(Long ateam_id) throws Exception;
  public String handle(Long id) throws Exception;
} // public interface AdminTeam_i
