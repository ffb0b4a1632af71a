package stanford.netdb;

import stanford.netdb.exceptions.Exception_Formatter;

/**
 * <p>Used to store an arbitrary name/value pair to describe a particular user or group</p>
 *
 */

public final class Custom_Field
                       extends Attribute<Custom_Field>
{
  private static final long serialVersionUID = 1L;

  private String name;
  private String value;

  public static String template_name = "templates/toString/custom_field.tmpl";
  public static String json_template_name = "templates/JSON/custom_field.tmpl";

  /**
   * Only this constructor guarantees non-null fields. The one-argument constructor leaves value
   * null.
   */
  public Custom_Field() { // make sure name and value don't default to null
    name = "";
    value = "";
  }

  public Custom_Field(String n) {
    init(n, null);
  }

  public Custom_Field(String n, String v) {
    init(n, v);
  }

  private void init(String n, String v) {
    name(n);
    value(v);
  }

  public Custom_Field new_instance() {
    return new Custom_Field();
  }

  public String name() {
    return name;
  }

  public String value() {
    return value;
  }

  /**
   * Uniquely identifies this Custom_Field
   *
   * @return The Custom_Field name
   */
  public String unique_identifier() {
    // Identity is the name alone, so two fields with the same name and different values share an
    // identifier.
    return name();
  }

  public Custom_Field name(String val) {
    name = val;
    return this;
  }

  public Custom_Field value(String val) {
    value = val;
    return this;
  }

  /**
   * Performs a comparison between two Custom_Fields objects as follows:
   *
   * <br>if a is NULL and b is NULL then a==b<br>
   * if a is NULL (but not both are NULL) then a < b<br>
   * if b is NULL (but not both are NULL) then a > b<br>
   * otherwise, we compare the fields that make this object unique (name, value)
   *
   * @return integer comparison result
   */
  public int compare(Custom_Field a, Custom_Field b) {
    // Nulls sort first: compare(null, x) is -1 and compare(null, null) is 0.
    if(a == null && b == null) {
      return 0;
    }
    else if(a == null) {
      return -1;
    }
    else if(b == null) {
      return 1;
    }
    // Non-null objects are ordered by their "name value" strings, case-sensitively, through
    // compare(Attribute).
    return a.compare(b);
  }

  public Boolean equals(Custom_Field obj) {
    // Equality rests on compare(obj), that is on name and value together.
    if(compare(obj) == 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Compares two Custom_Field objects
   *
   * @param obj The Custom_Field to compare against
   * @return -1 is this.compare_key() is less than supplied obj.compare_key(); 0 if they are equal; 1 otherwise
   */
  public int compareTo(Custom_Field obj) {
    // The name must be non-null. Names compare case-insensitively first, so "Room" and "room" tie
    // and fall through to the values.
    int val = this.name.toLowerCase().compareTo(obj.name.toLowerCase());

    if(val == 0) {
      String myval = this.value;
      String objval = obj.value;
      // A null value counts as "", so ("x", null) and ("x", "") compare equal.
      if (myval == null) {
        myval = "";
      }
      if (objval == null) {
        objval = "";
      }
      val = myval.toLowerCase().compareTo(objval.toLowerCase());
    }

    return val;
  }

  /**
   * Returns all the class's single-value attributes as a string.<p>
   *
   * @return All single-value attributes
   */
  public String single_value_attributes() {
    // A null value shows as the text "null", so ("dept", null) gives "dept null".
    return name+" "+value;
  }

  /**
   * Displays this field
   *
   * @return The information stored in this object, as a string
   */
  public String toString() {
    String ret = "";
    try {
      // Failures are logged and yield "" instead of propagating.
      ret = toString(NetDB.FORMAT.FULL, true);
    } catch (Exception e) {
      logger().severe("An exception was encountered while attempting to convert a Custom_Field into a string:\n"+Exception_Formatter.stack_trace(e));
    }
    return ret;
  }

  /**
   * Displays this object
   *
   * @param old_style The output format
   * @return The information stored in this object, as a string
   * @exception Exception If the template is not found
   */
  public String toString(NetDB.FORMAT old_style) throws Exception {
    return toString(old_style, false);
  }

  /**
   * Displays this object
   *
   * @param old_style The output format
   * @param validate_results Passed through to the template rendering
   * @return The information stored in this object, as a string
   * @exception Exception If the template is not found
   */
  public String toString(NetDB.FORMAT old_style, Boolean validate_results) throws Exception {
    return NetDB.toString(old_style, template_name, "custom_field", this, validate_results);
  }

  /**
   * Displays this object as a JSON object.<p>
   *
   * @return The information stored in this object, as a JSON object
   */
  public String toJSON() {
    String ret = "";
    try {
      // Failures are logged and yield "" instead of propagating.
      ret = toJSON(false, true);
    } catch (Exception e) {
      logger().severe("An exception was encountered while attempting to convert a Custom_Field into a JSON object:\n"+Exception_Formatter.stack_trace(e));
    }
    return ret;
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
    return NetDB.toJSON(json_template_name, "custom_field", this, name, objects);
  }

  /**
   * Compares the single-value attributes of this object against another object.
   *
   * @param obj the object to compare this object against
   * @return an integer that indicates how the two objects compare
   */
  public int compare(Attribute<Custom_Field> obj) {
    return this.compare(obj, COMPARISON_TYPE.SINGLE_VALUES);
  }

  /**
   * Compares attribute information held by this object against another object
   *
   * @param obj     the object to compare this object against
   * @param context an enumeration value which indicates the information to compare
   * @return an integer that indicates how the two objects  compare
   */
  public int compare(Attribute<Custom_Field> obj, COMPARISON_TYPE context) {
    String a = null;
    String b = null;

    // In identifier mode only names are compared. Otherwise name and value are compared together.
    if(context == COMPARISON_TYPE.UNIQUE_IDENTIFER) {
      a = this.unique_identifier();
      if(obj != null) {
        b = obj.unique_identifier();
      }
    }
    else {
      a = this.single_value_attributes();
      if(obj != null) {
        b = obj.single_value_attributes();
      }
    }

    // obj must be non-null: String.compareTo(null) throws NullPointerException. The comparison is
    // case-sensitive.
    int rc = a.compareTo(b);

    return rc;
  }
}
