package stanford.netdb;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.exceptions.Autocomplete_Disabled;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Idiot_Programmer;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.Malformed_JSON;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.exceptions.Too_Many_Records;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;
import stanford.netdb.ssparser.SSparser;
import stanford.netdb.util.Date_Formatter;

/**
 * Represents a node (a logical computer) registered in the <i>NetDB</i> suite.
 *
 * @see Name
 * @see Interface
 * @see IP_Address
 * @see Department
 * @see State
 * @see Make
 * @see Model
 * @see OS
 * @see Location
 * 
 */
public final class Node extends Lockable<Node> {
	public static String template_name =
		"templates/toString/node.tmpl";
	public static String json_template_name =
		"templates/JSON/node.tmpl";

	/******** PROTECTED ********/
	protected static final String PICKER_ADDRESS_SPACE = "addr_space";
	/**
	 * The PICKER_ keys name entries of the table that json_to_picker builds and extract consumes.
	 * PICKER_ADMINS names both the outer entry and the inner table of persons within it.
	 */
	protected static final String PICKER_ADMINS = "admins";
	protected static final String PICKER_ATEAMS = "ateams";
	protected static final String PICKER_CAN_MODIFY = "can_modify?";
	protected static final String PICKER_COMMENT = "comment";
	protected static final String PICKER_CUSTOM_FIELDS = "tags";
	protected static final String PICKER_DEPARTMENT = "dept";
	protected static final String PICKER_EXP_DATE = "exp.date";
	protected static final String PICKER_GROUPS = "groups";
	protected static final String PICKER_ID = "id";
	protected static final String PICKER_INTERFACES = "interfaces";
	protected static final String PICKER_IPC_ADDRESSES = "ipc_addresses";
	protected static final String PICKER_LOCATION = "location";
	protected static final String PICKER_MAKE = "make";
	protected static final String PICKER_MODEL = "model";
	protected static final String PICKER_MX_SLAVES = "mxSlaves";
	protected static final String PICKER_NAMES = "names";
	protected static final String PICKER_OSES = "oses";
	protected static final String PICKER_ROOM = "room";
	protected static final String PICKER_STATE = "state";
	protected static final String PICKER_TYPES = "types";
	protected static final String PICKER_USERS = "users";
	
	/******************** JSON String Definitions ********************/
	public static final String JSON_ADDRESS_SPACE = "address space";
	/**
	 * The JSON_ keys are the exact member names read from JSON input. JSON_TEAMS and JSON_PEOPLE
	 * are looked up inside the administrators object rather than at the top level.
	 */
	public static final String JSON_ADMINS= "administrators";
	public static final String JSON_CAN_MODIFY = "can modify";
	public static final String JSON_COMMENT = "comment";
	public static final String JSON_CUSTOM_FIELDS = "custom fields";
	public static final String JSON_DEPARTMENT = "department";
	public static final String JSON_EXP_DATE = "expiration date";
	public static final String JSON_GROUPS = "groups";
	public static final String JSON_ID = "id";
	public static final String JSON_INTERFACES = "interfaces";
	public static final String JSON_IPC_ADDRESSES = "ipcp addresses";
	public static final String JSON_LOCATION = "location";
	public static final String JSON_MAKE_AND_MODEL = "make and model";
	public static final String JSON_MX_SLAVES = "mx slaves";
	public static final String JSON_NAMES = "names";
	public static final String JSON_OSES = "oses";
	public static final String JSON_PEOPLE = "persons";
	public static final String JSON_ROOM = "room";
	public static final String JSON_STATE = "state";
	public static final String JSON_TEAMS = "admin teams";
	public static final String JSON_TYPES = "types";
	public static final String JSON_USERS = "users";

	private static final long serialVersionUID = 1L;

	/** Unique identifier for this node.  This can technically be set but
	 * should NEVER be changed in the database.
	 */
	private Long id = null;

	/** The department to which this node belongs. */
	private Department department = null;

	/** The location at which this node can be located. */
	private Location location = null;

	/** The room in which this node is located. */
	private String room = null;

	/** The state of this node. */
	private State state = null;

	/** The model of this node. */
	private Model model = null;

	/** Any miscellaneous comments that describe the node. */
	private String comment = null;

	/** The date when the system associated with this node was decommissioned. */
	private Timestamp expiration = null;

	/** The DHCP service for which this node is configured. */
	private DHCP_Service dhcp_service = null;

	/** The address space in which this node lives. */
	private Address_Space address_space = null;

	/** The A_Names associated with this node. */
	private Multi_Value_Attribute<A_Name> names = null;

	/** The interfaces of this node. */
	private Multi_Value_Attribute<Interface> interfaces = null;

	/** The IPC addresses of this node. */
	private Multi_Value_Attribute<IP_Address> ipc_addresses = null;

	/** The types of this node. */
	private Multi_Value_Attribute<Node_Type> node_types = null;

	/** The administrative contacts for this node. */
	private Multi_Value_Attribute<Record> admins = null;

	/** The operating systems of this node. */
	private Multi_Value_Attribute<OS> oses = null;

	/** The DHCP services to which this node is subscribed. */
	private Multi_Value_Attribute<DHCP_Service> services = null;

	/** The users of this node. */
	private Multi_Value_Attribute<Person> users = null;

	/** Tags to describe the node. */
	private Multi_Value_Attribute<Custom_Field> custom_tags = null;

	/** If the UIT could overwrite this record */
	private Boolean can_modify = null;

	/** The MXes of the node to be treated as separate nodes. */
	private Vector<Node> mail_exchangers = null;

	/*************** Constructors *****************/
	/**
	 * Constructs an empty node.
	 */
	public Node() {
		init();

		return;
	}

	/**
	 * Constructs a node with mandatory parameters set.
	 * 
	 * @param department
	 * @param location
	 * @param room
	 * @param state
	 * @param model
	 */
	public Node(Department department, Location location, String room,
				 State state, Model model) {
		init(department, location, room,
			  state, model);

		return;
	}

	/**
	 * Constructs a node with parameters set.
	 * 
	 * @param department
	 * @param location
	 * @param room
	 * @param state
	 * @param model
	 * @param comment
	 * @param expiration
	 */
	public Node(Department department, Location location, String room,
				 State state, Model model,
				 String comment, Timestamp expiration) {
		init(department, location, room,
			  state, model,
			  comment, expiration);

		return;
	}

	/**
	 * Constructs an empty node.
	 * 
	 * @param datastore	The datastore to store changes in. 
	 */
	public Node(NetDB_Datastore datastore) {
		// The datastore is bound before init; the constructors without a datastore bind none.
		super(datastore);

		init();

		return;
	}

	/**
	 * Constructs a node with mandatory parameters set.
	 * 
	 * @param datastore	The datastore to store changes in. 
	 * @param department
	 * @param location
	 * @param room
	 * @param state
	 * @param model
	 */
	public Node(NetDB_Datastore datastore, Department department, Location location, String room,
				 State state, Model model) {
		super(datastore);

		init(department, location, room,
				state, model);

		return;
	}

	/**
	 * Constructs a node with parameters set.
	 * 
	 * @param datastore	The datastore to store changes in. 
	 * @param department
	 * @param location
	 * @param room
	 * @param state
	 * @param model
	 * @param comment
	 * @param expiration
	 */
	public Node(NetDB_Datastore datastore, Department department, Location location, String room,
				 State state, Model model,
				 String comment, Timestamp expiration) {
		super(datastore);

		init(department, location, room,
				state, model,
				comment, expiration);

		return;
	}


	/**
	 * Inits basic data through the more complex init method.
	 *
	 */
	private void init() {
		init(null, null, null,
			  null, null,
			  null, null);

		return;
	}

	/**
	 * Inits basic data through the more complex init method.
	 *
	 * @param department
	 * @param location
	 * @param room
	 * @param state
	 * @param model
	 */
	private void init(Department department, Location location, String room,
							State state, Model model) {
		init(department, location, room,
			  state, model,
			  null, null);

		return;
	}

	/**
	 * Inits basic data.  Only the values that are not null are set.
	 *
	 * @param department
	 * @param location
	 * @param room
	 * @param state
	 * @param model
	 * @param comment
	 * @param expiration
	 */
	private void init(Department department, Location location, String room,
							State state, Model model, String comment,
							Timestamp expiration) {
		// Only non-null arguments are set, so a null argument leaves the field as it was, which
		// during construction is null.
		if (department != null) { department(department); }

		if (location != null) { location(location); }

		if (room != null) { room(room); }

		if (state != null) { state(state); }

		if (model != null) { model(model); }

		if (comment != null) { comment(comment); }

		if (expiration != null) { expiration_date(expiration); }

		return;
	}

	/**
	 * Returns the ID of this node.
	 *
	 * @return	The Node's ID.
	 */
	public Long id()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		// When complete_required says the ID must be fetched, the node is first verified by
		// handle(), which sets this.id, and then complete() fills in the rest.
		if (complete_required(this.id, NetDB.unset_long, "Node.id")) {
			verify_or_die();
			complete();
		}

