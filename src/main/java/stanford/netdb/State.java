package stanford.netdb;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

/**
 * This class provides a discrete object interface to records in the
 * <code>state</code> table of the <tt>stanford.netdb</tt> database.
 * 
 * @see User
 */
public class State extends Record<State> {

	public static String template_name = "templates/toString/state.tmpl";

	public static String json_template_name = "templates/JSON/state.tmpl";

	protected static final String PICKER_STATE = "state";

	protected static final String PICKER_NAME = "name";

	protected static final String PICKER_RANK = "rank";

	protected static final String PICKER_COMMENT = "description";

	protected static final String PICKER_DENY_DHCP = "denyDNS";

	protected static final String PICKER_DENY_DNS = "denyDHCP";

	protected static final String PICKER_ACCESS_GROUP = "access";

	public static final String JSON_NAME = "name";

	public static final String JSON_RANK = "rank";

	public static final String JSON_COMMENT = "comment";

	public static final String JSON_DENY_DHCP = "deny DNS flag";

	public static final String JSON_DENY_DNS = "deny DHCP flag";

	public static final String JSON_ACCESS_GROUP = "privilege";

	// -------------------- property attributes --------------------

	private static final long serialVersionUID = 1L;

	// -------------------- class constants --------------------

	/**
	 * A string unique to this class used for potential cache identification.
	 */
	private static String CACHE_NAME = "State";

	// -------------------- object instance attributes --------------------

	private String id = null;

	/**
	 * The data display name of the state.
	 */
	private String name = null;

	/**
	 * The security level of the state used for comparison with other states.
	 */
	private Long rank = null;

	/**
	 * A comment about the state.
	 */
	private String comment = null;

	/**
	 * A flag indicating whether DHCP is denied for interfaces in this state.
	 */
	private Boolean deny_dhcp = null;

	/**
	 * A flag indicating whether DNS is denied for interfaces in this state.
	 */
	private Boolean deny_dns = null;

	/**
	 * The scope of access for this state.
	 */
	private Privilege access_group = null;

	// -------------------- constructors --------------------

	/**
	 * Create a new instance of this class to either load together with
	 * {@link #load_object load_object} or configure for commit to the database.
	 * 
	 * Default database connectivity specifiers are used.
	 * 
	 * @see #commit
	 */
	public State() {
		init();
	} // End State constructor

	/**
	 * Create a new instance of this class to either load together with
	 * {@link #load_object load_object} or configure for commit to the database.
	 * 
	 * Default database connectivity specifiers are used.
	 * 
	 * @param state_name
	 *          the name of the state.
	 * @param state_rank
	 *          the rank of the state.
	 * @param deny_dhcp_mode
	 *          the DHCP deny flag for the state.
	 * @param deny_dns_mode
	 *          the DNS deny flag for the state.
	 * 
	 * @see #commit
	 */
	public State(String state_name, Integer state_rank, Boolean deny_dhcp_mode, Boolean deny_dns_mode) {
		init(state_name, state_rank, deny_dhcp_mode, deny_dns_mode);
	} // end state constructor

	/**
	 * Create a new instance of this class to either load together with
	 * {@link #load_object load_object} or configure for commit to the database.
	 * 
	 * Default database connectivity specifiers are used.
	 * 
	 * @param state_name
	 *          the name of the state.
	 * @param state_rank
	 *          the rank of the state.
	 * @param comments
	 *          the comments describing the state.
	 * @param deny_dhcp_mode
	 *          the DHCP deny flag for the state.
	 * @param deny_dns_mode
	 *          the DNS deny flag for the state.
	 * @param access_scope
	 *          the access scope this state resides in.
	 * 
	 * @see #commit
	 */
	public State(String state_name, Integer state_rank, String comments, Boolean deny_dhcp_mode,
			Boolean deny_dns_mode, Privilege access_scope) {
		init(state_name, state_rank, comments, deny_dhcp_mode, deny_dns_mode, access_scope);
	} // end state constructor

	/**
	 * Create a new object that is configured to <tt>datastore</tt> in preparation
	 * for it to be loaded with {@link #load_object load_object} or committed to
	 * the database.
	 * 
	 * <p>
	 * If <tt>datastore</tt> is <tt>null</tt>, it will be equivalent to calling
	 * State().
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * 
	 */
	public State(NetDB_Datastore datastore) {
		super(datastore);
		init();
	} // end State constructor

	/**
	 * Create a new object that is configured to <tt>datastore</tt> in preparation
	 * for it to be loaded with {@link #load_object load_object} or committed to
	 * the database.
	 * 
	 * <p>
	 * If <tt>datastore</tt> is <tt>null</tt>, it will be equivalent to calling
	 * State().
	 * 
	 * Default database connectivity specifiers are used.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param state_name
	 *          the name of the state.
	 * @param state_rank
	 *          the rank of the state.
	 * @param deny_dhcp_mode
	 *          the DHCP deny flag for the state.
	 * @param deny_dns_mode
	 *          the DNS deny flag for the state.
	 * 
	 * @see #commit
	 */
	public State(NetDB_Datastore datastore, String state_name, Integer state_rank, Boolean deny_dhcp_mode,
			Boolean deny_dns_mode) {
		super(datastore);
		init(state_name, state_rank, deny_dhcp_mode, deny_dns_mode);
	} // end state constructor

