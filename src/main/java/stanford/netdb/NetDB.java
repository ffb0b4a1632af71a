package stanford.netdb;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.exceptions.Action_Not_Permitted;
import stanford.netdb.exceptions.Autocomplete_Disabled;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Idiot_Programmer;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.util.Property;
import stanford.netdb.util.Resource_Reader;
import stanford.netdb.util.TZ_Timestamp;

/** The mother abstract class of all NetDB objects.

<B>NetDB</B> is the mother class.  All other NetDB classes inherit from <B>NetDB</B>.
All <B>NetDB</B> classes also inherit methods from <B>Attribute</B>.
*/
public abstract class NetDB<T extends NetDB> extends Attribute<T> {
private static final long serialVersionUID = 1;

/**
 * HTML and WHOIS_HTML pass their arguments through html_safe. WHOIS and WHOIS_HTML hide created
 * data. JSON is fully compacted, while PRETTY_JSON only has its trailing commas removed.
 */
public enum FORMAT {
  FULL, HTML, WHOIS, WHOIS_HTML, JSON, PRETTY_JSON;
}

/**
 * The unset_ values are sentinels that defined_or_die and complete_required test by identity (==),
 * not by value. They are built with new so they are distinct from cached or autoboxed values. A
 * Boolean.FALSE or an Integer.valueOf(-1) from elsewhere is therefore never taken as unset.
 */
protected static final Boolean unset_boolean                = new Boolean("false");                             // so we only have one instance of false to worry about and we can use the compare() to compare things.
protected static final String unset_string                  = new String("UNSET STRING ~(*^-^*)~");            // so we can reference a single object.
protected static final BigInteger unset_biginteger          = new BigInteger("0");                              // so we only have one instance of 0 to worry about and we can use the compare() to compare things.
protected static final Integer unset_integer                = new Integer(-1);                                  // so we only have one instance of -1 to worry about and we can use the compare() to compare things.
protected static final Long unset_long                      = new Long(-1);                                     // so we only have one instance of -1 to worry about and we can use the compare() to compare things.
protected static final Timestamp unset_timestamp            = new Timestamp(0);                                 // so we only have one instance of 0 to worry about
protected static final TZ_Timestamp unset_tz_timestamp      = new TZ_Timestamp(0);                              // so we only have one instance of 0 to worry about
protected static final Hashtable unset_hashtable            = new Hashtable();                                  // so we only have one instance of an empty hash
protected static final Prefix unset_prefix                  = new_prefix();                                     // so we only have one instance of 0.0.0.0/32 address
protected static final IPaddress unset_address              = new_ip_address();                                 // so we only have one instance of 0.0.0.0 address
protected static final Address_Space unset_address_space    = new Address_Space();
protected static final Department unset_department          = new Department();
protected static final DHCP_Service unset_dhcp_service      = new DHCP_Service();
protected static final DHCP_Setting unset_dhcp_setting      = new DHCP_Setting();
protected static final Domain unset_domain                  = new Domain();
protected static final Domain_Name unset_domain_name        = new Domain_Name();
protected static final Group unset_group                    = new Group();
protected static final Interface_Type unset_interface_type  = new Interface_Type();
protected static final Location unset_location              = new Location();
protected static final Make unset_make                      = new Make();
protected static final Model unset_model                    = new Model();
protected static final Model_Type unset_model_type          = new Model_Type();
protected static final Person unset_person                  = new Person();
protected static final Privilege unset_privilege            = new Privilege();
protected static final State unset_state                    = new State();
protected static final User unset_user                      = new User();
protected static final VLAN_Area unset_vlan_area            = new VLAN_Area();
protected static final TXT_Name unset_txt_name              = new TXT_Name();
/**
 * These shared empty containers are handed to many objects, so adding to one would be visible
 * through every reference that still holds it.
 */
protected static final Vector<Node> unset_node_vector       = new Vector<Node>();
protected static final Vector<String> unset_string_vector   = new Vector<String>();
protected static final Vector<IPaddress> unset_ip_vector    = new Vector<IPaddress>();

protected static final Multi_Value_Attribute<Address_Space> unset_mva_address_space            = new Multi_Value_Attribute<Address_Space>();
protected static final Multi_Value_Attribute<Address_Space_ACE> unset_mva_address_space_ace    = new Multi_Value_Attribute<Address_Space_ACE>();
protected static final Multi_Value_Attribute<Alias> unset_mva_alias                            = new Multi_Value_Attribute<Alias>();
protected static final Multi_Value_Attribute<A_Name> unset_mva_a_name                          = new Multi_Value_Attribute<A_Name>();
protected static final Multi_Value_Attribute<Consultant> unset_mva_consultant                  = new Multi_Value_Attribute<Consultant>();
protected static final Multi_Value_Attribute<Custom_Field> unset_mva_custom_field              = new Multi_Value_Attribute<Custom_Field>();
protected static final Multi_Value_Attribute<Department> unset_mva_department                  = new Multi_Value_Attribute<Department>();
protected static final Multi_Value_Attribute<DHCP_Setting> unset_mva_dhcp_setting              = new Multi_Value_Attribute<DHCP_Setting>();
protected static final Multi_Value_Attribute<DHCP_Service> unset_mva_dhcp_service              = new Multi_Value_Attribute<DHCP_Service>();
protected static final Multi_Value_Attribute<Group> unset_mva_group                            = new Multi_Value_Attribute<Group>();
protected static final Multi_Value_Attribute<Interface> unset_mva_interface                    = new Multi_Value_Attribute<Interface>();
protected static final Multi_Value_Attribute<Interface_IP_Address> unset_mva_interface_ip      = new Multi_Value_Attribute<Interface_IP_Address>();
protected static final Multi_Value_Attribute<IP_Address> unset_mva_ip                          = new Multi_Value_Attribute<IP_Address>();
protected static final Multi_Value_Attribute<IP_Pool> unset_mva_ip_pool                        = new Multi_Value_Attribute<IP_Pool>();
protected static final Multi_Value_Attribute<Location> unset_mva_location                      = new Multi_Value_Attribute<Location>();
protected static final Multi_Value_Attribute<MX> unset_mva_mx                                  = new Multi_Value_Attribute<MX>();
protected static final Multi_Value_Attribute<Node_Type> unset_mva_node_type                    = new Multi_Value_Attribute<Node_Type>();
protected static final Multi_Value_Attribute<OS> unset_mva_os                                  = new Multi_Value_Attribute<OS>();
protected static final Multi_Value_Attribute<Person> unset_mva_person                          = new Multi_Value_Attribute<Person>();
protected static final Multi_Value_Attribute<Privilege> unset_mva_privilege                    = new Multi_Value_Attribute<Privilege>();
protected static final Multi_Value_Attribute<Record> unset_mva_record                          = new Multi_Value_Attribute<Record>();
protected static final Multi_Value_Attribute<Nameserver> unset_mva_nameserver                  = new Multi_Value_Attribute<Nameserver>();
protected static final Multi_Value_Attribute<DS_Record> unset_mva_ds_record                    = new Multi_Value_Attribute<DS_Record>();
protected static final Multi_Value_Attribute<TXT_Value> unset_mva_txt_value                    = new Multi_Value_Attribute<TXT_Value>();

protected static final String REMOVE_ACTION = "remove";
protected static final String MODIFY_ACTION = "modify";
protected static final String ADD_ACTION    = "add";
protected static final String INSERT_ACTION = "insert";
protected static final String UPDATE_ACTION = "update";
protected static final String DELETE_ACTION = "delete";

// this is a special key name to use when putting extra data into the attribute.  It is used by the fromJSON method.
public static final String UNPROCESSED_JSON = "unprocessed_json";

/**
 * Transient, so after deserialisation this is null and get_datastore() falls back to the default
 * datastore.
 */
protected transient NetDB_Datastore datastore = null;     // the database object

// used if a datastore isn't defined when used
private static transient NetDB_Datastore default_datastore = null;

// for storing extra data that's not part of the original definition
public transient Object extra_data = null;

/**
 * Static, so one setting applies to every NetDB object in the JVM.
 */
private static Boolean autocomplete = true;    // default to autocomplete

// this is a flag that lets us know if the class was created by hand or loaded from the database.
// we use this to decide whether or not to save or load data when the object's data is requested
private Boolean user_created = true;
private Boolean loaded = false;

// static version number
private static String static_client_version = "";

/**
 * Captured when each instance is constructed. The unset_ objects above are constructed during
 * class initialisation, before the static block assigns the version, so they hold the value
 * current at that moment.
 */
private String client_version = static_client_version;

// for calculating the amount of time taken to perform an action
private static long last_timing = 0;

// the version is pulled only once, when the class is loaded
static {
  // If reading the version fails, the failure is ignored and static_client_version keeps its
  // earlier value.
  try {
    static_client_version = version();
  }
  catch(Exception nope) {
    //can't do anything about it here if it fails
  }
}

protected NetDB() {
  super();
}


/*-------------------------------------------------------------------- 
 * Constructor
 * @param datastore is the datastore object.
 *------------------------------------------------------------------*/
protected NetDB (NetDB_Datastore datastore) {
  // A null datastore is ignored here. The object stays unbound and get_datastore() falls back to
  // the default datastore.
  this();  
  try {
    bind(datastore);
  }
  catch(No_Datastore_Defined datastore_exception) {
    //can't do anything about this at this point.
  }
}


/*------------------------------------------------------------------------
 * datastore
 * Returns the datastore object stored in this NetDB object, null if undefined.
 *----------------------------------------------------------------------*/
public NetDB_Datastore datastore() {
  // Returns only this object's own binding. Unlike get_datastore(), it never falls back to the
  // default.
  return datastore;
}


/*------------------------------------------------------------------------
 * default_datastore
 * @return default_datastore
 *----------------------------------------------------------------------*/
public static NetDB_Datastore default_datastore() {
  return default_datastore;
}


/*------------------------------------------------------------------------
 * autocomplete
 * @return autocomplete flag
 *----------------------------------------------------------------------*/
public static Boolean autocomplete() {
  return autocomplete;
}


/*------------------------------------------------------------------------
 * is_bound
 * Returns true if this object is bound to a datastore
 *----------------------------------------------------------------------*/
public Boolean is_bound() {
  // The default datastore also counts, so this can be true while datastore() returns null.
  if(datastore == null && default_datastore == null) {
    return false;
  }
  else {
    return true;
  }
}


/*------------------------------------------------------------------------
 * get_datastore
 * Returns the datastore object stored in this NetDB object.
 * it this object doesn't have a bound datastore the default_datastore is returned
 * @throws No_Datastore_Defined if the datastore object is null
 *----------------------------------------------------------------------*/
protected NetDB_Datastore get_datastore() throws No_Datastore_Defined {
  NetDB_Datastore enc = datastore;
  if(enc == null) {
    if(default_datastore != null) {
      enc = default_datastore;
    }
    else {
      // Always throws for null, so this method never returns null.
      NetDB_Datastore.defined_or_die(null);          // throws the No_Datastore_Defined exception
    }
  }
  return enc;
}


/** 
 * @return a boolean where true means the object has been created by a user.  Objects created by <B>NetDB</B> will return false.<BR>
 *
 */
public Boolean created_by_user() {
  return user_created;
}

 

/** 
 * @return a boolean indicating whether the <B>NetDB</B> object was created by the system and has not been loaded yet.<BR>
 */
public Boolean is_partial() {
  Boolean ret;
  if(loaded || user_created) {
    ret = false;
  }
  else {
    ret = true;
  }
  return ret;
}


/** 
 * @return a boolean indicating whether or not not the <B>NetDB</B> object contains all the information that it can.<BR>
 */
public Boolean is_complete() {
  Boolean ret;
  if(loaded && ! user_created) {
    ret = true;
  }
  else {
    ret = false;
  }
  return ret;
}


/*----------------------------------------------------------------------
 * has_been_loaded
 * returns true if this object has been loaded from the database
 *----------------------------------------------------------------------*/
protected Boolean has_been_loaded() {
  return loaded;
}


/*------------------------------------------------------------------------
 * handle
 * Returns the <B>NetDB.handle</B> of the class.  This value is the primary key that maps from the <B>NetDB</B> to the 
 * underlying database management system.
 * @throws Exception if there's an internal error
 * @throws No_Datastore_Defined if the datastore object is undefined
 * @throws Insufficient_Information if there isn't enough information to build the handle
 *----------------------------------------------------------------------*/
public abstract String handle() throws Exception, No_Datastore_Defined, Insufficient_Information;


/*------------------------------------------------------------------------
 * unique_identifier
 * this method selects the appropriate unique identifier attribute and returns it
 * @return unique identifier or an empty string if there's an error
 *----------------------------------------------------------------------*/
@Override
public String unique_identifier() {
  String unique_id;
  
  try {
    // Any failure in handle() becomes an empty identifier. Two objects whose handles both fail
    // therefore compare as equal.
    unique_id = handle();
  }
  catch(Exception e) {
    unique_id = "";
  }
  
  return unique_id;
}

public abstract T new_instance() throws Exception;


/**
 * Binds a datastore to the NetDB object
 * @param datastore
 * @return this object with the datastore bound to it
 * @throws No_Datastore_Defined if the datastore is null
 */
public T bind(NetDB_Datastore datastore) throws No_Datastore_Defined {
  // Throws on null before any state changes, so a failed bind leaves the current binding in place.
  NetDB_Datastore.defined_or_die(datastore);
  
  // Binding the datastore already bound changes nothing. A different datastore first goes through
  // unbind(), which also unlinks: loaded becomes false and the object is flagged as user-created.
  if(this.datastore == null || ! this.datastore.equals(datastore)) {            // in this case we need to bind the datastores.
    if(this.datastore != null) {
      unbind();                             // unbind the datastore if it's already bound
    }
    this.datastore = datastore;  
  }
  
  return (T) this;
}


/**
 * bind all objects that have been automatically added as part of multi value attributes
 */
protected void bind_children(Multi_Value_Attribute attribute, NetDB_Datastore datastore) throws No_Datastore_Defined {
  if(attribute == null) { return; }
  
  // only proceed if the vector contains elements of this netdb object
  // otherwise we handle this in the particular extract() methods below
  Vector vector = (Vector) attribute.all_values();
  // Only the first element's type is checked, so the vector is treated as all NetDB or none.
  if(vector.size() > 0 && vector.get(0) instanceof NetDB) {
    for(int x = 0; x < vector.size(); x++) {
      ((NetDB) vector.get(x)).bind(datastore);
    }
  }
}

/*------------------------------------------------------------------------
 *  default_datastore
 *----------------------------------------------------------------------*/
public static void default_datastore(NetDB_Datastore datastore) {
  // Every object without its own binding uses this from now on, through get_datastore() and
  // is_bound().
  default_datastore = datastore;
}


/**
 * Unbinds the datastore from a NetDB object
 * @return this object
 */
public T unbind() {
  // Unbinding always unlinks as well, even when no datastore was bound.
  datastore = null;
  unlink();  
  return (T) this;
}


/*------------------------------------------------------------------------
 * unbind_children
 *----------------------------------------------------------------------*/
protected void unbind_children(Multi_Value_Attribute attribute) {
  if(attribute == null) { return; }
  
  // only proceed if the vector contains elements of this netdb object
  // otherwise we handle this in the particular extract() methods below
  Vector vector = (Vector) attribute.all_values();
  if(vector.size() > 0 && vector.get(0) instanceof NetDB) {
    for(int x = 0; x < vector.size(); x++) {
      ((NetDB) vector.get(x)).unbind();
    }
  }
}

/**
 * Unlinks a NetDB object from the datastore.
 * <b>NetDB</b> objects can be unlinked from the datastore if they were loaded from the datastore using the load methods.
 * @return unlinked <b>NetDB</b> object
 */
public T unlink() {
  // flag_as_modified runs before flag_as_user_created, so the object ends up not loaded and
  // user-created, with its default member data cleared.
  flag_as_modified().flag_as_user_created();
  return (T) this;
}

/*------------------------------------------------------------------------
 * unlink_children
 *----------------------------------------------------------------------*/
protected void unlink_children(Multi_Value_Attribute attribute) {
  if(attribute == null) { return; }
  
  // only proceed if the vector contains elements of this netdb object
  // otherwise we handle this in the particular extract() methods below
  Vector vector = (Vector) attribute.all_values();
  if(vector.size() > 0 && vector.get(0) instanceof NetDB) {
    for(int x = 0; x < vector.size(); x++) {
      ((NetDB) vector.get(x)).unlink();
    }
  }
}


/**
 * set the autocomplete method to be on or off ... on by default
 * @param _autocomplete
 */
public static void autocomplete(Boolean _autocomplete) {
  // Global: turning this off makes complete_required throw Autocomplete_Disabled for any unset
  // value in any object.
  autocomplete = _autocomplete;
}


/**
 * use this method to specify that the client wants to use defined data and not attempt to load from the database
 * @return this class
 */
protected NetDB flag_as_user_created () {
  // Default member data is cleared on every call, even if the object was already user-created.
  user_created = true;
  clear_default_member_data();
  return this;
}


/**
 * this method initializes all the member data
 */
protected abstract void initialize_member_data();


/*------------------------------------------------------------------------
 * flag_field_as_defined
 *----------------------------------------------------------------------*/
protected abstract void flag_field_as_defined(Field field);

/** 
 * use this method when a <b>NetDB</b> object is created with information that's loaded from the database and not the client.
 * @return this class
 */
protected NetDB flag_as_system_created() {
  // Member data is initialised only on the change from user-created to system-created. Calling
  // this again keeps values that were already set.
  if(user_created) {    // if user_created is already false we don't want to initialize the data cause the user may have already manually set some
    initialize_member_data();
  }
    
  user_created = false;

  return this;
}


/* ------------------------------------------------------------------------
 * clear_default_member_data
 * Purpose: initialize the class data so it's has an empty value.
 * ----------------------------------------------------------------------*/
protected abstract void clear_default_member_data();


/**
 * use this method to specify that the <b>NetDB</b> object is not equivalent to default data.
 * @return this class
 */
protected NetDB flag_as_loaded() {
  // Default data is cleared only on the first load after a modification, not on every call.
  if( ! loaded) {   // only do this if the object has not been loaded
    clear_default_member_data();   // if we've loaded from the datastore, get rid of any default information
  }
  
  loaded = true;

  return this;
}

/*------------------------------------------------------------------------
 * flag_as_modified
 * it's the programmers job to flag things as modified when they're updated
 *----------------------------------------------------------------------*/
protected NetDB flag_as_modified() {
  // Only loaded is reset. A system-created object becomes partial again and is filled in on its
  // next autocomplete check.
  loaded = false;
  return this;
}


/* ------------------------------------------------------------------------
 * deep_update
 * clears the member data and sets the data by reading in a copy of the object
 *
 * @param object
 * @throws Exception 
 * ----------------------------------------------------------------------*/
protected void deep_update(NetDB_Datastore ds, NetDB source) throws Exception {
  // The order matters. perform_deep_update copies the data first. bind() may then unbind and
  // unlink, which sets user_created and clears member data. The two flags are copied last so the
  // source's loaded and user-created state wins over whatever the earlier steps left.
  perform_deep_update(ds, source);
  
  // this has to be called to make sure we're bound to the correct datastore.
  if(ds != null) {
    bind(ds);
  }
  
  // just in case these things weren't set
  user_created = source.user_created;
  loaded = source.loaded;
}


/*------------------------------------------------------------------------
 * deep_match
 * returns true if this object and the argument object have the same handle
 * @param obj
 * @return boolean
 *----------------------------------------------------------------------*/
protected Boolean deep_match(NetDB obj) {
  try {
    String hdl = handle();
    // The unset_string check is by identity, so only the sentinel instance itself is excluded.
    if(hdl != null && hdl != unset_string && hdl.equals(obj.handle())) {
      return true;
    }
  }
  catch (Exception e) {

  }
  return false;
}


/*------------------------------------------------------------------------
 * deep_update
 * iterates through a vector, finds the matching vector and then calls the deep_update method
 * ----------------------------------------------------------------------*/
protected void deep_update(NetDB_Datastore actual, Collection attribute) throws Exception {
  // Every element with a matching handle is applied in iteration order, so when several match, the
  // last one's data remains.
  for(Object obj: attribute) {
    if(obj instanceof NetDB) {
      NetDB netdb = (NetDB) obj;
      if(deep_match(netdb)) {
        deep_update(actual, netdb);
      }
    }
  }
}



/**
 * abstract method to be able to perform the updates on a deep load
 * @throws Exception 
 */
protected abstract void perform_deep_update(NetDB_Datastore ds, NetDB source) throws Exception;

    
/* ------------------------------------------------------------------------
 * complete()
 * Purpose: completes the object and flags it as loaded
 * ----------------------------------------------------------------------*/
public T complete() throws Exception, No_Datastore_Defined, Insufficient_Information {
  // complete_object() may return another instance, but flag_as_loaded() is applied to this object.
  NetDB obj = complete_object();
  flag_as_loaded();
  return (T) obj;
}


/* ------------------------------------------------------------------------
 * complete_object()
 * Purpose: fills in the object's data, used by complete()
 * ----------------------------------------------------------------------*/
protected abstract T complete_object() throws Exception, No_Datastore_Defined, Insufficient_Information;

/*------------------------------------------------------------------------
 * complete_required
 * ----------------------------------------------------------------------*/
protected Boolean complete_required(Object data, Object default_value, String data_name) throws Exception, No_Datastore_Defined {
  // Data counts as still unset when it is the same instance as default_value, or for strings when
  // it is equal text. When both are null it also counts as unset.
  Boolean required = false;
  
  // test the classes of the objects being compared.
  if(data != null && default_value != null) {
    // default_value's class must be data's class or one of its superclasses. Interfaces are not
    // considered.
    if( ! valid_class(data, default_value)) {
      throw new Idiot_Programmer(data_name + ": data class '" + data.getClass().getName() + "' is not the same class as the default_value class '" + default_value.getClass().getName() + "'.");
    }
  }
  
  if(data == default_value || (data instanceof String && data.equals(default_value))) {
    // With autocomplete on, a partial object needs completing. A non-partial object that still
    // holds a non-null default is an error. With autocomplete off, any unset value throws.
    if(autocomplete()) {
      if(is_partial()) {
        required = true;
      }
      else if(default_value != null) {
        throw new Idiot_Programmer("The data '" + data_name + "' still has the default_value set, even though the instance is not partial."); 
      }
    }
    else {
      throw Autocomplete_Disabled.missing_data(data_name);
    } 
  }  
  
  return required;
}


/*------------------------------------------------------------------------
 * internal_complete
 * ----------------------------------------------------------------------*/
protected void internal_complete(Object data, Object default_value, String data_name) throws Exception, No_Datastore_Defined {
  if(complete_required(data, default_value, data_name)) {
    // complete() fills this whole object, not just the one field named by data_name.
    complete();
  }
}


/**
 * Returns true if the class of default_value is the class of data or one of its superclasses
 * @param data
 * @param default_value
 * @return
 */
private Boolean valid_class(Object data, Object default_value) {
  Boolean is_valid = false;
  
  Class default_class = default_value.getClass();
  Class class_to_match = data.getClass();
  // Walks up from data's class until it finds default_value's class or runs out of superclasses.
  do {
    if(default_class.equals(class_to_match)) {
      is_valid = true;
      break;
    }
    class_to_match = class_to_match.getSuperclass(); 
  } while(class_to_match != null);
  
  
  return is_valid;
}


/*------------------------------------------------------------------------
 * compare
 * compares two NetDB objects based on their unique identifiers and returns -1, 0, or 1
 * @see Attribute#compare(Object, Object)
 *----------------------------------------------------------------------*/
@Override
public int compare(T obj1, T obj2) {
  int comp = 0;
  
  // Null sorts before any object.
  if(obj1 == null && obj2 == null) {
    comp = 0;
  }
  else if(obj1 == null) {
    comp = -1;
  }
  else if(obj2 == null) {
    comp = 1;
  }
  else {
    comp = obj1.compare(obj2);
  }
  
  return comp;
}


/*------------------------------------------------------------------------
 * equals
 * @see Comparable#equals(Object)
 *----------------------------------------------------------------------*/
@Override
public boolean equals(Object object) {
  
  boolean equals = false;
  
  // Equality follows compare(), so identifiers that differ only in case are equal.
  if(object instanceof NetDB && compare((NetDB) object) == 0) {
    equals = true;
  }
  
  return equals;
}


/*------------------------------------------------------------------------
 * compare
 * compares two NetDB objects based on their unique identifiers and returns -1, 0, or 1
 * @see Attribute#compare(T)
 *----------------------------------------------------------------------*/
@Override
public int compare(Attribute<T> object) {
  // The default comparison uses unique identifiers, compared without regard to case.
  return compare(object, COMPARISON_TYPE.UNIQUE_IDENTIFER);  
}


/*------------------------------------------------------------------------
 * compare
 * compares two NetDB objects based on the attribute specified and returns -1, 0, or 1
 * -1 == unique_identifier of this object is less than unique_identifier of passed object
 * 0 == unique_identifiers equal each other
 * 1 == unique_identifier of this object is greater than unique_identifier of passed object
 * @see Attribute#compare(Object, Object)
 *----------------------------------------------------------------------*/
@Override
public int compare(Attribute<T> object1, COMPARISON_TYPE type) {
  String id1 = null;
  String id2 = null;
  int comp = 0;
  
  if(type == COMPARISON_TYPE.UNIQUE_IDENTIFER) {
    
    id1 = unique_identifier();
    if(id1 != null) {
      id1 = id1.toLowerCase();
    }
    
    if(object1 != null) {
      id2 = object1.unique_identifier();
      if(id2 != null) {
        id2 = id2.toLowerCase();
      }
    }
  }
  else {
    // Other comparison types compare single_value_attributes() text with case preserved.
    id1 = single_value_attributes();
    if(object1 != null) {
      id2 = object1.single_value_attributes();
    }
  }
  
  if(id1 == null && id2 == null) {
    comp = 0;
  }
  else if(id1 == null) {
    comp = -1;
  }
  else if(id2 == null) {
    comp = 1;
  }
  else {
    comp = id1.compareTo(id2);
  }
  
  return comp;
}


/*------------------------------------------------------------------------
 * compareTo
 * @see Comparable#compare(Object)
 *----------------------------------------------------------------------*/
@Override
@SuppressWarnings("unchecked")
public int compareTo(T object) {
  String id1 = null;
  String id2 = null;
  int comp = 0;
  
  // Same ordering as compare() by unique identifier: lower-cased, with null first.
  id1 = unique_identifier();
  
  if(object != null) {
    id2 = object.unique_identifier();
  }
  
  if(id1 != null) {
    id1 = id1.toLowerCase();
  }
  
  if(id2 != null) {
    id2 = id2.toLowerCase();
  }
  
  if(id1 == null && id2 == null) {
    comp = 0;
  }
  else if(id1 == null) {
    comp = -1;
  }
  else if(id2 == null) {
    comp = 1;
  }
  else {
    comp = id1.compareTo(id2);
  }
  
  return comp;
}


/*---------------------------------------------------------------------
 * unhandled_keys
 * prints out any remaining keys in the map
 * 
 * @param map
 * @param name
 * ---------------------------------------------------------------------*/
protected static void unhandled_keys(Map map, String name) {
  unhandled_keys(map, name, false);
}

    
/*---------------------------------------------------------------------
 * unhandled_keys
 * prints out any remaining keys in the map
 * Same as the above method with the addition of always printing the message to the console
 * 
 * @param map
 * @param name
 * @param always_print
 * ---------------------------------------------------------------------*/
protected static void unhandled_keys(Map map, String name, Boolean always_print) {
  String msg = Property.fetch_as_String("unhandled_keys");
  // && binds tighter than ||, so this reads always_print || (property is exactly "true").
  if(always_print || msg != null && "true".equals(msg)) {
    if(map.size() > 0) {
      System.out.println("Remaining keys (" + name + "): " + map);
    }
  }
}


/**
 * returns the name of the method that called it
 * @return name of method
 */
protected static final String current_method_name() {
  // The frame position of this method varies with the JVM, so it is found by name and the next
  // frame is taken as the caller.
  StackTraceElement[] stes = Thread.currentThread().getStackTrace();

  for(int x = 0; x < stes.length; x++) {
    if("current_method_name".equals(stes[x].getMethodName())) {
      return stes[x+1].getClassName() + "." + stes[x+1].getMethodName();
    }
  }
  return "Method not found...";
}


/*------------------------------------------------------------------------
 * boolean_to_integer
 * @return returns Integer(0) if b == null or b == false; returns Integer(1) if b == "true";
 *----------------------------------------------------------------------*/
protected static final Integer boolean_to_integer(Boolean b) {
  Integer answer = 0;      // sets the default to false

  if(b != null && b) {
    answer = 1;
  }
  return answer;
} // end boolean_to_integer


/*------------------------------------------------------------------------
 * boolean_to_long
 * @return returns Long(0) if b == null or b == false; returns Long(1) if b == "true";
 *----------------------------------------------------------------------*/
protected static final Long boolean_to_long(Boolean b) {
  Long answer = 0L;      // sets the default to false

  if(b != null && b) {
    answer = 1L;
  }
  return answer;
} // end boolean_to_long


/*------------------------------------------------------------------------
 * number_to_long
 * takes a number object and converts it to a long
 *----------------------------------------------------------------------*/
protected static final Long number_to_long(Number number) {
  Long answer = null;
  
  if(number != null) {
    // Goes through the decimal text. A Double such as 2.0 gives "2.0" and throws
    // NumberFormatException.
    answer = Long.valueOf(number.toString());
  }
  
  return answer;
}


/*------------------------------------------------------------------------
 * number_to_bigint
 * takes a number object and converts it to a bigint
 *----------------------------------------------------------------------*/
protected static final BigInteger number_to_bigint(Number number) {
  BigInteger answer = null;
  
  if(number != null) {
    // Same text conversion as number_to_long: fractional values throw NumberFormatException.
    answer = new BigInteger(number.toString());
  }
  
  return answer;
}


/*------------------------------------------------------------------------
 * long_to_integer
 * takes a long object and converts it to a int
 *----------------------------------------------------------------------*/
protected static final Integer long_to_integer(Long long1) {
  Integer answer = null;
  
  if(long1 != null) {
    // Values outside the int range throw. For example, 3000000000L throws NumberFormatException.
    answer = Integer.valueOf(long1.toString());
  }
  
  return answer;
}


/*------------------------------------------------------------------------
 * new_prefix
 * generates a 0.0.0.0/32 prefix
 * @return the ip address
 *----------------------------------------------------------------------*/
private static final Prefix new_prefix() {
  
  Prefix prefix = null;
  
  try {
    // Runs during class initialisation. If it fails, the JVM exits rather than leaving the
    // sentinel null.
    prefix = new Prefix("0.0.0.0/32");
  }
  catch(Exception e) {
    e.printStackTrace();
    System.exit(1);
  }
  
  return prefix;
}


/*------------------------------------------------------------------------
 * new_ip_address
 * generates a 0.0.0.0 ip address
 * @return the ip address
 *----------------------------------------------------------------------*/
private static final IPaddress new_ip_address() {
  
  IPaddress ip_address = null;
  
  try {
    // Runs during class initialisation. If it fails, the JVM exits rather than leaving the
    // sentinel null.
    ip_address = new IPaddress("0.0.0.0");
  }
  catch(Exception ex) {
    System.err.println(ex.getMessage());
    System.exit(1);
  }
  
  return ip_address;
}


/*------------------------------------------------------------------------
 * toString
 * this is a generic method to print out the full object
 *----------------------------------------------------------------------*/
@Override
public String toString() {
  String str = "";

  try {
    // The full format including child objects. On failure the error is logged and an empty string
    // is returned.
    str = toString (FORMAT.FULL, true);
  }
  catch (Exception e) {
    logger().severe("An exception was encountered while attempting to convert a " + getClass().getName() + " into a string:\n" + Exception_Formatter.stack_trace(e));
  }
  
  return str;
}


/*------------------------------------------------------------------------
 * toString
 * this is a generic method to print out the full object
 *----------------------------------------------------------------------*/
public String toString(FORMAT output_format) throws Exception {
  // Child objects are left out unless requested.
  return toString(output_format, false);
}


/**
 * converts the NetDB object in to a String in the format dictated.
 * 
 * @param output_format
 * @param display_child_info
 * @return return
 * @throws Exception
 */
public abstract String toString(FORMAT output_format, Boolean display_child_info) throws Exception;


/*------------------------------------------------------------------------
 * toString
 * this is a static method that prints WHOIS and HTML output
 *----------------------------------------------------------------------*/
public static String toString(FORMAT output_format, String template, String vtl_perl_name, Object data, Boolean display_child_info) throws Exception {
  return toString(output_format, template, vtl_perl_name, data, new Hashtable<String, Object>(), display_child_info);
}


/**
 * @param output_format
 * @param template
 * @param perl_name
 * @param data
 * @param args
 * @param display_child_info to true in order to display children classes
 * @return String object normalized to the format specified.
 * @throws Exception
 */
public static String toString(FORMAT output_format, String template, String perl_name, Object data, Hashtable<String, Object> args, Boolean display_child_info) throws Exception {
  String str;
  
  if(args == null) {
    args = new Hashtable<String, Object>();
  }
  
  // The caller's table is modified. TEMPLATE_FORMAT, display_created and the data key stay in it
  // after this method returns.
  args.put("TEMPLATE_FORMAT", output_format);   // there are times when the templates also need to know what format they're being asked to print out
  if(output_format == FORMAT.HTML || output_format == FORMAT.WHOIS_HTML) {
    Velocity_Parser.html_safe(args);
  }
  
  if(output_format == FORMAT.WHOIS || output_format == FORMAT.WHOIS_HTML) {
    // WHOIS output always hides created data, overriding any display_created value the caller
    // passed.
    args.put("display_created", false);
  }
  
  // The data is stored under perl_name and replaces any entry the caller already had under that
  // key.
  args.put(perl_name, data);
  
  str = Velocity_Parser.parse(template, args, true, display_child_info);
  
  if(output_format == FORMAT.JSON  || output_format == FORMAT.PRETTY_JSON) {
    // Removes a comma that is followed only by whitespace and then a closing ] or }. For example,
    // "{\"a\":1,\n}" becomes "{\"a\":1\n}". The loop repeats until no such comma is left.
    String regex = ",[ \t]*(\n*\\s*[\\]}])";
    Pattern pattern = Pattern.compile(".*?" + regex + ".*?", Pattern.DOTALL);
    Matcher matcher = pattern.matcher(str);
    // remove all trailing commas
    while(matcher.matches()) {
      str = str.replaceAll(regex, "$1");
      matcher = pattern.matcher(str);  
    }
    
    if(output_format == FORMAT.JSON) {
      // Compact JSON only. A line break plus its indentation is dropped, and line breaks before
      // closing brackets are dropped while the brackets are kept. For example, "{\n  \"a\":1\n}"
      // becomes "{\"a\":1}".
      regex = "\\n\\s+|\\n+([\\]}]+)\\s*";
      pattern = Pattern.compile(regex, Pattern.DOTALL);
      matcher = pattern.matcher(str);
      while (matcher.find()) {
        str = str.replaceAll(regex, "$1");
        matcher = pattern.matcher(str);
      }
        
      // Removes whitespace after a quote followed by ':' or ',' when a value starts next, and
      // after ":{" or ":[" before a quote. For example, "\"a\": \"b\"" becomes "\"a\":\"b\"".
      // Groups from the unmatched alternative are replaced with nothing.
      regex = "(\"[:,])\\s+([\\[{\"]+|true|false|\\d)\\s*|(\":[\\[{]+)\\s+(\")";
      pattern = Pattern.compile(regex, Pattern.DOTALL);
      matcher = pattern.matcher(str);
      while (matcher.find()) {
        str = str.replaceAll(regex, "$1$2$3$4");
        matcher = pattern.matcher(str);
      }
        
      // A closing quote followed by whitespace and then ] or } loses the whitespace.
      regex = "(\")\\s+([\\]}])";
      pattern = Pattern.compile(regex, Pattern.DOTALL);
      matcher = pattern.matcher(str);
      while (matcher.find()) {
        str = str.replaceAll(regex, "$1$2");
        matcher = pattern.matcher(str);
      }

      // ",{  \"" becomes ",{\"", joining an object that starts a new list element to its first
      // key.
      regex = "(,\\{)\\s+(\")";
      pattern = Pattern.compile(regex, Pattern.DOTALL);
      matcher = pattern.matcher(str);
      while (matcher.find()) {
        str = str.replaceAll(regex, "$1$2");
        matcher = pattern.matcher(str);
      }

      // Any comma that ends a line absorbs the following line break and the spaces before it.
      regex = ",\\s*\\n";
      pattern = Pattern.compile(regex, Pattern.DOTALL);
      matcher = pattern.matcher(str);
      while (matcher.find()) {
        str = str.replaceAll(regex, ",");
        matcher = pattern.matcher(str);
      }

      // Loops because a single replaceFirst handles only one "{ " at the start.
      while(str.startsWith("{ ")) {    // drop the spaces that follow a leading {
        str = str.replaceFirst("\\{ ", "{");
      }
    }
  }
  
  return str;
}


public String toJSON() {
  String json = "";
  
  try {
    // Compact JSON including child objects. On failure the error is logged and an empty string is
    // returned.
    json = toJSON(false, true);
  }
  catch(Exception e) {
    logger().severe("An exception was encountered while attempting to convert a " + getClass().getName() + " to JSON:\n" + Exception_Formatter.stack_trace(e));
  }
  
  return json;
}


public String toJSON(Boolean pretty) {
  String json = "";
  
  try {
    json = toJSON(pretty, true);
  }
  catch(Exception e) {
    logger().severe("An exception was encountered while attempting to convert a " + getClass().getName() + " to JSON:\n" + Exception_Formatter.stack_trace(e));
  }
  
  return json;
}


/**
 * 
 * @param vtl_name
 * @param perl_name
 * @param data
 * @param pretty
 * @param display_child_info
 * @return JSON string
 * @throws Exception
 */
public static String toJSON(String vtl_name, String perl_name, Object data, Boolean pretty, Boolean display_child_info) throws Exception {
  return toJSON(vtl_name, perl_name, data, new Hashtable<String, Object>(), pretty, display_child_info);
}


/**
 * 
 * @param vtl_name
 * @param perl_name
 * @param data
 * @param args
 * @param pretty
 * @param display_child_info
 * @return JSON string
 * @throws Exception
 */
public static String toJSON(String vtl_name, String perl_name, Object data, Hashtable<String, Object> args, Boolean pretty, Boolean display_child_info) throws Exception {
  FORMAT format = FORMAT.JSON;
  if(pretty) {
    format = FORMAT.PRETTY_JSON;
  }
  return toString(format, vtl_name, perl_name, data, args, display_child_info);
}


/*------------------------------------------------------------------------
 * toJSON
 * gets a JSON string
 * @return JSON string
 *----------------------------------------------------------------------*/
public abstract String toJSON(Boolean pretty_print, Boolean display_child_info) throws Exception;


/* ------------------------------------------------------------------------
 * fromJSON
 * return the current instance with the data set from the JSON string
 * ----------------------------------------------------------------------*/
public T fromJSON(String json_string) throws Exception {
  
  // Null and empty input are rejected before parsing. Malformed JSON makes the parser throw.
  if(json_string == null || json_string.equals("")) {
    throw new Exception("No JSON provided.");
  }
  
  JSONParser parser = new JSONParser();
  
  // A top-level JSON array cannot be cast to JSONObject, so only a JSON object is accepted here.
  JSONObject hsh = (JSONObject) parser.parse(json_string);
  
  Hashtable picker = json_to_picker(this, hsh);
  
  extract(picker);
  
  // this writes out remaining key/value pairs for development purposes
  unhandled_keys(hsh, "NetDB.fromJSON");
  
  // store away the original json string
  extra_data(UNPROCESSED_JSON, hsh.toString());
  
  return (T) this;
}


/**
 * sets the data of this object from a picker hash
 * 
 * @param picker
 * @return this object
 */
protected abstract T extract(Hashtable picker) throws Exception, No_Datastore_Defined, Insufficient_Information;


/*------------------------------------------------------------------------
 * json_to_picker
 * holds all the picker keys
 * breaks out the JSON hash into a picker hash
 *----------------------------------------------------------------------*/
protected Hashtable json_to_picker(NetDB top_level_methods, Map hsh) throws Exception {
  
  Hashtable picker = null;

  // The first matching instanceof wins, so any subclass must be tested before its superclass in
  // this chain. An unlisted class is logged and yields a null picker.
  if(top_level_methods instanceof Address_Space) {
    picker = Address_Space.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Admin_Team) {
    picker = Admin_Team.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Alias) {
    picker = Alias.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof A_Name) {
    picker = A_Name.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Consultant) {
    picker = Consultant.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Department) {
    picker = Department.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof DHCP_Option) {
    picker = DHCP_Option.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Domain) {
    picker = Domain.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Domain_Name) {
    picker = Domain_Name.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Group) {
    picker = Group.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Interface) {
    picker = Interface.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Interface_IP_Address) {
    picker = Interface_IP_Address.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof IP_Address) {
    picker = IP_Address.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof IP_Pool) {
    picker = IP_Pool.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Location) {
    picker = Location.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Log_Entry) {
    picker = Log_Entry.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Make) {
    picker = Make.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Model) {
    picker = Model.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Model_Type) {
    picker = Model_Type.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof MX) {
    picker = MX.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Name) {
    picker = Name.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Network) {
    picker = Network.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Node) {
    picker = Node.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Node_Type) {
    picker = Node_Type.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof OS) {
    picker = OS.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Person) {
    picker = Person.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof Privilege) {
    picker = Privilege.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof State) {
    picker = State.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof TXT_Name) {
    picker = TXT_Name.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof TXT_Record) {
    picker = TXT_Record.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof TXT_Value) {
    picker = TXT_Value.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof User) {
    picker = User.json_to_picker(hsh);
  }
  else if(top_level_methods instanceof VLAN_Area) {
    picker = VLAN_Area.json_to_picker(hsh);
  }
  else {
    logger.severe("Unhandled class '" + top_level_methods.getClass().getName() + "' in json_to_picker (...).");
  }
  
  return picker;
}


/*------------------------------------------------------------------------
 * single_value_json_picker
 * makes things easier for setting a single value
 * @param perl_name
 * @param key_name
 * @param json_name
 * @param map
 * @param picker
 *----------------------------------------------------------------------*/
protected static void single_value_json_picker(String perl_name, String key_name, String json_name, Map map, Hashtable picker) {
  String json_key_name = perl_name + key_name;
  // Moves the value from key_name in map to json_name in picker, and removes it from map so
  // unhandled_keys will not list it. A missing key leaves both tables unchanged.
  if(map.containsKey(key_name)) {
    picker.put(json_name, map.get(key_name));
    map.remove(key_name);
  }
}


/*------------------------------------------------------------------------
 * list_to_hashtable
 * convert a list to a hashtable... because that's all we work with.
 *----------------------------------------------------------------------*/
protected static Hashtable list_to_hashtable(Object list) {
  // Each element maps to itself, so duplicates collapse into one entry. A non-List argument gives
  // an empty table, and a null element throws, because Hashtable rejects null keys.
  Hashtable hsh = new Hashtable();
  if(list instanceof List) {
    for(Object obj: (List) list) {
      hsh.put(obj, obj);
    }
  }
  return hsh;
}


protected String client_version() throws Exception {
  return client_version;
}


public static String version() throws Exception {
  // The resource name comes from the resource.client_version property, defaulting to
  // "client_version".
  String version = Resource_Reader.string_data(Property.fetch_as_String("resource.client_version", "client_version"));
  
  // strip trailing whitespace, such as a return at the end of the resource
  while(version.matches(".*\\s$")) {
    version = version.substring(0, version.length() - 1);
  }
  
  return version;
}


/*------------------------------------------------------------------------
 * rmi_exception
 * throws if the datastore is an RMI datastore
 *----------------------------------------------------------------------*/
public static void rmi_exception(NetDB_Datastore datastore) throws Action_Not_Permitted, No_Datastore_Defined {
  NetDB_Datastore.defined_or_die(datastore);

  // RMI-connected datastores are rejected. Any other connection type passes.
  if(datastore.connection_type() == Datastore.TYPE.RMI) {
    throw new Action_Not_Permitted("RMI datastores cannot use this method.");
  }
}


/*------------------------------------------------------------------------
 * clear_extra_data
 * clears all the extra data in the netdb
 *----------------------------------------------------------------------*/
public void clear_extra_data() {
  extra_data = null;
}


/*------------------------------------------------------------------------
 * extra_data
 * @return the extra data in the NetDB object
 *----------------------------------------------------------------------*/
public Object extra_data() {
  return extra_data;
}


/*------------------------------------------------------------------------
 * extra_data
 * adds a new key/value pair to the hash of extra data
 * 
 * @param key
 * @param value
 * @return hash of extra data in the NetDB object, null if the extra data isn't a hash
 *----------------------------------------------------------------------*/
public Object extra_data(Object key, Object value) {
  Object ret = null;
  
  // Created lazily. If extra_data was set to something other than a Hashtable, nothing is stored
  // and null is returned.
  if(extra_data == null) {
    extra_data = new Hashtable();
  }
  
  if(extra_data instanceof Hashtable) {
    Hashtable hsh = (Hashtable) extra_data;
    hsh.put(key, value);
    ret = extra_data;
  }
  
  return ret;
}


/*------------------------------------------------------------------------
 * extra_data
 * 
 * @param key
 * @return the value stored under the key in the extra data, null if there's none
 *----------------------------------------------------------------------*/
public Object extra_data(Object key) {
  Object ret = null;
  
  if(extra_data instanceof Hashtable) {
    Hashtable hsh = (Hashtable) extra_data;
    ret = hsh.get(key);
  }
  
  return ret;
}


/*------------------------------------------------------------------------
 * dump_hash
 * print out a hash in the same way we would in Perl
 *----------------------------------------------------------------------*/
protected static void dump_hash(Hashtable hsh) {
  dump_hash("", hsh);
}

protected static void dump_hash(String indent, Hashtable hsh) {
  String dumper = generate_dump_hash(indent, hsh);
  // Collapses an empty nested hash, printed over three lines, into " {}".
  dumper = dumper.replaceAll(" *\n *[{] *\n *[}]", " {}");
  System.out.println(dumper);
}
    

/*------------------------------------------------------------------------
 * generate_dump_hash
 * generates the dump of the hash
 * 
 * @param hsh
 *----------------------------------------------------------------------*/
protected static String generate_dump_hash(String indent, Hashtable hsh) {
  String out = "";
  String hash_indent = indent + "  ";
  out += indent + "{\n";
  
  // Hashtable iteration order is unspecified, so the key order in the dump can vary.
  for(Object key: hsh.keySet()) {
    Object value = hsh.get(key);
    
    out += hash_indent + key + " => ";
    
    if(value instanceof Hashtable) {
      out += "\n" + generate_dump_hash(hash_indent, (Hashtable) value);
    }
    else if(value instanceof Iterable) {
      out += "\n" + hash_indent + "[";
      for(Object value2: (Iterable) value) {
        out += hash_indent + "  " + value2 + "\n";
      }
      out += hash_indent + "]\n";
    }
    else {
      out += value + "\n";
    }
    
  }
  
  out += indent + "}\n";
  
  return out;
}


/*------------------------------------------------------------------------
 * reset_timing
 * resets the timer
 *----------------------------------------------------------------------*/
public static void reset_timing() {
  last_timing = 0;
}


/*------------------------------------------------------------------------
 * timing
 * logs the current time and the difference from the last call (if that time has been set)
 * @param msg
 *----------------------------------------------------------------------*/
public static void timing(String msg) {
  long timing_difference = 0;
  
  String stack_trace = "";
  
  String stack_line = "";
  
  try {
    // Throwing and catching an exception gives a stack trace in which ste[1] is the caller of
    // timing().
    throw new Exception ("");
  }
  catch (Exception ex) {
    StackTraceElement[] ste = ex.getStackTrace();
    stack_line = ste[1].getClassName() + "." + ste[1].getMethodName() + ":" + ste[1].getLineNumber();
    stack_line = stack_line.replaceAll("stanford.netdb.", "");
  }
  
  Calendar cal = Calendar.getInstance();
  // HOUR is the 12-hour field, so 13:05 prints as 01:05.
  String now = String.format("%02d:%02d:%02d.%03d", cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));
  
