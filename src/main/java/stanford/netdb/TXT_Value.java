package stanford.netdb;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Idiot_Programmer;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.Malformed_JSON;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.util.Date_Formatter;

/**
* This class is a container for TXT records.  The class holds TXT values,
* comments, expiration dates and permissions information.
*/
public class TXT_Value extends NetDB<TXT_Value>
{
   public static String template_name = "templates/toString/txt_value.tmpl";
   public static String json_template_name =
      "templates/JSON/txt_value.tmpl";
   
   private static final long serialVersionUID = 1L;
   
   // the following are the keys that should be used in single_value_picker
   // hashtables
   protected static final String PICKER_ADMINS = "admins";
   protected static final String PICKER_ATEAMS = "ateams";
   protected static final String PICKER_COMMENT = "comment";
   protected static final String PICKER_EXPIRATION = "exp.date";
   protected static final String PICKER_ID = "id";
   protected static final String PICKER_VALUE = "value";
   
   public static final String JSON_ADMINS = "administrators";
   public static final String JSON_COMMENT = "comment";
   public static final String JSON_EXPIRATION = "expiration date";
   public static final String JSON_ID = "id";
   public static final String JSON_PEOPLE = "persons";
   public static final String JSON_TEAMS = "admin teams";
   public static final String JSON_VALUE = "value";
   
   // the following is a constant empty TXT NetDB. We use to compare and determine if TXT
   // records have been created... It just makes the code cleaner...
   protected static final TXT_Value EMPTY = new TXT_Value();
   
   Long id = null;
   String value = null;
   String comment = null;
   // if there is expiration information
   Timestamp expiration = null;
   
   // administrators is either an Admin_Team object or a Person object
   Multi_Value_Attribute<Record> admins = null;
   
   /**
    * Used for EMPTY and new_instance; every field stays null.
    */
   protected TXT_Value() { init(null); }
   
   public TXT_Value(String value)
   {
      init(value);
   }
   
   public TXT_Value(String value, String comment, Timestamp expiration)
   {
      init(value, comment, expiration);
   }
   
   protected TXT_Value(NetDB_Datastore ds) { super(ds); init(null); }
   
   public TXT_Value(NetDB_Datastore ds, String value)
   {
      super(ds);
      init(value);
   }
   
   public
   TXT_Value(NetDB_Datastore ds, String value, String comment,
             Timestamp expiration)
   {
      super(ds);
      init(value, comment, expiration);
   }
   
   private void init(String value) { init(value, null, null); }
   
   private void
   init(String value, String comment, Timestamp expiration)
   {
      // Null arguments are skipped, leaving those fields null.
      if (value != null) value(value);
      if (comment != null) comment(comment);
      if (expiration != null) expiration_date(expiration);
   }
   
   /**
    * Unlike the other getters, id is returned as stored without completion, so it may be null or
    * NetDB.unset_long.
    */
   public Long id() throws Exception, No_Datastore_Defined,
   Insufficient_Information
   { return id; }
   
   public String value() throws Exception, No_Datastore_Defined,
   Insufficient_Information
   {
      // Until completed or cleared, the field may hold NetDB.unset_string, placed there by
      // initialize_member_data.
      this.internal_complete(value, NetDB.unset_string, "TXT_Value.value");
      return value;
   }
   
   public String comment() throws Exception, No_Datastore_Defined,
   Insufficient_Information
   {
      this.internal_complete(comment, NetDB.unset_string, "TXT_Value.comment");
      return comment;
   }
   
   public Timestamp expiration_date() throws Exception, No_Datastore_Defined,
   Insufficient_Information
   {
      this.internal_complete(expiration, NetDB.unset_timestamp,
                           "TXT_Value.expiration_date");
      return expiration;
   }
   
   public Collection<Record> admins()
   throws Exception, No_Datastore_Defined, Insufficient_Information
   {
      this.internal_complete(admins, NetDB.unset_mva_record, "TXT_Value.admins");
      // Both null and the unset marker yield an empty collection, never null.
      if (admins != null && admins != NetDB.unset_mva_record)
         return admins.all_values();
      return new Multi_Value_Attribute<Record>().all_values();
   }
   
