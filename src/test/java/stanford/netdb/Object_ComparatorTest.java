/*
 * Checks that sorting pools with a comparator keyed on the address field puts the pool holding the
 * lower address first.
 */
package stanford.netdb;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class Object_ComparatorTest
{
  @Test
  public void pools_sort_by_their_first_address() throws Exception
  {
    IP_Pool high = new IP_Pool().add_address(new IP_Address("10.0.0.9"));
    IP_Pool low = new IP_Pool().add_address(new IP_Address("10.0.0.5"));
    // The list starts high-first, so the assertion passes only if the sort reorders the two pools.
    List<NetDB> pools = Arrays.asList(high, low);

    Collections.sort(pools, new Object_Comparator().put(1f, Field.ADDRESS));
    assertSame(low, pools.get(0));
  }
}
