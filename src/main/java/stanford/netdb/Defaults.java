/*
 * Reads site-wide configuration values for a datastore by key and converts them to Integer,
 * Boolean, String or State. Each getter has a no-argument form that uses NetDB.default_datastore()
 * and a form that takes a datastore, and both end in get_data. get_data keeps the whole key/value
 * table in a per-datastore cache. Once the cache reports itself old, the table is refreshed in one
 * fetch, over RMI or through a transaction in _list, and every value is stored as a string. The
 * class has only a private constructor, and its NetDB instance methods are empty or placeholders.
 */
package stanford.netdb;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.util.Cache;

public final class Defaults extends NetDB<Defaults> {
	private static final long serialVersionUID = 1L;

	/**
	 * Private, so the class is reached only through its static methods.
	 */
	private Defaults() {
	}

	/**
	 * Each no-argument getter looks up the default datastore and calls its datastore overload, so
	 * both paths share the same cache.
	 */
	public static Integer v6MaxPrefixLength()          throws Exception, No_Datastore_Defined { return                   v6MaxPrefixLength(NetDB.default_datastore()); }
	public static Integer v6MinPrefixLength()             throws Exception, No_Datastore_Defined { return                      v6MinPrefixLength(NetDB.default_datastore()); }
	public static Integer MinVLAN()                             throws Exception, No_Datastore_Defined { return                                    MinVLAN(NetDB.default_datastore()); }
	public static Integer LockTimeOut()                      throws Exception, No_Datastore_Defined { return                                 LockTimeOut(NetDB.default_datastore()); }
	public static Integer MaxPrefixLengthChange()   throws Exception, No_Datastore_Defined { return                          MaxPrefixLengthChange(NetDB.default_datastore()); }
	public static Integer DefaultLowRes()                  throws Exception, No_Datastore_Defined { return                               DefaultLowRes(NetDB.default_datastore()); }
	public static Integer DefaultHighRes()               throws Exception, No_Datastore_Defined { return                              DefaultHighRes(NetDB.default_datastore()); }
	public static Integer v4MaxPrefixLength()         throws Exception, No_Datastore_Defined { return                       v4MaxPrefixLength(NetDB.default_datastore()); }
	public static Integer v4MinPrefixLength()        throws Exception, No_Datastore_Defined { return                       v4MinPrefixLength(NetDB.default_datastore()); }
	public static Integer MaxNodeCustomFields()     throws Exception, No_Datastore_Defined { return                    MaxNodeCustomFields(NetDB.default_datastore()); }
	public static String DefaultDomain()             throws Exception, No_Datastore_Defined { return                           DefaultDomain(NetDB.default_datastore()); }
	public static Boolean CheckForLimitedDomain() throws Exception, No_Datastore_Defined { return                    CheckForLimitedDomain(NetDB.default_datastore()); }
	public static Boolean Reserve_IPv4_Midrange() throws Exception, No_Datastore_Defined { return                    Reserve_IPv4_Midrange(NetDB.default_datastore()); }
	public static State DefaultState()                        throws Exception, No_Datastore_Defined { return                              DefaultState(NetDB.default_datastore()); }
	public static Integer network_max_names()                throws Exception, No_Datastore_Defined { return                     network_max_names(NetDB.default_datastore()); }
	public static Boolean network_allow_aliases()          throws Exception, No_Datastore_Defined { return               network_allow_aliases(NetDB.default_datastore()); }
	public static Boolean network_allow_mxes()               throws Exception, No_Datastore_Defined { return                    network_allow_mxes(NetDB.default_datastore()); }
	public static Integer network_ip_max_names()          throws Exception, No_Datastore_Defined { return              network_ip_max_names(NetDB.default_datastore()); }
	public static Boolean network_ip_allow_aliases()    throws Exception, No_Datastore_Defined { return        network_ip_allow_aliases(NetDB.default_datastore()); }
	public static Boolean network_ip_allow_mxes()         throws Exception, No_Datastore_Defined { return             network_ip_allow_mxes(NetDB.default_datastore()); }
	public static Integer node_ip_max_names()                throws Exception, No_Datastore_Defined { return                   node_ip_max_names(NetDB.default_datastore()); }
	public static Boolean node_ip_allow_aliases()          throws Exception, No_Datastore_Defined { return               node_ip_allow_aliases(NetDB.default_datastore()); }
	public static Boolean node_ip_allow_mxes()               throws Exception, No_Datastore_Defined { return                    node_ip_allow_mxes(NetDB.default_datastore()); }
	public static Integer interface_max_names()           throws Exception, No_Datastore_Defined { return           interface_max_names(NetDB.default_datastore()); }
	public static Boolean interface_allow_aliases()     throws Exception, No_Datastore_Defined { return     interface_allow_aliases(NetDB.default_datastore()); }
	public static Boolean interface_allow_mxes()          throws Exception, No_Datastore_Defined { return          interface_allow_mxes(NetDB.default_datastore()); }
	public static Integer interface_ip_max_names()     throws Exception, No_Datastore_Defined { return     interface_ip_max_names(NetDB.default_datastore()); }
	public static Boolean interface_ip_allow_aliases() throws Exception, No_Datastore_Defined { return interface_ip_allow_aliases(NetDB.default_datastore()); }
	public static Boolean interface_ip_allow_mxes()      throws Exception, No_Datastore_Defined { return      interface_ip_allow_mxes(NetDB.default_datastore()); }
	public static String PrivateAddressDomain()    throws Exception, No_Datastore_Defined { return               PrivateAddressDomain(NetDB.default_datastore()); }
	public static Boolean display_custom_fields()          throws Exception, No_Datastore_Defined { return        display_custom_fields(NetDB.default_datastore()); }
	public static Boolean display_room()                      throws Exception, No_Datastore_Defined { return                    display_room(NetDB.default_datastore()); }
	public static Boolean display_users()                       throws Exception, No_Datastore_Defined { return                   display_users(NetDB.default_datastore()); }

