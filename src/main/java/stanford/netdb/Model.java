package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

public final class Model extends Record<Model> {
   public static String template_name = "templates/toString/model.tmpl";
   public static String json_template_name = "templates/JSON/model.tmpl";

   /**
    * These picker keys are shared by json_to_picker and extract, so both must use the same names.
    */
   protected static final String PICKER_ID = "id";
   protected static final String PICKER_NAME = "model";
   protected static final String PICKER_MAKE = "make";
   protected static final String PICKER_TYPE = "type";

   public static final String JSON_NAME = "name";
   public static final String JSON_MAKE = "make";
   public static final String JSON_TYPE = "type";

   private static final long serialVersionUID = 1L;
   
   private Long id = null;
   private String name = null;
   private Make make = null;
   private Model_Type model_type = null;
   private Person modified_by = null;
   private Timestamp modified = null;

   /**
    * Initialize a Model object.
    */
   public Model() {
      super();
      init();
   }

   /**
    * Initialize a Model object with a Make and Model name.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make_name	- The Make name (e.g., "Qlogic").
    */
   public Model(final String name, final String make_name) {
      super();
      init(name, make_name);
   }

   /**
    * Initialize a Model object with a Make, Model name and Model Type name.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make_name	- The Make name (e.g., "Qlogic").
    * @param type_name	- The Model Type name (e.g., "Ethernet Adapter").
    */
   public Model(final String name, final String make_name, final String type_name) {
      super();
      init(name, make_name, type_name);
   }

   /**
    * Initialize a Model object with a Make and Model name.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make Make object
    */
   public Model(final String name, final Make make) {
      super();
      init(name, make);
   }

   /**
    * Initialize a Model object with a Make and Model name.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make Make object
    * @param type Model_Type object
    */
   public Model(final String name, final Make make, final Model_Type type) {
      super();
      init(name, make, type);
   }

   /**
    * Initialize a Model object.
    * @param datastore	- {@link NetDB_Datastore} handle.
    */
   public Model(final NetDB_Datastore datastore) {
      super(datastore);
      init();
   }

   /**
    * Initialize a Model object with a Make and Model name.
    * @param datastore	- {@link NetDB_Datastore} handle.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make_name	- The Make name (e.g., "Qlogic").
    */
   public Model(final NetDB_Datastore datastore, final String name, final String make_name) {
      super(datastore);
      init(name, make_name);
   }

   /**
    * Initialize a Model object with a Make, Model name and Model Type name.
    * @param datastore	- {@link NetDB_Datastore} handle.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make_name	- The Make name (e.g., "Qlogic").
    * @param type_name	- The Model Type name (e.g., "Ethernet Adapter").
    */
   public Model(final NetDB_Datastore datastore, final String name, final String make_name, final String type_name) {
      super(datastore);
      init(name, make_name, type_name);
   }

   /**
    * Initialize a Model object with a Make and Model name.
    * @param datastore	- {@link NetDB_Datastore} handle.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make Make object
    */
   public Model(final NetDB_Datastore datastore, final String name, final Make make) {
      super(datastore);
      init(name, make);
   }

   /**
    * Initialize a Model object with a Make and Model name.
    * @param datastore	- {@link NetDB_Datastore} handle.
    * @param name	- The Model name (e.g., "VX-R191E4E").
    * @param make Make object
    * @param type Model Type object
    */
   public Model(final NetDB_Datastore datastore, final String name, final Make make, final Model_Type type) {
      super(datastore);
      init(name, make, type);
   }

   private void init() {
      init((String)null, (Make)null, (Model_Type)null);
   }

   private void init(final String name, final String make_name) {
      // A Make is built even from a null make name, so the make field is never null on this path.
      init(name, new Make(make_name), null);
   }

   private void init(final String name, final String make_name, final String type_name) {
      init(name, new Make(make_name), new Model_Type(type_name));
   }

   private void init(final String name, final Make make) {
      init(name, make, (Model_Type)null);
   }

   private void init(final String name, final Make make, final Model_Type type) {
      init(name, make, type, null, null);
   }

