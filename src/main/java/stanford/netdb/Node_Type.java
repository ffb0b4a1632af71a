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
* The Node_Type object provides information about a given specific kind of
* systems component.
*
* @see Record
*/
public final class Node_Type extends Record<Node_Type>  {

  // Static data.
  // ======================================================================================
  public static String template_name = 
    "templates/toString/node_type.tmpl";

  public static String json_template_name = 
    "templates/JSON/node_type.tmpl";

  /**
   * These are the picker keys. Note that the comment field travels under "description".
   */
  protected final static String PICKER_TYPE    = "type"; 
  protected final static String PICKER_EXTKEY  = "extkey";
  protected final static String PICKER_PLURAL  = "plural";
  protected final static String PICKER_ABBREV  = "abbrev";
  protected final static String PICKER_RANK    = "rank";
  protected final static String PICKER_COMMENT = "description"; 
  protected final static String PICKER_PRIVILEGE = "access";

  /**
   * These are the JSON keys. Note that the type is written as "name".
   */
  public final static String JSON_TYPE    = "name";  
  public final static String JSON_EXTKEY  = "extkey"; 
  public final static String JSON_PLURAL  = "plural"; 
  public final static String JSON_ABBREV  = "abbrev";
  public final static String JSON_RANK    = "rank";
  public final static String JSON_COMMENT = "comment";
  public final static String JSON_PRIVILEGE = "privilege";


  private final static long serialVersionUID = 1L;

  /**
  * Cache name -- used to manage the relationship between the application cache
  * and this class.
  */
  private static String CACHE_NAME = "Node_Type";

  // Object data (specific).
  // ======================================================================================
  /**
  * The type of the system component.
  */
  private String type = null;

  /**
  * External key for this system type.
  */
  private String extkey = null;

  /**
  * The plural name for this node type.
  */
  private String plural = null;

  /**
  * The abbreviation for this node type.
  */
  private String abbrev = null; 
  
  /**
  * Order to list object in output.
  */
  private Long rank = null;

  /**
  * Description for this system type.
  */
  private String comment = null;

  /**
  * Privilege level necessary to extract this information.
  */
  private Privilege privilege = null;

  // Constructors.
  // ======================================================================================
  /**
  * Constructor for a new dataobject.
  */
  protected Node_Type () {
    super();
    init ();
  }

 /**
  * Constructor for loading an existing dataobject.
  *
  * @param type The name of the node type.
  * @param extkey The external key for the node type.
  * @param plural The plural name for the node type.  
  * @param abbrev The abbreviation for the node type.
  * @param rank The listing order of the node type.
  */
  protected Node_Type (String type, String extkey, String plural, String abbrev, Integer rank) {
    super ();
    init (type, extkey, plural, abbrev, rank);
  }

 /**
  * Constructor for loading an existing dataobject.
  *
  * @param type The name of the node type.
  * @param extkey The external key for the node type.
  * @param plural The plural name for the node type.  
  * @param abbrev The abbreviation for the node type.
  * @param rank The listing order of the node type.
  * @param comment The comment for the node type.
  * @param privilege The node type privilege 
  */
  protected Node_Type (String type, String extkey, String plural, String abbrev, Integer rank, String comment, Privilege privilege) {
    super ();
    init (type, extkey, plural, abbrev, rank, comment, privilege);
  }

  /**
  * Constructor for a new dataobject.
  *
  * @param datastore The datastore object to associate with the record.
  */
  protected Node_Type (NetDB_Datastore datastore) {
    super (datastore);
    init ();
  }

 /**
  * Constructor for loading an existing dataobject.
  *
  * @param datastore The datastore object to associate with the record.
  * @param type The name of the node type.
  * @param extkey The external key for the node type.
  * @param plural The plural name for the node type.  
  * @param abbrev The abbreviation for the node type.
  * @param rank The listing order of the node type.
  */
  protected Node_Type (NetDB_Datastore datastore, String type, String extkey, String plural, String abbrev, Integer rank) {
    super (datastore);
    init (type, extkey, plural, abbrev, rank);
  }

 /**
  * Constructor for loading an existing dataobject.
  *
  * @param datastore The datastore object to associate with the record.
  * @param type The name of the node type.
  * @param extkey The external key for the node type.
  * @param plural The plural name for the node type.  
  * @param abbrev The abbreviation for the node type.
  * @param rank The listing order of the node type.
  * @param comment The comment for the node type.
  * @param privilege The node type privilege 
  */
  protected Node_Type (NetDB_Datastore datastore, String type, String extkey, String plural, String abbrev, Integer rank, String comment, Privilege privilege) {
    super (datastore);
    init (type, extkey, plural, abbrev, rank, comment, privilege);
  }

  /**
  * Constructor for a new dataobject.
  *
  * @param type The node type to load.
  */
  public Node_Type (String type) {
    super ();
    // Only the type is set; every other field stays null.
    init (type, null, null, null, null);
  }

