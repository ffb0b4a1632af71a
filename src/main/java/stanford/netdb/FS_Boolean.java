/*
 * Three-state flag in which a null Boolean means "either". The shared constants are built from an
 * int code, while the public constructor wraps any Boolean. to_int, toString and sql_string map
 * the three states to 1/0/-1, "true"/"false"/"either" and "1"/"0"/"-1".
 */
package stanford.netdb;

import java.io.Serializable;

/**
  * Boolean that supports a third "either" value, represented by a null
  * Boolean. */

public final class FS_Boolean implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final FS_Boolean TRUE = new FS_Boolean(1);
  public static final FS_Boolean FALSE = new FS_Boolean(0);
  public static final FS_Boolean EITHER = new FS_Boolean(-1);

  private Boolean value = null;

  private FS_Boolean(int value)
  {
    // Any code other than 1 or 0 gives the null "either" state, so -1 is only the convention used
    // by EITHER.
    if (value == 1) this.value = Boolean.valueOf(true);
    else if (value == 0) this.value = Boolean.valueOf(false);
    else this.value = null;
  }

  /**
   * Instances made here are new objects separate from TRUE, FALSE and EITHER, and the class
   * defines no equals, so compare through value() or to_int() rather than with == against the
   * constants.
   */
  public FS_Boolean(Boolean value)
  {
    this.value = value;
  }

  public Boolean value() { return value; }

  public int to_int()
  {
    int rv = 0; // false

    if (value == null) rv = -1; // either
    else if (value.booleanValue()) rv = 1; // true
    else if (value.booleanValue() == false) rv = 0; // false

    return rv;
  }

  public String toString()
  {
    String rv = "";

    if (value == null) rv = "either";
    else if (value.booleanValue()) rv = "true";
    else if (value.booleanValue() == false) rv = "false";

    return rv;
  }

  public String sql_string()
  {
    String rv = "";

    // The "either" state becomes the text "-1", not SQL NULL.
    if (value == null) rv = "-1";
    else if (value.booleanValue()) rv = "1";
    else if (value.booleanValue() == false) rv = "0";

    return rv;
  }
}
