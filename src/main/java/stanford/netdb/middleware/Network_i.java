/*
 * Declares the remote network operations a Java RMI client can call: searches, lookups by CIDR
 * string or subnet id, commit and delete, record locking, a next-VLAN query, access checks, a list
 * and three verify_or_die forms. Every method declares throws Exception, which covers the
 * RemoteException RMI requires. Arguments and results are marshalled across the RMI connection.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.Network;
import stanford.netdb.User;
import stanford.netdb.VLAN_Area;

public interface Network_i extends Remote {
    public Hashtable search(String curr_netid, String ent_netid, String primary_netid_searchstring) throws Exception;
    public Hashtable info(String cidr) throws Exception;
    public Hashtable info(Long subnet_id, String curr_netid) throws Exception;
    public Network commit(Network updated_subnet, Boolean new_flag) throws Exception;
    public void delete(String cidr) throws Exception;
    public Lock_Result lock_record(Network subnet) throws Exception;
    public Boolean unlock_record(Network subnet) throws Exception;
    public Long next_available_vlan(VLAN_Area vlanarea, Long subnet_id) throws Exception;
    public Boolean has_access(User user, String type) throws Exception;
    public Hashtable list() throws Exception;
    public Long verify_or_die(Long user_id, String type) throws Exception;
    public Long verify_or_die(Long subnet_id) throws Exception;
    public Long verify_or_die(String cidr) throws Exception;
}
