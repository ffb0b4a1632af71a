/*
 * Holds the criteria and display choices for a node full search, and turns them into SQL and back
 * into Node objects. Fluent setters store each criterion as a non-null string and each display
 * flag in the inherited include_fields table. legacy_search_params copies these into a Hashtable
 * in the key format the shared search assembler reads, and get_SQL builds the outer SELECT from
 * that table, adding a column only when its flag is on. process_results then maps the returned
 * column names to indexes, merges rows that share an ID into one Node and sorts the list.
 * parse_json_map fills the same setters from a JSON request, and toJSON renders them back through
 * a template.
 */
package stanford.netdb;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.middleware.Result_Hash;

/* -----------------------------------------------
Defines a node specific full search

where params (each a search field: words joined with
and, or, not and parentheses, "quoted strings", /regexes/)
name (matches node, alias, interface and address names)
receives_mail_for
state, department, location, site, code, room
make, model, os
custom_field, expiration_after_date, expiration_before_date
ip_address, hardware_address, dhcp_setting, interface_comment
admin_team, admin_name, admin_netid
user_netid, user_name
add_type, exclude_type (node types the node must have / not have)

individual fields to display
include_*

Node_FS_Parameters
.name("www*")
.state("active").include_state(true)
.admin_netid("jdoe")
.add_type("server")
----------------------------------------------- */

public final class Node_FS_Parameters extends Full_Search_Parameters<Node_FS_Parameters, Node>
{
	/**
	 * Template path passed to the shared toJSON helper; the template reads the getters below.
	 */
	public static String json_template_name = "templates/JSON/full_search/node.tmpl";
	private static final long serialVersionUID = 1L;
	// the special constants defined for the Object containing the user options
	private static final String INCLUDE_STATE           = "displayOrder.txt.2.State";
	/**
	 * Each display key is also copied into legacy_search_params as "1" or "-1", and get_SQL tests
	 * that value to decide whether to select the matching columns.
	 */
	private static final String INCLUDE_DEPARTMENT      = "displayOrder.txt.3.Department";
	private static final String INCLUDE_LOCATION        = "displayOrder.txt.4.Location";
	private static final String INCLUDE_MAKE_AND_MODEL  = "displayOrder.txt.5.Make and Model";
	private static final String INCLUDE_OS              = "displayOrder.txt.6.OS";
	private static final String INCLUDE_EXPIRATION      = "displayOrder.tst.7.Expiration Date";

	// the column aliases used in the SQL results
	private static final String ID_COLUMN               = "ID";
	/**
	 * get_SQL puts each alias in double quotes, so names with spaces or mixed case come back as
	 * written; process_results compares the returned names with these same constants, so an alias
	 * changed in one place and not the other is logged as unexpected and dropped.
	 */
	private static final String HANDLE_COLUMN           = "handle";
	private static final String STATE_COLUMN            = "State";
	private static final String DEPARTMENT_COLUMN       = "Department";
	private static final String LOCATION_COLUMN         = "Location";
	private static final String SITE_COLUMN             = "Site";
	private static final String CODE_COLUMN             = "Code";
	private static final String ROOM_COLUMN             = "Room";
	private static final String MAKE_COLUMN             = "Make";
	private static final String MODEL_COLUMN            = "Model";
	private static final String OS_COLUMN               = "OS";
	private static final String EXPIRATION_COLUMN       = "Expiration Date";
	private static final String GROUP_COLUMN            = "Group";
	private static final String COMMENT_COLUMN          = "Comment";

	/**
	 * Keys read by parse_json_map; each one drives exactly one setter or include flag.
	 */
	public static final String JSON_ADMIN_NAME          = "admin name";
	public static final String JSON_ADMIN_NETID         = "admin netid";
	public static final String JSON_ADMIN_TEAM          = "admin team";
	public static final String JSON_CODE                = "code";
	public static final String JSON_CUSTOM_FIELD        = "custom field";
	public static final String JSON_DEPARTMENT          = "department";
	public static final String JSON_DHCP_SETTING        = "dhcp setting";
	public static final String JSON_EXCLUDED_TYPES      = "excluded types";
	public static final String JSON_EXPIRATION_AFTER_DATE  = "expiration after date";
	public static final String JSON_EXPIRATION_BEFORE_DATE = "expiration before date";
	public static final String JSON_HARDWARE_ADDRESS    = "hardware address";
	public static final String JSON_INTERFACE_COMMENT   = "interface comment";
	public static final String JSON_IP_ADDRESS          = "ip address";
	public static final String JSON_LOCATION            = "location";
	public static final String JSON_MAKE                = "make";
	public static final String JSON_MODEL               = "model";
	public static final String JSON_NAME                = "name";
	public static final String JSON_OS                  = "os";
	public static final String JSON_RECEIVES_MAIL_FOR   = "receives mail for";
	public static final String JSON_ROOM                = "room";
	public static final String JSON_SITE                = "site";
	public static final String JSON_STATE               = "state";
	public static final String JSON_TYPES               = "types";
	public static final String JSON_USER_NAME           = "user name";
	public static final String JSON_USER_NETID          = "user netid";
	public static final String JSON_INCLUDE_DEPARTMENT  = "include department";
	public static final String JSON_INCLUDE_EXPIRATION  = "include expiration date";
	public static final String JSON_INCLUDE_LOCATION    = "include location";
	public static final String JSON_INCLUDE_MAKE_AND_MODEL = "include make and model";
	public static final String JSON_INCLUDE_OS          = "include os";
	public static final String JSON_INCLUDE_STATE       = "include state";
	/**
	 * The flags that "include all" switches on, and that are on by default when "include all" is
	 * absent.
	 */
	public static final String[] JSON_INCLUDE_ALL_FIELDS = { JSON_INCLUDE_DEPARTMENT
	                                                       , JSON_INCLUDE_EXPIRATION
	                                                       , JSON_INCLUDE_LOCATION
	                                                       , JSON_INCLUDE_MAKE_AND_MODEL
	                                                       , JSON_INCLUDE_OS
	                                                       , JSON_INCLUDE_STATE };

