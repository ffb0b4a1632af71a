/*
 * A person record that fills its fields from a NetDB datastore, either through an RMI remote proxy
 * or through a local datastore inside a transaction it opens and closes itself. Loading resolves a
 * handle (the registry id) to a numeric id, fetches a picker Hashtable of values, and runs extract
 * to copy them into the fields. JSON input follows the same route: json_to_picker maps JSON keys
 * to picker keys for extract. Unset fields hold NetDB sentinel values, which
 * initialize_member_data puts in and clear_default_member_data and flag_field_as_defined turn back
 * into null. Persons sort by name or registry id; delete and commit always throw Not_Implemented.
 */
package stanford.netdb;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

/**
 * Person is both the record and its own comparator; the getters run the lazy-completion hooks
 * inherited from Record before returning a field.
 */
public class Person extends Record <Person> {
	/**
	 * Template paths handed to Record.toString and Record.toJSON together with the "person" label.
	 */
	public static String template_name     = "templates/toString/person.tmpl";
	public static String json_template_name     = "templates/JSON/person.tmpl";

	private static final long serialVersionUID = 1;

	/**
	 * Keys of the picker Hashtable that extract reads and removes; json_to_picker writes the same
	 * keys.
	 */
	protected static final String PICKER_ID        = "id";
	protected static final String PICKER_NETID     = "NetID";
	protected static final String PICKER_NAME      = "name";
	protected static final String PICKER_LAST_NAME = "lastname";
	protected static final String PICKER_DIRID     = "DirID";
	protected static final String PICKER_REGID     = "RegID";
	protected static final String PICKER_PHONE     = "phone";
	protected static final String PICKER_EMAIL     = "email";
	protected static final String PICKER_DIR_ACTIVE  = "dirActive?";
	protected static final String PICKER_ACTIVE  = "active?";

	/**
	 * JSON object keys; json_to_picker maps each one to the matching picker key below.
	 */
	public 	static final String JSON_NETID     = "netid";
	public 	static final String JSON_NAME      = "name";
	public 	static final String JSON_LAST_NAME = "last name";
	public 	static final String JSON_DIRID     = "directory id";
	public 	static final String JSON_REGID     = "registry id";
	public 	static final String JSON_PHONE     = "phone";
	public 	static final String JSON_EMAIL     = "email";
	public 	static final String JSON_DIR_ACTIVE  = "affiliated flag";
	public 	static final String JSON_ACTIVE  = "active flag";

	/**
	 * Used with matches(), so the whole input must fit and its first character must not be
	 * whitespace. "Jane Doe (jdoe)" gives group 1 "Jane Doe" and group 2 "jdoe". "Jane Doe" gives
	 * group 1 the whole text and a null group 2. "Jane Doe (jdoe) x" also gives group 1 the whole
	 * text, because the parenthesised part can only sit at the very end.
	 */
	private	static final Pattern name_netid_pattern = Pattern.compile(
		// Name possibly followed by netid in parentheses
		// There may be whitespace between name and the parenthesized netid
			""
			+ "(\\S+?" // Name starting with 1 or more non-whitespace characters ...
			+    " *" // Followed by optional spaces
			+       ".*?" // Followed by 0 or more characters
			+ ")"

			+ "(?:" // Optional netid starts here
			// In parentheses and not captured as a group itself
			+ " *" // Optional spaces before the netid
			+     "\\(" // Opening parenthesis
			+        "([^(]*)" // Netid consisting of 0 or more non-opening parentheses
			+     "\\)" // Closing parenthesis
			+ ")?");

		/**
		 * Picks the comparator used by the three-argument compare.
		 */
		public enum COMPARE_TYPE {
			NAME,
			REGID
		};

