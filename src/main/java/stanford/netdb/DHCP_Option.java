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

/**
 * A DHCP option or parameter definition, along with the scopes
 * to which it may be applied.
 */
public final class DHCP_Option extends Record <DHCP_Option> {

    public enum TYPE {
        OPTION,
        PARAMETER
    }
    /**
     * The constant names must equal the "data type" strings in stored documents, because extract
     * parses them with valueOf. Renaming a constant breaks parsing.
     */
    public enum DATA_TYPE {
        FLAG,
        HOST,
        INTEGER,
        KEYWORD,
        STRING
    }
    public enum SCOPE {
        /**
         * These strings are the document keys that extract matches with fetch. Changing one stops
         * that scope from being read from stored records.
         */
        ADDRESS_SPACE ("addressspace"),
        DHCP_SERVICE ("dhcpservice"),
        INTERFACE ("interface"),
        NETWORK   ("network"),
        NODE_GROUP ("nodegroup");
        private String value = "";
        private SCOPE (String value) { this.value = value; }
        /**
         * Leading and trailing whitespace is ignored, and the match is exact and case-sensitive
         * against the lowercase keys. Unknown text returns null. A null argument throws a
         * NullPointerException at trim.
         */
        public static SCOPE fetch (String scope) {
            scope = scope.trim();
            for (SCOPE value : values()) {
                if (value.value.equals(scope)) { return value; } }
            return null; } }

    // Picker keys.
    protected static final String PICKER_NAME = "name";
    protected static final String PICKER_DATATYPE = "data type";
    protected static final String PICKER_TYPE = "type";
    protected static final String PICKER_APPLICATIONS = "applications";
    
    // JSON definitions.
    public static final String JSON_NAME = "name";
    public static final String JSON_DATATYPE = "data type";
    public static final String JSON_TYPE = "type";
    public static final String JSON_APPLICATIONS = "applications";
    
    // Template constants.
    public static String template_name = "templates/toString/dhcp_option.tmpl";
    public static String json_template_name = "templates/JSON/dhcp_option.tmpl";
    
    /**
     * Instances are Serializable through Record, and this id must stay fixed for serialized forms
     * to remain compatible.
     */
    private static final long serialVersionUID=1L;

    private Long id = null;
    private DATA_TYPE data_type = null;
    private String name = null;
    private TYPE type = null;
    /**
     * The table starts empty rather than as the unset sentinel. initialize_member_data only
     * substitutes the sentinel when this is null.
     */
    private Hashtable <SCOPE, String> applications = new Hashtable <SCOPE, String> ();
    
    /**
     * The default constructor of this class.
     *
     */
    public DHCP_Option () {

        super ();
        
        init ();
        
    }
    
    /**
     * A constructor which builds a partial instance from only the name (use only within package).
     * 
     */
    protected DHCP_Option (String name) {

        super ();
        
        init (name);
        
    }

    /**
     * The default constructor of this class.
     *
     */
    public DHCP_Option (String name, DATA_TYPE data_type) {

        super ();
        
        init (name, data_type);
        
    }
    
    /**
     * The default constructor of this class.
     *
     */
    public DHCP_Option (String name, DATA_TYPE data_type, TYPE type) {

        super ();
        
        init (name, data_type, type);
        
    }
    
    /**
     * The constructor for a specified datastore.
     *
     */
    public DHCP_Option (NetDB_Datastore datastore) {

        super (datastore);
        
        init ();
        
    }
    
    /**
     * A constructor which builds a partial instance from only the name (use only within package).
     * 
     */
    protected DHCP_Option (NetDB_Datastore datastore, String name) {
        
        super (datastore);
        
        init (name);
        
    }

    /**
     * The constructor for a specified datastore.
     *
     */
    public DHCP_Option (NetDB_Datastore datastore,
                        String name,
                        DATA_TYPE data_type) {

        super (datastore);
        
        init (name, data_type);
        
    }
    
    /**
     * The constructor for a specified datastore.
     *
     */
    public DHCP_Option (NetDB_Datastore datastore,
                        String name,
                        DATA_TYPE data_type,
                        TYPE type) {

        super (datastore);
        
        init (name, data_type, type);
        
    }

    /**
     * Uniformly initialize member data
     * 
     */
    private void init () { init (null, null, null); }

    /**
     * Uniformly initialize member data
     * 
     */
    private void init (String name) { init (name, null, null); }

