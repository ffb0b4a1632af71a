package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * <p>The parent class for all types of DNS names.</p>
 * <p>See the NetDB web page for more information.</p>
 */

public abstract class Canonical<T extends Canonical>
                          extends Name<T>
{
  /**
   * Template paths are public and non-final, so assigning them changes output for every Canonical
   * rendered afterwards.
   */
  public static String template_name = "templates/toString/canonical.tmpl";
  public static String json_template_name = "templates/JSON/canonical.tmpl";

  // The multi-value attributes used by this class
  protected static final String PICKER_ALIASES = "aliases";
  public static final String JSON_ALIASES = "aliases";

  private static final long serialVersionUID = 1L;

  /**
   * Three states, told apart by reference: NetDB.unset_mva_alias means not yet loaded, null means
   * loaded with no aliases, and anything else holds real aliases.
   */
  protected Multi_Value_Attribute<Alias> aliases = null;  // does not default

  protected Canonical() {}

  /**
   * Create a Canonical with a known name.
   *
   * @param val The name.  NOT NULL.
   */
  public Canonical(String val) {
    super(val);
  }

  /**
   * Create a Canonical with a known name and Reg_Id.
   *
   * @param name The name.   NOT NULL.
   * @param reg_id The Reg_Id.  NOT NULL.
   */
  public Canonical(String name, String reg_id) {
    super(name, reg_id);
  }

  /**
   * Create a Canonical that is associated with a particular datastore
   *
   * @param ds The NetDB_Datastore
   */
  protected Canonical(NetDB_Datastore ds) {
    super(ds);
  }

  /**
   * Create a Canonical with a known name which is associated with a particular datastore.
   *
   * @param ds The NetDB_Datastore
   * @param val The name.  NOT NULL.
   */
  public Canonical(NetDB_Datastore ds, String val) {
    super(ds, val);
  }

  /**
   * Create a Canonical with a known name and Reg_Id which is associated with a particular datastore.
   *
   * @param ds The NetDB_Datastore
   * @param name The name.   NOT NULL.
   * @param reg_id The Reg_Id.  NOT NULL.
   */
  public Canonical(NetDB_Datastore ds, String name, String reg_id) {
    super(ds, name, reg_id);
  }

  /**
   * Gets the aliases for this DNS name
   *
   * @return A collection of the aliases assigned to this name
   * @exception Exception If a required attribute is missing
   * @exception No_Datastore_Defined If we can't automatically fetch missing attributes because there is no connection
   * @exception Insufficient_Information If we can't automatically fetch missing attributes because of a missing field
   */
  public Collection<Alias> aliases() throws Exception, No_Datastore_Defined, Insufficient_Information {
    // This may fetch aliases from the datastore while the field still holds the unset marker,
    // which is why it runs before the state checks below.
    internal_complete(aliases, NetDB.unset_mva_alias, "Canonical.aliases");
    // Both "none" and "still unset" return a fresh empty collection, so callers never receive null
    // or the shared unset marker.
    if(aliases == null || aliases == NetDB.unset_mva_alias) {
      return new Multi_Value_Attribute<Alias>().all_values();
    }
    else {
      return aliases.all_values();
    }
  }

  /**
   * Adds an alias to this DNS name.
   *
   * @param val The alias to add
   * @return The object that the method was called upon
   */
  public Canonical add_alias(Alias val) {
    // The shared unset marker is replaced before adding, so aliases are never added to the
    // instance that every unloaded object points at.
    if(aliases == null || aliases == NetDB.unset_mva_alias) {
      aliases = new Multi_Value_Attribute<Alias>();
    }
    aliases.add(val);
    return this;
  }

  /**
   * Adds multiple aliases to this DNS name.
   *
   * @param vals The aliases
   * @return The object that the method was called upon
   */
  public Canonical add_aliases(Collection<Alias> vals) {
    for(Alias val:vals) {
      add_alias(val);
    }
    return this;
  }

  /**
   * Remove an alias from this DNS name
   *
   * @param val The alias to remove
   * @return The object that the method was called upon
   */
  public Canonical remove_alias(Alias val) {
    if(aliases != null) {
      aliases.remove(val, true);
    }
    return this;
  }

  /**
   * Remove multiple aliases from this DNS name
   *
   * @param vals The aliases to remove
   * @return The object that the method was called upon
   */
  public Canonical remove_aliases(Collection<Alias> vals) {
    for(Alias val:vals) {
      remove_alias(val);
    }
    return this;
  }

  /**
   * Associates this object and any owned objects with a particular datastore.
   *
   * @param ds The NetDB_Datastore object to bind with
   * @return The calling object, now associated with a datastore
   * @exception No_Datastore_Defined when the child attribute is already associated with an incompatable datastore (i.e. non-NULL and different from ds)
  */
  public T bind(NetDB_Datastore ds) throws No_Datastore_Defined {
    // Children are bound to the same datastore as this object, after the parent binding succeeds.
    super.bind(ds);
    bind_children(aliases, ds);
    // This unchecked cast relies on each subclass declaring itself as T.
    return (T) this;
  }

  /**
   * Removes this object association with any datastore.
   * Also has the effect of removing any references to
   * objects associated with this, such as a Person that
   * has a phone attribute bound to this Phone.
   *
   * @return The calling object, un-associated with a datastore
  */
  public T unbind() {
    super.unbind();
    unbind_children(aliases);
    return (T) this;
  }

  /**
   * Removes links to owned objects of a particular class associated with this object.<p>
   *
   * Note that this does not affect any of the attributes directly associated with the class.  While a traditional unlink() method is not implemented, the setting of a Single_Value_Attribute attribute to null or the removal a value from a Multi_Value_Attribute also de-links attributes and in practical terms appears to perform the same function.  However in some cases, such as chained or recursive classes, you may only want some of the attributes de-linked, and this method serves that purpose.
   * 
   * @return The calling object, now with no links to any owned attributes from this class
  */
  public T unlink() {
    super.unlink();
    unlink_children(aliases);
    return (T) this;
  }

  /**
   * Updates the definition of this object, including its aliases, to match the supplied object.
   */
  protected void perform_deep_update(NetDB_Datastore ds, NetDB db) throws Exception {
    super.perform_deep_update(ds, db);
    Canonical new_obj = null;
    // When the source is not a Canonical, only the inherited fields are updated and aliases are
    // left alone.
    if (db instanceof Canonical) {
      new_obj = (Canonical) db;
    }
    else {
      return;
    }

    // Never-loaded aliases are skipped, because calling aliases() here would trigger a datastore
    // fetch.
    if (aliases != NetDB.unset_mva_alias) {
      for (NetDB f : aliases()) {
        // Each local alias updates itself against the source's alias set, so any fetch for the
        // source happens through new_obj.
        f.deep_update(ds, new_obj.aliases());
      }
    }
  }


  /**
   * Initialize any non-null defaults.<p>
   *
   * Used by the constructor to set the UNSET default values.  This allows us to assign a useful default except when it doesn't hurt to set it as "null".
   * Only to be used by the constructor!!
  */
  protected void initialize_member_data() {
    super.initialize_member_data();
    // Only null is replaced, so a value assigned before this runs is kept.
    if(aliases == null) {
      aliases = NetDB.unset_mva_alias;
    }
  }

  /**
   * Converts the "unset" value of the given field to null, marking it as defined.
   *
   * @param field The field to flag
  */
  protected void flag_field_as_defined(Field field) {
    super.flag_field_as_defined(field);
    // This acts only on the unset marker; loaded aliases are never discarded.
    if(field == Field.ALIAS && aliases == NetDB.unset_mva_alias) {
      aliases = null;
    }
  }

  /**
   * When using a Name object the normal user will have no idea what a null value means.  Null values are and should be reserved for "the data is not there".  Unfortunately, it is not always known if the "unset" field is null because no value is available or because the data hasn't been retreived.  To differentiate between those two cases we have "unset" variable fields which contain something other than null, and which we can use to determine if a variable <i>might</i> be set or not in the database.<p>
   *
   * This method automates that process by converting all "unset" fields of this class to "null".  The effect after this is called is the same as if we had never attempted to retreive any data that may or may not exist.
  */
  protected void clear_default_member_data() {
    super.clear_default_member_data();
    if(aliases == NetDB.unset_mva_alias) {
      aliases = null;
    }
  }

  /**
   * Flags this object and its aliases as created by the user.
   */
  protected NetDB flag_as_user_created()
  {
    super.flag_as_user_created();
    if (aliases != null) {
      for (Alias attr : aliases.all_values(true)) {
        attr.flag_as_user_created();
      }
    }

    return this;
  }

  /**
   * Flags this object and its aliases as modified.
   */
  protected NetDB flag_as_modified()
  {
    super.flag_as_modified();
    if (aliases != null) {
      for (Alias attr : aliases.all_values(true)) {
        attr.flag_as_modified();
      }
    }

    return this;
  }

  /**
   * Flags this object and its aliases as created by the system.
   */
  protected Canonical flag_as_system_created() 
  {
    super.flag_as_system_created();
    if (aliases != null) {
      for (Alias attr : aliases.all_values(true)) {
       attr.flag_as_system_created();
      }
    }

    return this;
  }

  /**
   * Updates the definition of a particular attribute (value list) to indicate load status.<p>
   *
   * Basically, we need to know when an attribute has been loaded from the database so we can
   * decide what to display.  This has nothing to do with the sub-attribute level flag_attribute_as_loaded()
   * method.
   *
   * This level impacts the toString() and toJSON() methods, and nothing else.
   */
  protected Canonical flag_as_loaded()
  {
    super.flag_as_loaded();

    // The field is marked defined before the loop, so an unloaded marker becomes null and its loop
    // is skipped.
    flag_field_as_defined(Field.ALIAS);
    if (aliases != null) {
      for (Alias attr : aliases.all_values(true)) {
        attr.flag_as_loaded();
      }
    }

    return this;
  }

  /**
   * Displays this object
   *
   * @param format The output format
   * @param name Passed through to the template rendering
   * @return The information stored in this object, as a string
   * @exception Exception If the template is not found
   */
  public String toString(NetDB.FORMAT format, Boolean name) throws Exception {
    return super.toString(format, template_name, "name", this, name);
  }

  /**
   * Displays this object as a JSON object.<p>
   *
   * @param name True if only names should be displayed.  False (default) uses a more verbose version.
   * @param objects True if objects should be output if they are available.  False (default) uses a more terse version.
   * @return The information stored in this object, as a JSON object
   * @exception Exception If the template is not found
   */
  public String toJSON(Boolean name, Boolean objects) throws Exception {
    return super.toJSON(json_template_name, "name", this, name, objects);
  }

  /**
   * Takes a JSON representation of an object and converts it to the form that a JTable expects
   *
   * @param jo the JSON object
   * @return an Object to be fed to a JTable
   */
  static protected Hashtable json_to_picker(Map jo) throws Exception {
    Hashtable ht = Name.json_to_picker(jo);
    Object obj = null;

    String p = "canonical.aliases";

    // The alias array becomes a table keyed by each alias name. Every element must be a String,
    // otherwise the cast throws.
    if (jo.containsKey(JSON_ALIASES)) {
      Hashtable ht1 = new Hashtable();
      ht.put(PICKER_ALIASES, ht1);
      for(Object obj1 : (JSONArray) jo.get(JSON_ALIASES)) {
        ht1.put(obj1, Name.name_to_picker((String)obj1));
      }
      // The key is removed so that later unhandled-key checks on jo do not report it.
      jo.remove(JSON_ALIASES);
    }

    return ht;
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
  protected T extract(Hashtable p) {
    if (p == null) {
      return (T) this;
    }

    // Real existing aliases are dropped so the extracted ones replace rather than merge with them.
    // The unset marker is left for add_alias to replace.
    if ((aliases != null) && (aliases != NetDB.unset_mva_alias)) {
      aliases = new Multi_Value_Attribute<Alias>();
    }

    super.extract(p);

    // extract the aliases
    Hashtable ht = (Hashtable) p.get(JSON_ALIASES);
    if ( ht != null) {
      Enumeration e = ht.keys();
      while(e.hasMoreElements()){
        String key = (String)e.nextElement();
        add_alias(Alias.extract(datastore, (Hashtable)ht.get(key)));
      }
    }
    // Removal is unconditional, so unhandled_keys sees only keys that no step consumed.
    p.remove(JSON_ALIASES);

    unhandled_keys(p, "Canonical.extract");

    return (T) this;
  }

  /**
   * Set 1 is this object's aliases and set 2 is obj's. Aliases only obj holds are deleted. The
   * result is true when at least one deletion was issued.
   */
  protected Boolean delete_children(String user, Canonical obj, Timestamp ts) throws Exception, No_Datastore_Defined, Insufficient_Information {
    Boolean contact_flag = false;
    Comparison_Result<Alias> result = Multi_Value_Attribute.compare_for_commit(aliases, obj.aliases);

    Vector <Alias> in_set2 = result.only_in_set2();

    if(in_set2.size() > 0) {
      contact_flag = true;
    }
    for(int ia = 0; ia < in_set2.size(); ia++) {
      in_set2.get(ia).delete(user, ts);
    }

    return contact_flag;
  }

  public T reserve(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information {
    // A public reservation is made with an empty user string.
    return super.reserve("", ds, this.dns_type());
  }

  protected T reserve(String user, NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return super.reserve(user, ds, this.dns_type());
  }

  public T unreserve(NetDB_Datastore ds) throws Exception, No_Datastore_Defined, Insufficient_Information {
    return super.unreserve(ds, this.dns_type());
  }

  protected void commit(String user, NetDB_Datastore ds, T obj, Long time, Timestamp ts, Record_Type /*"alias, ns, glue, service"*/ rt) throws Exception, No_Datastore_Defined, Insufficient_Information {
    super.commit(user, ds, obj, time, ts, rt);
  }

  /**
   * Aliases that only this object holds are committed under this object's full name, with
   * Alias.EMPTY as the prior value. The result is true when any were committed.
   */
  protected Boolean commit_children(String user, NetDB_Datastore ds, Canonical obj, Long time, Timestamp ts, Record_Type /*"canonical"*/ rt) throws Exception, No_Datastore_Defined, Insufficient_Information {
    Boolean contact_flag = false;
    Comparison_Result<Alias> result = Multi_Value_Attribute.compare_for_commit(aliases, obj.aliases);

    Vector<Alias> in_set1 = result.only_in_set1();

    if (in_set1.size() > 0) {
      contact_flag = true;
    }
    for(int ia = 0; ia < in_set1.size(); ia++) {
      in_set1.get(ia).commit(user, ds, Alias.EMPTY, this.full_name(), ts, stanford.netdb.Record_Type.ALIAS);
    }

    return contact_flag;
  }
}
