/*
 * Models a group record (numeric id, name and optional comment), with the name doubling as the
 * handle used for lookups, locking, deletion and ownership checks. Every database operation has
 * two routes. When the datastore's connection type is RMI, the call goes to
 * datastore.remote_owner(). Otherwise it goes to a static underscore method that talks to
 * datastore.owner() or simple_search() inside a transaction. An empty connection string tells an
 * underscore method to open and finish its own transaction, while a non-empty one means the caller
 * owns it. Updates and deletes pass the lock timestamp obtained from lock_record, so locking
 * precedes those changes.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;

/**

   Group is a dynamic object that models the group to which NetDB specific tasks can be allotted.
   
*/

public final class Group extends Lockable<Group> {
	
	// MEMBER VARIABLES
	private Long id = null;
	/**
	 * name is what handle() returns, so it is the key for verify_or_die, _lock_record, delete and
	 * the case-insensitive owner match in has_access; comment is free text that commit sends
	 * alongside it.
	 */
	private String name = null;
	private String comment = null;
	
	// PUBLIC CONSTANTS
	public static String template_name = "templates/toString/group.tmpl";
	/**
	 * Both template paths are public and not final, so reassigning either changes the toString or
	 * toJSON output of every Group at once.
	 */
	public static String json_template_name = "templates/JSON/group.tmpl";
		
	// PRIVATE AND PROTECTED CONSTANTS
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys read out of the picker Hashtable by extract; each one consumed is removed so that
	 * whatever is left can be handed to NetDB.unhandled_keys.
	 */
	protected static final String PICKER_ID      = "id";
	protected static final String PICKER_NAME    = "name";
	protected static final String PICKER_COMMENT = "comment";
	
	// PUBLIC JSON CONSTANTS

	public static final String JSON_NAME    = "name";
	/**
	 * JSON keys that json_to_picker maps onto PICKER_NAME and PICKER_COMMENT, passed together with
	 * the "group." prefix.
	 */
	public static final String JSON_COMMENT = "comment";
	
	//**********************************
	// CONSTRUCTORS

	public Group() {
		// Constructors without a datastore leave it null; verify_or_die, lock_record, load_object
		// and has_access replace a null datastore with NetDB.default_datastore() when they first
		// need one.
		super();
		init();
	}

	public Group(String name) {
		super();
		init(name);
	}

	public Group(String name, String comment) {
		super();
		init(name, comment);
	}

	/**
	 * The datastore-bound constructors are the ones used by load, list and the static extract, so
	 * every instance they build carries the datastore it came from.
	 */
	public Group(NetDB_Datastore datastore) {
		super(datastore);
		init();
	}

	public Group(NetDB_Datastore datastore, String name) {
		super(datastore);
		init(name);
	}

	public Group(NetDB_Datastore datastore, String name, String comment) {
		super(datastore);
		init(name, comment);
	}

	//**********************************
	// INIT FUNCTIONS

	private void init() {
		init(null, null);
	}
				
	private void init(String name) {
		init(name, null);
	}
				
	/**
	 * Every constructor funnels here; a null argument skips the setter, so the field stays null
	 * rather than being written.
	 */
	private void init(String name, String comment) {
		if (name != null) { name(name); }
		if (comment != null) { comment(comment); }
	}
				
	//**********************************
	// ACCESS METHODS

