/*
 * Models a department record with a name, a registry id and a set of consultants, and moves it
 * between memory, JSON and the datastore. Each public load, list, delete, commit and supplant call
 * checks the datastore's connection type: the RMI path asks the remote organization object and
 * then closes the remote connection, while the local path calls the matching underscore method,
 * which works inside a datastore transaction. The underscore methods that only read roll back the
 * transaction they open; delete, commit and supplant end it only on success. Fields hold null when
 * unset, or a shared NetDB unset sentinel while they are not yet loaded, and the sentinel is told
 * apart from real values by identity or equals.
 */
package stanford.netdb;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

//************************************************
/** 
 * A 'Department' object.
 *
 * Protected 'id' value becomes set on successful commit
 *
 */
//************************************************
public final class Department extends Record<Department> {

	// Class Description
	public static String template_name = "templates/toString/department.tmpl";
	public static String json_template_name = "templates/JSON/department.tmpl";

	// Hashtable 'picker' keys
	protected static final String PICKER_ID = "id";
		/**
		 * Picker keys name the entries in the Hashtables passed around by the JSON and extract
		 * helpers; extract itself reads the literal keys "name", "id", "dept", "RegID" and
		 * "consultants".
		 */
		protected static final String PICKER_NAME = "name";
	protected static final String PICKER_REGID = "RegID";
	protected static final String PICKER_CONSULTANTS = "consultants";
	protected static final String PICKER_DEPARTMENT = "dept";

	// JSON Names
		public static final String JSON_NAME = "name";
		/**
		 * The registry id key contains a space, so incoming JSON must spell it exactly "registry
		 * id".
		 */
		public static final String JSON_REGID = "registry id";
	public static final String JSON_CONSULTANTS = "consultants";

	// Serializable Version Reference
	private static final long serialVersionUID = 1L;

	// Individual record fields
	private Long id = null;
		/**
		 * Null means never set; initialize_member_data swaps a null for the matching NetDB unset
		 * sentinel, and clear_default_member_data swaps it back.
		 */
		private String name = null;
	private String reg_id = null;
	private Multi_Value_Attribute<Consultant> consultants = null;

	//**************************
	//	Methods
	//**************************

	//
	// Constructors
	//
	public Department() { init(); }
		public Department(String name) { init(name); }
		public Department(String name, String reg_id) { init(name, reg_id); }

	/**
	 * The datastore goes to Record first, so the record is already bound when init applies name
	 * and reg_id.
	 */
	public Department(NetDB_Datastore source) { super(source); init(); }
		public Department(NetDB_Datastore source, String name) { super(source); init(name); }
		public Department(NetDB_Datastore source, String name, String reg_id) { super(source); init(name, reg_id); }

	private void init() { init(null, null); }
		private void init(String name) { init(name, null); }

	/**
	 * Only non-null arguments are applied, so a null name or reg_id leaves the field at null
	 * instead of overwriting it.
	 */
	private void init(String name, String reg_id) {
		if (name != null) name(name);
		if (reg_id != null) reg_id(reg_id);
		}

	//
	// Attribute Accessors
	//
	public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information { if (complete_required(id, NetDB.unset_long, "Department.id")) {verify_or_die();complete();} return id; }
		/**
		 * internal_complete gets the field, its unset sentinel and a label, and the field is read
		 * only after that call, so any value filled in during completion is what gets returned.
		 */
		public String name() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete(name, NetDB.unset_string, "Department.name"); return name; }
		/**
		 * Alias that shares reg_id's completion logic.
		 */
		public String regID() throws Exception, No_Datastore_Defined, Insufficient_Information { return reg_id(); }
		public String reg_id() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete(reg_id, NetDB.unset_string, "Department.reg_id"); return reg_id; }

	/**
	 * Null and the unset sentinel both produce an empty collection, built from a fresh
	 * Multi_Value_Attribute so the shared sentinel's values are never handed out.
	 */
	public Collection<Consultant> consultants() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(consultants, NetDB.unset_mva_consultant, "Department.consultants");

		// Return all values of the set of consultants, or an empty collection
		if ((consultants != null) && (consultants != NetDB.unset_mva_consultant)) return consultants.all_values();
		return new Multi_Value_Attribute<Consultant>().all_values();
		}

	// 
	// Accessor Methods 
	// 
	public String handle() { return name; } 

	public Department new_instance() throws Exception { return new Department(); }

