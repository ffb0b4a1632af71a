/*
 * Models a DHCP service record with an id, name, comment and modification details, where each
 * field is null until known, holds a NetDB unset sentinel while pending, or holds a real value.
 * The initialize_member_data, flag_field_as_defined and clear_default_member_data methods move
 * fields between null and those sentinels. Public getters pass each field through
 * internal_complete before returning it. Records come from picker Hashtables via extract, and
 * list() fetches a whole table of them either over a remote RMI connection or through a local
 * transaction that is always rolled back; verify_or_die resolves an id along the same two paths.
 * Loading, deleting and committing always throw Not_Implemented, so this class reads and verifies
 * records but never stores them.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.middleware.Datastore;

/** The DHCP_Service class represents a DHCP service on the network.</p>
  */
public final class DHCP_Service extends Record<DHCP_Service> {

    /**
     * These paths are handed to Record.toString and Record.toJSON below; they are static and not
     * final, so reassigning one changes the output of every instance.
     */
    public static String template_name      = "templates/toString/dhcp_service.tmpl";
    public static String json_template_name = "templates/JSON/dhcp_service.tmpl";

    /**
     * Keys that extract(Hashtable) reads from a picker; each is removed once consumed, so
     * NetDB.unhandled_keys afterwards sees only keys this class does not understand.
     */
    protected static final String PICKER_ID             = "id";
    protected static final String PICKER_NAME           = "name";
    protected static final String PICKER_COMMENT        = "comment";

    public  static final String    JSON_NAME            = "name";
    public  static final String    JSON_COMMENT         = "comment";

    private static final long serialVersionUID = 1l;

    // member data
    private Long      id             = null;
    /**
     * Null means not yet known; initialize_member_data swaps null for the matching NetDB unset
     * sentinel and clear_default_member_data swaps the sentinel back to null.
     */
    private String    name           = null;
    private String    comment        = null;
    /**
     * The modification fields have only private getters and setters, so outside code cannot set
     * them; perform_deep_update copies them in from another record.
     */
    private Person    modified_by    = null;
    private Timestamp modified_at    = null;

    /** Creates a DHCP_Service object.  By default, this connection does</p>
      * not know about a NetDB_Datastore.  To use it to reference objects</p>
      * in a datastore, you must set that datastore before performing </p>
      * certain operations on the DHCP_Service</p>
      */
    public DHCP_Service() {
        super();
        init();
    }

    /** Creates a DHCP_Service object.  By default, this connection does</p>
      * not know about a NetDB_Datastore.  To use it to reference objects</p>
      * in a datastore, you must set that datastore before performing </p>
      * certain operations on the DHCP_Service</p>
      *
      * @param   the name of the DHCP_Service
      */
    public DHCP_Service(String name) {
        super();
        init(name);
    }

    /** Creates a DHCP_Service object.  By default, this connection does</p>
      * not know about a NetDB_Datastore.  To use it to reference objects</p>
      * in a datastore, you must set that datastore before performing </p>
      * certain operations on the DHCP_Service</p>
      *
      * @param      the name of the DHCP_Service
      * @param      a comment about the DHCP_Service
      */
    public DHCP_Service(String name,String comment) {
        super();
        init(name,comment);
    }
 
    /** Creates a DHCP_Service object bound to the given NetDB_Datastore.</p>
      *
      * @param   a NetDB database datastore
      */
    public DHCP_Service(NetDB_Datastore datastore) {
        // verify_or_die uses the datastore bound here and falls back to NetDB.default_datastore()
        // only when none was bound.
        super(datastore);
        init();
    }

    /** Creates a DHCP_Service object bound to the given NetDB_Datastore.</p>
      *
      * @param   a NetDB database datastore
      * @param   the name of the DHCP_Service
      */
    public DHCP_Service(NetDB_Datastore datastore, String name) {
        super(datastore);
        init(name);
    }

