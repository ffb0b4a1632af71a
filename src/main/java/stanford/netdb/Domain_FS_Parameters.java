/*
 * Holds the filters and column choices for a domain search, turns them into a parameter table and
 * SQL, and converts the returned rows into sorted Domain objects. Fluent setters fill string
 * fields and the tri-state FS_Boolean filters. The include_* setters record in the inherited
 * include_fields map whether each display key is shown. legacy_search_params flattens that state
 * into a Hashtable of "1"/"-1" flags and lowercased filter values, and get_SQL reads that table to
 * pick its SELECT columns before the common WHERE text is appended. JSON input enters through
 * parse_json_map, which applies the "include all" default and then routes each known key to its
 * setter.
 */
package stanford.netdb;

import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.middleware.Result_Hash;

/* -----------------------------------------------
Defines a domain specific full search

accessors:
// where params
name
limited
delegated
nameserver
use_as_name
create_names_in

optional parameters
include
admin_name
admin_netid
ds_key_tag
ds_algorithm
ds_digest_type
ds_digest
ds_publish

individual fields to display
include_*

you can use the default constructors or create a result order
Domain_FS_Parameters
.name("name")
.limited(true)
.delegated(false)
.nameserver("nameserver")
.use_as_name("use_as_name")
.create_names_in("create_names_in")
.admin_netid("admin_netid").include_administrators(true)
.ds_key_tag("key_tag").include_DS_key_tag(true)
.ds_algorithm("algorithm").include_DS_algorithm(true)
.ds_digest_type("digest_type").include_DS_digest_type(true)
.ds_digest("digest").include_DS_digest(true)
.ds_publish(true).include_DS_publish(true)

----------------------------------------------- */

public final class Domain_FS_Parameters extends Full_Search_Parameters<Domain_FS_Parameters, Domain>
{
	/**
	 * Template path handed to Full_Search_Parameters.toJSON; it is public, static and not final,
	 * so any caller can repoint it for every instance.
	 */
	public static String json_template_name = "templates/JSON/full_search/domain.tmpl";
	/**
	 * Kept fixed so that streams written without the DS fields still load into this class; the
	 * missing fields arrive as null and readObject fills them in.
	 */
	private static final long serialVersionUID = 1L;
	// the special constants defined for the Object containing the user options
	private static final String INCLUDE_ADMINISTRATOR    = "displayOrder.txt.5.Administrator";
	/**
	 * Each display key has two roles. It is a key in include_fields, and legacy_search_params
	 * copies it unchanged into the params table, where get_SQL tests its "1"/"-1" value. The
	 * trailing label usually matches a column alias below; INCLUDE_NAME's "Domain Name", for
	 * example, matches NAME_COLUMN.
	 */
	private static final String INCLUDE_CREATE_NAMES_IN  = "displayOrder.txt.4.Assign Names";
	private static final String INCLUDE_DELEGATED        = "displayOrder.b.2.Delegated Domain";
	private static final String INCLUDE_DS_ALGORITHM     = "displayOrder.num.2.Algorithm";
	private static final String INCLUDE_DS_DIGEST        = "displayOrder.txt.7.Digest";
	private static final String INCLUDE_DS_DIGEST_TYPE   = "displayOrder.num.3.Digest Type";
	private static final String INCLUDE_DS_KEY_TAG       = "displayOrder.num.1.Key Tag";
	private static final String INCLUDE_DS_PUBLISH       = "displayOrder.b.3.Publish";
	private static final String INCLUDE_LIMITED          = "displayOrder.b.2.Limited Domain";
	private static final String INCLUDE_NAME             = "displayOrder.txt.1.Domain Name";
	private static final String INCLUDE_NAMESERVER       = "displayOrder.txt.6.Nameserver";
	private static final String INCLUDE_USE_AS_NAME      = "displayOrder.txt.4.Use as Name";
	
	// the column aliases used in the SQL results
	private static final String ADMIN_EMAIL_COLUMN      = "admin_email";
	/**
	 * These six admin aliases are always selected together when INCLUDE_ADMINISTRATOR is on, and
	 * process_results reads them as one set once it finds the team alias.
	 */
	private static final String ADMIN_ID_COLUMN         = "admin_id";
	private static final String ADMIN_NETID_COLUMN      = "admin_netid";
	private static final String ADMIN_PERSON_NAME_COLUMN = "admin_name";
	private static final String ADMIN_REGID_COLUMN      = "admin_regid";
	private static final String ADMIN_TEAM_NAME_COLUMN  = "ateam";
	/**
	 * process_results matches returned column names against these exact strings, so changing an
	 * alias changes both the SELECT text and what the parser recognises; an unmatched name is only
	 * logged.
	 */
	private static final String COMMENT_COLUMN          = "Comment";
	private static final String CREATE_NAMES_IN_COLUMN  = "Assign Names";
	private static final String DELEGATED_COLUMN        = "Delegated Domain";
	/**
	 * The five DS aliases are selected together whenever any one DS include flag is on, and
	 * process_results relies on that grouping.
	 */
	private static final String DS_ALGORITHM_COLUMN     = "algorithm";
	private static final String DS_DIGEST_COLUMN        = "digest";
	private static final String DS_DIGEST_TYPE_COLUMN   = "digest_type";
	private static final String DS_KEY_TAG_COLUMN       = "key_tag";
	private static final String DS_PUBLISH_COLUMN       = "publish";
	private static final String GROUP_COLUMN            = "Groups";
	private static final String HANDLE_COLUMN           = "handle";
	private static final String ID_COLUMN               = "ID";
	private static final String LIMITED_COLUMN          = "Limited Domain";
	private static final String NAMESERVER_COLUMN       = "nameserver";
	private static final String NAME_COLUMN             = "Domain Name";
	private static final String USE_AS_NAME_COLUMN      = "Use as Name";
	
	/**
	 * Keys accepted by process_json_key. Several pairs are synonyms routed to the same setter,
	 * such as "delegated" and "delegated flag", or "create names in" and "use domain group".
	 */
	public static final String JSON_ADMIN_NAME             = "admin name";
	public static final String JSON_ADMIN_NETID            = "admin netid";
	public static final String JSON_ADMIN_TEAM             = "admin team";
	public static final String JSON_CREATE_NAMES_IN        = "create names in";
	public static final String JSON_DELEGATED              = "delegated";
	public static final String JSON_DELEGATED_FLAG         = "delegated flag";
	public static final String JSON_DS_KEY_TAG             = "key tag";
	public static final String JSON_DS_ALGORITHM           = "algorithm";
	public static final String JSON_DS_DIGEST_TYPE         = "digest type";
	public static final String JSON_DS_DIGEST              = "digest";
	public static final String JSON_DS_PUBLISH             = "publish";
	public static final String JSON_LIMITED                = "limited";
	public static final String JSON_LIMITED_FLAG           = "limited flag";
	public static final String JSON_NAME                   = "name";
	public static final String JSON_NAMESERVER             = "nameserver";
	public static final String JSON_USE_AS_NAME            = "use as name";
	public static final String JSON_USE_AS_NAME_GROUP      = "use as name group";
	public static final String JSON_USE_DOMAIN_GROUP       = "use domain group";
	public static final String JSON_INCLUDE_ADMINISTRATORS = "include administrators";
	public static final String JSON_INCLUDE_CREATE_NAMES_IN= "include create names in";
	public static final String JSON_INCLUDE_DELEGATED      = "include delegated";
	public static final String JSON_INCLUDE_DELEGATED_FLAG = "include delegated flag";
	public static final String JSON_INCLUDE_DS_KEY_TAG     = "include key tag";
	public static final String JSON_INCLUDE_DS_ALGORITHM   = "include algorithm";
	public static final String JSON_INCLUDE_DS_DIGEST_TYPE = "include digest type";
	public static final String JSON_INCLUDE_DS_DIGEST      = "include digest";
	public static final String JSON_INCLUDE_DS_PUBLISH     = "include publish";
	public static final String JSON_INCLUDE_LIMITED        = "include limited";
	public static final String JSON_INCLUDE_LIMITED_FLAG   = "include limited flag";
	public static final String JSON_INCLUDE_NAME           = "include name";
	public static final String JSON_INCLUDE_NAMESERVER     = "include nameserver";
	public static final String JSON_INCLUDE_USE_AS_NAME    = "include use as name";
	public static final String JSON_INCLUDE_USE_AS_NAME_GROUP  = "include use as name group";
	public static final String JSON_INCLUDE_USE_DOMAIN_GROUP   = "include use domain group";
	/**
	 * The twelve include keys that parse_json_map sets to true under the "include all" default.
	 * The synonym keys (delegated flag, limited flag, use as name group, use domain group) are not
	 * in this list, so the default only writes the primary spelling.
	 */
	public static final String[] JSON_INCLUDE_ALL_FIELDS = { JSON_INCLUDE_ADMINISTRATORS
	                                                       , JSON_INCLUDE_CREATE_NAMES_IN
	                                                       , JSON_INCLUDE_DELEGATED
	                                                       , JSON_INCLUDE_LIMITED
	                                                       , JSON_INCLUDE_NAME
	                                                       , JSON_INCLUDE_NAMESERVER
	                                                       , JSON_INCLUDE_USE_AS_NAME
	                                                       , JSON_INCLUDE_DS_KEY_TAG
	                                                       , JSON_INCLUDE_DS_ALGORITHM
	                                                       , JSON_INCLUDE_DS_DIGEST_TYPE
	                                                       , JSON_INCLUDE_DS_DIGEST
	                                                       , JSON_INCLUDE_DS_PUBLISH };
	
