package stanford.netdb;

/**
 * This class defines the valid record types. 
 */
public enum Record_Type {

  ADDRESS("address"),
  ADDRESS_SPACE("addressspace"),
  ADMIN_TEAM("adminteam"),
  ALIAS("alias"),
  DEPARTMENT("department"),
  DHCP_OPTION("dhcpoption"),
  DHCP_SERVICE("dhcpservice"),
  DOMAIN("domain"),
  /**
   * GROUP maps to "owner", so toString() and find() use "owner", not "group".
   */
  GROUP("owner"),
  INTERFACE("interface"),
  INTERFACE_TYPE("interfacetype"),
  LOG("log"),
  LOCATION("location"),
  MAKE("make"),
  MODEL("model"),
  MODEL_TYPE("model_type"),
  MX("mx"),
  NAME("name"),
  NETWORK("network"),
  NODE("node"),
  NODE_TYPE("node_type"),
  OS("os"),
  STATE("state"),
  TXT_RECORD("txtrecord"),
  TXT_NAME("text"),
  USER("user")
  ;

  private String value = "";

  private Record_Type(final String _value) { this.value = _value; }

  public String toString() { return this.value; }

  /**
   * Finds a record type for the specified string value.
   * 
   * @param name the name to look for
   * @return the accompanying Record_Type for the specified name or null if one could not be found.
   */
  public static Record_Type find(final String name) {
    Record_Type rt = null;
    // Tries the exact constant name first, for example "GROUP". A failed or null lookup is ignored
    // here.
    try { rt = Record_Type.valueOf(name); }
    catch (final Exception ex) { ; }
    if (rt == null) {
      // Falls back to a case-insensitive match on the value strings and returns null if none
      // match. A null name throws NullPointerException here.
      final String n = name.toLowerCase();
      for (final Record_Type r : Record_Type.values()) {
        if (r.value.toLowerCase().equals(n)) { rt = r; break; }
      }
    }
    return rt;
  }

}