    /** Creates a DHCP_Service object bound to the given NetDB_Datastore.</p>
      *
      * @param   a NetDB database datastore
      * @param   the name of the DHCP_Service
      * @param   a comment about the DHCP_Service
      */
    public DHCP_Service(NetDB_Datastore datastore,String name, String comment) {
        super(datastore);
        init(name,comment);
    }
 
    //------------------------------------------------------------------------------
    // initialization
    //------------------------------------------------------------------------------

    // default initialization used by all constructors
    private void init() {
        // Null arguments are skipped in the four-argument init, so a field whose argument is null
        // keeps its initial null and its setter is never called.
        init(null,null,null,null);
    }

    private void init(String name) {
        init(name,null,null,null);
    }

    private void init(String name, String comment) {
        init(name,comment,null,null);
    }

    private void init(String name, String comment, Person modified_by, Timestamp modified_at) {
        if (name != null)        { name(name); }
        if (comment != null)     { comment(comment); }
        if (modified_by != null) { modified_by(modified_by); }
        if (modified_at != null) { modified_at(modified_at); }
    }

    //------------------------------------------------------------------------------
    // simple accessors
    //------------------------------------------------------------------------------

    public Long id() throws Exception,No_Datastore_Defined,Insufficient_Information { 
        // Each getter hands the field, its unset sentinel and a label to internal_complete, then
        // returns whatever the field holds after that call; any datastore or missing-information
        // failure from that call reaches the caller.
        this.internal_complete(id, NetDB.unset_long, "DHCP_Service.id");
        return this.id; 
    }

    public String name() throws Exception,No_Datastore_Defined,Insufficient_Information { 
        this.internal_complete(name, NetDB.unset_string, "DHCP_Service.name");
        return this.name; 
    }

    public String comment() throws Exception,No_Datastore_Defined,Insufficient_Information { 
        this.internal_complete(comment, NetDB.unset_string, "DHCP_Service.comment");
        return this.comment; 
    }

    private Person modified_by() throws Exception,No_Datastore_Defined,Insufficient_Information { 
        this.internal_complete(modified_by, NetDB.unset_person, "DHCP_Service.modified_by");
        return this.modified_by; 
    }

    private Timestamp modified_at() throws Exception,No_Datastore_Defined,Insufficient_Information { 
        this.internal_complete(modified_at, NetDB.unset_timestamp, "DHCP_Service.modified_at");
        return this.modified_at; 
    }

    /** Returns the handle of the object, which is its name.
	@return    the handle of the object
    */
    public String handle() { 
	// Unlike name(), this reads the raw field without internal_complete, so it can return null or
	// the unset sentinel; verify_or_die() looks the record up by this value.
	return this.name; 
    }

    /** Generates a new, blank DHCP_Service
      * @return a new DHCP_Service
      */
    public DHCP_Service new_instance() throws Exception {
        // The new instance has no datastore bound and all fields null.
        return new DHCP_Service();
    }

    //------------------------------------------------------------------------------
    // Setters
    //------------------------------------------------------------------------------

    public DHCP_Service name(String name) { this.name = name; return this; }
    public DHCP_Service comment(String comment) { this.comment = comment; return this; }
    private DHCP_Service modified_by(Person modified_by) { this.modified_by = modified_by; return this; }
    private DHCP_Service modified_at(Timestamp modified_at) { this.modified_at = modified_at; return this; }

    //------------------------------------------------------------------------------
    // Cloning methods
    //------------------------------------------------------------------------------
 
    public DHCP_Service unlink() { 
	// Clearing the id detaches the copy from its stored row; a later verify_or_die() sees the null
	// id and looks the record up again by name.
	super.unlink();
	id = null; 
	return this;
    }

    @Override
    protected void perform_deep_update(NetDB_Datastore datastore, NetDB db) throws Exception {
        // Every field is copied by reference from db, replacing any local values; db must be a
        // DHCP_Service or the cast throws ClassCastException.
        super.perform_deep_update(datastore, db);
        this.id          = ((DHCP_Service)db).id;
        this.name        = ((DHCP_Service)db).name;
        this.comment     = ((DHCP_Service)db).comment;
        this.modified_by = ((DHCP_Service)db).modified_by;
        this.modified_at = ((DHCP_Service)db).modified_at;
    }

