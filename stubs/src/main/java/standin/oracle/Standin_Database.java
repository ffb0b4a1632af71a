/*
 * Stands in for the Oracle NetDB database (its PL/SQL packages NetDB_Make,
 * NetDB_Node, ...) so that the library runs here without an Oracle server.
 * Not part of the library.
 */
package standin.oracle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The records of the stand-in, kept in memory per package, and the rules
 * that answer the calls NetDB_Connection makes, generically by function
 * name.  One instance per connection keeps what rollback undoes.
 */
public class Standin_Database {

	/**
	 * Per package: the parameters holding the record's id, the key naming
	 * the record (its handle; "names" when its names are Name records, none
	 * when only the id names it), the parameters whose key differs from the
	 * name without "p_" and "_new" ("-" when the parameter is not stored),
	 * and the key whose value list answers for each record (else the record).
	 */
	private static final String[][] PACKAGES = {
		{"Access",         "access_id",            "name",       "label=name", "display name"},
		{"AdminTeam",      "ateam_id",             "name",       "comments=comment", ""},
		{"DHCPoption",     "option_id",            "name",       "label=name,datatype=data type,option_label=option", ""},
		{"DHCPservice",    "service_id",           "name",       "label=name", ""},
		{"Default",        "",                     "name",       "label=name", "value"},
		{"Domain",         "domain_id",            "name",       "domain=name,delegated=delegated?,limited=limited?", "id"},
		{"IPaddress",      "address_id",           "ip_address", "address=ip_address,ipaddress=ip_address,active=active?", ""},
		{"IPaddressSpace", "ias_id",               "prefix",     "new_prefix=prefix,lowres=low_res,highres=high_res", ""},
		{"Interface",      "interface_id",         "",           "roaming=roaming?,use_dhcp=use-dhcp?,hw_address=hw", ""},
		{"InterfaceType",  "",                     "name",       "type=name", ""},
		{"Location",       "location_id",          "location",   "", ""},
		{"Log",            "",                     "",           "", ""},
		{"MXrecord",       "",                     "",           "", ""},
		{"Make",           "",                     "name",       "make=name", ""},
		{"Model",          "model_id,model_id_old", "",          "modelname=model,modeltype=type", ""},
		{"ModelType",      "",                     "name",       "modeltype=name", "comment"},
		{"Name",           "name_id",              "fullname",   "name_type=referent_type,type=dns_type,label=-,mx_pref=pref", ""},
		{"Network",        "net_id,network_id",    "names",      "network=names", ""},
		{"Node",           "node_id",              "names",      "node=names,expiration=exp.date,address_space=addr_space", ""},
		{"NodeType",       "",                     "type",       "", ""},
		{"OS",             "",                     "name",       "os=name,description=comment", "comment"},
		{"Organization",   "org_id",               "name",       "org=name,regid=RegID,primary=primary?", ""},
		{"Owner",          "owner_id",             "name",       "description=comment", "comment"},
		{"Person",         "person_id",            "RegID",      "regid=RegID,netid=NetID,dirid=DirID,active=active?", ""},
		{"State",          "",                     "name",       "state=name,access_group=access", ""},
		{"TXTrecord",      "txt_id",               "name",       "txt_name=name", ""},
		{"TXTvalue",       "value_id",             "",           "expiration=exp.date", ""},
		{"User",           "user_id",              "NetID",      "netid=NetID,def_domain=default_domain,def_group=default_group,active=active?,all_records=all_objects?,all_groups=all_groups?,person_id=RegID", ""},
		{"VLANarea",       "",                     "name",       "label=name", ""}
	};

	/**
	 * Records shown inside another record's info: parent package, key in
	 * the parent, child package, the child's field that links it, the
	 * parent's field it holds, and the record type a child must name.
	 */
	private static final String[][] CHILDREN = {
		{"Node",      "names",         "Name",      "referent_id",   "id",         "node"},
		{"Node",      "interfaces",    "Interface", "node_id",       "id",         ""},
		{"Node",      "ipc_addresses", "IPaddress", "referent_id",   "id",         "node"},
		{"Interface", "names",         "Name",      "referent_id",   "id",         "interface"},
		{"Interface", "ips",           "IPaddress", "referent_id",   "id",         "interface"},
		{"IPaddress", "names",         "Name",      "referent_name", "ip_address", "address"},
		{"Network",   "names",         "Name",      "referent_id",   "id",         "network"},
		{"Network",   "address_spaces", "IPaddressSpace", "network_id", "id",       ""},
		{"TXTrecord", "names",         "Name",      "referent_id",   "id",         "text"},
		{"TXTrecord", "values",        "TXTvalue",  "txt_id",        "id",         ""}
	};

	/**
	 * Calls that add or remove an entry under a record: the call, the key
	 * the entries are kept under, the parameters naming the entry (the
	 * first one set is used), the package whose record the entry shows, and
	 * the parameter holding the entry's value when it is a plain value.
	 * A call naming an admin team keeps it under "ateams" instead.
	 */
	private static final String[][] ACTIONS = {
		{"Node.type",               "types",         "p_type",                  "NodeType",     ""},
		{"Node.OS",                 "oses",          "p_os",                    "OS",           ""},
		{"Node.user",               "users",         "p_regid",                 "Person",       ""},
		{"Node.tag",                "tags",          "p_tag",                   "",             "p_value"},
		{"Node.admin",              "admins.admins", "p_ateam,p_regid,p_person_id,p_ateam_id", "Person", ""},
		{"Domain.admin",            "admins.admins", "p_ateam,p_regid,p_person_id,p_ateam_id", "Person", ""},
		{"TXTrecord.admin",         "admins.admins", "p_ateam,p_regid,p_person_id,p_ateam_id", "Person", ""},
		{"TXTvalue.admin",          "admins.admins", "p_ateam,p_regid,p_person_id,p_ateam_id", "Person", ""},
		{"Domain.nameserver",       "nameservers",   "p_nameserver",            "",             ""},
		{"Domain.DSrecord",         "DSrecords",     "p_key_tag",               "",             ""},
		{"AdminTeam.member",        "members",       "p_person_id",             "Person",       ""},
		{"AdminTeam.org",           "departments",   "p_org_id",                "Organization", ""},
		{"User.org",                "departments",   "p_org_id",                "Organization", ""},
		{"User.users_access",       "records",       "p_access_name",           "",             "p_access_name"},
		{"Network.location",        "locations",     "p_location_id",           "Location",     ""},
		{"Organization.consultant", "consultants",   "p_person_id",             "Person",       ""},
		{"Owner.add",               "groups",        "p_name,p_owner_id",       "Owner",        ""},
		{"DHCPoption.add",          "dhcp_options",  "p_option_label,p_option_id", "",          ""}
	};

