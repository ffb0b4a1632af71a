/*
 * Pairs a DHCP_Option with a string value as an Attribute. Settings are built by the constructors
 * or by extract from a picker holding "option" and "value" keys, and json_to_picker maps a JSON
 * map with "name" and "value" keys into such a picker. Ordering uses two separate schemes:
 * compareTo compares the option and then the value case-sensitively, while compare(Attribute)
 * compares lowercased strings from either the handle or single_value_attributes.
 */
package stanford.netdb;

import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.exceptions.Exception_Formatter;

/** Class to represent a DHCP setting, which is simply a DHCP option</p>
  * and value pair.</p>
  *
  * @see          DHCP_Service
  */

public final class DHCP_Setting extends Attribute<DHCP_Setting> {

    public static String template_name      = "templates/toString/dhcp_setting.tmpl";
    public static String json_template_name = "templates/JSON/dhcp_setting.tmpl";

    /**
     * The picker calls the option "option" while the JSON form calls it "name"; json_to_picker
     * maps one to the other.
     */
    protected static final String PICKER_NAME   = "option";
    protected static final String PICKER_VALUE  = "value";

    public static final String    JSON_NAME     = "name";
    public static final String    JSON_VALUE    = "value";

    private static final long serialVersionUID = 1l;

    private DHCP_Option option = null;
    private String value      = null;

    /** Creates a DHCP_Setting.</p>
      */
    public DHCP_Setting() {
        super();
        init();
    }

    /** Creates a DHCP_Setting.</p>
      * @param   a DHCP_Option
      */
    public DHCP_Setting(DHCP_Option option) {
        super();
        init(option);
    }

    /** Creates a DHCP_Setting.</p>
      * @param   a DHCP_Option
      * @param   the option parameters
      */
    public DHCP_Setting(DHCP_Option option,String value) {
        super();
        init(option,value);
    }

    /** Creates a DHCP_Setting.</p>
      * @param   the option name
      * @param   the option parameters
      */
    public DHCP_Setting(String option,String value) throws Exception {
        super();
        // Unlike the other constructors, this skips init: it builds an option with no datastore
        // from the given name and stores the value even when it is null.
        this.option = new DHCP_Option(option);
        this.value = value;
    }

    //------------------------------------------------------------------------------
    // initialization
    //------------------------------------------------------------------------------

    // default initialization used by all constructors
    private void init() {
        init(null,null);
    }

    private void init(DHCP_Option option) {
        init(option,null);
    }

    private void init(DHCP_Option option, String value) {
        if (option != null) { option(option); }
        if (value != null)  { value(value); }
    }

    //------------------------------------------------------------------------------
    // Simple accessors
    //------------------------------------------------------------------------------

    public DHCP_Option option() { return option; }
    public String      value()  { return value; }

    public String handle() {
	String handle = "";
        // A setting without an option has an empty handle; because unique_identifier() uses the
        // handle, two settings with the same option share an identifier whatever their values.
        if (option != null) { handle = option.handle(); }
        return handle;
    }

    public String unique_identifier() { return this.handle(); }

    //------------------------------------------------------------------------------
    // Setters
    //------------------------------------------------------------------------------

    public DHCP_Setting option(DHCP_Option option) { this.option = option; return this; }
    public DHCP_Setting value(String value)        { this.value  = value;  return this; }

    //------------------------------------------------------------------------------
    // toString() and toJSON()
    //------------------------------------------------------------------------------

    public String toString() {
        String stringified_dhcp_setting = "";
        try {
            // Any formatting failure is logged and an empty string is returned instead of
            // throwing.
            stringified_dhcp_setting = toString(NetDB.FORMAT.FULL,true);
        } catch (Exception e) {
            logger().severe("An exception was encountered while attempting to convert a DHCP_Setting into a string:\n" + Exception_Formatter.stack_trace(e));
        }

        return stringified_dhcp_setting;
    }

    public String toString(NetDB.FORMAT format) throws Exception {
	return toString(format,false);
    }

    // default toString()
    public String toString(NetDB.FORMAT format,Boolean toStringified) throws Exception {
        return NetDB.toString(format,DHCP_Setting.template_name,"dhcp_setting",this,toStringified);
    }    

