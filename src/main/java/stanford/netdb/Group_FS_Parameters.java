/*
 * Holds the criteria for a full search over groups, turns them into SQL, and turns the result rows
 * back into Group records. Setters record a name filter and which optional columns to return.
 * legacy_search_params flattens these into a string table of "1"/"-1" flags and lower-cased
 * filters, which get_SQL reads to build the SELECT. process_results finds each returned column by
 * its label, builds one Group per row and sorts them, while parse_json_map applies the "include
 * all" default before calling the setters.
 */
package stanford.netdb;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.middleware.Result_Hash;

public final class Group_FS_Parameters extends Full_Search_Parameters<Group_FS_Parameters, Group> {

	public	static	String		json_template_name		= "templates/JSON/full_search/group.tmpl";

	private	static	final	long serialVersionUID	= 1L;

	private	static	final	String	INCLUDE_NAME			= "displayOrder.txt.1.Group Name";
	private	static	final	String	ID_COLUMN			= "ID";
	private	static	final	String	HANDLE_COLUMN		= "handle";
	private	static	final	String	NAME_COLUMN			= "Group Name";
	private	static	final	String	COMMENT_COLUMN		= "Comment";

	public	static	final	String	JSON_NAME					= "name";
	public	static	final	String	JSON_INCLUDE_NAME			= "include name";
	public	static	final	String[]	JSON_INCLUDE_ALL_FIELDS	= { JSON_INCLUDE_NAME };

	private			String		name					= "";

	/**
	 * Points the inherited display-order keys at this search's labels and registers each optional
	 * column as off. legacy_search_params emits a flag only for keys registered here, and get_SQL
	 * expects one for name and for comment.
	 */
	public Group_FS_Parameters() {

		INCLUDE_MODIFIED_BY
						= "displayOrder.txt.3.Modified By";
		INCLUDE_MODIFIED
						= "displayOrder.tst.4.Date Modified";
		INCLUDE_CREATED_BY
						= "displayOrder.txt.5.Created By";
		INCLUDE_CREATED
						= "displayOrder.tst.6.Date Created";
		INCLUDE_COMMENT
						= "displayOrder.txt.2.Comment";

		include_fields.put(INCLUDE_NAME,        false);

		include_fields.put(INCLUDE_MODIFIED_BY, false);
		include_fields.put(INCLUDE_MODIFIED,    false);
		include_fields.put(INCLUDE_CREATED_BY,  false);
		include_fields.put(INCLUDE_CREATED,     false);
	    include_fields.put(INCLUDE_OWNER,       false);
		include_fields.put(INCLUDE_COMMENT,     false);
	}

	public	String				name () { return name; }
	public	Boolean				include_name () { return include_fields.get(INCLUDE_NAME); }

	/**
	 * Null is stored as empty so legacy_search_params can always lower-case it.
	 */
	public	Group_FS_Parameters	name (String name) {
		if (name == null) name = "";
		this.name = name;
		return this;
	}

	public	Group_FS_Parameters	name (String name, Boolean include) {
		name			(name);
		include_name    (include);
		return this;
	}

	/**
	 * Null counts as false, which keeps include_fields free of nulls that legacy_search_params
	 * would fail to unbox.
	 */
	public	Group_FS_Parameters	include_name (Boolean include) {
		if (include == null) include = false;
		include_fields.put(INCLUDE_NAME, include);
		return this;
	}

	protected	String		get_SQL (String user_name) throws Exception {

		Hashtable	params	= legacy_search_params();
		// ID and handle are always selected, with the handle taken from the owner column, as is
		// Group Name when its flag is not "-1". nvl turns a missing comment into a single space,
		// which process_results trims away.
		String		SQL	= "SELECT DISTINCT id \""+ID_COLUMN+"\", owner \""+HANDLE_COLUMN+"\""
				  + ((((String) params.get(INCLUDE_NAME    ))).equals("-1") ? "" : ", owner \""+NAME_COLUMN+"\"")
				  + ((((String) params.get(INCLUDE_COMMENT ))).equals("-1") ? "" : ", nvl(comments, ' ') \""+COMMENT_COLUMN+"\"")
				  + modBlock(params)
				  + " FROM "  + ((String) params.get("fs.table"))
				  + " WHERE ID IN ( SELECT unique(id) FROM ";

		Vector	order_by = new Vector();
		assmDisplayOrder(order_by, params);

		Vector	bind_parms	= new Vector();
		// assmCommonSQL supplies the inner query after FROM, and " ) " closes the IN list opened
		// above.
		SQL += assmCommonSQL(params, bind_parms) + " ) ";
		return	SQL;
	}