   /**
    * Delegates to value(), so it may trigger completion.
    */
   public String handle() throws Exception, No_Datastore_Defined,
   Insufficient_Information
   { return this.value(); }
   
   /**
    * Returns null when no id is set; an id still holding NetDB.unset_long is returned as its text.
    */
   public String unique_identifier()
   { if (id != null) return id.toString(); return null; }
   
   public TXT_Value new_instance() throws Exception
   { return new TXT_Value(); }
   
   public TXT_Value id(Long id) { this.id = id; return this; }
   
   public TXT_Value value(String value) { this.value = value; return this; }
   
   public TXT_Value comment(String comment) { this.comment = comment; return this; }
   
   public
   TXT_Value expiration_date(String expiration_date)
   throws ParseException
   {
      Timestamp date = null;
      // Null or "" clears the expiration; any other text must parse, or a ParseException is
      // thrown.
      if (expiration_date != null && !expiration_date.equals(""))
         date = Date_Formatter.to_timestamp(expiration_date);
      return this.expiration_date(date);
   }
   
   public
   TXT_Value expiration_date(Timestamp expiration_date)
   {
      this.expiration = expiration_date; return this;
   }
   
   public TXT_Value add_admin(Person admin)
   { return this.add_admin_record(admin); }
   
   public TXT_Value add_admin(Admin_Team admin)
   { return this.add_admin_record(admin); }
   
   private TXT_Value add_admin_record(Record admin)
   {
      // A missing or unset-marker collection is replaced before adding, so the shared
      // NetDB.unset_mva_record never receives entries.
      if (admins == null || admins == NetDB.unset_mva_record)
         admins = new Multi_Value_Attribute<Record>();
      admins.add(admin);
      return this;
   }
   
   public TXT_Value add_admins(Collection<Record> administrators)
   {
      Iterator admin_it = administrators.iterator();
      while (admin_it.hasNext())
      {
         Record admin = (Record)(admin_it.next());
         // Elements that are neither Person nor Admin_Team, including nulls, are skipped without
         // error.
         if (admin instanceof Person) this.add_admin((Person)admin);
         else if (admin instanceof Admin_Team)
            this.add_admin((Admin_Team)admin);
      }
      return this;
   }
   
   public TXT_Value remove_admin(Person admin)
   { return this.remove_admin_record(admin, false); }
   
   public TXT_Value remove_admin(Admin_Team admin)
   { return this.remove_admin_record(admin, true); }
   
   private TXT_Value remove_admin_record(Record admin, Boolean delete_flag)
   {
      if (admins != null) admins.remove(admin, delete_flag);
      return this;
   }
   
   public TXT_Value remove_admins(Collection<Record> administrators)
   {
      Iterator admin_it = administrators.iterator();
      while (admin_it.hasNext())
      {
         Record admin = (Record)admin_it.next();
         // As with add_admins, other types and nulls are skipped.
         if (admin instanceof Person) this.remove_admin((Person)admin);
         else if (admin instanceof Admin_Team)
            this.remove_admin((Admin_Team)admin);
      }
      return this;
   }
   
   public TXT_Value bind(NetDB_Datastore ds) throws No_Datastore_Defined
   {
      super.bind(ds);
      bind_children(admins, ds);
      return this;
   }
   
   public TXT_Value unbind()
   { super.unbind(); unbind_children(admins); return this; }
   
   public TXT_Value unlink()
   { super.unlink(); unbind_children(admins); return this; }
   
   protected void
   perform_deep_update(NetDB_Datastore ds, NetDB original) throws Exception
   {
      // Any original that is not a TXT_Value is ignored without error.
      if (!(original instanceof TXT_Value))
         return;
         
      TXT_Value original_value = (TXT_Value)original;
      // Scalar fields are taken from the original unconditionally, overwriting local values.
      this.id = original_value.id;
      this.value = original_value.value;
      this.comment = original_value.comment;
      this.expiration = original_value.expiration;
      
      // deep update each of the administrators against the original's administrators
      if (this.admins != NetDB.unset_mva_record)
      {
         // Skipped while admins is still the unset marker; each administrator is deep-updated
         // against the original's whole administrator collection.
         Iterator values_it = this.admins().iterator();
         while (values_it.hasNext())
         {
            NetDB value = (NetDB)values_it.next();
            value.deep_update(ds, original_value.admins());
         }
      }
   }
   