  // Initializer methods
  // ======================================================================================
  /**
  * Initializes the Node_Type object to an empty state.
  */
  private void init () {
    // With all arguments null, every field is left unset.
    init (null, null, null, null, null, null, null);
  }

 /**
  * Initializes the Node_Type object.
  *
  * @param type The name of the node type.
  * @param extkey The external key for the node type.
  * @param plural The plural name for the node type.
  * @param abbrev The abbreviation for the node type.
  * @param rank The listing order of the node type.
  */
  private void init (String type, String extkey, String plural, String abbrev, Integer rank) {
    init (type, extkey, plural, abbrev, rank, null, null);
  }

 /**
  * Initializes the Node_Type object.
  *
  * @param type The name of the node type.
  * @param extkey The external key for the node type.
  * @param plural The plural name for the node type.
  * @param abbrev The abbreviation for the node type.
  * @param rank The listing order of the node type.
  * @param comment The comment for the node type.
  * @param privilege The node type privilege
  */
  private void init (String type, String extkey, String plural, String abbrev, Integer rank, String comment, Privilege privilege) {
    // Null arguments are skipped, so the matching field keeps its null default.
    if (type != null) {
      this.name (type);
    }
    if (extkey != null) {
      this.extkey (extkey);
    }
    if (plural != null) {
      this.plural (plural);
    }
    if (abbrev != null) {
      this.abbrev (abbrev);
    }
    if (rank != null) {
      this.rank (rank);
    }
    if (comment != null) {
      this.comment (comment);
    }
    if (privilege != null) {
      this.privilege (privilege);
    }  
  }
  
  // Accessor methods.
  // ======================================================================================
  /**
  * Returns the Type attribute of the Node_Type object
  *
  * @return The Type value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  public String name () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.type, NetDB.unset_string, "Node_Type.type");
    return type;
  }

  /**
  * Returns the Extkey attribute of the Node_Type object
  *
  * @return The Extkey value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  private String extkey () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.extkey, NetDB.unset_string, "Node_Type.extkey");
    return extkey;
  }

  /**
  * Returns the Plural attribute of the Node_Type object
  *
  * @return The Plural value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  public String plural () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.plural, NetDB.unset_string, "Node_Type.plural");
    return plural;
  }
  
  /**
  * Returns the Abbreviation attribute of the Node_Type object
  *
  * @return The Abbreviation value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  public String abbrev () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.abbrev, NetDB.unset_string, "Node_Type.abbrev");
    return abbrev;
  }  

  /**
  * Returns the Rank attribute of the Node_Type object
  *
  * @return The Rank value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  public Integer rank () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.rank, NetDB.unset_long, "Node_Type.rank");
    // Rank is stored as a Long but returned narrowed to an Integer through long_to_integer.
    return long_to_integer(this.rank);
  }

  /**
  * Returns the Comment attribute of the Node_Type object
  *
  * @return The Comment value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  public String comment () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.comment, NetDB.unset_string, "Node_Type.comment");
    return comment;
  }

  /**
  * Returns the Privilege attribute of the Node_Type object
  *
  * @return The Privilege value
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception No_Datastore_Defined Thrown if the datastore is undefined.
  * @exception Exception If there is a problem.
  */
  public Privilege privilege () 
    throws 
      Exception,
      No_Datastore_Defined,
      Insufficient_Information {
    this.internal_complete (this.privilege, NetDB.unset_privilege, "Node_Type.privilege");
    return privilege;
  }
  
  // ====================================================================================
  /**
  * Returns the handle by which the Node_Type is referenced.
  *
  * @return The "type" of the node type.
  */
  public String handle () {
    // Unlike name(), this reads the field directly and never calls internal_complete, so it can
    // return null or the unset sentinel.
    return type;
  }

  /**
  * Get a new instance of a Node_Type.
  *
  * @return a new instance of node type
  * @exception Exception If there is a problem.
  */
  public Node_Type new_instance ()
    throws Exception {
    // The new instance has no datastore; load_object falls back to the default one.
    return new Node_Type ();  
  } // end new_instance

  // Mutator methods.
  // ======================================================================================
  /**
  * Sets the Type attribute of the Node_Type object.
  *
  * @param type The new Type value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type name (String type) {
    this.type = type;
    return this;
  }

  /**
  * Sets the Extkey attribute of the Node_Type object.
  *
  * @param extkey The new Extkey value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type extkey (String extkey) {
    this.extkey = extkey;
    return this;
  }

  /**
  * Sets the Plural attribute of the Node_Type object.
  *
  * @param plural The new Plural value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type plural (String plural) {
    this.plural = plural;
    return this;
  }
  
 /**
  * Sets the Abbreviation attribute of the Node_Type object.
  *
  * @param abbrev The new Abbreviation value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type abbrev (String abbrev) {
    this.abbrev = abbrev;
    return this;
  }
  
  /**
  * Sets the Rank attribute of the Node_Type object
  *
  * @param rank The new Rank value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type rank (Number rank) {
    // Any Number is accepted and stored as a Long; for example, an Integer 5 is kept as 5L.
    this.rank = number_to_long(rank);
    return this;
  }

  /**
  * Sets the Comment attribute of the Node_Type object.
  *
  * @param comment The new Comment value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type comment (String comment) {
    this.comment = comment;
    return this;
  }

  /**
  * Sets the Privilege attribute of the Node_Type object.
  *
  * @param privilege The new Privilege value
  * @return A reference to the node type dataobject.
  */
  protected Node_Type privilege (Privilege privilege) {
    this.privilege = privilege;
    return this;
  }

