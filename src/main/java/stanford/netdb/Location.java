/*
 * Models a location record with a name, site and code, stored through a NetDB datastore that is
 * reached either over RMI or by direct calls. Each database operation (name lookup, id
 * verification, load, list, delete, commit) has a public entry point that uses the datastore's
 * remote location object on an RMI connection and otherwise calls the matching underscore-prefixed
 * static method. Those static methods open their own transaction when given an empty or null one;
 * read paths roll that transaction back, and write paths end it only after the work succeeds.
 * Loaded rows arrive as a hashtable keyed by name, whose inner picker table is consumed by
 * extract. Unset fields swing between null and NetDB sentinel values through the member-data
 * hooks.
 */
package stanford.netdb;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

public class Location extends Record<Location> {
    /**
     * Template paths that toString and toJSON pass to the shared Record renderers.
     */
    public static String template_name = "templates/toString/location.tmpl";
	public static String json_template_name = "templates/JSON/location.tmpl";
	
	// Import and Export
    protected static final String PICKER_ID                     = "location_id";
    /**
     * The value under this key, not the one under PICKER_NAME, becomes the name; PICKER_NAME is
     * only a fallback in extract.
     */
    protected static final String PICKER_LOCATION               = "location";
    protected static final String PICKER_NAME                   = "name";
    protected static final String PICKER_SITE                   = "site";
    protected static final String PICKER_CODE                   = "code";
    
    /**
     * JSON keys reuse the picker key strings, so json_to_picker needs no renaming table.
     */
    public static final String JSON_NAME = PICKER_NAME;
    public static final String JSON_SITE = PICKER_SITE;
    public static final String JSON_CODE = PICKER_CODE;

    private static final long serialVersionUID = 1L;
	
    // *****************************************************
    // M E M B E R   V A R I A B L E S
    // *****************************************************
    private Long id = null;
    private String name = null;
    private String site = null;
    private String code = null;
    
    // *****************************************************
    // C O N S T R U C T O R S
    // *****************************************************
    public Location() {
	// Leaves all fields null, so nothing counts as set until a setter, extract or load fills it.
	init();
    }
    
    public Location(
	    String name,
	    String site,
	    String code
	    ) {
	init(
		name,
		site,
		code
		);
    }
    
    
    public Location(NetDB_Datastore datastore) {
	super(datastore);
	init();
    }
    
    public Location(NetDB_Datastore datastore, String name, String site, String code) {
	super(datastore);
	init(name, site, code);
    }
    
    private void init() {
	init(null, null, null);
    }
    
    private void init(String name, String site, String code) {
	// A null argument is skipped, so the field keeps whatever value it already holds.
	if(name != null) { name(name); }
	if(site != null) { site(site); }
	if(code != null) { code(code); }
    }    
    
    // *****************************************************
    // G E T T E R S
    // *****************************************************
    public Long id() throws 
    Exception, 
    No_Datastore_Defined, 
    Insufficient_Information {
	// When complete_required reports that the id is still missing (compared against
	// NetDB.unset_long), the id is first resolved from the current name and only then is
	// complete() called.
	if(complete_required(id, NetDB.unset_long, "Location.id")) {
	    verify_or_die();
	    
	    complete();
	}
	
	return id;
    }
    
    public String name() throws 
    	Exception, 
    	No_Datastore_Defined, 
    	Insufficient_Information {
        // Gives the base class a chance to fill the field, judged against the unset sentinel,
        // before the value is returned; the same pattern serves site and code.
        internal_complete(name, NetDB.unset_string, "Location.name");
	return name;
    }

    public String site() throws 
    	Exception, 
    	No_Datastore_Defined, 
    	Insufficient_Information {
        internal_complete(site, NetDB.unset_string, "Location.site");
	return site;
    }

    public String code() throws 
    	Exception, 
    	No_Datastore_Defined, 
    	Insufficient_Information {
        internal_complete(code, NetDB.unset_string, "Location.code");
	return code;
    }
    
    @Override
    public String handle() {
	// Returns the raw field without any completion step, so it can be null or the unset sentinel
	// on a record that was never loaded.
	return name;
    }
    
    // *****************************************************
    // S E T T E R S
    // *****************************************************
    @Override
    public Location new_instance() throws Exception {
	return new Location();
    }
    
    /**
     * Setters only assign and return this for chaining; they raise no modification flag
     * themselves.
     */
    public Location name(String name) {
	this.name = name;
	
	return this;
    }