	public static Integer v6MaxPrefixLength(NetDB_Datastore ds)              throws Exception, No_Datastore_Defined {
		// Integer.parseInt throws NumberFormatException when the key is missing (null) or the
		// stored text is not a whole number, e.g. "24" gives 24 but "24.0" throws.
		return Integer.parseInt(get_data(ds, "v6MaxPrefixLength"));
	}

	public static Integer v6MinPrefixLength(NetDB_Datastore ds)              throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "v6MinPrefixLength"));
	}

	public static Integer MinVLAN(NetDB_Datastore ds)                        throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "MinVLAN"));
	}

	public static Integer LockTimeOut(NetDB_Datastore ds)                    throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "LockTimeOut"));
	}

	public static Integer MaxPrefixLengthChange(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "MaxPrefixLengthChange"));
	}

	public static Integer DefaultLowRes(NetDB_Datastore ds)                  throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "DefaultLowRes"));
	}

	public static Integer DefaultHighRes(NetDB_Datastore ds)                 throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "DefaultHighRes"));
	}

	public static Integer v4MaxPrefixLength(NetDB_Datastore ds)              throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "v4MaxPrefixLength"));
	}

	public static Integer v4MinPrefixLength(NetDB_Datastore ds)              throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "v4MinPrefixLength"));
	}

	public static Integer MaxNodeCustomFields(NetDB_Datastore ds)            throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "MaxNodeCustomFields"));
	}

	public static String DefaultDomain(NetDB_Datastore ds)                   throws Exception, No_Datastore_Defined {
		// String values come back as stored, or null when the key is missing.
		return get_data(ds, "DefaultDomain");
	}

	public static Boolean CheckForLimitedDomain(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		// A missing or unrecognised value reads as false rather than throwing.
		return convert_to_boolean(get_data(ds, "CheckForLimitedDomain"));
	}

	public static Boolean Reserve_IPv4_Midrange(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "Reserve_IPv4_Midrange"));
	}

	public static State DefaultState(NetDB_Datastore ds)                     throws Exception, No_Datastore_Defined {
		// The State is built against the same datastore; only its name is set here, taken from the
		// DefaultState text.
		State new_state = new State(ds);
		new_state.name(get_data(ds, "DefaultState"));
		return new_state;
	}

	public static Integer network_max_names(NetDB_Datastore ds)              throws Exception, No_Datastore_Defined {
		// Dotted keys are looked up as whole strings in the cached table; the dots are part of the
		// key.
		return Integer.parseInt(get_data(ds, "network.max_names"));
	}

	public static Boolean network_allow_aliases(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "network.allow_aliases"));
	}

	public static Boolean network_allow_mxes(NetDB_Datastore ds)             throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "network.allow_mxes"));
	}

	public static Integer network_ip_max_names(NetDB_Datastore ds)           throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "network.ip.max_names"));
	}

	public static Boolean network_ip_allow_aliases(NetDB_Datastore ds)       throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "network.ip.allow_aliases"));
	}

	public static Boolean network_ip_allow_mxes(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "network.ip.allow_mxes"));
	}

	public static Integer node_ip_max_names(NetDB_Datastore ds)              throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "node.ip.max_names"));
	}

	public static Boolean node_ip_allow_aliases(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "node.ip.allow_aliases"));
	}

	public static Boolean node_ip_allow_mxes(NetDB_Datastore ds)             throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "node.ip.allow_mxes"));
	}

	public static Integer interface_max_names(NetDB_Datastore ds)            throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "interface.max_names"));
	}

	public static Boolean interface_allow_aliases(NetDB_Datastore ds)        throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "interface.allow_aliases"));
	}

	public static Boolean interface_allow_mxes(NetDB_Datastore ds)           throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "interface.allow_mxes"));
	}

	public static Integer interface_ip_max_names(NetDB_Datastore ds)         throws Exception, No_Datastore_Defined {
		return Integer.parseInt(get_data(ds, "interface.ip.max_names"));
	}

	public static Boolean interface_ip_allow_aliases(NetDB_Datastore ds)     throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "interface.ip.allow_aliases"));
	}

	public static Boolean interface_ip_allow_mxes(NetDB_Datastore ds)        throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "interface.ip.allow_mxes"));
	}

	public static String PrivateAddressDomain(NetDB_Datastore ds)            throws Exception, No_Datastore_Defined {
		return get_data(ds, "PrivateAddressDomain");
	}

	public static Boolean display_custom_fields(NetDB_Datastore ds)          throws Exception, No_Datastore_Defined {
		// The whois display flags use keys under "whois.display.node." rather than the getter
		// names.
		return convert_to_boolean(get_data(ds, "whois.display.node.custom_fields"));
	}

	public static Boolean display_room(NetDB_Datastore ds)                   throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "whois.display.node.room"));
	}

	public static Boolean display_users(NetDB_Datastore ds)                  throws Exception, No_Datastore_Defined {
		return convert_to_boolean(get_data(ds, "whois.display.node.users"));
	}

	//*******************************************************************
	//*                               CACHE  METHODS                    *
	//*******************************************************************

	private static String CACHE_NAME = "Defaults";

	/**
	 * Being synchronized and static, every call for any datastore shares the class lock, so only
	 * one thread at a time can read or refresh a cache here.
	 */
	@SuppressWarnings("rawtypes")
	private synchronized static String get_data(NetDB_Datastore ds, String key) throws Exception, No_Datastore_Defined {
		// Runs first because ds supplies the cache name, the connection type and the lookups
		// below.
		NetDB_Datastore.defined_or_die(ds);

		// Try to resolve from cache
		Cache cache = Cache.fetch_hashtable_cache(ds.cache_name(CACHE_NAME));
		// Each datastore gets its own cache name derived from "Defaults"; a cache with no data
		// starts from a new empty table.
		Hashtable all_data = (Hashtable) cache.data();
		if (all_data == null)
			all_data = new Hashtable();

		// A refresh replaces the whole table from a single list call; a cache that is not old is
		// served without contacting the datastore.
		if (cache.is_old()) {
			Hashtable current_data = null;
			// RMI datastores fetch through the remote default, and the remote connection is closed
			// in finally whether or not list succeeds.
			if (ds.connection_type() == Datastore.TYPE.RMI) {
				try {
					current_data = ds.remote_default().list();
				}
				catch (Exception e) {
					// A remote failure is rethrown as a plain Exception with a cleaned message,
					// keeping the original as its cause.
					throw new Exception(Exception_Formatter.clean_remote_exception(e, ds.logger(), "database"), e);
				}
				finally { ds.close_remote_connection(); }
			}
			else
				current_data = _list(ds);

			// Clearing first drops keys that no longer exist in the datastore.
			all_data.clear();
			Set set = current_data.keySet();
			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				String current_key = (String) iterator.next();
				// Values are stored through toString, which is why every getter receives text and
				// parses it.
				all_data.put(current_key, current_data.get(current_key).toString());
			}
			cache.data(all_data);
		}

		// Returns null for a key the table lacks, which the Integer getters turn into
		// NumberFormatException and the Boolean getters into false.
		return (String) all_data.get(key);
	}

	/**
	 * Reads the full table straight from the datastore inside a transaction.
	 */
	@SuppressWarnings("rawtypes")
	public static Hashtable _list(NetDB_Datastore ds) throws Exception {
		rmi_exception(ds);

		String transaction = "";
		try {
			// The transaction is named after the calling method; it starts as "" so the finally
			// block still has a value if start_transaction throws.
			transaction = ds.start_transaction(NetDB.current_method_name());
			// The transaction is rolled back in finally whether list returns or throws, so nothing
			// here is committed.
			return ds.global_default().list(transaction);
		}
		finally { ds.rollback_transaction(transaction); }
	}

	/**
	 * Case-insensitive: "true", "on", "yes" and "1" give true, and anything else, including null,
	 * "false" or "2", gives false.
	 */
	private static Boolean convert_to_boolean(String _boolean) {
		if ((_boolean != null) && (_boolean.equalsIgnoreCase("true") || _boolean.equalsIgnoreCase("on") || _boolean.equalsIgnoreCase("yes") || _boolean.equalsIgnoreCase("1")))
			return true;
		return false;
	}

	/********************************************************************
	 *                           PURE VIRTUAL METHODS                     *
	 ********************************************************************/

	protected void perform_deep_update(NetDB_Datastore ds, NetDB last_generation) throws Exception {
	}

	/**
	 * These inherited hooks are left empty.
	 */
	protected void clear_default_member_data() {
	}

	protected void flag_field_as_defined(Field field) {
	}

	/**
	 * complete_object and handle throw Not_Implemented, while extract and new_instance return
	 * null.
	 */
	protected Defaults complete_object() throws Not_Implemented {
		throw new Not_Implemented("This class cannot currently be completed.");
	}

	protected Defaults extract(Hashtable data) throws Exception, No_Datastore_Defined, Insufficient_Information {
		return null;
	}

	public String handle() throws Not_Implemented {
		throw new Not_Implemented("This class shouldn't even be able to be instantiated to have a handle.");
	}

	public Defaults new_instance() throws Exception {
		return null;
	}

	/**
	 * The output methods all return empty strings.
	 */
	public String single_value_attributes() {
		return "";
	}

	public String toString(NetDB.FORMAT format, Boolean verbose) throws Exception {
		return "";
	}

	public String toJSON(Boolean include_empty, Boolean pretty) throws Exception {
		return "";
	}

	protected void initialize_member_data() {
	}
}
