package stanford.netdb;

import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;

/**
 * <p>A Consultant is a Person who has the extra attribute
 * of having a primary flag.  Useful for writing a contacts
 * display object.</p>
 */

public final class Consultant 
                    extends Person
{
  public static String template_name = "templates/toString/consultant.tmpl";
  public static String json_template_name = "templates/JSON/consultant.tmpl";

  // The single-value attributes used by this class
  protected static final String PICKER_PRIMARY = "primary?";
  public static final String JSON_PRIMARY = "primary flag";

  private static final long serialVersionUID = 1L;

  private Boolean primary = null;

  /**
   * Create an empty Consultant.
   */
  public Consultant() {
    init();
  }

  /**
   * Create a Consultant from an existing Person object.
   */
  public Consultant(Person p, Boolean b) {
    // The copy constructor does not take id, so it is copied separately below.
    super(p.reg_id, p.dir_id, p.name, p.last_name, p.phone,
          p.email, p.netid, p.active);
    this.id = p.id;
    // A null flag leaves primary untouched. Any other value overwrites it.
    init(b);
  }

  /**
   * Create an empty Consultant which is associated with a particular datastore.
   *
   * @param ds The NetDB_Datastore
   */
  public Consultant(NetDB_Datastore ds) {
    super(ds);
    init();
  }

  /**
   * Create a Consultant with a known person which is associated with a particular datastore.
   *
   * @param ds The NetDB_Datastore
   * @param p The person
   * @param b The primary consultant flag
   */
  public Consultant(NetDB_Datastore ds, Person p, Boolean b) {
    super(ds, p.reg_id, p.dir_id, p.name, p.last_name, p.phone,
          p.email, p.netid, p.active);
    this.id = p.id;
    init(b);
  }

  protected void init() {
    // The no-arg and datastore constructors therefore start with primary false rather than unset.
    init(false);
  }

  private void init(Boolean b) {
    if(b != null) {
      primary(b);
    }
  }

  /**
   * Gets the current primary consultant status of a Person
   *
   * @return True if the Person is the primary consultant
   * @exception Exception If a required attribute is unavailable
   * @exception No_Datastore_Defined If we can't automatically fetch missing attributes because there is no connection
   * @exception Insufficient_Information If we can't automatically fetch missing attributes because of a missing field
   */
  public Boolean is_primary() throws Exception, No_Datastore_Defined, Insufficient_Information {
    // This may fetch the flag from the datastore. The result can still be null.
    internal_complete(primary, NetDB.unset_boolean, "Consultant.primary");
    return primary;
  }

  /**
   * Returns th unique identifier of this Consultant, consisting of the regid and name
   *
   * @return The regid/name combination
   */
  public String handle() {
    return super.handle();
  }

  /**
   * Sets or indicates the primary consultant status of a Person
   *
   * @param val True if this Person should be a primary consultant
   * @return The object that the method was called upon
   */
  public Consultant primary(Boolean val) {
    primary = val;
    return this;
  }

  /**
   * Indicates that a Person is a primary consultant
   *
   * @return The object that the method was called upon
   */
  public Consultant set_primary() {
    return primary(true);
  }

  /**
   * Indicates that a Person is NOT a primary consultant
   *
   * @return The object that the method was called upon
   */
  public Consultant clear_primary() {
    return primary(false);
  }

  /**
   * Updates the definition of this object to match the supplied object.<p>
   *
   * During the process of committing an object, the intermediate objects are likely to have been in an unknown state.  NetDB can try its best to indicate that, but it has to guess at some points.  After it has written to the database it certainly knows what's in the database, and the local definition should be updated to represent this.
   */
  protected void perform_deep_update(NetDB_Datastore ds, NetDB db) throws Exception {
    super.perform_deep_update(ds, db);
    // The cast throws ClassCastException when db is not a Consultant.
    Consultant lab = (Consultant) db;
    this.primary = lab.primary;
  }

  /**
   * Returns all the class's single-value attributes as a string.<p>
   *
   * @return All single-value attributes
   */
  public String single_value_attributes() {
    // A null or unset flag is concatenated as text rather than skipped.
    return super.single_value_attributes()+" "+ primary;
  }


  /**
   * Initialize any non-null defaults.<p>
   *
   * Used by the constructor to set the UNSET default values.  This allows us to assign a useful default except when it doesn't hurt to set it as "null".
   * Only to be used by the constructor!!
  */
  protected void initialize_member_data() {
    super.initialize_member_data();
    // An explicitly set flag is kept. Only null becomes the unset marker.
    if(this.primary == null) {
      this.primary = NetDB.unset_boolean;
    }
  }

  /**
   * Converts the "unset" value of the given field to null, marking it as defined.
   *
   * @param field The field to flag
  */
  protected void flag_field_as_defined(Field field) {
    super.flag_field_as_defined(field);
    // Only the unset marker becomes null, so an explicit true or false survives.
    if(field == Field.PRIMARY && this.primary == NetDB.unset_boolean) {
      this.primary = null;
    }
  }

  /**
   * When using a Name object the normal user will have no idea what a null value means.  Null values are and should be reserved for "the data is not there".  Unfortunately, it is not always known if the "unset" field is null because no value is available or because the data hasn't been retreived.  To differentiate between those two cases we have "unset" variable fields which contain something other than null, and which we can use to determine if a variable <i>might</i> be set or not in the database.<p>
   *
   * This method automates that process by converting all "unset" fields of this class to "null".  The effect after this is called is the same as if we had never attempted to retreive any data that may or may not exist.
  */
  protected void clear_default_member_data() {
    super.clear_default_member_data();
    if(this.primary == NetDB.unset_boolean) {
      this.primary = null;
    }
  }

  /**
   * Displays this object
   *
   * @param old_style The output format
   * @param incl_subattrs Passed through to the template rendering
   * @return The information stored in this object, as a string
   * @exception Exception If the template is not found
   */
  public String toString(NetDB.FORMAT old_style, Boolean incl_subattrs) throws Exception {
    return super.toString(old_style, template_name, "consultant", this, incl_subattrs);
  }

  /**
   * Displays this object as a JSON object.<p>
   *
   * @param name True if only names should be displayed.  False (default) uses a more verbose version.  This has no effect on this object at this time.
   * @param objects True if objects should be output if they are available.  False (default) uses a more terse version.
   * @return The information stored in this object, as a JSON object
   * @exception Exception If the template is not found
   */
  public String toJSON(Boolean name, Boolean objects) throws Exception {
    return super.toJSON(json_template_name, "consultant", this, name, objects);
  }

  /**
   * Takes a JSON representation of an object and converts it to the form that a JTable expects
   *
   * @param jo the JSON object
   * @return an Object to be fed to a JTable
   */
  static protected Hashtable json_to_picker(Map jo) throws Exception {
    Hashtable ht = Person.json_to_picker(jo);

    String p = "consultant.";

    Object obj = null;

    // The JSON key "primary flag" maps to the picker key "primary?".
    single_value_json_picker(p, JSON_PRIMARY, PICKER_PRIMARY, jo, ht);

    unhandled_keys(jo, "Consultant.json_to_picker");
    return ht;
  }

  public String name_and_primary_string() throws Exception {
    String ret = name();
    // Unboxing requires a non-null flag. A null Boolean here throws NullPointerException.
    if(is_primary()) {
      ret += "*";
    }
    return ret;
  }

  static protected Consultant extract(NetDB_Datastore ds, Hashtable p) {
    Consultant obj = new Consultant(ds);
    obj.extract(p);
    // Every Consultant built through extract is flagged as system-created.
    obj.flag_as_system_created();
    return obj;
  }

  /**
   * Extracts the information in the supplied hashtable into this object
   *
   * Used when bulding objects based on contents of
   * POST or GET parameter lists from a web page.
   *
   * @param p The hashtable.  Can be NULL (in which case this rountine does nothing)
   * @return The object with new attributes set
   */
  protected Consultant extract(Hashtable p) {
    if (p == null) {
      return this;
    }

    super.extract(p);

    // The literal "primary?" matches PICKER_PRIMARY, and removing it keeps unhandled_keys from
    // reporting it.
    this.primary( to_boolean(p.get("primary?")));
    p.remove("primary?");

    unhandled_keys(p, "Consultant.extract");

    return this;
  }

  protected void load_object(NetDB_Datastore ds, String key) throws Not_Implemented
  {
    // This always throws, so Consultants exist only in memory.
    throw new Not_Implemented("This class cannot currently be loaded.");
  }

  public Person commit(NetDB_Datastore ds) throws Not_Implemented
  {
    // This always throws, even when a datastore is supplied.
    throw new Not_Implemented("This class cannot currently be committed.");
  }
}
