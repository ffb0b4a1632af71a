/*
 * Represents one audit-log entry: an insert, delete or update done to a stored record, with its
 * date, record id, record type, names, IP addresses, state and acting user. NetDB fills an entry
 * through the protected setters, which return the entry so calls can be chained. The public
 * getters hand those values back and throw Data_Missing when a field still holds its shared NetDB
 * unset sentinel, or is null for record type and action. initialize_member_data,
 * flag_field_as_defined and clear_default_member_data move fields between null and those
 * sentinels. Text and JSON output go through NetDB templates.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.exceptions.Data_Missing;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;

public final class Log_Entry extends NetDB
{
	//	set up reasonable defaults for this class
	public static String template_name		= "templates/toString/log_entry.tmpl";
	public static String json_template_name	= "templates/JSON/log_entry.tmpl";
	
	
	
	//	set up JSON fields for this class
	protected static final String PICKER_DATE			= "";
	protected static final String PICKER_NAMES			= "";
	protected static final String PICKER_RECORD_ID		= "";
	protected static final String PICKER_RECORD_TYPE	= "";
	protected static final String PICKER_IPS			= "";
	protected static final String PICKER_STATE			= "";
	protected static final String PICKER_ACTION			= "";
	protected static final String PICKER_USER			= "";
	
	/**
	 * Keys of the JSON form; json_to_picker looks each one up under the log_entry. prefix and
	 * pairs it with the PICKER_ constant that has the same suffix.
	 */
	public static final String JSON_DATE		= "date of action";
	public static final String JSON_NAMES		= "names";
	public static final String JSON_RECORD_ID	= "record id";
	public static final String JSON_RECORD_TYPE	= "record type";
	public static final String JSON_IPS			= "ip addresses";
	public static final String JSON_STATE		= "state";
	public static final String JSON_ACTION		= "action";
	public static final String JSON_USER		= "user";
	
	private static final long serialVersionUID = 1L;
	
	
	
	
	
	//	set up datatypes to represent available data
	//	each has a value that is recorded in the database and a second name used for lookup or display
	public enum ACTION
	{
		/**
		 * Each constant holds the stored field string first and the display value second, and
		 * toString gives the second, so INSERT prints as insert.
		 */
		INSERT	("cb.i.Add",	"insert"),
		DELETE	("cb.i.Delete",	"delete"),
		UPDATE	("cb.i.Update",	"update");
		
		String fs_field	= "";
		String fs_value	= "";
		
		ACTION(String field, String value)			{this.fs_field = field;	this.fs_value = value;}
		protected String fs_field()					{return this.fs_field;}
		protected String fs_value()					{return this.fs_value;}
		public String toString()					{return this.fs_value;}
		/**
		 * Matches either string exactly and with case: find("update") and find("cb.i.Update") both
		 * give UPDATE, while find("Update") or find(null) falls through all three tests and gives
		 * null.
		 */
		public static ACTION find(String value)		{if (ACTION.INSERT.fs_value.equals(value) || ACTION.INSERT.fs_field.equals(value))		return ACTION.INSERT;
													 if (ACTION.DELETE.fs_value.equals(value) || ACTION.DELETE.fs_field.equals(value))		return ACTION.DELETE;
													 if (ACTION.UPDATE.fs_value.equals(value) || ACTION.UPDATE.fs_field.equals(value))		return ACTION.UPDATE;
													 return null;
												    }
	}
	
	
	public enum RECORD_TYPE
	{
		/**
		 * GROUP is stored as owner, so its stored and display strings differ in the word itself,
		 * not just in case.
		 */
		ADMIN_TEAM	("adminteam",	"Admin Team"),
		DOMAIN		("domain",		"Domain"),
		NETWORK		("network",		"Network"),
		NODE		("node",		"Node"),
		GROUP		("owner",		"Group"),
		TXT_RECORD	("txtrecord",	"TXT Record"),
		USER		("user",		"User");
		
		String fs_value			= "";
		String display_value	= "";
		
		RECORD_TYPE(String value, String display)	{this.fs_value		= value;
													 this.display_value	= display;
													}
		public String fs_value()					{return this.fs_value;}
		protected String display_value()			{return this.display_value;}
		public String toString()					{return this.display_value;}
		/**
		 * find("owner") and find("Group") both return GROUP, and toString gives the display
		 * string, so passing toString's result back through find returns the same constant; an
		 * unknown string gives null.
		 */
		public static RECORD_TYPE find(String value){if (RECORD_TYPE.ADMIN_TEAM.fs_value.equals(value) || RECORD_TYPE.ADMIN_TEAM.display_value.equals(value))		return RECORD_TYPE.ADMIN_TEAM;
													 if (RECORD_TYPE.DOMAIN.fs_value.equals(value)     || RECORD_TYPE.DOMAIN.display_value.equals(value))		return RECORD_TYPE.DOMAIN;
													 if (RECORD_TYPE.NETWORK.fs_value.equals(value)    || RECORD_TYPE.NETWORK.display_value.equals(value))		return RECORD_TYPE.NETWORK;
													 if (RECORD_TYPE.NODE.fs_value.equals(value)       || RECORD_TYPE.NODE.display_value.equals(value))		return RECORD_TYPE.NODE;
													 if (RECORD_TYPE.GROUP.fs_value.equals(value)      || RECORD_TYPE.GROUP.display_value.equals(value))		return RECORD_TYPE.GROUP;
													 if (RECORD_TYPE.TXT_RECORD.fs_value.equals(value) || RECORD_TYPE.TXT_RECORD.display_value.equals(value))	return RECORD_TYPE.TXT_RECORD;
													 if (RECORD_TYPE.USER.fs_value.equals(value)       || RECORD_TYPE.USER.display_value.equals(value))		return RECORD_TYPE.USER;
													 return null;
												    }
	}
	
	
	
	
	
	//	storage for local info
	private	Long							internal_id		= null;
	/**
	 * Set only by the two-argument constructor; user(...) passes it to each new Person, user_name
	 * and user_netid log through it, and load_record passes it to every record it builds.
	 */
	private	NetDB_Datastore					datastore		= null;
	
	
	//	storage for node data
	private Timestamp		date_of_action	= null;
	private Long			record_id		= null;
	private State			node_state		= null;
	private Person			user			= null;
	private RECORD_TYPE		record_type		= null;
	private ACTION			action			= null;
	/**
	 * Both vectors start as fresh empty vectors rather than null, so initialize_member_data, which
	 * only replaces nulls, leaves them as they are.
	 */
	private Vector<String>	record_names	= new Vector<String>();
	private Vector<IPaddress>	ip_addresses	= new Vector<IPaddress>();
	
	
	
	//	only available to NetDB
	protected Log_Entry()	{}
	/**
	 * This is the only constructor that attaches a datastore and an id; an entry made with the
	 * no-argument form, such as by new_instance, has neither.
	 */
	protected Log_Entry(NetDB_Datastore db, Long id)	{this.datastore = db;
														 this.internal_id = id;
														}
	
	
	
	//	public methods we might want
	public String handle()
	{
		// Returns the internal id as text, or null when the entry was built without one.
		if (this.internal_id != null)			return this.internal_id.toString();
		return null;
	}
	/**
	 * Throws Data_Missing only while the field is the NetDB.unset_timestamp sentinel itself; a
	 * plain null passes the check and is returned.
	 */
	public Timestamp	date() throws Data_Missing											{has_data(this.date_of_action, NetDB.unset_timestamp, "date_of_action");
																							 return this.date_of_action;
																							}
	/**
	 * Returns the stored vector itself, so changes the caller makes to it show up in this entry.
	 */
	public Collection<String> record_name() throws Data_Missing								{has_data(this.record_names, NetDB.unset_string_vector, "record_names");
																							 return this.record_names;
																							}
	public Long			recordID() throws Data_Missing										{return this.record_id();}
	public Long			record_id() throws Data_Missing										{has_data(this.record_id, NetDB.unset_long, "record_id");
																							 return this.record_id;
																							}
	/**
	 * Record type has no sentinel, so here null itself counts as missing.
	 */
	public RECORD_TYPE	record_type() throws Data_Missing									{has_data(this.record_type, null, "record_type");
																							 return this.record_type;
																							}
	public Collection<IPaddress> IP_address() throws Data_Missing							{return this.ip_address();}
	public Collection<IPaddress> ip_address() throws Data_Missing							{has_data(this.ip_addresses, NetDB.unset_ip_vector, "ip_addresses");
																							 // Sorts the stored vector in place with
																							 // IPaddress.ZERO before returning it, so that order
																							 // stays for every later caller.
																							 Collections.sort(this.ip_addresses, IPaddress.ZERO);
																							 return this.ip_addresses;
																							}
	public State	node_state() throws Data_Missing										{has_data(this.node_state, NetDB.unset_state, "node_state");
																							 return this.node_state;
																							}
	public Person	user() throws Data_Missing												{has_data(this.user, NetDB.unset_person, "user");
																							 return this.user;
																							}
	/**
	 * Any exception while reading the name, including one from a null user, is logged at finest
	 * level through the datastore and swallowed, and the empty starting value is returned instead.
	 */
	public String	user_name()																{String ret_val = "";
																							 try												{ret_val = this.user.name();}
																							 catch (Exception e)								{this.datastore.logger().finest("An exception was ignored while fetching the user name:\n"+Exception_Formatter.stack_trace(e));}
																							 return ret_val;
																							}
	public String	user_netID()															{return this.user_netid();}
	/**
	 * Same catch-and-log pattern as user_name, applied to the netid.
	 */
	public String	user_netid()															{String ret_val = "";
																							 try												{ret_val = this.user.netid();}
																						 	 catch (Exception e)								{this.datastore.logger().finest("An exception was ignored while fetching the user netid: \n"+Exception_Formatter.stack_trace(e));}
																							 return ret_val;
																							}
	/**
	 * As with record_type, null here counts as missing.
	 */
	public ACTION	action() throws Data_Missing											{has_data(this.action, null, "action");
																							 return this.action;
																							}
	
	
	
	
	/**
	 * Compares by reference, not equals, so only the exact shared sentinel object raises
	 * Data_Missing and an equal but separate object does not; the message quotes the field name,
	 * as in 'node_state' is not available.
	 */
	private void has_data(Object value, Object nonvalue, String name) throws Data_Missing	{if (value == nonvalue)		throw new Data_Missing("'"+name+"' is not available.");}
	
	
	
	
	//	public methods we don't make available
	public Log_Entry new_instance() throws Exception								{Log_Entry new_instance = new Log_Entry();
																					 // The new entry has no datastore, no id and no field
																					 // data.
																					 return new_instance;
																				    }
	
	
	
	
	//	methods called by NetDB to set field values when building a node object
	protected Log_Entry date(Timestamp data)										{this.date_of_action = data;
																					 return this;
																				    }
	/**
	 * Swaps the shared sentinel for a new vector before adding, so NetDB.unset_string_vector
	 * itself is never changed; contains uses equals, so adding "a" twice keeps one copy.
	 */
	protected Log_Entry add_record_name(String data)								{if (this.record_names == NetDB.unset_string_vector)	this.record_names = new Vector<String>();
																					 if (this.record_names.contains(data) == false)			this.record_names.add(data);
																					 return this;
																				    }
	protected Log_Entry record_id(Long data)										{this.record_id = data;
																					 return this;
																				    }
	protected Log_Entry record_type(RECORD_TYPE data)								{this.record_type = data;
																					 return this;
																				    }
	/**
	 * Same sentinel swap as add_record_name; the loop checks equals against each stored address
	 * and appends the new one only if none matched.
	 */
	protected Log_Entry add_ip_address(IPaddress data)								{if (this.ip_addresses == NetDB.unset_ip_vector)		this.ip_addresses = new Vector<IPaddress>();
																					 Boolean foundit = false;
																					 for (IPaddress ip : this.ip_addresses)
																					 {if (ip.equals(data) == true)	{foundit = true;
																													 break;
																													}
																					 }
																					 if (foundit == false)										this.ip_addresses.add(data);
																					 return this;
																				    }
	protected Log_Entry node_state(State data)										{this.node_state = data;
																					 return this;
																				    }
	/**
	 * Builds a new Person from first, middle and last name parts with this entry's datastore,
	 * replacing any earlier user.
	 */
	protected Log_Entry user(String f, String m, String l)							{this.user = new Person(this.datastore, f, m, l);
																					 return this;
																				    }
	protected Log_Entry action(ACTION data)											{this.action = data;
																					 return this;
																				    }
	
	/**
	 * Loads without taking a lock.
	 */
	private Lockable load_record() throws Exception									{return this.load_record(false);}
	private Lockable load_record(Boolean lock) throws Exception
	{
		//	create an empty object and fill it with data
		Lockable record = null;
		     // Picks the record class that matches record_type and gives it this entry's
		     // datastore.
		     if (this.record_type == RECORD_TYPE.ADMIN_TEAM)		record = new Admin_Team(this.datastore);
		else if (this.record_type == RECORD_TYPE.DOMAIN)			record = new Domain(this.datastore);
		else if (this.record_type == RECORD_TYPE.NETWORK)			record = new Network(this.datastore);
		else if (this.record_type == RECORD_TYPE.NODE)				record = new Node(this.datastore);
		else if (this.record_type == RECORD_TYPE.GROUP)				record = new Group(this.datastore);
		else if (this.record_type == RECORD_TYPE.TXT_RECORD)		record = new TXT_Record(this.datastore);
		else if (this.record_type == RECORD_TYPE.USER)				record = new User(this.datastore);
		
		// The record id is set first, and the lock, when asked for, is taken before
		// complete_object fills in the record's data.
		record.id(this.record_id);
		if (lock == true)							record.lock_record();
		record.complete_object();
		
		return record;
	}
	
	
	
	//	methods implemented by NetDB-derived classes
	public String toString(FORMAT format, Boolean audit) throws Exception
	{
		// Passes the class-wide text template to NetDB, with log_entry as the name this object
		// goes by in the template.
		return NetDB.toString(format, this.template_name, "log_entry", this, audit);
	}
	public String toJSON(Boolean include_extended_data, Boolean include_audit_data) throws Exception
	{
		// Same delegation as toString, using the JSON template and the two inclusion flags.
		return NetDB.toJSON(this.json_template_name, "log_entry", this, include_extended_data, include_audit_data);
	}
	protected static Hashtable json_to_picker(Map json) throws Exception
	{
		// Fills the picker table from the JSON map with one call for each of the eight JSON_ keys
		// and its matching PICKER_ constant, all under the log_entry. prefix, then passes the map
		// to unhandled_keys, labelled with this method's name.
		Hashtable picker = new Hashtable();
		
		NetDB.single_value_json_picker("log_entry.", JSON_DATE,			PICKER_DATE,		json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_NAMES,		PICKER_NAMES,		json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_RECORD_ID,	PICKER_RECORD_ID,	json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_RECORD_TYPE,	PICKER_RECORD_TYPE,	json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_IPS,			PICKER_IPS,			json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_STATE,		PICKER_STATE,		json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_ACTION,		PICKER_ACTION,		json, picker);
		NetDB.single_value_json_picker("log_entry.", JSON_USER,			PICKER_USER,		json, picker);
		
		NetDB.unhandled_keys(json, "Log_Entry.json_to_picker");
		
		return picker;
	}
	
	
	
	//	methods implemented by NetDB to set field values when building a node object
	protected NetDB extract(Hashtable data) throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		//	This class can't be built from picker data
		return null;
	}
	
	protected Log_Entry complete_object() throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		// Completion always throws Not_Implemented, so an entry gets its data only through the
		// setters above.
		throw new Not_Implemented("This class cannot be completed.");
	}
	
	/**
	 * Turns each of the six still-null fields into its NetDB unset sentinel so the getters can
	 * tell unloaded fields apart; record_type and action have no sentinel and are left as they
	 * are.
	 */
	protected void	initialize_member_data()												{if (this.date_of_action == null)	this.date_of_action = NetDB.unset_timestamp;
																							 if (this.record_id == null)		this.record_id = NetDB.unset_long;
																							 if (this.node_state == null)		this.node_state = NetDB.unset_state;
																							 if (this.user == null)				this.user = NetDB.unset_person;
																							 if (this.record_names == null)		this.record_names = NetDB.unset_string_vector;
																							 if (this.ip_addresses == null)		this.ip_addresses = NetDB.unset_ip_vector;
																							}
	/**
	 * For each listed Field, turns a sentinel back into null, which marks that field as defined
	 * before any value arrives, so its getter no longer throws; Field.ID applies to record_id, and
	 * any other Field changes nothing.
	 */
	protected void	flag_field_as_defined(Field field)									{if (field == Field.DATE_OF_ACTION)										{if (this.date_of_action == NetDB.unset_timestamp)
																									 																							this.date_of_action = null;
																							 																	  }
																							 else if (field == Field.ID)											{if (this.record_id == NetDB.unset_long)
																							 																	 																this.record_id = null;
																							 																}
																							 else if (field == Field.STATE)											{if (this.node_state == NetDB.unset_state)
																							 																	 																this.node_state = null;
																							 																}
																							 else if (field == Field.USER)											{if (this.user == NetDB.unset_person)
																							 																	 																this.user = null;
																							 																}
																							 else if (field == Field.NAME)											{if (this.record_names == NetDB.unset_string_vector)
																							 																	 																this.record_names = null;
																							 																}
																							 else if (field == Field.ADDRESS)										{if (this.ip_addresses == NetDB.unset_ip_vector)
																							 																	 																this.ip_addresses = null;
																							 																}
																							}
	protected void	perform_deep_update(NetDB_Datastore db, NetDB parent) throws Exception	{}
	/**
	 * Reverses initialize_member_data for all six fields, after which none of their getters throws
	 * Data_Missing even if no value was ever set.
	 */
	protected void	clear_default_member_data()											{if (this.date_of_action == NetDB.unset_timestamp)		this.date_of_action = null;
																							 if (this.record_id == NetDB.unset_long)				this.record_id = null;
																							 if (this.node_state == NetDB.unset_state)				this.node_state = null;
																							 if (this.user == NetDB.unset_person)					this.user = null;
																							 if (this.record_names == NetDB.unset_string_vector)	this.record_names = null;
																							 if (this.ip_addresses == NetDB.unset_ip_vector)		this.ip_addresses = null;
																							}
	public String single_value_attributes()												{return "";}
}
