/*
 * Holds one network-interface record (type, owning node, roaming and DHCP flags, hardware address,
 * comment, and lists of DHCP settings, names and IP addresses) and moves it between parsed input,
 * memory and the datastore. Input arrives as a picker Hashtable, either from SSparser text or from
 * JSON via json_to_picker, and extract copies it into the fields. Each field is null, a real
 * value, or the matching NetDB unset sentinel; initialize_member_data, clear_default_member_data
 * and flag_field_as_defined switch between null and the sentinel, and the getters pass both field
 * and sentinel to internal_complete before returning. Writes go through commit, which compares
 * this object with a stored copy _this to choose insert or update, then commit_children and
 * delete_children reconcile the child lists. The static has_access and move calls run either
 * through remote_interface when the datastore is RMI, or locally inside a transaction.
 */
package stanford.netdb;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.ssparser.SSparser;

public final 
class Interface 
   extends
      NetDB<Interface> {

  /**
   * Template paths handed to NetDB.toString and NetDB.toJSON below; they are public and not final,
   * so any code can repoint them at run time.
   */
  public static String template_name = "templates/toString/interface.tmpl";
  public static String json_template_name = "templates/JSON/interface.tmpl";

  /**
   * Keys of the picker Hashtable that extract reads and json_to_picker writes; "hw" is also the
   * key hardware_address(String) takes from the SSparser result.
   */
  protected static final String PICKER_DHCP = "use-dhcp?";
  protected static final String PICKER_ROAM = "roaming?";
  protected static final String PICKER_COMMENT = "comment";
  protected static final String PICKER_HW_ADDRESS = "hw";

  protected static final String PICKER_NAMES = "names";
  protected static final String PICKER_IPS = "ips";
  protected static final String PICKER_DHCP_OPTIONS = "dhcp-options";
  protected static final String PICKER_TYPE = "type";

  /**
   * Keys expected in the JSON map given to json_to_picker, each paired with the picker key of the
   * same meaning above.
   */
  public static final String JSON_DHCP = "dhcp flag";
  public static final String JSON_ROAM = "roaming flag";  
  public static final String JSON_COMMENT = "comment";
  public static final String JSON_HW_ADDRESS = "hardware address";

  public static final String JSON_NAMES = "names";
  public static final String JSON_IPS = "addresses";
  public static final String JSON_DHCP_OPTIONS = "dhcp options";
  public static final String JSON_TYPE = "type";

  /**
   * Shared blank instance that commit and commit_children use as the stored copy meaning "no
   * record yet"; commit checks it with ==, so only this exact object triggers an insert.
   */
  protected static final Interface EMPTY = new Interface();

  private static final long serialVersionUID = 1;

  public enum COMPARISON_TYPE {
    NAME,
    HARDWARE_ADDRESS,
    IP
  };

  // Begin instance variables
  private Long id = null; 
  /**
   * null and the matching NetDB unset sentinel are distinct states for every field below:
   * initialize_member_data turns null into the sentinel, and clear_default_member_data or
   * flag_field_as_defined turn the sentinel back into null.
   */
  private Interface_Type type = null;
  /**
   * Only the protected node(Long) setter and perform_deep_update write this; commit does not read
   * it, taking the owning node id as its _node argument instead.
   */
  private Long node = null;
  private Boolean roam = null;
  private Boolean dhcp = null;
  private String hardware_address = null;
  private String comment = null;
  private Multi_Value_Attribute<DHCP_Setting> settings = null;
  private Multi_Value_Attribute<A_Name> names = null;
  private Multi_Value_Attribute<Interface_IP_Address> addresses = null;
  /**
   * Tie-breaker used by compare for interfaces without an id; being transient, it comes back null
   * after deserialization, which is why compare resets null to 0.
   */
  private transient Long sort_id = 0L; 
  /**
   * Class-wide counter that init hands out as 0, -1, -2 and so on to each new instance.
   */
  private static Long sort_count = 0L;
  // End instance variables

  public Interface() {
    // Every constructor ends in the five-argument init, so each instance, including EMPTY and
    // those made by new_instance, takes a sort_id from the shared counter.
    init();
  }

  public Interface(Interface_Type type, 
                   Boolean roam, 
                   Boolean dhcp) {
    init(type, roam, dhcp);
  }

  public Interface(Interface_Type type, 
                   Boolean roam, 
                   Boolean dhcp, 
                   String hardware_address, 
                   String comment) 
    throws Exception {
    init(type, roam, dhcp, hardware_address, comment);
  }

  public Interface(NetDB_Datastore datastore) {
    super(datastore);
    init();
  }
 
  public Interface(NetDB_Datastore datastore, 
                   Interface_Type type, 
                   Boolean roam, 
                   Boolean dhcp) {
    super(datastore);
    init(type, roam, dhcp);
  }

  public Interface(NetDB_Datastore datastore, 
                   Interface_Type type, 
                   Boolean roam, 
                   Boolean dhcp, 
                   String hardware_address, 
                   String comment) 
    throws Exception {
    super(datastore);
    init(type, roam, dhcp, hardware_address, comment);
  }

  /**
   * With every argument null no setter runs, so nothing can reach the empty catch; it exists only
   * to satisfy the checked throws clause of the five-argument init.
   */
  private void init() {
    try {
      init(null, null, null, null, null);
    } catch ( Exception e ) {

    }
  }

  private void init(Interface_Type type, 
                    Boolean roam, 
                    Boolean dhcp) {
    // hardware_address is the only setter init calls that can throw, and it is skipped when its
    // argument is null, so this catch is never entered either.
    try {
      init(type, roam, dhcp, null, null);
    } catch ( Exception e ) {

    }
  }

  private void init(Interface_Type type, 
                    Boolean roam, 
                    Boolean dhcp, 
                    String hardware_address, 
                    String comment) 
    throws Exception {
    // A null argument leaves its field untouched rather than clearing it, so each field keeps its
    // declared null until a setter is given a value.
    if ( type != null ) {
      type( type );
    }
    if ( roam != null ) {
      roaming( roam );
    }
    if ( dhcp != null ) {
      dhcp( dhcp );
    }
    if ( hardware_address != null ) {
      hardware_address( hardware_address );
    }
    if ( comment != null ) {
      comment( comment );
    }

    // Worked trace: the first instance reads 0 and leaves the counter at -1, the next gets -1,
    // then -2, so newer objects get smaller sort ids; the counter is reset to 0 only if
    // decrementing past Long.MIN_VALUE wraps it to a positive number.
    synchronized ( Interface.sort_count ) {
      Long old_count = Interface.sort_count;
      Interface.sort_count--;
      this.sort_id = old_count;
      if ( Interface.sort_count > 0 ) {
        Interface.sort_count = 0L;
      }
    }
  }

  public Long id() {
    return this.id;
  }

  public Long sort_id() {
    return this.sort_id;
  }

  public Interface_Type type() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    // The field, its unset sentinel and a label go to the inherited internal_complete before the
    // field is read, so the value returned is whatever that step leaves in place; the other
    // single-value getters and the list getters follow the same pattern.
    internal_complete(this.type, 
                      NetDB.unset_interface_type, 
                      "Interface.type");
    return this.type;
  }

  public Long node()
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.node, 
                      NetDB.unset_long, 
                      "Interface.node");
    return this.node;
  }

  public Boolean can_roam() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    // Alias of roam(); unlike dhcp(), it can return null.
    return this.roam();
  }

  public Boolean roam() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.roam, 
                      NetDB.unset_boolean, 
                      "Interface.roam");
    return this.roam;
  }

  public Boolean is_DHCP_enabled() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    // is_DHCP_enabled, is_dhcp_enabled and DHCP all return dhcp(), so they share its
    // null-means-false rule.
    return this.dhcp();
  }

  public Boolean is_dhcp_enabled() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    return this.dhcp();
  }

  public boolean DHCP()  
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    return this.dhcp();
  }

  public boolean dhcp() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.dhcp, 
                      NetDB.unset_boolean, 
                      "Interface.dhcp");
    // A dhcp field still null after completion reads as false here, so callers of this getter
    // never see null.
    return this.dhcp == null ? false : this.dhcp.booleanValue();
  }

  public String hardware_address() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.hardware_address, 
                      NetDB.unset_string, 
                      "Interface.hardware_address");
    return this.hardware_address;
  }
  
  public String pretty_hardware_address() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    // Default formatting uses groups of four characters joined by dots.
    return this.pretty_hardware_address(4, ".");
  }

  public String 
        pretty_hardware_address(int group_size, String separator) 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified

    // Goes through the completing getter, so formatting can raise the same datastore exceptions as
    // hardware_address().
    String address_to_decipher = this.hardware_address();
    String pretty_address = "";
    
    // A missing, empty or unset address formats as an empty string rather than null.
    if (address_to_decipher == null
        || "".equals(address_to_decipher)
        || NetDB.unset_string.equals(address_to_decipher)) {
      return "";
    }

    // A group size of zero or less would stop i from advancing in the loop below, so the raw
    // address is returned instead.
    if (group_size <= 0) {
      return address_to_decipher;
    }
    // Worked example: "aabbccddeeff" with size 4 and "." gives "aabb", ".ccdd", ".eeff" and so
    // "aabb.ccdd.eeff"; with size 5 the last group is short, giving "aabbc.cddee.ff".
    for (int i = 0; i < address_to_decipher.length(); i+=group_size) {
      String group = "";
      int group_end = i + group_size;
      if (group_end < address_to_decipher.length()) {
        group = address_to_decipher.substring(i, group_end);
      } else {
        // can't substring over the original limit
        group = address_to_decipher.substring(i);
      }
      // don't prepend a separator if this is the first group
      if ( i > 0) { 
        group = separator + group;
      }
      pretty_address += group;
    }

    return pretty_address;
  } // end method pretty_hardware_address(int, String)

  public String comment()
    throws 
    // one of these will happen:
    Exception,                      // no datastore defined
    No_Datastore_Defined,           // proper datastore not defined
    Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.comment, 
                      NetDB.unset_string, 
                      "Interface.comment");
    return this.comment;
  }

  public Collection<DHCP_Setting> DHCP_settings() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    return this.dhcp_settings();
  }

  public Collection<DHCP_Setting> dhcp_settings() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.settings, 
                      NetDB.unset_mva_dhcp_setting, 
                      "Interface.settings");
    // A null or unset list yields a fresh empty collection so callers can iterate without checks;
    // changes to that collection never reach this interface.
    if (this.settings == null
        || this.settings == NetDB.unset_mva_dhcp_setting) {
      return new Multi_Value_Attribute<DHCP_Setting>().all_values();
    }
    return this.settings.all_values();
  }

  public Collection<A_Name> names() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.names, 
                      NetDB.unset_mva_a_name, 
                      "Interface.names");
    if (this.names == null
        || this.names == NetDB.unset_mva_a_name) {
      return new Multi_Value_Attribute<A_Name>().all_values();
    }
    return this.names.all_values();
  }

  public Collection<Interface_IP_Address> addresses() 
    throws 
      // one of these will happen:
      Exception,                      // no datastore defined
      No_Datastore_Defined,           // proper datastore not defined
      Insufficient_Information {      // instance identifiers not specified
    internal_complete(this.addresses, 
                      NetDB.unset_mva_interface_ip, 
                      "Interface.addresses");
    if (this.addresses == null
        || this.addresses == NetDB.unset_mva_interface_ip) {
      return new Multi_Value_Attribute<Interface_IP_Address>().all_values();
    }
    return this.addresses.all_values();
  }

  /**
   * Reads the raw fields without internal_complete, preferring hardware address, then the first IP
   * address as text, then the id; for example, an interface with no hardware address, one address
   * and id 42 returns that address, not "42".
   */
  public String handle() {
    if (this.hardware_address != null
        && !this.hardware_address.equals(NetDB.unset_string)) {
      return this.hardware_address;
    }
    if (this.addresses != null
        && this.addresses != NetDB.unset_mva_interface_ip
        && this.addresses.size() > 0) {
      try {
        // Any failure reading the first address returns null at once instead of falling back to
        // the id.
        return ((Vector<Interface_IP_Address>)this.addresses
                .all_values()).firstElement().address().toString();
      } catch ( Exception e ) {
        return null;
      }
    }
    if (this.id != null) {
      return this.id.toString();
    }
    return null;
  }

  /**
   * Unlike handle, only a stored id identifies the interface here; an interface not yet written
   * returns null.
   */
  public String unique_identifier() {
    if (this.id != null) {
      return this.id.toString();
    } 
    return null;
  }
  
  /**
   * Always a blank interface with no datastore, whatever this instance holds.
   */
  public Interface new_instance() 
    throws
      Exception {
    return new Interface();
  }

  public Interface id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * null is stored as 0 so sort_id never holds null through this setter.
   */
  public Interface sort_id(Long sort_id) {
    if ( sort_id != null ) {
      this.sort_id = sort_id;
    } else {
      this.sort_id = 0L;
    }
    return this;
  }

  public Interface sort_id(Integer sort_id) {
    // Widens the int to a long and reuses the Long overload.
    return this.sort_id((Long)sort_id.longValue());
  }

  public Interface type(Interface_Type interface_type) {
    this.type = interface_type;
    return this;
  }

  /**
   * Protected so only code in this package can reassign the owning node.
   */
  protected Interface node(Long node) {
    this.node = node;
    return this;
  }

  public Interface roaming(Boolean flag) {
    this.roam = flag;
    return this;
  }

  public Interface DHCP(Boolean flag) {
    return this.dhcp(flag);
  }

  public Interface dhcp(Boolean flag) {
    this.dhcp = flag;
    return this;
  }

  /**
   * Blank or null text clears the field; otherwise the text goes through SSparser and only the
   * "hw" entry of the resulting picker is kept, so "   " gives null while unparseable text ends in
   * the malformed-address exception.
   */
  public Interface hardware_address(String hardware_address) 
    throws Exception {
    if (hardware_address == null 
        || hardware_address.trim().equals("")) { 
      this.hardware_address = null;
    } else if (hardware_address != null) {
      // Parser errors that mention a bad IP address are ignored because only the hardware entry
      // matters here; any other parser error propagates unchanged.
      try {
        Hashtable picker = SSparser.parse(hardware_address);
        this.hardware_address = (String)picker.get(PICKER_HW_ADDRESS);
      } catch ( Exception e ) {
        // 'bad IP address' errors are ignored here
        if ( !e.getMessage().contains("bad IP address") ) {
          throw e;
        }
      }
      // A parse that yields no "hw" entry is treated as malformed input.
      if (this.hardware_address == null) {
        throw new Exception("Hardware address '" 
                            + hardware_address
                            + "' is malformed.");
      }
    }
    return this;
  }

  public Interface comment(String comment) {
    this.comment = comment;
    return this;
  }

  public Interface add_DHCP_setting(DHCP_Setting setting) {
    return this.add_dhcp_setting(setting);
  }

  /**
   * An unset list is replaced by a fresh one before adding, so adding to an interface whose
   * settings were never loaded starts from an empty list and drops the sentinel.
   */
  public Interface add_dhcp_setting(DHCP_Setting setting) {
    if (this.settings == null
        || this.settings == NetDB.unset_mva_dhcp_setting) {
      this.settings = new Multi_Value_Attribute<DHCP_Setting>();
    }
    this.settings.add(setting);
    return this;
  }

  public Interface add_DHCP_settings(Collection<DHCP_Setting> settings) {
    return add_dhcp_settings(settings);
  }

  public Interface add_dhcp_settings(Collection<DHCP_Setting> settings) {
    for (DHCP_Setting i: settings) {
      this.add_dhcp_setting(i);
    }
    return this;
  }

  public Interface remove_DHCP_setting(DHCP_Setting setting) {
    return remove_dhcp_setting(setting);
  }

  public Interface remove_dhcp_setting(DHCP_Setting setting) {
    // Only null is skipped here; an unset sentinel is passed straight to remove.
    if (this.settings != null) {
      this.settings.remove(setting, true);
    }
    return this;
  }

  public Interface remove_DHCP_settings(Collection<DHCP_Setting> settings) {
    return remove_dhcp_settings(settings);
  }

  public Interface remove_dhcp_settings(Collection<DHCP_Setting> settings) {
    for (DHCP_Setting i: settings) {
      this.remove_dhcp_setting(i);
    }
    return this;
  }

  /**
   * Same lazy creation as add_dhcp_setting.
   */
  public Interface add_name(A_Name name) {
    if (this.names == null
        || this.names == NetDB.unset_mva_a_name) {
      this.names = new Multi_Value_Attribute<A_Name>();
    }
    // Every name added through this path is flagged user-created before it joins the list,
    // including names added during extract.
    name.flag_as_user_created();
    this.names.add(name);
    return this;
  }

  public Interface add_names(Collection<A_Name> names) {
    for (A_Name i: names) {
      this.add_name(i);
    }
    return this;
  }

  public Interface remove_name(A_Name name) {
    if (this.names != null) {
      this.names.remove(name, true);
    }
    return this;
  }

  public Interface remove_names(Collection<A_Name> names) {
    for (A_Name i: names) {
      this.remove_name(i);
    }
    return this;
  }

  public Interface add_address(Interface_IP_Address address) {
    if (this.addresses == null
        || this.addresses == NetDB.unset_mva_interface_ip) {
      this.addresses = new Multi_Value_Attribute<Interface_IP_Address>();
    }
    this.addresses.add(address);
    return this;
  }

  /**
   * Private variant that passes the next-address flag through to Multi_Value_Attribute.add; only
   * extract uses it.
   */
  private Interface add_address(Interface_IP_Address address,
                               Boolean is_next_address) {
    if (this.addresses == null
        || this.addresses == NetDB.unset_mva_interface_ip) {
      this.addresses = new Multi_Value_Attribute<Interface_IP_Address>();
    }
    this.addresses.add(address, is_next_address);
    return this;
  }

  public Interface add_addresses(Collection<Interface_IP_Address> addresses) {
    for (Interface_IP_Address i: addresses) {
      // this will never allow NEXT ADDRESS ip addresses
      this.add_address(i);
    }
    return this;
  }

  public Interface remove_address(Interface_IP_Address address) {
    if (this.addresses != null) {
      this.addresses.remove(address, true);
    }
    return this;
  }

  public Interface remove_addresses(Collection<Interface_IP_Address> addresses) {
    for (Interface_IP_Address i: addresses) {
      this.remove_address(i);
    }
    return this;
  }

  public Interface enable_DHCP() {
    return this.enable_dhcp();
  }

  public Interface enable_dhcp() {
    return this.dhcp( (Boolean)true );
  }

  public Interface disable_DHCP() {
    return this.disable_dhcp();
  }

  public Interface disable_dhcp() {
    return this.dhcp( (Boolean)false );
  }

  public Interface enable_roaming() {
      return this.roaming(true);
  }

  public Interface disable_roaming() {
    return this.roaming(false);
  }

  @Override
  public Interface bind(NetDB_Datastore datastore) 
    throws 
      No_Datastore_Defined {
    // Binding cascades to every DHCP setting, name and address, so children committed later use
    // the same datastore as the interface.
    super.bind(datastore);
    bind_children(this.settings, datastore);
    bind_children(this.names, datastore);
    bind_children(this.addresses, datastore);
    return this;
  }

  @Override
  public Interface unbind() { 
    // Mirror of bind: the interface and its three child lists are unbound together.
    super.unbind();
    unbind_children(this.settings);
    unbind_children(this.names);
    unbind_children(this.addresses);
    return this;
  }

  @Override
  public Interface unlink() {
    // Besides unlinking children, clears the id, so commit treats this interface as having no id
    // of its own and adopts the stored copy's id when updating.
    super.unlink();
    unlink_children(this.settings);
    unlink_children(this.names);
    unlink_children(this.addresses);
    this.id = null;
    return this;
  }

  @Override
  protected void perform_deep_update(NetDB_Datastore datastore, NetDB db) 
    throws 
      Exception {
    // Other NetDB types are ignored; only an Interface source is copied.
    if (db instanceof Interface) {
      Interface i = (Interface)db;
      this.id = i.id;
      this.type = i.type;
      this.node = i.node;
      this.roam = i.roam;
      this.dhcp = i.dhcp;
      this.hardware_address = i.hardware_address;
      this.comment = i.comment;
      // Assignment copies the reference, so both interfaces share one settings object afterwards.
      this.settings = i.settings;
	  // Names and addresses are not replaced: each local child is deep-updated against the other
	  // interface's whole list, and an unset list is skipped. names() and addresses() run
	  // internal_complete first.
	  if(this.names != NetDB.unset_mva_a_name){
	      for(NetDB j: this.names()){
	          j.deep_update(datastore, i.names());
	      }
	  }
	  if(this.addresses != NetDB.unset_mva_interface_ip){
		  for(NetDB j: this.addresses()){
		      j.deep_update(datastore, i.addresses());
		  }
	  }
    }
  } // end method perform_deep_update

  /**
   * Joins type attributes, flags, hardware address and comment with spaces; null flags or address
   * print as "null", so no type, roam true, dhcp false and nothing else gives " true false null ".
   */
  public String single_value_attributes() {
    String type_attributes = "";
    if (this.type != null) {
      type_attributes = this.type.single_value_attributes();
    }

    String comment_contents = "";
    if (this.comment != null) {
      comment_contents = this.comment;
    }

    return (type_attributes + " " 
            + this.roam + " "
            + this.dhcp + " "
            + this.hardware_address + " "
            + comment_contents);
  }

  /**
   * Fills every null field, including id, with its NetDB unset sentinel; clear_default_member_data
   * undoes this.
   */
  protected void initialize_member_data() {
    if (this.id == null) {
      this.id = NetDB.unset_long;
    }
    if (this.type == null) {
      this.type = NetDB.unset_interface_type;
    }
    if (this.node == null) {
      this.node = NetDB.unset_long;
    }
    if (this.roam == null) {
      this.roam = NetDB.unset_boolean;
    }
    if (this.dhcp == null) {
      this.dhcp = NetDB.unset_boolean;
    }
    if (this.hardware_address == null) {
      this.hardware_address = NetDB.unset_string;
    }
    if (this.comment == null) {
      this.comment = NetDB.unset_string;
    }
    if (this.settings == null) {
      this.settings = NetDB.unset_mva_dhcp_setting;
    }
    if (this.names == null) {
      this.names = NetDB.unset_mva_a_name;
    }
    if (this.addresses == null) {
      this.addresses = NetDB.unset_mva_interface_ip;
    }
  }

  /**
   * Resets one field to null only if it still holds its sentinel; the two string fields match the
   * sentinel by content, the rest by identity, so a distinct object equal to a sentinel is left
   * alone.
   */
  protected void flag_field_as_defined(Field field) {
    if (field == Field.INTERFACE_TYPE) {
      if (this.type == NetDB.unset_interface_type) {
        this.type = null;
      }
    } else if (field == Field.NODE) {
      if (this.node == NetDB.unset_long) {
        this.node = null;
      }
    } else if (field == Field.ROAM) {
      if (this.roam == NetDB.unset_boolean) {
        this.roam = null;
      }
    } else if (field == Field.DHCP) {
      if (this.dhcp == NetDB.unset_boolean) {
        this.dhcp = null;
      }
    } else if (field == Field.HW_ADDRESS) {
      if (NetDB.unset_string.equals(this.hardware_address)) {
        this.hardware_address = null;
      }
    } else if (field == Field.COMMENT) {
      if (NetDB.unset_string.equals(this.comment)) {
        this.comment = null;
      }
    } else if (field == Field.DHCP_SETTING) {
      if (this.settings == NetDB.unset_mva_dhcp_setting) {
        this.settings = null;
      }
    } else if (field == Field.NAME) {
      if (this.names == NetDB.unset_mva_a_name) {
        this.names = null;
      }
    } else if (field == Field.ADDRESS) {
      if (this.addresses == NetDB.unset_mva_interface_ip) {
        this.addresses = null;
      }
    }
  } // end method flag_field_as_defined(Field)

  /**
   * Same sentinel-to-null rule as flag_field_as_defined, applied to every field including id.
   */
  protected void clear_default_member_data() {
    if (this.id == NetDB.unset_long) {
      this.id = null;
    }
    if (this.type == NetDB.unset_interface_type) {
      this.type = null;
    }
    if (this.node == NetDB.unset_long) {
      this.node = null;
    }
    if (this.roam == NetDB.unset_boolean) {
      this.roam = null;
    }
    if (this.dhcp == NetDB.unset_boolean) {
      this.dhcp = null;
    }
    if (NetDB.unset_string.equals(this.hardware_address)) {
      this.hardware_address = null;
    }
    if (NetDB.unset_string.equals(this.comment)) {
      this.comment = null;
    }
    if (this.settings == NetDB.unset_mva_dhcp_setting) {
      this.settings = null;
    }
    if (this.names == NetDB.unset_mva_a_name) {
      this.names = null;
    }
    if (this.addresses == NetDB.unset_mva_interface_ip) {
      this.addresses = null;
    }
  } // end method clear_default_member_data()

  /**
   * Propagates to names and addresses only; DHCP settings are not flagged.
   */
  protected NetDB flag_as_user_created() {
    super.flag_as_user_created();
    if (this.names != null) {
      for (A_Name name: this.names.all_values(true)) {
        name.flag_as_user_created();
      }
    }
    if (this.addresses != null) {
      for (Interface_IP_Address address: this.addresses.all_values(true)) {
        address.flag_as_user_created();
      }
    }

    return this;
  }

  /**
   * Same cascade as flag_as_user_created, for the modified flag.
   */
  protected NetDB flag_as_modified() {
    super.flag_as_modified();
    if (this.names != null) {
      for (A_Name name: this.names.all_values(true)) {
        name.flag_as_modified();
      }
    }
    if (this.addresses != null) {
      for (Interface_IP_Address address: this.addresses.all_values(true)) {
        address.flag_as_modified();
      }
    }

    return this;
  }

  /**
   * Same cascade, for the system-created flag.
   */
  protected Interface flag_as_system_created() {
    super.flag_as_system_created();
    if (this.names != null) {
      for (A_Name name: this.names.all_values(true)) {
        name.flag_as_system_created();
      }
    }
    if (this.addresses != null) {
      for (Interface_IP_Address address: this.addresses.all_values(true)) {
        address.flag_as_system_created();
      }
    }

    return this;
  }

  protected Interface flag_as_loaded() {
    super.flag_as_loaded();
    // Unset name and address lists become null before the children are flagged, so a loaded
    // interface no longer holds the sentinel for these two lists.
    this.flag_field_as_defined(Field.NAME);
    if (this.names != null) {
      for (A_Name name: this.names.all_values(true)) {
        name.flag_as_loaded();
      }
    }
    this.flag_field_as_defined(Field.ADDRESS);
    if (this.addresses != null) {
      for (Interface_IP_Address address: this.addresses.all_values(true)) {
        address.flag_as_loaded();
      }
    }
    return this;
  }

  @Override
  public String toString(FORMAT format, Boolean reload_data) 
    throws 
      Exception {
    // Delegates to NetDB.toString with this class's template and the label "interface".
    return NetDB.toString(format, Interface.template_name, "interface",
                          this, reload_data);
  }
  
  @Override
  public String toJSON(Boolean include_type, Boolean reload_data) 
    throws 
      Exception {
    // Delegates to NetDB.toJSON with the JSON template and the same label.
    return NetDB.toJSON(Interface.json_template_name, "interface",
                        this, include_type, reload_data);
  }

  /**
   * Converts one JSON object into the picker layout that extract reads, and removes the keys it
   * handles from json, so the caller's map is changed.
   */
  protected static
  Hashtable json_to_picker(Map json) 
    throws Exception {
    Hashtable picker = new Hashtable();
    String context = null;
    Hashtable sub_picker = null;

    single_value_json_picker("interface.",
                             JSON_DHCP, PICKER_DHCP,
                             json, picker);
    single_value_json_picker("interface.",
                             JSON_ROAM, PICKER_ROAM,
                             json, picker);
    single_value_json_picker("interface.",
                             JSON_COMMENT, PICKER_COMMENT,
                             json, picker);
    single_value_json_picker("interface.",
                             JSON_HW_ADDRESS, PICKER_HW_ADDRESS,
                             json, picker);

    single_value_json_picker("interface.",
                             JSON_TYPE, PICKER_TYPE,
                             json, picker);

    // The names and addresses sub-pickers are stored even when the JSON has no such key, which
    // later makes extract build empty lists for them.
    context = "interface.names";
    sub_picker = new Hashtable();
    picker.put(PICKER_NAMES, sub_picker);
    JSONArray names = null;
    
    if (json.containsKey(JSON_NAMES)) {
      names = (JSONArray)json.get(JSON_NAMES);
      for (Object i: names) {
        Map<String, ?> name = (Map<String, ?>)i;
        Hashtable a_name_picker = 
                    A_Name.json_to_picker(name);
        String full_name = Name.generate_full_name(
                                   (String)a_name_picker.get("name"),
                                   (String)a_name_picker.get("domain"));
        // Names are keyed by the full name built from the name and domain entries, so two entries
        // with the same full name keep only the last one.
        sub_picker.put(full_name, a_name_picker);
      }
      json.remove(JSON_NAMES);
    }

    context = "interface.addresses";
    sub_picker = new Hashtable();
    picker.put(PICKER_IPS, sub_picker);
    JSONArray ips = null;
    // Running counter used to key address entries that carry "next address" instead of an explicit
    // address.
    Integer next_address_key = 0;
    if (json.containsKey(JSON_IPS)) {
      ips = (JSONArray)json.get(JSON_IPS);
      for (Object i: ips) {
        Map<String, ?> ip = (Map<String, ?>)i;
        Hashtable iface_ip_picker = Interface_IP_Address.json_to_picker(ip);
        // Entries whose picker is null, or which have neither an "ip_address" nor a "next address"
        // entry, are dropped without error.
        if (iface_ip_picker == null) {
          // do nothing
        } else if (iface_ip_picker.get("ip_address")
                   != null) {
          sub_picker.put(iface_ip_picker.get("ip_address"), 
                         iface_ip_picker);
        } else if (iface_ip_picker.get("next address")
                   != null) {
          // Builds the key from the running counter via IPaddress, so entries without an explicit
          // address are still stored under separate keys.
          String next_address_string = new IPaddress(new BigInteger(next_address_key.toString())).toString();
          sub_picker.put(next_address_string,
                         iface_ip_picker);
          next_address_key++;
        }
      }
      json.remove(JSON_IPS);
    }

    context = "interface.dhcp options";
    // Unlike names and addresses, the DHCP options sub-picker exists only when the JSON has that
    // key, so extract leaves the settings list alone otherwise.
    if (json.containsKey(JSON_DHCP_OPTIONS)) {
      sub_picker = new Hashtable();
      picker.put(PICKER_DHCP_OPTIONS, sub_picker);
      JSONArray dhcp_options = (JSONArray)json.get(JSON_DHCP_OPTIONS);
      // Keys are "0", "1", "2" and so on; Hashtable enumeration order is unspecified, so extract
      // does not necessarily add settings in JSON order.
      Integer my_key = 0;
      for (Object i: dhcp_options) {
        Map<String, ?> setting = (Map<String, ?>)i;
        Hashtable dhcp_setting_picker = DHCP_Setting.json_to_picker(setting);
        sub_picker.put(my_key.toString(), dhcp_setting_picker);
        my_key++;
      }
      json.remove(JSON_DHCP_OPTIONS);
    }
  
    // Receives json after the removals above, so it only sees keys this method did not handle.
    NetDB.unhandled_keys(json, "Interface.json_to_picker");

    return picker;
  }
  
  @Override
  public int compareTo(Interface other) {
    // Delegates to compare with this as the first interface.
    return compare(this, other);
  }
  
  public int compare(Interface interface_1, Interface interface_2) {
    // Null handling: two nulls are equal and a null interface sorts after any non-null one.
    if ( interface_1 == null && interface_2 == null ) {
      return 0;
    } else if ( interface_1 == null && interface_2 != null ) {
      return 1;
    } else if ( interface_1 != null && interface_2 == null ) {
      return -1;
    }
    
    Boolean interface_1_has_addresses = false;
    Boolean interface_2_has_addresses = false;
    
    // A list counts as having addresses only if it is not null and has a size above zero; the list
    // field is read directly here, without internal_complete.
    if ( interface_1.addresses != null && interface_1.addresses.size() > 0 ) {
      interface_1_has_addresses = true;
    }
    
    if ( interface_2.addresses != null && interface_2.addresses.size() > 0 ) {
      interface_2_has_addresses = true;
    }
    
    // Interfaces without addresses sort ahead of those with addresses.
    if ( !interface_1_has_addresses && interface_2_has_addresses ) {
      return -1;
    } else if ( interface_1_has_addresses && !interface_2_has_addresses ) {
      return 1;
    }
    
    String key_1 = "";
    String key_2 = "";
    
    if ( interface_1_has_addresses && interface_2_has_addresses ) {
      try {
        // Both sides compare the base-16 string of their first address; a failure leaves the key
        // "", which sorts before any non-empty key.
        key_1 = ((Vector<Interface_IP_Address>)interface_1.addresses())
            .firstElement().address().toString(16);
      } catch ( Exception e ) {
      }
      
      try {
        key_2 = ((Vector<Interface_IP_Address>)interface_2.addresses())
            .firstElement().address().toString(16);
      } catch ( Exception e ) {
      }
    } else {
      // Restores the transient sort_id if it came back null.
      if ( interface_1.sort_id == null ) {
        interface_1.sort_id = 0L;
      }
      if ( interface_2.sort_id == null ) {
        interface_2.sort_id = 0L;
      }
      // The keys are deliberately crossed, interface_1 into key_2 and interface_2 into key_1,
      // which reverses the order: ids 3 and 5 give "5".compareTo("3") > 0, so id 3 sorts after id
      // 5.
      if (interface_1.id != null) {
        key_2 = interface_1.id.toString();
      } else {
        // interface_1 was not registered
        key_2 = interface_1.sort_id.toString();
      }
      if (interface_2.id != null) {
        key_1 = interface_2.id.toString();
      } else {
        // interface_2 was not registered
        key_1 = interface_2.sort_id.toString();
      }
    }
    
    // Keys compare as strings, not numbers: ids 9 and 10 give "10".compareTo("9") < 0, so id 9
    // sorts first despite the reversal.
    return key_1.compareTo(key_2);
  }

  protected static Interface extract(NetDB_Datastore datastore,
                                     Hashtable h) 
    throws
      Exception {
    Interface i = new Interface(datastore);
    // The system-created flag is set while the lists are still empty, so it reaches only the
    // interface; names added by extract are then flagged user-created by add_name.
    i.flag_as_system_created();
	i.extract(h);
	
	return i;
  }

  protected Interface extract(Hashtable h) 
    throws
      Exception {
    Hashtable sub_h;
    String value;
    A_Name a_name;

    // A null picker leaves the interface unchanged.
    if ( h == null ) {
      return this;
    } else {
      // Lists that already hold real values are replaced by empty ones so extracted children
      // replace old ones; null and unset lists stay as they are until an add creates them.
      if (this.settings != null
          && this.settings != NetDB.unset_mva_dhcp_setting) {
        this.settings = new Multi_Value_Attribute<DHCP_Setting>();
      }
      if (this.names != null
          && this.names != NetDB.unset_mva_a_name) {
        this.names = new Multi_Value_Attribute<A_Name>();
      }
      if (this.addresses != null
          && this.addresses != NetDB.unset_mva_interface_ip) {
        this.addresses = new Multi_Value_Attribute<Interface_IP_Address>();
      }
    }

    // Each key is removed right after it is read, so h shrinks to the leftovers passed to
    // unhandled_keys and the caller's table is changed.
    this.dhcp(to_boolean(h.get(PICKER_DHCP)));
    h.remove(PICKER_DHCP);

    this.roaming(to_boolean(h.get(PICKER_ROAM)));
    h.remove(PICKER_ROAM);

    // A missing comment or hardware address entry sets that field to null rather than keeping the
    // old value.
    this.comment((String)h.get(PICKER_COMMENT));
    h.remove(PICKER_COMMENT);

    // Runs the hardware address through the parsing setter, so a malformed value aborts the whole
    // extract.
    this.hardware_address((String)h.get(PICKER_HW_ADDRESS));
    h.remove(PICKER_HW_ADDRESS);

    sub_h = (Hashtable)h.get(PICKER_NAMES);
    if (null != sub_h) {
      Enumeration keys = sub_h.keys();
      while (keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        // Only the value of each names entry is used; the full-name key is ignored.
        a_name = A_Name.extract(datastore, (Hashtable)sub_h.get(key));
        this.add_name(a_name);
      }
    }
    h.remove(PICKER_NAMES);

    sub_h = (Hashtable)h.get(PICKER_IPS);
    if (null != sub_h) {
      // add and remove a dummy address to guarantee that the 
      // list is initialized
      Interface_IP_Address dummy_ip = new Interface_IP_Address("0.0.0.0");
      this.add_address(dummy_ip);
      this.remove_address(dummy_ip);
      // Keys such as the counter-built ones from json_to_picker only locate entries; each address
      // comes from its own picker.
      Enumeration keys = sub_h.keys();
      Interface_IP_Address mva_ip;
      Boolean is_next_address;
      while ( keys.hasMoreElements() ) {
        String key = (String)keys.nextElement();
        mva_ip = 
                Interface_IP_Address.extract(datastore, 
                                             (Hashtable)sub_h.get(key));
        // see if we should keep the address we have or make a NEXT ADDRESS
        is_next_address = false;
        if (mva_ip.extra_data("next address") != null) {
          mva_ip.address("0.0.0.0");
          is_next_address = true;
        }
        this.add_address(mva_ip, is_next_address);
      }
    }
    h.remove(PICKER_IPS);

    sub_h = (Hashtable)h.get(PICKER_DHCP_OPTIONS);
    if (null != sub_h) {
      Enumeration keys = sub_h.keys();
      while (keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        DHCP_Setting dhcp_setting = DHCP_Setting.extract(datastore,
                                                         (Hashtable)sub_h.get(key));
        this.add_dhcp_setting(dhcp_setting);
      }
    }
    h.remove(PICKER_DHCP_OPTIONS);

    // A missing type entry clears the type to null.
    value = (String)h.get(PICKER_TYPE);
    if (value != null) {
      this.type(new Interface_Type(value));
    } else {
      this.type(null);
    }
    h.remove(PICKER_TYPE);

    NetDB.unhandled_keys(h, "Interface.extract");

    return this;

  } // end method extract(Hashtable)

  public static Boolean has_access(String name) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
    // The shorter overloads pass null for the datastore, the user, or both.
    return has_access(null, null, name);
  }

  public static Boolean has_access(User user, String name) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access(null, user, name);
  }

  public static Boolean has_access(NetDB_Datastore datastore, String name) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
    return has_access(datastore, null, name);
  }

  public static Boolean has_access(NetDB_Datastore datastore,
                                   User user,
                                   String name) 
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {
    Boolean access;

    // null means the default datastore, which must be defined or defined_or_die raises.
    if (datastore == null) {
      datastore = NetDB.default_datastore();
    }
    NetDB_Datastore.defined_or_die(datastore);

    access = null;
    // RMI datastores do the check remotely; the connection is closed in finally even on failure,
    // and errors are rethrown with a cleaned message and the original as cause.
    if ( datastore.connection_type() == Datastore.TYPE.RMI ) {
      try {
        access = datastore.remote_interface().has_access(user, name);
      } catch ( Exception e ) {
        throw new Exception(Exception_Formatter.clean_remote_exception(e,
                      datastore.logger(), "database"), e);
      } finally {
        datastore.close_remote_connection();
      }
    } else {
      // An empty transaction makes _has_access open and roll back its own.
      access = _has_access("", datastore, user, name);
    }

    return access;
  } // end method has_access(NetDB_Datastore, User, String)

  public static Boolean _has_access(String transaction,
                                    NetDB_Datastore datastore,
                                    User user,
                                    String interface_name) 
    throws Exception {
    NetDB.rmi_exception(datastore);

    // With no user given, the datastore's operating user is used; this check sits outside the try,
    // so it throws instead of returning false.
    if ( user == null ) {
      user = datastore.operating_user();
      if ( user == null ) {
        throw new Insufficient_Information("A user must be specified, or an operating user must be set.");
      }
    }

    Long interface_id = null;
    Boolean transaction_beginning = false;

    try {   
      // A transaction is started only when none is passed in, and the finally rolls back only one
      // started here, so this check never commits.
      if ( transaction == null || transaction.equals("") ) {
        transaction = datastore.start_transaction(NetDB.current_method_name());
        transaction_beginning = true;
      }
      // verify_or_die turns the name into an id; any failure here, including an unknown name, is
      // caught below and reported as false.
      interface_id = 
                datastore.iface().verify_or_die(transaction, interface_name);

      // Access needs both checks: node-level access for the user, then group access on this
      // specific interface id.
      if ( !Node._has_access(transaction,
                             datastore,
                             user) ) {
        return false;
      }

      if ( !Group._has_access(transaction, 
                              datastore, 
                              user.id(), 
                              Record_Type.INTERFACE.toString(), 
                              interface_id) ) {
        return false;
      }
    } catch ( Exception any_exception ) {
      // Every exception in the block, from either check or the lookup, becomes a plain false.
      return false;
    } finally {
      if ( transaction_beginning ) {
        datastore.rollback_transaction(transaction);
      }
    }

    return true;
  } // end method _has_access(String, NetDB_Datastore, User, String)

  public static void move(Map<Long, String> reassignments, 
                          String from,
                          String to) 
    throws Exception, No_Datastore_Defined, Insufficient_Information {
    move(null, reassignments, from, to);
  }

  public static void move(NetDB_Datastore datastore,
                          Map<Long, String> reassignments, 
                          String from,
                          String to) 
                              throws 
                                Exception, 
                                No_Datastore_Defined, 
                                Insufficient_Information {

    // An empty map returns before any datastore lookup, so it succeeds even when no datastore is
    // defined.
    if ( reassignments.keySet().size() == 0 ) {
      return;
    }

    if (datastore == null) {
      datastore = NetDB.default_datastore();
    }
    NetDB_Datastore.defined_or_die(datastore);

    // Same RMI or local split as has_access, with connection close and error rewrap.
    if ( datastore.connection_type() == Datastore.TYPE.RMI ) {
      try {
        datastore.remote_interface().move(reassignments,
                                          from,
                                          to);
      } catch ( Exception e ) {
        throw new Exception(
                  Exception_Formatter.clean_remote_exception(e,
                      datastore.logger(), "database"), e);
       } finally {
         datastore.close_remote_connection();
       }
    } else {
      _move("", datastore, reassignments, from, to);
    }

  } // end method move(Map<Long, String>, String, String)

  public static void _move(String transaction, 
                      NetDB_Datastore datastore,
                      Map<Long, String> reassignments, 
                      String from,
                      String to) 
                              throws Exception {
    NetDB.rmi_exception(datastore);

    Node from_node = null;
    Node to_node = null;
    Boolean commit = null;
    Boolean transaction_begin = false;

    try {
      if ( transaction == null || transaction.equals("") ) {
        transaction = datastore.start_transaction(NetDB.current_method_name());
        transaction_begin = true;
      }

      // commit stays null if start_transaction fails, so the finally block does not roll back a
      // transaction that was never set.
      commit = false; // in case we return early somehow
  
      // Both nodes are loaded with true and unlocked in the finally block whatever happens.
      from_node = Node.load(datastore, true, from);
      to_node = Node.load(datastore, true, to);

      // Moving to the same node is rejected; two names that resolve to one node id fail here too.
      if ( from_node.id().equals(to_node.id()) ) {
        throw new Exception("The source and destination should not be the same.");
      }

      // Each map key is matched against from_node's interface ids; keys matching no interface
      // there are skipped without error.
      for (Long key: reassignments.keySet()) {
        for (Interface iface: from_node.interfaces()) {
          if ( iface.id().equals(key) ) {
            from_node.remove_interface(iface);
            // The interface is unbound before it moves, then given the new hardware address from
            // the map; that value goes through the parsing setter, so a malformed one aborts the
            // move and triggers the rollback.
            iface.unbind();  
            iface.hardware_address(reassignments.get(key));
            to_node.add_interface(iface);
          }
        }
      }

      // Both nodes are written in the same transaction, so either both changes commit or the
      // rollback undoes both.
      from_node._commit(transaction, datastore, false);
      to_node._commit(transaction, datastore, false);
    
      commit = true;
    }
    finally {
      // false after the transaction was set means something threw, so the transaction is rolled
      // back; true ends it.
      if ( commit != null ) {
        if ( !commit ) {
          datastore.rollback_transaction(transaction);
        } else {
          datastore.end_transaction(transaction);
        }
      }
      // Each unlock has its own try so a failure unlocking one node neither skips the other nor
      // replaces an exception already propagating.
      try {
        if ( from_node != null ) {
          from_node.unlock();
        }
      } catch ( Exception any_exception ) {

      }
      try {
        if ( to_node != null ) {
          to_node.unlock();
        }
      } catch ( Exception any_exception ) {
        
      }
    }

  } // end method _move(String, NetDB_Datastore, Map<Long, String>,
    //                  String, String)

  protected Interface complete_object()
    throws 
      Exception, 
      No_Datastore_Defined, 
      Insufficient_Information {

    // Returns this unchanged; no fields are filled here.
    return this;
  }

  protected void delete(String transaction, Timestamp timestamp)
    throws 
      Exception,
      No_Datastore_Defined, 
      Insufficient_Information {

    NetDB_Datastore datastore = this.get_datastore();
    NetDB_Datastore.defined_or_die(datastore);

    // Preconditions, checked in order: the interface must be loaded and must have an id.
    if ( !this.has_been_loaded() ) {
      throw new Exception("Unable to delete the interface: The Interface must be loaded.");
    }

    if ( this.id() != null ) {
      datastore.iface().delete(transaction, timestamp, this.id());
    } else {
      throw new Exception("Unable to delete the interface: The ID is null.");
    }

    // After the delete call, the interface is flagged modified and then user-created; both cascade
    // to its names and addresses.
    this.flag_as_modified().flag_as_user_created();

    return;
  } // end method delete(String, Timestamp)

  /**
   * this is the wanted state and _this the stored one; children found only in _this, matched by
   * unique identifier, are deleted.
   */
  protected Boolean delete_children(String transaction, Interface _this,
                                    Timestamp timestamp)
    throws 
      Exception,
      No_Datastore_Defined, 
      Insufficient_Information {

    Boolean _commit = false;
        
    Vector<A_Name> names_to_delete = 
      Multi_Value_Attribute.compare_for_commit(this.names,
                                               _this.names,
                                               Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER).only_in_set2();
    if ( names_to_delete.size() > 0 ) {
      _commit = true;
    }
    for ( int i = 0; i < names_to_delete.size(); i++ ) {
      names_to_delete.get(i).delete(transaction, timestamp);
    }

    Comparison_Result addresses_result =
        Multi_Value_Attribute.compare_for_commit((Multi_Value_Attribute<Interface_IP_Address>)(Multi_Value_Attribute<?>)this.addresses,
                                       (Multi_Value_Attribute<Interface_IP_Address>)(Multi_Value_Attribute<?>)_this.addresses,
                                                Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

    Vector<Interface_IP_Address> addresses_to_delete = addresses_result.only_in_set2();

    Vector<Interface_IP_Address> addresses_to_update = addresses_result.both_sets();

    for ( int i = 0; i < addresses_to_update.size(); i++ ) {
      // The child call comes before || so it always runs; with _commit first, a true value would
      // skip the remaining children.
      _commit = addresses_to_update.get(i).delete_children(transaction, 
                                   (IP_Address)addresses_result.both_sets_alternate(i),
                                            timestamp) || _commit;
    }

    // Reports true whenever any address is about to be deleted.
    if ( addresses_to_delete.size() > 0 ) {
      _commit = true;
    }

    for ( int i = 0; i < addresses_to_delete.size(); i++ ) {
      addresses_to_delete.get(i).delete(transaction, timestamp);
    }

    return _commit;
  } // end method delete_children(String, Interface, Timestamp)

  protected void commit(String transaction, NetDB_Datastore datastore,
                        Interface _this, Long _node, Timestamp timestamp)
    throws 
      Exception,
      No_Datastore_Defined, 
      Insufficient_Information {
        
    // Binding first gives this interface and all its children the datastore used below.
    this.bind(datastore);

    // With no type set, the type name "Ethernet" is written.
    String interface_type = "Ethernet"; // change this if you want to alter the default
    if ( this.type != null ) {
      interface_type = this.type.handle();
    }

    // Insert path when the stored copy is EMPTY; the new id is parsed from the "id" string in the
    // returned table, and a missing entry makes Long.valueOf throw.
    if ( _this == EMPTY ) {
      // Create this record
      Hashtable h = datastore.iface().insert(transaction, timestamp,
                                              interface_type,
                                              _node, 
                                              boolean_to_long(this.roam),
                                              boolean_to_long(this.dhcp), 
                                              this.hardware_address, 
                                              this.comment);
      this.id = Long.valueOf((String)h.get("id"));
    } else {
      // Update this record, if necessary
      if ( this.id == null 
          || this.id.longValue() == 0 
          || this.id == NetDB.unset_long ) {
        this.id = _this.id;
      }

      // The row is updated only when the single-value fields differ from the stored copy; list
      // changes alone do not touch it.
      if ( this.compare(_this, 
                        Attribute.COMPARISON_TYPE.SINGLE_VALUES) != 0 ) {
        datastore.iface().update(transaction, timestamp,
                                 this.id,
                                 interface_type,
                                 boolean_to_long(this.roam), 
                                 boolean_to_long(this.dhcp), 
                                 this.hardware_address, 
                                 this.comment);
      }
    }

    // Children are committed after both paths, so this.id is already set when they use it as
    // owner.
    commit_children(transaction, datastore, _this, _node, timestamp);

    return;
  } // end method commit(String, NetDB_Datastore, Interface, Long)

  /**
   * Inserts and updates names and addresses and fully syncs DHCP settings; names and addresses
   * present only in the stored copy are left to delete_children.
   */
  protected Boolean commit_children(String transaction, NetDB_Datastore datastore,
                                    Interface _this, Long _node, Timestamp timestamp)
    throws 
      Exception,
      No_Datastore_Defined, 
      Insufficient_Information {

    Boolean _commit = false;

    Comparison_Result names_result =
                Multi_Value_Attribute.compare_for_commit(this.names,
                                                         _this.names,
                                                         Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

    Vector<A_Name> names_to_insert = names_result.only_in_set1();

    Vector<A_Name> names_to_update = names_result.both_sets();

    if ( names_to_insert.size() > 0 ) {
      _commit = true;
    }

    for ( int i = 0; i < names_to_insert.size(); i++ ) {
      // Passing A_Name.EMPTY as the stored state makes each new name insert itself under this
      // interface's id.
      names_to_insert.get(i).commit(transaction, datastore, A_Name.EMPTY, this.id, timestamp, Record_Type.INTERFACE);
    }

    for ( int i = 0; i < names_to_update.size(); i++ ) {
      _commit = names_to_update.get(i).
                    commit_children(transaction, datastore, 
                                    (A_Name)names_result.both_sets_alternate(i), this.id, timestamp, Record_Type.INTERFACE) || _commit;
    }

    // The casts through a wildcard type only satisfy the generic signature; erasure means they
    // change nothing at run time.
    Comparison_Result addresses_result =
                Multi_Value_Attribute.compare_for_commit((Multi_Value_Attribute<Interface_IP_Address>)(Multi_Value_Attribute<?>)this.addresses, 
                              (Multi_Value_Attribute<Interface_IP_Address>)(Multi_Value_Attribute<?>)_this.addresses,
                                          Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

    Vector<Interface_IP_Address> addresses_to_insert = addresses_result.only_in_set1();

    Vector<Interface_IP_Address> addresses_to_update = addresses_result.both_sets();

    if ( addresses_to_insert.size() > 0 ) {
      _commit = true;
    }

    // New addresses are inserted against Interface_IP_Address.EMPTY, mirroring the names above.
    for ( int i = 0; i < addresses_to_insert.size(); i++ ) {
      addresses_to_insert.get(i).commit(transaction, datastore, 
                            Interface_IP_Address.EMPTY, this.id, timestamp, Record_Type.INTERFACE);
    }

    // Matched addresses commit against their stored twin from both_sets_alternate at the same
    // index i.
    for ( int i = 0; i < addresses_to_update.size(); i++ ) {
      _commit = addresses_to_update.get(i).
                    commit(transaction, datastore, 
                           (IP_Address)addresses_result.both_sets_alternate(i), this.id, timestamp, Record_Type.INTERFACE) || _commit;
    }

    // Settings are compared without a comparison type, unlike names and addresses.
    Comparison_Result settings_result =
        Multi_Value_Attribute.compare_for_commit(this.settings,
                                     _this.settings);

    Vector<DHCP_Setting> settings_to_insert = settings_result.only_in_set1();

    Vector<DHCP_Setting> settings_to_delete = settings_result.only_in_set2();

    Vector<DHCP_Setting> settings_to_update = settings_result.both_sets();

    if ( settings_to_delete.size() > 0 ) {
      _commit = true;
    }

    // Settings only in the stored copy are removed by handle.
    for ( int i = 0; i < settings_to_delete.size(); i++ ) {
      datastore.dhcp_option().remove(transaction, timestamp,
                                     this.id,
                                     Record_Type.INTERFACE.toString(),
                                     settings_to_delete.get(i).handle());
    }

    if ( settings_to_insert.size() > 0 ) {
      _commit = true;
    }

    for ( int i = 0; i < settings_to_insert.size(); i++ ) {
      datastore.dhcp_option().add(transaction, timestamp,
                                  this.id,
                                  Record_Type.INTERFACE.toString(),
                                  settings_to_insert.get(i).handle(),
                                  settings_to_insert.get(i).value());
    }

    for ( int i = 0; i < settings_to_update.size(); i++ ) {
      DHCP_Setting obj_1 = settings_to_update.get(i);
      DHCP_Setting obj_2 = (DHCP_Setting)settings_result.both_sets_alternate(i);

      String obj_1_value = obj_1.value();
      String obj_2_value = obj_2.value();

      // An option is rewritten only when both values are non-null and differ, by removing and
      // re-adding it: stored "a" and new "b" remove the handle, then add it with "b"; a null value
      // on either side leaves the option as stored.
      if ( obj_1_value != null 
            && obj_2_value != null
            && !obj_1_value.equals(obj_2_value) ) {
        // update the option by removing it and adding it again
        datastore.dhcp_option().remove(transaction, timestamp,
                                       this.id,
                                       Record_Type.INTERFACE.toString(),
                                       obj_1.handle());
        datastore.dhcp_option().add(transaction, timestamp,
                                    this.id,
                                    Record_Type.INTERFACE.toString(),
                                    obj_1.handle(),
                                    obj_1_value);
        _commit = true;
      }
    }

    // True when anything was written here or reported by a child commit.
    return _commit;
  }  // end method commit_children(String, NetDB_Datastore, Interface)

} // end class Interface
