/*
 * Wraps operations on the access table for callers that act as a named user. Every public method
 * follows the same sequence. It fails with No_Datastore_Defined when no datastore is set.
 * Otherwise it opens a direct connection for operating_user and builds the statement with a new
 * DB_Access. It then runs that statement through the connection with this record's logger and
 * unpacks the Result_Hash into a Boolean, String, Long or Hashtable. The connection field is the
 * only state the methods write, and each call replaces it.
 */
package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
  * NetDB_Access : provides an interface into the access table of the database.
  *
  */

public class NetDB_Access extends NetDB_Record
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds the connection opened by the most recent call on this instance; every method overwrites
   * it and none reads it later.
   */
  private NetDB_Connection connection = null;

  public NetDB_Access(Datastore datastore)
  {
    super(datastore);
  }

  /**
   * Full form of check_access; the other three overloads are identical except that they leave out
   * revoked, role_id or both when building the DB_Access statement.
   */
  public Boolean check_access(String operating_user, Long user_id, String access_name, Long role_id, Boolean revoked)
  throws Exception, No_Datastore_Defined
  {
    Boolean return_value = null;
    Result_Hash result = null;
    // Checked before any connection is opened, so a missing datastore never reaches the database
    // layer.
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().check_access(user_id, access_name, role_id, revoked));

    // A null result gives a null return, not false, so callers must treat null as a third outcome
    // besides true and false.
    if (null != result) { return_value = this.extract_boolean_return(result); }

    return return_value;
  }

  /**
   * Same as the full form without role_id.
   */
  public Boolean check_access(String operating_user, Long user_id, String access_name, Boolean revoked)
  throws Exception, No_Datastore_Defined
  {
    Boolean return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().check_access(user_id, access_name, revoked));

    if (null != result) { return_value = this.extract_boolean_return(result); }

    return return_value;
  }

  /**
   * Narrowest check: only the user id and access name are forwarded.
   */
  public Boolean check_access(String operating_user, Long user_id, String access_name)
  throws Exception, No_Datastore_Defined
  {
    Boolean return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().check_access(user_id, access_name));

    if (null != result) { return_value = this.extract_boolean_return(result); }

    return return_value;
  }

  /**
   * Same as the full form without revoked.
   */
  public Boolean check_access(String operating_user, Long user_id, String access_name, Long role_id)
  throws Exception, No_Datastore_Defined
  {
    Boolean return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().check_access(user_id, access_name, role_id));

    if (null != result) { return_value = this.extract_boolean_return(result); }

    return return_value;
  }

  /**
   * Looks up the access record by id and returns whatever string extract_string_return takes from
   * the result, or null when execute returns nothing.
   */
  public String handle(String operating_user, Long access_id)
  throws Exception, No_Datastore_Defined
  {
    String return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().handle(access_id));

    if (null != result) { return_value = this.extract_string_return(result); }

    return return_value;
  }

  /**
   * The has_access_or_die overloads mirror the check_access argument sets but discard the result
   * of execute, so the caller learns of a failure only through an exception thrown during the
   * call.
   */
  public void has_access_or_die(String operating_user, Long user_id, String access_name, Long role_id, Boolean revoked)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_Access().has_access_or_die(user_id, access_name, role_id, revoked));
  }

  public void has_access_or_die(String operating_user, Long user_id, String access_name, Boolean revoked)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_Access().has_access_or_die(user_id, access_name, revoked));
  }

  public void has_access_or_die(String operating_user, Long user_id, String access_name)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_Access().has_access_or_die(user_id, access_name));
  }

  public void has_access_or_die(String operating_user, Long user_id, String access_name, Long role_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_Access().has_access_or_die(user_id, access_name, role_id));
  }

  /**
   * Returns the hash stored under "return_value" in the result, or null when either the result or
   * that entry is missing.
   */
  public Hashtable list(String operating_user)
  throws Exception, No_Datastore_Defined
  {
    Hashtable return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().list());

    if (null != result && null != result.get_hash("return_value")) { return_value = result.get_hash("return_value"); }

    return return_value;
  }

  /**
   * Three verify_or_die overloads resolve an access either by user id plus name, by name alone, or
   * by id alone, each yielding the Long from extract_long_return.
   */
  public Long verify_or_die(String operating_user, Long user_id, String access_name)
  throws Exception, No_Datastore_Defined
  {
    Long return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().verify_or_die(user_id, access_name));

    if (null != result) { return_value = this.extract_long_return(result); }

    return return_value;
  }

  /**
   * Because a String and a Long overload both take two arguments, a call such as
   * verify_or_die(user, null) does not compile as ambiguous; cast the null to pick one.
   */
  public Long verify_or_die(String operating_user, String access_name)
  throws Exception, No_Datastore_Defined
  {
    Long return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().verify_or_die(access_name));

    if (null != result) { return_value = this.extract_long_return(result); }

    return return_value;
  }

  /**
   * Looks up by numeric access id only; no user id is passed to the statement.
   */
  public Long verify_or_die(String operating_user, Long access_id)
  throws Exception, No_Datastore_Defined
  {
    Long return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_Access().verify_or_die(access_id));

    if (null != result) { return_value = this.extract_long_return(result); }

    return return_value;
  }

};