/**
 * Protected so callers outside the package cannot set the database id, which comes from commit,
 * extract or a name lookup.
 */
protected Department id(Long value) { id = value; return this; }
	public Department name(String value) { name = value; return this; }
public Department regID(String value) { return reg_id(value); } 
	public Department reg_id(String value) { reg_id = value; return this; }

	/**
	 * A new set replaces null or the shared sentinel before adding, because the sentinel is one
	 * object compared by identity elsewhere and must not gain members.
	 */
	public Department add_consultant(Consultant value) {
		if ((consultants == null) || (consultants == NetDB.unset_mva_consultant)) consultants = new Multi_Value_Attribute<Consultant>();
		consultants.add(value);
		return this;
		}

	/**
	 * Adds items one at a time in the list's order, so the first item also replaces an unset
	 * collection.
	 */
	public Department add_consultants(Collection<Consultant> list) { for (Consultant item : list) add_consultant(item); return this; }

	/**
	 * A null collection makes removal a no-op.
	 */
	public Department remove_consultant(Consultant value) { if (consultants!=null) consultants.remove(value); return this; }
	public Department remove_consultants(Collection<Consultant> list) { for (Consultant item : list) remove_consultant(item); return this; }

	// 
	// Record Interface Methods 
	// 
	public Department bind(NetDB_Datastore source) throws No_Datastore_Defined {
		// Binding cascades to every consultant so the children use the same datastore as the
		// department.
		super.bind(source);
		bind_children(consultants, source);
		return this;
		}

	/**
	 * Unbinding cascades to the consultants in the same way as bind.
	 */
	public Department unbind() { 
		super.unbind(); 
		unbind_children(consultants); 
		return this; 
		}

	/**
	 * Besides unlinking the consultants, the stored id is cleared so the record no longer refers
	 * to a stored department.
	 */
	public Department unlink() { 
		super.unlink(); 
		unlink_children(consultants); 
		id = null;
		return this; 
		}

	/**
	 * Copies id, name and reg_id from another Department, for example the copy a commit returns;
	 * for any other type only the Record-level update runs.
	 */
	protected void perform_deep_update(NetDB_Datastore ds, NetDB other) throws Exception {
		super.perform_deep_update(ds, other);
		Department o = null;
	
		if (other instanceof Department) {
			o = (Department) other;
			id = o.id;
			name = o.name; 
			reg_id = o.reg_id;
			// Skipped while the set holds the unset sentinel, so an unloaded set is not completed
			// just to be updated; each consultant updates itself against the other record's
			// consultants.
			if (consultants != NetDB.unset_mva_consultant) {
				for (NetDB item : consultants()) item.deep_update(ds, o.consultants());
				}
			}
		}

	//
	// Object Methods 
	// 

	public String single_value_attributes() { return name + " " + reg_id; }

	//
	// Internal methods
	//

	// Runtime memory recovery methods
	protected void initialize_member_data() {
		// Fills only the fields that are still null, so values already set are kept.
		super.initialize_member_data();
		if (id == null) id = NetDB.unset_long;
		if (name == null) name = NetDB.unset_string;
		if (reg_id == null) reg_id = NetDB.unset_string;
		if (consultants == null) consultants = NetDB.unset_mva_consultant;
		}

/**
 * Resets just the named field from sentinel to null, marking it as defined but empty; the other
 * fields keep their state.
 */
protected void flag_field_as_defined(Field field_name) {
	super.flag_field_as_defined(field_name);
	if (field_name == Field.NAME) {
		if (NetDB.unset_string.equals(name)) name = null;
		} else if (field_name == Field.REG_ID) {
		if (NetDB.unset_string.equals(reg_id)) reg_id = null;
		} else if (field_name == Field.CONSULTANT) {
		if (consultants == NetDB.unset_mva_consultant) consultants = null;
		}
	}

