/*
 * Models one address space: a prefix with low and high reserve values, a comment, IP pools, DHCP
 * settings and access-control entries, attached to a parent Network. Each database operation
 * checks the datastore's connection type: an RMI connection forwards the call to the remote
 * address-space service, and any other connection runs the matching underscore-prefixed method,
 * which opens its own transaction when it needs one. Fields move between null, real values and
 * shared unset_* sentinels through initialize_member_data, flag_field_as_defined and
 * clear_default_member_data, and the getters hand those sentinels to the inherited completion
 * logic. Writes compare this object with a baseline copy in commit and commit_children, while join
 * and split build replacement spaces in memory after the database validates the new prefixes.
 */
package stanford.netdb;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.exceptions.Autocomplete_Disabled;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

public final class Address_Space extends NetDB<Address_Space> {
	/**
	 * Template paths passed to the inherited toString and toJSON renderers, together with the
	 * "address_space" label.
	 */
	public static String template_name          = "templates/toString/address_space.tmpl";
	public static String json_template_name     = "templates/JSON/address_space.tmpl";
	
	private static final long serialVersionUID = 1L;

	/**
	 * Keys of the picker Hashtables that json_to_picker fills and extract consumes; extract
	 * removes each one it handles so that only unknown keys reach unhandled_keys.
	 */
	public static String PICKER_BASE_ADDRESS    = "addr_space_ip";
	public static String PICKER_COMMENT         = "comment";
	public static String PICKER_DHCP_ADDRESSES  = "dhcp_addresses";
	public static String PICKER_DHCP_OPTIONS    = "dhcp_options";
	public static String PICKER_GROUPS          = "groups";
	public static String PICKER_HIGH_RES        = "high_res";
	public static String PICKER_IP_POOLS        = "ip_pool";
	public static String PICKER_LOW_RES         = "low_res";
	public static String PICKER_PREFIX          = "addr_space_prefix";
	public static String PICKER_PREFIX_LENGTH   = "prefix_length";
	
	/**
	 * Field names read from incoming JSON maps; several contain spaces, so they are matched
	 * exactly as written here and differ from the picker keys.
	 */
	public static String JSON_COMMENT           = "comment";
	public static String JSON_DHCP_OPTIONS      = "dhcp options";
	public static String JSON_GROUPS            = "groups";
	public static String JSON_HIGH_RES          = "high reserve";
	public static String JSON_IP_POOLS          = "ip address pools";
	public static String JSON_LOW_RES           = "low reserve";
	public static String JSON_PREFIX            = "prefix";
	
	/**
	 * Shared baseline compared by identity in commit: passing exactly this instance as the base
	 * makes commit insert a new record instead of updating one.
	 */
	protected static final Address_Space EMPTY  = new Address_Space();
	
	@Override
	public Comparator<Address_Space> sort_comparator() {
		return space_comparator;
	}
	
	/**
	 * Orders spaces with non-null entries first. Two non-null spaces are compared on their
	 * prefixes rendered with toString(16) and lower-cased, so hex letters compare the same
	 * whatever their case.
	 */
	public static Comparator<Address_Space> space_comparator = new Comparator<Address_Space>() {
		@Override
		public int compare(Address_Space network1, Address_Space network2) {
			// There's really no safe way to handle null values in general.
			//  We handle all of the possible combinations just to be safe.
			if (network1 == null && network2 == null)
				return 0;
			
			// A null first argument against a real second returns 1, which places null entries
			// after every real space when sorting.
			if (network1  == null && network2 != null)
				return 1;
			
			if (network1 != null && network2  == null)
				return -1;
			
			// Default to comparing their handles in hex
			String n1 = network1.prefix.toString(16);
			String n2 = network2.prefix.toString(16);
			
			// Empty-string fallbacks keep compareTo from being called on a null rendering.
			if (n1 == null)
				n1 = "";
			
			if (n2 == null)
				n2 = "";
			
			return n1.toLowerCase().compareTo(n2.toLowerCase());
		}
	};

	/**
	 * The database record id; null or unset_long means it still has to be resolved from the prefix
	 * by verify_or_die.
	 */
	private Long id = null;
	private Prefix prefix = null;
	/**
	 * Reserve values are held as BigInteger whatever Number type was passed in, and commit turns
	 * them into Long.
	 */
	private BigInteger low_res = null;
	private BigInteger high_res = null;
	private String comment = null;
	/**
	 * Each multi-valued field holds null, a real attribute, or the shared static unset_* sentinel;
	 * code that adds elements must replace the sentinel first so that no other instance sees the
	 * change.
	 */
	private Multi_Value_Attribute<IP_Pool> pools = null;
	private Multi_Value_Attribute<DHCP_Setting> settings = null;
	private Multi_Value_Attribute<Address_Space_ACE> acl = null;
	/**
	 * Owning network; lock(), join, split and move read it, so those operations expect it to be
	 * set.
	 */
	private Network parent = null;

	public Address_Space() { init(); }
	protected Address_Space(Prefix prefix) {
		init(prefix);
	}
	/**
	 * Constructors that take a String prefix parse it with new Prefix and can throw before the
	 * object exists; the others pass straight to init.
	 */
	public Address_Space(String prefix, Number low, Number high) throws Exception {
		this(new Prefix(prefix), low, high);
	}
	public Address_Space(Prefix prefix, Number low, Number high) {
		init(prefix, low, high);
	}
	public Address_Space(String prefix, Number low, Number high, String comment) throws Exception {
		this(new Prefix(prefix), low, high, comment);
	}
	public Address_Space(Prefix prefix, Number low, Number high, String comment) {
		init(prefix, low, high, comment);
	}
	/**
	 * Datastore-bound constructors call super(datastore) before init so that the setters run on a
	 * bound object.
	 */
	public Address_Space(NetDB_Datastore datastore) {
		super(datastore);
		init();
	}
	protected Address_Space(NetDB_Datastore datastore, Prefix prefix) {
		super(datastore);
		init(prefix);
	}
	public Address_Space(NetDB_Datastore datastore, String prefix, Number low, Number high) throws Exception {
		this(datastore, new Prefix(prefix), low, high);
	}
	public Address_Space(NetDB_Datastore datastore, Prefix prefix, Number low, Number high) {
		super(datastore);
		init(prefix, low, high);
	}
	public Address_Space(NetDB_Datastore datastore, String prefix, Number low, Number high, String comment) throws Exception {
		this(datastore, new Prefix(prefix), low, high, comment);
	}
	public Address_Space(NetDB_Datastore datastore, Prefix prefix, Number low, Number high, String comment) {
		super(datastore);
		init(prefix, low, high, comment);
	}

	private void init() {
		init(null, (Number)null, (Number)null, null);
	}
	private void init(Prefix prefix) {
		init(prefix, (Number)null, (Number)null, null);
	}
	private void init(Prefix prefix, Number low, Number high) {
		init(prefix, low, high, null);
	}
	/**
	 * Only non-null arguments reach the setters, so an omitted value stays null instead of being
	 * passed to number_to_bigint or overwriting a field.
	 */
	private void init(Prefix prefix, Number low, Number high, String comment) {
		if (prefix != null)
			prefix(prefix);

		if (low != null)
			low_res(low);

		if (high != null)
			high_res(high);

		if (comment != null)
			comment(comment);
	}
	
	/**
	 * complete_required decides whether the id still has to be filled in; when it does,
	 * verify_or_die resolves it from the prefix handle and complete() loads the remaining fields
	 * before the id is returned.
	 */
	public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information {
		if (complete_required(id, unset_long, "Address_Space.id")) {
			verify_or_die();
			complete();
		}
		return id;
	}
	
	/**
	 * Each scalar getter passes its field, its unset sentinel and a label to internal_complete,
	 * then returns the field as it stands afterward.
	 */
	public Prefix prefix() throws Exception, No_Datastore_Defined, Insufficient_Information { 
		internal_complete(prefix, unset_prefix, "Address_Space.prefix");
		return prefix;
	}
	
