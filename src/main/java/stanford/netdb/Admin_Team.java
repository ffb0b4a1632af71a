package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;

/**
 * An Administrative Team record: name, email, phone and comment, plus member and department
 * collections. Unset attributes are loaded on demand from a local database or through a remote
 * (RMI) datastore.
 */
public final class Admin_Team extends Lockable<Admin_Team> {

	private static final long serialVersionUID = 1L;

	/**
	 * The template for converting the contents of the object into a String, given the
	 * prefixes for the output format.
	 * 
	 * This can be overriden at runtime by setting stanford.netdb.Admin_Team.template_name
	 * to the file to be used. 
	 */
	public static String template_name = "templates/toString/admin_team.tmpl";

	/**
	 * The template for converting the contents of the object into a JSON String.
	 * 
	 * This can be overriden at runtime by setting stanford.netdb.Admin_Team.json_template_name
	 * to the file to be used. 
	 */
	public static String json_template_name = "templates/JSON/admin_team.tmpl";
	
	// Protected constants
	
	protected static final String PICKER_ID          = "id";
	protected static final String PICKER_NAME        = "name";
	protected static final String PICKER_EMAIL       = "email";
	protected static final String PICKER_PHONE       = "phone";
	protected static final String PICKER_COMMENT     = "comment";
	protected static final String PICKER_DEPARTMENTS = "departments";
	protected static final String PICKER_MEMBERS     = "members";
	public static final String JSON_NAME       = "name";
	public static final String JSON_EMAIL      = "email";
	public static final String JSON_PHONE      = "phone";
	public static final String JSON_COMMENT    = "comment";
	public static final String JSON_DEPARTMENTS = "departments";
	public static final String JSON_MEMBERS     = "members";

	// Class data
	
	private Long id       = null;
	private String name   = null;
	private String email  = null;
	private String phone  = null;
	private String comment = null;
	
	private Multi_Value_Attribute<Person> members = null;
	private Multi_Value_Attribute<Department> departments = null;
	
	/**
	 * Instantiate an empty Admin_Team object. 
	 */
	public Admin_Team() {
		super();
		init();
	}
	
	/**
	 * Instantiate an Admin_Team object using the specified name, email address, and phone number.
	 * 
	 * @param name The new Administrative Team's name
	 * @param email The new Administrative Team's email address
	 * @param phone The new Administrative Team's phone number
	 */
	public Admin_Team( String name, String email, String phone ) {
		super();
		init( name, email, phone );
	}
	
	/**
	 * Instantiate an Admin_Team object using the specified name, email address, phone number, and comment.
	 * 
	 * @param name The new Administrative Team's name
	 * @param email The new Administrative Team's email address
	 * @param phone The new Administrative Team's phone number
	 * @param comment The new Administrative Team's comment
	 */
	public Admin_Team( String name, String email, String phone, String comment ) {
		super();
		init( name, email, phone, comment );
	}

	/**
	 * Instantiate an empty Admin_Team object with the specified data store access.
	 * 
	 * @param datastore A data access object.
	 */
	public Admin_Team( NetDB_Datastore datastore ) {
		super( datastore );
		init();
	}
	
	/**
	 * Instantiate an Admin_Team object with the specified name, email address, and phone number, using 
	 * the specified data store access.
	 * 
	 * @param datastore  A data access object.
	 * @param name The new Administrative Team's name
	 * @param email The new Administrative Team's email address
	 * @param phone The new Administrative Team's phone number
	 */
	public Admin_Team( NetDB_Datastore datastore, String name, String email, String phone ) {
		super( datastore );
		init( name, email, phone );
	}
	
	/**
	 * Instantiate an Admin_Team object with the specified name, email address, phone number, and comment,
	 * using the specified data store access.
	 * 
	 * @param datastore  A data access object.
	 * @param name The new Administrative Team's name
	 * @param email The new Administrative Team's email address
	 * @param phone The new Administrative Team's phone number
	 * @param comment The new Administrative Team's comment
	 */
	public Admin_Team( NetDB_Datastore datastore, String name, String email, String phone, String comment ) {
		super( datastore );
		init( name, email, phone, comment );
	}

	/**
	 * Initialize instance variables.
	 */
	private void init() {
		init( null, null, null, null );
	}
	
	/**
	 * Initialize instance variables.
	 * 
	 * @param name The new Administrative Team's name
	 * @param email The new Administrative Team's email address
	 * @param phone The new Administrative Team's phone number
	 */
	private void init( String name, String email, String phone ) {
		init( name, email, phone, null );
	}
	
	/**
	 * Initialize instance variables.
	 * 
	 * @param name The new Administrative Team's name
	 * @param email The new Administrative Team's email address
	 * @param phone The new Administrative Team's phone number
	 * @param comment The new Administrative Team's comment
	 */
	private void init( String name, String email, String phone, String comment ) {
		// Null arguments are skipped, so the matching fields stay null.
		if ( name  != null ) { this.name( name );   }
		if ( email != null ) { this.email( email ); }
		if ( phone != null ) { this.phone( phone ); }
		if ( comment != null ) { this.comment( comment ); }
	}
	
	/**
	 * Get the database id of the object.
	 * 
	 * This method will trigger a database query to fill in any 
	 * missing attributes.
	 * 
	 * @return The database id, or null if not assigned.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public Long id() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {	
		// When completion is required, the id is first resolved from the handle, so a name or a
		// known id must be available; the remaining attributes are loaded afterwards.
		if ( this.complete_required( this.id, NetDB.unset_long, "Admin_Team.id" ) ) {
			this.verify_or_die();
			this.complete();
		}
		
		return this.id;
	}
	
	/**
	 * Get the Administrative Team name attribute. Loads the name attribute if not
	 * already set.
	 * 
	 * @return The Administrative Team name attribute, null if it cannot be found. 
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public String name() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete( this.name, NetDB.unset_string, "Admin_Team.name" );
		return this.name;
	}
	
	/**
	 * Get the Administrative Team email attribute. Loads the email attribute if not
	 * already set.
	 * 
	 * @return The Administrative Team email attribute, null if it cannot be found. 
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public String email() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete( this.email, NetDB.unset_string, "Admin_Team.email" );
		return this.email;
	}
	
	/**
	 * Get the Administrative Team phone number attribute. Loads the phone on-demand if not
	 * already set.
	 * 
	 * @return The Administrative Team phone number attribute, null if it cannot be found. 
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public String phone() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete( this.phone, NetDB.unset_string, "Admin_Team.phone" );
		return this.phone;
	}
	
	/**
	 * Get the Administrate Team comment attribute. Loads the comment on-demand if not
	 * already set.
	 * 
	 * @return The Administrative Team's comment, null if it cannot be found. 
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public String comment() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete( this.comment, NetDB.unset_string, "Admin_Team.comment" );
		return this.comment;
	}
	
	/**
	 * Retrieve the Administrative Team's Members. Loads the multi-value attribute on-demand
	 * if not already set.
	 * 
	 * @return A collection of Person objects.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public Collection<Person> members() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete( this.members, NetDB.unset_mva_person, "Admin_Team.members" );
		// Callers always get a collection, never null. An absent or unloaded set yields an empty
		// one.
		if ( ( this.members == null) || ( this.members == NetDB.unset_mva_person ) ) {
			return new Multi_Value_Attribute<Person>().all_values();
		}
		return this.members.all_values();
	}
	
	/**
	 * Retrieve the departments associated with the Administrative Team. Loads the multi-value 
	 * attribute on-demand if not already set.
	 * 
	 * @return A collection of Department objects.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public Collection<Department> departments() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.internal_complete( this.departments, NetDB.unset_mva_department, "Admin_Team.departments" );
		if ( ( this.departments == null) || ( this.departments == NetDB.unset_mva_department ) ) {
			return new Multi_Value_Attribute<Department>().all_values();
		}
		return this.departments.all_values();
	}
	
	/**
	 * Get the handle of the Object. In this case, it is the name attribute. 
	 * 
	 * @return The name of the Administrative Team.
	 * 
	 * @throws Exception
	 */
	@Override
	public String handle() 
			throws Exception {
		// The name doubles as the handle. When it is unset, it is loaded by id and cached in name.
		// With neither a name nor an id, Insufficient_Information is thrown.
		if ( ( this.name == null ) || ( this.name == NetDB.unset_string ) ) {
			if ( this.id != null ) {
				this.name = handle( this.id );
			}
			else {
				throw new Insufficient_Information( "The handle was not found and could not be loaded." );
			}
		}
		return this.name;
	}
	
