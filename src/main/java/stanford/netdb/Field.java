/*
 * Lists record fields, each holding a short display name, an optional plural, long name and long
 * plural, and precomputed lowercase forms. Accessors fall back when an optional form is empty.
 * plural() pluralizes the display name, long_name() returns the display name, and long_plural()
 * pluralizes long_name(). find() resolves text first by exact constant name, then by
 * case-insensitive match on the lowercase display name, with or without underscores in place of
 * spaces.
 */
package stanford.netdb;

/**
  * The fields of a record that may be required or allowed, in a generic
  * form for formatting.
  * <p>
  * toString() returns the short display name. */

public enum Field {

  ABBREV              ("Abbrev"),
  ACCESS_GROUP        ("Access Group"),
  ACTION              ("Action"),
  ACTIVE              ("Active"),
  /**
   * With an empty plural, plural() derives "Addresses" from the display name, and long_plural()
   * derives "IP Addresses" from the long name.
   */
  ADDRESS             ("Address", "", "IP Address"),
  ADDRESS_NAME        ("Address Name", "", "IP Address Name"),
  ADDRESS_SPACE       ("Address Space", "", "IP Address Space"),
  ADDRESS_SPACE_COMMENT("AS Comment", "", "Address Space Comment"),
  ADDRESS_SPACE_DHCP_SETTING("AS DHCP Setting", "", "Address Space DHCP Setting"),
  ADDRESS_SPACE_OWNER ("AS Owner", "", "Address Space Owner"),
  ADMIN               ("Admin", "", "Administrator"),
  ALGORITHM           ("Algorithm"),
  ALIAS               ("Alias"),
  /**
   * Four-argument constants give every form explicitly, so no suffix is added; DHCP's plural stays
   * "DHCP" rather than "DHCPs".
   */
  ALL_GROUPS          ("All Groups",      "All Groups",       "All Groups",      "All Groups"),
  ALL_RECORDS         ("All Records",     "All Records",      "All Records",     "All Records"),
  APPLICATION         ("Application"),
  CODE                ("Code"),
  COMMENT             ("Comment"),
  CONSULTANT          ("Consultant"),
  CREATED_AT          ("Created At", "", "Created Date"),
  CREATED_BY          ("Created By"),
  CREATE_NAMES        ("Create Names",    "Create Names",     "Create Names in Domain",     "Create Names in Domain"),
  CUSTOM_TAG          ("Custom Tag"),
  /**
   * The explicit plural gives "Dates of Action". The empty long name falls back to the display
   * name, so long_plural() still derives "Date of Actions".
   */
  DATE_OF_ACTION      ("Date of Action",  "Dates of Action", ""),
  DEFAULT_ACCESS      ("Default Access"),
  DEFAULT_DOMAIN      ("Default Domain"),
  DEFAULT_GROUP       ("Default Group"),
  DELEGATED           ("Delegated",       "Delegated",        "Delegated",       "Delegated"),
  DENY_DHCP           ("Deny DHCP",       "Deny DHCP",        "Deny DHCP",       "Deny DHCP"),
  DENY_DNS            ("Deny DNS",        "Deny DNS",         "Deny DNS",        "Deny DNS"),
  DEPARTMENT          ("Department"),
  DHCP                ("DHCP",            "DHCP",             "DHCP",            "DHCP"),
  DHCP_SERVICE        ("DHCP Service"),
  DHCP_SETTING        ("DHCP Setting"),
  DIGEST              ("Digest"),
  DIGEST_TYPE         ("Digest Type"),
  DIR_ID              ("Dir ID", "", "Directory ID"),
  DISPLAY_NAME        ("Display Name"),
  DOMAIN              ("Domain"),
  DS_RECORD           ("DS Record", "", "Delegation Signer Record"),
  EMAIL               ("Email"),
  EXPIRATION          ("Expiration", "", "Expiration Date"),
  EXTKEY              ("Extkey", "", "External Key"),
  HIGH_RES            ("High Res", "", "High Reserve"),
  HW_ADDRESS          ("HW Address"),
  ID                  ("ID"),
  IDENTITY            ("Identity"),
  INTERFACE           ("Interface"),
  INTERFACE_COMMENT   ("Interface Comment"),
  INTERFACE_NAME      ("Interface Name"),
  INTERFACE_TYPE      ("Interface Type"),
  IPC_ADDRESS         ("IPC Address"),
  IPC_NAME            ("IPC Name"),
  KEY_TAG             ("Key Tag"),
  LAST_LOGIN          ("Last Login"),
  LAST_NAME           ("Last Name"),
  LIMITED             ("Limited"),
  LOCATION            ("Location"),
  LOCK                ("Lock"),
  LOCKED_BY           ("Locked By"),
  LOW_RES             ("Low Res", "", "Low Reserve"),
  MAKE                ("Make"),
  MEMBER              ("Member"),
  MODEL               ("Model"),
  MODEL_TYPE          ("Model Type"),
  MODIFIED_AT         ("Modified At", "", "Modified Date"),
  MODIFIED_BY         ("Modified By"),
  MX                  ("MX", "", "Mail Exchanger"),
  NAME                ("Name"),
  NAMESERVER          ("Nameserver"),
  NETID               ("NetID"),
  NODE                ("Node"),
  NODE_TYPE           ("Node Type"),
  OS                  ("OS"),
  OWNER               ("Owner"),
  PHONE               ("Phone"),
  PLURAL              ("Plural"),
  POOL                ("Pool"),
  PREF                ("Pref", "", "Preference"),
  PREFIX              ("Prefix"),
  PRIMARY             ("Primary"),
  PRIVILEGE           ("Privilege"),
  PUBLISH             ("Publish"),
  RANK                ("Rank"),
  REG_ID              ("Reg ID"),
  RESERVED            ("Reserved"),
  RESERVED_BY         ("Reserved By"),
  ROAM                ("Roam"),
  ROOM                ("Room"),
  SERVICE             ("Service"),
  SITE                ("Site"),
  STARTING_ADDRESS    ("Starting Address"),
  STATE               ("State"),
  TXT_VALUE           ("TXT Value", "", "TXT Record Value"),
  TXT_VALUE_ADMIN     ("TXT Value Admin", "", "TXT Record Value Administrator"),
  TXT_VALUE_COMMENT   ("TXT Value Comment"),
  TXT_VALUE_EXP_DATE  ("TXT Value Expiration", "", "TXT Record Value Expiration Date"),
  TYPE                ("Type"),
  USER                ("User"),
  USER_NAME           ("User Name"),
  USE_AS_NAME         ("Use as Name", "", "Use Domain as Name"),
  VALUE               ("Value"),
  VLAN                ("VLAN"),
  VLAN_AREA           ("VLAN Area");

