package stanford.netdb;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.middleware.Result_Hash;
import stanford.netdb.util.TZ_Timestamp;

public final class User_FS_Parameters
extends Full_Search_Parameters<User_FS_Parameters, User> {
	
	/**
	 * This variable holds the name of the template file that will be used to
	 * produce JSON encoded versions of results for User objects.
	 */
	public static String json_template_name = "templates/JSON/full_search/user.tmpl";

	/**
	 * This static variable defines the version of the class.
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * Each key reads displayOrder, then a type tag, then the display position, then the label. The
	 * position sets the column order, and 6 and 7 are shared with the "All" companions in get_SQL.
	 */
	private static final String INCLUDE_NAME = "displayOrder.txt.1.User Name";
	private static final String INCLUDE_ACTIVE_STATE = "displayOrder.b.2.Active";
	private static final String INCLUDE_LAST_LOGIN = "displayOrder.tst.3.Last Login";
	private static final String INCLUDE_DEPARTMENT = "displayOrder.ns.4.LNA Department";
	private static final String INCLUDE_CONSULTANT = "displayOrder.ns.5.Network Consultant";
	private static final String INCLUDE_RECORD_ACCESS = "displayOrder.txt.7.Record Type";
	private static final String INCLUDE_PHONE = "displayOrder.txt.9.Phone";
	private static final String INCLUDE_EMAIL = "displayOrder.txt.10.Email";
	private static final String INCLUDE_DEFAULT_DOMAIN = "displayOrder.txt.11.Default Domain";
	private static final String INCLUDE_STARTING_ADDRESS = "displayOrder.ip.12.Starting Address";
	private static final String INCLUDE_DEFAULT_GROUP = "displayOrder.txt.13.Default Group";
	
	/**
	 * These aliases are written into the SELECT in get_SQL and matched back in process_results, so
	 * both sides must use the same text.
	 */
	private static final String ID_COLUMN = "ID";
	private static final String HANDLE_COLUMN = "handle";
	private static final String NAME_COLUMN = "User Name";
	private static final String REGID_COLUMN = "User Regid";
	private static final String ACTIVE_COLUMN = "Active";
	private static final String LAST_LOGIN_COLUMN = "Last Login";
	private static final String DEPARTMENT_COLUMN = "Department";
	private static final String CONSULTANT_COLUMN = "Network Consultant";
	private static final String CONSULTANT_EMAIL_COLUMN = "Consultant Email";
	private static final String CONSULTANT_REGID_COLUMN = "Consultant Regid";
	private static final String GROUP_COLUMN = "Group";
	private static final String ALL_GROUPS_COLUMN = "All Groups";
	private static final String RECORD_TYPE_COLUMN = "Record Type";
	private static final String RECORD_DISPLAY_COLUMN = "Record Type Display";
	private static final String ALL_RECORDS_COLUMN = "All Types";
	private static final String COMMENT_COLUMN = "Comment";
	private static final String PHONE_COLUMN = "Phone";
	private static final String EMAIL_COLUMN = "Email";
	private static final String DEFAULT_DOMAIN_COLUMN = "Default Domain";
	private static final String STARTING_ADDRESS_COLUMN = "Starting Address";
	private static final String DEFAULT_GROUP_COLUMN = "Default Group";
	
	/**
	 * These strings contain the built in JSON encoded object properties that are
	 * specific to User_FS_Parameters.
	 */
	public static final String JSON_ACTIVE = "active";
	public static final String JSON_ALL_GROUPS = "all groups";
	public static final String JSON_ALL_RECORDS = "all records";
	public static final String JSON_CONSULTANT_NAME = "consultant name";
	public static final String JSON_DEFAULT_DOMAIN = "default domain";
	public static final String JSON_DEFAULT_GROUP = "default group";
	public static final String JSON_DEPARTMENT = "department";
	public static final String JSON_EMAIL = "email";
	public static final String JSON_LAST_LOGGED_IN_AFTER = "last logged in after";
	public static final String JSON_LAST_LOGGED_IN_BEFORE = "last logged in before";
	public static final String JSON_NAME = "name";
	public static final String JSON_NETID = "netid";
	public static final String JSON_PHONE = "phone";
	public static final String JSON_PRIVILEGES = "privileges";
	public static final String JSON_SEARCH_BY_PRIVILEGES = "search by privileges";
	public static final String JSON_STARTING_ADDRESS = "starting address";

	// These declare the included data types for the User object.
	public static final String JSON_INCLUDE_ACTIVE = "include active";
	public static final String JSON_INCLUDE_CONSULTANT_NAME = "include consultant name";
	public static final String JSON_INCLUDE_DEFAULT_DOMAIN = "include default domain";
	public static final String JSON_INCLUDE_DEFAULT_GROUP = "include default group";
	public static final String JSON_INCLUDE_DEPARTMENT = "include department";
	public static final String JSON_INCLUDE_EMAIL = "include email";
	public static final String JSON_INCLUDE_LAST_LOGIN = "include last login";
	public static final String JSON_INCLUDE_PHONE = "include phone";
	public static final String JSON_INCLUDE_PRIVILEGES = "include privileges";
	public static final String JSON_INCLUDE_STARTING_ADDRESS = "include starting address";

	/**
	 * This list drives the include-all handling in parse_json_map. A new class-specific include
	 * key must be added here, or "include all" will not switch it on.
	 */
	public static final String[] JSON_INCLUDE_ALL_FIELDS =
	{
		JSON_INCLUDE_ACTIVE,
		JSON_INCLUDE_CONSULTANT_NAME,
		JSON_INCLUDE_DEFAULT_DOMAIN,
		JSON_INCLUDE_DEFAULT_GROUP,
		JSON_INCLUDE_DEPARTMENT,
		JSON_INCLUDE_EMAIL,
		JSON_INCLUDE_LAST_LOGIN,
		JSON_INCLUDE_PHONE,
		JSON_INCLUDE_PRIVILEGES,
		JSON_INCLUDE_STARTING_ADDRESS
	};

	/**
	 * These declare the private data members for this class.
	 */
	private String       netid               = ""                  ;
	private String       name                = ""                  ;
	/**
	 * EITHER is the default, so the search does not filter on this flag until a value is set.
	 */
	private FS_Boolean   active              = FS_Boolean.EITHER   ;
	private String       last_logged_in_after  = ""                ;
	private String       last_logged_in_before = ""                ;
	private String       department          = ""                  ;
	private String       consultant_name     = ""                  ;
	private FS_Boolean   all_groups          = FS_Boolean.EITHER   ;
	private Boolean      search_by_privileges = false              ;
	private FS_Boolean   all_records         = FS_Boolean.EITHER   ;
	private String       phone               = ""                  ;
	private String       email               = ""                  ;
	private String       default_domain      = ""                  ;
	private String       starting_address    = ""                  ;
	private String       default_group       = ""                  ;
	private Hashtable<String, Privilege>  privileges = new Hashtable<String, Privilege>() ;

	/**
	 * This function initializes the include flags associated with the local fields.
	 */
	public User_FS_Parameters()
	{
		// The base class include keys are assigned before the puts below, which use their values
		// as keys. The number in each key is its display position. Positions 1 to 17 are each used
		// once across this class.
		INCLUDE_MODIFIED_BY   = "displayOrder.txt.14.Modified By";
        INCLUDE_MODIFIED      = "displayOrder.tst.15.Date Modified";
        INCLUDE_CREATED_BY    = "displayOrder.txt.16.Created By";
        INCLUDE_CREATED       = "displayOrder.tst.17.Date Created";

        /*
         * The User object defines 'Owner' as the relationship that FS_User
         * reports as the Group column, so INCLUDE_OWNER is used for it.
         */
        INCLUDE_OWNER         = "displayOrder.txt.6.Group";
        INCLUDE_COMMENT       = "displayOrder.txt.8.Comment";
        
		include_fields.put(INCLUDE_NAME,             false);
		include_fields.put(INCLUDE_ACTIVE_STATE,     false);
		include_fields.put(INCLUDE_LAST_LOGIN,       false);
		include_fields.put(INCLUDE_DEPARTMENT,       false);
		include_fields.put(INCLUDE_CONSULTANT,       false);
		include_fields.put(INCLUDE_RECORD_ACCESS,    false);
		include_fields.put(INCLUDE_PHONE,            false);
		include_fields.put(INCLUDE_EMAIL,            false);
		include_fields.put(INCLUDE_DEFAULT_DOMAIN,   false);
		include_fields.put(INCLUDE_STARTING_ADDRESS, false);
		include_fields.put(INCLUDE_DEFAULT_GROUP,    false);
		include_fields.put(INCLUDE_MODIFIED_BY,      false);
		include_fields.put(INCLUDE_MODIFIED,         false);
		include_fields.put(INCLUDE_CREATED_BY,       false);
		include_fields.put(INCLUDE_CREATED,          false);
		include_fields.put(INCLUDE_OWNER,            false);
		include_fields.put(INCLUDE_COMMENT,          false);
	}
	
	/**
     * This function is an alias for netid().
     */
    public String netID() { return netid(); }
	
	/**
	 * This function returns the value of netid to the caller.
	 */
	public String netid() { return netid; }

    /**
	 * This function returns the value of name to the caller.
	 */
	public String name() { return name; }

	/**
     * This function returns the value of INCLUDE_NAME to the caller.
     */
    private Boolean include_name() { return include_fields.get(INCLUDE_NAME); }
	
	/**
	 * This function returns the value of active to the caller.
	 */
	public Boolean active() { return active.value(); }

    /**
     * This function returns the value of INCLUDE_ACTIVE_STATE to the caller.
     */
    public Boolean include_active() { return include_fields.get(INCLUDE_ACTIVE_STATE); }

    /**
     * This function returns the last_logged_in_after value to the caller.
     */
    public String last_logged_in_after() { return last_logged_in_after; }

    /**
     * This function returns the last_logged_in_before value to the caller.
     */
    public String last_logged_in_before() { return last_logged_in_before; }

    /**
     * This function returns the value of INCLUDE_LAST_LOGIN to the caller.
     */
    public Boolean include_last_login() { return include_fields.get(INCLUDE_LAST_LOGIN); }

   /**
     * This function returns the value of department to the caller.
     */
    public String department() { return department; }
	
    /**
     * This function returns the value of INCLUDE_DEPARTMENT to the caller.
     */
    public Boolean include_department() { return include_fields.get(INCLUDE_DEPARTMENT); }
    
	/**
	 * This function returns the value of consultant_name to the caller.
	 */
	public String consultant_name() { return consultant_name; }

	/**
     * This function returns the value of INCLUDE_CONSULTANT to the caller.
     */
    public Boolean include_consultant_name() { return include_fields.get(INCLUDE_CONSULTANT); }

	/**
	 * This function returns the value of all_groups to the caller.
	 */
	public Boolean all_groups() { return all_groups.value(); }

	/**
	 * This function returns the value of all_records to the caller.
	 */
	public Boolean all_records() { return all_records.value(); }

	/**
	 * This function returns the value of phone to the caller.
	 */
	public String phone() { return phone; }
	
	/**
     * This function returns the value of INCLUDE_PHONE to the caller.
     */
    public Boolean include_phone() { return include_fields.get(INCLUDE_PHONE); }

	/**
	 * This function returns the value of email to the caller.
	 */
	public String email() { return email; }

	/**
     * This function returns the value of INCLUDE_EMAIL to the caller.
     */
    public Boolean include_email() { return include_fields.get(INCLUDE_EMAIL); }

	/**
	 * This function returns the value of default_domain to the caller.
	 */
	public String default_domain() { return default_domain; }

	/**
     * This function returns the value of INCLUDE_DEFAULT_DOMAIN to the caller.
     */
    public Boolean include_default_domain() { return include_fields.get(INCLUDE_DEFAULT_DOMAIN); }

	/**
	 * This function returns the value of starting_address to the caller.
	 */
	public String starting_address() { return starting_address; }

	/**
     * This function returns the value of INCLUDE_STARTING_ADDRESS to the caller.
     */
    public Boolean include_starting_address() { return include_fields.get(INCLUDE_STARTING_ADDRESS); }

	/**
	 * This function returns the value of default_group to the caller.
	 */
	public String default_group() { return default_group; }
	
	/**
     * This function returns the value of INCLUDE_DEFAULT_GROUP to the caller.
     */
    public Boolean include_default_group() { return include_fields.get(INCLUDE_DEFAULT_GROUP); }

    /**
     * This function returns the value of search_by_privileges to the caller.
     */
    public Boolean search_by_privileges() { return search_by_privileges; }
    
	/**
	 * This function returns the value of INCLUDE_RECORD_ACCESS (i.e. privileges) to
	 * the caller.
	 */
	public Boolean include_privileges() { return include_fields.get(INCLUDE_RECORD_ACCESS); }
	
	/**
	 * This function returns the collection of privileges to the caller.
	 */
	public Collection<Privilege> privileges() throws Exception
	{ return privileges.values(); }
	
	/**
     * This function is an alias for netid(String).
     */
    public User_FS_Parameters netID(String netid) { return netid(netid); }

	/**
	 * This function assigns netid to the value supplied.
	 */
	public User_FS_Parameters netid(String netid)
	{
		// Null becomes "", so later toLowerCase() calls in legacy_search_params never see null.
		if(netid == null) netid = "";
		this.netid = netid;
		return this;
	}

	/**
     * This function is an alias for netid(String,Boolean).
     */
    public User_FS_Parameters netID(String netid, Boolean include) { return netid(netid, include); }

	/**
	 * This function assigns the value of netid to netid and the value of
	 * include to INCLUDE_NAME.
	 */
	private User_FS_Parameters netid(String netid, Boolean include)
	{
		// This setter and name(String, Boolean) share the INCLUDE_NAME flag, so whichever runs
		// last decides it.
		netid(netid);
		include_name(include);
		return this;
	}

	/**
	 * This function assigns name to the value supplied.
	 */
	public User_FS_Parameters name(String name)
	{
		if(name == null) name = "";
		this.name = name;
		return this;
	}

	/**
     * This function assigns the value of name() to name and the value of
     * include to INCLUDE_NAME.
     */
    private User_FS_Parameters name(String name, Boolean include)
    {
        name(name);
        include_name(include);
        return this;
    }
	
	/**
     * This function assigns the value of INCLUDE_NAME to the value supplied.
     * Note, this function is private to this class.  It is invoked by the
     * functions above when they are called with two parameters.
     */
    private User_FS_Parameters include_name(Boolean include)
    {
        // Null is stored as false so include_fields never holds null. legacy_search_params unboxes
        // every value.
        if(include == null) include = false;
        include_fields.put(INCLUDE_NAME, include);
        return this;
    }
    
	/**
	 * This function assigns active to the value supplied.
	 */
	public User_FS_Parameters active(Boolean value) 
	{
		active = new FS_Boolean(value);
		return this;
	}

    /**
     * This function assigns active to value and include_active to include.
     */
    public User_FS_Parameters active(Boolean value, Boolean include)
    {
    	active(value);
    	include_active(include);
    	return this;
    }

    /**
     * This function assigns the value of INCLUDE_ACTIVE_STATE to the value
     * supplied, defaulting to false if it is null. It is invoked by the
     * previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_active(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_ACTIVE_STATE, include);
        return this;
    }

    /**
     * This function assigns the value of last_logged_in_after to the value supplied.
     */
    public User_FS_Parameters last_logged_in_after(String last_logged_in_after)
    {
	    if(last_logged_in_after == null) last_logged_in_after = "";
	    this.last_logged_in_after = last_logged_in_after;
	    return this;
    }

    /**
     * This function assigns the value of last_logged_in_after to value and
     * include_last_login to include.
     */
    public User_FS_Parameters last_logged_in_after(String value, Boolean include)
    {
    	last_logged_in_after(value);
    	include_last_login(include);
    	return this;
    }

    /**
     * This function assigns the value of last_logged_in_before to the value supplied.
     */
    public User_FS_Parameters last_logged_in_before(String last_logged_in_before)
    {
	    if(last_logged_in_before == null) last_logged_in_before = "";
	    this.last_logged_in_before = last_logged_in_before;
	    return this;
    }

    /**
     * This function assigns the value of last_logged_in_before to value and
     * include_last_login to include.
     */
    public User_FS_Parameters last_logged_in_before(String value, Boolean include)
    {
    	last_logged_in_before(value);
    	include_last_login(include);
    	return this;
    }

    /**
     * This function assigns the value of INCLUDE_LAST_LOGIN to the value
     * supplied, defaulting to false if it is null. It is invoked by the
     * previous functions when they are called with two parameters.
     */
    public User_FS_Parameters include_last_login(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_LAST_LOGIN, include);
        return this;
    }

    /**
     * This function assigns department to the value supplied.
     **/
    public User_FS_Parameters department(String department)
    {
	    if(department == null) department = "";
        this.department = department;
        return this;
    }

    /**
     * This function assigns department to value and
     * include_department to include.
     */
    public User_FS_Parameters department(String value, Boolean include)
    {
    	department(value);
    	include_department(include);
    	return this;
    }

    /**
     * This function assigns the value of INCLUDE_DEPARTMENT to the
     * value supplied, defaulting to false if it is null. It is invoked
     * by the previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_department(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_DEPARTMENT, include);
        return this;
    }

	/**
	 * This function assigns consultant_name to the value supplied.
	 */
	public User_FS_Parameters consultant_name(String consultant_name)
    {
	    if(consultant_name == null) consultant_name = "";
        this.consultant_name = consultant_name;
        return this;
    }

    /**
     * This function assigns consultant_name to value and
     * include_consultant_name to include.
     */
    public User_FS_Parameters consultant_name(String value, Boolean include)
    {
    	consultant_name(value);
    	include_consultant_name(include);
    	return this;
    }

    /**
     * This function assigns the value of INCLUDE_CONSULTANT to the
     * value supplied, defaulting to false if it is null. It is invoked
     * by the previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_consultant_name(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_CONSULTANT, include);
        return this;
    }

	/**
	 * This function assigns all_groups to the value supplied.
	 */
	public User_FS_Parameters all_groups(Boolean value)
    {
	    all_groups = new FS_Boolean(value);
        return this;
    }

	/**
	 * This function assigns all_records to the value supplied.
	 */
	public User_FS_Parameters all_records(Boolean value)
    {
	    all_records = new FS_Boolean(value);
        return this;
    }

	/**
	 * This function assigns phone to the value supplied.
	 */
	public User_FS_Parameters phone(String phone)
	{
		if(phone == null) phone = "";
		this.phone = phone;
		return this;
	}

	/**
     * This function assigns phone to value and include_phone to include.
     */
    public User_FS_Parameters phone(String value, Boolean include)
    {
    	phone(value);
    	include_phone(include);
    	return this;
    }

    /**
     * This function assigns the value of INCLUDE_PHONE to the
     * value supplied, defaulting to false if it is null. It is invoked
     * by the previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_phone(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_PHONE, include);
        return this;
    }

	/**
	 * This function assigns email to the value supplied.
	 */
	public User_FS_Parameters email(String email)
	{
		if(email == null) email = "";
		this.email = email;
		return this;
	}

	/**
     * This function assigns email to value and include_email to include.
     */
    public User_FS_Parameters email(String value, Boolean include)
    {
    	email(value);
    	include_email(include);
    	return this;
    }

    /**
     * This function assigns the supplied value (include) to INCLUDE_EMAIL,
     * defaulting to false if it is null. It is invoked by the previous
     * function when it is called with two parameters.
     */
    public User_FS_Parameters include_email(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_EMAIL, include);
        return this;
    }

	/**
	 * This function assigns default_domain to the value supplied.
	 */
	public User_FS_Parameters default_domain(String default_domain)
	{
		if(default_domain == null) default_domain = "";
		this.default_domain = default_domain;
		return this;
	}

	/**
     * This function assigns default_domain to value
     * and include_default_domain to include.
     */
    public User_FS_Parameters default_domain(String value, Boolean include)
	{
    	default_domain(value);
    	include_default_domain(include);
    	return this;
    }

    /**
     * This function assigns the supplied value (include) to
     * INCLUDE_DEFAULT_DOMAIN, defaulting to false if it is null. It is
     * invoked by the previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_default_domain(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_DEFAULT_DOMAIN, include);
        return this;
    }

	/**
	 * This function assigns starting_address to the value supplied.
	 */
	public User_FS_Parameters starting_address(String starting_address)
	{
		if(starting_address == null) starting_address = "";
		this.starting_address = starting_address;
		return this;
	}

	/**
     * This function assigns starting_address to value and
     * include_starting_address to include.
     */
    public User_FS_Parameters starting_address(String value, Boolean include)
    {
    	starting_address(value);
    	include_starting_address(include);
    	return this;
    }

    /**
     * This function assigns the supplied value (include) to
     * INCLUDE_STARTING_ADDRESS, defaulting to false if it is null. It is
     * invoked by the previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_starting_address(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_STARTING_ADDRESS, include);
        return this;
    }

	/**
	 * This function assigns default_group to the value supplied.
	 */
	public User_FS_Parameters default_group(String default_group)
	{
		if(default_group == null) default_group = "";
		this.default_group = default_group;
		return this;
	}

	/**
     * This function assigns default_group to value
     * and include_default_group to include.
     */
    public User_FS_Parameters default_group(String value, Boolean include)
    {
    	default_group(value);
    	include_default_group(include);
    	return this;
    }

    /**
     * This function assigns the supplied value (include) to
     * INCLUDE_DEFAULT_GROUP, defaulting to false if it is null. It is
     * invoked by the previous function when it is called with two parameters.
     */
    public User_FS_Parameters include_default_group(Boolean include)
    {
        if(include == null) include = false;
        include_fields.put(INCLUDE_DEFAULT_GROUP, include);
        return this;
    }

    /**
     * This function assigns search_by_privileges to the value supplied.
     */
    public User_FS_Parameters search_by_privileges(Boolean value)
	{
		// Unboxing a null value here throws NullPointerException.
		if(value)
		{
			search_by_privileges = true;
		}
		else
		{
			search_by_privileges = false;
		}
		return this;
	}

	/**
	 * This function assigns privileges to the values supplied.
	 */
	public User_FS_Parameters privileges(Collection<Privilege> _privileges)
	throws Exception
	{
		// The whole table is replaced, not merged. A null collection leaves no privileges.
		// Privileges are keyed by name, so duplicates collapse and the last one wins.
		privileges = new Hashtable<String, Privilege>();

		if(_privileges != null)
		{
			for(Privilege privilege: _privileges)
			{
				privileges.put(privilege.name(), privilege);
			}
		}

		return this;
	}

	/**
	 * This function assigns privileges to values and include_privileges to
	 * include.
	 */
	public User_FS_Parameters privileges(Collection<Privilege> values, Boolean include)
	throws Exception
	{
		privileges(values);
		include_privileges(include);
		return this;
	}

	/**
	 * This function assigns include to INCLUDE_RECORD_ACCESS, defaulting to
	 * false if it is null.  It is invoked by the previous function when it
	 * is called with two parameters.
	 */
	public User_FS_Parameters include_privileges(Boolean include)
	{
		if(include == null) include = false;
		include_fields.put(INCLUDE_RECORD_ACCESS, include);
		return this;
	}

	@Override
	protected String get_SQL(String select_clause)
	throws Exception
    {
	    // load up the search and include parameters.
	    Hashtable<String,String> search_and_include = legacy_search_params();
	    
	    // construct the piece of SQL that pulls up the privilege columns.
	    String record_access = "";
	    // legacy_search_params turns every include flag into "1" or "-1". Each column is left out
	    // of the SELECT only when its flag is "-1". The constructor puts every key looked up here
	    // into include_fields, so get() does not return null for them.
	    if(!search_and_include.get(INCLUDE_RECORD_ACCESS).equals("-1"))
	    {
	        record_access =
	            ", nvl(access_group, ' ') \"" + RECORD_TYPE_COLUMN
	            + "\", nvl(access_dsp, ' ') \"" + RECORD_DISPLAY_COLUMN
	            + "\", decode(all_records, 1, 'Yes', 'No') \"" + ALL_RECORDS_COLUMN + "\""
	        ;
	    }

	    // Five columns are selected whatever the include flags say: ID, handle, name, regid, and
	    // the department and consultant columns. process_results reads ID and handle
	    // unconditionally and relies on name to build the identity that phone and email hang off.
	    // The incoming select_clause is replaced, not extended. The name column joins name and
	    // netid, so name 'X' with netid 'x1' yields 'X(x1)'.
	    select_clause =
	        "SELECT DISTINCT id \"" + ID_COLUMN + "\""
	        + ", " + "netid \"" + HANDLE_COLUMN + "\""
	        + ", name || '(' || netid || ')' \"" + NAME_COLUMN + "\""
	        + ", " + "person_regid \"" + REGID_COLUMN + "\""
	        + (search_and_include.get(INCLUDE_ACTIVE_STATE).equals("-1")
	           ? ""
	           : ", decode(active, 1, 'Yes', 'No') \"" + ACTIVE_COLUMN + "\""
	          )
	        + (search_and_include.get(INCLUDE_LAST_LOGIN).equals("-1")
	           ? ""
	           : ", " + "last_login \"" + LAST_LOGIN_COLUMN + "\""
	          )
	        + ", organization \"" + DEPARTMENT_COLUMN + "\""
	        + ", nvl(cons_name, ' ') \"" + CONSULTANT_COLUMN + "\""
	        + ", nvl(cons_email, ' ') \"" + CONSULTANT_EMAIL_COLUMN + "\""
	        + ", nvl(cons_regid, ' ') \"" + CONSULTANT_REGID_COLUMN + "\""
	        + (search_and_include.get(INCLUDE_OWNER).equals("-1")
	           ?  ""
	           :  ", owner \"" + GROUP_COLUMN + "\""
	        	  + ", decode(all_groups, 1, 'Yes', 'No') \"" + ALL_GROUPS_COLUMN + "\""
	          )
	        + record_access
	        + (search_and_include.get(INCLUDE_COMMENT).equals("-1")
			   ?  ""
			   :  ", nvl(comments, ' ') \"" + COMMENT_COLUMN + "\""
	          )
	        + (search_and_include.get(INCLUDE_PHONE).equals("-1")
	           ? ""
	           : ", nvl(phone, ' ') \"" + PHONE_COLUMN + "\""
	          )
	        + (search_and_include.get(INCLUDE_EMAIL).equals("-1")
	           ? ""
	           : ", nvl(email, ' ') \"" + EMAIL_COLUMN + "\""
	          )
	        + (search_and_include.get(INCLUDE_DEFAULT_DOMAIN).equals("-1")
	           ? ""
	           : ", nvl(def_domain, ' ') \"" + DEFAULT_DOMAIN_COLUMN + "\""
	          )
	        + (search_and_include.get(INCLUDE_STARTING_ADDRESS).equals("-1")
	           ? ""
	           : ", decode(starting_address, null, ' ', IP.host(starting_address)) \"" + STARTING_ADDRESS_COLUMN + "\""
	          )
	        + (search_and_include.get(INCLUDE_DEFAULT_GROUP).equals("-1")
	           ? ""
	           : ", nvl(def_group, ' ') \"" + DEFAULT_GROUP_COLUMN + "\""
	          )
	        + modBlock(search_and_include)
	        + " " + "FROM " + search_and_include.get("fs.table")
	        + " " + "WHERE ID IN ( "
	        + "SELECT unique(id) "
	        + "FROM "
	        ;
	
	    // initialize consistent keys prior to calling assmDisplayOrder
	    // Group field
	    search_and_include.put("displayOrder.txt.6.All Groups",
	                           search_and_include.get(INCLUDE_OWNER));
	    
	    // Record type field
	    search_and_include.put("displayOrder.txt.7.All Types",
	                           search_and_include.get(INCLUDE_RECORD_ACCESS));
	
	    // load display ordering parameters.
	    assmDisplayOrder(new Vector<Integer>(), search_and_include);
	
	    // Cleanup
	    if(n2s(search_and_include.get("rb.b.records")).equals("-1"))
	    {	// remove all of the privilege entries if the search is not
	    	// done by privileges.
	        search_and_include.remove("cb.i.Node");
	        search_and_include.remove("cb.i.Network");
	        search_and_include.remove("cb.i.Domain");
	        search_and_include.remove("cb.i.User");
	        search_and_include.remove("cb.i.Group");
	        search_and_include.remove("cb.i.AdminTeam");
	        search_and_include.remove("cb.i.IPC");
	        search_and_include.remove("cb.i.AdvancedNode");
	        search_and_include.remove("cb.i.Router");
	        search_and_include.remove("cb.i.SystemManagement");
	    }
	    else if(n2s(search_and_include.get("rb.b.records")).equals("1"))
	    {	// remove the privileges flag when the search is done by privileges.
	        search_and_include.remove("rb.b.records");
	    }
	    
	    // add the common SQL.
	    Vector<Exception> bound_variables = new Vector<Exception>();
	    // The outer query is "... WHERE ID IN ( SELECT unique(id) FROM". assmCommonSQL supplies
	    // the rest of that subquery, and the trailing " ) " closes it.
	    select_clause =
	        select_clause
	        + assmCommonSQL(search_and_include, bound_variables)
	        + " ) "
	        ;
	    
	    return select_clause;
    }

	@Override
	protected Vector<User> process_results(NetDB_Datastore datastore, Result_Hash rhash)
	throws Exception
	{
	    int id_index                  = -1 ;
	    int handle_index              = -1 ;
        int name_index                = -1 ;
        int regid_index               = -1 ;
        int active_index              = -1 ;
        int last_login_index          = -1 ;
        int department_index          = -1 ;
        int consultant_index          = -1 ;
        int consultant_email_index    = -1 ;
        int consultant_regid_index    = -1 ;
        int group_index               = -1 ;
        int all_groups_index          = -1 ;
        int privilege_name_index      = -1 ;
        int privilege_display_index   = -1 ;
        int all_records_index         = -1 ;
        int comment_index             = -1 ;
        int phone_index               = -1 ;
        int email_index               = -1 ;
        int default_domain_index      = -1 ;
        int starting_address_index    = -1 ;
        int default_group_index       = -1 ;
        int modified_by_index         = -1 ;
        int modified_date_index       = -1 ;
        int modified_email_index      = -1 ;
        int modified_regid_index      = -1 ;
        int created_by_index          = -1 ;
        int created_date_index        = -1 ;
        int created_email_index       = -1 ;
        int created_regid_index       = -1 ;

        int column_index = 0;
        for(String column: rhash.get_vector("column_names"))
        {
        	if(column.equals(ID_COLUMN))
        	{
        		id_index = column_index;
        	}
        	else if(column.equals(HANDLE_COLUMN))
        	{
        		handle_index = column_index;
        	}
        	else if(column.equals(NAME_COLUMN))
        	{
        		name_index = column_index;
        	}
        	else if(column.equals(REGID_COLUMN))
        	{
        		regid_index = column_index;
        	}
        	else if(column.equals(ACTIVE_COLUMN))
        	{
        		active_index = column_index;
        	}
        	else if(column.equals(LAST_LOGIN_COLUMN))
        	{
        		last_login_index = column_index;
        	}
        	else if(column.equals(DEPARTMENT_COLUMN))
        	{
        		department_index = column_index;
        	}
        	else if(column.equals(CONSULTANT_COLUMN))
        	{
        		consultant_index = column_index;
        	}
        	else if(column.equals(CONSULTANT_EMAIL_COLUMN))
        	{
        		consultant_email_index = column_index;
        	}
        	else if(column.equals(CONSULTANT_REGID_COLUMN))
        	{
        		consultant_regid_index = column_index;
        	}
        	else if(column.equals(GROUP_COLUMN))
        	{
        		group_index = column_index;
        	}
        	else if(column.equals(ALL_GROUPS_COLUMN))
        	{
        		all_groups_index = column_index;
        	}
        	else if(column.equals(RECORD_TYPE_COLUMN))
        	{
        		privilege_name_index = column_index;
        	}
        	else if(column.equals(RECORD_DISPLAY_COLUMN))
        	{
        		privilege_display_index = column_index;
        	}
        	else if(column.equals(ALL_RECORDS_COLUMN))
        	{
        		all_records_index = column_index;
        	}
        	else if(column.equals(COMMENT_COLUMN))
        	{
        		comment_index = column_index;
        	}
        	else if(column.equals(PHONE_COLUMN))
        	{
        		phone_index = column_index;
        	}
        	else if(column.equals(EMAIL_COLUMN))
        	{
        		email_index = column_index;
        	}
        	else if(column.equals(DEFAULT_DOMAIN_COLUMN))
        	{
        		default_domain_index = column_index;
        	}
        	else if(column.equals(STARTING_ADDRESS_COLUMN))
        	{
        		starting_address_index = column_index;
        	}
        	else if(column.equals(DEFAULT_GROUP_COLUMN))
        	{
        		default_group_index = column_index;
        	}
        	else if(column.equals("Modified By"))
        	{
        		modified_by_index = column_index;
        	}
        	else if(column.equals("Date Modified"))
        	{
        		modified_date_index = column_index;
        	}
        	else if(column.equals("Modified Email"))
        	{
        		modified_email_index = column_index;
        	}
        	else if(column.equals("Modified Regid"))
        	{
        		modified_regid_index = column_index;
        	}
        	else if(column.equals("Created By"))
        	{
        		created_by_index = column_index;
        	}
        	else if(column.equals("Date Created"))
        	{
        		created_date_index = column_index;
        	}
        	else if(column.equals("Created Email"))
        	{
        		created_email_index = column_index;
        	}
        	else if(column.equals("Created Regid"))
        	{
        		created_regid_index = column_index;
        	}
        	else
        	{
        		// The unknown column is logged and skipped. column_index still advances below, so
        		// later columns keep their correct positions.
        		datastore.logger().severe(
        		    "'" + column + "' was encountered and not expected.  "
        		    + "The data will not be processed.  The '"
        		    + getClass().getName()
        		    + "' class will need to be updated before it will "
        		    + "be processed."
        		);
        	}
        	// Each index is the column's position in the row. An index left at -1 means that
        	// column was not returned, and every block below tests for -1 before reading.
        	column_index++;
        }

        // users keyed by handle.
        Hashtable<String, User> users_by_key =
            new Hashtable<String, User>();
        
        // departments keyed by user handle and department name.
        Hashtable<String, Department> departments_by_key =
            new Hashtable<String, Department>();
        
        // initialize the set of results.
        Vector<User> results = new Vector<User>();

        // The result set is stored untyped, so it is cast through Vector<?> to reach the row type.
        for(Vector<Object> row: (Vector<Vector<Object>>) (Vector<?>) rhash.get("resultSet"))
        {
        	// set up a way to associate this user row with a user object.
            User user = null;

        	// get the user identifier.
            String handle = (String) row.get(handle_index);
            
            // a user may span several rows, so users are keyed by handle.
    		user =
    	    	users_by_key.get(handle);

    		if(user == null)
    		{
    			// use the returned ID if there is one.
    			BigDecimal user_id = (BigDecimal) row.get(id_index);
    			if(user_id != null)
    			{
    				// ID and handle are always selected, so id_index and handle_index are valid
    				// here.
    				user =
                        new User(
                            datastore,
                            user_id.longValue(),
                            handle
                        );
	    		}
	    		else
	    		{
	    			// no ID was returned, so -1 marks this as a 'pseudo' object.
                    user =
                        new User(
                            datastore,
                            -1L,
                            handle
                        )
                    ;
                }
                // Every user built from a row is flagged as system created, whether or not an ID
                // was returned.
                user.flag_as_system_created();

	    		// add the user to the set of users.  This gets sorted below.
	    		results.add(user);
	    		
        		// associate the user with the hash table.
	    		users_by_key.put(handle, user);
        	}

    		// build the user's identity when the name is included.
        	if(name_index != -1)
        	{
        		String person_regid = "";
        		if(regid_index != -1)
        		{
        			person_regid = (String) row.get(regid_index);
        		}
        		// The name column holds "name(netid)", not the bare name, and that combined text
        		// becomes the identity's name.
        		Person identity =
        			new Person(
        			    datastore,
        			    (String) row.get(name_index),
        			    /* email         */ null,
        			    person_regid
                    );
        		Long user_id = user.id();
        		if(user_id != null)
        		{
        			// The identity takes the user's ID, which is -1 for a pseudo user.
        			identity.id(user_id);
        		}
        		user.identity(identity);
        	}
        	
        	if(active_index != -1)
        	{
        		String active_string = (String) row.get(active_index);
        		Boolean active = false;
        		// decode(active, 1, 'Yes', 'No') never yields null, so equals() is safe. Anything
        		// other than 'Yes' reads as false.
        		if(active_string.equals("Yes"))
        		{
        			active = true;
        		}
        		user.active(active);
        	}
        	
        	if(last_login_index != -1)
        	{
        		TZ_Timestamp last_login = (TZ_Timestamp) row.get(last_login_index);
        		if(last_login != null)
        		{
        			user.last_login(last_login);
        		}
        		// The field is flagged whenever its column was returned, even when the row held no
        		// value.
        		user.flag_field_as_defined(Field.LAST_LOGIN);
        	}
        	
        	if(department_index != -1)
    		{
        		String department_name = (String) row.get(department_index);

        		/*
        		 * Departments are keyed by the user's handle and the
        		 * department's name, since only the name is returned.
        		 */
        		String department_key = handle + " " + department_name;
        		
        		Department department = departments_by_key.get(department_key);
        		// A null or blank department name creates no Department. The consultant block
        		// below is then skipped for this row.
        		if(department == null && department_name != null && department_name.trim().length() > 0)
        		{
        			department = new Department(datastore, department_name);
        			department.flag_as_system_created();
        			user.add_department(department);
        			departments_by_key.put(department_key, department);
        		}
        		
        		user.flag_field_as_defined(Field.DEPARTMENT);

        		// only add a consultant if we have an associated department.
        		if(department != null && consultant_index != -1)
        		{
                    String consultant_name  = (String) row.get(consultant_index);
                    // These two indexes are read without their own -1 check. get_SQL always
                    // selects them together with the consultant name.
                    String consultant_email = (String) row.get(consultant_email_index);
                    String consultant_regid = (String) row.get(consultant_regid_index);
                    if(consultant_name != null)
                    {
                    	consultant_name = consultant_name.trim();
                    	if(consultant_name.length() > 0)
                    	{
                    		Person consultant_person =
                                new Person(
                                    datastore,
                                    consultant_name,
                                    consultant_email,
                                    consultant_regid
                                )
                            ;

                    		Consultant consultant = new Consultant(
                                consultant_person,
                                /* active state */ false
                            );
                    		
                    		consultant_person.flag_as_system_created();
                    		consultant.flag_as_system_created();

                    		// add the consultant to the set of department consultants.
                    		department.add_consultant(consultant);
                    	}
                    }
                    
                    department.flag_field_as_defined(Field.CONSULTANT);
        		}
    		}
        	
        	if(group_index != -1)
        	{
        		String group_name = (String) row.get(group_index);
        		if(group_name != null)
        		{
        			group_name = group_name.trim();
        			if(group_name.length() > 0)
	        		{
        				Group group = new Group(datastore, group_name);
        				group.flag_as_system_created();
        				user.add_owner(group);
	        		}
        		}
        		user.flag_field_as_defined(Field.OWNER);
        	}
        	
        	if(all_groups_index != -1)
        	{
        		String all_groups_string = (String) row.get(all_groups_index);
        		Boolean all_groups = false;
        		// decode() gives 'Yes' or 'No', so this value is never null.
        		if(all_groups_string.equals("Yes"))
        		{
        			all_groups = true;
        		}
        		user.all_groups(all_groups);
        	}
        	
        	if(privilege_name_index != -1 && privilege_display_index != -1)
        	{
        		String privilege_name = (String) row.get(privilege_name_index);
        		// nvl(access_group, ' ') turns a missing privilege into a single space. Trimming
        		// reduces that to "", and the length test then grants nothing.
        		privilege_name = privilege_name.trim();

        		String privilege_display = (String) row.get(privilege_display_index);
        		privilege_display = privilege_display.trim();

        		if(privilege_name.length() > 0 && privilege_display.length() > 0)
        		{
        			Privilege privilege = new Privilege(
        			    datastore,
        			    privilege_name,
        			    privilege_display
                    );
        			privilege.flag_as_system_created();
        			user.grant_privilege(privilege);
        		}
        		user.flag_field_as_defined(Field.PRIVILEGE);
        	}
        	
        	if(all_records_index != -1)
        	{
        		String all_records_string = (String) row.get(all_records_index);
        		Boolean all_records = false;
        		// decode() gives 'Yes' or 'No', so this value is never null.
        		if(all_records_string.equals("Yes"))
        		{
        			all_records = true;
        		}
        		user.all_records(all_records);
        	}
        	
        	if(comment_index != -1)
        	{
        		String comment = (String) row.get(comment_index);
        		if(comment != null)
        		{
        			// nvl(comments, ' ') returns a single space for no comment. Trimming treats
        			// that as absent.
        			comment = comment.trim();
        			if(comment.length() > 0) user.comment(comment);
        		}
        		user.flag_field_as_defined(Field.COMMENT);
        	}
        	
        	/*
        	 * Phone and email belong to the user's identity.
        	 */
        	Person user_identity = user.identity();
        	// The identity exists only when the name column was read. get_SQL always selects it,
        	// so phone and email are attached from the first row on.
        	if(user_identity != null)
        	{
        		if(phone_index != -1)
	        	{
	        		String phone_number = (String) row.get(phone_index);
	        		if(phone_number != null)
	        		{
	        			phone_number = phone_number.trim();
	        			if(phone_number.length() > 0)
	        			{
	        				user_identity.phone(phone_number);
	        			}
	        		}
	        		user_identity.flag_field_as_defined(Field.PHONE);
	        	}
	        	
	        	if(email_index != -1)
	        	{
	        		String email_address = (String) row.get(email_index);
	        		if(email_address != null)
	        		{
	        			email_address = email_address.trim();
	        			if(email_address.length() > 0)
	        			{
	        				user_identity.email(email_address);
	        			}
	        		}
	        		user_identity.flag_field_as_defined(Field.EMAIL);
	        	}
	        	
        	}
    		
        	if(default_domain_index != -1)
        	{
        		String default_domain_value = (String) row.get(default_domain_index);
        		if(default_domain_value != null && default_domain_value.trim().length() > 0)
        		{
        			Domain_Name domain_name =
        			    new Domain_Name(
        			        datastore,
        			        default_domain_value
                        );
        			Domain domain =
        			    new Domain(
        			        datastore,
        			        domain_name
                        );
        			domain_name.flag_as_system_created();
        			domain.flag_as_system_created();
        			user.default_domain(domain);
        		}
        		user.flag_field_as_defined(Field.DEFAULT_DOMAIN);
        	}
        	
        	if(starting_address_index != -1)
        	{
        		String starting_address_value = (String) row.get(starting_address_index);
        		if(starting_address_value != null && starting_address_value.trim().length() > 0)
        		{
        			// A slash after the first character marks prefix notation, and only the
        			// prefix's address is kept. A blank value, which decode() yields as ' ' for a
        			// null address, sets nothing.
        			if(starting_address_value.indexOf("/") > 0)
        			{
        				user.starting_address(new Prefix(starting_address_value).address());
        			}
        			else
        			{
        				user.starting_address(new IPaddress(starting_address_value));
	    			}
	    		}
        		user.flag_field_as_defined(Field.STARTING_ADDRESS);
        	}
        	
        	if(default_group_index != -1)
        	{
        		String default_group_value = (String) row.get(default_group_index);
        		if(default_group_value != null && default_group_value.trim().length() > 0)
        		{
        			Group default_group =
        			    new Group(datastore,default_group_value);
        			default_group.flag_as_system_created();
        			user.default_group(default_group);
        		}
        		user.flag_field_as_defined(Field.DEFAULT_GROUP);
        	}

        	super.process_common_results(
                user,
                row,
                modified_date_index,
                modified_by_index,
                modified_email_index,
                modified_regid_index,
                created_date_index,
                created_by_index,
                created_email_index,
                created_regid_index
        	);
        }

        // sort
        Collections.sort(results);

        return results;
    }
    
    /**
     * This function is used by child classes to generate a string representation
     * of the object that contains any fields specific to the child class that
     * extends this class.
     */
    @Override
    protected String child_params()
    {
        String params = "";
        // Only defined values are listed. The three FS_Boolean flags and search_by_privileges are
        // always printed.
        if(value_defined(consultant_name)) params+= " consultant_name: " + consultant_name;
        if(value_defined(default_domain)) params+= " default_domain: " + default_domain;
        if(value_defined(default_group)) params+= " default_group: " + default_group;
        if(value_defined(department)) params+= " department: " + department;
        if(value_defined(email)) params+= " email: " + email;
        if(value_defined(last_logged_in_after)) params+= " last_logged_in_after: " + last_logged_in_after;
        if(value_defined(last_logged_in_before)) params+= " last_logged_in_before: " + last_logged_in_before;
        if(value_defined(name)) params+= " name: " + name;
        if(value_defined(netid)) params+= " netid: " + netid;
        if(value_defined(phone)) params+= " phone: " + phone;
        if(value_defined(starting_address)) params+= " starting_address: " + starting_address;
        params+= " active: " + active.toString();
        params+= " all_groups: " + all_groups.toString();
        params+= " all_records: " + all_records.toString();
        params+= " search_by_privileges: " + search_by_privileges;
        String priv_names = "";
        Iterator priv_itr = privileges.keySet().iterator();
        while(priv_itr.hasNext())
        {
            String name = (String) priv_itr.next();
            priv_names+= " " + name;
        }
        if(priv_names != "") params+= " privileges:" + priv_names;
        if(include_active()) params+= " include_active";
        if(include_last_login()) params+= " include_last_login";
        if(include_department()) params+= " include_department";
        if(include_consultant_name()) params+= " include_consultant_name";
        if(include_phone()) params+= " include_phone";
        if(include_email()) params+= " include_email";
        if(include_default_domain()) params+= " include_default_domain";
        if(include_starting_address()) params+= " include_starting_address";
        if(include_default_group()) params+= " include_default_group";
        if(include_privileges()) params+= " include_privileges";

        return params.trim();
    }
  
    /*
     * Builds the legacy search hash from these parameters.
     */
    public Hashtable<String,String> legacy_search_params()
    {	// initialize return hash
    	// fs.table names the view that get_SQL selects from in its outer query.
    	Hashtable<String,String> hash = new Hashtable<String,String>();
    	
    	// initialize database table
    	hash.put("fs.table", "FS_User");

    	// initialize include fields and privileges
    	Iterator<String> key_iterator = include_fields.keySet().iterator();
    	while(key_iterator.hasNext())
    	{
    		String key = key_iterator.next();
    		String value = "-1";
    		// Unboxing is safe because every include setter stores false for null. The constructor
    		// stores only false.
    		if(include_fields.get(key)) value = "1";
    		hash.put(key, value);
    	}
    	
    	
    	Iterator<String> privs_itr = privileges.keySet().iterator();
	    while(privs_itr.hasNext())
	    {
	    	String name = privs_itr.next();
            String key = name;
	    	// IPCProvider is keyed as 'IPC'
	        if(name.equals("IPCProvider")) key = "IPC";
	    	// The privilege name goes into a quoted SQL literal, so every single quote is doubled.
	    	// For example, a'b becomes access_group = 'a''b'.
	    	hash.put("cb.i." + key, "access_group = '" + name.replace("'", "''") + "'");
	    }
	    
    	// Text columns compared through lower() get lowercased values. cons_name and the
    	// starting-address host are passed as given. Every field is non-null because the setters
    	// coerce null to "".
    	hash.put("txt.lower(netid)", netid.toLowerCase());
    	hash.put("txt.lower(name)", name.toLowerCase());
    	hash.put("tst.last_login >= ", last_logged_in_after);
    	hash.put("tst.last_login <= ", last_logged_in_before);
    	hash.put("txt.lower(organization)", department.toLowerCase());
    	hash.put("txt.cons_name", consultant_name);
    	hash.put("txt.lower(phone)", phone.toLowerCase());
    	hash.put("txt.lower(email)", email.toLowerCase());
    	hash.put("txt.lower(def_domain)", default_domain.toLowerCase());
    	hash.put("txt.NetDB.IP.host(starting_address)", starting_address);
    	hash.put("txt.lower(def_group)", default_group.toLowerCase());
    	hash.put("rb.b.active", active.sql_string());
    	hash.put("rb.b.all_groups", all_groups.sql_string());
    	hash.put("rb.b.all_records", all_records.sql_string());
    	
    	// flag whether the search is done by privileges.
    	String fs_and_p = "-1";
        // Searching by privileges is flagged only when at least one privilege is set and
        // search_by_privileges is true. Otherwise the flag stays "-1".
        if(!(privileges.size() <= 0))
        {
            if(search_by_privileges) fs_and_p = "1";
        }
        
    	hash.put("rb.b.records", fs_and_p);
    	
    	// see supportive function
    	super.legacy_search_params(hash);
    	
    	// fill in extra fields needed by this class that are set elsewhere in
    	// the base class.
    	hash.put("txt.lower(owner)", owner.toLowerCase());
    	hash.put("txt.lower(comments)", comment.toLowerCase());

    	return hash;
    }

	@Override
	public String toJSON(Boolean pretty_print, Boolean verbose)
	throws Exception
	{
		// Serialization goes through the shared template path under the "user" object name.
		return Full_Search_Parameters.toJSON(
            json_template_name,
            "user",
            this,
            pretty_print,
            verbose
        );
	}
    
	@Override
	protected void parse_json_map(JSONObject unprocessed)
    {
		if(unprocessed.get(JSON_ACTIVE) != null)
		{
			active(NetDB.to_boolean(unprocessed.get(JSON_ACTIVE)));
			unprocessed.remove(JSON_ACTIVE);
		}

		if(unprocessed.get(JSON_ALL_GROUPS) != null)
		{
			all_groups(NetDB.to_boolean(unprocessed.get(JSON_ALL_GROUPS)));
			unprocessed.remove(JSON_ALL_GROUPS);
		}

		if(unprocessed.get(JSON_ALL_RECORDS) != null)
		{
			all_records(NetDB.to_boolean(unprocessed.get(JSON_ALL_RECORDS)));
			unprocessed.remove(JSON_ALL_RECORDS);
		}
		
		if(unprocessed.get(JSON_CONSULTANT_NAME) != null)
		{
			// A JSON value that is not a string makes this cast throw ClassCastException. The same
			// holds for every string field below.
			consultant_name((String) unprocessed.get(JSON_CONSULTANT_NAME));
			unprocessed.remove(JSON_CONSULTANT_NAME);
		}

		if(unprocessed.get(JSON_DEFAULT_DOMAIN) != null)
		{
			default_domain((String) unprocessed.get(JSON_DEFAULT_DOMAIN));
			unprocessed.remove(JSON_DEFAULT_DOMAIN);
		}

		if(unprocessed.get(JSON_DEFAULT_GROUP) != null)
		{
			default_group((String) unprocessed.get(JSON_DEFAULT_GROUP));
			unprocessed.remove(JSON_DEFAULT_GROUP);
		}
		
		if(unprocessed.get(JSON_DEPARTMENT) != null)
		{
			department((String) unprocessed.get(JSON_DEPARTMENT));
			unprocessed.remove(JSON_DEPARTMENT);
		}
		
		if(unprocessed.get(JSON_EMAIL) != null)
		{
			email((String) unprocessed.get(JSON_EMAIL));
			unprocessed.remove(JSON_EMAIL);
		}
		
		if(unprocessed.get(JSON_LAST_LOGGED_IN_AFTER) != null)
		{
			last_logged_in_after((String) unprocessed.get(JSON_LAST_LOGGED_IN_AFTER));
			unprocessed.remove(JSON_LAST_LOGGED_IN_AFTER);
		}
		
		if(unprocessed.get(JSON_LAST_LOGGED_IN_BEFORE) != null)
		{
			last_logged_in_before((String) unprocessed.get(JSON_LAST_LOGGED_IN_BEFORE));
			unprocessed.remove(JSON_LAST_LOGGED_IN_BEFORE);
		}
		
		if(unprocessed.get(JSON_NAME) != null)
		{
			name((String) unprocessed.get(JSON_NAME));
			unprocessed.remove(JSON_NAME);
		}
		
		if(unprocessed.get(JSON_NETID) != null)
		{
			netid((String) unprocessed.get(JSON_NETID));
			unprocessed.remove(JSON_NETID);
		}
		
		if(unprocessed.get(JSON_PHONE) != null)
		{
			phone((String) unprocessed.get(JSON_PHONE));
			unprocessed.remove(JSON_PHONE);
		}
		
		// Only String entries become privileges, and other entry types are silently skipped. If
		// the value is not a Collection, the exception is printed and the key stays in
		// unprocessed, so it is reported as unhandled below.
		if(unprocessed.get(JSON_PRIVILEGES) != null)
		{
			try
			{
				Vector<Privilege> parsed_privileges = new Vector<Privilege>();
				Collection<?> _privileges =
					(Collection<?>) unprocessed.get(JSON_PRIVILEGES);
				for(Object privilege: _privileges)
				{
					if(privilege instanceof String) // the first and only expected type
					{
						parsed_privileges.add(new Privilege((String) privilege));
					}
				}
				privileges(parsed_privileges);
				unprocessed.remove(JSON_PRIVILEGES);
			}
			catch(Exception e) { e.printStackTrace(); }
		}

		if(unprocessed.get(JSON_SEARCH_BY_PRIVILEGES) != null)
		{
			search_by_privileges(NetDB.to_boolean(unprocessed.get(JSON_SEARCH_BY_PRIVILEGES)));
			unprocessed.remove(JSON_SEARCH_BY_PRIVILEGES);
		}

		if(unprocessed.get(JSON_STARTING_ADDRESS) != null)
		{
			starting_address((String) unprocessed.get(JSON_STARTING_ADDRESS));
			unprocessed.remove(JSON_STARTING_ADDRESS);
		}

		/*
		 * Handle the include all flag: when it is absent or true, set the
		 * flag for each of the class specific include values.
		 */
		if(unprocessed.get("include all") == null || NetDB.to_boolean(unprocessed.get("include all")))
		{
			// With "include all" absent, each class include key is set to true only when the
			// caller left it out, so explicit values survive. With "include all" true, every key
			// is forced to true and explicit false values are overwritten. With "include all"
			// false, nothing is added and only the keys given are applied. For example, {"include
			// all": true, "include phone": false} still includes phone.
			for(String include: JSON_INCLUDE_ALL_FIELDS)
				if(unprocessed.get("include all") != null || unprocessed.get(include) == null) unprocessed.put(include, true);
		}
		// "include all" is removed so it is not reported as an unhandled key.
		unprocessed.remove("include all");

		/*
		 * Set the include fields through their setters.
		 */
		if(unprocessed.get(JSON_INCLUDE_ACTIVE) != null)
		{
			include_active(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_ACTIVE)));
			unprocessed.remove(JSON_INCLUDE_ACTIVE);
		}

		if(unprocessed.get(JSON_INCLUDE_CONSULTANT_NAME) != null)
		{
			include_consultant_name(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_CONSULTANT_NAME)));
			unprocessed.remove(JSON_INCLUDE_CONSULTANT_NAME);
		}

		if(unprocessed.get(JSON_INCLUDE_DEFAULT_DOMAIN) != null)
		{
			include_default_domain(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_DEFAULT_DOMAIN)));
			unprocessed.remove(JSON_INCLUDE_DEFAULT_DOMAIN);
		}

		if(unprocessed.get(JSON_INCLUDE_DEFAULT_GROUP) != null)
		{
			include_default_group(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_DEFAULT_GROUP)));
			unprocessed.remove(JSON_INCLUDE_DEFAULT_GROUP);
		}

		if(unprocessed.get(JSON_INCLUDE_DEPARTMENT) != null)
		{
			include_department(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_DEPARTMENT)));
			unprocessed.remove(JSON_INCLUDE_DEPARTMENT);
		}

		if(unprocessed.get(JSON_INCLUDE_EMAIL) != null)
		{
			include_email(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_EMAIL)));
			unprocessed.remove(JSON_INCLUDE_EMAIL);
		}

		if(unprocessed.get(JSON_INCLUDE_LAST_LOGIN) != null)
		{
			include_last_login(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_LAST_LOGIN)));
			unprocessed.remove(JSON_INCLUDE_LAST_LOGIN);
		}

		if(unprocessed.get(JSON_INCLUDE_PHONE) != null)
		{
			include_phone(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_PHONE)));
			unprocessed.remove(JSON_INCLUDE_PHONE);
		}

		if(unprocessed.get(JSON_INCLUDE_PRIVILEGES) != null)
		{
			include_privileges(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_PRIVILEGES)));
			unprocessed.remove(JSON_INCLUDE_PRIVILEGES);
		}

		if(unprocessed.get(JSON_INCLUDE_STARTING_ADDRESS) != null)
		{
			include_starting_address(NetDB.to_boolean(unprocessed.get(JSON_INCLUDE_STARTING_ADDRESS)));
			unprocessed.remove(JSON_INCLUDE_STARTING_ADDRESS);
		}
		
		// report any keys that were not handled
        NetDB.unhandled_keys(
            unprocessed,
            "User_FS_Parameters.parse_json_map"
        );
	    this.unhandled = unprocessed;
    }
}
