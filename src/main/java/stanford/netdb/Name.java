package stanford.netdb;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import stanford.netdb.exceptions.Action_Not_Permitted;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.util.TZ_Timestamp;

/**
 * This class is used to manage a DNS name in the NetDB system.  It manages the name, domain, reservation, etc. 
 * for the DNS object.  This class can also be used to reserve a name.
 */
public abstract class Name <T extends Name> extends NetDB<T> {

	/**
	 * The path to the default toString() template.
	 */
	public static String template_name = "templates/toString/name.tmpl";
	
	/**
	 * Keys of the picker Hashtable built by name_to_picker and json_to_picker and read back by
	 * extract.
	 */
	protected static final String PICKER_NAME   = "name";
	protected static final String PICKER_DOMAIN = "domain";
	
	/**
	 * The constant used to identify this object in the JSON DOM.
	 */
	public static final String JSON_NAME   = "name";
	/**
	 * The constant used to identify the domain.
	 */
	public static final String JSON_DOMAIN = "domain";
	
	
	/**
	 * The version of this object for the purposes of Serialization.
	 */	
	private static final long serialVersionUID = 1L;
	
	/**
	 * An enumeration used to specify the types of object that can be included in the matching.
	 */
	public enum ALLOW {
		/**
		 * Specifies that all types of name pairs should be returned.
		 */
		ALL,
		/**
		 * Specifies that only Aliases should be returned.
		 */
		ALIAS,
		/**
		 * Specifies that only MX's should be returned.
		 */
		MX}
	;

	/**
	 * The name id.
	 */
	protected Long    id     = null;
	/**
	 * The name.
	 */
	protected String  name   = null;
	/**
	 * The domain.
	 */
	protected String  domain = null;
	/**
	 * The reservation status. If this value is not null, then the name is reserved.
	 */
	private TZ_Timestamp reserved 	 = null;
	/**
	 * The person who reserved the name.
	 */
	private Long reserved_by = null;
	
	protected Name () {init();}
	/**
	 * Create a Domain Name which contains a fully-qualified domain name.
	 * @param full The fully-qualified domain name.
	 */
	protected Name (String full) {init(full);}
	protected Name (String name, String domain) {init(name, domain);}
	
	protected Name (NetDB_Datastore ds) {super(ds); init();}
	/**
	 * Create a Domain Name which contains a fully-qualified domain name.
	 * @param ds A datastore connection.
	 * @param name The fully-qualified domain name.
	 */
	protected Name (NetDB_Datastore ds, String name) {super(ds); init(name);}
	protected Name (NetDB_Datastore ds, String name, String domain){super(ds); init(name, domain);}
	
	private void init(){init(null, null);}
	private void init(String full) {init(get_host(full), get_domain(full));}
	/**
	 * Null arguments leave the field untouched, so the no-argument constructors set nothing and
	 * never unbind.
	 */
	private void init (String name, String domain) {
		if (name != null) {this.name(name);}
		if (domain != null) {this.domain(domain);}
	}
	