    public Location site(String site) {
	this.site = site;
	
	return this;
    }

    public Location code(String code) {
	this.code = code;
	
	return this;
    }
    
    @Override 
    public Location unlink() { 
	// After the base class unlinks, the database id is dropped so the object no longer points at a
	// stored row by id.
	super.unlink();

	id = null; 

	return this; 
    }
    
    @Override
    protected void perform_deep_update(NetDB_Datastore datastore, NetDB db) 
    throws Exception {
	super.perform_deep_update(datastore, db);
	
	// The cast fails with ClassCastException if db is not a Location; all four fields, id
	// included, are then copied over.
	Location o = (Location)db;
	
	id = o.id;
	name = o.name;
	site = o.site;
	code = o.code;
    }

    @Override
    public String single_value_attributes() {
        // Joins the three values with single spaces, e.g. name "A", site "B", code "C" gives "A B
        // C"; a null field appears as "null".
        return name + " " + site + " " + code;
    }
    
    // *****************************************************
    // M E M B E R   D A T A   M E T H O D S
    // *****************************************************
    @Override
    protected void initialize_member_data() {
	super.initialize_member_data();
	
	// Replaces each null with its sentinel so later code can tell an unset value from a missing
	// one; clear_default_member_data reverses this.
	if(id == null) { id = NetDB.unset_long; }
	if(name == null) { name = NetDB.unset_string; }
	if(site == null) { site = NetDB.unset_string; }
	if(code == null) { code = NetDB.unset_string; }
    }

    @Override
    protected void flag_field_as_defined(Field field) {
	super.flag_field_as_defined(field);
	
	// Only the flagged field loses its sentinel; id and the other fields are left as they are.
	if (field == Field.NAME) {
	    if (NetDB.unset_string.equals(name)) { name = null; }
	} else if (field == Field.SITE) {
	    if (NetDB.unset_string.equals(site)) { site = null; }
	} else if (field == Field.CODE) {
	    if (NetDB.unset_string.equals(code)) { code = null; }
	}
    }
    
    @Override
    protected void clear_default_member_data() {
	super.clear_default_member_data();
	
	// Returns any field that still holds its sentinel to null, undoing initialize_member_data.
	if(id == NetDB.unset_long) { id = null; }
	if(NetDB.unset_string.equals(name)) { name = null; }
	if(NetDB.unset_string.equals(site)) { site = null; }
	if(NetDB.unset_string.equals(code)) { code = null; }
    }

    // *****************************************************
    // I / O
    // *****************************************************
    @Override
    public String toString(NetDB.FORMAT format, Boolean recurse) throws Exception {
		return(Record.toString(format, template_name, "location", this, recurse));
    }
    
    @Override
    public String toJSON(
		 Boolean recurse,
		 Boolean fragment
		 ) 
    throws Exception {
	return(Record.toJSON(
		json_template_name,
		"location",
		this,
		recurse,
		fragment
		)
	      );
    }
    
    /**
     * Helper method for converting JSON data into a picker hashtable.
     */
    protected static Hashtable json_to_picker(Map json) 
    throws Exception {
	// Each call hands the "location." prefix, the picker key and the JSON key to the shared
	// helper; any JSON key left afterwards is reported by NetDB.unhandled_keys.
	Hashtable picker              = new Hashtable();
	NetDB_Datastore datastore     = null;
		
	single_value_json_picker("location.", PICKER_NAME, JSON_NAME, json, picker);
	single_value_json_picker("location.", PICKER_SITE, JSON_SITE, json, picker);
	single_value_json_picker("location.", PICKER_CODE, JSON_CODE, json, picker);
	
	NetDB.unhandled_keys(json, "Location.json_to_picker");
	
	return picker;
    }
    
    protected static Location extract(NetDB_Datastore datastore, Hashtable picker) {
	// Rows built from datastore data are flagged as system-created before they are filled, so a
	// later commit on them takes the update path rather than the insert path.
	Location r = new Location(datastore);
	
	r.flag_as_system_created();
	r.extract(picker);
	
	return r;
    }
    