   /**
   * Compares two TXT_Values.  Two nulls are equal, a null sorts before any other value, and otherwise the result of
   * comparing the first value against the second is returned.
   * @returns an integer representing the ordering of the two objects.
   */
   public int compare(TXT_Value value1, TXT_Value value2)
   {
      if (value1 == null && value2 == null) return 0;
      if (value1 == null) return -1;
      if (value2 == null) return 1;
      return value1.compare(value2);
   }
   
   public int compareTo(TXT_Value value2)
   {
      if (value2 == null) return 1;
      // Only the value field is compared, and it is read directly, so no completion is triggered.
      // Comment, expiration and administrators do not affect the ordering.
      return this.cmp(value, value2.value);
   }
   
   private int cmp(String val1, String val2)
   {
      if (val1 == null) val1 = "";
      if (val2 == null) val2 = "";
      // The comparison ignores case and treats null as empty: "ABC" and "abc" compare 0, and null
      // compares equal to "". toLowerCase uses the default locale.
      return val1.toLowerCase().compareTo(val2.toLowerCase());
   }
   
   /**
   * Equality test
   */
   public Boolean equals(TXT_Value value2)
   {
      // This overloads rather than overrides Object.equals, so hash-based collections and
      // equals(Object) callers never reach it.
      if (this.compare(value2) == 0) return true;
      return false;
   }
   
   public String single_value_attributes()
   {
      String value_string = "";
      if (value != null) value_string = value;
      
      String comment_string = "";
      if (comment != null) comment_string = comment;
      
      String expiration_string = "";
      if (expiration != null) expiration_string = expiration.toString();
      
      // Missing fields become empty strings but the separating spaces stay: a value "v" with no
      // comment or expiration gives "v  ".
      return value_string + " " + comment_string + " " + expiration_string;
   }
   
   public String toString()
   {
      String my_string = "";
      // Uses the full format with blank-line replacement; on failure the error is logged and ""
      // returned.
      try { my_string = this.toString(NetDB.FORMAT.FULL, true); }
      catch (Exception ex)
      {
         // catch it to ensure that we don't break anyone calling toString
         this.logger().severe("An exception was encountered while attempting to convert a TXT_Value into a string:\n" +
                              Exception_Formatter.stack_trace(ex));
      }
      return my_string;
   }
   
   public String toString(NetDB.FORMAT format) throws Exception
   {
      return this.toString(format, false);
   }
   
   public
   String toString(NetDB.FORMAT format, Boolean replace_blank_line_flag)
   throws Exception
   {
      return NetDB.toString(format, template_name, "txt_value", this,
                            replace_blank_line_flag);
   }
   
   public String toJSON()
   {
      String json = "";
      // Uses no metadata and includes multi-value attributes; on failure "" is returned.
      try { json = this.toJSON(false, true); }
      catch (Exception ex)
      {
         // catch it to ensure that we don't break anyone calling toJSON
         this.logger().severe("An exception was encountered while attempting to convert a TXT_Value into a JSON object:\n" +
                              Exception_Formatter.stack_trace(ex));
      }
      return json;
   }
   
   public String toJSON(Boolean metadata_flag, Boolean multi_value_flag) throws Exception
   {
      return NetDB.toJSON(json_template_name, "txt_value", this,
                          metadata_flag, multi_value_flag);
   }
   
