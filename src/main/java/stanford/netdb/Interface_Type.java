/*
 * Represents an interface type that is looked up by name. load builds a datastore-bound record and
 * calls load_object, which checks the name through verify_or_die. Over RMI that check goes to the
 * remote interface_type service; otherwise it runs inside a transaction that is always rolled
 * back. The verified name is stored and the record is flagged as system created and loaded. Name
 * and comment use NetDB.unset_string as their not-set marker during the record lifecycle. Loading
 * by id, deleting and committing throw Not_Implemented, and extract returns null.
 */
package stanford.netdb;

import java.util.Hashtable;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

public final class Interface_Type extends Record<Interface_Type> {

	public static String template_name;
	public static String json_template_name;

	static {
		template_name = "templates/toString/interface_type.tmpl";
		json_template_name = "templates/JSON/interface_type.tmpl";
	}

	protected static final String PICKER_NAME = "name";
	public static final String JSON_NAME = "name";
	

	//------------------------------------------------------------------------

	/**
	 * Serializable version number
	 */
	private static final long serialVersionUID = 1L;	

	//------------------------------------------------------------------------

	protected static final String DEFAULT = "Ethernet";

	//------------------------------------------------------------------------

	private String name = null;
	/**
	 * Starts as an empty string rather than null, so initialize_member_data does not replace it
	 * with the unset marker.
	 */
	private String comment = "";

	//------------------------------------------------------------------------

	public Interface_Type () {
		init();
	}

	public Interface_Type (final String name) {
		init(name);
	}

	//------------------------------------------------------------------------

	public Interface_Type (final NetDB_Datastore datastore) {
		super(datastore);
		init();
	}

	public Interface_Type (final NetDB_Datastore datastore, final String name) {
		super(datastore);
		init(name);
	}

	//------------------------------------------------------------------------

	private void init () {
		init(null, null);
	}

	private void init (final String name) {
		init(name, null);
	}

	/**
	 * A null argument leaves that field as it was.
	 */
	private void init (final String NAME, final String COMMENT) {
		if (NAME != null) {
			name(NAME);
		}
		if (COMMENT != null) {
			comment(COMMENT);
		}
	}

	//------------------------------------------------------------------------

	public String name () throws Exception, No_Datastore_Defined, Insufficient_Information {
		// NetDB.unset_string is passed as the marker for a name not yet filled in.
		internal_complete(name, NetDB.unset_string, "Interface_Type.name");

		return name;
	}

	private String comment () throws Exception, No_Datastore_Defined, Insufficient_Information {
		internal_complete(comment, NetDB.unset_string, "Interface_Type.comment");

		return comment;
	}
	
	/**
	 * Returns the raw field without completing it, so the value may be null or the unset marker.
	 */
	public String handle() {
		return this.name;
	}
	
	public Interface_Type new_instance () throws Exception {
		return new Interface_Type();
	}


	//------------------------------------------------------------------------

	public Interface_Type name (final String NAME) {
		name = NAME;

		return this;
	}

	private Interface_Type comment (final String COMMENT) {
		comment = COMMENT;

		return this;
	}

	//------------------------------------------------------------------------

	@Override
	protected void perform_deep_update (final NetDB_Datastore datastore, final NetDB db) throws Exception {
		super.perform_deep_update(datastore, db);
		// db must be an Interface_Type or the cast fails; both fields are copied as they stand.
		name = ((Interface_Type)db).name;
		comment = ((Interface_Type)db).comment;
	}

	//------------------------------------------------------------------------

	public String single_value_attributes () {
		return this.name;
	}

	//------------------------------------------------------------------------

	@Override
	protected void initialize_member_data () {
		super.initialize_member_data();

		// Null fields take the unset marker so later checks can tell them from loaded values.
		if (name == null) {
			name = NetDB.unset_string;
		}

		if (comment == null) {
			comment = NetDB.unset_string;
		}
	}

	@Override
	protected void flag_field_as_defined (final Field field) {
		super.flag_field_as_defined(field);

		// Once a field is flagged as defined, its unset marker is dropped back to null.
		if (field == Field.NAME) {
			if (NetDB.unset_string.equals(name)) {
				name = null;
			}
		}
		else if (field == Field.COMMENT) {
			if (NetDB.unset_string.equals(comment)) {
				comment = null;
			}
		}
	}

	@Override
	protected void clear_default_member_data () {
		super.clear_default_member_data();

		if (NetDB.unset_string.equals(name)) name = null;
		if (NetDB.unset_string.equals(comment)) comment = null;
	}

