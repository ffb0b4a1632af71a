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
import stanford.netdb.util.Cache;

/**
 * Read-only view of a privilege: load and list read from the datastore, while commit and delete
 * always throw Not_Implemented and extract always returns null. Display names come from a
 * name-to-display-name table cached once per datastore cache name.
 */
@SuppressWarnings("unchecked")
public final class Privilege extends Record<Privilege> {

  /** Template for converting to SLS text. */
  public static String template_name = "templates/toString/privilege.tmpl";
  /** Template for converting to JSON. */
  public static String json_template_name = "templates/JSON/privilege.tmpl";

  /** The name of the privilege value at the SLS picker. */
  protected static final String PICKER_NAME = "name";
  /** The name of the privilege display name at the SLS picker. */
  protected static final String PICKER_DISPLAY_NAME = "display name";

  /** The name of the privilege value at the JSON picker. */
  public static final String JSON_NAME = "name";
  /** The name of the privilege display name at the JSON picker. */
  public static final String JSON_DISPLAY_NAME = "display name";

  /** The serial version UID for this type. */
  private static final long serialVersionUID = 1L;

  // singleton data

  /**
   * The cache buffer name for this Privilege class.
   */
  private static String CACHE_NAME = "Privilege";


  // class attributes

  /**
   * The database identification number for the Privilege being represented.
   */
  private Long id = null;

  /**
   * The privilege name.
   */
  private String name = null;

  /**
   * The display name.
   */
  private String display_name = null;

  /**
   * The privilege's comment.
   */
  private String comment = "";

  /**
   * Whether or not this privilege is owned by default for all accounts, regardless of their associations.
   */
  private Boolean default_access = false;


  // constructors

  public Privilege() { super(); init(); }

  public Privilege(final String name) { super(); init(name); }

  public Privilege(final String name,
      final String display_name
      ) { super(); init(name, display_name); }

  public Privilege(final NetDB_Datastore datastore) { super(datastore); init(); }

  public Privilege(final NetDB_Datastore datastore,
      final String name) { super(datastore); init(name); }

  public Privilege(final NetDB_Datastore datastore,
      final String name,
      final String display_name
      ) { super(datastore); init(name, display_name); }

  /**
   * Sets only the id and skips init, so name and display name stay null until handle() or a load
   * fills them.
   */
  protected Privilege(final NetDB_Datastore datastore, 
      final Long id) { super(datastore); this.id = id; }

  private void init() { init(null, null, null, null); }

  private void init(final String name) { init(name, null, null, null); }

  private void init(final String name,
      final String display_name
      ) { init(name, display_name, null, null); }

  private void init(final String name,
      final String display_name,
      final String comment,
      final Boolean default_access
      ) {

      // Only non-null arguments are applied, so a null comment or default_access keeps the field
      // defaults of "" and false.
      if (name != null) { name(name); }
      if (display_name != null) {display_name(display_name); }
      if (comment != null) {comment(comment); }
      if (default_access != null) { default_access(default_access); }
    
  }

  // get methods