	/**
	 * This is the order in which parse_json_map visits keys, so for synonyms the later one wins.
	 * For example, given both "delegated": true and "delegated flag": false, "delegated flag" is
	 * processed second and leaves delegated false. Likewise "use domain group" overrides "create
	 * names in".
	 */
	public static final String[] ALL_JSON_FIELDS = { JSON_ADMIN_NAME
	                                               , JSON_ADMIN_NETID
	                                               , JSON_ADMIN_TEAM
	                                               , JSON_CREATE_NAMES_IN
	                                               , JSON_DELEGATED
	                                               , JSON_DELEGATED_FLAG
	                                               , JSON_DS_KEY_TAG
	                                               , JSON_DS_ALGORITHM
	                                               , JSON_DS_DIGEST_TYPE
	                                               , JSON_DS_DIGEST
	                                               , JSON_DS_PUBLISH
	                                               , JSON_LIMITED
	                                               , JSON_LIMITED_FLAG
	                                               , JSON_NAME
	                                               , JSON_NAMESERVER
	                                               , JSON_USE_AS_NAME
	                                               , JSON_USE_AS_NAME_GROUP
	                                               , JSON_USE_DOMAIN_GROUP
	                                               , JSON_INCLUDE_ADMINISTRATORS
	                                               , JSON_INCLUDE_CREATE_NAMES_IN
	                                               , JSON_INCLUDE_DELEGATED
	                                               , JSON_INCLUDE_DELEGATED_FLAG
	                                               , JSON_INCLUDE_DS_KEY_TAG
	                                               , JSON_INCLUDE_DS_ALGORITHM
	                                               , JSON_INCLUDE_DS_DIGEST_TYPE
	                                               , JSON_INCLUDE_DS_DIGEST
	                                               , JSON_INCLUDE_DS_PUBLISH
	                                               , JSON_INCLUDE_LIMITED
	                                               , JSON_INCLUDE_LIMITED_FLAG
	                                               , JSON_INCLUDE_NAME
	                                               , JSON_INCLUDE_NAMESERVER
	                                               , JSON_INCLUDE_USE_AS_NAME
	                                               , JSON_INCLUDE_USE_AS_NAME_GROUP
	                                               , JSON_INCLUDE_USE_DOMAIN_GROUP };
	
	/**
	 * String filters start as "" and their null-checking setters keep them non-null, so
	 * legacy_search_params can call toLowerCase on them.
	 */
	private String  name           = "";
	/**
	 * Tri-state filters start at FS_Boolean.EITHER, the same value that readObject and
	 * legacy_search_params fall back to for ds_publish.
	 */
	private FS_Boolean limited     = FS_Boolean.EITHER;
	private FS_Boolean delegated   = FS_Boolean.EITHER;
	private String  use_as_name    = "";
	private String  create_names_in = "";
	private String  admin_netid    = "";
	private String  admin_name     = "";
	private String  admin_team     = "";
	private String  nameserver     = "";
	/**
	 * Unlike the fields above, the DS string setters store null as given. legacy_search_params
	 * replaces a null with "" before using these fields.
	 */
	private String  ds_key_tag    = "";
	private String  ds_algorithm  = "";
	private String  ds_digest_type = "";
	private String  ds_digest      = "";
	private FS_Boolean ds_publish = FS_Boolean.EITHER;
	