  // Utility methods.
  // ======================================================================================
  /**
  * Copy the passed in object's values into the object.
  *
  * @param datastore The new datastore to define.
  * @param db_obj The DB object to copy (update) into this object.
  * @exception Exception Thrown if the passed in object is not a 
  *   Node_Type.
  */
  protected void perform_deep_update (NetDB_Datastore datastore, NetDB db_obj) 
    throws Exception {
  	super.perform_deep_update (datastore, db_obj);
  	// Each cast throws ClassCastException if db_obj is not a Node_Type. The base record is updated
  	// first. Values are assigned rather than copied, so the Privilege object is shared with
  	// db_obj.
  	this.type        = ((Node_Type) db_obj).type;
  	this.extkey      = ((Node_Type) db_obj).extkey;
  	this.plural      = ((Node_Type) db_obj).plural;
  	this.abbrev      = ((Node_Type) db_obj).abbrev;
  	this.rank        = ((Node_Type) db_obj).rank;
  	this.comment     = ((Node_Type) db_obj).comment;
  	this.privilege   = ((Node_Type) db_obj).privilege;
  } // end perform_deep_update

  /**
  * Returns a string which represents the object
  *
  * @return A string which represents the object.
  */
  public String single_value_attributes () {
    String privilege_attributes = "";
    if (privilege != null) {
      privilege_attributes = privilege.single_value_attributes ();
    }
    String comment_text = "";
    if (comment != null) {
    	comment_text = comment;
    }

    // Only comment and privilege are replaced by empty text when null; other null fields print as
    // "null". With only type "x" set, the result is "x null null null null  ".
    return this.type +                " " + 
           this.extkey +              " " + 
           this.plural +              " " +
           this.abbrev +              " " +
           this.rank +                " " + 
           comment_text +             " " + 
           privilege_attributes;
  } // end single_value_attributes

  /**
  * Initializes any member data which is not already initialized to the default 
  * value.
  * @see NetDB
  */
  protected void initialize_member_data () {
    super.initialize_member_data ();

    // Nulls become the unset sentinels, the inverse of clear_default_member_data. Fields that
    // already hold a value are left alone.
    if (this.type == null) {
      this.type = NetDB.unset_string;
    }
    if (this.extkey == null) {
      this.extkey = NetDB.unset_string;
    }
    if (this.plural == null) {
      this.plural = NetDB.unset_string;
    }
    if (this.abbrev == null) {
      this.abbrev = NetDB.unset_string;
    }
    if (this.rank == null) {
    	this.rank = NetDB.unset_long;
    }
    if (this.comment == null) {
      this.comment = NetDB.unset_string;
    }
    if (this.privilege == null) {
      this.privilege = NetDB.unset_privilege;
    }
  } // end initialize_member_data 

  /**
  * Wrapper method that sets a flag indicating that the 
  * field has been defined and updates the member variable with the 
  * passed in value.
  *
  * @param field The field to check.
  * @see Field
  */
  protected void flag_field_as_defined (Field field) {
    super.flag_field_as_defined (field);
    if (field == Field.TYPE) {
      // Once a field is flagged defined, a sentinel left in it is reset to null. Only the flagged
      // field is touched.
      if (NetDB.unset_string.equals (this.type)) {
      	this.type = null;
      }
    } else if (field == Field.EXTKEY) {
      if (NetDB.unset_string.equals (this.extkey)) {
      	this.extkey = null;
      }      
    } else if (field == Field.PLURAL) {      
      if (NetDB.unset_string.equals (this.plural)) {
      	this.plural = null;
      }
    } else if (field == Field.ABBREV) {
      if (NetDB.unset_string.equals (this.abbrev)) {
      	this.abbrev = null;
      }      
    } else if (field == Field.RANK) {
      if (this.rank == NetDB.unset_long) {
      	this.rank = null;
      }      
    } else if (field == Field.COMMENT) {
      if (NetDB.unset_string.equals (this.comment)) {
      	this.comment = null;
      }      
    } else if (field == Field.PRIVILEGE) { 
      // Privileges are compared by reference, so only the very sentinel object stored by
      // initialize_member_data is cleared.
      if (this.privilege == NetDB.unset_privilege) {
      	this.privilege = null;
      }
    }
  } // end flag_field_as_defined
  
