package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;
import stanford.netdb.util.Date_Formatter;

/**
 * An object representation of a <code>User</code> record in the database.
 * 
 * A <code>User</code> may have the following attributes:
 * <table><tr><th>Attribute
 * Name</th><th>Single Value/Multiple Value</th></tr>
 * <tr><td><code>identity</code></td><td>Single Value</td></tr>
 * <tr><td><code>department(s)</code></td><td>Multi Value</td></tr>
 * <tr><td><code>active flag</code></td><td>Single Value</td></tr>
 * <tr><td><code>default domain</code></td><td>Single Value</td></tr>
 * <tr><td><code>groups</code></td><td>Multi Value</td></tr>
 * <tr><td><code>default group</code></td><td>Single Value</td></tr>
 * <tr><td><code>all groups flag</code></td><td>Single Value</td></tr>
 * <tr><td><code>privilege(s)</code></td><td>Multi Value</td></tr>
 * <tr><td><code>all records flag</code></td><td>Single Value</td></tr>
 * <tr><td><code>starting address</code></td><td>Single Value</td></tr>
 * <tr><td><code>comment</code></td><td>Single Value</td></tr>
 * <tr><td><code>oauth id</code></td><td>Single Value</td></tr>
 * <tr><td><code>last login</code></td><td>Single Value (Read only)</td></tr>
 * </table>
 * 
 */

public final class User extends Lockable<User> {

	// Properties
	public static String	template_name			= "templates/toString/user.tmpl";
	public static String	json_template_name		= "templates/JSON/user.tmpl";

	/**
	 * Keys of the Hashtable form used by extract() and json_to_picker(). extract() also reads
	 * several of these as literals ("active?", "all_groups?", "all_objects?", "records",
	 * "default_domain"), so renaming one means changing both.
	 */
	protected static final String	PICKER_DEFAULT_DOMAIN	= "default_domain";
	protected static final String	PICKER_DEFAULT_GROUP	= "default_group";
	protected static final String	PICKER_DEFAULT_ADDR_SPACE= "default_addr_space";
	protected static final String	PICKER_STARTING_ADDRESS = "starting_address";
	protected static final String	PICKER_ACTIVE			= "active?";
	protected static final String	PICKER_ALL_GROUPS		= "all_groups?";
	protected static final String	PICKER_ALL_RECORDS		= "all_objects?";
	protected static final String	PICKER_COMMENT			= "comment";
	protected static final String	PICKER_LAST_LOGIN		= "last_login";
	protected static final String	PICKER_OAUTHID			= "oauthid";
	protected static final String	PICKER_PRIVILEGES		= "records";
	protected static final String	PICKER_DEPARTMENTS		= "departments";
	protected static final String	PICKER_GROUPS			= "groups";

	/**
	 * Keys of the JSON form. json_to_picker() spells "active flag", "last login", "privileges" and
	 * "departments" as literals, so those must stay equal to the constants.
	 */
	public static final String		JSON_DEFAULT_DOMAIN		= "default domain";
	public static final String		JSON_DEFAULT_GROUP		= "default group";
	public static final String		JSON_STARTING_ADDRESS	= "starting address";
	public static final String		JSON_ACTIVE				= "active flag";
	public static final String		JSON_ALL_GROUPS			= "all groups flag";
	public static final String		JSON_ALL_RECORDS		= "all records flag";
	public static final String		JSON_COMMENT			= "comment";
	public static final String		JSON_LAST_LOGIN			= "last login";
	public static final String		JSON_DEPARTMENTS		= "departments";
	public static final String		JSON_PRIVILEGES			= "privileges";
	public static final String		JSON_OAUTHID			= "oauth id";

	private static final long	serialVersionUID		= 1L;

	/**
	 * Every field here is either null, a real value, or the shared NetDB.unset_* placeholder set
	 * by initialize_member_data(). Placeholders are checked by reference, except comment, which is
	 * checked with equals.
	 */
	private Long				id						= null;
	private Person				person					= null;
	private Domain				default_domain			= null;
	private Group				default_group			= null;
	private IPaddress			starting_address		= null;
	private Boolean				active					= null;
	private Boolean				all_groups				= null;
	private Boolean				all_records				= null;
	private String				comment					= null;
	private Timestamp			last_login				= null;
	private String				oauthid					= null;

	private Multi_Value_Attribute<Privilege>	privileges	= null;
	private Multi_Value_Attribute<Department>	departments = null;

	/**
	 * Creates a new blank <code>User</code> object, which can be passed back
	 * into NetDB using the <code>commit</code> method.
	 */
	public User() {
		init();
	}

	/**
	 * Create a new <code>User</code> object with basic information.
	 * <p>
	 * The all groups and all records flags are left unset.
	 * 
	 * @param person
	 *            the Person who is the identity of this <code>User</code>
	 * @param active
	 *            the new active flag for this <code>User</code>
	 * @param domain
	 *            the new default domain for this <code>User</code>
	 */
	public User(Person person, Boolean active, Domain domain) {
		// all_groups and all_records here are this object's own fields, still null during
		// construction. init therefore skips both flags, which matches the javadoc.
		init(person, domain, active, all_groups, all_records);
	}

	/**
	 * Create a new <code>User</code> object with basic information.
	 * 
	 * @param person
	 *            the Person who is the identity of this <code>User</code>
	 * @param active
	 *            the new active flag for this <code>User</code>
	 * @param domain
	 *            the new default domain for this <code>User</code>
	 * @param group
	 *            the new default group for this <code>User</code>
	 * @param starting_address
	 *            the default address offered to the <code>User</code> when
	 *            creating <code>Host</code> objects
	 * @param all_groups
	 *            toggle this <code>User</code>'s membership in all
	 *            <code>Group</code>s
	 * @param all_records
	 *            toggle this <code>User</code>'s access to all records
	 * @param comment
	 *            the <code>comment</code> for this <code>User</code>
	 */
	public User(Person person, Boolean active, Domain domain, Group group,
		IPaddress starting_address, Boolean all_groups, Boolean all_records,
		String comment) {
		init(person, domain, group, starting_address, active, all_groups,
			all_records, comment);
	}

	/**
	 * Creates a new blank <code>User</code> object, which can be passed back
	 * into NetDB using the <code>commit</code> method.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> that this object will interact
	 *            with
	 */
	public User(NetDB_Datastore datastore) {
		super(datastore);
		init();
	}

	/**
	 * Create a new <code>User</code> object with basic information.
	 * <p>
	 * The all groups and all records flags are left unset.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> that this object will interact
	 *            with
	 * @param person
	 *            the Person who is the identity of this <code>User</code>
	 * @param active
	 *            the new active flag for this <code>User</code>
	 * @param domain
	 *            the new default domain for this <code>User</code>
	 */
	public User(NetDB_Datastore datastore, Person person, Boolean active,
		Domain domain) {
		super(datastore);
		// Same as above: the still-null fields are passed, so both flags stay unset.
		init(person, domain, active, all_groups, all_records);
	}

	/**
	 * Create a new <code>User</code> object with basic information.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> that this object will interact
	 *            with
	 * @param person
	 *            the Person who is the identity of this <code>User</code>
	 * @param active
	 *            the new active flag for this <code>User</code>
	 * @param domain
	 *            the new default domain for this <code>User</code>
	 * @param group
	 *            the new default group for this <code>User</code>
	 * @param starting_address
	 *            the default address offered to the <code>User</code> when
	 *            creating <code>Host</code> objects
	 * @param all_groups
	 *            toggle this <code>User</code>'s membership in all
	 *            <code>Group</code>s
	 * @param all_records
	 *            toggle this <code>User</code>'s access to all records
	 * @param comment
	 *            the <code>comment</code> for this <code>User</code>
	 */
	public User(NetDB_Datastore datastore, Person person, Boolean active,
		Domain domain, Group group, IPaddress starting_address,
		Boolean all_groups, Boolean all_records, String comment) {
		super(datastore);
		init(person, domain, group, starting_address, active, all_groups,
			all_records, comment);
	}

