package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * This clsss implements the database calls to process a DB_Make.
 * An object of this class is instantiated to execute a single call to the
 * NetDB database.  Upon return the object is discarded.
 * 
 *
 */
public class NetDB_Make extends NetDB_Record {

  /**
   * Fixed at 1. Changing it breaks deserialization of instances written under the old value.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Overwritten by each call with the connection it opens.
   */
  private NetDB_Connection connection = null;

  public NetDB_Make (Datastore the_datastore) {
    super(the_datastore);
  }
  
  /**
   * Deletes the make named by the string, acting as the datastore's operating user.
   */
  public void delete (String connection_name,
                      String make) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Make().delete(datastore.operating_user_id(),
                                                     make
                                                     ));
  }
  
  public void insert (String connection_name,
                      String make) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Make().insert(datastore.operating_user_id(),
                                                     make
                                                     ));
  }
  
  /**
   * Returns the hash stored under "return_value" in the result. It returns null when execute
   * returns null or that entry is absent, so callers must handle null rather than an empty table.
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
    result = connection.execute(logger(), new DB_Make().list());
    if (result != null) {
      base_result = result.get_hash("return_value");
    }
    if (base_result != null) {
      hash_return = base_result;
    }
    return hash_return;
  }
  
  /**
   * Passes the current make and new_make as given; neither is checked here.
   */
  public void update (String connection_name,
                      String make, String new_make) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Make().update(datastore.operating_user_id(),
                                                     make, new_make
                                                     ));
  }
  
  /**
   * Unlike the write calls, no operating user id is passed here. Returns the string extracted from
   * the result, or null when execute returns null.
   */
  public String verify_or_die (String connection_name,
                               String make) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    String string_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the verify_or_die to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Make().verify_or_die(make
                                                            ));
    if (result != null) {
      string_return = extract_string_return(result);
    }
    return string_return;
  }
  
}

// end of NetDB_Make.java
