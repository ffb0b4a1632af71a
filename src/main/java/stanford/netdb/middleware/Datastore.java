/*
 * Connects NetDB clients to a datastore in one of two modes, chosen by connection_type(): direct
 * Oracle JDBC when all four database credentials are set, otherwise RMI to a server found through
 * a DNS SRV record or a fixed host and port. In direct mode, start_transaction opens and registers
 * a NetDB_Connection under a numbered name, and end_transaction or rollback_transaction commits or
 * rolls it back, then releases and deregisters it. In RMI mode, open_remote_connection resolves
 * the SRV record, picks the first compatible server, looks up its MCP object and authenticates it
 * through a Kerberos handshake, caching the result in mcp. The remote_* accessors ask that cached
 * MCP for per-entity remote objects. A static table counts open direct transactions across every
 * instance in the JVM.
 */
package stanford.netdb.middleware;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.directory.Attribute;
import javax.naming.directory.InitialDirContext;

import stanford.netdb.NetDB_Datastore;
import stanford.netdb.User;
import stanford.netdb.exceptions.Action_Not_Permitted;
import stanford.netdb.exceptions.Authentication_Required;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.util.Kerberos;
import stanford.netdb.util.Property;
import stanford.netdb.util.SRV_Record;

/**
 * The type parameter lets every setter return this cast to the subclass type, so calls chain
 * without casts; logger comes from NetDB_Logger.
 */
public class Datastore<T extends Datastore> extends NetDB_Logger {

	private static final long serialVersionUID = 1L;
	
	public static enum TYPE { DATABASE, RMI };
	/**
	 * Each value selects one MCP accessor in remote_call; there is one value per public remote_*
	 * method.
	 */
	private enum REMOTE_TYPE {
		ACCESS, ADDRESS_SPACE, ADMIN_TEAM, DEFAULT, DHCP_OPTION, DHCP_SERVICE, 
		DOMAIN, INTERFACE_TYPE, INTERFACE, IP_ADDRESS, LOCATION, LOG, MAKE, MODEL_TYPE,
		MODEL, MX_RECORD, NAME, NETWORK, NODE_TYPE, NODE, ORGANIZATION, OS, OWNER,
		PERSON, STATE, TXT_RECORD, USER, VLAN_AREA };

	/**
	 * Compared in srv_resolve against a difference of Date.getTime() values, which are
	 * milliseconds, so 45*3600 = 162000 ms: cached SRV hosts are re-resolved after about 2.7
	 * minutes.
	 */
	private long srv_age = 45*3600;
	/**
	 * Time of the last SRV resolution; null forces the next srv_resolve to query DNS.
	 */
	private Timestamp srv_lookup = null;
	private String srv_record = null;
    /**
     * The SRV name as given to the constructor, kept only for the error message srv_select throws
     * when no server can be used.
     */
    private String passed_srv = null;
    /**
     * Record chosen by the last successful srv_select; the next selection skips it.
     */
    private SRV_Record used_srv = null;
    /**
     * SRV records from the last resolution, sorted with SRV_Record's comparator; empty when no SRV
     * record is set.
     */
    private Vector<SRV_Record> srv_hosts = new Vector<SRV_Record>();
	private String service_name = null;
	private String host = null;
	private int port = 0;
	private String user_name = null;
	private String user_password = null;
	private String search_user_name = null;
	private String search_user_password = null;
	private String schema = null;
	private String keytab = null;
	private String principal = null;
	private String krb5_conf = null;
	private String directory_connection = null;
	private Session_ID session_id = null;
	private Kerberos kerberos = null;
	protected User operating_user = null;
	private MCP_i mcp = null;
	/**
	 * Transaction name to open direct connection, for this instance only; every read and write
	 * synchronizes on the table itself.
	 */
	private Hashtable<String, NetDB_Connection> active_transactions = new Hashtable<String, NetDB_Connection>();
	/**
	 * Static registry shared by all instances; keys are full_transaction_name values, values are
	 * always "", and only the key count is read, by active_transactions().
	 */
	private static Hashtable<String, String> all_transactions = new Hashtable<String, String>();
	/**
	 * Static, so transaction numbers are unique across instances rather than per Datastore.
	 */
	private static Integer transaction_counter = 0;
	/**
	 * Number given to the most recent direct transaction started on this instance.
	 */
	protected Integer transaction_id = 0;

	/**
	 * Group 1 captures the server's list of compatible versions, which probe shows in place of the
	 * full error message.
	 */
	private static final Pattern expected_probe_error = Pattern.compile("Your client \\(.+\\) is not compatible with the RMI server.  Compatible versions: (.+)");

	/**
	 * RMI datastore located by SRV record; srv_record adds the configured prefix when the name
	 * lacks a leading underscore.
	 */
	public Datastore (String passed_srv) {
        this.passed_srv = passed_srv;
        srv_record(passed_srv);
	}

	/**
	 * The krb5_conf path goes to the static Kerberos.krb5_conf, not to this instance's krb5_conf
	 * field, which stays null.
	 */
	public Datastore (String passed_srv, String krb5_conf) {
        this.passed_srv = passed_srv;
        srv_record(passed_srv);
	    Kerberos.krb5_conf(krb5_conf);
	}

	/**
	 * keytab must not be null here, because keytab(String) trims without a null check.
	 */
	public Datastore (String passed_srv, String keytab, String principal) {
        this.passed_srv = passed_srv;
        srv_record(passed_srv);
	    keytab(keytab);
	    principal(principal);
	}

