package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Idiot_Programmer;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;

/**
* The <code>TXT_Record</code> has many implementations of its interface, 
* and this class provides most of the logic for truely implementing 
* an implementation neutral interface. 
* @see          NetDB.TXT_Record
*/
public class TXT_Record extends Lockable {

   /**
    * These are the template paths used by toString and toJSON for this record type.
    */
   public static String template_name = "templates/toString/txt_record.tmpl";
   public static String json_template_name = "templates/JSON/txt_record.tmpl";

  /**
   * The name the version of Java Serialization
   */
   private static final long serialVersionUID = 1L;



/**
 * This private constant denotes the different pieces of information that
 * can be retrieved from the Picker data structure.
 */

   protected static final String PICKER_ADMINS = "admins";
   protected static final String PICKER_ATEAMS = "ateams";
   protected static final String PICKER_COMMENT = "comment";
   protected static final String PICKER_ID = "id";
   protected static final String PICKER_NAMES = "names";
   protected static final String PICKER_VALUES = "values";


/**
 * The constants for specific JSON attributes.
 * All of these constants specify the format to convert the internal picker
 * to JSON.
 */
   public static final String JSON_ADMINS = "administrators";
   public static final String JSON_COMMENT = "comment";
   public static final String JSON_ID = "id";
   public static final String JSON_NAME = "name";
   public static final String JSON_PEOPLE = "persons";
   public static final String JSON_TEAMS = "admin teams";
   public static final String JSON_VALUES = "values";

   /**
    * A null field means the value is defined as empty. The NetDB unset markers mean the
    * application has not set the field.
    */
   Long id                                  = null;
   TXT_Name name                            = null;
   String comment                           = null;
   Multi_Value_Attribute<TXT_Value> values  = null;
   Multi_Value_Attribute<Record> admins     = null;



/**
 * The class default constructor (no arguments), this constructor will assume
 * that you are using the default datastore.
 */
   public TXT_Record() {
      init();
   }



/**
 * The most common way to instantiate a new TXT_Record, this constructor
 * take a name as a parameter.
 * @param   name  Specifies the TXTRecord name for this TXTRecord.
 * @see           NetDB.TXT_Name
 */
   public TXT_Record(TXT_Name name) {
      init(name);
   }



/**
 * The most common way to instantiate a new TXT_Record, this constructor
 * take a name as a parameter.
 * @param   name    Specifies the TXT_Name for this TXT_Record.
 * @param   comment The TXT_Record's comment.
 * @see             NetDB.TXT_Name
 */
   public TXT_Record(TXT_Name name, String comment) {
      init(name, comment);
   }



/**
 * This constructor is for instantiating a TXT_Record with
 * a datastore.
 * @param   datastore The desired datastore.
 * @see               NetDB.NetDB_Datastore
 */
   public TXT_Record(NetDB_Datastore datastore) {
      super(datastore);
      init();
   }



/**
 * This constructor is for instantiating a TXT_Record with
 * a name and datastore.
 * @param   datastore   The desired datastore.
 * @param   name        Specifies the TXT_Name for this TXT_Record.
 * @see                 NetDB.NetDB_Datastore
 * @see                 NetDB.TXT_Name
 */
   public TXT_Record(NetDB_Datastore datastore, TXT_Name name) {
      super(datastore);
      init(name);
   }



/**
 * This constructor is for instantiating a TXT_Record with
 * a name and datastore.
 * @param   datastore   The desired datastore.
 * @param   name        Specifies the TXT_Name for this TXT_Record.
 * @param   comment     The TXT_Record's comment.
 * @see                 NetDB.NetDB_Datastore
 * @see                 NetDB.TXT_Name
 */
   public TXT_Record(NetDB_Datastore datastore, TXT_Name name, 
                     String comment) {
      super(datastore);
      init(name, comment);
   }



/**
 * A private helper for class initialization.
 * This method initializes the TXT_Record member data in
 * preparation for any external use.
 */
   private void init(){
      init(null, null);
   }



/**
 * A private helper for class initialization.
 * This method initializes the TXT_Record member data in
 * preparation for any external use.
 *
 * @param name The desired TXTRecordName
 */
   private void init(TXT_Name name){
      init(name, null);
   }



/**
 * A private helper for class initialization.
 * This method initializes the TXT_Record member data in
 * preparation for any external use.
 *
 * @param name The desired TXTRecordName
 * @param comment   The TXT_Record's comment.
 */
   private void init(TXT_Name name, String comment){

      // Null arguments are skipped, so the fields stay null and name() is not called.
      if(name != null){
         name(name);
      }

      if(comment != null){
         comment(comment);
      }
   }



/**
 * Retrieves the record's unique identifier.
 *
 * @see NetDB.Record
 */

   public Long id() throws Exception, No_Datastore_Defined, 
                           Insufficient_Information{

      // Unlike values() and admins(), the field is returned as it stands, so it can be the unset
      // marker if internal_complete leaves it in place.
      internal_complete(id, NetDB.unset_long, "TXT_Record.id");
      return this.id;
   }



/**
 * Returns the TXT_Name object. If there is no 
 * name assigned, null is returned.
 * @return   TXT_Name object.
 * @see      NetDB.TXT_Name
 */
   public TXT_Name name() throws Exception, No_Datastore_Defined, 
                                 Insufficient_Information{

      internal_complete(name, NetDB.unset_txt_name, "TXT_Record.name");
      return this.name;
   }



/**
 * Returns the comment. If there is no 
 * comment assigned, null is returned.
 * @return   the comment.
 */
   public String comment() throws Exception, No_Datastore_Defined,
                                  Insufficient_Information{

      internal_complete(comment, NetDB.unset_string, "TXT_Record.comment");
      return this.comment;
   }



/**
 * Returns all TXT_Value objects for this name.
 * @return   all TXT_Value's for the specified TXT_Name's
 * @see      NetDB.TXT_Value
 */
   public Collection<TXT_Value> values() throws Exception, 
                                                No_Datastore_Defined, 
                                                Insufficient_Information{
      
      // This never returns null. A null set or the unset marker gives an empty collection.
      internal_complete(values, NetDB.unset_mva_txt_value, 
                         "TXT_Record.values");

      if(values != null && values != NetDB.unset_mva_txt_value){
         return values.all_values();
      }
      else{
         return (new Multi_Value_Attribute<TXT_Value>()).all_values();
      }
   }

   

/**
 * Returns all Records that are administrators
 * for this object.
 * @return      Records of all admins for this object
 * @see         NetDB.Record
 */
   public Collection<Record> admins() throws Exception, No_Datastore_Defined, 
                             Insufficient_Information{

      internal_complete(admins, NetDB.unset_mva_record, 
                        "TXT_Value.admins");

      if(admins != null && admins != NetDB.unset_mva_record){
         return admins.all_values();
      }
      else{
         return (new Multi_Value_Attribute<Record>()).all_values();
      }
   }


/**
* <b>handle</b> is a public method that returns the handle of this
* record's name.
* @return             the handle of the name, or null if a
*                     name has not been specified. 
* @see NetDB.TXT_Record
*/
   @Override
   public String handle(){
      // Only null is checked, so a name holding the unset marker still has its handle returned.
      if(name == null){
         return null;
      }
      else{
         return name.handle();
      }
   }




/**
* A convenience method to instatiate a new instance of this same class.
*
* @return             A new instance of this object is returned.
*
* @see NetDB.TXT_Record
*/
   @Override
   public TXT_Record new_instance() 
   throws Exception{
      return new TXT_Record();
   }



/**
 * Sets the record's unique identifier.
 *
 * This method returns the this object (the record), so that you can chain
 * methods.
 *
 * @param id The unique identifier for this record to take on.
 *
 * @see NetDB.Record
 */

