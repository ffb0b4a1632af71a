package stanford.netdb;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

/** This class is used to represent a Operating System (os).
 */
public final class OS extends Record<OS> {

	/*@{*/
	public static String template_name = "templates/toString/os.tmpl";
	public static String json_template_name = "templates/JSON/os.tmpl";
	/*@}*/

	/*@{*/
	protected static final String PICKER_NAME = "name";
	protected static final String PICKER_COMMENT = "comment";
	/*@}*/

	/*@{*/
	public static final String JSON_NAME = "name";
	public static final String JSON_COMMENT = "comment";
	/*@}*/

	private static final long serialVersionUID = 1L;

	//--------------------------------------------
	// Member Data
	//--------------------------------------------
	/** We almost always want to use the name as the primary key. The exception
	 * being when someone wants to change the name; in that case, this OS
	 * object will not be in the database.
	 */
	private String id = null;
	private String name = null;
	private String comment = null;
	private Person modified_by = null;
	private java.sql.Timestamp modified = null;


	//--------------------------------------------
	// Constructors
	//--------------------------------------------
	/** Creates an unpopulated OS object.*/
	public OS () {
		super();
		init();
	}

	/** creates a OS object with the specified name. */
	public OS (String name) {
		super();
		init(name);
	}

	/** creates a OS object with the specified name and comment. */
	public OS (String name, String comment) {
		super();
		init(name, comment);
	}

	/** Creates an unpopulated OS object.
	 * @param datastore The datastore to associate this object with.
	 **/
	public OS (NetDB_Datastore datastore) {
		super(datastore);
		init();
	}

	/** creates a OS object with the specified name.
	 * @param datastore The datastore to associate this object with.
	 */
	public OS (NetDB_Datastore datastore, String name) {
		super(datastore);
		init(name);
	}

	/** creates a OS object with the specified name and comment.
	 * @param datastore The datastore to associate this object with.
	 */
	public OS (NetDB_Datastore datastore, String name, String comment) {
		super(datastore);
		init(name, comment);
	}

	//--------------------------------------------
	// Initializers
	//--------------------------------------------
	/** Initialize member data. This will make sure that all member variables
	 * are created.
	 **/
	private void init () {
		init(null, null, null, null);
	}

	/** Initialize member data. This will make sure that all member variables
	 * are created.
	 **/
	private void init (String name) {
		init(name, null, null, null);
	}

	/** Initialize member data. This will make sure that all member variables
	 * are created.
	 **/
	private void init (String name, String comment) {
		init(name, comment, null, null);
	}

	/** Initialize member data. This will make sure that all member variables
	 * are created and populated (if they were not null when the parameter
	 * was passed.
	 * @param name See {@link #name(String)}.
	 * @param modified_by See {@link #modified_by(Person)}.
	 **/
	private void init (String name, String comment, Person modified_by, 
			java.sql.Timestamp modified) {

		// Null arguments are skipped, so those fields keep their null defaults.
		if (name != null) {
			name(name);
		}
		if (comment != null) {
			comment(comment);
		}
		if (modified_by != null) {
			modified_by(modified_by);
		}
		if (modified != null) {
			modified(modified);
		}
	}

	//--------------------------------------------
	// Accessors
	//--------------------------------------------
	/** The name of this OS.
	 *
	 * @return The name. If the name is not defined, then {@code null}
	 *				is returned.
	 *
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *				NetDB_Datastore is associated with this object; 
	 *				and no default NetDB_Datastore is
	 *				currently defined.
	 *
	 * @throws Insufficient_Information This exception is thrown if
	 *				we were not able to retrieve the object
	 * 				from the underlying NetDB_Datastore,
	 *				and the name was not previously defined.
	 */
	public String name () throws 
				Exception, No_Datastore_Defined, Insufficient_Information {

		// The field is passed together with the unset marker, and the return value is read from
		// the field after the call, so the call may fill it in.
		internal_complete(name, NetDB.unset_string, "OS.name");
		return name;
	}

	/** The comment for this OS.
	 *
	 * @return The comment. If the comment is not defined, then {@code null}
	 *				is returned.
	 *
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *				NetDB_Datastore is associated with this object; 
	 *				and no default NetDB_Datastore is
	 *				currently defined.
	 *
	 * @throws Insufficient_Information This exception is thrown if
	 *				we were not able to retrieve the object
	 * 				from the underlying NetDB_Datastore,
	 *				and the comment was not previously defined.
	 */
	public String comment () throws 
				Exception, No_Datastore_Defined, Insufficient_Information {

		internal_complete(comment, NetDB.unset_string, "OS.comment");
		return comment;
	}

	/** If this object contains information that was retrieved from a 
	 * NetDB_datastore; then this will be the last person to modify the
	 * record.
	 *
	 * @return The modified_by. If the modified_by is not defined, then 
	 *		{@code null} is returned.
	 *
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *				NetDB_Datastore is associated with this object; 
	 *				and no default NetDB_Datastore is
	 *				currently defined.
	 *
	 * @throws Insufficient_Information This exception is thrown if
	 *				we were not able to retrieve the object
	 * 				from the underlying NetDB_Datastore,
	 *				and the modified_by was not previously defined.
	 */
	private Person modified_by () throws 
				Exception, No_Datastore_Defined, Insufficient_Information {

		internal_complete(modified_by, NetDB.unset_person, "OS.modified_by");
		return modified_by;
	}