	public Datastore (String passed_srv, String keytab, String principal, String krb5_conf) {
        this.passed_srv = passed_srv;
        srv_record(passed_srv);
	    keytab(keytab);
	    principal(principal);
	    Kerberos.krb5_conf(krb5_conf);
	}

	/**
	 * Direct-database datastore: when all four credentials are non-empty, connection_type()
	 * returns DATABASE.
	 */
	public Datastore (String service_name, String schema, String user_name, String user_password, String search_user_name, String search_user_password) {
	    service_name(service_name);
	    user(user_name, user_password);
	    search_user(search_user_name, search_user_password);
	    schema(schema);
	}

	/**
	 * Passes "" rather than null for keytab and principal, so keytab() does not fail and
	 * kerberos() still calls keytab("") and principal("") on a new Kerberos object.
	 */
	public Datastore (String host, int port) {
	    this (host, port, "", "", "");
	}

	public Datastore (String host, int port, String krb5_conf) {
	    this (host, port, "", "", krb5_conf);
	}

	public Datastore (String host, int port, String keytab, String principal) {
	    this (host, port, keytab, principal, "");
	}

	public Datastore (String host, int port, String keytab, String principal, String krb5_conf) {
	    host(host, port);
	    keytab(keytab);
	    principal(principal);
	    Kerberos.krb5_conf(krb5_conf);
	}
	
	/**
	 * Copies configuration and shares the same kerberos, operating_user and session_id objects.
	 * passed_srv, srv_hosts, used_srv, srv_lookup, mcp and open transactions are not copied, so
	 * the copy resolves, selects and connects on its own.
	 */
	public Datastore (Datastore copy_me) {
	    logger(copy_me.logger);
		srv_record = copy_me.srv_record;
		service_name = copy_me.service_name;
		host = copy_me.host;
		port = copy_me.port;
		schema = copy_me.schema;
		user_name = copy_me.user_name;
		user_password = copy_me.user_password;
		search_user_name = copy_me.search_user_name;
		search_user_password = copy_me.search_user_password;
		keytab = copy_me.keytab;
		principal = copy_me.principal;
		krb5_conf = copy_me.krb5_conf;
		directory_connection = copy_me.directory_connection;
		kerberos = copy_me.kerberos;
		operating_user = copy_me.operating_user;
		session_id = copy_me.session_id;
	}
	
	public String srv_record () { return srv_record; }
    /**
     * Vector.clone is shallow: callers get their own list, but it holds the same SRV_Record
     * objects.
     */
    public Vector<SRV_Record> srv_hosts () { return (Vector<SRV_Record>)srv_hosts.clone(); }
	public String service_name () { return service_name; }
	public String host () { return host; }
	public int port () { return port; }
	public String user_name () { return user_name; }
	public String user_password () { return user_password; }
	public String search_user_name () { return search_user_name; }
	public String search_user_password () { return search_user_password; }
	public String schema () { return schema; }
	public String keytab () { return keytab; }
	public String principal () { return principal; }
	public String directory_connection () { return directory_connection; }
	public User operating_user () { return operating_user; }
	/**
	 * Returns null when there is no operating user or it has no identity, instead of calling id().
	 */
	protected Long operating_user_id () throws Exception { if ((operating_user != null) && (operating_user.identity() != null)) { return operating_user.id(); } return null; }
	/**
	 * Without an operating user, the netid comes from the certified Kerberos principal.
	 */
	public String operating_user_netid () throws Exception {
		String result = "";
		if (operating_user == null) { result = read_user_netid(); } else { result = operating_user.netid(); }
		return result;
	}
	public Session_ID session_id () { return session_id; }

	/**
	 * Any one missing or empty credential selects RMI; for example, the host and port constructors
	 * never set user_name, so those datastores are always RMI.
	 */
	public TYPE connection_type () {
		if (
				((user_name == null) || user_name.equals("")) || 
				((user_password == null) || user_password.equals("")) || 
				((search_user_name == null) || search_user_name.equals("")) || 
				((search_user_password == null) || search_user_password.equals(""))
				) {
			return TYPE.RMI;
		} else {
			return TYPE.DATABASE;
		}
	}

	public String toString () { return toString(false); }
	
	/**
	 * The display name is the SRV record if set, else the service name, else host with ":port"
	 * when port is positive. With details and both an SRV record and a selected host, the name is
	 * replaced by the indented host, e.g. "    h:1099    schema: null    user: null".
	 */
	public String toString (Boolean include_details) {
		String result = "";
		
		String name;

		if ((srv_record != null) && !srv_record.equals("")) {
		    name = srv_record;
		} else if ((service_name != null) && !service_name.equals("")) {
			name = service_name;
		} else {
			name = host;
			if (port > 0) { name +=  ":" + port; }
		}
		
		if (include_details) {
			if (((srv_record != null) && !srv_record.equals("")) &&
			    ((host != null) && !host.equals(""))) {
				name = "    " + host;
				if (port > 0) { name +=  ":" + port; }
			}
			name += "    schema: " + schema + "    user: " + user_name();
		}
		
		return name;
	}

