package stanford.netdb;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

/**
 * VLAN_Area - NetDB/Java POJO for the VLAN region class of objects<br/><br/>
 *
 * This is a class for a <em>VLAN_Area</em> category.
 */
public class VLAN_Area extends Record<VLAN_Area>
{
  /** template file for toString() */
  public static String template_name = "templates/toString/vlan_area.tmpl";
  /** template file for toJSON() */
  public static String json_template_name = "templates/JSON/vlan_area.tmpl";

  // one entry for each field in the class that should appear in a picker
  /** internal field name for the picker */
  protected static final String PICKER_NAME    = "name";

  // field names in json input
  /** name value in json object */
  public static final String JSON_NAME     = "name";

  /** boilerplate Serializable parameter for all NetDB classes */
  private static final long serialVersionUID = 1;

  /** simple string identifier for caching */
  private static String CACHE_NAME = "VLAN_Area";

  // these are set to null as an indication that there is no value set.
  /** Internal variable holding VLAN region name */
  private String name          = null;
  /** comments (public notes) associated with this area */
  private String comment       = null;
  /** sort order for this area */
  private Long rank     = null;

  /**
   * Creates a new VLAN_Area object with no datastore set.
   */
  public VLAN_Area()
  {
    super();

    init();
  }

  /**
   * Creates a new VLAN_Area object with the given name.
   *
   * @param name the area name
   */
  public VLAN_Area(String name)
  {
    super();

    init(name);
  }

  /**
   * Creates a new VLAN_Area object with the given values.
   *
   * @param name the name of the handle (name or whatever converts to the handle)
   * @param rank the VLAN rank of this area
   * @param comment any comments associated with this area
   */
  public VLAN_Area(String name, Number rank, String comment)
  {
    super();

    init(name, rank, comment);
  }

  /**
   * Internal usage only constructor
   */
  public VLAN_Area(NetDB_Datastore datastore)
  {
    super(datastore);

    init();
  }

  /**
   * Internal usage only constructor
   */
  public VLAN_Area(NetDB_Datastore datastore, String name)
  {
    super(datastore);

    init(name);
  }

  /**
   * Internal usage only constructor
   */
  public VLAN_Area(NetDB_Datastore datastore, String name, Number rank,
      String comment)
  {
    super(datastore);

    init(name, rank, comment);
  }

  private void init()
  {
    init(null, null, null);
  }

  private void init(String name)
  {
    init(name, null, null);
  }

  /**
   * Null arguments leave the field null, meaning no value is set, and the matching setter is not
   * called. So rank is converted to a Long only when one is given.
   */
  private void init(String name, Number rank, String comment)
  {
    if (name != null) { name(name); }
    if (rank != null) { rank(rank); }
    if (comment != null) { comment(comment); }
  }