	/** If this object contains information that was retrieved from a
	 * NetDB_datastore; then this will be the last time the record was
	 * modified.
	 *
	 * @return The modified. If the modified is not defined, then
	 *		{@code null} is returned.
	 *
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *				NetDB_Datastore is associated with this object;
	 *				and no default NetDB_Datastore is
	 *				currently defined.
	 *
	 * @throws Insufficient_Information This exception is thrown if
	 *				we were not able to retrieve the object
	 * 				from the underlying NetDB_Datastore,
	 *				and the modified_by was not previously defined.
	 */
	private java.sql.Timestamp modified () throws 
				Exception, No_Datastore_Defined, Insufficient_Information {

		internal_complete(modified, NetDB.unset_timestamp, "OS.modified");
		return modified;
	}

	/** An OS is currently handled by its name, this is an
	 * override method used to resolve conflicts between field
	 * names, the handle is the same as the name.
	 *
	 * @return The handle. Either one of the handles may be null. But
	 *		they may not both be null.
	 *
	 * @throws Insufficient_Information This exception is thrown if
	 *				neither the name nor the id parameters are
	 *				defined. If we have no way of verifying this
	 * 				object, then this exception is needed.
	 */
	@Override
	public String handle() throws Insufficient_Information {

		// Falls back to the stored id. This also writes the id into name, so a later name() sees
		// it.
		if (name == null) { 
			name = id;
		}

		// Make sure that we have a handle. If we do not have one
		// then this OS is not verifiable
		if (name == null) {
			throw new Insufficient_Information(
					"The OS does not have a handle or an ID defined.");
		}

		return name;
	}

	//--------------------------------------------
	// Methods
	//--------------------------------------------
	/** This creates a new and empty instance of the this object. It does NOT
	 * copy anything from the current NetDB object.
	 *
	 * @return This will return a new, empty instance of this object.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	@Override
	public OS new_instance() throws Exception {
		return new OS();
	}

	/** Update the name of the operating system. If this value is not set
	 * then it will be loaded from the database if the {@link #name()} or
	 * {@link #commit} methods are called.
	 *
	 * @param name The new name for the OS. This cannot be null or empty.
	 *
	 * @return This method will return a pointer to this object.
	 */
	public OS name (String name) {
		this.name = name;

		return this;
	}

	/** Update the comment associated with this object. If this value is not
	 * set then it will be loaded from the database if the {@link #comment()}
	 * or {@link #commit} methods are called.
	 *
	 * @param comment The new comment for this object. This can be null;
	 *				but cannot be empty.
	 *
	 * @return This method will return a pointer to this object.
	 */
	public OS comment (String comment) {
		this.comment = comment;

		return this;
	}

	/** Update the the modifed_by record for this object. This is the last
	 * person to modify the object; and is usually filled in from the 
	 * database. It can not be changed by the application directly.
	 *
	 * @param modified_by This must be a valid person object.
	 *
	 * @return This method will return a pointer to this object.
	 */
	private OS modified_by (Person modified_by) {
		this.modified_by = modified_by;

		return this;
	}

	/** Update the the modifed timestamp for this object. This is the last time
	 * the object was modified; and is usually filled in from the database. It
	 * can not be changed by the application directly.
	 *
	 * @param modified The last time the record is modified.
	 *
	 * @return This method will return a pointer to this object.
	 */
	private OS modified (java.sql.Timestamp modified) {
		this.modified = modified;

		return this;
	}

	/** When we switch datastores, or if we perform a 
	 * {@link #commit(NetDB_Datastore)}, we typically want to reset the
	 * database id because the information may not be in the database that
	 * we are committing to.
	 *
	 * @return This method will return a pointer to this object.
	 */
	@Override
	public OS unlink() {

		super.unlink();
		// Only the id is dropped. Name and comment stay, so a commit to another datastore can
		// still write them.
		id = null;

		return this;
	}

	/**
	 * This method makes a deep copy of the current object. 
	 *
	 * @param database Do a deep copy of this object,  The object
	 * 		  passed in must be of the same class as this object.
	 * @throws Exception This exception is thrown if anything goes
	 * 		wrong; but mostly it gets thown because an object of
	 *		the properit type was not passed into this method.
	 */
	@Override
	protected void perform_deep_update(
		NetDB_Datastore datastore, NetDB database) throws Exception {
		super.perform_deep_update(datastore, database);	

		// Throws ClassCastException if database is not an OS. Every field, including id, is
		// replaced by the other object's value.
		id = ((OS)database).id;
		name = ((OS)database).name;
		comment = ((OS)database).comment;
		modified_by = ((OS)database).modified_by;
		modified = ((OS)database).modified;
	}