	/**
	 * Null leaves the current record. A name without a leading underscore gets the rmi.srv_prefix
	 * property (default "_rmi._tcp."), with a dot added if missing, so "netdb" becomes
	 * "_rmi._tcp.netdb".
	 */
	protected T srv_record (String srv) {
		if (srv != null) {
			String trimmed = srv.trim();
			if (!trimmed.startsWith("_")) {
				String prefix = Property.fetch_as_String("rmi.srv_prefix", "_rmi._tcp.");
				if (!prefix.endsWith(".")) { prefix += "."; }
				trimmed = prefix + trimmed;
				logger.info("SRV record was expected to start with an underscore.  '" + trimmed + "' will be used instead.");
			}
			srv_record = trimmed;
		}
		return (T)this;
	}

	protected T service_name (String name) {
		if (name != null) { service_name = name.trim(); }
		return (T)this;
	}

	protected T host (String name) {
		if (name != null) { host = name.trim(); }
		return (T)this;
	}

	protected T port (int port) {
		this.port = port;
		return (T)this;
	}

	protected T user_name (String user_name) {
		this.user_name = user_name;
		return (T)this;
	}

	protected T user_password (String user_password) {
		this.user_password = user_password;
		return (T)this;
	}

	protected T search_user_name (String search_user_name) {
		this.search_user_name = search_user_name;
		return (T)this;
	}

	protected T search_user_password (String search_user_password) {
		this.search_user_password = search_user_password;
		return (T)this;
	}

	protected T schema (String schema) {
		this.schema = schema;
		return (T)this;
	}

	protected T host (String host_name, int port_number) {
		host(host_name);
		port(port_number);
		return (T)this;
	}

	/**
	 * If the new credentials leave the datastore in RMI mode, the operating user and cached MCP
	 * are cleared, so the next remote call reconnects and re-authenticates.
	 */
	protected T user (String name, String password) {
		user_name(name);
		user_password(password);
		if (connection_type() == TYPE.RMI) { operating_user = null; mcp = null; }
		return (T)this;
	}

	protected T search_user (String name, String password) {
		search_user_name(name);
		search_user_password(password);
		if (connection_type() == TYPE.RMI) { operating_user = null; mcp = null; }
		return (T)this;
	}

	/**
	 * Allowed only in DATABASE mode; in RMI mode it throws and leaves the field unchanged.
	 */
	protected T directory_connection (String directory_connection) throws Exception, No_Datastore_Defined, Action_Not_Permitted {
		if (connection_type() == TYPE.RMI)
			throw new Action_Not_Permitted("The directory cannot be set when using an RMI connection.");
		else
			this.directory_connection = directory_connection;

		return (T)this;
	}

	/**
	 * Loads the user through a NetDB_Datastore built from this datastore and drops the cached MCP.
	 */
	public T operating_user (String netid) throws Exception, No_Datastore_Defined, Action_Not_Permitted {
		if (connection_type() == TYPE.RMI)
			throw new Action_Not_Permitted("The operating user cannot be set when using an RMI connection.");
		else {
			operating_user = User.load(new NetDB_Datastore(this), netid);
			mcp = null;
		}

		return (T)this;
	}

	/**
	 * A null user changes nothing; a partial user is reloaded by netid through the String
	 * overload, and a full user is kept as given.
	 */
	public T operating_user (User operating_user) throws Exception, No_Datastore_Defined, Action_Not_Permitted {
		if (connection_type() == TYPE.RMI)
			throw new Action_Not_Permitted("The operating user cannot be set when using an RMI connection.");
		else if (operating_user != null) {
			if (operating_user.is_partial()) {
				operating_user (operating_user.netid());
			} else {
				this.operating_user = operating_user;
				mcp = null;
			}
		}

		return (T)this;
	}

	/**
	 * Unlike principal(), keytab() has no null check, so a null name throws NullPointerException.
	 */
	public T keytab (String name) { keytab = name.trim(); return (T)this; }
	public T principal (String name) { if (name != null) { principal = name.trim(); } return (T)this; }

	/**
	 * Overloads rather than overrides Object.equals. Two datastores match when their identifying
	 * names match: SRV record, else service name, else lowercased host plus ":" and port. So
	 * "H:1521" and "h:1521" match, but a datastore named by SRV never matches one named by host.
	 */
	public Boolean equals (Datastore other) {

		String mine   = "";
		String theirs = "";

		// get this one's name...
		if ((this.srv_record != null) && !this.srv_record.equals("")) {	
			mine = this.srv_record;
		} else if ((this.service_name != null) && !this.service_name.equals("")) {	
			mine = this.service_name;
		} else if (this.host != null) {
			mine = this.host.toLowerCase() + ":" + this.port ;
		}

		if (other != null) {
			// get that one's name...
			if ((other.srv_record != null) && !other.srv_record.equals("")) {	
				theirs = other.srv_record;
			} else if ((other.service_name != null) && !other.service_name.equals("")) {	
				theirs = other.service_name;
			} else if (other.host != null) {
				theirs = other.host.toLowerCase() + ":" + other.port;
			}
		}

		// A datastore with no SRV record, service name or host yields "", so it equals another
		// unnamed datastore and also a null argument.
		return mine.equals(theirs) ? true : false;
	}

	public void session_id (Session_ID session_id) {
		this.session_id = session_id;
	}
	
	/**
	 * After Integer.MAX_VALUE is handed out, the increment wraps to a negative value, and the next
	 * call resets the counter to 0 before use.
	 */
	public synchronized Integer next_transaction_id () {
		if (transaction_counter < 0) { transaction_counter = 0; }
		Integer result = transaction_counter;
		transaction_counter++;
		return result;
	}
	