    @Override
    protected Location extract(Hashtable picker) {
    	// A null picker leaves the object unchanged and skips the unhandled-key check.
    	if(picker == null) {
    	    return this;
    	}
    	
    	if(picker.containsKey(PICKER_ID)) {
    		// The cast assumes the id is stored as a Long; any other type throws
    		// ClassCastException.
    		id = (Long)picker.get(PICKER_ID);
    		picker.remove(PICKER_ID);
    	}
    	
		if(picker.containsKey(PICKER_LOCATION)) {
		    name((String)picker.get(PICKER_LOCATION));
		    picker.remove(PICKER_LOCATION);
		}
		
		if(picker.containsKey(PICKER_SITE)) {
		    site((String)picker.get(PICKER_SITE));
		    picker.remove(PICKER_SITE);
		}
		
		if(picker.containsKey(PICKER_CODE)) {
		    code((String)picker.get(PICKER_CODE));
		    picker.remove(PICKER_CODE);
		}
		
		// The name key is used only when the location key gave no usable name. For example, with
		// {location: "X", name: "Y"} the name becomes "X", the name key stays in the picker, and
		// unhandled_keys reports it. When the fallback runs but no name key is present,
		// Hashtable.get returns null and the name becomes null.
		if(name == null || name.trim().equals("") || name.equals(NetDB.unset_string)) {
		    name((String)picker.get(PICKER_NAME));
		    picker.remove(PICKER_NAME);
		}
		
		NetDB.unhandled_keys(picker, "Location.extract");
		
		return this;
    }
    
    // *****************************************************
    // D B   M E T H O D S
    // *****************************************************
    protected String handle(Long id)
    throws Exception, No_Datastore_Defined
    {
		// Falls back to the default datastore when the record has none; defined_or_die then fails
		// if even that is undefined.
		if(datastore == null) {
		    datastore = NetDB.default_datastore();
		}
		
		NetDB_Datastore.defined_or_die(datastore);
		
		Object r = null;
		
		if(datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
			    r = datastore.remote_location().handle(id);
			} catch(Exception e) {
			    throw new Exception(
						Exception_Formatter.clean_remote_exception(e, logger(), "database"),
						e
						);
			} finally {
			    // The remote connection is closed on success and on failure alike.
			    datastore.close_remote_connection();
			}
		} else {
			// The empty transaction makes _handle open and roll back its own transaction; the name
			// it returns is also stored in the name field.
			r = Location._handle("", datastore, id);
		}
		
		name = (String)r;
		