	/**
	 * Record types as the calls name them (p_record_type, p_referent_type),
	 * their packages, and the key their groups are kept under when it is
	 * not "groups" (a domain's access types).
	 */
	private static final String[][] RECORD_TYPES = {
		{"node", "Node"}, {"interface", "Interface"}, {"address", "IPaddress"}, {"network", "Network"},
		{"domain", "Domain"}, {"addressspace", "IPaddressSpace"}, {"adminteam", "AdminTeam"}, {"owner", "Owner"},
		{"txtrecord", "TXTrecord"}, {"user", "User"}, {"location", "Location"}, {"department", "Organization"},
		{"domain_assign", "Domain", "assign"}, {"domain_use", "Domain", "useAsName"}
	};

	/** Keys answered as boolean (and those ending in "?"), as integer and as biginteger. */
	private static final String BOOLEAN_KEYS = ",publish,";
	private static final String INTEGER_KEYS = ",location_id,rank,key_tag,algorithm,digest_type,";
	private static final String BIGINTEGER_KEYS = ",low_res,high_res,";

	/** Parameters no rule stores. */
	private static final String UNSTORED = ",op_uid,lock,net_lock,check_reserved,user_readable,action,filter,";

	private static final Hashtable<String, Hashtable<Long, Hashtable<String, Object>>> tables = new Hashtable<String, Hashtable<Long, Hashtable<String, Object>>>();
	private static long last_id = 1000;

	/** What rollback puts back: package, id, the record before (or null). */
	private Vector<Object[]> undo = new Vector<Object[]>();

	/** The operating user's id (p_op_uid) of the call running, for the log. */
	private Object op_uid = null;

	static {
		load_seed();
	}

	// Transactions *****************************************************************************************************

	public void commit() {
		synchronized (tables) { undo.clear(); }
	}

	public void rollback() {
		synchronized (tables) {
			for (int i = undo.size() - 1; i >= 0; i--) {
				Object[] change = undo.get(i);
				if (change[2] == null) {
					records((String) change[0]).remove(change[1]);
				} else {
					records((String) change[0]).put((Long) change[1], (Hashtable<String, Object>) change[2]);
				}
			}
			undo.clear();
		}
	}

	// Calls ************************************************************************************************************

	/**
	 * Runs one call.
	 * @param pkg the package without "NetDB_", e.g. "Make"
	 * @param fn the function or procedure, e.g. "verify_or_die"
	 * @param params the named parameters in order, null where bound as NULL
	 * @param cursor true when the caller reads the answer as a cursor
	 * @param text true when the caller reads the answer as VARCHAR
	 * @return a Hashtable for a cursor, else a String, Long or Boolean (null for procedures)
	 */
	public Object call(String pkg, String fn, LinkedHashMap<String, Object> params, Boolean cursor, Boolean text) throws SQLException {
		synchronized (tables) {
			op_uid = params.get("p_op_uid");
			if (table(pkg) == null) { throw refused("has no package NetDB_" + pkg); }
			if (fn.matches("check_access|has_access_or_die|is_member_of_group|can_use|can_use_as_name")) { return access(pkg, fn, params); }
			if (pkg.equals("SS")) { return simple_search(fn, params); }
			if (pkg.matches("Name|IPaddress") && fn.matches("reserve|accept|cancel")) { return claim(pkg, fn, params); }
			if (pkg.equals("Default") && fn.startsWith("get_")) {
				Object value = find(pkg, params, true).get("value");
				return fn.equals("get_str") ? value : Long.valueOf(value.toString());
			}
			if (params.containsKey("p_action") || fn.matches("add|remove")) { action(pkg, fn, params); return null; }

			Hashtable<String, Object> record = null;
			switch (fn) {
			case "ins":
				return insert(pkg, params, cursor);
			case "upd":
			case "move":
				update(pkg, find(pkg, params, false), params);
				return null;
			case "del":
				delete(pkg, find(pkg, params, false));
				return null;
			case "login":
				record = find(pkg, params, true);
				record.put("last_login", now());
				put(pkg, record);
				return view(pkg, record);
			case "info":
				return view(pkg, find(pkg, params, false));
			case "list":
				return list(pkg, (String) params.get("p_filter"));
			case "handle":
			case "fullname":
			case "generate_fullname":
				return handle(pkg, find(pkg, params, false));
			case "verify_or_die":
				record = find(pkg, params, true);
				return text ? handle(pkg, record) : Long.valueOf((String) record.get("id"));
			case "exists":
				return lookup(pkg, params, true) != null;
			case "lock_record":
				record = find(pkg, params, false);
				record.put("locked", now());
				put(pkg, record);
				Hashtable<String, Object> lock = new Hashtable<String, Object>();
				lock.put("locked", record.get("locked"));
				return lock;
			case "unlock_record":
			case "locked_or_die":
			case "verify_and_log":
				find(pkg, params, false);
				return null;
			case "get_parent_id":
				record = find(pkg, params, false);
				for (String[] child : CHILDREN) {
					if (child[2].equals(pkg) && record.get(child[3]) != null) { return Long.valueOf(record.get(child[3]).toString()); }
				}
				return null;
			case "supplant":
				supplant(pkg, params);
				return null;
			case "upd_profile":
				// The user, the profile key and its value (none clears it), in that order
				Object[] profile = params.values().toArray();
				record = find(pkg, one(table(pkg)[2], profile[1]), false);
				if (profile.length > 3 && profile[3] != null) { record.put((String) profile[2], profile[3]); } else { record.remove(profile[2]); }
				put(pkg, record);
				log(pkg, record, "update");
				return null;
			case "containing":
				BigInteger[] address = range((String) params.get("p_ip"));
				for (Hashtable<String, Object> space : records(pkg).values()) {
					if (within(address, range((String) space.get("prefix")))) { return Long.valueOf((String) space.get("id")); }
				}
				throw not_found(pkg, params.get("p_ip"));
			case "validate_split":
			case "validate_join":
				validate_prefix(params);
				return null;
			case "next_available_vlan":
				return next_available_vlan(params);
			case "ip_ids":
				Hashtable<String, Object> ids = new Hashtable<String, Object>();
				collect_addresses(pkg, find(pkg, params, false), ids);
				return ids;
			}
			if (fn.matches("related_(node|network|txt_record)")) {
				record = find(pkg, params, false);
				String type = fn.substring(8).replace("_", "");
				return type.equals(record.get("referent_type")) ? Long.valueOf(record.get("referent_id").toString()) : null;
			}
			if (fn.matches("is_\\w+|has_all_\\w+")) {
				return truth(find(pkg, params, false).get(key(pkg, fn.replaceFirst("^(is|has)_", ""))));
			}
			if (fn.contains("_from_")) {
				return find(pkg, params, true).get(key(pkg, fn.substring(0, fn.indexOf("_from_"))));
			}
			throw refused("has no rule for NetDB_" + pkg + "." + fn);
		}
	}