  /**
   * Gets the id.
   * 
   * @return The id.
   * @throws Insufficient_Information
   * @throws No_Datastore_Defined
   * @throws Exception 
   */
  public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete( this.id, NetDB.unset_long, "Privilege.id"); return this.id; } 

  /**
   * Gets the name.
   * 
   * @return The name.
   * @throws Insufficient_Information
   * @throws No_Datastore_Defined
   * @throws Exception 
   */
  public String name() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete( this.name, NetDB.unset_string, "Privilege.name"); return this.name; }

  /**
   * Gets the display name.
   * 
   * @return The display name.
   * @throws Insufficient_Information
   * @throws No_Datastore_Defined
   * @throws Exception 
   */
  public String display_name() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete( this.display_name, NetDB.unset_string, "Privilege.display_name"); return this.display_name; }


  /**
   * Gets the comment.
   * 
   * @return The comment.
   * @throws Exception 
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   */
  @SuppressWarnings("unused")
  private String comment() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete( this.name, NetDB.unset_string, "Privilege.comment"); return this.comment; }

  /**
   * Gets the default_access value.
   *
   * @return The default_access value.
   * @throws Exception 
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   */
  private Boolean default_access() throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete( this.name, NetDB.unset_string, "Privilege.default_access"); return this.default_access; }

  /**
   * Prefers the name already held. Otherwise it resolves the name from the id through the
   * datastore. With neither, it throws Insufficient_Information.
   */
  public String handle() throws Exception {

    if (this.name != null && this.name != NetDB.unset_string) {
      return this.name;
    }
    else if (this.id != null) {
      // Keeping the resolved name means later calls return it without another datastore round
      // trip.
      this.name = handle(id);
      return this.name;
    }
    throw new Insufficient_Information("The handle was not found and could not be loaded.");
  }

  public Privilege new_instance() throws Exception {
    return new Privilege();
  }

  // set methods

  /**
   * @param name the name
   */
  private Privilege name(final String name)  { this.name = name; return this; }


  /**
   * @param display_name the display name
   */
  private Privilege display_name(final String display_name) { this.display_name = display_name; return this; }

  /**
   * @param comment the comment included with the Privilege. 
   */
  private Privilege comment(final String comment) { this.comment = comment; return this; }

  /**
   * (The default_access value)
   *
   * @param default_access The default_access value.
   */
  private Privilege default_access(final Boolean default_access) { this.default_access = default_access;return this; }

  public Privilege unlink() {
    super.unlink(); 
    // The id is dropped as well, so the object no longer points at a stored row.
    this.id = null; 
    return this;
  }

  protected void perform_deep_update(final NetDB_Datastore _datastore, final NetDB _db) throws Exception {
    super.perform_deep_update(_datastore, _db);
    // The superclass update runs first. _db must be a Privilege, or these casts throw
    // ClassCastException.
    this.id = ((Privilege) _db).id;
    this.name = ((Privilege) _db).name;
    this.display_name = ((Privilege) _db).display_name;
    this.comment = ((Privilege) _db).comment;
    this.default_access = ((Privilege) _db).default_access;

  }

  public String single_value_attributes() {
    String display = "";
    display += this.name;
    display += " " + this.display_name;
    return display;
  }

  /**
   * Fills only null fields with the unset sentinels and keeps any value already set.
   * clear_default_member_data reverses this.
   */
  protected void initialize_member_data() {
    super.initialize_member_data();
    if (this.id == null) { this.id = NetDB.unset_long; }    
    if (this.name == null) { this.name = NetDB.unset_string; }
    if (this.display_name == null) { this.display_name = NetDB.unset_string; }
    if (this.comment == null) { this.comment = NetDB.unset_string; }
    if (this.default_access == null) { this.default_access = NetDB.unset_boolean; }
  }

  /**
   * Flags the specified field as defined, allowing it to be changed to null. 
   * 
   * @param field The field to flag.
   */
  protected void flag_field_as_defined(final Field field) {
    super.flag_field_as_defined(field);
    // Turns the sentinel back into null for just the named field, so null then reads as a real
    // value. The id has no case here.
    if (field == Field.NAME) { if (NetDB.unset_string.equals(this.name)) { this.name = null; }}
    else if (field == Field.DISPLAY_NAME) { if (NetDB.unset_string.equals(this.display_name)) { this.display_name = null; }}
    else if (field == Field.COMMENT) { if (NetDB.unset_string.equals(this.comment)) { this.comment = null; }}
    else if (field == Field.DEFAULT_ACCESS) { if (this.default_access == NetDB.unset_boolean) { this.default_access = null; }}

  }

  /**
   * Clears the default member data.
   */
  protected void clear_default_member_data() {
    super.clear_default_member_data();
    // Undoes initialize_member_data: fields still holding a sentinel become null, and real values
    // are left as they are.
    if (this.id == NetDB.unset_long) { this.id = null; } 
    if (NetDB.unset_string.equals(this.name)) { this.name = null; }
    if (NetDB.unset_string.equals(this.display_name)) { this.display_name = null; }
    if (NetDB.unset_string.equals(this.comment)) { this.comment = null; }
    if (this.default_access == NetDB.unset_boolean) { this.default_access = null; }
  }

  // conversion methods

  /**
   * Returns the Privilege and all its values as a string.
   * 
   * @return The Privilege and all its values as a string.
   */
  public String toString() {
    String s = "";
    // Exceptions are logged and swallowed, so toString() never throws; on failure it returns "".
    try { s = toString(NetDB.FORMAT.FULL, true); }
    catch (final Exception ex) { logger().severe("An exception was encountered while attempting to convert a Privilege into a string:\n" + Exception_Formatter.stack_trace(ex)); }
    return s;
  }


  public String toString(final NetDB.FORMAT format) throws Exception { return toString(format, false); }

  public String toString(final NetDB.FORMAT format, final Boolean verbose) throws Exception {
    return NetDB.toString(format, template_name, "privilege", this, verbose);
  }

  /**
   * @param flag_deep whether or not to perform a deep translation or a shallow one
   * @param flag_full whether or not to retrieve the full list of attribute objects, or just those defined
   * @return a json representation of this object
   * @throws Exception when an error occurs while reading/writing JSON. 
   */
  public String toJSON(final Boolean flag_deep, final Boolean flag_full) throws Exception {
    return Record.toJSON(json_template_name, "privilege", this, flag_deep, flag_full);
  }



  /**
   * Converts the given JSON map into a picker map.
   * 
   * @param json_map The map from JSON.
   * @return The picker version of the map.
   * @throws Exception
   */
  protected static Hashtable json_to_picker(final Map json_map) throws Exception {
    final Hashtable picker = new Hashtable();
    String title = null;

    // get the general data
    title = "privilege.";
    // Only the name and display name are carried from the JSON map into the picker.
    single_value_json_picker(title, PICKER_NAME, JSON_NAME, json_map, picker);
    single_value_json_picker(title, PICKER_DISPLAY_NAME, JSON_DISPLAY_NAME, json_map, picker);

    // Runs after both picks, so it sees the JSON map as the picks leave it.
    NetDB.unhandled_keys(json_map, "Privilege.json_to_picker");
    return picker;
  }

  /**
   * Extraction is not supported for Privileges; always returns null.
   * 
   * @return null.
   * @throws Insufficient_Information
   * @throws No_Datastore_Defined
   * @throws Exception 
   */
  protected Privilege extract(final Hashtable table) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return null;
  }

  /**
   * Gets the Privilege name for the given id.
   * 
   * @return The Privilege name.
   * @throws Exception 
   * @throws No_Datastore_Defined 
   */
  protected String handle(final Long id) throws Exception, No_Datastore_Defined {
    // A missing datastore is replaced by the default and stored on this object, so later calls
    // reuse it.
    if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }
    NetDB_Datastore.defined_or_die(this.datastore);
    String name = null;
    if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
      // Remote failures are rethrown as a plain Exception with a cleaned message and the original
      // as cause. The finally closes the remote connection on success and on failure.
      try { name = this.datastore.remote_access().handle(id); }
      catch (final Exception ex) { throw new Exception(Exception_Formatter.clean_remote_exception(ex, this.logger(), "database"), ex); }
      finally { this.datastore.close_remote_connection(); }
    }
    else { name = _handle(this.datastore, id); }
    return name;
  }

  /**
   * 
   * @param _datastore the datastore
   * @param id the privilege id
   * @return the privilege handle
   * @throws Exception 
   */
  public static String _handle(final NetDB_Datastore _datastore, final Long id) throws Exception {
    NetDB.rmi_exception(_datastore);
    String name = "";
    String transaction = "";
    try { 
      // Reads run in their own transaction, which is always rolled back. If start_transaction
      // throws, the finally still runs with transaction left as "".
      transaction = _datastore.start_transaction(NetDB.current_method_name());
      name = _datastore.access().handle(transaction, id);
    }
    finally { _datastore.rollback_transaction(transaction); }
    return name;
  }



  /**
   * Verifies the existence of an object.
   * @return The id of the object.
   * @throws Exception 
   */
  protected Long verify_or_die(final Long id) throws Exception {
    return verify_or_die(id, null);
  }

  protected Long verify_or_die(final String name) throws Exception {
    return verify_or_die(null, name);
  }

  protected Long verify_or_die(final Long id, final String name) throws Exception {
    if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }
    NetDB_Datastore.defined_or_die(this.datastore);
    Long verified_id = null;
    if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
      // Uses the same remote pattern as handle(id), except that a cleaned message containing "does
      // not exist" becomes Record_Not_Found.
      try { verified_id = this.datastore.remote_access().verify_or_die(id, name); }
      catch (final Exception ex) {
        final String msg = Exception_Formatter.clean_remote_exception(ex, this.logger(), "database");
        // This depends on the remote message wording. If that text changes, missing records
        // surface as a plain Exception instead of Record_Not_Found.
        if (msg.contains("does not exist")) {
          throw new Record_Not_Found(msg, ex);
        }
        else { throw new Exception(msg, ex); }
      }
      finally { this.datastore.close_remote_connection(); }
    }
    else { verified_id = _verify_or_die("", this.datastore, id, name); }
    return verified_id;
  }

  /**
   * Verifies the existence of a Privilege. 
   * 
   * @param t The transaction to use during the query.
   * @param _datastore the datastore object
   * @param id The id of the Privilege to verify.
   * @param _name the name of the Privilege to verify.
   * @return The id of the Privilege or null if no such Privilege was found.
   * @throws Exception 
   */
  public static Long _verify_or_die(final String t, final NetDB_Datastore _datastore, final Long id, final String _name) throws Exception {
    NetDB.rmi_exception(_datastore);
    Long verified_id = null;
    String transaction = t;
    Boolean transaction_started = false;
    try {
      // A null or "" t opens a transaction here and rolls it back afterwards. A caller's
      // transaction is used as given and left open for the caller.
      if (transaction == null || transaction.equals("")) { transaction = _datastore.start_transaction(NetDB.current_method_name()); transaction_started = true; }
      // With no id, only the name is checked, and if both are null this overload receives a null
      // name. With no name, only the id is checked. Otherwise both go to the three-argument check.
      if (id == null) { verified_id = _datastore.access().verify_or_die(transaction, _name); }
      else if (_name == null) { verified_id = _datastore.access().verify_or_die(transaction, id); }
      else { verified_id = _datastore.access().verify_or_die(transaction, id, _name); }
    }
    finally { if (transaction_started) { _datastore.rollback_transaction(transaction); } }
    return verified_id;
  }

  /**
   * Every overload funnels into the four-argument has_access. A null datastore means the default
   * one, a null user means the operating user, and a Record_Type is passed as its value string,
   * for example GROUP as "owner".
   */
  protected static Boolean has_access(final Record_Type type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access((NetDB_Datastore) null, type);
  }

  protected static Boolean has_access(final String type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access((NetDB_Datastore) null, type);
  }

  protected static Boolean has_access(final User user, final Record_Type type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access((NetDB_Datastore) null, user, type);
  }

  protected static Boolean has_access(final User user, final String type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access((NetDB_Datastore) null, user, type);
  }

  protected static Boolean has_access(final Record_Type type, final Long record_id) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access((NetDB_Datastore) null, type, record_id);
  }

  protected static Boolean has_access(final NetDB_Datastore _datastore, final Record_Type type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access(_datastore, null, type.toString(), null);
  }

  protected static Boolean has_access(final NetDB_Datastore _datastore, final String type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access(_datastore, null, type, null);
  }

  protected static Boolean has_access(final NetDB_Datastore _datastore, final User user, final Record_Type type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    Long user_id = null;
    if (user != null) { user_id = user.id(); }
    return has_access(_datastore, user_id, type.toString(), null);
  }

  protected static Boolean has_access(final NetDB_Datastore _datastore, final User user, final String type) throws Exception, No_Datastore_Defined, Insufficient_Information {
    Long user_id = null;
    if (user != null) { user_id = user.id(); }
    return has_access(_datastore, user_id, type, null);
  }

  protected static Boolean has_access(final NetDB_Datastore _datastore, final Record_Type type, final Long record_id) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access(_datastore, null, type.toString(), record_id);
  }


  /**
   * Determine if the operating user has access to the specified privilege. 
   * 
   * @param _datastore database in which to perform the operation
   * @param user_id the id of the user to check
   * @param type type to check access to
   * @param record_id the record id, or null if instance ids are not in use.
   * @return whether or not the user has access.
   * @throws Exception when an error occurs during processing
   * @throws No_Datastore_Defined when no datastore has been defined
   * @throws Insufficient_Information When a user is not specified and there is no current user.
   */
  protected static Boolean has_access(final NetDB_Datastore _datastore, final Long user_id, final String type, final Long record_id) throws Exception, No_Datastore_Defined, Insufficient_Information {
    NetDB_Datastore datastore = _datastore;
    if (datastore == null) { datastore = NetDB.default_datastore(); }
    NetDB_Datastore.defined_or_die(datastore);
    Boolean has_access = null;
    if (datastore.connection_type() == Datastore.TYPE.RMI) {
      // On RMI a null user_id is sent as is; only the local path below substitutes the operating
      // user.
      try { has_access = datastore.remote_access().has_access(user_id, type, record_id); }
      catch (final Exception ex) { throw new Exception(Exception_Formatter.clean_remote_exception(ex, datastore.logger(), "database"), ex); }
      finally { datastore.close_remote_connection(); }
    }
    else { has_access = _has_access("", datastore, user_id, type, record_id); }
    return has_access;
  }

  /**
   * Determine if the operating user has access to the specified privilege. 
   * @param t the transaction to use
   * @param _datastore database in which to perform the operation
   * @param user_id the user to check
   * @param type the type to check access to 
   * @param record_id the record id, or null if instance ids are not in use.
   * @return whether or not the user has access. 
   * @throws Exception 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   */
  public static Boolean _has_access(final String t,
      final NetDB_Datastore _datastore,
      final Long user_id,
      final String type,
      final Long record_id)
          throws Exception, No_Datastore_Defined, Insufficient_Information {

    NetDB.rmi_exception(_datastore);

    // see if a user was provided
    Long u_id = user_id; 
    // The operating user is resolved before any transaction opens, so a missing user fails without
    // touching the database.
    if (u_id == null) {
      final User op_user = _datastore.operating_user(); 
      if (op_user == null) {
        throw new Insufficient_Information("A user must be specified, or an operating user must be set.");
      }
      u_id = op_user.id();
    }

    String transaction = t;
    Boolean has_access = Boolean.valueOf(false);
    Boolean transaction_started = false;
    try {
      // start a transaction
      if (transaction == null || transaction.equals("")) { transaction = _datastore.start_transaction(NetDB.current_method_name()); transaction_started = true; }

      // see if the user has access
      if (record_id == null) { has_access = _datastore.access().check_access(transaction, u_id, type); }
      else { has_access = _datastore.access().check_access(transaction, u_id, type, record_id); }    
    }
    finally { if (transaction_started) { _datastore.rollback_transaction(transaction); } }

    // return whether the user has access
    return has_access;
  }




  /**
   * Loads a Privilege from the database using the Privilege's name. 
   * Uses the default datastore.
   * 
   * @param name The name of the Privilege to load.
   * @return The loaded object.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found 
   */
  public static Privilege load(final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    return load(NetDB.default_datastore(), name);
  }




  /**
   * Loads a Privilege from the database using the Privilege's id. 
   * Uses the default datastore.
   * 
   * @param id The id of the Privilege to load.
   * @return The loaded object.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found 
   */
  public static Privilege load(final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    return load(NetDB.default_datastore(), id);
  }

  /**
   * Loads a Privilege from the database using the Privilege's name. 
   * 
   * @param _datastore the datastore to use
   * @param name The name of the Privilege to load.
   * @return The loaded object.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found 
   */
  public static Privilege load(final NetDB_Datastore _datastore, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    return load("", _datastore, name);
  }



  /**
   * Loads a Privilege from the database using the Privilege's id. 
   * 
   * @param _datastore the datastore to use
   * @param id the Privilege id
   * @return The loaded object.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found
   */
  public static Privilege load(final NetDB_Datastore _datastore, final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    return load("", _datastore, id);
  }

  /**
   * Loads a Privilege from the database using the Privilege's name. 
   * 
   * @param t the transaction to use
   * @param _datastore the datastore to use
   * @param _name The name of the Privilege to load.
   * @return The loaded object.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Record_Not_Found 
   */
  private static Privilege load(final String t, final NetDB_Datastore _datastore, final String _name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    // Loads into a fresh Privilege bound to _datastore. A null datastore is replaced by the
    // default inside load_object.
    final Privilege privilege = new Privilege(_datastore); privilege.load_object(t, _name);
    return privilege;
  }

  /**
   * Loads a Privilege from the database using the Privilege's id. 
   * 
   * @param t the transaction to use
   * @param _datastore the datastore to use
   * @param id The id of the Privilege to load.
   * @return The loaded object.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Record_Not_Found 
   */
  private static Privilege load(final String t, final NetDB_Datastore _datastore, final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    final Privilege privilege = new Privilege(_datastore); privilege.load_object(t, id);
    return privilege;
  }

  /**
   * Loads a Privilege from the database. Uses the datastore holdings in the
   * current object. 
   * 
   * @param t the transaction to use
   * @param name the name of the Privilege to load.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found 
   */
  protected void load_object(final String t, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    load_object(t, (Long) null, name);
  }

  /**
   * Loads a Privilege from the database. Uses the datastore holdings in the
   * current object. 
   * 
   * @param t the transaction to use
   * @param id the id of the Privilege to load.
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found 
   */
  protected void load_object(final String t, final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    load_object(t, id, (String) null);
  }


  /**
   * 
   * @param t the transaction to use
   * @param id the Privilege id
   * @param name the Privilege name
   * @throws Exception A problem occurred during the load.
   * @throws No_Datastore_Defined 
   * @throws Insufficient_Information 
   * @throws Record_Not_Found 
   */
  protected synchronized void load_object(final String t, final Long id, final String name)
      throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {

    if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }
    NetDB_Datastore.defined_or_die(this.datastore);

    // set the name and id
    String the_name = name;
    Long the_id = id;

    // An identifier counts as missing when it is null or holds its unset sentinel. At least one of
    // name or id must be usable.
    if ((the_name == null || NetDB.unset_string.equals(the_name)) && (the_id == null || NetDB.unset_long == the_id)) {
      throw Insufficient_Information.missing_identifier();
    }

    // handle the name vs. id
    if (the_id != null && (the_name == null || the_name.equals("") || NetDB.unset_string.equals(the_name))) { the_name = handle(the_id); }
    // A name without an id is verified first. On RMI an unknown name throws Record_Not_Found
    // before any field changes.
    if (the_id == null) { the_id = verify_or_die(the_name); }

    // update the cache if necessary
    final Cache cache = Cache.fetch_hashtable_cache(this.datastore.cache_name(Privilege.CACHE_NAME));
    // The name table is refetched only when the cache reports itself old. Otherwise a possibly
    // stale table is used.
    if (cache.is_old()) { cache.data(Privilege.cacheable_list(this.datastore)); }

    // update the values

    this.id = the_id;
    this.name = the_name;

    // The display name is looked up by name in the cached table. A name absent from the table
    // leaves display_name null.
    this.display_name = (String) ((Hashtable) cache.data()).get(the_name);

    // The flags are set last, so a failure above never leaves the object marked as loaded.
    flag_as_system_created().flag_as_loaded();
  }


  /**
   * Lists all the Privileges.
   * 
   * @return All the Privileges.
   * @throws Exception 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   * @throws Exception A problem occurred during the list.
   */
  public static Collection<Privilege> list() throws Exception, No_Datastore_Defined, Insufficient_Information {
    return list(NetDB.default_datastore());
  }




  /**
   * Lists all the Privileges.
   * 
   * @param _datastore the datastore to use
   * @return All the Privileges.
   * @throws Exception 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   * @throws Exception A problem occurred during the list.
   */
  public synchronized static Collection<Privilege> list(final NetDB_Datastore _datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
    // define the datastore

    NetDB_Datastore datastore = _datastore;
    // Static synchronized, so concurrent list calls on the class run one at a time.
    if (datastore == null) { datastore = NetDB.default_datastore(); }
    NetDB_Datastore.defined_or_die(datastore);
    // prepare the list

    final Vector l = new Vector();
    final Hashtable h = Privilege.cacheable_list(datastore);
    // A null table gives an empty list and leaves the cache as it was.
    if (h != null) {
      // fill the cache
      final Cache cache = Cache.fetch_hashtable_cache(datastore.cache_name(Privilege.CACHE_NAME));
      // Unlike load_object, this always overwrites the cache with the fresh table, whatever its
      // age.
      cache.data(h);

      // prepare the list
      final Enumeration e = h.keys();
      while (e.hasMoreElements()) {
        final String name  = (String) e.nextElement();
        // The id is left unset; each entry holds only the name and display name from the table.
        final Privilege privilege = new Privilege(datastore, name, (String) h.get(name));
        privilege.flag_as_system_created();
        l.add(privilege);
      }
    }
    // Hashtable key order is unspecified, so sorting gives a repeatable order. This relies on
    // Privilege having a natural ordering, or Collections.sort throws ClassCastException.
    Collections.sort(l);
    return l;
  }

  /**
   * Lists all the Privileges.
   * 
   * @param _datastore the datastore to use
   * @return All the Privileges.
   * @throws Exception 
   * @throws No_Datastore_Defined 
   */
  protected static Hashtable cacheable_list(final NetDB_Datastore _datastore) throws Exception, No_Datastore_Defined  {
    NetDB_Datastore datastore = _datastore;
    if (datastore == null) { datastore = NetDB.default_datastore(); }
    NetDB_Datastore.defined_or_die(datastore);
    Hashtable h = null;
    if (datastore.connection_type() == Datastore.TYPE.RMI) {
      // Returns the name-to-display-name table that load_object and list read. The error handling
      // matches the other remote calls.
      try { h = datastore.remote_access().list(); }
      catch (final Exception ex) { throw new Exception(Exception_Formatter.clean_remote_exception(ex, datastore.logger(), "database"), ex); }
      finally { datastore.close_remote_connection(); }
    }
    else { h = _list(datastore); }
    return h;
  }

  /**
   * Lists Privileges.
   * 
   * @param _datastore database in which to perform the search
   * @return The Privileges found.
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   * @throws Exception 
   */
  public static Hashtable _list(final NetDB_Datastore _datastore)
      throws Exception, No_Datastore_Defined, Insufficient_Information {

    NetDB.rmi_exception(_datastore);
    Hashtable h = null;
    String transaction = "";
    try {
      // Uses the same always-rolled-back read transaction as _handle.
      transaction = _datastore.start_transaction(NetDB.current_method_name());
      h = _datastore.access().list(transaction);
    }
    finally {
      _datastore.rollback_transaction(transaction);
    }
    return h;
  }

  // delete methods

  /**
   * Deletes the Privilege.
   */
  public void delete(final NetDB_Datastore _datastore) throws Not_Implemented {
    // This is always thrown, including when it is reached through Record.delete().
    throw new Not_Implemented("This class cannot currently be deleted.");
  }

  /**
   * Deletes the Privilege with the specified name.
   * 
   * @param name The name of the Privilege to delete.
   * @throws Not_Implemented 
   */
  public static void delete(final String name) throws Not_Implemented {
    delete(NetDB.default_datastore(), name);
  }

  /**
   * Deletes the Privilege with the specified name.
   * 
   * @param _datastore database in which to perform the delete
   * @param name The name of the Privilege to delete.
   * @throws Not_Implemented 
   */
  public static void delete(final NetDB_Datastore _datastore, final String name) throws Not_Implemented {
    throw new Not_Implemented("This class cannot currently be deleted.");
  }

  // commit methods

  /**
   * Commits the Privilege to the database.
   * 
   * @throws Not_Implemented 
   * @return this object
   */
  public Privilege commit(final NetDB_Datastore _datastore) throws Not_Implemented {
    // This is always thrown, including when it is reached through Record.commit().
    throw new Not_Implemented("This class cannot currently be committed.");
  }

}