/**
 * Reverses initialize_member_data; id is compared by identity because it holds the very sentinel
 * object that was assigned.
 */
protected void clear_default_member_data() {
	super.clear_default_member_data();
	if (id == NetDB.unset_long) id = null;
	if (NetDB.unset_string.equals(name)) name = null;
	if (NetDB.unset_string.equals(reg_id)) reg_id = null;
	if (consultants == NetDB.unset_mva_consultant) consultants = null;
	}

	//
	// Tool Interface
	//
	public String toString(NetDB.FORMAT format, Boolean display_empty) throws Exception { return Record.toString(format, template_name, "department", this, display_empty); }
/**
 * Renders through the shared Record helper with the JSON template; the two flags are passed
 * through unchanged.
 */
public String toJSON(Boolean display_empty, Boolean identify_empty) throws Exception { return Record.toJSON(json_template_name, "department", this, display_empty, identify_empty); }

	//
	// Remote Helper Methods
	// 

protected static Hashtable json_to_picker(Map map) throws Exception {
	// Lockable supplies the picker and handles the keys it knows before the department-specific
	// keys below.
	Hashtable picker = Lockable.json_to_picker(map);
	String prefix = null;

	//
	// Process items in Department.json*
	//
	prefix = "department.";
	// Each call reads a "department."-prefixed JSON name and stores the value under the picker
	// key.
	single_value_json_picker(prefix, JSON_NAME, PICKER_NAME, map, picker);
	single_value_json_picker(prefix, JSON_REGID, PICKER_REGID, map, picker);

	//
	// Multi Value Attributes
	//

	// consultants
	Hashtable picker_list = null;
	// The counter gives each consultant a string key, so two consultants become entries "0" and
	// "1" in a nested Hashtable, the keyed shape extract walks.
	Integer i = 0;
	prefix = "department.consultants";

	String name = JSON_CONSULTANTS;
	// The nested table is stored under "consultants", the same text as PICKER_CONSULTANTS, and the
	// JSON value must be a List of Maps or the cast fails.
	if (map.containsKey(name)) {
		picker_list = new Hashtable();
		picker.put(name, picker_list);
		for (Map map_item : (List<Map>)map.get(name)) {
			picker_list.put(i.toString(), Consultant.json_to_picker(map_item));
			i++;
			}
		// Consumed keys are removed so only unrecognized keys are left in the map.
		map.remove(name);
		}

	// Receives only the keys that no step above consumed.
	unhandled_keys(map, "Department.json_to_picker");

	return picker;
	}

/**
 * The new record is bound to the source and flagged as system created before its fields are
 * filled.
 */
protected static Department extract(NetDB_Datastore source, Hashtable value) { Department ret = new Department(source); ret.flag_as_system_created(); ret.extract(value); return ret; }
protected Department extract(Hashtable value) { 
	// A null Hashtable leaves the record unchanged.
	if (value == null) return this;

	// Prepare MVAs
	if ((consultants != null) && (consultants != NetDB.unset_mva_consultant)) consultants = new Multi_Value_Attribute<Consultant>();

	// Two input shapes: an object of type "node" carries the name under "dept" and no id, while
	// any other object carries "name" and a string "id".
	if (!"node".equals((String) value.get("object"))) {
		String field = null;

		field = (String)value.get("name");
			if (field != null) name(field);
				value.remove("name");

		field = (String)value.get("id");
			// The id arrives as text; Long.parseLong throws NumberFormatException when it is not a
			// whole number.
			if (field != null) id = Long.parseLong(field);
				value.remove("id");
		} else {
		// In the node shape the name is assigned even when "dept" is absent, which sets it to
		// null.
		name((String)value.get("dept"));
			value.remove("dept");
		}

	// reg_id is set in both shapes, and a missing "RegID" sets it to null.
	reg_id((String)value.get("RegID"));
		value.remove("RegID");

	// Extract multi value attributes
	Enumeration keys = null;
	String key = null;

	Hashtable consultants_ht = (Hashtable)value.get("consultants");
	if (consultants_ht != null) {
		Consultant consultant = null;

		keys = consultants_ht.keys();
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			// Consultant keys are not ordered; each child is extracted against this record's
			// datastore, then flagged as system created and loaded before it joins the set.
			consultant = Consultant.extract(datastore, (Hashtable)consultants_ht.get(key));
				consultant.flag_as_system_created().flag_as_loaded();
				add_consultant(consultant);
			}
		}

	// Removing an absent key is harmless, so this runs whether or not consultants were present.
	value.remove("consultants");

	unhandled_keys(value, "Department.extract");

	return this; 
	}