	/**
	 * Get the id for this Name from the database. This method will cause the database to be queried to complete any 
	 * data that isn't already part of the object. If this object is instantiated but isn't filled out, then this method
	 * will return null.
	 * @return This object's id from the database if it is instantiated otherwise null is returned.
	 * @throws Exception An error communicating with the database was detected or with all of the 
	 * requested data was not found in the database.
	 * @throws No_Datastore_Defined No databases are bound to this process.
	 * @throws Insufficient_Information  There isn't enough information in this object to query the database for the requested
	 * data.
	 */
	public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information {
		// The lookup runs only when the id is still missing; verify_or_die fills in the id from
		// the handle before complete() loads the remaining fields.
		if (complete_required(this.id, unset_long, "Name.id")){
			this.verify_or_die();
			this.complete();
		}
		return this.id;
	}
	/**
	 * Get the name. If the name isn't defined in this object, the database will be queried.
	 * @return The name.
	 * @throws Exception An error communicating with the database was detected or with all of the 
	 * requested data was not found in the database.
	 * @throws No_Datastore_Defined No databases are bound to this process.
	 * @throws Insufficient_Information  There isn't enough information in this object to query the database for the requested
	 * data.
	 */
	public String name() throws Exception, No_Datastore_Defined, Insufficient_Information {internal_complete(this.name, unset_string, "Name.name"); return this.name;}
	/**
	 * Get the domain name at which this name is registered. If the domain name isn't defined in this object, the 
	 * database will be queried.
	 * @return The associated domain name, null if there isn't one.
	 * @throws Exception An error communicating with the database was detected or with all of the 
	 * requested data was not found in the database.
	 * @throws No_Datastore_Defined No databases are bound to this process.
	 * @throws Insufficient_Information  There isn't enough information in this object to query the database for the requested
	 * data.
	 */
	public String domain() throws Exception, No_Datastore_Defined, Insufficient_Information {internal_complete(this.domain, unset_string, "Name.domain"); return this.domain;}
	/**
	 * Get the fully qualified domain name of this object. If the name or domain isn't defined in this object, the 
	 * database will be queried.
	 * @return The fully qualified domain name.
	 * @throws Exception An error communicating with the database was detected or with all of the 
	 * requested data was not found in the database.
	 * @throws No_Datastore_Defined No databases are bound to this process.
	 * @throws Insufficient_Information  There isn't enough information in this object to query the database for the requested
	 * data.
	 */
	public String full_name() throws Exception, No_Datastore_Defined, Insufficient_Information {return generate_full_name(this.name(), this.domain());}
	/**
	 * Check whether this name is reserved.
	 * @return Returns true if the name has been reserved.
	 */
	public Boolean is_reserved() {if (this.reserved != null) {return true;} else {return false;}}
	
	
	/**
	 * Ask the NetDB database for the type of DNS record associated with this object.
	 * @return The definition of the DNS object as managed by NetDB.
	 */
	public abstract String dns_type();
	/**
	 * Generate the handle for this Name object.
	 * @return The handle for this object.
	 */
	@Override
	public String handle(){return generate_full_name(name, domain);}
	
	//Set the id and return this object.
	protected T id(Long id){this.id = id; return (T) this;}
	
	/**
	 * Set the name.
	 * @param name The name for this object.
	 */
	public T name(String name) {
		// A change only unbinds when a real name was already set; replacing null or the unset
		// placeholder keeps the binding.
		if (this.name != null && ! unset_string.equals(this.name)) {
			// Only the incoming value is lower-cased, so the stored name is compared as already
			// lower case. Setting "WWW" over "www" counts as unchanged, while setting null always
			// counts as a change.
			if (name == null || (name != null && ! name.toLowerCase().equals(this.name))) {
				this.unbind();
			}
		}
		this.name = name; 
		return (T) this;}

	/**
	 * Set domain name at which this name is registered.
	 * @param domain The attributed domain name.
	 */
	public T domain(String domain){return domain(domain, true);}
	/**
	 * Passing false replaces the domain without unbinding; otherwise the rules match name(String).
	 */
	protected T domain(String domain, Boolean unbind_on_change){
		if (unbind_on_change && this.domain != null && ! unset_string.equals(this.domain)) {
			if (domain == null || (domain != null && ! domain.toLowerCase().equals(this.domain))) {
				this.unbind();
			}
		}
		this.domain = domain; 
		return (T) this;}

	/**
	 * Set the fully qualified domain name of this object.
	 * @param name The name of the host. This name should not contain the domain name.
	 * @param domain The domain name for this host.
	 */
	public T full_name(String name, String domain) {
		this.name(name);
		this.domain(domain);
		return (T) this;}
	/**
	 * Set the fully qualified domain name of this object.
	 * @param full The fully qualified domain name for this object.
	 */
	public T full_name(String full){
		// Splits at the first dot; with no dot the domain becomes null, which unbinds if a domain
		// was already set.
		name(get_host(full));
		domain(get_domain(full));
		return (T) this;}

	/**
	 * The id goes together with the link.
	 */
	@Override
	public T unlink(){super.unlink(); this.id = null; return (T) this;}
	
	/**
	 * Fields are copied directly rather than through the setters, so this update never triggers an
	 * unbind.
	 */
	@Override
	protected void perform_deep_update(NetDB_Datastore ds, NetDB incoming) throws Exception{
		Name dns_name = (Name) incoming;
		this.id = dns_name.id;
		this.name = dns_name.name;
		this.domain = dns_name.domain;
		this.reserved = dns_name.reserved;
		this.reserved_by = dns_name.reserved_by;
	}
	
