/*
 * Models one IP address record: its database id, the address, an active flag, when and by whom it
 * was reserved, and a multi-valued set of A_Name names. Getters pass each field with its unset
 * sentinel to the completion helpers, and initialize_member_data, flag_field_as_defined and
 * clear_default_member_data switch fields between null and those sentinels. JSON input is turned
 * into a picker Hashtable by json_to_picker, and extract then fills an object from it. Datastore
 * work (verify, access checks, reserve, unreserve, accept, delete, commit) goes to the remote
 * object when the connection type is RMI and always closes that connection afterwards. Otherwise
 * it runs through the underscore-prefixed static methods, which open their own transaction when
 * given an empty one.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.util.TZ_Timestamp;

/**
* This class represents a single IP Address.
*/
public class IP_Address extends NetDB<IP_Address> {

   private static final long serialVersionUID = 1L;

   /**
    * This is a static reference to an empty IP_Address class that
    * is used for comparisons.
    * 
    */
   protected static final IP_Address EMPTY = new IP_Address();

   /**
    * Picker key for the "next address" request that json_to_picker builds from a trailing "+";
    * when extract finds it, it stores it as extra data and does not set the address.
    */
   protected static final String PICKER_NEXT_ADDRESS = "next address";

   /**
    * Public and non-final, so the template used by toString can be swapped at runtime;
    * json_template_name plays the same role for toJSON.
    */
   public static String template_name = 
         "templates/toString/ip_address.tmpl";

   public static String json_template_name = 
         "templates/JSON/ip_address.tmpl";

   /**
    * Database id, filled lazily by id() through verify_or_die, and cleared by unlink so that the
    * next id() call looks it up again.
    */
   protected Long id = null;

   /**
    * Changing this to a different, already-set value through address(IPaddress) unbinds the object
    * and its names from their datastore.
    */
   protected IPaddress ip = null;

   /**
    * Sent to the datastore as 1 or 0 through active_long in accept and commit.
    */
   protected Boolean active = null;

   /**
    * Non-null means is_reserved reports true; set from the datastore's timestamp by reserve and
    * _reserve_addresses, and cleared by unreserve.
    */
   protected TZ_Timestamp reserved = null;

   /**
    * Id of the datastore's operating user at reservation time, copied in by _reserve_addresses and
    * reserve.
    */
   protected Long reserved_by = null;

   /**
    * The name or names associated with the ip address
    */
   protected Multi_Value_Attribute<A_Name> names = null;

   /**
    * PICKER_* strings are keys inside the picker Hashtable, and JSON_* strings are keys of the
    * incoming JSON map; json_to_picker translates one set into the other.
    */
   protected static final String PICKER_IP = "ip_address";

   protected static final String PICKER_ACTIVE = "active?";

   protected static final String PICKER_NAMES = "names";

   /**
    * Same text as PICKER_NEXT_ADDRESS, so this key reads the same in the JSON map and in the
    * picker.
    */
   public static final String JSON_NEXT_ADDRESS = "next address";

   public static final String JSON_IP = "address";

   public static final String JSON_ACTIVE = "active flag";

   public static final String JSON_NAMES = "names";

   /**
    * No address and active set to true; used for the EMPTY comparison instance and as the
    * throwaway receiver in the static reserve methods.
    */
   protected IP_Address ()  {
      super();
      init();
   }

   /**
    * Constructor for IP_Address
    * @param new_ip  IP Address
    * @throws Exception  if new_ip is not a valid address
    */
   public IP_Address ( String new_ip )  
      throws Exception {
      // Parsing happens in the IPaddress constructor, which throws for text that is not a valid
      // address, so no object is built.
      this(new IPaddress(new_ip));
   }

   /**
    * Constructor for IP_Address
    * @param new_ip  IP Address
    */
   public IP_Address ( IPaddress new_ip )  {
      super();
      init(new_ip);
   }

   /**
    * Constructor for IP_Address
    * @param new_ip  IP Address
    * @param new_active  true=active, false=inactive.
    */
   public IP_Address (  IPaddress new_ip, Boolean new_active )  {
      super();
      init(new_ip, new_active);
   }

   /**
    * Same defaults as the no-argument constructor, but bound to the given datastore, which extract
    * relies on so that names it adds share that datastore.
    */
   protected IP_Address ( NetDB_Datastore datastore )  {
      super(datastore);
      init();
   }

   public IP_Address ( NetDB_Datastore datastore, String new_ip )   
      throws Exception {
      this(datastore, new IPaddress(new_ip));
   }

   public IP_Address (  NetDB_Datastore datastore, IPaddress new_ip )  {
      super(datastore);
      init(new_ip);
   }

   public IP_Address (  NetDB_Datastore datastore,
         IPaddress new_ip, Boolean new_active )  {
      super(datastore);
      init(new_ip, new_active);
   }

   /**
    * The shorter init forms default active to true.
    */
   private void init ()  {
      init(null, true);
   }

   private void init ( IPaddress new_ip )  {
      init(new_ip, true);
   }

   /**
    * A null argument leaves its field untouched; the ip starts out null, so address() here never
    * triggers an unbind.
    */
   private void init ( IPaddress new_ip, Boolean new_active )  {
      if (new_ip != null) {
         address(new_ip);
      }
      if (new_active != null) {
         active(new_active);
      }
   }