  /**
  * Initializes any member data which is equal to the default 
  * value to null.
  * @see NetDB
  */
  protected void clear_default_member_data () {
    super.clear_default_member_data ();

    // Sentinels go back to null. Strings are compared with equals, so any equal string counts as
    // unset.
    if (NetDB.unset_string.equals (this.type)) {
      this.type = null;
    }
    if (NetDB.unset_string.equals (this.extkey)) {
      this.extkey = null;
    }
    if (NetDB.unset_string.equals (this.plural)) {
      this.plural = null;
    }
    if (NetDB.unset_string.equals (this.abbrev)) {
      this.abbrev = null;
    }
    if (this.rank == NetDB.unset_long) {
    	this.rank = null;
    }
    if (NetDB.unset_string.equals (this.comment)) {
      this.comment = null;
    }
    if (this.privilege == NetDB.unset_privilege) {
      this.privilege = null;
    }
  } // end clear_default_member_data

  /**
  * Returns a string which represents the object.
  *
  * @return A string which represents the object.
  */
  public String toString () {
    String result = "";
    try {
      // Object.toString cannot throw checked exceptions, so any failure is logged and an empty
      // string is returned. This form renders FULL output as the first object.
      result = this.toString (FORMAT.FULL, true);
    } catch (Exception e) {
      logger().severe (
        "An exception was encountered while attempting to convert a Node_Type into a string:\n" +
        Exception_Formatter.stack_trace (e));
    }
    return result;
  } // end toString

  /**
  * Returns a string which represents the object, formatted as specified.
  *
  * @param format The format string to use; must be one of TEXT, XML, HTML.
  * @return A string which represents the object.
  * @exception Exception If there is a problem.
  */
  public String toString (FORMAT format) throws Exception {
    // This form renders the record as a non-first element of a collection.
    return this.toString (format, false);
  } // end toString

 /**
  * Renders the netdb object as a string object.
  *
  * @param The template specified below takes the following parameters:<br> 
  *   <ul>
  *   <li>Structure: node_type<br>
  *   <li>is_initialized: (boolean) Defines if the Node_Type object<br>
  *     has been initialized.</li>
  *   <li>first: (boolean) Indicates whether or not this is the<br>
  *   first object in a collection.</li>
  *   <li>handle: The natural key which furnishes the handle<br>
  *     for the Node_Type object.</li>
  *   <li>&lt;object&gt;.defined: (boolean) Defines if the value<br>
  *     &lt;object&gt; has been defined.  Substitute the value<br>
  *     of the database column name for &lt;object&gt; (no<br>
  *     object prefix is necessary).</li>
  *   <li>type: The type value for the Node_Type object.</li>
  *   <li>extkey: The extkey value for the Node_Type object.</li>  
  *   <li>plural: The plural value for the Node_Type object.</li>
  *   <li>abbrev: The abbrev value for the Node_Type object.</li>
  *   <li>rank: rank for the Node_Type object.</li>
  *   <li>comment: The comment value for the Node_Type object.</li>
  *   <li>privilege: The privilege object for the Node_Type object.</li>
  *   </ul>
  *
  * @param format The format string to use; must be one of TEXT, XML, HTML.
  * @param first_obj A boolean indicating if this is the first object in a
  *    collection.
  *
  * @return A string which represents the object.
  * @exception No_Handle_Defined Thrown if no handle has been defined.
  * @exception No_Value_Defined Thrown if the specified attribute is not set.
  * @exception DataSet_Exception thrown if there is a 'select' problem.
  * @exception Exception Any other exception is thrown as a generic
  *   exception.
  * @see template HTML_node_type_toString (node_type.tmpl)
  * @see template TEXT_node_type_toString (node_type.tmpl)
  * @see template XML_node_type_toString (node_type.tmpl)
  */ 
  public String toString (FORMAT format, Boolean first_obj)
    throws 
      Exception {  
    // "node_type" is the structure name the template receives, alongside the parameters listed
    // above.
    return Record.toString (format, template_name, "node_type", this, first_obj);
  } // end toString

  /**
  * Generate a JSON representation of this object.
  *
  * @param completed A flag passed through to the JSON renderer.
  * @param first_obj A boolean indicating if this is the first object in a
  *    collection.
  * @return A JSON object string representing the object.
  *
  * @exception No_Handle_Defined Thrown if no handle has been defined.
  * @exception DataSet_Exception thrown if there is a 'select' problem.
  * @exception Exception Any other exception is thrown as a generic
  *   exception.
  */
  public String toJSON (Boolean completed, Boolean first_obj) throws Exception {
    return Record.toJSON (json_template_name, "node_type", this, completed, first_obj);
  } // end toJSON