   @Override
   public TXT_Record id(Long id){
      this.id = id;
      return this;
   }



/**
 * Allows a specific TXT_Name to be associated with this object.
 * This method returns the TXT_Record, so that methods can be chanied.
 * @return             this object is returned.
 * @see                NetDB.TXT_Record
 * @see                NetDB.TXT_Name
 */
   public TXT_Record name(TXT_Name name){

      // The old name and its descendants are unbound only when a real name is cleared or replaced
      // by one that compares unequal. Setting an equal name, or replacing the unset marker, keeps
      // the binding.
      if(this.name != null && this.name != NetDB.unset_txt_name){

         //if the name is cleared or replaced by a different one
         if(name == null || (name != null && name.compareTo(this.name) != 0)){

            //clear the old name and decendornts internals
            unbind();

         }
      }

      this.name = name;
      return this;
   }




/**
 * Allows for a specific comment to be associated with this object.
 * This method returns the TXT_Record, so that methods can be chanied.
 * @return             this object is returned.
 * @see                NetDB.TXT_Record
 */
   public TXT_Record comment(String comment){
      this.comment = comment;
      return this;
   }
    


/**
* This method allows any number of the TXT_Value attributes to be associated 
* with any given TXT_Name.
* This method returns the this object (the record), so that you can  
* chain methods.
*
* @see NetDB.TXT_Record
* @see NetDB.TXT_Value
*/
   public TXT_Record add_value(TXT_Value value){
      // The unset marker is one object shared by every record that holds it, so values are never
      // added into it. It is replaced by a fresh set, compared by identity.
      if(this.values == null || this.values == NetDB.unset_mva_txt_value){
         this.values = new Multi_Value_Attribute<TXT_Value>();
      }

      this.values.add(value);
      return this;
   }



/**
 * A convenience method that allows for multipule values to be added
 * all at once.
 * @return   this object is returned.
 * @see      NetDB.TXT_Record
 */
   public TXT_Record add_values(Collection<TXT_Value> values){

      for(TXT_Value v: values){
         add_value(v);
      }

      return this;

   }



/**
* This method disassociates the TXT_Value attribute
* for this TXT_Record, in your application layer.
* This method returns the TXT_Record, so that methods can be chanied.
* @return             this object is returned.
* @see                NetDB.TXT_Record
* @see                NetDB.TXT_Value
*/
   public TXT_Record remove_value(TXT_Value value){
      if(value != null){
         this.values.remove(value, true);
      }
      return this;
   }



/**
 * A convenience method that allows for multiple values to be removed
 * all at once.
 *
 * @return this object is returned.
 */
   public TXT_Record remove_values(Collection<TXT_Value> values){

      for(TXT_Value v: values){
         remove_value(v);
      }
      return this;
   }



/**
* This method allows a Person to be associated with this object 
* as an administrator of this object.
* This method returns the this object (the record), so that you can chain 
* methods.
*
* @see NetDB.Person
*/
   public TXT_Record add_admin(Person admin){   
      return add_admin_(admin);
   }

   
   
/**
* This method allows an Admin_Team to be associated with this object 
* as an administrator of this object.
* This method returns the this object (the record), so that you can chain 
* methods.
*
* @see NetDB.Admin_Team
*/
   public TXT_Record add_admin(Admin_Team admin){   
      return add_admin_(admin);
   }


/**
* A private helper method to allow the addition of a Person or a 
* Admin_Team.
*
* @see NetDB.Person
* @see NetDB.Admin_Team
* @see NetDB.Record
*/
   private TXT_Record add_admin_(Record admin){
      // As with values, the shared unset marker is replaced by a fresh set rather than added to.
      if(this.admins == null || this.admins == NetDB.unset_mva_record){
         this.admins = new Multi_Value_Attribute<Record>();
      }

      this.admins.add(admin);
      return this;
   }


/**
 * A convenience method for a collection of admins to be added 
 * all at once.
 *
 * @return this object is returned.
 */
   public TXT_Record add_admins(Collection<Record> admins){

      // Records that are neither a Person nor an Admin_Team are skipped without notice.
      for(Record admin: admins){
         if(admin instanceof Person){
            this.add_admin((Person)admin);
         }
         else if(admin instanceof Admin_Team){
            this.add_admin((Admin_Team)admin);
         }
      }

      return this;
   }


/**
* This method disassociates the Person as an administrator
* for this object, in your application layer.
* This method returns the this object (the record), so that you can chain 
* methods.
*/
   public TXT_Record remove_admin(Person admin){
      // Person admins are removed with the deleted flag false. Admin teams and values are removed
      // with it true.
      return remove_admin_(admin, false);
   }


/**
* This method disassociates the Admin_Team as an administrator
* for this object, in your application layer.
* This method returns the this object (the record), so that you can chain 
* methods.
*/
   public TXT_Record remove_admin(Admin_Team admin){
      return remove_admin_(admin, true);
   }

   private TXT_Record remove_admin_(Record admin, Boolean flag_as_deleted){
      if(this.admins != null){
         this.admins.remove(admin, flag_as_deleted);
      }
      return this;
   }

/**
* A convenience method for a collection of admins to be removed 
* all at once.
*
* @return this object is returned.
*/
   public TXT_Record remove_admins(Collection<Record> admins){

      for(Record admin: admins){
         if(admin instanceof Person){
            this.remove_admin((Person)admin);
         }
         else if(admin instanceof Admin_Team){
            this.remove_admin((Admin_Team)admin);
         }
      }

      return this;
   }


   /**
    * This method attaches this object and its values to the given
    * datastore.
    *
    * @see stanford.netdb.NetDB.NetDB_Datastore
    * @see stanford.netdb.NetDB.NetDB
    * @return the binded NetDB object
    */
   @Override
   public TXT_Record bind(NetDB_Datastore datastore) 
   throws No_Datastore_Defined{

      // Values are bound together with the record; admins are not.
      super.bind(datastore);

      bind_children(values, datastore);

      return this;
   }


   /**
    * This method detaches this object and its values from the datastore
    * they are attached to.
    *
    * @see stanford.netdb.NetDB.NetDB_Datastore
    * @see stanford.netdb.NetDB.NetDB
    * @return the unbinded NetDB object
    */
   @Override
   public TXT_Record unbind(){
      super.unbind();
      unbind_children(values);
      return this;
   }


   /**
    * This unlinks this object and its values, and clears the
    * record's unique identifier.
    *
    * @see stanford.netdb.NetDB.NetDB_Datastore
    * @see stanford.netdb.NetDB.NetDB
    * @return the unlinks the object in all regards, and returns the object.
    */
   @Override
   public TXT_Record unlink(){
      // Clearing the id means the record no longer points at a stored row. A later commit then
      // needs it to be created by the user.
      super.unlink();
      unlink_children(values);
      id = null;
      return this;
   }

   /**
    * Updates this instance with the data of the passed instance. The
    * values and admins that are set on this instance are deep updated
    * with those of the passed instance.
    *
    * @see stanford.netdb.NetDB.Multi_Value_Attribute
    */
   @Override
   protected void perform_deep_update(NetDB_Datastore datastore, NetDB db) 
   throws Exception {

      super.perform_deep_update(datastore, db);

      if(db instanceof TXT_Record){

         TXT_Record record = (TXT_Record)db;

         id             =  record.id;
         name           =  record.name;
         comment        =  record.comment;

         // Values and admins are deep updated only when they were set on this object. A field
         // still holding the unset marker is skipped. The scalar fields above are copied by
         // reference.
         if(values != NetDB.unset_mva_txt_value){
            for(NetDB d: this.values()){
               d.deep_update(datastore, record.values());
            }
         }

         
         if(admins != NetDB.unset_mva_record){
            for(NetDB d: this.admins()){
               d.deep_update(datastore, record.admins());
            }
         }

      }

   }



/**
* Returns those values associated only with this object, and all single
* value, or non-Multi_Value_Attribute valued attributes. This
* method is usefull for things like recognizing modifications to 
* such values.
*
* @return             returns the results as a string, that is a 
* concatonation of all of these objects.
*/
   @Override
   public String single_value_attributes(){

      // Null fields become empty strings, and fields holding unset markers are rendered through
      // toString. For example, id 12, no name, comment "x" and no values give "12  x ". _commit
      // compares these strings to detect changes, and despite the method's name the values are
      // included.
      String id_str    = "";
      String name_str  = "";
      String comment_str = "";
      String values_str = "";

      if(id != null){
         id_str = id.toString();
      }


      if(name != null){
         name_str = name.toString();
      }

      if(comment != null){
         comment_str = comment.toString();
      }

      if(values != null){
         values_str = values.toString();
      }

      return id_str + " " + name_str + " " + comment_str + " " + values_str;

   }


   /**
    * This method initializes the TXT_Record's data to the default NetDB
    * state, allowing NetDB to distinguish between things that have not been
    * set by your application, and those that have been.
    */
   @Override
   protected void initialize_member_data(){

      // Only null fields are filled with the shared unset markers. Fields the application already
      // set are kept.
      if(comment == null){
         comment = NetDB.unset_string;
      }


      if(id == null){
         id = NetDB.unset_long;
      }


      if(name == null){
         name = NetDB.unset_txt_name;
      }


      if(values == null){
         values = NetDB.unset_mva_txt_value;
      }

      
      if(admins == null){
         admins = NetDB.unset_mva_record;
      }
      
   }


