package stanford.netdb;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.middleware.Full_Search;
import stanford.netdb.middleware.Result_Hash;

/**
 * Represents the parameters used for finding Network Databases that are related to another Network Database.
 *	This involves searching across AdminTeams, Domains, Networks, Nodes, Res Names and Users
 *
 */
public final class
Related_FS_Parameters
	extends Full_Search<NetDB>
{
	private static final long serialVersionUID = 1L;

	private static final String ID_COLUMN          = "ID";
	private static final String HANDLE_COLUMN      = "handle";
	private static final String RECORD_TYPE_COLUMN = "TYPE";

	private static String views[] = {
		"FS_Related_Owner_AdminTeam",
		"FS_Related_Owner_Domain",
		"FS_Related_Owner_User",
		"FS_Related_Owner_Node",
		"FS_Related_Owner_Network",
		"FS_Related_Owner_ResName"
	};

	/**
	 * Owner of the object
	 */
	private String owner = "";

	public String
	owner() { return owner; }

	public Related_FS_Parameters
	owner(String value)
	{
		// Null is normalised to an empty string, so owner() and all_parameters() never see null.
		if (value == null) { value = ""; }
		this.owner = value;
		return this;
	}

	/**
	 * Builds a query that searches every related view for the owner and
	 * joins the results with UNION ALL.
	 *
	 * @throws Exception if no owner has been set
	 */
	@Override
	protected String
	get_SQL(String inThe_context_of)
		throws Exception
	{
		// A null owner is stored as an empty string, so this check rejects both unset and blank
		// owners before any SQL is built.
		if (! value_defined(owner))
		{
			throw new Exception("Please select some criteria to search for.");
		}

		String union_all = "\nUNION ALL\n";
		String sql = "";
		// One table is reused for every view: the owner entry stays fixed while "fs.table" is
		// overwritten on each pass.
		Hashtable values_sought = new Hashtable();
		values_sought.put("txt.lower(owner)", owner);

		for (String view : views)
		{
			values_sought.put("fs.table", view);
			// Every view is selected under the same column aliases, so the UNION ALL branches line
			// up and process_results can find columns by name.
			sql +=
				"SELECT id \"" + ID_COLUMN + "\", name \"" + HANDLE_COLUMN + "\", type  FROM " + view +
					" WHERE ID IN ( SELECT unique(id) FROM " + assmCommonSQL(values_sought) + ")" + union_all;
		}

		// Each pass appends a separator, so the last one is always left dangling and must be cut.
		// With six views the result has five UNION ALLs.
		if (sql.endsWith(union_all))
		{
			sql = sql.substring(0,(sql.length() - union_all.length()));
		}

		return sql;
	}

	/**
	 * Runs the search and converts the first result set into objects.
	 */
	protected Vector<NetDB>
	search(NetDB_Datastore context)
		throws Exception, No_Datastore_Defined
	{
		Vector results = perform_search(context);
		Result_Hash result             = null;
		Vector<NetDB>      search_results  = new Vector<NetDB>();

		if (results != null)
		{
			if (results.size() > 0)
			{
				// Only the first element is read, and only when it is a Result_Hash. Anything else
				// yields an empty vector, not an error.
				if (results.get(0) instanceof Result_Hash)
				{
					result = (Result_Hash) results.get(0);
					search_results = this.process_results(context,result);
				}
			}
		}
		return search_results;
	}

	@Override
	protected Vector<NetDB>
	process_results(NetDB_Datastore context,Result_Hash result_hash)
		throws Exception
	{
		int    id_column          = -1;
		int    handle_column      = -1;
		int    record_type_column = -1;
		int    i = 0;

		// Column positions are looked up by name, so a change in SELECT order does not break the
		// row reads below.
		for (String column : result_hash.<String> get_vector("column_names"))
		{
			if (column.equals(ID_COLUMN)){        id_column          = i;            }
			else if (column.equals(HANDLE_COLUMN)){    handle_column      = i;        }
			else if (column.equals(RECORD_TYPE_COLUMN)){    record_type_column = i;        }
			else
			{
				context.logger().severe("'" + column + "' was encountered and not expected.  "                + "The data will not be processed.  "                + "The '" + this.getClass().getName() + "' class will need to be updated before it will be processed.");
			}
			i++;
		}

		/*
		 * Track which results we've already seen, as they could be picked up in multiple views
		 */
		Hashtable search_hash = new Hashtable();

		Vector<NetDB>  results     = new Vector<NetDB>();

		for (Vector row : (Vector<Vector>) (Vector) result_hash.get("resultSet"))
		{
			String     handle= (String)     row.get(handle_column);
			String record_type= (String)     row.get(record_type_column);
			// A null ID becomes -1, so such rows still get a dedupe key.
			Long   id        = -1L;

			BigDecimal bd        = (BigDecimal) row.get(id_column);
			if (bd != null){
				id = bd.longValue();
			}

			// Check to see if we've already seen this result
			if (search_hash.get(id + " " + record_type) != null)
			{
				//  We've already processed this ID, so get out of here
				continue;
			}
			else
			{
				search_hash.put(id + " " + record_type, "");
			}

			NetDB result = null;
			if (record_type.equals("Admin Teams"))
			{
				Admin_Team a = new Admin_Team(context);
				a.id(id);
				a.name(handle);
				a.flag_as_system_created();
				result = a;
			}
			else if (record_type.equals("Domains"))
			{
				Domain result_domain = new Domain(context);
				result_domain.id(id);
				result_domain.name(new Domain_Name(handle));
				result_domain.flag_as_system_created();
				result = result_domain;
			}
			else if (record_type.equals("Networks"))
			{
				Network n = new Network(context);
				n.id(id);
				n.add_name(new A_Name(handle));
				n.flag_as_system_created();
				result = n;
			}
			else if (record_type.equals("Nodes"))
			{
				Node n = new Node(context);
				n.id(id);
				n.add_name(new A_Name(handle));
				n.flag_as_system_created();
				result = n;
			}
			else if (record_type.equals("ResNames"))
			{
				Group g = new Group(context);
				g.id(id);
				g.name(handle);
				g.flag_as_system_created();
				result = g;
			}
			else if (record_type.equals("Users"))
			{
				User u = new User(context,id, handle);
				u.flag_as_system_created();
				result = u;
			}

			// A record type not listed above yields no object and the row is dropped, though its
			// key is still marked as seen.
			if (result != null)
			{
				results.add(result);
			}
		}

		Collections.sort(results);

		return results;
	}

	/**
 	 * Tells whether the given value is neither null nor empty.
 	 */
	protected Boolean value_defined(String check)
	{
		if ((check == null) || (check.equals("")))
		{
			return false;
		}
		return true;
	}

	public String
	all_parameters()
	{
		String criteria = "";
		criteria  += "owner: " + owner;
		// The prefix never starts with whitespace, so trim only strips trailing spaces of the
		// owner. An empty owner gives "owner:".
		criteria = criteria.trim();
		return criteria;
	}
}
