/*
 * Models a DNS name of type TXT on top of Canonical, whose behavior the methods here mostly
 * forward to, adding the TXT type to dns_type, reserve and unreserve and this class's own
 * templates and tag to toString and toJSON. Building from JSON runs json_to_picker to turn the map
 * into a picker table, then static extract, which binds a new object to a datastore and fills it
 * through instance extract.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

public class
TXT_Name extends Canonical<TXT_Name>
{
  private static final long        serialVersionUID = 1L;

  public static String             template_name = "templates/toString/txt_name.tmpl";
  public static String             json_template_name = "templates/JSON/txt_name.tmpl";
  /**
   * Passed to every reserve and unreserve call below, so each of them works on DNS type TXT.
   */
  private static final String      DNS_TYPE = "TXT";

  protected
  TXT_Name()
  {
    super();
  }

  public
  TXT_Name(String name)
  {
    super(name);
  }

  public
  TXT_Name(String host, String domain)
  {
    super(host, domain);
  }

  protected
  TXT_Name(NetDB_Datastore datastore)
  {
    super(datastore);
  }

  public
  TXT_Name(NetDB_Datastore datastore, String name)
  {
    super(datastore, name);
  }

  public
  TXT_Name(NetDB_Datastore datastore, String host, String domain)
  {
    super(datastore, host, domain);
  }

  public String
  dns_type()
  {
    return(DNS_TYPE);
  }

  protected void
  perform_deep_update(NetDB_Datastore datastore, TXT_Name old_object) throws Exception
  {
    super.perform_deep_update(datastore, old_object);
  }

  public TXT_Name
  new_instance() throws Exception
  {
    return(new TXT_Name());
  }

  protected void
  initialize_member_data()
  {
    super.initialize_member_data();
  }

  protected void
  flag_field_as_defined(Field field)
  {
    super.flag_field_as_defined(field);
  }

  protected void
  clear_default_member_data()
  {
    super.clear_default_member_data();
  }

  public String
  toString(NetDB.FORMAT output_format, Boolean expand) throws Exception
  {
    return(Canonical.toString(output_format, template_name, "txt_name", this, expand));
  }

  public String
  toJSON(Boolean tagged, Boolean expand) throws Exception
  {
    return(Canonical.toJSON(json_template_name, "txt_name", this, tagged, expand));
  }

  // Create from JSON
  //

  protected static Hashtable
  json_to_picker(Map json_map) throws Exception
  {
    return(Canonical.json_to_picker(json_map));
  }

  /**
   * Uses the datastore constructor, so the object is tied to that datastore before any field comes
   * from the picker.
   */
  protected static TXT_Name
  extract(NetDB_Datastore datastore, Hashtable picker)
  {
    TXT_Name object = new TXT_Name(datastore);

    object.extract(picker);

    return(object);
  }

  protected TXT_Name
  extract(Hashtable picker)
  {
    // A null picker is not an error; the object comes back unchanged.
    if(picker == null) {
      return(this);
    }

    super.extract(picker);

    // Handle "name" and "domain" special cases
    //
    // "domain" is the *WRONG WAY* to specify a FQDN always.
    //

    String host = null;
    if(((name != null) && (!name.equals(""))) || (domain == null)) {
      if(((domain == null) || (domain.equals(""))) && (name != null)) {
        host = name;
      }
    } else {
      host = domain;
    }

    if(host != null) {
      name(Name.get_host(host));
      domain(Name.get_domain(host),false);
    }

    NetDB.unhandled_keys(picker,"TXT_Name.extract");

    return(this);
  }

  public TXT_Name
  reserve(NetDB_Datastore datastore) throws Exception,No_Datastore_Defined,Insufficient_Information
  {
    return(super.reserve("",datastore,DNS_TYPE));
  }

  protected TXT_Name
  reserve(String object_type, NetDB_Datastore datastore) throws Exception,No_Datastore_Defined, Insufficient_Information
  {
    return(super.reserve(object_type, datastore,DNS_TYPE));
  }

  public TXT_Name
  unreserve(NetDB_Datastore datastore) throws Exception,No_Datastore_Defined, Insufficient_Information
  {
    return(super.unreserve(datastore,DNS_TYPE));
  }

  protected void
  commit(String object_type, NetDB_Datastore datastore, TXT_Name object, Long mod_date, Timestamp mod_ts, Record_Type groupings) throws Exception,No_Datastore_Defined, Insufficient_Information
  {
    // The object's own record is committed before its children, both with the same modification
    // date, timestamp and groupings.
    super.commit(object_type, datastore, object, mod_date, mod_ts, groupings);
    super.commit_children(object_type, datastore, object, mod_date, mod_ts, groupings);
  }
}