	/**
	 * Columns are found by label, not position. A label that is not expected is logged as severe
	 * and its values are skipped, while the other columns are still read.
	 */
	protected Vector<Group>	process_results (NetDB_Datastore ndb_ds, Result_Hash results)
			throws Exception {

		int		id_idx			= -1;
		int		handle_idx		= -1;
		int		name_idx		= -1;
		int		comment_idx		= -1;
		int		mod_by_idx	 	= -1;
		int		mod_dt_idx		= -1;
		int		mod_email_idx	= -1;
		int		mod_regid_idx	= -1;
		int		cre_by_idx	 	= -1;
		int		cre_dt_idx		= -1;
		int		cre_email_idx	= -1;
		int		cre_regid_idx	= -1;

		int		i	= 0;

		for (String col_name: results.get_vector("column_names")) {

			if      (col_name.equals(ID_COLUMN       )) { id_idx         = i; }
			else if (col_name.equals(HANDLE_COLUMN   )) { handle_idx     = i; }
			else if (col_name.equals(NAME_COLUMN     )) { name_idx       = i; }
			else if (col_name.equals(COMMENT_COLUMN  )) { comment_idx    = i; }
			else if (col_name.equals("Modified By"   )) { mod_by_idx     = i; }
			else if (col_name.equals("Date Modified" )) { mod_dt_idx     = i; }
			else if (col_name.equals("Modified Email")) { mod_email_idx   = i; }
			else if (col_name.equals("Modified Regid")) { mod_regid_idx   = i; }
			else if (col_name.equals("Created By"    )) { cre_by_idx     = i; }
			else if (col_name.equals("Date Created"  )) { cre_dt_idx     = i; }
			else if (col_name.equals("Created Email" )) { cre_email_idx   = i; }
			else if (col_name.equals("Created Regid" )) { cre_regid_idx   = i; }
			else ndb_ds.logger().severe("'"+col_name+"' was encountered and not expected."
				+ "  The data will not be processed."
				+ "  The '"+getClass().getName()+"' class will need to be updated before it will be processed.");

			i++;
		}

		Vector<Group>	records = new Vector<Group>();
		for (Vector result: (Vector<Vector>) results.get("resultSet")) {

			Group	new_record	= new Group(ndb_ds);
			new_record.flag_as_system_created();

			// The ID comes back as BigDecimal; a null id leaves the record's id unset.
			BigDecimal	big_num	= (BigDecimal) result.get(id_idx);
			if (big_num != null)		new_record.id (Long.valueOf(big_num.longValue()));
			if (handle_idx != -1)		new_record.name((String) result.get(handle_idx));
			// A comment that is null or only whitespace is not stored, but the field is still
			// flagged as defined, so it counts as known and empty.
			if (comment_idx != -1)		{
				String	comment	= (String) result.get(comment_idx);
				if (comment != null) {
					comment	= comment.trim();
					if (comment.length() > 0) new_record.comment(comment);
				}
				new_record.flag_field_as_defined(Field.COMMENT);
			}

			process_common_results(new_record, result, mod_dt_idx, mod_by_idx, mod_email_idx, mod_regid_idx, cre_dt_idx, cre_by_idx, cre_email_idx, cre_regid_idx);

			records.add(new_record);
		}

		Collections.sort(records);
		return	records;
	}

	protected String	child_params () {

		String	params	= "";
		if      (value_defined(name                 )) params += " name: "          + name;

		if      (include_name()                      ) params += " include_name";

		return	params.trim();
	}

	/**
	 * Each registered include key becomes "1" when true or "-1" when false, the encoding get_SQL
	 * tests. The table then passes through the superclass version before the lower-cased name and
	 * comment filters are added.
	 */
	public Hashtable<String, String>	legacy_search_params () {

		Hashtable<String, String>	values	= new Hashtable<String, String>();
		values.put("fs.table", "FS_Owner");

		for (String key: include_fields.keySet()) {
			String	value	= "-1";
			if (include_fields.get(key)) value = "1";
			values.put(key, value);
		}

		super.legacy_search_params(values);

		values.put("txt.lower(owner)", name.toLowerCase());
		values.put("txt.lower(comments)", comment.toLowerCase());

		return	values;
	}

	public	String		toJSON (Boolean pretty_print, Boolean include_empty) throws Exception 
	{
		return Full_Search_Parameters.toJSON(json_template_name, "group", this, pretty_print, include_empty);
	}

	/**
	 * When "include all" is absent, each field in JSON_INCLUDE_ALL_FIELDS defaults to true only if
	 * the map leaves it unset. When it is present and true, those fields are forced true; when it
	 * is false, they stay as given. For example, {"include name": false} keeps the name column
	 * off, while adding "include all": true turns it on. The map is changed in place.
	 */
	protected void parse_json_map(JSONObject jo)
	{
	
		if (jo.get("include all") == null || NetDB.to_boolean(jo.get("include all")))
		{
			for (String json_field : JSON_INCLUDE_ALL_FIELDS)
			{
				if (jo.get("include all") != null || jo.get(json_field) == null)
					jo.put (json_field, true);
			}
		}
		
		jo.remove("include all");		
		name					(	(String)jo.get(JSON_NAME)	);
		include_name			(	(Boolean)jo.get(JSON_INCLUDE_NAME)	);
	}
}