	/**
	 * Create a new, empty Administrative team object.
	 * 
	 * @return A new Administrative team.
	 * 
	 * @throws Exception
	 */
	public Admin_Team new_instance()
			throws Exception {
		return new Admin_Team();
	}
	
	/**
	 * Set the object's database ID. 
	 * 
	 * @param id The new database id.
	 * 
	 * @return A reference to the object.
	 */
	protected Admin_Team id( Long id ) {
		this.id = id;
		return this;
	}
	
	/**
	 * Set the name of the Admin Team.
	 * 
	 * @param name The new name for the Admin Team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team name( String name ) {
		this.name = name;
		return this;
	}
	
	/**
	 * Set the email attribute of the Admin Team.
	 * 
	 * @param email The new email attribute for the Admin Team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team email( String email ) {
		this.email = email;
		return this;
	}
	
   /**
	 * Set the phone number attribute of the Admin Team.
	 * 
	 * @param phone The new phone number attribute for the Admin Team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team phone( String phone ) {
		this.phone = phone;
		return this;
	}
	
	/**
	 * Set the comment attribute of the Admin Team.
	 * 
	 * @param comment The new comment for the Admin Team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team comment( String comment ) {
		this.comment = comment;
		return this;
	}
	
	/**
	 * Add a member to the Administrative Team.
	 * 
	 * @param person The team member to add
	 * 
	 * @returns A reference to the object.
	 */
	public Admin_Team add_member( Person person ) {
		// The unset marker is one shared object compared by identity, so it is replaced with a new
		// collection rather than added to.
		if ( ( this.members== null ) || ( this.members == NetDB.unset_mva_person ) ) {
		    this.members = new Multi_Value_Attribute<Person>();
		}
		this.members.add( person );
		return this;
	}
	
	/**
	 * Add a collection of members to the Administrative Team.
	 * 
	 * @param people The administrators to add to the team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team add_members( Collection<Person> people ) {
		for ( Person person : people ) {
			this.add_member( person );
		}
		return this;
	}
	
	/**
	 * Remove a member from the Administrative Team.
	 * 
	 * @param person The member to remove.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team remove_member( Person person ) {
		if ( this.members != null ) {
			this.members.remove( person );
		}
		return this;
	}
	
	/**
	 * Remove a collection of members from the Administrative Team.
	 * 
	 * @param people The administrators to remove from the team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team remove_members( Collection<Person> people ) {
		for ( Person person : people ) {
			this.remove_member( person );
		}
		return this;
	}

	/**
	 * Add an organization (department) to the Administrative Team.
	 * 
	 * @param department The Department to add to the Administrative Team.
	 * 
	 * @returns A reference to the object.
	 */
	public Admin_Team add_department( Department department ) {
		// Same replacement of null or the shared marker as in add_member.
		if ( ( this.departments == null ) || ( this.departments == NetDB.unset_mva_department ) ) {
			this.departments = new Multi_Value_Attribute<Department>();
		}
		this.departments.add( department );
		return this;
	}
	
	/**
	 * Add a collection of departments to the Administrative Team.
	 * 
	 * @param departments The list of departments to add.
	 * 
	 * @returns A reference to the object.
	 */
	public Admin_Team add_departments( Collection<Department> departments ) {
		for ( Department department : departments ) {
			this.add_department( department );
		}
		return this;
	}
	
	/**
	 * remove a Department (organization) from the Administrative Team.
	 * 
	 * @param department The Department to remove from the Administrative Team.
	 * 
	 * @return A reference to the object.
	 */
	public Admin_Team remove_department( Department department ) {
		if ( this.departments != null ) {
			this.departments.remove( department, true );
		}
		return this;
	}
	
	/**
	 * Remove a collection of departments from the Administrative Team.
	 * 
	 * @param departments The list of departments to remove.
	 * 
	 * @returns A reference to the object.
	 */
	public Admin_Team remove_departments( Collection<Department> departments ) {
		for ( Department department : departments ) {
			this.remove_department( department );
		}
		return this;
	}
	
    /**
     * Bind this Admin Team object and all associated Multi-Value Attributes 
     * using the specified data source.
     * 
	 * @param datastore A data retrieval/storage object
	 * 
	 * @return A reference to the bound object.
	 * 
	 * @throws No_Datastore_Defined
     */
    public Admin_Team bind( NetDB_Datastore datastore )
    		throws No_Datastore_Defined {
        super.bind( datastore );
        // Child collections are bound to the same datastore as this object.
        this.bind_children( this.members, datastore );
        this.bind_children( this.departments, datastore );
        return this;
    }
    
	/**
	 * Unbind this Admin Team object and all associated Multi-Value Attributes
	 * from the current data source.
	 * 
	 * @return A reference to the unbound object.
	 */
	public Admin_Team unbind() {
		super.unbind();
		this.unbind_children( this.members );
		this.unbind_children( this.departments );
		return this;
	}
      
	/**
	 * Unlink this Admin Team object and all associated Multi-Value Attributes
	 * from all data storage objects.
	 * 
	 * @return A reference to the unlinked object.
	 */
	public Admin_Team unlink() {
		super.unlink();
		this.unlink_children( this.members );
		this.unlink_children( this.departments );
		// Unlinking also forgets the id, so the object no longer refers to a stored record.
		this.id = null;
		return this;
	}
	
    /**
     * Perform an advanced, deep update of an Admin Team object with data from the source 
     * Admin Team object.
     * 
     * @param datastore The current data source for the Admin Team object.
     * @param source The source of new data for the Admin Team object.
     */
    protected void perform_deep_update( NetDB_Datastore datastore, NetDB source )
            throws Exception {
        super.perform_deep_update( datastore, source );
        Admin_Team src = null;
        if ( source instanceof Admin_Team ) {
            src = (Admin_Team)source;
            this.id    = src.id;
            this.name  = src.name;
            this.email = src.email;
            this.phone = src.phone;
            this.comment = src.comment;
            
            // Skipped while the set is still the unset marker, because members() would otherwise
            // start a load just to update it.
            if ( this.members != NetDB.unset_mva_person ) {
                for ( Person person : this.members() ) {
                    person.deep_update( datastore, src.members() );
                }
            }
            
            if ( this.departments != NetDB.unset_mva_department ) {
                for ( Department department : this.departments() ) {
                    department.deep_update( datastore, src.departments() );
                }
            }
        }
    }
    
	/**
	 * Build a String containing the values of all single-value attributes.
	 * 
	 * @return A String containing the values of all single-value attributes.
	 */
	@Override
	public String single_value_attributes() {
    	String comment_text = "";
		if ( this.comment != null ) { comment_text = this.comment; }

		// A null comment becomes empty text, but other null fields print as "null" through
		// concatenation. For example, name "ops" with no email, phone or comment gives "ops null
		// null ".
		return this.name + " " + this.email + " " + this.phone + " " + comment_text;
	}
	
	/**
	 * Initialize all member data for the Admin_Team class.
	 */
	@Override
	protected void initialize_member_data() {
		super.initialize_member_data();
		// Nulls are replaced with the shared unset markers, the same values passed to
		// internal_complete and complete_required, so those calls see the fields as not yet set.
		if ( this.id       == null ) { this.id = NetDB.unset_long;            }
		if ( this.name     == null ) { this.name = NetDB.unset_string;        }
		if ( this.email    == null ) { this.email = NetDB.unset_string;       }
		if ( this.phone    == null ) { this.phone = NetDB.unset_string;       }
		if ( this.comment  == null ) { this.comment = NetDB.unset_string;     }
		if ( this.members  == null ) { this.members = NetDB.unset_mva_person; }
		if ( this.departments == null ) { this.departments = NetDB.unset_mva_department; }
	}