	public BigInteger low_res() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(low_res, unset_biginteger, "Address_Space.low_res");
		return low_res;
	}
	
	public BigInteger high_res() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(high_res, unset_biginteger, "Address_Space.high_res");
		return high_res;
	}
	
	public String comment() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(comment, unset_string, "Address_Space.comment");
		return comment;
	}
	
	/**
	 * Returns the pool values only when the field holds a real attribute; null or the sentinel
	 * yields the values of a fresh empty attribute, so callers get an empty collection instead of
	 * the shared sentinel's contents.
	 */
	public Collection<IP_Pool> pools() throws Exception, No_Datastore_Defined, Insufficient_Information { 
		internal_complete(pools, unset_mva_ip_pool, "Address_Space.pools");
		if (pools != null && pools != unset_mva_ip_pool)
			return pools.all_values();
	
		return (new Multi_Value_Attribute<IP_Pool>()).all_values();
	}
	
	/**
	 * Upper-case alias of dhcp_settings, kept alongside the lower-case form; the other DHCP
	 * aliases below follow the same pattern.
	 */
	public Collection<DHCP_Setting> DHCP_settings() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return dhcp_settings();
	}
	
	/**
	 * Same completion and empty-fallback pattern as pools(), applied to the DHCP settings.
	 */
	public Collection<DHCP_Setting> dhcp_settings() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(settings, unset_mva_dhcp_setting, "Address_Space.settings");
		if (settings != null && settings != unset_mva_dhcp_setting)
			return settings.all_values();
		
		return (new Multi_Value_Attribute<DHCP_Setting>()).all_values();
	}
	
	/**
	 * Same pattern again for the access-control entries; grant_access and revoke_access work on
	 * the stored attribute directly and do not go through this getter.
	 */
	public Collection<Address_Space_ACE> get_acl() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(acl, unset_mva_address_space_ace, "Address_Space.acl");
		if (acl != null && acl != unset_mva_address_space_ace)
			return acl.all_values();
		
		return (new Multi_Value_Attribute<Address_Space_ACE>()).all_values();
	}
	
	public String handle() { return prefix.toString(); }  // The user identifies the Address_Space object by its prefix.
	
	protected Network parent() {
		return parent;
	}
	
	/**
	 * The lock timestamp is borrowed from the parent network and handed to datastore writes in
	 * move, delete and commit; with no parent it is null.
	 */
	protected Timestamp lock() {
		if (parent != null)
			return parent.lock();
		
		return null;
	}
	
	@Override
	public Address_Space new_instance() throws Exception {
		return new Address_Space();
	}
	
	/**
	 * Protected so that only internal code such as extract, _move and commit can assign database
	 * ids.
	 */
	protected Address_Space id(Long id) {
		this.id = id;
		return this;
	}
	
	public Address_Space prefix(Prefix prefix) {
		this.prefix = prefix;
		return this;
	}
	
	/**
	 * Any Number, e.g. an Integer 5 or a Long 5, is normalised through number_to_bigint to the
	 * same BigInteger.
	 */
	public Address_Space low_res(Number low) {
		low_res = number_to_bigint(low);
		return this;
	}
	
	public Address_Space high_res(Number high) {
		high_res = number_to_bigint(high);
		return this;
	}
	
	public Address_Space comment(String comment) {
		this.comment = comment;
		return this;
	}
	
	/**
	 * The null and sentinel checks swap in a new attribute before add, so the static
	 * unset_mva_ip_pool shared by every instance is never modified.
	 */
	public Address_Space add_pool(IP_Pool pool) {
		if (pools == null || pools == unset_mva_ip_pool)
			pools = new Multi_Value_Attribute<IP_Pool>();
		
		pools.add(pool);
		return this;
	}
	
	/**
	 * Adds each element in iteration order through add_pool, so the sentinel replacement happens
	 * at most once.
	 */
	public Address_Space add_pools(Collection<IP_Pool> pool_list) {
		Iterator<IP_Pool> iter = pool_list.iterator();
		while (iter.hasNext())
			add_pool(iter.next());
		
		return this;
	}
	
	/**
	 * Removal only needs a non-null attribute; it does not replace the sentinel.
	 */
	public Address_Space remove_pool(IP_Pool pool) {
		if (pools != null)
			pools.remove(pool);
		
		return this;
	}
	
	public Address_Space remove_pools(Collection<IP_Pool> pool_list) {
		Iterator<IP_Pool> iter = pool_list.iterator();
		while (iter.hasNext())
			remove_pool(iter.next());
		
		return this;
	}
	
	public Address_Space add_DHCP_setting(DHCP_Setting setting) {
		return add_dhcp_setting(setting);
	}
	
	/**
	 * Same sentinel replacement as add_pool, applied to the DHCP settings.
	 */
	public Address_Space add_dhcp_setting(DHCP_Setting setting) {
		if (settings == null || settings == unset_mva_dhcp_setting)
			settings = new Multi_Value_Attribute<DHCP_Setting>();
		
		settings.add(setting);
		return this;
	}
	
	public Address_Space add_DHCP_settings(Collection<DHCP_Setting> setting_list) {
		return add_dhcp_settings(setting_list);
	}
	
	public Address_Space add_dhcp_settings(Collection<DHCP_Setting> setting_list) {
		Iterator<DHCP_Setting> iter = setting_list.iterator();
		while (iter.hasNext())
			add_dhcp_setting(iter.next());
		
		return this;
	}
	
	public Address_Space remove_DHCP_setting(DHCP_Setting setting) {
		return remove_dhcp_setting(setting);
	}
	
	/**
	 * Passes true as the second argument of the attribute's remove, unlike remove_pool, which
	 * calls the one-argument form.
	 */
	public Address_Space remove_dhcp_setting(DHCP_Setting setting) {
		if (settings != null)
			settings.remove(setting, true);
		
		return this;
	}
	
	public Address_Space remove_DHCP_settings(Collection<DHCP_Setting> setting_list) {
		return remove_dhcp_settings(setting_list);
	}
	
	public Address_Space remove_dhcp_settings(Collection<DHCP_Setting> setting_list) {
		Iterator<DHCP_Setting> iter = setting_list.iterator();
		while (iter.hasNext())
			remove_dhcp_setting(iter.next());
		
		return this;
	}
	
	/**
	 * Group-only grants are built for this space's own prefix; the other overloads let the caller
	 * name a different subnet.
	 */
	public Address_Space grant_access(Group group) { return grant_access(new Address_Space_ACE(prefix, group)); }
	public Address_Space grant_access(Group group, Prefix space) { return grant_access(new Address_Space_ACE(space, group)); }
	public Address_Space grant_access(Collection<Group> group_list, Prefix space) { return grant_access(new Address_Space_ACE(space, group_list)); }
	
	public Address_Space grant_access(Address_Space_ACE ace) {
		if (acl == null || acl == unset_mva_address_space_ace)
			acl = new Multi_Value_Attribute<Address_Space_ACE>();
		
		// Entries are matched by subnet rather than by equals().
		Boolean found = false;
		Iterator<Address_Space_ACE> current_acls = acl.all_values(true).iterator();
		while (current_acls.hasNext()) {
			Address_Space_ACE current_acl = current_acls.next();
			if (current_acl.subnet().equals(ace.subnet())) {
				// Add the new groups to the existing entry for this subnet to avoid creating a duplicate.
				current_acl.add_groups(ace.groups());
				found = true;
			}
		}
		
		if (!found)
			acl.add(ace);
		
		return this;
	}
	
	/**
	 * Takes a raw collection: Group elements are granted on this space's prefix, Address_Space_ACE
	 * elements are merged by subnet, and elements of any other type are skipped without error.
	 */
	public Address_Space grant_access(Collection acl_list) {
		Iterator base_iter = acl_list.iterator();
		Object obj = null;
		
		while (base_iter.hasNext()) {
			obj = base_iter.next();
			if (obj instanceof Group)
				grant_access((Group)obj, prefix);
			else if (obj instanceof Address_Space_ACE)
				grant_access((Address_Space_ACE)obj);
		}
		return this;
	}
	
	public Address_Space revoke_access(Group group) { return revoke_access(group, prefix); }
	/**
	 * The prefix parameter shadows the field, so entries are matched against the subnet passed in.
	 * The group is removed from each matching entry, and an entry left with no groups is dropped
	 * from the ACL.
	 */
	public Address_Space revoke_access(Group group, Prefix prefix) {
		Iterator<Address_Space_ACE> current_acls = acl.all_values(true).iterator();
		while (current_acls.hasNext()) {
			Address_Space_ACE ace = current_acls.next();
			if (ace.subnet().equals(prefix)) {
				ace.remove_group(group);
				
				if (ace.groups().size() == 0)
					acl.remove(ace);
			}
		}
		return this;
	}
	
	/**
	 * Same as the single-group form but removes several groups at once; again an emptied entry is
	 * removed.
	 */
	public Address_Space revoke_access(Collection<Group> group_list, Prefix prefix) {
		Iterator<Address_Space_ACE> current_acls = acl.all_values(true).iterator();
		while (current_acls.hasNext()) {
			Address_Space_ACE ace = current_acls.next();
			if (ace.subnet().equals(prefix)) {
				ace.remove_groups(group_list);
				
				if (ace.groups().size() == 0)
					acl.remove(ace);
			}
		}
		return this;
	}
	
	/**
	 * Revokes exactly the groups the given entry lists, on that entry's subnet.
	 */
	public Address_Space revoke_access(Address_Space_ACE ace) {
		return revoke_access(ace.groups(), ace.subnet());
	}
	
	/**
	 * Mirror of grant_access(Collection): Groups are revoked on this space's prefix, ACEs on their
	 * own subnet, and other types are ignored.
	 */
	public Address_Space revoke_access(Collection collection) {
		Iterator base_iter = collection.iterator();
		Object obj = null;
		
		while (base_iter.hasNext()) {
			obj = base_iter.next();
			if (obj instanceof Group)
				revoke_access((Group)obj, prefix);
			else if (obj instanceof Address_Space_ACE)
				revoke_access((Address_Space_ACE)obj);
		}
		return this;
	}
	
	protected Address_Space parent(Network parent) {
		this.parent = parent;
		return this;
	}
	
	/**
	 * Assigns the correct datastore object to all of this object's members.
	 * 
	 * @param datastore A reference to the correct datastore object connecting to the NetDB database.
	 * 
	 * @return A reference to this object, now fully bound with a datastore and ready for database interaction.
	 * 
	 * @throws No_Datastore_Defined When <code>datastore</code> is null.
	 */
	@Override
	public Address_Space bind(NetDB_Datastore datastore) throws No_Datastore_Defined {
		// Binds this object through the superclass, then passes the same datastore to every pool,
		// DHCP setting and ACL entry.
		super.bind(datastore);
		
		bind_children(this.pools, 	 datastore);
		bind_children(this.settings, datastore);
		bind_children(this.acl,      datastore);
		
		return this;
	}
	
	@Override
	public Address_Space unbind() {
		super.unbind();
	
		this.unbind_children(this.pools);
		this.unbind_children(this.settings);
		this.unbind_children(this.acl);
		
		return this;
	}
	
	@Override
	public Address_Space unlink() {
		// Clearing the id after unlinking the children means a later id() or delete has to look
		// the record up again by prefix.
		super.unlink();
	
		this.unlink_children(this.pools);
		this.unlink_children(this.settings);
		this.unlink_children(this.acl);
		
		this.id = null;
		
		return this;
	}
	
	@Override
	protected void perform_deep_update(NetDB_Datastore datastore, NetDB base) throws Exception {
		Address_Space space = null;
		if (base instanceof Address_Space) {
            space = (Address_Space)base;
            this.id = space.id;
            this.prefix = space.prefix;
            this.low_res = space.low_res;
            this.high_res = space.high_res;
            this.comment = space.comment;
            this.settings = space.settings;

            if (this.pools != unset_mva_ip_pool) {
                Iterator<IP_Pool> ip_pools = this.pools().iterator();
                while (ip_pools.hasNext())
                    ip_pools.next().deep_update(datastore, space.pools());
            }

            if (this.acl != unset_mva_address_space_ace) {
                Iterator<Address_Space_ACE> space_aces = this.get_acl().iterator();
                while (space_aces.hasNext())
                    space_aces.next().deep_update(datastore, space.get_acl());
            }
        }
	}
	
	@Override
	public String single_value_attributes() {
		String sv_prefix = "";
		String sv_comment = "";
		if (this.prefix != null)
			sv_prefix = this.prefix.toString(16);
		
		if (this.comment != null) 
			sv_comment = this.comment;
		
		return sv_prefix + " " + low_res + " " + high_res + " " + sv_comment;	
	}

	@Override
	protected void initialize_member_data() {
		if (this.id == null)
			this.id = Address_Space.unset_long;
		
		if (this.prefix == null) 
			this.prefix = Address_Space.unset_prefix;
		
		if (this.low_res == null) 
			this.low_res = Address_Space.unset_biginteger;
		
		if (this.high_res == null) 
			this.high_res = Address_Space.unset_biginteger;
		
		if (this.comment == null) 
			this.comment = Address_Space.unset_string;
		
		if (this.pools == null)
			this.pools = Address_Space.unset_mva_ip_pool;
		
		if (this.settings == null)
			this.settings = Address_Space.unset_mva_dhcp_setting;
		
		if (this.acl == null) 
			this.acl = Address_Space.unset_mva_address_space_ace;
	}

	@Override
	protected void flag_field_as_defined(Field field) {
		if (field == Field.PREFIX) {
			if (this.prefix == Address_Space.unset_prefix) 
				this.prefix = null;
		} else if (field == Field.LOW_RES) {
			if (this.low_res == Address_Space.unset_biginteger) 
				this.low_res = null;
		} else if (field == Field.HIGH_RES) {
			if (this.high_res == Address_Space.unset_biginteger) 
				this.high_res = null;
		} else if (field == Field.COMMENT) {
			// The comment is compared by value rather than identity, and equals is called on
			// unset_string so that a null comment cannot throw.
			if (unset_string.equals(this.comment))
				this.comment = null;
		} else if (field == Field.POOL) {
			if (this.pools == Address_Space.unset_mva_ip_pool) 
				this.pools = null;
		} else if (field == Field.DHCP_SETTING) {
			if (this.settings == Address_Space.unset_mva_dhcp_setting) 
				this.settings = null;
		} else if (field == Field.OWNER) {
			if (this.acl == Address_Space.unset_mva_address_space_ace) 
				this.acl = null;
		}
	}
	
	@Override
	protected void clear_default_member_data() {
		if (this.id == Address_Space.unset_long) 
			this.id = null;
	
		if (this.prefix == Address_Space.unset_prefix) 
			this.prefix = null;
	
		if (this.low_res == Address_Space.unset_biginteger) 
			this.low_res = null;
		
		if (this.high_res == Address_Space.unset_biginteger) 
			this.high_res = null;
		
		if (unset_string.equals(this.comment))
			this.comment = null;
		
		if (this.pools == Address_Space.unset_mva_ip_pool)
			this.pools = null;
		
		if (this.settings == Address_Space.unset_mva_dhcp_setting)
			this.settings = null;
		
		if (this.acl == Address_Space.unset_mva_address_space_ace) 
			this.acl = null;
	}
	
	@Override
	protected Address_Space flag_as_user_created() {
		super.flag_as_user_created();
		
		if (this.pools != null) {
			Iterator<IP_Pool> ip_pools = this.pools.all_values(true).iterator();
			while (ip_pools.hasNext()) {
				ip_pools.next().flag_as_user_created();
			}
		}
		
		return this;
	}
	
	@Override
	protected Address_Space flag_as_modified() {
		super.flag_as_modified();
		
		if (this.pools != null) {
			Iterator<IP_Pool> ip_pools = this.pools.all_values(true).iterator();
			while (ip_pools.hasNext()) {
				ip_pools.next().flag_as_modified();
			}
		}
		
		return this;
	}
	
	@Override
	protected Address_Space flag_as_system_created() {
		super.flag_as_system_created();
		
		if (this.pools != null) {
			Iterator<IP_Pool> ip_pools = this.pools.all_values(true).iterator();
			while (ip_pools.hasNext()) {
				ip_pools.next().flag_as_system_created();
			}
		}
		
		return this;
	}
	@Override
	protected Address_Space flag_as_loaded() {
		super.flag_as_loaded();
		
		this.flag_field_as_defined(Field.POOL);
		
		if (this.pools != null) {
			Iterator<IP_Pool> ip_pools = this.pools.all_values(true).iterator();
			while (ip_pools.hasNext()) {
				ip_pools.next().flag_as_loaded();
			}
		}
		
		return this;
	}
	
	@Override
	public String toString(FORMAT type, Boolean include_hierarchy) throws Exception {
		return toString(type, template_name, "address_space", this, include_hierarchy);
	}
	
	@Override
	public String toJSON(Boolean include_hierarchy, Boolean include_acl) throws Exception {
		return toJSON(json_template_name, "address_space", this, include_hierarchy, include_acl);
	}
	
	/**
	 * Builds a picker from a JSON map and consumes the input: each handled key is removed from
	 * json, so unhandled_keys reports only the leftovers. The generic fields come first from
	 * Lockable.json_to_picker, then the prefix and comment are copied as plain values.
	 */
	protected static Hashtable json_to_picker(Map json) throws Exception {
		Hashtable picker = Lockable.json_to_picker(json);
		String key = null;
		
		single_value_json_picker("address_space.", JSON_PREFIX, PICKER_PREFIX,     json, picker);
		single_value_json_picker("address_space.", JSON_COMMENT, PICKER_COMMENT, json, picker);
		
		key = "address_space." + JSON_LOW_RES;
		if (json.containsKey(JSON_LOW_RES)) {
			// Parsing goes through toString, so a JSON number 5 and a string "5" both give
			// BigInteger 5; text that is not an integer throws NumberFormatException and ends the
			// conversion.
			picker.put(PICKER_LOW_RES, new BigInteger(json.get(JSON_LOW_RES).toString()));
			json.remove(JSON_LOW_RES);
		}
		
		key = "address_space." + JSON_HIGH_RES;
		if (json.containsKey(JSON_HIGH_RES)) {
			picker.put(PICKER_HIGH_RES, new BigInteger(json.get(JSON_HIGH_RES).toString()));
			json.remove(JSON_HIGH_RES);
		}
		
		key = "address_space." + JSON_DHCP_OPTIONS;
		if (json.containsKey(JSON_DHCP_OPTIONS)) {
			// DHCP options become a nested Hashtable keyed by their position as strings, "0", "1",
			// "2" and so on, and each value is the picker returned by DHCP_Setting.json_to_picker.
			// extract later iterates these keys.
			Hashtable dhcp_options = new Hashtable();
			picker.put(PICKER_DHCP_OPTIONS, dhcp_options);
			Map setting_map = null;
			Integer index = 0;
			Iterator json_iterator = ((JSONArray)json.get(JSON_DHCP_OPTIONS)).iterator();
			
			while(json_iterator.hasNext()) {
				setting_map = (Map)json_iterator.next();
				Hashtable setting_picker = DHCP_Setting.json_to_picker(setting_map);
				dhcp_options.put(index.toString(), setting_picker);
				index++;
			}
			
			json.remove(JSON_DHCP_OPTIONS);
		}
		
		key = "address_space." + JSON_IP_POOLS;
		// For each pool object in the array, only the DHCP addresses entry of its parsed picker is
		// copied into this picker, under the single PICKER_DHCP_ADDRESSES key.
		if (json.containsKey(JSON_IP_POOLS)) {
			Iterator json_iterator = ((JSONArray)json.get(JSON_IP_POOLS)).iterator();	
			Map pool_map = null;
			
			while(json_iterator.hasNext()) {
				pool_map = (Map)json_iterator.next();
				
				Hashtable pool_picker = IP_Pool.json_to_picker(pool_map);
				picker.put(PICKER_DHCP_ADDRESSES, pool_picker.get(PICKER_DHCP_ADDRESSES));
			}
			
			json.remove(JSON_IP_POOLS);
		} else {
			// Without a pools array an empty Hashtable is stored under PICKER_IP_POOLS.
			picker.put(PICKER_IP_POOLS, new Hashtable());
		}
		
		unhandled_keys(json, "Address_Space.json_to_picker");
		return picker;
	}

	/**
	 * Factory used for database results: the space is bound to the datastore and flagged
	 * system-created before any field is filled from the picker.
	 */
	protected static Address_Space extract(NetDB_Datastore datastore, Hashtable picker) {
		Address_Space space = new Address_Space(datastore);
		space.flag_as_system_created();
		space.extract(picker);
		return space;
	}

	@Override
	protected Address_Space extract(Hashtable picker) {
		if (picker == null)
			return this;
		
		String     key       = null;
		
		// If we've previously created MVAs, clear out their values.
		if (this.pools != null && this.pools != unset_mva_ip_pool)
			this.pools = new Multi_Value_Attribute<IP_Pool>();
		
		if (this.settings != null && this.settings != unset_mva_dhcp_setting)
			this.settings = new Multi_Value_Attribute<DHCP_Setting>();
		
		if (this.acl != null && this.acl != unset_mva_address_space_ace)
			this.acl = new Multi_Value_Attribute<Address_Space_ACE>();
		
		key = "id";
		if (picker.containsKey(key)) {
			// The id and reserve values are cast directly, so the picker must hold a Long and
			// BigIntegers under these keys, as json_to_picker and the datastore provide them.
			id((Long)picker.get(key));
			picker.remove(key);
		}

		key = PICKER_LOW_RES;
		if (picker.containsKey(key)) {
			low_res((BigInteger)picker.get(key));
			picker.remove(key);
		}
		
		key = PICKER_HIGH_RES;
		if (picker.containsKey(key)) {
			high_res((BigInteger)picker.get(key));
			picker.remove(key);
		}

		key = PICKER_COMMENT;
		if (picker.containsKey(key)) {
			comment((String)picker.get(key));
			picker.remove(key);
		}
		
		key = PICKER_PREFIX;
		// The prefix is read from the picker key first and then from the JSON name. If parsing
		// fails, the exception is logged at fine level and the previous prefix is kept.
		String prefix = (String)picker.get(key);
		if (prefix == null)
			prefix = (String)picker.get(JSON_PREFIX);
		
		try {
			this.prefix = new Prefix(prefix);
		} catch (Exception e) {
			logger().fine(Exception_Formatter.stack_trace(e));
		}
		
		// If the picker didn't supply an ID, look it up by prefix.
		if ((this.id == null || this.id == unset_long) && prefix != null && !prefix.equals("")) {
			try {
				this.id = verify_or_die(prefix);
			} catch (Exception e) {
				logger().fine(Exception_Formatter.stack_trace(e));
			}
		}
		
		// Both prefix keys are removed, since either may have supplied the value; key still holds
		// PICKER_PREFIX at this point.
		picker.remove(JSON_PREFIX);
		picker.remove(key);
		
		// Only the keys of the groups table are used, each as a Group name; the values are
		// ignored. The prefix must already be parsed because grant_access(Group) grants on
		// this.prefix.
		Hashtable groups = (Hashtable)picker.get(JSON_GROUPS);
		if (groups != null) {
			Enumeration ks = groups.keys();
			while(ks.hasMoreElements()) {
				key = (String)ks.nextElement();			
				Group group = new Group(this.datastore, key);
				group.flag_as_system_created();
				grant_access(group);
			}
		}
		picker.remove(JSON_GROUPS);
		
		// Each nested DHCP picker is turned into a setting bound to this object's datastore and
		// added in Hashtable key order.
		Hashtable settings = (Hashtable)picker.get(PICKER_DHCP_OPTIONS);
		if (settings != null) {
			Enumeration ks = settings.keys();
			while(ks.hasMoreElements()) {
				key = (String)ks.nextElement();
				add_dhcp_setting(DHCP_Setting.extract(this.datastore, (Hashtable)settings.get(key)));
			}
		}
		picker.remove(PICKER_DHCP_OPTIONS);
		
		key = PICKER_DHCP_ADDRESSES;
		if (picker.containsKey(key)) {
			// The extracted pool takes this space's id, and it is added only when it has at least
			// one address. Autocomplete_Disabled skips it without logging; any other failure is
			// logged at info level.
			IP_Pool ip_pool = IP_Pool.extract(this.datastore, (Hashtable)picker.get(key));
			ip_pool.id(this.id);
			try {
				if (ip_pool.addresses().size() != 0) 
					add_pool(ip_pool);
			} catch (Autocomplete_Disabled ad) {
				/* This is fine.  It just means we aren't going to load this information from the picker. */
			} catch (Exception e) {
				logger().info(Exception_Formatter.stack_trace(e));
			}
		}
		picker.remove(key);
		
		// These keys may appear in a picker but carry nothing this object stores, so they are
		// dropped before the unhandled-key check.
		picker.remove("ip_addr_space");
		picker.remove("str_ip_address");
		picker.remove(PICKER_BASE_ADDRESS);
		picker.remove(PICKER_PREFIX_LENGTH);
		
		unhandled_keys(picker, "Address_Space.extract");
		return this;
	}
	
	/**
	 * Determines if the object has an ID and, if not, throws an exception if the object does not yet exist in the database.
	 * 
	 * @throws Insufficient_Information When the handle is unset.
	 * @throws No_Datastore_Defined When no datastore is currently bound.
	 * @throws Exception When the object does not exist in the database.
	 */
	private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
		this.id = verify_or_die(this.handle());
	}
	
	/**
	 * Queries for the ID of the record based on information contained in the object's handle.
	 * 
	 * @return The ID of the record for the user given the object's handle.
	 * 
	 * @throws No_Datastore_Defined When this object is not yet bound to a datastore connection.
	 * @throws Insufficient_Information When required fields are missing.
	 * @throws Exception When the object does not exist in the database.
	 */
	private Long verify_or_die(String network_address) throws Exception, No_Datastore_Defined, Insufficient_Information { 
		Long record_id = null;
		
		if (this.id == null || this.id == Address_Space.unset_long) {
			if (this.datastore != null) {
				if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
					try {
						record_id = this.datastore.remote_address_space().verify_or_die(network_address);
					} catch (Exception e) {
						throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
					} finally {
						this.datastore.close_remote_connection();
					}
				} else {
					record_id = _verify_or_die("", this.datastore, null, network_address);
				}
			}
		} else {
			record_id = this.id;
		}
		
		return record_id;
	}
	
	/**
	 * The lookup is chosen by the arguments given: no network id looks up by prefix; a network id
	 * with a null prefix looks up by network id; both together use both. A transaction this method
	 * opens is always rolled back in finally because it only reads, while a caller's transaction
	 * is left for the caller to close.
	 */
	public static Long _verify_or_die(String transaction_id, NetDB_Datastore datastore, Long network_id, String prefix) throws Exception {
		rmi_exception(datastore);
		Long record_id = null;
		Boolean created_transaction = false;
		
		try {
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(current_method_name());
				created_transaction = true;
			}
			
			if (network_id == null)
				record_id = datastore.address_space().verify_or_die(transaction_id, prefix);
			else
				if (prefix == null)
					record_id = datastore.address_space().verify_or_die(transaction_id, network_id);
				else
					record_id = datastore.address_space().verify_or_die(transaction_id, network_id, prefix);
			
		} finally {
			if (created_transaction)
				datastore.rollback_transaction(transaction_id);
		}
		
		return record_id;
	}
	
	/**
	 * Convenience overloads; a null datastore falls back to the default one, and a null user is
	 * replaced with the datastore's operating user in _has_access.
	 */
	public static Boolean has_access(String prefix) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(null, null, prefix);
	}
	
	public static Boolean has_access(User user, String prefix) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(null, user, prefix);
	}
	
	public static Boolean has_access(NetDB_Datastore datastore, String prefix) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(datastore, null, prefix);
	}
	
	/**
	 * Checks that a datastore is defined, then dispatches to the remote service or to _has_access.
	 * Remote failures propagate as exceptions instead of returning false.
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user, String prefix) throws Exception, No_Datastore_Defined, Insufficient_Information {
		if (datastore == null)
			datastore = NetDB.default_datastore();
		
		NetDB_Datastore.defined_or_die(datastore);
		Boolean permission = null;
		
		if (datastore.connection_type() == Datastore.TYPE.RMI) {	
			try {
				permission = datastore.remote_address_space().has_access(user, prefix);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			permission = _has_access("", datastore, user, prefix);
		}
		
		return permission;
	}
	
	/**
	 * Throws Insufficient_Information when neither a user nor an operating user is available.
	 * Otherwise it returns true only when the user passes both the Network check and the Group
	 * check on this ADDRESS_SPACE record. Any exception on the way, including an unknown prefix,
	 * gives false, and a transaction it opened is rolled back in finally even after the early
	 * return.
	 */
	protected static Boolean _has_access(String transaction_id, NetDB_Datastore datastore, User user, String prefix) throws Exception, No_Datastore_Defined, Insufficient_Information {
		rmi_exception(datastore);
		if (user == null) {
			user = datastore.operating_user();
			
			if (user == null) 
				throw new Insufficient_Information("A user must be specified, or an operating user must be set.");
		}
		
		Long addr_space_id = null;
		Long network_id = null;
		Boolean created_transaction = false;
		
		try {
			// If we weren't given a transaction ID, make one.
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(current_method_name());
				created_transaction = true;
			}
			
			addr_space_id = datastore.address_space().verify_or_die(transaction_id, prefix);
			network_id = datastore.address_space().get_parent_id(transaction_id, addr_space_id);
			
			// Do we have access to the parent network AND to the prefix we've specified?
			if (Network._has_access(transaction_id, datastore, user) && stanford.netdb.Group._has_access(transaction_id, datastore, user.id(), Record_Type.ADDRESS_SPACE.toString(), addr_space_id))
				return true;
		} catch (Exception e) {
			// If we couldn't look up the prefix, we don't have access.
		} finally {
			if (created_transaction)
				datastore.rollback_transaction(transaction_id);
		}
		
		return false;
	}
	
	@Override
	protected Address_Space complete_object() throws Exception, No_Datastore_Defined, Insufficient_Information {
		load_object(id());
		return this;
	}
	
	/**
	 * Loads the database record associated with this object's ID. 
	 * 
	 * @param id The ID of the DB record to load
	 *
	 * @throws Record_Not_Found When no database record exists for this object's handle.
	 * 
	 */
	protected void load_object(Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		// If the user doesn't specify a datastore at the time this function is called, use the default.
		if (this.datastore == null)
			this.datastore = default_datastore();
		
		NetDB_Datastore.defined_or_die(this.datastore);
		Hashtable results = null;
		
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {	
			try {
				results = this.datastore.remote_address_space().info(id);
			} catch (Exception e) {
				String error = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (error.contains("does not exist"))
					throw new Record_Not_Found(error, e);
				else
					throw new Exception(error, e);
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			results = _load_object(this.datastore, id);
		}
		
		if (results != null) {
			this.flag_as_system_created();
			extract(results);
			this.flag_as_loaded();
		}
	}
	
	/**
	 * A null id fails before any transaction starts. The transaction is read-only and is always
	 * rolled back, and the raw result Hashtable is returned for extract to consume.
	 */
	public static Hashtable _load_object(NetDB_Datastore datastore, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		rmi_exception(datastore);
		if (id == null)
			throw Insufficient_Information.missing_information("ID");
		
		Hashtable results = null;
		String transaction_id = "";
		
		try {
			transaction_id = datastore.start_transaction(current_method_name());
			results = datastore.address_space().info(transaction_id, id);
		} finally {
			datastore.rollback_transaction(transaction_id);
		}
		
		return results;
	}
	
	/**
	 * Convenience overloads that default to the default datastore and to include_all false.
	 */
	public static Collection<Address_Space> list() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(default_datastore());
	}

	public static Collection<Address_Space> list(Boolean include_all) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(default_datastore(), include_all);
	}
	
	public static Collection<Address_Space> list(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(datastore, false);
	}
	
	/**
	 * Checks that the datastore is defined, then dispatches to the remote service or to _list,
	 * wrapping remote errors the same way as the other RMI calls.
	 */
	public static Collection<Address_Space> list(NetDB_Datastore datastore, Boolean include_all) throws Exception, No_Datastore_Defined, Insufficient_Information {
		if (datastore == null)
			datastore = NetDB.default_datastore();
		
		NetDB_Datastore.defined_or_die(datastore);
		Collection<Address_Space> spaces = null;
		
		if (datastore.connection_type() == Datastore.TYPE.RMI) { 
			try {
				spaces = datastore.remote_address_space().list(include_all);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			spaces = _list(datastore, include_all);
		}
		
		return spaces;
	}
	
	/**
	 * The listing is filtered by user only when include_all is false and the datastore has an
	 * operating user; otherwise the unfiltered call is made.
	 */
	protected static Collection<Address_Space> _list(NetDB_Datastore datastore, Boolean include_all) throws Exception, No_Datastore_Defined, Insufficient_Information {
		rmi_exception(datastore);
		// If the datastore doesn't have a user, this will be 'null,' and the datastore will return the entire contents.
		Long user_id = null;
		if (!include_all && datastore.operating_user() != null)
			user_id = datastore.operating_user().id();
		
		Collection<Address_Space> results = new Vector<Address_Space>();
		String transaction_id = "";
		Hashtable listing = null;
		
		try {
			transaction_id = datastore.start_transaction(current_method_name());
			
			if (user_id != null)
				 listing = datastore.address_space().list(transaction_id, user_id);
			else
				listing = datastore.address_space().list(transaction_id);
		} finally {
			datastore.rollback_transaction(transaction_id);
		}
		
		// Each value in the listing is a picker turned into a bound space. Hashtable enumeration
		// order is unspecified, so the Vector is sorted afterwards with Collections.sort, which
		// uses the elements' natural ordering.
		if (listing != null) {
			Enumeration space_list = listing.keys();
			String   key = null;

			while(space_list.hasMoreElements()) {
				key = (String)space_list.nextElement();
				results.add(Address_Space.extract(datastore, (Hashtable)listing.get(key)));
			}
		}
		
		Collections.sort((Vector)results);
		return results;
	}

	/**
	 * Dispatches to the remote service or to _move; the RMI result is whatever object the server
	 * returns.
	 */
	protected Address_Space move(Network destination) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Address_Space moved_space = null;
		
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {	
			try {
				moved_space = this.datastore.remote_address_space().move(this, destination);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			moved_space = _move(this.datastore, destination);
		}
		
		return moved_space;
	}
	
	/**
	 * A null commit flag means start_transaction itself failed, so finally neither rolls back nor
	 * ends the transaction. False means a later step threw and the transaction is rolled back.
	 * True commits only after both the database move and the in-memory move succeed.
	 */
	public Address_Space _move(NetDB_Datastore datastore, Network destination) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		rmi_exception(datastore);
		Boolean commit_transaction = null;
		String transaction_id = "";
		
		try {
			transaction_id = datastore.start_transaction(current_method_name());
			commit_transaction = false;
			
			// The id is resolved with both the current id and the prefix inside this transaction,
			// so the move acts on the verified record.
			this.id = _verify_or_die(transaction_id, datastore, this.id, this.prefix.toString());
			datastore.address_space().move(transaction_id, this.lock(), this.id, destination.id(), destination.lock());
		
			// The loaded state of both networks is captured before the in-memory lists change, and
			// flag_as_loaded is reapplied afterwards to each network that had it, so a loaded
			// network stays flagged as loaded once its address-space list has been edited.
			Boolean parent_loaded = this.parent.has_been_loaded();
			Boolean destination_loaded = destination.has_been_loaded();

			this.parent.remove_address_space(this);
			destination.add_address_space(this);
			
			if (parent_loaded)
				this.parent.flag_as_loaded();
			
			if (destination_loaded)
				destination.flag_as_loaded();
			
			commit_transaction = true;
		} finally {
			if (commit_transaction != null) {
				if (!commit_transaction) {
					datastore.rollback_transaction(transaction_id);
				} else {
					datastore.end_transaction(transaction_id);
				}
			}
		}

		return this;
	}
	
	/**
	 * A shorter prefix length means a larger network: going from /24 to /23 joins, going from /24
	 * to /25 splits, and an equal length returns null without doing anything.
	 */
	public Collection<Address_Space> resize(Integer prefix_length) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Collection<Address_Space> spaces = null;
		
		if (this.prefix.prefix_length() > prefix_length) {
			// If we are trying to enlarge the network, start by joining all networks to the specified prefix.
			spaces = new Vector<Address_Space>();
			spaces.add(join(prefix_length));
		} else if (this.prefix.prefix_length() < prefix_length) {
			spaces = split(prefix_length);
		}
		
		return spaces;
	}
	
	/**
	 * After the join, the spaces under remove_0, remove_1 and so on are taken out of the parent
	 * until the first missing index, and the combined space is added. This relies on this.parent
	 * being set.
	 */
	public Address_Space join(Integer prefix_length) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		if (this.datastore == null)
			this.datastore = NetDB.default_datastore();
		
		NetDB_Datastore.defined_or_die(this.datastore);
		Hashtable results = null;
		
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {	
			try {
				results = this.datastore.remote_address_space().join(this, number_to_long(prefix_length));
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			results = _join(this.datastore, number_to_long(prefix_length));
		}
		
		// Replace our old address spaces with the one we've just created.
		Network local_parent = this.parent;
		Address_Space working_space = null;
		int j = 0;
		while (results.containsKey(REMOVE_SPACE + j)) {
			working_space = (Address_Space)results.get(REMOVE_SPACE + j++);
			local_parent.remove_address_space(working_space);
		}
		
		working_space = (Address_Space)results.get(FINAL_SPACE);
		local_parent.add_address_space(working_space);
		
		return working_space;
	}
	
	/**
	 * Result keys shared by _join and join: numbered remove_ keys list the replaced spaces and
	 * final_space holds the new one.
	 */
	private static String REMOVE_SPACE = "remove_";
	private static String FINAL_SPACE = "final_space";
	
	/**
	 * Only validation touches the database here. It runs in its own transaction, which is
	 * committed before the merge, and the merge itself happens in memory on the returned objects.
	 * The new prefix uses this space's address with the requested length, and the combined space
	 * starts with the datastore's default reserves.
	 */
	public Hashtable<String, Address_Space> _join(NetDB_Datastore datastore, Long new_size) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		rmi_exception(datastore);
		
		// Create our new Prefix object
		Prefix new_prefix = new Prefix(this.prefix.address().toString(), long_to_integer(new_size).intValue());
		
		// Join the resources of all the networks we expect to be combined into the larger network.
		Address_Space union_space = new Address_Space(datastore, new_prefix, Defaults.DefaultLowRes(datastore), Defaults.DefaultHighRes(datastore));
		Boolean commit_transaction = null;
		String transaction_id = "";
		Hashtable<String, Address_Space> results = new Hashtable<String, Address_Space>();
		
		try {
			transaction_id = datastore.start_transaction(current_method_name());
			commit_transaction = false;
			
			// Validate that the combined prefix can be joined within the parent network.
			datastore.address_space().validate_join(transaction_id, new_prefix.toString(), this.parent.id());
			commit_transaction = true;
		} finally {
			if (commit_transaction != null) {
				if (!commit_transaction) {
					datastore.rollback_transaction(transaction_id);
				} else {
					datastore.end_transaction(transaction_id);
				}
			}
		}
		
		// Every space in the parent whose first and last addresses both fall inside the new prefix
		// is absorbed, including this space itself. Its ACL entries are merged by subnet, and its
		// DHCP settings and pools are added.
		Address_Space working_space = null;
		Vector local_spaces = (Vector)this.parent.address_spaces();
		Network local_parent = this.parent;
		int j = 0;
		for (int i = 0; i < local_spaces.size(); i++) {
			working_space = (Address_Space)local_spaces.get(i);
			
			Prefix local_prefix = working_space.prefix();
			if (new_prefix.contains(local_prefix.address()) && new_prefix.contains(local_prefix.broadcast())) {
				Iterator iter = working_space.get_acl().iterator();
				Address_Space_ACE a = null;
				while (iter.hasNext()) {
					a = (Address_Space_ACE)iter.next();
					union_space.grant_access(a);
				}
				
				union_space.add_dhcp_settings(working_space.dhcp_settings());
				union_space.add_pools(working_space.pools());
				// j counts the spaces absorbed so far, so the comment is reset to "" only for the
				// first of them. Comments are then appended with no separator, e.g. "a" and "b"
				// give "ab".
				if (j == 0)
					union_space.comment("");
				if (working_space.comment() != null)
					union_space.comment(union_space.comment() + working_space.comment());
				
				// Keep any low (respectively high) reserved addresses if they used to share a common boundary.
				if (new_prefix.address().compareTo(local_prefix.address()) == 0)
					union_space.low_res(working_space.low_res());
				
				if (new_prefix.broadcast().compareTo(local_prefix.broadcast()) == 0)
					union_space.high_res(working_space.high_res());
				
				results.put(REMOVE_SPACE + j++, working_space);
			}
		}
		
		// The combined space is unbound before it is returned, so the caller or the RMI layer has
		// to bind it again before using the database.
		results.put(FINAL_SPACE, union_space);
		union_space.unbind();
		
		return results;
	}
	
	/**
	 * Dispatches to the remote service or to _split. When there are results, the parent comes from
	 * the first new space; if it is set, the new spaces are added to this space's parent, the
	 * parent is deep-updated from that returned parent, and this space is removed. An empty result
	 * changes nothing in memory.
	 */
	public Collection<Address_Space> split(Integer prefix_length) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Collection<Address_Space> results = null;
		
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {	
			try {
				results = this.datastore.remote_address_space().split(this, number_to_long(prefix_length));
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			results = _split(this.datastore, number_to_long(prefix_length));
		}
		
		Iterator<Address_Space> working_results = results.iterator();
		
		if (working_results.hasNext()) {
			Address_Space working_space = working_results.next();
			Network parent = working_space.parent;
			
			if (parent != null) {
				this.parent.add_address_spaces(results);
				this.parent.deep_update(datastore, parent);
				this.parent.remove_address_space(this);
			}
		}
		
		return results;
	}
	
	/**
	 * The loop runs once for each step between the current and requested lengths, splitting every
	 * prefix in the list on each pass; for example, going from 24 to 26 makes two passes. Each
	 * resulting prefix is then checked against existing networks by validate_split in one
	 * transaction, and the loop stops at the first failure, which rolls the transaction back.
	 */
	public Collection<Address_Space> _split(NetDB_Datastore datastore, Long new_size) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		rmi_exception(datastore);
		Vector<Prefix> prefixes = new Vector<Prefix>();
		prefixes.add(this.prefix);
		
		Vector<Prefix> current_prefixes = null;
		int prefix_len = this.prefix.prefix_length();
		
		while (prefix_len < new_size) {
			// Push the old destination prefixes into a reference list
			current_prefixes = prefixes;

			// Create a new list of prefixes
			prefixes = new Vector<Prefix>();
			
			// Split all of the old prefixes in the list
			for (int i = 0; i < current_prefixes.size(); i++) {
				Prefix[] split_prefix = current_prefixes.get(i).split();
				
				for (int j = 0; j < split_prefix.length; j++)
					prefixes.add(split_prefix[j]);
			}
			prefix_len++;
		}
		
		Boolean commit_transaction = null;
		String transaction_id = "";
		
		try {
			transaction_id = datastore.start_transaction(current_method_name());
			commit_transaction = false;
			
			// Verify that each potential subnet in the split does not overlap an existing network.
			for (int j = 0; j < prefixes.size(); j++)
				datastore.address_space().validate_split(transaction_id, prefixes.get(j).toString());

			commit_transaction = true;
		} finally {
			if (commit_transaction != null) {
				if (!commit_transaction) {
					datastore.rollback_transaction(transaction_id);
				} else {
					datastore.end_transaction(transaction_id);
				}
			}
		}

		IPaddress current_first_ip = this.prefix.address();
		IPaddress current_last_ip  = this.prefix.broadcast();

		Vector<Address_Space> results = new Vector<Address_Space>();
		Prefix working_prefix = null;
		Address_Space working_space = null;
		
		// Each new space starts with the default reserves; only the one beginning at the original
		// first address takes this space's low_res, and only the one ending at the original
		// broadcast address takes its high_res. Every new space copies all ACL entries, all DHCP
		// settings, the comment and the parent.
		for (int j = 0; j < prefixes.size(); j++) {
			working_prefix = prefixes.get(j);
			working_space = new Address_Space(datastore, working_prefix, Defaults.DefaultLowRes(datastore), Defaults.DefaultHighRes(datastore));
			
			if (working_prefix.address().compareTo(current_first_ip) == 0)
				working_space.low_res(this.low_res);
			
			if (working_prefix.broadcast().compareTo(current_last_ip) == 0)
				working_space.high_res(this.high_res);	
			
			Address_Space_ACE element = null;
			Vector acl_entries = (Vector)this.get_acl();
			for (int i = 0; i < acl_entries.size(); i++) {
				element = (Address_Space_ACE)acl_entries.get(i);

				working_space.grant_access(element);
			}
			
			working_space.add_dhcp_settings(this.dhcp_settings());
			working_space.comment(this.comment);

			working_space.parent = this.parent;
			results.add(working_space);
		}
		
		// Pool addresses are redistributed in order. A cursor over the new spaces advances until
		// it reaches one whose prefix holds the address, and each time it moves, a fresh output
		// pool is started that copies the old pool's comment and DHCP settings. Consecutive
		// addresses in the same new space therefore share one output pool.
		if (this.pools != null) {
			Vector<IP_Pool> old_pools = (Vector<IP_Pool>)pools.all_values();
			
			for (int i = 0; i < old_pools.size(); i++) {
				int index = 0;
				boolean retry = false;
				
				IP_Pool working_pool = old_pools.get(i);
				IP_Pool output_pool = null;
				IP_Address working_host = null;
				
				Vector<IP_Address> old_addresses = (Vector<IP_Address>)working_pool.addresses();
				for (int j = 0; j < old_addresses.size(); j++) {
					working_host = old_addresses.get(j);
					
					// The retry flag is set once per old pool, so the cursor can wrap back to the
					// first space only once while walking that pool's addresses; needing a second
					// wrap throws.
					while(!((Address_Space)results.get(index)).prefix().contains(working_host.address())) {
						output_pool = null;
						
						index++;
						
						// Wrap around once before giving up.
						if (index >= results.size()) {
							if (retry)
								throw new Exception("Unable to find a prefix containing the address '" + working_host.toString() + "'.");

							index = 0;
							retry = true;
						}
					}
					
					if (output_pool == null) {
						output_pool = new IP_Pool(datastore, working_pool.comment());
						output_pool.add_dhcp_settings(working_pool.dhcp_settings());
						((Address_Space)results.get(index)).add_pool(output_pool);
					}
				
					IPaddress addr_1 = working_host.address();
					IPaddress addr_2 = ((Address_Space)results.get(index)).prefix().address();
					IPaddress addr_3 = ((Address_Space)results.get(index)).prefix().broadcast();
					
					// An address equal to the new space's network or broadcast address is not
					// carried over. For example, splitting a /24 into two /25s drops host .128,
					// which becomes the lower edge of the upper half.
					if (!addr_1.equals(addr_2) && !addr_1.equals(addr_3)) {
						output_pool.add_address(working_host);
						working_host.unbind();
					}
				}
			}
		
		}
		
		return results;
	}
	
	/**
	 * Overloads that fill in the default datastore or take the textual address of an IP_Address.
	 */
	public static Address_Space containing(IP_Address address) throws Exception, No_Datastore_Defined { 
		return containing(default_datastore(), address);
	}
	
	public static Address_Space containing(String address) throws Exception, No_Datastore_Defined { 
		return containing(default_datastore(), address);
	}
	
	public static Address_Space containing(NetDB_Datastore datastore, IP_Address address) throws Exception, No_Datastore_Defined { 
		return containing(datastore, address.address().toString());
	}
	
	/**
	 * Same dispatch pattern as the other static lookups; a null datastore falls back to the
	 * default one before the defined check.
	 */
	public static Address_Space containing(NetDB_Datastore datastore, String address) throws Exception, No_Datastore_Defined {
		if (datastore == null)
			datastore = default_datastore();
		NetDB_Datastore.defined_or_die(datastore);
		
		Address_Space result = null;
		
		if (datastore.connection_type() == Datastore.TYPE.RMI) {	
			try {
				result = datastore.remote_address_space().containing(address);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			result = _containing(datastore, address);
		}
		return result;
	}

	/**
	 * A null or blank address returns null without querying. The id lookup runs in its own
	 * transaction, which is rolled back before load_object, since load_object manages its own
	 * database access.
	 */
	public static Address_Space _containing(NetDB_Datastore datastore, String address) throws Exception, No_Datastore_Defined {
		rmi_exception(datastore);
		if (address == null || address.trim().equals(""))
			return null;
		
		Long address_space_id = null;
		String transaction_id = "";
		
		try {
			transaction_id = datastore.start_transaction(current_method_name());
			address_space_id = datastore.address_space().containing(transaction_id, address);
		} finally {
			datastore.rollback_transaction(transaction_id);
		}

		Address_Space result = new Address_Space(datastore);
		result.load_object(address_space_id);
		
		return result;
	}
	
	/**
	 * Uses whatever datastore is currently bound to this object.
	 */
	protected void delete(String transaction_id, Timestamp lock) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		delete(transaction_id, get_datastore(), lock);
	}
	
	/**
	 * An unset id is resolved by handle inside the caller's transaction before the delete.
	 * Afterwards the object and its pools are flagged both modified and user-created.
	 */
	protected void delete(String transaction_id, NetDB_Datastore datastore, Timestamp lock) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		NetDB_Datastore.defined_or_die(datastore);
		
		if (id == null || id == unset_long)
			id = _verify_or_die(transaction_id, datastore, id, handle());
		
		datastore.address_space().delete(transaction_id, lock, id);
		
		this.flag_as_modified().flag_as_user_created();
	}
	
	/**
	 * Pools present only in the base are deleted outright. Pools present in both are passed,
	 * paired with the base's counterpart at the same index, to their own delete_children. Pools
	 * present only here are left to commit_children.
	 */
	protected void delete_children(String transaction_id, Address_Space base, Timestamp lock) throws Exception, No_Datastore_Defined, Insufficient_Information {
		Comparison_Result pool_comparison = Multi_Value_Attribute.compare_for_commit(this.pools, base.pools);
		
		Vector<IP_Pool> delete_sets  = pool_comparison.only_in_set2();
		Vector<IP_Pool> update_sets  = pool_comparison.both_sets();
		
		for (int i = 0; i < update_sets.size(); i++)
			update_sets.get(i).delete_children(transaction_id, (IP_Pool)pool_comparison.both_sets_alternate(i), lock);
		
		for (int i = 0; i < delete_sets.size(); i++)
			delete_sets.get(i).delete(transaction_id, lock);
	}
	
	/**
	 * An internal method exposed for committing changes made to an Address_Space object to the DB.  In most circumstances,
	 *   this method should only be called internally by the NetDB API.
	 *
	 * @param datastore The datastore to use for the DB interaction.
	 * @param base The baseline Address_Space object to compare against; EMPTY causes a new record to be inserted.
	 *
	 */
	protected void commit(String transaction_id, NetDB_Datastore datastore, Address_Space base, Long owner_id, Timestamp lock) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		bind(datastore);
		
		// Address spaces must have a prefix.
		if (this.prefix == null)
			throw new Insufficient_Information("Address spaces must have a prefix.");
		
		Map result = null;
		Long low_value = null;
		Long high_value = null;
		
		if (low_res != null)
			low_value = Long.valueOf(low_res.toString());
		
		if (high_res != null)
			high_value = Long.valueOf(high_res.toString());
		
		// Identity with EMPTY selects an insert, and the new id is parsed from the "id" string in
		// the result. Any other base supplies the id for an update.
		if (base == Address_Space.EMPTY) {
			result = datastore.address_space().insert(transaction_id, lock, this.prefix.toString(), owner_id, this.comment, low_value, high_value);
			this.id = Long.valueOf((String)result.get("id"));
		} else {
			this.id = base.id;
			datastore.address_space().update(transaction_id, lock, this.id, this.prefix.toString(), owner_id, lock, this.comment, low_value, high_value);
		}
			
		commit_children(transaction_id, datastore, base, owner_id, lock);
	}

	/**
	 * Child changes are applied in a fixed order: pools, then DHCP options, then ACL entries. Each
	 * pool is given this space's id before committing, so new pools are inserted under this record
	 * and shared pools are committed against their base counterparts.
	 */
	protected void commit_children(String transaction_id, NetDB_Datastore datastore, Address_Space base, Long owner_id, Timestamp lock) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Comparison_Result pool_comparison = Multi_Value_Attribute.compare_for_commit(this.pools, base.pools);
		Comparison_Result dhcp_comparison = Multi_Value_Attribute.compare_for_commit(this.settings, base.settings);
		Comparison_Result acl_comparison  = Multi_Value_Attribute.compare_for_commit(this.acl, base.acl, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
		
		Vector working_set = null;
		Vector alternate_working_set = null;
		
		// Commit all DHCP pools now.
		working_set = pool_comparison.only_in_set1();
		IP_Pool working_pool = null;
		for (int i = 0; i < working_set.size(); i++) {
			working_pool = (IP_Pool)working_set.get(i);
			working_pool.id(this.id);
			working_pool.commit(transaction_id, datastore, IP_Pool.EMPTY, owner_id, lock);
		}
		
		working_set = pool_comparison.both_sets();
		for (int i = 0; i < working_set.size(); i++) {
			working_pool = (IP_Pool)working_set.get(i);
			working_pool.id(this.id);
			working_pool.commit(transaction_id, datastore, (IP_Pool)pool_comparison.both_sets_alternate(i), owner_id, lock);
		}
		
		// Second, commit all new DHCP options and deletions.
		working_set = dhcp_comparison.only_in_set2();
		for (int i = 0; i < working_set.size(); i++)
			datastore.dhcp_option().remove(transaction_id, lock, this.id, Record_Type.ADDRESS_SPACE.toString(), ((DHCP_Setting)working_set.get(i)).handle());
		
		working_set = dhcp_comparison.only_in_set1();
		for (int i = 0; i <  working_set.size(); i++)
			datastore.dhcp_option().add(transaction_id, lock, this.id, Record_Type.ADDRESS_SPACE.toString(), ((DHCP_Setting)working_set.get(i)).handle(), ((DHCP_Setting)working_set.get(i)).value());
		
		working_set = dhcp_comparison.both_sets();
		DHCP_Setting local_setting = null, base_setting = null;
		for (int i = 0; i < working_set.size(); i++) {
			local_setting = (DHCP_Setting)working_set.get(i);
			base_setting  = (DHCP_Setting)dhcp_comparison.both_sets_alternate(i);
		
			String local_value = local_setting.value();
			String base_value  = base_setting.value();
			
			// If this were a 'remove-only' setting, the value would be null and we would have already used set operations to remove it above.
			if (local_value != null && base_value != null && !local_value.equals(base_value)) {
				datastore.dhcp_option().remove(transaction_id, lock, this.id, Record_Type.ADDRESS_SPACE.toString(), local_setting.handle());
				datastore.dhcp_option().add(transaction_id, lock, this.id, Record_Type.ADDRESS_SPACE.toString(), local_setting.handle(), local_value);
			}
		}
		
		// Finally, commit all ACLs on the address space.		 
		working_set = acl_comparison.only_in_set1();
		alternate_working_set = acl_comparison.only_in_set2();
		Address_Space_ACE working_ace = null;
		for (int i = 0; i < working_set.size(); i++) {
			working_ace = (Address_Space_ACE)working_set.get(i);
			working_ace.commit(transaction_id, datastore, Address_Space_ACE.EMPTY, this.id, lock);
		}
		
		working_set = acl_comparison.both_sets();
		for (int i = 0; i < working_set.size(); i++)
			((Address_Space_ACE)working_set.get(i)).commit(transaction_id, datastore, (Address_Space_ACE)acl_comparison.both_sets_alternate(i), this.id, lock);
		
		for (int i = 0; i <  alternate_working_set.size(); i++) {
			working_ace = (Address_Space_ACE)alternate_working_set.get(i);
			working_ace.delete(transaction_id, datastore, this.id, lock);
		}
	}
}