   /**
    * Factory used by _reserve_addresses to build one bound object for each ADDRESS record that the
    * datastore returns.
    */
   protected static IP_Address new_instance ( NetDB_Datastore datastore, String new_ip )
      throws Exception {
      return new IP_Address(datastore, new_ip);
   }

   /**
    * Get the internal ID created by the database.
    * @return The internal id or <b>null</b>
    */
   public Long id ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // When complete_required says the id is still needed, the id is looked up by the address in
      // mode 8 and complete() then fills the remaining fields; otherwise the cached id is returned
      // directly.
      if (complete_required(id, unset_long, "IP_Address.id")) {
         verify_or_die();
         complete();
      }
      return id;
   }

   public IPaddress address ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Passes the field and its unset sentinel to internal_complete before the current value is
      // returned.
      internal_complete(ip, unset_address, "IP_Address.address");
      return ip;
   }

   public Boolean active ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      internal_complete(active, unset_boolean, "IP_Address.active");
      return active;
   }

   public Boolean is_active ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return active();
   }

   /**
    * Unboxes active, so active must hold a real Boolean here; true maps to 1L and false to 0L for
    * the datastore calls.
    */
   protected Long active_long () {
      if (active) {
         return 1L;
      }
      else {
         return 0L;
      }
   }

   /**
    * Get the names associated with the ip address.
    * @return  Collection of A_Name objects.
    * @throws Exception
    * @throws Insufficient_Information
    * @throws No_Datastore_Defined
    */
   public Collection<A_Name> names ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // After completion the field may still be null or the unset sentinel; then callers get an
      // empty collection from a fresh Multi_Value_Attribute instead of null.
      internal_complete(names, unset_mva_a_name, "IP_Address.names");
      if ((names == null) || (names == unset_mva_a_name)) {
         return new Multi_Value_Attribute<A_Name>().all_values();
      }
      return names.all_values();
   }

   /**
    * Depends only on the reserved timestamp; reserved_by is not checked.
    */
   public Boolean is_reserved ()  {
      if (reserved != null) {
         return true;
      }
      return false;
   }

   /*
    *    ____            _  _    
    *   |  _ \ _   _ ___| |<_|___
    *   | |_) | | | '_  | '_ |_  /
    *   |  __/ |_| | | | | |_) |/ 
    *   |_|   \__,_|_| |_|_.__//___|
    *
    */

   /**
    * Get IP Address to represent as a String.
    * @return IP Address in canonical format.
    */
   public String handle ( ) {
      // Mode 0 is the default rendering; verify_or_die uses mode 8 and single_value_attributes
      // uses mode 16, all passed straight to IPaddress.toString(int).
      return handle(0);
   }

   /**
    * A null address gives a null handle rather than an exception.
    */
   public String handle ( int mode ) {
      if (ip != null) {
         return ip.toString(mode);
      }
      return null;
   }

   public IP_Address new_instance () 
      throws Exception {
      return new_instance("0.0.0.0");
   }

   public IP_Address new_instance ( String ip_address ) 
      throws Exception {
      return new IP_Address(ip_address);
   }

   /**
    * Sets the id without any unbind, unlike the address setter.
    */
   protected IP_Address id ( Long new_id ) {
      id = new_id;
      return this;
   }

   public IP_Address address ( String new_ip ) 
      throws Exception {
      return address(new IPaddress(new_ip));
   }

   public IP_Address address ( IPaddress new_ip ) {
      if ((this.ip != null) && (this.ip != unset_address)
         && ((new_ip == null) 
              || ((new_ip != null) 
                   && (new_ip.compareTo(this.ip) != 0)))) {
         unbind();
      }
      this.ip = new_ip;
      return this;
   }

   public IP_Address active ( Boolean new_active ) {
      active = new_active;
      return this;
   }

   public IP_Address activate () {
      return active(true);
   }

   public IP_Address deactivate () {
      return active(false);
   }

   public IP_Address add_name ( String new_name ) {
      return add_name(new A_Name(new_name));
   }

   public IP_Address add_name ( String new_name, String new_domain ) {
      return add_name(new A_Name(new_name, new_domain));
   }

   /**
    * The names set is created on first use, replacing null or the unset sentinel. Each added name
    * is flagged as user-created before it is stored.
    */
   public IP_Address add_name ( A_Name new_name ) {
      if ((names == null) || (names == unset_mva_a_name)) {
         names = new Multi_Value_Attribute<A_Name>();
      }
      new_name.flag_as_user_created();
      names.add(new_name);
      return this;
   }

   public IP_Address add_names ( Collection<A_Name> new_names ) {
      for (A_Name name : new_names) {
         add_name(name);
      }
      return this;
   }

   /**
    * Removal builds a new A_Name from the text and passes it to names.remove, so it acts on the
    * set's matching entry.
    */
   public IP_Address remove_name ( String new_name ) {
      return remove_name(new A_Name(new_name));
   }

   public IP_Address remove_name ( String new_name, String new_domain ) {
      return remove_name(new A_Name(new_name, new_domain));
   }

   /**
    * A null names set makes this a no-op.
    */
   public IP_Address remove_name ( A_Name new_name ) {
      if (names != null) {
         names.remove(new_name, true);
      }
      return this;
   }

   public IP_Address remove_names ( Collection<A_Name> new_names ) {
      for (A_Name name : new_names) {
         remove_name(name);
      }
      return this;
   }

   /**
    * Binds this object and then hands the same datastore to every name.
    */
   public IP_Address bind ( NetDB_Datastore define_datastore )
      throws No_Datastore_Defined {
      super.bind(define_datastore);
      bind_children(names, define_datastore);
      return this;
   }

   /**
    * Unbinding cascades to the names just as bind does.
    */
   public IP_Address unbind () {
      super.unbind();
      unbind_children(names);
      return this;
   }

   /**
    * Clearing id after unlinking forces the next id() call to resolve it from the datastore again.
    */
   public IP_Address unlink () {
      super.unlink();
      unlink_children(names);
      id = null;
      return this;
   }

   /**
    * Copies every single-valued field from another IP_Address. Then, unless names is still the
    * unset sentinel, each current name deep-updates itself against the other object's names.
    * Arguments that are not an IP_Address are ignored.
    */
   protected void perform_deep_update ( NetDB_Datastore define_datastore, NetDB new_object ) 
      throws Exception {
      Iterator<? extends NetDB> iterator = null;
      if (new_object instanceof IP_Address) {
         IP_Address name = (IP_Address) new_object;
         id = name.id;
         ip = name.ip;
         active = name.active;
         reserved = name.reserved;
         reserved_by = name.reserved_by;
         if (names != unset_mva_a_name) {
            // names() may trigger completion before the iteration starts.
            iterator = names().iterator();
            while (iterator.hasNext()) {
               iterator.next().deep_update(define_datastore, name.names());
            }
         }
         return;
      }
   }

   public int compareTo ( IP_Address test_ip_address ) {
      IPaddress test_ip = null;
      if (test_ip_address != null) {
         test_ip = test_ip_address.ip;
      }
      if ((ip == null) && (test_ip == null)) {
         return 0;
      }
      if (ip == null) {
         return -1;
      }
      if (test_ip == null) {
         return 1;
      }
      return ip.compareTo(test_ip);
   }

   /**
    * With no address the result is just a space and the flag, e.g. " true"; otherwise the address
    * in mode 16, a space, and the flag.
    */
   public String single_value_attributes () {
      String ret = "";
      if (ip != null) {
         ret = ip.toString(16);
      }
      ret += " " + active;
      return ret;
   }

   /**
    * Replaces every null field with its unset sentinel so that unloaded fields can be told apart
    * from fields that were loaded as null.
    */
   protected void initialize_member_data () {
      if (id == null) {
         id = unset_long;
      }
      if (ip == null) {
         ip = unset_address;
      }
      if (active == null) {
         active = unset_boolean;
      }
      if (reserved == null) {
         reserved = unset_tz_timestamp;
      }
      if (reserved_by == null) {
         reserved_by = unset_long;
      }
      if (names == null) {
         names = unset_mva_a_name;
      }
   }

   /**
    * Turns a single field's sentinel back into null, marking that field as known. There is no case
    * for id, so the id keeps its sentinel here.
    */
   protected void flag_field_as_defined ( Field field ) {
      if (field == Field.ADDRESS) {
         if (ip == unset_address) {
            ip = null;
         }
      }
      else if (field == Field.ACTIVE) {
         if (active == unset_boolean) {
            active = null;
         }
      }
      else if (field == Field.RESERVED) {
         if (reserved == unset_tz_timestamp) {
            reserved = null;
         }
      }
      else if (field == Field.RESERVED_BY) {
         if (reserved_by == unset_long) {
            reserved_by = null;
         }
      }
      else if (field == Field.NAME) {
         if (names == unset_mva_a_name) {
            names = null;
         }
      }
   }

   /**
    * Reverses initialize_member_data for every field, including id.
    */
   protected void clear_default_member_data () {
      if (id == unset_long) {
         id = null;
      }
      if (ip == unset_address) {
         ip = null;
      }
      if (active == unset_boolean) {
         active = null;
      }
      if (reserved == unset_tz_timestamp) {
         reserved = null;
      }
      if (reserved_by == unset_long) {
         reserved_by = null;
      }
      if (names == unset_mva_a_name) {
         names = null;
      }
   }

   /**
    * Each flag_as_* method also applies the same flag to every name, passing true to all_values.
    */
   protected NetDB flag_as_user_created () {
      super.flag_as_user_created();
      if (names != null) {
         for (A_Name name : names.all_values(true)) {
            name.flag_as_user_created();
         }
      }
      return this;
   }

   protected NetDB flag_as_modified () {
      super.flag_as_modified();
      if (names != null) {
         for (A_Name name : names.all_values(true)) {
            name.flag_as_modified();
         }
      }
      return this;
   }

   protected IP_Address flag_as_system_created () {
      super.flag_as_system_created();
      if (names != null) {
         for (A_Name name : names.all_values(true)) {
            name.flag_as_system_created();
         }
      }
      return this;
   }

   /**
    * Marking the names field as defined first turns an unset sentinel into null, so the loop below
    * is then skipped.
    */
   protected IP_Address flag_as_loaded () {
      super.flag_as_loaded();
      flag_field_as_defined(Field.NAME);
      if (names != null) {
         for (A_Name name : names.all_values(true)) {
            name.flag_as_loaded();
         }
      }
      return this;
   }
   /**
    * Return a readable representation of the object.
    */
   public String toString ( NetDB.FORMAT format, Boolean include_defaults )
      throws Exception {
      // Renders through the toString template under the "ip_address" key; toJSON does the same
      // with the JSON template.
      return toString(format, template_name, "ip_address", this, include_defaults);
   }

   public String toJSON ( Boolean include_unsets, Boolean include_defaults ) 
      throws Exception {
      return toJSON(json_template_name, "ip_address", this, include_unsets, include_defaults);
   }

   protected static Hashtable json_to_picker ( Map input_map )  
      throws Exception {
      Hashtable picker = new Hashtable();
      Hashtable hashtable = null;
      String buffer;
      if (input_map.get(JSON_IP) != null) {
         buffer = (String) input_map.get(JSON_IP);
         if (buffer.endsWith("+")) {
            buffer = buffer.substring(0, buffer.length() - 1);
            if (input_map.get(JSON_NEXT_ADDRESS) != null) {
               throw new Exception(
                     "'" + JSON_NEXT_ADDRESS + "' and "
                     + "'" + JSON_IP + "' with the '"
                     + JSON_NEXT_ADDRESS + "' notation (+) "
                     + "cannot both defined on the same interface.");
            }
            input_map.put(JSON_NEXT_ADDRESS, buffer);
            input_map.remove(JSON_IP);
         }
      }
      // Each single value is copied under its picker key, and "ip_address." serves as the prefix
      // in the helper's messages.
      single_value_json_picker("ip_address.", JSON_IP, PICKER_IP, input_map, picker);
      single_value_json_picker("ip_address.", JSON_ACTIVE, PICKER_ACTIVE, input_map, picker);
      single_value_json_picker("ip_address.", JSON_NEXT_ADDRESS, PICKER_NEXT_ADDRESS, input_map, picker);

      buffer = "ip_address." + JSON_NAMES;
      // The picker always gets a names table, even when it is empty, which extract reads as a
      // request to reset the names.
      hashtable = new Hashtable();
      picker.put(PICKER_NAMES, hashtable);
      if (input_map.containsKey(JSON_NAMES)) {
         // Each name is converted by A_Name.json_to_picker and keyed by its full name built from
         // name and domain. Two entries with the same name and domain therefore collapse to the
         // later one.
         for (Map name_map : (Iterable<Map>) (JSONArray) input_map.get(JSON_NAMES)) {
            Hashtable name_hashtable = A_Name.json_to_picker(name_map);
            buffer = Name.generate_full_name(
                  (String) name_hashtable.get("name"), 
                  (String) name_hashtable.get("domain"));
            hashtable.put(buffer, name_hashtable);
         }
         input_map.remove(JSON_NAMES);
      }
      // Check that all tags were processed correctly.
      unhandled_keys(input_map, "IP_Address.json_to_picker");
      return picker;
   }

   /**
    * Builds a datastore-bound object, flags it as system-created, and fills it from the picker.
    */
   static protected IP_Address extract ( NetDB_Datastore datastore, 
         Hashtable picker ) {
      IP_Address ip_address = new IP_Address(datastore);
      ip_address.flag_as_system_created();
      ip_address.extract(picker);
      return ip_address;
   }

   /**
    * Each consumed key is removed from the picker, so unhandled_keys at the end sees only keys
    * this method did not understand. A null picker changes nothing.
    */
   protected IP_Address extract ( Hashtable picker ) {

      if (picker == null) {
         return this;
      }
      IPaddress ip = null;

      // A names set that is already present is replaced by an empty one; null and the unset
      // sentinel are kept as they are.
      if (names != null) {
         if (names != unset_mva_a_name) {
            names = new Multi_Value_Attribute<A_Name>();
         }
      }

      // A next-address request takes priority: it goes into extra data and the plain address key
      // is not read.
      if (picker.get(PICKER_NEXT_ADDRESS) != null) {
         extra_data("next address", (String)picker.get(PICKER_NEXT_ADDRESS));
         picker.remove(PICKER_NEXT_ADDRESS);
      }
      else {
         // If the address cannot be parsed, the exception is only logged at fine level, the
         // address keeps its old value, and the key stays in the picker.
         try {
            ip = new IPaddress((String)picker.get(PICKER_IP));
            picker.remove(PICKER_IP);
         }
         catch (Exception e) {
            logger().fine(Exception_Formatter.stack_trace(e));
         }
      }
      if (ip != null) {
         address(ip);
      }
      // The active key is read and removed whether or not it is present.
      active(to_boolean(picker.get(PICKER_ACTIVE)));
      picker.remove(PICKER_ACTIVE);

      Hashtable temp_picker = (Hashtable)picker.get("names");
      if (temp_picker != null) {
         // Adding and then removing a placeholder name leaves an
         // initialized, empty names attribute.
         A_Name name = new A_Name("this name probably won't exist because it's long and has bad character.com");
         add_name(name);
         remove_name(name);

         // Each entry is extracted as an A_Name bound to this object's datastore and then added,
         // which flags it as user-created.
         Enumeration enumeration1 = temp_picker.keys();
         String buffer = null;
         while (enumeration1.hasMoreElements()) {
            buffer = (String)enumeration1.nextElement();

            add_name(A_Name.extract(datastore, (Hashtable)
                     temp_picker.get(buffer)));
         }
      }
      // Removed unconditionally so that a missing names table never shows up as unhandled.
      picker.remove("names");

      // Check that all tags were processed correctly.
      unhandled_keys(picker, "IP_Address.extract");
      return this;
   }

   /**
    * Deletes, within the caller's transaction, every name that exists in commit_test but no longer
    * here; returns true if there was at least one.
    */
   protected Boolean delete_children ( String transaction, IP_Address commit_test, Timestamp timestamp )
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      Boolean changed;
      changed = false;

      A_Name object1;
      int i;

      Vector difference = Multi_Value_Attribute.compare_for_commit(names, commit_test.names, Attribute.COMPARISON_TYPE.SINGLE_VALUES).only_in_set2();
      if (difference.size() > 0) {
         changed = true;
      }
      for (i = 0; i < difference.size(); i++) {
         object1 = (A_Name) difference.get(i);
         object1.delete(transaction, timestamp);
      }
      return changed;
   }

   /**
    * Look up the internal id of this ip address in the datastore,
    * using the address in its long form.
    * 
    * @exception Exception  if the id cannot be determined
    */
   private void verify_or_die ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Resolves the id from the address in mode 8; the result is not stored here.
      verify_or_die(handle(8));
   }

   private Long verify_or_die ( String new_name )
      throws Exception {
      return verify_or_die(null, new_name);
   }

   /**
    * A real id passed in is returned without any lookup. Otherwise the lookup runs on the remote
    * object for RMI connections, or locally through _verify_or_die with an empty transaction so
    * that it opens one of its own. Missing datastores fall back to the default before
    * defined_or_die checks them.
    */
   private Long verify_or_die ( Long test_id, String test_address )
      throws Exception {

      Long ret = null;
      if (datastore == null) {
         datastore = NetDB.default_datastore();
      }
      NetDB_Datastore.defined_or_die(datastore);

      if ((test_id != null) && (test_id != unset_long)) {
         ret = test_id;
      }
      else {
         if (datastore.connection_type() == stanford.netdb.middleware.Datastore.TYPE.RMI) {
            try {
               ret = datastore.remote_ip_address().verify_or_die(test_id, test_address);
            }
            catch (Exception e) {
               String error_string = Exception_Formatter.clean_remote_exception(e, logger(), "database");

               // A remote message containing "does not exist" becomes Record_Not_Found so callers
               // can tell a missing record from other failures; every other failure becomes a
               // plain Exception.
               if (error_string.contains("does not exist")) {
                  throw new Record_Not_Found(error_string, e);
               }
               else {
                  throw new Exception(error_string, e);
               }

            }
            finally {
               // Runs on success and on failure, so each remote call releases its connection.
               datastore.close_remote_connection();
            }
         }
         else {
            ret = _verify_or_die("", datastore, test_id, test_address);
         }
      }
      return ret;
   }

   /**
    * Opens a transaction only when given null or "" and rolls it back in finally instead of ending
    * it, so none of its work is committed. A caller's own transaction is left open. The unset
    * sentinels count as missing input.
    */
   public static Long _verify_or_die ( String transaction, NetDB_Datastore datastore, Long test_id, String test_address )
      throws Exception {
      rmi_exception(datastore);
      Boolean continued_transaction = false;
      try {
         if ((transaction == null) || (transaction.equals(""))) {
            transaction = datastore.start_transaction(current_method_name());
            continued_transaction = true;
         }
         if (test_id == unset_long) {
            test_id = null;
         }
         if (unset_string.equals(test_address)) {
            test_address = null;
         }
         // Picks the lookup form by the input: address only, id only, or both together.
         if (test_id == null) {
            return datastore.ip_address().verify_or_die(transaction, test_address);
         }
         else if (test_address == null) {
            return datastore.ip_address().verify_or_die(transaction, test_id);
         }
         else {
            return datastore.ip_address().verify_or_die(transaction, test_id, test_address);
         }
      }
      finally {
         if (continued_transaction) {
            datastore.rollback_transaction(transaction);
         }
      }
   }

   /**
    * Each has_access overload fills in nulls; the four-argument form substitutes the default
    * datastore, and _has_access substitutes the operating user.
    */
   public static Boolean has_access ( String ip_address )
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return has_access(null, null, ip_address);
   }
   public static Boolean has_access ( User user, String ip_address )
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return has_access(null, user, ip_address);
   }
   public static Boolean has_access ( NetDB_Datastore datastore, String ip_address )
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return has_access(datastore, null, ip_address);
   }
   public static Boolean has_access ( NetDB_Datastore datastore, User user, String ip_address )
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      if (datastore == null) {
         datastore = NetDB.default_datastore();
      }
      NetDB_Datastore.defined_or_die(datastore);

      Boolean ret = false;

      // RMI connections check access on the remote side, and the remote connection is closed in
      // finally.
      if (datastore.connection_type() == stanford.netdb.middleware.Datastore.TYPE.RMI) {
         try {
            ret = datastore.remote_ip_address().has_access(user, ip_address);
         }
         catch (Exception e) {
            throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
         }
         finally {
            datastore.close_remote_connection();
         }
      }
      else {
         ret = _has_access("", datastore, user, ip_address);
      }
      return ret; 
   }

   /**
    * Throws Insufficient_Information when neither a user nor an operating user is given. Returns
    * false, rather than throwing, when the address cannot be verified or has no closest name.
    * Otherwise it needs both the node or network check and a group check on the ADDRESS record for
    * this address's id. A transaction it opens itself is always rolled back.
    */
   public static Boolean _has_access ( String transaction, NetDB_Datastore datastore, User user, String ip_address ) 
      throws Exception {
      rmi_exception(datastore);
      Boolean ret = false;
      if (user == null) {
         user = datastore.operating_user();
         if (user == null) {
            throw new Insufficient_Information("A user must " +
                  "be specified, or an operating user must be set.");
         }
      }
      Boolean continued_transaction = false;
      try {
         if ((transaction == null) || (transaction.equals(""))) {
            transaction = datastore.start_transaction(
                  current_method_name());
            continued_transaction = true;
         }
         Long ip_id = null;
         try { 
            ip_id = datastore.ip_address().verify_or_die(transaction, ip_address);
         }
         catch (Exception e) {
            return false;
         }

         String name = datastore.ip_address().closest_name(transaction, ip_address);

         if (name == null) {
            return false;
         }

         // Looks up the closest name's id, passing "%" as the domain argument.
         Long name_id = datastore.name().verify_or_die(transaction, name, "%");

         Long node_id = datastore.name().related_node(transaction, name_id);
         Long network_id = null;


         Boolean test_node = true;

         // Names with no related node are checked as network names, and the user's network access
         // is tested instead.
         if (node_id == null) {
            test_node = false;
            network_id = datastore.name().related_network(transaction, name_id);
         }

         if (test_node) {
            // Both checks must pass; the group check uses the address id, not the name or node id.
            ret = (Node._has_access(transaction, datastore, user) && Group._has_access(transaction, datastore, user.id(), Record_Type.ADDRESS.toString(), ip_id));
         }
         else {
            ret = (Network._has_access(transaction, datastore, user) && Group._has_access(transaction, datastore, user.id(), Record_Type.ADDRESS.toString(), ip_id));
         }
      }
      finally {
         if (continued_transaction) {
            datastore.rollback_transaction(transaction);
         }
      }
      return ret;
   }





   /*
    *  ____  _                     
    * / ___|| |_ ___  _ __ ___  
    * \___ \| __/ _ \| '__/ _ \ 
    *  ___) | || (_) | | |  __/ 
    * |____/ \__\___/|_|  \___| 
    *
    */ 

   protected IP_Address complete_object () 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Complete the object -- this is the most basic
      // construct.
      return this;
   }

   /*
    * These are all static methods used to reserve
    * IP addresses in the database.  They are
    * just an interface to the particular methods
    * for each object.
    */

   public static Collection reserve ( IPaddress start ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Every static reserve overload fills in defaults (default datastore, count 1, mask false,
      // specified false) and ends up in the form taking a datastore and a String start.
      return reserve(default_datastore(), start.toString(), 1, false, false);
   }

   public static Collection reserve ( IPaddress start, int count ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start.toString(), count, false, false);
   }

   public static Collection reserve ( IPaddress start, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start.toString(), 1, mask, false);
   }

   public static Collection reserve ( IPaddress start, int count, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start.toString(), count, mask, false);
   }

   public static Collection reserve ( IPaddress start, int count, Boolean mask, Boolean specified ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start.toString(), count, mask, specified);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, IPaddress start ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // These IPaddress forms pass on to other overloads until the start is turned into text.
      return reserve(define_datastore, start, 1, false, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, IPaddress start, int count ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start, count, false, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, IPaddress start, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start.toString(), 1, mask, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, IPaddress start, int count, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start.toString(), count, mask, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, IPaddress start, int count, Boolean mask, Boolean specified ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start.toString(), count, mask, specified);
   }

   public static Collection reserve ( String start ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start, 1, false, false);
   }

   public static Collection reserve ( String start, int count ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start, count, false, false);
   }

   public static Collection reserve ( String start, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start, 1, mask, false);
   }

   public static Collection reserve ( String start, int count, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start, count, mask, false);
   }

   public static Collection reserve ( String start, int count, Boolean mask, Boolean specified ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(default_datastore(), start, count, mask, specified);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, String start ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start, 1, false, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, String start, int count ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start, count, false, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, String start, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start, 1, mask, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, String start, int count, Boolean mask ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve(define_datastore, start, count, mask, false);
   }

   public static Collection reserve ( NetDB_Datastore define_datastore, String start, int count, Boolean mask, Boolean specified ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // A fresh IP_Address only serves as the receiver for reserve_addresses; the datastore is
      // passed in explicitly, and the result is always built as ADDRESS records.
      return new IP_Address().reserve_addresses("", define_datastore, Record_Type.ADDRESS, start, count, mask, specified);
   }

   /**
    * Reserves the current IP address in the database.  If the object has
    * no datastore, the default datastore is used.
    * <p>
    * The reservation is canceled with the dual <code>unreserve</code> method.  
    *
    * @return The new object.
    */

   public IP_Address reserve () 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Stores the default datastore on the object when it has none, so later calls reuse it.
      if (datastore == null) {
         datastore = default_datastore();
      }
      return reserve(datastore);
   }

   public IP_Address reserve ( NetDB_Datastore define_datastore ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve("", define_datastore);
   }

   /**
    * Requires an address. Reserves exactly that one address, with count 1 and mask true, and
    * records it as INTERFACE when called on an Interface_IP_Address. The timestamp and user are
    * copied from the first returned object; an empty result makes next() throw
    * NoSuchElementException.
    */
   protected IP_Address reserve ( String transaction, NetDB_Datastore define_datastore ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      if (ip == null) {
         throw Insufficient_Information.missing_information("IP");
      }
      Record_Type record_type = Record_Type.ADDRESS;
      if (this instanceof Interface_IP_Address) {
         record_type = Record_Type.INTERFACE;
      }

      stanford.netdb.IP_Address reserved;
      reserved = (IP_Address) reserve_addresses(transaction, define_datastore, record_type, ip.toString(), 1, true, false).iterator().next();
      if (reserved.reserved != null) {
         this.reserved = new TZ_Timestamp(reserved.reserved);
      }
      else {
         this.reserved = null;
      }
      this.reserved_by = reserved.reserved_by;
      return this;
   }

   protected Collection reserve_addresses ( NetDB_Datastore define_datastore, Record_Type record_type, String start, int count, Boolean mask, Boolean specified ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      return reserve_addresses("", define_datastore, record_type, start, count, mask, specified);
   }

   /**
    * Runs the reservation remotely or locally, then binds every returned NetDB object to the
    * datastore so that callers can use them directly.
    */
   protected Collection reserve_addresses ( String transaction, NetDB_Datastore define_datastore, Record_Type record_type, String start, int count, Boolean mask, Boolean specified ) 
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      NetDB_Datastore.defined_or_die(define_datastore);
      Collection ip_addresses;

      if (define_datastore.connection_type() == stanford.netdb.middleware.Datastore.TYPE.RMI) {
         try {
            ip_addresses = define_datastore.remote_ip_address().reserve(record_type, start, count, mask, specified);
         }
         catch (Exception e) {
            throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
         }
         finally {
            define_datastore.close_remote_connection();
         }
      }
      else {
         ip_addresses = _reserve_addresses(transaction, define_datastore, record_type, start, count, mask, specified);
      }
      Iterator iterator = ip_addresses.iterator();
      while (iterator.hasNext()) {
         Object object = iterator.next();
         if (object instanceof NetDB) {
            ((NetDB)object).bind(define_datastore);
         }
      }
      return ip_addresses;
   }

   /**
    * start must be non-null, and mask and specified must be non-null because they are unboxed into
    * 1L or 0L for the datastore. With an empty or null transaction it opens one itself, ends it on
    * success and rolls it back if the reserve call throws; a caller's transaction is left open.
    * The operating user must be set, since its id becomes reserved_by on every result.
    */
   public static Collection _reserve_addresses ( String transaction, NetDB_Datastore define_datastore, Record_Type record_type, String start, int count, Boolean mask, Boolean specified ) 
      throws Exception {
      rmi_exception(define_datastore);
      if (start == null) {
         throw Insufficient_Information.missing_information("starting address");
      }

      Long sql_mask=0L, sql_specified=0L;

      if (mask) {
         sql_mask = 1L;
      }
      if (specified) {
         sql_specified = 1L;
      }
      Hashtable picker;
      Boolean succeeded=null;

      Boolean continued_transaction = false;

      if ((transaction == null) || (transaction.equals(""))) {
         continued_transaction = true;
      }
      try {
         if (continued_transaction) {
            transaction = define_datastore.start_transaction(current_method_name());
         }
         succeeded = false;
         picker = define_datastore.ip_address().reserve(transaction, start, Long.valueOf(count), sql_mask, sql_specified);
         succeeded = true;
      }
      finally {
         // succeeded stays null only when start_transaction itself threw, so in that case there is
         // no transaction to roll back or end.
         if (succeeded != null) {

            if (continued_transaction) {
               if (! succeeded) {
                  define_datastore.rollback_transaction(transaction);
               }
               else {
                  define_datastore.end_transaction(transaction);
               }
            }
         }
      }

      // The picker maps each reserved address string to its reservation Timestamp.
      Hashtable addresses = (Hashtable)picker.get("ip_addresses");

      Long operating_user_id = define_datastore.operating_user().id();
      
      Vector v = new Vector();
      Enumeration enumeration_1 = addresses.keys();
      String ip_address;
      stanford.netdb.IP_Address ip_address_object = null;
      while (enumeration_1.hasMoreElements() ) {
         ip_address = (String) enumeration_1.nextElement();
         if (record_type == Record_Type.ADDRESS) {
            ip_address_object = new_instance(define_datastore, ip_address);
         }
         else if (record_type == Record_Type.INTERFACE) {
            ip_address_object = Interface_IP_Address.new_instance(define_datastore, ip_address);
         }
         Timestamp reserved_timestamp = (Timestamp) addresses.get(ip_address);
         if (reserved_timestamp != null) {
            ip_address_object.reserved = new TZ_Timestamp(reserved_timestamp);
         }
         else {
            ip_address_object.reserved = null;
         }
         ip_address_object.reserved_by = operating_user_id;
         v.add(ip_address_object);
      }
      // Hashtable keys come back in no fixed order, so the results are sorted by address through
      // compareTo.
      Collections.sort(v);
      return v;
   }

   /**
    * This method unreserves the IP address associated with the
    * current object in the database.
    */

   public IP_Address unreserve ()
      throws Exception, No_Datastore_Defined, Insufficient_Information {
      // Uses the bound datastore; the reservation fields are cleared only after the cancel
      // succeeds, so a thrown exception leaves them unchanged.
      NetDB_Datastore define_datastore = get_datastore();
      NetDB_Datastore.defined_or_die(define_datastore);

      if (define_datastore.connection_type() == stanford.netdb.middleware.Datastore.TYPE.RMI) {
         try {
            define_datastore.remote_ip_address().unreserve(ip.toString());
         }
         catch (Exception e) {
            throw new Exception(Exception_Formatter.clean_remote_exception(e, logger(), "database"), e);
         }
         finally {
            define_datastore.close_remote_connection();
         }
      }
      else {
         _unreserve(define_datastore, this.ip.toString());
      }
      this.reserved = null;
      this.reserved_by = null;
      return this;
   }

   /**
    * This method cancels the reservation of the given IP address
    * in its own transaction.
    */

   public static void _unreserve ( NetDB_Datastore define_datastore, String ip_address )
      throws Exception {
      rmi_exception(define_datastore);
      Boolean succeeded = null;
      String transaction = "";
      try {
         transaction = define_datastore.start_transaction(current_method_name());
         succeeded = false;
         define_datastore.ip_address().cancel(transaction, ip_address.toString());
         succeeded = true;
      }
      finally {
         if (succeeded != null) {
            if (! succeeded) {
               define_datastore.rollback_transaction(transaction);
            }
            else {
               define_datastore.end_transaction(transaction);
            }
         }
      }
   }

   /**
    * Binds to the datastore, then sends the address, the active flag as 1 or 0, the PTR
    * preference, the parent id, the timestamp and the record type name in the caller's
    * transaction. The preference comes from an Interface_IP_Address and falls back to DEFAULT_PREF
    * when it is missing or UNSET.
    */
   protected IP_Address accept ( String transaction, NetDB_Datastore define_datastore, Long parent_id, Timestamp timestamp, Record_Type record_type )
      throws Exception, No_Datastore_Defined, Insufficient_Information {

      bind(define_datastore);
      Long sql_active = active_long();
      Interface_IP_Address.PTR_PREF update_pref = null;
      if (this instanceof Interface_IP_Address) {
         update_pref = ((Interface_IP_Address)this).pref;
      }
      if ((update_pref == null) || (update_pref == Interface_IP_Address.PTR_PREF.UNSET)) {
         update_pref = Interface_IP_Address.DEFAULT_PREF;
      }
      define_datastore.ip_address().accept(transaction, address().toString(), sql_active, update_pref.long_value(), parent_id, timestamp, record_type.toString());
      return this;
   }
   
    /**
     * Resolves a missing id from the address first, and after deleting flags the object as
     * modified and user-created.
     */
    protected IP_Address delete(String transaction, Timestamp timestamp)
         throws Exception, No_Datastore_Defined, Insufficient_Information {
         NetDB_Datastore define_datastore = get_datastore();
         NetDB_Datastore.defined_or_die(define_datastore);

         if ((id == null) || (id == unset_long)) {
            id = _verify_or_die(transaction, define_datastore, id, handle());
         }
         define_datastore.ip_address().delete(transaction, timestamp, id);
         flag_as_modified().flag_as_user_created();
         return this;
    }

   /**
    * An identity match with EMPTY means the address is new, so it is reserved and accepted in the
    * caller's transaction. Otherwise the id is resolved if needed and an update is sent only when
    * the single values differ from commit_test.
    */
   protected Boolean commit ( String transaction, NetDB_Datastore define_datastore, IP_Address commit_test, Long parent_id, Timestamp timestamp, Record_Type record_type )
      throws Exception, No_Datastore_Defined, Insufficient_Information {

      Boolean changed = false;

      bind(define_datastore);

      if (commit_test == EMPTY) {
         reserve(transaction, define_datastore);
         accept(transaction, define_datastore, parent_id, timestamp, record_type);
         changed = true;
      }
      else {
         if ((id == null) || (id == unset_long)) {
            id = _verify_or_die(transaction, define_datastore, id, ip.toString());
         }
         if (compare(commit_test, Attribute.COMPARISON_TYPE.SINGLE_VALUES) != 0) {

            Long sql_active = active_long();
            Interface_IP_Address.PTR_PREF update_pref = null;
            if (this instanceof Interface_IP_Address) {
               update_pref = ((Interface_IP_Address)this).pref;
            }
            if ((update_pref == null) || (update_pref == Interface_IP_Address.PTR_PREF.UNSET)) {
               update_pref = Interface_IP_Address.DEFAULT_PREF;
            }
            define_datastore.ip_address().update(transaction, timestamp, id, sql_active, update_pref.long_value());

            changed = true;
         }
      }

      // HANDLE NAME (MULTI_VALUE_ATTRIBUTE)
      Comparison_Result comparison_result = Multi_Value_Attribute.compare_for_commit(names, commit_test.names);

      // Names only here are new and are committed against A_Name.EMPTY with this address's handle;
      // names on both sides go through commit_children with this id. Names present only in
      // commit_test are handled by delete_children.
      Vector remove_me = comparison_result.only_in_set1();
      Vector compare_me = comparison_result.both_sets();

      A_Name object1, object2;
      int i;

      if (remove_me.size() > 0) {
         changed = true;
      }
      for (i = 0; i < remove_me.size(); i++) {
         object1 = (A_Name) remove_me.get(i);
         object1.commit(transaction, define_datastore, A_Name.EMPTY, handle(), timestamp, Record_Type.ADDRESS);
      }
      for (i = 0; i < compare_me.size(); i++) {
         object1 = (A_Name) compare_me.get(i);
         object2 = (A_Name) comparison_result.both_sets_alternate(i);
         // The call comes before "|| changed" so that short-circuiting never skips committing a
         // name once changed is already true.
         changed = object1.commit_children(transaction, define_datastore, object2, id, timestamp, Record_Type.ADDRESS) || changed;
      }
      // END OF HANDLING MULTI_VALUE_ATTRIBUTES

      return changed;
   }

}