   /**
    * This method flags a value as defined by your application layer.
    */
   @Override
   protected void flag_field_as_defined(Field field){


      if(field == Field.COMMENT){
         // The comment is compared by equality and the other fields by identity. A comment whose
         // text equals the marker is therefore cleared as well.
         if(NetDB.unset_string.equals(comment)){
            comment = null;
         }
      }
      else if(field == Field.ID){
         if(id == NetDB.unset_long){
            id = null;
         }
      }
      else if(field == Field.NAME){
         if(name == NetDB.unset_txt_name){
            name = null;
         }
      }
      else if(field == Field.TXT_VALUE){
         if(values == NetDB.unset_mva_txt_value){
            values = null;
         }
      }
      else if(field == Field.ADMIN){
         if(admins == NetDB.unset_mva_record){
            admins = null;
         }
      }

   }


   /**
    * This method is __only__ to be called internaly as a utility. Its sole
    * job is to clear the NetDB_UNSET state that has been applied to the
    * member data in the TXT_Record when it was initialized. When this
    * state is clear or changed to anything else by your application layer,
    * this method will have no itnernal function. Any other accesibility
    * of this method should be accompanied by great cauition and forth
    * thought.
    */
   @Override
   protected void clear_default_member_data(){

      if(NetDB.unset_string.equals(comment)){
         comment = null;
      }


      if(id == NetDB.unset_long){
         id = null;
      }


      if(name == NetDB.unset_txt_name){
         name = null;
      }


      if(values == NetDB.unset_mva_txt_value){
         values = null;
      }

      if(admins == NetDB.unset_mva_record){
         admins = null;
      }
   }


   /**
    * This method flags this object, and all child objects as having been 
    * created directly by the user.
    */
   @Override
   protected NetDB flag_as_user_created(){

      super.flag_as_user_created();

      if(values != null){
         // Child values are flagged along with the record so that their state follows it.
         for(TXT_Value v: values.all_values(true)){
            v.flag_as_user_created();
         }
      }

      return this;

   }


   /**
    * This method flags this object, and all child objects as having been 
    * modified directly by the user.
    */
   @Override
   protected NetDB flag_as_modified(){
      super.flag_as_modified();

      if(values != null){
         for(TXT_Value v: values.all_values(true)){
            v.flag_as_modified();
         }
      }

      return this;
   }



   /**
    * This method flags this object, and all child objects as having been 
    * created by NetDB having loaded them from a datastore.
    */
   @Override
   protected TXT_Record flag_as_system_created(){
      super.flag_as_system_created();

      if(values != null){
         for(TXT_Value v: values.all_values(true)){
            v.flag_as_system_created();
         }
      }

      return this;
   }



   /**
    * This method flags this object, and all child objects as having been       
    * loaded from a datastore, but not modified in any fashion.
    */
   @Override
   protected TXT_Record flag_as_loaded(){
      super.flag_as_loaded();

      // Admins are not flagged as defined here, so they may keep the unset marker after loading.
      flag_field_as_defined(Field.ID);
      flag_field_as_defined(Field.NAME);
      flag_field_as_defined(Field.COMMENT);
      flag_field_as_defined(Field.TXT_VALUE);

      if(values != null){
         for(TXT_Value v: values.all_values(true)){
            v.flag_as_loaded();
         }
      }

      return this;
   }



   /**
    * This method returns the record in string form, 
    *
    * @param format An enumerated type, one of the standard NetDB formats. 
    * @param headers Controls whether any header information gets prepended, for something like a CSV format, headers would split the colume names in the
    * first row.
    *
    * @see NetDB.NetDB
    * @see NetDB.Record
    * @see NetDB.NetDB.FORMAT
    * @see NetDB.TXT_Record
    *
    * @return             Returns a very specifically formatted String the results
    * of this search as specified in the FORMAT directory.
    */
   @Override
   public String toString(NetDB.FORMAT format, Boolean headers)
      throws Exception{
      return toString(format,TXT_Record.template_name, "txt_record", this, headers);
   
    }

   /**
     * This method returns the TXT_Record in JSON format
     * as a JSON string. 
     *
     * @see   NetDB.TXT_Name
     * @see   NetDB.Multi_Value_Attribute
     * @see   NetDB.TXT_Record
     *
     * @param   delin_json  passed on to the JSON template rendering.
     * @param   pretty      passed on to the JSON template rendering.
     */
    @Override
    public String toJSON(Boolean delin_json, Boolean pretty)
      throws Exception{
      return toJSON(TXT_Record.json_template_name, "txt_record", this, delin_json, pretty);
    }


/**
 * This method converts a parsed JSON object to a metadata-laden picker
 * HashTable specific to the type it is called on.
 *
 * @param txt_record_in_json the map containing a json representation
 * of a TXT_Record.
 *
 * @return a picker that can be used to extract information of the 
 * TXT_Record.
 *
 * @see NetDB.Disk_Datastore
 * @see NetDB.NetDB_Datastore
 */
   protected static Hashtable json_to_picker(Map txt_record_in_json)
               throws Exception{

      // obtain a picker from the supper object this one inherits from
     Hashtable picker = Lockable.json_to_picker(txt_record_in_json);


     //Extract TXT_Record values
     single_value_json_picker("txt_record.", PICKER_ID, JSON_ID, 
                              txt_record_in_json, picker);

      single_value_json_picker("txt_record.", PICKER_COMMENT, JSON_COMMENT, 
                               txt_record_in_json, picker);

      String prefix = "txt_record."+"name";
      if(txt_record_in_json.containsKey(JSON_NAME)){

         Hashtable names = new Hashtable();
         picker.put(PICKER_NAMES, names);

         Hashtable name_picker = 
            A_Name.json_to_picker( (Map) txt_record_in_json.get(JSON_NAME));

         // Names are keyed by the full name built from the name and domain entries of the name
         // picker.
         names.put(Name.generate_full_name(
                           (String)name_picker.get("name"),
                           (String)name_picker.get("domain")), 
                   name_picker);

         // Consumed JSON keys are removed so that unhandled_keys reports only what was not read.
         txt_record_in_json.remove(JSON_NAME);
      }


      prefix = "txt_record."+PICKER_VALUES;
      if(txt_record_in_json.containsKey(JSON_VALUES)){

         Hashtable values = new Hashtable();
         picker.put(PICKER_VALUES, values);

         JSONArray value_array = (JSONArray) txt_record_in_json.get(JSON_VALUES);

         for(Map value: (Iterable<Map>) value_array){

            Hashtable value_picker = TXT_Value.json_to_picker(value);

            // Values are keyed by their text, so two JSON values with the same text leave only the
            // later one.
            values.put(
               (String) value_picker.get("value"), 
               value_picker);
            
         }

         txt_record_in_json.remove(JSON_VALUES);

      }



      // Every key not removed above is passed to unhandled_keys under this label.
      unhandled_keys(txt_record_in_json, "txt_record.json_to_picker");

      return picker;
   }



/**
 * This utility method converts the Picker data structure to an instance
 * of this object. This method is used by the lower layers to instantiate 
 * the lowest level objects. This methid does very litle error checking.
 *
 * The picker may hold the id, the comment, the names, the groups,
 * the values and the admins of the TXT_Record.
 *
 * @return             returns an instance of a TXT_Record.
 *
 * @throws Exception of type Insufficient_Information
 */
   protected static TXT_Record extract(NetDB_Datastore datastore, 
                                       Hashtable picker)
   throws Exception, No_Datastore_Defined, Insufficient_Information{

      // The new record is bound to the given datastore before extraction.
      TXT_Record rec = new TXT_Record(datastore);
      return rec.extract(picker);
   }


