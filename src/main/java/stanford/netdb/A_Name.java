/*
 * Models a DNS A record name as a Canonical record with a set of MX children, and keeps those
 * children in step with the parent through binding, flagging, deep update, JSON conversion,
 * extraction and commit. The mxes field has three states. The unset_mva_mx sentinel means the mail
 * exchanges are not yet defined, null reads as an empty set, and a Multi_Value_Attribute created
 * here holds real values. initialize_member_data turns null into the sentinel, while
 * flag_field_as_defined, clear_default_member_data and flag_as_loaded turn the sentinel back into
 * null. The lifecycle overrides call the Canonical version first and then apply the same step to
 * the MX children. On commit, MXes found only in this object are committed as new, and
 * delete_children deletes those found only in the root.
 */
package stanford.netdb;

import java.io.ObjectInputStream;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

/** This is a DNS A record name, with its attached mail exchanges. */
@SuppressWarnings("synthetic-access" )
public final class A_Name
    extends Canonical<A_Name>
{
  public static String template_name = "templates/toString/a_name.tmpl";
  public static String json_template_name = "templates/JSON/a_name.tmpl";

  /**
   * Key under which json_to_picker stores the MX picker tables and from which extract reads them
   * back.
   */
  protected static final String PICKER_MXS = "mxs";

  /**
   * JSON field holding the array of mail exchange objects; json_to_picker removes it from the map
   * once it has been converted.
   */
  public static final String JSON_MXS = "mail names";

  private static final long serialVersionUID = 1L;

  /** This is the set list element representing the ::EMPTY object.
      Note that only references are copied. So if one EMPTY object
      data is changed, all of them change. */
  protected final static A_Name EMPTY = new A_Name();

  /**
   * Record type string passed to reserve and unreserve and returned by dns_type.
   */
  private final static String DNS_TYPE = "A";

  /**
   * Holds unset_mva_mx until the MX field is defined; add_mx replaces the sentinel with a new set
   * rather than adding to it.
   */
  private Multi_Value_Attribute<MX> mxes          = null; /* This is the set list of mail exchanges. */
  /**
   * Only set by deserialization; readObject copies it into the superclass aliases field.
   */
  private Multi_Value_Attribute<Alias> aliases = null;


  protected A_Name( )
  {
    super( );
  }

  public A_Name( String name )
  {
    super( name );
  }

  public A_Name( String name, String subnet )
  {
    super( name, subnet );
  }

  protected A_Name( NetDB_Datastore datastore )
  {
    super( datastore );
  }

  public A_Name( NetDB_Datastore datastore, String name )
  {
    super( datastore, name );
  }

  public A_Name( NetDB_Datastore datastore, String name, String subnet )
  {
    super( datastore, name, subnet );
  }

  public Collection<MX> MXes( )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return mxes( );
  }

  /**
   * Passes the field and its sentinel to internal_complete first. Afterwards, null or the sentinel
   * yields a new empty collection rather than the sentinel's own values.
   */
  public Collection<MX> mxes( )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    internal_complete( mxes, unset_mva_mx, "A_Name.mxes" );
    return (( mxes == null ) || ( mxes == unset_mva_mx ) ) ? new Multi_Value_Attribute<MX>( ).all_values( ) : mxes.all_values( );
  }

  public String dns_type( )
  {
    return DNS_TYPE;
  }

  public A_Name new_instance( )
      throws Exception
  {
    return new A_Name( );
  }

  public A_Name add_MX( MX mx )
  {
    return( add_mx( mx ) );
  }

  /**
   * Swaps null or the sentinel for a new set before adding, so the sentinel object itself is never
   * written to.
   */
  public A_Name add_mx( MX mx )
  {
    if(( mxes == null ) || ( mxes == unset_mva_mx ) ) mxes = new Multi_Value_Attribute<MX>( );
    mxes.add( mx );
    return( this );
  }

  public A_Name add_MXes( Collection<MX> mxes )
  {
    return( add_mxes( mxes ) );
  }

  public A_Name add_mxes( Collection<MX> mxes )
  {
    for( MX mx: mxes ) add_mx( mx );
    return( this );
  }

  public A_Name remove_MX( MX mx )
  {
    return( remove_mx( mx ) );
  }

  public A_Name remove_mx( MX mx )
  {
    if( mxes != null ) mxes.remove( mx, true );
    return( this );
  }

  public A_Name remove_MXes( Collection<MX> mxes )
  {
    return( remove_mxes( mxes ) );
  }

  public A_Name remove_mxes( Collection<MX> mxes )
  {
    for( MX mx: mxes ) remove_mx( mx );
    return( this );
  }

  /**
   * Binds this record first, then each MX child to the same datastore.
   */
  @Override
  public A_Name bind( NetDB_Datastore datastore )
      throws No_Datastore_Defined
  {
    super.bind( datastore );
    bind_children( mxes, datastore );

    return( this );
  }

  @Override
  public A_Name unbind( )
  {
    super.unbind( );
    unbind_children( mxes );

    return( this );
  }

  @Override
  public A_Name unlink( )
  {
    super.unlink( );
    unlink_children( mxes );

    return( this );
  }

  /**
   * Acts only when db is an A_Name. Each current MX deep-updates against the source's MX
   * collection, and this step is skipped while the field still holds the sentinel.
   */
  @Override
  protected void perform_deep_update( NetDB_Datastore datastore, NetDB db )
      throws Exception
  {
    super.perform_deep_update( datastore, db );

    A_Name source = null;

    if( db instanceof A_Name )
    {
      source = (A_Name)db;

      if( mxes != unset_mva_mx )
      {
        for( NetDB subset: mxes( ) )
          subset.deep_update( datastore, source.mxes( ) );
      }
    }
  }

  @Override
  protected void initialize_member_data( )
  {
    super.initialize_member_data( );

    if( mxes == null ) mxes = unset_mva_mx;
  }

  @Override
  protected void flag_field_as_defined( Field which )
  {
    super.flag_field_as_defined( which );

    if(( which == Field.MX ) && ( mxes == unset_mva_mx ) ) mxes = null;
  }

  @Override
  protected void clear_default_member_data( )
  {
    super.clear_default_member_data( );

    if( mxes == unset_mva_mx ) mxes = null;
  }

  @Override
  protected NetDB flag_as_user_created( )
  {
    super.flag_as_user_created( );

    if( mxes != null )
      for( MX mx: mxes.all_values( true ) )
        mx.flag_as_user_created( );

    return( this );
  }

  @Override
  protected NetDB flag_as_modified( )
  {
    super.flag_as_modified( );

    if( mxes != null )
      for( MX mx: mxes.all_values( true ) )
        mx.flag_as_modified( );

    return( this );
  }

  @Override
  protected A_Name flag_as_system_created( )
  {
    super.flag_as_system_created( );

    if( mxes != null )
      for( MX mx: mxes.all_values( true ) )
        mx.flag_as_system_created( );

    return( this );
  }

  /**
   * Marks the MX field defined before flagging the children, which turns the sentinel into null,
   * so a loaded record with no MXes reads as empty.
   */
  @Override
  protected A_Name flag_as_loaded( )
  {
    super.flag_as_loaded( );

    flag_field_as_defined( Field.MX );

    if( mxes != null )
      for( MX mx: mxes.all_values( true ) )
        mx.flag_as_loaded( );

    return( this );
  }

  @Override
  public String toString( FORMAT format, Boolean deep )
      throws Exception
  {
    return( toString( format, template_name, "name", this, deep ) );
  }

  @Override
  public String toJSON( Boolean pretty, Boolean deep )
      throws Exception
  {
    return( toJSON( json_template_name, "name", this, pretty, deep ) );
  }

  /**
   * Builds the Canonical picker table, then converts each entry of the mail names array with
   * MX.json_to_picker. Each result is stored under PICKER_MXS, keyed by the full name generated
   * from its name and domain, so two entries with the same full name leave only the later one.
   */
  protected static Hashtable json_to_picker( Map map )
      throws Exception
  {
    Hashtable table = Canonical.json_to_picker( map );
    Hashtable subset = null;
    Hashtable mx;
    String key = null;

    if( map.containsKey( A_Name.JSON_MXS ))
    {
      subset = new Hashtable( );
      table.put( PICKER_MXS, subset );

      for( Map mapped: (Iterable<Map>)(JSONArray)(map.get( A_Name.JSON_MXS )))
      {
        mx = MX.json_to_picker( mapped );
        key = Name.generate_full_name( (String)(mx.get( "name" )), (String)(mx.get( "domain" )));
        subset.put( key, mx );
      }

      map.remove( A_Name.JSON_MXS );
    }

    return( table );
  }

  /**
   * Creates the record with the datastore and flags it system-created before filling it; the MX
   * children that the instance extract adds are built with this object's datastore.
   */
  protected static A_Name extract( NetDB_Datastore datastore, Hashtable table )
  {
    A_Name name = new A_Name( datastore );

    name.flag_as_system_created( );
    name.extract( table );

    return( name );
  }

  @Override
  protected A_Name extract( Hashtable table )
  {
    // A null table leaves the object unchanged.
    if( table == null) return( this );

    Hashtable part         = null;
    Enumeration<String> parts = null;
    String         full_name  = null;

    /* Drop any mail exchanges already held before loading new ones. */
    if(( mxes != null ) && ( mxes != unset_mva_mx )) mxes = new Multi_Value_Attribute<MX>( );

    super.extract( table );

    // Each value is an MX picker table; the key is used only to look it up.
    part = (Hashtable)table.get( PICKER_MXS );

    if( part != null )
    {
      parts = part.keys( );
      while( parts.hasMoreElements( ) )
      {
        full_name = parts.nextElement( );
        add_mx( MX.extract( datastore, (Hashtable)part.get( full_name )));
      }
    }

    // Removed after use so that unhandled_keys is not given this already handled key.
    table.remove( PICKER_MXS );

    unhandled_keys( table, "A_Name.extract" );

    return( this );
  }

  /**
   * MXes present in root but not here are deleted under the given name with this record's handle.
   * include becomes true if any were deleted; otherwise it keeps the superclass answer.
   */
  protected Boolean delete_children( String name, A_Name root, Timestamp when )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    Boolean        include   = super.delete_children( name, root, when );
    Comparison_Result<MX>   mxs_cmp = Multi_Value_Attribute.compare_for_commit( mxes, root.mxes );
    Vector<MX>         doomed_mxes = mxs_cmp.only_in_set2( );

    if( doomed_mxes.size( ) > 0 ) include = true;

    for( int index = 0; index < doomed_mxes.size( ); index ++ )
      doomed_mxes.get( index ).delete( name, when, handle( ));

    return( include );
  }

  @Override
  public A_Name reserve( NetDB_Datastore datastore )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    // Reserves with an empty user string and the A record type.
    return( super.reserve( "", datastore, DNS_TYPE ));
  }

  @Override
  protected A_Name reserve( String user, NetDB_Datastore datastore )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return( super.reserve( user, datastore, DNS_TYPE ));
  }

  @Override
  public A_Name unreserve( NetDB_Datastore datastore )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    return( super.unreserve( datastore, DNS_TYPE ));
  }

  /**
   * Commits the Canonical data first, then the MX children.
   */
  @Override
  protected void commit( String user, NetDB_Datastore datastore, A_Name root, Long history_id, Timestamp when, Record_Type history_type )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    super.commit( user, datastore, root, history_id, when, history_type );
    commit_children( user, datastore, root, history_id, when, history_type );
  }

  /**
   * Only MXes missing from root are committed, each against MX.EMPTY with this record's full name
   * and Record_Type.MX. include becomes true if there were any; MXes missing here are handled by
   * delete_children.
   */
  protected Boolean commit_children( String user, NetDB_Datastore datastore, A_Name root, Long history_id, Timestamp when, Record_Type history_type )
      throws Exception, No_Datastore_Defined, Insufficient_Information
  {
    Boolean         include  = super.commit_children( user, datastore, root, history_id, when, history_type );
    Comparison_Result<MX> mxs_cmp  = Multi_Value_Attribute.compare_for_commit( mxes, root.mxes );
    Vector<MX>    new_mxes = mxs_cmp.only_in_set1( );

    if( new_mxes.size( ) > 0 ) include = true;

    /* New mail exchanges are committed against the empty record. */
    for( int index = 0; index < new_mxes.size( ); index ++ )
      new_mxes.get( index ).commit( user, datastore, MX.EMPTY, full_name( ), when, Record_Type.MX );

    return( include );
  }

  private void readObject( java.io.ObjectInputStream oin )
      throws Exception
  {
    oin.defaultReadObject( );

    /* Move a deserialized reference in the local aliases variable
       into our superclass member variable. */

    if( aliases != null ) super.aliases = aliases;
  }
}