  /**
   * An empty string marks an optional form as absent; the accessors treat null and "" the same.
   */
  private String display = "";
  private String plural = "";
  private String long_name = "";
  private String long_plural = "";
  private String lc = "";
  private String lc_no_space = "";

  private Field( String sd)
  {
    display = sd;
    lc = sd.toLowerCase();
    // Each run of spaces becomes one underscore, so "Address Space" gives "address_space".
    // ADDRESS_SPACE_COMMENT gives "as_comment", which is not its constant name.
    lc_no_space = lc.replaceAll(" +", "_");
  }

  private Field( String sd, String plural, String ld)
  {
    this(sd);
    this.plural = plural;
    this.long_name = ld;
  }

  private Field( String sd, String plural, String ld, String lp)
  {
    this(sd, plural, ld);
    this.long_plural = lp;
  }

  public String toString() { return display; }

  private String pluralize(String singlar)
  {
    // Examples: "Alias" gives "Aliases", "Identity" gives "Identities", and "Key Tag" gives "Key
    // Tags". Only a lowercase final s or y is checked.
    if (singlar.endsWith("s")) return singlar + "es";
    if (singlar.endsWith("y"))
      return singlar.substring(0, singlar.length() - 1) + "ies";
    return singlar + "s";
  }

  public String plural() {
    if (plural != null && !plural.equals("")) return plural;
    return pluralize(display);
  }

  public String long_name()
  {
    if (long_name != null && !long_name.equals("")) return long_name;
    return display;
  }

  public String long_plural() {
    if (long_plural != null && !long_plural.equals("")) return long_plural;
    return pluralize(long_name());
  }

  /**
   * The no-argument form returns the underscored variant.
   */
  public String lc() { return lc(true); }

  public String lc(Boolean no_spaces)
  {
    // no_spaces is unboxed here, so passing null throws NullPointerException.
    if (no_spaces) return lc_no_space;
    return lc;
  }

  public static Field find(String name)
  {
    Field rv = null;

    try {
      // valueOf needs the exact constant name, such as "CREATED_AT". Its exception for unknown or
      // null input is swallowed, but a null name then fails at toLowerCase below.
      rv = Field.valueOf(name);
    } catch (Exception e) {
    }

    if (rv == null) {
      String lc_name = name.toLowerCase();
      // Long names are not searched, so "IP Address" finds nothing. "created at" and "created_at"
      // both find CREATED_AT, and the first match in declaration order wins.
      for (Field f : Field.values()) {
        if (f.lc(false).equals(lc_name) || f.lc(true).equals(lc_name)) {
          rv = f;
          break;
        }
      }
    }

    // Null when no constant matches.
    return rv;
  }
}