		/**
		 * Null persons sort after non-null ones. The key is last name followed by name, compared
		 * without regard to case: last "Doe" and name "Jane" give "doejane". The fields are read
		 * directly, so no completion is triggered.
		 */
		public static Comparator<Person> name_comparator = new Comparator<Person>() {
			public int compare(Person source, Person destination) {
				if (source == null && destination == null) { return 0; }
				if (source == null && destination != null) { return 1; }
				if (source != null && destination == null) { return -1; }

				String source_last_name = source.last_name;
				String destination_last_name = destination.last_name;
				// Last name, when present, is prefixed to the name for sorting
				String source_name = (null == source_last_name) ? source.name : source_last_name + source.name;
				String destination_name = (null == destination_last_name) ?
											destination.name :
											destination_last_name + destination.name;

				if (source_name == null) { source_name = ""; }
				if (destination_name == null) { destination_name = ""; }

				return source_name.toLowerCase().compareTo(destination_name.toLowerCase());
			}
		};

		/**
		 * Nulls sort last as in name_comparator, and a null reg_id counts as "". Because && binds
		 * tighter than ||, the name fallback runs only when both ids are the unset sentinel or
		 * both are empty. If only one side is empty, the plain string compare puts that side
		 * first.
		 */
		public static Comparator<Person> regid_comparator = new Comparator<Person>() {
			public int compare(Person source, Person destination) {
				if (source == null && destination == null) { return 0; }
				if (source == null && destination != null) { return 1; }
				if (source != null && destination == null) { return -1; }

				String source_reg_id = "";
				String destination_reg_id = "";
				if (source.reg_id == null || source.reg_id.equals( "" )) {
					source_reg_id = "";
				}
				else {
					source_reg_id = source.reg_id;
				}
				if (destination.reg_id == null || destination.reg_id.equals( "" )) {
					destination_reg_id = "";
				}
				else {
					destination_reg_id = destination.reg_id;
				}
				// Without reg ids on both sides, fall back to comparing names
				if (source_reg_id.equals( stanford.netdb.NetDB.unset_string ) &&
						destination_reg_id.equals( stanford.netdb.NetDB.unset_string ) ||
						source_reg_id.equals( "" ) &&
						destination_reg_id.equals( "" ) ) {
					return name_comparator.compare(source, destination);
				}

				return source_reg_id.toLowerCase().compareTo(destination_reg_id.toLowerCase());
			}
		};

		/**
		 * Null means never assigned. initialize_member_data swaps nulls for the NetDB unset
		 * sentinels, and clear_default_member_data swaps them back.
		 */
		protected Long	 id		= null;
		protected String reg_id		= null;
		protected String dir_id		= null;
		protected String name		= null;
		protected String last_name	= null;
		protected String phone		= null;
		protected String email		= null;
		protected String netid		= null;
		protected Boolean active	= null;

		// Constructors
		/******************************************************************************/

		public Person () {
			// init() passes all nulls, so every setter is skipped and the fields keep their null
			// initializers.
			super();
			init();
			return;
		}

		protected Person (String reg_id, String name, Boolean active) {
			super();
			init (reg_id, name, active);
			return;
		}

		protected Person (String reg_id, String dir_id, String name,
				  String last_name, String phone, String email, String netid, Boolean active) {
			super();
			init (reg_id, dir_id, name, last_name, phone, email, netid, active);
			return;
		}

		/**
		 * Keeps the datastore that later completion, load and insert calls use; when it is null,
		 * those calls fall back to NetDB.default_datastore().
		 */
		protected Person (NetDB_Datastore datastore) {
			super (datastore);
			init();
			return;
		}

		protected Person (NetDB_Datastore datastore, String reg_id, String name, Boolean active) {
			super (datastore);
			init (reg_id, name, active);
			return;
		}

		protected Person (NetDB_Datastore datastore, String reg_id, String dir_id, String name,
				  String last_name, String phone, String email, String netid, Boolean active) {
			super (datastore);
			init (reg_id, dir_id, name, last_name, phone, email, netid, active);
			return;
		}

