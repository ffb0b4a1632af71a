/*
 * Models a domain record in the network database: a name, limited and delegated flags, a comment,
 * three group access lists, administrators (people and admin teams), nameservers and DS records.
 * It moves that record between memory, incoming JSON, an intermediate picker hashtable and a
 * datastore. Getters fill unloaded fields on demand through internal_complete. Setters and the
 * add/remove methods only change local state until commit diffs that state against the stored copy
 * and writes each difference in one transaction. Most datastore operations have a public wrapper
 * that calls the remote domain service when the connection type is RMI, and otherwise calls an
 * underscore-prefixed method that works on the local datastore. Unset fields hold shared NetDB
 * sentinel objects, which initialize_member_data installs and which clear_default_member_data and
 * flag_field_as_defined turn back into null.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Idiot_Programmer;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;
import stanford.netdb.util.Version;

/**
 * The MODIFY_DOMAIN access list is kept in a groups field that is used but not declared here, so
 * it comes from the superclass chain. This class adds the other two access lists and the admin,
 * nameserver and DS record lists on top of it.
 */
public final class Domain extends Lockable<Domain> {
	
	/**
	 * The toString(format, inner_object) method renders through this template path, and toJSON
	 * uses the JSON path below. Because both fields are public and non-final, they can be pointed
	 * at other templates at runtime.
	 */
	public static String template_name = "templates/toString/domain.tmpl";
	public static String json_template_name = "templates/JSON/domain.tmpl";	
	
	/**
	 * These are the keys of the picker hashtable that json_to_picker builds and extract consumes.
	 * Extract reads several of them as string literals ("groups", "useAsName", "assign", "admins",
	 * "nameservers", "DSrecords"), so a value changed here must also be changed there.
	 */
	protected final static String PICKER_ID = "id";
	protected final static String PICKER_NAME = "name";
	protected final static String PICKER_COMMENT = "comment";
	protected final static String PICKER_DELEGATED = "delegated?";
	protected final static String PICKER_LIMITED = "limited?";
	protected final static String PICKER_GROUPS = "groups";
	protected final static String PICKER_USE_AS = "useAsName";
	protected final static String PICKER_ASSIGN = "assign";
	protected final static String PICKER_ADMINS = "admins";
	protected final static String PICKER_ATEAMS = "ateams";
	protected final static String PICKER_NAMESERVERS = "nameservers";
	protected final static String PICKER_DS_RECORDS = "DSrecords";
	
	/**
	 * These are the keys of the incoming JSON map. json_to_picker maps each one to its picker key.
	 * JSON_TEAMS and JSON_PEOPLE are looked up inside the JSON_ADMINS sub-map, not at the top
	 * level.
	 */
	public final static String JSON_NAME = "name";
	public final static String JSON_COMMENT = "comment";
	public final static String JSON_DELEGATED = "delegated flag";
	public final static String JSON_LIMITED = "limited flag";
	public final static String JSON_GROUPS = "groups";
	public final static String JSON_USE_AS = "use as name groups";
	public final static String JSON_ASSIGN = "use domain groups";
	public final static String JSON_ADMINS = "administrators";
	public final static String JSON_TEAMS = "admin teams";
	public final static String JSON_PEOPLE = "persons";
	public final static String JSON_NAMESERVERS = "nameservers";
	public final static String JSON_DS_RECORDS = "ds records";
	
	/**
	 * The value string returned by toString is what _commit sends to datastore.owner().add and
	 * remove as the ownership type. The constant names can be renamed freely, but the strings are
	 * what the datastore receives.
	 */
	public enum ACCESS_TYPE { MODIFY_DOMAIN("domain"), CREATE_NAMES_IN_DOMAIN("domain_assign"), USE_DOMAIN_AS_NAME("domain_use");
		private String value = null;
		ACCESS_TYPE(String value) { this.value = value; }
		public String toString() { return value; }
	};	
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Automatically set by the class when the object is loaded from the database.
	 */
	private Long id = null;
	/**
	 * Every field starts as null, meaning "not given". The getters and the clear and flag methods
	 * compare these fields against the NetDB sentinels with ==, so only the exact sentinel
	 * instance counts as unset. The comment field is the one exception: it is compared with
	 * equals.
	 */
	private Domain_Name name = null;
	private Boolean limited = null;
	private Boolean delegated = null;
	private String comment = null;
	/**
	 * This list holds the CREATE_NAMES_IN_DOMAIN access list. The inherited groups field holds
	 * MODIFY_DOMAIN, and use_as_name_groups holds USE_DOMAIN_AS_NAME.
	 */
	private Multi_Value_Attribute<Group> create_names_in_groups = null;
	private Multi_Value_Attribute<Group> use_as_name_groups = null;
	/**
	 * This list holds Person and Admin_Team entries. add_admins and remove_admins skip any other
	 * Record subtype. _commit throws Idiot_Programmer if such an entry is present when it writes
	 * admins.
	 */
	private Multi_Value_Attribute<Record> admins = null;	
	/**
	 * Nameservers are stored as Nameserver objects but are exposed by nameservers() as plain name
	 * strings.
	 */
	private Multi_Value_Attribute<Nameserver> nameservers = null;
	private Multi_Value_Attribute<DS_Record> ds_records = null;	
	
	/**
	 * Constructors without a datastore leave it unset. Many datastore methods fall back to
	 * NetDB.default_datastore() when they find it null, but unlock needs one already set, and
	 * delete and commit need one passed in.
	 */
	public Domain() {
		super();
		init();	
	}
	
	public Domain(Domain_Name name) {
		super();
		init(name);
	}
	
	public Domain(Domain_Name name, Boolean limited, Boolean delegated, String comment) {
		super();
		init(name, limited, delegated, comment);
	}
	
	public Domain(NetDB_Datastore datastore) {
		super(datastore);
		init();
	}
	
	public Domain(NetDB_Datastore datastore, Domain_Name name) {
		super(datastore);
		init(name);
	}
	
	public Domain(NetDB_Datastore datastore, Domain_Name name, Boolean limited, Boolean delegated, String comment) {
		super(datastore);
		init(name, limited, delegated, comment);
	}
	
	private void init() {
	
		init(null, null, null, null);
	}
	
	private void init(Domain_Name name) {
		
		init(name, null, null, null);
	}
	
	/**
	 * Only non-null arguments are applied. A null therefore leaves the field null instead of
	 * writing a value, which keeps "not given" distinct from a real value.
	 */
	private void init(Domain_Name name, Boolean limited, Boolean delegated, String comment) {
		
		if (name != null) { name(name); }
		if (limited != null) { limited(limited); }
		if (delegated != null) { delegated(delegated); }
		if (comment != null) { comment(comment); }
	}
	
	// **************************************************************
	// Getters
	// **************************************************************
	
	public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		// Unlike the other getters, this one resolves a missing id by verifying the handle against
		// the datastore before completing the object. The handle comes from the name, or is looked
		// up by id. verify_or_die stores the verified id before complete() runs.
		if (complete_required(id, NetDB.unset_long, "Domain.id")) {
		
			verify_or_die(); 
			this.complete();
		}
		