	/** Certain objects have values that are easily comparable and
	 * loggable. These single values can be retrieved using this method.
	 * 
	 * <p /> When one of these values is updated; then a single value
	 * message is appended to the changes made to provide debugging
	 * information.
	 *
	 * @return If this object has one value to be put into a change
	 *		log, then the String representation of that
	 *		object is put in here. Otherwise, one of the
	 *		unset_ items are returned as the default.
	 *
	 * @see NetDB#unset_string
	 * @see NetDB#unset_int
	 * @see NetDB#unset_double
	 * @see NetDB#unset_boolean
	 * @see NetDB#unset_timestamp
	 **/
	@Override
	public String single_value_attributes() {

		// The name is the one value logged when this record changes.
		return name;
	}


	//------------------------------------------------------------------------
	// Methods that tell us if a field is defined or not
	//------------------------------------------------------------------------
	/** Fill every member that is still {@code null} with the matching
	 * NetDB.unset value, so that undefined fields can be told apart later.
	 */
	@Override
	protected void initialize_member_data() {
		// The superclass runs first, then only fields still null get a marker. Values already set
		// are kept.
		super.initialize_member_data();

		if (name == null) {
			name = NetDB.unset_string;
		}
		if (comment == null) {
			comment = NetDB.unset_string;
		}
		if (modified_by == null) {
			modified_by = NetDB.unset_person;
		}
		if (modified == null) {
			modified = NetDB.unset_timestamp;
		}
	}

	/** When a property is properly defined; then we update the field so that
	 * it no longer has the value of the NetDB.unset values. This lets us know
	 * which items were not defined when this object was created.
	 *
	 * @see NetDB#unset_string
	 * @see NetDB#unset_int
	 * @see NetDB#unset_double
	 * @see NetDB#unset_boolean
	 * @see NetDB.unset_timestamp
	 **/
	@Override
	protected void flag_field_as_defined (Field field) {
		super.flag_field_as_defined(field);

		// Fields other than these four are left to the superclass call above.
		if (field == Field.NAME) {
			if (NetDB.unset_string.equals(name)) {
				name = null;
			}
		} else if (field == Field.COMMENT) {
			if (NetDB.unset_string.equals(comment)) {
				comment = null;
			}
		} else if (field == Field.MODIFIED_BY) {
			// Person and timestamp are compared by identity, so only the shared marker instance
			// counts as unset. Strings use equals, so any string equal to the marker also counts
			// as unset.
			if (modified_by == NetDB.unset_person) {
				modified_by = null;
			}
		} else if (field == Field.MODIFIED_AT) {
			if (modified == NetDB.unset_timestamp) {
				modified = null;
			}
		} 
	}

	/** When we load, or reload this record, we need to clear the default
	 * data. Only the derived / child classes have knowledge of the 
	 * data; but they all know how to call this method.
	 *
	 * @see NetDB#unset_string
	 * @see NetDB#unset_int
	 * @see NetDB#unset_double
	 * @see NetDB#unset_boolean
	 * @see NetDB.unset_timestamp
	 **/
	@Override
	protected void clear_default_member_data () {
		super.clear_default_member_data();

		// Reverses initialize_member_data: every field still holding its marker goes back to null
		// before a load or reload.
		if (NetDB.unset_string.equals(name)) {
			name = null;
		}
		if (NetDB.unset_string.equals(comment)) {
			comment = null;
		}
		if (modified_by == NetDB.unset_person) {
			modified_by = null;
		}
		if (modified == NetDB.unset_timestamp) {
			modified = null;
		}
	}


	//------------------------------------------------------------------------
	// Formatters
	//------------------------------------------------------------------------
	/** Return a pretty string based on an existing template.
	 * @param type The type of format the user wants removed.
	 * @param deep_copy Specifies that this routine needs to duplicate the
	 * 		objects to remove the circular references. This makes this
	 *          routine use a bit more memory, but allows it to work on more
	 *          types of data. This is a pretty expensive call.
	 * @return The string in the requested format.
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	@Override
	public String toString(NetDB.FORMAT type, Boolean deep_copy) throws 
											Exception {

		return Record.toString(type, template_name, "os", this, deep_copy);
	}

	/** Return a pretty string based on an existing template.
	 * @param deep_copy Specifies that this routine needs to duplicate the
	 * 		objects to remove the circular references. This makes this
	 *          routine use a bit more memory, but allows it to work on more
	 *          types of data. This is a pretty expensive call.
	 * @param pretty When we log information such as the definition file for
	 * 		a machine; then we would like the JSON to be logged in with
	 *		a nice format so that humans can read it. The problem is
	 * 		that if you are logging into the RMI database, then the 
	 *		logging occurs on the central server; and the page may be
	 *		viewed from a different server.
	 * @return The string in the requested format.
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	@Override
	public String toJSON(Boolean deep_copy, Boolean pretty) throws 
											Exception {

		return Record.toJSON(json_template_name, "os", 
						this, deep_copy, pretty);
	}


	//------------------------------------------------------------------------
	// Transaction Hashes
	//------------------------------------------------------------------------
	/** Convert the information contained in an OS_Picker JSON object into a
	 * variable that the WebService class can use for indexing; in addition,
	 * the WebService class knows what type of object this will become, as
	 * well as the json representation.
	 *
	 * @param json The values that the remote server wants to save in the
	 *		database on behalf of this user.
	 *
	 * @return A hash table where the Hashtable key is the name of the 
	 *		OS. The value for the hashtable contains more 
	 *		details about the local OS.
	 */
	protected static Hashtable json_to_picker (Map json) throws 
						Exception {
			
		Hashtable result = new Hashtable();

		// Both entries are read under the "os." prefix. The JSON key and the picker key are both
		// "name" for the name and both "comment" for the comment.
		single_value_json_picker("os.", JSON_NAME, PICKER_NAME, json, result);
		single_value_json_picker("os.", JSON_COMMENT, PICKER_COMMENT, json, result);

		NetDB.unhandled_keys(json, "OS.json_to_picker");
		return result;

	}


