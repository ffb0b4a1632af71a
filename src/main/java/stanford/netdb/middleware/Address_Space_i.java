/*
 * Declares the remote address-space operations: listing, info by id, finding the space that
 * contains an address, splitting, joining and moving spaces, and access checks. Every method
 * throws Exception, so a caller handles remote and database failures together.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Collection;
import java.util.Hashtable;

import stanford.netdb.Address_Space;
import stanford.netdb.Network;
import stanford.netdb.User;

public interface Address_Space_i extends Remote {
  public Collection<Address_Space> list(Boolean all) throws Exception;
  public Hashtable info(Long as_id) throws Exception;
  public Address_Space containing(String address) throws Exception;
  public Collection<Address_Space> split(Address_Space as, Long split) throws Exception;
  /**
   * join returns a Hashtable keyed by String rather than a single Address_Space.
   */
  public Hashtable<String, Address_Space> join(Address_Space root_space, Long split) throws Exception;
  public Address_Space move(Address_Space as, Network n) throws Exception;

  public Boolean has_access(User u, String at) throws Exception;
  public Long verify_or_die(Long u_id, String label) throws Exception;
  public Long verify_or_die(Long a_id) throws Exception;
  public Long verify_or_die(String n_id) throws Exception;

} // public interface Address_Space_i
