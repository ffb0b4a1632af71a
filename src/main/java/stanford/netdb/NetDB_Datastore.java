/*
 * Wraps a Datastore connection for the NetDB record classes. Every constructor lets the parent
 * Datastore handle the host and login arguments, then calls init(), which logs the operating user
 * in only on RMI connections. Each accessor builds its per-record helper on first call with this
 * datastore and caches it in a field. directory() and backup_directory() wrap the optional
 * Directory objects given at construction. The parent's transaction and remote-connection methods
 * are re-declared so classes in this package can call them.
 */
package stanford.netdb;

import java.rmi.Remote;
import java.sql.SQLException;

import stanford.netdb.directory.Directory;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.NetDB_Access;
import stanford.netdb.middleware.NetDB_AdminTeam;
import stanford.netdb.middleware.NetDB_DHCPoption;
import stanford.netdb.middleware.NetDB_DHCPservice;
import stanford.netdb.middleware.NetDB_Default;
import stanford.netdb.middleware.NetDB_Directory;
import stanford.netdb.middleware.NetDB_Domain;
import stanford.netdb.middleware.NetDB_IPaddress;
import stanford.netdb.middleware.NetDB_IPaddressSpace;
import stanford.netdb.middleware.NetDB_Interface;
import stanford.netdb.middleware.NetDB_InterfaceType;
import stanford.netdb.middleware.NetDB_Location;
import stanford.netdb.middleware.NetDB_Log;
import stanford.netdb.middleware.NetDB_MXrecord;
import stanford.netdb.middleware.NetDB_Make;
import stanford.netdb.middleware.NetDB_Model;
import stanford.netdb.middleware.NetDB_ModelType;
import stanford.netdb.middleware.NetDB_Name;
import stanford.netdb.middleware.NetDB_Network;
import stanford.netdb.middleware.NetDB_Node;
import stanford.netdb.middleware.NetDB_NodeType;
import stanford.netdb.middleware.NetDB_OS;
import stanford.netdb.middleware.NetDB_Organization;
import stanford.netdb.middleware.NetDB_Owner;
import stanford.netdb.middleware.NetDB_Person;
import stanford.netdb.middleware.NetDB_SS;
import stanford.netdb.middleware.NetDB_State;
import stanford.netdb.middleware.NetDB_TXTrecord;
import stanford.netdb.middleware.NetDB_TXTvalue;
import stanford.netdb.middleware.NetDB_User;
import stanford.netdb.middleware.NetDB_VLANarea;