   /**
    * Null arguments are skipped, so those fields stay null until initialize_member_data or a
    * setter fills them.
    */
   private void init(final String name, final Make make, final Model_Type type, final Person modified_by, final Timestamp modified) {
      if ( (name != null) ) { this.name(name); }
      if ( (make != null) ) { this.make(make); }
      if ( (type != null) ) { this.model_type(type); }
      if ( (modified_by != null) ) { this.modified_by(modified_by); }
      if ( (modified != null) ) { this.modified(modified); }
   }

   /**
    * Attempt to verify the {@link stanford.netdb.Model Model} identifier.
    */
   public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information {
      // The id is verified and the record completed only when complete_required reports it is
      // needed.
      if ( complete_required(this.id, NetDB.unset_long, "Model.id") ) {
         this.verify_or_die();
         this.complete();
      }
      return this.id;
   }

   /**
    * Complete the record and return the Model name value.
    */
   public String name() throws Exception, No_Datastore_Defined, Insufficient_Information {
      internal_complete(this.name, NetDB.unset_string, "Model.name");
      return this.name;
   }

   /**
    * Complete the record and return the {@link stanford.netdb.Make Make} value.
    */
   public Make make() throws Exception, No_Datastore_Defined, Insufficient_Information {
      internal_complete(this.make, NetDB.unset_make, "Model.make");
      return this.make;
   }

   /**
    * Complete the record and return the {@link stanford.netdb.Model_Type Model Type} value.
    */
   public Model_Type model_type() throws Exception, No_Datastore_Defined, Insufficient_Information {
      internal_complete(this.model_type, NetDB.unset_model_type, "Model.model_type");
      return this.model_type;
   }

   private Person modified_by() throws Exception, No_Datastore_Defined, Insufficient_Information {
      internal_complete(this.modified_by, NetDB.unset_person, "Model.modified_by");
      return this.modified_by;
   }

   private Timestamp modified() throws Exception, No_Datastore_Defined, Insufficient_Information {
      internal_complete(this.modified, NetDB.unset_timestamp, "Model.modified");
      return this.modified;
   }

   /**
    * Returns the Make handle followed by the Model name.
    */
   public String handle() {
      // This reads the fields directly without completing the record, so make must not be null.
      return this.make.handle() + " " + this.name;
   }

   /* (non-Javadoc)
    * @see stanford.netdb.NetDB#new_instance()
    */
   public Model new_instance() throws Exception {
	   return new Model();
   }

   /**
    * The model name.
    * @param name string
    * @return this object so that transforming methods can be chained together. 
    */
   public Model name(final String name) { this.name = name; return this; }

   /**
    * The make name.
    * @param make_name string
    * @return this object so that transforming methods can be chained together. 
    */
   public Model make(final String make_name) { Make make = new Make(make_name); return this.make(make); }

   /**
    * The Make object.
    * @param make Make object
    * @return this object so that transforming methods can be chained together. 
    */
   public Model make(final Make make) { this.make = make; return this; }

   /**
    * The model type.
    * @param type_name string
    * @return this object so that transforming methods can be chained together. 
    */
   public Model model_type(final String type_name) { Model_Type model_type = new Model_Type(type_name); return this.model_type(model_type); }

   /**
    * The Model_Type object.
    * @param model_type Model_Type object
    * @return this object so that transforming methods can be chained together. 
    */
   public Model model_type(final Model_Type model_type) { this.model_type = model_type; return this; }

   /**
    * The person who last modified the record.
    * @param modified_by Person object
    * @return this object so that transforming methods can be chained together. 
    */
   private Model modified_by(final Person modified_by) { this.modified_by = modified_by; return this; }

   /**
    * The timestamp when the record was last modified.
    * @param modified the timestamp when the record was modified
    * @return this object so that transforming methods can be chained together. 
    */
   private Model modified(final Timestamp modified) { this.modified = modified; return this; }

   /**
    * Clear identifiers and reset all of the NetDB states.
    * @return this object so that transforming methods can be chained together. 
    */
   public Model unlink() {
      super.unlink();
      this.id = null;
      return this;
   }

