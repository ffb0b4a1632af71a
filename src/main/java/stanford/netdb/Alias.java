package stanford.netdb;

import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Models a DNS CNAME record.
 */
public final class Alias extends Name<Alias>
{
  /**
   * Template name outputting the data in {@link NetDB#FORMAT} format for this
   * data type.
   */
  public static String template_name = "templates/toString/alias.tmpl";

  /**
   * Template name outputting the data in JSON format for this datatype.
   */
  public static String json_template_name = "templates/JSON/alias.tmpl";

  private static final long serialVersionUID = 1L;

  /**
   * Pre-instantiated instance of this data type - DO NOT CHANGE THIS VALUE!
   */
  protected static final Alias EMPTY = new Alias();

  /**
   * The value returned by {@link #dns_type()}
   */
  private static final String DNS_TYPE = "CNAME";

  /**
   * @see Netdb_Data_With_Reservation()
   */
  protected Alias()
  {
    super();
  }

  /**
   * @see Name(String)
   */
  public Alias(String name)
  {
    super(name);
  }

  /**
   * @see Name(String,String)
   */
  public Alias(String name, String reserved_by)
  {
    super(name, reserved_by);
  }

  /**
   * @see NetDB_Data_With_User_Tracking(NetDB_Datastore)
   */
  protected Alias(NetDB_Datastore datastore)
  {
    super(datastore);
  }

  /**
   * @see NetDB_Data_With_User_Tracking(NetDB_Datastore,String)
   */
  public Alias(NetDB_Datastore datastore, String name)
  {
    super(datastore, name);
  }

  /**
   * @see NetDB_Data_With_User_Tracking(NetDB_Datastore,String,String)
   */
  public Alias(NetDB_Datastore datastore, String name, String reserved_by)
  {
    super(datastore, name, reserved_by);
  }

  /**
   * @see NetDB_Data#dns_type()
   */
  @Override
  public String dns_type()
  {
    // The same CNAME type is passed to every reserve and unreserve call below.
    return DNS_TYPE;
  }

  /**
   * @see NetDB_Data#new_instance()
   */
  @Override
  public Alias new_instance() throws Exception
  {
    return new Alias();
  }

  /**
   * @see Netdb_Data_With_Reservation#perform_deep_update(NetDB_Datastore, Netdb_Data)
   */
  protected void perform_deep_update(NetDB_Datastore datastore, Alias previous_data) throws Exception
  {
    // Alias has no fields of its own, so this method and the overrides below only defer to the
    // superclass.
    super.perform_deep_update(datastore, previous_data);
  }

  /**
   * @see NetDB_Data#initialize_member_data()
   */
  @Override
  protected void initialize_member_data()
  {
    super.initialize_member_data();
  }

  /**
   * @see NetDB_Data#flag_field_as_defined(Field)
   */
  @Override
  protected void flag_field_as_defined(Field field)
  {
    super.flag_field_as_defined(field);
  }

  /**
   * @see Netdb_Data#clear_default_member_data()
   */
  @Override
  protected void clear_default_member_data()
  {
    super.clear_default_member_data();
  }

  /**
   * @see NetDB_Data_With_User_Tracking#toString(NetDB.FORMAT,Boolean)
   */
  @Override
  public String toString(NetDB.FORMAT format, Boolean include_all_fields) throws Exception
  {
    return toString(format, template_name, "alias", this, include_all_fields);
  }

  /**
   * @see Name#toJSON(Boolean,Boolean)
   */
  @Override
  public String toJSON(Boolean include_unrequested, Boolean include_unspecified) throws Exception
  {
    return toJSON(json_template_name, "alias", this, include_unrequested, include_unspecified);
  }

  /**
   * @see Name#json_to_picker(Map)
   */
  protected static Hashtable json_to_picker(Map simple_json_picker) throws Exception
  {
    return Name.json_to_picker(simple_json_picker);
  }

  /**
   * @see Name#extract(NetDB_Datastore,Hashtable)
   */
  protected static Alias extract(NetDB_Datastore datastore, Hashtable legacy_data)
  {
    // The alias is flagged as system-created before the legacy data is applied.
    Alias alias = new Alias(datastore);
    alias.flag_as_system_created();
    return alias.extract(legacy_data);
  }

  /**
   * @see Name#extract(Hashtable)
   */
  @Override
  protected Alias extract(Hashtable legacy_data)
  {
    // A null table leaves this object unchanged and skips the unhandled-key report.
    if(legacy_data == null) { return this; }

    // The superclass sees the table first, and anything left in it is reported by
    // NetDB.unhandled_keys afterwards.
    super.extract(legacy_data);

    /* Report any fields left unhandled */
    NetDB.unhandled_keys(legacy_data, "Alias.extract");

    return this;
  }

  /**
   * @see Name#reserve(NetDB_Datastore)
   */
  @Override
  public Alias reserve(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    // Reserves with an empty user netid, while the overload below passes a given netid.
    return super.reserve("", datastore, DNS_TYPE);
  }

  /**
   * Reserve this alias for the given user.
   */
  protected Alias reserve(String user_netid, NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    // This protected overload reserves on behalf of the given netid, using the same DNS type.
    return super.reserve(user_netid, datastore, DNS_TYPE);
  }

  /**
   * @see Name#unreserve(NetDB_Datastore)
   */
  @Override
  public Alias unreserve(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return super.unreserve(datastore, DNS_TYPE);
  }
}