	/**
	 * Prefixes the service name, or "host:port" when there is none, so keys in the static table
	 * stay distinct across datastores: "update-3" on host h, port 1521 becomes "h:1521 update-3".
	 */
	private String full_transaction_name (String name) {
		String service_name = this.service_name;
		if ((service_name == null) || service_name.equals("")) {
			service_name = host + ":" + port;
		}
		return service_name + " " + name;
	}
	
	private String logged_session_id (NetDB_Connection connection) {
		return (connection.logged_session_id());
	}

	protected String start_transaction (String name)  throws Exception {
		return start_transaction(name, false);
	}

	/**
	 * In RMI mode this only opens or checks the remote connection and returns "". In direct mode
	 * it numbers the name ("update" with id 7 becomes "update-7"), opens a connection and
	 * registers it, using search credentials when search is true. Pass the returned name to
	 * end_transaction or rollback_transaction.
	 */
	protected String start_transaction (String name, Boolean search)  throws Exception {
		String transaction_name = "";
		
		if (connection_type() == TYPE.RMI) {
			if (Property.fetch_as_Boolean("rmi.debug_transactions", "false")) { System.out.println("Starting transaction '" + name + "'"); }
			open_remote_connection();
		} else {
			NetDB_Connection connection = null;

			transaction_id = next_transaction_id();
			transaction_name = name + "-" + transaction_id;
			
			if (Property.fetch_as_Boolean("rmi.debug_transactions", "false")) { System.out.println("Starting transaction '" + transaction_name + "'"); }
			
			// An existing connection under the same name is reused rather than opened again, and
			// it is not registered a second time.
			synchronized (active_transactions) { connection = active_transactions.get(transaction_name); }

			if (connection == null) {
				connection = open_direct_connection(transaction_name, search);
				
				synchronized (active_transactions) {
					active_transactions.put(transaction_name, connection);
					all_transactions.put(full_transaction_name(transaction_name), "");
				}
			}
			
			// A reused connection keeps the transaction id it already carries.
			if (connection.transaction_id() == null) { connection.transaction_id(transaction_id); }
		}
		
		return transaction_name;
	}

	/**
	 * In direct mode, commits, clears the connection's transaction id, then releases and
	 * deregisters it; an unknown name commits nothing. In RMI mode close_remote_connection does
	 * nothing, so the cached MCP stays for later calls.
	 */
	protected void end_transaction (String name) throws Exception, SQLException {
		if (Property.fetch_as_Boolean("rmi.debug_transactions", "false")) { System.out.println("Ending transaction '" + name + "'"); }

		if (connection_type() == TYPE.RMI) {
			if (mcp != null) { close_remote_connection(); }
		} else {
			NetDB_Connection connection = null;
			synchronized (active_transactions) { connection = active_transactions.get(name); }
			if (connection != null) { connection.commit(logger()); connection.transaction_id(null); }
			close_direct_connection(name);
		}
	}

	/**
	 * Same flow as end_transaction but rolls back; a connection is still released and deregistered
	 * after a rollback.
	 */
	protected void rollback_transaction (String name) throws Exception, SQLException {
		if (Property.fetch_as_Boolean("rmi.debug_transactions", "false")) { System.out.println("Rolling back transaction '" + name + "'"); }
		if (connection_type() == TYPE.RMI) {
			if (mcp != null) { close_remote_connection(); }
		} else {
			NetDB_Connection connection = null;
			synchronized (active_transactions) { connection = active_transactions.get(name); }
			if (connection != null) { connection.rollback(logger()); connection.transaction_id(null); }
			close_direct_connection(name);
		}
	}

	protected NetDB_Connection open_direct_connection (String name) throws Exception, ClassNotFoundException, InstantiationException, IllegalAccessException { return open_direct_connection(name, false); }

	/**
	 * Checked first: while database.offline is true, no connection is opened and the exception
	 * carries database.offline_reason. Only the database.type value "oracle" (the default) is
	 * supported.
	 */
	protected NetDB_Connection open_direct_connection (String name, Boolean search) throws Exception, ClassNotFoundException, InstantiationException, IllegalAccessException {

		if (Property.fetch_as_Boolean("database.offline", "false")) {
			String reason = Property.fetch_as_String("database.offline_reason");
			if ((reason == null) || reason.equals("")) { reason = "No reason specified."; }
			throw new Exception("Database is currently offline: " + reason);
		}

		String type = Property.fetch_as_String("database.type", "oracle");
		if ("oracle".equals(type)) {
			return open_direct_oracle_connection(name, search);
		} else {
			throw new Exception("Unknown database type '" + type + "'.");
		}
	}

	/**
	 * Returns the registered connection for this name only when its search flag matches. Otherwise
	 * it builds a new one and does not register it; start_transaction does that.
	 */
	private NetDB_Connection open_direct_oracle_connection (String name, Boolean search) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		
		NetDB_Connection connection = null;
		synchronized (active_transactions) { connection = active_transactions.get(name); }
		if ((connection != null) && (connection.is_search_connection() == search)) { return connection; }

		// Loads and instantiates the Oracle driver class by reflection, so the driver is needed
		// only at run time.
		Class.forName("oracle.jdbc.driver.OracleDriver").getDeclaredConstructor().newInstance();
		String user = user_name();
		String password = user_password();
		// The search connection logs in with the search user's credentials instead of the normal
		// user's.
		if (search) {
			user = search_user_name();
			password = search_user_password();
		}
		Properties properties = new Properties();
		properties.put("user", user);
		properties.put("password", password);
		