  /**
   * Returns this VLAN region's name
   *
   * @return  String
   * @throws  Exception
   */
  public String name()
  throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    internal_complete(name, NetDB.unset_string, "VLAN_Area.name");
    return name;
  }

  /**
   * Returns this VLAN Area object's comment
   *
   * @return  String
   * @throws  Exception
   */
  public String comment()
  throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    internal_complete(comment, NetDB.unset_string, "VLAN_Area.comment");
    return comment;
  }

  /**
   * Returns this VLAN region's rank
   *
   * @return  Integer
   * @throws  Exception
   */
  public Integer rank()
  throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    internal_complete(rank, NetDB.unset_long, "VLAN_Area.rank");

    // Rank is held as a Long and converted back to an Integer for callers.
    return long_to_integer(rank);
  }

  /**
   * Returns this vlan area's name
   *
   * @return  String
   */
  public String handle()
  {
    // Reads the field directly without going through internal_complete. It can therefore return
    // null or the unset marker where name() would not.
    return name;
  }

  /**
   * @return VLAN_Area
   * @throws Exception
   */
  public VLAN_Area new_instance()
  throws Exception
  {
    return new VLAN_Area();
  }

  /**
   * Sets the name of this area
   *
   * @param name the VLAN area name
   * @return this VLAN_Area object
   */
  public VLAN_Area name(String name)
  {
    this.name = name;
    return this;
  }

  /**
   * Sets the rank of this area
   *
   * @param rank the area rank
   * @return VLAN_Area is returned
   */
  public VLAN_Area rank(Number rank)
  {
    // Any Number type is stored as a Long through number_to_long, so rank(5) and rank(5L) store
    // the same value.
    this.rank = number_to_long(rank);
    return this;
  }

  /**
   * Sets the comment of this area
   *
   * @param comment the area comment
   * @return this VLAN_Area object
   */
  public VLAN_Area comment(String comment)
  {
    this.comment = comment;
    return this;
  }

  /**
   * Returns a String containing the single value attributes of VLAN_Area
   *
   * @return the single value attributes
   */
  public String single_value_attributes()
  {
    String desc = "";
    if (comment != null)
    {
      desc = comment;
    }

    // A null comment prints as empty, but a null name or rank prints as "null". For example, name
    // "core", rank 3 and no comment give "core 3 ".
    return name+" "+rank+" "+desc;
  }

  /**
   * Initializes unset member variables to NetDB.unset_* values
   */
  protected void initialize_member_data()
  {
    // Runs after the base class, then swaps every null field for its unset marker.
    // flag_field_as_defined and clear_default_member_data turn the markers back into null.
    super.initialize_member_data();

    if (name == null) { name = NetDB.unset_string; }
    if (rank == null) { rank = NetDB.unset_long; }
    if (comment == null) { comment = NetDB.unset_string; }

  }

  /**
   * Flags field as defined in datastore
   */
  protected void flag_field_as_defined(Field field)
  {
    super.flag_field_as_defined(field);

    // Only the field named by the argument is reset, and only if it still holds its unset marker.
    if (field == Field.NAME)
    {
      if (NetDB.unset_string.equals(name))
      {
        name = null;
      }
    }
    else
    {
      if (field == Field.RANK)
      {
        if (rank == NetDB.unset_long)
        {
          rank = null;
        }
      }
      else
      {
        if (field == Field.COMMENT)
        {
          if (NetDB.unset_string.equals(comment))
          {
            comment = null;
          }
        }
      }
    }
  }

  /**
   * Sets member data that have unset_* values back to null
   */
  protected void clear_default_member_data()
  {
    super.clear_default_member_data();

    if (NetDB.unset_string.equals(name)) { name = null; }
    if (rank == NetDB.unset_long) { rank = null; }
    if (NetDB.unset_string.equals(comment)) { comment = null; }
  }

  /**
   * Returns the string version of a VLAN_Area object in a given format
   *
   * @param format the String formatted representation
   * @param include_parameters including parameters in output
   * @return the string format of this object
   * @throws Exception
   */
  public String toString(NetDB.FORMAT format,
                         Boolean include_parameters)
                         throws Exception
  {
    return Record.toString(  format,
      template_name,
      "vlan_area",  //name used in template
      this,
      include_parameters);
  }

  /**
   * Returns the JSON string version of a VLAN_Area object
   *
   * @param include_parameters include parameters
   * @param full_records output full records
   * @return the JSON string format of this object
   * @throws Exception
   */
  public String toJSON(Boolean include_parameters,
                       Boolean full_records)
                       throws Exception
  {
    return Record.toJSON(json_template_name,
      "vlan_area",  //name used in template
      this,
      include_parameters,
      full_records);
  }

  // PICKER-RELATED FUNCTIONS

  /**
   * Transforms the json object into a picker.
   * Only the fields set in the class above are transferred.
   * @param json_object the JSON object format of this object
   * @return a hashtable containing the values to be used
   */
  protected static Hashtable
  json_to_picker(Map json_object)
  throws Exception
  {
    Hashtable picker = new Hashtable();

    // Only the name key is picked. Any other key left in json_object is reported by
    // unhandled_keys.
    single_value_json_picker("vlan_area.", PICKER_NAME, JSON_NAME, json_object, picker);

    // There should be no keys left at this point of the json_object.
    // If there are, this is an error.
    NetDB.unhandled_keys(json_object, "VLAN_Area.json_to_picker");

    return picker;
  }

  /**
   * Extracts the value data into a VLAN_Area object.
   *
   * @param datastore the datastore
   * @param picked_values values for the area
   * @return the extracted area
   */
  protected static VLAN_Area extract(NetDB_Datastore datastore,Hashtable picked_values)
  {
    VLAN_Area area = new VLAN_Area(datastore);
    // Marked as system created before the values are copied in, so the flag does not depend on
    // what the map holds.
    area.flag_as_system_created();

    area.extract(picked_values);

    return area;
  }

  /**
   * Extracts the value data into a VLAN_Area object
   *
   * @param picked_values values for the area
   * @return this area
   */
  protected VLAN_Area extract(Hashtable picked_values)
  {
    // A null map leaves this object unchanged.
    if (picked_values == null) { return this; }

    // Each recognised key is removed from the map after use, so the caller can see which keys were
    // left unhandled.
    if (picked_values.containsKey("name"))
    {
      name((String)picked_values.get("name"));
      picked_values.remove("name");
    }

    if (picked_values.containsKey("rank"))
    {
      // The rank value must be stored as a Long; an Integer or any other type throws
      // ClassCastException.
      rank((Long)picked_values.get("rank"));
      picked_values.remove("rank");
    }

    if (picked_values.containsKey("comment"))
    {
      comment((String)picked_values.get("comment"));
      picked_values.remove("comment");
    }

    return this;
  }

  /**
   * Compares VLAN_Area objects
   *
   * @param vlan_area VLAN_Area to be compared to
   * @return -1, 1, or 0
   */
  public int compareTo(VLAN_Area vlan_area)
  {
    // Compares the text "rank_name", not the numbers. So rank 10 sorts before rank 2 ("10_a"
    // before "2_b"), and a null rank sorts as the word "null".
    return
      (rank+"_"+name).compareTo(
        vlan_area.rank+"_"+vlan_area.name);
  }

  // DATASTORE-RELATED FUNCTIONS

  /**
   * Returns the VLAN_Area from the default datastore
   *
   * @param name of desired VLAN region
   * @throws Exception
   * @throws No_Datastore_Defined
   * @throws Insufficient_Information
   * @throws Record_Not_Found
   */
  public static VLAN_Area load(String name)
  throws
    Exception,
    No_Datastore_Defined,
    Insufficient_Information,
    Record_Not_Found
  {
    // Loads using the shared default datastore.
    return load(NetDB.default_datastore(), name);
  }

  /**
   * Returns the VLAN_Area
   *
   * @param datastore the NetDB_Datastore
   * @param name of desired VLAN region
   * @throws Exception
   * @throws No_Datastore_Defined
   * @throws Insufficient_Information
   * @throws Record_Not_Found
   */
  public static VLAN_Area load(NetDB_Datastore datastore, String name)
  throws
    Exception,
    No_Datastore_Defined,
    Insufficient_Information,
    Record_Not_Found
  {
    // An empty transaction id makes the lookup open, and later roll back, its own transaction.
    return load("", datastore, name);
  }

  /**
   * Returns the VLAN_Area
   *
   * @param transaction_id a preexisting transaction to use
   * @param datastore the NetDB_Datastore
   * @param name of desired VLAN region
   * @throws Exception
   * @throws No_Datastore_Defined
   * @throws Insufficient_Information
   * @throws Record_Not_Found
   */
  private static VLAN_Area load(
    String transaction_id,
    NetDB_Datastore datastore,
    String name)
  throws
    Exception,
    No_Datastore_Defined,
    Insufficient_Information,
    Record_Not_Found
  {
    VLAN_Area area = new VLAN_Area(datastore);
    area.load_object(transaction_id, name);
    return area;
  }

  /**
   * @param transaction_id the transaction context to use
   * @param id the id of the record to load, if possible
   * @throws Not_Implemented this capability is not implemented
   */
  protected void load_object(String transaction_id, Long id)
  throws Not_Implemented
  {
    // Areas can only be loaded by name; loading by numeric id always throws.
    throw new Not_Implemented("This class cannot currently be loaded.");
  }

  /**
   * Populate a VLAN_Area object from the datastore
   *
   * @param transaction_id runtime transaction_id
   * @param name name of region
   * @throws Exception
   * @throws No_Datastore_Defined
   * @throws Insufficient_Information
   * @throws Record_Not_Found
   */
  protected void load_object(String transaction_id, String name)
  throws
    Exception,
    No_Datastore_Defined,
    Insufficient_Information,
    Record_Not_Found
  {
    // Falls back to the default datastore when none was set, then defined_or_die checks the result
    // before any use.
    if (datastore == null)
    {
      datastore = NetDB.default_datastore();
    }
    NetDB_Datastore.defined_or_die(datastore);

    VLAN_Area area         = null;

    // RMI connections fetch the record from the remote service; any other connection reads the
    // datastore directly.
    if (datastore.connection_type() == Datastore.TYPE.RMI)
    {
      try
      {
        area = datastore.remote_vlan_area().info(name);
      }
      catch (Exception e)
      {
        String reason = Exception_Formatter.clean_remote_exception(e,
                                                                   logger(),
                                                                   "database");
        // Remote errors whose cleaned text contains "does not exist" become Record_Not_Found.
        // Every other failure becomes a generic Exception carrying that text.
        if (reason.contains("does not exist"))
        {
          throw new Record_Not_Found(reason, e);
        }
        else
        {
          throw new Exception(reason, e);
        }
      }
      finally
      {
        // The remote connection is closed whether the call succeeded or threw.
        datastore.close_remote_connection();
      }
    }
    else
    {
      area = _load_object(transaction_id, datastore, name);
    }


    // Copies the loaded values into this object, so the caller's instance becomes the loaded
    // record.
    name(area.name());
    rank(area.rank());
    comment(area.comment());

    // Mark this as having been loaded from a storage device
    flag_as_system_created().flag_as_loaded();
  }

  /**
   *
   * @param transaction_id a preexisting transaction to use
   * @param datastore the NetDB_Datastore
   * @param name name of the VLAN region
   *
   * @return VLAN_Area
   * @throws Exception
   */
  public static VLAN_Area _load_object(
      String transaction_id,
      NetDB_Datastore datastore,
      String name)
  throws Exception
  {
    NetDB.rmi_exception(datastore);

    // A null, empty or all-whitespace name is rejected before any transaction is opened.
    if ((name == null) || (name.trim().equals("")))
    {
      throw Insufficient_Information.missing_handle();
    }

    Hashtable area         = null;
    Boolean self_managed      = false;

    try
    {
      // A transaction is opened here only when the caller supplied none. It is then always rolled
      // back in the finally block, since this path only reads. A caller's transaction is left
      // open.
      if ((transaction_id == null) || (transaction_id.equals("")))
      {
        transaction_id = 
          datastore.start_transaction(NetDB.current_method_name());
        self_managed = true;
      }

      // Existence is checked first so that an unknown name raises Record_Not_Found before the full
      // list is fetched.
      if (datastore.vlan_area().verify_or_die(
                                     transaction_id,
                                     name) == null)
      {
        throw new Record_Not_Found("'" + name + "' was not found in the database.");
      }

      // There is no single-record query, so the whole list is fetched and searched below.
      area = _list(transaction_id, datastore);
    }
    finally
    {
      if (self_managed)
      {
        datastore.rollback_transaction(transaction_id);
      }
    }

    // The match ignores case, so "Core" finds "core". The first match in sorted order is returned.
    String name_lc = name.toLowerCase();
    Iterator areaIterator = list_to_vlan_areas(datastore, area).iterator();
    VLAN_Area vlan_area;
    while (areaIterator.hasNext()) {
      vlan_area = (VLAN_Area)areaIterator.next();
      if ((vlan_area.name().toLowerCase()).equals(name_lc)) {
        return vlan_area;
      }
    }

    // Reached only if the existence check passed but no listed area matched the name.
    return null;
  }

  /**
   * Returns a collection of VLAN_Areas from the default datastore.  (See {@link NetDB#default_datastore}.)
   *
   * @throws Exception
   * @throws No_Datastore_Defined
   * @throws Insufficient_Information
   */
  public static Collection<VLAN_Area> list()
    throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return list(NetDB.default_datastore());
  }

  /**
   * Returns a collection of VLAN_Areas from the specified datastore
   *
   * @throws Exception
   * @throws No_Datastore_Defined
   * @throws Insufficient_Information
   */
  public static Collection<VLAN_Area> list(NetDB_Datastore datastore)
    throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    // The datastore must already be defined; unlike load_object, there is no fallback to the
    // default here.
    NetDB_Datastore.defined_or_die(datastore);

    Hashtable area = null;

    if (datastore.connection_type() == Datastore.TYPE.RMI)
    {
      try
      {
        area = datastore.remote_vlan_area().list();
      }
      catch (Exception e)
      {
        throw new Exception(Exception_Formatter.clean_remote_exception(e,
                                                                   datastore.logger(),
                                                                   "database"),
                                                                   e);
      }
      finally
      {
        datastore.close_remote_connection();
      }
    }
    else
    {
      area = _list("", datastore);
    }

    return list_to_vlan_areas(datastore, area);
  }

  /**
   * Builds areas from a map whose values are per-area field maps; the keys are only used to reach
   * the values. A null map gives an empty collection.
   */
  private static Collection<VLAN_Area> list_to_vlan_areas(
      NetDB_Datastore datastore,
      Hashtable area_hash)
    throws Exception
  {
    Vector areas = new Vector();
    if (area_hash != null)
    {
      VLAN_Area area;
      Enumeration e = area_hash.keys();
      while (e.hasMoreElements())
      {
        area = VLAN_Area.extract(datastore,
                                     (Hashtable) area_hash.get(
                                        ((String) e.nextElement())));
        // Records built from datastore rows are flagged as loaded, just like a single load.
        area.flag_as_system_created().flag_as_loaded();
        areas.add(area);
      }
    }

    // The sort uses compareTo, so the order follows the rank_name text.
    Collections.sort(areas);
    return areas;
  }

  /**
   * Returns an unsorted hash of records
   *
   * @param transaction_id a preexisting transaction to use
   * @param datastore the NetDB_Datastore
   * @throws Exception
   */
  public static Hashtable _list(String transaction_id, NetDB_Datastore datastore)
    throws Exception
  {
    NetDB.rmi_exception(datastore);

    Hashtable areas = null;

    // Same pattern as _load_object: a transaction is opened and rolled back here only when the
    // caller supplied none.
    Boolean self_managed = false;

    try
    {
      if ((transaction_id == null) || (transaction_id.equals("")))
      {
        transaction_id = datastore.start_transaction(NetDB.current_method_name());
        self_managed = true;
      }

      areas = datastore.vlan_area().list(transaction_id);
    }
    finally
    {
      if (self_managed)
      {
        datastore.rollback_transaction(transaction_id);
      }
    }

    return areas;
  }

  /**
   * <b>Currently not implemented.</b>
   *
   * @param datastore datastore
   * @throws Not_Implemented this capability is not implemented
   */
  public void delete( NetDB_Datastore datastore )
  throws Not_Implemented
  {
    throw new Not_Implemented("This class cannot currently be deleted.");
  }

  /**
   * <b>UNIMPLEMENTED</b>
   *
   * @param datastore datastore
   * @throws Not_Implemented this capability is not implemented
   */
  public VLAN_Area commit( NetDB_Datastore datastore)
    throws Not_Implemented
    {
      throw new Not_Implemented("This class cannot currently be committed.");
    }
  }