//********************* RMI Implementation Methods ************************

	public static String _handle(NetDB_Datastore datastore, Long id) throws Exception { 
		// rmi_exception is called on the datastore before any local transaction is opened.
		NetDB.rmi_exception(datastore);

		// Starting from an empty string means the rollback in finally still gets a value if
		// start_transaction throws.
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());
			// The return value is computed inside try, and finally still rolls back, since this
			// lookup only reads.
			return datastore.organization().handle(transaction, id);
		} finally {
			datastore.rollback_transaction(transaction);
			}
		}

/**
 * The id is resolved from the raw name field through handle(), not through the completing name()
 * accessor.
 */
private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information { id = verify_or_die(datastore, this.handle()); }
	/**
	 * A null datastore falls back to the default, and defined_or_die rejects one that is still
	 * undefined.
	 */
	private static Long verify_or_die(NetDB_Datastore ds, String name) throws Exception {
		if (ds == null) ds = NetDB.default_datastore();
		NetDB_Datastore.defined_or_die(ds);

		Long ret = null;

		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				ret = ds.remote_organization().verify_or_die(name);
			} catch (Exception ex) {
				throw new Exception(Exception_Formatter.clean_remote_exception(ex, ds.logger(), "database"), ex);
			} finally {
				// The remote connection is closed whether the lookup succeeds or throws.
				ds.close_remote_connection();
				}
			} else {
			// Passing an empty transaction makes _verify_or_die open and roll back its own.
			ret = _verify_or_die("", ds, name);
			}

		return ret;
		}

	public static Long _verify_or_die(String transaction, NetDB_Datastore datastore, String name) throws Exception {
		NetDB.rmi_exception(datastore);

	Long ret = null;
	Boolean commit_required = false;
		try {
			// A transaction is opened only when the caller gave none; a caller's transaction is
			// left for the caller to finish.
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name()); 
				commit_required = true;
				}
			ret = datastore.organization().verify_or_die(transaction, name);
			} finally {
			// Only a transaction opened here is rolled back, since the lookup makes no changes.
			if (commit_required) datastore.rollback_transaction(transaction); 
			}
		return ret;
		}

	//
	// Access Routines
	//
	public static Boolean has_access() throws Exception, No_Datastore_Defined, Insufficient_Information { return Privilege.has_access(Record_Type.DEPARTMENT); }
		public static Boolean has_access(User user) throws Exception, No_Datastore_Defined, Insufficient_Information { return Privilege.has_access(user, Record_Type.DEPARTMENT); }
	/**
	 * Each overload delegates to Privilege with Record_Type.DEPARTMENT, filling in only the
	 * datastore and user it was given.
	 */
	public static Boolean has_access(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information { return Privilege.has_access(ds, Record_Type.DEPARTMENT); }
		public static Boolean has_access(NetDB_Datastore ds, User user) throws Exception, No_Datastore_Defined, Insufficient_Information { return Privilege.has_access(ds, user, Record_Type.DEPARTMENT); }

	//
	// Load Routines
	//
	public static Department load(String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found { return load(NetDB.default_datastore(), name); }
		public static Department load(Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found { return load(NetDB.default_datastore(), id); }
	public static Department load(NetDB_Datastore ds, String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found { return load("", ds, name); }
		public static Department load(NetDB_Datastore ds, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found { return load("", ds, id); }
/**
 * The transaction-taking loaders let _commit read the stored record inside its own open
 * transaction.
 */
private static Department load(String transaction, NetDB_Datastore ds, String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	Department ret = new Department(ds);
		ret.load_object(transaction, name);
	return ret;
	}
private static Department load(String transaction, NetDB_Datastore ds, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	Department ret = new Department(ds);
		ret.load_object(transaction, id);
	return ret;
	}

	/**
	 * The casts pick the three-argument overload, since a bare null would match both Long and
	 * String.
	 */
	protected void load_object(String transaction, String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found { load_object(transaction, (Long)null, name); }
	protected void load_object(String transaction, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found { load_object(transaction, id, (String)null); }
protected void load_object(String transaction, Long id, String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	// An unbound record falls back to the default datastore before the defined check.
	if (datastore == null) datastore = NetDB.default_datastore();
	NetDB_Datastore.defined_or_die(datastore);
	
	// At least one identifier must be usable: with name null or unset and id null or the unset
	// sentinel, missing_identifier is thrown before any datastore call.
	if (((name == null) || (NetDB.unset_string.equals(name)))
		&& ((id == null) || (NetDB.unset_long == id))) {
		throw Insufficient_Information.missing_identifier();
		}
		
	Hashtable info = null;

	if (datastore.connection_type() == Datastore.TYPE.RMI) {
		try {
			info = datastore.remote_organization().info(id, name);
		} catch (Exception ix) {
			String message = Exception_Formatter.clean_remote_exception(ix, logger(), "database");
			// Remote errors whose cleaned message contains "does not exist" become
			// Record_Not_Found; all others are wrapped as plain Exceptions.
			if (message.contains("does not exist")) {
				throw new Record_Not_Found(message, ix);
			} else {
				throw new Exception(message, ix);
				}
		} finally {
			datastore.close_remote_connection();
			}
		} else {
		info = _load_object(transaction, datastore, id, name);
		}

	// Fields are filled first, then the record is flagged as system created and loaded, so a later
	// commit takes the update path.
	extract(info);
		this.flag_as_system_created().flag_as_loaded(); 
	}

	public static Hashtable _load_object(String transaction, NetDB_Datastore datastore, String name) throws Exception { return _load_object(transaction, datastore, (Long)null, name); }
/**
 * An id wins over a name; the name is resolved to an id only when id is null, inside the same
 * transaction as the info read.
 */
public static Hashtable _load_object(String transaction, NetDB_Datastore datastore, Long id, String name) throws Exception {
		NetDB.rmi_exception(datastore);
	
	if (((name == null) || (NetDB.unset_string.equals(name)))
		&& ((id == null) || (NetDB.unset_long == id))) {
		throw Insufficient_Information.missing_identifier();
		}
		
	Boolean commit_required = false;
	try {
		if ((transaction == null) || (transaction.equals(""))) {
			transaction = datastore.start_transaction(NetDB.current_method_name()); 
			commit_required = true;
			}

		if (id == null) id = _verify_or_die(transaction, datastore, name);
		return datastore.organization().info(transaction, id);
	} finally {
		if (commit_required) datastore.rollback_transaction(transaction); 
		}
	}

	//
	// List Routines
	//
	public static Collection<Department> list() throws Exception, No_Datastore_Defined, Insufficient_Information { return list(NetDB.default_datastore()); }
		public static Collection<Department> list(String like) throws Exception, No_Datastore_Defined, Insufficient_Information { return list(NetDB.default_datastore(), like); }
	public static Collection<Department> list(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information { return list(ds, null); }
	/**
	 * The datastore is used as given, and a null like lists every department.
	 */
	public static Collection<Department> list(NetDB_Datastore ds, String like) throws Exception, No_Datastore_Defined, Insufficient_Information {
		Collection<Department> ret = new Vector<Department>();
		Hashtable info = null;

		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				info = ds.remote_organization().list(like);
			} catch (Exception ex) {
				throw new Exception(Exception_Formatter.clean_remote_exception(ex, ds.logger(), "database"), ex);
			} finally {
				ds.close_remote_connection();
				}
			} else {
			info = _list(ds, like);
			}

		// A null result from the datastore yields an empty list.
		if (info != null) {
			Enumeration keys = info.keys();
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				// Each entry becomes a Department bound to ds and flagged as system created.
				ret.add(extract(ds, (Hashtable)info.get(key)));
				}
			}

		// The cast is valid because ret is a Vector; the ordering comes from Department's
		// compareTo, inherited from Record.
		Collections.sort((List<Department>)ret);
		return ret;
		}
	
	public static Hashtable _list(NetDB_Datastore datastore, String like) throws Exception {
		Hashtable ret = null;
		String transaction = "";

		NetDB.rmi_exception(datastore);
try {
		transaction = datastore.start_transaction(NetDB.current_method_name()); 
			// Choosing the overload by null keeps the unfiltered query separate from the pattern
			// query.
			if (like != null) ret = datastore.organization().list(transaction, like);
			else ret = datastore.organization().list(transaction);
	} finally {
		datastore.rollback_transaction(transaction);
		}
	return ret;
	}

	//
	// Delete Routines
	//
	public void delete() throws Exception, No_Datastore_Defined, Insufficient_Information { delete(get_datastore()); }
	/**
	 * After deleting by name, the record is flagged as modified and user created, so a later
	 * commit would insert it again.
	 */
	public void delete(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information { 
		NetDB_Datastore.defined_or_die(ds);
		Department.delete(ds, this.handle());
		flag_as_modified().flag_as_user_created();
		}

	public static void delete(String name) throws Exception, No_Datastore_Defined, Insufficient_Information {
		Department.delete(NetDB.default_datastore(), name);
		}

	public static void delete(NetDB_Datastore ds, String name) throws Exception, No_Datastore_Defined, Insufficient_Information { 
		NetDB_Datastore.defined_or_die(ds);
		// The RMI branch sends only the name; the id is resolved on the remote side.
		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				ds.remote_organization().delete(name);
			} catch (Exception ex) {
				throw new Exception(Exception_Formatter.clean_remote_exception(ex, ds.logger(), "database"), ex);
			} finally {
				ds.close_remote_connection();
				}
			} else {
			_delete(ds, name);
			}
		}

	/**
	 * success is tri-state: null means the transaction never started, false means a step after it
	 * failed and it is rolled back, and true means it is ended.
	 */
	public static void _delete(NetDB_Datastore datastore, String name) throws Exception { 
	Boolean success = null;
	String transaction = "";
		Long id = null;
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name()); 
			success = false;
			// The name is resolved to an id inside the delete transaction, so the lookup and the
			// delete see the same state.
			id = Department._verify_or_die(transaction, datastore, name);
			datastore.organization().delete(transaction, id);
			success = true;
		} finally {
			if (success != null) {
				if (!success) datastore.rollback_transaction(transaction); 
				else datastore.end_transaction(transaction); 
				}
			}
		}

	//
	// Commit Routines
	//

	public Department commit(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information { 
		// Both a defined datastore and a name are required before anything is sent.
		NetDB_Datastore.defined_or_die(ds);
		NetDB.defined_or_die("name", name);
		
		Department committed = null;

		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				committed = ds.remote_organization().commit(this);
			} catch (Exception ix) {
				String message = Exception_Formatter.clean_remote_exception(ix, logger(), "database");
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, ix);
				} else {
					throw new Exception(message, ix);
					}
			} finally {
				ds.close_remote_connection();
				}
			} else {
			committed = _commit(ds);
			}

		// The returned record is merged into this one, copying its id and updating the
		// consultants; a null result leaves this object as it was.
		if (committed != null) this.deep_update(ds, committed);

		return this; 
		}

	public Department _commit(NetDB_Datastore datastore) throws Exception { 
			NetDB.rmi_exception(datastore);
	
	Boolean success = null;
	String transaction = "";

		try {
			transaction = datastore.start_transaction(NetDB.current_method_name()); 
		success = false;
			Department existing_record = null;
		// A user-created record is inserted, and its new id is parsed from the "id" string in the
		// insert result.
		if (created_by_user())	{
			// An empty Department stands in for the stored record, so the consultant comparison
			// treats every current consultant as added.
			existing_record = new Department();
			Hashtable result = datastore.organization().insert(transaction, 
				name,
				reg_id
				);

			id = Long.valueOf((String)result.get("id"));
		} else {
			// Otherwise the stored record is reloaded by id inside this transaction, and the
			// update is sent only when compare finds a difference.
			existing_record = Department.load(transaction, datastore, datastore.organization().handle(transaction, id));
			if (this.compare(existing_record) != 0) {
				datastore.organization().update(transaction, 
					id, 
					name,
					reg_id
					);
				}
			}
		
		// set1 is this record's consultants and set2 the stored ones; with this {A,B} and stored
		// {B,C}, A is added, C removed and B kept.
		Comparison_Result compare_result = Multi_Value_Attribute.compare_for_commit(consultants, existing_record.consultants);
		Vector<Consultant> consultants_added = compare_result.only_in_set1();
		Vector<Consultant> consultants_removed = compare_result.only_in_set2();
		Vector<Consultant> consultants_same = compare_result.both_sets();

		// Add or update all derived records first
		if (consultants != null) {
			Collection<Consultant> derived_consultants = consultants.all_values(true);
			// Consultant records are inserted or updated before the association loops, which read
			// each consultant's id().
			for (Consultant ch : derived_consultants) ch._insert_or_update(transaction, datastore);
			}

		// Handle Associations
		Consultant th = null;
		// Associations are keyed by consultant id and department name; removals run first, then
		// inserts and updates, which carry the primary flag as a long.
		for (int a=0; a<consultants_removed.size(); a++) {
			th = consultants_removed.get(a);
			datastore.organization().consultant(transaction, "delete", th.id(), this.name);
			}
		for (int a=0; a<consultants_added.size(); a++) {
			th = consultants_added.get(a);
			datastore.organization().consultant(transaction, "insert", th.id(), this.name, NetDB.boolean_to_long(th.is_primary()));
			}
		for (int a=0; a<consultants_same.size(); a++) {
			th = consultants_same.get(a);
			datastore.organization().consultant(transaction, "update", th.id(), this.name, NetDB.boolean_to_long(th.is_primary()));
			}
		
		// Flagged as system created and loaded so the next commit updates instead of inserting.
		flag_as_system_created().flag_as_loaded();
		success = true;
		} finally {
			if (success != null) {
				if (!success) datastore.rollback_transaction(transaction); 
				else datastore.end_transaction(transaction); 
				}
			}
		return this; 
	}
	
	 
	/**
	 * Both records are identified by name through handle(); the other record is returned so the
	 * caller keeps the surviving department.
	 */
	public Department supplant(Department other) throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore ds = get_datastore();
		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				ds.remote_organization().supplant(this.handle(), other.handle());
			} catch (Exception ix) {
				String message = Exception_Formatter.clean_remote_exception(ix, logger(), "database");
				if (message.contains("does not exist")) {
					throw new Record_Not_Found(message, ix);
				} else {
					throw new Exception(message, ix);
					}
			} finally {
				ds.close_remote_connection();
				}
			} else {
			_supplant(ds, this.handle(), other.handle());
			}

		return other;
		}

	/**
	 * Both names are resolved in the same transaction before supplant runs; any thrown exception
	 * skips the return, so a returned value is always true.
	 */
	public static Boolean _supplant(NetDB_Datastore datastore, String value, String new_value) throws Exception { 
			NetDB.rmi_exception(datastore);
	
	Boolean success = null;
	String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name()); 
			success = false;
			Long current_id = datastore.organization().verify_or_die(transaction, value);
			Long new_id = datastore.organization().verify_or_die(transaction, new_value);
			datastore.organization().supplant(transaction, current_id, new_id);
			success = true;
		} finally {
			if (success != null) {
				if (!success) datastore.rollback_transaction(transaction); 
				else datastore.end_transaction(transaction); 
				}
			}

		return success; 
		}
	}