	public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// id is the only accessor that can resolve against the database: when complete_required
		// returns true, the name is verified to obtain the id and complete() runs afterwards.
		if (complete_required(id, NetDB.unset_long, "Group.id")) {
			verify_or_die();
			complete();
		}
		return id;
	}

	public String name() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// Unlike id(), the name and comment accessors never call verify_or_die; they pass the
		// field, the unset sentinel and a label to internal_complete and return the field as it
		// then stands.
		internal_complete(name, NetDB.unset_string, "Group.name");
		return name;
	}

	public String comment() throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(comment, NetDB.unset_string, "Group.comment");
		return comment;
	}

	//**********************************
	// Implemented Lockable Function(s)

	public String handle() {
		// Returns the raw name without completion, so on a freshly constructed Group it can be
		// null.
		return name;
	}

	public Group new_instance() throws Exception {
		// The new instance has no datastore and no fields set.
		return new Group();
	}

	//**********************************
	// SET METHODS

	protected Group id(Long id) {
		// Protected, so only package or subclass code such as extract and load can point an
		// instance at a record id.
		this.id = id;
		return this;
	}

	public Group name(String name) {
		this.name = name;
		return this;
	}

	public Group comment(String comment) {
		this.comment = comment;
		return this;
	}

	//**********************************
	// CLEAR METHODS

	public Group unlink() {
		// Dropping the id means a later id() call has to resolve it again from the name through
		// verify_or_die.
		super.unlink();
		id = null;
		return this;
	}

	//**********************************
	// RECORD MANIPULATION METHODS

	protected void perform_deep_update(NetDB_Datastore datastore, NetDB db) throws Exception {
		// Called by deep_update after commit; the superclass handles the shared state first, then
		// all three fields are copied from the Group returned by the commit route.
		super.perform_deep_update(datastore, db);
		id = ((Group) db).id;
		name = ((Group) db).name;
		comment = ((Group) db).comment;
	}

	//**********************************
	// INTERNAL DATA MANIPULATION METHODS

	public String single_value_attributes() {
		return name;
	}
	
	/**
	 * Replaces nulls with the unset sentinels, and clear_default_member_data undoes this. For
	 * example, a Group built with only a name gets comment = unset_string here and null again
	 * after clearing.
	 */
	protected void initialize_member_data() {
		super.initialize_member_data();
		if (id == null) { id = NetDB.unset_long; }
		if (name == null) { name = NetDB.unset_string; }
		if (comment == null) { comment = NetDB.unset_string; }
	}
	protected void flag_field_as_defined(Field fld) {
		super.flag_field_as_defined(fld);
		if (fld == Field.NAME) {
			// A field is reset to null only while it still holds the sentinel, so a value set
			// earlier survives being flagged as defined.
			if (NetDB.unset_string.equals(name)) { name = null; }
		} else if (fld == Field.COMMENT) {
			if (NetDB.unset_string.equals(comment)) { comment = null; }
		}
	}
	protected void clear_default_member_data() {
		super.clear_default_member_data();
		// Mirror of initialize_member_data, turning each sentinel back into null.
		if (id == NetDB.unset_long) { id = null; }
		if (NetDB.unset_string.equals(name)) { name = null; }
		if (NetDB.unset_string.equals(comment)) { comment = null; }
	}

	//**********************************
	// FORMAT PRINT METHODS

	public String toString(NetDB.FORMAT format, Boolean fmt) throws Exception {
	    // Formatting is delegated to the superclass with the text template and the "group" label.
	    return super.toString(format, template_name, "group", this, fmt);
	}

	public String toJSON(Boolean complete, Boolean deep) throws Exception {
		// The complete and deep flags are passed through unchanged together with the JSON
		// template.
		return super.toJSON(json_template_name, "group", this, complete, deep);
	}

	//**********************************
	// CONVERSION METHODS

    protected static Hashtable json_to_picker(Map json) throws Exception {
		// The superclass fills the picker with its own keys first; the two calls then carry
		// group.name and group.comment across under the picker keys, and the json map is finally
		// passed to unhandled_keys under the Group label.
		Hashtable table = Lockable.json_to_picker(json);
		single_value_json_picker("group.", JSON_NAME, PICKER_NAME, json, table);
		single_value_json_picker("group.", JSON_COMMENT, PICKER_COMMENT, json, table);
		NetDB.unhandled_keys(json, "Group.json_to_picker");
		return table;
	}
	
	protected static Group extract(NetDB_Datastore datastore, Hashtable picker) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// The instance is bound to the datastore and flagged system-created before extract fills
		// it in; _commit inserts only when created_by_user() is true.
		Group group = new Group(datastore);
		group.flag_as_system_created();
		return group.extract(picker);
	}

	protected Group extract(Hashtable picker) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// A null picker leaves the instance unchanged and returns it.
		if (picker == null) { return this; }
		super.extract(picker);
		// The id arrives as a String and is parsed with Long.valueOf, so "42" becomes 42L and a
		// non-numeric value throws NumberFormatException before the key is removed.
		if (picker.containsKey(PICKER_ID)) { id(Long.valueOf((String) picker.get(PICKER_ID))); picker.remove(PICKER_ID); }
		if (picker.containsKey(PICKER_NAME)) { name((String) picker.get(PICKER_NAME)); picker.remove(PICKER_NAME); }
		if (picker.containsKey(PICKER_COMMENT)) { comment((String) picker.get(PICKER_COMMENT)); picker.remove(PICKER_COMMENT); }
		// Only keys that neither the superclass nor the three checks above removed are left to
		// report here.
		NetDB.unhandled_keys(picker, "Group.extract");
		return this;
	}
	
	/**
	 * Obtain the handle of the Group with the given id, as maintained by the underlying datastore.
	 */
	public static String _handle(NetDB_Datastore datastore, Long id) throws Exception {
		// This guard is the first call in every static underscore method that reaches
		// datastore.owner() directly.
		NetDB.rmi_exception(datastore);
		// The lookup only reads, so the finally block always rolls back; it also runs with the
		// empty string when start_transaction itself throws.
		String connection = "";
		try {
			connection = datastore.start_transaction(NetDB.current_method_name());
			return datastore.owner().handle(connection, id);
		} finally {
			datastore.rollback_transaction(connection);
		}
	}
	
	//**********************************
	// DATABASE IO METHODS

	private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// The id found for the current name replaces the field.
		id = verify_or_die(handle());
	}
	
	private Long verify_or_die(String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
        if (datastore == null) { datastore = NetDB.default_datastore(); }
        NetDB_Datastore.defined_or_die(datastore);
        // An id that is already a real value is returned without a round trip, before any RMI or
        // local lookup.
        if (id != null && id != NetDB.unset_long) { return id; }
        Long id = null;
        // Remote route: messages containing "does not exist" become Record_Not_Found and all other
        // failures become a plain Exception; the remote connection is closed in finally either
        // way. lock_record, unlock, load_object and commit repeat this pattern.
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				id = datastore.remote_owner().verify_or_die(handle);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			// The empty connection makes _verify_or_die open and roll back its own transaction,
			// and the null id selects lookup by handle.
			id = _verify_or_die("", datastore, null, handle);
		}
        return id;
	}
	
	/**
	 * A non-empty connection is reused and left for the caller to finish. Otherwise a transaction
	 * is started here and rolled back in finally, because verification only reads.
	 */
	public static Long _verify_or_die(String connection, NetDB_Datastore datastore, Long id, String handle) throws Exception {
        NetDB.rmi_exception(datastore);
		Boolean new_connection = false;
		try {
			if ((connection != null) && connection.equals("") == false) {
				// obtain the connection
			} else {
				// start a connection and complete business
				connection = datastore.start_transaction(NetDB.current_method_name());
				new_connection = true;
			}
			// Three lookup modes: by handle when id is null, by id when handle is null, and by
			// both otherwise. For example, (null, "netops") resolves the id for the name "netops".
			if (id == null) {
				id = datastore.owner().verify_or_die(connection, handle);
			} else if (handle == null) {
				id = datastore.owner().verify_or_die(connection, id);
			} else {
				id = datastore.owner().verify_or_die(connection, id, handle);
			}
		} finally {
			if (new_connection == true) {
				//  close the connection and all associated resources
				datastore.rollback_transaction(connection);
			}
		}
		return id;
	}
				
	//**********************************
	// LOCKABLE ACCESS CONTROL METHODS

	public static Boolean has_access() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// These overloads ask Privilege whether a user may work with GROUP records in general,
		// with no particular group named.
		return Privilege.has_access(Record_Type.GROUP);
	}
					
	public static Boolean has_access(User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(user, Record_Type.GROUP);
	}
	
	public static Boolean has_access(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, Record_Type.GROUP);
	}
	
	public static Boolean has_access(NetDB_Datastore datastore, User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, user, Record_Type.GROUP);
	}

	protected static Boolean _has_access(String connection, NetDB_Datastore datastore, User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// This variant passes the record type as a string and the user's id to
		// Privilege._has_access on an existing connection, with null as the third argument.
		return Privilege._has_access(connection, datastore, null, Record_Type.GROUP.toString(), user.id());
	}
						
	public static Boolean has_access(String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(null, null, handle);
	}
							
	public static Boolean has_access(User user, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(null, user, handle);
	}
	
	public static Boolean has_access(NetDB_Datastore datastore, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return has_access(datastore, null, handle);
	}
	
	/**
	 * Access to a named group needs two things: general GROUP access, and one of user.owners()
	 * whose handle equals the given handle, ignoring case. For example, "NetOps" matches an owner
	 * named "netops". When the user has no general access, the owner list is never read.
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
        // verify the datastore
        if (datastore == null) { datastore = NetDB.default_datastore(); }
        // When no user is passed, the datastore's operating user is used; if there is none,
        // Insufficient_Information is thrown before any access check.
        NetDB_Datastore.defined_or_die(datastore);
        // resolve the user's information
        if (user == null) {
        	user = datastore.operating_user();
        	if (user == null) { throw new Insufficient_Information("A user must be specified, or an operating user must be set."); }
		}
		// determine if the user has a general ability to manipulate records of this sort
		if (has_access(datastore, user)) {
        	// resolve the user's information against the parameters
        	handle = handle.toLowerCase();
        	for(Group owner : user.owners()) {
        		if (owner.handle().toLowerCase().equals(handle)) { return true; }
        	}
        	return false;
		}
		return false;
	}
	
	/**
	 * Checks by numeric ids through either route; ownerable and owner_id are passed through
	 * unchanged to the remote or local owner check.
	 */
	protected static Boolean has_access(NetDB_Datastore datastore, Long user_id, String ownerable, Long owner_id) throws Exception, No_Datastore_Defined, Insufficient_Information {
        // verify the datastore
        if (datastore == null) { datastore = NetDB.default_datastore(); }
        NetDB_Datastore.defined_or_die(datastore);
        Boolean access = false;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			// create the RMI connection and complete business
			try {
				access = datastore.remote_owner().has_access(user_id, ownerable, owner_id);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				// close the connection and all associated resources
				datastore.close_remote_connection();
			}
		} else {
			// The empty connection string makes _has_access open and roll back its own
			// transaction.
			access = _has_access("", datastore, user_id, ownerable, owner_id);
		}
        return access;
	}
	
	public static Boolean _has_access(String connection, NetDB_Datastore datastore, Long user_id, String ownerable, Long owner_id) throws Exception {
        NetDB.rmi_exception(datastore);
        // verify user id
        if (user_id == null) {
			User user = datastore.operating_user();
			if (user == null) { throw new Insufficient_Information("A user must be specified, or an operating user must be set."); }
			user_id = user.id();
		}
        // resolve the user's information against the parameters
		Boolean new_connection = false;
		try {
			if ((connection != null) && connection.equals("") == false) {
				//  obtain the connection
			} else {
				//  start a new local connection and complete business
				connection = datastore.start_transaction(NetDB.current_method_name());
				new_connection = true;
			}
							
			// The result of check_access is returned directly; a connection opened here is still
			// rolled back afterwards, since the check only reads.
			return datastore.owner().check_access(connection, user_id, owner_id, ownerable);
		} finally {
			//  if the connection requires the operation of closing a new local connection, do so.
			if (new_connection == true) { datastore.rollback_transaction(connection); }
		}
	}

	//**********************************
	// LOCKABLE RECORD MANIPULATION METHODS
				
	protected Timestamp lock_record() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// verify the datastore that manages this instance is defined, no save is possible.
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		// Unlike unlock, lock_record first falls back to the default datastore when none is set.
		NetDB_Datastore.defined_or_die(datastore);
		// funnel the method through the appropriate route
		Lock_Result result = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				result = datastore.remote_owner().lock_record(this);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			// The local route locks by handle only, so the name must be set before it is reached.
			result = _lock_record("", datastore, handle());
		}
		// Either route yields a Lock_Result. Its record id, lock timestamp and locker are copied
		// onto this instance, and that timestamp is what _commit's update and _unlock later hand
		// back to the owner.
		id = result.record_id();
		lock(result.lock());
		locked_by(result.locked_by());
		return result.lock();
	}
	
	public static Lock_Result _lock_record(String connection, NetDB_Datastore datastore, String handle) throws Exception {
		return _lock_record(connection, datastore, (Long) null, handle);
	}
								
	/**
	 * successful stays null until a connection exists, so a failure inside start_transaction skips
	 * cleanup. Once it is false, any later exception rolls back even a caller-owned transaction.
	 * On success, the transaction is committed only when it was opened here, which leaves
	 * _delete's shared transaction for _delete to end.
	 */
	public static Lock_Result _lock_record(String connection, NetDB_Datastore datastore, Long id, String handle) throws Exception {
        NetDB.rmi_exception(datastore);
		Lock_Result return_me = new Lock_Result();
		Boolean successful = null;
		Boolean new_connection = false;
		try {
			if ((connection != null) && connection.equals("") == false) {
				//  obtain the connection
			} else {
				//  start a new local connection and complete business
				connection = datastore.start_transaction(NetDB.current_method_name());
				new_connection = true;
			}
			successful = false;
			// At least one identifier is required; the check runs after the connection is set up,
			// so the failure goes through the rollback path.
			if ((id == null) && (handle == null)) { throw Insufficient_Information.missing_identifier(); }
			if (id == null) {
				// With only a handle, the id is resolved on the same connection so that the lock
				// and the lookup share one transaction.
				id = datastore.owner().verify_or_die(connection, handle);
			} else if (handle == null) {
				datastore.owner().handle(connection, id);
			}
			// The owner returns a Hashtable whose "locked" entry holds the lock timestamp.
			Hashtable picker = datastore.owner().lock_record(connection, id);
			return_me.record_id(id);
			return_me.lock((Timestamp) picker.get("locked"));
			// locked_by records the datastore's operating user, not a value read back from the
			// database.
			return_me.locked_by(datastore.operating_user());
			successful = true;
		} finally {
			if (successful != null) {
				// The connection construction has completed.  Either
				//  a) successful and the connection was started here, so commit the transaction OR
				//  b) unsuccessful, an exception occurred during the construction, so rollback the transaction
				if (successful == false) {
					datastore.rollback_transaction(connection);
				} else if (new_connection == true) {
					datastore.end_transaction(connection);
				}
			}
		}
		return return_me;
	}
				
	/**
	 * clear_lock runs only after the chosen route returns normally, so a failed unlock leaves the
	 * local lock state in place.
	 */
	public Group unlock() throws Exception, No_Datastore_Defined {
        NetDB_Datastore.defined_or_die(datastore);
		// funnel the method through the appropriate route
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				datastore.remote_owner().unlock_record(this);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			_unlock(datastore);
		}
		clear_lock();
		return this;
	}
	
	/**
	 * The unlock runs in its own transaction and passes the held lock timestamp and the id. It
	 * commits on success and rolls back on failure, and then clears the local lock; failures
	 * propagate as exceptions, so the returned value is true whenever the method returns.
	 */
	public Boolean _unlock(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined {
        NetDB.rmi_exception(datastore);
		Boolean successful = null;
		String connection = "";
		try {
			connection = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			datastore.owner().unlock_record(connection, lock(), id);
			successful = true;
		} finally {
			if (successful != null) {
				// The connection construction has completed.  Either
				//  a) successful, no exception occurred during the construction, so commit the transaction OR
				//  b) unsuccessful, an exception occurred during the construction, so rollback the transaction
				if (successful == false) {
					datastore.rollback_transaction(connection);
				} else {
					datastore.end_transaction(connection);
				}
			}
		}
			
		clear_lock();
		return successful;
	}
				
	// **********************************
	// DATABASE ACCESS METHODS

	public static Group load(Boolean lock, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load(NetDB.default_datastore(), lock, handle);
	}

	public static Group load(Boolean lock, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load(NetDB.default_datastore(), lock, id);
	}

	/**
	 * The name is set before lock_record, which locks by handle on the local route, and the lock
	 * is taken before load_object reads the record.
	 */
	public static Group load(NetDB_Datastore datastore, Boolean lock, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Group instance = new Group(datastore);
		instance.name(handle);
		if (lock == true) { instance.lock_record(); }
		instance.load_object("", handle);
		return instance;
	}

	/**
	 * The id-based variant sets only the id before optionally locking, then loads by that id.
	 */
	public static Group load(NetDB_Datastore datastore, Boolean lock, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Group instance = new Group(datastore);
		instance.id(id);
		if (lock == true) { instance.lock_record(); }
		instance.load_object("", id);
		return instance;
	}

	public static Group load(String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load(NetDB.default_datastore(), handle);
	}

	public static Group load(Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load(NetDB.default_datastore(), id);
	}

	/**
	 * Non-locking loads pass an empty connection so that the chosen route opens its own
	 * transaction.
	 */
	public static Group load(NetDB_Datastore datastore, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load("", datastore, handle);
	}

	public static Group load(NetDB_Datastore datastore, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load("", datastore, id);
	}

	private static Group load(String connection, NetDB_Datastore datastore, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Group return_me = new Group(datastore);
		return_me.load_object(connection, handle);
		return return_me;
	}

	private static Group load(String connection, NetDB_Datastore datastore, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Group return_me = new Group(datastore);
		return_me.load_object(connection, id);
		return return_me;
	}

	protected void load_object(String connection, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		load_object(connection, (Long) null, handle);
	}

	protected void load_object(String connection, Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		load_object(connection, id, (String) null);
	}

	/**
	 * A usable identifier is a handle that is neither null nor the unset sentinel, or an id that
	 * is neither null nor unset_long; without one, missing_identifier is thrown before any
	 * datastore call. The fetched picker is applied through extract, and the instance is then
	 * flagged system-created and loaded.
	 */
	protected void load_object(String connection, Long id, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		// fall back to the default datastore when none is set
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		if (((handle == null) || NetDB.unset_string.equals(handle)) && ((id == null) || (NetDB.unset_long == id))) { throw Insufficient_Information.missing_identifier(); }
		Hashtable picker = null;
		// funnel the method through the appropriate route
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				picker = datastore.remote_owner().info(id, handle);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			picker = _load_object(connection, datastore, id, handle);
		}
		extract(picker);
		flag_as_system_created().flag_as_loaded();
	}

	public static Hashtable _load_object(String connection, NetDB_Datastore datastore, String handle) throws Exception {
		return _load_object(connection, datastore, (Long) null, handle);
	}

	public static Hashtable _load_object(String connection, NetDB_Datastore datastore, Long id, String handle) throws Exception {
        NetDB.rmi_exception(datastore);
		// The identifier check is repeated here because this static method can be called without
		// going through load_object.
		if (((handle == null) || NetDB.unset_string.equals(handle)) && ((id == null) || (NetDB.unset_long == id))) {
			throw Insufficient_Information.missing_identifier();
		}
		Boolean new_connection = false;
		Hashtable return_me = null;
		try {
			if ((connection != null) && connection.equals("") == false) {
				//  obtain the connection
			} else {
				//  start a new local connection and complete business
				connection = datastore.start_transaction(NetDB.current_method_name());
				new_connection = true;
			}
			// A handle-only request resolves the id on the same connection, and info is then
			// fetched by that id; a connection opened here is rolled back, since this is a read.
			if (id == null) { id = _verify_or_die(connection, datastore, null, handle); }
			return_me = datastore.owner().info(connection, id);
		} finally {
			//  if the connection was started here, roll it back.
			if (new_connection) { datastore.rollback_transaction(connection); }
		}
		return return_me;
	}
				
	public static Collection<Group> list() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(NetDB.default_datastore());
	}
	
	public static Collection<Group> list(Boolean all) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(NetDB.default_datastore(), all);
	}
	
	public static Collection<Group> list(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return list(datastore, false);
	}
	
	/**
	 * When all is false and an operating user exists, user_id is set. Only in that case is each
	 * picker value stored as the group's comment; with all true, the groups carry names alone.
	 */
	public static Collection<Group> list(NetDB_Datastore datastore, Boolean all) throws Exception, No_Datastore_Defined, Insufficient_Information {
			
		Long user_id = null;
		if (all == false) {
			if (datastore.operating_user() != null) {
				user_id = datastore.operating_user().id();
			}
		}
		Vector<Group> return_me = new Vector<Group>();	
		Hashtable picker = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				picker = datastore.remote_owner().list(all);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			picker = _list(datastore, all);
		}
		if (picker != null) {
			String handle = null;
			Group user = null;
			// Each picker key is a group handle, and a datastore-bound Group is built from it and
			// flagged system-created.
			for (Enumeration<String> e = picker.keys(); e.hasMoreElements(); ) {
				handle = e.nextElement();
				user = new Group(datastore, handle);
				if (user_id != null) {
					user.comment((String) picker.get(handle));
				}
				user.flag_as_system_created();
				return_me.add(user);
			}
		}
		// Sorting uses the natural ordering Group has through its superclass, so results come back
		// in that order, not in Hashtable key order.
		Collections.sort(return_me);
		return return_me;
	}
					
	/**
	 * A user-scoped listing comes from owner().list for that user id; otherwise
	 * simple_search().get_groups returns every group. The two branches pass different boolean
	 * flags to start_transaction, and both are always rolled back.
	 */
	public static Hashtable _list(NetDB_Datastore datastore, Boolean all) throws Exception, No_Datastore_Defined, Insufficient_Information {
        NetDB.rmi_exception(datastore);
		Long user_id = null;
		if (all == false) {
			if (datastore.operating_user() != null) {
				user_id = datastore.operating_user().id();
			}
		}
		String connection = "";
		try {
			if (user_id != null) {
				connection = datastore.start_transaction(NetDB.current_method_name(), false);
				return datastore.owner().list(connection, user_id);
			}
			connection = datastore.start_transaction(NetDB.current_method_name(), true);
			return datastore.simple_search().get_groups(connection);
		} finally {
			datastore.rollback_transaction(connection);
		}
	}
	
	//**********************************
	// DATABASE DELETE METHODS

	public void delete(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        // After deletion by handle the id is cleared and the instance is flagged modified and
        // user-created, the state _commit's created_by_user() test checks before choosing insert.
        NetDB_Datastore.defined_or_die(datastore);
        delete(datastore, handle());
		id = null;
		flag_as_modified().flag_as_user_created();
	}
	
	public static void delete(String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
		delete(NetDB.default_datastore(), handle);
	}
										
	public static void delete(NetDB_Datastore datastore, String handle) throws Exception, No_Datastore_Defined, Insufficient_Information {
        NetDB_Datastore.defined_or_die(datastore);
        // funnel the method through the appropriate route
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			// create the RMI connection and complete business
			try {
				datastore.remote_owner().delete(handle);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			_delete(datastore, handle);
		}
	}
	
	/**
	 * Lock and delete share one transaction: _lock_record is given this connection, so it leaves
	 * committing to the finally block here, and the delete uses the lock timestamp and record id
	 * it returned.
	 */
	public static void _delete(NetDB_Datastore datastore, String handle) throws Exception {
				NetDB.rmi_exception(datastore);
		Boolean successful = null;
		String connection = "";
		try {
			connection = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			Lock_Result lock = _lock_record(connection, datastore, handle);
			datastore.owner().delete(connection, lock.lock(), lock.record_id());
			successful = true;
		} finally {
			if (successful != null) {
				// commit the transaction on success, roll it back if an exception occurred
				if (successful == false) {
					datastore.rollback_transaction(connection);
				} else {
					datastore.end_transaction(connection);
				}
			}
		}
	}
				
	//**********************************
	// DATABASE SAVE METHODS

	public Group commit(NetDB_Datastore datastore, Boolean unlock) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		// verify the datastore that manages this instance is defined, no save is possible.
		NetDB_Datastore.defined_or_die(datastore);
		// A name is required before either commit route runs.
		NetDB.defined_or_die("name", name);
		// obtain the record
		Group updated = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				updated = datastore.remote_owner().commit(this, unlock);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			updated = _commit(datastore, unlock);
		}
		// The Group returned by either route is merged back through deep_update; on the local
		// route _commit returns this same instance.
		if (updated != null) { deep_update(datastore, updated); }
		return this;
	}


	/**
	 * A user-created instance is inserted with its name and comment. The insert result supplies
	 * the new id as a String and the lock timestamp, and the operating user is recorded as locker.
	 * Any other instance is updated using its held lock timestamp and id.
	 */
	public Group _commit(NetDB_Datastore datastore, Boolean unlock) throws Exception {
		Boolean successful = null;
		String connection = "";
		try {
			connection = datastore.start_transaction(NetDB.current_method_name());
			successful = false;
			if (created_by_user()) {
				// record had to be created before proceeding
				Hashtable picker = datastore.owner().insert(connection, name, comment);
				// The new id is parsed from the insert result, so "17" becomes 17L.
				id = Long.valueOf((String) picker.get(PICKER_ID));
				super.lock((Timestamp) picker.get("locked")); // assign the lock to myself, since it was auto-generated upon insert
				super.locked_by(datastore.operating_user().id(), datastore.operating_user().netid()); //assign user to myself
			} else {
				datastore.owner().update(connection, lock(), id, name, comment);
			}
			flag_as_system_created().flag_as_loaded();
			successful = true;
		} finally {
			if (successful != null) {
				// commit the transaction on success, roll it back if an exception occurred
				if (successful == false) {
					datastore.rollback_transaction(connection);
				} else {
					datastore.end_transaction(connection);
				}
			}
		}
		// Execution reaches this point only when the transaction committed, because any exception
		// has already propagated. The unlock runs in a separate transaction, and its failure is
		// only logged, so the committed change stands.
		if ((successful) && (unlock == true)) {
			try {
				_unlock(datastore);
			} catch (Exception e) {
				logger.warning("Unlock exception: " + Exception_Formatter.stack_trace(e));
			}
		}
		return this;
	}
	
	//******************************************************************
	// DATABASE SEARCH METHODS
	
	// Simple Search
	
	public static Collection<Group_SS_Result> search() throws Exception, No_Datastore_Defined {
		return search(NetDB.default_datastore(), (String) null);
	}

	public static Collection<Group_SS_Result> search(String needle) throws Exception, No_Datastore_Defined {
		return search(NetDB.default_datastore(), needle);
	}

	public static Collection<Group_SS_Result> search(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined {
		return search(datastore, (String) null);
	}

	/**
	 * A null needle asks for all groups. Only the keys of the returned picker are used, each
	 * wrapped in a Group_SS_Result, and the list is sorted with a Group_SS_Result("") acting as
	 * the comparator.
	 */
	public static Collection<Group_SS_Result> search(NetDB_Datastore datastore, String needle) throws Exception, No_Datastore_Defined {
		// verify the datastore that manages this instance is defined, no save is possible.
		if (datastore == null) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die(datastore);
		Hashtable picker = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				picker = datastore.remote_owner().search(needle);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		}
		else {
			picker = _search(datastore, needle);
		}
		Vector<Group_SS_Result> return_me = new Vector<Group_SS_Result>();
		for (String key : (Set<String>) picker.keySet()) { return_me.add(new Group_SS_Result(key)); }
		Collections.sort(return_me, new Group_SS_Result(""));
		return return_me;
	}
	
	/**
	 * The search only reads and always rolls back; a null needle selects the unfiltered get_groups
	 * call.
	 */
	public static Hashtable _search(NetDB_Datastore datastore, String needle) throws Exception {
        NetDB.rmi_exception(datastore);
		String connection = "";
		Hashtable picker = null;
		try {
			connection = datastore.start_transaction(NetDB.current_method_name(), true);
			if (needle == null) {
				picker = datastore.simple_search().get_groups(connection);
			} else {
				picker = datastore.simple_search().get_groups(connection, needle);
			}
		} finally {
			datastore.rollback_transaction(connection);
		}
		return picker;
	}
	
	// Full Search
	
	public static Collection<Group> full_search(Group_FS_Parameters parameters) throws Exception {
		return full_search(NetDB.default_datastore(), parameters);
	}
	
	/**
	 * Full search is delegated entirely to the parameters object, which runs against the given
	 * datastore.
	 */
	public static Collection<Group> full_search(NetDB_Datastore datastore, Group_FS_Parameters parameters) throws Exception {
		return parameters.search(datastore);
	}
	
	// Related Search
	
	public static Collection<NetDB> related_records(Related_FS_Parameters parameters) throws Exception {
		return related_records(NetDB.default_datastore(), parameters);
	}
	
	/**
	 * Related-record search is delegated the same way and returns records of any type as NetDB.
	 */
	public static Collection<NetDB> related_records(NetDB_Datastore datastore, Related_FS_Parameters parameters) throws Exception {
		return parameters.search(datastore);
	
	}
}
