/*
 * Orders NetDB records by a caller-chosen list of fields, each tied to a float rank in a
 * rank-to-field table. Callers fill the table with put or put_unique, may prune it with clean_up,
 * then hand the object to a sort as a Comparator. compare walks the ranks in ascending order and
 * asks extract_field for each field's value on both records. extract_field picks a per-type reader
 * by instanceof, and that reader turns the field into a string, catching any exception so a failed
 * lookup reads as an empty string. Several numeric, address, prefix and date values are rendered
 * zero-padded or at fixed width so that plain case-insensitive string comparison follows their
 * natural order.
 */
package stanford.netdb;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.util.Date_Formatter;

/**
 * An instance keeps its rank table and its fast flag between calls, so changing either between two
 * sorts changes the order those sorts produce.
 */
public class Object_Comparator implements Comparator<NetDB>
{
  /**
   * Placeholder each per-type reader returns for a field it has no branch for. Two records of the
   * same type both get it for such a field, so that rank ties and compare moves on to the next
   * rank. It starts with a space, so after lowercasing it sorts after the empty string but before
   * any value whose first character has a higher code, such as letters and digits.
   */
  private static String MISSING_DATA = " zzzzz ";
  
  /**
   * Create an empty object comparator. Clients should use the put(Float,Field)
   * or put(Float,String) methods to add fields to this object.
   */
  public Object_Comparator()
  {
    // The table starts empty, so compare returns 0 for every pair until fields are added.
    super();
  }

  /**
   * Rank-to-field table read by compare, toString and the ordered_* methods. Each rank holds one
   * field, so a second put at a used rank replaces the first, but one field may sit at several
   * ranks. Hashtable throws on null keys or values; both put overloads return early on null, so no
   * null reaches it.
   */
  private Hashtable<Float,Field> order = new Hashtable<Float,Field>();
  
  /**
   * Add a field to the set of ordered fields used to do the comparison in
   * this comparator. The rank specifies the order of the field with the lowest
   * numbers having the greatist impact on the sort order.
   * 
   * @param rank The order of the field in this sort.
   * @param column The field to add in this sort order.
   * @return The object with the rank and field added, or null if column is null.
   */
  public Object_Comparator put(Float rank, String column)
  {
    // A null column returns null rather than this, so a caller chaining put calls can't continue
    // from the result. A non-null name goes through Field.find, and if that yields null the Field
    // overload adds nothing.
    if (column == null) return null;
    return put(rank,Field.find(column));
  }

  /**
   * Add a field to the set of ordered fields used to do the comparison in
   * this comparator. The rank specifies the order of the field with the lowest
   * numbers having the greatist impact on the sort order.
   * 
   * @param rank The order of the field in this sort.
   * @param field The field to add in this sort order.
   * @return The object with the rank and field added.
   */
  public Object_Comparator put(Float rank, Field field)
  {
    // Null rank or field leaves the table unchanged and still returns this, unlike the String
    // overload, which returns null for a null column.
    if( rank == null || field == null ) return this;
    // Any field already stored at this rank is replaced; put_unique keeps both instead.
    order.put(rank,field);
    return this;
  }
  
  /**
   * This is the same as put(Float,String), with the additional
   * check to make sure that no other column in the Object Comparator has the same
   * value.
   * 
   * @param rank The order of the field in this sort.
   * @param column The field to add in this sort order.
   * @return The object with the rank and field added, or null if column is null.
   */
  public Object_Comparator put_unique(Float rank, String column)
  {
    // Same null handling as put(Float,String): a null column returns null and adds nothing.
    if( column == null ) return null;
    return put_unique(rank,Field.find(column));
  }

  /**
   * This is the same as put(Float,Field), with the additional
   * check to make sure that no other column in the Object Comparator has the same
   * value.
   * 
   * @param rank The order of the field in this sort.
   * @param field The field to add in this sort order.
   * @return The object with the rank and field added.
   */
  public Object_Comparator put_unique(Float rank, Field field)
  {
    // Null arguments add nothing, so the bump loop below never runs with a null rank.
    if( rank == null || field == null ) return this;

    // bump the rank by 0.001 until a free slot is found
    while(order.get(rank) != null)
    {
      // Adds 0.001 in float arithmetic. Example: with ranks 2.0 and 2.001 already taken, rank 2.0
      // becomes 2.001, that is taken, then 2.002, which is free and stored. The loop can rely on
      // get returning null for a free rank because the table never holds null values.
      rank = ((1000.0f*rank) + 1.0f)/1000.0f;
    }

    order.put(rank,field);
    return this;
  }
  
  /**
   * Get the field at the given rank in the comparator.
   * 
   * @param rank The rank of the column to get
   * @return The Field at the given rank or null
   */
  public Field get(Float rank)
  {
    // Exact key lookup; an unused rank returns null, and a null rank makes Hashtable.get throw
    // NullPointerException.
    return order.get(rank);
  }
  
  /**
   * Get the rank in the Object Comparator of field.
   * 
   * @param field The field to check for a rank in the Object Comparator
   * @return The rank of field or null
   */
  public Float get(Field field)
  {
    // Ranks are sorted first so that, when the field sits at several ranks, the lowest one is
    // returned. Matching uses ==, so the same Field instance that was stored must be passed.
    Vector<Float> ranks = new Vector<Float>(order.keySet());
    Collections.sort(ranks);
    for(Float rank: ranks)
      if(order.get(rank) == field) return rank;
    return null;
  }
  
  /**
   * Get the rank in the Object Comparator of the field by name.
   * 
   * @param field_name The name of the field to check for a rank in the Object Comparator
   * @return The rank of field_name or null
   */
  public Float get(String field_name)
  {
    // Resolves the name with Field.valueOf, whereas put(Float,String) resolves names with
    // Field.find; like the Field overload, it returns the lowest rank holding the field.
    Vector<Float> ranks = new Vector<Float>(order.keySet());
    Collections.sort(ranks);
    for(Float rank: ranks)
      if(order.get(rank) == Field.valueOf(field_name)) return rank;
    return null;
  }
  
  /**
   * Remove a field from the set of ordered fields used to do the comparison in
   * this comparator. If the rank does not exist, this method does nothing.
   * 
   * @param rank The order of the field in this sort.
   * @return The object with the rank removed.
   */
  public Object_Comparator remove(Float rank)
  {
    // An absent rank is a no-op; a null rank makes Hashtable.remove throw NullPointerException.
    order.remove(rank);
    return this;
  }
  
  /**
   * Obtain an ordered list of keys in the comparator
   * @return The list of ranks in ascending order
   */
  public Vector<Float> ordered_column_keys()
  {
    // Returns a sorted copy, so editing the Vector doesn't touch the table and later puts don't
    // show up in it.
    Vector<Float> vector = new Vector<Float>(order.keySet());
    Collections.sort(vector);
    return vector;
  }
  
  /**
   * Obtain an ordered list of fields in the comparator
   * @return The list of fields sorted by their rank
   */
  public Vector<Field> ordered_columns()
  {
    Vector<Field> fields = new Vector<Field>();
    Vector<Float> vector = ordered_column_keys();
    
    // Fields come out in ascending rank order; a field stored at two ranks appears twice.
    for(Float rank: vector)
    {
      fields.add(order.get(rank));
    }
    
    return fields;
  }
  