	/**
	 * parse_json_map walks only this array, so a new JSON key needs an entry here and a case in
	 * its switch, or it stays in the map and is reported as unhandled.
	 */
	public static final String[] ALL_JSON_FIELDS = { JSON_ADMIN_NAME, JSON_ADMIN_NETID, JSON_ADMIN_TEAM, JSON_CODE
	                                               , JSON_CUSTOM_FIELD, JSON_DEPARTMENT, JSON_DHCP_SETTING, JSON_EXCLUDED_TYPES
	                                               , JSON_EXPIRATION_AFTER_DATE, JSON_EXPIRATION_BEFORE_DATE, JSON_HARDWARE_ADDRESS
	                                               , JSON_INTERFACE_COMMENT, JSON_IP_ADDRESS, JSON_LOCATION, JSON_MAKE, JSON_MODEL
	                                               , JSON_NAME, JSON_OS, JSON_RECEIVES_MAIL_FOR, JSON_ROOM, JSON_SITE, JSON_STATE
	                                               , JSON_TYPES, JSON_USER_NAME, JSON_USER_NETID
	                                               , JSON_INCLUDE_DEPARTMENT, JSON_INCLUDE_EXPIRATION, JSON_INCLUDE_LOCATION
	                                               , JSON_INCLUDE_MAKE_AND_MODEL, JSON_INCLUDE_OS, JSON_INCLUDE_STATE };

	/**
	 * An empty string means no criterion. The setters pass every value through n2e, so these
	 * fields are never null, which matters because legacy_search_params puts them into a
	 * Hashtable, and Hashtable.put throws on a null value.
	 */
	private String name                   = "";
	private String receives_mail_for      = "";
	private String state                  = "";
	private String department             = "";
	private String location               = "";
	private String site                   = "";
	private String code                   = "";
	private String room                   = "";
	private String make                   = "";
	private String model                  = "";
	private String os                     = "";
	private String custom_field           = "";
	private String expiration_after_date  = "";
	private String expiration_before_date = "";
	private String ip_address             = "";
	private String hardware_address       = "";
	private String dhcp_setting           = "";
	private String interface_comment      = "";
	private String admin_team             = "";
	private String admin_name             = "";
	private String admin_netid            = "";
	private String user_netid             = "";
	private String user_name              = "";
	/**
	 * Types the node must have; add_type appends in call order and keeps duplicates, but
	 * duplicates collapse into one key in legacy_search_params.
	 */
	private Vector<String> types          = new Vector<String>();
	/**
	 * Types the node must not have; each becomes its own "not_" key in legacy_search_params.
	 */
	private Vector<String> excluded_types = new Vector<String>();

	/*
	 * Constructor
	 */
	public Node_FS_Parameters()
	{
		// These display keys belong to the superclass; they are given node-specific values here,
		// before the loop below seeds them.
		INCLUDE_OWNER       = "displayOrder.txt.8.Group";
		INCLUDE_COMMENT     = "displayOrder.txt.9.Comment";
		INCLUDE_MODIFIED_BY = "displayOrder.txt.10.Modified By";
		INCLUDE_MODIFIED    = "displayOrder.tst.11.Date Modified";
		INCLUDE_CREATED_BY  = "displayOrder.txt.12.Created By";
		INCLUDE_CREATED     = "displayOrder.tst.13.Date Created";
		// Seeds all twelve display keys with FALSE, so include_fields.get never returns null for
		// them; child_params unboxes the flags, and get_SQL calls equals on the "1"/"-1" copies.
		for (String key : new String[] { INCLUDE_STATE, INCLUDE_DEPARTMENT, INCLUDE_LOCATION, INCLUDE_MAKE_AND_MODEL,
				INCLUDE_OS, INCLUDE_EXPIRATION, INCLUDE_OWNER, INCLUDE_COMMENT, INCLUDE_MODIFIED_BY, INCLUDE_MODIFIED,
				INCLUDE_CREATED_BY, INCLUDE_CREATED })
			this.include_fields.put(key, Boolean.FALSE);
	}

