/*
 * Holds one address space entry, a subnet prefix plus the groups that own it, and writes ownership
 * links through datastore.owner() under Record_Type.ADDRESS_SPACE. Every constructor passes its
 * arguments on to init(subnet, groups), which sets only the non-null arguments. groups uses the
 * unset_mva_group sentinel for "not defined", null reads as empty, and add_group replaces either
 * with a new set; subnet uses unset_prefix in the same way. commit binds to a datastore and diffs
 * groups against a root object, adding and removing owner links, while delete removes the link for
 * every owning group.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.IP.Prefix;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;

/** This is an address space ACE.
 *
 * The distinguishing attribute is the subnet. */

public final class Address_Space_ACE
    extends NetDB<Address_Space_ACE>
{
  public static String template_name = "templates/toString/address_space_ace.tmpl";
  public static String json_template_name = "templates/JSON/address_space_ace.tmpl";

  private static final long serialVersionUID = 1L;

  /** This is the set list element representing the ::EMPTY object.
      Note that only references are copied. So if one EMPTY object
      data is changed, all of them change. */
  static final protected Address_Space_ACE EMPTY = new Address_Space_ACE( );

  /**
   * Also serves as the identity: handle returns its string form, so it must be set before the
   * object is identified.
   */
  private Prefix subnet = null;             /* The network. */
  /**
   * Holds unset_mva_group until the OWNER field is defined.
   */
  private Multi_Value_Attribute<Group>     groups = null; /* Who owns this address space. */

  public Address_Space_ACE( )
  {
    init( );
  }

  public Address_Space_ACE( Prefix subnet )
  {
    init( subnet );
  }

  public Address_Space_ACE( Prefix subnet, Group group )
  {
    init( subnet, group );
  }

  public Address_Space_ACE( Prefix subnet, Collection<Group> groups )
  {
    init( subnet, groups );
  }

  public Address_Space_ACE( NetDB_Datastore datastore )
  {
    super( datastore );
    init( );
  }

  public Address_Space_ACE( NetDB_Datastore datastore, Prefix subnet )
  {
    super( datastore );
    init( subnet );
  }

  public Address_Space_ACE( NetDB_Datastore datastore, Prefix subnet, Group group )
  {
    super( datastore );
    init( subnet, group );
  }

  public Address_Space_ACE( NetDB_Datastore datastore, Prefix subnet, Collection<Group> groups )
  {
    super( datastore );
    init( subnet, groups );
  }

  /* Initialization methods called by constructors. */
  private void init( )
  {
    init( null, (Collection<Group>)null );
  }

  private void init( Prefix subnet )
  {
    init( subnet, (Collection<Group>)null );
  }

  /**
   * A null group leaves groups null so no owner is added; otherwise the group is wrapped in a
   * one-element Vector.
   */
  private void init( Prefix subnet, Group group )
  {
    Vector<Group> groups = null;

    if( group != null )
    {
      groups = new Vector<Group>( );
      groups.add( group );
    }

    init( subnet, groups );
  }

  private void init( Prefix subnet, Collection<Group> groups )
  {
    if( subnet != null ) subnet( subnet );
    if( groups != null ) add_groups( groups );
  }

  public Prefix subnet( )
  {
    return( subnet );
  }

  /**
   * Returns a new empty collection for null or the sentinel, never the sentinel's own values.
   */
  public Collection<Group> groups( )
  {
    return(( groups == null ) || ( groups == unset_mva_group ) ? new Multi_Value_Attribute<Group>( ).all_values( ) : groups.all_values( ));
  }

  /** Unique identifier of the Address_Space_ACE. */
  public String handle( )
  {
    return( subnet.toString( ));
  }

  public Address_Space_ACE new_instance( )
      throws Exception
  {
    return( new Address_Space_ACE( ));
  }

  /**
   * Swaps null or the sentinel for a new set before adding, so the sentinel object itself is never
   * written to.
   */
  public Address_Space_ACE add_group( Group group )
  {
    if(( groups == null ) || ( groups == unset_mva_group ) ) groups = new Multi_Value_Attribute<Group>( );
    groups.add( group );
    return( this );
  }

  public Address_Space_ACE add_groups( Collection<Group> groups )
  {
    for( Group group: groups ) add_group( group );
    return( this );
  }

  public Address_Space_ACE remove_group( Group group )
  {
    if( groups != null ) groups.remove( group, true );
    return( this );
  }

  public Address_Space_ACE remove_groups( Collection<Group> groups )
  {
    for( Group group: groups ) remove_group( group );
    return( this );
  }

  public Address_Space_ACE subnet( Prefix subnet )
  {
    this.subnet = subnet;
    return( this );
  }

  /**
   * For an Address_Space_ACE source, copies the subnet and, unless groups is still unset,
   * deep-updates each current group against the source's groups.
   */
  protected void perform_deep_update( NetDB_Datastore datastore, NetDB db )
      throws Exception
  {
    Address_Space_ACE source = null;

    if( db instanceof Address_Space_ACE )
    {
      source = (Address_Space_ACE)db;

      subnet = source.subnet( );

      if( groups != unset_mva_group )
        for( NetDB subset: groups( ) )
          subset.deep_update( datastore, source.groups( ) );
    }
  }

  /**
   * Returns the empty string when subnet is null, otherwise its string form.
   */
  public String single_value_attributes( )
  {
    String result = "";

    if( subnet != null ) result = subnet.toString( );

    return( result );
  }

  protected void initialize_member_data( )
  {
    if( subnet == null ) subnet = unset_prefix;
    if( groups == null ) groups = unset_mva_group;
  }

  /**
   * PREFIX governs subnet and OWNER governs groups; defining either drops its sentinel to null,
   * and any other field is ignored.
   */
  protected void flag_field_as_defined( Field field )
  {
    if( field == Field.PREFIX )
    {
      if( subnet == unset_prefix ) subnet = null;
    }
    else if( field == Field.OWNER )
    {
      if( groups == unset_mva_group ) groups = null;
    }
  }

  protected void clear_default_member_data( )
  {
    if( subnet == unset_prefix ) subnet = null;
    if( groups == unset_mva_group ) groups = null;
  }

  public String toString( FORMAT format, Boolean deep )
      throws Exception
  {
    return( toString( format, template_name, "address_space_ace", this, deep ));
  }

  public String toJSON( Boolean pretty, Boolean deep )
      throws Exception
  {
    return( toJSON( json_template_name, "address_space_ace", this, pretty, deep ));
  }

  /**
   * Creates the entry with the datastore and flags it system-created before filling it from the
   * table.
   */
  protected static Address_Space_ACE extract( NetDB_Datastore datastore, Hashtable table )
  {
    Address_Space_ACE ace = new Address_Space_ACE( datastore );

    ace.flag_as_system_created( );
    ace.extract( table );

    return( ace );
  }

  protected Address_Space_ACE extract( Hashtable table )
  {
    if( table == null) return( this );

    return( this );
  }

  protected Address_Space_ACE complete_object( )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return( this );
  }

  /**
   * Uses the datastore this object is already bound to.
   */
  protected void delete( String who, Long history_id, Timestamp when )
      throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
  {
    delete( who, get_datastore( ), history_id, when );
  }

  /**
   * defined_or_die runs before any owner link is touched. Each owning group's link is removed
   * using the group's handle and the history id, then the object is flagged modified and
   * user-created.
   */
  protected void delete( String who, NetDB_Datastore datastore, Long history_id, Timestamp when )
      throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
  {
    NetDB_Datastore.defined_or_die( datastore );

    if( groups != null )
      for( Group group: groups.all_values( true ) )
        datastore.owner( ).remove( who, when, group.handle( ), history_id, Record_Type.ADDRESS_SPACE.toString( ) );

    flag_as_modified( ).flag_as_user_created( );
  }

  /**
   * Binds to the given datastore before diffing. New owners are added before doomed ones are
   * removed, and owners in both sets are left untouched. Example: if this owns {A, B} and root
   * owns {B, C}, then A is added, C is removed and B is left as it is.
   */
  protected void commit( String who, NetDB_Datastore datastore, Address_Space_ACE root, Long history_id, Timestamp when )
      throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
  {
    bind( datastore );

    /* Compare the ownership characteristics. doomed contains the set
       of records in root which don't match this, new contains the set
       of records in this which don't match root, and same contains the
       set of records which are the same between this and root. */

    Comparison_Result<Group> owners_cmp   = Multi_Value_Attribute.compare_for_commit( groups, root.groups );
    Vector<Group>        new_owners = owners_cmp.only_in_set1( );
    Vector<Group>        same_owners = owners_cmp.both_sets( );
    Vector<Group>        doomed_owners = owners_cmp.only_in_set2( );

    /* For each of the owners in new, add them at the owner level. */

    for( int index = 0; index < new_owners.size( ); index ++ )
      datastore.owner( ).add( who, when, new_owners.get( index ).handle( ), history_id, Record_Type.ADDRESS_SPACE.toString( ) );

    /* For each of the owners in doomed, remove them at the owner level. */

    for( int index = 0; index < doomed_owners.size( ); index ++ )
      datastore.owner( ).remove( who, when, doomed_owners.get( index ).handle( ), history_id, Record_Type.ADDRESS_SPACE.toString( ) );
  }
}