  /**
   * Remove fields from the comparator object that are not needed: any field
   * whose rank rounds to -1, and the ACTION field when its rank rounds to 0.
   * @return itself 
   */
  public Object_Comparator clean_up()
  {
    // Iterates a copy of the keys because removing entries while walking the table's own key set
    // would make its iterator fail.
    Vector<Float> ranks = new Vector<Float>(order.keySet());
    // Math.round rounds half up, so ranks from -1.5 up to but not including -0.5 round to -1 and
    // are dropped, while -2.0 rounds to -2 and is kept. ACTION is dropped only for ranks from -0.5
    // up to but not including 0.5, e.g. 0.3, and kept at 1.0.
    for(Float rank: ranks)
    {
      // check for action and negative rank
      if( Math.round(rank) == -1 || (Math.round(rank) == 0 && order.get(rank) == Field.ACTION))
        order.remove(rank);
    }
    return this;
  }
  
  /**
   * Remove all columns in the comparator
   * @return The comparator with no fields
   */
  public Object_Comparator clear_ordered_columns()
  {
    // Swaps in a new empty table; Vectors already returned by ordered_column_keys or
    // ordered_columns were copies and keep their contents.
    order = new Hashtable<Float,Field>();
    return this;
  }
  
  /**
   * Read by compare on every call; the comparator starts in full mode.
   */
  private Boolean fast = false;
  /**
   * Set the compare method in this class to fast mode.
   * In that mode, only the lowest ranked field is compared and
   * its result is returned.
   */
  public void fast()
  {
    // In fast mode, two records that tie on the lowest-ranked field compare equal even when later
    // fields differ.
    fast = true;
  }
  
  /**
   * Set the compare method in this class to full mode.
   * In this mode, fields are compared in rank order until one of them differs.
   */
  public void full()
  {
    // Restores the default, in which later ranks break ties left by earlier ones.
    fast = false;
  }
  
  @Override
  public int compare(NetDB object1, NetDB object2)
  {
    // Ranks are copied and sorted on every call, so the order always reflects the current table,
    // at the cost of one sort per comparison.
    Vector<Float> ranks = new Vector<Float>(order.keySet());
    Collections.sort(ranks);
    
    String s1;
    String s2;
    int diff;
    for(Float rank: ranks)
    {
      Field field = order.get(rank);
      // Values are extracted afresh from both records for each comparison; nothing is cached
      // between calls.
      s1 = extract_field(object1,field);
      s2 = extract_field(object2,field);
      // Lowercasing both sides makes the order case-insensitive, using the default locale of the
      // no-argument toLowerCase. Example: "Alpha" against "beta" compares "alpha" with "beta" and
      // gives a negative number, so "Alpha" sorts first.
      diff = s1.toLowerCase().compareTo(s2.toLowerCase());
      // In fast mode the first field's result is returned even when it is 0; in full mode a 0
      // moves on to the next rank.
      if(diff != 0 || fast)
      {
        return diff;
      }
    }
    // Reached when every field ties or the table is empty, so under a stable sort such as
    // Collections.sort these records keep their input order.
    return 0;
  }
  
  /**
   * Dispatches on the record's runtime class to the matching reader. The first instanceof that
   * matches wins, so if one listed class extends another, the subclass test has to stay before its
   * parent's. A null record yields "" without logging; a record of an unlisted class is logged and
   * also yields "", so such records tie with each other on every field.
   */
  public String extract_field(NetDB n1, Field field)
  {
    String s = "";

    if(n1 instanceof Address_Space_ACE)
      s = address_space_ace_field((Address_Space_ACE)n1,field);

    else if(n1 instanceof Address_Space)
      s = address_space_field((Address_Space)n1,field);
    
    else if(n1 instanceof Admin_Team)
      s = admin_team_field((Admin_Team)n1,field);
    
    else if(n1 instanceof Alias)
      s = alias_field((Alias)n1,field);
    
    else if(n1 instanceof A_Name)
      s = a_name_field((A_Name)n1,field);
    
    else if(n1 instanceof Consultant)
      s = consultant_field((Consultant)n1,field);
    
    else if(n1 instanceof Department)
      s = department_field((Department)n1,field);
    
    else if(n1 instanceof DHCP_Option)
      s = dhcp_option_field((DHCP_Option)n1,field);
    
    else if(n1 instanceof DHCP_Service)
      s = dhcp_service_field((DHCP_Service)n1,field);
    
    else if(n1 instanceof Directory_Person)
      s = directory_person_field((Directory_Person)n1,field);
    
    else if(n1 instanceof Domain_Name)
      s = domain_name_field((Domain_Name)n1,field);
    
    else if(n1 instanceof Domain)
      s = domain_field((Domain)n1,field);
    
    else if(n1 instanceof Group)
      s = group_field((Group)n1,field);
    
    else if(n1 instanceof Interface_IP_Address)
      s = interface_ip_address_field((Interface_IP_Address)n1,field);
    
    else if(n1 instanceof Interface)
      s = interface_field((Interface)n1,field);
    
    else if(n1 instanceof Interface_Type)
      s = interface_type_field((Interface_Type)n1,field);
    
    else if(n1 instanceof IP_Address)
      s = ip_address_field((IP_Address)n1,field);
    
    else if(n1 instanceof IP_Pool)
      s = ip_pool_field((IP_Pool)n1,field);
    
    else if(n1 instanceof Location)
      s = location_field((Location)n1,field);
    
    else if(n1 instanceof Log_Entry)
      s = log_entry_field((Log_Entry)n1,field);
    
    else if(n1 instanceof Make)
      s = make_field((Make)n1,field);
    
    else if(n1 instanceof Model)
      s = model_field((Model)n1,field);
    
    else if(n1 instanceof Model_Type)
      s = model_type_field((Model_Type)n1,field);
    
    else if(n1 instanceof MX)
      s = mx_field((MX)n1,field);
    
    else if(n1 instanceof Network)
      s = network_field((Network)n1,field);
    
    else if(n1 instanceof Node)
      s = node_field((Node)n1,field);
    
    else if(n1 instanceof Node_Type)
      s = node_type_field((Node_Type)n1,field);
    
    else if(n1 instanceof OS)
      s = os_field((OS)n1,field);
    
    else if(n1 instanceof Person)
      s = person_field((Person)n1,field);
    
    else if(n1 instanceof Privilege)
      s = privilege_field((Privilege)n1,field);
    
    else if(n1 instanceof State)
      s = state_field((State)n1,field);
    
    else if(n1 instanceof TXT_Name)
      s = txt_name_field((TXT_Name)n1,field);
    
    else if(n1 instanceof TXT_Record)
      s = txt_record_field((TXT_Record)n1,field);
    
    else if(n1 instanceof TXT_Value)
      s = txt_value_field((TXT_Value)n1,field);
    
    else if(n1 instanceof User)
      s = user_field((User)n1,field);
    
    else if(n1 instanceof VLAN_Area)
      s = vlan_area_field((VLAN_Area)n1,field);

    else if(n1 != null)
      NetDB_Logger.default_logger().info("Attempting to use the Object_Comparator class with the unknown class '" + n1.getClass().getName() + "'.");
    
    return s;
  }
  