	//String like "name domain", all attributes that uniquely identify this object
	/**
	 * Generate a list of all single-value attributes for this DNS record.
	 * @return A String of single value attributes.
	 */
	@Override
	public String single_value_attributes(){return this.name + " " + this.domain;} 
	
	/**
	 * Nulls are replaced with the shared unset placeholders so never-loaded fields can be told
	 * apart; clear_default_member_data reverses this.
	 */
	@Override
	protected void initialize_member_data(){
		if (this.id == null)     {this.id     = unset_long;}
		if (this.name == null)   {this.name   = unset_string;}
		if (this.domain == null) {this.domain = unset_string;}
		// The timestamp and Long placeholders are later recognised by reference (==), so only
		// these exact shared instances count as unset.
		if (this.reserved == null) {this.reserved = unset_tz_timestamp;}
		if (this.reserved_by == null) {this.reserved_by = unset_long;}
	}
	
	@Override
	protected void flag_field_as_defined(Field field) {
		// A placeholder still in the named field is turned back to null, while loaded values stay.
		if (field == Field.NAME) {if (NetDB.unset_string.equals(this.name)) {this.name = null;}}
		else if (field == Field.DOMAIN) {if (NetDB.unset_string.equals(this.domain)) {this.domain = null;}}
		else if (field == Field.RESERVED) {if (this.reserved == NetDB.unset_tz_timestamp) {this.reserved = null;}}
		else if (field == Field.RESERVED_BY) {if (this.reserved_by == NetDB.unset_long) {this.reserved_by = null;}}
	}
	
	/**
	 * Any field still holding a placeholder goes back to null, so callers never see placeholder
	 * values.
	 */
	@Override
	protected void clear_default_member_data(){
		if (this.id == unset_long)     {this.id     = null;}
		if (unset_string.equals(this.name))   {this.name   = null;}
		if (unset_string.equals(this.domain)) {this.domain = null;}
		if (this.reserved == NetDB.unset_tz_timestamp) {this.reserved = null;}
		if (this.reserved_by == unset_long) {this.reserved_by = null;}
	}
	
	/**
	 * Generate a fully qualified domain name.
	 * @param host The host name as a String.
	 * @param domain The domain name as a String.
	 * @return A fully qualified domain name.
	 */
	public static String generate_full_name(String host, String domain) {
		if (host == null && domain == null) {return "";}
		String trimmed_host   = "";
		String trimmed_domain = "";
		if (host != null) {trimmed_host = host.trim();}
		if (domain != null) {trimmed_domain = domain.trim();}

		// The placeholder check uses the untrimmed domain and turns it into ".", which the
		// trailing-dot strip below removes, so ("www", placeholder) gives "www".
		if (unset_string.equals(domain)) {
			trimmed_domain = ".";
		}
		
		if (trimmed_host.equals("") && trimmed_domain.equals("")) {return "";}

		// All trailing dots are removed; if nothing is left, as with ("", "."), the root "." is
		// returned instead of an empty string.
		String full_name = (trimmed_host + "." + trimmed_domain).replaceAll("\\.+$", "");
		if (full_name.equals("")) {full_name = ".";}
		return full_name;
	}
	
	/**
	 * Get the host name from a fully qualified host name.
	 * @param full A fully qualified host name without a trailing dot.
	 * @return The host name from a fully qualified host name.
	 */
	public static String get_host(String full) {
		// No dot (-1) or a leading dot (0) returns the input unchanged, so ".example.org" is its
		// own host; full must not be null.
		int name_end_index = full.indexOf(".");
		if (name_end_index <= 0) {return full;}
		else {return full.substring(0, name_end_index);}
	}

	/**
	 * Get the domain name from a fully qualified domain name.
	 * @param full A fully qualified domain name.
	 * @return The domain portion of a fully qualified domain name.
	 */
	public static String get_domain(String full) {
		int name_end_index = full.indexOf(".");
		if (name_end_index <= 0) {return null;}
		else {return full.substring(name_end_index+1);}
	}
	