	////////////////////////////////
	// get methods (the JSON template reads these)
	////////////////////////////////
	public String name() { return this.name; }
	public String receives_mail_for() { return this.receives_mail_for; }
	public String state() { return this.state; }
	public String department() { return this.department; }
	public String location() { return this.location; }
	public String site() { return this.site; }
	public String code() { return this.code; }
	public String room() { return this.room; }
	public String make() { return this.make; }
	public String model() { return this.model; }
	public String os() { return this.os; }
	public String custom_field() { return this.custom_field; }
	public String expiration_after_date() { return this.expiration_after_date; }
	public String expiration_before_date() { return this.expiration_before_date; }
	public String ip_address() { return this.ip_address; }
	public String hardware_address() { return this.hardware_address; }
	public String dhcp_setting() { return this.dhcp_setting; }
	public String interface_comment() { return this.interface_comment; }
	public String admin_team() { return this.admin_team; }
	public String admin_name() { return this.admin_name; }
	public String admin_netid() { return this.admin_netid; }
	public String user_netid() { return this.user_netid; }
	public String user_name() { return this.user_name; }
	/**
	 * Returns the live Vector, so a caller that changes it changes the search.
	 */
	public Vector<String> types() { return this.types; }
	public Vector<String> excluded_types() { return this.excluded_types; }
	/**
	 * Never null for these keys: the constructor seeds FALSE and include() stores FALSE in place
	 * of null.
	 */
	public Boolean include_state() { return this.include_fields.get(INCLUDE_STATE); }
	public Boolean include_department() { return this.include_fields.get(INCLUDE_DEPARTMENT); }
	public Boolean include_location() { return this.include_fields.get(INCLUDE_LOCATION); }
	public Boolean include_make_and_model() { return this.include_fields.get(INCLUDE_MAKE_AND_MODEL); }
	public Boolean include_os() { return this.include_fields.get(INCLUDE_OS); }
	public Boolean include_expiration_date() { return this.include_fields.get(INCLUDE_EXPIRATION); }

	////////////////////////////////
	// set methods
	////////////////////////////////
	private static String n2e(String value) { return (value == null) ? "" : value; }

	/**
	 * The one writer of display flags; storing FALSE for null keeps the flags safe to unbox in
	 * child_params.
	 */
	private Node_FS_Parameters include(String key, Boolean include)
	{
		this.include_fields.put(key, (include == null) ? Boolean.FALSE : include);
		return this;
	}

	/**
	 * Each setter maps null to "" and returns this, so calls can be chained as in the class
	 * comment.
	 */
	public Node_FS_Parameters name(String value) { this.name = n2e(value); return this; }
	public Node_FS_Parameters receives_mail_for(String value) { this.receives_mail_for = n2e(value); return this; }

	public Node_FS_Parameters state(String value) { this.state = n2e(value); return this; }
	/**
	 * Sets the criterion and the display flag in one call; a null include turns the flag off.
	 */
	public Node_FS_Parameters state(String value, Boolean include) { return state(value).include_state(include); }
	public Node_FS_Parameters include_state(Boolean include) { return include(INCLUDE_STATE, include); }

	public Node_FS_Parameters department(String value) { this.department = n2e(value); return this; }
	public Node_FS_Parameters department(String value, Boolean include) { return department(value).include_department(include); }
	public Node_FS_Parameters include_department(Boolean include) { return include(INCLUDE_DEPARTMENT, include); }

	/** include_location also brings the site, the code and the room */
	public Node_FS_Parameters location(String value) { this.location = n2e(value); return this; }
	public Node_FS_Parameters location(String value, Boolean include) { return location(value).include_location(include); }
	public Node_FS_Parameters include_location(Boolean include) { return include(INCLUDE_LOCATION, include); }
	/**
	 * Site, code and room are search criteria only; their columns come with include_location and
	 * have no flag of their own.
	 */
	public Node_FS_Parameters site(String value) { this.site = n2e(value); return this; }
	public Node_FS_Parameters code(String value) { this.code = n2e(value); return this; }
	public Node_FS_Parameters room(String value) { this.room = n2e(value); return this; }

	/**
	 * Make and model are filtered separately but shown together under include_make_and_model.
	 */
	public Node_FS_Parameters make(String value) { this.make = n2e(value); return this; }
	public Node_FS_Parameters model(String value) { this.model = n2e(value); return this; }
	public Node_FS_Parameters include_make_and_model(Boolean include) { return include(INCLUDE_MAKE_AND_MODEL, include); }

