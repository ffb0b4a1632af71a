/*
 * Holds the criteria and per-field display flags for a network full search, turns them into SQL,
 * and folds the result rows back into Network objects. Setters store values in string fields and
 * in the inherited include_fields map, turning null into "" or false, and each returns this for
 * chaining. legacy_search_params flattens that state into a string hash in which each flag is "-1"
 * or "1". get_SQL reads those strings to pick columns and the info tables joined by UNION.
 * process_results maps column names to indexes and merges the rows by network id. parse_json_map
 * fills the same state from a JSON object and removes each key it consumes.
 */
package stanford.netdb;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.middleware.Result_Hash;

/**
 * Search-parameter object for Network records: the two type arguments bind the generic full-search
 * base to this class and to the Network results it returns.
 */
public final class Network_FS_Parameters extends Full_Search_Parameters<Network_FS_Parameters,Network>
{
  /**
   * Template path passed to the shared JSON builder by toJSON; it is public, static and not final,
   * so any caller can reassign it for every instance.
   */
  public static String json_template_name = "templates/JSON/full_search/network.tmpl";
  
  private static final long serialVersionUID = 1;

  /**
   * Each INCLUDE_ string is used three ways: as a key in include_fields, as a key in the legacy
   * hash built by legacy_search_params, and as the lookup key in get_SQL. Changing one constant
   * therefore changes all three together.
   */
  private static final String INCLUDE_NAME = "displayOrder.txt.1.Name:Network";
  private static final String INCLUDE_LOCATION = "displayOrder.txt.2.Location";
  private static final String INCLUDE_SITE = "displayOrder.ns.20.Site";
  private static final String INCLUDE_CODE = "displayOrder.ns.21.Code";
  private static final String INCLUDE_ADDRESS_SPACE = "displayOrder.ni.5.AddressSpace";
  private static final String INCLUDE_SERVICE = "displayOrder.txt.6.Service";
  private static final String INCLUDE_NETWORK_OPTION = "displayOrder.txt.7.Network DHCPoption";
  private static final String INCLUDE_VLAN = "displayOrder.num.10.VLAN";
  private static final String INCLUDE_VLAN_AREA = "displayOrder.txt.9.VLAN_Area";
  private static final String INCLUDE_ADDRESS_SPACE_OPTION = "displayOrder.ns.11.AddressSpace DHCP Option";
  private static final String INCLUDE_ADDRESS_SPACE_GROUP = "displayOrder.ns.12.AS Group";
  private static final String INCLUDE_ADDRESS_SPACE_COMMENT = "displayOrder.ns.13.AScomment";
  private static final String INCLUDE_DHCP_ADDRESS = "displayOrder.ni.14.Address";
  private static final String INCLUDE_DHCP_ADDRESS_NAME = "displayOrder.ns.15.Name:DHCP Address";
  private static final String INCLUDE_ACTIVE_DHCP_ADDRESS = "displayOrder.ns.16.Active Address";
  /**
   * The low and high res keys share the numbers 20 and 21 with the site and code keys but differ
   * in the second dotted segment, so they stay separate map entries.
   */
  private static final String INCLUDE_LOW_RES = "displayOrder.nn.20.LowRes";
  private static final String INCLUDE_HIGH_RES = "displayOrder.nn.21.HighRes";
  
  
  /**
   * Column names that process_results matches exactly against the result's column_names. Each must
   * be spelled as get_SQL selects it; quoted aliases such as "Service" and "Network Group" keep
   * their spaces and case.
   */
  private static final String ID_COLUMN = "ID";
  private static final String HANDLE_COLUMN = "handle";
  private static final String AS_PREFIX_COLUMN = "AS_PREFIX";
  private static final String IP_AS_PREFIX_COLUMN = "IP_AS_PREFIX";
  private static final String ADDRESS_TXT_COLUMN = "IPADDRESS_TXT";
  private static final String NAME_ID_COLUMN = "NAME_ID";
  private static final String NET_NAME_COLUMN = "NET_NAME";
  private static final String NET_DOMAIN_COLUMN = "NET_DOMAIN";
  private static final String LOCATION_COLUMN = "LOCATION";
  private static final String SERVICE_COLUMN = "Service";
  private static final String NETWORK_GROUP_COLUMN = "Network Group";
  private static final String VLAN_COLUMN = "VLAN";
  private static final String VLAN_AREA_COLUMN = "VLAN_AREA";
  private static final String COMMENT_COLUMN = "Comment";
  private static final String NETWORK_DHCP_OPTION_COLUMN = "Network DHCPoption";
  private static final String AS_DHCP_OPTION_COLUMN = "AS_DHCP_OPTION";
  private static final String AS_OWNER_COLUMN = "AS_OWNER";
  private static final String AS_COMMENT_COLUMN = "AS_COMMENTS";
  private static final String SITE_COLUMN = "Site";
  private static final String CODE_COLUMN = "Code";
  private static final String IP_NAME_COLUMN = "IP_NAME";
  private static final String IP_DOMAIN_COLUMN = "IP_DOMAIN";
  private static final String IP_ACTIVE_COLUMN = "Active Address";
  private static final String LOW_RES_COLUMN = "LOWRES";
  private static final String HIGH_RES_COLUMN = "HIGHRES";
  
  /**
   * Keys for search values that parse_json_map reads from an incoming JSON object.
   */
  public static final String JSON_ADDRESS_SPACE = "address space";
  public static final String JSON_ADDRESS_SPACE_COMMENT = "address space comment";
  public static final String JSON_ADDRESS_SPACE_DHCP_SETTING = "address space dhcp setting";
  public static final String JSON_ADDRESS_SPACE_GROUP = "address space group";
  public static final String JSON_CODE = "code";
  public static final String JSON_DHCP_ADDRESS = "dhcp address";
  public static final String JSON_DHCP_ADDRESS_ACTIVE = "dhcp address active";
  public static final String JSON_DHCP_ADDRESS_NAME = "dhcp address name";
  public static final String JSON_DHCP_SERVICE = "dhcp service";
  public static final String JSON_LOCATION = "location";
  public static final String JSON_NAME = "name";
  public static final String JSON_NETWORK_DHCP_SETTING = "network dhcp setting";
  public static final String JSON_SITE = "site";
  public static final String JSON_VLAN = "vlan";
  public static final String JSON_VLAN_AREA = "vlan area";
  
  /**
   * Keys for the display flags in the JSON object; parse_json_map sends each one through
   * NetDB.to_boolean before passing it to the matching include setter.
   */
  public static final String JSON_INCLUDE_ADDRESS_SPACE = "include address space";
  public static final String JSON_INCLUDE_ADDRESS_SPACE_COMMENT = "include address space comment";
  public static final String JSON_INCLUDE_ADDRESS_SPACE_DHCP_SETTING = "include address space dhcp setting";
  public static final String JSON_INCLUDE_ADDRESS_SPACE_GROUP = "include address space group";
  public static final String JSON_INCLUDE_CODE = "include code";
  public static final String JSON_INCLUDE_DHCP_ADDRESS = "include dhcp address";
  public static final String JSON_INCLUDE_DHCP_ADDRESS_ACTIVE = "include dhcp address active";
  public static final String JSON_INCLUDE_DHCP_ADDRESS_NAME = "include dhcp address name";
  public static final String JSON_INCLUDE_DHCP_SERVICE = "include dhcp service";
  public static final String JSON_INCLUDE_HIGH_RES = "include high res";
  public static final String JSON_INCLUDE_LOCATION = "include location";
  public static final String JSON_INCLUDE_LOW_RES = "include low res";
  public static final String JSON_INCLUDE_NAME = "include name";
  public static final String JSON_INCLUDE_NETWORK_DHCP_SETTING = "include network dhcp setting";
  public static final String JSON_INCLUDE_SITE = "include site";
  public static final String JSON_INCLUDE_VLAN = "include vlan";
  public static final String JSON_INCLUDE_VLAN_AREA = "include vlan area";

  /**
   * Every JSON include key, used by parse_json_map to switch all flags on by default. A new
   * include key must also be added here, or it will not be switched on by default.
   */
  public static final String[] JSON_INCLUDE_ALL_FIELDS = new String[] {
      JSON_INCLUDE_ADDRESS_SPACE,
      JSON_INCLUDE_ADDRESS_SPACE_COMMENT,
      JSON_INCLUDE_ADDRESS_SPACE_DHCP_SETTING,
      JSON_INCLUDE_ADDRESS_SPACE_GROUP,
      JSON_INCLUDE_CODE,
      JSON_INCLUDE_DHCP_ADDRESS,
      JSON_INCLUDE_DHCP_ADDRESS_ACTIVE,
      JSON_INCLUDE_DHCP_ADDRESS_NAME,
      JSON_INCLUDE_DHCP_SERVICE,
      JSON_INCLUDE_HIGH_RES,
      JSON_INCLUDE_LOCATION,
      JSON_INCLUDE_LOW_RES,
      JSON_INCLUDE_NAME,
      JSON_INCLUDE_NETWORK_DHCP_SETTING,
      JSON_INCLUDE_SITE,
      JSON_INCLUDE_VLAN,
      JSON_INCLUDE_VLAN_AREA
    };