		return name;
    }
    
    public static String _handle(String transaction, NetDB_Datastore datastore, Long id)
    throws Exception {
		NetDB.rmi_exception(datastore);
		
		Boolean started = false;
		
		try {
			// A transaction is started only when the caller supplies none, and started records
			// that this method owns it.
			if(transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				
				started = true;
			}
			
			return datastore.location().handle(transaction, id);
		} finally {
		    if(started) {
				// Only a transaction opened here is rolled back, so a lookup never ends a
				// transaction the caller passed in.
				datastore.rollback_transaction(transaction);
		    }
		}
	}
    
    private void verify_or_die()
    throws 
	Exception, 
	No_Datastore_Defined, 
	Insufficient_Information {
	// Resolves the id from the current name and stores it.
	id = verify_or_die(handle());
    }
    
    private Long verify_or_die(String name)
    throws 
	Exception, 
	No_Datastore_Defined, 
	Insufficient_Information {
	// Passes a null id, so the static version never takes its shortcut and always asks the
	// datastore.
	return verify_or_die(datastore, null, name);
    }
    
    private static Long verify_or_die(
    		NetDB_Datastore datastore, 
    		Long id, 
    		String name
    )throws Exception {
		if(datastore == null) {
		    datastore = NetDB.default_datastore();
		}
		
		NetDB_Datastore.defined_or_die(datastore);
		
		// A real id is returned at once without contacting the datastore; for example an id of 42
		// returns 42.
		if(id != null && id != NetDB.unset_long) { 
			return (Long)id;
		}
		
		Object r = null;
		
		if(datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				r = datastore.remote_location().verify_or_die(id, name);
			} catch(Exception e) {
			    throw new Exception(
						Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"),
						e
						);
			} finally {
			    datastore.close_remote_connection();
			}
		} else {
			// An empty transaction makes _verify_or_die open its own.
			r = Location._verify_or_die("", datastore, id, name);
		}
	
		return (Long)r;
    }
    
    public static Long _verify_or_die(
	    String transaction, 
	    NetDB_Datastore datastore, 
	    Long id, 
	    String name)
    throws Exception {        
		NetDB.rmi_exception(datastore);
	
		// Null means the caller owns the transaction; false means this method opened it. Nothing
		// here sets it to true, so a transaction opened here is always rolled back.
		Boolean committed = null;
		
		Object r = null;
		
		try {
			if(transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				
				committed = false;
			}
			
			// Chooses the lookup by what is known: a null id looks up by name; an id with a null
			// name verifies the id alone; an id with a name checks both.
			if(id == null) {
			    r = (Long)datastore.location().verify_or_die(transaction, name);
			} else {
				if(name == null) {
				    r = (Long)datastore.location().verify_or_die(transaction, id);
				} else {
				    r = (Long)datastore.location().verify_or_die(transaction, id, name);
				}
			}
		} finally {
		    if (committed != null) {
				if(!committed) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
		    }
		}
		
		return (Long)r;
	}
    
    public static Boolean has_access() 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	// Each has_access overload hands the LOCATION record type, plus any datastore or acting user
	// it was given, to Privilege.
	return Privilege.has_access(Record_Type.LOCATION);
    }
    
    public static Boolean has_access(User acting_user) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	return Privilege.has_access(acting_user, Record_Type.LOCATION);
    }
    
    public static Boolean has_access(NetDB_Datastore datastore) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	return Privilege.has_access(datastore, Record_Type.LOCATION);
    }
    
    public static Boolean has_access(NetDB_Datastore datastore, User acting_user) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	return Privilege.has_access(datastore, acting_user, Record_Type.LOCATION);
    }
    
    public static Location load(String name)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	return load(NetDB.default_datastore(), name);
    }
    
    public static Location load(Long id)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	return load(NetDB.default_datastore(), id);
    }
    
    public static Location load(NetDB_Datastore datastore, String name)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
	// The empty transaction makes the direct load path open a transaction of its own.
	return load("", datastore, name);
    }
    
    public static Location load(NetDB_Datastore datastore, Long id)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
    {
	return load("", datastore, id);
    }
    
    private static Location load(String transaction, NetDB_Datastore datastore, String name)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
    {
	// The record is bound to the given datastore first, so load_object uses that datastore rather
	// than the default.
	Location r = new Location(datastore);
	
	r.load_object(transaction, name);
	
	return r;
    }
    
    private static Location load(String transaction, NetDB_Datastore datastore, Long id)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
    {
	Location r = new Location(datastore);
	
	r.load_object(transaction, id);
	
	return r;
    }
    
    @Override protected void load_object(String transaction, String name)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
    {
    	// The casts pick the three-argument overload rather than calling this method again.
    	load_object(transaction, (Long)null, name);
    }
    
    
    @Override protected void load_object(String transaction, Long id) 
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
    {
	load_object(transaction, id, (String)null);
    }
    
    protected void load_object(String transaction, Long id, String name) 
    throws
	Exception, 
	No_Datastore_Defined, 
	Insufficient_Information,
	Record_Not_Found
    {
		if(datastore == null) {
		    datastore = NetDB.default_datastore();
		}
		
		NetDB_Datastore.defined_or_die(datastore);
		
		//    Verify an identifier was given
		if(
		   (
		    name == null 
		    || NetDB.unset_string.equals(name)
		    ) 
		   && (
		       id == null 
		       || NetDB.unset_long == id
		       )
		    ) { 
		    // Thrown before any datastore call when neither a real name nor a real id was given.
		    throw Insufficient_Information.missing_identifier(); 
		}
		
		Hashtable hr = null;
	
		if(datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
			    hr = datastore.remote_location().info(id, name);
			} catch(Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(
						e,
						logger(),
						"database"
						);
				
				// A remote error whose cleaned message contains "does not exist" becomes
				// Record_Not_Found; any other error becomes a plain Exception.
				if(msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
			    datastore.close_remote_connection();
			}
		} else {
			hr = Location._load_object(transaction, datastore, id, name);
		}
		
		Set hs = hr.keySet();
		
		// More than one row is rejected; an empty result passes through and is extracted as an
		// empty picker.
		if(hs.size() > 1) {
			throw new Exception("Expected one result, '" + hs.size() +"' found.");
		}
		
		Iterator i = hs.iterator();
		
		while(i.hasNext()) {
			String k = (String)i.next();
			
			Hashtable vhash = (Hashtable)hr.get(k);
			
			// Picks the inner table whose key matches the name ignoring case, or whose stored id
			// equals the given one; e.g. name "Lab" against key "lab" matches, and hr becomes that
			// inner table.
			if(k.equalsIgnoreCase(name) || vhash.get(PICKER_ID).equals(id)) {
			    hr = vhash;
			}
		}
		
		extract(hr);
	
		// Flags the record as system-created and loaded only after extract succeeds.
		flag_as_system_created().flag_as_loaded();
    }
    
    public static Hashtable _load_object(
    	String transaction, 
    	NetDB_Datastore datastore, 
    	String name
    )throws Exception {
    	// The cast selects the id-and-name overload with no id.
    	return Location._load_object(transaction, datastore, (Long)null, name);
    }
    
    public static Hashtable _load_object(
    	String transaction, 
    	NetDB_Datastore datastore, 
    	Long id, String 
    	name
    )throws Exception {
		// Repeats the identifier check so direct callers are held to the same rule as load_object.
		NetDB.rmi_exception(datastore);
	
		if(
		    (
		     name == null 
		     || NetDB.unset_string.equals(name)
		     ) 
		    && (
		    	id == null 
		    	|| NetDB.unset_long == id)
		    ) { 
		    throw Insufficient_Information.missing_identifier(); 
		}
		
		Hashtable r = null;
		Boolean committed = null;
		
		try {
			if(transaction == null || transaction.equals("")) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				
				committed = false;
			}
			
			//  Get id if necessary   
			if(id == null || id == NetDB.unset_long) {
			    // With no real id, the id is resolved from the name; with an id but a blank or
			    // null name, the name is looked up from the id. Both calls share this transaction.
			    id = (Long)Location._verify_or_die(transaction, datastore, null, name);
			} else {
			    if(name == null || name.equals("")) { 
					name = Location._handle(transaction, datastore, id); 
				}
			}
						
			// The listing is keyed by name, so the resolved id is then written into that name's
			// inner table under PICKER_ID, where extract picks it up.
			r = datastore.location().list(transaction, name);
			
			//    Add the id into the information    
			((Hashtable)r.get(name)).put(PICKER_ID, id);
		} finally {
		    if (committed != null) {
				// Only a rollback is ever issued here, since committed is never set to true; a
				// caller's transaction is left open.
				if(!committed) {
					datastore.rollback_transaction(transaction);
				}
		    }
		}
		
		return r;
	}
    
    public static Collection<Location> list()
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	// The list overloads fill in the default datastore or a null pattern; a null pattern lists
	// every location.
	return list(NetDB.default_datastore());
    }
    
    public static Collection<Location> list(String like)
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	return list(NetDB.default_datastore(), like);
    }
    
    public static Collection<Location> list(NetDB_Datastore datastore)
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	return list(datastore, null);
    }
    
    protected static Collection<Location> list(NetDB_Datastore datastore, String like)
    throws Exception, No_Datastore_Defined {
		if(datastore == null) {
		    datastore = NetDB.default_datastore();
		}
		
		NetDB_Datastore.defined_or_die(datastore);
	
		Object r = null;
		
		if(datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
			    r = datastore.remote_location().list(like);
			} catch(Exception e) {
			    throw new Exception(
						Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"),
						e
						);
			} finally {
			    datastore.close_remote_connection();
			}
		} else {
			r = Location._list(datastore, like);
		}
		
		// Each inner table becomes its own system-created Location through the static extract; a
		// null result yields an empty collection.
		Vector object_collection = new Vector();
		
		if(r != null) {
			Enumeration e = ((Hashtable)r).keys();
			
			while(e.hasMoreElements()) {
				String k = (String)e.nextElement();
				
				Hashtable vhash = (Hashtable)((Hashtable)r).get(k);
				
				object_collection.add(Location.extract(datastore, vhash));
			}
		}
		
		// Sorting fixes the order, which otherwise would follow hashtable key order.
		Collections.sort(object_collection);
				
		return object_collection;
	}
    
    public static Hashtable _list(NetDB_Datastore datastore, String like)
    throws Exception {
		Object r = null;
		
		String transaction = "";
		
		try {
			// Always opens its own transaction and always rolls it back, even after a successful
			// read.
			transaction = datastore.start_transaction(NetDB.current_method_name());
		
			if(like != null) {
			    r = datastore.location().list(transaction, like);
			} else {
			    r = datastore.location().list(transaction);
			}
		} finally {
		    datastore.rollback_transaction(transaction);
		}
		
		return (Hashtable)r;
	}
    
    @Override
    public void delete(NetDB_Datastore datastore) 
    throws Exception, No_Datastore_Defined, Insufficient_Information,
    Record_Not_Found
    {
    	NetDB_Datastore.defined_or_die(datastore);
    	
    	// Deletes by the current name, not by the id field.
    	Location.delete(datastore, handle());
    	
    	id = null;
    	
    	// With the id cleared and the record marked user-created and modified, a later commit
    	// inserts it again as a new row.
    	flag_as_modified().flag_as_user_created();
    }
    
    public static void delete(String name)
    throws Exception, No_Datastore_Defined, Insufficient_Information {
	delete(NetDB.default_datastore(), name);
    }
    
    public static void delete(NetDB_Datastore datastore, String name)
    throws Exception, No_Datastore_Defined, Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);
		
		// Stays false on the RMI path; only the direct path assigns it, from _delete.
		Boolean structural_change = false;
		
		if(datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
			    datastore.remote_location().delete(name);
			} catch(Exception e) {
			    throw new Exception(
						Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"),
						e
						);
			} finally {
			    datastore.close_remote_connection();
			}
		} else {
			structural_change = Location._delete(datastore, name);
		}
		
    }
    
    public static Boolean _delete(NetDB_Datastore datastore, String name)
    throws Exception
    {
		NetDB.rmi_exception(datastore);
		
		Boolean committed = null;
		
		String transaction = "";
		
		try {
			// committed turns false only once the transaction exists, so a failed start skips the
			// cleanup in finally.
			transaction = datastore.start_transaction(NetDB.current_method_name());
			
			committed = false;
		
			// The id is resolved by name inside the same transaction, so a missing name aborts
			// before any delete is issued.
			Long id = Location._verify_or_die(transaction, datastore, null, name);
			
			datastore.location().delete(transaction, id);
		
			// Reached only when the delete returns normally; the finally block then ends the
			// transaction, and any exception leads to a rollback instead.
			committed = true;
		} finally {
		    if (committed != null) {
	            if(!committed) {
				datastore.rollback_transaction(transaction);
			    } else {
				datastore.end_transaction(transaction);
		    	}
		    }
		}
	
		// Returns true whenever this method returns normally, since failures leave by exception.
		return committed;
	}
    
    @Override
    public Location commit(NetDB_Datastore datastore)
    throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
    {
    	NetDB_Datastore.defined_or_die(datastore);
    	
    	// All three fields must be defined before any datastore contact.
    	NetDB.defined_or_die(PICKER_NAME, name);
        NetDB.defined_or_die(PICKER_SITE, site);
        NetDB.defined_or_die(PICKER_CODE, code);
        
		Object r = null;
		
		if(datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
			    // The remote side receives this object and returns the stored version.
			    r = datastore.remote_location().commit(this);
			} catch(Exception e) {
				String msg = Exception_Formatter.clean_remote_exception(
						e,
						logger(),
						"database"
						);
				
				if(msg.contains("does not exist")) {
					throw new Record_Not_Found(msg, e);
				} else {
					throw new Exception(msg, e);
				}
			} finally {
			    datastore.close_remote_connection();
			}
		} else {
			r = _commit(datastore);
		}
		
		if(r != null) {
		    // The returned record's fields, id included, are copied back into this object. On the
		    // direct path the result is this object itself.
		    deep_update(datastore, (Location)r);
		}
		
		return this;
    }
    
    public Location _commit(NetDB_Datastore datastore) throws Exception {
		NetDB.rmi_exception(datastore);
	
		Boolean committed = null;
		
		String transaction = "";
		
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());
			
			committed = false;
			
			// A user-created record is inserted. Any other record is compared with the stored
			// copy, loaded by the name found for its id, and the update runs only when the
			// single-value attributes differ, so an unchanged record causes no write.
			if(created_by_user()) {
				Location r = new Location();
				
				Hashtable hr = datastore.location().insert(transaction,
						     name, 
						     site, 
						     code
						     );
				
				// The insert reports the new id as a string; a non-numeric value throws
				// NumberFormatException and the transaction is rolled back.
				id = Long.valueOf((String)hr.get("id"));
				
			} else {
				//    Check compare    
				if(compare(
					   Location.load(transaction, datastore, datastore.location().handle(transaction, id)),
					   Attribute.COMPARISON_TYPE.SINGLE_VALUES
					   ) != 0) {
					//    Perform update
					datastore.location().update(transaction, 
						    id,
						    name, 
						    site, 
						    code 
						    );
				}
			}
			
			// After an insert or update the record counts as system-created and loaded, so the
			// next commit takes the compare-and-update path.
			flag_as_system_created().flag_as_loaded();
			
			committed = true;
		} finally {
		    if (committed != null) {
				if(!committed) {
					datastore.rollback_transaction(transaction);
				} else {
					datastore.end_transaction(transaction);
				}
		    }
		}
	
		return this;
    }
}