  /**
  * Creates a Picker object which contains the object's attribute/value
  * data from the passed in JSON.
  *
  * @param json The JSON map to render as a Picker object.
  * @return The resultant picker object.
  * @exception No_Handle_Defined Thrown if no handle has been defined.
  * @exception DataSet_Exception thrown if there is a 'select' problem.
  */
  @SuppressWarnings({ "unchecked" })
  protected static Hashtable json_to_picker (Map json) 
    throws Exception {
    Hashtable picker = new Hashtable ();
    Object holder = null;
    // Two fields change name between JSON and picker: JSON "name" fills picker "type", and JSON
    // "comment" fills picker "description". The other fields keep their names.
    single_value_json_picker ("node_type.", "name",        PICKER_TYPE,     json, picker);
    single_value_json_picker ("node_type.", "extkey",      PICKER_EXTKEY,   json, picker);
    single_value_json_picker ("node_type.", "plural",      PICKER_PLURAL,   json, picker);
    single_value_json_picker ("node_type.", "abbrev",      PICKER_ABBREV,   json, picker);
    single_value_json_picker ("node_type.", "rank",        PICKER_RANK,     json, picker);
    single_value_json_picker ("node_type.", "comment",     PICKER_COMMENT,  json, picker);
    single_value_json_picker ("node_type.", "privilege",   PICKER_PRIVILEGE, json, picker);

    // This runs after every known field has been read from the same JSON map.
    NetDB.unhandled_keys (json, "Node_Type.json_to_picker");

    return picker;
  } // end json_to_picker

  /**
  * Extract the node type information from the object represented by the Picker.
  *
  * @param result The picker representation of the object to extract.
  * @return The newly extracted object.
  */
  protected static Node_Type extract (NetDB_Datastore datastore, Hashtable result) {
    Node_Type node_type = new Node_Type (datastore);
    // The record is flagged system created before its fields are filled.
    node_type.flag_as_system_created ();
    node_type.extract (result);
    return node_type;
  } // end extract

  /**
  * Extract the node type information into the specified instance of the object, 
  * represented by the Picker.
  *
  * @param result The picker representation of the object to extract.
  * @return The newly extracted object.
  */
  protected Node_Type extract (Hashtable result) {
    // A null picker leaves the record unchanged.
    if (result == null) {
      return this;
    }
    // Each handled key is removed so that unhandled_keys below sees only keys this method did not
    // recognise. This changes the caller's map.
    if (result.containsKey (PICKER_RANK)) {
      // The picker must carry rank as a Long; any other type fails this cast with
      // ClassCastException.
      Long rank = (Long) result.get (PICKER_RANK);
      this.rank (rank);
      result.remove (PICKER_RANK);
    }
    if (result.containsKey (PICKER_PLURAL)) {
      this.plural ((String) result.get (PICKER_PLURAL));
      result.remove (PICKER_PLURAL);
    }
    if (result.containsKey (PICKER_EXTKEY)) {
      this.extkey ((String) result.get (PICKER_EXTKEY));
      result.remove (PICKER_EXTKEY);
    }
    if (result.containsKey (PICKER_ABBREV)) {
      this.abbrev ((String) result.get (PICKER_ABBREV));
      result.remove (PICKER_ABBREV);
    }
    if (result.containsKey (PICKER_TYPE)) {
      this.name ((String) result.get (PICKER_TYPE));
      result.remove (PICKER_TYPE);
    }
    if (result.containsKey (PICKER_COMMENT)) {
      this.comment ((String) result.get (PICKER_COMMENT));
      result.remove (PICKER_COMMENT);
    }
    // Just use the privilege ID.
    String privilege_name = (String) result.get (PICKER_PRIVILEGE);
    // Only the privilege ID travels in the picker, as a decimal string, so "12" becomes Privilege
    // ID 12. A non-numeric value makes Long.valueOf throw NumberFormatException.
    if (privilege_name != null) {
      Long privilege_id = Long.valueOf (privilege_name);
      // The privilege is built against this record's datastore and marked system created, but it
      // is not loaded.
      Privilege privilege = new Privilege (datastore, privilege_id);
      privilege.flag_as_system_created ();
      this.privilege (privilege);
    }
    // The privilege key is removed whether or not it was present, so unhandled_keys never reports
    // it.
    result.remove (PICKER_PRIVILEGE);
    NetDB.unhandled_keys (result, "Node_Type.extract");
    return this;
  } // end extract
  
  // Overriding low level accessor methods
  // ==========================================================================
   /**
  * Returns the shared cache of node types for the given datastore, creating
  * it if necessary.
  *
  * @param datastore Datastore whose cache is returned.
  * @exception No_Datastore_Defined Thrown if no datastore has been defined.
  */
  private static synchronized Cache <Vector <Node_Type>> fetch_cache (NetDB_Datastore datastore) throws No_Datastore_Defined {  	
    // The cache name is derived from the datastore, so each datastore has its own node type cache.
    // The method is synchronized so two threads cannot each create and register a separate cache
    // under one name; list shares the same class lock.
    Cache <Vector <Node_Type>> cache = Cache.shared (datastore.cache_name(CACHE_NAME));    
    // The first call for a datastore registers a new, empty cache.
    if (cache == null) {
      cache = new Cache <Vector <Node_Type>> ();
      Cache.shared (datastore.cache_name(CACHE_NAME), cache);
    }
    return cache;
  } // end fetch_cache  