	public Node_FS_Parameters os(String value) { this.os = n2e(value); return this; }
	public Node_FS_Parameters os(String value, Boolean include) { return os(value).include_os(include); }
	public Node_FS_Parameters include_os(Boolean include) { return include(INCLUDE_OS, include); }

	public Node_FS_Parameters custom_field(String value) { this.custom_field = n2e(value); return this; }

	/**
	 * The date is stored as given; nothing here parses or checks its format.
	 */
	public Node_FS_Parameters expiration_after_date(String date) { this.expiration_after_date = n2e(date); return this; }
	public Node_FS_Parameters expiration_before_date(String date) { this.expiration_before_date = n2e(date); return this; }
	public Node_FS_Parameters include_expiration_date(Boolean include) { return include(INCLUDE_EXPIRATION, include); }

	/**
	 * Interface criteria; in legacy_search_params they are matched against the FS_NodeIPaddress
	 * view rather than FS_Node.
	 */
	public Node_FS_Parameters ip_address(String value) { this.ip_address = n2e(value); return this; }
	public Node_FS_Parameters hardware_address(String value) { this.hardware_address = n2e(value); return this; }
	public Node_FS_Parameters dhcp_setting(String value) { this.dhcp_setting = n2e(value); return this; }
	public Node_FS_Parameters interface_comment(String value) { this.interface_comment = n2e(value); return this; }

	public Node_FS_Parameters admin_team(String value) { this.admin_team = n2e(value); return this; }
	public Node_FS_Parameters admin_name(String value) { this.admin_name = n2e(value); return this; }
	public Node_FS_Parameters admin_netid(String value) { this.admin_netid = n2e(value); return this; }
	public Node_FS_Parameters user_netid(String value) { this.user_netid = n2e(value); return this; }
	public Node_FS_Parameters user_name(String value) { this.user_name = n2e(value); return this; }

	/** The node must have this node type */
	public Node_FS_Parameters add_type(String type) { if (type != null) this.types.add(type); return this; }
	/** The node must not have this node type */
	public Node_FS_Parameters exclude_type(String type) { if (type != null) this.excluded_types.add(type); return this; }

	/** Escapes '#' and '\=' in a "name=value" search the way the FS views store them */
	private static String setting_search(String value)
	{
		// Regex replacements applied in order: '#' becomes "#hsh" first so the later markers can't
		// be confused with input, a doubled backslash is parked as "&bsl;", a backslash before '='
		// becomes "#eql", and the parked pairs are restored. Example: a#b\=c gives a#hshb#eqlc,
		// while x\\=y keeps its '=' and comes back as x\\=y, because the doubled backslash was
		// parked before the "\=" step.
		return value.replaceAll("#", "#hsh").replaceAll("\\\\\\\\", "&bsl;").replaceAll("\\\\=", "#eql")
			.replaceAll("&bsl;", "\\\\\\\\");
	}

	/**
	 * @return -- compose the SQL for the Query
	 */
	protected String get_SQL(String selection) throws Exception
	{
		// The table comes from legacy_search_params, so every key read below is present and
		// non-null.
		Hashtable<String, String> params = this.legacy_search_params();

		// Custom-field and DHCP text are copied, escaped by setting_search, under fs.* keys only
		// when not blank; the raw txt.* entries stay in the table.
		if (params.get("txt.customFields").trim().length() > 0)
			params.put("fs.FS_Node.txt.lower(custom_field)", setting_search(params.get("txt.customFields")));
		if (params.get("txt.DHCPoptions").trim().length() > 0)
			params.put("fs.FS_NodeIPaddress.txt.lower(dhcp_option)", setting_search(params.get("txt.DHCPoptions")));

		// Each optional column is added unless its flag is "-1". Example: with only include_state
		// on, the text starts SELECT DISTINCT id "ID", name "handle", state "State", then
		// modBlock's columns, then FROM FS_Node WHERE ID IN ( SELECT unique(id) FROM. ID and
		// handle are always selected, which process_results relies on.
		String sql = "SELECT DISTINCT id \"" + ID_COLUMN + "\""
			+ ", name \"" + HANDLE_COLUMN + "\""
			+ (params.get(INCLUDE_STATE).equals("-1")
			   ? "" : ", state \"" + STATE_COLUMN + "\"")
			+ (params.get(INCLUDE_DEPARTMENT).equals("-1")
			   ? "" : ", department \"" + DEPARTMENT_COLUMN + "\"")
			+ (params.get(INCLUDE_LOCATION).equals("-1")
			   ? "" : ", location \"" + LOCATION_COLUMN + "\", site \"" + SITE_COLUMN + "\""
			          + ", code \"" + CODE_COLUMN + "\", room \"" + ROOM_COLUMN + "\"")
			+ (params.get(INCLUDE_MAKE_AND_MODEL).equals("-1")
			   ? "" : ", make \"" + MAKE_COLUMN + "\", model \"" + MODEL_COLUMN + "\"")
			+ (params.get(INCLUDE_OS).equals("-1")
			   ? "" : ", os \"" + OS_COLUMN + "\"")
			+ (params.get(INCLUDE_EXPIRATION).equals("-1")
			   ? "" : ", expiration \"" + EXPIRATION_COLUMN + "\"")
			+ (params.get(INCLUDE_OWNER).equals("-1")
			   ? "" : ", owner \"" + GROUP_COLUMN + "\"")
			+ (params.get(INCLUDE_COMMENT).equals("-1")
			   ? "" : ", nvl(comments, ' ') \"" + COMMENT_COLUMN + "\"")
			+ modBlock(params)
			+ " FROM " + params.get("fs.table")
			+ " WHERE ID IN ( SELECT unique(id) FROM ";

		// Called on the same params table after the column list is built and before assmCommonSQL
		// reads it; the Vector passed in is a fresh one that is not kept.
		assmDisplayOrder(new Vector<String>(), params);

		Vector<Exception> errors = new Vector<Exception>();
		// The subquery text from assmCommonSQL is closed with " ) " to balance the "WHERE ID IN ("
		// opened above.
		sql += (assmCommonSQL(params, errors) + " ) ");

		// Returns the full statement: the outer SELECT of display columns over the node view,
		// limited to the IDs the subquery finds.
		return sql;
	}