   /**
   * Translates a JSON set of hashmaps and arrays into a single value style hashtable that the extract(Hashtable)
   * method will explode.
   */
   protected static Hashtable
   json_to_picker(Map json) throws Exception
   {
      Hashtable picker = new Hashtable();
      
      String path = null;
      
      // basic value
      NetDB.single_value_json_picker("txt_value.", JSON_VALUE, PICKER_VALUE,
                                     json, picker);
      // basic comment
      NetDB.single_value_json_picker("txt_value.", JSON_COMMENT, PICKER_COMMENT,
                                     json, picker);
      // basic expiration date
      path = "txt_value." + JSON_EXPIRATION;
      if (json.containsKey(JSON_EXPIRATION))
      {
         // The date is parsed here into a Timestamp, so a bad date fails while picking, and a
         // non-string value fails the cast.
         picker.put(PICKER_EXPIRATION, Date_Formatter.to_timestamp(
                       (String)(json.get(JSON_EXPIRATION))));
         // Consumed keys are removed so that unhandled_keys at the end sees only what this method
         // did not handle.
         json.remove(JSON_EXPIRATION);
      }
      
      // Administrators
      path = "txt_value." + JSON_ADMINS;
      if (json.containsKey(JSON_ADMINS))
      {
         // The administrators value must be a HashMap specifically, not just any Map.
         if (json.get(JSON_ADMINS) != null &&
             !(json.get(JSON_ADMINS) instanceof HashMap))
            throw Malformed_JSON.malformed(JSON_ADMINS,
                                           "An administrators object");
         Map admins = (HashMap)(json.get(JSON_ADMINS));
         Hashtable admins_picker = new Hashtable();
         Hashtable ateams_picker = new Hashtable();
         Hashtable admins_people_picker = new Hashtable();
         // The resulting shape matches what extract reads: picker["admins"] holds "admins" (people
         // by index) and "ateams" (teams by name).
         picker.put(PICKER_ADMINS, admins_picker);
         admins_picker.put(PICKER_ADMINS, admins_people_picker);
         admins_picker.put(PICKER_ATEAMS, ateams_picker);
         
         // admin teams 
         path = "txt_value." + JSON_TEAMS;
         if (admins.containsKey(JSON_TEAMS))
         {
            if (admins.get(JSON_TEAMS) != null &&
                !(admins.get(JSON_TEAMS) instanceof JSONArray))
               throw Malformed_JSON.malformed(JSON_TEAMS,
                           "An array of administrator team objects");
            Iterator ateams = ((Collection)
                                    (admins.get(JSON_TEAMS))).iterator();
            while (ateams.hasNext())
            {
               Map ateam = (HashMap)(ateams.next());
               Hashtable team_picker = Admin_Team.json_to_picker(ateam);
               // Teams are keyed by the "name" entry of their picker. A later team with the same
               // name replaces an earlier one, and a picker without a name makes Hashtable.put
               // throw NullPointerException.
               ateams_picker.put(team_picker.get("name"), team_picker);
            }
         }
         
         // persons
         Integer index = 0;
         path = "txt_value." + JSON_PEOPLE;
         if (admins.containsKey(JSON_PEOPLE))
         {
            if (admins.get(JSON_PEOPLE) != null &&
                !(admins.get(JSON_PEOPLE) instanceof JSONArray))
               throw Malformed_JSON.malformed(JSON_PEOPLE,
                                              "An array of person objects");
            Iterator people = ((Collection)
                                    (admins.get(JSON_PEOPLE))).iterator();
            while (people.hasNext())
            {
               Map person = (HashMap)(people.next());
               // People are keyed by their position as a string ("0", "1", "2", …), and extract
               // uses that key as the RegID of any person lacking one.
               admins_people_picker.put(index.toString(),
                                        Person.json_to_picker(person));
               index++;
            }
         }
         
         json.remove(JSON_ADMINS);
      }
      
      NetDB.unhandled_keys(json, "txt_value.json_to_picker");
      
      return picker;
   }
   
   /**
   * This method allows for static construction of a TXT_Value.  The static results are bound to the datastore
   */
   protected static TXT_Value
   extract(NetDB_Datastore ds, Hashtable picker)
   throws Exception, No_Datastore_Defined, Insufficient_Information
   {
      // The constructor binds the new value to ds before any field is filled.
      TXT_Value txt_value = new TXT_Value(ds);
      return txt_value.extract(picker);
   }
   