	/**
	 * Create a new object that is configured to <tt>datastore</tt> in preparation
	 * for it to be loaded with {@link #load_object load_object} or committed to
	 * the database.
	 * 
	 * <p>
	 * If <tt>datastore</tt> is <tt>null</tt>, it will be equivalent to calling
	 * State().
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param state_name
	 *          the name of the state.
	 * @param state_rank
	 *          the rank of the state.
	 * @param comments
	 *          the comments describing the state.
	 * @param deny_dhcp_mode
	 *          the DHCP deny flag for the state.
	 * @param deny_dns_mode
	 *          the DNS deny flag for the state.
	 * @param access_scope
	 *          the access scope this state resides in.
	 * 
	 * @see #commit
	 */
	public State(NetDB_Datastore datastore, String state_name, Integer state_rank, String comments,
			Boolean deny_dhcp_mode, Boolean deny_dns_mode, Privilege access_scope) {
		super(datastore);
		init(state_name, state_rank, comments, deny_dhcp_mode, deny_dns_mode, access_scope);
	} // end state constructor

	// -------------------- private initializers --------------------

	private void init() {
		init(null, null, null, null, null, null);
	} // end init()

	private void init(String state_name, Integer state_rank, Boolean deny_dhcp_mode, Boolean deny_dns_mode) {
		init(state_name, state_rank, null, deny_dhcp_mode, deny_dns_mode, null);
	} // end init()

	private void init(String state_name, Integer state_rank, String comment_, Boolean deny_dhcp_mode,
			Boolean deny_dns_mode, Privilege access_scope) {
		// Null arguments are skipped, so the matching setter is not called and the field keeps its
		// initial null.
		if (state_name != null)
			name(state_name);

		if (state_rank != null)
			rank(state_rank);

		if (comment_ != null)
			comment(comment_);

		if (deny_dhcp_mode != null)
			deny_dhcp(deny_dhcp_mode);

		if (deny_dns_mode != null)
			deny_dns(deny_dns_mode);

		if (access_scope != null)
			privilege(access_scope);
	} // end init()

	// -------------------- getters --------------------