   /**
    * db must be a Model. References are assigned, not cloned, so the Make and Model_Type objects
    * become shared with db.
    */
   protected void perform_deep_update(final NetDB_Datastore datastore, final NetDB db) throws Exception {
      super.perform_deep_update(datastore, db);
      this.id             = ((Model)db).id;
      this.name           = ((Model)db).name;
      this.make           = ((Model)db).make;
      this.model_type     = ((Model)db).model_type;
      this.modified_by    = ((Model)db).modified_by;
      this.modified       = ((Model)db).modified;
   }

   /**
    * Returns a string composed of all the non-collection attributes.
    * It will mine the attribute values for sub-components pulling out those values as well.
    */
   public String single_value_attributes() {
      String make_attributes = "";
      String type_attributes = "";
      if (this.make != null) { make_attributes = this.make.single_value_attributes(); }
      if (this.model_type != null) { type_attributes = this.model_type.single_value_attributes(); }
      // A missing make or type leaves an empty slot, so the parts are still separated by spaces. A
      // null name prints as "null".
      return this.name + " " + make_attributes + " " + type_attributes;
   }

   protected void initialize_member_data() {
      super.initialize_member_data();
      // Null fields are replaced by the shared unset sentinels. clear_default_member_data turns
      // them back into null.
      if (this.id == null) { this.id = NetDB.unset_long; }
      if (this.name == null) { this.name = NetDB.unset_string; }
      if (this.make == null) { this.make = NetDB.unset_make; }
      if (this.model_type == null) { this.model_type = NetDB.unset_model_type; }
      if (this.modified_by == null) { this.modified_by = NetDB.unset_person; }
      if (this.modified == null) { this.modified = NetDB.unset_timestamp; }
   }

   /**
    * When a field is flagged as defined, its sentinel is dropped back to null. The id is not
    * handled here.
    */
   protected void flag_field_as_defined(final Field field) {
      super.flag_field_as_defined(field);
      if (field == Field.NAME) {
         if (NetDB.unset_string.equals(this.name)) { this.name = null; }
      } else if (field == Field.MAKE) {
         if (this.make == NetDB.unset_make) { this.make = null; }
      } else if (field == Field.MODEL_TYPE) {
         if (this.model_type == NetDB.unset_model_type) { this.model_type = null; }
      } else if (field == Field.MODIFIED_BY) {
         if (this.modified_by == NetDB.unset_person) { this.modified_by = null; }
      } else if (field == Field.MODIFIED_AT) {
         if (this.modified == NetDB.unset_timestamp) { this.modified = null; }
      }
   }

   protected void clear_default_member_data() {
      super.clear_default_member_data();
      // Sentinels are matched by identity, except the name, which uses equals. An equal but
      // distinct object is kept as it is.
      if (this.id  == NetDB.unset_long) { this.id = null; }
      if (NetDB.unset_string.equals(this.name)) { this.name = null; }
      if (this.make == NetDB.unset_make) { this.make = null; }
      if (this.model_type == NetDB.unset_model_type) { this.model_type = null; }
      if (this.modified_by == NetDB.unset_person) { this.modified_by = null; }
      if (this.modified == NetDB.unset_timestamp) { this.modified = null; }
   }

   /* (non-Javadoc)
    * @see stanford.netdb.NetDB#toString(stanford.netdb.NetDB.FORMAT, java.lang.Boolean)
    */
   public String toString(final NetDB.FORMAT format, final Boolean verbose) throws Exception {
      return Record.toString(format, Model.template_name, "model", this, verbose);
   }

   /* (non-Javadoc)
    * @see stanford.netdb.NetDB#toJSON(java.lang.Boolean, java.lang.Boolean)
    */
   public String toJSON(final Boolean verbose, final Boolean format) throws Exception {
      return Record.toJSON(Model.json_template_name, "model", this, verbose, format);
   }

   protected static Hashtable json_to_picker(final Map json) throws Exception {
      final Hashtable picker = new Hashtable();
      Object value = null;

      // JSON field names are mapped onto the picker keys that extract() reads. The "model." prefix
      // labels the source of each field.
      single_value_json_picker("model.", Model.JSON_NAME, Model.PICKER_NAME, json, picker);
      single_value_json_picker("model.", Model.JSON_MAKE, Model.PICKER_MAKE, json, picker);
      single_value_json_picker("model.", Model.JSON_TYPE, Model.PICKER_TYPE, json, picker);
      // This runs after all known fields are picked, so any leftover JSON key is reported.
      NetDB.unhandled_keys(json, "Model.json_to_picker");
      return picker;
   }