		/**
		 * Parses a "Name (netid)" or bare "Name" string; input that does not match the pattern
		 * leaves every field null and the record unflagged.
		 */
		protected Person (
						NetDB_Datastore datastore,
						// Name (NetID) format
						// Name only
						String name_netid,
						String email,
						String reg_id
						) {
			super (datastore);
			// Pattern.matcher throws NullPointerException on a null name_netid, so callers must
			// pass a string.
			Matcher matcher = name_netid_pattern.matcher( name_netid );
			if (matcher.matches()) {
				String name = matcher.group( 1 );
				String netid = null;
				// The pattern always has two groups, so this branch always runs; group 2 is null
				// when no parenthesised part matched.
				if (matcher.groupCount() > 1) {
					netid = matcher.group( 2 );
					// Empty parentheses, as in "Jane ()", give an empty group 2, which is stored
					// as no netid.
					if ("".equals( netid )) {
						netid = null;
					}
				}
				if (email != null) {
					email = email.trim();
				}
				if (reg_id != null) {
					reg_id = reg_id.trim();
				}
				// dir_id, last_name, phone and active are passed as null, so init leaves them
				// unassigned.
				init( reg_id, null, name, null, null, email, netid, null );
				flag_as_system_created();
			}
			return;
		}

		/******************************************************************************/

		protected void init () {
			init (null, null, null, null, null, null, null, null);
			return;
		}

		protected void init (String reg_id, String name, Boolean active) {
			init (reg_id, null, name, null, null, null, null, active);
			return;
		}

		/**
		 * Only non-null arguments are applied, so a null never overwrites a value. Going through
		 * the setters means dir_id is lowercased here as well.
		 */
		protected void init (String reg_id, String dir_id, String name, String last_name,
				String phone, String email, String netid, Boolean active) {
			if (reg_id  != null) { this.reg_id(reg_id); }
			if (dir_id  != null) { this.dir_id(dir_id); }
			if (name    != null) { this.name(name); }
			if (last_name   != null) { 
				this.last_name(last_name); 
			}
			if (phone   != null) { this.phone(phone); }
			if (email   != null) { this.email(email); }
			if (netid   != null) { this.netid(netid); }
			if (active != null) { this.active(active); }
			return;
		}

		/******************************************************************************/
		// public getter methods
		/******************************************************************************/

		public Long id () throws Exception, No_Datastore_Defined, Insufficient_Information {
			// The id is passed together with its unset sentinel and a label. When
			// complete_required answers true, the id is resolved from the handle before complete()
			// runs.
			if (complete_required (id, stanford.netdb.NetDB.unset_long, "Person.id")) {
				verify_or_die();
				complete();
			}
			return id;
		}

		public String regID () throws Exception, No_Datastore_Defined, Insufficient_Information {
			return this.reg_id();
		}

		public String reg_id () throws Exception, No_Datastore_Defined, Insufficient_Information {
			// Each getter hands its field, the field's unset sentinel and a label to
			// internal_complete before returning the field.
			internal_complete (reg_id, stanford.netdb.NetDB.unset_string, "Person.reg_id");
			return reg_id;
		}

