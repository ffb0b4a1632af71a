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
 * A class to represent a make/model.
 */
public final class Make extends Record<Make> {

    // template variables
    public static String template_name = "templates/toString/make.tmpl";
    public static String json_template_name = "templates/JSON/make.tmpl";

    // variables for the JSON picker
    protected static final String PICKER_NAME = "name";

    // Documented constants: used to reference the data
    /**
     * JSON name for "name"
     * @hidden
     */
    public  static final String JSON_NAME = PICKER_NAME;

    // basic class attributes
    private static final long serialVersionUID = 1L;

    // member data
    private String id   = null;
    /**
     * The name doubles as the key: load_object and _commit both set id equal to name.
     */
    private String name = null;

    /**
     * Create an empty object. It is not initialized.
     */
    public Make() {
        super();
        init();
    }

    /**
     * Create a partial object with only the name defined.
     *
     * @param name
     */
    public Make(String name) {
        super();
        init(name);
    }

    /**
     * @hidden
     */
    public Make(NetDB_Datastore datastore) {
        super(datastore);
        init();
    }

    /**
     * @hidden
     */
    public Make(NetDB_Datastore datastore, String name) {
        super(datastore);
        init(name);
    }

    private void init() {
        init((String)null);
    }

    private void init(String name) {
        if (name != null) name(name);
    }