	/**
	 * Flag a field as defined. This converts the value from the unset value (i.e., NetDB.unset_string)
	 * back to null to indicate that no value has been set.
	 */
	@Override
	protected void flag_field_as_defined( Field field ) {
		super.flag_field_as_defined( field );
		if ( field == Field.NAME ) {
		   // Strings are compared to the marker with equals, while the collections below are
		   // compared by identity with their shared markers.
		   if ( NetDB.unset_string.equals( this.name ) ) {
		       this.name = null;
		   }
		}
		else if ( field == Field.EMAIL ) {
			if ( NetDB.unset_string.equals( this.email ) ) {
			    this.email = null;
			}
		}
		else if ( field == Field.PHONE ) {
			if ( NetDB.unset_string.equals( this.phone ) ) {
			    this.phone = null;
			}
		}
		else if ( field == Field.COMMENT ) {
			if ( NetDB.unset_string.equals( this.comment ) ) {
			    this.comment = null;
			}
		}
		else if ( field == Field.MEMBER ) {
			if ( this.members == NetDB.unset_mva_person ) {
				this.members = null;
			}
		}
		else if ( field == Field.DEPARTMENT ) {
			if ( this.departments == NetDB.unset_mva_department ) {
				this.departments = null;
			}
		}
	}

	/**
	 * Clear all member data that still holds the unset default values.
	 */
	@Override
	protected void clear_default_member_data() {
		super.clear_default_member_data();
		// The id is cleared only when it is the very marker instance, since the comparison is by
		// identity.
		if ( this.id      == NetDB.unset_long )      { this.id = null;      }
		if ( NetDB.unset_string.equals( this.name ) )     { this.name = null;     }
		if ( NetDB.unset_string.equals( this.email ) )    { this.email = null;    }
		if ( NetDB.unset_string.equals( this.phone ) )    { this.phone = null;    }
		if ( NetDB.unset_string.equals( this.comment ) )  { this.comment = null; }
		if ( this.members == NetDB.unset_mva_person )       { this.members = null; }
		if ( this.departments == NetDB.unset_mva_department ) { this.departments = null; }
	}
	
	/**
	 * Generate a String representation of an Admin Team attribute.
	 * 
	 * @param format The type of output
	 * @param abbrev Whether to abbreviate the fields in the output.
	 * 
	 * @return The String representation of the object.
	 */
	public String toString( NetDB.FORMAT format, Boolean abbrev )
			throws Exception {

		return Lockable.toString( format, Admin_Team.template_name, "admin_team", this, abbrev );
	}
		
	/**
	 * Generate a JSON-based String representation of an Admin Team's NetDB data.
	 * 
	 * @param pretty Whether to pretty-print the JSON tokens.
	 * @param abbrev Whether to abbreviate the fields in the output.
	 * 
	 * @return The JSON representation of the object.
	 */
	public String toJSON( Boolean pretty, Boolean abbrev )
			throws Exception {
			
		return Lockable.toJSON( Admin_Team.json_template_name, "admin_team", this, pretty, abbrev );
	}	

	/**
	 * Convert a JSON Admin Team object into a picker table for use in HTML templates.
	 * 
	 * @param data The JSON Admin Team object
	 * 
	 * @return A picker table for use in HTML templates.
	 * 
	 * @throws Exception
	 */
	protected static Hashtable json_to_picker( Map data )
			throws Exception {
		
		Hashtable picker = Lockable.json_to_picker( data );
		Hashtable child = null;
		
		// Single-value items
		
		single_value_json_picker( "admin_team.", JSON_NAME,   PICKER_NAME,   data, picker );
		single_value_json_picker( "admin_team.", JSON_EMAIL,  PICKER_EMAIL,  data, picker );
		single_value_json_picker( "admin_team.", JSON_PHONE,  PICKER_PHONE,  data, picker );
		single_value_json_picker( "admin_team.", JSON_COMMENT,  PICKER_COMMENT,  data, picker );

		// Multi-value items
		String parent_mva_key = "admin_team." + PICKER_DEPARTMENTS;
		if ( data.containsKey( JSON_DEPARTMENTS ) ) {
			child = new Hashtable();
			picker.put( PICKER_DEPARTMENTS, child );
			// Each entry becomes both key and value, so duplicate departments collapse into one. A
			// null entry fails, since Hashtable rejects null.
			for ( Object single_value : (List)data.get( JSON_DEPARTMENTS ) ) {
				child.put( single_value.toString(), single_value.toString() );
			}
			// Handled keys are removed from the caller's map, so unhandled_keys reports only what
			// remains.
			data.remove( JSON_DEPARTMENTS );
		}
		
		Integer id = 0;
		parent_mva_key = "admin_team." + PICKER_MEMBERS;
		if ( data.containsKey( JSON_MEMBERS ) ) {
			child = new Hashtable();
			picker.put( PICKER_MEMBERS, child );
			// Members are keyed by their 0-based position as a String. For example, three people
			// give the keys "0", "1" and "2", and each value is that member's own picker table.
			for ( Object multi_value : (List)data.get( JSON_MEMBERS ) ) {
				child.put( id.toString(), Person.json_to_picker( (Map)multi_value ) );
				id++;
			}
			data.remove( JSON_MEMBERS );
		}
		
		unhandled_keys( data, "Admin_Team.json_to_picker" );
		
		return picker;
	}
	
	/**
	 * Extract an Administrative Team from its hashtable representation in a data retrieval structure.  
	 * 
	 * @param datastore The data access object
	 * @param source The Administrative Team as retrieved from a data access structure.
	 * 
	 * @return An instantiated Administrative Team
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	protected static Admin_Team extract( NetDB_Datastore datastore, Hashtable source ) 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		Admin_Team instance = new Admin_Team( datastore );
		instance.flag_as_system_created();
		instance.extract( source );
		return instance;
	}
		
	/**
	 * Extract an Admin Team object from its hashtable representation in a data retrieval structure.
	 * 
	 * @param source The Admin Team as retrieved from the data retrieval layer
	 * 
	 * @return An instantiatd Admin Team object
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Admin_Team extract( Hashtable source )
			throws Exception,
			       No_Datastore_Defined,
			       Insufficient_Information {
		Hashtable memberTable = null;
		Enumeration keys = null;
		// A null source leaves the object unchanged.
		if ( source == null ) {
			return this;
		}
		// Collections that already hold real values are replaced with empty ones, so the extracted
		// entries replace them instead of merging in. Null values and the unset markers are left
		// as they are.
		if ( ( this.groups != null ) && ( this.groups != NetDB.unset_mva_group ) ) { this.groups = new Multi_Value_Attribute<Group>(); }
		if ( ( this.members != null ) && ( this.members != NetDB.unset_mva_person ) ) { this.members = new Multi_Value_Attribute<Person>(); }
		if ( ( this.departments != null ) && ( this.departments != NetDB.unset_mva_department ) ) { this.departments = new Multi_Value_Attribute<Department>(); }
		
		super.extract( source );
		
		// Each recognised key is removed once consumed, so unhandled_keys at the end sees only
		// keys that neither this class nor its parent handles.
		if ( source.containsKey( "id" ) ) {
			// The id arrives as a String. A non-numeric value makes Long.valueOf throw
			// NumberFormatException.
			this.id( Long.valueOf((String)source.get( "id" ) ) );
			source.remove( "id" );
		}
		if ( source.containsKey( "name" ) ) {
			this.name( (String)source.get( "name" ) );
			source.remove( "name" );
		}
		if ( source.containsKey( "email" ) ) {
			this.email( (String)source.get( "email" ) );
			source.remove( "email" );
		}
		if ( source.containsKey( "phone" ) ) {
			this.phone( (String)source.get( "phone" ) );
			source.remove( "phone" );
		}
		if ( source.containsKey( "comment" ) ) {
			this.comment( (String)source.get( "comment" ) );
			source.remove( "comment" );
		}

		// Only the keys of the groups and departments tables are used, as handles, and their
		// values are ignored. The key is removed from source even when it is absent or null.
		memberTable = (Hashtable)source.get( "groups" );
		if ( memberTable != null ) {
			for ( keys = memberTable.keys(); keys.hasMoreElements() ; ) {
				String key = (String)keys.nextElement();
				Group group = new Group( this.datastore, key );
				group.flag_as_system_created();
				this.add_owner( group );
			}
		}
		source.remove( "groups" );
		
		memberTable = (Hashtable)source.get( "departments" );
		if ( memberTable != null ) {
			for ( keys = memberTable.keys(); keys.hasMoreElements() ; ) {
				String key = (String)keys.nextElement();
				Department department = new Department( this.datastore, key );
				department.flag_as_system_created();
				this.add_department( department );
			}
		}
		source.remove( "departments" );
		
		// Unlike groups and departments, each member value is a nested table that is extracted as
		// a full Person.
		memberTable = (Hashtable)source.get( "members" );
		if ( memberTable != null ) {
			for ( keys = memberTable.keys(); keys.hasMoreElements() ; ) {
				String key = (String)keys.nextElement();
				Person person = Person.extract( this.datastore, (Hashtable)memberTable.get( key ) );
				this.add_member( person );
			}
		}
		source.remove( "members" );
		
		unhandled_keys( source, "Admin_Team.extract" );
		return this;
	}
	
	/**
	 * Retrieve the Administrative Team Name (handle) with the given unique Database id.
	 * 
	 * @param id The Database id
	 * 
	 * @return The Administrative Team's handle, or null if an Administrative Team with the unique 
	 * id cannot be found.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	protected String handle( Long id )
			throws Exception, No_Datastore_Defined {
		
        if ( this.datastore == null ) { this.datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die( this.datastore );
		
		String result = null;
		
		if ( this.datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				// The remote connection is closed whether or not the call succeeds.
				result = this.datastore.remote_admin_team().handle( id );
			}
			catch (Exception e) {
				throw new Exception( Exception_Formatter.clean_remote_exception( e, this.logger(), "database" ), e );
			}
			finally {
				this.datastore.close_remote_connection();
			}
		}
		else {
			result = Admin_Team._handle( this.datastore, id );
		}
		return result;
	}
	
	/**
	 * Retrieve the name of the Administrative Team with the given unique database ID.
	 * 
	 * @param datastore The data access object configuration.
	 * @param id The unique database identifier
	 * 
	 * @return The name of the Administrative Team, or null if it cannot be found
	 * 
	 * @throws Exception
	 */
	public static String _handle( NetDB_Datastore datastore, Long id )
			throws Exception {

		NetDB.rmi_exception( datastore );
		
		String result = "";
		String TID = "";
		
		try {
			TID = datastore.start_transaction( NetDB.current_method_name() );
			result = datastore.admin_team().handle( TID, id );
		}
		finally {
			// The transaction is always rolled back, since the lookup only reads.
			datastore.rollback_transaction( TID );
		}
		
		return result;
	}
	