		return this.id;
	}

	/**
	 * Returns the node's department.
	 * 
	 * @return	The node's department.
	 */
	public Department department()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		// Each attribute getter passes its field and the matching unset sentinel to
		// internal_complete, and reads the field only after that call.
		internal_complete(this.department,
								NetDB.unset_department,
								"Node.department");
		return this.department;
	}

	/**
	 * Gets the location of the node.
	 *
	 * @return location
	 * 		The node's location.
	 */
	public Location location()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.location,
								NetDB.unset_location,
								"Node.location");
		return this.location;
	}

	/**
	 * Gets the room in which the node can commonly be found.
	 * 
	 * @return room
	 * 		The node room.
	 */
	public String room()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.room,
								NetDB.unset_string, "Node.room");

		return this.room;
	}

	/**
	 * Gets the node's state.
	 *
	 * @return state	The node's state.
	 */
	public State state()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.state,
								NetDB.unset_state, "Node.state");

		return this.state;
	}

	/**
	 * Gets the node's model.  The model itself retrieves the node's make.
	 *
	 * @return model	The node's model.
	 */
	public Model model()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.model,
								NetDB.unset_model,
								"Node.model");

		return this.model;
	}

	/**
	 * Gets the comment of the node.
	 * @return
	 * @throws Exception
	 */
	public String comment()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.comment,
								NetDB.unset_string,
								"Node.comment");

		return this.comment;
	}

	/**
	 * Return the date when the system associated with this node was decommissioned.
	 * @return
	 * @throws Exception
	 */
	public Timestamp expiration_date()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.expiration,
								NetDB.unset_timestamp,
								"Node.expiration");

		return this.expiration;
	}

	/**
	 * Returns the address space in which this node lives.
	 * @return
	 * @throws Exception
	 */
	public Address_Space address_space()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.address_space,
								NetDB.unset_address_space,
								"Node.address_space");
		return this.address_space;
	}

	/**
	 * Get the names of the node.  The returned value is an array of A_Name
	 * instances.
	 *
	 * @return
	 * 		An array of the {@link Name} objects of the node.
	 * @see Name
	 */
	public Collection<A_Name> names()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.names,
								NetDB.unset_mva_a_name,
								"Node.names");

		// The list getters never return null. A null list, or one still holding its unset
		// sentinel, yields a fresh empty collection, and changes to that collection are not kept
		// on the node.
		if ((this.names == null) || (this.names == NetDB.unset_mva_a_name)) {
			return (new Multi_Value_Attribute<A_Name>()).all_values();
		}

		return this.names.all_values();
	}

	/**
	 * Returns an array of the node's interfaces.
	 * @return
	 * @throws Exception
	 */
	public Collection<Interface> interfaces()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.interfaces,
								NetDB.unset_mva_interface,
								"Node.interfaces");

		if ((this.interfaces == null) || (this.interfaces == NetDB.unset_mva_interface)) {
			return (new Multi_Value_Attribute<Interface>()).all_values();
		}

		return this.interfaces.all_values();
	}

	/**
	 * Returns an array of the IPC addresses of the node.
	 * @return
	 * @throws Exception
	 */
	public Collection<IP_Address> addresses()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.ipc_addresses,
								NetDB.unset_mva_ip,
								"Node.ipc_addresses");

		if ((this.ipc_addresses == null) || (this.ipc_addresses == NetDB.unset_mva_ip)) {
			return (new Multi_Value_Attribute<IP_Address>()).all_values();
		}

		return this.ipc_addresses.all_values();
	}

	/**
	 * Checks if the node has a particular type.  Type handles should be unique.
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public Boolean is_type(String type)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		Boolean is = false;
		// A null type matches nothing, and the loop checks every type even after a match.
		for (Node_Type loopy : types()) {
			if ((type != null) && (type.equals(loopy.name()))) {
				is = true;
			}
		}

		return is;
	}

	/**
	 * Returns an array of the various types of the node.
	 * @return
	 * @throws Exception
	 */
	public Collection<Node_Type> types()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.node_types,
								NetDB.unset_mva_node_type,
								"Node.node_types");

		if ((this.node_types == null) || (this.node_types == NetDB.unset_mva_node_type)) {
			return (new Multi_Value_Attribute<Node_Type>()).all_values();
		}

		return this.node_types.all_values();
	}

	/**
	 * Returns an array of the node's admins.
	 * @return
	 * @throws Exception
	 */
	public Collection<Record> admins()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.admins,
								NetDB.unset_mva_record,
								"Node.admins");

		if ((this.admins == null) || (this.admins == NetDB.unset_mva_record)) {
			return (new Multi_Value_Attribute<Record>()).all_values();
		}

		return this.admins.all_values();
	}

	/**
	 * Gets the operating systems of the node.
	 *
	 * @return
	 * 		An array of the {@link OS} objects of the node.
	 * @see OS
	 */
	public Collection<OS> OSes()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return oses();
	}

	/**
	 * Gets the operating systems of the node.
	 *
	 * @return
	 * 		An array of the {@link OS} objects of the node.
	 * @see OS
	 */
	public Collection<OS> oses()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.oses,
								NetDB.unset_mva_os,
								"Node.oses");

		if ((this.oses == null) || (this.oses == NetDB.unset_mva_os)) {
			return (new Multi_Value_Attribute<OS>()).all_values();
		}

		return this.oses.all_values();
	}

	/**
	 * Gets the DHCPs service to which the node is subscribed.
	 * @return
	 * @throws Exception
	 */
	private Collection<DHCP_Service> services()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.services,
								NetDB.unset_mva_dhcp_service,
								"Node.services");

		if ((this.services == null) || (this.services == NetDB.unset_mva_dhcp_service)) {
			return (new Multi_Value_Attribute<DHCP_Service>()).all_values();
		}

		return this.services.all_values();
	}

	/**
	 * Gets the people who use this node.
	 * @return
	 * @throws Exception
	 */
	public Collection<Person> users()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.users,
								NetDB.unset_mva_person,
								"Node.users");

		if ((this.users == null) || (this.users == NetDB.unset_mva_person)) {
			return (new Multi_Value_Attribute<Person>()).all_values();
		}

		return this.users.all_values();
	}

	/**
	 * Returns an array of the custom tags applied to this node.
	 * @return
	 * @throws Exception
	 */
	public Collection<Custom_Field> custom_fields()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		internal_complete(this.custom_tags,
								NetDB.unset_mva_custom_field,
								"Node.custom_tags");

		if ((this.custom_tags == null) || (this.custom_tags == NetDB.unset_mva_custom_field)) {
			return (new Multi_Value_Attribute<Custom_Field>()).all_values();
		}

		return this.custom_tags.all_values();
	}

	/**
	 * Determines if the UIT could overwrite this record.  The value is
	 * set when the record is loaded.
	 *
	 * @return	If the UIT can overwrite this or not.
	 */
	public Boolean can_modify() { return this.can_modify; }

	/**
	 * Gets the primary handle for the node.  This is the first name added
	 * to the node.
	 * 
	 * @return The primary name of the node.
	 */
	public String handle() {
		Iterator<A_Name> values = null;

		// Reads the names field directly, without completion, and returns null when there are no
		// names.
		if (this.names == null) { return null; }

		values = this.names.all_values().iterator();

		try {
			return values.next().handle();
		} catch (NoSuchElementException nsee) { return null; }
	}

	/**
	 * Returns an array of the node's mail exchangers as nodes.
	 * 
	 * @return Mail exchangers as nodes.
	 * @throws Exception
	 */
	public Collection<Node> mail_exchangers()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		// Unlike the list getters, this returns the field itself, so the result can be null or the
		// unset vector.
		internal_complete(this.mail_exchangers,
								NetDB.unset_node_vector,
								"Node.mail_exchangers");
		return this.mail_exchangers;
	}

	/**
	 * Return a new instance of this node.
	 * 
	 * @return	New node instance
	 */
	public Node new_instance()
			 throws Exception {
		return (new Node());
	}

	/*************** Setting Methods *****************/
	/**
	 * Sets the ID of the node.
	 * 
	 * @param	id The unique identifier of this node.
	 * @return	Changed node
	 */
	protected Node id(Long id) {
		this.id = id;

		return this;
	}

	/**
	 * Sets the department of the node.
	 * 
	 * @see	Department
	 * @param	department	The node's department.
	 * @return	Changed node
	 */
	public Node department(Department department) {
		this.department = department;

		return this;
	}

	/**
	 * Sets the location of the node.
	 *
	 * @param	location	The node's location.
	 * @see	Location
	 * @return	Changed node
	 */
	public Node location(Location location) {
		this.location = location;

		return this;
	}

	/**
	 * Sets the node room.
	 *
	 * @param	room	The node's room.
	 * @return	Changed node
	 */
	public Node room(String room) {
		this.room = room;

		return this;
	}

	/**
	 * Sets the state of the node.
	 * 
	 * @see	State
	 * @param	state	The node's state.
	 * @return	Changed node
	 */
	public Node state(State state) {
		this.state = state;

		return this;
	}

	/**
	 * Sets the model of the node.
	 * 
	 * @see	Model
	 * @param	model	The node's model.
	 * @return	Changed node
	 */
	public Node model(Model model) {
		this.model = model;

		return this;
	}

	/**
	 * Sets the comment of the node.
	 *
	 * @param	comment	Node comment as a string
	 * @return	Changed node
	 */
	public Node comment(String comment) {
		this.comment = comment;

		return this;
	}

	/**
	 * Sets the expiration date of the node.
	 *
	 * @param	expiration_date	The expiration date of the node.
	 * @return	Changed node
	 * @throws ParseException
	 */
	public Node expiration_date(String expiration_date)
		 throws ParseException {
		Timestamp date = null;

		// Null or empty text clears the expiration date. Any other text must parse, or
		// ParseException is thrown.
		if ((expiration_date == null) || (expiration_date.equals(""))) {
			date = null;
		} else {
			date = Date_Formatter.to_timestamp(expiration_date);
		}

		return expiration_date(date);
	}

	/**
	 * Sets the expiration date of the node from the expiration node
	 * object.
	 *
	 * @param	expiration	The time node expires.
	 * @return	Changed node
	 */
	public Node expiration_date(Timestamp expiration) {
		this.expiration = expiration;

		return this;
	}

	/**
	 * Sets the node's address space.
	 * @param address_space
	 * @return
	 */
	public Node address_space(Address_Space address_space) {
		this.address_space = address_space;

		return this;
	}

	/** 
	 * Adds a name to the node.  The new name must be followed by a
	 * hostname update to effect changes to DNS blocks.
	 * 
	 * @param	name	The new name for this node.
	 * @return	Changed node
	 */
	public Node add_name(A_Name name) {
		// The list is created on the first add, replacing null or the unset sentinel, and later
		// adds append to it. The other add methods follow the same rule.
		if ((this.names == null) || (this.names == NetDB.unset_mva_a_name)) {
			this.names = new Multi_Value_Attribute<A_Name>();
		}

		// Every name added here is flagged as user created, including names added during extract.
		name.flag_as_user_created();

		this.names.add(name);

		return this;
	}

	/** 
	 * Adds a name to the node.  The new name must be followed by a
	 * hostname update to effect changes to DNS blocks.
	 * 
	 * @param	names	The new names for this node.
	 * @return	Changed node
	 */
	public Node add_names(Collection<A_Name> names) {
		for (A_Name single : names) { add_name(single); }

		return this;
	}

	/** 
	 * Removes a name from the node.
	 * 
	 * @param	name	The name to remove.
	 * @return	Changed node
	 */
	public Node remove_name(A_Name name) {
		if (this.names != null) {
			this.names.remove(name, true);
		}

		return this;
	}	

	/** 
	 * Removes names from the node.  The new name must be followed by a
	 * hostname update to effect changes to DNS blocks.
	 * 
	 * @param	remove_names	The names for this node.
	 * @return	Changed node
	 */
	public Node remove_names(Collection<A_Name> remove_names) {
		for (A_Name single : remove_names) { remove_name(single); }

		return this;
	}

	/**
	 * Adds an interface to the node.
	 *
	 * @param	iface	The interface to add.
	 * @return	Changed node
	 */
	public Node add_interface(Interface iface) {
		if ((this.interfaces == null) || (this.interfaces == NetDB.unset_mva_interface)) {
			this.interfaces = new Multi_Value_Attribute<Interface>();
		}

		this.interfaces.add(iface);

		return this;
	}

	/**
	 * Adds interfaces to the node.
	 *
	 * @param	ifaces	The interfaces to add.
	 * @return	Changed node
	 */
	public Node add_interfaces(Collection<Interface> ifaces) {
		for (Interface iface : ifaces) {
			add_interface(iface);
		}

		return this;
	}

	/**
	 * Removes the interfaces matching a simple search string, either by
	 * hardware address or by IP address.
	 *
	 * @param	hwaddress	The search string identifying the interface.
	 * @return	Changed Node
	 */
	public Node remove_interface(String hwaddress)
			 throws Exception {
		Hashtable info = null;

		// Does nothing when interfaces is null. Only the "hw" and "ip_low" results of the parse
		// are used, and hardware takes precedence.
		if (this.interfaces == null) { return this; }

		info = SSparser.parse(hwaddress);

		if (info.get("hw") != null) {
			for (Interface iface : this.interfaces.all_values()) {
				// The hardware address must equal the parsed text exactly.
				if (((String) info.get("hw")).equals(iface.hardware_address())) {
					remove_interface(iface);
				}
			}
		} else if (info.get("ip_low") != null) {
			for (Interface iface : this.interfaces.all_values()) {
				for (Interface_IP_Address address : iface.addresses()) {
					// The interface matches when any of its addresses equals the parsed low IP as
					// text.
					if (((String) info.get("ip_low")).equals(address.address().toString())) {
						remove_interface(iface);
					}
				}
			}
		}

		return this;
	}
	
	/**
	 * Removes an interface from the node.
	 *
	 * @param	iface	The interface to remove.
	 * @return	Changed Node
	 */
	public Node remove_interface(Interface iface) {
		if (this.interfaces != null) { this.interfaces.remove(iface); }

		return this;
	}

	/**
	 * Removes interfaces from the node.
	 *
	 * @param	ifaces	The interface to remove.
	 * @return	Changed Node
	 */
	public Node remove_interfaces(Collection<Interface> ifaces) {
		for (Interface iface : ifaces) {
			remove_interface(iface);
		}

		return this;
	}

	/**
	 * Adds an IPC address to the node.
	 * 
	 * @param address The address to add.
	 * @return Changed node
	 */
	public Node add_address(IP_Address address) {
		if ((this.ipc_addresses == null) || (this.ipc_addresses == NetDB.unset_mva_ip)) {
			this.ipc_addresses = new Multi_Value_Attribute<IP_Address>();
		}

		this.ipc_addresses.add(address);

		return this;
	}

	/**
	 * Adds an IPC address to the node.
	 * 
	 * @param address The address to add.
	 * @return Changed node
	 */
	private Node add_address(IP_Address address, Boolean place_first) {
		// Passes the flag through to Multi_Value_Attribute.add. extract is the only caller.
		if ((this.ipc_addresses == null) || (this.ipc_addresses == NetDB.unset_mva_ip)) {
			this.ipc_addresses = new Multi_Value_Attribute<IP_Address>();
		}

		this.ipc_addresses.add(address, place_first);

		return this;
	}

	/**
	 * Adds an IPC addresses to the node.
	 *
	 * @param	addresses	The addresses to add.
	 * @return	Changed node
	 */
	public Node add_addresses(Collection<IP_Address> addresses) {
		for (IP_Address address : addresses) {
			add_address(address);
		}

		return this;
	}

	/**
	 * Removes an IPC address from the node by address.
	 *
	 * @param	address	The address to remove.
	 * @return	Changed Node
	 */
	public Node remove_address(IP_Address address) {
		if (this.ipc_addresses != null) {
			this.ipc_addresses.remove(address, true);
		}

		return this;
	}

	/**
	 * Removes IPC addresses from the node by address.
	 *
	 * @param	addresses	The addresses to remove.
	 * @return	Changed Node
	 */
	public Node remove_addresses(Collection<IP_Address> addresses) {
		for (IP_Address address : addresses) {
			remove_address(address);
		}

		return this;
	}

	/**
	 * Adds a type to the node.
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public Node add_type(Node_Type type)
			 throws Exception {
		if ((this.node_types == null) || (this.node_types == NetDB.unset_mva_node_type)) {
			this.node_types = new Multi_Value_Attribute<Node_Type>();
		}

		this.node_types.add(type);

		return this;
	}

	/**
	 * Adds multiple node types to the node.
	 * @param types
	 * @return
	 * @throws Exception
	 */
	public Node add_types(Collection<Node_Type> types)
			 throws Exception {
		for (Node_Type type : types) {
			add_type(type);
		}

		return this;
	}

	/**
	 * Removes the specified type from the node.
	 * @param type
	 * @return
	 */
	public Node remove_type(Node_Type type) {
		if (this.node_types != null) {
			this.node_types.remove(type, true);
		}

		return this;
	}

	/**
	 * Removes multiple node types from the node.
	 * @param types
	 * @return
	 */
	public Node remove_types(Collection<Node_Type> types) {
		for (Node_Type type : types) {
			remove_type(type);
		}

		return this;
	}

	/**
	 * Adds a person to the list of administrators.
	 *
	 * @param	person	The administrator to add.
	 * @return	Changed Node
	 */
	public Node add_admin(Person person) {
		return add_admin_record(person);
	}

	/**
	 * Adds an administrator team to the list of administrators.
	 *
	 * @param	team	The team of administrators to add.
	 * @return	Changed Node
	 */
	public Node add_admin(Admin_Team team) {
		return add_admin_record(team);
	}

	/**
	 * Adds a record that administers this node.
	 *
	 * @param	record	The record administering the node.
	 * @return	Changed Node
	 */
	private Node add_admin_record(Record record) {
		if ((this.admins == null) || (this.admins == NetDB.unset_mva_record)) {
			this.admins = new Multi_Value_Attribute<Record>();
		}

		this.admins.add(record);

		return this;
	}

	/**
	 * Adds multiple administering records to the list of administrators.
	 * Only persons and administrator teams are added.
	 *
	 * @param	records	The records that administer the node.
	 * @return	Changed Node
	 */
	public Node add_admins(Collection<Record> records) {
		// Records that are neither Person nor Admin_Team are skipped.
		for (Record record : records) {
			if (record instanceof Person) {
				add_admin((Person) record);
			} else if (record instanceof Admin_Team) {
				add_admin((Admin_Team) record);
			}
		}

		return this;
	}

	/**
	 * Removes an administrator from the list of administrators.
	 *
	 * @param	person	The administrator to remove.
	 * @return	Changed Node
	 */
	public Node remove_admin(Person person) {
		return remove_admin_record(person, false);
	}

	/**
	 * Removes an administrator team from the list of administrators.
	 *
	 * @param	team	The administrator team to remove.
	 * @return	Changed Node
	 */
	public Node remove_admin(Admin_Team team) {
		return remove_admin_record(team, true);
	}

	/** 
	 * Removes a record from the list of administrators.
	 * 
	 * @param record The administrator to remove.
	 * @param team True when an administrator team is being removed.
	 * @return Changed Node
	 */
	private Node remove_admin_record(Record record, Boolean team) {
		if (this.admins != null) { this.admins.remove(record, team); }

		return this;
	}

	/** 
	 * Removes records from the list of administrators.  Only persons and
	 * administrator teams are removed.
	 *
	 * @param	records	The administering records to remove.
	 * @return	Changed Node
	 */
	public Node remove_admins(Collection<Record> records) {
		for (Record record : records) {
			if (record instanceof Person) {
				remove_admin((Person) record);
			} else if (record instanceof Admin_Team) {
				remove_admin((Admin_Team) record);
			}
		}

		return this;
	}

	/**
	 * Adds an OS the node runs.
	 * 
	 * @param os The operating system to add.
	 * @return Changed Node
	 */
	public Node add_OS(OS os) { return add_os(os); }

	/**
	 * Adds an OS the node runs.
	 * 
	 * @param os The operating system to add.
	 * @return Changed Node
	 */
	public Node add_os(OS os) {
		if ((this.oses == null) || (this.oses == NetDB.unset_mva_os)) {
			this.oses = new Multi_Value_Attribute<OS>();
		}

		this.oses.add(os);

		return this;
	}

	/**
	 * Adds OSes the node runs.
	 * 
	 * @param oses The operating system to add.
	 * @return Changed Node
	 */
	public Node add_OSes(Collection<OS> oses) { return add_oses(oses); }

	/**
	 * Adds OSes the node runs.
	 * 
	 * @param oses The operating system to add.
	 * @return Changed Node
	 */
	public Node add_oses(Collection<OS> oses) {
		for (OS os : oses) { add_os(os); }

		return this;
	}

	/** 
	 * Removes an operating system from the node.
	 * 
	 * @param os The OS to remove.
	 * @return Changed Node
	 */
	public Node remove_OS(OS os) { return remove_os(os); }

	/** 
	 * Removes an operating system from the node.
	 * 
	 * @param os The OS to remove.
	 * @return Changed Node
	 */
	public Node remove_os(OS os) {
		if (this.oses != null) { this.oses.remove(os, true); }

		return this;
	}

	/** 
	 * Removes operating systems from the node.
	 * 
	 * @param os The OS to remove.
	 * @return Changed Node
	 */
	public Node remove_OSes(Collection<OS> os) { return remove_oses(os); }

	/** 
	 * Removes operating systems from the node.
	 * 
	 * @param os The OS to remove.
	 * @return Changed Node
	 */
	public Node remove_oses(Collection<OS> os) {
		for (OS loopy : os) { remove_os(loopy); }

		return this;
	}

	/**
	 * Adds a service the node subscribes to.
	 * 
	 * @param service The service to add.
	 * @return Changed Node
	 */
	private Node add_service(DHCP_Service service) {
		if ((this.services == null) || (this.services == NetDB.unset_mva_dhcp_service)) {
			this.services = new Multi_Value_Attribute<DHCP_Service>();
		}

		this.services.add(service);

		return this;
	}

	/**
	 * Adds services the node subscribes to.
	 * 
	 * @param services The services to add.
	 * @return Changed Node
	 */
	private Node add_services(Collection<DHCP_Service> services) {
		for (DHCP_Service service : services) {
			add_service(service);
		}

		return this;
	}

	/** 
	 * Removes a service from the node's subscriptions.
	 * 
	 * @param service The DHCP service to remove.
	 * @return Changed Node
	 */
	private Node remove_service(DHCP_Service service) {
		if (this.services != null) {
			this.services.remove(service, true);
		}

		return this;
	}

	/** 
	 * Removes services from the node's subscriptions.
	 * 
	 * @param services The DHCP services to remove.
	 * @return Changed Node
	 */
	private Node remove_services(Collection<DHCP_Service> services) {
		for (DHCP_Service service : services) {
			remove_service(service);
		}

		return this;
	}

	/**
	 * Adds a user to the node.
	 * 
	 * @param user The user to add.
	 * @return Changed Node
	 */
	public Node add_user(Person user) {
		if ((this.users == null) || (this.users == NetDB.unset_mva_person)) {
			this.users = new Multi_Value_Attribute<Person>();
		}

		this.users.add(user);

		return this;
	}

	/**
	 * Adds users to the node.
	 * 
	 * @param users The users to add.
	 * @return Changed Node
	 */
	public Node add_users(Collection<Person> users) {
		for (Person user : users) {
			add_user(user);
		}

		return this;
	}

	/**
	 * Removes a user from the node.
	 * 
	 * @param user The user to remove.
	 * @return Changed Node
	 */
	public Node remove_user(Person user) {
		if (this.users != null) { this.users.remove(user); }

		return this;
	}

	/**
	 * Removes users from the node.
	 * 
	 * @param users The users to remove.
	 * @return Changed Node
	 */
	public Node remove_users(Collection<Person> users) {
		for (Person user : users) { remove_user(user); }

		return this;
	}

	/**
	 * Adds a custom field to the node.
	 * 
	 * @param field The custom field to add.
	 * @return Changed Node
	 */
	public Node add_custom_field(Custom_Field field) {
		if ((this.custom_tags == null) || (this.custom_tags == NetDB.unset_mva_custom_field)) {
			this.custom_tags = new Multi_Value_Attribute<Custom_Field>();
		}

		this.custom_tags.add(field);

		return this;
	}

	/**
	 * Adds custom field to the node.
	 * 
	 * @param fields The fields to add.
	 * @return Changed Node
	 */
	public Node add_custom_fields(Collection<Custom_Field> fields) {
		for (Custom_Field field : fields) {
			add_custom_field(field);
		}

		return this;
	}

	/**
	 * Removes a custom field from the node.
	 * 
	 * @param field The field to remove.
	 * @return Changed Node
	 */
	public Node remove_custom_field(Custom_Field field) {
		if (this.custom_tags != null) { this.custom_tags.remove(field); }

		return this;
	}

	/**
	 * Removes custom fields from the node.
	 * 
	 * @param fields The fields to remove.
	 * @return Changed Node
	 */
	public Node remove_custom_fields(Collection<Custom_Field> fields) {
		for (Custom_Field field : fields) {
			remove_custom_field(field);
		}

		return this;
	}

	/**
	 * Binds the node to the datastore.
	 * 
	 * @param datastore	The datastore to bind to.
	 */
	public Node bind(NetDB_Datastore datastore)
			 throws No_Datastore_Defined {
		super.bind(datastore);

		bind_children(this.names, datastore);
		bind_children(this.interfaces, datastore);
		bind_children(this.ipc_addresses, datastore);
		bind_children(this.node_types, datastore);
		bind_children(this.admins, datastore);
		bind_children(this.oses, datastore);
		bind_children(this.users, datastore);
		bind_children(this.custom_tags, datastore);

		return this;
	}

	/**
	 * Unbinds the node from the datastore.
	 */
	public Node unbind() {
		super.unbind();

		unbind_children(this.names);
		unbind_children(this.interfaces);
		unbind_children(this.ipc_addresses);
		unbind_children(this.node_types);
		unbind_children(this.admins);
		unbind_children(this.oses);
		unbind_children(this.users);
		unbind_children(this.custom_tags);

		return this;
	}

	/**
	 * Unlinks the node actions from related actions.
	 */
	public Node unlink() {
		super.unlink();

		unlink_children(this.names);
		unlink_children(this.interfaces);
		unlink_children(this.ipc_addresses);
		unlink_children(this.node_types);
		unlink_children(this.admins);
		unlink_children(this.oses);
		unlink_children(this.users);
		unlink_children(this.custom_tags);

		// The ID is cleared after the children are unlinked, so the node no longer refers to a
		// stored record.
		this.id = null;

		return this;
	}

	/**
	 * Performs a deep update on the node by verifying all attributes in the node
	 * equal those of the passed node.
	 *
	 * @param	datastore	The datastore to use for updating.
	 * @param	record		The record to use as the template for updating.
	 */
	protected void perform_deep_update(NetDB_Datastore datastore, NetDB record)
			 throws Exception {
		// The parent class updates first. After that, scalar fields and some lists are taken by
		// reference from the other node.
		super.perform_deep_update(datastore, record);

		Node node = null;

		if (record instanceof Node) {
			node = (Node) record;

			// Single values are copied over directly.
			this.id = node.id;
			this.department = node.department;
			this.location = node.location;
			this.room = node.room;
			this.state = node.state;
			this.model = node.model;
			this.comment = node.comment;
			this.expiration = node.expiration;

			this.dhcp_service = node.dhcp_service;
			this.address_space = node.address_space;
			this.can_modify = node.can_modify;
			// After this, node_types, mail_exchangers and custom_tags are the same objects as in
			// the other node; they are not merged.
			this.node_types = node.node_types;
			this.mail_exchangers = node.mail_exchangers;

			this.custom_tags = node.custom_tags;
	
			// Lists still holding their unset sentinel are skipped. For every other list, each
			// current member deep-updates itself against the other node's list.
			if (this.names != NetDB.unset_mva_a_name) {
				for (NetDB member : names()) {
					member.deep_update(datastore, node.names());
				}
			}
	
			if (this.interfaces != NetDB.unset_mva_interface) {
				for (NetDB member : interfaces()) {
					member.deep_update(datastore, node.interfaces());
				}
			}
	
			if (this.ipc_addresses != NetDB.unset_mva_ip) {
				for (NetDB member : addresses()) {
					member.deep_update(datastore, node.addresses());
				}
			}
	
			if (this.admins != NetDB.unset_mva_record) {
				for (NetDB member : admins()) {
					member.deep_update(datastore, node.admins());
				}
			}
	
			if (this.oses != NetDB.unset_mva_os) {
				for (NetDB member : oses()) {
					member.deep_update(datastore, node.oses());
				}
			}
	
			if (this.services != NetDB.unset_mva_dhcp_service) {
				for (NetDB member : services()) {
					member.deep_update(datastore, node.services());
				}
			}
	
			if (this.users != NetDB.unset_mva_person) {
				for (NetDB member : users()) {
					member.deep_update(datastore, node.users());
				}
			}
		}

		return;
	}

	/**
	 * Returns a string representation of the single value attributes
	 * of the node.  This string should be suitable for email showing
	 * information from multi valued attributes.
	 * 
	 * @return
	 */
	public String single_value_attributes() {
		String department = "";
		String location = "";
		String room = "";
		String state = "";
		String model = "";
		String comment = "";
		String exp_date = "";
		String address_space = "";

		if (this.department != null) {
			department = this.department.single_value_attributes();
		}
		if (this.location != null) {
			location = this.location.single_value_attributes();
		}
		// room is copied even when null, so a null room appears as the text "null". The same holds
		// for the expiration date below.
		room = this.room;
		if (this.state != null) {
			state = this.state.single_value_attributes();
		}
		if (this.model != null) {
			model = this.model.single_value_attributes();
		}
		if (this.address_space != null) {
			address_space = this.address_space.single_value_attributes();
		}
		if (this.comment != null) { comment = this.comment; }
		exp_date = this.expiration + "";

		// Fields are joined by single spaces in a fixed order, and empty fields still take their
		// space.
		return (department + " " + location + " " + room + " " +
					state + " " + model + " " + comment + " " + exp_date + " " + address_space);
	}

	/**
	 * Returns a single value string where all sub fields are a handle.
	 * 
	 * @return
	 */
	private String single_value_attributes_for_commit()
			 throws Exception {
		String department = "";
		String location = "";
		String room = "";
		String state = "";
		String make = "";
		String model = "";
		String comment = "";
		String exp_date = "";
		String address_space = "";

		if (this.department != null) {
			department = this.department.handle();
		}
		if (this.location != null) {
			location = this.location.handle();
		}
		room = this.room;
		if (this.state != null) {
			state = this.state.handle();
		}
		// The make is taken from the model, so both make and model depend on this.model.
		if ((this.model != null) && (this.model.make() != null)) { make = this.model.make().handle();
		}
		if (this.model != null) { model = this.model.name(); }
		if (this.address_space != null) {
			address_space = this.address_space.handle();
		}
		comment = this.comment;
		exp_date = this.expiration + "";

		// _commit compares the stored and current nodes with this method. Both sides go through
		// it, so null fields compare as the text "null" on both.
		return (department + " " + location + " " + room + " " + state + " " + make + " " + model + " " + comment + " " + exp_date + " " + address_space);
	}

	/**
	 * Initializes members to default values.
	 */
	protected void initialize_member_data() {
		super.initialize_member_data();

		// Every null field receives a shared sentinel object. The other methods test the
		// non-string sentinels with == and the string sentinel with equals.
		if (this.id == null) { this.id = NetDB.unset_long; }
		if (this.department == null) {
			this.department = NetDB.unset_department;
		}
		if (this.location == null) {
			this.location = NetDB.unset_location;
		}
		if (this.room == null) { this.room = NetDB.unset_string; }
		if (this.state == null) { this.state = NetDB.unset_state; }
		if (this.model == null) { this.model = NetDB.unset_model; }
		if (this.comment == null) {
			this.comment = NetDB.unset_string;
		}
		if (this.expiration == null) {
			this.expiration = NetDB.unset_timestamp;
		}
		if (this.address_space == null) {
			this.address_space = NetDB.unset_address_space;
		}
		if (this.names == null) { this.names = NetDB.unset_mva_a_name; }
		if (this.interfaces == null) {
			this.interfaces = NetDB.unset_mva_interface;
		}
		if (this.ipc_addresses == null) { this.ipc_addresses = NetDB.unset_mva_ip;
		}
		if (this.node_types == null) { this.node_types = NetDB.unset_mva_node_type;
		}
		if (this.admins == null) { this.admins = NetDB.unset_mva_record;
		}
		if (this.oses == null) { this.oses = NetDB.unset_mva_os; }
		if (this.users == null) { this.users = NetDB.unset_mva_person;
		}
		if (this.custom_tags == null) { this.custom_tags = NetDB.unset_mva_custom_field; }
		if (this.mail_exchangers == null) {
			this.mail_exchangers = NetDB.unset_node_vector;
		}

		return;
	}

	/**
	 * Sets a particular field to defined.
	 * 
	 * @param field	The field to flag as defined.
	 */
	protected void flag_field_as_defined(Field field) {
		super.flag_field_as_defined(field);

		if (field == Field.DEPARTMENT) {
			if (this.department == NetDB.unset_department) { this.department = null; }
		} else if (field == Field.LOCATION) {
			if (this.location == NetDB.unset_location) { this.location = null; }
		} else if (field == Field.ROOM) {
			// Strings are compared by value, so any room whose text equals the unset sentinel
			// counts as unset.
			if ((NetDB.unset_string).equals(this.room)) { this.room = null; }
		} else if (field == Field.STATE) {
			if (this.state == NetDB.unset_state) { this.state = null; }
		} else if (field == Field.MODEL) {
			if (this.model == NetDB.unset_model) { this.model = null; }
		} else if (field == Field.COMMENT) {
			if ((NetDB.unset_string).equals(this.comment)) {
				this.comment = null;
			}
		} else if (field == Field.EXPIRATION) {
			if (this.expiration == NetDB.unset_timestamp) {
				this.expiration = null;
			}
		} else if (field == Field.DHCP_SERVICE) {
			if (this.dhcp_service == NetDB.unset_dhcp_service) {
				this.dhcp_service = null;
			}
		} else if (field == Field.ADDRESS_SPACE) {
			if (this.address_space == NetDB.unset_address_space) {
				this.address_space = null;
			}
		} else if (field == Field.NAME) {
			if (this.names == NetDB.unset_mva_a_name) { this.names = null; }
		} else if (field == Field.INTERFACE) {
			if (this.interfaces == NetDB.unset_mva_interface) {
				this.interfaces = null;
			}
		} else if (field == Field.IPC_ADDRESS) {
			if (this.ipc_addresses == NetDB.unset_mva_ip) {
				this.ipc_addresses = null;
			}
		} else if (field == Field.NODE_TYPE) {
			if (this.node_types == NetDB.unset_mva_node_type) { this.node_types = null;
			}
		} else if (field == Field.ADMIN) {
			if (this.admins == NetDB.unset_mva_record) { this.admins = null;
			}
		} else if (field == Field.OS) {
			if (this.oses == NetDB.unset_mva_os) { this.oses = null; }
		} else if (field == Field.SERVICE) {
			if (this.services == NetDB.unset_mva_dhcp_service) { this.services = null; }
		} else if (field == Field.USER) {
			if (this.users == NetDB.unset_mva_person) { this.users = null;
			}
		} else if (field == Field.CUSTOM_TAG) {
			if (this.custom_tags == NetDB.unset_mva_custom_field) {
				this.custom_tags = null;
			}
		} else if (field == Field.MX) {
			if (this.mail_exchangers == NetDB.unset_node_vector) {
				this.mail_exchangers = null;
			}
		}

		return;
	}

	/**
	 * Clears flag to determine if default values had been set so the
	 * object can be safely written to the database.
	 */
	protected void clear_default_member_data() {
		super.clear_default_member_data();

		// Turns every sentinel back into null before writing, while fields holding real values are
		// left alone.
		if (this.id == NetDB.unset_long) { this.id = null; }
		if (this.department == NetDB.unset_department) {
			this.department = null;
		}
		if (this.location == NetDB.unset_location) { this.location = null; }
		if ((NetDB.unset_string).equals(this.room)) { this.room = null; }
		if (this.state == NetDB.unset_state) { this.state = null; }
		if (this.model == NetDB.unset_model) { this.model = null; }
		if ((NetDB.unset_string).equals(this.comment)) {
			this.comment = null;
		}
		if (this.expiration == NetDB.unset_timestamp) {
			this.expiration = null;
		}
		if (this.address_space == NetDB.unset_address_space) {
			this.address_space = null;
		}
		if (this.names == NetDB.unset_mva_a_name) { this.names = null; }
		if (this.interfaces == NetDB.unset_mva_interface) {
			this.interfaces = null;
		}
		if (this.ipc_addresses == NetDB.unset_mva_ip) { this.ipc_addresses = null;
		}
		if (this.node_types == NetDB.unset_mva_node_type) {
			this.node_types = null;
		}
		if (this.admins == NetDB.unset_mva_record) { this.admins = null;
		}
		if (this.oses == NetDB.unset_mva_os) { this.oses = null;
		}
		if (this.users == NetDB.unset_mva_person) { this.users = null;
		}
		if (this.custom_tags == NetDB.unset_mva_custom_field) {
			this.custom_tags = null;
		}
		if (this.mail_exchangers == NetDB.unset_node_vector) {
			this.mail_exchangers = null;
		}

		return;
	}

	/**
	 * Flags the node as being created by user intervention on the
	 * front end.  The call also invokes the names, interfaces and
	 * IPC addresses to do likewise.
	 */
	protected NetDB flag_as_user_created() {
		super.flag_as_user_created();

		if (this.names != null) {
			for (A_Name name : this.names.all_values(true)) {
				name.flag_as_user_created();
			}
		}
		if (this.interfaces != null) {
			for (Interface iface : this.interfaces.all_values(true)) {
				iface.flag_as_user_created();
			}
		}
		if (this.ipc_addresses != null) {
			for (IP_Address address : this.ipc_addresses.all_values(true)) { address.flag_as_user_created();
			}
		}

		return this;
	}

	/**
	 * Flags the record and its names, interfaces and IPC addresses
	 * as modified.
	 */
	protected NetDB flag_as_modified() {
		super.flag_as_modified();

		if (this.names != null) {
			for (A_Name name : this.names.all_values(true)) {
				name.flag_as_modified();
			}
		}
		if (this.interfaces != null) {
			for (Interface iface : this.interfaces.all_values(true)) {
				iface.flag_as_modified();
			}
		}
		if (this.ipc_addresses != null) {
			for (IP_Address address : this.ipc_addresses.all_values(true)) { address.flag_as_modified();
			}
		}

		return this;
	}

	/**
	 * Flags the record and its names, interfaces and IPC addresses
	 * as created by the system.
	 */
	protected Node flag_as_system_created() {
		super.flag_as_system_created();

		if (this.names != null) {
			for (A_Name name : this.names.all_values(true)) {
				name.flag_as_system_created();
			}
		}
		if (this.interfaces != null) {
			for (Interface iface : this.interfaces.all_values(true)) {
				iface.flag_as_system_created();
			}
		}
		if (this.ipc_addresses != null) {
			for (IP_Address address : this.ipc_addresses.all_values(true)) { address.flag_as_system_created();
			}
		}

		return this;
	}

	/**
	 * Flags the record and its names, interfaces and IPC addresses
	 * as loaded.
	 */
	protected Node flag_as_loaded() {
		super.flag_as_loaded();

		// Each list is marked defined first, which turns an unset sentinel into null. The loop
		// that follows therefore sees either null or real values.
		flag_field_as_defined(Field.NAME);
		if (this.names != null) {
			for (A_Name name : this.names.all_values(true)) {
				name.flag_as_loaded();
			}
		}

		flag_field_as_defined(Field.INTERFACE);
		if (this.interfaces != null) {
			for (Interface iface : this.interfaces.all_values(true)) {
				iface.flag_as_loaded();
			}
		}

		flag_field_as_defined(Field.IPC_ADDRESS);
		if (this.ipc_addresses != null) {
			for (IP_Address address : this.ipc_addresses.all_values(true)) { address.flag_as_loaded();
			}
		}

		return this;
	}

	/**
	 * Converts the node to a string in the given format.
	 *
	 * @param	format		How the string should be formatted.
	 * @param	first_pass	If the call is the original call on the
	 * 						record or if the model is being expanded
	 * 						on from another place.
	 */
	public String toString(FORMAT format, Boolean first_pass)
			 throws Exception {
		Hashtable optional_params = new Hashtable();
		Boolean display_custom_fields = true;
		Boolean display_room = true;
		Boolean display_users = true;

		// Only the WHOIS formats read display options; other formats get an empty parameter table.
		if ((format == FORMAT.WHOIS) ||
					(format == FORMAT.WHOIS_HTML)) {

			try {
				display_custom_fields =
					Defaults.display_custom_fields(datastore());
				display_room =
					Defaults.display_room(datastore());
				display_users =
					Defaults.display_users(datastore());
			} catch (Exception exception) {
				// If reading an option fails, that option and any not yet read keep their default
				// of true.
				;
			}

			optional_params.put("display_custom_fields", display_custom_fields);
			optional_params.put("display_room", display_room);
			optional_params.put("display_users", display_users);
		}

		return toString(format, (Node.template_name),
							 "node", this, optional_params,
							 first_pass);
	}

	/**
	 * Creates a JSON string representing the node.
	 * 
	 * @param show_private	Whether to show private values
	 * 						that might otherwise be suppressed.
	 * @param show_mac_address	Show the MAC address of a record if present.
	 * @return
	 * @throws Exception
	 */
	public String toJSON(Boolean show_private, Boolean show_mac_address)
			 throws Exception {
		return Lockable.toJSON(Node.json_template_name, "node",
									this, show_private,
									show_mac_address);
	}

	/** 
	 * Converts the search results to a picker so the node can modified
	 * by a datastore.
	 * 
	 * @param	json		The JSON hashtable to convert to a picker.
	 * @return	Standard picker suitable for conversion to an node.
	 */
	protected static Hashtable json_to_picker(Map json)
		 throws Exception {
		// Each JSON key handled below is removed once used, so unhandled_keys at the end reports
		// only unknown keys. The input map is changed in place.
		Hashtable data = Lockable.json_to_picker(json);
		JSONArray a = null;
		Object o = null;
		String label = null;

		single_value_json_picker("node.", JSON_COMMENT,
				  PICKER_COMMENT, json, data);
		label = "node.";
		single_value_json_picker(label, JSON_ROOM, PICKER_ROOM,
											json, data);
		label = "node.";
		single_value_json_picker(label, JSON_ADDRESS_SPACE,
											PICKER_ADDRESS_SPACE,
											json, data);
		label = "node.";
		single_value_json_picker(label, JSON_STATE, PICKER_STATE,
											json, data);
		label = "node.";
		single_value_json_picker(label, JSON_DEPARTMENT,
											PICKER_DEPARTMENT,
											json, data);
		label = "node." + JSON_EXP_DATE;
		if (json.containsKey(JSON_EXP_DATE)) {
			// The expiration text is parsed into a Timestamp here, so extract receives a
			// Timestamp, not text.
			data.put(Node.PICKER_EXP_DATE,
							 Date_Formatter.to_timestamp((String) json.get(JSON_EXP_DATE)));
			json.remove(JSON_EXP_DATE);
		}


		/* Handle the names. */
		label = "node." + JSON_NAMES;
		// A null names value yields an empty names table, and a value that is not an array throws
		// Malformed_JSON.
		if (json.containsKey(JSON_NAMES)) {
			if (json.get(JSON_NAMES) != null) {
				if ((json.get(JSON_NAMES)) instanceof JSONArray) {
					a = (JSONArray) json.get(JSON_NAMES);
				} else {
					throw Malformed_JSON.malformed(JSON_NAMES,
											  "An array of name objects");
				}
			}
			else { a = new JSONArray(); }
			Hashtable addresses = new Hashtable();
			data.put(Node.PICKER_NAMES, addresses);
			for (Object json_address : a) {
				Hashtable address = null;

				if ((json_address == null) || (json_address instanceof Map)) {
					address = A_Name.json_to_picker((Map) json_address);
				} else {
					throw Malformed_JSON.malformed(JSON_NAMES,
											  "An array of name objects");
				}
				
				// Names are keyed by the full name built from name and domain, so of two entries
				// with the same full name only the last is kept.
				addresses.put(Name.generate_full_name((String) address.get("name"),
												(String) address.get("domain")), address);
			}
			json.remove(JSON_NAMES);
		}
		
		/* Handle the make and model. */
		label = "node." + JSON_MAKE_AND_MODEL;
		if (json.containsKey(JSON_MAKE_AND_MODEL)) {
			String make_model = (String) json.get(JSON_MAKE_AND_MODEL);
			// Make and model are split at the first space: "A B C" gives make "A" and model "B C".
			// The value must contain a space, otherwise substring(0, -1) throws
			// StringIndexOutOfBoundsException.
			int non_ws_index = make_model.indexOf(" ");
			String make = make_model.substring(0, non_ws_index);
			String model = make_model.substring(non_ws_index + 1);

			data.put(PICKER_MAKE, make);
			data.put(PICKER_MODEL, model);
			json.remove(JSON_MAKE_AND_MODEL);
		}

		/* Handle the OSes. */
		label = "node." + JSON_OSES;
		if (json.containsKey(JSON_OSES)) {
			if (json.get(JSON_OSES) != null) {
				if ((json.get(JSON_OSES)) instanceof JSONArray) {
					a = (JSONArray) json.get(JSON_OSES);
				} else {
					throw Malformed_JSON.malformed(JSON_OSES,
											  "An array of OSes");
				}
			}
			else { a = null; }

			// The OS value is converted by list_to_hashtable straight from the JSON value. extract
			// uses the resulting keys as OS handles.
			data.put(PICKER_OSES, list_to_hashtable(json.get(JSON_OSES)));
			json.remove(JSON_OSES);
		}
		
		/* Handle the node types. */
		label = "node." + JSON_TYPES;
		if (json.containsKey(JSON_TYPES)) {
			if (json.get(JSON_TYPES) != null) {
				if ((json.get(JSON_TYPES)) instanceof JSONArray) {
					a = (JSONArray) json.get(JSON_TYPES);
				} else {
					throw Malformed_JSON.malformed(JSON_TYPES,
											  "An array of types");
				}
			}
			else { a = new JSONArray(); }

			Hashtable types = new Hashtable();
			for (Object type : a) {
				Hashtable type_table = new Hashtable();

				// Each type string is its own key, so duplicate types collapse into one entry.
				type_table.put("type", type);
				types.put(type, type_table);
			}
			data.put(PICKER_TYPES, types);
			json.remove(JSON_TYPES);
		}

		/* Handle the administrators. */
		label = "node." + JSON_ADMINS;
		if (json.containsKey(JSON_ADMINS)) {
			if ((json.get(JSON_ADMINS) != null) &&
					  (!(json.get(JSON_ADMINS) instanceof HashMap))) {
				throw Malformed_JSON.malformed(JSON_ADMINS,
										  "An administrators object");
			}

			// A null administrators object is treated as an empty one.
			HashMap json_admins = (HashMap) Objects.requireNonNullElse(json.get(JSON_ADMINS), new HashMap());
			Hashtable admin_data = new Hashtable();
			Hashtable admins = new Hashtable();
			Hashtable admin_teams = new Hashtable();

			// The resulting shape is PICKER_ADMINS mapping to a table that holds PICKER_ADMINS
			// (persons keyed "0", "1", ...) and PICKER_ATEAMS (teams keyed by name). This is the
			// layout extract reads.
			data.put(PICKER_ADMINS, admin_data);			
			admin_data.put(PICKER_ADMINS, admins);
			admin_data.put(PICKER_ATEAMS, admin_teams);

			/* Handle the admin teams. */
			label = "node." + JSON_TEAMS;
			if (json_admins.containsKey(JSON_TEAMS)) {
				if ((json.get(JSON_TEAMS) != null) &&
				    (!(json.get(JSON_TEAMS) instanceof JSONArray))) {
					throw Malformed_JSON.malformed(JSON_TEAMS,
											  "An array of administrator team objects");
				}
	
				for (HashMap json_team :
					      (Collection<HashMap>) json_admins.get(JSON_TEAMS)) {
					Hashtable admin_team = Admin_Team.json_to_picker(json_team);
	
					// Teams with the same name keep only the last.
					admin_teams.put(admin_team.get("name"), admin_team);
				}
			}

			/* Handle the administrators. */
			Integer i = 0;
			label = "node." + JSON_PEOPLE;
			if (json_admins.containsKey(JSON_PEOPLE)) {
				if ((json.get(JSON_PEOPLE) != null) &&
						(!(json.get(JSON_PEOPLE) instanceof JSONArray))) {
					throw Malformed_JSON.malformed(JSON_PEOPLE,
											  "An array of person objects");
				}
	
				for (HashMap json_admin :
					      (Collection<HashMap>) json_admins.get(JSON_PEOPLE)) {
					Hashtable admin = Person.json_to_picker(json_admin);
					
					admins.put(i.toString(), admin);
					i++;
				}
			}

			json.remove(JSON_ADMINS);
		}

		/* Handle the custom fields. */
		label = "node." + JSON_CUSTOM_FIELDS;
		if (json.containsKey(JSON_CUSTOM_FIELDS)) {
			if ((json.get(JSON_CUSTOM_FIELDS) != null) &&
					(!(json.get(JSON_CUSTOM_FIELDS) instanceof Collection))) {
				throw Malformed_JSON.malformed(JSON_CUSTOM_FIELDS,
										  "An array of custom field objects");
			}

			Hashtable custom_tags = new Hashtable();

			data.put(PICKER_CUSTOM_FIELDS, custom_tags);
			// Custom fields map label to value, and a repeated label keeps the last value.
			for (Map custom_tag :
				          (Collection<Map>) Objects.requireNonNullElse(json.get(JSON_CUSTOM_FIELDS), new JSONArray())) {
				custom_tags.put((String) custom_tag.get("label"),
								(String) custom_tag.get("value"));
			}
			json.remove(JSON_CUSTOM_FIELDS);
		}

		/* Handle the interfaces. */
		label = "node." + JSON_INTERFACES;
		if (json.containsKey(JSON_INTERFACES)) {
			if ((json.get(JSON_INTERFACES) != null) &&
					  (!(json.get(JSON_INTERFACES) instanceof Collection))) {
				throw Malformed_JSON.malformed(JSON_INTERFACES,
										  "An array of interface objects");
			}

			Hashtable interfaces = new Hashtable();
			Integer i = 0;

			data.put(PICKER_INTERFACES, interfaces);
			for (Map json_interface :
				          (Collection<Map>) Objects.requireNonNullElse(json.get(JSON_INTERFACES), new JSONArray())) {
				// Interfaces are keyed by counters "0", "1", ..., which extract parses back as
				// interface IDs.
				interfaces.put(i.toString(), Interface.json_to_picker(json_interface));
				i++;
			}
			json.remove(JSON_INTERFACES);
		}

		/* Handle the IPC addresses. */
		label = "node." + JSON_IPC_ADDRESSES;
		if (json.containsKey(JSON_IPC_ADDRESSES)) {
			if ((json.get(JSON_IPC_ADDRESSES) != null) &&
			    (!(json.get(JSON_IPC_ADDRESSES) instanceof JSONArray))) {
				throw Malformed_JSON.malformed(JSON_IPC_ADDRESSES,
										  "An array of IP address objects");
			}

			Hashtable addresses = new Hashtable();
			Integer i = 0;

			data.put(PICKER_IPC_ADDRESSES, addresses);
			for (Map json_address : (Iterable<Map>) (JSONArray) Objects.requireNonNullElse(json.get(JSON_IPC_ADDRESSES), new JSONArray())) {
				Hashtable address = IP_Address.json_to_picker(json_address);

				// Addresses are keyed by their IP text. An entry with neither an address nor "next
				// address" is dropped.
				if (address.get("ip_address") != null) {
					addresses.put(address.get("ip_address"), address);
				} else if (address.get("next address") != null) {
					// Placeholder addresses get a unique key built from a counter.
					addresses.put((new IPaddress(new BigInteger(i.toString()))).toString(), address);
					// The counter advances only for placeholders, keeping their keys distinct from
					// one another.
					i++;
				}
			}
			json.remove(JSON_IPC_ADDRESSES);
		}

		/* Handle the location */
		label = "node." + JSON_LOCATION;
		if (json.containsKey(JSON_LOCATION)) {
			if ((json.get(JSON_LOCATION) != null) &&
			    !(json.get(JSON_LOCATION) instanceof Map)) {
				throw Malformed_JSON.malformed(JSON_LOCATION,
										  "A location object");
			}

			Hashtable location = Location.json_to_picker((Map) json.get(JSON_LOCATION));

			for (Object key : location.keySet()) {
				String new_key = ((String) key);

				// Location picker keys are merged into the top level, with "name" renamed to
				// PICKER_LOCATION. Other keys keep their names and can overwrite entries already
				// in data.
				if (new_key.equals("name")) { new_key = PICKER_LOCATION; }

				data.put(new_key, location.get(key));
			}
			json.remove(JSON_LOCATION);
		}

		/* Handle the users. */
		label = "node." + JSON_USERS;
		if (json.containsKey(JSON_USERS)) {
			Hashtable users = new Hashtable();

			data.put(PICKER_USERS, users);
			if ((json.get(JSON_USERS) != null) &&
			    (!(json.get(JSON_USERS) instanceof Collection))) {
				throw Malformed_JSON.malformed(JSON_USERS,
										  "An array of user objects");
			}

			Integer i = 0;
			for (HashMap json_user :
				          (Collection<HashMap>) json.get(JSON_USERS)) {
				// Users are parsed with User.json_to_picker and keyed by counter.
				Hashtable user = User.json_to_picker(json_user);

				users.put(i.toString(), user);
				i++;
			}
			json.remove(JSON_USERS);
		}

		// Marks the picker as a node record.
		data.put("object", "node");

		unhandled_keys(json, "Node.json_to_picker");

		return data;
	}

	/**
	 * Returns a node representation of the hashtable passed in.
	 * 
	 * @param	info	Hashtable representation of the node.
	 * @return	A node representation of the hash table passed in.
	 */
	protected static Node extract(NetDB_Datastore datastore, Hashtable info)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		Node node = new Node(datastore);

		node.flag_as_system_created();
		node.extract(info);

		return node;
	}

	/**
	 * Creates this node from a hash table returned from the data store.
	 *
	 * @param	info	The info with which to populate the node.
	 */
	protected Node extract(Hashtable info)
			 throws Exception, No_Datastore_Defined,
					 Insufficient_Information {
		// A null table leaves the node untouched.
		if (info == null) { return this; }

		/* Since lists can be appended, reset to 0. */
		if ((this.names != null) && (this.names != NetDB.unset_mva_a_name)) {
			// The add methods append to an existing list, so a list holding real values is
			// replaced by an empty one before re-extraction. A list still holding its unset
			// sentinel is left for the add methods to replace.
			this.names = new Multi_Value_Attribute<A_Name>();
		}
		if ((this.interfaces != null) && (this.interfaces != NetDB.unset_mva_interface)) {
			this.interfaces = new Multi_Value_Attribute<Interface>();
		}
		if ((this.ipc_addresses != null) && (this.ipc_addresses != NetDB.unset_mva_ip)) {
			this.ipc_addresses = new Multi_Value_Attribute<IP_Address>();
		}
		if ((this.node_types != null) && (this.node_types != NetDB.unset_mva_node_type)) {
			this.node_types = new Multi_Value_Attribute<Node_Type>();
		}
		if ((this.admins != null) && (this.admins != NetDB.unset_mva_record)) {
			this.admins = new Multi_Value_Attribute<Record>();
		}
		if ((this.oses != null) && (this.oses != NetDB.unset_mva_os)) {
			this.oses = new Multi_Value_Attribute<OS>();
		}
		if ((this.groups != null) && (this.groups != NetDB.unset_mva_group)) {
			this.groups = new Multi_Value_Attribute<Group>();
		}
		if ((this.services != null) && (this.services != NetDB.unset_mva_dhcp_service)) {
			this.services = new Multi_Value_Attribute<DHCP_Service>();
		}
		if ((this.users != null) && (this.users != NetDB.unset_mva_person)) {
			this.users = new Multi_Value_Attribute<Person>();
		}
		if ((this.custom_tags != null) && (this.custom_tags != NetDB.unset_mva_custom_field)) {
			this.custom_tags = new Multi_Value_Attribute<Custom_Field>();
		}

		// The parent class reads its own keys first. Each key handled here is removed after use,
		// so unhandled_keys at the end sees only leftovers.
		super.extract(info);

		if (info.containsKey(Node.PICKER_ID)) {
			// The ID arrives as a decimal string; any other text throws NumberFormatException.
			id(Long.valueOf((String) info.get(Node.PICKER_ID)));
			info.remove(Node.PICKER_ID);
		}
		if (info.containsKey(Node.PICKER_ROOM)) {
			room((String) info.get(Node.PICKER_ROOM));
			info.remove(Node.PICKER_ROOM);
		}
		if (info.containsKey(Node.PICKER_COMMENT)) {
			comment((String) info.get(Node.PICKER_COMMENT));
			info.remove(Node.PICKER_COMMENT);
		}
		if (info.containsKey(Node.PICKER_EXP_DATE)) {
			expiration_date((Timestamp) info.get(Node.PICKER_EXP_DATE));
			info.remove(Node.PICKER_EXP_DATE);
		}
		if (info.containsKey(Node.PICKER_CAN_MODIFY)) {
			// can_modify is set only here, from the picker entry, so it stays null for nodes that
			// were never extracted.
			this.can_modify = to_boolean(info.get(Node.PICKER_CAN_MODIFY));
			info.remove(Node.PICKER_CAN_MODIFY);
		}

		// Each of these builds its value from keys in the same info table.
		department(Department.extract(this.datastore, info));
		location(Location.extract(this.datastore, info));
		state(State.extract(this.datastore, info));
		model(Model.extract(this.datastore, info));

		// Extract the address space.
		String ip_address = (String) info.get(Node.PICKER_ADDRESS_SPACE);
		// A missing address space leaves address_space as it was. So does a parse failure, which
		// is logged at fine level and not rethrown.
		if (ip_address != null) {
			try {
				Prefix network = null;

				network = new Prefix(ip_address);
				this.address_space =
					new Address_Space(this.datastore,
										   network);
				this.address_space.flag_as_system_created();
			} catch (Exception e) {
				this.logger().fine(Exception_Formatter.stack_trace(e));
			}
		}
		// The key is removed whether or not it parsed, so unhandled_keys never reports it.
		info.remove(Node.PICKER_ADDRESS_SPACE);

		// Extract the names.
		Hashtable one_name_table = (Hashtable) info.get(Node.PICKER_NAMES);
		if (one_name_table != null) {
			A_Name one_name = null;
			Enumeration names = one_name_table.keys();

			while (names.hasMoreElements()) {
				String handle = (String) names.nextElement();

				one_name = A_Name.extract(this.datastore, (Hashtable) one_name_table.get(handle));
				one_name.flag_as_loaded();
				// add_name flags every name as user created, overriding the loaded flag just set.
				// load_object re-flags the whole node, names included, as system created and
				// loaded after extract.
				add_name(one_name);
			}
		}
		info.remove(Node.PICKER_NAMES);

		// Extract the node types.
		Hashtable one_name_type = (Hashtable) info.get(Node.PICKER_TYPES);
		if (one_name_type != null) {
			Enumeration names = one_name_type.keys();

			while (names.hasMoreElements()) {
				String handle = (String) names.nextElement();

				add_type(Node_Type.extract(this.datastore,
												(Hashtable) one_name_type.get(handle)));
			}
		}
		info.remove(Node.PICKER_TYPES);

		// Extract the OSes.
		Hashtable one_os_table = (Hashtable) info.get(Node.PICKER_OSES);
		if (one_os_table != null) {
			OS one_name = null;
			Enumeration names = one_os_table.keys();

			while (names.hasMoreElements()) {
				String handle = (String) names.nextElement();

				// The OS table keys are the OS handles; the values are not read.
				one_name = new OS(this.datastore, handle);
				one_name.flag_as_system_created();
				add_os(one_name);
			}
		}
		info.remove(Node.PICKER_OSES);

		// Extract the tags.
		Hashtable one_tag_table = (Hashtable) info.get(Node.PICKER_CUSTOM_FIELDS);
		if (one_tag_table != null) {
			Enumeration tags = one_tag_table.keys();

			while (tags.hasMoreElements()) {
				String handle = (String) tags.nextElement();

				// The tag table maps label to value, as json_to_picker builds it.
				add_custom_field(new Custom_Field(handle, (String) one_tag_table.get(handle)));
			}
		}
		info.remove(Node.PICKER_CUSTOM_FIELDS);

		// Extract the groups.
		Hashtable one_group_table = (Hashtable) info.get(Node.PICKER_GROUPS);
		if (one_group_table != null) {
			Enumeration groups = one_group_table.keys();

			while (groups.hasMoreElements()) {
				String handle = (String) groups.nextElement();
				Group group = new Group(this.datastore, handle);

				group.flag_as_system_created();
				// Each group becomes an owner of this record, created by handle only.
				add_owner(group);
			}
		}
		info.remove(Node.PICKER_GROUPS);

		// Extract the users.
		Hashtable one_user_table = (Hashtable) info.get(Node.PICKER_USERS);
		if (one_user_table != null) {
			Enumeration users = one_user_table.keys();

			while (users.hasMoreElements()) {
				String handle = (String) users.nextElement();
				Hashtable values = ((Hashtable) one_user_table.get(handle));

				// User and administrator entries default RegID to their table key when it is
				// absent. The entry table is changed in place.
				if (values.get("RegID") == null) {
					values.put("RegID", handle);
				}
				add_user(Person.extract(this.datastore, values));
			}
		}
		info.remove(Node.PICKER_USERS);

		// Extract the administrators.
		Hashtable one_admin_group_table = (Hashtable) info.get(Node.PICKER_ADMINS);
		if (one_admin_group_table != null) {
			Hashtable admin_table = (Hashtable) one_admin_group_table.get(Node.PICKER_ADMINS);
			Hashtable team_table = (Hashtable) one_admin_group_table.get(Node.PICKER_ATEAMS);

			if (admin_table != null) {
				Enumeration admins = admin_table.keys();

				while (admins.hasMoreElements()) {
					String handle = (String) admins.nextElement();
					Hashtable values = ((Hashtable) admin_table.get(handle));

					if (values.get("RegID") == null) {
						values.put("RegID", handle);
					}
					add_admin(Person.extract(this.datastore, values));
				}
			}

			if (team_table != null) {
				Enumeration teams = team_table.keys();

				while (teams.hasMoreElements()) {
					String handle = (String) teams.nextElement();
					Admin_Team team = Admin_Team.extract(this.datastore,
															(Hashtable) team_table.get(handle));

					// The team name is set to its table key. json_to_picker fills that key from
					// the team's own name.
					team.name(handle);
					add_admin(team);
				}
			}
		}
		info.remove(Node.PICKER_ADMINS);

		// Extract the interfaces.
		Hashtable one_iface_table = (Hashtable) info.get(Node.PICKER_INTERFACES);
		if (one_iface_table != null) {
			Interface iface = null;
			Enumeration ifaces = one_iface_table.keys();

			while (ifaces.hasMoreElements()) {
				String handle = (String) ifaces.nextElement();

				iface = Interface.extract(this.datastore, (Hashtable) one_iface_table.get(handle));
				// Interface keys must be decimal numbers, because they become interface IDs.
				// json_to_picker keys interfaces by counter, so the first, second and third input
				// interfaces get IDs 0, 1 and 2.
				iface.id(Long.parseLong(handle));
				add_interface(iface);
			}
		}
		info.remove(Node.PICKER_INTERFACES);

		// Extract the IPC addresses.
		Hashtable ipc_address_table = (Hashtable) info.get(Node.PICKER_IPC_ADDRESSES);
		if (ipc_address_table != null) {
			IP_Address ipc_address = null;
			Enumeration ipc_addresses = ipc_address_table.keys();

			while (ipc_addresses.hasMoreElements()) {
				String handle = (String) ipc_addresses.nextElement();
				Boolean place_at_end = false;

				ipc_address = IP_Address.extract(this.datastore, (Hashtable) ipc_address_table.get(handle));
				if (ipc_address.extra_data("next address") != null) {
					ipc_address.address("0.0.0.0");
					place_at_end = true;
				}
				add_address(ipc_address, place_at_end);
			}
		}
		info.remove(Node.PICKER_IPC_ADDRESSES);

		// Extract the mail exchangers as separate nodes.
		Hashtable mx_table = (Hashtable) info.get(Node.PICKER_MX_SLAVES);
		if (mx_table != null) {
			 Node mx_node = null;
			 Enumeration nodes = null;
			 A_Name mx_name = null;
			 Enumeration mx_names = null;
			 Enumeration mx_priorities = null;

			// Any previous mail exchanger list is replaced, not merged.
			this.mail_exchangers = new Vector<Node>();
			 nodes = mx_table.keys();
			 while (nodes.hasMoreElements()) {
			 	String node_id = (String) nodes.nextElement();
			 	Hashtable node_info = (Hashtable) mx_table.get(node_id);

			 	mx_node = new Node();
			 	// MX nodes are bare nodes holding only an ID and names, with no datastore bound.
			 	mx_node.id = Long.valueOf(node_id);
			 	this.mail_exchangers.add(mx_node);
				 mx_names = node_info.keys();

				 while (mx_names.hasMoreElements()) {
				 	String handle = (String) mx_names.nextElement();
					 Hashtable name_info = null;
	
					 mx_name = new A_Name(handle);
					 mx_node.add_name(mx_name);
					 // The MX table is nested three levels: node ID string, then name handle, then
					 // a table whose keys are MX priorities. Values at the innermost level are not
					 // read.
					 name_info = (Hashtable) ((Hashtable) mx_table.get(node_id)).get(handle);
					 mx_priorities = name_info.keys();

				 	while (mx_priorities.hasMoreElements()) {
				 		String priority = (String) mx_priorities.nextElement();

				 		mx_name.add_mx(new MX(priority));
				 	}
				 }
			 }
		}
		info.remove(Node.PICKER_MX_SLAVES);

		// Any key still left in info is reported here.
		unhandled_keys(info, "Node.extract");

		return this;
	}

	/**
	 * Gets all names related to the node.  This
	 * includes all names of sub objects.
	 * 
	 * @return All names related to a node.
	 */
	public Collection<A_Name> all_names()
		 throws Exception {
		return all_names(Name.ALLOW.ALL);
	}

	/**
	 * Gets all names related to a node as specified by the
	 * name class.  See {@link Name.ALLOW} for details.
	 * 
	 * @param name_type The name types for which to search.
	 * @return A list of names as specified by the name type.
	 * @throws Exception 
	 */
	public Collection<A_Name> all_names(Name.ALLOW name_type)
		 throws Exception {
		Vector<A_Name> names = new Vector<A_Name>();

		 if (this.names != null) {
			 for (A_Name name : this.names.all_values()) {
				 names.add(name);
			 }
		 }

		 if (this.interfaces != null) {
			 for (Interface iface : this.interfaces.all_values()) {
				 // The node's own names are always included. Interface names and interface address
				 // names are included for ALL, or for ALIAS and MX when the matching Defaults
				 // switch allows them.
				 if ((name_type == Name.ALLOW.ALL) ||
					  ((name_type == Name.ALLOW.ALIAS) &&
					   (Defaults.interface_allow_aliases())) ||
					  ((name_type == Name.ALLOW.MX) &&
					   (Defaults.interface_allow_mxes()))) {
					 for (A_Name name : iface.names()) {
						 names.add(name);
					 }
				 }
				 if ((name_type == Name.ALLOW.ALL) ||
					  ((name_type == Name.ALLOW.ALIAS) &&
					    (Defaults.interface_ip_allow_aliases())) ||
					  ((name_type == Name.ALLOW.MX) &&
					   (Defaults.interface_ip_allow_mxes()))) {
					 // An Autocomplete_Disabled from iface.addresses() skips only that interface's
					 // address names.
					 try {
						 for (Interface_IP_Address address : iface.addresses()) {
							 for (A_Name name : address.names()) {
								 names.add(name);
							 }
						 }
					 } catch (Autocomplete_Disabled ignored) { }
				 }
			 }
		 }

		 // If we allow name references for the various tables, find these.
		 if (this.ipc_addresses != null) {
			 // IPC address names follow the node_ip Defaults switches in the same way.
			 if ((name_type == Name.ALLOW.ALL) ||
				  ((name_type == Name.ALLOW.ALIAS) &&
					(Defaults.node_ip_allow_aliases())) ||
				  ((name_type == Name.ALLOW.MX) &&
					(Defaults.node_ip_allow_mxes()))) {
				 for (IP_Address address : this.ipc_addresses.all_values()) {
					 for (A_Name name : address.names()) {
						 names.add(name);
					 }
				 }
			 }
		 }

		return names;
	}

	/** 
	 * Gets names of a node that are duplicated and displays
	 * the locations identified as dupes.
	 * 
	 * @return A vector strings describing the duped names.
	 * @throws Exception 
	 */
	public Vector<String> duplicate_names()
		 throws Exception {
		 Hashtable<String, Vector<String>> descriptions =
			 new Hashtable<String, Vector<String>>();
		 Hashtable<String, Vector<Name>> objects =
			 new Hashtable<String, Vector<Name>>();

		 // Find the host names and aliases of the node.
		 if (this.names != null) {
			 process_dupe_names(this.names.all_values(),
									   "node", descriptions, objects);
		 }

		 // Find the host names and aliases of all interfaces and interface addresses.
		 if (this.interfaces != null) {
			 for (Interface iface : this.interfaces.all_values()) {
				 process_dupe_names(iface.names(), "interface",
										  descriptions, objects);
				 for (Interface_IP_Address address : iface.addresses()) {
					 process_dupe_names(address.names(), "ip",
											  descriptions, objects);
				 }
			 }
		 }

		 // Find the host names and aliases of the IPC addresses.
		 if (this.ipc_addresses != null) {
			 for (IP_Address address : this.ipc_addresses.all_values()) {
				 process_dupe_names(address.names(), "ipc",
										  descriptions, objects);
			 }
		 }

		 Vector<String> errors = new Vector<String>();

		 for (String name : descriptions.keySet()) {
			 Vector<String> details = descriptions.get(name);

			 // Only names recorded more than once are checked. Descriptions ending in "alias"
			 // count as aliases, those ending in "mx" as MXes, and all others as names. For
			 // example, a name found as "node" and as "interface_alias" gives one name and one
			 // alias, so only the alias-and-name error is raised.
			 if (details.size() > 1) {
				 int names = 0;
				 int aliases = 0;
				 int mxes = 0;

				 for (String detail : details) {
					 if (detail.endsWith("alias")) {
						 aliases++;
					 } else if (detail.endsWith("mx")) {
						 mxes++;
					 } else {
						 names++;
					 }
				 }

				 if ((aliases > 0) && (names > 0)) {
					 errors.add("'" + name + "' was found as an alias and a name.  Aliases cannot share names with names.");
					 for (Name bad_name : objects.get(name)) {
						 if ((bad_name instanceof Alias) ||
							  (bad_name instanceof A_Name)) {
							 bad_name.extra_data("name_error", true);
						 }
					 }
				 }
				 if ((aliases > 0) && (mxes > 0)) {
					 errors.add("'" + name + "' was found as an alias and an MX.  Aliases cannot share names with MXes.");
					 for (Name bad_name : objects.get(name)) {
						 if ((bad_name instanceof MX) ||
							  (bad_name instanceof A_Name)) {
							 bad_name.extra_data("name_error", true);
						 }
					 }
				 }
				 if (names >= 2) {
					 errors.add("'" + name + "' was found as a name in " + names + " places.");
					 for (Name bad_name : objects.get(name)) {
						 if (bad_name instanceof A_Name) {
							 bad_name.extra_data("name_error", true);
						 }
					 }
				 }
				 if (aliases >= 2) {
					 errors.add("'" + name + "' was found as an alias in " + aliases + " places.");
					 for (Name bad_name : objects.get(name)) {
						 if (bad_name instanceof Alias) {
							 bad_name.extra_data("name_error", true);
						 }
					 }
				 }
				 if (mxes >= 2) {
					 errors.add("'" + name + "' was found as an mx in " + mxes + " places.");
					 for (Name bad_name : objects.get(name)) {
						 if (bad_name instanceof MX) {
							 bad_name.extra_data("name_error", true);
						 }
					 }
				 }
			 }
		 }

		 return errors;
	}

	/**
	 * Manages the identification of duplicate names and storage of the
	 * names into a convenient format.  Since names can be shared by aliases
	 * the method also searches for aliased references.
	 * 
	 * @param names The names to process.
	 * @param description
	 * @param text_table A table of string descriptions identifying the name.
	 * @param object_table A table of objects to use in identifying problems.
	 * @throws Exception 
	 */
	private void process_dupe_names(Collection<A_Name> names, String description,
							Hashtable<String, Vector<String>> text_table,
							Hashtable<String, Vector<Name>> object_table)
			 throws Exception {
		 for (A_Name name : names) {
			 add_dupe_name(name, description, text_table, object_table);
			 for (Alias name_alias : name.aliases()) {
				 add_dupe_name(name_alias, description + "_alias",
									text_table, object_table);
			 }
			 for (MX mx : name.mxes()) {
				 add_dupe_name(mx, description + "_mx",
									text_table, object_table);
			 }
		 }

		 return;
	 }

	/**
	 * Adds a name to the object table being constructed.
	 * 
	 * @param name The name to add.
	 * @param description The description of the name to add.
	 * @param text_table A table of strings identifying a name by type.
	 * @param object_table A table of objects identified by name.
	 */
	private void add_dupe_name(Name name, String description,
								 Hashtable<String, Vector<String>> text_table,
								 Hashtable<String, Vector<Name>> object_table)
			 throws Exception {
		String name_name = null;

		// Null names and names with an empty full name are not recorded.
		if (name == null) {
			return;
		} else if (name.full_name().equals("")) {
			return;
		}
		
		name_name = name.full_name();

		if (text_table.get(name_name) == null) {
			text_table.put(name_name, new Vector<String>());
		}
		if (object_table.get(name_name) == null) {
			object_table.put(name_name, new Vector<Name>());
		}
		text_table.get(name_name).add(description);
		object_table.get(name_name).add(name);

		return;
	}

	/**
	 * Verifies a node exists in the datastore.
	 *
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	private void verify_or_die()
		 throws Exception, No_Datastore_Defined,
				  Insufficient_Information {
		// Sets this.id from the datastore, using the first name as the handle.
		this.id = verify_or_die(null, handle());
	}

	/**
	 * Verifies whether the current value passed in is a node
	 * in the datastore.
	 *
	 * @param	node	The node to check.
	 * @return	The node's ID.
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	private Long verify_or_die(String node)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return verify_or_die(null, node);
	}

	/** 
	 * Verifies whether the current value passed in is a node
	 * in the datastore.
	 * 
	 * @param id The node ID.
	 * @param handle The node handle.
	 * @return The node's ID.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 */
	protected Long verify_or_die(Long id, String handle)
			 throws Exception {
		Long verified_id = null;

		// Falls back to the default datastore. The RMI path verifies remotely and always closes
		// the remote connection.
		if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }

		NetDB_Datastore.defined_or_die(this.datastore);

		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				verified_id = this.datastore.remote_node().verify_or_die(id, handle);
			} catch(Exception e) {
				// Clean up the exception coming from a remote call.
				String clean_exception = null;
				clean_exception = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				// Remote errors arrive as text, so "does not exist" in the cleaned message is what
				// turns them into Record_Not_Found. The same test appears in the other remote
				// calls.
				if (clean_exception.contains("does not exist")) {
					throw new Record_Not_Found (clean_exception, e);
				}

				throw new Exception(clean_exception, e);
			} finally {
				this.datastore.close_remote_connection();
			}

		} else {
			// An empty transaction makes the helper open and roll back its own.
			verified_id = _verify_or_die("", this.datastore, id, handle);
		}

		return verified_id;
	}

	/** 
	 * Verifies whether the current value passed in is a node
	 * in the datastore.  The ID, the handle or both are used.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore to verify against.
	 * @param id The node ID.
	 * @param handle The node handle.
	 * @return The node's ID.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 */
	public static Long _verify_or_die(String transaction,
												  NetDB_Datastore datastore,
												  Long id, String handle)
			 throws Exception {
		Long verified_id = null;

		NetDB.rmi_exception(datastore);

		Boolean open_transaction = false;
		try {
			// This is a read-only check. A transaction opened here is always rolled back, never
			// ended, and a caller's transaction is left alone.
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				open_transaction = true;
			}

			// With no ID the handle is used, with no handle the ID is used, and with both the
			// datastore checks them together.
			if (id == null) {
				verified_id = datastore.node().verify_or_die(transaction, handle);
			} else if (handle == null) {
				verified_id = datastore.node().verify_or_die(transaction, id);
			} else {
				verified_id = datastore.node().verify_or_die(transaction, id, handle);
			}
		} finally {
			if (open_transaction) { datastore.rollback_transaction(transaction); }
		}

		return verified_id;
	}

	/** 
	 * Takes the IP array represented by the node and attempts
	 * to determine the IDs of the IP addresses as represented
	 * in the database.
	 * 
	 * It is implemented through a hash table returned by the
	 * datastore.
	 * 
	 * @param transaction
	 * @param datastore
	 * @throws Exception 
	 */
	private void set_ip_ids(String transaction, NetDB_Datastore datastore)
			 throws Exception {
		// There is nothing to match until the node has a stored ID.
		if ((this.id == null) || (this.id == NetDB.unset_long)){ return; }

		Hashtable<String, Long> ip_ids = _ip_ids(transaction, datastore, this.id);

		for (IP_Address ip : addresses()) {
			// Addresses are matched by their text, and an address absent from the table gets a
			// null ID.
			ip.id(ip_ids.get(ip.address().toString()));
		}
		for (Interface iface : interfaces()) {
			for (IP_Address ip : iface.addresses()) {
				ip.id(ip_ids.get(ip.address().toString()));
			}
		}
	}

	/**
	 * Extracts a hash table defining all the IPs associated
	 * with a node and their IDs.
	 * 
	 * @param transaction
	 * @param datastore
	 * @param node_id The ID of the node to query.
	 * @return A hash table with IP address and their IDs.
	 */
	public static Hashtable<String, Long> _ip_ids(String transaction, NetDB_Datastore datastore,
					   Long node_id)
			 throws Exception {
		NetDB.rmi_exception(datastore);

		Boolean open_transaction = false;
		try {
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				open_transaction = true;
			}

			return datastore.node().ip_ids(transaction, node_id);
		} finally {
			if (open_transaction) { datastore.rollback_transaction(transaction); }
		}
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access()
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return Privilege.has_access(Record_Type.NODE);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param user The user for which to check access permission.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(User user)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return Privilege.has_access(user,
												Record_Type.NODE);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param datastore The datastore to verify against.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(NetDB_Datastore datastore)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return Privilege.has_access(datastore,
												Record_Type.NODE);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param datastore
	 * @param user
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return Privilege.has_access(datastore, user,
											 Record_Type.NODE);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param transaction
	 * @param datastore
	 * @param user
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	protected static Boolean _has_access(String transaction, NetDB_Datastore datastore,
							   User user)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return Privilege._has_access(transaction, datastore,
											  user.id(), Record_Type.NODE.toString(),
											  null);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param name The node name to verify for access purposes.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return has_access(null, null, name);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param name The node name to verify for access purposes.
	 * @param user The user for which to check access permission.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(User user, String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return has_access(null, user, name);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param datastore The datastore to verify against.
	 * @param name The node name to verify for access purposes.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(NetDB_Datastore datastore, String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		return has_access(datastore, null, name);
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param datastore The datastore to verify against.
	 * @param user The user for which to check access permission.
	 * @param node The node to verify for access purposes.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user, String node)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		Boolean has_access = false;

		if (datastore == null) { datastore = NetDB.default_datastore(); }

		NetDB_Datastore.defined_or_die(datastore);

		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				has_access = datastore.remote_node().has_access(user, node);
			} catch(Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			has_access = _has_access("", datastore, user, node);
		}

		return has_access;
	}

	/**
	 * Checks if the datastore allows the user to associate the name with a
	 * node.  A user cannot view records unless he or she is part of a group of
	 * users that has permission to view that record.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore to verify against.
	 * @param user The user for which to check access permission.
	 * @param node The node to verify for access purposes.
	 * @return If the user has permission to read the node record.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 */
	public static Boolean _has_access(String transaction, NetDB_Datastore datastore,
								User user, String node)
			 throws Exception {
		Boolean has_access = false;

		NetDB.rmi_exception(datastore);

		// Check a user has been specified or set.
		if (user == null) {
			// Falls back to the datastore's operating user. With neither, Insufficient_Information
			// is thrown before any transaction is opened.
			user = datastore.operating_user();

			if (user == null) {
				throw (new Insufficient_Information("A user must be specified, or an operating user must be set."));
			}
		}

		Boolean open_transaction = false;
		try {
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				open_transaction = true;
			}

			Long node_id = datastore.node().verify_or_die(transaction, node);
			// Access needs both the node record-type privilege and group access to this node's ID.
			// Any exception in this block, such as an unknown node, makes the result false.
			if (Node._has_access(transaction, datastore, user)) {
				has_access = Group._has_access(transaction, datastore, user.id(),
															 Record_Type.NODE.toString(), node_id);
			}
		} catch (Exception e) {
			; // Allow a record not found, etc. to falsify validity.
		} finally {
			if (open_transaction) { datastore.rollback_transaction(transaction); }
		}

		return has_access;
	}

	/**
	 * Locks the node record in the database and returns a time-stamp
	 * of when the lock occurred.
	 * 
	 * @return A timestamp of the lock.
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	protected Timestamp lock_record()
		 throws Exception, No_Datastore_Defined,
				  Insufficient_Information {
		Lock_Result lock = null;

		// Falls back to the default datastore when none is bound.
		if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }

		NetDB_Datastore.defined_or_die(this.datastore);

		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				lock = this.datastore.remote_node().lock_record(this);
			} catch(Exception e) {
				String clean_exception = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				if (clean_exception.contains("does not exist")) {
					throw new Record_Not_Found (clean_exception, e);
				}
				throw new Exception(clean_exception, e);
			} finally {
				this.datastore.close_remote_connection();
			}
		} else {
			lock = _lock_record("", this.datastore, handle());
		}

		// The record ID, lock time and locker all come from the lock result. On the local path the
		// record is found by handle(), so the node needs at least one name.
		this.id = lock.record_id();
		this.lock(lock.lock());
		this.locked_by(lock.locked_by());

		return lock.lock();
	}

	/** 
	 * Locks the node record in the database and returns a time-stamp
	 * of when the lock occurred.  The method actually returns a lock, record ID,
	 * and operating user all wrapped in the result type {@link Lock_Result}.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore to verify against.
	 * @param handle The node handle to verify.
	 * @return A time-stamp of the lock.
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Lock_Result _lock_record(String transaction, NetDB_Datastore datastore, String handle)
		 throws Exception {
		 return _lock_record(transaction, datastore, null, handle);
	}

	/**
	 * Locks the node record in the database and returns a time-stamp
	 * of when the lock occurred.  The method actually returns a lock, record ID,
	 * and operating user all wrapped in the result type {@link Lock_Result}.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore to verify against.
	 * @param node_id The node ID to verify.
	 * @param node_handle The node handle to verify.
	 * @return A time-stamp of the lock.
	 * @throws Exception
	 * @throws No_Datastore_Defined
	 * @throws Insufficient_Information
	 */
	public static Lock_Result _lock_record(String transaction, NetDB_Datastore datastore,
															Long node_id, String node_handle)
		 throws Exception {
		Lock_Result lock = new Lock_Result();

		NetDB.rmi_exception(datastore);

		Boolean successful = null;
		Boolean open_transaction = false;
		// A transaction opened here is ended here. A failure rolls back even a transaction passed
		// in by the caller.
		try {
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				open_transaction = true;
			}

			successful = false;
			// Either an ID or a handle is required. With only a handle, the ID is resolved first,
			// because the lock call works by ID.
			if ((node_id == null) && (node_handle == null)) {
				throw Insufficient_Information.missing_identifier();
			} else if (node_id == null) {
				node_id = datastore.node().verify_or_die(transaction, node_handle);
			} else if (node_handle == null) {
				datastore.node().handle(transaction, node_id);
			}

			Hashtable result =
							datastore.node().lock_record(transaction, node_id);

			lock.record_id(node_id);
			lock.lock((Timestamp) result.get("locked"));
			lock.locked_by(datastore.operating_user());

			successful = true;
		} finally {
			// successful is null only when start_transaction threw.
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				}

				if ((successful) && (open_transaction)) {
					datastore.end_transaction(transaction);
				}
			}
		}

		return lock;
	}

	/** 
	 * Releases the objects lock from the database.
	 *
	 */
	public Node unlock()
		 throws Exception, No_Datastore_Defined {
		// Unlike lock_record, there is no fall back to the default datastore here, so an unbound
		// node fails in defined_or_die.
		NetDB_Datastore.defined_or_die(this.datastore);

		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				this.datastore.remote_node().unlock_record(this);
			} catch(Exception e) {
				String clean_exception = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				if (clean_exception.contains("does not exist")) {
					throw new Record_Not_Found (clean_exception, e);
				}

				throw new Exception(clean_exception, e);
			} finally {
				this.datastore.close_remote_connection();
			}

		} else {
			_unlock(this.datastore);
		}

		clear_lock();

		return this;
	}

	/**
	 * Releases the objects lock from the database.
	 *
	 * @param	datastore	The datastore that the record should be retrieved from.
	 * @return	If the unlock succeeded or not.
	 */
	public Boolean _unlock(NetDB_Datastore datastore)
		 throws Exception, No_Datastore_Defined {
		NetDB.rmi_exception(datastore);

		Boolean successful = null;
		String transaction = "";
		try {
			// This always opens its own transaction, independent of any caller's. If unlock_record
			// throws, the transaction is rolled back, the exception propagates and clear_lock is
			// not reached.
			transaction = datastore.start_transaction(NetDB.current_method_name());
		
			successful = false;
			// The lock timestamp held by this instance, together with its ID, identifies the lock
			// to release.
			datastore.node().unlock_record(transaction, lock(), this.id);
			successful = true;
		} finally {
			if (successful != null) {
				if (!successful) { datastore.rollback_transaction(transaction);
				} else { datastore.end_transaction(transaction); }
			}
		}

		clear_lock();

		return successful;
	}

	/**
	 * Searches for and loads a node from a full search parameter string.
	 *
	 * @param	full_search	The full search parameters used to lock onto the search
	 * 						description.
	 * @return	The node found by the full search.
	 */
	public static Node search_and_load(String full_search)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found, Too_Many_Records {
		return search_and_load(NetDB.default_datastore(), false, full_search);
	}

	/**
	 * Searches for and loads a node from a full search parameter string.
	 *
	 * @param	datastore	The datastore to load the record from and to check
	 * @param 	full_search	The full search parameters used to lock onto the search
	 * 						description.
	 * @return	The node found by the full search.
	 */
	public static Node search_and_load(NetDB_Datastore datastore, String full_search)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found, Too_Many_Records {
		return search_and_load(datastore, false, full_search);
	}

	/**
	 * Searches for and loads a node from a full search parameter string.
	 *
	 * @param	lock	Should the record be locked upon loading.
	 * @param 	full_search	The full search parameters used to lock onto the search
	 * 						description.
	 * @return	The node found by the full search.
	 */
	public static Node search_and_load(Boolean lock, String full_search)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found, Too_Many_Records {
		return search_and_load(NetDB.default_datastore(), lock, full_search);
	}

	/**
	 * Searches for and loads a node from a full search parameter string.
	 *
	 * @param	datastore	The datastore to load the record from and to check
	 * @param	lock		Should the record be locked upon loading.
	 * @param 	full_search	The full search parameters used to lock onto the search
	 * 						description.
	 * @return	The node found by the full search.
	 */
	public static Node search_and_load(NetDB_Datastore datastore, Boolean lock, String full_search)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found, Too_Many_Records {
		Hashtable search_params = SSparser.parse(full_search);
		String name = "";

		// Name searches skip the search step. A name without a dot gets the operating user's
		// default domain, so "host" with default domain "d" becomes "host.d". Hardware or IP
		// searches must match exactly one node.
		if ((!search_params.containsKey("hw")) && (!search_params.containsKey("ip_low"))) {
			if (search_params.containsKey("name")) {
				name = (String) search_params.get("original_name");
				if (!name.contains(".")){
					name = name + 
						"." + 
						(datastore.operating_user().default_domain()).handle();
				}
			}
		} else {
			Collection<Node_SS_Result> results = search(datastore, full_search);

			if ((results == null) || (results.size() < 1)) {
				throw new Record_Not_Found("No records found matching '" + full_search + "'.");
			} else if (results.size() > 1) {
				throw new Too_Many_Records(results.size() + " records found matching '" + full_search + "'.");
			} else {
				name = results.iterator().next().node_name();
			}
		}

		return load(datastore, lock, name);
	}

	/** 
	 * Loads a node identified by name from the default datastore.
	 * 
	 * @param lock The node's lock parameter.
	 * @param name The name of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	public static Node load(Boolean lock, String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		return load(NetDB.default_datastore(), lock, name);
	}

	/** 
	 * Loads a node identified by an ID number.
	 * 
	 * @param lock The node's lock parameter.
	 * @param node_id The ID of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	public static Node load(Boolean lock, Long node_id)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		return load(NetDB.default_datastore(), lock, node_id);
	}

	/** 
	 * Loads a node identified by name.
	 * 
	 * @param datastore The datastore to load the record from and to check
	 * 							for a lock against.
	 * @param lock The node's lock parameter.
	 * @param name The name of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	public static Node load(NetDB_Datastore datastore, Boolean lock,
									String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		Node node = new Node(datastore);
		A_Name a_name = new A_Name(datastore, name);

		a_name.flag_as_system_created();
		// The name is added first so that handle() returns it. lock_record locks by handle and
		// runs before the load.
		node.add_name(a_name);
		
		if (lock) { node.lock_record(); }
		node.load_object("", name);

		return node;
	}

	/** 
	 * Loads a node from the database identified by an ID number.
	 * 
	 * @param datastore The datastore from which to load.
	 * @param lock The node's lock parameter.
	 * @param node_id The ID of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	public static Node load(NetDB_Datastore datastore, Boolean lock,
									Long node_id)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		Node node = new Node(datastore);

		node.id(node_id);

		if (lock) { node.lock_record(); }
		node.load_object("", node_id);

		return node;
	}

	/**
	 * Loads a node from the datastore.  The calling code should be
	 * checking for a lock.
	 *
	 * @param	name	The name to load.
	 * @return	The node from the datastore.
	 */
	public static Node load(String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		return load(NetDB.default_datastore(), name);
	}

	/** 
	 * Loads a node from the default datastore identified by an ID number.
	 * 
	 * @param id The ID of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	public static Node load(Long id)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		return load(NetDB.default_datastore(), id);
	}

	/**
	 * Loads a node from the datastore.  The calling code should be
	 * checking for a lock.
	 *
	 * @param	datastore	The datastore that the record should be retrieved from.
	 * @param	name	The handle of the node to load.
	 * @return	Loaded node.
	 */
	public static Node load(NetDB_Datastore datastore, String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		return load("", datastore, name);
	}

	/** 
	 * Loads a node from the database identified by an ID number.
	 * 
	 * @param datastore The datastore from which to load.
	 * @param id The ID of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	public static Node load(NetDB_Datastore datastore, Long id)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		return load("", datastore, id);
	}

	/**
	 * Loads a node from the datastore.  The calling code should be
	 * checking for a lock.
	 *
	 * @param	transaction	Transaction under which the method should
	 * 						run.
	 * @param	datastore	The datastore that the record should be retrieved from.
	 * @param	name	The handle of the node to load.
	 * @return	Loaded node.
	 */
	private static Node load(String transaction, NetDB_Datastore datastore, String name)
			 throws Exception, No_Datastore_Defined,
					 Insufficient_Information,
					 Record_Not_Found {
		Node node = new Node(datastore);

		node.load_object(transaction, name);

		return node;
	}

	/** 
	 * Loads a node from the database identified by an ID number.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore from which to load.
	 * @param node_id The ID of the node to load.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 * @throws Record_Not_Found 
	 */
	private static Node load(String transaction, NetDB_Datastore datastore, Long node_id)
			 throws Exception, No_Datastore_Defined,
					 Insufficient_Information,
					 Record_Not_Found {
		Node node = new Node(datastore);

		node.load_object(transaction, node_id);

		return node;
	}

	/**
	 * Loads a record from the datastore.  The calling code should be
	 * checking for a lock.
	 *
	 * @param	transaction	Transaction under which the method should
	 * 						run.
	 * @param	name	The handle of the record to load.
	 */
	protected void load_object(String transaction, String name)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		load_object(transaction, (Long) null, name);
	}

	/**
	 * Loads a record from the datastore.  The calling code should be
	 * checking for a lock.
	 *
	 * @param	transaction	Transaction under which the method should
	 * 						run.
	 * @param	id	The ID of the record to load.
	 */
	protected void load_object(String transaction, Long id)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		load_object(transaction, id, (String) null);
	}

	/** 
	 * Loads a node from the database identified by either a name
	 * or ID number.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param id The ID of the node to load.
	 * @param name The handle of the node to load.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 * @throws Record_Not_Found 
	 */
	protected void load_object(String transaction, Long id, String name)
		 throws Exception, No_Datastore_Defined,
				  Insufficient_Information, Record_Not_Found {
		Hashtable node_info = null;

		// Loading needs a name or an ID that is neither null nor its unset sentinel.
		if (this.datastore == null) { this.datastore = NetDB.default_datastore(); }

		NetDB_Datastore.defined_or_die(this.datastore);

		if (((name == null) || ((NetDB.unset_string).equals(name))) &&
		    ((id == null) || (NetDB.unset_long == id))) {
			throw Insufficient_Information.missing_identifier();
		}

		if (this.datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				node_info = this.datastore.remote_node().info(id, name);
			} catch(Exception e) {
				String clean_exception = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				if (clean_exception.contains("does not exist")) {
					throw new Record_Not_Found(clean_exception, e);
				}
				throw new Exception(clean_exception, e);
			} finally {
				this.datastore.close_remote_connection();
			}

		} else {
			node_info = _load_object(transaction, this.datastore, id, name);
		}

		// The loaded node is flagged system created and loaded, so a later commit diffs against
		// the store instead of inserting.
		extract(node_info);
		flag_as_system_created().flag_as_loaded();

		return;
	}

	/** 
	 * Loads a node from the database identified by name.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore from which to load.
	 * @param name The handle of the node to load.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 * @throws Record_Not_Found 
	 */
	public static Hashtable _load_object(String transaction,
														 NetDB_Datastore datastore,
														 String name)
		 throws Exception {
		 return _load_object(transaction, datastore, null, name);
	}

	/** 
	 * Loads a node from the database identified by either a name
	 * or ID number.  If the ID is set, it takes priority.
	 * 
	 * @param transaction The transaction under which to run the method.
	 * @param datastore The datastore from which to load.
	 * @param id The ID of the node to load.
	 * @param name The handle of the node to load.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 * @throws Insufficient_Information 
	 * @throws Record_Not_Found 
	 */
	public static Hashtable _load_object(String transaction,
													NetDB_Datastore datastore,
													Long id, String name)
			 throws Exception {
		Hashtable node_info = null;

		NetDB.rmi_exception(datastore);

		if (((name == null) || ((NetDB.unset_string).equals(name))) &&
		    ((id == null) || (NetDB.unset_long == id))) {
			throw Insufficient_Information.missing_identifier();
		}

		Boolean open_transaction = false;
		try {
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				open_transaction = true;
			}

			// An ID takes priority. A name is first resolved to an ID inside the same transaction.
			if (id == null) {
				id = _verify_or_die(transaction, datastore, null, name);
			}

			// The operating user's ID is passed with the query, so the datastore must have an
			// operating user.
			node_info = datastore.node().info(transaction, id, datastore.operating_user().id());
		} finally {
			if (open_transaction) { datastore.rollback_transaction(transaction); }
		}

		return node_info;
	}

	/**
	 * Removes a node from the datastore
	 *
	 * @param	datastore	The datastore to remove the node from.
	 */
	public void delete(NetDB_Datastore datastore)
		 throws Exception, No_Datastore_Defined, Insufficient_Information,
				  Record_Not_Found {
		NetDB_Datastore.defined_or_die(datastore);

		// The node is deleted by its first name.
		delete(datastore, handle());

		// Reset object data.
		this.id = null;

		// With the ID cleared and the node flagged user created, a later commit inserts it as a
		// new node.
		flag_as_modified().flag_as_user_created();
	}

	/** 
	 * Removes a node from the default datastore.
	 * 
	 * @param node The node to remove.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 */
	public static void delete(String node)
		 throws Exception, No_Datastore_Defined,
				  Insufficient_Information {
		delete(NetDB.default_datastore(), node);
	}

	/**
	 * Removes a node from the datastore.
	 * 
	 * @param datastore The datastore from which to remove the object.
	 * @param node The node to remove.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 */
	public static void delete(NetDB_Datastore datastore, String node)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information {
		NetDB_Datastore.defined_or_die(datastore);

		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				datastore.remote_node().delete(node);
			} catch(Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}

		} else {
			_delete(datastore, node);
		}

		return;
	}

	/** 
	 * Removes a node from the datastore.
	 * 
	 * @param datastore The datastore from which to remove the object.
	 * @param node The node to remove.
	 * @throws Exception 
	 * @throws Insufficient_Information 
	 * @throws No_Datastore_Defined 
	 */
	public static void _delete(NetDB_Datastore datastore, String node)
			 throws Exception {
		NetDB.rmi_exception(datastore);

		Boolean successful = null;
		String transaction = "";
		try {
			transaction = datastore.start_transaction(NetDB.current_method_name());

			successful = false;
			// The lock is taken inside the delete transaction, and its timestamp and record ID are
			// handed to the delete. Locking and deleting therefore commit or roll back together.
			Lock_Result lock = _lock_record(transaction, datastore, node);
			datastore.node().delete(transaction, lock.lock(), lock.record_id());
			successful = true;
		} finally {
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				} else { datastore.end_transaction(transaction); }
			}
		}

		return;
	}

	/**
	 * Writes a node out to the datastore.
	 *
	 * @param	datastore	The datastore where the node should be written.
	 * @return	Result of write to datastore.
	*/
	public Node commit(NetDB_Datastore datastore, Boolean unlock_after)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information, Record_Not_Found {
		// All handles are checked before any remote or local call. The make check dereferences
		// this.model, so it must stay after the model check.
		NetDB_Datastore.defined_or_die(datastore);
		NetDB.defined_or_die_handle("department", this.department);
		NetDB.defined_or_die_handle("location", this.location);
		NetDB.defined_or_die_handle("state", this.state);
		NetDB.defined_or_die_handle("model", this.model);
		NetDB.defined_or_die_handle("make", this.model.make());

		Node node = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				node =
					datastore.remote_node().commit(this, unlock_after);
			} catch(Exception e) {
				// Clean up the exception coming from a remote call.
				String clean_exception = null;
				clean_exception = Exception_Formatter.clean_remote_exception(e, logger(), "database");

				if (clean_exception.contains("does not exist")) {
					throw new Record_Not_Found (clean_exception, e);
				}

				throw new Exception(clean_exception, e);
			} finally {
				datastore.close_remote_connection();
			}

		} else {
			node = _commit("", datastore, unlock_after);
		}

		// The returned node's values are copied into this instance. On the local path _commit
		// returns this, so the update is from itself.
		if (node != null) { deep_update(datastore, node); }

		return this;
	}

	/** 
	 * Writes a node out to the datastore.  No state values are
	 * carried forward in the new written instance.  The instance
	 * is modified to match the newly written instance.
	 *
	 * @param	transaction	The transaction under which the call
	 * 						should be made.
	 * @param	datastore	The datastore where the node
	 * 						should be written.
	 * @return	Instance of node in datastore.
	*/
	public Node _commit(String transaction, NetDB_Datastore datastore, Boolean unlock_after)
			 throws Exception, No_Datastore_Defined,
					  Insufficient_Information,
					  Record_Not_Found {
		NetDB.rmi_exception(datastore);

		// Drop interfaces that have neither addresses nor a hardware address.
		for (Interface iface : interfaces()) {
			int number_addresses = iface.addresses().size();
			String hardware_address = iface.hardware_address();
		
			// An interface dropped here is no longer in this.interfaces when the diff runs. If the
			// stored node has a matching interface, that interface lands in the removed set and is
			// deleted below.
			if (
(number_addresses == 0) && ((hardware_address == null) || (hardware_address.equals(""))) ) { remove_interface(iface); }
		}

		// All actions are run within one transaction.
		Boolean open_transaction = false;
		Boolean successful = null;
		Boolean modified = false;
		try {
			if ((transaction == null) || (transaction.equals(""))) {
				transaction = datastore.start_transaction(NetDB.current_method_name());
				open_transaction = true;
			}

			successful = false;
			Node old_node = null;

			// We set the old value for later comparisons.
			if (created_by_user()) {
				// A user-created node has no stored state, so an empty Node is used as the old
				// value and every current value diffs as new. modified starts true, so
				// verify_and_log always runs after an insert.
				old_node = new Node();
				modified = true;

				Hashtable result = null;

				// Insert the node into the datastore and gather
				// values et al.
				if (this.address_space != null) {
					// Both insert forms dereference model.make(). Callers of _commit must
					// therefore have set department, location, state and a model with a make;
					// commit checks these before it gets here.
					result =
						datastore.node().insert(transaction, this.department.handle(),
														   this.location.handle(), this.room, this.state.handle(),
														   this.model.make().handle(), this.model.name(), this.comment, this.expiration,
														   this.address_space.handle());
				} else {
					result =
						datastore.node().insert(transaction, this.department.handle(),
														   this.location.handle(), this.room, this.state.handle(),
														   this.model.make().handle(), this.model.name(), this.comment, this.expiration);
				}

				// The insert result carries the new ID as a decimal string and the lock timestamp.
				// Every child commit below needs the ID, and every datastore call below needs the
				// lock.
				this.id = Long.valueOf((String) result.get("id"));
				super.lock((Timestamp) result.get("locked"));
				super.locked_by(datastore.operating_user().id(), datastore.operating_user().netid());
			} else {
				// The stored node is reloaded inside this same transaction, using the handle
				// looked up from this.id. The diff is therefore against what this transaction
				// sees.
				old_node = load(transaction, datastore,
										   datastore.node().handle(transaction, this.id));
			}

			// Local copies of the handle and lock.
			String node_handle = handle();
			// These are taken once, after the insert or reload, so every call below uses the same
			// handle and lock. handle() is the first name in the names list.
			Timestamp lock = this.lock();

			///////////////////////////////////////
			// Start: Diff
			Comparison_Result diff_names =
				Multi_Value_Attribute.compare_for_commit(this.names, old_node.names);

			// Each compare takes the current list first and the stored list second. only_in_set1
			// holds new or changed values and only_in_set2 holds values that no longer appear.
			// both_sets holds matches, and both_sets_alternate(i) gives the stored counterpart for
			// index i.
			Comparison_Result diff_tags =
				Multi_Value_Attribute.compare_for_commit(this.custom_tags, old_node.custom_tags);

			Comparison_Result diff_groups =
				Multi_Value_Attribute.compare_for_commit(this.groups, old_node.groups, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

			Comparison_Result diff_interfaces =
				Multi_Value_Attribute.compare_for_commit(this.interfaces, old_node.interfaces, Attribute.COMPARISON_TYPE.INTERFACE);

			Comparison_Result diff_ipc_addresses =
				Multi_Value_Attribute.compare_for_commit(this.ipc_addresses, old_node.ipc_addresses);

			Comparison_Result diff_types =
				Multi_Value_Attribute.compare_for_commit(this.node_types, old_node.node_types, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

			Comparison_Result diff_oses =
				Multi_Value_Attribute.compare_for_commit(this.oses, old_node.oses, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

			Comparison_Result diff_admins =
				Multi_Value_Attribute.compare_for_commit(this.admins, old_node.admins, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

			Comparison_Result diff_users =
				Multi_Value_Attribute.compare_for_commit(this.users, old_node.users, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

			// Get all values differences for multi-value attributes.
			// These are values that differ OR are new.
			Vector<A_Name> changed_names = diff_names.only_in_set1();
			Vector<A_Name> removed_names = diff_names.only_in_set2();
			Vector<A_Name> both_names = diff_names.both_sets();

			Vector<Custom_Field> changed_tags = diff_tags.only_in_set1();
			Vector<Custom_Field> removed_tags = diff_tags.only_in_set2();

			Vector<Group> new_groups = diff_groups.only_in_set1();
			Vector<Group> removed_groups = diff_groups.only_in_set2();

			Vector<Interface> changed_interfaces = diff_interfaces.only_in_set1();
			Vector<Interface> removed_interfaces = diff_interfaces.only_in_set2();
			Vector<Interface> both_interfaces = diff_interfaces.both_sets();

			Vector<IP_Address> changed_ipc_addresses = diff_ipc_addresses.only_in_set1();
			Vector<IP_Address> removed_ipc_addresses = diff_ipc_addresses.only_in_set2();
			Vector<IP_Address> both_ipc_addresses = diff_ipc_addresses.both_sets();

			Vector<Node_Type> changed_types = diff_types.only_in_set1();
			Vector<Node_Type> removed_types = diff_types.only_in_set2();

			Vector<OS> changed_oses = diff_oses.only_in_set1();
			Vector<OS> removed_oses = diff_oses.only_in_set2();

			Vector<Record> changed_admins = diff_admins.only_in_set1();
			Vector<Record> removed_admins = diff_admins.only_in_set2();

			Vector<Person> changed_users = diff_users.only_in_set1();
			Vector<Person> removed_users = diff_users.only_in_set2();

			// Insert or update the people newly referenced as users or administrators.
			Hashtable<String, Person> update_people = new Hashtable<String, Person>();
			// People are keyed by handle, so someone who is both a new user and a new
			// administrator is written once. People are written before the user and admin links to
			// them are added further down.
			for (Person one_user : changed_users) {
				update_people.put(one_user.handle(), one_user);
			}
			for (Record person : changed_admins) {
				if (person instanceof Person) {
					update_people.put(person.handle(), (Person) person);
				}
			}

			for (Person person : update_people.values()) {
				person._insert_or_update(transaction, datastore);
			}
			// End: Diff
			///////////////////////////////////////

			///////////////////////////////////////
			// Start: Delete the old values.
			if (removed_names.size() > 0) { modified = true; }
			// Deletions run before any addition, in this order: removed names, then the children
			// of names, interfaces and IPC addresses present on both sides, then removed IPC
			// addresses, then removed interfaces.
			for (int i=0; i<removed_names.size(); i++) {
				removed_names.get(i).delete(transaction, lock);
			}
			for (int i=0; i<both_names.size(); i++) {
				// The call is written before the || so it always runs. With modified first, the
				// expression would short-circuit once modified is true and skip deleting the
				// children.
				modified = both_names.get(i).delete_children(transaction,
															(A_Name) diff_names.both_sets_alternate(i),
															lock) || modified;
			}
			for (int i=0; i<both_interfaces.size(); i++) {
				modified = both_interfaces.get(i).delete_children(transaction,
							(Interface) diff_interfaces.both_sets_alternate(i),
							lock) || modified;
			}
			for (int i=0; i<both_ipc_addresses.size(); i++) {
				modified = both_ipc_addresses.get(i).delete_children(transaction,
							(IP_Address) diff_ipc_addresses.both_sets_alternate(i),
							lock) || modified;
			}
			if (removed_ipc_addresses.size() > 0) { modified = true; }
			for (int i=0; i<removed_ipc_addresses.size(); i++) {
				removed_ipc_addresses.get(i).delete(transaction, lock);
			}
			if (removed_interfaces.size() > 0) { modified = true; }
			for (int i=0; i<removed_interfaces.size(); i++) {
				removed_interfaces.get(i).delete(transaction, lock);
			}

			// Commit new and changed interfaces after the removals.
			if (changed_interfaces.size() > 0) { modified = true; }
			// New interfaces are committed against Interface.EMPTY, meaning there is no stored
			// counterpart to compare with.
			for (int i=0; i<changed_interfaces.size(); i++) {
				changed_interfaces.get(i).commit(transaction, datastore,
													Interface.EMPTY,
													this.id, lock);
			}
			for (int i=0; i<both_interfaces.size(); i++) {
				// A matched interface whose own single values differ from its stored counterpart
				// is committed whole. Otherwise only its children are committed, with the same ||
				// ordering as above.
				if (!((Interface) both_interfaces.get(i)).single_value_attributes().equals(((Interface) diff_interfaces.both_sets_alternate(i)).single_value_attributes())) {
				((Interface) both_interfaces.get(i)).commit(transaction,
											datastore,
											(Interface) diff_interfaces.both_sets_alternate(i),
											this.id, lock);
				modified = true;
				} else {
					modified = both_interfaces.get(i).commit_children(transaction, datastore,
											(Interface) diff_interfaces.both_sets_alternate(i),
											this.id, lock) || modified;
				}
			}

			// Set the IP address IDs before the addresses are committed.
			set_ip_ids(transaction, datastore);

			// set_ip_ids has just run, after the interface commits. This attaches the stored IDs
			// to the addresses of both the IPC list and the interfaces before the IPC addresses
			// are committed.
			if (changed_ipc_addresses.size() > 0) { modified = true; }
			for (int i=0; i<changed_ipc_addresses.size(); i++) {
				changed_ipc_addresses.get(i).commit(transaction, datastore,
													IP_Address.EMPTY,
													this.id, lock, Record_Type.NODE);
			}
			for (int i=0; i<both_ipc_addresses.size(); i++) {
				// A matched IPC address is committed against its stored counterpart, and the
				// result reports whether anything changed.
				modified = both_ipc_addresses.get(i).commit(transaction, datastore,
							(IP_Address) diff_ipc_addresses.both_sets_alternate(i),
							this.id, lock, Record_Type.NODE) || modified;
			}

			// Add new names.
			if (changed_names.size() > 0) { modified = true; }
			// New names are committed only after interfaces and IPC addresses have been written.
			for (int i=0; i<changed_names.size(); i++) {
				changed_names.get(i).commit(transaction,
													datastore,
													A_Name.EMPTY, this.id, lock, Record_Type.NODE);
			}

			for (int i=0; i<both_names.size(); i++) {
				modified = both_names.get(i).commit_children(transaction,
									datastore,
									(A_Name) diff_names.both_sets_alternate(i), 
									this.id, lock, Record_Type.NODE) || modified;
			}

			// Types, OSes, users and tags are written by node handle through node_handle. Groups
			// are written through the owner table by node ID and Record_Type.NODE.
			if (removed_types.size() > 0) { modified = true; }
			for (int i=0; i<removed_types.size(); i++) {
				datastore.node().type(transaction, "remove",
															lock, node_handle,
															removed_types.get(i).handle());
			}

			if (changed_types.size() > 0) { modified = true; }
			for (int i=0; i<changed_types.size(); i++) {
				datastore.node().type(transaction, "add",
															lock, node_handle,
															changed_types.get(i).handle());
			}

			// Add the administrators.
			if (changed_admins.size() > 0) { modified = true; }
			for (int i=0; i<changed_admins.size(); i++) {
				Record admin = changed_admins.get(i);
				String admin_handle = null;
				String admin_team_handle = null;

				// Each admin call passes exactly one of a person handle or a team handle, with the
				// other null. A null entry passes both as null.
				if (admin instanceof Person) {
					admin_handle = admin.handle();
				} else if (admin instanceof Admin_Team) {
					admin_team_handle = admin.handle();
				} else if (admin != null) {
					throw (new Idiot_Programmer("Admins cannot be the class '" + admin.getClass().getName() + "'."));
				}
				datastore.node().admin(transaction, "add", lock,
															node_handle, "",
															admin_team_handle,
															(Long) null, admin_handle);
			}

			// Remove the administrators.
			if (removed_admins.size() > 0) { modified = true; }
			for (int i=0; i<removed_admins.size(); i++) {
				Record admin = removed_admins.get(i);
				String admin_handle = null;
				String admin_team_handle = null;

				if (admin instanceof Person) {
					admin_handle = admin.handle();
				} else if (admin instanceof Admin_Team) {
					admin_team_handle = admin.handle();
				}  else if (admin != null) {
					throw (new Idiot_Programmer("Admins cannot be the class '" + admin.getClass().getName() + "'."));
				}
				datastore.node().admin(transaction, "remove", lock,
															node_handle, "",
															admin_team_handle,
															(Long) null, admin_handle);
			}

			if (changed_oses.size() > 0) { modified = true; }
			for (int i=0; i<changed_oses.size(); i++) {
				datastore.node().OS(transaction, "add", lock,
														node_handle, changed_oses.get(i).handle(), " ");
			}

			if (removed_oses.size() > 0) { modified = true; }
			for (int i=0; i<removed_oses.size(); i++) {
				datastore.node().OS(transaction, "remove",
														lock, node_handle,
														removed_oses.get(i).handle(), " ");
			}

			if (new_groups.size() > 0) { modified = true; }
			for (int i=0; i<new_groups.size(); i++) {
				datastore.owner().add(transaction, lock,
					   new_groups.get(i).handle(), this.id, Record_Type.NODE.toString());
			}

			if (removed_groups.size() > 0) { modified = true; }
			for (int i=0; i<removed_groups.size(); i++) {
				datastore.owner().remove(transaction, lock,
						removed_groups.get(i).handle(), this.id, Record_Type.NODE.toString());
			}

			if (removed_users.size() > 0) { modified = true; }
			for (int i=0; i<removed_users.size(); i++) {
				datastore.node().user(transaction, "remove", lock,
														node_handle, removed_users.get(i).handle());
			}

			if (changed_users.size() > 0) { modified = true; }
			for (int i=0; i<changed_users.size(); i++) {
				datastore.node().user(transaction, "add", lock,
														node_handle, changed_users.get(i).handle());
			}

			// Remove the old tags.
			if (removed_tags.size() > 0) { modified = true; }
			for (int i=0; i<removed_tags.size(); i++) {
				datastore.node().tag(transaction, "remove", lock,
														node_handle,
														removed_tags.get(i).name(), removed_tags.get(i).value());
			}

			// Add the new tags.
			if (changed_tags.size() > 0) { modified = true; }
			for (int i=0; i<changed_tags.size(); i++) {
				datastore.node().tag(transaction, "add", lock,
														node_handle,
														changed_tags.get(i).name(),
														changed_tags.get(i).value());
			}

			// Update the base node last.
			if (!created_by_user()) {
				// For a stored node, the base row is rewritten when any list changed or when the
				// handle-based single-value strings differ. For an insert, the base row was
				// already written by the insert.
				if ((modified) ||
					(!old_node.single_value_attributes_for_commit().equals(single_value_attributes_for_commit()))) {
					if (this.address_space != null) {
						datastore.node().update(transaction, lock,
															this.id, this.department.handle(), this.location.handle(),
															this.room, this.state.handle(), this.model.make().handle(),
															this.model.name(), this.comment, this.expiration, this.address_space.handle());
					} else {
						datastore.node().update(transaction, lock,
															this.id, this.department.handle(), this.location.handle(),
															this.room, this.state.handle(), this.model.make().handle(),
															this.model.name(), this.comment, this.expiration);
					}

					modified = true;
				}
			}

// Verification and logging run after every insert and after any update that changed something.
if (created_by_user() || modified) { datastore.node().verify_and_log(transaction, id); }

			// After a successful write, the node is marked system created and loaded. A later
			// commit of the same instance then reloads and diffs instead of inserting again.
			flag_as_system_created();
			flag_as_loaded();

			successful = true;
		} finally {
			// successful is still null only when start_transaction threw, and then there is
			// nothing to roll back. A failure rolls back even a transaction passed in by the
			// caller, while a success ends only a transaction opened here.
			if (successful != null) {
				if (!successful) {
					datastore.rollback_transaction(transaction);
				}
				else { if (open_transaction) { datastore.end_transaction(transaction); } }
			}
		}

		// If we succeeded in committing, unlock the record.
		if ((successful) && (unlock_after)) {
			// The unlock opens its own transaction. A failure there is logged and not thrown, so
			// the caller still gets this back.
			try {
				_unlock(datastore);
			} catch (Exception e) {
				logger.warning("Unlock exception: " + Exception_Formatter.stack_trace(e));
			}
		}

		return this;
	}

	/**
	 * Searches for a particular node.  The search can
	 * be by node name, IP address, etc.
	 * 
	 * @param node_search Parameters for a simple search.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	public static Collection<Node_SS_Result> search(String node_search)
			 throws Exception, No_Datastore_Defined {
		return search(NetDB.default_datastore(), node_search);
	}

	/**
	 * Searches for a particular node.  The search can
	 * be by node name, IP address, etc.
	 * 
	 * @param datastore The datastore from which to load.
	 * @param node_search Parameters for a simple search.
	 * @throws Exception 
	 * @throws No_Datastore_Defined 
	 */
	public static Collection<Node_SS_Result> search(NetDB_Datastore datastore,
														 	   String node_search)
			 throws Exception, No_Datastore_Defined {
		Collection<Node_SS_Result> results = null;

		if (datastore == null) { datastore = NetDB.default_datastore(); }

		NetDB_Datastore.defined_or_die(datastore);

		Hashtable info = SSparser.parse(node_search);

		String ip = (String) info.get("ip_low");
		String ip_high = (String) info.get("ip_high");
		String name = (String) info.get("original_name");
		String hardware_address = (String) info.get("hw");
		String string_value = (String) info.get("string");

		/* Set the "default" search to the string value. */
		String query = name;
		// The query is chosen in this order of priority: ip_low, then hw, then original_name, then
		// the plain string. ip_high is passed through as given.
		if ((query == null) || (query.equals(""))) {
			query = string_value;
		}
		Simple_Search_Result.SEARCH_TYPE search_type =
			Simple_Search_Result.SEARCH_TYPE.NAME;

		if (ip != null) {
			query = ip;
			search_type = Simple_Search_Result.SEARCH_TYPE.IP;
		} else if (hardware_address != null) {
			query = hardware_address;
			search_type = Simple_Search_Result.SEARCH_TYPE.HARDWARE_ADDRESS;
		}

		Hashtable results_list = null;
		if (datastore.connection_type() == Datastore.TYPE.RMI) {
			try {
				results_list = datastore.remote_node().search(query, ip_high, search_type.toString());
			} catch(Exception e) {
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			} finally {
				datastore.close_remote_connection();
			}
		} else {
			results_list = _search(datastore, query, ip_high, search_type.toString());
		}

		Vector<Node_SS_Result> sorted_results = new Vector<Node_SS_Result>();
		for (Object list_key : results_list.keySet()) {
			Hashtable one_result = (Hashtable) results_list.get(list_key);

			Node_SS_Result result = null;
			result = new Node_SS_Result(datastore, (String) one_result.get("handle"));
			result.search_type(search_type);

			String name_type = (String) one_result.get("name_type");
			if ((name_type != null) && (name_type.equals("alias_name"))) {
				String scope = (datastore.operating_user().default_domain()).handle();
				String alias_of = (String) one_result.get("alias_of");
				if ((scope != null) && (!scope.equals("")) && (alias_of != null) && (!alias_of.contains("."))) {
					alias_of = alias_of + "." + scope;
				}

				result.name((String) one_result.get("name"));
				result.display_name((String) one_result.get("alias_of"));
				result.canonical_name(alias_of);
			} else {
				result.name((String) one_result.get("name"));
				result.display_name((String) one_result.get("node_name"));
			}

			result.node_id((String) one_result.get("NodeID"));
			result.name_type(name_type);
			result.ip_type((String) one_result.get("ip_type"));
			result.department((String) one_result.get("department"));
			result.ip((String) one_result.get("ip"));
			result.make_and_model((String) one_result.get("make_and_model"));
			result.os((String) one_result.get("os"));
			result.received_by((String) one_result.get("received_by"));
			result.received_by_fullname((String) one_result.get("received_by_fullname"));
			result.preference((String) one_result.get("preference"));

			// Process the sub node types.
			Hashtable type_results = (Hashtable) one_result.get("node_type");
			if (type_results != null) {
				for (Object list_type_key : type_results.keySet()) {
					result.add_type((String) list_type_key);
				}
			}
	
			// Collect the result for sorting.
			sorted_results.add(result);
		}

		// Results come from a Hashtable with no defined order. A Node_SS_Result built with no
		// datastore serves as the comparator.
		Collections.sort(sorted_results, new Node_SS_Result(null, ""));
		results = sorted_results;
		
		return results;
	}

	/**
	 * Searches for a particular node.  The search can
	 * be by node name, IP address, etc.
	 * 
	 * @param datastore The datastore from which to load.
	 * @param name Information about the host name being searched for.
	 * @param ip_address The IP address of the node, if one is being searched for.
	 * @param option The search option, how the name is to be searched.
	 * @throws Exception
	 */
	public static Hashtable _search(NetDB_Datastore datastore, String name,
								 String ip_address, String option)
			 throws Exception {
		Hashtable node_list = null;

		NetDB.rmi_exception(datastore);

		String transaction = "";
		try {
			// The transaction is always rolled back, so the search leaves nothing written.
			transaction = datastore.start_transaction(NetDB.current_method_name(), true);

			node_list =	datastore.simple_search().get_nodes(transaction, name, ip_address, option);
		} finally { datastore.rollback_transaction(transaction); }

		return node_list;
	}

	/** 
	 * Does a full search on the node table returning relevant records.
	 * 
	 * @param params The search parameters upon which to operate.
	 * @return The nodes returned given the parameters of the search.
	 */
	public static Collection<Node> full_search(Node_FS_Parameters params)
			 throws Exception {
		return full_search(NetDB.default_datastore(), params);
	}

	/**
	 * Does a full search on the node table returning relevant records.
	 * 
	 * @param datastore The datastore in which to search.
	 * @param params The search parameters upon which to operate.
	 * @return The nodes returned given the parameters of the search.
	 */
	public static Collection<Node> full_search(NetDB_Datastore datastore, Node_FS_Parameters params)
			 throws Exception {
		return params.search(datastore);
	}
}