  /**
   * Search values start as "" and the setters never store null. value_defined, toLowerCase and
   * Hashtable.put in legacy_search_params can therefore use them without a null check.
   */
  private String name = "";
  private String location = "";
  private String site = "";
  private String code = "";
  private String address_space = "";
  private String dhcp_service = "";
  private String network_dhcp_setting = "";
  private String vlan = "";
  private String vlan_area = "";
  private String address_space_dhcp_setting = "";
  private String address_space_group = "";
  private String address_space_comment = "";
  private String dhcp_address = "";
  private String dhcp_address_name = "";
  /**
   * Active-address filter, starting at EITHER; its sql_string feeds the legacy hash and its
   * toString feeds child_params.
   */
  private FS_Boolean dhcp_address_active = FS_Boolean.EITHER; 

  /**
   * The inherited key fields are reassigned before any put, because the puts use them as map keys.
   * Every key is then seeded with FALSE, so legacy_search_params emits a "-1" or "1" entry for
   * each key that get_SQL later reads.
   */
  public Network_FS_Parameters()
  {
    /* Network specific display order keys for the common include fields */
    INCLUDE_MODIFIED_BY = "displayOrder.txt.17.Modified By";
    INCLUDE_MODIFIED = "displayOrder.tst.18.Date Modified";
    INCLUDE_CREATED_BY = "displayOrder.txt.19.Created By";
    INCLUDE_CREATED = "displayOrder.tst.20.Date Created";
    // Owner and comment get keys whose labels, "Network Group" and "Comment", are the same text as
    // the column aliases that get_SQL selects for them.
    INCLUDE_OWNER = "displayOrder.txt.8.Network Group";
    INCLUDE_COMMENT = "displayOrder.txt.10.Comment";

    /* Every include field starts out off */
    include_fields.put(INCLUDE_NAME, Boolean.FALSE);
    // Each put below uses a constant declared above; the six common keys were already assigned the
    // values set just before.
    include_fields.put(INCLUDE_LOCATION, Boolean.FALSE);
    include_fields.put(INCLUDE_SITE, Boolean.FALSE);
    include_fields.put(INCLUDE_CODE, Boolean.FALSE);
    include_fields.put(INCLUDE_ADDRESS_SPACE, Boolean.FALSE);
    include_fields.put(INCLUDE_SERVICE, Boolean.FALSE);
    include_fields.put(INCLUDE_NETWORK_OPTION, Boolean.FALSE);
    include_fields.put(INCLUDE_VLAN, Boolean.FALSE);
    include_fields.put(INCLUDE_VLAN_AREA, Boolean.FALSE);
    include_fields.put(INCLUDE_ADDRESS_SPACE_OPTION, Boolean.FALSE);
    include_fields.put(INCLUDE_ADDRESS_SPACE_GROUP, Boolean.FALSE);
    include_fields.put(INCLUDE_ADDRESS_SPACE_COMMENT, Boolean.FALSE);
    include_fields.put(INCLUDE_DHCP_ADDRESS, Boolean.FALSE);
    include_fields.put(INCLUDE_DHCP_ADDRESS_NAME, Boolean.FALSE);
    include_fields.put(INCLUDE_ACTIVE_DHCP_ADDRESS, Boolean.FALSE);
    include_fields.put(INCLUDE_LOW_RES, Boolean.FALSE);
    include_fields.put(INCLUDE_HIGH_RES, Boolean.FALSE);
    include_fields.put(INCLUDE_MODIFIED_BY, Boolean.FALSE);
    include_fields.put(INCLUDE_MODIFIED, Boolean.FALSE);
    include_fields.put(INCLUDE_CREATED_BY, Boolean.FALSE);
    include_fields.put(INCLUDE_CREATED, Boolean.FALSE);
    include_fields.put(INCLUDE_OWNER,Boolean.FALSE);
    include_fields.put(INCLUDE_COMMENT,Boolean.FALSE);
  }

  /* Return intrinsic attributes */
  public String name() { return name; }
  /**
   * The include getters read include_fields. Within this class they return non-null for these
   * keys, because the constructor seeds every key and each include setter turns null into false.
   */
  public Boolean include_name() { return include_fields.get(INCLUDE_NAME); }

  public String location() { return location; }
  public Boolean include_location() { return include_fields.get(INCLUDE_LOCATION); }

  public String site() { return site; }
  public Boolean include_site() { return include_fields.get(INCLUDE_SITE); }

  public String code() { return code; }
  public Boolean include_code() { return include_fields.get(INCLUDE_CODE); }

  public String address_space() { return address_space; }
  public Boolean include_address_space() { return include_fields.get(INCLUDE_ADDRESS_SPACE); }

  /**
   * The upper-case names delegate to the lower-case ones, so a change of behaviour only has to be
   * made in the lower-case method.
   */
  public String DHCP_service() { return dhcp_service(); }
  public String dhcp_service() { return dhcp_service; }
  public Boolean include_DHCP_service() { return include_dhcp_service(); }
  public Boolean include_dhcp_service() { return include_fields.get(INCLUDE_SERVICE); }

  public String network_DHCP_setting() { return network_dhcp_setting(); }
  public String network_dhcp_setting() { return network_dhcp_setting; }
  public Boolean include_network_DHCP_setting() { return include_network_dhcp_setting(); }
  public Boolean include_network_dhcp_setting() { return include_fields.get(INCLUDE_NETWORK_OPTION); }

  public String VLAN() { return vlan(); }
  public String vlan() { return vlan; }
  public Boolean include_VLAN() { return include_vlan(); }
  public Boolean include_vlan() { return include_fields.get(INCLUDE_VLAN); }

  public String VLAN_Area() { return vlan_area(); }
  public String vlan_area() { return vlan_area; }
  public Boolean include_VLAN_Area() { return include_vlan_area(); }
  public Boolean include_vlan_area() { return include_fields.get(INCLUDE_VLAN_AREA); }

  public String address_space_DHCP_setting() { return address_space_dhcp_setting(); }
  public String address_space_dhcp_setting() { return address_space_dhcp_setting; }
  public Boolean include_address_space_DHCP_setting() { return include_address_space_dhcp_setting(); }
  public Boolean include_address_space_dhcp_setting() { return include_fields.get(INCLUDE_ADDRESS_SPACE_OPTION); }

  public String address_space_group() { return address_space_group; }
  public Boolean include_address_space_group() { return include_fields.get(INCLUDE_ADDRESS_SPACE_GROUP); }

  public String address_space_comment() { return address_space_comment; }
  public Boolean include_address_space_comment() { return include_fields.get(INCLUDE_ADDRESS_SPACE_COMMENT); }

  public String DHCP_address() { return dhcp_address(); }
  public String dhcp_address() { return dhcp_address; }
  public Boolean include_DHCP_address() { return include_dhcp_address(); }
  public Boolean include_dhcp_address() { return include_fields.get(INCLUDE_DHCP_ADDRESS); }

  public String DHCP_address_name() { return dhcp_address_name(); }
  public String dhcp_address_name() { return dhcp_address_name; }
  public Boolean include_DHCP_address_name() { return include_dhcp_address_name(); }
  public Boolean include_dhcp_address_name() { return include_fields.get(INCLUDE_DHCP_ADDRESS_NAME); }

  public Boolean DHCP_address_active() { return dhcp_address_active(); }
  /**
   * Returns the Boolean wrapped by the FS_Boolean, not the FS_Boolean itself.
   */
  public Boolean dhcp_address_active() { return dhcp_address_active.value(); }
  public Boolean include_DHCP_address_active() { return include_dhcp_address_active(); }
  public Boolean include_dhcp_address_active() { return include_fields.get(INCLUDE_ACTIVE_DHCP_ADDRESS); }

  /**
   * Low and high res have only display flags; this class keeps no search value for them.
   */
  public Boolean include_low_res() { return include_fields.get(INCLUDE_LOW_RES); }
  public Boolean include_high_res() { return include_fields.get(INCLUDE_HIGH_RES); }
  
  /* Set intrinsic attributes */
  public Network_FS_Parameters name(String name)
   { if (name == null) name = "";
     this.name = name;
     return this; }

  /**
   * The two-argument forms call the value setter and then the include setter, so the null rules of
   * both apply.
   */
  public Network_FS_Parameters name(String value, Boolean include)
  { name(value);
    include_name(include);
    return this; }

  /**
   * Turning null into false matters: legacy_search_params unboxes each stored flag in an if test,
   * and a null there would throw NullPointerException.
   */
  public Network_FS_Parameters include_name(Boolean include)
   { if (include == null) include = false;
     include_fields.put(INCLUDE_NAME, include);
    return this; }

  public Network_FS_Parameters location(String location)
   { if (location == null) location = "";
     this.location = location;
     return this; }

  public Network_FS_Parameters location(String value, Boolean include)
  { location(value);
    include_location(include);
    return this; }