	/**
	 * Get the name
	 * 
	 * @return the name of this State.
	 */
	public String name() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(name, NetDB.unset_string, "State.name");
		return name;
	} // end name()

	/**
	 * Get the rank
	 * 
	 * @return the rank of this State.
	 */
	public Integer rank() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// The rank is stored as a Long and returned as an Integer through long_to_integer.
		internal_complete(rank, NetDB.unset_long, "State.rank");

		return long_to_integer(rank);
	} // end rank()

	/**
	 * Get the comment
	 * 
	 * @return the comment of this State.
	 */
	public String comment() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(comment, NetDB.unset_string, "State.comment");
		return comment;
	} // end comment()

	/**
	 * Get the deny_dhcp
	 * 
	 * @return the deny_dhcp of this State.
	 */
	public Boolean denyDHCP() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return deny_dhcp();
	} // end deny_dhcp()

	/**
	 * Get the deny_dhcp
	 * 
	 * @return the deny_dhcp of this State.
	 */
	public Boolean deny_dhcp() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(deny_dhcp, NetDB.unset_boolean, "State.deny_dhcp");
		return deny_dhcp;
	} // end deny_dhcp()

	/**
	 * Get the deny_dns
	 * 
	 * @return the deny_dns of this State.
	 */
	public Boolean denyDNS() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return deny_dns();
	} // end deny_dns()

	/**
	 * Get the deny_dns
	 * 
	 * @return the deny_dns of this State.
	 */
	public Boolean deny_dns() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(deny_dns, NetDB.unset_boolean, "State.deny_dns");
		return deny_dns;
	} // end deny_dns()

	/**
	 * Get the access_group
	 * 
	 * @return the access_group of this State.
	 */
	public Privilege privilege() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(access_group, NetDB.unset_privilege, "State.access_group");
		return access_group;
	} // end access_group()

	// -------------------- Record superclass getters --------------------

	/**
	 * The method used to match <tt>this</tt> instance with actual global
	 * instances.
	 * 
	 * @return the object's handle.
	 */
	@Override
	public String handle() {
		// The name is the handle. load, delete and the update key all identify a state by its
		// name.
		return name;
	} // end handle()

	// -------------------- Record superclass setters --------------------

	/**
	 * A factory method for returning new instances of itself.
	 * 
	 * @return a new instance of this class that is unique in Java memory.
	 */
	@Override
	public State new_instance() throws Exception {
		return new State();
	} // end new_instance()

	// ==================== bean setters ====================

	/**
	 * Set the name for chained assignment.
	 * 
	 * @return this object.
	 */
	public State name(String name_value) {
		name = name_value;
		return this;
	} // end name()

	/**
	 * Set the rank for chained assignment.
	 * 
	 * @return this object.
	 */
	public State rank(Number rank_value) {
		// Any Number is accepted and stored as a long. For example, an Integer 5 and a Long 5 end
		// up the same.
		rank = number_to_long(rank_value);
		return this;
	} // end rank()

	/**
	 * Set the comment for chained assignment.
	 * 
	 * @return this object.
	 */
	public State comment(String comment_value) {
		comment = comment_value;
		return this;
	} // end comment()

	/**
	 * Set the deny_dhcp for chained assignment.
	 * 
	 * @return this object.
	 */
	public State denyDHCP(Boolean deny_dhcp_value) {
		return deny_dhcp(deny_dhcp_value);
	} // end deny_dhcp()

	/**
	 * Set the deny_dhcp for chained assignment.
	 * 
	 * @return this object.
	 */
	public State deny_dhcp(Boolean deny_dhcp_value) {
		deny_dhcp = deny_dhcp_value;
		return this;
	} // end deny_dhcp()

	/**
	 * Set the deny_dns for chained assignment.
	 * 
	 * @return this object.
	 */
	public State denyDNS(Boolean deny_dns_value) {
		return deny_dns(deny_dns_value);
	} // end deny_dns()

	/**
	 * Set the deny_dns for chained assignment.
	 * 
	 * @return this object.
	 */
	public State deny_dns(Boolean deny_dns_value) {
		deny_dns = deny_dns_value;
		return this;
	} // end deny_dns()

	/**
	 * Set the access_group for chained assignment.
	 * 
	 * @return this object.
	 */
	public State privilege(Privilege priv) {
		access_group = priv;
		return this;
	} // end access_group()

	// -------------------- Record superclass methods --------------------

	/**
	 * A method to disconnect this copy from the database.
	 * 
	 * Ordinarily, {@link #commit} creates a new stored object. After such an
	 * operation, the object can be modified witout affecting the database until
	 * the next {@link #commit}. Calling <tt>unlink()</tt> disconnects the object
	 * from the database such that any subsequent {@link #commit} may modify the
	 * database in ways possibly inconsistent with database intergity.
	 * 
	 * @return reference to self.
	 */
	@Override
	public State unlink() {
		super.unlink();
		// Without an id, a later update has no stored key for the row.
		this.id = null; // --- liberate this object's handle to the database reference
		return this;
	} // end unlink()

	// --------------------------------------------------
	@Override
	protected void perform_deep_update(NetDB_Datastore db_source, NetDB db_src_copy) throws Exception {
		super.perform_deep_update(db_source, db_src_copy);
		// Every field, including id, is replaced from the committed copy. Nothing set on this
		// object survives unless it was also present in db_src_copy.
		this.id = ((State) db_src_copy).id;
		this.name = ((State) db_src_copy).name;
		this.rank = ((State) db_src_copy).rank;
		this.comment = ((State) db_src_copy).comment;
		this.deny_dhcp = ((State) db_src_copy).deny_dhcp;
		this.deny_dns = ((State) db_src_copy).deny_dns;
		this.access_group = ((State) db_src_copy).access_group;
	} // end perform_deep_update()

	// --------------------------------------------------
	@Override
	public String single_value_attributes() {
		// A null comment or privilege prints as empty text. Null name, rank or flags print as
		// "null". For example, name "x", rank 3, no comment, flags true and false, and no
		// privilege give "x 3  true false ".
		String subhandle_access_group = "";
		String str_comment = "";

		if (this.access_group != null)
			subhandle_access_group = this.access_group.single_value_attributes();

		if (this.comment != null)
			str_comment = this.comment;

		return this.name + " " + this.rank + " " + str_comment + " " + this.deny_dhcp + " " + this.deny_dns + " "
				+ subhandle_access_group;
	} // End single_value_attributes()

	// --------------------------------------------------
	/**
	 * Prepare a set of unset members for later use.
	 */
	@Override
	protected void initialize_member_data() {
		super.initialize_member_data();

		// Each field that is still null receives its unset sentinel. flag_field_as_defined and
		// clear_default_member_data turn these sentinels back into null.
		if (this.name == null)
			this.name = NetDB.unset_string;
		if (this.rank == null)
			this.rank = NetDB.unset_long;
		if (this.comment == null)
			this.comment = NetDB.unset_string;
		if (this.deny_dhcp == null)
			this.deny_dhcp = NetDB.unset_boolean;
		if (this.deny_dns == null)
			this.deny_dns = NetDB.unset_boolean;
		if (this.access_group == null)
			this.access_group = NetDB.unset_privilege;
	} // end initialize_member_data

	// --------------------------------------------------
	/**
	 * Set a flag indicating that the member field has been validly set by given a
	 * value (not the default) as specified through a setter method.
	 * 
	 * Important note: flag_field_as_defined <i>sets null if defaulted</i>.
	 * 
	 * <p>
	 * If the field still holds its unset default (NetDB.unset_string,
	 * NetDB.unset_long, etc.), it is set to <tt>null</tt>.
	 */
	@Override
	protected void flag_field_as_defined(Field field) {
		super.flag_field_as_defined(field);

		// Only the one named field is reset, and only if it still holds its sentinel. A real
		// value, including one equal to nothing, is kept.
		if (field == Field.NAME) {
			if (NetDB.unset_string.equals(this.name))
				this.name = null;
		} else if (field == Field.RANK) {
			if (this.rank == NetDB.unset_long)
				this.rank = null;
		} else if (field == Field.COMMENT) {
			if (NetDB.unset_string.equals(this.comment))
				this.comment = null;
		} else if (field == Field.DENY_DHCP) {
			if (this.deny_dhcp == NetDB.unset_boolean)
				this.deny_dhcp = null;
		} else if (field == Field.DENY_DNS) {
			if (this.deny_dns == NetDB.unset_boolean)
				this.deny_dns = null;
		} else if (field == Field.ACCESS_GROUP) {
			if (this.access_group == NetDB.unset_privilege)
				this.access_group = null;
		}
	} // end flag_field_as_defined()

	// --------------------------------------------------
	@Override
	protected void clear_default_member_data() {
		super.clear_default_member_data();

		// This undoes initialize_member_data for all fields at once. Any field still holding its
		// sentinel becomes null again.
		if (NetDB.unset_string.equals(this.name))
			this.name = null;
		if (this.rank == NetDB.unset_long)
			this.rank = null;
		if (NetDB.unset_string.equals(this.comment))
			this.comment = null;
		if (this.deny_dhcp == NetDB.unset_boolean)
			this.deny_dhcp = null;
		if (this.deny_dns == NetDB.unset_boolean)
			this.deny_dns = null;
		if (this.access_group == NetDB.unset_privilege)
			this.access_group = null;
	} // end clear_default_member_data

	// -------------------- methods for formatting output --------------------

	/**
	 * Create a formatted version of this <code>State</code> object, suitable for
	 * output or printing.
	 * 
	 * @param format
	 *          the format for the output data. The best choice for this
	 *          parameter, should there be ambiguity, is the <tt>FORMAT.NONE</tt>
	 *          constant.
	 * @param use_templates
	 *          indicates whether formatting should be done through the toString()
	 *          templates provided by this class:
	 *          <ul>
	 *          <li><tt>true</tt>: produce output through template files to allow
	 *          localization.
	 *          <li><tt>false</tt>: produce hard-coded plain-text output.
	 *          </ul>
	 * 
	 * @return <tt>String</tt> formatted text.
	 */
	@Override
	public String toString(NetDB.FORMAT format, Boolean use_templates) throws Exception {
		return Record.toString(format, template_name, PICKER_STATE, this, use_templates);
	} // end toString()

	/**
	 * Create a JSON version of this <code>State</code> object, suitable for
	 * output through a JSON interface.
	 * 
	 * @param allow_custom_mode
	 *          indicates whether customization fields read directly from a configuration file will be included in the
	 *          JSON
	 *          string.
	 * @param use_templates
	 *          indicates whether formatting should be done through the toJSON() templates provided by this class:
	 *          <ul>
	 *          <li><tt>true</tt>: produce JSON output through template files.
	 *          <li><tt>false</tt>: produce hard-coded JSON output.
	 *          </ul>
	 * 
	 * @return <tt>String</tt> formatted text
	 */
	@Override
	public String toJSON(Boolean allow_custom_mode, Boolean use_templates) throws Exception {
		return Record.toJSON(json_template_name, PICKER_STATE, this, allow_custom_mode, use_templates);
	} // end toJSON()

	protected static Hashtable json_to_picker(Map json) throws Exception {

		Hashtable picker = new Hashtable();

		// Each JSON key is mapped to its picker key under the "state." prefix.
		single_value_json_picker(PICKER_STATE + ".", JSON_NAME, PICKER_NAME, json, picker);

		single_value_json_picker(PICKER_STATE + ".", JSON_RANK, PICKER_RANK, json, picker);

		single_value_json_picker(PICKER_STATE + ".", JSON_COMMENT, PICKER_COMMENT, json, picker);

		single_value_json_picker(PICKER_STATE + ".", JSON_DENY_DHCP, PICKER_DENY_DHCP, json, picker);

		single_value_json_picker(PICKER_STATE + ".", JSON_DENY_DNS, PICKER_DENY_DNS, json, picker);

		single_value_json_picker(PICKER_STATE + ".", JSON_ACCESS_GROUP, PICKER_ACCESS_GROUP, json, picker);

		// This runs after all known keys are picked, so only unrecognized keys are reported.
		NetDB.unhandled_keys(json, "State.json_to_picker");

		return picker;
	} // end json_to_picker()

	// -------------------- middleware and extraction methods --------------------

	/**
	 * Extract and set member field from a record from the <tt>state</tt> table.
	 * 
	 * @param result
	 *          a record <tt>hashtable</tt> in <tt>name-value</tt> format.
	 * 
	 */
	protected static State extract(NetDB_Datastore database, Hashtable result) {
		State state = new State(database);

		// The object is flagged as system-created before its fields are filled in, so it counts as
		// coming from the database rather than as a new user record.
		state.flag_as_system_created();

		state.extract(result);

		return state;
	} // end extract()

	// ----------
	@Override
	protected State extract(Hashtable result) {

		if (result == null)
			return this;

		// Rows whose "object" value is "node" carry only the state name, under the key "state".
		// Every other row is read column by column. Each key that is consumed is removed from the
		// caller's hashtable.
		String type = (String) result.get("object");

		if ("node".equals(type)) {
			name((String) result.get("state"));
			result.remove("state");
		} else {

			if (result.containsKey(PICKER_NAME)) {
				name((String) result.get(PICKER_NAME));
				result.remove(PICKER_NAME);
			}

			if (result.containsKey(PICKER_RANK)) {
				// The value must be a Long, or this cast throws ClassCastException.
				rank((Long) result.get(PICKER_RANK));
				result.remove(PICKER_RANK);
			}

			if (result.containsKey(PICKER_COMMENT)) {
				comment((String) result.get(PICKER_COMMENT));
				result.remove(PICKER_COMMENT);
			}

			// The two deny flags are always assigned, even when their keys are absent. Name, rank
			// and comment, by contrast, are set only when their keys are present.
			deny_dhcp(NetDB.to_boolean(result.get("denyDHCP")));
			result.remove("denyDHCP");

			deny_dns(NetDB.to_boolean(result.get("denyDNS")));
			result.remove("denyDNS");

			// The privilege is built only when an access name is present. Otherwise access_group
			// keeps whatever value it had.
			String scoped_name = (String) result.get(PICKER_ACCESS_GROUP);
			if (scoped_name != null)
				privilege(new Privilege(datastore, scoped_name));
			result.remove(PICKER_ACCESS_GROUP);
		}

		return this;
	} // end extract()

	/**
	 * A comparison method to assist sorting lists of this object. The rank and
	 * the name of each state are joined into a string and the two strings are
	 * compared character by character.
	 * 
	 * This method is used by the {@link #list} method.
	 * 
	 * @param that
	 *          the other <code>State</code> object in the comparison.
	 * 
	 * @return <tt>&lt; 0</tt>: precedes. <tt>0</tt>: equal. <tt>&gt;
	 *         0</tt>: follows.
	 */
	@Override
	public int compareTo(State that) {
		// Ranks are compared as text, not as numbers. Rank 10 with name "a" gives "10_a" and rank
		// 9 gives "9_a", so 10 sorts before 9 because '1' precedes '9'. A null rank turns into the
		// text "null". Equal ranks fall back to ordering by name.
		return (this.rank + "_" + this.name).compareTo(that.rank + "_" + that.name);
	} // end compareTo()

	// -------------------- class methods --------------------

	// ---------- has_access ----------
	// ----------
	public static Boolean has_access() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// Access is checked against the STATE record type. The overloads differ only in which
		// datastore and user are used.
		return Privilege.has_access(Record_Type.STATE);
	} // end has_access()

	// ----------
	public static Boolean has_access(User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(user, Record_Type.STATE);
	} // end has_access()

	// ----------
	public static Boolean has_access(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined,
			Insufficient_Information {
		return Privilege.has_access(datastore, Record_Type.STATE);
	} // end has_access()

	// ----------
	public static Boolean has_access(NetDB_Datastore datastore, User user) throws Exception, No_Datastore_Defined,
			Insufficient_Information {
		return Privilege.has_access(datastore, user, Record_Type.STATE);
	} // end has_access()

	// ---------- load ----------
	/**
	 * Load a {@link State} object from the database.
	 * 
	 * @param state_handle
	 *          the handle for the row object to load.
	 * 
	 * @return a {@link State} object loaded from the database. If not found,
	 *         {@link Record_Not_Found} is thrown.
	 */
	public static State load(String state_handle) throws Exception, No_Datastore_Defined, Insufficient_Information,
			Record_Not_Found {
		NetDB_Datastore datastore = NetDB.default_datastore();
		return load(datastore, state_handle);
	} // end load

	/**
	 * Load a {@link State} object from the database.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param state_handle
	 *          the handle for the row object to load.
	 * 
	 * @return a {@link State} object loaded from the database. If not found,
	 *         {@link Record_Not_Found} is thrown.
	 */
	public static State load(NetDB_Datastore datastore, String state_handle) throws Exception, No_Datastore_Defined,
			Insufficient_Information, Record_Not_Found {

		// An empty transaction id makes _load_object open its own read transaction and roll it
		// back afterwards.
		String string_transaction_id = "";

		return load(string_transaction_id, datastore, state_handle);
	} // end load()

	// ----------
	/**
	 * Load a {@link State} object from the database.
	 * 
	 * <b>This method is for internal use only and should not be called directly
	 * by the user.</b>
	 * 
	 * @param transaction_id
	 *          an string transaction handle.
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param state_handle
	 *          the handle for the row object to load.
	 */
	private static State load(String transaction_id, NetDB_Datastore datastore, String state_handle) throws Exception,
			No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		State state = new State(datastore);

		state.load_object(transaction_id, state_handle);

		return state;
	} // end load()

	// ----------
	/**
	 * Load a {@link State} object from the database.
	 * 
	 * <b>This method is for internal use only and should not be called by the
	 * user.</b>
	 * 
	 * @param transaction_id
	 *          an string transaction handle.
	 * @param state_name
	 *          the name of the state to load.
	 */
	@Override
	protected void load_object(String transaction_id, String state_name) throws Exception, No_Datastore_Defined,
			Insufficient_Information, Record_Not_Found {
		// If no datastore is set, the default is used and kept on this object for later
		// operations.
		if (datastore == null)
			datastore = NetDB.default_datastore();

		NetDB_Datastore.defined_or_die(datastore);

		State state_obj = null;

		// Over RMI, the server builds the State. The connection is always released in finally,
		// even on failure. A remote message containing "does not exist" is mapped to
		// Record_Not_Found, and any other failure is rethrown with a cleaned message.
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				state_obj = datastore.remote_state().info(state_name);
			} catch (Exception e) {
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				}

				throw new Exception(message, e);
			} // end try - catch
			finally // --- release the RMI connection obtained by the above
			{
				datastore.close_remote_connection();
			} // end finally
		} else
			state_obj = _load_object(transaction_id, datastore, state_name);

		// The id records the loaded name. _commit uses it to find the row again, even if name() is
		// changed before the commit.
		id = state_obj.name();

		// The fields are copied through the getters of the loaded object. The object is then
		// flagged as system-created and loaded, so that commit performs an update.
		name(state_obj.name());
		rank(state_obj.rank());
		comment(state_obj.comment());
		deny_dhcp(state_obj.deny_dhcp());
		deny_dns(state_obj.deny_dns());
		privilege(state_obj.privilege());
		flag_as_system_created().flag_as_loaded();
	} // end load_object()

	// ----------
	@Override
	protected void load_object(String unused, Long unused_l) throws Not_Implemented {
		// Loading by a numeric key is never supported for states. This overload always throws.
		Not_Implemented nyi;

		nyi = new Not_Implemented("This class cannot currently be loaded.");
		throw nyi;
	} // end load_object()

	// ----------
	/**
	 * Load a {@link State} object from the database. This method is used by the
	 * remote interface to the database and should not be used direclty.
	 * 
	 * @param transaction_id
	 *          an string transaction handle.
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param state_name
	 *          the name of the state to load.
	 * 
	 * @return a {@link State} object loaded from the database and flagged as
	 *         loaded. If not found, {@link Record_Not_Found} is thrown. This
	 *         method is for use by the the remote interface to the database and
	 *         should not be called directly.
	 */
	public static State _load_object(String transaction_id, NetDB_Datastore datastore, String state_name)
			throws Exception {

		// --- raise an exception or throw a flag, depending on configuration, if
		// datastore is not a server connection
		NetDB.rmi_exception(datastore);

		// A null or blank name is rejected before any transaction is opened.
		if ((state_name == null) || state_name.trim().equals(""))
			throw Insufficient_Information.missing_handle();

		Hashtable<String, Hashtable<String, String>> dl = null;

		Boolean locally_generated_id = false;

		// A transaction is opened here only when the caller did not pass one. The finally block
		// then rolls it back, because this path only reads. A transaction passed in by the caller
		// is left open for the caller to finish.
		if (transaction_id == null || transaction_id.equals("")) {
			// --- preset for Finally clause
			locally_generated_id = false;
			transaction_id = datastore.start_transaction(NetDB.current_method_name());
			locally_generated_id = true;
		}

		try {
			// --- configure to look for an exact handle
			Object sr = datastore.state().verify_or_die(transaction_id, state_name);

			// The name must exist exactly, or Record_Not_Found is raised before any listing is
			// done.
			if (sr == null)
				throw new Record_Not_Found("'" + state_name + "' was not found in the database.");

			// The name is passed as the pattern, and constrain_by_user is true, so no per-user
			// filter is applied.
			dl = _list(transaction_id, datastore, state_name, true);
		} finally {
			if (locally_generated_id)
				datastore.rollback_transaction(transaction_id);
		} // end finally

		State state_object = null;

		Collection<State> c = list_to_states(datastore, dl);

		if (c != null) {
			Iterator<State> iterator = c.iterator();

			// The first state of the sorted result is returned.
			state_object = iterator.next();
		}

		return state_object;
	} // end _load_object()

	// ---------- list ----------
	/**
	 * Returns a list of <code>State</code>s. Used internally to construct menu
	 * resources.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(NetDB.default_datastore());
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s that match a search pattern,
	 * possibly containing SQL wildcards.
	 * 
	 * @param pattern
	 *          the search pattern. Currently only '%' can be used as a wildcard.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(String pattern) throws Exception, No_Datastore_Defined,
			Insufficient_Information {
		return list(NetDB.default_datastore(), pattern);
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s.
	 * 
	 * @param constrain_by_user
	 *          <tt>false</tt> lists only entries accessible to the operating
	 *          user. <tt>true</tt> lists all entries.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(Boolean constrain_by_user) throws Exception, No_Datastore_Defined,
			Insufficient_Information {
		return list(NetDB.default_datastore(), constrain_by_user);
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s that match a search pattern,
	 * possibly containing SQL wildcards.
	 * 
	 * @param pattern
	 *          the search pattern. Currently only '%' can be used as a wildcard.
	 * @param constrain_by_user
	 *          <tt>false</tt> lists only entries accessible to the operating
	 *          user. <tt>true</tt> lists all entries.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(String pattern, Boolean constrain_by_user) throws Exception,
			No_Datastore_Defined, Insufficient_Information {
		return list(NetDB.default_datastore(), pattern, constrain_by_user);
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined,
			Insufficient_Information {
		// With no pattern and constrain_by_user false, the list is limited to the operating user's
		// entries.
		return list(datastore, null, false);
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s that match a search pattern,
	 * possibly containing SQL wildcards.
	 * 
	 * @param pattern
	 *          the search pattern. Currently only '%' can be used as a wildcard.
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(NetDB_Datastore datastore, String pattern) throws Exception,
			No_Datastore_Defined, Insufficient_Information {
		return list(datastore, pattern, false);
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param constrain_by_user
	 *          <tt>false</tt> lists only entries accessible to the operating
	 *          user. <tt>true</tt> lists all entries.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(NetDB_Datastore datastore, Boolean constrain_by_user) throws Exception,
			No_Datastore_Defined, Insufficient_Information {
		return list(datastore, null, constrain_by_user);
	} // end list()

	// ----------
	/**
	 * Returns a list of <code>State</code>s that match a search pattern,
	 * possibly containing SQL wildcards.
	 * 
	 * @param pattern
	 *          the search pattern. Currently only '%' can be used as a wildcard.
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param constrain_by_user
	 *          <tt>false</tt> lists only entries accessible to the operating
	 *          user. <tt>true</tt> lists all entries.
	 * 
	 * @return the list of retrieved <code>State</code> objects. The list will be
	 *         empty if none are found.
	 */
	public static Collection<State> list(NetDB_Datastore datastore, String pattern, Boolean constrain_by_user)
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);

		Hashtable dl = null;

		// This uses the same operating-user condition as _list. The actual filtering happens in
		// _list or on the RMI server.
		if (!constrain_by_user && datastore.operating_user() != null)
			datastore.operating_user().id();

		// --- resolve the connection and list
		if (datastore.connection_type() == Datastore.TYPE.RMI)
			try {
				// The RMI connection is released in finally whether or not the remote list
				// succeeds.
				dl = datastore.remote_state().list(pattern, constrain_by_user);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally // --- release the RMI connection obtained by the above
			{
				datastore.close_remote_connection();
			}
		else
			dl = _list("", datastore, pattern, constrain_by_user);

		// Both the remote and local results are converted and sorted the same way.
		return list_to_states(datastore, dl);
	} // end list()

	// ----------
	private static Collection<State> list_to_states(NetDB_Datastore datastore, Hashtable dl) throws Exception {
		Vector<State> v = new Vector<State>();
		Enumeration keys = null;
		State state_obj = null;

		if (dl != null) {
			keys = dl.keys();

			while (keys.hasMoreElements()) {
				// --- note: may break here with dl.get(state_handle) not a Hashtable
				state_obj = State.extract(datastore, (Hashtable) dl.get((String) keys.nextElement()));
				// Every extracted state is flagged as loaded. A later commit of that state
				// therefore updates its row instead of inserting a new one.
				state_obj.flag_as_system_created().flag_as_loaded();
				v.add(state_obj);
			} // end while()
		} // end if

		// --- sort by comparator
		Collections.sort(v);

		return v;
	} // end list_to_states()

	// ----------
	/**
	 * Create a list of all currently known states.
	 * 
	 * <b>This method is for internal use only and should not be called by the
	 * user.</b>
	 * 
	 * @param pattern
	 *          a pattern to match state names against. Wildcards are permitted
	 *          in the syntax of the underlying SQL database.
	 * @param constrain_by_user
	 *          <tt>false</tt> lists only entries accessible to the operating
	 *          user of <tt>datastore</tt>. <tt>true</tt> lists all entries
	 *          regardless of read-permissions.
	 * @param transaction_id
	 *          an string transaction handle.
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * 
	 * @return the list of retrieved states. If none are found, the list will be
	 *         empty.
	 */
	@SuppressWarnings("unchecked")
	public static Hashtable _list(String transaction_id, NetDB_Datastore datastore, String pattern,
			Boolean constrain_by_user) throws Exception {
		// --- raise an exception or throw a flag, depending on configuration, if
		// datastore is not a server connection
		NetDB.rmi_exception(datastore);

		Hashtable dl = null;

		Long subscriber_id = null;

		// When constrain_by_user is false, the results are limited to the operating user's id.
		// When it is true, or when there is no operating user, no subscriber filter is applied.
		if (!constrain_by_user && datastore.operating_user() != null)
			subscriber_id = datastore.operating_user().id();

		// The unset string sentinel is treated the same as no pattern.
		if (pattern != null)
			if (pattern.equals(NetDB.unset_string))
				pattern = null;

		// The unset long sentinel means there is no user filter.
		if (subscriber_id != null)
			if (subscriber_id == NetDB.unset_long)
				subscriber_id = null;

		Boolean locally_generated_id = false;

		// This is the same ownership rule as in _load_object. Only a transaction started here is
		// rolled back afterwards, since listing writes nothing. A caller's transaction is left
		// alone.
		if (transaction_id == null || transaction_id.equals("")) {
			// --- preset for Finally clause
			locally_generated_id = false;

			transaction_id = datastore.start_transaction(NetDB.current_method_name());

			locally_generated_id = true;
		}

		try {
			// This picks one of four datastore list calls, depending on whether a pattern and a
			// subscriber filter are present. Both values must already be null when they are unset,
			// which the checks above ensure.
			if (pattern != null && subscriber_id != null)
				dl = datastore.state().list(transaction_id, pattern, subscriber_id);
			else if (pattern == null && subscriber_id != null)
				dl = datastore.state().list(transaction_id, subscriber_id);
			else if (pattern != null && subscriber_id == null)
				dl = datastore.state().list(transaction_id, pattern);
			else
				dl = datastore.state().list(transaction_id);
		} finally {
			if (locally_generated_id)
				datastore.rollback_transaction(transaction_id);
		} // end finally

		return dl;
	} // end _list()

	// ---------- methods for object modification ----------

	// ---------- delete ----------
	/**
	 * Delete this state.
	 * 
	 * This method can be used directly the database or through the persistent
	 * connection, if it is active. After the deletion, the object will lose
	 * connectivity with the row.
	 */
	@Override
	public void delete() throws Exception, No_Datastore_Defined, Insufficient_Information {
		delete(get_datastore());
	} // end delete

	// ----------
	/**
	 * Delete a state.
	 * 
	 * This method can be used directly the database or through the persistent
	 * connection, if it is active.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 */
	@Override
	public void delete(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);

		// The row is deleted by handle, which is the current name, not by id.
		delete(datastore, this.handle());

		// --- set the state so that it can be re-committed
		id = null;

		flag_as_modified().flag_as_user_created();
	} // end delete()

	// ----------
	/**
	 * Delete an existing state from the current database.
	 * 
	 * @param state_handle
	 *          name and search handle for the state.
	 */
	public static void delete(String state_handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore datastore = NetDB.default_datastore();
		delete(datastore, state_handle);
	} // end delete()

	// ----------
	/**
	 * Delete an existing state from a specified database.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 * @param state_handle
	 *          name and search handle for the state.
	 */
	public static void delete(NetDB_Datastore datastore, String state_handle) throws Exception, No_Datastore_Defined,
			Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);

		// Over RMI the connection is always closed in finally. Any remote failure is rethrown with
		// a cleaned message.
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				datastore.remote_state().delete(state_handle);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally // --- release the RMI connection obtained by the above
			{
				datastore.close_remote_connection();
			} // end finally
		} else
			_delete(datastore, state_handle);
	} // end delete()

	// ----------
	/**
	 * Delete an existing state from the database.
	 * 
	 * @param datastore
	 *          datastore with access rights to write to the database.
	 * @param state_handle
	 *          name and search handle for the state.
	 */
	public static void _delete(NetDB_Datastore datastore, String state_handle) throws Exception {
		// --- raise an exception or throw a flag, depending on configuration, if
		// datastore is not a server connection
		NetDB.rmi_exception(datastore);

		// The flag has three values. It stays null if start_transaction throws, so the finally
		// block neither rolls back nor ends a transaction that never started. It is false if the
		// delete fails after the start, which rolls back. It is true only after a successful
		// delete, which ends the transaction.
		Boolean commit_ok = null;
		String transaction_id = "";

		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());

			commit_ok = false;

			datastore.state().delete(transaction_id, state_handle);

			commit_ok = true;
		} finally {
			if (commit_ok != null)
				if (commit_ok == false)
					datastore.rollback_transaction(transaction_id);
				else
					datastore.end_transaction(transaction_id);
		} // end finally
	} // end delete()

	// ---------- commit ----------
	/**
	 * Commit the object to the database. If the object has been flagged as
	 * loaded from the database, the original representation in the database is
	 * updated. If not, a new entry in the database is attempted.
	 * 
	 * @param datastore
	 *          the datastore that any operations should be committed to.
	 */
	@Override
	public State commit(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);

		// Rank and name are both required before anything is sent. The name is the handle that
		// load and delete look up by.
		NetDB.defined_or_die("rank", rank);
		NetDB.defined_or_die("name", name);

		State state_obj = null;

		// --- RMI call to commit() - covers creates too
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				state_obj = datastore.remote_state().commit(this);
			} catch (Exception e) {
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				// This is the same mapping as on load. A remote "does not exist" message becomes
				// Record_Not_Found.
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, e);
				}

				throw new Exception(message, e);
			} finally {
				// --- release the RMI connection obtained by the above
				datastore.close_remote_connection();
			} // end try - catch - finally
		} else
			state_obj = _commit(datastore);

		// --- copy the committed values back into this object
		if (state_obj != null)
			deep_update(datastore, state_obj);

		return this;
	} // end commit

	// ----------
	/**
	 * Insert or update a state to the database.
	 * 
	 * <b>This method is for internal use only and should not be called directly
	 * by the user.</b>
	 * 
	 * The operation performed is based on the current status flags of this
	 * object. If the object was loaded from the database, the existing record is
	 * updated. Otherwise, a new record is created.
	 * 
	 * @param datastore
	 *          datastore with access rights to write to the database.
	 */
	public State _commit(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information,
			Record_Not_Found {
		// --- raise an exception or throw a flag, depending on configuration, if
		// datastore is not a server connection
		NetDB.rmi_exception(datastore);

		// This follows the same three-value rule as _delete. Null means no transaction was
		// started, false means roll back, and true means end the transaction. The flags are set to
		// system-created and loaded before commit_ok becomes true, so they change even if the
		// commit fails.
		Boolean commit_ok = null;
		String transaction_id = "";

		try {
			transaction_id = datastore.start_transaction(NetDB.current_method_name());

			commit_ok = false;

			String access_group_handle = "";

			// A null privilege is sent as an empty handle.
			if (access_group != null)
				access_group_handle = access_group.handle();

			if (this.created_by_user())
				datastore.state().insert(transaction_id, name, rank, NetDB.boolean_to_long(deny_dhcp),
						NetDB.boolean_to_long(deny_dns), comment, access_group_handle);
			else
				datastore.state().update(transaction_id, id, name, rank, NetDB.boolean_to_long(deny_dhcp),
						NetDB.boolean_to_long(deny_dns), comment, access_group_handle);

			// The id holds the name that the row is stored under. A later update passes it as the
			// key of the existing row, together with the current name, so renaming a loaded state
			// and committing it changes that row. Setting it to the new name here makes the next
			// commit look up the renamed row.
			this.id = this.name;

			flag_as_system_created().flag_as_loaded();

			commit_ok = true;
		} finally {
			if (commit_ok != null)
				if (commit_ok == false)
					datastore.rollback_transaction(transaction_id);
				else
					datastore.end_transaction(transaction_id);
		} // end finally

		return this;
	} // end _commit
} // end State