		public String name () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (name, stanford.netdb.NetDB.unset_string, "Person.name");
			return name;
		}

		public String netID () throws Exception, No_Datastore_Defined, Insufficient_Information {
			return this.netid();
		}

		public String netid () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (netid, stanford.netdb.NetDB.unset_string, "Person.netid");
			return netid;
		}

		public String email () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (email, stanford.netdb.NetDB.unset_string, "Person.email");
			return email;
		}

		public String phone () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (phone, stanford.netdb.NetDB.unset_string, "Person.phone");
			return phone;
		}

		public Boolean active () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (active, stanford.netdb.NetDB.unset_boolean, "Person.active");
			return active;
		}

		// Alias for last_name()
		public String lastname() throws Exception, No_Datastore_Defined, Insufficient_Information {
			return this.last_name();
		}

		public String last_name () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (last_name, stanford.netdb.NetDB.unset_string, "Person.last_name");
			return last_name;
		}

		public String dirID () throws Exception, No_Datastore_Defined, Insufficient_Information {
			return this.dir_id();
		}

		public String dir_id () throws Exception, No_Datastore_Defined, Insufficient_Information {
			internal_complete (dir_id, stanford.netdb.NetDB.unset_string, "Person.dir_id");
			return dir_id;
		}

		/******************************************************************************/

		public String handle() {
			// The registry id serves as the handle. The unset sentinel becomes "", which
			// _verify_or_die rejects as a missing handle; a null reg_id is returned as null and is
			// rejected the same way.
			if (stanford.netdb.NetDB.unset_string.equals(reg_id)) {
				return "";
			}
			return reg_id;
		}

		/**
		 * Returns a blank Person with no datastore and no flags.
		 */
		public Person new_instance() throws Exception {
			return new Person();
		}

		/******************************************************************************/
		// Setter methods
		/******************************************************************************/

		protected Person id (Long id) {
			this.id = id;
			return this;
		}
		protected Person reg_id (String reg_id) {
			this.reg_id = reg_id;
			return this;
		}
		protected Person name (String name) {
			this.name = name;
			return this;
		}
		protected Person netid (String netid) {
			this.netid = netid;
			return this;
		}
		protected Person email (String email) {
			this.email = email;
			return this;
		}
		protected Person phone (String phone) {
			this.phone = phone;
			return this;
		}

		protected Person active(Boolean active) {
			this.active = active;
			return this;
		}

		protected Person last_name (String last_name) {
			this.last_name = last_name;
			return this;
		}
		protected Person dir_id (String dir_id) {
			if (dir_id != null) {
				// Directory ids are stored in lower case: "ABC123" becomes "abc123".
				dir_id = dir_id.toLowerCase();
			}
			this.dir_id = dir_id;
			return this;
		}
		public Person unlink() {
			super.unlink();
			// Clearing the id means verify_or_die can no longer return the stored id early and
			// must resolve it again from the handle.
			id = null;
			return this;
		}

		/**
		 * Copies every field reference from data_to, which must be a Person or the casts throw
		 * ClassCastException.
		 */
		protected void perform_deep_update (	NetDB_Datastore datastore_from,
							NetDB		data_to
						) throws Exception {
			super.perform_deep_update (datastore_from, data_to);
			this.id		= ((Person)data_to).id;
			this.reg_id	= ((Person)data_to).reg_id;
			this.dir_id	= ((Person)data_to).dir_id;
			this.name	= ((Person)data_to).name;
			this.last_name	= ((Person)data_to).last_name;
			this.phone	= ((Person)data_to).phone;
			this.email	= ((Person)data_to).email;
			this.netid	= ((Person)data_to).netid;
			this.active	= ((Person)data_to).active;
			return;
		}

		/******************************************************************************/
		// protected internal methods
		/******************************************************************************/

		public String single_value_attributes() {
			// Joins the raw field values with spaces; unassigned fields appear as "null" and unset
			// ones as the sentinel text. The id is not included.
			return "" + this.reg_id + " " + this.dir_id + " " + this.name + " " +
			this.last_name + " " + this.phone + " " + this.email + " " + this.netid + " " +
			this.active;
		}

		protected void initialize_member_data() {
			super.initialize_member_data();
			// Only nulls are replaced, so values already assigned survive.
			if (id == null) { id = stanford.netdb.NetDB.unset_long ; }
			if (reg_id == null) { reg_id = stanford.netdb.NetDB.unset_string ; }
			if (dir_id == null) { dir_id = stanford.netdb.NetDB.unset_string ; }
			if (name == null) { name = stanford.netdb.NetDB.unset_string ; }
			if (last_name == null) { last_name = stanford.netdb.NetDB.unset_string ; }
			if (phone == null) { phone = stanford.netdb.NetDB.unset_string ; }
			if (email == null) { email = stanford.netdb.NetDB.unset_string ; }
			if (netid == null) { netid = stanford.netdb.NetDB.unset_string ; }
			if (active == null) { active = stanford.netdb.NetDB.unset_boolean ; }
			return;
		}

		/**
		 * After the parent marks the field, a field that still holds its unset sentinel is set
		 * back to null. No branch handles the id field.
		 */
		protected void flag_field_as_defined(Field field) {
			super.flag_field_as_defined(field);
			if (field == Field.REG_ID) {
				if (stanford.netdb.NetDB.unset_string.equals(reg_id)) {
					reg_id = null;
				}
			}
			else if (field == Field.DIR_ID) {
				if (stanford.netdb.NetDB.unset_string.equals(dir_id)) {
					dir_id = null;
				}
			}
			else if (field == Field.NAME) {
				if (stanford.netdb.NetDB.unset_string.equals(name)) {
					name = null;
				}
			}
			else if (field == Field.LAST_NAME) {
				if (stanford.netdb.NetDB.unset_string.equals(last_name)) {
					last_name = null;
				}
			}
			else if (field == Field.PHONE) {
				if (stanford.netdb.NetDB.unset_string.equals(phone)) {
					phone = null;
				}
			}
			else if (field == Field.EMAIL) {
				if (stanford.netdb.NetDB.unset_string.equals(email)) {
					email = null;
				}
			}
			else if (field == Field.NETID) {
				if (stanford.netdb.NetDB.unset_string.equals(netid)) {
					netid = null;
				}
			}
			else if (field == Field.ACTIVE) {
				// Boolean and Long are compared here with ==, so only the sentinel instance itself
				// is cleared, not an equal value.
				if (active == stanford.netdb.NetDB.unset_boolean) {
					active = null;
				}
			}
			return;
		}

		protected void clear_default_member_data() {
			super.clear_default_member_data();
			// This is the reverse of initialize_member_data: each field that still holds its
			// sentinel goes back to null, and real values are kept.
			if (id == stanford.netdb.NetDB.unset_long) {
				id = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(reg_id)) {
				reg_id = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(dir_id)) {
				dir_id = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(name)) {
				name = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(last_name)) {
				last_name = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(phone)) {
				phone = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(email)) {
				email = null;
			}
			if (stanford.netdb.NetDB.unset_string.equals(netid)) {
				netid = null;
			}
			if (active == stanford.netdb.NetDB.unset_boolean) {
				active = null;
			}
			return;
		}

		/******************************************************************************/
		// NetDB ToString & interface methods
		/******************************************************************************/

		public String toString (stanford.netdb.NetDB.FORMAT format, Boolean force_display_handle ) throws Exception {
			return Record.toString( format, template_name, "person", this, force_display_handle);
		}

		public String toJSON ( Boolean wrap_with_curly_braces, Boolean wrap_with_brackets ) throws Exception {
			return Record.toJSON( json_template_name, "person",
					this,
					wrap_with_curly_braces, wrap_with_brackets);
		}

		/**
		 * Name order is the default sort order for Person lists.
		 */
		public Comparator<Person> sort_comparator() {
			return name_comparator;
		}

		// Overrides method in parent class
		// NB: Need to be careful about null pointer exceptions when invoked
		// as in List<Person>.sort()
		public int compareTo(Person destination) {
			// Delegates to the name comparator; a null argument returns -1, so this person sorts
			// first.
			return compare (this, destination);
		}

		public int compare (Person source, Person destination) {
			return compare (source, destination, COMPARE_TYPE.NAME);
		}

		/**
		 * Compare 2 persons on name or regid 
		 * @param source
		 * @param destination
		 * @param type NAME or REGID
		 * @return negative if source < destination
		 *         0 if source == destination
		 *         positive if source > destination
		 */
		public int compare (Person source, Person destination, COMPARE_TYPE type) {
			// Any type other than NAME or REGID, including null, leaves the result at 0, so the
			// two persons count as equal.
			int comparison = 0;
			if (type == COMPARE_TYPE.NAME) {
				comparison = name_comparator.compare(source, destination);
			}
			else if (type == COMPARE_TYPE.REGID) {
				comparison = regid_comparator.compare(source, destination);
			}
			return comparison;
		}
		
		/******************************************************************************/
		// Handler methods
		/******************************************************************************/

		// Convert from JSON containing 1 object only to JSON for this object
		protected static Hashtable json_to_picker (Map hash) throws Exception {
			Hashtable ht = new Hashtable();

			single_value_json_picker ("person.", JSON_NETID, PICKER_NETID, hash, ht);
			single_value_json_picker ("person.", JSON_NAME, PICKER_NAME, hash, ht);
			single_value_json_picker ("person.", JSON_LAST_NAME, PICKER_LAST_NAME, hash, ht);
			single_value_json_picker ("person.", JSON_DIRID, PICKER_DIRID, hash, ht);
			single_value_json_picker ("person.", JSON_REGID, PICKER_REGID, hash, ht);
			single_value_json_picker ("person.", JSON_PHONE, PICKER_PHONE, hash, ht);
			single_value_json_picker ("person.", JSON_EMAIL, PICKER_EMAIL, hash, ht);
			single_value_json_picker ("person.", JSON_DIR_ACTIVE, PICKER_DIR_ACTIVE, hash, ht);
			single_value_json_picker ("person.", JSON_ACTIVE, PICKER_ACTIVE, hash, ht);

			stanford.netdb.NetDB.unhandled_keys( hash, "Person.json_to_picker" );

			return	ht;
		}

		// Builds a new Person from picker elements
		protected static Person extract (NetDB_Datastore datastore, Hashtable hash) {
			Person person = new Person (datastore);
			person.extract (hash);
			return person;
		}

		/**
		 * @param elements hash of set elements
		 * @return this object with data extracted from the elements parameter
		 */
		protected Person extract (Hashtable elements) {
			if (elements == null) {
				return this;
			}
			String string_value = null;

			string_value = (String) elements.get(PICKER_ID);
			if (string_value != null) {
				// A non-numeric id string makes Long.parseLong throw NumberFormatException.
				this.id (Long.valueOf(Long.parseLong(string_value)));
			}
			elements.remove(PICKER_ID);

			this.netid ((String) elements.get(PICKER_NETID));
			elements.remove(PICKER_NETID);

			this.last_name ((String) elements.get(PICKER_LAST_NAME));
			elements.remove(PICKER_LAST_NAME);

			this.name ((String) elements.get(PICKER_NAME));
			elements.remove(PICKER_NAME);

			this.dir_id ((String) elements.get(PICKER_DIRID));
			elements.remove(PICKER_DIRID);

			this.reg_id ((String) elements.get(PICKER_REGID));
			elements.remove(PICKER_REGID);

			this.phone ((String) elements.get(PICKER_PHONE));
			elements.remove(PICKER_PHONE);

			this.email ((String) elements.get(PICKER_EMAIL));
			elements.remove(PICKER_EMAIL);

			// "dirActive?" must hold a Boolean and takes priority. Only when it is absent is
			// "active?" converted with NetDB.to_boolean and removed. When both are present,
			// "active?" stays in the table.
			Boolean active = (Boolean) elements.get(PICKER_DIR_ACTIVE);
			if (active == null) {
				active = stanford.netdb.NetDB.to_boolean((Object)(elements.get(PICKER_ACTIVE)));
				elements.remove(PICKER_ACTIVE);
			} else {
				elements.remove(PICKER_DIR_ACTIVE);
			}
			this.active(active);

			stanford.netdb.NetDB.unhandled_keys( elements, "Person.extract" );

			return this;
		}

		/******************************************************************************/
		// Internal utility methods.  Load or Insert object if not already done.
		/******************************************************************************/

		private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
			// Stores the id that the handle resolves to.
			this.id =  verify_or_die (handle());
		}

		private Long verify_or_die (String handle)
				throws Exception, No_Datastore_Defined, Insufficient_Information {
			// The default datastore is filled in and then checked before any lookup.
			if (datastore == null) {
				datastore = NetDB.default_datastore();
			}
			NetDB_Datastore.defined_or_die(datastore);

			// An id that is already set, neither null nor the sentinel instance, is returned
			// without touching the datastore.
			if (this.id != null && this.id != stanford.netdb.NetDB.unset_long) {
				return this.id;
			}

			Long id = null;
			if (datastore.connection_type() == Datastore.TYPE.RMI) {

				try {
					// The remote connection is closed in the finally block on both success and
					// failure. A cleaned error text containing "does not exist" becomes
					// Record_Not_Found.
					id = datastore.remote_person().verify_or_die (handle);
				} catch (Exception ex) {
					String error = Exception_Formatter.clean_remote_exception( ex, logger(), "database" );
					// Throw a more specialized exception to permit endpoint to respond more specifically
					if (error.contains("does not exist")) {
						throw new Record_Not_Found (error, ex);
					}
					else {
						throw new Exception( error, ex );
					}
				} finally {
					datastore.close_remote_connection();
				}
			} else {
				// An empty transaction makes _verify_or_die open, and later roll back, one of its
				// own.
				id = _verify_or_die ("", datastore, null, handle);
			}
			return id;
		}

		public static Long _verify_or_die (	String transaction,
							NetDB_Datastore datastore,
							Long id,
							String handle) throws Exception {

			// rmi_exception is called with the datastore before any check on the handle.
			stanford.netdb.NetDB.rmi_exception( datastore );

			// A null, blank or sentinel handle is rejected with Insufficient_Information before
			// any transaction starts.
			if (handle == null || handle.trim().equals("") ||
				handle.equals(stanford.netdb.NetDB.unset_string)) {
				throw Insufficient_Information.missing_handle();
			}
			Boolean started_transaction = false;
			try {
				// A caller's transaction is used as is and left open. Only a transaction started
				// here is rolled back in finally, because this is a lookup with nothing to commit.
				if (transaction == null || transaction.equals("")) {
					transaction = datastore.start_transaction(NetDB.current_method_name());
					started_transaction = true;
				}
				return datastore.person().verify_or_die(transaction, id, handle);
			} finally {
				if (started_transaction) {
					datastore.rollback_transaction(transaction);
				}
			}
		}

		/******************************************************************************/

		public static Person load (String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
				// The public loaders use the default datastore and pass an empty transaction, so
				// each load runs in a transaction of its own.
				return load (stanford.netdb.NetDB.default_datastore(), handle);
		}

		public static Person load (Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
				return load (stanford.netdb.NetDB.default_datastore(), id);
		}

		public static Person load (NetDB_Datastore datastore, String handle)
						throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
			return load ("", datastore, handle);
		}

		public static Person load (NetDB_Datastore datastore, Long id)
						throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
			return load ("", datastore, id);
		}

		private static Person load (String transaction, NetDB_Datastore datastore, String handle)
						throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
			// Exactly one of id and handle is passed; the other is null and _load_object sorts out
			// which one to use.
			Person person = new Person (datastore);
			person.load_object( transaction, (Long) null, handle);
			return person;
		}

		private static Person load (String transaction, NetDB_Datastore datastore, Long id)
						throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
			Person person = new Person (datastore);
			person.load_object( transaction, id, (String) null);
			return person;
		}

		/******************************************************************************/

		protected void load_object (String transaction, String handle )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
			load_object( transaction, (Long) null, handle );
			return;
		}

		protected void load_object (String transaction, Long id )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
			load_object( transaction, id, (String) null );
			return;
		}

		protected void load_object (String transaction, Long id, String handle )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

			// The datastore is resolved the same way as in verify_or_die. The RMI path reports
			// "does not exist" as Record_Not_Found and always closes the remote connection.
			if (datastore == null) {
				datastore = NetDB.default_datastore();
			}
			NetDB_Datastore.defined_or_die(datastore);

			Hashtable ht = null;

			if (datastore.connection_type() == Datastore.TYPE.RMI) {
				try {
					ht = datastore.remote_person().info (id, handle);
				}
				catch (Exception ex) {
					String error = Exception_Formatter.clean_remote_exception( ex, logger(), "database" );
					// Throw a more specialized exception to permit endpoint to respond more specifically
					if (error.contains("does not exist")) {
						throw new Record_Not_Found (error, ex);
					}
					else {
						throw new Exception( error, ex );
					}
				} finally {
					datastore.close_remote_connection();
				}
			}
			else {
				ht = _load_object( transaction, datastore, id, handle );
			}

			// A null table makes extract return without change, yet the object is still flagged as
			// created and loaded.
			this.extract(ht);
			flag_as_system_created().flag_as_loaded();
			return;
		}

		@SuppressWarnings("rawtypes")
		public static Hashtable _load_object (	String transaction,
							NetDB_Datastore datastore,
							Long id,
							String handle )
						throws Exception {

			// rmi_exception is called with the datastore before any transaction work starts.
			stanford.netdb.NetDB.rmi_exception( datastore );

			Boolean started_transaction = false;
			try {
				if (transaction == null || transaction.equals("")) {
					transaction = datastore.start_transaction(NetDB.current_method_name());
					started_transaction = true;
				}

				// A null id, -1 or the sentinel instance means the id is unknown, so it is
				// resolved from the handle inside the same transaction before info is fetched.
				if (id == null || id.longValue() == -1 ||
					id == stanford.netdb.NetDB.unset_long) {
					id = _verify_or_die (transaction, datastore, null, handle);
				}
				return datastore.person().info(transaction, id);
			} finally {
				if (started_transaction) {
					datastore.rollback_transaction(transaction);
				}
			}
		}

		/******************************************************************************/

		// Deletion is not supported by this class
		public void delete (NetDB_Datastore datastore) throws Not_Implemented {
			// Always throws; the static overloads below throw the same way.
			throw	new Not_Implemented ("This class cannot currently be deleted.");
		}

		public static void delete (String handle) throws Not_Implemented {
			Person.delete (stanford.netdb.NetDB.default_datastore(), handle);
			return;
		}

		public static void delete (NetDB_Datastore datastore, String handle) throws Not_Implemented {
			throw	new Not_Implemented ("This class cannot currently be deleted.");
		}

		/******************************************************************************/

		// Commits are not supported by this class
		public Person commit (NetDB_Datastore datastore) throws Not_Implemented {
			// Always throws; writes go through insert_or_update instead.
			throw	new Not_Implemented ("This class cannot currently be committed.");
		}

		protected Person insert_or_update ()
					throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

			// Same datastore resolution as in load_object, but on the RMI path every remote error
			// is wrapped in a plain Exception, without Record_Not_Found.
			if (datastore == null) {
				datastore = NetDB.default_datastore();
			}
			NetDB_Datastore.defined_or_die(datastore);

			Person person = null;

			if (datastore.connection_type() == Datastore.TYPE.RMI) {
				try {
					person = datastore.remote_person().insert_or_update (this);
				} catch (Exception ex) {
					throw new Exception(Exception_Formatter.clean_remote_exception( ex,
									datastore.logger(), "database" ), ex);
				} finally {
					datastore.close_remote_connection();
				}
			}
			else {
				person = _insert_or_update ("", datastore);
			}

			// The returned Person's fields are copied onto this one. On the local path the
			// returned object is this itself.
			if ( person != null) {
				this.deep_update( this.datastore, person);
			}
			return this;
		}

		@SuppressWarnings("rawtypes")
		public Person _insert_or_update (String transaction, NetDB_Datastore datastore) throws Exception {

			stanford.netdb.NetDB.rmi_exception( datastore );

			// succeeded stays null until the transaction exists, so a failing start_transaction
			// skips both commit and rollback in finally.
			Boolean succeeded = null;
			Boolean started_transaction = false;
			try {
				if (transaction == null || transaction.equals("")) {
					transaction = datastore.start_transaction(NetDB.current_method_name());
					started_transaction = true;
				}
				succeeded = false;;

				// The stored field values are sent as they are, with active converted through
				// NetDB.boolean_to_long.
				Hashtable ht = datastore.person().insert (
										transaction,
										id,
										reg_id,
										name,
										netid,
										email,
										phone,
										NetDB.boolean_to_long (active),
										last_name,
										dir_id);

				if (ht != null) {
					// The new id is parsed from the "id" value in the returned table; a missing
					// value makes Long.valueOf throw NumberFormatException.
					id = Long.valueOf((String)ht.get("id"));
				}

				flag_as_system_created().flag_as_loaded();
				succeeded = true;
			} finally {
				// Only a transaction started here is finished: it is committed when the insert
				// succeeded and rolled back when an exception left succeeded false.
				if (started_transaction && succeeded != null) {
					if (!succeeded) {
						datastore.rollback_transaction(transaction);
					}
					else {
						datastore.end_transaction(transaction);
					}
				}
			}
			return this;
		}
}
