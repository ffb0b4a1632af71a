/*
 * Exposes operations on the administrative team table, each running as a named operating user.
 * Every public method first rejects a missing datastore with No_Datastore_Defined. It then opens a
 * direct connection for operating_user, builds a DB_AdminTeam statement and executes it with this
 * record's logger. Methods that change or lock a record also pass datastore.operating_user_id() to
 * the statement, normally as its first argument. Lookups unpack the Result_Hash into a String,
 * Long or Hashtable, returning null when nothing comes back. The connection field is replaced by
 * every call and read by none.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
  * NetDB_AdminTeam : provides an interface into the administrative_team table of the database.
  *
  */

public class NetDB_AdminTeam extends NetDB_Record
{
  private static final long serialVersionUID = 1L;

  /**
   * Last connection opened by any method on this instance; overwritten on each call.
   */
  private NetDB_Connection connection = null;

  public NetDB_AdminTeam(Datastore datastore)
  {
    super(datastore);
  }

  /**
   * Passes the acting user's id, then the caller's time_of_last_modification unchanged, then the
   * team id; nothing is returned, so a failure shows only as an exception.
   */
  public void delete(String operating_user, Timestamp time_of_last_modification, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().delete(this.datastore.operating_user_id(),time_of_last_modification, admin_team_id));

  }

  /**
   * Returns the string extract_string_return takes from the result for this team id, or null when
   * execute returns nothing.
   */
  public String handle(String operating_user, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    String return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().handle(admin_team_id));

    if (null != result) { return_value = this.extract_string_return(result); }

    return return_value;
  }

  /**
   * Returns the "return_value" hash for the team, or null when the result or that entry is absent;
   * no operating user id is sent for this read.
   */
  public Hashtable info(String operating_user, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    Hashtable return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().info(admin_team_id));

    if (null != result && null != result.get_hash("return_value")) { return_value = result.get_hash("return_value"); }

    return return_value;
  }

  /**
   * Five-argument insert that also forwards old_admin_team_id; the shorter overload below sends
   * only the three contact fields.
   */
  public Hashtable insert(String operating_user, String contact_name, String contact_email, String contact_public_info, String old_admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    Hashtable return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().insert(this.datastore.operating_user_id(),contact_name, contact_email, contact_public_info, old_admin_team_id));

    // Both insert overloads return the "return_value" hash from the result, so a caller gets null
    // rather than an exception when that entry is missing.
    if (null != result && null != result.get_hash("return_value")) { return_value = result.get_hash("return_value"); }

    return return_value;
  }

  /**
   * Insert without old_admin_team_id; otherwise the same sequence and return handling as the
   * longer overload.
   */
  public Hashtable insert(String operating_user, String contact_name, String contact_email, String contact_public_info)
  throws Exception, No_Datastore_Defined
  {
    Hashtable return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().insert(this.datastore.operating_user_id(),contact_name, contact_email, contact_public_info));

    if (null != result && null != result.get_hash("return_value")) { return_value = result.get_hash("return_value"); }

    return return_value;
  }

  /**
   * Sends the acting user's id with the team id and returns the "return_value" hash, or null if
   * absent.
   */
  public Hashtable lock_record(String operating_user, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    Hashtable return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().lock_record(this.datastore.operating_user_id(),admin_team_id));

    if (null != result && null != result.get_hash("return_value")) { return_value = result.get_hash("return_value"); }

    return return_value;
  }

  /**
   * Forwards the acting user's id, the timestamp and the team id; its only observable outcome is
   * an exception from execute.
   */
  public void locked_or_die(String operating_user, Timestamp time_of_last_modification, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().locked_or_die(this.datastore.operating_user_id(),time_of_last_modification, admin_team_id));

  }

  /**
   * The statement receives member_id first and the acting user's id second, unlike the other
   * writes where the user id leads; keep this order when changing DB_AdminTeam.member.
   */
  public void member(String operating_user, String member_id, Timestamp time_of_last_modification, Long contact_id, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().member(member_id,this.datastore.operating_user_id(),time_of_last_modification, contact_id, admin_team_id));

  }

  /**
   * Like member, host_id comes before the acting user's id, followed by the timestamp,
   * organization id and team id.
   */
  public void org(String operating_user, String host_id, Timestamp time_of_last_modification, Long organization_id, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().org(host_id,this.datastore.operating_user_id(),time_of_last_modification, organization_id, admin_team_id));

  }

  /**
   * Counterpart of lock_record; takes the caller's time_of_last_modification and returns nothing.
   */
  public void unlock_record(String operating_user, Timestamp time_of_last_modification, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().unlock_record(this.datastore.operating_user_id(),time_of_last_modification, admin_team_id));

  }

  /**
   * Seven-argument update that also forwards old_admin_team_id; the overload below omits it and is
   * otherwise identical.
   */
  public void update(String operating_user, Timestamp time_of_last_modification, Long admin_team_id, String contact_name, String contact_email, String contact_public_info, String old_admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().update(this.datastore.operating_user_id(),time_of_last_modification, admin_team_id, contact_name, contact_email, contact_public_info, old_admin_team_id));

  }

  /**
   * Update without old_admin_team_id; the contact fields pass through in the same order as the
   * longer overload.
   */
  public void update(String operating_user, Timestamp time_of_last_modification, Long admin_team_id, String contact_name, String contact_email, String contact_public_info)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().update(this.datastore.operating_user_id(),time_of_last_modification, admin_team_id, contact_name, contact_email, contact_public_info));

  }

  /**
   * Sends the acting user's id and team id and ignores the result of execute.
   */
  public void verify_and_log(String operating_user, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    this.connection.execute(this.logger(),new DB_AdminTeam().verify_and_log(this.datastore.operating_user_id(),admin_team_id));

  }

  /**
   * Resolves a team by id and contact name together; the Long comes from extract_long_return.
   */
  public Long verify_or_die(String operating_user, Long admin_team_id, String contact_name)
  throws Exception, No_Datastore_Defined
  {
    Long return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().verify_or_die(admin_team_id, contact_name));

    if (null != result) { return_value = this.extract_long_return(result); }

    return return_value;
  }

  /**
   * Resolves a team by contact name alone.
   */
  public Long verify_or_die(String operating_user, String contact_name)
  throws Exception, No_Datastore_Defined
  {
    Long return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().verify_or_die(contact_name));

    if (null != result) { return_value = this.extract_long_return(result); }

    return return_value;
  }

  /**
   * Resolves a team by id alone; a bare null second argument would be ambiguous against the String
   * overload.
   */
  public Long verify_or_die(String operating_user, Long admin_team_id)
  throws Exception, No_Datastore_Defined
  {
    Long return_value = null;
    Result_Hash result = null;
    if (null == this.datastore) {
      throw new No_Datastore_Defined("No datastore has been defined.");
    }

    this.connection = this.datastore.open_direct_connection(operating_user);
  
    result = this.connection.execute(this.logger(),new DB_AdminTeam().verify_or_die(admin_team_id));

    if (null != result) { return_value = this.extract_long_return(result); }

    return return_value;
  }

};