    //------------------------------------------------------------------------------
    // comparison methods
    //------------------------------------------------------------------------------
    public String single_value_attributes() {
        // Builds "name comment" for comparison, using an empty comment when it is null; for
        // example, name "campus" with no comment gives "campus " (with a trailing space), and a
        // null name appears as the text "null".
        String ans = "";
        if (comment != null) { ans = comment; }
        return name + " " + ans;    
    }

    //------------------------------------------------------------------------------
    // unset/clear/init
    //------------------------------------------------------------------------------

    protected void initialize_member_data() {
        // Only null fields are replaced with sentinels; fields that already hold values are left
        // alone.
        super.initialize_member_data();
        if (this.id          == null) { this.id = NetDB.unset_long; }
        if (this.name        == null) { this.name = NetDB.unset_string; }
        if (this.comment     == null) { this.comment = NetDB.unset_string; }
        if (this.modified_at == null) { this.modified_at = NetDB.unset_timestamp; }
        if (this.modified_by == null) { this.modified_by = NetDB.unset_person; }
    }

    /**
     * When a field is marked defined, a pending sentinel in it is turned back into null so it is
     * not mistaken for real data; strings are matched with equals, while the timestamp and person
     * are matched by reference; id has no case here.
     */
    protected void flag_field_as_defined(Field field) {
	super.flag_field_as_defined(field);
 
	if (field == Field.NAME) {
	    if (NetDB.unset_string.equals(this.name)) { this.name = null; }
	} else if (field == Field.COMMENT) {
            if (NetDB.unset_string.equals(this.comment)) { this.comment = null; }
        } else if (field == Field.MODIFIED_AT) { 
            if (this.modified_at == NetDB.unset_timestamp) { this.modified_at = null; }
        } else if (field == Field.MODIFIED_BY) { 
            if (this.modified_by == NetDB.unset_person) { this.modified_by = null; }
        }
    }

    protected void clear_default_member_data() {
        super.clear_default_member_data();
        // The id test compares Long objects by reference, so only the very object held in
        // NetDB.unset_long is cleared, not another Long with the same value.
        if (this.id          == NetDB.unset_long)      { this.id = null; }
        if (NetDB.unset_string.equals(this.name))      { this.name = null; }
        if (NetDB.unset_string.equals(this.comment))   { this.comment = null; }
        if (this.modified_at == NetDB.unset_timestamp) { this.modified_at = null; }
        if (this.modified_by == NetDB.unset_person)    { this.modified_by = null; }
    }

    //------------------------------------------------------------------------------
    // toString()
    //------------------------------------------------------------------------------

    // default toString()
    public String toString(NetDB.FORMAT format,Boolean toStringified)throws Exception {
        // Formatting is fully delegated to the shared template engine under the "dhcp_service"
        // key.
        return Record.toString(format,DHCP_Service.template_name,"dhcp_service",this,toStringified);
    }    

    // default toJSON()
    public String toJSON(Boolean compress,Boolean toJSONified) throws Exception {
        return Record.toJSON(DHCP_Service.json_template_name,"dhcp_service",this,compress,toJSONified);
    }

    //------------------------------------------------------------------------------
    // Extraction methods
    //------------------------------------------------------------------------------

    protected static DHCP_Service extract(NetDB_Datastore datastore,Hashtable picker) {
        // The record is bound to the datastore and flagged system-created before any picker values
        // are copied in.
        DHCP_Service dhcp_service = new DHCP_Service(datastore);
        dhcp_service.flag_as_system_created();
	return dhcp_service.extract(picker);
    }