	//------------------------------------------------------------------------

	public String toString (final FORMAT format, final Boolean show_brief) throws Exception {
		return toString(format, template_name, "interface_type", this, show_brief);
	}
	public String toJSON (Boolean show_brief, Boolean show_system_id) throws Exception {
		return toJSON(Interface_Type.json_template_name, "interface_type", this, show_brief, show_system_id);
	}
	
	
	/**
	 * Callers get null here, not this, unlike the other record types' extract.
	 */
	protected Interface_Type extract (final Hashtable extract_map) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// Nothing is extracted for this record type
		return null;
	}
	
	//------------------------------------------------------------------------

	protected String verify_or_die (String name) throws Exception {
		// Falls back to the default datastore; defined_or_die then rejects one that is still not
		// usable.
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		
		Object exc = null;
		String return_value;

		// Over RMI the check runs remotely, and every remote failure is rethrown with a cleaned
		// message.
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				return_value = datastore.remote_interface_type().verify_or_die(name);
			}
			catch (final Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				// A "does not exist" message becomes Record_Not_Found, so callers can tell a
				// missing type from other failures.
				if (msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				}
				throw new Exception(msg, e);
			}
			finally {
				// Runs on success and failure alike, so the remote connection is closed after
				// every check.
				this.datastore.close_remote_connection();
			}
		}
		else {
			return_value = _verify_or_die(datastore, name);
		}

		return return_value;
	}
	public static String _verify_or_die(final NetDB_Datastore datastore, final String name) throws Exception{
		rmi_exception(datastore);

		Object exc = null;
		String transaction = "";
		try{
			// The transaction is named after the calling method and rolled back in the finally
			// block whether the check succeeds or throws.
			transaction = datastore.start_transaction(NetDB.current_method_name());
			return datastore.interface_type().verify_or_die(transaction, name);
		} finally {
			datastore.rollback_transaction(transaction);
		}
		
	}
	//--------------------------------------------------------------------------

	public static Boolean has_access () throws Exception, No_Datastore_Defined, Insufficient_Information {
		// Each overload delegates to Privilege.has_access with the INTERFACE_TYPE record type.
		return Privilege.has_access(Record_Type.INTERFACE_TYPE);
	}
	
	public static Boolean has_access (final User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(user, Record_Type.INTERFACE_TYPE);
	}
	
	public static Boolean has_access (final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, Record_Type.INTERFACE_TYPE);
	}
	
	public static Boolean has_access (final NetDB_Datastore datastore, final User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return Privilege.has_access(datastore, user, Record_Type.INTERFACE_TYPE);
	}
	
	//------------------------------------------------------------------------

	public static Interface_Type load (final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load(NetDB.default_datastore(), name);
	}

	public static Interface_Type load (final NetDB_Datastore datastore, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return load("", datastore, name);
	}

	/**
	 * The query argument reaches load_object, but the name-based load_object does not use it.
	 */
	private static Interface_Type load (final String query, final NetDB_Datastore datastore, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Interface_Type interface_type = new Interface_Type(datastore);
		interface_type.load_object(query, name);

		return interface_type;
	}
	
	protected void load_object (final String query, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		if (datastore == null) {
			datastore = NetDB.default_datastore();
		}
		NetDB_Datastore.defined_or_die(datastore);
		
		// A null or blank name, such as "  ", throws missing_handle before any datastore check.
		if (name != null && !name.trim().equals("")) {
			// Stores the name returned by the check, not the argument as given.
			this.name = verify_or_die(name);
		}
		else {
			throw Insufficient_Information.missing_handle();
		}
		flag_as_system_created().flag_as_loaded();
	}
	
	/**
	 * Loading by system id, deleting and committing all throw Not_Implemented.
	 */
	protected void load_object (final String query, final Long system_id) throws Not_Implemented {
		throw new Not_Implemented("This class cannot currently be loaded.");
	}


	public void delete (final NetDB_Datastore datastore) throws Not_Implemented {
		throw new Not_Implemented("This class cannot currently be deleted.");
	}
	
	/**
	 * Delegates on the default datastore, so it throws Not_Implemented as well.
	 */
	public static void delete (final String name) throws Not_Implemented {
		delete(NetDB.default_datastore(), name);
	}

	public static void delete (final NetDB_Datastore datastore, final String name) throws Not_Implemented {
		throw new Not_Implemented("This class cannot currently be deleted.");
	}


	public Interface_Type commit (NetDB_Datastore datastore) throws Not_Implemented {
		throw new Not_Implemented("This class cannot currently be committed.");
	}
}
