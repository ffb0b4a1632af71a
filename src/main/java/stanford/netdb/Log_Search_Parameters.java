/*
 * Collects the filters and column choices for a search of the change log, turns them into SQL, and
 * turns the query's rows back into Log_Entry objects. Fluent setters store each filter, turning
 * null into an empty string, NODE or false, and return this so calls can be chained. Which columns
 * to show is kept in the inherited include_fields table under the display-order keys, while chosen
 * actions live in a separate table. get_SQL first flattens everything into a string hash through
 * legacy_search_params and builds the query from that hash. search then runs the query through the
 * superclass and passes the first Result_Hash to process_results, which builds one Log_Entry per
 * ID.
 */
package stanford.netdb;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.middleware.Full_Search;
import stanford.netdb.middleware.Result_Hash;
import stanford.netdb.util.TZ_Timestamp;

/** Defines the parameters available when searching the logs. */
public final class Log_Search_Parameters extends Full_Search<Log_Entry>
{
	private static final long serialVersionUID = 1L;

	// keys of the include_fields entries; they also give the display order of the result columns
	private static final String INCLUDE_ACTION_DATE = "displayOrder.tst.1.Date of Action";
	private static final String INCLUDE_RECORD_NAME = "displayOrder.txt.2.Record Name";
	private static final String INCLUDE_RECORD_ID = "displayOrder.num.3.Record ID";
	private static final String INCLUDE_RECORD_TYPE = "displayOrder.txt.4.Record Type";
	private static final String INCLUDE_IP_ADDRESS = "displayOrder.ip.5.IP Address";
	private static final String INCLUDE_NODE_STATE = "displayOrder.txt.6.Node State";
	private static final String INCLUDE_USER = "displayOrder.txt.7.User";
	private static final String INCLUDE_ACTION = "displayOrder.txt.8.Action";

	// names of the result columns returned by the query
	private static final String ID_COLUMN = "ID";
	/**
	 * get_SQL uses these constants as the quoted column aliases and process_results matches on the
	 * same constants, so one rename keeps both in step; the ID and handle aliases in get_SQL,
	 * however, are written out as literals and have to be changed there by hand.
	 */
	private static final String HANDLE_COLUMN = "handle";
	private static final String DATE_OF_ACTION_COLUMN = "Date of Action";
	private static final String RECORD_NAME_COLUMN = "Record Name";
	private static final String RECORD_ID_COLUMN = "Record ID";
	private static final String RECORD_TYPE_COLUMN = "Record Type";
	private static final String IP_ADDRESS_COLUMN = "IP Address";
	private static final String NODE_STATE_COLUMN = "Node State";
	private static final String USER_COLUMN = "User";
	/**
	 * The User Email and User Regid columns are never selected alone: get_SQL adds them only
	 * together with User, and process_results reads them only when User is present.
	 */
	private static final String USER_EMAIL_COLUMN = "User Email";
	private static final String USER_REGID_COLUMN = "User Regid";
	private static final String ACTION_COLUMN = "Action";
	
	// values used to filter the log entries; an empty string means no filter
	private String action_after = "";
	private String action_before = "";
	private String record_name = "";
	private String record_id = "";
	/**
	 * The setter turns null back into NODE, so this field is never null; all_parameters and
	 * legacy_search_params call methods on it without checking.
	 */
	private Log_Entry.RECORD_TYPE record_type = Log_Entry.RECORD_TYPE.NODE; // default is Node
	private String ip_address = "";
	private String node_state = "";
	private String user_netid = "";
	private String user_name = "";
	/**
	 * Maps each action to whether it is wanted; only entries mapped to true count.
	 * actions(Collection) replaces the whole table, and legacy_search_params fills it with all
	 * three actions when it is empty.
	 */
	private Hashtable<Log_Entry.ACTION, Boolean> actions = new Hashtable<Log_Entry.ACTION, Boolean>();