	/**
	 * Get the string representation of the DNS record.
	 * @param format The format of the resulting string.
	 * @param include_removed A True value causes records that have been removed from the database to be included.
	 * @return A textual representation of these DNS records using the specified format.
	 */
	@Override
	public String toString(FORMAT format, Boolean include_removed) throws Exception {return NetDB.toString(format, template_name, PICKER_NAME, this, include_removed);}
	
	/**
	 * A "name" key replaces the whole picker with its name and domain split, and a separate
	 * "domain" key is applied on top of it. Consumed keys are removed from the map so
	 * unhandled_keys reports only the rest.
	 */
	@SuppressWarnings("rawtypes")
	protected static Hashtable json_to_picker(Map map) throws Exception {
		Hashtable picker = new Hashtable();
		String path = "name.name";
		if (map.containsKey(JSON_NAME)) {picker = name_to_picker((String) map.get(JSON_NAME)); map.remove(JSON_NAME);}
		single_value_json_picker("name.", JSON_DOMAIN, PICKER_DOMAIN, map, picker);
		unhandled_keys(map, "Name.json_to_picker");
		return picker;
	}

	@SuppressWarnings("rawtypes")
	protected static Hashtable name_to_picker (String full) throws Exception {
		Hashtable picker = new Hashtable();
		if (full.contains(".")) {
			picker.put(PICKER_NAME, get_host(full));
			picker.put(PICKER_DOMAIN, get_domain(full));
		} else {
			picker.put(PICKER_NAME, full);
		}
		return picker;
	}
	
