/*
 * Holds one node hit from the simple search: names, address, department, hardware, OS, MX details
 * and node types. Setters take raw strings; they turn ids and preferences into Integers and code
 * strings into NAME_TYPE or IP_TYPE, and throw on unknown codes. add_type loads Node_Type records
 * through the datastore given at construction. compareTo orders hits by address for IP searches
 * and otherwise by name with tie-breakers, and toJSON renders through the node template.
 */
package stanford.netdb;

import java.util.Collection;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;

public class Node_SS_Result extends 
			Simple_Search_Result<Node_SS_Result> {
	
	public static String json_template_name = "templates/JSON/simple_search/node.tmpl";
	private static final long serialVersionUID=1;
	
	private Integer node_id = null;
	private String closest_name = null;
	private String display_name = null;
	private String ip = null;
	private String department = null;
	private String make_and_model = null;
	private String os = null;
	private String canonical_name = null;
	
	// for MX records need who got it and the preference
	private String received_by = null;
	private String received_by_fullname = null;
	private Integer preference = null;
	
	private NAME_TYPE closest_name_type = null;
	private IP_TYPE ip_type = null;
	private SEARCH_TYPE search_type = null;
	
	/**
	 * Starts non-null. add_type rebuilds it if it is ever null, and types() answers with an empty
	 * collection in that case.
	 */
	private Multi_Value_Attribute<Node_Type> types = new Multi_Value_Attribute<Node_Type>();
	/**
	 * Needed by add_type to load Node_Type records. It is transient, so a deserialized result
	 * holds null here, and add_type's defined_or_die check then receives null.
	 */
	private transient NetDB_Datastore datastore = null;
	
	protected Node_SS_Result() {
		super();
	}
	
	protected Node_SS_Result(
					NetDB_Datastore datastore,
					String node_name) {
		super(node_name);
		this.datastore = datastore;
	}
	
	public Integer node_id() {
		return this.node_id;
	}
	
	public String node_name() {
		return super.handle();
	}
	
	public String canonical_name() {
		return this.canonical_name;
	}
	
	public String name() {
		return this.closest_name;
	}
	
	public NAME_TYPE name_type() {
		return this.closest_name_type;
	}
	
	public String display_name() {
		return this.display_name;
	}
	
	public String IP() { return ip(); }
	
	public String ip() {
		return this.ip;
	}
	
	public IP_TYPE IP_type() { return ip_type(); };
	
	public IP_TYPE ip_type() {
		return this.ip_type;
	}
	
	public String department() {
		return this.department;
	}
	
	public String make_and_model() {
		return this.make_and_model;
	}
	
	public String OS() { return os(); }
	
	public String os() {
		return this.os;
	}
	
	public String received_by() {
		return this.received_by;
	}
	
	public String received_by_fullname() {
		return this.received_by_fullname;
	}
	
	public Integer preference() {
		return this.preference;
	}
	
	public Collection<Node_Type> types() {
		if (this.types == null) {
			Multi_Value_Attribute<Node_Type> tmp = new Multi_Value_Attribute<Node_Type>();
			return tmp.all_values();
		}
		return this.types.all_values();
	}
	
	public SEARCH_TYPE search_type() {
		return this.search_type;
	}
	
	/**
	 * Null is ignored and keeps the earlier id. Other text goes through Integer.valueOf, so
	 * non-numeric input throws NumberFormatException.
	 */
	protected void node_id(String node_id) {
		if (node_id == null) return;
		this.node_id = Integer.valueOf(node_id);
	}
	
	protected void name(String name) {
		this.closest_name = name;
	}
	
	protected void canonical_name(String name) {
		this.canonical_name = name;
	}
	
	protected void name_type(String name_type) throws Exception {
		// Maps the code string of the matched name to a NAME_TYPE; for example, "ipc_addr_name"
		// gives IPC_ADDRESS. Null leaves the previous value, and any unlisted code throws, so a
		// new code needs its own branch here.
		if (name_type == null) return;
		else if (name_type.equals("alias_name"))
			this.closest_name_type = NAME_TYPE.ALIAS;
		else if (name_type.equals("node_name"))
			this.closest_name_type = NAME_TYPE.NODE;
		else if (name_type.equals("ip_addr_name"))
			this.closest_name_type = NAME_TYPE.ADDRESS;
		else if (name_type.equals("intfc_name"))
			this.closest_name_type = NAME_TYPE.INTERFACE;
		else if (name_type.equals("ipc_addr_name"))
			this.closest_name_type = NAME_TYPE.IPC_ADDRESS;
		else if (name_type.equals("MX"))
			this.closest_name_type = NAME_TYPE.MX;
		else throw new Exception(
					"Unknown name type '" + name_type + "'.");
	}
	
	protected void display_name(String name) {
		this.display_name = name;
	}
	
	protected void ip(String ip) {
		this.ip = ip;
	}

	protected void ip_type(String t) throws Exception {
		// Same pattern for the address kind: only "intfc_ip" and "ipc_ip" are accepted, null is
		// ignored and anything else throws.
		if (t == null) return;
		else if (t.equals("intfc_ip"))
			this.ip_type = IP_TYPE.INTERFACE_ADDRESS;
		else if (t.equals("ipc_ip"))
			this.ip_type = IP_TYPE.IPC_ADDRESS;
		else throw new Exception("Unknown IP type '" + t + "'.");
	}
	
	protected void department(String department) {
		this.department = department;
	}
	
	protected void make_and_model(String makeandmodel) {
		this.make_and_model = makeandmodel;
	}
	
	protected void os(String os) {
		this.os = os;
	}
	
	protected void received_by(String received_by) {
		this.received_by = received_by;
	}
	
	protected void received_by_fullname(String received_by_fullname) {
		this.received_by_fullname = received_by_fullname;
	}
	
	protected void preference(String value) {
		// Parsed like node_id: null keeps the current value, and non-numeric text throws.
		if (value == null) return;
		this.preference = Integer.valueOf(value);
	}
	
	protected void add_type(String type_name) throws Exception, 
		No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
		// Each non-null name loads one Node_Type through the datastore and adds it. The datastore
		// check runs first, so nothing is added when it fails.
		if (type_name == null) return;
		NetDB_Datastore.defined_or_die(datastore);
		if (this.types == null) this.types = new Multi_Value_Attribute<Node_Type>();
		this.types.add(Node_Type.load(this.datastore, type_name));
	}
	
	protected void search_type(SEARCH_TYPE search_type) {
		this.search_type = search_type;
	}
	
	public int compareTo(Node_SS_Result compare) {
		
		String t1 = "";
		String t2 = "";
		// A null argument becomes a result with no datastore and an empty handle.
		if (compare == null) compare = new Node_SS_Result(null,"");
		
		// We also need to take into account that something like an alias
		// has a name even when it's searching by address.  We need to
		// be able to sort first by address, rather than by whatever name
		// might be out there.
		
		if (search_type == SEARCH_TYPE.IP) {
			try {
				// Prefixes sort by their base address in base-16 text and plain addresses by their
				// own value; text that parses as neither is used as written.
				if (this.ip.contains("/")) t1 = new Prefix(this.ip).address().toString(16);
				else t1 = new IPaddress(this.ip).toString(16);
			} catch (Exception e) {
				t1 = this.ip;
			}
			
			try {
				if (compare.ip.contains("/")) t2 = new Prefix(compare.ip).address().toString(16);
				else t2 = new IPaddress(compare.ip).toString(16);
			} catch (Exception e) {
				t2 = compare.ip;
			}
			
		} else {
			// Name order covers NAME and every other search_type, including null. A missing or
			// empty name falls back to the node handle.
			t1 = this.closest_name;
			t2 = compare.closest_name;
			
			if (t1 == null || t1.equals("")) t1 = super.handle();
			if (t2 == null || t2.equals("")) t2 = compare.handle();
			
			// Ties are broken in turn by name type, MX preference and receiver full name.
			// String.valueOf turns a null preference or receiver into "null". Preferences compare
			// as text; for example, "10" against "20" gives a negative result.
			if (t1.equals(t2)) {
				t1 = this.closest_name_type.toString();
				t2 = compare.closest_name_type.toString();
			}
			if (t1.equals(t2)) {
				t1 = String.valueOf(this.preference);
				t2 = String.valueOf(compare.preference);
			}
			if (t1.equals(t2)) {
				t1 = String.valueOf(this.received_by_fullname);
				t2 = String.valueOf(compare.received_by_fullname);
			}
		}
		// Lower-casing makes every key compare without regard to case.
		return t1.toLowerCase().compareTo(t2.toLowerCase());
	}
	
	@Override
	public String toJSON(Boolean pretty, Boolean nested) throws Exception {
		return toJSON(json_template_name, "node_ss_result", this, pretty, nested);
	}
}