public class NetDB_Datastore 
			extends Datastore<NetDB_Datastore> {
	
	private static final long serialVersionUID=1;
	
	/**
	 * Directory handed in by the seven- and eight-argument constructors and wrapped by
	 * directory(). It is transient, so it is not written when this object is serialized, and a
	 * deserialized copy holds null here.
	 */
	private transient Directory directory=null;
	/**
	 * Optional second directory, set only by the eight-argument constructor and wrapped by
	 * backup_directory().
	 */
	private transient Directory backup_directory=null;
	/**
	 * True only when the eight-argument constructor received a non-null backup directory; every
	 * other constructor leaves it false. Being transient, it comes back as null rather than false
	 * after deserialization.
	 */
	private transient Boolean has_backup_directory=false;
	
	/**
	 * Helper objects for each kind of record. All are null until their accessor below first builds
	 * one, and from then on the same instance is returned for the life of this datastore.
	 */
	private NetDB_Access		access				= null;
    private NetDB_AdminTeam		admin_team			= null;
    private NetDB_Default		global_default		= null;
    private NetDB_DHCPoption	dhcp_option			= null;
    private NetDB_DHCPservice	dhcp_service		= null;
    private NetDB_Domain		domain				= null;
    private NetDB_IPaddress		ip_address			= null;
    private NetDB_IPaddressSpace address_space		= null;
    private NetDB_Interface		iface				= null;
    private NetDB_InterfaceType	iface_type			= null;
    private NetDB_Location		location			= null;
    private NetDB_Log			log					= null;
    private NetDB_MXrecord		mx					= null;
    private NetDB_Make			make				= null;
    private NetDB_Model			model				= null;
    private NetDB_ModelType		model_type			= null;
    private NetDB_Name			name				= null;
    private NetDB_Network		network				= null;
    private NetDB_Node			node				= null;
    private NetDB_NodeType		node_type			= null;
    private NetDB_OS			os					= null;
    private NetDB_Organization	organization		= null;
    private NetDB_Owner			owner				= null;
    private NetDB_Person		person				= null;
    private NetDB_State			state				= null;
    private NetDB_TXTrecord		txt_record			= null;
    private NetDB_TXTvalue		txt_value			= null;
    private NetDB_User			user				= null;
    private NetDB_VLANarea		vlan_area			= null;
    /**
     * dir and backup_dir cache the NetDB_Directory wrappers around directory and backup_directory
     * respectively.
     */
    private NetDB_Directory		dir					= null;
    private NetDB_Directory		backup_dir			= null;
    private NetDB_SS			simple_search		= null;
	
	/**
	 * Every constructor first runs the matching parent constructor and then init(), so an RMI
	 * login happens during construction and any exception it throws reaches the caller.
	 */
	public NetDB_Datastore(String host) throws Exception {
		super(host); init();
	}
	
	public NetDB_Datastore(String host, String database) throws Exception {
		super(host, database); init();
	}

	public NetDB_Datastore(String host, String database, String user) throws Exception {
		super(host, database, user); init();
	}
	
	public NetDB_Datastore(String host, String database, String user, String password) throws Exception {
		super(host, database, user, password); init();
	}
	
	public NetDB_Datastore(
				String host, String database, String user, String password, String driver, String port,
				Directory directory) throws Exception {
		// init() runs before the directory is stored, so the RMI login in init() happens while
		// directory is still null.
		super(host, database, user, password, driver, port); init(); 
		this.directory = directory;
	}

	public NetDB_Datastore(
				String host, String database, String user, String password, String driver, String port,
				Directory directory, Directory backup_directory) throws Exception {
		super(host, database, user, password, driver, port); init(); 
		this.directory = directory;
		this.backup_directory = backup_directory;
		// Passing a null backup leaves has_backup_directory false, and backup_directory() then
		// returns null.
		if (this.backup_directory != null) this.has_backup_directory = true;
	}
	
	public NetDB_Datastore(String host, int port) throws Exception {
		// Uses the host/port/user form of the parent constructor with an empty user string.
		super(host,port,""); init();
	}
	
	public NetDB_Datastore(String host, int port, String user) throws Exception {
		super(host,port,user); init();
	}
	
	public NetDB_Datastore(String host, int port, String database, String user) throws Exception {
		super(host,port,database, user); init();
	}
	
	public NetDB_Datastore(String host, int port, String database, String user, String password) throws Exception {
		super(host,port,database, user, password); init();
	}
	
	/**
	 * Builds from an existing Datastore through the parent's Datastore-taking constructor, then
	 * runs init() like the others.
	 */
	public NetDB_Datastore(Datastore datastore) throws Exception {
		super(datastore); init();
	}
	
	/**
	 * Only RMI connections log in here: User.login receives this datastore, and its result becomes
	 * the inherited operating_user. Other connection types leave operating_user untouched.
	 */
	private void init() throws Exception {
		if (connection_type() == Datastore.TYPE.RMI) {
			operating_user = User.login(this);
		}
	}
	
	// Make parent's protected methods visible
	protected String start_transaction(String pre_log, Boolean autocommit) throws Exception { 
		// Overriding these in the stanford.netdb package keeps them protected, but it also makes
		// them callable from other classes in this package. The parent's protected access in its
		// own package would not allow that.
		return super.start_transaction(pre_log, autocommit); 
	}
	
	protected String start_transaction(String pre_log) throws Exception { 
		return super.start_transaction(pre_log); 
	}
	
	protected void end_transaction(String post_log) throws Exception, SQLException {
		super.end_transaction(post_log);
	}
	
	protected void rollback_transaction(String post_log) throws Exception, SQLException {
		super.rollback_transaction(post_log);
	}
	
	protected Remote open_remote_connection() throws Exception {
		return super.open_remote_connection();
	}
	
	protected void close_remote_connection() {
		super.close_remote_connection();
	}
	
	//
	// The following methods are used by objects that need to have
	// one of the sub-objects available.
	
	public Boolean is_remote() {
		// Reports true only for the RMI connection type; every other type gives false.
		if (connection_type() == Datastore.TYPE.RMI) return true;
		return false;
	}
	
	/**
	 * Pattern shared by the accessors below: the first call builds the helper with this datastore,
	 * and later calls return the cached one.
	 */
	protected NetDB_Access access() {
		if (access == null) {
			access = new NetDB_Access(this);
		}
		return access;
	}
	
	protected NetDB_AdminTeam admin_team() {
		if (admin_team == null) {
			admin_team = new NetDB_AdminTeam(this);
		}
		return admin_team;
	}
	
	protected NetDB_Default global_default() {
		if (global_default == null) {
			global_default = new NetDB_Default(this);
		}
		return global_default;
	}
	
	protected NetDB_DHCPoption dhcp_option() {
		if (dhcp_option == null) {
			dhcp_option = new NetDB_DHCPoption(this);
		}
		return dhcp_option;
	}
	
	protected NetDB_DHCPservice dhcp_service() {
		if (dhcp_service == null) {
			dhcp_service = new NetDB_DHCPservice(this);
		}
		return dhcp_service;
	}
	
	protected NetDB_Domain domain() {
		if (domain == null) {
			domain = new NetDB_Domain(this);
		}
		return domain;
	}
	
	protected NetDB_IPaddress ip_address() {
		if (ip_address == null) {
			ip_address = new NetDB_IPaddress(this);
		}
		return ip_address;
	}
	
	protected NetDB_IPaddressSpace address_space() {
		if (address_space == null) {
			address_space = new NetDB_IPaddressSpace(this);
		}
		return address_space;
	}
	
	protected NetDB_Interface iface() {
		if (iface == null) {
			iface = new NetDB_Interface(this);
		}
		return iface;
	}
	
	protected NetDB_InterfaceType interface_type() {
		if (iface_type == null) {
			iface_type = new NetDB_InterfaceType(this);
		}
		return iface_type;
	}
	
	protected NetDB_Location location() {
		if (location == null) {
			location = new NetDB_Location(this);
		}
		return location;
	}
	
	protected NetDB_Log log() {
		if (log == null) {
			log = new NetDB_Log(this);
		}
		return log;
	}
	
	protected NetDB_MXrecord mx() {
		if (mx == null) {
			mx = new NetDB_MXrecord(this);
		}
		return mx;
	}
	
	protected NetDB_Make make() {
		if (make == null) {
			make = new NetDB_Make(this);
		}
		return make;
	}
	
	protected NetDB_Model model() {
		if (model == null) {
			model = new NetDB_Model(this);
		}
		return model;
	}
	
	protected NetDB_ModelType model_type() {
		if (model_type == null) {
			model_type = new NetDB_ModelType(this);
		}
		return model_type;
	}
	
	protected NetDB_Name name() {
		if (name == null) {
			name = new NetDB_Name(this);
		}
		return name;
	}
	
	protected NetDB_Network network() {
		if (network == null) {
			network = new NetDB_Network(this);
		}
		return network;
	}
	
	protected NetDB_Node node() {
		if (node == null) {
			node = new NetDB_Node(this);
		}
		return node;
	}
	
	protected NetDB_NodeType node_type() {
		if (node_type == null) {
			node_type = new NetDB_NodeType(this);
		}
		return node_type;
	}
	
	protected NetDB_OS os() {
		if (os == null) {
			os = new NetDB_OS(this);
		}
		return os;
	}
	
	protected NetDB_Organization organization() {
		if (organization == null) {
			organization = new NetDB_Organization(this);
		}
		return organization;
	}
	
	protected NetDB_Owner owner() {
		if (owner == null) {
			owner = new NetDB_Owner(this);
		}
		return owner;
	}
	
	protected NetDB_Person person() {
		if (person == null) {
			person = new NetDB_Person(this);
		}
		return person;
	}
	
	protected NetDB_State state() {
		if (state == null) {
			state = new NetDB_State(this);
		}
		return state;
	}
	
	protected NetDB_TXTrecord txt_record() {
		if (txt_record == null) {
			txt_record = new NetDB_TXTrecord(this);
		}
		return txt_record;
	}
	
	protected NetDB_TXTvalue txt_value() {
		if (txt_value == null) {
			txt_value = new NetDB_TXTvalue(this);
		}
		return txt_value;
	}
	
	protected NetDB_User user() {
		if (user == null) {
			user = new NetDB_User(this);
		}
		return user;
	}
	
	protected NetDB_VLANarea vlan_area() {
		if (vlan_area == null) {
			vlan_area = new NetDB_VLANarea(this);
		}
		return vlan_area;
	}
	
	protected NetDB_Directory directory() {
		if (dir == null) {
			// Built even when no Directory was given; in that case the wrapper receives null.
			dir = new NetDB_Directory(this, directory);
		}
		return dir;
	}

	protected Boolean has_backup_directory() {
		return has_backup_directory;
	}
	
	protected NetDB_Directory backup_directory() {
		// Unlike directory(), nothing is built when no backup was supplied, so callers get null.
		// has_backup_directory() reports the same case.
		if (backup_dir == null && backup_directory != null) {
			backup_dir = new NetDB_Directory(this, backup_directory);
		}
		return backup_dir;
	}
	
	protected NetDB_SS simple_search() {
		if (simple_search == null) {
			simple_search = new NetDB_SS(this);
		}
		return simple_search;
	}
	
	protected String cache_name(String table) {
		// Appends this object's toString() to the table name. For example, table "node" gives
		// "node" followed by that string, so the key varies with whatever toString() returns for
		// this datastore.
		return table + this.toString();
	}
	
}