    protected DHCP_Service extract(Hashtable picker) {
        // A null picker leaves the record unchanged rather than failing.
        if (picker == null) { return this; }
        String id_str = (String)picker.get(DHCP_Service.PICKER_ID);
        if (id_str != null) {
            // A non-numeric id string makes Long.parseLong throw NumberFormatException.
            this.id = Long.parseLong(id_str);
        }

        // The caller's picker is changed in place: consumed keys are removed from it.
        picker.remove(DHCP_Service.PICKER_ID);

        // Name and comment are overwritten only when their key is present; otherwise they keep
        // their current values, which are null on a freshly built record.
        if (picker.containsKey(DHCP_Service.PICKER_NAME)) { 
            this.name = (String)picker.get(DHCP_Service.PICKER_NAME);
            picker.remove(DHCP_Service.PICKER_NAME);
        }
        if (picker.containsKey(DHCP_Service.PICKER_COMMENT)) {
            this.comment = (String)picker.get(DHCP_Service.PICKER_COMMENT); 
            picker.remove(DHCP_Service.PICKER_COMMENT);
        }
        NetDB.unhandled_keys(picker,"DHCP_Service.extract");

        return this;
    }

    //------------------------------------------------------------------------------
    // Standard member methods
    //------------------------------------------------------------------------------

