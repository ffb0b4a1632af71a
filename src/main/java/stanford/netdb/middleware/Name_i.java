/*
 * Remote contract for reserving names on a network, cancelling a reservation and verifying a
 * domain and network pair; reserve takes either one domain with an owner or a list of domains
 * without one.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;
import java.util.List;

public interface Name_i
        extends Remote {

    public Hashtable reserve(String a_domain, String a_network, String an_owner)
        throws Exception;

    public Hashtable reserve(List<String> a_domain_list, String a_network)
        throws Exception;

    public void cancel(Long an_ip_id, String a_domain, String a_network, String an_owner)
        throws Exception;

    public Long verify_or_die(String a_domain, String a_network)
        throws Exception;

}