  public Network_FS_Parameters include_location(Boolean include)
  { if (include == null) include = false;
    include_fields.put(INCLUDE_LOCATION, include);
    return this; }

  /**
   * Site, like location and code, is lower-cased later in legacy_search_params, not here; the
   * stored text keeps its case for child_params.
   */
  public Network_FS_Parameters site(String site)
   { if (site == null) site = "";
     this.site = site;
     return this; }

  public Network_FS_Parameters site(String value, Boolean include)
  { site(value);
    include_site(include);
    return this; }

  public Network_FS_Parameters include_site(Boolean include)
   { if (include == null) include = false;
     include_fields.put(INCLUDE_SITE, include);
     return this; }

  public Network_FS_Parameters code(String code)
   { if (code == null) code = "";
     this.code = code;
     return this; }

  public Network_FS_Parameters code(String value, Boolean include)
  { code(value);
    include_code(include);
    return this; }

  public Network_FS_Parameters include_code(Boolean include)
   { if (include == null) include = false;
     include_fields.put(INCLUDE_CODE, include);
     return this; }

  public Network_FS_Parameters address_space(String address_space)
  { if (address_space == null) address_space = "";
    this.address_space = address_space;
    return this; }

  public Network_FS_Parameters address_space(String value, Boolean include)
  { address_space(value);
    include_address_space(include);
    return this; }
  
  public Network_FS_Parameters include_address_space(Boolean include)
  { if (include == null) include = false;
    include_fields.put(INCLUDE_ADDRESS_SPACE, include); 
    return this; }

  /**
   * DHCP_service forwards to dhcp_service, which turns null into "".
   */
  public Network_FS_Parameters DHCP_service(String value) { return dhcp_service(value); }
  public Network_FS_Parameters dhcp_service(String dhcp_service)
  {
    if (dhcp_service == null) dhcp_service = "";
    this.dhcp_service = dhcp_service;
    return this;
  }

  public Network_FS_Parameters DHCP_service(String value, Boolean include) { return dhcp_service(value, include); }
  public Network_FS_Parameters dhcp_service(String value, Boolean include)
  {
    dhcp_service(value); include_dhcp_service(include); return this;
  }