    // verify id from information in object
    protected void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
        // A lookup happens only when the id is missing or still the sentinel, and it searches by
        // name via handle(); an id that is already set is trusted as it is.
        if (this.id == null || this.id == NetDB.unset_long) {
            this.id = this.verify_or_die(this.handle());
        }
    }

    // verify with specific arguments
    private Long verify_or_die(String name) throws Exception,No_Datastore_Defined,Insufficient_Information {
        return this.verify_or_die(null,name);
    }
  
    // workhorse
    private Long verify_or_die(Long id,String name) throws Exception  {

        // ensure we have a datastore
        if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }
        // Throws if there is still no datastore after the default fallback.
        NetDB_Datastore.defined_or_die(this.datastore);

        Long verify_id = null;

        // Remote path: the remote service does the verification, any failure is rethrown with a
        // cleaned message and the original as cause, and the remote connection is closed whether
        // the call succeeds or fails.
        if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                verify_id = this.datastore.remote_dhcp_service().verify_or_die(id,name);
            } catch (Exception e) {
                throw new Exception(Exception_Formatter.clean_remote_exception(e,this.logger(),"database"),e);
            } finally {
                this.datastore.close_remote_connection();
            }
        } else {
            // An empty transaction makes _verify_or_die open its own transaction and roll it back.
            verify_id = DHCP_Service._verify_or_die("",this.datastore,id,name);
        }
        return verify_id;
    }

    // verify on behalf of other objects
    protected Long _verify_or_die(String transaction,NetDB_Datastore datastore)throws Exception {
        // Uses the raw id and name fields rather than the getters, so internal_complete is not
        // called, and the verified id is stored back on the record.
        this.id = DHCP_Service._verify_or_die(transaction,datastore,this.id,this.name);
        return this.id;
    }

    // class version of workhorse
    public static Long _verify_or_die(String transaction,NetDB_Datastore datastore,Long id,String name)throws Exception {
        
        NetDB.rmi_exception(datastore);

        Long verified_id = null;

        // manage our own transaction if need be
        Boolean autotransaction = false;
        try {
            // With no caller transaction, one is started and named after the current method, then
            // rolled back in finally, so verification leaves the datastore unchanged; a
            // transaction passed in by the caller is neither committed nor rolled back here.
            if (transaction == null || transaction.equals("")) {
                transaction = datastore.start_transaction(NetDB.current_method_name());
                autotransaction = true;
            }
            // The lookup is chosen by which arguments are given: id null means by name, for
            // example (null, "campus"); an id with null name means by id; both given means by id
            // and name together.
            if (id == null) { verified_id = datastore.dhcp_service().verify_or_die(transaction,name); }
            else {
                if (name == null) { verified_id = datastore.dhcp_service().verify_or_die(transaction,id); }
                else { verified_id = datastore.dhcp_service().verify_or_die(transaction,id,name); }
            }
        } finally {
            if (autotransaction) { datastore.rollback_transaction(transaction); }
        }
        
        return verified_id;
    }

    public static Boolean has_access() throws Exception,No_Datastore_Defined,Insufficient_Information {
        // Each has_access overload forwards to Privilege with the DHCP_SERVICE record type, adding
        // whichever datastore or user was supplied.
        return Privilege.has_access(Record_Type.DHCP_SERVICE);
    }

    public static Boolean has_access(User user) throws Exception,No_Datastore_Defined,Insufficient_Information {
        return Privilege.has_access(user,Record_Type.DHCP_SERVICE);
    }

    public static Boolean has_access(NetDB_Datastore ds) throws Exception,No_Datastore_Defined,Insufficient_Information {
        return Privilege.has_access(ds,Record_Type.DHCP_SERVICE);
    }

    public static Boolean has_access(NetDB_Datastore ds, User user) throws Exception,No_Datastore_Defined,Insufficient_Information {
        return Privilege.has_access(ds,user,Record_Type.DHCP_SERVICE);
    }

    public static Collection<DHCP_Service> list() throws Exception,No_Datastore_Defined,Insufficient_Information {
        // Uses the default datastore, which is passed straight to the two-argument list() with no
        // null check.
        return DHCP_Service.list(NetDB.default_datastore());
    }

    public static Collection<DHCP_Service> list(NetDB_Datastore datastore) throws Exception,No_Datastore_Defined,Insufficient_Information{
        Vector list_dhcp_services = new Vector();

        Hashtable dhcp_services = null;
        // Same remote or local split as verify_or_die: remote results come over RMI with the
        // connection closed in finally, and local results come from _list.
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                dhcp_services = datastore.remote_dhcp_service().list();
            } catch (Exception e) {
                throw new Exception(Exception_Formatter.clean_remote_exception(e,datastore.logger(),"database"),e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            dhcp_services = DHCP_Service._list(datastore);
        }

        if (dhcp_services != null) {
            // Each value in the returned table is itself a picker Hashtable that becomes one
            // record; the outer keys are used only to reach the values.
            Enumeration e = dhcp_services.keys();
            while (e.hasMoreElements()) {
                DHCP_Service dhcp_service = DHCP_Service.extract(datastore,(Hashtable)dhcp_services.get((String)e.nextElement()));
                dhcp_service.flag_as_system_created().flag_as_loaded();
                list_dhcp_services.add(dhcp_service);
            }
        }
        // The collected records are sorted by their natural ordering before being returned.
        Collections.sort(list_dhcp_services);
	return list_dhcp_services;
    }

    public static Hashtable _list(NetDB_Datastore datastore) throws Exception,No_Datastore_Defined,Insufficient_Information {

        NetDB.rmi_exception(datastore);

        Hashtable records = null;

        // Starting from an empty string gives the finally block a value to roll back even if
        // start_transaction throws.
        String transaction = "";
        try {
            transaction = datastore.start_transaction(NetDB.current_method_name());
            records = datastore.dhcp_service().list(transaction);
        } finally {
            // The transaction is always rolled back, so listing never commits anything.
            datastore.rollback_transaction(transaction);
        }

            
        return records;
    }

    protected void load_object(String cri,String filter) throws Not_Implemented {
	// Every load, delete and commit entry point in this class throws Not_Implemented without doing
	// anything else.
	throw new Not_Implemented("This class cannot currently be loaded.");
    }

    protected void load_object(String cri,Long id) throws Not_Implemented {
	throw new Not_Implemented("This class cannot currently be loaded.");
    }

    public void delete(NetDB_Datastore datastore) throws Not_Implemented {
	throw new Not_Implemented("This class cannot currently be deleted.");
    }

    public static void delete(String name) throws Not_Implemented {
	// Forwards with the default datastore to the two-argument delete, which always throws.
	DHCP_Service.delete(NetDB.default_datastore(),name);
    }

    public static void delete(NetDB_Datastore datastore,String name) throws Not_Implemented {
        throw new Not_Implemented("This class cannot currently be deleted.");
    }

    public DHCP_Service commit(NetDB_Datastore datastore) throws Not_Implemented {

	throw new Not_Implemented("This class cannot currently be committed.");
    }

}