   protected static Model extract(final NetDB_Datastore datastore, final Hashtable keystore) {
      Model model = new Model(datastore);
      // Objects built from datastore results are marked system-created, so commit updates them
      // rather than inserting them.
      model.flag_as_system_created();
      model.extract(keystore);
      return model;
   }

   protected Model extract(final Hashtable keystore) {
      if ( (keystore == null) ) { return this; }
      final String id = (String)keystore.get(PICKER_ID);
      // The id comes in as a decimal string. A non-numeric value throws NumberFormatException.
      if ( (id != null) ) { this.id = Long.parseLong(id); }
      // Each key is removed once it is read, so unhandled_keys sees only keys this class does not
      // know.
      keystore.remove(PICKER_ID);
      this.name(          (String)keystore.get(PICKER_NAME));     keystore.remove(PICKER_NAME);
      this.make(          (String)keystore.get(PICKER_MAKE));     keystore.remove(PICKER_MAKE);
      this.model_type(    (String)keystore.get(PICKER_TYPE));     keystore.remove(PICKER_TYPE);

      // make(String) and model_type(String) always build a new object, even from a null name, so
      // neither field is null here.
      this.make.flag_as_system_created();
      this.model_type.flag_as_system_created();

      NetDB.unhandled_keys(keystore, "Model.extract");
      return this;
   }

   /**
    * A simple heuristic for splitting a combined make and model string. Each space is tried in turn as the split point
    * and the first split whose make and model verify is kept. If multiple Makes could match, this may not find the
    * correct one.
    * @param condensed_make_and_model The make name and model name separated by a space.
    * @return true if a make and model were found.
    */
   public Boolean extract_make_and_model(final  String condensed_make_and_model) {
       int upto = 0;
       Boolean found = false;
       // Each space is tried as the split point in turn. For "Acme Foo Bar", the first try is make
       // "Acme" with model "Foo Bar", and the next is make "Acme Foo" with model "Bar". Input with
       // no space returns false, and null input throws.
       while ((!found) && (upto != -1)) {
           upto = condensed_make_and_model.indexOf(" ", upto);
           if (upto == -1) {
              break;
           }
           final String test_make = condensed_make_and_model.substring(0, upto);
           final String test_model = condensed_make_and_model.substring(upto + 1);
           try {
               // A failed verify throws, the exception is swallowed, and the loop moves on to the
               // next space. The id this returns is not stored.
               this.verify_or_die(test_make, test_model);
               // A fresh Make is built for the match, so any Make already set on this object is
               // replaced.
               final Make make = new Make(datastore);
               make.flag_as_system_created();
               make.name(test_make);
               this.name(test_model);
               this.make(make);
               found=true;
           } catch (Exception e) { }
           if (upto >= 0) {
              // The search resumes one character past the space just tried, so the same space is
              // not found again.
              upto++;
           }
       }
       return found;
   }