	/**
	 * ins: a new record from the parameters, with a new id (or the id
	 * given); a cursor answer holds its id and lock.  A record that exists
	 * already is an error, except for NetDB_Person.ins, which inserts or
	 * updates.
	 */
	private Object insert(String pkg, LinkedHashMap<String, Object> params, Boolean cursor) throws SQLException {
		Hashtable<String, Object> record = new Hashtable<String, Object>();
		set(pkg, record, params, true);
		String handle = table(pkg)[2];
		Hashtable<String, Object> existing = lookup(pkg, params, false);
		if (existing == null && record.get(handle) != null) { existing = lookup(pkg, one(handle, record.get(handle)), false); }
		if (existing != null && !pkg.equals("Person")) {
			throw new SQLException("ORA-20000: " + pkg + " '" + record.get(handle) + "' already exists.", "72000", 20000);
		}
		if (existing != null) {
			update(pkg, (Hashtable<String, Object>) copy(existing), params);
			record = existing;
		} else {
			String id = null;
			for (String name : params.keySet()) {
				if (is_id(pkg, name) && params.get(name) != null) { id = params.get(name).toString(); }
			}
			record.put("id", id != null ? id : String.valueOf(++last_id));
			record.put("created", now());
			record.put("modified", record.get("created"));
			record.put("locked", record.get("created"));
			put(pkg, record);
			log(pkg, record, "insert");
		}
		if (!cursor) { return null; }
		Hashtable<String, Object> answer = new Hashtable<String, Object>();
		answer.put("id", record.get("id"));
		answer.put("locked", record.containsKey("locked") ? record.get("locked") : now());
		return answer;
	}

	/** upd: the record with every parameter but those that name it. */
	private void update(String pkg, Hashtable<String, Object> record, LinkedHashMap<String, Object> params) throws SQLException {
		LinkedHashMap<String, Object> changes = new LinkedHashMap<String, Object>();
		for (String name : params.keySet()) {
			if (!names_record(pkg, name, false)) { changes.put(name, params.get(name)); }
		}
		set(pkg, record, changes, false);
		record.put("modified", now());
		put(pkg, record);
		log(pkg, record, "update");
	}

	/** del: the record and the records shown inside it. */
	private void delete(String pkg, Hashtable<String, Object> record) {
		log(pkg, record, "delete");
		for (String[] child : CHILDREN) {
			if (child[0].equals(pkg)) {
				for (Hashtable<String, Object> one : children(child, record)) { delete(child[2], one); }
			}
		}
		undo.add(new Object[] { pkg, Long.valueOf((String) record.get("id")), records(pkg).get(Long.valueOf((String) record.get("id"))) });
		records(pkg).remove(Long.valueOf((String) record.get("id")));
	}

	/** list: every record (whose text matches p_filter), by handle. */
	private Hashtable<String, Object> list(String pkg, String filter) {
		Hashtable<String, Object> answer = new Hashtable<String, Object>();
		for (Hashtable<String, Object> record : records(pkg).values()) {
			if (filter != null && !matches(record, filter, false)) { continue; }
			String value = table(pkg)[4];
			answer.put(table(pkg)[2].equals("") ? (String) record.get("id") : handle(pkg, record),
					value.equals("") ? view(pkg, record) : record.containsKey(value) ? record.get(value) : "");
		}
		return answer;
	}

