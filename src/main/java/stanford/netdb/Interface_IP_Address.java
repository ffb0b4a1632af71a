/*
 * Models an IP address bound to an interface, adding a PTR preference (unset, all or closest) to
 * the inherited address record. Constructors take either a bare address or an existing IP_Address,
 * whose id, reservation data, active flag and names init_ip copies over. The preference follows
 * the record lifecycle: initialize_member_data fills a null with UNSET, and flag_field_as_defined
 * and clear_default_member_data turn UNSET back into null. json_to_picker maps middleware JSON
 * into a picker table, which extract then reads back into the preference.
 */
package stanford.netdb;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

public final class Interface_IP_Address extends IP_Address {

   public static String template_name;

	static {
		// Template path handed to the inherited toString by toString(FORMAT, Boolean).
		template_name = "templates/toString/ip_address.tmpl";
	}

	/**
	 * Key for the preference in the picker tables built by json_to_picker and read by extract;
	 * JSON_PTR_PREF is the matching key in middleware JSON.
	 */
	protected static final String PICKER_PTR_PREF = "PTRpref";
	public static final String JSON_PTR_PREF = "ptr pref";

	//------------------------------------------------------------------------

	/**
	 * Serializable version number
	 */
	private static final long serialVersionUID = 1L;	

	//------------------------------------------------------------------------

	public enum PTR_PREF {
		/**
		 * The value -1 marks a preference that has not been set; fetch never returns it and
		 * single_value_attributes leaves it out.
		 */
		UNSET (-1, "unset", "u"),
		ALL (0, "All", "A"),
		CLOSEST (1, "Closest", "C"),
		;

		private Long value = null;
		private String display = "";
		private String short_display = "";

		private PTR_PREF (final int v, final String d, final String s) {
			// Kept as a Long; value() narrows it back through NetDB.long_to_integer.
			value = (long)v;
			display = d;
			short_display = s;
		}

		public Integer value () {
			return NetDB.long_to_integer(value);
		}

		public Long long_value () {
			return value;
		}

		public String short_display () {
			return short_display;
		}

		public String display () {
			return display;
		}
		public String toString () { return display; }

		/**
		 * Matches case-insensitively against the display or short name, so "closest" or "c" gives
		 * CLOSEST; anything else, including "unset", gives null. pref must not be null, since it
		 * is lowercased first.
		 */
		public static PTR_PREF fetch (String pref) {
			pref = pref.toLowerCase();

			if (
			pref.equals(ALL.display.toLowerCase())
			|| pref.equals(ALL.short_display.toLowerCase())
			) {
				return ALL;
			}
   		else if (
   		pref.equals(CLOSEST.display.toLowerCase())
   		|| pref.equals(CLOSEST.short_display.toLowerCase())
   		) {
   			return CLOSEST;
   		}
   		else {
   			return null;
   		}
		}
	}	
	public static final PTR_PREF DEFAULT_PREF = PTR_PREF.ALL;

	//------------------------------------------------------------------------

	protected PTR_PREF pref = null;

	//------------------------------------------------------------------------

	protected Interface_IP_Address () {
		init();
	}

	public Interface_IP_Address (final String address) throws Exception {
		this(new IPaddress(address));
	}

	public Interface_IP_Address (final IPaddress address) {
		super(address);
		init();
	}
	/**
	 * Takes ip's address, then init_ip copies its id, reservation fields, active flag and names.
	 */
	public Interface_IP_Address (final IP_Address ip) throws Exception {
		super(ip.address());
		init();
		init_ip(ip, null);
		
	}

	public Interface_IP_Address (final IPaddress address, final Boolean active, final PTR_PREF pref) {
		super(address, active);
		init(pref);
	}
	/**
	 * The explicit active flag given to super survives, because init_ip copies ip.active only when
	 * its second argument is null.
	 */
	public Interface_IP_Address (final IP_Address ip, final Boolean active, final PTR_PREF pref) throws Exception {
		super(ip.address(), active);
		init(pref);
		init_ip(ip, active);
		
	}

