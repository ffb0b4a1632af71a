package stanford.netdb;

import java.io.Serializable;
import java.util.Comparator;

import stanford.netdb.logging.NetDB_Logger;

/**
 * The top level attribute that all other NetDB attributes extend.
 */
public abstract class Attribute<T> extends NetDB_Logger implements Comparable<T>, Comparator<T>, Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Possible comparison types when determining if this attribute is the same as another attribute.
   */
  public enum COMPARISON_TYPE {
    /**
     * Compare using the value of {@link Attribute#unique_identifier()}
     */
    UNIQUE_IDENTIFER,

    /**
     * Compare using the values returned by {@link Attribute#single_value_attributes()}
     */
    SINGLE_VALUES,

    /**
     * Use the compare methods as defined for the specific implementation.
     */
    INTERFACE
  }

  /**
   * A value that is unique for the class implementing this abstract class even if the
   * object has never been stored in the database.
   * 
   * @return the unique identifier
   */
  public abstract String unique_identifier();

  /**
   * Some attributes do not have sort_comparators - check against this first.
   * @return <code>NULL</code> or the <code>Comparator</code> designed for the object
   */
  public Comparator<T> sort_comparator()
  {
    // By default there is no sort comparator, so callers must check for null before using it.
    return (Comparator<T>)null;
  }

  /**
   * The values of the single value attributes of this object.
   * 
   * @return the single value attributes as a string
   */
  public abstract String single_value_attributes();

  /**
   * This is not the Comparator method compare(T, T); it compares against another Attribute
   * directly.
   */
  public abstract int compare(Attribute<T> o);

  /**
   * comparison_type selects unique_identifier(), single_value_attributes() or the subclass's own
   * compare rules.
   */
  public abstract int compare(Attribute<T> type, COMPARISON_TYPE comparison_type);
}