	/*
	 * Constructor
	 */
	public Domain_FS_Parameters()
	{
		// These assignments replace the inherited display-key strings for this instance. They must
		// run before the puts below, because those puts use the inherited keys and would otherwise
		// register different strings.
		INCLUDE_MODIFIED_BY = "displayOrder.txt.7.Modified By";
		INCLUDE_MODIFIED    = "displayOrder.tst.8.Date Modified";
		INCLUDE_CREATED_BY  = "displayOrder.txt.9.Created By";
		INCLUDE_CREATED     = "displayOrder.tst.10.Date Created";
		INCLUDE_OWNER       = "displayOrder.txt.4.Group";
		INCLUDE_COMMENT     = "displayOrder.txt.5.Comment";
		// Every display key starts FALSE. legacy_search_params therefore emits "-1" for each, and
		// get_SQL selects only id and handle until a setter turns a key on. Seeding every key also
		// keeps the include getters from returning null.
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_NAME, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_LIMITED, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DELEGATED, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_USE_AS_NAME, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_CREATE_NAMES_IN, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_ADMINISTRATOR, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_NAMESERVER, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_KEY_TAG, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_ALGORITHM, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_DIGEST_TYPE, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_DIGEST, Boolean.FALSE);
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_PUBLISH, Boolean.FALSE);
		this.include_fields.put(INCLUDE_MODIFIED_BY, Boolean.FALSE);
		this.include_fields.put(INCLUDE_MODIFIED, Boolean.FALSE);
		this.include_fields.put(INCLUDE_CREATED_BY, Boolean.FALSE);
		this.include_fields.put(INCLUDE_CREATED, Boolean.FALSE);
		this.include_fields.put(INCLUDE_OWNER, Boolean.FALSE);
		this.include_fields.put(INCLUDE_COMMENT, Boolean.FALSE);
	}
	
	//////////////////////////////// 
	// get methods
	////////////////////////////////
	/**
	 * @return the name
	 */
	public String name()
	{
		return this.name;
	}
	/**
	 * @return the include_name
	 */
	public Boolean include_name() 
	{
		// Reads the flag from include_fields. It is non-null because the constructor seeds the key
		// and include_name never stores null.
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_NAME);
	}
	/**
	 * @return the limited
	 */
	public Boolean limited()
	{
		// The tri-state filter is kept as an FS_Boolean; this returns what its value() yields, not
		// the holder itself.
		return this.limited.value();
	}
	/**
	 * @return the include_limited
	 */
	public Boolean include_limited() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_LIMITED);
	}
	/**
	 * @return the delegated
	 */
	public Boolean delegated()
	{
		return this.delegated.value();
	}
	/**
	 * @return the include_delegated
	 */
	public Boolean include_delegated() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_DELEGATED);
	}
	/**
	 * @return the nameserver
	 */
	public String nameserver()
	{
		return this.nameserver;
	}
	/**
	 * @return the include_nameserver
	 */
	public Boolean include_nameserver() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_NAMESERVER);
	}
	/**
	 * @return the use_as_name
	 */
	public String use_as_name()
	{
		return this.use_as_name;
	}
	/**
	 * @return the include_use_as_name
	 */
	public Boolean include_use_as_name() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_USE_AS_NAME);
	}
	/**
	 * @return the create_names_in
	 */
	public String create_names_in()
	{
		return this.create_names_in;
	}
	/**
	 * @return the include_create_names_in
	 */
	public Boolean include_create_names_in() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_CREATE_NAMES_IN);
	}
	/**
	 * @return the admin_netid
	 */
	public String admin_netID()
	{
		// Alternate spelling that forwards to admin_netid(), so both names read the same field.
		return this.admin_netid();
	}
	/**
	 * @return the admin_netid
	 */
	public String admin_netid()
	{
		return this.admin_netid;
	}
	/**
	 * @return the admin_name
	 */
	public String admin_name()
	{
		return this.admin_name;
	}
	/**
	 * @return the admin_team
	 */
	public String admin_team()
	{
		return this.admin_team;
	}
	/**
	 * @return the include_administrator
	 */
	public Boolean include_administrators() 
	{
		// One shared flag covers all admin columns; the netid, name and team setters that take an
		// include argument all write to it.
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_ADMINISTRATOR);
	}

	/**
	 * @return the ds_key_tag
	 */
	public String DS_key_tag()
	{
		// Each upper-case DS_ accessor in this group forwards to its lower-case twin, so only the
		// lower-case methods touch state.
		return this.ds_key_tag();
	}
	/**
	 * @return the ds_key_tag
	 */
	public String ds_key_tag()
	{
		return this.ds_key_tag;
	}
	/**
	 * @return the include_DS_key_tag
	 */
	public Boolean include_DS_key_tag() 
	{
		return this.include_ds_key_tag();
	}
	/**
	 * @return the include_ds_key_tag
	 */
	public Boolean include_ds_key_tag() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_DS_KEY_TAG);
	}
	/**
	 * @return the ds_algorithm
	 */
	public String DS_algorithm()
	{
		return this.ds_algorithm();
	}
	/**
	 * @return the ds_algorithm
	 */
	public String ds_algorithm()
	{
		return this.ds_algorithm;
	}
	/**
	 * @return the include_DS_algorithm
	 */
	public Boolean include_DS_algorithm() 
	{
		return this.include_ds_algorithm();
	}
	/**
	 * @return the include_ds_algorithm
	 */
	public Boolean include_ds_algorithm() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_DS_ALGORITHM);
	}
	/**
	 * @return the ds_digest_type
	 */
	public String DS_digest_type()
	{
		return this.ds_digest_type();
	}
	/**
	 * @return the ds_digest_type
	 */
	public String ds_digest_type()
	{
		return this.ds_digest_type;
	}
	/**
	 * @return the include_DS_digest_type
	 */
	public Boolean include_DS_digest_type() 
	{
		return this.include_ds_digest_type();
	}
	/**
	 * @return the include_ds_digest_type
	 */
	public Boolean include_ds_digest_type() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_DS_DIGEST_TYPE);
	}
	/**
	 * @return the ds_digest
	 */
	public String DS_digest()
	{
		return this.ds_digest();
	}
	/**
	 * @return the ds_digest
	 */
	public String ds_digest()
	{
		return this.ds_digest;
	}
	/**
	 * @return the include_DS_digest
	 */
	public Boolean include_DS_digest() 
	{
		return this.include_ds_digest();
	}
	/**
	 * @return the include_ds_digest
	 */
	public Boolean include_ds_digest() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_DS_DIGEST);
	}
	/**
	 * @return the ds_publish
	 */
	public Boolean DS_publish()
	{
		return this.ds_publish();
	}
	/**
	 * @return the ds_publish
	 */
	public Boolean ds_publish()
	{
		// Like limited(), this unwraps the FS_Boolean holder through value().
		return this.ds_publish.value();
	}
	/**
	 * @return the include_DS_publish
	 */
	public Boolean include_DS_publish() 
	{
		return this.include_ds_publish();
	}
	/**
	 * @return the include_ds_publish
	 */
	public Boolean include_ds_publish() 
	{
		return this.include_fields.get(Domain_FS_Parameters.INCLUDE_DS_PUBLISH);
	}
	// /////////////////////////////////////////////////////////// 
	// set methods these return this for chaining
	// ///////////////////////////////////////////////////////////
	/**
	 * @param name
	 *            the name to set
	 */
	public Domain_FS_Parameters name(String name)
	{
		// A null becomes "" so later toLowerCase and value_defined calls see a string; this holds
		// for every string setter here except the DS ones.
		if (name == null)
		{
			name = "";
		}
		this.name = name;
		return this;
	}
	/**
	 * @param name
	 *            the name to set
	 * @param include the include_name to set
	 */
	public Domain_FS_Parameters name(String name, Boolean include)
	{
		// Sets the value first and then the include flag, and both steps null-check their own
		// argument.
		this.name(name);
		this.include_name(include);
		return this;
	}
	/**
	 * @param include the include the name to set
	 */
	public Domain_FS_Parameters include_name(Boolean include) 
	{
		// A null include becomes false, so include_fields never holds null and child_params and
		// legacy_search_params can unbox the flag without failing.
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_NAME, include);
		return this;
	}
	/**
	 * @param limited
	 *            the limited to set
	 */
	public Domain_FS_Parameters limited(Boolean limited)
	{
		// Wraps the argument in a new FS_Boolean; how a null argument is stored depends on that
		// class.
		this.limited = new FS_Boolean(limited);
		return this;
	}
	/**
	 * @param limited
	 *            the limited to set
	 * @param include the include_limited to set
	 */
	public Domain_FS_Parameters limited(Boolean limited, Boolean include)
	{
		this.limited(limited);
		this.include_limited(include);
		return this;
	}
	/**
	 * @param include the include the limited to set
	 */
	public Domain_FS_Parameters include_limited(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_LIMITED, include);
		return this;
	}
	/**
	 * @param delegated
	 *            the delegated to set
	 */
	public Domain_FS_Parameters delegated(Boolean delegated)
	{
		this.delegated = new FS_Boolean(delegated);
		return this;
	}
	/**
	 * @param delegated
	 *            the delegated to set
	 * @param include the include_delegated to set
	 */
	public Domain_FS_Parameters delegated(Boolean delegated, Boolean include)
	{
		this.delegated(delegated);
		this.include_delegated(include);
		return this;
	}
	/**
	 * @param include the include the delegated to set
	 */
	public Domain_FS_Parameters include_delegated(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DELEGATED, include);
		return this;
	}
	/**
	 * @param nameserver
	 *            the nameserver to set
	 */
	public Domain_FS_Parameters nameserver(String nameserver)
	{
		if (nameserver == null)
		{
			nameserver = "";
		}
		this.nameserver = nameserver;
		return this;
	}
	/**
	 * @param nameserver
	 *            the nameserver to set
	 * @param include the include_nameserver to set
	 */
	public Domain_FS_Parameters nameserver(String nameserver, Boolean include)
	{
		this.nameserver(nameserver);
		this.include_nameserver(include);
		return this;
	}
	/**
	 * @param include the include the nameserver to set
	 */
	public Domain_FS_Parameters include_nameserver(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_NAMESERVER, include);
		return this;
	}
	/**
	 * @param use_as_name
	 *            the use_as_name to set
	 */
	public Domain_FS_Parameters use_as_name(String use_as_name)
	{
		if (use_as_name == null)
		{
			use_as_name = "";
		}
		this.use_as_name = use_as_name;
		return this;
	}
	/**
	 * @param use_as_name
	 *            the use_as_name to set
	 * @param include the include_use_as_name to set
	 */
	public Domain_FS_Parameters use_as_name(String use_as_name, Boolean include)
	{
		this.use_as_name(use_as_name);
		this.include_use_as_name(include);
		return this;
	}
	/**
	 * @param include the include the use_as_name to set
	 */
	public Domain_FS_Parameters include_use_as_name(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_USE_AS_NAME, include);
		return this;
	}
	/**
	 * @param create_names_in
	 *            the create_names_in to set
	 */
	public Domain_FS_Parameters create_names_in(String create_names_in)
	{
		if (create_names_in == null)
		{
			create_names_in = "";
		}
		this.create_names_in = create_names_in;
		return this;
	}
	/**
	 * @param create_names_in
	 *            the create_names_in to set
	 * @param include the include_create_names_in to set
	 */
	public Domain_FS_Parameters create_names_in(String create_names_in, Boolean include)
	{
		this.create_names_in(create_names_in);
		this.include_create_names_in(include);
		return this;
	}
	/**
	 * @param include the include the create_names_in to set
	 */
	public Domain_FS_Parameters include_create_names_in(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_CREATE_NAMES_IN, include);
		return this;
	}
	/**
	 * @param admin_netid
	 *            the admin_netid to set
	 */
	public Domain_FS_Parameters admin_netID(String admin_netid)
	{
		// Forwards to admin_netid(String), which does the null-to-"" step.
		return this.admin_netid(admin_netid);
	}
	/**
	 * @param admin_netid
	 *            the admin_netid to set
	 */
	public Domain_FS_Parameters admin_netid(String admin_netid)
	{
		if (admin_netid == null)
		{
			admin_netid = "";
		}
		this.admin_netid = admin_netid;
		return this;
	}
	/**
	 * @param admin_netid
	 *            the admin_netid to set
	 * @param include the include_administrator to set
	 */
	public Domain_FS_Parameters admin_netID(String admin_netid, Boolean include)
	{
		return this.admin_netid(admin_netid, include);
	}
	/**
	 * @param admin_netid
	 *            the admin_netid to set
	 * @param include the include_administrator to set
	 */
	public Domain_FS_Parameters admin_netid(String admin_netid, Boolean include)
	{
		this.admin_netid(admin_netid);
		// Sets the shared INCLUDE_ADMINISTRATOR flag. admin_name and admin_team with an include
		// argument also write that flag, so across a chain the last call wins.
		this.include_administrators(include);
		return this;
	}
	/**
	 * @param admin_name
	 *            the admin_name to set
	 */
	public Domain_FS_Parameters admin_name(String admin_name)
	{
		if (admin_name == null)
		{
			admin_name = "";
		}
		this.admin_name = admin_name;
		return this;
	}
	/**
	 * @param admin_name
	 *            the admin_name to set
	 * @param include the include_administrator to set
	 */
	public Domain_FS_Parameters admin_name(String admin_name, Boolean include)
	{
		this.admin_name(admin_name);
		this.include_administrators(include);
		return this;
	}
	/**
	 * @param admin_team
	 *            the admin_team to set
	 */
	public Domain_FS_Parameters admin_team(String admin_team)
	{
		if (admin_team == null)
		{
			admin_team = "";
		}
		this.admin_team = admin_team;
		return this;
	}
	/**
	 * @param admin_team
	 *            the admin_team to set
	 * @param include the include_administrator to set
	 */
	public Domain_FS_Parameters admin_team(String admin_team, Boolean include)
	{
		this.admin_team(admin_team);
		this.include_administrators(include);
		return this;
	}
	/**
	 * @param include the include_administrator to set
	 */
	public Domain_FS_Parameters include_administrators(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_ADMINISTRATOR, include);
		return this;
	}
	/**
	 * @param ds_key_tag
	 *            the ds_key_tag to set
	 */
	public Domain_FS_Parameters DS_key_tag(String ds_key_tag)
	{
		return this.ds_key_tag(ds_key_tag);
	}
	/**
	 * @param ds_key_tag
	 *            the ds_key_tag to set
	 */
	public Domain_FS_Parameters ds_key_tag(String ds_key_tag)
	{
		// Stores the argument as is, including null; legacy_search_params later turns a null into
		// "".
		this.ds_key_tag = ds_key_tag;
		return this;
	}
	/**
	 * @param ds_key_tag
	 *            the ds_key_tag to set
	 * @param include the include_DS_key_tag to set
	 */
	public Domain_FS_Parameters DS_key_tag(String ds_key_tag, Boolean include)
	{
		return this.ds_key_tag(ds_key_tag, include);
	}
	/**
	 * @param ds_key_tag
	 *            the ds_key_tag to set
	 * @param include the include_DS_key_tag to set
	 */
	public Domain_FS_Parameters ds_key_tag(String ds_key_tag, Boolean include)
	{
		this.ds_key_tag(ds_key_tag);
		this.include_ds_key_tag(include);
		return this;
	}
	/**
	 * @param include the include the DS_key_tag to set
	 */
	public Domain_FS_Parameters include_DS_key_tag(Boolean include) 
	{
		// Forwards to include_ds_key_tag, where the null-to-false step and the map write happen.
		return this.include_ds_key_tag(include);
	}
	/**
	 * @param include the include the ds_key_tag to set
	 */
	public Domain_FS_Parameters include_ds_key_tag(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_KEY_TAG, include);
		return this;
	}
	/**
	 * @param ds_algorithm
	 *            the ds_algorithm to set
	 */
	public Domain_FS_Parameters DS_algorithm(String ds_algorithm)
	{
		return this.ds_algorithm(ds_algorithm);
	}
	/**
	 * @param ds_algorithm
	 *            the ds_algorithm to set
	 */
	public Domain_FS_Parameters ds_algorithm(String ds_algorithm)
	{
		// Stores as is; a null is replaced with "" the next time legacy_search_params runs.
		this.ds_algorithm = ds_algorithm;
		return this;
	}
	/**
	 * @param ds_algorithm
	 *            the ds_algorithm to set
	 * @param include the include_DS_algorithm to set
	 */
	public Domain_FS_Parameters DS_algorithm(String ds_algorithm, Boolean include)
	{
		return this.ds_algorithm(ds_algorithm, include);
	}
	/**
	 * @param ds_algorithm
	 *            the ds_algorithm to set
	 * @param include the include_DS_algorithm to set
	 */
	public Domain_FS_Parameters ds_algorithm(String ds_algorithm, Boolean include)
	{
		this.ds_algorithm(ds_algorithm);
		this.include_ds_algorithm(include);
		return this;
	}
	/**
	 * @param include the include the DS_algorithm to set
	 */
	public Domain_FS_Parameters include_DS_algorithm(Boolean include) 
	{
		return this.include_ds_algorithm(include);
	}
	/**
	 * @param include the include the ds_algorithm to set
	 */
	public Domain_FS_Parameters include_ds_algorithm(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_ALGORITHM, include);
		return this;
	}
	/**
	 * @param ds_digest_type
	 *            the ds_digest_type to set
	 */
	public Domain_FS_Parameters DS_digest_type(String ds_digest_type)
	{
		return this.ds_digest_type(ds_digest_type);
	}
	/**
	 * @param ds_digest_type
	 *            the ds_digest_type to set
	 */
	public Domain_FS_Parameters ds_digest_type(String ds_digest_type)
	{
		// Same rule as the other DS strings: stored as is, with null left for legacy_search_params
		// to fix.
		this.ds_digest_type = ds_digest_type;
		return this;
	}
	/**
	 * @param ds_digest_type
	 *            the ds_digest_type to set
	 * @param include the include_DS_digest_type to set
	 */
	public Domain_FS_Parameters DS_digest_type(String ds_digest_type, Boolean include)
	{
		return this.ds_digest_type(ds_digest_type, include);
	}
	/**
	 * @param ds_digest_type
	 *            the ds_digest_type to set
	 * @param include the include_DS_digest_type to set
	 */
	public Domain_FS_Parameters ds_digest_type(String ds_digest_type, Boolean include)
	{
		this.ds_digest_type(ds_digest_type);
		this.include_ds_digest_type(include);
		return this;
	}
	/**
	 * @param include the include the DS_digest_type to set
	 */
	public Domain_FS_Parameters include_DS_digest_type(Boolean include) 
	{
		return this.include_ds_digest_type(include);
	}
	/**
	 * @param include the include the ds_digest_type to set
	 */
	public Domain_FS_Parameters include_ds_digest_type(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_DIGEST_TYPE, include);
		return this;
	}
	/**
	 * @param ds_digest
	 *            the ds_digest to set
	 */
	public Domain_FS_Parameters DS_digest(String ds_digest)
	{
		return this.ds_digest(ds_digest);
	}
	/**
	 * @param ds_digest
	 *            the ds_digest to set
	 */
	public Domain_FS_Parameters ds_digest(String ds_digest)
	{
		// Stored as is; legacy_search_params lowercases this value after any null is replaced,
		// unlike the other DS strings.
		this.ds_digest = ds_digest;
		return this;
	}
	/**
	 * @param ds_digest
	 *            the ds_digest to set
	 * @param include the include_DS_digest to set
	 */
	public Domain_FS_Parameters DS_digest(String ds_digest, Boolean include)
	{
		return this.ds_digest(ds_digest, include);
	}
	/**
	 * @param ds_digest
	 *            the ds_digest to set
	 * @param include the include_DS_digest to set
	 */
	public Domain_FS_Parameters ds_digest(String ds_digest, Boolean include)
	{
		this.ds_digest(ds_digest);
		this.include_ds_digest(include);
		return this;
	}
	/**
	 * @param include the include the DS_digest to set
	 */
	public Domain_FS_Parameters include_DS_digest(Boolean include) 
	{
		return this.include_ds_digest(include);
	}
	/**
	 * @param include the include the ds_digest to set
	 */
	public Domain_FS_Parameters include_ds_digest(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_DIGEST, include);
		return this;
	}

	/**
	 * @param ds_publish the ds_publish to set
	 * 
	 */
	public Domain_FS_Parameters DS_publish(Boolean ds_publish)
	{
		return this.ds_publish(ds_publish);
	}
	/**
	 * @param ds_publish the ds_publish to set
	 * 
	 */
	public Domain_FS_Parameters ds_publish(Boolean ds_publish)
	{
		// Wraps the argument in a new FS_Boolean, replacing any earlier filter.
		this.ds_publish = new FS_Boolean(ds_publish);
		return this;
	}
	/**
	 * @param ds_publish the ds_publish to set
	 * 
	 * @param include the include_DS_publish to set
	 */
	public Domain_FS_Parameters DS_publish(Boolean ds_publish, Boolean include)
	{
		return this.ds_publish(ds_publish, include);
	}
	/**
	 * @param ds_publish the ds_publish to set
	 * 
	 * @param include the include_DS_publish to set
	 */
	public Domain_FS_Parameters ds_publish(Boolean ds_publish, Boolean include)
	{
		this.ds_publish(ds_publish);
		this.include_ds_publish(include);
		return this;
	}
	/**
	 * @param include the include the DS_publish to set
	 */
	public Domain_FS_Parameters include_DS_publish(Boolean include) 
	{
		return this.include_ds_publish(include);
	}
	/**
	 * @param include the include the ds_publish to set
	 */
	public Domain_FS_Parameters include_ds_publish(Boolean include) 
	{
		if (include == null)
		{
			include = false;
		}
		this.include_fields.put(Domain_FS_Parameters.INCLUDE_DS_PUBLISH, include);
		return this;
	}
	
	/**
	 * @return -- compose the SQL for the Query
	 */
	protected String get_SQL(String selection) throws Exception 
	{
		// The params table is built first because each column choice below is read from it. Every
		// include key must be present, since a missing key would make get(...).equals throw.
		Hashtable<String, String> params = this.legacy_search_params();
		// Holds the DS column list, which is spliced into the SELECT after the comment column.
		String database_fields           = ""; // DS record columns
		String sql = "";
		// Any single DS flag is enough here. For example, include_ds_digest(true) alone still
		// selects key_tag, algorithm, digest_type, digest and publish, which keeps the five DS
		// aliases together for process_results.
		if ((!params.get(Domain_FS_Parameters.INCLUDE_DS_KEY_TAG).equals("-1"))
		||  (!params.get(Domain_FS_Parameters.INCLUDE_DS_ALGORITHM).equals("-1"))
		||  (!params.get(Domain_FS_Parameters.INCLUDE_DS_DIGEST_TYPE).equals("-1"))
	    ||  (!params.get(Domain_FS_Parameters.INCLUDE_DS_DIGEST).equals("-1"))
	    ||  (!params.get(Domain_FS_Parameters.INCLUDE_DS_PUBLISH).equals("-1")))
		{
			// decode turns a publish value of 1 into 'Y' and anything else into 'N';
			// process_results maps 'Y' back to true.
			database_fields += ("" 
			+ ", key_tag \"" + Domain_FS_Parameters.DS_KEY_TAG_COLUMN + "\""
			+ ", algorithm \"" + Domain_FS_Parameters.DS_ALGORITHM_COLUMN + "\""
			+ ", digest_type \"" + Domain_FS_Parameters.DS_DIGEST_TYPE_COLUMN + "\""
			+ ", digest \"" + Domain_FS_Parameters.DS_DIGEST_COLUMN + "\""
			+ ", decode(publish, 1, 'Y', 'N') \"" + Domain_FS_Parameters.DS_PUBLISH_COLUMN + "\"");
		}
		// id and domain (as handle) are always selected, because process_results reads both
		// without an index check and groups rows by handle. With include_name on, domain is
		// selected a second time under the "Domain Name" alias. The admin flag adds all six admin
		// columns at once, and nvl makes a null comment a single blank. The outer query reads the
		// table named by "fs.table" and restricts ids through a subquery left open here.
		sql += ( "SELECT DISTINCT id \"" + Domain_FS_Parameters.ID_COLUMN + "\""
				 + ", domain \"" + Domain_FS_Parameters.HANDLE_COLUMN + "\""
				 + (params.get(Domain_FS_Parameters.INCLUDE_NAME).equals("-1") 
				    ? "" : ", domain \"" + Domain_FS_Parameters.NAME_COLUMN + "\"")
				 + (params.get(Domain_FS_Parameters.INCLUDE_LIMITED).equals("-1") 
				    ? "" : ", decode(limited, 1, 'Y', 'N') \"" + Domain_FS_Parameters.LIMITED_COLUMN + "\"")
				 + (params.get(Domain_FS_Parameters.INCLUDE_DELEGATED).equals("-1") 
				    ? "" : ", decode(delegated, 1, 'Y', 'N') \"" + Domain_FS_Parameters.DELEGATED_COLUMN + "\"")
				 + (params.get(Domain_FS_Parameters.INCLUDE_NAMESERVER).equals("-1") 
				    ? "" : ", nameserver \"" + Domain_FS_Parameters.NAMESERVER_COLUMN + "\"")
				 + (params.get(Domain_FS_Parameters.INCLUDE_USE_AS_NAME).equals("-1") 
				    ? "" : ", useAsName \"" + Domain_FS_Parameters.USE_AS_NAME_COLUMN + "\"")
				 + (params.get(Domain_FS_Parameters.INCLUDE_CREATE_NAMES_IN).equals("-1") 
				    ? "" : ", assignNamesIn \"" + Domain_FS_Parameters.CREATE_NAMES_IN_COLUMN + "\"")
				 + (params.get(INCLUDE_OWNER).equals("-1") 
				    ? "" : ", owner \"" + Domain_FS_Parameters.GROUP_COLUMN + "\"")				             
				 + (params.get(Domain_FS_Parameters.INCLUDE_ADMINISTRATOR).equals("-1") 
				    ? "" : (", admin_id \"" + Domain_FS_Parameters.ADMIN_ID_COLUMN + "\"") 
				            + (", admin_regid \"" + Domain_FS_Parameters.ADMIN_REGID_COLUMN + "\"")
				            + (", admin_netid \"" + Domain_FS_Parameters.ADMIN_NETID_COLUMN + "\"")
				            + (", admin_name \"" + Domain_FS_Parameters.ADMIN_PERSON_NAME_COLUMN + "\"")
				            + (", admin_email \"" + Domain_FS_Parameters.ADMIN_EMAIL_COLUMN + "\"") 
				            + (", ateam \"" + Domain_FS_Parameters.ADMIN_TEAM_NAME_COLUMN + "\""))
				 + (params.get(INCLUDE_COMMENT).equals("-1") 
				    ? "" : ", nvl(comments, ' ') \"" + Domain_FS_Parameters.COMMENT_COLUMN + "\"")
				 + database_fields
				 + modBlock(params)
				 + " FROM " + params.get("fs.table")
				 + " WHERE ID IN ( SELECT unique(id) FROM ");
		
		assmDisplayOrder(new Vector<String>(), params);
		
		Vector<Exception> order_columns = new Vector<Exception>();
		// The common clause supplies the rest of the subquery, and the closing parenthesis
		// appended here matches the "ID IN (" opened above.
		sql += (assmCommonSQL(params, order_columns) + " ) ");

		return sql;
	}

	/**
	 * @param datastore
	 * @param result_hash
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Vector<Domain> process_results(NetDB_Datastore datastore, Result_Hash result_hash) throws Exception
	{
		// i is the zero-based position of the current column name, advanced once per name.
		int i      = 0; // column index of hash columns
		// Each column index stays -1 when its alias is absent from the result, and each optional
		// block below is skipped while its index is -1.
		int id                  = -1;
		int handle              = -1;
		int name                = -1;
		int limited             = -1;
		int delegated           = -1;
		int nameserver          = -1;
		int use_as_name         = -1;
		int create_names_in     = -1;
		int admin_id            = -1;
		int admin_team          = -1;
		int admin_email         = -1;
		int admin_name          = -1;
		int admin_netid         = -1;
		int admin_regid         = -1;
		int groups              = -1;
		int comments            = -1;
		int modified_by         = -1;
		int modified_date       = -1;
		int modified_email      = -1;
		int modified_regid      = -1;
		int created_by          = -1;
		int created_date        = -1;
		int created_email       = -1;
		int created_regid       = -1;
		int ds_key_tag         = -1;
		int ds_algorithm       = -1;
		int ds_digest_type     = -1;
		int ds_digest          = -1;
		int ds_publish         = -1;
		
		// Maps each alias to its position. An unknown name is logged and skipped, but i still
		// advances so the positions of later columns stay aligned with the row vectors.
		for (String column : result_hash.get_vector("column_names"))
		{
			if      (column.equals(Domain_FS_Parameters.ID_COLUMN))              id = i;
			else if (column.equals(Domain_FS_Parameters.HANDLE_COLUMN))          handle = i;
			else if (column.equals(Domain_FS_Parameters.NAME_COLUMN))            name = i;
			else if (column.equals(Domain_FS_Parameters.LIMITED_COLUMN))         limited = i;
			else if (column.equals(Domain_FS_Parameters.DELEGATED_COLUMN))       delegated = i;
			else if (column.equals(Domain_FS_Parameters.NAMESERVER_COLUMN))      nameserver = i;
			else if (column.equals(Domain_FS_Parameters.USE_AS_NAME_COLUMN))     use_as_name = i;
			else if (column.equals(Domain_FS_Parameters.CREATE_NAMES_IN_COLUMN)) create_names_in = i;
			else if (column.equals(Domain_FS_Parameters.ADMIN_ID_COLUMN))        admin_id = i;
			else if (column.equals(Domain_FS_Parameters.ADMIN_REGID_COLUMN))     admin_regid = i;
			else if (column.equals(Domain_FS_Parameters.ADMIN_NETID_COLUMN))     admin_netid = i;
			else if (column.equals(Domain_FS_Parameters.ADMIN_PERSON_NAME_COLUMN))    admin_name = i;
			else if (column.equals(Domain_FS_Parameters.ADMIN_EMAIL_COLUMN))     admin_email = i;
			else if (column.equals(Domain_FS_Parameters.ADMIN_TEAM_NAME_COLUMN)) admin_team = i;
			else if (column.equals(Domain_FS_Parameters.GROUP_COLUMN))           groups = i;
			else if (column.equals(Domain_FS_Parameters.COMMENT_COLUMN))         comments = i;
			else if (column.equals("Modified By"))        modified_by = i;
			else if (column.equals("Date Modified"))      modified_date = i;
			else if (column.equals("Modified Email"))     modified_email = i;
			else if (column.equals("Modified Regid"))     modified_regid = i;
			else if (column.equals("Created By"))         created_by = i;
			else if (column.equals("Date Created"))       created_date = i;
			else if (column.equals("Created Email"))      created_email = i;
			else if (column.equals("Created Regid"))      created_regid = i;
			else if (column.equals(Domain_FS_Parameters.DS_KEY_TAG_COLUMN))      ds_key_tag = i;
			else if (column.equals(Domain_FS_Parameters.DS_ALGORITHM_COLUMN))    ds_algorithm = i;
			else if (column.equals(Domain_FS_Parameters.DS_DIGEST_TYPE_COLUMN))  ds_digest_type = i;
			else if (column.equals(Domain_FS_Parameters.DS_DIGEST_COLUMN))       ds_digest = i;
			else if (column.equals(Domain_FS_Parameters.DS_PUBLISH_COLUMN))      ds_publish = i;
			else datastore.logger().severe("'" + column + "' was encountered and not expected.  The data will not be processed.  The '"
					+ this.getClass().getName() + "' class will need to be updated before it will be processed.");
			i += 1;
		}
		// Rows are merged by handle. A domain returned in three rows, for example one per
		// nameserver, becomes one Domain that collects all three values, and results keeps the
		// order in which each handle was first seen.
		Hashtable<String, Domain> domains_processed = new Hashtable<String, Domain>();
		Vector<Domain> results                      = new Vector<Domain>();
		
		// The result set is read as a raw Vector and cast to rows of Objects, so each cell's type
		// depends on the database driver.
		for (Vector<Object> row : (Vector<Vector<Object>>) (Vector) result_hash.get("resultSet"))
		{
			Object o         = null; // temporary object for processing results
			String key       = (String) row.get(handle); // key for this row
			Domain domain    = domains_processed.get(key); // object for this row
			if (domain == null)
			{
				// The Domain is built once per handle from a Domain_Name parsed from that handle.
				// If that parse yields no domain part, "." is used instead.
				Domain_Name domain_name = new Domain_Name(datastore, key);
				if (domain_name.domain() == null)
				{
					domain_name.domain(".");
				}
				domain_name.flag_as_system_created();
				domain = new Domain(datastore);
				domain.name(domain_name);
				domain.flag_as_system_created();
				results.add(domain);
				domains_processed.put(key, domain);
			}
			// The database returns numeric ids as BigDecimal. Every row of the same handle sets
			// the id again, so the last row's id stands.
			o = row.get(id);
			if (o != null) domain.id(((BigDecimal) o).longValue());
			if (limited != -1)
			{
				// Only the exact string "Y" counts as true; 'N', null or any other value sets
				// false.
				o = row.get(limited);
				Boolean b = false;
				if ("Y".equals((String) o)) b = true;
				domain.limited(b);
			}
			if (delegated != -1)
			{
				o = row.get(delegated);
				Boolean b = false;
				if ("Y".equals((String) o)) b = true;
				domain.delegated(b);
			}
			if (nameserver != -1)
			{
				// Each non-empty value is appended, so a domain spread over rows collects every
				// nameserver. The field is flagged as defined even when this row's value is empty.
				o = row.get(nameserver);
				if ((o != null) && (!((String)o).equals("")))
				{
					domain.add_nameserver((String)o);
				}
				domain.flag_field_as_defined(Field.NAMESERVER);
			}
			if (use_as_name != -1)
			{
				// Blank or whitespace-only group names are skipped after trimming; any other name
				// grants that group the USE_DOMAIN_AS_NAME access.
				o = row.get(use_as_name);
				if (o != null)
				{
					o = ((String)o).trim();
					if (((String)o).length() > 0)
					{
						Group group = new Group(datastore, (String)o);
						group.flag_as_system_created();
						domain.grant_access(group, Domain.ACCESS_TYPE.USE_DOMAIN_AS_NAME);
					}
				}
				domain.flag_field_as_defined(Field.USE_AS_NAME);
			}
			if (create_names_in != -1)
			{
				// Same trimming rule as above, but the group is granted CREATE_NAMES_IN_DOMAIN.
				o = row.get(create_names_in);
				if (o != null)
				{
					o = ((String)o).trim();
					if (((String)o).length() > 0)
					{
						Group group = new Group(datastore, (String)o);
						group.flag_as_system_created();
						domain.grant_access(group, Domain.ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN);
					}
				}
				domain.flag_field_as_defined(Field.CREATE_NAMES);
			}
			if (admin_team != -1)
			{
				// The team index is enough to enter this block because get_SQL selects all six
				// admin columns together, so the other five indexes are valid here.
				o = row.get(admin_team);
				Object by_id        = row.get(admin_id);
				Object by_email     = row.get(admin_email);
				Object by_regid     = row.get(admin_regid);
				Object by_netid     = row.get(admin_netid);
				Object by_name      = row.get(admin_name);
				// A non-null team name means the admin is a team; a trailing ";" is removed, so
				// "ops;" becomes "ops". The id is cast without a null check on this path.
				if (o != null) // must be an admin team
				{
					Admin_Team admin_by_team = new Admin_Team(datastore);
					admin_by_team.flag_as_system_created();
					admin_by_team.id(((BigDecimal) by_id).longValue());
					admin_by_team.email((String) by_email);
					String admin_team_name = (String) o;
					if (admin_team_name.endsWith(";"))
					{
						admin_team_name = admin_team_name.substring(0, admin_team_name.length() -1);
					}
					admin_by_team.name(admin_team_name);
					domain.add_admin(admin_by_team);
				}
				else if (by_netid != null)
				{
					// With no team but a netid, the admin is a Person. It is added only if a name
					// or netid is set on it after construction; if team and netid are both null,
					// nothing is added but the field is still flagged.
					Person admin_by_netid = new Person(datastore, (String)by_name, (String)by_email, (String)by_regid);
					admin_by_netid.netid((String) by_netid);
					admin_by_netid.flag_field_as_defined(Field.NETID);
					admin_by_netid.flag_field_as_defined(Field.EMAIL);
					admin_by_netid.flag_field_as_defined(Field.REG_ID);
					admin_by_netid.id(((BigDecimal) by_id).longValue());
					
					if ((admin_by_netid.name() != null) || (admin_by_netid.netid() != null))
					{
						domain.add_admin(admin_by_netid);
					}
				}
				domain.flag_field_as_defined(Field.ADMIN);
			}
			if (groups != -1)
			{
				o = row.get(groups);
				if (o != null)
				{
					o = ((String)o).trim();
					if (((String)o).length() > 0)
					{
						Group group = new Group(datastore, (String)o);
						group.flag_as_system_created();
						domain.add_owner(group);
					}
				}
				// Owner groups follow the same rule: trimmed, blank names skipped, and the field
				// is flagged either way.
				domain.flag_field_as_defined(Field.OWNER);
			}
			if (comments != -1)
			{
				o = row.get(comments);
				if (o != null)
				{
					// A comment made only of spaces, including the single blank that nvl produces
					// for null, is not stored, but the field is still flagged.
					o = ((String)o).trim();
					if (((String)o).length() > 0)
					{
						domain.comment((String)o);
					}
				}
				domain.flag_field_as_defined(Field.COMMENT);
			}
			if (ds_key_tag != -1)
			{
				// The key-tag index gates all five DS reads, because get_SQL selects the five
				// columns together. Each part may be null: numbers become Long or stay null, and
				// publish becomes true for "Y", false for any other non-null value, or null.
				Long lo_ds_key_tag = null;
				Long lo_ds_algorithm = null;
				Long lo_ds_digest_type = null;
				String so_ds_digest    = null;
				Boolean bo_ds_publish   = null;
				o = row.get(ds_key_tag);
				if (o != null) lo_ds_key_tag = ((BigDecimal) o).longValue();
				o = row.get(ds_algorithm);
				if (o != null) lo_ds_algorithm = ((BigDecimal) o).longValue();
				o = row.get(ds_digest_type);
				if (o != null) lo_ds_digest_type = ((BigDecimal) o).longValue();
				o = row.get(ds_digest);
				so_ds_digest = (String) o;
				o = row.get(ds_publish);
				if      ("Y".equals((String)o)) bo_ds_publish = true;
				else if (o != null) bo_ds_publish = false;
				
				// Each row adds one DS_Record, so a domain with several DS rows collects several
				// records.
				domain.add_ds_record(new DS_Record(lo_ds_key_tag, lo_ds_algorithm, lo_ds_digest_type, so_ds_digest, bo_ds_publish));
				domain.flag_field_as_defined(Field.DS_RECORD);
			}
			// The modified and created fields are handed to the shared handler by index, with -1
			// for any alias the query did not return.
			super.process_common_results(domain, row, modified_date, modified_by, modified_email, modified_regid, created_date, created_by, created_email, created_regid);
		}
		// sort the results
		Collections.sort(results);
		// The list is sorted by Domain's natural order, one entry per distinct handle.
		return results;
	}
	/**
	 * @return -- the child information to be added to the session variable
	 */
	protected String child_params()
	{
		// Builds a single-line "key: value" summary. String fields appear only when value_defined
		// accepts them, the three FS_Boolean fields always appear through toString, and the
		// include flags appear by name when true. For example, setting only name "a.example" with
		// include_name(true) gives "name: a.example ds_publish: … limited: … delegated: …
		// include_name".
		String params = "";
		if (this.value_defined(this.admin_name))
		{
			params += " admin_name: " + this.admin_name;
		}
		if (this.value_defined(this.admin_netid))
		{
			params += " admin_netid: " + this.admin_netid;
		}
		if (this.value_defined(this.admin_team))
		{
			params += " admin_team: " + this.admin_team;
		}
		if (this.value_defined(this.name))
		{
			params += " name: " + this.name;
		}
		if (this.value_defined(this.use_as_name))
		{
			params += " use_as_name: " + this.use_as_name;
		}
		if (this.value_defined(this.create_names_in))
		{
			params += " create_names_in: " + this.create_names_in;
		}
		if (this.value_defined(this.nameserver))
		{
			params += " nameserver: " + this.nameserver;
		}
		if (this.value_defined(this.ds_key_tag))
		{
			params += " ds_key_tag: " + this.ds_key_tag;
		}
		if (this.value_defined(this.ds_algorithm))
		{
			params += " ds_algorithm: " + this.ds_algorithm;
		}
		if (this.value_defined(this.ds_digest_type))
		{
			params += " ds_digest_type: " + this.ds_digest_type;
		}
		if (this.value_defined(this.ds_digest))
		{
			params += " ds_digest: " + this.ds_digest;
		}
		params += " ds_publish: " + this.ds_publish.toString();
		params += " limited: " + this.limited.toString();
		params += " delegated: " + this.delegated.toString();
		
		// Each getter is unboxed here, which relies on every include key holding a non-null
		// Boolean, as the constructor, setters and readObject ensure.
		if (this.include_administrators())       params += " include_administrators";
		if (this.include_name())                 params += " include_name";
		if (this.include_limited())              params += " include_limited";
		if (this.include_delegated())            params += " include_delegated";
		if (this.include_nameserver())           params += " include_nameserver";
		if (this.include_use_as_name())          params += " include_use_as_name";
		if (this.include_create_names_in())      params += " include_create_names_in";
		if (this.include_ds_key_tag())      params += " include_ds_key_tag";
		if (this.include_ds_algorithm())    params += " include_ds_algorithm";
		if (this.include_ds_digest_type())  params += " include_ds_digest_type";
		if (this.include_ds_digest())       params += " include_ds_digest";
		if (this.include_ds_publish())      params += " include_ds_publish";
		// trim drops the leading space that every fragment carries, including the first one.
		return params.trim();
	}
	/**
	 * @return params in search format parseable by NetDB_Base.assembleCommonSQL()
	 */
	public Hashtable<String, String> legacy_search_params()
	{
		// Builds a fresh table on every call, mapping column expressions to filter text and
		// display keys to "1" or "-1".
		Hashtable<String, String> params = new Hashtable<String, String>();
		String value                     = "";
		params.put("fs.table", "FS_Domain");
		// Each include flag is unboxed, so true gives "1" and false gives "-1". This is the "-1"
		// that get_SQL compares against to leave a column out.
		for (String key : this.include_fields.keySet())
		{
			value = "-1";
			if (this.include_fields.get(key)) value = "1";
			
			params.put(key, value);
		}
		// Each key names a lower(...) expression, and the value is lowercased to match it. The
		// name filter is keyed on fqdn, although the SELECT reads domain.
		value                      = "txt.lower(fqdn)";
		params.put(value, this.name.toLowerCase());
		value                      = "txt.lower(useAsName)";
		params.put(value, this.use_as_name.toLowerCase());
		value                      = "txt.lower(assignNamesIn)";
		params.put(value, this.create_names_in.toLowerCase());
		value                      = "txt.lower(admin_netid)";
		params.put(value, this.admin_netid.toLowerCase());
		value                      = "txt.lower(admin_name)";
		params.put(value, this.admin_name.toLowerCase());
		value                      = "txt.lower(ateam)";
		params.put(value, this.admin_team.toLowerCase());
		value                      = "rb.b.limited";
		params.put(value, this.limited.sql_string());
		value                      = "rb.b.delegated";
		params.put(value, this.delegated.sql_string());
		value                      = "txt.groupA.lower(nameserver)";
		params.put(value, this.nameserver.toLowerCase());
		// Null DS fields are replaced on the object itself, not just in the table, so later reads
		// also see "" or EITHER.
		if (this.ds_key_tag == null) this.ds_key_tag = "";
		if (this.ds_algorithm == null) this.ds_algorithm = "";
		if (this.ds_digest_type == null) this.ds_digest_type = "";
		if (this.ds_digest == null) this.ds_digest = "";
		if (this.ds_publish == null) this.ds_publish = FS_Boolean.EITHER;
		
		// key_tag, algorithm and digest_type are passed without lowercasing, while digest is
		// lowercased to match the lower(digest) key.
		params.put("txt.key_tag", this.ds_key_tag);
		params.put("txt.algorithm", this.ds_algorithm);
		params.put("txt.digest_type", this.ds_digest_type);
		params.put("txt.lower(digest)", this.ds_digest.toLowerCase());
		params.put("rb.b.publish", this.ds_publish.sql_string());
		
		// Shared parameters are added by the superclass first. The inherited owner and comment
		// filters are added afterwards, so these two puts replace any entries the superclass wrote
		// under the same keys.
		super.legacy_search_params(params);
		value                      = "txt.lower(owner)";
		params.put(value, this.owner.toLowerCase());
		value                      = "txt.lower(comments)";
		params.put(value, this.comment.toLowerCase());
		return params;
	}
	/*
	 * -------- JSON parsing --------
	 */
	/**
	 * @param as_POST           distinguish POST data from GET ( true = POST, false = GET)
	 * @param multi_user_client distinguish single user client from multi user client (true = multi user client, false = single user client)
	 * @return the JSON representation of this search
	 */
	public String toJSON(Boolean as_POST, Boolean multi_user_client) throws Exception
	{
		// Rendering is delegated to the shared static renderer, with this class's template and the
		// label "domain".
		return Full_Search_Parameters.toJSON(json_template_name, "domain", this, as_POST, multi_user_client);
	}

	/**
	 * This method parses the key - value pairs in the JSON object that map to the
	 * search, where each key is one of the Domain_FS_Parameters JSON constants.
	 * Consumed keys are removed; the remaining keys are reported and kept in
	 * this.unhandled.
	 * 
	 * @param json_map a JSONObject holding the search keys
	 */
	protected void parse_json_map(JSONObject json_map)
	{
		// Three cases apply. If "include all" is absent, each of the twelve include keys that is
		// missing is set to true and explicit values are kept. If it is truthy, all twelve are
		// forced to true. If it is falsy, nothing changes. For example, {"include name": false}
		// keeps name hidden and shows the rest, while {"include all": true, "include name": false}
		// shows name too.
		if ((json_map.get("include all") == null) 
		||  (NetDB.to_boolean(json_map.get("include all"))))
		{
			for (String key : Domain_FS_Parameters.JSON_INCLUDE_ALL_FIELDS)
			{
				if ((json_map.get("include all") != null) || (json_map.get(key) == null))
					json_map.put(key, true);
			}
		}
		// The switch key is removed so it is not reported as unhandled.
		json_map.remove("include all");
		
		// Keys are handled in ALL_JSON_FIELDS order, which decides the winner when synonyms are
		// both present.
		for (String key : Domain_FS_Parameters.ALL_JSON_FIELDS)
		{
			process_json_key(json_map, key);
		}
		// Whatever is left was not consumed, including any key whose value was null. It is
		// reported and then kept on the instance.
		NetDB.unhandled_keys(json_map, "Domain_FS_Parameters.parse_json_map");
		this.unhandled = json_map;
	}	
	
	private void process_json_key(JSONObject json_map, String key)
	{
		// A key that is missing or has a JSON null value is skipped and not removed, so a
		// present-but-null key ends up among the unhandled keys.
		Object value = json_map.get(key);
		if (value != null)
		{
			// String values are cast directly, so a non-string value for a text key throws
			// ClassCastException. Flag keys go through NetDB.to_boolean.
			switch (key)
			{
				case JSON_ADMIN_NAME             : this.admin_name((String) value); break;
				case JSON_ADMIN_NETID            : this.admin_netid((String) value); break;
				case JSON_ADMIN_TEAM             : this.admin_team((String) value); break;
				case JSON_CREATE_NAMES_IN        :
				case JSON_USE_DOMAIN_GROUP       :
					System.out.println(key);
				                                   this.create_names_in((String) value); break;
				case JSON_DELEGATED              :
				case JSON_DELEGATED_FLAG         : this.delegated(NetDB.to_boolean(value)); break;
				case JSON_DS_KEY_TAG             : this.ds_key_tag((String) value); break;
				case JSON_DS_ALGORITHM           : this.ds_algorithm((String) value); break;
				case JSON_DS_DIGEST_TYPE         : this.ds_digest_type((String) value); break;
				case JSON_DS_DIGEST              : this.ds_digest((String) value); break;
				case JSON_DS_PUBLISH             : this.ds_publish(NetDB.to_boolean(value)); break;
				case JSON_LIMITED                :
				case JSON_LIMITED_FLAG           : this.limited(NetDB.to_boolean(value)); break;
				case JSON_NAME                   : this.name((String) value); break;
				case JSON_NAMESERVER             : this.nameserver((String) value); break;
				case JSON_USE_AS_NAME            :
				case JSON_USE_AS_NAME_GROUP      : this.use_as_name((String) value); break;
				case JSON_INCLUDE_ADMINISTRATORS : this.include_administrators(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_CREATE_NAMES_IN:
				case JSON_INCLUDE_USE_DOMAIN_GROUP : this.include_create_names_in(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_DELEGATED      :
				case JSON_INCLUDE_DELEGATED_FLAG : this.include_delegated(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_DS_ALGORITHM   : this.include_ds_algorithm(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_DS_DIGEST      : this.include_ds_digest(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_DS_DIGEST_TYPE : this.include_ds_digest_type(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_DS_KEY_TAG     : this.include_ds_key_tag(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_DS_PUBLISH     : this.include_ds_publish(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_LIMITED        :
				case JSON_INCLUDE_LIMITED_FLAG   : this.include_limited(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_NAME           : this.include_name(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_NAMESERVER     : this.include_nameserver(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_USE_AS_NAME    :
				case JSON_INCLUDE_USE_AS_NAME_GROUP : this.include_use_as_name(NetDB.to_boolean(value)); break;
				// Every key in ALL_JSON_FIELDS has a case above, so parse_json_map never reaches
				// this branch; it logs any key that has no case.
				default                          : NetDB.default_datastore().logger().severe("Failed to process JSON key '" + key + "'."); break;
			}
			// The key is removed only after its setter has run, so only consumed keys leave the
			// map.
			json_map.remove(key);
		}
	}

	/* Read legacy objects that were serialized before the DS record fields were added. */
	private void readObject(ObjectInputStream in) throws Exception
	{
		// The default read must come first to restore the stored fields; the checks below then
		// repair any that are missing.
		in.defaultReadObject();
		// A missing ds_publish is reset to EITHER. Missing DS include keys are added as false so
		// that get_SQL's get(...).equals calls and the unboxing in legacy_search_params do not
		// fail. Null DS strings are left for legacy_search_params to replace.
		if (this.ds_publish == null) this.ds_publish = FS_Boolean.EITHER;
		// add any missing DS include keys
		if (include_fields.get(Domain_FS_Parameters.INCLUDE_DS_KEY_TAG) == null)
		{
			include_fields.put(Domain_FS_Parameters.INCLUDE_DS_KEY_TAG, false);
		}
		if (include_fields.get(Domain_FS_Parameters.INCLUDE_DS_ALGORITHM) == null)
		{
			include_fields.put(Domain_FS_Parameters.INCLUDE_DS_ALGORITHM, false);
		}
		if (include_fields.get(Domain_FS_Parameters.INCLUDE_DS_DIGEST_TYPE) == null)
		{
			include_fields.put(Domain_FS_Parameters.INCLUDE_DS_DIGEST_TYPE, false);
		}
		if (include_fields.get(Domain_FS_Parameters.INCLUDE_DS_DIGEST) == null)
		{
			include_fields.put(Domain_FS_Parameters.INCLUDE_DS_DIGEST, false);
		}
		if (include_fields.get(Domain_FS_Parameters.INCLUDE_DS_PUBLISH) == null)
		{
			include_fields.put(Domain_FS_Parameters.INCLUDE_DS_PUBLISH, false);
		}
	}
}