	//------------------------------------------------------------------------

	protected Interface_IP_Address (final NetDB_Datastore datastore) {
		super(datastore);
		init();
	}

	public Interface_IP_Address (final NetDB_Datastore datastore, final String address) throws Exception {
		this(datastore, new IPaddress(address));
	}

	public Interface_IP_Address (final NetDB_Datastore datastore, final IPaddress address) {
		super(datastore, address);
		init();
	}
	public Interface_IP_Address (final NetDB_Datastore datastore, final IP_Address ip) throws Exception {
		super(datastore, ip.address());
		init();
		init_ip(ip, null);
		
	}

	public Interface_IP_Address (final NetDB_Datastore datastore, final IPaddress address, final Boolean active, final PTR_PREF pref) {
		super(datastore, address, active);
		init(pref);
	}
	public Interface_IP_Address (final NetDB_Datastore datastore, final IP_Address ip, final Boolean active, final PTR_PREF pref) throws Exception {
		super(datastore, ip.address(), active);
		init(pref);
		init_ip(ip, active);
		
	}

	//------------------------------------------------------------------------

	private void init () {
		init(null);
	}

	private void init (final PTR_PREF pref) {
		if (pref != null) {
			ptr_pref(pref);
		}
	}
	
	/**
	 * With set_active null, ip's active flag is copied too; otherwise the flag the constructor
	 * already set is kept.
	 */
	private void init_ip(IP_Address ip, Boolean set_active) throws Exception {
		id = ip.id;
		reserved = ip.reserved;
		reserved_by = ip.reserved_by;
		if (set_active == null) {
			active = ip.active;
		}
		
		add_names(ip.names());
	}

	//------------------------------------------------------------------------

	protected static Interface_IP_Address new_instance (final NetDB_Datastore datastore, final String address) throws Exception {
		return new Interface_IP_Address(datastore, address);
	}

	//------------------------------------------------------------------------

	public PTR_PREF PTRpref () throws Exception, No_Datastore_Defined, Insufficient_Information {
		return ptr_pref();
	}

	public PTR_PREF ptr_pref () throws Exception, No_Datastore_Defined, Insufficient_Information {
		// UNSET is passed as the marker for a preference not yet filled in.
		internal_complete(pref, PTR_PREF.UNSET, "Interface_IP_Address.pref");

		return pref;
	}
	
	public Interface_IP_Address new_instance () throws Exception {
		return this.new_instance("0.0.0.0");
	}

	public Interface_IP_Address new_instance (final String address) throws Exception {
		return new Interface_IP_Address(address);
	}

	//------------------------------------------------------------------------

	public Interface_IP_Address PTRpref (final PTR_PREF pref) {
		return ptr_pref(pref);
	}

	/**
	 * Null is accepted and returns the preference to the unset state; returns this for chaining.
	 */
	public Interface_IP_Address ptr_pref (final PTR_PREF pref) {
		this.pref = pref;

		return this;
	}
	
	//------------------------------------------------------------------------

	@Override
	protected void perform_deep_update (final NetDB_Datastore datastore, final NetDB db) throws Exception {
		super.perform_deep_update(datastore, db);
		// Runs after the inherited copy; db must be an Interface_IP_Address or the cast fails.
		pref = ((Interface_IP_Address)db).pref;
	}

	//------------------------------------------------------------------------

	public String single_value_attributes () {
		String prf = "";
		// For example, CLOSEST appends " 1", while null or UNSET appends only a space.
		if (pref != null && pref != PTR_PREF.UNSET) prf = pref.value().toString();
		return super.single_value_attributes()+ " " + prf;
	}

	//------------------------------------------------------------------------

	@Override
	protected void initialize_member_data () {
		super.initialize_member_data();

		if (pref == null) {
			// UNSET fills a null so later checks can tell an unset preference from a loaded one.
			pref = PTR_PREF.UNSET;
		}
	}

