package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

/**
 * Remote interface. Each method declares Exception, which covers the RemoteException that RMI
 * requires remote methods to allow.
 */
public interface Access_i extends Remote
{
  public Hashtable list() throws Exception;
  
  // In the remaining functions "label" is the string label
  // for the access method.
  //
  
  public Boolean has_access(Long u_id, String a_type, Long a_id) throws Exception;  
  // return access_id
  public Long verify_or_die(Long u_id, String label) throws Exception;
  /**
   * The Long and String overloads both accept a bare null, so a null argument must be cast to
   * choose one.
   */
  public Long verify_or_die(String n_id) throws Exception;
  public Long verify_or_die(Long a_id) throws Exception;
  
  // return unique handle for an access_id
  public String handle(Long a_id) throws Exception;
}