   //doesnt return an object, returns a reference to self
   @Override
   protected TXT_Record extract(Hashtable picker) 
   throws Exception, No_Datastore_Defined, Insufficient_Information {

      // A null picker leaves the record untouched.
      if(picker == null){
         return this;
      }

      // Values that were already set are replaced with an empty set, so extraction does not merge
      // into earlier values. While values still holds the shared unset marker it is left alone,
      // and add_value swaps it for a fresh set. Admins are not reset here.
      if(this.values != null && this.values != NetDB.unset_mva_txt_value){
         this.values = new Multi_Value_Attribute<TXT_Value>();
      }

      //extract Lockable values
      super.extract(picker);

      if(picker.containsKey(PICKER_ID)){
         // The picker holds the id as a String. A non-numeric string makes Long.valueOf throw
         // NumberFormatException.
         this.id(Long.valueOf((String)picker.get(PICKER_ID)));
         picker.remove(PICKER_ID);
      }

      if(picker.containsKey(PICKER_COMMENT)){
         this.comment((String)picker.get(PICKER_COMMENT));
         picker.remove(PICKER_COMMENT);
      }



/******************************************************************************/
//SHARED PICKERS
/******************************************************************************/

      Hashtable<String,Hashtable> names = 
      (Hashtable<String,Hashtable>)picker.get(PICKER_NAMES);
      if(names != null){
         Enumeration<String> name_enum = names.keys();

         while(name_enum.hasMoreElements()){
            // Each name entry is applied through name() in turn, so with several entries only the
            // one applied last remains. Hashtable enumeration order is not defined, so which entry
            // that is cannot be predicted.
            String name_str = name_enum.nextElement();
            TXT_Name name = 
               TXT_Name.extract(datastore,names.get(name_str));
            this.name(name);
         }
      }


      // Each consumed key is removed, even when absent, so that unhandled_keys at the end reports
      // only the keys nobody read.
      picker.remove(PICKER_NAMES);


      Hashtable<String,Hashtable> groups = 
         (Hashtable<String,Hashtable>)picker.get("groups");


      if(groups != null){

         Enumeration<String> group_enum = groups.keys();

         while(group_enum.hasMoreElements()){
            String group_str = group_enum.nextElement();

            // Only the group keys are used; the nested tables are ignored. Each group is flagged
            // as system created so it is not taken as a new owner that the user added.
            Group new_group = new Group(datastore, group_str);
            new_group.flag_as_system_created();

            this.add_owner(new_group);
         }

      }

      picker.remove("groups");

/******************************************************************************/
//INDIV PICKERS
/******************************************************************************/
      Hashtable<String,Hashtable> values = 
         (Hashtable<String,Hashtable>)picker.get(PICKER_VALUES);

      
      if(values != null){

         Enumeration<String> value_enum = values.keys();

         while(value_enum.hasMoreElements()){

            String value_str = value_enum.nextElement();
            // The values table from json_to_picker is keyed by the value text, so those entries
            // never get an id here. In another picker, a key "42" whose value text is "hello" sets
            // the id to 42. A key "7" whose value text is also "7" is treated as text, and no id
            // is set.
            Boolean keyed_by_text =
               value_str.equals(values.get(value_str).get("value"));
            TXT_Value value = TXT_Value.extract(
                                 datastore, values.get(value_str)
                                );

            //a numeric key that is not the value's text is taken as its id
            if(!keyed_by_text && value_str.matches("[-+]?\\d+")){
               value.id(Long.parseLong(value_str));
            }

            this.add_value(value);

         }

      }


      picker.remove(PICKER_VALUES);

      Hashtable<String,Hashtable> admins = 
         (Hashtable<String,Hashtable>)picker.get(PICKER_ADMINS);
      //extract Admins
      if(admins != null){

         Hashtable<String,Hashtable> admin_list = null;
         Hashtable<String,Hashtable> team_list = null;

         // Person and team entries sit under the keys "admins" and "ateams" inside the admins
         // table.
         admin_list = (Hashtable<String,Hashtable>)admins.get("admins");
         team_list = (Hashtable<String,Hashtable>)admins.get("ateams");

         if(admin_list != null){
            Enumeration<String> admin_enum = admin_list.keys();

            while(admin_enum.hasMoreElements()){

               String admin_str = admin_enum.nextElement();

               Hashtable this_admin = admin_list.get(admin_str);

               // A person entry without a RegID takes its table key as the RegID.
               if(this_admin.get("RegID") == null){
                  this_admin.put("RegID", admin_str);
               }

               this.add_admin(Person.extract(datastore, this_admin));
           }
         }

         if(team_list != null){

            Enumeration<String> team_enum = team_list.keys();

            while(team_enum.hasMoreElements()){
               String team_str = team_enum.nextElement();

               Admin_Team ateam = 
                  Admin_Team.extract(datastore,team_list.get(team_str));

               // The team's name is always overwritten with its table key.
               ateam.name(team_str);
               this.add_admin(ateam);
            }
         }



      }

      picker.remove(PICKER_ADMINS);

/******************************************************************************/
//END INDIV PICKERS
/******************************************************************************/
      //reports any picker keys that were not consumed above
      unhandled_keys(picker, "txt_record.extract");
      return this;
   }


/**
 * This method inidicates whether the current operataing user has 
 * access to the creation, deletion, & modification and searching 
 * of TXT_Records.
 *
 * This method does nto tell you anything about the specific
 * details of the access, if that is to be deduced see the other
 * has_access methods.
 *
 * @return true if the current user has access, false otherwise.
 *
 * @see NetDB.User
 * @see NetDB.TXT_Record
 */
   public static Boolean has_access()
   throws Exception, No_Datastore_Defined, Insufficient_Information{
      return Privilege.has_access(Record_Type.TXT_RECORD);
   }
   
   public static Boolean has_access(User user)
   throws Exception, No_Datastore_Defined, Insufficient_Information{
      return Privilege.has_access(user, Record_Type.TXT_RECORD);
   }
   
   public static Boolean has_access(NetDB_Datastore datastore)
   throws Exception, No_Datastore_Defined, Insufficient_Information{
      return Privilege.has_access(datastore, Record_Type.TXT_RECORD);
   }
   
   public static Boolean has_access(NetDB_Datastore datastore, User user)
   throws Exception, No_Datastore_Defined, Insufficient_Information{
      return Privilege.has_access(datastore, user, Record_Type.TXT_RECORD);
   }
   
   protected static Boolean _has_access(String transaction_id,
                                        NetDB_Datastore datastore,
                                        User user)
      throws Exception, No_Datastore_Defined, Insufficient_Information{   
      
      // The user must not be null here. Unlike the four-argument overload, there is no fallback to
      // the operating user.
      return Privilege._has_access(
         transaction_id, datastore, user.id(), 
         Record_Type.TXT_RECORD.toString(), null
         );
   }
   

/**
 * This method inidicates whether the current operataing user has 
 * write access to the TXT_Record record in the datastore.
 *
 * This method does nto tell you anything about the specific
 * details of the access, if that is to be deduced see the other
 * has_access methods.
 *
 * @return true if the current user has access, false otherwise.
 *
 * @see NetDB.User
 * @see NetDB.TXT_Record
 */
   public static Boolean has_access(
      String record_name) throws Exception, No_Datastore_Defined, Insufficient_Information{
      return has_access(
         null, null, record_name);
   }

   public static Boolean has_access(
      User user, String record_name) throws Exception, No_Datastore_Defined, Insufficient_Information{
      return has_access(
         null, user, record_name);
   }

   public static Boolean has_access(
      NetDB_Datastore datastore, String record_name)
      throws Exception, No_Datastore_Defined, Insufficient_Information{

      return has_access(
         datastore, null, record_name);
   }