   protected TXT_Value extract(Hashtable picker)
   throws Exception, No_Datastore_Defined, Insufficient_Information
   {
      // A null picker leaves the object unchanged.
      if (picker == null) return this;
      
      // the TXT_Value
      if (picker.containsKey(PICKER_VALUE))
      {
         this.value((String)(picker.get(PICKER_VALUE)));
         picker.remove(PICKER_VALUE);
      }
      // the comment
      if (picker.containsKey(PICKER_COMMENT))
      {
         this.comment((String)(picker.get(PICKER_COMMENT)));
         picker.remove(PICKER_COMMENT);
      }
      // the expiration date, optional
      if (picker.containsKey(PICKER_EXPIRATION))
      {
         this.expiration_date((Timestamp)(picker.get(PICKER_EXPIRATION)));
         picker.remove(PICKER_EXPIRATION);
      }
      // the administrators
      Hashtable admins_picker = (Hashtable)(picker.get(PICKER_ADMINS));
      if (admins_picker != null)
      {
         Hashtable people = (Hashtable)(admins_picker.get(PICKER_ADMINS));
         Hashtable ateams = (Hashtable)(admins_picker.get(PICKER_ATEAMS));
         // people first
         if (people != null)
         {
            // Hashtable key order is unspecified, so administrators are not added in input order;
            // all people are added before any team.
            Enumeration person_identifiers = people.keys();
            while (person_identifiers.hasMoreElements())
            {
            	String id = (String)(person_identifiers.nextElement());
               Hashtable person_picker = (Hashtable)(people.get(id));
               // if the RegID is not added in, the best thing to do would be
               // to put the picker overall key in.  This will allow a person to
               // not have a RegID, but still be specified with an identifier.
               if (person_picker.get("RegID") == null)
                  person_picker.put("RegID", id);
               // Uses the datastore this object is bound to.
               this.add_admin(Person.extract(datastore, person_picker));
            }
         }
         // admin teams second
         if (ateams != null)
         {
            Enumeration ateam_names = ateams.keys();
            while (ateam_names.hasMoreElements())
            {
               String name = (String)(ateam_names.nextElement());
               Hashtable ateam_picker = (Hashtable)(ateams.get(name));
               Admin_Team ateam = Admin_Team.extract(datastore, ateam_picker);
               // The team name is forced to its picker key, overriding any name inside the team
               // picker.
               ateam.name(name);
               this.add_admin(ateam);
            }
         }
      }
      // Removed even when absent or null, so it never counts as unhandled.
      picker.remove(PICKER_ADMINS);
      
      // The caller's picker is modified: every recognized key has been removed by now.
      NetDB.unhandled_keys(picker, "txt_value.extract");
      
      return this;
   }
   
   protected void
   delete(String user, Long txt_id, Timestamp action_date)
   throws Exception, No_Datastore_Defined, Insufficient_Information
   {
      NetDB_Datastore ds = this.get_datastore();
      // Fails before the loaded check when no datastore is bound.
      NetDB_Datastore.defined_or_die(ds);
      // be sure to use the correct ID for the lookup.
      if (!this.has_been_loaded()) throw new Exception(
                  "Unable to delete the TXT Value: The TXT Value must be loaded."
               );
      else if (txt_id != null)
      {
         // The lookup uses this object's id field; txt_id is only checked for null.
         ds.txt_value().delete(user, action_date, id);
         // ensure that this TXT will not be potentially destroyed.
         this.flag_as_modified().flag_as_user_created();
      }
      else throw new Exception(
                 "Unable to delete the TXT Value: The ID is null."
              );
   }
   