  // The first call after reset_timing() logs a difference of 0.
  if(last_timing > 0) {
    timing_difference = cal.getTimeInMillis() - last_timing;
  }
  
  last_timing = cal.getTimeInMillis();
  
  
  // Logged at FINEST, so nothing appears unless the default logger is set to that level.
  default_logger().finest(String.format("%15s (%10d) %s %s", now, timing_difference, msg, stack_line));
}


/*------------------------------------------------------------------------
 * to_boolean
 * Takes an Object and returns a Boolean object, assumes false unless it's determined differently later.
 * Strings count as true if they are one of the values listed below (case insensitive)
 *    true, t, y, yes, 1
 * Numbers count as true if they are greater than 0
 * @param obj
 * @return Boolean object
 *----------------------------------------------------------------------*/
protected static Boolean to_boolean(Object obj) {
  Boolean bln = false;
  
  if(obj != null) {
    if(obj instanceof Boolean) {
      bln = (Boolean) obj;
    }
    else if(obj instanceof String) {
      // Only "t", "true", "y", "yes" and "1" are true, in any case. "2" and "on" are false.
      String bln_str = ((String) obj).toLowerCase();
      if(bln_str.equals("t") || bln_str.equals("true") || bln_str.equals("y") || bln_str.equals("yes") || bln_str.equals("1")) {
        bln = true;
      }
    }
    else {
      if(obj instanceof Number) {
        // longValue() truncates, so 0.5 gives 0 and is false, and negative numbers are false.
        if(((Number) obj).longValue() > 0) {
          bln = true;
        }
      }
    }
  }
  
  // just in case it's false or we can't figure it out
  if(bln == null) {
    bln = false;
  }
  
  return bln;
}

 