    /**
     * Uniformly initialize member data
     * 
     */
    private void init (String name, DATA_TYPE data_type) {
        init (name, data_type, null); }

    /**
     * Uniformly initialize member data
     * 
     */
    private void init (String name, DATA_TYPE data_type, TYPE type) {
        
        // Null arguments skip the setter, so those fields keep their initial values.
        if (name != null) { name (name); }
        if (data_type != null) { data_type (data_type); }
        if (type != null) { type (type); }

    }
    
    /**
     * The 'id' accessor method for this class.
     * This method returns the member data or throws an exception.
     * 
     * @return An unique identifier for a specific database record.
     */
    public Long id ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        // The second argument is the value that marks the field as not yet filled. id and name use
        // the shared unset sentinels.
        internal_complete (id, NetDB.unset_long, "DHCP_Option.id");

        return id;
        
    }

    /**
     * The 'name' accessor method for this class.
     * This method returns the member data or throws an exception.
     * 
     * @return The name of this DHCP option.
     */
    public String name ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        internal_complete (name, NetDB.unset_string, "DHCP_Option.name");

        return name;
        
    }
    
    /**
     * The 'data_type' accessor method for this class.
     * This method returns the member data or throws an exception.
     * 
     * @return The data type.
     */
    public DATA_TYPE data_type ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        // data_type and type receive no sentinel in initialize_member_data, so null is their unset
        // marker.
        internal_complete (data_type, null, "data_type");

        return data_type;

    }

    /**
     * An accessor method for this class.
     * This method returns the member data or throws an exception.
     * 
     * @return The Type (option or parameter type).
     */
    public TYPE type ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        internal_complete (type, null, "type");

        return type;
        
    }

    /**
     * The 'handle' accessor method for this class.
     *  
     * @return The handle for this class, as a string.
     */
    public String handle () {
        
        // This returns the raw field without completing it, so it may be null or the unset
        // sentinel string.
        return name;
        
    }

    /**
     * An instance method for this class which returns instances
     * of the same class.
     * 
     * @return A new instance of a DHCP_Option.
     */
    public DHCP_Option new_instance ()
        throws Exception {
        
        return new DHCP_Option ();
        
    }

    /**
     * A method which sets the name for this database record.
     * 
     * @param name
     * @return this object with updated member data.
     */
    public DHCP_Option name (String name) {
        
        this.name = name;

        return this;
        
    }

    /**
     * A method which sets the data type for this database record.
     * 
     * @param data_type The data type.
     * 
     * @return this object with updated member data.
     */
    public DHCP_Option data_type (DATA_TYPE data_type) {
        
        this.data_type = data_type;

        return this;
        
    }
    
    /**
     * A method which sets the type (option/parameter).
     * 
     * @param type.
     * @return this object with updated member data.
     */
    public DHCP_Option type (TYPE type) {
        
        this.type = type;

        return this;
        
    }

    /**
     * Detaches this object from its database record, also
     * clearing its id.
     * 
     * @return a modified version of this object's state.
     */
    public DHCP_Option unlink () {

        super.unlink ();

        // The id is cleared after the superclass detaches the record, so the object no longer
        // names its database row.
        id = null;
        
        return this;
        
    }

    /**
     * A method which overwrites the data in the current object with the data found in the passed object.
     * 
     * @param db The database version of this record.  
     */
    protected void perform_deep_update (NetDB_Datastore datastore, NetDB db)
        throws Exception {

        super.perform_deep_update (datastore, db);

        id = ((DHCP_Option) db).id;
        name = ((DHCP_Option) db).name;
        data_type = ((DHCP_Option) db).data_type;
        type = ((DHCP_Option) db).type;
        // The table reference is shared with db, not copied, so later changes to either object's
        // applications affect both.
        applications = ((DHCP_Option) db).applications;

    }

    /**
     * A method which returns a string containing the values for this 
     * object's attributes which require no special handling.
     * 
     * @return A string consisting of the non-collection elements of this object.
     */
    public String single_value_attributes () {

        return name + " " + data_type + " " + type;

    }
    
    /**
     * A method which allows this class to reset the default values
     * of its member data to a unified 'unset' value.
     */
    protected void initialize_member_data () {
        
        super.initialize_member_data ();

        // Only id, name and applications get unset sentinels. data_type and type stay null until
        // set.
        if (id == null) { id = NetDB.unset_long; }
        if (name == null) { name = NetDB.unset_string; }
        if (applications == null) { applications = NetDB.unset_hashtable; }

    }

    /**
     * Flag the requested field as defined, clearing its 'unset' value.
     * 
     * @param field
     */
    protected void flag_field_as_defined (Field field) {

        super.flag_field_as_defined (field);

        // Each defined field has its sentinel turned back into null. The name is compared with
        // equals, and the table by identity with the shared unset table.
        if (field == Field.NAME) {
            if (NetDB.unset_string.equals (name)) { name = null; } }
        else if (field == Field.APPLICATION) {
            if (applications == NetDB.unset_hashtable) {
                applications = null; } }
        
    }

    /**
     * A method which allows this class to clear the default values
     * of its member data so that they can be loaded from the DB.
     */
    protected void clear_default_member_data () {

        super.clear_default_member_data ();

        // Identity comparison: an id that merely equals the sentinel's value is kept.
        if (id == NetDB.unset_long) { id = null; }

        if (NetDB.unset_string.equals (name)) { name = null; }
        // The shared unset table is replaced by null, never modified, so other records using the
        // sentinel are unaffected.
        if (applications == NetDB.unset_hashtable) { applications = null; }

    }
    
    /**
     * A method which provides a default string representation of
     * the data for this object.  Returns an empty string on error.
     * 
     * @return The String representation of this object.
     */
    public String toString () {

        String result = "";
        
        // The no-argument form uses the FULL format with relative names, unlike toString(format),
        // which passes false. On error it logs and returns "".
        try { result = toString (NetDB.FORMAT.FULL, true); }
        catch (Exception exception) {
            logger().severe ("An exception was encountered while attempting" +
                             " to convert a DHCP_Option into a string:\n" +
                             Exception_Formatter.stack_trace (exception)); }
        
        return result;
        
    }
    
    /**
     * Return a representation of the underlying object
     *
     * @return a string representation of the object
     */
    public String toString (NetDB.FORMAT format)
        throws Exception { return toString (format, false); }

    /**
     * Return a representation of the underlying object
     *
     * @param relative Whether to use relative names for members
     * @return a string representation of the object
     */
    public String toString (NetDB.FORMAT format, Boolean relative)
        throws Exception { return Record.toString (format, template_name, "dhcp_option", this, relative); }
    
    /**
     * A method which returns a JSON representation of the
     * data for this object.
     * 
     * @return The JSON representation of this object.
     */
    public String toJSON (Boolean relative, Boolean blanks) throws Exception {
        // The "dhcp_option" label is passed to the template renderer together with this object.
        return Record.toJSON (json_template_name, "dhcp_option", this, relative, blanks);
    }

    /**
    * A method which returns a hashtable representing this object in a 
    * json-friendly format based on a document.
    *
    * @return the Hashtable of Picker objects which represents this object.
    */
    protected static Hashtable json_to_picker (Map option_hash) throws Exception {

         // Initialize the superclass.
         Hashtable result = Lockable.json_to_picker(option_hash);

         // Handle local attributes.
         single_value_json_picker ("dhcp_option.", JSON_NAME, PICKER_NAME, option_hash, result);
         // Each JSON key maps to the picker key with the same text, under the "dhcp_option."
         // prefix. unhandled_keys below reports anything these calls did not take.
         single_value_json_picker ("dhcp_option.", JSON_DATATYPE, PICKER_DATATYPE, option_hash, result);
         single_value_json_picker ("dhcp_option.", JSON_TYPE, PICKER_TYPE, option_hash, result);
         single_value_json_picker ("dhcp_option.", JSON_APPLICATIONS, PICKER_APPLICATIONS, option_hash, result);

         // Catch any left-over values.
         NetDB.unhandled_keys (option_hash, "DHCP_Option.json_to_picker");

         return result;

    }
    
    /**
     * This method creates and returns a new instance of a DHCP_Option
     * based upon the passed database source.
     * 
     * @param doc The hashtable representation of a DHCP Option.
     * 
     * @return A DHCP_Option corresponding to the data found in the passed document.
     * 
     * @see DHCP_Option#DHCP_Option(NetDB_Datastore)
     */
    protected static DHCP_Option extract (NetDB_Datastore datastore, Hashtable doc) {

        DHCP_Option option = new DHCP_Option (datastore);

        // The instance is flagged as system created before its fields are filled from the
        // document.
        option.flag_as_system_created ();
        // extract removes the keys it reads, so the caller's table is emptied as a side effect.
        option.extract (doc);
        
        return option;
        
    }

    /**
     * A method which stores the data retrieved from a document.
     * Any remaining keys naming a known scope are recorded as applications.
     * 
     * @param doc The hashtable representation of a DHCP Option.
     * 
     * @return The method returns the object with updated member data.
     * 
     * @see DHCP_Option#DHCP_Option(NetDB_Datastore)
     */
    protected DHCP_Option extract (Hashtable doc) {

        // A null document leaves the object unchanged.
        if (doc == null) { return this; }

        if (doc.containsKey ("name")) {
            name ((String) doc.get ("name"));
            doc.remove ("name"); }
        
        if (doc.containsKey ("data type")) {
            try {
                // valueOf matches the exact constant name, so a stored value must read "FLAG",
                // "HOST" and so on. An unknown or null value throws, is logged and ignored, and
                // leaves the key in doc for the scope loop below.
                DATA_TYPE data_type = DATA_TYPE.valueOf ((String) doc.get ("data type"));
                if (data_type != null) {
                    data_type (data_type);
                    doc.remove ("data type"); } }
            catch (Exception exception) {
                Exception_Formatter.log_ignored_exception (exception); } }
        
        if (doc.containsKey ("type")) {
            try {
                // Same rule as the data type: the value must be exactly "OPTION" or "PARAMETER".
                // Otherwise the field keeps its previous value and the key stays in doc.
                TYPE type = TYPE.valueOf ((String) doc.get ("type"));
                if (type != null) {
                    type (type);
                    doc.remove ("type"); } }
            catch (Exception exception) {
                Exception_Formatter.log_ignored_exception (exception); } }

        // A populated table is replaced, so scopes recorded by an earlier extract do not carry
        // over into this one.
        if (applications != null && applications != NetDB.unset_hashtable) {
            applications = new Hashtable <SCOPE, String> (); }
        // Every key still in doc is consumed here. Keys that name a known scope are recorded, and
        // any other key is dropped without being recorded.
        Enumeration <String> e = doc.keys ();
        while (e.hasMoreElements ()) {
            String value = e.nextElement ();
            SCOPE scope = SCOPE.fetch (value);
            // Only the presence of a scope matters. The empty-string value lets list() test
            // membership with get(scope) != null.
            if (scope != null) { applications.put (scope, ""); }
            doc.remove (value);
        }

        NetDB.unhandled_keys (doc, "DHCP_Option.extract");
        return this;
        
    }

    /**
     * A method which converts 'id' to 'name'.
     * 
     * @param id
     *  
     * @return A name.

     * @throws Exception
     * @throws No_Datastore_Defined
     */
    protected String handle (Long id)
        throws Exception, No_Datastore_Defined {

        String name = "";

        // Set the datastore if possible.
        if (datastore == null) { datastore = NetDB.default_datastore (); }
        NetDB_Datastore.defined_or_die (datastore);

        // Over RMI the lookup runs remotely. The connection is closed in finally, and any failure
        // is rethrown with a cleaned message and the original as its cause.
        if (datastore.connection_type () == Datastore.TYPE.RMI) {
            try { name = datastore.remote_dhcp_option ().handle (id); }
            catch (Exception exception) {
                String message = Exception_Formatter.clean_remote_exception (exception, logger (), "database");
                throw new Exception (message, exception); }
            finally { datastore.close_remote_connection (); } }
        else { name = _handle (null, datastore, id); }
        
        return name;

    }

    /**
     * This is a convenience method which converts 'id' to 'name',
     * starting (and rolling back) a transaction if none is supplied.
     * 
     * @param id A long number identifier.
     * 
     * @return The name associated with the given id.
     */
    public static String _handle (String transaction, NetDB_Datastore datastore, Long id)
        throws Exception {

        NetDB.rmi_exception (datastore);

        String name = "";
        Boolean transaction_started = false;
        try {
            // A null or empty transaction means this call owns a fresh one. Only a transaction
            // started here is rolled back; one supplied by the caller is left open.
            if (transaction == null || transaction.equals ("")) {
                transaction = datastore.start_transaction (NetDB.current_method_name ());
                transaction_started = true; }
            name = datastore.dhcp_option ().handle (transaction, id); }
        finally {
            // Rollback happens in finally, so a transaction this method started is released even
            // when the lookup throws.
            if (transaction_started) { datastore.rollback_transaction (transaction); } }
        return name;
    
    }

    /**
     * This is a convenience method which verifies the existence of a record referenced by id.
     * A call to this method is the same as a call to verify_or_die (id, null).
     * 
     * @param id A long number identifier.
     * 
     * @return The principal key associated with the given id.
     * 
     * @see DHCP_Option#verify_or_die(Long, String)
     * 
     * @throws Exception
     */
    protected Long verify_or_die (Long id)
        throws Exception {

        return verify_or_die (id, null);
        
    }
    
    /**
     * This is a convenience method which verifies the existence of a record referenced by
     * name.  A call to this method is the same as a call to verify_or_die (null, name).
     * 
     * @param name A String identifier.
     * 
     * @return The principal key associated with the given name.
     * 
     * @see DHCP_Option#verify_or_die(Long, String)
     * 
     * @throws Exception
     */
    protected Long verify_or_die (String name)
        throws Exception {

        return verify_or_die (null, name);
        
    }
    
    /**
     * This is a convenience method which customizes the verification
     * method of the same name so that the 'id' of this class can
     * be verified if necessary.
     * 
     * @param id The unique database identifier for this record.
     * @param name The unique name of this record.
     * 
     * @return The LongID of this object.
     * 
     * @throws Exception
     */
    protected Long verify_or_die (Long id, String name)
        throws Exception {

        // Set the datastore if possible.
        if (datastore == null) { datastore = NetDB.default_datastore (); }
        // The object must have a datastore before either the remote or the local path is taken.
        NetDB_Datastore.defined_or_die (datastore);

        Long defined = null;
        if (datastore.connection_type () == Datastore.TYPE.RMI) {
            try { defined = datastore.remote_dhcp_option ().verify_or_die (id, name); }
            catch (Exception exception) {
                String message = Exception_Formatter.clean_remote_exception (exception, logger (), "database");
                throw new Exception (message, exception); }
            finally { datastore.close_remote_connection (); } }
        else { defined = _verify_or_die ("", datastore, id, name); }
        
        return defined;

    }
    
    /**
     * This is a convenience method which verifies the existence of a record referenced by
     * name, or id if specified.  If both are specified, both are passed on for verification. 
     * 
     * @param id The possible database identifier for a database record.
     * @param name The unique name of this DHCP option.
     * 
     * @return The LongID of this object.
     * 
     * @throws Exception
     */
    public static Long _verify_or_die (String transaction, NetDB_Datastore datastore, Long id, String name)
        throws Exception {

        NetDB.rmi_exception (datastore);

        Long defined = null;
        Boolean transaction_started = false;
        try {
            if (transaction == null || transaction.equals ("")) {
                transaction = datastore.start_transaction (NetDB.current_method_name ());
                transaction_started = true; }
            // With no id, the lookup is by name. With no name, it is by id. With both, both are
            // passed. If both are null, the by-name variant receives a null name.
            if (id == null) { defined = datastore.dhcp_option ().verify_or_die (transaction, name); }
            else if (name == null) { defined = datastore.dhcp_option ().verify_or_die (transaction, id); }
            else { defined = datastore.dhcp_option ().verify_or_die (transaction, id, name); } }
        finally {
            if (transaction_started) { datastore.rollback_transaction (transaction); } }
        return defined;
    
    }

    /**
     * This is a convenience method which determines if the current user has
     * access to create DHCP_Option objects.
     *
     * @return true if the current user has access to create DHCP_Option objects, false otherwise.
     *  
     * @throws Exception
     * @throws Insufficient_Information
     * @throws No_Datastore_Defined
     */
    public static Boolean has_access ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        return Privilege.has_access (Record_Type.DHCP_OPTION); }

    /**
     * This is a convenience method which checks whether the specified user has access to
     * create DHCP_Option objects.
     *
     * @param user
     * 
     * @return true if the specified user has access to create DHCP_Option objects, false otherwise.
     *  
     * @throws Exception
     * @throws Insufficient_Information
     * @throws No_Datastore_Defined
     */
    public static Boolean has_access (User user)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
    
        return Privilege.has_access (user, Record_Type.DHCP_OPTION); }
    
    /**
     * A convenience method which determines if the current user has access
     * to create DHCP_Option objects.
     *
     * @param datastore
     * 
     * @return true if the current user has access to create DHCP_Option objects, false otherwise.
     *  
     * @throws Exception
     * @throws Insufficient_Information
     * @throws No_Datastore_Defined
     */
    public static Boolean has_access (NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        return Privilege.has_access (datastore, Record_Type.DHCP_OPTION); }

    /**
     * This is a convenience method which checks whether the specified user has access to
     * create DHCP_Option objects.
     *
     * @param datastore
     * @param user
     * 
     * @return true if the specified user has access to create DHCP_Option objects, false otherwise.
     *  
     * @throws Exception
     * @throws Insufficient_Information
     * @throws No_Datastore_Defined
     */
    public static Boolean has_access (NetDB_Datastore datastore, User user)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
    
        return Privilege.has_access (datastore, user, Record_Type.DHCP_OPTION); }
    
    /**
     * A method which loads a DHCP_Option using the supplied name.
     *
     * @param name The name of the DHCP_Option object to load from the database.
     * 
     * @return A new DHCP_Option from the database.
     * 
     * @see DHCP_Option#load(NetDB_Datastore, String) 
     *  
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    public static DHCP_Option load (String name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        return load (NetDB.default_datastore (), name); }

    /**
     * A method which loads a DHCP_Option using the supplied LongID.
     *
     * @param id The id of the DHCP_Option object to load from the database.
     * 
     * @return A new DHCP_Option from the database.
     * 
     * @see DHCP_Option#load(NetDB_Datastore, Long) 
     *  
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    public static DHCP_Option load (Long id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        return load (NetDB.default_datastore (), id); }

    /**
     * A method which populates a DHCP_Option using the supplied name.
     *
     * @param datastore
     * @param name
     * 
     * @return A new DHCP_Option from the database.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    public static DHCP_Option load (NetDB_Datastore datastore, String name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        return load ("", datastore, name); }
    
    /**
     * A method which populates a DHCP_Option using the supplied name.
     *
     * @param datastore
     * @param name
     * 
     * @return A new DHCP_Option from the database.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    private static DHCP_Option load (String transaction, NetDB_Datastore datastore, String name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    
        DHCP_Option option = new DHCP_Option (datastore);
        option.load_object (transaction, name);

        return option; }
    
    /**
     * A method which populates an DHCP_Option using the supplied LongID.
     *
     * @param datastore
     * @param id
     * 
     * @return A new DHCP_Option from the database.

     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    public static DHCP_Option load (NetDB_Datastore datastore, Long id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        return load ("", datastore, id); }

    /**
     * A method which populates an DHCP_Option using the supplied LongID.
     *
     * @param datastore
     * @param id
     * 
     * @return A new DHCP_Option from the database.

     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    private static DHCP_Option load (String transaction, NetDB_Datastore datastore, Long id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        DHCP_Option option = new DHCP_Option (datastore);
        option.load_object (transaction, id);

        return option; }

    /**
     * Load object info from the DB.
     *
     * @param name The name of the DHCP_Option object to load from the database.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     */
    protected void load_object (String transaction, String name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        load_object (transaction, (Long)null, name); }

    /**
     * Load object info from the DB.
     *
     * @param id The id of the object to load from the DB

     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     *
     */
    protected void load_object (String transaction, Long id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        load_object (transaction, id, (String)null); }
    
    /**
     * A method which uses the supplied id and/or name to populate
     * this instance.
     *
     * @param transaction The transaction to be used by this method.
     * @param id The id of the DHCP_Option object to load from the database.
     * @param name The name of the DHCP_Option object to load from the database.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     * @throws Record_Not_Found
     *
     */
    protected void load_object (String transaction, Long id, String name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

        if (datastore == null) { datastore = NetDB.default_datastore (); }
        NetDB_Datastore.defined_or_die (datastore);

        // Make sure we have SOMETHING to work with.
        if (((name == null) || NetDB.unset_string.equals (name)) && ((id == null) || (NetDB.unset_long == id))) { throw Insufficient_Information.missing_identifier (); }
        
        // Try to find the identifier if only the name is provided,
        // otherwise try to find the name if only the id is provided.        
        if (id == null) { id = verify_or_die (name); }
        else if (name == null) { name = handle (id); }

        // Set the returned properties as appropriate.
        this.id = id;
        this.name = name;
        // The load flags are set only after id and name are assigned, so a failed lookup leaves
        // the object unflagged.
        flag_as_system_created ().flag_as_loaded ();

    }
    
    /**
     * A null scope returns every option, using the default datastore.
     */
    public static Collection <DHCP_Option> list ()
        throws Exception, No_Datastore_Defined, Insufficient_Information { return list (NetDB.default_datastore (), null); }

    /**
     * Only options applicable to the given scope are returned, using the default datastore.
     */
    public static Collection <DHCP_Option> list (SCOPE scope)
        throws Exception, No_Datastore_Defined, Insufficient_Information { return list (NetDB.default_datastore (), scope); }

    public static Collection <DHCP_Option> list (NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined, Insufficient_Information { return list (datastore, null); }
    
    public static Collection <DHCP_Option> list (NetDB_Datastore datastore, SCOPE scope)
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        Vector <DHCP_Option> options = new Vector <DHCP_Option> ();

        Hashtable results = null;
        // This method does not fall back to the default datastore, so a null datastore fails here
        // with a NullPointerException.
        if (datastore.connection_type () == Datastore.TYPE.RMI) {
            try { results = datastore.remote_dhcp_option ().list (); }
            catch (Exception exception) {
                String message = Exception_Formatter.clean_remote_exception (exception, datastore.logger (), "database");
                throw new Exception (message, exception); }
            finally { datastore.close_remote_connection (); } }
        else { results = _list (datastore); }

        // Extract each of the options, keeping only those in the requested scope.
        if (results != null) {
            Enumeration <String> e = results.keys ();
            while (e.hasMoreElements ()) {
                String name = e.nextElement ();
                // Each per-option table in results is consumed by extract and is not usable
                // afterwards.
                DHCP_Option option = extract (datastore, (Hashtable) results.get (name));
                // The key of the results table sets the name, overriding any "name" entry inside
                // the option's own document.
                option.name (name);
                // A null scope keeps every option. Otherwise an option is kept only if extract
                // recorded that scope for it.
                if (scope == null || option.applications.get (scope) != null) {
                    options.add (option); } } }
        // The options are ordered by their natural ordering, not by the key order of the results
        // table.
        Collections.sort (options);

        // Return the sorted collection.
        return options;

    }
    
    /**
     * This is the local path only; callers with an RMI datastore go through list.
     */
    public static Hashtable _list (NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined, Insufficient_Information {

        NetDB.rmi_exception (datastore);

        Hashtable result = null;
        String transaction = "";
        try {
            // The transaction only reads, so finally always rolls it back, including when list
            // throws.
            transaction = datastore.start_transaction (NetDB.current_method_name ());
            result = datastore.dhcp_option ().list (transaction); }
        finally { datastore.rollback_transaction (transaction); }
        return result;
    
    }
    
    /**
     * An unimplemented method stub.
     * 
     * @throws Not_Implemented
     */
    public void delete ()
        throws Not_Implemented {
        
        // The default datastore is fetched first, but the overload it calls always throws
        // Not_Implemented.
        delete (NetDB.default_datastore ());
        
    }
    
    /**
     * An unimplemented method stub.
     * 
     * @param datastore The datastore component which is to delete the appropriate database record.
     *  
     * @throws Not_Implemented
     */
    public void delete (NetDB_Datastore datastore)
        throws Not_Implemented {
        
        // Deleting always fails, whatever datastore is given.
        throw (new Not_Implemented ("This class cannot currently be deleted."));
        
    }
    
    /**
     * An unimplemented method stub.
     * 
     * @param name The name of the database record to delete.
     * 
     * @throws Not_Implemented
     */
    public static void delete (String name)
        throws Not_Implemented {
        
        delete (NetDB.default_datastore (), name);
        
    }
    
    /**
     * An unimplemented method stub.
     * 
     * @param datastore The datastore component which is to delete the appropriate database record.
     * @param name The name of the database record to delete.
     * 
     * @throws Not_Implemented
     */
    public static void delete (NetDB_Datastore datastore, String name)
        throws Not_Implemented {
    
        // Deleting by name always fails, whatever the name.
        throw (new Not_Implemented ("This class cannot currently be deleted."));
    
    }
    
    /**
     * An unimplemented method stub.
     * 
     * @param datastore The datastore component which is to commit the appropriate database record.
     * 
     * @return A copy of the current object which reflects the database record.
     * 
     * @throws Not_Implemented
     */
    public DHCP_Option commit (NetDB_Datastore datastore)
        throws Not_Implemented {
    
        // Committing always fails, so instances can only be read from the datastore, never written
        // back.
        throw (new Not_Implemented ("This class cannot currently be committed."));
    
    }
}
