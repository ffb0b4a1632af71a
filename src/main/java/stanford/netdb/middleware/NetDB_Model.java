/*
 * Runs single NetDB operations on device models through DB_Model requests. Each method checks the
 * inherited datastore, opens a named connection into the connection field and executes one request
 * with logger(). Insert and list return the "return_value" entry of the result as a Hashtable, or
 * null. Verify_or_die returns a Long taken from the result by extract_long_return. Delete,
 * supplant and update return nothing and report failure only by exception.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * This clsss implements the database calls to process a DB_Model.
 * An object of this class is instantiated to execute a single call to the
 * NetDB database.  Upon return the object is discarded.
 * 
 *
 */
public class NetDB_Model extends NetDB_Record {

  /**
   * Fixed serialization version identifier; changing it breaks reading forms written under the old
   * value.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Connection from the latest call; each operation overwrites it with a freshly opened one.
   */
  private NetDB_Connection connection = null;

  public NetDB_Model (Datastore the_datastore) {
    super(the_datastore);
  }
  
  /**
   * Deletes by model id alone; the operating user id is taken from the datastore, not from the
   * caller.
   */
  public void delete (String connection_name,
                      Long model_id) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().delete(datastore.operating_user_id(),
                                                      model_id
                                                      ));
  }
  
  /**
   * Insert with an explicit type. The caller receives whatever hash NetDB put under
   * "return_value", not the whole result.
   */
  public Hashtable insert (String connection_name,
                           String make, 
                           String model_nickname, 
                           String type) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    Result_Hash base_result = null;
    Hashtable hash_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().insert(datastore.operating_user_id(),
                                                      make, model_nickname, type
                                                      ));
    // Assigning the Result_Hash from get_hash to a Hashtable compiles, so Result_Hash is a
    // Hashtable subtype. Null comes back if execute returns null or get_hash yields null.
    if (result != null) {
      base_result = result.get_hash("return_value");
    }
    if (base_result != null) {
      hash_return = base_result;
    }
    return hash_return;
  }

  /**
   * Same as the insert above but without a type argument; the three-argument DB_Model.insert is
   * called instead.
   */
  public Hashtable insert (String connection_name,
                           String make, String model_nickname) throws java.lang.Exception, No_Datastore_Defined {
                                
    Result_Hash result = null;
    Result_Hash base_result = null;
    Hashtable hash_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().insert(datastore.operating_user_id(),
                                                      make, model_nickname
                                                      ));
    if (result != null) {
      base_result = result.get_hash("return_value");
    }
    if (base_result != null) {
      hash_return = base_result;
    }
    return hash_return;
  }
  
  /**
   * Lists models filtered by the given type string; the null handling is the same as in insert.
   */
  public Hashtable list (String connection_name,
                         String type) throws java.lang.Exception, No_Datastore_Defined {

    Result_Hash result = null;
    Result_Hash base_result = null;
    Hashtable hash_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the list to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(), new DB_Model().list(type));
    if (result != null) {
      base_result = result.get_hash("return_value");
    }
    if (base_result != null) {
      hash_return = base_result;
    }
    return hash_return;
  }

  /**
   * Unfiltered list; it calls DB_Model.list() with no arguments.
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
    result = connection.execute(logger(), new DB_Model().list());
    if (result != null) {
      base_result = result.get_hash("return_value");
    }
    if (base_result != null) {
      hash_return = base_result;
    }
    return hash_return;
  }

  
  /**
   * Replaces the model identified by old_model_id with the make and nickname given.
   */
  public void supplant (String connection_name,
          Long old_model_id, String new_make, String new_model_nickname) throws java.lang.Exception, No_Datastore_Defined {

    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the supplant to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().supplant(datastore.operating_user_id(),
                                                        old_model_id, new_make, new_model_nickname
                                                        ));
  }
  
  /**
   * Update that also changes the type; make is passed alongside model_id with the new nickname and
   * new type.
   */
  public void update (String connection_name,
                      Long model_id, String make, 
                      String new_model_nickname, String new_type) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                            new DB_Model().update(datastore.operating_user_id(),
                                                  model_id, make, new_model_nickname, new_type
                                                  ));
  }
  
  /**
   * Update without a type; it differs from the above only by the missing fourth value.
   */
  public void update (String connection_name,
                      Long model_id, String make, String new_model_nickname) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().update(datastore.operating_user_id(),
                                                      model_id, make, new_model_nickname
                                                      ));
  }
  
  /**
   * Checks a model by id, make and nickname together and returns the Long that extract_long_return
   * reads from the result.
   */
  public Long verify_or_die (String connection_name,
                             Long model_id, String make, String model_nickname) throws java.lang.Exception, No_Datastore_Defined {
                                
    Result_Hash result = null;
    Long long_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the verify_or_die to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().verify_or_die(model_id, 
                                                             make, model_nickname
                                                             ));
    // Skipped when execute returns null, in which case the method returns null instead of a Long.
    if (result != null) {
      long_return = extract_long_return(result);
    }
    return long_return;
  }

  /**
   * Looks up by make and nickname only, without an id; the null handling is the same as the id
   * version.
   */
  public Long verify_or_die (String connection_name,
                             String make, String model_nickname) throws java.lang.Exception, No_Datastore_Defined {
                                
    Result_Hash result = null;
    Long long_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the verify_or_die to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(), new DB_Model().verify_or_die(make,
                                                                       model_nickname
                                                                       ));
    if (result != null) {
      long_return = extract_long_return(result);
    }
    return long_return;
  }
  
  /**
   * Verifies by model id alone and returns null when execute yields no result.
   */
  public Long verify_or_die (String connection_name,
                             Long model_id) throws java.lang.Exception, No_Datastore_Defined {
                                
    Result_Hash result = null;
    Long long_return = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the verify_or_die to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_Model().verify_or_die(model_id
                                                             ));
    if (result != null) {
      long_return = extract_long_return(result);
    }
    return long_return;
  }
 
}

// end of NetDB_Model.java
