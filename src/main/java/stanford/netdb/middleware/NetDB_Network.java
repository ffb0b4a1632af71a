/*
 * Wraps each network-record operation of the datastore in a method with the same steps. It checks
 * that a datastore is set, opens a direct connection from the caller's transaction id, asks a
 * fresh DB_Network for the statement object, and runs it through that connection with this
 * record's logger. Read-style methods unpack the returned Result_Hash: maps come from its
 * "return_value" hash, while single values go through extract_string_return or
 * extract_long_return. Write-style methods discard the result and return nothing. Methods that
 * change or lock a record also pass datastore.operating_user_id(); lookups, listings and VLAN
 * queries do not.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Extends NetDB_Record, which supplies datastore, logger() and the extract_* helpers, since none
 * of them is declared in this class.
 */
public class NetDB_Network extends NetDB_Record {
   private static final long serialVersionUID = 1L;
   /**
    * Holds the connection opened by the latest call; every method assigns it before executing, so
    * no value carries over from one call to the next.
    */
   private NetDB_Connection connection = null;

   /**
    * Hands the datastore to NetDB_Record; if it is null, every method below throws
    * No_Datastore_Defined instead of opening a connection.
    */
   public NetDB_Network(Datastore datastore) {
      super(datastore);
   }

   /**
    * Forwards the acting user id, the caller's updated_at timestamp and the network id to
    * DB_Network.delete; the result is dropped, so the caller learns of a failure only through an
    * exception from execute.
    */
   public void delete(String transaction_id, Timestamp updated_at, Long network_id) throws Exception, No_Datastore_Defined {
      // The guard comes first so that no connection is opened when the datastore is missing; every
      // method below starts with the same check and message.
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      // Opened per call from the caller's transaction id and stored in the field before the
      // statement runs.
      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().delete(datastore.operating_user_id(), updated_at, network_id));
   }

   /**
    * No operating user id is sent for this lookup; a null Result_Hash gives null, otherwise
    * extract_string_return decides the returned string.
    */
   public String handle(String transaction_id, Long network_id) throws Exception, No_Datastore_Defined {
      String result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().handle(network_id));
      if (result != null) { result_value = this.extract_string_return(result); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable info(String transaction_id, Long network_id) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().info(network_id));
      // get_hash is called twice, once to test for null and once to fetch; the cast succeeds only
      // if the stored object is a Hashtable, otherwise a ClassCastException is raised here.
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address, String organization, Long start_address, String interface_name) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, organization, start_address, interface_name));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, String address, Long subnet_mask, String organization) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, subnet_mask, organization));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address, String organization) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, organization));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, String address) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id()));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, String address, String organization) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, organization));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, String address, Long start_address) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, start_address));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address, Long subnet_mask, String organization) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, subnet_mask, organization));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address, Long subnet_mask) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, subnet_mask));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address, String organization, String interface_name) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, organization, interface_name));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable insert(String transaction_id, Long address, String organization, Long start_address) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().insert(datastore.operating_user_id(), address, organization, start_address));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable ip_ids(String transaction_id, Long interface_id) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().ip_ids(interface_id));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable list(String transaction_id, Long record_limit) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().list(record_limit));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   /**
    * The statement receives address first and the operating user id second, unlike the other
    * methods, which lead with the user id; the result is discarded.
    */
   public void location(String transaction_id, String address, Timestamp updated_at, Long network_id, Long location_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().location(address, datastore.operating_user_id(), updated_at, network_id, location_id));
   }

   @SuppressWarnings("rawtypes")
   public Hashtable lock_record(String transaction_id, Long network_id) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().lock_record(datastore.operating_user_id(), network_id));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   /**
    * Returns nothing, so whatever condition it checks can reach the caller only as an exception
    * thrown by execute.
    */
   public void locked_or_die(String transaction_id, Timestamp updated_at, Long network_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().locked_or_die(datastore.operating_user_id(), updated_at, network_id));
   }

   /**
    * The four next_available_vlan overloads combine an optional organization with an optional
    * lower_boundary; each returns the Long from extract_long_return, or null when execute returns
    * null.
    */
   public Long next_available_vlan(String transaction_id, String organization, Long lower_boundary) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().next_available_vlan(organization, lower_boundary));
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }

   /**
    * lower_boundary only, with no organization.
    */
   public Long next_available_vlan(String transaction_id, Long lower_boundary) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().next_available_vlan(lower_boundary));
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }

   /**
    * No organization and no lower_boundary reach the statement.
    */
   public Long next_available_vlan(String transaction_id) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().next_available_vlan());
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }

   /**
    * organization only; a Long second argument selects the lower_boundary form instead.
    */
   public Long next_available_vlan(String transaction_id, String organization) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().next_available_vlan(organization));
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }

   /**
    * Sends the acting user id, updated_at and network id; the result is discarded.
    */
   public void unlock_record(String transaction_id, Timestamp updated_at, Long network_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().unlock_record(datastore.operating_user_id(), updated_at, network_id));
   }

   /**
    * Every update overload forwards the acting user id, updated_at and network_id, then its
    * optional fields in the order they are declared, to the DB_Network.update of the same shape,
    * and discards the result.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id, String contact, Long prefix_length, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id, contact, prefix_length, organization));
   }

   /**
    * contact comes before vlan_id here, while a later overload takes vlan_id before contact; with
    * (String, Long, String) arguments this one runs.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, String contact, Long vlan_id, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, contact, vlan_id, organization));
   }

   /**
    * vlan_id and organization only.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id, organization));
   }

   /**
    * organization only; a String fourth argument with nothing after it selects this form.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, organization));
   }

   /**
    * Only updated_at and network_id reach the statement.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id));
   }

   /**
    * vlan_id only.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id));
   }

   /**
    * contact and organization, both Strings.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, String contact, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, contact, organization));
   }

   /**
    * contact before vlan_id, with no organization.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, String contact, Long vlan_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, contact, vlan_id));
   }

   /**
    * vlan_id, prefix_length and organization; differs from the first update only in lacking
    * contact.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id, Long prefix_length, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id, prefix_length, organization));
   }

   /**
    * vlan_id and prefix_length only.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id, Long prefix_length) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id, prefix_length));
   }

   /**
    * vlan_id before contact, then organization; (Long, String, String) arguments land here rather
    * than in the contact-first form.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id, String contact, String organization) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id, contact, organization));
   }

   /**
    * vlan_id, contact and prefix_length, without an organization.
    */
   public void update(String transaction_id, Timestamp updated_at, Long network_id, Long vlan_id, String contact, Long prefix_length) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().update(datastore.operating_user_id(), updated_at, network_id, vlan_id, contact, prefix_length));
   }

   /**
    * Sends the acting user id and network id; the result is discarded.
    */
   public void verify_and_log(String transaction_id, Long network_id) throws Exception, No_Datastore_Defined {
      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      connection.execute(this.logger(), new DB_Network().verify_and_log(datastore.operating_user_id(), network_id));
   }

   /**
    * Each verify_or_die overload returns the Long from extract_long_return, or null when execute
    * returns null; none of them sends the operating user id.
    */
   public Long verify_or_die(String transaction_id, Long network_id, String organization) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().verify_or_die(network_id, organization));
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }

   /**
    * organization only, with no network id.
    */
   public Long verify_or_die(String transaction_id, String organization) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().verify_or_die(organization));
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }

   /**
    * network id only.
    */
   public Long verify_or_die(String transaction_id, Long network_id) throws Exception, No_Datastore_Defined {
      Long result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_Network().verify_or_die(network_id));
      if (result != null) { result_value = this.extract_long_return(result); }
      return(result_value);
   }
}