	/**
	 * Create a new <code>User</code> object for the given record ID and load
	 * its <code>Person</code> identity.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to perform the underlying
	 *            operations
	 * @param id
	 *            the record ID of the <code>User</code> to create
	 * @throws Exception
	 *             if the <code>Person</code> record for the <code>User</code>
	 *             could not be initialized
	 * @throws Insufficient_Information
	 *             if the <code>Person</code> identity for this object could
	 *             not be determined
	 * @throws Record_Not_Found
	 *             if the referenced record cannot be found in the database
	 * @throws No_Datastore_Defined
	 *             if missing <code>datastore</code> on a method that
	 *             requires one
	 */
	protected User(NetDB_Datastore datastore, long id) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		// Loads the person with the same id, because a user and its person share one record id.
		// Any load failure propagates out of the constructor.
		super(datastore);
		this.id = id;
		this.person = new Person(datastore);
		this.person.id(id);
		this.person.load_object("", "");
		flag_as_system_created();
	}

	/**
	 * Create a new <code>User</code> object that refers to the provided
	 * NetID and does not retrieve any additional data.
	 * <p>
	 * The <code>User</code> record will be lazy-loaded upon access using the
	 * <code>complete();</code> method.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to perform the underlying
	 *            operations
	 * @param id
	 *            the record ID of the <code>User</code> to create
	 * @param netid
	 *            the NetID of the <code>User</code> to create
	 */
	protected User(NetDB_Datastore datastore, Long id, String netid) {
		super(datastore);
		// A null or negative id is ignored and the id stays null, so it is resolved later from the
		// NetID.
		if (id != null && id >= 0) {
			this.id = id;
		}
		Person person = new Person(datastore);
		person.netid(netid);
		// The person is only a stub holding the NetID. It is flagged system-created like the user
		// so neither one is treated as a new record.
		person.flag_as_system_created();
		identity(person);
		flag_as_system_created();
	}

	private void init() {
		init(null, null, null, null, null, null, null, null);
	}

	private void init(Person person, Domain domain, Boolean active,
		Boolean all_groups, Boolean all_records) {
		init(person, domain, null, null, active, all_groups, all_records, null);
	}

	private void init(Person person, Domain domain, Group group,
		IPaddress starting_address, Boolean active, Boolean all_groups,
		Boolean all_records, String comment) {
		// Only non-null arguments are applied. Passing null leaves that field unset rather than
		// setting it to null.
		if (person != null) {
			this.identity(person);
		}
		if (domain != null) {
			this.default_domain(domain);
		}
		if (group != null) {
			this.default_group(group);
		}
		if (starting_address != null) {
			this.starting_address(starting_address);
		}
		if (active != null) {
			this.active(active);
		}
		if (all_groups != null) {
			this.all_groups(all_groups);
		}
		if (all_records != null) {
			this.all_records(all_records);
		}
		if (comment != null) {
			this.comment(comment);
		}
	}

	/**
	 * Returns the record ID of the <code>User</code> record
	 * <p>
	 * Lazy assigns (completes) the ID of <code>User</code>.
	 * 
	 * @return the record ID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to confirm or assign the ID
	 *             during completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Long id() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		// When the id is missing, it is first resolved from the handle (NetID) and only then is
		// the rest completed.
		if (complete_required(this.id, NetDB.unset_long, "User.id")) {
			verify_or_die();
			this.complete();
		}
		return this.id;
	}

	/**
	 * Returns the <code>identity</code> of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the <code>identity</code> (a
	 * <code>Person</code>) of the <code>User</code>.
	 * 
	 * @return the <code>identity</code> of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Person identity() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.person, NetDB.unset_person, "User.identity");
		return this.person;
	}

	/**
	 * Returns the name of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the name of the <code>User</code>. The name
	 * is actually stored in the <code>person</code> record, which is lazy
	 * assigned.
	 * 
	 * @return the name of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String name() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.person, NetDB.unset_person, "User.name");
		return this.person.name();
	}

	/**
	 * Returns the NetID of the <code>User</code>.
	 * <p>
	 * Same as <code>User.netid()</code>.
	 * 
	 * @return the NetID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String netID() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		return this.netid();
	}

	/**
	 * Returns the NetID of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the NetID of the <code>User</code>. The NetID
	 * is actually stored in the <code>person</code> record, which is lazy
	 * assigned.
	 * 
	 * @return the NetID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String netid() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.person, NetDB.unset_person, "User.netid");
		return this.person.netid();
	}

	/**
	 * Returns the OAuth ID of the <code>User</code>.
	 * <p>
	 * Same as <code>User.oauthid()</code>.
	 * 
	 * @return the OAuth ID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String oauthID() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		return this.oauthid();
	}

	/**
	 * Returns the OAuth ID of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the OAuth ID of the <code>User</code>.
	 * 
	 * @return the OAuth ID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String oauthid() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.oauthid, NetDB.unset_string, "User.oauthid");
		return this.oauthid;
	}

	/**
	 * Returns the NetID of the <code>User</code> who corresponds to the
	 * provided OAuthID.
	 * <p>
	 * Same as <code>User.netid(String)</code>.
	 * 
	 * @param oauthid
	 *            the OAuth ID of the <code>User</code>
	 * @return the NetID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String netID(String oauthid) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return User.netid(oauthid);
	}

	/**
	 * Returns the NetID of the <code>User</code> who corresponds to the
	 * provided OAuthID.
	 * <p>
	 * This requires the default <code>datastore</code> to be defined.
	 * 
	 * @param oauthid
	 *            the OAuth ID of the <code>User</code>
	 * @return the NetID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public static String netid(String oauthid) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return netid(NetDB.default_datastore(), oauthid);
	}

	/**
	 * Returns the NetID of the <code>User</code> who corresponds to the
	 * provided OAuthID.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> used to perform the lookup
	 * @param oauthid
	 *            the OAuth ID of the <code>User</code>
	 * @return the NetID of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public static String netid(NetDB_Datastore datastore, String oauthid)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		String netid = null;
		// Over RMI the remote connection is closed in finally on every path. Remote errors are
		// rethrown with a cleaned message and the original as cause.
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				netid = datastore.remote_user().netid_from_oauthid(oauthid);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(
					e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			netid = _netid_from_oauthid(datastore, oauthid);
		}
		return netid;
	}

	/**
	 * Returns the default domain of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the default domain.
	 * 
	 * @return the default domain of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Domain default_domain() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.default_domain, NetDB.unset_domain,
			"User.default_domain");
		return this.default_domain;
	}

	/**
	 * Returns the default group of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the default group.
	 * 
	 * @return the default group of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Group default_group() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.default_group, NetDB.unset_group,
			"User.default_group");
		return this.default_group;
	}

	/**
	 * Returns the default starting address of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the default starting address. If this value
	 * is set, it is the default start address offered to the user when
	 * creating a new <code>Host</code> in applications.
	 * 
	 * @return the default starting address of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public IPaddress starting_address() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.starting_address, NetDB.unset_address,
			"User.starting_address");
		return this.starting_address;
	}

	/**
	 * Returns the active flag of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the active flag.
	 * 
	 * @return the active flag of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Boolean active() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.active, NetDB.unset_boolean, "User.active");
		return this.active;
	}

	/**
	 * Returns the all groups flag of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the all groups flag.
	 * 
	 * @return the all groups flag of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Boolean all_groups() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.all_groups, NetDB.unset_boolean,
			"User.all_groups");
		return this.all_groups;
	}

	/**
	 * Returns the all records flag of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the all records flag.
	 * 
	 * @return the all records flag of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Boolean all_records() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.all_records, NetDB.unset_boolean,
			"User.all_records");
		return this.all_records;
	}

	/**
	 * Returns the comment of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the comment.
	 * 
	 * @return the comment of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public String comment() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.comment, NetDB.unset_string, "User.comment");
		return this.comment;
	}

	/**
	 * Returns the last login date of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the last login date.
	 * 
	 * @return the last login date of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Timestamp last_login() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		internal_complete(this.last_login, NetDB.unset_timestamp,
			"User.last_login");
		return this.last_login;
	}

	/**
	 * Returns the privileges of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the privileges. An empty collection is
	 * returned if none are set.
	 * 
	 * @return the privileges of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Collection<Privilege> privileges() throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		internal_complete(this.privileges, NetDB.unset_mva_privilege,
			"User.privileges");
		// Never returns null. An unset attribute yields the values of a new, empty attribute, so
		// changes to the returned collection do not touch this user.
		if (this.privileges == null || this.privileges == NetDB.unset_mva_privilege) {
			return new Multi_Value_Attribute<Privilege>().all_values();
		} else {
			return this.privileges.all_values();
		}
	}

	/**
	 * Returns the departments of the <code>User</code>.
	 * <p>
	 * Lazy assigns (completes) the departments. An empty collection is
	 * returned if none are set.
	 * 
	 * @return the departments of the <code>User</code>
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 * @throws No_Datastore_Defined
	 *             if no <code>datastore</code> has been assigned
	 * @throws Insufficient_Information
	 *             if none of the fields required to reference the record
	 *             were defined
	 */
	public Collection<Department> departments() throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		internal_complete(this.departments, NetDB.unset_mva_department,
			"User.departments");
		if (this.departments == null
			|| this.departments == NetDB.unset_mva_department) {
			return new Multi_Value_Attribute<Department>().all_values();
		} else {
			return this.departments.all_values();
		}
	}

	/**
	 * Returns a handle for this object.
	 * <p>
	 * Lazy assigns (completes) the <code>identity</code> of the
	 * <code>User</code>.
	 * 
	 * @return the handle for this object
	 * @throws Exception
	 *             if no record exists to assign the field during
	 *             completion
	 */
	@Override
	public String handle() throws Exception {
		// When only the id is known, the NetID is fetched and a person stub is built so that
		// netid() below can answer without a full load. This needs autocomplete() and a datastore.
		if (this.person == null && this.id != NetDB.unset_long && autocomplete()) {
			NetDB_Datastore.defined_or_die(this.datastore);
			String netid = null;
			if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
				try {
					netid = this.datastore.remote_user().handle(this.id);
				} catch (Exception e) {
					throw new Exception(
						Exception_Formatter.clean_remote_exception(e, logger(),
							"database"), e);
				} finally {
					this.datastore.close_remote_connection();
				}
			} else {
				netid = _handle(this.datastore, this.id);
			}
			// The stub carries both id and NetID and is flagged system-created.
			this.person = new Person(this.datastore);
			this.person.id(this.id);
			this.person.netid(netid);
			this.person.flag_as_system_created();
		}
		return this.netid();
	}

	/**
	 * Returns a new empty <code>User</code> object.
	 * 
	 * @return a new <code>User</code> object
	 * @throws Exception
	 */
	@Override
	public User new_instance() throws Exception {
		return new User();
	}

	/**
	 * Sets the ID of the <code>User</code>
	 * 
	 * @param id
	 *            the record ID of the <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	@Override
	protected User id(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * Sets the <code>identity</code> of the <code>User</code>.
	 * 
	 * @param person
	 *            the <code>identity</code> (a <code>Person</code>) of the
	 *            <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User identity(Person person) {
		this.person = person;
		return this;
	}

	/**
	 * Sets the default domain of the <code>User</code>.
	 * 
	 * @param default_domain
	 *            the default domain of the <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User default_domain(Domain default_domain) {
		this.default_domain = default_domain;
		return this;
	}

	/**
	 * Sets the default group of the <code>User</code>.
	 * 
	 * @param default_group
	 *            the default group of the <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User default_group(Group default_group) {
		this.default_group = default_group;
		return this;
	}

	/**
	 * Set the default start address for applications when a new
	 * <code>Interface</code> for this <code>User</code> is created.
	 * 
	 * @param starting_address
	 *            the <code>starting_address</code> for this
	 *            <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User starting_address(IPaddress starting_address) {
		this.starting_address = starting_address;
		return this;
	}

	/**
	 * Set the active flag for the <code>User</code>.
	 * 
	 * @param active
	 *            the <code>active</code> flag for this <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User active(Boolean active) {
		this.active = active;
		return this;
	}

	/**
	 * Set the last login time of the <code>User</code>.
	 * 
	 * @param last_login
	 *            the <code>last_login</code> time of this <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	protected User last_login(Timestamp last_login) {
		this.last_login = last_login;
		return this;
	}

	/**
	 * Set the all_groups flag for the <code>User</code>.
	 * 
	 * @param all_groups
	 *            the <code>all_groups</code> flag of this <code>User</code>
	 *            toggles the <code>User</code>'s membership in all
	 *            <code>Group</code>s.
	 * @return <code>this</code> for method chaining
	 */
	public User all_groups(Boolean all_groups) {
		this.all_groups = all_groups;
		return this;
	}

	/**
	 * Set the all_records flag for the <code>User</code>.
	 * 
	 * @param all_records
	 *            the <code>all_records</code> flag of this
	 *            <code>User</code> toggles the <code>User</code>'s access
	 *            to all records
	 * @return <code>this</code> for method chaining
	 */
	public User all_records(Boolean all_records) {
		this.all_records = all_records;
		return this;
	}

	/**
	 * Set the comment for the <code>User</code>.
	 * 
	 * @param comment
	 *            the <code>comment</code> for this <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User comment(String comment) {
		this.comment = comment;
		return this;
	}

	/**
	 * Set the oauthid for the <code>User</code>.
	 * <p>
	 * Same as <code>User.oauthid(String)</code>.
	 * 
	 * @param oauthid
	 *            the <code>oauthid</code> for this <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User oauthID(String oauthid) {
		return this.oauthid(oauthid);
	}

	/**
	 * Set the oauthid for the <code>User</code>.
	 * 
	 * @param oauthid
	 *            the <code>oauthid</code> for this <code>User</code>
	 * @return <code>this</code> for method chaining
	 */
	public User oauthid(String oauthid) {
		this.oauthid = oauthid;
		return this;
	}

	/**
	 * Grants the provided <code>privilege</code> to the <code>User</code>.
	 * 
	 * @param privilege
	 *            the <code>Privilege</code> to grant
	 * @return <code>this</code> for method chaining
	 */
	public User grant_privilege(Privilege privilege) {
		// The unset placeholder is shared by every User through a static field. It is swapped for
		// a new attribute before adding, so a grant never writes into it.
		if (this.privileges == null || this.privileges == NetDB.unset_mva_privilege) {
			this.privileges = new Multi_Value_Attribute<Privilege>();
		}
		this.privileges.add(privilege);
		return this;
	}

	/**
	 * Grants the provided <code>privileges</code> to the
	 * <code>User</code>.
	 * 
	 * @param privileges
	 *            the <code>Privileges</code> to grant
	 * @return <code>this</code> for method chaining
	 */
	public User grant_privileges(Collection<Privilege> privileges) {
		// A null collection throws NullPointerException. Duplicate handling is left to
		// Multi_Value_Attribute.add.
		for (Privilege privilege : privileges) {
			this.grant_privilege(privilege);
		}
		return this;
	}

	/**
	 * Revoke the provided <code>privilege</code> from the
	 * <code>User</code>.
	 * 
	 * @param privilege
	 *            the <code>Privilege</code> to revoke
	 * @return <code>this</code> for method chaining
	 */
	public User revoke_privilege(Privilege privilege) {
		if (this.privileges != null) {
			this.privileges.remove(privilege, true);
		}
		return this;
	}

	/**
	 * Revokes the provided <code>privileges</code> from the
	 * <code>User</code>.
	 * 
	 * @param privileges
	 *            the <code>Privileges</code> to revoke
	 * @return <code>this</code> for method chaining
	 */
	public User revoke_privileges(Collection<Privilege> privileges) {
		for (Privilege privilege : privileges) {
			this.revoke_privilege(privilege);
		}
		return this;
	}

	/**
	 * Add an additional department to the <code>User</code>.
	 * 
	 * @param department
	 *            the <code>department</code> to add
	 * @return <code>this</code>, for method chaining
	 */
	public User add_department(Department department) {
		if (this.departments == null
			|| this.departments == NetDB.unset_mva_department) {
			this.departments = new Multi_Value_Attribute<Department>();
		}
		this.departments.add(department);
		return this;
	}

	/**
	 * Add the <code>departments</code> to the <code>User</code>.
	 * 
	 * @param departments
	 *            the <code>Departments</code> to add
	 * @return <code>this</code> for method chaining
	 */
	public User add_departments(Collection<Department> departments) {
		for (Department department : departments) {
			this.add_department(department);
		}
		return this;
	}

	/**
	 * Removes a specified <code>department</code> from the
	 * <code>User</code>.
	 * 
	 * @param department
	 *            the <code>department</code> to remove
	 * @return <code>this</code>
	 */
	public User remove_department(Department department) {
		if (this.departments != null) {
			this.departments.remove(department, true);
		}
		return this;
	}

	/**
	 * Removes the <code>departments</code> from the <code>User</code>
	 * 
	 * @param departments
	 *            the <code>Department</code>(s) to remove
	 * @return <code>this</code> for method chaining
	 */
	public User remove_departments(Collection<Department> departments) {
		for (Department department : departments) {
			this.remove_department(department);
		}
		return this;
	}

	/**
	 * Binds the object to the specified datastore.
	 * 
	 * @param datastore
	 *            the <code>datastore</code> to bind the object to
	 * @return <code>this</code> for method chaining
	 * @throws No_Datastore_Defined 
	 */
	@Override
	public User bind(NetDB_Datastore datastore) throws No_Datastore_Defined {
		// Binding and unbinding reach the privileges and departments as well, so their lazy loads
		// use the same datastore.
		super.bind(datastore);
		bind_children(this.privileges, datastore);
		bind_children(this.departments, datastore);
		return this;
	}

	/**
	 * Removes the attached datastore from this object
	 * 
	 * @return <code>this</code> for method chaining
	 */
	@Override
	public User unbind() {
		super.unbind();
		unbind_children(this.privileges);
		unbind_children(this.departments);
		return this;
	}

	/**
	 * Returns the object to a state that it can be inserted into a different
	 * datastore (clears the datastore, the record ID, and propagates to all
	 * owned objects).
	 * 
	 * @return <code>this</code> for method chaining
	 */
	@Override
	public User unlink() {
		super.unlink();
		unlink_children(this.privileges);
		unlink_children(this.departments);
		// Clearing the id means the next commit cannot refer to the old record by id.
		this.id = null;
		return this;
	}

	/**
	 * Copies the fields of the given <code>User</code> into this object and
	 * propagates the update to the privileges and departments.
	 * 
	 * @param datastore
	 * @param lockable 
	 * @throws Exception
	 */
	@Override
	protected void perform_deep_update(NetDB_Datastore datastore, NetDB lockable)
		throws Exception {
		super.perform_deep_update(datastore, lockable);
		// Objects of any other type leave the User fields untouched after the superclass step.
		if (lockable instanceof User) {
			User other = (User)lockable;
			// Plain reference assignment. Person, domain, group and address objects end up shared
			// with other, not copied.
			this.id = other.id;
			this.person = other.person;
			this.default_group = other.default_group;
			this.default_domain = other.default_domain;
			this.starting_address = other.starting_address;
			this.active = other.active;
			this.all_groups = other.all_groups;
			this.all_records = other.all_records;
			this.comment = other.comment;
			this.last_login = other.last_login;
			// Skipped while the attribute is still the unset placeholder. Otherwise each local
			// record is updated against all of other's entries.
			if (this.privileges != NetDB.unset_mva_privilege) {
				for (NetDB record : this.privileges()) {
					record.deep_update(datastore, other.privileges());
				}
			}
			if (this.departments != NetDB.unset_mva_department) {
				for (NetDB record : this.departments()) {
					record.deep_update(datastore, other.departments());
				}
			}
		}
	}

	/**
	 * Joins the flat forms with single spaces, so there are always seven separators. Null objects
	 * become empty strings, but null flags print as "null". For example, person "a", active true,
	 * the other two flags null and nothing else set gives "a" followed by four spaces, then "true
	 * null null ".
	 */
	@Override
	public String single_value_attributes() {
		String person_flat = "";
		String domain_flat = "";
		String group_flat = "";
		String start_addr = "";

		if (this.person != null) {
			person_flat = this.person.single_value_attributes();
		}
		if (this.default_domain != null) {
			domain_flat = this.default_domain.single_value_attributes();
		}
		if (this.default_group != null) {
			group_flat = this.default_group.single_value_attributes();
		}
		if (this.starting_address != null) {
			start_addr = this.starting_address.toString();
		}

		String comment_str = "";
		if (this.comment != null) {
			comment_str = this.comment;
		}

		return person_flat + " " + domain_flat + " " + group_flat + " "
			+ start_addr + " " + this.active + " " + this.all_groups + " "
			+ this.all_records + " " + comment_str;
	}

	/**
	 * Fills every null field with its shared unset placeholder. The lazy getters can then tell
	 * "not loaded yet" apart from a value.
	 */
	@Override
	protected void initialize_member_data() {
		super.initialize_member_data();

		if (this.id == null) {
			this.id = NetDB.unset_long;
		}
		if (this.person == null) {
			this.person = NetDB.unset_person;
		}
		if (this.default_domain == null) {
			this.default_domain = NetDB.unset_domain;
		}
		if (this.default_group == null) {
			this.default_group = NetDB.unset_group;
		}
		if (this.starting_address == null) {
			this.starting_address = NetDB.unset_address;
		}
		if (this.active == null) {
			this.active = NetDB.unset_boolean;
		}
		if (this.all_groups == null) {
			this.all_groups = NetDB.unset_boolean;
		}
		if (this.all_records == null) {
			this.all_records = NetDB.unset_boolean;
		}
		if (this.comment == null) {
			this.comment = NetDB.unset_string;
		}
		if (this.last_login == null) {
			this.last_login = NetDB.unset_timestamp;
		}
		if (this.privileges == null) {
			this.privileges = NetDB.unset_mva_privilege;
		}
		if (this.departments == null) {
			this.departments = NetDB.unset_mva_department;
		}

	}

	/**
	 * Once a field is marked defined, its placeholder is cleared to null so the placeholder is
	 * never read as a real value.
	 */
	@Override
	protected void flag_field_as_defined(Field field) {
		super.flag_field_as_defined(field);

		// Handle object fields
		if (field == Field.IDENTITY) {
			if (this.person == NetDB.unset_person) {
				this.person = null;
			}
		} else if (field == Field.DEFAULT_DOMAIN) {
			if (this.default_domain == NetDB.unset_domain) {
				this.default_domain = null;
			}
		} else if (field == Field.DEFAULT_GROUP) {
			if (this.default_group == NetDB.unset_group) {
				this.default_group = null;
			}
		} else if (field == Field.STARTING_ADDRESS) {
			if (this.starting_address == NetDB.unset_address) {
				this.starting_address = null;
			}
		} else if (field == Field.ACTIVE) {
			if (this.active == NetDB.unset_boolean) {
				this.active = null;
			}
		} else if (field == Field.ALL_GROUPS) {
			if (this.all_groups == NetDB.unset_boolean) {
				this.all_groups = null;
			}
		} else if (field == Field.ALL_RECORDS) {
			if (this.all_records == NetDB.unset_boolean) {
				this.all_records = null;
			}
		} else if (field == Field.COMMENT) {
			// Compared with equals, not by reference, so any comment string equal to the
			// placeholder also counts as unset.
			if (NetDB.unset_string.equals(this.comment)) {
				this.comment = null;
			}
		} else if (field == Field.LAST_LOGIN) {
			if (this.last_login == NetDB.unset_timestamp) {
				this.last_login = null;
			}
		} else if (field == Field.PRIVILEGE) {
			if (this.privileges == NetDB.unset_mva_privilege) {
				this.privileges = null;
			}
		} else if (field == Field.DEPARTMENT) {
			if (this.departments == NetDB.unset_mva_department) {
				this.departments = null;
			}
		}
	}

	/**
	 * Resets every field still holding its unset placeholder value to
	 * <code>null</code>.
	 */
	@Override
	protected void clear_default_member_data() {
		// The reverse of initialize_member_data(). Only fields still holding their placeholder are
		// reset, and real values stay.
		super.clear_default_member_data();

		// Handle object fields
		if (this.id == NetDB.unset_long) {
			this.id = null;
		}
		if (this.person == NetDB.unset_person) {
			this.person = null;
		}
		if (this.default_domain == NetDB.unset_domain) {
			this.default_domain = null;
		}
		if (this.default_group == NetDB.unset_group) {
			this.default_group = null;
		}
		if (this.starting_address == NetDB.unset_address) {
			this.starting_address = null;
		}
		if (this.active == NetDB.unset_boolean) {
			this.active = null;
		}
		if (this.all_groups == NetDB.unset_boolean) {
			this.all_groups = null;
		}
		if (this.all_records == NetDB.unset_boolean) {
			this.all_records = null;
		}
		if (NetDB.unset_string.equals(this.comment)) {
			this.comment = null;
		}
		if (this.last_login == NetDB.unset_timestamp) {
			this.last_login = null;
		}
		if (this.privileges == NetDB.unset_mva_privilege) {
			this.privileges = null;
		}
		if (this.departments == NetDB.unset_mva_department) {
			this.departments = null;
		}

	}

	/**
	 * Returns a <code>String</code> representation of the object in the
	 * specified format.
	 * 
	 * @param format
	 *            the <code>FORMAT</code> the string will be generated as
	 * @param verbose
	 *            whether the image should be verbose
	 * @return a <code>String</code> representation of this <code>User</code>
	 * @throws Exception
	 *             if visitor initialization fails
	 */
	@Override
	public String toString(FORMAT format, Boolean verbose) throws Exception {
		return Lockable.toString(format, template_name, "user", this, verbose);

	}

	/**
	 * Returns a <code>String</code> JSON representation of the object.
	 * 
	 * @param verbose
	 *            <code>Boolean</code> value that controls field selection
	 * @param with_defaults
	 *            set values to their default
	 * @return a <code>String</code> JSON representation of this object
	 * @throws Exception
	 *             if visitor initialization fails
	 */
	@Override
	public String toJSON(Boolean verbose, Boolean with_defaults)
		throws Exception {
		return Lockable.toJSON(json_template_name, "user", this, verbose,
			with_defaults);
	}

	/**
	 * Converts the JSON form into the same Hashtable layout that extract() reads. Each handled
	 * JSON key is removed from json so that unhandled_keys sees only the leftovers. json is
	 * therefore modified in place.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected static Hashtable json_to_picker(Map json) throws Exception {
		Hashtable data = Lockable.json_to_picker(json);

		String prefix = "user.";

		// Each call maps a JSON_ key to its PICKER_ key under the "user." prefix. The picker names
		// must match the literals read in extract().
		single_value_json_picker(prefix, JSON_DEFAULT_DOMAIN, PICKER_DEFAULT_DOMAIN, json, data);
		single_value_json_picker(prefix, JSON_DEFAULT_GROUP, PICKER_DEFAULT_GROUP, json, data);
		single_value_json_picker(prefix, JSON_STARTING_ADDRESS, PICKER_STARTING_ADDRESS, json, data);

		single_value_json_picker(prefix, JSON_ALL_GROUPS, PICKER_ALL_GROUPS, json, data);
		single_value_json_picker(prefix, JSON_ALL_RECORDS, PICKER_ALL_RECORDS, json, data);

		single_value_json_picker(prefix, JSON_COMMENT, PICKER_COMMENT, json, data);
		single_value_json_picker(prefix, JSON_OAUTHID, PICKER_OAUTHID, json, data);

		// Handle 'active's unique naming
		{
			// This literal equals JSON_ACTIVE. The value is written under both "active?" and
			// "dirActive?".
			String json_field = "active flag";
			if (json.containsKey(json_field)) {
				data.put(PICKER_ACTIVE, json.get(json_field));
				data.put("dirActive?", json.get(json_field));
				json.remove(json_field);
			}
		}

		{
			String json_field = "last login";
			if (json.containsKey(json_field)) {
				// The cast requires a string. The value is turned into a Timestamp here because
				// extract() casts it directly.
				data.put(PICKER_LAST_LOGIN,
					Date_Formatter.to_timestamp((String)json.get(json_field)));
				json.remove(json_field);
			}
		}

		{
			String json_field = "privileges";
			if (json.containsKey(json_field)) {
				// Privileges arrive as a list and are turned into the table of key to string that
				// extract() walks.
				data.put(PICKER_PRIVILEGES, list_to_hashtable(json.get(json_field)));
				json.remove(json_field);
			}
		}

		{
			String json_field = "departments";
			if (json.containsKey(json_field)) {
				Hashtable d = new Hashtable();

				// Each department is keyed by the "name" value from its own picker table. Two
				// entries with the same name leave only the later one.
				for (Object o : (Collection)json.get(json_field)) {
					Map m = (Map)o;
					Hashtable t = Department.json_to_picker(m);
					d.put(t.get("name"), t);
				}

				data.put(PICKER_DEPARTMENTS, d);

				json.remove(json_field);
			}
		}

		// Whatever is still in json is treated as person data and parsed by Person.
		Hashtable human_data = Person.json_to_picker(json);

		/** Hack to include the JSON input in the 'human' category **/
		for (Object key : human_data.keySet()) {
			// Person keys are merged into the user table. A person key with the same name as a
			// user key replaces the user value.
			data.put(key, human_data.get(key));
		}

		// Runs after the Person step, so it reports only keys that neither User nor Person
		// consumed.
		NetDB.unhandled_keys(json, "User.json_to_picker");

		return data;
	}

	/**
	 * Extracts data from the <code>Hashtable</code> representation of the
	 * <code>User</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to bind with this object
	 * @param data
	 *            the <code>Hashtable</code> of data to load
	 * @return the new <code>User</code>
	 * @throws Exception
	 *             if input processing fails
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	protected static User extract(NetDB_Datastore datastore, Hashtable data)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		User new_object = new User(datastore);
		new_object.flag_as_system_created();
		new_object.extract(data);
		return new_object;
	}

	/**
	 * Extracts data from the <code>Hashtable</code> representation of the
	 * <code>User</code>.
	 * 
	 * @param data
	 *            the <code>Hashtable</code> of data to load
	 * @return <code>this</code> for method chaining
	 * @throws Exception
	 *             if input processing fails
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	@Override
	protected User extract(Hashtable data) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		// Allow chaining and recursion
		if (data == null) {
			return this;
		}

		// Clean out any multi value fields to avoid duplication
		if (this.groups != null && this.groups != NetDB.unset_mva_group) {
			this.groups = new Multi_Value_Attribute<Group>();
		}
		if (this.privileges != null && this.privileges != NetDB.unset_mva_privilege) {
			this.privileges = new Multi_Value_Attribute<Privilege>();
		}
		if (this.departments != null
			&& this.departments != NetDB.unset_mva_department) {
			this.departments = new Multi_Value_Attribute<Department>();
		}

		// The multi-value attributes are replaced before the superclass extract runs. Loading the
		// same record twice therefore does not add every group, privilege or department a second
		// time.
		super.extract(data);

		try {
			// default_addr_space takes precedence over starting_address. Both keys are removed
			// afterwards, whichever one was used.
			String addr = (String)data.get("default_addr_space");
			if (addr == null) {
				addr = (String)data.get("starting_address");
			}
			if (addr != null && addr.length() > 0) {
				// A value with a slash is parsed as a Prefix and its address() is kept. A value
				// without one is parsed as a plain address.
				if (addr.contains("/")) {
					this.starting_address = (new Prefix(addr)).address();
				} else {
					this.starting_address = new IPaddress(addr);
				}
			}
		} catch (Exception e) {
			// A malformed address is logged at fine level and swallowed. The starting address
			// keeps its previous value and extraction goes on.
			this.logger().fine(Exception_Formatter.stack_trace(e));
		}

		data.remove("default_addr_space");
		data.remove("starting_address");

		// The user shares its record id with its person. The id always comes from the extracted
		// person, and any id held before is overwritten.
		this.person = Person.extract(this.datastore, data);
		this.id = this.person.id();

		this.active = NetDB.to_boolean(data.get("active?"));
		data.remove("active?");

		this.all_groups = NetDB.to_boolean(data.get("all_groups?"));
		data.remove("all_groups?");

		this.all_records = NetDB.to_boolean(data.get("all_objects?"));
		data.remove("all_objects?");

		if (data.containsKey("last_login")) {
			// The cast requires that last_login was already converted to a Timestamp, as
			// json_to_picker does. A string here throws ClassCastException.
			this.last_login = (Timestamp)data.get("last_login");
			data.remove("last_login");
		}

		if (data.containsKey("comment")) {
			this.comment = (String)data.get("comment");
			data.remove("comment");
		}

		if (data.containsKey("oauthid")) {
			this.oauthid = (String)data.get("oauthid");
			data.remove("oauthid");
		}

		/** Extract the Default Domain **/
		if (data.containsKey("default_domain")) {
			// Only the domain name comes from the data. The Domain object is a system-created stub
			// bound to this datastore.
			Domain_Name domainName = new Domain_Name(this.datastore,
				(String)data.get("default_domain"));
			this.default_domain = new Domain(this.datastore, domainName);
			this.default_domain.flag_as_system_created();
			data.remove("default_domain");
		}

		/** Extract the Default Group **/
		String also_default_group = (String)data.get("default_group");
		// The default group is read before the groups are walked and is removed even if no group
		// matches it.
		data.remove("default_group");

		/** Groups **/
		Hashtable groups = (Hashtable)data.get("groups");
		if (groups != null) {
			for (Enumeration<String> gids = groups.keys(); gids.hasMoreElements();) {
				String gid = gids.nextElement();

				Group group = new Group(this.datastore, gid);
				group.flag_as_system_created();

				// The default group is set only when its name equals one of the listed group keys.
				// Otherwise the previous default group is kept.
				if (also_default_group != null && also_default_group.equals(gid)) {
					this.default_group = group;
				}

				// Group membership is recorded as ownership, not in a User field. This is the
				// inherited groups attribute that _commit diffs.
				this.add_owner(group);
			}
		}
		data.remove("groups");

		/** Privileges **/
		Hashtable privs = (Hashtable)data.get("records");
		if (privs != null) {
			for (Enumeration<String> pids = privs.keys(); pids.hasMoreElements();) {
				String pid = pids.nextElement();
				// Each privilege entry maps the privilege key to a string, and both are handed to
				// the Privilege constructor.
				String rect = (String)privs.get(pid);

				Privilege privilege = new Privilege(this.datastore, pid, rect);
				privilege.flag_as_system_created();
				this.grant_privilege(privilege);
			}
		}
		data.remove("records");

		/** Departments **/
		Hashtable depts = (Hashtable)data.get(PICKER_DEPARTMENTS);
		if (depts != null) {
			for (Enumeration<String> dids = depts.keys(); dids.hasMoreElements();) {
				String did = dids.nextElement();

				Department dept = new Department(this.datastore, did);
				dept.flag_as_system_created();
				// The value under each department key is that department's own picker table. The
				// key alone only names it.
				dept.extract((Hashtable)depts.get(did));

				this.add_department(dept);
			}
		}
		data.remove(PICKER_DEPARTMENTS);

		// Every handled key has been removed from data by this point, so only keys nothing
		// consumed reach unhandled_keys. A new field must be removed here too, or it will be
		// reported.
		NetDB.unhandled_keys(data, "User.extract");

		return this;
	}

	/**
	 * Gets the handle of a <code>User</code> from the record ID of the
	 * <code>User</code>
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> of this object
	 * @param id
	 *            the record ID of the <code>User</code>
	 * @return the handle of the <code>User</code>
	 * @throws Exception
	 */
	public static String _handle(NetDB_Datastore datastore, Long id)
		throws Exception {
		NetDB.rmi_exception(datastore);
		String handle = null;
		String transaction = "";
		try {
			// A read-only lookup whose transaction is always rolled back, never ended.
			transaction = datastore.start_transaction(NetDB.current_method_name());
			handle = datastore.user().handle(transaction, id);
		} finally {
			datastore.rollback_transaction(transaction);
		}
		return handle;
	}

	/**
	 * Verify that the record's required fields match an entry in the
	 * <code>datastore</code>, and lazy assign any necessary values.
	 */
	private void verify_or_die() throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		this.id = this.verify_or_die(this.handle());
	}

	/**
	 * Verify that the record's required fields match an entry in the
	 * <code>datastore</code>, and lazy assign any necessary values.
	 *
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code>
	 * @return the record ID of the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	private Long verify_or_die(String handle) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		// An object without a datastore takes the one get_datastore() returns.
		if (this.datastore == null) {
			this.datastore = this.get_datastore();
		}
		// An id that is already set is kept as is. The handle is looked up only when the id is
		// null or the unset placeholder.
		if (this.id != null && this.id != NetDB.unset_long) {
			// no-op
		} else {
			this.id = User.verify_or_die(this.datastore, handle);
		}
		return this.id;
	}

	/**
	 * Verify that the record's required fields match an entry in the
	 * <code>datastore</code>, and lazy assign any necessary values.
	 *
	 * @param datastore
	 *            the <code>Datastore</code> of this <code>User</code>
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code>
	 * @return the record ID of the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	private static Long verify_or_die(NetDB_Datastore datastore, String handle)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		return User.verify_or_die(datastore, null, handle);
	}

	/**
	 * Verify that the record's required fields match an entry in the
	 * <code>datastore</code>, and lazy assign any necessary values.
	 * @param datastore 
	 * @param id
	 * @param handle
	 * @return 
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	private static Long verify_or_die(NetDB_Datastore datastore, Long id,
		String handle) throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		Long verified_id = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				verified_id = datastore.remote_user().verify_or_die(id, handle);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(
					e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			verified_id = User._verify_or_die("", datastore, id, handle);
		}
		return verified_id;
	}

	/**
	 * Verify that the record's required fields match an entry in the
	 * <code>datastore</code>, and lazy assign any necessary values.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> of this <code>User</code>
	 * @param id
	 *            the record ID of the <code>User</code>
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code>
	 * @return the record ID of the <code>User</code>
	 * @throws Exception
	 */
	public static Long _verify_or_die(String transaction,
		NetDB_Datastore datastore, Long id, String handle) throws Exception {
		NetDB.rmi_exception(datastore);
		Long verified_id = null;
		Boolean starter = false;
		try {
			// A transaction is started only when the caller gave none, and only that one is rolled
			// back. A caller's transaction is left open.
			if (transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				starter = true;
			}
			// The lookup goes by handle when the id is null, by id when the handle is null, and
			// with both when both are given.
			if (id == null) {
				verified_id = datastore.user().verify_or_die(transaction, handle);
			} else if (handle == null) {
				verified_id = datastore.user().verify_or_die(transaction, id);
			} else {
				verified_id = datastore.user().verify_or_die(transaction, id, handle);
			}
		} finally {
			if (starter) {
				datastore.rollback_transaction(transaction);
			}
		}
		return verified_id;
	}

	/**
	 * Determines if the <code>User</code> has a <code>Privilege</code>.
	 * 
	 * @param privilege
	 *            the specific <code>Privilege</code> is being checked
	 * @return the status of <code>User</code> having the <code>Privilege</code>
	 * @throws Exception
	 */
	public Boolean has_privilege(String privilege) throws Exception {
		return this.has_privilege(privilege, false);
	}

	/**
	 * Determines if the <code>User</code> has a <code>Privilege</code>.
	 * 
	 * @param privilege
	 *            the specific <code>Privilege</code> is being checked
	 * @return the status of <code>User</code> having the <code>Privilege</code>
	 * @throws Exception
	 */
	public Boolean has_privilege(Privilege privilege) throws Exception {
		return this.has_privilege(privilege, false);
	}

	/**
	 * Determines if the <code>User</code> has access to the
	 * <code>Record_Type</code>'s <code>Privilege</code>s.
	 * 
	 * @param privilege
	 *            the specific <code>Privilege</code> is being checked
	 * @param ignore_all_records
	 *            ignores the <code>all_records</code> attribute
	 * @return the status of <code>User</code> having the <code>Privilege</code>
	 * @throws Exception
	 */
	public Boolean has_privilege(String privilege, Boolean ignore_all_records)
		throws Exception {
		return this.has_privilege(new Privilege(privilege), ignore_all_records);
	}

	/**
	 * Determines if the <code>User</code> has access to the
	 * <code>Record_Type</code>'s <code>Privilege</code>s.
	 * 
	 * @param privilege
	 *            the specific <code>Privilege</code> is being checked
	 * @param ignore_all_records
	 *            ignores the <code>all_records</code> attribute
	 * @return the status of <code>User</code> having the <code>Privilege</code>
	 * @throws Exception
	 */
	public Boolean has_privilege(Privilege privilege, Boolean ignore_all_records)
		throws Exception {
		Boolean has_access = false;
		// A true all_records flag grants every privilege unless ignore_all_records is set. The
		// field is read directly, so this check never triggers a lazy load of the flag.
		if (ignore_all_records || !this.all_records) {
			// Names are compared in lower case, so "DNS" matches a held privilege named "dns".
			String privilege_name = privilege.name().toLowerCase();
			for (Privilege check_privilege : privileges()) {
				if (check_privilege.name().toLowerCase().equals(privilege_name)) {
					has_access = true;
					break;
				}
			}
		} else {
			has_access = true;
		}
		return has_access;
	}

	/**
	 * Determines if the operating <code>User</code> can make changes to any
	 * <code>User</code> context.
	 * 
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access() throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(Record_Type.USER);
	}

	/**
	 * Determines if the <code>User</code> can make changes to a specific
	 * <code>User</code> context.
	 * 
	 * @param user
	 *            the <code>User</code> to check for access changes
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(User user) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(user, Record_Type.USER);
	}

	/**
	 * Determines if the operating <code>User</code> can make changes to a
	 * specific <code>User</code> context.
	 * 
	 * @param datastore
	 *            the information store to be checked
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(NetDB_Datastore datastore)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, Record_Type.USER);
	}

	/**
	 * Determines if a specific <code>User</code> can make changes to a
	 * specified <code>User</code> context.
	 * 
	 * @param datastore
	 *            the information store to be checked
	 * @param user
	 *            the <code>User</code> to check for access changes
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, user, Record_Type.USER);
	}

	/**
	 * Determines if a specific <code>User</code> can make changes to a
	 * specified <code>User</code> context.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the information store to be checked
	 * @param user
	 *            the <code>User</code> to check for access changes
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	protected static Boolean _has_access(String transaction,
		NetDB_Datastore datastore, User user) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return Privilege._has_access(transaction, datastore, user.id(),
			Record_Type.USER.toString(), null);
	}

	/**
	 * Determines if the operating <code>User</code> can make changes to the
	 * <code>Group</code> and specific <code>User</code> context.
	 * 
	 * @param netid
	 *            the <code>netid</code> to be checked
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(String netid) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return has_access(null, null, netid);
	}

	/**
	 * Determines if the given <code>User</code> can make changes to the
	 * <code>Group</code> and specific <code>User</code> context.
	 * 
	 * @param user
	 *            the <code>User</code> to check for access changes
	 * @param netid
	 *            the <code>netid</code> to be checked
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(User user, String netid) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		return User.has_access(null, user, netid);
	}

	/**
	 * Determines if the operating <code>User</code> can make changes to the
	 * <code>Group</code> and specific <code>User</code> context.
	 * 
	 * @param datastore
	 *            the information store to be checked
	 * @param netid
	 *            the <code>netid</code> to be checked
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(NetDB_Datastore datastore, String netid)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		return User.has_access(datastore, null, netid);
	}

	/**
	 * Determines if the given <code>User</code> can make changes to the
	 * <code>Group</code> and specific <code>User</code> context.
	 * 
	 * @param datastore
	 *            the information store to be checked
	 * @param user
	 *            the <code>User</code> to check for access changes
	 * @param netid
	 *            the <code>netid</code> to be checked
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user,
		String netid) throws Exception, No_Datastore_Defined,
		Insufficient_Information {
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		Boolean has_access = false;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				has_access = datastore.remote_user().has_access(user, netid);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(
					e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			has_access = _has_access("", datastore, user, netid);
		}
		return has_access;
	}

	/**
	 * Determines if the given <code>User</code> can make changes to the
	 * <code>Group</code> and specific <code>User</code> context.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the information store to be checked
	 * @param user
	 *            the <code>User</code> to check for access changes
	 * @param netid
	 *            the <code>netid</code> to be checked
	 * @return <code>true</code> if the <code>User</code> can make
	 *         changes, <code>false</code> if not
	 * @throws Exception
	 */
	public static Boolean _has_access(String transaction,
		NetDB_Datastore datastore, User user, String netid) throws Exception {
		NetDB.rmi_exception(datastore);
		// With no user given, the operating user is used. If neither exists this throws before any
		// transaction starts.
		if (user == null) {
			user = datastore.operating_user();
			if (user == null) {
				throw new Insufficient_Information(
					"A user must be specified, or an operating user must be set.");
			}
		}
		Boolean starter = false;
		try {
			if (transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				starter = true;
			}
			// Resolves the target NetID inside the same transaction.
			Long user_id = datastore.user().verify_or_die(transaction, netid);
			// Access needs both the USER record-type privilege and group access to the target
			// user's id.
			if (!_has_access(transaction, datastore, user)
				|| !Group._has_access(transaction, datastore, user.id(),
					Record_Type.USER.toString(), user_id)) {
				return false;
			}
		} catch (Exception e) {
			// Any failure, including an unknown NetID, yields false instead of an exception.
			return false;
		} finally {
			if (starter) {
				datastore.rollback_transaction(transaction);
			}
		}
		return true;
	}

	/**
	 * Retrieves the <code>User</code> based on the currently logged in user.
	 * 
	 * @param datastore
	 *            the information store where the data will be retrieved
	 * @return the requested <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User login(NetDB_Datastore datastore) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return User.login(datastore, (String)null);
	}

	/**
	 * Retrieves the <code>User</code> provided by the <code>netid</code>.
	 * 
	 * @param datastore
	 *            the information store where the data will be retrieved
	 * @param netid
	 *            the name of the login to be retrieved
	 * @return the requested <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User login(NetDB_Datastore datastore, String netid)
		throws Exception, No_Datastore_Defined, Insufficient_Information,
		Record_Not_Found {
		Hashtable raw_user_data = null;
		// Over RMI the remote login is keyed on the datastore's operating user NetID.
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				raw_user_data = datastore.remote_user().login(
					datastore.operating_user_netid());
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(
					e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			raw_user_data = User._login(datastore, netid);
		}
		User user = User.extract(datastore, raw_user_data);
		// The extracted user is flagged loaded, and by User.extract also system-created.
		user.flag_as_loaded();
		return user;
	}

	/**
	 * Retrieves the <code>User</code> provided by the <code>netid</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> where the data will be retrieved
	 * @param netid
	 *            the name of the login to be retrieved
	 * @return a <code>Hashtable</code> of the requested <code>User</code>
	 * @throws Exception
	 */
	public static Hashtable _login(NetDB_Datastore datastore, String netid)
		throws Exception {
		NetDB.rmi_exception(datastore);
		Hashtable user = null;
		Boolean successful = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			user = datastore.user().login(transaction, netid);
			successful = true;
		} finally {
			// On success the login transaction is ended rather than rolled back, so whatever the
			// login call writes is kept.
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
			}
		}
		return user;
	}

	/**
	 * Obtain a lock for this <code>User</code>.
	 * 
	 * @return the acquired <code>lock</code> for the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information 
	 */
	@Override
	protected Timestamp lock_record() throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		if (this.datastore == null) {
			this.datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(this.datastore);
		Lock_Result result = null;
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				// Over RMI the whole object is sent. Locally only the handle is passed.
				result = this.datastore.remote_user().lock_record(this);
			} catch (Exception e) {
				String err_msg = Exception_Formatter.clean_remote_exception(e,
					logger(), "database");
				// A remote error whose cleaned message contains "does not exist" is turned into
				// Record_Not_Found. Any other error stays a plain Exception.
				if (err_msg.contains("does not exist")) {
					throw new Record_Not_Found(err_msg, e);
				} else {
					throw new Exception(err_msg, e);
				}
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			// handle() may fetch the NetID first when only the id is known.
			result = _lock_record("", this.datastore, this.handle());
		}
		// Id, lock timestamp and locker are taken from the result, so a user locked by handle also
		// learns its id.
		this.id = result.record_id();
		this.lock(result.lock());
		this.locked_by(result.locked_by());
		return result.lock();
	}

	/**
	 * Obtain a lock for the <code>User</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> where the lock will be acquired
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code> to lock
	 * @return a result object containing the new <code>lock</code> and the
	 *         user who acquired the lock
	 * @throws Exception
	 */
	public static Lock_Result _lock_record(String transaction,
		NetDB_Datastore datastore, String handle) throws Exception {
		return User._lock_record(transaction, datastore, (Long)null, handle);
	}

	/**
	 * Obtain a lock for the <code>User</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> where the lock will be acquired
	 * @param id
	 *            the record ID of the <code>User</code> to lock
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code> to lock
	 * @return a result object containing the new <code>lock</code> and the
	 *         user who acquired the lock
	 * @throws Exception
	 */
	public static Lock_Result _lock_record(String transaction,
		NetDB_Datastore datastore, Long id, String handle) throws Exception {
		NetDB.rmi_exception(datastore);
		Lock_Result result = new Lock_Result();
		Boolean successful = null;
		Boolean starter = false;
		try {
			if (transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				starter = true;
			}
			successful = false;
			// Needs at least one identifier. With only a handle, the id is resolved in the same
			// transaction before locking.
			if (id == null && handle == null) {
				throw Insufficient_Information.missing_identifier();
			} else if (id == null) {
				id = datastore.user().verify_or_die(transaction, handle);
			} else if (handle == null) {
				datastore.user().handle(transaction, id);
			}
			Hashtable lock_result = datastore.user().lock_record(transaction, id);
			result.record_id(id);
			result.lock((Timestamp)lock_result.get("locked"));
			result.locked_by(datastore.operating_user());
			successful = true;
		} finally {
			// A failure rolls back the transaction even when the caller supplied it. Success ends
			// it only when this call started it, so a caller's transaction stays open for its
			// later steps.
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else if (starter) {
					datastore.end_transaction(transaction);
				}
			}
		}
		return result;
	}

	/**
	 * Release the lock for this <code>User</code>.
	 * 
	 * @return the unlocked <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	@Override
	public User unlock() throws Exception, No_Datastore_Defined {
		NetDB_Datastore.defined_or_die(this.datastore);
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				this.datastore.remote_user().unlock_record(this);
			} catch (Exception e) {
				String err_msg = Exception_Formatter.clean_remote_exception(e,
					logger(), "database");
				if (err_msg.contains("does not exist")) {
					throw new Record_Not_Found(err_msg, e);
				} else {
					throw new Exception(err_msg, e);
				}
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			this._unlock(this.datastore);
		}
		// The local path has already cleared the lock in _unlock. On the RMI path this is the only
		// place it is cleared.
		this.clear_lock();
		return this;
	}

	/**
	 * Release the lock for this <code>User</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> where the lock will be released
	 * @return <code>true</code> if the unlock completes
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public Boolean _unlock(NetDB_Datastore datastore) throws Exception,
		No_Datastore_Defined {
		NetDB_Datastore.defined_or_die(datastore);
		Boolean successful = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			// Needs the lock timestamp held by this object and its id.
			datastore.user().unlock_record(transaction, this.lock(), this.id);
			successful = true;
		} finally {
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
			}
		}
		this.clear_lock();
		return successful;
	}

	/**
	 * Loads the specified <code>User</code> from the default
	 * <code>Datastore</code>.
	 * 
	 * @param lock
	 *            <code>true</code> if the loaded record should be locked
	 *            or <code>false</code> if not
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(Boolean lock, String netid) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return User.load(NetDB.default_datastore(), lock, netid);
	}

	/**
	 * Loads the specified <code>User</code> from the default
	 * <code>Datastore</code>.
	 * 
	 * @param lock
	 *            <code>true</code> if the loaded record should be locked
	 *            or <code>false</code> if not
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(Boolean lock, Long id) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return User.load(NetDB.default_datastore(), lock, id);
	}

	/**
	 * Loads the specified <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to load the
	 *            <code>User</code> from
	 * @param lock
	 *            <code>true</code> if the loaded record should be locked
	 *            or <code>false</code> if not
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(NetDB_Datastore datastore, Boolean lock, String netid)
		throws Exception, No_Datastore_Defined, Insufficient_Information,
		Record_Not_Found {
		// The identity is set before locking because lock_record() locates the record through
		// handle().
		User user = new User(datastore);
		Person person = new Person(datastore);
		person.netid(netid);
		person.flag_as_system_created();

		user.identity(person);
		// The lock is taken before the data is read, so the loaded state is what the lock covers.
		if (lock) {
			user.lock_record();
		}
		user.load_object("", netid);
		return user;
	}

	/**
	 * Loads the specified <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to load the
	 *            <code>User</code> from
	 * @param lock
	 *            <code>true</code> if the loaded record should be locked
	 *            or <code>false</code> if not
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(NetDB_Datastore datastore, Boolean lock, Long id)
		throws Exception, No_Datastore_Defined, Insufficient_Information,
		Record_Not_Found {
		User user = new User(datastore);
		// lock_record() can work from the id alone, since handle() fetches the NetID.
		user.id(id);
		if (lock) {
			user.lock_record();
		}
		user.load_object("", id);
		return user;
	}

	/**
	 * Loads the specified <code>User</code> from the default
	 * <code>datastore</code>.
	 * 
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(String netid) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return User.load(NetDB.default_datastore(), netid);
	}

	/**
	 * Loads the specified <code>User</code> from the default
	 * <code>datastore</code>.
	 * 
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(Long id) throws Exception, No_Datastore_Defined,
		Insufficient_Information, Record_Not_Found {
		return User.load(NetDB.default_datastore(), id);
	}

	/**
	 * Loads the specified <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to load the
	 *            <code>User</code> from
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(NetDB_Datastore datastore, String netid)
		throws Exception, No_Datastore_Defined, Insufficient_Information,
		Record_Not_Found {
		return User.load("", datastore, netid);
	}

	/**
	 * Loads the specified <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> to load the
	 *            <code>User</code> from
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public static User load(NetDB_Datastore datastore, Long id) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return User.load("", datastore, id);
	}

	/**
	 * Loads the specified <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> to load the
	 *            <code>User</code> from
	 * @param handle
	 *            the <code>netid</code> of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	private static User load(String transaction, NetDB_Datastore datastore,
		String handle) throws Exception, No_Datastore_Defined,
		Insufficient_Information, Record_Not_Found {
		User user = new User(datastore);
		user.load_object(transaction, handle);
		return user;
	}

	/**
	 * Loads the specified <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> to load the
	 *            <code>User</code> from
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @return the <code>User</code>
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	private static User load(String transaction, NetDB_Datastore datastore,
		Long id) throws Exception, No_Datastore_Defined,
		Insufficient_Information, Record_Not_Found {
		User user = new User(datastore);
		user.load_object(transaction, id);
		return user;
	}

	/**
	 * Loads the specified <code>User</code> from the
	 * <code>User</code>'s <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code> to
	 *            load
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information 
	 * @throws Record_Not_Found
	 */
	@Override
	protected void load_object(String transaction, String handle)
		throws Exception, No_Datastore_Defined, Insufficient_Information,
		Record_Not_Found {
		this.load_object(transaction, (Long)null, handle);
	}

	/**
	 * Loads the specified <code>User</code> from the
	 * <code>User</code>'s <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param id
	 *            the id of the <code>User</code> to load
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information 
	 * @throws Record_Not_Found
	 */
	@Override
	protected void load_object(String transaction, Long id) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		this.load_object(transaction, id, (String)null);
	}

	/**
	 * Loads the specified <code>User</code> from the
	 * <code>User</code>'s <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code> to
	 *            load
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	protected void load_object(String transaction, Long id, String handle)
		throws Exception, No_Datastore_Defined, Insufficient_Information,
		Record_Not_Found {
		if (this.datastore == null) {
			this.datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(this.datastore);
		// Fails early when neither identifier is usable. The unset placeholders count as missing.
		if ((handle == null || NetDB.unset_string.equals(handle))
			&& (id == null || NetDB.unset_long == id)) {
			throw Insufficient_Information.missing_identifier();
		}

		Hashtable data = null;
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				data = this.datastore.remote_user().info(id, handle);
			} catch (Exception e) {
				String err_msg = Exception_Formatter.clean_remote_exception(e,
					logger(), "database");
				if (err_msg.contains("does not exist")) {
					throw new Record_Not_Found(err_msg, e);
				} else {
					throw new Exception(err_msg, e);
				}
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			data = User._load_object(transaction, this.datastore, id, handle);
		}
		this.extract(data);
		// After a load the object is treated as stored: the next commit updates rather than
		// inserts.
		this.flag_as_system_created().flag_as_loaded();
	}

	/**
	 * Loads the specified <code>User</code> from the
	 * <code>User</code>'s <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> used to load the record
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code> to
	 *            load
	 * @return a <code>Hashtable</code> of the loaded
	 *         <code>User</code>
	 * @throws Exception
	 */
	public static Hashtable _load_object(String transaction,
		NetDB_Datastore datastore, String handle) throws Exception {
		return User._load_object(transaction, datastore, (Long)null, handle);
	}

	/**
	 * Loads the specified <code>User</code> from the
	 * <code>User</code>'s <code>datastore</code>.
	 * 
	 * @param transaction
	 *            the <code>transaction</code> this method should be
	 *            executed in
	 * @param datastore
	 *            the <code>Datastore</code> used to load the record
	 * @param id
	 *            the record ID of the <code>User</code> to load
	 * @param handle
	 *            the <code>handle</code> of the <code>User</code> to
	 *            load
	 * @return a hashtable of the loaded <code>User</code>
	 * @throws Exception
	 */
	public static Hashtable _load_object(String transaction,
		NetDB_Datastore datastore, Long id, String handle) throws Exception {
		NetDB.rmi_exception(datastore);
		// The same check as in load_object, repeated here because this entry point is public.
		if ((handle == null || NetDB.unset_string.equals(handle))
			&& (id == null || NetDB.unset_long == id)) {
			throw Insufficient_Information.missing_identifier();
		}
		Hashtable data = null;
		Boolean starter = false;
		try {
			// A read-only load. Only a transaction started here is rolled back, and a caller's
			// transaction is left open.
			if (transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				starter = true;
			}
			if (id == null) {
				id = datastore.user().verify_or_die(transaction, handle);
			}
			data = datastore.user().info(transaction, id);
		} finally {
			if (starter) {
				datastore.rollback_transaction(transaction);
			}
		}
		return data;
	}

	/**
	 * Delete this <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> information will be
	 *            removed from
	 * @throws Exception
	 * @throws Insufficient_Information
	 * @throws No_Datastore_Defined
	 * @throws Record_Not_Found 
	 */
	@Override
	public void delete(NetDB_Datastore datastore) throws Exception,
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		NetDB_Datastore.defined_or_die(datastore);
		User.delete(datastore, this.handle());
		// Clearing the id and flagging the object user-created lets the same object be committed
		// again as a new record.
		this.id = null;
		this.flag_as_modified().flag_as_user_created();
	}

	/**
	 * Delete specified <code>User</code> from the default
	 * <code>Datastore</code>.
	 * 
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to be
	 *            deleted
	 * @throws Exception
	 * @throws Insufficient_Information
	 * @throws No_Datastore_Defined
	 */
	public static void delete(String netid) throws Exception,
		No_Datastore_Defined, Insufficient_Information {
		User.delete(NetDB.default_datastore(), netid);
	}

	/**
	 * Delete specified <code>User</code> from the specified
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> information will be
	 *            removed from
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to be
	 *            deleted
	 * @throws Exception
	 * @throws Insufficient_Information
	 * @throws No_Datastore_Defined 
	 */
	public static void delete(NetDB_Datastore datastore, String netid)
		throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				datastore.remote_user().delete(netid);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(
					e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			User._delete(datastore, netid);
		}
	}

	/**
	 * Delete specified <code>User</code> from the specified
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> information was removed
	 *            from
	 * @param netid
	 *            the <code>netid</code> of the <code>User</code> to be
	 *            removed
	 * @throws Exception
	 */
	public static void _delete(NetDB_Datastore datastore, String netid)
		throws Exception {
		NetDB.rmi_exception(datastore);
		Boolean successful = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			// The lock is taken inside the delete transaction, and its timestamp and id are what
			// the delete call requires.
			Lock_Result locked = User._lock_record(transaction, datastore, netid);
			datastore.user().delete(transaction, locked.lock(), locked.record_id());
			successful = true;
		} finally {
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
			}
		}
	}

	/**
	 * Commits the <code>User</code> to the database.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> information will be
	 *            inserted into
	 * @param unlock
	 *            <code>true</code> if object should be unlocked after
	 *            commit, <code>false</code> if not
	 * @return the committed <code>User</code>
	 * @throws Exception
	 * @throws Insufficient_Information
	 * @throws No_Datastore_Defined
	 * @throws Record_Not_Found 
	 */
	@Override
	public User commit(NetDB_Datastore datastore, Boolean unlock)
		throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		NetDB_Datastore.defined_or_die(datastore);

		// These three must be set before anything is sent to the datastore, on both the RMI and
		// local paths.
		NetDB.defined_or_die("person", this.person);
		NetDB.defined_or_die("default domain", this.default_domain);
		NetDB.defined_or_die("default group", this.default_group);

		User other = null;

		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				other = datastore.remote_user().commit(this, unlock);
			} catch (Exception e) {
				String err_msg = Exception_Formatter.clean_remote_exception(e,
					logger(), "database");
				if (err_msg.contains("does not exist")) {
					throw new Record_Not_Found(err_msg, e);
				} else {
					throw new Exception(err_msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			other = this._commit(datastore, unlock);
		}
		// The object returned by the commit is copied back into this one, so fields assigned by
		// the datastore are visible to the caller.
		if (other != null) {
		   this.deep_update(datastore, other);
		}
		return this;
	}

	/**
	 * Writes the whole user in one transaction: the person, the user row, then group, privilege
	 * and department links, in that order. Every step runs inside the try, so any failure rolls
	 * back all of them together. The unlock happens only after the transaction has ended.
	 */
	public User _commit(NetDB_Datastore datastore, Boolean unlock)
		throws Exception {
		NetDB.rmi_exception(datastore);
		Boolean successful = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			String group_handle = "";
			String domain_handle = "";
			String start_addr = "";

			if (this.default_group != null) {
				group_handle = this.default_group.handle();
			}
			if (this.default_domain != null) {
				domain_handle = this.default_domain.handle();
			}
			if (this.starting_address != null) {
				start_addr = this.starting_address.toString();
			}
			// The person is written first because the user row is keyed by the person's id. The
			// insert below passes person.id(), and a null id here falls back to it.
			this.person._insert_or_update(transaction, datastore);
			if (this.id == null) {
				this.id = this.person.id;
			}
			User current_user = null;
			Hashtable new_values = null;
			// created_by_user() picks insert versus update. Objects built by load, extract or the
			// system-created constructors take the update path. After delete() the object is
			// flagged user-created again, so the next commit inserts it.
			if (this.created_by_user()) {
				// A new record has no stored links yet. The multi-value diffs below compare this
				// object against a blank User rather than a loaded one.
				current_user = new User();
				if (this.person == null) {
					throw Insufficient_Information.missing_information("identity");
				}
				new_values = datastore.user().insert(transaction,
				    this.person.id().toString(), group_handle, domain_handle,
				    start_addr, NetDB.boolean_to_long(this.active),
				    NetDB.boolean_to_long(this.all_records),
				    NetDB.boolean_to_long(this.all_groups), this.comment,
				    this.oauthid);
				// The insert reports the new id as a string and the new lock timestamp. The link
				// calls further down need both, so they are taken over here before anything else
				// runs.
				this.id = Long.valueOf((String)new_values.get("id"));
				super.lock((Timestamp)new_values.get("locked"));
				super.locked_by(datastore.operating_user().id(), datastore.operating_user().netid());
			} else {
				// Updates diff against the stored state. The current user is loaded inside this
				// same transaction, so it sees the row just written by update() and the links as
				// they were before this commit.
				current_user = User.load(transaction, datastore,
				    datastore.user().handle(transaction, this.id));
				datastore.user().update(transaction, this.lock(),
					this.id, group_handle, domain_handle, start_addr,
					NetDB.boolean_to_long(this.active),
					NetDB.boolean_to_long(this.all_records),
					NetDB.boolean_to_long(this.all_groups), this.comment,
					this.oauthid);
		    }
			// Called for its side effect. When only the id is known, handle() fills in the person,
			// so the identity is resolved before the link calls.
			this.handle();
			// All link changes use the lock read after the insert or update. On insert that is the
			// timestamp returned by the insert itself.
			Timestamp current_lock = this.lock();
			// only_in_set1 holds entries on this object that are not stored, and these are added.
			// only_in_set2 holds stored entries that this object no longer has, and these are
			// removed. Matching uses each value's unique identifier.
			Comparison_Result groups_diff = Multi_Value_Attribute
				.compare_for_commit(this.groups, current_user.groups,
					Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			Comparison_Result privs_diff = Multi_Value_Attribute
				.compare_for_commit(this.privileges,
					current_user.privileges,
					Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			Comparison_Result depts_diff = Multi_Value_Attribute
				.compare_for_commit(this.departments,
					current_user.departments,
					Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			Vector<Group> add_to_group = groups_diff.only_in_set1();
			Vector<Group> remove_to_group = groups_diff.only_in_set2();
			Vector<Privilege> add_priv = privs_diff.only_in_set1();
			Vector<Privilege> rem_priv = privs_diff.only_in_set2();
			Vector<Department> add_dept = depts_diff.only_in_set1();
			Vector<Department> rem_dept = depts_diff.only_in_set2();
			for (int i = 0; i < add_to_group.size(); i++) {
				datastore.owner().add(transaction, current_lock,
					add_to_group.get(i).handle(), this.id,
					Record_Type.USER.toString());
			}
			for (int i = 0; i < remove_to_group.size(); i++) {
				datastore.owner().remove(transaction, current_lock,
					remove_to_group.get(i).handle(), this.id,
					Record_Type.USER.toString());
			}
			// For privileges, removals run before additions, just as they do for departments
			// below.
			for (int i = 0; i < rem_priv.size(); i++) {
				datastore.user().users_access(transaction, "remove",
					current_lock, this.id, rem_priv.get(i).handle());
			}
			for (int i = 0; i < add_priv.size(); i++) {
				datastore.user().users_access(transaction, "add", current_lock,
					this.id, add_priv.get(i).handle());
			}
			// get rid of departments first
			for (int i = 0; i < rem_dept.size(); i++) {
				// don't forget to rehydrate the ids 
				Department dept = rem_dept.get(i);
				// The department is looked up by name inside the same transaction. A name that
				// does not resolve makes the whole commit fail and roll back.
				dept.id(Department._verify_or_die(transaction, datastore, dept.name()));
				datastore.user().org(transaction, "delete", current_lock, this.id, dept.id());
			}
			for (int i = 0; i < add_dept.size(); i++) {
				// don't forget to rehydrate the ids 
				Department dept = add_dept.get(i);
				dept.id(Department._verify_or_die(transaction, datastore, dept.name()));
				datastore.user().org(transaction, "insert", current_lock, this.id, dept.id());
			}
			// Runs last, after every link change, inside the same transaction.
			datastore.user().verify_and_log(transaction, this.id);
			this.flag_as_system_created().flag_as_loaded();
			successful = true;
		} finally {
			// successful stays null only when start_transaction itself threw, so there is nothing
			// to roll back or end. It is false after a failure, which rolls back, and true after
			// success, which ends the transaction.
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
			}
		}
		// This point is reached only when the try finished normally. An unlock failure is logged
		// rather than thrown, because the data is already committed by then.
		if (successful && unlock) {
			try {
				this._unlock(datastore);
			} catch (Exception e) {
				this.logger.warning("Unlock exception: "
					+ Exception_Formatter.stack_trace(e));
			}
		}
		return this;
	}

	/**
	 * Returns a series of simple <code>User</code> from the default
	 * <code>datastore</code>.
	 * 
	 * @return <code>User</code> search results
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Collection<User_SS_Result>
		search() throws Exception, No_Datastore_Defined {
		return search(NetDB.default_datastore(), null);
	}

	/**
	 * Returns a series of simple <code>User</code>s from the default
	 * <code>datastore</code>.
	 * 
	 * @param search_string
	 *            a NetDB Search Expression
	 * @return <code>User</code> search results
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Collection<User_SS_Result> search(String search_string)
		throws Exception, No_Datastore_Defined {
		return search(NetDB.default_datastore(), search_string);
	}

	/**
	 * Returns a series of simple <code>User</code> from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> records will be retrieved
	 *            from
	 * @return <code>User</code> search results
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Collection<User_SS_Result>
		search(NetDB_Datastore datastore) throws Exception,
			No_Datastore_Defined {
		return search(datastore, null);
	}

	/**
	 * Returns a series of simple <code>User</code>s from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> records will be retrieved
	 *            from
	 * @param search_string
	 *            a NetDB Search Expression
	 * @return <code>User</code> search results
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Collection<User_SS_Result>
		search(NetDB_Datastore datastore, String search_string)
			throws Exception, No_Datastore_Defined {
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		Hashtable users = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				users = datastore.remote_user().search(search_string);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(
					e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			users = User._search(datastore, search_string);
		}
		Vector<User_SS_Result> search_results = new Vector<User_SS_Result>();
		// The raw results map each NetID to a table with "NetID", "name" and "RegID" entries.
		for (String netid : (Set<String>)users.keySet()) {
			Hashtable user = (Hashtable)users.get(netid);
			User_SS_Result result = new User_SS_Result((String)user.get("NetID"));
			result.name((String)user.get("name"));
			result.reg_id((String)user.get("RegID"));
			search_results.add(result);
		}
		// A blank User_SS_Result is used as the comparator, so the results come back in its order
		// and not in hash order.
		Collections.sort(search_results, new User_SS_Result(""));
		return search_results;
	}

	/**
	 * Returns a series of simple <code>User</code>s from the provided
	 * <code>datastore</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> records will be retrieved
	 *            from
	 * @param search_string
	 *            a NetDB Search Expression
	 * @return a <code>Hashtable</code> of the raw search results
	 * @throws Exception
	 */
	public static Hashtable _search(NetDB_Datastore datastore, String search_string)
		throws Exception {
		NetDB.rmi_exception(datastore);
		Hashtable results = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name(), true);
			if (search_string != null) {
				results = datastore.simple_search().get_users(transaction, search_string);
			} else {
				results = datastore.simple_search().get_users(transaction);
			}
		} finally {
			// A search is read-only, and its transaction is always rolled back.
			datastore.rollback_transaction(transaction);
		}
		return results;
	}

	/**
	 * Returns a series of objects from the default
	 * <code>datastore</code> and the given
	 * <code>search_parameters</code>.
	 * 
	 * @param search_parameters
	 *            the <code>search_parameters</code> specifies what
	 *            objects and fields will be retrieved
	 * @return the full search results
	 * @throws Exception
	 */
	public static Collection<User> full_search(
		User_FS_Parameters search_parameters) throws Exception {
		return User.full_search(NetDB.default_datastore(), search_parameters);
	}

	/**
	 * Returns a series of objects from the provided
	 * <code>datastore</code> and the given
	 * <code>search_parameters</code>.
	 * 
	 * @param datastore
	 *            the <code>Datastore</code> records will be retrieved
	 *            from
	 * @param search_parameters
	 *            the <code>search_parameters</code> specifies what
	 *            objects and fields will be retrieved
	 * @return the full search results
	 * @throws Exception
	 */
	public static Collection<User> full_search(
		NetDB_Datastore datastore, User_FS_Parameters search_parameters) 
		throws Exception {
		return search_parameters.search(datastore);
	}

	/**
	 * Update the selected user's profile on the default datastore
	 * 
	 * @param netid
	 *            the <code>netid</code> whose profile will be changed
	 * @param key
	 *            the specific value to change
	 * @param value
	 *            the new value for the profile
	 * @throws Exception
	 */
	public static void update_profile(String netid, String key, String value)
		throws Exception {
		User.update_profile(NetDB.default_datastore(), netid, key, value);
	}

	/**
	 * Update the selected user's profile
	 * 
	 * @param datastore
	 *            <code>Datastore</code>
	 * @param netid
	 *            the <code>netid</code> whose profile will be changed
	 * @param key
	 *            the specific value to change
	 * @param value
	 *            the new value for the profile
	 * @throws Exception
	 */
	public static void update_profile(NetDB_Datastore datastore, String netid,
		String key, String value) throws Exception {
		NetDB.rmi_exception(datastore);
		Boolean successful = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name(), false);
			successful = false;
			// A null value selects the upd_profile call that takes only the key.
			if (value != null) {
				datastore.user().upd_profile(transaction, netid, key, value);
			} else {
				datastore.user().upd_profile(transaction, netid, key);
			}
			successful = true;
		} finally {
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
			}
		}
	}

	/**
	 * Retrieves the <code>netid</code> of a User, using their
	 * <code>oauthid</code>
	 * 
	 * @param datastore
	 *            <code>Datastore</code> where the record will be
	 *            accessed
	 * @param oauthid
	 *            the <code>oauthid</code> of the User
	 * @return the <code>netid</code> of the User
	 * @throws Exception
	 */
	public static String _netid_from_oauthid(NetDB_Datastore datastore,
		String oauthid) throws Exception {
		NetDB.rmi_exception(datastore);
		String netid = "";
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name(), false);
			netid = datastore.user().netid_from_oauthid(transaction, oauthid);
		} finally {
			datastore.rollback_transaction(transaction);
		}
		return netid;
	}

	/**
	 * Update the selected user's profile on the default datastore without
	 * a value
	 * 
	 * @param netid
	 *            the <code>netid</code> whose profile will be changed
	 * @param key
	 *            the specific value to change
	 * @throws Exception
	 */
	public static void update_profile(String netid, String key)
		throws Exception {
		User.update_profile(NetDB.default_datastore(), netid, key, null);
	}

	/**
	 * Update the selected user's profile without a value
	 * 
	 * @param datastore
	 *            <code>Datastore</code>
	 * @param netid
	 *            the <code>netid</code> whose profile will be changed
	 * @param key
	 *            the specific value to change
	 * @throws Exception
	 */
	public static void update_profile(NetDB_Datastore datastore, String netid,
		String key) throws Exception {
		User.update_profile(datastore, netid, key, null);
	}
}