	/** Not implemented; always returns {@code null}.
	 */
	@Override
	protected OS extract (Hashtable hashes) throws Exception, 
				No_Datastore_Defined, Insufficient_Information {

		// Always null, whatever the table holds.
		return null;
	}

	//------------------------------------------------------------------------
	// Static methods used to interact with the Remote Datastore
	//------------------------------------------------------------------------
	/** Use the default datastore to check to see if the user has access to 
	 * perform all of the operations in the specified record_types.
	 * @return Return true if the user has access to perform the operations
	 * 		defined in the CRUD_Operations variable for the specified
	 * 		object(s).
	 * @throws Exception This will be thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined.
	 * @throws Insufficient_Information This will be thrown if we could not
	 *		return a required numeric ID.
	 */
	public static Boolean has_access() throws Exception, No_Datastore_Defined,
					Insufficient_Information {

		return Privilege.has_access(Record_Type.OS);
	}

	/** Verify that a user can modify this object. This is the same method
	 * {@link #has_access(NetDB_Datastore)} except it will allow us to 
	 * validate more than one object at a time.
	 *
	 * @param user The user to interrogate.
	 *
	 * @return Return true if the user has access to perform the operations
	 * 		defined in the CRUD_Operations variable for the specified
	 * 		object(s).
	 *
	 * @throws Exception This will be thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined.
	 * @throws Insufficient_Information This will be thrown if we could not
	 *		return a required numeric ID.
	 */
	public static Boolean has_access(User user) throws 
					Exception, No_Datastore_Defined,
					Insufficient_Information {

		return Privilege.has_access(user, Record_Type.OS);
	}

	/** Use the specified datastore to check if the user has access to 
	 *
	 * perform all of the operations in the specified record_types.
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 *
	 * @return Return true if the user has access to perform the operations
	 * 		defined in the CRUD_Operations variable for the specified
	 * 		object(s).
	 *
	 * @throws Exception This will be thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined.
	 * @throws Insufficient_Information This will be thrown if we could not
	 *		return a required numeric ID.
	 */
	public static Boolean has_access(NetDB_Datastore datastore) throws 
					Exception, No_Datastore_Defined,
					Insufficient_Information {

		return Privilege.has_access(datastore, Record_Type.OS);
	}


	/** Verify that a user can perform all of the intended operations on the
	 * supplied objects.
	 *
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 * @param user The user to interrogate.
	 *
	 * @return Return true if the user has access to perform the operations
	 * 		defined in the CRUD_Operations variable for the specified
	 * 		object(s).
	 *
	 * @throws Exception This will be thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined.
	 * @throws Insufficient_Information This will be thrown if we could not
	 *		return a required numeric ID.
	 */
	public static Boolean has_access(NetDB_Datastore datastore, 
		User user) throws Exception, No_Datastore_Defined,
				Insufficient_Information {

		return Privilege.has_access(datastore, user, Record_Type.OS);
	}

	/** Use the default datastore to load an existing os.
	 *
	 * @param name The unique name (handle) of the OS to load.
	 * @return An OS object is returned.
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if the default
	 *		datastore is not currenlty defined.
	 * @throws Record_Not_Found This exception is thrown if no record
	 *		in the datetore was found that matched the unique selectors.
	 * @throws Insufficient_Information This is thrown if a handle was not
	 *		provided to use when loading this object.
	 */
	public static OS load(String name) throws 
				Exception, No_Datastore_Defined, Insufficient_Information,
				Record_Not_Found  {

		return load(NetDB.default_datastore(), name);
	}

	/** Use the specified datastore to load an existing OS. There is really
	 * no differnce between the (handle) name and the name so only one
	 * name is defined in the interface.
	 *
	 * @param datastore The datastore to load the object from.
	 * @param name The unique name (handle) of the OS to load.
	 *
	 * @return An OS is returned.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *		datastore is defined for this object; or the user
	 *		did not provide an NetDB_Datastore for this call
	 *		to use.
	 * @throws Record_Not_Found This exception is thrown if no record
	 *		in the datetore was found that matched the unique selectors.
	 * @throws Insufficient_Information This is thrown if a handle was not
	 *		provided to use when loading this object.
	 */
	public static OS load(NetDB_Datastore datastore, String name) throws 
				Exception, No_Datastore_Defined, Insufficient_Information,
				Record_Not_Found  {

		// The empty transaction id makes _load_object open and roll back its own transaction. The
		// RMI path in load_object never uses it.
		return load("", datastore, name);
	}

