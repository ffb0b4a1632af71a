package stanford.netdb;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;

/**
 * Base for records that load by name or by id. Subclasses supply both load paths along with commit
 * and delete. The update hooks below do nothing, and overrides call super first, as Privilege
 * does.
 */
public abstract class Record<T extends Record> extends NetDB<T> {

  private static final long serialVersionUID = 1L;


  protected Record() { super(); }

  protected Record(final NetDB_Datastore _datastore) { super(_datastore); }


  protected abstract void load_object(final String t, final String name)
      throws Exception, Not_Implemented, No_Datastore_Defined, Insufficient_Information;

  protected abstract void load_object(final String t, final Long id)
      throws Exception, Not_Implemented, No_Datastore_Defined, Insufficient_Information;

  protected T complete_object() throws Exception, Not_Implemented, No_Datastore_Defined, Insufficient_Information {
    // Reloads by handle() with an empty transaction, so a subclass must be able to resolve its
    // handle from the id alone and let the load open its own transactions.
    load_object("", handle()); return (T) this;
  }


  // commit methods

  /**
   * Commits this object to the database.
   * 
   * @return this object
   * @throws Exception 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   * @throws Not_Implemented 
   */
  public T commit() throws Exception, Not_Implemented, No_Datastore_Defined, Insufficient_Information {
    // The no-argument forms route through get_datastore(), so they fail or succeed exactly as the
    // datastore overloads do.
    return commit(get_datastore());
  }

  /**
   * Commits this object to the database.
   * 
   * @return this object
   * @throws Exception 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   * @throws Not_Implemented 
   */
  public abstract T commit(final NetDB_Datastore _datastore) throws Exception, Not_Implemented, No_Datastore_Defined, Insufficient_Information;


  // delete methods

  /**
   * Deletes this record from the database.
   * 
   * @throws Exception 
   * @throws Record_Not_Found 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   */
  public void delete() throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
    delete(get_datastore());
  }

  /**
   * Deletes this record from the database.
   * 
   * @throws Exception 
   * @throws Record_Not_Found 
   * @throws Insufficient_Information 
   * @throws No_Datastore_Defined 
   */
  public abstract void delete(final NetDB_Datastore _datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found;


  // onward methods

  /**
   * Initializes the member data.
   */
  protected void initialize_member_data() { }

  /**
   * Flags the specified field as defined, allowing it to be changed to null. 
   * 
   * @param field The field to flag.
   */
  protected void flag_field_as_defined(final Field field) { }

  /**
   * Clears the default member data.
   */
  protected void clear_default_member_data() { }

  /**
   * Updates all the members.
   * 
   * @param _db The record to use.
   */
  protected void perform_deep_update(final NetDB_Datastore _datastore, final NetDB _db) throws Exception { }

}