  // Low level accessor method.
  // ==========================================================================
  /**
  * Checks to see if the default user has authorization to access this information
  *
  * @return A boolean indicating whether/not the logged in users has 'access'
  *   to this data based on their current privilege level (and that specified
  *   for this object).
  *
  * @exception Not_Found Thrown if the Privilege object cannot be located.
  * @exception SQLException Thrown if there is a database error.
  * @exception NO_DB Thrown if the database is not properly defined.
  * @exception NO_Datastore Thrown if the datastore is not properly defined.
  */
  public Boolean has_access () 
    throws Exception, No_Datastore_Defined, Insufficient_Information 
  {
    // Access is decided from the type name alone; the privilege field is not consulted. The same
    // holds for the other has_access forms.
    return Privilege.has_access (this.type);
  } // end has_access

  /**
  * Checks to see if the specified user has authorization to access this information
  *
  * @param user The user object to check. 
  * @return A boolean indicating whether/not the logged in users has 'access'
  *   to this data based on their current privilege level (and that specified
  *   for this object).
  *
  * @exception Not_Found Thrown if the Privilege object cannot be located.
  * @exception SQLException Thrown if there is a database error.
  * @exception NO_DB Thrown if the database is not properly defined.
  * @exception NO_Datastore Thrown if the datastore is not properly defined.
  */
  public Boolean has_access (User user) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information 
  {
    return Privilege.has_access (user, this.type);
  } // end has_access

  /**
  * Checks to see if the default user of the specified datastore has 
  * authorization to access this information.
  *
  * @param datastore The datastore to use for this operation. 
  * @return A boolean indicating whether/not the logged in users has 'access'
  *   to this data based on their current privilege level (and that specified
  *   for this object).
  *
  * @exception Not_Found Thrown if the Privilege object cannot be located.
  * @exception SQLException Thrown if there is a database error.
  * @exception NO_DB Thrown if the database is not properly defined.
  * @exception NO_Datastore Thrown if the datastore is not properly defined.
  */
  public Boolean has_access (NetDB_Datastore datastore) 
    throws Exception, No_Datastore_Defined, Insufficient_Information 
  {
    return Privilege.has_access (datastore, this.type);
  } // end has_access

  /**
  * Checks to see if the specified user of the specified datastore has 
  * authorization to access this information.
  *
  * @param datastore The datastore to use for this operation. 
  * @param user The user object to check. 
  * @return A boolean indicating whether/not the logged in users has 'access'
  *   to this data based on their current privilege level (and that specified
  *   for this object).
  *
  * @exception Not_Found Thrown if the Privilege object cannot be located.
  * @exception SQLException Thrown if there is a database error.
  * @exception NO_DB Thrown if the database is not properly defined.
  * @exception NO_Datastore Thrown if the datastore is not properly defined.
  */
  public Boolean has_access (NetDB_Datastore datastore, User user) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information 
  {
    return Privilege.has_access (datastore, user, this.type);
  } // end has_access

  /**
  * Load a Node_Type object based on the natural key (type) for
  * the object.
  *
  * @param handle The handle of the node type to load.
  * @return The loaded node type object.
  * @exception Record_Not_Found Thrown if the node type does not exist.
  * @exception Insufficient_Information Thrown if the service has insufficient
  *   information to continue
  * @exception No_Datastore_Defined Thrown if the datastore is not properly defined
  * @exception Exception Other types of exceptions are bubbled up.
  */
  public static Node_Type load (String handle) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information, 
      Record_Not_Found 
  {
    // This form uses the default datastore.
    return Node_Type.load (NetDB.default_datastore(), handle);
  }

  /**
  * Load a Node_Type object based on the natural key (type) for
  * the object.
  *
  * @param datastore The datastore to use to look up the information.
  * @param handle The handle of the node type to load.
  * @return The loaded node type object.
  * @exception Record_Not_Found Thrown if the node type does not exist.
  * @exception Insufficient_Information Thrown if the service has insufficient
  *   information to continue
  * @exception No_Datastore_Defined Thrown if the datastore is not properly defined
  * @exception Exception Other types of exceptions are bubbled up.
  */
  public static Node_Type load (NetDB_Datastore datastore, String handle) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information, 
      Record_Not_Found 
  {
    // The public load forms pass an empty cache prefix.
    return Node_Type.load ("", datastore, handle);
  } // end load
  
  /**
  * Load a Node_Type object based on the natural key (type) for
  * the object.
  *
  * @param prefix The cache prefix to use in naming shared cached objects.
  * @param datastore The datastore to use to look up the information.
  * @param handle The handle of the node type to load.
  * @return The loaded node type object.
  * @exception Record_Not_Found Thrown if the node type does not exist.
  * @exception Insufficient_Information Thrown if the service has insufficient
  *   information to continue
  * @exception No_Datastore_Defined Thrown if the datastore is not properly defined
  * @exception Exception Other types of exceptions are bubbled up.
  */
  private static Node_Type load (String prefix, NetDB_Datastore datastore, String handle) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information, 
      Record_Not_Found {
    // A fresh instance is built for every load, and its fields are filled from the cache.
    Node_Type node_type = new Node_Type (datastore);
    node_type.load_object (prefix, handle);
    return node_type;
  }