		return id;
	}
	
	public Domain_Name name() throws Exception, No_Datastore_Defined, Insufficient_Information {
	
		// The field is read after internal_complete rather than before it, so any value the
		// completion step loads is the one returned.
		this.internal_complete(name, NetDB.unset_domain_name, "Domain.name");
		return this.name;
	}
	
	public Boolean is_limited() throws Exception, No_Datastore_Defined, Insufficient_Information {
	
		this.internal_complete(limited, NetDB.unset_boolean, "Domain.limited");
		return limited;
	}
	
	public Boolean is_delegated() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete(delegated, NetDB.unset_boolean, "Domain.delegated");
		return this.delegated;
	}
	
	/**
	 * This is an alias of is_limited, so both spellings trigger the same lazy completion.
	 */
	public Boolean limited() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		return is_limited();
	}
	
	public Boolean delegated() throws Exception, No_Datastore_Defined, Insufficient_Information {

		return is_delegated();
	}

	public String comment() throws Exception, No_Datastore_Defined, Insufficient_Information {
	
		this.internal_complete(comment, NetDB.unset_string, "Domain.comment");
		return this.comment;
	}
	
	/**
	 * Each branch completes the matching list and returns its values. It returns an empty
	 * collection when the list is still null or the sentinel, so callers can iterate without a
	 * null check. Only an access type outside the three cases, which in practice means null, gets
	 * a null result.
	 */
	public Collection<Group> get_acl(ACCESS_TYPE access_type) throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		if (access_type == ACCESS_TYPE.MODIFY_DOMAIN) {
			this.internal_complete(groups, NetDB.unset_mva_group, "Domain.groups");
			if (groups != null && groups != NetDB.unset_mva_group) { return groups.all_values(); } else { return (new Multi_Value_Attribute<Group>()).all_values(); }
		} else if (access_type == ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN) {
			this.internal_complete(create_names_in_groups, NetDB.unset_mva_group, "Domain.create_names_in_groups");
			if (create_names_in_groups != null && create_names_in_groups != NetDB.unset_mva_group) { return create_names_in_groups.all_values(); } else { return (new Multi_Value_Attribute<Group>()).all_values(); }
		} else if (access_type == ACCESS_TYPE.USE_DOMAIN_AS_NAME) {
			this.internal_complete(use_as_name_groups, NetDB.unset_mva_group, "Domain.use_as_name_groups");
			if (use_as_name_groups != null && use_as_name_groups != NetDB.unset_mva_group) { return use_as_name_groups.all_values(); } else { return (new Multi_Value_Attribute<Group>()).all_values(); }
		}
		
		// Unknown access type.
		return null;
	}
	
	public Collection<Record> admins() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete(admins, NetDB.unset_mva_record, "Domain.admins");
		// This uses the same empty-collection fallback as get_acl, so an unloaded or missing admin
		// list yields no entries rather than null.
		if (admins != null && admins != NetDB.unset_mva_record) { return admins.all_values(); } else { return (new Multi_Value_Attribute<Record>()).all_values(); }
	}
	
	/**
	 * A new Vector of names is built on every call, so editing the returned collection does not
	 * change the stored Nameserver list. Use add_nameserver and remove_nameserver to change it.
	 */
	public Collection<String> nameservers() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete(nameservers, NetDB.unset_mva_nameserver, "Domain.nameservers");
		Vector<String> vector = new Vector<String>();
		if (nameservers != null && nameservers != NetDB.unset_mva_nameserver) {
			for (Nameserver nameserver : nameservers.all_values()) {
				vector.add(nameserver.name());	
			}
		}
		
		return vector;
	}
	
	/**
	 * This upper-case alias forwards to ds_records(), which completes the list and falls back to
	 * an empty collection.
	 */
	public Collection<DS_Record> DS_records() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return this.ds_records();
	}
	
	public Collection<DS_Record> ds_records() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete(ds_records, NetDB.unset_mva_ds_record, "Domain.ds_records");
		if (ds_records != null && ds_records != NetDB.unset_mva_ds_record) {
			return ds_records.all_values();
		} else {
			return (new Multi_Value_Attribute<DS_Record>()).all_values();
		}
	}
	
	// **************************************************************
	// Virtual getters for implementing required abstract methods.
	// **************************************************************
	public String handle() throws Exception {

		// The in-memory name is preferred. With only an id, the name is fetched from the datastore
		// and stored in the name field, so later calls skip that lookup.
		if (name != null && name != NetDB.unset_domain_name) {
			
			return this.name.handle();
		
		} else if (id != null) {
			
			this.name = handle(this.id);
			return name.handle(); 			
		
		} else {
			
			// This is reached when there is neither a set name nor an id, for example on an object
			// built with the no-argument constructor that has not been filled in.
			throw new Insufficient_Information("The handle was not found and could not be loaded.");
		}
	}
	
	/**
	 * Returns a fresh, empty Domain built with the no-argument constructor.
	 */
	public Domain new_instance() throws Exception {
		
		return new Domain();
	}
	
	// **************************************************************
	// Setters.
	// **************************************************************
	protected Domain id(Long id) {
		this.id = id;
		return this;
	}
	
	public Domain name(Domain_Name name) {
	
		this.name = name;
		return this;
	}
	
	public Domain limited(Boolean limited) {
	
		this.limited = limited;
		return this;
	}
	
	public Domain delegated(Boolean delegated) {
		
		this.delegated = delegated;
		return this;
	}
	
	public Domain comment(String comment) {
		
		this.comment = comment;
		return this;
	}
	
	/**
	 * A list that is still null or holds the shared sentinel is replaced by a new list before the
	 * group is added, so the sentinel instance itself is never changed. A null access type changes
	 * nothing and still returns this object.
	 */
	public Domain grant_access(Group group, ACCESS_TYPE access_type) {
		
		if (access_type == ACCESS_TYPE.MODIFY_DOMAIN) {
			if (groups == null || groups == NetDB.unset_mva_group) { groups = new Multi_Value_Attribute<Group>(); }
			groups.add(group);
		} else if (access_type == ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN) {
			if (create_names_in_groups == null || create_names_in_groups == NetDB.unset_mva_group) { create_names_in_groups = new Multi_Value_Attribute<Group>(); }
			create_names_in_groups.add(group);	
		} else if (access_type == ACCESS_TYPE.USE_DOMAIN_AS_NAME) {
			if (use_as_name_groups == null || use_as_name_groups == NetDB.unset_mva_group) { use_as_name_groups = new Multi_Value_Attribute<Group>(); }
			use_as_name_groups.add(group);
		}
		
		return this;
	}
	
	/**
	 * The single-group form is applied to each element in turn. Passing a null collection throws
	 * NullPointerException from the loop.
	 */
	public Domain grant_access(Collection<Group> groups_list, ACCESS_TYPE access_type) {
		
		for (Group group : groups_list) { this.grant_access(group, access_type); }
		return this;
	}
	
	/**
	 * Removal passes true as the second argument of remove, as remove_admin does for teams;
	 * remove_admin passes false for people. What that flag changes is decided inside
	 * Multi_Value_Attribute.
	 */
	public Domain revoke_access(Group group, ACCESS_TYPE access_type) {
		
		if (access_type == ACCESS_TYPE.MODIFY_DOMAIN) {
			if (groups != null) { groups.remove(group, true); }
		} else if (access_type == ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN) {
			if (create_names_in_groups != null) { create_names_in_groups.remove(group, true); }	
		} else if (access_type == ACCESS_TYPE.USE_DOMAIN_AS_NAME) {
			if (use_as_name_groups != null) { use_as_name_groups.remove(group, true); }
		}
		
		return this;
	}
	
	public Domain revoke_access(Collection<Group> groups_list, ACCESS_TYPE access_type) {
		
		for (Group group : groups_list) { this.revoke_access(group, access_type); }
		return this;
	}
	
	// ************************************************************************
	// Add and remove administrators
	// ************************************************************************
	public Domain add_admin(Person person) { return add_admin_record(person); }
	public Domain add_admin(Admin_Team admin_team) { return add_admin_record(admin_team);	}
	/**
	 * Both add_admin overloads share this method. Like grant_access, it replaces a null or
	 * sentinel list with a new one before adding.
	 */
	private Domain add_admin_record(Record record) {
		
		if (admins == null || admins == NetDB.unset_mva_record) { admins = new Multi_Value_Attribute<Record>(); }
		admins.add(record);
		return this;
	}
	
	/**
	 * Each entry is dispatched by its runtime type to the matching overload. Entries that are
	 * neither a Person nor an Admin_Team are skipped without error, and so are null entries,
	 * because instanceof is false for null.
	 */
	public Domain add_admins(Collection<Record> admin_list) {
		for (Record admin : admin_list) { 
			
			if (admin instanceof Person) {
				this.add_admin((Person)admin);
			} else if (admin instanceof Admin_Team) {
				this.add_admin((Admin_Team)admin);
			}
		}
		
		return this;
	}		
	
	public Domain remove_admin(Person person) { return remove_admin_record(person, false); }
	public Domain remove_admin(Admin_Team admin_team) {	return remove_admin_record(admin_team, true); }	
	/**
	 * The is_team argument is forwarded as the removal flag: false for a Person and true for an
	 * Admin_Team.
	 */
	private Domain remove_admin_record(Record record, Boolean is_team) {
		
		if (admins != null) { admins.remove(record, is_team); }
		return this;
	}	
	
	public Domain remove_admins(Collection<Record> admin_list) {
		for (Record admin : admin_list) {
			
			if (admin instanceof Person) {
				this.remove_admin((Person)admin);
			} else if (admin instanceof Admin_Team) {
				this.remove_admin((Admin_Team)admin);
			}
		}
		return this;
	}
	
	// ************************************************************************
	// Add and remove nameservers.
	// ************************************************************************
	public Domain add_nameserver(String nameserver) {
		
		if (nameservers == null || nameservers == NetDB.unset_mva_nameserver) { nameservers = new Multi_Value_Attribute<Nameserver>(); }
		// Null and empty names are ignored, but the list is still created first. So
		// add_nameserver(null) turns an unloaded nameserver list into an empty, loaded one.
		if (nameserver != null && !nameserver.equals("")) { nameservers.add(new Nameserver(nameserver)); }
		return this;
	}
	
	public Domain add_nameservers(Collection<String> nameserver_list) {
		for (String nameserver : nameserver_list) { this.add_nameserver(nameserver); }
		return this;
	}
	
	public Domain remove_nameserver(String nameserver) {
		
		// A new Nameserver is built from the string and passed to remove. Whether it matches a
		// stored entry depends on how Multi_Value_Attribute compares Nameserver values.
		if (nameservers != null) { nameservers.remove(new Nameserver(nameserver)); }
		return this;
	}
	
	public Domain remove_nameservers(Collection<String> nameserver_list) {
		for (String nameserver : nameserver_list) { this.remove_nameserver(nameserver); }
		return this;
	}
	
	/**
	 * The upper-case DS methods from here on are aliases that forward to the lower-case versions.
	 */
	public Domain add_DS_record(DS_Record ds_record) {
		return add_ds_record(ds_record);
	}
	
	public Domain add_ds_record(DS_Record ds_record) {
		
		if (ds_records == null || ds_records == NetDB.unset_mva_ds_record) { ds_records = new Multi_Value_Attribute<DS_Record>();}
		// A null record is skipped. As with nameservers, the list is created even then.
		if (ds_record != null && !ds_record.equals("")) { ds_records.add(ds_record); }
		return this;
	}
	
	public Domain add_DS_records(Collection<DS_Record> ds_record_list) {
		return add_ds_records(ds_record_list);
	}
	
	public Domain add_ds_records(Collection<DS_Record> ds_record_list) {
		for (DS_Record ds_record : ds_record_list) { this.add_ds_record(ds_record); }
		return this;
	}
	
	public Domain remove_DS_record(DS_Record ds_record) {
		return remove_ds_record(ds_record);
	}
	
	public Domain remove_ds_record(DS_Record ds_record) {
		
		if (ds_records != null) { ds_records.remove(ds_record); }
		return this;
	}
	
	public Domain remove_DS_records(Collection<DS_Record> ds_record_list) {
		return remove_ds_records(ds_record_list);
	}
	
	public Domain remove_ds_records(Collection<DS_Record> ds_record_list) {
		for (DS_Record ds_record : ds_record_list) { this.remove_ds_record(ds_record); }
		return this;
	}

	// **************************************************************
	// Overridden methods from NetDB_Object
	// **************************************************************
	public Domain bind(NetDB_Datastore datastore) throws No_Datastore_Defined {
		
		// After the object itself is bound, the create-names list, the use-as-name list and the
		// admin records are bound to the same datastore.
		super.bind(datastore);
		bind_children(create_names_in_groups, datastore);
		bind_children(use_as_name_groups, datastore);
		bind_children(admins, datastore);
		return this;
	}
	
	public Domain unbind() {
		
		super.unbind();
		unbind_children(create_names_in_groups);
		unbind_children(use_as_name_groups);
		unbind_children(admins);
		return this;
	}
	
	/**
	 * Unlinking also drops the id. After this, handle() works only if a name is still set;
	 * otherwise it throws Insufficient_Information.
	 */
	public Domain unlink() {
		
		super.unlink();
		unlink_children(create_names_in_groups);
		unlink_children(use_as_name_groups);
		unbind_children(admins);
		this.id = null;
		return this;
	}

	/**
	 * Replaces the data in the current object with the data in the supplied
	 * object.
	 */
	protected void perform_deep_update(NetDB_Datastore datastore, NetDB object_to_load) throws Exception {
		
		// Scalar fields are copied directly from the loaded domain. List children are updated in
		// place: each existing child is given the matching collection from object_to_load. Lists
		// that still hold their sentinel are left alone.
		super.perform_deep_update(datastore, object_to_load);
		
		if (object_to_load instanceof Domain) {
			Domain domain = (Domain)object_to_load;
			this.id = domain.id;
			this.name = domain.name;
			this.limited = domain.limited;
			this.delegated = domain.delegated;
			this.comment = domain.comment;
			
			if (create_names_in_groups != NetDB.unset_mva_group) {
				for(NetDB data : this.get_acl(ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN)) {
					data.deep_update(datastore, domain.get_acl(ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN));
				}
			}
			
			if (use_as_name_groups != NetDB.unset_mva_group) {
				for(NetDB data : this.get_acl(ACCESS_TYPE.USE_DOMAIN_AS_NAME)) {
					data.deep_update(datastore, domain.get_acl(ACCESS_TYPE.USE_DOMAIN_AS_NAME));
				}
			}		
			
			if (this.admins != NetDB.unset_mva_record) {				
				for (NetDB data : this.admins()) {
					data.deep_update(datastore, domain.admins());
				}
			}
			
			// Nameservers are replaced as a whole: every current name is removed, then each name
			// from the loaded domain is added. Because nameservers() returns a new Vector,
			// removing entries while looping over that copy does not disturb the loop.
			if (this.nameservers != NetDB.unset_mva_nameserver) {
				this.remove_nameservers(this.nameservers());
				for (String nameserver : domain.nameservers()) {
					this.add_nameserver(nameserver);
				}
			}
		}
	}

	/**
	 * Builds a space-joined string of the name summary, limited, delegated and comment, which
	 * _commit compares to spot scalar changes. For example, limited true, delegated false and a
	 * null comment give the name part followed by " true false " with an empty comment at the end.
	 * Null flags print as "null". The fields are read directly, so nothing is loaded lazily here.
	 */
	public String single_value_attributes() {

		String name = "",
			comment = "";
		if (this.name != null) { name = this.name.single_value_attributes(); }		
		if (this.comment != null) { comment = this.comment; } 
		return name + " " + limited + " " + delegated + " " + comment;
	}	
	
	/**
	 * Each null field is turned into its sentinel, so fields not yet loaded can be told apart from
	 * fields known to be empty.
	 */
	protected void initialize_member_data() {

		super.initialize_member_data();
		if (id == null) { id = NetDB.unset_long; }
		if (name == null) { name = NetDB.unset_domain_name; }
		if (limited == null) { limited = NetDB.unset_boolean; }
		if (delegated == null) { delegated = NetDB.unset_boolean; }
		if (comment == null) { comment = NetDB.unset_string; }
		if (create_names_in_groups == null) { create_names_in_groups = NetDB.unset_mva_group; }
		if (use_as_name_groups == null) { use_as_name_groups = NetDB.unset_mva_group; }
		if (admins == null) { admins = NetDB.unset_mva_record; }
		if (nameservers == null) { nameservers = NetDB.unset_mva_nameserver; }
	}
	
	/**
	 * Clears the sentinel for one field so that the field reads as a known null instead of being
	 * treated as not yet loaded. Fields that already hold real values are not touched.
	 */
	protected void flag_field_as_defined(Field field) {

		super.flag_field_as_defined(field);
		if (field == Field.NAME) {
			if (name == NetDB.unset_domain_name) { name = null; }
		} else if (field == Field.LIMITED) {
			if (limited == NetDB.unset_boolean) { limited = null; }
		} else if (field == Field.DELEGATED) {
			if (delegated == NetDB.unset_boolean) { delegated = null; }
		} else if (field == Field.COMMENT) {
			// The comment is compared with equals, not ==. So any string equal to the sentinel
			// text also counts as unset and is cleared.
			if (NetDB.unset_string.equals(comment)) { comment = null; }
		} else if (field == Field.CREATE_NAMES) {
			if (create_names_in_groups == NetDB.unset_mva_group) { create_names_in_groups = null; }
		} else if (field == Field.USE_AS_NAME) {
			if (use_as_name_groups == NetDB.unset_mva_group) { use_as_name_groups = null; }
		} else if (field == Field.ADMIN) {
			if (admins == NetDB.unset_mva_record) { admins = null; }
		} else if (field == Field.NAMESERVER) {
			if (nameservers == NetDB.unset_mva_nameserver) { nameservers = null; }
		}
	}
	
	/**
	 * This reverses initialize_member_data: each field holding its sentinel goes back to null, and
	 * real values stay as they are.
	 */
	protected void clear_default_member_data() {

		super.clear_default_member_data();
		if (id == NetDB.unset_long) { id = null; }
		if (name == NetDB.unset_domain_name) { name = null; }
		if (limited == NetDB.unset_boolean) { limited = null; }
		if (delegated == NetDB.unset_boolean) { delegated = null; }
		if (NetDB.unset_string.equals(comment)) { comment = null; }
		if (create_names_in_groups == NetDB.unset_mva_group) { create_names_in_groups = null; }
		if (use_as_name_groups == NetDB.unset_mva_group) { use_as_name_groups = null; }
		if (admins == NetDB.unset_mva_record) { admins = null; }
		if (nameservers == NetDB.unset_mva_nameserver) { nameservers = null; }
	}
	
	// ***************************************************************************
	// toString
	public String toString(NetDB.FORMAT format, Boolean inner_object) throws Exception {
		// Rendering goes through the shared Lockable helper, with this class's template path and
		// the label "domain".
		return Lockable.toString(format, template_name, "domain", this, inner_object);
	}

	public String toJSON(Boolean inner_object, Boolean sort_keys) throws Exception {
		return Lockable.toJSON(json_template_name, "domain", this, inner_object, sort_keys);
	}
	
	// ***************************************************************************
	// JSON methods.
	@SuppressWarnings({"unchecked"})
	protected static Hashtable json_to_picker(Map hash) throws Exception {
		
		// Starts from the picker data that Lockable builds for shared keys. Each domain key is
		// then moved from the JSON map into picker form and removed from the map, so whatever is
		// left can be reported as unhandled at the end. The caller's map is changed by this
		// method.
		Hashtable data = Lockable.json_to_picker(hash);
		String prefix = null;
		
		// Normal straight-up attributes.
		prefix = "domain.";
		// Scalar values are copied by single_value_json_picker under the "domain." prefix.
		single_value_json_picker(prefix, JSON_NAME, PICKER_NAME, hash, data);
		single_value_json_picker(prefix, JSON_COMMENT, PICKER_COMMENT, hash, data);
		single_value_json_picker(prefix, JSON_DELEGATED, PICKER_DELEGATED, hash, data);
		single_value_json_picker(prefix, JSON_LIMITED, PICKER_LIMITED, hash, data);
		
		// Multi-value text options that should be hashes.
		String key = prefix + JSON_GROUPS;
		// List values are turned into hashtables because extract reads these entries by their
		// keys.
		if (hash.containsKey(JSON_GROUPS)) { data.put(PICKER_GROUPS, list_to_hashtable(hash.get(JSON_GROUPS))); hash.remove(JSON_GROUPS); }
		key = prefix + JSON_USE_AS;
		if (hash.containsKey(JSON_USE_AS)) { data.put(PICKER_USE_AS, list_to_hashtable(hash.get(JSON_USE_AS))); hash.remove(JSON_USE_AS); }
		key = prefix + JSON_ASSIGN;
		if (hash.containsKey(JSON_ASSIGN)) { data.put(PICKER_ASSIGN, list_to_hashtable(hash.get(JSON_ASSIGN))); hash.remove(JSON_ASSIGN); }
		key = prefix + JSON_NAMESERVERS;
		if (hash.containsKey(JSON_NAMESERVERS)) { data.put(PICKER_NAMESERVERS, list_to_hashtable(hash.get(JSON_NAMESERVERS))); hash.remove(JSON_NAMESERVERS); }
		
		// Administrators. The picker wants two separate hashes - one for teams
		// and one for people. 
		key = prefix + JSON_ADMINS;
		if (hash.containsKey(JSON_ADMINS)) {
			// The admins value must be a HashMap with optional team and person lists. The picker
			// nests them as PICKER_ADMINS mapped to a table holding "admins" (people) and "ateams"
			// (teams), which is the shape extract reads back.
			HashMap admin_hash = (HashMap)hash.get(JSON_ADMINS);
			Hashtable admins_table = new Hashtable();
			Hashtable teams_table = new Hashtable();
			Hashtable persons_table = new Hashtable();
			data.put(PICKER_ADMINS, admins_table);
			admins_table.put(PICKER_ADMINS, persons_table);
			admins_table.put(PICKER_ATEAMS, teams_table);
			
			key = prefix + JSON_TEAMS;
			if (admin_hash.containsKey(JSON_TEAMS)) {
				for (HashMap val : (Collection<HashMap>)admin_hash.get(JSON_TEAMS)) {
					// Teams are keyed by the name their own picker conversion reports. Two teams
					// with the same name therefore collapse into one entry, the later one winning.
					Hashtable admin_data = Admin_Team.json_to_picker(val);
					teams_table.put(admin_data.get(PICKER_NAME), admin_data);
				}
			}
	
			// People get sequential string keys, because extract uses only the values of this
			// table. Three people, for example, are stored under "0", "1" and "2".
			Integer count = 0;
			key = prefix + JSON_PEOPLE;
			if (admin_hash.containsKey(JSON_PEOPLE)) {
				for (HashMap val : (Collection<HashMap>)admin_hash.get(JSON_PEOPLE)) {
					// The picker keys people by a running number.
					persons_table.put(count.toString(), Person.json_to_picker(val));
					count += 1;
				}
			}
			hash.remove(JSON_ADMINS);
		}		
		
		// Report any keys that were not handled.
		NetDB.unhandled_keys(hash, "Domain.json_to_picker");
		
		return data;
	}
	
	/**
	 * Builds a Domain bound to the given datastore from a picker hash. It is flagged as system
	 * created before it is filled, the same flag load_object sets after loading.
	 */
	protected static Domain extract(NetDB_Datastore datastore, Hashtable data) throws Exception, No_Datastore_Defined, Insufficient_Information {
		Domain domain = new Domain(datastore);
		domain.flag_as_system_created();
		domain.extract(data);
		return domain;
	}
	
	/**
	 * This consumes the hash: each key it understands is removed, so the leftover keys can be
	 * reported by unhandled_keys, and the caller's hashtable is changed. A null hash returns the
	 * object unchanged.
	 */
	protected Domain extract(Hashtable data) throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		if (data == null) { return this; }
		
		// Reset the arrays.
		if (this.groups != null && this.groups != NetDB.unset_mva_group) { this.groups = new Multi_Value_Attribute<Group>(); }
		if (this.create_names_in_groups != null && this.create_names_in_groups == NetDB.unset_mva_group) { this.create_names_in_groups = new Multi_Value_Attribute<Group>(); }
		if (this.use_as_name_groups != null && this.use_as_name_groups == NetDB.unset_mva_group) { this.use_as_name_groups = new Multi_Value_Attribute<Group>(); }
		if (this.admins != null && this.admins == NetDB.unset_mva_record) { this.admins = new Multi_Value_Attribute<Record>(); }
		
		// Shared keys are handled by super.extract first. The name is then built by
		// Domain_Name.extract from the same hash.
		super.extract(data);
		this.name(Domain_Name.extract(datastore, data));
		
		// The id arrives as a string and is parsed. A value that is not a number throws
		// NumberFormatException.
		if (data.containsKey(PICKER_ID)) { this.id(Long.valueOf((String)data.get(PICKER_ID))); data.remove(PICKER_ID); }
		if (data.containsKey(PICKER_COMMENT)) { this.comment((String)data.get(PICKER_COMMENT)); data.remove(PICKER_COMMENT); }
		if (data.containsKey(PICKER_DELEGATED)) { this.delegated(NetDB.to_boolean(data.get(PICKER_DELEGATED))); data.remove(PICKER_DELEGATED); }
		if (data.containsKey(PICKER_LIMITED)) { this.limited(NetDB.to_boolean(data.get(PICKER_LIMITED))); data.remove(PICKER_LIMITED); }
		
		// The following are picker keys, not JSON keys. 
		// Specify access control lists for people that can modify the
		// created object.
		Hashtable group_data = (Hashtable)data.get("groups");
		// Only the keys of this table are used, as group handles, and its values are ignored. Each
		// group is flagged as system created and granted MODIFY_DOMAIN access.
		if (group_data != null) {
			Enumeration<String> group_keys = group_data.keys();
			while (group_keys.hasMoreElements()) {
				String group_key = group_keys.nextElement();
				Group group = new Group(datastore, group_key);
				group.flag_as_system_created();
				this.grant_access(group, ACCESS_TYPE.MODIFY_DOMAIN);
			}
		}
		// The key is removed even when it was absent or null, so it never reaches unhandled_keys.
		// The same holds for the keys removed below.
		data.remove("groups");			
		
		// Specify access control lists for people that can use this
		// domain as a name.
		group_data = (Hashtable)data.get("useAsName");
		if (group_data != null) {
			Enumeration<String> group_keys = group_data.keys();
			while (group_keys.hasMoreElements()) {
				String group_key = group_keys.nextElement();
				Group group = new Group(datastore, group_key);
				group.flag_as_system_created();
				this.grant_access(group, ACCESS_TYPE.USE_DOMAIN_AS_NAME);
			}
		}
		data.remove("useAsName");	
		
		// Specify access control lists for people that can create
		// names in this domain.
		group_data = (Hashtable)data.get("assign");
		if (group_data != null) {
			Enumeration<String> group_keys = group_data.keys();
			while (group_keys.hasMoreElements()) {
				String group_key = group_keys.nextElement();
				Group group = new Group(datastore, group_key);
				group.flag_as_system_created();
				this.grant_access(group, ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN);
			}
		}
		data.remove("assign");	
		
		// These are possible admin-related keys.
		Hashtable admins = (Hashtable)data.get("admins");
		if (admins != null) {
			// The person and team tables sit under "admins" and "ateams" inside the admins entry,
			// which mirrors the layout json_to_picker builds.
			Hashtable persons = (Hashtable)admins.get("admins");
			Hashtable teams = (Hashtable)admins.get("ateams");
		
			if (persons != null) {
				Enumeration<String> person_keys = persons.keys();
				while (person_keys.hasMoreElements()) {
					String person_key = person_keys.nextElement();
					this.add_admin(Person.extract(datastore, (Hashtable)persons.get(person_key)));
				}
			}
		
			if (teams != null) {
				Enumeration<String> team_keys = teams.keys();
				while (team_keys.hasMoreElements()) {
					String team_key = team_keys.nextElement();
					Admin_Team team = Admin_Team.extract(datastore, (Hashtable)teams.get(team_key));
					// The team's name is set from its table key, replacing whatever name the
					// team's own data carried.
					team.name(team_key);
					this.add_admin(team);
				}
			}
		}
		data.remove("admins");
			
		// Add nameservers.
		Hashtable nameservers = (Hashtable)data.get("nameservers");
		if (nameservers != null) {
			Enumeration<String> names = nameservers.keys();
			while (names.hasMoreElements()) {
				String name = names.nextElement();
				// Blank names are skipped here, and add_nameserver skips them as well.
				if (name != null && !name.equals("")) { this.add_nameserver(name); }
			}
		}
		data.remove("nameservers");		
		
		// Add DS records.
		Hashtable ds_records = (Hashtable)data.get("DSrecords");
		if (ds_records != null) {
			Enumeration<String> names = ds_records.keys();
			while (names.hasMoreElements()) {
				String name = names.nextElement();
				// The keys of the DS record table are ignored. Each value must be a hashtable, and
				// it is turned into a DS_Record.
				this.add_ds_record(new DS_Record((Hashtable)ds_records.get(name)));
			}
		}
		data.remove("DSrecords");	
		
		// Any key not consumed above is passed to NetDB.unhandled_keys with this method's name.
		NetDB.unhandled_keys(data, "Domain.extract");
		return this;
	}
	
	// ***************************************************************************
	// Class-specific shortcuts for handle, verify_or_die, usable, usable_as_name, 
	// lock_record, unlock_record, load_object, list, update, and search.
	protected Domain_Name handle(Long domain_id) throws Exception, No_Datastore_Defined {

		// A missing datastore falls back to the default one, and that default is stored on this
		// object. defined_or_die then stops the call if none is available. The same two steps open
		// the other wrappers below.
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		String domain_handle = null;
		// Over RMI, the remote service resolves the id. The remote connection is closed in finally
		// whether or not the call succeeded, and a remote error is rethrown with a cleaned message
		// and the original cause.
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				domain_handle = datastore.remote_domain().handle(domain_id);
				
			} catch (Exception e) {

				throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
								
			} finally {
				
				datastore.close_remote_connection();
			}
			
		} else {
			
			domain_handle = _handle(datastore, domain_id);
		}
		
		// The looked-up handle replaces the name field, which is how handle() stores what it
		// looked up.
		this.name(new Domain_Name(domain_handle));
		return this.name;
	}	

	/**
	 * On the local path, rmi_exception is called first with the datastore. The lookup then runs in
	 * a transaction that is rolled back in finally, even after success.
	 */
	public static String _handle(NetDB_Datastore datastore, Long id) throws Exception {

		NetDB.rmi_exception(datastore);
		
		String transaction_id = "";
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			return datastore.domain().handle(transaction_id, id);
			
		} finally {
			
			datastore.rollback_transaction(transaction_id);
		}	
	}	
	
	/**
	 * The id is resolved from the handle alone by passing null for the id. The verified id is
	 * stored on this object.
	 */
	private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
		id = verify_or_die(null, this.handle());
	}
	
	protected Long verify_or_die(String handle) throws Exception {
		return verify_or_die(null, handle);	
	}	
	
	/**
	 * Over RMI, the remote verify takes the same id and handle. Locally, "" is passed as the
	 * transaction id, so _verify_or_die opens and rolls back its own transaction.
	 */
	protected Long verify_or_die(Long id, String handle) throws Exception {
		
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Long local_id = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				local_id = datastore.remote_domain().verify_or_die(id, handle);
				
			} catch (Exception e) {
				
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				// A cleaned message containing "does not exist" becomes Record_Not_Found, so
				// callers can tell a missing domain from other failures. Anything else is rethrown
				// as a plain Exception. The later wrappers use the same mapping.
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				} else {
					throw new Exception(message, e);
				}
					
			} finally {
				
			    datastore.close_remote_connection();
			}
		} else {
			
			local_id = _verify_or_die("", datastore, id, handle);					
		}
		
		return local_id;
	}
	 
	/**
	 * Joins the caller's transaction when one is given. With a null or empty transaction id it
	 * opens its own, and commit_exception records that this method owns it and must roll it back
	 * at the end.
	 */
	public static Long _verify_or_die(String transaction_id, NetDB_Datastore datastore, Long id, String handle) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		boolean commit_exception = false;
		Long local_id = null;
		try {
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(NetDB.current_method_name());
				commit_exception = true;
			}
			
			// The datastore call is chosen by which identifiers are present: the handle only when
			// id is null, the id only when handle is null, or both together. For example, _can_use
			// passes its stored id and the current handle, which takes the two-identifier call.
			if (id == null) {
				local_id = datastore.domain().verify_or_die(transaction_id, handle);
			} else if (handle == null) {
				local_id = datastore.domain().verify_or_die(transaction_id, id);
			} else {
				local_id = datastore.domain().verify_or_die(transaction_id, id, handle);
			}
			
		} finally {
			
			if (commit_exception) { datastore.rollback_transaction(transaction_id); }
		}		
		
		return local_id;
	}
	
	/**
	 * Returns the datastore's can_use answer for this domain, taken from the remote service over
	 * RMI or from _can_use locally.
	 */
	public Boolean usable() throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Boolean usable = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				usable = datastore.remote_domain().can_use(this);
				
			} catch (Exception e) {
				
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				} else {
					throw new Exception(message, e);
				}				
				
			} finally {
				
			    datastore.close_remote_connection();
			}
		} else {
			
			usable = _can_use(datastore);					
		}
		
		return usable;
	}
	
	/**
	 * Requires an operating user. Inside one transaction it verifies the id, stores the verified
	 * id on this object and asks can_use with the user's id. The transaction is rolled back in
	 * finally.
	 */
	public Boolean _can_use(NetDB_Datastore datastore) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		if (datastore.operating_user() == null) {
			
			// This is thrown before any transaction is opened, so nothing needs to be rolled back.
			throw new Insufficient_Information("The operating user has not been set.");
		}		
		
		String transaction_id = "";		
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			id = _verify_or_die(transaction_id, datastore, id, handle());
			return datastore.domain().can_use(transaction_id, datastore.operating_user().id(), id);
			
		} finally {
			
			datastore.rollback_transaction(transaction_id);	
		}		
	}	
	
	public Boolean usable_as_name() throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Boolean usable = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				usable = datastore.remote_domain().can_use_as_name(this);
				
			} catch (Exception e) {
				
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				} else {
					throw new Exception(message, e);
				}				
				
			} finally {
				
			    datastore.close_remote_connection();
			}
		} else {
			
			usable = _can_use_as_name(datastore);					
		}
		
		return usable;
	}	

	/**
	 * Works the same way as _can_use, but asks can_use_as_name instead.
	 */
	public Boolean _can_use_as_name(NetDB_Datastore datastore) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		if (datastore.operating_user() == null) {
			
			throw new Insufficient_Information("The operating user has not been set.");
		}		
		
		String transaction_id = "";		
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			id = _verify_or_die(transaction_id, datastore, id, handle());
			return datastore.domain().can_use_as_name(transaction_id, datastore.operating_user().id(), id);
			
		} finally {
			
			datastore.rollback_transaction(transaction_id);	
		}		
	}
	
	/**
	 * These type-level overloads delegate to Privilege with Record_Type.DOMAIN and name no
	 * particular domain.
	 */
	public static Boolean has_access() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(Record_Type.DOMAIN); 
	}

	public static Boolean has_access(User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(user, Record_Type.DOMAIN);
	}

	public static Boolean has_access(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, Record_Type.DOMAIN);
	}

	public static Boolean has_access(NetDB_Datastore datastore, User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, user, Record_Type.DOMAIN); 
	}	
	
	/**
	 * This runs the type-level privilege check inside an existing transaction, passing the domain
	 * type string and null as the last argument.
	 */
	protected static Boolean _has_access(String transaction_id, NetDB_Datastore datastore, User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		return Privilege._has_access(transaction_id, datastore, user.id(), Record_Type.DOMAIN.toString(), null);
	}	
	
	/**
	 * The per-domain overloads all lead to the three-argument form, with null for whatever was
	 * left out. A null user later means the datastore's operating user.
	 */
	public static Boolean has_access(String domain_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(null, null, domain_handle);
	}

	public static Boolean has_access(User user, String domain_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(null, user, domain_handle);
	}

	public static Boolean has_access(NetDB_Datastore datastore, String domain_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(datastore, null, domain_handle);
	}

	public static Boolean has_access(NetDB_Datastore datastore, User user, String domain_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Boolean has_access = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				has_access = datastore.remote_domain().has_access(user, domain_handle);
				
			} catch (Exception e) {

				// Unlike the instance wrappers, this uses the datastore's logger and does not map
				// "does not exist" to Record_Not_Found.
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
								
			} finally {
				
			    datastore.close_remote_connection();
			}
		} else {
			
			has_access = _has_access("", datastore, user, domain_handle);					
		}
		
		return has_access;
	}
	
	/**
	 * The user defaults to the operating user. If neither is set, Insufficient_Information is
	 * thrown before the try block, so that error does propagate. Inside the try, the domain handle
	 * is verified, and then both the type-level privilege and the group's access to that domain id
	 * must hold. Any exception inside, such as an unknown domain or user, returns false instead.
	 */
	public static Boolean _has_access(String transaction_id, NetDB_Datastore datastore, User user, String domain_handle) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		if (user == null) {
			user = datastore.operating_user(); 
			if (user == null) {
				throw new Insufficient_Information("A user must be specified, or an operating user must be set.");
			}
		}
		
		boolean commit_exception = false;
		try {
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(NetDB.current_method_name());
				commit_exception = true;
			}
			
			// Make sure the domain is defined before we check access
			Long domain_id = datastore.domain().verify_or_die(transaction_id, domain_handle);
			
			// The user needs to be defined AND the user needs to be in a group
			// that has domain ownership over this domain.
			return (_has_access(transaction_id, datastore, user) && 
					Group._has_access(transaction_id, datastore, user.id(), Record_Type.DOMAIN.toString(), domain_id));
			
		} catch (Exception e) {
			
			// Exceptions indicate that there is an incorrect user or domain.
			// Access failed.
			return false;
			
		} finally {
			
			// Only a transaction opened here is rolled back, and that happens whether the check
			// passed, failed or threw.
			if (commit_exception) { datastore.rollback_transaction(transaction_id); }
		}		
	}
	
	/**
	 * After either path, the returned Lock_Result sets the id, the lock timestamp and the locker
	 * on this object. The timestamp is also returned.
	 */
	protected Timestamp lock_record() throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Lock_Result result = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				result = datastore.remote_domain().lock_record(this);
				
			} catch (Exception e) {
				
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (message.contains("does not exist")) { throw new Record_Not_Found(message, e); }
				else { throw new Exception(message, e); }
				
			} finally {
				
			    datastore.close_remote_connection();
			}
		} else {
			
			// The local path passes only the handle, so _lock_record resolves the id through
			// verification.
			result = _lock_record("", datastore, handle());					
		}
		
		id = result.record_id();
		lock(result.lock());
		locked_by(result.locked_by());
		
		return result.lock();
	}
	
	public static Lock_Result _lock_record(String transaction_id, NetDB_Datastore datastore, String handle) throws Exception {
		return _lock_record(transaction_id, datastore, (Long)null, handle);	
	}
	
	/**
	 * A lock taken in this method's own transaction is committed with end_transaction. Inside a
	 * caller's transaction, success leaves committing to the caller, but a failure still rolls
	 * that caller's transaction back.
	 */
	public static Lock_Result _lock_record(String transaction_id, NetDB_Datastore datastore, Long id, String handle) throws Exception {

		NetDB.rmi_exception(datastore);	
		
		Lock_Result result = new Lock_Result();
		// success stays null until the transaction exists, so a failure in start_transaction skips
		// both rollback and commit. After that point, false means a rollback in finally.
		Boolean success = null;
		boolean commit_exception = false;
		try {
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(NetDB.current_method_name());
				commit_exception = true;
			}
			success = false;
			
			// With neither identifier given there is nothing to find, so missing_identifier is
			// thrown, and it triggers the rollback above.
			if (id == null && handle == null)
			{
				throw Insufficient_Information.missing_identifier();
			}
			
			if (id == null) {
				id = datastore.domain().verify_or_die(transaction_id, handle);
			} else if (handle == null) {
				// With only an id, the handle lookup acts as an existence check, and its result is
				// not kept.
				datastore.domain().handle(transaction_id, id);
			}
				
			Hashtable hash = datastore.domain().lock_record(transaction_id, id);
			result.record_id(id);
			result.lock((Timestamp)hash.get("locked"));
			// The locker recorded is the datastore's operating user, which can be null if none is
			// set.
			result.locked_by(datastore.operating_user());				
			success = true;
	
		} finally {
			
			if (success != null) {
				
				if (!success) {
				
					datastore.rollback_transaction(transaction_id);
					
				} else if (commit_exception) {
				
					datastore.end_transaction(transaction_id);
				}
			}
		}
		
		return result;
	}

	/**
	 * Needs a datastore already set on this object, because unlike lock_record there is no
	 * fallback to the default. The local lock is cleared only after the datastore unlock succeeds,
	 * since an exception skips clear_lock.
	 */
	public Domain unlock() throws Exception, No_Datastore_Defined {
		
		NetDB_Datastore.defined_or_die(datastore);
		
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				// This method throws a record_does_not_exist exception if
				// that occurs.
				datastore.remote_domain().unlock_record(this);
								
			} catch (Exception e) {

				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (message.contains("does not exist")) { throw new Record_Not_Found(message, e); }
				else { throw new Exception(message, e); }
								
			} finally {
						
				datastore.close_remote_connection();
			}
			
		} else {
			
			_unlock(datastore);
		}
		
		this.clear_lock();	
		return this;
	}
	
	/**
	 * Presents the held lock timestamp and the id in its own transaction. It commits on success
	 * and rolls back on failure. Whenever it returns normally it returns true, because every
	 * failure leaves through an exception.
	 */
	public Boolean _unlock(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined {
	
		NetDB.rmi_exception(datastore);
		
		Boolean success = null;
		String transaction_id = "";
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			success = false;
	
			datastore.domain().unlock_record(transaction_id, lock(), id);
			success = true;
	
		} finally {
			
			if (success != null) {
				
				if (!success) {
				
					datastore.rollback_transaction(transaction_id);
				
				} else {
			
					datastore.end_transaction(transaction_id);
				}
			}
		}
		
		clear_lock();
		
		return success;			
	}
	
	/**
	 * Overloads without a datastore use the default one. Overloads without a lock_record argument
	 * never lock.
	 */
	public static Domain load(Boolean lock_record, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

		return load(NetDB.default_datastore(), lock_record, handle);
	}
	
	public static Domain load(Boolean lock_record, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		return load(NetDB.default_datastore(), lock_record, id);
	}

	public static Domain load(NetDB_Datastore datastore, Boolean lock_record, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

		// The domain name must be set so that lock_record can find the handle.
		Domain domain = new Domain(datastore);
		// The name is flagged as system created before it is set on the domain, as in list.
		Domain_Name domain_name = new Domain_Name(datastore, handle);
		domain_name.flag_as_system_created();
		domain.name(domain_name);
		
		// Locking happens before loading, so the lock is already held when the stored data is
		// read.
		if (lock_record) {
			
			domain.lock_record();
		}
		
		// Only the handle is passed, so load_object resolves the id again instead of reusing the
		// one lock_record set.
		domain.load_object("", handle);
		
		return domain;
	}
	
	public static Domain load(NetDB_Datastore datastore, Boolean lock_record, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		Domain domain = new Domain(datastore);
		domain.id(id);
		
		if (lock_record) {
			
			domain.lock_record();
		}
		
		domain.load_object("", id);
		
		return domain;
	}	
	
	public static Domain load(String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

		return load(NetDB.default_datastore(), handle);
	}
	
	public static Domain load(Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		return load(NetDB.default_datastore(), id);
	}

	public static Domain load(NetDB_Datastore datastore, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		return load("", datastore, handle);
	}	
	
	public static Domain load(NetDB_Datastore datastore, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		return load("", datastore, id);
	}	
	
	/**
	 * These private overloads take a transaction id so _commit can load the stored copy inside its
	 * own open transaction. Passing "" lets _load_object open and roll back its own.
	 */
	private static Domain load(String transaction_id, NetDB_Datastore datastore, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

		Domain domain = new Domain(datastore);
		domain.load_object(transaction_id, handle);
		return domain;
	}		
	
	private static Domain load(String transaction_id, NetDB_Datastore datastore, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		Domain domain = new Domain(datastore);
		domain.load_object(transaction_id, id);
		return domain;
	}	
	
	protected void load_object(String transaction_id, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

		load_object(transaction_id, (Long)null, handle);
	}
	
	protected void load_object(String transaction_id, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		load_object(transaction_id, id, (String)null);
	}
	
	/**
	 * The call is rejected when neither a real handle nor a real id is given. The info hash is
	 * then fetched over RMI or through _load_object, extract fills this object, and the object is
	 * flagged as loaded.
	 */
	protected void load_object(String transaction_id, Long id, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		// Both sentinels count as missing. NetDB.unset_long == id compares Long references, so
		// only the sentinel instance itself matches, not an equal Long.
		if ((handle == null || NetDB.unset_string.equals(handle)) && 
			(id == null || NetDB.unset_long == id)) {
			
			throw Insufficient_Information.missing_identifier();
		}
		
		Hashtable hash = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				hash = datastore.remote_domain().info(id, handle);
				
			} catch (Exception e) {

				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				} else {
					throw new Exception(message, e);
				}
								
			} finally {
						
				datastore.close_remote_connection();
			}
			
		} else {
			
			hash = _load_object(transaction_id, datastore, id, handle);
		}
		
		extract(hash);
		flag_as_system_created().flag_as_loaded();
	}
	
	public static Hashtable _load_object(String transaction_id, NetDB_Datastore datastore, String handle) throws Exception {	
		return _load_object(transaction_id, datastore, (Long)null, handle);
	}

	/**
	 * The identifier check is repeated for direct callers. A missing id is resolved from the
	 * handle inside the same transaction, and the raw info hash is returned. A transaction opened
	 * here is rolled back afterwards.
	 */
	public static Hashtable _load_object(String transaction_id, NetDB_Datastore datastore, Long id, String handle) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		if ((handle == null || NetDB.unset_string.equals(handle)) && 
			(id == null || NetDB.unset_long == id)) {
			
			throw Insufficient_Information.missing_identifier();
		}			
		
		Hashtable hash = null;
		boolean commit_exception = false;
		try {
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(NetDB.current_method_name());
				commit_exception = true;
			}
			
			if (id == null) { id = _verify_or_die(transaction_id, datastore, null, handle); }
			hash = datastore.domain().info(transaction_id, id);
			
		} finally {
			
			if (commit_exception) { datastore.rollback_transaction(transaction_id); }
		}
		
		return hash;
	}	
	
	/**
	 * By default all_domains is false, which limits the list to the operating user's domains when
	 * an operating user is set.
	 */
	public static Collection<Domain> list() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(NetDB.default_datastore());
	}
	
	public static Collection<Domain> list(Boolean all_domains) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(NetDB.default_datastore(), all_domains);
	}

	public static Collection<Domain> list(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(datastore, false);	
	}
	
	public static Collection<Domain> list(NetDB_Datastore datastore, Boolean all_domains) throws Exception, No_Datastore_Defined {
		
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Hashtable results = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				results = datastore.remote_domain().list(all_domains);
				
			} catch (Exception e) {
				
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
								
			} finally {
						
			    datastore.close_remote_connection();
			}
		} else {
			
			results = _list(datastore, all_domains);					
		}
		
		// The results hash maps a domain name to an id string. Each entry becomes a light Domain
		// holding just the name and id, flagged as system created. A null id string leaves the id
		// unset; an id string that is not a number throws NumberFormatException.
		Vector<Domain> domains = new Vector<Domain>();
		if(results != null) {
			Enumeration domain_list = results.keys();
			while(domain_list.hasMoreElements()) {
				String domain_name = (String)domain_list.nextElement();
				Domain domain = new Domain(datastore);
				domain.name(new Domain_Name(datastore, domain_name));
	            String domain_id  = (String)results.get(domain_name);
	            if(domain_id!= null) domain.id(Long.parseLong(domain_id));
				domain.name.flag_as_system_created();
				domain.flag_as_system_created();
				domains.add(domain);
			}
		}

		// The list is sorted with the Comparable ordering that Domain inherits.
		Collections.sort(domains);
		return domains;		
	}
	
	/**
	 * With all_domains false and an operating user set, only that user's domains are listed.
	 * Otherwise every domain is listed. For example, all_domains false with no operating user
	 * falls through to the unfiltered call.
	 */
	public static Hashtable _list(NetDB_Datastore datastore, Boolean all_domains) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		Long user_id = null;
		if (!all_domains) {
			if(datastore.operating_user() != null) user_id = datastore.operating_user().id();
		}
		
		String transaction_id = "";
		Hashtable results = null;
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			if (user_id != null) {
				results = datastore.domain().list(transaction_id, user_id);
			} else {
				results = datastore.domain().list(transaction_id);
			}
		} finally {
			
			datastore.rollback_transaction(transaction_id);
		}		
		
		return results;		
	}

	/**
	 * Deletes by handle, then drops the id and flags the object as modified and user created, the
	 * state in which _commit takes the insert branch.
	 */
	public void delete(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		NetDB_Datastore.defined_or_die(datastore);
		
		Domain.delete(datastore, handle());
		id = null;
		flag_as_modified().flag_as_user_created();
	}	
	
	public static void delete(String domain_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {

		delete(NetDB.default_datastore(), domain_handle);
	}
	
	/**
	 * An explicit datastore is required here; this method has no fallback to the default.
	 */
	public static void delete(NetDB_Datastore datastore, String domain_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		NetDB_Datastore.defined_or_die(datastore);
		
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				datastore.remote_domain().delete(domain_handle);
								
			} catch (Exception e) {

				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
								
			} finally {
						
				datastore.close_remote_connection();
			}
			
		} else {
			
			_delete(datastore, domain_handle);
		}
	}	
	
	/**
	 * Locking and deleting happen in one transaction. _lock_record joins that transaction, so its
	 * lock is not committed on its own, and the delete presents the lock timestamp and the record
	 * id. Any failure rolls back both.
	 */
	public static void _delete(NetDB_Datastore datastore, String domain_handle) throws Exception {
		
		NetDB.rmi_exception(datastore);	
		
		Boolean success = null;
		String transaction_id = "";
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			success = false;
			
			Lock_Result result = _lock_record(transaction_id, datastore, domain_handle);
			datastore.domain().delete(transaction_id, result.lock(), result.record_id());
			success = true;
	
		} finally {
			
			if (success != null) {
				
				if (!success) {
				
					datastore.rollback_transaction(transaction_id);
					
				} else {
				
					datastore.end_transaction(transaction_id);
				}
			}
		}
	}	
	
	// ***************************************************************************
	// Commit methods.
	public Domain commit(NetDB_Datastore datastore, Boolean unlock_record) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	
		NetDB_Datastore.defined_or_die(datastore);
		
		Domain domain = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				domain = datastore.remote_domain().commit(this, unlock_record);
				
			} catch (Exception e) {
				
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				} else {
					throw new Exception(message, e);
				}				
				
			} finally {
				
			    datastore.close_remote_connection();
			}
		} else {
			
			domain = _commit(datastore, unlock_record);					
		}
		
		if (domain != null) { this.deep_update(datastore, domain); }
		return this;
	}
	
	/**
	 * Writes this object's state in one transaction. A user-created object is inserted and then
	 * compared against an empty Domain; an existing one is compared against a copy loaded inside
	 * the same transaction. Each list is diffed with compare_for_commit: entries only in this
	 * object are added, entries only in the stored copy are removed, and any change sets
	 * has_difference.
	 */
	public Domain _commit(NetDB_Datastore datastore, Boolean unlock_record) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
		NetDB.rmi_exception(datastore);
		
		Timestamp result_lock = null;
		
		Boolean success = null;
		String transaction_id = "";
		Boolean has_difference = false;
		
		// This check runs before any transaction is opened, so a domain without a name fails
		// without touching the datastore.
		if (this.name == null) { throw new Insufficient_Information("The domain must have a name."); }
		
		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			success = false;
			
			Domain domain = null;
			if (this.created_by_user()) {
				
				// The empty Domain stands in for the stored state, so every entry in this object's
				// lists ends up in only_in_set1 and is added.
				domain = new Domain();
				has_difference = true;

				// The name is reserved before the insert and tied to the new id afterwards, all in
				// the same transaction. The insert result supplies the id and the lock timestamp
				// that the later writes present.
				this.name.reserve(transaction_id, datastore);
				Hashtable result_hash = datastore.domain().insert(
					transaction_id,
					this.name.full_name(),
					NetDB.boolean_to_long(limited),
					NetDB.boolean_to_long(delegated),
					comment);
				
				id = Long.valueOf((String)result_hash.get("id"));
				super.lock((Timestamp)result_hash.get("locked"));
				// This requires an operating user. Without one, this line throws and the
				// transaction is rolled back.
				super.locked_by(datastore.operating_user().id().longValue(), datastore.operating_user().netid());
				this.name.commit(transaction_id, datastore, Domain_Name.EMPTY, id, lock(), Record_Type.DOMAIN);
				
			} else {
			
				// The stored copy is loaded by the handle looked up from the current id. A domain
				// renamed in memory is therefore still compared with its own stored record.
				domain = Domain.load(transaction_id, datastore,	datastore.domain().handle(transaction_id, id));
			}

			this.handle();		

			// For an existing domain this is the lock set earlier through lock_record or load.
			// Every write below passes this timestamp.
			result_lock = this.lock();
			Comparison_Result compare_result = null;
			
			// Ownership groups
			compare_result = Multi_Value_Attribute.compare_for_commit(this.groups, domain.groups, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			
			// Groups, access lists and admins are compared by UNIQUE_IDENTIFER, while nameservers
			// and DS records use the default comparison.
			Comparison_Result create_names_compare_result = Multi_Value_Attribute.compare_for_commit(this.create_names_in_groups, domain.create_names_in_groups, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			Comparison_Result use_as_name_compare_result = Multi_Value_Attribute.compare_for_commit(this.use_as_name_groups, domain.use_as_name_groups, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			Comparison_Result admins_compare_result = Multi_Value_Attribute.compare_for_commit(this.admins, domain.admins, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
			Comparison_Result nameservers_compare_result = Multi_Value_Attribute.compare_for_commit(this.nameservers, domain.nameservers);
			Comparison_Result ds_records_compare_result = Multi_Value_Attribute.compare_for_commit(this.ds_records, domain.ds_records);
			
			// This pair holds the diff of the inherited groups list, which the loops below write
			// as MODIFY_DOMAIN ownership.
			Vector groups_to_add_to_domain_use_as_name = compare_result.only_in_set1();
			Vector groups_to_remove_from_domain_user_as_name = compare_result.only_in_set2();
			
			Vector create_names_groups_to_add = create_names_compare_result.only_in_set1();
			Vector create_names_groups_to_remove = create_names_compare_result.only_in_set2();
			
			Vector use_as_name_groups_to_add = use_as_name_compare_result.only_in_set1();
			Vector use_as_name_groups_to_remove = use_as_name_compare_result.only_in_set2();
			
			Vector admins_to_add = admins_compare_result.only_in_set1();
			Vector admins_to_remove = admins_compare_result.only_in_set2();
			
			Vector nameservers_to_add = nameservers_compare_result.only_in_set1();
			Vector nameservers_to_remove = nameservers_compare_result.only_in_set2();
			
			Vector ds_records_to_add = ds_records_compare_result.only_in_set1();
			Vector ds_records_to_remove = ds_records_compare_result.only_in_set2();
			
			// New admin people are written first with _insert_or_update, keyed by handle in a
			// hashtable. A person who appears twice among the additions is therefore saved only
			// once.
			Hashtable person_hash = new Hashtable();
			for (Record admin : (Vector<Record>)admins_to_add) {
				if (admin instanceof Person) {
					person_hash.put(admin.handle(), (Person)admin);	
				}
			}
			
			Iterator<Person> persons = person_hash.values().iterator();
			while (persons.hasNext()) {
				Person person = persons.next();
				person._insert_or_update(transaction_id, datastore);
			}			
			
			if (groups_to_add_to_domain_use_as_name.size() > 0) { has_difference = true; }
			for (int i = 0; i < groups_to_add_to_domain_use_as_name.size(); i++) {
				Group group = (Group)groups_to_add_to_domain_use_as_name.get(i);
				// Each ownership change passes the lock timestamp, the group handle, the domain id
				// and the access type string.
				datastore.owner().add(transaction_id, result_lock, group.handle(), id, ACCESS_TYPE.MODIFY_DOMAIN.toString());
			}
			
			if (groups_to_remove_from_domain_user_as_name.size() > 0) { has_difference = true; }
			for (int i = 0; i < groups_to_remove_from_domain_user_as_name.size(); i++) {
				Group group = (Group)groups_to_remove_from_domain_user_as_name.get(i);
				datastore.owner().remove(transaction_id, result_lock, group.handle(), id, ACCESS_TYPE.MODIFY_DOMAIN.toString());
			}
			
			// For the create-names and use-as-name lists, removals run before additions; the
			// modify list above adds first.
			if (create_names_groups_to_remove.size() > 0) { has_difference = true; }
			for (int i = 0; i < create_names_groups_to_remove.size(); i++) {
				Group group = (Group)create_names_groups_to_remove.get(i);
				datastore.owner().remove(transaction_id, result_lock, group.handle(), id, ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN.toString());
			}
			
			if (create_names_groups_to_add.size() > 0) { has_difference = true; }
			for (int i = 0; i < create_names_groups_to_add.size(); i++) {
				Group group = (Group)create_names_groups_to_add.get(i);
				datastore.owner().add(transaction_id, result_lock, group.handle(), id, ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN.toString());
			}		
			
			if (use_as_name_groups_to_remove.size() > 0) { has_difference = true; }
			for (int i = 0; i < use_as_name_groups_to_remove.size(); i++) {
				Group group = (Group)use_as_name_groups_to_remove.get(i);
				datastore.owner().remove(transaction_id, result_lock, group.handle(), id, ACCESS_TYPE.USE_DOMAIN_AS_NAME.toString());
			}
			
			if (use_as_name_groups_to_add.size() > 0) { has_difference = true; }
			for (int i = 0; i < use_as_name_groups_to_add.size(); i++) {
				Group group = (Group)use_as_name_groups_to_add.get(i);
				datastore.owner().add(transaction_id, result_lock, group.handle(), id, ACCESS_TYPE.USE_DOMAIN_AS_NAME.toString());
			}	
			
			if (admins_to_add.size() > 0) {	has_difference = true; }
			for (int i = 0; i < admins_to_add.size(); i++) {
				
				Record admin = (Record)admins_to_add.get(i);
				// Exactly one of the two handles is filled, which tells the datastore whether a
				// team or a person is meant. A null entry sends both as null without throwing.
				String person_handle = null;
				String team_handle = null;				
				
				if (admin instanceof Person) {
					
					person_handle = admin.handle();
					
				} else if (admin instanceof Admin_Team) {
					
					team_handle = admin.handle();
					
				} else if (admin != null) {
					
					throw new Idiot_Programmer("Admins cannot be the class '" + admin.getClass().getName() + "'.");
				}
				
				datastore.domain().admin(
						transaction_id,
						"add",
						result_lock,
						id,
						(Long)null,
						team_handle,
						(Long)null,
						person_handle);
			}			
			
			if (admins_to_remove.size() > 0) { has_difference = true; }
			for (int i = 0; i < admins_to_remove.size(); i++) {
				
				Record admin = (Record)admins_to_remove.get(i);
				String person_handle = null;
				String team_handle = null;	
				
				if (admin instanceof Person) {
					
					person_handle = admin.handle();
					
				} else if (admin instanceof Admin_Team) {
					
					team_handle = admin.handle();
					
				} else if (admin != null) {
					
					throw new Idiot_Programmer("Admins cannot be the class '" + admin.getClass().getName() + "'.");
				}
				
				datastore.domain().admin(
						transaction_id,
						"remove",
						result_lock,
						id,
						(Long)null,
						team_handle,
						(Long)null,
						person_handle);
			}			
			
			// Nameservers are removed before new ones are added.
			if (nameservers_to_remove.size() > 0) { has_difference = true; }
			for (int i = 0; i < nameservers_to_remove.size(); i++) {
				
				Nameserver nameserver = (Nameserver)nameservers_to_remove.get(i);
				
				datastore.domain().nameserver(
						transaction_id,
						"remove",
						result_lock,
						id,
						nameserver.name());
			}			
			
			if (nameservers_to_add.size() > 0) { has_difference = true; }
			for (int i = 0; i < nameservers_to_add.size(); i++) {
				
				Nameserver nameserver = (Nameserver)nameservers_to_add.get(i);
				
				datastore.domain().nameserver(
						transaction_id,
						"add",
						result_lock,
						id,
						nameserver.name());
			}			
			
			// DS record changes are written only when client_version() is at least 6.2.0. For
			// older clients they are logged and skipped, and they do not set has_difference.
			Version version = new Version(client_version());
			if (version.is_at_least("6.2.0")) {
				if (ds_records_to_remove.size() > 0) { has_difference = true; }
				for (int i = 0; i < ds_records_to_remove.size(); i++) {
					DS_Record record = (DS_Record)ds_records_to_remove.get(i);
					datastore.domain().DSrecord(
						transaction_id,
						"remove",
						result_lock,
						id,
						record.key_tag(),
						record.algorithm(),
						record.digest_type(),
						record.digest(),
						NetDB.boolean_to_long(record.publish()));
				}			
			
				if (ds_records_to_add.size() > 0) { has_difference = true; }
				for (int i = 0; i < ds_records_to_add.size(); i++) {
					DS_Record record = (DS_Record)ds_records_to_add.get(i);
					datastore.domain().DSrecord(
						transaction_id,
						"add",
						result_lock,
						id,
						record.key_tag(),
						record.algorithm(),
						record.digest_type(),
						record.digest(),
						NetDB.boolean_to_long(record.publish()));
				}
			} else {
				datastore.logger().info("skipping ds records. client version: " + client_version());
			}
					

			// The scalar update runs only for an existing domain, and only when a list changed or
			// single_value_attributes differs from the stored copy. A new domain already got its
			// scalar values in the insert.
			if (!this.created_by_user() &&
				(has_difference || !domain.single_value_attributes().equals(this.single_value_attributes()))) {
				
				// A changed name is first applied to the name record found through the stored
				// copy's name. The domain row is then updated with the new full name.
				if(!domain.name.name().equals(this.name.name()))
				{
					domain.name._verify_or_die(transaction_id, datastore);
					datastore.name().update_domain_name(transaction_id, lock(), domain.name.id(), this.name.name());
				}
				datastore.domain().update(
					transaction_id,
					lock(),
					this.id,
					this.name.full_name(),
					NetDB.boolean_to_long(limited),
					NetDB.boolean_to_long(delegated),
					comment);
			}
			
			// Verify and log the change.
			if (created_by_user() || has_difference) { datastore.domain().verify_and_log(transaction_id, id); }
			// The object ends in the same flagged state as after load_object.
			flag_as_system_created().flag_as_loaded();
			success = true;
			
		} finally {
			
			if (success != null) {
				
				if (!success) {
				
					datastore.rollback_transaction(transaction_id);
					
				} else {
					
					datastore.end_transaction(transaction_id);
				}
			}
		}
		
		// Unlocking happens in a separate transaction after the commit has ended. An unlock
		// failure is only logged, so the commit still stands and this object is returned.
		if (success && unlock_record) {
			
			try {
			
				_unlock(datastore);
				
			} catch (Exception e) {
				
				// We'll return what we get back from the commit method. 
				// An error for the unlock method should not be propagated here.
				logger.warning("Unlock exception: " + Exception_Formatter.stack_trace(e));
			}
		}
		
		return this;
	}	
	
	// ***************************************************************************
	// Search methods.
	public static Collection<Domain_SS_Result> search(String search_string) throws Exception, No_Datastore_Defined {
		// The simple search runs against the default datastore; the overload below resolves a null
		// datastore the same way.
		return search(NetDB.default_datastore(), search_string);
	}

	public static Collection<Domain_SS_Result> search(NetDB_Datastore datastore, String search_string) throws Exception, No_Datastore_Defined {
	
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		
		Hashtable results = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			
			try {
				
				results = datastore.remote_domain().search(search_string);
				
			} catch (Exception e) {

				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
								
			} finally {
						
			    datastore.close_remote_connection();
			}
		} else {
			
			results = _search(datastore, search_string);					
		}
		
		Vector<Domain_SS_Result> result_vector = new Vector<Domain_SS_Result>();
		// Only the keys of the result hash are used, and each key becomes one Domain_SS_Result.
		Set<String> key_set = (results).keySet();
		for (String key : key_set) {
			result_vector.add(new Domain_SS_Result(key));		
		}
		
		// A Domain_SS_Result built on an empty string serves as the Comparator for the sort.
		Collections.sort(result_vector, new Domain_SS_Result(""));
		return result_vector;
	}
	
	public static Hashtable _search(NetDB_Datastore datastore, String search_string) throws Exception {
		
		NetDB.rmi_exception(datastore);
		
		String transaction_id = "";
		try {
			// The search runs in a transaction that is rolled back in finally once the result hash
			// has been returned.
			transaction_id = datastore.start_transaction(NetDB.current_method_name(), true);
			return datastore.simple_search().get_domains(transaction_id, search_string);
			
		} finally {
			
			datastore.rollback_transaction(transaction_id);
		}
	}
	
	public static Collection<Domain> full_search(Domain_FS_Parameters params) throws Exception {
		return full_search(NetDB.default_datastore(), params);	
	}
	
	/**
	 * Full search is handed entirely to the parameter object, together with the datastore as
	 * given. A null params throws NullPointerException.
	 */
	public static Collection<Domain> full_search(NetDB_Datastore datastore, Domain_FS_Parameters params) throws Exception {
		
		return params.search(datastore);
	}
	
	// ***************************************************************************
}