    // default toJSON()
    public String toJSON(Boolean compress,Boolean toJSONified) throws Exception {
        return NetDB.toJSON(DHCP_Setting.json_template_name,"dhcp_setting",this,compress,toJSONified);
    }

    protected static Hashtable json_to_picker(Map json)throws Exception {
        // Keys are looked up under the "dhcp_setting." prefix: JSON "name" goes to picker "option"
        // and "value" to "value", then NetDB.unhandled_keys is called on the JSON map.
        String root_key = "dhcp_setting.";
        Hashtable picker = new Hashtable();

        NetDB.single_value_json_picker(root_key,DHCP_Setting.JSON_NAME,DHCP_Setting.PICKER_NAME,json,picker);
        NetDB.single_value_json_picker(root_key,DHCP_Setting.JSON_VALUE,DHCP_Setting.PICKER_VALUE,json,picker);

        NetDB.unhandled_keys(json,"DHCP_Setting.json_to_picker");

        return picker;
    }

    //------------------------------------------------------------------------------
    // Extraction methods
    //------------------------------------------------------------------------------

    protected static DHCP_Setting extract(NetDB_Datastore datastore,Hashtable picker) {
        // The picker must not be null, since its keys are read directly; consumed keys are removed
        // from the caller's table.
        DHCP_Setting dhcp_setting = new DHCP_Setting();

        dhcp_setting.option = new DHCP_Option(datastore,(String)picker.get(DHCP_Setting.PICKER_NAME));
        picker.remove(DHCP_Setting.PICKER_NAME);
        dhcp_setting.value = (String)picker.get(DHCP_Setting.PICKER_VALUE);
        picker.remove(DHCP_Setting.PICKER_VALUE);
	// Only the option is flagged system-created; the setting itself is not.
	dhcp_setting.option.flag_as_system_created();

        NetDB.unhandled_keys(picker,"DHCP_Setting.extract");

        return dhcp_setting;
    }

    //------------------------------------------------------------------------------
    // Comparison methods
    //------------------------------------------------------------------------------

    public int compare(DHCP_Setting a, DHCP_Setting b) {
        // Nulls sort first, and two non-null settings are compared by a.compare(b), the
        // case-insensitive single-value comparison, rather than by compareTo.
        if (a == null && b == null) { return 0; }
        else if (a == null) { return -1; }
        else if (b == null) { return 1; }
        else { return a.compare(b); }
    }

    public Boolean equals(DHCP_Setting a) {
        // This overloads rather than overrides Object.equals; a null argument makes compare return
        // 1, so the result is false.
        if (this.compare(a) == 0) { return true; }
        else { return false; }
    }

    public int compareTo(DHCP_Setting a) {
        // A null option sorts before a non-null one; only when options tie are values compared,
        // again with null first and then case-sensitively, so "A" and "a" differ here; the
        // argument itself must not be null.
        int ret_val = (option == null) ? (a.option == null ? 0 : -1) : (a.option == null ? 1 : option.compareTo(a.option));

        if (ret_val == 0) {
            ret_val = (value == null) ? (a.value == null ? 0 : -1) : (a.value == null ? 1 : value.compareTo(a.value));
        }

        return ret_val; 
    }

    public String single_value_attributes() {
        String ans = "";
        if (option != null) { ans = option.single_value_attributes(); }

	// A null value appears as the text "null"; with no option the result starts with a single
	// space.
	return ans + " " + value;
    }

    public int compare(Attribute<DHCP_Setting> c) {
        return compare(c,COMPARISON_TYPE.SINGLE_VALUES);
    }

    public int compare(Attribute<DHCP_Setting> cc, COMPARISON_TYPE comparison_type) {
	String a = null;
	String b = null;

	// UNIQUE_IDENTIFER compares only the option handles; every other type compares option plus
	// value.
	if (comparison_type == COMPARISON_TYPE.UNIQUE_IDENTIFER) {
	    a = this.unique_identifier();
	    if (cc != null) { b = cc.unique_identifier(); }
	} else {
	    a = this.single_value_attributes();
	    if (cc != null) { b = cc.single_value_attributes(); }
	}
	// a missing attribute sorts before this one
	if (b == null) { return 1; }
	// Both sides are lowercased, so "Routers x" and "routers x" compare as 0.
	return a.toLowerCase().compareTo(b.toLowerCase());
    }
}