    /**
     * Get the make/model name.
     * 
     * @return make/model name
     * @exception Exception
     *   An unhandled exception has occurred.
     * @exception No_Datastore_Defined
     *   No datastore defined.
     * @exception Insufficient_Information
     *   The minimum amount of information needed to load an object
     *   is the object's handle.
     */
    public String name()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(name,NetDB.unset_string,"Make.name");
        return name;
    }

    /**
     * This returns the raw field without calling internal_complete, so it may be null or the unset
     * marker.
     */
    public String handle() { return this.name; }

    /**
     * @hidden
     */
    public Make new_instance() throws Exception { return new Make(); }

    /**
     * Set the make name.
     *
     * @param n Name.
     * @return Reference to the modified object.
     */
    public Make name(String n) { this.name=n; return this; }

    // inherited/required methods.  Standards across all classes.
    /**
     * @hidden
     */
    public Make unlink() {
        super.unlink();
        // Only the stored id is dropped. The name stays.
        this.id = null;
        return this;
    }
    /**
     * @hidden
     */
    protected void perform_deep_update(NetDB_Datastore d, NetDB n) throws Exception {
        super.perform_deep_update(d, n);
        // Both id and name are taken from n. The cast requires n to be a Make.
        this.id = ((Make) n).id;
        this.name = ((Make) n).name;
    }

    /**
     * @hidden
     */
    public String single_value_attributes() {
        // Only the name is included. Unlike MX, nothing from the base class is added.
        return this.name;
    }
    /**
     * @hidden
     */
    protected void initialize_member_data() {
        super.initialize_member_data();
        if (name == null) name = NetDB.unset_string;
    }
    /**
     * @hidden
     */
    protected void flag_field_as_defined(Field f) {
        super.flag_field_as_defined(f);
        if (f == Field.NAME) {
            // This is a value comparison, so any string equal to NetDB.unset_string is cleared.
            if ((NetDB.unset_string).equals(name)) name=null;
        }
    }
    /**
     * @hidden
     */
    protected void clear_default_member_data() {
        super.clear_default_member_data();
        if ((NetDB.unset_string).equals(name)) name=null;
    }
    /**
     * @hidden
     */
    public String toString(NetDB.FORMAT format,Boolean metadata)
        throws Exception {
        return Record.toString(format,template_name,"make",this,metadata);
    }
    /**
     * @hidden
     */
    public String toJSON(Boolean metadata,Boolean prettys) throws Exception {
        return Record.toJSON(json_template_name,"make",this,
                             metadata,prettys);
    }

    /**
     * @hidden
     */
    protected static Hashtable json_to_picker(Map json) throws Exception {
        // This starts from an empty picker, since only the "make." name key is read.
        Hashtable picker=new Hashtable();
        Object find = null;
        Record.single_value_json_picker("make.",JSON_NAME,
                                        PICKER_NAME,json,picker);
        NetDB.unhandled_keys(json,"Make.json_to_picker");
        return picker;
    }

    /**
     * @hidden
     */
    protected Make extract(Hashtable attrs)
           throws Exception, No_Datastore_Defined, Insufficient_Information {
        if (attrs == null) return this;
        Object find;

        if ((find=attrs.get(PICKER_NAME)) != null) {
            // The value must be a String. Any other type throws ClassCastException.
            name((String) find); attrs.remove(PICKER_NAME); }

        NetDB.unhandled_keys(attrs,"Make.extract");
        return this;
    }

    /**
     * Check to see whether the object exists.
     *
     * @param handle
     * @return The object name or partial name if found.
     * @exception Record_Not_Found
     *        The object was not found.
     * @exception No_Datastore_Defined
     *        No datastore defined.
     * @exception Insufficient_Information
     *        An unknown error has occurred.
     */
    protected String verify_or_die(String handle) throws Exception {
        // A missing datastore is replaced by the default one, and the default is kept in the
        // field.
        if (datastore == null) datastore = NetDB.default_datastore();
        NetDB_Datastore.defined_or_die(datastore);

        String fullname = null;
        // On the RMI path, remote errors are cleaned up, and a message containing "does not exist"
        // becomes Record_Not_Found. The remote connection is closed whether or not the call
        // succeeds.
        if (datastore.connection_type() == Datastore.TYPE.RMI) try {
            fullname = datastore.remote_make().verify_or_die(handle);
        }
        catch (Exception e) {
            String msg=Exception_Formatter.clean_remote_exception(e,logger(),"database");
            if (msg.contains("does not exist")) throw new Record_Not_Found(msg,e);
            else                                throw new Exception(msg,e);
        }
        finally {
            datastore.close_remote_connection();
        }
        else fullname=_verify_or_die(datastore,handle);

        return fullname;
    }
    
    /**
     * @hidden
     */
    public static String _verify_or_die(NetDB_Datastore datastore, String handle) throws Exception {
        // On the local path, the lookup runs in a transaction that is always rolled back.
        NetDB.rmi_exception(datastore);

        String fullname = null;
        // If start_transaction throws, the finally block rolls back with this empty name.
        String transaction_name = "";
        try {
            transaction_name = datastore.start_transaction(
                NetDB.current_method_name());
            fullname = datastore.make().verify_or_die(transaction_name,handle);
        }
        finally {
            datastore.rollback_transaction(transaction_name);
        }

        return fullname;
    }

    /**
     * Check to see whether this object can be accessed.
     *
     * @exception Exception
     *            If an unexpected error occurs.
     * @exception No_Datastore_Defined
     *            The datastore is undefined.
     * @exception Insufficient_Information
     *            If user details cannot be retrieved.
     * @return Returns true if this object can be accessed and false otherwise.
     */
    public static Boolean has_access()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(Record_Type.MAKE);
    }

    /**
     * Check to see whether this object can be accessed by the specified
     * user.
     *
     * @param user The user account
     * @exception Exception
     *            If an unexpected error occurs.
     * @exception No_Datastore_Defined
     *            The datastore is undefined.
     * @exception Insufficient_Information
     *            If the user details cannot be retrieved.
     * @return Returns true if this object can be accessed by the specified
     *         user and false otherwise.
     */
    public static Boolean has_access(User user)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(user,Record_Type.MAKE);
    }

    /**
     * Check to see whether this object can be accessed.
     *
     * @param datastore The datastore
     * @exception Exception
     *            If an unexpected error occurs.
     * @exception No_Datastore_Defined
     *            The datastore is undefined.
     * @exception Insufficient_Information
     *            If user details cannot be retrieved.
     * @return Returns true if this object can be accessed and false otherwise.
     */
    public static Boolean has_access(NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(datastore,Record_Type.MAKE);
    }

    /**
     * Check to see whether this object can be accessed by the specified
     * user.
     *
     * @param datastore The datastore
     * @param user      The user account
     * @exception Exception
     *            If an unexpected error occurs.
     * @exception No_Datastore_Defined
     *            The datastore is undefined.
     * @exception Insufficient_Information
     *            If user details cannot be retrieved.
     * @return Returns true if this object can be accessed by the specified
     *         user and false otherwise.
     */
    public static Boolean has_access(NetDB_Datastore datastore, 
                                     User user)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(datastore,user,Record_Type.MAKE);
    }

    /**
     * Create an instance of the object and attempt to initialize it.
     *
     * @param handle
     * @return The instance.
     * @exception Exception
     *            An unhandled exception has occurred.
     * @exception No_Datastore_Defined
     *            No datastore defined.
     * @exception Insufficient_Information
     *            The minimum amount of information needed to
     *            load an object is the object's handle.
     * @exception Record_Not_Found
     *            The object was not found.
     */
    public static Make load(String handle)
        throws Exception, No_Datastore_Defined,
               Insufficient_Information, Record_Not_Found {
        return load(NetDB.default_datastore(),handle);
    }

    /**
     * Create an instance of the object and attempt to initialize it.
     *
     * @param datastore The underlying datastore.
     * @param handle
     * @return The instance.
     * @exception Exception
     *            An unhandled exception has occurred.
     * @exception No_Datastore_Defined
     *            No datastore defined.
     * @exception Insufficient_Information
     *            The minimum amount of information needed to
     *            load an object is the object's handle.
     * @exception Record_Not_Found
     *            The object was not found.
     */
    public static Make load(NetDB_Datastore datastore, String handle)
        throws Exception, No_Datastore_Defined,
               Insufficient_Information, Record_Not_Found {
        return load("",datastore,handle);
    }

    private static Make load(String txn,
                                     NetDB_Datastore datastore,
                                     String handle)
        throws Exception, No_Datastore_Defined,
               Insufficient_Information, Record_Not_Found {
        Make instance = new Make(datastore);
        instance.load_object(txn,handle);
        return instance;
    }
    
    /**
     * @hidden
     */
    protected void load_object(String txn,String handle)
        throws Exception, No_Datastore_Defined,
               Insufficient_Information, Record_Not_Found {
        if (datastore == null) datastore = NetDB.default_datastore();
        NetDB_Datastore.defined_or_die(datastore);
        // A null or blank handle such as "   " is rejected before any datastore call.
        if ((handle == null) || (handle.trim().equals(""))) {
            throw Insufficient_Information.missing_handle();
        }
        // The name becomes the string the datastore returned, not the handle as passed.
        name = verify_or_die(handle);
        // The id mirrors the name, so a later update targets this key.
        id = name;
        flag_as_system_created().flag_as_loaded();
    }
    /**
     * @hidden
     */
    protected void load_object(String handle,Long id)
        throws Not_Implemented {
        // Loading by numeric id is not supported for this class.
        throw new Not_Implemented(
                                  "This class cannot currently be loaded."
                                  );
    }

    /**
     * Create a list of objects.
     *
     * @return List of make objects.
     * @exception Exception
     *            An unexpected error occurred.
     * @exception No_Datastore_Defined
     *            No datastore was defined.
     * @exception Insufficient_Information 
     *            No user details found therefore no access control.
     */
    public static Collection<Make> list()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return list(NetDB.default_datastore());
    }

    /**
     * @hidden
     * Create a list of objects.
     *
     * @param datastore The data store.
     * @return List of make objects.
     * @exception Exception
     *            An unexpected error occurred.
     * @exception No_Datastore_Defined
     *            No datastore was defined.
     */
    public static Collection<Make> list(NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined {
        if (datastore == null) datastore = NetDB.default_datastore();
        NetDB_Datastore.defined_or_die(datastore);
        
        Hashtable list = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) try {
            list = datastore.remote_make().list();
        }
        catch (Exception e) {
            String msg=Exception_Formatter.clean_remote_exception(e,datastore.logger(),"database");
            throw new Exception(msg,e);
        }
        finally {
            datastore.close_remote_connection();
        }
        else list = _list(datastore);

        Vector<Make> vector = new Vector<Make>();
        // Only the keys are used and the values are ignored. A null result gives an empty list.
        if (list != null) for (Enumeration<String> e=list.keys();e.hasMoreElements();) {
            String key = e.nextElement();
            // Each entry carries only its name and is not flagged as loaded.
            vector.add(new Make(datastore,key));
        }
        // The list is sorted because Hashtable key order is not defined.
        Collections.sort(vector);

        return vector;
    }
    
    /**
     * @hidden
     */
    public static Hashtable _list(NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        NetDB.rmi_exception(datastore);

        Hashtable list = null;
        // If start_transaction throws, the finally block rolls back with this empty name.
        String transaction_name = "";
        try {
            transaction_name = datastore.start_transaction(
                NetDB.current_method_name());
            list = datastore.make().list(transaction_name);
        }
        finally {
            // This is a read only, so the transaction is always rolled back.
            datastore.rollback_transaction(transaction_name);
        }

        return list;
    }

    /**
     * Delete this object from the datastore.
     *
     * @param datastore
     * @exception Exception
     *            An unhandled exception has occurred.
     * @exception No_Datastore_Defined
     *            The datastore was undefined.
     * @exception Insufficient_Information
     *            An unexpected error occurred.
     * @exception Record_Not_Found
     *            The object was not found.
     */
    public void delete(NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined,
               Insufficient_Information, Record_Not_Found {
        // The delete uses the stored id, which only load_object and _commit set. Afterwards the
        // object is flagged user-created, so a later commit inserts it again.
        delete(datastore,id);
        this.id = null;
        flag_as_modified().flag_as_user_created();
    }

    /**
     * Delete this object from the datastore.
     *
     * @param handle
     * @exception Exception
     *            An unhandled exception has occurred.
     * @exception No_Datastore_Defined
     *            The datastore was undefined.
     * @exception Insufficient_Information
     *            An unexpected error occurred.
     */
    public static void delete(String handle)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        delete(NetDB.default_datastore(),handle);
    }

    /**
     * Delete this object from the datastore.
     *
     * @param datastore
     * @param handle
     * @exception Exception
     *            An unhandled exception has occurred.
     * @exception No_Datastore_Defined
     *            The datastore was undefined.
     * @exception Insufficient_Information
     *            An unexpected error occurred.
     */
    public static void delete(NetDB_Datastore datastore,String handle)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        // Unlike list(), a null datastore is not replaced by the default here.
        NetDB_Datastore.defined_or_die(datastore);

        if (datastore.connection_type() == Datastore.TYPE.RMI) try {
            datastore.remote_make().delete(handle);
        }
        catch (Exception e) {
            String msg=Exception_Formatter.clean_remote_exception(e,datastore.logger(),"database");
            throw new Exception(msg,e);
        }
        finally {
            datastore.close_remote_connection();
        }
        else _delete(datastore,handle);
    }
    
    /**
     * @hidden
     */
    public static void _delete(NetDB_Datastore datastore,String handle)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        NetDB.rmi_exception(datastore);

        // ok is a three-state flag. It stays null if start_transaction throws, in which case no
        // rollback or end is issued. It is false while the delete is running, which leads to a
        // rollback if the delete fails, and true once the delete is done, which ends the
        // transaction.
        Boolean ok = null;
        String transaction_name = "";
        try {
            transaction_name = datastore.start_transaction(
                NetDB.current_method_name());
            ok = false;
            datastore.make().delete(transaction_name,handle);
            ok = true;
        }
        finally {
            if (ok != null) {
                if (!ok) datastore.rollback_transaction(transaction_name);
                else     datastore.end_transaction(transaction_name);
            }
        }
    }

    /**
     * Attempt to commit the object to the datastore.
     *
     * @param datastore
     * @exception Exception
     *            An unexpected error occurred.
     * @exception No_Datastore_Defined
     *            No datastore defined.
     * @exception Insufficient_Information
     *            due to ambiguities.
     * @exception Record_Not_Found
     *            A user specified object was not found.
     * @return Reference to this object.
     */
    public Make commit(NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined,
               Insufficient_Information, Record_Not_Found {

        NetDB_Datastore.defined_or_die(datastore);
        // A name is required before anything is sent.
        NetDB.defined_or_die("name",name);

        Make pickup = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) try {
            pickup = datastore.remote_make().commit(this);
        }
        catch (Exception e) {
            String msg=Exception_Formatter.clean_remote_exception(e,logger(),"database");
            if (msg.contains("does not exist")) throw new Record_Not_Found(msg,e);
            else                                throw new Exception(msg,e);
        }
        finally {
            datastore.close_remote_connection();
        }
        else pickup=_commit(datastore);

        // The remote result is copied into this object. On the local path _commit returns this
        // object, so it is copied onto itself.
        if (pickup != null) deep_update(datastore,pickup);
        return this;
    }
    public Make _commit(NetDB_Datastore datastore)
             throws Exception, No_Datastore_Defined,
                    Insufficient_Information, Record_Not_Found {

        // The flag follows the same three-state rule as _delete: null means no transaction, false
        // means roll back, true means end.
        Boolean ok=null;
        String transaction_name="";
        try {
            transaction_name=datastore.start_transaction(
                NetDB.current_method_name());
            ok=false;

            // User-created objects are inserted. Otherwise the row stored under the old id is
            // updated to the new name.
            if (created_by_user()) datastore.make().insert(
                transaction_name,name);
            else {
                datastore.make().update(transaction_name,id,name);
            }
            // The new name becomes the key. For example, a make loaded as "A" and renamed to "B"
            // is updated from "A" to "B", and its id becomes "B".
            id = name;
            // Flagging the object system-created makes the next commit an update rather than an
            // insert.
            flag_as_system_created().flag_as_loaded();

            ok=true;
        }

        finally { if (ok != null) {
            if (!ok) datastore.rollback_transaction(transaction_name);
            else     datastore.end_transaction(transaction_name);
        }}

        return this;
    }

} // end of public Make
