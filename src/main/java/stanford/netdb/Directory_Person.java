/*
 * Wraps directory lookup results as Person objects. The static search and lookup methods query the
 * datastore's directory service and turn each returned Directory_Record into a Directory_Person
 * through the private constructor. search returns every match for a name, while lookup returns a
 * single person by NetID or Reg ID and retries the backup directory when the primary finds
 * nothing. Remote failures from either path go to Exception_Formatter.clean_remote_exception
 * instead of being handled here.
 */
package stanford.netdb;

import java.util.Collection;
import java.util.Vector;

import stanford.netdb.directory.Directory_Record;
import stanford.netdb.exceptions.Exception_Formatter;

/**
  * Encapsulates a person recognized by the directory. */

public final class Directory_Person extends Person
{
  public static String template_name = "templates/toString/person.tmpl";

  private static final long serialVersionUID = 1L;

  public enum SEARCH_TYPE {
    NETID,
    REGID,
  };

  /* Member Data */
  protected String department = null;

  /* Constructor */

  /**
    * Create an Directory_Person based on the results of a call to
    * NetDB_Datastore.directory(). */

  private Directory_Person(NetDB_Datastore datastore,
                           Directory_Record record)
  {
    super(datastore);
    // The shared identity and contact fields go into the Person base; department is stored
    // separately because only this subclass carries it.
    super.init(record.reg_id(), record.directory_id(),
               record.name(), record.last_name(), record.phone(),
               record.email(), record.net_id(), record.active());
    department(record.department());

    // Every field has just been filled from the record, so the object is marked as system created
    // and already loaded.
    flag_as_system_created();
    flag_as_loaded();
  }

  /* Instance Methods */

  public String department() { return department; }
  /**
   * Returns this so calls can be chained; within this class only the constructor uses it.
   */
  protected Directory_Person department(String department)
    { this.department = department; return this; }

  /* Static Methods */

  /**
    * Search the directory for an Person via default_datastore(). */

  public static Collection<Directory_Person> search(String name)
    throws Exception
  {
    return search(default_datastore(), name);
  }

  /**
    * Search the directory for an Directory_Person. */

  public static Collection<Directory_Person> search(NetDB_Datastore datastore,
                                                    String name)
    throws Exception
  {
    // Checked outside the try block, so a missing datastore is not routed through the
    // remote-exception cleanup below.
    NetDB_Datastore.defined_or_die(datastore);

    // A raw Vector is returned as Collection<Directory_Person>; it holds one person per record in
    // lookup order, and it is empty when the name matches nothing.
    Vector persons = new Vector();
    Vector records = null;
    try {
      records = datastore.directory().lookup_by_name(name);
      for (int i=0;i<records.size();i++)
        persons.add(new Directory_Person(datastore,
                                   (Directory_Record) records.get(i)));
    } catch (Exception e) { Exception_Formatter.clean_remote_exception(e,
                                                   datastore.logger(),
                                                   "directory"); }

    return persons;
  }

  /**
    * Restore an Person via a call to default_datastore(). */

  public static Directory_Person lookup(SEARCH_TYPE type, String value)
    throws Exception
  {
    return lookup(default_datastore(), type, value);
  }

  /**
    * Restore a single Person associated with the specified NetID or Reg ID,
    * falling back to the backup directory if nothing is found. */

  public static Directory_Person lookup(NetDB_Datastore datastore,
                                        SEARCH_TYPE type,
                                        String value)
    throws Exception
  {
    NetDB_Datastore.defined_or_die(datastore);

    Vector records = null;
    try {
      if (type == SEARCH_TYPE.NETID) {
        records = datastore.directory().lookup_by_UID(value);
      } else if (type == SEARCH_TYPE.REGID) {
        records = datastore.directory().lookup_by_key(value);
      }
      // The backup is tried only when the primary returned zero records, not when it threw. For
      // example, a NetID unknown to the primary but present in the backup yields the backup's
      // record.
      if (records.size() == 0 && datastore.has_backup_directory()) {
        if (type == SEARCH_TYPE.NETID) {
          records = datastore.backup_directory().lookup_by_UID(value);
        } else if (type == SEARCH_TYPE.REGID) {
          records = datastore.backup_directory().lookup_by_key(value);
        }
      }
    } catch (Exception e) { Exception_Formatter.clean_remote_exception(e,
                                                   datastore.logger(),
                                                   "directory"); }

    // Exactly one record is required; no match or several ambiguous matches both give null.
    if (records != null && records.size() == 1)
      return new Directory_Person(datastore, (Directory_Record) records.get(0));

    return null;
  }
}