	/**
	 * @param datastore
	 * @param result_hash
	 * @return the nodes found, one per ID
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Vector<Node> process_results(NetDB_Datastore datastore, Result_Hash result_hash) throws Exception
	{
		// i tracks the position of each name in column_names, which is also that value's index in
		// every row; -1 marks a column the query did not return, and each block below checks for
		// it.
		int i = 0; // column index of hash columns
		int id = -1, handle = -1, state = -1, department = -1, location = -1, site = -1, code = -1, room = -1;
		int make = -1, model = -1, os = -1, expiration = -1, groups = -1, comments = -1;
		int modified_by = -1, modified_date = -1, modified_email = -1, modified_regid = -1;
		int created_by = -1, created_date = -1, created_email = -1, created_regid = -1;

		for (String column : result_hash.get_vector("column_names"))
		{
			// Names must match exactly. An unknown name is logged and ignored, but i still
			// advances, so the indexes of the later columns stay aligned with the row.
			if      (column.equals(ID_COLUMN))          id = i;
			else if (column.equals(HANDLE_COLUMN))      handle = i;
			else if (column.equals(STATE_COLUMN))       state = i;
			else if (column.equals(DEPARTMENT_COLUMN))  department = i;
			else if (column.equals(LOCATION_COLUMN))    location = i;
			else if (column.equals(SITE_COLUMN))        site = i;
			else if (column.equals(CODE_COLUMN))        code = i;
			else if (column.equals(ROOM_COLUMN))        room = i;
			else if (column.equals(MAKE_COLUMN))        make = i;
			else if (column.equals(MODEL_COLUMN))       model = i;
			else if (column.equals(OS_COLUMN))          os = i;
			else if (column.equals(EXPIRATION_COLUMN))  expiration = i;
			else if (column.equals(GROUP_COLUMN))       groups = i;
			else if (column.equals(COMMENT_COLUMN))     comments = i;
			else if (column.equals("Modified By"))      modified_by = i;
			else if (column.equals("Date Modified"))    modified_date = i;
			else if (column.equals("Modified Email"))   modified_email = i;
			else if (column.equals("Modified Regid"))   modified_regid = i;
			else if (column.equals("Created By"))       created_by = i;
			else if (column.equals("Date Created"))     created_date = i;
			else if (column.equals("Created Email"))    created_email = i;
			else if (column.equals("Created Regid"))    created_regid = i;
			else datastore.logger().severe("'" + column + "' was encountered and not expected.  The data will not be processed.  The '"
					+ this.getClass().getName() + "' class will need to be updated before it will be processed.");
			// Advances for every column, including unknown ones.
			i += 1;
		}
		// Rows that repeat an ID are folded into the Node made for its first row; results keeps
		// one entry per ID in first-seen order until the sort.
		Hashtable<Long, Node> nodes_processed = new Hashtable<Long, Node>();
		Vector<Node> results                  = new Vector<Node>();

		// The raw cast is how the untyped "resultSet" entry is read as rows of objects.
		for (Vector<Object> row : (Vector<Vector<Object>>) (Vector) result_hash.get("resultSet"))
		{
			// get_SQL always selects ID, so id is set here; the value is read as a BigDecimal and
			// narrowed to a long key.
			Long key  = ((BigDecimal) row.get(id)).longValue(); // key for this row
			Node node = nodes_processed.get(key); // object for this row
			// Only a row with a new ID creates the Node and adds its handle as a name, so the
			// handle is added once per node.
			if (node == null)
			{
				node = new Node(datastore);
				node.flag_as_system_created();
				node.id(key);
				if (row.get(handle) != null)
				{
					A_Name name = new A_Name(datastore, (String) row.get(handle));
					name.flag_as_system_created();
					node.add_name(name);
				}
				results.add(node);
				nodes_processed.put(key, node);
			}
			// For each optional column that was returned, the field is flagged as defined even
			// when this row's value is null, so the node records that the field was fetched.
			if (state != -1)
			{
				if (row.get(state) != null) node.state(new State(datastore).name((String) row.get(state)));
				node.flag_field_as_defined(Field.STATE);
			}
			if (department != -1)
			{
				if (row.get(department) != null) node.department(new Department(datastore, (String) row.get(department)));
				node.flag_field_as_defined(Field.DEPARTMENT);
			}
			// site, code and room are read without their own -1 checks because get_SQL selects
			// them together with location; room is set even when null.
			if (location != -1)
			{
				if (row.get(location) != null)
					node.location(new Location(datastore, (String) row.get(location), (String) row.get(site), (String) row.get(code)));
				node.room((String) row.get(room));
				node.flag_field_as_defined(Field.LOCATION);
				node.flag_field_as_defined(Field.ROOM);
			}
			// Keyed off the model index; make is read by index because get_SQL selects it together
			// with model.
			if (model != -1)
			{
				if (row.get(model) != null) node.model(new Model(datastore, (String) row.get(model), (String) row.get(make)));
				node.flag_field_as_defined(Field.MODEL);
			}
			if (os != -1)
			{
				// Runs for every row of the node, so each row with a non-null OS adds one more OS
				// to the same node.
				if (row.get(os) != null)
				{
					OS one_os = new OS(datastore, (String) row.get(os));
					one_os.flag_as_system_created();
					node.add_os(one_os);
				}
				node.flag_field_as_defined(Field.OS);
			}
			if (expiration != -1)
			{
				if (row.get(expiration) != null) node.expiration_date((Timestamp) row.get(expiration));
				node.flag_field_as_defined(Field.EXPIRATION);
			}
			// The group name is trimmed, and a blank or null name adds no owner, though the field
			// is still flagged as defined.
			if (groups != -1)
			{
				String group_name = (String) row.get(groups);
				if ((group_name != null) && (group_name.trim().length() > 0))
				{
					Group group = new Group(datastore, group_name.trim());
					group.flag_as_system_created();
					node.add_owner(group);
				}
				node.flag_field_as_defined(Field.OWNER);
			}
			// get_SQL selects nvl(comments, ' '), so a missing comment arrives as a single space
			// and is dropped here by the trim and length check.
			if (comments != -1)
			{
				String comment = (String) row.get(comments);
				if ((comment != null) && (comment.trim().length() > 0)) node.comment(comment.trim());
				node.flag_field_as_defined(Field.COMMENT);
			}
			// Modified and created values are handed to the superclass by index; any of these
			// indexes may be -1 when modBlock selected no such column.
			super.process_common_results(node, row, modified_date, modified_by, modified_email, modified_regid, created_date, created_by, created_email, created_regid);
		}
		// sort the results
		Collections.sort(results);
		// The list has been sorted in place by Node's natural ordering, so the caller gets nodes
		// in that order rather than row order.
		return results;
	}

	/**
	 * @return -- the child information to be added to the session variable
	 */
	protected String child_params()
	{
		// Builds a one-line summary of the search for the session. Example: name "www*" and state
		// "active" with include_state on give "name: www* state: active include_state".
		String params = "";
		String[][] values = { { "name", name }, { "receives_mail_for", receives_mail_for }, { "state", state }
		                    , { "department", department }, { "location", location }, { "site", site }, { "code", code }
		                    , { "room", room }, { "make", make }, { "model", model }, { "os", os }
		                    , { "custom_field", custom_field }, { "expiration_after_date", expiration_after_date }
		                    , { "expiration_before_date", expiration_before_date }, { "ip_address", ip_address }
		                    , { "hardware_address", hardware_address }, { "dhcp_setting", dhcp_setting }
		                    , { "interface_comment", interface_comment }, { "admin_team", admin_team }
		                    , { "admin_name", admin_name }, { "admin_netid", admin_netid }
		                    , { "user_netid", user_netid }, { "user_name", user_name } };
		for (String[] value : values)
		{
			// Only values that value_defined accepts are written, each as " key: value".
			if (this.value_defined(value[1])) params += " " + value[0] + ": " + value[1];
		}
		// Types are joined with single spaces after the label.
		if (this.types.size() > 0)          params += " types: " + String.join(" ", this.types);
		if (this.excluded_types.size() > 0) params += " excluded_types: " + String.join(" ", this.excluded_types);

		// These flags are never null (see the constructor), so the unboxing in each if cannot
		// throw.
		if (this.include_fields.get(INCLUDE_STATE))          params += " include_state";
		if (this.include_fields.get(INCLUDE_DEPARTMENT))     params += " include_department";
		if (this.include_fields.get(INCLUDE_LOCATION))       params += " include_location";
		if (this.include_fields.get(INCLUDE_MAKE_AND_MODEL)) params += " include_make_and_model";
		if (this.include_fields.get(INCLUDE_OS))             params += " include_os";
		if (this.include_fields.get(INCLUDE_EXPIRATION))     params += " include_expiration_date";
		// trim drops the leading space that the first appended entry brought.
		return params.trim();
	}