	@Override
	protected void flag_field_as_defined (final Field field) {
		super.flag_field_as_defined(field);

		// Once PREF is flagged as defined, the UNSET marker is dropped back to null.
		if (field == Field.PREF) {
			if (pref == PTR_PREF.UNSET) {
				pref = null;
			}			
		}
	}

	@Override
	protected void clear_default_member_data () {
		super.clear_default_member_data();
		
		if (pref == PTR_PREF.UNSET) pref = null;
	}

	//------------------------------------------------------------------------

	public String toString (final FORMAT format, final Boolean show_brief) throws Exception {
		return toString(format, template_name, "ip_address", this, show_brief);
	}
	
	protected static Hashtable json_to_picker(Map middleware_json_map) throws Exception {
		Hashtable return_map = IP_Address.json_to_picker(middleware_json_map);

		Object value = null;
		// Passes the JSON and picker keys so the preference can land under PICKER_PTR_PREF, which
		// the next check reads.
		single_value_json_picker("interface_ip_address.", JSON_PTR_PREF, PICKER_PTR_PREF, middleware_json_map, return_map);
		
		// A missing preference becomes the display string "Closest", which extract recognises.
		if (return_map.get(PICKER_PTR_PREF) == null) {
			return_map.put(PICKER_PTR_PREF, PTR_PREF.CLOSEST.toString());
		}
		
		NetDB.unhandled_keys(middleware_json_map, "Interface_IP_Address.json_to_picker");

		return return_map;
	}
	
	protected static Interface_IP_Address extract (final NetDB_Datastore datastore, final Hashtable extract_map) {
		// The record is bound to datastore and flagged as system created before the map is read.
		Interface_IP_Address ip = new Interface_IP_Address(datastore);
		ip.flag_as_system_created();
		ip.extract(extract_map);
		return ip;
	}
	
	@Override
	protected Interface_IP_Address extract (final Hashtable extract_map) {
		// A null map leaves the record unchanged.
		if (extract_map == null) return this;
		super.extract(extract_map);

		String temp_map_value = (String)extract_map.get(PICKER_PTR_PREF);
		// Unlike fetch, the match is exact and case-sensitive; it also accepts the numbers "0" and
		// "1". For example, "C" sets CLOSEST, while "c" or an absent key leaves pref as it was.
		if (
		"0".equals(temp_map_value)
		|| PTR_PREF.ALL.display().equals(temp_map_value)
		|| PTR_PREF.ALL.short_display().equals(temp_map_value)
		) {
			ptr_pref(PTR_PREF.ALL);
		}
		else if (
		"1".equals(temp_map_value)
		|| PTR_PREF.CLOSEST.display().equals(temp_map_value)
		|| PTR_PREF.CLOSEST.short_display().equals(temp_map_value)
		) {
			ptr_pref(PTR_PREF.CLOSEST);
		}
		// Removed so unhandled_keys does not report the preference key as left over.
		extract_map.remove(PICKER_PTR_PREF);

		NetDB.unhandled_keys(extract_map, "Interface_IP_Address.extract");

		return this;
	}
	
	//------------------------------------------------------------------------	

	public static Collection reserve(final String name, final int count, final Boolean store, Boolean delete_ips_attached_to_removed_ips) throws Exception, No_Datastore_Defined, Insufficient_Information {
		// A throwaway instance drives reserve_addresses for interface records on the default
		// datastore.
		return new Interface_IP_Address().reserve_addresses(NetDB.default_datastore(), Record_Type.INTERFACE, name,  count, store, delete_ips_attached_to_removed_ips);
	}

	public static Collection reserve(final NetDB_Datastore datastore,  final String name, final int count, final Boolean store, Boolean delete_ips_attached_to_removed_ips) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return new Interface_IP_Address().reserve_addresses(datastore, Record_Type.INTERFACE, name,  count, store, delete_ips_attached_to_removed_ips);
	}

	//------------------------------------------------------------------------

}
