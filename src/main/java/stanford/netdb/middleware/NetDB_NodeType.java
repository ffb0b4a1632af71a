/*
 * Exposes node-type queries on the datastore. Each method checks that a datastore is set, opens a
 * direct connection from the transaction id, runs the statement built by a fresh DB_NodeType, and
 * unpacks the Result_Hash into a Boolean, a String or the raw "return_value" map, returning null
 * when execute returns null.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

public class NetDB_NodeType extends NetDB_Record {
   private static final long serialVersionUID = 1L;
   /**
    * Reassigned by every method before use, so it carries nothing from one call to the next.
    */
   private NetDB_Connection connection = null;

   public NetDB_NodeType(Datastore datastore) {
      super(datastore);
   }

   /**
    * Returns the Boolean from extract_boolean_return, or null when execute returns null, so
    * callers cannot treat null as false without checking.
    */
   public Boolean exists(String transaction_id, String type) throws Exception, No_Datastore_Defined {
      Boolean result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_NodeType().exists(type));
      if (result != null) { result_value = this.extract_boolean_return(result); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable list(String transaction_id, Long record_limit) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_NodeType().list(record_limit));
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   @SuppressWarnings("rawtypes")
   public Hashtable list(String transaction_id) throws Exception, No_Datastore_Defined {
      Hashtable result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_NodeType().list());
      if (result != null && result.get_hash("return_value") != null) { result_value = (Hashtable)result.get_hash("return_value"); }
      return(result_value);
   }

   /**
    * Unlike the network form, this returns a String through extract_string_return, or null when
    * execute returns null.
    */
   public String verify_or_die(String transaction_id, String name) throws Exception, No_Datastore_Defined {
      String result_value = null;

      if (datastore == null) { throw(new No_Datastore_Defined("No datastore has been defined.")); }

      connection = datastore.open_direct_connection(transaction_id);
      Result_Hash result = connection.execute(this.logger(), new DB_NodeType().verify_or_die(name));
      if (result != null) { result_value = this.extract_string_return(result); }
      return(result_value);
   }
}
