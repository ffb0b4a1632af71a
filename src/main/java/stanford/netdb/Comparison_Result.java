package stanford.netdb;

import java.util.Vector;

/**
 * <p>Used to hold data rendered from comparing two Multi_Value_Attribute objects</p>
 */

public class Comparison_Result<T extends Attribute>
{
  private Vector<T> only_in_set1 = new Vector<T>();
  private Vector<T> only_in_set2 = new Vector<T>();
  private Vector<T> both_sets1 = new Vector<T>();
  private Vector<T> both_sets2 = new Vector<T>();

  protected void in_set1(T val) {
    only_in_set1.add(val);
  }

  protected void in_set2(T val) {
    only_in_set2.add(val);
  }

  /**
   * The two vectors stay parallel: index i in each holds one matched pair, and both_sets_alternate
   * depends on that.
   */
  protected void in_both(T set1_val, T set2_val) {
    both_sets1.add(set1_val);
    both_sets2.add(set2_val);
  }

  public Vector<T> only_in_set1() { return only_in_set1; }
  public Vector<T> only_in_set2() { return only_in_set2; }
  public Vector<T> both_sets()    { return both_sets1; }
  public Vector<T> both_sets2()   { return both_sets2; }

  /**
   * Returns the value in the second set that matched the value stored at the specified index in the first set
   *
   * @param index the location of the set 1 value to lookup the set 2 value of
   * @return the corresponding set 2 value
   */
  public T both_sets_alternate(int index) {
    // An index beyond the matched pairs throws ArrayIndexOutOfBoundsException from Vector.get.
    return both_sets2.get(index);
  }
}
