/*
 * Remote contract a client uses to reach the server: version checks, a Kerberos handshake,
 * authentication, then handles to each database table. In the MCP implementation shown, the order
 * matters. The handshake must complete on a spawned instance, because authenticate refuses both
 * the root instance and an unfinished handshake. Authenticate then returns a fresh instance, and
 * that instance's table accessors are the ones that work.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MCP_i
        extends Remote {

    /**
     * In MCP this only delegates to is_current_version, which throws a warning exception when the
     * rmi.alert_clients_to_update property is true; returning normally means no alert is
     * configured.
     */
    public void is_current_protocol()
        throws Exception, RemoteException;

    public void check_client_protocol(String client_protocol)
        throws Exception, RemoteException;

    public String server_protocol()
        throws Exception;

    /**
     * Takes one client token per call and returns the server's reply token. MCP records completion
     * and the accepted principal on the instance called, so authenticate must go to that same
     * instance.
     */
    public byte[] handshake(byte[] client_response)
        throws Exception, RemoteException;

    public void is_current_version()
        throws Exception, RemoteException;

    public void check_client_version(String client_version)
        throws Exception, RemoteException;

    public String server_version()
        throws Exception;

    /**
     * Returns a new non-root instance sharing port, datastore, directories and ACL; since
     * authenticate rejects the root instance, clients handshake and authenticate on one of these.
     */
    public MCP_i spawn()
        throws Exception, RemoteException;

    /**
     * Returns a different instance carrying a new datastore bound to the user, while the instance
     * called stays unauthenticated. That authentication lapses once the purge thread drops its
     * entry, after 600 seconds by default.
     */
    public MCP_i authenticate(String client_protocol, String client_version, String java_version)
        throws Exception, RemoteException;

    public String operating_user_netid()
        throws Exception;

    /**
     * Throws Authentication_Required when this instance never authenticated or its entry was
     * purged; in MCP only full_search uses a looser check that accepts an instance which once
     * authenticated.
     */
    public void check_authentication()
        throws Exception;

    /**
     * In MCP every accessor below checks authentication first, then builds its handle on the first
     * call and returns that same handle afterwards.
     */
    public Access_i access()
        throws Exception, RemoteException;

    public Address_Space_i ip_address_space()
        throws Exception, RemoteException;

    public AdminTeam_i admin_team()
        throws Exception, RemoteException;

    public Default_i global_default()
        throws Exception, RemoteException;

    public DHCPoption_i dhcp_option()
        throws Exception, RemoteException;

    public DHCPservice_i dhcp_service()
        throws Exception, RemoteException;

    public Domain_i domain()
        throws Exception, RemoteException;

    public InterfaceType_i interface_type()
        throws Exception, RemoteException;

    public Interface_i iface()
        throws Exception, RemoteException;

    public IPaddress_i ip_address()
        throws Exception, RemoteException;

    public Location_i location()
        throws Exception, RemoteException;

    public Log_i log()
        throws Exception, RemoteException;

    public Make_i make()
        throws Exception, RemoteException;

    public ModelType_i model_type()
        throws Exception, RemoteException;

    public Model_i model()
        throws Exception, RemoteException;

    public MXrecord_i mx_record()
        throws Exception, RemoteException;

    public Name_i name()
        throws Exception, RemoteException;

    public Network_i network()
        throws Exception, RemoteException;

    public NodeType_i node_type()
        throws Exception, RemoteException;

    public Node_i node()
        throws Exception, RemoteException;

    public Organization_i organization()
        throws Exception, RemoteException;

    public OS_i os()
        throws Exception, RemoteException;

    public Owner_i owner()
        throws Exception, RemoteException;

    public Person_i person()
        throws Exception, RemoteException;

    public State_i state()
        throws Exception, RemoteException;

    public TXT_Record_i txt_record()
        throws Exception, RemoteException;

    public User_i user()
        throws Exception, RemoteException;

    public VLANarea_i vlan_area()
        throws Exception, RemoteException;

    public Directory_i directory()
        throws Exception, RemoteException;

    public SS_i simple_search()
        throws Exception, RemoteException;

    public Full_Search_i full_search()
        throws Exception, RemoteException;

}