	/**
	 * Replace this object's fields with any values found in the Hashtable.
	 * @param picker The table of values to be used to initialize this object..
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected T extract(Hashtable picker) {
		// A missing key reads as null and clears the field, which can unbind this object; keys are
		// removed as they are used so unhandled_keys sees only unknown ones.
		if (picker == null) {return (T) this;}
		this.name((String) picker.get(PICKER_NAME));
		picker.remove(PICKER_NAME);
		this.domain((String) picker.get(PICKER_DOMAIN));
		picker.remove(PICKER_DOMAIN);
		unhandled_keys(picker, "Name.extract");
		return (T) this;
	}
	
	/**
	 * The id found for the handle is stored on this object; the other overloads only return it.
	 */
	protected void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
		this.id = this.verify_or_die(this.handle());
	}
	protected Long verify_or_die(String name) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return this.verify_or_die(name, this.dns_type());
	}
	/**
	 * Over RMI the remote connection is closed whether or not the call succeeds, and the remote
	 * error is rewrapped with a cleaned message that keeps the original as its cause.
	 */
	protected Long verify_or_die(String name, String dns_type) throws Exception, No_Datastore_Defined, Insufficient_Information {
		if (this.datastore == null) {
			this.datastore = this.get_datastore();
		}
		NetDB_Datastore.defined_or_die(this.datastore);
		Long id = null;
		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				id = this.datastore.remote_name().verify_or_die(name, dns_type);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, this.datastore.logger(), "database"), e);
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			// The empty transaction makes _verify_or_die open its own transaction and roll it
			// back.
			id = _verify_or_die("", this.datastore, name, dns_type);
		}
		return id;
	}
	
	public Long _verify_or_die (String transaction, NetDB_Datastore ds) throws Exception {
		this.id = _verify_or_die(transaction, ds, this.handle(), this.dns_type());
		return this.id;
	}
	
	/**
	 * A transaction passed in by the caller is used as is and left open; only a transaction
	 * started here is rolled back.
	 */
	public static Long _verify_or_die(String transaction, NetDB_Datastore ds, String name, String dns_type) throws Exception {
		NetDB.rmi_exception(ds);
		String t = null;
		try {
			if (transaction == null || transaction.equals("")) {
				transaction = ds.start_transaction(NetDB.current_method_name());
				t = transaction;
			}
			return ds.name().verify_or_die(transaction, name, dns_type, true);
		} finally {
			// a transaction opened here is only used for the lookup and is always rolled back
			if (t != null) {ds.rollback_transaction(t);}
		}
	}

	//  Used to complete the object with the correct data type
	@SuppressWarnings("hiding")
	@Override
	protected T complete_object() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return (T) this;
	}
	
	/**
	 * Marks the name as reserved by the user in the database with the default datastore. 
	 * @return A Name object that reflects the reservation.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Not enough data was defined by the current instance to accomplish the reservation.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	@SuppressWarnings("hiding")
	public T reserve() throws Exception, No_Datastore_Defined, Insufficient_Information {
		return reserve(this.get_datastore());
	}
	public abstract T reserve(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information;
	//convenience method for child classes
	@SuppressWarnings("hiding")
	protected T reserve(String transaction, NetDB_Datastore ds, String dns_type) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// Binding comes first, so the datastore is attached even when the checks below throw.
		this.bind(ds);
		if (this.name == null) {throw Insufficient_Information.missing_information("name");}
		if (this.domain == null) {throw Insufficient_Information.missing_information("domain");}
		Hashtable reservation = null;
		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				reservation = ds.remote_name().reserve(this.name, this.domain, dns_type);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, this.logger(), "database"), e);
			} finally {
				ds.close_remote_connection();
			}
		} else {
			reservation = _reserve(transaction, ds, this.name, this.domain, dns_type);
		}
		// The back-end returns the id as a String; when it is absent the current id is kept.
		String _id = (String) reservation.get("id");
		if (_id != null) {this.id(Long.parseLong(_id));}
		Timestamp ts = (Timestamp) reservation.get("reserved");
		if (ts != null) {this.reserved = new TZ_Timestamp(ts);}
		else {this.reserved = null;}
		// The reserving user is always the datastore's operating user, whatever the back-end
		// returned.
		this.reserved_by = ds.operating_user().id();
		return (T) this;
	}
	
	/**
	 * succeeded stays null if starting the transaction throws, so nothing is rolled back. false
	 * means the reserve call failed and the transaction is rolled back, even one supplied by the
	 * caller. Only a transaction started here is ever ended.
	 */
	public static Hashtable _reserve(String transaction, NetDB_Datastore ds, String name, String domain, String dns_type) throws Exception {
		NetDB.rmi_exception(ds);
		Hashtable reservation = null;
		Boolean succeeded = null;
		String t = null;
		try {
			if (transaction == null || transaction.equals("")) {
				transaction = ds.start_transaction(NetDB.current_method_name());
				t = transaction;
			}
			succeeded = false;
			reservation = ds.name().reserve(transaction, name, domain, dns_type);
			succeeded = true;
		} finally {
			if (succeeded != null) {
				if (! succeeded) {ds.rollback_transaction(transaction);}
				else {if (t != null) {ds.end_transaction(t);}}
			}
		}
		return reservation;
	}

	public static List reserve(List<Name> names) throws Exception, No_Datastore_Defined {
		return reserve(default_datastore(), names);
	}
	public static List reserve(NetDB_Datastore ds, List<Name> names) throws Exception, No_Datastore_Defined {
		// The dns_type of the first non-null entry is used for the whole list; with no non-null
		// entries it stays null.
		String dns_type = null;
		for (Name name : names) {
			if (name != null) {
				dns_type = name.dns_type();
				break;
			}
		}
		return reserve("", ds, names, dns_type);
	}
	protected static List reserve(String transaction, NetDB_Datastore ds, List<Name> names, String dns_type) throws Exception, No_Datastore_Defined {
		List<String> desired = null;
		Hashtable reservation = null;
		desired = new ArrayList<String>();
		// Null entries are skipped here and when reading results, so they stay in the returned
		// list untouched.
		for (Name name : names) {
			if (name == null) {continue;}
			desired.add(name.full_name());
		}

		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				reservation = ds.remote_name().reserve(desired, dns_type);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, NetDB_Logger.default_logger(), "database"), e);
			} finally {
				ds.close_remote_connection();
			}
		} else {
			reservation = _reserve(transaction, ds, desired, dns_type);
		}
	
		for (Name name : names) {
			if (name == null) {continue;}
			// Results are keyed by full name, so the back-end must return an entry for every
			// requested name. Unlike the single-name reserve, a missing id clears the stored one.
			Hashtable h = (Hashtable) reservation.get(name.full_name());
			String _id = (String) h.get("id");
			if (_id != null) {name.id = Long.parseLong(_id);}
			else {name.id = null;}
			Timestamp ts = (Timestamp) h.get("reserved");
			if (ts != null) {name.reserved = new TZ_Timestamp(ts);}
			else {name.reserved = null;}
			name.reserved_by = ds.operating_user().id();
		}
		return names;
	}
	
	/**
	 * Same transaction rules as the single-name _reserve: roll back on failure, and end only a
	 * transaction opened here.
	 */
	public static Hashtable _reserve(String transaction, NetDB_Datastore ds, List<String> names, String dns_type) throws Exception {
		NetDB.rmi_exception(ds);
		Hashtable reservation = null;
		Boolean succeeded = null;
		String t = null;
		try {
			if (transaction == null || transaction.equals("")) {
				transaction = ds.start_transaction(NetDB.current_method_name());
				t = transaction;
			}

			succeeded = false;
			reservation = ds.name().reserve(transaction, names, dns_type);
			succeeded = true;
		} finally {
			if (succeeded != null) {
				if (! succeeded) {ds.rollback_transaction(transaction);}
				else {if (t != null) {ds.end_transaction(t);}}
			}
		}
		return reservation;
	}
	
	/**
	 * Cancels the reservation of this name with the default database connection.
	 * @return A Name object. This object can be used to generate a new reservation or to generate new records.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Not enough data was defined by the current instance to accomplish the reservation.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	@SuppressWarnings("hiding")
	public T unreserve() throws Exception, No_Datastore_Defined, Insufficient_Information {return unreserve(this.get_datastore());}
	/**
	 * Cancels the reservation of this name with the specified database connection.
	 * @param ds The datastore connection to use while accomplishing this administrative task.
	 * @return A Name object. This object can be used to generate a new reservation or to generate new records.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Not enough data was defined by the current instance to accomplish the reservation.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	public abstract T unreserve(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information;
	@SuppressWarnings("hiding")
	protected T unreserve(NetDB_Datastore ds, String dns_type) throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore.defined_or_die(ds);
		if (ds.connection_type() == Datastore.TYPE.RMI) {
			try {
				ds.remote_name().cancel(this.id, this.name, this.domain, dns_type);
			} catch (Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
			} finally {
				ds.close_remote_connection();
			}
		} else {
			_unreserve(ds, this.id, this.name, this.domain, dns_type);
		}
		// The local reservation is cleared only after the back-end call returns; any error leaves
		// it unchanged.
		this.reserved = null;
		this.reserved_by = null;
		return (T) this;
	}
	
	/**
	 * Always runs in its own transaction. The id is preferred when it is set and is not the
	 * placeholder; otherwise name and domain are joined into a full name.
	 */
	public static void _unreserve(NetDB_Datastore ds, Long id, String name, String domain, String dns_type) throws Exception {
		NetDB.rmi_exception(ds);
		String t = "";
		Boolean succeeded = null;
		try {
			t = ds.start_transaction(NetDB.current_method_name());
			succeeded = false;
			if (id != null && id != NetDB.unset_long) {
				ds.name().cancel(t, id, dns_type);
			} else if (name != null && domain != null) {
				ds.name().cancel(t, Name.generate_full_name(name, domain), dns_type);
			} else {
				// This is thrown after succeeded becomes false, so the new transaction is rolled
				// back.
				throw new Insufficient_Information("There isn't any data in the Name.");
			}
			succeeded = true;
		} finally {
			if (succeeded != null) {
				if (! succeeded) {ds.rollback_transaction(t);}
				else {ds.end_transaction(t);}
			}
		}
	}
	
	/**
	 * Finalize the definition of this object and place it in the back-end. All necessary validation is accomplished on the server-side.
	 * @param t The transaction to use.
	 * @param ds The datastore to use for this administrative task.
	 * @param dns_type The type of DNS record that will be placed in this name.
	 * @param id The id of the record that owns this name.
	 * @param ts The time at which this name should take affect.
	 * @return This object.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Not enough data was defined by the current instance to accomplish the reservation.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	protected T accept(String t, NetDB_Datastore ds, Record_Type dns_type, Long id, Timestamp ts) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return accept(t, ds, dns_type, id, null, ts);
	}
	protected T accept(String t, NetDB_Datastore ds, Record_Type dns_type, String name, Timestamp ts) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return accept(t, ds, dns_type, null, name, ts);
	}
	private T accept(String t, NetDB_Datastore ds, Record_Type dns_type, Long id, String name, Timestamp ts) throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB.rmi_exception(ds);
		this.bind(ds);
		// The owner is passed either as an id or as a name, and each of the two overloads above
		// supplies exactly one of them.
		if (id != null) {
			ds.name().accept(t, this.full_name(), dns_type.toString(), id, ts);
		} else {
			ds.name().accept(t, this.full_name(), dns_type.toString(), name, ts);
		}
		// The id is read back inside transaction t, the same transaction the accept was written
		// in.
		this.id = _verify_or_die(t, ds, this.full_name(), this.dns_type());
		return (T) this;
	}
	
	/**
	 * Marks the name to be deleted within the given transaction. 
	 * @param transaction The transaction within which to manage this back-end operation.
	 * @param when This is the timestamp identifying when this object should be removed from the database.
 	 * @return This object.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Not enough data was defined by the current instance to accomplish the deletion.
	 * @throws Action_Not_Permitted This object is an MX.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	protected T delete(String transaction, Timestamp when) throws Exception, No_Datastore_Defined, Insufficient_Information, Action_Not_Permitted {
		NetDB_Datastore ds = get_datastore();
		NetDB_Datastore.defined_or_die(ds);
		// An MX has to be deleted through MX.delete.
		if (this instanceof MX) {throw new Action_Not_Permitted("Name.delete (...) is unable to delete an MX.  Call MX.delete (...) instead.");}
		// Names flagged as user created are not sent to the back-end. After a delete the object
		// carries that flag, so a second call does nothing.
		if (! this.created_by_user()) {
			ds.name().delete(transaction, when, this.full_name(), this.dns_type());
			this.flag_as_modified().flag_as_user_created();
		}
		return (T) this;
	}

	/**
	 * Commit this record to the database. 
	 * @param transaction The transaction within which to execute this operation.
	 * @param ds The datastore to use.
	 * @param original The object associated with the old state.
	 * @param owner_id The id of the record that owns this name.
	 * @param when This is the timestamp identifying when this change should take effect.
	 * @param dns_type The type of DNS record.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Too little information was included in this object's definition.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	@SuppressWarnings({ "hiding", "unchecked" })
	protected void commit(String transaction, NetDB_Datastore ds, T original, Long owner_id, Timestamp when, Record_Type dns_type) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// A user-created name, or an original that is the A_Name.EMPTY sentinel (compared by
		// reference), is accepted first. Its name and domain are then refreshed from the stored
		// full name by id.
		if (this.created_by_user() || original == A_Name.EMPTY) {
			this.accept(transaction, ds, dns_type, owner_id, when);
			this.full_name(ds.name().fullname(transaction, this.id));
		}
		// Type-specific work then runs through the MX or Domain_Name overload.
		if (this instanceof MX) {
			((MX) this).commit(transaction, ds, (MX) original, owner_id, when, dns_type);
		} else if (this instanceof Domain_Name) {
			((Domain_Name) this).commit(transaction, ds, (Domain_Name) original, owner_id, when, dns_type);
		}
	}
	
	/**
	 * Commit this record to the database. 
	 * @param transaction The transaction within which to execute this operation.
	 * @param ds The datastore to use.
	 * @param original The object associated with the old state.
	 * @param owner The name of the record that owns this name.
	 * @param when This is the timestamp identifying when this change should take effect.
	 * @param dns_type The type of DNS record.
	 * @throws No_Datastore_Defined A datastore connection wasn't found.
	 * @throws Insufficient_Information Too little information was included in this object's definition.
	 * @throws Exception An error occurred while communicating with the back-end.
	 */
	@SuppressWarnings({ "hiding", "unchecked" })
	protected void commit(String transaction, NetDB_Datastore ds, T original, String owner, Timestamp when, Record_Type dns_type) throws Exception, No_Datastore_Defined, Insufficient_Information {
		if (this.created_by_user() || original == A_Name.EMPTY) {
			this.accept(transaction, ds, dns_type, owner, when);
			this.full_name(ds.name().fullname(transaction, this.id));
		}
		if (this instanceof MX) {
			((MX) this).commit(transaction, ds, (MX) original, owner, when, dns_type);
		} else if (this instanceof Domain_Name) {
			((Domain_Name) this).commit(transaction, ds, (Domain_Name) original, owner, when, dns_type);
		}
	}
}