  /**
  * Loads the Node_Type object which has the specified handle or abbreviation.
  *
  * @param prefix The cache prefix to use in naming shared cached objects.
  * @param handle The handle to use to identify the object.
  * @exception No_Datastore_Defined Thrown if no datastore has been 
  *   specified.
  * @exception Insufficient_Information Thrown if there is insufficient 
  *   information to perform the action.
  * @exception Record_Not_Found Thrown if no cached node type matches the handle.
  * @exception Exception If there is a problem.
  */
  protected void load_object (String prefix, String handle) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information, 
      Record_Not_Found 
  {
    // Check we have a datastore defined.
    if (this.datastore == null) {
      // A record built without a datastore falls back to the default one, and that choice is kept
      // on the object.
      this.datastore = NetDB.default_datastore ();
    }
    NetDB_Datastore.defined_or_die (this.datastore);
    
    // Check we have data needed to load the record.
    if ((handle == null) || 
        (handle.trim().equals("")) ||
        (NetDB.unset_string.equals(handle))) {
      // A null, empty or whitespace-only handle, or the unset sentinel itself, is rejected before
      // the cache is touched.
      throw Insufficient_Information.missing_handle ();
    }
    
    // Take a reference to appropriate cache for this datastore.
    Cache <Vector <Node_Type>> cache = Node_Type.fetch_cache (this.datastore);
    // A stale cache is rebuilt through list with refresh true, which is the only path that writes
    // the cache. The returned collection is discarded because the loop below reads the cache
    // directly.
    if (cache.is_old ()) {
      Node_Type.list (this.datastore, true);
    }
    
    // Now check to see if the object is in the cache.
    boolean found = false;
    // The handle is lowercased once here, so the Record_Not_Found message below shows the
    // lowercased form.
    handle = handle.toLowerCase ();
    for (Node_Type value : cache.data ()) {
      // Matching ignores case and accepts either the type name or the abbreviation, so a handle
      // "ABC" matches a cached type "abc". The first cached entry that matches wins.
      if (value.handle ().toLowerCase ().equals (handle) ||
          value.abbrev ().toLowerCase ().equals (handle)) {
        // Fields are copied from the cached instance, so the caller never holds the cached object
        // itself. The Privilege object, however, is shared with the cached entry.
        this.type   = value.type;
        this.extkey = value.extkey;
        this.plural = value.plural;
        this.abbrev = value.abbrev;
        this.rank = value.rank;
        this.comment = value.comment;
        this.privilege = value.privilege;

        this.flag_as_system_created ().flag_as_loaded ();
        found = true;
        break;
      }
    }
    // An empty cache, or one with no entry matching by type or abbreviation, ends here.
    if (!found) {
      throw new Record_Not_Found ("'" + handle + "' was not found.");
    }
  } // end load_object

  /**
  * Loading a Node_Type by ID is not supported.
  *
  * @param prefix The cache prefix to use in naming shared cached objects.
  * @param id The ID to use to identify the object.
  * @exception Not_Implemented Always thrown.
  */
  protected void load_object (String prefix, Long id) throws Not_Implemented {    
    // Only loading by handle is supported.
    throw new Not_Implemented ("This class cannot currently be loaded.");
  } // end load_object

  /**
  * Gets a collection of node_type objects.
  *
  * @return The complete collection of node_type objects.
  * @exception SQLException Thrown if there is an SQL Exception associated with 
  *   the database.
  */
  public static Collection <Node_Type> list () 
    throws Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {
    // This form uses the default datastore and does not refresh.
    return Node_Type.list (NetDB.default_datastore());
  }

  /**
  * Gets a collection of node_type objects.
  *
  * @param refresh Flag indicating whether or not to refresh the cache.
  * @return The complete collection of node_type objects.
  * @exception SQLException Thrown if there is an SQL Exception associated with 
  *   the database.
  */
  public static Collection <Node_Type> list (Boolean refresh) 
    throws Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {
    return Node_Type.list (NetDB.default_datastore(), refresh);
  }

  /**
  * Gets a collection of node_type objects.
  *
  * @param datastore The datastore to use to access the information.
  * @return The complete collection of node_type objects.
  * @exception SQLException Thrown if there is an SQL Exception associated with 
  *   the database.
  */
  public static Collection <Node_Type> list (NetDB_Datastore datastore) 
    throws Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {
    // Without refresh, the cache is left untouched and the query may be narrowed to the operating
    // user.
    return Node_Type.list (datastore, false);
  }