		String tns_admin = search_for_tnsnames();
		if ((tns_admin != null) && !tns_admin.equals("")) {
			// Sets a JVM-wide system property, so it affects every Oracle connection in the
			// process, not just this one.
			System.setProperty("oracle.net.tns_admin", tns_admin);
		}
		
		// The service name goes straight into the thin-driver URL: service "NETDB" gives
		// "jdbc:oracle:thin:@NETDB".
		String url = String.format("jdbc:oracle:thin:@%s", service_name());

		connection = new NetDB_Connection(url, properties);
		// db_schema is invoked on the class, not on this connection.
		NetDB_Connection.db_schema(schema);
		connection.session_id(session_id);
		connection.is_search_connection(search);
		return connection;
	}

	/**
	 * Does nothing for an unregistered name; otherwise releases the connection, then removes it
	 * from both tables.
	 */
	protected void close_direct_connection (String name) throws SQLException {
		NetDB_Connection connection = null;
		synchronized (active_transactions) { connection = active_transactions.get(name);}
		if (connection != null) {
			connection.release();
			synchronized (active_transactions) {
				active_transactions.remove(name);
				all_transactions.remove(full_transaction_name(name));
			}
		}
	}

	/**
	 * Created once and reused. keytab and principal are applied only at creation and only when
	 * both are non-null, so later changes to those fields do not reach an existing Kerberos
	 * object.
	 */
	private Kerberos kerberos (String keytab_name, String principal_name) throws Exception {
	    if (kerberos == null) {
	        kerberos = new Kerberos();
	        if ((keytab_name != null) && (principal_name != null)) {
	            kerberos.keytab(keytab_name).principal(principal_name);
	        }
	    }
	    return kerberos;
	}
	
	/**
	 * Certifies with the keytab and principal, then strips the "/root" instance from the certified
	 * principal.
	 */
	protected String read_user_netid () throws Exception {
	    Kerberos kerberos = kerberos(keytab, principal);
	    kerberos.certify();
	    // Strip the "/root" instance from the certified principal.
	    String principal = Kerberos.clean_principal(kerberos.certified_principal(), "/root", null);
	    return (principal);
	}
	
	/**
	 * Handshake.initiate takes the MCP from naming_lookup and returns the MCP used from then on.
	 */
	protected MCP_i remote_authenticate (MCP_i mcp_i) throws Exception {
		return Handshake.initiate(kerberos(keytab, principal), mcp_i, logger());
	}
	
	/**
	 * Counts open direct transactions of all Datastore instances in this JVM, since
	 * all_transactions is static.
	 */
	static public Integer active_transactions () {
		return all_transactions.keySet().size();
	}

	public String probe () throws Exception { return probe(false); }

	/**
	 * Builds a table of every SRV server with its protocol version or failure reason. With print
	 * true, the header is printed at once and each row as it is produced; the full table is also
	 * returned.
	 */
	public String probe (Boolean print) throws Exception {
	    String result = "";
	    
	    int priority_width = 8, host_width = 0, rule_width = 32;
	    
	    srv_resolve();
	    
	    Vector<String> detail_lines = new Vector<String>();
	    
	    Boolean default_only = false;
	    // Without SRV hosts, the configured host and port are probed as one record with zero
	    // priority and weight, and the priority column is left out.
	    if (srv_hosts.size() == 0) {
	        default_only = true;
	        srv_hosts.add(new SRV_Record(0, 0, port, host));
	    }
        for (SRV_Record srv_record : srv_hosts) {
            String host_line = srv_record.host() + ":" + srv_record.port();
            if (host_line.length() > host_width) { host_width = host_line.length(); }
        }

	    // widen to a bit more than that.
	    host_width += 2;

	    // The host column is as wide as the longest "host:port" plus 2: "db1:1099" is 8
	    // characters, so the column is 10.
	    String format = "  ";
	    if (!default_only) { format += "%" + priority_width + "s  "; }
	    format += "%" + host_width + "s  ";
	    
	    String line_header = "  ", priority = "priority", host = "server:port", version = "version/status";
	    
	    if (!default_only) {
	    	line_header = String.format(format, priority, host);
	    } else {
	    	line_header = String.format(format, host);
	    }
	    result += line_header + version + "\n";
	    
	    line_header = "  ";
	    if (!default_only) {
		    for (int i = 0; i < priority_width; i++) { line_header += "-"; }
		    line_header += "  ";
	    }
	    for (int i = 0; i < host_width; i++) { line_header += "-"; }
	    result += line_header + "  ";
	    for (int i = 0; i < rule_width; i++) { result += "-"; }
	    result += "\n";
	    
	    if (print) { System.out.print(result); }
	    
	    for (SRV_Record record : srv_hosts) {
	        String line = "";
	        if (!default_only) {
	            line = String.format(format, record.priority(), record.host() + ":" + record.port());
	        } else {
	        	line = String.format(format, record.host() + ":" + record.port());
	        }
	        
	        MCP_i mcp = null;
	        try {
	            // Each server is checked through naming_lookup, so an unreachable host fails after
	            // the retry timeouts.
	            mcp = naming_lookup(record.host(), record.port());
	            if (mcp != null) {
	            	line += mcp.server_protocol();
	            } else {
	            	line += "MCP was null.  Server is up, and the port is open, but not responding as expected.";
	            }
	        } catch (Exception error) {
	            // Known failures become short reasons; any other message is shown as it stands.
	            String reason = error.getMessage();
	            if (reason.contains("Connection refused")) {
	            	reason = "Connection refused.";
	            } else if (reason.contains("method not supported by remote object")) {
	                try {
	                	if (mcp != null) {
	                		// Asks the server to check a client version it should reject; the
	                		// thrown message is expected to list compatible versions, which
	                		// expected_probe_error extracts. If nothing is thrown, the original
	                		// message remains.
	                		mcp.check_client_protocol("incompatible client version");
	                	} else {
	                		reason = "Unable to determine server version (server is incompatible)";
	                	}
	                } catch (Exception version_error) {
	                    reason = version_error.getMessage();
	                    Matcher match = expected_probe_error.matcher(reason);
	                    if (match.matches() && (match.groupCount() > 0)) {
	                        reason = match.group(1);
	                    }
	                }
	            }
	            line += reason;
	        }
	        
	        if (print) { System.out.println(line); }
	        
	        detail_lines.add(line);
	    }
	    
	    // Removes the default record added above, so later srv_select calls do not see it.
	    if (default_only) { srv_hosts = new Vector<SRV_Record>(); }
	    
	    for (String line : detail_lines) { result += line + "\n"; }
	    
	    return result;
	}
	
	/**
	 * No SRV record means no lookup, which leaves srv_hosts as it was.
	 */
	protected void srv_resolve () throws Exception {
	    String srv = srv_record;
	    if ((srv == null) || (srv.equals(""))) { return; }

	    Date now = new Date();
	    long now_epoch = now.getTime();
	    
	    // Resolves again only when there has been no lookup yet or the cached result is older than
	    // srv_age.
	    if ((srv_lookup == null) || ((now_epoch - srv_lookup.getTime()) > srv_age))
	    {	        
	        srv_hosts = new Vector<SRV_Record>();
	    		    
	        // Queries DNS through the JNDI DNS provider for the SRV attribute of the record name.
	        Attribute values = new InitialDirContext().getAttributes("dns:/" + srv, new String[]{"SRV"}).get("SRV");
	         
	        int i = 0;
	        while (i < values.size()) { srv_hosts.add(new SRV_Record((String)values.get(i++))); }
	        
	        // Sorting with SRV_Record's comparator sets the order in which srv_select tries
	        // servers.
	        Collections.sort(srv_hosts, new SRV_Record());
	        
	        srv_lookup = new Timestamp(now_epoch);
	    }
	}
	
	/**
	 * Walks srv_hosts in sorted order and keeps the first server that answers and accepts this
	 * client's version, setting host and port from it. The record chosen last time is skipped.
	 * Each failure is logged and collected for the final error.
	 */
	protected void srv_select () throws Exception {
        String used_string = "";
        if (used_srv != null) { used_string = used_srv.toString(); }
	
	    String errors = "";
	    for (SRV_Record record : srv_hosts) {
	        // Try this host if we haven't already tried it.
	        if (!record.toString().equals(used_string)) { 
	            try {
	                MCP_i mcp = naming_lookup(record.host(), record.port());
	                // A null MCP moves on to the next record without adding an error line.
	                if (mcp == null) { continue; }
	                // Check rmi compatibility.
	                mcp.check_client_version(Handshake.client_version());
	                host(record.host()); port(record.port());
	                used_srv = record;
	                break;
	            } catch (Exception error) {
                	String host = record.host();
                	// A trailing dot on a DNS host name is dropped for the error message only.
                	if (host.endsWith(".")) { host = host.substring(0, host.length() - 1); }
	                String error_line = "  " + host + ":" + record.port() + " reported error:\n    " + error.getMessage() + "\n";
	                errors += error_line;
	                logger.warning(error_line);
	            }
	        }
	    }
	    
        // Throws only when host and port were never set; a host kept from an earlier selection
        // satisfies this even if every record failed here.
        if ((host == null) && (port == 0)) {
	        throw new Exception("Could not connect to NetDB service " + passed_srv + ".\n  " + errors.trim());
        }
	}
	
	private MCP_i naming_lookup () throws Exception { return naming_lookup(host(), port()); }
	
	/**
	 * First tests that a TCP connection to host:port can be made, then fetches "MCP" from that RMI
	 * registry and returns its spawn() result. With the defaults (3 tries, 500 ms), attempts wait
	 * 500, 1000 and 2000 ms, at most 3.5 seconds in all.
	 */
	private MCP_i naming_lookup (String host, Integer port) throws Exception {
		if (host == null) { host = ""; }
		MCP_i returned_mcp = null;
		
		// Check for connectivity.
		InetSocketAddress addr = new InetSocketAddress(host, port);
		int timeoutMs;
		   
		// Try up to max_tries times, doubling the timeout after each failed attempt.
		// A non-positive timeout skips the reachability check.
		int reach_tries = 0;
		boolean connected = false;
		int max_tries = Property.fetch_as_int("rmi.server.discovery.max_tries", "3");
		timeoutMs = Property.fetch_as_int("rmi.server.discovery.timeout", "500");
		// A non-positive try count still makes one attempt.
		if (max_tries <= 0) { max_tries = 1; }
		if (timeoutMs <= 0) { connected = true; }

		while (!connected && (reach_tries < max_tries)) {
			Socket sock = new Socket();
			try {
			   sock.connect(addr, timeoutMs);
			   connected = true;
			} catch (IOException e) {
			   Exception_Formatter.log_ignored_exception(e);
			} finally {
			   // The probe socket is closed whether or not the connect succeeded; close errors are
			   // only logged.
			   try {sock.close();} catch (IOException e) { Exception_Formatter.log_ignored_exception(e); }
			}
			reach_tries++;
			timeoutMs += timeoutMs;
		}
		
		if (connected) {
		    Registry registry = LocateRegistry.getRegistry(host, port);
		    if (registry != null) { returned_mcp = (MCP_i)registry.lookup("MCP"); returned_mcp = returned_mcp.spawn(); }
		} else { 
			throw new Exception("Host not reachable.");
		}

		return returned_mcp;
	}

	/**
	 * Without a cached MCP, runs the full chain: resolve SRV, select a server, look up its MCP,
	 * then authenticate. With one, it checks reachability, server version and authentication, and
	 * on any failure drops the MCP and reconnects once through the first branch, whose errors
	 * propagate.
	 */
	protected Remote open_remote_connection () throws Exception, NotBoundException, MalformedURLException, RemoteException {
		if (mcp == null) {
		    srv_resolve();
		    srv_select();
			mcp = naming_lookup();
			mcp = remote_authenticate(mcp);
		} else {
			try {
				// Result discarded: this is a liveness check, and the cached authenticated MCP is
				// kept.
				naming_lookup();
				mcp.server_version();
				mcp.check_authentication();
			} catch (Exception error) {
				mcp = null; open_remote_connection();
			}
		}
		
		return mcp;
	}

	/**
	 * end_transaction and rollback_transaction call this in RMI mode, so the MCP stays cached
	 * between transactions.
	 */
	protected void close_remote_connection () {
		// Intentionally a no-op.
	}

	/**
	 * Errors from the rollback are logged and ignored; the cached MCP is always dropped, forcing a
	 * full reconnect next time.
	 */
	protected void terminate_remote_connection (String transaction_id) {
		try { rollback_transaction(transaction_id); } catch (Exception e) { Exception_Formatter.log_ignored_exception(e); }
		mcp = null;
	}
	
	/**
	 * Lets callers reject a null datastore with No_Datastore_Defined instead of a
	 * NullPointerException later.
	 */
	public static void defined_or_die (Datastore datastore) throws No_Datastore_Defined {
		if (datastore == null) {
			throw new No_Datastore_Defined("No NetDB datastore defined.");
		}
	}

	/**
	 * Each accessor opens or checks the RMI connection and returns one entity's remote object,
	 * cast to its interface.
	 */
	public Access_i       remote_access ()       throws Exception { return (Access_i)remote(REMOTE_TYPE.ACCESS); }
	public Address_Space_i remote_address_space() throws Exception { return (Address_Space_i)remote(REMOTE_TYPE.ADDRESS_SPACE); }
	public AdminTeam_i    remote_admin_team ()   throws Exception { return (AdminTeam_i)remote(REMOTE_TYPE.ADMIN_TEAM); }
	public Default_i      remote_default ()      throws Exception { return (Default_i)remote(REMOTE_TYPE.DEFAULT); }
	public DHCPoption_i   remote_dhcp_option ()  throws Exception { return (DHCPoption_i)remote(REMOTE_TYPE.DHCP_OPTION); }
	public DHCPservice_i  remote_dhcp_service () throws Exception { return (DHCPservice_i)remote(REMOTE_TYPE.DHCP_SERVICE); }
	public Domain_i       remote_domain ()       throws Exception { return (Domain_i)remote(REMOTE_TYPE.DOMAIN); }
	public IPaddress_i    remote_ip_address ()   throws Exception { return (IPaddress_i)remote(REMOTE_TYPE.IP_ADDRESS); }
	public Interface_i    remote_interface ()    throws Exception { return (Interface_i)remote(REMOTE_TYPE.INTERFACE); }
	public InterfaceType_i remote_interface_type() throws Exception { return (InterfaceType_i)remote(REMOTE_TYPE.INTERFACE_TYPE); }
	public Location_i     remote_location ()     throws Exception { return (Location_i)remote(REMOTE_TYPE.LOCATION); }
	public Log_i          remote_log ()          throws Exception { return (Log_i)remote(REMOTE_TYPE.LOG); }
	public MXrecord_i     remote_mx_record ()    throws Exception { return (MXrecord_i)remote(REMOTE_TYPE.MX_RECORD); }
	public Make_i         remote_make ()         throws Exception { return (Make_i)remote(REMOTE_TYPE.MAKE); }
	public Model_i        remote_model ()        throws Exception { return (Model_i)remote(REMOTE_TYPE.MODEL); }
	public ModelType_i    remote_model_type()    throws Exception { return (ModelType_i)remote(REMOTE_TYPE.MODEL_TYPE); }
	public Name_i         remote_name ()         throws Exception { return (Name_i)remote(REMOTE_TYPE.NAME); }
	public Network_i      remote_network ()      throws Exception { return (Network_i)remote(REMOTE_TYPE.NETWORK); }
	public Node_i         remote_node ()         throws Exception { return (Node_i)remote(REMOTE_TYPE.NODE); }
	public NodeType_i     remote_node_type()     throws Exception { return (NodeType_i)remote(REMOTE_TYPE.NODE_TYPE); }
	public OS_i           remote_os ()           throws Exception { return (OS_i)remote(REMOTE_TYPE.OS); }
	public Organization_i remote_organization () throws Exception { return (Organization_i)remote(REMOTE_TYPE.ORGANIZATION); }
	public Owner_i        remote_owner ()        throws Exception { return (Owner_i)remote(REMOTE_TYPE.OWNER); }
	public Person_i       remote_person ()       throws Exception { return (Person_i)remote(REMOTE_TYPE.PERSON); }
	public State_i        remote_state ()        throws Exception { return (State_i)remote(REMOTE_TYPE.STATE); }
	public TXT_Record_i   remote_txt_record ()   throws Exception { return (TXT_Record_i)remote(REMOTE_TYPE.TXT_RECORD); }
	public User_i         remote_user ()         throws Exception { return (User_i)remote(REMOTE_TYPE.USER); }
	public VLANarea_i     remote_vlan_area()     throws Exception { return (VLANarea_i)remote(REMOTE_TYPE.VLAN_AREA); }

	/**
	 * On Authentication_Required, drops the MCP, reconnects with a fresh handshake and retries
	 * exactly once; a second failure propagates.
	 */
	private Remote remote (REMOTE_TYPE req_type) throws Exception {
		open_remote_connection();
		Remote remote = null;
		try { remote = remote_call(req_type); } catch (Authentication_Required error) { terminate_remote_connection(""); open_remote_connection(); remote = remote_call(req_type); }
		return remote;
	}

	/**
	 * Expects mcp to be set by open_remote_connection; each REMOTE_TYPE maps to one MCP accessor.
	 */
	private Remote remote_call (REMOTE_TYPE req_type) throws Exception {
		switch (req_type) {
			case ACCESS : return mcp.access();
			case ADDRESS_SPACE : return mcp.ip_address_space();
			case ADMIN_TEAM : return mcp.admin_team();
			case DEFAULT : return mcp.global_default();
			case DHCP_OPTION : return mcp.dhcp_option();
			case DHCP_SERVICE : return mcp.dhcp_service();
			case DOMAIN : return mcp.domain();
			case INTERFACE : return mcp.iface();
			case INTERFACE_TYPE : return mcp.interface_type();
			case IP_ADDRESS : return mcp.ip_address();
			case LOCATION : return mcp.location();
			case LOG : return mcp.log();
			case MAKE : return mcp.make();
			case MODEL : return mcp.model();
			case MODEL_TYPE : return mcp.model_type();
			case MX_RECORD : return mcp.mx_record();
			case NAME : return mcp.name();
			case NETWORK : return mcp.network();
			case NODE : return mcp.node();
			case NODE_TYPE : return mcp.node_type();
			case ORGANIZATION : return mcp.organization();
			case OS : return mcp.os();
			case OWNER : return mcp.owner();
			case PERSON : return mcp.person();
			case STATE : return mcp.state();
			case TXT_RECORD : return mcp.txt_record();
			case USER : return mcp.user();
			case VLAN_AREA : return mcp.vlan_area();
			// Every REMOTE_TYPE value has a case above, so this branch only logs, and the method
			// returns null.
			default : logger.severe("Unknown type '" + req_type + "' when trying to make a remote call.");
		}
		return null;
	}

	/**
	 * Builds a DATABASE datastore from the given credentials and calls verify() on a normal and a
	 * search connection, so either set of credentials can fail with an exception.
	 */
	public static void verify (
			String service_name,
			String schema,
			String user_name,
			String user_password, 
			String search_user_name,
			String search_user_password, 
			Logger logger
	) throws Exception {
		String test_transaction_name = "test_transaction", search_transaction_name = "search_transaction";
		Datastore datastore = new Datastore(
			service_name, 
			schema, 
			user_name, 
			user_password, 
			search_user_name, 
			search_user_password
		);

		logger.info("Verifying normal database connection information.");
		datastore.open_direct_connection(test_transaction_name).verify();
		logger.info("Verifying search database connection information.");
		datastore.open_direct_connection(search_transaction_name, true).verify();
		datastore.close_direct_connection(test_transaction_name);
		datastore.close_direct_connection(search_transaction_name);
	}
	
	/**
	 * Returns a directory only when oracle.net.tns_admin is unset. It checks the config and
	 * config.1 to config.9 property directories in that order, then /etc/. When the property is
	 * already set or nothing is found, it returns "" and the caller leaves the system property
	 * alone.
	 */
	private String search_for_tnsnames () {

		String tns_admin = Property.fetch_as_String("oracle.net.tns_admin");
		if ((tns_admin == null) || tns_admin.equals("")) {
			// tnsnames.ora is not configured.  So we look around....
			String[] config_keys = new String[] {"config","config.1","config.2","config.3","config.4","config.5","config.6","config.7","config.8","config.9"};

			for (String key : config_keys) {
				String directory = Property.fetch_as_String(key);
				if (contains_tnsnames(directory)) {
					logger.info("tnsnames.ora found in '" + directory + "'.");
					return directory;
				}
			}
			// last option is to look in /etc.
			if (contains_tnsnames("/etc/")) {
				logger.info("tnsnames.ora found in '/etc'.");
				return "/etc/";
			} else {
				logger.warning("tnsnames.ora was not found in any of the config directories.  This is likely to cause connection failures.");
			}
		}
		return "";
	}

	/**
	 * Null or empty directories count as not containing the file, so unset config properties are
	 * skipped.
	 */
	private Boolean contains_tnsnames (String directory) {
		if ((directory != null) && !directory.equals("")) {
			if ((new File(directory + "/tnsnames.ora")).exists()) { 
				return true; 
			}
		}
		return false;
	}
	
}
