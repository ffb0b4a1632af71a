/*
 * Runs name-record operations against a per-network database: every public method checks the
 * inherited datastore, opens a direct connection for the given network, builds a request with a
 * new DB_Name and executes it with this record's logger. Methods that return a value unpack the
 * Result_Hash: fullname and generate_fullname use extract_string_return, related_* and
 * verify_or_die use extract_long_return, and reserve uses the "return_value" hash. accept, cancel,
 * delete, locked_or_die, reserve and update_domain_name pass datastore.operating_user_id() as
 * DB_Name's first argument. fullname, generate_fullname, get_alias_terminal_parent, related_* and
 * verify_or_die do not pass it. The only state shared between calls is the connection field, which
 * each call overwrites, and a datastore must be set before any method is used.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Thin adapter over DB_Name: it adds no logic of its own beyond the datastore check and unpacking
 * results, so changing what an operation does means changing DB_Name or the connection, not this
 * class.
 */
public class NetDB_Name
extends NetDB_Record {


	private static final long serialVersionUID = 1L;
	/**
	 * Reassigned by every public method right before it executes, so it holds only the connection
	 * opened by the most recent call; it stays null until the first call succeeds in opening one.
	 */
	private NetDB_Connection connection = null;



	// constructor
	public NetDB_Name(Datastore ds) { super(ds); }




	/********** start of record specific code **********/


	// accept(string, long, string, string, long, string, timestamp, long)
	public void accept(String network, Long domain_id, String domain_name, String ip_address, Long node_id, String entity, Timestamp updated, Long updated_by)
		throws Exception, No_Datastore_Defined {

		// datastore is inherited from NetDB_Record; when it is null the method throws here, before
		// any connection is opened or request built, so nothing reaches the database.
		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		// The network argument picks which database the request runs against; it is used only to
		// open the connection and is not passed to DB_Name.
		connection = datastore.open_direct_connection(network);
		// The fullest accept variant forwards domain id, name, ip address, node id, entity,
		// updated and updated_by in the same order it received them; the Result_Hash is discarded,
		// so the caller learns the outcome only through exceptions.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_id, domain_name, ip_address, node_id, entity, updated, updated_by));
	}


	// accept(string, string, string, string, timestamp, long)
	public void accept(String network, String domain_name, String ip_address, String entity, Timestamp updated, Long updated_by)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Name-only variant with entity and updated_by: no domain id is sent, so DB_Name must
		// identify the record from domain_name.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_name, ip_address, entity, updated, updated_by));
	}


	// accept(string, string, string, string, timestamp)
	public void accept(String network, String domain_name, String ip_address, String entity, Timestamp updated)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Same as the previous variant without updated_by; DB_Name's shorter overload decides what
		// is recorded as the updater.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_name, ip_address, entity, updated));
	}


	// accept(string, string, string, long, timestamp, long)
	public void accept(String network, String domain_name, String ip_address, Long node_id, Timestamp updated, Long updated_by)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// The fourth parameter here is a Long node_id where the two variants above take a String
		// entity; a literal null in that position cannot be resolved and fails to compile, so
		// callers must cast it.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_name, ip_address, node_id, updated, updated_by));
	}


	// accept(string, string, string, long, timestamp)
	public void accept(String network, String domain_name, String ip_address, Long node_id, Timestamp updated)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Node variant without updated_by, forwarding name, ip address, node id and updated.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_name, ip_address, node_id, updated));
	}


	// accept(string, long, string, long, timestamp, long)
	public void accept(String network, Long domain_id, String domain_name, Long node_id, Timestamp updated, Long updated_by)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Identifies the record by both domain_id and domain_name and ties it to a node without an
		// ip address.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_id, domain_name, node_id, updated, updated_by));
	}


	// accept(string, long, string, long, timestamp)
	public void accept(String network, Long domain_id, String domain_name, Long node_id, Timestamp updated)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// As the previous variant, minus updated_by.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_id, domain_name, node_id, updated));
	}


	// accept(string, long, string, string, timestamp, long)
	public void accept(String network, Long domain_id, String domain_name, String ip_address, Timestamp updated, Long updated_by)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Takes an ip address instead of a node id, together with domain id and name.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_id, domain_name, ip_address, updated, updated_by));
	}


	// accept(string, long, string, string, timestamp)
	public void accept(String network, Long domain_id, String domain_name, String ip_address, Timestamp updated)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// As the previous variant, minus updated_by.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_id, domain_name, ip_address, updated));
	}


	// accept(string, long, string, string, long, string, timestamp)
	public void accept(String network, Long domain_id, String domain_name, String ip_address, Long node_id, String entity, Timestamp updated)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Full variant minus updated_by: seven arguments after the user id, matching the first
		// accept except for the last.
		connection.execute(logger(), new DB_Name().accept(datastore.operating_user_id(), domain_id, domain_name, ip_address, node_id, entity, updated));
	}


	// cancel(string, long, string, string)
	public void cancel(String network, Long domain_id, String domain_name, String domain_suffix)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// cancel needs a domain_suffix in every form; this form identifies the domain by both id
		// and name.
		connection.execute(logger(), new DB_Name().cancel(datastore.operating_user_id(), domain_id, domain_name, domain_suffix));
	}


	// cancel(string, string, string)
	public void cancel(String network, String domain_name, String domain_suffix)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Name-only cancel; a null second argument is ambiguous against the (String, Long, String)
		// overload below, so callers must cast it.
		connection.execute(logger(), new DB_Name().cancel(datastore.operating_user_id(), domain_name, domain_suffix));
	}


	// cancel(string, long, string)
	public void cancel(String network, Long domain_id, String domain_suffix)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Id-only cancel, forwarding domain_id and the suffix.
		connection.execute(logger(), new DB_Name().cancel(datastore.operating_user_id(), domain_id, domain_suffix));
	}


	// delete(string, timestamp, long, string, string)
	public void delete(String network, Timestamp updated, Long updated_by, String domain_name, String created_by)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Argument order differs from accept: updated and updated_by come before domain_name and
		// created_by, and they are forwarded in exactly that order.
		connection.execute(logger(), new DB_Name().delete(datastore.operating_user_id(), updated, updated_by, domain_name, created_by));
	}


	// delete(string, timestamp, string, string)
	public void delete(String network, Timestamp updated, String domain_name, String created_by)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Drops updated_by but keeps created_by; a null third argument is ambiguous against the
		// (Timestamp, Long, String) overload below, so callers must cast it.
		connection.execute(logger(), new DB_Name().delete(datastore.operating_user_id(), updated, domain_name, created_by));
	}


	// delete(string, timestamp, string)
	public void delete(String network, Timestamp updated, String domain_name)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Shortest delete: only the timestamp and the domain name reach DB_Name.
		connection.execute(logger(), new DB_Name().delete(datastore.operating_user_id(), updated, domain_name));
	}


	// delete(string, timestamp, long, string)
	public void delete(String network, Timestamp updated, Long updated_by, String domain_name)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Keeps updated_by but omits created_by.
		connection.execute(logger(), new DB_Name().delete(datastore.operating_user_id(), updated, updated_by, domain_name));
	}


	// fullname(string, long)
	public String fullname(String network, Long domain_id)
		throws Exception, No_Datastore_Defined {

		// Stays null when execute returns no result, so callers get null rather than an exception
		// in that case.
		String return_string = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Only domain_id is passed; this lookup does not send the operating user id.
		result = connection.execute(logger(), new DB_Name().fullname(domain_id));

		// extract_string_return is inherited and reads the string value out of the Result_Hash.
		if (result != null) { return_string = extract_string_return(result); }
		return return_string;
	}


	// generate_fullname(string, long)
	public String generate_fullname(String network, Long domain_id)
		throws Exception, No_Datastore_Defined {

		// Same shape as fullname, returning null when there is no result; only the DB_Name request
		// differs.
		String return_string = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Calls DB_Name.generate_fullname instead of fullname, so the two may return different
		// strings for the same id.
		result = connection.execute(logger(), new DB_Name().generate_fullname(domain_id));

		if (result != null) { return_string = extract_string_return(result); }
		return return_string;
	}


	// get_alias_terminal_parent(string, long)
	public void get_alias_terminal_parent(String network, Long domain_id)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// The result is discarded and nothing is returned, so a caller can only observe failure
		// through an exception from execute.
		connection.execute(logger(), new DB_Name().get_alias_terminal_parent(domain_id));
	}


	// locked_or_die(string, timestamp, long)
	public void locked_or_die(String network, Timestamp has_updated_when, Long for_domain_id)
		throws Exception, No_Datastore_Defined {

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// has_updated_when and for_domain_id are forwarded with the operating user; the method
		// returns nothing, so whether the check passed is known only from whether an exception
		// surfaces.
		connection.execute(logger(), new DB_Name().locked_or_die(datastore.operating_user_id(), has_updated_when, for_domain_id));
	}


	// related_network(string, long)
	public Long related_network(String network, Long domain_id)
		throws Exception, No_Datastore_Defined {

		// Null when execute returns nothing; otherwise the long read from the result.
		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Looks up a related network id for a domain, independent of the network argument used to
		// choose the connection.
		result = connection.execute(logger(), new DB_Name().related_network(domain_id));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// related_node(string, long)
	public Long related_node(String network, Long domain_id)
		throws Exception, No_Datastore_Defined {

		// Same pattern as related_network, differing only in the DB_Name request.
		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		result = connection.execute(logger(), new DB_Name().related_node(domain_id));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// related_txt_record(string, long)
	public Long related_txt_record(String network, Long txt_rec_id)
		throws Exception, No_Datastore_Defined {

		// The parameter is a txt record id, not a domain id, unlike the other related_* lookups.
		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// extract_long_return below converts the single returned value to a Long.
		result = connection.execute(logger(), new DB_Name().related_txt_record(txt_rec_id));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// reserve(string, string, string, string)
	public Hashtable reserve(String network, String domain_name, String reservation_slug, String duration)
		throws Exception, No_Datastore_Defined {

		// Stays null unless the result carries a "return_value" hash.
		Hashtable return_hash = null;
		Result_Hash result = null;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Reserves a single name identified by domain_name and reservation_slug for the given
		// duration, passed as a string.
		result = connection.execute(logger(), new DB_Name().reserve(datastore.operating_user_id(), domain_name, reservation_slug, duration));

		if (result != null) {
			// Guards the case where the result exists but lacks the key; get_hash is then called a
			// second time to take the value.
			if (result.get_hash("return_value") != null) {
				return_hash = result.get_hash("return_value");
			}
		}

		return return_hash;
	}


	// reserve(string, list, string)
	public Hashtable reserve(String network, List domain_ids, String duration)
		throws Exception, No_Datastore_Defined {

		// Same return rules as the single-name reserve above.
		Hashtable return_hash = null;
		Result_Hash result = null;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Batch form: the raw List of domain ids is forwarded as is, with one duration for all of
		// them.
		result = connection.execute(logger(), new DB_Name().reserve(datastore.operating_user_id(), domain_ids, duration));

		// Both conditions must hold to return a hash; a null result or a missing "return_value"
		// key yields null.
		if (result != null) {
			if (result.get_hash("return_value") != null) {
				return_hash = result.get_hash("return_value");
			}
		}

		return return_hash;
	}


	// update_domain_name(string, timestamp, long, string)
	public void update_domain_name(String network, Timestamp has_updated, Long for_domain_id, String new_domain_name)
		throws Exception, No_Datastore_Defined {

		// has_updated is forwarded before for_domain_id and new_domain_name, with the operating
		// user id first.
		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		connection.execute(logger(), new DB_Name().update_domain_name(datastore.operating_user_id(), has_updated, for_domain_id, new_domain_name));
	}


	// verify_or_die(string, long, string, string, boolean)
	public Long verify_or_die(String network, Long domain_id, String name, String suffix, Boolean must_be_writable)
		throws Exception, No_Datastore_Defined {

		// Every verify_or_die variant returns null when execute yields no result and otherwise the
		// Long from extract_long_return.
		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Sends id, name and suffix together with the writable flag; unlike the write methods, no
		// operating user id is passed.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_id, name, suffix, must_be_writable));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, string, string, boolean)
	public Long verify_or_die(String network, String domain_name, String domain_suffix, Boolean must_be_writable)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Name plus suffix with the writable flag; the id-based counterpart takes a Long in the
		// second position.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_name, domain_suffix, must_be_writable));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, string, boolean)
	public Long verify_or_die(String network, String domain_name, Boolean must_be_writable)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// A null domain_name here is ambiguous against the (String, Long, Boolean) overload, so
		// callers must cast it.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_name, must_be_writable));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, boolean)
	public Long verify_or_die(String network, Boolean must_be_writable)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Only the writable flag is sent, so DB_Name decides what is verified when no name or id
		// is given.
		result = connection.execute(logger(), new DB_Name().verify_or_die(must_be_writable));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, string)
	public Long verify_or_die(String network, String domain_name)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Omits must_be_writable; whatever default applies is set by DB_Name's one-argument
		// overload.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_name));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, string, string)
	public Long verify_or_die(String network, String domain_name, String domain_suffix)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Name and suffix without the writable flag; a null second argument is ambiguous against
		// the (String, Long, String) overload.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_name, domain_suffix));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, long, string, boolean)
	public Long verify_or_die(String network, Long domain_id, String domain_suffix, Boolean must_be_writable)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Id and suffix with the writable flag.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_id, domain_suffix, must_be_writable));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, long, boolean)
	public Long verify_or_die(String network, Long domain_id, Boolean must_be_writable)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Id with the writable flag only.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_id, must_be_writable));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, long)
	public Long verify_or_die(String network, Long domain_id)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Id only; a null second argument is ambiguous against the (String, String) overload, so
		// callers must cast it.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_id));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, long, string)
	public Long verify_or_die(String network, Long domain_id, String domain_suffix)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Id and suffix without the writable flag.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_id, domain_suffix));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	// verify_or_die(string, long, string, string)
	public Long verify_or_die(String network, Long domain_id, String domain_name, String domain_suffix)
		throws Exception, No_Datastore_Defined {

		Long return_long = null;
		Result_Hash result;

		if (datastore == null) { throw new No_Datastore_Defined("No datastore has been defined."); }

		connection = datastore.open_direct_connection(network);
		// Id, name and suffix without the writable flag; the variant that takes all three plus the
		// flag is the first verify_or_die above.
		result = connection.execute(logger(), new DB_Name().verify_or_die(domain_id, domain_name, domain_suffix));

		if (result != null) { return_long = extract_long_return(result); }
		return return_long;
	}


	/*********** end of record specific code ***********/


} // end of class