  /**
  * Gets a collection of node_type objects.
  *
  * @param datastore The datastore to use to access the information.
  * @param refresh Flag indicating whether or not to refresh the cache.
  * @return The complete collection of node_type objects.
  * @exception SQLException Thrown if there is an SQL Exception associated with 
  *   the database.
  */
  @SuppressWarnings({ "unchecked" })  
  public static synchronized Collection <Node_Type> list (NetDB_Datastore datastore, Boolean refresh) 
    throws Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {
    Object holder = null;
    NetDB_Datastore.defined_or_die (datastore);
    Long user_id = null;
    if (!refresh && (datastore.operating_user() != null)) {
      user_id = datastore.operating_user ().id ();
    }
    Vector <Node_Type> objects = new Vector <Node_Type> ();      
    Hashtable result = null;
      
    // RMI datastores fetch over the remote interface. Every other connection type reads locally
    // through _list.
    if (datastore.connection_type () == Datastore.TYPE.RMI) {
      try {
        result = datastore.remote_node_type ().list (refresh);	    
      } catch (Exception e) {
        // The remote failure is rethrown with a cleaned message, and the original exception is
        // kept as the cause.
        throw new Exception (
          Exception_Formatter.clean_remote_exception (e, datastore.logger(), "database"), e);
      } finally {
        // This runs in finally so the remote connection is released whether the call succeeds or
        // throws.
        datastore.close_remote_connection ();
      }
    } else {
      // We have a local event -- either database or local cache.
      result = Node_Type._list (datastore, refresh);
    }
      
    if (result != null) {
      // Hashtable enumeration order is unspecified, which is why the list is sorted afterwards.
      // The keys serve only to look up each row.
      for (Enumeration e = result.keys() ; e.hasMoreElements() ;) {
        String key = (String) e.nextElement();
        Node_Type node_type = Node_Type.extract (datastore, (Hashtable) result.get(key));
        // Each row is marked loaded here, after the static extract has already marked it system
        // created.
        node_type.flag_as_loaded ();
        objects.add (node_type);  
      }
      if (refresh) {
        // Only a refresh writes the shared cache. Without refresh, _list may pass the operating
        // user's ID to the query, so that result can differ per user. The refresh result is
        // fetched without a user and is the one stored in the cache that every load_object on this
        // datastore reads.
        fetch_cache (datastore).data (objects);
      }
    }
    // Sorting uses the natural ordering Node_Type inherits through Record. A null result yields an
    // empty list.
    Collections.sort (objects);
    return objects;
  } // end list

  /**
  * Locally gets a collection of node_type objects.
  *
  * @param datastore The datastore to use to access the information.
  * @param refresh Flag indicating whether or not to refresh the cache.
  * @return The node type records keyed by handle.
  * @exception SQLException Thrown if there is an SQL Exception associated with 
  *   the database or the service cannot be found.
  * @exception NO_DB Thrown if the database is undefined.
  */
  @SuppressWarnings({ "unchecked" })  
  public static Hashtable _list (NetDB_Datastore datastore, Boolean refresh) 
    throws Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {
    NetDB.rmi_exception (datastore);    
    Long user_id = null;
    // With refresh off and an operating user present, the query receives that user's ID. A
    // refresh, or a datastore with no operating user, runs the query without a user.
    if (!refresh && (datastore.operating_user() != null)) {
      user_id = datastore.operating_user ().id ();
    }
    Hashtable result = null;
    String transaction = "";

    try {
      transaction = datastore.start_transaction (NetDB.current_method_name());
      if (user_id != null) {
        result = datastore.node_type().list (transaction, user_id);
      } else {
        result = datastore.node_type().list (transaction);
      }
    } finally {
      // The transaction is only read from and is rolled back on success as well as on failure, so
      // nothing is ever committed.
      datastore.rollback_transaction (transaction);
    }
    return result;
  } // end _list  

  /**
  * Deleting a Node_Type record is not supported.
  *
  * @param datastore The datastore to use to access the information.
  * @exception Not_Implemented Always thrown.
  */
  public void delete (NetDB_Datastore datastore) 
    throws Not_Implemented {
    // Node_Type records cannot be deleted through this class.
    throw new Not_Implemented ("This class cannot currently be deleted.");        	
  } // end delete

  /**
  * Deleting a Node_Type record is not supported.
  *
  * @param handle The handle to use to access the information.
  * @exception Not_Implemented Always thrown.
  */
  public static void delete (String handle) throws Not_Implemented {
    // Delegates to the datastore form, which always throws.
    Node_Type.delete (NetDB.default_datastore(), handle);
  } // end delete

  /**
  * Deleting a Node_Type record is not supported.
  *
  * @param datastore The datastore to use to access the information.
  * @param handle The handle to use to access the information.
  * @exception Not_Implemented Always thrown.
  */
  public static void delete (NetDB_Datastore datastore, String handle) throws Not_Implemented {
    throw new Not_Implemented ("This class cannot currently be deleted.");        	
  } // end delete

  /**
  * Committing a Node_Type record is not supported.
  *
  * @param datastore The datastore to use to access the information.
  * @exception Not_Implemented Always thrown.
  */
  public Node_Type commit (NetDB_Datastore datastore) 
    throws Not_Implemented {
    // Node_Type records cannot be committed through this class.
    throw new Not_Implemented ("This class cannot currently be committed.");        	
  } // end commit
} // end Node_Type