   private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
      // The make handle is used as the make name here, so make must already be set.
      this.id = this.verify_or_die(this.make.handle(), this.name);
   }

   private Long verify_or_die(final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Without a datastore of its own, the object falls back to the one given by get_datastore().
      if ( (this.datastore == null) ) { this.datastore = this.get_datastore(); }
      NetDB_Datastore.defined_or_die(this.datastore);
      // If an id is already known, no datastore lookup is made and the existing id is returned.
      if ( ((this.id != null) && (this.id != NetDB.unset_long)) ) { return this.id; }
      return Model.verify_or_die(this.datastore, make_name, name);
   }

   private static Long verify_or_die(final NetDB_Datastore datastore, final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      NetDB_Datastore.defined_or_die(datastore);
      Long id = null;

      if ( (datastore.connection_type() == Datastore.TYPE.RMI) ) {
         try {
            // RMI calls pass no transaction; the remote side manages its own.
            id = datastore.remote_model().verify_or_die(null, make_name, name);
         } catch (final Exception e) {
            throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
         } finally {
            datastore.close_remote_connection();
         }
      } else {
         // An empty transaction makes _verify_or_die open and release its own.
         id = Model._verify_or_die("", datastore, null, make_name, name);
      }
      return id;
   }

   public static Long _verify_or_die(String transaction, final NetDB_Datastore datastore, Long id, final String make_name, final String name) throws Exception {
      NetDB.rmi_exception(datastore);
      Boolean committed = false;

      try {
         // A null or empty transaction means the caller has none open, so one is started here and
         // marked for release in the finally block.
         if ( ((transaction == null) || (transaction.equals(""))) ) {
            transaction = datastore.start_transaction(NetDB.current_method_name());
            committed = true;
         }

		 // There are three lookup modes: by make and name when no id is given, by id alone when
		 // the make name is null, and otherwise by id checked against make and name.
		 if ( (id == null) ) { id = datastore.model().verify_or_die(transaction, make_name, name); }
         else if ( (make_name == null) ) { id = datastore.model().verify_or_die(transaction, id); }
		 else { id = datastore.model().verify_or_die(transaction, id, make_name, name); }

         // The datastore signals a missing record by returning null, which is turned into
         // Record_Not_Found.
         if ( (id == null) ) { throw new Record_Not_Found("'" + make_name + " " + name + "' was not found in the database."); }
      } finally {
         // Only a transaction opened here is rolled back. Verification only reads, so nothing is
         // lost by the rollback.
         if ( (committed) ) { datastore.rollback_transaction(transaction); }
      }
      return id;
   }

   /**
    * Indicates if the current authorised user has query access to this table.
    */
   public static Boolean has_access() throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Privilege.has_access(Record_Type.MODEL);
   }

   /**
    * Indicates if the supplied user has query access to this table.<br/>
    * @param user - {@link stanford.netdb.User} object.
    */
   public static Boolean has_access(final User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Privilege.has_access(user, Record_Type.MODEL);
   }

   /**
    * Indicates if the current authorised user has query access to this table.
    * @param datastore - {@link NetDB_Datastore} handle.
    */
   public static Boolean has_access(final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Privilege.has_access(datastore, Record_Type.MODEL);
   }

   /**
    * Indicates if the supplied user has query access to this table.<br/>
    * @param datastore - {@link NetDB_Datastore} handle.
    * @param user - {@link stanford.netdb.User} object.
    */
   public static Boolean has_access(final NetDB_Datastore datastore, final User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Privilege.has_access(datastore, user, Record_Type.MODEL);
   }

   /**
    * Load the Model object for the supplied make and model name.
    * @param make_name - The Make name (e.g., "Qlogic").
    * @param name - The Model name (e.g., "VX-R191E4E").
    */
   public static Model load(final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      return Model.load(NetDB.default_datastore(), make_name, name);
   }

   /**
    * Load the Model object for the supplied identifier.
    * @param id - The Model identifier (e.g., 1234).
    */
   public static Model load(final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      return Model.load(NetDB.default_datastore(), id);
   }

   /**
    * Load the Model object for the supplied make and model name.
    * @param datastore - {@link NetDB_Datastore} handle.
    * @param make_name - The Make name (e.g., "Qlogic").
    * @param name - The Model name (e.g., "VX-R191E4E").
    */
   public static Model load(final NetDB_Datastore datastore, final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      final Model p = new Model(datastore);
      p.load_object(datastore, make_name, name);
      return p;
   }

   /**
    * Load the Model object for the supplied identifier.
    * @param datastore - {@link NetDB_Datastore} handle.
    * @param id - The Model identifier (e.g., 1234).
    */
   public static Model load(final NetDB_Datastore datastore, final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      final Model p = new Model(datastore);
      p.load_object(datastore, id);
      return p;
   }

   protected void load_object(final NetDB_Datastore datastore, final Long id) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      this.load_object(datastore, id, (String)null, (String)null);
   }

   protected void load_object(final NetDB_Datastore datastore, final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      this.load_object(datastore, (Long)null, make_name, name);
   }

   protected void load_object(NetDB_Datastore datastore, final Long id, final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      if ( (datastore == null) ) { datastore = NetDB.default_datastore(); }
      NetDB_Datastore.defined_or_die(datastore);
      Hashtable keystore = null;

      if ( (datastore.connection_type() == Datastore.TYPE.RMI) ) {
         try {
        	keystore = datastore.remote_model().info(id, make_name, name);
         } catch (final Exception e) {
            final String reraise = Exception_Formatter.clean_remote_exception(e, this.logger(), "database");
            // A remote "does not exist" message becomes Record_Not_Found, so callers can tell a
            // missing record from other failures.
            if (reraise.contains("does not exist")) { throw new Record_Not_Found(reraise, e); }
            throw new Exception(reraise, e);
         } finally {
            datastore.close_remote_connection();
         }
      } else {
         keystore = Model._load_object("", datastore, id, make_name, name);
      }
	  this.extract(keystore);
      this.flag_as_system_created().flag_as_loaded();
   }

   public static Hashtable _load_object(String transaction, final NetDB_Datastore datastore, final String make_name, final String name) throws Exception { return Model._load_object(transaction, datastore, (Long)null, make_name, name); }
   public static Hashtable _load_object(String transaction, final NetDB_Datastore datastore, Long id, final String make_name, final String name) throws Exception {
      NetDB.rmi_exception(datastore);
      Hashtable result = null;
      Boolean committed = false;

      try {
         if ( ((transaction == null) || (transaction.equals(""))) ) {
            transaction = datastore.start_transaction(NetDB.current_method_name());
            committed = true;
         }

		 // With no usable id the record can only be found by name, so both the make name and the
		 // model name must be non-blank here. An id that is the unset sentinel counts as no id;
		 // that check is by identity.
		 if ( (id == null) || (NetDB.unset_long == id) ) { 
		 if ( ((name == null) || (name.trim().equals(""))) || ((make_name == null) || (make_name.trim().equals(""))) ) { throw Insufficient_Information.missing_identifier(); }}
		 // A null id is resolved to a real one first, inside the same transaction. An id that is
		 // the unset sentinel is not null, so it goes straight to the scan below.
		 if ( (id == null) ) { id = Model._verify_or_die(transaction, datastore, null, make_name, name); }

         // The whole list for the make is fetched and scanned, because the match is made on id
         // rather than by a keyed lookup.
         final Hashtable results = datastore.model().list(transaction, make_name);
         if ( (results != null) ) {
            Hashtable keystore;
            for (Enumeration e = results.keys(); ( e.hasMoreElements() ); ) {
               keystore = (Hashtable)results.get((String)e.nextElement());
               // Each entry stores its id as a string. It is parsed and compared with equals, so
               // the match is by value, not by boxed identity.
               if ( (Long.valueOf((String)keystore.get("id")).equals(id)) ) {
                  result = keystore;
                  break;
               }
            }
         }

         // An unknown id or name ends in Record_Not_Found, the same as a failed verify.
         if ( (result == null) ) { throw new Record_Not_Found("'" + make_name + " " + name + "' was not found in the database."); }
      } finally {
         // Rollback happens only when this method opened the transaction itself, and the call only
         // reads. A transaction passed in by the caller is left open for the caller to close.
         if ( (committed) ) { datastore.rollback_transaction(transaction); }
      }
      return result;
   }

   /**
    * Loading by handle is refused for this class. Use the make and name or id overloads instead.
    */
   protected void load_object(final String handle, final String name) throws Not_Implemented {
      throw new Not_Implemented("This class cannot be loaded with this method.");
   }

   protected void load_object(final String handle, final Long id) throws Not_Implemented {
      throw new Not_Implemented("This class cannot currently be loaded.");
   }

   public static Collection<Model> list() throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Model.list(NetDB.default_datastore());
   }

   public static Collection<Model> list(final String make_name) throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Model.list(NetDB.default_datastore(), make_name);
   }

   public static Collection<Model> list(final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
      return Model.list(datastore, null);
   }

   public static Collection<Model> list(final NetDB_Datastore datastore, final String make_name) throws Exception, No_Datastore_Defined, Insufficient_Information {
      Vector<Model> collection = new Vector<Model>();
      Hashtable results = null;

      if ( (datastore.connection_type() == Datastore.TYPE.RMI) ) {
         try {
            results = datastore.remote_model().list(make_name);
         } catch (final Exception e) {
            throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
         } finally {
            datastore.close_remote_connection();
         }
      } else {
         results = Model._list(datastore, make_name);
      }
      if ( (results != null) ) {
         for (Enumeration e = results.keys(); ( e.hasMoreElements() ); ) {
            // Each result is marked system-created by extract and then marked loaded, just as a
            // single load would be.
            final Model model = Model.extract(datastore, (Hashtable)results.get((String)e.nextElement()));
            model.flag_as_loaded();
            collection.add(model);
         }
      }
      // Hashtable enumeration has no fixed order, so the list is sorted to give callers a stable
      // order.
      Collections.sort(collection);
      return collection;
   }

   public static Hashtable _list(final NetDB_Datastore datastore, final String make_name) throws Exception, No_Datastore_Defined, Insufficient_Information {
      NetDB.rmi_exception(datastore);
      Hashtable results = null;
      String transaction = "";

      try {
         transaction = datastore.start_transaction(NetDB.current_method_name());
         if ( (make_name != null) ) {
            results = datastore.model().list(transaction, make_name);
         } else {
            results = datastore.model().list(transaction);
         }
      } finally {
         // Listing only reads, so the transaction is always rolled back, whether or not the query
         // succeeded.
         datastore.rollback_transaction(transaction);
      }
      return results;
   }

   public void delete(final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      // The make is read through make(), which may complete the record first. Afterwards the
      // object is flagged user-created, so a later commit would insert it again.
      Model.delete(datastore, this.make().name(), this.name);
      this.id = null;
      this.flag_as_modified().flag_as_user_created();
   }

   /**
    * Delete the supplied make and model.
    * @param make_name - Make name (e.g., "3Ware").
    * @param name - Model name (e.g., "SSP-DISK").
    */
   public static void delete(final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information {
      Model.delete(NetDB.default_datastore(), make_name, name);
   }

   /**
    * Delete the supplied make and model.
    * @param datastore - {@link NetDB_Datastore} handle.
    * @param make_name - Make name (e.g., "3Ware").
    * @param name - Model name (e.g., "SSP-DISK").
    */
   public static void delete(final NetDB_Datastore datastore, final String make_name, final String name) throws Exception, No_Datastore_Defined, Insufficient_Information {
      NetDB_Datastore.defined_or_die(datastore);
      if ( (datastore.connection_type() == Datastore.TYPE.RMI) ) {
         try {
            datastore.remote_model().delete(make_name, name);
         } catch (final Exception e) {
            throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
         } finally {
            datastore.close_remote_connection();
         }
      } else {
         Model._delete(datastore, make_name, name);
      }
   }

   /**
    * Delete the Model object for the supplied Make and Model names.
    * @param datastore - {@link NetDB_Datastore} handle.
    */
   public static void _delete(final NetDB_Datastore datastore, final String make_name, final String name) throws Exception {
      NetDB.rmi_exception(datastore);
      // Null means start_transaction itself threw, so there is nothing to end or roll back. False
      // after the start means a later step failed.
      Boolean succeeded = null;
      String transaction = "";

      try {
         transaction = datastore.start_transaction(NetDB.current_method_name());
         succeeded = false;
         // The id is resolved inside the delete's own transaction, so the lookup and the delete
         // see the same state. An unknown make and name throws Record_Not_Found before anything is
         // deleted.
         datastore.model().delete(transaction, Model._verify_or_die(transaction, datastore, null, make_name, name));
         succeeded = true;
      } finally {
         // A successful delete is ended; a failed one is rolled back. If the transaction never
         // started, neither is called.
         if ( (succeeded != null) ) {
            if ( (succeeded) ) {
               datastore.end_transaction(transaction);
            } else {
               datastore.rollback_transaction(transaction);
            }
         }
      }
   }

   public Model commit(final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      NetDB_Datastore.defined_or_die(datastore);
      // A make is required before anything is sent to the datastore.
      NetDB.defined_or_die("make", this.make, this.make.handle());
      Model model = null;

      if ( (datastore.connection_type() == Datastore.TYPE.RMI) ) {
         try {
            model = datastore.remote_model().commit(this);
         } catch (final Exception e) {
            final String reraise = Exception_Formatter.clean_remote_exception(e, this.logger(), "database");
            if (reraise.contains("does not exist")) { throw new Record_Not_Found(reraise, e); }
            throw new Exception(reraise, e);
         } finally {
            datastore.close_remote_connection();
         }
      } else {
         model = this._commit(datastore);
      }
      // The RMI path returns a separate Model, whose fields are copied back into this object. The
      // local path returns this object itself.
      if ( (model != null) ) { this.deep_update(datastore, model); }
      return this;
   }

   public Model _commit(final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      NetDB.rmi_exception(datastore);
      Boolean succeeded = null;
      String transaction = "";

      try {
         // The succeeded flag follows the same three states as in _delete, so the finally block
         // can tell a failed start from a failed write.
         transaction = datastore.start_transaction(NetDB.current_method_name());
         succeeded = false;
         // A record built by the user is inserted. A record that was loaded or extracted is
         // updated under its verified id.
         if ( (this.created_by_user()) ) {
	        Hashtable results = null;
	        if ( (this.model_type != null) ) { results = datastore.model().insert(transaction, this.make.handle(), this.name, this.model_type.handle());
	        } else { results = datastore.model().insert(transaction, this.make.handle(), this.name); }
            // The insert reports the new id as a string in the result map.
            this.id = Long.valueOf((String)results.get("id"));
         } else {
            // This fills this.id from the make handle and name when the id is still unset, so the
            // update has a key.
            this.verify_or_die();
	        // Without a model type, the update overload that takes no type is used.
	        if ( (this.model_type != null) ) { datastore.model().update(transaction, this.id, this.make.handle(), this.name, this.model_type.handle());
	        } else { datastore.model().update(transaction, this.id, this.make.handle(), this.name); }
         }
         // After a successful write the object counts as a loaded, existing record, so the next
         // commit updates instead of inserting.
         this.flag_as_system_created().flag_as_loaded();
         succeeded = true;
      } finally {
         if ( (succeeded != null) ) {
            if ( (succeeded) ) {
               datastore.end_transaction(transaction);
            } else {
               datastore.rollback_transaction(transaction);
            }
         }
      }
      return this;
   }

   /**
    * Supplant the supplied existing make and model name with the supplied new record.<br/>
    * You must load the record that is being supplanted.<br/>
    * It is assumed that the connection to the datastore object is the one that was used to load the object.
    * @param model - The new {@link stanford.netdb.Model Model} values.
    */
   public Model supplant(final Model model) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
      // Supplanting needs an existing id, so an object that was never loaded is refused.
      if ( (this.created_by_user()) ) {
         throw new Exception("You must load the record that is being supplanted.");
      }
      this.verify_or_die();
      Boolean supplanted = false;

      if ( (this.datastore.connection_type() == Datastore.TYPE.RMI) ) {
         try {
            // Only the new model's make handle and name are sent. Its model type is not passed on.
            supplanted = this.datastore.remote_model().supplant(this.id, model.make().handle(), model.name());
         } catch (final Exception e) {
            final String reraise = Exception_Formatter.clean_remote_exception(e, this.logger(), "database");
            if (reraise.contains("does not exist")) { throw new Record_Not_Found(reraise, e); }
            throw new Exception(reraise, e);
         } finally {
            this.datastore.close_remote_connection();
         }
      } else {
         supplanted = Model._supplant(this.datastore, this.id, model.make().handle(), model.name());
      }
      // After supplanting, this object no longer matches a stored record, so it is flagged as
      // user-created and modified. The argument model is returned, not this object.
      if ( (supplanted) ) { this.flag_as_user_created().flag_as_modified(); }
      return model;
   }

   public static Boolean _supplant(final NetDB_Datastore datastore, final Long existing_id, final String make_name, final String name) throws Exception {
      NetDB.rmi_exception(datastore);
      Boolean succeeded = null;
      String transaction = "";

      try {
         transaction = datastore.start_transaction(NetDB.current_method_name());
         succeeded = false;
         datastore.model().supplant(transaction, existing_id, make_name, name);
         succeeded = true;
      } finally {
         if ( (succeeded != null) ) {
            if ( (succeeded) ) {
               datastore.end_transaction(transaction);
            } else {
               datastore.rollback_transaction(transaction);
            }
         }
      }
      // The result is true whenever no exception was thrown. Failures propagate rather than
      // returning false.
      return succeeded;
   }
}
