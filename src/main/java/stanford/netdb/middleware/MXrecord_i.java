/*
 * Remote contract for deleting, inserting and updating MX records. Every method begins with a
 * domain zone and a creation timestamp. The overloads differ only in the Java types and order of
 * the remaining arguments. The network comes either as a Long id or a String zone, and the MX zone
 * and preference may appear in either order. Each insert and update overload takes the same
 * arguments as one delete overload, with a Long ttl appended.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.sql.Timestamp;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * No method declares RemoteException itself; declaring Exception satisfies RMI's rule that each
 * remote method throw RemoteException or a supertype.
 */
public interface MXrecord_i
        extends Remote {

    /**
     * Overloads with a Long third argument take the network by id; those with a String third
     * argument take it by zone. A literal null in that position matches both and will not compile
     * without a cast.
     */
    public void delete(String domain_zone, Timestamp created_on, Long network_id, Long mx_preference)
        throws Exception, No_Datastore_Defined;

    public void delete(String domain_zone, Timestamp created_on, Long network_id, Long mx_preference, String mx_zone)
        throws Exception, No_Datastore_Defined;

    /**
     * Java picks overloads by parameter types, so swapping mx_zone and mx_preference selects this
     * overload instead of the one above rather than failing to compile.
     */
    public void delete(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, Long mx_preference)
        throws Exception, No_Datastore_Defined;

    /**
     * Only delete overloads taking a Long network id accept a dns_zone; none taking a network zone
     * does.
     */
    public void delete(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, Long mx_preference, String dns_zone)
        throws Exception, No_Datastore_Defined;

    /**
     * The one delete form with no preference at all, keyed by network id, MX zone and DNS zone.
     */
    public void delete(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, String dns_zone)
        throws Exception, No_Datastore_Defined;

    public void delete(String domain_zone, Timestamp created_on, String network_zone, Long mx_preference)
        throws Exception, No_Datastore_Defined;

    public void delete(String domain_zone, Timestamp created_on, String network_zone, Long mx_preference, String mx_zone)
        throws Exception, No_Datastore_Defined;

    /**
     * Two String zones sit next to each other here, so passing the network zone and MX zone in
     * swapped positions still compiles.
     */
    public void delete(String domain_zone, Timestamp created_on, String network_zone, String mx_zone)
        throws Exception, No_Datastore_Defined;

    /**
     * Insert overloads repeat the delete shapes with a trailing Long ttl; because ttl and
     * mx_preference are both Long, misplacing them still compiles.
     */
    public void insert(String domain_zone, Timestamp created_on, Long network_id, Long mx_preference, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, Long network_id, Long mx_preference, String mx_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, Long mx_preference, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, Long mx_preference, String dns_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, String dns_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, String network_zone, Long mx_preference, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, String network_zone, Long mx_preference, String mx_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void insert(String domain_zone, Timestamp created_on, String network_zone, String mx_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    /**
     * Update overloads have exactly the insert shapes, ttl last.
     */
    public void update(String domain_zone, Timestamp created_on, Long network_id, Long mx_preference, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, Long network_id, Long mx_preference, String mx_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, Long mx_preference, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, Long mx_preference, String dns_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, Long network_id, String mx_zone, String dns_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, String network_zone, Long mx_preference, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, String network_zone, Long mx_preference, String mx_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

    public void update(String domain_zone, Timestamp created_on, String network_zone, String mx_zone, Long ttl)
        throws Exception, No_Datastore_Defined;

}