	/**
	 * Calls that take an action ("add", "remove") on an entry under a
	 * record; Owner.* and DHCPoption.* name that record by p_record_type
	 * and p_record_id.
	 */
	private void action(String pkg, String fn, LinkedHashMap<String, Object> params) throws SQLException {
		String[] row = null;
		for (String[] one : ACTIONS) {
			if (one[0].equals(pkg + "." + fn) || one[0].equals(pkg + ".add") && fn.equals("remove")) { row = one; }
		}
		if (row == null) { throw refused("has no rule for NetDB_" + pkg + "." + fn); }
		String target = pkg;
		Hashtable<String, Object> record = null;
		String path = row[1];
		if (params.containsKey("p_record_type")) {
			String[] type = record_type((String) params.get("p_record_type"));
			target = type[1];
			path = type.length > 2 ? type[2] : path;
			record = find(target, one(table(target)[1].split(",")[0], params.get("p_record_id")), false);
		} else {
			record = find(pkg, params, false);
		}
		Object name = null;
		path = target.equals("Interface") ? path.replace('_', '-') : path;
		String shown_pkg = row[3];
		for (String one : row[2].split(",")) {
			if (name == null && params.get(one) != null && !params.get(one).equals("")) {
				name = params.get(one);
				if (one.contains("ateam")) {
					path = "admins.ateams";
					shown_pkg = "AdminTeam";
				}
			}
		}
		if (name == null) { throw refused("cannot tell which entry NetDB_" + pkg + "." + fn + " names"); }
		Hashtable<String, Object> entries = record;
		for (String step : path.split("\\.")) {
			if (!(entries.get(step) instanceof Hashtable)) { entries.put(step, new Hashtable<String, Object>()); }
			entries = (Hashtable<String, Object>) entries.get(step);
		}
		Hashtable<String, Object> shown = null;
		if (!shown_pkg.equals("")) {
			shown = lookup(shown_pkg, one(table(shown_pkg)[2], name), false);
			if (shown == null) { shown = lookup(shown_pkg, one(table(shown_pkg)[1].split(",")[0], name), false); }
		}
		String entry_name = shown != null ? handle(shown_pkg, shown) : name.toString();
		if (fn.equals("remove") || String.valueOf(params.get("p_action")).matches("remove|delete")) {
			entries.remove(entry_name);
		} else if (!row[4].equals("")) {
			entries.put(entry_name, String.valueOf(params.get(row[4])));
		} else {
			Hashtable<String, Object> entry = shown != null ? view(shown_pkg, shown) : new Hashtable<String, Object>();
			LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>(params);
			fields.keySet().removeIf(param -> names_record(pkg, param, false));
			set(pkg, entry, fields, false);
			entries.put(entry_name, entry);
		}
		record.put("modified", now());
		put(target, record);
		log(target, record, "update");
	}

	/**
	 * Name and IPaddress reserve, accept and cancel: a reserved name or
	 * address is a record without a referent; accept gives it one.  A list
	 * of names, or the addresses a range or prefix asks for, are reserved
	 * each in turn.
	 */
	private Object claim(String pkg, String fn, LinkedHashMap<String, Object> params) throws SQLException {
		String handle = (String) params.get(pkg.equals("Name") ? "p_fullname" : "p_address");
		if (fn.equals("reserve") && params.get("p_names") instanceof Object[]) {
			Hashtable<String, Object> answer = new Hashtable<String, Object>();
			for (Object name : (Object[]) params.remove("p_names")) {
				LinkedHashMap<String, Object> one = new LinkedHashMap<String, Object>(params);
				one.put("p_fullname", name);
				answer.put((String) name, claim(pkg, fn, one));
			}
			return answer;
		} else if (fn.equals("reserve") && pkg.equals("Name") && handle == null) {
			handle = (params.get("p_name") + "." + params.get("p_domain")).replaceAll("\\.+$", "");
		} else if (fn.equals("reserve") && params.containsKey("p_start")) {
			Hashtable<String, Object> answer = new Hashtable<String, Object>();
			answer.put("ip_addresses", new Hashtable<String, Object>());
			for (String address : addresses((String) params.remove("p_start"), params)) {
				LinkedHashMap<String, Object> one = new LinkedHashMap<String, Object>(params);
				one.put("p_address", address);
				((Hashtable<String, Object>) answer.get("ip_addresses")).putAll((Hashtable<String, Object>) ((Hashtable<String, Object>) claim(pkg, fn, one)).get("ip_addresses"));
			}
			return answer;
		}
		Hashtable<String, Object> record = params.get("p_name_id") != null ? find(pkg, params, false)
				: (Hashtable<String, Object>) copy(lookup(pkg, one(table(pkg)[2], handle), false));
		if (fn.equals("cancel")) {
			if (record != null && record.get("referent_type") == null) { delete(pkg, record); }
			return null;
		}
		if (record != null && fn.equals("reserve") && record.get("referent_type") != null) {
			throw new SQLException("ORA-20000: " + pkg + " '" + handle + "' is already in use.", "72000", 20000);
		}
		String action = record == null ? "insert" : "update";
		if (record == null) {
			record = new Hashtable<String, Object>();
			record.put("id", String.valueOf(++last_id));
			record.put(table(pkg)[2], handle);
			if (pkg.equals("Name")) {
				record.put("name", handle.replaceFirst("\\..*", ""));
				if (handle.contains(".")) { record.put("domain", handle.substring(handle.indexOf('.') + 1)); }
			}
			record.put("created", now());
		}
		params.keySet().removeAll(java.util.Arrays.asList("p_count", "p_exact", "p_contiguous", "p_address"));
		set(pkg, record, params, false);
		if (fn.equals("reserve")) {
			record.put("reserved", now());
		} else {
			record.remove("reserved");
		}
		put(pkg, record);
		log(pkg, record, action);
		if (!fn.equals("reserve")) { return null; }
		Hashtable<String, Object> answer = new Hashtable<String, Object>();
		if (pkg.equals("Name")) {
			answer.put("id", record.get("id"));
			answer.put("reserved", record.get("reserved"));
		} else {
			answer.put("ip_addresses", new Hashtable<String, Object>());
			((Hashtable<String, Object>) answer.get("ip_addresses")).put(handle, record.get("reserved"));
		}
		return answer;
	}

	/**
	 * The addresses an IPaddress reserve asks for: an exact address as it
	 * is, each free address of an exact prefix, else p_count free addresses
	 * from p_start on (p_contiguous: in one run).  A free address has no
	 * record.
	 */
	private Vector<String> addresses(String start, LinkedHashMap<String, Object> params) throws SQLException {
		Vector<String> addresses = new Vector<String>();
		Boolean exact = truth(params.get("p_exact"));
		if (exact && !start.contains("/")) { addresses.add(start); }
		BigInteger[] range = range(start);
		long count = params.get("p_count") == null ? 1 : Long.parseLong(params.get("p_count").toString());
		for (BigInteger one = range[0]; exact ? start.contains("/") && one.compareTo(range[1]) <= 0 : addresses.size() < count; one = one.add(BigInteger.ONE)) {
			String address = address(one, start);
			if (lookup("IPaddress", one("ip_address", address), false) == null) {
				addresses.add(address);
			} else if (truth(params.get("p_contiguous"))) {
				addresses.clear();
			}
		}
		return addresses;
	}