   /**
   * This method is used to insert a TXT into the database, or update an existing one.  It takes the old version as
   * it's third parameter.  If old_txt_value is the same as 'this' TXT, no action is taken.  (So make sure others to not
   * change TXT values, but rather replace them with fresh ones.  There is presently no safety to ensure that relevent
   * data is actually changed if only the reference is changed.)  If the old_txt_value is TXT_Value.EMPTY, an insert is
   * performed, otherwise an update is performed.
   * @param user the user performing the commit
   * @param old_txt_value the old TXT to test it against while committing
   * @param domain_id the domain_id to use for the insert, if it's being inserted
   * @param action_date the action date on which the insert or update was requested
   */
   protected void
   commit(String user, NetDB_Datastore ds, TXT_Value old_txt_value,
          Long domain_id, Timestamp action_date)
   throws Exception, No_Datastore_Defined, Insufficient_Information
   {
      // Binding first also binds the administrators to ds before any of them is committed.
      this.bind(ds);
      // Insert happens only when the caller passes the EMPTY instance itself, since this is a
      // reference check. Any other old value, even an empty one, goes to the update branch. That
      // branch writes only when compare on SINGLE_VALUES is nonzero, and it targets
      // old_txt_value.id. The insert result's "id" entry must be a numeric string, or Long.valueOf
      // throws.
      if (old_txt_value == EMPTY)
         id = Long.valueOf((String)(ds.txt_value().insert(
                                       user, action_date, this.value,
                                       domain_id, comment, expiration).get(
                                          (TXT_Value.JSON_ID))));
      else if (this.compare(
                  old_txt_value, Attribute.COMPARISON_TYPE.SINGLE_VALUES
               ) != 0) ds.txt_value().update(
                  user, action_date, old_txt_value.id, this.value,
                  this.comment, this.expiration
               );
      // Runs after either branch and uses this.id, so after an insert the administrator changes
      // are written against the freshly assigned id.
      this.commit_children(
         user, ds, old_txt_value, domain_id, action_date
      );
   }
   
   /**
   * Commits the administrator additions and removals between this TXT_Value and the old one.
   * @returns true if any administrator was added or removed.
   */
   protected Boolean
   commit_children(String user, NetDB_Datastore ds, TXT_Value
                   old_txt_value, Long domain_id, Timestamp action_date)
   throws Exception, No_Datastore_Defined, Insufficient_Information
   {
      Boolean change_made = false;
      // Administrators are matched by unique identifier. For example, {a,b} against an old {b,c}
      // adds a and removes c.
      Comparison_Result admins_difference =
         Multi_Value_Attribute.compare_for_commit(
            admins, old_txt_value.admins,
            Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER
         );
      
      Vector admins_addition = admins_difference.only_in_set1();
      Vector admins_removal = admins_difference.only_in_set2();
      
      // insert all of the required administrators
      if (admins_addition.size() > 0) change_made = true;
      // change_made is already true here, before any datastore call has run.
      for (int index = 0; index < admins_addition.size(); index++)
      {
         Record admin_addition = (Record)(admins_addition.get(index));
         // no way to set them at once through
         String admin_netid = null;
         String ateam_name = null;
         if (admin_addition instanceof Person)
            admin_netid = admin_addition.handle();
         else if (admin_addition instanceof Admin_Team)
            ateam_name = admin_addition.handle();
         else if (admin_addition != null)
            throw new Idiot_Programmer(
               "Admins cannot be the class '" +
               admin_addition.getClass().getName() + "'."
            );
         // Each administrator is a separate call with exactly one of ateam_name or admin_netid
         // set; a null entry reaches the call with both left null.
         ds.txt_value().admin(
            user, "add", action_date, id, null, ateam_name, null, admin_netid
         );
      }
      
      // remove all of the administrators that are no longer needed
      if (admins_removal.size() > 0) change_made = true;
      for (int index = 0; index < admins_removal.size(); index++)
      {
         Record admin_removal = (Record)(admins_removal.get(index));
         // no way to set them at once through
         String admin_netid = null;
         String ateam_name = null;
         if (admin_removal instanceof Person)
            admin_netid = admin_removal.handle();
         else if (admin_removal instanceof Admin_Team)
            ateam_name = admin_removal.handle();
         else if (admin_removal != null)
            throw new Idiot_Programmer(
               "Admins cannot be the class '" +
               admin_removal.getClass().getName() + "'."
            );
         ds.txt_value().admin(
            user, "remove", action_date, id, null, ateam_name, null, admin_netid
         );
      }
      return change_made;
   }
   
   protected TXT_Value complete_object()
   throws Exception, Not_Implemented, No_Datastore_Defined,
   Insufficient_Information
   { return this; }
   