	/**
	 * Every flag starts as false, so each display-order key is present with a non-null value:
	 * legacy_search_params then emits "-1" for it, get_SQL can call equals on it without a null
	 * check, and the include_* getters can be unboxed in all_parameters.
	 */
	public Log_Search_Parameters()
	{
		include_fields.put(INCLUDE_ACTION_DATE,Boolean.FALSE);
		include_fields.put(INCLUDE_RECORD_NAME,Boolean.FALSE);
		include_fields.put(INCLUDE_RECORD_ID,Boolean.FALSE);
		include_fields.put(INCLUDE_RECORD_TYPE,Boolean.FALSE);
		include_fields.put(INCLUDE_IP_ADDRESS,Boolean.FALSE);
		include_fields.put(INCLUDE_NODE_STATE,Boolean.FALSE);
		include_fields.put(INCLUDE_USER,Boolean.FALSE);
		include_fields.put(INCLUDE_ACTION,Boolean.FALSE);
	}

	public String after()
	{
		return action_after;
	}

	public String before()
	{
		return action_before;
	}

	public Boolean include_date()
	{
		return include_fields.get(INCLUDE_ACTION_DATE);
	}

	public String record_name()
	{
		return record_name;
	}

	public Boolean include_record_name()
	{
		return include_fields.get(INCLUDE_RECORD_NAME);
	}

	public String recordID()
	{
		return record_id();
	}

	public String record_id()
	{
		return record_id;
	}

	public Boolean include_recordID()
	{
		return include_record_id();
	}

	public Boolean include_record_id()
	{
		return include_fields.get(INCLUDE_RECORD_ID);
	}

	public Log_Entry.RECORD_TYPE record_type()
	{
		return record_type;
	}

	public Boolean include_record_type()
	{
		return include_fields.get(INCLUDE_RECORD_TYPE);
	}

	public String IP_address()
	{
		return ip_address();
	}

	public String ip_address()
	{
		return ip_address;
	}

	public Boolean include_IP_address()
	{
		return include_ip_address();
	}

	public Boolean include_ip_address()
	{
		return include_fields.get(INCLUDE_IP_ADDRESS);
	}

	public String node_state()
	{
		return node_state;
	}

	public Boolean include_node_state()
	{
		return include_fields.get(INCLUDE_NODE_STATE);
	}

	public String user_netID()
	{
		return user_netid();
	}

	public String user_netid()
	{
		return user_netid;
	}

	public String user_name()
	{
		return user_name;
	}

	public Boolean include_user()
	{
		return include_fields.get(INCLUDE_USER);
	}

	/**
	 * Builds a new Vector of the actions mapped to true, in the Hashtable's key order, which is
	 * unspecified. It returns an empty list if no actions were set, but after legacy_search_params
	 * has run on an empty table it returns all three actions.
	 */
	public Collection<Log_Entry.ACTION> actions()
	{
		Vector<Log_Entry.ACTION> desired = new Vector<Log_Entry.ACTION>();
		
		for (Log_Entry.ACTION action : this.actions.keySet())
		{
			if (this.actions.get(action)) desired.add(action); // Save it if we want it.
		}
		
		return desired;
	}

	public Boolean include_actions()
	{
		return include_fields.get(INCLUDE_ACTION);
	}

	/**
	 * A null value is stored as "", which legacy_search_params passes on unchanged as the
	 * "tst.logdate >=" bound.
	 */
	public Log_Search_Parameters after(String action_after)
	{
		if (action_after == null)
			action_after = ""; 

		this.action_after = action_after;
		return this; // fluent coding
	}

	/**
	 * after and before share the single date flag, so a later before(x, false) turns off the date
	 * column that after(y, true) turned on.
	 */
	public Log_Search_Parameters after(String action_after, Boolean include_date)
	{
		this.after(action_after);
		this.include_date(include_date);
		return this; // fluent coding
	}

	public Log_Search_Parameters before(String action_before)
	{
		if (action_before == null)
			action_before = ""; 

		this.action_before = action_before;
		return this; // fluent coding
	}

	public Log_Search_Parameters before(String action_before, Boolean include_date)
	{
		this.before(action_before);
		this.include_date(include_date);
		return this; // fluent coding
	}

