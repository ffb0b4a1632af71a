/*
 * Each method sends one MX record change (a delete, insert or update) to NetDB and waits for it to
 * finish. Every method first checks the inherited datastore, then opens a connection by name and
 * stores it in the connection field. It then hands a request built by a new DB_MXrecord to that
 * connection's execute, along with logger(). Overloads are chosen only by the static types and
 * number of arguments. Insert and update accept the same eight field combinations as delete, with
 * internal_account_id or mx_id added as the last parameter. Nothing is returned, so a failure
 * shows up only as a thrown exception.
 */
package stanford.netdb.middleware;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * This clsss implements the database calls to process a DB_MXrecord.
 * An object of this class is instantiated to execute a single call to the
 * NetDB database.  Upon return the object is discarded.
 * 
 *
 */
public class NetDB_MXrecord extends NetDB_Record {

  /**
   * Fixed serialization version identifier; changing it makes forms written with the old value
   * unreadable by standard Java deserialization.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Holds the connection opened by the most recent operation on this object; each call replaces
   * it, so after a second call the first connection is no longer referenced here.
   */
  private NetDB_Connection connection = null;

  /**
   * Only passes the datastore to NetDB_Record, which exposes it as the datastore field. The
   * operations re-check that field for null before each use rather than relying on this
   * constructor.
   */
  public NetDB_MXrecord (Datastore the_datastore) {
    super(the_datastore);
  }
  