   public static Boolean has_access(
      NetDB_Datastore datastore, User user, String record_name)
      throws Exception, No_Datastore_Defined, Insufficient_Information{

      if(datastore == null){
         datastore = NetDB.default_datastore();
      }

      NetDB_Datastore.defined_or_die(datastore);

      Boolean access = null;
      String transaction_id = null;

      // On the remote path the connection is always closed, whether the call succeeds or fails.
      if(datastore.connection_type() == Datastore.TYPE.RMI){
         try{
            access = datastore.remote_txt_record().
                        has_access(user, record_name);
         }catch(Exception e){
            throw new Exception(Exception_Formatter.clean_remote_exception(
               e, datastore.logger(), "database"), e);
         }finally{
            datastore.close_remote_connection();
         }
      }else{
         // A null transaction id makes _has_access start and roll back its own transaction.
         access = _has_access(transaction_id, datastore, user, record_name);
      }

      return access;

   }
   
   
   /**
    * 
    * @param transaction_id
    * @param datastore
    * @param user
    * @param record_name
    * @return true if the user has access to the named record,
    *  false otherwise.
    * @throws Exception
    */
   public static Boolean _has_access(
      String transaction_id, NetDB_Datastore datastore, User user, String record_name)
      throws Exception{
   
   
      rmi_exception(datastore); 

      if(user == null){
         user = datastore.operating_user();

         if(user == null){
            throw new Insufficient_Information(
               "A user must be specified, or an operating user must be set.");
         }
      }
   
      Long record_id = null;
      Boolean remote_start_transaction = false;
      try{

         if(transaction_id == null || transaction_id.equals("")){
            transaction_id          = 
               datastore.start_transaction(current_method_name());
            remote_start_transaction = true;               
         }      
   
         //see if this record is in fact in the db
         record_id = datastore.txt_record().verify_or_die(
                        transaction_id,
                        record_name
                     );
   
         // Both checks must pass: the user's access to the TXT_RECORD type in general, and group
         // access to this particular record id.
         if(
            _has_access(transaction_id, datastore, user) && 
            Group._has_access(
               transaction_id, datastore, user.id(), 
               Record_Type.TXT_RECORD.toString(), record_id)
            ){
            return true;
         }
      }catch(Exception e){
   
         return false;
   
      }finally{
   
         // This check only reads, so a transaction started here is always rolled back, including
         // after return true. A caller's transaction is left alone.
         if(remote_start_transaction){
            datastore.rollback_transaction(transaction_id);
         }
   
      }
   
      return false;

   }


/**
* This method locks the TXT_Record's data in the datastore.
*
* If it is likely that the locking of a record will
* occur multiple times in an applications logic, it is suggested
* to call the bind method first.
*
* WARNING: throws an Exception Record_Not_Found if the record cant be found.
* 
* @see NetDB.TXT_Record
*/
   @Override
   protected Timestamp lock_record() throws Exception, 
   No_Datastore_Defined, Insufficient_Information{

      if(this.datastore == null){
         this.datastore = NetDB.default_datastore();
      }

      NetDB_Datastore.defined_or_die(datastore);

      Lock_Result result = null;
      String transaction_id = null;

      if(this.datastore.connection_type() == Datastore.TYPE.RMI){
         try{
            result = datastore.remote_txt_record().lock_record(this);
         }catch(Exception e){

            String error_str = Exception_Formatter.clean_remote_exception(
               e, logger(), "database");

            // A remote error whose cleaned text says "does not exist" becomes Record_Not_Found.
            // Every other remote error becomes a plain Exception carrying the cleaned text.
            if(error_str.contains("does not exist")){
               throw new Record_Not_Found(error_str, e);
            }
            else{

               throw new Exception(
               error_str, e);

            }

         }finally{
            datastore.close_remote_connection();
         }

      }else{

         // Both the id and the handle are passed, so a record known only by name can be locked.
         // id() may complete the id first.
         result = _lock_record(transaction_id, datastore, this.id(), this.handle());

      }

      // set the member data for the locking user
      this.id(result.record_id());
      this.lock(result.lock());
      this.locked_by(result.locked_by());
      return result.lock();

   }


  /**
   * Locks the TXT_Record with the given name in the datastore.
   *
   * @param transaction_id the transaction id of the previously initialized
   * transaction or null.
   *
   * @param datastore the datastore to act on
   *
   * @param record_name the name of the record to lock
   *
   * @return a lock object containing the record id, the lock timestamp
   * and the locking user.
   */

   public static Lock_Result _lock_record(String transaction_id, NetDB_Datastore datastore, 
                                          String record_name)
   throws Exception{

      return _lock_record(transaction_id, datastore, (Long)null, record_name);

   }



  /**
   * Locks the TXT_Record with the given id or name in the datastore.
   * If no transaction id is passed in, a transaction is started and ended
   * here.
   *
   * @param transaction_id the transaction id of the previously initialized
   * transaction or null.
   *
   * @param datastore the datastore to act on
   *
   * @param record_id the id of the record to lock, or null
   *
   * @param record_name the name of the record to lock, or null
   *
   * @return a lock object containing the record id, the lock timestamp
   * and the locking user.
   */

   public static Lock_Result _lock_record(String transaction_id, NetDB_Datastore datastore,
                                          Long record_id, 
                                          String record_name)
   throws Exception{

      rmi_exception(datastore); 

      Lock_Result result = new Lock_Result();
      // hold onto whether this transaction should be aborted in case of failure
      Boolean remote_start_transaction = false, allow_commit = null;

      try{

         // allow_commit stays null until a transaction exists. If starting the transaction throws,
         // the finally block does nothing. After that point any exception leaves allow_commit
         // false and rolls the transaction back, even one the caller passed in.
         if(transaction_id == null || transaction_id.equals("")){
            transaction_id          = 
               datastore.start_transaction(NetDB.current_method_name());
            remote_start_transaction = true;               
         }

         allow_commit = false;

         //verify that all of the id's exist
         if(record_id == null && record_name == null){
            throw Insufficient_Information.missing_identifier();
         }
         else if(record_id == null){
            record_id = datastore.txt_record().verify_or_die(
                           transaction_id,
                           record_name);
         }
         else if(record_name == null){
            datastore.txt_record().handle(
               transaction_id, record_id);
         }

         Hashtable results = datastore.txt_record().lock_record(
            transaction_id, record_id
         );


         result.record_id(record_id);
         result.lock((Timestamp)results.get("locked"));
         result.locked_by(datastore.operating_user());


         allow_commit = true;

      }finally{
         if(allow_commit != null){
            if(!allow_commit){
               datastore.rollback_transaction(transaction_id);
            }
            else if(remote_start_transaction){
               // The transaction is ended only when it was started here. Otherwise the caller
               // keeps it open, for example _delete, which locks and deletes in one transaction.
               datastore.end_transaction(transaction_id);
            }
         }
      }

      return result;

   }


/**
* This method allows the user to unlock their records.
*
* @return this object.
*/
   @Override
   public TXT_Record unlock() 
   throws Exception, No_Datastore_Defined{

      // Unlike lock_record, unlock does not fall back to the default datastore, so the datastore
      // must already be set.
      NetDB_Datastore.defined_or_die(datastore);

      if(this.datastore.connection_type() == Datastore.TYPE.RMI){
         try{
            datastore.remote_txt_record().unlock_record(this);
         }catch(Exception e){

            String error_str = Exception_Formatter.clean_remote_exception(
               e, logger(), "database");

            if(error_str.contains("does not exist")){
               throw new Record_Not_Found(error_str, e);
            }
            else{

               throw new Exception(
               error_str, e);

            }

         }finally{
            datastore.close_remote_connection();
         }

      }else{

         _unlock(datastore);

      }

      // The lock is cleared on both paths, so the object no longer claims a lock after unlocking.
      this.clear_lock();
      return this;

   }  



/**
 * This method unlocks the record in the given datastore within its own
 * transaction, and clears the lock held by this object.
 *
 * @param datastore the datastore to act upon
 *
 * @return true if successfull.
 */
   public Boolean _unlock(NetDB_Datastore datastore)
      throws Exception, No_Datastore_Defined{

      rmi_exception(datastore); 

      Boolean allow_commit = null;
      String transaction_id = "";

      // _unlock always runs in its own transaction. It needs this.id and the lock timestamp held
      // by this object. On success it returns true; a failure propagates as an exception, so it
      // never returns false.
      try{
         transaction_id = 
            datastore.start_transaction(NetDB.current_method_name());
         allow_commit = false;

         datastore.txt_record().unlock_record(
            transaction_id, this.lock(), this.id
         );

         allow_commit = true;
      }
      finally{
         if(allow_commit != null){
            if(!allow_commit){
               datastore.rollback_transaction(transaction_id);
            }else{
               datastore.end_transaction(transaction_id);
            }
         }
      }

      this.clear_lock();

      return allow_commit;

   } 

/******************************************************************************/
//LOAD - loads the object from the datastore
/******************************************************************************/


/**
* Loads a TXT_Record object from the specified datastore, and returns it.
* If lock is true the record is locked in the datastore before it is
* loaded. If you do chose to lock the record, you will need to manually
* unlock it otherwise other users of your application wont be able to
* update the record.
*
* @see NetDB.TXT_Record
*/


   public static TXT_Record load(
      Boolean lock, String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      return load(NetDB.default_datastore(), lock, record_name);
   }