   /**
    * Nulls become unset markers; clear_default_member_data reverses this, including for id.
    */
   protected void initialize_member_data()
   {
      if (admins == null) admins = NetDB.unset_mva_record;
      if (comment == null) comment = NetDB.unset_string;
      if (expiration == null) expiration = NetDB.unset_timestamp;
      if (id == null) id = NetDB.unset_long;
      if (value == null) value = NetDB.unset_string;
   }
   
   protected void flag_field_as_defined(Field field)
   {
      // Only four fields are handled and id is not among them. Strings match the marker by
      // content, while the collection and timestamp match by identity, so a real comment or value
      // equal to NetDB.unset_string is also cleared.
      if (field == Field.ADMIN)
      { if (admins == NetDB.unset_mva_record) admins = null; }
      else if (field == Field.COMMENT)
      { if (NetDB.unset_string.equals(comment)) comment = null; }
      else if (field == Field.EXPIRATION)
      { if (expiration == NetDB.unset_timestamp) expiration = null; }
      else if (field == Field.VALUE)
      { if (NetDB.unset_string.equals(value)) value = null; }
   }
   
   protected void clear_default_member_data()
   {
      if (admins == NetDB.unset_mva_record) admins = null;
      if (NetDB.unset_string.equals(comment)) comment = null;
      if (expiration == NetDB.unset_timestamp) expiration = null;
      if (id == NetDB.unset_long) id = null;
      if (NetDB.unset_string.equals(value)) value = null;
   }
   
   /**
   * This method overrides the NetDB method because of the administrators object.
   * @returns NetDB calls flag_as_user_created on 'this' and then calls flag_as_user_created on each of the
   * administrators.
   */
   protected NetDB flag_as_user_created()
   {
      super.flag_as_user_created();
      if (admins != null)
      {
         Collection<Record> admin_list = admins.all_values(true);
         Iterator admin_it = admin_list.iterator();
         while (admin_it.hasNext()) ((Record)admin_it.next()).flag_as_user_created();
      }
      return this;
   }
   
   /**
   * This method overrides the NetDB method because of the administrators object.
   * @returns NetDB calls flag_as_modified on 'this' and then calls flag_as_modified on each of the
   * administrators.
   */
   protected NetDB flag_as_modified()
   {
      super.flag_as_modified();
      if (admins != null)
      {
         Collection<Record> admin_list = admins.all_values(true);
         Iterator admin_it = admin_list.iterator();
         while (admin_it.hasNext()) ((Record)admin_it.next()).flag_as_modified();
      }
      return this;
   }
   
   /**
   * This method overrides the NetDB method because of the administrators object.
   * @returns TXT_Value calls flag_as_system_created on 'this' and then calls flag_as_system_created on each of the
   * administrators.
   */
   protected TXT_Value flag_as_system_created()
   {
      super.flag_as_system_created();
      if (admins != null)
      {
         Collection<Record> admin_list = admins.all_values(true);
         Iterator admin_it = admin_list.iterator();
         while (admin_it.hasNext()) ((Record)admin_it.next()).flag_as_system_created();
      }
      return this;
   }
   
   /**
   * This method overrides the NetDB method because of the administrators object.
   * @returns TXT_Value calls flag_as_loaded on 'this', marks its fields as defined, and then calls flag_as_loaded()
   * on each of the administrators.
   */
   protected TXT_Value flag_as_loaded()
   {
      super.flag_as_loaded();
      // After loading, these four fields hold null rather than unset markers, and this happens
      // before the administrators are flagged.
      this.flag_field_as_defined(Field.ADMIN);
      this.flag_field_as_defined(Field.COMMENT);
      this.flag_field_as_defined(Field.EXPIRATION);
      this.flag_field_as_defined(Field.VALUE);
      
      if (admins != null)
      {
         Collection<Record> admin_list = admins.all_values(true);
         Iterator admin_it = admin_list.iterator();
         while (admin_it.hasNext()) ((Record)admin_it.next()).flag_as_loaded();
      }
      return this;
   }
}