  /**
   * Reads OWNER as the handle of the first group and PREFIX as the padded prefix; any other field
   * is logged and gets MISSING_DATA. Each read sits in its own try, so a null link, or an empty
   * collection that makes first_record throw, leaves s as "" instead of stopping the sort.
   */
  public String address_space_ace_field(Address_Space_ACE ace, Field field)
  {
    if(ace == null)
      return "";
    
    String s = "";
    
    // OWNER
    if(field == Field.OWNER )
    {
      // If the call throws, the assignment never happens and s stays "", so a record without
      // groups sorts before one with any.
      try
      { s = s + first_handle(ace.groups()); } catch(Exception e) { }
    }
    // PREFIX
    else if(field == Field.PREFIX )
    {
      try
      { s = s + format_prefix(ace.subnet()); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles comment, DHCP setting, resolutions, owner, pool and prefix for an address space.
   */
  public String address_space_field(Address_Space as, Field field)
  {
    if(as == null)
      return "";
    
    // The first pool is looked up before branching although only POOL uses it, so every call pays
    // for as.pools(); if it fails, pool stays null and the POOL branch throws inside its try and
    // reads "".
    IP_Pool pool = null;
    try
    { pool = (IP_Pool)first_record(as.pools()); } catch(Exception e) {}
    
    String s = "";
    
    // COMMENT
    if(field == Field.COMMENT )
    {
      // String concatenation turns a null comment into the text "null", which then sorts among
      // values starting with n, whereas a thrown exception leaves "".
      try
      { s = s + as.comment(); } catch(Exception e) { }
    }
    // DHCP_SETTING
    else if(field == Field.DHCP_SETTING )
    {
      try
      { s = s + first_handle(as.dhcp_settings()); } catch(Exception e) { }
    }
    // HIGH_RES
    else if(field == Field.HIGH_RES )
    {
      // Resolutions are padded to three digits, e.g. 8 becomes "008" and 24 becomes "024", so they
      // sort numerically while they fit in three digits; a longer value is not cut and compares by
      // its leading digit.
      try
      { s = s + format_long(as.high_res(),3); } catch(Exception e) { }
    }
    // LOW_RES
    else if(field == Field.LOW_RES )
    {
      try
      { s = s + format_long(as.low_res(),3); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      // OWNER for an address space is the first entry of its ACL, not of an owners list.
      try
      { s = s + first_handle(as.get_acl()); } catch(Exception e) { }
    }
    // POOL
    else if(field == Field.POOL )
    {
      try
      { s = s + pool.handle(); } catch(Exception e) { }
    }
    // PREFIX
    else if(field == Field.PREFIX )
    {
      try
      { s = s + format_prefix(as.prefix()); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles contact fields, department, members and owners of an admin team, plus the four
   * bookkeeping fields.
   */
  public String admin_team_field(Admin_Team at, Field field)
  {
    if(at == null)
      return "";
    
    // The ACTION branch below is empty, so ACTION reads as "" for every admin team and always ties
    // without an unhandled-field log entry; the same holds in each reader that lists ACTION with
    // an empty branch.
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + at.comment(); } catch(Exception e) { }
    }
    // DEPARTMENT
    else if(field == Field.DEPARTMENT )
    {
      try
      { s = s + first_handle(at.departments()); } catch(Exception e) { }
    }
    // EMAIL
    else if(field == Field.EMAIL )
    {
      try
      { s = s + at.email(); } catch(Exception e) { }
    }
    // MEMBER
    else if(field == Field.MEMBER )
    {
      try
      { s = s + first_handle(at.members()); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + at.name(); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      try
      { s = s + first_handle(at.owners()); } catch(Exception e) { }
    }
    // PHONE
    else if(field == Field.PHONE )
    {
      try
      { s = s + at.phone(); } catch(Exception e) { }
    }
    else if(field == Field.CREATED_AT || field == Field.CREATED_BY || field == Field.MODIFIED_AT || field == Field.MODIFIED_BY )
    {
      // Admin_Team is passed as a Lockable, so book_keeping supplies its creation and modification
      // values.
      s = book_keeping(at,field);
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Only DOMAIN and NAME are read; other fields are logged and get MISSING_DATA.
   */
  public String alias_field(Alias a, Field field)
  {
    if(a == null)
      return "";
    
    String s = "";
    
    // DOMAIN
    if(field == Field.DOMAIN )
    {
      try
      { s = s + a.domain(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + a.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads aliases, domain, MX records and name of an A name.
   */
  public String a_name_field(A_Name name, Field field)
  {
    if(name == null)
      return "";
    
    String s = "";
    
    // ALIAS
    if(field == Field.ALIAS )
    {
      // ALIAS and MX use the handle of the first element, so a name with several aliases or MX
      // records sorts by whichever its collection yields first.
      try
      { s = s + first_handle(name.aliases()); } catch(Exception e) { }
    }
    // DOMAIN
    else if(field == Field.DOMAIN )
    {
      try
      { s = s + name.domain(); } catch(Exception e) { }
    }
    // MX
    else if(field == Field.MX )
    {
      try
      { s = s + first_handle(name.mxes()); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + name.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Values here are appended without padding, so if REG_ID or DIR_ID hold numbers of different
   * lengths they compare character by character, e.g. "10" before "9".
   */
  public String consultant_field(Consultant c, Field field)
  {
    if(c == null)
      return "";
    
    String s = "";
    
    // ACTIVE
    if(field == Field.ACTIVE )
    {
      try
      { s = s + c.active(); } catch(Exception e) { }
    }
    // DIR_ID
    else if(field == Field.DIR_ID )
    {
      try
      { s = s + c.dir_id(); } catch(Exception e) { }
    }
    // EMAIL
    else if(field == Field.EMAIL )
    {
      try
      { s = s + c.email(); } catch(Exception e) { }
    }
    // LAST_NAME
    else if(field == Field.LAST_NAME )
    {
      try
      { s = s + c.last_name(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + c.name(); } catch(Exception e) { }
    }
    // NETID
    else if(field == Field.NETID )
    {
      try
      { s = s + c.netid(); } catch(Exception e) { }
    }
    // PHONE
    else if(field == Field.PHONE )
    {
      try
      { s = s + c.phone(); } catch(Exception e) { }
    }
    // PRIMARY
    else if(field == Field.PRIMARY )
    {
      try
      { s = s + c.is_primary(); } catch(Exception e) { }
    }
    // REG_ID
    else if(field == Field.REG_ID )
    {
      try
      { s = s + c.reg_id(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * CONSULTANT reads the handle of the department's first consultant; NAME and REG_ID are appended
   * as they are.
   */
  public String department_field(Department d, Field field)
  {
    if(d == null)
      return "";
    
    String s = "";
    
    // CONSULTANTS
    if(field == Field.CONSULTANT )
    {
      try
      { s = s + first_handle(d.consultants()); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + d.name(); } catch(Exception e) { }
    }
    // REG_ID
    else if(field == Field.REG_ID )
    {
      try
      { s = s + d.reg_id(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Only NAME is read; any other field is logged and gets MISSING_DATA.
   */
  public String dhcp_option_field(DHCP_Option option, Field field)
  {
    if(option == null)
      return "";
    
    String s = "";
    
     // NAME
    if(field == Field.NAME )
    {
      try
      { s = s + option.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles COMMENT and NAME only.
   */
  public String dhcp_service_field(DHCP_Service service, Field field)
  {
    if(service == null)
      return "";
    
    String s = "";
    
    // COMMENT
    if(field == Field.COMMENT )
    {
      try
      { s = s + service.comment(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + service.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads the same identity fields as person_field, plus DEPARTMENT.
   */
  public String directory_person_field(Directory_Person p, Field field)
  {
    if(p == null)
      return "";
    
    String s = "";
    
    // ACTIVE
    if(field == Field.ACTIVE )
    {
      try
      { s = s + p.active(); } catch(Exception e) { }
    }
    // DIR_ID
    else if(field == Field.DIR_ID )
    {
      try
      { s = s + p.dir_id(); } catch(Exception e) { }
    }
    // DEPARTMENT
    else if(field == Field.DEPARTMENT )
    {
      // department() is appended directly rather than through first_handle, so its own string form
      // is what compares.
      try
      { s = s + p.department(); } catch(Exception e) { }
    }
    // EMAIL
    else if(field == Field.EMAIL )
    {
      try
      { s = s + p.email(); } catch(Exception e) { }
    }
    // LAST_NAME
    else if(field == Field.LAST_NAME )
    {
      try
      { s = s + p.last_name(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + p.name(); } catch(Exception e) { }
    }
    // NETID
    else if(field == Field.NETID )
    {
      try
      { s = s + p.netid(); } catch(Exception e) { }
    }
    // PHONE
    else if(field == Field.PHONE )
    {
      try
      { s = s + p.phone(); } catch(Exception e) { }
    }
    // REG_ID
    else if(field == Field.REG_ID )
    {
      try
      { s = s + p.reg_id(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Only DOMAIN and NAME are read; other fields are logged and get MISSING_DATA.
   */
  public String domain_name_field(Domain_Name name, Field field)
  {
    if(name == null)
      return "";
    
    String s = "";
    
    // DOMAIN
    if(field == Field.DOMAIN )
    {
      try
      { s = s + name.domain(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + name.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles DNS delegation data, ownership, ACLs and DS record fields of a domain, plus
   * bookkeeping.
   */
  public String domain_field(Domain domain, Field field)
  {
    if(domain == null)
      return "";
    
    // The first DS record feeds ALGORITHM, DIGEST, DIGEST_TYPE, KEY_TAG and PUBLISH; a domain
    // without DS records leaves ds null and those fields read as "".
    DS_Record ds = null;
    try
    { ds = (DS_Record) first_record(domain.ds_records()); } catch(Exception e) { }
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }
    // ADMIN
    else if(field == Field.ADMIN )
    {
      try
      { s = s + first_handle(domain.admins()); } catch(Exception e) { }
    }
    // ALGORITHM
    else if(field == Field.ALGORITHM )
    {
      try
      { s = s + ds.algorithm(); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + domain.comment(); } catch(Exception e) { }
    }
    // CREATE_NAMES
    else if(field == Field.CREATE_NAMES )
    {
      // CREATE_NAMES and USE_AS_NAME each read the first entry of the ACL for their own access
      // type.
      try
      { s = s + first_handle(domain.get_acl(Domain.ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN)); } catch(Exception e) { }
    }
    // DELEGATED
    else if(field == Field.DELEGATED )
    {
      try
      { s = s + domain.delegated(); } catch(Exception e) { }
    }
    // DIGEST
    else if(field == Field.DIGEST )
    {
      try
      { s = s + ds.digest(); } catch(Exception e) { }
    }
    // DIGEST_TYPE
    else if(field == Field.DIGEST_TYPE )
    {
      try
      { s = s + ds.digest_type(); } catch(Exception e) { }
    }
    // KEY_TAG
    else if(field == Field.KEY_TAG )
    {
      try
      { s = s + ds.key_tag(); } catch(Exception e) { }
    }
    // LIMITED
    else if(field == Field.LIMITED )
    {
      try
      { s = s + domain.limited(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + domain.name(); } catch(Exception e) { }
    }
    // NAMESERVER
    else if(field == Field.NAMESERVER )
    {
      try
      { s = s + first_handle(domain.nameservers()); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      try
      { s = s + first_handle(domain.owners()); } catch(Exception e) { }
    }
    // PUBLISH
    else if(field == Field.PUBLISH )
    {
      try
      { s = s + ds.publish(); } catch(Exception e) { }
    }
    // USE_AS_NAME
    else if(field == Field.USE_AS_NAME )
    {
      try
      { s = s + first_handle(domain.get_acl(Domain.ACCESS_TYPE.USE_DOMAIN_AS_NAME)); } catch(Exception e) { }
    }
    else if(field == Field.CREATED_AT || field == Field.CREATED_BY || field == Field.MODIFIED_AT || field == Field.MODIFIED_BY )
    {
      s = book_keeping(domain,field);
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads COMMENT, NAME and bookkeeping; ACTION ties as "".
   */
  public String group_field(Group g, Field field)
  {
    if(g == null)
      return "";
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }

    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + g.comment(); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + g.name(); } catch(Exception e) { }
    }
    else if(field == Field.CREATED_AT || field == Field.CREATED_BY || field == Field.MODIFIED_AT || field == Field.MODIFIED_BY )
    {
      s = book_keeping(g,field);
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * ADDRESS goes through format_ip so addresses sort numerically; NAME is the first name's handle
   * and PREF is appended unpadded.
   */
  public String interface_ip_address_field(Interface_IP_Address addr, Field field)
  {
    if(addr == null)
      return "";
    
    String s = "";
    
    // ACTIVE
    if(field == Field.ACTIVE )
    {
      try
      { s = s + addr.active(); } catch(Exception e) { }
    }
    // ADDRESS
    else if(field == Field.ADDRESS )
    {
      try
      { s = s + format_ip(addr.address()); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + first_handle(addr.names()); } catch(Exception e) { }
    }
    // PREF
    else if(field == Field.PREF )
    {
      try
      { s = s + addr.ptr_pref(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads interface settings such as DHCP, hardware address, type, node and roaming.
   */
  public String interface_field(Interface i, Field field)
  {
    if(i == null)
      return "";
    
    String s = "";
    
    // ADDRESS
    if(field == Field.ADDRESS )
    {
      // ADDRESS uses first_handle rather than format_ip: an IPaddress element comes out as
      // toString(16) and a NetDB element as its handle, neither padded, so this order is textual.
      try
      { s = s + first_handle(i.addresses()); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + i.comment(); } catch(Exception e) { }
    }
    // DHCP
    else if(field == Field.DHCP )
    {
      try
      { s = s + i.dhcp(); } catch(Exception e) { }
    }
    // DHCP_SETTING
    else if(field == Field.DHCP_SETTING )
    {
      try
      { s = s + first_handle(i.dhcp_settings()); } catch(Exception e) { }
    }
    // HW_ADDRESS
    else if(field == Field.HW_ADDRESS )
    {
      try
      { s = s + i.hardware_address(); } catch(Exception e) { }
    }
    // INTERFACE_TYPE
    else if(field == Field.INTERFACE_TYPE )
    {
      try
      { s = s + i.type(); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + first_handle(i.names()); } catch(Exception e) { }
    }
    // NODE
    else if(field == Field.NODE )
    {
      try
      { s = s + i.node(); } catch(Exception e) { }
    }
    // ROAM
    else if(field == Field.ROAM )
    {
      try
      { s = s + i.roam(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Only NAME is read; other fields are logged and get MISSING_DATA.
   */
  public String interface_type_field(Interface_Type it, Field field)
  {
    if(it == null)
      return "";
    
    String s = "";
    
     // NAME
    if(field == Field.NAME )
    {
      try
      { s = s + it.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles ACTIVE, the padded ADDRESS and the first NAME handle.
   */
  public String ip_address_field(IP_Address addr, Field field)
  {
    if(addr == null)
      return "";
    
    String s = "";
    
    // ACTIVE
    if(field == Field.ACTIVE )
    {
      try
      { s = s + addr.active(); } catch(Exception e) { }
    }
    // ADDRESS
    else if(field == Field.ADDRESS )
    {
      try
      { s = s + format_ip(addr.address()); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + first_handle(addr.names()); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles COMMENT, DHCP_SETTING and the pool's first address.
   */
  public String ip_pool_field(IP_Pool pool, Field field)
  {
    if(pool == null)
      return "";
    
    String s = "";
    
    // COMMENT
    if(field == Field.COMMENT )
    {
      try
      { s = s + pool.comment(); } catch(Exception e) { }
    }
    // ADDRESS
    else if(field == Field.ADDRESS )
    {
      // The first address is cast to IP_Address and padded; an empty pool or another element type
      // throws here and reads as "".
      try
      { s = s + format_ip(((IP_Address)first_record(pool.addresses())).address()); } catch(Exception e) { }
    }
    // DHCP_SETTING
    else if(field == Field.DHCP_SETTING )
    {
      try
      { s = s + first_handle(pool.dhcp_settings()); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads CODE, NAME and SITE as they are.
   */
  public String location_field(Location l, Field field)
  {
    if(l == null)
      return "";
    
    String s = "";
    
    // CODE
    if(field == Field.CODE )
    {
      try
      { s = s + l.code(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + l.name(); } catch(Exception e) { }
    }
    // SITE
    else if(field == Field.SITE )
    {
      try
      { s = s + l.site(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads the logged action, address, date, record id, record name, node state, record type and
   * acting user.
   */
  public String log_entry_field(Log_Entry entry, Field field)
  {
    if(entry == null)
      return "";
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION )
    {
      try
      { s = s + entry.action().toString(); } catch(Exception e) { }
    }
    // ADDRESS
    else if(field == Field.ADDRESS )
    {
      try
      { s = s + first_handle(entry.ip_address()); } catch(Exception e) { }
    }
    // DATE_OF_ACTION
    else if(field == Field.DATE_OF_ACTION )
    {
      // Dates use the shared date_format, so entries order by time of action.
      try
      { s = s + Date_Formatter.format(date_format, entry.date()); } catch(Exception e) { }
    }
    // ID
    else if(field == Field.ID )
    {
      // The record id is padded to ten digits, e.g. 42 becomes "0000000042", so ids up to ten
      // digits sort numerically.
      try
      { s = s + format_long(entry.record_id().longValue(),10); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME)
    {
      try
      { s = s + first_handle(entry.record_name()); } catch(Exception e) { }
    }
    // STATE
    else if(field == Field.STATE )
    {
      try
      { s = s + entry.node_state().name(); } catch(Exception e) { }
    }
    // TYPE
    else if(field == Field.TYPE )
    {
      try
      { s = s + entry.record_type(); } catch(Exception e) { }
    }
    // USER
    else if(field == Field.USER )
    {
      // USER compares by the acting user's netid.
      try
      { s = s + entry.user().netid(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Only NAME is read; other fields are logged and get MISSING_DATA.
   */
  public String make_field(Make make, Field field)
  {
    if(make == null)
      return "";
    
    String s = "";
    
    // NAME
    if(field == Field.NAME )
    {
      try
      { s = s + make.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * MAKE and MODEL_TYPE read the name of the linked record; a missing link throws inside the try
   * and reads as "".
   */
  public String model_field(Model model, Field field)
  {
    if(model == null)
      return "";
    
    String s = "";
    
    // NAME
    if(field == Field.NAME )
    {
      try
      { s = s + model.name(); } catch(Exception e) { }
    }
    // MAKE
    else if(field == Field.MAKE )
    {
      // MAKE is the linked make's name, not its handle.
      try
      { s = s + model.make().name(); } catch(Exception e) { }
    }
    // MODEL_TYPE
    else if(field == Field.MODEL_TYPE )
    {
      try
      { s = s + model.model_type().name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles COMMENT and NAME only.
   */
  public String model_type_field(Model_Type model_type, Field field)
  {
    if(model_type == null)
      return "";
    
    String s = "";
    
    // COMMENT
    if(field == Field.COMMENT )
    {
      try
      { s = s + model_type.comment(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + model_type.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles DOMAIN, NAME and the padded preference.
   */
  public String mx_field(MX mx, Field field)
  {
    if(mx == null)
      return "";
    
    String s = "";
    
    // DOMAIN
    if(field == Field.DOMAIN )
    {
      try
      { s = s + mx.domain(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + mx.name(); } catch(Exception e) { }
    }
    // PREF
    else if(field == Field.PREF )
    {
      // The int is widened to the long overload and padded to ten digits, so 5 becomes
      // "0000000005" and sorts before 10.
      try
      { s = s + format_long(mx.pref().intValue(),10); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    return s;
  }
  
  /**
   * Reads network fields, some directly and some through the first address space, pool, address
   * and location it resolves up front.
   */
  public String network_field(Network net, Field field)
  {
    if(net == null)
      return "";
    
    Address_Space as = null;
    IP_Pool pool = null;
    IP_Address addr = null;
    Location loc = null;
    
    // Each step of the chain has its own try, so a break leaves every later link null; fields that
    // need a null link read as "" while the others still work.
    try
    { as = (Address_Space)first_record(net.address_spaces()); } catch(Exception e) { }
    // Depends on as; a network with no address space leaves as null, this throws, and pool and
    // addr both stay null.
    try
    { pool = (IP_Pool)first_record(as.pools()); } catch(Exception e) { }
    try
    { addr = (IP_Address)first_record(pool.addresses()); } catch(Exception e) { }
    try
    { loc = (Location)first_record(net.locations()); } catch(Exception e) { }
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }
    // ACTIVE
    else if(field == Field.ACTIVE )
    {
      // ACTIVE, ADDRESS and ADDRESS_NAME describe the first address of the first pool of the first
      // address space, not the network as a whole.
      try
      { s = s + addr.active(); } catch(Exception e) { }
    }
    // ADDRESS
    else if(field == Field.ADDRESS )
    {
      try
      { s = s + format_ip(addr.address()); } catch(Exception e) { }
    }
    // ADDRESS_NAME
    else if(field == Field.ADDRESS_NAME )
    {
      try
      { s = s + first_handle(addr.names()); } catch(Exception e) { }
    }
    // ADDRESS_SPACE
    else if(field == Field.ADDRESS_SPACE )
    {
      // ADDRESS_SPACE is the padded prefix, so networks order by address and then by prefix
      // length.
      try
      { s = s + format_prefix(as.prefix()); } catch(Exception e) { }
    }
    // ADDRESS_SPACE_COMMENT
    else if(field == Field.ADDRESS_SPACE_COMMENT )
    {
      try
      { s = s + as.comment(); } catch(Exception e) { }
    }
    // ADDRESS_SPACE_DHCP_SETTING
    else if(field == Field.ADDRESS_SPACE_DHCP_SETTING )
    {
      try
      { s = s + first_handle(as.dhcp_settings()); } catch(Exception e) { }
    }
    // ADDRESS_SPACE_OWNER
    else if(field == Field.ADDRESS_SPACE_OWNER )
    {
      try
      { s = s + first_handle(as.get_acl()); } catch(Exception e) { }
    }
    // CODE
    else if(field == Field.CODE )
    {
      try
      { s = s + loc.code(); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + net.comment(); } catch(Exception e) { }
    }
    // DHCP_SETTING
    else if(field == Field.DHCP_SETTING )
    {
      try
      { s = s + first_handle(net.dhcp_settings()); } catch(Exception e) { }
    }
    // HIGH_RES
    else if(field == Field.HIGH_RES )
    {
      try
      { s = s + format_long(as.high_res(),3); } catch(Exception e) { }
    }
    // LOCATION
    else if(field == Field.LOCATION )
    {
      try
      { s = s + loc.handle(); } catch(Exception e) { }
    }
    // LOW_RES
    else if(field == Field.LOW_RES )
    {
      try
      { s = s + format_long(as.low_res(),3); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + first_handle(net.names()); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      try
      { s = s + first_handle(net.owners()); } catch(Exception e) { }
    }
    // SERVICE
    else if(field == Field.SERVICE || field == Field.DHCP_SERVICE )
    {
      // SERVICE and DHCP_SERVICE are read as the same value, the DHCP service's name.
      try
      { s = s + net.dhcp_service().name(); } catch(Exception e) { }
    }
    // SITE
    else if(field == Field.SITE )
    {
      try
      { s = s + loc.site(); } catch(Exception e) { }
    }
    // VLAN_AREA
    else if(field == Field.VLAN_AREA )
    {
      try
      { s = s + net.vlan_area(); } catch(Exception e) { }
    }
    // VLAN
    else if(field == Field.VLAN )
    {
      // The VLAN number is padded to ten digits, e.g. 12 becomes "0000000012", so VLANs sort
      // numerically.
      try
      { s = s + format_long(net.vlan().intValue(),10); } catch(Exception e) { }
    }
    else if(field == Field.CREATED_AT || field == Field.CREATED_BY || field == Field.MODIFIED_AT || field == Field.MODIFIED_BY )
    {
      s = book_keeping(net,field);
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Resolves four related records before branching: the first A name, the first interface, that
   * interface's first address in addr, and the node's own first address in ipc. DHCP,
   * DHCP_SETTING, HW_ADDRESS, ROAM, INTERFACE_COMMENT and INTERFACE_NAME come from the first
   * interface only, and ACTIVE, ADDRESS, ADDRESS_NAME and PREF from its first address.
   */
  public String node_field(Node n1, Field field)
  {
    if(n1 == null)
      return "";
    
    Interface i = null;
    Interface_IP_Address addr = null;
    A_Name name = null;
    IP_Address ipc = null;
    
    try
    { name = (A_Name)first_record(n1.names()); } catch(Exception e) { }
    try
    { i = (Interface)first_record(n1.interfaces()); } catch(Exception e) { }
    // Depends on i; a node without interfaces leaves i null, this throws, and addr stays null.
    try
    { addr = (Interface_IP_Address)first_record(i.addresses()); } catch(Exception e) { }
    try
    { ipc = (IP_Address)first_record(n1.addresses()); } catch(Exception e) { }
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }
    // ACTIVE
    else if(field == Field.ACTIVE )
    {
      try
      { s = s + addr.active(); } catch(Exception e) { }
    }
    // ADDRESS
    else if(field == Field.ADDRESS )
    {
      try
      { s = s + format_ip(addr.address()); } catch(Exception e) { }
    }
    // ADDRESS_NAME
    else if(field == Field.ADDRESS_NAME )
    {
      try
      { s = s + first_handle(addr.names()); } catch(Exception e) { }
    }
    // ADMIN
    else if(field == Field.ADMIN )
    {
      try
      { s = s + first_handle(n1.admins()); } catch(Exception e) { }
    }
    // ALIAS
    else if(field == Field.ALIAS )
    {
      try
      { s = s + first_handle(name.aliases()); } catch(Exception e) { }
    }
    // CODE
    else if(field == Field.CODE )
    {
      // CODE, LOCATION and SITE all go through location(), so a node without one reads "" for all
      // three.
      try
      { s = s + n1.location().code(); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + n1.comment(); } catch(Exception e) { }
    }
    // CUSTOM_TAG
    else if(field == Field.CUSTOM_TAG)
    {
      try
      { s = s + first_handle(n1.custom_fields()); } catch(Exception e) { }
    }
    // DEPARTMENT
    else if(field == Field.DEPARTMENT )
    {
      try
      { s = s + n1.department().name(); } catch(Exception e) { }
    }
    // DHCP
    else if(field == Field.DHCP )
    {
      try
      { s = s + i.dhcp(); } catch(Exception e) { }
    }
    // DHCP_SETTING
    else if(field == Field.DHCP_SETTING )
    {
      try
      { s = s + first_handle(i.dhcp_settings()); } catch(Exception e) { }
    }
    // EXPIRATION
    else if(field == Field.EXPIRATION )
    {
      try
      { s = s + Date_Formatter.format(date_format, n1.expiration_date()); } catch(Exception e) { }
    }
    // HW_ADDRESS
    else if(field == Field.HW_ADDRESS )
    {
      try
      { s = s + i.hardware_address(); } catch(Exception e) { }
    }
    // INTERFACE_COMMENT
    else if(field == Field.INTERFACE_COMMENT )
    {
      try
      { s = s + i.comment(); } catch(Exception e) { }
    }
    // INTERFACE_NAME
    else if(field == Field.INTERFACE_NAME )
    {
      try
      { s = s + first_handle(i.names()); } catch(Exception e) { }
    }
    // IPC_NAME
    else if(field == Field.IPC_NAME )
    {
      // IPC_NAME reads names from ipc, the node's own first address, not from the interface
      // address in addr.
      try
      { s = s + first_handle(ipc.names()); } catch(Exception e) { }
    }
    // LOCATION
    else if(field == Field.LOCATION )
    {
      try
      { s = s + n1.location().name(); } catch(Exception e) { }
    }
    // MAKE
    else if(field == Field.MAKE )
    {
      // MAKE is the handle of the node's model, not the name of a Make record.
      try
      { s = s + n1.model().handle(); } catch(Exception e) { }
    }
    // MX
    else if(field == Field.MX )
    {
      try
      { s = s + first_handle(name.mxes()); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + first_handle(n1.names()); } catch(Exception e) { }
    }
    // OS
    else if(field == Field.OS )
    {
      try
      { s = s + first_handle(n1.oses()); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      try
      { s = s + first_handle(n1.owners()); } catch(Exception e) { }
    }
    // PREF
    else if(field == Field.PREF )
    {
      try
      { s = s + addr.ptr_pref(); } catch(Exception e) { }
    }
    // ROAM
    else if(field == Field.ROAM )
    {
      try
      { s = s + i.roam(); } catch(Exception e) { }
    }
    // ROOM
    else if(field == Field.ROOM )
    {
      try
      { s = s + n1.room(); } catch(Exception e) { }
    }
    // SITE
    else if(field == Field.SITE )
    {
      try
      { s = s + n1.location().site(); } catch(Exception e) { }
    }
    // STATE
    else if(field == Field.STATE )
    {
      try
      { s = s + n1.state().name(); } catch(Exception e) { }
    }
    // TYPE
    else if(field == Field.TYPE )
    {
      try
      { s = s + first_handle(n1.types()); } catch(Exception e) { }
    }
    // USER
    else if(field == Field.USER )
    {
      try
      { s = s + first_handle(n1.users()); } catch(Exception e) { }
    }
    else if(field == Field.CREATED_AT || field == Field.CREATED_BY || field == Field.MODIFIED_AT || field == Field.MODIFIED_BY )
    {
      s = book_keeping(n1,field);
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles type attributes; TYPE reads the type's own name.
   */
  public String node_type_field(Node_Type type, Field field)
  {
    if(type == null)
      return "";
    
    String s = "";
    
    // ABBREV
    if(field == Field.ABBREV )
    {
      try
      { s = s + type.abbrev(); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + type.comment(); } catch(Exception e) { }
    }
    // PLURAL
    else if(field == Field.PLURAL )
    {
      try
      { s = s + type.plural(); } catch(Exception e) { }
    }
    // PRIVILEGE
    else if(field == Field.PRIVILEGE )
    {
      try
      { s = s + type.privilege(); } catch(Exception e) { }
    }
    // RANK
    else if(field == Field.RANK )
    {
      // RANK is padded to ten digits, so rank 3 becomes "0000000003" and sorts before 12.
      try
      { s = s + format_long(type.rank().intValue(),10); } catch(Exception e) { }
    }
    // TYPE
    else if(field == Field.TYPE )
    {
      try
      { s = s + type.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    return s;
  }
  
  /**
   * Handles COMMENT and NAME only.
   */
  public String os_field(OS os, Field field)
  {
    if(os == null)
      return "";
    
    String s = "";
    
    // COMMENT
    if(field == Field.COMMENT )
    {
      try
      { s = s + os.comment(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + os.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Values are appended unpadded, so numeric identifiers of different lengths compare character by
   * character.
   */
  public String person_field(Person p, Field field)
  {
    if(p == null)
      return "";
    
    String s = "";
    
    // ACTIVE
    if(field == Field.ACTIVE )
    {
      try
      { s = s + p.active(); } catch(Exception e) { }
    }
    // DIR_ID
    else if(field == Field.DIR_ID )
    {
      try
      { s = s + p.dir_id(); } catch(Exception e) { }
    }
    // EMAIL
    else if(field == Field.EMAIL )
    {
      try
      { s = s + p.email(); } catch(Exception e) { }
    }
    // LAST_NAME
    else if(field == Field.LAST_NAME )
    {
      try
      { s = s + p.last_name(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + p.name(); } catch(Exception e) { }
    }
    // NETID
    else if(field == Field.NETID )
    {
      try
      { s = s + p.netid(); } catch(Exception e) { }
    }
    // PHONE
    else if(field == Field.PHONE )
    {
      try
      { s = s + p.phone(); } catch(Exception e) { }
    }
    // REG_ID
    else if(field == Field.REG_ID )
    {
      try
      { s = s + p.reg_id(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles NAME and DISPLAY_NAME only.
   */
  public String privilege_field(Privilege p, Field field)
  {
    if(p == null)
      return "";
    
    String s = "";
    
    // NAME
    if(field == Field.NAME )
    {
      try
      { s = s + p.name(); } catch(Exception e) { }
    }
    // DISPLAY_NAME
    else if(field == Field.DISPLAY_NAME )
    {
      try
      { s = s + p.display_name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
    
  /**
   * Handles access group, comment, DHCP and DNS denial flags, name and padded rank.
   */
  public String state_field(State state, Field field)
  {
    if(state == null)
      return "";
    
    String s = "";
    
    // ACCESS_GROUP
    if(field == Field.ACCESS_GROUP )
    {
      // ACCESS_GROUP compares by the string form of the state's privilege() value.
      try
      { s = s + state.privilege(); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + state.comment(); } catch(Exception e) { }
    }
    // DENY_DHCP
    else if(field == Field.DENY_DHCP )
    {
      try
      { s = s + state.deny_dhcp(); } catch(Exception e) { }
    }
    // DENY_DNS
    else if(field == Field.DENY_DNS )
    {
      try
      { s = s + state.deny_dns(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + state.name(); } catch(Exception e) { }
    }
    // RANK
    else if(field == Field.RANK )
    {
      try
      { s = s + format_long(state.rank().intValue(),10); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Handles ALIAS, DOMAIN and NAME.
   */
  public String txt_name_field(TXT_Name name, Field field)
  {
    if(name == null)
      return "";
    
    String s = "";
    
    // ALIAS
    if(field == Field.ALIAS )
    {
      // ALIAS uses first_record instead of first_handle, so the first alias compares by its own
      // string form rather than its handle.
      try
      { s = s + first_record(name.aliases()); } catch(Exception e) { }
    }
    // DOMAIN
    else if(field == Field.DOMAIN )
    {
      try
      { s = s + name.domain(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + name.name(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads record-level fields and, for the TXT_VALUE fields, fields of the record's first TXT
   * value.
   */
  public String txt_record_field(TXT_Record record, Field field)
  {
    if(record == null)
      return "";
    
    // A record without values leaves txtval null, so all four TXT_VALUE fields read as "".
    TXT_Value txtval = null;
    try
    { txtval = (TXT_Value)first_record(record.values()); } catch(Exception e) { }
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }
    // ALIAS
    else if(field == Field.ALIAS )
    {
      try
      { s = s + first_record(record.name().aliases()); } catch(Exception e) { }
    }
    // ADMIN
    else if(field == Field.ADMIN )
    {
      try
      { s = s + first_handle(record.admins()); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + record.comment(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      // NAME uses the linked name's full_name(), and ALIAS the string form of that name's first
      // alias.
      try
      { s = s + record.name().full_name(); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      try
      { s = s + first_handle(record.owners()); } catch(Exception e) { }
    }
    // TXTVALUE
    else if(field == Field.TXT_VALUE )
    {
      try
      { s = s + txtval.value(); } catch(Exception e) { }
    }
    // TXTVALUE_ADMIN
    else if(field == Field.TXT_VALUE_ADMIN )
    {
      try
      { s = s + first_handle(txtval.admins()); } catch(Exception e) { }
    }
    // TXTVALUE_COMMENT
    else if(field == Field.TXT_VALUE_COMMENT )
    {
      try
      { s = s + txtval.comment(); } catch(Exception e) { }
    }
    // TXTVALUE_EXP_DATE
    else if(field == Field.TXT_VALUE_EXP_DATE )
    {
      // The expiration date is appended in its own string form, not formatted with date_format.
      try
      { s = s + txtval.expiration_date(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    return s;
  }
  
  /**
   * Handles ADMIN, COMMENT, EXPIRATION and VALUE.
   */
  public String txt_value_field(TXT_Value tv, Field field)
  {
    if(tv == null)
      return "";
    
    String s = "";
    
    // ADMIN
    if(field == Field.ADMIN )
    {
      try
      { s = s + first_handle(tv.admins()); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + tv.comment(); } catch(Exception e) { }
    }
    // EXPIRATION
    else if(field == Field.EXPIRATION )
    {
      // As in txt_record_field, the date is appended in its own string form rather than through
      // date_format.
      try
      { s = s + tv.expiration_date(); } catch(Exception e) { }
    }
    // VALUE
    else if(field == Field.VALUE )
    {
      try
      { s = s + tv.value(); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  /**
   * Reads account, identity, default, privilege and department fields of a user, plus bookkeeping.
   */
  public String user_field(User user, Field field)
  {
    if(user == null)
      return "";
    
    String s = "";
    
    // ACTION
    if(field == Field.ACTION)
    {
    }
     // ACTIVE
    else if(field == Field.ACTIVE )
    {
      try
      { s = s + user.active(); } catch(Exception e) { }
    }
    // ALL_GROUPS
    else if(field == Field.ALL_GROUPS )
    {
      try
      { s = s + user.all_groups(); } catch(Exception e) { }
    }
    // ALL_RECORDS
    else if(field == Field.ALL_RECORDS )
    {
      try
      { s = s + user.all_records(); } catch(Exception e) { }
    }
    // COMMENT
    else if(field == Field.COMMENT )
    {
      try
      { s = s + user.comment(); } catch(Exception e) { }
    }
     // DEFAULT_DOMAIN
    else if(field == Field.DEFAULT_DOMAIN )
    {
      try
      { s = s + user.default_domain().name(); } catch(Exception e) { }
    }
     // DEFAULT_GROUP
    else if(field == Field.DEFAULT_GROUP )
    {
      try
      { s = s + user.default_group().name(); } catch(Exception e) { }
    }
    // DEPARTMENT
    else if(field == Field.DEPARTMENT )
    {
      try
      { s = s + first_handle(user.departments()); } catch(Exception e) { }
    }
    // EMAIL
    else if(field == Field.EMAIL )
    {
      // EMAIL and PHONE go through identity(), so a user without an identity reads "" for both;
      // IDENTITY itself compares by the identity's string form.
      try
      { s = s + user.identity().email(); } catch(Exception e) { }
    }
    // IDENTITY
    else if(field == Field.IDENTITY )
    {
      try
      { s = s + user.identity(); } catch(Exception e) { }
    }
     // LAST_LOGIN
    else if(field == Field.LAST_LOGIN )
    {
      try
      { s = s + Date_Formatter.format(date_format, user.last_login()); } catch(Exception e) { }
    }
     // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + user.name(); } catch(Exception e) { }
    }
     // NETID
    else if(field == Field.NETID )
    {
      try
      { s = s + user.netid(); } catch(Exception e) { }
    }
    // OWNER
    else if(field == Field.OWNER )
    {
      try
      { s = s + first_handle(user.owners()); } catch(Exception e) { }
    }
    // PHONE
    else if(field == Field.PHONE )
    {
      try
      { s = s + user.identity().phone(); } catch(Exception e) { }
    }
    // PRIVILEGE
    else if(field == Field.PRIVILEGE )
    {
      try
      { s = s + first_handle(user.privileges()); } catch(Exception e) { }
    }
    // STARTING_ADDRESS
    else if(field == Field.STARTING_ADDRESS )
    {
      try
      { s = s + format_ip(user.starting_address()); } catch(Exception e) { }
    }
    // USER_NAME
    else if(field == Field.USER_NAME )
    {
      // The key is name and netid run together with no separator, e.g. name "x" with netid "y1"
      // gives "xy1".
      try
      { s = s + user.name() + user.netid(); } catch(Exception e) { }
    }
    // CONSULTANT
    else if(field == Field.CONSULTANT )
    {
      try
      {
        // first consultant of the first department that has one
        Boolean b = false;
        // Walks departments in iteration order and takes the name of the first consultant found,
        // leaving both loops at once; with no consultants anywhere s stays "". Unlike the other
        // branches this one assigns to s instead of appending.
        for(Department d: user.departments())
        {
          for(Consultant c: d.consultants())
          {
            s = c.name();
            b = true;
            break;
          }
          if(b) break;
        }
      }
      catch(Exception e) { }
    }
    else if(field == Field.CREATED_AT || field == Field.CREATED_BY || field == Field.MODIFIED_AT || field == Field.MODIFIED_BY )
    {
      s = book_keeping(user,field);
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    
    return s;
  }
  
  public String vlan_area_field(VLAN_Area area, Field field)
  {
    if(area == null)
      return "";
    
    String s = "";
    
    // COMMENT
    if(field == Field.COMMENT )
    {
      try
      { s = s + area.comment(); } catch(Exception e) { }
    }
    // NAME
    else if(field == Field.NAME )
    {
      try
      { s = s + area.name(); } catch(Exception e) { }
    }
    // RANK
    else if(field == Field.RANK )
    {
      try
      { s = s + format_long(area.rank().intValue(),10); } catch(Exception e) { }
    }
    else
    {
      log_unhandled_field(field);
      s = MISSING_DATA;
    }
    return s;
  }
  
  /**
   * Shared by readers for Lockable records. Dates use the shared date_format; CREATED_BY and
   * MODIFIED_BY use the linked record's name. Any other field returns "" without a log entry, but
   * the readers route only these four fields here.
   */
  private String book_keeping(Lockable lockable, Field field)
  {
    String s = "";
    if(field == Field.CREATED_AT)
    {
      try
      { s = s + Date_Formatter.format(date_format, lockable.created_at()); } catch(Exception e) { }
    }
    else if(field == Field.CREATED_BY)
    {
      try
      { s = s + lockable.created_by().name(); } catch(Exception e) { }
    }
    else if(field == Field.MODIFIED_AT)
    {
      try
      { s = s + Date_Formatter.format(date_format, lockable.modified_at()); } catch(Exception e) { }
    }
    else if(field == Field.MODIFIED_BY)
    {
      try
      { s = s + lockable.modified_by().name(); } catch(Exception e) { }
    }
    return s;
  }
  
  /**
   * Obtain the handle of the first element in the collection, where the
   * elements may be NetDB records, Strings or IPaddresses. For a null
   * collection or any other element type an empty string is returned.
   * 
   * @param coll The set of data
   * @return The first String formed from the set of data or empty
   * @throws Exception occurs if coll is empty
   */
  private String first_handle(Collection coll) throws Exception
  {
    // An IPaddress element is rendered with toString(16), not zero-padded as in format_ip, so such
    // values compare as text.
    Object o = first_record(coll);
    if(o instanceof NetDB) return ((NetDB)o).handle();
    if(o instanceof String) return (String)o;
    if(o instanceof IPaddress) return ((IPaddress)o).toString(16);
    return "";
  }
  
  /**
   * Copies the collection to an array to reach its first element; for an unordered collection,
   * first means first in iteration order. An empty collection makes the index throw
   * ArrayIndexOutOfBoundsException, which each caller's try turns into "".
   */
  private Object first_record(Collection coll) throws Exception
  {
    if(coll != null)
      return coll.toArray()[0];
    return null;
  }

  /**
   * Public and static, so changing it affects every comparator and every date field at once. The
   * pattern lists year down to second, each at fixed width, so strings it produces sort in time
   * order.
   */
  public static String date_format = "yyyy-MM-dd HH:mm:ss";
  
  @Override
  public String toString()
  {
    // One line per rank in ascending order, with the rank printed to three decimals; rank 2 prints
    // as "2.000 - " followed by the field's string form.
    Vector<Float> ranks = new Vector<Float>(order.keySet());
    Collections.sort(ranks);
    String s = "";
    for(Float rank: ranks)
    {
      s = s + String.format("%4.3f - %s\n",rank,order.get(rank));
    }
    return s;
  }
  
  private void log_unhandled_field(Field field)
  {
    String caller;
    try
    {
      // Thrown only to capture a stack trace: entry 0 is this method and entry 1 is the reader
      // that called it.
      throw new Exception("");
    }
    catch(Exception e)
    {
      StackTraceElement[] calls = e.getStackTrace();
      caller = calls[1].getClassName() + "." + calls[1].getMethodName() + ":" + calls[1].getLineNumber();
      // replaceAll takes a regular expression, so each dot matches any character; it strips the
      // package prefix, leaving the caller as e.g. "Object_Comparator.node_field" plus its source
      // position.
      caller = caller.replaceAll("stanford.netdb.","");

      NetDB_Logger.default_logger().info(caller + " (...): unhandled field: " + field);
    }
  }
  
  /**
   * longValue() keeps only the low 64 bits of a BigInteger too large for a long.
   */
  private String format_long(BigInteger n, int count)
  {
    return format_long(n.longValue(),count);
  }
  
  private String format_long(long l, int count)
  {
    // Builds a pattern such as "%03d" from count. count is a minimum width, so 1234 with count 3
    // stays "1234"; a negative value keeps its sign before the zeros, e.g. -5 with count 3 gives
    // "-05".
    return String.format("%0" + count + "d",l);
  }
  
  private String format_ip(IPaddress ip)
  {
    // A null address is read as zero, so it sorts first among padded addresses.
    if(ip == null)
      ip = IPaddress.ZERO;
    
    // Uses the decimal value padded to 40 characters so that text order equals numeric order; any
    // value below 2^128 has at most 39 digits and fits. The spaces added by %40s are then turned
    // into zeros, e.g. 255 becomes 37 zeros followed by 255.
    String s = ip.toBigInteger().toString();
    return String.format("%40s", s).replaceAll(" ", "0");
  }
  
  private String format_prefix(Prefix p)
  {
    // A null prefix reads as the zero address with length 0, i.e. 40 zeros followed by "/000". A
    // length of 24 ends in "/024", so prefixes with the same address sort by length.
    IPaddress ip = IPaddress.ZERO;
    int length = 0;
    
    if(p != null)
    {
      ip = p.address();
      length = p.prefix_length();
    }
    return format_ip(ip) + "/" + format_long(length,3);
  }
  
}