   public static TXT_Record load(
      Boolean lock, Long id) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      return load(NetDB.default_datastore(), lock, id);
   }

   public static TXT_Record load(
      NetDB_Datastore datastore, Boolean lock, String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      TXT_Record record       = new TXT_Record(datastore);
      TXT_Name txt_record_name = new TXT_Name(datastore, record_name);
      txt_record_name.flag_as_system_created();
      // The name is set before locking because lock_record locks by this record's handle.
      record.name(txt_record_name);

      // lock must not be null, since it is unboxed. Locking happens before the load, inside the
      // lock's own transaction.
      if(lock){
         record.lock_record();
      }
      record.load_object(null, record_name);

      return record;
   }


   public static TXT_Record load(
      NetDB_Datastore datastore, Boolean lock, Long id) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      TXT_Record record = new TXT_Record(datastore);
      record.id(id);
      if(lock){
         record.lock_record();
      }
      record.load_object(null, id); 

      return record;
   }

   public static TXT_Record load(String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      return load(NetDB.default_datastore(), record_name);
   }

   public static TXT_Record load(Long id) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      return load(NetDB.default_datastore(), id);
   }

   public static TXT_Record load(
      NetDB_Datastore datastore, String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      // The null transaction id makes _load_object start and roll back its own transaction.
      return load(null, datastore, record_name);
   }


   public static TXT_Record load(
      NetDB_Datastore datastore, Long id) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      return load(null, datastore, id);
   }


   private static TXT_Record load(
      String transaction_id, NetDB_Datastore datastore, String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      TXT_Record record = new TXT_Record(datastore);
      record.load_object(transaction_id, record_name);
      return record;
   }


   private static TXT_Record load(
      String transaction_id, NetDB_Datastore datastore, Long id) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      TXT_Record record = new TXT_Record(datastore);
      record.load_object(transaction_id, id); 
      return record;
   }



/**
 * This method loads the data from the datastore into this object.
 *
 * @see NetDB.NetDB
 */
   @Override
   protected void load_object(
      String transaction_id, String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      load_object(transaction_id, (Long)null, record_name);
   }

   @Override
   protected void load_object(
      String transaction_id, Long id) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{
      load_object(transaction_id, id, (String)null);
   }

   protected void load_object(
      String transaction_id, Long id, String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      if (this.datastore == null){
         this.datastore = NetDB.default_datastore();
      }

      NetDB_Datastore.defined_or_die(datastore);

      // At least one of the name or the id must be something other than null or its unset marker.
      if(
         (record_name == null || NetDB.unset_string.equals(record_name))
         &&
         (id == null || NetDB.unset_long == id)
         ){
         throw Insufficient_Information.missing_identifier();
      }


      Hashtable info = null;

      if(this.datastore.connection_type() == Datastore.TYPE.RMI){
         try{
            info = datastore.remote_txt_record().info(id, record_name);
         }catch(Exception e){

            String error_str = Exception_Formatter.clean_remote_exception(
               e, logger(), "database");

            if(error_str.contains("does not exist")){
               throw new Record_Not_Found(error_str, e);
            }
            else{

               throw new Exception(
               error_str, e);

            }

         }finally{
            datastore.close_remote_connection();
         }

      }else{

         info = _load_object(transaction_id, this.datastore, id, record_name);

      }

      // After extraction the object is flagged as system created and loaded, so it counts as
      // matching the store until it is changed.
      this.extract(info);
      flag_as_system_created().flag_as_loaded();

   }


/**
 * Loads an raw Hashtable PICKER structure from the datastore
 *
 * @see Datastore
 * @return a PICKER
 */
   public static Hashtable _load_object(
      String transaction_id, NetDB_Datastore datastore, String record_name) 
   throws Exception{
      return _load_object(transaction_id, datastore, (Long)null, record_name);
   }

   public static Hashtable _load_object(
      String transaction_id, NetDB_Datastore datastore, Long id, 
      String record_name) 
   throws Exception{

      rmi_exception(datastore); 

      if((record_name == null || NetDB.unset_string.equals(record_name)) &&
         (id == null || NetDB.unset_long == id)){
         throw Insufficient_Information.missing_identifier();
      }

      // set this for later debugging purposes
      Boolean started_local_transaction = false;

      Hashtable info = null;

      try{


         //start a transaction if none was passed in
         if(transaction_id == null || transaction_id.equals("")){

            transaction_id = 
               datastore.start_transaction(NetDB.current_method_name());
            started_local_transaction = true;
         }

         // When an id is given the name is not used; otherwise the name is resolved to an id
         // first.
         if(id == null){
            id = _verify_or_die(
               transaction_id, datastore, null, record_name);
         }

         //fetch the record info
         info = 
            datastore.txt_record().info(transaction_id, id);

      }finally{
         // Loading only reads, so a transaction started here is rolled back. A caller's
         // transaction is left alone.
         if(started_local_transaction){
            datastore.rollback_transaction(transaction_id);
         }
      }

      return info;
   }