	/**
	 * The access checks (check_access, has_access_or_die, which raises an
	 * error instead of answering false, is_member_of_group, can_use and
	 * can_use_as_name).  A user holds the privileges granted to it (its
	 * "records"), or all of them (all_objects?).  It may see a record when
	 * it is in one of the record's groups (for a domain, those of the access
	 * type), in the group itself, or in all groups (all_groups?); a state
	 * without an access group is open to all.
	 */
	private Boolean access(String pkg, String fn, LinkedHashMap<String, Object> params) throws SQLException {
		Hashtable<String, Object> user = find("User", one("user_id", params.get("p_user_id")), false);
		Object checked = params.containsKey("p_access_type") ? params.get("p_access_type") : params.get("p_record_type");
		Boolean granted = null;
		TreeSet<String> groups = null;
		if (pkg.equals("Access")) {
			granted = truth(user.get("all_objects?")) && (params.get("p_check_all_record_flag") == null || truth(params.get("p_check_all_record_flag")))
					|| names(user.get("records")).contains(String.valueOf(checked));
		} else if (pkg.equals("State")) {
			Object group = find(pkg, params, false).get("access");
			groups = group == null ? null : names(Collections.singletonMap(group.toString(), group));
		} else if (pkg.equals("Domain")) {
			groups = names(find(pkg, params, false).get(fn.equals("can_use") ? "assign" : "useAsName"));
		} else {
			String[] type = record_type(params.get("p_owner_id") != null ? "owner" : (String) checked);
			Object id = params.get(params.get("p_owner_id") != null ? "p_owner_id" : "p_record_id");
			Hashtable<String, Object> record = find(type[1], one(table(type[1])[1].split(",")[0], id), false);
			groups = names(type[1].equals("Owner") ? Collections.singletonMap(handle("Owner", record), id) : record.get(type.length > 2 ? type[2] : "groups"));
		}
		if (granted == null) {
			TreeSet<String> shared = names(user.get("groups"));
			if (groups != null) { shared.retainAll(groups); }
			granted = groups == null || !shared.isEmpty()
					|| truth(user.get("all_groups?")) && (params.get("p_check_all_group_flag") == null || truth(params.get("p_check_all_group_flag")));
		}
		if (!granted && fn.equals("has_access_or_die")) {
			throw new SQLException("ORA-20000: User '" + user.get("NetID") + "' has no access to " + pkg + " " + (checked != null ? checked : params.values()) + ".", "72000", 20000);
		}
		return granted;
	}

	/**
	 * IPaddressSpace validate_split and validate_join: no address space of
	 * another network may overlap the prefix (the network given, else the
	 * one whose space holds the prefix).
	 */
	private void validate_prefix(LinkedHashMap<String, Object> params) throws SQLException {
		BigInteger[] prefix = range((String) params.get("p_prefix"));
		Object network = params.get("p_network_id");
		if (network == null && params.get("p_network") != null) { network = find("Network", one("names", params.get("p_network")), false).get("id"); }
		for (Hashtable<String, Object> space : records("IPaddressSpace").values()) {
			if (network == null && within(prefix, range((String) space.get("prefix")))) { network = space.get("network_id"); }
		}
		for (Hashtable<String, Object> space : records("IPaddressSpace").values()) {
			BigInteger[] other = range((String) space.get("prefix"));
			if (prefix[0].compareTo(other[1]) <= 0 && other[0].compareTo(prefix[1]) <= 0 && !String.valueOf(network).equals(String.valueOf(space.get("network_id")))) {
				throw new SQLException("ORA-20000: Address space '" + params.get("p_prefix") + "' overlaps '" + space.get("prefix") + "' of another network.", "72000", 20000);
			}
		}
	}

	/**
	 * Network.next_available_vlan: the lowest VLAN at or above the one asked
	 * for, and not below the MinVLAN default, that no network of the VLAN
	 * area uses (null when none is left below 4095).
	 */
	private Long next_available_vlan(LinkedHashMap<String, Object> params) throws SQLException {
		TreeSet<String> used = new TreeSet<String>();
		for (Hashtable<String, Object> network : records("Network").values()) {
			if (String.valueOf(network.get("vlan_area")).equalsIgnoreCase(String.valueOf(params.get("p_vlan_area")))) { used.add(String.valueOf(network.get("vlan"))); }
		}
		long vlan = Long.parseLong(find("Default", one("name", "MinVLAN"), true).get("value").toString());
		if (params.get("p_starting_vlan") != null) { vlan = Math.max(vlan, Long.parseLong(params.get("p_starting_vlan").toString())); }
		for (; vlan < 4095; vlan++) {
			if (!used.contains(String.valueOf(vlan))) { return vlan; }
		}
		return null;
	}

	/**
	 * supplant: the loaded record (named first) takes the other's place:
	 * it takes the other's name, what named either names it, and the other
	 * is deleted.
	 */
	private void supplant(String pkg, LinkedHashMap<String, Object> params) throws SQLException {
		params.remove("p_op_uid");
		Hashtable<String, Object>[] named = new Hashtable[2];
		Object[] values = params.values().toArray();
		for (int i = 0; i < 2; i++) {
			named[i] = values[i] instanceof Number ? find(pkg, one(table(pkg)[1].split(",")[0], values[i]), false) : (Hashtable<String, Object>) copy(lookup(pkg, one(table(pkg)[2], values[i]), false));
		}
		if (named[0] == null) { throw not_found(pkg, values[0]); }
		String old_handle = handle(pkg, named[0]);
		String new_handle = named[1] != null ? handle(pkg, named[1]) : (String) values[1];
		if (named[1] != null && !named[1].get("id").equals(named[0].get("id"))) { delete(pkg, named[1]); }
		named[0].put(table(pkg)[2], new_handle);
		put(pkg, named[0]);
		log(pkg, named[0], "update");
		for (String other : new Vector<String>(tables.keySet())) {
			for (Hashtable<String, Object> record : new Vector<Hashtable<String, Object>>(records(other).values())) {
				record = (Hashtable<String, Object>) copy(record);
				if (!other.matches(pkg + "|Log") && renamed(record, old_handle, new_handle, view(pkg, named[0]))) {
					put(other, record);
					log(other, record, "update");
				}
			}
		}
	}

