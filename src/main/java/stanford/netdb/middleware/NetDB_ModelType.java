package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * This clsss implements the database calls to process a DB_ModelType.
 * An object of this class is instantiated to execute a single call to the
 * NetDB database.  Upon return the object is discarded.
 * 
 *
 */
public class NetDB_ModelType extends NetDB_Record {

  /**
   * Fixed at 1. Changing it breaks deserialization of instances written under the old value.
   */
  private static final long serialVersionUID = 1L;
  private NetDB_Connection connection = null;

  public NetDB_ModelType (Datastore the_datastore) {
    super(the_datastore);
  }
  
  /**
   * Returns the "return_value" hash, or null when the result or that entry is missing. Unlike
   * NetDB_Model.list, there is no form that takes a filter argument.
   */
  public Hashtable list (String connection_name) throws java.lang.Exception, No_Datastore_Defined {

    Result_Hash result = null;
    Result_Hash base_result = null;
    Hashtable hash_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the list to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(), new DB_ModelType().list());
    if (result != null) {
      base_result = result.get_hash("return_value");
    }
    if (base_result != null) {
      hash_return = base_result;
    }
    return hash_return;
  }
  



  /**
   * Sends only the model type, with no operating user id. Returns the extracted string, or null
   * when execute returns null.
   */
  public String verify_or_die (String connection_name, String model_type)
                     throws java.lang.Exception, No_Datastore_Defined {
                               
    Result_Hash result = null;
    String string_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the verify_or_die to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_ModelType().verify_or_die(model_type
                                                         ));
    if (result != null) {
      string_return = extract_string_return(result);
    }
    return string_return;
  }
 
}

// end of NetDB_ModelType.java
