/*
 * Represents a DNS domain as a Name of the fixed "SOA" type. Nearly every override delegates to
 * Name, supplying the SOA type and this class's template names and labels. The logic specific to
 * this class is in extract(Hashtable), which accepts a full domain in either the name or the
 * domain field and re-splits it into host and domain parts. The static extract creates a bound,
 * system-created instance before filling it. reserve, unreserve and both commit variants forward
 * to Name's operations with the SOA type.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

public final class Domain_Name extends Name<Domain_Name>
{
  /* Constants */
  public static String template_name = "templates/toString/domain_name.tmpl";
  public static String json_template_name = "templates/JSON/domain_name.tmpl";

  private static final long serialVersionUID = 1L;

  /**
   * Shared blank instance built without a datastore.
   */
  protected static final Domain_Name EMPTY = new Domain_Name();

  /* Constructors */
  protected Domain_Name()
  {
    super();
  }

  public Domain_Name(String name)
  {
    super(name);
  }

  public Domain_Name(String name, String domain)
  {
    super(name, domain);
  }

  protected Domain_Name(NetDB_Datastore datastore)
  {
    super(datastore);
  }

  public Domain_Name(NetDB_Datastore datastore, String name)
  {
    super(datastore, name);
  }

  public Domain_Name(NetDB_Datastore datastore, String name, String domain)
  {
    super(datastore, name, domain);
  }

  /* Constants */
  private static final  String DNS_TYPE = "SOA";

  /* Overrides */

  public String dns_type() { return DNS_TYPE; }

  /**
   * Gives a blank, unbound instance, the same as the no-argument constructor.
   */
  public Domain_Name new_instance() throws Exception { return new Domain_Name(); }

  /**
   * This hook and the three that follow add nothing beyond Name's behaviour; they exist only to
   * keep the per-class override pattern.
   */
  protected void perform_deep_update(NetDB_Datastore datastore,
                                     Domain_Name archive_flag)
    throws Exception
  {
    super.perform_deep_update(datastore, archive_flag);
    // Unique to this class:  Nothing to be done
  }

  protected void initialize_member_data()
  {
    super.initialize_member_data();
    // Unique to this class:  Nothing to be done
  }

  protected void flag_field_as_defined(Field field)
  {
    // Unique to this class:  Nothing to be done
    super.flag_field_as_defined(field);
  }

  protected void clear_default_member_data()
  {
    super.clear_default_member_data();
    // Unique to this class:  Nothing to be done
  }

  /**
   * The shared Name helpers render with this class's template and the "domain_name" label.
   */
  public String toString(FORMAT format, Boolean newlines)
    throws Exception
  {
    return Name.toString(format, template_name, "domain_name",
                         this, newlines);
  }

  public String toJSON(Boolean newlines, Boolean history)
    throws Exception
  {
    return Name.toJSON(json_template_name, "domain_name", this,
                       newlines, history);
  }

  /* Static Methods */
  protected static Hashtable json_to_picker(Map json)
    throws Exception
  {
    return Name.json_to_picker(json);
  }

  protected static Domain_Name extract(NetDB_Datastore datastore,
                                       Hashtable picker)
  {
    // The constructor binds the datastore, and the object is flagged as system created before any
    // fields are read from the picker.
    Domain_Name name = new Domain_Name(datastore);
    name.flag_as_system_created();
    name.extract(picker);
    return name;
  }

  protected Domain_Name extract(Hashtable picker)
  {
    // A null picker leaves the object unchanged.
    if (picker == null) return this;

    // Base extraction runs first because the splitting below reads the this.name and this.domain
    // values it leaves.
    super.extract(picker);

    // Extract the domain name - Can be sent by name or domain, but we need to
    // split it into name.domain
    String domain_name = null;
    // Chooses the full name to split. If name is empty and domain is set, the full domain came in
    // as domain. If domain is empty and name is set, it came in as name. If both are set, or both
    // are null, nothing is re-split.
    if ((this.name == null || this.name.equals("")) && this.domain != null)
      domain_name = this.domain;
    else if (this.domain == null || this.domain.equals(""))
      if (this.name != null) domain_name = this.name;

    if (domain_name != null) {
      name(get_host(domain_name));
      // get_host and get_domain both work on the same full string, so name and domain are replaced
      // together and stay consistent.
      domain(get_domain(domain_name), false);
    }

    // Clean out unknown keys
    NetDB.unhandled_keys(picker, "Domain_Name.extract");

    return this;
  }

  /* Operations */

  public Domain_Name reserve(NetDB_Datastore datastore)
    throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    // The public form reserves with an empty username.
    return super.reserve("", datastore, DNS_TYPE);
  }

  protected Domain_Name reserve(String username, NetDB_Datastore datastore)
    throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return super.reserve(username, datastore, DNS_TYPE);
  }

  public Domain_Name unreserve(NetDB_Datastore datastore)
    throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return super.unreserve(datastore, DNS_TYPE);
  }

  /**
   * Both commit overloads differ only in key type, Long here and String below, and forward the
   * datastore, type, key and cutoff date to accept.
   */
  protected void commit(String username, NetDB_Datastore datastore,
                        Domain_Name archive, Long key, Timestamp cutoff_date,
                        Record_Type type)
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    accept(username, datastore, type, key, cutoff_date);
  }

  protected void commit(String username, NetDB_Datastore datastore,
                        Domain_Name archive, String key, Timestamp cutoff_date,
                        Record_Type type)
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    accept(username, datastore, type, key, cutoff_date);
  }

}