	/**
	 * Null becomes false so that no null is ever stored under this key. all_parameters unboxes the
	 * value and legacy_search_params tests it directly, and both would fail on a null.
	 */
	public Log_Search_Parameters include_date(Boolean include_date)
	{
		if (include_date == null)
			include_date = false;

		include_fields.put(INCLUDE_ACTION_DATE,include_date);
		return this; // fluent coding
	}

	public Log_Search_Parameters record_name(String record_name)
	{
		if (record_name == null)
			record_name = "";

		this.record_name = record_name;
		return this; // fluent coding
	}

	public Log_Search_Parameters record_name(String record_name, Boolean include_record_name)
	{
		this.record_name(record_name);
		this.include_record_name(include_record_name);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_record_name(Boolean include_record_name)
	{
		if (include_record_name == null)
			include_record_name = false;

		include_fields.put(INCLUDE_RECORD_NAME,include_record_name);
		return this; // fluent coding
	}

	/**
	 * recordID, IP_address, user_netID and the other mixed-case forms only forward to their
	 * lower-case versions, so any change in behaviour belongs in those.
	 */
	public Log_Search_Parameters recordID(String record_id)
	{
		return this.record_id(record_id);
	}

	public Log_Search_Parameters record_id(String record_id)
	{
		if (record_id == null)
			record_id = "";

		this.record_id = record_id;
		return this; // fluent coding
	}

	public Log_Search_Parameters recordID(String record_id, Boolean include_record_id)
	{
		return this.record_id(record_id, include_record_id);
	}

	public Log_Search_Parameters record_id(String record_id, Boolean include_record_id)
	{
		this.record_id(record_id);
		this.include_record_id(include_record_id);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_recordID(Boolean include_record_id)
	{
		return include_record_id(include_record_id);
	}

	public Log_Search_Parameters include_record_id(Boolean include_record_id)
	{
		if (include_record_id == null)
			include_record_id = false;

		include_fields.put(INCLUDE_RECORD_ID,include_record_id);
		return this; // fluent coding
	}

	/**
	 * A null resets the type to NODE rather than keeping the current type.
	 */
	public Log_Search_Parameters record_type(Log_Entry.RECORD_TYPE record_type)
	{
		if (record_type == null)
			record_type = Log_Entry.RECORD_TYPE.NODE;

		this.record_type = record_type;
		return this; // fluent coding
	}

	public Log_Search_Parameters record_type(Log_Entry.RECORD_TYPE record_type, Boolean include_record_type)
	{
		this.record_type(record_type);
		this.include_record_type(include_record_type);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_record_type(Boolean include_record_type)
	{
		if (include_record_type == null)
			include_record_type = false;

		include_fields.put(INCLUDE_RECORD_TYPE,include_record_type);
		return this; // fluent coding
	}

	public Log_Search_Parameters IP_address(String ip_address)
	{
		return this.ip_address(ip_address);
	}

	public Log_Search_Parameters ip_address(String ip_address)
	{
		if (ip_address == null)
			ip_address = "";

		this.ip_address = ip_address;
		return this; // fluent coding
	}

	public Log_Search_Parameters IP_address(String ip_address, Boolean include_ip_address)
	{
		return this.ip_address(ip_address, include_ip_address);
	}

	public Log_Search_Parameters ip_address(String ip_address, Boolean include_ip_address)
	{
		this.ip_address(ip_address);
		this.include_ip_address(include_ip_address);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_IP_address(Boolean include_ip_address)
	{
		return include_ip_address(include_ip_address);
	}

	public Log_Search_Parameters include_ip_address(Boolean include_ip_address)
	{
		if (include_ip_address == null)
			include_ip_address = false;

		include_fields.put(INCLUDE_IP_ADDRESS,include_ip_address);
		return this; // fluent coding
	}

	public Log_Search_Parameters node_state(String node_state)
	{
		if (node_state == null)
			node_state = "";

		this.node_state = node_state;
		return this; // fluent coding
	}

	public Log_Search_Parameters node_state(String node_state, Boolean include_node_state)
	{
		this.node_state(node_state);
		this.include_node_state(include_node_state);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_node_state(Boolean include_node_state)
	{
		if (include_node_state == null)
			include_node_state = false;

		include_fields.put(INCLUDE_NODE_STATE,include_node_state);
		return this; // fluent coding
	}

	public Log_Search_Parameters user_netID(String user_netid)
	{
		return this.user_netid(user_netid);
	}

	public Log_Search_Parameters user_netid(String user_netid)
	{
		if (user_netid == null)
			user_netid = "";

		this.user_netid = user_netid;
		return this; // fluent coding
	}

	public Log_Search_Parameters user_netID(String user_netid, Boolean include_user)
	{
		return this.user_netid(user_netid, include_user);
	}

	/**
	 * The netid and the user name both set the same user flag, so the last of these two-argument
	 * calls decides whether the user columns are shown.
	 */
	public Log_Search_Parameters user_netid(String user_netid, Boolean include_user)
	{
		this.user_netid(user_netid);
		this.include_user(include_user);
		return this; // fluent coding
	}

	public Log_Search_Parameters user_name(String user_name)
	{
		if (user_name == null)
			user_name = "";

		this.user_name = user_name;
		return this; // fluent coding
	}

	public Log_Search_Parameters user_name(String user_name, Boolean include_user)
	{
		this.user_name(user_name);
		this.include_user(include_user);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_user(Boolean include_user)
	{
		if (include_user == null)
			include_user = false;

		include_fields.put(INCLUDE_USER,include_user);
		return this; // fluent coding
	}

	/**
	 * A null collection leaves the current table untouched. Any other collection replaces it, and
	 * duplicates collapse to one key. An empty collection leaves an empty table, which
	 * legacy_search_params later treats as all three actions.
	 */
	public Log_Search_Parameters actions(Collection<Log_Entry.ACTION> actions)
	{
		if (actions == null)
			return this; // fluent coding; keep the current actions

		this.actions = new Hashtable<Log_Entry.ACTION, Boolean>();
		for (Log_Entry.ACTION action : actions)
		{
			this.actions.put(action, true);
		}
		
		return this; // fluent coding
	}

	public Log_Search_Parameters actions(Collection<Log_Entry.ACTION> actions, Boolean include_action)
	{
		this.actions(actions);
		this.include_actions(include_action);
		return this; // fluent coding
	}

	public Log_Search_Parameters include_actions(Boolean include_action)
	{
		if (include_action == null)
			include_action = false;

		include_fields.put(INCLUDE_ACTION,include_action);
		return this; // fluent coding
	}

    @Override
	protected String get_SQL(String return_ID_SQL) throws Exception
	{
		// The hash also carries the table name, the record type and one "1" or "-1" per
		// display-order key, and the string building below reads all of these.
		Hashtable<String, String> values = this.legacy_search_params();

		// Did the user select at least one record type? If not we're done.
		if (values.get("rb.b.recordtype") == null)
		{
			throw new Exception("Please select record types to search for.");
		}

        // Did the user select one or more record actions? If not we're done.
        if ( (values.get("cb.i.Delete") == null) && 
                (values.get("cb.i.Add") == null) && (values.get("cb.i.Update") == null))
        {
                throw new Exception("Please select actions to search for.");
        }

        // If the user did not make a selection for a particular column, that column
        // should not be returned in the final resultset or displayed in the returned page.
        String sql = "SELECT DISTINCT id \"ID\", to_char(id) \"handle\""
        + ((values.get(INCLUDE_ACTION_DATE).equals("-1")) ? "" : (", logdate \"" + DATE_OF_ACTION_COLUMN + "\""))
        + ((values.get(INCLUDE_RECORD_NAME).equals("-1")) ? "" : (", record_name \"" + RECORD_NAME_COLUMN + "\""))
        + ((values.get(INCLUDE_RECORD_ID).equals("-1")) ? "" : (", to_char(record_id) \"" + RECORD_ID_COLUMN + "\""))
        + ((values.get(INCLUDE_RECORD_TYPE).equals("-1")) ? "" : (", recordtype_display \"" + RECORD_TYPE_COLUMN + "\""))
        + ((values.get(INCLUDE_IP_ADDRESS).equals("-1")) ? "" : (", IPaddress_txt \"" + IP_ADDRESS_COLUMN + "\""))
        + ((values.get(INCLUDE_NODE_STATE).equals("-1")) ? "" : (", state \"" + NODE_STATE_COLUMN + "\""))
        + ((values.get(INCLUDE_USER).equals("-1")) ? "" : (", name || ' (' || netid || ')' \"" + USER_COLUMN + "\", email \"" + USER_EMAIL_COLUMN + "\", person_regid \"" + USER_REGID_COLUMN + "\""))
        + ((values.get(INCLUDE_ACTION).equals("-1")) ? "" : (", action \"" + ACTION_COLUMN + "\""))
        + " FROM " + values.get("fs.table") + " WHERE recordtype = " + values.get("rb.b.recordtype");

        // Add the action (insert, delete, update) qualifier(s), if any.
        if ( (values.get("cb.i.Add") == null) || (values.get("cb.i.Delete") == null) ||
                (values.get("cb.i.Update") == null) )
        {
                String prefix = "";
                sql += " AND ACTION IN (";

                if (values.get("cb.i.Add") != null)
                {
                        sql += "'insert'";
                        prefix = ",";
                }

                if (values.get("cb.i.Delete") != null)
                {
                        sql += prefix + "'delete'";
                        prefix = ",";
                }

                if (values.get("cb.i.Update") != null)
                {
                        sql += prefix + "'update'";
                }

                sql += ")";
        }

        // The ID subquery is opened here. assmCommonSQL supplies the rest of its text, built from
        // the same hash, and the closing parenthesis is added after it.
        sql += " AND ID IN ( SELECT unique(id) FROM ";

        // Compose any conditions specified for the search columns.
        assmDisplayOrder((new Vector()), values);
        Vector parameterMap = new Vector();

        sql += (assmCommonSQL(values, parameterMap) + " ) ");

		return sql;
	}

    /**
     * Only the first element of the superclass result is used, and only if it is a Result_Hash. In
     * every other case, including null or an empty result, an empty Vector is returned, never
     * null.
     */
    protected Vector<Log_Entry> search(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined
    {
		// call superclass version to do the work
		Vector<?> search_result = this.perform_search(datastore);
		Vector<Log_Entry> results = new Vector<Log_Entry>();

		if (search_result != null && search_result.size() > 0 && search_result.get(0) instanceof Result_Hash)
		{
			results = this.process_results(datastore, (Result_Hash)search_result.get(0)); // call subclass version to process the results
		}
		
		return results;
    }

	// subclass-specific source to process the results retrieved by the datastore's query
	@Override
	protected Vector<Log_Entry> process_results(NetDB_Datastore datastore, Result_Hash results) throws Exception
	{
		int id_column = -1;
		int handle_column = -1;
		int date_column = -1;
		int record_name_column = -1;
		int record_id_column = -1;
		int record_type_column = -1;
		int ip_address_column = -1;
		int node_state_column = -1;
		int user_column = -1;
		int user_email_column = -1;
		int user_regid_column = -1;
		int action_column = -1;
		
		// find the position of each known column in the query result;
		// any column added to the query has to be handled here as well
		int column = 0;
		for (String column_name : (Vector<String>)(results.get_vector("column_names")))
		{
			if (column_name.equals(ID_COLUMN))
				id_column = column;
			else if (column_name.equals(HANDLE_COLUMN))
				handle_column = column;
			else if (column_name.equals(DATE_OF_ACTION_COLUMN))
				date_column = column;
			else if (column_name.equals(RECORD_NAME_COLUMN))
				record_name_column = column;
			else if (column_name.equals(RECORD_ID_COLUMN))
				record_id_column = column;
			else if (column_name.equals(RECORD_TYPE_COLUMN))
				record_type_column = column;
			else if (column_name.equals(IP_ADDRESS_COLUMN))
				ip_address_column = column;
			else if (column_name.equals(NODE_STATE_COLUMN))
				node_state_column = column;
			else if (column_name.equals(USER_COLUMN))
				user_column = column;
			else if (column_name.equals(USER_EMAIL_COLUMN))
				user_email_column = column;
			else if (column_name.equals(USER_REGID_COLUMN))
				user_regid_column = column;
			else if (column_name.equals(ACTION_COLUMN))
				action_column = column;
			else
				datastore.logger().severe("'" + column_name + "' was encountered and not expected.  The data will not be processed.  The '" + this.getClass().getName() + "' class will need to be updated before it will be processed.");
			// This increment runs after the logged branch as well, so an unknown column does not
			// shift the positions of the columns that follow it.
			column ++;
		}
		
		// In case a handle appears twice for some reason, create a hash table
		// to map together all the information from a given handle exactly once no matter how many times it appears.
		Hashtable<Long, Log_Entry> log_entries_by_handle = new Hashtable<Long, Log_Entry>();
		
		// the entries in the order they were first found
		Vector<Log_Entry> log_entries_as_a_list = new Vector<Log_Entry>();
		
		// get_SQL always selects the ID column, which row.get(id_column) depends on; without that
		// column the index -1 would throw.
		for (Vector<Object> row : (Vector<Vector<Object>>)(results.get("resultSet")))
		{
			BigDecimal id_value = (BigDecimal)row.get(id_column);
			long id = -1;
			if (id_value != null)
				id = id_value.longValue();
			Log_Entry log_entry_object = log_entries_by_handle.get(id);
			if (log_entry_object == null)
			{
				// create the object if it is not already created
				log_entry_object = new Log_Entry(datastore, Long.valueOf(id));
				log_entries_as_a_list.add(log_entry_object);
				log_entries_by_handle.put(id, log_entry_object);
			}
			
			// Now we retrieve and/or generate the corresponding, known values for each of our named columns. 
			if (-1 != date_column)
			{
				// Each row with a non-null date calls date() again for the same entry, so for a
				// repeated ID the date comes from the last such row.
				TZ_Timestamp date_timestamp = (TZ_Timestamp)row.get(date_column);
				if (null != date_timestamp)
					log_entry_object.date(date_timestamp);
			}
			if (-1 != record_name_column)
				log_entry_object.add_record_name((String)row.get(record_name_column));
			if (-1 != record_id_column)
				log_entry_object.record_id(Long.valueOf((String)row.get(record_id_column)));
			if (-1 != record_type_column)
				log_entry_object.record_type(Log_Entry.RECORD_TYPE.find((String)row.get(record_type_column)));
			if (-1 != ip_address_column)
			{
				String ip_address_string = (String)row.get(ip_address_column);
				// Empty or null address strings are skipped, so IPaddress is only given non-empty
				// text.
				if ( !(ip_address_string == null || ip_address_string.equals("")) )
				{
					IPaddress ip_address = new IPaddress(ip_address_string);
					if (ip_address != null)
						log_entry_object.add_ip_address(ip_address);
				}
			}
			if (-1 != node_state_column)
			{
				// A State is built from the row's state name and flagged as system-created before
				// it is attached to the entry.
				State node_state = new State(datastore);
				node_state.name((String)row.get(node_state_column));
				node_state.flag_as_system_created();
				if (node_state != null)
					log_entry_object.node_state(node_state);
			}
			if (-1 != user_column)
			{
				// The email and regid indexes are set whenever User is, because get_SQL selects
				// all three together. The name is trimmed and blank names are skipped, while email
				// and regid are passed on as they are, null included.
				String user_name = (String)row.get(user_column);
				String email_address = (String)row.get(user_email_column);
				String user_regid = (String)row.get(user_regid_column);
				if (null != user_name && !user_name.trim().equals("") )
				{
					// add the name
					log_entry_object.user(
						user_name.trim(), 
						email_address, 
						user_regid );
				}
			}
			if (-1 != action_column)
			{
				// The action text from the row goes through ACTION.find and the result is handed
				// to the entry without a null check.
				Log_Entry.ACTION action = Log_Entry.ACTION.find((String)row.get(action_column));
				// add the action
				log_entry_object.action(action);
			}
		}
		
		// The list holds one entry per distinct ID, in the order each ID first appeared.
		return log_entries_as_a_list;
	}

	/**
	 * True only for a non-null, non-empty string; a string of spaces still counts as defined.
	 */
	protected Boolean value_defined(String value)
	{
		if (value != null && !value.equals(""))
		{
			return true;
		}

		return false;
	}

	/**
	 * Builds a one-line summary. It always starts with the record type, then adds only the filters
	 * that are set, then the wanted actions, then the names of the flags that are on; for example
	 * a record name "gw" with the user flag on gives "record_type: <type> record_name: gw
	 * include_user".
	 */
	public String all_parameters()
	{
		String return_value = "record_type: " + this.record_type.toString();
		if (this.value_defined(action_after))
			return_value += " action_after: " + action_after;
		if (this.value_defined(action_before))
			return_value += " action_before: " + action_before;
		if (this.value_defined(ip_address))
			return_value += " ip_address: " + ip_address;
		if (this.value_defined(node_state))
			return_value += " node_state: " + node_state;
		if (this.value_defined(record_id))
			return_value += " record_id: " + record_id;
		if (this.value_defined(record_name))
			return_value += " record_name: " + record_name;
		if (this.value_defined(user_name))
			return_value += " user_name: " + user_name;
		if (this.value_defined(user_netid))
			return_value += " user_netid: " + user_netid;
		String actions_desired = "";
		for (Log_Entry.ACTION action : this.actions.keySet())
		{
			if (this.actions.get(action))
				actions_desired += " " + action.toString();
		}
		if (actions_desired != "")
			return_value += " actions:" + actions_desired;
		if (include_date())
			return_value += " include_date";
		if (include_record_name())
			return_value += " include_record_name";
		if (include_record_id())
			return_value += " include_record_id";
		if (include_record_type())
			return_value += " include_record_type";
		if (include_ip_address())
			return_value += " include_ip_address";
		if (include_node_state())
			return_value += " include_node_state";
		if (include_user())
			return_value += " include_user";
		if (include_actions())
			return_value += " include_actions";

		return return_value.trim();
	}

	/**
	 * Calling this has a side effect, so later calls to actions() and all_parameters see all three
	 * actions when none had been chosen.
	 */
	public Hashtable<String,String> legacy_search_params()
	{
		// Creates the legacy hash of search parameters used by get_SQL().
		Hashtable<String, String> return_value = new Hashtable<String, String>();

		return_value.put("fs.table", "FS_Log");

		// tell for each field whether it is included in the results ("1") or not ("-1")
		for (String parameter : include_fields.keySet())
		{
			String value = "-1";
			if (include_fields.get(parameter))
			{
				value = "1";
			}
			return_value.put(parameter, value);
		}

		// search all actions when none were selected
		if (actions.size() == 0)
		{
		    // This writes into the object's own table, so the choice of all actions persists after
		    // this call returns.
		    actions.put(Log_Entry.ACTION.INSERT, true);
		    actions.put(Log_Entry.ACTION.UPDATE, true);
		    actions.put(Log_Entry.ACTION.DELETE, true);
		}
		for (Log_Entry.ACTION action : actions.keySet())
		{
			// Only actions mapped to true are added, each under its fs_field key and with an SQL
			// condition that compares groupB.action to its fs_value.
			if (actions.get(action))
				return_value.put(action.fs_field(), "groupB.action = '" + action.fs_value() + "'");
		}
		// Unset filters are stored as "" rather than skipped. Hashtable.put throws on a null
		// value, and the setters make sure none of these fields is ever null.
		return_value.put("tst.logdate >=", action_after);
		return_value.put("tst.logdate <=", action_before);
		// The text filters are lowercased to match the lower(...) expressions named in their keys,
		// which makes these comparisons case-insensitive.
		return_value.put("txt.lower(record_name)", record_name.toLowerCase());
		return_value.put("num.record_id", record_id);
		// The record type is wrapped in single quotes here because get_SQL places it directly
		// after "recordtype = ".
		return_value.put("rb.b.recordtype", "'" + record_type.fs_value() + "'");
		return_value.put("ip.IPaddress", ip_address);
		return_value.put("txt.lower(state)", node_state.toLowerCase());
		return_value.put("txt.lower(netid)", user_netid.toLowerCase());
		return_value.put("txt.lower(name)", user_name.toLowerCase());

		return return_value;
	}
}
