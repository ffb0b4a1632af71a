/*
 * Declares remote methods to fetch one VLAN_Area by name or a Hashtable listing.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.VLAN_Area;

public interface VLANarea_i extends Remote {

  public VLAN_Area info(String n) throws Exception;
  public Hashtable list() throws Exception;
}