	/**
	 * Set the database id for the object by looking it up through its handle. If a matching
	 * Administrative Team can not be found, an exception is thrown.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	private void verify_or_die() 
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		
		this.id = this.verify_or_die( this.handle() );
	}
	
    /**
	 * Retrieve the database ID of the Administrative Team without loading all members of the Administrative Team
     * 
     * @param handle The attribute to use as the basis of the search.
	 * 
	 * @return The unique database id for the Administrative Team.
	 * 
	 * @throws Exception
	 */
	private Long verify_or_die( String handle )
			throws Exception {
		
		return this.verify_or_die( null, handle );
	}
	
    /**
     * Retrieve the database ID of the Administrative Team without loading all members of the Administrative Team.
     * If a valid id is given, it is returned unchanged.
     * 
     * @param id The unique database id of the Administrative Team (optional)
     * @param handle The attribute to use as the basis of the search.
	 * 
	 * @return The unique database id for the Administrative Team.
	 * 
	 * @throws Exception
	 */
	private Long verify_or_die( Long id, String handle ) 
			throws Exception {
		
		Long result = id;

		// An id that is set is returned unchanged, with no database lookup. Only a null or unset
		// id triggers a search by handle.
		if ( ( id == null ) || ( id == NetDB.unset_long ) ) {
			
	        if ( this.datastore == null ) { this.datastore = NetDB.default_datastore(); }
			NetDB_Datastore.defined_or_die( this.datastore );
			
			if ( this.datastore.connection_type() == Datastore.TYPE.RMI ) {
				try {
					result = this.datastore.remote_admin_team().verify_or_die( id, handle );
				}
				catch (Exception e) {
					String message = Exception_Formatter.clean_remote_exception( e, this.logger(), "database" );
					// Remote errors can be told apart only by their message text. "does not exist"
					// is mapped to Record_Not_Found so callers can separate a missing record from
					// other failures; the same mapping is repeated in the other remote calls.
					if ( message.contains( "does not exist" ) ) {
						throw new Record_Not_Found( message, e );
					}
					else {
						throw new Exception( message, e );
					}
				}
				finally {
					this.datastore.close_remote_connection();
				}
			}
			else {
				result = Admin_Team._verify_or_die( "", this.datastore, id, handle );
			}
		}
		
		return result;
	}
	
    /**
     * Retrieve the database ID of the Administrative Team without loading all members of the Administrative Team
     * 
     * @param id The unique database id of the Administrative Team (can be null)
     * @param handle The attribute to use as the basis of the search (can be null)
	 * 
     * @return The unique database id for the Administrative Team, or null if it cannot be found.
     * 
     * @throws Exception 
     */
    public static Long _verify_or_die( String TID, NetDB_Datastore datastore, Long id, String handle )
            throws Exception {
        
		NetDB.rmi_exception( datastore );
		Long result = null;
		Boolean localTID = false;
        
        try {
        	if ( ( TID == null ) || ( TID.equals( "" ) ) ) {
        		TID = datastore.start_transaction( NetDB.current_method_name() );
        		localTID = true;
        	}
	        
        	// The lookup depends on which identifiers are given: a null id searches by handle, a
        	// null handle searches by id, and otherwise both are passed.
        	if ( id == null ) {
		        result = datastore.admin_team().verify_or_die( TID, handle );
        	}
        	else if ( handle == null ) {
        		result = datastore.admin_team().verify_or_die( TID, id );
        	}
        	else {
        		result = datastore.admin_team().verify_or_die( TID, id, handle );
        	}
        }
        finally {
        	// Only a transaction opened here is rolled back, since this is a read. A caller's
        	// transaction is left open.
        	if ( localTID ) {
        		datastore.rollback_transaction( TID );
        	}
        }
        
        return result;
    }
    