	/** Renames the entries and values naming a record in a hash and those inside it; whether any was. */
	private static Boolean renamed(Hashtable<String, Object> hash, String from, String to, Hashtable<String, Object> view) {
		Boolean changed = false;
		for (String key : new Vector<String>(hash.keySet())) {
			Object value = hash.get(key);
			if ((key.equals(from) || key.equals(to)) && value instanceof Hashtable) {
				hash.remove(key);
				hash.put(to, copy(view));
				changed = true;
			} else if (value instanceof Hashtable) {
				changed = renamed((Hashtable<String, Object>) value, from, to, view) || changed;
			} else if (from.equals(value)) {
				hash.put(key, to);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * NetDB_SS.get_*: the records of the package searched whose text
	 * matches the search's text (p_filter or p_search_param1), by id.
	 */
	private Hashtable<String, Object> simple_search(String fn, LinkedHashMap<String, Object> params) throws SQLException {
		String[][] searched = { {"get_nodes", "Node"}, {"get_users", "User"}, {"get_groups", "Owner"}, {"get_domains", "Domain"},
								{"get_ateams", "AdminTeam"}, {"get_networks", "Network"}, {"get_TXTrecords", "TXTrecord"} };
		String pkg = null;
		for (String[] one : searched) { if (one[0].equals(fn)) { pkg = one[1]; } }
		if (pkg == null) { throw refused("has no rule for NetDB_SS." + fn); }
		Object text = params.containsKey("p_filter") ? params.get("p_filter") : params.get("p_search_param1");
		Hashtable<String, Object> answer = new Hashtable<String, Object>();
		for (Hashtable<String, Object> record : records(pkg).values()) {
			Hashtable<String, Object> found = view(pkg, record);
			found.remove("object");
			if (text != null && !matches(found, text.toString(), true)) { continue; }
			String handle = handle(pkg, record);
			if (handle != null) { found.put("handle", handle); }
			if (pkg.equals("Node")) {
				found = new Hashtable<String, Object>();
				found.put("NodeID", record.get("id"));
				found.put("name_type", "node_name");
				if (handle != null) {
					found.put("handle", handle);
					found.put("name", handle);
					found.put("node_name", handle);
				}
				if (record.get("dept") != null) { found.put("department", record.get("dept")); }
				if (record.get("model") != null) { found.put("make_and_model", record.get("make") + " " + record.get("model")); }
			}
			answer.put(handle != null ? handle : (String) record.get("id"), found);
		}
		return answer;
	}

	// Records **********************************************************************************************************

	private static String[] table(String pkg) {
		if (pkg.equals("SS")) { return new String[] { "SS", "", "", "", "" }; }
		for (String[] one : PACKAGES) { if (one[0].equals(pkg)) { return one; } }
		return null;
	}

	private static Hashtable<Long, Hashtable<String, Object>> records(String pkg) {
		if (!tables.containsKey(pkg)) { tables.put(pkg, new Hashtable<Long, Hashtable<String, Object>>()); }
		return tables.get(pkg);
	}

	/** Stores a record (a changed copy of one found), keeping what rollback needs. */
	private void put(String pkg, Hashtable<String, Object> record) {
		Long id = Long.valueOf((String) record.get("id"));
		undo.add(new Object[] { pkg, id, records(pkg).get(id) });
		records(pkg).put(id, record);
	}

	/**
	 * Logs a change as a Log record: its date, the record's type, name and
	 * id, the operating user's name, NetID, e-mail and RegID, the action
	 * (insert, update, delete) and the record's state and first address.
	 */
	private void log(String pkg, Hashtable<String, Object> record, String action) {
		Hashtable<String, Object> row = new Hashtable<String, Object>();
		row.put("id", String.valueOf(++last_id));
		row.put("logdate", now());
		row.put("recordtype", pkg.toLowerCase());
		row.put("record_id", record.get("id"));
		row.put("action", action);
		String handle = handle(pkg, record);
		if (handle != null) { row.put("record_name", handle); }
		if (record.get("state") != null) { row.put("state", record.get("state")); }
		Hashtable<String, Object> addresses = new Hashtable<String, Object>();
		collect_addresses(pkg, record, addresses);
		if (!addresses.isEmpty()) { row.put("IPaddress_txt", new TreeSet<String>(addresses.keySet()).first()); }
		Hashtable<String, Object> user = op_uid == null ? null : records("User").get(Long.valueOf(op_uid.toString()));
		String[][] keys = { {"name", "name"}, {"NetID", "netid"}, {"email", "email"}, {"RegID", "person_regid"} };
		for (String[] key : keys) { if (user != null && user.get(key[0]) != null) { row.put(key[1], user.get(key[0])); } }
		put("Log", row);
	}

	/**
	 * Answers a SELECT (full and log searches read NetDB's FS_* views)
	 * from the current records, in H2.
	 * @return the result's column names; its rows go in rows
	 */
	public String[] search(String sql, Vector<Object[]> rows) throws SQLException {
		synchronized (tables) { return Standin_Search.query(sql, tables, rows); }
	}

	/** The key a parameter is stored under; "-" when it is not stored. */
	private static String key(String pkg, String param) {
		String name = param.replaceFirst("^p_", "").replaceFirst("_new$", "");
		if (UNSTORED.contains("," + name + ",")) { return "-"; }
		for (String rename : table(pkg)[3].split(",")) {
			if (rename.startsWith(name + "=")) { return rename.substring(name.length() + 1); }
		}
		return name;
	}

	private static Boolean is_id(String pkg, String param) {
		return ("," + table(pkg)[1] + ",").contains("," + param.replaceFirst("^p_", "") + ",");
	}

	/** Whether a parameter names the record: its id, or (every) its handle. */
	private static Boolean names_record(String pkg, String param, Boolean every) {
		if (is_id(pkg, param)) { return true; }
		if (param.endsWith("_new") || param.startsWith("p_new_") || key(pkg, param).equals("-")) { return false; }
		return every || key(pkg, param).equals(table(pkg)[2]);
	}

	/** Sets the record's keys from the parameters, as the answers give them. */
	private static void set(String pkg, Hashtable<String, Object> record, Map<String, Object> params, Boolean skip_ids) {
		for (String name : params.keySet()) {
			String key = key(pkg, name);
			if (key.equals("-") || key.equals("names") || skip_ids && is_id(pkg, name)) { continue; }
			Object value = stored(key, params.get(name));
			if (value == null) {
				record.remove(key);
			} else {
				record.put(key, value);
			}
		}
	}

	/** A value as the answers give it: by its key, else Boolean, Timestamp or String. */
	private static Object stored(String key, Object value) {
		if (value == null) { return null; }
		if (key.endsWith("?") || BOOLEAN_KEYS.contains("," + key + ",")) { return truth(value); }
		if (INTEGER_KEYS.contains("," + key + ",")) { return Long.valueOf(value.toString()); }
		if (BIGINTEGER_KEYS.contains("," + key + ",")) { return new BigInteger(value.toString()); }
		if (value instanceof Boolean || value instanceof Timestamp) { return value; }
		return value.toString();
	}

	private static Boolean truth(Object value) {
		if (value == null) { return false; }
		if (value instanceof Boolean) { return (Boolean) value; }
		return value.toString().matches("(?i)[1-9]\\d*|t|true|y|yes");
	}

	/** The record the parameters name, or an error naming it (by the parameter named after the package, else the first that names it). */
	private Hashtable<String, Object> find(String pkg, Map<String, Object> params, Boolean every) throws SQLException {
		Hashtable<String, Object> record = lookup(pkg, params, every);
		if (record == null) {
			Object named = params.get("p_" + pkg.toLowerCase());
			for (String name : params.keySet()) {
				if (named == null && names_record(pkg, name, every)) { named = params.get(name); }
			}
			throw not_found(pkg, named);
		}
		return (Hashtable<String, Object>) copy(record);
	}

	/**
	 * The record the parameters name (by id, else by the parameters that
	 * name it), or null.  A "names" handle is looked up among Name records.
	 */
	private Hashtable<String, Object> lookup(String pkg, Map<String, Object> params, Boolean every) {
		Hashtable<String, Object> criteria = new Hashtable<String, Object>();
		for (String name : params.keySet()) {
			if (params.get(name) == null || !names_record(pkg, name, every)) { continue; }
			if (is_id(pkg, name)) {
				try {
					return records(pkg).get(Long.valueOf(params.get(name).toString()));
				} catch (NumberFormatException e) {
					return null;
				}
			}
			criteria.put(key(pkg, name), params.get(name));
		}
		if (criteria.isEmpty()) { return null; }
		for (Hashtable<String, Object> record : records(pkg).values()) {
			Boolean all = true;
			for (String key : criteria.keySet()) {
				Object have = key.equals("names") ? names_of(pkg, record) : record.get(key);
				String wanted = criteria.get(key).toString();
				all = all && (have instanceof TreeSet ? contains_ignoring_case((TreeSet<String>) have, wanted) : have != null && have.toString().equalsIgnoreCase(wanted));
			}
			if (all) { return record; }
		}
		return null;
	}

	private static Boolean contains_ignoring_case(TreeSet<String> values, String wanted) {
		for (String one : values) { if (one.equalsIgnoreCase(wanted)) { return true; } }
		return false;
	}

	/** The record's handle: its handle key, its first name, or its id. */
	static String handle(String pkg, Hashtable<String, Object> record) {
		String key = table(pkg)[2];
		if (key.equals("names")) {
			TreeSet<String> names = names_of(pkg, record);
			return names.isEmpty() ? null : names.first();
		}
		return (String) record.get(key.equals("") ? "id" : key);
	}

	private static TreeSet<String> names_of(String pkg, Hashtable<String, Object> record) {
		TreeSet<String> names = new TreeSet<String>();
		for (String[] child : CHILDREN) {
			if (child[0].equals(pkg) && child[2].equals("Name")) {
				for (Hashtable<String, Object> name : children(child, record)) { names.add((String) name.get("fullname")); }
			}
		}
		return names;
	}

	private static Vector<Hashtable<String, Object>> children(String[] child, Hashtable<String, Object> record) {
		Vector<Hashtable<String, Object>> found = new Vector<Hashtable<String, Object>>();
		for (Hashtable<String, Object> one : records(child[2]).values()) {
			if (String.valueOf(record.get(child[4])).equals(one.get(child[3]))
					&& (child[5].equals("") || child[5].equals(one.get("referent_type")))) {
				found.add(one);
			}
		}
		return found;
	}

	/** The record as info answers it: its keys and the records shown inside it. */
	private static Hashtable<String, Object> view(String pkg, Hashtable<String, Object> record) {
		Hashtable<String, Object> view = (Hashtable<String, Object>) copy(record);
		for (String[] child : CHILDREN) {
			if (!child[0].equals(pkg)) { continue; }
			Hashtable<String, Object> shown = new Hashtable<String, Object>();
			for (Hashtable<String, Object> one : children(child, record)) {
				shown.put(table(child[2])[2].equals("") ? (String) one.get("id") : handle(child[2], one), view(child[2], one));
			}
			view.put(child[1], shown);
		}
		if (pkg.equals("Node")) { view.put("object", "node"); }
		if (pkg.equals("Location")) { view.put("location_id", Long.valueOf((String) record.get("id"))); }
		if (pkg.equals("IPaddressSpace")) { view.put("id", Long.valueOf((String) record.get("id"))); }
		return view;
	}

	/** The ids of the addresses under a record and the records inside it, by address. */
	private static void collect_addresses(String pkg, Hashtable<String, Object> record, Hashtable<String, Object> ids) {
		for (String[] child : CHILDREN) {
			if (!child[0].equals(pkg)) { continue; }
			for (Hashtable<String, Object> one : children(child, record)) {
				if (child[2].equals("IPaddress")) { ids.put((String) one.get("ip_address"), Long.valueOf((String) one.get("id"))); }
				if (child[2].equals("Interface")) { collect_addresses(child[2], one, ids); }
			}
		}
	}

	/**
	 * Whether text in the record matches the pattern (SQL LIKE or simple
	 * search wildcards, ignoring case); a simple search also matches the
	 * first label of a dotted name.
	 */
	private static Boolean matches(Object value, String pattern, Boolean search) {
		if (value instanceof Hashtable) {
			for (Object one : ((Hashtable) value).values()) { if (matches(one, pattern, search)) { return true; } }
			return false;
		}
		if (!(value instanceof String)) { return false; }
		String regex = "(?i)\\Q" + pattern.replaceAll("[*%]", "\\\\E.*\\\\Q").replaceAll("[?_]", "\\\\E.\\\\Q") + "\\E";
		String text = (String) value;
		return text.matches(regex) || search && text.contains(".") && text.substring(0, text.indexOf('.')).matches(regex);
	}

	private static String[] record_type(String type) throws SQLException {
		for (String[] one : RECORD_TYPES) { if (one[0].equalsIgnoreCase(type)) { return one; } }
		throw refused("has no records of type '" + type + "'");
	}

	/** The keys of a hash, ignoring case (none when it is not one). */
	private static TreeSet<String> names(Object hash) {
		TreeSet<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		if (hash instanceof Map) { names.addAll(((Map<String, Object>) hash).keySet()); }
		return names;
	}

	/** The bytes of an address literal (a prefix's address), never looked up by name; null for anything else. */
	static byte[] bytes(String text) throws java.net.UnknownHostException {
		if (text == null) { return null; }
		String host = text.trim().replaceFirst("/.*", "");
		if (!host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) { return null; }
		return java.net.InetAddress.getByName(host).getAddress();
	}

	/** The first and last address of an address or prefix, as numbers. */
	static BigInteger[] range(String text) throws SQLException {
		try {
			byte[] bytes = bytes(text);
			int host_bits = text.contains("/") ? bytes.length * 8 - Integer.parseInt(text.substring(text.indexOf('/') + 1).trim()) : 0;
			BigInteger first = new BigInteger(1, bytes).shiftRight(host_bits).shiftLeft(host_bits);
			return new BigInteger[] { first, first.add(BigInteger.ONE.shiftLeft(host_bits)).subtract(BigInteger.ONE) };
		} catch (Exception e) {
			throw new SQLException("ORA-20000: '" + text + "' is not a valid address.", "72000", 20000);
		}
	}

	/** Whether the first range lies within the second. */
	private static Boolean within(BigInteger[] range, BigInteger[] outer) {
		return outer[0].compareTo(range[0]) <= 0 && range[1].compareTo(outer[1]) <= 0;
	}

	/** A number as an address of the same family as another address. */
	static String address(BigInteger number, String like) throws SQLException {
		try {
			byte[] bytes = new byte[bytes(like).length];
			byte[] raw = number.toByteArray();
			for (int i = 1; i <= Math.min(bytes.length, raw.length); i++) { bytes[bytes.length - i] = raw[raw.length - i]; }
			return java.net.InetAddress.getByAddress(bytes).getHostAddress();
		} catch (Exception e) {
			throw new SQLException("ORA-20000: '" + number + "' is not a valid address.", "72000", 20000);
		}
	}

	private static Object copy(Object value) {
		if (!(value instanceof Hashtable)) { return value; }
		Hashtable<String, Object> copy = new Hashtable<String, Object>();
		for (Map.Entry<String, Object> one : ((Hashtable<String, Object>) value).entrySet()) { copy.put(one.getKey(), copy(one.getValue())); }
		return copy;
	}

	private static LinkedHashMap<String, Object> one(String name, Object value) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put(name.startsWith("p_") ? name : "p_" + name, value);
		return params;
	}

	private static Timestamp now() {
		return new Timestamp(System.currentTimeMillis() / 1000 * 1000);
	}

	private static SQLException not_found(String pkg, Object named) {
		return new SQLException("ORA-20000: " + pkg + " '" + named + "' does not exist.", "72000", 20000);
	}

	public static SQLException refused(String what) {
		return new SQLException("The NetDB stand-in " + what + ".", "0A000");
	}

	// Seed *************************************************************************************************************

	/**
	 * Loads seed.txt: per package, the records a run needs before anything
	 * is created (users that log in, site defaults, reference lists).  One
	 * record a line: "Package: key=value; key=value", a dotted key for a
	 * key under another, "#" for comments.
	 */
	private static void load_seed() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(Standin_Database.class.getResourceAsStream("seed.txt"), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().equals("") || line.startsWith("#")) { continue; }
				Hashtable<String, Object> record = new Hashtable<String, Object>();
				for (String field : line.substring(line.indexOf(':') + 1).split(";")) {
					Hashtable<String, Object> hash = record;
					String[] keys = field.substring(0, field.indexOf('=')).trim().split("\\.");
					for (int i = 0; i < keys.length - 1; i++) {
						if (!hash.containsKey(keys[i])) { hash.put(keys[i], new Hashtable<String, Object>()); }
						hash = (Hashtable<String, Object>) hash.get(keys[i]);
					}
					hash.put(keys[keys.length - 1], stored(keys[keys.length - 1], field.substring(field.indexOf('=') + 1).trim()));
				}
				record.put("id", String.valueOf(++last_id));
				record.put("created", now());
				record.put("modified", record.get("created"));
				records(line.substring(0, line.indexOf(':')).trim()).put(last_id, record);
			}
		} catch (Exception e) {
			throw new RuntimeException("The NetDB stand-in cannot read its seed.txt: " + e, e);
		}
	}
}