/******************************************************************************/
//DELETE - removes the object from the datastore
/******************************************************************************/
   @Override
   public void delete(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found{

      NetDB_Datastore.defined_or_die(datastore);
      // Deletion goes by the record's handle, not its id, so the name must be set.
      delete(datastore, handle());

      //since this record has been deleted, try and prevent from any incorrect use
      this.id = null;
      
      //set the "modified" and "user_created" flags. This instance 
      //is different that the one on disk and the user created it. 
      //if they want to use it with the datastore (and thus the 
      //datastore it is attached to they need to "commit" it.
      this.flag_as_modified().flag_as_user_created();
      
      return;
   }

   public static void delete(String real_handle)
   throws Exception, No_Datastore_Defined, Insufficient_Information{
      delete(NetDB.default_datastore(), real_handle);
   }

   public static void delete(
      NetDB_Datastore datastore, String real_handle) 
   throws Exception, No_Datastore_Defined, Insufficient_Information {

      NetDB_Datastore.defined_or_die(datastore);

      if(datastore.connection_type() == Datastore.TYPE.RMI){
         try{
            datastore.remote_txt_record().delete(real_handle);
         }catch(Exception e){
            throw new Exception(Exception_Formatter.clean_remote_exception(
               e, datastore.logger(), "database"), e);
         }finally{
            datastore.close_remote_connection();
         }
      } else{
         _delete(datastore, real_handle);
      }
   }

   public static void _delete(NetDB_Datastore datastore, String real_handle) 
   throws Exception{

      rmi_exception(datastore); 


      Boolean allow_commit  = null;
      String transaction_id       = "";

      try{

         // The lock and the delete share one transaction, so a failed delete also rolls back the
         // lock.
         transaction_id       = datastore.start_transaction(NetDB.current_method_name());
         allow_commit         = false;
            
         // The record is locked by name within this transaction, and its lock timestamp and id are
         // then handed to the delete.
         Lock_Result result = _lock_record(transaction_id, datastore, real_handle);

         datastore.txt_record().delete(
            transaction_id, result.lock(), result.record_id()
         );

         allow_commit = true;

      }finally{
         if(allow_commit != null){
            if(!allow_commit){
               datastore.rollback_transaction(transaction_id);
            }else{
               datastore.end_transaction(transaction_id);
            }
         }
      }

      return;
   }

/******************************************************************************/
//UPDATE - updates a set of attributes in the database
/******************************************************************************/

/**
 * This method commits the data contained with in the record using what
 * is known about the history of that record in order to determin what
 * to really change. The record object is compared to the copy that is
 * drawn from the datastore, and only the data that differs is changed.
 * Afterwards this object is updated with the committed record.
 *
 * @param datastore the datastore to commit the object too.
 * @param release_lock a flag that indicates if the record should be
 * unlocked after a successful commit.
 */
   @Override
   public TXT_Record commit(
      NetDB_Datastore datastore, Boolean release_lock) 
   throws Exception, No_Datastore_Defined, Insufficient_Information, 
          Record_Not_Found{
      
      NetDB_Datastore.defined_or_die(datastore);
      // Committing requires a name.
      NetDB.defined_or_die_handle("name", this.name);
      
      String transaction_id       = null;
      TXT_Record results = null;
      
      if(datastore.connection_type() == Datastore.TYPE.RMI){

         try{
            results = datastore.remote_txt_record().commit(this, release_lock);

         }catch(Exception e){
            String error_str = Exception_Formatter.clean_remote_exception(
               e, logger(), "database");

            if(error_str.contains("does not exist")){
               throw new Record_Not_Found(error_str, e);
            }
            else{

               throw new Exception(
               error_str, e);

            }

         }finally{
            datastore.close_remote_connection();
         }


      }else{

         // A null transaction id makes _commit start and end its own transaction.
         results = _commit(transaction_id, datastore, release_lock);

      }

      // The local path returns this same object, so the deep update copies the object onto itself.
      if(results != null){
         this.deep_update(datastore, results);
      }

      return this;

   }


   public TXT_Record _commit(String transaction_id, NetDB_Datastore datastore, 
   Boolean release_lock)
   throws Exception, No_Datastore_Defined, Insufficient_Information, 
          Record_Not_Found{

      rmi_exception(datastore); 

      // set this for later debugging purposes
      Boolean remote_start_transaction = false, allow_transaction = null,
              made_modifications = false;
      TXT_Record current_object = null;

      try{

         if(transaction_id == null || transaction_id.equals("")){
            transaction_id          = 
               datastore.start_transaction(NetDB.current_method_name());
            remote_start_transaction = true;               
         }

         allow_transaction = false;

         //do this first because we need to load the current record 
         //from the database to compare it with the passed instance

         //insert this into the database if that is what is needed
         //this object is both a user created object but also one
         //that is not attached and was created using the default constructor
         //this implies it may not have a name
         if(this.created_by_user()){

            // For a new record the comparison baseline is an empty TXT_Record. Every value, admin
            // and group set on this object then falls into only_in_set1 and is written as new.
            current_object = new TXT_Record();

            // The name is reserved before the insert, and the insert is keyed by its full name. A
            // failure here leaves no row behind, because allow_transaction is still false and the
            // finally block rolls back.
            this.name.reserve(transaction_id, datastore);
            Hashtable insert_result = 
               datastore.txt_record().insert(
                  transaction_id, this.name.full_name(),
                  this.comment
               );

            // The insert returns the new id as a String and the lock timestamp under "locked". The
            // record takes both and is marked as locked by the operating user. This lets the later
            // child writes in this method use this.id and lock(). operating_user() must be
            // non-null here.
            this.id   = 
               Long.valueOf((String)insert_result.get("id"));
            super.lock((Timestamp)insert_result.get("locked"));
            super.locked_by(
               datastore.operating_user().id().longValue(),
               datastore.operating_user().netid());


            // A new record's name is committed in full against an empty TXT_Name, with the new id
            // and lock. For this reason the name-children block further down runs only for records
            // that were not created by the user.
            this.name.commit(
               transaction_id, datastore, new TXT_Name(), 
               this.id, this.lock(), Record_Type.TXT_NAME);

         }
         else{
            // An existing record is reloaded inside this same transaction. Its handle is looked up
            // from this.id, so this.id must already be set. The comparison then runs against the
            // stored state as this transaction sees it, not against an older copy.
            current_object = TXT_Record.load(transaction_id, datastore, datastore.txt_record().handle(transaction_id, this.id));
         }

         String handle = this.handle();

         // Every child write below is stamped with the record's current lock timestamp. The record
         // must therefore hold a lock before _commit runs, either taken earlier or set by the
         // insert above.
         Timestamp current_time = lock();
         Comparison_Result result = null;

         //perform the comparison
         result = Multi_Value_Attribute.compare_for_commit(
            this.values, current_object.values,
            Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER
         );
         Comparison_Result admin_result = Multi_Value_Attribute.compare_for_commit(
            this.admins, current_object.admins,
            Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER
         );
         Comparison_Result group_result = Multi_Value_Attribute.compare_for_commit(
            this.groups, current_object.groups,
            Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER
         );

         //now that we have a result dissect the results, obtain the only_in 
         //vectors to start creating the list
         Vector only_in_this_a = null, only_in_other_a = null, 
                only_in_both_a = null,
                only_in_this_ad = null, only_in_other_ad = null, 
                only_in_this_g = null, only_in_other_g = null;

         //vector of all of the record that needs to be inserted into 
         //the database

         only_in_this_a    = result.only_in_set1();
         only_in_other_a   = result.only_in_set2();
         only_in_both_a    = result.both_sets();

         only_in_this_ad   = admin_result.only_in_set1();
         only_in_other_ad  = admin_result.only_in_set2();

         only_in_this_g    = group_result.only_in_set1();
         only_in_other_g   = group_result.only_in_set2();

         if(only_in_this_a.size() > 0){
            made_modifications = true;
         }

         // Values found only on this object are inserted by committing them against
         // TXT_Value.EMPTY.
         for(int i = 0; i < only_in_this_a.size(); i++){
            ((TXT_Value)only_in_this_a.get(i)).commit(
               transaction_id, datastore, TXT_Value.EMPTY, 
               this.id, current_time
            );
         }

         if(only_in_other_a.size() > 0){
            made_modifications = true;
         }
         // Values found only in the stored record are deleted from the store.
         for(int i = 0; i < only_in_other_a.size(); i++){

            ((TXT_Value)only_in_other_a.get(i)).delete(
               transaction_id, 
               this.id, current_time 
            );

         }

         //update if there has been an update to any of the single-value parameters
         //or do a resurshive update of any of the multi-values.
         for(int i = 0; i < only_in_both_a.size(); i++){

            // For a value present on both sides, a full commit against the stored counterpart runs
            // only when the single-value strings differ. Otherwise only its children are
            // committed, and made_modifications is set only if that reports a change.
            if( 
               !((TXT_Value)only_in_both_a.get(i)).single_value_attributes().
               equals(
                  ((TXT_Value)result.both_sets_alternate(i)).single_value_attributes()
               )
            ){
               //no need to recurse the child pieces b/c they will have been
               //updated
               ((TXT_Value)only_in_both_a.get(i)).commit(
                  transaction_id, datastore, 
                  (TXT_Value)result.both_sets_alternate(i),
                  this.id, current_time
               );
                     made_modifications = true;                  

            }else{
               if(
                  ((TXT_Value)only_in_both_a.get(i)).commit_children(
                     transaction_id, datastore, 
                     (TXT_Value)result.both_sets_alternate(i),
                     this.id, current_time)
               ){
                  made_modifications = true;                  
               }

            }
         }

         
		/******************************************************************/
		//Handle Admins
		/******************************************************************/

		if(only_in_this_ad.size() > 0){
			made_modifications = true;
		}

		for(int i = 0; i < only_in_this_ad.size(); i++){

			String user_str = null, team_str = null;

			Record admin = (Record)only_in_this_ad.get(i);

			// Exactly one of user_str and team_str is filled, chosen by the admin's class. A null
			// entry passes both as null. Any other class stops the commit, and the transaction is
			// rolled back.
			if(admin instanceof Person){
				user_str = admin.handle();
			}else if(admin instanceof Admin_Team){
				team_str = admin.handle();
			}else if(admin != null){
				throw new Idiot_Programmer(
					"Admins cannot be the class '"+
					admin.getClass().getName()+"'."
					);
			}

			datastore.txt_record().admin(
				transaction_id, "add", 
				current_time, this.id, (Long)null, 
				team_str, (Long)null, user_str
				);
		}

		if(only_in_other_ad.size() > 0){
			made_modifications = true;
		}

		for(int i = 0; i < only_in_other_ad.size(); i++){

			String user_str = null, team_str = null;

			Record admin = (Record)only_in_other_ad.get(i);

			if(admin instanceof Person){
				user_str = admin.handle();
			}else if(admin instanceof Admin_Team){
				team_str = admin.handle();
			}else if(admin != null){
				throw new Idiot_Programmer(
					"Admins cannot be the class '"+
					admin.getClass().getName()+"'."
					);
			}

			datastore.txt_record().admin(
				transaction_id, "remove", 
				current_time, this.id, (Long)null, 
				team_str, (Long)null, user_str
				);
		}

		/******************************************************************/
		//Handle Groups
		/******************************************************************/
		if(only_in_this_g.size() > 0){
			made_modifications = true;
		}

		// Groups are stored as owners of the record, under the TXT_RECORD record type.
		for(int i = 0; i < only_in_this_g.size(); i++){
			datastore.owner().add(
				transaction_id, current_time, 
				((Group)only_in_this_g.get(i)).handle(), 
				this.id, Record_Type.TXT_RECORD.toString());
		}

		if(only_in_other_g.size() > 0){
			made_modifications = true;
		}

		for(int i = 0; i < only_in_other_g.size(); i++){
			datastore.owner().remove(
				transaction_id, current_time, 
				((Group)only_in_other_g.get(i)).handle(), 
				this.id, Record_Type.TXT_RECORD.toString());
		}




         /******************************************************************/
         //Handle Names, really only handles its attached subVals, names can
         //not be monkied with-this is purposefull
         /******************************************************************/


         if( ! created_by_user()){

            //Name Values
         if(
            this.name.delete_children(
               transaction_id, current_object.name(), current_time)){
            made_modifications = true;
         }               

         if(this.name.commit_children(
               transaction_id, datastore, current_object.name(),
               this.id, lock(), Record_Type.TXT_NAME
            )){
            made_modifications = true;
         }               


         }



         /******************************************************************/
         //Hanlde Single Vals, and Current Obj
         /******************************************************************/
         if(
            !created_by_user() &&
            (
               made_modifications || 
               !current_object.single_value_attributes().equals(
                  this.single_value_attributes()
                  )
            )
         ){


            // The update runs only for an existing record, and only when a child changed or the
            // single-value string differs from the stored copy.
            datastore.txt_record().update(
               transaction_id, lock(), this.id, 
               this.comment
            );

            // The name check runs after the update. A changed name still aborts the whole commit,
            // because the exception leaves allow_transaction false and the update is rolled back
            // with everything else.
            if(!current_object.name.full_name().equals(name.full_name())){         
               throw new Exception("TXT Record names cannot be changed.");
            }

            made_modifications = true;
         }


         if(created_by_user() || made_modifications){

            // verify_and_log runs once per commit, and only when something was inserted or
            // changed.
            datastore.txt_record().verify_and_log(
               transaction_id, this.id
            );

         }


         // After a successful commit the object counts as loaded from the store. A second commit
         // of the unchanged object therefore finds nothing to write.
         this.flag_as_system_created().flag_as_loaded();

         allow_transaction = true;


      }finally{
         // On failure the transaction is rolled back even when the caller supplied it. On success
         // it is ended only when it was started here, so a caller's transaction stays open for the
         // caller to end.
         if(allow_transaction != null){
            if(!allow_transaction){
               datastore.rollback_transaction(transaction_id);
            }else if(remote_start_transaction){ 
               datastore.end_transaction(transaction_id);
            }
         }
      }

      // Unlocking happens only after a successful commit and only on request. _unlock uses its own
      // transaction, and an unlock failure is logged rather than thrown, so the commit result
      // stands.
      if(allow_transaction && release_lock){
         try{
            this._unlock(datastore);
         }catch(Exception e){
            logger.warning("Unlock exception: "+Exception_Formatter.stack_trace(e));
         }
      }


      return this;

   }




/******************************************************************************/
//VERIFY - verify and returns the objects id
/******************************************************************************/

   private void verify_or_die() 
   throws Exception, No_Datastore_Defined, Insufficient_Information {
      this.id = verify_or_die(this.handle());
   }

   private Long verify_or_die(String record_name) 
   throws Exception, No_Datastore_Defined, Insufficient_Information {

      if(this.datastore == null){
         this.datastore = NetDB.default_datastore();
      }

      NetDB_Datastore.defined_or_die(datastore);

      // An id already held is returned without asking the datastore.
      if(this.id != null && this.id != NetDB.unset_long){
         return this.id;
      }
      else{

         Long record_id = null;
         String transaction_id = null;

         if(this.datastore.connection_type() == Datastore.TYPE.RMI){
            try{
               record_id = datastore.remote_txt_record().verify_or_die(
                  record_name
               );
            }catch(Exception e){

               String error_str = Exception_Formatter.clean_remote_exception(
                  e, logger(), "database");

               if(error_str.contains("does not exist")){
                  throw new Record_Not_Found(error_str, e);
               }
               else{

                  throw new Exception(
                  error_str, e);

               }
            }finally{
               datastore.close_remote_connection();
            }

         }else{

            record_id = _verify_or_die(transaction_id, datastore, 
                                       null, record_name);

         }

         return record_id;
      }
   }



   public static Long _verify_or_die(
      String transaction_id, NetDB_Datastore datastore, Long record_id,
      String record_name) 
   throws Exception{

      rmi_exception(datastore); 


      // set this for later debugging purposes
      Boolean started_local_transaction = false;

      try{

         //start a transaction if none was passed in
         if(transaction_id == null || transaction_id.equals("")){
            transaction_id = 
               datastore.start_transaction(NetDB.current_method_name());
            started_local_transaction = true;               
         }

         // With only a name, the name is resolved. With only an id, the id is checked. With both,
         // they are checked together.
         if(record_id == null){
            record_id = datastore.txt_record().verify_or_die(
               transaction_id, record_name);
         }
         else if(record_name == null){

            record_id = datastore.txt_record().verify_or_die(
               transaction_id, record_id);
         }

         else{
            record_id = datastore.txt_record().verify_or_die(
               transaction_id, record_id, record_name);
         }


      }finally{
         // Verification only reads, so a transaction started here is rolled back.
         if(started_local_transaction){
            datastore.rollback_transaction(transaction_id);
         }
      }

      return record_id;
   }

/******************************************************************************/
//VERIFY END 
/******************************************************************************/


/******************************************************************************/
//SEARCH
/******************************************************************************/

/**
 * Allows for TXT_Records to be searched for, given a search string.
 * This method hits the specified datastore. The results are returned
 * sorted.
 *
 * @param query       the search query.
 * @param datastore   the object to which you want to hit (perform the search)
 *
 * @return a vector of TXT_Record_SS_Result objects
 *
 * @see    stanford.netdb.middleware.Datastore
 * @see    NetDB.NetDB_Datastore
 * @see    NetDB.TXT_Record
 */
   public static Collection<TXT_Record_SS_Result> search(String query)
   throws Exception, No_Datastore_Defined{
      return search(NetDB.default_datastore(), query);
   }

   public static Collection<TXT_Record_SS_Result> search(
      NetDB_Datastore datastore, String query) 
   throws Exception, No_Datastore_Defined{

      if(datastore == null){
         datastore    = NetDB.default_datastore();
      }

      NetDB_Datastore.defined_or_die(datastore);

      Hashtable results = null;
      if(datastore.connection_type() == Datastore.TYPE.RMI){
         try{
            results = datastore.remote_txt_record().search(query);
         }catch(Exception e){
            throw new Exception(Exception_Formatter.clean_remote_exception(
               e, datastore.logger(), "database"), e);
         }finally{
            datastore.close_remote_connection();
         }
      }else{
         results = _search(datastore, query);
      }

      Vector<TXT_Record_SS_Result> TXT_Record_info = new Vector<TXT_Record_SS_Result>();

      Set<String> names = results.keySet();

      for(String name: names){

         Hashtable this_TXT_Record = (Hashtable)results.get(name); 
         TXT_Record_SS_Result result_object = new TXT_Record_SS_Result();

         String name_type = (String)this_TXT_Record.get("name_type");
         // For an alias row the canonical name is alias_of, qualified with the operating user's
         // default domain when it has no dot. For example, "alpha" with default domain "zone"
         // becomes "alpha.zone". The display name keeps the unqualified alias_of. operating_user()
         // must be non-null for such rows.
         if(name_type != null && name_type.equals("alias_name")){
            String default_domain = datastore.operating_user().default_domain().handle();
            String name_txt = (String)this_TXT_Record.get("alias_of");
            if(default_domain != null && !default_domain.equals("") && 
               name_txt != null && !name_txt.contains(".")){
               name_txt = name_txt + "." + default_domain;
            }
            result_object.canonical_name(name_txt);
            result_object.display_name((String)this_TXT_Record.get("alias_of"));

         }else{
            result_object.display_name((String)this_TXT_Record.get("name"));
         }

         result_object.txt_record_id((String)this_TXT_Record.get("TXTrecordID"));
         result_object.txt_record_name((String)this_TXT_Record.get("handle"));

         result_object.name((String)this_TXT_Record.get("name"));
         result_object.value((String)this_TXT_Record.get("value"));
         result_object.name_type(name_type);

         TXT_Record_info.add(result_object);

      }


      // Results are sorted with a TXT_Record_SS_Result used as the comparator.
      Collections.sort(TXT_Record_info, new TXT_Record_SS_Result(""));
      return TXT_Record_info;
   }

   public static Hashtable _search(
      NetDB_Datastore datastore, String query) 
      throws Exception{

      rmi_exception(datastore); 



      String transaction_id = "";
      try{

         // The transaction is started with a second argument of true, unlike the other
         // transactions in this class.
         transaction_id = datastore.start_transaction(current_method_name(), true);
         return datastore.simple_search().get_TXTrecords(transaction_id, query);

      }finally{
         // Searching only reads, so the transaction is always rolled back, even after the return
         // in the try.
         datastore.rollback_transaction(transaction_id);
      }
   }


    /**
  * Returns the TXT_Records that match the given full search parameters.
  *
  * @param params 	     is a SearchParameter object that wraps all data for 
  * this search.
  * @return returns the results back to your application layer.
  *
  * @see     TXT_Record_FS_Parameters
  * @see     NetDB.NetDB_Datastore
  * @see     NetDB.TXT_Record
  */

    public static Collection<TXT_Record> full_search(
       TXT_Record_FS_Parameters params) 
    throws Exception{
       return full_search(NetDB.default_datastore(), params);
    }

    public static Collection<TXT_Record> full_search(
       NetDB_Datastore datastore, TXT_Record_FS_Parameters params) 
    throws Exception{
       return params.search(datastore);
    }



/******************************************************************************/
//SEARCH END
/******************************************************************************/


}
