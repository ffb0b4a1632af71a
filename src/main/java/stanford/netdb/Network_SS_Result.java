/*
 * Holds one network or address hit from the simple search: its IP text, a name, a comment and the
 * kind of search that produced it. Setters fill the fields. compareTo sorts hits by name or by
 * address depending on search_type, and toJSON renders the hit through the network template.
 */
package stanford.netdb;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;

public class Network_SS_Result extends Simple_Search_Result<Network_SS_Result> {
	
	public static String json_template_name = "templates/JSON/simple_search/network.tmpl";
	private static final long serialVersionUID=1;
	
	private String ip = "";
	
	/**
	 * Set only by network_name(String) and used as the name fallback in compareTo. The
	 * network_name() getter returns the handle instead.
	 */
	private String network_name = "";
	
	// This is only filled if it's a network or an admin address.
	private String name = "";
	
	private NAME_TYPE name_type = null; 
	
	private String comment = "";
	
	private SEARCH_TYPE search_type = null;
	
	protected Network_SS_Result() {
		super();
	}
	
	protected Network_SS_Result(String network_name) {
		super(network_name);
	}
	
	public String network_name() {
		return super.handle();
	}
	
	public String IP() { return ip(); }
	
	public String ip() {
		return ip;
	}
	
	public String name() {
		return name;
	}
	
	public NAME_TYPE name_type() {
		return name_type;
	}
	
	public String comment() {
		return comment;
	}
	
	public SEARCH_TYPE search_type() {
		return search_type;
	}
	
	protected void ip(String ip) {
		this.ip = ip;
	}
	
	/**
	 * Null or empty input is ignored. Otherwise the value fills both network_name and name and
	 * marks the name as NETWORK. A later address_name call replaces name and type but keeps
	 * network_name.
	 */
	protected void network_name(String name) {
		if (name == null || name.equals(""))return;
		this.network_name = name;
		this.name = name;
		name_type = NAME_TYPE.NETWORK;
	}
	
	protected void address_name(String name) {
		if (name == null || name.equals("")) return;
		this.name = name;
		name_type = NAME_TYPE.DHCP_ADDRESS;
	}
	
	protected void comment(String comment) {
		this.comment = comment;
	}
	
	protected void search_type(SEARCH_TYPE type) {
		this.search_type = type;
	}
	
	public int compareTo(Network_SS_Result compare) {
		
		String t1 = "";
		String t2 = "";
		// A null argument is replaced by a result whose fields are all empty strings.
		if (compare == null) compare = new Network_SS_Result("");
		
		if (search_type == SEARCH_TYPE.NAME) {
			t1 = this.name;
			t2 = compare.name;
			
			if (t1 == null || t1.equals("")) t1 = this.network_name;
			if (t2 == null || t2.equals("")) t2 = compare.network_name;

		} else if (search_type == SEARCH_TYPE.IP) {
			try {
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
		}

		// Any other search_type, including null, leaves both keys empty, so the result is 0. The
		// comparison ignores case.
		return t1.toLowerCase().compareTo(t2.toLowerCase());
	}
	
	@Override
	public String toJSON(Boolean pretty, Boolean nested) throws Exception {
		return toJSON(json_template_name, "network_ss_result", this, pretty, nested);
	}

}