	/** Use the specified transaction id (may not be permenantly committed)
	 * to pull information from the datastore. This may be desired
	 * if we want to load information about an object that was modified (but
	 * not yet commited) as part of some long running transaction.
	 *
	 * @param transaction_id This is the current transaction to use when
	 * 		loading objects.
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 * @param name The unique name (handle) of the OS to load.
	 *
	 * @return An OS is returned.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *		datastore is defined for this object; or the user
	 *		did not provide an NetDB_Datastore for this call
	 *		to use.
	 * @throws Record_Not_Found This exception is thrown if no record
	 *		in the datetore was found that matched the unique selectors.
	 * @throws Insufficient_Information This is thrown if a handle was not
	 *		provided to use when loading this object.
	 */
	private static OS load(String transaction_id, NetDB_Datastore datastore, 
			String name) throws Exception, No_Datastore_Defined, 
				Insufficient_Information, Record_Not_Found  {

		// The object is bound to the given datastore before loading. If that datastore is null,
		// load_object replaces it with the default.
		OS result = new OS(datastore);

		result.load_object(transaction_id, name);

		return result;
	}

	/** This is used to create an OS. You need permission to perform this
	 * operation or a permissions violation will be thrown.
	 *
	 * @param transaction_id If we are loading from the DBMS, then this is
	 *		the current transaction to use when loading objects.
	 * @param id This is the name of the object to load. If the handle is
	 * 		null, then a primary key MUST be defined.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *		datastore is defined for this object; or the user
	 *		did not provide an NetDB_Datastore for this call
	 *		to use.
	 * @throws Record_Not_Found This exception is thrown if no record
	 *		in the datetore was found that matched the unique selectors.
	 * @throws Insufficient_Information This is thrown if there is not enough
	 *		information to fill in this object.
	 */
	@Override
	protected void load_object (String transaction_id, String id) throws 
				Exception, No_Datastore_Defined, Insufficient_Information,
				Record_Not_Found  {

		// A missing datastore is replaced by the default and stored in this object, so later calls
		// reuse it.
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		Hashtable data = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				data = datastore.remote_os().info(id);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(
						e, logger(), "database");
				// The choice depends only on the cleaned message text. A remote error containing
				// "does not exist" becomes Record_Not_Found; any other error becomes a plain
				// Exception with the original as its cause.
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				// The remote connection is closed whether info succeeds or throws.
				datastore.close_remote_connection();
			}

		} else {
			data = _load_object(transaction_id, datastore, id);
		}

		// Populate the local member data
		this.id = (String)data.get("id");
		name(this.id);
		comment((String)data.get(this.id));

		flag_as_system_created().flag_as_loaded();
	}

	/** This method really has no idea where the ID came from, so it always
	 * fails. Instead, the user must provide a name.
	 *
	 * @param nothing Everything is a valid value.
	 *
	 * @throws Not_Implemented This method will always throw this exception.
	 *		is verified to have a primary access to the DB. 
	 */
	@Override
	protected void load_object (String transaction_id, Long nothing) throws
			Not_Implemented {

		throw new Not_Implemented("This class cannot currently be loaded.");
	}

	/** Load the most recent values from the local datastore.
	 *
	 * @param transaction_id If we are loading from the DBMS, then this is
	 *		the current transaction to use when loading objects.
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 * @param handle This is the name of the object to load.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if no
	 *		datastore is defined for this object; or the user
	 *		did not provide an NetDB_Datastore for this call
	 *		to use.
	 * @throws Insufficient_Information This is thrown if there is not enough
	 *		information to fill in this object.
	 */
	public static Hashtable _load_object (String transaction_id, 
					NetDB_Datastore datastore, String handle) throws
			Exception  {
					
		// Checked first, before any transaction is opened.
		NetDB.rmi_exception(datastore);		
		// Null, empty and whitespace-only handles are all rejected before any transaction opens. A
		// handle of "  " counts as missing.
		if (handle == null || handle.trim().equals("")) {
	       		throw Insufficient_Information.missing_handle();
	        }
		Hashtable result = null;
		Boolean commit = false;
		try {
			// A caller-supplied transaction is reused as is. Only when none is given, null or "",
			// is a new one opened here; commit then records that this method owns it.
			if (transaction_id == null || transaction_id.equals("")) {
				transaction_id = datastore.start_transaction(
							NetDB.current_method_name());
				commit = true;
			}
			// The handle returned by verify_or_die replaces the caller's value. The list call and
			// both result keys then use the verified form, not the raw input.
			handle = datastore.os().verify_or_die(
						transaction_id, handle);
			Hashtable id2comment = datastore.os().list(
						transaction_id, handle);
			// If either the verified handle or the listing is null, no table is built and null is
			// returned.
			if (handle != null && id2comment != null) {
				result = new Hashtable();
				// Same shape that load_object reads back: the "id" entry carries the verified
				// handle, and a second entry keyed by that handle carries its comment from the
				// list call.
				result.put("id", handle);
				result.put(handle, id2comment.get(handle));
			}
		} finally {
			if (commit) {
				// Only a transaction opened by this method is closed here. It is rolled back
				// rather than ended, because this path only reads.
				datastore.rollback_transaction(transaction_id);
			}
		}

		return result;
	}

	/** Use the default datastore to generate a list of operating systems in the 
	 * DBMS. This uses default paramaters to get the list of os(s) 
	 * in the database. These may not be the same as the original OS(s); if the
	 * transaction has not been committed yet.
	 *
	 * @return An collection of OS(s);.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if the default
	 * 		datastore is not currently defined.
	 * @throws Insufficient_Information This exception is thrown if we cannot
	 *		construct a connection from the current front-end query in
	 *		the remote datastore set.
	 */
	public static Collection<OS> list() throws 
					Exception, No_Datastore_Defined, 
					Insufficient_Information {

		return list(NetDB.default_datastore());
	}

	/** Use the default datastore to generate a list of operating systems in the
	 * DBMS. This uses the filter parameter to generate a list of operating
	 * systems from the default datastore.
	 *
	 * @return An collection of OS(s);.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if the default
	 * 		datastore is not currently defined.
	 * @throws Insufficient_Information This exception is thrown if we cannot
	 *		construct a connection from the current front-end query in
	 *		the remote datastore set.
	 */
	public static Collection<OS> list(String filter) throws 
					Exception, No_Datastore_Defined, 
					Insufficient_Information {

		return list(NetDB.default_datastore(), filter);
	}

	/** Use the specified datastore to generate a list of operating systems in the 
	 * DBMS. This uses default paramaters to get the list of os(s) 
	 * in the database. These may not be the same as the original OS(s); if the
	 * transaction has not been committed yet.
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 *
	 * @return An collection of OS(s);.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined; this is thrown because the
	 *		transaction will be ran against a remote datastore.
	 * @throws Insufficient_Information This exception is thrown if we cannot
	 *		construct a connection from the current front-end query in
	 *		the remote datastore set
	 */
	public static Collection<OS> list (NetDB_Datastore datastore) throws 
					Exception, No_Datastore_Defined, 
					Insufficient_Information {

		return list(datastore, null);
	}

	/** Return a list of operating systems in the NetDB. These may not be
	 * in-sync with the local objects. You can synchronize them using a
	 * "switch_datastores" call.
	 *
	 * <p />This is different from the method list(filter) since it is a static
         * method, which means the underlying NetDB database can be changed.
	 *
	 * @param filter This is the name of the OS to search for in the NetDB. The
	 *		'%' symbol is assumed before and after the expression, so the
	 *		following OS_templates will be valid;
	 *		<ul> <li>os10</li>
	 *		        <li>Win</li>
	 *		        <li>Windows</li>
	 *		        <li>win</li>
	 *		        <li>Windows XP</li>
	 *		        <li>Windows NT.etc...</li> </ul>
	 *
	 *		If this value is {@code null} then it is not
	 *		constrained.
	 *
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 *
	 * @return An collection of OS(s);.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined; this is thrown because the
	 *		transaction will be ran against a remote datastore.
	 * @throws Insufficient_Information This exception is thrown if we cannot
	 *		construct a connection from the current front-end query in
	 *		the remote datastore set
	 */
	public static Collection<OS> list(
				NetDB_Datastore datastore, String filter) throws 
					Exception, No_Datastore_Defined, 
					Insufficient_Information {

		Vector result = new Vector();

		Hashtable id2comment = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				id2comment = datastore.remote_os().list(filter);
			} catch (Exception e) {
                		throw new Exception(
				    Exception_Formatter.clean_remote_exception(e, 
						datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			id2comment = _list(datastore, filter);
		}

		// Build one loaded OS object for each name / comment pair.
		if (id2comment != null) {
			// Hashtable key order is unspecified, so the objects are sorted after they are built.
			// Each key is an OS name and its value is that OS's comment.
			Enumeration keys = id2comment.keys();
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();

				OS pushy = new OS(datastore, key, 
					(String)(id2comment.get(key)));
				// Each entry is put in the same state load_object leaves: system created and
				// loaded.
				pushy.flag_as_system_created().flag_as_loaded();
				result.add(pushy);
			}
		}

		// Sort the values
		Collections.sort(result);

		return (Collection<OS>)result;
	}

	/** This returns a list of os(s) that exist in the REMOTE database. Like
	 * all operations; if the transaction is over-written then it could affect
	 * the read operation (in MySQL).
	 *
	 * @param datastore This is the datastore to utilize when generating the
	 * 		list of OS(s).
	 * @param filter This is the search string to search for in the
	 *		datastore. The '%' symbol is assumed before
	 *		and after the expression. If this value is null,
	 *		then it is not constrained.
	 *
	 * @return A list of OS information. The list will contain all
	 *		of the relevant information to create a new
	 *		OS class from; but will not actually create
	 *		one.
	 *		<ul> 
	 *		<li>id -- The only db_id associated with this object.</li>
	 *		<li>name -- This is the (handle) name of the object.</li>
	 *		<li>comment--This is the description of the object</li>
	 *		</ul>
	 *		Additional attributes will be provided as additional
	 *		objects.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is no 
	 *		default datastore defined; this is thrown because the
	 *		transaction will be ran against a remote datastore.
	 * @throws Insufficient_Information This exception is thrown if we cannot
	 *		construct a connection from the current front-end query in
	 *		the remote datastore set
	 */
	public static Hashtable _list(NetDB_Datastore datastore, 
				String filter) throws Exception, 
					No_Datastore_Defined, 
					Insufficient_Information {

		NetDB.rmi_exception(datastore);

		Hashtable result = null;

		String transaction_id = "";
		try {
			transaction_id = datastore.start_transaction(
						NetDB.current_method_name());

			// A null filter lists every OS. Any other value, including "", goes to the filtered
			// list.
			if (filter != null) {
				result = datastore.os().list(transaction_id, filter);

			} else {
				result = datastore.os().list(transaction_id);
			}

		} 
		// return the result and gracefully close the database connection
		finally {
			// The transaction is always rolled back, because listing only reads.
			datastore.rollback_transaction(transaction_id);
		}

		return result;
	}


	/** Use the default datastore to delete this OS from the database.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if we have
	 *		not associated a datastore with this class; and we do
	 *		not have a default datastore connfigured.
	 * @throws Insufficient_Information This is thrown if there is not
	 * 			enough information to complete this object.
	 */
	@Override
	public void delete() throws Exception, No_Datastore_Defined, 
						Insufficient_Information {

		delete(get_datastore());
	}

	/** Use the datastore associated with this object to delete an OS out of
	 * the DBMS. If you are using this to change names; then the name in this
	 * object needs to have the old name; and you can specify a new name using
	 * {@link #commit(NetDB_Datastore)}.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if there is
	 *		no datastore for this object; and the user does not
	 *		provide an NetDB_Datastore for this call to use.
	 * @throws Insufficient_Information This is thrown if we this call
	 *		was called on an empty object.
	 */
	@Override
	public void delete(NetDB_Datastore datastore) throws Exception, 
				No_Datastore_Defined, Insufficient_Information {

		// Deletes the row stored under the current name. To rename through delete, this object
		// must still hold the old name.
		delete(datastore, name);

		// Reset the local objects to be not in the database.
		id = null;
		flag_as_modified().flag_as_user_created();
	}

	/** Use the default datastore to delete the name OS from the DBMS. 
	 * This method will make a new remote database connection to perform this
	 * operation, which means that any changes made to the object, by the 
	 * application, will be completely flushed. Only your application's saved
	 * values will be used.
	 *
	 * @param handle This is the name of the OS to delete.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if we have
	 *		not associated a datastore with this class; and we do
	 *		not have a default datastore connfigured.
	 * @throws Insufficient_Information This is thrown if there is not
	 * 		enough information to complete this object.
	 */
	public static void delete(String handle) throws 
					Exception, No_Datastore_Defined, 
					Insufficient_Information  {

		delete(NetDB.default_datastore(), handle);
	}

	/** Use the specified datastore to delete this OS from the NetDB. 
	 * This method will make a new remote database connection to perform this
	 * operation, which means that any changes made to the object, by the 
	 * application, will be completely flushed. Only your application's saved
	 * values will be used.
	 *
	 * @param datastore This is the datastore to utilize when deleting the
	 *		OS.
	 * @param handle This is the name of the OS to delete.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if we have
	 *		not associated a datastore with this class; and we do
	 *		not have a default datastore connfigured.
	 * @throws Insufficient_Information This is thrown if there is not
	 * 		enough information to complete this object.
	 */
	public static void delete(NetDB_Datastore datastore, String handle) throws
				Exception, No_Datastore_Defined, 
				Insufficient_Information {


		NetDB_Datastore.defined_or_die(datastore);

		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				// Remote errors are rewrapped with a cleaned message, and the connection is closed
				// in the finally block either way.
				datastore.remote_os().delete(handle);
			} catch (Exception e) {
                		throw new Exception(
				    Exception_Formatter.clean_remote_exception(e, 
						datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}

		} else {
			_delete(datastore, handle);
		}
	}

	/**
	 * This is called by the middle-tier when the information is from a
	 * local database, but ignore this call otherwise.
	 *
	 * @param datastore This is the datastore to utilize when deleting the
	 *		OS.
	 * @param handle This is the name of the OS to delete.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	public static void _delete(NetDB_Datastore datastore, String handle) throws 
				Exception {

		NetDB.rmi_exception(datastore);

		String transaction_id = "";
		// Three states drive the finally block. null means start_transaction threw, so there is
		// nothing to close. false means the delete threw after the transaction opened, so it is
		// rolled back. true means it completed, so it is ended.
		Boolean commit = null;
		try {

			transaction_id = datastore.start_transaction(
						NetDB.current_method_name());
			// Set only once start_transaction has returned, so the finally block knows a
			// transaction exists.
			commit = false;

			datastore.os().delete(transaction_id, handle);

			commit = true;

		} 

		// Always close the current transaction.
		finally {
			if (commit == null) { // ignore 
			} else if (!commit) {
				datastore.rollback_transaction(transaction_id);
			} else {
				datastore.end_transaction(transaction_id);
			}
		}
	}

	/* This is used to permenantly commit the OS to the database.
	 *
	 * @param datastore This is the datastore to commit this object to. If the
	 *		database connection is a local database connection, then
	 * 		the object is committed to the database as part of the
	 *		current transaction.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	@Override
	public OS commit(NetDB_Datastore datastore) throws Exception, 
				No_Datastore_Defined, Insufficient_Information {

		NetDB_Datastore.defined_or_die(datastore);

		// Name is required before anything is sent. Comment may still be null.
		NetDB.defined_or_die("name", name);

		// Store the object information.
		OS pushy = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				// The remote side receives this whole object, not just its name and comment.
				pushy = datastore.remote_os().commit(this);
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(
						e, logger(), "database");
				// Same message-based mapping as load_object: "does not exist" becomes
				// Record_Not_Found.
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			pushy = _commit(datastore);
		}
		// The RMI path returns the server's copy, which is copied into this object. The local path
		// returns this same object.
		if (pushy != null) { 
			deep_update(datastore, pushy);
		}

		return this;
	}

	/** When we commit a OS, the associated OS key value in the
	 * database will to point to the (potentially) new OS id.
	 *
	 * @param datastore This is the datastore to commit this object to. If the
	 *		database connection is a local database connection, then
	 * 		the object is committed to the database as part of the
	 *		current transaction.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	public OS _commit(NetDB_Datastore datastore) throws Exception {

		NetDB.rmi_exception(datastore);

		String transaction_id = "";
		// Same three-state scheme as _delete: null means no transaction was opened, false rolls
		// back, true ends.
		Boolean commit = null;
		try {

			// The local write runs in its own transaction, opened here and closed in the finally
			// block.
			transaction_id = datastore.start_transaction(
							NetDB.current_method_name());

			commit = false;

			// A user-created object is inserted as a new row. Otherwise the row stored under id,
			// the previous name, is updated to the current name and comment, which is how a rename
			// is done.
			if (created_by_user()) {
				datastore.os().insert(transaction_id, name, comment);
			} else {
				datastore.os().update(transaction_id, id, 
							name, comment);
			}
			// The name is the primary key, so after an insert or a rename the stored key follows
			// the new name. A second commit then updates the row under that name.
			id = name;
			// Marked as system created after a successful write, so the next commit takes the
			// update branch.
			flag_as_system_created().flag_as_loaded();

			commit = true;

		} 

		// Always close the current transaction.
		finally {
			if (commit == null) { // ignore 
			} else if (!commit) {
				datastore.rollback_transaction(transaction_id);
			} else {
				datastore.end_transaction(transaction_id);
			}
		}

		return this;
	}

	/** Supplant a OS from the DBMS with the older OS. Only the name
	 * is changed; so if you care about the comment, then please load it
	 * and supplant it together.
	 *
	 * @param supplant This is the name of the OS to load into the DBMS. 
	 *		Everything about this object is saved except the current
	 *		comment. If a user provided this object, then the user
	 *		provided comment is used. 
	 *
	 * @return If everything about this object should be ignored, other
	 *		than the name, then this is returned.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 * @throws No_Datastore_Defined This exception is thrown if we have
	 *		not associated a datastore with this class; and we do
	 *		not have a default datastore connfigured.
	 * @throws Insufficient_Information This is thrown if we have no idea how
	 * 		to put this object into the database.
	 */
	public OS supplant (OS supplant) throws 
				Exception, No_Datastore_Defined, 
				Insufficient_Information {

		NetDB_Datastore datastore = get_datastore();

		// Only a record loaded from the datastore can be supplanted.
		if (created_by_user()) {
			throw new Exception("You must load the record that is "
					+ "being supplanted.");
		}

		// Store the object information.
		Boolean result = false;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				// Uses this object's name field directly. The other OS goes through name(), which
				// may complete it from its own datastore.
				result = datastore.remote_os().supplant(name, 
								supplant.name());
			} catch (Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(
						e, logger(), "database");
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			result = _supplant(datastore, name, supplant.name());
		}

		// After a successful supplant, this object is marked user created and modified, the same
		// state delete leaves.
		if (result) {
			flag_as_user_created().flag_as_modified();
		}

		// Returns the argument, not this object.
		return supplant;
	}

	/** When we commit a OS, the associated operating system information
	 * are all updated.
	 *
	 * @param datastore This is the datastore to commit this object to. If the
	 *		database connection is a local database connection, then
	 * 		the object is committed to the database as part of the
	 *		current transaction.
	 *
	 * @throws Exception This exception is thrown if anything goes wrong.
	 */
	public static Boolean _supplant(NetDB_Datastore datastore, 
			String new_name, String supplant_name) throws Exception {

		NetDB.rmi_exception(datastore);

		String transaction_id = "";
		Boolean commit = null;
		Boolean to_return = false;
		try {

			transaction_id = datastore.start_transaction(
							NetDB.current_method_name());

			// Same three-state closing as _commit.
			commit = false;

			datastore.os().supplant(transaction_id, new_name, 
							supplant_name);
			// Reached only if supplant did not throw. A failure propagates as an exception instead
			// of returning false.
			to_return = true;

			commit = true;

		} 

		// Always close the current transaction.
		finally {
			if (commit == null) { // ignore 
			} else if (!commit) {
				datastore.rollback_transaction(transaction_id);
			} else {
				datastore.end_transaction(transaction_id);
			}
		}

		return to_return;
	}
}