	/**
	 * @return params in search format parseable by Full_Search.assmCommonSQL()
	 */
	public Hashtable<String, String> legacy_search_params()
	{
		// "fs.table" names the view that the outer query in get_SQL selects from.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("fs.table", "FS_Node");
		for (String key : this.include_fields.keySet())
		{
			// Copies every display flag, inherited ones included, as "1" or "-1"; get_SQL selects
			// a column unless its value is "-1".
			params.put(key, this.include_fields.get(key) ? "1" : "-1");
		}
		// The name matches all the names of a node: its own, its aliases and those of its interfaces and addresses
		params.put("fs.FS_NameNode.txt.fullname_lc", this.name);
		// Fixed name_type conditions, added on every search, so the name criterion above covers
		// the five name kinds listed.
		params.put("cb.i.Name:Node", "name_type = 'node_name'");
		params.put("cb.i.Name:Alias", "name_type = 'alias_name'");
		params.put("cb.i.Name:Interface", "name_type = 'intfc_name'");
		params.put("cb.i.Name:IP", "name_type = 'ip_addr_name'");
		params.put("cb.i.Name:IPC", "name_type = 'ipc_addr_name'");
		params.put("fs.FS_NodeMX.txt.fullname_lc", this.receives_mail_for);
		params.put("fs.FS_Node.txt.lower(state)", this.state);
		params.put("fs.FS_Node.txt.lower(department)", this.department);
		params.put("fs.FS_Node.txt.lower(location)", this.location);
		params.put("fs.FS_Node.txt.lower(site)", this.site);
		params.put("fs.FS_Node.txt.lower(code)", this.code);
		params.put("fs.FS_Node.txt.lower(room)", this.room);
		params.put("fs.FS_Node.txt.lower(make)", this.make);
		params.put("fs.FS_Node.txt.lower(model)", this.model);
		params.put("fs.FS_Node.txt.lower(os)", this.os);
		params.put("txt.customFields", this.custom_field);
		// The comparison is part of the key; after and before are both inclusive (>= and <=), and
		// an empty value adds no limit.
		params.put("fs.FS_Node.tst.expiration >= ", this.expiration_after_date);
		params.put("fs.FS_Node.tst.expiration <= ", this.expiration_before_date);
		params.put("fs.FS_NodeIPaddress.ip.IPaddress", this.ip_address);
		params.put("fs.FS_NodeIPaddress.hw.lower(HW_address)", this.hardware_address);
		params.put("txt.DHCPoptions", this.dhcp_setting);
		params.put("fs.FS_NodeIPaddress.txt.lower(comments)", this.interface_comment);
		// Admin criteria share the groupA token and user criteria share groupU, with owner set
		// apart under groupZ below.
		params.put("fs.FS_Node_Admin.txt.groupA.lower(ateam)", this.admin_team);
		params.put("fs.FS_Node_Admin.txt.groupA.lower(admin_name)", this.admin_name);
		params.put("fs.FS_Node_Admin.txt.groupA.lower(admin_netid)", this.admin_netid);
		params.put("fs.FS_Node_User.txt.groupU.lower(user_netid)", this.user_netid);
		params.put("fs.FS_Node_User.txt.groupU.lower(user_name)", this.user_name);
		// Node types: "type:" keeps the key from starting with "cb.i.f", whose value would be taken as a whole query
		for (String type : this.types)
		{
			// Single quotes are doubled to keep the SQL literal well formed. Example: the type o'x
			// gives type = 'o''x'.
			params.put("fs.FS_NodeType.cb.i.type:" + type, "type = '" + type.replace("'", "''") + "'");
		}
		for (String type : this.excluded_types)
		{
			// The key alone carries the excluded type, with apostrophes doubled; the value is just
			// "1", and a repeated type reuses the same key.
			params.put("fs.FS_NodeType.cb.i.not_" + type.replace("'", "''"), "1");
		}

		// The superclass adds its shared criteria first; owner and comment are put afterward, so
		// they replace any entries the superclass made under these same keys.
		super.legacy_search_params(params);
		params.put("fs.FS_Node.txt.groupZ.lower(owner)", this.owner);
		params.put("fs.FS_Node.txt.lower(comments)", this.comment);
		return params;
	}