    /**
     * Determine if the currently set user has access to update/modify/create/delete Administrative Teams.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access()
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Privilege.has_access( Record_Type.ADMIN_TEAM );
    }
    
    /**
     * Determine if the specified user has access to update/delete/modify/create Administrative Teams.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( User user )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Privilege.has_access( user, Record_Type.ADMIN_TEAM );
    }
    
    /**
     * Determine if the current user of the given datastore has access to update/delete/modify/create Administrative Teams.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( NetDB_Datastore datastore )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Privilege.has_access( datastore, Record_Type.ADMIN_TEAM );
    }
    
    /**
     * Determine if the specified user has access to update/delete/modify/create Administrative Teams.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( NetDB_Datastore datastore, User user ) 
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Privilege.has_access( datastore, user, Record_Type.ADMIN_TEAM );
    }
    
    /**
     * Execute a query against the access list table to determine if the specified user has access
     * to update/delete/modify/create any administrative teams.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     */
    protected static Boolean _has_access( String TID, NetDB_Datastore datastore, User user )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	// The null last argument asks about Administrative Teams in general rather than about one
    	// record.
    	return Privilege._has_access( TID, datastore, user.id(), Record_Type.ADMIN_TEAM.toString(), null );
    }
    
    /**
     * Determine if the specified user has access to update/delete/modify this Administrative Team.
     * 
     *  @param identifier The identifer of the Administrative Team.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( String identifier )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Admin_Team.has_access( (NetDB_Datastore)null, (User)null, identifier );
    }
    
    /**
     * Determine if the specified user has access to update/delete/modify this Administrative Team.
     * 
     * @param user The user to verify.
     * @param identifier The identifer of the Administrative Team.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( User user, String identifier )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Admin_Team.has_access( (NetDB_Datastore)null, user, identifier );
    }
    
    /**
     * Determine if the specified user has access to update/delete/modify this Administrative Team.
     * 
     * @param datastore The datastore to use.
     * @param identifier The identifer of the Administrative Team.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( NetDB_Datastore datastore, String identifier )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	return Admin_Team.has_access( datastore, (User)null, identifier );
    }
    
    /**
     * Determine if the specified user has access to update/delete/modify the given Administrative Team.
     * 
     * @param datastore The datastore to use.
     * @param user The User object to verify for access
     * @param identifier The identifer of the Administrative Team.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Boolean has_access( NetDB_Datastore datastore, User user, String identifier )
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	
		Boolean result = false;
		
		if ( datastore == null ) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die( datastore );
		
		if ( datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				result = datastore.remote_admin_team().has_access( user, identifier );
			}
			catch (Exception e) {
				// The remote connection is closed whether or not the access check succeeds.
				throw new Exception( Exception_Formatter.clean_remote_exception( e, datastore.logger(), "database" ), e );
			}
			finally {
				datastore.close_remote_connection();
			}
		}
		else {
			result = Admin_Team._has_access( "", datastore, user, identifier );
		}
		
		return result;
    }
    
    /**
     * Execute a query against the access list table to determine if the specified user has access
     * to update/delete/modify the given administrative team.
     * 
     * @param TID The Transaction ID to use when accessing the database
     * @param datastore The datastore to use.
     * @param user The user to be verified.
     * @param identifier The identifier for the Administrative Team.
     * 
     * @throws Exception
     */
    public static Boolean _has_access( String TID, NetDB_Datastore datastore, User user, String identifier ) 
    		throws Exception {
    	
		NetDB.rmi_exception( datastore );
		
		Boolean result = false;
		Boolean localTID = false;
		
		// A missing user falls back to the datastore's operating user. This check runs before the
		// try, so its Insufficient_Information reaches the caller instead of becoming false.
		if ( user == null ) { 
			user = datastore.operating_user();
			if ( user == null ) {
				throw new Insufficient_Information( "A user must be specified, or an operating user must be set." );
			}
		}
		
		try {
			if ( ( TID == null ) || ( TID.equals( "" ) ) ) {
				TID = datastore.start_transaction( NetDB.current_method_name() );
				localTID = true;
			}
			
			// Requires both general admin team access and group access to this record
			Long recordId = datastore.admin_team().verify_or_die( TID, identifier );
			result = ( Admin_Team._has_access( TID, datastore, user ) &&
					   Group._has_access( TID, datastore, user.id(), Record_Type.ADMIN_TEAM.toString(), recordId ) );
		}
		catch (Exception e) {
			// Any failure in the lookups, including an identifier that matches no team, is
			// reported as no access rather than thrown.
			result = false;
		}
		finally {
			if ( localTID ) {
				datastore.rollback_transaction( TID );
			}
		}
		
		return result;
    }
    
    /**
     * Acquire a lock for this record, looking it up through its handle. If a matching 
     * Administrative Team can not be found, an exception is thrown.
     * 
     * @return The Date stamp of the lock.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    protected Timestamp lock_record()
    		throws Exception, No_Datastore_Defined, Insufficient_Information {
    	
        if ( this.datastore == null ) { this.datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die( this.datastore );
		
		Lock_Result result = null;
		
		if ( this.datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				result = this.datastore.remote_admin_team().lock_record( this );
			}
			catch (Exception e) {
				String message = Exception_Formatter.clean_remote_exception( e, this.logger(), "database" );
				if ( message.contains( "does not exist" ) ) {
					throw new Record_Not_Found( message, e );
				}
				else {
					throw new Exception( message, e );
				}
			}
			finally {
				this.datastore.close_remote_connection();
			}
		}
		else {
			// The local path locks by handle, which may load the name by id first.
			result = Admin_Team._lock_record( "", this.datastore, this.handle() );
		}
		
		// The lock result also supplies the record id, so locking by handle fills in this object's
		// id.
		this.id = result.record_id();
		this.lock( result.lock() );
		this.locked_by( result.locked_by() );
		
		return result.lock();
    }
    
    /**
     * Acquire a lock for the Administrative Team with the given handle.
     * 
     * @param datastore The datastore object.
     * @param handle The handle of the Administrative Team to lock.
     * 
     * @return The result of the lock request.
     * 
     * @throws Exception
     */
    public static Lock_Result _lock_record( String TID, NetDB_Datastore datastore, String handle )
    		throws Exception {
       	return Admin_Team._lock_record( TID, datastore, (Long)null, handle );
    }
    
    /**
     * Acquire a lock for the Administrative Team with the given id or handle.
     * If a matching Administrative Team can not be found, an exception is thrown.
     * 
     * @param datastore The datastore object.
     * @param id The id of the Administrative Team to lock if the handle is not specified.
     * @param handle The handle of the Administrative Team to lock if the id is not specified.
     * 
     * @return The result of the lock request.
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     * @throws Insufficient_Information
     */
    public static Lock_Result _lock_record( String TID, NetDB_Datastore datastore, Long id, String handle )
    		throws Exception {
       	
		NetDB.rmi_exception( datastore );
		Lock_Result result = new Lock_Result();
       	
       	Boolean lockError = null;
		Boolean localTID = false;
       	
		try {
			if ( ( TID == null ) || ( TID.equals( "" ) ) ) {
				TID = datastore.start_transaction( NetDB.current_method_name() );
				localTID = true;
			}
		   	
			// Set only after start_transaction returns, so a failure to open the transaction
			// leaves the flag null and the finally block does nothing.
			lockError = false;
	       	if ( ( id == null ) && ( handle == null ) ) {
	       		throw Insufficient_Information.missing_identifier();
	       	}
		   	
		   	// Retrieve the id or handle
	       	if ( id == null ) { // make sure we have both id and handle
	       		// Both identifiers are filled in before locking, so either one alone is enough to
	       		// lock the record.
	       		id = datastore.admin_team().verify_or_die( TID, handle );
	       	}
	       	else if ( handle == null ) {
	       		handle = datastore.admin_team().handle( TID, id );
	       	}
			
			// The lock is taken by id. Its "locked" entry is the Timestamp that later update,
			// delete and link calls present for this record.
			Hashtable lock = datastore.admin_team().lock_record( TID, id );
			
			result.record_id( id );
			result.lock( (Timestamp)lock.get( "locked" ) );
			result.locked_by( datastore.operating_user() );
			
			lockError = true;
		}
       	finally {
       		// The flag has three states. Null means the transaction was never started, so there is
       		// nothing to close. False means a step after the start threw, so the transaction is
       		// rolled back even when it belongs to the caller. True means the lock was taken, and
       		// the transaction is ended only if this method opened it; a caller's transaction stays
       		// open for its later steps.
       		if ( lockError != null ) {
       			if ( ! lockError ) {
       				datastore.rollback_transaction( TID );
       			}
       			else if ( localTID ) {
		   			datastore.end_transaction( TID );
       			}
       		}
       	}

		return result;
    }
    
    /**
     * Release the lock held on this record.
     * 
     * @return A reference to the object
     * 
     * @throws Exception
     * @throws No_Datastore_Defined
     */
    public Admin_Team unlock()
        	throws Exception, No_Datastore_Defined {

		// Unlike most methods here, this one has no fallback to the default datastore, so an
		// unbound object fails in defined_or_die.
		NetDB_Datastore.defined_or_die( this.datastore );
		
		if ( this.datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				this.datastore.remote_admin_team().unlock_record( this );
			}
			catch (Exception e) {
				String message = Exception_Formatter.clean_remote_exception( e, this.logger(), "database" );
				if ( message.contains( "does not exist" ) ) {
					throw new Record_Not_Found( message, e );
				}
				else {
					throw new Exception( message, e );
				}
			}
			finally {
				this.datastore.close_remote_connection();
			}
		}
		else {
			this._unlock( this.datastore );
		}
		
		this.clear_lock();
		return this;
    }

    /**
     * Perform the unlock operation within the specified data source.
     * 
     * @param datastore The data source 
     * 
	 * @return true - the unlock was successful, false - no unlock was performed.
     *
     * @throws Exception
     * @throws No_Datastore_Defined
     */
   public Boolean _unlock( NetDB_Datastore datastore )
   		throws Exception, No_Datastore_Defined {

		NetDB.rmi_exception( datastore );
	   
		// This is an identity comparison with the shared unset marker. An object whose id was
		// never set does not touch the database and returns false.
		if ( this.id == NetDB.unset_long ) {
			return false;
		}
	   
	   	Boolean unlockError = null;
	   	String TID = "";
	   	
	   	try {
	       	TID = datastore.start_transaction( NetDB.current_method_name() );
        
	       	unlockError = false;
	       	datastore.admin_team().unlock_record( TID, this.lock(),this.id );
	       	unlockError = true;
        }
       	finally {
       		// Same three-state flag. The transaction is always opened here, so success ends it and
       		// failure rolls it back.
       		if ( unlockError != null ) {
       			if ( ! unlockError ) {
       				datastore.rollback_transaction( TID );
       			}
       			else {
       				datastore.end_transaction( TID );
       			}
       		}
       	}
	   
        // Clear the lock on the object as well
        this.clear_lock();
        
        // True after a successful unlock. Failures propagate as exceptions rather than returning
        // false.
        return unlockError;
   }

   	/**
   	 * Load an Administrative Team with the given name from the default data source.
   	 * 
   	 * @param with_lock Whether to acquire the lock for the record.
   	 * @param name The name of the Administrative Team.
   	 * 
   	 * @return A population Administrative Team object
   	 * 
   	 * @throws Insufficient_Information
   	 * @throws Record_Not_Found
   	 * @throws Exception
   	 * @throws No_Datastore_Defined
   	 */
    public static Admin_Team load( Boolean with_lock, String name )
    		throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return Admin_Team.load( "", NetDB.default_datastore(), with_lock, name );
    }

   	/**
   	 * Load an Administrative Team with the given database id from the default datastore.
   	 * 
   	 * @param with_lock Whether to acquire the lock for the record.
   	 * @param id The database id of the Administrative Team.
   	 * 
   	 * @return A population Administrative Team object
   	 * 
   	 * @throws Insufficient_Information
   	 * @throws Record_Not_Found
   	 * @throws Exception
   	 * @throws No_Datastore_Defined
   	 */
    public static Admin_Team load( Boolean with_lock, Long id )
    		throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return Admin_Team.load( "", NetDB.default_datastore(), with_lock, id );
    }
	
	/**
	 * Load an Administrative Team with the given name from the default data source.
	 * 
	 * @param name The name of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Admin_Team load( String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return Admin_Team.load( "", NetDB.default_datastore(), false, name );
	}
	
	/**
	 * Load an Administrative Team with the given database id from the default datastore.
	 * 
	 * @param id The database id of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Admin_Team load( Long id )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return Admin_Team.load( "", NetDB.default_datastore(), false, id );
	}
	
	/**
	 * Load an Administrative Team with the given name from the specified data source.
	 * 
	 * @param datastore The data source
	 * @param with_lock Whether to acquire the lock for the record.
	 * @param name The name of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Admin_Team load( NetDB_Datastore datastore, Boolean with_lock, String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return Admin_Team.load( "", datastore, with_lock, name );
	}
	
	/**
	 * Load an Administrative Team with the given name from the specified data source. this retrieves
	 * an unlocked version of the record.
	 * 
	 * @param datastore The data source
	 * @param name The name of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Admin_Team load( NetDB_Datastore datastore,String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return Admin_Team.load( "", datastore, false, name );
	}
	
	/**
	 * Load an Administrative Team with the given databse id.
	 * 
	 * @param datastore The data source
	 * @param with_lock Whether to acquire the lock for the record.
	 * @param id The id of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Admin_Team load( NetDB_Datastore datastore, Boolean with_lock, Long id )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return Admin_Team.load( "", datastore, with_lock, id );
	}
	
	/**
	 * Load an Administrative Team with the given databse id. This retrieves an unlocked 
	 * version of the record.
	 * 
	 * @param datastore The data source
	 * @param id The id of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	public static Admin_Team load( NetDB_Datastore datastore, Long id )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		return Admin_Team.load( "", datastore, false, id );
	}
	
	/**
	 * Load an Administrative Team with the given name from the specified data source.
	 * 
	 * @param TID The transaction id to use for all actions.
	 * @param datastore The data source
	 * @param with_lock Whether to acquire the lock for the record.
	 * @param name The name of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	private static Admin_Team load( String TID, NetDB_Datastore datastore, Boolean with_lock, String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Admin_Team instance = new Admin_Team( datastore );
		// The name is set before locking because lock_record looks the record up through handle().
		// The lock is taken before the read, so the loaded data is read under the lock.
		instance.name( name );
		if ( with_lock ) {
		    instance.lock_record();
		}
		instance.load_object( TID, name );
		return instance;
	}
	
	/**
	 * Load an Administrative Team with the given database id from the specified data source.
	 * The record is read in its own transaction.
	 * 
	 * @param TID The transaction id (not used for the load itself).
	 * @param datastore The data source
	 * @param with_lock Whether to acquire the lock for the record.
	 * @param id The databse id of the Administrative Team.
	 * 
	 * @return A population Administrative Team object
	 * 
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 */
	private static Admin_Team load( String TID, NetDB_Datastore datastore, Boolean with_lock, Long id )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		Admin_Team instance = new Admin_Team( datastore );
		// With only the id set, lock_record's local path calls handle(), which first loads the
		// name by id.
		instance.id(  id );
		if ( with_lock ) {
		    instance.lock_record();
		}
		instance.load_object( "", id );
		return instance;
	}
	
	/**
	 * Retrieve an Admin Team from the data source.
	 * 
	 * @param name The name of the Admin Team to load.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
    protected void load_object( String TID, String name )
            throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        this.load_object( TID, (Long)null, name );
    }
	
  /**
	 * Retrieve an Admin Team from the data source.
	 * 
	 * @param id The internal ID number of the Admin Team to load.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
    protected void load_object( String TID, Long id )
            throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        this.load_object( TID, id, (String)null );
    }
	
	/**
	 * Retrieve an Admin Team from the data source.
	 * 
	 * @param TID The transaction ID to use for the database operation.
	 * @param id The internal ID number of the Admin Team to load.
	 * @param name The name of the Admin Team to load.
	 * 
	 * Note: at least one of id and name must be specified.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	@SuppressWarnings("unchecked")
    protected void load_object( String TID, Long id, String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		
        if ( this.datastore == null ) { this.datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die( this.datastore );
		
		// At least one identifier must be present and not equal to its unset marker.
		if ( ( ( name == null ) || ( NetDB.unset_string.equals( name ) ) ) &&
		     ( ( id == null ) || ( NetDB.unset_long == id ) ) ) {
			throw Insufficient_Information.missing_identifier();
		}
		
		Hashtable result = null;
		
		if ( this.datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				result = this.datastore.remote_admin_team().info( id, name );
			}
			catch (Exception e) {
				String message = Exception_Formatter.clean_remote_exception( e, this.logger(), "database" );
				if ( message.contains( "does not exist" ) ) {
					throw new Record_Not_Found( message, e );
				}
				else {
					throw new Exception( message, e );
				}
			}
			finally {
				this.datastore.close_remote_connection();
			}
		}
		else {
			result = Admin_Team._load_object( TID, this.datastore, id, name );
		}
		
		// Fill in the object values and we're done
		this.extract( result );
		// The flags are set only after extract succeeds, so a failed extract leaves the object
		// unflagged.
		this.flag_as_system_created().flag_as_loaded();
	}
	
    /**
     * Retrieve an Admin Team from the data source.
     * 
     * @param TID The transaction ID to use for the database operation.
     * @param datastore The datastore to use.
     * @param name The name of the Admin Team to load.
     * 
     * @return The data retrieved from the database.
     * 
     * @throws Exception
     */
    public static Hashtable _load_object( String TID, NetDB_Datastore datastore, String name )
            throws Exception {
            
    	return Admin_Team._load_object( TID, datastore, (Long)null, name );
    }
	
	/**
	 * Retrieve an Admin Team from the data source.
	 * 
	 * @param TID The transaction ID to use for the database operation.
	 * @param datastore The datastore to use.
	 * @param id The internal ID number of the Admin Team to load.
	 * @param name The name of the Admin Team to load.
	 * 
	 * Note: if the id is not specified, it is looked up using the name.
	 * 
	 * @return The data retrieved from the database.
	 * 
	 * @throws Exception
	 */
    @SuppressWarnings("unchecked")
    public static Hashtable _load_object( String TID, NetDB_Datastore datastore, Long id, String name )
    		throws Exception {
		
		NetDB.rmi_exception( datastore );
		
		Hashtable result = null;

		if ( ( ( name == null ) || ( NetDB.unset_string.equals( name ) ) ) &&
			 ( ( id == null ) || ( NetDB.unset_long == id ) ) ) {
			throw Insufficient_Information.missing_identifier();
		}
		
		Boolean localTID = false;
		
		try {
			if ( ( TID == null ) || ( TID.equals( "" ) ) ) {
				TID = datastore.start_transaction( NetDB.current_method_name() );
				localTID = true;
			}
			
			// A missing id is looked up by name in the same transaction before the record is read.
			if ( id == null ) {
			    id = datastore.admin_team().verify_or_die( TID, name );
			}
			
			result = datastore.admin_team().info( TID, id );
		}
		finally {
			// Only a transaction opened here is rolled back, since nothing is written.
			if ( localTID ) {
				datastore.rollback_transaction( TID );
			}
		}
		
		return result;
    }
	
	/**
	 * Delete this Admin Team.
	 * 
	 * @param datastore The datastore to use.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 * @throws Record_Not_Found
	 */
	public void delete( NetDB_Datastore datastore )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        
		NetDB_Datastore.defined_or_die( datastore );
		Admin_Team.delete( datastore, this.handle() );
		this.id = null;
		
        // Clearing the id and flagging the object as user created sends a later commit down the
        // insert branch of _commit.
        this.flag_as_modified().flag_as_user_created();
	}

	/**
	 * Delete the Admin Team with the given name from the default data source.
	 * 
	 * @param name The name of the Admin Team to delete.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static void delete( String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information {
		Admin_Team.delete( NetDB.default_datastore(), name );
	}
	
	/**
	 * Delete the Admin Team with the given name from the specified data source.
	 * 
	 * @param datastore The datastore to use.
	 * @param name The name of the Admin Team to delete.
	 * 
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static void delete( NetDB_Datastore datastore, String name )
			throws Exception, No_Datastore_Defined, Insufficient_Information {
        
		NetDB_Datastore.defined_or_die( datastore );
		
		if ( datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				datastore.remote_admin_team().delete( name );
			}
			catch (Exception e) {
				throw new Exception( Exception_Formatter.clean_remote_exception( e, datastore.logger(), "database" ), e );
			}
			finally {
				datastore.close_remote_connection();
			}
		}
		else {
			Admin_Team._delete( datastore, name );
		}
	}
	
	/**
	 * Delete the Admin Team with the given handle from the database.
	 * 
	 * @param datastore The datastore to use.
	 * @param handle THe handle to use for searching.
	 * 
	 * @throws Exception
	 */
	public static void _delete( NetDB_Datastore datastore, String handle )
			throws Exception {
        
		NetDB.rmi_exception( datastore );
		
		// Same three-state flag as in _lock_record. Here the transaction is always opened locally,
		// so a successful delete ends it.
		Boolean deleteError = null;
		String TID = "";
		
		try {
			TID = datastore.start_transaction( NetDB.current_method_name() );
		
			deleteError = false;
			// The record is locked inside the same transaction before it is deleted, and the
			// delete presents that lock and id. A failure at either step rolls the whole
			// transaction back.
			Lock_Result lockInfo = _lock_record( TID, datastore, handle );
			datastore.admin_team().delete( TID, lockInfo.lock(), lockInfo.record_id() );
			deleteError = true;
		}
		finally {
			if ( deleteError != null ) {
				if ( ! deleteError ) {
					datastore.rollback_transaction( TID );
				}
				else {
					datastore.end_transaction( TID );
				}
			}
		}
	}
	
    /**
     * Commit the Admin Team object in the current data source.
     * 
     * @param datastore The datastore to commit changes to.
     * @param unlock_after Whether to unlock the record after this operation.
     * 
     * @return A reference to this object.
     * 
     * @throws Exception
     */
    public Admin_Team commit( NetDB_Datastore datastore, Boolean unlock_after )
    		throws Exception {
    	
    	NetDB_Datastore.defined_or_die( datastore );
    	
    	Admin_Team committed = null;
    	
    	if ( datastore.connection_type() == Datastore.TYPE.RMI ) {
    		try {
    			committed = datastore.remote_admin_team().commit( this, unlock_after );
    		}
    		catch (Exception e) {
    			String message = Exception_Formatter.clean_remote_exception( e, this.logger(), "database" );
    			if ( message.contains( "does not exist" ) ) {
    				throw new Record_Not_Found( message, e );
    			}
    			else {
    				throw new Exception( message, e );
    			}
    		}
    		finally {
    			datastore.close_remote_connection();
    		}
    	}
    	else {
    		committed = this._commit( datastore, unlock_after );
    	}
    	
    	// The remote path returns a stored copy whose values are copied back into this object. The
    	// local _commit returns this same object, so on that path the object is deep-updated from
    	// itself.
    	if ( committed != null ) {
    		this.deep_update( datastore, committed );
    	}
    	
    	return this;
    }
    
    /**
     * Commit this Admin Team object in the current data.
     * 
     * @param datastore The datastore to commit changes to.
     * @param unlock_after Whether to unlock the record after this operation.
     * 
     * @return A reference to this object.
     * 
     * @throws Exception
     */
    public Admin_Team _commit( NetDB_Datastore datastore, Boolean unlock_after ) 
    		throws Exception {
    	
    	NetDB.rmi_exception( datastore );

    	Admin_Team committed = null;
    	Boolean insertOrUpdateError = null;
    	String TID = "";
    	
    	try {
            TID = datastore.start_transaction( NetDB.current_method_name() );
            
    		insertOrUpdateError = false;
    		
			// A user-created object has no stored row, so it is inserted. In that case committed
			// stays a fresh, empty Admin_Team, and the collections here are compared against it.
			if ( this.created_by_user() ) {
				committed = new Admin_Team();
    		    Hashtable admin_team = datastore.admin_team().insert( 
    		    		               TID, this.name, this.email, this.phone, this.comment );
    		    // The insert result carries the new id as a String and the lock Timestamp under
    		    // "locked". Both are kept on this object so the link calls below can present them.
    		    this.id = Long.valueOf( (String)admin_team.get( "id" ) );
    		    super.lock( (Timestamp)admin_team.get( "locked" ) );
    	        super.locked_by( datastore.operating_user().id().longValue(), datastore.operating_user().netid() );
			}
			else {
		        // An existing record is read back before the update is applied, so committed holds
		        // the stored owners, members and departments to compare against. The update
		        // presents this object's lock, so the record must already be locked.
		        committed = Admin_Team.load( TID, datastore, false, this.id );
		        datastore.admin_team().update( TID, this.lock(), this.id, this.name, this.email, this.phone, this.comment );
			}
			
		    // Make sure that we have the correct handle
		    this.handle();
		    // The lock is read once and presented on every owner, member and department change
		    // below.
		    Timestamp lock = this.lock();
			
			// Compare the owners, members and departments against the stored record
			Comparison_Result groups = Multi_Value_Attribute.compare_for_commit( this.groups, committed.groups, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER );
			Comparison_Result members = Multi_Value_Attribute.compare_for_commit( this.members, committed.members, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER );
			Comparison_Result departments = Multi_Value_Attribute.compare_for_commit( this.departments, committed.departments, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER );
			
			// Entries found only in this object's set are registered as additions, and entries
			// found only in the stored set are registered as removals. Matching is by unique
			// identifier, as requested above.
			Vector groupsAdded      = groups.only_in_set1();
			Vector groupsRemoved    = groups.only_in_set2();
			
			Vector membersAdded     = members.only_in_set1();
			Vector membersRemoved   = members.only_in_set2();
			
			Vector departmentsAdded  = departments.only_in_set1();
			Vector departmentsRemoved = departments.only_in_set2();
			
			Group group      = null;
			Person person     = null;
			Department department = null;
			
			// Register all the changes to the group owners
			for ( int i = 0 ; i < groupsAdded.size() ; i++ ) {
				group = (Group)groupsAdded.get( i );
                // Owner links are written by the group's handle, not by its id.
                datastore.owner().add( TID, lock, group.handle(), this.id, Record_Type.ADMIN_TEAM.toString() );
			}
			
			for ( int i = 0 ; i < groupsRemoved.size() ; i++ ) {
				group = (Group)groupsRemoved.get( i );
                datastore.owner().remove( TID, lock, group.handle(), this.id, Record_Type.ADMIN_TEAM.toString() );
			}
			
			// Add any new members to the database
			if ( this.members != null ) {
			    // Every member is inserted or updated before the membership links are written, so
			    // person.id() below resolves even for people new to the database.
			    for ( Person future_member : this.members.all_values( true ) ) {
			        future_member._insert_or_update( TID, datastore );
			    }
			}
			
			// Register the changes among the members
		    for ( int i = 0 ; i < membersAdded.size() ; i++  ) {
		    	person = (Person)membersAdded.get( i );
                datastore.admin_team().member( TID, "add", lock, this.id, person.id() );
			}
			
			for ( int i = 0 ; i < membersRemoved.size() ; i++  ) {
				person = (Person)membersRemoved.get( i );
                datastore.admin_team().member( TID, "remove", lock, this.id, person.id() );
			}
			
			// Register the changes among the organizations
			for ( int i = 0 ; i < departmentsAdded.size() ; i++  ) {
				department = (Department)departmentsAdded.get( i );
				// Each department's id is looked up by name inside this transaction before it is
				// linked or unlinked. The looked-up id replaces whatever id the object held.
				department.id( Department._verify_or_die( TID, datastore, department.name() ) );
				
				// Associate the administrative group with this department
                datastore.admin_team().org( TID, "add", lock, this.id, department.id() );
			}
			
			for ( int i = 0 ; i < departmentsRemoved.size() ; i++  ) {
				department = (Department)departmentsRemoved.get( i );
				department.id( Department._verify_or_die( TID, datastore, department.name() ) );
				
				// Remove the administrative group with this department
                datastore.admin_team().org( TID, "remove", lock, this.id, department.id() );
			}
			
			// Verify and log the committed record
            datastore.admin_team().verify_and_log( TID, this.id );
			
			this.flag_as_system_created().flag_as_loaded();
			insertOrUpdateError = true;
    	}
    	finally {
    		if ( insertOrUpdateError != null ) {
    			if ( ! insertOrUpdateError ) {
			        datastore.rollback_transaction( TID );
			    }
			    else {
    			    datastore.end_transaction( TID );
			    }
    		}
    	}
            
        // Reached only when the try block completed, because any exception in it propagates past
        // the finally block. A failed unlock is only logged, so the commit still stands.
        if ( ( insertOrUpdateError ) && ( unlock_after ) ) {
        	try {
        		this._unlock( datastore );
        	}
        	catch (Exception e) {
        		this.logger.warning( "Unlock exception: " + Exception_Formatter.stack_trace( e ) );
        	}
        }
        
        return this;
    }
    
	/**
	 * Perform a search for all Admin Teams from the default data source.
	 * 
	 * @returns A sorted collection of all Admin Teams found.
	 * 
	 * @throws No_Datastore_Defined 
	 * @throws Exception
	 */
	public static Collection<Admin_Team_SS_Result> search()
			throws Exception, No_Datastore_Defined {
		return Admin_Team.search( NetDB.default_datastore(), null );
	}
   
	/**
	 * Perform a simple search for an Admin Team entry with the specified name from the default data source.
	 * 
	 * @param name The name of the Admin Team to search for, or null to search for all entries.
	 * 
	 * @return A sorted collection of all Admin Teams matching the input string, or all if name is null.
     * 
	 * @throws Exception
	 */
	public static Collection<Admin_Team_SS_Result> search( String name )
			throws Exception, No_Datastore_Defined {
		return Admin_Team.search( NetDB.default_datastore(), name );
	}
	
	/**
	 * Perform a search for all Admin Teams from the specified data source.
	 * 
	 * @param datastore The data source
	 * 
	 * @returns A sorted collection of all Admin Teams found.
	 * 
	 * @throws Exception
	 */
	public static Collection<Admin_Team_SS_Result> search( NetDB_Datastore datastore )
			throws Exception, No_Datastore_Defined {
		return Admin_Team.search( datastore, null );
	}
	
	/**
	 * Perform a simple search for an Admin Team entry with the specified name from the specified data source.
	 * 
	 * @param datastore The data source
	 * @param name The name of the Admin Team to search for, or null to search for all entries.
	 * 
	 * @return A sorted collection of all Admin Teams matching the input string, or all if name is null (no criteria).
	 * 
	 * @throws Exception
	 */
	public static Collection<Admin_Team_SS_Result> search( NetDB_Datastore datastore, String name )
			throws Exception, No_Datastore_Defined {
		
		if ( datastore == null ) { datastore = NetDB.default_datastore(); }
		NetDB_Datastore.defined_or_die( datastore );
		
		Hashtable result = null;
		
		if ( datastore.connection_type() == Datastore.TYPE.RMI ) {
			try {
				result = datastore.remote_admin_team().search( name );
			}
			catch (Exception e) {
				throw new Exception( Exception_Formatter.clean_remote_exception( e, datastore.logger(), "database" ), e );
			}
			finally {
				datastore.close_remote_connection();
			}
		}
		else {
			result = Admin_Team._search( datastore, name );
		}
		
		Vector<Admin_Team_SS_Result> results = new Vector<Admin_Team_SS_Result>();
		
		// The search result is keyed by team name, and only its keys are used. The list is then
		// sorted with an Admin_Team_SS_Result instance acting as the comparator.
		for ( String group_name : (Set<String>)result.keySet() ) {
			results.add( new Admin_Team_SS_Result( group_name ) );
		}
		
		Collections.sort( results, new Admin_Team_SS_Result( "" ) );
		
		return results;
	}
	
	/**
	 * Perform a simple search for an Admin Team entry with the specified name in the database.
	 * 
	 * @param datastore The data source
	 * @param name The name of the Admin Team to search for, or null to search for all entries.
	 * 
	 * @throws Exception
	 */
	public static Hashtable _search( NetDB_Datastore datastore, String name )
			throws Exception {
		
		NetDB.rmi_exception( datastore );
		
		Hashtable results = null;
		String TID = "";
		
		try {
			TID = datastore.start_transaction( NetDB.current_method_name(), true );
			
			if ( name != null ) {
				results = datastore.simple_search().get_ateams( TID, name );
			}
			else {
				results = datastore.simple_search().get_ateams( TID );
			}
			
		}
		finally {
			// Always rolled back, since the search only reads.
			datastore.rollback_transaction( TID );
		}
		
		return results;
	}
	
	/**
	 * Perform a full search using the specified parameters and the default data source.
	 * 
	 * @param params The parameters to use for searching.
	 * 
	 * @return A collection of the Administrative Teams matching the criteria.
	 * 
	 * @throws Exception
	 */
	public static Collection<Admin_Team> full_search( Admin_Team_FS_Parameters params )
			throws Exception {
		return Admin_Team.full_search( NetDB.default_datastore(), params );
	}

	/**
	 * Perform a full search using the specified parameters and data source.
	 * 
	 * @param params The parameters to use for searching.
	 * @param datastore The datastore to search.
	 * 
	 * @return A collection of the Administrative Teams matching the criteria.
	 * 
	 * @throws Exception
	 */
	public static Collection<Admin_Team> full_search( NetDB_Datastore datastore, Admin_Team_FS_Parameters params )
			throws Exception {
		return params.search( datastore );
	}
	
}
