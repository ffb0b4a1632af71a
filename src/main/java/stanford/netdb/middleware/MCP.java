package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.time.Instant;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Logger;

import stanford.netdb.Group;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.User;
import stanford.netdb.directory.Directory;
import stanford.netdb.exceptions.Authentication_Required;
import stanford.netdb.util.ACL;
import stanford.netdb.util.ClientSocketFactory;
import stanford.netdb.util.Kerberos;
import stanford.netdb.util.Property;
import stanford.netdb.util.Resource_Reader;
import stanford.netdb.util.ServerSocketFactory;

/**

 MCP

 The Middleware Control Program launches server instances unique to a
 particular client using the specified datastore.  It is also responsible for
 handling authentication and authorization of access to the database.

 */

public class MCP
        extends UnicastRemoteObject
        implements MCP_i, Runnable {

    /**

     Serialization version.

     */

	public static final long serialVersionUID = 1L;

    /**

     Keep track of the compatible versions, in regex form once generated.

     */

    private static String compatible_versions = "";

    /**

     Whether this is the MCP returned from the RMI server's initial connection.

     */

    private Boolean root_mcp = true;

    /**

     Only keep track of whether the Kerberos handshake has been completed.

     */

    private Boolean handshake_completed = false;

    /**

     Keep track of whether we're authenticated.

     */

    private Boolean authenticated = false;

    /**

     Store the principal we authenticated as.

     */

    private String authenticated_principal = "";

    /**

     Store the designated address from the client side.

     */

    private String client_address = null;

    /**

     Whether this instance was created through a successful authentication.

     */

    private Boolean has_authenticated = false;

    /**

     Store the ACL for this service.

     */

    private ACL acl = null;

    /**

     The datastore, attached to the operating user once the user has logged in.

     */

    private Datastore datastore = null;

    /**

     Keep track of the port we serviced too.

     */

    private int port = 0;

    /**

     Keep track of the current directory.

     */

    private Directory dir = null;

    /**

     Store the backup directory as well.

     */

    private Directory backup_dir = null;

    /**

     Store the Access instance wrapping the datastore.

     */

    private Access_i access = null;

    /**

     Store the Address_Space instance wrapping the datastore.

     */

    private Address_Space_i ip_address_space = null;

    /**

     Store the AdminTeam instance wrapping the datastore.

     */

    private AdminTeam_i admin_team = null;

    /**

     Store the Default instance wrapping the datastore.

     */

    private Default_i global_default = null;

    /**

     Store the DHCPoption instance wrapping the datastore.

     */

    private DHCPoption_i dhcp_option = null;

    /**

     Store the DHCPservice instance wrapping the datastore.

     */

    private DHCPservice_i dhcp_service = null;

    /**

     Store the Domain instance wrapping the datastore.

     */

    private Domain_i domain = null;

    /**

     Store the InterfaceType instance wrapping the datastore.

     */

    private InterfaceType_i interface_type = null;

    /**

     Store the Interface instance wrapping the datastore.

     */

    private Interface_i iface = null;

    /**

     Store the IPAddress instance wrapping the datastore.

     */

    private IPaddress_i ip_address = null;

    /**

     Store the Location instance wrapping the datastore.

     */

    private Location_i location = null;

    /**

     Store the Log instance wrapping the datastore.

     */

    private Log_i log = null;

    /**

     Store the Make instance wrapping the datastore.

     */

    private Make_i make = null;

    /**

     Store the ModelType instance wrapping the datastore.

     */

    private ModelType_i model_type = null;

    /**

     Store the Model instance wrapping the datastore.

     */

    private Model_i model = null;

    /**

     Store the MX_Record instance wrapping the datastore.

     */

    private MXrecord_i mx_record = null;

    /**

     Store the Name instance wrapping the datastore.

     */

    private Name_i name = null;

    /**

     Store the Network instance wrapping the datastore.

     */

    private Network_i network = null;

    /**

     Store the NodeType instance wrapping the datastore.

     */

    private NodeType_i node_type = null;

    /**

     Store the Node instance wrapping the datastore.

     */

    private Node_i node = null;

    /**

     Store the OS instance wrapping the datastore.

     */

    private OS_i os = null;

    /**

     Store the Organization instance wrapping the datastore.

     */

    private Organization_i organization = null;

    /**

     Store the Owner instance wrapping the datastore.

     */

    private Owner_i owner = null;

    /**

     Store the Person instance wrapping the datastore.

     */

    private Person_i person = null;

    /**

     Store the State instance wrapping the datastore.

     */

    private State_i state = null;

    /**

     Store the TXT_Record instance wrapping the datastore.

     */

    private TXT_Record_i txt_record = null;

    /**

     Store the TXT_Value instance wrapping the datastore.

     */

    private TXT_Value_i txt_value = null;

    /**

     Store the User instance wrapping the datastore.

     */

    private User_i user = null;

    /**

     Store the VLAN instance wrapping the datastore.

     */

    private VLANarea_i vlan_area = null;

    /**

     Store the Directory instance wrapping the datastore.

     */

    private Directory_i directory = null;

    /**

     Store the SS instance wrapping the datastore.

     */

    private SS_i simple_search = null;

    /**

     Store the Full_Search instance wrapping the datastore.

     */

    private Full_Search_i full_search = null;

    /**

     Cache the keytab to prevent the constant querying of Kerberos.

     */

    private static Kerberos keytab = null;

    /**

     Store whether we're actively purging logged-in clients.

     */

    private static Boolean purging = false;

    /**

     How often the purge should run to ensure timeouts happen; this is measured
     in seconds.

     */

    private static Long purge_frequency = 3600L;

    /**

     Configure when an authentication will automatically time out and force the
     authentication process to proceed again; this is measured in seconds.

     */

    private static Long auth_lifetime = 600L;

    /**

     Auto-cleanup after all of the authenticated clients if their credentials
     have expired.

     This is a Hashtable of authenticated instances.

     <ul>
     <li>key: the hash code of the authenticated MCP</li>
     <li>value: the time of authentication</li>
     </ul>

     */

    private static Hashtable<Integer, Instant> authenticated_at = new Hashtable<Integer, Instant>();

    /**

     Call the constructor with the specified information.

     @param port the port to listen on
     @param dsource the datasource to use
     @param dir the directory to use for retreiving update files
     @param backup_dir the directory to use for backing up update files

     */

    private MCP (int port, Datastore dsource, Directory dir, Directory backup_dir)
            throws Exception, RemoteException {

        // Exports this object on the given port through the project's socket factories, so every
        // instance, including each spawned or authenticated one, is a separate remote object.
        super(port, new ClientSocketFactory(), new ServerSocketFactory());

        try {
            // getClientHost only succeeds inside an incoming remote call. When the instance is
            // built from spawn() or authenticate() it records the caller's host; otherwise
            // client_address stays null.
            this.client_address = this.getClientHost();
        }
        catch (Exception e) {
            // no client host outside of a remote call
        }

        this.port = port;
        this.datastore = dsource;
        this.dir = dir;
        this.backup_dir = backup_dir;

    }

    /**

     Call the constructor with the specified information.

     @param port the port to listen on
     @param dsource the datasource to use
     @param dir the directory to use for retreiving update files
     @param backup_dir the directory to use for backing up update files
     @param acl the ACL to use for the service

     */

    public MCP (int port, Datastore dsource, Directory dir, Directory backup_dir, ACL acl)
            throws Exception, RemoteException {

        super(port, new ClientSocketFactory(), new ServerSocketFactory());

        try {
            this.client_address = this.getClientHost();
        }
        catch (Exception e) {
            // no client host outside of a remote call
        }

        this.port = port;
        this.datastore = dsource;
        this.dir = dir;
        this.backup_dir = backup_dir;
        // authenticate() consults this ACL, so an instance that is meant to authenticate has to
        // come from this constructor.
        this.acl = acl;

    }

    @Override
	public MCP_i spawn()
        throws Exception, RemoteException {

        // The child shares this instance's datastore, directories and ACL but none of its
        // handshake or authentication state, so the handshake has to be run on the child itself.
        MCP mi = new MCP(this.port, this.datastore, this.dir, this.backup_dir, this.acl);
        // Only non-root instances pass the root check in authenticate(), so a client calls spawn()
        // on the connection's first MCP before it authenticates.
        mi.root_mcp = false;
        return mi;

    }

    /**

     Return the netid of the current logged-in username if it exists, otherwise
     return <code>null</code>.

     @return the current logged-in username

     */

    @Override
    public String operating_user_netid()
        throws Exception {

        // Before login there is no operating user, and this returns null rather than failing.
        if (this.datastore != null && this.datastore.operating_user() != null) {
            return this.datastore.operating_user().netid();
        }

        return null;

    }

    /**

     Return a handle to the local keytab.

     @return the keytab handle for the local host

     @throws Exception if there is an error retreiving the keytab

     */

    public static Kerberos get_keytab()
        throws Exception {

        // A keytab built through this overload gets no logger.
        return MCP.get_keytab(null);

    }

    /**

     Return a handle to the local keytab.

     @param logger the logger to use

     @return the keytab handle for the local host

     @throws Exception if there is an error retreiving the keytab

     */

    public static Kerberos get_keytab(Logger logger)
        throws Exception {

        // server info
        String keytab_path = Property.fetch_as_String("rmi.kerberos.keytab");
        // The cached keytab is static and shared by every instance. It is rebuilt when either
        // property changes or when its credentials are no longer valid.
        String principal_name = Property.fetch_as_String("rmi.kerberos.principal");

        // renew the cached keytab if the settings changed or it expired
        if (
            MCP.keytab == null
            || ! MCP.keytab.principal().equals(principal_name)
            || ! MCP.keytab.keytab().equals(keytab_path)
            || ! MCP.keytab.still_valid()
        ) {

            MCP.keytab = new Kerberos(keytab_path, principal_name);
            if (logger != null) {
                // The logger only reaches a freshly built keytab. A call with a logger that finds
                // a valid cached keytab leaves the earlier logger in place.
                MCP.keytab.logger(logger);
            }
            MCP.keytab.certify();

        }

        return MCP.keytab;
    }

    @Override
	public byte[] handshake (byte[] client_response)
        throws Exception, RemoteException {

        Kerberos keytab = MCP.get_keytab();

        // add to the Handshake object and get the response
        Handshake handshake = new Handshake();
        byte[] response = handshake.accept(keytab, client_response);

        // Overwritten on each call, so the flag reflects only the most recent exchange on this
        // instance.
        this.handshake_completed = handshake.completed();

        // get the principal from the ticket
        if (handshake.accepted_principal != null && ! handshake.accepted_principal.equals("")) {
            // An empty principal from a later exchange does not clear one stored earlier.
            this.authenticated_principal = handshake.accepted_principal;
        }

        return response;

    }

    // -----------------------------------------------------------------
    // versioning methods
    // -----------------------------------------------------------------

    /**

     Generate the server version from the resource named by the
     <code>resource.server_versions</code> property.

     @return the compatible versions in regex form as a String

     @throws Exception if there is a problem running the transaction

     */

    private String generate_server_version()
        throws Exception {

        // Built once and kept in the static field. Later changes to the resource are not seen by
        // this process.
        synchronized (MCP.compatible_versions) {
            if (MCP.compatible_versions == null || MCP.compatible_versions.equals("")) {
                MCP.compatible_versions = Resource_Reader.string_data(Property.fetch_as_String("resource.server_versions", "compatible_versions")).toLowerCase();
                // Each line of the resource becomes one regex alternative, used as written. For
                // example, "1.0\n1.1 \n\n2.0\n" gives "^(1.0|1.1 ||2.0|)$" here, and the next
                // steps turn it into "^(1.0|1.1|2.0)$".
                MCP.compatible_versions = "^(" + MCP.compatible_versions.replaceAll("\n", "|") + ")$";
                // Strips whitespace on either side of a separator, such as a trailing space or
                // carriage return on a line.
                MCP.compatible_versions = MCP.compatible_versions.replaceAll("(\\|\\s+|\\s+\\|)", "|");
                // Collapses runs of separators left by blank lines, so that no empty alternative
                // matches an empty version.
                MCP.compatible_versions = MCP.compatible_versions.replaceAll("\\|{2,}", "|");
                // Removes a separator next to either parenthesis, which is left by a leading or
                // trailing newline in the resource.
                MCP.compatible_versions = MCP.compatible_versions.replaceAll("\\|\\)", "\\)").replaceAll("\\(\\|", "\\(");
            }
        }

        return MCP.compatible_versions;

    }

    /**

     Same as {@link #is_current_version()}.

     @throws Exception if there is a problem running the transaction

     */

    @Override
	public void is_current_protocol()
        throws Exception, RemoteException {

        this.is_current_version();

    }

    /**

     Throw an exception asking the client to update if the server is configured
     to alert clients.

     @throws Exception if there is a problem running the transaction

     */

    @Override
	public void is_current_version()
        throws Exception, RemoteException {

        // The client's version is not looked at. While the property is true, every caller gets
        // this warning.
        if (true == Property.fetch_as_Boolean("rmi.alert_clients_to_update", "false")) {
            throw new Exception(
                "\n" +
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n" +
                "!!  WARNING: You are using an old version of the NetDB library.  Please  !!\n" +
                "!!  WARNING: update as soon as possible.                                 !!\n" +
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            );
        }

    }

    /**

     Return whether the client's known protocol is the same as the server's.

     @param client_protocol the client's protocol version

     @throws Exception if there is a problem running the transaction

     */

    @Override
	public void check_client_protocol (String client_protocol)
        throws Exception, RemoteException {

        this.check_client_version(client_protocol);

    }

    /**

     Return whether the client's known protocol is the same as the server's.

     @param client_protocol the client's protocol version

     @throws Exception if there is a problem running the transaction

     */

    @Override
	public void check_client_version (String client_protocol)
        throws Exception, RemoteException {

        // Fills MCP.compatible_versions on first use, so the pattern exists before the match
        // below.
        this.generate_server_version();

        // Both sides are lower-cased, and matches() needs the whole string to fit one alternative.
        // For example, "2.0-beta" does not match "^(2.0)$".
        if (! client_protocol.toLowerCase().matches(MCP.compatible_versions)) {
            // Drops only the anchors for the message, e.g. "(1.0|1.1|2.0)".
            String versions = MCP.compatible_versions.replaceAll("[$^]", "");
            throw new Exception(
                "Your client ("
                + client_protocol
                + ") is not compatible with the RMI server.  Compatible versions: "
                + versions
            );
        }

    }

    /**

     Simply return the current protocol version.

     @return the protocol version

     @throws Exception if there is a problem running the transaction

     */

    @Override
	public String server_protocol()
        throws Exception {

        return this.server_version();

    }

    /**

     Simply return the current protocol version.

     @return the protocol version

     @throws Exception if there is a problem running the transaction

     */

    @Override
	public String server_version()
        throws Exception {

        this.generate_server_version();
        // Same stripped form as the error message, e.g. "(1.0|1.1|2.0)".
        return MCP.compatible_versions.replaceAll("[$^]", "");

    }

    /**

     Clean up a version to ensure that it falls below a maximum string length
     and also exists.

     @param version the supplied version to clean

     @return the cleaned version

     */

    private String clean_version (String version) {

        if (version == null || version.equals("")) {
            // Null and empty give a placeholder, so the authentication log line always names a
            // version.
            version = "[no version defined]";
        }
        else if (version.length() > 64) {
            // Longer values keep their first 63 characters; a value of exactly 64 is left whole.
            version = version.substring(0, 63);
        }

        return version;

    }

    /**

     The authentication method.  The principal accepted during the handshake is
     loaded as a {@link stanford.netdb.User} and stored within a new
     {@link Datastore} for future use.

     <p>Version information is required at the time of authentication and is
     logged.</p>

     @param client_protocol the calling client protocol version
     @param client_version the client version
     @param java_version the java version

     @return a new authenticated MCP instance

     @throws Exception if there is a problem running the transaction

     @throws RemoteException if there is a problem communicating with the host

     */

    @Override
	public MCP_i authenticate (String client_protocol, String client_version, String java_version)
        throws Exception, RemoteException {

        String client_version_clean = this.clean_version(client_version);
        String java_version_clean = this.clean_version(java_version);

        // session log setup
        Session_ID i = Session_ID.next();
        // Set on the datastore shared with the spawning instance, before any check runs, so even a
        // rejected attempt gets a session id. The same id is copied to the new datastore below.
        this.datastore.session_id(i);

        // ensure we got a good handshake in first
        if (! this.handshake_completed) {
            // The checks run in this order: handshake, non-root instance, ACL, active user, then
            // the optional root-instance rule. The first failure ends the call.
            throw new Exception("The client and server have not completed the handshake process.");
        }

        // we don't want to use the root instance to authenticate
        if (this.root_mcp) {
            throw new Exception("The MCP returned from the RMI server's initial connection cannot be used for authentication.");
        }

        // ensure that the principal is permitted by the ACL
        String acl_principal = Kerberos.clean_principal(this.authenticated_principal, "/root", null);
        if (! this.acl.has_access(acl_principal)) {
            throw new Exception("'" + acl_principal + "' is not permitted access to the RMI server.");
        }

        // get the actual User instance
        User uzer = User.load(new NetDB_Datastore(this.datastore), acl_principal);

        // ensure they're active
        if (! uzer.active()) {
            throw new Exception("'" + acl_principal + "' is not active.");
        }

        // ensure that the root instance alone is used
        if (true == Property.fetch_as_Boolean("rmi.kerberos.require_root", "false")) {
            // only enforce if the user is in the configured group

            String group_name = Property.fetch_as_String("rmi.kerberos.require_root.group_name", "");
            Boolean required = false;
            // With no group name configured, nobody is required to use a root instance, even when
            // the rule is switched on.
            if (null != group_name && ! group_name.equals("")) {
                Iterator iterator = uzer.owners().iterator();
                while (iterator.hasNext()) {
                    // Any owner group of the user with the configured name makes the rule apply.
                    if (((Group)iterator.next()).name().equals(group_name)) {
                        required = true;
                        break;
                    }
                }
            }

            // Only the raw principal from the handshake is tested for "/root".
            if (required == true && (this.authenticated_principal == null || ! this.authenticated_principal.contains("/root"))) {
                throw new Exception("'" + acl_principal + "' is required to use root instances for authentication.");
            }
        }


        // now get the real datastore, attach the user and build an
        // actual MCP instance to return and allow the user to continue working
        Datastore new_ds = new Datastore(
            this.datastore.service_name(),
            this.datastore.schema(),
            this.datastore.user_name(),
            this.datastore.user_password(),
            this.datastore.search_user_name(),
            this.datastore.search_user_password()
        );

        new_ds.session_id(i);
        new_ds.logger(this.datastore.logger());
        new_ds.operating_user(uzer);

        // and now we must have an active MCP for the active user
        MCP mcp = new MCP(this.port, new_ds, this.dir, this.backup_dir, this.acl);
        // The flags go on the returned instance only. The instance that ran the handshake stays
        // unauthenticated and cannot reach the tables.
        mcp.authenticated = true;
        mcp.authenticated_principal = this.authenticated_principal;
        mcp.has_authenticated = true;

        // store the authentication time for purging of the authenticity
        synchronized (MCP.authenticated_at) {
            // check_authentication() looks up the same hashCode(), so the key must be computed the
            // same way in both places. The value is the login time, and later calls never refresh
            // it.
            MCP.authenticated_at.put(mcp.hashCode(), Instant.now());
            // A purge thread is started only while no loop has marked itself running; run()
            // repeats the check.
            if (! MCP.purging) {
                new Thread(this).start();
            }
        }

        // logging
        this.datastore.logger().info(i.toString() + " " + mcp.client_address + " authenticated as " + this.authenticated_principal + " using versions (client, java): " + client_version_clean + " :: " + java_version_clean);

        return mcp;

    }

    /**

     Ensure that authentication was done properly before proceeding.

     @throws Exception if there's an error
     @throws Authentication_Required if it was an authentication error

     */

    @Override
	public void check_authentication()
        throws Exception {

        this.check_authentication(false);

    }

    /**

     Ensure that authentication was done properly before proceeding.

     @param allow_unverified allow permission if this instance has authenticated
     even though the authentication has since expired

     @throws Exception if there's an error
     @throws Authentication_Required if it was an authentication error

     */

    public void check_authentication(Boolean allow_unverified)
        throws Exception {

        // Once the purge has removed this instance's entry, the flag drops to false and never
        // comes back. A new authenticate() call yields a new instance.
        if (MCP.authenticated_at.get(this.hashCode()) == null) {
            this.authenticated = false;
        }

        // has_authenticated is never cleared, so with allow_unverified an expired login still
        // passes. Only full_search() asks for this.
        if (this.has_authenticated == true && allow_unverified == true) {
            return;
        }

        if (! this.authenticated) {
            throw new Authentication_Required("You must authenticate before you can interact with the database.");
        }

    }

    // -----------------------------------------------------------------
    // provide access to the database tables (all must check_authentication)
    // -----------------------------------------------------------------

    @Override
	public Access_i access()
        throws Exception {

        // Every table accessor checks authentication on each call. It builds its wrapper once per
        // instance over this session's datastore and returns that same wrapper afterwards.
        this.check_authentication();

        if (this.access == null) {
            this.access = new Queued_Access(this.datastore);
        }

        return this.access;

    }

    @Override
	public AdminTeam_i admin_team()
        throws Exception {

        this.check_authentication();

        if (this.admin_team == null) {
            this.admin_team = new Queued_AdminTeam(this.datastore);
        }

        return this.admin_team;

    }

    @Override
	public Default_i global_default()
        throws Exception, RemoteException {

        this.check_authentication();

        if (this.global_default == null) {
            this.global_default = new Queued_Default(this.datastore);
        }

        return this.global_default;

    }

    @Override
	public DHCPoption_i dhcp_option()
        throws Exception {

        this.check_authentication();

        if (this.dhcp_option == null) {
            this.dhcp_option = new Queued_DHCPoption(this.datastore);
        }

        return this.dhcp_option;

    }

    @Override
	public DHCPservice_i dhcp_service()
        throws Exception {

        this.check_authentication();

        if (this.dhcp_service == null) {
            this.dhcp_service = new Queued_DHCPservice(this.datastore);
        }

        return this.dhcp_service;

    }

    @Override
	public Domain_i domain()
        throws Exception {

        this.check_authentication();

        if (this.domain == null) {
            this.domain = new Queued_Domain(this.datastore);
        }

        return this.domain;

    }

    @Override
	public IPaddress_i ip_address()
        throws Exception {

        this.check_authentication();

        if (this.ip_address == null) {
            this.ip_address = new Queued_IPaddress(this.datastore);
        }

        return this.ip_address;

    }

    @Override
	public Address_Space_i ip_address_space()
        throws Exception {

        this.check_authentication();

        if (this.ip_address_space == null) {
            this.ip_address_space = new Queued_Address_Space(this.datastore);
        }

        return this.ip_address_space;

    }

    @Override
	public Interface_i iface()
        throws Exception {

        this.check_authentication();

        if (this.iface == null) {
            this.iface = new Queued_Interface(this.datastore);
        }

        return this.iface;

    }

    @Override
	public InterfaceType_i interface_type()
        throws Exception {

        this.check_authentication();

        if (this.interface_type == null) {
            this.interface_type = new Queued_InterfaceType(this.datastore);
        }

        return this.interface_type;

    }

    @Override
	public Location_i location()
        throws Exception {

        this.check_authentication();

        if (this.location == null) {
            this.location = new Queued_Location(this.datastore);
        }

        return this.location;

    }

    @Override
	public Log_i log()
        throws Exception {

        this.check_authentication();

        if (this.log == null) {
            this.log = new Queued_Log(this.datastore);
        }

        return this.log;

    }

    @Override
	public MXrecord_i mx_record()
        throws Exception {

        this.check_authentication();

        if (this.mx_record == null) {
            this.mx_record = new Queued_MXrecord(this.datastore);
        }

        return this.mx_record;

    }

    @Override
	public Make_i make()
        throws Exception {

        this.check_authentication();

        if (this.make == null) {
            this.make = new Queued_Make(this.datastore);
        }

        return this.make;

    }

    @Override
	public Model_i model()
        throws Exception {

        this.check_authentication();

        if (this.model == null) {
            this.model = new Queued_Model(this.datastore);
        }

        return this.model;

    }

    @Override
	public ModelType_i model_type()
        throws Exception {

        this.check_authentication();

        if (this.model_type == null) {
            this.model_type = new Queued_ModelType(this.datastore);
        }

        return this.model_type;

    }

    @Override
	public Name_i name()
        throws Exception {

        this.check_authentication();

        if (this.name == null) {
            this.name = new Queued_Name(this.datastore);
        }

        return this.name;

    }

    @Override
	public Network_i network()
        throws Exception {

        this.check_authentication();

        if (this.network == null) {
            this.network = new Queued_Network(this.datastore);
        }

        return this.network;

    }

    @Override
	public Node_i node()
        throws Exception {

        this.check_authentication();

        if (this.node == null) {
            this.node = new Queued_Node(this.datastore);
        }

        return this.node;

    }

    @Override
	public NodeType_i node_type()
        throws Exception {

        this.check_authentication();

        if (this.node_type == null) {
            this.node_type = new Queued_NodeType(this.datastore);
        }

        return this.node_type;

    }

    @Override
	public OS_i os()
        throws Exception {

        this.check_authentication();

        if (this.os == null) {
            this.os = new Queued_OS(this.datastore);
        }

        return this.os;

    }

    @Override
	public Organization_i organization()
        throws Exception {

        this.check_authentication();

        if (this.organization == null) {
            this.organization = new Queued_Organization(this.datastore);
        }

        return this.organization;

    }

    @Override
	public Owner_i owner()
        throws Exception {

        this.check_authentication();

        if (this.owner == null) {
            this.owner = new Queued_Owner(this.datastore);
        }

        return this.owner;

    }

    @Override
	public Person_i person()
        throws Exception {

        this.check_authentication();

        if (this.person == null) {
            this.person = new Queued_Person(this.datastore);
        }

        return this.person;

    }

    @Override
	public State_i state()
        throws Exception {

        this.check_authentication();

        if (this.state == null) {
            this.state = new Queued_State(this.datastore);
        }

        return this.state;

    }

    @Override
	public TXT_Record_i txt_record()
        throws Exception {

        this.check_authentication();

        if (this.txt_record == null) {
            this.txt_record = new Queued_TXT_Record(this.datastore);
        }

        return this.txt_record;

    }

    /**
     * Not declared in MCP_i, so clients holding the remote interface cannot call it.
     */
    public TXT_Value_i txt_value()
        throws Exception {

        this.check_authentication();

        if (this.txt_value == null) {
            this.txt_value = new Queued_TXT_Value(this.datastore);
        }

        return this.txt_value;

    }

    @Override
	public User_i user()
        throws Exception {

        this.check_authentication();

        if (this.user == null) {
            this.user = new Queued_User(this.datastore);
        }

        return this.user;

    }

    @Override
	public VLANarea_i vlan_area()
        throws Exception {

        this.check_authentication();

        if (this.vlan_area == null) {
            this.vlan_area = new Queued_VLANarea(this.datastore);
        }

        return this.vlan_area;

    }

    @Override
	public Directory_i directory()
        throws Exception {

        this.check_authentication();

        if (this.directory == null) {
            // The only wrapper that also gets the update and backup directories.
            this.directory = new Queued_Directory(this.datastore, this.dir, this.backup_dir);
        }

        return this.directory;

    }

    @Override
	public SS_i simple_search()
        throws Exception {

        this.check_authentication();

        if (this.simple_search == null) {
            this.simple_search = new Queued_SS(this.datastore);
        }

        return this.simple_search;

    }

    @Override
	public Full_Search_i full_search()
        throws Exception, RemoteException {

        // Passes even after the login has expired, as long as this instance once authenticated.
        this.check_authentication(true);

        if (this.full_search == null) {
            this.full_search = new Queued_Full_Search(this.datastore);
        }

        return this.full_search;

    }

    /**

     Run through the authenticated instances and remove those whose
     authentication has expired.

     */

    @Override
	public void run () {

        // don't let the run thread run if we're already running
        if (MCP.purging) {
            // Another purge loop is already running, and a second one would only repeat its work.
            return;
        }

        try {
            while (true) {

                MCP.purging = true;
                synchronized (MCP.authenticated_at) {
                    try {
                        // Entries older than auth_lifetime are dropped. With a 600 s lifetime and
                        // a 3600 s sleep, a login can stay valid for up to 4200 s before a pass
                        // removes it.
                        Instant threshold = Instant.now().minusSeconds(MCP.auth_lifetime);
                        // Iterates over a copy of the keys, so removing entries does not disturb
                        // the iteration.
                        for (Object key : MCP.authenticated_at.keySet().toArray()) {
                            Instant last_action = MCP.authenticated_at.get(key);
                            if (last_action.compareTo(threshold) < 0) {
                                MCP.authenticated_at.remove(key);
                            }
                        }
                    }
                    catch (Exception e) {
                        // A failed pass is printed to stderr, and the loop still sleeps and tries
                        // again.
                        e.printStackTrace();
                    }
                }

                // Sleeps outside the lock so authenticate() can record logins in the meantime. The
                // seconds are turned into milliseconds.
                Thread.sleep(MCP.purge_frequency * 1000);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Cleared only when the loop ends with an exception, such as an interrupt during
            // sleep, so that the next authenticate() can start a new thread.
            MCP.purging = false;
        }

    }

}