  public Network_FS_Parameters include_DHCP_service(Boolean include) { return include_dhcp_service(include); }
  public Network_FS_Parameters include_dhcp_service(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_SERVICE, include);
    return this;
  }

  /**
   * The network DHCP setting is kept raw here; get_SQL escapes it when it builds the query.
   */
  public Network_FS_Parameters network_DHCP_setting(String value) { return network_dhcp_setting(value); }
  public Network_FS_Parameters network_dhcp_setting(String network_dhcp_setting)
  {
    if (network_dhcp_setting == null) network_dhcp_setting = "";
    this.network_dhcp_setting = network_dhcp_setting;
    return this;
  }

  public Network_FS_Parameters network_DHCP_setting(String value, Boolean include) { return network_dhcp_setting(value, include); }
  public Network_FS_Parameters network_dhcp_setting(String value, Boolean include)
  { network_dhcp_setting(value);
    include_network_dhcp_setting(include);
    return this;
  }

  public Network_FS_Parameters include_network_DHCP_setting(Boolean include) { return include_network_dhcp_setting(include); }
  public Network_FS_Parameters include_network_dhcp_setting(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_NETWORK_OPTION, include);
    return this;
  }

  /**
   * VLAN is kept as text, is not lower-cased in legacy_search_params, and goes into the hash as
   * given.
   */
  public Network_FS_Parameters VLAN(String value) { return vlan(value); }
  public Network_FS_Parameters vlan(String vlan)
  {
    if (vlan == null) vlan = "";
    this.vlan = vlan;
    return this;
  }

  public Network_FS_Parameters VLAN(String value, Boolean include) { return vlan(value, include); }
  public Network_FS_Parameters vlan(String value, Boolean include)
  { vlan(value);
    include_vlan(include);
    return this;
  }

  public Network_FS_Parameters include_VLAN(Boolean include) { return include_vlan(include); }
  public Network_FS_Parameters include_vlan(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_VLAN, include);
    return this;
  }

  /**
   * The VLAN area is lower-cased only when it is copied into the legacy hash.
   */
  public Network_FS_Parameters VLAN_Area(String value) { return vlan_area(value); }
  public Network_FS_Parameters vlan_area(String vlan_area)
  {
    if (vlan_area == null) vlan_area = "";
    this.vlan_area = vlan_area;
    return this;
  }

  public Network_FS_Parameters VLAN_Area(String value, Boolean include) { return vlan_area(value, include); }
  public Network_FS_Parameters vlan_area(String value, Boolean include)
  { vlan_area(value);
    include_vlan_area(include);
    return this;
  }

  public Network_FS_Parameters include_VLAN_Area(Boolean include) { return include_vlan_area(include); }
  public Network_FS_Parameters include_vlan_area(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_VLAN_AREA, include);
    return this;
  }

  /**
   * The address-space DHCP setting is escaped in get_SQL, the same way as the network setting.
   */
  public Network_FS_Parameters address_space_DHCP_setting(String value) { return address_space_dhcp_setting(value); }
  public Network_FS_Parameters address_space_dhcp_setting(String address_space_dhcp_setting)
  {
    if (address_space_dhcp_setting == null) address_space_dhcp_setting = "";
    this.address_space_dhcp_setting = address_space_dhcp_setting;
    return this;
  }

  public Network_FS_Parameters address_space_DHCP_setting(String value, Boolean include) { return address_space_dhcp_setting(value, include); }
  public Network_FS_Parameters address_space_dhcp_setting(String value, Boolean include)
  { address_space_dhcp_setting(value);
    include_address_space_dhcp_setting(include);
    return this;
  }

  public Network_FS_Parameters include_address_space_DHCP_setting(Boolean include) { return include_address_space_dhcp_setting(include); }
  public Network_FS_Parameters include_address_space_dhcp_setting(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_ADDRESS_SPACE_OPTION, include);
    return this;
  }

  /**
   * Address-space group text, lower-cased for the FS_AddressSpaceOwner key in
   * legacy_search_params.
   */
  public Network_FS_Parameters address_space_group(String address_space_group)
  {
    if (address_space_group == null) address_space_group = "";
    this.address_space_group = address_space_group;
    return this;
  }

  public Network_FS_Parameters address_space_group(String value, Boolean include)
  { address_space_group(value);
    include_address_space_group(include);
    return this;
  }

  public Network_FS_Parameters include_address_space_group(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_ADDRESS_SPACE_GROUP, include);
    return this;
  }

  /**
   * Address-space comment text, lower-cased for the FS_AddressSpace comments key.
   */
  public Network_FS_Parameters address_space_comment(String address_space_comment)
  {
    if (address_space_comment == null) address_space_comment = "";
    this.address_space_comment = address_space_comment;
    return this;
  }

  public Network_FS_Parameters address_space_comment(String value, Boolean include)
  {
    address_space_comment(value);
    include_address_space_comment(include);
    return this;
  }

  public Network_FS_Parameters include_address_space_comment(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_ADDRESS_SPACE_COMMENT, include);
    return this;
  }

  /**
   * The DHCP address is copied into the hash as given under the FS_NetworkIPaddresses IP key.
   */
  public Network_FS_Parameters DHCP_address(String value) { return dhcp_address(value); }
  public Network_FS_Parameters dhcp_address(String dhcp_address)
  {
    if (dhcp_address == null) dhcp_address = "";
    this.dhcp_address = dhcp_address;
    return this;
  }

  public Network_FS_Parameters DHCP_address(String value, Boolean include) { return dhcp_address(value, include); }
  public Network_FS_Parameters dhcp_address(String value, Boolean include)
  { dhcp_address(value);
    include_dhcp_address(include);
    return this;
  }

  public Network_FS_Parameters include_DHCP_address(Boolean include) { return include_dhcp_address(include); }
  public Network_FS_Parameters include_dhcp_address(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_DHCP_ADDRESS, include);
    return this;
  }

  /**
   * The DHCP address name goes into the hash unchanged, as the name value does.
   */
  public Network_FS_Parameters DHCP_address_name(String value) { return dhcp_address_name(value); }
  public Network_FS_Parameters dhcp_address_name(String dhcp_address_name)
  {
    if (dhcp_address_name == null) dhcp_address_name = "";
    this.dhcp_address_name = dhcp_address_name;
    return this;
  }

  public Network_FS_Parameters DHCP_address_name(String value, Boolean include) { return dhcp_address_name(value, include); }
  public Network_FS_Parameters dhcp_address_name(String value, Boolean include)
  { dhcp_address_name(value); include_dhcp_address_name(include); return this;
  }

  public Network_FS_Parameters include_DHCP_address_name(Boolean include) { return include_dhcp_address_name(include); }
  public Network_FS_Parameters include_dhcp_address_name(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_DHCP_ADDRESS_NAME, include);
    return this;
  }

  /**
   * Unlike the string setters, this passes the argument straight into a new FS_Boolean with no
   * null step here, so how null is treated depends on FS_Boolean.
   */
  public Network_FS_Parameters DHCP_address_active(Boolean active) { return dhcp_address_active(active); }
  public Network_FS_Parameters dhcp_address_active(Boolean active)
  { dhcp_address_active = new FS_Boolean(active); return this; }

  public Network_FS_Parameters DHCP_address_active(Boolean active, Boolean include) { return dhcp_address_active(active, include); }
  public Network_FS_Parameters dhcp_address_active(Boolean active, Boolean include)
  {
    dhcp_address_active(active); include_dhcp_address_active(include); return this;
  }

  public Network_FS_Parameters include_DHCP_address_active(Boolean include) { return include_dhcp_address_active(include); }
  public Network_FS_Parameters include_dhcp_address_active(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_ACTIVE_DHCP_ADDRESS, include);
    return this;
  }

  /**
   * Low and high res have include setters only; switching either on makes get_SQL select trimmed
   * lowres or highres and join FS_AddressSpaceInfo.
   */
  public Network_FS_Parameters include_low_res(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_LOW_RES, include);
    return this; }

  public Network_FS_Parameters include_high_res(Boolean include)
  {
    if (include == null) include = false;
    include_fields.put(INCLUDE_HIGH_RES, include);
    return this; }

  /**
   * Builds one query in two parts. A WITH clause named Records collects the matching ids through
   * assmCommonSQL. Then one SELECT per info table, each joined to Records, is combined with UNION.
   * Columns are added only for flags that are not "-1" in the legacy hash.
   */
  @Override
  protected String get_SQL(String table_name) throws Exception
  {
    // Map the params to legacy names so we can apply the assm methods that perform common actions
    Hashtable params = legacy_search_params();
    
    // The opening of the Records CTE; assmCommonSQL supplies the rest of its body, and " ) "
    // closes it before the SELECTs are added.
    String sql = "WITH Records AS ( SELECT unique(id) record_id FROM ";
    Vector common_params = new Vector(); // Filled in by assmCommonSQL
    
    // Initialize the params for displayOrder so the assm methods don't throw nullpointer exceptions
    assmDisplayOrder(new Vector(),params);

    // Update the DHCP settings values, escaping '#' and '\=' while keeping literal double backslashes
    String network_dhcp_setting = (String)params.get("txt.NetDHCPoptions");
    // Applied only when the setting is non-blank after trimming. The steps run in order. For the
    // input a#b\=c\\d, "#" becomes "#hsh" first, so the # in "#eql" added later is not turned into
    // "#hsh". Each pair of backslashes is then hidden as &bsl;, so a pair followed by = is not
    // read as \=. Next \= becomes #eql, and the pair is restored. The result is a#hshb#eqlc\\d. In
    // the Java source, "\\\\\\\\" is the regex \\\\, which matches two backslash characters.
    if(network_dhcp_setting != null && network_dhcp_setting.trim().length() > 0)
      params.put("fs.FS_NetworkDHCPoptions.txt.lower(dhcp_option)",
                 network_dhcp_setting.replaceAll("#", "#hsh").replaceAll("\\\\\\\\", "&bsl;").replaceAll("\\\\=", "#eql")
                 .replaceAll("&bsl;", "\\\\\\\\"));
    
     // The same four-step escaping as above, read from txt.ASDHCPoptions and written under the
     // FS_AddressSpace dhcp_option key.
     String address_space_dhcp_setting = (String)params.get("txt.ASDHCPoptions");
     
     if(address_space_dhcp_setting != null && address_space_dhcp_setting.trim().length() > 0)
       params.put("fs.FS_AddressSpace.txt.lower(dhcp_option)",
                  address_space_dhcp_setting.replaceAll("#", "#hsh").replaceAll("\\\\\\\\", "&bsl;").replaceAll("\\\\=", "#eql")
                  .replaceAll("&bsl;", "\\\\\\\\"));


    // The assmCommonSQL method uses the legacy hash of search params
    sql += assmCommonSQL(params,common_params) + " ) ";
    
    // Create a temporary hash to assist in creating the include SQL sub-clause
    Hashtable info_tables = new Hashtable();

    // The following string contains a list of the select fields that are common to the ID record and
    // up the line all the others
    String common_sql = "\nSELECT DISTINCT id \"ID\", to_char(id) \"handle\", AS_PREFIX, IP_AS_PREFIX, IPADDRESS_TXT";

    // The location column is needed when the location, the site or the code was requested.
    String location_search = "";
    // LOCATION is added when any of location, site or code is shown, even though site and code are
    // also selected as their own columns further down.
    if( !((String)params.get(INCLUDE_LOCATION)).equals("-1") ||
        !((String)params.get(INCLUDE_SITE)).equals("-1") ||
        !((String)params.get(INCLUDE_CODE)).equals("-1") )
      location_search = ", LOCATION";
    
    // This select list is reused for every table in the UNION, so each branch returns the same
    // columns. For example, with only name and VLAN switched on it ends in IPADDRESS_TXT, NAME_ID,
    // NET_NAME, NET_DOMAIN, vlan "VLAN".
    String no_prefix_sql = common_sql +
                           (((String)params.get(INCLUDE_NAME)).equals("-1")?"":", NAME_ID, NET_NAME, NET_DOMAIN") +
                           location_search +
                           (((String)params.get(INCLUDE_SERVICE)).equals("-1")?"":", dhcp_service \"Service\"") +
                           (((String)params.get(INCLUDE_OWNER)).equals("-1")?"":", owner \"Network Group\"") +
                           (((String)params.get(INCLUDE_VLAN)).equals("-1")?"":", vlan \"VLAN\"") +
                           (((String)params.get(INCLUDE_VLAN_AREA)).equals("-1")?"":", vlan_area \"VLAN_AREA\"") +
                           (((String)params.get(INCLUDE_COMMENT)).equals("-1")?"":", comments \"Comment\"");

    // These fields are available in the AddressSpace table
    if(!((String)params.get(INCLUDE_ADDRESS_SPACE)).equals("-1") || !((String)params.get(INCLUDE_ADDRESS_SPACE_COMMENT)).equals("-1"))
      info_tables.put("FS_AddressSpaceInfo","");

    // info_tables is used as a set: the "" values are never read, and putting the same table again
    // leaves a single entry.
    if(!((String)params.get(INCLUDE_NETWORK_OPTION)).equals("-1"))
    {
      no_prefix_sql += ", net_dhcp_option \"Network DHCPoption\"";
      info_tables.put("FS_NetworkDHCPoptionsInfo","");
    }
    
    // The address-space DHCP option column comes from FS_AddressSpaceInfo, the table also added
    // for the address space, its comment, and low and high res.
    if(!((String)params.get(INCLUDE_ADDRESS_SPACE_OPTION)).equals("-1"))
    {
      no_prefix_sql += ", AS_DHCP_OPTION";
      info_tables.put("FS_AddressSpaceInfo","");
    }
    
    // The address-space group adds its own owner info table to the UNION.
    if(!((String)params.get(INCLUDE_ADDRESS_SPACE_GROUP)).equals("-1"))
    {
      no_prefix_sql += ", AS_OWNER";
      info_tables.put("FS_AddressSpaceOwnerInfo","");
    }
    
    // AS_COMMENTS, site and code are appended after the DHCP and group columns; process_results
    // finds columns by name, so this order does not matter to it.
    no_prefix_sql += (((String)params.get(INCLUDE_ADDRESS_SPACE_COMMENT)).equals("-1")?"":", AS_COMMENTS") +
                                  (((String)params.get(INCLUDE_SITE)).equals("-1")?"":", site \"Site\"") +
                                  (((String)params.get(INCLUDE_CODE)).equals("-1")?"":", code \"Code\"");
                           
    // Showing the DHCP address adds only the table: IPADDRESS_TXT is already part of the common
    // select list.
    if(!((String)params.get(INCLUDE_DHCP_ADDRESS)).equals("-1"))
      info_tables.put("FS_AddressSpaceIPaddressInfo","");

    // The name is selected as two columns, and process_results builds an A_Name only when it finds
    // both.
    if(!((String)params.get(INCLUDE_DHCP_ADDRESS_NAME)).equals("-1"))
    {
      no_prefix_sql += ", IP_NAME, IP_DOMAIN";
      info_tables.put("FS_AddressSpaceIPaddressInfo","");
    }

    // The alias "Active Address" must match IP_ACTIVE_COLUMN exactly for process_results to read
    // it.
    if(!((String)params.get(INCLUDE_ACTIVE_DHCP_ADDRESS)).equals("-1"))
    {
      no_prefix_sql += ", ip_active \"Active Address\"";
      info_tables.put("FS_AddressSpaceIPaddressInfo","");
    }

    // Low Res is selected trimmed from the address space table
    if(!((String)params.get(INCLUDE_LOW_RES)).equals("-1"))
    {
      // trim leaves bare digits that process_results can hand to new BigInteger.
      no_prefix_sql += ", trim(lowres) LOWRES";
      info_tables.put("FS_AddressSpaceInfo","");
    }
    
    // High Res is selected trimmed from the address space table
    if(!((String)params.get(INCLUDE_HIGH_RES)).equals("-1"))
    {
      no_prefix_sql += ", trim(highres) HIGHRES";
      info_tables.put("FS_AddressSpaceInfo","");
    }
    
    // Lets add the rest of the mod block values to this string
    no_prefix_sql += modBlock(params);
    
    // FS_NetworkInfo is always queried
    info_tables.put("FS_NetworkInfo","");
        
    // Hashtable key enumeration does not follow insertion order, so the order of the UNION
    // branches can vary. process_results groups rows by id and sorts at the end, so it does not
    // depend on row order.
    Enumeration tables_names = info_tables.keys();      

    // Used to allow us to only execute union between multiple SELECT statements
    int table_counter = 0;
    
    // FS_NetworkInfo is always added, so at least one SELECT is produced. With two tables, the
    // first pass tests 0+1<2 and appends UNION, and the second tests 2<2 and appends nothing, so
    // UNION appears only between branches.
    while(tables_names.hasMoreElements())
    {
      // The join to Records limits every branch to the ids the search matched, and UNION drops
      // rows that are the same in every column.
      sql += no_prefix_sql +
             " FROM " +
             tables_names.nextElement() +
             " JOIN Records on ID = Records.record_id" +
             ((table_counter + 1 < info_tables.size())?"\nUNION":"");
      
    table_counter++;
    }
    
    return sql;
  }
    

  /**
   * Works out column positions from the names, then turns each row into updates on the Network for
   * its id, creating that Network on first sight. An index of -1 means the column was not
   * returned, and that part of the object is left alone. The result is one sorted Network per
   * distinct id.
   */
  @Override
  protected Vector<Network> process_results( NetDB_Datastore datastore, Result_Hash hash) throws Exception
  {
    // Used to track the column index number
    int column_index = 0;

    // Column ID numbers
    int id_column = -1;
    // Every index starts at -1; each block below checks for -1 before reading, except the id
    // column, which is read for every row.
    int handle_column = -1;
    int as_prefix_column = -1, ip_as_prefix_column = -1;
    int ip_address_column = -1;
    int name_id_column = -1, net_name_column = -1, net_domain_column = -1;
    int location_column = -1;
    int service_column = -1;
    int owner_column = -1;
    int vlan_column = -1;
    int vlan_area_column = -1;
    int comment_column = -1;
    int net_dhcp_option_column = -1;
    int address_space_dhcp_option_column = -1;
    int address_space_owner_column = -1;
    int address_space_comments_column = -1;
    int site_column = -1;
    int code_column = -1;
    int ip_name_column = -1, ip_domain_column = -1;
    int ip_active_column = -1;
    int low_res_column = -1, high_res_column = -1;
    int last_modified_by_column = -1;
    int last_modified_column = -1;
    int last_modified_email_column = -1;
    int last_modified_regid_column = -1;
    int created_by_user = -1;
    int date_created_column = -1;
    int date_created_email_column = -1;
    int date_created_regid_column = -1;

    // Loop through the column names to determine which column IDs we will need
    // to extract data
    for(String column_name : hash.get_vector("column_names"))
    {
      // The first matching name wins. An unknown name is logged as severe and its data is ignored.
      if(column_name.equals(ID_COLUMN))
        id_column = column_index;

      else if(column_name.equals(HANDLE_COLUMN))
        handle_column = column_index;

      else if(column_name.equals(AS_PREFIX_COLUMN))
        as_prefix_column = column_index;

      else if(column_name.equals(IP_AS_PREFIX_COLUMN))
        ip_as_prefix_column = column_index;

      else if(column_name.equals(ADDRESS_TXT_COLUMN))
        ip_address_column = column_index;

      else if(column_name.equals(NAME_ID_COLUMN))
        name_id_column = column_index;

      else if(column_name.equals(NET_NAME_COLUMN))
        net_name_column = column_index;

      else if(column_name.equals(NET_DOMAIN_COLUMN))
        net_domain_column = column_index;

      else if(column_name.equals(LOCATION_COLUMN))
        location_column = column_index;

      else if(column_name.equals(SERVICE_COLUMN))
        service_column = column_index;

      else if(column_name.equals(NETWORK_GROUP_COLUMN))
        owner_column = column_index;

      else if(column_name.equals(VLAN_COLUMN))
        vlan_column = column_index;

      else if(column_name.equals(VLAN_AREA_COLUMN))
        vlan_area_column = column_index;

      else if(column_name.equals(COMMENT_COLUMN))
        comment_column = column_index;

      else if(column_name.equals(NETWORK_DHCP_OPTION_COLUMN))
        net_dhcp_option_column = column_index;

      else if(column_name.equals(AS_DHCP_OPTION_COLUMN))
        address_space_dhcp_option_column = column_index;

      else if(column_name.equals(AS_OWNER_COLUMN))
        address_space_owner_column = column_index;

      else if(column_name.equals(AS_COMMENT_COLUMN))
        address_space_comments_column = column_index;

      else if(column_name.equals(SITE_COLUMN))
        site_column = column_index;

      else if(column_name.equals(CODE_COLUMN))
        code_column = column_index;

      else if(column_name.equals(IP_NAME_COLUMN))
        ip_name_column = column_index;

      else if(column_name.equals(IP_DOMAIN_COLUMN))
        ip_domain_column = column_index;

      else if(column_name.equals(IP_ACTIVE_COLUMN))
        ip_active_column = column_index;

      else if(column_name.equals(LOW_RES_COLUMN))
        low_res_column = column_index;

      else if(column_name.equals(HIGH_RES_COLUMN))
        high_res_column = column_index;

      else if(column_name.equals("Modified By"))
        last_modified_by_column = column_index;

      else if(column_name.equals("Date Modified"))
        last_modified_column = column_index;

      else if(column_name.equals("Modified Email"))
        last_modified_email_column = column_index;

      else if(column_name.equals("Modified Regid"))
        last_modified_regid_column = column_index;

      else if(column_name.equals("Created By"))
        created_by_user = column_index;

      else if(column_name.equals("Date Created"))
        date_created_column = column_index;

      else if(column_name.equals("Created Email"))
        date_created_email_column = column_index;

      else if(column_name.equals("Created Regid"))
        date_created_regid_column = column_index;

      else
        datastore.logger().severe(
           "'" + column_name + "' was encountered and not expected.  The data will not be processed.  The '" +
           getClass().getName() + "' class will need to be updated before it will be processed.");

      // Counted for every column, including unknown ones, so the indexes of the columns after an
      // unknown one still match their positions in each row.
      column_index++;
    }

    // Set during or after the row loop, then used to flag fields on every address space built in
    // this call.
    Boolean include_address_space_pool = false;
    Boolean include_address_space_dhcp_setting = false;
    Boolean include_address_space_owner = false;
    
    Vector<Network> networks = new Vector<Network>();
    // Keyed by the boxed long id, so rows that share an id update one Network instead of creating
    // duplicates.
    Hashtable networks_by_id = new Hashtable();
    // Keyed by prefix text across all rows, so each prefix gives one Address_Space per call. It is
    // added only to the network whose row first produced it.
    Hashtable address_space_by_name = new Hashtable();
    // Pools are keyed by the same prefix text, giving at most one IP_Pool per address space in
    // this call.
    Hashtable pool_by_name = new Hashtable();

    for(Vector row : (Vector<Vector>)hash.get("resultSet") )
    {
      Address_Space address_space;
      address_space = null;

      // A null id maps to -1, so all rows with a null id merge into one network with id -1.
      BigDecimal bignum = (BigDecimal)row.get(id_column);
      
      long network_id = -1;
      if(bignum != null)
        network_id = bignum.longValue();

      // Networks are created only on the first row for their id and added to the output list in
      // that same step.
      Network network = (Network) networks_by_id.get(network_id);
      if (network == null)
      { network = new Network(datastore);
        network.flag_as_system_created();
        network.id(network_id);
        networks.add(network); 
        networks_by_id.put(network_id, network); }

     // Do we have an address space?
     String address_space_name = "";

     // Both prefix columns are part of the common select, so this test passes whenever either was
     // returned.
     if(as_prefix_column != -1 || ip_as_prefix_column != -1)
     {
      // AS_PREFIX is preferred, and IP_AS_PREFIX is used only when AS_PREFIX is null in this row.
      address_space_name = (String)row.get(as_prefix_column);

      // Check this one, the first one came up null
      if(address_space_name == null)
        address_space_name = (String)row.get(ip_as_prefix_column);

      // The prefix text is parsed by new Prefix, so text that cannot be parsed raises its error
      // out of this method.
      if(address_space_name != null)
      { address_space = (Address_Space)address_space_by_name.get(address_space_name);
        if (address_space == null)
        { address_space = new Address_Space(datastore,new Prefix(address_space_name));
          address_space.flag_as_system_created();
          address_space_by_name.put(address_space_name, address_space);
          network.add_address_space(address_space); } }
          
      // ADDRESS_SPACE is flagged even when both prefixes are null, so the network records that the
      // field was asked for but is empty.
      network.flag_field_as_defined(Field.ADDRESS_SPACE); }

     // If an address space exists for this IP, we will create an IP_address object
     // and add it to the pool for this address space.
     // If this is only processing networks, there won't be an address space so
     // there's no reason to try to process the IP address.
     if(address_space != null) 
     {
       // IP details are read only when this row produced an address space; otherwise they are
       // skipped.
       if(ip_address_column != -1)
       {
         // The IP_address is only added to a pool once have_anything is confirmed
         int have_anything = 0; 
         // The IP_Address is built before it is known whether the row has any IP data. It is
         // thrown away unless have_anything ends above zero.
         IP_Address ip_address = new IP_Address(datastore);
         ip_address.flag_as_system_created();
         String ip_address_string = (String)row.get(ip_address_column);
     
         if(ip_address_string != null)
         { have_anything++;
           ip_address.address(new IPaddress(ip_address_string)); }
           
         // A name is attached only when both name and domain are non-null. NAME is flagged defined
         // whenever both columns exist.
         if(ip_name_column != -1 && ip_domain_column != -1)
         { String ip_name = (String)row.get(ip_name_column);
           String ip_domain = (String)row.get(ip_domain_column);
           
           if(ip_name != null && ip_domain != null)
           { have_anything++;
             A_Name ip_name_object = new A_Name(datastore, ip_name, ip_domain);
             ip_name_object.flag_as_system_created();
             ip_address.add_name(ip_name_object); } 
           ip_address.flag_field_as_defined(Field.NAME); } 
         
         // ACTIVE is flagged whenever the column exists, even when its value is null.
         if(ip_active_column != -1)
         { String active = (String)row.get(ip_active_column);
           if(active != null)
           { have_anything++;
             Boolean active_bool = true;
             // The test ignores case and needs the exact word: "YES" gives true, while "Y", "no"
             // or any other non-null text gives false.
             if(!active.toLowerCase().equals("yes"))
               active_bool = false;
             ip_address.active(active_bool); } 
           ip_address.flag_field_as_defined(Field.ACTIVE); } 

         // Get the current IP pool so we can check if we need to create one or not
         // If we are only getting back networks without IP_addresses in a table
         // there won't be an IP_address or a pool
         if(have_anything > 0)
         { IP_Pool ip_pool = (IP_Pool)pool_by_name.get(address_space_name);
           // The pool is created once per prefix and attached to its address space when created;
           // later rows only add addresses to it.
           if (ip_pool == null)
           { ip_pool = new IP_Pool(datastore);
             ip_pool.flag_as_system_created();
             pool_by_name.put(address_space_name,ip_pool);
             address_space.add_pool(ip_pool); }
 
           // Once any address is pooled, POOL is flagged after the loop on every address space in
           // this call, including those with no pool.
           include_address_space_pool = true;
           ip_pool.add_address(ip_address); 
         } 
       } // End of creating and adding the IP_address to the pool

       // The setting text is split at the first "=". "opt=a=b" gives name "opt" and value "a=b";
       // "opt" gives name "opt" with no value set.
       if(address_space_dhcp_option_column != -1)
        {
          String setting_text = (String)row.get(address_space_dhcp_option_column);

          if(setting_text != null)
          { String mode_prefix = "";
            String name = "";
            String value = "";

            int equals = setting_text.indexOf("=");  
            if(equals == -1)
            { name = setting_text; }
            
            else
            { name = setting_text.substring(0,equals); 
              value = setting_text.substring(equals + 1,setting_text.length()); }

            // A new option and setting are made for each row, so a setting repeated across rows is
            // added once for each row.
            DHCP_Option option = new DHCP_Option(datastore,name);
            DHCP_Setting setting = new DHCP_Setting(option);
            option.flag_as_system_created();
            
            if( value != null && !value.equals(""))
              setting.value(value); 
            address_space.add_dhcp_setting(setting); } 

            // DHCP_SETTING is flagged whenever the column exists, even when this row's text is
            // null.
            address_space.flag_field_as_defined(Field.DHCP_SETTING); } 
            
       // The owner name is trimmed but, unlike the network owner below, not checked for length, so
       // a blank name still produces a Group.
       if(address_space_owner_column != -1)
       {
         String owner_name = (String)row.get(address_space_owner_column);
         
         if(owner_name != null)
         { owner_name = owner_name.trim();
           Group group = new Group(datastore, owner_name);
           group.flag_as_system_created();
           address_space.grant_access(group); }

         address_space.flag_field_as_defined(Field.OWNER); }

       // Comments are stored untrimmed, and only when non-empty.
       if(address_space_comments_column != -1)
       {
         String comments = (String)row.get(address_space_comments_column);
         if(comments != null && comments.length() > 0)
           address_space.comment(comments); 
         address_space.flag_field_as_defined(Field.COMMENT); }

       // lowres comes back trimmed from the SQL. Text that is not a valid integer makes new
       // BigInteger throw NumberFormatException out of this method.
       if(low_res_column != -1)
       {
         String low_res = (String)row.get(low_res_column);
         if(low_res != null)
           address_space.low_res(new BigInteger(low_res)); 
         address_space.flag_field_as_defined(Field.LOW_RES); }

       // Same rule as low res: the value is parsed by BigInteger, and HIGH_RES is flagged even
       // when null.
       if(high_res_column != -1)
       {
         String high_res = (String)row.get(high_res_column);
         if(high_res != null)
           address_space.high_res(new BigInteger(high_res)); 
         address_space.flag_field_as_defined(Field.HIGH_RES); }
     } // End of if we have an address_space object statement

     // All three name columns are needed. The id arrives as a BigDecimal and is narrowed with
     // longValue.
     if(name_id_column != -1 && net_name_column != -1 && net_domain_column != -1)
     { BigDecimal name_id = (BigDecimal) row.get(name_id_column);
       String name_text = (String)row.get(net_name_column);
       String domain_text = (String)row.get(net_domain_column);
       
       if(name_id != null && name_text != null && domain_text != null)
       { A_Name name = new A_Name(datastore);
         name.flag_as_system_created();
         name.id(name_id.longValue());
         name.name(name_text);
         name.domain(domain_text);
         network.add_name(name); }

       network.flag_field_as_defined(Field.NAME); }

     // The Location is built from the trimmed, non-empty parts and is attached only if at least
     // one part was present. LOCATION is flagged either way.
     if(location_column != -1 || site_column != -1 || code_column != -1)
     { int have_anything = 0;
       Location location = new Location(datastore);
       location.flag_as_system_created();

       if(location_column != -1)
       { String location_string = (String)row.get(location_column);
         
         // Trimming before the length test means text made only of spaces counts as absent, the
         // same as null.
         if(location_string != null)
         { location_string = location_string.trim();
           if(location_string.length() > 0)
           { have_anything++;
             location.name(location_string); } }

         location.flag_field_as_defined(Field.NAME); }

       if(site_column != -1)
       { String site_string = (String)row.get(site_column);
         
         if(site_string != null)
         { site_string = site_string.trim();
           if(site_string.length() > 0)
           { have_anything++;
             location.site(site_string); } }
             
         location.flag_field_as_defined(Field.SITE); }

       if(code_column != -1)
       { String code_string = (String)row.get(code_column);
         
         if(code_string != null)
         { code_string = code_string.trim();
           if(code_string.length() > 0)
           { have_anything++;
             location.code(code_string); } }
             
         location.flag_field_as_defined(Field.CODE); }

       // Each row with location data attaches a fresh Location object; no lookup is made for one
       // already on the network.
       if(have_anything > 0)
         network.add_location(location); 

       network.flag_field_as_defined(Field.LOCATION); }

     // The service name is compared to "" without trimming, so a name made only of spaces still
     // creates a DHCP_Service.
     if(service_column != -1)
     { String service_name = (String)row.get(service_column);
       if(service_name != null && !service_name.equals(""))
       { DHCP_Service service = new DHCP_Service(datastore,service_name);
         service.flag_as_system_created();
         network.dhcp_service(service); }

       network.flag_field_as_defined(Field.DHCP_SERVICE); } 

     // The network owner is trimmed, and blank names are skipped.
     if(owner_column != -1)
     { String owner_name = (String)row.get(owner_column);
       
       if(owner_name != null)
       { owner_name = owner_name.trim(); 
         if(owner_name.length() > 0)
         { Group group = new Group(datastore, owner_name);
           group.flag_as_system_created();
           network.add_owner(group); } }

       network.flag_field_as_defined(Field.OWNER); } 

     // VLAN arrives as a BigDecimal; intValue drops any fractional part.
     if(vlan_column != -1)
     { BigDecimal vlan = (BigDecimal)row.get(vlan_column);
       if (vlan != null) network.vlan(vlan.intValue());
       network.flag_field_as_defined(Field.VLAN); } 

     // The area text is wrapped in a VLAN_Area as given, without trimming.
     if(vlan_area_column != -1)
     { String vlan_area = (String)row.get(vlan_area_column);
       if (vlan_area != null) network.vlan_area(new VLAN_Area(vlan_area));
       network.flag_field_as_defined(Field.VLAN_AREA); } 

     if(comment_column != -1)
     { String comment = (String)row.get(comment_column);
       
       if(comment != null)
       { comment = comment.trim();
         if(comment.length() > 0)
           network.comment(comment); }

       network.flag_field_as_defined(Field.COMMENT); } 

     // The network DHCP option is parsed at the first "=", the same way as the address-space
     // option above.
     if(net_dhcp_option_column != -1)
     {
        String setting_text = (String)row.get(net_dhcp_option_column);

        if(setting_text != null)
        { String mode_prefix = "";
          String name = "";
          String value = "";

          int equals = setting_text.indexOf("=");  
          if(equals == -1)
          { name = setting_text; }
          
          else
          { name = setting_text.substring(0,equals); 
            value = setting_text.substring(equals + 1,setting_text.length()); }

          DHCP_Option option = new DHCP_Option(datastore,name);
          DHCP_Setting setting = new DHCP_Setting(option);
          option.flag_as_system_created();
          
          if( value != null && !value.equals(""))
            setting.value(value); 
          network.add_dhcp_setting(setting); } 

        network.flag_field_as_defined(Field.DHCP_SETTING); } 
     
     // Called once per row, so a network spread over several rows has its common fields applied
     // once for each row. The eight indexes are passed in the order the superclass method takes
     // them.
     super.process_common_results(network,
             row,
             last_modified_column,
             last_modified_by_column,
             last_modified_email_column,
             last_modified_regid_column,
             date_created_column,
             created_by_user,
             date_created_email_column,
             date_created_regid_column);
    }
      
    
    // These flags depend only on whether the column was returned, not on any row value.
    if(address_space_dhcp_option_column != -1)
      include_address_space_dhcp_setting = true;

    if(address_space_owner_column != -1)
      include_address_space_owner = true;

    // Flags every address space built in this call, including those whose rows had no pool,
    // setting or owner. The whole set then reports the same defined fields.
    if(include_address_space_pool || include_address_space_dhcp_setting || include_address_space_owner)
    {
      Enumeration address_spaces = address_space_by_name.elements();

      while(address_spaces.hasMoreElements())
      {
        Address_Space address_space = (Address_Space)address_spaces.nextElement();

        if(include_address_space_pool)
          address_space.flag_field_as_defined(Field.POOL);

        if(include_address_space_dhcp_setting)
          address_space.flag_field_as_defined(Field.DHCP_SETTING);

        if(include_address_space_owner)
          address_space.flag_field_as_defined(Field.OWNER);
      }
    } 

    // Sorts by Network's natural ordering, so the output order does not depend on the order of the
    // SQL rows.
    Collections.sort(networks);

    return networks;
  }


  /**
   * Builds a one-line summary of the parameters. Defined values come first as "key: value", then
   * dhcp_address_active, then the name of each flag that is on. For example, name x with VLAN
   * shown gives "name: x dhcp_address_active: … include_vlan".
   */
  @Override
  protected String child_params()
  {
    String result = "";
    
    // value_defined decides which search values appear; the values themselves are printed raw, not
    // lower-cased.
    if(value_defined(name)) result += " name: " + name;
    if(value_defined(location)) result += " location: " + location;
    if(value_defined(site)) result += " site: " + site;
    if(value_defined(code)) result += " code: " + code;
    if(value_defined(address_space)) result += " address_space: " + address_space;
    if(value_defined(dhcp_service)) result += " dhcp_service: " + dhcp_service;
    if(value_defined(network_dhcp_setting)) result += " network_dhcp_setting: " + network_dhcp_setting;
    if(value_defined(vlan)) result += " vlan: " + vlan;
    if(value_defined(vlan_area)) result += " vlan_area: " + vlan_area;
    if(value_defined(address_space_dhcp_setting)) result += " address_space_dhcp_setting: " + address_space_dhcp_setting;
    if(value_defined(address_space_group)) result += " address_space_group: " + address_space_group;
    if(value_defined(address_space_comment)) result += " address_space_comment: " + address_space_comment;
    if(value_defined(dhcp_address)) result += " dhcp_address: " + dhcp_address;
    if(value_defined(dhcp_address_name)) result += " dhcp_address_name: " + dhcp_address_name;
    // The active filter is always printed, with no defined check, using FS_BOOLEAN's toString.
    result += " dhcp_address_active: " + dhcp_address_active.toString();

    // These if tests unbox the stored flags; they are non-null because the constructor seeds every
    // key and the setters turn null into false.
    if(include_address_space()) result += " include_address_space";
    if(include_address_space_comment()) result += " include_address_space_comment";
    if(include_address_space_dhcp_setting()) result += " include_address_space_dhcp_setting";
    if(include_address_space_group()) result += " include_address_space_group";
    if(include_code()) result += " include_code";
    if(include_dhcp_address()) result += " include_dhcp_address";
    if(include_dhcp_address_active()) result += " include_dhcp_address_active";
    if(include_dhcp_address_name()) result += " include_dhcp_address_name";
    if(include_dhcp_service()) result += " include_dhcp_service";
    if(include_high_res()) result += " include_high_res";
    if(include_location()) result += " include_location";
    if(include_low_res()) result += " include_low_res";
    if(include_name()) result += " include_name";
    if(include_network_dhcp_setting()) result += " include_network_dhcp_setting";
    if(include_site()) result += " include_site";
    if(include_vlan()) result += " include_vlan";
    if(include_vlan_area()) result += " include_vlan_area";
    
    // Every piece starts with a space, so trim removes only the leading one.
    return result.trim();
  }
  
  
  /**
   * Flattens the object into the string hash that get_SQL and the assm helpers read. Hashtable.put
   * throws NullPointerException on a null value, which is one reason every string field here is
   * kept non-null.
   */
  public Hashtable<String,String> legacy_search_params()
  {
    Hashtable params = new Hashtable();
      
    // DataStore view to query 
    params.put("fs.table","FS_NetworkInfo");
    
    // Add default values for the includes
    // Get the include fields as set by the object and translate them from boolean
    // fields into the "-1" (not tracked) and "1" (report it) string values that
    // will behave correctly as the old hash search params
    for(String key : include_fields.keySet())
    {
      // Each flag becomes "-1" when off and "1" when on. get_SQL compares against "-1" only, so
      // any other value counts as shown.
      String value = "-1";
      if(include_fields.get(key))
        value = "1";
      
      params.put(key,value);
    }
    
    // Add the sub-page search fields
    params.put("fs.FS_NameNetwork.txt.fullname_lc",name);
    params.put("fs.FS_NetworkInfo.txt.lower(location)",location.toLowerCase());
    params.put("fs.FS_NetworkInfo.txt.lower(site)",site.toLowerCase());
    params.put("fs.FS_NetworkInfo.txt.lower(code)",code.toLowerCase());
    params.put("fs.FS_AddressSpace.ip.address",address_space);
    params.put("fs.FS_NetworkInfo.txt.lower(dhcp_service)",dhcp_service.toLowerCase());
    // The two DHCP settings are stored under txt.* keys. get_SQL reads them, escapes them and
    // writes them again under fs.* keys.
    params.put("txt.NetDHCPoptions",network_dhcp_setting);
    params.put("fs.FS_NetworkInfo.txt.vlan",vlan);
    params.put("fs.FS_NetworkInfo.txt.lower(vlan_area)",vlan_area.toLowerCase());
    params.put("txt.ASDHCPoptions",address_space_dhcp_setting);
    params.put("fs.FS_AddressSpaceOwner.txt.lower(owner)",address_space_group.toLowerCase());
    params.put("fs.FS_AddressSpace.txt.lower(comments)",address_space_comment.toLowerCase());
    params.put("fs.FS_NetworkIPaddresses.ip.IPaddress",dhcp_address);
    params.put("fs.FS_NetworkIPaddresses.txt.fullname_lc",dhcp_address_name);
    // The active filter is stored as FS_Boolean's SQL string, not as a Java Boolean.
    params.put("fs.FS_NetworkIPaddresses.rb.b.active",dhcp_address_active.sql_string());

    // Add the fields from the base object
    super.legacy_search_params(params);
    
    // Reuse the net network page and add the search owner and comment to
    // account for differences in naming conventions between webdb and the database 
    params.put("fs.FS_NetworkInfo.txt.lower(owner)",owner.toLowerCase());
    // These two puts come after the superclass call, so if that call writes the same keys, these
    // lower-cased values replace them.
    params.put("fs.FS_NetworkInfo.txt.lower(comments)",comment.toLowerCase());
    
    return params;
  }


  /**
   * Returns a formatted JSON string representation of the set search parameters.
   * 
   * @param include_results passed through to the shared JSON builder.
   * @param include_fields True if include fields should be included as well as the search parameters,
   * False if only search parameters should be included.
   * @return  A JSON formatted string containing the set request searching parameters and possibly
   * the include fields.
   * @throws Exception
   */
  @Override
  public String toJSON(Boolean include_results, Boolean include_fields) throws Exception
  {
    // Delegates to the shared builder with this class's template and the type label "network".
    return toJSON(json_template_name,"network", this, include_results, include_fields);
  }


  /**
   * Each recognised key is passed to its setter and then removed. Whatever is left over is
   * reported and kept as unhandled. Search values are cast to String, so a JSON number such as
   * vlan 10, which json-simple parses as a Long, throws ClassCastException; it has to be sent as
   * "10".
   */
  @SuppressWarnings("unchecked")
  @Override
  protected void parse_json_map( JSONObject unhandled)
  {
    // String fields
    if(unhandled.get(JSON_ADDRESS_SPACE) != null)
    { address_space((String)unhandled.get(JSON_ADDRESS_SPACE));
      // Removing each consumed key leaves only unknown keys for the report at the end.
      unhandled.remove(JSON_ADDRESS_SPACE); }
    
    if(unhandled.get(JSON_ADDRESS_SPACE_COMMENT) != null)
    { address_space_comment((String)unhandled.get(JSON_ADDRESS_SPACE_COMMENT));
      unhandled.remove(JSON_ADDRESS_SPACE_COMMENT); }
    
    if(unhandled.get(JSON_ADDRESS_SPACE_DHCP_SETTING) != null)
    { address_space_dhcp_setting((String)unhandled.get(JSON_ADDRESS_SPACE_DHCP_SETTING));
      unhandled.remove(JSON_ADDRESS_SPACE_DHCP_SETTING); }
    
    if(unhandled.get(JSON_ADDRESS_SPACE_GROUP) != null)
    { address_space_group((String)unhandled.get(JSON_ADDRESS_SPACE_GROUP));
      unhandled.remove(JSON_ADDRESS_SPACE_GROUP); }
    
    if(unhandled.get(JSON_CODE) != null)
    { code((String)unhandled.get(JSON_CODE));
      unhandled.remove(JSON_CODE); }
    
    if(unhandled.get(JSON_DHCP_ADDRESS) != null)
    { dhcp_address((String)unhandled.get(JSON_DHCP_ADDRESS));
      unhandled.remove(JSON_DHCP_ADDRESS); }
    
    // Only the active filter goes through NetDB.to_boolean; every other search value is used as a
    // string.
    if(unhandled.get(JSON_DHCP_ADDRESS_ACTIVE) != null)
    { dhcp_address_active(NetDB.to_boolean(unhandled.get(JSON_DHCP_ADDRESS_ACTIVE)));
      unhandled.remove(JSON_DHCP_ADDRESS_ACTIVE); }
    
    if(unhandled.get(JSON_DHCP_ADDRESS_NAME) != null)
    { dhcp_address_name((String)unhandled.get(JSON_DHCP_ADDRESS_NAME));
      unhandled.remove(JSON_DHCP_ADDRESS_NAME); }
    
    if(unhandled.get(JSON_DHCP_SERVICE) != null)
    { dhcp_service((String)unhandled.get(JSON_DHCP_SERVICE));
      unhandled.remove(JSON_DHCP_SERVICE); }
    
    if(unhandled.get(JSON_LOCATION) != null)
    { location((String)unhandled.get(JSON_LOCATION));
      unhandled.remove(JSON_LOCATION); }
    
    if(unhandled.get(JSON_NAME) != null)
    { name((String)unhandled.get(JSON_NAME));
      unhandled.remove(JSON_NAME); }
    
    if(unhandled.get(JSON_NETWORK_DHCP_SETTING) != null)
    { network_dhcp_setting((String)unhandled.get(JSON_NETWORK_DHCP_SETTING));
      unhandled.remove(JSON_NETWORK_DHCP_SETTING); }
    
    if(unhandled.get(JSON_SITE) != null)
    { site((String)unhandled.get(JSON_SITE));
      unhandled.remove(JSON_SITE); }
    
    if(unhandled.get(JSON_VLAN) != null)
    { vlan((String)unhandled.get(JSON_VLAN));
      unhandled.remove(JSON_VLAN); }
    
    if(unhandled.get(JSON_VLAN_AREA) != null)
    { vlan_area((String)unhandled.get(JSON_VLAN_AREA));
      unhandled.remove(JSON_VLAN_AREA); }
    
    // Include fields
    // Set all the others to true if included not requested
    if(unhandled.get("include all") == null || NetDB.to_boolean(unhandled.get("include all")))
    {
      // Three cases are possible. With no "include all", each include key that is absent is set
      // true and keys that were sent keep their values. With "include all" true, every include key
      // is set true, replacing any value sent. With "include all" false, this block is skipped and
      // keys not sent leave their flags as they are.
      for(String included : JSON_INCLUDE_ALL_FIELDS)
        if(unhandled.get("include all") != null || unhandled.get(included) == null)
          unhandled.put(included,true);
    }

    // Drop the include all key
    unhandled.remove("include all");

    // Override the default or the all setting
    if(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE) != null)
    { include_address_space(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE)));
      unhandled.remove(JSON_INCLUDE_ADDRESS_SPACE); }

    // The per-key pass then hands each include value, sent or defaulted above, to its setter and
    // removes it.
    if(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE_COMMENT) != null)
    { include_address_space_comment(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE_COMMENT)));
      unhandled.remove(JSON_INCLUDE_ADDRESS_SPACE_COMMENT); }

    if(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE_DHCP_SETTING) != null)
    { include_address_space_dhcp_setting(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE_DHCP_SETTING)));
      unhandled.remove(JSON_INCLUDE_ADDRESS_SPACE_DHCP_SETTING); }

    if(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE_GROUP) != null)
    { include_address_space_group(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_ADDRESS_SPACE_GROUP)));
      unhandled.remove(JSON_INCLUDE_ADDRESS_SPACE_GROUP); }

    if(unhandled.get(JSON_INCLUDE_CODE) != null)
    { include_code(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_CODE)));
      unhandled.remove(JSON_INCLUDE_CODE); }

    if(unhandled.get(JSON_INCLUDE_DHCP_ADDRESS) != null)
    { include_dhcp_address(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_DHCP_ADDRESS)));
      unhandled.remove(JSON_INCLUDE_DHCP_ADDRESS); }

    if(unhandled.get(JSON_INCLUDE_DHCP_ADDRESS_ACTIVE) != null)
    { include_dhcp_address_active(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_DHCP_ADDRESS_ACTIVE)));
      unhandled.remove(JSON_INCLUDE_DHCP_ADDRESS_ACTIVE); }

    if(unhandled.get(JSON_INCLUDE_DHCP_ADDRESS_NAME) != null)
    { include_dhcp_address_name(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_DHCP_ADDRESS_NAME)));
      unhandled.remove(JSON_INCLUDE_DHCP_ADDRESS_NAME); }

    if(unhandled.get(JSON_INCLUDE_DHCP_SERVICE) != null)
    { include_dhcp_service(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_DHCP_SERVICE)));
      unhandled.remove(JSON_INCLUDE_DHCP_SERVICE); }

    if(unhandled.get(JSON_INCLUDE_HIGH_RES) != null)
    { include_high_res(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_HIGH_RES)));
      unhandled.remove(JSON_INCLUDE_HIGH_RES); }

    if(unhandled.get(JSON_INCLUDE_LOCATION) != null)
    { include_location(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_LOCATION)));
      unhandled.remove(JSON_INCLUDE_LOCATION); }

    if(unhandled.get(JSON_INCLUDE_LOW_RES) != null)
    { include_low_res(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_LOW_RES)));
      unhandled.remove(JSON_INCLUDE_LOW_RES); }

    if(unhandled.get(JSON_INCLUDE_NAME) != null)
    { include_name(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_NAME)));
      unhandled.remove(JSON_INCLUDE_NAME); }

    if(unhandled.get(JSON_INCLUDE_NETWORK_DHCP_SETTING) != null)
    { include_network_dhcp_setting(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_NETWORK_DHCP_SETTING)));
      unhandled.remove(JSON_INCLUDE_NETWORK_DHCP_SETTING); }

    if(unhandled.get(JSON_INCLUDE_SITE) != null)
    { include_site(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_SITE)));
      unhandled.remove(JSON_INCLUDE_SITE); }

    if(unhandled.get(JSON_INCLUDE_VLAN) != null)
    { include_vlan(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_VLAN)));
      unhandled.remove(JSON_INCLUDE_VLAN); }

    if(unhandled.get(JSON_INCLUDE_VLAN_AREA) != null)
    { include_vlan_area(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_VLAN_AREA)));
      unhandled.remove(JSON_INCLUDE_VLAN_AREA); }

  // If we got here and any keys remain, we were passed keys we don't recognize so
  // let's yelp about them
  NetDB.unhandled_keys(unhandled,"Network_FS_Parameters.parse_json_map");
  
  // The map is stored after reporting; by now it holds only keys that no branch above consumed.
  this.unhandled = unhandled;
  }


}