/*------------------------------------------------------------------------
 * defined_or_die_handle
 * dies if a variable is not defined; for NetDB objects the handle is checked as well
 * @param name
 * @param objs
 * @throws Exception 
 *----------------------------------------------------------------------*/
public static void defined_or_die_handle(String name, Object... objs) throws Exception, Insufficient_Information {
  for(Object obj: objs) {
    // For NetDB arguments the handle must also be defined. handle() may itself throw when it
    // cannot be built.
    if(obj != null && obj instanceof NetDB) {
      NetDB netdb = (NetDB) obj;
      String handle = netdb.handle();      
      defined_or_die(name, obj, handle);
    }
    else {
      defined_or_die(name, obj);
    }
  }
}

public static void defined_or_die(String name, Object... objs) throws Insufficient_Information {
  for(Object obj: objs) {    
    // Strings count as unset when they equal the sentinel text; every other type counts as unset
    // only when it is the sentinel instance itself. So Integer.valueOf(-1), a new Timestamp(0) or
    // an empty string all pass as defined. Sentinels missing from this list, such as the vectors,
    // the multi-value attributes and unset_txt_name, also pass.
    if(obj == null                                                      ||
        (obj instanceof String                 && obj.equals(unset_string))  ||
        (obj instanceof Boolean                && obj == unset_boolean) ||
        (obj instanceof BigInteger             && obj == unset_biginteger) ||
        (obj instanceof Integer                && obj == unset_integer) ||
        (obj instanceof Long                   && obj == unset_long) ||
        (obj instanceof Timestamp              && obj == unset_timestamp) ||
        (obj instanceof TZ_Timestamp           && obj == unset_tz_timestamp) ||
        (obj instanceof Hashtable              && obj == unset_hashtable) ||
        (obj instanceof Prefix                 && obj == unset_prefix)    ||
        (obj instanceof IPaddress              && obj == unset_address)   ||
        ///////////////////////////////////////////////////////////////////////////////////
        // the comparisons below could come into play if we have an id and no other data //
        ///////////////////////////////////////////////////////////////////////////////////
        (obj instanceof Address_Space          && obj == unset_address_space) ||
        (obj instanceof Department             && obj == unset_department) ||
        (obj instanceof DHCP_Service           && obj == unset_dhcp_service) ||
        (obj instanceof DHCP_Setting           && obj == unset_dhcp_setting) ||
        (obj instanceof Domain                 && obj == unset_domain) ||
        (obj instanceof Domain_Name            && obj == unset_domain_name) ||
        (obj instanceof Group                  && obj == unset_group) ||
        (obj instanceof Interface_Type         && obj == unset_interface_type) ||
        (obj instanceof Location               && obj == unset_location) ||
        (obj instanceof Make                   && obj == unset_make) ||
        (obj instanceof Model                  && obj == unset_model) ||
        (obj instanceof Model_Type             && obj == unset_model_type) ||
        (obj instanceof Person                 && obj == unset_person) ||
        (obj instanceof Privilege              && obj == unset_privilege) ||
        (obj instanceof State                  && obj == unset_state) ||
        (obj instanceof User                   && obj == unset_user) ||
        (obj instanceof VLAN_Area              && obj == unset_vlan_area)
        ) {
      
      throw Insufficient_Information.missing_information(name);
    }
  }
}

} /*-----------  end of class NetDB  --------------------*/