  /**
   * Fullest delete variant: it identifies the record by domain id, priority string, server system
   * id and viewpath. The argument types (Long, String, Long, String) separate it from the other
   * delete overloads. For example, delete(name, ts, 5L, "10", 7L, "v") binds here.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      Long server_system_id,
                      String viewpath
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    // Checked before any connection is opened, so a missing datastore fails with
    // No_Datastore_Defined and leaves the connection field untouched.
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    } 

    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    // The operating user id comes from the datastore, not from the caller, and goes first,
    // followed by changed_date and the key fields in the same order as this method's parameters.
    // Any exception from opening the connection or executing the request propagates, as the method
    // declares throws Exception.
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         server_system_id,
                                                         viewpath
                                                         ));
  }     
  
  /**
   * Variant keyed by a mail server name string instead of a domain id. Its shape (String, Long,
   * String) after the timestamp is unique among the five-argument deletes, so a String in the
   * third position selects it.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      String mail_server,
                      Long server_system_id,
                      String viewpath
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         mail_server,
                                                         server_system_id,
                                                         viewpath
                                                         ));
  }     

  /**
   * Keyed by fqdn and priority, both strings. It differs from the next overload only in the type
   * of the last argument. So delete(name, ts, "host", null) does not compile as ambiguous, and the
   * caller must cast, e.g. (String) null to reach this one or (Long) null for the server id
   * version.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      String fqdn,
                      String priority
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         fqdn,
                                                         priority
                                                         ));
  }     

  /**
   * Fqdn plus server system id. A Long in the last position selects this method over the fqdn and
   * priority version, while a Long third argument would select the domain id variant below
   * instead.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      String fqdn,
                      Long server_system_id
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }    
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         fqdn,
                                                         server_system_id
                                                         ));
  }     

  /**
   * Shortest domain id form: it deletes by from_domain_id and server_system_id only. Both are
   * Long, so delete(name, ts, 3L, 9L) lands here, not on either fqdn overload.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      Long server_system_id
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }    
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         server_system_id
                                                         ));
  }     

  /**
   * Domain id, server id and viewpath (Long, Long, String). It shares its arity with three other
   * deletes; only the type of the fourth argument separates it from the domain, priority and
   * viewpath form.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      Long server_system_id,
                      String viewpath
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }    
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         server_system_id,
                                                         viewpath
                                                         ));
  }     

  /**
   * Domain id, priority and viewpath (Long, String, String). For example, delete(name, ts, 3L,
   * "10", "v") resolves here, while ending in a Long instead resolves to the next overload.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      String viewpath
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }    
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         viewpath
                                                         ));
  }     

  /**
   * Domain id, priority and server system id (Long, String, Long); the same key as the
   * six-argument variant, but without viewpath.
   */
  public void delete (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      Long server_system_id
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }    
    // get a connection and issue the delete to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().delete(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         server_system_id
                                                         ));
  }     

  /**
   * Fullest insert: the same key fields as the fullest delete, plus internal_account_id appended
   * last. Every insert overload ends with that Long, so an insert call always has one more
   * argument than the matching delete.
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      Long server_system_id,
                      String viewpath,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined {
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    // Parameter order is passed through unchanged to DB_MXrecord.insert, after the operating user
    // id and changed_date, so the order here must stay aligned with that method's signature.
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         server_system_id,
                                                         viewpath,
                                                         internal_account_id
                                                         ));
  }     
  
  /**
   * Mail server insert: (String, Long, String, Long) after the timestamp, mirroring the mail
   * server delete with the account id added.
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      String mail_server,
                      Long server_system_id,
                      String viewpath,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         mail_server,
                                                         server_system_id,
                                                         viewpath,
                                                         internal_account_id
                                                         ));
  }     

  /**
   * Fqdn and priority insert. It differs from the following fqdn overload only in the type of its
   * second key argument, so a null priority needs a (String) cast to resolve.
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      String fqdn,
                      String priority,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         fqdn,
                                                         priority,
                                                         internal_account_id
                                                         ));
  }     
  
  /**
   * Fqdn and server system id insert (String, Long, Long). The leading String keeps it apart from
   * the all-Long domain id form below.
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      String fqdn,
                      Long server_system_id,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         fqdn,
                                                         server_system_id,
                                                         internal_account_id
                                                         ));
  }     
  
  /**
   * Domain id and server id insert (Long, Long, Long). For example, insert(name, ts, 3L, 9L, 42L)
   * binds here, with 42 going to internal_account_id.
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      Long server_system_id,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         server_system_id,
                                                         internal_account_id
                                                         ));
  }     
  
  /**
   * Domain id, server id and viewpath insert (Long, Long, String, Long).
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      Long server_system_id,
                      String viewpath,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         server_system_id,
                                                         viewpath,
                                                         internal_account_id
                                                         ));
  }     
  
  /**
   * Domain id, priority and viewpath insert (Long, String, String, Long).
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      String viewpath,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    } 
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         viewpath,
                                                         internal_account_id
                                                         ));
  }     

  /**
   * Domain id, priority and server id insert (Long, String, Long, Long). It has the same parameter
   * types as the matching update; only the method name decides whether a record is inserted or
   * updated.
   */
  public void insert (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      Long server_system_id,
                      Long internal_account_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    } 
    // get a connection and issue the insert to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().insert(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         server_system_id,
                                                         internal_account_id
                                                         ));
  }     
    /**
     * Fullest update: the same key fields as the fullest insert, but with mx_id last where insert
     * takes internal_account_id. Every update overload follows that pattern, so the two families
     * differ only in that final Long.
     */
    public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      Long server_system_id,
                      String viewpath,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined {

    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    // Passes mx_id last, after the new field values, matching the order expected by
    // DB_MXrecord.update.
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         server_system_id,
                                                         viewpath,
                                                         mx_id
                                                         ));
  }     
  
  /**
   * Mail server update (String, Long, String, Long); it selects the record by mx_id.
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      String mail_server,
                      Long server_system_id,
                      String viewpath,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         mail_server,
                                                         server_system_id,
                                                         viewpath,
                                                         mx_id
                                                         ));
  }     

  /**
   * Fqdn and priority update. As with delete and insert, a null priority clashes with the fqdn and
   * server id overload and needs a cast.
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      String fqdn,
                      String priority,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    } 
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         fqdn,
                                                         priority,
                                                         mx_id
                                                         ));
  }     
  
  /**
   * Fqdn and server system id update (String, Long, Long).
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      String fqdn,
                      Long server_system_id,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         fqdn,
                                                         server_system_id,
                                                         mx_id
                                                         ));
  }     

  /**
   * Domain id and server id update (Long, Long, Long); for example, update(name, ts, 3L, 9L, 12L)
   * sends 12 as mx_id.
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      Long server_system_id,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         server_system_id,
                                                         mx_id
                                                         ));
  }     

  /**
   * Domain id, server id and viewpath update (Long, Long, String, Long).
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      Long server_system_id,
                      String viewpath,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         server_system_id,
                                                         viewpath,
                                                         mx_id
                                                         ));
  }     

  /**
   * Domain id, priority and viewpath update (Long, String, String, Long).
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      String viewpath,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         viewpath,
                                                         mx_id
                                                         ));
  }     

  /**
   * Domain id, priority and server id update (Long, String, Long, Long); its parameter types match
   * the insert above, so callers must pick the method name deliberately.
   */
  public void update (String connection_name,
                      java.sql.Timestamp changed_date,
                      Long from_domain_id,
                      String priority,
                      Long server_system_id,
                      Long mx_id
                      ) throws java.lang.Exception, No_Datastore_Defined { 
    
    Result_Hash result = null;
    if (datastore == null) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }
    // get a connection and issue the update to NetDB
    connection = datastore.open_direct_connection(connection_name);
    result = connection.execute(logger(),
                                new DB_MXrecord().update(datastore.operating_user_id(),
                                                         changed_date,
                                                         from_domain_id,
                                                         priority,
                                                         server_system_id,
                                                         mx_id
                                                         ));
  }     

}

// end of NetDB_MXrecord.java