	/*
	 * -------- JSON parsing --------
	 */
	public String toJSON(Boolean as_POST, Boolean multi_user_client) throws Exception
	{
		// Renders this object through json_template_name under the "node" label; the template
		// reads the getters.
		return Full_Search_Parameters.toJSON(json_template_name, "node", this, as_POST, multi_user_client);
	}

	/**
	 * This method parses the key - value pairs in the JSON object that map to the
	 * search, where each key is one of the Node_FS_Parameters JSON constants.
	 * Consumed keys are removed; the remaining keys are reported and kept in
	 * this.unhandled.
	 *
	 * @param json_map a JSONObject holding the search keys
	 */
	protected void parse_json_map(JSONObject json_map)
	{
		// When "include all" is absent, each display key the request did not give is set true, so
		// every column is on by default. When it is true, every display key is set true,
		// overriding any given value. When it is false, the given keys are left as they are.
		if ((json_map.get("include all") == null)
		||  (NetDB.to_boolean(json_map.get("include all"))))
		{
			for (String key : Node_FS_Parameters.JSON_INCLUDE_ALL_FIELDS)
			{
				if ((json_map.get("include all") != null) || (json_map.get(key) == null))
					json_map.put(key, true);
			}
		}
		// Removed now, so the final unhandled check does not report it.
		json_map.remove("include all");

		// A key that is missing or maps to JSON null is skipped and not removed, so a null value
		// is reported as unhandled.
		for (String key : Node_FS_Parameters.ALL_JSON_FIELDS)
		{
			Object value = json_map.get(key);
			if (value == null) continue;
			// Scalar values are cast to String and type lists to List, so a value of another JSON
			// type throws ClassCastException.
			switch (key)
			{
				case JSON_ADMIN_NAME             : this.admin_name((String) value); break;
				case JSON_ADMIN_NETID            : this.admin_netid((String) value); break;
				case JSON_ADMIN_TEAM             : this.admin_team((String) value); break;
				case JSON_CODE                   : this.code((String) value); break;
				case JSON_CUSTOM_FIELD           : this.custom_field((String) value); break;
				case JSON_DEPARTMENT             : this.department((String) value); break;
				case JSON_DHCP_SETTING           : this.dhcp_setting((String) value); break;
				// Each list entry goes through exclude_type, which ignores nulls.
				case JSON_EXCLUDED_TYPES         : for (Object type : (List) value) this.exclude_type((String) type); break;
				case JSON_EXPIRATION_AFTER_DATE  : this.expiration_after_date((String) value); break;
				case JSON_EXPIRATION_BEFORE_DATE : this.expiration_before_date((String) value); break;
				case JSON_HARDWARE_ADDRESS       : this.hardware_address((String) value); break;
				case JSON_INTERFACE_COMMENT      : this.interface_comment((String) value); break;
				case JSON_IP_ADDRESS             : this.ip_address((String) value); break;
				case JSON_LOCATION               : this.location((String) value); break;
				case JSON_MAKE                   : this.make((String) value); break;
				case JSON_MODEL                  : this.model((String) value); break;
				case JSON_NAME                   : this.name((String) value); break;
				case JSON_OS                     : this.os((String) value); break;
				case JSON_RECEIVES_MAIL_FOR      : this.receives_mail_for((String) value); break;
				case JSON_ROOM                   : this.room((String) value); break;
				case JSON_SITE                   : this.site((String) value); break;
				case JSON_STATE                  : this.state((String) value); break;
				// Each list entry goes through add_type, which ignores nulls.
				case JSON_TYPES                  : for (Object type : (List) value) this.add_type((String) type); break;
				case JSON_USER_NAME              : this.user_name((String) value); break;
				case JSON_USER_NETID             : this.user_netid((String) value); break;
				// NetDB.to_boolean turns the JSON value into the Boolean for the flag; include()
				// would store FALSE if it returned null.
				case JSON_INCLUDE_DEPARTMENT     : this.include_department(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_EXPIRATION     : this.include_expiration_date(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_LOCATION       : this.include_location(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_MAKE_AND_MODEL : this.include_make_and_model(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_OS             : this.include_os(NetDB.to_boolean(value)); break;
				case JSON_INCLUDE_STATE          : this.include_state(NetDB.to_boolean(value)); break;
			}
			// Removing each handled key leaves only keys this class does not know.
			json_map.remove(key);
		}
		// Whatever is left is reported and kept in unhandled; this.unhandled holds the caller's
		// map object itself, with the handled keys already removed.
		NetDB.unhandled_keys(json_map, "Node_FS_Parameters.parse_json_map");
		this.unhandled = json_map;
	}
}
